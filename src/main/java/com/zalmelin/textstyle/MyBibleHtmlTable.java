/*
 * Builds the text of up to four Bible modules, either as HTML or through MyBibleTextFormat writing
 * into a MyDocument. The modules are laid out as side-by-side columns (parallel), as stacked rows
 * (compare) or as plain text. myInit must run first; initBibleTextFormat then loads each module
 * and its formatter and sets the layout mode, column width and border. A page is made by
 * makeHeader, then makeDetail for each row, then makeDetailFinished or makeDetailUnfinished (which
 * adds a pager), then makeFooter; getChapterVerseParams lists the verse rows for a reference. The
 * four module slots and their formatters are shared state: removeByChapter can null slots 2–4, and
 * the layout methods skip those null slots.
 */
package com.zalmelin.textstyle;

import com.zalmelin.R;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearching;
import com.zalmelin.util.MyUtil;

public class MyBibleHtmlTable {

	/**
	 * Layout modes held in parallelType: NORMAL opens no table, COMPARE puts each module in its
	 * own full-width row, and PARALLEL puts the modules side by side as cells of one row.
	 */
	public static final int TYPE_COMPARE = 1;
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_PARALLEL = 2;

	/**
	 * Formatter for each module slot; slot 1 is the main module, and slots 2–4 stay null when not
	 * loaded or after removeByChapter drops them.
	 */
	public MyBibleTextFormat myBibleTextFormat;
	public MyBibleTextFormat myBibleTextFormat2;
	public MyBibleTextFormat myBibleTextFormat3;
	public MyBibleTextFormat myBibleTextFormat4;
	/**
	 * Database of each slot; getBibleCount and initTableBorderStr count the non-null ones, so
	 * nulling a slot removes its column.
	 */
	public MyBibleDb bible;
	public MyBibleDb bible2;
	public MyBibleDb bible3;
	public MyBibleDb bible4;

	/**
	 * Per-column width as a percent string and the table border attribute, both recomputed by
	 * initTableBorderStr.
	 */
	public String tablePercentStr = "";
	public String tableBorderStr = "0";
	public int parallelType = TYPE_PARALLEL; // TYPE_NORMAL, TYPE_COMPARE or TYPE_PARALLEL

	public MyBiblePanelUtil myBiblePanelUtil;
	public MySearching searching;

	/**
	 * Must run before initBibleTextFormat, which hands the panel and search objects to each new
	 * formatter; parallelType taken here may later be forced to TYPE_NORMAL.
	 */
	public void myInit(MyBiblePanelUtil thisMyBiblePanelUtil, MySearching thisSearching) {
		myBiblePanelUtil = thisMyBiblePanelUtil;
		searching = thisSearching;
		parallelType = myBiblePanelUtil.getParallelType();
	}

	/**
	 * Points every existing formatter at one shared document, so all modules write into the same
	 * output; null slots are skipped.
	 */
	public void initBibleTextFormatDoc(MyDocument thisDoc) {
		if (myBibleTextFormat != null) {
			myBibleTextFormat.doc = thisDoc;
		}
		if (myBibleTextFormat2 != null) {
			myBibleTextFormat2.doc = thisDoc;
		}
		if (myBibleTextFormat3 != null) {
			myBibleTextFormat3.doc = thisDoc;
		}
		if (myBibleTextFormat4 != null) {
			myBibleTextFormat4.doc = thisDoc;
		}
	}

	/**
	 * Gives each slot's formatter its own document, matched by position.
	 */
	public void initBibleTextFormatDocFromFull(MyDocument thisDoc, MyDocument thisDoc2, MyDocument thisDoc3,
			MyDocument thisDoc4) {
		if (myBibleTextFormat != null) {
			myBibleTextFormat.doc = thisDoc;
		}
		if (myBibleTextFormat2 != null) {
			myBibleTextFormat2.doc = thisDoc2;
		}
		if (myBibleTextFormat3 != null) {
			myBibleTextFormat3.doc = thisDoc3;
		}
		if (myBibleTextFormat4 != null) {
			myBibleTextFormat4.doc = thisDoc4;
		}
	}

