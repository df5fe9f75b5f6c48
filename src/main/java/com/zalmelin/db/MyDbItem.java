/*
 * Contract for one database item, which is bound to its database and row through setItem_id and
 * then asked for code, name, description and etymology. It also holds the field-type constants and
 * a string of punctuation and whitespace delimiter characters.
 */
package com.zalmelin.db;

public interface MyDbItem {
	static final String specDelim = ",;?.:'\"\r\n\t";
	
	public static final int FIELD_TYPE_CODE = 1;
	public static final int FIELD_TYPE_NAME = 2;
	public static final int FIELD_TYPE_DESCRIPTION = 3;
	public static final int FIELD_TYPE_COMMENT = 4;	
	public static final int FIELD_TYPE_INSERTED = 5;
	public static final int FIELD_TYPE_FILENAME = 6;	
	public static final int FIELD_TYPE_ETYMOLOGYFROM = 7;	
	public static final int FIELD_TYPE_ETYMOLOGYTO = 8;	
	
	public int getItem_id() ;
	public void setItem_id(MyDb  myDb, int item_id);
	public Object getCode() throws Throwable;
	public String getName() throws Throwable;
	public String getDbItemDescription()  throws Throwable;
	/**
	 * maxLen limits the returned description length.
	 */
	public String getDbItemDescription(int maxLen) throws Throwable;
	public String getEtymologyFrom() throws Throwable; 
	public String getEtymologyTo() throws Throwable; 	
}
