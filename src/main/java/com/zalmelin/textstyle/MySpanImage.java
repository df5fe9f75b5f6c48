/*
 * ImageSpan subclass that passes both constructors straight through and adds a public tag field
 * for callers.
 */
package com.zalmelin.textstyle;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MySpanImage extends ImageSpan {
	public Object tag;
	public MySpanImage(Bitmap b, int verticalAlignment) {
		super(b, verticalAlignment);
	}
	public MySpanImage(Drawable d, String source) {
		super(d, source);
	}
}
