/*
 * Builds the rows of the toolbar menu chooser list. Each item is a MyCodeString whose code is a
 * MyReturn holding the toolbar button in ret1, and its row shows the first line of the item text
 * next to the button's icon tinted for menus. The last item gets a warning-tinted icon instead
 * when its ret3 is null, and divider items get no icon set.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;

public class MyToolbarMenuChooserArrayAdapter extends ArrayAdapter<MyCodeString> {

    private final Context context;
    MyToolbarMenuChooserDialog dialog;

    public MyToolbarMenuChooserArrayAdapter(Context pContext, MyToolbarMenuChooserDialog dialog) {

        super(pContext, R.layout.layout_toolbar_menu_chooser_list);

        this.context = pContext;
        this.dialog = dialog;
    }

    @Override
    public View getView(int pos, View pView, ViewGroup pParent) {

        try {

            // A fresh row is inflated on every call; pView is not reused.
            View rowView = SpecUtil.loadViewFromXML(this.context, R.layout.layout_toolbar_menu_chooser_list);

            MyTextView labelTextView = rowView.findViewById(R.id.toolbar_menu_chooser_label);

            ImageView iconImageView = rowView.findViewById(R.id.toolbar_menu_chooser_icon);

            MyCodeString ms = (MyCodeString) getItem(pos);

            String s = ms.text;

            // Only the first line is shown, so "Save\nCtrl+S" becomes "Save".
            int cr = s.indexOf("\n");

            s = (cr != -1) ? s.substring(0, cr) : s;

            labelTextView.setText(s);
            MyReturn r1 = (MyReturn) ms.code;
            MyToolBarButton toolBarButton = (MyToolBarButton) r1.ret1;

            boolean isDivider = toolBarButton.isDivider;

            if (!isDivider) {

                // the last item without ret3 gets a warning-colored icon
                if (pos == this.getCount() - 1 && r1.ret3 == null) {
                    Drawable d = toolBarButton.getDrawable();

                    Drawable d2 = SpecUtil.getColorizedWarningIcon(d);
                    iconImageView.setImageDrawable(d2);
                } else {
                    Drawable d = toolBarButton.getDrawable();

                    Drawable d2 = SpecUtil.getColorizedMenuIcon(d);
                    iconImageView.setImageDrawable(d2);
                }
            }

            return rowView;

        } catch (Throwable ex) {

            // Any failure is reported, and an empty LinearLayout is returned so the list still
            // receives a view.
            MyUtil.msgError(ex);

            return new LinearLayout(this.context);
        }
    }


}
