package com.zalmelin.db;

import com.zalmelin.bible.MyVerseDbComparator;
import com.zalmelin.bible.MyVerseTextInternalRef;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Collections;
import java.util.Comparator;

/**
 * Cross reference module (.ref), read from one file of merged data stores like the other
 * MyDbFile modules. An ITEM row is one group of references: WORDSCRIPT names it, WORDIDS and
 * CAPITALS give its description, VERSEREFS lists its verses as "|"-separated internal verse
 * strings ("b.c.v" or "b.c.v.ce.ve"). The REF_INDEX store, sorted by BOOK, CHAPTER, VERSE, gives
 * the ITEM rows (ROWIDS, int[]) that belong to a source verse.
 */
public class MyRefDb extends MyDbFile {

  public MyDataStore refIndexDS;

  private String refModuleCode;

  public MyRefDb(String aFileName) throws Throwable {
    super();

    open(aFileName);
  }

  public void open(String aFileName) throws Throwable {
    fileName = aFileName;

    openMergedStores();

    WORDIDS = itemDS.getColumnNumber("WORDIDS");
    if (WORDIDS == -1) {
      WORDIDS = itemDS.getColumnNumber("WORDIDS2");
    }
    initColumnNumbers();
    if (refIndexDS != null) {
      REFINDEX_BOOK = refIndexDS.getColumnNumber("BOOK");
      REFINDEX_CHAPTER = refIndexDS.getColumnNumber("CHAPTER");
      REFINDEX_VERSE = refIndexDS.getColumnNumber("VERSE");
      REFINDEX_ROWIDS = refIndexDS.getColumnNumber("ROWIDS");
    }
  }

  /**
   * Unknown types are ignored.
   */
  public void openNext(MyDataStore nextDS) {
    String dataStoreType = (String) nextDS.getProperty("DATASTORE_TYPE");
    if ("ITEM".equals(dataStoreType)) {
      itemDS = nextDS;
    } else if ("WORD".equals(dataStoreType)) {
      wordDS = nextDS;
    } else if ("WORD_COUNT_INDEX".equals(dataStoreType)) {
      wordCountIndexDS = nextDS;
    } else if ("WORDUNACCENTED".equals(dataStoreType)) {
      wordUnaccentedDS = nextDS;
    } else if ("REF_INDEX".equals(dataStoreType)) {
      refIndexDS = nextDS;
    }
  }

  @Override
  public void close() throws Throwable {
    super.close();
    if (refIndexDS != null) refIndexDS.dataStoreFile.close();
  }

  /**
   * REF_TYPE. A null parameter is not cached.
   */
  public String getRefModuleCode() {
    if (refModuleCode == null) {
      refModuleCode = (String) getDbParameter("REF_TYPE");
    }
    return refModuleCode;
  }

  @Override
  public String getDbModuleCode() {
    return getRefModuleCode();
  }

  /**
   * REF_ALWAYS_DECOMPOSE: list every verse of a group, however long it is. Default false.
   */
  public boolean getRefAlwaysDecompose() {
    Boolean b = MyDataStore.convertToBoolean(getDbParameter("REF_ALWAYS_DECOMPOSE"));
    return b != null && b.booleanValue();
  }

  /**
   * REF_SOURCE_DICT_TYPE: the dictionary the groups come from.
   */
  public String getRefSourceDictType() {
    return (String) getDbParameter("REF_SOURCE_DICT_TYPE");
  }

  /**
   * The verses referred to from the source verse, one VerseParam per verse, sorted, without
   * duplicates. wordId restricts them to one ITEM row; -1 takes every row of the verse.
   */
  public MyVector getAllVerses(VerseParam verseParam, int wordId) throws Throwable {
    MyVector result = new MyVector();
    if (verseParam == null || refIndexDS == null) return result;
    VerseParam findRecord = new VerseParam(verseParam.book, verseParam.chapter, verseParam.verse);
    int indexRow = MyUtil.binaryFindDS(refIndexDS, REFINDEX_BOOK, findRecord, false, false,
        new MyVerseDbComparator(), -1, -1);
    if (indexRow == -1) return result;
    int[] rowIds = (int[]) refIndexDS.getValueAt(indexRow, REFINDEX_ROWIDS);
    for (int i = 0; i < rowIds.length; i++) {
      if (wordId != -1 && rowIds[i] != wordId) continue;
      String verseRefs = itemDS.getStringValueAt(rowIds[i], ITEM_VERSEREFS);
      result.addAll(getVerseParamFromString(verseRefs, true, false));
    }
    sortDeleteDuplicatedVerseParams(result, false);
    return result;
  }

  public static MyVector getVerseParamFromString(String verseRefs, boolean isSplit,
      boolean isBibleTypeToExist) {
    return getVerseParamFromString(verseRefs, isSplit, isBibleTypeToExist, false);
  }

