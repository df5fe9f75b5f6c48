/*
 * Holds the app's process-wide static state and start-up logic: the main context, panels,
 * split-layout views, lazily opened system-data, commentary and note databases, cached typefaces
 * and histories. Each database getter opens its file on first use or after the handle was closed,
 * and builds a fresh schema when the file is missing or zero length. The constructor resets the
 * shared UI fields and sets MyUtil.curContext, which the typeface getters and the night-mode check
 * read. initSysProperties depends on getSysDataDb and runs, in order, a properties migration, a
 * backup, install-date bookkeeping, upgrade migrations, night mode, locale and proxy setup.
 * Smaller helpers parse Strong numbers, test Greek text, map characters and count registration
 * days.
 */
package com.zalmelin.prgutil;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.widget.LinearLayout;

import com.zalmelin.ZalmeLin;
import com.zalmelin.R;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.bible.MyMainSplitLineView;
import com.zalmelin.bible.MyPanels;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.bubble.MyBubblePopupDialog;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.history.MyHistory;
import com.zalmelin.module.MyModule;
import com.zalmelin.navigationdrawer.MyNavigationDrawerManager;
import com.zalmelin.paygoogle.MyInAppBilling;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyProperties;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public final class AppUtil {
	/**
	 * Shared panel container; the constructor replaces it with a new instance.
	 */
	public static MyPanels myPanels = new MyPanels();
	public static String oldTitle = "";

	public static MyBubblePopupDialog bubblePopupDialog;
	
	public static LinearLayout mainSplitLayout;
	public static MyMainSplitLineView mainSplitLineView;
	public static String mainSplitWindowType = "";
	public static String windowType = "";
	
	public static MyVector sharewareButtons = new MyVector();
	/**
	 * Cached system-data handle; null until getSysDataDb first succeeds.
	 */
	private static MySysDataDbSQL sysDataDb;
	private static MyDictDbSQL internalCommentaryDb;
	private static MyDictDbSQL internalNoteDb;
	public static MyNavigationDrawerManager slidingMenu;
	public static ZalmeLin mainAppContext;
	public static final boolean testVersion = false;
	
	public static PowerManager powerManager;
	public static PowerManager.WakeLock wakeLock;
	
	/**
	 * Each typeface is loaded once from assets; a failed load leaves the field null, so the next
	 * getter call tries again.
	 */
	private static Typeface greekTypeface;
	private static Typeface hebrewTypeface;
	private static Typeface gentiumTypeface;
	private static Typeface sourceSansProTypeface;
	private static Typeface cardoTypeface;
	private static Typeface robotoTypeface;
	private static MyHistory windowHistory;
	private static MyHistory bibleSearchHistory;
	public static final String COPY_VERSE = "COPY_VERSE";
	public static final String STRONG = "STRONG";

	/**
	 * Window-type codes compared as plain strings, the same kind of value held in windowType and
	 * mainSplitWindowType.
	 */
	public static final String WINDOWTYPE_BIBLE = "BIBLE";
	public static final String WINDOWTYPE_BOOKMARK = "BOOKMARK";
	public static final String WINDOWTYPE_DICT = "DICT";
	public static final String WINDOWTYPE_DICTSEARCH = "DICTSEARCH";
	public static final String WINDOWTYPE_HIGHLIGHT = "HIGHLIGHT";
	public static final String WINDOWTYPE_LANGUAGELEARNING = "LANGUAGELEARNING";
	public static final String WINDOWTYPE_MAP = "MAP";
	public static final String WINDOWTYPE_MEDITATION = "MEDITATION";
	public static final String WINDOWTYPE_NOTE = "NOTE";
	public static final String WINDOWTYPE_PLAN = "PLAN";
	public static final String WINDOWTYPE_SEARCH = "SEARCH";

	/**
	 * The instance holds no state of its own; constructing it reassigns the static fields, so
	 * every earlier panel, split view, bubble dialog and sliding menu reference is dropped.
	 */
	public AppUtil(ZalmeLin mainAppContext1) {
		mainAppContext = mainAppContext1;
        // Typeface getters and the night-mode check in initSysProperties read MyUtil.curContext,
        // so it must be set before they are called.
        MyUtil.curContext = mainAppContext;
        AppUtil.myInflection = new MyInflection();
        myPanels = new MyPanels();

        // Book lookups cached from an earlier context are cleared so they are rebuilt for the new
        // one.
        MyBookUtil.clearBookHashMap();
        
        mainSplitLayout = null;
        mainSplitLineView = null;
        mainSplitWindowType = "";
        bubblePopupDialog = null;
        slidingMenu = null;
	}
	
    /**
     * Checks only for null, so a handle that has since been closed still reports true.
     */
    public static boolean isSysDataDbInitialized() {
    	return (sysDataDb != null);
    }

    /**
     * Returns the cached handle, or opens MySysData.db in the config folder when it is null or
     * closed. A missing file gets a new database through createDb and myInit; an existing one is
     * just opened. Any failure is rethrown as an Exception whose message includes the path.
     */
    public static MySysDataDbSQL getSysDataDb() throws Throwable {
        if ((sysDataDb == null) || sysDataDb.isClosed()) {
    		String path = MyDbUtil.getConfigPath() + "MySysData.db";
    		try {
                MySysDataDbSQL sysDataDb1;
                File dbFile = new File(path);
    			// A zero-length file cannot hold a schema, so it is deleted and then created again
    			// by the branch below.
    			if (dbFile.exists() && (dbFile.length() == 0)) {
    				dbFile.delete();
    			}
    			if (!dbFile.exists()) {
    				sysDataDb1 = new MySysDataDbSQL(path, true);
    				sysDataDb1.createDb("MySysData", "MySysData", null);
    				sysDataDb1.myInit();
    			} else {
    				sysDataDb1 = new MySysDataDbSQL(path);
    			}
    			// The field is set only after opening fully succeeds, so a failure leaves it null
    			// or closed and the next call retries.
    			sysDataDb = sysDataDb1;
    		} catch (Throwable E) {
    			throw new Exception("No system data database.\n\n" + path + MyUtil.getExceptionMessage(E));
    		}
    	}
    	return sysDataDb;
    }

    /**
     * Same open-or-create pattern as getSysDataDb for MyCommentary.db, but the new database is
     * created with a COMMENTARY=true info entry, and errors propagate unwrapped.
     */
    public static MyDictDbSQL getCommentaryDb() throws Throwable {
        if ((internalCommentaryDb == null) || internalCommentaryDb.isClosed()) {
            String path = MyDbUtil.getConfigPath() + "MyCommentary.db";
            MyDictDbSQL db;
            File dbFile = new File(path);
            if (dbFile.exists() && (dbFile.length() == 0)) {
                dbFile.delete();
            }
            if (!dbFile.exists()) {
                db = new MyDictDbSQL(path, true);
                MyHashMap info = new MyHashMap();
                info.put("COMMENTARY", "true");
                db.createDb("MyCommentary", "MyCommentary", info);
                db.myInit();
            } else {
                db = new MyDictDbSQL(path);
            }
            internalCommentaryDb = db;
    	}
        return internalCommentaryDb;
    }

    /**
     * Same pattern for MyNote.db, created without an info map.
     */
    public static MyDictDbSQL getNoteDb() throws Throwable {
        if ((internalNoteDb == null) || internalNoteDb.isClosed()) {
            String path = MyDbUtil.getConfigPath() + "MyNote.db";
            MyDictDbSQL db;
            File dbFile = new File(path);
            if (dbFile.exists() && (dbFile.length() == 0)) {
                dbFile.delete();
            }
            if (!dbFile.exists()) {
                db = new MyDictDbSQL(path, true);
                db.createDb("MyNote", "MyNote", null);
                db.myInit();
            } else {
                db = new MyDictDbSQL(path);
            }
            internalNoteDb = db;
    	}
        return internalNoteDb;
    }

    /**
     * Replaced on every construction of AppUtil.
     */
    public static MyInflection myInflection;
    
    /**
     * Returns null when the asset cannot be loaded or MyUtil.curContext is not yet set, because
     * the exception is swallowed; callers must handle null.
     */
    public static Typeface getGreekTypeface() {
    	if (greekTypeface == null) {
    		try {
    			greekTypeface = Typeface.createFromAsset(MyUtil.curContext.getAssets(), "fonts/GalSILB.ttf");
    		} catch (Throwable E) { }
    	}
    	return greekTypeface;
    }
    
    public static Typeface getHebrewTypeface() {
    	if (hebrewTypeface == null) {
    		try {
    			hebrewTypeface = Typeface.createFromAsset(MyUtil.curContext.getAssets(), "fonts/SILEOT.ttf");
    		} catch (Throwable E) { }
    	}
    	return hebrewTypeface;
    }
    
    public static Typeface getGentiumTypeface() {
    	if (gentiumTypeface == null) {
    		try {
    			gentiumTypeface = Typeface.createFromAsset(MyUtil.curContext.getAssets(), "fonts/GentiumPlus-R.ttf");
    		} catch (Throwable E) { }
    	}
    	return gentiumTypeface;
    }    
    
    public static Typeface getSourceSansProTypeface() {
    	if (sourceSansProTypeface == null) {
    		try {
    			sourceSansProTypeface = Typeface.createFromAsset(MyUtil.curContext.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    		} catch (Throwable E) { }
    	}
    	return sourceSansProTypeface;
    }        

    public static Typeface getCardoTypeface() {
    	if (cardoTypeface == null) {
    		try {
    			cardoTypeface = Typeface.createFromAsset(MyUtil.curContext.getAssets(), "fonts/Cardo-Regular.ttf");
    		} catch (Throwable E) { }
    	}
    	return cardoTypeface;
    }    
    
    public static Typeface getRobotoTypeface() {
    	if (robotoTypeface == null) {
    		try {
    			robotoTypeface = Typeface.createFromAsset(MyUtil.curContext.getAssets(), "fonts/Roboto-Regular.ttf");
    		} catch (Throwable E) { }
    	}
    	return robotoTypeface;
    }    
    
	/**
	 * Drops the cached history so the next getWindowHistory call builds a new one.
	 */
	public static void reinitWindowHistory() {
		windowHistory = null;
	}
	
	/**
	 * Builds MyHistory(0) without reading any saved XML, unlike the search history below. On
	 * failure the error is shown and null is returned.
	 */
	public static MyHistory getWindowHistory() {
		if (windowHistory == null) {
			try {
				windowHistory = new MyHistory(0);
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
		}
		return windowHistory;
	}

	public static void reinitBibleSearchHistory() {
		bibleSearchHistory = null;
	}
	
	/**
	 * The field is assigned before readXML runs, so if reading fails the partly filled history
	 * stays cached and is not read again.
	 */
	public static MyHistory getBibleSearchHistory() {
		if (bibleSearchHistory == null) {
			try {
				bibleSearchHistory = new MyHistory(3);
				bibleSearchHistory.readXML();
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
		}
		return bibleSearchHistory;
	}
	
    /**
     * Parallel vectors: the name at index i in fontCodeV belongs to the Typeface at index i in
     * fontV.
     */
    private static  MyVector fontCodeV;
    private static MyVector fontV;
    /**
     * Either getter fills both vectors, because initAndroidFonts assigns both; whichever is called
     * first triggers the single scan.
     */
    public static MyVector getFontCodeV() {
    	if (fontCodeV == null) {
    		try {
				initAndroidFonts();
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
    	}
    	return fontCodeV;
    }

    public static MyVector getFontV() {
    	if (fontV == null) {
    		try {
				initAndroidFonts();
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
    	}
    	return fontV;
    }

    /**
     * A null language code is treated as empty. The code "hu" gets one string and every other
     * language gets a second one. Both are assembled one character at a time from MyUtil helpers.
     */
    public static String getProgramNameStr() throws Throwable {
        String curLang = MyLanguageUtil.getCurLanguageCode() != null ? MyLanguageUtil.getCurLanguageCode() : "";
    	StringBuilder sb = new StringBuilder();
    	if (curLang.equals("hu")) {
    		sb.append(MyUtil.char_B());
    		sb.append(MyUtil.char_i());
    		sb.append(MyUtil.char_b());
    		sb.append(MyUtil.char_l());
    		sb.append(MyUtil.char_i());
    		sb.append(MyUtil.char_a());
    		sb.append("-");
    		
    		sb.append(MyUtil.char_F());
    		sb.append(MyUtil.char_e());
    		sb.append(MyUtil.char_l());
    		sb.append(MyUtil.char_f());
    		sb.append(MyUtil.char_e());
    		sb.append(MyUtil.char_d());
    		sb.append(MyUtil.char_e());
    		sb.append(MyUtil.char_z());
    		sb.append("ő ");

    		sb.append(MyUtil.char_A());
    		sb.append(MyUtil.char_n());
    		sb.append(MyUtil.char_d());
    		sb.append(MyUtil.char_r());
    		sb.append(MyUtil.char_o());
    		sb.append(MyUtil.char_i());
    		sb.append(MyUtil.char_d());
    		sb.append(MyUtil.char_r());
    		sb.append(MyUtil.char_a());
    	} else {
    		sb.append(MyUtil.char_B());
    		sb.append(MyUtil.char_i());
    		sb.append(MyUtil.char_b());
    		sb.append(MyUtil.char_l());
    		sb.append(MyUtil.char_e());
    		sb.append("-");

    		sb.append(MyUtil.char_D());
    		sb.append(MyUtil.char_i());
    		sb.append(MyUtil.char_s());
    		sb.append(MyUtil.char_c());
    		sb.append(MyUtil.char_o());
    		sb.append(MyUtil.char_v());
    		sb.append(MyUtil.char_e());
    		sb.append(MyUtil.char_r());
    		sb.append(MyUtil.char_y());
    		sb.append(" ");

    		sb.append(MyUtil.char_F());
    		sb.append(MyUtil.char_o());
    		sb.append(MyUtil.char_r());
    		sb.append(" ");

    		sb.append(MyUtil.char_A());
    		sb.append(MyUtil.char_n());
    		sb.append(MyUtil.char_d());
    		sb.append(MyUtil.char_r());
    		sb.append(MyUtil.char_o());
    		sb.append(MyUtil.char_i());
    		sb.append(MyUtil.char_d());
    	} 
		return sb.toString();
    }

    /**
     * Returns a fixed string built through a StringBuilder.
     */
    public static String getAuthorStr() {
    	StringBuilder sb = new StringBuilder();
		sb.append("Jan Minta");
		return sb.toString();
    }

    /** The program's own shareware type (ANDPRG2 on Android), sent to the servers as programtype. */
    public static String getProgramType() {
    	return MyModule.getPrgSharewareType();
    }

    /** Whether the databases folder can be written; if not and showMsg, the user is told. */
    public static boolean isDatabaseDirWritable(boolean showMsg) throws Throwable {
    	// File.canWrite also returns false for a path that does not exist, so a missing folder
    	// counts as not writable.
    	boolean writable = new File(MyDbUtil.getDatabasePath()).canWrite();
    	if (!writable && showMsg) MyUtil.msgError(MyUtil.translate("The database folder is not writable:") + " " + MyDbUtil.getDatabasePath());
    	return writable;
    }
    
	/**
	 * Scans the database folder first, then three system font folders, for files ending in .ttf in
	 * any letter case. Each font's name is read from the file by TTFAnalyzer. Names ending in "
	 * bold" or " italic" are skipped, so only the other faces are listed. A name found in several
	 * folders is added once per folder.
	 */
	private static void initAndroidFonts() throws Throwable {
		// Both vectors are recreated before the scan, so a repeated call replaces the lists rather
		// than appending to them.
		fontCodeV = new MyVector();
		fontV = new MyVector();
		Typeface tf;
		File dirFile;
		String dir;
		String otherFontStr;
		String[] fontPathDirArr = {MyDbUtil.getDatabasePath(), "/system/fonts", "/system/font", "/data/fonts"};
		String fontPath;
		
		TTFAnalyzer tTFAnalyzer = new TTFAnalyzer();
		
		for (int i = 0; i < fontPathDirArr.length; i++) {
			dir = fontPathDirArr[i];
			dirFile = new File(dir);
			if (dirFile.exists()) {
				File[] curFontFileArr = dirFile.listFiles();
				// listFiles returns null when the path is not a listable directory.
				if (curFontFileArr != null) {
					for (int j = 0; j < curFontFileArr.length; j++) {
						if (curFontFileArr[j].getName().toLowerCase().endsWith(".ttf")) {
							try {
								fontPath = curFontFileArr[j].getAbsolutePath();
								otherFontStr = tTFAnalyzer.getTtfFontName(fontPath);
								// Example: a font named "Roboto Bold" lowercases to "roboto bold",
								// ends with " bold", and is skipped. "Roboto" is kept.
								if ((otherFontStr != null) && !otherFontStr.toLowerCase().endsWith(" bold") && !otherFontStr.toLowerCase().endsWith(" italic")) {
									tf = Typeface.createFromFile(fontPath);
									if (tf != null) {
										// Name and typeface are added together, and only when the
										// typeface loaded, which keeps the two vectors
										// index-aligned.
										fontCodeV.add(otherFontStr);
										fontV.add(tf);
									}
								}
							} catch (Throwable E) { }
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Null gives false. Otherwise the text is parsed by VerseParam, and the result is true
	 * whenever a book number above 0 was recognised; chapter and verse are not checked.
	 */
	public static boolean isVerseNumber(String verseNumStr) throws Throwable {
		if (verseNumStr == null) {
			return false;
		}
		boolean result = true;
    	VerseParam versePar = new VerseParam();
    	versePar.setVerseParamText(verseNumStr);
    	if (versePar.book <= 0) {
    		result = false;
    	}
    	return result;
	}
	
	/**
	 * After trimming and uppercasing, the text must start with H or G. The rest is parsed as an
	 * integer; if that yields 0 and at least two characters remain, the last character is dropped
	 * and the parse is retried, which lets a one-letter suffix through. Example: "h7225" becomes
	 * "7225", giving 7225 and true. A number without a prefix gives false here.
	 */
	public static boolean isStrongNumber(String verseNumStr) {
		if (verseNumStr == null) {
			return false;
		}
		boolean result = false;
		verseNumStr = verseNumStr.trim().toUpperCase();
		if (verseNumStr.startsWith("H") || verseNumStr.startsWith("G")) {
			verseNumStr = verseNumStr.substring(1);
			int verseNum = MyUtil.stringToInt(verseNumStr);
			if (verseNum == 0 && verseNumStr.length() >= 2) {
				verseNum = MyUtil.stringToInt(verseNumStr.substring(0, verseNumStr.length() - 1));
			}
			if (verseNum > 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Uses the same prefix and suffix handling as isStrongNumber but returns the number, or 0 when
	 * none is found. Unlike isStrongNumber, it also accepts a bare number: "430" returns 430.
	 */
	public static int getStrongNumber(String verseNumStr) {
		int result = 0;
		if (verseNumStr == null) {
			return result;
		}
		
		verseNumStr = verseNumStr.trim().toUpperCase();
		if (verseNumStr.startsWith("H") || verseNumStr.startsWith("G")) {
			verseNumStr = verseNumStr.substring(1);
			int verseNum = MyUtil.stringToInt(verseNumStr);
			if (verseNum > 0) {
				result = verseNum;
			} else {
				if (verseNum == 0 && verseNumStr.length() >= 2) {
					verseNum = MyUtil.stringToInt(verseNumStr.substring(0, verseNumStr.length() - 1));
					if (verseNum > 0) {
						result = verseNum;
					}
				}
			}
		} else {
			int verseNum = MyUtil.stringToInt(verseNumStr);
			if (verseNum > 0) {
				result = verseNum;
			}
		}
		return result;
	}

	/**
	 * Steps run in a fixed order: ensure the config folder, migrate the old properties file, back
	 * up, record install data, apply version upgrades, set night mode, initialise the locale, then
	 * set the proxy. The proxy step reads values from the system-data database prepared earlier.
	 */
	public static void initSysProperties() throws Throwable {
		String configPath = MyDbUtil.getConfigPath();
		File dirFile = new File(configPath);
		if (!dirFile.exists()) {
			// The folder must exist before getSysDataDb creates MySysData.db inside it.
			dirFile.mkdirs();
		}
		
		// Move the old properties file into the system data database
		if (!"true".equals(getSysDataDb().getProperty("sysDataProperties", "false"))) {
			// This path is built from the same two parts that loadSysProperties joins with ".", so
			// the file checked here is the file that gets loaded.
			String path = MyDbUtil.sysDataStr() + "." + MyDbUtil.propertiesStr();
			
			File dbFile = new File(path);
			if (dbFile.exists()) {
				MyProperties properties = new MyProperties(true);
				loadSysProperties(properties, MyDbUtil.sysDataStr(), MyDbUtil.propertiesStr());
				
				// Each row's KEY is copied with its value into the database; any key already
				// stored there is overwritten.
				for (int row = properties.codeDS.getRowCount() - 1; row >= 0; row--) {
					String key = properties.codeDS.getStringValueAt(row, "KEY");
					String value = properties.getProperty(key);
					getSysDataDb().setProperty(key, value);
				}
				getSysDataDb().setProperty("sysDataProperties", "true");
				// Renaming the file to the ".old" name keeps a copy of it while leaving nothing at
				// the original path.
				new File(path).renameTo(new File(MyDbUtil.sysDataStr() + ".old"));
			}
		}

		//
		// Kell backup?
		//
		if (Build.VERSION.SDK_INT <= 29 && MyUtil.hasPermissionFor_WRITE_EXTERNAL_STORAGE()) {
			String value;
			
			// The timestamp is stored in the install-datetime string format and parsed back with
			// getInstallDateTime.
			value = getSysDataDb().getProperty("LAST_BACKUP_DATETIME");
			// already backed up today
			boolean b1 = ((!MyUtil.isEmpty(value) && MyUtil.isToday(MyUtil.getInstallDateTime(value))));
			
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Block size is cast to long before multiplying, so large volumes do not overflow int.
			// Example: 4096 bytes × 10,000 blocks = 40,960,000 bytes, which is 39 MB after integer
			// division, at least 30, so a backup is allowed.
			long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
	        long megAvailable = bytesAvailable / (1024 * 1024);
			
	        // not enough free space
	        boolean b2 = (megAvailable < 30);
	        
			// The date is recorded only when backupDb returns true, so a failed backup is tried
			// again at the next start.
			if (!b1 && !b2 && MyBackupUtil.backupDb()) {
	            value = MyUtil.getInstallDateTimeString(MyUtil.getTodayNow());
	            getSysDataDb().setProperty("LAST_BACKUP_DATETIME", value);
			}
		}
		
		// Called here for its side effect; the return value is not used.
		MyUtil.getHostNameRandomID();

		//
		// Installálás dátumának tárolása, ha még nincs
		//
		Date act = MyUtil.getTodayNow();
		try {
			String value = getSysDataDb().getProperty("INSTALL_DATETIME");
			
			// Written only when no install date exists yet. The date is the last-modified time of
			// the user home path, else of the data-dir-mode path, else now. INSTALL_VERSION is
			// stored with it.
			if (MyUtil.isEmpty(value)) {
				Date installDate = act;
				String path = MyDbUtil.getUserHomePath();
		    	File file = new File(path);
		    	if (file.exists()) {
		    		long fileTimeLong = file.lastModified();
					Date fileTimeDate = new Date(fileTimeLong);
		    		installDate = fileTimeDate;
		    	} else {
		    		path = MyDbUtil.getDataDirModePath();
		    		file = new File(path);
			    	if (file.exists()) {
			    		long fileTimeLong = file.lastModified();
						Date fileTimeDate = new Date(fileTimeLong);
			    		installDate = fileTimeDate;
			    	}
		    	}
		    	
				value = MyUtil.getInstallDateTimeString(installDate);
				getSysDataDb().setProperty("INSTALL_DATETIME", value);
				value = "10.2.0";
				getSysDataDb().setProperty("INSTALL_VERSION", value);
			}
		} catch (Throwable E) {
			MyUtil.msgError(E);
		}
		
		//
		// Friss install?
		//
		try {
			String lastInstallDateTime = getSysDataDb().getProperty("INSTALL_LAST_DATETIME");
			String installVersion = getSysDataDb().getProperty("INSTALL_LAST_VERSION");
			// Runs when no last version is stored, or when MyUtil.compare ranks the stored version
			// at or below the literal.
			if (MyUtil.isEmpty(installVersion) || (MyUtil.compare(installVersion, "4.3.2") <= 0)) {
				String s;
				boolean b;
				
				boolean after = true;
				
				s = getSysDataDb().getProperty("DISPLAY_READER_BUBBLE", "NO");
    			// A setting counts as on only for the exact strings "YES" or "TRUE"; a missing key
    			// defaults to "NO".
    			b = "YES".equals(s) || "TRUE".equals(s);
				after = after && !b;

				s = getSysDataDb().getProperty("DISPLAY_BIBLE_LOOKUP_MOUSE", "NO");
    			b = "YES".equals(s) || "TRUE".equals(s);
    			after = after && !b;
				
				s = getSysDataDb().getProperty("DISPLAY_READER_TRANSLATE", "NO");
    			b = "YES".equals(s) || "TRUE".equals(s);
				after = after && !b;
				
				// Example: if all three reader settings read "NO", after stays true and the reader
				// bubble is switched on. If any one of them is on, nothing changes. The dictionary
				// pair below follows the same rule.
				if (after) {
					getSysDataDb().setProperty("DISPLAY_READER_BUBBLE", "YES");
				}
				
				after = true;
				
				s = getSysDataDb().getProperty("DISPLAY_DICT_BUBBLE", "NO");
    			b = "YES".equals(s) || "TRUE".equals(s);
				after = after && !b;

				s = getSysDataDb().getProperty("DISPLAY_DICT_TRANSLATE", "NO");
    			b = "YES".equals(s) || "TRUE".equals(s);
				after = after && !b;

				if (after) {
					getSysDataDb().setProperty("DISPLAY_DICT_BUBBLE", "YES");
				}
			}

			//
			// BCRYPT Userpw kezeles
			//
			if (!MyUtil.isEmpty(installVersion) && (MyUtil.compare(installVersion, "7.2.0") <= 0) && MyUtil.isEmpty(getSysDataDb().getProperty("USERPWBC"))) {
				String userPw;
				String userPwCrypter;
				
				userPw = getSysDataDb().getProperty("USERPW");
				
				if (!MyUtil.isEmpty(userPw)) {
					userPwCrypter = userPw;
					userPwCrypter = MyRegWeb.getDecryptedEmailPassword(userPwCrypter);
					String userPwBC = MyRegWeb.getBCryptHashedEmailPassword(userPwCrypter);
					getSysDataDb().setProperty("USERPWBC", userPwBC);
					getSysDataDb().removeProperty("USERPW");
				}
			}
			
			// True only when both a last-install time and a last version are stored and that
			// version equals the literal written below. The merge and the save of install data
			// therefore run once after each version change.
			boolean isCurrentVersion = !MyUtil.isEmpty(lastInstallDateTime) && (!MyUtil.isEmpty(installVersion) && "10.2.0".equals(installVersion));
			
			//
			// Merge the duplicated modules of the highlight database until none is left
			//
			if (!isCurrentVersion) {
				MyDictDbSQL hlDb = MyHighlight.getHighlightDb();
				// Each result row is one module_type that has more than one module row, giving its
				// highest and lowest id.
				String sql = "SELECT max(id) as max_id, min(id) as min_id FROM module GROUP BY module_type HAVING count(*) > 1";
				try {
					MyDataStore ds;
					// Each pass merges only the lowest id into the highest, so the query is
					// repeated until it returns nothing. Example: a type with ids 4, 7 and 9
					// merges 4 into 9, then 7 into 9, and the third query finds no rows.
					do {
						MyVector paramV = new MyVector();
						paramV.addAgain(1);
						paramV.addAgain(1);
						ds = hlDb.query(sql, paramV);
						for (int i = 0; i < ds.getRowCount(); i++) {
							int maxId = ds.getIntegerValueAt(i, 0);
							int minId = ds.getIntegerValueAt(i, 1);
							hlDb.beginTransaction();
							// Module minId is deleted and its highlight and verse rows are moved
							// to maxId, with mod_up_id reset to 0, inside one transaction per
							// pair.
							hlDb.deleteModuleType(minId, true);
							hlDb.execSQL("UPDATE item_highlight SET module_id=" + maxId + ", mod_up_id = 0 WHERE module_id=" + minId);
							hlDb.execSQL("UPDATE item_verse SET module_id=" + maxId + ", mod_up_id = 0 WHERE module_id=" + minId);
							hlDb.commitTransaction();
						}
					} while (ds.getRowCount() != 0);
				} catch (Throwable E) {
					// Any error rolls back the open transaction and stops merging; start-up then
					// continues with the next step.
					hlDb.rollbackTransaction();
				}
			}
			
			//
			// Replace the old highlight colors with the new ones
			//
			if (!MyUtil.isEmpty(installVersion) && (MyUtil.compare(installVersion, "8.4.0") <= 0)) {
				MyDictDbSQL hlDb = MyHighlight.getHighlightDb();
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#ffe6f2', mod_up_id = 0 WHERE highlight_value='#ffe0ef' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#ffcde1', mod_up_id = 0 WHERE highlight_value='#ffc2e1' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#ffa3d1', mod_up_id = 0 WHERE highlight_value='#ff99cc' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#ffc384', mod_up_id = 0 WHERE highlight_value='#ffc080' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#fffc7e', mod_up_id = 0 WHERE highlight_value='#ffff00' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#99ff9d', mod_up_id = 0 WHERE highlight_value='#00ff00' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#e0ffff', mod_up_id = 0 WHERE highlight_value='#eeffff' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#c7ffff', mod_up_id = 0 WHERE highlight_value='#d2ffff' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#87f0f0', mod_up_id = 0 WHERE highlight_value='#00ffff' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#f1e8ff', mod_up_id = 0 WHERE highlight_value='#efe4ff' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#cfb5ff', mod_up_id = 0 WHERE highlight_value='#ccaaff' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#e4e4e4', mod_up_id = 0 WHERE highlight_value='#f4f4f4' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#d7d7d7', mod_up_id = 0 WHERE highlight_value='#dadada' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#b4b4b4', mod_up_id = 0 WHERE highlight_value='#bebebe' and highlight_type=1");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#ff7765', mod_up_id = 0 WHERE highlight_value='#ff0000' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#ec4d38', mod_up_id = 0 WHERE highlight_value='#d80000' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#a63627', mod_up_id = 0 WHERE highlight_value='#b30000' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#ffa54d', mod_up_id = 0 WHERE highlight_value='#ffc800' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#eb7d12', mod_up_id = 0 WHERE highlight_value='#daab00' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#a6580d', mod_up_id = 0 WHERE highlight_value='#b18b00' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#f7c300', mod_up_id = 0 WHERE highlight_value='#ffff00' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#cca100', mod_up_id = 0 WHERE highlight_value='#d8d800' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#997900', mod_up_id = 0 WHERE highlight_value='#b1b100' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#20f787', mod_up_id = 0 WHERE highlight_value='#00ff00' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#1aca6e', mod_up_id = 0 WHERE highlight_value='#00d800' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#149c54', mod_up_id = 0 WHERE highlight_value='#00b300' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#0cb2ff', mod_up_id = 0 WHERE highlight_value='#00ffff' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#098ecc', mod_up_id = 0 WHERE highlight_value='#00d9d9' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#066b99', mod_up_id = 0 WHERE highlight_value='#00b3b3' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#699fcc', mod_up_id = 0 WHERE highlight_value='#0000ff' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#5d8bb3', mod_up_id = 0 WHERE highlight_value='#0000d9' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#4c7191', mod_up_id = 0 WHERE highlight_value='#0000b2' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#b760e2', mod_up_id = 0 WHERE highlight_value='#ff00ff' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#9c52c1', mod_up_id = 0 WHERE highlight_value='#d900d9' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#723b8c', mod_up_id = 0 WHERE highlight_value='#b300b3' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#96a7a9', mod_up_id = 0 WHERE highlight_value='#a0a0a0' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#7e8b8c', mod_up_id = 0 WHERE highlight_value='#808080' and highlight_type=2");
				hlDb.execSQL("UPDATE item_highlight SET highlight_value='#5d6869', mod_up_id = 0 WHERE highlight_value='#4f4f4f' and highlight_type=2");
				// The new default foreground equals the replacement for the first type-2 color
				// above.
				MyHighlight.setLastBackgroundColor(MyColor.getColor("#ffdcb8"));
				MyHighlight.setLastForegroundColor(MyColor.getColor("#ff7765"));
			}
			
			//
			// Az install dátumának és verziójának mentése
			//
			if (!isCurrentVersion) {
				// Saving the current time and version here makes isCurrentVersion true at the next
				// start.
				String value = MyUtil.getInstallDateTimeString(act);
				getSysDataDb().setProperty("INSTALL_LAST_DATETIME", value);
				value = "10.2.0";
				getSysDataDb().setProperty("INSTALL_LAST_VERSION", value);
			}
		} catch (Throwable T) {
			MyUtil.msgError(T);
		}
		
		//
		// Default night mode
		//
		try {
			// Only turns night mode on when the system UI is in night mode; it never turns it off
			// here.
			boolean nightMode = (MyUtil.curContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
			if (nightMode) {
				SpecUtil.setNightMode(true);
			}
		} catch (Throwable E) {
			MyUtil.msgError(E);
		}		
				
		FontProperty.programDefaultForeground = null;
		FontProperty.programDefaultBackground = null;
		MyLanguageUtil.initCurLocale();

		// Passing true means nothing is set unless a proxy host is stored.
		setInternetProxy(true);
	}

	/**
	 * Returns whole days since INSTALL_LAST_DATETIME, or 0 when the value is empty or cannot be
	 * parsed.
	 */
	public static int getDaysFromLastInstall() throws Throwable {
		String value = getSysDataDb().getProperty("INSTALL_LAST_DATETIME");
		int result = 0;
		
		if (!MyUtil.isEmpty(value)) {
			Date act = MyUtil.getInstallDateTime(value);
			if (act != null) {
				result = MyUtil.getDateDiffInDay(act, MyUtil.getTodayNow());
			}
		}

		return result;
	}
	
	/**
	 * Same calculation as above, measured from the first install date, INSTALL_DATETIME.
	 */
	public static int getDaysFromFirstInstall() throws Throwable {
		String value = getSysDataDb().getProperty("INSTALL_DATETIME");
		int result = 0;
		
		if (!MyUtil.isEmpty(value)) {
			Date act = MyUtil.getInstallDateTime(value);
			if (act != null) {
				result = MyUtil.getDateDiffInDay(act, MyUtil.getTodayNow());
			}
		}

		return result;
	}
	
	/**
	 * Copies the four stored proxy values into JVM system properties, using empty strings for
	 * nulls. With onlyWhenExists false, an empty host is still written, which overwrites earlier
	 * values with empty strings. Errors are shown, not thrown.
	 */
	public static void setInternetProxy(boolean onlyWhenExists) {
		try {
			String host = getSysDataDb().getProperty("http.proxyHost");
			String port = getSysDataDb().getProperty("http.proxyPort");
			String user = getSysDataDb().getProperty("http.proxyUser");
			String psw = getSysDataDb().getProperty("http.proxyPassword");
			if (onlyWhenExists && MyUtil.isEmpty(host)) {
				return;
			}
			System.setProperty("http.proxyHost", MyUtil.isNull(host, ""));
			System.setProperty("http.proxyPort", MyUtil.isNull(port, ""));
			System.setProperty("http.proxyUser", MyUtil.isNull(user, ""));
			System.setProperty("http.proxyPassword", MyUtil.isNull(psw, ""));
		} catch (Throwable E) {
			MyUtil.msgError(E);
		}
	}
	
    /**
     * The file path is configPath + "." + fileName. A missing file empties properties instead of
     * leaving old rows. Read errors are shown, and the finally block closes the stream if it was
     * not already closed.
     */
    private static void loadSysProperties(MyProperties properties, String configPath, String fileName) {
		String path = configPath + "." + fileName;
		if (new File(path).exists()) {
			FileInputStream in = null;
			try {
				try {
					in = new FileInputStream(path);
					properties.load(path, in);
					in.close();
					in = null;
				} catch (IOException e) {
					MyUtil.msgError(e);
				}
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) { }
				}
			}
		} else {
			properties.removeAllRows();
		}
    }

	/**
	 * Saves changed registration records, then writes each of the three histories only when
	 * isChanged is set. Each write has its own try, so one failure does not stop the others.
	 */
	public static void saveSysProperties() throws Throwable {
		MyRegUtil.getMyReg().saveRecordsIfChanged();
		
		if (MyBiblePanelUtil.getBibleHistory().isChanged) {
			try {
				MyBiblePanelUtil.getBibleHistory().writeXML();
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
		}
		if (getBibleSearchHistory().isChanged) {
			try {
				getBibleSearchHistory().writeXML();
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
		}
		if (MyDictPanelUtil.getLastDictHistory().isChanged) {
			try {
				MyDictPanelUtil.getLastDictHistory().writeXML();
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
		}
	}

	/**
	 * Writes to a temporary file, deletes the old backup, renames the current file to the backup,
	 * then renames the temporary file into place. Example: configPath "/c/sys" and fileName
	 * "properties" use "/c/sys.tmp", "/c/sys.bak" and "/c/sys.properties". With throwIt true each
	 * failed step throws; otherwise any failure just returns false.
	 */
	private static boolean saveSysProperties(MyProperties properties, String configPath, String fileName, boolean throwIt) throws Throwable {
		if (throwIt) {
			boolean fileExists = true;
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(configPath + ".tmp");
				properties.save(out, "");
				out.close();
				out = null;
				
				File currenFile = new File(configPath + "." + fileName);
				File saveFile = new File(configPath + ".bak");
				if (saveFile.exists()) {
					if (saveFile.delete()) {
					} else {
						throw new Exception("error: delete:" + saveFile.getPath());
					}
				}
				if (currenFile.exists()) {
					if (currenFile.renameTo(saveFile)) {
					} else {
						throw new Exception("error: rename:" + currenFile.getPath() + " " + saveFile.getPath());
					}
				}
				File oldFile = new File(configPath + ".tmp");
				currenFile = new File(configPath + "." + fileName);
				if (oldFile.renameTo(currenFile)) {
				} else {
					throw new Exception("error: rename:" + oldFile.getPath() + " " + currenFile.getPath());
				}
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) { }
				}
			}
			return fileExists;
		} else {
			FileOutputStream out = null;
			boolean fileExists;
			try {
				out = new FileOutputStream(configPath + ".tmp");
				properties.save(out, "");
				out.close();
				out = null;

				File currenFile = new File(configPath + "." + fileName);
				File saveFile = new File(configPath + ".bak");
				if (saveFile.exists() && !saveFile.delete()) {
					fileExists = false;
				} else if (currenFile.exists() && !currenFile.renameTo(saveFile)) {
					fileExists = false;
				} else {
					File oldFile = new File(configPath + ".tmp");
					File newFile = new File(configPath + "." + fileName);
					fileExists = (oldFile.renameTo(newFile));
				}
			} catch (Throwable T) {
				fileExists = false;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) { }
				}
			}
			return fileExists;
		}
	}

	/**
	 * Maps characters by position: a character found at index p of token is replaced by the
	 * character at index p of replToken. Example: token "ab", replToken "xy" turns "abc" into
	 * "xyc". replToken must be at least as long as token, and the first match in token wins when
	 * token repeats a character.
	 */
	public static final String characterReplaceAll(String text, String token, String replToken) {
		StringBuilder sb = new StringBuilder(text.length());
		int p;
		char c;
		for (int i = 0, len = text.length(); i < len; i++) {
			c = text.charAt(i);
			p = token.indexOf(c);
			if (p != -1) {
				sb.append(replToken.charAt(p));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns true only if every character is either listed in specialCharStr or lies in U+0300 to
	 * U+03FF; null or empty text gives false. Example: "λόγος," with "," as the special characters
	 * gives true, while a Latin letter or a Greek Extended character above U+03FF gives false.
	 */
	public static boolean isGreekText(String oldSearchStr, String specialCharStr) {
		boolean result = false;
		if ((oldSearchStr == null) || ("".equals(oldSearchStr))) {
			return result;
		}
		char c;
		for (int i = 0; i < oldSearchStr.length(); i++) {
			result = false;
			c = oldSearchStr.charAt(i);
			if (specialCharStr.indexOf(c) != -1) {
				continue;
			}
			if (!((c < 0x0300) || (c > 0x03FF))) {
				continue;
			}
			return result;
		}
		result = true;
		return result;
	}

	/**
	 * Tokens equal to a single space are kept as they are. Every other token gets its first
	 * character uppercased and the rest lowercased, so "gOSPEL" becomes "Gospel".
	 */
	public static String getInitalsToUppercase(String command) {
		if ((command == null) || ("".equals(command))) {
			return command;
		}
		MyVector sepV = MyUtil.tokenizeWithDelims(command, " ", false);
		StringBuilder result = new StringBuilder(command.length());
		String act;
		for (int i = 0; i < sepV.size(); i++) {
			act = (String)sepV.get(i);
			if (!" ".equals(act)) {
				act = act.substring(0, 1).toUpperCase() + 
						((act.length() > 1) ? act.substring(1).toLowerCase() : "");
			}
			result.append(act);
		}
		return result.toString();
	}

	/**
	 * Maps a module code to the number of isEnabledStrongCopy calls made for it during this
	 * process.
	 */
	public static HashMap copyStrongHashMap = new HashMap();
	
	/**
	 * A null db allows copying. A module limit of -1 means unlimited and nothing is counted.
	 * Otherwise the counter goes up on every call, including refused ones, and the call returns
	 * false once the counter exceeds the limit. Example: with limit 3, calls one to three return
	 * true and the fourth returns false. db must be a MyBibleDb when isBible is true and a
	 * MyDictDb otherwise.
	 */
	public static boolean isEnabledStrongCopy(boolean isBible, MyDb db) throws Throwable {
		if (db == null) {
			return true;
		}
		String moduleCode;
		if (isBible) {
			moduleCode = ((MyBibleDb)db).getBibleModuleCode();
		} else {
			moduleCode = ((MyDictDb)db).getDictModuleCode();
		}
		
		boolean result = true;
		
		if (db != null) {
			int moduleCopyStrongMaxCount = db.getModuleCopyStrongMaxCount();
			if (moduleCopyStrongMaxCount != -1) {
				Integer act = (Integer)copyStrongHashMap.get(moduleCode);
				if (act == null) {
					act = 0;
				}
				act = Integer.valueOf(act.intValue() + 1);
				copyStrongHashMap.put(moduleCode, act);
				
				if (act.intValue() > moduleCopyStrongMaxCount) {
					result = false;
				}
			}
		}
		return result;
	}
	
	public static boolean appStarted = false;
	public static boolean isProgramDestroyed = false;
    public static MyInAppBilling myInAppBilling = new MyInAppBilling();

    /**
     * Both attributes are always written, so earlier bold or italic state is overwritten. Example:
     * style 3 sets both, 2 sets italic only, and 0 clears both.
     */
    public static void styleConstantsSetFontStyle(SimpleAttributeSet bibleTextAS, int curStyle) {
        // bit 1: bold, bit 2: italic
        if ((curStyle & 1) == 1) {
        	StyleConstants.setBold(bibleTextAS, true);
        } else {
        	StyleConstants.setBold(bibleTextAS, false);
        }
        if ((curStyle & 2) == 2) {
        	StyleConstants.setItalic(bibleTextAS, true);
        } else {
        	StyleConstants.setItalic(bibleTextAS, false);
        }
	}
    
    public static void decreaseRegDays(boolean showAlert) {

		// String literals are interned, so this block shares its lock with any code that
		// synchronizes on the same literal.
		synchronized ("syncVar") {
			MyRegUtil.getMyReg().saveRecordsIfChanged();
			MyVector result = new MyVector();
			MyVector alertRegRecordV = new MyVector();
			MyRegRecord record;
			boolean shareware;
			try {
				// The cached record list is cleared before getInstalledRecords, so the list is
				// loaded again after the save above.
				MyRegUtil.installedRecordsV = null;
	            MyVector installedRecordsV = MyRegUtil.getInstalledRecords();
	            MyModule.getAllSharewareModules();

		        for (int i = 0; i < installedRecordsV.size(); i++) {
		        	record = (MyRegRecord)installedRecordsV.get(i);
		            // A record flagged for re-registration has its product number and user details
		            // blanked, and the flag is cleared.
		            if (record.needReregister) {
	        			record.needReregister = false;
	        			record.productNumber = "";
	        			record.userName = "";
	        			record.userEmail = "";
	            		MyRegUtil.getMyReg().updateRecord(record);
		            }
		        	// shareware is true for the program's own record. Module records always lose a
		        	// day; the program record loses one only in shareware registration mode.
		        	shareware = MyModule.getPrgSharewareType().equals(record.shareware);
		        	if (!shareware || MyRegUtil.isPrgRegModeShareware()) {
		        		MyRegUtil.getMyReg().decreaseDay(record.shareware);
		        		MyRegUtil.getMyReg().increaseCounter(record.shareware);
		        	}
		        	// Csak a még nem regisztrált de aktív shareware modulokra ír ki értesítést.
		        	if (MyRegUtil.getMyReg().isActiveUnregisteredByShareware(record.shareware)) {
		        		boolean alert = !shareware || MyRegUtil.isPrgRegModeShareware();
		            	// Records with more than 5 days left raise no alert: 6 days is silent, 5
		            	// days is listed.
		            	if (record.days > 5) {
		            		alert = false;
		            	}
		        		if (alert) {
			        		alertRegRecordV.add(record);
		        		}
		        	}
		        }
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
			try {
				if (showAlert) {
					if (alertRegRecordV.size() != 0) {
						AppUIUtil.createMyShareware(alertRegRecordV);
					}
				}
				MyRegUtil.getMyReg().saveRecordsIfChanged();
				// The order matters: the program first drops to freeware mode when its shareware
				// is no longer available, then goes back to shareware mode if it is registered, so
				// a registered program ends in shareware mode.
				if (!MyRegUtil.getMyReg().isAvailableByShareware(MyModule.getPrgSharewareType()) && MyRegUtil.isPrgRegModeShareware()) {
					MyRegUtil.setPrgRegModeFreeware();
				}
				if (!MyRegUtil.isPrgRegModeShareware() && MyRegUtil.isPrgRegistered()) {
					MyRegUtil.setPrgRegModeShareware();
				}
			} catch (Throwable E) {
				MyUtil.msgError(E);
			}
	        
		}
		
    }
    
}
