/*
 * Represents a Bible reference as book, chapter and verse numbers, with optional chapterEnd and
 * verseEnd for a range, an optional Bible type and two free tag objects. It converts between these
 * numbers and two text forms: the dotted internal string (getVerseParamInternalString,
 * setVerseParamInternalString) and the readable text built and parsed through MyBookUtil
 * (getVerseParamText, setVerseParamText). compareTo orders by start and then range end, equals
 * matches start, Bible type and tag1, and contains tests whether a verse falls in this reference's
 * chapter or verse range.
 */
package com.zalmelin.bible;

import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class VerseParam implements Cloneable, Comparable{
  public int book;
  public int chapter;
  public int verse;
  /**
   * A value of 0 in chapterEnd or verseEnd means no end; an end equal to the start is also treated
   * as no range by the text methods and by isEndExist.
   */
  public int chapterEnd = 0;
  public int verseEnd = 0;
  public String bibleType;

  public String displayText = "";

  public Object tag1;
  public Object tag2;

  public VerseParam() {
  }

  public VerseParam(int nBKI, int nCHI, int nVRI, String bibleType, Object tag1) {
    book = nBKI;
    chapter = nCHI;
    verse = nVRI;
    this.bibleType = bibleType;
    this.tag1 =   tag1;
  }

  public VerseParam(int nBKI, int nCHI, int nVRI, String bibleType) {
    this (nBKI, nCHI, nVRI, bibleType, null);
  }

  public VerseParam(int nBKI, int nCHI, int nVRI) {
    this (nBKI, nCHI, nVRI, null, null);
  }

  public VerseParam(String displayText, int book, int chapter, int verse, int chapterEnd,
      int verseEnd) {
    this.displayText = displayText;
    this.book = book;
    this.chapter = chapter;
    this.verse = verse;
    this.chapterEnd = chapterEnd;
    this.verseEnd = verseEnd;
  }

  /**
   * super.clone copies fields shallowly, so tag1 and tag2 are shared with the copy.
   */
  public Object clone() {
    try {
        VerseParam vp = (VerseParam) super.clone();
        return vp;
    } catch (CloneNotSupportedException e) {
        throw new InternalError();
    }
  }

  /**
   * null and any non-VerseParam sort before this, since 1 is returned.
   */
  public int compareTo(Object oArg) {
    if (oArg == null)
      return 1;
    if (oArg instanceof VerseParam)
      return compareTo((VerseParam)oArg);
    else
      return 1;
  }

  /**
   * When book, chapter and verse all match, 0 is returned only if chapterEnd and verseEnd also
   * match; otherwise chapterEnd, then verseEnd, decides the order.
   */
  public int compareTo(VerseParam vp) {
    if (book > vp.book)
      return 1;
    if (book < vp.book)
      return -1;

    if (chapter > vp.chapter)
      return 1;
    if (chapter < vp.chapter)
      return -1;

    if (verse > vp.verse)
      return 1;
    if (verse < vp.verse)
      return -1;

    if (chapterEnd != vp.chapterEnd)
      return chapterEnd > vp.chapterEnd ? 1 : -1;
    if (verseEnd != vp.verseEnd)
      return verseEnd > vp.verseEnd ? 1 : -1;
    return 0;
  }

  /**
   * Range ends are ignored, so 3:16 and 3:16-18 are equal here while compareTo gives nonzero for
   * them; Bible type and tag1 are checked.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof VerseParam) {
      VerseParam v = (VerseParam)o;
      return equals(v, true);
    }
    return super.equals(o);
  }

  public boolean equals(VerseParam vp, boolean bEvenIfTagDifferent) {
    return equals(vp, true, bEvenIfTagDifferent);
  }

  public boolean equals(VerseParam vp, boolean considerBibleType, boolean bEvenIfTagDifferent) {
    if (book != vp.book)
      return false;
    if (chapter != vp.chapter)
      return false;
    if (verse != vp.verse)
      return false;
    if (considerBibleType && !java.util.Objects.equals(bibleType, vp.bibleType))
      return false;
    // With the flag true, tag1 must be the same object on both sides unless both are null; false
    // skips the tag check.
    if (bEvenIfTagDifferent) 
      if (!(tag1 == null && vp.tag1 == null))
        if (tag1 != vp.tag1)
          return false;


    return true;
  }

  /**
   * Only the start book and chapter are matched; verse 0 on either side stands for the whole
   * chapter, and otherwise vp.verse must equal verse or, when verseEnd is set, lie in the
   * inclusive range, so 3:16-18 contains 3:17 but not 3:19.
   */
  public boolean contains(VerseParam vp) {
    if (vp.book == book && vp.chapter == chapter) {
      // 1 fejezet
      if (verse == 0)
        // ez 1 fejezet volt
        return true;
      if (vp.verse == 0)
        // a keresett is 1 fejezet volt
        return true;

      if (verseEnd <= 0) {
        if (verse == vp.verse)
          return true;
        return false;
      }
      else {
        if (vp.verse >= verse && vp.verse <= verseEnd)
          return true;
        return false;
      }
    }
    return false;
  }

  /**
   * Book 43, chapter 3, verse 16 gives "43.3.16", and with chapterEnd 3 and verseEnd 18 it gives
   * "43.3.16.3.18".
   */
  public String getVerseParamInternalString() {
    String s = book + "." + chapter + "." + verse;
    if (chapterEnd != 0 || verseEnd != 0)
      s += "." + chapterEnd + "." + verseEnd;
    return s;
  }

  public String getVerseParamInternalString3() {
    String s = MyUtil.strZero(book, 3) + "." + MyUtil.strZero(chapter, 3) + "." + MyUtil.strZero(verse, 3);
    if (chapterEnd != 0 || verseEnd != 0)
      s += "." + MyUtil.strZero(chapterEnd, 3) + "." + MyUtil.strZero(verseEnd, 3);
    return s;
  }

  public String getVerseParamInternalShortString() {
    String s = book + "." + chapter + "." + verse;
    return s;
  }

  public static String getVerseParamInternalShortString(int book, int chapter, int verse) {
    String s = book + "." + chapter + "." + verse;
    return s;
  }

  public void setVerseParamInternalString(String s) throws Throwable {
    setVerseParamInternalString(s, false);
  }

  /**
   * Parses "[#b]b.c.v[.ce.ve][-end][/type]": the "/" part is cut first and becomes bibleType only
   * when the flag is true, which also clears bibleType beforehand, then the "-" part gives the
   * end. All numbers are reset to 0 before reading, so missing tokens stay 0. If no book results,
   * the start text, without its end and type, is re-parsed by setVerseParamText.
   */
  public void setVerseParamInternalString(String s, boolean bBibleTypeToExist) throws Throwable {
    if (bBibleTypeToExist)
      bibleType = null;
    if (s.startsWith("#b"))
      s = s.substring(2);

    int nI1 = s.indexOf("/");
    if (nI1 != -1) {
      if (bBibleTypeToExist)
        bibleType = s.substring(nI1 + 1);
      s = s.substring(0, nI1);
    }

    nI1 = s.indexOf("-");
    String sEndPart = null;
    if (nI1 != -1) {
      sEndPart = s.substring(nI1 + 1);
      s = s.substring(0, nI1);
    }

    MyVector vTokens = MyUtil.tokenize(s, ".");
    book = 0;
    chapter = 0;
    verse = 0;
    chapterEnd = 0;
    verseEnd = 0;
    // a konyv lehet szamazonosito vagy konyvnev is
    for (int i = 0; i < vTokens.size() - 1 + 1; i++) {
      // The first token is a book number or, if it reads as 0, a book name.
      if (i == 0) {
        String sBook = (String) vTokens.get(0);
        book = MyUtil.stringToInt(sBook);
        if (book == 0) {
          // nem szam volt, konyvnevkent keressuk
          book = MyBookUtil.searchInBookHashMap(sBook);
          // An unknown name gives -1; 0 is the "no book" that the callers test for.
          if (book == -1) book = 0;
        }
      } else if (i == 1)
        chapter = MyUtil.stringToInt((String) vTokens.get(i));
      else if (i == 2)
        verse = MyUtil.stringToInt((String) vTokens.get(i));
      else if (i == 3)
        chapterEnd = MyUtil.stringToInt((String) vTokens.get(i));
      else if (i == 4)
        verseEnd = MyUtil.stringToInt((String) vTokens.get(i));
    }

    // ha van endszam
    if (sEndPart != null) {
      vTokens = MyUtil.tokenize(sEndPart, ".");
      // Three end tokens are book.chapter.verse with the book ignored, two are chapter.verse, and
      // one is a verse in the start chapter, so "43.3.16-18" gives chapterEnd 3 and verseEnd 18.
      if (vTokens.size() == 3) {
        chapterEnd = MyUtil.stringToInt((String) vTokens.get(1));
        verseEnd = MyUtil.stringToInt((String) vTokens.get(2));
      }
      else if (vTokens.size() == 2) {
        chapterEnd = MyUtil.stringToInt((String) vTokens.get(0));
        verseEnd = MyUtil.stringToInt((String) vTokens.get(1));
      }
      else if (vTokens.size() == 1) {
        chapterEnd = chapter;
        verseEnd = MyUtil.stringToInt((String) vTokens.get(0));
      }
    }
    
    // ha nem sikerult azonositokent ertelmezni, szovegkent probaljuk
    if (book == 0 )
      setVerseParamText(s);
  }

  public void setVerseParamText(String s) throws Throwable {
    setVerseParamText(s, false);
  }

  public void setVerseParamText(String s, boolean bBibleTypeToExist) throws Throwable {
    setVerseParamText(s, bBibleTypeToExist, false);
  }

  /**
   * Commas become colons before MyBookUtil.splitIntoVerseRef splits the text into VerseParam items
   * and String separators. The first VerseParam supplies book, chapter, verse and bibleType, and
   * supplies its ends only when they differ from its start; otherwise this object's ends are left
   * as they were.
   */
  public void setVerseParamText(String s, boolean bBibleTypeToExist, boolean bMoreOption) throws Throwable {
    if (s == null)
      s = "";
    // vesszot kettospontra cserelunk
    s = MyUtil.replaceAll(s, ",", ":").trim();
    MyVector v = MyBookUtil.splitIntoVerseRef(s, bBibleTypeToExist);
    VerseParam vp = null;
    String sBetween = null;
    for (int i = 0; i < v.size(); i++) {
      if (v.get(i) instanceof String)
        sBetween = (String) v.get(i);
      else {
        if (vp != null) {
          VerseParam vpNextVerse = (VerseParam) v.get(i);
          // Only with bMoreOption is a second VerseParam reached: if the last separator was "-"
          // and it lies in the same book and chapter at a higher verse, its verse becomes
          // verseEnd, so 3:16, "-", 3:18 gives 3:16-18; any other second reference ends parsing
          // without further change.
          if (sBetween != null && sBetween.equals("-")) {
            // 1 fejezet, nagyobb vers
            if (book != vpNextVerse.book || this.chapter != vpNextVerse.chapter || this.verse >= vpNextVerse.verse)
              // ezt csak akkor engedjuk meg, ha azonos fejezetben van "-", egyebkent nem!
              return;
            verseEnd = vpNextVerse.verse;
            return;
          }
          return;
        }

        vp = (VerseParam) v.get(i);
        book = vp.book;
        chapter = vp.chapter;
        if (vp.chapter != vp.chapterEnd)
          chapterEnd = vp.chapterEnd;
        verse = vp.verse;
        if (vp.verse != vp.verseEnd)
          verseEnd = vp.verseEnd;
        bibleType = vp.bibleType;

        if (!bMoreOption)
          break;
      }

      // Without bMoreOption the loop stops at the first VerseParam or after the second element.
      if (!bMoreOption && i > 0)
        break;
    }
  }

  /**
   * A cross-chapter end is named with book 0, so only its chapter and verse are shown; a
   * same-chapter end adds just the verse number.
   */
  public String getVerseParamText() {
    String s = MyBookUtil.getBookVerseName(book, chapter, verse);
    if (chapterEnd != 0 && chapterEnd != chapter)
      s += "-" + MyBookUtil.getBookVerseName(0, chapterEnd, verseEnd);
    else if (verseEnd != 0 && verseEnd != verse)
      s += "-" + verseEnd;
    return s;
  }

  public String getRelativeVerseParamText(VerseParam vpContainer) {
    int nB1E = book;
    int nC1E = chapter;

    // The same book and chapter drop both from the name, the same book drops only the book, and
    // either case adds a "#" prefix.
    if (vpContainer.book == book && vpContainer.chapter == chapter) {
      nB1E = 0;
      nC1E = 0;
    }
    else if (vpContainer.book == book)
      nB1E = 0;

    String s = (nB1E == 0 || nC1E == 0 ? "#" : "") + MyBookUtil.getBookVerseName(nB1E, nC1E, verse);
    if (chapterEnd != 0 && chapterEnd != chapter)
      s += "-" + MyBookUtil.getBookVerseName(0, chapterEnd, verseEnd);
    else if (verseEnd != 0 && verseEnd != verse)
      s += "-" + verseEnd;
    return s;
  }

  public boolean isChapterEndExist() {
    return chapterEnd != 0 && chapterEnd != chapter;
  }

  public boolean isVerseEndExist() {
    return verseEnd != 0 && verseEnd != verse;
  }

  public boolean isEndExist() {
    return isChapterEndExist() || isVerseEndExist();
  }

  public String getBookName() {
    String s = MyBookUtil.getBookVerseName(book, chapter, verse);
    return s;
  }

  /**
   * True when vpPrev, having no verseEnd, starts right after this reference ends in the same book
   * and chapter, as with this at 3:16-18 and vpPrev at 3:19.
   */
  public boolean isNextVerseWithinChapter(VerseParam vpPrev) {
    if (vpPrev == null)
      return false;
    if (vpPrev.verseEnd != 0)
      return false;
  int nEndVerse = verse;
  if (verseEnd > 0)
    nEndVerse = verseEnd;
  return book == vpPrev.book && chapter == vpPrev.chapter && nEndVerse + 1 == vpPrev.verse;
  }

  public String toString() {
    String s = getVerseParamText();
    if (bibleType != null)
      s += " " + bibleType;
    if (tag1 != null)
       s += " tag:" + tag1;
    return s;
  }

}
