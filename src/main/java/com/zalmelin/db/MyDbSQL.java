package com.zalmelin.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.search.MySearchKey;
import com.zalmelin.search.MySearchParam;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Iterator;
import java.util.Map;

/**
 * Module stored in one SQLite database: the user databases (notes, commentary, bookmarks,
 * highlights, system data) and the ".sqlite" dictionaries. The tables are described by the
 * MySysDataDbSQL.get*Table() descriptors. Every synced table has mod_up_id and mod_dev_id: an
 * insert or an edit sets mod_up_id to 0 (to be uploaded), an insert also sets mod_dev_id to 0 (new
 * row), and a deleted row is recorded in sync_deleted when the caller asks for it. The module
 * parameters and the properties share the parameter table (name, value).
 */
public class MyDbSQL extends MyDb {

	private MyCon myCon;
	private String path;

	public MyDbSQL(String dbFileName, boolean isDbNew) throws Throwable {
		openDatabase(dbFileName, isDbNew);
	}

	public MyDbSQL(String dbFileName) throws Throwable {
		this(dbFileName, false);
	}

	/**
	 * A new database file is created when isDbNew is set; otherwise the file must exist.
	 */
	public void openDatabase(String dbFileName, boolean isDbNew) throws Throwable {
		path = dbFileName;
		fileName = dbFileName;
		int flags = SQLiteDatabase.OPEN_READWRITE;
		if (isDbNew) {
			flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
		}
		myCon = new MyCon(SQLiteDatabase.openDatabase(dbFileName, null, flags));
	}

