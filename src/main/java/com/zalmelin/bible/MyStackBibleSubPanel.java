/*
 * Builds the Bible reading sub-panel that a stack main panel hosts. It loads the panel layout,
 * embeds a MyBibleInternalSubPanel that renders the chapter text, and wires the title bar and a
 * bottom toolbar to operations. Most of those operations hand off to the internal panel or to
 * AppUIUtil. The shared state is the internal panel and its myBiblePanelUtil, which holds
 * lastVerseParam and the current and previous translation selections; toolbar, menu and dialog
 * actions all read from it. The constructor order matters: the chapter-change helper has to exist
 * before the internal panel, and the toolbar is built only after the internal panel because
 * building it reads myBiblePanelUtil. Every listener catches Throwable and shows it through
 * MyUtil.msgError instead of letting it escape.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.history.MyHistoryDialog;
import com.zalmelin.history.MyHistoryDialogListener;
import com.zalmelin.history.MyHistoryItem;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MySearching;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyTitleLayout;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarManager;
import com.zalmelin.util.MyUtil;

/**
 * Acts as the stack sub-panel, receives results from the verse chooser through
 * onMyBibleVerseChooserListener, and gives the internal panel access to the parent's panel utility
 * and window-type fix through the internal-panel interface.
 */
public class MyStackBibleSubPanel implements MyStackSubPanelInterface, MyBibleVerseChooserListener, MyBibleInternalSubPanelInterface {

  /**
   * The parent stack panel; getBiblePanel casts it to MyBiblePanel, so the parent is expected to
   * be of that type.
   */
  private MyStackMainPanel myStackMainPanel; // parent: biblePanel

  public LinearLayout mainLayout;
  public MyTitleLayout titleLayout;
  /**
   * One instance is shared: it is handed to the internal panel's constructor and also gets this
   * sub-panel through initLayout.
   */
  public MyBibleChapterChangeUtil myChapterChangeUtil;
  private AppCompatActivity parentActivity;

  /**
   * Renders the chapter and does most of the real work; almost every button and menu entry here
   * ends in a call on it.
   */
  public MyBibleInternalSubPanel bibleInternalSubPanel;
  public LinearLayout bibleInternalPanelLayout;

  public LinearLayout mainLayout0;
    public LinearLayout bibleToolbarLayout;
      /**
       * Buttons are kept in fields so that a later call to getToolbarButtons reuses and updates
       * them instead of creating new ones.
       */
      MyToolBarButton nightModeButton;
      MyToolBarButton typeVerseButton;
      MyToolBarButton previousButton;
      MyToolBarButton copyVerseButton;
      MyToolBarButton verseHistoryButton;
      MyToolBarButton highlightButton;
      MyToolBarButton searchButton;
      MyToolBarButton quickBookmarkButton;
      MyToolBarButton windowLayoutButton;
      MyToolBarButton startScrollingButton;
      MyToolBarButton startReadingButton;
      MyToolBarButton settingsButton;
      MyToolBarButton increaseFontsSizeButton;
      MyToolBarButton decreaseFontsSizeButton;
      MyToolBarButton noteButton;
      MyToolBarButton setQuickBookmarkButton;
      /**
       * Stays null until the first getToolbarButtons call, which uses that null to decide whether
       * buttons must be added.
       */
      MyToolBarManager toolbarManager;

  //
  // Init
  //

  public MyStackBibleSubPanel(MyStackMainPanel myStackMainPanel) throws Throwable {
    this.myStackMainPanel = myStackMainPanel;
    // The activity is cached here for keyboard hiding, the history dialog and the Other menu.
    parentActivity = myStackMainPanel.getActivity();

    // Root of the panel; every findViewById lookup below searches inside it.
    mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_biblepanel);

      // Created before the internal panel because that constructor takes it as an argument.
      myChapterChangeUtil = new MyBibleChapterChangeUtil(parentActivity);
      myChapterChangeUtil.initLayout(MyStackBibleSubPanel.this);

