/*
 * Reads, stores and styles text highlights for modules. getModuleHighlights gathers three kinds of
 * entries into one vector of MyHighlightType: verse-level highlights from item_verse rows in the
 * bookmark database, verse-level highlights from commentary rows in the commentary database, and
 * positional ranges from item_highlight rows in the highlight database. setHighlightPos writes a
 * range by first cutting it out of existing ranges through removeHighlightPos and then inserting
 * the new one, all inside one transaction. getHighlightAttributes turns a list of entries into a
 * SimpleAttributeSet and adjusts colours for the current theme when colour correction is on. The
 * bookmark and highlight databases are opened lazily, cached in static fields and reopened when
 * found closed.
 */
package com.zalmelin.highlight;

import com.zalmelin.R;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;

public class MyHighlight {
	
	/**
	 * Type codes stored in the highlight_type columns. Code 6 has no style in
	 * getHighlightAttributes, and setHighlightPos stores it without checking its value.
	 */
	public static final int HIGHLIGHT_BACKGROUND = 1;
	public static final int HIGHLIGHT_FOREGROUND = 2;
	public static final int HIGHLIGHT_BOLD = 3;
	public static final int HIGHLIGHT_ITALIC = 4;
	public static final int HIGHLIGHT_UNDERLINE = 5;
	public static final int HIGHLIGHT_ICON  = 6;
	
	/**
	 * Cached COLOR_CORRECTION setting: null means it has not been read yet, or that reading it
	 * failed.
	 */
	private static Boolean _isColorCorrection;
	
	/**
	 * Reads the property once, passing "Y" as its default, and caches the result. Any exception
	 * leaves the cache null, and null counts as enabled, so an unreadable setting turns correction
	 * on and is retried on the next call.
	 */
	public static boolean isColorCorrection() {
		if (_isColorCorrection == null) {
			try {
				_isColorCorrection = MyUtil.stringToBoolean(AppUtil.getSysDataDb().getProperty("COLOR_CORRECTION", "Y"));
			} catch (Throwable e) {}
		}
		return _isColorCorrection == null || _isColorCorrection;
	}

	/**
	 * Clears the cache so the next isColorCorrection call reads the property again, for example
	 * after the user changes the setting.
	 */
	public static void reinitColorCorrection() {
		_isColorCorrection = null;
	}
	
	/**
	 * Returns an empty string for any code outside 1..6.
	 */
	public static String getHighlightName(int type) {
		if (type == MyHighlight.HIGHLIGHT_BACKGROUND) {
			return MyUtil.translate(R.string.Background_color);
		} else if (type == MyHighlight.HIGHLIGHT_FOREGROUND) {
			return MyUtil.translate(R.string.Foreground_color);
		} else if (type == MyHighlight.HIGHLIGHT_BOLD) {
			return MyUtil.translate(R.string.Bold);
		} else if (type == MyHighlight.HIGHLIGHT_ITALIC) {
			return MyUtil.translate(R.string.Italic);
		} else if (type == MyHighlight.HIGHLIGHT_UNDERLINE) {
			return MyUtil.translate(R.string.Underline);
		} else if (type == MyHighlight.HIGHLIGHT_ICON) {
			return MyUtil.translate(R.string.Icon);
		}
		return "";
	}
	
