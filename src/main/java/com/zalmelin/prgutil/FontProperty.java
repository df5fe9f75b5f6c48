/*
 * Stores and resolves display settings for named text elements and UI parts: foreground and
 * background colors, font family, style and size. Each setting is a string property in the system
 * data database reached through AppUtil. Keys are built as prefix plus element name plus a suffix.
 * Colors are split into red, green and blue properties, with a _NIGHTMODE marker for the night
 * palette. Getters read the prefixed keys only when a font name is saved under that prefix,
 * otherwise the unprefixed ones, and fall back to a computed default when nothing is stored. Font
 * families come from lazily cached candidate lists, and color templates rewrite one palette at a
 * time.
 */
package com.zalmelin.prgutil;

import android.graphics.Color;

import com.zalmelin.db.MyBibleDb;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * All members are static, so the font-family caches and the two program color caches below are
 * shared by every caller in the process.
 */
public class FontProperty {
	/**
	 * Element names; each is appended to a prefix to form the base of every property key, for
	 * example BIBLE with prefix "" gives keys such as BIBLE_FONT_NAME.
	 */
	public static final String BIBLE = "BIBLE";
	public static final String HEBREW_BIBLE = "HEBREW_BIBLE";
	public static final String GREEK_BIBLE = "GREEK_BIBLE";
	public static final String BIBLE_BOOK = "BIBLE_BOOK";
	public static final String BIBLE_BOOK_SELECTED = "BIBLE_BOOK_SELECTED";
	public static final String SEARCH = "SEARCH";
	public static final String BIBLE_STRONG = "BIBLE_STRONG";
	public static final String BIBLE_MORPH = "BIBLE_MORPH";
	public static final String BIBLE_HEBREW_TRANSLITERATION = "BIBLE_HEBREW_TRANSLITERATION";
	public static final String BIBLE_GREEK_TRANSLITERATION = "BIBLE_GREEK_TRANSLITERATION";
	public static final String DICT_STRONG = "DICT_STRONG";
	public static final String DICT_WORD = "DICT_WORD";
	public static final String DICT_HEBREW_WORD = "DICT_HEBREW_WORD";
	public static final String DICT_GREEK_WORD = "DICT_GREEK_WORD";
	public static final String DICT_HEBREW_TRANSLITERATION = "DICT_HEBREW_TRANSLITERATION";
	public static final String DICT_GREEK_TRANSLITERATION = "DICT_GREEK_TRANSLITERATION";
	public static final String DICT_DESCRIPTION = "DICT_DESCRIPTION";
	
	/**
	 * UI-wide color names; they are stored the same way as text elements, and this class always
	 * uses them with an empty prefix.
	 */
	public static final String PROGRAMFOREGROUND = "PROGRAMFOREGROUND";
	public static final String PROGRAMBACKGROUND = "PROGRAMBACKGROUND";
	public static final String NAVBARFOREGROUND = "NAVBARFOREGROUND";
	public static final String NAVBARBACKGROUND = "NAVBARBACKGROUND";
	public static final String NAVBARICONFOREGROUND = "NAVBARICONFOREGROUND";
	public static final String MENUFOREGROUND = "MENUFOREGROUND";
	public static final String MENUBACKGROUND = "MENUBACKGROUND";
	
	public static final String WARNING = "WARNING";
	
/*
 * Foreground
 */
	
	public static boolean isInitializedFont(String name, String fontNameStart) throws Throwable {
		// A prefix counts as customised only when a font name property exists for it. For example,
		// prefix "X" and BIBLE look up XBIBLE_FONT_NAME. Until this returns true, the getters
		// ignore colors, style and size stored under that prefix. Passing null as the default
		// makes the result false whenever the database is not initialised.
		return getPropertyFontName(fontNameStart + name, null) != null;
	}
	
	public static void setForeground(String name, String fontNameStart, int rgb) throws Throwable {
		// Uses the night mode reported by SpecUtil at call time, so the value lands in whichever
		// palette is active then.
		setForeground(name, fontNameStart, rgb, SpecUtil.isNightMode());
	}

	public static void setForeground(String name, String fontNameStart, int rgb, boolean nightMode) throws Throwable {
		// Writes under the prefixed key unconditionally; the getter reads it back only if a font
		// name is also stored for that prefix.
		setPropertyForeground(fontNameStart + name, rgb, nightMode);
	}

	public static int getForeground(String name, String fontNameStart) throws Throwable {
		return getForeground(name, fontNameStart, SpecUtil.isNightMode());
	}

	public static int getForeground(String name, String fontNameStart, boolean nightMode) throws Throwable {
			// Example: name BIBLE_STRONG with prefix "P" and no PBIBLE_STRONG_FONT_NAME stored.
			// This reads BIBLE_STRONG_FOREGROUND_RED and its siblings, or
			// BIBLE_STRONG_NIGHTMODE_FOREGROUND_RED at night. If those are absent too, the
			// hard-coded default is returned. The default is computed on every call, before the
			// lookup.
			return getPropertyForeground((isInitializedFont(name, fontNameStart) ? fontNameStart : "") + name, getDefaultForeground(name, fontNameStart, nightMode), nightMode);
	}
	