  /**
   * Parses a "|"-separated list of internal verse strings, e.g. "1.2.3|1.2.5.2.9", into
   * VerseParams. isSplit gives one VerseParam per verse of a range within a chapter;
   * isBibleTypeToExist reads a "/bibleType" suffix. A token that is not a verse is kept as its
   * String when isKeepText is set (e.g. "TEXT_INDEX:2"), and left out otherwise.
   */
  public static MyVector getVerseParamFromString(String verseRefs, boolean isSplit,
      boolean isBibleTypeToExist, boolean isKeepText) {
    MyVector result = new MyVector();
    MyVector tokenV = MyUtil.tokenize(verseRefs, "|", true);
    for (int i = 0; i < tokenV.size(); i++) {
      String token = (String) tokenV.get(i);
      if (token.length() == 0) continue;
      VerseParam verseParam = new VerseParam();
      boolean isVerse = false;
      if (!token.startsWith("TEXT_INDEX:")) {
        try {
          verseParam.setVerseParamInternalString(token, isBibleTypeToExist);
          isVerse = verseParam.book > 0;
        } catch (Throwable e) {
          // not a verse reference (e.g. an e-book row of a reading plan day)
          isVerse = false;
        }
      }
      if (!isVerse) {
        if (isKeepText) result.add(token);
      } else if (isSplit) {
        result.addAll(getSplitVerseParamVFromVerseParam(verseParam));
      } else {
        result.add(verseParam);
      }
    }
    return result;
  }

  /**
   * The VerseParams of all strings of the vector; each string is a MyVerseTextInternalRef text,
   * whose sub verse or verse list is read. One VerseParam per verse, sorted, without duplicates.
   */
  public static MyVector getVerseParamFromStringVector(MyVector refStrV) {
    MyVector result = new MyVector();
    for (int i = 0; i < refStrV.size(); i++) {
      MyVerseTextInternalRef ref = new MyVerseTextInternalRef((String) refStrV.get(i));
      String refs = ref.subVerseRefStr;
      if (MyUtil.isEmpty(refs) || "null".equals(refs)) refs = ref.verseRefListStr;
      result.addAll(getVerseParamFromString(refs, true, false));
    }
    sortDeleteDuplicatedVerseParams(result, false);
    return result;
  }

  /**
   * A range within one chapter, e.g. 1.2.3-5, gives one VerseParam per verse (1.2.3, 1.2.4,
   * 1.2.5); anything else gives a copy of the VerseParam.
   */
  public static MyVector getSplitVerseParamVFromVerseParam(VerseParam verseParam) {
    MyVector result = new MyVector();
    if (verseParam.verse > 0 && verseParam.verseEnd > verseParam.verse
        && (verseParam.chapterEnd == 0 || verseParam.chapterEnd == verseParam.chapter)) {
      for (int verse = verseParam.verse; verse <= verseParam.verseEnd; verse++) {
        result.add(new VerseParam(verseParam.book, verseParam.chapter, verse, verseParam.bibleType));
      }
    } else {
      result.add(verseParam.clone());
    }
    return result;
  }

  /**
   * Sorts the VerseParams in place, removes the repeated ones and joins the verses following
   * each other in a chapter into ranges (1.2.3, 1.2.4 give 1.2.3-4).
   */
  public static void sortDeleteDuplicatedMergeVerseParams(MyVector verseParamV) {
    sortDeleteDuplicatedVerseParams(verseParamV, true);
  }

  private static void sortDeleteDuplicatedVerseParams(MyVector verseParamV, boolean isMerge) {
    Collections.sort(verseParamV, new Comparator() {
      public int compare(Object o1, Object o2) {
        VerseParam v1 = (VerseParam) o1;
        VerseParam v2 = (VerseParam) o2;
        if (v1.book != v2.book) return v1.book < v2.book ? -1 : 1;
        if (v1.chapter != v2.chapter) return v1.chapter < v2.chapter ? -1 : 1;
        if (v1.verse != v2.verse) return v1.verse < v2.verse ? -1 : 1;
        if (v1.chapterEnd != v2.chapterEnd) return v1.chapterEnd < v2.chapterEnd ? -1 : 1;
        if (v1.verseEnd != v2.verseEnd) return v1.verseEnd < v2.verseEnd ? -1 : 1;
        return 0;
      }
    });
    int i = 1;
    while (i < verseParamV.size()) {
      VerseParam prev = (VerseParam) verseParamV.get(i - 1);
      VerseParam cur = (VerseParam) verseParamV.get(i);
      if (prev.compareTo(cur) == 0 || (!cur.isEndExist() && prev.contains(cur))) {
        verseParamV.removeAt(i);
      } else if (isMerge && (prev.chapterEnd == 0 || prev.chapterEnd == prev.chapter)
          && prev.isNextVerseWithinChapter(cur)) {
        prev.chapterEnd = prev.chapter;
        prev.verseEnd = cur.verse;
        verseParamV.removeAt(i);
      } else {
        i++;
      }
    }
  }
}
