/*
 * A text view that sets the program foreground colour when built and recovers when the framework
 * throws IndexOutOfBoundsException while measuring or drawing. If measuring styled text fails, the
 * text is copied into a SpannableStringBuilder and spaces are inserted around one span after
 * another, remeasuring each time, until a measure succeeds. Each inserted space is then removed
 * again unless removing it makes measuring fail. If no insertion helps, the text is replaced by
 * its plain string. A drawing failure switches the view to single-line mode. Other helpers select
 * text, extract the token around a position and map touch coordinates to a text offset.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends AppCompatTextView {

    /**
     * Static, so it is shared by every instance: only the first drawing failure in any MyTextView
     * is reported.
     */
    private static boolean wasErrorMsg = false;

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each constructor ends with the same colour setup.
        myTextViewInit();
    }

    public MyTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        myTextViewInit();
    }

    public MyTextView(Context context) {
        super(context);

        myTextViewInit();
    }

    // ---------------------------------------------------------------------------------------------

    private void myTextViewInit(){

        try {
            // A failure here is reported but does not stop construction; the view keeps its
            // default colour.
            setTextColor(FontProperty.getProgramForeground());
        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException ioobe1) {
            // Only IndexOutOfBoundsException is handled. The recovery calls setText, so the view's
            // content may change: spaces may be added, or spans dropped.
            fixOnMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    // ---------------------------------------------------------------------------------------------

    private void fixOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measuring spanned text can throw IndexOutOfBoundsException inside the framework.
        // Retry with spaces around the spans, otherwise fall back to plain text.
        CharSequence text = getText();
        if (text instanceof Spanned) {
            fixSpannedWithSpaces(new SpannableStringBuilder(text), widthMeasureSpec, heightMeasureSpec);
            return;
        }

        fallbackToString(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Works on a copy of the text. The result lists the spans that got a leading or trailing
     * space, which are the only candidates for removal afterwards.
     */
    private void fixSpannedWithSpaces(SpannableStringBuilder ssb, int widthMeasureSpec, int heightMeasureSpec) {

        System.currentTimeMillis();

        final FixingResult result = addSpacesAroundSpansUntilFixed(ssb, widthMeasureSpec, heightMeasureSpec);

        if (!result.fixed) {
            fallbackToString(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        removeUnneededSpaces(widthMeasureSpec, heightMeasureSpec, ssb, result);
    }

    /**
     * Spaces build up: each pass keeps the spaces added for earlier spans and adds more for the
     * next span, stopping at the first successful measure. With no spans the loop is skipped and
     * notFixed is returned, so the caller falls back to plain text.
     */
    private FixingResult addSpacesAroundSpansUntilFixed(SpannableStringBuilder ssb, int widthMeasureSpec, int heightMeasureSpec) {
        Object[] spans = ssb.getSpans(0, ssb.length(), Object.class);
        List<Object> spansWithSpacesBefore = new ArrayList<>(spans.length);
        List<Object> spansWithSpacesAfter = new ArrayList<>(spans.length);


        for (Object span : spans) {
            int sstart = ssb.getSpanStart(span);

            // A span at the very start of the text has no character before it, so it always gets a
            // leading space.
            if (isNotSpace(ssb, sstart-1)) {
                ssb.insert(sstart, " ");
                spansWithSpacesBefore.add(span);
            }

            // The end is read only after the leading insertion, because that insertion can move
            // the span.
            int end = ssb.getSpanEnd(span);

            if (isNotSpace(ssb, end)) {
                ssb.insert(end, " ");
                spansWithSpacesAfter.add(span);
            }

            try {
                // setText installs the builder in its current state, so after a failure the view
                // holds that failing text until a later attempt replaces it.
                setTextAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
                return FixingResult.fixed(spansWithSpacesBefore, spansWithSpacesAfter);
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
        }
        return FixingResult.notFixed();
    }

    /**
     * A negative position, or one at or past the end, counts as "not a space".
     */
    private boolean isNotSpace(CharSequence s, int pos) {

        // Only the ASCII space counts; a tab, newline or non-breaking space before or after a span
        // still gets a space inserted.
        if (pos < 0 || pos >= s.length()) {
            return true;
        }

        char c = s.charAt(pos);
        return (c != ' ');
    }

    private void setTextAndMeasure(CharSequence s, int widthMeasureSpec, int heightMeasureSpec) {
        setText(s);
        // This calls super.onMeasure directly, so a new failure is not caught by this class's
        // onMeasure and propagates to the caller's try block.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Trailing spaces are tried first, then leading ones. Each removal is measured at once and
     * undone if the measure throws.
     */
    private void removeUnneededSpaces(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder ssb, FixingResult result) {
        for (Object span : result.spansWithSpacesAfter) {
            int end = ssb.getSpanEnd(span);

            // The inserted trailing space sits right at the span end, so deleting [end, end+1)
            // removes exactly that character.
            ssb.delete(end, end+1);

            try {
                setTextAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e) {
                ssb.insert(end, " ");
            }
        }

        // Remeasure at the end unless the last removal already measured successfully
        boolean needReset = true;
        for (Object span : result.spansWithSpacesBefore) {
            int start = ssb.getSpanStart(span);

            // The leading space is the character just before the span start.
            ssb.delete(start-1, start);

            try {
                setTextAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
                needReset = false;
            } catch (IndexOutOfBoundsException e) {
                needReset = true;
                ssb.insert(start-1, " ");
            }
        }

        // The flag is also still true when no leading spaces were added. In that case the builder,
        // with any restored trailing spaces, is set and measured once more, so the view does not
        // keep a text whose measure failed.
        if (needReset) {
            setText(ssb);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void fallbackToString(int widthMeasureSpec, int heightMeasureSpec) {
        // Converting to String keeps the characters but drops every span.
        setTextAndMeasure(getText().toString(), widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The two lists are null in a notFixed result and are read only when fixed is true.
     */
    private static class FixingResult {
        public final boolean fixed;
        public final List<Object> spansWithSpacesBefore;
        public final List<Object> spansWithSpacesAfter;

        public static FixingResult fixed(List<Object> spansWithSpacesBefore, List<Object> spansWithSpacesAfter) {
            return new FixingResult(true, spansWithSpacesBefore, spansWithSpacesAfter);
        }

        public static FixingResult notFixed() {
            return new FixingResult(false, null, null);
        }

        private FixingResult(boolean fixed, List<Object> spansWithSpacesBefore, List<Object> spansWithSpacesAfter) {
            this.fixed = fixed;
            this.spansWithSpacesBefore = spansWithSpacesBefore;
            this.spansWithSpacesAfter = spansWithSpacesAfter;
        }
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (IndexOutOfBoundsException ioobe1) {
            // Framework drawing error: switch to single-line mode and report it only once
            setSingleLine();
            if (!wasErrorMsg) {
                wasErrorMsg = true;
                MyUtil.msgError("It's a known bug in the Android framework", "", ioobe1);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public void setSelection(int start, int stop) {
        // Each selection helper assumes getText() is a Spannable and asks for focus before moving
        // the selection.
        requestFocus();
        Selection.setSelection((Spannable) this.getText(), start, stop);
    }

    // ---------------------------------------------------------------------------------------------

    public void setSelection(int index) {
        requestFocus();
        Selection.setSelection((Spannable) this.getText(), index);
    }

    // ---------------------------------------------------------------------------------------------

    public void selectAll() {
        requestFocus();
        Selection.selectAll((Spannable) this.getText());
    }

    // ---------------------------------------------------------------------------------------------

    public void extendSelection(int index) {
        requestFocus();
        Selection.extendSelection((Spannable) this.getText(), index);
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsis) {
        // Ellipsize does not make sense for text editing.
        if (ellipsis == TextUtils.TruncateAt.MARQUEE) {
            throw new IllegalArgumentException("EditText cannot use the ellipsize mode "
                    + "TextUtils.TruncateAt.MARQUEE");
        }
        // Every mode other than MARQUEE is passed on unchanged.
        super.setEllipsize(ellipsis);
    }

    // ---------------------------------------------------------------------------------------------

    public int getTextLength() {
        // Length of the plain characters, not counting spans.
        return ((Spannable) this.getText()).toString().length();
    }

    // ---------------------------------------------------------------------------------------------

    public String getTextAt(int aStart, int aEnd) {

        String ret = "";

        int l_start = aStart;

        // The bounds are swapped so their order does not matter: on "abcde", getTextAt(4, 1)
        // becomes substring(1, 4) = "bcd".
        if (aEnd < aStart) {
            l_start = aEnd;
            aEnd = aStart;
        }

        String allText = ((Spannable) this.getText()).toString();

        // A start past the end becomes the length, so getTextAt(7, 9) on "abcde" returns "".
        if (l_start > 0 && l_start > allText.length()) {
            l_start = allText.length();
        }

        // The end is clamped to the length, so for "abcde" getTextAt(0, 9) returns "abcde".
        // Negative bounds are not clamped, and substring then throws.
        if (aEnd > 0 && aEnd > allText.length()) {
            aEnd = allText.length();
        }

        ret = allText.substring(l_start, aEnd);

        return ret;
    }

    // ---------------------------------------------------------------------------------------------

    public String getTextAtCursor() {

        String aTokenSeparators = " ,.;/\\+%=|$#&@*\r\n"
                + "\t"
                + "\u00A0"
                + "-—–\u00AD:?!"         // dash, Soft hyphen
                + "'\""
                + "\u201E\u201D\u201C"  // low high fancy quotes
                + "…"  // Three dot unicode
                + "()[]<>{}"
                + "»«¿"  // angle quotes
                + "`‘’" + "‚‛"
                + "′″‹›—" + // more fancy quotes
                "\u037E\u0387" // Greek "Question Mark (looks like semicolon)" + "Ano Teleia"
                + "\u3002\u3001\u30FB" // Asian chars "Fullwidth IDEOGRAPHIC FULL STOP" + "Fullwidth IDEOGRAPHIC COMMA" + "Japanese middle dot"
        ;

        // The cursor is the selection start. The token is cut out of the text around it using the
        // separators above.
        return getTextAtCursor(this, getSelectionStart(), aTokenSeparators);
    }

    // ---------------------------------------------------------------------------------------------

    public static String getTextAtCursor(TextView aTextView, int aPos, String aSeps) {

        String ret = "";

        // The token's bounds are computed here but not returned.
        ret = getTextAtCursor(aTextView, aPos, aSeps, new MyReturnInteger(), new MyReturnInteger());

        return ret;
    }

    // ---------------------------------------------------------------------------------------------

    public static String getTextAtCursor
            (TextView aTextView,
             int aPos,
             String aSeps,
             MyReturnInteger result_start,
             MyReturnInteger result_end
            ) {

        // The token type depends on the character at aPos: a run of digits, or a run of non-digit,
        // non-separator characters. result_start and result_end receive the token's inclusive
        // bounds. A position outside the text makes substring throw; the catch then returns "",
        // and a bound not yet set stays -1.
        String ret = "";

        String allText = ((Spannable) aTextView.getText()).toString();

        int cLen = allText.length();

        result_start.setValue(-1);
        result_end.setValue(-1);

        try {
            int start = aPos;
            int end = aPos;
            char cCharPrev;
            char cChar = ' ';

            String c1 = "";
            boolean isDigit = false;
            if (aPos >= 0 && aPos < cLen) {
                c1 = allText.substring(aPos, aPos + 1);
                if (c1.length() > 0) {
                    cChar = c1.charAt(0);
                    if (cChar >= '0' && cChar <= '9') {
                        isDigit = true;
                    } else {
                        isDigit = false;
                    }
                }
            }

            // Scans left from aPos until it hits a separator, a control character or a change of
            // token type. Cursor "abc def" at 5 ('e'): it stops on the space at 3, so start
            // becomes 4.
            for (start = aPos; start >= 0; start--) {
                cCharPrev = cChar;
                cChar = allText.substring(start, start + 1).charAt(0);
                if (cChar >= '0' && cChar <= '9') {
                    if (!isDigit) {
                        break;
                    }
                } else {
                    if (aSeps.indexOf(cChar) != -1) {
                        break;
                    }
                    if (cChar == '\n' || cChar == '\r' || cChar == '\t') {
                        break;
                    }
                    // In a number only a 'G' or 'H' directly before a digit belongs to the token
                    if (isDigit && !((cChar == 'G' || cChar == 'H') && cCharPrev >= '0' && cCharPrev <= '9')) {
                        break;
                    }
                }
            }
            // If the scan stopped on aPos itself, start stays aPos. So when aPos is itself a
            // separator, that single separator character is returned.
            start = (start == aPos ? start : start + 1);
            result_start.setValue(start);

            end = aPos;
            int end_max = cLen;
            // Scans right by the same rules, except that a letter always ends a number. On "abc
            // def" at 5, the loop runs off the end at 7, and end becomes 6, giving "def".
            for (end = aPos; end < end_max; end++) {
                cChar = allText.substring(end, end + 1).charAt(0);
                if (cChar >= '0' && cChar <= '9') {
                    if (!isDigit) {
                        break;
                    }
                } else {
                    if (aSeps.indexOf(cChar) != -1) {
                        break;
                    }
                    if (cChar == '\n' || cChar == '\r' || cChar == '\t') {
                        break;
                    }
                    if (isDigit) {
                        break;
                    }
                }
            }
            end = (end == aPos ? end : end - 1);
            result_end.setValue(end);

            String w = "";
            if (!(start > end)) {
                w = allText.substring(start, end + 1);
            }
            ret = w;
        } catch (Throwable e) {
        }
        return ret;
    }

    // ---------------------------------------------------------------------------------------------

    public int getMyOffset ( int x, int y ) throws Throwable {

        // Converts view coordinates into content coordinates by removing the padding on the left
        // and top, then clamps them into the area inside all four paddings. For example, x = -5
        // becomes 0.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();

        if( x < 0){
            x = 0;
        }
        else if( x >= getWidth() - getTotalPaddingRight()){
            x = getWidth() - getTotalPaddingRight() - 1;
        }

        if( y < 0 ) {
            y = 0;
        }
        else if( y >= getHeight() - getTotalPaddingBottom()){
            y = getHeight() - getTotalPaddingBottom() - 1;
        }

        try {
            // The scroll offset is added after clamping, so the point refers to the scrolled text
            // layout rather than the visible window.
            x += getScrollX();
            y += getScrollY();
        } catch (Throwable e) {
        }

        Layout layout = getLayout();
        // The y coordinate picks the line, and the x coordinate then picks the nearest offset
        // within that line.
        int textOffset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        return textOffset;
    }

    // ---------------------------------------------------------------------------------------------

}