	public static int getDefaultForeground(String name, String fontNameStart, boolean nightMode) throws Throwable {
		// Empty branches end the chain for names without a fixed color, so they and any unknown
		// name reach the final fallback. The prefix is not used here, and name must not be null
		// because each test calls equals on it.
		if(name.equals(BIBLE)) {} else
		if(name.equals(HEBREW_BIBLE)) {} else
		if(name.equals(GREEK_BIBLE)) {} else
		if(name.equals(BIBLE_BOOK)) 
			return nightMode ? MyColor.getColor("#61abc0") : MyColor.getColor("#13586c");
		else
		if(name.equals(BIBLE_BOOK_SELECTED)) 
			return nightMode ? MyColor.getColor("#0099e2") : MyColor.getColor("#004a92");
		else
		if(name.equals(SEARCH)) {} else
		if(name.equals(BIBLE_STRONG)) 
			return nightMode ? MyColor.getColor("#00c7ff") : MyColor.getColor("#003b82");
		else
		if(name.equals(BIBLE_MORPH)) 
			return nightMode ? MyColor.getColor("#00bab0") : MyColor.getColor("#007b70");
		else
		if(name.equals(BIBLE_HEBREW_TRANSLITERATION)) {} else
		if(name.equals(BIBLE_GREEK_TRANSLITERATION)) {} else
		if(name.equals(DICT_STRONG)) {} else
		if(name.equals(DICT_WORD) || name.equals(DICT_HEBREW_WORD) || name.equals(DICT_GREEK_WORD)) 
			return nightMode ? MyColor.getColor("#00b194") : MyColor.getColor("#008388");
		else
		if(name.equals(DICT_HEBREW_TRANSLITERATION)) {} else
		if(name.equals(DICT_GREEK_TRANSLITERATION)) {} else
		if(name.equals(DICT_DESCRIPTION)) {} else
		if(name.equals(NAVBARFOREGROUND)) 
			return nightMode ? MyColor.getColor("#61abc0") : MyColor.getColor("#13586c");
		else
		if(name.equals(NAVBARICONFOREGROUND)) 
			return nightMode ? MyColor.getColor("#d0d0d0") : MyColor.getColor("#68573D");
		else
		if(name.equals(PROGRAMFOREGROUND)) 
			return nightMode ? MyColor.getColor("#ecf0f1"): MyColor.getColor("#303030");
		else
		if(name.equals(MENUFOREGROUND)) 
			return nightMode ? MyColor.getColor("#e0e0e0") : MyColor.getColor("#e0e0e0");
		else
		if(name.equals(WARNING)) 
			return nightMode ? MyColor.getColor("#fe785f") : MyColor.getColor("#bc1e00");
		// Fallback is the resolved program foreground, including a user-stored value, so changing
		// PROGRAMFOREGROUND changes the default of every name that reaches this line.
		// PROGRAMFOREGROUND has its own literal branch above, which stops this recursion after one
		// level.
		return getForeground(PROGRAMFOREGROUND, "", nightMode);
	}
	
	public static void removeForeground(String name, String fontNameStart) throws Throwable {
		removeForeground(name, fontNameStart, SpecUtil.isNightMode());
	}

	public static void removeForeground(String name, String fontNameStart, boolean nightMode) throws Throwable {
		// Deletes only the three component properties of the chosen palette; the other palette and
		// the font name stay.
		removePropertyForeground(fontNameStart + name, nightMode);
	}
	
/*
 * Background
 */
	
	public static void setBackground(String name, String fontNameStart, int rgb) throws Throwable {
		setBackground(name, fontNameStart, rgb, SpecUtil.isNightMode());
	}

	public static void setBackground(String name, String fontNameStart, int rgb, boolean nightMode) throws Throwable {
		setPropertyBackground(fontNameStart + name, rgb, nightMode);
	}

	public static int getBackground(String name, String fontNameStart) throws Throwable {
		return getBackground(name, fontNameStart, SpecUtil.isNightMode());
	}
	
	public static int getBackground(String name, String fontNameStart, boolean nightMode) throws Throwable {
		// Same prefix rule and lookup order as getForeground, using the _BACKGROUND_ property set.
		return getPropertyBackground((isInitializedFont(name, fontNameStart) ? fontNameStart : "") + name, getDefaultBackground(name, fontNameStart, nightMode), nightMode);
	}
	
	public static int getDefaultBackground(String name, String fontNameStart, boolean nightMode) throws Throwable {
		// Only four names have fixed backgrounds; any other name takes the program background, and
		// the prefix is not used.
		if(name.equals(SEARCH)) 
			return nightMode ? MyColor.getColor("#bc5300") : MyColor.getColor("#ffcd40");
		else
		if(name.equals(PROGRAMBACKGROUND))
			return nightMode ? MyColor.getColor("#1b1b1b") : MyColor.getColor("#efefef");
		else
		if(name.equals(NAVBARBACKGROUND)) 
			return nightMode ? MyColor.getColor("#252525") : MyColor.getColor("#e6e6e6");
		else
		if(name.equals(MENUBACKGROUND)) 
			return nightMode ? MyColor.getColor("#404040") : MyColor.getColor("#404040");
		// Resolves through getBackground so that a stored program background is honoured;
		// PROGRAMBACKGROUND itself returns at its branch above, so the recursion stops there.
		return getBackground("PROGRAMBACKGROUND", "", nightMode);
	}
	
	public static void removeBackground(String name, String fontNameStart, boolean nightMode) throws Throwable {
		removePropertyBackground(fontNameStart + name, nightMode);
	}

/*
 * Font name
 */
	
	public static void setFontName(String name, String fontNameStart, String fontName) throws Throwable {
		// Storing a font name under a prefix also makes isInitializedFont true for it, which
		// switches every getter for that element and prefix to the prefixed keys.
		setPropertyFontName(fontNameStart + name, fontName);
	}

	public static String getFontName(String name, String fontNameStart) throws Throwable {
		// The default name is computed on every call, even when a stored name is found, so for
		// BIBLE this calls MyDbUtil.getBibleDb each time.
		return getPropertyFontName((isInitializedFont(name, fontNameStart) ? fontNameStart : "") + name, getDefaultFontName(name, fontNameStart));
	}

	public static String getDefaultFontName(String name, String fontNameStart) throws Throwable {
		// For BIBLE the prefix is passed to MyDbUtil.getBibleDb. The Hebrew and Greek flags are
		// tested before the language codes. A missing database or an unmatched code falls through
		// to the final getGeorgia.
		if(name.equals(BIBLE)) {
			MyBibleDb db = MyDbUtil.getBibleDb(fontNameStart);
			if(db != null) {
				// The codes are compared with equals on the literal side, so a null language just
				// matches none of them.
				String languageKey = db.getLanguage();
				if(db.isHebrewLanguage())
					return getHebrewFont();
				else 
				if(db.isGreekLanguage())
					return getGreekFont();
				else
				if("zh".equals(languageKey))
					return getChineseFont();
				else
				if("ko".equals(languageKey))
					return getKoreanFont();
				else
				if("chr".equals(languageKey))
					return getCode2000Font();
				else
				if("chr".equals(languageKey))
					return getCode2000Font();
				else
				if("syr".equals(languageKey))
					return getCode2000Font();
			}
		}
		else
		if(name.equals(HEBREW_BIBLE))
			return getHebrewFont();
		else
		if(name.equals(GREEK_BIBLE))
			return getGreekFont();
		else
		if(name.equals(BIBLE_HEBREW_TRANSLITERATION))
			return getHebrewTransliterationFont();
		else
		if(name.equals(DICT_HEBREW_TRANSLITERATION))
			return getHebrewTransliterationFont();
		else
		if(name.equals(DICT_WORD))
			return getGeorgia();
		else
		if(name.equals(DICT_HEBREW_WORD))
			return getHebrewFont();
		else
		if(name.equals(DICT_GREEK_WORD))
			return getGreekFont();
		// Reached by every name without its own branch and by a BIBLE database whose language is
		// not handled above.
		return getGeorgia();
	}

