/*
 * Finds the data directory, keeps the module databases open, moves data between storage locations
 * and finds passage bounds in HTML text. The stored directory mode picks a base path, and the
 * databases and config paths are built from it. A single lazily created instance scans the
 * databases folder by file extension and opens each file as a bible, dictionary, reference, audio,
 * translation or map module. Each kind is kept in parallel vectors of codes, instances and, for
 * some kinds, visibility flags, and the static lookups search these vectors. Changing the mode
 * copies both folders, then closes and reopens every database from the new base.
 */
package com.zalmelin.prgutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.zalmelin.R;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.db.MyAudioDb;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyBibleDbFile;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbFile;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MyMapDb;
import com.zalmelin.db.MyRefDb;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.module.MyModule;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.util.MyHTMLParser;
import com.zalmelin.util.MyHtmlElement;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyRunnable;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;

/**
 * Holds the open module databases for the running program; the static helpers reach the instance
 * fields through getInstance.
 */
public class MyDbUtil {
	
	/**
	 * Parallel to bibleV and bibleVisibleV: index i of each refers to the same module, and
	 * openDatabases2 rewrites this vector from bibleV after sorting so the alignment survives the
	 * sort.
	 */
	public MyVector bibleCodeV;			/* module codes */	/* :: bibleCodeV-bibleV :: */
	public MyVector dictCodeV;			/* module codes */	/* :: dictCodeV-dictV :: */
	public MyVector refCodeV;			/* module codes */	/* :: refCodeV-refV :: */
	public MyVector audioBibleCodeV;	/* module codes */
	/**
	 * Bible instances in sorted order; lookups skip null entries and return the first code match.
	 */
	public MyVector bibleV;			/* <MyBibleDb> */ /* :: bibleCodeV-bibleV :: */
	public MyVector dictV;				/* <MyDictDb> */	/* :: dictCodeV-dictV :: */
	public MyVector refV;				/* <MyRefDb> */  /* :: refCodeV-refV :: */
	public MyVector audioBibleV;		/* <MyAudioDb> */
	/**
	 * Filled at the end of openDatabases2 with one Boolean per bible code, read from sysData with
	 * "YES" as the default when no property is stored.
	 */
	public MyVector bibleVisibleV;	/* booleans */ /* :: bibleCodeV-bibleV :: */
	public MyVector dictVisibleV;		/* booleans */	/* :: dictCodeV-dictV :: */
	public MyVector refVisibleV;		/* booleans */ /* :: refCodeV-refV :: */
	/**
	 * Translation modules are opened as dictionary databases but kept apart here; getDictDb falls
	 * back to this list when no dictionary matches.
	 */
	public MyVector translCodeV;		/* module codes */	/* :: translCodeV-translV :: */
	public MyVector translV;			/* <MyDictDb> */	/* :: translCodeV-translV :: */
	/**
	 * Map codes and instances are sorted and realigned like the bible lists, but no visibility
	 * flags are kept for them.
	 */
	public MyVector mapCodeV;			/* module codes */
	public MyVector mapV;			/* <MyMapDb> */
	
	/* ---------------------------------------------------------------------------- */
	
	private static MyDbUtil instance;
	/**
	 * True once getInstance has assigned the instance, even if opening the databases then failed;
	 * this lets callers such as setDataDirMode3 close databases only when they were ever opened.
	 */
	public static boolean isDbUtilInitialized() {
		return instance != null;
	}
	/**
	 * Double-checked lazy creation: the inner null test stops a thread that waited on the lock
	 * from building and opening a second instance. The instance is assigned before openDatabases2
	 * runs, so getInstance calls made during opening return it without recursing. If opening
	 * throws, the error is shown and the instance stays set, so later calls do not retry.
	 */
	public static MyDbUtil getInstance() {
		if (instance == null) { synchronized("syncVar") {  if (instance == null) { try {
				instance = new MyDbUtil();
				instance.openDatabases2();
		} catch (Throwable ex) { MyUtil.msgError(ex); } } } }
		return instance;
	}
	
	/**
	 * Private so that getInstance is the only way to create the holder and open its databases.
	 */
	private MyDbUtil() {
	}
	
	/* ---------------------------------------------------------------------------- */
	
	public static String getSharedPreference(String key) {
		// Uses the main application context when set, otherwise the current context; both
		// preference helpers pick their context the same way so they reach the same default
		// preference file.
		Context appContext;
		if (AppUtil.mainAppContext != null) appContext = AppUtil.mainAppContext;
		else if (MyUtil.curContext != null) appContext = MyUtil.curContext;
		else appContext = AppUtil.mainAppContext;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		// Returns null for a key that was never stored; getDataDirMode treats that as "mode not
		// chosen yet".
		String value = prefs.getString(key, null);
		return value;
	}
	public static void setSharedPreference(String key, String value) {
		Context appContext;
		if (AppUtil.mainAppContext != null) appContext = AppUtil.mainAppContext;
		else if (MyUtil.curContext != null) appContext = MyUtil.curContext;
		else appContext = AppUtil.mainAppContext;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning, so a getSharedPreference that follows at
		// once sees the new value.
		editor.commit();
	}
	
	/* ---------------------------------------------------------------------------- */
	
	private static String internalUserHomePath;
	/**
	 * Base paths are computed on first use and cached for the life of the process; later changes
	 * to contexts or storage are not picked up.
	 */
	private static String internalRunPath;
	private static String internalSdcardRunPath;
	
	/**
	 * Resolves the mode in a fixed order: a stored preference wins; otherwise an older user-home
	 * layout, then a non-empty SDRUNDIR databases folder, then a non-empty RUNDIR one, and finally
	 * SDRUNDIR as the default. Each mode found this way is saved, so the next call only reads the
	 * preference. Example: no preference, no legacy file, an empty SDRUNDIR folder and a RUNDIR
	 * folder holding one file give "RUNDIR".
	 */
	public static String getDataDirMode() throws Throwable {
		String dataDirMode = MyDbUtil.getSharedPreference("DATA_DIR_MODE");
		
		// The legacy user-home check runs only below Android 11 (API level R); getConfigPath ends
		// with a separator, so the file name is appended directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && MyUtil.isEmpty(dataDirMode)) {
			String sysDataPath = MyDbUtil.getConfigPath("USERHOME") + "MySysData.db";
			File sysDataFile = new File(sysDataPath);
			if (sysDataFile.exists()) {
				MyDbUtil.setSharedPreference("DATA_DIR_MODE", "USERHOME");
				dataDirMode = "USERHOME";
			}
		}
		
		if (MyUtil.isEmpty(dataDirMode)) {
			// getDatabasePath is given an explicit mode here, so it does not call back into
			// getDataDirMode.
			String path = MyDbUtil.getDatabasePath("SDRUNDIR");
			File dir = new File(path);
			if (dir.exists()) {
				String[] list = dir.list();
				// A missing, unreadable (null list) or empty folder does not count as existing
				// data.
				if (list != null && list.length > 0) {
					MyDbUtil.setSharedPreference("DATA_DIR_MODE", "SDRUNDIR");
					dataDirMode = "SDRUNDIR";
				}
			}
		}
		if (MyUtil.isEmpty(dataDirMode)) {
			String path = MyDbUtil.getDatabasePath("RUNDIR");
			File dir = new File(path);
			if (dir.exists()) {
				String[] list = dir.list();
				if (list != null && list.length > 0) {
					MyDbUtil.setSharedPreference("DATA_DIR_MODE", "RUNDIR");
					dataDirMode = "RUNDIR";
				}
			}
		}
		// The fallback is saved as well, so later calls return SDRUNDIR even after RUNDIR gains
		// files.
		if (MyUtil.isEmpty(dataDirMode)) {
			MyDbUtil.setSharedPreference("DATA_DIR_MODE", "SDRUNDIR");
			return "SDRUNDIR";
		}
		