	/**
	 * Returns highlights for module items moduleItemId_from..moduleItemId_to. A highlightType of 0
	 * or less means every type. The verse sources take book and chapter from the first item only,
	 * so the verse range lies within that chapter: items for 3:16 and 3:18 select verses 16..18 of
	 * chapter 3. Those sources are queried only when isVerseBookmark is set and the module is a
	 * MyBibleDb.
	 */
	public static MyVector getModuleHighlights(MyDb module, int moduleItemId_from, int moduleItemId_to, int highlightType, boolean isVerseBookmark, boolean isDbHighlight) throws Throwable{
		MyVector v = new MyVector();
		// An end id of 0 or less collapses the range to one item, so (120, 0) queries only item
		// 120.
		if (moduleItemId_to <= 0) moduleItemId_to = moduleItemId_from;
		
		if (isVerseBookmark && module instanceof MyBibleDb) {
			MyDictDbSQL db = getBookmarkDb();
			if (db != null && moduleItemId_from != -1) {
				MyBibleDb mb = (MyBibleDb) module;
				VerseParam verseParam_from = mb.getVerseParam(moduleItemId_from);
				VerseParam verseParam_to = mb.getVerseParam(moduleItemId_to);
				int module_id = db.getModuleTypeId(module.getDbModuleCode(), false);
	
				// field types: 1 = integer, 3 = string
				MyVector fields = (new MyVector()).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(3).
					addAgain(1).
					addAgain(3);
				// Each joined row pairs one verse reference with one property. A property has two
				// highlight slots, and each slot can yield its own entry below.
				String q1 =	"SELECT item_verse.item_id, item_verse.book, item_verse.chapter, item_verse.verse, item_verse.verse_end, property.highlight_type1, property.highlight_value1, property.highlight_type2, property.highlight_value2 ";
				String q2 = " FROM item_verse, item_property, property ";
				q2 += " WHERE item_verse.book = "+verseParam_from.book;
				q2 += " and item_verse.chapter = "+verseParam_from.chapter;
				q2 += " and item_verse.verse >= "+verseParam_from.verse;
				q2 += " and item_verse.verse <= "+verseParam_to.verse;
				// A module_id of -1 makes the row apply to every module. Otherwise the row must
				// carry this module's id as registered in the bookmark database.
				q2 += " and (item_verse.module_id = -1 or item_verse.module_id = "+module_id+")";
				q2 += " and item_verse.is_internal = 0";
				q2 += " and item_verse.item_id = item_property.item_id";
				q2 += " and item_property.property_id = property.id ";
				String sql = q1 + q2;
				
				MyDataStore ds = db.query(sql, fields);
				// A slot is used only when its type is positive, matches the requested type (or
				// none was requested) and its value is non-empty. Each entry gets module_item_id,
				// pos and pos_end of -1, so isHighlightWord matches it by book, chapter and verse
				// and treats it as covering the whole verse. verse_end is selected but not copied
				// into the entry.
				for (int i=0; i < ds.getRowCount(); i++) {
					Integer highlight_type1 = ds.getIntegerValueAt(i, "highlight_type1");
					if (highlight_type1 != null && highlight_type1 > 0) {
						if (highlightType <= 0 || highlightType == highlight_type1) {
							String highlight_value1 = ds.getStringValueAt(i, "highlight_value1");
							if (!MyUtil.isEmpty(highlight_value1)){
								int item_id = ds.getIntegerValueAt(i, "item_id");
								// The entry carries the bookmark database's module code, not the
								// Bible module's code.
								MyHighlightType ht = new MyHighlightType(db.getDbModuleCode(), item_id, -1, -1, -1, highlight_type1, highlight_value1);
								ht.book = ds.getIntegerValueAt(i, "book");
								ht.chapter = ds.getIntegerValueAt(i, "chapter");
								ht.verse = ds.getIntegerValueAt(i, "verse");
								v.add(ht);
							}
						}
					}
					Integer highlight_type2 = ds.getIntegerValueAt(i, "highlight_type2");
					if (highlight_type2 != null && highlight_type2 > 0) {
						if (highlightType <= 0 || highlightType == highlight_type2) {
							String highlight_value2 = ds.getStringValueAt(i, "highlight_value2");
							if (!MyUtil.isEmpty(highlight_value2)){
								int item_id = ds.getIntegerValueAt(i, "item_id");
								MyHighlightType ht = new MyHighlightType(db.getDbModuleCode(), item_id, -1, -1, -1, highlight_type2, highlight_value2);
								ht.book = ds.getIntegerValueAt(i, "book");
								ht.chapter = ds.getIntegerValueAt(i, "chapter");
								ht.verse = ds.getIntegerValueAt(i, "verse");
								v.add(ht);
							}
						}
					}
				}
			}
	
			// Same scheme against the commentary database, but with no module filter and no
			// is_internal check. It runs whether or not the bookmark database was available.
			MyDictDbSQL cdb = AppUtil.getCommentaryDb();
			if (cdb != null && moduleItemId_from != -1) {
				MyBibleDb mb = (MyBibleDb) module;
				VerseParam verseParam_from = mb.getVerseParam(moduleItemId_from);
				VerseParam verseParam_to = mb.getVerseParam(moduleItemId_to);
	
				MyVector fields = (new MyVector()).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(3).
					addAgain(1).
					addAgain(3);
				String q1 =	"SELECT commentary.item_id, commentary.book, commentary.chapter, commentary.verse, commentary.verse_end, property.highlight_type1, property.highlight_value1, property.highlight_type2, property.highlight_value2 ";
				String q2 = " FROM commentary, item_property, property ";
				q2 += " WHERE commentary.book = "+verseParam_from.book;
				q2 += " and commentary.chapter = "+verseParam_from.chapter;
				q2 += " and commentary.verse >= "+verseParam_from.verse;
				q2 += " and commentary.verse <= "+verseParam_to.verse;
				q2 += " and commentary.item_id = item_property.item_id";
				q2 += " and item_property.property_id = property.id ";
				String sql = q1 + q2;
				
				MyDataStore ds = cdb.query(sql, fields);
				for (int i=0; i < ds.getRowCount(); i++) {
					Integer highlight_type1 = ds.getIntegerValueAt(i, "highlight_type1");
					if (highlight_type1 != null && highlight_type1 > 0) {
						if (highlightType <= 0 || highlightType == highlight_type1) {
							String highlight_value1 = ds.getStringValueAt(i, "highlight_value1");
							if (!MyUtil.isEmpty(highlight_value1)){
								int item_id = ds.getIntegerValueAt(i, "item_id");
								MyHighlightType ht = new MyHighlightType(cdb.getDbModuleCode(), item_id, -1, -1, -1, highlight_type1, highlight_value1);
								ht.book = ds.getIntegerValueAt(i, "book");
								ht.chapter = ds.getIntegerValueAt(i, "chapter");
								ht.verse = ds.getIntegerValueAt(i, "verse");
								v.add(ht);
							}
						}
					}
					Integer highlight_type2 = ds.getIntegerValueAt(i, "highlight_type2");
					if (highlight_type2 != null && highlight_type2 > 0) {
						if (highlightType <= 0 || highlightType == highlight_type2) {
							String highlight_value2 = ds.getStringValueAt(i, "highlight_value2");
							if (!MyUtil.isEmpty(highlight_value2)){
								int item_id = ds.getIntegerValueAt(i, "item_id");
								MyHighlightType ht = new MyHighlightType(cdb.getDbModuleCode(), item_id, -1, -1, -1, highlight_type2, highlight_value2);
								ht.book = ds.getIntegerValueAt(i, "book");
								ht.chapter = ds.getIntegerValueAt(i, "chapter");
								ht.verse = ds.getIntegerValueAt(i, "verse");
								v.add(ht);
							}
						}
					}
				}
			}
		}

		// Positional highlights: one row per stored range pos..pos_end inside a single module
		// item.
		if (isDbHighlight) {
			MyDictDbSQL db = getHighlightDb();
			if (db != null) {
				int module_id = db.getModuleTypeId(module.getDbModuleCode(), false);

				MyVector fields = (new MyVector()).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(3);
				String q = "SELECT item_id, module_item_id, pos, pos_end, highlight_type, highlight_value ";
				q += " FROM item_highlight ";
				q += " WHERE module_id = "+module_id;
				 
				// When the range is a single item, the query uses equality; otherwise it uses an
				// inclusive range.
				if (moduleItemId_from == moduleItemId_to) {
					q += " and module_item_id = "+moduleItemId_from;
				} else {
					q += " and module_item_id >= "+moduleItemId_from;
					q += " and module_item_id <= "+moduleItemId_to;
				}
				
				// Here the type filter is applied in SQL, while the verse sources above filter it
				// in Java.
				if (highlightType > 0) {
					q += " and highlight_type = "+highlightType;
				}
				
				String sql = q;
				
				MyDataStore ds = db.query(sql, fields);
				for (int i=0; i < ds.getRowCount(); i++) {
					int item_id = ds.getIntegerValueAt(i, "item_id");
					int pos = ds.getIntegerValueAt(i, "pos");
					int pos_end = ds.getIntegerValueAt(i, "pos_end");
					int type = ds.getIntegerValueAt(i, "highlight_type");
					String value = ds.getStringValueAt(i, "highlight_value");
					// These entries keep their module_item_id, so isHighlightWord matches them by
					// item id, not by verse.
					MyHighlightType ht = new MyHighlightType(db.getDbModuleCode(), item_id, ds.getIntegerValueAt(i, "module_item_id"), pos, pos_end, type, value);
					v.add(ht);
				}
			}
		}
		
		return v;
	}

	
	// ========================= Bookmarks =============================

