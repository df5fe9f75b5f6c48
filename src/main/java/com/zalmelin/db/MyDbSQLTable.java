/*
 * Keeps an in-memory definition of one SQL table and turns it into SQL text. Each column is a
 * four-slot vector of name, type, constraint and default, and each index is a three-slot vector of
 * unique keyword, name and column-name vector. The getters read those slots by position.
 * Definitions are built either by addDef/addIndex calls or by fillTableNameFromDb, which inspects
 * a live table. getCreateTableRuns, getCreateIndex and getDropTable emit the statements, and
 * getColumnNames lists the columns this table shares with another definition.
 */
package com.zalmelin.db;

import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyDbSQLTable {
	public MyVector columnV = new MyVector();
	public MyVector indexV = new MyVector();
	public String tableName;

	public MyDbSQLTable(String aTableName) {
		tableName = aTableName;
	}

	public String getColumnName(int i) {
		MyVector columnDefV = (MyVector) columnV.get(i);
		String str = (String) columnDefV.get(0);
		return str;
	}

	public String getColumnType(int i) {
		MyVector columnDefV = (MyVector) columnV.get(i);
		String str = (String) columnDefV.get(1);
		return str;
	}

	/**
	 * Type names match case-insensitively. INTEGER gives 1, except for the column named mod_up_id,
	 * which gives 5. NUMERIC and REAL give 2, BLOB gives 4, and VARCHAR, TEXT, CHAR, LONGVARCHAR
	 * and every unrecognised type give 3.
	 */
	public int getColumnDSType(int i) {
		String str = getColumnType(i);
		if ("INTEGER".equalsIgnoreCase(str)) {
			String columnName = getColumnName(i);
			if (!"mod_up_id".equalsIgnoreCase(columnName)) {
				return 1;
			} else {
				return 5;
			}
		} else if ("NUMERIC".equalsIgnoreCase(str)) {
			return 2;
		} else if ("REAL".equalsIgnoreCase(str)) {
			return 2;
		} else if ("VARCHAR".equalsIgnoreCase(str)) {
			return 3;
		} else if ("TEXT".equalsIgnoreCase(str)) {
			return 3;
		} else if ("CHAR".equalsIgnoreCase(str)) {
			return 3;
		} else if ("LONGVARCHAR".equalsIgnoreCase(str)) {
			return 3;
		} else if ("BLOB".equalsIgnoreCase(str)) {
			return 4;
		} else {
			return 3;
		}
	}

	/**
	 * The match is exact and case-sensitive against the whole constraint slot, so any constraint
	 * other than exactly "NOT NULL" reports the column as nullable.
	 */
	public boolean isColumnNullable(int i) {
		MyVector columnDefV = (MyVector) columnV.get(i);
		String str = (String) columnDefV.get(2);
		return !"NOT NULL".equals(str);
	}

	public String getColumnDefaultValue(int i) {
		MyVector columnDefV = (MyVector) columnV.get(i);
		String str = (String) columnDefV.get(3);
		return str;
	}

	public int getColumnCount() {
		return columnV.size();
	}

	/**
	 * Delegates with an empty constraint and a null default.
	 */
	public void addDef(String columnName, String columnType) {
		addDef(columnName, columnType, "");
	}

	public void addDef(String columnName, String columnType, String constraint) {
		addDef(columnName, columnType, constraint, null);
	}

	/**
	 * The order of the adds fixes the slot numbers: 0 name, 1 type, 2 constraint, 3 default, which
	 * is what every column getter and getCreateTable read.
	 */
	public void addDef(String columnName, String columnType, String constraint, String defaultValue) {
		MyVector def = new MyVector(4);
		def.add(columnName);
		def.add(columnType);
		def.add(constraint);
		def.add(defaultValue);
		columnV.add(def);
	}

	/**
	 * indexUnique is pasted right after CREATE by getCreateIndex, so it must hold the whole
	 * keyword text such as "UNIQUE INDEX" or "INDEX". isIndexUnique looks for "UNIQUE" in it,
	 * case-sensitively.
	 */
	public void addIndex(String indexUnique, String indexName, MyVector indexColumnV) {
		MyVector index = new MyVector();
		index.add(indexUnique);
		index.add(indexName);
		index.add(indexColumnV);
		indexV.add(index);
	}

	public String getDropTable() {
		StringBuilder retSB = new StringBuilder();
		retSB.append("DROP TABLE " + tableName + " \n");
		return retSB.toString();
	}

	public String getCreateTable() {
		StringBuilder retSB = new StringBuilder();
		retSB.append("CREATE TABLE " + tableName + " (\n");
		for (int i = 0; i < columnV.size(); i++) {
			// The separator goes before every column but the first, so no trailing comma is left
			// before the closing parenthesis.
			if (i != 0) {
				retSB.append(",\n");
			}

			MyVector columnDefV = (MyVector) columnV.get(i);

			String columnName = (String) columnDefV.get(0);
			String columnType = (String) columnDefV.get(1);
			String constraint = (String) columnDefV.get(2);
			String defaultValue = (String) columnDefV.get(3);
			retSB.append("        " + columnName + " " + columnType);
			// The constraint and default are appended only when MyUtil.isEmpty reports them
			// non-empty. For example, ("id", "INTEGER", "NOT NULL", "0") yields "        id
			// INTEGER NOT NULL default 0".
			if (!MyUtil.isEmpty(constraint)) {
				retSB.append(" " + constraint);
			}

			if (!MyUtil.isEmpty(defaultValue)) {
				retSB.append(" default " + defaultValue);
			}
		}
		retSB.append(")\n");
		return retSB.toString();
	}

	public String getIndexUnique(int i) {
		MyVector indexDefV = (MyVector) indexV.get(i);
		String str = (String) indexDefV.get(0);
		return str;
	}

	public boolean isIndexUnique(int i) {
		String str = getIndexUnique(i);
		return str.contains("UNIQUE");
	}

	public String getIndexName(int i) {
		MyVector indexDefV = (MyVector) indexV.get(i);
		String str = (String) indexDefV.get(1);
		return str;
	}

	public MyVector getIndexColumnV(int i) {
		MyVector indexDefV = (MyVector) indexV.get(i);
		MyVector columnV = (MyVector) indexDefV.get(2);
		return columnV;
	}

	public int getIndexCount() {
		return indexV.size();
	}

	/**
	 * Only indexes whose first slot contains "UNIQUE" are searched, and column names are compared
	 * case-insensitively.
	 */
	public boolean isColumnPartOfUniqueIndex(String columnName) {
		for (int i = 0; i < indexV.size(); i++) {
			if (!isIndexUnique(i)) {
				continue;
			}
			MyVector indexColumnV = getIndexColumnV(i);
			for (int j = 0; j < indexColumnV.size(); j++) {
				String indexColumn = (String) indexColumnV.get(j);
				if (indexColumn.equalsIgnoreCase(columnName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Example: ("UNIQUE INDEX", "ix", [a, b]) on table t gives "CREATE UNIQUE INDEX ix ON t( a,
	 * b)", because each column gets a leading space and the separator adds another.
	 */
	public String getCreateIndex(int i) {
		StringBuilder retSB = new StringBuilder();
		MyVector indexDefV = (MyVector) indexV.get(i);
		String indexUnique = (String) indexDefV.get(0);
		String indexName = (String) indexDefV.get(1);
		MyVector indexColumnV = (MyVector) indexDefV.get(2);
		retSB.append("CREATE " + indexUnique + " " + indexName + " ON " + tableName);
		retSB.append("(");
		for (int j = 0; j < indexColumnV.size(); j++) {
			if (j != 0) {
				retSB.append(", ");
			}
			retSB.append(" " + indexColumnV.get(j));
		}
		retSB.append(")");
		return retSB.toString();
	}

	/**
	 * Keeps this table's column order and skips names that dsTableTarget lacks (compared
	 * case-insensitively). It returns an empty string when none are shared.
	 */
	public String getColumnNames(MyDbSQLTable dsTableTarget) {
		StringBuilder retSB = new StringBuilder();
		for (int i = 0; i < columnV.size(); i++) {
			MyVector columnDefV = (MyVector) columnV.get(i);
			String columnName = (String) columnDefV.get(0);
			if (!dsTableTarget.isCoulmnExist(columnName)) {
				continue;
			}
			if (retSB.length() != 0) {
				retSB.append(", ");
			}
			retSB.append(columnName);
		}
		return retSB.toString();
	}

	public boolean isCoulmnExist(String columnName) {
		for (int i = 0; i < columnV.size(); i++) {
			MyVector columnDefV = (MyVector) columnV.get(i);
			String columnName2 = (String) columnDefV.get(0);
			if (columnName.equalsIgnoreCase(columnName2)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The CREATE TABLE statement is placed first because each CREATE INDEX statement names the
	 * table.
	 */
	public MyVector getCreateTableRuns() {
		MyVector retV = new MyVector();
		retV.add(getCreateTable());
		for (int i = 0; i < indexV.size(); i++) {
			retV.add(getCreateIndex(i));
		}
		return retV;
	}

	public void fillTableNameFromDb(MyDbSQL myCon) throws Throwable {
		String pragmaStatement = "PRAGMA table_info(" + tableName + ")";
		MyDataStore pragmaDS = myCon.getMyCon().getFirstResultSet(pragmaStatement, null);
		int colnameCI = pragmaDS.getColumnNumber("name");
		int typeCI = pragmaDS.getColumnNumber("type");
		int notnullCI = pragmaDS.getColumnNumber("notnull");
		int defaultvalueCI = pragmaDS.getColumnNumber("dflt_value");

		// WHERE 0=1 returns no rows, so only the column metadata is fetched.
		String strStatement = "SELECT * FROM " + tableName + " WHERE 0=1";
		MyDataStore tableDS = myCon.getMyCon().getFirstResultSet(strStatement, null);
		for (int i = 0; i < tableDS.getColumnCount(); i++) {
			String actColumnName = tableDS.getColumnName(i);
			boolean isFound = false;
			String strType = null;
			String nullableStr = "";
			String defaultValue = null;
			if (pragmaDS != null) {
				for (int j = 0; j < pragmaDS.getRowCount(); j++) {
					if (actColumnName.equalsIgnoreCase(pragmaDS.getStringValueAt(j, colnameCI))) {
						String actType = pragmaDS.getStringValueAt(j, typeCI);

						strType = actType;

						Integer actNullPossibleInt = pragmaDS.getIntegerValueAt(j, notnullCI);
						// A notnull value of 1 becomes the "NOT NULL" constraint that
						// isColumnNullable and getCreateTable recognise. Any other value, or null,
						// leaves the constraint empty.
						if (actNullPossibleInt != null && actNullPossibleInt == 1) {
							nullableStr = "NOT NULL";
						}

						defaultValue = pragmaDS.getStringValueAt(j, defaultvalueCI);
						isFound = true;
						break;
					}
				}
			}
			if (!isFound) {
				strType = "VARCHAR";
			}
			addDef(actColumnName, strType, nullableStr, defaultValue);
		}
	}

}
