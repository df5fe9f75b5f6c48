/*
 * Builds the fixed list of MySyncTable entries that sync works over, grouped by source: notes,
 * commentary, bookmarks, highlights and reading plans. addMySysData adds nothing. The
 * constructor's call order fixes the order of syncTableV, and every loop here follows that order.
 * getTableDbs collects the databases, fixItemInconsistency deletes orphaned item rows once,
 * renumberTableID moves a row to a new ID together with its references inside a transaction, and
 * deleteLocalData empties every listed table.
 */
package com.zalmelin.sync;

import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MySyncTables {
 MyVector syncTableV;

	public MySyncTables() throws Throwable {
    syncTableV = new MyVector();
    addMyNote();
	 	addMyCommentary();
	 	addMyBookmark();
	 	addMyHighlight();
	 	addMyPlan();
	 	addMySysData();
	}
	
	public void addMyNote() throws Throwable {
		// The same table definitions are reused against different databases. Each source gets its
		// own short-name prefix (NOTE_, CMT_, BM_, HL_, PL_) so the entries stay distinct.
		MyDictDbSQL db = (MyDictDbSQL) MyDbUtil.getDictDb("MyNote");
		MySyncTable st;
		st = new MySyncTable(db, "NOTE_I", MySysDataDbSQL.getItemTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "NOTE_F", MySysDataDbSQL.getFileTable());
		st.needNewID = true;
		syncTableV.add(st);
		// NOTE_IC leaves needNewID false, as do CMT_C and CMT_IC. Every other entry sets it true.
		st = new MySyncTable(db, "NOTE_IC", MySysDataDbSQL.getItemContentTable());
		syncTableV.add(st);
		st = new MySyncTable(db, "NOTE_IP", MySysDataDbSQL.getItemPropertyTypeTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "NOTE_P", MySysDataDbSQL.getPropertyTypeTable());
		st.needNewID = true;
		syncTableV.add(st);
	}

	public void addMyCommentary() throws Throwable {
		MyDictDbSQL db = (MyDictDbSQL) MyDbUtil.getDictDb("MyCommentary");
		MySyncTable st;
		st = new MySyncTable(db, "CMT_C", MySysDataDbSQL.getCommentaryTable());
		syncTableV.add(st);
		st = new MySyncTable(db, "CMT_I", MySysDataDbSQL.getItemTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "CMT_F", MySysDataDbSQL.getFileTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "CMT_IC", MySysDataDbSQL.getItemContentTable());
		syncTableV.add(st);
		st = new MySyncTable(db, "CMT_IP", MySysDataDbSQL.getItemPropertyTypeTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "CMT_P", MySysDataDbSQL.getPropertyTypeTable());
		st.needNewID = true;
		syncTableV.add(st);
	}

	public void addMyBookmark() throws Throwable {
		// The bookmark and highlight databases come from MyHighlight, not from MyDbUtil.getDictDb.
		MyDictDbSQL db = MyHighlight.getBookmarkDb();
		MySyncTable st;
		st = new MySyncTable(db, "BM_I", MySysDataDbSQL.getItemTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "BM_IV", MySysDataDbSQL.getItemVerseTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "BM_IP", MySysDataDbSQL.getItemPropertyTypeTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "BM_P", MySysDataDbSQL.getPropertyTypeTable());
		st.needNewID = true;
		syncTableV.add(st);
	}
	
	public void addMyHighlight() throws Throwable {
		MyDictDbSQL db = MyHighlight.getHighlightDb();
		MySyncTable st;
		st = new MySyncTable(db, "HL_I", MySysDataDbSQL.getItemTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "HL_IH", MySysDataDbSQL.getItemHighlightTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "HL_M", MySysDataDbSQL.getModuleTable());
		st.needNewID = true;
		syncTableV.add(st);
	}

	void addMyPlan() throws Throwable {
		MySysDataDbSQL db = AppUtil.getSysDataDb();
		MySyncTable st;
		st = new MySyncTable(db, "PL_P", MySysDataDbSQL.getReadingPlanTable());
		st.needNewID = true;
		syncTableV.add(st);
		st = new MySyncTable(db, "PL_D", MySysDataDbSQL.getReadingPlanDayTable());
		st.needNewID = true;
		syncTableV.add(st);
	}

	public void addMySysData() throws Throwable {
	}

	/**
	 * Adds st.db for each entry through addUnique, in syncTableV order.
	 */
	public MyVector getTableDbs() {
		MyVector rV = new MyVector();
		for (int i=0; i<syncTableV.size(); i++) {
			MySyncTable st = (MySyncTable)syncTableV.get(i);
			rV.addUnique(st.db);
		}
		return rV;
	}
	
	// One-time cleanup of rows that reference missing items
	public void fixItemInconsistency() throws Throwable {
		// The "Y" flag makes the cleanup run only once. It is set only after all loops finish, so
		// a throw part way leaves it "N" and the whole cleanup runs again next time.
		String dbInfoProp = AppUtil.getSysDataDb().getProperty("SYNC_WAS_FIXITEMINCONSISTENCY2", "N");
		if ("Y".equals(dbInfoProp)) 
			return;

		for (int i=0; i<syncTableV.size(); i++) {
			MySyncTable st = (MySyncTable)syncTableV.get(i);
			// Only the NOTE_IC and CMT_IC entries trigger work, once each for the note and
			// commentary databases. Both check item_content and item_property, and the commentary
			// database also checks commentary.
			if ("NOTE_IC".equals(st.short_table_name) || "CMT_IC".equals(st.short_table_name)) {
				MyVector typeVector = new MyVector();
				typeVector.addAgain(1);
				MyDataStore ds = (MyDataStore) st.db.query("SELECT item_id FROM item_content "+
										 " WHERE item_id not in (SELECT id FROM item)", typeVector);
				// Orphans are deleted only when fewer than 10 are found. With 10 or more nothing
				// is deleted for that query, yet the flag is still set at the end.
				if (ds.getRowCount() < 10) {
					for (int d=0; d<ds.getRowCount(); d++) {
						int item_id = ds.getIntegerValueAt(d, "item_id");
						st.db.deleteItemContent(item_id, item_id != 0);
					}
				}

				typeVector = new MyVector();
				typeVector.addAgain(1);
				ds = (MyDataStore) st.db.query("SELECT id FROM item_property "+
										 " WHERE item_id not in (SELECT id FROM item)", typeVector);
				if (ds.getRowCount() < 10) {
					for (int d=0; d<ds.getRowCount(); d++) {
						int id = ds.getIntegerValueAt(d, "id");
						st.db.deleteItemPropertyId(id, id != 0);
					}
				}

				if ("CMT_IC".equals(st.short_table_name)) {
					typeVector = new MyVector();
					typeVector.addAgain(1);
					ds = (MyDataStore) st.db.query("SELECT item_id FROM commentary "+
											 " WHERE item_id not in (SELECT id FROM item)", typeVector);
					if (ds.getRowCount() < 10) {
						for (int d=0; d<ds.getRowCount(); d++) {
							int item_id = ds.getIntegerValueAt(d, "item_id");
							st.db.deleteCommentary(item_id, item_id != 0);
						}
					}
				}
			}
		}
		
		AppUtil.getSysDataDb().setProperty("SYNC_WAS_FIXITEMINCONSISTENCY2", "Y"); 
	}

	// Changes a row's ID and updates every reference to it
	public static void renumberTableID(MySyncTable st, long servID, long devID) throws Throwable {
		String idColumn = (String)st.uniqueColumnV.get(0);
		try {
			st.db.beginTransaction();
			// This also sets mod_up_id to 0. For example, with table item, servID 15 and devID 42,
			// row 15 becomes 42, and every commentary, item_content, item_highlight, item_property
			// and item_verse row with item_id 15 moves to 42.
			String sql = "UPDATE " + st.table + " SET "+ idColumn+"="+devID + ", mod_up_id = 0 WHERE " + idColumn + "=" + servID; 
			st.db.execSQL(sql);
			if ("item".equals(st.table)) {
				sql = "UPDATE commentary SET item_id="+devID + ", mod_up_id = 0  WHERE item_id=" + servID; 
				st.db.execSQL(sql);
				sql = "UPDATE item_content SET item_id="+devID + ", mod_up_id = 0 WHERE item_id=" + servID; 
				st.db.execSQL(sql);
				sql = "UPDATE item_highlight SET item_id="+devID + ", mod_up_id = 0 WHERE item_id=" + servID; 
				st.db.execSQL(sql);
				sql = "UPDATE item_property SET item_id="+devID + ", mod_up_id = 0 WHERE item_id=" + servID; 
				st.db.execSQL(sql);
				sql = "UPDATE item_verse SET item_id="+devID + ", mod_up_id = 0 WHERE item_id=" + servID; 
				st.db.execSQL(sql);
			} else if ("module".equals(st.table)) {
				sql = "UPDATE item_highlight SET module_id="+devID + ", mod_up_id = 0 WHERE module_id=" + servID; 
				st.db.execSQL(sql);
				sql = "UPDATE item_verse SET module_id="+devID + ", mod_up_id = 0 WHERE module_id=" + servID; 
				st.db.execSQL(sql);
			} else if ("property".equals(st.table)) {
				sql = "UPDATE item_property SET property_id="+devID + ", mod_up_id = 0 WHERE property_id=" + servID; 
				st.db.execSQL(sql);
			} else if ("file".equals(st.table)) {
				String servStr = "\"myfile://"+servID+"\"";
				sql = "SELECT id, data FROM item_content WHERE data like '%"+ servStr +"%'"; 
				MyVector typeV = new MyVector();
				typeV.addAgain(1);
				typeV.addAgain(3);
				MyDataStore ds = st.db.query(sql, typeV);
				if (ds != null && ds.getRowCount() > 0) {
					for (int i=0; i<ds.getRowCount(); i++) {
						int item_content_id = ds.getIntegerValueAt(i, 0);
						String newContent = MyUtil.replaceAll(ds.getStringValueAt(i, 1), servStr, 
																									    "\"myfile://"+devID+"\"");
						// These rows are rewritten through setItemContent rather than by an UPDATE
						// that sets mod_up_id.
						st.db.setItemContent(item_content_id, newContent);
					}
				}
			} else if ("readingplan".equals(st.table)) {
				sql = "UPDATE readingplan_day SET readingplan_id="+devID + ", mod_up_id = 0 WHERE readingplan_id=" + servID; 
				st.db.execSQL(sql);
			}
			st.db.commitTransaction();
		} catch (Throwable t) {
			// A failure in any step rolls back every update, including the renumbered row, and
			// then rethrows the original Throwable.
			st.db.rollbackTransaction();
			throw t;
		}
	}

	/**
	 * Empties each listed table in its own database. "DELETE FROM sync_deleted" runs once per
	 * entry against that entry's database, so a database shared by several entries has it cleared
	 * more than once.
	 */
	public void deleteLocalData(boolean isRefreshPanels) throws Throwable {
		for (int i=0; i<syncTableV.size(); i++) {
			MySyncTable st = (MySyncTable)syncTableV.get(i);
			String sql = "DELETE FROM "+ st.table;
			st.db.execSQL(sql);
			sql = "DELETE FROM sync_deleted"; 
			st.db.execSQL(sql);
		}
		// DEV_UP_ID is reset to "0" only when its stored value parses to more than 0.
		if (MyUtil.stringToLong(AppUtil.getSysDataDb().getProperty("DEV_UP_ID", "0")) > 0L) {
			AppUtil.getSysDataDb().setProperty("DEV_UP_ID", "0"); 
		}
		if (isRefreshPanels) {
  		// The panel refresh is queued through MyUtil.post instead of running inline, and any error
  		// it throws is shown with msgError.
  		MyUtil.post(() -> {
  			try {
  				AppUIUtil.refreshPanels(true);
  			} catch (Throwable t) {
  				MyUtil.msgError(t);
  			}
  		});
		}
	}

}
