/*
 * Opens a Bible module whose data stores are merged into one file and assigns each store to a
 * field, such as the verse rows in itemDS, the chapter index and the Strong, footnote, title and
 * formatted-text stores. Flags and parameters are computed on first use and cached in nullable
 * fields, where null means not yet computed. Verse lookups binary-search bibleChapterIndexDS for a
 * chapter's start row and then read book, chapter and verse from itemDS to confirm or scan.
 * Results are item row ids, with -1 meaning not found.
 */
package com.zalmelin.db;

import com.zalmelin.bible.MyVerseDbComparator;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBibleDb extends MyDbFile {

	public final static int newTestamentStartBook = 40;

	public MyDataStore bibleChapterIndexDS;
	public MyDataStore strongDS;
	public MyDataStore strongCountDS;
	public MyDataStore footnoteTextDS;
	public MyDataStore titleDS;
	public MyDataStore formatTextDS;

	private String bibleModuleCode;
	private String footNoteDictCategoryType;
	private String footNoteDictDisplayCutTo;
	private Boolean isStrongExist;
	private Boolean oldTestamentHebrewStrong;
	private Boolean isMorphExist;
	private Boolean isFootNoteExist;
	private Boolean isFootNoteTextExist;
	private Boolean isFootNoteBeforeText;
	private Boolean isTitleExist;
	private Boolean isFormatTextExist;

	public MyBibleDb(String filename) throws Throwable {
		open(filename);
	}

	private int openIndex = 0;

	/**
	 * The column lookups below need itemDS, so the merged stores must be opened and assigned
	 * before them. WORDIDS falls back to the column WORDIDS2 and stays -1 if neither exists.
	 */
	public void open(String filename) throws Throwable {
		super.fileName = filename;
		// the data stores are merged into one file, each pointing to the next one
		openMergedStores();

		WORDIDS = itemDS.getColumnNumber("WORDIDS");
		if (WORDIDS == -1) {
			WORDIDS = itemDS.getColumnNumber("WORDIDS2");
		}
		initColumnNumbers();
	}

	
	/**
	 * Assigns a store to a field by its DATASTORE_TYPE property, and an unknown type is ignored.
	 * Footnote, title, formatted-text and unaccented-word stores can only be recognised through
	 * this property.
	 */
	public void openNext(MyDataStore ds) {
		String dataStoreType = (String) ds.getProperty("DATASTORE_TYPE");
		if (dataStoreType != null && !"".equals(dataStoreType)) {
			if ("WORD".equals(dataStoreType)) {
				wordDS = (ds);
			} else if ("ITEM".equals(dataStoreType)) {
				itemDS = (ds);
			} else if ("WORD_COUNT_INDEX".equals(dataStoreType)) {
				wordCountIndexDS = (ds);
			} else if ("BIBLE_CHAPTER_INDEX".equals(dataStoreType)) {
				bibleChapterIndexDS = (ds);
			} else if ("STRONG".equals(dataStoreType)) {
				strongDS = (ds);
			} else if ("STRONG_COUNT".equals(dataStoreType)) {
				strongCountDS = (ds);
			} else if ("FOOTNOTE_TEXT".equals(dataStoreType)) {
				footnoteTextDS = (ds);
			} else if ("TITLE".equals(dataStoreType)) {
				titleDS = (ds);
			} else if ("FORMATTEXT".equals(dataStoreType)) {
				formatTextDS = (ds);
			} else if ("WORDUNACCENTED".equals(dataStoreType)) {
				wordUnaccentedDS = (ds);
			}
		} else { // old file without property dataStoreType
			// openIndex counts only stores without a type, so the first untyped store becomes
			// wordDS, the second itemDS, and so on. From the seventh untyped store on, stores are
			// not assigned.
			openIndex++;
			if (openIndex == 1) {
				wordDS = (ds);
			} else if (openIndex == 2) {
				itemDS = (ds);
			} else if (openIndex == 3) {
				wordCountIndexDS = (ds);
			} else if (openIndex == 4) {
				bibleChapterIndexDS = (ds);
			} else if (openIndex == 5) {
				strongDS = (ds);
			} else if (openIndex == 6) {
				strongCountDS = (ds);
			}
		}
	}
	
	@Override
	public void close() throws Throwable {
		// The parent closes its own stores first, and each extra store is closed only if the file
		// supplied it.
		super.close();
		if (bibleChapterIndexDS != null) {
			bibleChapterIndexDS.dataStoreFile.close();
		}
		if (strongDS != null) {
			strongDS.dataStoreFile.close();
		}
		if (strongCountDS != null) {
			strongCountDS.dataStoreFile.close();
		}
		if (footnoteTextDS != null) {
			footnoteTextDS.dataStoreFile.close();
		}
		if (titleDS != null) {
			titleDS.dataStoreFile.close();
		}
		if (formatTextDS != null) {
			formatTextDS.dataStoreFile.close();
		}
	}

	public String getBibleModuleCode() {
		// Caching applies only to a non-null value, so a missing BIBLE_TYPE parameter is read
		// again on every call. setBibleModuleCode replaces the cached value.
		if (bibleModuleCode == null) {
			bibleModuleCode = (String) getDbParameter("BIBLE_TYPE");
		}
		return bibleModuleCode;
	}

	public void setBibleModuleCode(String bibleModuleCode) {
		this.bibleModuleCode = bibleModuleCode;
	}

	public String getFootNoteDictCategoryType() {
		if (footNoteDictCategoryType == null) {
			footNoteDictCategoryType = (String) getDbParameter("FOOTNOTE_DICT_CATEGORY_TYPE");
		}
		return footNoteDictCategoryType;
	}

	public String getFootNoteDictDisplayCutTo() {
		if (footNoteDictDisplayCutTo == null) {
			footNoteDictDisplayCutTo = (String) getDbParameter("FOOTNOTE_DICT_DISPLAY_CUT_TO");
		}
		return footNoteDictDisplayCutTo;
	}

	/**
	 * True only when the Strong store exists and has a STRONGCODES column. The result is computed
	 * once, so a store assigned later is not seen.
	 */
	public boolean isStrongExist() {
		if (isStrongExist == null) {
			if (strongDS == null
					|| !strongDS.isColumnExist("STRONGCODES")) {
				isStrongExist = false;
			} else {
				isStrongExist = true;
			}
		}
		return isStrongExist;
	}

	public boolean isOldTestamentHebrewStrong() {
		if (oldTestamentHebrewStrong == null) {
			// When the module does not define this parameter it defaults to true, so Old Testament
			// books get Hebrew numbers.
			oldTestamentHebrewStrong = (Boolean) getDbParameter("OLD_TESTAMENT_HEBREW_STRONG");
			if (oldTestamentHebrewStrong == null) {
				oldTestamentHebrewStrong = true;
			}
		}
		return oldTestamentHebrewStrong;
	}

	/**
	 * Books below 40 are Old Testament. For example, book 1 gives "H" and book 40 gives "G". When
	 * the Hebrew flag is false, every book gives "G".
	 */
	public String getStrongPrefix(int book) {
		if (book < newTestamentStartBook && isOldTestamentHebrewStrong()) {
			return "H";
		} else {
			return "G";
		}
	}

	public String getDefaultStrongDictType() {
		return (String) getDbParameter("DEFAULT_STRONG_DICT_TYPE");
	}

	public MyDictDb getDefaultStrongDict() throws Throwable {
		return MyDbUtil.getDictDb(getDefaultStrongDictType());
	}

	public boolean isMorphExist() {
		if (isMorphExist == null) {
			if (strongDS == null
					|| !strongDS.isColumnExist("MORPHCODES")) {
				isMorphExist = false;
			} else {
				isMorphExist = true;
			}
		}
		return isMorphExist;
	}

	public boolean isFootNoteExist() {
		if (isFootNoteExist == null) {
			if (strongDS == null
					|| !strongDS
							.isColumnExist("FOOTNOTECODES")) {
				isFootNoteExist = false;
			} else {
				isFootNoteExist = true;
			}
		}
		return isFootNoteExist;
	}

	public boolean isFootNoteTextExist() {
		if (isFootNoteTextExist == null) {
			if (footnoteTextDS == null) {
				isFootNoteTextExist = false;
			} else {
				isFootNoteTextExist = true;
			}
		}
		return isFootNoteTextExist;
	}

	public boolean isFootNoteBeforeText() {
		if (isFootNoteBeforeText == null) {
			isFootNoteBeforeText = (Boolean) getDbParameter("ISFOOTNOTEBEFORETEXT");
			if (isFootNoteBeforeText == null) {
				isFootNoteBeforeText = false;
			}
		}
		return isFootNoteBeforeText;
	}

	/**
	 * Footnote codes live in the Strong store, one tab-separated string per item row. The result
	 * is null when that store or its column is missing.
	 */
	public String getFootNoteCodes(int itemid) {
		if (isFootNoteExist()) {
			String codes = strongDS.getStringValueAt(itemid,
					"FOOTNOTECODES");
			return codes;
		} else {
			return null;
		}
	}

	public MyVector getFootNoteCodeV(int itemid) {
		String codes = getFootNoteCodes(itemid);
		if (codes != null) {
			// Splits on tabs, so each element is one footnote code for the verse.
			return MyUtil.myTokenize(codes, "\t", false);
		} else
			return null;
	}

	/**
	 * Footnote texts come from their own store, indexed by the same item row id as the codes.
	 */
	public String getFootNoteTexts(int itemid) {
		if (isFootNoteTextExist()) {
			String codes = footnoteTextDS.getStringValueAt(itemid,
					"FOOTNOTETEXTS");
			return codes;
		} else {
			return null;
		}
	}

	public MyVector getFootNoteTextV(int itemid) {
		String codes = getFootNoteTexts(itemid);
		if (codes != null) {
			return MyUtil.myTokenize(codes, "\t", false);
		} else
			return null;
	}

	public boolean isTitleExist() {
		if (isTitleExist == null) {
			// A store that exists but has no rows counts as having no titles.
			if (titleDS == null || titleDS.getRowCount() == 0) {
				isTitleExist = false;
			} else {
				isTitleExist = true;
			}
		}
		return isTitleExist;
	}

	public boolean isFormatTextExist() {
		if (isFormatTextExist == null) {
			if (formatTextDS == null || formatTextDS.getRowCount() == 0) {
				isFormatTextExist = false;
			} else {
				isFormatTextExist = true;
			}
		}
		return isFormatTextExist;
	}

	public VerseParam getVerseParam(int rowId) {

		// A row id of -1 or one at or past the row count gives the placeholder verse 0:0 in book 0
		// instead of an error.
		if (rowId != -1 && rowId < itemDS.getRowCount()) {
			int bookNo = itemDS.getIntegerValueAt( rowId,
					ITEM_BOOK);
			int chapterNo = itemDS.getIntegerValueAt( rowId,
					ITEM_CHAPTER);
			int verse = itemDS.getIntegerValueAt( rowId,
					ITEM_VERSE);
			return new VerseParam(bookNo, chapterNo, verse, null);
		} else {
			return new VerseParam(0, 0, 0, null);
		}
	}

	/**
	 * Maps a row to the same book, chapter and verse in the other Bible. It returns -1 when that
	 * Bible lacks the verse or when the row is invalid, since book 0 is not found.
	 */
	public int convertRowIdToAnotherBible(int rowId, MyBibleDb anotherBible) {
		VerseParam verseParam = getVerseParam(rowId);
		return anotherBible.searchStartRowID(verseParam.book,
				verseParam.chapter, verseParam.verse);
	}

	public int searchStartRowID(int book, int chapter) {
		return searchStartRowID(book, chapter, 1);
	}

	public int searchStartRowID(int book, int chapter, int verse) {
		// The key always uses verse 1 because the index has one row per chapter. The requested
		// verse is applied afterwards as an offset.
		VerseParam findRecord = new VerseParam(book, chapter, 1, null);
		MyVerseDbComparator vc = new MyVerseDbComparator();
		int recordIndex = MyUtil.binaryFindDS(bibleChapterIndexDS,
				bibleChapterIndexDS.getColumnNumber("BOOK"), findRecord, false, false, vc, -1, -1);

		if (recordIndex != -1) {
			int startRowId = bibleChapterIndexDS.getIntegerValueAt(
					recordIndex,
					"STARTROWID");
			// First guess assumes verses are contiguous from the chapter start. For example, start
			// row 100 and verse 5 give row 104.
			int recordId = startRowId + verse - 1;
			// A computed -1 (start row 0 with verse 0) skips the check and is returned as not
			// found.
			if (recordId != -1) { // check existence of verse
				int maxRow = itemDS.getRowCount();
				int row_verse_book = -1;
				int row_verse_chapter = -1;
				int row_verse_number = -1;

				if (recordId < maxRow) {
					row_verse_book = itemDS.getIntegerValueAt( recordId,
							ITEM_BOOK);
					row_verse_chapter = itemDS
							.getIntegerValueAt( recordId, ITEM_CHAPTER);
					row_verse_number = itemDS.getIntegerValueAt( recordId,
							ITEM_VERSE);
				}

				if (book == row_verse_book && chapter == row_verse_chapter
						&& verse == row_verse_number) {
					return recordId;
				} else { // verses are not contiguous: scan the rows after the chapter start
					// The scan covers at most 200 rows from the chapter start and stops at the end
					// of itemDS. A verse placed beyond that window gives -1.
					int max = Math.min(startRowId + 200, maxRow);
					for (int i = startRowId; i < max; i++) {
						int bible_verse_book = itemDS.getIntegerValueAt( i, ITEM_BOOK);
						int bible_verse_chapter = itemDS.getIntegerValueAt( i, ITEM_CHAPTER);
						int bible_verse_number = itemDS.getIntegerValueAt( i, ITEM_VERSE);
						if (book == bible_verse_book
								&& chapter == bible_verse_chapter
								&& verse == bible_verse_number) {
							return i;
						}
					}
					return -1;
				}
			}
			return recordId;
		} else {
			return -1;
		}
	}

	public int getFirstBook() {
		// An empty chapter index gives book 1. Otherwise the first index row holds the lowest
		// book, since the binary search needs the index sorted.
		if (bibleChapterIndexDS.getRowCount() == 0) {
			return 1;
		} else {
			return (bibleChapterIndexDS.getIntegerValueAt(
					0,
					"BOOK"));
		}
	}

	public int getLastBook() {
		if (bibleChapterIndexDS.getRowCount() == 0) {
			return 1;
		} else {

			return (bibleChapterIndexDS.getIntegerValueAt(
					bibleChapterIndexDS.getRowCount() - 1,
					"BOOK"));
		}
	}

	/**
	 * Returns -1 if the book has no chapter 1 in the index.
	 */
	public int getLastChapter(int book) {
		int recordId = searchStartRowID(book, 1); // first verse
		if (recordId == -1)
			return -1;

		// The last book's last chapter is simply the CHAPTER of the final index row.
		if (book == getLastBook()) {
			int chapter = bibleChapterIndexDS.getIntegerValueAt(
					bibleChapterIndexDS.getRowCount() - 1,
					"CHAPTER");
			return chapter;
		}

		// The item row just before the next book's first verse is the last verse of this book, and
		// its chapter is the answer.
		int recordIdNext = searchStartRowID(book + 1, 1); // first verse
		// The next book number is absent, for example in a partial module, so the index is
		// scanned. The last chapter seen for this book is kept until a higher book number appears.
		if (recordIdNext == -1) {
			int recordCount = bibleChapterIndexDS.getRowCount();
			int chapter = -1;
			for (int i = 0; i < recordCount; i++) {
				int newBook = bibleChapterIndexDS.getIntegerValueAt( i,
						"BOOK");
				int newChapter = bibleChapterIndexDS.getIntegerValueAt( i,
						"CHAPTER");
				if (book == newBook) {
					chapter = newChapter;
				}
				if (newBook > book) {
					return chapter;
				}
			}
			return chapter;
		} else {
			return (itemDS.getIntegerValueAt( recordIdNext - 1,
					ITEM_CHAPTER));
		}
	}

	/**
	 * Counts the item rows between this chapter's start and the next chapter's start. For example,
	 * start rows 100 and 131 give 31 verses. The count is -1 when the chapter is not in the index.
	 */
	public int getLastVerse(int book, int chapter) {
		VerseParam findRecord = new VerseParam(book, chapter, 1, null);
		MyVerseDbComparator vc = new MyVerseDbComparator();
		int recordIndex = MyUtil.binaryFindDS(bibleChapterIndexDS,
				bibleChapterIndexDS.getColumnNumber("BOOK"), findRecord, false, false, vc, -1, -1);
		if (recordIndex != -1) {
			int startRowid = bibleChapterIndexDS.getIntegerValueAt(
					recordIndex,
					"STARTROWID");
			int recordCount = bibleChapterIndexDS.getRowCount();
			int nextStartRowid;
			if (recordIndex + 1 <= recordCount - 1) {
				nextStartRowid = bibleChapterIndexDS.getIntegerValueAt(
						recordIndex + 1,
						"STARTROWID").intValue();
			} else { // last chapter: ends after the last item row
				// The last chapter has no following index row, so its end is the ROWID of the last
				// item row plus one.
				nextStartRowid = itemDS.getIntegerValueAt(
						itemDS.getRowCount() - 1, "ROWID").intValue() + 1;
			}
			return nextStartRowid - startRowid;
		} else {
			return -1;
		}
	}

	public boolean isHebrewOrGreekLanguage() throws Throwable {
		return isHebrewLanguage() || isGreekLanguage();
	}

	public boolean isGreekLanguage() throws Throwable {
		String language = getLanguage();
		// Accepts both the two-letter and the three-letter language codes, and a null language
		// gives false.
		return language != null
				&& ("gr".equals(language) || "grc".equals(language)) ? true
				: false;
	}

	public boolean isHebrewLanguage() throws Throwable {
		String language = getLanguage();
		return language != null
				&& ("he".equals(language) || "heb".equals(language)) ? true
				: false;
	}

	public boolean isArabicLanguage() throws Throwable {
		String language = getLanguage();
		return language != null && "ar".equals(language) ? true : false;
	}

	public String getBibleFontProperty() throws Throwable {
		// Hebrew is checked first, and any other language uses the general "BIBLE" font property.
		if (this.isHebrewLanguage()) {
			return "HEBREW_BIBLE";
		} else if (this.isGreekLanguage()) {
			return "GREEK_BIBLE";
		} else {
			return "BIBLE";
		}
	}

	@Override
	public String getDbModuleCode() {
		// Exposes the Bible module code through the general database interface.
		return getBibleModuleCode();
	}	
	
}
