/*
 * Builds HTML text in the shared htmlSB from text pieces paired with attribute sets, and can
 * record those pieces in htmlTagV so they can be replayed later. The instance addHtml may record
 * each piece, then appends it either unchanged or wrapped by the static addHtml, and sets the
 * paragraph flags when the piece is exactly "<p>" or "</p>". generateHtmlByHtmlTags clears htmlSB
 * and replays the recorded vector, so pieces must be recorded first. splitTextAtLineFeed stands
 * apart and breaks text into a vector of lines.
 */
package com.zalmelin.textstyle;

import com.zalmelin.search.MySearchKey;
import com.zalmelin.search.MySearching;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBibleDictTextFormatParent {
	public MyDocument doc;
	/**
	 * When true, recorded pieces are stored as given; otherwise they pass through
	 * convertHTMLToPlain before being stored.
	 */
	public boolean toDoc=false;

	public boolean includeCharacterFormatting=true; /* fontName, fontStyle, fontSize... */
	public boolean includeA=true;
	public boolean includeFontSize=true;
	public boolean includeFontColor=true;
	public boolean generateHtmlTagVector=false;
	protected MySearching searching;
	protected MySearchKey [] keysArray;
	public MyVector htmlTagV; /* Vector <MyTextFormatHtmlTag> */


	public StringBuilder htmlSB;
	public boolean isAnyHtmlParagraph=false;
	public boolean isInHtmlParagraph=false;
	public SimpleAttributeSet lastHtmlParapraphASet;


	/**
	 * Recording is switched off during the loop so that replayed pieces are not appended to the
	 * vector being iterated. Afterwards recording is left on, whatever it was before. Each piece
	 * is replayed with a null default font set.
	 */
	public void generateHtmlByHtmlTags(boolean plainToHtml) throws Throwable {
		MyTextFormatHtmlTag currHtmlTag;
		generateHtmlTagVector=false;
		htmlSB = new StringBuilder();
		for (int i=0;i<htmlTagV.size();i++) {
			currHtmlTag=(MyTextFormatHtmlTag)htmlTagV.get(i);
			addHtml(currHtmlTag.str,currHtmlTag.aSet,null, plainToHtml);
		}
		generateHtmlTagVector=true;
	}


	public void addHtml (String s, SimpleAttributeSet lastHtmlParapraphASet, SimpleAttributeSet defaultFontASet ) throws Throwable {
		addHtml (s, lastHtmlParapraphASet, defaultFontASet, true);
	}


	/**
	 * htmlSB must be non-null before this is called, because both branches append to it.
	 */
	public void addHtml (String s, SimpleAttributeSet lastHtmlParapraphASet, SimpleAttributeSet defaultFontASet, boolean plainToHtml ) throws Throwable {
		if (generateHtmlTagVector) {
			if (htmlTagV==null) htmlTagV=new MyVector();
			htmlTagV.add(new MyTextFormatHtmlTag(toDoc ? s : MyUtil.convertHTMLToPlain(s),lastHtmlParapraphASet));
		} 

		String currHtmlTag=s;
		if (!includeCharacterFormatting) htmlSB.append(currHtmlTag);
		else {
			// Please change this method if SimpleAttributeSet was changed!
			addHtml(htmlSB,currHtmlTag,lastHtmlParapraphASet,defaultFontASet, plainToHtml, includeA, includeFontSize, includeFontColor);

		}

		// The paragraph check uses the original piece, not the HTML-converted text.
		if ("<p>".equals(currHtmlTag)) {
			isAnyHtmlParagraph=true;
			isInHtmlParagraph=true;
			this.lastHtmlParapraphASet=lastHtmlParapraphASet;
		} else if ("</p>".equals(currHtmlTag)) {
			isInHtmlParagraph=false;
		}
	}


	public static void addHtml (StringBuilder sb, String s, SimpleAttributeSet lastHtmlParapraphASet, SimpleAttributeSet defaultFontASet, boolean plainToHtml, boolean includeA, boolean includeFontSize, boolean includeFontColor ) throws Throwable {
		// With no attribute set, the piece is appended as given and plainToHtml is ignored.
		if (lastHtmlParapraphASet==null) {
			sb.append(s);
			return;
		}
		String currHtmlTag=s;
		SimpleAttributeSet currAS;

		// Conversion happens before the bare-tag check, so that check sees the converted text.
		if (plainToHtml) currHtmlTag = MyUtil.convertPlainToHTML(currHtmlTag);

		// a single bare tag is appended unchanged
		if ( (currHtmlTag!=null) && currHtmlTag.startsWith("<") && currHtmlTag.endsWith(">") && (currHtmlTag.indexOf(">")==currHtmlTag.length()-1) ) {

			sb.append(currHtmlTag);

		} else {
			currAS=lastHtmlParapraphASet;

			MyHtmlAttributeSetParser currHtmlFormat;
			currHtmlFormat=new MyHtmlAttributeSetParser();

			currHtmlFormat.defaultFontASet=defaultFontASet;

			currHtmlFormat.includeA=includeA;
			currHtmlFormat.includeFontSize=includeFontSize;
			currHtmlFormat.includeFontColor=includeFontColor;

			currHtmlFormat.parse(currAS);


			// A paragraph opener is replaced by the parser's paragraph-start markup when it is
			// non-empty. Any other text is wrapped between the parser's start and end markup.
			if ("<p>".equals(currHtmlTag)) {
				String startParagraphHtml=currHtmlFormat.startParagraphHtmlSB.toString();
				if (startParagraphHtml.length()!=0) {
					sb.append(startParagraphHtml);
				} else {
					sb.append(currHtmlTag);
				}
			} else {
				sb.append(currHtmlFormat.startHtmlSB);
				sb.append(currHtmlTag);
				sb.append(currHtmlFormat.endHtmlSB);
			}
		}

	}




	/**
	 * Passes plainToHtml as false and enables all three include options, so s is used as
	 * already-HTML text.
	 */
	public static String attributedStringToHtml(String s, SimpleAttributeSet lastHtmlParapraphASet, SimpleAttributeSet defaultFontASet) throws Throwable {
		StringBuilder sb= new StringBuilder();
		addHtml (sb, s, lastHtmlParapraphASet, defaultFontASet, false, true, true, true);
		return sb.toString();
	}



	public MyVector splitTextAtLineFeed(String text) {
		MyVector linesV;
		// normalize HTML line breaks to "\n"
		text=MyUtil.replaceAll(text,"<br>","\n");
		text=MyUtil.replaceAll(text,"<br/>","\n");
		text=MyUtil.replaceAll(text,"<br />","\n");

		// For example, "a<br>b\r\nc" becomes "a\nb\r\nc" and splits into three lines. The trailing
		// carriage return is then removed, which gives "a", "b" and "c".
		linesV=MyUtil.tokenizeWithDelims(text, "\n", false);
		if (linesV.size()==1) {
			// no "\n" found: split at carriage returns instead
			linesV=MyUtil.tokenizeWithDelims(text, "\r", false);
		}
		String currLine;
		// strip remaining carriage returns from each line
		for (int i=linesV.size()-1;i>=0;i--) {
			currLine=(String)(linesV.get(i));
			if (currLine.indexOf("\r")!=-1) {
				currLine=MyUtil.replaceAll(currLine,"\r","");
				linesV.set(i, currLine);
			}
		}
		return linesV;
	}


}