	private static MyDictDbSQL internalBookmarkDb = null;
	/**
	 * Becomes true once getBookmarkDb has opened the database. It stays true after the database is
	 * closed, because the field is not cleared.
	 */
	public static boolean isBookmarkDbInitialized() {
		return internalBookmarkDb != null;
	}

	/**
	 * Opens MyBookmark.db in the config path on first use, or again if the cached handle is
	 * closed. A zero-length file is deleted first so it is treated as missing. A missing file is
	 * created, given its schema with createDb and initialised with myInit; an existing file is
	 * only opened.
	 */
	public static MyDictDbSQL getBookmarkDb() throws Throwable{
		if (internalBookmarkDb == null || internalBookmarkDb.isClosed()) {
			String fname = MyDbUtil.getConfigPath() + "MyBookmark.db";
			File f = new File (fname);
			if (f.exists() && f.length() == 0) {
				f.delete();
			}
			
			boolean needsCreation = !f.exists();
			
			MyDictDbSQL db;
			if (needsCreation) {
				db = new MyDictDbSQL(fname, true);
				db.createDb("MyBookmark", "MyBookmark", null);
				db.myInit();
			} else {
				db = new MyDictDbSQL(fname);
			}
			
			internalBookmarkDb = db;
		}
		return internalBookmarkDb; 
	}
	