	public static void removeFontName(String name, String fontNameStart) throws Throwable {
		// Once this key is gone isInitializedFont returns false for the prefix, so any prefixed
		// colors, style and size still stored are no longer read.
		removePropertyFontName(fontNameStart + name);
	}
	
/*
 * Font style
 */
	
	public static void setFontStyle(String name, String fontNameStart, int fontStyle) throws Throwable {
		setPropertyFontStyle(fontNameStart + name, fontStyle);
	}

	public static int getFontStyle(String name, String fontNameStart) throws Throwable {
		// A stored style is parsed with MyUtil.stringToInt and returned without a range check.
		return getPropertyFontStyle((isInitializedFont(name, fontNameStart) ? fontNameStart : "") + name, getDefaultFontStyle(name, fontNameStart));
	}

	// 0 = plain, 1 = bold, 2 = italic
	public static int getDefaultFontStyle(String name, String fontNameStart) {
		// Transliteration names default to italic and DICT_STRONG to bold; the prefix is not used.
		if(name.equals(BIBLE_HEBREW_TRANSLITERATION))
			return 2;
		else
		if(name.equals(BIBLE_GREEK_TRANSLITERATION))
			return 2;
		else
		if(name.equals(DICT_STRONG))
			return 1;
		return 0;
	}
	
	public static void removeFontStyle(String name, String fontNameStart) throws Throwable {
		removePropertyFontStyle(fontNameStart + name);
	}
	
/*
 * Font size
 */
	
	private static void setFontSize(String name, String fontNameStart, int fontSize) throws Throwable {
		// Private: only reached through setProgramFontSize, which always uses BIBLE with an empty
		// prefix.
		setPropertyFontSize(fontNameStart + name, fontSize);
	}

	private static int getFontSize(String name, String fontNameStart) throws Throwable {
		// Stored values of 2 or less are treated as absent by getPropertyFontSize and replaced by
		// the default.
		return getPropertyFontSize((isInitializedFont(name, fontNameStart) ? fontNameStart : "") + name, getDefaultFontSize(name, fontNameStart));
	}

	/**
	 * Depends only on the screen class from SpecUtil, not on name or prefix. The result is 9 + 16
	 * = 25 on screens of at least 10 inches, 7 + 16 = 23 from 7 inches, and 4 + 16 = 20 otherwise.
	 */
	public static int getDefaultFontSize(String name, String fontNameStart) {
		int defaultFontSize;		
		if(SpecUtil.isMin10Inch()) {
			defaultFontSize = 9;
		}
		else 
		if(SpecUtil.isMin7Inch()) {
			defaultFontSize = 7;
		}
		else {
			defaultFontSize = 4; 
		}
		defaultFontSize += 16;
		return defaultFontSize;
	}
	
	public static void removeFontSize(String name, String fontNameStart) throws Throwable {
		removePropertyFontSize(fontNameStart + name);
	}
	
/*
 * Property: Foreground color
 */

	private static void setPropertyForeground(String name, int rgb, boolean nightMode) throws Throwable {
		// Stores each channel as a decimal string: 0xFF13586C becomes 19, 88 and 108 under the
		// _RED, _GREEN and _BLUE keys. Alpha is not kept, and the writes go to getSysDataDb
		// without an initialisation check.
		String nightModeSuffix = nightMode ? "_NIGHTMODE" : "";
		AppUtil.getSysDataDb().setProperty(name + nightModeSuffix + "_FOREGROUND_RED", "" + Color.red(rgb));
		AppUtil.getSysDataDb().setProperty(name + nightModeSuffix + "_FOREGROUND_GREEN", "" + Color.green(rgb));
		AppUtil.getSysDataDb().setProperty(name + nightModeSuffix + "_FOREGROUND_BLUE", "" + Color.blue(rgb));
	}

	private static int getPropertyForeground(String name, int defaultRgb, boolean nightMode) throws Throwable {
		// With the database not yet initialised, the default is returned without touching the
		// database.
		if(AppUtil.isSysDataDbInitialized()) {
			String nightModeSuffix = nightMode ? "_NIGHTMODE" : "";
			// Each color read makes three separate getProperty calls.
			String redString = AppUtil.getSysDataDb().getProperty(name + nightModeSuffix + "_FOREGROUND_RED");
			String greenString = AppUtil.getSysDataDb().getProperty(name + nightModeSuffix + "_FOREGROUND_GREEN");
			String blueString = AppUtil.getSysDataDb().getProperty(name + nightModeSuffix + "_FOREGROUND_BLUE");
			// Only the red key is tested for presence; setPropertyForeground writes all three keys
			// together.
			if(redString != null) {
				int red = MyUtil.stringToInt(redString);
				int green = MyUtil.stringToInt(greenString);
				int blue = MyUtil.stringToInt(blueString);
				// Color.rgb sets alpha to 255, so a stored color always reads back fully opaque.
				return Color.rgb(red, green, blue);
			}
		}
		return defaultRgb;
	}

	private static void removePropertyForeground(String name, boolean nightMode) throws Throwable {
		String nightModeSuffix = nightMode ? "_NIGHTMODE" : "";
		AppUtil.getSysDataDb().removeProperty(name + nightModeSuffix + "_FOREGROUND_RED");
		AppUtil.getSysDataDb().removeProperty(name + nightModeSuffix + "_FOREGROUND_GREEN");
		AppUtil.getSysDataDb().removeProperty(name + nightModeSuffix + "_FOREGROUND_BLUE");
	}

	
/*
 * Property: Background color
 */

