/*
 * Reads a dictionary or commentary database file made of several data stores and answers lookups
 * against it. open loads the stores, and openNext assigns each store it is handed to a field,
 * either by its DATASTORE_TYPE property or by its position. After that, column numbers and
 * database parameters decide every method's behaviour: whether entries are Hebrew, Greek or both,
 * whether codes are shown, and whether rows are commentary verses. lookupDictID turns user text (a
 * code, a word or a verse reference) into an item row ID. The formatting methods turn a row ID
 * back into display text. searchItemVerseParam collects the items and paragraph text attached to
 * one verse.
 */
package com.zalmelin.db;

import com.zalmelin.bible.MyVerseDbComparator;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyTransliterationUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Fields not declared here, such as itemDS, wordDS, ITEM_CODE, ITEM_WORDSCRIPT and the COMMENTARY_
 * column numbers, are set during open, and every lookup method reads them afterwards.
 */
public class MyDictDbFile extends MyDbFile implements MyDictDb {
	
	/**
	 * Non-null only for commentary modules; isCommentary tests exactly this, and each row gives
	 * the BOOK, CHAPTER and VERSE of the item with the same row ID.
	 */
	public MyDataStore commentaryDS;
	public MyDataStore fileDS;
	public MyDataStore fileContentDS;
	public MyDataStore itemVerseDS;
	
	/**
	 * Row IDs where Hebrew and Greek entries begin; they stay 0 when the parameter is absent,
	 * while isHebrew and isGreek read the parameter directly and treat an absent one as -1.
	 */
	public int hebrewDictStartID = 0;
	public int greekDictStartID = 0;
	
	private String dictModuleCode;
	private String dictCategoryType;
	/**
	 * Lazily computed flags: null means not yet read, and the first call of the matching getter
	 * fills and caches them.
	 */
	private Boolean isEbook;
	private Boolean displayCode;
	private Boolean isEtymologyExist;
	
	/**
	 * Counts stores that carry no DATASTORE_TYPE, so untyped stores are assigned by their order of
	 * arrival.
	 */
	private int openIndex = 0;
	
	/**
	 * -1 means not yet looked up; searchItemVerseParam fills all eight on its first call.
	 */
	private int ITEMVERSE_BOOK = -1;
	private int ITEMVERSE_CHAPTER = -1;
	private int ITEMVERSE_VERSE = -1;
	private int ITEMVERSE_VERSE_END = -1;
	private int ITEMVERSE_ITEM_ID = -1;
	private int ITEMVERSE_HTML_POS = -1;
	private int ITEMVERSE_PARAGRAPH_HTML_POS_FROM = -1;
	private int ITEMVERSE_PARAGRAPH_HTML_POS_TO = -1;
	
	public MyDictDbFile(String paramFileName) throws Throwable {
		open(paramFileName);
	}
	
	public void open(String paramFileName) throws Throwable {
		fileName = paramFileName;
        // the file holds several data stores, chained by their offsets
        openMergedStores();

		// Falls back to the WORDIDS2 column, and stays -1 if neither column exists.
		WORDIDS = itemDS.getColumnNumber("WORDIDS");
		if (WORDIDS==-1) {
			WORDIDS = itemDS.getColumnNumber("WORDIDS2");
		}
		
		// The parameter is cast to Integer, so it must be stored as an integer value or the cast
		// throws.
		Integer inWebByte = (Integer) getDbParameter("HEBREW_DICT_START_ID");
		if (inWebByte!=null) {
			hebrewDictStartID = inWebByte.intValue();
		}		
		inWebByte = (Integer) getDbParameter("GREEK_DICT_START_ID");
		if (inWebByte!=null) {
			greekDictStartID = inWebByte.intValue();
		}
		initColumnNumbers();
		// Commentary column numbers are read only when a commentary store was found; otherwise
		// they keep whatever value they held.
		if (commentaryDS!=null) {
			COMMENTARY_BOOK = commentaryDS.getColumnNumber("BOOK");
			COMMENTARY_CHAPTER = commentaryDS.getColumnNumber("CHAPTER");
			COMMENTARY_VERSE = commentaryDS.getColumnNumber("VERSE");
		}
	}
	

