/*
 * Reads a file-based item database made of data stores and searches it: a word list, an unaccented
 * word list, a word-to-items index and an item table whose rows hold word-id arrays.
 * initColumnNumbers turns column names into the int index fields, and the other methods read cells
 * through those fields. getDbItemDescription rebuilds an item's text from its word ids, cached
 * word texts and capital positions. search fills each key's itemFoundRowHashMap and wordIdHashMap
 * in stages, and each stage marks the keys it handled with isInitializedItemFoundRowHashMap so
 * that later stages skip them.
 */
package com.zalmelin.db;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearchKey;
import com.zalmelin.search.MySearchParam;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyDataStoreFile;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.HashMap;

public class MyDbFile extends MyDb {

  /**
   * Any of these stores may be null; initColumnNumbers and close check for that, but the lookup
   * and search methods read the stores they use without checking.
   */
  public MyDataStore wordDS, wordUnaccentedDS, wordCountIndexDS, itemDS;

  /**
   * Each holds a column index in its store, or -1 until it is set; initColumnNumbers sets the
   * word, unaccented, count and item columns.
   */
  public int  WORDIDS = -1,
              WORD_WORDSCRIPT = -1,
              WORDUNACCENTED_WORDSCRIPT = -1,
              WORDUNACCENTED_WORDIDS = -1,
              WORDCOUNT_OCCURRENCE = -1,
              ITEM_WORDSCRIPT = -1,
              ITEM_CAPITALS = -1,
              ITEM_CODE = -1,
              ITEM_BOOK = -1,
              ITEM_CHAPTER = -1,
              ITEM_VERSE = -1,
              ITEM_VERSEREFS = -1,
              COMMENTARY_BOOK = -1,
              COMMENTARY_CHAPTER = -1,
              COMMENTARY_VERSE = -1,
              REFINDEX_BOOK = -1,
              REFINDEX_CHAPTER = -1,
              REFINDEX_VERSE = -1,
              REFINDEX_ROWIDS = -1;

  /**
   * Loads the chain of merged stores in fileName and hands each to openNext. Each store gives the
   * offset of the next one, and -1 ends the chain. Only the first store's writer is kept, and it is
   * passed to every following load.
   */
  protected void openMergedStores() throws Throwable {
    MyDataStore nextDS = null;
    MyDataStoreFile.MyDataStoreFileWriterVariables curWriter = null;

    do {
      // The first store is loaded at offset 0, and each later pass uses the offset stored in the
      // globals of the store loaded just before it.
      long nextMergedFileOffset = 0;
      if (nextDS != null) {
        nextMergedFileOffset = nextDS.dataStoreFile.globals.nextMergedFileOffset;
      }

      nextDS = new MyDataStore();
      nextDS.loadMergedDb(curWriter, fileName, nextMergedFileOffset);
      if (curWriter == null) {
        curWriter = nextDS.dataStoreFile.curWriter;
      }

      openNext(nextDS);
    } while (nextDS.dataStoreFile.globals.nextMergedFileOffset != -1);
  }

  /** Takes one store of the chain that openMergedStores loads. */
  public void openNext(MyDataStore ds) throws Throwable {
  }

  private static final String RENDEZESHEZ = "";

  /**
   * Both comparators are created on first use by their getters and then reused.
   */
  private MyDbSearchComparator comparator;

  private MyStrongComparator strongComparator;

  public MyDbFile() throws Throwable {
  }

  /**
   * Must run after the store fields are assigned, because it resolves columns only for stores that
   * are non-null; the fields of a null store keep their previous values.
   */
  public void initColumnNumbers() {
    if (wordDS != null) {
      WORD_WORDSCRIPT = wordDS.getColumnNumber("WORDSCRIPT");
    }
    if (wordUnaccentedDS != null) {
      WORDUNACCENTED_WORDSCRIPT = wordUnaccentedDS.getColumnNumber("WORDSCRIPT");
      WORDUNACCENTED_WORDIDS = wordUnaccentedDS.getColumnNumber("WORDIDS");
      // fall back to the alternative column name
      if (WORDUNACCENTED_WORDIDS == -1) {
        WORDUNACCENTED_WORDIDS = wordUnaccentedDS.getColumnNumber("WORDIDS2");
      }
    }
    if (wordCountIndexDS != null) {
      WORDCOUNT_OCCURRENCE = wordCountIndexDS.getColumnNumber("ROWIDS");
    }
    if (itemDS != null) {
      ITEM_WORDSCRIPT = itemDS.getColumnNumber("WORDSCRIPT");
      ITEM_CAPITALS = itemDS.getColumnNumber("CAPITALS");
      ITEM_CODE = itemDS.getColumnNumber("CODE");
      ITEM_BOOK = itemDS.getColumnNumber("BOOK");
      ITEM_CHAPTER = itemDS.getColumnNumber("CHAPTER");
      ITEM_VERSE = itemDS.getColumnNumber("VERSE");
      ITEM_VERSEREFS = itemDS.getColumnNumber("VERSEREFS");
    }
  }

