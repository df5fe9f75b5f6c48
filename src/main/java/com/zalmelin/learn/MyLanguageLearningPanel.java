/*
 * Runs a spoken vocabulary drill: a category list, then one word at a time with its translation
 * and an example sentence, read aloud by text to speech. The panel implements MyPlayMp3Interface
 * and feeds the player through a queue in myPlayMp3.playOperationV that holds wait strings,
 * display Runnables and MyTTSObject utterances. playNextPlus takes one queue entry per call, and
 * when the queue is empty it calls loadNext. loadNext picks the next item and calls fillWithItem,
 * which rebuilds the queue through fillCurPlayList and then redraws the item view. The fields
 * curCategory, curItem, listeningMode, listeningOrder and the repeat list are shared by all of
 * these steps, so the queue built for an item reads them as they were when it was built.
 */
package com.zalmelin.learn;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView.BufferType;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.dialogs.MyIconVisibilityEditDialog;
import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.mp3.MyPlayMp3Interface;
import com.zalmelin.mp3.MyTTSObject;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyToolbarUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyButton;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyLineView;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyTitleLayout;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarManager;
import com.zalmelin.uiutil.MyToolbarMenuChooserDialog;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

/**
 * Holds every view of the panel and all drill state, and receives the player callbacks; the
 * display helpers post their view changes and read curItem when those posted tasks run.
 */
