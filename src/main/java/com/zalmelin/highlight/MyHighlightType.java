/*
 * Plain data holder for one highlight: source database and item ids, the text range pos..pos_end
 * (-1/-1 marks a whole word in MyHighlightSplit), and the type and value. Book, chapter and verse
 * default to -1; the constructor leaves them unset.
 */
package com.zalmelin.highlight;

public class MyHighlightType {
  
  public String sourceDb = "";
  public int source_item_id = 0;
  public int module_item_id = 0;
  public int pos = 0;
  public int pos_end = 0;
  public int highlight_type = 0;
  public String highlight_value = "";
  
  public int book = -1;
  public int chapter = -1;
  public int verse = -1;
  public int verse_end = -1;

  public MyHighlightType(final String sourceDb, final int source_item_id, 
      final int module_item_id, final int pos, final int pos_end, 
      final int highlight_type, final String highlight_value) {
    this.sourceDb = sourceDb;
    this.source_item_id = source_item_id;
    this.module_item_id = module_item_id;
    this.pos = pos;
    this.pos_end = pos_end;
    this.highlight_type = highlight_type;
    this.highlight_value = highlight_value;
  }

}
