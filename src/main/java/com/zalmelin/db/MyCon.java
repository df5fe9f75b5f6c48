package com.zalmelin.db;

import android.database.sqlite.SQLiteDatabase;

import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyVector;

/**
 * Connection wrapper around an open SQLiteDatabase.
 */
public class MyCon {
	public SQLiteDatabase db;

	public MyCon(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Runs the query and loads all its rows. types holds one Integer type code per column, or
	 * null to read every column as a string.
	 */
	public MyDataStore getFirstResultSet(String sql, MyVector types) throws Throwable {
		return new MyDataStore(this, db.rawQuery(sql, null), types);
	}
}
