/*
 * Comparator for VerseParam values in which either argument may also be an internal verse string
 * such as "43.3.16-18"; each string is parsed into a fresh VerseParam and the pair is compared by
 * book, chapter, verse, then range end.
 */
package com.zalmelin.bible;

import com.zalmelin.util.MyUtil;

import java.util.Comparator;

public class MyVerseParamComparator implements Comparator{
  public MyVerseParamComparator () {
    super();
  }
  
  public int compare(Object oArg1, Object oArg2) {
    // ha String, akkor ezt alakitsuk VerseParamma
    if (oArg1 instanceof String) {
      VerseParam vp = new VerseParam();
      try {
        vp.setVerseParamInternalString((String)oArg1);
      } catch (Throwable t) {
        MyUtil.msgError(t);
      }
      oArg1 = vp;
    }
    if (oArg2 instanceof String) {
      VerseParam vp = new VerseParam();
      try {
        vp.setVerseParamInternalString((String)oArg2);
      } catch (Throwable t) {
        MyUtil.msgError(t);
      }
      oArg2 = vp;
    }

    // If the second argument is neither String nor VerseParam, the result is 1.
    return ((VerseParam)oArg1).compareTo(oArg2);
  }

  public boolean equals(Object o) {
    return this == o;
  }
}
