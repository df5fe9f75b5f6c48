/*
 * Line height span that adds top pixels above each affected line and bottom pixels below it.
 * Example: with ascent -20, top -22 and top margin 5, the values become -25 and -27; descent and
 * bottom grow by the bottom margin.
 */
package com.zalmelin.textstyle;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class MySpanHeightMargin implements LineHeightSpan {
	
    private final int top;
    private final int bottom;

    MySpanHeightMargin(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void chooseHeight(CharSequence text, int spanned_start, int spanned_end,
                             int spanned_text_view_width, int spanned_text_view_length,
                             Paint.FontMetricsInt font_metrics) {
        font_metrics.ascent -= top;
        font_metrics.top -= top;
        font_metrics.descent += bottom;
        font_metrics.bottom += bottom;
    }

}
