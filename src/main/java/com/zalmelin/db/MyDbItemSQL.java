/*
 * Item view that loads its values by SQL queries against the database set in setItem_id, caching
 * each result in the item. Names come from the item table, descriptions from item_content and
 * verse references from commentary. A missing row or null value is cached as an empty string, so
 * each query runs at most once per bound id. Binding a new database and id clears all caches, so
 * one object can be reused for many items.
 */
package com.zalmelin.db;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyDbItemSQL implements MyDbItem {

	private MyDbSQL myDbSQL;
	private int item_id;
	private String cacheCode;
	private String cacheName;
	private String cacheDescription;

	public MyDbItemSQL() {
		item_id = 0;
		cacheCode = null;
		cacheName = null;
		cacheDescription = null;
	}

	public int getItem_id() {
		return item_id;
	}

	/**
	 * Changes only the id and keeps the database and any cached values, so cached text may belong
	 * to the previous id.
	 */
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public void setItem_id(MyDb myDb, int item_id) {
		this.myDbSQL = (MyDbSQL) myDb;
		this.item_id = item_id;
		this.cacheCode = null;
		this.cacheName = null;
		this.cacheDescription = null;
	}

	/**
	 * The code is always the empty string, since nothing is ever queried for it.
	 */
	public Object getCode() throws Throwable {
		if (cacheCode != null) {
			return cacheCode;
		}
		if (cacheCode == null) {
			cacheCode = "";
		}
		return cacheCode;
	}

	public String getName() throws Throwable {
		if (cacheName != null) {
			return cacheName;
		}
		// Commentary items with a verse get a "Book chapter:verse" label. When the verse is
		// missing, the name falls through to the item table.
		if (myDbSQL instanceof MyDictDbSQL && ((MyDictDbSQL)myDbSQL).isCommentary()) {
			VerseParam verseParam =  ((MyDictDbSQL)myDbSQL).getCommentaryVerseParam(item_id); 
			if (verseParam != null) {
				cacheName = ((String) MyBookUtil.getBookName(verseParam.book)) + " " + verseParam.chapter
						+ ":" + verseParam.verse;
				return cacheName;
			}
		}
		{
			String sql = "SELECT name FROM item WHERE id=" + item_id;
			// column types of the result
			MyVector sqlColTypes = new MyVector()
					.addAgain(3);
			MyDataStore ds = myDbSQL.query(sql, sqlColTypes);
			if (ds.getRowCount() > 0) {
				cacheName = ((String) (ds.getStringValueAt(0, 0)));
			}
			if (cacheName == null) {
				cacheName = "";
			}
			return cacheName;
		}
	}

	public String getDbItemDescription() throws Throwable {
		if (cacheDescription != null) {
			return cacheDescription;
		} else {
			String sql = "SELECT data FROM item_content WHERE item_id="
					+ item_id;
			// column types of the result
			MyVector sqlColTypes = new MyVector()
					.addAgain(3);
			MyDataStore ds = myDbSQL.query(sql, sqlColTypes);
			if (ds.getRowCount() > 0) {
				cacheDescription = (String) ds.getStringValueAt(0, 0);
			}
			if (cacheDescription == null) {
				cacheDescription = "";
			}
			return cacheDescription;
		}
	}

	public String getDbItemDescription(int maxLen) throws Throwable {
		String hdrHtml = this.getDbItemDescription();

		// A positive maxLen cuts the text to that many characters, trims any HTML tag left open
		// and the line ends, then appends "...", even when the text was already shorter. A maxLen
		// of zero or less returns the full text.
		if (maxLen > 0) {
			hdrHtml = MyUtil.left(hdrHtml, maxLen);
			hdrHtml = MyDbFile.cutOpenedHtml(hdrHtml);
			hdrHtml = MyDbFile.cutLineEnds(hdrHtml) + "...";
			return hdrHtml;
		} else {
			return hdrHtml;
		}
	}

	/**
	 * Reads the verse reference of a commentary item and returns null when the item has no
	 * commentary row. Unlike the other getters, the result is not cached.
	 */
	public VerseParam getVerseParam()  throws Throwable {
		String sql = "SELECT book, chapter, verse FROM commentary WHERE item_id="
				+ item_id;
		// column types of the result
		MyVector sqlColTypes = new MyVector()
				.addAgain(1)
				.addAgain(1)
				.addAgain(1);
		MyDataStore ds = myDbSQL.query(sql, sqlColTypes);
		if (ds.getRowCount() > 0) {
			int book = (ds.getIntegerValueAt(0, 0));
			int chapter = (ds.getIntegerValueAt(0, 1));
			int verse = (ds.getIntegerValueAt(0, 2));
			VerseParam verseParam =  new VerseParam(book, chapter, verse, null); 			
			return verseParam;
		} else {
			return null;
		}

	}

	public String getEtymologyFrom() throws Throwable {
		// SQL items carry no etymology, so both getters return null.
		return null;
	}

	public String getEtymologyTo() throws Throwable {
		return null;
	}

}
