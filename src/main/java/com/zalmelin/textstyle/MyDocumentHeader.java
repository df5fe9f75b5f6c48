/*
 * Holds a single header level number, which is fixed at construction.
 */
package com.zalmelin.textstyle;

class MyDocumentHeader {
	public int mLevel;

	public MyDocumentHeader(int mLevel) {
		this.mLevel = mLevel;
	}

}
