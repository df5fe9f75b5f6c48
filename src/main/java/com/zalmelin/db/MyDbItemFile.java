/*
 * Item view over a file database that reads its values from the item store, or from the commentary
 * store for commentaries, using the row id set by setItem_id. setItem_id must be called first,
 * because every getter dereferences myDb, and the database passed in must be a MyDbFile or the
 * cast fails. The code value is cached once it is non-null, while the name and description are
 * read again on each call.
 */
package com.zalmelin.db;

import com.zalmelin.prgutil.MyBookUtil;

public class MyDbItemFile implements MyDbItem {

	private MyDbFile myDb;
	private int item_id;
	private Object cacheCode;
	private String cacheName;
	private String cacheDescription;

	public MyDbItemFile() {
		item_id = 0;
		cacheCode = null;
		cacheName = null;
		cacheDescription = null;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(MyDb myDb, int item_id) {
		this.myDb = (MyDbFile) myDb;
		this.item_id = item_id;
	}

	public Object getCode() throws Throwable {
		// Databases without a code column give null without reading any row.
		if (myDb.ITEM_CODE == -1) {
			return null;
		} else if (cacheCode != null) {
			return cacheCode;
		} else {
			cacheCode = myDb.itemDS.getValueAt(item_id,
					myDb.ITEM_CODE);
			return cacheCode;
		}
	}

	public String getName() throws Throwable {
		// Commentary items are named by verse reference, so book 43 chapter 3 verse 16 becomes the
		// name of book 43 followed by " 3:16". Other items are named by the word-script column.
		if (myDb instanceof MyDictDbFile && ((MyDictDbFile)myDb).isCommentary()) {
			Integer book = ((MyDictDbFile)myDb).commentaryDS.getIntegerValueAt(
					item_id, "BOOK");
			Integer chapter = ((MyDictDbFile)myDb).commentaryDS
					.getIntegerValueAt(item_id,
							"CHAPTER");
			Integer verse = ((MyDictDbFile)myDb).commentaryDS.getIntegerValueAt(
					item_id, "VERSE");
			cacheName = ((String) MyBookUtil.getBookName(book.intValue())) + " " + chapter
					+ ":" + verse;
			return cacheName;
		} else {
			cacheName = (String) myDb.itemDS.getStringValueAt(item_id,
					myDb.ITEM_WORDSCRIPT);
			return cacheName;
		}
	}

	public String getDbItemDescription() throws Throwable {
		// Delegates to the database, which builds the description for this row.
		cacheDescription = myDb.getDbItemDescription(item_id);
		return cacheDescription;
	}

	public String getDbItemDescription(int maxLen) throws Throwable {
		return myDb.getDbItemDescription(item_id, maxLen);
	}

	public String getEtymologyFrom() throws Throwable {
		return (String) myDb.itemDS.getStringValueAt(item_id,
				"ETYMOLOGY_FROM");
	}

	public String getEtymologyTo() throws Throwable {
		return (String) myDb.itemDS.getStringValueAt(item_id,
				"ETYMOLOGY_TO");
	}

}