	public void openNext(MyDataStore ds) {
		// Typed stores are matched by name and never advance openIndex. Untyped ones go in order
		// to word, item, word count index and commentary, and a fifth or later untyped store is
		// ignored.
		String type = (String) ds.getProperty("DATASTORE_TYPE");
		if (type!=null && !"".equals(type)) {
			if ("WORD".equals(type)) {
				wordDS = ds;
				return;
			}
			if ("ITEM".equals(type)) {
				itemDS = ds;
				return;
			}
			if ("WORD_COUNT_INDEX".equals(type)) {
				wordCountIndexDS = ds;
				return;
			}
			if ("ITEM_VERSE_PARENT".equals(type)) {
				commentaryDS = ds;
				return;
			}
			if ("FILE".equals(type)) {
				fileDS = ds;
				return;
			}
			if ("FILECONTENT".equals(type)) {
				fileContentDS = ds;
				return;
			}
			if ("ITEMVERSE".equals(type)) {
				itemVerseDS = ds;
				return;
			}
			// A typed store with an unrecognised type is dropped without being counted.
			return;
		}
		openIndex++;
		if (openIndex==1) {
			wordDS = ds;
			return;
		}
		if (openIndex==2) {
			itemDS = ds;
			return;
		}
		if (openIndex==3) {
			wordCountIndexDS = ds;
			return;
		}
		if (openIndex==4) {
			commentaryDS = ds;
			return;
		}
	}

	@Override
	public void close() throws Throwable {
		// The parent closes the stores it manages first, then the four extra stores held only here
		// are closed if present.
		super.close();
		if (commentaryDS!=null) {
			commentaryDS.dataStoreFile.close();
		}
		if (fileDS!=null) {
			fileDS.dataStoreFile.close();
		}
		if (fileContentDS!=null) {
			fileContentDS.dataStoreFile.close();
		}
		if (itemVerseDS!=null) {
			itemVerseDS.dataStoreFile.close();
		}
	}

	public String getDictModuleCode() {
		// If the parameter is missing the field stays null, so the parameter is read again on
		// every call.
		if (dictModuleCode==null) {
			dictModuleCode = (String) getDbParameter("DICT_TYPE");
		}
		return dictModuleCode;
	}

	public void setDictModuleCode(String dictModuleCode) {
		this.dictModuleCode = dictModuleCode;
	}
	
	public String getDictCategoryType() {
		if (dictCategoryType==null) {
			dictCategoryType = (String) getDbParameter("DICT_CATEGORY_TYPE");
		}
		// The STRONG default is used only when no category parameter exists and either language
		// start ID parameter is zero or more.
		if (dictCategoryType==null && isHebrewOrGreek()) {
			dictCategoryType = "STRONG";
		}
		return dictCategoryType;
	}	
	
	public boolean isHtmlText() throws Throwable {
		// Read on every call, not cached; only the exact text Y counts as true, and a missing
		// parameter counts as N.
		String isHtmlText = (String) getDbParameter("IS_HTML_TEXT");
		if (isHtmlText==null) {isHtmlText="N";}
		return isHtmlText.equals("Y");
	}
	
	public boolean isCommentary() throws Throwable {
		return !(commentaryDS==null);
	}
	
	public boolean isEbook() throws Throwable {
		// Only the exact text Y gives true, a missing parameter counts as N, and the result is
		// cached after the first call.
		if (isEbook==null) {
			String ebook = (String) getDbParameter("EBOOK");
			if (ebook==null) {
				ebook = "N";
			}
			isEbook = new Boolean(ebook.equals("Y"));
		}
		return isEbook;
	}

	public VerseParam getCommentaryVerseParam(int aId) throws Throwable {
		// aId is a commentary row ID; the column numbers come from open, and the fourth VerseParam
		// argument is left null.
		if (commentaryDS==null) {return null;}
		Integer aBook = commentaryDS.getIntegerValueAt(aId, COMMENTARY_BOOK);
		Integer aChapter = commentaryDS.getIntegerValueAt(aId, COMMENTARY_CHAPTER);
		Integer aVerse = commentaryDS.getIntegerValueAt(aId, COMMENTARY_VERSE);
		return new VerseParam(aBook,aChapter,aVerse,null);
	}
	
	public boolean isDisplayCode() throws Throwable {
		// Precedence is PRINT_CODE, then DISPLAY_CODE, then a default. The default is true for
		// Hebrew or Greek dictionaries and for one specific module code, and false otherwise. The
		// result is cached.
		if (displayCode==null) {
			displayCode = (Boolean) getDbParameter("PRINT_CODE");
			if (displayCode==null) {
				displayCode = (Boolean) getDbParameter("DISPLAY_CODE");
			}
			if (displayCode==null) {
				if (isHebrewOrGreek()) {
					displayCode = true;
				} else {
					if (getModuleCode().equals("SZPA_LABJ")) {
						displayCode = true;
					} else {
						displayCode = false;
					}
				}
			}
		}
		return displayCode;
	}

	public boolean isHebrewAndGreek() {
		return isHebrew() && isGreek();
	}

