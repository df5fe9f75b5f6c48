/*
 * Converts one text attribute set into opening and closing HTML fragments. parse first resets all
 * eight output fields, then walks the attribute names to gather font, color, paragraph and
 * link-style values. It drops font values equal to those in defaultFontASet and builds tags from
 * what remains. After any <hr>, inline tags come out in a fixed order: name anchor, font, span,
 * sup, b, i, u. The string builders hold these tags joined, while the vectors hold one entry per
 * tag, and paragraph tags go to separate builders and vectors. The include flags, set before
 * parse, control whether link data, font sizes and colors are written.
 */
package com.zalmelin.textstyle;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Enumeration;

public class MyHtmlAttributeSetParser {
	/**
	 * Baseline font attributes: a foreground, background, family or size equal to the value here
	 * is not written out. When this is null, nothing is suppressed.
	 */
	public SimpleAttributeSet defaultFontASet = null;
	/**
	 * When false, the VERSENAME through OPERATION values are not gathered into the name anchor.
	 */
	public boolean includeA = true;
	/**
	 * When false, the font size is left out of the font tag.
	 */
	public boolean includeFontSize = true;
	/**
	 * When false, neither text color nor background color is written, so no span tag is built
	 * either.
	 */
	public boolean includeFontColor = true;
	
	/**
	 * Holds the paragraph <p> opening tag, or stays empty when no paragraph attribute was found;
	 * endParagraphHtmlSB holds the matching </p>.
	 */
	public StringBuilder startParagraphHtmlSB;
	public StringBuilder endParagraphHtmlSB;
	/**
	 * Inline opening tags joined in emission order. endHtmlSB holds the closing tags already in
	 * reverse order, so start plus text plus end nests correctly.
	 */
	public StringBuilder startHtmlSB;
	public StringBuilder endHtmlSB;
	public MyVector startParagraphHtmlV;
	public MyVector endParagraphHtmlV;
	/**
	 * One entry per inline tag. Entry i of endHtmlV closes entry i of startHtmlV, in the same
	 * order rather than reversed. An <hr> is paired with an empty string.
	 */
	public MyVector startHtmlV;
	public MyVector endHtmlV;
	public MyHtmlAttributeSetParser() {
	}
	
