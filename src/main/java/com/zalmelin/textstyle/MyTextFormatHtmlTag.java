package com.zalmelin.textstyle;

/**
 * One piece of HTML output as it was added, with the attribute set it was written with.
 */
public class MyTextFormatHtmlTag {
	public String str;
	public SimpleAttributeSet aSet;

	public MyTextFormatHtmlTag(String str, SimpleAttributeSet aSet) {
		this.str = str;
		this.aSet = aSet;
	}
}
