/*
 * Synchronizes a list of local database tables with a web server through HTTP GET requests, in a
 * fixed sequence of phases inside sync(boolean): a CONNECT handshake, optional re-marking of rows,
 * server id reservation for locally created rows, upload of locally deleted keys, upload of
 * changed rows, and a paged download whose rows are applied as INSERT, UPDATE or DELETE. Every
 * server reply is passed to importXML, which resets and refills the import_* fields and the error
 * list, so sync must read those fields right after each call before the next reply overwrites
 * them. Device identity and progress counters persist between runs as properties of the system
 * database. Local writes run inside blocks synchronized on the "syncVar" string literal.
 */
package com.zalmelin.sync;

import com.zalmelin.db.MyDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.reg.MyRegCodeLoginDialog;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyHashSet;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class MySync {
	/**
	 * Prefix of every request URL; each request appends index.php and an operation parameter
	 * (CONNECT, PREPARE_UPLOAD_RESERVE, DELETE_UPLOAD, UPLOAD or DOWNLOAD).
	 */
	public static final String webUrlStr = "http://www.sync-host.example/";

	/**
	 * MySyncTable entries; every phase walks them in this order, and the upload phase treats the
	 * last entry's last row as the point to send the final batch.
	 */
	MyVector syncTableV;
	/**
	 * May be null; every progress message is guarded by a null check, so sync also runs without a
	 * listener.
	 */
	private MyStopInterface stopInterface;

	/**
	 * Starts from the DEV_ID property and is replaced by the dev_id of the CONNECT reply; it is
	 * written into mod_dev_id of rows this device owns.
	 */
	private int dev_id = 0;
	/**
	 * Snapshot of DEV_ID at construction; 0 means the device had no id before this run, which,
	 * when the server reports rows, makes sync stop and ask the user about deletion.
	 */
	private int old_dev_id = 0;
	/**
	 * Rows whose mod_up_id is at least dev_up_id + 1 are uploaded; at the end of a full run it
	 * becomes server_up_id, so the next run sends only newer changes.
	 */
	private long dev_up_id = 0; // the dev_up_id successfully uploaded
	
	/**
	 * Stamped into mod_up_id of pending rows and sent, together with server_up_id_random, with
	 * every request after CONNECT.
	 */
	private long server_up_id = 0; // the server_up_id of this upload
	private String server_up_id_random;
	
	/**
	 * A mod_up_id of 0 marks a row as changed but not yet stamped; the stamping step gives such
	 * rows the current server_up_id.
	 */
	public static final long MOD_UP_ID_NEEDTOSEND = 0L;
	public static final long MOD_UP_ID_DONOTSEND = -100L;
	public static final long MOD_UP_ID_TEMPRESERVED = -2L;
	/**
	 * When the stored DEV_UP_ID equals this value, sync empties sync_deleted and skips the row
	 * upload, so the device only receives data.
	 */
	public static final long DEV_UP_ID_RESTORE_WITH_NO_UPLOAD_FULL_DOWNLOAD = -2L;
	public static final long DEV_UP_ID_RESTORE_WITH_DELETE_SYNC = -3L;
	/**
	 * Credentials read from system properties in the constructor; an empty email stops sync before
	 * any request is sent.
	 */
	private String email;
	private String pwbc;
	/**
	 * Sent with CONNECT and replaced, then persisted, when the reply carries a non-empty
	 * email_random.
	 */
	private String email_random;
	
	/**
	 * Replaced by a fresh vector at the start of each importXML, so isError reflects only the most
	 * recent reply.
	 */
	private MyVector errorV = new MyVector(1);
	
	// values for import in progress
		private int import_dev_id = 0;
		/**
		 * Every import_* field is reset by importXML before parsing, so it holds only what the
		 * latest reply contained; 0, empty or false means the tag was absent.
		 */
		private long import_dev_up_id = 0;
		private int import_reg_email_id = 0;
		private String import_email_random;
		private long import_server_up_id = 0;
		private String import_server_up_id_random;
		private boolean import_full_upload = false;
		/**
		 * While true after a DOWNLOAD reply, the download do-while loop requests the next page.
		 */
		private boolean import_mustcontinue = false; // server asked for other download;
		/**
		 * Bounds of the key range the server reserved; the ascending row r of local-only rows is
		 * renumbered to import_reserve_from + r.
		 */
		private long import_reserve_from = 0L;
		private long import_reserve_to = 0L;
		/**
		 * Rows decoded from xml_data elements, in reply order; the download loop applies them in
		 * that order.
		 */
		private MyVector importRowV;
		/**
		 * Maps a short table name to the Integer row count the server reported; sync sums the
		 * values to decide whether to ask about deletion.
		 */
		private MyHashMap import_tablecountMap;
		private boolean import_ask_for_delete = false;

	/**
	 * Reads credentials and counters from system properties; missing USEREMAIL or USERPWBC end up
	 * as empty strings, while EMAIL_RANDOM has no default and can stay null.
	 */
	public MySync(MyVector syncTableV, MyStopInterface stopInterface) throws Throwable {
		this.syncTableV = syncTableV;
		this.stopInterface = stopInterface;
		this.email = AppUtil.getSysDataDb().getProperty("USEREMAIL");
		if (this.email == null) {
			this.email = AppUtil.getSysDataDb().getProperty("USEREMAIL");
		}
		if (this.email == null) {
			this.email = "";
		}
		this.pwbc = AppUtil.getSysDataDb().getProperty("USERPWBC");
		if (this.pwbc == null) {
			this.pwbc = AppUtil.getSysDataDb().getProperty("USERPWBC");
		}
		if (this.pwbc == null) {
			this.pwbc = "";
		}
		this.email_random = AppUtil.getSysDataDb().getProperty("EMAIL_RANDOM");
		
		// DEV_ID and DEV_UP_ID default to "0"; old_dev_id keeps the starting value for the
		// ask-for-delete decision later in sync.
		this.dev_id = MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty("DEV_ID", "0"));
		this.old_dev_id = this.dev_id;
		this.dev_up_id = MyUtil.stringToLong(AppUtil.getSysDataDb().getProperty("DEV_UP_ID", "0"));
	}
	/**
	 * Normal run: the server decides whether a full upload is needed.
	 */
	public void sync() throws Throwable {
		this.sync(false);
	}
	/**
	 * Runs all phases in order and stops at the first failure, reporting it through
	 * MyUtil.msgError and returning rather than throwing; only exceptions from database or network
	 * calls outside the guarded blocks propagate. The true flag adds full_upload=Y to CONNECT and
	 * disables the re-upload branch, so the recursive call it triggers cannot recurse again.
	 */
	public void sync(boolean isForcedFullUpload) throws Throwable {
		if (MyUtil.isEmpty(email)) {
			MyUtil.msgError(MyUtil.translate("Synchronization"), MyUtil.translate("You must fill in the e-mail field."));
			return;
		}

		String host1, host2, computer;

		// let's create the table-list and the connect call.
		
		host1 = MyUtil.getHostName();
		host2 = MyUtil.getHostName2();
		computer = MyUtil.getComputerName();

		if (this.stopInterface != null) {
			this.stopInterface.displayMessage("Sync", "CONNECT", MyUtil.translate("E-mail") + ": " + this.email, null);
		}
		// Joins the short names with "|" in list order, e.g. tables a, b and c give "a|b|c"; the
		// separator is added only before the second and later names.
		String all_short_table_names = "";
		for (int i = 0; i < this.syncTableV.size(); i++) {
			MySyncTable syncTable = (MySyncTable) this.syncTableV.get(i);
			if (!"".equals(all_short_table_names)) {
				all_short_table_names += "|";
			}
			all_short_table_names += syncTable.short_table_name;
		}
		StringBuilder sb = new StringBuilder(500);
		// The CONNECT reply is expected to supply dev_id, dev_up_id, reg_email_id, server_up_id,
		// server_up_id_random and possibly full_upload, ask_for_delete and tablecount entries.
		sb.append(webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgsync&operation=CONNECT");
		sb.append("&email=" + MyUtil.getURLEncoded(this.email));
		sb.append("&pwbc=" + MyUtil.getURLEncoded(this.pwbc));
		sb.append("&email_random=" + MyUtil.getURLEncoded(this.email_random));
		sb.append("&all_short_table_names=" + MyUtil.getURLEncoded(all_short_table_names));
		sb.append("&dev_id=" + this.dev_id);
		sb.append("&dev_up_id=" + this.dev_up_id);
		sb.append("&host1=" + MyUtil.getURLEncoded(host1));
		sb.append("&host2=" + MyUtil.getURLEncoded(host2));
		sb.append("&language=" + MyUtil.getURLEncoded(MyLanguageUtil.getCurLanguageCode()));
		sb.append("&hostlanguage=" + MyUtil.getURLEncoded(MyLanguageUtil.getLocaleLanguage()));
		sb.append("&platform=" + MyUtil.getURLEncoded(getPlatformStr()));
		sb.append("&programversion=" + MyUtil.getURLEncoded("10.2.0"));
		sb.append("&programtype=" + MyUtil.getURLEncoded(AppUtil.getProgramType()));
		sb.append("&computer=" + MyUtil.getURLEncoded(computer));
		sb.append("&dbstruversion=" + MyUtil.getURLEncoded(AppUtil.getSysDataDb().getDefStruVersion()));
		if (isForcedFullUpload) {
			sb.append("&full_upload=Y");
		}
		
		String s = MyUtil.getHttpUrlData(sb.toString());
		this.importXML(s);
		
		// A reply error containing "Incorrect password" opens the login dialog through MyUtil.post
		// instead of an error message; any other error is shown as text; both end the run.
		if (this.isError()) {
			String errors = this.getErrors();
			if (errors.indexOf("Incorrect password") != -1) {
				MyUtil.post(() -> {
					try {
						MyRegCodeLoginDialog rcl = new MyRegCodeLoginDialog(MyUtil.curContext, null);
						rcl.show();
					}catch (Throwable e) {
						MyUtil.msgError(MyUtil.translate("Synchronization"), e);
					}
				});
				return;
			}
			MyUtil.msgError(MyUtil.translate("Synchronization"), this.getErrors());
			return;
		}
		
		// check for forced download
		if (this.dev_up_id == DEV_UP_ID_RESTORE_WITH_NO_UPLOAD_FULL_DOWNLOAD) {
			if (this.import_dev_id != 0) {
				if (this.dev_id != this.import_dev_id) {
					this.dev_id = this.import_dev_id;
				}
			}
			// String literals are interned, so every block synchronized on "syncVar" in the JVM
			// shares one lock, including those in other classes using the same literal.
			synchronized ("syncVar") {
				for (int i = 0; i < this.syncTableV.size(); i++) {
					MySyncTable syncTable = (MySyncTable) this.syncTableV.get(i);
					//delete sync_deleted table 
					syncTable.db.execSQL("DELETE FROM sync_deleted");
								
					String sql = "UPDATE " + syncTable.table + " SET mod_dev_id = " + this.dev_id + " WHERE mod_dev_id = 0";
					if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;
					syncTable.db.execSQL(sql);
				}
			}
		}
		
		// The server demands a full re-upload: every row not owned by this device is reassigned to
		// dev_id, then sync(true) restarts from CONNECT. dev_id here is still the stored value,
		// because the reply's dev_id is applied only further down.
		if (!isForcedFullUpload && this.import_full_upload) {
			// we must reupload all
			if (this.dev_up_id > 0) {
				this.dev_up_id = 0;
				AppUtil.getSysDataDb().setProperty("DEV_UP_ID", "" + this.dev_up_id);
			}
			synchronized ("syncVar") {
				try {
					for (int i = 0; i < this.syncTableV.size(); i++) {
						MySyncTable syncTable = (MySyncTable) this.syncTableV.get(i);
						String sql = "UPDATE "+syncTable.table+" SET mod_dev_id = "+this.dev_id+" WHERE mod_dev_id <> "+this.dev_id;
						if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;
						syncTable.db.execSQL(sql);
					}
				}
				catch(Throwable t) {
					MyUtil.msgError(MyUtil.translate("Synchronization"), t);
					return;
				}
			}
			this.sync(true);
			return;
		}
		
		// These checks run only after the reply had no error element; a reply lacking any of these
		// values ends the run before anything is changed.
		if (this.import_dev_id <= 0) {
			MyUtil.msgError(MyUtil.translate("Synchronization"), "ERROR: imported dev_id can not be 0");
			return;
		}
		if (this.import_reg_email_id == 0) {
			MyUtil.msgError(MyUtil.translate("Synchronization"), "ERROR: imported reg_email_id can not be 0");
			return;
		}
		if (this.import_server_up_id <= 0) {
			MyUtil.msgError(MyUtil.translate("Synchronization"), "ERROR: imported server_up_id can not be 0");
			return;
		}
		// Adopts the server's identity and counters; a zero value means the tag was missing and
		// keeps the local value. DEV_ID and DEV_UP_ID are persisted only in the finally block of
		// the stamping step.
		if (this.import_dev_id != 0) {
			if (this.dev_id != this.import_dev_id) {
				this.dev_id = this.import_dev_id;
			}
		}
		if (this.import_dev_up_id != 0) {
			if (this.dev_up_id != this.import_dev_up_id) {
				this.dev_up_id = this.import_dev_up_id;
			}
		}
		if (this.import_reg_email_id != 0L) {
			AppUtil.getSysDataDb().setProperty("REG_EMAIL_ID", ""+this.import_reg_email_id);
		}
		if (this.import_server_up_id != 0) {
			this.server_up_id = this.import_server_up_id;
		}
		if (!MyUtil.isEmpty(this.import_server_up_id_random)) {
			this.server_up_id_random = this.import_server_up_id_random;
		}
		if (!MyUtil.isEmpty(this.import_email_random)) { 
			this.email_random = this.import_email_random;
			AppUtil.getSysDataDb().setProperty("EMAIL_RANDOM", "" + this.email_random);
		}

		// Maybe we offer import-delete-sync items to the user
		String syncState = AppUtil.getSysDataDb().getProperty("SYNC_ASK_FOR_DELETE", "");
		if ("ASK".equals(syncState) || "".equals(syncState)) {
			int item_to_import = 0;
			if ("ASK".equals(syncState)) {
				this.import_ask_for_delete = true;
			}
			else {
				// count total rows to import
				for (Map.Entry me : (Set<Map.Entry>) this.import_tablecountMap.entrySet()) {
					int rowcount = (Integer) me.getValue();
					item_to_import += rowcount;
				}
			}
			// Counts every local row per table, without plusWhere, for the dialog to show next to
			// the server counts.
			MyHashMap localTablesCount = getLocalTablesCount();
			if (this.import_ask_for_delete || (this.old_dev_id == 0 && item_to_import > 0)) {
				AppUtil.getSysDataDb().setProperty("SYNC_ASK_FOR_DELETE", "ASK");
				MySyncDisplayThread.showSyncAskForDelete(this.import_tablecountMap, localTablesCount);
				return;
			}
		}
		// Reached only when no question was needed, so the marker is cleared and later runs
		// evaluate the counts afresh.
		AppUtil.getSysDataDb().setProperty("SYNC_ASK_FOR_DELETE", "");

		
		// let's reserve ids for the server on the local database
		for (int i = 0; i < this.syncTableV.size(); i++) {
			MySyncTable syncTable = (MySyncTable) this.syncTableV.get(i);
			if (syncTable.needNewID == false) continue;
			if (syncTable.uniqueColumnV.size() != 1) {
				MyUtil.msgError(MyUtil.translate("Synchronization"), "Internal ERROR: "+syncTable.table+ " : too many UNIQUE fields!");
				return;
			}
			String uniqueFieldName = (String)syncTable.uniqueColumnV.get(0);
			MyVector reserve_row_Value = new MyVector();
			reserve_row_Value.addAgain(1);
			// Ascending order fixes which new key each row gets, e.g. local keys 5, 7 and 9 with a
			// reserve from 100 become 100, 101 and 102.
			String sql = "SELECT " + uniqueFieldName+" FROM "+syncTable.table + " WHERE mod_dev_id=0 "+" ORDER by "+uniqueFieldName;
			MyDataStore ds2 = syncTable.db.query(sql, reserve_row_Value);
			int reserve_count = 0;
			if (ds2 != null && ds2.getRowCount() > 0) {
				reserve_count = ds2.getRowCount();
			}
			
			if (reserve_count > 0) {
				MyDataStore ds;
				// The highest local-only key and the row count are sent so the server can size the
				// reserved range.
				sql = "SELECT max("+syncTable.uniqueColumnV.get(0)+") FROM "+syncTable.table + " WHERE mod_dev_id=0";
				ds = syncTable.db.query(sql, new MyVector().addAgain(1));
				long table_max_id = 0L;
				if (ds != null && ds.getRowCount() > 0) {
					table_max_id = ds.getLongValueAt(0, 0);
				}
				
				sb.setLength(0);
				sb.append(webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgsync&operation=PREPARE_UPLOAD_RESERVE");
				sb.append("&server_up_id=" + this.server_up_id);
				sb.append("&server_up_id_random=" + MyUtil.getURLEncoded(this.server_up_id_random));
				sb.append("&programtype=" +MyUtil.getURLEncoded(AppUtil.getProgramType()));
				sb.append("&table_max_id=" + table_max_id);
				sb.append("&reserve_count=" + reserve_count);
				sb.append("&short_table_name=" + MyUtil.getURLEncoded(syncTable.short_table_name));
				
				s = MyUtil.getHttpUrlData(sb.toString());
				this.importXML(s);
				if (this.isError()) {
					MyUtil.msgError(MyUtil.translate("Synchronization"), this.getErrors());
					return;
				}
				// A bound of 0 means the reply had no reserve element, so nothing may be
				// renumbered.
				if (this.import_reserve_from == 0) {
					MyUtil.msgError(MyUtil.translate("Synchronization"), "Internal ERROR: import_reserve_from == 0");
					return;
				}
				if (this.import_reserve_to == 0) {
					MyUtil.msgError(MyUtil.translate("Synchronization"), "Internal ERROR: import_reserve_to == 0");
					return;
				}
				
				// reassign local primarykey to real server primary key.
				
				for (int r = ds2.getRowCount() - 1; r >= 0 ; r--) { // reassignment must be: DESC
					long old_primary_Value = ds2.getLongValueAt(r, 0);
					long new_primary_Value = this.import_reserve_from + r;
					if (old_primary_Value != new_primary_Value) {
						MySyncTables.renumberTableID(syncTable, old_primary_Value, new_primary_Value);
					}
				}
				// Marking the renumbered rows with dev_id keeps them from being treated as
				// local-only, and renumbered again, on the next run.
				sql = "UPDATE " + syncTable.table + " SET mod_dev_id = " + this.dev_id + " WHERE mod_dev_id = 0";
				if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;
				syncTable.db.execSQL(sql);
			}
		}
		
		// let's set mod_up_id = server_up_id for all data where it is 0
		int i;
		// Three statements per table: pending rows (mod_up_id 0) get server_up_id and dev_id; rows
		// above server_up_id are lowered to it; any row still without an owner gets dev_id.
		// Example: with server_up_id 57 a row at 0 and a row at 60 both end at 57, so the upload
		// query selects them.
		synchronized ("syncVar") {
			try {
				for (i = 0; i < this.syncTableV.size(); i++) {
					MySyncTable syncTable = (MySyncTable) this.syncTableV.get(i);
					String sql = "UPDATE " + syncTable.table + " SET mod_up_id = " + this.server_up_id + ", mod_dev_id = " + this.dev_id + " WHERE mod_up_id = 0 and mod_up_id <> "+MOD_UP_ID_DONOTSEND;
					if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;
					syncTable.db.execSQL(sql);
					sql = "UPDATE " + syncTable.table + " SET mod_up_id = " + this.server_up_id + " WHERE mod_up_id > " + this.server_up_id;
					if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;
					syncTable.db.execSQL(sql);
					sql = "UPDATE " + syncTable.table + " SET mod_dev_id = " + this.dev_id + " WHERE mod_dev_id = 0";
					if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;
					syncTable.db.execSQL(sql);
				}
			}
			catch(Throwable t) {
				MyUtil.msgError(MyUtil.translate("Synchronization"), t);
				return;
			}
			finally {
				// Runs even when a statement fails and the catch returns, so the ids taken from
				// the CONNECT reply are stored in every case.
				AppUtil.getSysDataDb().setProperty("DEV_ID", "" + this.dev_id);
				AppUtil.getSysDataDb().setProperty("DEV_UP_ID", "" + this.dev_up_id);
			}
		}
		
		// NOW, THE SYNC CALL STEP2, DELETE
		// for ALL TABLES UPLOAD THE LOCALLY DELETED ROWS
		for (i = 0; i < this.syncTableV.size(); i++) {
			MySyncTable syncTable = (MySyncTable) this.syncTableV.get(i);	
			if (!syncTable.canDeleteInLocal) continue;
			MyVector deleteV = new MyVector();
			String sql = "SELECT table_unique_code FROM sync_deleted WHERE table_name=" + MyDbSQL.quote(syncTable.table);
			deleteV.addAgain(3);
			MyDataStore ds3 = syncTable.db.query(sql, deleteV);
			sb = new StringBuilder(500);
			StringBuilder sb2 = new StringBuilder(500);
			StringBuilder sqlSb = new StringBuilder(500);
			MyVector sqlUploadedClearV = new MyVector();
			for (int j = 0; j < ds3.getRowCount(); j++) {
				String uniqueCode = ds3.getStringValueAt(j, 0);
				if (this.stopInterface != null && j == 0) {
					this.stopInterface.displayMessage("Sync", "DELETE", "" + ds3.getRowCount(), null);
				}
				String xmlUniqueCode = uniqueCode;
				// Keys containing any of = < > & quote, apostrophe, CR or LF are wrapped in CDATA
				// so they survive XML parsing on the server.
				if (uniqueCode != null && MyUtil.isContains(uniqueCode, "=<>&\n\r\"'")) {
					xmlUniqueCode = "<![CDATA[" + uniqueCode + "]]>"; 
				}
				sb2.setLength(0);
				sb2.append("<short_table>" + syncTable.short_table_name + "</short_table>");
				sb2.append("<unique>" + xmlUniqueCode + "</unique>");
				sb2 = new StringBuilder(MyUtil.officialStringToBase64(sb2.toString()));
				if (sb.length() != 0) {
					sb.append("|");
				}
				sb.append(sb2);
				
				sqlSb.setLength(0);
				sqlSb.append("DELETE FROM sync_deleted WHERE table_name=" + MyDbSQL.quote(syncTable.table));
				sqlSb.append(" and table_unique_code=" + MyDbSQL.quote(uniqueCode));
				// The matching sync_deleted row is removed only after the server accepted the
				// batch, so on an error the keys stay queued for the next run.
				sqlUploadedClearV.add(sqlSb.toString());

				// The 10000-character limit is checked on the joined entries before the second
				// encoding, which makes the URL longer still.
				if (sb.length() >= 10000) {
					sb = new StringBuilder(MyUtil.officialStringToBase64(sb.toString()));
					sb = MyUtil.replaceAll(sb, "+", ".");
					
					sb2 = new StringBuilder(500);
					sb2.append(webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgsync&operation=DELETE_UPLOAD");
					sb2.append("&server_up_id=" + this.server_up_id);
					sb2.append("&server_up_id_random=" + MyUtil.getURLEncoded(this.server_up_id_random));
					sb2.append("&xml_data=" + MyUtil.getURLEncoded(sb.toString()));
					sb2.append("&programtype=" + MyUtil.getURLEncoded(AppUtil.getProgramType()));
					
					s = MyUtil.getHttpUrlData(sb2.toString(), "UTF-8", null, true);
					this.importXML(s);
					if (this.isError()) {
						MyUtil.msgError(MyUtil.translate("Synchronization"), this.getErrors());
						return;
					}
					
					// Clears only the keys of the batch just accepted; keys of later batches stay
					// recorded until their own request succeeds.
					synchronized ("syncVar") {
						// clear "sql_uploaded" records from table sync_deleted
						for (int m = 0; m < sqlUploadedClearV.size(); m++) {
							sql = (String) sqlUploadedClearV.get(m);
							syncTable.db.execSQL(sql);
						}
					}
					
					sqlUploadedClearV.removeAllElements();
					sb.setLength(0);
				}
			}
			// Sends the remainder that did not reach the batch limit, with the same clearing after
			// success.
			if (sb.length() > 0) {
				sb = new StringBuilder(MyUtil.officialStringToBase64(sb.toString()));
				sb = MyUtil.replaceAll(sb, "+", ".");
				
				sb2 = new StringBuilder(500);
				sb2.append(webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgsync&operation=DELETE_UPLOAD");
				sb2.append("&server_up_id=" + this.server_up_id);
				sb2.append("&server_up_id_random=" + MyUtil.getURLEncoded(this.server_up_id_random));
				sb2.append("&xml_data=" + MyUtil.getURLEncoded(sb.toString()));
				sb2.append("&programtype=" + MyUtil.getURLEncoded(AppUtil.getProgramType()));
				
				s = MyUtil.getHttpUrlData(sb2.toString(), "UTF-8", null, true);
				this.importXML(s);
				if (this.isError()) {
					MyUtil.msgError(MyUtil.translate("Synchronization"), this.getErrors());
					return;
				}

				synchronized ("syncVar") {
					// clear "sql_uploaded" records from table sync_deleted
					for (int m = 0; m < sqlUploadedClearV.size(); m++) {
						sql = (String) sqlUploadedClearV.get(m);
						syncTable.db.execSQL(sql);
					}
				}
				
				sqlUploadedClearV.removeAllElements();
				sb.setLength(0);
			}

		}
		
		// NOW, THE SYNC CALL no. 2, UPLOAD
		if (this.dev_up_id != DEV_UP_ID_RESTORE_WITH_NO_UPLOAD_FULL_DOWNLOAD) {
			sb = new StringBuilder(5000);

			int unprocessedCount = 0;
				for (i = 0; i < this.syncTableV.size(); i++) {
					MySyncTable syncTable = (MySyncTable) this.syncTableV.get(i);
					// One flag per column in columnV telling whether it is a unique column,
					// compared case-insensitively; the flags select which raw values form the
					// row's unique code.
					MyVector isWhereColumnV = new MyVector();
					int j;
					for (j = 0; j < syncTable.columnV.size(); j++) {
						String col1 = (String) syncTable.columnV.get(j);
						boolean isWhere = false;
						int k2;
						for (k2 = 0; k2 < syncTable.uniqueColumnV.size(); k2++) {
							String col2 = (String) syncTable.uniqueColumnV.get(k2);
							if (col1.equalsIgnoreCase(col2)) {
								isWhere = true;
								break;
							}
						}
						isWhereColumnV.add(isWhere);
					}
					String col = "SELECT ";
					for (j = 0; j < syncTable.columnV.size(); j++) {
						if (j != 0) {
							col += ", ";
						}
						col += (String) syncTable.columnV.get(j);
					}
					// Example: dev_up_id 40 and server_up_id 57 select the rows stamped 41 to 57;
					// the stamping step lowered any higher value to 57.
					String sql = col + " FROM " + syncTable.table + " WHERE mod_up_id >= " + (this.dev_up_id + 1L);
					if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;

					MyDataStore up = syncTable.db.query(sql, syncTable.typeV);
					int k = syncTable.columnV.size();

					int rowCounter = 0;
					for (int l = 0; l < (int) up.getRowCount(); l++) {
						unprocessedCount++;
						rowCounter++;
						StringBuilder xmlrow = new StringBuilder(500);
						String UniqueStr = "";
						// Each value is written as an SQL literal, the form getSqlLiteralValue
						// reads back on download: null as null, text quoted by MyDbSQL.quote, byte
						// arrays as x'hex', and other objects through string concatenation. Text
						// with XML-special characters is wrapped in CDATA.
						for (int m = 0; m < k; m++) {
							String fieldname = (String) syncTable.columnV.get(m);
							Object val = up.getValueAt(l, m);
							String value = "" + val;
							boolean isCData = false;
							if (val == null) {
								value = "null";
							} else if (val instanceof String) {
								value = MyDbSQL.quote(value);
								if (val != null && MyUtil.isContains((String)val, "=<>&\n\r\"'")) {
									isCData = true;
								}
							} else if (val instanceof byte[]) {
								value = "x'" + MyUtil.toHexFromBytes((byte[]) val) + "'";
							}
							xmlrow.append("<c n=\"" + fieldname + "\">");
							if (isCData) xmlrow.append("<![CDATA[");
							xmlrow.append(value);
							if (isCData) xmlrow.append("]]>");
							xmlrow.append("</c>\n");
							
							if ((Boolean) isWhereColumnV.get(m)) {
								// unique field -> add it to uniquecode
								if (!"".equals(UniqueStr)) {
									UniqueStr += "|";
								}
								// Raw unique values are joined with "|", e.g. id 7 and code AB
								// give "7|AB"; a null value adds the text "null".
								UniqueStr += val;
							}
						}
						if (UniqueStr != null && MyUtil.isContains(UniqueStr, "=<>&\n\r\"'")) {
							UniqueStr = "<![CDATA[" + UniqueStr + "]]>";
						}
						xmlrow.append("<short_table>" + syncTable.short_table_name + "</short_table>\n");
						xmlrow.append("<unique>" + UniqueStr + "</unique>");
						
						xmlrow = new StringBuilder(MyUtil.officialStringToBase64(xmlrow.toString()));
						
						if (sb.length() != 0) {
							sb.append("|");
						}
						sb.append(xmlrow);
						
						// A batch is sent once it reaches 40000 characters or at the last row of
						// the last table; the block after the loops sends what remains when the
						// last table has no rows.
						if (sb.length() >= 40000 || (i == this.syncTableV.size() - 1 && l == (int) up.getRowCount() - 1)) {
							// xml base64 code, and replace '+' characters
							sb = new StringBuilder(MyUtil.officialStringToBase64(sb.toString()));
							sb = MyUtil.replaceAll(sb, "+", ".");
							
							if (this.stopInterface != null) {
								// The count shown is the position within the current table, not
								// across all tables.
								this.stopInterface.displayMessage("Sync", "UPLOAD", "" + rowCounter + "/" + up.getRowCount(), null);
							}

							StringBuilder sbTemp = new StringBuilder(sb.length() + 100);
							sbTemp.append(webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgsync&operation=UPLOAD");
							sbTemp.append("&server_up_id=" + this.server_up_id);
							sbTemp.append("&server_up_id_random=" + MyUtil.getURLEncoded(this.server_up_id_random));
							sbTemp.append("&xml_data=" + MyUtil.getURLEncoded(sb.toString()));
							sbTemp.append("&programtype=" + MyUtil.getURLEncoded(AppUtil.getProgramType()));
							
							s = MyUtil.getHttpUrlData(sbTemp.toString(), "UTF-8", null, true);
							this.importXML(s);
							if (this.isError()) {
								// dev_up_id is not advanced on a failed upload, so the same rows
								// qualify again on the next run.
								AppUtil.getSysDataDb().setProperty("SYNC_WAS_FIXITEMINCONSISTENCY2", "N");
								MyUtil.msgError(MyUtil.translate("Synchronization"), this.getErrors());
								return;
							}
							sb.setLength(0);
							unprocessedCount = 0;
						}
					}
				}

			// Only reached with data when the last table returned no rows, because otherwise its
			// last row already triggered the send; unprocessedCount then holds the rows added
			// since the previous send.
			if (sb.length() > 0) {
				sb = new StringBuilder(MyUtil.officialStringToBase64(sb.toString()));
				sb = MyUtil.replaceAll(sb, "+", ".");

				if (this.stopInterface != null) {
					this.stopInterface.displayMessage("Sync", "UPLOAD", "" + unprocessedCount, null);
				}

				StringBuilder sbTemp = new StringBuilder(sb.length() + 100);
				sbTemp.append(webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgsync&operation=UPLOAD");
				sbTemp.append("&server_up_id=" + this.server_up_id);
				sbTemp.append("&server_up_id_random=" + MyUtil.getURLEncoded(this.server_up_id_random));
				sbTemp.append("&xml_data=" + MyUtil.getURLEncoded(sb.toString()));
				sbTemp.append("&programtype=" + MyUtil.getURLEncoded(AppUtil.getProgramType()));
				
				s = MyUtil.getHttpUrlData(sbTemp.toString(), "UTF-8", null, true);
				this.importXML(s);
				if (this.isError()) {
					AppUtil.getSysDataDb().setProperty("SYNC_WAS_FIXITEMINCONSISTENCY2", "N");
					MyUtil.msgError(MyUtil.translate("Synchronization"), this.getErrors());
					return;
				}
				sb.setLength(0);
			}
		}
		
		// NOW, THE SYNC CALL no. 3, Download
		String last_short_table_name = "";
		String last_table_unique_code = "";
		
		// Caches the unique-column flags per table name plus column list, so rows with the same
		// columns reuse them.
		MyHashMap isWhereColumnListMap = new MyHashMap();
		// Each table is reported through CHANGEDTABLE only once per run, and only when a listener
		// is present.
		MyHashSet changedTableNameSet = new MyHashSet();
		int downloadCounter = 0;
		do {
			//------------- DOWNLOAD
			StringBuilder sbTemp = new StringBuilder(500);
			sbTemp.append(webUrlStr + "index.php?option=com_mzscontent&tmpl=component&code=prgsync&operation=DOWNLOAD");
			sbTemp.append("&server_up_id=" + this.server_up_id);
			sbTemp.append("&server_up_id_random=" + MyUtil.getURLEncoded(this.server_up_id_random));
			sbTemp.append("&programtype=" + MyUtil.getURLEncoded(AppUtil.getProgramType()));
			if (!"".equals(last_table_unique_code)) {
				sbTemp.append("&last_short_table_name=" + MyUtil.getURLEncoded(last_short_table_name));
				sbTemp.append("&last_table_unique_code=" + MyUtil.getURLEncoded(last_table_unique_code));
			}
			
			s = MyUtil.getHttpUrlData(sbTemp.toString());
			this.importXML(s);
			if (this.isError()) {
				MyUtil.msgError(MyUtil.translate("Synchronization"), this.getErrors());
				return;
			}
			downloadCounter += this.importRowV.size();
			
			// One transaction is kept open per database: switching to a row of another database
			// commits the previous one, and the finally block commits the last one, including on
			// the early returns inside the loop.
			synchronized ("syncVar") {

				MyDbSQL db = null;
				try {
					for (i = 0; i < this.importRowV.size(); i++) {
						if (this.stopInterface != null && i == 0) {
							this.stopInterface.displayMessage("Sync", "DOWNLOAD", "" + downloadCounter, null);
						}
						StringBuilder nvSb = new StringBuilder(50);
						StringBuilder colSb = new StringBuilder(100);
						StringBuilder sqlSb = new StringBuilder(100);
						StringBuilder uniqueSb = new StringBuilder(10);
						StringBuilder whereSb = new StringBuilder(10);
						MyVector nvArgV = new MyVector();
						MyVector sqlArgV = new MyVector();
						MyVector whereArgV = new MyVector();

						ImportRow r = (ImportRow) this.importRowV.get(i);
						
						MySyncTable syncTable = null;
						int k;
						// Case-insensitive linear search by short name; a row naming a table not
						// in the list ends the run.
						for (k = 0; k < this.syncTableV.size(); k++) {
							MySyncTable st = (MySyncTable) this.syncTableV.get(k);
							if (st.short_table_name.equalsIgnoreCase(r.short_table)) {
								syncTable = st;
								break;
							}
						}
						if (syncTable == null) {
							MyUtil.msgError(MyUtil.translate("Synchronization"), "ERROR: missing short_table in imported row");
							return;
						}
						String hash = syncTable.table + "" + r.columnV.toString();
						if (isWhereColumnListMap.containsKey(hash) == false) {
							MyVector isWhereColumnV = new MyVector();
							int m = 0;
							for (m = 0; m < r.columnV.size(); m++) {
								String col1 = (String) r.columnV.get(m);
								boolean isWhere = false;
								int k2;
								for (k2 = 0; k2 < syncTable.uniqueColumnV.size(); k2++) {
									String col2 = (String) syncTable.uniqueColumnV.get(k2);
									if (col1.equalsIgnoreCase(col2)) {
										isWhere = true;
										break;
									}
								}
								isWhereColumnV.add(isWhere);
							}
							isWhereColumnListMap.put(hash, isWhereColumnV);
						}
						if (this.stopInterface != null) {
							if (changedTableNameSet.contains(syncTable.table) == false) {
								changedTableNameSet.add(syncTable.table);
								this.stopInterface.displayMessage("Sync", "CHANGEDTABLE", syncTable.table, syncTable);
							}
						}
						
						MyVector isWhereColumnV = (MyVector) isWhereColumnListMap.get(hash);
						
						if (db != syncTable.db) {
							if (db != null) db.commitTransaction();
							db = syncTable.db;
							db.beginTransaction();
						}
						
						// For each column the downloaded literal is converted to a bind argument
						// and the local column spelling is used. Non-unique columns feed the SET
						// list, all columns feed the INSERT lists when inserting is allowed, and
						// unique columns feed both a literal condition for the must-contains
						// checks and a parameterized WHERE clause.
						for (k = 0; k < r.columnV.size(); k++) {
							String columnname = (String) r.columnV.get(k);
							String value = (String) r.sqlValueV.get(k);
							boolean isUniqueColumn = (Boolean) isWhereColumnV.get(k);
							int m = MyUtil.vectorIndexOfIgnoreCase(syncTable.columnV, columnname);
							if (m == -1) {
								MyUtil.msgError(MyUtil.translate("Synchronization"), "ERROR: unknown column in imported row");
								return;
							}
							columnname = (String) syncTable.columnV.get(m);
							Object arg = getSqlLiteralValue(value);
							
							if (isUniqueColumn == false) {
								if (nvSb.length() != 0) {
									nvSb.append(", ");
								}
								nvSb.append(columnname + "=?");
								nvArgV.add(arg);
							}
							
							if (syncTable.canInsertIntoLocal) {
								if (k != 0) {
									colSb.append(", ");
								}
								colSb.append(columnname);
								if (k != 0) {
									sqlSb.append(", ");
								}
								sqlSb.append("?");
								sqlArgV.add(arg);
							}
							
							if (isUniqueColumn) {
								if (uniqueSb.length() != 0) {
									uniqueSb.append(" and ");
									whereSb.append(" and ");
								}
								// A null unique value becomes "is null" and adds no bind argument,
								// because "= ?" with a null argument matches no row in SQL.
								if ("null".equals(value)) {
									uniqueSb.append(columnname + " is null");
									whereSb.append(columnname + " is null");
								} else {
									// The literal form, e.g. "id=7 and code='AB'", is what
									// localDeleteMustContains and localInsertMustContains are
									// searched in as plain substrings.
									uniqueSb.append(columnname + "=" + value);
									whereSb.append(columnname + "=?");
									whereArgV.add(arg);
								}
							}
						}
						// remember the last downloaded row
						last_short_table_name = r.short_table;
						last_table_unique_code = r.table_unique_code;

						if (r.isDeleted) {
							// Deletes only when the table allows it and either no filter is set or
							// the literal condition contains the filter text, e.g. filter
							// "code='AB'" matches "id=7 and code='AB'".
							if (syncTable.canDeleteInLocal && (MyUtil.isEmpty(syncTable.localDeleteMustContains) || uniqueSb.indexOf(syncTable.localDeleteMustContains) != -1)) {
								String sql = "DELETE FROM " + syncTable.table + " WHERE " + whereSb;
								if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;
								syncTable.db.execSQL(sql, whereArgV.toArray());
							}
						} else {
							String sql;
							MyDataStore ds;
							// The existence check uses the unique columns only; 0 leads to an
							// INSERT when allowed, any other count to an UPDATE of all matching
							// rows.
							sql = "SELECT count(*) FROM " + syncTable.table + " WHERE " + whereSb;
							ds = syncTable.db.query(sql, new MyVector().addAgain(1), whereArgV.toArray());
							int count = 0;
							if (ds != null && ds.getRowCount() > 0) {
								count = ds.getIntegerValueAt(0, 0);
							}
							if (count == 0) {
								if (syncTable.canInsertIntoLocal) {
									boolean isLocalInsertMustContainsOK = true;
									// An empty filter allows every insert; otherwise the literal
									// unique condition must contain it.
									if (!MyUtil.isEmpty(syncTable.localInsertMustContains) && uniqueSb.indexOf(syncTable.localInsertMustContains) == -1) {
										isLocalInsertMustContainsOK = false;
									}
									if (isLocalInsertMustContainsOK) {
										sql = "INSERT INTO " + syncTable.table + " (" + colSb + ") VALUES (" + sqlSb + ")";
										syncTable.db.execSQL(sql, sqlArgV.toArray());
									}
								}
							} else {
								sql = "UPDATE " + syncTable.table + " SET " + nvSb + " WHERE " + whereSb;
								if (!MyUtil.isEmpty(syncTable.plusWhere)) sql += " and "+syncTable.plusWhere;
								// SET arguments come first and WHERE arguments after them,
								// matching the order of the placeholders in the statement.
								nvArgV.addAll(whereArgV);
								syncTable.db.execSQL(sql, nvArgV.toArray());
							}
						}
					}

				} finally {
					if (db != null) db.commitTransaction();
				}
			}
		} while (this.import_mustcontinue);
		
		// ************************************* END *****************************************
		
		this.dev_up_id = this.server_up_id;
		AppUtil.getSysDataDb().setProperty("DEV_UP_ID", "" + this.dev_up_id);

		if (this.stopInterface != null) {
			this.stopInterface.displayMessage("Sync", "END", "", null);
		}
		Date today = MyUtil.getTodayNow();
		AppUtil.getSysDataDb().setProperty("LAST_SYNC_DATETIME", MyUtil.getInstallDateTimeString(today));
	}
	
	/**
	 * Resets every import_* field and the error list, then walks the start tags of the reply.
	 * Value tags take the text of the following element and skip past it, flag tags set their
	 * field to true, and reserve, tablecount and error read attributes. Each xml_data element is
	 * decoded and parsed into an ImportRow.
	 */
	public void importXML(String xml) throws Throwable {
		//ErrorList
		this.errorV = new MyVector(1);
		
		//<dev_id>
		this.import_dev_id = 0;
		
		//<dev_up_id>
		this.import_dev_up_id = 0;
		
		//<reg_email_id>
		this.import_reg_email_id = 0;
		
		//<email_random>
		this.import_email_random = "";
		
		//<server_up_id>
		this.import_server_up_id = 0;
		
		//<server_up_id_random>
		this.import_server_up_id_random = "";
		
		//<full_upload>
		this.import_full_upload = false;
		
		//<mustcontinue>
		this.import_mustcontinue = false;
		
		//<reserve from="" to=""
		this.import_reserve_from = 0;
		this.import_reserve_to = 0;
		
		//<xml_data>
		this.importRowV = new MyVector();
		
		//<tablecount short_table="" count="">
		this.import_tablecountMap = new MyHashMap(); 

		//<ask_for_delete>
		this.import_ask_for_delete = false;

		// && binds tighter than ||, so "Fatal error" and "Parse error" count only together with
		// ".php", while the other three texts count alone. Parsing still continues after such an
		// error is recorded.
		if (xml.indexOf("Fatal error") != -1 && xml.indexOf(".php") != -1
				|| xml.indexOf("Parse error") != -1 && xml.indexOf(".php") != -1
				|| xml.indexOf("error was encountered while trying to use an ErrorDocument") != -1
				|| xml.indexOf("414 Request-URI Too Long") != -1
				|| xml.indexOf("503 Service Unavailable") != -1
				) {
			String errorMsg = MyUtil.translate("Please check your internet connection and try it again.") + "\n\n" + MyUtil.htmlToPlain(xml);
			if (!MyUtil.isEmpty(errorMsg)) {
				this.errorV.add(errorMsg);
			}
		}
		// parser for the decoded xml_data rows
		MyHTMLParser xmlDocument = new MyHTMLParser();
		xmlDocument.isDecodeHtml = true;
		
		MyHTMLParser rootParser = new MyHTMLParser();
		rootParser.isDecodeHtml = true;
		rootParser.parse(xml);
		
		if (this.stopInterface != null) {
			this.stopInterface.displayMessage("Sync", "IMPORTSTART", "", null);
		}
		for (int row_i = 0; row_i < rootParser.elemV.size(); row_i++) {
			MyHtmlElement elem = rootParser.getElem(row_i);
			if (!elem.isStartTag) continue;
			
			String nodeName;
			nodeName = elem.tagName;
			if ("dev_id".equals(nodeName)) {
				// The value is the text of the element right after the start tag; when the start
				// tag is the last element, the field keeps its reset value.
				int row_ii = row_i + 1;
				if (row_ii > rootParser.elemV.size() - 1) continue;
				String textContent = rootParser.getElem(row_ii).text;
				this.import_dev_id = MyUtil.stringToInt(textContent);
				row_i = row_ii;
			}
			else if ("dev_up_id".equals(nodeName)) {
				int row_ii = row_i + 1;
				if (row_ii > rootParser.elemV.size() - 1) continue;
				String textContent = rootParser.getElem(row_ii).text;
				this.import_dev_up_id = MyUtil.stringToLong(textContent);
				row_i = row_ii;
			}
			else if ("reg_email_id".equals(nodeName)) {
				int row_ii = row_i + 1;
				if (row_ii > rootParser.elemV.size() - 1) continue;
				String textContent = rootParser.getElem(row_ii).text;
				this.import_reg_email_id = MyUtil.stringToInt(textContent);
				row_i = row_ii;
			}
			else if ("server_up_id".equals(nodeName)) {
				int row_ii = row_i + 1;
				if (row_ii > rootParser.elemV.size() - 1) continue;
				String textContent = rootParser.getElem(row_ii).text;
				this.import_server_up_id = MyUtil.stringToLong(textContent);
				row_i = row_ii;
			}
			else if ("server_up_id_random".equals(nodeName)) {
				int row_ii = row_i + 1;
				if (row_ii > rootParser.elemV.size() - 1) continue;
				String textContent = rootParser.getElem(row_ii).text;
				this.import_server_up_id_random = textContent;
				row_i = row_ii;
			}
			else if ("email_random".equals(nodeName)) {
				int row_ii = row_i + 1;
				if (row_ii > rootParser.elemV.size() - 1) continue;
				String textContent = rootParser.getElem(row_ii).text;
				this.import_email_random = textContent;
				row_i = row_ii;
			}
			else if ("full_upload".equals(nodeName)) {
				//<full_upload />
				this.import_full_upload = true;
			}
			else if ("mustcontinue".equals(nodeName)) {
				//<mustcontinue />
				this.import_mustcontinue = true;
			}
			else if ("reserve".equals(nodeName)) {
				//<reserve from="" to=""
				String fromValue = elem.getAttributeValue("from");
				String toValue = elem.getAttributeValue("to");
				this.import_reserve_from = MyUtil.stringToLong(fromValue);
				this.import_reserve_to = MyUtil.stringToLong(toValue);
			}
			else if ("xml_data".equals(nodeName)) {
				// del="Y", in any letter case, marks a row the download loop deletes locally
				// instead of inserting or updating.
				ImportRow row = new ImportRow();
				row.columnV = new MyVector();
				row.sqlValueV = new MyVector();
				String delValue = elem.getAttributeValue("del");
				if ("Y".equalsIgnoreCase(delValue)) {
					row.isDeleted = true;
				}
				int row_ii = row_i + 1;
				// An xml_data tag at the very end is added with empty column lists and no
				// short_table, which the download loop reports as a missing short_table.
				if (row_ii > rootParser.elemV.size() - 1) {
					this.importRowV.add(row);
					continue;
				}
				
				String textContent = rootParser.getElem(row_ii).text;
				
				// A row with empty content is skipped and not added to importRowV.
				if (MyUtil.isEmpty(textContent)) {
					row_i = row_ii;
					continue;
				}
				
				// In the decoded row each c element supplies a column name from attribute n and
				// the value text, in order, so columnV and sqlValueV stay index-aligned; a c
				// element without a following element gets an empty value.
				textContent = MyUtil.officialBase64ToString(textContent);
				xmlDocument.parse(textContent);
				boolean success = false;
				for (int row_iii = 0; row_iii < xmlDocument.elemV.size(); row_iii++) {
					elem = xmlDocument.getElem(row_iii);
					if (!elem.isStartTag) continue;
					
					String xmlRowNodeName;
					xmlRowNodeName = elem.tagName;
							
					if ("c".equals(xmlRowNodeName)) {
						String columnname = elem.getAttributeValue("n");
						int row_iiii = row_iii + 1;
						String value = "";
						if (row_iiii <= xmlDocument.elemV.size() - 1) {
							value = xmlDocument.getElem(row_iiii).text;
							row_iii = row_iiii;
							
						}
						row.columnV.add(columnname);
						row.sqlValueV.add(value);
						success = true;
					}
					else if ("short_table" .equals(xmlRowNodeName)) {
						int row_iiii = row_iii + 1;
						String value = "";
						if (row_iiii <= xmlDocument.elemV.size() - 1) {
							value = xmlDocument.getElem(row_iiii).text;
							row_iii = row_iiii;
						}
						row.short_table = value;
						success = true;
					}
					else if ("unique".equals(xmlRowNodeName)) {
						int row_iiii = row_iii + 1;
						String value = "";
						if (row_iiii <= xmlDocument.elemV.size() - 1) {
							value = xmlDocument.getElem(row_iiii).text;
							row_iii = row_iiii;
						}
						row.table_unique_code = value;
						success = true;
					}
				}
				// A row with none of the c, short_table or unique elements records an error, but
				// it is still added to importRowV.
				if (!success) {
					this.errorV.add("xml_data parse error");
				}
				
				row_i = row_ii;
				this.importRowV.add(row);
			}
			else if ("tablecount".equals(nodeName)) {
				//<tablecount short_table="" count="" />
				String short_table_name = elem.getAttributeValue("short_table");
				String countValue = elem.getAttributeValue("count");
				this.import_tablecountMap.put(short_table_name, MyUtil.stringToInt(countValue));
			}
			else if ("ask_for_delete".equals(nodeName)) {
				//<ask_for_delete />
				this.import_ask_for_delete = true;
			}
			else if ("error".equals(nodeName)) {
				//<error error="xxxxxx"/>
				String errorValue = elem.getAttributeValue("error");
				if (!MyUtil.isEmpty(errorValue)) {
					this.errorV.add(errorValue);
				}
			}
		}
		if (this.stopInterface != null) {
			this.stopInterface.displayMessage("Sync", "IMPORTEND", "", null);
		}
	}
	
	/**
	 * The value of a column of a downloaded row, written as the upload writes it: null, a number,
	 * a quoted text or x'..' for a blob.
	 */
	static Object getSqlLiteralValue(String value) {
		// Example: "'it''s'" gives it's; "x'0aff'" has length 7, so (7 - 3) / 2 = 2 bytes, 0x0a
		// and 0xff (stored as -1). Anything else is parsed as a Long, then as a Double, so text
		// that is neither throws NumberFormatException.
		if ("null".equals(value)) {
			return null;
		}
		if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
			return MyUtil.replaceAll(value.substring(1, value.length() - 1), "''", "'");
		}
		if (value.length() >= 3 && value.startsWith("x'") && value.endsWith("'")) {
			byte[] bytes = new byte[(value.length() - 3) / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(value.substring(2 + 2 * i, 4 + 2 * i), 16);
			}
			return bytes;
		}
		try {
			return Long.valueOf(value);
		} catch (NumberFormatException e) {
			return Double.valueOf(value);
		}
	}

	/**
	 * True when the most recent importXML recorded at least one error, from a failure page, a bad
	 * xml_data or an error element.
	 */
	public boolean isError() {
		if (this.errorV != null) {
			if (this.errorV.size() > 0) {
				return true;
			}
		}
		return false;
	}
	public String getErrors() {
		return getErrors(this.errorV);
	}

	/**
	 * The errors one per line; MyRegWeb reports the errors of its replies the same way.
	 */
	public static String getErrors(MyVector errorV) {
		// Example: errors "a" and "b" give "a\nb"; a null or empty vector gives "".
		String rets = "";
		if (errorV != null) {
			for (int i = 0; i < errorV.size(); i++) {
				if(!"".equals(rets)) rets += "\n";
				rets += "" + errorV.get(i);
			}
		}
		return rets;
	}

	public static String getPlatformStr() {
		// Sent with CONNECT as the platform parameter.
		if (MyUtil.isAndroid()) {
			return "ANDROID";
		}
		return "PC";
	}

	/**
	 * Counts all rows of each table, ignoring plusWhere, keyed by short name; a table whose count
	 * query returns no row or null counts as 0.
	 */
	public MyHashMap getLocalTablesCount() throws Throwable {
		MyHashMap m = new MyHashMap();
		for (int i = 0; i < this.syncTableV.size(); i++) {
			MySyncTable syncTable = (MySyncTable) this.syncTableV.get(i);

			String sql = "SELECT count(*) FROM " + syncTable.table;
			MyVector cntV = new MyVector();
			cntV.addAgain(1);
			MyDataStore ds0 = syncTable.db.query(sql, cntV);
			int cnt = 0;
			if (ds0.getRowCount() != 0) {
				Integer count = ds0.getIntegerValueAt(0, 0);
				if (count != null) cnt = count;
			}
			m.put(syncTable.short_table_name, cnt);
		}
		return m;
	}

	/**
	 * One downloaded row: columnV and sqlValueV are parallel by index, sqlValueV holds SQL
	 * literals as written by the upload side, and table_unique_code becomes the download cursor
	 * once the row is applied.
	 */
	public class ImportRow {
		public MyVector columnV;
		public String short_table;
		public MyVector sqlValueV;
		public String table_unique_code;
		public boolean isDeleted = false;
	}

}