	private static void setPropertyBackground(String name, int rgb, boolean nightMode) throws Throwable {
		// Same layout as setPropertyForeground but with _BACKGROUND_ in the key, so the foreground
		// and background of one element use separate keys.
		String nightModeSuffix = nightMode ? "_NIGHTMODE" : "";
		AppUtil.getSysDataDb().setProperty(name + nightModeSuffix + "_BACKGROUND_RED", "" + Color.red(rgb));
		AppUtil.getSysDataDb().setProperty(name + nightModeSuffix + "_BACKGROUND_GREEN", "" + Color.green(rgb));
		AppUtil.getSysDataDb().setProperty(name + nightModeSuffix + "_BACKGROUND_BLUE", "" + Color.blue(rgb));
	}

	/**
	 * Mirrors getPropertyForeground: returns the default when the database is not initialised or
	 * the red key is absent, otherwise an opaque color built from the three channels.
	 */
	private static int getPropertyBackground(String name, int defaultRgb, boolean nightMode) throws Throwable {
		if(AppUtil.isSysDataDbInitialized()) {
			String nightModeSuffix = nightMode ? "_NIGHTMODE" : "";
			String redString = AppUtil.getSysDataDb().getProperty(name + nightModeSuffix + "_BACKGROUND_RED");
			String greenString = AppUtil.getSysDataDb().getProperty(name + nightModeSuffix + "_BACKGROUND_GREEN");
			String blueString = AppUtil.getSysDataDb().getProperty(name + nightModeSuffix + "_BACKGROUND_BLUE");
			if(redString != null) {
				int red = MyUtil.stringToInt(redString);
				int green = MyUtil.stringToInt(greenString);
				int blue = MyUtil.stringToInt(blueString);
				return Color.rgb(red, green, blue);
			}
		}
		return defaultRgb;
	}

	private static void removePropertyBackground(String name, boolean nightMode) throws Throwable {
		String nightModeSuffix = nightMode ? "_NIGHTMODE" : "";
		AppUtil.getSysDataDb().removeProperty(name + nightModeSuffix + "_BACKGROUND_RED");
		AppUtil.getSysDataDb().removeProperty(name + nightModeSuffix + "_BACKGROUND_GREEN");
		AppUtil.getSysDataDb().removeProperty(name + nightModeSuffix + "_BACKGROUND_BLUE");
	}


/*
 * Property: Font name
 */

	private static void setPropertyFontName(String name, String fontName) throws Throwable {
		// One key per element, name_FONT_NAME, not split by night mode, so both palettes share the
		// font and the isInitializedFont switch.
		AppUtil.getSysDataDb().setProperty(name + "_FONT_NAME", fontName);
	}

	private static String getPropertyFontName(String name, String defaultFontName) throws Throwable {
		if(AppUtil.isSysDataDbInitialized()) {
			String fontName = AppUtil.getSysDataDb().getProperty(name + "_FONT_NAME");
			if(fontName != null)
				return fontName;
		}
		return defaultFontName;
	}

	private static void removePropertyFontName(String name) throws Throwable {
		AppUtil.getSysDataDb().removeProperty(name + "_FONT_NAME");
	}

	
/*
 * Property: Font style
 */
	
	private static void setPropertyFontStyle(String name, int fontStyle) throws Throwable {
		AppUtil.getSysDataDb().setProperty(name + "_FONT_STYLE", "" + fontStyle);
	}

	private static int getPropertyFontStyle(String name, int defaultFontStyle) throws Throwable {
		if(AppUtil.isSysDataDbInitialized()) {
			String s = AppUtil.getSysDataDb().getProperty(name + "_FONT_STYLE");
			if(s != null) {
				return MyUtil.stringToInt(s);
			}
		}
		return defaultFontStyle;
	}

	private static void removePropertyFontStyle(String name) throws Throwable {
		AppUtil.getSysDataDb().removeProperty(name + "_FONT_STYLE");
	}


/*
 * Property: Font size
 */
	
	private static void setPropertyFontSize(String name, int fontSize) throws Throwable {
		// Like style, size is kept in one key shared by day and night palettes.
		AppUtil.getSysDataDb().setProperty(name + "_FONT_SIZE", "" + fontSize);
	}

	private static int getPropertyFontSize(String name, int defaultFontSize) throws Throwable {
		if(AppUtil.isSysDataDbInitialized()) {
			String s = AppUtil.getSysDataDb().getProperty(name + "_FONT_SIZE");
			if(s != null) {
				int n = MyUtil.stringToInt(s);
				// Example: a stored "2" returns the default (20, 23 or 25 by screen), while a
				// stored "3" returns 3.
				if(n > 2)
					return n;
			}
		}
		return defaultFontSize;
	}

	private static void removePropertyFontSize(String name) throws Throwable {
		AppUtil.getSysDataDb().removeProperty(name + "_FONT_SIZE");
	}


/*
 * Available Fonts
 */

	private static String georgia, arial;
	/**
	 * Lazily filled caches of the chosen family names; nothing in this class resets them, so the
	 * first result is kept for the life of the process.
	 */
	private static String hebrewTransliterationFontName, hebrewFontName;
	private static String greekFontName;
	private static String code2000FontName, koreanFontName, chineseFontName;
	/**
	 * Installed family names, fetched from MyUtil on the first containsInFonts call and reused
	 * afterwards.
	 */
	private static String[] availableFontFamilyNames;

	/**
	 * Returns the first candidate, in list order, that is installed, or null when none is; the
	 * callers list their preferred families first.
	 */
	public static String getFont(MyVector names) {
		for(int i=0;i<names.size();i++) {
			String name = (String)names.get(i);
			if(containsInFonts(name))
				return name;
		}
		return null;
	}
	
	/**
	 * Georgia is tried only when MyUtil reports a Windows platform; otherwise the search starts at
	 * Helvetica. With no match, the generic name from getDialog is cached, so the search runs only
	 * once.
	 */
	public  static String getGeorgia() {
		if(georgia == null) {
			MyVector names = new MyVector();
			if(MyUtil.isWindowsPlatform())
				names.add("Georgia");
			names.add("Helvetica");
			names.add("Sans");
			names.add("Arial");
			georgia = getFont(names);
			if(georgia == null)
				georgia = getDialog();
		}
		return georgia;
	}
	
	/**
	 * Same pattern as getGeorgia, with its own candidate list and cache field.
	 */
	public static String getArial() {
		if(arial == null) {
			MyVector names = new MyVector();
			names.add("Helvetica");
			names.add("Arial");
			names.add("Times New Roman");
			names.add("Serif");
			arial = getFont(names);
			if(arial == null)
				arial = getDialog();
		}
		return arial;
	}
	