	// ========================= Highlights =============================

	private static MyDictDbSQL internalHighlightDb = null;

	/**
	 * Becomes true once getHighlightDb has opened the database, and stays true after it closes.
	 */
	public static boolean isHighlightDbInitialized() {
		return internalHighlightDb != null;
	}

	/**
	 * Same open-or-create logic as getBookmarkDb, for MyHighlight.db. Repeated calls return the
	 * same handle while it is open, so the transaction in setHighlightPos covers the writes in
	 * removeHighlightPos.
	 */
	public static MyDictDbSQL getHighlightDb() throws Throwable{
		if (internalHighlightDb == null || internalHighlightDb.isClosed()) {
			String fname = MyDbUtil.getConfigPath() + "MyHighlight.db";
			File f = new File (fname);
			if (f.exists() && f.length() == 0) {
				f.delete();
			}
			
			boolean needsCreation = !f.exists();
			
			MyDictDbSQL db;
			if (needsCreation) {
				db = new MyDictDbSQL(fname, true);
				db.createDb("MyHighlight", "MyHighlight", null);
				db.myInit();
			} else {
				db = new MyDictDbSQL(fname);
			}
			
			internalHighlightDb = db;
		}
		return internalHighlightDb; 
	}

	
	/**
	 * Entries with module_item_id -1 (the verse sources) must match book, chapter and verse. Other
	 * entries must match the module item id only. Only then is the word range tested.
	 */
	public static boolean isHighlightWord(MyHighlightType ht, int moduleItemId, int book, int chapter, int verse, int wordPos_from, int wordPos_to) {
		if (ht.module_item_id == -1 ? ht.book == book && ht.chapter == chapter && ht.verse == verse : ht.module_item_id == moduleItemId) {
			return isHighlightWord2(ht, wordPos_from, wordPos_to);
		}
		return false;
	}

	/**
	 * A start of -1 means the entry covers the whole item. Otherwise the range is clamped to the
	 * word range, and the two overlap when the result is non-empty. Highlight 5..9 against words
	 * 8..12 clamps to 8..9, which is true; against words 10..12 it clamps to 10..9, which is
	 * false.
	 */
	public static boolean isHighlightWord2(MyHighlightType ht, int wordPos_from, int wordPos_to) {
		if (ht.pos == -1 && ht.pos == -1) {
			return true;
		}
		int pos1 = ht.pos;
		int pos2 = ht.pos_end;
		if (pos1 < wordPos_from) pos1 = wordPos_from;
		if (pos2 > wordPos_to) pos2 = wordPos_to;
		if (pos1 <= pos2) {
			return true;
		}
		return false;
	}