		return dataDirMode;
	}
	/**
	 * Moving to USERHOME first needs the external-storage write permission; the move runs from the
	 * granted callback, and no action is given for a refusal. Other modes go straight to the move.
	 */
	public static void setDataDirMode(final String dataDirMode, final Runnable yesRunnable) throws Throwable {
		if ("USERHOME".equals(dataDirMode)) {
			// Errors inside the asynchronous callback cannot reach this caller, so they are shown
			// to the user here.
			MyUtil.checkPermissionAsyncAndRun_WRITE_EXTERNAL_STORAGE(new Runnable() { public void run() { try {
				setDataDirMode2(dataDirMode, yesRunnable);
			} catch (Throwable ex) { MyUtil.msgError(ex); } } },
			null);
		} else {
			setDataDirMode2(dataDirMode, yesRunnable);
		}
	}
	/**
	 * Runs the move inside a progress dialog. The same runnable is passed as both runnable
	 * arguments, and its displayMessage sends status text to the dialog kept in tag1.
	 */
	public static void setDataDirMode2(final String dataDirMode, Runnable yesRunnable) throws Throwable {
		MyRunnable progressRunnable = new MyRunnable() { public void run() { try {
			setDataDirMode3(dataDirMode, this, yesRunnable);
		} catch (Throwable ex) { MyUtil.msgError(ex); } } 
		public void displayMessage(String s, String eeFileName, String maxFileSizeStr, Object data) { ((MyProgressDialog)tag1).setStatusLabelText(s); } };
		MyProgressDialog p = new MyProgressDialog(MyUtil.curContext, true, progressRunnable, progressRunnable);
		// tag1 must be set before show, because the progress runnable may call displayMessage as
		// soon as the dialog starts it.
		progressRunnable.tag1 = p;
		p.show();
	}
	/**
	 * Moves the databases and config folders to the new mode's base path, then switches the
	 * preference and reopens everything. The raw preference is read, not getDataDirMode, so a null
	 * current mode is passed as is and resolves through getDataDirModePath to the SDRUNDIR path.
	 */
	public static void setDataDirMode3(String dataDirMode, MyRunnable progressRunnable, Runnable yesRunnable) throws Throwable {
		String curDataDirMode = MyDbUtil.getSharedPreference("DATA_DIR_MODE");
		
		// Nothing is copied when the target is null, equal to the current mode, or resolves to the
		// same folder. For example, with no external files dir getSdcardRunPath falls back to the
		// internal files dir, so SDRUNDIR and RUNDIR give the same path.
		if (dataDirMode == null 
				|| dataDirMode.equals(curDataDirMode)
				|| getDataDirModePath(curDataDirMode).equals(getDataDirModePath(dataDirMode))
			) {
			// The continuation runs even when nothing had to move.
			if (yesRunnable != null) yesRunnable.run();
			return;
		}
		
		// The screen is kept on for the whole copy; both exit paths below clear the flag again.
		SpecUtil.addFlagKeepScreenOn();
		
		AppUIUtil.windowClosing(false, null);
		
		// All module databases and the sysData store are closed before copying; both exit paths
		// reopen them through initSysProperties and openDatabases.
		if (isDbUtilInitialized()) {
			MyDbUtil.getInstance().closeDatabases();
		}
		if (AppUtil.isSysDataDbInitialized()) {
			AppUtil.getSysDataDb().close();
		}
		
		// Stays true only if both copies finish without an exception and without the user stopping
		// the progress dialog.
		boolean copy2ok = true;
		Throwable copy2throwable = null;
		try {
			/* copy the databases and config folders to the new location */
			String userHomePath = MyDbUtil.getUserHomePath();
			File userHomeDir = new File(userHomePath);
			if ( ! userHomeDir.exists()) {
				userHomeDir.mkdirs();
			}
			
			// Source and target are the databases folders of the old and new mode; the config
			// folders are copied second, and only if the first copy was not stopped.
			String srcDir = MyDbUtil.getDatabasePath(curDataDirMode);
			String dstDir = MyDbUtil.getDatabasePath(dataDirMode);
			
			{
				MyUtil.copyDirectory(srcDir, dstDir, progressRunnable);
				copy2ok = true;
				// Stopping the dialog is not an exception, so it is checked after each copy.
				if (progressRunnable != null && progressRunnable.isStoppedProcess()) copy2ok = false;
				
				if (copy2ok) {
					srcDir = MyDbUtil.getConfigPath(curDataDirMode);
					dstDir = MyDbUtil.getConfigPath(dataDirMode);
					
					MyUtil.copyDirectory(srcDir, dstDir, progressRunnable);
					if (progressRunnable != null && progressRunnable.isStoppedProcess()) copy2ok = false;
				}
			}
		} catch (Throwable ex) {
			copy2ok = false;
			copy2throwable = ex;
		}
		
		// On failure or cancel the partly written target folders are deleted and the preference is
		// left unchanged, so the databases reopen from the old location. The exception, if any, is
		// rethrown after reopening; a cancel returns without running yesRunnable.
		if ( ! copy2ok) {
			/* remove NEWDIR (dst folder) */
			MyUtil.deleteDirectory(MyDbUtil.getDatabasePath(dataDirMode));
			MyUtil.deleteDirectory(MyDbUtil.getConfigPath(dataDirMode));
			
			AppUtil.initSysProperties();
			
			openDatabases();
			SpecUtil.clearFlagKeepScreenOn();
			if (copy2throwable != null) throw copy2throwable;
			
			return;
		}
		
		/* remove CURDIR (src folder) */
		try {
			// Deleting the old folders is best effort; a failure here does not stop the switch,
			// since the copies already exist at the new location.
			MyUtil.deleteDirectory(MyDbUtil.getDatabasePath(curDataDirMode));
			MyUtil.deleteDirectory(MyDbUtil.getConfigPath(curDataDirMode));
		} catch (Throwable ex) {}
		
		// The preference changes only after a complete copy, so initSysProperties and
		// openDatabases below resolve paths in the new location.
		MyDbUtil.setSharedPreference("DATA_DIR_MODE", dataDirMode);
		
		AppUtil.initSysProperties();
		
		openDatabases();
		SpecUtil.clearFlagKeepScreenOn();
		
		if (yesRunnable != null) yesRunnable.run();
	}
	
	/**
	 * Base path of the current mode; this may save a default mode through getDataDirMode.
	 */
	public static String getDataDirModePath() throws Throwable {
		return MyDbUtil.getDataDirModePath(MyDbUtil.getDataDirMode());
	}
	/**
	 * Any value other than USERHOME or RUNDIR, null included, maps to the SDRUNDIR base.
	 */
	public static String getDataDirModePath(String dataDirMode) throws Throwable {
		if ("USERHOME".equals(dataDirMode)) {
			return MyDbUtil.getUserHomePath();
		} else if ("RUNDIR".equals(dataDirMode)) {
			return MyDbUtil.getRunPath();
		} else {
			return MyDbUtil.getSdcardRunPath();
		}
	}
	
	/* ---------------------------------------------------------------------------- */
	
	public static String getDatabasePath(String dataDirMode) throws Throwable {
		// Example: an SDRUNDIR base of /x/files gives /x/files/databases, with no trailing
		// separator.
		return getDataDirModePath(dataDirMode) + "/databases";
	}
	
	public static String getDatabasePath() throws Throwable {
		return getDatabasePath(getDataDirMode());
	}
	
	/* ---------------------------------------------------------------------------- */
	
	public static String getConfigPath(String dataDirMode) throws Throwable {
		String dataDirModePath = MyDbUtil.getDataDirModePath(dataDirMode);
		// Unlike the databases path, this ends with a separator, so the sys*Str helpers and
		// getDataDirMode append file names to it directly.
		return dataDirModePath + File.separator + ".ZalmeLin" + File.separator + "CONFIG" + File.separator;
	}
	
	public static String getConfigPath() throws Throwable {
		String s = getConfigPath(getDataDirMode());
		return s;
	}
	
	/**
	 * Always the RUNDIR config folder, whatever mode is stored.
	 */
	public static String getConfigRunPath() throws Throwable {
		return getConfigPath("RUNDIR");
	}
	
	/**
	 * Always under the user home folder, whatever mode is stored.
	 */
	public static String getInstallTemp1_Path() {
		return getUserHomePath() + File.separator + "databases" + File.separator + ".db_history";
	}
	
	/**
	 * Resolved through the current mode, so it follows a change of data directory.
	 */
	public static String getInstallTemp2_Path() throws Throwable {
		return getDataDirModePath() + File.separator + ".bookm_db";
	}
	
	/* ---------------------------------------------------------------------------- */
	
	public static String getUserHomePath() {
		// Computed once from the external storage root plus "/ZalmeLin" and cached.
		if (internalUserHomePath == null) {
			String fn = getSdcardPath() + "/ZalmeLin";
			File d = new File(fn);
			internalUserHomePath = MyUtil.getAbsolutePath(d);
		}
		return internalUserHomePath;
	}
	
	public static String getRunPath() {
		if (internalRunPath == null) {
			Context appContext;
			if (AppUtil.mainAppContext != null) appContext = AppUtil.mainAppContext;
			else if (MyUtil.curContext != null) appContext = MyUtil.curContext;
			else appContext = AppUtil.mainAppContext;	
			// The app's internal files folder, used as the RUNDIR base.
			File f = appContext.getFilesDir();
			internalRunPath = MyUtil.getAbsolutePath(f);
		}
		return internalRunPath;
	}
	
	public static String getSdcardRunPath() {
		if (internalSdcardRunPath == null) {
			Context appContext;
			if (AppUtil.mainAppContext != null) appContext = AppUtil.mainAppContext;
			else if (MyUtil.curContext != null) appContext = MyUtil.curContext;
			else appContext = AppUtil.mainAppContext;
			// getExternalFilesDir returns null when shared storage is unavailable; the internal
			// files dir is used then, which makes the SDRUNDIR and RUNDIR bases identical.
			File f = appContext.getExternalFilesDir(null);
			if (f == null) {
				f = appContext.getFilesDir();
			}
			internalSdcardRunPath = MyUtil.getAbsolutePath(f);
		}
		return internalSdcardRunPath;
	}
	
	public static String getSdcardPath() {
		// Not cached, unlike the other bases; the internal files dir is used only if the platform
		// returns null.
		File ff = Environment.getExternalStorageDirectory();
		if (ff == null) {
			Context appContext;
			if (AppUtil.mainAppContext != null) appContext = AppUtil.mainAppContext;
			else if (MyUtil.curContext != null) appContext = MyUtil.curContext;
			else appContext = AppUtil.mainAppContext;
			ff = appContext.getFilesDir();
		}
		String s = MyUtil.getAbsolutePath(ff);
		return s;
	}
	
	public static String propertiesStr() { 
		return "properties";
	}
	
	/**
	 * No separator is added, because getConfigPath already ends with one.
	 */
	public static String sysDataStr() throws Throwable { 
		return MyDbUtil.getConfigPath() + "sysData";
	}
	
	public static String sysBookmarkStr() throws Throwable { 
		return MyDbUtil.getConfigPath() + "sysBookmark";
	}
	
	public static String sysHistoryBibleStr() throws Throwable { 
		return MyDbUtil.getConfigPath() + "sysHistoryBible";
	}
	
	public static String sysHistoryDictStr() throws Throwable { 
		return MyDbUtil.getConfigPath() + "sysHistoryDict";
	}
	
	public static String sysHistorySearchBibleStr() throws Throwable { 
		return MyDbUtil.getConfigPath() + "sysHistorySearchBible";
	}
	
	public static String sysHistorySearchDictStr() throws Throwable { 
		return MyDbUtil.getConfigPath() + "sysHistorySearchDict";
	}
	
	public static String sysHistoryLastDictStr() throws Throwable { 
		return MyDbUtil.getConfigPath() + "sysHistoryLastDict";
	}
	
	/* ---------------------------------------------------------------------------- */
	
	public static String completeFileNameWithDirectoryName(String fileName) throws Throwable { 
		// Relative names are resolved against the stored SAVEDIR, or the external storage root
		// when none is stored.
		String saveDirStr = AppUtil.getSysDataDb().getProperty("SAVEDIR");
		if (saveDirStr == null) saveDirStr = MyDbUtil.getSdcardPath();
		return completeFileNameWithDirectoryName(fileName, saveDirStr);
	}
	/**
	 * A name that starts with a slash or backslash is returned as is; otherwise the directory gets
	 * a separator if it lacks one. Example: ("notes.txt", "/x") gives "/x/notes.txt", ("/a/b",
	 * "/x") gives "/a/b".
	 */
	public static String completeFileNameWithDirectoryName(String fileName, String directoryName) { 
		if (fileName.startsWith("\\") || fileName.startsWith("/")) return fileName;
		if (directoryName.endsWith("\\") || directoryName.endsWith("/")) { }
		else directoryName = directoryName + File.separator;
		return directoryName + fileName;
	}
	
	/* ---------------------------------------------------------------------------- */
	
	public static MyVector getDbs() {
		// Leaves out audio and translation modules.
		return getDbs(false, false);
	}
	/**
	 * Builds a new vector of all non-null instances in a fixed kind order: bibles, dictionaries
	 * (note and commentary databases included), references, optional audio, optional translations,
	 * maps. Within a kind the sorted order from openDatabases2 is kept.
	 */
	public static MyVector getDbs(boolean getAudioBibleDbs, boolean getTranslDbs) {
		MyVector dbs = new MyVector();
		for (int i = 0; i < getInstance().bibleV.size(); i++)  {
			MyBibleDb bibleDb = (MyBibleDb) getInstance().bibleV.get(i);
			if (bibleDb != null) dbs.add(bibleDb);
		}
		for (int i = 0; i < getInstance().dictV.size(); i++)  {
			MyDictDb dictDb = (MyDictDb) getInstance().dictV.get(i);
			if (dictDb != null) dbs.add(dictDb);
		}
		for (int i = 0; i < getInstance().refV.size(); i++)  {
			MyRefDb refDb = (MyRefDb) getInstance().refV.get(i);
			if (refDb != null) dbs.add(refDb);
		}
		if (getAudioBibleDbs) {
			for (int i = 0; i < getInstance().audioBibleV.size(); i++)  {
				MyAudioDb audioDb = (MyAudioDb) getInstance().audioBibleV.get(i);
				if (audioDb != null) dbs.add(audioDb);
			}
		}
		if (getTranslDbs) {
			for (int i = 0; i < getInstance().translV.size(); i++)  {
				MyDictDb translDb = (MyDictDb) getInstance().translV.get(i);
				if (translDb != null) dbs.add(translDb);
			}
		}
		for (int i = 0; i < getInstance().mapV.size(); i++)  {
			MyMapDb mapDb = (MyMapDb) getInstance().mapV.get(i);
			if (mapDb != null) dbs.add(mapDb);
		}
		return dbs;
	}
	
	/* order: AppLanguage/DeviceLanguage/English/Greek/Hebrew/others... */
	public static MyVector sortDbsByLanguage(MyVector dbs) throws Throwable {
		// Each pass moves one language to the front and keeps the relative order of the rest, so
		// the last pass wins. Example: current language "de", locale "fr" gives de, fr, en, grc,
		// he, then all others in their old order.
		dbs = firstByLanguage(dbs, "he");
		dbs = firstByLanguage(dbs, "grc");
		dbs = firstByLanguage(dbs, "en");
		dbs = firstByLanguage(dbs, MyLanguageUtil.getLocaleLanguage());
		dbs = firstByLanguage(dbs, MyLanguageUtil.getCurLanguageCode());
		return dbs;
	}
	/**
	 * Splits into matching and other modules while keeping their order, then joins the two groups;
	 * null entries are dropped.
	 */
	public static MyVector firstByLanguage(MyVector dbs, String languageCode) throws Throwable {
		MyVector dbs1 = new MyVector();
		MyVector dbs2 = new MyVector();
		for (int k = 0; k < dbs.size(); k++) {
			MyDb db = (MyDb) dbs.get(k);
			if (db != null) {
				if (db.getLanguage().equals(languageCode)) {
					dbs1.add(db);
				} else {
					dbs2.add(db);
				}
			}
		}
		for (int k = 0; k < dbs2.size(); k++) {
			MyDb db = (MyDb) dbs2.get(k);
			if (db != null) {
				dbs1.add(db);
			}
		}
		return dbs1;
	}
	
	/**
	 * An empty or null type gives an empty result; only the kinds returned by getDbs() with no
	 * flags are searched.
	 */
	public static MyVector getDbsForShareware(String sharewareType) throws Throwable {
		MyVector dbsForShareWare = new MyVector(); 
		if (MyUtil.isEmpty(sharewareType)) return dbsForShareWare;
		MyVector dbs = getDbs();
		for (int i = 0; i < dbs.size(); i++) {
			MyDb db = (MyDb) dbs.get(i);
			if (db == null) continue;
			if (sharewareType.equals(db.getSharewareType())) {
				dbsForShareWare.add(db);
			}
		}
		return dbsForShareWare;
	}
	
	/**
	 * Linear scan, first match returned; openDatabases2 adds a "#" suffix to repeated bible codes,
	 * so each code in the list is distinct.
	 */
	public static MyBibleDb getBibleDb(String moduleCode) {
		if (moduleCode == null) return null;
		for (int i = 0; i < getInstance().bibleV.size(); i++)  {
			MyBibleDb bibleDb = (MyBibleDb) getInstance().bibleV.get(i);
			if (bibleDb != null && moduleCode.equals(bibleDb.getBibleModuleCode())) return bibleDb;
		}
		return null;
	}
	
	/**
	 * The index of the matching bible picks its flag in bibleVisibleV, which relies on the two
	 * vectors staying aligned; unknown codes give false.
	 */
	public static boolean isBibleDbVisible(String moduleCode) { 
		for (int i = 0; i < getInstance().bibleV.size(); i++)  {
			MyBibleDb bibleDb = (MyBibleDb) getInstance().bibleV.get(i);
			if (bibleDb != null && moduleCode.equals(bibleDb.getBibleModuleCode())) {
				boolean visible = (Boolean) getInstance().bibleVisibleV.get(i);
				return visible;
			}
		}
		return false;
	}
	
	/**
	 * Updates the in-memory flag and stores "YES" or "NO" under BIBLE_VISIBLE_ plus the code, the
	 * key openDatabases2 reads back on the next open.
	 */
	public static void setBibleDbVisible(String moduleCode, boolean visible) throws Throwable {
		for (int i = 0; i < getInstance().bibleV.size(); i++)  {
			MyBibleDb bibleDb = (MyBibleDb) getInstance().bibleV.get(i);
			if (bibleDb != null && moduleCode.equals(bibleDb.getBibleModuleCode())) {
				getInstance().bibleVisibleV.set(i, visible);
				String visibleStr = visible ? "YES" : "NO";
				AppUtil.getSysDataDb().setProperty("BIBLE_VISIBLE_" + moduleCode, visibleStr);
			}
		}
	}
	
	/**
	 * Kinds are tried in the order bible, dictionary (which already falls back to translations),
	 * reference, audio, translation, map; a code present in two kinds resolves to the first of
	 * these.
	 */
	public static MyDb getDb(String dbFileName) throws Throwable {
		if (dbFileName == null) return null;
		MyBibleDb bibleDb = getBibleDb(dbFileName);
		if (bibleDb != null) {
			return bibleDb;
		}
		
		MyDb dictDb = (MyDb) getDictDb(dbFileName);
		if (dictDb != null) {
			return dictDb;
		}
		
		MyRefDb refDb = getRefDb(dbFileName);
		if (refDb != null) {
			return refDb;
		}
		
		MyAudioDb audioDb = getAudioDb(dbFileName);
		if (audioDb != null) {
			return audioDb;
		}
		
		MyDb translDb = (MyDb) getTransDb(dbFileName);
		if (translDb != null) {
			return translDb;
		}
		
		MyMapDb mapDb = getMapDb(dbFileName);
		if (mapDb != null) {
			return mapDb;
		}
		
		return null;
	}
	
	/**
	 * Matches by absolute file path rather than module code, and only bibles, dictionaries and
	 * references are searched.
	 */
	public static MyDb getDbFromFileName(String dbFileName) throws Throwable {
		String dbFilePath = MyUtil.getAbsolutePath(new File(dbFileName));
		
		for (int i = 0; i < getInstance().bibleV.size(); i++) {
			MyBibleDb bibleDb = (MyBibleDb) getInstance().bibleV.get(i);
			if (bibleDb == null
					|| bibleDb.fileName == null) continue;
			
			String fileName = MyUtil.getAbsolutePath(new File(bibleDb.fileName));
			
			if (dbFilePath.equals(fileName)) return bibleDb;
		}
		for (int i = 0; i < getInstance().dictV.size(); i++) {
			MyDictDb dictDb1 = (MyDictDb) getInstance().dictV.get(i);
			MyDb dictDb = (MyDb) dictDb1;
			if (dictDb == null
					|| dictDb.fileName == null) continue;
			
			String fileName = MyUtil.getAbsolutePath(new File(dictDb.fileName));
			
			if (dbFilePath.equals(fileName)) return dictDb;
		}
		for (int i = 0; i < getInstance().refV.size(); i++) {
			MyRefDb refDb = (MyRefDb) getInstance().refV.get(i);
			if (refDb == null
					|| refDb.fileName == null) continue;
			
			String fileName = MyUtil.getAbsolutePath(new File(refDb.fileName));
			
			if (dbFilePath.equals(fileName)) return refDb;
		}
		
		return null;
	}
	
	/**
	 * The cast to T is unchecked; a dictionary match wins, otherwise the translation with that
	 * code (or null) is returned.
	 */
	public static <T extends MyDb & MyDictDb> T getDictDb(String moduleCode) throws Throwable {
		if (moduleCode == null) return null;
		for (int i = 0; i < getInstance().dictV.size(); i++) {
			MyDictDb dictDb = (MyDictDb) getInstance().dictV.get(i);
			if (dictDb != null && moduleCode.equals(dictDb.getDictModuleCode())) return (T) dictDb;
		}
		// translation == dictionary
		return (T) getTransDb(moduleCode);
	}
	
	/**
	 * Same index alignment as the bible check, using dictVisibleV.
	 */
	public static boolean isDictDbVisible(String moduleCode) throws Throwable { 
		for (int i = 0; i < getInstance().dictV.size(); i++) {
			MyDictDb dictDb = (MyDictDb) getInstance().dictV.get(i);
			if (dictDb != null && moduleCode.equals(dictDb.getDictModuleCode())) {
				boolean visible = (Boolean) getInstance().dictVisibleV.get(i);
				return visible;
			}
		}
		return false;
	}
	/**
	 * Stored under DICT_VISIBLE_ plus the code, read back by openDatabases2.
	 */
	public static void setDictDbVisible(String moduleCode, boolean visible) throws Throwable {
		for (int i = 0; i < getInstance().dictV.size(); i++)  {
			MyDictDb dictDb = (MyDictDb) getInstance().dictV.get(i);
			if (dictDb != null && moduleCode.equals(dictDb.getDictModuleCode())) {
				getInstance().dictVisibleV.set(i, visible);
				String visibleStr = visible ? "YES" : "NO";
				AppUtil.getSysDataDb().setProperty("DICT_VISIBLE_" + moduleCode, visibleStr);
			}
		}
	}
	
	/**
	 * No setter exists for references here; the flags come only from REF_VISIBLE_ properties read
	 * when the databases open.
	 */
	public static boolean isRefDbVisible(String moduleCode) { 
		for (int i = 0; i < getInstance().refV.size(); i++) {
			MyRefDb refDb = (MyRefDb) getInstance().refV.get(i);
			if (refDb != null && moduleCode.equals(refDb.getRefModuleCode())) {
				boolean visible = (Boolean) getInstance().refVisibleV.get(i);
				return visible;
			}
		}
		return false;
	}
	
	public static MyRefDb getRefDb(String moduleCode) {
		if (moduleCode == null) return null;
		for (int i = 0; i < getInstance().refV.size(); i++) {
			MyRefDb refDb = (MyRefDb) getInstance().refV.get(i);
			if (refDb != null && moduleCode.equals(refDb.getRefModuleCode())) return refDb;
		}
		return null;
	}
	
	public static MyAudioDb getAudioDb(String moduleCode) throws Throwable {
		if (moduleCode == null) return null;
		for (int i = 0; i < getInstance().audioBibleV.size(); i++) {
			MyAudioDb audioDb = (MyAudioDb) getInstance().audioBibleV.get(i);
			if (audioDb != null && moduleCode.equals(audioDb.getAudioModuleCode())) return audioDb;
		}
		return null;
	}
	/**
	 * Searches translations only, matching their dictionary module code.
	 */
	public static MyDictDb getTransDb(String moduleCode) throws Throwable {
		if (moduleCode == null) return null;
		for (int i = 0; i < getInstance().translV.size(); i++) {
			MyDictDb transDb = (MyDictDb) getInstance().translV.get(i);
			if (transDb != null && moduleCode.equals(transDb.getDictModuleCode())) return transDb;
		}
		return null;
	}
	public static MyMapDb getMapDb(String moduleCode) throws Throwable {
		if (moduleCode == null) return null;
		for (int i = 0; i < getInstance().mapV.size(); i++) {
			MyMapDb mapDb = (MyMapDb) getInstance().mapV.get(i);
			if (mapDb != null && moduleCode.equals(mapDb.getMapModuleCode())) return mapDb;
		}
		return null;
	}
	
	/* ---------------------------------------------------------------------------- */
	
	public String getSharewareName(String sharewareType) throws Throwable { 
		// The program's own type returns its short name at once. Otherwise the first module's name
		// is used, replaced by the name of any module in the current language, the last such
		// module winning. Null when no module has the type.
		String language = MyLanguageUtil.getCurLanguageCode();
		if (MyModule.getPrgSharewareType().equals(sharewareType)) {
			return MyModule.getPrgModuleShortName();
		}
		String sharewareName = null;
		MyVector dbsWithSharewareType = getDbsForShareware(sharewareType);
		for (int i = 0; i < dbsWithSharewareType.size(); i++)  {
			MyDb db = (MyDb) dbsWithSharewareType.get(i);
			if (sharewareName == null) sharewareName = db.getSharewareName();
			if (language.equals(db.getLanguage())) sharewareName = db.getSharewareName();
		}
		return sharewareName;
	}
	
	/**
	 * Same selection as getSharewareName, without the program check: first module's text, replaced
	 * by each one in the current language.
	 */
	public String getSharewareText(String sharewareType) throws Throwable { 
		String language = MyLanguageUtil.getCurLanguageCode();
		String sharewareText = null;
		MyVector dbsWithSharewareType = getDbsForShareware(sharewareType);
		for (int i = 0; i < dbsWithSharewareType.size(); i++)  {
			MyDb db = (MyDb) dbsWithSharewareType.get(i);
			if (sharewareText == null) sharewareText = db.getSharewareText();
			if (language.equals(db.getLanguage())) sharewareText = db.getSharewareText();
		}
		return sharewareText;
	}
	
	/* ---------------------------------------------------------------------------- */
	
	public void closeDatabases() throws Throwable {
		// Closes every open database and replaces each code and instance vector with an empty one;
		// the visibility vectors are kept until openDatabases2 rebuilds them. Bibles, dictionaries
		// and translations are found through their code vectors; references, audio and maps
		// through their instance vectors. Dictionary codes include the note and commentary
		// databases, so those are closed too. Bookmark and highlight databases are closed and
		// histories reset afterwards.
		if (bibleCodeV != null) {
			for (int i = 0; i < bibleCodeV.size(); i++) {
				// getBibleDb goes through getInstance, which during the first open already returns
				// this object.
				MyBibleDb bibleDb = this.getBibleDb((String)this.bibleCodeV.get(i));
				if (bibleDb != null) bibleDb.close();
			}
		}
		this.bibleCodeV = new MyVector();
		this.bibleV = new MyVector();    
		if (dictCodeV != null) {
			for (int i = 0; i < dictCodeV.size(); i++) {
				// At this point bibleV is already empty, but translV is still filled, so the
				// translation fallback in getDictDb still works.
				MyDictDb dictDb = this.getDictDb((String)this.dictCodeV.get(i));
				if (dictDb != null) ((MyDb) dictDb).close();
			}
		}
		this.dictCodeV = new MyVector();
		this.dictV = new MyVector();  
		if (refV != null) {
			for (int i = 0; i < refV.size(); i++) {
				MyRefDb refDb = (MyRefDb) this.refV.get(i);
				if (refDb != null) refDb.close();
			}
		}
		this.refCodeV = new MyVector();
		this.refV = new MyVector();    
		if (audioBibleV != null) {
			for (int i = 0; i < audioBibleV.size(); i++) {
				MyAudioDb audioDb = (MyAudioDb) this.audioBibleV.get(i);
				if (audioDb != null) audioDb.close();
			}
		}
		this.audioBibleCodeV = new MyVector();
		this.audioBibleV = new MyVector();    
		if (translCodeV != null) {
			for (int i = 0; i < translCodeV.size(); i++) {
				MyDictDb translDb = this.getTransDb((String)this.translCodeV.get(i));
				if (translDb != null) ((MyDb) translDb).close();
			}
		}
		this.translCodeV = new MyVector();
		this.translV = new MyVector();    
		if (mapV != null) {
			for (int i = 0; i < mapV.size(); i++) {
				MyMapDb mapDb = (MyMapDb) this.mapV.get(i);
				if (mapDb != null) mapDb.close();
			}
		}
		this.mapCodeV = new MyVector();
		this.mapV = new MyVector();    
		if (MyHighlight.isBookmarkDbInitialized()) {
			MyHighlight.getBookmarkDb().close();
		}
		if (MyHighlight.isHighlightDbInitialized()) {
			MyHighlight.getHighlightDb().close();
		}
		AppUtil.reinitWindowHistory();
		AppUtil.reinitBibleSearchHistory();
		
		MyDictPanelUtil.reinitLastDictHistory();
		
		MyBiblePanelUtil.reinitBibleHistory();
	}
	
	/**
	 * Reopens through the singleton; calling getInstance first may itself open once before the
	 * explicit reopen.
	 */
	public static void openDatabases() throws Throwable {
		MyDbUtil.getInstance().openDatabases2();
	}
	
	/**
	 * Scans the databases folder, opens each supported file, keeps those whose required version
	 * passes the check, adds the note and commentary databases, sorts each kind, realigns the code
	 * vectors and rebuilds the visibility flags.
	 */
	private void openDatabases2() throws Throwable {
		// Releases any handles from a previous open before the vectors are replaced.
		closeDatabases();
		
		bibleCodeV = new MyVector();
		bibleV = new MyVector();
		dictCodeV = new MyVector();
		dictV = new MyVector();
		refCodeV = new MyVector();
		refV = new MyVector();
		audioBibleCodeV = new MyVector();
		audioBibleV = new MyVector();
		translCodeV = new MyVector();
		translV = new MyVector(); 
		mapCodeV = new MyVector();
		mapV = new MyVector();
		
		// getDatabasePath resolves and may save the data mode, so the folder scanned is that of
		// the stored mode.
		File f = new File(getDatabasePath());
		if ( ! f.exists()) {
			f.mkdirs();
		}
		if (MyUtil.isAndroid()) {
			AppUtil.isDatabaseDirWritable(true);
		}
		
		String[] list = f.list();
		// A null listing, from an unreadable folder, is treated as empty.
		if (list == null) list = new String[0];
		String[] paths = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			paths[i] = f + File.separator + list[i];
		}
		if ( ! MyUtil.isAndroid()) {
			String[] list3 = f.list();
			if (list3 == null) list3 = new String[0];
			String[] paths3 = new String[list3.length];
			for (int i = 0; i < list3.length; i++) {
				paths3[i] = f + File.separator + list3[i];
			}
			
			list = MyUtil.mergeArrays(list, list3);
			
			paths = MyUtil.mergeArrays(paths, paths3);
		}
		
		// Installed font families are read once and reused for every bible file.
		String[] availableFontNames = MyUtil.getAvailableFontFamilyNames();
		
		// Limits the minimum-version dialogs to five in total for bible, dictionary, translation
		// and SQLite files; reference, audio and map files always show theirs and do not count.
		int messageCount = 0;
		for (int i = 0; i < list.length; i++) {
			
			// Extensions are compared in lower case, so ".BBL" is also opened as a bible.
			if (list[i].toLowerCase().endsWith(".bbl")) {
				
				String dbPath = paths[i];
				try {
					// Any exception while opening or checking the file is logged and reported as a
					// possibly damaged file, and the loop goes on with the next file.
					MyBibleDbFile db1 = new MyBibleDbFile(dbPath);
					
					// A negative comparison means the module's minimum version is above the fixed
					// version string, so the module is skipped and not opened.
					if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"), MyRegUtil.getProgramVersionToCompare(db1.getModuleMinimumAndroidProgramVersion())) < 0) {
						/* This database file requires the following minimal program version: ... */
						String propertyName = "QUESTION_REQUIRES_MIN_PROGRAM_VERSION_" + db1.getBibleModuleCode() + "_" + db1.getModuleVersion();
						// A stored value other than "YES" under a code-and-version key hides the
						// dialog for that exact module version.
						boolean showFile = AppUtil.getSysDataDb().getProperty(propertyName, "YES").equals("YES");
						if (showFile && messageCount >= 5) {
							showFile = false;
						}
						if (showFile) {
							messageCount++;
							AppUIUtil.showPropertyDialog(db1.getBibleModuleCode(), MyUtil.translate("This database file requires the following minimal program version:")
									+ " " + db1.getModuleMinimumAndroidProgramVersion() + "   (" + dbPath + ")", propertyName, true);
						}
						
					} else {
						// A repeated bible code gets "#" and the file name appended. Example: two
						// files with code "KJV" give "KJV" and "KJV#kjv2.bbl", so lookups by code
						// stay unique.
						if (bibleCodeV.contains(db1.getBibleModuleCode())) {
							db1.setBibleModuleCode(db1.getBibleModuleCode() + "#" + list[i]);
						}
						
						bibleCodeV.add(db1.getBibleModuleCode());
						bibleV.add(db1);
						
						String fontName = db1.getDefaultFontName();
						if (fontName != null && ! "".equals(fontName)) {
							// A default font is applied only when the module has no font set up
							// yet, matched ignoring case against the installed families and stored
							// with the installed spelling.
							if ( ! FontProperty.isInitializedFont(db1.getBibleFontProperty(), db1.getBibleModuleCode())) {
								for (int k = 0; k < availableFontNames.length; k++) {
									if (fontName.equalsIgnoreCase(availableFontNames[k])) {
										FontProperty.setFontName(db1.getBibleFontProperty(), db1.getBibleModuleCode(), availableFontNames[k]);
										break;
									}
								}
							}
						}
					}
					
				} catch (Throwable ex) { MyUtil.errorLog(ex);
					/* This database file may be damaged: ... */
					MyUtil.msgError("", MyUtil.translate("This database file may be damaged:") + " " + dbPath + "\n"
							+ "(" + MyUtil.getExceptionMessage(ex) + ")");
				}
				
			} else if (list[i].toLowerCase().endsWith(".dic") 
					|| list[i].toLowerCase().endsWith(".cmt") 
					|| list[i].toLowerCase().endsWith(".ebook")
					) {
				
				String dbPath = paths[i];
				try {
					// The .dic, .cmt and .ebook extensions are all opened as file dictionaries and
					// share the dictionary lists.
					MyDictDb db1 = new MyDictDbFile(dbPath);
					
					if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"), MyRegUtil.getProgramVersionToCompare(((MyDb) db1).getModuleMinimumAndroidProgramVersion())) < 0) {
						/* This database file requires the following minimal program version: ... */
						String propertyName = "QUESTION_REQUIRES_MIN_PROGRAM_VERSION_" + db1.getDictModuleCode() + "_" + ((MyDb) db1).getModuleVersion();
						boolean showFile = AppUtil.getSysDataDb().getProperty(propertyName, "YES").equals("YES");
						if (showFile && messageCount >= 5) {
							showFile = false;
						}
						if (showFile) {
							messageCount++;
							AppUIUtil.showPropertyDialog(db1.getDictModuleCode(), MyUtil.translate("This database file requires the following minimal program version:")
									+ " " + ((MyDb) db1).getModuleMinimumAndroidProgramVersion() + "   (" + dbPath + ")", propertyName, true);
						}
						
					} else {
						// Repeated dictionary codes get the same "#" plus file name suffix as
						// bibles.
						if (dictCodeV.contains(db1.getDictModuleCode())) {
							db1.setDictModuleCode(db1.getDictModuleCode() + "#" + list[i]);
						}
						
						dictCodeV.add(db1.getDictModuleCode());
						dictV.add(db1);
					}
					
				} catch (Throwable ex) { MyUtil.errorLog(ex);
					/* This database file may be damaged: ... */
					MyUtil.msgError("", MyUtil.translate("This database file may be damaged:") + " " + dbPath + "\n"
							+ "(" + MyUtil.getExceptionMessage(ex) + ")");
				}
				
			} else if (list[i].toLowerCase().endsWith(".transl")) {
				
				String dbPath = paths[i];
				try {
					// Opened with the same dictionary class, but kept in the translation lists
					// with their own duplicate check.
					MyDictDb db1 = new MyDictDbFile(dbPath);
					
					if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"), MyRegUtil.getProgramVersionToCompare(((MyDb) db1).getModuleMinimumAndroidProgramVersion())) < 0) {
						/* This database file requires the following minimal program version: ... */
						String propertyName = "QUESTION_REQUIRES_MIN_PROGRAM_VERSION_" + db1.getDictModuleCode() + "_" + ((MyDb) db1).getModuleVersion();
						boolean showFile = AppUtil.getSysDataDb().getProperty(propertyName, "YES").equals("YES");
						if (showFile && messageCount >= 5) {
							showFile = false;
						}
						if (showFile) {
							messageCount++;
							AppUIUtil.showPropertyDialog(db1.getDictModuleCode(), MyUtil.translate("This database file requires the following minimal program version:")
									+ " " + ((MyDb) db1).getModuleMinimumAndroidProgramVersion() + "   (" + dbPath + ")", propertyName, true);
						}
						
					} else {
						if (translCodeV.contains(db1.getDictModuleCode())) {
							db1.setDictModuleCode(db1.getDictModuleCode() + "#" + list[i]);
						}
						
						translCodeV.add(db1.getDictModuleCode());
						translV.add(db1);
					}
					
				} catch (Throwable ex) { MyUtil.errorLog(ex);
					/* This database file may be damaged: ... */
					MyUtil.msgError("", MyUtil.translate("This database file may be damaged:") + " " + dbPath + "\n"
							+ "(" + MyUtil.getExceptionMessage(ex) + ")");
				}
				
			} else if (list[i].toLowerCase().endsWith(".sqlite")) {
				
				String dbPath = paths[i];
				try {
					// SQLite files are opened through the SQL dictionary class and share dictCodeV
					// with file dictionaries, so a code repeated across both formats is also given
					// a suffix.
					MyDictDb db1 = new MyDictDbSQL(dbPath);
					
					if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"), MyRegUtil.getProgramVersionToCompare(((MyDb) db1).getModuleMinimumAndroidProgramVersion())) < 0) {
						/* This database file requires the following minimal program version: ... */
						String propertyName = "QUESTION_REQUIRES_MIN_PROGRAM_VERSION_" + db1.getDictModuleCode() + "_" + ((MyDb) db1).getModuleVersion();
						boolean showFile = AppUtil.getSysDataDb().getProperty(propertyName, "YES").equals("YES");
						if (showFile && messageCount >= 5) {
							showFile = false;
						}
						if (showFile) {
							messageCount++;
							AppUIUtil.showPropertyDialog(db1.getDictModuleCode(), MyUtil.translate("This database file requires the following minimal program version:")
									+ " " + ((MyDb) db1).getModuleMinimumAndroidProgramVersion() + "   (" + dbPath + ")", propertyName, true);
						}
						
					} else {
						
						if (dictCodeV.contains(db1.getDictModuleCode())) {
							db1.setDictModuleCode(db1.getDictModuleCode() + "#" + list[i]);
						}
						
						dictCodeV.add(db1.getDictModuleCode());
						dictV.add(db1);
					}
					
				} catch (Throwable ex) { MyUtil.errorLog(ex);
					/* This database file may be damaged: ... */
					MyUtil.msgError("", MyUtil.translate("This database file may be damaged:") + " " + dbPath + "\n"
							+ "(" + MyUtil.getExceptionMessage(ex) + ")");
				}
				
			} else if (list[i].toLowerCase().endsWith(".ref")) {
				
				String dbPath = paths[i];
				try {
					MyRefDb db1 = new MyRefDb(dbPath);
					
					if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"), MyRegUtil.getProgramVersionToCompare(db1.getModuleMinimumAndroidProgramVersion())) < 0) {
						/* This database file requires the following minimal program version: ... */
						String propertyName = "QUESTION_REQUIRES_MIN_PROGRAM_VERSION_" + db1.getRefModuleCode() + "_" + db1.getModuleVersion();
						AppUIUtil.showPropertyDialog(db1.getRefModuleCode(), MyUtil.translate("This database file requires the following minimal program version:")
								+ " " + db1.getModuleMinimumAndroidProgramVersion() + "   (" + dbPath + ")", propertyName, true);
						
					} else {
						
						// Reference codes are added without duplicate renaming.
						refCodeV.add(db1.getRefModuleCode());
						refV.add(db1);
					}
					
				} catch (Throwable ex) { MyUtil.errorLog(ex);
					/* This database file may be damaged: ... */
					MyUtil.msgError("", MyUtil.translate("This database file may be damaged:") + " " + dbPath + "\n"
							+ "(" + MyUtil.getExceptionMessage(ex) + ")");
				}
				
			} else if (list[i].toLowerCase().endsWith(".audio")) {
				
				String dbPath = paths[i];
				try {
					MyAudioDb db1 = new MyAudioDb(dbPath);
					
					// Audio and map modules are checked with getModuleMinimumProgramVersion
					// instead of the Android-specific minimum.
					if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"), MyRegUtil.getProgramVersionToCompare(db1.getModuleMinimumProgramVersion())) < 0) {
						/* This database file requires the following minimal program version: ... */
						String propertyName = "QUESTION_REQUIRES_MIN_PROGRAM_VERSION_" + db1.getAudioModuleCode() + "_" + db1.getModuleVersion();
						AppUIUtil.showPropertyDialog(db1.getAudioModuleCode(), MyUtil.translate("This database file requires the following minimal program version:")
								+ " " + db1.getModuleMinimumProgramVersion() + "   (" + dbPath + ")", propertyName, true);
						
					} else {
						
						audioBibleCodeV.add(db1.getAudioModuleCode());
						audioBibleV.add(db1);
					}
					
				} catch (Throwable ex) { MyUtil.errorLog(ex);
					/* This database file may be damaged: ... */
					MyUtil.msgError("", MyUtil.translate("This database file may be damaged:") + " " + dbPath + "\n"
							+ "(" + MyUtil.getExceptionMessage(ex) + ")");
				}
				
			} else if (list[i].toLowerCase().endsWith(".map")) {
				
				String dbPath = paths[i];
				try {
					MyMapDb db1 = new MyMapDb(dbPath);
					
					if (MyUtil.compare(MyRegUtil.getProgramVersionToCompare("10.2.0"), MyRegUtil.getProgramVersionToCompare(db1.getModuleMinimumProgramVersion())) < 0) {
						/* This database file requires the following minimal program version: ... */
						String propertyName = "QUESTION_REQUIRES_MIN_PROGRAM_VERSION_" + db1.getMapModuleCode() + "_" + db1.getModuleVersion();
						AppUIUtil.showPropertyDialog(db1.getMapModuleCode(), MyUtil.translate("This database file requires the following minimal program version:")
								+ " " + db1.getModuleMinimumProgramVersion() + "   (" + dbPath + ")", propertyName, true);
						
					} else {
						// A map with no relief rows and no other SVG elements is refused as
						// obsolete and a download prompt is shown.
						if ((db1.reliefDS == null || db1.reliefDS.getRowCount() == 0) && db1.svgElemOtherDS == null) {
							/* The following file is obsolete: ... */
							String propertyName = "QUESTION_REQUIRES_MIN_MODULE_VERSION_" + db1.getMapModuleCode() + "_" + db1.getModuleVersion();
							AppUIUtil.showPropertyDialog(db1.getMapModuleCode(), MyUtil.translate("The following file is obsolete:") + "\n\n" + db1.getMapModuleCode() + "\n\n(" + dbPath + ")"
									+ "\n\n" + MyUtil.translate(R.string.Please_download_the_latest_version_of_the_module), propertyName, true);
						} else {
							mapCodeV.add(db1.getMapModuleCode());
							mapV.add(db1);
						}
					}
					
				} catch (Throwable ex) { MyUtil.errorLog(ex);
					/* This database file may be damaged: ... */
					MyUtil.msgError("", MyUtil.translate("This database file may be damaged:") + " " + dbPath + "\n"
							+ "(" + MyUtil.getExceptionMessage(ex) + ")");
				}
				
			}
		}
		
		MyDbUtilOrderComparator comparator = new MyDbUtilOrderComparator();
		
		MyDictDbSQL noteDb = AppUtil.getNoteDb();
		
		// The note and commentary databases are added after the file scan and before sorting, so
		// they are sorted and get visibility flags like the file dictionaries.
		dictCodeV.add(noteDb.getDictModuleCode());
		dictV.add(noteDb);
		
		MyDictDbSQL commentaryDb = AppUtil.getCommentaryDb();
		
		dictCodeV.add(commentaryDb.getDictModuleCode());
		dictV.add(commentaryDb);
		
		// Sorting reorders only the instance vector; the loop below rewrites each code slot from
		// the sorted instance to restore index alignment. Audio modules are not sorted and keep
		// the folder listing order.
		MyUtil.sortVectorOneDimension(bibleV, -1, true, comparator);
		for (int i = 0; i < bibleV.size(); i++) {
			MyDb db = (MyDb) bibleV.get(i);
			bibleCodeV.set(i, db.getModuleCode());
		}
		
		MyUtil.sortVectorOneDimension(dictV, -1, true, comparator);
		for (int i = 0; i < dictV.size(); i++) {
			MyDb db = (MyDb) dictV.get(i);
			dictCodeV.set(i, db.getModuleCode());
		}
		
		MyUtil.sortVectorOneDimension(refV, -1, true, comparator);
		for (int i = 0; i < refV.size(); i++) {
			MyDb db = (MyDb) refV.get(i);
			refCodeV.set(i, db.getModuleCode());
		}
		
		MyUtil.sortVectorOneDimension(translV, -1, true, comparator);
		for (int i = 0; i < translV.size(); i++) {
			MyDb db = (MyDb) translV.get(i);
			translCodeV.set(i, db.getModuleCode());
		}
		
		MyUtil.sortVectorOneDimension(mapV, -1, true, comparator);
		for (int i = 0; i < mapV.size(); i++) {
			MyDb db = (MyDb) mapV.get(i);
			mapCodeV.set(i, db.getModuleCode());
		}
		
		// Runs after all lists are final.
		MyRegUtil.addSharewares();
		
		// Missing properties default to "YES", so a newly installed module starts out visible.
		bibleVisibleV = new MyVector(bibleCodeV.size());
		for (int i = 0; i < bibleCodeV.size(); i++) {
			String bibleModuleCode = (String) this.bibleCodeV.get(i);
			boolean isBibleDbVisible = "YES".equals(AppUtil.getSysDataDb().getProperty("BIBLE_VISIBLE_" + bibleModuleCode, "YES"));
			bibleVisibleV.add(isBibleDbVisible);
		}
		
		dictVisibleV = new MyVector(dictCodeV.size());
		for (int i = 0; i < dictCodeV.size(); i++) {
			String dictModuleCode = (String) this.dictCodeV.get(i);
			boolean isDictDbVisible = "YES".equals(AppUtil.getSysDataDb().getProperty("DICT_VISIBLE_" + dictModuleCode, "YES"));
			dictVisibleV.add(isDictDbVisible);
		}
		
		refVisibleV = new MyVector(refCodeV.size());
		for (int i = 0; i < refCodeV.size(); i++) {
			String refModuleCode = (String) this.refCodeV.get(i);
			boolean isRefDbVisible = "YES".equals(AppUtil.getSysDataDb().getProperty("REF_VISIBLE_" + refModuleCode, "YES"));
			refVisibleV.add(isRefDbVisible);
		}
	}
	
	/**
	 * Returns in ret1 and ret2 the start and end of a passage around pos in an HTML string, for
	 * use as a substring range. A backward loop then a forward loop step from boundary to
	 * boundary: line breaks, sentence ends, heading or paragraph tags, and weaker punctuation.
	 * They stop at a heading or paragraph, after enough line breaks, or when the passage grows
	 * past about 300 characters. The end is then pushed out to close inline tags left open.
	 */
	public static MyReturn getEnvironmentPositions(String s, int pos) {
		/* counts boundaries found at line breaks; shared by both searches */
		int lineBreakCount = 0;
		
		/* search backwards for the start of the passage around pos */
		int startPos = -1;
		while (true) {
			int a2;
			if (startPos != -1) a2 = startPos; else a2 = pos;
			MyVector v = new MyVector();
			
			v.removeAllElements();
			// The offsets below a2 exclude a tag that ends exactly at a2, so the boundary reached
			// in the previous step is not found again. Example: a2=40 after "<br>" at 36 searches
			// from 35.
			v.add(s.lastIndexOf("<br>", a2-5));
			v.add(s.lastIndexOf("<br/>", a2-6));
			v.add(s.lastIndexOf("<br />", a2-7));
			int b = getEnvironmentVectorMax(v);
			// A break tag's boundary is just past its closing '>', so the passage starts after the
			// tag.
			if (b != -1) b = s.indexOf(">", b) + 1;
			int b2 = s.lastIndexOf("\n", a2-5);
			if (b2 != -1) b2++;
			
			v.removeAllElements();
			v.add(s.lastIndexOf(". ", a2-3));
			v.add(s.lastIndexOf(".\n", a2-3));
			v.add(s.lastIndexOf("! ", a2-3));
			v.add(s.lastIndexOf("!\n", a2-3));
			v.add(s.lastIndexOf("? ", a2-3));
			v.add(s.lastIndexOf("?\n", a2-3));
			int c = getEnvironmentVectorMax(v);
			// Adding 2 skips the mark and the following space or newline; a weak punctuation mark
			// below only adds 1.
			if (c != -1) c = c + 2;
			int catStartPos = s.lastIndexOf("<h", a2-7);
			int paragraphStartPos = s.lastIndexOf("<p", a2-7);
			
			v.removeAllElements();
			v.add(s.lastIndexOf(";", a2-3));
			v.add(s.lastIndexOf(".", a2-3));
			v.add(s.lastIndexOf("?", a2-3));
			v.add(s.lastIndexOf("!", a2-3));
			v.add(s.lastIndexOf("\"", a2-3));
			v.add(s.lastIndexOf("\'", a2-3));
			v.add(s.lastIndexOf("--", a2-3));
			int e = getEnvironmentVectorMax(v);
			if (e != -1) e = e + 1;
			
			/* the latest of line break, sentence end, heading and paragraph start */
			int lineStartPos;
			// Takes the later of the tag break and the newline break, each -1 when absent.
			if (b != -1 && (b2 == -1 || b2 <= b)) lineStartPos = b; else lineStartPos = b2;
			// A sentence end is replaced by a later line start, and then by a later heading or
			// paragraph tag start.
			if (lineStartPos != -1 && (c == -1 || c <= lineStartPos)) c = lineStartPos;
			if (c == -1 || (catStartPos != -1 && catStartPos > c)) c = catStartPos;
			if (c == -1 || (paragraphStartPos != -1 && paragraphStartPos > c)) c = paragraphStartPos;
			/* a later punctuation mark is used only when that boundary is more than 300 chars away */
			if (c != -1 && (c >= pos - 300 || e == -1 || e <= c)) e = c;
			
			// No boundary at all ends the search; startPos stays -1 when nothing was found, and
			// becomes 0 below.
			if (e == -1) break;
			// Line breaks are counted across both searches, so breaks found going back also count
			// toward stopping going forward.
			if (e == b || e == b2) lineBreakCount++;
			
			// Once a step has been taken, a boundary more than 300 chars before pos is rejected
			// and the previous start is kept.
			if (startPos != -1 && e < pos - 300) break;
			// Stops on this boundary after two line breaks if it is more than 200 chars back,
			// after three if more than 50, or at once at a heading or paragraph tag.
			if (lineBreakCount >= 2 && e < pos - 200
					|| lineBreakCount >= 3 && e < pos - 50
					|| e == catStartPos || e == paragraphStartPos) {
				startPos = e;
				break;
			}
			// Otherwise the next step searches backward from this boundary.
			startPos = e;
		}
		if (startPos == -1) startPos = 0;
		// Within the first 31 chars, a '>' seen before any '<' means the start landed inside a
		// tag, so it moves past that '>'. Example: a start at "b>word" moves to "word".
		for (int i = startPos; i < pos; i++) {
			char ch = s.charAt(i);
			if (i > startPos + 30 || ch == '<') break;
			if (ch == '>') { startPos = i + 1; break; }
		}
		
		/* ---------------------------------------------------------------------- */
		
		/* search forwards for the end of the passage around pos */
		int endPos = -1;
		// Mirrors the backward search, but distances are measured from startPos, so limits apply
		// to the passage length rather than to pos.
		while (true) {
			int a2;
			if (endPos != -1) a2 = endPos; else a2 = pos;
			
			MyVector v = new MyVector();
			
			v.removeAllElements();
			// Searching from a2 plus an offset skips a break tag at or just after the current end.
			v.add(s.indexOf("<br>", a2+5));
			v.add(s.indexOf("<br/>", a2+6));
			v.add(s.indexOf("<br />", a2+7));
			int b = getEnvironmentVectorMin(v);
			// The newline position itself is the boundary, so the end excludes the newline.
			int b2 = s.indexOf("\n", a2+5);
			
			v.removeAllElements();
			v.add(s.indexOf(". ", a2+5));
			v.add(s.indexOf(".\n", a2+5));
			v.add(s.indexOf("! ", a2+5));
			v.add(s.indexOf("!\n", a2+5));
			v.add(s.indexOf("? ", a2+5));
			v.add(s.indexOf("?\n", a2+5));
			int c = getEnvironmentVectorMin(v);
			
			// Adding 1 keeps the sentence mark inside the passage, since endPos is exclusive.
			if (c != -1) c = c + 1;
			// Heading and paragraph boundaries are the start of the tag, so the next block is left
			// out.
			int catEndPos = s.indexOf("<h", a2+5);
			int paragraphEndPos = s.indexOf("<p", a2+5);
			
			v.removeAllElements();
			v.add(s.indexOf(";", a2+5));
			v.add(s.indexOf(".", a2+5));
			v.add(s.indexOf("?", a2+5));
			v.add(s.indexOf("!", a2+5));
			v.add(s.indexOf("\"", a2+5));
			v.add(s.indexOf("\'", a2+5));
			v.add(s.indexOf("--", a2+5));
			// Weak punctuation is used at its own position, so that mark is left out of the
			// passage.
			int e = getEnvironmentVectorMin(v);
			
			/* the earliest of line break, sentence end, heading and paragraph start */
			int lineEndPos;
			// Picks the earlier of the tag break and the newline break, then lets an earlier line
			// end, heading or paragraph replace the sentence end.
			if (b != -1 && (b2 == -1 || b2 >= b)) lineEndPos = b; else lineEndPos = b2;
			if (lineEndPos != -1 && (c == -1 || c >= lineEndPos)) c = lineEndPos;
			if (c == -1 || (catEndPos != -1 && catEndPos < c)) c = catEndPos;
			if (c == -1 || (paragraphEndPos != -1 && paragraphEndPos < c)) c = paragraphEndPos;
			/* an earlier punctuation mark is used only when that boundary is more than 300 chars away */
			if ((c == -1 || c - startPos > 300) && (c == -1 || (e != -1 && e < c))) c = e;
			
			// No boundary ahead ends the loop; the end of the string is used below if none was
			// ever found.
			if (c == -1) break;
			if (c == b || c == b2) lineBreakCount++;
			
			// A boundary making the passage over 300 chars long is rejected after the first step.
			if (endPos != -1 && c - startPos > 300) break;
			// Same stop rule as going back: two line breaks past 200 chars, three past 50, or a
			// heading or paragraph tag.
			if (lineBreakCount >= 2 && c - startPos > 200
					|| lineBreakCount >= 3 && c - startPos > 50
					|| c == catEndPos || c == paragraphEndPos) {
				endPos = c;
				break;
			}
			endPos = c;
		}
		
		// Strings shorter than 100 chars are returned whole, replacing any bounds found.
		if (endPos == -1) endPos = s.length();
		if (s.length() < 100) { endPos = s.length(); startPos = 0; }
		
		/* extend the end until the inline elements still open at endPos are closed */
		{
			// The parser runs over the chosen range; the elements left on its stack afterwards are
			// checked below.
			MyHTMLParser p = new MyHTMLParser();
			p.isFixElement = true;
			p.needCorrectStartEnd = false;
			p.isDecodeHtml = false;
			
			p.parse(s.substring(startPos, endPos));
			while (p.hasNext()) {
				MyHtmlElement e = p.next();
			}
			MyHtmlElement e = p.next();
			
			int n = 0;
			// Counts b, i, u and a elements and every element whose name starts with "h" that
			// remain on the stack at the end of the range.
			for (int i = 0; i < p.stackV.size(); i++) {
				MyHtmlElement e2 = (MyHtmlElement) p.stackV.get(i);
				if (e2.tagName.equals("b")
						|| e2.tagName.equals("i")
						|| e2.tagName.equals("u")
						|| e2.tagName.startsWith("h")
						|| e2.tagName.equals("a")
						) {
					n++;
				}
			}
			// Only when such elements remain is the rest of the string parsed, carrying over the
			// stack from the first parse.
			if (n > 0) {
				MyVector stackV = p.stackV;
				p.parse(s.substring(endPos, s.length()));
				// The saved stack replaces the new one, so closing tags after endPos are matched
				// against elements opened before it.
				p.stackV = stackV;
				// Holds the summed length of the pieces, as text or tag text, read before the
				// current piece.
				int textBeforeLen = 0;
				while (p.hasNext()) {
					e = p.next();
					int n2 = 0;
					for (int i = 0; i < p.stackV.size(); i++) {
						MyHtmlElement e2 = (MyHtmlElement) p.stackV.get(i);
						if (e2.tagName.equals("b")
								|| e2.tagName.equals("i")
								|| e2.tagName.equals("u")
								|| e2.tagName.startsWith("h")
								|| e2.tagName.equals("a")
								) {
							n2++;
						}
					}
					// When a piece leaves no counted elements open, endPos moves forward by the
					// lengths before that piece, so it ends where that piece begins; if the count
					// never reaches zero, endPos is unchanged.
					if (n2 == 0) { endPos = endPos + textBeforeLen; break; }
					textBeforeLen += e.isText ? e.text.length() : e.tagText.length();
				}
			}
		}
		
		// Only logs unusually long passages; the bounds are returned unchanged.
		if ((endPos - startPos) > 800) {
			MyUtil.println(">800: " + (endPos-startPos) + " !  before: " + startPos + "  htmlPos: " + pos + "  after: " + endPos);
		}
		
		// ret1 is the inclusive start and ret2 the exclusive end of the passage.
		MyReturn r = new MyReturn();
		r.ret1 = startPos;
		r.ret2 = endPos;
		return r;
	}
	
	/* ---------------------------------------------------------------------------- */
	
	private static int getEnvironmentVectorMin(MyVector v) {
		// Smallest index found, ignoring -1 (not found); returns -1 when all are -1. Example: [40,
		// -1, 12] gives 12.
		int a = -1;
		for (int i = 0; i < v.size(); i++) {
			int b = (Integer) v.get(i);
			if (b == -1) continue;
			if (a == -1 || b < a) a = b;
		}
		return a;
	}
	
	/**
	 * Largest index found, ignoring -1; returns -1 when all are -1. Example: [40, -1, 12] gives
	 * 40.
	 */
	private static int getEnvironmentVectorMax(MyVector v) {
		int a = -1;
		for (int i = 0; i < v.size(); i++) {
			int b = (Integer) v.get(i);
			if (b == -1) continue;
			if (a == -1 || b > a) a = b;
		}
		return a;
	}
	
}
