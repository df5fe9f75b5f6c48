/*
 * Adapter that renders each MyCodeString as a single text row from layout_mp3_list with its icon
 * hidden. It colors the row that its MyListView reports as checked, so a selection change takes
 * effect only after notifyDataSetChanged.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

public class MyListViewAdapter extends ArrayAdapter<MyCodeString> {
    private final Context context;
    private MyListView listView;

    public MyListViewAdapter(Context context, MyListView parentListView) {
        super(context, R.layout.layout_mp3_list);
        this.context = context;
        this.listView = parentListView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A fresh row is inflated on every call and convertView is not reused, so each row's
            // colors are set from scratch.
            View rowView = SpecUtil.loadLayoutFromXML(R.layout.layout_mp3_list);

            MyTextView textView = (MyTextView) rowView
                    .findViewById(R.id.label);
            ImageView imageView = (ImageView) rowView
                    .findViewById(R.id.icon);

            imageView.setVisibility(View.GONE);

            textView.setText(getItem(position).text);

            int selIndex = listView.getSelectedIndex();

            // The checked row swaps colors, taking the nav-bar icon color as background and the
            // program background as text color; other rows are transparent with the program
            // foreground color.
            if (position == selIndex) {
                rowView.setBackgroundColor(FontProperty
                        .getNavBarIconForeground());
                textView.setTextColor(FontProperty.getProgramBackground());
            } else {
                rowView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(FontProperty.getProgramForeground());
            }

            return rowView;
        } catch (Throwable ex) {
            // On a failure the error is reported and an empty LinearLayout is returned, so the
            // list can still lay out.
            MyUtil.msgError(ex);
            return new LinearLayout(context);
        }
    }
}
