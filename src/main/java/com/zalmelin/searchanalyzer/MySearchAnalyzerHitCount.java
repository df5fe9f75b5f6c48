/*
 * Holds, for one analyzer entry, its hit count, its verse count and the last icon data counted for
 * it; the entry is looked up in MySearchAnalyzerHitComparator's map.
 */
package com.zalmelin.searchanalyzer;

public class MySearchAnalyzerHitCount 
{
  MySearchAnalyzerIconData lastIconData;
  int hitCount = 0;
  int verseCount = 0;
  
  public MySearchAnalyzerHitCount()
    {super();}
}
