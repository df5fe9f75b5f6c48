/*
 * Maps the system database's tables to typed getters and setters built on the query, queryInteger,
 * queryString and execSQL calls inherited from MyDbSQL. Static methods build MyDbSQLTable
 * descriptors from column definitions and indexes, and myInit creates the private system ones when
 * they are missing. Every row write that takes a full record goes through setRow, which chooses
 * INSERT or UPDATE by whether the id already exists. Most list reads bind each filter value twice,
 * so that a non-positive id or a null text switches that condition off. Dates and booleans become
 * text through toDbDate and toDbFlag on the way in and are read back through getDateById and
 * getFlagById. The reading plan writers set mod_up_id to 0 on each change so the row is marked for
 * upload.
 */
package com.zalmelin.db;

import com.zalmelin.module.MyModule;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

/**
 * The system database (CONFIG/MySysData.db): the properties, the downloaded module and price
 * lists, blogs, meditations, reading plans, language learning and audio Bibles. It also holds the
 * static descriptors of the synced tables, which MyDbSQL.createDb uses for every user database.
 * Dates are stored as "yyyy-MM-dd HH:mm:ss" text, flags as "Y" or "N". In the list getters an id
 * of 0 or below, an empty or null text matches every row; the *Id getters give -1 when there is
 * no such row.
 */
public class MySysDataDbSQL extends MyDbSQL {

	/**
	 * Opens the database file through MyDbSQL; isDbNew decides whether the tables still have to be
	 * created.
	 */
	public MySysDataDbSQL(String dbFileName, boolean isDbNew) throws Throwable {
		super(dbFileName, isDbNew);
		// A new database gets its tables from createDb and myInit.
		if (!isDbNew) {
			// An existing file may predate some system tables, so myInit runs here to add the
			// missing ones before any getter queries them.
			myInit();
		}
	}

	public MySysDataDbSQL(String dbFileName) throws Throwable {
		this(dbFileName, false);
	}

	/**
	 * Creates the system tables that are missing, so an older database gets the new ones.
	 */
	public void myInit() throws Throwable {
		// Only the system tables are listed; the synced descriptors (item, file, property and so
		// on) are public for MyDbSQL.createDb and are not created here. Both site lists share
		// getSiteListTable and differ only in the table name.
		MyDbSQLTable[] tables = {
				getSiteListTable("download"), getDownloadDetailTable(), getSiteListTable("price"), getPriceDetailTable(),
				getBlogTable(), getMeditationCategoryTable(), getMeditationTaskTable(),
				getReadingPlanTable(), getReadingPlanDayTable(), getLanguageLearningTable(),
				getLanguageLearningDetailTable(), getAudioBibleTable(), getAudioBibleDetailTable()};
		for (int i = 0; i < tables.length; i++) {
			// Each table is checked by name, so running myInit again on the same file creates
			// nothing twice; a table that exists with an older column set is left as it is.
			if (!isTableExist(tables[i].tableName)) {
				createTable(tables[i]);
			}
		}
	}

	/**
	 * The structure version of the tables this program creates.
	 */
	public String getDefStruVersion() {
		// Reported as the structure version of the tables created by this class.
		return "1";
	}

	// ------------------------------------------------------------------ table descriptors

	private static void addSyncDefs(MyDbSQLTable t) {
		// Both sync columns are NOT NULL with default 0, so a row inserted without naming them
		// still starts at 0. setRow with isSynced also writes 0 into them explicitly.
		t.addDef("mod_up_id", "INTEGER", "NOT NULL", "0");
		t.addDef("mod_dev_id", "INTEGER", "NOT NULL", "0");
	}

	/**
	 * Descriptor of a synced table: id, name and order_num plus the two sync columns. The unique
	 * index on id keeps ids from repeating.
	 */
	public static MyDbSQLTable getItemTable() {
		MyDbSQLTable t = new MyDbSQLTable("item");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("name", "VARCHAR");
		t.addDef("order_num", "INTEGER");
		addSyncDefs(t);
		// MyVector.addAgain returns the vector itself, so the column list of an index is built in
		// one chained expression.
		t.addIndex("UNIQUE INDEX", "item_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * Descriptor of the synced file table; the content is a BLOB column next to its name.
	 */
	public static MyDbSQLTable getFileTable() {
		MyDbSQLTable t = new MyDbSQLTable("file");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("name", "VARCHAR");
		t.addDef("data", "BLOB");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "file_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * One row per item, unique by item_id.
	 */
	public static MyDbSQLTable getItemContentTable() {
		// The unique index is on item_id, not on id, so a second row for the same item is refused
		// by the database.
		MyDbSQLTable t = new MyDbSQLTable("item_content");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("item_id", "INTEGER", "NOT NULL");
		t.addDef("data", "TEXT");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "item_content_item_id_uix", new MyVector().addAgain("item_id"));
		return t;
	}

	/**
	 * The item_property table: the property (category) of an item.
	 */
	public static MyDbSQLTable getItemPropertyTypeTable() {
		// Links items to property rows. Several properties per item are allowed because item_id is
		// only a plain index; id is the unique key.
		MyDbSQLTable t = new MyDbSQLTable("item_property");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("item_id", "INTEGER", "NOT NULL");
		t.addDef("property_id", "INTEGER", "NOT NULL");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "item_property_id_uix", new MyVector().addAgain("id"));
		// The plain index on item_id serves lookups of all properties of one item.
		t.addIndex("INDEX", "item_property_item_id_ix", new MyVector().addAgain("item_id"));
		return t;
	}

	/**
	 * The property table: categories with an icon (type 6) and a style (1 background, 2 text
	 * colour, 3-5 bold, italic, underline).
	 */
	public static MyDbSQLTable getPropertyTypeTable() {
		// Each property carries two highlight slots, each a type and a value, plus an order_num
		// for sorting.
		MyDbSQLTable t = new MyDbSQLTable("property");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("name", "VARCHAR");
		t.addDef("highlight_type1", "INTEGER");
		t.addDef("highlight_value1", "VARCHAR");
		t.addDef("highlight_type2", "INTEGER");
		t.addDef("highlight_value2", "VARCHAR");
		t.addDef("order_num", "INTEGER");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "property_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * The verse of a commentary item, one row per item.
	 */
	public static MyDbSQLTable getCommentaryTable() {
		// This table has no id column; item_id is its unique key, unlike the other synced tables.
		MyDbSQLTable t = new MyDbSQLTable("commentary");
		t.addDef("item_id", "INTEGER", "NOT NULL");
		t.addDef("book", "INTEGER");
		t.addDef("chapter", "INTEGER");
		t.addDef("verse", "INTEGER");
		t.addDef("verse_end", "INTEGER");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "commentary_item_id_uix", new MyVector().addAgain("item_id"));
		// The three-column index on book, chapter and verse serves lookups of commentary by verse
		// position.
		t.addIndex("INDEX", "commentary_verse_ix", new MyVector().addAgain("book").addAgain("chapter").addAgain("verse"));
		return t;
	}

	/**
	 * The verses of an item (bookmark category); module_id -1 means every module.
	 */
	public static MyDbSQLTable getItemVerseTable() {
		// Besides the unique id, item_id and verse position are indexed separately, so both
		// "verses of an item" and "items at a verse" are indexed lookups.
		MyDbSQLTable t = new MyDbSQLTable("item_verse");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("item_id", "INTEGER", "NOT NULL");
		t.addDef("module_id", "INTEGER");
		t.addDef("book", "INTEGER");
		t.addDef("chapter", "INTEGER");
		t.addDef("verse", "INTEGER");
		t.addDef("verse_end", "INTEGER");
		// is_internal is NOT NULL with default 0, so rows written without it read back as 0.
		t.addDef("is_internal", "INTEGER", "NOT NULL", "0");
		t.addDef("order_num", "INTEGER");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "item_verse_id_uix", new MyVector().addAgain("id"));
		t.addIndex("INDEX", "item_verse_item_id_ix", new MyVector().addAgain("item_id"));
		t.addIndex("INDEX", "item_verse_verse_ix", new MyVector().addAgain("book").addAgain("chapter").addAgain("verse"));
		return t;
	}

