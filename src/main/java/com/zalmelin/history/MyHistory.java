/*
 * Keeps one kind of history (verses, dictionary entries, searches or window strings) as a list of
 * day categories, each holding items with the newest first. The add methods clone the caller's
 * parameter and take today's category from getNewestCategory. They drop a matching entry from that
 * category, insert the new item at the front and then trim old categories and surplus items.
 * readXML and writeXML move the whole list to and from an XML file whose path depends on the type.
 * isChanged marks edits made since the last read or write, so callers should call readXML before
 * adding, because it replaces the list.
 */
package com.zalmelin.history;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.search.MySearchParam;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class MyHistory {

	/**
	 * Type codes given to the constructor; they pick the file path, which item attributes readXML
	 * fills in and, in the dialog, the title and run option.
	 */
	public static final int WINDOW			= 0;
	public static final int BIBLE			= 1;
	public static final int DICT			= 2;
	public static final int SEARCH_BIBLE	= 3;
	public static final int SEARCH_DICT		= 4;
	public static final int BOOKMARK		= 5;
	public static final int LASTDICT		= 6;

	/* SAVE ONLY ONE LEVEL !!!!!!
		total window history
			category (date) window history
				window history item
	*/

	public int maxGroupCount = 10;
	/**
	 * Values of zero or below turn off item trimming, because handleMaxChildCount acts only when
	 * this is positive.
	 */
	public int maxChildCount = -1;
	/**
	 * Set by the add, trim and removeItem paths; readXML and writeXML reset it because memory then
	 * matches the file.
	 */
	public boolean isChanged = false;

	public int			type;
	/**
	 * Categories with the newest first: index 0 is the one getNewestCategory reuses or creates,
	 * and trimming removes from the end.
	 */
	public MyVector		categoryV;

	/**
	 * Stays null for WINDOW and BOOKMARK, since the constructor assigns a path for only five
	 * types.
	 */
	private String fileName;

	public MyHistory(int type) {
		// A failure while building the path is shown through msgError rather than thrown, which
		// leaves fileName null.
		try {
			this.type = type;

			categoryV = new MyVector();

			if		(type==BIBLE) {
				fileName = MyDbUtil.sysHistoryBibleStr() + ".xml";
			}
			else if	(type==DICT) {
				fileName = MyDbUtil.sysHistoryDictStr() + ".xml";
			}
			else if	(type==LASTDICT) {
				fileName = MyDbUtil.sysHistoryLastDictStr() + ".xml";
			}
			else if	(type==SEARCH_BIBLE) {
				fileName = MyDbUtil.sysHistorySearchBibleStr() + ".xml";
			}
			else if	(type==SEARCH_DICT) {
				fileName = MyDbUtil.sysHistorySearchDictStr() + ".xml";
			}
		}
		catch (Throwable e) {MyUtil.msgError(e);}
	}

	public void addHistory(VerseParam p0,boolean isBibleTypeUpdated) throws Throwable {
		if (p0==null) return;
		if (p0.bibleType==null) return;

		// The stored entry is a separate object from p0, so later changes the caller makes to p0
		// do not reach the history.
		VerseParam p = (VerseParam)p0.clone();

		MyHistoryCategory	category	= getNewestCategory();
		MyHistoryItem		item		= new MyHistoryItem(p);

		// rakja me tadyto verse, at tam neni dvakrat
		int index = category.getItemIndex(p,isBibleTypeUpdated);
		if (index!=-1)
			category.itemV.removeElementAt(index);

		category.addItem(item);
		isChanged = true;

		// Runs after getNewestCategory, which may have inserted a new day, so the group limit is
		// checked after that insert.
		handleMaxGroupCount();
		handleMaxChildCount(category);
	}

	public void addHistory(MyDictParam p0,boolean isDictTypeUpdated,boolean isIdUpdated) throws Throwable {
		if (p0==null) return;
		if (p0.dictType==null) return;

		MyDictParam p = (MyDictParam)p0.clone();

		MyHistoryCategory	category	= getNewestCategory();
		MyHistoryItem		item		= new MyHistoryItem(p);

		// rakja me tadyto verse, at tam neni dvakrat
		int index = category.getItemIndex(p,isDictTypeUpdated,isIdUpdated);
		if (index!=-1)
			category.itemV.removeElementAt(index);

		category.addItem(item);
		isChanged = true;

		handleMaxGroupCount();
		handleMaxChildCount(category);
	}

	public void addHistory(MySearchParam p0) throws Throwable {
		if (p0==null) return;
		if (p0.searchKeys==null) return;

		MySearchParam p = p0;

		// If cloning fails, the error is shown and p0 itself is stored.
		try {
			p = (MySearchParam)p0.clone();
			}
		catch (CloneNotSupportedException e) {MyUtil.msgError(e);}

		MyHistoryCategory	category	= getNewestCategory();
		MyHistoryItem		item		= new MyHistoryItem(p);

		// rakja me tadyto verse, at tam neni dvakrat
		int index = category.getItemIndex(p);
		if (index!=-1) {
			category.itemV.removeElementAt(index);
			}

		category.addItem(item);
		isChanged = true;

		handleMaxGroupCount();
		handleMaxChildCount(category);
	}

	public void addWindowHistory(String str) throws Throwable {
		if (str==null) return;

		MyHistoryCategory	category = getNewestCategory();
		MyHistoryItem newestHisItem = category.getNewestItem();
		// Only a repeat of the newest entry is skipped and older equal entries stay, so visiting
		// A, B, A stores three items.
		if (newestHisItem!=null && (str.equals(newestHisItem.stringParam))) return;

		MyHistoryItem item = new MyHistoryItem();
		item.stringParam = str;
		category.addItem(item);
		isChanged = true;

		handleMaxGroupCount();
		handleMaxChildCount(category);
	}

	public MyHistoryCategory getNewestCategory() { // when the first category is not from today, a new one is created
		Date currDate = MyUtil.getOnlyDate(MyUtil.getTodayNow());
		// A first category with a null date is always reused. Otherwise the date-only comparison
		// starts a new category at the first add on a new day.
		MyHistoryCategory category = categoryV.size()!=0 ? (MyHistoryCategory)categoryV.get(0) : null;
		MyHistoryCategory newestCategory = category;
		if (category!=null) {
		    if (category.date!=null && currDate.compareTo(category.date)!=0)
				newestCategory = null;
			}
		if (newestCategory==null) {
			String dateStr = MyUtil.getLocalSystemDateFormatter().format(currDate);
			category = new MyHistoryCategory(dateStr,currDate);
			categoryV.insertElementAt(category,0);
			isChanged = true;
			}
		return category;
	}

	public void removeCategory(MyHistoryCategory category) {
		categoryV.removeObject(category);
	}

	public void removeItem(MyHistoryCategory category, MyHistoryItem item) {
		category.itemV.removeObject(item);
		isChanged = true;
	}

	private void handleMaxGroupCount() {
		// Removes only the oldest category, one per call, which is enough when each add creates at
		// most one category.
		if (categoryV.size()>maxGroupCount) {
			categoryV.removeElementAt(categoryV.size()-1);
			isChanged = true;
			}
	}

	private void handleMaxChildCount(MyHistoryCategory category) throws Throwable {
		if (maxChildCount>0) {
			// tohle bude ale pro lastDict okno!
			// tak aby neco navic jako seznam lang, fav, intro atd
			if (category.itemV.size()>maxChildCount && (this.type == LASTDICT)) {
				// For LASTDICT the scan runs from the oldest item down to index 3, so the three
				// newest items are never removed here. It removes the oldest item whose database
				// is a MyDictDb that is neither an ebook nor a MyDictDbSQL, and skips items whose
				// database is null or of another kind.
				for (int i=category.itemV.size()-1;i>=3;i--) {// tady z velikosti 3 a vetsi!
					MyDb db = MyDbUtil.getDb(((MyHistoryItem)category.itemV.get(i)).dictParam.dictType);
					if (db==null) {
						continue;
						}
					if (!(db instanceof MyDictDb)) {/* nic*/}
					else if (!((MyDictDb)db).isEbook() && !(db instanceof MyDictDbSQL)) {
						category.itemV.removeElementAt(i);  // smaz prvni navsivy okno
						break;
						}
					}
				}

			// A general fallback: with a limit of 5 and 6 items, if the scan above removed
			// nothing, the last (oldest) item is dropped here.
			if (category.itemV.size()>maxChildCount) {
				category.itemV.removeElementAt(category.itemV.size()-1);
				isChanged = true;
				}

			}//if
	}

//------------------------------------------------------------------------------

	public void readXML() throws Throwable {
		// The list is reset first, so when the file is missing or empty the history ends up empty.
		categoryV = new MyVector();

		File f = new File(fileName);
		if (!f.exists() || f.length()==0) return;

		StringBuilder sb = MyUtil.getFileInString(fileName, "UTF-8", false);

		// put it to html elements and parse them
		MyHTMLParser p = new MyHTMLParser();
		// Decodes the entities written by covertStringToXML, so names and attribute values come
		// back as they were.
		p.isDecodeHtml=true;
		p.isDecodeHtmlAttribute=true;
		p.parse(sb.toString());
		MyHtmlElement e;
		MyHistoryCategory category=null;
		MyHistoryItem item;
		VerseParam verseParam;
		MyDictParam		dictParam;
		MySearchParam	searchParam;
		// Elements are handled in file order. A category start tag appends a new category, and
		// each item tag is appended to the category opened last, which keeps the newest-first
		// order that writeXML wrote.
		for (int i=0;i<p.elemV.size();i++) {
			e = p.getElem(i);
			if (e.isText) {
			    continue;
				}

			if (e.isStartTag) {
				// Attributes are read according to this history's type. For WINDOW and BOOKMARK
				// the item is added with no parameter set.
				if ("item".equals(e.tagName)) {
					item = new MyHistoryItem();
					if (type == BIBLE) {
						verseParam = new VerseParam();
						verseParam.bibleType = e.getAttributeValue("bible_type");
						verseParam.book     = MyUtil.stringToInt(e.getAttributeValue("book"));
						verseParam.chapter  = MyUtil.stringToInt(e.getAttributeValue("chapter"));
						verseParam.verse    = MyUtil.stringToInt(e.getAttributeValue("verse"));
						item.verseParam = verseParam;
					}
					else if (type == DICT) {
						dictParam = new MyDictParam();
						dictParam.dictType = e.getAttributeValue("dict_type");
						dictParam.id    = MyUtil.stringToInt(e.getAttributeValue("index"));
						item.dictParam = dictParam;
					}
					else if (type == LASTDICT) {
						dictParam = new MyDictParam();
						dictParam.dictType = e.getAttributeValue("dict_type");
						dictParam.id    = MyUtil.stringToInt(e.getAttributeValue("index"));
						dictParam.selectedPos    = MyUtil.stringToInt(e.getAttributeValue("pos"));
						item.dictParam = dictParam;
					}
					else if (type == SEARCH_BIBLE) {
						searchParam = new MySearchParam();
						searchParam.bibleType = e.getAttributeValue("bible_type");
						searchParam.searchKeys    = e.getAttributeValue("search_keys");
						searchParam.searchType   = e.getAttributeValue("search_type");
						searchParam.searchAccents	= e.getAttributeValue("search_accents");
						searchParam.searchWhere	= e.getAttributeValue("search_where");
						searchParam.searchInterval	= e.getAttributeValue("search_interval");
						item.searchParam = searchParam;
					}
					else if (type == SEARCH_DICT) {
						searchParam = new MySearchParam();
						searchParam.dictType = e.getAttributeValue("dict_type");
						searchParam.searchKeys    = e.getAttributeValue("search_keys");
						searchParam.searchType   = e.getAttributeValue("search_type");
						searchParam.searchAccents	= e.getAttributeValue("search_accents");
						searchParam.searchWhere	= e.getAttributeValue("search_where");
						searchParam.searchInterval	= e.getAttributeValue("search_interval");
						item.searchParam = searchParam;
					}
					// else window history
					category.addItemLast(item);

				}
				else if ("category".equals(e.tagName)) {
					category = new MyHistoryCategory();
					category.name = e.getAttributeValue("name");
					// Parsed with the install-date format, the same format getXML uses to write
					// it.
					category.date = MyUtil.covertStringToInstallDate(e.getAttributeValue("date"));
					categoryV.add(category);
				}
				else if ("history".equals(e.tagName)) {
					// it is ok
				}
			}
			else if (e.isEndTag) {
				// it is ok
			}
			else { // PROCESS, META HEADERS etc

			}

		}//for

		isChanged = false;
	}

	/**
	 * Builds the whole document in memory, writes it to fileName.tmp and then renames that file
	 * over fileName. A failed rename throws and leaves isChanged true.
	 */
	public void writeXML() throws Throwable {
		File f = new File(fileName+".tmp");
		// Clears any temp file left over from an earlier failed save.
		f.delete();

		StringBuilder sb = new StringBuilder(200);
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<history>\n");

		int categoryVSize = categoryV.size();
		for (int i=0;i<categoryVSize;i++) {
			MyHistoryCategory category = (MyHistoryCategory)categoryV.get(i);

			MyVector itemV = category.itemV;
			int itemVSize = itemV.size();
			String subXMLs = "";
			for (int j=0;j<itemVSize;j++) {
				// Each item goes on its own line with two spaces of indent, in list order with the
				// newest first.
				subXMLs += "  "+((MyHistoryItem)itemV.get(j)).getXML()+"\n";
				}

			sb.append(category.getXML(subXMLs));
			sb.append("\n");
			}

		sb.append("</history>\n");

		FileOutputStream os = new FileOutputStream(fileName+".tmp");
		try {
			// UTF-8 matches the XML declaration and the encoding readXML uses.
			os.write(sb.toString().getBytes("UTF-8"));
			os.flush();
		}
		finally {
			// The stream is closed even when the write fails, before any rename is tried.
			os.close();
		}

		boolean br;
		File src = new File(fileName+".tmp");
		File dst = new File(fileName);
		// The target is deleted first because File.renameTo is not guaranteed to replace an
		// existing file.
		dst.delete();
		br = src.renameTo(dst);
		if (!br) {
		    throw new Exception("Error moving file: FROM " + src.getAbsolutePath() + " TO " + dst.getAbsolutePath());
			}

		isChanged = false;
	}

	/**
	 * Escapes text for double-quoted attribute values; null is returned as null. & is replaced
	 * first so the entities added later are not escaped again, e.g. a<b&c gives a&lt;b&amp;c.
	 */
	public static String covertStringToXML(String s0) {
		if (s0==null) return s0;
		String s = s0;
	    s = MyUtil.replaceAll(s,"&","&amp;");
	    s = MyUtil.replaceAll(s,"\"","&quot;");
	    s = MyUtil.replaceAll(s,"<","&lt;");
	    s = MyUtil.replaceAll(s,">","&gt;");
		return s;
	}

}
