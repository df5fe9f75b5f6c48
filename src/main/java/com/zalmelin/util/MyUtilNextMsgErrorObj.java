/*
 * Bundles a title, a second message text and a throwable into one error record.
 */
package com.zalmelin.util;

public class MyUtilNextMsgErrorObj {
	String title;
	String message2;
	Throwable e;
	public MyUtilNextMsgErrorObj(String title, String message2,	Throwable e) {
		this.title = title;
		this.message2 = message2;
		this.e = e;
	}
}
