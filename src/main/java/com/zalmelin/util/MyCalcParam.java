package com.zalmelin.util;

/**
 * An int returned through a parameter; null until setInt is called.
 */
public class MyCalcParam {
	private int value = 0;
	private boolean isNull = true;

	public void setInt(int value) {
		this.value = value;
		this.isNull = false;
	}

	public int getInt() {
		return value;
	}

	public boolean isNull() {
		return isNull;
	}
}