	public boolean isHebrewOrGreek() {
		return isHebrew() || isGreek();
	}

	public boolean isHebrew() {
		// A start ID of 0 counts as present; for example, a parameter of 0 gives true, while a
		// missing parameter becomes -1 and gives false.
		Integer x = (Integer) getDbParameter("HEBREW_DICT_START_ID");
		if (x==null) {x = -1;}
		return x>=0;
	}

	public boolean isGreek() {
		Integer x = (Integer) getDbParameter("GREEK_DICT_START_ID");
		if (x==null) {x = -1;}
		return x>=0;
	}

	/**
	 * number is an item row ID. Rows before greekDictStartID are Hebrew and rows from it on are
	 * Greek. With the Greek start at 100, row 99 is Hebrew and row 100 is Greek, and a Greek start
	 * of -1, or none, makes every row Hebrew. This uses the fields read in open, which stay 0 when
	 * a parameter is missing.
	 */
	public boolean isHebrewNumber(int number) {
		// A negative hebrewDictStartID makes every number non-Hebrew, whatever the Greek setting.
		boolean r =
			hebrewDictStartID>=0 && 
			(!isGreek() || greekDictStartID!=-1 && number<greekDictStartID);
		return r;
	}
	
	public String getStrongNumberPrefix(int number) {
		// The prefix is added only when codes are numeric. With both languages it follows the row
		// split; for example, with the Greek start at 100, row 5 gives H and row 150 gives G.
		// Non-numeric codes, or neither language, give an empty prefix.
		if (isDictCodeNumericalDataType()) {
			if (isHebrewAndGreek()) {
				if (isHebrewNumber(number)) {
					return "H";
				} else {
					return "G";
				}
			} else if (isHebrew()) {
				return "H";
			} else if (isGreek()) {
				return "G";
			}
		}
		return "";
	}
	
	public String getDictLookupCodeStr(int number) throws Throwable {
		// Returns an empty string for -1, unlike the two methods below, which return null for -1.
		if (number==-1) {return "";}
		if (isCommentary()) {
			// Commentary rows are shown as the book name followed by chapter:verse, for example a
			// book name then 3:16.
			Integer aBook = (Integer) commentaryDS.getIntegerValueAt(number, "BOOK");
			Integer aChapter = (Integer) commentaryDS.getIntegerValueAt(number, "CHAPTER");
			Integer aVerse = (Integer) commentaryDS.getIntegerValueAt(number, "VERSE");
			return MyBookUtil.getBookName(aBook) + " " + aChapter+":"+aVerse;
		}
		
		if (isHebrewOrGreek()) {
			Object s = null;
			// Hebrew or Greek entries show prefix plus stored code. For example, row 150 with code
			// 25 and the Greek start at 100 gives G25.
			if (ITEM_CODE!=-1) {s = itemDS.getValueAt(number, ITEM_CODE);}
			return getStrongNumberPrefix(number) + s;
		} else {
			// When codes are not displayed the headword itself serves as the lookup text;
			// otherwise the raw ITEM_CODE value is used.
			if (!isDisplayCode()) {
				String s = itemDS.getStringValueAt(number, ITEM_WORDSCRIPT);
				return s;
			} else {
				return ""+itemDS.getValueAt(number, ITEM_CODE);
			}
		}
	}

	public String getDictCodeWordscriptStr(int id) throws Throwable {
		if (id==-1) {return null;}
		String x = getDictLookupCodeStr(id);
		if (isHebrewOrGreek()) {
			// For Hebrew or Greek entries the headword follows the code after one space, such as
			// G25 then the Greek word.
			x = x + " " + itemDS.getStringValueAt(id, ITEM_WORDSCRIPT);
		}
		return x;
	}

	public String getDictCodeWordscriptTransliterationStr(int id) throws Throwable {
		if (id==-1) {return null;}
		String x = getDictCodeWordscriptStr(id);
		if (isHebrewOrGreek()) {
			String wordscript = (String) itemDS.getStringValueAt(id, ITEM_WORDSCRIPT);
			// The row split picks Hebrew or Greek transliteration. A non-empty result is appended
			// after two spaces in parentheses, and an empty one leaves the text unchanged.
			if (isHebrewNumber(id)) {	
				String transliteration = MyTransliterationUtil.getHebrewTransliteration(wordscript);
				if (!MyUtil.isEmpty(transliteration)) {
					x += "  (" + transliteration + ")";
				}
			} else {
				String transliteration = MyTransliterationUtil.getGreekTransliteration(wordscript);
				if (!MyUtil.isEmpty(transliteration)) {
					x += "  (" + transliteration + ")";
				}
			}
		}
		return x;
	}
	
