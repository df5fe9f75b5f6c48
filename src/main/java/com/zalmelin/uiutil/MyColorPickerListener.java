package com.zalmelin.uiutil;

/**
 * Receives the result of a colour picker: the chosen ARGB colour, or a cancel.
 */
public interface MyColorPickerListener {
	void onColorSelected(Integer color);
	void onColorCancel();
}