	/**
	 * Rebuilds every output on each call, so the results of an earlier call are discarded; a null
	 * set leaves all outputs empty.
	 */
	public void parse( SimpleAttributeSet attributeSet ) throws Throwable {
		startHtmlSB = new StringBuilder();
		endHtmlSB = new StringBuilder();
		startParagraphHtmlSB = new StringBuilder();
		endParagraphHtmlSB = new StringBuilder();
		startHtmlV = new MyVector(4);
		endHtmlV = new MyVector(4);
		startParagraphHtmlV = new MyVector(1);
		endParagraphHtmlV = new MyVector(1);
		
		if ( attributeSet == null ) {
			return;
		}
		// In the collected values, null, 0 or false means the attribute was absent.
		Integer fontForeground = null; 
		Integer fontBackground = null;
		String fontFamily = null;
		int fontSize = 0;
		String paragraphAlign = null;
		Object paragraphSpaceAbove = null;
		Object paragraphSpaceBelow = null;
		Object paragraphLeftIndent = null;
		Object paragraphRightIndent = null;
		boolean bFontBold = false;
		boolean bFontItalic = false;
		boolean bFontUnderline = false;
		boolean bFontSup = false;
		Object aVersename = null;
		Object aCmtref = null;
		Object aBible = null;
		Object aWordid = null;
		Object aWordstartpos = null;
		Object aDictstart = null;
		Object aStrong = null;
		Object aDictref = null;
		Object aMorph = null;
		Object aFootnote = null;
		Object aInternet = null;
		Object aBibleref = null;
		Object aBiblerefextended = null;
		Object aSourceobj = null;
		Object aPrevious = null;
		Object aNext = null;
		Object aPreviouschapter = null;
		Object aNextchapter = null;
		Object aCrossrefopen = null;
		Object aOperation = null;
		Enumeration<?> enu = attributeSet.getAttributeNames();
		if ( enu.hasMoreElements() ) {
			while (enu.hasMoreElements()) {
				Object key = enu.nextElement();
				Object attr = attributeSet.getAttribute(key);
				// The keys name, LineSpacing and icon are recognized but produce nothing.
				if ( key == "name" ) {
				}
				else if ( key == "family" ) {
					fontFamily = (String) attr;
				}
				else if ( key == "size" ) {
					fontSize = (Integer) attr;
				}
				else if ( key == "bold" ) {
					bFontBold = (Boolean) attr;
				}
				else if ( key == "italic" ) {
					bFontItalic = (Boolean) attr;
				}
				else if ( key == "underline" ) {
					bFontUnderline = (Boolean) attr;
				}
				else if ( key == "superscript" ) {
					bFontSup = (Boolean) attr;
				}
				else if ( key == "foreground" ) {
					fontForeground = (Integer) attr;
				}
				else if ( key == "background" ) {
					fontBackground = (Integer) attr;
				}
				else if ( key == "LineSpacing" ) {
				}
				else if ( key == "Alignment" ) {
					// Alignment codes are 0 for left, 1 for center and 2 for right. Any other
					// value, or a value that is not an Integer, leaves no align.
					if ( attr instanceof Integer ) {
						int align = (Integer) attr;
						if ( align == 0 ) {
							paragraphAlign = "left";
						}
						else if ( align == 2 ) {
							paragraphAlign = "right";
						}
						else if ( align == 1 ) {
							paragraphAlign = "center";
						}
					}
				}
				else if ( key == "SpaceAbove" ) {
					paragraphSpaceAbove = attr;
				}
				else if ( key == "SpaceBelow" ) {
					paragraphSpaceBelow = attr;
				}
				else if ( key == "FirstLineIndent" ) {
					// not rendered
				}
				else if ( key == "LeftIndent" ) {
					paragraphLeftIndent = attr;
				}
				else if ( key == "RightIndent" ) {
					paragraphRightIndent = attr;
				}
				else if ( key == "icon" ) {
				}
				else if ( key.equals("VERSENAME") ) {
					// Link-style values are kept as they are; their type is checked only when the
					// anchor is built.
					aVersename = attr;
				}
				else if ( key.equals("CMTREF") ) {
					aCmtref = attr;
				}
				else if ( key.equals("BIBLE") ) {
					aBible = attr;
				}
				else if ( key.equals("WORDID") ) {
					aWordid = attr;
				}
				else if ( key.equals("WORDSTARTPOS") ) {
					aWordstartpos = attr;
				}
				else if ( key.equals("DICTSTART") ) {
					aDictstart = attr;
				}
				else if ( key.equals("STRONG") ) {
					aStrong = attr;
				}
				else if ( key.equals("MORPH") ) {
					aMorph = attr;
				}
				else if ( key.equals("DICTREF") ) {
					aDictref = attr;
				}
				else if ( key.equals("FOOTNOTE") ) {
					aFootnote = attr;
				}
				else if ( key.equals("INTERNET") ) {
					aInternet = attr;
				}
				else if ( key.equals("BIBLEREF") ) {
					aBibleref = attr;
				}
				else if ( key.equals("BIBLEREFEXTENDED") ) {
					aBiblerefextended = attr;
				}
				else if ( key.equals("SOURCEOBJ") ) {
					aSourceobj = attr;
				}
				else if ( key.equals("PREVIOUS") ) {
					aPrevious = attr;
				}
				else if ( key.equals("NEXT") ) {
					aNext = attr;
				}
				else if ( key.equals("PREVIOUSCHAPTER") ) {
					aPreviouschapter = attr;
				}
				else if ( key.equals("NEXTCHAPTER") ) {
					aNextchapter = attr;
				}
				else if ( key.equals("CROSSREFOPEN") ) {
					aCrossrefopen = attr;
				}
				else if ( key.equals("OPERATION") ) {
					aOperation = attr;
				}
				else if ( key.toString().equalsIgnoreCase("b") ) {
					// The keys b, i, u and sup, in any case, set their flag whatever their value.
					bFontBold = true;
				}
				else if ( key.toString().equalsIgnoreCase("i") ) {
					bFontItalic = true;
				}
				else if ( key.toString().equalsIgnoreCase("u") ) {
					bFontUnderline = true;
				}
				else if ( key.toString().equalsIgnoreCase("sup") ) {
					bFontSup = true;
				}
				else if ( key.equals("$ename") ) {
					// ignored
				}
				else if ( key.equals("CR") ) {
					// ignored
				}
				else {
					// Unrecognized keys are printed with their class and otherwise skipped. An hr
					// key also lands here before it is handled below.
					MyUtil.println(" attrName:" + key + "  " + key.getClass());
				}
				// This check runs for every key, outside the chain above. Each hr key emits <hr>
				// at once, ahead of the tags built after the loop, with an empty closing entry
				// that keeps the vectors aligned; endHtmlSB gets nothing.
				if ( key.toString().equalsIgnoreCase("hr") ) {
					startHtmlSB.append("<hr>");
					startHtmlV.add("<hr>");
					endHtmlV.add("");
				}
			}
		}
		else {
			// With no attribute names, every collected value keeps its absent state, so only empty
			// outputs result.
			paragraphAlign = null;
			paragraphSpaceAbove = null;
			paragraphSpaceBelow = null;
			paragraphLeftIndent = null;
			paragraphRightIndent = null;
			fontFamily = null;
			fontSize = 0;
			bFontBold = false;
			bFontItalic = false;
			bFontUnderline = false;
			bFontSup = false;
			fontForeground = null;
			fontBackground = null;
			
			aVersename = null;
			aCmtref = null;
			aBible = null;
			aWordid = null;
			aWordstartpos = null;
			aDictstart = null;
			aStrong = null;
			aDictref = null;
			aMorph = null;
			aFootnote = null;
			aInternet = null;
			aBibleref = null;
			aBiblerefextended = null;
			aSourceobj = null;
			aPrevious = null;
			aNext = null;
			aPreviouschapter = null;
			aNextchapter = null;
			aCrossrefopen = null;
			aOperation = null;
		}

		// if exists in defaultFontASet then do not include it in html 
		if ( fontForeground != null ) {
			// A foreground equal, by MyUtil.colorsEqual, to the default's foreground becomes null,
			// and no color is written.
			if ( defaultFontASet != null && defaultFontASet.isDefined("foreground") ) {
				Integer foregroundDefaultFontASet = StyleConstants.getForeground(defaultFontASet);
				if ( foregroundDefaultFontASet != null && MyUtil.colorsEqual(fontForeground, foregroundDefaultFontASet) ) {
					fontForeground = null;
				}
			}
		}
		if ( fontBackground != null ) {
			if ( defaultFontASet != null && defaultFontASet.isDefined("background") ) {
				Integer foregroundDefaultFontASet = StyleConstants.getBackground(defaultFontASet);
				if ( foregroundDefaultFontASet != null && MyUtil.colorsEqual(fontBackground, foregroundDefaultFontASet) ) {
					fontBackground = null;
				}
			}
		}
		if ( !MyUtil.isEmpty(fontFamily) ) {
			if ( defaultFontASet != null && defaultFontASet.isDefined("family") ) {
				String fontFamilyDefaultFontASet = StyleConstants.getFontFamily(defaultFontASet);
				if ( !MyUtil.isEmpty(fontFamilyDefaultFontASet) && fontFamily.equalsIgnoreCase(fontFamilyDefaultFontASet) ) {
					// A family that matches the default, ignoring case, becomes empty.
					fontFamily = "";
				}
			}
		}
		if ( fontSize > 0 ) {
			if ( defaultFontASet != null && defaultFontASet.isDefined("size") ) {
				int fontSizeDefaultFontASet = StyleConstants.getFontSize(defaultFontASet);
				// Example: size 12 with a default of 12 becomes 0 and no size is written, while
				// size 14 stays.
				if ( fontSizeDefaultFontASet > 0 && fontSize == fontSizeDefaultFontASet ) {
					fontSize = 0;
				}
			}
		}
		
		String fontHtmlAttr  = "";
		boolean nonDefaultFontUsed = false;
		// Example: family Arial with size 14 gives face="Arial" style="font-size: 14pt". The font
		// tag is flagged whenever a family or size survives, even when includeFontSize keeps the
		// size out.
		if ( !MyUtil.isEmpty(fontFamily) || fontSize > 0 ) {
			if ( !MyUtil.isEmpty(fontFamily) ) {
				fontHtmlAttr += " face=\"" + fontFamily;
				fontHtmlAttr += "\"";
			}
			if ( includeFontSize && fontSize > 0 ) {
				fontHtmlAttr += " style=\"font-size: " + fontSize + "pt";
				fontHtmlAttr += "\"";
			}
			fontHtmlAttr += "";
			nonDefaultFontUsed = true; 
		}
		String textColor = "";
		// A color is written as hex only when SpecUtil.getBaseColor returns a nonzero value for
		// it.
		if ( includeFontColor && fontForeground != null && SpecUtil.getBaseColor(fontForeground) != 0 ) {
			textColor = " color=\"" + MyColor.getColorHexString(fontForeground) + "\"";
			nonDefaultFontUsed = true; 
		}
		String textBackground = "";
		String textBackgroundStyle = "";
		boolean usedBgColor = false;
		// A background is written twice: as bgcolor on the font tag and as a background-color
		// style on a separate span.
		if ( includeFontColor && fontBackground != null && SpecUtil.getBaseColor(fontBackground) != 0 ) {
			textBackground = " bgcolor=\"" + MyColor.getColorHexString(fontBackground) + "\"";
			textBackgroundStyle = " style=\"background-color: " + MyColor.getColorHexString(fontBackground) + "\"";
			usedBgColor = true;
			nonDefaultFontUsed = true; 
		}
		String aAttrUsedByMyRichTextPane = "";
		// Each present value adds KEY;value, with ";" between pairs, in this fixed order rather
		// than enumeration order. Example: VERSENAME "a" with WORDID 7 gives VERSENAME;a;WORDID;7.
		// WORDID and WORDSTARTPOS must be Integer and the rest String; values of other types are
		// skipped.
		if ( includeA ) {
			if ( aVersename != null && aVersename instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "VERSENAME" + ";" + aVersename;
			}
			if ( aCmtref != null && aCmtref instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "CMTREF" + ";" + aCmtref;
			}
			if ( aBible != null && aBible instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "BIBLE" + ";" + aBible;
			}
			if ( aWordid != null && aWordid instanceof Integer ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "WORDID" + ";" + aWordid;
			}
			if ( aWordstartpos != null && aWordstartpos instanceof Integer ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "WORDSTARTPOS" + ";" + aWordstartpos;
			}
			if ( aDictstart != null && aDictstart instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "DICTSTART" + ";" + aDictstart;
			}
			if ( aStrong != null && aStrong instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "STRONG" + ";" + aStrong;
			}
			if ( aDictref != null && aDictref instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "DICTREF" + ";" + aDictref;
			}
			if ( aMorph != null && aMorph instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "MORPH" + ";" + aMorph;
			}
			if ( aFootnote != null && aFootnote instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "FOOTNOTE" + ";" + aFootnote;
			}
			if ( aInternet != null && aInternet instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "INTERNET" + ";" + aInternet;
			}
			if ( aBibleref != null && aBibleref instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "BIBLEREF" + ";" + aBibleref;
			}
			if ( aBiblerefextended != null && aBiblerefextended instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "BIBLEREFEXTENDED" + ";" + aBiblerefextended;
			}
			if ( aSourceobj != null && aSourceobj instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "SOURCEOBJ" + ";" + aSourceobj;
			}
			if ( aPrevious != null && aPrevious instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "PREVIOUS" + ";" + aPrevious;
			}
			if ( aNext != null && aNext instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "NEXT" + ";" + aNext;
			}
			if ( aPreviouschapter != null && aPreviouschapter instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "PREVIOUSCHAPTER" + ";" + aPreviouschapter;
			}
			if ( aNextchapter != null && aNextchapter instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "NEXTCHAPTER" + ";" + aNextchapter;
			}
			if ( aCrossrefopen != null && aCrossrefopen instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "CROSSREFOPEN" + ";" + aCrossrefopen;
			}
			if ( aOperation != null && aOperation instanceof String ) {
				if ( !"".equals(aAttrUsedByMyRichTextPane) ) {
					aAttrUsedByMyRichTextPane += ";";
				}
				aAttrUsedByMyRichTextPane += "OPERATION" + ";" + aOperation;
			}
		}
		// Example: Alignment 1 with SpaceAbove 4 gives <p align=center style="margin-top: 4">.
		// Values are written by toString, with no unit added.
		if ( paragraphAlign != null || paragraphSpaceAbove != null || 
				paragraphSpaceBelow != null || paragraphLeftIndent != null || 
				paragraphRightIndent != null ) {
			String paragraphAlignAndSpace = "<p";
			if ( paragraphAlign != null ) {
				paragraphAlignAndSpace += " align=" + paragraphAlign;
			}
			String innerStyle = "";
			if  ( paragraphSpaceAbove != null ) {
				if ( !"".equals(innerStyle) ) {
					innerStyle += "; ";
				}
				innerStyle += "margin-top: " + paragraphSpaceAbove;
			}
			if  ( paragraphSpaceBelow != null ) {
				if ( !"".equals(innerStyle) ) {
					innerStyle += "; ";
				}
				innerStyle += "margin-bottom: " + paragraphSpaceBelow;
			}
			if  ( paragraphLeftIndent != null ) {
				if ( !"".equals(innerStyle) ) {
					innerStyle += "; ";
				}
				innerStyle += "margin-left: " + paragraphLeftIndent;
			}
			if  ( paragraphRightIndent != null ) {
				if ( !"".equals(innerStyle) ) {
					innerStyle += "; ";
				}
				innerStyle += "margin-right: " + paragraphRightIndent;
			}
			if ( !"".equals(innerStyle) ) {
				paragraphAlignAndSpace += " style=\"" + innerStyle + "\"";
			}
			paragraphAlignAndSpace += ">";
			startParagraphHtmlSB.append(paragraphAlignAndSpace);
			startParagraphHtmlV.add(paragraphAlignAndSpace);
			String endParagraphTag = "</p>";
			endParagraphHtmlSB.append(endParagraphTag);
			endParagraphHtmlV.add(endParagraphTag);
		}
		
		if ( aAttrUsedByMyRichTextPane != null && !"".equals(aAttrUsedByMyRichTextPane) ) {
			// Quotes in the joined values become &quot; so the name attribute stays one quoted
			// string; only quotes are replaced here.
			String tag = "<a name=\"" + MyUtil.replaceAll(aAttrUsedByMyRichTextPane, "\"", "&quot;") + "\">"; 
			startHtmlSB.append(tag);
			startHtmlV.add(tag);
			endHtmlV.add("</a>");
		}
		// Opening tags are appended in the order anchor, font, span, sup, b, i, u.
		if ( nonDefaultFontUsed ) {
			String tag = "<font " + fontHtmlAttr  + textColor + textBackground + ">"; 
			startHtmlSB.append(tag);
			startHtmlV.add(tag);
			endHtmlV.add("</font>");
		}
		if ( usedBgColor ) {
			String tag = "<span " + textBackgroundStyle + ">"; 
			startHtmlSB.append(tag);
			startHtmlV.add(tag);
			endHtmlV.add("</span>");
		}
		if ( bFontSup ) {
			String tag = "<sup>";
			startHtmlSB.append(tag);
			startHtmlV.add(tag);
			endHtmlV.add("</sup>");
		}
		if ( bFontBold ) {
			String tag = "<b>";
			startHtmlSB.append(tag);
			startHtmlV.add(tag);
			endHtmlV.add("</b>");
		}
		if ( bFontItalic ) {
			String tag = "<i>";
			startHtmlSB.append(tag);
			startHtmlV.add(tag);
			endHtmlV.add("</i>");
		}
		if ( bFontUnderline ) {
			String tag = "<u>";
			startHtmlSB.append(tag);
			startHtmlV.add(tag);
			endHtmlV.add("</u>");
		}
		// Closing tags are appended in the exact reverse of the opening order above, so endHtmlSB
		// nests correctly after startHtmlSB.
		if ( bFontUnderline ) {
			String tag = "</u>";
			endHtmlSB.append(tag);
		}
		if ( bFontItalic ) {
			String tag = "</i>";
			endHtmlSB.append(tag);
		}
		if ( bFontBold ) {
			String tag = "</b>";
			endHtmlSB.append(tag);
		}
		if ( bFontSup ) {
			String tag = "</sup>";
			endHtmlSB.append(tag);
		}
		if ( usedBgColor ) {
			String tag = "</span>";
			endHtmlSB.append(tag);
		}
		if ( nonDefaultFontUsed ) {
			String tag = "</font>";
			endHtmlSB.append(tag);
		}
		if ( aAttrUsedByMyRichTextPane != null && !"".equals(aAttrUsedByMyRichTextPane) ) {
			String tag = "</a>";
			endHtmlSB.append(tag);
		}
	}
}