	/**
	 * Used for both the Bible and dictionary Hebrew transliteration defaults.
	 */
	public static String getHebrewTransliterationFont() {
		if(hebrewTransliterationFontName == null) {
			MyVector names = new MyVector();
			names.add("Code2000");
			names.add("Tahoma");
			names.add("Microsoft Sans Serif");
			names.add("TITUS Cyberbit Basic");
			names.add("Gentium");
			hebrewTransliterationFontName = getFont(names);
			if(hebrewTransliterationFontName == null)
				hebrewTransliterationFontName = getDialog();
		}
		return hebrewTransliterationFontName;
	}
	
	public static String getHebrewFont() {
		if(hebrewFontName == null) {
			MyVector names = new MyVector();
			names.add("Ezra SIL");
			names.add("Cardo");
			names.add("Vusillus Old Face");
			names.add("Code2000");
			names.add("Lucida Sans");
			names.add("Lucida Sans Unicode");
			hebrewFontName = getFont(names);
			if(hebrewFontName == null)
				hebrewFontName = getDialog();
		}
		return hebrewFontName;
	}

	/**
	 * Georgia Greek joins the list only on Windows, after TITUS Cyberbit Basic, so it ranks below
	 * every family added before it.
	 */
	public static String getGreekFont() {
		if(greekFontName == null) {
			MyVector names = new MyVector();
			names.add("Galatia SIL");
			names.add("Palatino Linotype");
			names.add("Code2000");
			names.add("MgOpen Canonica");
			names.add("Vusillus Old Face");
			names.add("Athena Unicode");
			names.add("Cardo");
			names.add("DejaVu Sans");
			names.add("DejaVu Sans Condensed");
			names.add("DejaVu Sans Light");
			names.add("DejaVu Sans Mono");
			names.add("DejaVu Serif");
			names.add("DejaVu Serif Condensed");
			names.add("Gentium");
			names.add("GentiumAlt");
			names.add("New Athena Unicode");
			names.add("Segoe UI");
			names.add("TITUS Cyberbit Basic");
			if(MyUtil.isWindowsPlatform())
				names.add("Georgia Greek");
			names.add("Microsoft Sans Serif");
			names.add("Tahoma");
			greekFontName = getFont(names);
			if(greekFontName == null)
				greekFontName = getDialog();
		}
		return greekFontName;
	}

	/**
	 * The Korean and Chinese lists hold the same two families in opposite order of preference.
	 */
	public static String getKoreanFont() {
		if(koreanFontName == null) {
			MyVector names = new MyVector();
			names.add("NanumGothic");
			names.add("Code2000");
			koreanFontName = getFont(names);
			if(koreanFontName == null)
				koreanFontName = getDialog();
		}
		return koreanFontName;
	}

	public static String getChineseFont() {
		if(chineseFontName == null) {
			MyVector names = new MyVector();
			names.add("Code2000");
			names.add("NanumGothic");
			chineseFontName = getFont(names);
			if(chineseFontName == null)
				chineseFontName = getDialog();
		}
		return chineseFontName;
	}

	public static String getCode2000Font() {
		if(code2000FontName == null) {
			MyVector names = new MyVector();
			names.add("Code2000");
			code2000FontName = getFont(names);
			if(code2000FontName == null)
				code2000FontName = getDialog();
		}
		return code2000FontName;
	}

	/**
	 * Generic family name cached when no listed font is installed: Default on Android, Dialog
	 * elsewhere.
	 */
	public static String getDialog() {
		if(MyUtil.isAndroid())
			return "Default";
		return "Dialog";
	}

	/**
	 * Exact, case-sensitive comparison against the cached list; a null name throws on equals, and
	 * an empty list gives false.
	 */
	public static boolean containsInFonts(String name) {
		if(availableFontFamilyNames == null)
			availableFontFamilyNames = MyUtil.getAvailableFontFamilyNames();
		for(int i=0;i<availableFontFamilyNames.length;i++) {
			if(name.equals(availableFontFamilyNames[i]))
				return true;
		}
		return false;
	}
	
/*
 * Special
 */
	
	public static int getProgramFontSize() throws Throwable {
		// The program font size is the BIBLE size under the empty prefix, so it follows the global
		// BIBLE key rules and the limit in getPropertyFontSize.
		return getFontSize(BIBLE, "");
	}

	public static void setProgramFontSize(int fontSize) throws Throwable {
		setFontSize(BIBLE, "", fontSize);
	}
	
	public static int getProgramForeground() throws Throwable {
		return getProgramForeground(SpecUtil.isNightMode());
	}
	/**
	 * Cache of the resolved program foreground; null means not yet computed.
	 */
	public static Integer programDefaultForeground;
	public static int getProgramForeground(boolean nightMode) throws Throwable {
		// The first value computed is kept and returned on later calls whatever nightMode is
		// passed, until removeAllColors sets the field back to null.
		if(programDefaultForeground == null)
			programDefaultForeground = getForeground(PROGRAMFOREGROUND, "", nightMode);
		return programDefaultForeground.intValue();
	}

	public static int getProgramBackground() throws Throwable {
		return getProgramBackground(SpecUtil.isNightMode());
	}
	/**
	 * Cache of the resolved program background, filled and cleared by the same rules as
	 * programDefaultForeground.
	 */
	public static Integer programDefaultBackground;
	public static int getProgramBackground(boolean nightMode) throws Throwable {
		if(programDefaultBackground == null)
			programDefaultBackground = getBackground(PROGRAMBACKGROUND, "", nightMode);
		return programDefaultBackground.intValue();
	}
	
	public static int getNavBarForeground() throws Throwable {
		return getNavBarForeground(SpecUtil.isNightMode());
	}
	public static int getNavBarForeground(boolean nightMode) throws Throwable {
		return getForeground(NAVBARFOREGROUND, "", nightMode);
	}

	public static int getNavBarBackground() throws Throwable {
		return getNavBarBackground(SpecUtil.isNightMode());
	}
	public static int getNavBarBackground(boolean nightMode) throws Throwable {
		return getBackground(NAVBARBACKGROUND, "", nightMode);
	}

