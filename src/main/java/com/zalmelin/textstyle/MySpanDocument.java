/*
 * Plain holder for one span's start, end, value and type text.
 */
package com.zalmelin.textstyle;

public class MySpanDocument {
	public int spanStart = 0;
	public int spanEndPlus1 = 0;
	public Object value;
	public String type;
}
