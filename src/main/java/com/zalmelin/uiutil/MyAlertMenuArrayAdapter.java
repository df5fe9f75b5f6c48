/*
 * Draws each row of the alert dialog's list from a MyCodeString whose code is a MyReturn holding
 * the icon (ret2) and action (ret3). Only the first line of the row text is shown. Icons depend on
 * the owning dialog's withImages flag, which is read at draw time.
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

public class MyAlertMenuArrayAdapter extends  ArrayAdapter<MyCodeString>{
	
	private final Context context;
	MyAlertMenuDialog dialog;

	public MyAlertMenuArrayAdapter(Context context, MyAlertMenuDialog dialog) {
		super(context, R.layout.layout_toolbar_menu_chooser_list);
		this.context = context;
		this.dialog = dialog;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A fresh view is inflated for every row and convertView is ignored.
			View view = SpecUtil.loadViewFromXML(context, R.layout.layout_toolbar_menu_chooser_list);
			MyTextView txtView = (MyTextView) view.findViewById(R.id.toolbar_menu_chooser_label);
			ImageView imageView = (ImageView) view.findViewById(R.id.toolbar_menu_chooser_icon);
			MyCodeString t = getItem(position);
			String txt = t.text;
			// For example, "Delete\nall files" is shown as "Delete"; the dialog's long-press toast
			// still shows the full text.
			int x = txt.indexOf("\n") ;
			if (x != -1) {
				txt = txt.substring(0, x);
			}
			txtView.setText(txt);
			MyReturn rtrn = (MyReturn) t.code;
			Drawable icon = (Drawable)  rtrn.ret2;

			// Without images the icon is hidden and the text gets 15dp vertical padding instead.
			if (!dialog.withImages) {
				imageView.setVisibility(View.GONE);
				txtView.setPadding(SpecUtil.dpToPx(5), SpecUtil.dpToPx(15), SpecUtil.dpToPx(5), SpecUtil.dpToPx(15));
			} else {
				if (icon == null) {
					imageView.setImageDrawable(SpecUtil.getEmptyIcon());
				} else if (position == getCount() - 1 && rtrn.ret3 == null) {
					imageView.setImageDrawable(SpecUtil.getColorizedWarningIcon(icon));
				} else {
					imageView.setImageDrawable(SpecUtil.getColorizedMenuIcon(icon));
				}
			}
			imageView.setPadding(SpecUtil.dpToPx(5),  SpecUtil.dpToPx(5), SpecUtil.dpToPx(5),  SpecUtil.dpToPx(5));

			return view;				
		} catch(Throwable e) {
			MyUtil.msgError(e);
			return new LinearLayout(context);
		}
	}
	
}