	/**
	 * A module is loaded only when its code is non-empty; an empty code leaves that slot as it
	 * already was rather than clearing it.
	 */
	public void initBibleTextFormat(String bibleModuleCode, String bibleModuleCode2, String bibleModuleCode3,
			String bibleModuleCode4) throws Throwable {
		if (!MyUtil.isEmpty(bibleModuleCode)) {
			this.bible = MyDbUtil.getBibleDb(bibleModuleCode);
			myBibleTextFormat = new MyBibleTextFormat(myBiblePanelUtil, 0, bible, searching);
			updateBibleTextFormat(myBibleTextFormat, myBiblePanelUtil);
		}
		// Reset to defaults before initTableBorderStr; if no module is loaded, the percent stays
		// empty and the border stays "0".
		tablePercentStr = "";
		tableBorderStr = "0";
		// let's initialize second bible
		if (!MyUtil.isEmpty(bibleModuleCode2)) {
			this.bible2 = MyDbUtil.getBibleDb(bibleModuleCode2);
			myBibleTextFormat2 = new MyBibleTextFormat(myBiblePanelUtil, 0, bible2, searching);
			updateBibleTextFormat(myBibleTextFormat2, myBiblePanelUtil);
			// Secondary modules never show cross references; slot 1 keeps whatever its formatter
			// was given.
			myBibleTextFormat2.displayBibleCrossReference = false;
		}
		if (!MyUtil.isEmpty(bibleModuleCode3)) {
			this.bible3 = MyDbUtil.getBibleDb(bibleModuleCode3);
			myBibleTextFormat3 = new MyBibleTextFormat(myBiblePanelUtil, 0, bible3, searching);
			updateBibleTextFormat(myBibleTextFormat3, myBiblePanelUtil);
			myBibleTextFormat3.displayBibleCrossReference = false;
		}
		if (!MyUtil.isEmpty(bibleModuleCode4)) {
			this.bible4 = MyDbUtil.getBibleDb(bibleModuleCode4);
			myBibleTextFormat4 = new MyBibleTextFormat(myBiblePanelUtil, 0, bible4, searching);
			updateBibleTextFormat(myBibleTextFormat4, myBiblePanelUtil);
			myBibleTextFormat4.displayBibleCrossReference = false;
		}
		// With one module or none, the panel's mode is overridden to NORMAL. With several, every
		// formatter drops all line breaks and gets displayBibleTitleOnlyLess, overriding what
		// updateBibleTextFormat copied from the panel.
		if (getBibleCount() <= 1) {
			// let's not use parallel or compare if only one bible is set
			parallelType = TYPE_NORMAL;
		} else {
			if (myBibleTextFormat != null) {
				myBibleTextFormat.displayBibleAllLineBreaks = false;
				myBibleTextFormat.displayBibleTitleOnlyLess = true;
			}
			if (myBibleTextFormat2 != null) {
				myBibleTextFormat2.displayBibleAllLineBreaks = false;
				myBibleTextFormat2.displayBibleTitleOnlyLess = true;
			}
			if (myBibleTextFormat3 != null) {
				myBibleTextFormat3.displayBibleAllLineBreaks = false;
				myBibleTextFormat3.displayBibleTitleOnlyLess = true;
			}
			if (myBibleTextFormat4 != null) {
				myBibleTextFormat4.displayBibleAllLineBreaks = false;
				myBibleTextFormat4.displayBibleTitleOnlyLess = true;
			}
		}
		initTableBorderStr();
	}

	/**
	 * Copies the panel's display options onto one formatter. Only the normal main panel gets short
	 * superscript verse numbers and its red-letter, verse-per-line and line-break settings; other
	 * panels get non-superscript numbers and keep the formatter's own values for the rest.
	 */
	public static void updateBibleTextFormat(MyBibleTextFormat myBibleTextFormat, MyBiblePanelUtil myBiblePanelUtil)
			throws Throwable {
		myBibleTextFormat.displayBibleStrongNumbers = myBiblePanelUtil.displayBibleStrongNumbers;
		myBibleTextFormat.displayBibleMorph = myBiblePanelUtil.displayBibleMorph;
		myBibleTextFormat.displayBibleTitle = myBiblePanelUtil.displayBibleTitle;
		if (myBiblePanelUtil.isNormalMainBiblePanel) {
			myBibleTextFormat.onlyShortVerseNumber = true;
			myBibleTextFormat.superScriptVerseNumber = true;
		} else {
			myBibleTextFormat.superScriptVerseNumber = false;
		}
		myBibleTextFormat.verseNumberDelimiterBeforeStr = " ";
		myBibleTextFormat.verseNumberDelimiterAfterStr = "";
		if (myBiblePanelUtil.isNormalMainBiblePanel) {
			myBibleTextFormat.displayBibleRedLetters = myBiblePanelUtil.displayBibleRedLetters;
			myBibleTextFormat.displayBibleVersesOnNewLine = myBiblePanelUtil.displayBibleVersesOnNewLine;
			myBibleTextFormat.displayBibleAllLineBreaks = myBiblePanelUtil.displayBibleAllLineBreaks;
		}
	}

