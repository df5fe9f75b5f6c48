/*
 * Parses a search expression over a Bible or dictionary database into word keys, runs those keys
 * against one or more databases, and turns the combined row matches into result rows. The
 * constructor tokenizes the text with MyCalc and rewrites the tokens: quoted text becomes a #WORD#
 * phrase call, verse tags become distance settings on the next & operator, each other operand
 * becomes a MySearchKey whose token is renamed to a numbered placeholder, and & is inserted
 * between adjacent operands. doSearch must come after the constructor: it searches, binds each
 * placeholder to its key's row map in order, and evaluates. MyCalc calls back evaluateMerge for
 * distance-limited & and evaluateFunction for phrases.
 */
package com.zalmelin.search;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDbFile;
import com.zalmelin.db.MyDbSQL;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbFile;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyCalc;
import com.zalmelin.util.MyCalcFunctions;
import com.zalmelin.util.MyCalcMerge;
import com.zalmelin.util.MyCalcResult;
import com.zalmelin.util.MyCalcToken;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyHashSet;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MySearching implements MyCalcMerge, MyCalcFunctions
{
    /**
     * Characters that split search text into words but are not searched. When one operand splits
     * into several pieces, any piece found in this set is dropped. Phrase matching also skips a
     * one-character word from this set.
     */
    public static final String initNonSearchableDelimsStr = " ,.;/\\+%=|$#&@*\r\n\t\u00A0";
    /**
     * Characters that also split words but can be searched for. A string token made of exactly one
     * of these characters is kept as a single search word instead of being split away. Phrase
     * matching skips a one-character word from this set too.
     */
    public static final String initSearchableDelimsStr = "-\u2014\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387\u3002\u3001\u30FB";  
    /**
     * The union of both sets. It is the base that getSearchSeparators trims.
     */
    public static final String initSearchDelimsStr = initNonSearchableDelimsStr + initSearchableDelimsStr;
    /**
     * HTML tag tokens collected since the last operator or key. The next operator (as tag1) or the
     * next key takes this vector, and the field is then replaced by a fresh one.
     */
    private MyVector htmlParametersV = new MyVector();
    /**
     * Keys in the order their placeholder tokens were numbered. The end of the constructor copies
     * them into keysArray in the same order.
     */
    private MyVector keysV = new MyVector();
    /**
     * Databases that doSearch runs search on. The main database is always first; each Bible named
     * by a module tag is added after it, once only.
     */
    private MyVector dbV = new MyVector();
    /**
     * Running index. The constructor uses it to number keys for their placeholder names; doSearch
     * uses it to step through keysArray while binding tokens. Both reset it to 0 before use.
     */
    private int db = 0;
    public boolean isBible = false;
    public String searchKeys;
    /**
     * Row ids inside the searched interval, filled by searchDb.searchingFillHashMap. It stays null
     * until initFullIntervallHashMap runs, which builds it at most once. The same map object is
     * shared with every key's row map and with each phrase and distance result map.
     */
    public MyHashMap fullIntervallHashMap;                  
    public MySearchParam searchParam;
    /**
     * Main database. Result rows, module codes and, for Bibles, row numbering all refer to it.
     */
    public MyDb origSearchDb;
    /**
     * Database currently being worked on. Parsing points it at a key's own Bible and the search
     * loop at each entry of dbV; both put it back to origSearchDb afterwards.
     */
    private MyDb searchDb;
    /**
     * Same object as origSearchDb when that is a MyBibleDb, otherwise null. A non-null value
     * selects the Bible-only steps.
     */
    private MyBibleDb bibleOrigSearchDb;
    private MyCalc calc;
    /**
     * Result rows. Created empty at the end of the constructor and filled by doSearch.
     */
    public MySearchDataStore foundDS;
	/**
	 * Entry i is the key whose token was renamed with index i. doSearch pairs placeholders with
	 * entries by this position.
	 */
	public MySearchKey[] keysArray;
    /**
     * Set to false when doSearch stops at the basic-version check, so callers can tell that an
     * empty result was not a real search.
     */
    public boolean isCheckSharewareOk = true;  
    
    /**
     * Convenience form with empty search text and default parameters. The full constructor then
     * parses an empty expression.
     */
    public MySearching(MyDb searchDb) throws Throwable
	{
    	this(searchDb, "", new MySearchParam());
	}
    
    /**
     * Drops the references held by this object, clears the interval map and lets foundDS release
     * its own data. After this call searchParam is null, so the object cannot search again.
     */
    public void myFinalize() throws Throwable
    {
    	searchKeys = null;
    	keysArray = null;
    	searchParam = null;
    	if(fullIntervallHashMap != null) fullIntervallHashMap.clear();
        fullIntervallHashMap = null;
        if(foundDS != null) foundDS.myFinalize();
        foundDS = null;
        origSearchDb = null;
        super.finalize();
    }

    /**
     * Builds the interval map from searchDb the first time it is needed. For a Bible, OLD ends one
     * row before the first New Testament row and NEW starts at that row. If that row is not found
     * (-1), the full range is kept. Example: a first New Testament row of 23145 and a maximum of
     * 31101 give 0..23144 for OLD and 23145..31101 for NEW.
     */
    private void initFullIntervallHashMap() throws Throwable
    {
    	if(fullIntervallHashMap != null) return;
        int startRowID = 0;
        int maxRowID = searchDb.getItemMaxId();
        if(bibleOrigSearchDb != null)
        {
            startRowID = 0;
            // first row of the New Testament (Matthew 1)
            int newStartRowID = ((MyBibleDb)searchDb).searchStartRowID(40, 1);
            
            if(!"ENTIRE".equals(searchParam.searchInterval))
            {
	            if("OLD".equals(searchParam.searchInterval))
                {
	                if(newStartRowID != -1) maxRowID = newStartRowID - 1;
                    startRowID = 0;
                }
                else if("NEW".equals(searchParam.searchInterval))
                {
                    if(newStartRowID != -1) startRowID = newStartRowID;
                }
            }
        }
        // Sized from the row count so that filling the map does not have to grow it.
        fullIntervallHashMap = new MyHashMap(searchDb.getItemRowCount());
        searchDb.searchingFillHashMap(fullIntervallHashMap, startRowID, maxRowID);
        // Keys created while the field was still null hold null in their row maps, so each one is
        // given the newly built map here.
        if(keysArray != null)
		{
	        for(int i=0; i < keysArray.length; i++)
	        {
	            keysArray[i].itemFoundRowHashMap.fullIntervallHashMap = fullIntervallHashMap;
	        }
		}
    }
    
	/**
	 * Runs the parsed search and fills foundDS. It needs the constructor to have run with a
	 * non-null database, because keysArray and calc are set only on that path. Keys are searched
	 * per database, then rows found in other Bibles are renumbered into the main Bible,
	 * placeholders are bound in key order, and the expression is evaluated. Finally the sorted row
	 * ids become rows tagged with a type label.
	 */
	public void doSearch() throws Throwable 
	{	
		// More than one key, any Strong's-number key or any key with a wildcard counts as more
		// than a simple search.
		boolean sharewareError = false;		
		isCheckSharewareOk = true;
		if(keysArray.length > 1) sharewareError = true;
		for(int i=0; i < keysArray.length; i++)
		{
			if(keysArray[i].keyIsStrong) sharewareError = true;
			if(keysArray[i].containsWildcard) sharewareError = true;
		}
		
		if(sharewareError)
        {
            // AppUIUtil.sharewareEnableCheck decides whether such a search may go on. When it
            // returns false, the flag is cleared and foundDS stays as it was.
            if(!AppUIUtil.sharewareEnableCheck(MyUtil.translate("Only simple searches are permitted in the basic version"), null))
            {
            	isCheckSharewareOk = false;
            	return;
            }
            // The interval map is built from the main database before any database is searched.
            searchDb = origSearchDb;
            initFullIntervallHashMap();
        }		  
		
		
        // Each database in dbV searches for all keys. The main database comes first, and searchDb
        // follows the loop.
        for(int i=0; i < dbV.size(); i++)
        {
        	searchDb = (MyDb)dbV.get(i);
    		searchDb.search(searchParam, keysArray);
        }
        
        int keysV_sz = keysV.size();
        // Keys that belong to another Bible hold row ids in that Bible's numbering. Each id is
        // converted into the main Bible's numbering. When two ids convert to the same row, the
        // first entry met keeps its value.
        if(bibleOrigSearchDb != null)
        {
	        for(int i=0; i < keysV_sz; i++)
	        {
	        	if(keysArray[i].db != null && keysArray[i].db != origSearchDb)
	        	{
	        		MyHashMap newItemFoundRowHashMap = new MyHashMap();
	        		newItemFoundRowHashMap.fullIntervallHashMap = keysArray[i].itemFoundRowHashMap.fullIntervallHashMap;
	    	        Set a = keysArray[i].itemFoundRowHashMap.entrySet();
	    	    	Map.Entry me[] = (Map.Entry[])a.toArray(new Map.Entry[0]);
	    	    	int me_sz = me.length;
	    	    	for(int j=0; j < me_sz; j++)
	    	    	{
	    	    		Integer key = (Integer)me[j].getKey();
	    	    		Integer convertedRowId = ((MyBibleDb)keysArray[i].db).convertRowIdToAnotherBible(key, (MyBibleDb)origSearchDb);
	    	    		if(!newItemFoundRowHashMap.containsKey(convertedRowId)) 
	    	    		{
	    	    			Object value = me[j].getValue();
	    	    			newItemFoundRowHashMap.put(convertedRowId, value);
	    	    		}
	    	    	}
	    	    	// The converted map keeps the old map's interval map, so later combining still
	    	    	// sees the same interval.
	    	    	keysArray[i].itemFoundRowHashMap = newItemFoundRowHashMap;
	        	}
	        }
        }
        // Restored so that later steps and callbacks work on the main database.
        searchDb = origSearchDb;
        
        // Walks the tokens in order and gives the n-th placeholder function token keysArray[n]'s
        // row map. The same key is stored in tag1, where evaluateFunction reads each phrase word's
        // wordIdHashMap. Example: tokens for A & B bind the first placeholder to keysArray[0] and
        // the second to keysArray[1].
        db = 0;
		int calcTokensCount = calc.tokens.size();
		for(int i = 0; i < calcTokensCount; i++)
		{
			MyCalcToken token = (MyCalcToken)calc.tokens.get(i);
			if(token.isFunction())
			{
		        // A #WORD# token is a phrase call, not a key, so it must not use up a key index.
		        if("#WORD#".equals(token.getFunction())) continue; 
			    token.setHashMap(keysArray[db].itemFoundRowHashMap);
			    token.tag1 = keysArray[db]; 
			    db++;
			}
		}	

		MyHashMap cr = new MyHashMap();
		// Empty search text or an empty expression leaves cr empty, so no word rows follow; a
		// dictionary lookup row can still be added.
		if(!"".equals(searchKeys) && !calc.isEmpty())
		{
	        Object obj = calc.calculate();
	        
	        // Any result that is not a map means the expression did not evaluate to rows, and the
	        // evaluator's error text is raised.
	        if(!(obj instanceof HashMap))
	        {
	            throw new IllegalArgumentException(calc.getErrorOccurredString());
	        }
	        cr = (MyHashMap)obj;
		}
		
        // Collects each matched row id plus the row ids in its vector value, which holds the span
        // rows left by distance merges. Example: an entry 12 with value [10] adds both 10 and 12.
        // Plain matches have null values.
        MyHashSet resultHS = new MyHashSet();

		{
			Set a = cr.entrySet();
			Map.Entry me[] = (Map.Entry[])a.toArray(new Map.Entry[0]);
			for(int i=0; i < me.length; i++)
			{
				Integer itemId = (Integer)me[i].getKey();
				resultHS.add(itemId);
				MyVector wordId = (MyVector)me[i].getValue();
				if(wordId != null)
				{
					for(int j=0; j < wordId.size(); j++)
					{
						resultHS.add((Integer)wordId.get(j));
					}
				}
			}
		}
		
		// Sorting puts the result rows in ascending row-id order.
		Object resultOa[] = resultHS.toArray();
		Arrays.sort(resultOa);
        
        // Column positions are looked up once, not once per row.
        int bookColIndex = -1, chapterColIndex = -1, verseColIndex = -1;
		if(bibleOrigSearchDb != null)
		{
			bookColIndex = bibleOrigSearchDb.itemDS.getColumnNumber("BOOK"); 
			chapterColIndex = bibleOrigSearchDb.itemDS.getColumnNumber("CHAPTER"); 
			verseColIndex = bibleOrigSearchDb.itemDS.getColumnNumber("VERSE"); 								
		}		
		Integer itemId;
		int itemIdInt;
		Integer bookNo, chapterNo, verseNo;
		// The module code is needed only for Bible rows. isCommentary is true only for a
		// dictionary that reports being a commentary.
		String bibleModCode = isBible? (((MyBibleDb)origSearchDb).getBibleModuleCode()) : null;		
		boolean isCommentary = (!isBible && (origSearchDb instanceof MyDictDb && ((MyDictDb)origSearchDb).isCommentary()));
		
		// The extra slot covers the lookup row that may be added before the result rows.
		foundDS.rowDatas.ensureCapacity(resultOa.length + 1);
		
		// Dictionary only: tries a direct entry lookup of the whole search text and, when found,
		// adds it as a LOOKUP row ahead of the word matches.
		if(!isBible)
		{
	        MyVector autoLookupTerms = new MyVector();
	        autoLookupTerms.addUnique(searchKeys);
	        for(int i=0; i < autoLookupTerms.size(); i++)
	        {
	            String autoLookupTerm = (String)autoLookupTerms.get(i);
	            boolean tryLookup;
	            // A commentary tries the lookup only when the text parses as a verse reference
	            // with a chapter above 0. A Hebrew or Greek dictionary tries it only for a
	            // Strong's number, and any other dictionary always tries it.
	            if(((MyDictDb)origSearchDb).isCommentary())
                {
	                VerseParam vp = new VerseParam();
                    vp.setVerseParamText(autoLookupTerm, true);
                    tryLookup = (vp.chapter > 0);
                }
                else
                {
                	tryLookup = ((MyDictDb)origSearchDb).isHebrewOrGreek()? AppUtil.isStrongNumber(autoLookupTerm) : true;
                }
                // An unsorted file dictionary never tries the lookup, whatever was decided above.
                if(origSearchDb instanceof MyDictDbFile && !((MyDictDbFile)origSearchDb).isDictCodeSorted()) tryLookup = false;
	            if(tryLookup)
	            {
	                int dictId = ((MyDictDb)origSearchDb).lookupDictID(autoLookupTerm);
	                // lookupDictID returns -1 when there is no entry, and then no row is added.
	                if(dictId != -1)
	                {
	                	Integer book = null, chapter = null, verse = null;
	                	// Commentary entries carry the verse they comment on, so the row gets
	                	// book, chapter and verse. Other dictionary rows leave them null.
	                	if(isCommentary)
	                	{
	                		VerseParam vp = ((MyDictDb)origSearchDb).getCommentaryVerseParam(dictId);
	                		book = vp.book;
	                		chapter = vp.chapter;
	                		verse = vp.verse;
	                	}
	                	foundDS.addRow2(((MyDictDb)origSearchDb).getDictModuleCode(), dictId, null, book, chapter, verse, "LOOKUP");
	                }
	            }
	        }
		}
		// Type label for the result rows. A Bible gives BIBLE: plus its language, a Hebrew or
		// Greek dictionary gives STRONG, a commentary CMT, an ebook EBOOK, and any other
		// dictionary WORD.
		String type = null;
		if(origSearchDb instanceof MyBibleDb)type = "BIBLE:" + origSearchDb.getLanguage(); 
		else
		{
	        MyDictDb dicdb = (MyDictDb)origSearchDb;
	        if(dicdb.isHebrewOrGreek()) type = "STRONG";
	        else if(dicdb.isHebrewOrGreek() || dicdb.isCommentary() || dicdb.isEbook())
	        {
	        	if(dicdb.isCommentary())type = "CMT";
	        	else if(dicdb.isEbook())type = "EBOOK";
	        }
	        else type = "WORD";
		}
		
        // Adds one row per sorted id. Bible rows take book, chapter and verse from the item data
        // store; commentary rows take them from the entry; other dictionary rows leave them null.
        for(int i=0; i < resultOa.length; i++)
		{
			itemId = (Integer)resultOa[i];
			itemIdInt = itemId.intValue();
			// Negative ids never become rows.
			if(itemIdInt < 0) continue; 
			if(isBible)
			{
				bookNo = bibleOrigSearchDb.itemDS.getIntegerValueAt(itemIdInt, bookColIndex);
				chapterNo = bibleOrigSearchDb.itemDS.getIntegerValueAt(itemIdInt, chapterColIndex);
			    verseNo = bibleOrigSearchDb.itemDS.getIntegerValueAt(itemIdInt, verseColIndex);
			    foundDS.addRow2(bibleModCode, itemId, null, bookNo, chapterNo, verseNo, type);
			}
			else
			{
				Integer book = null, chapter = null, verse = null;
            	if(isCommentary)
            	{
            		VerseParam vp = ((MyDictDb)origSearchDb).getCommentaryVerseParam(itemIdInt);
            		book = vp.book;
            		chapter = vp.chapter;
            		verse = vp.verse;
            	}
			    foundDS.addRow2(((MyDictDb)origSearchDb).getDictModuleCode(), itemId, null, book, chapter, verse, type);
			}
		}
	}

    
    
    /**
     * Builds a data store from a vector of VerseParam objects, one row per verse. Each row has
     * book, chapter and verse only, with null module code and id. An empty vector gives an empty
     * store.
     */
    public static MySearchDataStore getSearchDatastore(MyVector versesV)
    {
    	MySearchDataStore foundDS = new MySearchDataStore();
    	for(int i=0, versesV_sz = versesV.size(); i < versesV_sz; i++)
    	{
    		VerseParam vp = (VerseParam)versesV.get(i);
    		foundDS.addRow2(null, null, null, Integer.valueOf(vp.book), Integer.valueOf(vp.chapter), Integer.valueOf(vp.verse));
    	}
    	return foundDS;
    }
    
    /**
     * Finds rows of the right operand within distance of row n. Sign "" searches both ways, "-"
     * only before n and "+" only after n. min is kept at 0 or above before the span is applied.
     * Each member of n's span may lower max to its value plus distance and raise min to its
     * value minus distance. Example: n = 10, distance 2, sign "" and no span checks rows 8 to 12;
     * sign "+" checks 10 to 12. The parameter named fullIntervallHashMap is the map searched, not
     * the field.
     */
    public MyVector getDistanceNumbers(int n, MyVector span, int distance, String sign, MyHashMap fullIntervallHashMap)
    {
        // Holds one span vector per matching row, in the order the candidates were checked.
        MyVector results = new MyVector();

        int min = n;
        int max = n;
        if("".equals(sign) || "-".equals(sign))min = n - distance;
        if("".equals(sign) || "+".equals(sign))max = n + distance;
        // The clamp runs before the span narrows the range, so a negative start becomes 0.
        min = (min < 0? 0 : min);
        
        // Each member of n's span narrows the range, so every row in the merged span stays within
        // distance of every other. Example: n = 10, distance 2, sign "" and span [9] give max 11
        // (from 9 + 2) and min 8, so rows 8 to 11 are checked.
        if(span != null)
        {
	        for(int i=0; i < span.size(); i++)
	        {
	            int el = ((Integer)span.get(i)).intValue();
	            int max2 = el + distance;
	            if(max2 < max)max = max2;
	            int min2 = el - distance;
	            if(min2 > min)min = min2;
	        }
        }

        // The size given is only a capacity hint; the actual count is max - min + 1, and it is 0
        // when the span pushes min above max.
        MyVector numrange = new MyVector(2 * distance + 1);
        for(int i = min; i <= max; i++) 
        {
            numrange.add(Integer.valueOf(i));
        }

        // A candidate is skipped when it is missing from the searched map, or when any member of
        // its own span falls outside min..max. The labelled continue moves on to the next
        // candidate.
        loop:
        for(int i = 0; i < numrange.size(); i++) 
        {
            Integer el = (Integer)numrange.get(i);
            if(!fullIntervallHashMap.containsKey(el)) continue;
            MyVector elSpan = (MyVector)fullIntervallHashMap.get(el);
            if(elSpan != null)
            for(int j=0; j < elSpan.size(); j++)
            {
                int el2 = ((Integer)elSpan.get(j)).intValue();
                if(el2 > max || el2 < min) continue loop;
            }
            
            // The span of a match is the candidate's own span plus the candidate, n and n's span,
            // each added once. Example: n = 10 with span [9] and candidate 11 with a null span
            // give [11, 10, 9].
            MyVector newSpan = elSpan == null? new MyVector() : (MyVector)elSpan.clone();
            if(!newSpan.contains(el)) newSpan.add(el);
            if(!newSpan.contains(Integer.valueOf(n))) newSpan.add(Integer.valueOf(n));
            if(span != null)
            {
	            for(int j=0; j < span.size(); j++)
	            {
	                if(!newSpan.contains(span.get(j)))
	                {
	                	newSpan.add(span.get(j));
	                }
	            }
            }
            results.add(newSpan);
        }
        return results;
    }    
    
    /**
     * Removes wildcard, regular-expression and quote characters from the delimiter set, so
     * tokenizing keeps them inside a search word instead of splitting on them. String.replaceAll
     * takes a regular expression, hence the escaped patterns.
     */
    public static String getSearchSeparators()
    {
    	return 
    				initSearchDelimsStr
    				.replaceAll("\\*", "")
					.replaceAll("\\?", "")
					.replaceAll("\\+", "")    				
    				.replaceAll("\\.", "")
    				.replaceAll("\\[", "")
    				.replaceAll("\\]", "")
    				.replaceAll("\\$", "")
    				.replaceAll("'", "")
    				.replaceAll("\"", "")
    				.replaceAll("\u2018", "")
    				.replaceAll("\u0314", "")		// combining reversed comma above 		
    				.replaceAll("\u2019", "")
    				.replaceAll("\u0313", "")		// combining comma above
    				;
    }
    
	/**
	 * Parses searchKeys into the token list and keys. With a null database only the text and
	 * parameters are stored, and calc, keysArray and foundDS stay null. For each token: strings
	 * become #WORD# phrase calls, tags are set aside, operators take pending tags, operands become
	 * keys, and & is inserted where two operands meet.
	 */
	public MySearching(MyDb origSearchDb, String searchKeys, MySearchParam searchParam) throws Throwable
	{
	    this.searchKeys = searchKeys;
	    this.searchParam = searchParam;
	    
	    if(origSearchDb == null) return;
        
        isBible = (origSearchDb instanceof MyBibleDb);
        
		// The search text and the module code of the searched database are recorded in the
		// parameters.
		searchParam.searchKeys = searchKeys;
		if(isBible)
		{
            
			searchParam.bibleType = ((MyBibleDb)origSearchDb).getBibleModuleCode(); 
		}
		else
		{
			searchParam.dictType = ((MyDictDb)origSearchDb).getDictModuleCode();
		}
		this.origSearchDb = origSearchDb;
		this.searchDb = origSearchDb;
        
		bibleOrigSearchDb = null;
		if(origSearchDb instanceof MyBibleDb) bibleOrigSearchDb = (MyBibleDb)origSearchDb;  
		
        // Only a Bible with a restricted interval builds the map here, so the keys created below
        // share that map. In other cases it stays null until doSearch builds it.
        if(bibleOrigSearchDb != null && !"ENTIRE".equals(searchParam.searchInterval)) initFullIntervallHashMap();
		
	    // The first set goes to calc as extra name characters, so these characters stay inside
	    // operand names. The second set is used later to flag keys that contain a wildcard.
	    final String searchTokenSeparators = "<>=*?+[].\\$^{,}";
	    final String wildcardChars = "*?+[].\\$^{,}";
        // Configures the evaluator for search text: only & | ! as operators; numbers, commas,
        // internal functions, relational operators and true/false/null turned off; HTML strings
        // turned on. This object receives the merge and function callbacks.
        calc = new MyCalc(null);
        calc.myCalcMerge = this;
        calc.extraNameCharacters = searchTokenSeparators;
        calc.operatorsStr = "&|!";
        calc.fromExtraNameCharacterCode = 'A';
        calc.enableNumberToken = false;
        calc.enableCommaToken = false;
        calc.enableInternalFunctionToken = false;
        calc.enableRelationalOperatorToken = false;
        calc.enableHtmlString = true;
        calc.myCalcFunctions = this;
        calc.enableTrue = false;
        calc.enableFalse = false;
        calc.enableNull = false;
        calc.onlyBigLetters = true;

		// Alternative spellings for the three operators, stored in the fields named for and, or
		// and not.
		calc.andPlusStr = "\u00C9S";
		calc.orPlusStr = "VAGY";
		calc.notPlusStr = "NEM";
		
        // Tokenizes the text. The loop below then rewrites calc.tokens in place.
        calc.setExpression(searchKeys);
        
        String searchDelimsStr = MySearching.getSearchSeparators();
        int token, tokenCount;

        // Per-parse state is reset. dbV starts with the main database so that it is always
        // searched first.
        db = 0;
        htmlParametersV = new MyVector();
        keysV = new MyVector();
        dbV = new MyVector();
        dbV.add(searchDb);
        
        // The list changes while it is walked. After a replacement, i-- makes the loop revisit the
        // same index; after an & is inserted before the current token, i++ skips past it.
        // tokenCount is taken before any change at this index, for the trailing-! test.
        for(int i = 0; i < calc.tokens.size(); i++)
        {
            token = i;
            tokenCount = calc.tokens.size();
            
            MyCalcToken token_calcToken = (MyCalcToken)calc.tokens.get(token);
            boolean isString = token_calcToken.isString();
            // A string token is split into words with the search delimiters and replaced by
            // #WORD#, (, the words separated by commas, and ). Example: a string token holding in
            // the beginning gives #WORD# ( in , the , beginning ).
            if(isString)
            {
            	String value = token_calcToken.getString();
            	MyVector wordsV = MyUtil.tokenize(value, searchDelimsStr);
                
            	String terminalOperatorsStr = initSearchableDelimsStr;
                {
                    String tokenItemStr = token_calcToken.toString();
                    // A one-character string made of a searchable delimiter is kept as a single
                    // word instead of vanishing in the split. ? and { are written in the same
                    // bracket form used for single function tokens further down, so both paths
                    // give the same key.
                    if(tokenItemStr.length() == 1 && terminalOperatorsStr.indexOf(token_calcToken.toString()) != -1)
                    {
                        wordsV.removeAllElements();
                        String o = token_calcToken.toString();
                        if(o.equals("?"))o = "[?]";
                        if(o.equals("{"))o = "[{]";
                        wordsV.add("" + o);
                    }
                }

                // replace the quoted string with #WORD#(word1, word2, ...)
                calc.tokens.removeAt(token);
                MyCalcToken calcToken = new MyCalcToken();
                calcToken.setFunction("#WORD#");
                
                calc.tokens.add(token++, calcToken);
                calcToken = new MyCalcToken();
                calcToken.setOperator("(");
                calc.tokens.add(token++, calcToken);
                
                
                for(int v = 0; v < wordsV.size(); v++)
                {
                	if(v != 0)
                	{
	                    calcToken = new MyCalcToken();
	                    calcToken.setComma(",");
	                    calc.tokens.add(token++, calcToken);
                	}
                    value = (String)wordsV.get(v);
                    
                    calcToken = new MyCalcToken();
                    calcToken.setFunction(value);
                    calc.tokens.add(token++, calcToken);
                }
                
                calcToken = new MyCalcToken();
                calcToken.setOperator(")");
                calc.tokens.add(token++, calcToken);
                
                // The loop comes back to this index, now holding #WORD#, and then reaches each
                // word token in turn, which becomes a key.
                i--;
                continue;
            }
            else if(token_calcToken.isHtmlFunction())
            {
                htmlParametersV.add(token_calcToken.getFunction());
                
                if(token_calcToken.getFunction().toLowerCase().startsWith("<verse ") || token_calcToken.getFunction().toLowerCase().startsWith("<vers "))
                {
                    if((token + 1) <= calc.tokens.size() - 1)
                    {
                    	MyCalcToken token_plus1_calcToken = ((MyCalcToken)calc.tokens.get(token + 1)); 
                        if(!(token_plus1_calcToken.isOperator()) || !(token_plus1_calcToken.getOperator().equals("&")))
                        {
                            MyCalcToken calcToken = new MyCalcToken();
                            calcToken.setOperator("&");
                            calc.tokens.add(token + 1, calcToken);
                        }
                    }
                }
                
                calc.tokens.removeAt(token);
                i--;
                continue;
            }
			else if(token_calcToken.isOperator())
			{
		   		if(htmlParametersV.size() > 0)
				{
		   			token_calcToken.tag1 = htmlParametersV;
					htmlParametersV = new MyVector();
				}
				if(token_calcToken.getOperator().equals("!") && token == (tokenCount - 1))
				{
				    token_calcToken.myInit();
				    token_calcToken.setFunction("!");
				}
			}
            // An operand is split again, with delimiters kept. If it does not give exactly one
            // piece, the token is replaced by the pieces, and any piece found among the
            // non-searchable delimiters is dropped. Then i-- sends the loop back to the first
            // piece. [?] and [{] are never split.
            if(token_calcToken.isFunction()  && !token_calcToken.getFunction().equals("#WORD#"))
            {
                String lookupTag = token_calcToken.getFunction();
                MyVector wordsV = MyUtil.tokenizeWithDelims(lookupTag, searchDelimsStr, false);
                if(lookupTag.equals("?"))
                {
                    lookupTag = "[?]";
                    token_calcToken.setFunction(lookupTag);
                }
                if(lookupTag.equals("{"))
                {
                    lookupTag = "[{]";
                    token_calcToken.setFunction(lookupTag);
                }
                
            	if(wordsV.size() != 1 && !lookupTag.equals("[?]") && !lookupTag.equals("[{]"))
                {
                    calc.tokens.removeAt(token);
                    for(int v = 0, tokenToken = token; v < wordsV.size(); v++)
                    {
                        String word = (String)wordsV.get(v);
                        if(initNonSearchableDelimsStr.indexOf(word) != -1) continue;
                        MyCalcToken calcToken = new MyCalcToken();
                        calcToken.setFunction(word);
                        calc.tokens.add(tokenToken++, calcToken);
                    }
                    i--;
                    continue;
                }
            }
            
            
            if(token_calcToken.isFunction() && !token_calcToken.getFunction().equals("#WORD#"))
            {
                // The key is uppercased and commas, full stops, semicolons and colons are removed
                // before it is stored.
                String key = token_calcToken.getFunction();
                key = MyUtil.replaceAll(key.toUpperCase(), ",", "");
                key = MyUtil.replaceAll(key, ".", "");
                key = MyUtil.replaceAll(key, ";", "");
                key = MyUtil.replaceAll(key, ":", "");
                
                MySearchKey mySearchKey = new MySearchKey(key);
                mySearchKey.db = origSearchDb;
                // The token is renamed to a placeholder carrying the key's index, zero-padded to
                // three digits. doSearch pairs it with keysArray by that order.
                token_calcToken.setFunction("@" + MyUtil.strZero(db, 3) + "@");
                mySearchKey.itemFoundRowHashMap = new MyHashMap();
                mySearchKey.wordIdHashMap = new MyHashMap();
                // The key's row map gets the current interval map, which may still be null;
                // initFullIntervallHashMap fills it in later.
                mySearchKey.itemFoundRowHashMap.fullIntervallHashMap = fullIntervallHashMap;
                // A pending tag names the database for this key. The tag text minus its first and
                // last character is the module code; example: <ABC> gives ABC. A code containing a
                // space, or one that matches no entry of bibleCodeV (compared ignoring case),
                // raises the evaluator's error. A match selects the Bible at the same index of
                // bibleV and adds it to dbV once.
                if(htmlParametersV.size() > 0)
                {
                	mySearchKey.htmlParametersV = htmlParametersV;
                    if(htmlParametersV.size() > 0)
                    {
                        String htmlParam = (String)htmlParametersV.get(0);
                        String bibleModuleCode = htmlParam.substring(1, htmlParam.length() - 1);
                        if(bibleModuleCode.indexOf(" ") != -1)throw new IllegalArgumentException(calc.getErrorOccurredString());
                        int c;
                        for(c = 0; c < MyDbUtil.getInstance().bibleCodeV.size(); c++)
                        {
                        	String v = (String)MyDbUtil.getInstance().bibleCodeV.get(c);
                            if(v != null && v.equalsIgnoreCase(bibleModuleCode))break; 
                        }
                        
                        if(c < MyDbUtil.getInstance().bibleCodeV.size())
                        {
                        	mySearchKey.db = (MyDb)MyDbUtil.getInstance().bibleV.get(c);
                            if(!dbV.contains(mySearchKey.db))
                            {
                                dbV.add(mySearchKey.db);
                            }
                        }
                        else throw new IllegalArgumentException(calc.getErrorOccurredString());
                    }
                    
                }
                
                // Only when the main database and the key's database are both Bibles is the key's
                // own Bible used. Its language flags steer the conversion of the key below.
                searchDb = origSearchDb;
                if(bibleOrigSearchDb != null && mySearchKey.db != null)
                {
                	if(mySearchKey.db instanceof MyBibleDb) searchDb = mySearchKey.db;                    
                }                
                
                boolean searchIsHebrew = false;
                boolean searchIsGreek = false;
                if(searchDb != null && searchDb instanceof MyBibleDb)
                {
                	searchIsHebrew = ((MyBibleDb)searchDb).isHebrewLanguage();
                	searchIsGreek = ((MyBibleDb)searchDb).isGreekLanguage();
                }
                
                // A leading H or G is recorded and stripped, and the rest is parsed as a number. A
                // result of 0 counts as a Strong's number only when the rest is literally "0".
                // Example: H7225 gives type H and number 7225 with keyIsStrong true.
                mySearchKey.keyIsStrong = false;
                mySearchKey.keyStrongTypeHG = "";
                {
	                String keyStr = mySearchKey.key;
	                if(keyStr.toUpperCase().startsWith("H")) {keyStr = keyStr.substring(1); mySearchKey.keyStrongTypeHG = "H";}
	                else if(keyStr.toUpperCase().startsWith("G")) {keyStr = keyStr.substring(1); mySearchKey.keyStrongTypeHG = "G";} 
	                int val = MyUtil.stringToInt(keyStr);
	                if(val == 0 && !"0".equals(keyStr)) 
	                {
	                	mySearchKey.keyIsStrong = false;
	                }
	                else 
	                {
	                	mySearchKey.keyIsStrong = true;
	                	mySearchKey.keyNumber = val;	                	
	                }
                }
                
                // Only word keys are converted for matching. An empty result is replaced with a
                // fixed non-empty string, so the key is never empty.
                if(mySearchKey.keyIsStrong == false)
                {
    	            mySearchKey.key = MySearchKey.getConvertedString(searchParam, mySearchKey.key, searchIsHebrew, searchIsGreek);
    	            if(mySearchKey.key.length() == 0) mySearchKey.key = "\uFFFF\uFFFF\uFFFF\uFFFF";
                }
                // Exact-word and Strong's keys use the key as it stands. Word-start appends .*,
                // and word-portion adds .* on both sides, except that a key ending in $ gets
                // nothing appended. Example: word-start with LOV gives LOV.*. The unaccented
                // pattern is built the same way in lower case.
                if(searchParam.isWordExact() || mySearchKey.keyIsStrong)
	            {
	                mySearchKey.pattern = MyUtil.myRegularExpressionPattern(mySearchKey.key);
	                mySearchKey.patternUnaccented = MyUtil.myRegularExpressionPattern(mySearchKey.keyUnaccented.toLowerCase());
	            }
	            else
	            {
	            	if(searchParam.isWordStart())
	                {
	            		String keyPlusStar = mySearchKey.key;
	            		if(!keyPlusStar.endsWith("$")) keyPlusStar = keyPlusStar + ".*"; 
	            		mySearchKey.pattern = MyUtil.myRegularExpressionPattern(keyPlusStar);

	            		String keyUnaccentedPlusStar = mySearchKey.keyUnaccented;
	            		if(!keyUnaccentedPlusStar.endsWith("$")) keyUnaccentedPlusStar = keyUnaccentedPlusStar + ".*"; 
	            		mySearchKey.patternUnaccented = MyUtil.myRegularExpressionPattern(keyUnaccentedPlusStar.toLowerCase());
	                }
	                else if(searchParam.isWordPortion())
	                {
	                	String keyPlusStar = ".*" + mySearchKey.key;
	            		if(!keyPlusStar.endsWith("$")) keyPlusStar = keyPlusStar + ".*"; 
	            		mySearchKey.pattern = MyUtil.myRegularExpressionPattern(keyPlusStar);

	            		String keyUnaccentedPlusStar = ".*" + mySearchKey.keyUnaccented;
	            		if(!keyUnaccentedPlusStar.endsWith("$")) keyUnaccentedPlusStar = keyUnaccentedPlusStar + ".*"; 
	            		mySearchKey.patternUnaccented = MyUtil.myRegularExpressionPattern(keyUnaccentedPlusStar.toLowerCase());
	                }
	            }
                
                // A key is flagged when it holds any wildcard character. doSearch counts such keys
                // as more than a simple search.
                mySearchKey.containsWildcard = false;
                for(int s = 0; s < wildcardChars.length(); s++)
                {
                	if(mySearchKey.key.indexOf(wildcardChars.charAt(s)) != -1)
                	{
                		mySearchKey.containsWildcard = true;                		
                		break;
                	}
                }
                // The key is registered, the pending tags are cleared so they do not pass to the
                // next key, and the counter moves on to the next placeholder number.
                keysV.add(mySearchKey);
                htmlParametersV = new MyVector();
                db++;
            }
            if(token > 0)
            {
                // insert an implicit AND between adjacent operands
                MyCalcToken prevToken = (MyCalcToken)calc.tokens.get(token - 1);
                // & is inserted when an operand follows an operand or ), when ( follows ) or an
                // operand other than #WORD#, or when ! follows an operand or ). Leaving #WORD# out
                // keeps a phrase's own opening parenthesis attached to it. Example: A B becomes A
                // & B.
                if((token_calcToken.isFunction() && prevToken.isFunction()) 
                	|| (token_calcToken.getOperator().equals("(") && prevToken.isFunction() && !prevToken.getFunction().equals("#WORD#")) 
                	|| (token_calcToken.getOperator().equals("!") && prevToken.isFunction())
                	|| (token_calcToken.isFunction() && prevToken.getOperator().equals(")")) 
                	|| (token_calcToken.getOperator().equals("(") && prevToken.getOperator().equals(")"))
                	|| (token_calcToken.getOperator().equals("!") && prevToken.getOperator().equals(")")))
                {
                	MyCalcToken calcToken = new MyCalcToken();
                    calcToken.setOperator("&");
                    calc.tokens.add(token, calcToken);
                    // The new & takes this index, so i is advanced to stay on the current token.
                    i++;
                }
            }
        }

        // keysArray holds the keys in placeholder order, ready for doSearch's binding loop.
        foundDS = new MySearchDataStore();
        int keysV_sz = keysV.size();
        keysArray = new MySearchKey[keysV_sz];
        for(int i=0; i < keysV_sz; i++)
		{
			MySearchKey searchKey = (MySearchKey)keysV.get(i);
			keysArray[i] = searchKey; 
		}
        
	}

	/**
	 * Linear scan over the whole store for the first row whose book, chapter and verse all match.
	 * Returns its index, or -1 when none matches, including when the store is empty.
	 */
	public static int indexOf(MyDataStore ds, int book, int chapter, int verse)
    {
        for(int i = 0; i < ds.getRowCount(); i++)
        {
            int book2 = ds.getIntegerValueAt(i, "BOOK");
            int chapter2 = ds.getIntegerValueAt(i, "CHAPTER");
            int verse2 = ds.getIntegerValueAt(i, "VERSE");
            if(book2 == book && chapter2 == chapter && verse2 == verse)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search on this object's foundDS, so it needs the constructor to have run with a
     * database.
     */
    public int indexOf(int book, int chapter, int verse)
    {
    	return indexOf(foundDS, book, chapter, verse);
    }
    
	/**
	 * Replaces each listed character with the plain letter given beside it, or deletes it where
	 * the replacement is empty. The replacements run in sequence on one builder, and a null input
	 * returns null.
	 */
	public static String withoutAccents(String string)
    {
        if(string == null) return null;
        StringBuilder sb = new StringBuilder(string);
        sb = MyUtil.replaceAll(sb, "\u00E1", "a");
        sb = MyUtil.replaceAll(sb, "\u00E1", "a");
        sb = MyUtil.replaceAll(sb, "\u00C1", "A");
        sb = MyUtil.replaceAll(sb, "\u00E9", "e");
        sb = MyUtil.replaceAll(sb, "\u00C9", "E");
        sb = MyUtil.replaceAll(sb, "\u00ED", "i");
        sb = MyUtil.replaceAll(sb, "\u00CD", "I");
        sb = MyUtil.replaceAll(sb, "\u00F3", "o");
        sb = MyUtil.replaceAll(sb, "\u00D3", "O");
        sb = MyUtil.replaceAll(sb, "\u00F6", "o");
        sb = MyUtil.replaceAll(sb, "\u00D6", "O");
        sb = MyUtil.replaceAll(sb, "\u0151", "o");
        sb = MyUtil.replaceAll(sb, "\u00F4", "o");
        sb = MyUtil.replaceAll(sb, "\u0150", "O");
        sb = MyUtil.replaceAll(sb, "\u00FA", "u");
        sb = MyUtil.replaceAll(sb, "\u00DA", "U");
        sb = MyUtil.replaceAll(sb, "\u00FC", "u");
        sb = MyUtil.replaceAll(sb, "\u00DC", "U");
        sb = MyUtil.replaceAll(sb, "\u0171", "u");
        sb = MyUtil.replaceAll(sb, "\u0170", "U");
        sb = MyUtil.replaceAll(sb, "\u00C0", "A");
        sb = MyUtil.replaceAll(sb, "\u00C1", "A");
        sb = MyUtil.replaceAll(sb, "\u00C2", "A");
        sb = MyUtil.replaceAll(sb, "\u00C3", "A");
        sb = MyUtil.replaceAll(sb, "\u00C4", "A");
        sb = MyUtil.replaceAll(sb, "\u00C5", "A");
        sb = MyUtil.replaceAll(sb, "\u00C6", "A");
        sb = MyUtil.replaceAll(sb, "\u00C8", "E");
        sb = MyUtil.replaceAll(sb, "\u00C9", "E");
        sb = MyUtil.replaceAll(sb, "\u00CA", "E");
        sb = MyUtil.replaceAll(sb, "\u00CB", "E");
        sb = MyUtil.replaceAll(sb, "\u00CC", "I");
        sb = MyUtil.replaceAll(sb, "\u00CD", "I");
        sb = MyUtil.replaceAll(sb, "\u00CE", "I");
        sb = MyUtil.replaceAll(sb, "\u00CF", "I");
        sb = MyUtil.replaceAll(sb, "\u00D2", "O");
        sb = MyUtil.replaceAll(sb, "\u00D3", "O");
        sb = MyUtil.replaceAll(sb, "\u00D4", "O");
        sb = MyUtil.replaceAll(sb, "\u00D5", "O");
        sb = MyUtil.replaceAll(sb, "\u00D6", "O");
        sb = MyUtil.replaceAll(sb, "\u00D9", "U");
        sb = MyUtil.replaceAll(sb, "\u00DA", "U");
        sb = MyUtil.replaceAll(sb, "\u00DB", "U");
        sb = MyUtil.replaceAll(sb, "\u00DC", "U");
        sb = MyUtil.replaceAll(sb, "\u00E0", "a");
        sb = MyUtil.replaceAll(sb, "\u00E1", "a");
        sb = MyUtil.replaceAll(sb, "\u00E2", "a");
        sb = MyUtil.replaceAll(sb, "\u00E3", "a");
        sb = MyUtil.replaceAll(sb, "\u00E4", "a");
        sb = MyUtil.replaceAll(sb, "\u00E5", "a");
        sb = MyUtil.replaceAll(sb, "\u00E6", "a");
        sb = MyUtil.replaceAll(sb, "\u00E8", "e");
        sb = MyUtil.replaceAll(sb, "\u00E9", "e");
        sb = MyUtil.replaceAll(sb, "\u00EA", "e");
        sb = MyUtil.replaceAll(sb, "\u00EB", "e");
        sb = MyUtil.replaceAll(sb, "\u00EC", "i");
        sb = MyUtil.replaceAll(sb, "\u00ED", "i");
        sb = MyUtil.replaceAll(sb, "\u00EE", "i");
        sb = MyUtil.replaceAll(sb, "\u00EF", "i");
        sb = MyUtil.replaceAll(sb, "\u00F2", "o");
        sb = MyUtil.replaceAll(sb, "\u00F3", "o");
        sb = MyUtil.replaceAll(sb, "\u00F4", "o");
        sb = MyUtil.replaceAll(sb, "\u00F5", "o");
        sb = MyUtil.replaceAll(sb, "\u00F6", "o");
        sb = MyUtil.replaceAll(sb, "\u00F9", "u");
        sb = MyUtil.replaceAll(sb, "\u00FA", "u");
        sb = MyUtil.replaceAll(sb, "\u00FB", "u");
        sb = MyUtil.replaceAll(sb, "\u00FC", "u");
        sb = MyUtil.replaceAll(sb, "\u0100", "A");
        sb = MyUtil.replaceAll(sb, "\u0102", "A");
        sb = MyUtil.replaceAll(sb, "\u0104", "A");
        sb = MyUtil.replaceAll(sb, "\u0101", "a");
        sb = MyUtil.replaceAll(sb, "\u0103", "a");
        sb = MyUtil.replaceAll(sb, "\u0105", "a");
        sb = MyUtil.replaceAll(sb, "\u0112", "E");
        sb = MyUtil.replaceAll(sb, "\u0114", "E");
        sb = MyUtil.replaceAll(sb, "\u0116", "E");
        sb = MyUtil.replaceAll(sb, "\u0118", "E");
        sb = MyUtil.replaceAll(sb, "\u011A", "E");
        sb = MyUtil.replaceAll(sb, "\u0113", "e");
        sb = MyUtil.replaceAll(sb, "\u0115", "e");
        sb = MyUtil.replaceAll(sb, "\u0117", "e");
        sb = MyUtil.replaceAll(sb, "\u0119", "e");
        sb = MyUtil.replaceAll(sb, "\u011B", "e");
        sb = MyUtil.replaceAll(sb, "\u0128", "I");
        sb = MyUtil.replaceAll(sb, "\u012A", "I");
        sb = MyUtil.replaceAll(sb, "\u012C", "I");
        sb = MyUtil.replaceAll(sb, "\u012E", "I");
        sb = MyUtil.replaceAll(sb, "\u0130", "I");
        sb = MyUtil.replaceAll(sb, "\u0129", "i");
        sb = MyUtil.replaceAll(sb, "\u012B", "i");
        sb = MyUtil.replaceAll(sb, "\u012D", "i");
        sb = MyUtil.replaceAll(sb, "\u012F", "i");
        sb = MyUtil.replaceAll(sb, "\u0131", "i");
        sb = MyUtil.replaceAll(sb, "\u014C", "O");
        sb = MyUtil.replaceAll(sb, "\u014E", "O");
        sb = MyUtil.replaceAll(sb, "\u0150", "O");
        sb = MyUtil.replaceAll(sb, "\u014D", "o");
        sb = MyUtil.replaceAll(sb, "\u014F", "o");
        sb = MyUtil.replaceAll(sb, "\u0151", "o");
        sb = MyUtil.replaceAll(sb, "\u0168", "U");
        sb = MyUtil.replaceAll(sb, "\u016A", "U");
        sb = MyUtil.replaceAll(sb, "\u016C", "U");
        sb = MyUtil.replaceAll(sb, "\u016E", "U");
        sb = MyUtil.replaceAll(sb, "\u0170", "U");
        sb = MyUtil.replaceAll(sb, "\u0172", "U");
        sb = MyUtil.replaceAll(sb, "\u0169", "u");
        sb = MyUtil.replaceAll(sb, "\u016B", "u");
        sb = MyUtil.replaceAll(sb, "\u016D", "u");
        sb = MyUtil.replaceAll(sb, "\u016F", "u");
        sb = MyUtil.replaceAll(sb, "\u0171", "u");
        sb = MyUtil.replaceAll(sb, "\u0173", "u");
        sb = MyUtil.replaceAll(sb, "\u0259", "e");
        sb = MyUtil.replaceAll(sb, "\u1EC7", "e");
        sb = MyUtil.replaceAll(sb, "\u1E07", "b");
        sb = MyUtil.replaceAll(sb, "\u1E21", "g");
        sb = MyUtil.replaceAll(sb, "\u1E25", "h");
        sb = MyUtil.replaceAll(sb, "\u1E6D", "t");
        sb = MyUtil.replaceAll(sb, "\u02BF", "");
        sb = MyUtil.replaceAll(sb, "'", "");
        sb = MyUtil.replaceAll(sb, "\u1E35", "k");
        sb = MyUtil.replaceAll(sb, "\u1E0F", "d");
        sb = MyUtil.replaceAll(sb, "\u0304", "");
        sb = MyUtil.replaceAll(sb, "\u015B", "s");
        sb = MyUtil.replaceAll(sb, "\u0161", "s");
        sb = MyUtil.replaceAll(sb, "\u1E6F", "t");
        return sb.toString();
    }
	
	public static String withoutAllAccents(String string)
    {
        // NFD decomposition splits accented letters into a base letter plus combining marks, which
        // the range test below then drops. Because both surrogate halves fall in a dropped range,
        // any character outside the basic plane is removed entirely.
        String normalized = Normalizer.normalize(string, Normalizer.Form.NFD);
        int len = normalized.length();
        StringBuilder sb = new StringBuilder(len);
        for(int i = 0; i < len; i++)
        {
        	char c = normalized.charAt(i);
        	// drop modifier letters, combining marks, diacritic and punctuation ranges and surrogates
        	if((c >= '\u02B9' && c <= '\u02FF') || (c >= '\u0300' && c <= '\u036F')
        			|| c == '\u0387' || (c >= '\u0559' && c <= '\u055F')
        			|| (c >= '\u0590' && c <= '\u05CF') || (c >= '\u05EF' && c <= '\u05FF')
        			|| (c >= '\u0600' && c <= '\u061F') || (c >= '\u0653' && c <= '\u065F')
        			|| (c >= '\u066A' && c <= '\u066D') || (c >= '\u06D6' && c <= '\u06ED')
        			|| (c >= '\u0700' && c <= '\u070F') || (c >= '\u0730' && c <= '\u074C')
        			|| c == '\u0A3C' || c == '\u0B3C' || (c >= '\u0B55' && c <= '\u0B5B')
        			|| (c >= '\u0D3E' && c <= '\u0D4C') || c == '\u0D57'
        			|| (c >= '\u0F71' && c <= '\u0F7D') || (c >= '\u2000' && c <= '\u206F')
        			|| (c >= '\u3000' && c <= '\u303F') || (c >= '\u3084' && c <= '\u3085')
        			|| (c >= '\u3099' && c <= '\u309C') || (c >= '\uD800' && c <= '\uDFFF'))
        		continue;
        	// final letter forms are replaced by their normal forms
        	if(c == '\u03C2') sb.append('\u03C3');
        	else if(c == '\u05DA') sb.append('\u05DB');
        	else if(c == '\u05DD') sb.append('\u05DE');
        	else if(c == '\u05DF') sb.append('\u05E0');
        	else if(c == '\u05E3') sb.append('\u05E4');
        	else if(c == '\u05E5') sb.append('\u05E6');
        	else sb.append(c);
        }
        return sb.toString();
	}
	
	/**
	 * Called by MyCalc for a binary operator. Nothing is set unless all three tokens are present
	 * and both operands are row maps. Without tag1 the merge is marked unknown. With tag1, only &
	 * with a verse or vers tag is accepted. The first attribute name gives the distance and
	 * direction: +3 means 3 rows after, -2 means 2 rows before, and no sign means both ways.
	 * Anything else raises the evaluator's error.
	 */
	public void evaluateMerge(MyCalc calc, MyCalcToken token1, MyCalcToken token2, MyCalcToken token3, MyCalcResult res)
    {
        if(token1 == null || token2 == null || token3 == null) return; 
		
		String op = token2.getOperator();
		
		MyHashMap hashMapOperand0 = null;
        MyHashMap hashMapOperand1 = null;
	            
        if(!token1.isHashMap() || !token3.isHashMap()) return;
        res.resultIsHashMap = true;
        if(token1.isHashMap() || token3.isHashMap())
        {
            hashMapOperand0 = token1.getHashMap();
            hashMapOperand1 = token3.getHashMap();
        }
        
        if(token2.tag1 != null)
        {
        	boolean paramOk = false;
        	if(op.equals("&"))
        	{
		        int distance = 0;
		        String direction = "";
		        MyVector htmlParametersV = (MyVector)token2.tag1;
		        
		        for(int v = 0; v < htmlParametersV.size(); v++)
		        {
		            MyHTMLParser htmlParser = new MyHTMLParser();
		            htmlParser.parse((String)htmlParametersV.get(v));
		            while(htmlParser.hasNext())
		            {
		                MyHtmlElement htmlElement = htmlParser.next();
		                if(htmlElement.isText || !(htmlElement.tagName.equalsIgnoreCase("verse") || htmlElement.tagName.equalsIgnoreCase("vers")) || htmlElement.getAttributeCount() <= 0)continue;
		                String distanceAttrS = htmlElement.getAttributeAtIndex(0).attrName;
		                if(distanceAttrS.indexOf("+") != -1) 
		                {
		                	distanceAttrS = MyUtil.replaceAll(distanceAttrS, "+", "");
		                	direction = "+";
		                }
		                // When the name holds both signs, both are stripped and the minus
		                // direction wins. Math.abs keeps the distance non-negative.
		                if(distanceAttrS.indexOf("-") != -1)
		                {
		                	distanceAttrS = MyUtil.replaceAll(distanceAttrS, "-", "");
		                	direction = "-";
		                }
		                distance = MyUtil.stringToInt(distanceAttrS);
		                distance = Math.abs(distance);
		                paramOk = true;
		                break;
		            }
		        }
		        // A distance of 0 sets nothing further here and falls through. The new map keeps
		        // the left operand's interval map.
		        if(distance != 0)
		        {
		        	MyHashMap newfullIntervallHashMap = new MyHashMap();
		        	newfullIntervallHashMap.fullIntervallHashMap =  hashMapOperand0.fullIntervallHashMap;
		            Set a = hashMapOperand0.entrySet();
		        	Map.Entry me[] = (Map.Entry[])a.toArray(new Map.Entry[0]);
		            // For each left row and its span, every matching span from the right map
		            // yields one entry. Its first member not yet in the new map becomes the key,
		            // and the other members become its span (null when none remain). Example: n =
		            // 10 matching [11, 10] gives key 11 with span [10]. A match whose members are
		            // all taken already adds nothing.
		            for(int j=0, me_sz = me.length; j < me_sz; j++)
			         {
		                Integer n = (Integer)me[j].getKey();
		                MyVector span = (MyVector)me[j].getValue();
		                MyVector distanceNumbers = getDistanceNumbers(n, span, distance, direction, hashMapOperand1);
		                
		                for(int k = 0; k < distanceNumbers.size(); k++)
		                {
		                    MyVector num = (MyVector)distanceNumbers.get(k);
		                    for(int h = 0; h < num.size(); h++)
		                    {
		                        Integer repr = (Integer)num.get(h);
		                        if(newfullIntervallHashMap.containsKey(repr)) continue;
		                        num.removeObject(repr);
		                        if(num.size() == 0) num = null;
		                        newfullIntervallHashMap.put(repr, num);
		                        break;
		                    }
		                }
		            }
		            res.known = true;
		            res.newHashMap = newfullIntervallHashMap;
		            return;
		        }	
        	}
		    if(!paramOk)
		    {
		        throw new IllegalArgumentException(calc.getErrorOccurredString());
		    }	        
        }
        else
        {
            res.known = false;
        }
                
        
    }
	
	
	/**
	 * Handles only #WORD#, the phrase call; other names leave res unset. A call with no parameters
	 * returns without a result. The parameter maps are first combined with and, so only rows
	 * holding every word remain.
	 */
	public void evaluateFunction(MyCalc calc, String name, int parCount, MyCalcToken[] parItem, MyCalcResult res) throws Throwable
    {
        if(name.equals("#WORD#"))
        {
            MyHashMap hashMap = new MyHashMap();
            hashMap.fullIntervallHashMap =  fullIntervallHashMap;
    		
    		if(parItem.length == 0) return;
    		
    		MyHashMap phraseRows = parItem[0].getHashMap();
    		for(int i=1; i < parItem.length; i++)
    		{
                MyHashMap cr2 = parItem[i].getHashMap();
    			phraseRows = cr2.and(phraseRows);
    		}
    		
            // For an SQL-backed database the rows of that intersection are accepted as they are,
            // with null values and no check of word order.
            if(origSearchDb instanceof MyDbSQL) 
    		{
                Set a = phraseRows.entrySet();
            	Map.Entry me[] = (Map.Entry[])a.toArray(new Map.Entry[0]);
            	int me_sz = me.length;
            	for(int i=0; i < me_sz; i++)
    			{
                	Integer key = (Integer)me[i].getKey();
    				hashMap.put(key, null);
    			}
                
                res.resultIsHashMap = true;
                res.newHashMap = hashMap;
                res.known = true;
                return;
    		}			    
    		 
			// For a file-backed database each row's word id list is scanned. Wherever a word of
			// the first key occurs, the following words must match the remaining keys in order,
			// skipping one-character delimiter words. The row is kept on its first full match. A
			// database of neither kind leaves res unset.
			if(origSearchDb instanceof MyDbFile) 
			{
                Set a = phraseRows.entrySet();
	        	Map.Entry me[] = (Map.Entry[])a.toArray(new Map.Entry[0]);
				for(int i=0, me_sz = me.length; i < me_sz; i++)
				{
					int rowId = (Integer)me[i].getKey();
					MyVector wordIdList = ((MyDbFile)origSearchDb).getWordIdListOfItemId(rowId);
					for(int j = 0, wordIdListSz = wordIdList.size(); j < wordIdListSz; j++)
					{
						int wordId = (Integer)wordIdList.get(j);
						// tag1 holds the MySearchKey set by doSearch's binding loop, so this path
						// needs that loop to have run first.
						if(((MySearchKey)parItem[0].tag1).wordIdHashMap.containsKey(wordId))
						{
							// the following words must match the remaining parameters in order, skipping delimiters
							int p = j + 1, paramIndex = 1; 
							while(paramIndex < parItem.length && p < wordIdListSz)
							{
								int pwordId = (Integer)wordIdList.get(p);
								// A word id of 0 is read as a space, which is a non-searchable
								// delimiter and is skipped below.
								String pword = pwordId == 0 ? " " : ((MyDbFile)origSearchDb).getWord(pwordId).word;
								if(pword.length() == 1 &&  
									(initNonSearchableDelimsStr.indexOf(pword) != -1 ||
									 initSearchableDelimsStr.indexOf(pword) != -1)
								) 
								{
									p++;
									continue;									
								}
								if(((MySearchKey)parItem[paramIndex].tag1).wordIdHashMap.containsKey(pwordId))
								{
									p++;
									paramIndex++;
									continue;
								}
								break;
							}
							// All remaining keys were matched in order. Example: phrase keys A and
							// B against words A , B: the comma is skipped, B matches, and
							// paramIndex reaches 2, so the row is kept.
							if(paramIndex == parItem.length)
							{
								hashMap.put(rowId, null);
								break;
							}
						}
					}
				}
                
                res.resultIsHashMap = true;
                res.newHashMap = hashMap;
                res.known = true;
                return;
			}
        }
    }
	
	/**
	 * These listing methods return new empty vectors, so no named functions are offered through
	 * this interface.
	 */
	public MyVector getAvailableFunctionMainCodes() 
	{
		return new MyVector();
	}

	public MyVector getAvailableFunctionMainCodeComments()
	{
		return new MyVector();
	}

	public MyVector getAvailableFunctionCodes(String name) 
	{
		return new MyVector();
	}

	public MyVector getAvailableFunctionComments(String name)
	{
		return new MyVector();
	}


	/**
	 * Changes the text only for language "hu". There, each listed character is replaced by the one
	 * given beside it, in sequence on one builder. Any other language returns the same string
	 * unchanged.
	 */
	public static String fixAccents(String language, String str)
    {
        if("hu".equals(language))
        {
        	StringBuilder sb = new StringBuilder(str);
        	sb = MyUtil.replaceAll(sb, "\u00C0", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u00C1", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u00C2", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u00C3", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u00C4", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u00C5", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u00C6", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u00C8", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u00C9", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u00CA", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u00CB", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u00CC", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u00CD", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u00CE", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u00CF", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u00D2", "\u00D3");
        	sb = MyUtil.replaceAll(sb, "\u00D3", "\u00D3");
        	sb = MyUtil.replaceAll(sb, "\u00D4", "\u0150");
        	sb = MyUtil.replaceAll(sb, "\u00D5", "\u0150");
        	sb = MyUtil.replaceAll(sb, "\u00D9", "\u00DA");
        	sb = MyUtil.replaceAll(sb, "\u00DA", "\u00DA");
        	sb = MyUtil.replaceAll(sb, "\u00DB", "\u0170");
        	sb = MyUtil.replaceAll(sb, "\u00E0", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u00E1", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u00E2", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u00E3", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u00E4", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u00E5", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u00E6", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u00E8", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u00E9", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u00EA", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u00EB", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u00EC", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u00ED", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u00EE", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u00EF", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u00F2", "\u00F3");
        	sb = MyUtil.replaceAll(sb, "\u00F3", "\u00F3");
        	sb = MyUtil.replaceAll(sb, "\u00F4", "\u0151");
        	sb = MyUtil.replaceAll(sb, "\u00F5", "\u0151");
        	sb = MyUtil.replaceAll(sb, "\u00F9", "\u00FA");
        	sb = MyUtil.replaceAll(sb, "\u00FA", "\u00FA");
        	sb = MyUtil.replaceAll(sb, "\u00FB", "\u0171");
        	sb = MyUtil.replaceAll(sb, "\u0100", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u0102", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u0104", "\u00C1");
        	sb = MyUtil.replaceAll(sb, "\u0101", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u0103", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u0105", "\u00E1");
        	sb = MyUtil.replaceAll(sb, "\u0112", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u0114", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u0116", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u0118", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u011A", "\u00C9");
        	sb = MyUtil.replaceAll(sb, "\u0113", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u0115", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u0117", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u0119", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u011B", "\u00E9");
        	sb = MyUtil.replaceAll(sb, "\u0128", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u012A", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u012C", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u012E", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u0130", "\u00CD");
        	sb = MyUtil.replaceAll(sb, "\u0129", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u012B", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u012D", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u012F", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u0131", "\u00ED");
        	sb = MyUtil.replaceAll(sb, "\u014C", "\u0150");
        	sb = MyUtil.replaceAll(sb, "\u014E", "\u0150");
        	sb = MyUtil.replaceAll(sb, "\u0150", "\u0150");
        	sb = MyUtil.replaceAll(sb, "\u014D", "\u0151");
        	sb = MyUtil.replaceAll(sb, "\u014F", "\u0151");
        	sb = MyUtil.replaceAll(sb, "\u0151", "\u0151");
        	sb = MyUtil.replaceAll(sb, "\u0168", "\u0170");
        	sb = MyUtil.replaceAll(sb, "\u016A", "\u0170");
        	sb = MyUtil.replaceAll(sb, "\u016C", "\u0170");
        	sb = MyUtil.replaceAll(sb, "\u016E", "\u0170");
        	sb = MyUtil.replaceAll(sb, "\u0170", "\u0170");
        	sb = MyUtil.replaceAll(sb, "\u0172", "\u0170");
        	sb = MyUtil.replaceAll(sb, "\u0169", "\u0171");
        	sb = MyUtil.replaceAll(sb, "\u016B", "\u0171");
        	sb = MyUtil.replaceAll(sb, "\u016D", "\u0171");
        	sb = MyUtil.replaceAll(sb, "\u016F", "\u0171");
        	sb = MyUtil.replaceAll(sb, "\u0171", "\u0171");
        	sb = MyUtil.replaceAll(sb, "\u0173", "\u0171");
        	str = sb.toString();
        }
        return str;
    }
    
}
