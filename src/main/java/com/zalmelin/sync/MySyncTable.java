/*
 * Describes one table taking part in sync: the database that holds it, a short name, and
 * per-column metadata copied from a MyDbSQLTable. columnV, typeV and
 * columnNotNullableDefaultValueV are parallel lists indexed by column position, and removeColumn
 * keeps them aligned by removing the same index from each. uniqueColumnV lists the columns that
 * belong to a unique index, and removeColumn does not change it. The public flags and filter
 * strings are set by callers after construction.
 */
package com.zalmelin.sync;

import com.zalmelin.db.MyDbSQL;
import com.zalmelin.db.MyDbSQLTable;
import com.zalmelin.util.MyVector;

public class MySyncTable {
 public MyDbSQL db;
 public String short_table_name;
 public String table;
 public String localDeleteMustContains; // default null
 public String localInsertMustContains; // default null
 public MyVector uniqueColumnV;
 public MyVector columnNotNullableDefaultValueV;
 public MyVector columnV;
 public MyVector typeV;
 public boolean needNewID = false;
 public String plusWhere;
 public boolean canDeleteInLocal = true;
 public boolean canInsertIntoLocal = true;
 
	public MySyncTable(MyDbSQL db, String short_table_name, MyDbSQLTable mydbsqltable) {
   this.db = db;
   this.short_table_name = short_table_name;
   this.table = mydbsqltable.tableName;
   
   uniqueColumnV = new MyVector();
   
   columnV = new MyVector();
   typeV = new MyVector();
   
   columnNotNullableDefaultValueV = new MyVector();
   // Columns are visited once in index order, so position i in the three parallel lists always
   // refers to the same column.
   for (int i=0; i<mydbsqltable.getColumnCount(); i++) {
   	String columnName = mydbsqltable.getColumnName(i);
   	columnV.add(columnName);
   	typeV.add(mydbsqltable.getColumnDSType(i));
   	
   	// This can collect several columns or none. renumberTableID takes the first entry as the ID
   	// column.
   	if (mydbsqltable.isColumnPartOfUniqueIndex(columnName))
   		uniqueColumnV.add(columnName);
   	
   	// Non-nullable text columns get a quoted default value
   	String defaultValue = null;
   	// Nullable columns store null. Non-nullable columns that are not text keep the raw default,
   	// which may itself be null.
   	if (!mydbsqltable.isColumnNullable(i)) {
     	String columnType = mydbsqltable.getColumnType(i);
     	defaultValue = mydbsqltable.getColumnDefaultValue(i);
     	if ("VARCHAR".equalsIgnoreCase(columnType) || 
          "TEXT".equalsIgnoreCase(columnType) ||
          "CHAR".equalsIgnoreCase(columnType) ||
          "LONGVARCHAR".equalsIgnoreCase(columnType)) {
        if (defaultValue == null) 
        	defaultValue = "";
        // For a text column, a default of abc is passed through MyDbSQL.quote, and a null default
        // becomes the quoted empty string. A value that already starts with a single quote is kept
        // as it is.
        if (!defaultValue.startsWith("'")) 
        	defaultValue = MyDbSQL.quote(defaultValue);
     	}
   	}
		// A value is added for every column, even when it is null, so this list stays the same
		// length as columnV.
		columnNotNullableDefaultValueV.add(defaultValue);
   }
	}

	/**
	 * Removes only the first case-insensitive match, from columnV, typeV and
	 * columnNotNullableDefaultValueV. An unknown name
	 * changes nothing.
	 */
	public void removeColumn(String removeColumn) {
		for (int i=0; i<columnV.size(); i++) {
			String col = (String)columnV.get(i);
			if (col.equalsIgnoreCase(removeColumn)) {
				columnV.removeAt(i);
				typeV.removeAt(i);
				columnNotNullableDefaultValueV.removeAt(i);
				break;
			}
		}
	}

}