	/**
	 * Counts the non-null slots, giving 0 to 4.
	 */
	public int getBibleCount() {
		int bibleCount = 0;
		if (bible != null) {
			bibleCount++;
		}
		if (bible2 != null) {
			bibleCount++;
		}
		if (bible3 != null) {
			bibleCount++;
		}
		if (bible4 != null) {
			bibleCount++;
		}
		return bibleCount;
	}

	/**
	 * Splits the width evenly over the loaded modules, for example 3 modules give "33" per column,
	 * and sets the border to 1 once there are two or more. With no module neither string changes,
	 * and the border is not set back to 0 when the count falls.
	 */
	public void initTableBorderStr() {
		int bibleCount = 0;
		if (bible != null) {
			bibleCount++;
		}
		if (bible2 != null) {
			bibleCount++;
		}
		if (bible3 != null) {
			bibleCount++;
		}
		if (bible4 != null) {
			bibleCount++;
		}
		if (bibleCount == 1) {
			tablePercentStr = "100";
		} else if (bibleCount == 2) {
			tablePercentStr = "50";
		} else if (bibleCount == 3) {
			tablePercentStr = "33";
		} else if (bibleCount == 4) {
			tablePercentStr = "25";
		}
		if (bibleCount > 1) {
			tableBorderStr = "1";
		}
	}

	/**
	 * Drops slots 2–4 whose module has no row for the reference (searchStartRowID gives -1), then
	 * recomputes widths. Slot 1 is never dropped, and a dropped slot stays null until
	 * initBibleTextFormat fills it again.
	 */
	public void removeByChapter(int book, int chapter, int verse) {
		// 2nd, 3rd, 4th bible might need to be removed, as it might not contain
		// this chapter
		if (bible2 != null) {
			if (bible2.searchStartRowID(book, chapter, verse) == -1) {
				bible2 = null;
				myBibleTextFormat2 = null;
			}
		}
		if (bible3 != null) {
			if (bible3.searchStartRowID(book, chapter, verse) == -1) {
				bible3 = null;
				myBibleTextFormat3 = null;
			}
		}
		if (bible4 != null) {
			if (bible4.searchStartRowID(book, chapter, verse) == -1) {
				bible4 = null;
				myBibleTextFormat4 = null;
			}
		}
		initTableBorderStr();
	}

