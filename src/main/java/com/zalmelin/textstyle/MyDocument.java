/*
 * Builds styled Android text in a SpannableStringBuilder and converts it to and from HTML. Text
 * comes in two ways. Plain strings can arrive with attribute sets, which setAttributeSetSpan turns
 * into spans through createSpan. HTML passes element by element through addHtml, where each start
 * tag pushes a marker and the matching end tag pops it and lays the real span over the text in
 * between. Link targets, named-anchor data and unknown attributes are kept as MySpanDocument
 * ranges in mySpanV instead of as spans, and the document attaches itself as a span at offset 0 so
 * it can be found from the text. toHtml walks the spans back out as div, blockquote, paragraph and
 * character tags.
 */
package com.zalmelin.textstyle;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalmelin.db.MyDb;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Enumeration;

/**
 * Holds one text buffer: the fromHtml instance methods and myInit replace it, while
 * addInsertString, addLineFeed and addLineEnd only append to it.
 */
public class MyDocument {

  /**
   * Every offset used by the span methods and stored in mySpanV refers to this builder.
   */
  private SpannableStringBuilder spannableText;

  /**
   * Document defaults, where -1 (or null for the name) means not set; with no default, createSpan
   * and endFont treat every size or color as different and give it a span.
   */
  public Integer defaultFOREGROUND = -1;
  public Integer defaultBACKGROUND = -1;
  public Integer defaultFONTSIZE = -1;
  public String defaultFONTNAME = null;
  
  /**
   * When false, the first non-empty append attaches this object as a span over the appended
   * characters.
   */
  public boolean isEditable = false;
  
  /**
   * MySpanDocument records whose spanStart and spanEndPlus1 are offsets into spannableText; endA,
   * endNameA and setAttributeSetSpan fill it, and it lives beside the text rather than as spans in
   * it.
   */
  public MyVector mySpanV;

  public boolean isAnyParagraph = false;
  public boolean isInParagraph = false;

  public AttributeSet lastParapraphASet;

  public MyDocument() {
    this(false);
  } // MyDocument()

  public MyDocument(boolean aIsEditable) {
    isEditable = aIsEditable;
    myInit();
  } // MyDocument()

  /**
   * Resets the text and the span records but keeps the default font and color fields; the HTML
   * marker stack and image getter are left as they are.
   */
  public void myInit() {
    spannableText = new SpannableStringBuilder();
    mySpanV = new MyVector(25);

    isAnyParagraph = false;
    isInParagraph = false;

  } // myInit

