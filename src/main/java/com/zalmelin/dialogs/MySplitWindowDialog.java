/*
 * Lets the user pick which panel opens as the split window, and applies that pick when OK is
 * pressed. The constructor builds a single-choice list whose row order encodes the choice.
 * okButtonClicked reads the checked row index, writes the matching type string to the shared
 * AppUtil.mainSplitWindowType, and opens that panel through AppUIUtil. It then stores the type in
 * the system data database and closes the dialog. Cancel closes the dialog without touching any
 * state.
 */
package com.zalmelin.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyButtonOrange;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyListView;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MySplitWindowDialog extends MyDialog implements AdapterView.OnItemClickListener {

    /**
     * Builds the title, the OK and Cancel buttons and the list. The OK listener reports any
     * Throwable through MyUtil.msgError so that it does not escape the click handler.
     */
    public MySplitWindowDialog(final Context context) throws Throwable {
        super(context);
        this.context = context;

        setDesignedDialog();

        setTitle(MyUtil.fordit(R.string.Split_window));

        okButton = new MyButtonOrange(context);
        okButton.setText(MyUtil.fordit(R.string.Ok));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    okButtonClicked();
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            }
        });

        cancelButton = new MyButtonCream(context);
        cancelButton.setText(MyUtil.fordit(R.string.Cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        addDialogButton(okButton);
        addDialogButton(cancelButton, true);

        splitWindowListView = new MyListView(context);
        splitWindowListView.setOnItemClickListener(this);
        // Single-choice mode makes the list keep one checked row, and that row is the only place
        // the selection is held; okButtonClicked reads it back with getCheckedItemPosition.
        splitWindowListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // Row order is the contract with okButtonClicked. Row 0 turns the split window off and
        // rows 1 to 8 map by index: for example, row 3 (Verse list) sets BOOKMARK and row 5
        // (E-book) sets DICT. Adding or reordering a row needs the same change in that if chain.
        MyVector splitWindowVector = new MyVector();
        splitWindowVector.add("<<" + MyUtil.fordit(R.string.Turn_off) + ">>");
        splitWindowVector.add("+ " + MyUtil.fordit(R.string.Search));
        splitWindowVector.add("+ " + MyUtil.fordit(R.string.Search) + " II.");
        splitWindowVector.add("+ " + MyUtil.fordit(R.string.Verse_list));
        splitWindowVector.add("+ " + MyUtil.fordit(R.string.Highlight));
        splitWindowVector.add("+ " + MyUtil.fordit(R.string.E_book));
        splitWindowVector.add("+ " + MyUtil.fordit(R.string.Note));
        splitWindowVector.add("+ " + MyUtil.fordit(R.string.Map));
        // The meditation row is appended last and only for the hu language code, so index 8 can be
        // checked only then. Other languages show eight rows, 0 to 7.
        if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {
            splitWindowVector.add("+ " + MyUtil.fordit(R.string.Biblical_meditation));
        }

        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, splitWindowVector);
        splitWindowListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 with MATCH_PARENT lets the list take the remaining height of the vertical
        // content layout.
        lp.weight = 1;
        contentLayout.addView(splitWindowListView, lp);

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.leftMargin = 3;
        lp.topMargin = SpecUtil.dpToPx(10);
        addDialogContent(contentLayout, lp);
    }

    Context context;

    Button okButton;
    Button cancelButton;

    MyListView splitWindowListView;
    ArrayAdapter adapter;

    public void okButtonClicked() {
        try {
            // With no row checked, getCheckedItemPosition returns ListView.INVALID_POSITION (-1)
            // and no branch matches. The current mainSplitWindowType then stays as it was, but it
            // is still saved and the dialog still closes.
            int pos = splitWindowListView.getCheckedItemPosition();

            if (pos == 0) {
                AppUtil.mainSplitWindowType = "";
                AppUIUtil.selectBiblePanel(true);
            }
            else if (pos == 1) {
                AppUtil.mainSplitWindowType = "SEARCH";
                AppUIUtil.selectBibleSearchPanel(true);
            }
            else if (pos == 2) {
                AppUtil.mainSplitWindowType = "DICTSEARCH";
                AppUIUtil.selectDictSearchPanel(true);
            }
            else if (pos == 3) {
                AppUtil.mainSplitWindowType = "BOOKMARK";
                AppUIUtil.selectBookmarkPanel(true);
            }
            else if (pos == 4) {
                AppUtil.mainSplitWindowType = "HIGHLIGHT";
                AppUIUtil.selectHighlightPanel(true);
            }
            else if (pos == 5) {
                AppUtil.mainSplitWindowType = "DICT";
                AppUIUtil.selectDictPanel(true);
            }
            else if (pos == 6) {
                AppUtil.mainSplitWindowType = "NOTE";
                AppUIUtil.selectNotePanel(true);
            }
            else if (pos == 7) {
                AppUtil.mainSplitWindowType = "MAP";
                AppUIUtil.selectMapPanel(true);
            }
            else if (pos == 8) {
                AppUtil.mainSplitWindowType = "MEDITATION";
                AppUIUtil.selectMeditationPanel(true);
            }

            // Runs once the type is set, whichever branch ran, including row 0 and the case where
            // nothing is checked.
            AppUIUtil.splitWindowMenuPlus();

            // The type is persisted under MAINSPLITWINDOWTYPE before the orientation is
            // recalculated; the empty string from row 0 records the off state.
            AppUtil.getSysDataDb().setProperty("MAINSPLITWINDOWTYPE", AppUtil.mainSplitWindowType);
            AppUIUtil.setScreenOrientation();

            dismiss();
        }
        catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    /**
     * Clicks need no handling here: single-choice mode already marks the row, and the choice takes
     * effect only through OK.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

}