  /**
   * Applies a fixed sequence of replacements to a copy of s, each working on the previous result,
   * so their order matters. search uses the result to compare a key with a word when deciding
   * whether the sorted word scan can stop.
   */
  public static String ekezetRendezeshez(String s) {
    StringBuilder sb = new StringBuilder(s);
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
      sb = MyUtil.replaceAll(sb, "", "");
    return sb.toString();
  }

  public void close() throws Throwable {
    if (wordDS != null) {
      wordDS.dataStoreFile.close();
    }
    if (itemDS != null) {
      itemDS.dataStoreFile.close();
    }
    if (wordCountIndexDS != null) {
      wordCountIndexDS.dataStoreFile.close();
    }
  }

  /**
   * Reads the property from the item store, so itemDS must be loaded.
   */
  public Object getDbParameter(String paramName) {
    return itemDS.getProperty(paramName);
  }

  public int getWORDIDS() {
    return WORDIDS;
  }

  /**
   * @param maxLength the text is cut at this length if it is greater than 0
   */
  public String getDbItemDescription(int item_id, int maxLength) throws Throwable {
    return getDbItemDescription(item_id, maxLength, null);
  }

  /**
   * @param maxLength the text is cut at this length if it is greater than 0
   */
  public String getDbItemDescription(int item_id, int maxLength,
  MyDbDescriptionExtender dbDescriptionExtender) throws Throwable {
  // delimsStr lists the one-character words that get no space before them.
  String lastWord = "", delimsStr = getDelimsStr();
    // An item id of -1 gives an empty description.
    if (item_id == -1) return "";
    int i, i_word, k;
    boolean isHashMap;
    // The word ids are stored either as a short[] read as unsigned 16-bit values (0 to 65535) or
    // as an int[]; isHashMap is true for the short case.
    Object wordsO = itemDS.getValueAt(item_id, WORDIDS);
    short[] words_2 = null;
    int[] words = null;
    int wordsLen;

    if (wordsO instanceof short[]) {
      isHashMap = true;
      words_2 = (short[])wordsO;
      wordsLen = words_2.length;
    } else {
      isHashMap = false;
      words = (int[])wordsO;
      wordsLen = words.length;
    }
    // Holds the positions in the word list of the words to be written with a capital, read as
    // unsigned shorts.
    short[] capitals = (short[])itemDS.getValueAt(item_id, ITEM_CAPITALS);
    // Only structure version "1.0" suppresses the space after an opening bracket or a dash.
    boolean isVersion1 = "1.0".equals(getStruVersion());
    StringBuilder sb = new StringBuilder(wordsLen * 4);
    // k2 is the id of the previous word, set by the loop update; it starts at -1 so that the first
    // word never counts as following an empty word.
    int k2 = -1;
    // cache of word texts by word id
    if (descriptionWordHashMap == null || isInitDescriptionWordHashMap) {
      // While isInitDescriptionWordHashMap is true, which is the default, the cache is rebuilt on
      // every call; after initDescriptionWordHashMap(false) it is kept across calls.
      descriptionWordHashMap = new HashMap(wordsLen / 5);
    }
    String word = "";
    for (i = k = 0; i < wordsLen; i++, k2 = i_word) {
      if (isHashMap) {
        i_word = MyDataStoreFile.getUnsignedShort(words_2[i]);
      } else {
        i_word = words[i];
      }
      word = (String)descriptionWordHashMap.get(i_word);
      if (word == null) {
        // Word id 0 stands for an empty word and is never looked up in the word store.
        if (i_word == 0) {
          word = "";
        } else {
          word = wordDS.getStringValueAt(i_word, WORD_WORDSCRIPT);
        }
        descriptionWordHashMap.put(i_word, word);
      }
      // Only a one-character word found in delimsStr counts as a delimiter, so "," directly
      // follows the previous word.
      boolean isDelim = word.length() == 1 && delimsStr.indexOf(word) != -1;
      // no space before a delimiter, around empty words, or after an opening bracket in version 1.0
      if (i != 0 && i_word != 0 && k2 != 0 && ! isDelim) {
        // For example, in version 1.0 the words "(" and "a" give "(a", while in other versions
        // they give "( a".
        if (!isVersion1 || !("(".equals(lastWord) || "[".equals(lastWord) ||
            "{".equals(lastWord) || "-".equals(lastWord))) {
          sb.append(" ");
          if (dbDescriptionExtender != null) {
            // The extender sees each inserted space with the word position i and word id -1, so it
            // can append its own text after the separator.
            dbDescriptionExtender.descriptionExtender(item_id, i, -1, " ", sb);
          }
        }
      }
      // capitals holds the ascending positions of the words written with a capital letter
      boolean isNagybetu = false;
      // k keeps its value across words, so each search of the ascending capitals list resumes
      // where the last one stopped. With capitals {0, 3}: word 0 matches at index 0; word 1 passes
      // 0, stops at 3 and leaves k at 1; word 3 matches at index 1.
      for (int k3 = k;k3 < capitals.length ; k3++) {
        int capitalsi = MyDataStoreFile.getUnsignedShort(capitals[k3]);
        k = k3;
        if (capitalsi == i) {
          isNagybetu = true;
          break;
        } else if (capitalsi > i) {
          break;
        }
      }
      // Only the first character is upper-cased, and an empty word is left as it is.
      if (isNagybetu && word.length() != 0) {
        word =
          word.substring(0, 1).toUpperCase() + word.substring(1);
      }
      lastWord = word;
      sb.append(lastWord);
      if (dbDescriptionExtender != null) {
        dbDescriptionExtender.descriptionExtender(item_id, i, i_word, lastWord, sb);
      }
      // The cut is made as soon as the text passes maxLength. With maxLength 10 and "hello world",
      // the text becomes "hello worl", then a trailing unclosed tag and trailing line ends are
      // removed, "..." is added and "&&" becomes "; ".
      if (maxLength > 0 && sb.length() > maxLength) {
        return MyUtil.replaceAll(cutLineEnds
          (cutOpenedHtml(sb.substring(0, maxLength)))+"...",
          "&&", "; ");
      }
    } // for
    // A last call with position -1 and word id -1 lets the extender close whatever it opened.
    if (dbDescriptionExtender != null) {
      dbDescriptionExtender.descriptionExtender(item_id, -1, -1, " ", sb);
    }
    String result = MyUtil.replaceAll(sb.toString(), "&&", "; ");
    result = MyUtil.replaceAll(result, "", "");
    result = MyUtil.replaceAll(result, "", "");
    return result;
  }

