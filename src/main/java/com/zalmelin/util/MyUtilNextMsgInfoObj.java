/*
 * Bundles a title, a second message text, an Android context and an OK-button click listener into
 * one info-message record.
 */
package com.zalmelin.util;

import android.content.Context;
import android.content.DialogInterface;

public class MyUtilNextMsgInfoObj {
	String title;
	String message2;
	Context context;
	DialogInterface.OnClickListener okListener;
	public MyUtilNextMsgInfoObj(String title, String message2,
			Context context, DialogInterface.OnClickListener okListener) {
		super();
		this.title = title;
		this.message2 = message2;
		this.context = context;
		this.okListener = okListener;
	}
}