  /**
   * Returns defaultFONTNAME, or, when that is empty, the name FontProperty reports; if that lookup
   * throws, the trace is printed and the empty or null value is returned unchanged.
   */
  public String getRealDefaultFONTNANE() {
    String ret = defaultFONTNAME;
    if (MyUtil.isEmpty(ret)) {
      try {
        ret = FontProperty.getDefaultFontName("BIBLE", "");
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    return ret;
  } // getRealDefaultFONTNANE()

  /**
   * -1 marks an unset size, in which case FontProperty supplies it; any other value is returned as
   * set.
   */
  public Integer getRealDefaultFONTSIZE() {
    Integer ret = defaultFONTSIZE;
    if (ret == -1) {
      ret = FontProperty.getDefaultFontSize("BIBLE", "");
    }
    return ret;
  } // getRealDefaultFONTSIZE()
  
  /**
   * Appends aString and lays aSet's attributes over exactly the appended range: with 10 characters
   * present, appending "abc" styles offsets 10 to 13. Whatever setAttributeSetSpan throws passes
   * through.
   */
  public void addInsertString(String aString, SimpleAttributeSet aSet)
  throws Throwable {
    int offset0 = spannableText.length();
    spannableText.append(aString);
    int offset1 = spannableText.length();
    // Only the first non-empty append to a non-editable document does this, so the document can
    // later be fetched from the text with getSpans.
    if (!isEditable && offset0 == 0 && offset1 != 0) {
      spannableText.setSpan(this, offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (aSet != null) {
      setAttributeSetSpan(aSet, offset0, offset1);
    }
  } // addInsertString
  
  /**
   * Appends one newline; aSet is not applied to it.
   */
  public void addLineFeed(SimpleAttributeSet aSet) {
    int offset0 = spannableText.length();
    spannableText.append("\n");
    int offset1 = spannableText.length();
    if (!isEditable && offset0 == 0 && offset1 != 0) {
      spannableText.setSpan(this, offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  } // addLineFeed

  /**
   * Like addLineFeed without an attribute set; setAttributeSetSpan also calls it for a large
   * SpaceBelow.
   */
  public void addLineEnd() {
    int offset0 = spannableText.length();
    spannableText.append("\n");
    if (!isEditable) {
      int offset1 = spannableText.length();
      if (offset0 == 0 && offset1 != 0) {
        spannableText.setSpan(this, offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  } // addLineEnd

  public int getLength() {
    return spannableText.length();
  } // getLength()

  public String toHtml() {
    return toHtml(spannableText);
  }

  /**
   * Works on any Spanned, so text built elsewhere can be exported too; 500 is only the initial
   * capacity of the buffer.
   */
  public static String toHtml(Spanned text) {
    StringBuilder out = new StringBuilder(500);
    withinHtml(out, text);
    return out.toString();
  } // toHtml

  /**
   * Cuts the text at every start or end of a ParagraphStyle span, and wraps each piece in a div
   * when it carries an AlignmentSpan.
   */
  private static void withinHtml(StringBuilder out, Spanned text) {
    int len = text.length();
    for (int i = 0; i < text.length();) {
      int next = text.nextSpanTransition(i, len, ParagraphStyle.class);
      ParagraphStyle[] style = text.getSpans(i, next, ParagraphStyle.class);
      // Each alignment is prepended, so the list still ends in the initial space: center gives
      // <div align="center"  >.
      String elements = " ";
      boolean needDiv = false;
      for (int j = 0; j < style.length; j++) {
        if (style[j] instanceof AlignmentSpan) {
          Layout.Alignment align = ((AlignmentSpan) style[j]).getAlignment();
          needDiv = true;
          if (align == Layout.Alignment.ALIGN_CENTER) {
            elements = "align=\"center\" " + elements;
          } else if (align == Layout.Alignment.ALIGN_OPPOSITE) {
            elements = "align=\"right\" " + elements;
          } else {
            elements = "align=\"left\" " + elements;
          }
        }
      }
      if (needDiv) {
        out.append("<div " + elements + ">");
      }
      withinDiv(out, text, i, next);
      if (needDiv) {
        out.append("</div>");
      }
      i = next;
    }
  } // withinHtml

  /**
   * Cuts the range at QuoteSpan boundaries and opens one blockquote per quote span covering the
   * piece, so two nested QuoteSpans give two levels; each closing tag is followed by a newline.
   */
  private static void withinDiv(StringBuilder out, Spanned text, int start, int end) {
    int next;
    for (int i = start; i < end; i = next) {
      next = text.nextSpanTransition(i, end, QuoteSpan.class);
      QuoteSpan[] quotes = text.getSpans(i, next, QuoteSpan.class);
      for (QuoteSpan quote : quotes) {
        out.append("<blockquote>");
      }
      withinBlockquote(out, text, i, next);
      for (QuoteSpan quote : quotes) {
        out.append("</blockquote>\n");
      }
    }
  } // withinDiv

  /**
   * Splits the range into paragraphs at newline runs. For "ab\n\ncd" the first pass finds the
   * newline at 2, counts nl 2 and moves next to 4, giving paragraph 0..2 followed by two <br>. The
   * second pass finds no newline, so next becomes end and paragraph 4..6 is written with nl 0.
   */
  private static void withinBlockquote(StringBuilder out, Spanned text, int start, int end) {
    for (int i = start; i < end;) {
      int next = TextUtils.indexOf(text, '\n', i, end);
      if (next < 0) {
        next = end;
      }
      int nl = 0;
      // The newline run is counted, so it can be written as <br> tags rather than as text; next -
      // nl is where the paragraph text itself stops.
      while (next < end && text.charAt(next) == '\n') {
        nl++;
        next++;
      }
      withinParagraph(out, text, i, next - nl, nl, next == end);
      i = next;
    }
  } // withinBlockquote

  /**
   * Cuts the paragraph at every CharacterStyle boundary and opens tags for each span over the
   * piece, in span order. It then writes the escaped text and closes the tags from the last span
   * to the first. The newlines counted by withinBlockquote are written last.
   */
  private static void withinParagraph(StringBuilder out, Spanned text, int start, int end,
      int nl, boolean last) {

    int next;
    for (int i = start; i < end; i = next) {
      next = text.nextSpanTransition(i, end, CharacterStyle.class);
      CharacterStyle[] style = text.getSpans(i, next, CharacterStyle.class);
      // underline of the text being composed by the input method is not exported
      boolean isComposing = false;

      for (int j = 0; j < style.length; j++) {
        if (style[j] instanceof StyleSpan) {
          int s = ((StyleSpan) style[j]).getStyle();

          if ((s & Typeface.BOLD) != 0) {
            out.append("<b>");
          }
          if ((s & Typeface.ITALIC) != 0) {
            out.append("<i>");
          }
        }
        if (style[j] instanceof TypefaceSpan) {
          String s = ((TypefaceSpan) style[j]).getFamily();

          // Only the monospace family is exported; any other family produces no tag.
          if (s.equalsIgnoreCase("monospace")) {
            out.append("<tt>");
          }
        }
        if (style[j] instanceof SuperscriptSpan) {
          out.append("<sup>");
        }
        if (style[j] instanceof SubscriptSpan) {
          out.append("<sub>");
        }
        if (style[j] instanceof UnderlineSpan) {
          // An input-method underline is recognised by another span on the piece whose toString
          // contains "ComposingText". The check is made only when the selection ends exactly at
          // this piece, as it does for the word being typed at the cursor.
          if (text instanceof SpannableStringBuilder && Selection.getSelectionEnd(text) == next) {
            Object[] spans = text.getSpans(i, next, Object.class);
            for (int k = 0; k < spans.length; k++) {
              String spanName = spans[k].toString();
              if (spanName.indexOf("ComposingText") != -1) {
                isComposing = true;
                break;
              }
            }
          }
          if (!isComposing) {
            out.append("<u>");
          }
        }
        if (style[j] instanceof StrikethroughSpan) {
          out.append("<strike>");
        }
        if (style[j] instanceof URLSpan) {
          out.append("<a href=\"");
          out.append(((URLSpan) style[j]).getURL());
          out.append("\">");
        }
        // Setting i to next leaves withinStyle an empty range for this piece, so the image's
        // placeholder character never reaches the output.
        if (style[j] instanceof ImageSpan) {
          out.append("<img src=\"");
          out.append(((ImageSpan) style[j]).getSource());
          out.append("\">");
          // Don't output the dummy character underlying the image.
          i = next;
        }

        if (style[j] instanceof AbsoluteSizeSpan) {
          AbsoluteSizeSpan span = (AbsoluteSizeSpan) style[j];
          out.append("<font size =\"");
          // Sizes become HTML font sizes by integer division: 18 gives size 3, and 5 gives 0.
          out.append(span.getSize() / 6);
          out.append("\">");
        }

        if (style[j] instanceof ForegroundColorSpan) {
          ForegroundColorSpan span = (ForegroundColorSpan) style[j];
          // Adding 0x01000000 wraps an opaque ARGB value down to its RGB part. 0xFFFF0000 becomes
          // 0x00FF0000, printed ff0000, and 0xFF0000FF becomes ff, which the loop pads to 0000ff.
          String color = Integer.toHexString(span.getForegroundColor() + 0x01000000);
          while (color.length() < 6) {
            color = "0" + color;
          }
          out.append("<font color =\"#");
          out.append(color);
          out.append("\">");
        }

        if (style[j] instanceof BackgroundColorSpan) {
          BackgroundColorSpan span = (BackgroundColorSpan) style[j];
          String color = Integer.toHexString(span.getBackgroundColor() + 0x01000000);
          while (color.length() < 6) {
            color = "0" + color;
          }
          // The background uses the same conversion but is written as a bgcolor attribute.
          out.append("<font bgcolor =\"#");
          out.append(color);
          out.append("\">");
        }

      }

      withinStyle(out, text, i, next);

      // isComposing still holds its value for this piece, so an underline whose <u> was skipped
      // also skips its </u>.
      for (int j = style.length - 1; j >= 0; j--) {
        if (style[j] instanceof BackgroundColorSpan) {
          out.append("</font>");
        }
        if (style[j] instanceof ForegroundColorSpan) {
          out.append("</font>");
        }
        if (style[j] instanceof AbsoluteSizeSpan) {
          out.append("</font>");
        }

        if (style[j] instanceof URLSpan) {
          out.append("</a>");
        }
        if (style[j] instanceof StrikethroughSpan) {
          out.append("</strike>");
        }
        if (style[j] instanceof UnderlineSpan && !isComposing) {
          out.append("</u>");
        }
        if (style[j] instanceof SubscriptSpan) {
          out.append("</sub>");
        }
        if (style[j] instanceof SuperscriptSpan) {
          out.append("</sup>");
        }
        if (style[j] instanceof TypefaceSpan) {
          String s = ((TypefaceSpan) style[j]).getFamily();

          if (s.equalsIgnoreCase("monospace")) {
            out.append("</tt>");
          }
        }

        if (style[j] instanceof StyleSpan) {
          int s = ((StyleSpan) style[j]).getStyle();

          if ((s & Typeface.BOLD) != 0) {
            out.append("</b>");
          }
          if ((s & Typeface.ITALIC) != 0) {
            out.append("</i>");
          }
        }
      }
    }

    // Newlines that ended the paragraph are written only after every character tag has closed.
    for (int i = 0; i < nl; i++) {
      out.append("<br>\n");
    }

  } // withinParagraph

  /**
   * Escapes <, > and & as entities and copies every other character as it is.
   */
  private static void withinStyle(StringBuilder out, Spanned text, int start, int end) {
    for (int i = start; i < end; i++) {
      char c = text.charAt(i);

      if (c == '<') {
        out.append("&lt;");
      } else if (c == '>') {
        out.append("&gt;");
      } else if (c == '&') {
        out.append("&amp;");
      } else if (c == ' ') {
        // In a run of spaces all but the last become &nbsp;, so "a   b" is written as
        // "a&nbsp;&nbsp; b" and the spacing survives HTML collapsing.
        while (i + 1 < end && text.charAt(i + 1) == ' ') {
          out.append("&nbsp;");
          i++;
        }

        out.append(' ');
      } else {
        out.append(c);
      }
    }
  } // withinStyle

  /**
   * Parses with no image database and no defaults, so img tags fall back to the platform's default
   * button drawable.
   */
  public static SpannableStringBuilder fromHtml(String source) throws Throwable {
    return fromHtml(source, null, null, null, null);
  } // fromHtml

  /**
   * Passes the TextView's text size, in pixels truncated to int, as the default size; font tags
   * whose size equals it then get no AbsoluteSizeSpan.
   */
  public static SpannableStringBuilder fromHtml(String source, TextView textView) throws Throwable {
    Integer defaultSize = null;
    if (textView != null) {
      defaultSize = (int) textView.getTextSize();
    }
    return fromHtml(source, null, defaultSize, null, null);
  } // fromHtml

  /**
   * Each call uses a fresh MyDocument, so markers, flags and defaults never carry over between
   * calls.
   */
  public static SpannableStringBuilder fromHtml(String source, String defaultFONTNAME, Integer defaultFONTSIZE, Integer defaultFOREGROUND, Integer defaultBACKGROUND) throws Throwable {
    MyDocument parser = new MyDocument();
    SpannableStringBuilder spannable = parser.fromHtml(null, source, defaultFONTNAME, defaultFONTSIZE, defaultFOREGROUND, defaultBACKGROUND);
    return spannable;
  } // fromHtml

  /**
   * Supplies drawables for img tags; each fromHtml call on an instance recreates it from its
   * database argument.
   */
  private MyDocumentImageGetter mImageGetter;
  /**
   * Stack of open-tag markers: start tags push a MySpanMark holding a placeholder object and the
   * start offset, and end tags remove the newest marker of the matching class.
   */
  private MyVector spanMarkV = new MyVector();
  /**
   * Records whether the most recently opened a tag had a name attribute; the next </a> closes that
   * kind of anchor, whichever anchor it actually belongs to.
   */
  private boolean isLastAWithName = false;

  public SpannableStringBuilder fromHtml(MyDb dbStrong, String source) throws Throwable {
    return fromHtml(dbStrong, source, null, null, null, null);
  } // fromHtml

  /**
   * Replaces the text and the span records; each default changes only when its argument is
   * non-null, so defaults set earlier on this instance survive.
   */
  public SpannableStringBuilder fromHtml(MyDb dbStrong, String source, String defaultFONTNAME, Integer defaultFONTSIZE, Integer defaultFOREGROUND, Integer defaultBACKGROUND) throws Throwable {
    mImageGetter = new MyDocumentImageGetter(dbStrong);

    spannableText = new SpannableStringBuilder();
    mySpanV = new MyVector(25);

    if (defaultFONTNAME!=null) {
      this.defaultFONTNAME = defaultFONTNAME; 
    }
    if (defaultFONTSIZE!=null) {
      this.defaultFONTSIZE = defaultFONTSIZE;
    }
    if (defaultFOREGROUND!=null) {
      this.defaultFOREGROUND = defaultFOREGROUND;
    }
    if (defaultBACKGROUND!=null) {
      this.defaultBACKGROUND = defaultBACKGROUND;
    }

    isLastAWithName = false;

    MyHTMLParser htmlParser = new MyHTMLParser();
    htmlParser.isFixElement = true;
    htmlParser.parse(source);

    int count = htmlParser.elemV.size();

    // Elements are handled in document order: text is appended at once, and tags open or close
    // markers at the current length.
    for (int i = 0; i < count; i++) {

      MyHtmlElement elem = (MyHtmlElement) htmlParser.elemV.get(i);

      addHtml(elem);

    }

    // Markers whose end tag never came are dropped without producing spans.
    spanMarkV.clear();

    {
      // When any MySpanDocument was recorded, this document is attached over the first character
      // so the records can be reached from the returned text; the text must then hold at least one
      // character.
      int offset0 = 0;
      int offset1 = 1;
      if (mySpanV.size()!=0) {
        spannableText.setSpan(this, offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    
    return spannableText;
    
  } // fromHtml
  
  
  
  /**
   * Text elements are appended as they are; a tag name is lowercased and checked first as a start
   * tag, then as an end tag. An element flagged as both runs both branches, so a self-closed br
   * still acts. Tags not listed are ignored.
   */
  public void addHtml(MyHtmlElement aHtmlElem) throws Throwable {
    if (aHtmlElem.isText) {
      spannableText.append(aHtmlElem.textNonHtml);
      return;
    }
    String tag = aHtmlElem.tagName;
    if (tag != null) {
      tag = tag.toLowerCase();
    }
    boolean isStartTag = aHtmlElem.isStartTag;
    boolean isEndTag = aHtmlElem.isEndTag;
    
    if (isStartTag) {

      // br and hr do nothing on a start tag; they add their newline in the end branch.
      if (tag.equals("br")) {
        // ignore
      } else if (tag.equals("hr")) {
        // ignore
      } else if (tag.equals("p")) {
        // p, li and div call handleP at both start and end, so their content is set off by blank
        // lines.
        handleP();
      } else if (tag.equals("li")) {
        handleP();
      } else if (tag.equals("div")) {
        handleP();

      } else if (tag.equals("em")) {
        // em is paired with MyDocumentBold in both branches, so it comes out bold.
        startHtmlTag(new MyDocumentBold());
      } else if (tag.equals("b")) {
        startHtmlTag(new MyDocumentBold());
      } else if (tag.equals("strong")) {
        startHtmlTag(new MyDocumentBold());
      } else if (tag.equals("cite")) {
        startHtmlTag(new MyDocumentItalic());
      } else if (tag.equals("dfn")) {
        startHtmlTag(new MyDocumentItalic());
      } else if (tag.equals("i")) {
        startHtmlTag(new MyDocumentItalic());
      } else if (tag.equals("big")) {
        startHtmlTag(new MyDocumentBig());
      } else if (tag.equals("small")) {
        startHtmlTag(new MyDocumentSmall());
      } else if (tag.equals("font")) {
        startFont(aHtmlElem);

      } else if (tag.equals("blockquote")) {
        // The blank line is forced before the marker is pushed, so the QuoteSpan starts on a fresh
        // paragraph.
        handleP();
        startHtmlTag(new MyDocumentBlockquote());
      } else if (tag.equals("tt")) {
        startHtmlTag(new MyDocumentMonospace());
      } else if (tag.equals("a")) {
        // An anchor with a non-empty name becomes a record anchor; otherwise its href is used.
        String href = aHtmlElem.getAttributeValue("name");
        if (!MyUtil.isEmpty(href)) {
          startNameA(aHtmlElem);
          isLastAWithName = true;
        } else {
          startA(aHtmlElem);
          isLastAWithName = false;
        }
      } else if (tag.equals("u")) {
        startHtmlTag(new MyDocumentUnderline());
      } else if (tag.equals("s")) {
        startHtmlTag(new MyDocumentStrikeThrough());
      } else if (tag.equals("sup")) {
        startHtmlTag(new MyDocumentSuper());
      } else if (tag.equals("sub")) {
        startHtmlTag(new MyDocumentSub());
      } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
        int level = tag.charAt(1) - '1';
        handleP();
        startHtmlTag(new MyDocumentHeader(level));

      } else if (tag.equals("img")) {
        // Images are inserted at once on the start tag; no marker is pushed, and </img> does
        // nothing.
        startImg(aHtmlElem, mImageGetter);

      } else if (tag.equals("center")) {
        startHtmlTag(new MyDocumentCenter());
      }
    }

    if (isEndTag) {

      if (tag.equals("br")) {
        handleBr();
      } else if (tag.equals("hr")) {
        handleBr();
      } else if (tag.equals("p")) {
        handleP();
      } else if (tag.equals("li")) {
        handleP();
      } else if (tag.equals("div")) {
        handleP();
      } else if (tag.equals("em")) {
        endHtmlTag(MyDocumentBold.class, new StyleSpan(Typeface.BOLD));
      } else if (tag.equals("b")) {
        endHtmlTag(MyDocumentBold.class, new StyleSpan(Typeface.BOLD));
      } else if (tag.equals("strong")) {
        endHtmlTag(MyDocumentBold.class, new StyleSpan(Typeface.BOLD));
      } else if (tag.equals("cite")) {
        endHtmlTag(MyDocumentItalic.class, new StyleSpan(Typeface.ITALIC));
      } else if (tag.equals("dfn")) {
        endHtmlTag(MyDocumentItalic.class, new StyleSpan(Typeface.ITALIC));
      } else if (tag.equals("i")) {
        endHtmlTag(MyDocumentItalic.class, new StyleSpan(Typeface.ITALIC));
      } else if (tag.equals("big")) {
        endHtmlTag(MyDocumentBig.class, new RelativeSizeSpan(1.25f));
      } else if (tag.equals("small")) {
        endHtmlTag(MyDocumentSmall.class, new RelativeSizeSpan(0.8f));
      } else if (tag.equals("font")) {
        endFont();
      } else if (tag.equals("blockquote")) {
        // handleP runs before the span closes, so the QuoteSpan also covers the trailing newlines.
        handleP();
        endHtmlTag(MyDocumentBlockquote.class, new QuoteSpan());
      } else if (tag.equals("tt")) {
        endHtmlTag(MyDocumentMonospace.class, new TypefaceSpan("monospace"));
      } else if (tag.equals("a")) {
        if (isLastAWithName) {
          endNameA();
        } else {
          endA();
        }
      } else if (tag.equals("u")) {
        endHtmlTag(MyDocumentUnderline.class, new UnderlineSpan());
      } else if (tag.equals("s")) {
        endHtmlTag(MyDocumentStrikeThrough.class, new StrikethroughSpan());
      } else if (tag.equals("sup")) {
        endHtmlTag(MyDocumentSuper.class, new SuperscriptSpan());
      } else if (tag.equals("sub")) {
        endHtmlTag(MyDocumentSub.class, new SubscriptSpan());
      } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
        // handleP first makes the text end in newlines, and endHeader then trims them off the
        // header span.
        handleP();
        endHeader();
      } else if (tag.equals("img")) {
        // no tag to handle
      } else if (tag.equals("th")) {
        handleBr();
      } else if (tag.equals("tr")) {
        handleBr();
      } else if (tag.equals("td")) {
        // Table cells are separated by a space, a tab and a space; th and tr end with a newline.
        spannableText.append(" \t ");
      } else if (tag.equals("center")) {
        endHtmlTag(MyDocumentCenter.class, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
      }
    }

  } // addHtml

  private void addSpanMark(Object aSpan, int aSpanStart, int aSpanEnd) {
    MySpanMark spanMark = new MySpanMark(aSpan, aSpanStart, aSpanEnd);
    spanMarkV.add(spanMark);
  }

  /**
   * Searches from the newest marker backward and compares exact classes, so the innermost unclosed
   * tag of that kind pairs with the end tag and subclasses never match. Returns null for an end
   * tag with no open marker.
   */
  private MySpanMark getAndRemoveLastSpanMark(Class aClass) {
    for (int i = spanMarkV.size() - 1; i >= 0; i--) {
      MySpanMark spanMark = (MySpanMark) (spanMarkV.get(i));
      if (spanMark.span.getClass() == aClass) {
        spanMarkV.removeAt(i);
        return spanMark;
      }
    }
    return null;
  }

  private void startHtmlTag(Object aSpan) {
    int length0 = spannableText.length();
    addSpanMark(aSpan, length0, length0);
  } // startHtmlTag

  /**
   * Lays aNewSpan from the marker's start to the current length; an unmatched end tag, or one with
   * no text since its start, adds nothing.
   */
  private void endHtmlTag(Class aClass, Object aNewSpan) {

    int length1 = spannableText.length();
    MySpanMark spanMark = getAndRemoveLastSpanMark(aClass);
    if (spanMark != null) {
      int length0 = spanMark.spanStart;
      if (length0 != length1) {
        spannableText.setSpan(aNewSpan, length0, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

  } // endHtmlTag

  /**
   * Makes the text end in exactly two newlines, adding only what is missing: "ab" gets two, "ab\n"
   * gets one, and "ab\n\n" gets none. An empty text stays empty, so the document never starts with
   * a blank line.
   */
  private void handleP() {
    int len = spannableText.length();
    if (len >= 1 && spannableText.charAt(len - 1) == '\n') {
      if (len >= 2 && spannableText.charAt(len - 2) == '\n') {
        return;
      }
      spannableText.append("\n");
      return;
    }
    if (len != 0) {
      spannableText.append("\n\n");
    }
  } // handleP

  private void handleBr() {
    spannableText.append("\n");
  } // handleBr

  /**
   * Relative sizes for h1 to h6, indexed by the level counted from 0: h1 is 1.5 times the size and
   * h6 is unchanged.
   */
  private static final float[] HEADER_SIZES = { 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f, };

  /**
   * Asks the image getter for src. With no getter or no drawable, the platform's default button
   * drawable is used, sized to its intrinsic bounds so it can be measured. The image takes up one
   * object replacement character, covered by a MySpanImage.
   */
  private void startImg(MyHtmlElement aHtmlElem, MyDocumentImageGetter imageGetter) throws Throwable {

    String src = aHtmlElem.getAttributeValue("src");

    Drawable d = null;

    if (imageGetter != null) {
      d = imageGetter.getDrawable(src);
    }

    if (d == null) {
      d = SpecUtil.getDrawable(android.R.drawable.btn_default);
      d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    int offset0 = spannableText.length();
    spannableText.append("\uFFFC");
    MySpanImage myImageSpan = new MySpanImage(d, src);
    spannableText.setSpan(myImageSpan, offset0, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

  } // startImg

  /**
   * Collects the color, bgcolor and face attributes, then lets each fragment of the style
   * attribute override them; "color:red;font-size:12pt" sets color red and size 12. Nothing is
   * applied yet: the values travel on a MyDocumentFont marker until endFont.
   */
  private void startFont(MyHtmlElement aHtmlElem) {
    String color = aHtmlElem.getAttributeValue("color");
    String bgColor = aHtmlElem.getAttributeValue("bgcolor");
    String face = aHtmlElem.getAttributeValue("face");
    String inlineStyle = aHtmlElem.getAttributeValue("style");
    Integer fontSize = null;
    Boolean bold = null;
    Boolean italic = null;
    if (!MyUtil.isEmpty(inlineStyle)) {
      MyVector vFragment = MyUtil.tokenize(inlineStyle, ";");
      for (int i = 0; i < vFragment.size(); i++) {
        String fragment = (String) (vFragment.get(i));
        if (fragment.startsWith("font-family:")) {
          String str = fragment.substring("font-family:".length()).trim();
          face = str;
        } else if (fragment.startsWith("font-weight:")) {
          String str = fragment.substring("font-weight:".length()).trim();
          if (str.equals("bold")) {
            bold = true;
          }
        } else if (fragment.startsWith("font-style:")) {
          String str = fragment.substring("font-style:".length()).trim();
          if (str.equals("italic")) {
            italic = true;
          }
        } else if (fragment.startsWith("font-size:")) {
          String str = fragment.substring("font-size:".length()).trim();
          // The units pt and px are stripped without conversion, so 12pt and 12px both give 12; a
          // result of 0 counts as no size.
          str = MyUtil.replaceAll(str, "pt", "");
          str = MyUtil.replaceAll(str, "px", "");
          fontSize = MyUtil.stringToInt(str);
          if (fontSize == 0) {
            fontSize = null;
          }
        } else if (fragment.startsWith("color:")) {
          String str = fragment.substring("color:".length()).trim();
          color = str;
        } else if (fragment.startsWith("background-color:")) {
          String str = fragment.substring("background-color:".length()).trim();
          bgColor = str;
        }
      }
    }

    int offset0 = spannableText.length();
    MyDocumentFont font = new MyDocumentFont(color, bgColor, face, bold, italic, fontSize);

    addSpanMark(font, offset0, offset0);

  } // startFont

  /**
   * Turns the newest open font marker into spans over its range: color, background color, typeface
   * and size, each only when it is given and resolves.
   */
  private void endFont() {

    int offset1 = spannableText.length();
    MySpanMark spanMark = getAndRemoveLastSpanMark(MyDocumentFont.class);
    if (spanMark != null) {
      int offset0 = spanMark.spanStart;
      if (offset0 != offset1) {
        MyDocumentFont font = (MyDocumentFont) (spanMark.span);

        if (!MyUtil.isEmpty(font.mColor)) {
          // A value such as @name is looked up as a color resource in the android package of the
          // system resources and applied through a TextAppearanceSpan; an unknown name adds
          // nothing.
          if (font.mColor.startsWith("@")) {

            Resources res = Resources.getSystem();
            String name = font.mColor.substring(1);
            int colorRes = res.getIdentifier(name, "color", "android");
            if (colorRes != 0) {
              ColorStateList colors = res.getColorStateList(colorRes);
              spannableText.setSpan(new TextAppearanceSpan(null, 0, 0, colors, null), offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }

          else {
            int c = getColorFromHtmlColor(font.mColor);
            // -1 means the value could not be resolved; OR-ing with 0xFF000000 makes the color
            // fully opaque.
            if (c != -1) {
              // getSpans returns any foreground span overlapping the range. Inner font tags close
              // first, so an inner color is already present and the outer color is laid only over
              // the parts that have none.
              int pos = offset0;
              while (pos < offset1) {
                int next = spannableText.nextSpanTransition(pos, offset1, MySpanForegroundColor.class);
                MySpanForegroundColor[] spans = (MySpanForegroundColor[])spannableText.getSpans(pos, next, MySpanForegroundColor.class);
                if (spans.length==0) {
                  spannableText.setSpan(new MySpanForegroundColor(c | 0xFF000000), pos, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                pos = next;
              }
            }
          }
        }

        if (!MyUtil.isEmpty(font.mBgColor)) {
          int c = getColorFromHtmlColor(font.mBgColor);
          if (c != -1) {
            // Background colors cover the whole range, even where inner font tags already set one.
            spannableText.setSpan(new BackgroundColorSpan(c | 0xFF000000), offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }

        if (font.mFace != null) {
          // Bold or italic StyleSpans already present that cover the entire font range set mBold
          // or mItalic when the style attribute left them null, so the typeface is created in that
          // style.
          StyleSpan stylePiV[] = (StyleSpan[])spannableText.getSpans(offset0, offset1, StyleSpan.class);          
          for (int i=0; i<stylePiV.length; i++) {
            Object spanObject = stylePiV[i];
            if (spanObject instanceof StyleSpan) {
              StyleSpan styleSpan = (StyleSpan)spanObject;
              int spanStart = spannableText.getSpanStart(spanObject);
              int spanEnd = spannableText.getSpanEnd(stylePiV[i]);
              int spanStyle = styleSpan.getStyle();
              if ((spanStyle & Typeface.BOLD) != 0 && spanStart<=offset0 && spanEnd>=offset1 && font.mBold==null) {
                font.mBold = true;
              }
              if ((spanStyle & Typeface.ITALIC) != 0 && spanStart<=offset0 && spanEnd>=offset1 && font.mItalic==null) {
                font.mItalic = true;
              }
            }
          }
          
          // getFont returns null for a family it cannot resolve when no loaded-font list exists,
          // and then no typeface span is added.
          Typeface tf = getFont(font.mFace, font.mBold, font.mItalic);
          MySpanTypeface mySpanTypeface = null;
          if (tf != null) {
            mySpanTypeface = new MySpanTypeface(tf);
          }
          if (mySpanTypeface!=null) {
            spannableText.setSpan(mySpanTypeface, offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }

        if (font.mFontSize != null) {
          // A size equal to a set document default is skipped; the true flag makes the size a dip
          // value.
          if (defaultFONTSIZE==-1 || !font.mFontSize.equals(getRealDefaultFONTSIZE())) {
            AbsoluteSizeSpan fontSizeSpan = new AbsoluteSizeSpan(font.mFontSize, true);
            spannableText.setSpan(fontSizeSpan, offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }
    }
  } // endFont

  /**
   * Stores the href, which may be null, on a marker; nothing is recorded until endA.
   */
  private void startA(MyHtmlElement aHtmlElem) {
    String href = aHtmlElem.getAttributeValue("href");
    int length0 = spannableText.length();
    MyDocumentHref spanHref = new MyDocumentHref(href);
    addSpanMark(spanHref, length0, length0);
  } // startA

  /**
   * On a non-empty range the href prefix picks a record type for mySpanV: #d, #s and #b drop two
   * characters, #OP; drops four, and http or https links keep the whole value, so #dabc gives
   * DICTREF with value abc. Every non-null href also gets a URLSpan, whether or not it was
   * recorded.
   */
  private void endA() {
    int length1 = spannableText.length();
    MySpanMark spanMark = getAndRemoveLastSpanMark(MyDocumentHref.class);
    if (spanMark != null) {
      int length0 = spanMark.spanStart;
      if (length0 != length1) {
        MyDocumentHref spanHref = (MyDocumentHref) (spanMark.span);
        if (spanHref.mHref != null) {

          if (spanHref.mHref.startsWith("#d")) {
            MySpanDocument spanDocument = new MySpanDocument();
            spanDocument.spanStart = length0;
            spanDocument.spanEndPlus1 = length1;
            spanDocument.type = "DICTREF";
            spanDocument.value = (spanHref.mHref.substring(2));
            mySpanV.add(spanDocument);
          } else if (spanHref.mHref.startsWith("#s")) {
            MySpanDocument spanDocument = new MySpanDocument();
            spanDocument.spanStart = length0;
            spanDocument.spanEndPlus1 = length1;
            spanDocument.type = "STRONG";
            spanDocument.value = (spanHref.mHref.substring(2));
            mySpanV.add(spanDocument);
          } else if (spanHref.mHref.startsWith("#b")) {
            MySpanDocument spanDocument = new MySpanDocument();
            spanDocument.spanStart = length0;
            spanDocument.spanEndPlus1 = length1;
            spanDocument.type = "BIBLEREF";
            spanDocument.value = (spanHref.mHref.substring(2));
            mySpanV.add(spanDocument);
          } else if (spanHref.mHref.startsWith("#OP;")) {
            MySpanDocument spanDocument = new MySpanDocument();
            spanDocument.spanStart = length0;
            spanDocument.spanEndPlus1 = length1;
            spanDocument.type = "OPERATION";
            spanDocument.value = (spanHref.mHref.substring(4));
            mySpanV.add(spanDocument);
          } else if (spanHref.mHref.startsWith("http://") || spanHref.mHref.startsWith("https://")) {
            MySpanDocument spanDocument = new MySpanDocument();
            spanDocument.spanStart = length0;
            spanDocument.spanEndPlus1 = length1;
            spanDocument.type = "INTERNET";
            spanDocument.value = spanHref.mHref;
            mySpanV.add(spanDocument);
          }

          URLSpan urlSpan = new URLSpan(spanHref.mHref);
          spannableText.setSpan(urlSpan, length0, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

      }
    }

  } // endA

  /**
   * Splits the name at its first semicolon, so K1;v1;K2;v2 gives key K1 and value v1;K2;v2;
   * without a semicolon both stay empty strings.
   */
  private void startNameA(MyHtmlElement aHtmlElem) {
    String name = aHtmlElem.getAttributeValue("name");
    String key = "";
    String value = "";
    int index = name.indexOf(";");
    if (index != -1) {
      key = name.substring(0, index);
      value = name.substring(index + 1);
    }
    int length0 = spannableText.length();
    MyDocumentNameHref spanNameHref = new MyDocumentNameHref(key, value);
    addSpanMark(spanNameHref, length0, length0);
  } // startNameA

  /**
   * Rejoins key and value and reads the tokens in pairs, adding one MySpanDocument per type and
   * value over the anchor text: K1;v1;K2;v2 yields (K1, v1) and (K2, v2). A trailing type with no
   * value is dropped.
   */
  private void endNameA() {
    int length1 = spannableText.length();
    MySpanMark spanMark = getAndRemoveLastSpanMark(MyDocumentNameHref.class);
    if (spanMark != null) {
      int length0 = spanMark.spanStart;
      if (length0 != length1) {
        MyDocumentNameHref spanNameHref = (MyDocumentNameHref) (spanMark.span);
        if (spanNameHref != null) {
          if (spanNameHref.key != null) {
            String str = spanNameHref.key + ";" + spanNameHref.value;
            MyVector vFragment = MyUtil.tokenize(str, ";");
            int count = vFragment.size();
            for (int i = 0; i < count; i += 2) {
              String type = (String) (vFragment.get(i));
              if ((vFragment.size() - 1) >= (i+1)) {
                String value = (String) (vFragment.get(i+1));
                MySpanDocument spanDocument = new MySpanDocument();
                spanDocument.spanStart = length0;
                spanDocument.spanEndPlus1 = length1;
                spanDocument.type = type;
                spanDocument.value = value;
                mySpanV.add(spanDocument);
              }
            }
          }
        }
      }
    }
  } // endNameA

  private void endHeader() {

    int offset1 = spannableText.length();
    MySpanMark spanMark = getAndRemoveLastSpanMark(MyDocumentHeader.class);
    if (spanMark != null) {
      int offset0 = spanMark.spanStart;
      // Trailing newlines stay out of the header span: "Title\n\n" starting at 0 gets size and
      // bold over 0..5.
      while (offset1 > offset0 && spannableText.charAt(offset1 - 1) == '\n') {
        offset1--;
      }
      if (offset0 != offset1) {
        MyDocumentHeader span = (MyDocumentHeader) (spanMark.span);
        // The level taken from the tag digit picks the relative size, and bold is always added.
        spannableText.setSpan(new RelativeSizeSpan(HEADER_SIZES[span.mLevel]), offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), offset0, offset1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

  } // endHeader

  /**
   * Names known to MyColor are tried first, in lower case; anything else is parsed as a number
   * such as #ff0000. Unparseable input gives -1, which callers read as no color.
   */
  private static int getColorFromHtmlColor(String htmlColor) {
    Integer integer = MyColor.getColor(htmlColor.toLowerCase());
    if (integer != null) {
      return integer;
    }
    try {
      return MyDocument.convertValueToInt(htmlColor, -1);
    } catch (NumberFormatException localNumberFormatException) {
      return -1;
    }
  } // getColorFromHtmlColor

  /**
   * Parses an optional minus sign, then a 0x or # hex prefix, a leading 0 for octal, or plain
   * decimal. #ff0000 gives 16711680, 0x1A gives 26, -010 gives -8 and a lone 0 gives 0. The text
   * must be non-empty, since its first character is read before any length check, and a bad digit
   * throws NumberFormatException.
   */
  public static final int convertValueToInt(CharSequence charSequence, int defValue) {
    if (null == charSequence)
      return defValue;

    String nm = charSequence.toString();

    int sign = 1;
    int index = 0;
    int len = nm.length();
    int base = 10;

    if ('-' == nm.charAt(0)) {
      sign = -1;
      index++;
    }

    if ('0' == nm.charAt(index)) {
      // check if it's hex decimal.
      if (index == len - 1)
        return 0;
      char c = nm.charAt(index + 1);

      if ('x' == c || 'X' == c) {
        index += 2;
        base = 16;
      } else {
        index++;
        base = 8;
      }
    } else if ('#' == nm.charAt(index)) {
      index++;
      base = 16;
    }
    return Integer.parseInt(nm.substring(index), base) * sign;
  }

  /**
   * Copies the defaults from an attribute set. The background falls back to the program background
   * when the set does not define it, while size and family keep their previous values when
   * undefined.
   */
  public void initDefaults(SimpleAttributeSet aAttrSet) throws Throwable {
    defaultFOREGROUND = StyleConstants.getForeground(aAttrSet);
    defaultBACKGROUND = StyleConstants.getBackground(aAttrSet);
    // if not defined, use the program background
    if (!aAttrSet.isDefined("background")) {
      defaultBACKGROUND = FontProperty.getProgramBackground();
    }
    if (aAttrSet.isDefined("size")) {
      defaultFONTSIZE = StyleConstants.getFontSize(aAttrSet);
    }
    if (aAttrSet.isDefined("family")) {
       defaultFONTNAME = StyleConstants.getFontFamily(aAttrSet);   
    }
  }
  
  public SpannableStringBuilder getSpannableText() {
    return spannableText;
  }
  
  /**
   * Replaces only the text; mySpanV keeps its records, whose offsets then refer to the new text.
   */
  public void setSpannableText(SpannableStringBuilder aSpannableText) {
    spannableText = aSpannableText;
  }

  public static Typeface getFont(String aFamily) {
    return getFont(aFamily, Typeface.NORMAL);
  }   
  
  /**
   * null flags count as false, and both flags together give BOLD|ITALIC.
   */
  public static Typeface getFont(String aFamily, Boolean aIsBold, Boolean aIsItalic) {
    Boolean isBold = false;
    Boolean isItalic = false;
    if (aIsBold!=null) isBold = aIsBold;
    if (aIsItalic!=null) isItalic = aIsItalic;
    int style = Typeface.NORMAL;
    if (isBold && isItalic) style = (Typeface.BOLD | Typeface.ITALIC);
    else if (isBold) style = Typeface.BOLD;
    else if (isItalic) style = Typeface.ITALIC;
    return getFont(aFamily, style);
  }   

  /**
   * Maps a family name to a Typeface in aStyle, deriving a styled variant with Typeface.create
   * only when aStyle is not NORMAL. A null family returns null. A bundled family whose typeface is
   * not loaded leaves tf null, so the loaded-font lookup below decides.
   */
  public static Typeface getFont(String aFamily, int aStyle) {
    if (aFamily==null) {
      return null;
    }
    
    Typeface tf = null;
    // Names are matched exactly, including case, except Ezra SIL, Sans, Serif and Monospace, which
    // ignore case.
    if ("Galatia SIL".equals(aFamily)) {
       if (AppUtil.getGreekTypeface()!=null) {
         if (aStyle==Typeface.NORMAL) tf = (AppUtil.getGreekTypeface()); 
         else tf = (Typeface.create(AppUtil.getGreekTypeface(), aStyle));
       }
    } else if ("Source Sans Pro".equals(aFamily)) {
      if (AppUtil.getSourceSansProTypeface()!=null) {
        if (aStyle==Typeface.NORMAL) tf = (AppUtil.getSourceSansProTypeface()); 
        else tf = (Typeface.create(AppUtil.getSourceSansProTypeface(), aStyle));
      }
    } else if ("Cardo".equals(aFamily)) {
      if (AppUtil.getCardoTypeface()!=null) {
        if (aStyle==Typeface.NORMAL) tf = (AppUtil.getCardoTypeface()); 
        else tf = (Typeface.create(AppUtil.getCardoTypeface(), aStyle));
      }
    } else if ("Roboto".equals(aFamily)) {
      if (AppUtil.getRobotoTypeface()!=null) {
        if (aStyle==Typeface.NORMAL) tf = (AppUtil.getRobotoTypeface()); 
        else tf = (Typeface.create(AppUtil.getRobotoTypeface(), aStyle));
      }
    } else if ("Ezra SIL".equalsIgnoreCase(aFamily)) {
       if (AppUtil.getHebrewTypeface()!=null) {
         if (aStyle==Typeface.NORMAL) tf = (AppUtil.getHebrewTypeface()); 
         else tf = (Typeface.create(AppUtil.getHebrewTypeface(), aStyle));
       }       
    } else if ("Gentium".equals(aFamily)) {
      if (AppUtil.getGentiumTypeface()!=null) {
        if (aStyle==Typeface.NORMAL) tf = (AppUtil.getGentiumTypeface()); 
        else tf = (Typeface.create(AppUtil.getGentiumTypeface(), aStyle));
      }
      
    } else if ("Sans".equalsIgnoreCase(aFamily)) {
      if (AppUtil.getSourceSansProTypeface()!=null) {
        if (aStyle==Typeface.NORMAL) tf = (AppUtil.getSourceSansProTypeface()); 
        else tf = (Typeface.create(AppUtil.getSourceSansProTypeface(), aStyle));
      } else {
        if (aStyle==Typeface.NORMAL) tf = (Typeface.SANS_SERIF); 
        else tf = (Typeface.create(Typeface.SANS_SERIF, aStyle));
      }
    } else if ("Serif".equalsIgnoreCase(aFamily)) {
      if (aStyle==Typeface.NORMAL) tf = (Typeface.SERIF);
      else tf = (Typeface.create(Typeface.SERIF, aStyle));     
    } else if ("Monospace".equalsIgnoreCase(aFamily)) {
      if (aStyle==Typeface.NORMAL) tf = (Typeface.MONOSPACE);
      else tf = (Typeface.create(Typeface.MONOSPACE, aStyle));     
      
    } else if ("System default".equals(aFamily)) {
      if (aStyle==Typeface.NORMAL) tf = Typeface.DEFAULT;
      else tf = (Typeface.create(Typeface.DEFAULT, aStyle));     
      
    } else if ("Default".equals(aFamily)) {
      if (AppUtil.getSourceSansProTypeface()!=null) {
        if (aStyle==Typeface.NORMAL) tf = (AppUtil.getSourceSansProTypeface()); 
        else tf = (Typeface.create(AppUtil.getSourceSansProTypeface(), aStyle));
      }
      
    } 
    if (tf==null && AppUtil.getFontCodeV()!=null) {
      // unknown family: look it up among the loaded fonts, else use the default typeface
      int pos = AppUtil.getFontCodeV().indexOf(aFamily);
      Typeface tmpTf = Typeface.DEFAULT;
      if (pos!=-1) {
        tmpTf = (Typeface)AppUtil.getFontV().get(pos);
      } 
      if (aStyle==Typeface.NORMAL) return tmpTf;
      return Typeface.create(tmpTf, aStyle);
    }
    return tf;
  }
  
  /**
   * Maps one attribute to a span, or to null when none is needed: booleans only when true; family,
   * size and colors only when they differ from a set default; LeftIndent only when non-zero. Keys
   * are compared with ==, so each must be the same String instance as the literal. Unknown keys
   * become a MySpanDocument with no range, which the caller fills in.
   */
  private Object createSpan(String aKey, Object aValue) throws Throwable {
    
      if (aKey == "family") {
        String family = (String) aValue;
        // A family equal to defaultFONTNAME gives no span, and neither does one getFont cannot
        // resolve.
        if (defaultFONTNAME==null || (defaultFONTNAME!=null && !defaultFONTNAME.equals(family))) {
          Typeface tf = getFont(family);
          if (tf != null) {
            return new MySpanTypeface(tf);
          }
        }
      } else if (aKey == "size") {
        // With default 20, size 20 gives null and 24 gives a 24-dip span; with no default set,
        // every size gives a span.
        if (defaultFONTSIZE==-1 || !((Integer) aValue).equals(getRealDefaultFONTSIZE())) {
          return new AbsoluteSizeSpan(((Integer) aValue).intValue(), true);
        }
      } else if (aKey == "bold") {
        Boolean boo = (Boolean) aValue;
        if (boo) {
          return new StyleSpan(Typeface.BOLD);
        }
      } else if (aKey == "italic") {
        Boolean boo = (Boolean) aValue;
        if (boo) {
          return new StyleSpan(Typeface.ITALIC);
        }
      } else if (aKey == "underline") {
        Boolean boo = (Boolean) aValue;
        if (boo) {
          return new UnderlineSpan();
        }
      } else if (aKey == "superscript") {
        Boolean boo = (Boolean) aValue;
        if (boo) {
          return new SuperscriptSpan();
        }
      } else if (aKey == "foreground") {
        if (defaultFOREGROUND==-1 || !defaultFOREGROUND.equals(aValue)) {
          return new MySpanForegroundColor(((Integer) aValue).intValue());          
        }
      } else if (aKey == "background") {
        if (defaultBACKGROUND==-1 || !defaultBACKGROUND.equals(aValue)) {
          return new BackgroundColorSpan(((Integer) aValue).intValue());
        }
      } else if (aKey == "icon") {
        // The value is a drawable resource id, and the bitmap comes from getImageBitmap scaled to
        // the program font size.
        int resId = (Integer) aValue;
        Bitmap bmp = getImageBitmap(resId);
        return new MySpanImage(bmp, 1);
      } else if (aKey == "SpaceAbove" || aKey == "SpaceBelow") {
        // paragraph spacing is handled by setAttributeSetSpan
      } else if (aKey == "LeftIndent") {
        int val = ((Number)aValue).intValue();
        if (val!=0) {
          return new MySpanLeftIndent(val);
        }
      } else if (aKey == "Alignment") {
        int val = ((Number)aValue).intValue();
        // Alignment codes are 0 normal, 1 center and 2 opposite; any other code gives no span.
        if (val==1) {
          return new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        } else if (val==0) {
          return new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
        } else if (val==2) {
          return new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
        }
      } else {
        MySpanDocument spanObj = new MySpanDocument();
        spanObj.type = aKey;
        spanObj.value = aValue;
        return spanObj;
      }

    return null;
    
  } // createSpan

  /**
   * Cache of scaled icon bitmaps keyed by resource id, shared by all documents and dropped
   * whenever the program font size changes.
   */
  private static int bitmapFontSize = 0;
  private static MyHashMap bitmapHashMap = new MyHashMap();

  private static Bitmap getImageBitmap(int aImageId) throws Throwable {
    if (bitmapFontSize != FontProperty.getProgramFontSize()) {
      bitmapFontSize = FontProperty.getProgramFontSize();
      bitmapHashMap = new MyHashMap();
    }
    Bitmap bitmap = (Bitmap) bitmapHashMap.get(aImageId);
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeResource(AppUtil.mainAppContext.getResources(), aImageId);
      // Icons are scaled by the font size divided by 20, so size 30 gives 1.5 times the resource
      // bitmap.
      bitmap = SpecUtil.getScaledBitmap(bitmap, ((float)bitmapFontSize) / 20f);  
      bitmapHashMap.put(aImageId, bitmap);
    }
    return bitmap;
  } // getImageBitmap

  public void setAttributeSetSpan(SimpleAttributeSet aAttrSet, int aOffsetFrom, int aOffsetTo) throws Throwable {
    setAttributeSetSpan(aAttrSet, aOffsetFrom, aOffsetTo, false);
  }
  
  /**
   * Lays every attribute of aAttrSet over the range; an empty text gets nothing. A family other
   * than the default is applied first as a typeface span. With withFontSetBeforeWhichIOverride,
   * that typeface also carries bold and italic, and it falls back to the real default family when
   * only a style is given. Each attribute then goes through createSpan: MySpanDocument results go
   * to mySpanV with this range, and others become spans on the text.
   */
  public void setAttributeSetSpan(SimpleAttributeSet aAttrSet, int aOffsetFrom, int aOffsetTo, boolean withFontSetBeforeWhichIOverride) throws Throwable {

    // normalize the range so that from <= to
    if (aOffsetFrom>aOffsetTo) {
      int h = aOffsetTo; 
      aOffsetTo = aOffsetFrom;
      aOffsetFrom = h;
    }

    // Both ends are clamped to the text length, so a range past the end shrinks to what exists.
    int localLength = spannableText.length();
    if (localLength!=0) {
      if (aOffsetFrom > localLength) {
        aOffsetFrom = localLength;
      }
      if (aOffsetTo > localLength) {
        aOffsetTo = localLength;
      }
      String aFamilyStr = (String) aAttrSet.getAttribute("family");
      // A family equal to a set default name is dropped, so no typeface span repeats the default.
      if (defaultFONTNAME!=null && (defaultFONTNAME==null || (defaultFONTNAME!=null && defaultFONTNAME.equals(aFamilyStr)))) {
        aFamilyStr = null;
      }
      Boolean aBold = (Boolean) aAttrSet.getAttribute("bold");
      if (aBold==null) aBold = false;
      Boolean aItalic = (Boolean) aAttrSet.getAttribute("italic");
      if (aItalic==null) aItalic = false;

      if (withFontSetBeforeWhichIOverride) {
        if (aFamilyStr != null || aBold || aItalic) {
          if (aFamilyStr==null) {
            aFamilyStr = getRealDefaultFONTNANE();
          }
          Typeface tf = getFont(aFamilyStr, aBold, aItalic);
          if (tf!=null) {
            MySpanTypeface spanTypeface = new MySpanTypeface(tf);
            spannableText.setSpan(spanTypeface, aOffsetFrom, aOffsetTo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      } else {
        if (aFamilyStr != null) {
          Typeface tf = getFont(aFamilyStr);
          if (tf != null) {
            MySpanTypeface spanTypeface = new MySpanTypeface(tf);
            spannableText.setSpan(spanTypeface, aOffsetFrom, aOffsetTo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }

      Enumeration names = aAttrSet.getAttributeNames();
      while (names.hasMoreElements()) {
        String key = (String) names.nextElement();
        Object value = aAttrSet.getAttribute(key);
        
        boolean isOK = true;
        // Once a typeface span for the family is laid, the family key is skipped so createSpan
        // does not add a second one.
        if (aFamilyStr != null && key == "family") {
          isOK = false;
        }
        
        Object certSpan = null;
        if (isOK) {
          certSpan = createSpan(key, value);          
        }
        if (certSpan != null) {
          if (certSpan instanceof MySpanDocument) {
            MySpanDocument certSpanDoumentSpan = (MySpanDocument)certSpan;

            certSpanDoumentSpan.spanStart = (aOffsetFrom);
            certSpanDoumentSpan.spanEndPlus1 = (aOffsetTo);
            mySpanV.add(certSpanDoumentSpan);
          } else {
            spannableText.setSpan(certSpan, aOffsetFrom, aOffsetTo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        } else {
          if (key == "SpaceAbove") {
            int valInt = ((Number) (aAttrSet.getAttribute(key))).intValue();
            if (valInt>15) {
              int size26_20 = ((Number) (aAttrSet.getAttribute("size"))).intValue();
            }
          } else if (key == "SpaceBelow") {
            // A SpaceBelow over 15 with a positive size appends a newline at the end of the text,
            // outside the range just styled.
            int valInt = ((Number) (aAttrSet.getAttribute(key))).intValue();
            if (valInt>15) {
              int size26_20 = ((Number) (aAttrSet.getAttribute("size"))).intValue();
              if (size26_20>0) {
                addLineEnd();
              }
            }
          }
        }
      }
    }
  } // setAttributeSetSpan

  /**
   * For each attribute, builds a probe span through createSpan and trims spans of the same kind
   * out of the range. A span inside the range is removed, and one crossing a single end is cut
   * back to the range edge. One spanning both ends is split, so a bold span over 0..10 with range
   * 3..6 becomes 0..3 plus a new copy over 6..10. The span list is read once, before any change.
   */
  public void removeAttributeSetSpan(SimpleAttributeSet aAttrSet, int aOffsetFrom, int aOffsetTo) throws Throwable {
    
    // normalize the range so that from <= to
    if (aOffsetFrom>aOffsetTo) {
      int h = aOffsetTo; 
      aOffsetTo = aOffsetFrom;
      aOffsetFrom = h;
    }
    
    Object[] spiV = spannableText.getSpans(aOffsetFrom, aOffsetTo, Object.class);
    
    Enumeration names = aAttrSet.getAttributeNames();
    while (names.hasMoreElements()) {
      String key = (String) names.nextElement();
      Object value = aAttrSet.getAttribute(key);
      
      // Booleans are forced to true and colors to the default plus one, so createSpan returns a
      // probe for these keys whatever their value in the set.
      if (key == "bold") {
        value = (Boolean) true;
      } else if (key == "italic") {
        value = (Boolean) true;
      } else if (key == "underline") {
        value = (Boolean) true;
      } else if (key == "superscript") {
        value = (Boolean) true;
      } else if (key == "foreground") {
        value = (Integer) (defaultFOREGROUND+1);
      } else if (key == "background") {
        value = (Integer) (defaultBACKGROUND+1);
      }
      
      Object certSpan = null;
      certSpan = createSpan(key, value);          
      // Keys with no probe, such as a family equal to the default or a size equal to a set
      // default, remove nothing; keys that only produce records are skipped too.
      if (certSpan == null) {
        continue;
      } else if (certSpan instanceof MySpanDocument) {
        continue;
      }

      for (int i=0; i<spiV.length; i++) {
        Object spanObji = spiV[i];
        boolean isSame = false;
        if (certSpan instanceof MySpanTypeface && spanObji instanceof MySpanTypeface) {
          isSame = true;
        } else if (certSpan instanceof StyleSpan && spanObji instanceof StyleSpan) {
          // Bold and italic are told apart by their style value, so removing bold leaves an italic
          // span in place.
          isSame = ((StyleSpan)certSpan).getStyle() == ((StyleSpan)spanObji).getStyle();
        } else if (certSpan instanceof UnderlineSpan && spanObji instanceof UnderlineSpan) {
          isSame = true;
        } else if (certSpan instanceof SuperscriptSpan && spanObji instanceof SuperscriptSpan) {
          isSame = true;
        } else if (certSpan instanceof ForegroundColorSpan && spanObji instanceof ForegroundColorSpan) {
          isSame = true;
        } else if (certSpan instanceof BackgroundColorSpan && spanObji instanceof BackgroundColorSpan) {
          isSame = true;
        } else if (certSpan instanceof AbsoluteSizeSpan && spanObji instanceof AbsoluteSizeSpan) {
          isSame = true;
        }
        if (isSame) {
          int offset0 = spannableText.getSpanStart(spanObji);
          int offset1 = spannableText.getSpanEnd(spanObji);
          if (offset0<aOffsetFrom) offset0 = aOffsetFrom;
          if (offset1>aOffsetTo) offset1 = aOffsetTo;
          if (offset0<=offset1) {
            int spanStart = spannableText.getSpanStart(spanObji);
            int spanEnd = spannableText.getSpanEnd(spanObji);
            // span lies completely inside the range
            if (spanStart >= aOffsetFrom && spanEnd <= aOffsetTo) {
              spannableText.removeSpan(spanObji);  
            } else if( (spanStart >= aOffsetFrom && spanEnd > aOffsetTo) || (spanStart < aOffsetFrom && spanEnd <= aOffsetTo)) {
              if (spanStart >= aOffsetFrom && spanEnd > aOffsetTo) {
                spanStart = aOffsetTo;
              } else {
                spanEnd = aOffsetFrom;
              }
              //just change span beginning or end
              spannableText.removeSpan(spanObji);
              spannableText.setSpan(spanObji, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
              //we have to split the original span
              int spanEnd2 = spannableText.getSpanEnd(spanObji);
              spannableText.removeSpan(spanObji);
              spannableText.setSpan(spanObji, spanStart, aOffsetFrom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              Object spanClone = null;
              // The right part needs its own span object, because re-setting the same object in a
              // Spannable moves it; MySpanTypeface is cloned, and the others are rebuilt from
              // their values.
              if (spanObji instanceof MySpanTypeface) {
                spanClone = (Object)((MySpanTypeface)spanObji).clone();
              } else if (spanObji instanceof StyleSpan) {
                StyleSpan styleSpan = (StyleSpan)spanObji;
                spanClone = new StyleSpan(styleSpan.getStyle());
              } else if (spanObji instanceof UnderlineSpan) {
                spanClone = new UnderlineSpan();
              } else if (spanObji instanceof SuperscriptSpan) {
                spanClone = new SuperscriptSpan();
              } else if (spanObji instanceof ForegroundColorSpan) {
                spanClone = new MySpanForegroundColor(((ForegroundColorSpan)spanObji).getForegroundColor());
              } else if (spanObji instanceof BackgroundColorSpan) {
                spanClone = new BackgroundColorSpan(((BackgroundColorSpan)spanObji).getBackgroundColor());
              } else if (spanObji instanceof AbsoluteSizeSpan) {
                AbsoluteSizeSpan sizeSpan = (AbsoluteSizeSpan)spanObji;
                spanClone = new AbsoluteSizeSpan(sizeSpan.getSize(), sizeSpan.getDip());
              }
              spannableText.setSpan(spanClone, aOffsetTo, spanEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
        }
      }
    }
    
  } // removeAttributeSetSpan
  
} // MyDocument
