/*
 * Builds a child row for the history list: a horizontal LinearLayout holding one MyTextView that
 * takes the full width, with its text size set in dp from SpecUtil.getIconFontSize, and indented
 * 60 dp.
 */
package com.zalmelin.history;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyTextView;

public class MyHistoryListLayout extends LinearLayout {

	MyTextView textView;

	public MyHistoryListLayout( Context context ) {
		super( context );
		setOrientation( LinearLayout.HORIZONTAL );
		textView = new MyTextView( context );
		textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, SpecUtil.getIconFontSize() );
		LayoutParams lparam = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		lparam.weight = 1;
		addView( textView, lparam );
		
		setPadding( SpecUtil.dpToPx(60), SpecUtil.dpToPx(10), 0, SpecUtil.dpToPx(10) );
	}

}
