/*
 * Loads an Android Cursor into an in-memory table: getRSInfo builds per-column metadata vectors,
 * then getRSData reads every row through getOneRowFromRS, which converts each cell by its column
 * type in getObjectFromRS. getRSInfo must run first, because row reading uses colDbTypes to choose
 * each cell's getter. getRSData always closes the cursor. If a row limit is given, rows past the
 * limit are handed to dataStoreFile once dataStoreToFile has set it up.
 */
package com.zalmelin.util;

import android.database.Cursor;

import com.zalmelin.db.MyCon;

public class MyDataStore extends MyDataStoreBase implements Cloneable {



	/**
	 * Values 1 to 4 match the Android Cursor FIELD_TYPE codes that getObjectFromRS switches on; 5
	 * is an extra code that makes a column read as long.
	 */
	public static final int ANDROID_FIELD_TYPE_BLOB = 4;
	public static final int ANDROID_FIELD_TYPE_FLOAT = 2;
	public static final int ANDROID_FIELD_TYPE_INTEGER = 1;
	public static final int ANDROID_FIELD_TYPE_LONG = 5;
	public static final int ANDROID_FIELD_TYPE_STRING = 3;

	/**
	 * Connection handed to getOneRowFromRS for every row; the constructor sets it before any row
	 * is read.
	 */
	public MyCon myCon;
	



	public MyDataStore() {
	}
	
	public MyDataStore(MyCon myCon_, Cursor rs, MyVector dbTypes) throws Throwable
	{
		myCon = myCon_;
		// Metadata must exist before rows are read, since getRSData looks up colDbTypes; the
		// cursor is closed once this constructor returns.
		getRSInfo(rs, dbTypes);
		getRSData(rs, -1, 1);
		setColumnCount();
	}

	public MyDataStore(MyVector colHeaders_, MyVector colNames_, MyVector colClasses_)
	{
		super(colHeaders_, colNames_, colClasses_);
	}

	public void myFinalize() throws Throwable
	{
		// A shared store keeps all its vectors and its file, and only super.finalize runs.
		if (!isSharedUse)
		{
			myListeners = null;
			if (rowDatas != null) rowDatas.removeAllElements();
			rowDatas = null;
			if (dataStoreFile != null)
			{
				dataStoreFile.close();
				dataStoreFile = null;

			}
			colHeaders = null;
			colNames = null;
			colSqlNames = null;
			colClasses = null;
			colDisplaySizes = null;
			colDbTypes = null;
			colDbTypeNames = null;
			colPrecisions = null;
			colScales = null;
			colNullables = null;
			colAutoIncrements = null;
			colRowIdentifier = null;
		}
		super.finalize();
	}

	public void getRSInfo(Cursor rs, MyVector dbTypes) throws Throwable
	{
		// Every metadata vector gets exactly one entry per cursor column, so index x means the
		// same column in each of them.
		int colCount = rs.getColumnCount();
		colHeaders = new MyVector(colCount);
		colNames = new MyVector(colCount);
		colSqlNames = new MyVector(colCount);
		colDbTypes = new MyVector(colCount);
		colClasses = new MyVector(colCount);
		colRowIdentifier = new MyVector(colCount);
		colDisplaySizes = new MyVector(colCount);
		colDbTypeNames = new MyVector(colCount);
		colPrecisions = new MyVector(colCount);
		colScales = new MyVector(colCount);
		colNullables = new MyVector(colCount);
		colAutoIncrements = new MyVector(colCount);

		String name;
		for (int x = 0; x < colCount; x++)
		{
			name = rs.getColumnName(x).trim();
			colHeaders.add(name);
			colNames.add(name);
			colSqlNames.add("");

			// without explicit types every column is read as a string
			int colDbType = (dbTypes != null ? (Integer)dbTypes.get(x) : ANDROID_FIELD_TYPE_STRING);
			colDbTypes.add(colDbType);
			colClasses.add(getAndroidColumnClassFromDbType(colDbType));
			colDisplaySizes.add(new Integer(0));
			colRowIdentifier.add(new Boolean(true));

			colDbTypeNames.add("");
			colPrecisions.add(new Integer(0)); 
			colScales.add(new Integer(0));
			colNullables.add(new Boolean(true)); 
			colAutoIncrements.add(new Boolean(false));
		}
	}