  /**
   * Scans backward from the end: reaching '>' first keeps the string, and reaching '<' first cuts
   * it just before that character, so "abc <b" becomes "abc ". The scan gives up after about 50
   * characters, and an empty string is returned unchanged.
   */
  public static String cutOpenedHtml(String s) {
  char c;
    /* ha az utolsó karakterek beazonosíthatólag egy html - tag részét képzik,
     * akkor levágja:
     */
    for (int i = s.length()-1;i >= 0; i--) {
      c = s.charAt(i);
      if (c=='>') {
        return s;
      }
      if (c=='<') {
        return s.substring(0, i);
      }
      if (i < s.length() - 5*10) {
        return s;
      }
    }
    return s;
  }

  /**
   * Keeps removing any listed non-empty suffix until a full pass removes nothing. For "x\n\r\n",
   * the first pass removes "\r\n" and then "\n", and the second pass finds nothing, which gives
   * "x".
   */
  public static String cutLineEnds(String s) {
    MyVector cutLineEndVector =
      new MyVector().addAgain("").addAgain("").addAgain("").addAgain("\r\n").
      addAgain("\n");
    boolean again;
    do {
      again = false;
      for (int i = 0; i < cutLineEndVector.size(); i++) {
        String remove = (String)cutLineEndVector.get(i);
        // The length check skips empty entries, because every string ends with the empty string
        // and would loop forever.
        if (remove.length() > 0 && s.endsWith(remove)) {
          s = s.substring(0, s.length() - remove.length());
          again = true;
        }
      }
    } while (again);
  return s;
  }

  /**
   * Defaults to true, which rebuilds the description word cache on every call.
   */
  private boolean isInitDescriptionWordHashMap = true;

  /**
   * Drops the cache in either case, so the next description call starts with an empty map.
   */
  public void initDescriptionWordHashMap(boolean newValue) {
    isInitDescriptionWordHashMap = newValue;
    descriptionWordHashMap = null;
  }

  /**
   * Any failure while building the text is printed, and "*" is returned.
   */
  public String toString() {
    try {
      return getModuleCode() + ": " + itemDS.tagHashMap;
    } catch (Throwable e) {
      MyUtil.printStackTrace(e);
    }
    return "*";
  }

  private HashMap descriptionWordHashMap;

  public int getItemRowCount() {
    return itemDS.getRowCount();
  }

  /**
   * Item ids are row indexes, so an empty item store gives -1.
   */
  public int getItemMaxId() {
    return itemDS.getRowCount() -1;
  }

  /**
   * The id is passed on without a range check.
   */
  public MyDbItem getDbItem(int id) {
    MyDbItemFile dbItem = new MyDbItemFile();
    dbItem.setItem_id(this, id);
    return dbItem;
  }

  public int getWordRowCount() {
    return wordDS.getRowCount();
  }

  public int getWordMaxId() {
    return wordDS.getRowCount() -1;
  }

  /**
   * Built once from the database's three delimiter strings; later changes to those strings do not
   * reach the cached comparator.
   */
  public MyDbSearchComparator getComparator() throws Throwable {
    if (comparator == null) {
      comparator = new MyDbSearchComparator(
          getNonSearchableDelimsStr(), getSearchableDelimsStr(), getDelimsStr());
    }
    return comparator;
  }

