/*
 * Holds one language-learning detail: its group id, an optional Bible location, source and
 * destination word and text, a displayed count, a known time and a modify date. Instances are
 * filled from a MyDataStore row, either passed in or the first row of a database query made with
 * the given id.
 */
package com.zalmelin.learn;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

import java.text.ParseException;
import java.util.Date;

// ================================================================================================================
// Egy nyelvtanulasi elem (szo es szoveg, forras es cel nyelven)

public class MyLanguageLearningItem {

    public int     id=0;
	public int     languagelearning_id=0;
  
    public  String bible_type;
    public  int    book=0;
    public  int    chapter=0;
	public  int    verse=0;

	public String  word_source;
	public String  word_dest;
	public String  text_source;
	public String  text_dest;
	/**
	 * A null column becomes 0.
	 */
	public int     displayed=0;
	public Date    known_datetime;

	public Date    modify_date;

    public MyLanguageLearningItem(){}

	// ----------------------------------------------------------------------------------------------------
	// Read from database

	public MyLanguageLearningItem( int p_id ) throws Throwable
	// (1) init
	{
	  @SuppressWarnings("resource") MyDataStore sysData=AppUtil.getSysDataDb().getLanguageLearnings( p_id, null );
	  // Only the first row is used; a null or empty store leaves all fields at their defaults.
	  if ( (sysData!=null)&&(sysData.getRowCount()>0) ) fill(sysData,0);
	}

  	private void fill( final MyDataStore ds, final int row  ) throws ParseException
    // (1) fill values
  	{
  	  this.id  = ds.getIntegerValueAt( row, "id" );
      this.languagelearning_id = ds.getIntegerValueAt( row, "languagelearning_id" );
      this.bible_type = ds.getStringValueAt( row, "bible_type" );
      // Null location columns become 0, matching the zeros the add dialog saves for entries
      // without a verse.
      this.book  = MyUtil.isNull( ds.getIntegerValueAt( row, "book" )   , 0 );
      this.chapter  = MyUtil.isNull( ds.getIntegerValueAt( row, "chapter" )   , 0 );
      this.verse = MyUtil.isNull( ds.getIntegerValueAt( row, "verse" )   , 0 );
      this.text_source = ds.getStringValueAt( row, "text_source" );
      this.text_dest   = ds.getStringValueAt( row, "text_dest"   );
      this.word_source = ds.getStringValueAt( row, "word_source" );
      this.word_dest   = ds.getStringValueAt( row, "word_dest"   );
      this.displayed = MyUtil.isNull( ds.getIntegerValueAt( row, "displayed" ), 0 );
      String    dateStr   = ds.getStringValueAt( row, "modify_date" );
      // Both dates stay null for empty columns; a malformed string throws ParseException.
      if (!MyUtil.isEmpty(dateStr)) modify_date    = MyUtil.getInstallDateTime(dateStr);
      dateStr   = ds.getStringValueAt( row, "known_datetime" );
      if (!MyUtil.isEmpty(dateStr)) known_datetime  = MyUtil.getInstallDateTime(dateStr);
  	}

    // ----------------------------------------------------------------------------------------------------
	// Read from a data store row

	public MyLanguageLearningItem(MyDataStore ds, int row) throws ParseException
    // (1) init
    {
      fill(ds,row);
    }

}
// ================================================================================================================