	/**
	 * Opens the body and, for PARALLEL and COMPARE, the table that makeDetail rows go into; its
	 * closing tag comes from makeDetailFinished or makeDetailUnfinished. In PARALLEL the first
	 * formatter must exist, since the title font size is read from it.
	 */
	public StringBuilder makeHeader() {
		StringBuilder sb = new StringBuilder(500);
		sb.append("<body>");
		if (parallelType == TYPE_PARALLEL) {
			sb.append("<table border=\"" + tableBorderStr + "\" cellpadding=\"1\">");
			String bibleModuleCodeTitleStartStr = "<b><font style=\"font-size: "
					+ (StyleConstants.getFontSize(myBibleTextFormat.bibleBookAttr) + 2) + "pt\">";
			// The title row appears only with two or more modules; each cell shows the module code
			// in bold, 2pt larger than slot 1's book font.
			if (getBibleCount() > 1) {
				sb.append("<tr>");
				if (bible != null) {
					sb.append("<td width=" + tablePercentStr + "% align=\"center\" valign=\"top\">");
					sb.append(bibleModuleCodeTitleStartStr + bible.getBibleModuleCode() + "</font></b>");
					sb.append("</td>");
				}
				if (bible2 != null) {
					sb.append("<td width=" + tablePercentStr + "% align=\"center\" valign=\"top\">");
					sb.append(bibleModuleCodeTitleStartStr + bible2.getBibleModuleCode() + "</font></b>");
					sb.append("</td>");
				}
				if (bible3 != null) {
					sb.append("<td width=" + tablePercentStr + "% align=\"center\" valign=\"top\">");
					sb.append(bibleModuleCodeTitleStartStr + bible3.getBibleModuleCode() + "</font></b>");
					sb.append("</td>");
				}
				if (bible4 != null) {
					sb.append("<td width=" + tablePercentStr + "% align=\"center\" valign=\"top\">");
					sb.append(bibleModuleCodeTitleStartStr + bible4.getBibleModuleCode() + "</font></b>");
					sb.append("</td>");
				}
				sb.append("</tr>\n");
			}
		} else if (parallelType == TYPE_COMPARE) {
			sb.append("<table border=\"" + tableBorderStr + "\" cellpadding=\"1\">");
		}
		return sb;
	}

	// toDocument decides whether makeDetail() is used for text or document usage
	// rowID != -1 : will be used by rowID as starting point (only for first Bible),
	// otherwise by book-chapter-verse
	public StringBuilder makeDetail(boolean toDocument, int rowID, int book, int chapter, int verse,
			boolean continueParagraph, boolean extendParagraphToTheEnd) throws Throwable {
		StringBuilder sb = new StringBuilder(500);
		String tempStr = "";
		// The cell for slot 1 aligns right for a Hebrew module and left otherwise; NORMAL mode
		// writes no cell.
		if (!toDocument) {
			if (myBibleTextFormat.bible.isHebrewLanguage()) {
				tempStr = "right";
			} else {
				tempStr = "left";
			}
			if (parallelType == TYPE_PARALLEL) {
				sb.append("<tr>");
				sb.append("<td width=" + tablePercentStr + "% align=\"" + tempStr + "\" valign=\"top\">");
			} else if (parallelType == TYPE_COMPARE) {
				sb.append("<tr>");
				sb.append("<td width=100% align=\"" + tempStr + "\" valign=\"top\">");
			}
		}
		// Compare rows always carry the translation name, and so does any multi-module mode on
		// Android; nothing here clears the flag, so it stays set for later calls.
		if (parallelType == TYPE_COMPARE) {
			myBibleTextFormat.includeTranslationName = true;
		}
		if (parallelType != TYPE_NORMAL && MyUtil.isAndroid()) {
			myBibleTextFormat.includeTranslationName = true;
		}
		// -1 means slot 1 is looked up by reference; if that lookup also gives -1, slot 1 prints
		// no text, but its cell tags are still written.
		if (rowID == -1) {
			rowID = bible.searchStartRowID(book, chapter, verse);
		}
		if (rowID != -1) {
			myBibleTextFormat.bibleText(toDocument, bible, rowID, continueParagraph);
			// Table modes close the paragraph after each row; NORMAL leaves it open for the next
			// row unless extendParagraphToTheEnd is set.
			if (parallelType == TYPE_PARALLEL || parallelType == TYPE_COMPARE || extendParagraphToTheEnd) {
				myBibleTextFormat.closeParagraph();
			}
			if (!toDocument) {
				sb.append(myBibleTextFormat.htmlSB);
			}
		}
		if (!toDocument) {
			if (parallelType == TYPE_PARALLEL) {
				sb.append("</td>");
			} else if (parallelType == TYPE_COMPARE) {
				sb.append("</td></tr>");
			}
		}
		// Slots 2–4 are treated alike, and a null slot adds no cell, so a parallel row has one
		// cell per loaded module.
		for (int bibleCounter = 2; bibleCounter <= 4; bibleCounter++) {
			MyBibleDb tempBible = null;
			MyBibleTextFormat tempMyBibleTextFormat = null;
			if (bibleCounter == 2) {
				tempBible = bible2;
				tempMyBibleTextFormat = myBibleTextFormat2;
			} else if (bibleCounter == 3) {
				tempBible = bible3;
				tempMyBibleTextFormat = myBibleTextFormat3;
			} else if (bibleCounter == 4) {
				tempBible = bible4;
				tempMyBibleTextFormat = myBibleTextFormat4;
			}
			if (tempBible != null) {
				if (tempBible.isHebrewLanguage()) {
					tempStr = "right";
				} else {
					tempStr = "left";
				}
				if (parallelType == TYPE_PARALLEL) {
					if (!toDocument) {
						sb.append("<td width=" + tablePercentStr + "% align=\"" + tempStr + "\" valign=\"top\">");
					}
					if (MyUtil.isAndroid()) {
						tempMyBibleTextFormat.includeTranslationName = true;
					}
				} else if (parallelType == TYPE_COMPARE) {
					tempMyBibleTextFormat.includeTranslationName = true;
				}
				// Secondary modules are always found by reference, never by rowID, and always
				// start a new paragraph (continueParagraph false).
				int row = tempBible.searchStartRowID(book, chapter, verse);
				// In COMPARE, a module lacking the verse gets no row at all, while in PARALLEL its
				// cell is still written empty so the row keeps one cell per module.
				if (row != -1) {
					if (parallelType == TYPE_COMPARE) {
						if (!toDocument) {
							sb.append("<tr>");
							sb.append("<td width=100% align=\"" + tempStr + "\" valign=\"top\">");
						}
					}
					tempMyBibleTextFormat.bibleText(toDocument, tempBible, row, false);
					if (parallelType == TYPE_PARALLEL || parallelType == TYPE_COMPARE || extendParagraphToTheEnd) {
						tempMyBibleTextFormat.closeParagraph();
					}
					if (!toDocument) {
						sb.append(tempMyBibleTextFormat.htmlSB);
					}
				}
				if (!toDocument) {
					if (parallelType == TYPE_PARALLEL) {
						sb.append("</td>");
					} else if (parallelType == TYPE_COMPARE && row != -1) {
						sb.append("</td></tr>");
					}
				}
			}
		}
		// PARALLEL closes the row. COMPARE adds a row holding a horizontal rule between verse
		// groups, but only when a second module exists.
		if (!toDocument) {
			if (parallelType == TYPE_PARALLEL) {
				sb.append("</tr>\n");
			} else if (parallelType == TYPE_COMPARE && (bible2 != null || bible3 != null || bible4 != null)) {
				sb.append("<tr>\n<td height=\"10\"><hr></td></tr>\n");
			}
		}
		return sb;
	}

