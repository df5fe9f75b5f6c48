package com.zalmelin.util;

/**
 * A code with its display text, as used for list and combo box items. toString() gives the
 * text. Sorting goes by code, or by text when compareBasedOnText is set.
 */
public class MyCodeString implements Comparable {
	public Object code;
	public String text;
	public Object tag1;
	public boolean compareBasedOnText = false;

	public MyCodeString(Object code, String text) {
		this.code = code;
		this.text = text;
	}

	public int compareTo(Object o) {
		MyCodeString other = (MyCodeString) o;
		if (compareBasedOnText) {
			return MyUtil.compare(text, other.text);
		}
		return MyUtil.compare(code, other.code);
	}

	/**
	 * Items with equal codes are equal, so MyVector.addUnique keeps only the first.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof MyCodeString)) {
			return false;
		}
		Object code2 = ((MyCodeString) o).code;
		return code == null ? code2 == null : code.equals(code2);
	}

	public int hashCode() {
		return code == null ? 0 : code.hashCode();
	}

	public String toString() {
		return text;
	}
}
