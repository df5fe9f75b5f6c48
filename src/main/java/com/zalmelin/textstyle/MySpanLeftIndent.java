/*
 * Gives every line of a paragraph the same fixed leading margin, first and later lines alike, and
 * draws nothing in that margin, so the span only shifts the text.
 */
package com.zalmelin.textstyle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents every line of its paragraphs by a fixed number of pixels.
 */
public class MySpanLeftIndent implements LeadingMarginSpan {
	/**
	 * Pixels, returned as they are for both the first and the following lines.
	 */
	private final int indent;

	public MySpanLeftIndent(int indent) {
		this.indent = indent;
	}

	@Override
	public int getLeadingMargin(boolean first) {
		return indent;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
			CharSequence text, int start, int end, boolean first, Layout layout) {
	}
}
