package com.zalmelin.searchanalyzer;

import com.zalmelin.db.MyDbSearchComparator;
import com.zalmelin.util.MyHashMap;

import java.util.Comparator;

/**
 * Sorts analyzer entries by descending hit count, looked up for each entry in a shared map, and
 * breaks ties with a database search comparator. String entries are upper-cased before the lookup,
 * so their map keys must be upper-case. Any other entry is used as the key as it is. The tie-break
 * is run on the original, un-upper-cased objects.
 */
public class MySearchAnalyzerHitComparator implements Comparator
{
  /**
   * Decides the order only when two entries have equal hit counts.
   */
  public Comparator comparator = new MyDbSearchComparator();
  /**
   * Maps each entry, or its upper-cased text, to its MySearchAnalyzerHitCount; compare expects
   * every entry it sees to have a mapping.
   */
  public MyHashMap countHashMap;
  
  public MySearchAnalyzerHitComparator(MyHashMap p_countHashMap)
    {
    super();
    this.countHashMap = p_countHashMap;
    }

  /**
   * @params 
   * |p_Obj1| = {Object} 
   * |p_Obj2| = {Object}
   * @return {int}
   */
  @Override
  public int compare(Object p_Obj1, Object p_Obj2)
    {
    MySearchAnalyzerHitCount hitCount1; 
    MySearchAnalyzerHitCount hitCount2;
    
    if ( (p_Obj1 instanceof String)
    &&   (p_Obj2 instanceof String) )
      {
      String value1 = ((String)p_Obj1).toUpperCase();
      String value2 = ((String)p_Obj2).toUpperCase();
      hitCount1 = (MySearchAnalyzerHitCount)countHashMap.get(value1);
      hitCount2 = (MySearchAnalyzerHitCount)countHashMap.get(value2);
      }
    else
      {
      hitCount1 = (MySearchAnalyzerHitCount)countHashMap.get(p_Obj1);
      hitCount2 = (MySearchAnalyzerHitCount)countHashMap.get(p_Obj2);
      }
    
    // A higher count sorts first: counts 7 and 3 give -1, so the entry with 7 comes first.
    if (hitCount1.hitCount > hitCount2.hitCount)
      {return -1;}
    else if (hitCount1.hitCount < hitCount2.hitCount)
      {return 1;}
    
    return comparator.compare(p_Obj1, p_Obj2);
    }

  /**
   * @params 
   * |p_obj| = {Object}
   * @return {boolean}
   */
  @Override
  public boolean equals(Object p_obj)
    {return this == p_obj;}
}
