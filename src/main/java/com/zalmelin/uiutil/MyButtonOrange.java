/*
 * Styles a button as the orange variant. Each constructor calls myButtonInit after super, so
 * buttons made in code and buttons inflated from XML both get single-line text, the orange
 * selector background, opaque white text and an icon-size font.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;

public class MyButtonOrange extends MyButton {
    public MyButtonOrange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        myButtonInit();
    }

    public MyButtonOrange(Context context, AttributeSet attrs) {
        super(context, attrs);
        myButtonInit();
    }

    public MyButtonOrange(Context context) {
        super(context);
        myButtonInit();
    }

    private void myButtonInit() {
        setSingleLine();
        setBackgroundResource(R.drawable.selector_button_orange);
        setTextColor(0xFFFFFFFF);
        // A zero minimum height lets the button shrink to fit its text and padding.
        setMinimumHeight(0);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, SpecUtil.getIconFontSize());
    }
}