	/**
	 * Wraps one type and value in a one-element list, using placeholder ids of -1 and a null
	 * module code, and delegates to the list version.
	 */
	public static SimpleAttributeSet getHighlightAttributes(
			SimpleAttributeSet attr0,
			int highlight_type, String highlight_value
	){
		MyHighlightType ht = new MyHighlightType(null, -1, -1, -1, -1, highlight_type, highlight_value);
		MyVector v = new MyVector(1);
		v.add(ht);
		return getHighlightAttributes(attr0, v);
	}

	/**
	 * In night mode, a background that is not in the dark third is darkened three times. In day
	 * mode, a background that is not in the bright third is moved into it, so text in the theme's
	 * usual colour stays readable.
	 */
	public static int getCorrectedBackground(int bg) {
		if (SpecUtil.isNightMode()) {
			if (!MyColor.isDarkThird(bg)) {
				bg = MyColor.darker(bg);
				bg = MyColor.darker(bg);
				bg = MyColor.darker(bg);
			}
		} else {
			if (!MyColor.isBrightThird(bg)) {
				bg = MyColor.toBrightThird(bg);
			}
		}
		return bg;
	}
	/**
	 * The mirror of getCorrectedBackground: in night mode a dark text colour is brightened, and in
	 * day mode a bright one is darkened.
	 */
	public static int getCorrectedForeground(int fg) {
		if (SpecUtil.isNightMode()) {
			if (MyColor.isDarkThird(fg)) {
				fg = MyColor.toBright(fg);
			}
		} else {
			if (MyColor.isBrightThird(fg)) {
				fg = MyColor.toDark(fg);
			}
		}
		return fg;
	}
	
