/*
 * Holds optional font settings for color, background color, face, bold, italic and size; the boxed
 * types let each one be null when it is not given.
 */
package com.zalmelin.textstyle;

class MyDocumentFont {
	public String mColor;
	public String mBgColor;
	public String mFace;
	public Boolean mBold;
	public Boolean mItalic;
	public Integer mFontSize;

	public MyDocumentFont(String mColor, String mBgColor, String mFace, Boolean mBold, Boolean mItalic,
			Integer mFontSize) {
		this.mColor = mColor;
		this.mBgColor = mBgColor;
		this.mFace = mFace;
		this.mBold = mBold;
		this.mItalic = mItalic;
		this.mFontSize = mFontSize;
	}

}
