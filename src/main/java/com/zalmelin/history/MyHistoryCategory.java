/*
 * One day's group of history items, kept newest first. It looks up earlier entries for the add
 * methods of MyHistory and writes its own XML element around item XML built by the caller.
 */
package com.zalmelin.history;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.search.MySearchParam;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

public class MyHistoryCategory {

	public String	name;
	public Date		date;

	/**
	 * Index 0 is the newest item: addItem inserts at the front, while addItemLast keeps file order
	 * when loading.
	 */
	public MyVector	itemV		= new MyVector();

	public MyHistoryCategory() {}

	public MyHistoryCategory(String name, Date date) {
		this.name		= name;
		this.date		= date;
	}

	public MyHistoryItem getItem(int i) {
		return (MyHistoryItem)itemV.get(i);
	}

	public int size() {
		return itemV.size();
	}

	public MyHistoryItem getNewestItem() {
		if (itemV.size()!=0) return getItem(0);
		return null;
	}

	public void addItem(MyHistoryItem item) {
		itemV.insertElementAt(item,0);
	}

	public void addItemLast(MyHistoryItem item) {
		itemV.add(item);
	}

	// ----------------------------

	public int getItemIndex(VerseParam p, boolean isBibleTypeUpdated) {
		// Returns the first item with the same book, chapter and verse. The bible type is
		// compared, with null handled, only when the flag is set. Items without a verse are
		// skipped.
		for (int i=0;i<itemV.size();i++) {
			MyHistoryItem item = (MyHistoryItem)itemV.get(i);
			if (item.verseParam==null) continue;
			if (isBibleTypeUpdated && (item.verseParam.bibleType==null
					? p.bibleType!=null : !item.verseParam.bibleType.equals(p.bibleType))) continue;
			if (item.verseParam.book != p.book) continue;
			if (item.verseParam.chapter != p.chapter) continue;
			if (item.verseParam.verse != p.verse) continue;
			return i;
		}
		return -1;
	}

	/**
	 * A field is compared only when its flag is set, so with both flags false any dictionary item
	 * matches.
	 */
	public int getItemIndex(MyDictParam p, boolean isDictTypeUpdated, boolean isIdUpdated) {
		for (int i=0;i<itemV.size();i++) {
			MyHistoryItem item = (MyHistoryItem)itemV.get(i);
			if (item.dictParam==null) continue;
			boolean match = true;
			if (isDictTypeUpdated && !item.dictParam.dictType.equals(p.dictType)) match=false;
			if (isIdUpdated && item.dictParam.id != p.id) match=false;
			if (match) return i;
		}
		return -1;
	}

	/**
	 * Compares only searchKeys, and skips items that are not searches.
	 */
	public int getItemIndex(MySearchParam p) {
		for (int i=0;i<itemV.size();i++) {
			MyHistoryItem item = (MyHistoryItem)itemV.get(i);
			if (item.searchParam==null) continue;
			if (item.searchParam.searchKeys.equals(p.searchKeys))
				return i;
		}
		return -1;
	}

	// ----------------------------

	public String getXML(String subXMLs) {
		// If the date cannot be converted, the date attribute is written empty. The name is
		// escaped, and subXMLs is added as given.
		StringBuilder sb = new StringBuilder("<category ");
		String dateStr = "";
		try {
			dateStr = MyUtil.covertInstallDateToString(date);
			} catch (Throwable e1) {}
		sb.append("name=\""	+ MyHistory.covertStringToXML(name)	+"\" ");
		sb.append("date=\"" +dateStr+"\" ");
		sb.append(">\n"); // EndL
		sb.append(subXMLs);
		sb.append("</category>");
		return sb.toString();
	}


}