	/**
	 * Closes the table opened by makeHeader; NORMAL opened none, so it returns an empty builder.
	 */
	public StringBuilder makeDetailFinished() {
		StringBuilder sb = new StringBuilder(20);
		if (parallelType == TYPE_PARALLEL || parallelType == TYPE_COMPARE) {
			sb.append("</table>");
		}
		return sb;
	}

	public StringBuilder makeDetailUnfinished(boolean toDocument, MyDocument doc, int rowCount, int rowCountPerPage,
			int previousRowCountToApply) throws Throwable {
		StringBuilder sb = new StringBuilder(200);
		// For example, rowCount 45, 20 per page and offset 40 give from 41 and to min(60, 45) =
		// 45, so the line reads "41-45 / 45 row(s):" before translation.
		int from = previousRowCountToApply + 1;
		int to = previousRowCountToApply + rowCountPerPage;
		to = Math.min(to, rowCount);
		// from-to / total row(s): << Previous 1 2 3 ... Next >>
		if (parallelType == TYPE_PARALLEL || parallelType == TYPE_COMPARE) {
			sb.append("</table>");
		}
		sb.append("<hr>");
		sb.append("<br>");
		if (toDocument) {
			doc.addLineFeed(myBibleTextFormat.bibleParAttr);
		}

		SimpleAttributeSet attr = (SimpleAttributeSet) myBibleTextFormat.bibleVerseAttr.clone();
		StyleConstants.setForeground(attr, FontProperty.getProgramForeground());
		String tempStr = from + "-" + to + " / " + rowCount + " " + MyUtil.translate("row(s)") + ":";
		MyBibleTextFormat.addHtml(sb, "<i>" + tempStr + "</i>", attr, null, false, true, true, true);
		if (toDocument) {
			doc.addInsertString(tempStr, attr);
		}
		sb.append("<br>");

		if (toDocument) {
			doc.addLineFeed(myBibleTextFormat.bibleParAttr);
		}
		SimpleAttributeSet attrUrl = (SimpleAttributeSet) myBibleTextFormat.bibleVerseAttr.clone();
		// Previous is live only after the first page, that is when the offset is above 0.
		if (previousRowCountToApply == 0) {
			StyleConstants.setForeground(attrUrl, 0xFF888888); // gray
		} else {
			StyleConstants.setForeground(attrUrl, 0xFF0000FF); // blue
			attrUrl.addAttribute("PREVIOUS", "Y");
		}
		tempStr = "<< " + MyUtil.translate("Previous");
		MyBibleTextFormat.addHtml(sb, tempStr, attrUrl, null, true, true, true, true);
		if (toDocument) {
			doc.addInsertString(tempStr, attrUrl);
		}
		sb.append(" &nbsp;&nbsp;&nbsp; ");
		if (toDocument) {
			doc.addInsertString("      ", attrUrl);
		}

		// rowCountPerPage must be above zero. For example, 45 rows at 20 per page give ceil(2.25)
		// = 3 pages with offsets 0, 20 and 40, and the page whose offset equals
		// previousRowCountToApply is gray.
		int maxPages = (int) Math.ceil((double) rowCount / rowCountPerPage);
		int count = 1;
		int previous = 0;
		while (count <= maxPages) {
			previous = (count - 1) * rowCountPerPage;
			attrUrl = (SimpleAttributeSet) myBibleTextFormat.bibleVerseAttr.clone();
			if (previous != previousRowCountToApply) {
				StyleConstants.setForeground(attrUrl, 0xFF0000FF); // blue
				attrUrl.addAttribute("NEXT", previous + "");
			} else {
				StyleConstants.setForeground(attrUrl, 0xFF888888); // gray
			}
			tempStr = " " + count + " ";
			MyBibleTextFormat.addHtml(sb, tempStr, attrUrl, null, false, true, true, true);
			if (toDocument) {
				doc.addInsertString(tempStr, attrUrl);
			}
			count++;
		}

		sb.append(" &nbsp;&nbsp;&nbsp; ");
		if (toDocument) {
			doc.addInsertString("      ", attrUrl);
		}
		attrUrl = (SimpleAttributeSet) myBibleTextFormat.bibleVerseAttr.clone();
		// After the loop, previous holds the last page's offset, so Next is gray on the last page;
		// with rowCount 0 no page is listed and previous stays 0, so Next is gray whenever the
		// offset is 0.
		if (previousRowCountToApply == previous) {
			StyleConstants.setForeground(attrUrl, 0xFF888888); // gray
		} else {
			StyleConstants.setForeground(attrUrl, 0xFF0000FF); // blue
			attrUrl.addAttribute("NEXT", "Y");
		}
		tempStr = MyUtil.translate("Next") + " >>";
		MyBibleTextFormat.addHtml(sb, tempStr, attrUrl, null, true, true, true, true);
		if (toDocument) {
			doc.addInsertString(tempStr, attrUrl);
		}
		sb.append("<br>");
		if (toDocument) {
			doc.addLineFeed(myBibleTextFormat.bibleParAttr);
		}
		return sb;
	}