  public MyStrongComparator getStrongComparator() throws Throwable {
    if (strongComparator == null) {
      strongComparator = new MyStrongComparator();
    }
    return strongComparator;
  }

  /**
   * A binary search with the delimiter-aware comparator finds the first candidate row, and rows
   * are then read forward while they match: a case-insensitive prefix of key when order is true,
   * or the whole word otherwise. max 0 means no limit; key "ab" with order true and max 1 returns
   * only the first word starting with "ab". A negative start row gives an invalid word and an
   * empty result.
   */
  public MyVector searchWords(String key, boolean order, int max) throws Throwable {
    MyDbSearchComparator comp = getComparator();
    int rowIndex = MyUtil.binaryFindDS(wordDS, WORD_WORDSCRIPT, key,
      false, order, comp, -1, -1);
    int wordRowCount = wordDS.getRowCount();
    MyVector wordVector = new MyVector();
    for (int wordIndex = rowIndex; wordIndex < wordRowCount; wordIndex++) {
      MyDbWord wordObj = getWord(wordIndex);
      if (! wordObj.isValid()) break;
      if (order) {
        if (! MyUtil.left(wordObj.word, key.length()).equalsIgnoreCase(key))
          break;
      } else {
        if (! wordObj.word.equalsIgnoreCase(key))
          break;
      }
      wordVector.add(wordObj);
      if (max != 0 && wordVector.size() >= max) {
        break;
      }
    } // for
    return wordVector;
  }

  /**
   * An id outside the word store returns a MyDbWord that is not valid, which ends the forward
   * scans; a found word gets field_type 3.
   */
  public MyDbWord getWord(int id) throws Throwable {
    MyDbWord wordObj = new MyDbWord();
    if (isValidWordIndex(id)) {
      wordObj.id = id;
      wordObj.word = wordDS.getStringValueAt(id, WORD_WORDSCRIPT);
      wordObj.field_type = 3;
    }
    return wordObj;
  }

  public boolean isValidWordIndex(int id) {
    if (id < 0) return false;
    return id < getWordRowCount();
  }

  /**
   * @param max - hány elem,    0 --> összes
   */
  public MyVector searchWordsUnaccented(String key, boolean order, int max)
   throws Throwable {
    // Same walk as searchWords, but over the unaccented word store and its WORDSCRIPT column.
    MyDbSearchComparator comp = getComparator();
    int rowIndex = MyUtil.binaryFindDS(wordUnaccentedDS, WORDUNACCENTED_WORDSCRIPT, key,
      false, order, comp, -1, -1);
    int wordRowCount = wordUnaccentedDS.getRowCount();
    MyVector wordVector = new MyVector();
    for (int wordIndex = rowIndex; wordIndex < wordRowCount; wordIndex++) {
      MyDbWord wordObj = getWordUnaccented(wordIndex);
      if (! wordObj.isValid()) break;

      if (order) {
        if (MyUtil.left(wordObj.word, key.length()).equalsIgnoreCase(key))
         wordVector.add(wordObj);
        else
         break;
      } else if (wordObj.word.equalsIgnoreCase(key))
        wordVector.add(wordObj);
      else
       break;
      if (max != 0 && wordVector.size() >= max)
        break;
    } // for
    return wordVector;
  }

  public MyDbWord getWordUnaccented(int id) throws Throwable {
    MyDbWord wordObj = new MyDbWord();
    if (isValidWordUnaccentedIndex(id)) {
      wordObj.id = id;
      wordObj.word = wordUnaccentedDS.getStringValueAt(id, WORDUNACCENTED_WORDSCRIPT);
      wordObj.field_type = 3;
    }
    return wordObj;
  }

  public boolean isValidWordUnaccentedIndex(int id) {
    if (id < 0) return false;
    return id < getWordUnaccentedRowCount();
  }

  public int getWordUnaccentedRowCount() {
    return wordUnaccentedDS.getRowCount();
  }

  /**
   * Moving past the last word gives a word that is not valid.
   */
  public MyDbWord getNextWord(MyDbWord last) throws Throwable {
    return getWord(last.id + 1);
  }

  /**
   * The store keeps item ids as unsigned shorts, so only ids 0 to 65535 can be listed; the result
   * keeps the stored order.
   */
  public MyVector getItemIdListOfWordId(int wordId) {
    short[] idx_s = (short[])wordCountIndexDS.getValueAt(wordId, WORDCOUNT_OCCURRENCE);
    MyVector item_id_list = new MyVector(idx_s.length);
    for (int i = 0;i<idx_s.length ;i++ ) {
      int item_id = MyDataStoreFile.getUnsignedShort(idx_s[i]);
      item_id_list.add(item_id);
    }
    return item_id_list;
  }

