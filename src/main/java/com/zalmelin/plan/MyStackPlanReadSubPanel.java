/*
 * Shows one day of a reading plan, one part at a time, as a panel in a stack of panels. The
 * constructor loads the day and its plan from the system data database. If the plan has a
 * bible_type it hosts a bible internal panel, otherwise a dictionary internal panel. Filling the
 * text is left to displayContent, which dispatches on mode to displayBible, displayText or
 * displayDict. Each of those rebuilds the button row, the part counter and the title. The
 * Prev/Next buttons move dayRowIndex and redisplay; Next also saves progress and, on the last
 * part, marks the day done.
 */
package com.zalmelin.plan;

import static com.zalmelin.util.MyUtil.isEmpty;
import static com.zalmelin.util.MyUtil.msgError;
import static com.zalmelin.util.MyUtil.stringToInt;
import static com.zalmelin.util.MyUtil.translate;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleInternalSubPanel;
import com.zalmelin.bible.MyBibleInternalSubPanelInterface;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.bible.MyBibleTranslationParallelChooserListener;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.dict.MyDictInternalSubPanel;
import com.zalmelin.dict.MyDictInternalSubPanelInterface;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.textstyle.MyBibleHtmlTable;
import com.zalmelin.uiutil.MyButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyStackPlanReadSubPanel implements MyStackSubPanelInterface
{
	
	/**
	 * Id of the reading-plan day row; used to load the day and to write its done flag and
	 * progress.
	 */
	private final int planDayId;
	private final MyBiblePanelUtil myBiblePanelUtil;
	private final MyDictPanelUtil myDictPanelUtil;
	public LinearLayout mainLayout;
	private MyStackMainPanel myStackMainPanel;
	private AppCompatActivity parentActivity;
	LinearLayout forInternalPanelLayout;
	MyBibleInternalSubPanel bibleInternalSubPanel;
	MyDictInternalSubPanel dictInternalSubPanel;
	LinearLayout buttonLayout;

	private MyTextView curPartTextView;
	
	/**
	 * Zero-based index of the day part on screen, starting from the saved progress; changed only
	 * by the Prev/Next handlers.
	 */
	private int dayRowIndex = 0;
	private PlanDay day;
	private String name;
	/**
	 * A non-empty value selects bible mode for the whole panel; the chooser callback in
	 * displayContent may replace it with the translation the user picks.
	 */
	private String bible_type;
	private String dict_type;
	private MyButton prevButton;
	private MyButton nextButton;
	/**
	 * Title of the part on screen; when it is empty, getStackSubPanelTitle falls back to
	 * day.title.
	 */
	private String dayRowTitle;
	/**
	 * "B" (bible passage), "T" (plain text) or "D" (dictionary entry); addButtonLayoutBelowTexts
	 * uses it to pick which text layout gets the buttons.
	 */
	private String dayRowType;

	public MyStackPlanReadSubPanel(MyStackMainPanel myStackMainPanel, int planDayId) throws Throwable {
		this.myStackMainPanel = myStackMainPanel;
		parentActivity = myStackMainPanel.getActivity();
		
		this.planDayId = planDayId;
		
		myBiblePanelUtil=new MyBiblePanelUtil(false); 
		myBiblePanelUtil.loadSavedProperties();


		myDictPanelUtil=new MyDictPanelUtil(); 

		// These run after loadSavedProperties, so for this panel they override whatever display
		// options were saved.
		myBiblePanelUtil.displayBibleStrongNumbers = false;
		myBiblePanelUtil.displayBibleMorph = false;
		myBiblePanelUtil.displayBibleCrossReference = true;
		myBiblePanelUtil.displayBibleFootnote = false;
		myBiblePanelUtil.displayBibleTitle = true;
		myBiblePanelUtil.displayBibleVersesOnNewLine = true;
		myBiblePanelUtil.displayBibleAllLineBreaks = true;

		mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_readingplan_read);

		// Must run before the mode test below, because it is what sets bible_type and dict_type.
		initPlan();

		forInternalPanelLayout = (LinearLayout) mainLayout.findViewById(R.id.forInternalPanelLayout);

		// Only one of bibleInternalSubPanel and dictInternalSubPanel is created; the other stays
		// null, which is why changeNightMode and deactivateSubPanel test for null.
		if (!isEmpty(bible_type)) {
			// The callbacks are no-ops apart from handing back this panel's bible settings.
			MyBibleInternalSubPanelInterface myBibleInternalSubPanelInterface = new MyBibleInternalSubPanelInterface() {
				@Override
				public void printCurrentVerseName() {

				}
				@Override
				public void fillParallelTabTitle() {

				}

				@Override
				public void fixWindowType() {

				}
				@Override
				public MyBiblePanelUtil getMyBiblePanelUtil() {
					return myBiblePanelUtil;
				}
			};
			bibleInternalSubPanel = new MyBibleInternalSubPanel(myStackMainPanel, myBibleInternalSubPanelInterface, null);
			// -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT: full width, height fitted to
			// content, with weight 1 to take the spare space.
			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(-1, -2);
			p1.weight = 1.0f;
			forInternalPanelLayout.addView(bibleInternalSubPanel.mainLayout, p1);
		}
		else {
			MyDictInternalSubPanelInterface myDictInternalSubPanelInterface = new MyDictInternalSubPanelInterface() {

				@Override
				public void fillStackSubPanelTitleLayout() throws Throwable {

				}

				@Override
				public boolean isNote() {
					return false;
				}

				@Override
				public void saveContent() throws Throwable {

				}

				@Override
				public MyDictPanelUtil getMyDictPanelUtil() {
					return myDictPanelUtil;
				}
			};
			dictInternalSubPanel = new MyDictInternalSubPanel(myStackMainPanel, myDictInternalSubPanelInterface, null);
			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(-1, -2);
			p1.weight = 1.0f;
			forInternalPanelLayout.addView(dictInternalSubPanel.mainLayout, p1);
		}


		changeOrientation(SpecUtil.isPortraitScreenOrientation());
		
	}
	
	/**
	 * If the plan row is missing, name and both types stay null, so the constructor goes to
	 * dictionary mode.
	 */
	private void initPlan() throws Throwable {
		MySysDataDbSQL db = AppUtil.getSysDataDb();
		MyDataStore myDataStore1 = db.getReadingPlanDays(planDayId, 0);
		day = new PlanDay(myDataStore1, 0);
		
		MyDataStore myDataStore2 = db.getReadingPlans(null, day.readingplan_id);
		if (myDataStore2.getRowCount() > 0) {
			name = myDataStore2.getStringValueAt(0, "name");
			bible_type = myDataStore2.getStringValueAt(0, "bible_type");
			dict_type = myDataStore2.getStringValueAt(0, "dict_type");
		}

		// Clamps a negative saved progress, e.g. -1, to part 0.
		dayRowIndex = Math.max(0, day.progress);
	} 
	
	public void displayContent() throws Throwable {
		if (!isEmpty(bible_type)) {
			MyBibleDb db = MyDbUtil.getBibleDb(bible_type);
			// When the translation is not available, the user picks one; the chosen one replaces
			// bible_type and displayContent runs again with it.
			if (db == null) {
				MyBibleTranslationParallelChooserListener listener = new MyBibleTranslationParallelChooserListener()
				{
					
					@Override
					public void onMyBibleTranslationParallelChooserListener(int showRes, String bibletype, String key1, String key2,
					           String key3) throws Throwable {
						try {

							bible_type = bibletype;

							displayContent();
							
						} catch (Throwable ex) {
							msgError(ex);
						}
					}
				};
				AppUIUtil.openMyBibleTranslationChooserDialog(listener, bible_type, false, false);
			}
			else {
				displayBible();
			}
		}
		else {
			// A missing dictionary cannot be replaced, so the error is shown and the panel is
			// popped.
			if (MyDbUtil.getDictDb(dict_type) == null) {
				msgError(translate("Dictionary") + ": " + dict_type);
				myStackMainPanel.goBack();
			}
			else {
				displayDict();
			}
		}
	}
	
	public void displayBible() throws Throwable {
		MyBibleDb myBibleDb = MyDbUtil.getBibleDb(bible_type);
		// Falls back to the default bible when bible_type does not resolve, since this public
		// method can be called without displayContent's check.
		if (myBibleDb == null) {
			myBibleDb = MyDbUtil.getBibleDb(MyBiblePanelUtil.getDefaultBible());
		}
		
		// Each element is either a VerseParam for a passage or a String made of PlanDay.TEXT_INDEX
		// followed by an index into the day's texts.
		MyVector arrayV = day.splitIntoChapters(myBibleDb);
		
		if (arrayV.get(dayRowIndex) instanceof String) {
			// Strips the prefix and parses the rest; a prefix followed by "2" gives textIndex 2.
			int textIndex = stringToInt(((String)arrayV.get(dayRowIndex)).substring(PlanDay.TEXT_INDEX.length()));
			displayText(textIndex, arrayV.size());
		}
		else {
			VerseParam verseParam = (VerseParam) arrayV.get(dayRowIndex);
			dayRowTitle = verseParam.getVerseParamText();
			dayRowType = "B";
	
			MySearchDataStore searchDataStore = new MySearchDataStore();
	
			// Verse 0 means a whole chapter, so the search starts at verse 1.
			int startSearchRowID = myBibleDb.searchStartRowID(verseParam.book, verseParam.chapter,
					(verseParam.verse == 0) ? 1 : verseParam.verse);
	
			int bibleTableRowCount = myBibleDb.getItemRowCount();
			int startRowID = -1;
			int stopRowID = -1;
			VerseParam verseParamBible;
		
			// A verse range stops at verseEnd's row; if that verse is not in this translation
			// (-1), the range is cut to the chapter's last verse. A whole-chapter reading stops at
			// the last verse of chapterEnd, or of chapter when chapterEnd is 0. A single verse
			// leaves stopRowID at -1.
			if (verseParam.verseEnd != 0) {
				stopRowID = myBibleDb.searchStartRowID(verseParam.book, verseParam.chapter, verseParam.verseEnd);
				if (stopRowID == -1) {
					verseParam.verseEnd = myBibleDb.getLastVerse(verseParam.book, verseParam.chapter);
					stopRowID = myBibleDb.searchStartRowID(verseParam.book, verseParam.chapter, verseParam.verseEnd);
				}
			}
			else {
				int chaptertmp = (verseParam.chapterEnd != 0) ? verseParam.chapterEnd : verseParam.chapter;
				if (verseParam.verse == 0) {
					int lastVerse = myBibleDb.getLastVerse(verseParam.book, chaptertmp);
					stopRowID = myBibleDb.searchStartRowID(verseParam.book, chaptertmp, lastVerse);
				}
			}
			startRowID = startSearchRowID;
	
			if (startSearchRowID != -1) {
				// Adds rows from start to stop inclusive: start 100 and stop 104 give five rows.
				// With stopRowID -1 the test j>=stopRowID is true at once, so only the first row
				// is added.
				for (int j = startRowID; j < bibleTableRowCount; j++) {
					verseParamBible = myBibleDb.getVerseParam(j);

					searchDataStore.addRow2(bible_type, j, null, verseParamBible.book, verseParamBible.chapter,
							verseParamBible.verse, null);
					if (j>=stopRowID)
						break;
				}
			}
			
			MyBibleHtmlTable myBibleHtmlTable = new MyBibleHtmlTable();
			myBibleHtmlTable.myInit(myBiblePanelUtil, null);
			myBibleHtmlTable.initBibleTextFormat(bible_type, null, null, null);

			// Short verse numbers set in superscript for the reading view.
			myBibleHtmlTable.myBibleTextFormat.onlyShortVerseNumber = true;
			myBibleHtmlTable.myBibleTextFormat.superScriptVerseNumber = true;

			bibleInternalSubPanel.setSelectedBible(0, bible_type, null, null, null);

			// Hands the collected rows to the bible panel together with the passage's starting
			// book, chapter and verse.
			bibleInternalSubPanel.fillBibleWithOneChapter(verseParam.book, verseParam.chapter, verseParam.verse, null, searchDataStore, 0,
				0, myBibleHtmlTable);
			
			// Added after the text is filled so the buttons sit below it.
			addButtonLayoutBelowTexts(arrayV.size());
			prevButton.setEnabled(dayRowIndex > 0);
			// On the last part Next reads Done: with 3 parts, index 2 shows Done.
			if (dayRowIndex == arrayV.size()-1)
				nextButton.setText(translate(R.string.Done));
			else
				nextButton.setText(translate(R.string.Next));

			// Each new part opens at the top rather than at the previous scroll position.
			bibleInternalSubPanel.bibleTextScrollView.scrollTo(0, 0);

			fillStackSubPanelTitleLayout();
		}
	}

	/**
	 * Text parts only come from splitIntoChapters in bible mode, so they are drawn into the bible
	 * panel's layout. The layout is cleared first and one HTML-rendered view is added.
	 */
	public void displayText(int textIndex, int size) throws Throwable {
		MyVector textsV = day.getTextsV();
		MyVector text_titlesV = day.getText_titlesV();

		String text = (String) textsV.get(textIndex);
		dayRowTitle = (String) text_titlesV.get(textIndex);
		dayRowType = "T";

		bibleInternalSubPanel.bibleTextLayout.removeAllViews();

		MyBibleDictText bibleText_writer = new MyBibleDictText(parentActivity, bibleInternalSubPanel.bibleTextLayout, null, -1, null, false, myDictPanelUtil);
		bibleText_writer.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
		bibleInternalSubPanel.bibleTextLayout.addView(bibleText_writer);

		addButtonLayoutBelowTexts(size);
		prevButton.setEnabled(dayRowIndex > 0);

		if (dayRowIndex == size-1)
			nextButton.setText(translate(R.string.Done));
		else
			nextButton.setText(translate(R.string.Next));

		bibleInternalSubPanel.bibleTextScrollView.scrollTo(0, 0);

		fillStackSubPanelTitleLayout();
	}

	/**
	 * The dictionary id for this part is used both for the title (the entry's code word) and to
	 * fill the dictionary panel.
	 */
	public void displayDict() throws Throwable {
		MyVector dictDayV = day.getDictDayV();
		PlanDayDictRow dictDayRow = (PlanDayDictRow) dictDayV.get(dayRowIndex);

		dayRowTitle = MyDbUtil.getDictDb(dict_type).getDictParam(dictDayRow.index).getDictCodeWordscriptStr();
		dayRowType = "D";

		dictInternalSubPanel.fillDictWithThisId(dictDayRow.index, dict_type, null, 0);

		addButtonLayoutBelowTexts(dictDayV.size());
		prevButton.setEnabled(dayRowIndex > 0);

		if (dayRowIndex == dictDayV.size()-1)
			nextButton.setText(translate(R.string.Done));
		else
			nextButton.setText(translate(R.string.Next));

		dictInternalSubPanel.dictTextScrollView.scrollTo(0, 0);

		fillStackSubPanelTitleLayout();
	}

	/**
	 * Inflates a fresh button row for each part and attaches it inside mainLayout's tree, so the
	 * findViewById calls below can reach its views. The counter is one-based: index 0 of 4 parts
	 * shows "1/4".
	 */
	public void addButtonLayoutBelowTexts(int dayRowN) {
		buttonLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_readingplan_read_buttons);

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(-1, -2);
		p1.weight = 1.0f;

		if (!"D".equals(dayRowType)) {
			bibleInternalSubPanel.bibleTextLayout.addView(buttonLayout, p1);
		}
		else {
			dictInternalSubPanel.dictTextLayout.addView(buttonLayout, p1);
		}

		curPartTextView = (MyTextView) mainLayout.findViewById(R.id.curPartTextView);
		curPartTextView.setText((dayRowIndex+1) + "/" + dayRowN);

		prevButton = (MyButton) mainLayout.findViewById(R.id.prevButton);
		// Prev stops at part 0 and stores no progress; the redisplay is posted 200 ms later.
		prevButton.setOnClickListener(v -> {
			try {
				if (dayRowIndex > 0)
					dayRowIndex--;

				MyUtil.postDelayed(() -> {
					try {
						displayContent();
					} catch (Throwable ex) {
						msgError(ex);
					}
				}, 200);
			} catch (Throwable ex) {
				msgError(ex);
			}
		});

		nextButton = (MyButton) mainLayout.findViewById(R.id.nextButton);
		nextButton.setOnClickListener(v ->{
			try {
				// Set on both paths below, so the main panel's flag is raised whether the day is
				// finished or just advanced.
				myStackMainPanel.mustRefresh=true;

				// On the last part the day is marked done with progress 0, the plan's completion
				// is recomputed, and the panel is popped after a delay. The return keeps
				// dayRowIndex from moving past the last part.
				if (dayRowIndex == dayRowN-1) {
					MySysDataDbSQL db = AppUtil.getSysDataDb();
					db.setReadingPlanDayDone(planDayId, true, 0);
					db.recalculateReadingPlanDone(day.readingplan_id);

					MyUtil.postDelayed(() -> {
						try {
							myStackMainPanel.goBack();
						} catch (Throwable ex) {
							msgError(ex);
						}
					}, 200);

					return;
				}

				dayRowIndex++;

				MyUtil.postDelayed(() -> {
					try {
						displayContent();
					} catch (Throwable ex) {
						msgError(ex);
					}
				}, 200);

				MySysDataDbSQL db = AppUtil.getSysDataDb();
				// Keeps the existing done flag and never lowers saved progress: with day.progress
				// 5 and a new index of 3, 5 is stored. This write runs before the posted
				// redisplay.
				db.setReadingPlanDayDone(planDayId, day.isDone, Math.max(dayRowIndex, day.progress));

			} catch (Throwable ex) {
				msgError(ex);
			}
		});


	}


	/**
	 * Gives the part's title when one is set, otherwise the day's title, followed by the
	 * translated "Reading plan" label.
	 */
	@Override
	public String getStackSubPanelTitle() throws Throwable {
		String dayRowTitleUsed = day.title;
		if (!isEmpty(dayRowTitle))
			dayRowTitleUsed = dayRowTitle;
		return dayRowTitleUsed + " - " + translate(R.string.Reading_plan);
	}

	@Override
	public boolean isCustomStackSubPanelTitleLayout() {
		return false;
	}

	@Override
	public void fillStackSubPanelTitleLayout() throws Throwable {
	
		// Only the topmost panel in the stack writes the shared title bar; this panel also hides
		// the title button.
		if (!myStackMainPanel.isLastStackSubPanel(this))
			return;
	
		myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
		myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.GONE);
	}

	@Override
	public LinearLayout getStackSubPanelContentLayout() throws Throwable {

		return mainLayout;
	}

	@Override
	public void activateSubPanel() throws Throwable {
	
	}

	/**
	 * Only bible mode has an internal panel that needs beforeClick when this panel stops being
	 * active.
	 */
	@Override
	public void deactivateSubPanel() throws Throwable {
	
		if (bibleInternalSubPanel != null)
			bibleInternalSubPanel.beforeClick();
	}

	@Override
	public void closeSubPanel() throws Throwable {
	
	}

	@Override
	public void refreshSubPanel() throws Throwable {
	
	}

	/**
	 * Recolors this panel's background, then passes the change to whichever internal panel exists.
	 */
	@Override
	public void changeNightMode() throws Throwable {
		
		mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
		
		if (bibleInternalSubPanel != null)
			bibleInternalSubPanel.changeNightMode();
		
		if (dictInternalSubPanel != null)
			dictInternalSubPanel.changeNightMode();
	
	}

	@Override
	public void changeOrientation(boolean isOrientationPORTRAIT) throws Throwable {
	
	}

	/**
	 * Key events are not handled here, so returning false leaves them to other handlers.
	 */
	@Override
	public boolean handleKeyDown(int keyCode) throws Throwable {
	
		return false;
	}

	public boolean canCloseSubPanel() {
		return true;
	}

	@Override
	public boolean handleKeyUp(int keyCode) throws Throwable {
	
		return false;
	}

	public MyStackMainPanel getStackMainPanel() {
		return null;
	}
}