	/**
	 * Adds two line breaks and closes the body only in HTML mode. The caller passes
	 * isForDownLoad true when one chapter is displayed.
	 */
	public StringBuilder makeFooter(boolean toDocument, MyDocument doc, boolean isForDownLoad) throws Throwable {
		StringBuilder sb = new StringBuilder();
		if (toDocument) {
			doc.addLineFeed(myBibleTextFormat.bibleParAttr);
		} else {
			sb.append("<br>");
		}
		// Below one displayed chapter, links to the previous and the next chapter. A tap on them
		// steps the chapter like the arrows (MyTextInfo reads the two attributes).
		if (toDocument && isForDownLoad) {
			SimpleAttributeSet attr = myBibleTextFormat.bibleRefAttr.copyAttributes();
			attr.addAttribute("PREVIOUSCHAPTER", "Y");
			doc.addInsertString(MyUtil.translate(R.string.Previous_chapter), attr);
			doc.addInsertString("      ", myBibleTextFormat.bibleVerseAttr);
			attr = myBibleTextFormat.bibleRefAttr.copyAttributes();
			attr.addAttribute("NEXTCHAPTER", "Y");
			doc.addInsertString(MyUtil.translate(R.string.Next_chapter), attr);
		}
		// The chapter links, if any, sit between two line breaks: line feeds in document mode,
		// <br> tags in HTML.
		if (toDocument) {
			doc.addLineFeed(myBibleTextFormat.bibleParAttr);
		} else {
			sb.append("<br>");
		}
		if (!toDocument) {
			sb.append("</body>");
		}
		return sb;
	}

