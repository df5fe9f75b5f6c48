package com.zalmelin.textstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.zalmelin.db.MyDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HTML with bold and a colour becomes spans, an attribute set built with StyleConstants adds the
 * same kinds of spans, and toHtml writes them back (as the note editor loads, formats and saves).
 */
@RunWith(RobolectricTestRunner.class)
public class MyDocumentStyleTest {

    @Test
    public void boldAndColourGoFromHtmlToSpansAndBack() throws Throwable {
        MyDocument doc = new MyDocument(true);
        SpannableStringBuilder text = doc.fromHtml((MyDb) null, "<b>bold</b> plain <font color=\"#ff0000\">red</font>");
        assertEquals("bold plain red", text.toString());

        StyleSpan[] bold = text.getSpans(0, 4, StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(0, text.getSpanStart(bold[0]));
        assertEquals(4, text.getSpanEnd(bold[0]));
        ForegroundColorSpan[] red = text.getSpans(11, 14, ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(0xFFFF0000, red[0].getForegroundColor());

        // "plain" (5..10) gets bold and blue through an attribute set.
        SimpleAttributeSet aSet = new SimpleAttributeSet();
        StyleConstants.setBold(aSet, true);
        StyleConstants.setForeground(aSet, 0xFF0000FF);
        doc.setAttributeSetSpan(aSet, 5, 10);

        String html = MyDocument.toHtml(text);
        assertTrue(html, html.contains("<b>bold</b>"));
        assertTrue(html, html.contains("<b><font color =\"#0000ff\">plain</font></b>"));
        assertTrue(html, html.contains("<font color =\"#ff0000\">red</font>"));

        // Removing bold through a set takes it off the whole range and leaves the colours.
        SimpleAttributeSet boldSet = new SimpleAttributeSet();
        StyleConstants.setBold(boldSet, true);
        doc.removeAttributeSetSpan(boldSet, 0, text.length());
        html = MyDocument.toHtml(text);
        assertTrue(html, !html.contains("<b>"));
        assertTrue(html, html.contains("<font color =\"#0000ff\">plain</font>"));
    }

    /** A note with a colour inside another colour keeps both when it is saved again. */
    @Test
    public void outerColourStaysAroundANestedColour() throws Throwable {
        SpannableStringBuilder text = new MyDocument(true).fromHtml((MyDb) null,
                "<font color=\"#ff0000\">red <font color=\"#0000ff\">blue</font> red</font>");
        String html = MyDocument.toHtml(text);
        assertTrue(html, html.contains("<font color =\"#ff0000\">red </font><font color =\"#0000ff\">blue</font><font color =\"#ff0000\"> red</font>"));
    }
}
