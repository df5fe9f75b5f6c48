package com.zalmelin.uiutil;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Full colour picker, the AmbilWarna dialog, starting at a given colour. OK reports the colour to
 * the listener, cancel reports onColorCancel.
 */
public class MyColorPickerDialog {

	private AmbilWarnaDialog dialog;

	public MyColorPickerDialog(Context context, int color, final MyColorPickerListener listener) {
		dialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onOk(AmbilWarnaDialog d, int newColor) {
				listener.onColorSelected(newColor);
			}

			@Override
			public void onCancel(AmbilWarnaDialog d) {
				listener.onColorCancel();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