	/**
	 * Starts from attr0.copyAttributes(), or from a new set when attr0 is null, and applies the
	 * entries in list order. Later entries of the same type override earlier ones.
	 */
	public static SimpleAttributeSet getHighlightAttributes(
			SimpleAttributeSet attr0,
			MyVector vHighlightType
	){
		SimpleAttributeSet attr = attr0 != null ? attr0.copyAttributes() : null; 
		if (attr == null) {
			attr = new SimpleAttributeSet();
		}
		Integer bg = null;
		Integer fg = null;
		for (int i=0; i < vHighlightType.size(); i++) {
			MyHighlightType v = (MyHighlightType) vHighlightType.get(i);
			if (v.highlight_type == MyHighlight.HIGHLIGHT_BACKGROUND) {
				bg = MyColor.getColor(v.highlight_value);
				// white
				if (bg == null) bg = -1;
				// The contrast check only sees a foreground set earlier in the list. If the colour
				// averages of the two are within 100 of each other, this colour is moved away from
				// the other: darker at night, brighter by day. With a foreground first, the
				// background is adjusted; with the background first, the foreground is adjusted.
				if (isColorCorrection()) {
					bg = getCorrectedBackground(bg);
					if (fg != null) {
						if (Math.abs(MyColor.getColorAverage(bg)-MyColor.getColorAverage(fg)) < 100) {
							if (SpecUtil.isNightMode()) {
								bg = MyColor.darker(bg);
							} else {
								bg = MyColor.brighter(bg);
							}
						}
					}
				}
				StyleConstants.setBackground(attr, bg);
			} else
				if (v.highlight_type == MyHighlight.HIGHLIGHT_FOREGROUND) {
				fg = MyColor.getColor(v.highlight_value);
				// black
				if (fg == null) fg = -16777216;
				// Same as the background branch with the directions swapped: brighter at night,
				// darker by day.
				if (isColorCorrection()) {
					fg = getCorrectedForeground(fg);
					if (bg != null) {
						if (Math.abs(MyColor.getColorAverage(bg)-MyColor.getColorAverage(fg)) < 100) {
							if (SpecUtil.isNightMode()) {
								fg = MyColor.brighter(fg);
							} else {
								fg = MyColor.darker(fg);
							}
						}
					}
				}
				StyleConstants.setForeground(attr, fg);
			} else
				if (v.highlight_type == MyHighlight.HIGHLIGHT_BOLD) {
				// Boolean.valueOf yields true only for "true" in any case, so null or any other
				// text clears the style.
				StyleConstants.setBold(attr, Boolean.valueOf(v.highlight_value));			
			} else
				if (v.highlight_type == MyHighlight.HIGHLIGHT_ITALIC) {
				StyleConstants.setItalic(attr, Boolean.valueOf(v.highlight_value));			
			} else
			if (v.highlight_type == MyHighlight.HIGHLIGHT_UNDERLINE) {
				StyleConstants.setUnderline(attr, Boolean.valueOf(v.highlight_value));			
			}
		}
		return attr;
	}
	 
	
	/**
	 * Cuts the word range wordPos_from_1..wordPos_to_1 out of every stored range of this type on
	 * the item. For a cut of 4..6: range 2..10 is shortened to 2..3 and a new row 7..10 is added;
	 * range 5..12 becomes 7..12; range 1..5 becomes 1..3; range 4..6 is deleted.
	 */
	public static void removeHighlightPos(MyDb module, int module_item_id, int highlight_type, int wordPos_from_1, int wordPos_to_1) throws Throwable {
		MyDictDbSQL db = getHighlightDb();
		if (db != null) {
			int module_id = db.getModuleTypeId(module.getDbModuleCode() , false);
			
			MyVector fields = (new MyVector()).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(1).
					addAgain(3);
			String q = "SELECT id, item_id, pos, pos_end, highlight_value ";
			q += " FROM item_highlight ";
			q += " WHERE module_id = "+module_id;
			q += " and module_item_id = "+module_item_id;
			q += " and highlight_type = "+ highlight_type;
			String sql = q;
			
		 	MyDataStore ds = db.query(sql, fields);
			for (int i=0; i < ds.getRowCount(); i++) {
				int id = ds.getIntegerValueAt(i, "id");
				int item_id = ds.getIntegerValueAt(i, "item_id");
				String value = ds.getStringValueAt(i, "highlight_value");
				
				int pos = ds.getIntegerValueAt(i, "pos");
				int pos_end = ds.getIntegerValueAt(i, "pos_end");
				// Same clamping overlap test as isHighlightWord2. Rows that do not overlap are
				// left untouched.
				if (pos < wordPos_from_1) pos = wordPos_from_1;
				if (pos_end > wordPos_to_1) pos_end = wordPos_to_1;
				if (pos <= pos_end) {
					// the highlight overlaps the cut range (wordPos_from_1, wordPos_to_1)
					
					pos = ds.getIntegerValueAt(i, "pos");
					// Both bounds are re-read because the clamping above overwrote the locals.
					pos_end = ds.getIntegerValueAt(i, "pos_end");
					if (pos >= wordPos_from_1 && pos_end <= wordPos_to_1) {
						// the highlight lies inside the cut: delete the whole highlight
						db.deleteItemHighlightId(id, true);
					} else if (pos >= wordPos_from_1 && pos_end > wordPos_to_1 || pos < wordPos_from_1 && pos_end <= wordPos_to_1){
						// the cut covers one end of the highlight: shorten it
						if (pos >= wordPos_from_1 && pos_end > wordPos_to_1 ) {
							// the highlight starts inside the cut: move its start after the cut
							pos = wordPos_to_1 + 1; 
						} else {
							// the highlight ends inside the cut: move its end before the cut
							pos_end = wordPos_from_1 - 1; 
						}
						
						// update existing highlight
						sql = "UPDATE item_highlight set pos="+pos+", pos_end="+pos_end+", mod_up_id=0 WHERE id="+id;
						db.execSQL(sql);
						
					} else {
						// the cut lies inside the highlight: keep the part before the cut
						// and insert a new highlight item for the part after it
						
						// update existing highlight
						pos_end = wordPos_from_1 - 1;
						sql = "UPDATE item_highlight set pos="+pos+", pos_end="+pos_end+", mod_up_id=0 WHERE id="+id;
						db.execSQL(sql);

						// insert new highlight item
						pos = wordPos_to_1 + 1;
						// The original end is read again because pos_end was overwritten for the
						// update above.
						pos_end = ds.getIntegerValueAt(i, "pos_end");
						// The new row reuses the split row's item id, module id and value.
						db.setItemHighlight(item_id, 0, module_id, module_item_id, pos, pos_end, highlight_type, value);
					}
				}
				
			} // for i
		}
	}
	
