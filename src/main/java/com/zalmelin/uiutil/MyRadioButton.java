/*
 * A radio button whose constructors all apply the program's foreground text colour and pick a dark
 * or light radio drawable depending on night mode. Any failure during this setup is passed to
 * MyUtil.msgError instead of propagating, so construction still completes.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

public class MyRadioButton extends AppCompatRadioButton {
    public MyRadioButton(Context context) {
		super(context);
		myRadioButtonInit();
	}
	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		myRadioButtonInit();
	}
	public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		myRadioButtonInit();
	}
	private void myRadioButtonInit() {
		try {
			   setTextColor(FontProperty.getProgramForeground());

			   if (SpecUtil.isNightMode()) {
				   setButtonDrawable(R.drawable.btn_radio_holo_dark);
			   } else {
				   setButtonDrawable(R.drawable.btn_radio_holo_light);
			   }
		} catch (Throwable t) {
			MyUtil.msgError(t) ;
		}
	} // myRadioButtonInit
} // class MyRadioButton