	/**
	 * Creates the tables of a new database and stores the module parameters: DICT_TYPE,
	 * MODULE_CODE (the code), MODULE_NAME (the name) and every entry of info.
	 */
	public void createDb(String code, String name, MyHashMap info) throws Throwable {
		MyVector tableV = new MyVector()
				.addAgain(MySysDataDbSQL.getItemTable())
				.addAgain(MySysDataDbSQL.getItemContentTable())
				.addAgain(MySysDataDbSQL.getFileTable())
				.addAgain(MySysDataDbSQL.getCommentaryTable())
				.addAgain(MySysDataDbSQL.getItemVerseTable())
				.addAgain(MySysDataDbSQL.getItemHighlightTable())
				.addAgain(MySysDataDbSQL.getItemPropertyTypeTable())
				.addAgain(MySysDataDbSQL.getPropertyTypeTable())
				.addAgain(MySysDataDbSQL.getModuleTable())
				.addAgain(getSyncDeletedTable())
				.addAgain(getParameterTable());
		beginTransaction();
		try {
			for (int i = 0; i < tableV.size(); i++) {
				createTable((MyDbSQLTable) tableV.get(i));
			}
			setProperty("DICT_TYPE", code);
			setProperty("MODULE_CODE", code);
			setProperty("MODULE_NAME", name);
			if (info != null) {
				Iterator iterator = info.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					setProperty("" + entry.getKey(), entry.getValue() == null ? null : "" + entry.getValue());
				}
			}
			commitTransaction();
		} catch (Throwable e) {
			rollbackTransaction();
			throw e;
		}
	}

	private static MyDbSQLTable getSyncDeletedTable() {
		MyDbSQLTable t = new MyDbSQLTable("sync_deleted");
		t.addDef("table_name", "VARCHAR");
		t.addDef("table_unique_code", "VARCHAR");
		return t;
	}

	private static MyDbSQLTable getParameterTable() {
		MyDbSQLTable t = new MyDbSQLTable("parameter");
		t.addDef("name", "VARCHAR", "NOT NULL");
		t.addDef("value", "TEXT");
		t.addIndex("UNIQUE INDEX", "parameter_name_uix", new MyVector().addAgain("name"));
		return t;
	}

	protected void createTable(MyDbSQLTable table) throws Throwable {
		MyVector runV = table.getCreateTableRuns();
		for (int i = 0; i < runV.size(); i++) {
			execSQL((String) runV.get(i));
		}
	}

	protected boolean isTableExist(String tableName) throws Throwable {
		MyDataStore ds = query("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new MyVector().addAgain(3), new Object[] {tableName});
		return ds.getRowCount() > 0;
	}

	public boolean isClosed() {
		return myCon == null || !myCon.db.isOpen();
	}

	public String getPath() {
		return path;
	}

	public MyCon getMyCon() {
		return myCon;
	}

	public void close() throws Throwable {
		if (!isClosed()) {
			myCon.db.close();
		}
	}

	/**
	 * Text literal for SQL: null gives null, quotes are doubled. For example, it's gives 'it''s'.
	 */
	public static String quote(String s) {
		if (s == null) {
			return "null";
		}
		return "'" + MyUtil.replaceAll(s, "'", "''") + "'";
	}

	/**
	 * columnTypes holds one type code per result column (1 int, 2 float, 3 string, 4 blob, 5
	 * long), or null to read every column as a string.
	 */
	public MyDataStore query(String sql, MyVector columnTypes) throws Throwable {
		return myCon.getFirstResultSet(sql, columnTypes);
	}

	/**
	 * The ? parameters of sql are bound from args by their Java type.
	 */
	public MyDataStore query(String sql, MyVector columnTypes, Object[] args) throws Throwable {
		Cursor cursor = myCon.db.rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
			bindArgs(sqliteQuery, args);
			return new SQLiteCursor(driver, editTable, sqliteQuery);
		}, sql, null, null);
		return new MyDataStore(myCon, cursor, columnTypes);
	}

	private static void bindArgs(SQLiteProgram program, Object[] args) {
		for (int i = 0; i < args.length; i++) {
			Object o = args[i];
			if (o == null) {
				program.bindNull(i + 1);
			} else if (o instanceof byte[]) {
				program.bindBlob(i + 1, (byte[]) o);
			} else if (o instanceof Integer || o instanceof Long || o instanceof Short) {
				program.bindLong(i + 1, ((Number) o).longValue());
			} else if (o instanceof Number) {
				program.bindDouble(i + 1, ((Number) o).doubleValue());
			} else {
				program.bindString(i + 1, o.toString());
			}
		}
	}

	public void execSQL(String sql) throws Throwable {
		myCon.db.execSQL(sql);
	}

	public void execSQL(String sql, Object[] args) throws Throwable {
		myCon.db.execSQL(sql, args);
	}

	/**
	 * Runs an UPDATE or DELETE and returns the number of rows it changed.
	 */
	protected int executeUpdateDelete(String sql, Object[] args) throws Throwable {
		SQLiteStatement statement = myCon.db.compileStatement(sql);
		try {
			bindArgs(statement, args);
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	protected Integer queryInteger(String sql, Object[] args) throws Throwable {
		MyDataStore ds = query(sql, new MyVector().addAgain(1), args);
		if (ds.getRowCount() == 0) {
			return null;
		}
		return ds.getIntegerValueAt(0, 0);
	}

	/**
	 * The text in the first column of the first row, null when there is no row.
	 */
	protected String queryString(String sql, Object[] args) throws Throwable {
		MyDataStore ds = query(sql, new MyVector().addAgain(3), args);
		if (ds.getRowCount() == 0) {
			return null;
		}
		return ds.getStringValueAt(0, 0);
	}

	/**
	 * max(id) of the table, 0 for an empty table.
	 */
	protected int getMaxId(String tableName) throws Throwable {
		Integer maxId = queryInteger("SELECT max(id) FROM " + tableName, new Object[0]);
		return maxId == null ? 0 : maxId.intValue();
	}

	/**
	 * max(id)+1 of the table, 1 for an empty table.
	 */
	protected int getNewId(String tableName) throws Throwable {
		return getMaxId(tableName) + 1;
	}

	protected boolean isIdExist(String tableName, int id) throws Throwable {
		Integer count = queryInteger("SELECT count(*) FROM " + tableName + " WHERE id=?", new Object[] {id});
		return count != null && count.intValue() > 0;
	}

	/**
	 * Records a deleted row for the next sync. uniqueCode is the value of the table's unique
	 * column, as the upload writes it.
	 */
	protected void addSyncDeleted(String tableName, String uniqueCode) throws Throwable {
		execSQL("INSERT INTO sync_deleted (table_name, table_unique_code) VALUES (?, ?)",
				new Object[] {tableName, uniqueCode});
	}

	/**
	 * Deletes the row of a table whose unique column is id.
	 */
	protected void deleteId(String tableName, int id, boolean isSyncDeleted) throws Throwable {
		int count = executeUpdateDelete("DELETE FROM " + tableName + " WHERE id=?", new Object[] {id});
		if (count > 0 && isSyncDeleted) {
			addSyncDeleted(tableName, "" + id);
		}
	}

	/**
	 * Deletes, one by one with deleteId, the rows of a table whose column has the value.
	 */
	protected void deleteIds(String tableName, String columnName, int value, boolean isSyncDeleted) throws Throwable {
		MyDataStore ds = query("SELECT id FROM " + tableName + " WHERE " + columnName + "=?", new MyVector().addAgain(1),
				new Object[] {value});
		for (int i = 0; i < ds.getRowCount(); i++) {
			deleteId(tableName, ds.getIntegerValueAt(i, 0), isSyncDeleted);
		}
	}

	public void beginTransaction() throws Throwable {
		myCon.db.beginTransaction();
	}

	/**
	 * Does nothing when no transaction is open.
	 */
	public void commitTransaction() throws Throwable {
		if (myCon.db.inTransaction()) {
			myCon.db.setTransactionSuccessful();
			myCon.db.endTransaction();
		}
	}

	/**
	 * Does nothing when no transaction is open, so it may follow a failed begin or commit.
	 */
	public void rollbackTransaction() throws Throwable {
		if (myCon.db.inTransaction()) {
			myCon.db.endTransaction();
		}
	}

	// ------------------------------------------------------------------ parameters, properties

	public String getProperty(String name) throws Throwable {
		return queryString("SELECT value FROM parameter WHERE name=?", new Object[] {name});
	}

	/**
	 * defaultValue is returned when the property is missing or null.
	 */
	public String getProperty(String name, String defaultValue) throws Throwable {
		String value = getProperty(name);
		return value == null ? defaultValue : value;
	}

	public void setProperty(String name, String value) throws Throwable {
		execSQL("INSERT OR REPLACE INTO parameter (name, value) VALUES (?, ?)", new Object[] {name, value});
	}

	public void removeProperty(String name) throws Throwable {
		execSQL("DELETE FROM parameter WHERE name=?", new Object[] {name});
	}

	/**
	 * A database error is thrown as a RuntimeException, as the getters of the module information
	 * declare no exception.
	 */
	public Object getDbParameter(String paramName) {
		try {
			return getProperty(paramName);
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	// ------------------------------------------------------------------ items

	/**
	 * Items are listed by order_num (see reorderItems), then by id.
	 */
	private static final String ITEM_ORDER = " ORDER BY ifnull(order_num, 0), id";

	public MyDbItem getDbItem(int id) throws Throwable {
		MyDbItemSQL dbItem = new MyDbItemSQL();
		dbItem.setItem_id(this, id);
		return dbItem;
	}

	/**
	 * 0 when there is no item.
	 */
	public int getItemMaxId() throws Throwable {
		return getMaxId("item");
	}

	public int getItemRowCount() throws Throwable {
		return queryInteger("SELECT count(*) FROM item", new Object[0]).intValue();
	}

	/**
	 * The id of the itemRow-th item in the item order, -1 when there is no such item.
	 */
	public int convertItemIndexToId(int itemRow) throws Throwable {
		if (itemRow < 0) {
			return -1;
		}
		Integer id = queryInteger("SELECT id FROM item" + ITEM_ORDER + " LIMIT 1 OFFSET ?", new Object[] {itemRow});
		return id == null ? -1 : id.intValue();
	}

	/**
	 * The position of the item in the item order, -1 when there is no such item.
	 */
	public int convertItemIdToIndex(int item_id) throws Throwable {
		if (!isIdExist("item", item_id)) {
			return -1;
		}
		return queryInteger("SELECT count(*) FROM item a, item b WHERE b.id=? AND "
				+ "(ifnull(a.order_num, 0) < ifnull(b.order_num, 0) OR "
				+ "(ifnull(a.order_num, 0) = ifnull(b.order_num, 0) AND a.id < b.id))",
				new Object[] {item_id}).intValue();
	}

	/**
	 * Items in the item order: column id, and name when isWithName is set.
	 */
	public MyDataStore getItems(boolean isWithName) throws Throwable {
		if (isWithName) {
			return query("SELECT id, name FROM item" + ITEM_ORDER, new MyVector().addAgain(1).addAgain(3), new Object[0]);
		}
		return query("SELECT id FROM item" + ITEM_ORDER, new MyVector().addAgain(1), new Object[0]);
	}

	/**
	 * Inserts (id 0 or an id not yet used) or renames an item and returns its id. orderNum -1 puts
	 * a new item at the end and leaves the place of an existing one. isReorder renumbers the item
	 * order afterwards.
	 */
	public int setItem(int id, String name, int orderNum, boolean isReorder) throws Throwable {
		if (id > 0 && isIdExist("item", id)) {
			execSQL("UPDATE item SET name=?, mod_up_id=0 WHERE id=?", new Object[] {name, id});
			if (orderNum != -1) {
				execSQL("UPDATE item SET order_num=? WHERE id=?", new Object[] {orderNum, id});
			}
		} else {
			if (id <= 0) {
				id = getNewId("item");
			}
			if (orderNum == -1) {
				Integer maxOrderNum = queryInteger("SELECT max(order_num) FROM item", new Object[0]);
				orderNum = maxOrderNum == null ? 1 : maxOrderNum.intValue() + 1;
			}
			execSQL("INSERT INTO item (id, name, order_num, mod_up_id, mod_dev_id) VALUES (?, ?, ?, 0, 0)",
					new Object[] {id, name, orderNum});
		}
		if (isReorder) {
			reorderItems();
		}
		return id;
	}

	/**
	 * Numbers the items 1, 2, ... by name (case-insensitive), then id. order_num is recomputed on
	 * every device, so it does not mark the rows for upload.
	 */
	public void reorderItems() throws Throwable {
		MyDataStore ds = query("SELECT id, order_num FROM item ORDER BY name COLLATE NOCASE, id",
				new MyVector().addAgain(1).addAgain(1), new Object[0]);
		for (int i = 0; i < ds.getRowCount(); i++) {
			Integer orderNum = ds.getIntegerValueAt(i, 1);
			if (orderNum == null || orderNum.intValue() != i + 1) {
				execSQL("UPDATE item SET order_num=? WHERE id=?", new Object[] {i + 1, ds.getIntegerValueAt(i, 0)});
			}
		}
	}

	/**
	 * isDeleteChildren also deletes the item's content, commentary, verses, properties and
	 * highlights. isSyncDeleted records every deleted row in sync_deleted.
	 */
	public void deleteItem(int id, boolean isDeleteChildren, boolean isSyncDeleted) throws Throwable {
		if (isDeleteChildren) {
			deleteItemContent(id, isSyncDeleted);
			deleteCommentary(id, isSyncDeleted);
			deleteIds("item_verse", "item_id", id, isSyncDeleted);
			deleteIds("item_property", "item_id", id, isSyncDeleted);
			deleteIds("item_highlight", "item_id", id, isSyncDeleted);
		}
		deleteId("item", id, isSyncDeleted);
	}

	/**
	 * One content row per item. A new row gets the item id as its id.
	 */
	public void setItemContent(int itemId, String data) throws Throwable {
		int count = executeUpdateDelete("UPDATE item_content SET data=?, mod_up_id=0 WHERE item_id=?",
				new Object[] {data, itemId});
		if (count == 0) {
			execSQL("INSERT INTO item_content (id, item_id, data, mod_up_id, mod_dev_id) VALUES (?, ?, ?, 0, 0)",
					new Object[] {itemId, itemId, data});
		}
	}

	/**
	 * item_content is unique by item_id, so the deletion is recorded with the item id.
	 */
	public void deleteItemContent(int itemId, boolean isSyncDeleted) throws Throwable {
		int count = executeUpdateDelete("DELETE FROM item_content WHERE item_id=?", new Object[] {itemId});
		if (count > 0 && isSyncDeleted) {
			addSyncDeleted("item_content", "" + itemId);
		}
	}

	// ------------------------------------------------------------------ commentary

	/**
	 * Columns item_id, book, chapter, verse, verse_end.
	 */
	public MyDataStore getCommentary(int itemId) throws Throwable {
		return query("SELECT item_id, book, chapter, verse, verse_end FROM commentary WHERE item_id=?",
				new MyVector().addAgain(1).addAgain(1).addAgain(1).addAgain(1).addAgain(1), new Object[] {itemId});
	}

	/**
	 * The first commentary item of the verse, -1 when there is none. A chapter or verse of -1
	 * matches any, and excludeItemId (-1 for none) is skipped.
	 */
	public int getCommentaryItemId(int book, int chapter, int verse, int excludeItemId) throws Throwable {
		Integer itemId = queryInteger("SELECT item_id FROM commentary WHERE book=?"
				+ " AND (?=-1 OR chapter=?) AND (?=-1 OR verse=?) AND item_id<>?"
				+ " ORDER BY chapter, verse, item_id LIMIT 1",
				new Object[] {book, chapter, chapter, verse, verse, excludeItemId});
		return itemId == null ? -1 : itemId.intValue();
	}

	/**
	 * One commentary row per item: an existing row is moved to the new verse.
	 */
	public void setCommentary(int itemId, int book, int chapter, int verse) throws Throwable {
		int count = executeUpdateDelete("UPDATE commentary SET book=?, chapter=?, verse=?, mod_up_id=0 WHERE item_id=?",
				new Object[] {book, chapter, verse, itemId});
		if (count == 0) {
			execSQL("INSERT INTO commentary (item_id, book, chapter, verse, verse_end, mod_up_id, mod_dev_id)"
					+ " VALUES (?, ?, ?, ?, 0, 0, 0)", new Object[] {itemId, book, chapter, verse});
		}
	}

	public void deleteCommentary(int itemId, boolean isSyncDeleted) throws Throwable {
		int count = executeUpdateDelete("DELETE FROM commentary WHERE item_id=?", new Object[] {itemId});
		if (count > 0 && isSyncDeleted) {
			addSyncDeleted("commentary", "" + itemId);
		}
	}

	// ------------------------------------------------------------------ item verses

	private static final String ITEM_VERSE_COLUMNS =
			"id, item_id, module_id, book, chapter, verse, verse_end, is_internal, order_num";

	/**
	 * The verses of an item in their order (see reorderItemVerses).
	 */
	public MyDataStore getItemVerses(int itemId) throws Throwable {
		return query("SELECT " + ITEM_VERSE_COLUMNS + " FROM item_verse WHERE item_id=?"
				+ " ORDER BY ifnull(order_num, 0), id",
				new MyVector().addAgain(1).addAgain(1).addAgain(1).addAgain(1).addAgain(1).addAgain(1)
						.addAgain(1).addAgain(1).addAgain(1), new Object[] {itemId});
	}

	/**
	 * -1 when the item has no such verse.
	 */
	public int getItemVerseId(int itemId, int book, int chapter, int verse) throws Throwable {
		Integer id = queryInteger("SELECT id FROM item_verse WHERE item_id=? AND book=? AND chapter=? AND verse=?"
				+ " ORDER BY id LIMIT 1", new Object[] {itemId, book, chapter, verse});
		return id == null ? -1 : id.intValue();
	}

	public int getItemVerseRowCount(int itemId) throws Throwable {
		return queryInteger("SELECT count(*) FROM item_verse WHERE item_id=?", new Object[] {itemId}).intValue();
	}

	/**
	 * Inserts (id 0) or changes a verse of an item and returns its id. moduleId -1 means every
	 * module. orderNum -1 puts a new verse at the end and leaves the place of an existing one.
	 */
	public int setItemVerse(int itemId, int id, int moduleId, int book, int chapter, int verse, int verseEnd,
			int isInternal, int orderNum, boolean isReorder) throws Throwable {
		if (id > 0 && isIdExist("item_verse", id)) {
			execSQL("UPDATE item_verse SET item_id=?, module_id=?, book=?, chapter=?, verse=?, verse_end=?,"
					+ " is_internal=?, mod_up_id=0 WHERE id=?",
					new Object[] {itemId, moduleId, book, chapter, verse, verseEnd, isInternal, id});
			if (orderNum != -1) {
				execSQL("UPDATE item_verse SET order_num=? WHERE id=?", new Object[] {orderNum, id});
			}
		} else {
			if (id <= 0) {
				id = getNewId("item_verse");
			}
			if (orderNum == -1) {
				Integer maxOrderNum = queryInteger("SELECT max(order_num) FROM item_verse WHERE item_id=?",
						new Object[] {itemId});
				orderNum = maxOrderNum == null ? 1 : maxOrderNum.intValue() + 1;
			}
			execSQL("INSERT INTO item_verse (" + ITEM_VERSE_COLUMNS + ", mod_up_id, mod_dev_id)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0)",
					new Object[] {id, itemId, moduleId, book, chapter, verse, verseEnd, isInternal, orderNum});
		}
		if (isReorder) {
			reorderItemVerses(itemId);
		}
		return id;
	}

	/**
	 * An id of -1 or below is ignored. isReorder renumbers the remaining verses of the item.
	 */
	public void deleteItemVerseId(int id, boolean isReorder, boolean isSyncDeleted) throws Throwable {
		if (id < 0) {
			return;
		}
		Integer itemId = queryInteger("SELECT item_id FROM item_verse WHERE id=?", new Object[] {id});
		deleteId("item_verse", id, isSyncDeleted);
		if (isReorder && itemId != null) {
			reorderItemVerses(itemId.intValue());
		}
	}

	/**
	 * Numbers the verses of every item 1, 2, ... keeping their order.
	 */
	public void reorderItemVerses() throws Throwable {
		MyDataStore ds = query("SELECT DISTINCT item_id FROM item_verse", new MyVector().addAgain(1), new Object[0]);
		for (int i = 0; i < ds.getRowCount(); i++) {
			reorderItemVerses(ds.getIntegerValueAt(i, 0));
		}
	}

	/**
	 * Numbers the verses of the item 1, 2, ... keeping their order. Like reorderItems, this does
	 * not mark the rows for upload.
	 */
	public void reorderItemVerses(int itemId) throws Throwable {
		MyDataStore ds = query("SELECT id, order_num FROM item_verse WHERE item_id=? ORDER BY ifnull(order_num, 0), id",
				new MyVector().addAgain(1).addAgain(1), new Object[] {itemId});
		for (int i = 0; i < ds.getRowCount(); i++) {
			Integer orderNum = ds.getIntegerValueAt(i, 1);
			if (orderNum == null || orderNum.intValue() != i + 1) {
				execSQL("UPDATE item_verse SET order_num=? WHERE id=?", new Object[] {i + 1, ds.getIntegerValueAt(i, 0)});
			}
		}
	}

	// ------------------------------------------------------------------ highlights

	/**
	 * Any argument of -1 matches every value. Columns id, item_id, module_id, module_item_id, pos,
	 * pos_end, highlight_type, highlight_value.
	 */
	public MyDataStore getItemHighLight(int id, int itemId, int moduleId, int moduleItemId, int highlightType)
			throws Throwable {
		return query("SELECT id, item_id, module_id, module_item_id, pos, pos_end, highlight_type, highlight_value"
				+ " FROM item_highlight WHERE (?=-1 OR id=?) AND (?=-1 OR item_id=?) AND (?=-1 OR module_id=?)"
				+ " AND (?=-1 OR module_item_id=?) AND (?=-1 OR highlight_type=?) ORDER BY id",
				new MyVector().addAgain(1).addAgain(1).addAgain(1).addAgain(1).addAgain(1).addAgain(1).addAgain(1)
						.addAgain(3),
				new Object[] {id, id, itemId, itemId, moduleId, moduleId, moduleItemId, moduleItemId,
						highlightType, highlightType});
	}

	/**
	 * Inserts (id 0) or changes a highlight and returns its id.
	 */
	public int setItemHighlight(int itemId, int id, int moduleId, int moduleItemId, int pos, int posEnd,
			int highlightType, String highlightValue) throws Throwable {
		if (id > 0 && isIdExist("item_highlight", id)) {
			execSQL("UPDATE item_highlight SET item_id=?, module_id=?, module_item_id=?, pos=?, pos_end=?,"
					+ " highlight_type=?, highlight_value=?, mod_up_id=0 WHERE id=?",
					new Object[] {itemId, moduleId, moduleItemId, pos, posEnd, highlightType, highlightValue, id});
		} else {
			if (id <= 0) {
				id = getNewId("item_highlight");
			}
			execSQL("INSERT INTO item_highlight (id, item_id, module_id, module_item_id, pos, pos_end, highlight_type,"
					+ " highlight_value, mod_up_id, mod_dev_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0, 0)",
					new Object[] {id, itemId, moduleId, moduleItemId, pos, posEnd, highlightType, highlightValue});
		}
		return id;
	}

	public void deleteItemHighlightId(int id, boolean isSyncDeleted) throws Throwable {
		deleteId("item_highlight", id, isSyncDeleted);
	}

	// ------------------------------------------------------------------ module types

	/**
	 * The id of the module code in the module table. A missing code is added when isCreate is set,
	 * otherwise -1 is returned.
	 */
	public int getModuleTypeId(String moduleType, boolean isCreate) throws Throwable {
		Integer id = queryInteger("SELECT id FROM module WHERE module_type=? ORDER BY id LIMIT 1", new Object[] {moduleType});
		if (id != null) {
			return id.intValue();
		}
		if (!isCreate) {
			return -1;
		}
		int newId = getNewId("module");
		execSQL("INSERT INTO module (id, module_type, mod_up_id, mod_dev_id) VALUES (?, ?, 0, 0)",
				new Object[] {newId, moduleType});
		return newId;
	}

	/**
	 * null when there is no such module id.
	 */
	public String getModuleTypeNameByModuleId(int moduleId) throws Throwable {
		return queryString("SELECT module_type FROM module WHERE id=?", new Object[] {moduleId});
	}

	public void deleteModuleType(int moduleId, boolean isSyncDeleted) throws Throwable {
		deleteId("module", moduleId, isSyncDeleted);
	}

	// ------------------------------------------------------------------ properties (categories)

	/**
	 * Columns id, item_id, property_id.
	 */
	public MyDataStore getItemProperties(int itemId) throws Throwable {
		return query("SELECT id, item_id, property_id FROM item_property WHERE item_id=? ORDER BY id",
				new MyVector().addAgain(1).addAgain(1).addAgain(1), new Object[] {itemId});
	}

	/**
	 * Links the item to a property and returns the link id. With id 0 the item's existing link is
	 * changed, or a new one is added when it has none.
	 */
	public int setItemProperty(int itemId, int id, int propertyId) throws Throwable {
		if (id <= 0) {
			Integer existingId = queryInteger("SELECT id FROM item_property WHERE item_id=? ORDER BY id LIMIT 1",
					new Object[] {itemId});
			if (existingId != null) {
				id = existingId.intValue();
			}
		}
		if (id > 0 && isIdExist("item_property", id)) {
			execSQL("UPDATE item_property SET item_id=?, property_id=?, mod_up_id=0 WHERE id=?",
					new Object[] {itemId, propertyId, id});
		} else {
			if (id <= 0) {
				id = getNewId("item_property");
			}
			execSQL("INSERT INTO item_property (id, item_id, property_id, mod_up_id, mod_dev_id) VALUES (?, ?, ?, 0, 0)",
					new Object[] {id, itemId, propertyId});
		}
		return id;
	}

	public void deleteItemPropertyId(int id, boolean isSyncDeleted) throws Throwable {
		deleteId("item_property", id, isSyncDeleted);
	}

	/**
	 * id -1 lists every property. Columns id, name, highlight_type1, highlight_value1,
	 * highlight_type2, highlight_value2, order_num.
	 */
	public MyDataStore getPropertyType(int id) throws Throwable {
		return query("SELECT id, name, highlight_type1, highlight_value1, highlight_type2, highlight_value2, order_num"
				+ " FROM property WHERE (?=-1 OR id=?) ORDER BY ifnull(order_num, 0), id",
				new MyVector().addAgain(1).addAgain(3).addAgain(1).addAgain(3).addAgain(1).addAgain(3).addAgain(1),
				new Object[] {id, id});
	}

	/**
	 * 0 when there is no property.
	 */
	public int getPropertyTypeMaxId() throws Throwable {
		return getMaxId("property");
	}

	/**
	 * Inserts (id 0) or changes a property and returns its id. orderNum -1 leaves the order of an
	 * existing property and puts a new one at the end.
	 */
	public int setPropertyType(int id, String name, int highlightType1, String highlightValue1,
			int highlightType2, String highlightValue2, int orderNum) throws Throwable {
		if (id > 0 && isIdExist("property", id)) {
			execSQL("UPDATE property SET name=?, highlight_type1=?, highlight_value1=?, highlight_type2=?,"
					+ " highlight_value2=?, mod_up_id=0 WHERE id=?",
					new Object[] {name, highlightType1, highlightValue1, highlightType2, highlightValue2, id});
			if (orderNum != -1) {
				execSQL("UPDATE property SET order_num=?, mod_up_id=0 WHERE id=?", new Object[] {orderNum, id});
			}
		} else {
			if (id <= 0) {
				id = getNewId("property");
			}
			if (orderNum == -1) {
				Integer maxOrderNum = queryInteger("SELECT max(order_num) FROM property", new Object[0]);
				orderNum = maxOrderNum == null ? 1 : maxOrderNum.intValue() + 1;
			}
			execSQL("INSERT INTO property (id, name, highlight_type1, highlight_value1, highlight_type2, highlight_value2,"
					+ " order_num, mod_up_id, mod_dev_id) VALUES (?, ?, ?, ?, ?, ?, ?, 0, 0)",
					new Object[] {id, name, highlightType1, highlightValue1, highlightType2, highlightValue2, orderNum});
		}
		return id;
	}

	// ------------------------------------------------------------------ files

	/**
	 * id -1 and name null match every file; the name matches ignoring case. Columns id, name, and
	 * data when isWithData is set.
	 */
	public MyDataStore getFile(int id, String name, boolean isWithData) throws Throwable {
		MyVector typeV = new MyVector().addAgain(1).addAgain(3);
		if (isWithData) {
			typeV.addAgain(4);
		}
		return query("SELECT id, name" + (isWithData ? ", data" : "") + " FROM file"
				+ " WHERE (?=-1 OR id=?) AND (? IS NULL OR name=? COLLATE NOCASE) ORDER BY id",
				typeV, new Object[] {id, id, name, name});
	}

	/**
	 * Deletes the files that no item content refers to as "myfile://<id>".
	 */
	public void deleteUnusedFiles(boolean isSyncDeleted) throws Throwable {
		MyDataStore ds = getFile(-1, null, false);
		for (int i = 0; i < ds.getRowCount(); i++) {
			int id = ds.getIntegerValueAt(i, "id");
			Integer count = queryInteger("SELECT count(*) FROM item_content WHERE data LIKE ?",
					new Object[] {"%\"myfile://" + id + "\"%"});
			if (count.intValue() == 0) {
				deleteId("file", id, isSyncDeleted);
			}
		}
	}

	// ------------------------------------------------------------------ search

	public void searchingFillHashMap(MyHashMap itemFoundRowHashMap, int startItemId, int endItemId) throws Throwable {
		MyDataStore ds = query("SELECT id FROM item WHERE id>=? AND id<=?", new MyVector().addAgain(1),
				new Object[] {startItemId, endItemId});
		for (int i = 0; i < ds.getRowCount(); i++) {
			itemFoundRowHashMap.put(ds.getIntegerValueAt(i, 0), null);
		}
	}

	/**
	 * Fills the found item ids of the keys of this module. A verse reference finds the commentary
	 * items of the verse. Otherwise the text search matches each word of the item contents (HTML
	 * tags left out), and the entry search matches the whole item name.
	 */
	public void search(MySearchParam searchParam, MySearchKey[] searchKeys) throws Throwable {
		boolean isVerseNumber = AppUtil.isVerseNumber(searchParam.searchKeys);
		if (isVerseNumber) {
			MyDataStore ds = null;
			if (this instanceof MyDictDb && ((MyDictDb) this).isCommentary()) {
				VerseParam verseParam = new VerseParam();
				verseParam.setVerseParamText(searchParam.searchKeys);
				ds = query("SELECT item_id FROM commentary WHERE book=? AND chapter=?"
						+ " AND (verse=? OR (verse<=? AND verse_end>=?))", new MyVector().addAgain(1),
						new Object[] {verseParam.book, verseParam.chapter, verseParam.verse, verseParam.verse,
								verseParam.verse});
			}
			for (int i = 0; i < searchKeys.length; i++) {
				if (searchKeys[i].db != this || searchKeys[i].isInitializedItemFoundRowHashMap) continue;
				searchKeys[i].isInitializedItemFoundRowHashMap = true;
				for (int k = 0; ds != null && k < ds.getRowCount(); k++) {
					searchKeys[i].itemFoundRowHashMap.put(ds.getIntegerValueAt(k, 0), null);
				}
			}
			return;
		}
		boolean hasKey = false;
		for (int i = 0; i < searchKeys.length; i++) {
			if (searchKeys[i].db == this && !searchKeys[i].isInitializedItemFoundRowHashMap) hasKey = true;
		}
		if (!hasKey) {
			return;
		}
		MyDataStore ds;
		if (searchParam.isWhereText()) {
			ds = query("SELECT item_id, data FROM item_content", new MyVector().addAgain(1).addAgain(3), new Object[0]);
		} else {
			ds = query("SELECT id, name FROM item", new MyVector().addAgain(1).addAgain(3), new Object[0]);
		}
		String delims = getDelimsStr();
		for (int k = 0; k < ds.getRowCount(); k++) {
			Integer itemId = ds.getIntegerValueAt(k, 0);
			String s = ds.getStringValueAt(k, 1);
			if (s == null) continue;
			MyVector wordV = new MyVector();
			if (searchParam.isWhereText()) {
				s = s.replaceAll("<[^>]*>", " ");
				MyVector tokenV = MyUtil.tokenize(s, delims);
				for (int j = 0; j < tokenV.size(); j++) {
					String word = (String) tokenV.get(j);
					if (word.length() != 0) wordV.add(MySearchKey.getConvertedString(searchParam, word, false, false));
				}
			} else {
				wordV.add(MySearchKey.getConvertedString(searchParam, s, false, false));
			}
			for (int i = 0; i < searchKeys.length; i++) {
				if (searchKeys[i].db != this || searchKeys[i].isInitializedItemFoundRowHashMap) continue;
				for (int j = 0; j < wordV.size(); j++) {
					if (searchKeys[i].matches((String) wordV.get(j))) {
						searchKeys[i].itemFoundRowHashMap.put(itemId, null);
						break;
					}
				}
			}
		}
		for (int i = 0; i < searchKeys.length; i++) {
			if (searchKeys[i].db == this) searchKeys[i].isInitializedItemFoundRowHashMap = true;
		}
	}
}