public class MyLanguageLearningPanel implements MyPlayMp3Interface {
	public final static String ICON_VISIBILITY="ICON_VISIBILITY";
	//
	public static boolean mustRefresh = false;
	public AppCompatActivity parentActivity;
	//
	public String ICON_PREFIX;//must init
	/**
	 * Player that owns the operation queue this panel fills; it stays null if its constructor
	 * throws, because the constructor below only reports that error.
	 */
	public MyPlayMp3 myPlayMp3; 
	//------------------------------------------------------------
	//------------------------------------------------------------
	public MyToolBarManager toolbarManager;
	/**
	 * Appears in the item button bar; its icon is switched between the play and pause images by
	 * the start, stop and pause callbacks near the end of the class.
	 */
	public MyToolBarButton startStopPlayButton;
	public MyToolBarButton skipButton;
	public MyToolBarButton iconVisibilityButton;
	public MyTitleLayout titleLayout;
	public LinearLayout mainLayout;
	public ScrollView categoryScrollView;
	public ScrollView itemScrollView;
	public LinearLayout categoryLayout;
	public LinearLayout itemLayout;
	//------------------------------------------------------------
	MyButton toCategoriesButton;
	MyButton knownButton;
	MyTextView enWordTextView;
	MyTextView huWordTextView;
	MyTextView enExampleTextView;
	MyTextView huExampleTextView;
	public LinearLayout itemButtonLayout;
	public LinearLayout scrollLayout;
	public LinearLayout mainLayout0;
	//------------------------------------------------------------
	//------------------------------------------------------------
	public String curLang = "hu";
	/**
	 * Null while the category list is shown; set by fillWithItem when a word is opened.
	 */
	public MyLanguageLearning curCategory;//null->categories
	/**
	 * Null on the category screen, and fillCurPlayList then leaves the queue empty; the display
	 * helpers also return early on null.
	 */
	public MyLanguageLearningItem curItem;//null->items
	/**
	 * Chooses both the order of the queued steps in fillCurPlayList and the order of the two word
	 * views in fillWithItem2; a value other than 1 or 2 queues no steps and shows no word view.
	 */
	public int listeningMode = 1;//1:EN1HUEN2  2:HU1ENHU2
	public int listeningOrder = 1;//1:sequential   2:random
	/**
	 * When true, loadNext switches to repeat rounds once five or more items are waiting in
	 * repeatPlayItemIndexV.
	 */
	public boolean withRepeat5 = false;
	//
	public MyVector repeatPlayItemIndexV = new MyVector();
	/**
	 * Set and cleared only by loadNext; while true, the known button is hidden and the title gets
	 * the repeat suffix.
	 */
	public boolean isInRepeatMode = false;
	//------------------------------------------------------------
	public boolean displayUnknown = true;
	/**
	 * Passed with displayUnknown to curCategory.fillItems in initAndStart to pick which items are
	 * loaded.
	 */
	public boolean displayKnown = false;
	/**
	 * Total number of times the word pair is spoken: one main pass plus wordsRepeat - 1 extra
	 * rounds, so the default 4 gives three extra rounds; a value of 1 or less gives none.
	 */
	public int wordsRepeat = 4;
	/**
	 * When true, the example sentence gets its own display step and extra spoken repeats; when
	 * false, it is only shown next to the question mark, with no extra speech.
	 */
	public boolean isExamplesRepeat = true;
	//------------------------------------------------------------
	//------------------------------------------------------------
	//------------------------------------------------------------
	public MyLanguageLearningPanel(AppCompatActivity parentActivity1) throws Throwable {
		//------------------------------------------------------------
		this.parentActivity = parentActivity1;
		// Only the first instance is registered as the shared panel; later instances build their
		// views but do not replace it.
		if (AppUtil.myPanels.myLanguageLearningPanel == null) {
			AppUtil.myPanels.myLanguageLearningPanel = this;
		}
		ICON_PREFIX = "ICON_LANGUAGELEARNINGPANEL_";
		//------------------------------------------------------------
		try {
			// A failure here is reported and construction goes on, so the views are still built.
			myPlayMp3 = new MyPlayMp3(this);
		} catch (Throwable t) {
			MyUtil.msgError(t);
		}
		//------------------------------------------------------------
		toolbarManager = new MyToolBarManager(parentActivity1);
		toolbarManager.setOrientation(LinearLayout.HORIZONTAL);
		toolbarManager.toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
		//------------------------------------------------------------
		startStopPlayButton = new MyToolBarButton(
				parentActivity1, 
				MyUtil.translate(R.string.Play) + "/" + MyUtil.translate(R.string.Stop));
		startStopPlayButton.setImageDrawable(SpecUtil.getReadingIcon());
		// Toggles playback; startAndPlayNext resumes from whatever is left in the queue, or loads
		// the next item through playNextPlus when the queue is empty.
		startStopPlayButton.setOnClickListener(v -> {
			try {
				if (myPlayMp3.isPlaying()) {
					myPlayMp3.stopPlay();
				} else {
					myPlayMp3.startAndPlayNext();
				}
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		//------------------------------------------------------------
		skipButton = new MyToolBarButton(parentActivity1, MyUtil.translate(R.string.Skip));
		skipButton.setImageDrawable(SpecUtil.getArrowNextIcon());
		// Stops first so that a pending wait or utterance does not also advance the queue, then
		// asks the player to go on.
		skipButton.setOnClickListener(v -> {
			try {
				myPlayMp3.stopPlay();
				myPlayMp3.startAndPlayNext();
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		//------------------------------------------------------------
		iconVisibilityButton = new MyToolBarButton(
				parentActivity1, 
				MyUtil.translate(R.string.Other) + " + " +
						MyUtil.translate(R.string.Customize_toolbar));
		iconVisibilityButton.setImageDrawable(SpecUtil.getOtherIcon());
		// Opens the chooser that lists the toolbar buttons, with the customize entry first.
		iconVisibilityButton.setOnClickListener(v -> {
			try {
				operation_iconVisibilityButton();
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		//------------------------------------------------------------
		titleLayout = new MyTitleLayout(parentActivity1, true);
		titleLayout.titleLogoButton.setMyTooltipText(
				AppUtil.getProgramNameStr() + "  v" + MyRegUtil.getProgramVersion()
						+ " - " + MyUtil.translate(R.string.Language_learning));
		// Opens or closes the app's sliding menu.
		titleLayout.titleLogoButton.setOnClickListener(view -> {
			try {
				toolbarMenuChooser();
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
		//------------------------------------------------------------
		//hide
		titleLayout.titleDatabaseTextView.setVisibility(View.GONE);
		titleLayout.titleCurrentTextView.setEnabled(false);
		titleLayout.titleCurrentTextView.setText("  -  ");
		titleLayout.titleCurrentTextView.setEms(20);
		//previous button->Bible panel
		titleLayout.titlePreviousButton.setMyTooltipText(
				MyUtil.translate(R.string.Other));
		titleLayout.setTitlePreviousImageDrawable(SpecUtil.getCancelIcon());
		// Leaves the panel: in split-window mode it opens the split-window menu of the Bible
		// panel, otherwise it switches to the Bible panel.
		titleLayout.titlePreviousButton.setOnClickListener(view -> {
			try {
				// A non-empty mainSplitWindowType means the screen is split.
				if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
					AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().splitWindowMenuChooser();
				} else {
					AppUIUtil.selectBiblePanel();
				}
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		//------------------------------------------------------------
		//------------------------------------------------------------
		//categories
		int bgColor = FontProperty.getProgramBackground();
		// One scroll view for the category rows and one for the item view, each inside its own
		// layout; fillWithCategories and fillWithItem2 swap these layouts in and out of
		// scrollLayout.
		categoryScrollView = new ScrollView(parentActivity1);
		categoryScrollView.setPadding(
				SpecUtil.dpToPx(10), 
				SpecUtil.dpToPx(5), 
				SpecUtil.dpToPx(10), 
				0);
		//items
		itemScrollView = new ScrollView(parentActivity1);
		itemScrollView.setPadding(
				SpecUtil.dpToPx(10), 
				SpecUtil.dpToPx(5), 
				SpecUtil.dpToPx(10), 
				0);
		//categories
		categoryLayout = new LinearLayout(parentActivity1);
		categoryLayout.setOrientation(LinearLayout.VERTICAL);
		categoryLayout.addView(categoryScrollView);
		categoryLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
		//items
		itemLayout = new LinearLayout(parentActivity1);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.addView(itemScrollView);
		itemLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
		//------------------------------------------------------------
		//toCategories
		toCategoriesButton = new MyButtonBlue(parentActivity1);
		// Stops playback and empties the queue before leaving, so no queued Runnable can redraw
		// word views after the category list has replaced them.
		toCategoriesButton.setOnClickListener(view -> {
			try {
				myPlayMp3.stopPlay();
				// A fresh vector is used instead of clearing the old one; playNextPlus reads the
				// field again on every call, so the old entries are dropped.
				myPlayMp3.playOperationV = new MyVector();
				fillWithCategories();
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		toCategoriesButton.setText(MyUtil.translate(R.string.Categories));
		//known
		knownButton = new MyButtonBlue(parentActivity1);
		// Stores today's date as the known time for the current item and disables the button so it
		// is not pressed twice for one display.
		knownButton.setOnClickListener(view -> {
			try {
				Date nowDate = MyUtil.getTodayNow();
				AppUtil.getSysDataDb().setLanguageLearningKnow(curItem.id, nowDate);
				// The item is then taken out of the repeat list, so a word marked known is not
				// brought back in a repeat round.
				knownButton.setEnabled(false);
				//
				repeatPlayItemIndexV.removeObject(curItem);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		knownButton.setText(MyUtil.translate(R.string.Mark_as_known));
		//items
		enWordTextView = new MyTextView(parentActivity1);
		enWordTextView.setBackgroundColor(bgColor);
		enWordTextView.setTextColor(FontProperty.getProgramForeground());
		enWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
		//
		huWordTextView = new MyTextView(parentActivity1);
		huWordTextView.setBackgroundColor(bgColor);
		huWordTextView.setTextColor(FontProperty.getProgramForeground());
		huWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
		//
		enExampleTextView = new MyTextView(parentActivity1);
		enExampleTextView.setBackgroundColor(bgColor);
		enExampleTextView.setTextColor(FontProperty.getProgramForeground());
		enExampleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
		//
		huExampleTextView = new MyTextView(parentActivity1);
		huExampleTextView.setBackgroundColor(bgColor);
		huExampleTextView.setTextColor(FontProperty.getProgramForeground());
		huExampleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
		//itemButtonLayout
		itemButtonLayout = new LinearLayout(parentActivity1);
		itemButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		//
		LinearLayout.LayoutParams itemButtonLayoutLp = null;
		itemButtonLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The button bar order is: back to categories, play/stop, skip, mark as known; the two
		// toolbar buttons get icon sizing from fillIconResizeParam.
		itemButtonLayout.addView(toCategoriesButton, itemButtonLayoutLp);
		//
		itemButtonLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		SpecUtil.fillIconResizeParam(itemButtonLayoutLp, startStopPlayButton);
		itemButtonLayout.addView(startStopPlayButton, itemButtonLayoutLp);
		//
		itemButtonLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		SpecUtil.fillIconResizeParam(itemButtonLayoutLp, skipButton);
		itemButtonLayout.addView(skipButton, itemButtonLayoutLp);
		//
		itemButtonLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemButtonLayout.addView(knownButton, itemButtonLayoutLp);
		//
		itemButtonLayout.setPadding(
				SpecUtil.dpToPx(5), 
				SpecUtil.dpToPx(5), 
				SpecUtil.dpToPx(5), 
				SpecUtil.dpToPx(5));
		//scrollLayout/used for category and item
		//itemButtonLayout afterwards
		scrollLayout = new LinearLayout(parentActivity1);
		// Holds either the category layout, or the item layout with the button bar under it; each
		// fill method clears it first.
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
		//------------------------------------------------------------
		mainLayout0 = new LinearLayout(parentActivity1);
		mainLayout0.setOrientation(LinearLayout.VERTICAL);
		//
		LinearLayout.LayoutParams mainLayout0Lp = null;
		mainLayout0Lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the content take all the height the toolbar leaves; the toolbar gets
		// weight 0 and only its wrapped size.
		mainLayout0Lp.weight = 1;
		mainLayout0.addView(scrollLayout, mainLayout0Lp);
		//
		mainLayout0Lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout0Lp.weight = 0;
		mainLayout0Lp.gravity = Gravity.BOTTOM;
		// changeOrientation later replaces these layout params when the toolbar turns vertical.
		mainLayout0.addView(toolbarManager, mainLayout0Lp);
		//------------------------------------------------------------
		mainLayout = new LinearLayout(parentActivity1);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
		toolbarManager.setOrientation(LinearLayout.HORIZONTAL);
		toolbarManager.toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
		//
		LinearLayout.LayoutParams mainLayoutLp = null;
		mainLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayoutLp.weight = 0;
		mainLayoutLp.gravity = Gravity.TOP;
		// The title row sits on top at its own height, and the content area with the toolbar takes
		// the rest through weight 1.
		mainLayout.addView(titleLayout, mainLayoutLp);
		//
		mainLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayoutLp.weight = 1;
		mainLayout.addView(mainLayout0, mainLayoutLp);
		//
		changeOrientation(SpecUtil.isPortraitScreenOrientation());
		//------------------------------------------------------------
		//fill
		fillWithCategories();
		//------------------------------------------------------------
	}
	//------------------------------------------------------------
	public void fillWithCategories() throws Throwable {
		//------------------------------------------------------------
		curCategory = null;
		curItem = null;
		//------------------------------------------------------------
		int scrollY = categoryScrollView.getScrollY();
		// The scroll offset is read before the rows are removed and is restored in a posted task
		// after the new rows are added, so returning from an item keeps the list where it was.
		categoryScrollView.removeAllViews();
		//
		MyUtil.post(() -> {
			// Runs after this method has added the new rows, so the scroll target exists when it
			// is applied.
			try {
				categoryScrollView.scrollTo(0, scrollY);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		//------------------------------------------------------------
		titleLayout.titleCurrentTextView.setText(
				MyUtil.translate(R.string.Language_learning));
		//------------------------------------------------------------
		LinearLayout rowsLayout = new LinearLayout(parentActivity);
		rowsLayout.setOrientation(LinearLayout.VERTICAL);
		//
		MyDataStore languageLearningDS = AppUtil.getSysDataDb().getLanguageLearnings();
		MyRowLayout myRowLayout = null;
		//----------------------
		myRowLayout = new MyRowLayout(
				MyUtil.translate(R.string.Categories) + ":", "", false, null);
		LinearLayout.LayoutParams rowsLayoutLp = null;
		// The header row is followed by a 2-pixel divider with a 40 dp gap under it; each category
		// row gets a 1-pixel divider.
		rowsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowsLayoutLp.weight = 1;
		rowsLayoutLp.bottomMargin = SpecUtil.dpToPx(5);
		rowsLayout.addView(myRowLayout, rowsLayoutLp);
		//
		MyLineView lineView = new MyLineView(parentActivity);
		lineView.setPadding(2, 0, 2, 0);
		//
		rowsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowsLayoutLp.weight = 1;
		rowsLayoutLp.height = 2;
		rowsLayoutLp.bottomMargin = SpecUtil.dpToPx(40);
		rowsLayout.addView(lineView, rowsLayoutLp);
		//----------------------
		for (int i=0; i<languageLearningDS.getRowCount(); i++) {
			MyLanguageLearning languageLearning = 
					new MyLanguageLearning(languageLearningDS, i);
			//
			int count = 0;
			//
			count = AppUtil.getSysDataDb().getLanguageLearning_detailCount(
					languageLearning.id, true, true);
			// Both counts come from getLanguageLearning_detailCount for the same category with
			// different flag arguments; the second is labelled as the known count.
			int cntKnown = AppUtil.getSysDataDb().getLanguageLearning_detailCount(
					languageLearning.id, false, true);
			//
			String name = "" + MyBookUtil.getBookName(languageLearning.book, false, true);
			// The label starts with the book name, and the category name is added only when book
			// is not 0; for book 3 with name "Words" the label is the book name, then " - ", then
			// "Words".
			if (languageLearning.book != 0) {
				if (!MyUtil.isEmpty(name)) {
					name = name + " - ";
				}
				name = name + languageLearning.name;
			}
			// Shown in grey under the name, for example "40  / Known 12" when the word for known
			// translates that way.
			String numbers = count +		 
					"  / " + MyUtil.translate(R.string.Known) + " " + cntKnown;
			//
			myRowLayout = new MyRowLayout(name, numbers, true, languageLearning);
			//
			rowsLayoutLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rowsLayoutLp.weight = 1;
			rowsLayout.addView(myRowLayout, rowsLayoutLp);
			//
			lineView = new MyLineView(parentActivity);
			lineView.setPadding(2, 0, 2, 0);
			//
			rowsLayoutLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rowsLayoutLp.weight = 1;
			rowsLayoutLp.height = 1;
			rowsLayout.addView(lineView, rowsLayoutLp);
		}
		//
		//------------------------------------------------------------
		categoryScrollView.addView(rowsLayout);
		//------------------------------------------------------------
		scrollLayout.removeAllViews();
		//
		LinearLayout.LayoutParams scrollLayoutLp = null;
		// Puts the category layout in place of whatever scrollLayout held, which also removes the
		// item button bar.
		scrollLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scrollLayoutLp.weight = 1;
		scrollLayout.addView(categoryLayout, scrollLayoutLp);
		//
		//------------------------------------------------------------
	}
	//------------------------------------------------------------
	public void fillWithItem(MyLanguageLearning curCategory1, MyLanguageLearningItem curItem1) 
			throws Throwable {
		//------------------------------------------------------------
		this.curCategory = curCategory1;
		this.curItem = curItem1;
		//------------------------------------------------------------
		fillCurPlayList();
		//
		if(myPlayMp3.playOperationV.size() == 0) {
			// An empty queue here means there is no item (fillCurPlayList returns early on a null
			// item), so playback is stopped instead of loading another item.
			myPlayMp3.stopPlay();
		}
		//------------------------------------------------------------
		MyUtil.post(() -> {
			// The parameters are passed on, but fillWithItem2 reads the fields for the title.
			try {
				fillWithItem2(curCategory1, curItem1);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
	}
	/**
	 * Rebuilds the item view for the current item with all four text views hidden and empty; the
	 * queued Runnables then reveal them one after another as the item is spoken.
	 */
	public void fillWithItem2(MyLanguageLearning curCategory1, MyLanguageLearningItem curItem1) 
			throws Throwable {
		//------------------------------------------------------------
		knownButton.setEnabled(curItem1.known_datetime == null);
		if (isInRepeatMode) {
			knownButton.setVisibility(View.GONE);
		} else {
			knownButton.setVisibility(View.VISIBLE);
		}
		//
		enWordTextView.setText("");
		huWordTextView.setText("");
		enExampleTextView.setText("");
		huExampleTextView.setText("");
		//
		ViewParent viewParent = enWordTextView.getParent();
		// The text views are reused for every item, and Android refuses to add a view that still
		// has a parent, so the previous rows layout is emptied first.
		if (viewParent != null) {
			((LinearLayout)viewParent).removeAllViews();
		}
		//
		enWordTextView.setVisibility(View.GONE);
		// Each text view stays hidden until its display helper runs, so the answer does not show
		// before its queued step.
		huWordTextView.setVisibility(View.GONE);
		enExampleTextView.setVisibility(View.GONE);
		huExampleTextView.setVisibility(View.GONE);
		//------------------------------------------------------------
		int len = curCategory.getMyLanguageLearningItemSize();
		// num is zero-based, so the title reads, for example, "3/20" for index 2 in a list of 20.
		int num = curCategory.getLanguageLearningItemIndex(curItem);
		String title = MyUtil.translate(R.string.Language_learning) + 
				" " + (num+1) + "/" + len;
		if (isInRepeatMode) {
			title = title + " (" + MyUtil.translate(R.string.Repeat) + ")";
		}
		titleLayout.titleCurrentTextView.setText(title);
		//------------------------------------------------------------
		itemScrollView.removeAllViews();
		// A new word always starts at the top of the scroll view, unlike the category list, which
		// keeps its offset.
		MyUtil.post(() -> {
			try {
				itemScrollView.scrollTo(0, 0);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
		//------------------------------------------------------------
		LinearLayout rowsLayout = new LinearLayout(parentActivity);
		rowsLayout.setOrientation(LinearLayout.VERTICAL);
		rowsLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
		//
		LinearLayout.LayoutParams rowsLayoutLp = null;
		//
		rowsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowsLayoutLp.weight = 1;
		rowsLayoutLp.topMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.bottomMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.leftMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.rightMargin = SpecUtil.dpToPx(10);
		// In mode 1 the source word comes first and the destination word second; mode 2 swaps
		// them, matching the order in which they are spoken.
		if (listeningMode == 1) {
			rowsLayout.addView(enWordTextView, rowsLayoutLp);
		} else if (listeningMode == 2) {
			rowsLayout.addView(huWordTextView, rowsLayoutLp);
		}
		//
		rowsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowsLayoutLp.weight = 1;
		rowsLayoutLp.topMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.bottomMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.leftMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.rightMargin = SpecUtil.dpToPx(10);
		// Both example views are added after the word views in every mode; only the word order
		// depends on listeningMode.
		if (listeningMode == 1) {
			rowsLayout.addView(huWordTextView, rowsLayoutLp);
		} else if (listeningMode == 2) {
			rowsLayout.addView(enWordTextView, rowsLayoutLp);
		}
		//
		rowsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowsLayoutLp.weight = 1;
		rowsLayoutLp.topMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.bottomMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.leftMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.rightMargin = SpecUtil.dpToPx(10);
		rowsLayout.addView(enExampleTextView, rowsLayoutLp);
		//
		rowsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowsLayoutLp.weight = 1;
		rowsLayoutLp.topMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.bottomMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.leftMargin = SpecUtil.dpToPx(10);
		rowsLayoutLp.rightMargin = SpecUtil.dpToPx(10);
		rowsLayout.addView(huExampleTextView, rowsLayoutLp);
		//------------------------------------------------------------
		itemScrollView.addView(rowsLayout);
		//------------------------------------------------------------
		scrollLayout.removeAllViews();
		//
		LinearLayout.LayoutParams scrollLayoutLp = null;
		// The item view takes all free height and the button bar keeps its wrapped height at the
		// bottom.
		scrollLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scrollLayoutLp.weight = 1;
		scrollLayout.addView(itemLayout, scrollLayoutLp);
		//
		scrollLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollLayoutLp.weight = 0;
		scrollLayoutLp.gravity = Gravity.BOTTOM;
		scrollLayout.addView(itemButtonLayout, scrollLayoutLp);
		//
		//------------------------------------------------------------
	}
	/**
	 * One row in the category list; with isItem false it is only a label, which is how the header
	 * row is built.
	 */
	public class MyRowLayout extends LinearLayout {
		public MyRowLayout(String name, String numbers, boolean isItem, Object tag) 
				throws Throwable {
			super(parentActivity);
			//
			this.setOrientation(LinearLayout.HORIZONTAL);
			//
			if (isItem) {
				// Only category rows get a click handler, so tapping the header does nothing.
				this.setOnClickListener(v -> {
					try {
						// Opens the start dialog with the category's source and destination
						// languages; the dialog gets this panel so it can start the drill.
						if (tag instanceof MyLanguageLearning) {
							//
							MyLanguageLearning languageLearning = (MyLanguageLearning)tag;
							//
							MyLanguageLearningStartDialog myLanguageLearningStartDialog = 
									new MyLanguageLearningStartDialog(
											parentActivity, 
											MyLanguageLearningPanel.this, 
											languageLearning.lang_source, 
											languageLearning.lang_dest, 
											languageLearning);
							myLanguageLearningStartDialog.show();
							//
						}
					} catch (Throwable t) {
						MyUtil.msgError(t);
					}
				});
				this.setClickable(true);
				this.setTag(tag);
				this.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
			}
			//
			MyTextView nameTextView = new MyTextView(parentActivity);
			nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			// Both strings go through MyDocument.fromHtml, so markup in a category name is
			// rendered, not shown as text.
			nameTextView.setText(new MyDocument().fromHtml(null, name), BufferType.SPANNABLE);
			nameTextView.setGravity(Gravity.CENTER_VERTICAL);
			nameTextView.setTextColor(FontProperty.getProgramForeground());
			//
			MyTextView numberTextView = new MyTextView(parentActivity);
			numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			numberTextView.setText(new MyDocument().fromHtml(null, numbers), BufferType.SPANNABLE);
			numberTextView.setGravity(Gravity.CENTER_VERTICAL);
			numberTextView.setTextColor(Color.GRAY);
			//
			LinearLayout rowLayout = new LinearLayout(parentActivity);
			rowLayout.setOrientation(LinearLayout.VERTICAL);
			rowLayout.setPadding(
					SpecUtil.dpToPx(5), 
					SpecUtil.dpToPx(12), 
					SpecUtil.dpToPx(5), 
					SpecUtil.dpToPx(12));
			//
			LinearLayout.LayoutParams nameLp = null;
			nameLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			nameLp.weight = 1;
			nameLp.gravity = Gravity.CENTER_VERTICAL;
			rowLayout.addView(nameTextView, nameLp);
			//
			if (!MyUtil.isEmpty(numbers)) {
				// The count line is left out when numbers is empty, as it is for the header.
				nameLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				nameLp.weight = 1;
				rowLayout.addView(numberTextView, nameLp);
			}
			//
			LinearLayout.LayoutParams rowLayoutLp = null;
			rowLayoutLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rowLayoutLp.weight = 1;
			rowLayoutLp.gravity = Gravity.CENTER_VERTICAL;
			this.addView(rowLayout, rowLayoutLp);
		}
	}
	//------------------------------------------------------------
	//------------------------------------------------------------
	public void fillCurPlayList() throws Throwable {
		// The queue is replaced before the null check, so with no current item the player is left
		// with an empty queue.
		myPlayMp3.playOperationV = new MyVector();
		//
		if (curItem == null) {
			return;
		}
		//------------------------------------------------------------
		String sourceLang = curCategory.lang_source;
		// The word strings are copied into locals before the lambdas are built, so the spoken
		// texts are fixed at queue time; the display Runnables instead read curItem when they run.
		String destLang = curCategory.lang_dest;
		String sourceText = curItem.text_source;
		String sourceWord = curItem.word_source;
		String destWord = curItem.word_dest;
		//------------------------------------------------------------
		if ("hu".equals(destLang)) {
			//HU ragozas...
			//" vmi" "vki"
			destWord = MyUtil.replaceAll(destWord, " vmi", " valami");
			destWord = MyUtil.replaceAll(destWord, " vki", " valaki");
		}
		//------------------------------------------------------------
		//example shortened to the sentence part around the word, this one is spoken
		String exampleText = curItem.text_source;
		//word form searched in the example
		String searchWord = curItem.word_source;
		// Only for an English source: the example is cut down to the sentence that holds the word,
		// and the word's stem is used as the search key.
		if ("en".equals(curCategory.lang_source)) {//source/source
			// Text that already contains "..." is not shortened again; this matters because a
			// successful cut writes the shortened text back into curItem, so a later call for the
			// same item skips the cut.
			if (!MyUtil.isEmpty(sourceText) && sourceText.indexOf("...") == -1) {
				// Only the first of several comma-separated forms is searched, so "run, ran"
				// searches for "run".
				if (searchWord.indexOf(",") != -1) {
					searchWord = searchWord.substring(0,searchWord.indexOf(","));//1st 'word' only !!!
				}
				//'to ' '(an) ' remove 'to' 'a', 'an'
				if (searchWord.toLowerCase().startsWith("to ")) {
					// Leading "to ", "a " or "an " is dropped, so "to make" becomes "make".
					searchWord = searchWord.substring(searchWord.indexOf(" ")+1);
				}
				if (searchWord.toLowerCase().startsWith("a ")) {
					searchWord = searchWord.substring(searchWord.indexOf(" ")+1);
				}
				if (searchWord.toLowerCase().startsWith("an ")) {
					searchWord = searchWord.substring(searchWord.indexOf(" ")+1);
				}
				//'e
				if (searchWord.toLowerCase().endsWith("e")) {
					// A final "e" and then a final "y" are dropped to get a stem that also matches
					// inflected forms: "make" becomes "mak", which is found in "making"; "happy"
					// becomes "happ".
					searchWord = searchWord.substring(0,searchWord.length()-1);
				}
				//'y
				if (searchWord.toLowerCase().endsWith("y")) {
					searchWord = searchWord.substring(0,searchWord.length()-1);
				}

				//------------------------------------------
				int pos = exampleText.toLowerCase().indexOf(searchWord.toLowerCase());
				// The match ignores case; if the stem does not occur, the full example is kept.
				if (pos != -1) {
					//******************************
					//cut at the first sentence end after the word
					//******************************
					int pos50_colon = exampleText.indexOf(":",pos);
					// The earliest of ':', '.', '?', '!' and the four quote marks after the word
					// wins; a candidate replaces the current end when that end is still -1 or the
					// candidate is positive and nearer.
					int pos50_dot = exampleText.indexOf(".",pos);
					if (pos50_colon == -1 || (pos50_dot > 0 && pos50_dot < pos50_colon)) {
						pos50_colon = pos50_dot;
					}
					int pos50_questionMark = exampleText.indexOf("?",pos);
					if (pos50_colon == -1 || (pos50_questionMark > 0 && pos50_questionMark < pos50_colon)) {
						pos50_colon = pos50_questionMark;
					}
					int pos50_exclamationMark = exampleText.indexOf("!",pos);
					if (pos50_colon == -1 || (pos50_exclamationMark > 0 && pos50_exclamationMark < pos50_colon)) {
						pos50_colon = pos50_exclamationMark;
					}
					int pos50_doublequote = exampleText.indexOf("\"",pos);
					if (pos50_colon == -1 || (pos50_doublequote > 0 && pos50_doublequote < pos50_colon)) {
						pos50_colon = pos50_doublequote;
					}
					int pos50_doublequoteBottom = exampleText.indexOf("„",pos);
					if (pos50_colon == -1 || (pos50_doublequoteBottom > 0 && pos50_doublequoteBottom < pos50_colon)) {
						pos50_colon = pos50_doublequoteBottom;
					}
					int pos50_doublequote1 = exampleText.indexOf("“",pos);
					if (pos50_colon == -1 || (pos50_doublequote1 > 0 && pos50_doublequote1 < pos50_colon)) {
						pos50_colon = pos50_doublequote1;
					}
					int pos50_doublequote2 = exampleText.indexOf("”",pos);
					if (pos50_colon == -1 || (pos50_doublequote2 > 0 && pos50_doublequote2 < pos50_colon)) {
						pos50_colon = pos50_doublequote2;
					}
					//
					if (pos50_colon > 0) {
						// The text is cut before that mark and "|" is added to record that text
						// was removed at the end.
						exampleText = exampleText.substring(0,pos50_colon) + "|";
					}
					//******************************
					//cut at the last sentence end before the word
					//******************************
					pos = exampleText.toLowerCase().indexOf(searchWord.toLowerCase());
					// The word's position is looked up again in the cut text, and the last of the
					// same marks before it is taken as the start of the sentence.
					int pos50_1_colon = exampleText.substring(0,pos).lastIndexOf(":");
					int pos50_1_dot = exampleText.substring(0,pos).lastIndexOf(".");
					// Later in the text means nearer to the word, so the largest index wins; -1
					// stands for no mark yet.
					if (pos50_1_colon == -1 || (pos50_1_dot > pos50_1_colon)) {
						pos50_1_colon = pos50_1_dot;
					}
					int pos50_1_questionMark = exampleText.substring(0,pos).lastIndexOf("?");
					if (pos50_1_colon == -1 || (pos50_1_questionMark > pos50_1_colon)) {
						pos50_1_colon = pos50_1_questionMark;
					}
					int pos50_1_exclamationMark = exampleText.substring(0,pos).lastIndexOf("!");
					if (pos50_1_colon == -1 || (pos50_1_exclamationMark > pos50_1_colon)) {
						pos50_1_colon = pos50_1_exclamationMark;
					}
					int pos50_1_doublequote = exampleText.substring(0,pos).lastIndexOf("\"");
					if (pos50_1_colon == -1 || (pos50_1_doublequote > pos50_1_colon)) {
						pos50_1_colon = pos50_1_doublequote;
					}
					int pos50_1_doublequoteBottom = exampleText.substring(0,pos).lastIndexOf("„");
					if (pos50_1_colon == -1 || (pos50_1_doublequoteBottom > pos50_1_colon)) {
						pos50_1_colon = pos50_1_doublequoteBottom;
					}
					int pos50_1_doublequote1 = exampleText.substring(0,pos).lastIndexOf("“");
					if (pos50_1_colon == -1 || (pos50_1_doublequote1 > pos50_1_colon)) {
						pos50_1_colon = pos50_1_doublequote1;
					}
					int pos50_1_doublequote2 = exampleText.substring(0,pos).lastIndexOf("”");
					if (pos50_1_colon == -1 || (pos50_1_doublequote2 > pos50_1_colon)) {
						pos50_1_colon = pos50_1_doublequote2;
					}
					//
					if (pos50_1_colon > 0) {
						// Everything up to and including the mark is dropped, and "|" records that
						// text was removed at the front.
						exampleText = "|" + exampleText.substring(pos50_1_colon+1);
					}
					//******************************
					if (exampleText != null && exampleText.length() > 20 && 
							exampleText.length() < sourceText.length()-10 && //long
							exampleText.length() < 150) {
						//
						exampleText = MyUtil.replaceAll(exampleText.trim(), "|", "...");
						//
						curItem.text_source = exampleText;
					} else {
						// The cut is kept only when it is longer than 20, shorter than the full
						// text minus 10, and under 150 characters. For "Go home. We will make
						// bread today and eat it. Fine." (51 characters) and "to make", the cut is
						// "| We will make bread today and eat it|", 38 characters, under 41, so it
						// becomes "... We will make bread today and eat it..." and is stored back
						// into curItem.
						exampleText = sourceText;
					}
					//
				}
			}
		}
		//------------------------------------------------------------
		if (listeningMode == 1) {//EN1HUEN2
			//EN1 
			myPlayMp3.playOperationV.add("WAIT:1000");
			// Mode 1: after a 1-second wait the source word is shown and spoken.
			myPlayMp3.playOperationV.add((Runnable)() -> {
				try {
					displayEnWord();
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
			});
			// exampleText is prepared above but not used in the utterances until the example steps
			// below.
			myPlayMp3.playOperationV.add(new MyTTSObject(sourceLang, sourceWord));
			
			//HU
			myPlayMp3.playOperationV.add((Runnable)() -> {
				// Shows "?" in place of the translation; when examples are not repeated, the
				// example text is shown already at this point.
				try {
					displayHuWordQuestionMark();
					//
					if (!isExamplesRepeat && !MyUtil.isEmpty(curItem.text_source)) {
						displayEnExample();
					}
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
			});
			
			//------------------------------------------------------------
			if (isExamplesRepeat && !MyUtil.isEmpty(sourceText)) {
				// With examples repeated, after a 5-second pause both examples are shown and the
				// source example is spoken with its "..." markers removed.
				myPlayMp3.playOperationV.add("WAIT:5000");
				myPlayMp3.playOperationV.add((Runnable)() -> {
					try {
						displayEnExample();
						displayHuExample();
					} catch (Throwable t) {
						MyUtil.msgError(t);
					}
				});
				myPlayMp3.playOperationV.add(
						new MyTTSObject(sourceLang, MyUtil.replaceAll(exampleText, "...", "")));
			}
			//------------------------------------------------------------
			if (!isExamplesRepeat) {
				// The pause before the answer is 3 seconds without the example steps and 5 seconds
				// with them.
				myPlayMp3.playOperationV.add("WAIT:3000");
			} else {
				myPlayMp3.playOperationV.add("WAIT:5000");
			}
			// The answer is shown, then spoken in the destination language.
			myPlayMp3.playOperationV.add((Runnable)() -> {
				try {
					displayHuWord();
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
			});
			myPlayMp3.playOperationV.add(new MyTTSObject(destLang, destWord));
			//
			//
			myPlayMp3.playOperationV.add((Runnable)() -> {
				// Records the item as displayed in the database once its answer has been given.
				try {
					addToDisplayed();
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
			});
			//
			//------------------------------------------------------------
			if (isExamplesRepeat && !MyUtil.isEmpty(sourceText)) {
				// Examples shorter than 100 characters are spoken twice more; longer ones are not
				// repeated.
				int rptExample;
				if (exampleText.length() < 100) {
					rptExample = 2;
				} else {
					rptExample = 0;
				}
				for (int i=0; i<rptExample; i++) {
					myPlayMp3.playOperationV.add(new MyTTSObject(sourceLang, MyUtil.replaceAll(exampleText, "...", "")));
				}
			}
			//
			//------------------------------------------------------------
			//repeat
			for (int i=1; i<=wordsRepeat-1; i++) {
				//EN1HUEN2HU2
				//EN2   1sec 
				myPlayMp3.playOperationV.add("WAIT:1000");
				// Each extra round is a 1-second wait, the source word, a 2-second wait and the
				// destination word; for example wordsRepeat 4 adds 3 rounds and 12 entries.
				myPlayMp3.playOperationV.add(new MyTTSObject(sourceLang, sourceWord));
				
				//HU2  2sec
				myPlayMp3.playOperationV.add("WAIT:2000");
				myPlayMp3.playOperationV.add(new MyTTSObject(destLang, destWord));
			}
		} else if (listeningMode == 2) {//HU1ENHU2
			// Mode 2 is the reverse drill: the destination word is shown and spoken first, and the
			// source word is the answer.
			myPlayMp3.playOperationV.add("WAIT:1000");
			myPlayMp3.playOperationV.add((Runnable)() -> {
				try {
					displayHuWord();
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
			});
			myPlayMp3.playOperationV.add(new MyTTSObject(destLang, destWord));
			
			// A "?" stands where the source word will appear during the 5-second pause.
			myPlayMp3.playOperationV.add((Runnable)() -> {
				try {
					displayEnWordQuestionMark();
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
			});
			
			//
			myPlayMp3.playOperationV.add("WAIT:5000");
			//
			myPlayMp3.playOperationV.add((Runnable)() -> {
				try {
					displayEnWord();
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
			});
			myPlayMp3.playOperationV.add(new MyTTSObject(sourceLang, sourceWord));
			
			//
			myPlayMp3.playOperationV.add((Runnable)() -> {
				// Marks the item as displayed after the answer is spoken, and shows the example at
				// once when examples are not repeated.
				try {
					addToDisplayed();
					//
					if (!isExamplesRepeat && !MyUtil.isEmpty(curItem.text_source)) {
						displayEnExample();
					}
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
			});
			//------------------------------------------------------------
			if (isExamplesRepeat) {
				//HU1ENHU2
				if (!MyUtil.isEmpty(sourceText)) {
					// The example steps follow the answer here, after a 2-second pause, unlike
					// mode 1 where they come before it.
					myPlayMp3.playOperationV.add("WAIT:2000");
					myPlayMp3.playOperationV.add((Runnable)() -> {
						try {
							displayEnExample();
							displayHuExample();
						} catch (Throwable t) {
							MyUtil.msgError(t);
						}
					});
					myPlayMp3.playOperationV.add(
							new MyTTSObject(sourceLang, MyUtil.replaceAll(exampleText, "...", "")));
				}
				//HU1ENHU2HU2
				//HU
				if (!MyUtil.isEmpty(sourceText)) {
					// As in mode 1, only examples under 100 characters are spoken twice more, with
					// the English example shown again before each one.
					int rptExample;
					if (exampleText.length() < 100) {
						rptExample = 2;
					} else {
						rptExample = 0;
					}
					for (int i=0; i<rptExample; i++) {
						// Each repeat is two queue entries, a display step and an utterance, so a
						// short example adds four entries.
						myPlayMp3.playOperationV.add((Runnable)() -> {
							try {
								displayEnExample();
							} catch (Throwable t) {
								MyUtil.msgError(t);
							}
						});
						myPlayMp3.playOperationV.add(new MyTTSObject(sourceLang, MyUtil.replaceAll(exampleText, "...", "")));
					}
				}
			}
			//
			//------------------------------------------------------------
			//repeat
			for (int i=1; i<=wordsRepeat-1; i++) {
				//HU1ENHU2HU2
				myPlayMp3.playOperationV.add("WAIT:1000");
				// The extra rounds speak destination then source, the same order as the main pass
				// of this mode.
				myPlayMp3.playOperationV.add(new MyTTSObject(destLang, destWord));
				myPlayMp3.playOperationV.add("WAIT:2000");
				myPlayMp3.playOperationV.add(new MyTTSObject(sourceLang, sourceWord));
			}
		}
		//------------------------------------------------------------
	}
	/**
	 * Called by playNextPlus when the queue runs dry; chooses the next item, fills the queue for
	 * it and asks the player to continue.
	 */
	public void loadNext() throws Throwable {
		// The index of the current item is read before any mode switch, because sequential order
		// steps on from it.
		MyVector curItems = curCategory.getMyLanguageLearningItemV();
		int pos = curCategory.getLanguageLearningItemIndex(curItem);
		//------------------------------------------------------------
		if (withRepeat5) {
			// The list empties as repeat rounds remove items, and the known button also removes
			// items from it.
			if (isInRepeatMode && repeatPlayItemIndexV.size() == 0) {
				isInRepeatMode = false;
			}
			// For example, after items 0 to 4 are played in order, the list holds five items and
			// the next call starts a repeat round.
			if (!isInRepeatMode && repeatPlayItemIndexV.size() >= 5) {
				isInRepeatMode = true;
			}
		}
		//------------------------------------------------------------
		if (withRepeat5 && isInRepeatMode) {
			// Takes the first waiting item; in random order, if that item is the one just played,
			// the second is taken instead so the same word is not heard twice in a row.
			for (int i=0; i<2; i++) {
				MyLanguageLearningItem nextItem = (MyLanguageLearningItem) repeatPlayItemIndexV.get(i);
				// In sequential order the first item is always used.
				if (listeningOrder == 2 && i == 0 && nextItem == curItem) {
					continue;
				}
				//
				fillWithItem(curCategory, nextItem);
				// The screen is kept on while the drill runs; it is released only when a
				// sequential pass reaches the end.
				SpecUtil.addFlagKeepScreenOn();
				//
				repeatPlayItemIndexV.removeObject(nextItem);
				//
				myPlayMp3.playNext();
				// Only one item is handled per call; the removal means each item in the list is
				// repeated once.
				return;
			}
		} else {
			//------------------------------------------------------------
			if (listeningOrder == 1) {//1:sequential  
				// With the index of the current item, this gives the next one; for 20 items, index
				// 19 becomes 20, which is past the end and restarts the drill.
				pos++;
				// At the end of the list the keep-screen-on flag is cleared and the category is
				// reloaded and restarted.
				if (pos == -1 || pos > (curItems.size()-1)) {
					SpecUtil.clearFlagKeepScreenOn();
					//
					//
					rePlay();
					return;
				}
				//
				MyLanguageLearningItem nextItem = (MyLanguageLearningItem)curCategory.getMyLanguageLearningItem(pos);
				//
				fillWithItem(curCategory, nextItem);
				//
				repeatPlayItemIndexV.addUnique(nextItem);
				//
				SpecUtil.addFlagKeepScreenOn();
				//
				myPlayMp3.playNext();
				return;
			} else if (listeningOrder == 2) {//2:random  
				// Math.random is in [0, 1), so for 20 items the cast gives an index from 0 to 19;
				// a repeated pick of the same word is possible.
				pos = (int)(Math.random() * (double)(curItems.size()));
				if (pos == -1 || pos > (curItems.size()-1)) {
					SpecUtil.clearFlagKeepScreenOn();
					//
					//
					rePlay();
					return;
				}
				//
				MyLanguageLearningItem nextItem = 
						(MyLanguageLearningItem)curCategory.getMyLanguageLearningItem(pos);
				//
				fillWithItem(curCategory, nextItem);
				//
				repeatPlayItemIndexV.addUnique(nextItem);
				//
				SpecUtil.addFlagKeepScreenOn();
				//
				myPlayMp3.playNext();
				return;
			}
		}
	}
	/**
	 * Loads the items of curCategory again using the two display flags, then starts playback from
	 * an empty repeat list; curCategory must already be set.
	 */
	public void initAndStart() throws Throwable {
		//
		curCategory.resetMyLanguageLearningItemV();
		// Which items are included depends on displayUnknown and displayKnown, so words marked
		// known drop out when only unknown ones are shown.
		curCategory.fillItems(displayUnknown, displayKnown);
		//
		MyVector curItems = curCategory.getMyLanguageLearningItemV();
		// With no items left, a toast is shown and playback is not started.
		if (curItems.size() == 0) {
			MyUtil.myToast(MyUtil.translate("No more word to study"));
			return;
		}
		//
		repeatPlayItemIndexV = new MyVector();
		// The player's next step reaches playNextPlus, which calls loadNext when the queue is
		// empty.
		myPlayMp3.startAndPlayNext();
	}
	/**
	 * Reached at the end of a sequential pass: a toast, then a full reload, so words marked known
	 * in the meantime can drop out.
	 */
	public void rePlay() throws Throwable {
		MyUtil.myToast(MyUtil.translate("Restart") + " ....");
		initAndStart();
	}
	/**
	 * Like the other display helpers, this checks for an item at call time, but the posted task
	 * reads curItem again when it runs.
	 */
	public void displayEnWord() throws Throwable {
		if (curItem == null) {
			return;
		}
		// Renders the source word as HTML into its view and reveals it.
		MyUtil.post(() -> {
			try {
				enWordTextView.setText(
						MyDocument.fromHtml(curItem.word_source, enWordTextView), 
						BufferType.SPANNABLE);
				enWordTextView.setVisibility(View.VISIBLE);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
	}
	/**
	 * Shows the example text with the word stem in bold, plus a Bible reference when the item has
	 * a verse.
	 */
	public void displayEnExample() throws Throwable {
		if (curItem == null) {
			return;
		}
		MyUtil.post(() -> {
			try {
				// text_source may already hold the shortened form written by fillCurPlayList, so
				// the shortened sentence is what is shown.
				String exampleText = curItem.text_source;
				String sourceText = curItem.word_source;
				//highlight
				if ("en".equals(curCategory.lang_source)) {
				// Repeats the stem rules of fillCurPlayList (first comma-separated form, no
				// leading to/a/an, no final e then y) so that the bold part matches the searched
				// stem.
				if (sourceText.indexOf(",") != -1) {
					sourceText = sourceText.substring(0,sourceText.indexOf(","));//1st 'word' only !!!
				}
				//'to ' '(an) ' remove 'to' 'a', 'an'
				if (sourceText.toLowerCase().startsWith("to ")) {
					sourceText = sourceText.substring(sourceText.indexOf(" ")+1);
				}
				if (sourceText.toLowerCase().startsWith("a ")) {
					sourceText = sourceText.substring(sourceText.indexOf(" ")+1);
				}
				if (sourceText.toLowerCase().startsWith("an ")) {
					sourceText = sourceText.substring(sourceText.indexOf(" ")+1);
				}
				//'e
				if (sourceText.toLowerCase().endsWith("e")) {
					sourceText = sourceText.substring(0,sourceText.length()-1);
				}
				//'y
				if (sourceText.toLowerCase().endsWith("y")) {
					sourceText = sourceText.substring(0,sourceText.length()-1);
				}
					// Each occurrence of the stem is wrapped in bold tags; this runs only for an
					// English source, so other languages show the example without bold.
					exampleText = MyUtil.replaceAll(exampleText, sourceText, "<b>" + sourceText + "</b>");
				}
				//
				if (curItem.verse != 0) {
					// The reference is added in small italics, as the book, chapter and verse name
					// followed by "/" and the bible type.
					exampleText = exampleText + "<br><small><i>(" + 
							MyBookUtil.getBookVerseName(curItem.book, curItem.chapter, curItem.verse) + "/" + curItem.bible_type + ")</i></small>";
				}
				//
				enExampleTextView.setText(
						MyDocument.fromHtml(exampleText, enExampleTextView), 
						BufferType.SPANNABLE);
				enExampleTextView.setVisibility(View.VISIBLE);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
	}
	/**
	 * Shows the destination-language example; it is only queued together with the source example
	 * in the example steps.
	 */
	public void displayHuExample() throws Throwable {
		if (curItem == null) {
			return;
		}
		MyUtil.post(() -> {
			try {
				huExampleTextView.setText(
						MyDocument.fromHtml(curItem.text_dest, huExampleTextView), 
						BufferType.SPANNABLE);
				huExampleTextView.setVisibility(View.VISIBLE);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
	}
	/**
	 * Placeholder for the destination word during the pause in mode 1.
	 */
	public void displayHuWordQuestionMark() throws Throwable {
		if (curItem == null) {
			return;
		}
		MyUtil.post(() -> {
			try {
				huWordTextView.setText(" ? ");
				huWordTextView.setVisibility(View.VISIBLE);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
	}
	/**
	 * Placeholder for the source word during the pause in mode 2.
	 */
	public void displayEnWordQuestionMark() throws Throwable {
		if (curItem == null) {
			return;
		}
		MyUtil.post(() -> {
			try {
				enWordTextView.setText(" ? ");
				enWordTextView.setVisibility(View.VISIBLE);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
	}
	/**
	 * Reveals the destination word; it is queued before the destination word is spoken.
	 */
	public void displayHuWord() throws Throwable {
		if (curItem == null) {
			return;
		}
		MyUtil.post(() -> {
			try {
				huWordTextView.setText(
						MyDocument.fromHtml(
								curItem.word_dest, 
								huWordTextView), 
						BufferType.SPANNABLE);
				huWordTextView.setVisibility(View.VISIBLE);
			} catch (Throwable t) {
				MyUtil.msgError(t);
			}
		});
	}
	/**
	 * Records that the item was shown in the database; queued after the answer in both modes.
	 */
	public void addToDisplayed() throws Throwable {
		if (curItem == null) {
			return;
		}
		//
		AppUtil.getSysDataDb().addToLanguageLearningDisplayed(curItem.id);
	}
	//------------------------------------------------------------
	//------------------------------------------------------------
	public void initLanguageLearningToolbar() throws Throwable {
		// Visibility is applied before and after the buttons are registered, so both the buttons
		// already present and those just registered get their stored setting.
		toolbarVisibility();
		//
		//------------------------------------------------------------
		MyToolbarUtil.addButtonVisibleMinProperty(
				ICON_PREFIX, skipButton);
		//------------------------------------------------------------
		MyToolbarUtil.addButtonVisibleMinProperty(
				ICON_PREFIX, startStopPlayButton);
		//------------------------------------------------------------
		MyToolbarUtil.addButtonVisibleMinProperty(
				ICON_PREFIX, 
				toolbarManager.getToolBarButtonByActionCommand(
						"TOOLBAR_TOOLS"));
		// Buttons are looked up by action command on the toolbar manager; whatever the lookup
		// returns is passed on to addButtonVisibleMinProperty unchanged.
		MyToolbarUtil.addButtonVisibleMinProperty(
				ICON_PREFIX, 
				toolbarManager.getToolBarButtonByActionCommand(
						"TOOLBAR_PANELS"));
		//iconVisibility
		MyToolbarUtil.addButtonVisibleMinProperty(
				ICON_PREFIX, 
				toolbarManager.getToolBarButtonByActionCommand(
						"TOOLBAR_ICON_VISIBILITY"));
		//------------------------------------------------------------
		//after all button added
		toolbarVisibility();		
	}
	/**
	 * Shows or hides each toolbar button from its stored property under ICON_PREFIX.
	 */
	public void toolbarVisibility() throws Throwable {
		//------------------------------------------------------------
		MyVector toolBarButtonV = new MyVector();
		// Only MyToolBarButton children are handled; other views in the toolbar layout are
		// skipped.
		for (int i=0; i<toolbarManager.toolbarLayout.getChildCount(); i++) {
			View childView = toolbarManager.toolbarLayout.getChildAt(i);
			if (!(childView instanceof MyToolBarButton)) {
				continue;
			}
			if (toolBarButtonV.contains(childView)) {
				continue;
			}
			//
			MyToolBarButton toolbarButton = (MyToolBarButton) childView;
			MyToolbarUtil.setButtonVisibleFromProperty(
					ICON_PREFIX, toolbarButton);
		}
		//------------------------------------------------------------
	}
	//------------------------------------------------------------
	//------------------------------------------------------------
	public void changeOrientation(boolean isPortrait) throws Throwable {
		// Toolbar placement follows MyToolBarManager.isToolbarPortrait; the layout params are set
		// only when mainLayout0 actually changes orientation, so repeated calls are cheap.
		boolean isToolbarPortrait1 = MyToolBarManager.isToolbarPortrait();
		toolbarManager.changeOrientation(isToolbarPortrait1, false);
		// A horizontal toolbar sits full width under the content; a vertical one sits full height
		// on the right.
		if (!isToolbarPortrait1) {
			if (mainLayout0.getOrientation() != LinearLayout.VERTICAL) {
				mainLayout0.setOrientation(LinearLayout.VERTICAL);
				//
				LinearLayout.LayoutParams mainLayout0Lp = null;
				mainLayout0Lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mainLayout0Lp.weight = 0;
				mainLayout0Lp.gravity = Gravity.BOTTOM;
				toolbarManager.setLayoutParams(mainLayout0Lp);
			}
		} else {
			if (mainLayout0.getOrientation() != LinearLayout.HORIZONTAL) {
				mainLayout0.setOrientation(LinearLayout.HORIZONTAL);
				//
				LinearLayout.LayoutParams mainLayout0Lp = null;
				mainLayout0Lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				mainLayout0Lp.weight = 0;
				mainLayout0Lp.gravity = Gravity.RIGHT;
				toolbarManager.setLayoutParams(mainLayout0Lp);
			}
		}
	}
	/**
	 * Reapplies the program background colour and lets the toolbar and title redraw their own
	 * colours.
	 */
	public void changeNightMode() throws Throwable {
		//------------------------------------------------------------
		int programBgColor = FontProperty.getProgramBackground();
		mainLayout.setBackgroundColor(programBgColor);
		//------------------------------------------------------------
		toolbarManager.changeNightMode();
		titleLayout.changeNightMode();
		//------------------------------------------------------------
	}
	//------------------------------------------------------------
	public void toolbarMenuChooser() throws Throwable {
		AppUIUtil.toggleSlidingMenu();
	}
	//------------------------------------------------------------
	public void operation_iconVisibilityButton() throws Throwable {
		// Holds the one button that opens this chooser; it is passed to both dialogs, which take
		// it as the list of buttons to treat apart from the rest.
		MyVector manageAtTheTopIconsButMe = new MyVector();
		manageAtTheTopIconsButMe.add(iconVisibilityButton);
		//------------------------------------------------------------
		MyToolBarButton customizeToolbarIcon = 
				new MyToolBarButton(
						parentActivity,
						MyUtil.translate(R.string.Customize_toolbar));
		customizeToolbarIcon.setImageDrawable(SpecUtil.getOtherIcon());
		// Opens the dialog that edits which toolbar icons are visible, stored under ICON_PREFIX.
		customizeToolbarIcon.setOnClickListener(v -> {
				try {
					//
					MyIconVisibilityEditDialog dlg = 
							new MyIconVisibilityEditDialog(
									parentActivity,
									toolbarManager, 
									ICON_PREFIX,
									manageAtTheTopIconsButMe);
					dlg.show();
					//
				} catch (Throwable t) {
					MyUtil.msgError(t);
				}
		});
		//------------------------------------------------------------
		MyVector toolBarButtonV =
				MyToolbarMenuChooserDialog.getAllToolBarButtons(
						toolbarManager,  
						manageAtTheTopIconsButMe,  
						false,  
						false);
		//
		toolBarButtonV.insertElementAt(customizeToolbarIcon, 0);
		//------------------------------------------------------------
		MyToolbarMenuChooserDialog myToolbarMenuChooserDialog = 
				new MyToolbarMenuChooserDialog(
						parentActivity, 
						MyUtil.translate(R.string.Select),
						toolBarButtonV);
		// The chooser lists the customize entry first and then the buttons returned by
		// getAllToolBarButtons.
		myToolbarMenuChooserDialog.show();
		//------------------------------------------------------------
	}
	//------------------------------------------------------------
	//------------------------------------------------------------
	@Override
	public void playNextPlus() throws Throwable {
		//------------------------------------------------------------
		if (myPlayMp3.playOperationV.size() > 0) {
			// Takes the head of the queue and removes it before acting on it, so each step runs
			// once even if it throws.
			Object o = myPlayMp3.playOperationV.get(0);
			myPlayMp3.playOperationV.removeAt(0);
			// A Runnable only changes the display, so the next entry is started at once.
			if (o instanceof Runnable) {
				((Runnable)o).run();
				// Each Runnable in the queue is followed at once by the next step, with no pause
				// between them.
				myPlayMp3.playNext();
			} else if (o instanceof MyTTSObject) {
				// An utterance: when speakTTS returns false, nothing is being spoken, so the queue
				// moves on here; when it returns true, it is not advanced here.
				MyTTSObject ttsObject = (MyTTSObject) o;
				//remove the bracket characters before speaking
				String speakText = ttsObject.text;
				// Square brackets are removed so that they are not read aloud.
				speakText = MyUtil.replaceAll(speakText, "[", "");
				speakText = MyUtil.replaceAll(speakText, "]", "");
				if (!myPlayMp3.speakTTS(ttsObject.lang, speakText, false)) {
					myPlayMp3.playNext();
				}
			} else if (o instanceof String) {
				String operation = (String)o;
				// "WAIT:n" waits n - 500 milliseconds on a separate thread before going on;
				// "WAIT:1000" gives 500 ms and "WAIT:5000" gives 4500 ms.
				if (operation.startsWith("WAIT:")) {
					// The number starts after "WAIT" plus one character, the colon.
					int sleepPeriod = 
							MyUtil.stringToInt(operation.substring(("WAIT").length()+1)) - 500;
					// Stored on the player so that the wait thread can be reached from there; the
					// thread is started right after.
					myPlayMp3.waitAndPlayNextThread = 
							myPlayMp3. new WaitAndPlayNextThread(sleepPeriod);
					myPlayMp3.waitAndPlayNextThread.start();
				} else if (operation.equals("STOP")) {
					//do nothing
				}
			} else {
				// An entry of any other type is skipped.
				myPlayMp3.playNext();
			}
		} else {
			// An empty queue means the current item has finished.
			loadNext();
		}
		//------------------------------------------------------------
	}
	/**
	 * Called by the player when playback starts; shows the pause image on the play/stop button.
	 */
	@Override
	public void startPlayPlus() {
		startStopPlayButton.setImageDrawable(SpecUtil.getReadingPauseIcon());
	}
	/**
	 * Stop and pause both bring back the play image.
	 */
	@Override
	public void stopPlayPlus() {
		startStopPlayButton.setImageDrawable(SpecUtil.getReadingIcon());
	}
	@Override
	public void pausePlayPlus(){
		startStopPlayButton.setImageDrawable(SpecUtil.getReadingIcon());
	}
	//dummy	
	@Override
	public void readingSeekBarProgressChanged(int progress) {
	}
	/**
	 * The panel shows no reading progress, so these player callbacks are left empty.
	 */
	@Override
	public void readingSeekBarProgressInitMax() {
	}
	@Override
	public void readingSeekBarEllapsedTimeUpdate() {
	}
	//------------------------------------------------------------
}