    // bibleInternalSubPanel
    bibleInternalSubPanel = new MyBibleInternalSubPanel(myStackMainPanel, MyStackBibleSubPanel.this, myChapterChangeUtil);
        bibleInternalPanelLayout = mainLayout.findViewById(R.id.bibleInternalPanelLayout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the internal panel take the leftover space along the layout's axis, while
        // the toolbar added later uses weight 0 and keeps its natural size.
        lp.weight = 1f;
        bibleInternalPanelLayout.addView(bibleInternalSubPanel.mainLayout, lp);

    // titleLayout
    titleLayout = mainLayout.findViewById(R.id.titleLayout);
    // Set before myInit so the flag is already in place when initialisation runs.
    titleLayout.isBible = true;
    titleLayout.myInit();

    // set programLogoButton
      titleLayout.titleLogoButton.setMyTooltipText(AppUtil.getProgramNameStr()+"  v"+MyRegUtil.getProgramVersion()+" - "+MyUtil.translate(R.string.Bible));
      // Tapping the logo calls beforeClick and then toggles the sliding menu.
      titleLayout.titleLogoButton.setOnClickListener(v -> {
        try {
          bibleInternalSubPanel.beforeClick();
          toolbarMenuChooser();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });

      titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());

        // set titleDatabaseTextView
        titleLayout.titleDatabaseTextView.setOnClickListener(v -> {
          try {
            bibleInternalSubPanel.beforeClick();
            translationChooser();
          } catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });

        // A long press stops audio playback and auto-scroll itself instead of calling beforeClick,
        // then switches to the previous translation. Returning true consumes the event so no click
        // follows it.
        titleLayout.titleDatabaseTextView.setOnLongClickListener(v -> {
          try {
            // The player can be null when nothing has been played, hence the check.
            if (bibleInternalSubPanel.myReadingUtil.myPlayMp3 != null) bibleInternalSubPanel.myReadingUtil.myPlayMp3.stopPlay();
            bibleInternalSubPanel.myScrollUtil.stopScroll();

            operation_BIBLE_PREV_TRANSLATION();
          } catch (Throwable e) {
            MyUtil.msgError(e);
          }
          return true;
        });

        // Placeholder text shown until printCurrentVerseName writes the real reference.
        titleLayout.titleCurrentTextView.setText("  -  ");
        // Tapping the reference opens the verse chooser, either as a dialog or as a sub-panel.
        titleLayout.titleCurrentTextView.setOnClickListener(v -> {
          try {
            operation_BIBLE_VERSE_CHOOSER();
          } catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });

        titleLayout.titleCurrentTextView.setLongClickable(true);
        // A long press on the reference stops playback and scrolling, then opens the verse history
        // dialog.
        titleLayout.titleCurrentTextView.setOnLongClickListener(v -> {
          try {
            if (bibleInternalSubPanel.myReadingUtil.myPlayMp3 != null) bibleInternalSubPanel.myReadingUtil.myPlayMp3.stopPlay();
            bibleInternalSubPanel.myScrollUtil.stopScroll();

            operation_BIBLE_HISTORY_PREV_REFERENCE();
          } catch (Throwable e) {
            MyUtil.msgError(e);
          }
          return true;
        });

      // On screens under six inches the two title texts are limited in width: the translation to
      // 3–4 ems and the reference to 5–10 ems.
      if (!SpecUtil.isMin6Inch()) {
        titleLayout.titleDatabaseTextView.setMinEms(3);
        titleLayout.titleDatabaseTextView.setMaxEms(4);
        titleLayout.titleCurrentTextView.setMinEms(5);
        titleLayout.titleCurrentTextView.setMaxEms(10);
      }

      // set titleStackButton
      titleLayout.setTitleStackImageDrawable(SpecUtil.getSearchIcon());

        // The title search button is hidden while the bottom toolbar is shown, because the toolbar
        // has its own search button; with the toolbar off it stays visible.
        if (AppUIUtil.getBibleToolbarVisibility()) titleLayout.titleStackButton.setVisibility(View.GONE); else titleLayout.titleStackButton.setVisibility(View.VISIBLE);

        titleLayout.titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Search));
        titleLayout.titleStackButton.setOnClickListener(v -> {
          try {
            bibleInternalSubPanel.beforeClick();
            AppUIUtil.selectBibleSearchPanel();
          } catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });

      // set titlePreviousButton
        titleLayout.titlePreviousButton.setMyTooltipText(MyUtil.translate(R.string.Other));
        // This title button shows the Other icon and opens the full Other menu built in
        // operation_PANEL_OTHER_MENU.
        titleLayout.setTitlePreviousImageDrawable(SpecUtil.getOtherIcon());
        titleLayout.titlePreviousButton.setOnClickListener(v -> {
          try {
            bibleInternalSubPanel.beforeClick();
            operation_PANEL_OTHER_MENU();
          } catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });

      // set titleCurrentTextViewArrowIconImageView
      titleLayout.addTitleCurrentTextViewArrowIcon();

    //
    // MyBibleToolBar
    //

    mainLayout0 = mainLayout.findViewById(R.id.mainLayout0);
    bibleToolbarLayout = mainLayout.findViewById(R.id.bibleToolbarLayout);

    // toolbarManager is still null here, so this call creates the manager and adds all sixteen
    // buttons exactly once.
    toolbarManager =  getToolbarButtons(myStackMainPanel.getActivity());
    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp1.weight = 0f;
    // Weight 0 with bottom gravity keeps the toolbar at its natural height at the bottom edge.
    lp1.gravity = Gravity.BOTTOM;
    bibleToolbarLayout.addView(toolbarManager, lp1);

    // refresh
    changeOrientation(SpecUtil.isPortraitScreenOrientation());
  }

  //
  // Overriding methods
  //

  @Override public String getStackSubPanelTitle() throws Throwable {
    // Empty because the panel reports a custom title layout and shows its own titleLayout instead.
    return "";
  }

  @Override public boolean isCustomStackSubPanelTitleLayout() {
    return true;
  }

  /**
   * Nothing to fill; the title bar is wired once in the constructor.
   */
  @Override public void fillStackSubPanelTitleLayout() throws Throwable { }

  @Override public LinearLayout getStackSubPanelContentLayout() throws Throwable {
    return mainLayout;
  }

  @Override public MyStackMainPanel getStackMainPanel() {
    return myStackMainPanel;
  }

  @Override public void refreshSubPanel() throws Throwable {
    // The flag is set before the fill call so that call reads it; the translation chooser and
    // previous-translation paths use the same pair.
    bibleInternalSubPanel.forceRedraw = true;
    bibleInternalSubPanel.fillBibleWithOneChapter();
  }

  @Override public void activateSubPanel() throws Throwable {}
  @Override public boolean canCloseSubPanel() throws Throwable { return true; }
  @Override public void closeSubPanel() throws Throwable { }

  @Override public void deactivateSubPanel() throws Throwable {
    // Leaving this panel runs the application's window-closing step with false and no argument
    // object.
    AppUIUtil.windowClosing(false, null);
  }

  @Override public boolean handleKeyDown(int keyCode) throws Throwable {
    return false;
  }

  @Override public boolean handleKeyUp(int keyCode) throws Throwable {
    return false;
  }

  public MyBiblePanel getBiblePanel() {
    // Throws ClassCastException if the parent stack panel is not a MyBiblePanel.
    return (MyBiblePanel)myStackMainPanel;
  }

  //
  // Various
  //

  @Override public void changeNightMode() throws Throwable {
    // Restyles in a fixed order: chapter helper, internal panel, title, then the title arrow again
    // because the title restyle precedes it.
    myChapterChangeUtil.changeNightMode();
    bibleInternalSubPanel.changeNightMode();
    titleLayout.changeNightMode();
    titleLayout.addTitleCurrentTextViewArrowIcon();

    // Toolbar visibility is re-read from settings on every night-mode change, so a changed setting
    // takes effect here.
    if (AppUIUtil.getBibleToolbarVisibility()) bibleToolbarLayout.setVisibility(View.VISIBLE); else bibleToolbarLayout.setVisibility(View.GONE);

    toolbarManager.changeNightMode();
  }

  @Override public void changeOrientation(boolean isPortraitOrientation) throws Throwable {
    // Any running auto-scroll is stopped on every orientation change.
    bibleInternalSubPanel.myScrollUtil.stopScroll();

    // Closing is posted to run later. The popup is checked again inside the runnable because it
    // may already be gone when the post runs.
    if (bibleInternalSubPanel.myHighlightUtil.bibleHighlightPopupWindow != null) {
      MyUtil.post(() -> {
        try {
          if (bibleInternalSubPanel.myHighlightUtil.bibleHighlightPopupWindow != null) bibleInternalSubPanel.myHighlightUtil.closeHighlightPopupWindow();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      });
    }
  }

  @Override public void fillParallelTabTitle() {
    // The title shows the tab title of the current parallel selection, for example one or several
    // translations.
    String selectedParallelTabTitle = bibleInternalSubPanel.myBiblePanelUtil.getParallelTabTitle();
    titleLayout.titleDatabaseTextView.setText(selectedParallelTabTitle);
  }

  @Override
  public void printCurrentVerseName() {
    if (titleLayout.titleCurrentTextView != null) {
      // Builds the reference text from book, chapter and verse of the last shown verse; the two
      // true flags and the empty string are passed through to MyBookUtil.
      String currentVerseName = MyBookUtil.getBookVerseName(bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam.book, bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam.chapter, bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam.verse, true, true, "");
      titleLayout.titleCurrentTextView.setText(currentVerseName);
    }
  }

  public void translationChooser() throws Throwable {
    // The keyboard is hidden first so it does not cover the chooser dialog.
    SpecUtil.hideKeyboard(parentActivity);

    //
    // Opening translation chooser dialog
    //

    AppUIUtil.openMyBibleTranslationChooserDialog(new MyBibleTranslationParallelChooserListener() {
      // The callback receives the parallel type and up to four translations, applies them, forces
      // a redraw of the current chapter, and then runs the window-closing step.
      @Override public void onMyBibleTranslationParallelChooserListener(int parallelType, String selectedBibleType, String selectedBibleType2, String selectedBibleType3, String selectedBibleType4) throws Throwable {
        try {
          bibleInternalSubPanel.setSelectedBible(parallelType, selectedBibleType, selectedBibleType2, selectedBibleType3, selectedBibleType4);
          bibleInternalSubPanel.forceRedraw = true;
          bibleInternalSubPanel.fillBibleWithOneChapter();
          AppUIUtil.windowClosing(false, null);
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    }, bibleInternalSubPanel.myBiblePanelUtil.getSelectedParallelType(), true, true);
  }

  //
  // splitWindowMenuChooser
  //

  public void toolbarMenuChooser() throws Throwable {
    // The logo button only toggles the application's sliding menu.
    AppUIUtil.toggleSlidingMenu();
  }

  public void splitWindowMenuChooser() throws Throwable {
    // Stops without showing the menu when the shareware check returns false; the check's message
    // is "Window layout" with "(Shareware)" on a second line.
    if (AppUIUtil.sharewareEnableCheck(MyUtil.translate(R.string.Window_layout)+"\n("+MyUtil.translate(R.string.Shareware)+")", null) == false) return;

    // Shared tail for every choice: it reselects the Bible panel with its split partner, applies
    // the split, saves AppUtil.mainSplitWindowType as MAINSPLITWINDOWTYPE and reapplies screen
    // orientation. Each button sets the type before running it, so the saved value matches the
    // choice.
    Runnable setRunnable = new Runnable() {
      @Override public void run() {
        try {
          AppUIUtil.selectBiblePanelPlus();
          AppUIUtil.splitWindowMenuPlus();
          AppUtil.getSysDataDb().setProperty("MAINSPLITWINDOWTYPE", AppUtil.mainSplitWindowType);
          AppUIUtil.setScreenOrientation();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    };

    MyAlert a = new MyAlert(MyUtil.translate(R.string.Window_layout));
    a.addButton("<<"+MyUtil.translate(R.string.Turn_off)+">>", new Runnable() {
      @Override public void run() {
        try {
          // An empty type means no split; the plain Bible panel is selected before the shared tail
          // runs.
          AppUtil.mainSplitWindowType = "";
          AppUIUtil.selectBiblePanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+ MyUtil.translate(R.string.Search), new Runnable() {
      @Override public void run() {
        try {
          // Each entry pairs a type string with the panel to select; for example "SEARCH" selects
          // the Bible search panel and is then saved by the shared tail.
          AppUtil.mainSplitWindowType = "SEARCH";
          AppUIUtil.selectBibleSearchPanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+ MyUtil.translate(R.string.Search)+ " II.", new Runnable() {
      @Override public void run() {
        try {
          AppUtil.mainSplitWindowType = "DICTSEARCH";
          AppUIUtil.selectDictSearchPanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+MyUtil.translate(R.string.Verse_list), new Runnable() {
      @Override public void run() {
        try {
          AppUtil.mainSplitWindowType = "BOOKMARK";
          AppUIUtil.selectBookmarkPanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+MyUtil.translate(R.string.Highlight), new Runnable() {
      @Override public void run() {
        try {
          AppUtil.mainSplitWindowType = "HIGHLIGHT";
          AppUIUtil.selectHighlightPanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+MyUtil.translate(R.string.E_book), new Runnable() {
      @Override public void run() {
        try {
          AppUtil.mainSplitWindowType = "DICT";
          AppUIUtil.selectDictPanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+MyUtil.translate(R.string.Note), new Runnable() {
      @Override public void run() {
        try {
          AppUtil.mainSplitWindowType = "NOTE";
          AppUIUtil.selectNotePanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+MyUtil.translate(R.string.Reading_plan), new Runnable() {
      @Override public void run() {
        try {
          AppUtil.mainSplitWindowType = "PLAN";
          AppUIUtil.selectPlanPanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+MyUtil.translate(R.string.Biblical_meditation), new Runnable() {
      @Override public void run() {
        try {
          AppUtil.mainSplitWindowType = "MEDITATION";
          AppUIUtil.selectMeditationPanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton("+ "+MyUtil.translate(R.string.Map), new Runnable() {
      @Override public void run() {
        try {
          AppUtil.mainSplitWindowType = "MAP";
          AppUIUtil.selectMapPanel(true);
          setRunnable.run();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    // Cancel closes the menu without changing or saving the layout.
    a.addCancelButton();
    a.show();
  }

  /**
   * Can be called more than once. The first call creates the manager and adds the buttons in this
   * order: night mode, verse input, previous, copy, history, search, note, quick bookmark, set
   * quick bookmark, highlight, window, scrolling, reading, settings, zoom in, zoom out. Later
   * calls only refresh icons, tooltips and listeners of buttons that already exist. A button
   * created while the manager already exists is not added.
   */
  MyToolBarManager getToolbarButtons(final Context myContext) throws Throwable {
    boolean isNewToolbarCreated = false;
    if (toolbarManager == null) {
      toolbarManager = new MyToolBarManager(myContext);
      isNewToolbarCreated = true;
    }

    // The manager is restyled on every call, not only when it is new.
    toolbarManager.changeNightMode();

    // nightModeButton
    if (nightModeButton == null) nightModeButton = new MyToolBarButton(myContext, MyUtil.translate("Night_mode"));
    // Tooltip and icon follow the current mode: in night mode the tooltip ends with the translated
    // "Off" and the day icon is shown; otherwise it ends with "On" and the night icon is shown.
    nightModeButton.setMyTooltipText(MyUtil.translate("Night_mode")+": "+(SpecUtil.isNightMode() ? MyUtil.translate("Off") : MyUtil.translate("On")));
    nightModeButton.setImageDrawable(!SpecUtil.isNightMode() ? SpecUtil.getNightIcon() : SpecUtil.getDayIcon());
    nightModeButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        // Each press flips the current night-mode setting.
        AppUIUtil.setNightMode(!SpecUtil.isNightMode());
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(nightModeButton);

    // typeVerseButton
    if (typeVerseButton == null) typeVerseButton = new MyToolBarButton(myContext, MyUtil.translate("Verse_number"));
    typeVerseButton.setImageDrawable(SpecUtil.getInputIcon());
    typeVerseButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        bibleInternalSubPanel.operation_VERSE_INPUT(bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam);
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(typeVerseButton);

    // previousButton
    if (previousButton == null) previousButton = new MyToolBarButton(myContext, MyUtil.translate("Previous"));
    String prevTranslation = bibleInternalSubPanel.myBiblePanelUtil.getPrevSelectedParallelType();
    // Without a previous translation the tooltip reads "Previous: " with an empty title.
    String prevTranslationTitle = prevTranslation == null ? "" : MyBiblePanelUtil.getParallelTabTitleFromParallelStr(prevTranslation);
    previousButton.setMyTooltipText(MyUtil.translate("Previous")+": "+prevTranslationTitle);
    previousButton.setImageDrawable(SpecUtil.getRefreshIcon());
    previousButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        operation_BIBLE_PREV_TRANSLATION();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(previousButton);

    // copyVerseButton
    if (copyVerseButton == null) copyVerseButton = new MyToolBarButton(myContext, MyUtil.translate("Copy_verse"));
        copyVerseButton.setImageDrawable(SpecUtil.getCopyIcon());
        copyVerseButton.setOnClickListener(v -> {
          try {
            bibleInternalSubPanel.beforeClick();
            bibleInternalSubPanel.operation_COPY_VERSE(bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam);
          } catch (Throwable e) {
            MyUtil.msgError(e);
          }
        });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(copyVerseButton);

    // verseHistoryButton
    if (verseHistoryButton == null) verseHistoryButton = new MyToolBarButton(myContext, MyUtil.translate("Verse_history_window"));
    verseHistoryButton.setImageDrawable(SpecUtil.getHistoryIcon());
    verseHistoryButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        operation_BIBLE_HISTORY_PREV_REFERENCE();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(verseHistoryButton);

    // searchButton
    if (searchButton == null) searchButton = new MyToolBarButton(myContext, MyUtil.translate("Search"));
    searchButton.setImageDrawable(SpecUtil.getSearchIcon());
    searchButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        AppUIUtil.selectBibleSearchPanel();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(searchButton);

    // noteButton
    if (noteButton == null) noteButton = new MyToolBarButton(myContext, MyUtil.translate("Note"));
    noteButton.setMyTooltipText(MyUtil.translate("Note")+", "+MyUtil.translate("Commentary").toLowerCase()+" ("+MyUtil.translate("Panel")+")");
    noteButton.setImageDrawable(SpecUtil.getNoteIcon());
    noteButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        AppUIUtil.selectNotePanel();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(noteButton);

    // quickBookmarkButton
    if (quickBookmarkButton == null) quickBookmarkButton = new MyToolBarButton(myContext, MyUtil.translate("Quick bookmark"));
    quickBookmarkButton.setImageDrawable(SpecUtil.getQuickBookmarkIcon());
    quickBookmarkButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        bibleInternalSubPanel.operation_VIEW_QUICK_BOOKMARK_BIBLE_CHOOSER();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(quickBookmarkButton);

    // setQuickBookmarkButton
    if (setQuickBookmarkButton == null) setQuickBookmarkButton = new MyToolBarButton(myContext, MyUtil.translate("Set quick bookmark"));
    setQuickBookmarkButton.setImageDrawable(SpecUtil.getQuickBookmarkModifyIcon());
    setQuickBookmarkButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        bibleInternalSubPanel.operation_SET_QUICK_BOOKMARK_BIBLE_CHOOSER(bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam);
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(setQuickBookmarkButton);

    // highlightButton
    if (highlightButton == null) highlightButton = new MyToolBarButton(myContext, MyUtil.translate("Highlight"));
    highlightButton.setImageDrawable(SpecUtil.getHighlightIcon());
    highlightButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        bibleInternalSubPanel.operation_BIBLE_HIGHLIGHT_POPUP();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(highlightButton);

    // windowLayoutButton
    if (windowLayoutButton == null) windowLayoutButton = new MyToolBarButton(myContext, MyUtil.translate("Window_layout"));
    windowLayoutButton.setImageDrawable(SpecUtil.getWindowIcon());
    windowLayoutButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        // Goes through the global panel registry to reach the Bible panel's stack sub-panel
        // instead of calling the method on this instance.
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().splitWindowMenuChooser();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(windowLayoutButton);

    // startScrollingButton
    if (startScrollingButton == null) startScrollingButton = new MyToolBarButton(myContext, MyUtil.translate("Start_scrolling"));
    startScrollingButton.setImageDrawable(SpecUtil.getScrollOffIcon());
    startScrollingButton.setOnClickListener(v -> {
      try {
        // beforeClick stops a running scroll, so the button then only stops it.
        boolean scrolling = bibleInternalSubPanel.myScrollUtil.isScrollAlive();
        bibleInternalSubPanel.beforeClick();
        // The value read before beforeClick decides whether to start: a press during scrolling
        // only stops it, and a press when idle starts it.
        if (!scrolling) bibleInternalSubPanel.myScrollUtil.operation_START_STOP_SCROLL();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(startScrollingButton);

    // startReadingButton
    if (startReadingButton == null) startReadingButton = new MyToolBarButton(myContext, MyUtil.translate("Start_reading"));
    startReadingButton.setImageDrawable(SpecUtil.getReadingIcon());
    startReadingButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        bibleInternalSubPanel.operation_BIBLE_READING_POPUP();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(startReadingButton);

    // settingsButton
    if (settingsButton == null) settingsButton = new MyToolBarButton(myContext, MyUtil.translate("Settings"));
    settingsButton.setMyTooltipText(MyUtil.translate("Settings")+" ("+MyUtil.translate("On")+"/"+MyUtil.translate("Off")+")");
    settingsButton.setImageDrawable(SpecUtil.getOnOffIcon());
    settingsButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        bibleInternalSubPanel.operation_SETTINGS_ON_OFF_QUICK_POPUP_CHOOSER();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(settingsButton);

    // increaseFontsSizeButton
    if (increaseFontsSizeButton == null) increaseFontsSizeButton = new MyToolBarButton(myContext, MyUtil.translate("Increase_fonts_size"));
    increaseFontsSizeButton.setImageDrawable(SpecUtil.getZoomInIcon());
    increaseFontsSizeButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        bibleInternalSubPanel.operation_BIBLE_ZOOM_IN();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(increaseFontsSizeButton);

    // decreaseFontsSizeButton
    if (decreaseFontsSizeButton == null) decreaseFontsSizeButton = new MyToolBarButton(myContext, MyUtil.translate("Decrease_fonts_size"));
    decreaseFontsSizeButton.setImageDrawable(SpecUtil.getZoomOutIcon());
    decreaseFontsSizeButton.setOnClickListener(v -> {
      try {
        bibleInternalSubPanel.beforeClick();
        bibleInternalSubPanel.operation_BIBLE_ZOOM_OUT();
      } catch (Throwable e) {
        MyUtil.msgError(e);
      }
    });
    if (isNewToolbarCreated) toolbarManager.addToolBarButton(decreaseFontsSizeButton);

    return toolbarManager;
  }

  /**
   * Popup menu with icons that mirrors most toolbar actions; verse input, search and highlight
   * have no entry here. Unlike the toolbar, these entries run without beforeClick.
   */
  public void operation_PANEL_OTHER_MENU() throws Throwable {
    MyAlert a = new MyAlert(parentActivity);

    // The label and icon follow the current mode: outside night mode it reads "On" with the night
    // icon, inside it reads "Off" with the day icon, and the entry toggles the mode.
    a.addButton(MyUtil.translate(R.string.Night_mode)+": "+MyUtil.translate(!SpecUtil.isNightMode() ? R.string.On : R.string.Off), !SpecUtil.isNightMode() ? SpecUtil.getNightIcon() : SpecUtil.getDayIcon(), new Runnable() {
      @Override public void run() {
        try {
          AppUIUtil.setNightMode(!SpecUtil.isNightMode());
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    String prevTranslation = bibleInternalSubPanel.myBiblePanelUtil.getPrevSelectedParallelType();
    // The title is computed when the menu opens, so it shows the previous translation at that
    // moment, or nothing when there is none.
    String prevTranslationTitle = prevTranslation == null ? "" : MyBiblePanelUtil.getParallelTabTitleFromParallelStr(prevTranslation);
    a.addButton(MyUtil.translate(R.string.Previous)+": "+prevTranslationTitle, SpecUtil.getRefreshIcon(), new Runnable() {
      @Override public void run() {
        try {
          operation_BIBLE_PREV_TRANSLATION();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate(R.string.Copy_verse), SpecUtil.getCopyIcon(), new Runnable() {
      @Override public void run() {
        try {
          bibleInternalSubPanel.operation_COPY_VERSE(bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam);
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate(R.string.Verse_history_window), SpecUtil.getHistoryIcon(), new Runnable() {
      @Override public void run() {
        try {
          operation_BIBLE_HISTORY_PREV_REFERENCE();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate(R.string.Note)+", "+MyUtil.translate("Commentary").toLowerCase()+" ("+MyUtil.translate("Panel")+")", SpecUtil.getNoteIcon(), new Runnable() {
      @Override public void run() {
        try {
          AppUIUtil.selectNotePanel();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate("Quick bookmark"), SpecUtil.getQuickBookmarkIcon(), new Runnable() {
      @Override public void run() {
        try {
          bibleInternalSubPanel.operation_VIEW_QUICK_BOOKMARK_BIBLE_CHOOSER();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    a.addButton(MyUtil.translate("Set quick bookmark"), SpecUtil.getQuickBookmarkModifyIcon(), new Runnable() {
      @Override public void run() {
        try {
          bibleInternalSubPanel.operation_SET_QUICK_BOOKMARK_BIBLE_CHOOSER(bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam);
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate(R.string.Window_layout), SpecUtil.getWindowIcon(), new Runnable() {
      @Override public void run() {
        try {
          AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().splitWindowMenuChooser();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    // Calls the scroll start/stop operation directly, with no check of whether a scroll is already
    // running.
    a.addButton(MyUtil.translate(R.string.Start_scrolling), SpecUtil.getScrollOffIcon(), new Runnable() {
      @Override public void run() {
        try {
          bibleInternalSubPanel.myScrollUtil.operation_START_STOP_SCROLL();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate(R.string.Start_reading), SpecUtil.getReadingIcon(), new Runnable() {
      @Override public void run() {
        try {
          bibleInternalSubPanel.operation_BIBLE_READING_POPUP();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate("Settings")+" ("+MyUtil.translate("On")+"/"+MyUtil.translate("Off")+")", SpecUtil.getOnOffIcon(), new Runnable() {
      @Override public void run() {
        try {
          bibleInternalSubPanel.operation_SETTINGS_ON_OFF_QUICK_POPUP_CHOOSER();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate(R.string.Increase_fonts_size), SpecUtil.getZoomInIcon(), new Runnable() {
      @Override public void run() {
        try {
          bibleInternalSubPanel.operation_BIBLE_ZOOM_IN();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addButton(MyUtil.translate(R.string.Decrease_fonts_size), SpecUtil.getZoomOutIcon(), new Runnable() {
      @Override public void run() {
        try {
          bibleInternalSubPanel.operation_BIBLE_ZOOM_OUT();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });

    a.addCancelButton();
    a.show();
  }

  /**
   * Switches back to the previous translation selection. For example, current "A" with previous
   * null or "A" opens the chooser, and current "A" with previous "B" shows B as a single
   * translation.
   */
  public void operation_BIBLE_PREV_TRANSLATION() throws Throwable {
    String selectedParallelType = bibleInternalSubPanel.myBiblePanelUtil.getSelectedParallelType();
    String prevSelectedParallelType = bibleInternalSubPanel.myBiblePanelUtil.getPrevSelectedParallelType();

    // A missing previous selection, or one equal to the current selection, has nothing to switch
    // to, so the chooser opens instead.
    if (prevSelectedParallelType == null || (prevSelectedParallelType != null && prevSelectedParallelType.equals(selectedParallelType))) {
      translationChooser();
      return;
    }

    // If the current selection is null while a previous selection exists, neither branch runs and
    // nothing happens.
    if (selectedParallelType != null && prevSelectedParallelType != null && !selectedParallelType.equals(prevSelectedParallelType)) {
      // The whole stored previous string is passed as the first translation with parallel type 0,
      // and the other three slots are cleared.
      bibleInternalSubPanel.setSelectedBible(0, prevSelectedParallelType, null, null, null);
      bibleInternalSubPanel.forceRedraw = true;
      bibleInternalSubPanel.fillBibleWithOneChapter();
    }
  }

  public void operation_BIBLE_HISTORY_PREV_REFERENCE() throws Throwable {
    MyHistoryDialogListener myHistoryDialogListener = new MyHistoryDialogListener() {
      // A picked history item selects its translation only if it is not already selected, jumps to
      // its book, chapter and verse, and records it in the history again with the false flag.
      @Override public void onMyHistoryDialogListener(MyHistoryItem selectedHistoryItem, boolean keepOpennedDialog) throws Throwable {
        bibleInternalSubPanel.setSelectedBibleIfNotSelected(0, selectedHistoryItem.verseParam.bibleType, null, null, null);
        bibleInternalSubPanel.fillBibleWithOneChapter(selectedHistoryItem.verseParam.book, selectedHistoryItem.verseParam.chapter, selectedHistoryItem.verseParam.verse, null);
        MyBiblePanelUtil.getBibleHistory().addHistory(selectedHistoryItem.verseParam, false);
      }
    };
    MyHistoryDialog myHistoryDialog = new MyHistoryDialog(parentActivity, myHistoryDialogListener, MyBiblePanelUtil.getBibleHistory());
    myHistoryDialog.show();
  }

  public void operation_BIBLE_VERSE_CHOOSER() throws Throwable {
    // Without a selected Bible the chooser is not opened at all.
    if (bibleInternalSubPanel.getSelectedBible() == null) return;

    //
    // MyBibleVerseChooserSubPanel
    //

    MyBibleVerseChooserSubPanel.listener = this; // static
    MyBibleVerseChooserSubPanel.enableTranslationChooser = true;
    MyBibleVerseChooserSubPanel.parallelType = bibleInternalSubPanel.getParallelType();
    MyBibleVerseChooserSubPanel.bibleType = bibleInternalSubPanel.getSelectedBibleType();
    MyBibleVerseChooserSubPanel.bibleType2 = bibleInternalSubPanel.getSelectedBibleType2();
    MyBibleVerseChooserSubPanel.bibleType3 = bibleInternalSubPanel.getSelectedBibleType3();
    MyBibleVerseChooserSubPanel.bibleType4 = bibleInternalSubPanel.getSelectedBibleType4();
    MyBibleVerseChooserSubPanel.prevParallelStr = bibleInternalSubPanel.myBiblePanelUtil.getPrevSelectedParallelType();
    MyBibleVerseChooserSubPanel.book = 0;
    MyBibleVerseChooserSubPanel.chapter = 0;
    MyBibleVerseChooserSubPanel.verse = 0;

    // Only an exact "Y" opens the chooser as a dialog; a missing property defaults to "N" and
    // opens it as a sub-panel of the Bible panel.
    if ("Y".equals(AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_OPEN_IN_DIALOG", "N"))) {
      MyBibleVerseChooserSubPanelDialog myBibleVerseChooserSubPanelDialog = new MyBibleVerseChooserSubPanelDialog();
      myBibleVerseChooserSubPanelDialog.show();
    } else {
      AppUtil.myPanels.myBiblePanel.openMyBibleVerseChooserSubPanel();
    }
  }

  @Override public void onMyBibleVerseChooserListener(int selectedParallelType, String selectedBibleType, String selectedBibleType2, String selectedBibleType3, String selectedBibleType4, int selectedVerseBook, int selectedVerseChapter, int selectedVerseVerse) {
    try {
      bibleInternalSubPanel.setSelectedBible(selectedParallelType, selectedBibleType, selectedBibleType2, selectedBibleType3, selectedBibleType4);
      // The search context is read from the current lastVerseParam before the jump, because
      // arguments are evaluated before the call. A tag1 of another type throws ClassCastException,
      // which is caught below; a null tag1 passes through.
      bibleInternalSubPanel.fillBibleWithOneChapter(selectedVerseBook, selectedVerseChapter, selectedVerseVerse, (MySearching)bibleInternalSubPanel.myBiblePanelUtil.lastVerseParam.tag1);

      // The history entry holds only the first chosen translation, even when several parallel
      // translations were picked.
      VerseParam verseParam = new VerseParam(selectedVerseBook, selectedVerseChapter, selectedVerseVerse, selectedBibleType);
      bibleInternalSubPanel.myBiblePanelUtil.addHistory(verseParam);
      // The same position is recorded in both the panel's history and the window history.
      AppUIUtil.addWindowHistory(verseParam);
    } catch (Throwable e) {
      MyUtil.msgError(e);
    }
  }

  @Override
  public MyBiblePanelUtil getMyBiblePanelUtil() {
    // Delegates to the parent Bible panel's utility, so the internal panel and the parent share
    // the same instance.
    return getBiblePanel().myBiblePanelUtil;
  }

  @Override
  public void fixWindowType() {
    // Delegates the window-type fix to the parent Bible panel.
    getBiblePanel().fixWindowType();
  }

}
