/*
 * Holds the fields of one slash-separated internal reference: verse list, Bible type, reference
 * type, word id, source dictionary type, source word script, source verse and sub-verse reference.
 * It can be built from such a string, which myInit splits by position, or from the separate
 * values, and toString joins them back in the same order.
 */
package com.zalmelin.bible;

import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyVerseTextInternalRef {
  public String verseRefListStr;
  public String bibleType;
  public String refType;
  public int refWordId;
  public String refSourceDictType;
  public String refSourceWordscriptStr;
  public String sourceVerse;
  public String subVerseRefStr;

  public MyVerseTextInternalRef (String refStr) {
    refWordId = 0;
    myInit(refStr);
  }

  public MyVerseTextInternalRef(String verseRefListStr, String bibleType, String refType, int refWordId,
      String refSourceDictType,
      String refSourceWordscriptStr, String sourceVerse) {
    this(verseRefListStr, bibleType, refType, refWordId, 
        refSourceDictType,
        refSourceWordscriptStr, sourceVerse, null);
  }  

  public MyVerseTextInternalRef(String verseRefListStr, String bibleType, String refType, int refWordId,
      String refSourceDictType,
      String refSourceWordscriptStr, String sourceVerse, String subVerseRefStr) {
    super();
    this.verseRefListStr = verseRefListStr;
    this.bibleType = bibleType;
    this.refType = refType;
    this.refWordId = refWordId;
    this.refSourceDictType = refSourceDictType;
    this.refSourceWordscriptStr = refSourceWordscriptStr;
    this.sourceVerse = sourceVerse;
    this.subVerseRefStr = subVerseRefStr;
  }

  /**
   * Fields are reset before parsing, except bibleType, sourceVerse and subVerseRefStr, which keep
   * their earlier values when their token is missing; refWordId becomes -1 when its token is
   * absent or empty.
   */
  public void myInit(String refStr) {
    verseRefListStr = "";
    refType = "";
    refWordId = -1;
    refSourceDictType = "";
    refSourceWordscriptStr = "";

    // With a "#b" prefix everything from the first "-" on is dropped, slash fields included, so
    // "#b1.2.3-5/A" leaves just "1.2.3".
    if (refStr.startsWith("#b")) {
      // "#b" elotag levagasa, es a "-" utani resz elhagyasa
      refStr = refStr.substring(2);
      int indexOfMinus = refStr.indexOf("-");
      if (indexOfMinus != -1)
        refStr = refStr.substring(0, indexOfMinus);
    }

    MyVector v = MyUtil.myTokenize(refStr, "/", false);
    if (v.size() > 0) verseRefListStr = (String)v.get(0);
    if (v.size() > 1) bibleType = (String)v.get(1);
    if (v.size() > 2) refType = (String)v.get(2);
    if (v.size() > 3) {
      String s = (String)v.get(3);
      if (!"".equals(s)) 
        refWordId = MyUtil.stringToInt(s);
    }

    if (v.size() > 4) refSourceDictType = (String)v.get(4);
    if (v.size() > 5) refSourceWordscriptStr = (String)v.get(5);
    if (v.size() > 6) sourceVerse = (String)v.get(6);
    if (v.size() > 7) subVerseRefStr = (String)v.get(7);
  }

  /**
   * Null fields print as "null", and no "#b" prefix is added.
   */
  public String toString() {
    return verseRefListStr + "/" + bibleType + "/" + refType + "/" + refWordId + "/" +
        refSourceDictType + "/" +
        refSourceWordscriptStr + "/" + sourceVerse + "/" + subVerseRefStr;
  }
}
