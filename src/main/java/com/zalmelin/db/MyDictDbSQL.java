/*
 * Reads a dictionary database's settings and entries on top of MyDbSQL. Flags such as commentary,
 * ebook, display-code and etymology are read from stored database parameters on first use and
 * cached in fields, with a default when a parameter is absent. The Hebrew and Greek start ids
 * decide whether entries are Strong's numbers and which prefix an item id gets. lookupDictID turns
 * user text into an item id. The display methods turn an id back into a code, name or verse
 * reference string.
 */
package com.zalmelin.db;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyDictDbSQL extends MyDbSQL implements MyDictDb 
{
	/**
	 * Caches DICT_TYPE, but only a non-null value sticks, so an absent parameter is read again on
	 * each call unless setDictModuleCode set it.
	 */
	private String dictModuleCode;
	private String dictCategoryType;
	/**
	 * Each Boolean flag stays null until its getter first runs, then caches the parameter's value
	 * or the getter's default: false, or for isEbook a value derived from isCommentary.
	 */
	private Boolean isEbook;
	private Boolean isCommentary = null;
	private Boolean isDisplayCode = null;
	private Boolean isEtymologyExist;
	/**
	 * Null means not loaded yet, and -1 means the start-id parameter is absent. isHebrewNumber
	 * reads these fields directly, so isHebrew and isGreek must have run first.
	 */
	private Integer hebrewDictStartIDInteger = null;
	private Integer greekDictStartIDInteger = null;

	/**
	 * @param dbFileName
	 * @param isDbNew
	 * @throws Throwable
	 */
	public MyDictDbSQL(String dbFileName, boolean isDbNew) throws Throwable 
	{
		super(dbFileName, isDbNew);
        // Only an existing database is initialised here; a new file skips myInit.
        if (!isDbNew)
	        myInit();
	}

	/**
	 * @param dbFileName
	 * @throws Throwable
	 */
	public MyDictDbSQL(String dbFileName) throws Throwable 
	{
		this(dbFileName, false);
	}

	/**
	 * @throws Throwable
	 */
	public void myInit() throws Throwable
	{
	}

	/**
	 * @param aName
	 * @return
	 * @throws Throwable
	 */
	public Integer getIntegerDbParameter(String aName) throws Throwable
	{
		return MyDataStore.convertToInteger(getDbParameter(aName));
	}

	/**
	 * @param aName
	 * @return
	 * @throws Throwable
	 */
	public Boolean getBooleanDbParameter(String aName) throws Throwable
	{
		return MyDataStore.convertToBoolean(getDbParameter(aName));
	}

	public void close() 
	{
		try {
			super.close();
		}
        catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public String getDictModuleCode() throws Throwable
	{
		if (dictModuleCode == null)
	        dictModuleCode = (String) getDbParameter("DICT_TYPE");
		return dictModuleCode;
	}
	/**
	 * @param aDictModuleCode
	 */
	public void setDictModuleCode(String aDictModuleCode) 
	{
		dictModuleCode = aDictModuleCode;
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public String getDictCategoryType() throws Throwable
	{
		if (dictCategoryType == null)
		    dictCategoryType = (String) getDbParameter("DICT_CATEGORY_TYPE");
        // When the parameter is missing, a Strong's dictionary gets the STRONG category, and that
        // default is cached like a stored value.
        if ( (dictCategoryType == null) && isHebrewOrGreek() )
		    dictCategoryType = "STRONG";
        return dictCategoryType;
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean  isHtmlText() throws Throwable
	{
        // Not cached, so the parameter is read on every call; a missing value counts as HTML.
        String is_html_text = (String) getDbParameter("IS_HTML_TEXT");
        if (is_html_text == null)
        	    is_html_text = "Y";
        return is_html_text.equals("Y");
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean isCommentary() throws Throwable
	{
		if (isCommentary == null)
		{
			isCommentary = getBooleanDbParameter("COMMENTARY");
			if (isCommentary == null)
				isCommentary = false;
		}
        return isCommentary.booleanValue();
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean isEbook() throws Throwable
	{
		if (isEbook == null)
		{
	        String ebook = (String) getDbParameter("EBOOK");
	        // With no EBOOK parameter, commentaries default to not being ebooks and every other
	        // dictionary defaults to being one.
	        if (ebook == null)
	        {
	            if (isCommentary())
	            	    ebook = "N";
	            else
	            	    ebook = "Y";
	        }
			isEbook = new Boolean(ebook.equals("Y"));
		}
		return isEbook.booleanValue();
	}

	/**
	 * @param aID
	 * @return
	 * @throws Throwable
	 */
	public VerseParam getCommentaryVerseParam(int aID) throws Throwable
	{
		// Only the first row is used, and an id with no row gives null.
		MyDataStore dataStore = getCommentary(aID);
		if (dataStore.getRowCount() == 0)
		{
			return null;
		}
		else
		{
			int book = dataStore.getIntegerValueAt(0, "book");
			int chapter = dataStore.getIntegerValueAt(0, "chapter");
			int verse = dataStore.getIntegerValueAt(0, "verse");
			return new VerseParam(book, chapter, verse, null);
		}
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean isDisplayCode() throws Throwable
	{
		if (isDisplayCode == null)
		{
			isDisplayCode = getBooleanDbParameter("DISPLAY_CODE");
			if (isDisplayCode == null)
				isDisplayCode = false;
		}
        return isDisplayCode.booleanValue();
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean isHebrewAndGreek() throws Throwable
	{
		return isHebrew() && isGreek();
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean isHebrewOrGreek() throws Throwable
	{
		return isHebrew() || isGreek();
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean isHebrew() throws Throwable
	{
		if (hebrewDictStartIDInteger == null)
		{
			hebrewDictStartIDInteger = getIntegerDbParameter("HEBREW_DICT_START_ID");
			if (hebrewDictStartIDInteger == null)
				hebrewDictStartIDInteger = -1;
		}
		// Any start id of 0 or above means the language is present, so the -1 default from a
		// missing parameter gives false.
		return (hebrewDictStartIDInteger.intValue() >= 0);
	}

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean isGreek() throws Throwable
	{
		if (greekDictStartIDInteger == null)
		{
			greekDictStartIDInteger = getIntegerDbParameter("GREEK_DICT_START_ID");
			if (greekDictStartIDInteger == null)
				greekDictStartIDInteger = -1;
		}
		return (greekDictStartIDInteger.intValue() >= 0);
	}

	/**
	 * @param aItemId
	 * @return
	 */
	public boolean isHebrewNumber(int aItemId) 
	{
		// An id is Hebrew when Hebrew entries exist and either there is no Greek start id or the
		// id lies below it. Example: Hebrew start 1 and Greek start 100 make id 50 Hebrew and id
		// 150 not Hebrew.
		return (
			    (hebrewDictStartIDInteger.intValue() >= 0) 
		        &&
		        (
		    	 (greekDictStartIDInteger.intValue() == -1)
		         ||
		         (
		          ( greekDictStartIDInteger.intValue() != -1) 
		          && 
		          (aItemId < greekDictStartIDInteger.intValue())
		         )
		        )
		       );
	}

	/**
	 * @param aItemId
	 * @return
	 * @throws Throwable
	 */
	public String getStrongNumberPrefix(int aItemId) throws Throwable
	{
		// Only a dictionary holding both languages needs the id range check; a non-Strong
		// dictionary gets an empty prefix.
		if (isHebrewAndGreek())
		{
			// hebrew and greek
			if (isHebrewNumber(aItemId))
				// hebrew
				return "H";
			else
				// greek
				return "G";
		}
		else if (isHebrew())
			return "H";
		else if (isGreek())
			return "G";
		else
			return "";
	}

	/**
	 * @param aItemId
	 * @return
	 * @throws Throwable
	 */
    public String getDictLookupCodeStr(int aItemId) throws Throwable
    {
    	    // -1 is the not-found id from lookupDictID, so it gives an empty string without
    	    // reading an item.
    	    if (aItemId == -1)
    	    	    return "";
    	
    	    MyDbItemSQL dbItem = (MyDbItemSQL) getDbItem(aItemId);
    	
    	    // Commentary items show as book name then chapter:verse, Strong's and display-code
    	    // dictionaries show the item code, and all others show the entry name.
    	    if (isCommentary())
    	    {
    	    	    VerseParam verseParam = dbItem.getVerseParam();
    	    	    if (verseParam != null)
        	        return MyBookUtil.getBookName(verseParam.book) + " " + verseParam.chapter + ":" + verseParam.verse;
    	    	    else
        	        return "";
    	    }
    	    else if (isHebrewOrGreek())
        	    return "" + dbItem.getCode();
    	    else if (isDisplayCode()) 
        	    return "" + dbItem.getCode();
    	    else
    	    	    return dbItem.getName();
    }

	/**
	 * @param aItemId
	 * @return
	 * @throws Throwable
	 */
    public String getDictCodeWordscriptStr(int aItemId) throws Throwable
    {
    	    // Strong's entries get a space and the word appended after the code. Here -1 yields
    	    // null, unlike the empty string that getDictLookupCodeStr returns.
    	    if (aItemId != -1)
    	    {
    	    	    String dictLookupCodeStr = getDictLookupCodeStr(aItemId);
    	    	    if (isHebrewOrGreek())
    	    	    	    dictLookupCodeStr += " " + getDbItem(aItemId).getName();
    	    	    return dictLookupCodeStr;
    	    }
    	    else
    	    	return null;
    }

	/**
	 * @param aItemId
	 * @return
	 * @throws Throwable
	 */
    public String getDictCodeWordscriptTransliterationStr(int aItemId) throws Throwable
    {
    	    return getDictCodeWordscriptStr(aItemId);
    }

	/**
	 * @return
	 * @throws Throwable
	 */
    public String getEntryLanguage() throws Throwable
    {
		return (String) getDbParameter("LANGUAGE_ENTRY");
    }
	

	/**
	 * @return
	 * @throws Throwable
	 */
	public boolean isEtymologyExist() throws Throwable
	{
		if (isEtymologyExist == null)
		{
			isEtymologyExist = getBooleanDbParameter("ISETYMOLOGYEXIST");
			if (isEtymologyExist == null)
				isEtymologyExist = false;
		}
        return isEtymologyExist.booleanValue();
	}

	/**
	 * @param aStrong
	 * @return
	 * @throws Throwable
	 */
	public MyVector getEtymologyFromStrongFrom(String aStrong) throws Throwable
	{
        // The text goes through lookupDictID's loose matching, so an entry that is not found gives
        // -1 and then an empty vector.
        return getEtymologyFrom(lookupDictID(aStrong));
	}

	/**
	 * @param aItemId
	 * @return
	 * @throws Throwable
	 */
	public MyVector getEtymologyFrom(int aItemId) throws Throwable
	{
		if (aItemId == -1)
			return new MyVector();

		// The stored field is split at each '|' into the vector, but only when the
		// ISETYMOLOGYEXIST flag is set.
		if (isEtymologyExist())
		{
	        String etymologyFrom = getDbItem(aItemId).getEtymologyFrom();
	        return MyUtil.myTokenize(etymologyFrom, "|", true);
		}
		else
		    return new MyVector();
	}

	/**
	 * @param aStrong
	 * @return
	 * @throws Throwable
	 */
	public MyVector getEtymologyFromStrongTo(String aStrong) throws Throwable
	{
        return getEtymologyTo(lookupDictID(aStrong));
	}

	/**
	 * @param aItemId
	 * @return
	 * @throws Throwable
	 */
	public MyVector getEtymologyTo(int aItemId) throws Throwable
	{
		if (aItemId == -1)
			return new MyVector();
		
		if (isEtymologyExist())
		{
	        String etymologyTo = getDbItem(aItemId).getEtymologyTo();
	        return MyUtil.myTokenize(etymologyTo, "|", true);
		}
		else
		    return new MyVector();
	}

	/**
	 * @param aDictEntry
	 * @return
	 * @throws Throwable
	 */
	public int lookupDictID(String aDictEntry) throws Throwable 
	{
        return lookupDictID(aDictEntry, false);
    }

	/**
	 * @param aDictEntry
	 * @param isExactSearch
	 * @return
	 * @throws Throwable
	 */
	public int lookupDictID(String aDictEntry, boolean isExactSearch) throws Throwable 
	{
		return lookupDictID(aDictEntry, isExactSearch, true);
	}

	/**
	 * @param aDictEntry
	 * @param isExactSearch
	 * @param hasToSupportsFuzzySearch
	 * @return
	 * @throws Throwable
	 */
	public int lookupDictID(String aDictEntry, boolean isExactSearch, boolean hasToSupportsFuzzySearch) throws Throwable 
	{
		// Null or empty text returns -1 before any query runs.
		if (MyUtil.isEmpty(aDictEntry))
			return -1;

        // A bare language letter is widened to entry 1 of that language.
        if (isHebrew() && "H".equalsIgnoreCase(aDictEntry))
        	aDictEntry = "H1";
        if (isGreek() && "G".equalsIgnoreCase(aDictEntry))
        	aDictEntry = "G1";
	    
		if (isCommentary())
		{
			int commentaryItemID = -1;
			VerseParam verseParam = new VerseParam();
			// Commentary entries are looked up by verse, so the text is parsed as a reference. If
			// no book is recognised, the whole trimmed text is tried as a book name.
			verseParam.setVerseParamText(aDictEntry, true);
			if (verseParam.book == 0)
				verseParam.book = MyBookUtil.searchInBookHashMap(aDictEntry.trim());
			if (verseParam.book > 0)
			{
				// A zero chapter means only a book was given, so chapter and verse are both passed
				// as -1; a zero verse alone becomes -1 as well.
				if (verseParam.chapter == 0)
				{
					verseParam.chapter = -1;
					verseParam.verse = -1;
				}
				if (verseParam.verse == 0)
					verseParam.verse = -1;
				commentaryItemID = getCommentaryItemId(verseParam.book, verseParam.chapter, verseParam.verse, -1);
			}
			if (commentaryItemID != -1)
				return commentaryItemID;
			else
				return -1;
		}

        String sql;
        
        // Four queries run in turn until one returns a row: exact name, lowercased exact name,
        // name prefix, lowercased name prefix. Example: "Abra" with no exact entry reaches LIKE
        // 'Abra%'.
        sql = "SELECT id, name FROM item WHERE name = " + quote(aDictEntry);
        // column types of the result: id, name
        MyVector fields = new MyVector()
           .addAgain(1)
           .addAgain(3);
        
        MyDataStore result = query(sql, fields);
        if (result.getRowCount() == 0)
        {
            sql = "SELECT id, name FROM item WHERE name = " + quote(aDictEntry.toLowerCase());
            result = query(sql, fields);
        }
        if (result.getRowCount() == 0)
        {
            sql = "SELECT id, name FROM item WHERE name like " + quote(aDictEntry + '%');
            result = query(sql, fields);
        }
        if (result.getRowCount() == 0)
        {
            sql = "SELECT id, name FROM item WHERE name like " + quote(aDictEntry.toLowerCase() + '%');
            result = query(sql, fields);
        }
        
        int retValue;
        // Only the first row's id is taken, so when several names match a prefix, the row order of
        // the result decides.
        if (result.getRowCount() != 0)
        	    retValue = result.getIntegerValueAt(0, 0); else retValue = -1;

        if (retValue != -1)
        {
        	    // A hit is rejected unless one name starts with the other, ignoring case. For
        	    // example, entry Abra and name abraham pass because ABRAHAM starts with ABRA.
        	    if (hasToSupportsFuzzySearch)
        	    {
        	    	    String name = result.getStringValueAt(0,1);
        	    	    if (!name.toUpperCase().startsWith(aDictEntry.toUpperCase()) && !aDictEntry.toUpperCase().startsWith(name.toUpperCase()))
        	    	    	    return -1;
        	    }
        }
        return retValue;
	}

	/**
	 * @param aItemId
	 * @return
	 * @throws Throwable
	 */
	public MyDictParam getDictParam(int aItemId) throws Throwable 
	{
		// dictType is set so MyDictParam can find this database again. Commentary items get only a
		// reference as wordscript and keep a null code.
		MyDictParam retValue = new MyDictParam();
		MyDbItemSQL dbItem = (MyDbItemSQL) getDbItem(aItemId);
		retValue.dictType = getDictModuleCode();
		retValue.id = aItemId;
		if (isCommentary())
		{
	    	    VerseParam verseParam = dbItem.getVerseParam();
	    	    if (verseParam != null)
    	    	    retValue.wordscript = MyBookUtil.getBookName(verseParam.book) + " " + verseParam.chapter + ":" + verseParam.verse;
		}
		else
		{
        	    retValue.code = dbItem.getCode();
        	    retValue.wordscript = dbItem.getName();
		}
		return retValue;
	}

}
