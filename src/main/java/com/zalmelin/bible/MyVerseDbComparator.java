/*
 * Binary-search comparator that matches a searched verse, given as a VerseParam or as an internal
 * string such as "43.3.16", against one row of a MyDataStore, comparing book, chapter and verse
 * through VerseParam.compareTo.
 */
package com.zalmelin.bible;

import com.zalmelin.util.MyBinaryFindDataStoreComparator;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

public class MyVerseDbComparator extends MyBinaryFindDataStoreComparator {
  int nBOOK=-1, nCHAPTER=-1, nVERSE=-1;

  public MyVerseDbComparator () {
  }

  public int compareDS(Object oSearchedItem, MyDataStore ds, int nRow) {
    // Column positions are looked up on the first call and then reused for every later store
    // passed in.
    if (nBOOK == -1) {
      nBOOK = ds.getColumnNumber("BOOK");
      nCHAPTER = ds.getColumnNumber("CHAPTER");
      nVERSE = ds.getColumnNumber("VERSE");
    }

    // ha szoveges, akkor alakitsuk vissza
    if (oSearchedItem instanceof String) {
      VerseParam vp = new VerseParam();
      try {
        vp.setVerseParamInternalString((String)oSearchedItem);
      } catch (Throwable t) {
        MyUtil.msgError(t);
      }
      oSearchedItem = vp;
    }
    VerseParam vpSearched = (VerseParam)oSearchedItem;

    int nB1 = ds.getIntegerValueAt(nRow, nBOOK);
    int nC1 = ds.getIntegerValueAt(nRow, nCHAPTER);
    // When the VERSE column number is -1, every row counts as verse 1.
    int nV1 = nVERSE != -1 ? ds.getIntegerValueAt(nRow, nVERSE) : 1;
    VerseParam vpDB = new VerseParam(nB1, nC1, nV1);

    // Positive means the searched verse sorts after this row.
    int n = vpSearched.compareTo(vpDB);
    return n;
    }

  public boolean equals(Object o) {
    return this == o;
  }
}
