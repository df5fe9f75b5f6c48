/*
 * Three button subclasses differ only in their background selector; this one applies the cream
 * selector. Every constructor calls the parent's constructor first and then myButton2Init, so its
 * settings override any background, text color or text size set in XML: one line of white text, no
 * enforced minimum height, and a text size from SpecUtil.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;

public class MyButtonCream extends MyButton {

	// ---------------------------------------------------------------------------------------------------------------
	// Constructors
	// ---------------------------------------------------------------------------------------------------------------

    public MyButtonCream(Context context) {
        super(context);
        myButton2Init();
    }

    public MyButtonCream(Context context, AttributeSet attrs) {
        super(context, attrs);
        myButton2Init();
    }

    public MyButtonCream(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        myButton2Init();
    }

	// ---------------------------------------------------------------------------------------------------------------
	// Methods
	// ---------------------------------------------------------------------------------------------------------------

	private void myButton2Init() {
		setSingleLine();
		setBackgroundResource(R.drawable.selector_button_cream);
        setTextColor(Color.WHITE);
		// With a zero minimum, the button's height follows its text and background.
		setMinimumHeight(0);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the SpecUtil size is read as
		// density-independent pixels.
		setTextSize(1, SpecUtil.getIconFontSize());
	}

}