	/**
	 * Collects the rows to render from slot 1, which must be loaded: every verse of the chapter
	 * when displayOneChapter is set, otherwise only the given verse. Each row records slot 1's
	 * module code, row index and reference.
	 */
	public MySearchDataStore getChapterVerseParams(int book, int chapter, int verse) throws Throwable {
		MySearchDataStore selectedChapterVerseDS = new MySearchDataStore();
		int lastVerse = 0;
		if (bible != null) {
			lastVerse = bible.getLastVerse(book, chapter);
		}
		int lastVerse2 = 0;
		if (bible2 != null) {
			lastVerse2 = bible2.getLastVerse(book, chapter);
		}
		int lastVerse3 = 0;
		if (bible3 != null) {
			lastVerse3 = bible3.getLastVerse(book, chapter);
		}
		int lastVerse4 = 0;
		if (bible4 != null) {
			lastVerse4 = bible4.getLastVerse(book, chapter);
		}
		int row = bible.searchStartRowID(book, chapter);
		int dsRowCount = bible.getItemRowCount();
		// A verse past the chapter's end is clamped, so verse 40 in a 31-verse chapter becomes 31.
		if (verse > lastVerse) {
			verse = lastVerse;
		}
		int tempBook;
		int tempChapter;
		int tempVerse;
		// Rows are scanned in order from the chapter's first row, and the scan stops at the first
		// row of a later book or chapter.
		while (row < dsRowCount) {
			tempBook = bible.itemDS.getIntegerValueAt(row, "BOOK");
			tempChapter = bible.itemDS.getIntegerValueAt(row, "CHAPTER");
			tempVerse = bible.itemDS.getIntegerValueAt(row, "VERSE");
			if (tempBook == book && tempChapter == chapter
					&& (myBiblePanelUtil.displayOneChapter || tempVerse == verse)) {
				selectedChapterVerseDS.addRow2(bible.getBibleModuleCode(), row, "", tempBook, tempChapter,
						tempVerse);
			}

			if (tempBook > book || (tempBook == book && tempChapter > chapter)) {
				// we are on next chapter, thus no more verse
				break;
			}
			row++;
		}
		// When a secondary module's chapter is longer, placeholder rows with null module and row
		// are added for the extra verses. lastVerse then rises, so later slots add only verses
		// beyond it: if slot 1 ends at 30, slot 2 at 32 and slot 3 at 33, slot 2 adds 31–32 and
		// slot 3 adds 33.
		if (myBiblePanelUtil.displayOneChapter) {
			// If last verse of displaying chapter is lower than next parallel bible's last
			// verse, then we create in-memory rows to be able to display parallel rows properly
			for (int bibleCounter = 2; bibleCounter <= 4; bibleCounter++) {
				MyBibleDb tempBible = null;
				int max = 0;
				if (bibleCounter == 2) {
					tempBible = bible2;
					max = lastVerse2;
				} else if (bibleCounter == 3) {
					tempBible = bible3;
					max = lastVerse3;
				} else if (bibleCounter == 4) {
					tempBible = bible4;
					max = lastVerse4;
				}
				if (tempBible != null && lastVerse < max) {
					tempVerse = lastVerse + 1;
					while (tempVerse <= max) {
						selectedChapterVerseDS.addRow2(null, null, null, book, chapter, tempVerse);
						tempVerse++;
					}
					lastVerse = max;
				}
			}
		}
		return selectedChapterVerseDS;
	}

}
