/*
 * Orders rows of a MyDataStore, each a MyVector, by their BOOK, CHAPTER and VERSE cells: compare
 * builds a VerseParam from each row and returns VerseParam.compareTo, so book decides first, then
 * chapter, then verse.
 */
package com.zalmelin.bible;

import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyVector;

import java.util.Comparator;

public class MyVerseDataStoreComparator implements Comparator{
  int nBOOK=-1, nCHAPTER=-1, nVERSE=-1;
  MyDataStore ds;

  /**
   * Column positions are read once here, so only rows laid out like this store's rows can be
   * compared.
   */
  public MyVerseDataStoreComparator (MyDataStore ds) {
    this.ds = ds;
    nBOOK = ds.getColumnNumber("BOOK");
    nCHAPTER = ds.getColumnNumber("CHAPTER");
    nVERSE = ds.getColumnNumber("VERSE");
  }

  public int compare(Object oArg1, Object oArg2) {
    MyVector v1=(MyVector)oArg1;
    MyVector v2=(MyVector)oArg2;

    int nB1 = (int)v1.get(nBOOK);
    int nC1 = (int)v1.get(nCHAPTER);
    int nV1 = (int)v1.get(nVERSE);
    VerseParam vp1 = new VerseParam(nB1, nC1, nV1);

    int nB2 = (int)v2.get(nBOOK);
    int nC2 = (int)v2.get(nCHAPTER);
    int nV2 = (int)v2.get(nVERSE);
    VerseParam vp2 = new VerseParam(nB2, nC2, nV2);

    return vp1.compareTo(vp2);
  }

  public boolean equals(Object o) {
    return this == o;
  }
}
