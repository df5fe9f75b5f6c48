/*
 * A checkbox that uses the program's foreground color for its text and picks a light or dark check
 * drawable from the night-mode flag. Every constructor calls the AppCompat constructor first and
 * then myCheckBoxInit, so these settings replace any text color or button drawable set in XML.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

public class MyCheckBox extends AppCompatCheckBox {

    public MyCheckBox(Context context) {
        super(context);
        myCheckBoxInit();
    }

    public MyCheckBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        myCheckBoxInit();
    }

    public MyCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        myCheckBoxInit();
    }

    private void myCheckBoxInit() {
        // Any Throwable raised while styling goes to MyUtil.msgError and does not propagate, so
        // construction still finishes.
        try {
            setTextColor(FontProperty.getProgramForeground());
            // When night mode is off, the light drawable is used; otherwise the dark one.
            if (!SpecUtil.isNightMode())
                setButtonDrawable(R.drawable.btn_checkbox_holo_light);
            else
                setButtonDrawable(R.drawable.btn_checkbox_holo_dark);
        }
        catch(final Throwable e) {
            MyUtil.msgError(e);
        }
    }
}
