/*
 * Holds one history entry, which carries a verse, dictionary or search parameter, or else only a
 * type name in stringParam. getWindowHistoryTypeOfItem turns the entry into a kind code by
 * checking those fields in a fixed order, and getTypeString, getXML and toString all branch on
 * that code. getXML writes the entry as a single self-closing item element whose attributes depend
 * on the kind. Dictionary entries get their display word through a database handle that is looked
 * up on first use and then kept.
 */
package com.zalmelin.history;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.search.MySearchParam;

public class MyHistoryItem {

	public VerseParam verseParam;
	public MyDictParam dictParam;
	public MySearchParam searchParam;
	public String stringParam; // type name of an item without a typed parameter
	
	/**
	 * Filled on the first call to getDictCodeStr, so each item looks up its dictionary database
	 * only once.
	 */
	MyDictDb dictDb;
	
	public MyHistoryItem() {
	}

	public MyHistoryItem( VerseParam verseParam ) {
		this.verseParam = verseParam;
	}
	public MyHistoryItem( MyDictParam dictParam ) {
		this.dictParam = dictParam;
	}
	public MyHistoryItem( MySearchParam searchParam ) {
		this.searchParam = searchParam;
	}
	
	// 1: bible, 2: dict, 3: search in bible, 4: search in dict, 0: none
	public int getWindowHistoryTypeOfItem() {
		if ( verseParam != null ) {
			return 1;
		} else if ( dictParam != null ) {
			return 2;
		} else if ( searchParam != null ) {
			if ( searchParam.bibleType != null ) {
				return 3;
			} else {
				return 4;
			}
		} else {
			// only stringParam is set
			return 0;
		}
	}
	
	/**
	 * Maps the kind code to a fixed name. For code 0 the stored stringParam is returned as it is,
	 * so the result can be null.
	 */
	public String getTypeString() {
		int h = getWindowHistoryTypeOfItem();
		if ( h == 1 ) {
			return "BIBLE";
		} else if ( h == 2 ) {
			return "DICT";
		} else if ( h == 6 ) {
			return "LASTDICT";
		} else if ( h == 3 ) {
			return "SEARCH_BIBLE";
		} else if ( h == 4 ) {
			return "SEARCH_DICT";
		} else {
			return stringParam;
		}
	}
	
	
	/**
	 * Builds one item element, or an empty string for kind 0. Text fields pass through
	 * MyHistory.covertStringToXML, and other values are appended through string concatenation. For
	 * example, a verse item with book 1, chapter 3, verse 16 and no bibleType gives <item book="1"
	 * chapter="3" verse="16" />.
	 */
	public String getXML() {
		int h = getWindowHistoryTypeOfItem();
		StringBuilder xml = new StringBuilder();
		if ( h == 1 ) {
			xml.append( "<item " );
			// bible_type is optional: a null value leaves the attribute out instead of writing it
			// empty.
			if ( verseParam.bibleType != null ) {
				xml.append( "bible_type=\"" + MyHistory.covertStringToXML( verseParam.bibleType ) + "\" " );
			}
			xml.append( "book=\"" + verseParam.book + "\" " );
			xml.append( "chapter=\"" + verseParam.chapter + "\" " );
			xml.append( "verse=\"" + verseParam.verse + "\" " );
			xml.append( "/>" );
		} else if ( h == 2 ) {
			xml.append( "<item " );
			xml.append( "dict_type=\"" + MyHistory.covertStringToXML( dictParam.dictType ) + "\" " );
			xml.append( "index=\"" + dictParam.id + "\" " );
			xml.append( "pos=\"" + dictParam.selectedPos + "\" " );
			xml.append( "/>" );
		} else if ( h == 6 ) {
			xml.append( "<item " );
			xml.append( "dict_type=\"" + MyHistory.covertStringToXML( dictParam.dictType ) + "\" " );
			xml.append( "index=\"" + dictParam.id + "\" " );
			xml.append( "pos=\"" + dictParam.selectedPos + "\" " );
			xml.append( "/>" );
		} else if ( h == 3 ) {
			xml.append( "<item " );
			if ( searchParam.bibleType != null ) {
				xml.append( "bible_type=\"" + MyHistory.covertStringToXML( searchParam.bibleType ) + "\" " );
			}
			xml.append( "search_keys=\"" + MyHistory.covertStringToXML( searchParam.searchKeys ) + "\" " );
			xml.append( "search_type=\"" + searchParam.searchType + "\" " );
			xml.append( "search_accents=\"" + searchParam.searchAccents + "\" " );
			xml.append( "search_where=\"" + searchParam.searchWhere + "\" " );
			xml.append( "search_interval=\"" + searchParam.searchInterval + "\" " );
			xml.append( "/>" );
		} else if ( h == 4 ) {
			xml.append( "<item " );
			if ( searchParam.dictType != null ) {
				xml.append( "dict_type=\"" + MyHistory.covertStringToXML( searchParam.dictType ) + "\" " );
			}
			xml.append( "search_keys=\"" + MyHistory.covertStringToXML( searchParam.searchKeys ) + "\" " );
			xml.append( "search_type=\"" + searchParam.searchType + "\" " );
			xml.append( "search_accents=\"" + searchParam.searchAccents + "\" " );
			xml.append( "search_where=\"" + searchParam.searchWhere + "\" " );
			xml.append( "search_interval=\"" + searchParam.searchInterval + "\" " );
			xml.append( "/>" );
		}
		return xml.toString();
	}

	
	public String getBookName() {
		if ( verseParam != null ) {
			return verseParam.getBookName();
		} else {
			return null;
		}
	}

	
	/**
	 * Asks the dictionary for dictParam.dictType for the display string of entry id. It returns
	 * the literal "(null)" when there is no dictionary parameter or no database is found.
	 */
	public String getDictCodeStr() throws Throwable {
		if ( dictParam != null ) {
			if ( dictDb == null )
				dictDb = MyDbUtil.getDictDb( dictParam.dictType );
			if ( dictDb != null )
				return dictDb.getDictCodeWordscriptTransliterationStr( dictParam.id );
		}
		return "(null)";
	}

	
	@Override
	public String toString() {
		if ( verseParam != null ) {
			return getBookName() + " / " + verseParam.bibleType;
		} else if ( dictParam != null ) {
			// A failed dictionary lookup gives an empty string, so the exception is not passed on
			// to the caller.
			try {
				return getDictCodeStr() + " / " + dictParam.dictType;
			} catch ( Throwable t ) {
				return "";
			}
		} else if ( searchParam != null ) {
			// Prefixing "" turns a null searchKeys into the text "null" instead of returning null.
			return "" + searchParam.searchKeys;
		}
		return "";
	}
	
}
