/*
 * Three button subclasses differ only in their background selector; this one applies the blue
 * selector. Every constructor runs the parent's constructor first and then myButtonInit, so the
 * fixed look here overrides any background, text color or text size that XML attributes gave the
 * button: one line of white text, no enforced minimum height, and a text size from SpecUtil.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;

public class MyButtonBlue extends MyButton {

	// ---------------------------------------------------------------------------------------------------------------
	// Constructors
	// ---------------------------------------------------------------------------------------------------------------

    public MyButtonBlue(Context context) {
        super(context);
        myButtonInit();
    }

    public MyButtonBlue(Context context, AttributeSet attrs) {
        super(context, attrs);
        myButtonInit();
    }

    public MyButtonBlue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        myButtonInit();
    }

	// ---------------------------------------------------------------------------------------------------------------
	// Methods
	// ---------------------------------------------------------------------------------------------------------------

	private void myButtonInit() {
		setSingleLine();		
		setBackgroundResource(R.drawable.selector_button_blue);
        setTextColor(Color.WHITE);
		// A zero minimum lets the button be only as tall as its text and background need.
		setMinimumHeight(0);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value from SpecUtil is read as
		// density-independent pixels.
		setTextSize(1, SpecUtil.getIconFontSize());
	}

}
