/*
 * Shows a Bible chapter, or a list of verses, in a scroll view with one text view per verse and
 * selected translation, and handles the touches, menus, display toggles, bookmarks and audio
 * reading for that view. fillBibleWithOneChapter is the central routine: it builds a
 * MyBibleHtmlTable for up to four translations, fills bibleTextLayout and records the location,
 * verse list and paging window in the shared myBiblePanelUtil. The current verse is an index into
 * the layout's text views, and paintStartOfVerse recolours the old and new index whenever touch,
 * scrolling, verse stepping or playback moves it. Toggles flip a flag, set forceRedraw and refill,
 * and playNextPlus steps the reading verse and posts painting and playback to the UI queue.
 */
package com.zalmelin.bible;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bookmark.MyBookmarkAddDialog;
import com.zalmelin.bookmark.MyBookmarkListener;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MyRefDb;
import com.zalmelin.dialogs.MyTranslateDialog;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.highlight.MyHighlightType;
import com.zalmelin.mp3.MyImportMp3BibleActivity;
import com.zalmelin.mp3.MyMp3ChooserDialog;
import com.zalmelin.mp3.MyMp3ChooserListener;
import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.mp3.MyPlayMp3Interface;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearching;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.textstyle.MyBibleHtmlTable;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.MySpanDocument;
import com.zalmelin.textstyle.MySpanForegroundColor;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyLineView;
import com.zalmelin.uiutil.MyMenuItem;
import com.zalmelin.uiutil.MyQuickActionItemView;
import com.zalmelin.uiutil.MyQuickPopupWindow;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolbarMenuChooserDialog;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Callbacks come from four sides: the bookmark add dialog reports a saved verse, the MP3 chooser
 * reports the chosen audio source, the player asks for the next verse and seek bar updates, and
 * the text layout asks for its popup menu items. All of them act on the shared state in
 * myBiblePanelUtil and the views of bibleTextLayout.
 */
