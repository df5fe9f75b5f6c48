package com.zalmelin.uiutil;

import android.content.Context;
import android.preference.Preference;

/**
 * Colour row of setting/MyOptionsActivity, whose colorChanged callback writes the chosen colour
 * into its summary.
 */
public class MyColorPickerPreference1 extends Preference {

    public MyColorPickerPreference1(Context context) {
        super(context);
    }

}
