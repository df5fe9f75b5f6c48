/*
 * Rows for a file chooser: each MyCodeString item carries display text and, in its code field, a
 * File. getView inflates a new row on every call and ignores convertView. Directories get an arrow
 * icon, while plain files get an empty icon and gray text. Any failure is reported and an empty
 * LinearLayout is returned, so the list keeps drawing.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

import java.io.File;

  public class MyFileChooserArrayAdapter extends ArrayAdapter<MyCodeString> {
	private final Context context;

	//----------------

	public MyFileChooserArrayAdapter(Context context) {
		super(context, R.layout.layout_mp3_list);
		this.context = context;
	}//MyFileChooserArrayAdapter
	//-------------------------

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		try {
			rowView = SpecUtil.loadViewFromXML(context,R.layout.layout_mp3_list);
			TextView textView = (TextView) rowView.findViewById(R.id.label);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);

			MyCodeString cs = getItem(position);
			textView.setText(cs.text);

			// The code field must hold a File; otherwise the cast throws and the catch returns an
			// empty row.
			File f = (File)cs.code;
			if (f.isDirectory()) {
				imageView.setImageDrawable(SpecUtil.getArrowNextIcon());
			} else {
				imageView.setImageDrawable(SpecUtil.getEmptyIcon());
				textView.setTextColor(Color.GRAY);
			}//if
		} catch (Throwable e) {
			MyUtil.msgError(e);
			rowView = new LinearLayout(context);
		}//try
		return rowView;
	}//getView
	//------------------
}//class
