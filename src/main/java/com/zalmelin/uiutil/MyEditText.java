/*
 * Edit text that takes the program's foreground color and a light or dark edit-field background
 * chosen by night mode, applied once from each constructor. Any error while styling is shown
 * through MyUtil.msgError rather than thrown, so construction still completes.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

public class MyEditText extends AppCompatEditText {

	public MyEditText(Context context) {
		super(context);
		myEditTextInit();
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		myEditTextInit();
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		myEditTextInit();
	}
	
	private void myEditTextInit() {
		try {
			
			setTextColor(FontProperty.getProgramForeground());
			
			if (! SpecUtil.isNightMode()) {
				setBackgroundResource(R.drawable.edit_text_holo_light);
				
			} else  {
				setBackgroundResource(R.drawable.edit_text_holo_dark);
			}

		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}
		
}
