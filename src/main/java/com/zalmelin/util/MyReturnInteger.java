package com.zalmelin.util;

/**
 * int returned through a parameter.
 */
public class MyReturnInteger {
	public int value;

	public MyReturnInteger() {
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}
}
