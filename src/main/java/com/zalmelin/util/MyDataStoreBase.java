package com.zalmelin.util;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;

/**
 * A table of rows. Each row is a MyVector with one cell per column. Rows live in rowDatas, or,
 * once dataStoreFile is set, in that file, and every row operation then goes to it.
 */
public class MyDataStoreBase
{
	/**
	 * Type codes of colDbTypes.
	 */
	private static final int TYPE_INTEGER = 1;
	private static final int TYPE_FLOAT = 2;
	private static final int TYPE_STRING = 3;
	private static final int TYPE_BLOB = 4;
	private static final int TYPE_LONG = 5;

	/**
	 * A row vector estimated larger than this many bytes is too big to keep in a row cache.
	 */
	private static final int TOO_BIG_VECTOR_BYTES = 100000;

	/**
	 * A store in shared use keeps its data when MyDataStore.myFinalize is called.
	 */
	public boolean isSharedUse = false;
	/**
	 * MyDataStoreListener objects asked for the cells a row vector does not hold.
	 */
	public MyVector myListeners = null;
	public MyVector rowDatas = new MyVector();
	public MyDataStoreFile dataStoreFile = null;

	public MyVector colHeaders = new MyVector();
	public MyVector colNames = new MyVector();
	public MyVector colSqlNames = new MyVector();
	public MyVector colClasses = new MyVector();
	public MyVector colDisplaySizes = new MyVector();
	public MyVector colDbTypes = new MyVector();
	public MyVector colDbTypeNames = new MyVector();
	public MyVector colPrecisions = new MyVector();
	public MyVector colScales = new MyVector();
	public MyVector colNullables = new MyVector();
	public MyVector colAutoIncrements = new MyVector();
	public MyVector colRowIdentifier = new MyVector();

	public int initRowDatasSize = 100;
	/**
	 * Setting it while rows are read ends the reading early.
	 */
	public boolean isStopRetrieve = false;
	public String charsetName = null;
	/**
	 * Store properties, such as DATASTORE_TYPE of a module store.
	 */
	public HashMap tagHashMap = new HashMap();

	private int columnCount = 0;
	private String catalogName = "";
	private String schemaName = "";
	private String tableName = "";
	private String sql = "";



	public MyDataStoreBase()
	{
	}

	/**
	 * Columns from parallel vectors of headers, names and classes; the other column vectors get
	 * default values.
	 */
	public MyDataStoreBase(MyVector colHeaders_, MyVector colNames_, MyVector colClasses_)
	{
		for (int i = 0; i < colNames_.size(); i++)
		{
			addColumnInfo((String) colHeaders_.get(i), (String) colNames_.get(i), (Class) colClasses_.get(i), 0, 0);
		}
		setColumnCount();
	}

	/**
	 * "true", "t", "yes", "y" and "1" give TRUE, "false", "f", "no", "n" and "0" give FALSE, in
	 * any case. A Boolean is returned as it is and a number is true when not 0. Anything else,
	 * null and "" included, gives null.
	 */
	public static Boolean convertToBoolean(Object o)
	{
		if (o == null) return null;
		if (o instanceof Boolean) return (Boolean) o;
		if (o instanceof Number) return Boolean.valueOf(((Number) o).doubleValue() != 0);
		String s = o.toString().trim().toLowerCase();
		if (s.equals("true") || s.equals("t") || s.equals("yes") || s.equals("y") || s.equals("1")) return Boolean.TRUE;
		if (s.equals("false") || s.equals("f") || s.equals("no") || s.equals("n") || s.equals("0")) return Boolean.FALSE;
		return null;
	}