public class MyBibleInternalSubPanel
implements MyBookmarkListener,
MyMp3ChooserListener,
MyPlayMp3Interface,
MyBibleDictTextPopupMenuInterface
{

  // ==================================================
  public boolean forceRedraw = false;
  /**
   * The owning panel, called back to fix the window type, to print the current verse name and to
   * refresh the parallel tab title after any change of the selected translations.
   */
  final MyBibleInternalSubPanelInterface bibleInternalPanelInterface;
  /**
   * Source of the activity that every view created here is built with; its mustRefresh flag is set
   * after a bookmark change.
   */
  private MyStackMainPanel myStackMainPanel;

  /**
   * Every visibility test and scroll offset in this class is computed in this scroll view's
   * content coordinates.
   */
  public ScrollView bibleTextScrollView;
  /**
   * Holds the MyBibleDictText views that fillBibleWithOneChapter creates; the positions of those
   * views are the verse indexes stored in lastVersePaintedIndex.
   */
  public MyBibleDictTextLayout bibleTextLayout;
  public LinearLayout mainLayout;
  /**
   * Owns the highlight popup; while bibleHighlightPopupWindow is non-null the double tap and fling
   * gestures do nothing here.
   */
  public MyBibleHighlightUtil myHighlightUtil;
  /**
   * Owns the reading popup, its seek bar and the player used by the audio callbacks near the end
   * of the class.
   */
  public MyBibleReadingUtil myReadingUtil;
  public MyBibleDictTextLayoutInterface myBibleDictTextLayoutInterface;
  /**
   * Shared state of the panel: last location, verse list, paging window, painted index and all
   * display flags; most methods here read or change it.
   */
  final MyBiblePanelUtil myBiblePanelUtil;
  public AppCompatActivity parentActivity;
  /**
   * Counts consecutive retries of scrollToMyView for a view that has no layout yet; it is shared
   * by all calls and reset after each scroll.
   */
  private int scrollToMyViewCount = 0;


  /**
   * Bridges auto scroll start and stop to the chapter change popup; set up in the constructor.
   */
  public MyScrollUtilInterface myScrollUtilInterface;
  /**
   * Auto scroll of the text; gestures, chapter changes and playback pauses stop it.
   */
  public MyScrollUtil myScrollUtil;
  /**
   * Verse being read aloud; null means the next playNextPlus call starts from the displayed verse
   * instead of continuing.
   */
  public VerseParam readingPlayVerseParam = null;
  /**
   * Module that readingPlayVerseParam belongs to; chosen on the first playNextPlus call of a
   * reading run and kept for the following verses.
   */
  public MyBibleDb readingPlayBible = null;

  // ---------------------------------------------------
  // ---------------------------------------------------
  public MyBibleInternalSubPanel(
      MyStackMainPanel myStackMainPanel0,
      MyBibleInternalSubPanelInterface bibleInternalPanelInterface0,
      MyBibleChapterChangeUtil myChapterChangeUtil
      )
  throws Throwable
  {
    // The activity is taken from the stack panel, so this assignment must come first; the views
    // created later need parentActivity.
    myStackMainPanel = myStackMainPanel0;
    parentActivity = myStackMainPanel.getActivity();
  	bibleInternalPanelInterface = bibleInternalPanelInterface0;

  	mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_bible_internal_panel);

  	// Obtained from the interface, so the interface field has to be assigned before this line.
  	myBiblePanelUtil = bibleInternalPanelInterface.getMyBiblePanelUtil();
  	myHighlightUtil = new MyBibleHighlightUtil(this);
  	myReadingUtil = new MyBibleReadingUtil(parentActivity, this);

  	// Gesture callbacks of the text layout. Every touch callback except fling and scale first
  	// calls handleTouchPositionChange, so the verse under the finger becomes the current verse
  	// before the gesture's own action runs.
  	myBibleDictTextLayoutInterface = new MyBibleDictTextLayoutInterface()
  	{
      @Override
      public void onScroll(MotionEvent e)
      {
        handleTouchPositionChange();
      }

      @Override
      public boolean onDoubleTap(MyBibleDictTextLayout layout, MotionEvent ev) throws Throwable
      {
        handleTouchPositionChange();
        // Double tap starts or stops auto scroll, but only while no highlight popup is open; it
        // returns true when it acted and false when the popup blocks it.
        if (null == myHighlightUtil.bibleHighlightPopupWindow) {
          myScrollUtil.operation_START_STOP_SCROLL();
          return true;
        }
        return false;
      }

      @Override
      public void onLongPress(MyBibleDictTextLayout layout, MotionEvent ev) throws Throwable
      {
        handleTouchPositionChange();
        // Long press opens the context menu of the verse view last touched; with no touched view
        // nothing happens.
        if (null != bibleTextLayout.lastClickedBibleDictText) {
          bibleTextLayout.lastClickedBibleDictText.onCreateContextMenu(null);
        }
      }

      @Override
      public boolean onSingleTapConfirmed(MyBibleDictTextLayout layout, MotionEvent ev) throws Throwable
      {
        handleTouchPositionChange();
        // A single tap during auto scroll only stops the scroll and is reported as handled, so it
        // is not also taken as a word lookup.
        if (myScrollUtil.isScrollAlive()) {
          myScrollUtil.stopScroll();
          return true;
        }
        else {
          MyBibleDictText lastClickedBibleDictText = bibleTextLayout.lastClickedBibleDictText;
          if (null != lastClickedBibleDictText) {
            // Without auto scroll the tap looks up the touched word, passing this panel so the
            // lookup can call its operations; a tap outside any verse view returns false.
            lastClickedBibleDictText.myBibleDictTextUtil.lookupMouseClicked(MyBibleInternalSubPanel.this);
            return true;
          }
          else {
            return false;
          }
        }
      }

      @Override
      public boolean onFling(MyBibleDictTextLayout layout, float velocityX, float velocityY) throws Throwable
      {
        // A horizontal fling changes chapter while no highlight popup is open: positive velocityX
        // goes to the next chapter, negative to the previous, and exactly zero is left unhandled.
        if (null == myHighlightUtil.bibleHighlightPopupWindow) {
          if (velocityX > 0) {
            operation_BIBLE_NEXT_CHAPTER();
            return true;
          }
          else if (velocityX < 0) {
            operation_BIBLE_PREV_CHAPTER();
            return true;
          }
          else {
            return false;
          }
        }
        return false;
      }

      @Override
      public boolean onScale(MyBibleDictTextLayout layout, float scale) throws Throwable
      {
        // Each scale callback changes the font size by one step, so a positive scale zooms in and
        // zero or a negative value zooms out; it always reports the event as handled.
        if (scale > 0) {
          operation_BIBLE_ZOOM_IN();
        }
        else {
          operation_BIBLE_ZOOM_OUT();
        }
        return true;
      }
  	};

  	// The program background colour is applied to both the scroll view and the layout, as
  	// changeNightMode does again when the colours change.
  	bibleTextScrollView = (ScrollView) mainLayout.findViewById(R.id.bibleTextScrollView);
  	bibleTextScrollView.setBackgroundColor(FontProperty.getProgramBackground());

  	bibleTextLayout = (MyBibleDictTextLayout) mainLayout.findViewById(R.id.bibleLayout);
  	// The gesture callbacks are attached before myInit is called on the layout.
  	bibleTextLayout.myBibleDictTextLayoutInterface = myBibleDictTextLayoutInterface;


  	bibleTextLayout.isBible = true;
  	bibleTextLayout.myInit();
  	bibleTextLayout.setBackgroundColor(FontProperty.getProgramBackground());

  	// Popup menu requests from the verse views come back to beforeCreateDefaultPopupMenu of this
  	// class.
  	bibleTextLayout.myBibleDictTextPopupMenuInterface = this;

  	// Stopping auto scroll opens the chapter change popup and starting it closes the popup; errors
  	// are shown through MyUtil.msgError instead of being thrown into the scroll code.
  	myScrollUtilInterface = new MyScrollUtilInterface()
  	{
      @Override
      public void stopScroll()
      {
        try {
          // The chapter change helper is an optional constructor argument, so both callbacks check
          // it for null.
          if (null != myChapterChangeUtil) {
            myChapterChangeUtil.openChapterPopupWindow();
          }
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }

      @Override
      public void startScroll()
      {
        try {
          if (null != myChapterChangeUtil) {
            myChapterChangeUtil.closeChapterPopupWindow();
          }
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
  	};

  	// Created last; the gesture callbacks above use myScrollUtil, which is already set by the time
  	// any touch arrives.
  	myScrollUtil = new MyScrollUtil(parentActivity);
  	// Binds auto scroll under the key "BIBLE" to this scroll view and layout, with the interface
  	// above receiving start and stop.
  	myScrollUtil.initLayout("BIBLE", bibleTextScrollView, bibleTextLayout, myScrollUtilInterface);
  }

  // ---------------------------------------------------
  public void checkScrollVisibleObject()
  {
    try {
      // Visible window in content coordinates: with scrollY 500 and a height of 800 the rectangle
      // spans 500 to 1300 vertically.
      Rect scrollBounds = new Rect(bibleTextScrollView.getScrollX(), bibleTextScrollView.getScrollY(), bibleTextScrollView.getScrollX() + bibleTextScrollView.getWidth(), bibleTextScrollView.getScrollY() + bibleTextScrollView.getHeight());

      // Nothing to do while the currently painted verse is still visible
      MyBibleDictText myFirstBibleDictText = getBibleDictText();
      // getDrawingRect gives the view's bounds in its own coordinates;
      // offsetDescendantRectToMyCoords moves them into the scroll view's, so the intersection test
      // compares like with like.
      Rect myFirstBibleDictTextRect = new Rect();
      myFirstBibleDictText.getDrawingRect(myFirstBibleDictTextRect);
      bibleTextScrollView.offsetDescendantRectToMyCoords(myFirstBibleDictText, myFirstBibleDictTextRect);
      boolean isFirstVisible = Rect.intersects(scrollBounds, myFirstBibleDictTextRect);
      if (isFirstVisible) {
        return;
      }

      // Paint the first visible verse
      MyVector bibleDictTextVector = bibleTextLayout.getBibleDictTextVector();
      // verseIndex counts only views with a nonzero book, so the footer and spacer views created
      // with book 0 do not take an index in this scan.
      int verseIndex = -1;
      boolean visibleFound = false;
      // Walks the rows and columns of the layout's text view grid in order and stops both loops at
      // the first view that intersects the visible window.
      for (int i = 0; i < bibleDictTextVector.size(); i++) {
        MyVector row = (MyVector) bibleDictTextVector.get(i);
        for (int j = 0; j < row.size(); j++) {
          MyBibleDictText bibleDictText = (MyBibleDictText) row.get(j);
          if (0 == bibleDictText.book) continue;
          verseIndex++;
          Rect rect = new Rect();
          bibleDictText.getDrawingRect(rect);
          bibleTextScrollView.offsetDescendantRectToMyCoords(bibleDictText, rect);

          boolean isVisible = Rect.intersects(scrollBounds, rect);
          if (isVisible) {
            // Only a change of verse triggers a repaint; the index is copied into a final local
            // because the posted lambda captures it.
            if (verseIndex != myBiblePanelUtil.lastVersePaintedIndex) {
              int verseIndexFinal = verseIndex;
              MyUtil.post(() -> {
                try {
                  // The old index is unpainted before the new one is painted; paintStartOfVerse
                  // with isSelected true also stores the new index and location in
                  // myBiblePanelUtil.
                  paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, false);
                  paintStartOfVerse(verseIndexFinal, true);
                  bibleInternalPanelInterface.printCurrentVerseName();
                }
                catch (Throwable e)
                {
                  MyUtil.msgError(e);
                }
              });
            }
            visibleFound = true;
            break;
          }
        }
        if (visibleFound) {
          break;
        }
      }
    }
    catch (Throwable e) {
    }
  }

  // ---------------------------------------------------
  private void handleTouchPositionChange()
  {
    // Makes the last touched verse view the current verse; a touch outside any verse view leaves
    // the state unchanged.
    MyBibleDictText lastClickedDW = bibleTextLayout.lastClickedBibleDictText;
    if (null != lastClickedDW) {
      bibleInternalPanelInterface.fixWindowType();
    }

    if (null != lastClickedDW) {
      // getBibleDictTextIndex returns -1 for a view not in the layout, which is skipped.
      int pos = bibleTextLayout.getBibleDictTextIndex(lastClickedDW);
      if (-1 != pos) {
        // Example: with index 3 painted and a touch on the view at index 7, index 3 gets the
        // normal colour, 7 the selected colour, and the verse name is printed; touching index 3
        // again changes nothing.
        if (myBiblePanelUtil.lastVersePaintedIndex != pos) {
          paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, false);
          myBiblePanelUtil.lastVersePaintedIndex = pos;
          paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, true);
          bibleInternalPanelInterface.printCurrentVerseName();
        }
      }
    }
  }

  // ---------------------------------------------------
	public MyBibleDictText getBibleDictText() throws Throwable
	{
  	// Returns the text view at the current verse index.
  	return bibleTextLayout.getBibleDictText(myBiblePanelUtil.lastVersePaintedIndex);
	}

  // ---------------------------------------------------
	public void fillBibleWithOneChapterWithLast() throws Throwable
	{
  	// Restores the location saved in the system data properties; any of the three values that
  	// reads as 0 falls back to book 40, chapter 1 or verse 1 respectively.
  	final int book = MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty("LAST_BOOK"));
  	final int chapter = MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty("LAST_CHAPTER"));
  	final int verse = MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty("LAST_VERSE"));
  	fillBibleWithOneChapter((book == 0 ? 40 : book), (chapter == 0 ? 1 : chapter), (verse == 0 ? 1 : verse), null);
	}

  // ---------------------------------------------------
	public void fillBibleWithOneChapter() throws Throwable
	{
    // After a whole chapter the stored verse list is dropped, so the refill takes the chapter
    // branch and rebuilds the list; a search result list is kept and redrawn as it was.
    if (myBiblePanelUtil.lastIsDisplayChapter) {
      myBiblePanelUtil.lastVerseDS = null;
    }
		// Each of book, chapter and verse is raised to at least 1, and the searching object, verse
		// list and paging window of the last display are passed on unchanged.
		fillBibleWithOneChapter(
      Math.max(myBiblePanelUtil.lastVerseParam.book, 1),
  	  Math.max(myBiblePanelUtil.lastVerseParam.chapter, 1),
  	  Math.max(myBiblePanelUtil.lastVerseParam.verse, 1),
  	  (MySearching)myBiblePanelUtil.lastVerseParam.tag1,
      myBiblePanelUtil.lastVerseDS,
      myBiblePanelUtil.lastMaxVisibleRows,
      myBiblePanelUtil.lastMaxVisibleRowsStartPos,
      null)
			;
	}

  // ---------------------------------------------------
  public void fillBibleWithOneChapterPrevious() throws Throwable
  {
    // Shows the previous page of the stored verse list by moving the start back one page: start 40
    // with 20 rows per page gives 20, and start 10 gives -10, which the callee clamps to 0. The
    // zero location only works with a list; without one the callee returns at its book check.
    fillBibleWithOneChapter(0, 0, 0,
      (MySearching)myBiblePanelUtil.lastVerseParam.tag1,
      myBiblePanelUtil.lastVerseDS,
      myBiblePanelUtil.lastMaxVisibleRows,
      (myBiblePanelUtil.lastMaxVisibleRowsStartPos - myBiblePanelUtil.lastMaxVisibleRows),
      null)
      ;
  }

  // ---------------------------------------------------
  public void fillBibleWithOneChapterNext() throws Throwable
  {
    // Shows the next page of the stored verse list: start 40 with 20 rows per page gives 60.
    fillBibleWithOneChapter(0, 0, 0,
      (MySearching)myBiblePanelUtil.lastVerseParam.tag1,
      myBiblePanelUtil.lastVerseDS,
      myBiblePanelUtil.lastMaxVisibleRows,
      (myBiblePanelUtil.lastMaxVisibleRowsStartPos + myBiblePanelUtil.lastMaxVisibleRows),
      null)
      ;
  }


  // ---------------------------------------------------
	public void fillBibleWithOneChapter(int book, int chapter, int verse, MySearching mySearching) throws Throwable
  {
    // Shortcut for a whole chapter: no verse list, no paging (-1 for both sizes) and a newly built
    // table.
    fillBibleWithOneChapter(book, chapter, verse, mySearching, null, -1, -1, null);
  }

  // ---------------------------------------------------
  public void fillBibleWithOneChapter(int book, int chapter, int verse, MySearching mySearching,
      MySearchDataStore verseDS, int maxVisibleRows, int maxVisibleRowsStartPos, MyBibleHtmlTable bibleTable)
  throws Throwable
  {
  	// Set before any early return, so changeNightMode refills once any fill has been attempted.
  	isFilled = true;

  	// Without a verse list the whole chapter is displayed
  	boolean isDisplayChapter = (null == verseDS);
  	// The paging window is stored before the early returns below, so the previous and next page
  	// calls see it even when this call draws nothing; a negative start is clamped to 0 first.
  	myBiblePanelUtil.lastIsDisplayChapter = isDisplayChapter;
  	myBiblePanelUtil.lastMaxVisibleRows = maxVisibleRows;
  	if (maxVisibleRowsStartPos < 0) {
  	  maxVisibleRowsStartPos = 0;
  	}
  	myBiblePanelUtil.lastMaxVisibleRowsStartPos = maxVisibleRowsStartPos;

  	if (isDisplayChapter) {
    	// Chapter mode needs a book of at least 1, and a verse below 1 is raised to 1.
    	if (book <= 0) {
    	  return;
    	}
    	if (verse < 1) {
    	  verse = 1;
    	}
  	}

		boolean bibleTextFormat1UseTextViews;

  	// bibleTextFormat1UseTextViews is false only off Android with a parallel type set; then the
  	// whole content is built as one HTML string shown in a single view instead of one view per
  	// verse.
  	if (!MyUtil.isAndroid() && getParallelType() > 0) {
  	  bibleTextFormat1UseTextViews = false;
  	}
  	else {
  	  bibleTextFormat1UseTextViews = true;
  	}

  	// A caller-supplied table is used as is; otherwise a new one is set up for the searching
  	// object and the up to four selected translation codes.
  	MyBibleHtmlTable myBibleHTMLTable = bibleTable;

  	if (null == myBibleHTMLTable) {
    	myBibleHTMLTable = new MyBibleHtmlTable();
      myBibleHTMLTable.myInit(myBiblePanelUtil, mySearching);
      myBibleHTMLTable.initBibleTextFormat(getSelectedBibleType(), getSelectedBibleType2(), getSelectedBibleType3(), getSelectedBibleType4());

      // For a verse list, every translation that is present shows full verse numbers, no titles,
      // each verse on its own line and no inner line breaks, so each listed verse reads on its
      // own.
      if (!isDisplayChapter) {
        if (myBibleHTMLTable.myBibleTextFormat != null) {
          myBibleHTMLTable.myBibleTextFormat.onlyShortVerseNumber = false;
          myBibleHTMLTable.myBibleTextFormat.displayBibleTitle = false;
          myBibleHTMLTable.myBibleTextFormat.displayBibleVersesOnNewLine = true;
          myBibleHTMLTable.myBibleTextFormat.displayBibleAllLineBreaks = false;
        }
        if (myBibleHTMLTable.myBibleTextFormat2 != null) {
          myBibleHTMLTable.myBibleTextFormat2.onlyShortVerseNumber = false;
          myBibleHTMLTable.myBibleTextFormat2.displayBibleTitle = false;
          myBibleHTMLTable.myBibleTextFormat2.displayBibleVersesOnNewLine = true;
          myBibleHTMLTable.myBibleTextFormat2.displayBibleAllLineBreaks = false;
        }
        if (myBibleHTMLTable.myBibleTextFormat3 != null) {
          myBibleHTMLTable.myBibleTextFormat3.onlyShortVerseNumber = false;
          myBibleHTMLTable.myBibleTextFormat3.displayBibleTitle = false;
          myBibleHTMLTable.myBibleTextFormat3.displayBibleVersesOnNewLine = true;
          myBibleHTMLTable.myBibleTextFormat3.displayBibleAllLineBreaks = false;
        }
        if (myBibleHTMLTable.myBibleTextFormat4 != null) {
          myBibleHTMLTable.myBibleTextFormat4.onlyShortVerseNumber = false;
          myBibleHTMLTable.myBibleTextFormat4.displayBibleTitle = false;
          myBibleHTMLTable.myBibleTextFormat4.displayBibleVersesOnNewLine = true;
          myBibleHTMLTable.myBibleTextFormat4.displayBibleAllLineBreaks = false;
        }
      }

  	}

  	// Without a main translation the panel shows the download hint plus the database directory and
  	// returns; the stored location is left as it was.
  	if (myBibleHTMLTable.bible == null) {
  	  final String s = MyUtil.translate(R.string.You_can_download_and_install_more_than__b_150_Bible_translations__b__and_more_than__b_40_dictionaries__b__from_the_web_page_)
    	    + "<br><br>" + MyUtil.translate(R.string.Directory) + ": " + MyDbUtil.getDatabasePath();
  	  bibleTextLayout.setText(s);
  	  return;
  	}

    if (isDisplayChapter) {
      myBibleHTMLTable.removeByChapter(book, chapter, 1);
      // cnt becomes the requested verse unless it lies beyond the chapter: with a last verse of
      // 25, verse 30 becomes 25 and verse 10 stays 10; when getLastVerse returns -1 the requested
      // verse is kept.
      int cnt = myBibleHTMLTable.bible.getLastVerse(book, chapter);
      if (-1 == cnt || verse <= cnt) cnt = verse;

      final VerseParam newAcutalVerseParam = new VerseParam(book, chapter, cnt, myBibleHTMLTable.bible.getBibleModuleCode(), mySearching);
      // A chapter request equal to the last display, as judged by VerseParam.equals over location,
      // module and searching object, returns without redrawing unless forceRedraw is set; the
      // display toggles set forceRedraw for exactly this reason.
      if (myBiblePanelUtil.lastVerseParam.equals(newAcutalVerseParam)) {
        if (!forceRedraw) {
          return;
        }
      }
      verse = cnt;
    }

    if (verseDS != null) {
      // A verse list of one row calls removeByChapter with that row's book, chapter and verse.
      if (verseDS.getRowCount() == 1) {
        myBibleHTMLTable.removeByChapter(
            verseDS.getIntegerValueAt(0, "BOOK"),
            verseDS.getIntegerValueAt(0, "CHAPTER"),
            verseDS.getIntegerValueAt(0, "VERSE")
            );
      }
    }

    // forceRedraw is cleared only once a redraw really proceeds; the early returns above leave it
    // set for the next call.
    forceRedraw = false;
    // The old views are removed before the new location is stored, so even the message returns
    // below start from an empty layout.
    bibleTextLayout.removeAllViews();

    // The location is stored before the missing chapter check, so a chapter absent from the module
    // still becomes the current location.
    myBiblePanelUtil.lastVerseParam.book = book;
    myBiblePanelUtil.lastVerseParam.chapter = chapter;
    myBiblePanelUtil.lastVerseParam.verse = verse;
    myBiblePanelUtil.lastVerseParam.bibleType = myBibleHTMLTable.bible.getBibleModuleCode();
    myBiblePanelUtil.lastVerseParam.tag1 = mySearching;

    // searchStartRowID returning -1 means the chapter is not in the main module. A module whose
    // first book is 40 or higher gets one message, a module whose last book is below 40 gets the
    // other, and any other module gets the missing verse message.
    if (isDisplayChapter && myBibleHTMLTable.bible.searchStartRowID(book, chapter) == -1) {
      final int begBook = myBibleHTMLTable.bible.getFirstBook();
      final int endBook = myBibleHTMLTable.bible.getLastBook();
      if (begBook >= 40) {
        bibleTextLayout.setText(MyUtil.translate(R.string.This_translation_is_a_New_Testament_only_));
        return;
      }
      else if (endBook < 40) {
        bibleTextLayout.setText(MyUtil.translate(R.string.This_translation_is_an_Old_Testament_only_));
        return;
      }
      else {
        bibleTextLayout.setText(MyUtil.translate(R.string.This_version_does_not_contain_this_verse_));
        return;
      }
    }

		StringBuilder sb = new StringBuilder();
		// In parallel layouts every present translation drops the HTML break after verse text and
		// uses displayBibleTitleOnlyLess.
		if (myBibleHTMLTable.parallelType != 0) {
		  if (myBibleHTMLTable.myBibleTextFormat != null) {
		    myBibleHTMLTable.myBibleTextFormat.includeVerseTextHtmlBr = false;
		    myBibleHTMLTable.myBibleTextFormat.displayBibleTitleOnlyLess = true;
		  }
		  if (myBibleHTMLTable.myBibleTextFormat2 != null) {
		    myBibleHTMLTable.myBibleTextFormat2.includeVerseTextHtmlBr = false;
		    myBibleHTMLTable.myBibleTextFormat2.displayBibleTitleOnlyLess = true;
		  }
		  if (myBibleHTMLTable.myBibleTextFormat3 != null) {
		    myBibleHTMLTable.myBibleTextFormat3.includeVerseTextHtmlBr = false;
		    myBibleHTMLTable.myBibleTextFormat3.displayBibleTitleOnlyLess = true;
		  }
		  if (myBibleHTMLTable.myBibleTextFormat4 != null) {
		    myBibleHTMLTable.myBibleTextFormat4.includeVerseTextHtmlBr = false;
		    myBibleHTMLTable.myBibleTextFormat4.displayBibleTitleOnlyLess = true;
		  }
		}

    if (isDisplayChapter) {
     	// In chapter mode the verse list is built from the chapter here; storing it in lastVerseDS
     	// lets the verse stepping and paging methods work on it.
     	verseDS = myBibleHTMLTable.getChapterVerseParams(book, chapter, verse);
    }
    myBiblePanelUtil.lastVerseDS = verseDS;

  	if (!bibleTextFormat1UseTextViews) {
  	  // The HTML header is only needed when all content goes into one HTML string.
  	  sb.append(myBibleHTMLTable.makeHeader());
  	}

  	// Reset to 0 and set inside the loop when the row of the selected verse is met; if no row
  	// matches, the first view stays current.
  	myBiblePanelUtil.lastVersePaintedIndex = 0;

  	MyBibleDictText bibleDictTextToGoTo = null;
    // Collects the parallel layouts; it is added to the text layout after the loop only if any row
    // was put into it.
    TableLayout bibleTableLayout = new TableLayout(parentActivity);
    bibleTableLayout.setStretchAllColumns(true);
    bibleTableLayout.setShrinkAllColumns(true);

  	// verseIndex is the index of the last view created so far. canMakeDetailFinished turns false
  	// once the paging window's last row is reached, which ends the loop.
  	int verseIndex = -1;
  	boolean canMakeDetailFinished = true;
  	for (int x = maxVisibleRowsStartPos; x < verseDS.getRowCount(); x++) {
  	  // Text view index of this row; every further parallel bible takes one more index
  	  int rowVerseIndex = verseIndex + 1;
  	  int bookTmp = verseDS.getIntegerValueAt(x, MySearchDataStore.nBOOK);
  	  int chapterTmp = verseDS.getIntegerValueAt(x, MySearchDataStore.nCHAPTER);
  	  int verseTmp = verseDS.getIntegerValueAt(x, MySearchDataStore.nVERSE);
  	  Integer rowidTmp = null;
  	  // A row id is read only when the data store has a ROWID column; when it also has a DBTYPE
  	  // column naming another module, the id is dropped to -1 because it belongs to that module's
  	  // rows.
  	  if (MySearchDataStore.nROWID != -1) {
  	    rowidTmp = verseDS.getIntegerValueAt(x, MySearchDataStore.nROWID);
  	    if (MySearchDataStore.nDBTYPE != -1) {
  	      String dbtypeFromRS = verseDS.getStringValueAt(x, MySearchDataStore.nDBTYPE);
  	      if (!myBibleHTMLTable.bible.getBibleModuleCode().equals(dbtypeFromRS)) {
  	        rowidTmp = null;
  	      }
  	    }
  	  }
  	  int rowid = (null != rowidTmp ? rowidTmp.intValue() : -1);

  	  // The selected verse's index is the one of its first translation view, taken before the
  	  // increments below.
  	  boolean isSelectedVerse = (bookTmp == book && chapterTmp == chapter && verseTmp == verse);
  	  if (isSelectedVerse) {
  	    myBiblePanelUtil.lastVersePaintedIndex = rowVerseIndex;
  	  }
  	  // Example: maxVisibleRows 20 and start 40 give a stop at x = 59, because 59 - 40 = 19
  	  // reaches 20 - 1; the last row of the list also stops the paging. With maxVisibleRows 0 or
  	  // less this never fires.
  	  if (maxVisibleRows > 0 && ((x - maxVisibleRowsStartPos) >= (maxVisibleRows - 1) || x == verseDS.getRowCount() - 1)) {
  	    canMakeDetailFinished = false;
  	  }
  	  MyDocument bibleTextFormat1_bible_doc = null;
  	  MyDocument bibleTextFormat2_doc = null;
  	  MyDocument bibleTextFormat3_doc = null;
  	  MyDocument bibleTextFormat4_doc = null;
  	  // Each present translation gets a fresh document for the row, and each one beyond the main
  	  // translation moves rowVerseIndex up by one: with verseIndex 5 and three translations the
  	  // views take indexes 6, 7 and 8, and verseIndex ends at 8.
  	  if (bibleTextFormat1UseTextViews) {
  	    if (myBibleHTMLTable.bible != null) {
  	      bibleTextFormat1_bible_doc = new MyDocument();
  	      bibleTextFormat1_bible_doc.initDefaults(myBibleHTMLTable.myBibleTextFormat.bibleVerseAttr);
  	    }
  	    if (myBibleHTMLTable.bible2 != null) {
  	      bibleTextFormat2_doc = new MyDocument();
  	      bibleTextFormat2_doc.initDefaults(myBibleHTMLTable.myBibleTextFormat2.bibleVerseAttr);
  	      rowVerseIndex++;
  	    }
  	    if (myBibleHTMLTable.bible3 != null) {
  	      bibleTextFormat3_doc = new MyDocument();
  	      bibleTextFormat3_doc.initDefaults(myBibleHTMLTable.myBibleTextFormat3.bibleVerseAttr);
  	      rowVerseIndex++;
  	    }
  	    if (myBibleHTMLTable.bible4 != null) {
  	      bibleTextFormat4_doc = new MyDocument();
  	      bibleTextFormat4_doc.initDefaults(myBibleHTMLTable.myBibleTextFormat4.bibleVerseAttr);
  	      rowVerseIndex++;
  	    }

  	    // The documents are attached to the formats before makeDetail writes into them; the views
  	    // below read the text from the same format documents.
  	    myBibleHTMLTable.initBibleTextFormatDocFromFull(bibleTextFormat1_bible_doc, bibleTextFormat2_doc, bibleTextFormat3_doc, bibleTextFormat4_doc);

  	    if (myBibleHTMLTable.myBibleTextFormat != null) {
  	      myBibleHTMLTable.myBibleTextFormat.includeVerseTextLineBreak = false;
  	    }
  	    if (myBibleHTMLTable.myBibleTextFormat2 != null) {
  	      myBibleHTMLTable.myBibleTextFormat2.includeVerseTextLineBreak = false;
  	    }
  	    if (myBibleHTMLTable.myBibleTextFormat3 != null) {
  	      myBibleHTMLTable.myBibleTextFormat3.includeVerseTextLineBreak = false;
  	    }
  	    if (myBibleHTMLTable.myBibleTextFormat4 != null) {
  	      myBibleHTMLTable.myBibleTextFormat4.includeVerseTextLineBreak = false;
  	    }

  	  }

  		if (bibleTextFormat1UseTextViews) {
		    // In view mode the return value of makeDetail is not used; the verse text is taken
		    // from the format documents just filled.
		    myBibleHTMLTable.makeDetail(bibleTextFormat1UseTextViews,
		      rowid, bookTmp, chapterTmp, verseTmp, isSelectedVerse,
		      true);
  		}
  		else {
		    // In HTML mode the last argument is true in single column layout when this row ends
		    // the list or the page is cut off, and always false in parallel layouts.
		    sb.append(myBibleHTMLTable.makeDetail(bibleTextFormat1UseTextViews,
		      rowid, bookTmp, chapterTmp, verseTmp, isSelectedVerse,
		      (myBibleHTMLTable.parallelType == 0 && ((canMakeDetailFinished && x == verseDS.getRowCount() - 1) || !canMakeDetailFinished))));
  		}

  		if (bibleTextFormat1UseTextViews) {
	      MyBibleDictText bibleDictTextBible = null;
	      if (null != myBibleHTMLTable.bible) {
	        // Every view carries its module code and verse location, which paintStartOfVerse and
	        // the verse lookups by location read back.
	        bibleDictTextBible = new MyBibleDictText(parentActivity, bibleTextLayout,
	          myBibleHTMLTable.myBibleTextFormat.doc,
	          myBibleHTMLTable.bible.getBibleModuleCode(),
	          bookTmp, chapterTmp, verseTmp, myBiblePanelUtil);
	        bibleDictTextBible.setText(myBibleHTMLTable.myBibleTextFormat.doc.getSpannableText(), TextView.BufferType.SPANNABLE);
	      }

	      MyBibleDictText bibleDictTextBible2 = null;
	      if (null != myBibleHTMLTable.bible2) {
	        bibleDictTextBible2 = new MyBibleDictText(parentActivity, bibleTextLayout,
	            myBibleHTMLTable.myBibleTextFormat2.doc,
	            myBibleHTMLTable.bible2.getBibleModuleCode(),
	            bookTmp, chapterTmp, verseTmp, myBiblePanelUtil);
	          bibleDictTextBible2.setText(myBibleHTMLTable.myBibleTextFormat2.doc.getSpannableText(), TextView.BufferType.SPANNABLE);
	      }

        MyBibleDictText bibleDictTextBible3 = null;
        if (null != myBibleHTMLTable.bible3) {
          bibleDictTextBible3 = new MyBibleDictText(parentActivity, bibleTextLayout,
              myBibleHTMLTable.myBibleTextFormat3.doc,
              myBibleHTMLTable.bible3.getBibleModuleCode(),
              bookTmp, chapterTmp, verseTmp, myBiblePanelUtil);
          bibleDictTextBible3.setText(myBibleHTMLTable.myBibleTextFormat3.doc.getSpannableText(), TextView.BufferType.SPANNABLE);
        }

        MyBibleDictText bibleDictTextBible4 = null;
        if (null != myBibleHTMLTable.bible4) {
          bibleDictTextBible4 = new MyBibleDictText(parentActivity, bibleTextLayout,
              myBibleHTMLTable.myBibleTextFormat4.doc,
              myBibleHTMLTable.bible4.getBibleModuleCode(),
              bookTmp, chapterTmp, verseTmp, myBiblePanelUtil);
          bibleDictTextBible4.setText(myBibleHTMLTable.myBibleTextFormat4.doc.getSpannableText(), TextView.BufferType.SPANNABLE);
        }

        // Single column: only the main translation's view is added, straight to the text layout.
        if (myBibleHTMLTable.parallelType == 0) {
          bibleTextLayout.addView(bibleDictTextBible);
        }
        else if (myBibleHTMLTable.parallelType == 1) {
          if (null != bibleDictTextBible) {
            TableRow row1 = new TableRow(parentActivity);
            bibleTableLayout.addView(row1);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.setMargins(2, 2, 2, 2);
            row1.addView(bibleDictTextBible, lp1);
          }
          if (null != bibleDictTextBible2) {
            TableRow row2 = new TableRow(parentActivity);
            bibleTableLayout.addView(row2);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.setMargins(2, 2, 2, 2);
            row2.addView(bibleDictTextBible2, lp1);
          }
          if (null != bibleDictTextBible3) {
            TableRow row3 = new TableRow(parentActivity);
            bibleTableLayout.addView(row3);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.setMargins(2, 2, 2, 2);
            row3.addView(bibleDictTextBible3, lp1);
          }
          if (null != bibleDictTextBible4) {
            TableRow row4 = new TableRow(parentActivity);
            bibleTableLayout.addView(row4);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.setMargins(2, 2, 2, 2);
            row4.addView(bibleDictTextBible4, lp1);
          }
          MyLineView lineView1 = new MyLineView(parentActivity);
          TableRow row = new TableRow(parentActivity);
          bibleTableLayout.addView(row);
          TableRow.LayoutParams lp1 = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
          lp1.setMargins(2, 2, 2, 2);
          lp1.height = 2;
          row.addView(lineView1, lp1);
        }
        else {
          TableRow row5 = new TableRow(parentActivity);
          TableRow.LayoutParams lp1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          lp1.weight = 0;
          bibleTableLayout.addView(row5, lp1);
          if (null != bibleDictTextBible) {
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.setMargins(2, 2, 2, 2);
            lp2.width = 100;
            row5.addView(bibleDictTextBible, lp2);
          }
          if (null != bibleDictTextBible2) {
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.setMargins(2, 2, 2, 2);
            lp2.width = 100;
            row5.addView(bibleDictTextBible2, lp2);
          }
          if (null != bibleDictTextBible3) {
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.setMargins(2, 2, 2, 2);
            lp2.width = 100;
            row5.addView(bibleDictTextBible3, lp2);
          }
          if (null != bibleDictTextBible4) {
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.setMargins(2, 2, 2, 2);
            lp2.width = 100;
            row5.addView(bibleDictTextBible4, lp2);
          }
        }

	      // The first translation's view of the selected verse is taken.
	      if (isSelectedVerse) {
	        // Only the main translation's view is taken, so a row whose main translation is
	        // missing leaves nothing to scroll to.
	        bibleDictTextToGoTo = bibleDictTextBible;
	      }

	    }

	    // At the end of the page the unfinished marker is built, appended only in HTML mode, and
	    // the loop stops; verseIndex is not advanced for this last row.
	    if (!canMakeDetailFinished) {
				if (!bibleTextFormat1UseTextViews) {
				  StringBuilder xs2 = myBibleHTMLTable.makeDetailUnfinished(bibleTextFormat1UseTextViews, myBibleHTMLTable.myBibleTextFormat.doc, verseDS.getRowCount(), maxVisibleRows, maxVisibleRowsStartPos);
	  	  	sb.append(xs2);
				}
				else {
				  myBibleHTMLTable.makeDetailUnfinished(bibleTextFormat1UseTextViews, myBibleHTMLTable.myBibleTextFormat.doc, verseDS.getRowCount(), maxVisibleRows, maxVisibleRowsStartPos);
				}
				break;
	    }
	    verseIndex = rowVerseIndex;
		}

  	// The closing HTML is only added when the list was shown to its end.
  	if (!bibleTextFormat1UseTextViews && canMakeDetailFinished) {
	  	sb.append(myBibleHTMLTable.makeDetailFinished());
  	}

    // The footer document uses the main translation's verse attributes; makeFooter is told whether
    // a single chapter is shown.
    MyDocument myFooterDocument = new MyDocument();
    myFooterDocument.initDefaults(myBibleHTMLTable.myBibleTextFormat.bibleVerseAttr);
		StringBuilder s2 = myBibleHTMLTable.makeFooter(bibleTextFormat1UseTextViews, myFooterDocument, (isDisplayChapter && myBiblePanelUtil.displayOneChapter));

    if (!bibleTextFormat1UseTextViews) {
	  	sb.append(s2);
    }
    else {
      // A footer view exists only for a whole chapter with displayOneChapter set; its book is 0,
      // so the visible verse scan skips it. In the side-by-side layout its span equals the number
      // of translations so it covers all columns.
      if (isDisplayChapter && myBiblePanelUtil.displayOneChapter) {
        MyBibleDictText bibleDictTextFooter = new MyBibleDictText(parentActivity, bibleTextLayout,
          myFooterDocument, null,
          0, 0, 0, myBiblePanelUtil);
        bibleDictTextFooter.setText(myFooterDocument.getSpannableText(), TextView.BufferType.SPANNABLE);

        if (myBibleHTMLTable.parallelType == 0) {
          LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          lp1.weight = 1;
          lp1.gravity = Gravity.CENTER;
          bibleTextLayout.addView(bibleDictTextFooter, lp1);
        }
        else if (myBibleHTMLTable.parallelType == 1) {
          TableRow row = new TableRow(parentActivity);
          bibleTableLayout.addView(row);
          TableRow.LayoutParams lp1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          lp1.setMargins(2, 2, 2, 2);
          lp1.gravity = Gravity.CENTER;
          row.addView(bibleDictTextFooter, lp1);
        }
        else {
          TableRow row2 = new TableRow(parentActivity);
          TableRow.LayoutParams lp1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          lp1.weight = 0;
          bibleTableLayout.addView(row2, lp1);
          lp1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          lp1.setMargins(2, 2, 2, 2);
          lp1.width = 100;
          lp1.span = myBibleHTMLTable.getBibleCount();
          lp1.gravity = Gravity.CENTER;
          row2.addView(bibleDictTextFooter, lp1);
        }

      }

    }

  	// The table goes in only if it received rows; the trailing view holding a single line break is
  	// added after it in every view mode fill.
  	if (bibleTextFormat1UseTextViews) {
	    if (bibleTableLayout.getChildCount() != 0) {
	      bibleTextLayout.addView(bibleTableLayout);
	    }
      MyBibleDictText bibleDictTextFooter = new MyBibleDictText(parentActivity, bibleTextLayout,
        null, null,
        0, 0, 0, myBiblePanelUtil);
	    bibleDictTextFooter.setText("\n");
	    bibleTextLayout.addView(bibleDictTextFooter);
  	}

  	// HTML mode shows the whole string in one view with location -1, parsed by Html.fromHtml.
  	if (!bibleTextFormat1UseTextViews) {
      MyBibleDictText bibleDictTextFormat1 = new MyBibleDictText(parentActivity, bibleTextLayout,
          null, null,
          -1, -1, -1, myBiblePanelUtil);
  	  bibleDictTextFormat1.setText(Html.fromHtml(sb.toString()), TextView.BufferType.SPANNABLE);
  		bibleTextLayout.addView(bibleDictTextFormat1);
	  }

    // Last book/chapter/verse
    VerseParam verseParamLast = null;
    // The history copy's bibleType is replaced by the parallel selection, so the window history
    // remembers all selected translations and not only the main one.
    if (null != myBiblePanelUtil.lastVerseParam) {
      verseParamLast = (VerseParam)myBiblePanelUtil.lastVerseParam.clone();
      verseParamLast.bibleType = myBiblePanelUtil.getSelectedParallelType();
    }
    AppUIUtil.addWindowHistory(verseParamLast);

    // Records the selection of the history copy in the last used translations list.
    MyLastUsedBible.getInstance().addLastUsedBibleType(verseParamLast.bibleType);

    // Verse lists get the current verse painted here; for a chapter the selected verse is only
    // scrolled to below.
    if (!isDisplayChapter) {
      paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, true);
    }

    // Go to selected verse by verse params
    if (bibleDictTextToGoTo != null) {
      // The scroll is posted and immediate, so it runs after the new views are laid out.
      textPaneScrollToMyView(bibleDictTextToGoTo, true);
    }

    bibleInternalPanelInterface.fillParallelTabTitle();

    AppUIUtil.setMapOnlyOneChapterVerseParam(true);
  }

  // ---------------------------------------------------
  /** Refreshes the given verse and every highlighted verse of its chapter */
  public void refreshVerseWithHighlights(int book, int chapter, int verse)
  throws Throwable
  {
    // Collects the row ids of every highlighted verse between the chapter's first and last verse
    // rows, plus the given verse, and redraws them all through refreshVerse.
    MyBibleDb bible = getSelectedBible();
    if (null == bible) return;
    int firstVerse = 1;
    int lastVerse = bible.getLastVerse(book, chapter);
    int rowIdFirst = bible.searchStartRowID(book, chapter, firstVerse);
    int rowIdEnd = bible.searchStartRowID(book, chapter, lastVerse);
    MyVector rowIdsTODO = new MyVector();

    // Highlights
    MyVector highlights = MyHighlight.getModuleHighlights(
      bible, rowIdFirst, rowIdEnd,
      -1, true,
      false);

    // Each highlight is turned back into a row id of the selected module; duplicates are skipped
    // so a verse is redrawn once.
    for (int x = 0; x < highlights.size(); x++) {
      MyHighlightType h = (MyHighlightType)highlights.get(x);
      int rowid = bible.searchStartRowID(h.book, h.chapter, h.verse);
      if (!rowIdsTODO.contains(rowid)) {
        rowIdsTODO.add(rowid);
      }
    }
    refreshVerse(book, chapter, verse, rowIdsTODO);
  }

  // ---------------------------------------------------
  public void refreshVerse(int book, int chapter, int verse)
  throws Throwable
  {
    // A fresh one element list means only the given verse is redrawn.
    refreshVerse(book, chapter, verse, new MyVector(1));
  }

  // ---------------------------------------------------
  public void refreshVerse(int book, int chapter, int verse, MyVector rowIdsTODO)
  throws Throwable
  {
    MyBibleDb bible = getSelectedBible();
    if (null == bible) return;
    // The given verse is added unless the list already holds its row id.
    int rowid = bible.searchStartRowID(book, chapter, verse);
    if (!rowIdsTODO.contains(rowid)) {
      rowIdsTODO.add(rowid);
    }
    // Each row id is turned back into a location, its text is rebuilt with a single translation
    // table, and the result replaces the text of the view showing that location.
    for (int y = 0; y < rowIdsTODO.size(); y++) {
      Integer xx = (Integer)rowIdsTODO.get(y);
      rowid = xx.intValue();

      VerseParam verseParamTmp = bible.getVerseParam(rowid);
      int bookTmp = verseParamTmp.book;
      int chapterTmp = verseParamTmp.chapter;
      int verseTmp = verseParamTmp.verse;

      MyBibleHtmlTable bibleHTMLTable = new MyBibleHtmlTable();
      bibleHTMLTable.myInit(myBiblePanelUtil, (MySearching)myBiblePanelUtil.lastVerseParam.tag1);
      // Only the main selected translation is passed, so the rebuilt text contains that
      // translation alone.
      bibleHTMLTable.initBibleTextFormat(getSelectedBibleType(), null, null, null);
      if (bibleHTMLTable.bible != null) {
        bibleHTMLTable.myBibleTextFormat.displayBibleTitle = true;
      }
      if (bibleHTMLTable.bible2 != null) {
        bibleHTMLTable.myBibleTextFormat2.displayBibleTitle = true;
      }
      if (bibleHTMLTable.bible3 != null) {
        bibleHTMLTable.myBibleTextFormat3.displayBibleTitle = true;
      }
      if (bibleHTMLTable.bible4 != null) {
        bibleHTMLTable.myBibleTextFormat4.displayBibleTitle = true;
      }

      if (bibleHTMLTable.parallelType != 0) {
        bibleHTMLTable.myBibleTextFormat.displayBibleTitleOnlyLess = true;
        bibleHTMLTable.myBibleTextFormat2.displayBibleTitleOnlyLess = true;
        bibleHTMLTable.myBibleTextFormat3.displayBibleTitleOnlyLess = true;
        bibleHTMLTable.myBibleTextFormat4.displayBibleTitleOnlyLess = true;
      }

      // Short verse number with a single leading space and nothing after it.
      bibleHTMLTable.myBibleTextFormat.onlyShortVerseNumber = true;
      bibleHTMLTable.myBibleTextFormat.verseNumberDelimiterBeforeStr = " ";
      bibleHTMLTable.myBibleTextFormat.verseNumberDelimiterAfterStr = "";

      if (bibleHTMLTable.parallelType != 0) {
        if (bibleHTMLTable.myBibleTextFormat != null) {
          bibleHTMLTable.myBibleTextFormat.includeVerseTextHtmlBr = false;
        }
        if (bibleHTMLTable.myBibleTextFormat2 != null) {
          bibleHTMLTable.myBibleTextFormat2.includeVerseTextHtmlBr = false;
        }
        if (bibleHTMLTable.myBibleTextFormat3 != null) {
          bibleHTMLTable.myBibleTextFormat3.includeVerseTextHtmlBr = false;
        }
        if (bibleHTMLTable.myBibleTextFormat4 != null) {
          bibleHTMLTable.myBibleTextFormat4.includeVerseTextHtmlBr = false;
        }
      }

      boolean cont = (book == bookTmp && chapter == chapterTmp && verse == verseTmp);

      MyDocument bibleTextFormat1_bible_doc = new MyDocument();
      bibleTextFormat1_bible_doc.initDefaults(bibleHTMLTable.myBibleTextFormat.bibleVerseAttr);
      // bibleText below writes into this document, whose spannable text then replaces the view's
      // text.
      bibleHTMLTable.initBibleTextFormatDoc(bibleTextFormat1_bible_doc);

      if (bibleHTMLTable.myBibleTextFormat != null) {
        bibleHTMLTable.myBibleTextFormat.includeVerseTextLineBreak = false;
      }
      if (bibleHTMLTable.myBibleTextFormat2 != null) {
        bibleHTMLTable.myBibleTextFormat2.includeVerseTextLineBreak = false;
      }
      if (bibleHTMLTable.myBibleTextFormat3 != null) {
        bibleHTMLTable.myBibleTextFormat3.includeVerseTextLineBreak = false;
      }
      if (bibleHTMLTable.myBibleTextFormat4 != null) {
        bibleHTMLTable.myBibleTextFormat4.includeVerseTextLineBreak = false;
      }

      bibleHTMLTable.myBibleTextFormat.bibleText(true, bibleHTMLTable.myBibleTextFormat.bible, rowid, cont);

      // A verse that is not on screen has no view, and nothing is changed for it.
      MyBibleDictText bibleDictText = bibleTextLayout.getBibleDictTextFromVerse(bookTmp, chapterTmp, verseTmp);
      if (bibleDictText != null) {
        bibleDictText.setText(bibleTextFormat1_bible_doc.getSpannableText(), TextView.BufferType.SPANNABLE);
      }
    }

  }

	// ---------------------------------------------------
  boolean isFilled = false;

	// ---------------------------------------------------
  public void paintStartOfVerse(int lastVersePaintedIndex, boolean isSelected)
  {
    try {
      // With the painter disabled the call does nothing, not even store the selected index.
      if (!myBiblePanelUtil.versePainterEnabled) {
        return;
      }

      // The view at the given index; the code handles a null result, such as an index with no
      // view.
      MyBibleDictText bibleDictText = bibleTextLayout.getBibleDictTextFromIndex(lastVersePaintedIndex);
      if (bibleDictText != null) {
        Spannable spannable = bibleDictText.getText();
        // The span search covers the whole text unless the view's document has a VERSENAME span,
        // in which case only that span's range is searched.
        int startVerseName = 0;
        int endVerseName = spannable.length();
        MyDocument doc = bibleDictText.getMyDocument();
        if (doc != null) {
          for (int i = 0; i < doc.mySpanV.size(); i++) {
            MySpanDocument ssd = (MySpanDocument)doc.mySpanV.get(i);
            if ("VERSENAME".equals(ssd.type)) {
              startVerseName = ssd.spanStart;
              endVerseName = ssd.spanEndPlus1;
              break;
            }
          }
        }
        // Only the first foreground span in the range is recoloured: BIBLE_BOOK for normal and
        // BIBLE_BOOK_SELECTED for selected. It is replaced over the same start and end, keeping
        // the MySpanForegroundColor subclass when the old span was one.
        ForegroundColorSpan[] spans = spannable.getSpans(startVerseName, endVerseName, ForegroundColorSpan.class);
        if (spans.length > 0) {
          int start = spannable.getSpanStart(spans[0]);
          int end = spannable.getSpanEnd(spans[0]);
          int color;
          if (!isSelected) {
            color = FontProperty.getForeground("BIBLE_BOOK", "");
          }
          else {
            color = FontProperty.getForeground("BIBLE_BOOK_SELECTED", "");
          }
          ForegroundColorSpan foregroundSpan = spans[0];
          if (foregroundSpan instanceof MySpanForegroundColor) {
            spannable.removeSpan(spans[0]);
            spannable.setSpan(new MySpanForegroundColor(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          else {
            spannable.removeSpan(foregroundSpan);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }

      // Selecting stores the index and copies the view's location and module into lastVerseParam,
      // so menus, copying and verse stepping act on this verse; unselecting changes no state.
      if (isSelected) {
        myBiblePanelUtil.lastVersePaintedIndex = lastVersePaintedIndex;
        if (bibleDictText != null) {
          myBiblePanelUtil.lastVerseParam.book = bibleDictText.book;
          myBiblePanelUtil.lastVerseParam.chapter = bibleDictText.chapter;
          myBiblePanelUtil.lastVerseParam.verse = bibleDictText.verse;
          myBiblePanelUtil.lastVerseParam.bibleType = bibleDictText.dbType;
        }
      }
    }
    catch (Throwable e) {
      MyUtil.msgError(e);
    }
  }

  // ---------------------------------------------------
	public void scrollToMyView(final View view, final boolean immediately)
	{
		// A null view, or one that is not inside this panel's scroll view, is ignored.
		if (view == null) {
			return;
		}

    View scrollView = SpecUtil.getParentScrollView(view.getParent());
    if (scrollView != bibleTextScrollView) {
      return;
    }

		Rect rect = new Rect();
		view.getDrawingRect(rect);
		if (rect.top == 0 && rect.bottom == 0) {
		  // The view has no layout yet: retry later, at most a few times
		  this.scrollToMyViewCount ++;
		  // Trace of the retries: the first four zero sized calls raise the counter to 1 through 4
		  // and post a new attempt; the fifth raises it to 5, stops retrying and scrolls with the
		  // zero rectangle.
		  if (this.scrollToMyViewCount < 5) {
		    MyUtil.post(() -> {
          try {
            scrollToMyView(view, immediately);
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
		    });
		    return;
		  }
		}
		// The counter is reset once a scroll happens, so the next view gets its own five attempts.
		this.scrollToMyViewCount = 0;

		// The view's top in content coordinates becomes the scroll target; the horizontal position
		// is always 0.
		bibleTextScrollView.offsetDescendantRectToMyCoords(view, rect);

		if (immediately) {
      bibleTextScrollView.scrollTo(0, rect.top);
		}
		else {
      bibleTextScrollView.smoothScrollTo(0, rect.top);
		}
  }

	// ---------------------------------------------------
	public void textPaneScrollToMyView(final MyBibleDictText bibleDictText, final boolean isImmediate)
	{
    // Posted so the scroll runs after pending layout; a failing focus request is ignored and the
    // scroll still happens, followed by printing the verse name.
    MyUtil.post(() -> {
      if (null != bibleDictText) {
        try {
          bibleDictText.requestFocus();
        }
        catch (Throwable e) {
        }
        try {
          scrollToMyView(bibleDictText, isImmediate);
          bibleInternalPanelInterface.printCurrentVerseName();
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

	}

  // ---------------------------------------------------
	public void setBibleScrollPosition(int newIndex, boolean isImmediate)
  {
    // An index with no view does nothing.
    MyBibleDictText bibleDictText = bibleTextLayout.getBibleDictTextFromIndex(newIndex);
    if (bibleDictText != null) {
      textPaneScrollToMyView(bibleDictText, isImmediate);
    }
  }

  // ---------------------------------------------------
  public int getParallelType()
  {
  	// These getters only forward to myBiblePanelUtil, which keeps the selected translations and
  	// parallel type.
  	return myBiblePanelUtil.getParallelType();
  }

  // ---------------------------------------------------
  public String getSelectedBibleType()
  {
    return myBiblePanelUtil.getSelectedBibleType();
  }

  // ---------------------------------------------------
  public String getSelectedBibleType2()
  {
    return myBiblePanelUtil.getSelectedBibleType2();
  }

  // ---------------------------------------------------
  public String getSelectedBibleType3()
  {
    return myBiblePanelUtil.getSelectedBibleType3();
  }

  // ---------------------------------------------------
  public String getSelectedBibleType4()
  {
    return myBiblePanelUtil.getSelectedBibleType4();
  }

  // ---------------------------------------------------
  public MyBibleDb getSelectedBible()
  {
    return myBiblePanelUtil.getSelectedBible();
  }

  // ---------------------------------------------------
  public MyBibleDb getSelectedBible2()
  {
    return myBiblePanelUtil.getSelectedBible2();
  }

  // ---------------------------------------------------
  public MyBibleDb getSelectedBible3()
  {
    return myBiblePanelUtil.getSelectedBible3();
  }

  // ---------------------------------------------------
  public MyBibleDb getSelectedBible4()
  {
    return myBiblePanelUtil.getSelectedBible4();
  }

	// ---------------------------------------------------
  public void setSelectedBibleIfNotSelected(
    int dbmoduleId,
    String moduleCode1,
    String moduleCode2,
    String moduleCode3,
    String moduleCode4)
    throws Throwable
  {
    // The tab title is refreshed only when the call reports that a selection changed.
    boolean someBibleWasModified = myBiblePanelUtil.setSelectedBibleIfNotSelected(
      dbmoduleId,
      moduleCode1,
      moduleCode2,
      moduleCode3,
      moduleCode4);
    if (someBibleWasModified) {
      bibleInternalPanelInterface.fillParallelTabTitle();
    }
  }

  // ---------------------------------------------------
  public void setSelectedBible(int dbmoduleId,
    String moduleCode1,
    String moduleCode2,
    String moduleCode3,
    String moduleCode4)
    throws Throwable
  {
    // Unlike the variant above, the tab title is always refreshed after the change.
    myBiblePanelUtil.setSelectedBible(dbmoduleId,
      moduleCode1,
      moduleCode2,
      moduleCode3,
      moduleCode4);
    bibleInternalPanelInterface.fillParallelTabTitle();
  }

	// ---------------------------------------------------
  public void setSelectedParallelType(String parallelType) throws Throwable
  {
    myBiblePanelUtil.setSelectedParallelType(parallelType);
    bibleInternalPanelInterface.fillParallelTabTitle();
  }

	// ---------------------------------------------------
  public void bibleStrongOnOffChooser()
  {
    // Offers two ways to turn Strong's numbers on: for the current verse only or for the whole
    // display.
    MyAlert alert = new MyAlert(MyUtil.translate(R.string.Turn_on_off_Strong_s_number_displaying));
    String verseStr = MyUtil.translate(R.string.Verse) + ": " + myBiblePanelUtil.lastVerseParam.getVerseParamText();

    alert.addButton(verseStr, () -> {
      try {
        // The flag is flipped just for refreshVerse and then restored, so only the current verse's
        // text changes and the stored setting stays as it was.
        boolean displayBibleStrongNumbers = myBiblePanelUtil.displayBibleStrongNumbers;
  
        myBiblePanelUtil.displayBibleStrongNumbers = !myBiblePanelUtil.displayBibleStrongNumbers;
        refreshVerse(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter, myBiblePanelUtil.lastVerseParam.verse);
        myBiblePanelUtil.displayBibleStrongNumbers = displayBibleStrongNumbers;
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    alert.addButton(MyUtil.translate(R.string.All), () -> {
      try {
        bibleStrongOnOff();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    alert.addCancelButton();
    alert.show();
  }

  // ---------------------------------------------------
  public void bibleStrongOnOff() throws Throwable
  {
    // Persisted only for the normal main panel; other panels keep the change in memory.
    myBiblePanelUtil.displayBibleStrongNumbers = !myBiblePanelUtil.displayBibleStrongNumbers;
    String val = (!myBiblePanelUtil.displayBibleStrongNumbers ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_STRONG_NUMBERS", val);
    }
    // forceRedraw makes the refill redraw even though the location has not changed.
    forceRedraw = true;
    fillBibleWithOneChapter();
  }

  // ---------------------------------------------------
  public void bibleReferenceOnOffChooser()
  {
    MyAlert alert = new MyAlert(MyUtil.translate(R.string.Turn_on_off_cross_reference_displaying));
    String verseStr = MyUtil.translate(R.string.Verse) + ": " + myBiblePanelUtil.lastVerseParam.getVerseParamText();

    alert.addButton(verseStr, () -> {
      try {
        boolean displayBibleCrossReference = myBiblePanelUtil.displayBibleCrossReference;
  
        myBiblePanelUtil.displayBibleCrossReference = !myBiblePanelUtil.displayBibleCrossReference;
        refreshVerse(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter, myBiblePanelUtil.lastVerseParam.verse);
        myBiblePanelUtil.displayBibleCrossReference = displayBibleCrossReference;
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    alert.addButton(MyUtil.translate(R.string.All), () -> {
      try {
        bibleReferenceOnOff();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    alert.addCancelButton();
    alert.show();
  }

  // ---------------------------------------------------
  public void bibleReferenceOnOff() throws Throwable
  {
    myBiblePanelUtil.displayBibleCrossReference = !myBiblePanelUtil.displayBibleCrossReference;

    String val = (!myBiblePanelUtil.displayBibleCrossReference ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_BIBLE_CROSS_REFERENCE", val);
    }
    forceRedraw = true;
    fillBibleWithOneChapter();
    // After turning cross references on while refCodeV is empty, the user is offered a download.
    boolean isCrossReferenceListEmpty = (MyDbUtil.getInstance().refCodeV.size() == 0);
    if (myBiblePanelUtil.displayBibleCrossReference && isCrossReferenceListEmpty) {
      AppUIUtil.doYouLikeToDownloadCrossRefs();
    }
  }

  // ---------------------------------------------------
  public void bibleTitleOnOff() throws Throwable
  {
    // Titles have no per-verse variant; the toggle always applies to the whole display.
    myBiblePanelUtil.displayBibleTitle = !myBiblePanelUtil.displayBibleTitle;

    String val = (!myBiblePanelUtil.displayBibleTitle ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_BIBLE_TITLE", val);
    }
    forceRedraw = true;
    fillBibleWithOneChapter();
  }

  // ---------------------------------------------------
  public void bibleMorphOnOffChooser()
  {
    MyAlert alert = new MyAlert(MyUtil.translate(R.string.Turn_on_off_morphological_tags_displaying));
    String verseStr = MyUtil.translate(R.string.Verse) + ": " + myBiblePanelUtil.lastVerseParam.getVerseParamText();

    alert.addButton(verseStr, () -> {
        try {
          boolean displayBibleMorph = myBiblePanelUtil.displayBibleMorph;

          // Same flip, refresh and restore pattern as the Strong's variant, so only the current
          // verse shows the change.
          myBiblePanelUtil.displayBibleMorph = !myBiblePanelUtil.displayBibleMorph;
          refreshVerse(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter, myBiblePanelUtil.lastVerseParam.verse);
          myBiblePanelUtil.displayBibleMorph = displayBibleMorph;
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
    });

    alert.addButton(MyUtil.translate(R.string.All), () -> {
        try {
          bibleMorphOnOff();
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
    });

    alert.addCancelButton();
    alert.show();
  }

  // ---------------------------------------------------
  public void bibleMorphOnOff() throws Throwable
  {
    myBiblePanelUtil.displayBibleMorph = !myBiblePanelUtil.displayBibleMorph;

    String val = (!myBiblePanelUtil.displayBibleMorph ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_MORPH", val);
    }
    forceRedraw = true;
    fillBibleWithOneChapter();
  }

  // ---------------------------------------------------
  public void bibleFootnoteOnOffChooser()
  {
    MyAlert alert = new MyAlert(MyUtil.translate(R.string.Turn_on_off_footnote_displaying));
    String verseStr = MyUtil.translate(R.string.Verse) + ": " + myBiblePanelUtil.lastVerseParam.getVerseParamText();

    alert.addButton(verseStr, () -> {
        try {
          boolean displayBibleFootnote = myBiblePanelUtil.displayBibleFootnote;
          // Same one verse pattern for footnotes; the stored setting is untouched.
          myBiblePanelUtil.displayBibleFootnote = !myBiblePanelUtil.displayBibleFootnote;
          refreshVerse(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter, myBiblePanelUtil.lastVerseParam.verse);
          myBiblePanelUtil.displayBibleFootnote = displayBibleFootnote;
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
    });

    alert.addButton(MyUtil.translate(R.string.All), () -> {
        try {
          bibleFootnoteOnOff();
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
    });

    alert.addCancelButton();
    alert.show();
  }

  // ---------------------------------------------------
  public void bibleFootnoteOnOff() throws Throwable
  {
    myBiblePanelUtil.displayBibleFootnote = !myBiblePanelUtil.displayBibleFootnote;

    String val = (!myBiblePanelUtil.displayBibleFootnote ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_READER_FOOTNOTE", val);
    }
    forceRedraw = true;
    fillBibleWithOneChapter();
  }

  // ---------------------------------------------------
  public void bibleTransliterationOnOffChooser()
  {
    MyAlert alert = new MyAlert(MyUtil.translate(R.string.Turn_on_off_transliteration_displaying));
    String verseStr = MyUtil.translate(R.string.Verse) + ": " + myBiblePanelUtil.lastVerseParam.getVerseParamText();

    alert.addButton(verseStr, () -> {
      try {
        boolean displayTransliteration = myBiblePanelUtil.displayBibleHebrewTransliteration;
  
        // Greek transliteration always follows the Hebrew flag, both while flipped and when
        // restored.
        myBiblePanelUtil.displayBibleHebrewTransliteration = !myBiblePanelUtil.displayBibleHebrewTransliteration;
        myBiblePanelUtil.displayBibleGreekTransliteration = myBiblePanelUtil.displayBibleHebrewTransliteration;
        refreshVerse(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter, myBiblePanelUtil.lastVerseParam.verse);
        myBiblePanelUtil.displayBibleHebrewTransliteration = displayTransliteration;
        myBiblePanelUtil.displayBibleGreekTransliteration = myBiblePanelUtil.displayBibleHebrewTransliteration;
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    alert.addButton(MyUtil.translate(R.string.All), () -> {
      try {
        bibleTransliterationOnOff();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    alert.addCancelButton();
    alert.show();
  }

  // ---------------------------------------------------
  public void bibleTransliterationOnOff() throws Throwable
  {
    // One value drives both languages and both properties are written together.
    myBiblePanelUtil.displayBibleHebrewTransliteration = !myBiblePanelUtil.displayBibleHebrewTransliteration;
    myBiblePanelUtil.displayBibleGreekTransliteration = myBiblePanelUtil.displayBibleHebrewTransliteration;

    String val = (!myBiblePanelUtil.displayBibleHebrewTransliteration ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_BIBLE_HEBREW_TRANSLITERATION", val);
      AppUtil.getSysDataDb().setProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION", val);
    }
    forceRedraw = true;
    fillBibleWithOneChapter();
  }

	// ---------------------------------------------------
  public void operation_SETTINGS_ON_OFF_QUICK_POPUP_CHOOSER() throws Throwable
  {
    // Builds the toggle buttons; each icon shows the current state and each click runs the
    // matching operation.
    MyVector vector = new MyVector();

    MyToolBarButton b1 = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Turn_on_off_Strong_s_number_displaying));
    if (myBiblePanelUtil.displayBibleStrongNumbers) b1.setImageDrawable(SpecUtil.getStrongOnIcon()); else b1.setImageDrawable(SpecUtil.getStrongOffIcon());
    b1.setOnClickListener(view -> {
      try {
        operation_DISPLAY_BIBLE_STRONG();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    // The Strong's button is shown only if any selected translation has Strong's numbers; null
    // entries in the selected list are skipped.
    boolean enabled01 = false;
    {
      MyVector selectedBibleV = myBiblePanelUtil.getSelectedBibles();
      for (int i = 0; i < selectedBibleV.size(); i++) {
        MyBibleDb bible = (MyBibleDb)selectedBibleV.get(i);
        if (null == bible) continue;
        if (bible.isStrongExist()) enabled01 = true;
      }
    }
    b1.setEnabled(enabled01);
    if (enabled01) vector.add(b1);

    MyToolBarButton b2 = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Turn_on_off_cross_reference_displaying));
    if (myBiblePanelUtil.displayBibleCrossReference) b2.setImageDrawable(SpecUtil.getReferenceOnIcon()); else b2.setImageDrawable(SpecUtil.getReferenceOffIcon());
    b2.setOnClickListener(view -> {
      try {
        operation_DISPLAY_BIBLE_CROSS_REFERENCE();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    // Cross reference and chapter title buttons are always added.
    vector.add(b2);

    MyToolBarButton b4 = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Turn_on_off_chapter_title_displaying));
    if (myBiblePanelUtil.displayBibleTitle) b4.setImageDrawable(SpecUtil.getChapterTitleOnIcon()); else b4.setImageDrawable(SpecUtil.getChapterTitleOffIcon());
    b4.setOnClickListener(view -> {
      try {
        operation_DISPLAY_BIBLE_TITLE();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    vector.add(b4);

    MyToolBarButton b5 = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Turn_on_off_morphological_tags_displaying));
    if (myBiblePanelUtil.displayBibleMorph) b5.setImageDrawable(SpecUtil.getMorphOnIcon()); else b5.setImageDrawable(SpecUtil.getMorphOffIcon());
    b5.setOnClickListener(view -> {
      try {
        operation_DISPLAY_BIBLE_MORPH();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    // Morphology, footnote and transliteration buttons follow the same rule as Strong's: shown
    // only if any selected translation supports them.
    boolean enabled05 = false;
    {
      MyVector selectedBibleV = myBiblePanelUtil.getSelectedBibles();
      for (int i = 0; i < selectedBibleV.size(); i++) {
        MyBibleDb bible = (MyBibleDb)selectedBibleV.get(i);
        if (null == bible) continue;
        if (bible.isMorphExist()) enabled05 = true;
      }
    }
    b5.setEnabled(enabled05);
    if (enabled05) vector.add(b5);

    MyToolBarButton b6 = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Turn_on_off_footnote_displaying));
    if (myBiblePanelUtil.displayBibleFootnote) b6.setImageDrawable(SpecUtil.getFootnoteOnIcon()); else b6.setImageDrawable(SpecUtil.getFootnoteOffIcon());
    b6.setOnClickListener(view -> {
      try {
        operation_DISPLAY_BIBLE_FOOTNOTE();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    boolean enabled06 = false;
    {
      MyVector selectedBibleV = myBiblePanelUtil.getSelectedBibles();
      for (int i = 0; i < selectedBibleV.size(); i++) {
        MyBibleDb bible = (MyBibleDb)selectedBibleV.get(i);
        if (null == bible) continue;
        if (bible.isFootNoteExist()) enabled06 = true;
      }
    }
    b6.setEnabled(enabled06);
    if (enabled06) vector.add(b6);

    MyToolBarButton b3 = new MyToolBarButton(parentActivity, MyUtil.translate(R.string.Turn_on_off_transliteration_displaying));
    // The off icon is shown only when both Hebrew and Greek transliteration are off.
    if (!myBiblePanelUtil.displayBibleHebrewTransliteration && !myBiblePanelUtil.displayBibleGreekTransliteration) b3.setImageDrawable(SpecUtil.getTransliterationOffIcon()); else b3.setImageDrawable(SpecUtil.getTransliterationOnIcon());
    b3.setOnClickListener(view -> {
      try {
        operation_DISPLAY_BIBLE_TRANSLITERATION();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    boolean enabled03 = false;
    {
      MyVector selectedBibleV = myBiblePanelUtil.getSelectedBibles();
      for (int i = 0; i < selectedBibleV.size(); i++) {
        MyBibleDb bible = (MyBibleDb)selectedBibleV.get(i);
        if (null == bible) continue;
        if (bible.isHebrewOrGreekLanguage()) enabled03 = true;
      }
    }
    b3.setEnabled(enabled03);
    if (enabled03) vector.add(b3);

    String name = MyUtil.translate("Settings") + " " + "(" + MyUtil.translate("On") + "/" + MyUtil.translate("Off") + ")";
    MyToolbarMenuChooserDialog d = new MyToolbarMenuChooserDialog(parentActivity, name, vector);
    d.show();
  }


  // ---------------------------------------------------
  public void operation_SEARCH_ALL(String searchText) throws Throwable
  {
    // Switches to the search panel before running the search there.
    AppUIUtil.selectBibleSearchPanel();
    AppUtil.myPanels.myBibleSearchPanel.operation_SEARCH_ALL(searchText);
  }

  // ---------------------------------------------------
  public void operation_SHOW_BUBBLE(MyTextInfo myInfo) throws Throwable
  {
    // When the shareware check fails, the bubble is not shown.
    if (!AppUIUtil.sharewareEnableCheck()) {
      return;
    }
    bibleTextLayout.displayBibleBubble(myInfo, bibleTextLayout.isBubbleDialogWithoutSharewareCheck);
  }

  // ---------------------------------------------------
  public void operation_SHOW_BUBBLE_COMPARE(MyTextInfo myInfo) throws Throwable
  {
    if (!AppUIUtil.sharewareEnableCheck()) {
      return;
    }
    // A new info object on the same text view is filled with the comparison translations for the
    // verse and the last searching object.
    MyTextInfo newMyInfo = new MyTextInfo(myInfo.myBibleDictText);
    newMyInfo.myInitWithCompareBibles(myInfo.verseParam, myInfo.lastSearching);
    bibleTextLayout.displayBibleBubble(newMyInfo, bibleTextLayout.isBubbleDialogWithoutSharewareCheck);
  }

  // ---------------------------------------------------
  public void operation_COPY(String text)
  {
    SpecUtil.clipboardCopy(text);
    MyUtil.myToast(MyUtil.translate("Copy to clipboard"));
  }

  // ---------------------------------------------------
  public void operation_COPY_VERSE(VerseParam verseParam) throws Throwable
  {
    // The module is chosen by fallback: the verse's own module, then the last displayed one, then
    // the selected one; a verse with book 0 opens nothing.
    if (verseParam.book != 0) {
      MyBibleDb bible = MyDbUtil.getBibleDb(verseParam.bibleType);
      if (bible == null) {
        bible = MyDbUtil.getBibleDb(myBiblePanelUtil.lastVerseParam.bibleType);
      }
      if (bible == null) {
        bible = MyDbUtil.getBibleDb(getSelectedBibleType());
      }

      new MyVerseCopyDialog(parentActivity, bible, verseParam).show();
    }
  }

  void operation_VERSE_INPUT(VerseParam verseParam)
  {
    MyBibleDb bible = MyDbUtil.getBibleDb(verseParam.bibleType);
    if (bible == null) {
      bible = MyDbUtil.getBibleDb(myBiblePanelUtil.lastVerseParam.bibleType);
    }
    if (bible == null) {
      bible = MyDbUtil.getBibleDb(getSelectedBibleType());
    }

    new MyVerseInputDialog(MyUtil.curContext, verseParam, this).show();
  }

  // ---------------------------------------------------
  public void operation_BIBLE_PREV_CHAPTER() throws Throwable
  {
    // Chapter stepping works only while a whole chapter is displayed.
    if (!myBiblePanelUtil.lastIsDisplayChapter) return;
    MyBibleDb bible = getSelectedBible();
    if (null == bible) return;
    myReadingUtil.closeReadingPopupWindow();
    myScrollUtil.stopScroll();
    // The current verse's row is the chapter's first row plus verse minus 1, and one less gives
    // the row before it; a result below 0 ends the call.
    int rowid0 = bible.searchStartRowID(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter);
    rowid0 = rowid0 + (myBiblePanelUtil.lastVerseParam.verse - 1);
    rowid0--;
    if (rowid0 < 0) return;

    int prevBook = bible.itemDS.getIntegerValueAt(rowid0, "BOOK");
    int prevChapter = bible.itemDS.getIntegerValueAt(rowid0, "CHAPTER");
    // Walks back to the first row of another chapter: with the chapter at rows 1000 to 1024 and
    // verse 5 shown, the walk starts at 1003 and stops at 999, whose book and chapter are then
    // opened at verse 1.
    for (int x = rowid0; x >= 0; --x) {
      prevBook = bible.itemDS.getIntegerValueAt(x, "BOOK");
      prevChapter = bible.itemDS.getIntegerValueAt(x, "CHAPTER");
      if (prevBook != myBiblePanelUtil.lastVerseParam.book || prevChapter != myBiblePanelUtil.lastVerseParam.chapter) {
        break;
      }
    }

    // History is disabled during the fill so that stepping chapters does not add history entries,
    // then enabled again.
    myBiblePanelUtil.enableHistory = false;
    fillBibleWithOneChapter(prevBook, prevChapter, 1, (MySearching)myBiblePanelUtil.lastVerseParam.tag1);
    myBiblePanelUtil.enableHistory = true;
  }


  // ---------------------------------------------------
  public void operation_BIBLE_NEXT_CHAPTER() throws Throwable
  {
    if (!myBiblePanelUtil.lastIsDisplayChapter) return;
    MyBibleDb bible = getSelectedBible();
    if (null == bible) return;
    myReadingUtil.closeReadingPopupWindow();
    myScrollUtil.stopScroll();
    int rowidMax = bible.itemDS.getRowCount();
    int rowid0 = bible.searchStartRowID(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter);
    rowid0 = rowid0 + (myBiblePanelUtil.lastVerseParam.verse - 1);
    rowid0++;
    // The row after the current verse must exist in the module.
    if (rowid0 < 0 || rowid0 > (rowidMax-1)) return;

    int prevBook = bible.itemDS.getIntegerValueAt(rowid0, "BOOK");
    int prevChapter = bible.itemDS.getIntegerValueAt(rowid0, "CHAPTER");
    int prevVerse = bible.itemDS.getIntegerValueAt(rowid0, "VERSE");
    // Walks forward to the first row of another chapter: with the chapter at rows 1000 to 1024 and
    // verse 5 shown, it stops at 1025 and opens that row's book, chapter and verse.
    for (int x = rowid0; x < rowidMax; x++) {
      prevBook = bible.itemDS.getIntegerValueAt(x, "BOOK");
      prevChapter = bible.itemDS.getIntegerValueAt(x, "CHAPTER");
      prevVerse = bible.itemDS.getIntegerValueAt(x, "VERSE");
      if (prevBook != myBiblePanelUtil.lastVerseParam.book || prevChapter != myBiblePanelUtil.lastVerseParam.chapter) {
        break;
      }
    }

    myBiblePanelUtil.enableHistory = false;
    fillBibleWithOneChapter(prevBook, prevChapter, prevVerse, (MySearching)myBiblePanelUtil.lastVerseParam.tag1);
    myBiblePanelUtil.enableHistory = true;
  }

  // ---------------------------------------------------
  public void operation_BIBLE_PREV_VERSE() throws Throwable
  {
    MyBibleDb bible = getSelectedBible();
    if (null == bible) return;
    if (myBiblePanelUtil.lastVerseDS == null) return;
    // At the first index a chapter display moves to the row before the current verse, which may be
    // the last verse of the previous chapter; a verse list stops here.
    if (myBiblePanelUtil.lastVersePaintedIndex <= 0) {
      if (!myBiblePanelUtil.lastIsDisplayChapter) return;

      int rowid = bible.searchStartRowID(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter);
      rowid = rowid + (myBiblePanelUtil.lastVerseParam.verse - 1);
      rowid--;
      if (rowid >= 0 ) {
        fillBibleWithOneChapter(bible.itemDS.getIntegerValueAt(rowid, "BOOK").intValue(),
          bible.itemDS.getIntegerValueAt(rowid, "CHAPTER").intValue(),
          bible.itemDS.getIntegerValueAt(rowid, "VERSE").intValue(),
          (MySearching)myBiblePanelUtil.lastVerseParam.tag1);
      }
    }
    else {
      paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, false);
      // Steps back by the layout's column count: with three translations side by side, index 6
      // becomes 3. The painter stores the new index, so the scroll below goes to it.
      paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex - bibleTextLayout.getBibleDictTextColumnCount(), true);
      setBibleScrollPosition(myBiblePanelUtil.lastVersePaintedIndex, false);
    }
  }

  // ---------------------------------------------------
  public void operation_BIBLE_NEXT_VERSE() throws Throwable
  {
    MyBibleDb bible = getSelectedBible();
    if (null == bible) return;
    if (myBiblePanelUtil.lastVerseDS == null) return;
    // At or past the last row of the list a chapter display moves to the row after the current
    // verse; a verse list stops.
    if (myBiblePanelUtil.lastVersePaintedIndex >= (myBiblePanelUtil.lastVerseDS.getRowCount()-1)) {
      if (!myBiblePanelUtil.lastIsDisplayChapter) return;
      int rowidMax = bible.itemDS.getRowCount();
      int rowid = bible.searchStartRowID(myBiblePanelUtil.lastVerseParam.book, myBiblePanelUtil.lastVerseParam.chapter);
      rowid = rowid + (myBiblePanelUtil.lastVerseParam.verse - 1);
      rowid++;
      if (rowid < 0 || rowid > (rowidMax-1)) return;
      fillBibleWithOneChapter(bible.itemDS.getIntegerValueAt(rowid, "BOOK").intValue(),
        bible.itemDS.getIntegerValueAt(rowid, "CHAPTER").intValue(),
        bible.itemDS.getIntegerValueAt(rowid, "VERSE").intValue(),
        (MySearching)myBiblePanelUtil.lastVerseParam.tag1);
    }
    else {
      paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, false);
      // Steps forward by the column count, the same way as the previous verse case.
      paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex + bibleTextLayout.getBibleDictTextColumnCount(), true);
      setBibleScrollPosition(myBiblePanelUtil.lastVersePaintedIndex, false);
    }
  }

  // ---------------------------------------------------
  public static void operation_AUDIO_PANEL()
  {
    // Opens the audio import activity once audio read permission is granted, after clearing its
    // static dialog and id; a denial only shows a toast.
    MyUtil.checkPermissionAsyncAndRun_READ_MEDIA_AUDIO(
        () -> { // onDone
          MyImportMp3BibleActivity.audiobible_id=0;
          MyImportMp3BibleActivity.myMp3ChooserDialog = null;
          Intent i = new Intent(MyUtil.curContext, MyImportMp3BibleActivity.class);
          MyUtil.curContext.startActivity(i);
        },
        () -> { // denied
          MyUtil.myToast("Permission denied by the user. You can add permissions by manually editing the app permissions.");
        });
  }

  // ---------------------------------------------------
  public void operation_BIBLE_ZOOM_IN() throws Throwable
  {
    // forceRedraw is needed because the location is unchanged and the refill would otherwise
    // return early; the new size is shown after the redraw.
    forceRedraw = true;
    FontProperty.increaseProgramFontSize(1);
    VerseParam p = myBiblePanelUtil.lastVerseParam;
    fillBibleWithOneChapter(p.book, p.chapter, p.verse, (MySearching)p.tag1);
    int fontSize = FontProperty.getProgramFontSize();
    String msg = MyUtil.translate(R.string.Font_size) + ": " + fontSize;
    MyUtil.myToast(msg);
  }

  // ---------------------------------------------------
  public void operation_BIBLE_ZOOM_OUT() throws Throwable
  {
    forceRedraw = true;
    FontProperty.increaseProgramFontSize(-1);
    VerseParam p = myBiblePanelUtil.lastVerseParam;
    fillBibleWithOneChapter(p.book, p.chapter, p.verse, (MySearching)p.tag1);
    int fontSize = FontProperty.getProgramFontSize();
    String msg = MyUtil.translate(R.string.Font_size) + ": " + fontSize;
    MyUtil.myToast(msg);
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_STRONG() throws Throwable
  {
    // Turning on offers the verse or all choice, while turning off applies to the whole display at
    // once.
    if (!myBiblePanelUtil.displayBibleStrongNumbers) bibleStrongOnOffChooser(); else bibleStrongOnOff();
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_MORPH() throws Throwable
  {
    if (!myBiblePanelUtil.displayBibleMorph) bibleMorphOnOffChooser(); else bibleMorphOnOff();
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_BUBBLE_ALL_OFF() throws Throwable
  {
    // Turns off all three click modes: bubble, translate and click lookup.
    operation_DISPLAY_BIBLE_BUBBLE_OFF();
    operation_DISPLAY_BIBLE_TRANSLATE_OFF();
    operation_BIBLE_CLICK_LOOKUP_OFF();
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_BUBBLE_ON() throws Throwable
  {
    // The bubble, translate and click lookup modes exclude each other: turning one on turns the
    // other two off, while turning one off leaves the others alone.
    myBiblePanelUtil.displayBibleBubble = true;
    String valb = (!myBiblePanelUtil.displayBibleBubble ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_READER_BUBBLE", valb);
    }
    if (myBiblePanelUtil.displayBibleBubble) {
      operation_DISPLAY_BIBLE_TRANSLATE_OFF();
      operation_BIBLE_CLICK_LOOKUP_OFF();
    }
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_BUBBLE_OFF() throws Throwable
  {
    myBiblePanelUtil.displayBibleBubble = false;
    String valb = (!myBiblePanelUtil.displayBibleBubble ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_READER_BUBBLE", valb);
    }
  }

  // ---------------------------------------------------
	public void operation_DISPLAY_BIBLE_TRANSLATE_ON() throws Throwable
  {
    myBiblePanelUtil.displayBibleTranslate = true;
    String valb = (!myBiblePanelUtil.displayBibleTranslate ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_READER_TRANSLATE", valb);
    }
    if (myBiblePanelUtil.displayBibleTranslate) {
      operation_DISPLAY_BIBLE_BUBBLE_OFF();
      operation_BIBLE_CLICK_LOOKUP_OFF();
    }
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_TRANSLATE_OFF() throws Throwable
  {
    myBiblePanelUtil.displayBibleTranslate = false;
    String valb = (!myBiblePanelUtil.displayBibleTranslate ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_READER_TRANSLATE", valb);
    }
  }

	// ---------------------------------------------------
  public void operation_BIBLE_CLICK_LOOKUP_ON() throws Throwable
  {
    myBiblePanelUtil.displayBibleClickLookupMouse = true;
    String valb = (!myBiblePanelUtil.displayBibleClickLookupMouse ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_BIBLE_LOOKUP_MOUSE", valb);
    }
    if (myBiblePanelUtil.displayBibleClickLookupMouse) {
      operation_DISPLAY_BIBLE_BUBBLE_OFF();
      operation_DISPLAY_BIBLE_TRANSLATE_OFF();
    }
  }

  // ---------------------------------------------------
  public void operation_BIBLE_CLICK_LOOKUP_OFF() throws Throwable
  {
    myBiblePanelUtil.displayBibleClickLookupMouse = false;
    String valb = (!myBiblePanelUtil.displayBibleClickLookupMouse ? "NO" : "YES");
    if (myBiblePanelUtil.isNormalMainBiblePanel) {
      AppUtil.getSysDataDb().setProperty("DISPLAY_BIBLE_LOOKUP_MOUSE", valb);
    }
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_FOOTNOTE() throws Throwable
  {
    if (!myBiblePanelUtil.displayBibleFootnote) bibleFootnoteOnOffChooser(); else bibleFootnoteOnOff();
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_CROSS_REFERENCE() throws Throwable
  {
    // The chooser appears only when turning on with cross reference modules present; otherwise the
    // toggle applies to all, which offers a download when none are present.
    if (!myBiblePanelUtil.displayBibleCrossReference && MyDbUtil.getInstance().refCodeV.size() != 0) bibleReferenceOnOffChooser(); else bibleReferenceOnOff();
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_TITLE() throws Throwable
  {
    // Titles have only the whole display toggle.
    bibleTitleOnOff();
  }

  // ---------------------------------------------------
  public void operation_DISPLAY_BIBLE_TRANSLITERATION() throws Throwable
  {
    if (!myBiblePanelUtil.displayBibleHebrewTransliteration) bibleTransliterationOnOffChooser(); else bibleTransliterationOnOff();
  }

  // ---------------------------------------------------
  public void operation_BIBLE_COPYVERSES() throws Throwable
  {
    VerseParam vp = myBiblePanelUtil.lastVerseParam;
    operation_BIBLE_COPYVERSES(getSelectedBible(), vp);
  }

  // ---------------------------------------------------
  public void operation_BIBLE_COPYVERSES(MyBibleDb bible, VerseParam vp) throws Throwable
  {
    // A null verse or one with book 0 opens nothing.
    if (vp != null && vp.book != 0) {
      new MyVerseCopyDialog(parentActivity, bible, vp).show();
    }
  }

  // ---------------------------------------------------
  public void operation_BIBLE_SHARE(MyBibleDb bible, VerseParam verseParam) throws Throwable
  {
    if (verseParam.book != 0) {
      // The same copy dialog, with its extra true argument.
      new MyVerseCopyDialog(parentActivity, bible, verseParam, true).show();
    }
  }

  // ---------------------------------------------------
  public void operation_BIBLE_ADD_TO_MYCMT() throws Throwable
  {
    operation_BIBLE_ADD_TO_MYCMT(myBiblePanelUtil.lastVerseParam);
  }

  // ---------------------------------------------------
  /** Opens the own commentary of the verse for editing, or a new entry for it */
  public void operation_BIBLE_ADD_TO_MYCMT(VerseParam bibleReferenceBook) throws Throwable
  {
    // A null verse or book 0 does nothing; otherwise the note panel is selected first.
    if (bibleReferenceBook == null || bibleReferenceBook.book == 0) {
      return;
    }

    AppUIUtil.selectNotePanel();

    MyDictDbSQL commentDb = (MyDictDbSQL)MyDbUtil.getDictDb("MyCommentary");
    if (commentDb != null) {
      // An id of -1 means no commentary entry exists for the verse, so a new entry dialog opens
      // titled with the verse text; otherwise the existing entry is edited.
      int uniqueId = commentDb.getCommentaryItemId(bibleReferenceBook.book, bibleReferenceBook.chapter, bibleReferenceBook.verse, -1);
      if (uniqueId != -1) {
        AppUtil.myPanels.myNotePanel.operation_DICT_EDIT(commentDb, uniqueId, 0);
      }
      else {
        AppUtil.myPanels.myNotePanel.operation_DICT_EDIT_NEW_DIALOG(commentDb, bibleReferenceBook.getVerseParamText());
      }
    }
  }

  // ---------------------------------------------------
	public void operation_LOOK_UP_IN_BIBLE_FROM_MENU(VerseParam verseParam) throws Throwable
  {
    // Switches to the Bible panel and opens the chapter at the verse, without a searching object.
    AppUIUtil.selectBiblePanel(true);
    fillBibleWithOneChapter(verseParam.book, verseParam.chapter, verseParam.verse, null);
  }

  // ---------------------------------------------------
  public void operation_SHARE(VerseParam verseParam) throws Throwable
  {
    if (verseParam.book != 0) {
      MyBibleDb bible = MyDbUtil.getBibleDb(verseParam.bibleType);
      if (bible == null) {
        bible = MyDbUtil.getBibleDb(myBiblePanelUtil.lastVerseParam.bibleType);
      }
      if (bible == null) {
        bible = MyDbUtil.getBibleDb(getSelectedBibleType());
      }
      // A verse not present in the chosen module opens no dialog.
      if (bible.searchStartRowID(verseParam.book, verseParam.chapter, verseParam.verse) == -1) {
        return;
      }

      new MyVerseCopyDialog(parentActivity, bible, verseParam, true).show();
    }
  }

  // ---------------------------------------------------
  public void operation_BIBLE_ADD_TO_BOOKMARK(Object myVerseParam, Object moduleRefOrBibleObject) throws Throwable
  {
    VerseParam verseParam = null;
    MyDataStore ds = null;
    // A verse with a cross reference module becomes the list of all verses that module references
    // from it, and the single verse is dropped so the dialog adds the list; a MyDataStore is
    // passed as the list; any other object gives the dialog neither.
    if (myVerseParam instanceof VerseParam) {
      verseParam =  (VerseParam)myVerseParam;
      if (moduleRefOrBibleObject instanceof MyRefDb) {
        // All verses referenced from this verse in the cross reference module
        MyRefDb ref = (MyRefDb)moduleRefOrBibleObject;
        // The -1 argument is passed through to getAllVerses unchanged.
        ds = MySearching.getSearchDatastore(ref.getAllVerses(verseParam, -1));
        verseParam = null;
      }
    }
    else if (myVerseParam instanceof MyDataStore) {
      ds = (MyDataStore)myVerseParam;
    }
    new MyBookmarkAddDialog(parentActivity, this, verseParam, ds, -1).show();
  }

  // ---------------------------------------------------
  public void operation_BIBLE_HIGHLIGHT_POPUP()
  {
    // Posted so the highlight popup opens after the menu or popup that triggered it has finished
    // handling the click.
    MyUtil.post(() -> {
      try {
        myHighlightUtil.operation_BIBLE_HIGHLIGHT_POPUP();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
  }

  // ---------------------------------------------------
  public void viewQuickBookmarkBible(Object quickBookmarkNumber) throws Throwable
  {
    // Accepts either a verse directly or a slot number as a string; the slot text comes from the
    // property QUICK_BOOKMARK_BIBLE_ plus the number, with "--" when unset.
    if (quickBookmarkNumber instanceof VerseParam) {
      VerseParam verseParam = (VerseParam)quickBookmarkNumber;
      MyUtil.myToast(MyUtil.translate(R.string.Quick_bookmark) + ": " + "(" + quickBookmarkNumber + ")" + verseParam.getVerseParamText());
      // The bookmark's module becomes the main translation only if it is not selected yet, then
      // the chapter opens at the verse.
      setSelectedBibleIfNotSelected(0, verseParam.bibleType, null, null, null);
      this.fillBibleWithOneChapter(verseParam.book, verseParam.chapter, verseParam.verse, null);
    }
    else if (quickBookmarkNumber instanceof String) {
      String verseParamStr = AppUtil.getSysDataDb().getProperty("QUICK_BOOKMARK_BIBLE_" + quickBookmarkNumber, "--");
      VerseParam verseParam = new VerseParam();
      verseParam.setVerseParamText(verseParamStr);
      // A slot whose text does not give a nonzero book and chapter opens nothing.
      if (verseParam.book != 0 && verseParam.chapter != 0) {
        MyUtil.myToast(MyUtil.translate(R.string.Quick_bookmark) + ": " + "(" + quickBookmarkNumber + ")" + verseParam.getVerseParamText());
        setSelectedBibleIfNotSelected(0, verseParam.bibleType, null, null, null);
        this.fillBibleWithOneChapter(verseParam.book, verseParam.chapter, verseParam.verse, null);
      }
    }
  }

  // ---------------------------------------------------
  public void setQuickBookmarkBible(String quickBookmarkNumber, VerseParam vp) throws Throwable
  {
    // A null verse stores the current location instead.
    VerseParam vpSaved = vp;
    if (vpSaved == null) {
      vpSaved = myBiblePanelUtil.lastVerseParam;
    }
    if (vpSaved != null) {
      AppUtil.getSysDataDb().setProperty("QUICK_BOOKMARK_BIBLE_" + quickBookmarkNumber, vpSaved.getVerseParamText());
      MyUtil.myToast(MyUtil.translate(R.string.Set_quick_bookmark) + ": " + "(" + quickBookmarkNumber + ")" + "  " + vpSaved.getVerseParamText());
    }
  }

  // ---------------------------------------------------
  public void operation_VIEW_QUICK_BOOKMARK_BIBLE_CHOOSER() throws Throwable
  {
    MyAlert alert = new MyAlert(MyUtil.translate("Quick bookmark") + ", " + MyUtil.translate(R.string.Select));

    // Nine slots numbered 1 to 9; xx is a final copy of the loop counter for the lambda.
    for (int x = 1; x <= 9; x++) {
      final int xx = x;
      String s = AppUtil.getSysDataDb().getProperty("QUICK_BOOKMARK_BIBLE_" + x, "--");
      alert.addButton(x + ": " + s, () -> {
        try {
          operation_VIEW_QUICK_BOOKMARK_BIBLE("" + xx);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });
    }

    alert.addCancelButton();
    alert.show();
  }

  // ---------------------------------------------------
  public void operation_VIEW_QUICK_BOOKMARK_BIBLE(Object quickBookmarkNumber) throws Throwable
  {
    viewQuickBookmarkBible(quickBookmarkNumber);
  }

  // ---------------------------------------------------
  public void operation_SET_QUICK_BOOKMARK_BIBLE_CHOOSER(final VerseParam vp) throws Throwable
  {
    MyAlert alert = new MyAlert(MyUtil.translate("Set quick bookmark") + " (" + vp.getVerseParamText() + ")");

    for (int x = 1; x <= 9; x++) {
      final int xx = x;
      String s = AppUtil.getSysDataDb().getProperty("QUICK_BOOKMARK_BIBLE_" + x, "--");
      // Choosing a slot overwrites it with the given verse.
      alert.addButton(x + ": " + s + " (" + MyUtil.translate("Replace") + ")",
        () -> {
          try {
            operation_SET_QUICK_BOOKMARK_BIBLE("" + xx, vp);
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
    }

    alert.addButton(MyUtil.translate("Delete") + "...",  () -> {
      try {
        operation_RESET_QUICK_BOOKMARK_BIBLE_CHOOSER();
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    alert.addCancelButton();
    alert.show();
  }

  // ---------------------------------------------------
  public void operation_SET_QUICK_BOOKMARK_BIBLE(String quickBookmarkNumber, VerseParam vp) throws Throwable
  {
    setQuickBookmarkBible(quickBookmarkNumber, vp);
  }

  // ---------------------------------------------------
  public void operation_RESET_QUICK_BOOKMARK_BIBLE(String quickBookmarkNumber) throws Throwable
  {
    // Deleting a slot removes its property entirely.
    AppUtil.getSysDataDb().removeProperty("QUICK_BOOKMARK_BIBLE_" + quickBookmarkNumber);
    MyUtil.myToast(MyUtil.translate("Quick bookmark") + ": " + "" + quickBookmarkNumber + " - " + MyUtil.translate("Delete"));
  }

  // ---------------------------------------------------
  public void operation_RESET_QUICK_BOOKMARK_BIBLE_CHOOSER() throws Throwable
  {
    MyAlert alert = new MyAlert(MyUtil.translate(R.string.Delete));

    for (int x = 1; x <= 9; x++) {
      final int xx = x;
      String bookmarks = AppUtil.getSysDataDb().getProperty("QUICK_BOOKMARK_BIBLE_" + x);
      // Only slots holding a value are offered for deletion.
      if (!MyUtil.isEmpty(bookmarks)) {
        alert.addButton(x + ": " + bookmarks + " (" + MyUtil.translate(R.string.Delete) + ")", () -> {
          try {
            operation_RESET_QUICK_BOOKMARK_BIBLE("" + xx);
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
      }
    }

    alert.addCancelButton();
    alert.show();
  }

  // ---------------------------------------------------
  public void operation_BIBLE_GO_TO_VERSE(VerseParam verseParam) throws Throwable
  {
    // Book 0 does nothing; otherwise the verse is added both to the panel history and to the
    // window history.
    if (verseParam.book != 0) {
      fillBibleWithOneChapter(verseParam.book, verseParam.chapter, verseParam.verse, null);
      myBiblePanelUtil.addHistory(verseParam);
      AppUIUtil.addWindowHistory(verseParam);
    }
  }

  // ---------------------------------------------------
  public void operation_WORD_TRANSLATE(String source) throws Throwable
  {
    if (!AppUIUtil.sharewareEnableCheck()) {
      return;
    }
    // The source language is that of the last displayed module, falling back to the selected one.
    MyBibleDb bible = MyDbUtil.getBibleDb(myBiblePanelUtil.lastVerseParam.bibleType);
    if (bible == null) {
      bible = MyDbUtil.getBibleDb(this.getSelectedBibleType());
    }
    MyTranslateDialog a = new MyTranslateDialog(parentActivity, source, "", "", bible.getLanguage(), null);
    a.show();
  }

  // ---------------------------------------------------
  /** Lists the Strong's dictionary entries of all words of the verse */
  public void operation_LOOK_UP_ALL_WORDS_IN_VERSE(MyTextInfo myInfo) throws Throwable
  {
    // Runs only for an info without verse name values, with a translation and a verse, and only
    // when that translation has Strong's numbers.
    if (myInfo.verseNameAttrValueV.size() == 0 && myInfo.bible != null && myInfo.verseParam != null) {
      if (myInfo.bible.isStrongExist()) {

        int caretPosition = myInfo.getWordId();
        MyReturn mr = new MyReturn();
        // ret1 carries the touched word's id in; getDictStrongRows returns the rows and fills ret2
        // with the position to select and ret3 with the dictionary.
        mr.ret1 = caretPosition;

        MySearchDataStore ds = MyBibleDictTextUtil.getDictStrongRows(myInfo.bible, myInfo.verseParam, mr);
        if (null != ds) {
          int pos = ((Integer)mr.ret2);
          MyDictDb dictDb = (MyDictDb)mr.ret3;
          AppUIUtil.selectDictSearchPanel();
          // The result opens in the dictionary search panel with the given position selected and a
          // title naming the verse and module.
          AppUtil.myPanels.myDictSearchPanel.operation_INIT_SEARCH_RESULT((MyDb)dictDb, ds, MyUtil.translate(R.string.Hits_) + " " + myInfo.verseParam.getVerseParamText() + " / " + myInfo.bible.getBibleModuleCode(), null, pos);
        }
      }
    }
  }

  // ---------------------------------------------------
  public void operation_VERSE_NUMBER_QUICK_POPUP_CHOOSER(final MyTextInfo myInfo)
  {
    // A second request while a quick popup is open only closes that popup.
    if (MyQuickPopupWindow.isLastMyQuickPopupWindowActive()) {
      MyQuickPopupWindow.closeLastMyQuickPopupWindow();
      return;
    }

    // The bubble item uses the touched info, while the copy, share, bookmark and commentary items
    // below act on lastVerseParam, the current verse.
    MyQuickActionItemView bubble = new MyQuickActionItemView();
    String s = myInfo.verseParam.getVerseParamText() + " " + MyUtil.translate("Commentary");
    bubble.setTooltip(s);
    bubble.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getBubbleOnIcon(), false));
    bubble.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try {
          if (!AppUIUtil.sharewareEnableCheck()) {
            return;
          }
          bibleTextLayout.displayBibleBubble(myInfo, bibleTextLayout.isBubbleDialogWithoutSharewareCheck);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    MyQuickActionItemView copyVerse = new MyQuickActionItemView();
    s = MyUtil.translate(R.string.Copy_verse);
    copyVerse.setTooltip(s);
    copyVerse.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getCopyIcon(), false));
    copyVerse.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try {
          operation_COPY_VERSE(myBiblePanelUtil.lastVerseParam);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

	  MyQuickActionItemView shareCopy = new MyQuickActionItemView();
	  s = MyUtil.translate(R.string.Share);
	  shareCopy.setTooltip(s);
	  shareCopy.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getShareIcon(), false));
	  shareCopy.setOnClickListener(new View.OnClickListener()
	  {
      @Override
      public void onClick(View v)
      {
          try {
            operation_SHARE(myBiblePanelUtil.lastVerseParam);
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
      }
	  });

	  MyQuickActionItemView highlight = new MyQuickActionItemView();
	  s = MyUtil.translate(R.string.Highlight);
	  highlight.setTooltip(s);
	  highlight.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getHighlightIcon(), false));
	  highlight.setOnClickListener(new View.OnClickListener()
	  {
      @Override
      public void onClick(View v)
      {
          try {
            operation_BIBLE_HIGHLIGHT_POPUP();
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
      }
	  });

    MyQuickActionItemView addVerseBookmark = new MyQuickActionItemView();
    s = MyUtil.translate(R.string.Verse_list) + " - " + MyUtil.translate(R.string.Add_verse) + "/" + MyUtil.translate(R.string.Delete);
    addVerseBookmark.setTooltip(s);
    addVerseBookmark.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getBookmarkNewIcon(), false));
    addVerseBookmark.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try {
          operation_BIBLE_ADD_TO_BOOKMARK(myBiblePanelUtil.lastVerseParam, null);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    MyQuickActionItemView addMyCmt = new MyQuickActionItemView();
    s = MyUtil.translate(R.string.Commentary);
    addMyCmt.setTooltip(s);
    addMyCmt.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getCommentAddIcon(), false));
    addMyCmt.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try {
          operation_BIBLE_ADD_TO_MYCMT();
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    MyQuickActionItemView pasteBookmark = new MyQuickActionItemView();
    s = MyUtil.translate(R.string.Quick_bookmark);
    pasteBookmark.setTooltip(s);
    pasteBookmark.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getQuickBookmarkIcon(), false));
    pasteBookmark.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try {
          operation_VIEW_QUICK_BOOKMARK_BIBLE_CHOOSER();
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    MyQuickActionItemView customizeBookmark = new MyQuickActionItemView();
    s = MyUtil.translate(R.string.Set_quick_bookmark);
    customizeBookmark.setTooltip(s);
    customizeBookmark.setImageDrawable(SpecUtil.getColorizedIcon(SpecUtil.getQuickBookmarkModifyIcon(), false));
    customizeBookmark.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try {
          operation_SET_QUICK_BOOKMARK_BIBLE_CHOOSER(myBiblePanelUtil.lastVerseParam);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    MyQuickPopupWindow lastMyQuickPopupWindow = new MyQuickPopupWindow(this.parentActivity);
    lastMyQuickPopupWindow.addActionItemView(bubble);
    lastMyQuickPopupWindow.addActionItemView(copyVerse);
    lastMyQuickPopupWindow.addActionItemView(shareCopy);
    lastMyQuickPopupWindow.addActionItemView(highlight);
    lastMyQuickPopupWindow.addActionItemView(addVerseBookmark);
    lastMyQuickPopupWindow.addActionItemView(addMyCmt);
    lastMyQuickPopupWindow.addActionItemView(pasteBookmark);
    lastMyQuickPopupWindow.addActionItemView(customizeBookmark);
    // Shown anchored at the touched verse view; the animation style is set after show.
    lastMyQuickPopupWindow.show(myInfo.myBibleDictText);
    lastMyQuickPopupWindow.setAnimStyle(3);
  }

  // ---------------------------------------------------
  void operation_BIBLE_READING_POPUP()
  {
    // Reading needs audio read permission; a denial only shows a toast.
    MyUtil.checkPermissionAsyncAndRun_READ_MEDIA_AUDIO(
      () -> { // onDone
            try {
              operation_BIBLE_READING_POPUP2();
            } catch (Throwable e) {
              MyUtil.msgError(e);
            }
          },
      () -> { // denied
          MyUtil.myToast("Permission denied by the user. You can add permissions by manually editing the app permissions.");
          });
  }

  // ---------------------------------------------------
  public void operation_BIBLE_READING_POPUP2() throws Throwable
  {
    // Clearing the reading verse and module makes the first playNextPlus start from the displayed
    // verse; the start button click is posted so the popup is open first.
    myReadingUtil.openReadingPopupWindow();

    readingPlayVerseParam = null;
    readingPlayBible = null;
    myReadingUtil.lastUnplayableChapter = 0;
    MyUtil.post(() -> {
      try {
        myReadingUtil.startStopButtonClicked();
      }
      catch (Throwable e)
      {
        MyUtil.msgError(e);
      }
    });
  }

  // ---------------------------------------------------
  public boolean isReadingAlive()
  {
    // Reading is alive exactly while the reading popup exists.
    return (myReadingUtil.readingPopupWindow != null);
  }

  // ---------------------------------------------------
  public void beforeClick() throws Throwable
  {
    // Closes the highlight popup and the reading popup and stops auto scroll before a menu opens.
    bibleInternalPanelInterface.fixWindowType();
    myHighlightUtil.closeHighlightPopupWindow(myHighlightUtil.bibleHighlightPopupWindow);
    myReadingUtil.closeReadingPopupWindow();
    myScrollUtil.stopScroll();
  }

  // ---------------------------------------------------
  @Override
  public void beforeCreateDefaultPopupMenu(MyBibleDictText bibleText, final MyTextInfo myInfo)
    throws Throwable
  {
    // Captured before beforeClick closes the reading popup, so the Start reading item below starts
    // reading only if no popup was open when the menu was built.
    final PopupWindow readingPopupWindowLocal = myReadingUtil.readingPopupWindow;
    beforeClick();

    MyMenuItem m1 = null;
    MyVector searchCodeStringV = myInfo.getSearchCodeStringV();
    // One search term gets a direct item, its text cut to 60 characters; several terms get a
    // Search item with one sub item per term.
    if (searchCodeStringV.size() == 1) {
      MyCodeString msc = (MyCodeString)searchCodeStringV.get(0);
      final String searchStr = (String)msc.code;
      m1 = bibleText.addNewMenuItemToLastMenu();
      String searchMenuTxt = MyUtil.translate("Search") + ":  " + MyUtil.left(searchStr, 60);
      m1.setText(searchMenuTxt);
      m1.setIcon(SpecUtil.getSearchIcon());
      m1.addActionListener(view -> {
        try {
          operation_SEARCH_ALL(searchStr);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });
    }
    else if (searchCodeStringV.size() > 1) {
      m1 = bibleText.addNewMenuItemToLastMenu();
      String searchMenuTxt = MyUtil.translate("Search");
      m1.setText(searchMenuTxt);
      m1.setIcon(SpecUtil.getSearchIcon());
      for (int x = 0; x < searchCodeStringV.size(); x++) {
        MyCodeString msc = (MyCodeString)searchCodeStringV.get(x);
        final String searchStr = (String)msc.code;
        String itemTxt = msc.text;
        MyMenuItem m = bibleText.addNewSubMenuItemTo(m1);
        m.setIcon(SpecUtil.getSearchIcon());
        m.setText(itemTxt);
        m.addActionListener(view -> {
          try {
            operation_SEARCH_ALL(searchStr);
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
      }
    }

    MyMenuItem b = bibleText.addNewMenuItemToLastMenu();
    b.setText(MyUtil.translate(R.string.Show_bubble_help));
    b.setIcon(SpecUtil.getBubbleOnIcon());
    b.addActionListener(view -> {
      try {
        operation_SHOW_BUBBLE(myInfo);
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    b = bibleText.addNewMenuItemToLastMenu();
    b.setText(MyUtil.translate(R.string.Comparison_of_Bible_texts));
    b.setIcon(SpecUtil.getCompareIcon());
    b.addActionListener(view -> {
      try {
        operation_SHOW_BUBBLE_COMPARE(myInfo);
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    b = bibleText.addNewMenuItemToLastMenu();
    b.setText(MyUtil.translate("Copy verse") + " / " + MyUtil.translate("Share"));
    b.setIcon(SpecUtil.getCopyIcon());
    b.addActionListener(view -> {
      try {
        operation_COPY_VERSE(myInfo.verseParam);
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });

    // Go to verse is offered only when the touched text is a Bible reference.
    if (myInfo.isFromBibleRef()) {
      b = bibleText.addNewMenuItemToLastMenu();
      b.setText(MyUtil.translate("Go to verse") + "  (" + MyBookUtil.getBookVerseName(myInfo.verseParam.book, myInfo.verseParam.chapter, myInfo.verseParam.verse) + ")");
      b.setIcon(SpecUtil.getBibleGoIcon());
      b.addActionListener(view -> {
        try {
          operation_BIBLE_GO_TO_VERSE(myInfo.verseParam);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });
    }

	    b = bibleText.addNewMenuItemToLastMenu();
    b.addActionListener(view -> {
      operation_BIBLE_HIGHLIGHT_POPUP();
	  });
    b.setIcon(SpecUtil.getHighlightIcon());
	  b.setText(MyUtil.translate("Highlight"));

    // The Strong's word list item uses the same conditions as
    // operation_LOOK_UP_ALL_WORDS_IN_VERSE.
    if (myInfo.verseNameAttrValueV.size() == 0 && myInfo.bible != null && myInfo.verseParam != null) {
      if (myInfo.bible.isStrongExist()) {
        b = bibleText.addNewMenuItemToLastMenu();
        String itemTxt = MyUtil.translate(R.string.Look_up) + ": " + MyUtil.translate(R.string.Word_list);
        b.setText(itemTxt);
        b.setIcon(SpecUtil.getDictLookupMouseOnIcon());
        b.addActionListener(view -> {
          try {
            operation_LOOK_UP_ALL_WORDS_IN_VERSE(myInfo);
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
      }
    }

	  // Plain text gets a single add verse item; reference text, or a menu opened from a cross
	  // reference, gets a submenu instead.
	  if (myInfo.bibleRefExtendedAttrValueV.size() == 0 && !myInfo.isFromCrossRefOpen()) {
	    b = bibleText.addNewMenuItemToLastMenu();
	    b.setIcon(SpecUtil.getBookmarkNewIcon());
	    String itemTxt = MyUtil.translate(R.string.Verse_list) + " - " + MyUtil.translate("Add verse");
      b.setText(itemTxt);
      b.addActionListener(view -> {
        try {
          operation_BIBLE_ADD_TO_BOOKMARK(myInfo.verseParam, null);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });
	  }
	  else {
      // Submenu bookmark
      b = bibleText.addNewMenuItemToLastMenu();
      String itemTxt = MyUtil.translate(R.string.Verse_list) + " - " + MyUtil.translate("Add verse");
      b.setText(itemTxt);
      b.setIcon(SpecUtil.getBookmarkIcon());

      // The extended reference values become one sub item that adds all of them as a single list,
      // labelled with the row count.
      if (myInfo.bibleRefExtendedAttrValueV.size() != 0) {
        MyMenuItem b2 = bibleText.addNewSubMenuItemTo(b);
        MyVector verseParamV = MyRefDb.getVerseParamFromStringVector(myInfo.bibleRefExtendedAttrValueV);
        MyDataStore ds = MySearching.getSearchDatastore(verseParamV);
        itemTxt = verseParamV.size() + " " + MyUtil.translate("row(s)");
        b2.setText(itemTxt);
        b2.addActionListener(view -> {
          try {
            operation_BIBLE_ADD_TO_BOOKMARK(ds, null);
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
      }

      // Per cross reference module, modules that are null, unavailable under their shareware type
      // or hidden are skipped; the rest get an all hits item if the source verse is in their
      // index.
      for (int i = 0; i < MyDbUtil.getInstance().refV.size(); i++) {
	      MyRefDb moduleRef = (MyRefDb)MyDbUtil.getInstance().refV.get(i);
	      if (moduleRef == null) continue;
	      if (!MyRegUtil.getMyReg().isAvailableByShareware(moduleRef.getSharewareType())) continue;
	      if (!MyDbUtil.isRefDbVisible(moduleRef.getRefModuleCode())) continue;
  
        final MyVerseDbComparator verseComparator = new MyVerseDbComparator();
        // Searches the module's reference index by book with the verse comparator; -1 means the
        // source verse has no references there.
        int index = MyUtil.binaryFindDS(moduleRef.refIndexDS, moduleRef.REFINDEX_BOOK, myInfo.sourceVerseParam, false, false, verseComparator, -1, -1);
        if (index != -1) {
            MyMenuItem b2 = bibleText.addNewSubMenuItemTo(b);
            itemTxt = moduleRef.getRefModuleCode() + " / " + myInfo.sourceVerseParam.getVerseParamText() + " / " + MyUtil.translate(R.string.All_hits);
            b2.setText(itemTxt);
            b2.addActionListener(view -> {
              try {
                operation_BIBLE_ADD_TO_BOOKMARK(myInfo.sourceVerseParam, moduleRef);
              }
              catch (Throwable e) {
                MyUtil.msgError(e);
              }
            });
          }
	      }
		  }

    	b = bibleText.addNewMenuItemToLastMenu();
    	b.setIcon(SpecUtil.getNoteIcon());
    	b.setText(MyUtil.translate("Commentary"));
    	b.addActionListener(view -> {
        try {
          operation_BIBLE_ADD_TO_MYCMT();
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });

      // Quick bookmark items are left out for extended references.
      if (!myInfo.isFromBibleRefExtended()) {
    	  b = bibleText.addNewMenuItemToLastMenu();
    	  b.setText(MyUtil.translate("Quick bookmark") + " >");
    	  b.setIcon(SpecUtil.getQuickBookmarkIcon());
    	  b.addActionListener(view -> {
          try {
            operation_VIEW_QUICK_BOOKMARK_BIBLE_CHOOSER();
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
    	  });
    	  b = bibleText.addNewMenuItemToLastMenu();
    	  b.setText(MyUtil.translate("Set quick bookmark") + " >");
    	  b.setIcon(SpecUtil.getQuickBookmarkModifyIcon());
    	  b.addActionListener(view -> {
          try {
            operation_SET_QUICK_BOOKMARK_BIBLE_CHOOSER(myInfo.verseParam);
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
      }

      b = bibleText.addNewMenuItemToLastMenu();
    	b.setText(MyUtil.translate("Translate") + ": \"" + myInfo.caretText + "\"");
    	b.setIcon(SpecUtil.getTranslationIcon());
    	b.addActionListener(view -> {
        try {
          operation_WORD_TRANSLATE(myInfo.caretText);
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
    	});

		  b = bibleText.addNewMenuItemToLastMenu();
      b.setText(MyUtil.translate("Copy"));
      b.setIcon(SpecUtil.getCopyIcon());
      // One copy sub item per search term, with the term shown in quotes.
      for (int x = 0; x < searchCodeStringV.size(); x++) {
        MyCodeString msc2 = (MyCodeString)searchCodeStringV.get(x);
        final String itemTxt = (String)msc2.code;
        MyMenuItem m = bibleText.addNewSubMenuItemTo(b);
        m.setIcon(SpecUtil.getCopyIcon());
        m.setText("\"" + itemTxt + "\"");
        m.addActionListener(view -> {
          operation_COPY(itemTxt);
        });
      }

      b = bibleText.addNewMenuItemToLastMenu();
		  b.setText(MyUtil.translate(R.string.Share) + ": \"" + myInfo.caretText + "\"");
      b.setIcon(SpecUtil.getShareIcon());
      b.addActionListener(view -> {
        SpecUtil.share(null, null, myInfo.caretText);
      });

      b = bibleText.addNewMenuItemToLastMenu();
      b.setText(MyUtil.translate(R.string.Start_reading));
      b.setIcon(SpecUtil.getReadingIcon());
      b.addActionListener(view -> {
        try {
          if (readingPopupWindowLocal == null) {
            operation_BIBLE_READING_POPUP();
          }
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });

      // Offered only for translations with Strong's numbers; the label names the state a click
      // switches to, so it reads Off while numbers are shown.
      if (myInfo.bible != null && myInfo.bible.isStrongExist()) {
        String onOffAll = (myBiblePanelUtil.displayBibleStrongNumbers ? MyUtil.translate("Off") : MyUtil.translate("On"));
        b = bibleText.addNewMenuItemToLastMenu();
        b.setText(MyUtil.translate(R.string.Display_Strong_s_numbers) + ":  " + onOffAll);
        if (myBiblePanelUtil.displayBibleStrongNumbers) b.setIcon(SpecUtil.getStrongOnIcon()); else b.setIcon(SpecUtil.getStrongOffIcon());
        b.addActionListener(view -> {
          try {
            operation_DISPLAY_BIBLE_STRONG();
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
      }

      {
        // The cross reference item is always offered, labelled the same way.
        String onOffAll = (myBiblePanelUtil.displayBibleCrossReference ? MyUtil.translate("Off") : MyUtil.translate("On"));
        b = bibleText.addNewMenuItemToLastMenu();
        b.setText(MyUtil.translate("Display cross references") + ":  " + onOffAll);
        if (myBiblePanelUtil.displayBibleCrossReference) b.setIcon(SpecUtil.getReferenceOnIcon()); else b.setIcon(SpecUtil.getReferenceOffIcon());
        b.addActionListener(view -> {
          try {
            operation_DISPLAY_BIBLE_CROSS_REFERENCE();
          }
          catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
      }

      // The Cancel item's action is empty; choosing it only closes the menu.
      b = bibleText.addNewMenuItemToLastMenu();
      b.setText(MyUtil.translate("Cancel"));
      b.setIcon(SpecUtil.getCancelIcon());
      b.addActionListener(view -> {
        // close
      });
  }

  // ---------------------------------------------------
  @Override
  public void onMyBookmarkListener(VerseParam newBookmarkVerseParam) throws Throwable
  {
    // Redraws the bookmarked verse with the highlighted verses of its chapter; a null verse is
    // passed on as -1 for book, chapter and verse.
    if (null != newBookmarkVerseParam) {
      refreshVerseWithHighlights(
        newBookmarkVerseParam.book,
        newBookmarkVerseParam.chapter,
        newBookmarkVerseParam.verse);
    }
    else {
      refreshVerseWithHighlights(
        -1,
        -1,
        -1);
    }

    // Marks the main Bible panel, the stack panel and the bookmark panel, when one exists, for a
    // refresh.
    AppUtil.myPanels.myBiblePanel.mustRefresh = true;
    this.myStackMainPanel.mustRefresh = true;
    if (AppUtil.myPanels.myBookmarkPanel != null) {
      AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
    }
  }

  // ---------------------------------------------------
  // MyMp3ChooserListener
  // ---------------------------------------------------
  @Override
  public void onMyMp3ChooserListener(int audioBibleId) throws Throwable
  {
    // A new selection replaces the previous one; audio_type comes from the first row for that id,
    // or stays null when there is none.
    myReadingUtil.selectedAudioBibleObj = new MySelectedAudioBibleObj();
    myReadingUtil.selectedAudioBibleObj.audioBibleId = audioBibleId;
    MyDataStore ds = AppUtil.getSysDataDb().getAudioBibles(myReadingUtil.selectedAudioBibleObj.audioBibleId);
    String audio_type = null;
    if (ds.getRowCount() > 0) {
      audio_type = ds.getStringValueAt(0, "audio_type");
    }
    myReadingUtil.selectedAudioBibleObj.audio_type = audio_type;

    // The text module is the last displayed one, falling back to the selected one; with neither,
    // any player is stopped and reading does not start.
    MyBibleDb bibleDb = MyDbUtil.getBibleDb(myBiblePanelUtil.lastVerseParam.bibleType);
    if (bibleDb == null) {
      bibleDb = MyDbUtil.getBibleDb(getSelectedBibleType());
    }
    if (bibleDb == null) {
      if (myReadingUtil.myPlayMp3 != null) {
        myReadingUtil.myPlayMp3.stopPlay();
      }
      return;
    }
    
    // The player is initialised before the TTS branch uses myPlayMp3.
    myReadingUtil.initMp3();
    
    if (audioBibleId == -1) {
      // TTS (Text to Speech)
      String locale = bibleDb.getLanguage();
      // The module's language is the TTS locale; if TTS fails to start, playback is stopped.
      boolean initTTSOK = myReadingUtil.myPlayMp3.initTTS(locale, true);
      if (!initTTSOK) {
        myReadingUtil.myPlayMp3.stopPlay();
        return;
      }
    }
    
    myReadingUtil.myPlayMp3.startAndPlayNext();
  }

  // ---------------------------------------------------
  // MyPlayMp3Interface
  // ---------------------------------------------------
  @Override
  public void playNextPlus() throws Throwable
  {
    // The id -100 opens the MP3 chooser instead of playing anything.
    if (myReadingUtil.selectedAudioBibleObj.audioBibleId == -100) {
      MyMp3ChooserDialog myMp3ChooserDialog = new MyMp3ChooserDialog(parentActivity, this, false, false);
      myMp3ChooserDialog.show();
      return;
    }

    // The verse played before; null when the playing has just started
    final VerseParam previousVerseParam = readingPlayVerseParam;
    // The first call of a run starts at the displayed verse and picks the reading module; later
    // calls continue from the verse played before.
    VerseParam myVerseParam2;
    if (null == previousVerseParam) {
      myVerseParam2 = myBiblePanelUtil.lastVerseParam;
      readingPlayBible = MyDbUtil.getBibleDb(myBiblePanelUtil.lastVerseParam.bibleType);
      if (readingPlayBible == null) {
        readingPlayBible = MyDbUtil.getBibleDb(getSelectedBibleType());
      }
    }
    else {
      myVerseParam2 = previousVerseParam;
    }
    if (null == myVerseParam2 || null == readingPlayBible) {
      myReadingUtil.myPlayMp3.stopPlay();
      return;
    }

    // Cloned so that stepping never changes lastVerseParam itself.
    myVerseParam2 = (VerseParam)myVerseParam2.clone();
    int pos = readingPlayBible.searchStartRowID(myVerseParam2.book, myVerseParam2.chapter, myVerseParam2.verse);
    // On the first call pos is the displayed verse. Later, verse based audio moves to the next row
    // while chapter audio jumps past the chapter's last verse: with the chapter at rows 1000 to
    // 1024 and verse 5 played at 1004, TTS goes to 1005 and chapter audio to 1025.
    if (null != previousVerseParam) {
      if (myReadingUtil.selectedAudioBibleObj.isTTS() || myReadingUtil.selectedAudioBibleObj.isMp3WithVerses()) {
        pos++;
      }
      else {
        int last = readingPlayBible.getLastVerse(myVerseParam2.book, myVerseParam2.chapter);
        pos = readingPlayBible.searchStartRowID(myVerseParam2.book, myVerseParam2.chapter, last);
        pos++;
      }
    }

    // No verse or book 0 at the new row ends the reading.
    readingPlayVerseParam = readingPlayBible.getVerseParam(pos);
    if (null == readingPlayVerseParam || readingPlayVerseParam.book == 0) {
      myReadingUtil.myPlayMp3.stopPlay();
      return;
    }

    // On the UI queue: unpaint the old verse, refill when the book or chapter changed, find the
    // view by location and module, scroll to it and paint it as current.
    MyUtil.post(() -> {
      try {
        paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, false);
        if (previousVerseParam != null && null != readingPlayVerseParam && (previousVerseParam.book != readingPlayVerseParam.book || previousVerseParam.chapter != readingPlayVerseParam.chapter)) {
          fillBibleWithOneChapter(readingPlayVerseParam.book, readingPlayVerseParam.chapter, readingPlayVerseParam.verse,
              (MySearching)readingPlayVerseParam.tag1);
        }
        MyBibleDictText bibleDictText = bibleTextLayout.getBibleDictTextFromVerse(readingPlayVerseParam.book, readingPlayVerseParam.chapter, readingPlayVerseParam.verse, readingPlayBible.getModuleCode());
        int newIndex = bibleTextLayout.getBibleDictTextIndex(bibleDictText);
        textPaneScrollToMyView(bibleDictText, false);
        paintStartOfVerse(newIndex, true);
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
      // Posted again so playback starts after the display update above has run.
      MyUtil.post(() -> {
        try {
          if (myReadingUtil.selectedAudioBibleObj.isTTS()) {
            myReadingUtil.playVerseTTS(readingPlayBible, readingPlayVerseParam);
          }
          else if (myReadingUtil.selectedAudioBibleObj.isMp3WithVerses()) {
            myReadingUtil.playVerseMp3(readingPlayBible, readingPlayVerseParam, true);
          }
          else {
            myReadingUtil.playVerseMp3(readingPlayBible, readingPlayVerseParam, true);
          }
        }
        catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });
    });
  }

  // ---------------------------------------------------
  @Override
  public void startPlayPlus()
  {
    // Keeps the screen on during playback and shows the pause icon on the start button.
    MyUtil.post(() -> {
      try {
        SpecUtil.addFlagKeepScreenOn();
        if (myReadingUtil.readingStartStopButton != null) {
          myReadingUtil.readingStartStopButton.setImageDrawable(SpecUtil.getReadingPauseIcon());
        }
      }
      catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
  }

  // ---------------------------------------------------
  @Override
  public void stopPlayPlus()
  {
    // Clearing the reading verse makes the next start begin again from the displayed verse.
    readingPlayVerseParam = null;
    pausePlayPlus();
  }

  // ---------------------------------------------------
  @Override
  public void pausePlayPlus()
  {
    if (myReadingUtil.readingStartStopButton != null) {
      myReadingUtil.readingStartStopButton.setImageDrawable(SpecUtil.getReadingIcon());
    }
    // The keep screen on flag is cleared only when auto scroll is not running; a running auto
    // scroll is stopped and the flag stays set.
    if (!myScrollUtil.isScrollAlive()) {
      SpecUtil.clearFlagKeepScreenOn();
    }
    if (myScrollUtil.isScrollAlive()) {
      myScrollUtil.stopScroll();
    }
  }

  // ---------------------------------------------------
  @Override
  public void readingSeekBarEllapsedTimeUpdate()
  {
    try {
      // While the user drags the seek bar, or in TTS or verse MP3 mode, the display is not updated
      // here.
      if (myReadingUtil.readingSeekBar.isPressed()) {
        return;
      }

      if (myReadingUtil.selectedAudioBibleObj.isTTS() || myReadingUtil.selectedAudioBibleObj.isMp3WithVerses()) {
        return;
      }
      int current = myReadingUtil.myPlayMp3.mediaPlayer.getCurrentPosition();
      myReadingUtil.readingSeekBar.setProgress(current);
      int last = 0;
      int currentVerse = 0;
      if (null != readingPlayVerseParam) {
        // Estimated verse from the played part of the chapter
        last = readingPlayBible.getLastVerse(readingPlayVerseParam.book, readingPlayVerseParam.chapter);
        // Example: seek bar maximum 300000, position 150000 and 20 verses give 0.5 × 20 = 10, so
        // verse 11; at position 0 the position counts as 1 and the estimate is verse 1; the result
        // is capped at the last verse.
        int minProgress = 1;
        int maxProgressVisual = myReadingUtil.readingSeekBar.getMax();
        double curProgress = Math.max(minProgress, current);
        curProgress = (curProgress / Math.max(minProgress, maxProgressVisual)) * last;
        currentVerse = (int) curProgress + minProgress;
        currentVerse = (currentVerse >= 0 ? currentVerse : minProgress);
        currentVerse = (currentVerse <= last ? currentVerse : last);
      }
      myReadingUtil.readingCurrentPositionTextView.setText(MyPlayMp3.getTimeStr(current, false) + " (~" + currentVerse + ")");
      // The total duration is shown with the chapter's verse count.
      int first = myReadingUtil.myPlayMp3.mediaPlayer.getDuration();
      myReadingUtil.readingEndPositionTextView.setText(MyPlayMp3.getTimeStr(first, false) + " (" + last + ")");
    }
    catch (Throwable e) {
      MyUtil.msgError(e);
    }
  }

  // ---------------------------------------------------
  @Override
  public void readingSeekBarProgressInitMax()
  {
    try {
      // In TTS mode the seek bar counts verses from 0: a chapter of 25 verses read at verse 5
      // gives maximum 24 and progress 4.
      if (myReadingUtil.selectedAudioBibleObj.isTTS()) {
        int last = readingPlayBible.getLastVerse(readingPlayVerseParam.book, readingPlayVerseParam.chapter);
        int current = readingPlayVerseParam.verse;
        myReadingUtil.readingSeekBar.setMax(last - 1);
        myReadingUtil.readingSeekBar.setProgress(current - 1);
        myReadingUtil.readingEndPositionTextView.setText("" + last);
        myReadingUtil.readingCurrentPositionTextView.setText("" + current);
      }
      else if (myReadingUtil.selectedAudioBibleObj.isMp3WithVerses()) {
        int last = readingPlayBible.getLastVerse(readingPlayVerseParam.book, readingPlayVerseParam.chapter);
        int current = readingPlayVerseParam.verse;
        myReadingUtil.readingSeekBar.setMax(last - 1);
        myReadingUtil.readingSeekBar.setProgress(current - 1);
        myReadingUtil.readingEndPositionTextView.setText("" + last);
        myReadingUtil.readingCurrentPositionTextView.setText("" + current);
      }
      else {
        // Chapter audio uses the player's duration and position, in milliseconds as MediaPlayer
        // reports them.
        int last = myReadingUtil.myPlayMp3.mediaPlayer.getDuration();
        int current = myReadingUtil.myPlayMp3.mediaPlayer.getCurrentPosition();
        myReadingUtil.readingSeekBar.setMax(last);
        myReadingUtil.readingSeekBar.setProgress(current);
        myReadingUtil.readingEndPositionTextView.setText(MyPlayMp3.getTimeStr(last, false));
        myReadingUtil.readingCurrentPositionTextView.setText(MyPlayMp3.getTimeStr(current, false));
      }
    }
    catch (Throwable e) {
      MyUtil.msgError(e);
    }
  }

  // ---------------------------------------------------
  @Override
  public void readingSeekBarProgressChanged(int progress)
  {
    try {
      // Nothing happens without an active reading verse and module.
      if (null != readingPlayVerseParam && readingPlayBible != null) {
        VerseParam newVerseParam = (VerseParam)readingPlayVerseParam.clone();
        // The seek bar is 0 based, so progress 4 means verse 5; a change to the verse already
        // current does nothing.
        newVerseParam.verse = progress + 1;
        if (myBiblePanelUtil.lastVerseParam.verse != newVerseParam.verse) {
          if (myReadingUtil.selectedAudioBibleObj.isTTS()) {
            // In TTS mode playback is stopped, the chosen verse of the same chapter is found,
            // scrolled to and painted as current, its name printed, and playback restarted.
            myReadingUtil.myPlayMp3.stopPlay();
            paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, false);
            MyBibleDictText bibleDictText = bibleTextLayout.getBibleDictTextFromVerse(newVerseParam.book, newVerseParam.chapter, newVerseParam.verse, readingPlayBible.getModuleCode());
            textPaneScrollToMyView(bibleDictText, false);
            int newIndex = bibleTextLayout.getBibleDictTextIndex(bibleDictText);
            paintStartOfVerse(newIndex, true);
            bibleInternalPanelInterface.printCurrentVerseName();
            myReadingUtil.myPlayMp3.startAndPlayNext();
          }
          else if (myReadingUtil.selectedAudioBibleObj.isMp3WithVerses()) {
            // Verse MP3 moves the same way as TTS.
            myReadingUtil.myPlayMp3.stopPlay();
            paintStartOfVerse(myBiblePanelUtil.lastVersePaintedIndex, false);
            MyBibleDictText bibleDictText = bibleTextLayout.getBibleDictTextFromVerse(newVerseParam.book, newVerseParam.chapter, newVerseParam.verse, readingPlayBible.getModuleCode());
            textPaneScrollToMyView(bibleDictText, false);
            int newIndex = bibleTextLayout.getBibleDictTextIndex(bibleDictText);
            paintStartOfVerse(newIndex, true);
            bibleInternalPanelInterface.printCurrentVerseName();
            myReadingUtil.myPlayMp3.startAndPlayNext();
          }
          else {
            // Chapter audio only seeks inside the file to the given milliseconds and resumes.
            myReadingUtil.myPlayMp3.mediaPlayer.seekTo(progress);
            myReadingUtil.myPlayMp3.startPausedPlay();
          }
        }
      }
    }
    catch (Throwable e) {
      MyUtil.msgError(e);
    }
  }

  // ---------------------------------------------------
  // ---------------------------------------------------
  public void changeNightMode() throws Throwable
  {
    // forceRedraw makes the refill redraw the unchanged location with the new colours; the
    // backgrounds are updated first.
    forceRedraw = true;
    bibleTextLayout.setBackgroundColor(FontProperty.getProgramBackground());
    bibleTextScrollView.setBackgroundColor(FontProperty.getProgramBackground());
    bibleTextScrollView.invalidate();
    forceRedraw = true;
    // Refills only if a chapter has been filled before, so the panel is not filled before its
    // first display.
    if (isFilled) {
      fillBibleWithOneChapter();
    }
  }

  // ---------------------------------------------------
}
