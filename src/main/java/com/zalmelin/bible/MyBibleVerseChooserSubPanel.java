/*
 * Lets the user pick a book, then a chapter, then a verse from tappable colored grids inside a
 * stack sub-panel, and hands the result to a static listener. The chosen position and the active
 * translation codes are static fields, so every instance reads and writes one shared state. The
 * constructor builds the book grid first; each tap on a cell stores the value and replaces the
 * grid in the scroll view with the next level. A verse tap, or a long tap at any level, ends in
 * chooseVerse, which passes the position to the listener and closes the panel. Translation changes
 * come back through onMyBibleTranslationParallelChooserListener, which rewrites the static codes
 * and rebuilds the grid for the current level.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDbFile;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyTitleLayout;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyReturnString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBibleVerseChooserSubPanel implements MyStackSubPanelInterface, MyBibleTranslationParallelChooserListener {

	/**
	 * Bold serif typeface shared by every header strip and cell in the book, chapter and verse
	 * grids.
	 */
	public static Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);

	/**
	 * Receives the final choice from the lambda in chooseVerse, which calls it directly, so it
	 * must be assigned before any selection can complete.
	 */
	public static MyBibleVerseChooserListener listener;

	/**
	 * When false, the translation label in the title bar is disabled and translationChooser
	 * returns without opening the dialog.
	 */
	public static boolean enableTranslationChooser = true;

	/**
	 * Active translation set: a parallel type plus up to four translation codes. Within this class
	 * they are written only in onMyBibleTranslationParallelChooserListener, and they are read by
	 * getBible* and fillDatabaseText.
	 */
	public static int parallelType;
	public static String bibleType;
	public static String bibleType2;
	public static String bibleType3;
	public static String bibleType4;

	/**
	 * Current selection shared by all instances; a value of 0 or less means not chosen yet. The
	 * title shows " ? " for such values, and chooseVerse turns them into 1 before delivering.
	 */
	public static int book;
	public static int chapter;
	public static int verse;

	private AppCompatActivity parentActivity;

	/**
	 * Palette key read from the VERSE_CHOOSER_COLOR_TYPE property (default "BLUE2"). It selects
	 * the header, background and foreground colors, and a trailing "2" or "_BG" changes how levels
	 * map to colors.
	 */
	public String colorType;

	/**
	 * Decides what a tap on a cell does and which title segment is highlighted. It must be set
	 * before fillTextViews runs, because that method calls equals on it.
	 */
	private String chooseType;  // BOOK, CHAPTER, VERSE

	/**
	 * Run just before the stack panel's goBack, both when the close button is pressed and when
	 * chooseVerse finishes a selection.
	 */
	private Runnable closeRunnable;

	public MyTitleLayout titleLayout;
	private LinearLayout mainLayout;

	private MyStackMainPanel myStackMainPanel;

	/**
	 * Holds exactly one grid at a time; every level switch removes all its children before adding
	 * the newly built table.
	 */
	ScrollView textScrollView;

	/**
	 * Any Throwable in the body is reported with msgError and not rethrown, so a failure before
	 * mainLayout is created leaves getStackSubPanelContentLayout returning null. The host activity
	 * comes from the stack panel when one is given, otherwise from MyUtil.getCurActivity.
	 */
	public MyBibleVerseChooserSubPanel(Context context, MyStackMainPanel myStackMainPanel, Runnable closeRunnable) throws Throwable {

		this.myStackMainPanel = myStackMainPanel;

		if (myStackMainPanel != null) {
			parentActivity = myStackMainPanel.getActivity();
		} else {
			parentActivity = MyUtil.getCurActivity();
		}

		this.closeRunnable = closeRunnable;

		try {

			String versionColorType = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_COLOR_TYPE", "BLUE2");
			colorType = versionColorType;

			// ha nem adta meg az open-nel, akkor az utoljara bongeszettet mutatja
			if (book <= 0)
				book = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.book;
			if (chapter <= 0)
				chapter = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.chapter;
			if (verse <= 0)
				verse = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.verse;

			// Set before fillTextViews at the end of the constructor; the book grid is always the
			// first level shown.
			chooseType = "BOOK";

			// Built from the static bibleType; when getBible() returns null, the table has no rows
			// and the scroll view starts empty.
			TableLayout bookTableLayout = getBookTableLayout();

			textScrollView = new ScrollView(parentActivity);
			textScrollView.addView(bookTableLayout);

			titleLayout = new MyTitleLayout(parentActivity, true);
			titleLayout.titleLogoButton.setVisibility(View.GONE);

			// A short tap opens the translation dialog; a long tap (next listener) switches back
			// to the previously used translation set, or opens the dialog when there is none.
			titleLayout.titleDatabaseTextView.setOnClickListener(v -> {
				try {
					translationChooser();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});
			titleLayout.titleDatabaseTextView.setOnLongClickListener(v -> {
				try {
					operation_BIBLE_CHANGE();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
				return true;
			});

			// Only the short tap depends on this flag's method guard as well; the long tap still
			// reaches operation_BIBLE_CHANGE on a disabled view only if the view delivers it.
			titleLayout.titleDatabaseTextView.setEnabled(enableTranslationChooser);

			// On screens below the 7-inch class the translation label is capped at 4 ems wide.
			if (SpecUtil.isMin7Inch() == false)
				titleLayout.titleDatabaseTextView.setMaxEms(4);


			// The book, chapter and verse segments of the title jump straight to that level's grid
			// without changing the stored selection.
			titleLayout.titleBookTextView.setOnClickListener(v -> {
				try {
					selectBook();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});

			titleLayout.titleChapterTextView.setVisibility(View.VISIBLE);

			titleLayout.titleChapterTextView.setOnClickListener(v -> {
				try {
					selectChapter();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});

			titleLayout.titleVerseTextView.setVisibility(View.VISIBLE);

			titleLayout.titleVerseTextView.setOnClickListener(v -> {
				try {
					selectVerse();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});

			// The stack button opens a menu offering the previous translation set and the verse
			// chooser settings.
			titleLayout.setTitleStackImageDrawable(SpecUtil.getOtherIcon());
			titleLayout.titleStackButton.setVisibility(View.VISIBLE);
			titleLayout.titleStackButton.setOnClickListener(v -> operation_OTHER_MENU());

			titleLayout.titlePreviousButton.setMyTooltipText(MyUtil.translate(R.string.Close));
			titleLayout.setTitlePreviousImageDrawable(SpecUtil.getCancelIcon());
			// Closing this way runs closeRunnable and goBack but never calls the listener, so no
			// selection is delivered.
			titleLayout.titlePreviousButton.setOnClickListener(v -> {
				try {
					if (closeRunnable != null)
						closeRunnable.run();
					if (getStackMainPanel() != null)
						getStackMainPanel().goBack();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});

			// Needs titleLayout and chooseType to exist already, which is why it runs only after
			// both are set up.
			fillTextViews();

			mainLayout = new LinearLayout(parentActivity);
			mainLayout.setOrientation(LinearLayout.VERTICAL);

			mainLayout.setBackgroundColor(FontProperty.getProgramBackground());

			// Title row keeps its natural height with weight 0; the scroll view below gets weight
			// 1 and fills the remaining height.
			LinearLayout.LayoutParams linearParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearParams0.weight = 0.0f;
			linearParams0.gravity = Gravity.TOP;
			linearParams0.topMargin = 0;
			linearParams0.bottomMargin = 0;

			mainLayout.addView(titleLayout, linearParams0);

			LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			linearParams1.weight = 1.0f;
			linearParams1.leftMargin = 2;
			linearParams1.rightMargin = 2;

			mainLayout.addView(textScrollView, linearParams1);

		} catch (Throwable e) {
			// The inner try swallows a failure of the error report itself so the constructor still
			// returns.
			try {
				MyUtil.msgError(e);
			} catch (Throwable e1) {
			}
		}

	}

	@Override
	public String getStackSubPanelTitle() throws Throwable {
		return "";
	}

	@Override
	public void fillStackSubPanelTitleLayout() throws Throwable {

	}

	/**
	 * Returns the layout made in the constructor: the title bar on top and the grid scroll view
	 * below.
	 */
	@Override
	public LinearLayout getStackSubPanelContentLayout() throws Throwable {
		return mainLayout;
	}

	@Override
	public MyStackMainPanel getStackMainPanel() {
		return myStackMainPanel;
	}

	/**
	 * True because this panel builds its own title bar and places it inside mainLayout.
	 */
	@Override
	public boolean isCustomStackSubPanelTitleLayout() {
		return true;
	}

	@Override
	public void refreshSubPanel() throws Throwable {

	}

	@Override
	public void changeOrientation(boolean isLandscape) throws Throwable {

	}

	/**
	 * Only the outer background is repainted; cell colors come from the palette, not night mode,
	 * and stay until a grid is rebuilt.
	 */
	@Override
	public void changeNightMode() throws Throwable {
		mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
	}

	@Override
	public boolean handleKeyDown(int keyCode) throws Throwable {
		return false;
	}

	@Override
	public boolean handleKeyUp(int keyCode) throws Throwable {
		return false;
	}

	@Override
	public boolean canCloseSubPanel() throws Throwable {
		return true;
	}

	@Override
	public void activateSubPanel() throws Throwable {

	}

	@Override
	public void deactivateSubPanel() throws Throwable {

	}

	@Override
	public void closeSubPanel() throws Throwable {

	}

	/**
	 * Missing parts are set to 1 first; for example a long tap on the already selected book while
	 * chapter is 0 delivers chapter 1, verse 1. The panel is then closed right after the delivery
	 * lambda is handed to MyUtil.post.
	 */
	public void chooseVerse() {

		if (book <= 0)
			book = 1;
		if (chapter <= 0)
			chapter = 1;
		if (verse <= 0)
			verse = 1;

		// The lambda reads the static fields when it executes, not when it is created, and calls
		// windowClosing only after the listener returns.
		MyUtil.post(()-> {
			try {
				listener.onMyBibleVerseChooserListener(parallelType, bibleType, bibleType2, bibleType3, bibleType4, book, chapter, verse);
				AppUIUtil.windowClosing(false, null);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});

		try {
			if (closeRunnable != null)
				closeRunnable.run();
			if (getStackMainPanel() != null)
				getStackMainPanel().goBack();
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}

	/**
	 * Color of the header strips. X and X2 share one color, each _BG type has its own, and
	 * anything else, including null, GRAY and GRAY2, gets #736E68.
	 */
	public int getMySessionColor() {

		if ("YELLOW".equals(colorType) || "YELLOW2".equals(colorType)) {
			return MyColor.getColor("#d2b92c");
		}
		if ("BLUE".equals(colorType) || "BLUE2".equals(colorType)) {
			return MyColor.getColor("#587eb1");
		}
		if ("ORANGE".equals(colorType) || "ORANGE2".equals(colorType)) {
			return MyColor.getColor("#B3864F");
		}
		if ("RED".equals(colorType) || "RED2".equals(colorType)) {
			return MyColor.getColor("#A65E55");
		}
		if ("GREEN".equals(colorType) || "GREEN2".equals(colorType)) {
			return MyColor.getColor("#6A8078");
		}

		if ("YELLOW_BG".equals(colorType)) {
			return MyColor.getColor("#c6b58b");
		}
		if ("BLUE_BG".equals(colorType)) {
			return MyColor.getColor("#739099");
		}
		if ("ORANGE_BG".equals(colorType)) {
			return MyColor.getColor("#8A3500");
		}
		if ("RED_BG".equals(colorType)) {
			return MyColor.getColor("#9C7272");
		}
		if ("GREEN_BG".equals(colorType)) {
			return MyColor.getColor("#4F706C");
		}
		if ("GRAY_BG".equals(colorType)) {
			return MyColor.getColor("#403B35");
		}

		return MyColor.getColor("#736E68");
	}

	/**
	 * Levels 1 to 5 color the book groups and level 6 marks the current item. Types ending in "2"
	 * rotate the middle levels; for example BLUE2 level 2 is read as level 4 and returns #B1CBFB.
	 * Light palettes and the default ramp return 0 for a level outside 1 to 6.
	 */
	public int getMyBackgroundColor(int level) {

		if (colorType != null && colorType.endsWith("2")) {
			// az X2 esetében a 2. helyén a 3. mélysége
			if (level == 2)
				level = 4;
			else if (level == 3)
				level = 2;
			else if (level == 4)
				level = 3;
		}

		if ("YELLOW".equals(colorType) || "YELLOW2".equals(colorType)) {
			if (level == 1) return MyColor.getColor("#FBF9EE");
			if (level == 2) return MyColor.getColor("#F7F3DE");
			if (level == 3) return MyColor.getColor("#F3EECD");
			if (level == 4) return MyColor.getColor("#EFE8BD");
			if (level == 5) return MyColor.getColor("#ECE2AC");
			if (level == 6) return MyColor.getColor("#E4D78B");
		} else if ("BLUE".equals(colorType) || "BLUE2".equals(colorType)) {
			if (level == 1) return MyColor.getColor("#ECF2FE");
			if (level == 2) return MyColor.getColor("#D8E5FD");
			if (level == 3) return MyColor.getColor("#C5D8FC");
			if (level == 4) return MyColor.getColor("#B1CBFB");
			if (level == 5) return MyColor.getColor("#9EBEFA");
			if (level == 6) return MyColor.getColor("#6F9FF8");
		} else if ("ORANGE".equals(colorType) || "ORANGE2".equals(colorType)) {
			if (level == 1) return MyColor.getColor("#FFF6EB");
			if (level == 2) return MyColor.getColor("#FFEDD6");
			if (level == 3) return MyColor.getColor("#FFE3C2");
			if (level == 4) return MyColor.getColor("#FFDAAD");
			if (level == 5) return MyColor.getColor("#FFD199");
			if (level == 6) return MyColor.getColor("#FFBF70");
		} else if ("RED".equals(colorType) || "RED2".equals(colorType)) {
			if (level == 1) return MyColor.getColor("#FDEEEC");
			if (level == 2) return MyColor.getColor("#FCDEDA");
			if (level == 3) return MyColor.getColor("#FACDC7");
			if (level == 4) return MyColor.getColor("#F8BCB4");
			if (level == 5) return MyColor.getColor("#F6ACA2");
			if (level == 6) return MyColor.getColor("#F38A7C");
		} else if ("GREEN".equals(colorType) || "GREEN2".equals(colorType)) {
			if (level == 1) return MyColor.getColor("#F2F7F6");
			if (level == 2) return MyColor.getColor("#E6F0EC");
			if (level == 3) return MyColor.getColor("#D9E8E3");
			if (level == 4) return MyColor.getColor("#CCE0D9");
			if (level == 5) return MyColor.getColor("#BFD9D0");
			if (level == 6) return MyColor.getColor("#A9CBBF");
		} else if ("YELLOW_BG".equals(colorType)) {
			if (level == 6) return MyColor.brighter(MyColor.getColor("#db9d00"));
			return MyColor.getColor("#db9d00");
		} else if ("BLUE_BG".equals(colorType)) {
			if (level == 6) return MyColor.brighter(MyColor.getColor("#145f75"));
			return MyColor.getColor("#145f75");
		} else if ("ORANGE_BG".equals(colorType)) {
			if (level == 6) return MyColor.brighter(MyColor.getColor("#d55300"));
			return MyColor.getColor("#d55300");
		} else if ("RED_BG".equals(colorType)) {
			if (level == 6) return MyColor.brighter(MyColor.getColor("#780c0e"));
			return MyColor.getColor("#780c0e");
		} else if ("GREEN_BG".equals(colorType)) {
			if (level == 6) return MyColor.brighter(MyColor.getColor("#00574c"));
			return MyColor.getColor("#00574c");
		} else if ("GRAY_BG".equals(colorType)) {
			if (level == 6) return MyColor.brighter(MyColor.getColor("#343c3f"));
			return MyColor.getColor("#343c3f");
		}

		// Default ramp for a null or unlisted colorType, including GRAY and "GRAY2", which also
		// gets the level rotation above since it ends in "2".
		if (level == 1) return MyColor.getColor("#F4F5F6");
		if (level == 2) return MyColor.getColor("#E8EBED");
		if (level == 3) return MyColor.getColor("#DDE1E4");
		if (level == 4) return MyColor.getColor("#D1D8DB");
		if (level == 5) return MyColor.getColor("#C6CED2");
		if (level == 6) return MyColor.getColor("#AFBAC0");

		return 0;
	}

	/**
	 * Light palettes, including GRAY and GRAY2, use rgb(50, 50, 50) for every level. _BG palettes
	 * use cream tones per level and white at level 6, and any other colorType falls back to
	 * rgb(50, 50, 50).
	 */
	public int getMyForegroundColor(int level) {

		if ("YELLOW".equals(colorType) || "YELLOW2".equals(colorType) ||
				"BLUE".equals(colorType) || "BLUE2".equals(colorType) ||
				"ORANGE".equals(colorType) || "ORANGE2".equals(colorType) ||
				"RED".equals(colorType) || "RED2".equals(colorType) ||
				"GREEN".equals(colorType) || "GREEN2".equals(colorType) ||
				"GRAY".equals(colorType) || "GRAY2".equals(colorType) ) {

			return Color.rgb(50, 50, 50);

		} else if ("YELLOW_BG".equals(colorType) ||
				"BLUE_BG".equals(colorType) ||
				"ORANGE_BG".equals(colorType) ||
				"RED_BG".equals(colorType) ||
				"GREEN_BG".equals(colorType) ||
				"GRAY_BG".equals(colorType)) {

			if (level == 1) {
				return MyColor.getColor("#FFEEC2");
			} else if (level == 2) {
				return MyColor.getColor("#FFF3D6");
			} else if (level == 3) {
				return MyColor.getColor("#FFF9EB");
			} else if (level == 4) {
				return MyColor.getColor("#FFE8AD");
			} else if (level == 5) {
				return MyColor.getColor("#FFE299");
			} else if (level == 6) {
				return Color.WHITE;
			}
		}

		return Color.rgb(50, 50, 50);
	}

	/**
	 * The pressed entry is added before the empty state set because StateListDrawable uses the
	 * first matching entry and the empty set matches every state; reversed, the pressed color
	 * would never show.
	 */
	public void setMyBackground(MyTextView textView, Integer colorCode) {
		StateListDrawable myStateListDrawable = new StateListDrawable();

		ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
		ShapeDrawable shapeDrawable2 = shapeDrawable;
		shapeDrawable2.getPaint().setColor(colorCode);


		// The pressed color is colorCode passed through MyColor.darkerOrBrighter with an amount of
		// 30.
		int color2 = MyColor.darkerOrBrighter(colorCode, 30);
		ColorDrawable colorDrawable2 = new ColorDrawable(color2);

		myStateListDrawable.addState(new int[] { android.R.attr.state_pressed }, colorDrawable2);

		myStateListDrawable.addState(new int[] {  }, shapeDrawable2);

		textView.setBackgroundDrawable(myStateListDrawable);
	}

	/**
	 * The four getters resolve the static translation codes through MyDbUtil each time they are
	 * called, so they always follow the latest codes.
	 */
	public MyBibleDb getBible() {
		return MyDbUtil.getBibleDb(bibleType);
	}

	public MyBibleDb getBible2() {
		return MyDbUtil.getBibleDb(bibleType2);
	}

	public MyBibleDb getBible3() {
		return MyDbUtil.getBibleDb(bibleType3);
	}

	public MyBibleDb getBible4() {
		return MyDbUtil.getBibleDb(bibleType4);
	}


	/**
	 * Builds a grid of all 66 books from the column, size, shadow, alphabetic and full-name
	 * settings. In canonical order, header strips start the Old Testament at book 1 and the New
	 * Testament at book 40. Cell colors follow the canonical book group even when sorted
	 * alphabetically, the current book gets level 6, and books the translation lacks are grayed.
	 */
	public TableLayout getBookTableLayout() throws Throwable {

		long startTime = System.currentTimeMillis();

		TableLayout texts = new TableLayout(parentActivity);
		texts.setStretchAllColumns(true);

		int colums = 0;

		// ha nem csak ressze van, hanem minden, azt jelezzuk
		MyBibleDb bible = getBible();
		if (bible == null)
			return texts;

		int bible1FirstBookID = bible.getFirstBook();
		int bible1LastBookID  = bible.getLastBook();
		// True only for a translation spanning books 1 to 66; for example one whose first book is
		// 40 and last is 66 takes the per-book check below, and its books 1 to 39 stay gray.
		boolean isAllOTNT = (bible1FirstBookID == 1 && bible1LastBookID == 66);

		TableRow tableRow = null;
		int columnIndex = 0;

		int mainTextSize = 16;

		int mainTextMarginBottom = SpecUtil.dpToPx(18);
		int mainTextMarginTop = SpecUtil.dpToPx(18);

		boolean portraitScreenOrientation = SpecUtil.isPortraitScreenOrientation();

		String settings_bookListFullName = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_FULL_NAMES", "N");

		String alphabeticaleVerseListMode = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_ALPHABETIC", "N");

		String settings_bookNameShadow = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_TEXT_SHADOW", "Y");

		float shadowIntensity = 0.5f;  // 50%
		if ("N".equals(settings_bookNameShadow)) {
			shadowIntensity = 0.0f;
		}

		String settings_bookColums = (portraitScreenOrientation ? AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_BOOK_COLUMN_PORTRAIT", "0")
				: AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_BOOK_COLUMN_LANDSCAPE", "0"));

		// A positive stored value wins. Otherwise full names give 1 column in portrait and 2 in
		// landscape, and short names give 5 in portrait or a split window, 10 on any screen of the
		// 4-inch class or larger, and 8 otherwise.
		colums = MyUtil.stringToInt(settings_bookColums);
		if (colums <= 0) {
			// default
			if ("Y".equals(settings_bookListFullName)) {
				if (portraitScreenOrientation)
					colums = 1;
				else
					colums = 2;
			} else {
				if (portraitScreenOrientation || !MyUtil.isEmpty(AppUtil.mainSplitWindowType))
					colums = 5;
				else {
					if (SpecUtil.isMin10Inch() || SpecUtil.isMin7Inch() || SpecUtil.isMin5Inch() || SpecUtil.isMin4Inch()) {
						colums = 10;
					} else {
						colums = 8;
					}
				}
			}
		}

		String sessionMainTextSize = (portraitScreenOrientation ? AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_BOOK_SIZE_PORTRAIT", "0")
				: AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_BOOK_SIZE_LANDSCAPE", "0"));

		// DEFAULT is turned into a preset by screen class and orientation; for example a landscape
		// screen of the 5-inch class gets "0", which keeps 16 dp text and 18 dp padding.
		if ("DEFAULT".equals(sessionMainTextSize)) {
			if (portraitScreenOrientation) {
				if (SpecUtil.isMin10Inch()) sessionMainTextSize = "+5";
				else if (SpecUtil.isMin7Inch()) sessionMainTextSize = "+2";
				else if (SpecUtil.isMin5Inch()) sessionMainTextSize = "-1";
				else if (SpecUtil.isMin4Inch()) sessionMainTextSize = "-2";
				else sessionMainTextSize = "-3";
			} else {
				if (SpecUtil.isMin10Inch()) sessionMainTextSize = "+5";
				else if (SpecUtil.isMin7Inch()) sessionMainTextSize = "+2";
				else if (SpecUtil.isMin5Inch()) sessionMainTextSize = "0";
				else if (SpecUtil.isMin4Inch()) sessionMainTextSize = "-1";
				else sessionMainTextSize = "-2";
			}
		}

		// Each preset sets the text size in dp and the extra top and bottom padding. "0" and any
		// unlisted value keep 16 dp and 18 dp, and "+1" only raises the padding to 20 dp.
		if ("-5".equals(sessionMainTextSize)) {
			mainTextSize = 11;
			mainTextMarginTop = SpecUtil.dpToPx(8);
			mainTextMarginBottom = SpecUtil.dpToPx(8);
		} else if ("-4".equals(sessionMainTextSize)) {
			mainTextSize = 12;
			mainTextMarginTop = SpecUtil.dpToPx(11);
			mainTextMarginBottom = SpecUtil.dpToPx(11);
		} else if ("-3".equals(sessionMainTextSize)) {
			mainTextSize = 13;
			mainTextMarginTop = SpecUtil.dpToPx(13);
			mainTextMarginBottom = SpecUtil.dpToPx(13);
		} else if ("-2".equals(sessionMainTextSize)) {
			mainTextSize = 14;
			mainTextMarginTop = SpecUtil.dpToPx(14);
			mainTextMarginBottom = SpecUtil.dpToPx(14);
		} else if ("-1".equals(sessionMainTextSize)) {
			mainTextSize = 15;
			mainTextMarginTop = SpecUtil.dpToPx(16);
			mainTextMarginBottom = SpecUtil.dpToPx(16);
		} else if ("0".equals(sessionMainTextSize)) {
			mainTextSize = 16;
		} else if ("+1".equals(sessionMainTextSize)) {
			mainTextSize = 16;
			mainTextMarginTop = SpecUtil.dpToPx(20);
			mainTextMarginBottom = SpecUtil.dpToPx(20);
		} else if ("+2".equals(sessionMainTextSize)) {
			mainTextSize = 17;
			mainTextMarginTop = SpecUtil.dpToPx(22);
			mainTextMarginBottom = SpecUtil.dpToPx(22);
		} else if ("+3".equals(sessionMainTextSize)) {
			mainTextSize = 17;
			mainTextMarginTop = SpecUtil.dpToPx(24);
			mainTextMarginBottom = SpecUtil.dpToPx(24);
		} else if ("+4".equals(sessionMainTextSize)) {
			mainTextSize = 18;
			mainTextMarginTop = SpecUtil.dpToPx(26);
			mainTextMarginBottom = SpecUtil.dpToPx(26);
		} else if ("+5".equals(sessionMainTextSize)) {
			mainTextSize = 20;
			mainTextMarginTop = SpecUtil.dpToPx(30);
			mainTextMarginBottom = SpecUtil.dpToPx(30);
		}

		// All six levels are read once per build; levels 1 to 5 color the book groups and level 6
		// the current book.
		int color1Background = getMyBackgroundColor(1);
		int color2Background = getMyBackgroundColor(2);
		int color3Background = getMyBackgroundColor(3);
		int color4Background = getMyBackgroundColor(4);
		int color5Background = getMyBackgroundColor(5);
		int color6Background = getMyBackgroundColor(6);

		int color1Foreground = getMyForegroundColor(1);
		int color2Foreground = getMyForegroundColor(2);
		int color3Foreground = getMyForegroundColor(3);
		int color4Foreground = getMyForegroundColor(4);
		int color5Foreground = getMyForegroundColor(5);
		int color6Foreground = getMyForegroundColor(6);

		MyVector elemVector = new MyVector();  // MyCodeString, tag1=BookID

		// When sorted alphabetically, groups would look scattered, so they are made uniform: light
		// palettes give every group the level 2 background, and _BG palettes or a null colorType
		// give every group the level 1 foreground.
		if ("Y".equals(alphabeticaleVerseListMode)) {

			// in alphabetic order every book group gets the same color
			if (colorType != null && !colorType.endsWith("_BG")) {
				color1Background = color2Background;
				color3Background = color2Background;
				color4Background = color2Background;
				color5Background = color2Background;
			} else {
				color2Foreground = color1Foreground;
				color3Foreground = color1Foreground;
				color4Foreground = color1Foreground;
				color5Foreground = color1Foreground;
			}

			// The display name is the full or the short name, as in canonical mode, while the sort
			// key is built from a copy of it.
			for (int bookID = 1; bookID <= 66; bookID++) {
				String bookTextName = (("Y".equals(settings_bookListFullName)) ?
						MyBookUtil.getBookName(bookID, false, true) : MyBookUtil.getBookName(bookID));

				// digits are moved to the end of the name for sorting
				String bookTextName2 = bookTextName;
				// Each digit present is removed and appended once at the end, so a name like
				// "2Sam" sorts as "Sam2" next to the other books of that name.
				for (int digit = 0; digit <= 9; digit++) {
					String checkDigit = "" + digit;
					if (bookTextName2.indexOf(checkDigit) != -1) {
						bookTextName2 = MyUtil.replaceAll(bookTextName2, checkDigit, "");
						bookTextName2 += digit;
					}
				}

				// The sort key is the digit-moved name, trimmed, passed through
				// MyDbFile.ekezetRendezeshez and lowercased; the displayed text keeps the original
				// name and tag1 keeps the canonical book ID.
				String sortName = MyDbFile.ekezetRendezeshez(bookTextName2.trim()).toLowerCase();

				MyCodeString codeString = new MyCodeString(sortName, bookTextName);
				codeString.tag1 = bookID;

				elemVector.add(codeString);
			}

			// After sorting, position bookID - 1 of elemVector supplies the cell for step bookID
			// of the loop below.
			MyUtil.sortVectorOneDimension(elemVector);
		}

		// In alphabetic mode bookID is only the cell position, and bookID_for_book is the book
		// shown in that cell.
		for (int bookID = 1; bookID <= 66; bookID++) {

			if (!"Y".equals(alphabeticaleVerseListMode)) {
				// The testament strip takes a row of its own; setting tableRow to null makes the
				// check below open a fresh row for the first book of that testament.
				if (bookID == 1) {
					tableRow = new TableRow(parentActivity);
					texts.addView(tableRow);

					MyTextView textView = new MyTextView(parentActivity);
					textView.setText(" " + MyUtil.translate(R.string.Old_Testament));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					textView.setTypeface(typeface);
					textView.setGravity(Gravity.LEFT);
					textView.setClickable(false);
					textView.setBackgroundColor(getMySessionColor());
					textView.setTextColor(MyColor.getColor("#eeeeee"));

					TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParams.setMargins(1, 1, 1, 1);
					// Spanning all columns lets the strip cover the whole table width.
					layoutParams.span = colums;

					tableRow.addView(textView, layoutParams);

					tableRow = null;
				} else if (bookID == 40) {
					tableRow = new TableRow(parentActivity);
					texts.addView(tableRow);

					MyTextView textView = new MyTextView(parentActivity);
					textView.setText(" " + MyUtil.translate(R.string.New_Testament));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					textView.setTypeface(typeface);
					textView.setGravity(Gravity.LEFT);
					textView.setClickable(false);
					textView.setBackgroundColor(getMySessionColor());
					textView.setTextColor(MyColor.getColor("#eeeeee"));

					TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParams.setMargins(1, 1, 1, 1);
					layoutParams.span = colums;

					tableRow.addView(textView, layoutParams);

					tableRow = null;
				}
			}

			// -------------------------------

			if (tableRow == null || columnIndex >= colums
					|| (!"Y".equals(alphabeticaleVerseListMode) && bookID == 40)
					|| colums == 1) {
				// A new row starts when none is open, when the row is full, at book 40 in
				// canonical mode, or with a single column. With 5 columns the Old Testament rows
				// hold 5 books each up to book 35, books 36 to 39 share a row of 4, and book 40
				// opens the next row.
				tableRow = new TableRow(parentActivity);
				texts.addView(tableRow);
				columnIndex = 0;
			}

			columnIndex++;

			String bookName;
			int bookID_for_book;

			if ("Y".equals(alphabeticaleVerseListMode)) {
				// In alphabetic mode the text and book ID come from the sorted entry instead of
				// the loop counter.
				MyCodeString codeString = (MyCodeString) elemVector.get(bookID-1);
				bookID_for_book = (Integer) codeString.tag1;
				bookName = codeString.text;
			} else {
				bookName = ("Y".equals(settings_bookListFullName)) ?
						MyBookUtil.getBookName(bookID, false, true) : MyBookUtil.getBookName(bookID);

				bookID_for_book = bookID;
			}

			MyTextView textView = new MyTextView(parentActivity);
			textView.setText(bookName);
			// The tag holds the canonical book ID, which selectCell and selectCellByLongClick read
			// back as an Integer.
			textView.setTag(bookID_for_book);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mainTextSize);
			textView.setTypeface(typeface);
			textView.setGravity(Gravity.CENTER);
			textView.setClickable(true);
			textView.setOnClickListener(v -> {
				try {
					selectCell(v);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});
			textView.setLongClickable(true);
			textView.setOnLongClickListener(v -> {
				try {
					selectCellByLongClick(v);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
				return true;
			});

			int colorBackground = 0;
			int colorForeground = 0;

			// Groups by canonical book ID: Old Testament 1-5, 6-17, 18-22, 23-27 and 28-39 use
			// levels 1 to 5, and New Testament 40-43, 44-47, 48-58, 59-65 and 66 reuse levels 1 to
			// 5.
			if (bookID_for_book <= 5) {
				// mózes
				colorBackground = color1Background;
				colorForeground = color1Foreground;
			} else if (bookID_for_book <= 17) {
				// history
				colorBackground = color2Background;
				colorForeground = color2Foreground;
			} else if (bookID_for_book <= 22) {
				colorBackground = color3Background;
				colorForeground = color3Foreground;
			} else if (bookID_for_book <= 27) {
				// próféták
				colorBackground = color4Background;
				colorForeground = color4Foreground;
			} else if (bookID_for_book <= 39) {
				// egyéb
				colorBackground = color5Background;
				colorForeground = color5Foreground;
			} else if (bookID_for_book <= 43) {
				colorBackground = color1Background;
				colorForeground = color1Foreground;
			} else if (bookID_for_book <= 47) {
				colorBackground = color2Background;
				colorForeground = color2Foreground;
			} else if (bookID_for_book <= 58) {
				// levelek
				colorBackground = color3Background;
				colorForeground = color3Foreground;
			} else if (bookID_for_book <= 65) {
				// egyéb 2
				colorBackground = color4Background;
				colorForeground = color4Foreground;
			} else if (bookID_for_book <= 66) {
				colorBackground = color5Background;
				colorForeground = color5Foreground;
			}

			// The cell of the currently stored book is drawn in the level 6 highlight colors.
			if (bookID_for_book == book) {
				if (color6Background != -1) colorBackground = color6Background;
				if (color6Foreground != -1) colorForeground = color6Foreground;
			}

			textView.setTextColor(colorForeground);

			// For a partial translation every cell starts gray at rgb(150, 150, 150) and gets its
			// palette color back only if the book lies in the translation's range and
			// searchStartRowID finds chapter 1, so this costs up to one lookup per book.
			if (!isAllOTNT) {
				textView.setTextColor(Color.rgb(150, 150, 150));

				if (bookID_for_book >= bible1FirstBookID && bookID_for_book <= bible1LastBookID) {
					// ok
					int rowid = bible.searchStartRowID(bookID_for_book, 1);
					if (rowid != -1)
						textView.setTextColor(colorForeground);
				}
			}

			setMyBackground(textView, colorBackground);

			// Adds a near-white shadow offset by half a pixel right and down, unless the
			// VERSE_CHOOSER_TEXT_SHADOW property is "N".
			if (shadowIntensity > 0)
				textView.setShadowLayer(0.01f, shadowIntensity, shadowIntensity, Color.rgb(250, 250, 250));

			// The preset margins are added to the view's own padding, so they make the cell taller
			// without changing the text size.
			textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() + mainTextMarginTop,
					textView.getPaddingRight(), textView.getPaddingBottom() + mainTextMarginBottom);

			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(1, 1, 1, 1);

			tableRow.addView(textView, layoutParams);

		}

		return texts;
	}


	/**
	 * Builds the numbered chapter grid for the stored book, with a header strip and one cell per
	 * chapter up to getLastChapter(book), all in level 3 colors. It relies on getBible() returning
	 * a database. Columns and size use the CHAPTER settings, with defaults of 5 in portrait or a
	 * split window and otherwise 12, 11, 10 or 8 by screen class.
	 */
	public TableLayout getChapterTableLayout() throws Throwable {

		TableLayout texts = new TableLayout(parentActivity);
		texts.setStretchAllColumns(true);

		int colums = 0;

		int mainTextSize = 16;

		int mainTextMarginBottom = SpecUtil.dpToPx(18);
		int mainTextMarginTop = SpecUtil.dpToPx(18);

		int chapterCount = getBible().getLastChapter(book);

		TableRow tableRow = null;

		boolean portraitScreenOrientation = SpecUtil.isPortraitScreenOrientation();

		String settings_bookNameShadow = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_TEXT_SHADOW", "Y");

		float shadowIntensity = 0.5f;  // 50%
		if ("N".equals(settings_bookNameShadow)) {
			shadowIntensity = 0.0f;
		}

		String settings_bookColums;

		if (portraitScreenOrientation)
			settings_bookColums = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_COLUMN_PORTRAIT", "0");
		else
			settings_bookColums = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_COLUMN_LANDSCAPE", "0");

		colums = MyUtil.stringToInt(settings_bookColums);
		if (colums <= 0) {
			if (portraitScreenOrientation || !MyUtil.isEmpty(AppUtil.mainSplitWindowType))
				colums = 5;
			else {
				if (SpecUtil.isMin10Inch()) {
					colums = 12;
				} else if (SpecUtil.isMin7Inch()) {
					colums = 11;
				} else if (SpecUtil.isMin5Inch() || SpecUtil.isMin4Inch()) {
					colums = 10;
				} else {
					colums = 8;
				}
			}
		}

		String sessionMainTextSize;

		if (portraitScreenOrientation)
			sessionMainTextSize = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_SIZE_PORTRAIT", "0");
		else
			sessionMainTextSize = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_SIZE_LANDSCAPE", "0");

		if ("DEFAULT".equals(sessionMainTextSize)) {

			if (portraitScreenOrientation) {
				if (SpecUtil.isMin10Inch()) sessionMainTextSize = "+5";
				else if (SpecUtil.isMin7Inch()) sessionMainTextSize = "+2";
				else if (SpecUtil.isMin5Inch()) sessionMainTextSize = "-1";
				else if (SpecUtil.isMin4Inch()) sessionMainTextSize = "-2";
				else sessionMainTextSize = "-3";
			} else {
				if (SpecUtil.isMin10Inch()) sessionMainTextSize = "+5";
				else if (SpecUtil.isMin7Inch()) sessionMainTextSize = "+2";
				else if (SpecUtil.isMin5Inch()) sessionMainTextSize = "0";
				else if (SpecUtil.isMin4Inch()) sessionMainTextSize = "-1";
				else sessionMainTextSize = "-2";
			}
		}

		if ("-5".equals(sessionMainTextSize)) {
			mainTextSize = 11;
			mainTextMarginTop = SpecUtil.dpToPx(8);
			mainTextMarginBottom = SpecUtil.dpToPx(8);
		} else if ("-4".equals(sessionMainTextSize)) {
			mainTextSize = 12;
			mainTextMarginTop = SpecUtil.dpToPx(11);
			mainTextMarginBottom = SpecUtil.dpToPx(11);
		} else if ("-3".equals(sessionMainTextSize)) {
			mainTextSize = 13;
			mainTextMarginTop = SpecUtil.dpToPx(13);
			mainTextMarginBottom = SpecUtil.dpToPx(13);
		} else if ("-2".equals(sessionMainTextSize)) {
			mainTextSize = 14;
			mainTextMarginTop = SpecUtil.dpToPx(14);
			mainTextMarginBottom = SpecUtil.dpToPx(14);
		} else if ("-1".equals(sessionMainTextSize)) {
			mainTextSize = 15;
			mainTextMarginTop = SpecUtil.dpToPx(16);
			mainTextMarginBottom = SpecUtil.dpToPx(16);
		} else if ("0".equals(sessionMainTextSize)) {
			mainTextSize = 16;
		} else if ("+1".equals(sessionMainTextSize)) {
			mainTextSize = 16;
			mainTextMarginTop = SpecUtil.dpToPx(20);
			mainTextMarginBottom = SpecUtil.dpToPx(20);
		} else if ("+2".equals(sessionMainTextSize)) {
			mainTextSize = 17;
			mainTextMarginTop = SpecUtil.dpToPx(22);
			mainTextMarginBottom = SpecUtil.dpToPx(22);
		} else if ("+3".equals(sessionMainTextSize)) {
			mainTextSize = 17;
			mainTextMarginTop = SpecUtil.dpToPx(24);
			mainTextMarginBottom = SpecUtil.dpToPx(24);
		} else if ("+4".equals(sessionMainTextSize)) {
			mainTextSize = 18;
			mainTextMarginTop = SpecUtil.dpToPx(26);
			mainTextMarginBottom = SpecUtil.dpToPx(26);
		} else if ("+5".equals(sessionMainTextSize)) {
			mainTextSize = 20;
			mainTextMarginTop = SpecUtil.dpToPx(30);
			mainTextMarginBottom = SpecUtil.dpToPx(30);
		}

		int color3Background = getMyBackgroundColor(3);

		int color6Background = getMyBackgroundColor(6);

		int color3Foreground = getMyForegroundColor(3);

		int color6Foreground = getMyForegroundColor(6);

		{
			tableRow = new TableRow(parentActivity);
			texts.addView(tableRow);

			MyTextView textView = new MyTextView(parentActivity);
			textView.setText(" " + MyUtil.translate(R.string.Chapter));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			textView.setTypeface(typeface);
			textView.setGravity(Gravity.LEFT);
			textView.setClickable(false);
			textView.setBackgroundColor(getMySessionColor());
			textView.setTextColor(MyColor.getColor("#eeeeee"));

			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(1, 1, 1, 1);
			layoutParams.span = colums;

			tableRow.addView(textView, layoutParams);
		}

		for (int i = 1; i <= chapterCount; i++) {

			// With 5 columns, i % 5 == 1 opens rows at 1, 6, 11 and so on; the single-column case
			// needs its own test because i % 1 is always 0.
			if (i % colums == 1 || colums == 1) {
				tableRow = new TableRow(parentActivity);
				texts.addView(tableRow);
			}

			String itemText = "" + i;

			MyTextView textView = new MyTextView(parentActivity);
			textView.setText(itemText);

			Integer colorBackground = color3Background;
			Integer colorForeground = color3Foreground;

			// The stored chapter is highlighted; after a book change it is 0, so no cell is
			// highlighted.
			if (i == chapter) {
				if (color6Background != -1) colorBackground = color6Background;
				if (color6Foreground != -1) colorForeground = color6Foreground;
			}

			textView.setTextColor(colorForeground);

			setMyBackground(textView, colorBackground);

			if (shadowIntensity > 0)
				textView.setShadowLayer(0.01f, shadowIntensity, shadowIntensity, Color.rgb(250, 250, 250));

			textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() + mainTextMarginTop,
					textView.getPaddingRight(), textView.getPaddingBottom() + mainTextMarginBottom);

			// The tag is the chapter number, read back by the select handlers.
			textView.setTag(i);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mainTextSize);
			textView.setTypeface(typeface);
			textView.setGravity(Gravity.CENTER);

			textView.setClickable(true);
			textView.setOnClickListener(v -> {
				try {
					selectCell(v);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});
			textView.setLongClickable(true);
			textView.setOnLongClickListener(v -> {
				try {
					selectCellByLongClick(v);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
				return true;
			});

			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(1, 1, 1, 1);

			tableRow.addView(textView, layoutParams);

		}

		return texts;
	}

	/**
	 * Same layout as the chapter grid, and it also reads the CHAPTER column and size settings, but
	 * it lists verses 1 to getLastVerse(book, chapter) in level 5 colors, with the stored verse in
	 * level 6.
	 */
	public TableLayout getVerseTableLayout() throws Throwable {

		TableLayout texts = new TableLayout(parentActivity);
		texts.setStretchAllColumns(true);

		int colums = 0;

		int mainTextSize = 16;

		int mainTextMarginBottom = SpecUtil.dpToPx(18);
		int mainTextMarginTop = SpecUtil.dpToPx(18);

		int verseCount = getBible().getLastVerse(book, chapter);

		TableRow tableRow = null;

		boolean portraitScreenOrientation = SpecUtil.isPortraitScreenOrientation();

		String settings_bookNameShadow = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_TEXT_SHADOW", "Y");

		float shadowIntensity = 0.5f;  // 50%
		if ("N".equals(settings_bookNameShadow)) {
			shadowIntensity = 0.0f;
		}

		String settings_bookColums;

		if (portraitScreenOrientation)
			settings_bookColums = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_COLUMN_PORTRAIT", "0");
		else
			settings_bookColums = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_COLUMN_LANDSCAPE", "0");

		colums = MyUtil.stringToInt(settings_bookColums);
		if (colums <= 0) {
			if (portraitScreenOrientation || !MyUtil.isEmpty(AppUtil.mainSplitWindowType))
				colums = 5;
			else {
				if (SpecUtil.isMin10Inch()) {
					colums = 12;
				} else if (SpecUtil.isMin7Inch()) {
					colums = 11;
				} else if (SpecUtil.isMin5Inch() || SpecUtil.isMin4Inch()) {
					colums = 10;
				} else {
					colums = 8;
				}
			}
		}

		String sessionMainTextSize;

		if (portraitScreenOrientation)
			sessionMainTextSize = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_SIZE_PORTRAIT", "0");
		else
			sessionMainTextSize = AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_CHAPTER_SIZE_LANDSCAPE", "0");

		if ("DEFAULT".equals(sessionMainTextSize)) {

			if (portraitScreenOrientation) {
				if (SpecUtil.isMin10Inch()) sessionMainTextSize = "+5";
				else if (SpecUtil.isMin7Inch()) sessionMainTextSize = "+2";
				else if (SpecUtil.isMin5Inch()) sessionMainTextSize = "-1";
				else if (SpecUtil.isMin4Inch()) sessionMainTextSize = "-2";
				else sessionMainTextSize = "-3";
			} else {
				if (SpecUtil.isMin10Inch()) sessionMainTextSize = "+5";
				else if (SpecUtil.isMin7Inch()) sessionMainTextSize = "+2";
				else if (SpecUtil.isMin5Inch()) sessionMainTextSize = "0";
				else if (SpecUtil.isMin4Inch()) sessionMainTextSize = "-1";
				else sessionMainTextSize = "-2";
			}
		}

		if ("-5".equals(sessionMainTextSize)) {
			mainTextSize = 11;
			mainTextMarginTop = SpecUtil.dpToPx(8);
			mainTextMarginBottom = SpecUtil.dpToPx(8);
		} else if ("-4".equals(sessionMainTextSize)) {
			mainTextSize = 12;
			mainTextMarginTop = SpecUtil.dpToPx(11);
			mainTextMarginBottom = SpecUtil.dpToPx(11);
		} else if ("-3".equals(sessionMainTextSize)) {
			mainTextSize = 13;
			mainTextMarginTop = SpecUtil.dpToPx(13);
			mainTextMarginBottom = SpecUtil.dpToPx(13);
		} else if ("-2".equals(sessionMainTextSize)) {
			mainTextSize = 14;
			mainTextMarginTop = SpecUtil.dpToPx(14);
			mainTextMarginBottom = SpecUtil.dpToPx(14);
		} else if ("-1".equals(sessionMainTextSize)) {
			mainTextSize = 15;
			mainTextMarginTop = SpecUtil.dpToPx(16);
			mainTextMarginBottom = SpecUtil.dpToPx(16);
		} else if ("0".equals(sessionMainTextSize)) {
			mainTextSize = 16;
		} else if ("+1".equals(sessionMainTextSize)) {
			mainTextSize = 16;
			mainTextMarginTop = SpecUtil.dpToPx(20);
			mainTextMarginBottom = SpecUtil.dpToPx(20);
		} else if ("+2".equals(sessionMainTextSize)) {
			mainTextSize = 17;
			mainTextMarginTop = SpecUtil.dpToPx(22);
			mainTextMarginBottom = SpecUtil.dpToPx(22);
		} else if ("+3".equals(sessionMainTextSize)) {
			mainTextSize = 17;
			mainTextMarginTop = SpecUtil.dpToPx(24);
			mainTextMarginBottom = SpecUtil.dpToPx(24);
		} else if ("+4".equals(sessionMainTextSize)) {
			mainTextSize = 18;
			mainTextMarginTop = SpecUtil.dpToPx(26);
			mainTextMarginBottom = SpecUtil.dpToPx(26);
		} else if ("+5".equals(sessionMainTextSize)) {
			mainTextSize = 20;
			mainTextMarginTop = SpecUtil.dpToPx(30);
			mainTextMarginBottom = SpecUtil.dpToPx(30);
		}

		int color3Background = getMyBackgroundColor(5);

		int color6Background = getMyBackgroundColor(6);

		int color3Foreground = getMyForegroundColor(5);

		int color6Foreground = getMyForegroundColor(6);

		{
			tableRow = new TableRow(parentActivity);
			texts.addView(tableRow);

			MyTextView textView = new MyTextView(parentActivity);
			textView.setText(" " + MyUtil.translate(R.string.Verse));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			textView.setTypeface(typeface);
			textView.setGravity(Gravity.LEFT);
			textView.setClickable(false);
			textView.setBackgroundColor(getMySessionColor());
			textView.setTextColor(MyColor.getColor("#eeeeee"));

			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(1, 1, 1, 1);
			layoutParams.span = colums;

			tableRow.addView(textView, layoutParams);
		}

		for (int i = 1; i <= verseCount; i++) {

			// Rows break exactly as in the chapter grid: at 1, columns + 1, 2 * columns + 1, and
			// so on.
			if (i % colums == 1 || colums == 1) {
				tableRow = new TableRow(parentActivity);
				texts.addView(tableRow);
			}

			String itemText = "" + i;

			MyTextView textView = new MyTextView(parentActivity);
			textView.setText(itemText);

			Integer colorBackground = color3Background;
			Integer colorForeground = color3Foreground;

			// The stored verse is highlighted; after a chapter change it is 0, so no cell is
			// highlighted.
			if (i == verse) {
				if (color6Background != -1) colorBackground = color6Background;
				if (color6Foreground != -1) colorForeground = color6Foreground;
			}

			textView.setTextColor(colorForeground);

			setMyBackground(textView, colorBackground);

			if (shadowIntensity > 0)
				textView.setShadowLayer(0.01f, shadowIntensity, shadowIntensity, Color.rgb(250, 250, 250));

			textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() + mainTextMarginTop,
					textView.getPaddingRight(), textView.getPaddingBottom() + mainTextMarginBottom);

			textView.setTag(i);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mainTextSize);
			textView.setTypeface(typeface);
			textView.setGravity(Gravity.CENTER);

			textView.setClickable(true);
			textView.setOnClickListener(v -> {
				try {
					selectCell(v);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			});
			textView.setLongClickable(true);
			textView.setOnLongClickListener(v -> {
				try {
					selectCellByLongClick(v);
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
				return true;
			});

			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(1, 1, 1, 1);

			tableRow.addView(textView, layoutParams);

		}

		return texts;
	}

	/**
	 * Joins the non-empty translation codes with "/", shortening codes of six or more characters
	 * with MyUtil.left(..., 5) plus a dot. The separator is always written before codes 2 to 4, so
	 * an empty bibleType with bibleType2 "XY" gives "/XY".
	 */
	public void fillDatabaseText() {
		String bibleTranslation = "";

		if (!MyUtil.isEmpty(bibleType)) {
			if (bibleType.length() >= 6) {
				bibleTranslation = MyUtil.left(bibleType, 5) + ".";
			} else {
				bibleTranslation = "" + bibleType;
			}
		}
		if (!MyUtil.isEmpty(bibleType2)) {
			if (bibleType2.length() >= 6) {
				bibleTranslation += "/" + MyUtil.left(bibleType2, 5) + ".";
			} else {
				bibleTranslation += "/" + bibleType2;
			}
		}
		if (!MyUtil.isEmpty(bibleType3)) {
			if (bibleType3.length() >= 6) {
				bibleTranslation += "/" + MyUtil.left(bibleType3, 5) + ".";
			} else {
				bibleTranslation += "/" + bibleType3;
			}
		}
		if (!MyUtil.isEmpty(bibleType4)) {
			if (bibleType4.length() >= 6) {
				bibleTranslation += "/" + MyUtil.left(bibleType4, 5) + ".";
			} else {
				bibleTranslation += "/" + bibleType4;
			}
		}

		titleLayout.titleDatabaseTextView.setText(bibleTranslation);
	}

	/**
	 * Refreshes the title bar from the static fields. Book, chapter and verse show " ? " when not
	 * yet chosen, and only the segment matching chooseType gets the nav-bar foreground color.
	 */
	public void fillTextViews() throws Throwable {

		fillDatabaseText();

		titleLayout.changeNightMode();

		int navbarIcon_foregroundColor = FontProperty.getNavBarIconForeground();

		// Always uses the short book name, whatever the full-name setting is for the grid.
		titleLayout.titleBookTextView.setText((book <= 0) ? " ? " : "" + MyBookUtil.getBookName(book));
		if (chooseType.equals("BOOK"))
			titleLayout.titleBookTextView.setTextColor(navbarIcon_foregroundColor);

		// The chapter segment carries a trailing colon, for example chapter 3 shows "3:" followed
		// by the verse segment.
		titleLayout.titleChapterTextView.setText((chapter <= 0) ? " ? " : (chapter + ":"));
		if (chooseType.equals("CHAPTER"))
			titleLayout.titleChapterTextView.setTextColor(navbarIcon_foregroundColor);

		titleLayout.titleVerseTextView.setText((verse <= 0) ? " ? " : "" + verse);
		if (chooseType.equals("VERSE"))
			titleLayout.titleVerseTextView.setTextColor(navbarIcon_foregroundColor);
	}

	/**
	 * Passes this panel as the dialog's listener, so the choice comes back through
	 * onMyBibleTranslationParallelChooserListener together with the current set encoded by
	 * getSelectedParallelType2.
	 */
	public void translationChooser() throws Throwable {

		if (!enableTranslationChooser) return;

		AppUIUtil.openMyBibleTranslationChooserDialog(this, MyBiblePanelUtil.getSelectedParallelType2(parallelType, bibleType, bibleType2, bibleType3, bibleType4), false, true);

	}

	/**
	 * Encoded translation set that was active before the last change. It is static, so the
	 * Previous action works across instances, and it is written only by the chooser callback and
	 * operation_BIBLE_CHANGE.
	 */
	public static String prevParallelStr;

	/**
	 * Switches between the current and the previous translation set. When there is no previous
	 * set, or it equals the current one, the chooser dialog opens instead. Pressing it with
	 * current A and previous B stores A, applies B, and the callback then keeps A as previous, so
	 * a second press goes back to A.
	 */
	public void operation_BIBLE_CHANGE() throws Throwable {

		String selectedParallelType = MyBiblePanelUtil.getSelectedParallelType2(parallelType, bibleType, bibleType2, bibleType3, bibleType4);

		if (prevParallelStr == null || (prevParallelStr != null && prevParallelStr.equals(selectedParallelType))) {
			translationChooser();
			return;
		}

		// At this point prevParallelStr is non-null and differs from the current set, so this
		// return is taken only when the current encoded set is null.
		if (selectedParallelType == null || prevParallelStr == null || selectedParallelType.equals(prevParallelStr)) {
			return;
		}

		// swap to the previously used translations
		String tempStr = prevParallelStr;
		prevParallelStr = selectedParallelType;

		// Output holders filled by splitSelectedParallelType with the parallel type and the four
		// codes decoded from the saved string.
		MyReturnInteger d0 = new MyReturnInteger();
		MyReturnString d1 = new MyReturnString();
		MyReturnString d2 = new MyReturnString();
		MyReturnString d3 = new MyReturnString();
		MyReturnString d4 = new MyReturnString();

		MyBiblePanelUtil.splitSelectedParallelType(tempStr, d0, d1, d2, d3, d4);

		this.onMyBibleTranslationParallelChooserListener(d0.value, d1.value, d2.value, d3.value, d4.value);
	}

	/**
	 * Offers the previous translation set, the verse chooser settings dialog, which gets this
	 * panel, and Cancel.
	 */
	public void operation_OTHER_MENU() {
		MyAlert alert = new MyAlert(MyUtil.translate(R.string.Special_operations));

		alert.addButton(MyUtil.translate(R.string.Previous), SpecUtil.getRefreshIcon(), () -> {
			try {
				operation_BIBLE_CHANGE();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});

		alert.addButton(MyUtil.translate(R.string.Settings), SpecUtil.getSettingsIcon(), () -> {
			try {
				MyBibleVerseChooserParameterDialog dialog = new MyBibleVerseChooserParameterDialog(MyBibleVerseChooserSubPanel.this);
				dialog.show();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});

		alert.addCancelButton();

		alert.show();
	}

	/**
	 * selectBook, selectChapter and selectVerse only switch the visible level: they rebuild the
	 * grid, scroll to the top, set chooseType and refresh the title, but change no stored value.
	 */
	public void selectBook() throws Throwable {

		TableLayout bookTableLayout = getBookTableLayout();
		textScrollView.removeAllViews();
		textScrollView.addView(bookTableLayout);

		textScrollView.scrollTo(0, 0);

		chooseType = "BOOK";

		fillTextViews();
	}

	public void selectChapter() throws Throwable {

		TableLayout chapterTableLayout = getChapterTableLayout();
		textScrollView.removeAllViews();
		textScrollView.addView(chapterTableLayout);

		textScrollView.scrollTo(0, 0);

		chooseType = "CHAPTER";

		fillTextViews();
	}

	public void selectVerse() throws Throwable {

		TableLayout verseTableLayout = getVerseTableLayout();
		textScrollView.removeAllViews();
		textScrollView.addView(verseTableLayout);

		textScrollView.scrollTo(0, 0);

		chooseType = "VERSE";

		fillTextViews();
	}

	/**
	 * A tap stores the value and moves one level deeper. Picking a different book resets chapter
	 * and verse to 0, and a different chapter resets verse to 0, so the next grid highlights
	 * nothing and the title shows " ? ". Picking the same one keeps the lower values. A verse tap
	 * delivers the result through chooseVerse.
	 */
	public void selectCell(View view) throws Throwable {
		if (chooseType.equals("BOOK")) {
			// Gives the tapped cell the highlight color right away, replacing its state-list
			// background, before the grid is swapped or the panel closes.
			view.setBackgroundColor(getMyBackgroundColor(6));

			int newBook = (Integer) view.getTag();
			if (newBook != book) {
				chapter = 0;
				verse = 0;
			}
			book = newBook;

			TableLayout chapterTableLayout = getChapterTableLayout();
			textScrollView.removeAllViews();
			textScrollView.addView(chapterTableLayout);

			textScrollView.scrollTo(0, 0);

			chooseType = "CHAPTER";

			fillTextViews();
		} else if (chooseType.equals("CHAPTER")) {
			view.setBackgroundColor(getMyBackgroundColor(6));

			int newChapter = (Integer) view.getTag();
			if (newChapter != chapter) {
				verse = 0;
			}
			chapter = newChapter;

			TableLayout verseTableLayout = getVerseTableLayout();
			textScrollView.removeAllViews();
			textScrollView.addView(verseTableLayout);

			textScrollView.scrollTo(0, 0);

			chooseType = "VERSE";

			fillTextViews();
		} else if (chooseType.equals("VERSE")) {
			view.setBackgroundColor(getMyBackgroundColor(6));

			verse = (Integer) view.getTag();

			fillTextViews();

			chooseVerse();
		}
	}

	/**
	 * A long tap ends the selection at any level. A different book sets chapter and verse to 1,
	 * and a different chapter sets verse to 1; for example a long tap on book 43 while book 1 is
	 * stored delivers book 43, chapter 1, verse 1. Unchanged values are kept and chooseVerse turns
	 * any 0 into 1.
	 */
	public void selectCellByLongClick(View view) throws Throwable {

		view.setBackgroundColor(getMyBackgroundColor(6));

		if (chooseType.equals("BOOK")) {

			int newBook = (Integer) view.getTag();
			if (newBook != book) {
				chapter = 1;
				verse = 1;
			}
			book = newBook;
		} else if (chooseType.equals("CHAPTER")) {

			int newChapter = (Integer) view.getTag();
			if (newChapter != chapter) {
				verse = 1;
			}
			chapter = newChapter;
		} else if (chooseType.equals("VERSE")) {

			verse = (Integer) view.getTag();
		}

		fillTextViews();
		chooseVerse();
	}


	/**
	 * Stores the translation set chosen in the dialog or by operation_BIBLE_CHANGE and redraws the
	 * current level when the new translation has the stored position; otherwise it returns to the
	 * book grid. If getBible() yields no database, the lookup below throws and msgError reports it
	 * before any grid is rebuilt.
	 */
	@Override
	public void onMyBibleTranslationParallelChooserListener(int parallelType, String bibleType, String bibleType2, String bibleType3, String bibleType4) {

		try {
			// The assignments below write the static fields, so every instance sees the new
			// translations.

			String oldParallelStr = MyBiblePanelUtil.getSelectedParallelType2(MyBibleVerseChooserSubPanel.parallelType, MyBibleVerseChooserSubPanel.bibleType, MyBibleVerseChooserSubPanel.bibleType2, MyBibleVerseChooserSubPanel.bibleType3, MyBibleVerseChooserSubPanel.bibleType4);
			// The outgoing set is remembered as previous only when it is non-empty and differs
			// from the incoming one, so choosing the same set again keeps the older previous
			// value.
			if (!MyUtil.isEmpty(oldParallelStr) && !MyBiblePanelUtil.doesSelectedParallelTypeEqual(oldParallelStr, MyBiblePanelUtil.getSelectedParallelType2(parallelType, bibleType, bibleType2, bibleType3, bibleType4), false))
				prevParallelStr = oldParallelStr;

			MyBibleVerseChooserSubPanel.parallelType = parallelType;

			MyBibleVerseChooserSubPanel.bibleType = bibleType;
			MyBibleVerseChooserSubPanel.bibleType2 = bibleType2;
			MyBibleVerseChooserSubPanel.bibleType3 = bibleType3;
			MyBibleVerseChooserSubPanel.bibleType4 = bibleType4;

			fillDatabaseText();
			MyBibleDb bible = getBible();

			// Unset chapter or verse is looked up as 1; for example book 19 with chapter 0 checks
			// 19:1:1 in the new translation.
			int rowid = bible.searchStartRowID(book, (chapter != 0 ? chapter : 1), (verse != 0 ? verse : 1));

			// The book level is always rebuilt, so the gray marks for missing books follow the new
			// translation. The chapter and verse levels are rebuilt in place only when the
			// position exists; otherwise the view falls back to the book grid.
			if (!chooseType.equals("BOOK")) {
				if (chooseType.equals("CHAPTER")) {
					if (rowid != -1) {
						selectChapter();
					} else {
						selectBook();
					}
				} else if (chooseType.equals("VERSE")) {
					if (rowid != -1) {
						selectVerse();
					} else {
						selectBook();
					}
				} else {
					selectBook();
				}
			} else {
				selectBook();
			}

		} catch (Throwable e) {
			MyUtil.msgError(e);
		}

	}

}
