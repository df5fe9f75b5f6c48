/*
 * Holds one language-learning group record (id, name, source and destination language codes, book
 * number, modify date) and loads its item list on demand. Fields are filled from a MyDataStore
 * row, either one fetched by id through the system data database or one passed in by the caller.
 * The item vector is built on first access by fillItems, which every item accessor calls, and
 * stays cached until resetMyLanguageLearningItemV clears it so that the next access reloads it.
 */
package com.zalmelin.learn;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.text.ParseException;
import java.util.Date;

// ================================================================================================================
// Egy nyelvtanulasi csoport (forras -> cel nyelv) es a hozza tartozo elemek

public class MyLanguageLearning {

	/**
	 * Stays 0 when the id constructor finds no row.
	 */
	public int     id=0;
	public String  name;
	public String  lang_source;
	public String  lang_dest;
	public int     book=0;
	public Date    modify_date;

	/**
	 * Null means not loaded yet; fillItems builds it once and keeps it.
	 */
	private MyVector myLanguageLearningItemV;

    public MyLanguageLearning(){}

	// ----------------------------------------------------------------------------------------------------
	// Read from database

	public MyLanguageLearning( int p_id ) throws Throwable
	// (1) init
	{
	  @SuppressWarnings("resource") MyDataStore sysData=AppUtil.getSysDataDb().getLanguageLearnings( p_id, null );
	  // Only the first returned row is used; a null or empty store leaves every field at its
	  // default (id 0, strings and date null).
	  if ( (sysData!=null)&&(sysData.getRowCount()>0) ) fill(sysData,0);
	}

  	private void fill( final MyDataStore ds, final int row  ) throws ParseException
    // (1) fill values
  	{
  	  this.id = ds.getIntegerValueAt( row, "id" );
  	  this.name   = ds.getStringValueAt( row, "name" );
      this.lang_source = ds.getStringValueAt( row, "lang_source" );
      this.lang_dest   = ds.getStringValueAt( row, "lang_dest"   );
      // A null book column becomes 0.
      this.book = MyUtil.isNull( ds.getIntegerValueAt( row, "book" ), 0 );
      String    modifyDateStr   = ds.getStringValueAt( row, "modify_date" );
      // modify_date stays null for an empty column; a malformed string throws ParseException out
      // of the constructor.
      if (!MyUtil.isEmpty(modifyDateStr)) modify_date    = MyUtil.getInstallDateTime(modifyDateStr);
  	}

    // ----------------------------------------------------------------------------------------------------
	// Read from a data store row

	public MyLanguageLearning(MyDataStore ds, int row) throws ParseException
    // (1) init
    {
      fill(ds,row);
    }

    // ----------------------------------------------------------------------------------------------------
    // 1. Items

    public void resetMyLanguageLearningItemV() throws Throwable
    // (1.1) nincs mar tolti
    {
      // The next accessor call rebuilds the list from the database.
      myLanguageLearningItemV = null;
    }

    public void fillItems(boolean is_load_text_source, boolean is_load_text_dest) throws Throwable
    // (1.1) tolti (ha meg nincs)
    {
      // The two load flags only matter on the first load; later calls with other flags return the
      // cached list unchanged. Each returned row becomes one item, in row order.
      if (myLanguageLearningItemV==null) {
        myLanguageLearningItemV = new MyVector();
        @SuppressWarnings("resource") MyDataStore ds = AppUtil.getSysDataDb().getLanguageLearning_details( 0, id, is_load_text_source, is_load_text_dest );
        for(int i=0;i<ds.getRowCount();i++) {
          MyLanguageLearningItem p = new MyLanguageLearningItem( ds,i );
          myLanguageLearningItemV.add( p );
        }
      }
    }

    public int getMyLanguageLearningItemSize() throws Throwable
    // (1.2)
    {
      // Always asks for both texts, but a list already cached by an earlier fillItems(false, …)
      // call is returned as it was loaded.
      fillItems(true,true);
      return myLanguageLearningItemV.size();
    }

    public MyLanguageLearningItem getMyLanguageLearningItem( final int index ) throws Throwable
    // (1.3)
    {
      fillItems(true,true);
      return (MyLanguageLearningItem)myLanguageLearningItemV.get(index);
    }

    public MyVector getMyLanguageLearningItemV() throws Throwable
    {
      fillItems(true,true);
      return myLanguageLearningItemV;
    }

    public int getLanguageLearningItemIndex( MyLanguageLearningItem item ) throws Throwable
    // (2.1) return the index of a specified item
    // A reference-et at kell adni!
    // Ha nem talalja akkor (-1)
    {
      if (item==null) return (-1);
      fillItems(true,true);
      for(int i=0;i<myLanguageLearningItemV.size();i++) {
        MyLanguageLearningItem myLanguageLearningItem = (MyLanguageLearningItem)myLanguageLearningItemV.get(i);
        // Compares references, so an equal-valued copy of an item gives -1.
        if (item==myLanguageLearningItem) return i;
      }
      return (-1);
    }


}
// ================================================================================================================
