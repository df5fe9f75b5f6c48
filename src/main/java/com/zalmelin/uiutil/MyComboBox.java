/*
 * Wraps AppCompatSpinner so its items are MyCodeString pairs of a code and a display text,
 * selectable by index or by code. Every constructor installs a MyComboBoxArrayAdapter and applies
 * the night-mode background. The code lookups scan that adapter.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyCodeString;

public class MyComboBox extends AppCompatSpinner {

	public ArrayAdapter arrayAdapter;

	public MyComboBox(Context context, AttributeSet attrs, int defStyleAttr,
			int mode) {
		super(context, attrs, defStyleAttr, mode);
		myComboBoxInit();
	}

	public MyComboBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myComboBoxInit();
	}

	public MyComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		myComboBoxInit();
	}

	public MyComboBox(Context context, int mode) {
		super(context, mode);
		myComboBoxInit();
	}

	public MyComboBox(Context context) {
		super(context);
		myComboBoxInit();
	}

	private void myComboBoxInit() {
		arrayAdapter = new MyComboBoxArrayAdapter(getContext());
		setAdapter(arrayAdapter);

		changeNightMode();

	}

	/**
	 * A MyCodeString is added as is. Any other value becomes both code and text, with the text
	 * built by string concatenation, so null shows as "null".
	 */
	public void addItem(Object code) {
		if (code instanceof MyCodeString) {
			arrayAdapter.add(code);
		} else {
			arrayAdapter.add(new MyCodeString(code, "" + code));
		}
	}

	public void addItem(Object code, String text) {
		arrayAdapter.add(new MyCodeString(code, text));
	}

	public void setSelectedIndex(int index) {
		setSelection(index);
	}

	public int getSelectedIndex() {
		return getSelectedItemPosition();
	}

	/**
	 * An unknown or null code leaves the current selection unchanged.
	 */
	public void setSelectedItem(Object code) {
		int position = getArrayAdapterCodePosition(code);
		if (position != -1) {
			setSelection(position);
		}
	}

	/**
	 * Linear scan that returns the first item whose code equals the argument, or -1 for a null
	 * code or no match.
	 */
	public int getArrayAdapterCodePosition(Object code) {

		if (code == null) {
			return -1;
		}

		for (int i = 0; i < arrayAdapter.getCount(); i++) {
			MyCodeString mc = (MyCodeString) arrayAdapter.getItem(i);
			if (code.equals(mc.code)) {
				return i;
			}
		}

		return -1;

	}

	/**
	 * Returns null when nothing is selected.
	 */
	public Object getSelectedItemCode() {
		MyCodeString mc = (MyCodeString) getSelectedItem();
		if (mc != null) {
			return mc.code;
		} else {
			return null;
		}
	}

	public void clearItems() {
		arrayAdapter.clear();
	}

	/**
	 * Setting the same adapter again makes the spinner rebuild its item views, so rows pick up the
	 * current program colors; can be called again after the night mode changes.
	 */
	public void changeNightMode() {

		if (!SpecUtil.isNightMode()) {
			setBackgroundResource(R.drawable.spinner_background_holo_light);
		} else {
			setBackgroundResource(R.drawable.spinner_background_holo_dark);
		}

		setAdapter(getAdapter());
		requestLayout();
		invalidate();

	}

}