	public static int getNavBarIconForeground() throws Throwable {
		return getNavBarIconForeground(SpecUtil.isNightMode());
	}
	public static int getNavBarIconForeground(boolean nightMode) throws Throwable {
		return getForeground(NAVBARICONFOREGROUND, "", nightMode);
	}

	
	/**
	 * Menu colors use the current night mode through the two-argument getters.
	 */
	public static int getMenuForeground() throws Throwable {
		return getForeground(MENUFOREGROUND, "");
	}

	public static int getMenuBackground() throws Throwable {
		return getBackground(MENUBACKGROUND, "");
	}

	/**
	 * Shifts the menu background by 8 in a direction chosen by darkness: +8 is passed to
	 * MyColor.getColorPlus for a dark color, -8 otherwise.
	 */
	public static int getMenuShadowBackground() throws Throwable {
		int rgb = getMenuBackground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 8 : -8);
	}
	
	public static int getWarningForeground() throws Throwable {
		return getForeground(WARNING, "");
	}

	/**
	 * Built from the cached program foreground and from the navigation bar foreground, so both
	 * follow any stored template colors.
	 */
	public static int getBadgeForeground() throws Throwable {
		return MyColor.brighter(MyColor.toBrightThird(FontProperty.getProgramForeground()));
	}

	public static int getBadgeBackground() throws Throwable {
		return MyColor.brighter(MyColor.toDark(FontProperty.getNavBarForeground()));
	}

	/**
	 * The helpers from here on read a base color and pass a fixed offset to getColorPlus. The sign
	 * of the offset follows MyColor.isDarkColor: 10 here, 15 for dialogs, 25 for pressed rows.
	 */
	public static int getSeparatorBackgroundColor() throws Throwable {
		int rgb = FontProperty.getProgramBackground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 10 : -10);
	}

	public static int getDialogBackgroundColor() throws Throwable {
		int rgb = FontProperty.getProgramBackground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 15 : -15);
	}

	/**
	 * Uses SpecUtil.isNightMode at call time. At night the nav bar foreground goes through darker
	 * and then toDark. By day it goes through toBright and then one darker step.
	 */
	public static int getButtonPressedBackgroundColor() throws Throwable {
		int rgb = FontProperty.getNavBarForeground();
		if(SpecUtil.isNightMode())
			rgb = MyColor.toDark(MyColor.darker(rgb));
		else
			rgb = MyColor.darker(MyColor.toBright(rgb));
		return rgb;
	}

	public static int getNavBarButtonPressedBackgroundColor() throws Throwable {
		int rgb = FontProperty.getProgramBackground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 40 : -40);
	}

	public static int getLayoutRowPressedBackgroundColor() throws Throwable {
		int rgb = FontProperty.getProgramBackground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 25 : -25);
	}
	/**
	 * Unlike the pressed-background helpers above, this one starts from the nav bar foreground
	 * rather than the program background.
	 */
	public static int getMenuRowPressedBackgroundColor() throws Throwable {
		int rgb = FontProperty.getNavBarForeground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 40 : -40);
	}
	
	public static int getDownloadBackgroundColor1() throws Throwable {
		int rgb = FontProperty.getProgramBackground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 10 : -10);
	}
	public static int getDownloadBackgroundColor2() throws Throwable {
		int rgb = FontProperty.getProgramBackground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 25 : -25);
	}
	
	public static int getProgramBackgroundBrighterColor() throws Throwable {
		int rgb = FontProperty.getProgramBackground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 35 : -35);
	}
	public static int getProgramForegroundBrighterColor() throws Throwable {
		int rgb = FontProperty.getProgramForeground();
		return MyColor.getColorPlus(rgb, MyColor.isDarkColor(rgb) ? 40 : -40);
	}
	
	public static void increaseProgramFontSize(int increment) throws Throwable {
		// The bound is checked against the current size before adding, so a size can overshoot: 70
		// plus 5 gives 75, while 71 refuses any increase. Going down, 8 minus 1 gives 7, and no
		// decrease follows. An increment of 0 takes the decrease test.
		if(increment > 0 ? getProgramFontSize() > 70 : getProgramFontSize() < 8)
			return;
		setProgramFontSize(getProgramFontSize() + increment);
	}
	
	public static void removeAllColors(boolean nightMode) throws Throwable {
		// The cached program colors are cleared first, so the next getter call resolves them again
		// instead of returning the old values.
		programDefaultForeground = null;
		programDefaultBackground = null;
		// Only global entries with an empty prefix in the given palette are removed; prefixed
		// colors, font names, styles and sizes stay. Both foreground and background are removed
		// for every name constant, whether or not one was ever set.
		removeForeground(BIBLE, "", nightMode);
		removeForeground(HEBREW_BIBLE, "", nightMode);
		removeForeground(GREEK_BIBLE, "", nightMode);
		removeForeground(BIBLE_BOOK, "", nightMode);
		removeForeground(BIBLE_BOOK_SELECTED, "", nightMode);
		removeForeground(SEARCH, "", nightMode);
		removeForeground(BIBLE_STRONG, "", nightMode);
		removeForeground(BIBLE_MORPH, "", nightMode);
		removeForeground(BIBLE_HEBREW_TRANSLITERATION, "", nightMode);
		removeForeground(BIBLE_GREEK_TRANSLITERATION, "", nightMode);
		removeForeground(DICT_STRONG, "", nightMode);
		removeForeground(DICT_WORD, "", nightMode);
		removeForeground(DICT_HEBREW_WORD, "", nightMode);
		removeForeground(DICT_GREEK_WORD, "", nightMode);
		removeForeground(DICT_HEBREW_TRANSLITERATION, "", nightMode);
		removeForeground(DICT_GREEK_TRANSLITERATION, "", nightMode);
		removeForeground(DICT_DESCRIPTION, "", nightMode);
		removeForeground(PROGRAMFOREGROUND, "", nightMode);
		removeForeground(PROGRAMBACKGROUND, "", nightMode);
		removeForeground(NAVBARFOREGROUND, "", nightMode);
		removeForeground(NAVBARBACKGROUND, "", nightMode);
		removeForeground(NAVBARICONFOREGROUND, "", nightMode);
		removeForeground(MENUFOREGROUND, "", nightMode);
		removeForeground(MENUBACKGROUND, "", nightMode);
		removeForeground(WARNING, "", nightMode);

		removeBackground(BIBLE, "", nightMode);
		removeBackground(HEBREW_BIBLE, "", nightMode);
		removeBackground(GREEK_BIBLE, "", nightMode);
		removeBackground(BIBLE_BOOK, "", nightMode);
		removeBackground(BIBLE_BOOK_SELECTED, "", nightMode);
		removeBackground(SEARCH, "", nightMode);
		removeBackground(BIBLE_STRONG, "", nightMode);
		removeBackground(BIBLE_MORPH, "", nightMode);
		removeBackground(BIBLE_HEBREW_TRANSLITERATION, "", nightMode);
		removeBackground(BIBLE_GREEK_TRANSLITERATION, "", nightMode);
		removeBackground(DICT_STRONG, "", nightMode);
		removeBackground(DICT_WORD, "", nightMode);
		removeBackground(DICT_HEBREW_WORD, "", nightMode);
		removeBackground(DICT_GREEK_WORD, "", nightMode);
		removeBackground(DICT_HEBREW_TRANSLITERATION, "", nightMode);
		removeBackground(DICT_GREEK_TRANSLITERATION, "", nightMode);
		removeBackground(DICT_DESCRIPTION, "", nightMode);
		removeBackground(PROGRAMFOREGROUND, "", nightMode);
		removeBackground(PROGRAMBACKGROUND, "", nightMode);
		removeBackground(NAVBARFOREGROUND, "", nightMode);
		removeBackground(NAVBARBACKGROUND, "", nightMode);
		removeBackground(NAVBARICONFOREGROUND, "", nightMode);
		removeBackground(MENUFOREGROUND, "", nightMode);
		removeBackground(MENUBACKGROUND, "", nightMode);
		removeBackground(WARNING, "", nightMode);
	}
	
	/**
	 * Applies one color to each name in the vector; each element is cast to String.
	 */
	public static void setForegrounds(MyVector names, String fontNameStart, int rgb, boolean nightMode) throws Throwable {
		for(int i=0;i<names.size();i++) {
			setForeground((String)names.get(i), fontNameStart, rgb, nightMode);
		}
	}
	
	public static void setBackgrounds(MyVector names, String fontNameStart, int rgb, boolean nightMode) throws Throwable {
		for(int i=0;i<names.size();i++) {
			setBackground((String)names.get(i), fontNameStart, rgb, nightMode);
		}
	}
	
	/**
	 * Writes the night palette and then the day palette; each call first clears that palette's
	 * global colors.
	 */
	public static void setColorTemplate(int colorTemplateId) throws Throwable {
		setColorTemplate(true, colorTemplateId);
		setColorTemplate(false, colorTemplateId);
	}	
	
	public static void setColorTemplate(boolean nightMode, int colorTemplateId) throws Throwable {
		// Clearing first means any entry the template does not set falls back to its hard-coded
		// default.
		removeAllColors(nightMode);
		// Template 0 means built-in defaults: it stores only the verse chooser color type and
		// writes no colors.
		if(colorTemplateId == 0) {
			AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "YELLOW2");
			return;
		}
		else {
			// An id outside 0 to 8 sets no chooser type and matches no branch below, so color
			// stays 0 and 0 is stored for each fixed entry.
			if(colorTemplateId == 1)
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "GREEN2");
			else if(colorTemplateId == 2)
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "RED2");
			else if(colorTemplateId == 3)
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "YELLOW2");
			else if(colorTemplateId == 4)
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "YELLOW2");
			else if(colorTemplateId == 5)
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "YELLOW2");
			else if(colorTemplateId == 6)
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "YELLOW2");
			else if(colorTemplateId == 7)
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "GRAY2");
			else if(colorTemplateId == 8)
				AppUtil.getSysDataDb().setProperty("VERSE_CHOOSER_COLOR_TYPE", "GRAY2");
		}
		
		int color = 0;
		if(colorTemplateId == 1)
			color = !nightMode ? MyColor.getColor("#e7f1f9") : MyColor.getColor("#1c1c1c");
		else if(colorTemplateId == 2)
			color = !nightMode ? MyColor.getColor("#fef3d1") : MyColor.getColor("#262626");
		else if(colorTemplateId == 3)
			color = !nightMode ? MyColor.getColor("#ffedf1") : MyColor.getColor("#262626");
		else if(colorTemplateId == 4)
			color = !nightMode ? MyColor.getColor("#f7f7f6") : MyColor.getColor("#2c2c2c");
		else if(colorTemplateId == 5)
			color = !nightMode ? MyColor.getColor("#eae1d0") : MyColor.getColor("#2d2b29");
		else if(colorTemplateId == 6)
			color = !nightMode ? MyColor.getColor("#e3e8f0") : MyColor.getColor("#252727");
		else if(colorTemplateId == 7)
			color = !nightMode ? MyColor.getColor("#edeee7") : MyColor.getColor("#323232");
		else if(colorTemplateId == 8)
			color = !nightMode ? MyColor.getColor("#e4e2d4") : MyColor.getColor("#252523");
		FontProperty.setBackground(FontProperty.PROGRAMBACKGROUND, "", color, nightMode);

		if(colorTemplateId == 1)
			color = !nightMode ? MyColor.getColor("#635266") : MyColor.getColor("#b7dbe4");
		else if(colorTemplateId == 2)
			color = !nightMode ? MyColor.getColor("#d46e56") : MyColor.getColor("#f8cc8c");
		else if(colorTemplateId == 3)
			color = !nightMode ? MyColor.getColor("#785667") : MyColor.getColor("#e0bec6");
		else if(colorTemplateId == 4)
			color = !nightMode ? MyColor.getColor("#779665") : MyColor.getColor("#cfd7b7");
		else if(colorTemplateId == 5)
			color = !nightMode ? MyColor.getColor("#a73441") : MyColor.getColor("#e1c0a9");
		else if(colorTemplateId == 6)
			color = !nightMode ? MyColor.getColor("#876758") : MyColor.getColor("#e1dcd6");
		else if(colorTemplateId == 7)
			color = !nightMode ? MyColor.getColor("#657371") : MyColor.getColor("#d9d1cc");
		else if(colorTemplateId == 8)
			color = !nightMode ? MyColor.getColor("#8f6861") : MyColor.getColor("#b4bdb7");
		FontProperty.setForeground(FontProperty.NAVBARFOREGROUND, "", color, nightMode);

		if(colorTemplateId == 1)
			color = !nightMode ? MyColor.getColor("#635266") : MyColor.getColor("#C29BA1");
		else if(colorTemplateId == 2)
			color = !nightMode ? MyColor.getColor("#421e33") : MyColor.getColor("#A66DBD");
		else if(colorTemplateId == 3)
			color = !nightMode ? MyColor.getColor("#ac3633") : MyColor.getColor("#B3969B");
		else if(colorTemplateId == 4)
			color = !nightMode ? MyColor.getColor("#de7068") : MyColor.getColor("#AB8E94");
		else if(colorTemplateId == 5)
			color = !nightMode ? MyColor.getColor("#403143") : MyColor.getColor("#8F84B0");
		else if(colorTemplateId == 6)
			color = !nightMode ? MyColor.getColor("#755d57") : MyColor.getColor("#A3968E");
		else if(colorTemplateId == 7)
			color = !nightMode ? MyColor.getColor("#879997") : MyColor.getColor("#A2B0A7");
		else if(colorTemplateId == 8)
			color = !nightMode ? MyColor.getColor("#414540") : MyColor.getColor("#66BA7B");
		FontProperty.setForeground(FontProperty.NAVBARICONFOREGROUND, "", color, nightMode);
		
		if(colorTemplateId == 1)
			color = !nightMode ? MyColor.getColor("#b7dbe4") : MyColor.getColor("#252525");
		else if(colorTemplateId == 2)
			color = !nightMode ? MyColor.getColor("#f8cc8c") : MyColor.getColor("#252525");
		else if(colorTemplateId == 3)
			color = !nightMode ? MyColor.getColor("#e0bec6") : MyColor.getColor("#252525");
		else if(colorTemplateId == 4)
			color = !nightMode ? MyColor.getColor("#cfd7b7") : MyColor.getColor("#252525");
		else if(colorTemplateId == 5)
			color = !nightMode ? MyColor.getColor("#e1c0a9") : MyColor.getColor("#252525");
		else if(colorTemplateId == 6)
			color = !nightMode ? MyColor.getColor("#e1dcd6") : MyColor.getColor("#252525");
		else if(colorTemplateId == 7)
			color = !nightMode ? MyColor.getColor("#d9d1cc") : MyColor.getColor("#252525");
		else if(colorTemplateId == 8)
			color = !nightMode ? MyColor.getColor("#b4bdb7") : MyColor.getColor("#252525");
		// The navigation bar background is written only when color is not -1; every other entry in
		// this method is written unconditionally.
		if(color != -1)
			FontProperty.setBackground(FontProperty.NAVBARBACKGROUND, "", color, nightMode);

		if(colorTemplateId == 1)
			color = !nightMode ? MyColor.getColor("#635266") : MyColor.getColor("#b7dbe4");
		else if(colorTemplateId == 2)
			color = !nightMode ? MyColor.getColor("#421e33") : MyColor.getColor("#f8cc8c");
		else if(colorTemplateId == 3)
			color = !nightMode ? MyColor.getColor("#ac3633") : MyColor.getColor("#e0bec6");
		else if(colorTemplateId == 4)
			color = !nightMode ? MyColor.getColor("#415d43") : MyColor.getColor("#cfd7b7");
		else if(colorTemplateId == 5)
			color = !nightMode ? MyColor.getColor("#73978c") : MyColor.getColor("#e1c0a9");
		else if(colorTemplateId == 6)
			color = !nightMode ? MyColor.getColor("#876758") : MyColor.getColor("#e3d5c7");
		else if(colorTemplateId == 7)
			color = !nightMode ? MyColor.getColor("#657371") : MyColor.getColor("#d9d1cc");
		else if(colorTemplateId == 8)
			color = !nightMode ? MyColor.getColor("#8f6861") : MyColor.getColor("#b4bdb7");
		// The BIBLE_BOOK color stays in color and is reused below to derive the selected-book
		// color.
		FontProperty.setForeground(FontProperty.BIBLE_BOOK, "", color, nightMode);
		
		int color2;
		// By day the selected color is brightened up to three times: once always, again if it is
		// dark or medium, and a third time if it is still dark. At night darker is applied the
		// same way, with the bright and medium checks.
		if(!nightMode) {
			color2 = MyColor.brighter(color);
			if(MyColor.isDarkColor(color2) || MyColor.isMediumColor(color2))
				color2 = MyColor.brighter(color2);
			if(MyColor.isDarkColor(color2))
				color2 = MyColor.brighter(color2);
		}
		else {
			color2 = MyColor.darker(color);
			if(MyColor.isBrightColor(color2) || MyColor.isMediumColor(color2))
				color2 = MyColor.darker(color2);
			if(MyColor.isBrightColor(color2))
				color2 = MyColor.darker(color2);
		}
		FontProperty.setForeground(FontProperty.BIBLE_BOOK_SELECTED, "", color2, nightMode);
		
		// color2 is then replaced by a fixed per-template color that the three dictionary word
		// entries share.
		if(colorTemplateId == 1)
			color2 = !nightMode ? MyColor.getColor("#326E7D") : MyColor.getColor("#B8C29B");
		else if(colorTemplateId == 2)
			color2 = !nightMode ? MyColor.getColor("#1488A5") : MyColor.getColor("#B34F5F");
		else if(colorTemplateId == 3)
			color2 = !nightMode ? MyColor.getColor("#6E9669") : MyColor.getColor("#B34F5F");
		else if(colorTemplateId == 4)
			color2 = !nightMode ? MyColor.getColor("#6B5D58") : MyColor.getColor("#AB8E94");
		else if(colorTemplateId == 5)
			color2 = !nightMode ? MyColor.getColor("#947E6F") : MyColor.getColor("#B5743F");
		else if(colorTemplateId == 6)
			color2 = !nightMode ? MyColor.getColor("#739797") : MyColor.getColor("#A3968E");
		else if(colorTemplateId == 7)
			color2 = !nightMode ? MyColor.getColor("#805E45") : MyColor.getColor("#A2B0A7");
		else if(colorTemplateId == 8)
			color2 = !nightMode ? MyColor.getColor("#30573D") : MyColor.getColor("#a29493");
		// All three dictionary word names get the same color in one setForegrounds call under the
		// empty prefix.
		FontProperty.setForegrounds(new MyVector().addAgain(FontProperty.DICT_WORD).addAgain(FontProperty.DICT_HEBREW_WORD).addAgain(FontProperty.DICT_GREEK_WORD), "", color2, nightMode);
	}

}
