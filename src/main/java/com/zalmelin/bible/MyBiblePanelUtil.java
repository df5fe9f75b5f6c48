/*
 * Holds the per-panel Bible selection and display settings, plus one history shared by all panels.
 * The four slot strings hold up to four Bible type codes, set through setSelectedBible or
 * setSelectedParallelType. They are read back as codes, as databases, or as one tab-separated
 * "parallel string" made of the parallel type number followed by the codes. That string is split
 * again by splitSelectedParallelType, setSelectedParallelType and the tab-title helpers. The
 * previous selection is stored under a system property so it can be restored, and display flags
 * are loaded from system properties by loadSavedProperties.
 */
package com.zalmelin.bible;

import com.zalmelin.db.MyBibleDb;
import com.zalmelin.history.MyHistory;
import com.zalmelin.history.MyHistoryPrevNext;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyReturnString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBiblePanelUtil {

	/**
	 * Shared by every instance; created lazily by getBibleHistory and dropped by
	 * reinitBibleHistory.
	 */
	private static MyHistory bibleHistory;

	public static void reinitBibleHistory(){
		// Clearing the field makes the next getBibleHistory call build a fresh instance and read
		// its XML again.
		bibleHistory = null;
	}
	public static MyHistory getBibleHistory(){
		if (bibleHistory == null){
			try {
				// Any Throwable is swallowed, so callers must handle a null result. If the
				// constructor throws, the field stays null and the next call tries again. If
				// readXML throws, the instance is kept without its data.
				bibleHistory = new MyHistory(1);
				bibleHistory.readXML();
			} catch (Throwable e) {
			}
		}
		return bibleHistory;
	}

	/**
	 * Only when this is true does setPrevSelectedParallelType write the previous selection to the
	 * system properties.
	 */
	public boolean isNormalMainBiblePanel;

	public MyBiblePanelUtil(boolean isNormalMainBiblePanel){
		this.isNormalMainBiblePanel = isNormalMainBiblePanel;
	}
	
	/**
	 * The parallel type number that leads the parallel string; getParallelType forces it back to 0
	 * whenever slots 2 to 4 are all empty.
	 */
	private int parallelType = 0;
	
	/**
	 * The four slots hold Bible type codes in display order. Slot 1 is the main Bible, and a null
	 * slot is unused.
	 */
	private String comp1ComboBoxStr;
	private String comp2ComboBoxStr;
	private String comp3ComboBoxStr;
	private String comp4ComboBoxStr;
		
	public MySearchDataStore lastVerseDS;
	
	public VerseParam lastVerseParam = new VerseParam();
	
	public int lastVersePaintedIndex = -1;

	public MyHistoryPrevNext historyPrevNext = new MyHistoryPrevNext();

	public boolean versePainterEnabled = true;

	public boolean enableHistory = true;
	
	/**
	 * These defaults apply only until loadSavedProperties runs, and several differ from the
	 * defaults used there. For example, Strong numbers start as true here but load as false when
	 * no property is stored.
	 */
	public boolean displayOneChapter = true;
	public boolean displayBibleStrongNumbers = true;
	public boolean displayBibleMorph = true;
	
	public boolean displayBibleBubble = false;
	public boolean displayBibleTranslate = false;
	public boolean displayBibleClickLookupMouse = true;
	public boolean displayBibleHebrewTransliteration = true;
	public boolean displayBibleFootnote = true;
	public boolean displayBibleGreekTransliteration = true;
	public boolean displayBibleGreekTransliterationWords = true;
	public boolean displayBibleCrossReference = true;
	public boolean displayBibleWithHebrewCantillations = true;

	public boolean displayBibleTitle = false;
	public boolean displayBibleRedLetters = true;
	public boolean displayBibleVersesOnNewLine = true;
	public boolean displayBibleAllLineBreaks = false;

	public boolean lastIsDisplayChapter = true;
	public int lastMaxVisibleRows = 0;
	public int lastMaxVisibleRowsStartPos = 0;
	
	/**
	 * Each flag counts as on only when its stored value is exactly "YES" or "TRUE"; any other
	 * value turns it off. Bubble, mouse lookup and translate are made exclusive: at most one of
	 * the three ends up enabled, with bubble taking precedence over mouse lookup and mouse lookup
	 * over translate.
	 */
	public void loadSavedProperties() throws Throwable{
		String val = AppUtil.getSysDataDb().getProperty("DISPLAY_STRONG_NUMBERS", "NO");
		this.displayBibleStrongNumbers = ("YES".equals(val) || "TRUE".equals(val));

		val = AppUtil.getSysDataDb().getProperty("DISPLAY_MORPH", "NO");
		this.displayBibleMorph = ("YES".equals(val) || "TRUE".equals(val));

		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_CROSS_REFERENCE", "YES");
		this.displayBibleCrossReference = ("YES".equals(val) || "TRUE".equals(val));

		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_TITLE", "YES");
		this.displayBibleTitle = ("YES".equals(val) || "TRUE".equals(val));

		val = AppUtil.getSysDataDb().getProperty("DISPLAY_READER_FOOTNOTE", "YES");
		this.displayBibleFootnote = ("YES".equals(val) || "TRUE".equals(val));

		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_VERSEONNEWLINE", "YES");
		this.displayBibleVersesOnNewLine = ("YES".equals(val) || "TRUE".equals(val));

		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_REDLETTERS", "YES");
		this.displayBibleRedLetters = ("YES".equals(val) || "TRUE".equals(val));
		
		val = AppUtil.getSysDataDb().getProperty("DISPLAY_READER_BUBBLE", "NO");
		this.displayBibleBubble = ("YES".equals(val) || "TRUE".equals(val));
		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_LOOKUP_MOUSE", "NO");
		this.displayBibleClickLookupMouse = ("YES".equals(val) || "TRUE".equals(val));
		if (this.displayBibleBubble)
			this.displayBibleClickLookupMouse = false;
		val = AppUtil.getSysDataDb().getProperty("DISPLAY_READER_TRANSLATE", "NO");
		this.displayBibleTranslate = ("YES".equals(val) || "TRUE".equals(val));
		if (this.displayBibleBubble || this.displayBibleClickLookupMouse)
			this.displayBibleTranslate = false;

		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_HEBREW_TRANSLITERATION", "YES");
		this.displayBibleHebrewTransliteration = ("YES".equals(val) || "TRUE".equals(val));
		
		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION", "YES");
		this.displayBibleGreekTransliteration = ("YES".equals(val) || "TRUE".equals(val));
		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION_WORDS", "NO");
		this.displayBibleGreekTransliterationWords = ("YES".equals(val) || "TRUE".equals(val));

		val = AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_WITH_HEBREW_CANTILLATIONS", "YES");
		this.displayBibleWithHebrewCantillations = ("YES".equals(val) || "TRUE".equals(val));
	}
	
	//can be null, if it is not exists
	public static MyBibleDb getSuitableBible(MyBibleDb bibleDb, VerseParam verseParam) throws Throwable{
		return getSuitableBible(bibleDb, verseParam.book, verseParam.chapter, verseParam.verse);
	}
	/**
	 * Falls back to the default Bible when no database is given or when the given one has no row
	 * for the book, chapter and verse. Verse 0 is looked up as verse 1, so a whole-chapter
	 * reference still finds the chapter's first row.
	 */
	public static MyBibleDb getSuitableBible(MyBibleDb bibleDb, int b, int c, int v) throws Throwable{
		if (bibleDb == null)
			return MyDbUtil.getBibleDb(MyBiblePanelUtil.getDefaultBible());
		long rowId = bibleDb.searchStartRowID(b, c, (v == 0 ? 1 : v));
		if (rowId == -1)
			return MyDbUtil.getBibleDb(MyBiblePanelUtil.getDefaultBible());
		else
			return bibleDb;
	}

	/**
	 * Picks a Bible code for the current UI language by walking a fixed preference list. Each list
	 * ends with "NASB+" (only if the registration check for "NASBS" passes) and then "KJV";
	 * unlisted languages use just those two. If the chosen code cannot be opened, the first
	 * installed code is used instead. With no codes installed, the original choice is returned,
	 * possibly null.
	 */
	public static String getDefaultBible() throws Throwable{
		String curLang = MyLanguageUtil.getCurLanguageCode();
		String bibleType;
		if (curLang.equals("hu")){		
			if (MyDbUtil.getInstance().bibleCodeV.contains("HUN"))
				bibleType = "HUN";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("NASB+") && MyRegUtil.getMyReg().isAvailableByShareware("NASBS"))
				bibleType = "NASB+";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("KJV"))
				bibleType = "KJV";
			else
				bibleType = null;
		} else if (curLang.equals("de")){
			if (MyDbUtil.getInstance().bibleCodeV.contains("GerSch2000"))
				bibleType = "GerSch2000";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("GerSch1951"))
				bibleType = "GerSch1951";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("GerElb1905"))
				bibleType = "GerElb1905";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("GerLut"))
				bibleType = "GerLut";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("NASB+") && MyRegUtil.getMyReg().isAvailableByShareware("NASBS"))
				bibleType = "NASB+";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("KJV"))
				bibleType = "KJV";
			else
				bibleType = null;
		} else if (curLang.equals("es")){		
			if (MyDbUtil.getInstance().bibleCodeV.contains("SpaRV"))
				bibleType = "SpaRV";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("NASB+") && MyRegUtil.getMyReg().isAvailableByShareware("NASBS"))
				bibleType = "NASB+";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("KJV"))
				bibleType = "KJV";
			else
				bibleType = null;
		} else if (curLang.equals("fr")){
			if (MyDbUtil.getInstance().bibleCodeV.contains("FreSG21"))
				bibleType = "FreSG21";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("FreLSG"))
				bibleType = "FreLSG";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("FreDarby"))
				bibleType = "FreDarby";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("NASB+") && MyRegUtil.getMyReg().isAvailableByShareware("NASBS"))
				bibleType = "NASB+";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("KJV"))
				bibleType = "KJV";
			else
				bibleType = null;
		}else if (curLang.equals("it")){
			if (MyDbUtil.getInstance().bibleCodeV.contains("ItaNR2006"))
				bibleType = "ItaNR2006";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("ItaRive"))
				bibleType = "ItaRive";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("ItaDio"))
				bibleType = "ItaDio";			
			else if (MyDbUtil.getInstance().bibleCodeV.contains("NASB+") && MyRegUtil.getMyReg().isAvailableByShareware("NASBS"))
				bibleType = "NASB+";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("KJV"))
				bibleType = "KJV";
			else
				bibleType = null;
		}else if (curLang.equals("pt")){
			if (MyDbUtil.getInstance().bibleCodeV.contains("PorAA"))
				bibleType = "PorAA";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("NASB+") && MyRegUtil.getMyReg().isAvailableByShareware("NASBS"))
				bibleType = "NASB+";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("KJV"))
				bibleType = "KJV";
			else
				bibleType = null;
		}else if (curLang.equals("ru")){
			if (MyDbUtil.getInstance().bibleCodeV.contains("RST"))
				bibleType = "RST";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("NASB+") && MyRegUtil.getMyReg().isAvailableByShareware("NASBS"))
				bibleType = "NASB+";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("KJV"))
				bibleType = "KJV";
			else
				bibleType = null;
		} else {
			if (MyDbUtil.getInstance().bibleCodeV.contains("NASB+") && MyRegUtil.getMyReg().isAvailableByShareware("NASBS"))
				bibleType = "NASB+";
			else if (MyDbUtil.getInstance().bibleCodeV.contains("KJV"))
				bibleType = "KJV";
			else
				bibleType = null;
		}
		
		// getBibleDb(null) is also tested here, so the null outcome of the language lists reaches
		// this fallback too.
		if (MyDbUtil.getBibleDb(bibleType) == null){
			if (MyDbUtil.getInstance().bibleCodeV.size() != 0){
				bibleType = (String)MyDbUtil.getInstance().bibleCodeV.get(0);
			}
		}
		return bibleType;
	}

	/**
	 * Adds an entry only when history is enabled both on this panel and globally, and when the
	 * reference differs from the current prev/next item. The reference also needs a Bible type and
	 * a non-zero book.
	 */
	public void addHistory(VerseParam verseParam) throws Throwable{
		if (!enableHistory || !AppUIUtil.enableWindowHistory)
			return;
		if (historyPrevNext.isEmptyPrev() || !((VerseParam)historyPrevNext.getCurItem()).equals(verseParam, false)){
			if (verseParam.bibleType != null && verseParam.book != 0){
				// The prev/next list keeps a clone, so later changes to the caller's VerseParam do
				// not alter this panel's stored entry. The shared history receives the original
				// object.
				VerseParam verseParamClone = (VerseParam)verseParam.clone();
				historyPrevNext.add(verseParamClone);

				if (MyBiblePanelUtil.getBibleHistory() != null)
					MyBiblePanelUtil.getBibleHistory().addHistory(verseParam, false);
			}
		}
	}
	
	/**
	 * Returns only the non-null slot codes, in slot order, so the index in the result need not
	 * match the slot number.
	 */
	public MyVector getSelectedBibleTypes(){
		MyVector v = new MyVector(4);
		String bibleType = getSelectedBibleType();
		if (bibleType != null)
			v.add(bibleType);
		bibleType = getSelectedBibleType2();
		if (bibleType != null)
			v.add(bibleType);
		bibleType = getSelectedBibleType3();
		if (bibleType != null)
			v.add(bibleType);
		bibleType = getSelectedBibleType4();
		if (bibleType != null)
			v.add(bibleType);
		return v;
	}
	
	public int getSelectedBibleCount(){
		return getSelectedBibleTypes().size();
	}
	
	public MyVector getSelectedBibles(){
		MyVector v = new MyVector(4);
		MyBibleDb bibleDb = getSelectedBible();
		if (bibleDb != null)
			v.add(bibleDb);
		bibleDb = getSelectedBible2();
		if (bibleDb != null)
			v.add(bibleDb);
		bibleDb = getSelectedBible3();
		if (bibleDb != null)
			v.add(bibleDb);
		bibleDb = getSelectedBible4();
		if (bibleDb != null)
			v.add(bibleDb);
		return v;
	}

	/**
	 * The first token of a parallel string is the parallel type number and is dropped. For
	 * "2\tKJV\tRST" the result is [KJV, RST]. A single-token string is returned unchanged.
	 */
	public MyVector getSelectedBiblesFromParallelStr(String parallelStr){
		MyVector v = MyUtil.tokenize(parallelStr, "\t");
		if (v.size()>1){
			v.removeAt(0);
		}
		return v;
	}

	//-------------------- remember parallel selection -------------
	//-------------------- remember parallel selection -------------
	//-------------------- remember parallel selection -------------
	private static String PREV_SELECTED_PARALLEL_TYPE = "LAST_BIBLE_TYPE2";

	/**
	 * The key holds the selection that was active before the latest change made by
	 * setSelectedBible.
	 */
	public String getPrevSelectedParallelType() throws Throwable{
		return AppUtil.getSysDataDb().getProperty(PREV_SELECTED_PARALLEL_TYPE);
	}
	
	public void setPrevSelectedParallelType(String prevSelectedParallelType) throws Throwable{
		if (isNormalMainBiblePanel)
			AppUtil.getSysDataDb().setProperty(PREV_SELECTED_PARALLEL_TYPE, prevSelectedParallelType);
	}

	public String getSelectedParallelType(){
		return getSelectedParallelType2(getParallelType(), getSelectedBibleType(), getSelectedBibleType2(), getSelectedBibleType3(), getSelectedBibleType4());
	}
	/**
	 * Builds the parallel string: the type number, then each non-empty code after a tab. For type
	 * 2 with "KJV", "RST", null, null this gives "2\tKJV\tRST". When all four codes are null it
	 * returns "" rather than a lone number.
	 */
	public static String getSelectedParallelType2(int parallelType, String bibleTypeP1, String bibleTypeP2, String bibleTypeP3, String bibleTypeP4){
		if (bibleTypeP1 == null && bibleTypeP2 == null && bibleTypeP3 == null && bibleTypeP4 == null)
			return "";
		String ret = "" + parallelType;
		if (!MyUtil.isEmpty(bibleTypeP1)){
			ret += "\t";
			ret += bibleTypeP1;
		}
		if (!MyUtil.isEmpty(bibleTypeP2)){
			ret += "\t";
			ret += bibleTypeP2;
		}
		if (!MyUtil.isEmpty(bibleTypeP3)){
			ret += "\t";
			ret += bibleTypeP3;
		}
		if (!MyUtil.isEmpty(bibleTypeP4)){
			ret += "\t";
			ret += bibleTypeP4;
		}
		return ret;
	}
	
	/**
	 * Results come back through the holder objects, and all four codes are reset to null first.
	 * With a single token, that token is both parsed as the type number and returned as the first
	 * code. Otherwise tokens 1 to 4 fill the four codes.
	 */
	public static void splitSelectedParallelType(String selectedParallelType,
			MyReturnInteger parallelType,
			MyReturnString selectedBibleType,
			MyReturnString selectedBibleType2, MyReturnString selectedBibleType3, MyReturnString selectedBibleType4){
		MyVector v = MyUtil.tokenize(selectedParallelType, "\t");
		parallelType.value = 0;
		if (v.size() >= 1){
			parallelType.value = MyUtil.stringToInt((String)v.get(0));
		}
		selectedBibleType.value = null;
		selectedBibleType2.value = null;
		selectedBibleType3.value = null;
		selectedBibleType4.value = null;
		if (v.size() == 1){
			selectedBibleType.value = (String)v.get(0);
			return;
		}
		if (v.size() >= 2){
			selectedBibleType.value = (String)v.get(1);
		}
		if (v.size() >= 3){
			selectedBibleType2.value = (String)v.get(2);
		}
		if (v.size() >= 4){
			selectedBibleType3.value = (String)v.get(3);
		}
		if (v.size() >= 5){
			selectedBibleType4.value = (String)v.get(4);
		}		
	}

	//-------------------- remember parallel selection -------------
	//-------------------- remember parallel selection -------------
	//-------------------- remember parallel selection -------------

	public int getParallelType(){
		// Without any parallel slot filled, the view is treated as single, whatever type was last
		// set.
		if (comp2ComboBoxStr == null && comp3ComboBoxStr == null && comp4ComboBoxStr == null){
			parallelType = 0;
		}
		return this.parallelType;
	}

	public void setParallelType(int parallelType){
		this.parallelType = parallelType;
	}
	
	public String getSelectedBibleType(){
		return comp1ComboBoxStr;
	}
	public String getSelectedBibleType2(){
		return comp2ComboBoxStr;
	}
	public String getSelectedBibleType3(){
		return comp3ComboBoxStr;
	}
	public String getSelectedBibleType4(){
		return comp4ComboBoxStr;
	}

	public MyBibleDb getSelectedBible(){
		return MyDbUtil.getBibleDb(comp1ComboBoxStr);
	}
	public MyBibleDb getSelectedBible2(){
		return MyDbUtil.getBibleDb(comp2ComboBoxStr);
	}
	public MyBibleDb getSelectedBible3(){
		return MyDbUtil.getBibleDb(comp3ComboBoxStr);
	}
	public MyBibleDb getSelectedBible4(){
		return MyDbUtil.getBibleDb(comp4ComboBoxStr);
	}
		
	/**
	 * Applies the given selection only if some non-empty code is not already in one of the current
	 * slots; order and slot position are ignored. With KJV and RST selected, a call with RST and
	 * KJV returns false and changes nothing.
	 */
	public boolean setSelectedBibleIfNotSelected(int parallelType, String bibleType1, String bibleType2, String bibleType3, String bibleType4) throws Throwable{
		boolean found = false;
		MyVector selectedBibleTypes = getSelectedBibleTypes();

		if (!MyUtil.isEmpty(bibleType1)){
			if (!selectedBibleTypes.contains(bibleType1)){
				found = true;
			}
		}
		if (!MyUtil.isEmpty(bibleType2)){
			if (!selectedBibleTypes.contains(bibleType2)){
				found = true;
			}
		}
		if (!MyUtil.isEmpty(bibleType3)){
			if (!selectedBibleTypes.contains(bibleType3)){
				found = true;
			}
		}
		if (!MyUtil.isEmpty(bibleType4)){
			if (!selectedBibleTypes.contains(bibleType4)){
				found = true;
			}
		}
		
		if (found){
			setSelectedBible(parallelType, bibleType1, bibleType2, bibleType3, bibleType4);
		}
		return found;
	} 
	
	/**
	 * The parameters ending in "_" are raw input; the unsuffixed locals receive slots 2 and 4 only
	 * when isPrgRegModeShareware() returns true.
	 */
	public void setSelectedBible(int parallelType, String bibleType1, String bibleType2_, String bibleType3, String bibleType4_) throws Throwable{
		String bibleType2 = null;
		String bibleType4 = null;
		
		// move the given types forward into the empty slots
		if (bibleType1 == null && bibleType2_ != null){
			bibleType1 = bibleType2_;
			bibleType2_ = null;
		}
		if (bibleType2_ == null && bibleType3 != null){
			bibleType2_ = bibleType3;
			bibleType3 = null;
		}
		if (bibleType3 == null && bibleType4_ != null){
			bibleType3 = bibleType4_;
			bibleType4_ = null;
		}

		// Nothing is changed when no first code remains after shifting.
		if (bibleType1 != null){
			if (MyRegUtil.isPrgRegModeShareware()){
				bibleType2 = bibleType2_;
				bibleType4 = bibleType4_;
			} else {
				// In the other mode only slot 1 is kept. Slots 2 and 4 stay null from their
				// declarations and slot 3 is cleared, and a message is shown if any extra code was
				// dropped.
				if (bibleType2_ != null || bibleType3 != null || bibleType4_ != null){
					String msg = MyUtil.translate("Shareware_module_type_") + " " + MyModule.getPrgModuleShortName() + ".\n";
					msg += MyRegUtil.Sorry_but_the_probation_period_of_this_module_is_over();
					MyUtil.myToast(msg);
				}
				bibleType3 = null;
			}

			// Accepts a slash form such as "2/KJV/RST" when it starts with 0, 1 or 2 and has no
			// tab. It is turned into "2\tKJV\tRST" and handed to setSelectedParallelType. That
			// call splits it and comes back here with plain codes, so the recursion ends.
			if (bibleType1.indexOf("\t") == -1 && bibleType1.indexOf("/") != -1 && (bibleType1.startsWith("0") || bibleType1.startsWith("1") || bibleType1.startsWith("2")))
				bibleType1 = MyUtil.replaceAll(bibleType1, "/", "\t");

			if (bibleType1 != null && bibleType1.indexOf("\t") != -1){
				setSelectedParallelType(bibleType1);
				return;
			}
			// The old selection is captured before the slots are overwritten, so it can be stored
			// as the previous selection below.
			String selectedParallelType = getSelectedParallelType();
			// Requesting several Bibles with type 0 is promoted to type 2, so getParallelType does
			// not read the result as a single view.
			if (parallelType == 0 && (bibleType2 != null || bibleType3 != null || bibleType4 != null)){
				parallelType = 2;
			}
			setParallelType(parallelType);
			
			this.comp1ComboBoxStr = bibleType1;
			this.comp2ComboBoxStr = bibleType2;
			this.comp3ComboBoxStr = bibleType3;
			this.comp4ComboBoxStr = bibleType4;

			String selectedParallelType1 = getSelectedParallelType();

			// When nothing was selected before, the stored previous value is compared instead. It
			// is written again only if it differs from the new selection.
			if (MyUtil.isEmpty(selectedParallelType)){
				selectedParallelType = getPrevSelectedParallelType();
			}
			if (!MyUtil.isEmpty(selectedParallelType)){
				// The comparison ignores the leading type digit. Switching "0\tKJV\tRST" to
				// "2\tKJV\tRST" therefore does not overwrite the remembered selection.
				if (!doesSelectedParallelTypeEqual(selectedParallelType, selectedParallelType1, false)){
					setPrevSelectedParallelType(selectedParallelType);
				}
			}
		}
	}

	public void setSelectedParallelType(String selectedParallelType) throws Throwable{
		int parallelType = 0;
		String selectedBibleTypeP1 = null;
		String selectedBibleTypeP2 = null;
		String selectedBibleTypeP3 = null;
		String selectedBibleTypeP4 = null;

		if (MyUtil.isEmpty(selectedParallelType))
			return;
		if (selectedParallelType.indexOf("\t") == -1 && selectedParallelType.indexOf("/") != -1 && (selectedParallelType.startsWith("0") || selectedParallelType.startsWith("1") || selectedParallelType.startsWith("2")))
			selectedParallelType = MyUtil.replaceAll(selectedParallelType, "/", "\t");		

		// A string without tabs is taken as one plain Bible code in single view.
		if (selectedParallelType.indexOf("\t") == -1){
			setSelectedBible(0, selectedParallelType, null, null, null);
			return;
		}
		MyVector v = MyUtil.tokenize(selectedParallelType, "\t");
		if (v.size() >= 1){
			parallelType = MyUtil.stringToInt((String)v.get(0));
		}
		if (v.size() >= 2){
			selectedBibleTypeP1 = (String)v.get(1);
		}
		if (v.size() >= 3){
			selectedBibleTypeP2 = (String)v.get(2);
		}
		if (v.size() >= 4){
			selectedBibleTypeP3 = (String)v.get(3);
		}
		if (v.size() >= 5){
			selectedBibleTypeP4 = (String)v.get(4);
		}		
		
		setSelectedBible(parallelType, selectedBibleTypeP1, selectedBibleTypeP2, selectedBibleTypeP3, selectedBibleTypeP4);
	}

	/**
	 * With doesBibleTypeEqual false, only the first character (the one-digit type number) is cut
	 * off before comparing. For example, "2\tKJV" equals "0\tKJV", while strings shorter than two
	 * characters are compared whole.
	 */
	public static boolean doesSelectedParallelTypeEqual(String selectedParallelType1, String selectedParallelType2, boolean doesBibleTypeEqual){
		if (selectedParallelType1 == null)
			return false;
		if (doesBibleTypeEqual){
			return selectedParallelType1.equals(selectedParallelType2);
		} else {
			if (selectedParallelType1.length() >= 2 && selectedParallelType2.length() >= 2){
				String selectedParallelTypeWithoutFirstDigit1 = selectedParallelType1.substring(1);
				String selectedParallelTypeWithoutFirstDigit2 = selectedParallelType2.substring(1);
				return selectedParallelTypeWithoutFirstDigit1.equals(selectedParallelTypeWithoutFirstDigit2);
			} else {
				return selectedParallelType1.equals(selectedParallelType2);
			}
		}
	}
	
	/**
	 * Codes of six or more characters are cut to five plus a dot: "GerSch2000" becomes "GerSc.",
	 * while "KJV" stays as is.
	 */
	public static String getParallelShortName(String fullBibleType){
		if (MyUtil.isEmpty(fullBibleType))
			return fullBibleType;
		if (fullBibleType.length() >= 6){
			return MyUtil.left(fullBibleType, 5) + ".";
		} else {
			return fullBibleType;
		}
	}
	

	public String getParallelTabTitle(){
		return getParallelTabTitle2(getSelectedBibleType(), getSelectedBibleType2(), getSelectedBibleType3(), getSelectedBibleType4());
	}

	/**
	 * Reuses splitSelectedParallelType, so a one-token string yields that token as the title.
	 */
	public static String getParallelTabTitleFromParallelStr(String parallelSelectedString){
		MyReturnInteger parallelType = new MyReturnInteger();
		MyReturnString selectedBibleType = new MyReturnString();
		MyReturnString selectedBibleType2 = new MyReturnString();
		MyReturnString selectedBibleType3 = new MyReturnString();
		MyReturnString selectedBibleType4 = new MyReturnString();
		splitSelectedParallelType(parallelSelectedString, parallelType, selectedBibleType, selectedBibleType2, selectedBibleType3, selectedBibleType4);
		String tabTitle = MyBiblePanelUtil.getParallelTabTitle2(selectedBibleType.value, selectedBibleType2.value, selectedBibleType3.value, selectedBibleType4.value);
		return tabTitle;
	}

	/**
	 * Joins the short names of non-empty codes with "/", for example "KJV/GerSc.". When no code is
	 * set it returns three spaces instead of an empty string.
	 */
	public static String getParallelTabTitle2(String bibleType1, String bibleType2, String bibleType3, String bibleType4){
		String bibleType = "";

		if (!MyUtil.isEmpty(bibleType1)){
			if (!"".equals(bibleType))
				bibleType += "/";
			bibleType += MyBiblePanelUtil.getParallelShortName(bibleType1);
		}
		if (!MyUtil.isEmpty(bibleType2)){
			if (!"".equals(bibleType))
				bibleType += "/";
			bibleType += MyBiblePanelUtil.getParallelShortName(bibleType2);
		}
		if (!MyUtil.isEmpty(bibleType3)){
			if (!"".equals(bibleType))
				bibleType += "/";
			bibleType += MyBiblePanelUtil.getParallelShortName(bibleType3);
		}
		if (!MyUtil.isEmpty(bibleType4)){
			if (!"".equals(bibleType))
				bibleType += "/";
			bibleType += MyBiblePanelUtil.getParallelShortName(bibleType4);
		}
		if (MyUtil.isEmpty(bibleType)){
			bibleType = "   ";
		}
		return bibleType;
	}
}