	/**
	 * Word highlights: module_item_id is the row of the module, pos and pos_end the word
	 * positions, highlight_type 1 background, 2 text colour, 3-5 bold, italic, underline.
	 */
	public static MyDbSQLTable getItemHighlightTable() {
		// A highlight belongs to an item and points into a module by module_id and module_item_id.
		MyDbSQLTable t = new MyDbSQLTable("item_highlight");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("item_id", "INTEGER", "NOT NULL");
		t.addDef("module_id", "INTEGER");
		t.addDef("module_item_id", "INTEGER");
		t.addDef("pos", "INTEGER");
		t.addDef("pos_end", "INTEGER");
		t.addDef("highlight_type", "INTEGER");
		t.addDef("highlight_value", "VARCHAR");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "item_highlight_id_uix", new MyVector().addAgain("id"));
		// The index is on the pair module_id, module_item_id, in that order, which serves lookups
		// of all highlights of one module row.
		t.addIndex("INDEX", "item_highlight_module_ix", new MyVector().addAgain("module_id").addAgain("module_item_id"));
		return t;
	}

	/**
	 * The module codes referred to by module_id.
	 */
	public static MyDbSQLTable getModuleTable() {
		// Descriptor of the synced module table: an id and its module_type text.
		MyDbSQLTable t = new MyDbSQLTable("module");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("module_type", "VARCHAR");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "module_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * Public synced descriptor for reading plans; myInit also creates it in the system database.
	 * done_count and detail_count are kept by recalculateReadingPlanDone.
	 */
	public static MyDbSQLTable getReadingPlanTable() {
		MyDbSQLTable t = new MyDbSQLTable("readingplan");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("name", "VARCHAR");
		t.addDef("bible_type", "VARCHAR");
		t.addDef("dict_type", "VARCHAR");
		t.addDef("parts", "VARCHAR");
		t.addDef("days", "VARCHAR");
		t.addDef("is_done", "VARCHAR");
		t.addDef("done_count", "INTEGER");
		t.addDef("detail_count", "INTEGER");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "readingplan_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * Days of a reading plan; readingplan_id ties each day to its plan and order_num sets the
	 * day's place within it.
	 */
	public static MyDbSQLTable getReadingPlanDayTable() {
		MyDbSQLTable t = new MyDbSQLTable("readingplan_day");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("readingplan_id", "INTEGER", "NOT NULL");
		t.addDef("title", "VARCHAR");
		t.addDef("verses", "TEXT");
		t.addDef("text_titles", "TEXT");
		t.addDef("texts", "TEXT");
		t.addDef("is_done", "VARCHAR");
		t.addDef("progress", "INTEGER");
		t.addDef("order_num", "INTEGER");
		addSyncDefs(t);
		t.addIndex("UNIQUE INDEX", "readingplan_day_id_uix", new MyVector().addAgain("id"));
		// Indexed on readingplan_id because days are read, counted and deleted per plan.
		t.addIndex("INDEX", "readingplan_day_plan_ix", new MyVector().addAgain("readingplan_id"));
		return t;
	}

	/**
	 * The download and the price table: the list of a site, refreshed at a date by a program
	 * version.
	 */
	private static MyDbSQLTable getSiteListTable(String tableName) {
		// Shared by the download and price tables; the index name is derived from tableName, so
		// the two tables get distinct names, download_id_uix and price_id_uix. These tables get no
		// sync columns.
		MyDbSQLTable t = new MyDbSQLTable(tableName);
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("site", "VARCHAR");
		t.addDef("xml_url", "TEXT");
		t.addDef("refresh_datetime", "VARCHAR");
		t.addDef("refresh_prgversion", "VARCHAR");
		t.addIndex("UNIQUE INDEX", tableName + "_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * One row per module of a downloaded list. The image BLOB columns sit next to their URLs so
	 * images can be fetched later and stored without rewriting the row.
	 */
	private static MyDbSQLTable getDownloadDetailTable() {
		MyDbSQLTable t = new MyDbSQLTable("download_detail");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("download_id", "INTEGER");
		t.addDef("module_code", "VARCHAR");
		t.addDef("db_type", "VARCHAR");
		t.addDef("shareware_type", "VARCHAR");
		t.addDef("xml_content", "TEXT");
		t.addDef("small_image_url", "VARCHAR");
		t.addDef("large_image_url", "VARCHAR");
		t.addDef("small_image", "BLOB");
		t.addDef("large_image", "BLOB");
		t.addDef("module_date", "VARCHAR");
		t.addIndex("UNIQUE INDEX", "download_detail_id_uix", new MyVector().addAgain("id"));
		// module_code is indexed because getDownloadDetailId searches by it.
		t.addIndex("INDEX", "download_detail_code_ix", new MyVector().addAgain("module_code"));
		return t;
	}

	/**
	 * One row per entry of a price list, with the images stored in the row.
	 */
	private static MyDbSQLTable getPriceDetailTable() {
		MyDbSQLTable t = new MyDbSQLTable("price_detail");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("price_id", "INTEGER");
		t.addDef("price_code", "VARCHAR");
		t.addDef("shareware_types", "VARCHAR");
		t.addDef("xml_content", "TEXT");
		t.addDef("small_image_url", "VARCHAR");
		t.addDef("large_image_url", "VARCHAR");
		t.addDef("small_image", "BLOB");
		t.addDef("large_image", "BLOB");
		t.addDef("download_datetime", "VARCHAR");
		t.addIndex("UNIQUE INDEX", "price_detail_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * Blog posts with their text, the read, notified and visible flags and the popup window. There
	 * are no sync columns, so blog rows are written only through the plain form of setRow.
	 */
	private static MyDbSQLTable getBlogTable() {
		MyDbSQLTable t = new MyDbSQLTable("blog");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("code", "VARCHAR");
		t.addDef("title", "VARCHAR");
		t.addDef("subtitle", "VARCHAR");
		t.addDef("text", "TEXT");
		t.addDef("received_datetime", "VARCHAR");
		t.addDef("valid_to_datetime", "VARCHAR");
		t.addDef("is_notified", "VARCHAR");
		t.addDef("is_read", "VARCHAR");
		t.addDef("is_visible", "VARCHAR");
		t.addDef("popup_from_datetime", "VARCHAR");
		t.addDef("popup_to_datetime", "VARCHAR");
		t.addDef("popup_days_from_install", "INTEGER");
		t.addDef("popup_days_from_last_install", "INTEGER");
		t.addIndex("UNIQUE INDEX", "blog_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * Meditation categories, each with a language that getMeditationLanguages lists.
	 */
	private static MyDbSQLTable getMeditationCategoryTable() {
		MyDbSQLTable t = new MyDbSQLTable("meditation_category");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("code", "VARCHAR");
		t.addDef("name", "VARCHAR");
		t.addDef("subtitle", "VARCHAR");
		t.addDef("is_new", "VARCHAR");
		t.addDef("language", "VARCHAR");
		t.addIndex("UNIQUE INDEX", "meditation_category_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * Meditation tasks; meditation_category_id links each task to its category and order_num
	 * orders it inside that category.
	 */
	private static MyDbSQLTable getMeditationTaskTable() {
		MyDbSQLTable t = new MyDbSQLTable("meditation_task");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("meditation_category_id", "INTEGER");
		t.addDef("code", "VARCHAR");
		t.addDef("name", "VARCHAR");
		t.addDef("subtitle", "VARCHAR");
		t.addDef("xml_content", "TEXT");
		t.addDef("is_new", "VARCHAR");
		t.addDef("is_done", "VARCHAR");
		t.addDef("order_num", "INTEGER");
		t.addIndex("UNIQUE INDEX", "meditation_task_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * A language learning group for one book, going from lang_source to lang_dest.
	 */
	private static MyDbSQLTable getLanguageLearningTable() {
		MyDbSQLTable t = new MyDbSQLTable("languagelearning");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("name", "VARCHAR");
		t.addDef("lang_source", "VARCHAR");
		t.addDef("lang_dest", "VARCHAR");
		t.addDef("book", "INTEGER");
		t.addDef("modify_date", "VARCHAR");
		t.addIndex("UNIQUE INDEX", "languagelearning_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * Words of a learning group; a NULL known_datetime means the word is not yet known, which is
	 * what the known and unknown filters test.
	 */
	private static MyDbSQLTable getLanguageLearningDetailTable() {
		MyDbSQLTable t = new MyDbSQLTable("languagelearning_detail");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("languagelearning_id", "INTEGER");
		t.addDef("bible_type", "VARCHAR");
		t.addDef("book", "INTEGER");
		t.addDef("chapter", "INTEGER");
		t.addDef("verse", "INTEGER");
		t.addDef("word_source", "VARCHAR");
		t.addDef("word_dest", "VARCHAR");
		t.addDef("text_source", "TEXT");
		t.addDef("text_dest", "TEXT");
		t.addDef("displayed", "INTEGER");
		t.addDef("modify_date", "VARCHAR");
		t.addDef("known_datetime", "VARCHAR");
		t.addIndex("UNIQUE INDEX", "languagelearning_detail_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * An audio Bible with its directory, audio type and a verse_by_verse number.
	 */
	private static MyDbSQLTable getAudioBibleTable() {
		MyDbSQLTable t = new MyDbSQLTable("audiobible");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("name", "VARCHAR");
		t.addDef("bible_type", "VARCHAR");
		t.addDef("directory", "VARCHAR");
		t.addDef("audio_type", "VARCHAR");
		t.addDef("verse_by_verse", "INTEGER");
		t.addIndex("UNIQUE INDEX", "audiobible_id_uix", new MyVector().addAgain("id"));
		return t;
	}

	/**
	 * One file per book and chapter of an audio Bible.
	 */
	private static MyDbSQLTable getAudioBibleDetailTable() {
		MyDbSQLTable t = new MyDbSQLTable("audiobible_detail");
		t.addDef("id", "INTEGER", "NOT NULL");
		t.addDef("audiobible_id", "INTEGER");
		t.addDef("book", "INTEGER");
		t.addDef("chapter", "INTEGER");
		t.addDef("filename", "VARCHAR");
		t.addIndex("UNIQUE INDEX", "audiobible_detail_id_uix", new MyVector().addAgain("id"));
		// Indexed on audiobible_id, book, chapter in that order, which serves finding the file of
		// a chapter of one audio Bible.
		t.addIndex("INDEX", "audiobible_detail_verse_ix", new MyVector().addAgain("audiobible_id").addAgain("book").addAgain("chapter"));
		return t;
	}

	// ------------------------------------------------------------------ helpers

	private static String toDbDate(Date date) {
		// Every date written by this class passes through here, so dates are stored in the text
		// form MyUtil produces and getDateById parses back.
		return MyUtil.getInstallDateTimeString(date);
	}

	private static String toDbFlag(boolean b) {
		// Flags are stored as "Y" or "N"; getFlagById reads them back with MyUtil.stringToBoolean.
		return b ? "Y" : "N";
	}

	/**
	 * The id of the first row where the column has the value, -1 when there is none.
	 */
	private int getIdBy(String tableName, String columnName, Object value) throws Throwable {
		// The table and column names are concatenated into the SQL, while the value is bound as a
		// parameter. ORDER BY id LIMIT 1 makes duplicates deterministic: if two rows share the
		// value, the smaller id is returned.
		Integer id = queryInteger("SELECT id FROM " + tableName + " WHERE " + columnName + "=? ORDER BY id LIMIT 1",
				new Object[] {value});
		// A null result means no row matched, which becomes -1; ids given out by this class are
		// above 0, because setRow allocates a new id for 0 or below.
		return id == null ? -1 : id.intValue();
	}

	private String getStringById(String tableName, String columnName, int id) throws Throwable {
		// Reads one text column of the row with this id.
		return queryString("SELECT " + columnName + " FROM " + tableName + " WHERE id=?", new Object[] {id});
	}

	private Date getDateById(String tableName, String columnName, int id) throws Throwable {
		String s = getStringById(tableName, columnName, id);
		// Empty stored text is treated as no date and gives null without calling the parser.
		return MyUtil.isEmpty(s) ? null : MyUtil.getInstallDateTime(s);
	}

	private boolean getFlagById(String tableName, String columnName, int id) throws Throwable {
		// The stored flag text is turned into a boolean by MyUtil.stringToBoolean.
		return MyUtil.stringToBoolean(getStringById(tableName, columnName, id));
	}

	private byte[] getBlobById(String tableName, String columnName, int id) throws Throwable {
		// The single type code in the vector describes the one selected column; the value at row
		// 0, column 0 is then cast to byte[].
		MyDataStore ds = query("SELECT " + columnName + " FROM " + tableName + " WHERE id=?",
				new MyVector().addAgain(4), new Object[] {id});
		// No row with this id gives null instead of an index error.
		return ds.getRowCount() == 0 ? null : (byte[]) ds.getValueAt(0, 0);
	}

	private int setRow(String tableName, int id, String[] columns, Object[] values) throws Throwable {
		return setRow(tableName, id, columns, values, false);
	}

	/**
	 * Inserts a new row (id 0 or below) or updates the row of id, and returns the id. The columns
	 * are given without id. isSynced marks the row for upload (mod_up_id 0), and a new row also
	 * as new (mod_dev_id 0).
	 */
	private int setRow(String tableName, int id, String[] columns, Object[] values, boolean isSynced)
			throws Throwable {
		StringBuilder sb = new StringBuilder();
		// An id above 0 that is not yet in the table falls through to the INSERT branch and keeps
		// that id; for example setRow("blog", 7, ...) with no row 7 inserts a row with id 7.
		if (id > 0 && isIdExist(tableName, id)) {
			sb.append("UPDATE " + tableName + " SET ");
			for (int i = 0; i < columns.length; i++) {
				if (i != 0) sb.append(", ");
				sb.append(columns[i] + "=?");
			}
			// The UPDATE resets only mod_up_id; mod_dev_id keeps its value, so an updated row
			// stays linked to its earlier sync state.
			if (isSynced) sb.append(", mod_up_id=0");
			sb.append(" WHERE id=?");
			// The WHERE id=? placeholder comes after all the column placeholders, so id is
			// appended last; values must be in the same order as columns.
			Object[] args = new Object[values.length + 1];
			System.arraycopy(values, 0, args, 0, values.length);
			args[values.length] = id;
			execSQL(sb.toString(), args);
		} else {
			// Only a non-positive id gets a fresh id from getNewId; a positive id that is missing
			// is inserted as given.
			if (id <= 0) {
				id = getNewId(tableName);
			}
			sb.append("INSERT INTO " + tableName + " (id");
			for (int i = 0; i < columns.length; i++) {
				sb.append(", " + columns[i]);
			}
			// The sync columns get literal 0s instead of parameters, so args has only
			// values.length+1 entries in both branches.
			if (isSynced) sb.append(", mod_up_id, mod_dev_id");
			sb.append(") VALUES (?");
			for (int i = 0; i < columns.length; i++) {
				sb.append(", ?");
			}
			// There must be exactly one literal for each sync column named in the column list
			// above.
			if (isSynced) sb.append(", 0, 0");
			sb.append(")");
			// In the INSERT the id column comes first, so id goes to args[0] and the values are
			// shifted by one.
			Object[] args = new Object[values.length + 1];
			args[0] = id;
			System.arraycopy(values, 0, args, 1, values.length);
			execSQL(sb.toString(), args);
		}
		return id;
	}

	/**
	 * Stores the list of a site (getSiteListTable) refreshed at date by this program version.
	 */
	private int setSiteList(String tableName, int id, String site, String xmlUrl, Date date) throws Throwable {
		// refresh_prgversion is always written as the constant text in this call, not read from
		// any setting.
		return setRow(tableName, id, new String[] {"site", "xml_url", "refresh_datetime", "refresh_prgversion"},
				new Object[] {site, xmlUrl, toDbDate(date), "10.2.0"});
	}

	/**
	 * Columns id, site, xml_url, refresh_datetime, refresh_prgversion.
	 */
	private MyDataStore getSiteLists(String tableName, int id, String site) throws Throwable {
		// An empty site is turned into null so that "" matches every row, the same as null.
		if ("".equals(site)) site = null;
		// Each filter is bound twice: for id 0 the test ?<=0 is true and every id matches; for a
		// null site the test ? IS NULL is true. For example, id 3 and site null returns only row
		// 3. The type vector gives one code per selected column, in order.
		return query("SELECT id, site, xml_url, refresh_datetime, refresh_prgversion FROM " + tableName
				+ " WHERE (?<=0 OR id=?) AND (? IS NULL OR site=?) ORDER BY id",
				new MyVector().addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3),
				new Object[] {id, id, site, site});
	}

	private void markAllSiteListsToRefresh(String tableName) throws Throwable {
		// After this, refresh_datetime and refresh_prgversion are NULL in every row, so the
		// refresh getters return no date until the list is stored again.
		execSQL("UPDATE " + tableName + " SET refresh_datetime=NULL, refresh_prgversion=NULL");
	}

	// ------------------------------------------------------------------ downloads

	public int getDownloadId(String site) throws Throwable {
		// The id of the download list of the given site, by site equality.
		return getIdBy("download", "site", site);
	}

	/**
	 * Stores the module list of a site refreshed at date by this program version.
	 */
	public int setDownload(int id, String site, String xmlUrl, Date date) throws Throwable {
		// Also used to create a list: id 0 or below makes setRow allocate a new id, which is
		// returned.
		return setSiteList("download", id, site, xmlUrl, date);
	}

	/**
	 * Columns id, site, xml_url, refresh_datetime, refresh_prgversion.
	 */
	public MyDataStore getDownloads(int id, String site) throws Throwable {
		return getSiteLists("download", id, site);
	}

	/**
	 * Null when the list has no refresh date, for example after markAllDownloadsToRefresh.
	 */
	public Date getDownloadRefreshDate(int id) throws Throwable {
		return getDateById("download", "refresh_datetime", id);
	}

	public String getDownloadRefreshPrgVersion(int id) throws Throwable {
		return getStringById("download", "refresh_prgversion", id);
	}

	public void markAllDownloadsToRefresh() throws Throwable {
		markAllSiteListsToRefresh("download");
	}

	/**
	 * Columns id, download_id, module_code, db_type, shareware_type, xml_content, small_image_url,
	 * large_image_url, module_date.
	 */
	public MyDataStore getDownloadDetails(int downloadId, int id, String sharewareType) throws Throwable {
		// An empty shareware type is treated as null and so matches every row, as in getSiteLists.
		if ("".equals(sharewareType)) sharewareType = null;
		// Three independent filters, each bound twice; for example downloadId 2, id 0 and
		// sharewareType null returns all modules of list 2. The images are not selected and are
		// read separately.
		return query("SELECT id, download_id, module_code, db_type, shareware_type, xml_content, small_image_url,"
				+ " large_image_url, module_date FROM download_detail"
				+ " WHERE (?<=0 OR download_id=?) AND (?<=0 OR id=?) AND (? IS NULL OR shareware_type=?) ORDER BY id",
				new MyVector().addAgain(1).addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3)
						.addAgain(3).addAgain(3),
				new Object[] {downloadId, downloadId, id, id, sharewareType, sharewareType});
	}

	public int getDownloadDetailId(int downloadId, String moduleCode) throws Throwable {
		// A downloadId of 0 or below searches the module code across all lists; the smallest
		// matching id wins.
		Integer id = queryInteger("SELECT id FROM download_detail WHERE (?<=0 OR download_id=?) AND module_code=?"
				+ " ORDER BY id LIMIT 1", new Object[] {downloadId, downloadId, moduleCode});
		return id == null ? -1 : id.intValue();
	}

	/**
	 * 0 when there is no detail.
	 */
	public int getDownloadDetailMaxId() throws Throwable {
		return getMaxId("download_detail");
	}

	/**
	 * Stores one module of a module list; the images are kept.
	 */
	public int setDownloadDetail(int downloadId, int id, MyModule module) throws Throwable {
		// The image columns are not in the column list, so an UPDATE leaves stored images
		// untouched and an INSERT leaves them NULL until setDownloadDetailImage stores them.
		return setRow("download_detail", id,
				new String[] {"download_id", "module_code", "db_type", "shareware_type", "xml_content",
						"small_image_url", "large_image_url", "module_date"},
				new Object[] {downloadId, module.moduleCode, module.getDbXMLtype(), module.sharewareType,
						MyModule.getModuleXML(module, false), module.smallImageUrl, module.largeImageUrl,
						toDbDate(module.moduleDate)});
	}

	public void deleteDownloadDetail(int downloadId, int id) throws Throwable {
		// A downloadId of 0 or below deletes the row by id alone, whatever list it belongs to.
		execSQL("DELETE FROM download_detail WHERE (?<=0 OR download_id=?) AND id=?",
				new Object[] {downloadId, downloadId, id});
	}

	public Date getDownloadDetailModuleDate(int id) throws Throwable {
		return getDateById("download_detail", "module_date", id);
	}

	public byte[] getDownloadDetailSmallImage(int id) throws Throwable {
		return getBlobById("download_detail", "small_image", id);
	}

	public byte[] getDownloadDetailLargeImage(int id) throws Throwable {
		return getBlobById("download_detail", "large_image", id);
	}

	/**
	 * Columns small_image_url, large_image_url.
	 */
	public MyDataStore getDownloadDetailsImageUrl(int id) throws Throwable {
		// Returns the two image URLs of one module so the images can be fetched and passed to
		// setDownloadDetailImage.
		return query("SELECT small_image_url, large_image_url FROM download_detail WHERE id=?",
				new MyVector().addAgain(3).addAgain(3), new Object[] {id});
	}

	public void setDownloadDetailImage(int id, byte[] smallImage, byte[] largeImage) throws Throwable {
		// Both images are written together, so passing null for one of them clears it.
		execSQL("UPDATE download_detail SET small_image=?, large_image=? WHERE id=?",
				new Object[] {smallImage, largeImage, id});
	}

	// ------------------------------------------------------------------ prices

	public int getPriceId(String site) throws Throwable {
		// The id of the price list of the given site, by site equality.
		return getIdBy("price", "site", site);
	}

	/**
	 * Stores the price list of a site refreshed at date by this program version.
	 */
	public int setPrice(int id, String site, String xmlUrl, Date date) throws Throwable {
		return setSiteList("price", id, site, xmlUrl, date);
	}

	/**
	 * Columns id, site, xml_url, refresh_datetime, refresh_prgversion.
	 */
	public MyDataStore getPrices(int id, String site) throws Throwable {
		return getSiteLists("price", id, site);
	}

	public Date getPriceRefreshDate(int id) throws Throwable {
		return getDateById("price", "refresh_datetime", id);
	}

	public String getPriceRefreshPrgVersion(int id) throws Throwable {
		return getStringById("price", "refresh_prgversion", id);
	}

	public void markAllPricesToRefresh() throws Throwable {
		markAllSiteListsToRefresh("price");
	}

	/**
	 * Columns id, price_id, price_code, shareware_types, xml_content, small_image_url,
	 * large_image_url, download_datetime, and small_image, large_image when isWithImages is set.
	 */
	public MyDataStore getPriceDetails(int priceId, boolean isWithImages) throws Throwable {
		// One type code per selected column in order; the vector must grow with the SELECT, or the
		// codes and columns would no longer line up.
		MyVector typeV = new MyVector().addAgain(1).addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3)
				.addAgain(3).addAgain(3);
		if (isWithImages) {
			// The two image columns are added both here and in the SELECT; for example
			// isWithImages true gives 10 codes for 10 columns, false gives 8 for 8.
			typeV.addAgain(4).addAgain(4);
		}
		return query("SELECT id, price_id, price_code, shareware_types, xml_content, small_image_url, large_image_url,"
				+ " download_datetime" + (isWithImages ? ", small_image, large_image" : "")
				+ " FROM price_detail WHERE (?<=0 OR price_id=?) ORDER BY id", typeV, new Object[] {priceId, priceId});
	}

	public int getPriceDetailId(int priceId, String priceCode) throws Throwable {
		Integer id = queryInteger("SELECT id FROM price_detail WHERE (?<=0 OR price_id=?) AND price_code=?"
				+ " ORDER BY id LIMIT 1", new Object[] {priceId, priceId, priceCode});
		return id == null ? -1 : id.intValue();
	}

	/**
	 * 0 when there is no detail.
	 */
	public int getPriceDetailMaxId() throws Throwable {
		return getMaxId("price_detail");
	}

	public void deletePriceDetails(int priceId) throws Throwable {
		// Unlike the getters, priceId here has no wildcard: 0 deletes only rows whose price_id is
		// 0.
		execSQL("DELETE FROM price_detail WHERE price_id=?", new Object[] {priceId});
	}

	public int setPriceDetail(int priceId, int id, String priceCode, String sharewareTypes, String xmlContent,
			String smallImageUrl, String largeImageUrl, byte[] smallImage, byte[] largeImage, Date downloadDate)
			throws Throwable {
		// Unlike setDownloadDetail, the images are part of the column list, so an update also
		// overwrites both images with the given arrays.
		return setRow("price_detail", id,
				new String[] {"price_id", "price_code", "shareware_types", "xml_content", "small_image_url",
						"large_image_url", "small_image", "large_image", "download_datetime"},
				new Object[] {priceId, priceCode, sharewareTypes, xmlContent, smallImageUrl, largeImageUrl,
						smallImage, largeImage, toDbDate(downloadDate)});
	}

	// ------------------------------------------------------------------ blogs

	private static final String BLOG_COLUMNS = "id, code, title, subtitle, text, received_datetime, valid_to_datetime,"
			+ " is_notified, is_read, is_visible, popup_from_datetime, popup_to_datetime, popup_days_from_install,"
			+ " popup_days_from_last_install";

	/**
	 * All blogs, because id 0 and a null code switch both filters off.
	 */
	public MyDataStore getBlogs() throws Throwable {
		return getBlogs(0, null);
	}

	/**
	 * Newest first. Columns: id, code, title, subtitle, text, received_datetime,
	 * valid_to_datetime, is_notified, is_read, is_visible, popup_from_datetime, popup_to_datetime,
	 * popup_days_from_install, popup_days_from_last_install.
	 */
	public MyDataStore getBlogs(int id, String code) throws Throwable {
		// An empty code is treated as null and matches every blog.
		if ("".equals(code)) code = null;
		// Newest first works on text because the stored dates are written in year-to-second order;
		// for equal dates the higher id comes first.
		return query("SELECT " + BLOG_COLUMNS + " FROM blog WHERE (?<=0 OR id=?) AND (? IS NULL OR code=?)"
				+ " ORDER BY received_datetime DESC, id DESC",
				new MyVector().addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3)
						.addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(1).addAgain(1),
				new Object[] {id, id, code, code});
	}

	public int getBlogId(String code) throws Throwable {
		return getIdBy("blog", "code", code);
	}

	public int getBlogCount() throws Throwable {
		// count(*) always returns one row, so the result is not null here.
		return queryInteger("SELECT count(*) FROM blog", new Object[0]).intValue();
	}

	/**
	 * The visible blogs not yet read.
	 */
	public int getBlogUnreadCount() throws Throwable {
		// ifnull gives the defaults: a blog with NULL is_visible counts as visible and one with
		// NULL is_read as unread, so a row written with neither flag is counted.
		return queryInteger("SELECT count(*) FROM blog WHERE ifnull(is_visible, 'Y')='Y' AND ifnull(is_read, 'N')<>'Y'",
				new Object[0]).intValue();
	}

	public int setBlog(int id, String code, String title, String subtitle, String text, Date receivedDatetime,
			Date validToDatetime, boolean isNotified, boolean isRead, boolean isVisible, Date popupFromDatetime,
			Date popupToDatetime, int popupDaysFromInstall, int popupDaysFromLastInstall) throws Throwable {
		// All flags are stored as "Y" or "N" through toDbFlag and all dates through toDbDate.
		return setRow("blog", id,
				new String[] {"code", "title", "subtitle", "text", "received_datetime", "valid_to_datetime",
						"is_notified", "is_read", "is_visible", "popup_from_datetime", "popup_to_datetime",
						"popup_days_from_install", "popup_days_from_last_install"},
				new Object[] {code, title, subtitle, text, toDbDate(receivedDatetime), toDbDate(validToDatetime),
						toDbFlag(isNotified), toDbFlag(isRead), toDbFlag(isVisible), toDbDate(popupFromDatetime),
						toDbDate(popupToDatetime), popupDaysFromInstall, popupDaysFromLastInstall});
	}

	public boolean isBlogNotified(int id) throws Throwable {
		return getFlagById("blog", "is_notified", id);
	}

	public boolean isBlogRead(int id) throws Throwable {
		return getFlagById("blog", "is_read", id);
	}

	public boolean isBlogVisible(int id) throws Throwable {
		return getFlagById("blog", "is_visible", id);
	}

	public void setBlogNotified(int id, boolean isNotified) throws Throwable {
		// Changes only this flag; the row's other columns stay as they are.
		execSQL("UPDATE blog SET is_notified=? WHERE id=?", new Object[] {toDbFlag(isNotified), id});
	}

	public void setBlogRead(int id, boolean isRead) throws Throwable {
		execSQL("UPDATE blog SET is_read=? WHERE id=?", new Object[] {toDbFlag(isRead), id});
	}

	public void setBlogVisible(int id, boolean isVisible) throws Throwable {
		execSQL("UPDATE blog SET is_visible=? WHERE id=?", new Object[] {toDbFlag(isVisible), id});
	}

	public void deleteBlog(int id) throws Throwable {
		execSQL("DELETE FROM blog WHERE id=?", new Object[] {id});
	}

	// ------------------------------------------------------------------ meditation

	public MyDataStore getMeditationCategories() throws Throwable {
		return getMeditationCategories(null, 0);
	}

	/**
	 * Columns id, code, name, subtitle, is_new, language.
	 */
	public MyDataStore getMeditationCategories(String language, int id) throws Throwable {
		if ("".equals(language)) language = null;
		return query("SELECT id, code, name, subtitle, is_new, language FROM meditation_category"
				+ " WHERE (? IS NULL OR language=?) AND (?<=0 OR id=?) ORDER BY id",
				new MyVector().addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3),
				new Object[] {language, language, id, id});
	}

	public int getMeditationCategoryId(String code) throws Throwable {
		return getIdBy("meditation_category", "code", code);
	}

	public int setMeditationCategory(int id, String code, String name, String subtitle, boolean isNew,
			String language) throws Throwable {
		return setRow("meditation_category", id, new String[] {"code", "name", "subtitle", "is_new", "language"},
				new Object[] {code, name, subtitle, toDbFlag(isNew), language});
	}

	/**
	 * Column language, one row per language.
	 */
	public MyDataStore getMeditationLanguages() throws Throwable {
		// DISTINCT gives each language once, and rows without a language are left out.
		return query("SELECT DISTINCT language FROM meditation_category WHERE language IS NOT NULL ORDER BY language",
				new MyVector().addAgain(3), new Object[0]);
	}

	public MyDataStore getMeditationTasks() throws Throwable {
		return getMeditationTasks(0, null, 0);
	}

	/**
	 * In the order of their category, then order_num. Columns id, meditation_category_id, code,
	 * name, subtitle, xml_content, is_new, is_done, order_num.
	 */
	public MyDataStore getMeditationTasks(int id, String code, int meditationCategoryId) throws Throwable {
		if ("".equals(code)) code = null;
		// The category filter is bound twice like the others; for example meditationCategoryId 4
		// with id 0 and no code returns the tasks of category 4 by order_num, with id breaking
		// ties.
		return query("SELECT id, meditation_category_id, code, name, subtitle, xml_content, is_new, is_done, order_num"
				+ " FROM meditation_task WHERE (?<=0 OR id=?) AND (? IS NULL OR code=?)"
				+ " AND (?<=0 OR meditation_category_id=?) ORDER BY meditation_category_id, order_num, id",
				new MyVector().addAgain(1).addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3)
						.addAgain(3).addAgain(1),
				new Object[] {id, id, code, code, meditationCategoryId, meditationCategoryId});
	}

	public int getMeditationTaskId(String code) throws Throwable {
		return getIdBy("meditation_task", "code", code);
	}

	public int getMeditationTaskCount() throws Throwable {
		return queryInteger("SELECT count(*) FROM meditation_task", new Object[0]).intValue();
	}

	public int setMeditationTask(int id, int meditationCategoryId, String code, String name, String subtitle,
			String xmlContent, boolean isNew, boolean isDone, int orderNum) throws Throwable {
		return setRow("meditation_task", id,
				new String[] {"meditation_category_id", "code", "name", "subtitle", "xml_content", "is_new",
						"is_done", "order_num"},
				new Object[] {meditationCategoryId, code, name, subtitle, xmlContent, toDbFlag(isNew),
						toDbFlag(isDone), orderNum});
	}

	public boolean isMeditationTaskDone(int id) throws Throwable {
		return getFlagById("meditation_task", "is_done", id);
	}

	public void setMeditationTaskDone(int id, boolean isDone) throws Throwable {
		execSQL("UPDATE meditation_task SET is_done=? WHERE id=?", new Object[] {toDbFlag(isDone), id});
	}

	public void deleteMeditationCategory(int id) throws Throwable {
		execSQL("DELETE FROM meditation_category WHERE id=?", new Object[] {id});
	}

	public void deleteMeditationTask(int id) throws Throwable {
		execSQL("DELETE FROM meditation_task WHERE id=?", new Object[] {id});
	}

	// ------------------------------------------------------------------ reading plans (synced)

	public MyDataStore getReadingPlans() throws Throwable {
		return getReadingPlans(null, 0);
	}

	/**
	 * Columns id, name, bible_type, dict_type, parts, days, is_done, done_count, detail_count.
	 */
	public MyDataStore getReadingPlans(String name, int id) throws Throwable {
		if ("".equals(name)) name = null;
		// ifnull turns missing counts into 0, so a plan that was never recalculated reads
		// done_count 0 and detail_count 0.
		return query("SELECT id, name, bible_type, dict_type, parts, days, is_done, ifnull(done_count, 0) done_count,"
				+ " ifnull(detail_count, 0) detail_count FROM readingplan"
				+ " WHERE (? IS NULL OR name=?) AND (?<=0 OR id=?) ORDER BY id",
				new MyVector().addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3)
						.addAgain(1).addAgain(1),
				new Object[] {name, name, id, id});
	}

	/**
	 * Columns id, readingplan_id, title, verses, text_titles, texts, is_done, progress, order_num.
	 */
	public MyDataStore getReadingPlanDays(int id, int readingPlanId) throws Throwable {
		// Days are sorted by plan, then order_num, then id; a NULL progress reads as 0.
		return query("SELECT id, readingplan_id, title, verses, text_titles, texts, is_done, ifnull(progress, 0) progress,"
				+ " order_num FROM readingplan_day WHERE (?<=0 OR id=?) AND (?<=0 OR readingplan_id=?)"
				+ " ORDER BY readingplan_id, order_num, id",
				new MyVector().addAgain(1).addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(3)
						.addAgain(1).addAgain(1),
				new Object[] {id, id, readingPlanId, readingPlanId});
	}

	public int setReadingPlan(int id, String name, String bibleType, String dictType, String parts, String days,
			String isDone, int doneCount, int detailCount) throws Throwable {
		// isSynced true makes setRow reset mod_up_id, and on insert also mod_dev_id, to 0; these
		// columns exist because the descriptor adds them.
		return setRow("readingplan", id,
				new String[] {"name", "bible_type", "dict_type", "parts", "days", "is_done", "done_count",
						"detail_count"},
				new Object[] {name, bibleType, dictType, parts, days, isDone, doneCount, detailCount}, true);
	}

	public int setReadingPlanDay(int id, int readingPlanId, String title, String verses, String textTitles,
			String texts, String isDone, int progress, int orderNum) throws Throwable {
		return setRow("readingplan_day", id,
				new String[] {"readingplan_id", "title", "verses", "text_titles", "texts", "is_done", "progress",
						"order_num"},
				new Object[] {readingPlanId, title, verses, textTitles, texts, isDone, progress, orderNum}, true);
	}

	public void setReadingPlanDayDone(int id, boolean isDone, int progress) throws Throwable {
		// Also resets mod_up_id so the change is uploaded; the plan's done_count and is_done are
		// not updated here, which is recalculateReadingPlanDone's job.
		execSQL("UPDATE readingplan_day SET is_done=?, progress=?, mod_up_id=0 WHERE id=?",
				new Object[] {toDbFlag(isDone), progress, id});
	}

	/**
	 * Counts the days and the days done, and sets the plan done when every day is done.
	 */
	public void recalculateReadingPlanDone(int readingPlanId) throws Throwable {
		// Both counts are taken from the days table now, not from the stored counts, so they fix
		// any drift in readingplan.
		int detailCount = queryInteger("SELECT count(*) FROM readingplan_day WHERE readingplan_id=?",
				new Object[] {readingPlanId}).intValue();
		int doneCount = queryInteger("SELECT count(*) FROM readingplan_day WHERE readingplan_id=? AND is_done='Y'",
				new Object[] {readingPlanId}).intValue();
		// The detailCount > 0 test keeps an empty plan from being done: 0 days and 0 done gives
		// "N", while 3 days with 3 done gives "Y" and 3 with 2 done gives "N".
		String isDone = toDbFlag(detailCount > 0 && doneCount == detailCount);
		execSQL("UPDATE readingplan SET is_done=?, done_count=?, detail_count=?, mod_up_id=0 WHERE id=?",
				new Object[] {isDone, doneCount, detailCount, readingPlanId});
	}

	public void deleteReadingPlan(int id, boolean isSyncDeleted) throws Throwable {
		// isSyncDeleted is passed on to deleteId from MyDbSQL.
		deleteId("readingplan", id, isSyncDeleted);
	}

	public void deleteReadingPlanDays(int readingPlanId, boolean isSyncDeleted) throws Throwable {
		// Deletes every day of the plan through deleteIds on the readingplan_id column.
		deleteIds("readingplan_day", "readingplan_id", readingPlanId, isSyncDeleted);
	}

	public void deleteReadingPlanDay(int id, boolean isSyncDeleted) throws Throwable {
		deleteId("readingplan_day", id, isSyncDeleted);
	}

	// ------------------------------------------------------------------ language learning

	public MyDataStore getLanguageLearnings() throws Throwable {
		return getLanguageLearnings(0, null);
	}

	/**
	 * Columns id, name, lang_source, lang_dest, book, modify_date.
	 */
	public MyDataStore getLanguageLearnings(int id, String name) throws Throwable {
		if ("".equals(name)) name = null;
		return query("SELECT id, name, lang_source, lang_dest, book, modify_date FROM languagelearning"
				+ " WHERE (?<=0 OR id=?) AND (? IS NULL OR name=?) ORDER BY id",
				new MyVector().addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(1).addAgain(3),
				new Object[] {id, id, name, name});
	}

	public int getLanguageLearningId(int book) throws Throwable {
		// The book number is bound as the value; the first group for that book by id is returned,
		// or -1.
		return getIdBy("languagelearning", "book", book);
	}

	public int setLanguageLearning(int id, String name, String langSource, String langDest, int book, Date modifyDate)
			throws Throwable {
		return setRow("languagelearning", id, new String[] {"name", "lang_source", "lang_dest", "book", "modify_date"},
				new Object[] {name, langSource, langDest, book, toDbDate(modifyDate)});
	}

	/**
	 * Columns id, languagelearning_id, bible_type, book, chapter, verse, word_source, word_dest,
	 * text_source, text_dest, displayed, modify_date, known_datetime: the words not yet known
	 * (isUnknown) and the known ones (isKnown), as getLanguageLearning_detailCount counts them.
	 */
	public MyDataStore getLanguageLearning_details(int id, int languageLearningId, boolean isUnknown,
			boolean isKnown) throws Throwable {
		// The two booleans become 1 or 0 and select by known_datetime: isUnknown true and isKnown
		// false gives the rows with NULL known_datetime, both true gives every row, and both false
		// gives no row.
		return query("SELECT id, languagelearning_id, bible_type, book, chapter, verse, word_source, word_dest,"
				+ " text_source, text_dest, displayed, modify_date, known_datetime FROM languagelearning_detail"
				+ " WHERE (?<=0 OR id=?) AND (?<=0 OR languagelearning_id=?)"
				+ " AND ((?=1 AND known_datetime IS NULL) OR (?=1 AND known_datetime IS NOT NULL)) ORDER BY id",
				new MyVector().addAgain(1).addAgain(1).addAgain(3).addAgain(1).addAgain(1).addAgain(1).addAgain(3)
						.addAgain(3).addAgain(3).addAgain(3).addAgain(1).addAgain(3).addAgain(3),
				new Object[] {id, id, languageLearningId, languageLearningId, isUnknown ? 1 : 0, isKnown ? 1 : 0});
	}

	/**
	 * Counts the words not yet known (isUnknown) and the known ones (isKnown) of a group.
	 */
	public int getLanguageLearning_detailCount(int languageLearningId, boolean isUnknown, boolean isKnown)
			throws Throwable {
		// Same known/unknown test as getLanguageLearning_details but for one group only;
		// languageLearningId has no wildcard here, so 0 counts only rows with group 0.
		return queryInteger("SELECT count(*) FROM languagelearning_detail WHERE languagelearning_id=?"
				+ " AND ((?=1 AND known_datetime IS NULL) OR (?=1 AND known_datetime IS NOT NULL))",
				new Object[] {languageLearningId, isUnknown ? 1 : 0, isKnown ? 1 : 0}).intValue();
	}

	public int setLanguageLearning_detail(int id, int languageLearningId, String bibleType, int book, int chapter,
			int verse, String wordSource, String wordDest, String textSource, String textDest, int displayed,
			Date modifyDate, Date knownDatetime) throws Throwable {
		return setRow("languagelearning_detail", id,
				new String[] {"languagelearning_id", "bible_type", "book", "chapter", "verse", "word_source",
						"word_dest", "text_source", "text_dest", "displayed", "modify_date", "known_datetime"},
				new Object[] {languageLearningId, bibleType, book, chapter, verse, wordSource, wordDest, textSource,
						textDest, displayed, toDbDate(modifyDate), toDbDate(knownDatetime)});
	}

	/**
	 * A null date marks the word unknown again.
	 */
	public void setLanguageLearningKnow(int id, Date knownDatetime) throws Throwable {
		execSQL("UPDATE languagelearning_detail SET known_datetime=? WHERE id=?",
				new Object[] {toDbDate(knownDatetime), id});
	}

	public void addToLanguageLearningDisplayed(int id) throws Throwable {
		// ifnull starts a missing count at 0, so NULL becomes 1 and 4 becomes 5.
		execSQL("UPDATE languagelearning_detail SET displayed=ifnull(displayed, 0)+1 WHERE id=?", new Object[] {id});
	}

	// ------------------------------------------------------------------ audio Bibles

	public MyDataStore getAudioBibles() throws Throwable {
		return getAudioBibles(0);
	}

	/**
	 * Columns id, name, bible_type, directory, audio_type, verse_by_verse.
	 */
	public MyDataStore getAudioBibles(int id) throws Throwable {
		// Sorted by name, with id as tie-breaker for equal names.
		return query("SELECT id, name, bible_type, directory, audio_type, verse_by_verse FROM audiobible"
				+ " WHERE (?<=0 OR id=?) ORDER BY name, id",
				new MyVector().addAgain(1).addAgain(3).addAgain(3).addAgain(3).addAgain(3).addAgain(1),
				new Object[] {id, id});
	}

	/**
	 * audioType null means one file per chapter, otherwise the code of an .audio module.
	 */
	public int setAudioBible(int id, String name, String bibleType, String directory, String audioType,
			int verseByVerse) throws Throwable {
		return setRow("audiobible", id,
				new String[] {"name", "bible_type", "directory", "audio_type", "verse_by_verse"},
				new Object[] {name, bibleType, directory, audioType, verseByVerse});
	}

	public int setAudioBibleDetail(int audioBibleId, int id, int book, int chapter, String filename) throws Throwable {
		// The audio Bible id comes before the row id in the parameters, unlike setRow's own order.
		return setRow("audiobible_detail", id, new String[] {"audiobible_id", "book", "chapter", "filename"},
				new Object[] {audioBibleId, book, chapter, filename});
	}

	public void deleteAudioBibleDetails(int audioBibleId) throws Throwable {
		// Removes every file row of one audio Bible.
		execSQL("DELETE FROM audiobible_detail WHERE audiobible_id=?", new Object[] {audioBibleId});
	}

	public void deleteAudioBible(int id) throws Throwable {
		// Removes only the audiobible row; its file rows are removed by deleteAudioBibleDetails.
		execSQL("DELETE FROM audiobible WHERE id=?", new Object[] {id});
	}
}
