/*
 * Feeds a list of toolbar buttons into rows that show a label, the button's icon and a visibility
 * checkbox. Each item is a MyCodeString whose code is a MyReturn holding the button in ret1 and
 * its pending visibility as a Boolean in ret2. getView draws a row from that pair, and
 * onCheckedChanged writes checkbox changes back into ret2. Nothing here touches the toolbar
 * itself: the owning dialog reads the updated ret2 values when its OK button is pressed.
 */
package com.zalmelin.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;

public class MyIconVisibilityArrayAdapter extends ArrayAdapter<MyCodeString> implements CompoundButton.OnCheckedChangeListener {

    private final Context context;

    public MyIconVisibilityArrayAdapter(Context context) {
        super(context, R.layout.layout_iconvisibility_list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try {

            // A fresh row is inflated on every call instead of reusing convertView, so each row's
            // checkbox gets its state and listener set from scratch.
            rowView = SpecUtil.loadViewFromXML(context, R.layout.layout_iconvisibility_list);

            // --------------------------------
            // find views
            // --------------------------------

            MyTextView labelView = (MyTextView) rowView.findViewById(R.id.icon_visibility_label);
            ImageView iconView = (ImageView) rowView.findViewById(R.id.icon_visibility_icon);
            MyCheckBox checkBox = (MyCheckBox) rowView.findViewById(R.id.icon_visibility_checkbox);

            // --------------------------------
            // defaultCheckboxes
            // --------------------------------

            MyCodeString o = getItem(position);
            labelView.setText(o.text);

            MyReturn ret = (MyReturn) o.code;
            MyToolBarButton toolbarButton = (MyToolBarButton) ret.ret1;
            boolean isVisible = (Boolean) ret.ret2;

            // Dividers get no drawable, so their icon slot stays empty and only the label
            // identifies them.
            if (!(toolbarButton.isDivider)) {
                iconView.setBackgroundDrawable(toolbarButton.getDrawable());
            }

            if (isVisible) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // The item is stored on the checkbox so onCheckedChanged can tell which button the
            // toggle belongs to.
            checkBox.setTag(o);

            // Attached after setChecked, so setting the initial state does not call back into
            // onCheckedChanged.
            checkBox.setOnCheckedChangeListener(this);

        } catch (Throwable t) {
            MyUtil.msgError(t);
            // On any failure an empty layout is returned, so the list still gets a view for this
            // position.
            rowView = new LinearLayout(this.context);
        }

        return rowView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MyCodeString o1 = (MyCodeString) buttonView.getTag();
        MyReturn ret1 = (MyReturn) o1.code;

        MyToolBarButton btn1 = (MyToolBarButton) ret1.ret1;

        // Matches by reference on the button rather than by position and stops at the first hit;
        // because fillTable adds each button once, that hit is the tagged item itself.
        for (int pos = 0; pos < getCount(); pos++) {
            MyCodeString o = (MyCodeString) getItem(pos);
            MyReturn ret = (MyReturn) o.code;
            MyToolBarButton btn = (MyToolBarButton) ret.ret1;

            if (btn == btn1) {
                ret.ret2 = isChecked;
                return;
            }
        }
    }

}
