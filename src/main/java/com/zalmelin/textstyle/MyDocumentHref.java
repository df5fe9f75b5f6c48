/*
 * Holds a single link target string, which is set at construction.
 */
package com.zalmelin.textstyle;

class MyDocumentHref {
	public String mHref;

	public MyDocumentHref(String mHref) {
		this.mHref = mHref;
	}

}