	@Override
	public String getEntryLanguage() {
		String s = (String) getDbParameter("LANGUAGE_ENTRY");
		return s;
	}
	
	private String getDictCodeDataType() {
		// A missing parameter defaults to N, meaning numeric codes; any other value makes codes
		// non-numeric.
		String s = (String) getDbParameter("DICT_CODE_DATA_TYPE");
		if (s==null) {s = "N";}
		return s;
	}
	
	private boolean isDictCodeNumericalDataType() {
		if ("N".equals(getDictCodeDataType())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isDictCodeSorted() {
		// A missing parameter counts as sorted, which selects binary search over a linear scan in
		// lookupDictID.
		Boolean isSorted = (Boolean) getDbParameter("DICT_CODE_IS_SORTED");
		if (isSorted==null) {
			return true;
		}
		return isSorted;
	}

	public boolean isEtymologyExist() {
		if (isEtymologyExist==null) {
			// Only the ETYMOLOGY_FROM column is checked, yet getEtymologyTo relies on the same
			// flag. The answer is cached, even when itemDS is still null on the first call.
			if (itemDS!=null && itemDS.isColumnExist("ETYMOLOGY_FROM")) {
				isEtymologyExist = true;
			} else {
				isEtymologyExist = false;
			}
		}
		return isEtymologyExist;
	}

	public MyVector getEtymologyFromStrongFrom(String strong) throws Throwable {
		int dicID = lookupDictID(strong);
		return getEtymologyFrom(dicID);
	}
	
	public MyVector getEtymologyFrom(int id) {
		// An unknown ID or a missing etymology column gives an empty vector, not null; otherwise
		// the cell is split on the pipe character.
		if (id==-1) {return new MyVector();}
		if (isEtymologyExist()) {
			String s = itemDS.getStringValueAt(id, "ETYMOLOGY_FROM");
			return MyUtil.myTokenize(s, "|", true);
		} else {
			return new MyVector();
		}
	}

	public MyVector getEtymologyFromStrongTo(String strong) throws Throwable {
		int dicID = lookupDictID(strong);
		return getEtymologyTo(dicID);
	}
	
	public MyVector getEtymologyTo(int id) {
		if (id==-1) {return new MyVector();}
		if (isEtymologyExist()) {
			String s = itemDS.getStringValueAt(id, "ETYMOLOGY_TO");
			return MyUtil.myTokenize(s, "|", true);
		} else {
			return new MyVector();
		}
	}

	public int lookupDictID(String p) throws Throwable {
		// Defaults to an exact match (no nearest index) with the starts-with check on.
		return lookupDictID(p, false);
	}

	public int lookupDictID(String p, boolean findNearestIndex) throws Throwable {
		return lookupDictID(p, findNearestIndex, true);
	}
	
	public int lookupDictID(String p, boolean findNearestIndex, boolean findStartsWith) throws Throwable {
		if (p!=null)
			p = p.trim();
		Object searched = p;
		// Null, empty or blank text returns -1 before any store is touched.
		if (MyUtil.isEmpty(p)) {return -1;}
		// A bare language letter stands for the first entry of that language, so H becomes H1 and
		// G becomes G1.
		if (isHebrew() && "H".equalsIgnoreCase(p)) {
			p = "H1";
			searched = p;
		}
		if (isGreek() && "G".equalsIgnoreCase(p)) {
			p = "G1";
			searched = p;
		} 
		// The search range starts as the whole item table and is narrowed below only for numeric
		// displayed codes.
		int startRow = 0;
		int endRow = itemDS.getRowCount()-1;
		if (isDisplayCode()) {
			// For numeric displayed codes the letter prefix is stripped and picks the row range.
			// For example, with the Greek start at 100, G25 searches code 25 in rows 100 to the
			// last row, and H25 searches rows 0 to 99.
			if (isDictCodeNumericalDataType()) {
				if (isHebrewOrGreek()) {
					if (p.toUpperCase().startsWith("H")) {
						p = p.substring(1);
						searched = p;
						if (isHebrew()) {
							startRow = 0;
							endRow = isGreek() ? greekDictStartID-1 : endRow;
						} else {
							// A prefix for a language this dictionary lacks gives the range -2 to
							// -2 instead of a real row range.
							startRow = -2;	
							endRow = -2;
						}
					} else if (p.toUpperCase().startsWith("G")) {
						p = p.substring(1);
						searched = p;
						if (isGreek()) {
							startRow = greekDictStartID;
						} else {
							startRow = -2;	
							endRow = -2;
						}
					} else {
						// Without an H or G prefix in a Hebrew or Greek dictionary, the searched
						// code becomes -1.
						p = "-1";
						searched = p;
						startRow = 0;	
					}					
				} 
				// From here searched holds the converted number instead of a String, so the final
				// integer branch handles it unless the entry is a commentary.
				searched = MyUtil.stringToInt(p);
			}
		}
		if (isCommentary()) {
			// Commentary text is parsed as a verse reference. If no book number results, the text
			// is looked up as a book name. A missing chapter or verse forces a nearest search, and
			// adjustVerseIndex then moves the result to the first row of that verse.
			VerseParam myParam = new VerseParam();
			myParam.setVerseParamText((String) searched, true);
			MyVerseDbComparator myVerseDbComparator = new MyVerseDbComparator();
			if (myParam.book == 0) {
				myParam.book = MyBookUtil.searchInBookHashMap(((String) searched).trim());
			}
			int searchedIndex = -1;
			if (myParam.book > 0) {
				if (myParam.chapter == 0 || myParam.verse==0) {findNearestIndex = true;}
				searchedIndex = MyUtil.binaryFindDS(commentaryDS,
						commentaryDS.getColumnNumber("BOOK"), myParam, false, 
						findNearestIndex, myVerseDbComparator, startRow, endRow);
			}
			if (searchedIndex==-1 || searchedIndex>itemDS.getRowCount()-1) {
				return -1;
			}
			if (findNearestIndex) {
				searchedIndex = adjustVerseIndex(commentaryDS, myParam, searchedIndex, false, false);
			}
			return searchedIndex;

		} else if (searched instanceof String) {
			// String searches match the headword when codes are hidden and the code column when
			// they are shown; sorted data uses binary search and unsorted data a linear find.
			if (!(isDisplayCode())) {
				int searchedIndex = -1;
				if (isDictCodeSorted()) {
					MyDbSearchComparator comparator = getComparator();
					searchedIndex = MyUtil.binaryFindDS(itemDS, 
						ITEM_WORDSCRIPT, searched, false, findNearestIndex, comparator,startRow,endRow);
				} else {
					searchedIndex = MyUtil.find(itemDS, 
							ITEM_WORDSCRIPT, searched, false, findNearestIndex, null,startRow,endRow);						
				}
				if (searchedIndex==-1 || searchedIndex>itemDS.getRowCount()-1) {
					return -1;
				}
				// A nearest search can land on an unrelated word, so the hit is kept only if one
				// text starts with the other, ignoring case. For example, searching abc accepts
				// abcd but rejects abx with -1.
				if (findStartsWith) {
					String wordscriptFromTableValue = (String) itemDS.getStringValueAt(searchedIndex, ITEM_WORDSCRIPT);
					String wordscriptFromTableValueUp = wordscriptFromTableValue.toUpperCase();
					String searchedUp = ((String)searched).toUpperCase();
					if (wordscriptFromTableValueUp.startsWith(searchedUp) || 
							searchedUp.startsWith(wordscriptFromTableValueUp)) {
						return searchedIndex;
					} else {
						return -1;
					}
				} else {
					return searchedIndex;
				}
			} else {
				// Non-numeric codes in Hebrew or Greek dictionaries keep their letter prefix and
				// are compared with the Strong comparator.
				if (!isDictCodeNumericalDataType() && isHebrewOrGreek()) {
					MyStrongComparator myStrongComparator = getStrongComparator();
					return MyUtil.binaryFindDS(itemDS, 
										 ITEM_CODE, searched, false, findNearestIndex, 
										 myStrongComparator,startRow,endRow);				
				} else {
					if (isDictCodeSorted()) {
						MyDbSearchComparator comparator = getComparator();
						return MyUtil.binaryFindDS(itemDS, 
							ITEM_CODE, searched, false, findNearestIndex, 
							comparator,startRow,endRow);
					} else {
						return MyUtil.find( itemDS, ITEM_CODE, searched, false, findNearestIndex, 
							 null,startRow,endRow);
					}
				}
			}
		} else {
			// Numeric codes use an exact binary search on ITEM_CODE, ignoring findNearestIndex;
			// without a code column the method falls through to -1.
			if (ITEM_CODE!=-1) {
				int searchedIndex = MyUtil.binaryFindDS(itemDS, 
						ITEM_CODE, searched, false, false, null,startRow,endRow);
				if (searchedIndex==-1 || searchedIndex>itemDS.getRowCount()-1) {
					return -1;
				} else {
					return searchedIndex;
				}
			}
		}			
		return -1;
	}
	
	// moves the found index to the first row of the matching verse, or to the nearest row of the same book and chapter
	public static int adjustVerseIndex(MyDataStore verseParamDS, VerseParam p, 
			int searchedIndex, boolean findVerseAndEnd, boolean isPartialVerseMode) {
		// Starting from a search hit, the method first walks backward over rows matching p and
		// then, if none matched, forward. If still nothing matched, it repairs book, chapter and
		// verse in turn. findVerseAndEnd also reads VERSE_END, and isPartialVerseMode accepts rows
		// whose range contains p instead of equal ones.
		if (searchedIndex==-1 || searchedIndex>verseParamDS.getRowCount()-1) {return -1;}
			int bookColNum = verseParamDS.getColumnNumber("BOOK");
			int chapterColNum = verseParamDS.getColumnNumber("CHAPTER");
			int verseColNum = verseParamDS.getColumnNumber("VERSE");
			int verseEndColNum = verseParamDS.getColumnNumber("VERSE_END");
			
			boolean backIndexFound = false;
			// The backward walk starts one row before the hit, so it keeps moving to earlier
			// matching rows and stops at the first mismatch.
			int backIndex = searchedIndex-1;
			//try to search in reverse order
			while (backIndex>=0) {
				int book = verseParamDS.getIntegerValueAt(backIndex, bookColNum);
				int chapter = verseParamDS.getIntegerValueAt(backIndex, chapterColNum);
				int verse = verseParamDS.getIntegerValueAt(backIndex, verseColNum);
				int verseEnd = 0;
				if (findVerseAndEnd) {
					verseEnd = verseParamDS.getIntegerValueAt(backIndex, verseEndColNum);
				}
				VerseParam dsParam = new VerseParam(null, book, chapter, verse, 0,verseEnd);
				boolean res = false;
				if (isPartialVerseMode) {
					res = dsParam.contains(p);
				} else {
					res = dsParam.equals(p, false, false);
				}
				if (res) {
					searchedIndex = backIndex;
					backIndex--;
					backIndexFound = true;
				} else {
					break;
				}
			}

			boolean frontIndexFound = false;
			// The forward walk starts at the hit itself and ends on the last consecutive matching
			// row.
			int frontIndex = searchedIndex;
			if (!backIndexFound) {
				//try to search in forward order
				while (frontIndex<verseParamDS.getRowCount()) {
					int book = verseParamDS.getIntegerValueAt(frontIndex, bookColNum);
					int chapter = verseParamDS.getIntegerValueAt(frontIndex, chapterColNum);
					int verse = verseParamDS.getIntegerValueAt(frontIndex, verseColNum);
					int verseEnd = 0;
					if (findVerseAndEnd) {
						verseEnd = verseParamDS.getIntegerValueAt(frontIndex, verseEndColNum);
					}
					VerseParam dsParam = new VerseParam(null, book, chapter, verse, 0,verseEnd);
					boolean res = false;
					if (isPartialVerseMode) {
						res = dsParam.contains(p);
					} else {
						res = dsParam.equals(p, false, false);
					}
					if (res) {
						searchedIndex = frontIndex;
						frontIndex++;
						frontIndexFound = true;
					} else {
						break;
					}
				}
			}
			boolean frontIndexFound2 = false;
			int frontIndex2 = searchedIndex;
			// This fallback runs only when no row matched the verse. Neighbouring rows one step
			// after, then one step before, are tried for the right book and then the right
			// chapter, and a zero book or chapter in p is accepted as is.
			if (!(backIndexFound || frontIndexFound)) {
				int book = verseParamDS.getIntegerValueAt(frontIndex2, bookColNum);
				if (p.book>0 && book!=p.book) {					
					frontIndex2 = searchedIndex+1;
					if (frontIndex2<=verseParamDS.getRowCount()-1) {
						book = verseParamDS.getIntegerValueAt(frontIndex2, bookColNum);
						if (p.book>0 && book==p.book) {						
							searchedIndex = frontIndex2;
							frontIndexFound2 = true;
						}
					}
					if (!frontIndexFound2) {
						frontIndex2 = searchedIndex-1;
						if (frontIndex2>=0 && frontIndex2<=verseParamDS.getRowCount()-1) {
							book = verseParamDS.getIntegerValueAt(frontIndex2, bookColNum);
							if (p.book>0 && book==p.book) {						
								searchedIndex = frontIndex2;
								frontIndexFound2 = true;
							}
						}
					}
				} else {
					frontIndexFound2 = true;
				}
				// If neither neighbour has the requested book the result becomes -1, and the
				// chapter step is then skipped.
				if (!frontIndexFound2) {
					searchedIndex = -1;
				}
				
				frontIndexFound2 = false;
				frontIndex2 = searchedIndex;
				if (searchedIndex!=-1 && searchedIndex<=verseParamDS.getRowCount()-1) {
					int chapter = verseParamDS.getIntegerValueAt(frontIndex2, chapterColNum);
					if (p.chapter>0 && chapter!=p.chapter) {					
						frontIndex2 = searchedIndex+1;
						if (frontIndex2<=verseParamDS.getRowCount()-1) {
							book = verseParamDS.getIntegerValueAt(frontIndex2, bookColNum);
							chapter = verseParamDS.getIntegerValueAt(frontIndex2, chapterColNum);
							if (p.book>0 && book==p.book && p.chapter>0 && chapter==p.chapter) {						
								searchedIndex = frontIndex2;
								frontIndexFound2 = true;
							}
						}
						if (!frontIndexFound2) {
							frontIndex2 = searchedIndex-1;
							if (frontIndex2>=0 && frontIndex2<=verseParamDS.getRowCount()-1) {
								book = verseParamDS.getIntegerValueAt(frontIndex2, bookColNum);
								chapter = verseParamDS.getIntegerValueAt(frontIndex2, chapterColNum);
								if (p.book>0 && book==p.book && p.chapter>0 && chapter==p.chapter) {						
									searchedIndex = frontIndex2;
									frontIndexFound2 = true;
								}
							}
						}
					} else {
						frontIndexFound2 = true;
					}
				}
				
				if (!frontIndexFound2) {
					searchedIndex = -1;
				}
				
				// If the verse still differs, the method walks back over rows of the same book and
				// chapter with later verses and stops on the first earlier verse. For example,
				// with rows for verses 4 and 6 and a request for 5, it starts at 6, steps back and
				// returns the row for 4.
				if (searchedIndex!=-1 && searchedIndex<=verseParamDS.getRowCount()-1) {	
					int verse = verseParamDS.getIntegerValueAt(searchedIndex, verseColNum);	
					if (p.verse>0 && verse!=p.verse){
						int frontIndex3 = searchedIndex;
						while (frontIndex3>=0) {
							int book3 = verseParamDS.getIntegerValueAt(frontIndex3, bookColNum);
							int chapter3 = verseParamDS.getIntegerValueAt(frontIndex3, chapterColNum);
							int verse3 = verseParamDS.getIntegerValueAt(frontIndex3, verseColNum);	
							if (book3==p.book && chapter3==p.chapter && verse3>p.verse) {
								searchedIndex = frontIndex3;
								frontIndex3--;
							} else if (book3==p.book && chapter3==p.chapter && verse3<p.verse) {
								searchedIndex = frontIndex3;
								break;
							} else {
								break;
							}
						}
					}
				}

				return searchedIndex;
			} else {
				return searchedIndex;
			}
	}

	public MyDictParam getDictParam(int j) throws Throwable {
		// Commentary rows get their verse reference as wordscript and no code; other rows get the
		// code, null without a code column, and the headword.
		MyDictParam param = new MyDictParam();
		param.dictType = getDictModuleCode();
		param.id = j;
		if (isCommentary()) {
			Integer aBook = (Integer) commentaryDS.getIntegerValueAt(j, "BOOK");
			Integer aChapter = (Integer) commentaryDS.getIntegerValueAt(j, "CHAPTER");
			Integer aVerse = (Integer) commentaryDS.getIntegerValueAt(j, "VERSE");
			param.wordscript = MyBookUtil.getBookName(aBook)+" "+aChapter+":"+aVerse;
			return param;
		}
		param.code = null;
		if (ITEM_CODE!=-1) {
			param.code = itemDS.getValueAt(j, ITEM_CODE);
		} 
		param.wordscript = (String) itemDS.getStringValueAt(j, ITEM_WORDSCRIPT);
		return param;
	}

	public int getFileId(String path) throws Throwable {
		if (fileDS==null) {return -1;}
		if (path == null) {return -1;}
		String lower_path = path;
		// A linear, case-insensitive scan of the NAME column that returns the first matching row.
		for (int i=0;i<fileDS.getRowCount();i++) {
			if (lower_path.equalsIgnoreCase((String) fileDS.getStringValueAt(i, "NAME"))) {
				return i;
			}
		}
		return -1;
	}

	public byte[] getImageContent(int fileID) throws Throwable {
		if (fileDS==null) {return null;}
		// Returns the raw CONTENT cell of the given file row.
		return (byte[]) fileContentDS.getValueAt(fileID, "CONTENT");
	}
	
	public MySearchDataStore searchItemVerseParam(int book, int chapter, int verse,
			int maxNumberOfParagraphs) throws Throwable {
		// Returns an empty result store when the dictionary has no item-verse data or no row
		// covers the verse.
		MySearchDataStore s = new MySearchDataStore();
		if (itemVerseDS==null) {
			return s;
		}
		MyVector columnNumberList = new MyVector(3);
		MyVector columnValueList = new MyVector(3);
		// These column numbers are read once per dictionary and reused on its later calls.
		if (ITEMVERSE_BOOK==-1) {
			ITEMVERSE_BOOK = itemVerseDS.getColumnNumber("BOOK");
			ITEMVERSE_CHAPTER = itemVerseDS.getColumnNumber("CHAPTER");
			ITEMVERSE_VERSE = itemVerseDS.getColumnNumber("VERSE");
			ITEMVERSE_VERSE_END = itemVerseDS.getColumnNumber("VERSE_END");
			ITEMVERSE_ITEM_ID = itemVerseDS.getColumnNumber("ITEM_ID");
			ITEMVERSE_HTML_POS = itemVerseDS.getColumnNumber("HTML_POS");
			ITEMVERSE_PARAGRAPH_HTML_POS_FROM = itemVerseDS.getColumnNumber("PARAGRAPH_HTML_POS_FROM");
			ITEMVERSE_PARAGRAPH_HTML_POS_TO = itemVerseDS.getColumnNumber("PARAGRAPH_HTML_POS_TO");
		}
		columnNumberList.add(ITEMVERSE_BOOK);
		columnNumberList.add(ITEMVERSE_CHAPTER);
		columnNumberList.add(ITEMVERSE_VERSE);
		columnValueList.add(book);
		columnValueList.add(chapter);
		columnValueList.add(verse);
		VerseParam thisVerseParam = new VerseParam(book,chapter,verse, null);
		// Nearest binary search on book, chapter and verse together; the -1, -1 arguments stand in
		// for the row range.
		int j0 = MyUtil.binaryFindDS(itemVerseDS, columnNumberList, columnValueList, 
				false, true, null, -1, -1);
		// Partial mode with VERSE_END lets ranged rows count, so a row for verses 3 to 7 covers a
		// request for verse 5.
		int j1 = adjustVerseIndex(itemVerseDS, thisVerseParam, j0, true, true);
		
		if (j1==-1 || j1>itemVerseDS.getRowCount()-1) {
			return s;
		}
		int i = j1;
		int rowCount = itemVerseDS.getRowCount();
		int curParagraph = 0;
		// The scan stops at the first row that does not cover the verse, so covering rows must be
		// adjacent in the store.
		while (i<rowCount) {
			int curBook = itemVerseDS.getIntegerValueAt(i, ITEMVERSE_BOOK);
			int curChapter = itemVerseDS.getIntegerValueAt(i, ITEMVERSE_CHAPTER);
			int curVerse = itemVerseDS.getIntegerValueAt(i, ITEMVERSE_VERSE);
			int curVerseEnd = itemVerseDS.getIntegerValueAt(i, ITEMVERSE_VERSE_END);
			VerseParam curVerseParam = new VerseParam(null, curBook, curChapter, curVerse, 
					  0, curVerseEnd);
			if (curVerseParam.contains(thisVerseParam)) {
				int itemID = (int) itemVerseDS.getIntegerValueAt(i, ITEMVERSE_ITEM_ID);
				// Every covering row adds an item to the result. Text is filled only for the first
				// maxNumberOfParagraphs of them, with 0 meaning no limit and a negative value
				// meaning no text. For example, a limit of 2 with 5 covering rows gives 5 rows and
				// text on 2.
				int ii = s.addRow2(getModuleCode(), itemID);
				
				if (maxNumberOfParagraphs==0 || (maxNumberOfParagraphs>0 && curParagraph<maxNumberOfParagraphs)) {
				int textStart = itemVerseDS.getIntegerValueAt(i, ITEMVERSE_PARAGRAPH_HTML_POS_FROM);
				int textEnd = itemVerseDS.getIntegerValueAt(i, ITEMVERSE_PARAGRAPH_HTML_POS_TO);
					
				String description = getDbItem(itemID).getDbItemDescription(textEnd);
				// Clamps the paragraph bounds to the fetched text. For example, positions 120 to
				// 300 on a 250-character description give the substring from 120 to 250.
				if (textEnd>description.length()) {
					textEnd = description.length();
				}
				if (textStart<0) {
					textStart = 0;
				}
				// An empty description is stored as an empty string without taking a substring.
				if (description.length()>0) {
					description = description.substring(textStart,textEnd);
				}
				s.setValueAt(description, ii, MySearchDataStore.nTEXT);
				
				curParagraph++;
				}
			} else {
				break;
			}
			i++;
		}

		return s;
	}
}