	/**
	 * In one transaction, erases any overlapping ranges of this type and then inserts pos..pos_end
	 * if the value turns the style on. A null colour, or a value other than "true" for bold,
	 * italic or underline, therefore only erases the range. No commit is made if a call throws.
	 */
	public static void setHighlightPos(MyDb module, int module_item_id, int type, String value, int pos, int pos_end) throws Throwable{
		MyDictDbSQL db = getHighlightDb();
		if (db != null) {
			db.beginTransaction();
			
			// 1st delete all highlights between pos..pos_end
			removeHighlightPos(module, module_item_id, type, pos, pos_end);
	
			// 2nd insert it (if necessary)
			boolean isOK;
			if (type == MyHighlight.HIGHLIGHT_BACKGROUND) {
				isOK = value != null;
			} else
			if (type == MyHighlight.HIGHLIGHT_FOREGROUND) {
				isOK = value != null;
			} else
			if (type == MyHighlight.HIGHLIGHT_BOLD) {
				isOK = Boolean.valueOf(value);			
			} else
			if (type == MyHighlight.HIGHLIGHT_ITALIC) {
				isOK = Boolean.valueOf(value);			
			} else
			if (type == MyHighlight.HIGHLIGHT_UNDERLINE) {
				isOK = Boolean.valueOf(value);			
			} else {
				// other types (e.g. icon) are always stored
				isOK = true;
			}
			if (isOK) {
				// New rows join the item with the highest id. A "Highlight" item is created only
				// when the maximum id is 0.
				int item_max_id = db.getItemMaxId();
				int item_id;
				if (item_max_id == 0) {
					item_id = db.setItem(0, "Highlight",-1, true);
				} else {
					item_id = item_max_id;
				}
				
				// This is the only lookup here with a true flag, the other lookups in this class
				// pass false.
				int module_id = db.getModuleTypeId(module.getDbModuleCode(), true);
				db.setItemHighlight(item_id, 0, module_id, module_item_id, pos, pos_end, type, value);
			}
			
			db.commitTransaction();
		}
	}

	/**
	 * Returns the last-used background colour, falling back to "#ffdcb8" when the property is
	 * empty. The key is spelled as it stands, and the setter must use the same key.
	 */
	public static Integer getLastBackgroundColor() throws Throwable{
		String colorStr = AppUtil.getSysDataDb().getProperty("HIGHLIGTH_LAST_BACKGROUD_COLOR");
		Integer c = MyColor.getColor(MyUtil.isEmpty(colorStr) ? "#ffdcb8" : colorStr);
		return c;
	}
	
	/**
	 * A null colour is ignored. The colour is stored as a hex string, which the getter parses
	 * back.
	 */
	public static void setLastBackgroundColor(Integer color) throws Throwable{
		if (color == null) return;
		
		String colorStr = MyColor.getColorHexString(color);
		AppUtil.getSysDataDb().setProperty("HIGHLIGTH_LAST_BACKGROUD_COLOR", colorStr);
	}

	/**
	 * Same as getLastBackgroundColor, with the fallback "#ff7765".
	 */
	public static Integer getLastForegroundColor() throws Throwable{
		String colorStr = AppUtil.getSysDataDb().getProperty("HIGHLIGTH_LAST_FOREGROUD_COLOR");
		Integer c = MyColor.getColor(MyUtil.isEmpty(colorStr) ? "#ff7765" : colorStr);
		return c;
	}
	
	public static void setLastForegroundColor(Integer color) throws Throwable{
		if (color == null) return;
		
		String colorStr = MyColor.getColorHexString(color);
		AppUtil.getSysDataDb().setProperty("HIGHLIGTH_LAST_FOREGROUD_COLOR", colorStr);
	}
}
