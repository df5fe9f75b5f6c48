/*
 * Holds one grouping step's output: a type string, the distinct values, a count map per value and
 * a flag that defaults to false.
 */
package com.zalmelin.searchanalyzer;

import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyVector;

public class MySearchAnalyzerTreeUtilMakeSubResult {

    public String unqueType;
    public MyVector uniqueV = new MyVector();
    public MyHashMap countHashMap = new MyHashMap();
    public boolean good = false;
}
