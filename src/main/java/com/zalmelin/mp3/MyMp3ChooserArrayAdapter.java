/*
 * List adapter that shows each audio Bible entry as a label with an icon, marking the entry whose
 * code matches the id stored under LAST_AUDIOBIBLE_ID with an OK icon. The id is read once in the
 * constructor, so the rows reflect the value at creation time.
 */
package com.zalmelin.mp3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

public class MyMp3ChooserArrayAdapter extends ArrayAdapter<MyCodeString>  {

	private final Context context;

	int audiobible_id = 0;
	
	public MyMp3ChooserArrayAdapter( Context context) {
		super( context, R.layout.layout_mp3_list);
		this.context = context;

		String data = null;
		try {
			data = AppUtil.getSysDataDb().getProperty( "LAST_AUDIOBIBLE_ID");
		}
		catch (Throwable e) {
			MyUtil.msgError( e);
		}
		
		audiobible_id = MyUtil.stringToInt( data);
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {

		try {
			// A new row is inflated on every call and convertView is not reused. Item codes must
			// be Integers for the cast below.
			View rowView = SpecUtil.loadLayoutFromXML( R.layout.layout_mp3_list);
			MyTextView labelView = (MyTextView) rowView.findViewById(R.id.label);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
			
			MyCodeString item = getItem( position);
			
			labelView.setText( item.text);
			if (((Integer)item.code).intValue()==audiobible_id){
				imageView.setImageDrawable( SpecUtil.getOkIcon());
			}
			else {
				imageView.setImageDrawable( SpecUtil.getEmptyIcon());
			}
			
			return rowView;
			
		}
		catch (Throwable e) {
			MyUtil.msgError( e);
		}
		
		return new LinearLayout( context);
	}
}
