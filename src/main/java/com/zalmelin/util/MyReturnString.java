package com.zalmelin.util;

/**
 * String returned through a parameter.
 */
public class MyReturnString {
	public String value;

	public MyReturnString() {
	}

	public void setValue(String value) {
		this.value = value;
	}
}
