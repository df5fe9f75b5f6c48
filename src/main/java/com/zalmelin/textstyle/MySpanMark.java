package com.zalmelin.textstyle;

/**
 * An open HTML tag while MyDocument parses: the marker object of the tag and the text offsets
 * where it started.
 */
public class MySpanMark {
	public Object span;
	public int spanStart;
	public int spanEnd;

	public MySpanMark(Object span, int spanStart, int spanEnd) {
		this.span = span;
		this.spanStart = spanStart;
		this.spanEnd = spanEnd;
	}
}