	/**
	 * Long and blob columns, and any unknown code, map to Object.class.
	 */
	public static Class getAndroidColumnClassFromDbType(int dbType)
	{
		switch (dbType)
		{

			case ANDROID_FIELD_TYPE_STRING : return String.class;
			case ANDROID_FIELD_TYPE_INTEGER : return Integer.class;
			case ANDROID_FIELD_TYPE_FLOAT : return Float.class;
			default: return Object.class;
		}
	}


	public void getRSData(Cursor rs) throws Throwable
	{
		getRSData(rs, -1, 1);
	}

	public void getRSData(Cursor rs, int maxRowCntInMem, int fileMode) throws Throwable
	{
		try
		{
		rowDatas = new MyVector(initRowDatasSize);
		// A negative limit keeps every row in rowDatas.
		if (maxRowCntInMem < 0)
		{
			// isStopRetrieve is checked after moveToNext, so setting it ends the loop without
			// reading the row the cursor just moved to.
			while (rs.moveToNext() && !isStopRetrieve)
			{
				MyVector oneRowData = getOneRowFromRS(myCon, rs, colDbTypes, charsetName);

				rowDatas.add(oneRowData);
			}
		}
		else
		{
			dataStoreFile = null;
			int rowCnt = 0;
			while (rs.moveToNext() && !isStopRetrieve)
			{
				MyVector oneRowData = getOneRowFromRS(myCon, rs, colDbTypes, charsetName);
				if (dataStoreFile == null)
				{
					rowDatas.add(oneRowData);
				}
				else
				{
					dataStoreFile.addRowWithThrows(oneRowData);
				}
				// With a limit of 2, rows 1 to 3 go into rowDatas, then rowCnt reaches 3, exceeds
				// 2, and dataStoreToFile runs. From then on, rows go to the file whenever
				// dataStoreFile is non-null.
				rowCnt++;

				// too many rows for memory: move the data into a file
				if (rowCnt > maxRowCntInMem && dataStoreFile == null)
				{
					dataStoreToFile(fileMode);
				}
			}
		}
		}
		finally
		{
			// The cursor is closed here, so callers must not reuse it. An exception thrown while
			// reading still reaches this close.
			rs.close();
		}

	}

	public final static MyVector getOneRowFromRS(MyCon myCon, Cursor rs, MyVector dbTypes, String charsetName) throws Throwable
	{
		Object o;

		// The column count comes from dbTypes, not from the cursor.
		int colCnt = dbTypes.size();
		MyVector oneRowData = new MyVector(colCnt + 1);


		for (int x = 0; x < colCnt; x++)
		{
			o = getObjectFromRS(myCon, rs, ((Integer)dbTypes.elementAt(x)).intValue(), x, charsetName);
			oneRowData.add(o);
		}
		return oneRowData;
	}

	public final static Object getObjectFromRS(MyCon myCon, Cursor rs, int colDbType, int x, String charsetName) throws Throwable
	{
		Object objectValue = null;
		// SQL NULL gives null for every column type, before any getter runs.
		if (rs.isNull(x)) return null;

		switch (colDbType)
		{
			case Cursor.FIELD_TYPE_INTEGER : 
				objectValue = new Integer(rs.getInt(x)); 
				break;
			case Cursor.FIELD_TYPE_FLOAT : objectValue = new Float(rs.getFloat(x)); break;
			case Cursor.FIELD_TYPE_STRING : 
				objectValue = rs.getString(x);
				break;
			case Cursor.FIELD_TYPE_BLOB : objectValue = rs.getBlob(x); break;
			case ANDROID_FIELD_TYPE_LONG : objectValue = rs.getLong(x); break;
			// Unknown type codes fall back to reading the cell as a string.
			default: objectValue = rs.getString(x); break;
		}
		return objectValue;
	}

}
