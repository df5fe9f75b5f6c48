package com.zalmelin.textstyle;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text in a given Typeface. It is not a TypefaceSpan, whose family toHtml would read.
 */
public class MySpanTypeface extends MetricAffectingSpan {
	public Typeface typeface;

	public MySpanTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		apply(ds);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		apply(paint);
	}

	/**
	 * Bold or italic that the typeface itself lacks is faked on the paint, as the platform's own
	 * typeface spans do.
	 */
	private void apply(Paint paint) {
		Typeface old = paint.getTypeface();
		int oldStyle = (old == null) ? 0 : old.getStyle();
		int fake = oldStyle & ~typeface.getStyle();
		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((fake & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}
		paint.setTypeface(typeface);
	}

	/**
	 * A new span with the same typeface, for a range split in two.
	 */
	public Object clone() {
		return new MySpanTypeface(typeface);
	}
}