	/**
	 * A number is cut to int, a Boolean gives 1 or 0 and a string is parsed ("12" gives 12).
	 * Anything that cannot be read, and null, gives null.
	 */
	public static Integer convertToInteger(Object o)
	{
		if (o == null) return null;
		if (o instanceof Integer) return (Integer) o;
		if (o instanceof Number) return Integer.valueOf(((Number) o).intValue());
		if (o instanceof Boolean) return Integer.valueOf(((Boolean) o).booleanValue() ? 1 : 0);
		try
		{
			return Integer.valueOf(o.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	private static Long convertToLong(Object o)
	{
		if (o == null) return null;
		if (o instanceof Long) return (Long) o;
		if (o instanceof Number) return Long.valueOf(((Number) o).longValue());
		try
		{
			return Long.valueOf(o.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	private static Double convertToDouble(Object o)
	{
		if (o == null) return null;
		if (o instanceof Double) return (Double) o;
		if (o instanceof Number) return Double.valueOf(((Number) o).doubleValue());
		try
		{
			return Double.valueOf(o.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Estimates the bytes the row holds: strings count 2 per character, arrays their data, any
	 * other cell 8.
	 */
	public static boolean isVectorTooBig(MyVector v)
	{
		long size = 0;
		for (int i = 0; i < v.size(); i++)
		{
			Object o = v.get(i);
			if (o instanceof String) size += 2L * ((String) o).length();
			else if (o instanceof byte[]) size += ((byte[]) o).length;
			else if (o instanceof short[]) size += 2L * ((short[]) o).length;
			else if (o instanceof int[]) size += 4L * ((int[]) o).length;
			else if (o instanceof String[])
			{
				String[] sa = (String[]) o;
				for (int j = 0; j < sa.length; j++)
				{
					if (sa[j] != null) size += 2L * sa[j].length();
				}
			}
			else size += 8;
		}
		return size > TOO_BIG_VECTOR_BYTES;
	}

	/**
	 * "N" for number types, "S" for strings, "B" for blobs, "" for the rest.
	 */
	public static String getShortColumnType(int dbType)
	{
		switch (dbType)
		{
			case TYPE_INTEGER :
			case TYPE_FLOAT :
			case TYPE_LONG : return "N";
			case TYPE_STRING : return "S";
			case TYPE_BLOB : return "B";
			default: return "";
		}
	}

	private static int getDbTypeFromClass(Class c)
	{
		if (c == Integer.class || c == Short.class || c == Byte.class) return TYPE_INTEGER;
		if (c == Float.class || c == Double.class) return TYPE_FLOAT;
		if (c == String.class) return TYPE_STRING;
		if (c == byte[].class) return TYPE_BLOB;
		if (c == Long.class) return TYPE_LONG;
		return 0;
	}

	// ---- shape

	public int getRowCount()
	{
		if (dataStoreFile != null) return dataStoreFile.getRowCount();
		return rowDatas.size();
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	/**
	 * Takes the count from the column names.
	 */
	public void setColumnCount()
	{
		columnCount = colNames.size();
	}

	public void setColumnCount(int columnCount)
	{
		this.columnCount = columnCount;
	}

	/**
	 * The index of the column, case ignored, or -1 when the store has none of that name.
	 */
	public int getColumnNumber(String name)
	{
		if (name == null || colNames == null) return -1;
		for (int i = 0; i < colNames.size(); i++)
		{
			if (name.equalsIgnoreCase((String) colNames.get(i))) return i;
		}
		return -1;
	}

	public String getColumnName(int col)
	{
		return (String) colNames.get(col);
	}

	public boolean isColumnExist(String name)
	{
		return getColumnNumber(name) != -1;
	}

	/**
	 * The type code of the column (1 int, 2 float, 3 string, 4 blob, 5 long), 0 when unknown.
	 */
	public int getColumnDbType(int col)
	{
		if (colDbTypes == null || col < 0 || col >= colDbTypes.size()) return 0;
		Integer type = convertToInteger(colDbTypes.get(col));
		return type == null ? 0 : type.intValue();
	}

	public Object getProperty(String key)
	{
		return tagHashMap.get(key);
	}

	// ---- columns

	public void addColumn(String name, Class columnClass)
	{
		addColumn(name, name, columnClass, 0, 0);
	}

	public void addColumn(String header, String name, Class columnClass)
	{
		addColumn(header, name, columnClass, 0, 0);
	}

	/**
	 * The two numbers go to colDisplaySizes and colPrecisions. Rows shorter than the columns
	 * read null for the missing cells.
	 */
	public void addColumn(String header, String name, Class columnClass, int displaySize, int precision)
	{
		addColumnInfo(header, name, columnClass, displaySize, precision);
		setColumnCount();
	}

	private void addColumnInfo(String header, String name, Class columnClass, int displaySize, int precision)
	{
		colHeaders.add(header);
		colNames.add(name);
		colSqlNames.add("");
		colClasses.add(columnClass);
		colDisplaySizes.add(Integer.valueOf(displaySize));
		colDbTypes.add(Integer.valueOf(getDbTypeFromClass(columnClass)));
		colDbTypeNames.add("");
		colPrecisions.add(Integer.valueOf(precision));
		colScales.add(Integer.valueOf(0));
		colNullables.add(Boolean.TRUE);
		colAutoIncrements.add(Boolean.FALSE);
		colRowIdentifier.add(Boolean.TRUE);
	}

	// ---- rows

	/**
	 * The row vector itself, not a copy.
	 */
	public MyVector getFullRow(int row)
	{
		if (dataStoreFile != null) return dataStoreFile.getRow(row);
		return (MyVector) rowDatas.get(row);
	}

	/**
	 * Adds the row at the end and returns its index.
	 */
	public int addRow(MyVector row)
	{
		if (dataStoreFile != null)
		{
			dataStoreFile.addRow(row);
			return dataStoreFile.getRowCount() - 1;
		}
		rowDatas.add(row);
		return rowDatas.size() - 1;
	}

	/**
	 * Adds a row of null cells and returns its index.
	 */
	public int addRowWithNulls()
	{
		MyVector row = new MyVector(columnCount);
		for (int i = 0; i < columnCount; i++)
		{
			row.add(null);
		}
		return addRow(row);
	}

	public void removeRow(int row)
	{
		if (dataStoreFile != null)
		{
			dataStoreFile.removeRow(row);
			return;
		}
		rowDatas.removeElementAt(row);
	}

	public void removeAllRows()
	{
		if (dataStoreFile != null)
		{
			dataStoreFile.removeAllRows();
			return;
		}
		rowDatas.removeAllElements();
	}

	/**
	 * Sorts the rows by one column with MyUtil.compare, ascending or descending.
	 */
	public void sort(final int col, final boolean ascending)
	{
		Comparator comparator = (o1, o2) -> {
			int c = MyUtil.compare(((MyVector) o1).get(col), ((MyVector) o2).get(col));
			return ascending ? c : -c;
		};
		MyVector columns = new MyVector(1);
		columns.add(Integer.valueOf(col));
		if (dataStoreFile != null)
		{
			MyUtil.sortFileTwoDimension(dataStoreFile, columns, -1, false, comparator, null);
		}
		else
		{
			MyUtil.sortVectorTwoDimension(rowDatas, columns, -1, false, comparator, null);
		}
	}

	// ---- cells

	/**
	 * A cell the row vector does not hold is asked from the listeners; the first non-null answer
	 * wins. A negative column gives null.
	 */
	public Object getValueAt(int row, int col)
	{
		if (col < 0) return null;
		MyVector rowV = getFullRow(row);
		if (col < rowV.size()) return rowV.get(col);
		if (myListeners != null)
		{
			for (int i = 0; i < myListeners.size(); i++)
			{
				Object o = ((MyDataStoreListener) myListeners.get(i)).myGetValueAt(this, rowV, col, row);
				if (o != null) return o;
			}
		}
		return null;
	}

	public Object getValueAt(int row, String colName)
	{
		return getValueAt(row, getColumnNumber(colName));
	}

	public Integer getIntegerValueAt(int row, int col)
	{
		return convertToInteger(getValueAt(row, col));
	}

	public Integer getIntegerValueAt(int row, String colName)
	{
		return getIntegerValueAt(row, getColumnNumber(colName));
	}

	public String getStringValueAt(int row, int col)
	{
		Object o = getValueAt(row, col);
		return o == null ? null : o.toString();
	}

	public String getStringValueAt(int row, String colName)
	{
		return getStringValueAt(row, getColumnNumber(colName));
	}

	public Long getLongValueAt(int row, int col)
	{
		return convertToLong(getValueAt(row, col));
	}

	public Float getFloatValueAt(int row, int col)
	{
		Double d = convertToDouble(getValueAt(row, col));
		return d == null ? null : Float.valueOf(d.floatValue());
	}

	public Double getDoubleValueAt(int row, int col)
	{
		return convertToDouble(getValueAt(row, col));
	}

	public Boolean getBooleanValueAt(int row, String colName)
	{
		return convertToBoolean(getValueAt(row, colName));
	}

	/**
	 * A row shorter than col is padded with nulls. A row in the file is written back.
	 */
	public void setValueAt(Object value, int row, int col)
	{
		if (dataStoreFile != null)
		{
			MyVector rowV = new MyVector();
			rowV.addAll(dataStoreFile.getRow(row));
			while (rowV.size() <= col) rowV.add(null);
			rowV.setElementAt(value, col);
			dataStoreFile.setRow(rowV, row);
			return;
		}
		MyVector rowV = (MyVector) rowDatas.get(row);
		while (rowV.size() <= col) rowV.add(null);
		rowV.setElementAt(value, col);
	}

	public void setValueAt(Object value, int row, String colName)
	{
		setValueAt(value, row, getColumnNumber(colName));
	}

	// ---- file

	/**
	 * Moves the rows from memory into a new temporary MyDataStoreFile; later rows go there too.
	 * fileMode is the number of rows the file keeps cached (1 = only the last one read).
	 */
	public void dataStoreToFile(int fileMode) throws Throwable
	{
		File tmp = File.createTempFile("MyDataStore", ".tmp");
		MyDataStoreFile newFile = new MyDataStoreFile(tmp.getPath());
		newFile.parentDataStore = this;
		newFile.setMaxCacheRow(fileMode);
		for (int i = 0; i < rowDatas.size(); i++)
		{
			newFile.addRowWithThrows((MyVector) rowDatas.get(i));
		}
		rowDatas.removeAllElements();
		dataStoreFile = newFile;
	}

	/**
	 * Opens the store that starts at offset in a merged file. writer is the first store's
	 * writer of the same file, or null for the first store.
	 */
	public boolean loadMergedDb(MyDataStoreFile.MyDataStoreFileWriterVariables writer, String fileName, long offset) throws Throwable
	{
		dataStoreFile = new MyDataStoreFile();
		dataStoreFile.parentDataStore = this;
		return dataStoreFile.loadMergedDb(writer, fileName, offset);
	}

	// ---- column vectors and table info (read and written by MyDataStoreFile)

	public MyVector getColumnHeaders() { return colHeaders; }
	public MyVector getColumnNames() { return colNames; }
	public MyVector getColumnSqlNames() { return colSqlNames; }
	public MyVector getColumnClasses() { return colClasses; }
	public MyVector getColumnDisplaySizes() { return colDisplaySizes; }
	public MyVector getColumnDbTypes() { return colDbTypes; }
	public MyVector getColumnDbTypeNames() { return colDbTypeNames; }
	public MyVector getColumnPrecisions() { return colPrecisions; }
	public MyVector getColumnScales() { return colScales; }
	public MyVector getColumnNullables() { return colNullables; }
	public MyVector getColumnAutoIncrements() { return colAutoIncrements; }
	public MyVector getColumnRowIdentifiers() { return colRowIdentifier; }

	public void setColumnHeaders(MyVector v) { colHeaders = v; }
	public void setColumnNames(MyVector v) { colNames = v; }
	public void setColumnSqlNames(MyVector v) { colSqlNames = v; }
	public void setColumnClasses(MyVector v) { colClasses = v; }
	public void setColumnDisplaySizes(MyVector v) { colDisplaySizes = v; }
	public void setColumnDbTypes(MyVector v) { colDbTypes = v; }
	public void setColumnDbTypeNames(MyVector v) { colDbTypeNames = v; }
	public void setColumnPrecisions(MyVector v) { colPrecisions = v; }
	public void setColumnScales(MyVector v) { colScales = v; }
	public void setColumnNullables(MyVector v) { colNullables = v; }
	public void setColumnAutoIncrements(MyVector v) { colAutoIncrements = v; }
	public void setColumnRowIdentifiers(MyVector v) { colRowIdentifier = v; }

	public String getCatalogName() { return catalogName; }
	public String getSchemaName() { return schemaName; }
	public String getTableName() { return tableName; }
	public String getSQL() { return sql; }
	public String getCharsetName() { return charsetName; }

	public void setCatalogName(String s) { catalogName = s; }
	public void setSchemaName(String s) { schemaName = s; }
	public void setSQL(String s) { sql = s; }
	public void setCharsetName(String s) { charsetName = s; }

	/**
	 * With isSetSqlNames, every column's SQL name becomes table.column.
	 */
	public void setTableName(String name, boolean isSetSqlNames)
	{
		tableName = name;
		if (isSetSqlNames)
		{
			for (int i = 0; i < colNames.size(); i++)
			{
				colSqlNames.setElementAt(name + "." + colNames.get(i), i);
			}
		}
	}
}