  /**
   * Decodes the item's word ids the same way getDbItemDescription does, in text order, including 0
   * entries for empty words.
   */
  public MyVector getWordIdListOfItemId(int item_id) {
    boolean isShortArray;
    int length, i, wordId;
    short[] words_2 = null;
    int[] words = null;
    Object wordsO = itemDS.getValueAt(item_id, getWORDIDS());
    if (wordsO instanceof short[]) {
      isShortArray = true;
      words_2 = (short[])wordsO;
      length = words_2.length;
    } else {
      isShortArray = false;
      words = (int[])wordsO;
      length = words.length;
    }
    MyVector result = new MyVector(length);
    for (i = 0; i < length; i++) {
      if (isShortArray) {
        wordId = MyDataStoreFile.getUnsignedShort(words_2[i]);
      } else {
        wordId = words[i];
      }
      result.add(wordId);
    }
    return result;
  }


  /**
   * Adds every id from startItemId through endItemId with a null value; when endItemId is below
   * startItemId nothing is added.
   */
  public void searchingFillHashMap(MyHashMap itemFoundRowHashMap,
   int startItemId, int endItemId) {
    for (int i = startItemId; i <= endItemId; i++) {
      itemFoundRowHashMap.put(i, null);
    }
  }

  /*
   * A kulcsonként megtalált sorokat közvetlenül a kulcsok (MySearchKey) tárolják.
   */
  public void search(MySearchParam searchParam, MySearchKey[] searchKeys) throws Throwable {
    int i, j, k, k3, i_word;
    String s;
    boolean isMatch;
    MyVector foundV;
    int searchKeysNum = searchKeys.length;
    MyBibleDb bible = null;

    // A bible always searches the text, whatever the caller asked for.
    if (this instanceof MyBibleDb) {
      bible = (MyBibleDb)this;
      searchParam.searchWhere = "WHERETEXT";
    }

    // By default the whole item range is searched; every stage below keeps only ids inside
    // [itemRow_First, itemRow_Last].
    int itemRow_First = 0;
    int itemRow_Last = getItemMaxId();

    boolean isHebrew = false, isGreek = false;
    if (bible != null) {
      isHebrew = bible.isHebrewLanguage();
      isGreek = bible.isGreekLanguage();
    }

    // first row of the New Testament, -1 if not found
    int newTestamentFirstRow = -1;
    if (bible != null) {
      newTestamentFirstRow = bible.searchStartRowID(40, 1);
      // "OLD" ends the range just before the first New Testament row and "NEW" starts it there; if
      // that row is not found, the full range stays.
      if (! "ENTIRE".equals(searchParam.searchInterval)) {
        if ("OLD".equals(searchParam.searchInterval)) {
          if (newTestamentFirstRow != -1) {
            itemRow_Last = newTestamentFirstRow - 1;
          }
        } else if ("NEW".equals(searchParam.searchInterval)) {
          if (newTestamentFirstRow != -1) {
            itemRow_First = newTestamentFirstRow;
          }
        }
      }
    }

    // Strong numbers
    if (bible != null) {
      for (i = 0; i < searchKeysNum; i++) {
        // Each Strong key of this database is handled once, and it counts as handled even when the
        // bible has no Strong data.
        if (searchKeys[i].db == this && searchKeys[i].keyIsStrong
            && ! searchKeys[i].isInitializedItemFoundRowHashMap) {
          searchKeys[i].isInitializedItemFoundRowHashMap = true;
          if (bible.isStrongExist()) {
            Integer searchKey = searchKeys[i].keyNumber;
            int rowIndex = MyUtil.binaryFindDS(
              bible.strongCountDS, bible.strongCountDS.getColumnNumber("STRONGCODE"), searchKey
            );
            // Looks up the row of the key's Strong code by binary search; a row index outside the
            // store adds nothing.
            if (rowIndex >= 0 && rowIndex <= bible.strongCountDS.getRowCount() - 1) {
              short[] RowIds_s =
                (short [])bible.strongCountDS.getValueAt(rowIndex, "ROWIDS");
              for (j = 0; j < RowIds_s.length; j++) {
                Integer item_rowId = MyDataStoreFile.getUnsignedShort(RowIds_s[j]);
                if (item_rowId < itemRow_First || item_rowId > itemRow_Last) {
                  continue;
                }
                // rows excluded by the Strong type of the key
                boolean isSkip;
                // With the first New Testament row at 100, an "H" key keeps rows below 100, and a
                // "G" key keeps rows from 100 on, but only if the bible uses Hebrew Strong numbers
                // for the Old Testament; any other type keeps every row.
                if (searchKeys[i].keyStrongTypeHG.toUpperCase().equals("H")) {
                  isSkip = newTestamentFirstRow != -1 && item_rowId >= newTestamentFirstRow;
                } else if (searchKeys[i].keyStrongTypeHG.toUpperCase().equals("G")) {
                  if (bible.isOldTestamentHebrewStrong()) {
                    isSkip = newTestamentFirstRow != -1 && item_rowId <= newTestamentFirstRow - 1;
                  } else {
                    isSkip = false;
                  }
                } else {
                  isSkip = false;
                }
                if (isSkip) {
                  continue;
                }
                if (! searchKeys[i].itemFoundRowHashMap.containsKey(item_rowId)) {
                  searchKeys[i].itemFoundRowHashMap.put(item_rowId, null);
                }
              }
            }
          }
        }
      }
    }

    VerseParam verseParam;
    // verse reference in a bible
    if (bible != null && AppUtil.isVerseNumber(searchParam.searchKeys)) {
      for (i = 0; i < searchKeysNum; i++) {
        if (searchKeys[i].db == this && ! searchKeys[i].isInitializedItemFoundRowHashMap) {
          searchKeys[i].isInitializedItemFoundRowHashMap = true;
        }
      }
      verseParam = new VerseParam();
      verseParam.setVerseParamText(searchParam.searchKeys);
      int rowid  =
       bible.searchStartRowID(
         verseParam.book, verseParam.chapter, verseParam.verse);
      if (rowid != -1 && rowid >= itemRow_First && rowid <= itemRow_Last) {
        for (i = 0; i < searchKeysNum; i++) {
          if (searchKeys[i].db == this ) {
            if (! searchKeys[i].itemFoundRowHashMap.containsKey(rowid)) {
              searchKeys[i].itemFoundRowHashMap.put(rowid, null);
            }
          }
        }
      }
    }

    // verse reference in a dictionary
    if (searchParam.isWhereText() && AppUtil.isVerseNumber(searchParam.searchKeys)) {
      // Keys are marked handled only when the dictionary has a verse store, but every dictionary
      // row found for the reference is added to every key of this database.
      if (this instanceof MyDictDbFile) {
        for (i = 0; i < searchKeysNum; i++) {
          if (searchKeys[i].db == this && ((MyDictDbFile)this).itemVerseDS != null
              && ! searchKeys[i].isInitializedItemFoundRowHashMap) {
            searchKeys[i].isInitializedItemFoundRowHashMap = true;
          }
        }
        verseParam = new VerseParam();
        verseParam.setVerseParamText(searchParam.searchKeys);
        MySearchDataStore rowsDS =
         ((MyDictDbFile)this).searchItemVerseParam(
           verseParam.book, verseParam.chapter, verseParam.verse, -1);
        int ROWID = rowsDS.getColumnNumber("ROWID");
        for (k = 0; k < rowsDS.getRowCount(); k++) {
          Integer i_item_id = rowsDS.getIntegerValueAt(k, ROWID);
          if (i_item_id >= itemRow_First && i_item_id <= itemRow_Last) {
            for (i = 0; i < searchKeysNum; i++) {
              if (searchKeys[i].db == this ) {
                if (! searchKeys[i].itemFoundRowHashMap.containsKey(i_item_id)) {
                  searchKeys[i].itemFoundRowHashMap.put(i_item_id, null);
                }
              }
            }
          }
        }
      }
    }

    // text search through the unaccented word list
    for (i = 0; i < searchKeysNum; i++) {
      // Used for text searches of keys not yet handled, when an unaccented word list exists and
      // the search text is not a verse reference.
      if (! searchKeys[i].isInitializedItemFoundRowHashMap && searchKeys[i].db == this
          && wordUnaccentedDS != null && searchParam.isWhereText()
          && ! AppUtil.isVerseNumber(searchParam.searchKeys)) {
        searchKeys[i].isInitializedItemFoundRowHashMap = true;
        k3 = 0;
        // Exact or word-start searches without wildcards begin at the first unaccented word that
        // has the key as its prefix; otherwise, or if no such word exists, the scan starts at row
        // 0.
        if (! searchParam.isWordPortion() && ! searchKeys[i].containsWildcard) {
          foundV = searchWordsUnaccented(searchKeys[i].keyUnaccented, true, 1);
          if (foundV.size() != 0) {
            k3 = ((MyDbWord)foundV.get(0)).id;
          }
        }
        if (k3 >= 0) {
          int wordUnaccentedRowCount = getWordUnaccentedRowCount();
          for (int i_wordUnaccented = k3; i_wordUnaccented < wordUnaccentedRowCount; i_wordUnaccented++) {
            s = getWordUnaccented(i_wordUnaccented).word;
            isMatch = searchKeys[i].matchesUnaccented(s);
            if (isMatch) {
              // Each unaccented row lists the ids of all accented words that share its form.
              int[] wordUnaccentedIds =
               (int[])wordUnaccentedDS.getValueAt(i_wordUnaccented, WORDUNACCENTED_WORDIDS);
              for (j = 0; j < wordUnaccentedIds.length; j++) {
                i_word = wordUnaccentedIds[j];
                boolean isWordMatch;
                // Without accents every accented variant counts; otherwise each variant is
                // converted and checked again with matches.
                if (searchParam.isWithoutAccents()) {
                  isWordMatch = true;
                } else {
                  String converted = MySearchKey.getConvertedString(
                        searchParam, getWord(i_word).word, isHebrew, isGreek);
                  isWordMatch = searchKeys[i].matches(converted);
                }
                if (isWordMatch) {
                  // wordIdHashMap records every matching word id; its items are added only if they
                  // are in range and not added yet.
                  searchKeys[i].wordIdHashMap.put(i_word, null);
                  foundV = getItemIdListOfWordId(i_word);
                  for (k = 0; k < foundV.size(); k++) {
                    Integer i_item_id = (Integer)foundV.get(k);
                    if (i_item_id >= itemRow_First && i_item_id <= itemRow_Last
                        && ! searchKeys[i].itemFoundRowHashMap.containsKey(i_item_id)) {
                      searchKeys[i].itemFoundRowHashMap.put(i_item_id, null);
                    }
                  }
                }
              }
            }
            // the word list is sorted: stop after the last possible match
            if (! searchParam.isWordPortion() && ! searchKeys[i].containsWildcard) {
              if (! isMatch) {
                String word0 = searchKeys[i].keyUnaccented;
                // A row that failed matches still lets the scan go on if it equals the key, or,
                // for a word-start search, begins with it, because the list is sorted. For key
                // "ab" in a word-start search, rows "ab" and "abc" go on and "ac" stops the scan.
                if (! searchParam.isWordExact() && ! searchKeys[i].keyIsStrong) {
                  if (searchParam.isWordStart()) {
                    isMatch = s.startsWith(word0);
                  } else if (searchParam.isWordPortion()) {
                    isMatch = s.indexOf(word0) != -1;
                  }
                } else {
                  isMatch = s.equals(word0);
                }
              }
              if (! isMatch) {
                break;
              }
            }
          }
        }
      }
    }

    // text search through the accented word list
    if (searchParam.isWhereText() && ! AppUtil.isVerseNumber(searchParam.searchKeys)
        && ! searchParam.isWithoutAccents()) {
      for (i = 0; i < searchKeysNum; i++) {
        if (searchKeys[i].db == this
            && (wordUnaccentedDS == null && ! searchParam.isWordPortion() || searchKeys[i].keyIsStrong)) {
          // In a Greek or Hebrew bible, keys written in that script are skipped here; in any other
          // database every key passes this test.
          boolean isNotLanguageWord = isGreek ? ! MySearchKey.isGreekWord(searchKeys[i].key) : true;
          if (isHebrew) {
            isNotLanguageWord = ! MySearchKey.isHebrewWord(searchKeys[i].key);
          }
          if (isNotLanguageWord && ! searchKeys[i].containsWildcard
              && ! searchKeys[i].isInitializedItemFoundRowHashMap) {
            searchKeys[i].isInitializedItemFoundRowHashMap = true;
            String searchKey = searchKeys[i].key;
            k3 = 0;
            if (! searchParam.isWithoutAccents() || searchKeys[i].keyIsStrong) {
              foundV = searchWords(searchKey, true, 1);
              if (foundV.size() != 0) {
                k3 = ((MyDbWord)foundV.get(0)).id;
              }
            }
            if (k3 >= 0) {
              // The larger file cache is used only for the sequential scan; break leaves just the
              // inner loop, so the cache size is always reset to 0 afterwards.
              wordDS.dataStoreFile.setFileCacheSize(4000);
              int wordRowCount = getWordRowCount();
              for (i_word = k3; i_word < wordRowCount; i_word++) {
                s = getWord(i_word).word;
                // Strong keys are compared with the upper-cased word, and other keys with its
                // converted form.
                if (searchKeys[i].keyIsStrong) {
                  s = s.toUpperCase();
                } else {
                  s = MySearchKey.getConvertedString(searchParam, s, isHebrew, isGreek);
                }
                isMatch = searchKeys[i].matches(s);
                if (isMatch) {
                  searchKeys[i].wordIdHashMap.put(i_word, null);
                  foundV = getItemIdListOfWordId(i_word);
                  for (k = 0; k < foundV.size(); k++) {
                    Integer i_item_id = (Integer)foundV.get(k);
                    if (i_item_id >= itemRow_First && i_item_id <= itemRow_Last
                        && ! searchKeys[i].itemFoundRowHashMap.containsKey(i_item_id)) {
                      searchKeys[i].itemFoundRowHashMap.put(i_item_id, null);
                    }
                  }
                }
                // the word list is sorted: stop after the last possible match
                if (! searchParam.isWithoutAccents() || searchKeys[i].keyIsStrong) {
                  if (! isMatch) {
                    // The stop test compares the key and the word after ekezetRendezeshez, with
                    // the same equal or word-start rules as the unaccented stage.
                    String unaccent0 = ekezetRendezeshez(searchKeys[i].key);
                    String unaccent1 = ekezetRendezeshez(s);
                    if (! searchParam.isWordExact() && ! searchKeys[i].keyIsStrong) {
                      if (searchParam.isWordStart()) {
                        isMatch = unaccent1.startsWith(unaccent0);
                      } else if (searchParam.isWordPortion()) {
                        isMatch = unaccent1.indexOf(unaccent0) != -1;
                      }
                    } else {
                      isMatch = unaccent1.equals(unaccent0);
                    }
                  }
                  if (! isMatch) {
                    break;
                  }
                }
              }
              wordDS.dataStoreFile.setFileCacheSize(0);
            }
          }
        }
      }
    }

    // search in item codes or names
    if (! searchParam.isWhereText() && ! AppUtil.isVerseNumber(searchParam.searchKeys)) {
      boolean hasUninitializedKey = false;
      for (i = 0; i < searchKeysNum; i++) {
        if (searchKeys[i].db == this && ! searchKeys[i].isInitializedItemFoundRowHashMap) {
          hasUninitializedKey = true;
          break;
        }
      }
      if (hasUninitializedKey) {
        for (k = itemRow_First; k <= itemRow_Last; k++) {
          MyDbItem dbItem = getDbItem(k);
          s = (searchParam.isWhereCode() ?
                 dbItem.getCode().toString() : dbItem.getName());
          // For transliteration only Hebrew or Greek dictionaries take part; isHebrew and isGreek
          // are reset for each item and keep their last values for the later stages of this call.
          if (searchParam.isWhereTransliteration() && (this instanceof MyDictDb)) {
            if (! (((MyDictDb)this).isHebrewOrGreek())) {
              continue;
            }
            if (((MyDictDb)this).isHebrewNumber(k)) {
              isGreek = false;
              isHebrew = true;
            } else {
              isGreek = true;
              isHebrew = false;
            }
          }
          s = MySearchKey.getConvertedString(
            searchParam, s,
            isHebrew,
            isGreek
          );
          for (j = 0; j < searchKeysNum; j++) {
            if (searchKeys[j].db == this && ! searchKeys[j].isInitializedItemFoundRowHashMap
                && searchKeys[j].matches(s)) {
              if (k >= itemRow_First && k <= itemRow_Last) {
                if (! searchKeys[j].itemFoundRowHashMap.containsKey(k)) {
                  searchKeys[j].itemFoundRowHashMap.put(k, null);
                }
              }
            }
          }
        }
      }
      // Every key of this database is marked handled after the pass, even if it matched nothing.
      for (i = 0; i < searchKeysNum; i++) {
        if (searchKeys[i].db == this && ! searchKeys[i].isInitializedItemFoundRowHashMap) {
          searchKeys[i].isInitializedItemFoundRowHashMap = true;
        }
      }
    }

    // the remaining keys: full scan of the word list
    boolean hasRemainingKey = false;
    for (i = 0; i < searchKeysNum; i++) {
      if (searchKeys[i].db == this && ! AppUtil.isVerseNumber(searchParam.searchKeys)
          && ! searchKeys[i].isInitializedItemFoundRowHashMap) {
        hasRemainingKey = true;
        break;
      }
    }
    if (hasRemainingKey) {
      // As in the accented stage, the larger file cache is used only for the scan and then set
      // back to 0.
      wordDS.dataStoreFile.setFileCacheSize(4000);
      int wordRowCount = getWordRowCount();
      for (i_word = 0; i_word < wordRowCount; i_word++) {
        s = MySearchKey.getConvertedString(
              searchParam, getWord(i_word).word, isHebrew, isGreek);
        for (j = 0; j < searchKeysNum; j++) {
          if (searchKeys[j].db == this && ! searchKeys[j].isInitializedItemFoundRowHashMap
              && searchKeys[j].matches(s)) {
            searchKeys[j].wordIdHashMap.put(i_word, null);
            foundV = getItemIdListOfWordId(i_word);
            for (k = 0; k < foundV.size(); k++) {
              Integer i_item_id = (Integer)foundV.get(k);
              if (i_item_id >= itemRow_First && i_item_id <= itemRow_Last
                  && ! searchKeys[j].itemFoundRowHashMap.containsKey(i_item_id)) {
                searchKeys[j].itemFoundRowHashMap.put(i_item_id, null);
              }
            }
          }
        }
      }
      wordDS.dataStoreFile.setFileCacheSize(0);
      // Marks the keys handled so that a repeated call does not scan them again.
      for (i = 0; i < searchKeysNum; i++) {
        if (searchKeys[i].db == this && ! searchKeys[i].isInitializedItemFoundRowHashMap) {
          searchKeys[i].isInitializedItemFoundRowHashMap = true;
        }
      }
    }
  }

  /**
   * Item ids and row indexes are the same here, so both conversions return their argument.
   */
  public int convertItemIdToIndex(int item_id) throws Throwable {
    return item_id;
  }

  public int convertItemIndexToId(int itemRow) throws Throwable {
    return itemRow;
  }
}
