/*
 * Lets the user choose which buttons of one toolbar are shown. fillTable copies the toolbar's
 * current buttons and their visibility into an adapter of checkable rows, skipping excluded
 * buttons and those without an action command. The checkboxes change only these copies.
 * okButtonClicked then switches the visibility mode to MY when needed, applies each stored flag to
 * its button, saves the flag through MyToolbarUtil with the panel prefix given to the constructor
 * and closes the dialog.
 */
package com.zalmelin.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.bible.MyBiblePanel;
import com.zalmelin.dict.MyDictPanel;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.MyToolbarUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MyBibleSearchPanel;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyListView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarManager;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public final class MyIconVisibilityEditDialog extends MyDialog {

    Context context;
    /**
     * Passed unchanged to every setButtonVisibleProperty call in okButtonClicked.
     */
    String panelIconPrefix;
    MyToolBarManager toolbarManager;
    /**
     * Buttons in this vector are left out of the list, so OK never changes their visibility; null
     * means nothing is excluded.
     */
    MyVector exceptV;

    Button okButton;
    Button cancelButton;
    MyListView listView;
    MyIconVisibilityArrayAdapter arrayAdapter;


    public MyIconVisibilityEditDialog(final Context context, MyToolBarManager tbm, String panelIconPrefix, MyVector exceptV) throws Throwable {
        super(context);
        this.context = context;
        this.toolbarManager = tbm;
        this.panelIconPrefix = panelIconPrefix;
        this.exceptV = exceptV;

        setDesignedDialog();
        setTitle(MyUtil.translate(R.string.Customize_toolbar));

		/* buttons */
        this.okButton = new MyButtonBlue(this.context);
        this.okButton.setText(MyUtil.translate(R.string.Ok));
        this.okButton.setOnClickListener(clickedView -> {
            try {
                okButtonClicked();
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });


        this.cancelButton = new MyButtonCream(context);
        this.cancelButton.setText(MyUtil.translate(R.string.Cancel));
        this.cancelButton.setOnClickListener(clickedView -> dismiss());


        this.addDialogButton(okButton);
        this.addDialogButton(cancelButton, true);

		/* listView */
        this.listView = new MyListView(context);
        this.arrayAdapter = new MyIconVisibilityArrayAdapter(context);
        this.listView.setAdapter(this.arrayAdapter);
        this.listView.setSelection(0);


		/* addDialogContent */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = 3;
        params.topMargin = SpecUtil.dpToPx(10);
        params.bottomMargin = SpecUtil.dpToPx(10);
        addDialogContent(this.listView, params);

        // Filled last, after the adapter is attached to the list view, so notifyDataSetChanged in
        // fillTable refreshes a list that is already bound.
        fillTable();
    }

    public void fillTable() throws Throwable {
        int count = this.toolbarManager.toolbarLayout.getChildCount();
        // Cleared first so that calling fillTable again rebuilds the rows instead of appending
        // duplicates.
        this.arrayAdapter.clear();

        for (int i = 0; i < count; i++) {
            View view = this.toolbarManager.toolbarLayout.getChildAt(i);

            // Only MyToolBarButton children are listed; any other view in the toolbar layout is
            // skipped.
            if (!(view instanceof MyToolBarButton))
                continue;
            MyToolBarButton toolbarButton = (MyToolBarButton) view;

            // Anything not currently VISIBLE, whether INVISIBLE or GONE, starts out unchecked.
            boolean isVisible = (toolbarButton.getVisibility() == View.VISIBLE);

            if (this.exceptV != null && this.exceptV.contains(toolbarButton))
                continue;

            String toolTip = toolbarButton.getMyTooltipText();
            String actionCommand = toolbarButton.actionCommand;

            // Dividers have no useful tooltip, so the row shows a dash line as its label.
            if (toolbarButton.isDivider) {
                toolTip = "----";
            }

            // A button with an empty action command is not listed, even when it is a divider, so
            // it cannot be toggled here.
            if (MyUtil.isEmpty(actionCommand))
                continue;

            // ret1 is the button, ret2 the pending visibility that the adapter's checkbox updates,
            // and ret3 the action command.
            MyReturn ret = new MyReturn();
            ret.ret1 = toolbarButton;
            ret.ret2 = Boolean.valueOf(isVisible);
            ret.ret3 = actionCommand;

            MyCodeString o = new MyCodeString(ret, toolTip);
            this.arrayAdapter.add(o);
        }
        this.arrayAdapter.notifyDataSetChanged();
    }


    public static String getPanelIconPrefix(MyToolBarButton toolbarButton) {
        ViewParent vp = toolbarButton.getParent();
        while (vp != null) {
            if (vp instanceof MyBiblePanel) {

            } else if (vp instanceof MyBibleSearchPanel) {

            } else if (vp instanceof MyDictPanel) {

            }

            vp = vp.getParent();
        }

        return null;
    }


    public void okButtonClicked() {
        try {

			/* setToolbarButtonsVisibility */
            if (!("MY".equals(MyToolbarUtil.getToolbarButtonsVisibility()))) {
                MyToolbarUtil.setToolbarButtonsVisibility("MY");
                AppUIUtil.setToolbarButtonsVisibility();
            }

            for (int pos = 0; pos < this.arrayAdapter.getCount(); pos++) {
                MyCodeString o = (MyCodeString) this.arrayAdapter.getItem(pos);
                MyReturn ret = (MyReturn) o.code;
                MyToolBarButton toolbarButton = (MyToolBarButton) ret.ret1;
                boolean isVisible = (Boolean) ret.ret2;

                if (isVisible) {
                    toolbarButton.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden button takes no space and its
                    // neighbours close up.
                    toolbarButton.setVisibility(View.GONE);
                }
                // Each row is saved whether or not its flag changed, so every listed button's
                // stored setting matches what the dialog showed when OK was pressed.
                MyToolbarUtil.setButtonVisibleProperty(this.panelIconPrefix, toolbarButton, isVisible);
            }
            this.dismiss();

        } catch (Throwable t) {
            // If applying or saving fails partway, the buttons already handled keep their new
            // state and the dialog stays open.
            MyUtil.msgError(t);
        }
    }

}
