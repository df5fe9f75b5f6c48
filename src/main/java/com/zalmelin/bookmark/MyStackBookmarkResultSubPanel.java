/*
 * Shows the verses of one bookmark category as a list grouped by book, inside a stacked sub-panel,
 * and offers actions per verse and per category. loadVerseList reads the category's verse rows
 * from the bookmark database and copies book, chapter and verse into a search data store. It
 * passes that store to initResults, which groups the rows by book, picks expanded or collapsed
 * groups and sets the title. Clicking a row records it as the last clicked position and opens the
 * action menu built in doResultClick; the title button opens the category menu instead. Reading
 * aloud runs through MyBibleReadingUtil, which calls playNextPlus to step through the list and
 * play each verse as TTS or MP3, while the start, stop and pause callbacks switch the button icon
 * and the keep-screen-on flag. bookmark_item_id is the shared state: loadVerseList sets it, and
 * refresh, modify and delete reuse it.
 */
package com.zalmelin.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleReadingUtil;
import com.zalmelin.bible.MySelectedAudioBibleObj;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.mp3.MyMp3ChooserDialog;
import com.zalmelin.mp3.MyMp3ChooserListener;
import com.zalmelin.mp3.MyPlayMp3Interface;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearchResultListView;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

/**
 * Acts as a panel in the stack, as the playback callback target for MyBibleReadingUtil, and as the
 * receiver of the audio Bible chooser's result.
 */
public class MyStackBookmarkResultSubPanel implements 
  MyStackSubPanelInterface, MyPlayMp3Interface, MyMp3ChooserListener {

  /**
   * Owning stack panel; supplies the activity, the shared title bar and navigation such as goBack
   * and the verse-jump operations.
   */
  private MyStackMainPanel myStackMainPanel;
  
  private AppCompatActivity parentActivity;

  /**
   * Shared bookmark database; delete and loadVerseList check it for null, and when it is null the
   * list is left as it was.
   */
  private MyDictDbSQL bookmarkDb;
  private LinearLayout mainLayout;

  private MySearchResultListView resultListView;
  private LinearLayout contentLayout;
  
  /**
   * Title text for this panel; when empty, getStackSubPanelTitle falls back to the translated
   * Verse_list string.
   */
  private String resultText = "";
  
  /**
   * Category currently shown; it stays 0 until loadVerseList runs, and modify returns on 0 while
   * delete returns on any value at or below 0.
   */
  private int bookmark_item_id = 0;
  
  /**
   * Created at the end of the constructor; the list and title-button handlers close its reading
   * popup before they act.
   */
  public MyBibleReadingUtil myReadingUtil;
  
  // list select verse for reading
  public VerseParam readingPlayVerseParam = null;
  /**
   * Set together with readingPlayVerseParam in playNextPlus and cleared when a reading popup
   * opens; a non-null readingPlayVerseParam means a verse has already been played, so the next
   * call advances.
   */
  public MyBibleDb readingPlayBible = null;
  
  public MyStackBookmarkResultSubPanel(Context context, MyStackMainPanel myStackMainPanel) throws Throwable {
  
    this.myStackMainPanel = myStackMainPanel;

    parentActivity = myStackMainPanel.getActivity();

    bookmarkDb = MyHighlight.getBookmarkDb();

    // --------------

    mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_bookmark_result);

    resultListView = (MySearchResultListView) mainLayout.findViewById(R.id.resultListView);

    // The position is recorded before the menu opens so that the volume keys and reading start
    // from this row, and notifyDataSetChanged redraws the highlighted row; returning true consumes
    // the click.
    resultListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
      try {
        
        myReadingUtil.closeReadingPopupWindow();
        
        resultListView.setLastClickedPosition(groupPosition, childPosition);
        doResultClick(groupPosition, childPosition);

        resultListView.getMyAdapter().notifyDataSetChanged();

      } catch (Throwable e) {
        MyUtil.msgError( e);
      }

      return true;
    });
    
    resultListView.setLongClickable(true);

    // -----------------------

    contentLayout = mainLayout.findViewById(R.id.contentLayout);
    // changeOrientation is empty in this class, so this call changes nothing here.
    changeOrientation(SpecUtil.isPortraitScreenOrientation());

    myReadingUtil = new MyBibleReadingUtil( parentActivity, this);
  }

  @Override
  public String getStackSubPanelTitle() throws Throwable {
    // Lazy default, used only until initResults stores a real title.
    if (MyUtil.isEmpty( resultText)) {
      resultText = MyUtil.translate(R.string.Verse_list);
    }
      
    return resultText;
  }

  @Override
  public void fillStackSubPanelTitleLayout() throws Throwable {

    // The title bar is shared by the stack, so only the top-most sub-panel writes to it; otherwise
    // a hidden panel would overwrite the visible title.
    if ( ! myStackMainPanel.isLastStackSubPanel(this)) {
      return;
    }

    myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
    
    myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getOtherIcon());
    
    myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
    myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Other));
    
    // The title button opens the category menu rather than a per-verse menu.
    myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener((View.OnClickListener) view -> {
      try {
        
        myReadingUtil.closeReadingPopupWindow();
        
        operation_BOOKMARK_MENU();
        
      } catch (Throwable ex) {
        MyUtil.msgError(ex);
      }
      
    });

  }

  @Override
  public LinearLayout getStackSubPanelContentLayout() throws Throwable {
    return mainLayout;
  }

  @Override
  public MyStackMainPanel getStackMainPanel() {
    return myStackMainPanel;
  }

  @Override
  public void refreshSubPanel() throws Throwable {
    // Refresh reloads from the database, while activate only redraws the current rows.
    refreshVerseList();
  }

  @Override
  public void activateSubPanel() throws Throwable {
    resultListView.myRefresh();
  }

  @Override
  public void deactivateSubPanel() throws Throwable {
    // Closes the reading popup so it does not stay on screen over the next panel.
    myReadingUtil.closeReadingPopupWindow();
  }

  @Override
  public void closeSubPanel() throws Throwable {
  }

  @Override
  public boolean handleKeyDown(int keyCode) throws Throwable {

    // Volume up and down step through the list; the method returns true only for those two keys,
    // so every other key is left to the caller.
    boolean retValue = true;

    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

      operation_SEARCH_RESULT_PREV();

    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

      operation_SEARCH_RESULT_NEXT();

    } else {
      retValue = false;
    }

    return retValue;
  }

  @Override
  public boolean handleKeyUp(int keyCode) throws Throwable {
    return false;
  }

  @Override
  public void changeOrientation(boolean isPortrait) throws Throwable {
  }

  @Override
  public boolean isCustomStackSubPanelTitleLayout() {
    return false;
  }

  @Override
  public boolean canCloseSubPanel() throws Throwable {
    return true;
  }

  public void operation_SEARCH_RESULT_NEXT() {
    // nextLastClicked moves the recorded position; playNextPlus uses its boolean result to stop at
    // the end of the list.
    resultListView.nextLastClicked();
  }

  public void operation_SEARCH_RESULT_PREV() {
    resultListView.prevLastClicked();
  }

  public void operation_BOOKMARK_MODIFY_CATEGORY() throws Throwable {
    // No category has been loaded yet.
    if (bookmark_item_id == 0) {
      return;
    }

    // After the dialog reports a change, the list is reloaded from the database.
    MyBookmarkCategoryAddListener listener = new MyBookmarkCategoryAddListener() {
      @Override
      public void onMyBookmarkCategoryAddListener(int bookmark_group_id, int bookmark_item_id) {
        try {
          refreshVerseList();

        } catch (Throwable e) {
          MyUtil.msgError( e);
        }
      }
    };

    MyBookmarkCategoryAddDialog dlg = new MyBookmarkCategoryAddDialog(parentActivity, null, listener, 0, bookmark_item_id);
    dlg.show();
  }

  public void operation_BOOKMARK_DELETE_CATEGORY() throws Throwable {
    if (bookmarkDb == null || bookmark_item_id <= 0) {
      return;
    }

    // The category name is read before the dialog opens so the confirmation text can show it.
    String title = bookmarkDb.getDbItem(bookmark_item_id).getName();

    DialogInterface.OnClickListener onOkListener = (DialogInterface dialog, int whichButton) -> {
      try {

        // The delete runs in a transaction and is rolled back on error; the steps below run
        // whether or not the delete succeeded.
        bookmarkDb.beginTransaction();
        try {
          bookmarkDb.deleteItem(bookmark_item_id, true, true);
          bookmarkDb.commitTransaction();
        } catch (Throwable ex) {
          bookmarkDb.rollbackTransaction();
          MyUtil.msgError( ex);
        }

        // loadVerseList stores the shown category under this key, so it is cleared here once that
        // category is deleted.
        AppUtil.getSysDataDb().setProperty("CATEGORY_LAST_USED", "");

        if (AppUtil.myPanels.myBookmarkPanel != null) {
          // Flags the bookmark panel to reload when it is next shown.
          AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
        }
        
        // exit from bookmarks result

        myStackMainPanel.goBack();

      } catch (Throwable ex) {
        MyUtil.msgError( ex);
      }
    };

    String s = MyUtil.translate(R.string.Delete_category);
    String s2 = MyUtil.translate(R.string.Category_) + " " + title + "\n\n"
        + MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_);

    // No action is attached to the No answer.
    DialogInterface.OnClickListener onNegativeButtonListener = null;

    // -------------------------

    MyUtil.msgYesNo(s, s2, onOkListener, onNegativeButtonListener);
  }

  /**
   * Opens the reading popup only after the audio media permission check succeeds; otherwise a
   * toast explains how to grant it.
   */
  void operation_BIBLE_READING_POPUP(boolean clearListSelections) {

    MyUtil.checkPermissionAsyncAndRun_READ_MEDIA_AUDIO(

        () -> {
          try {
            operation_BIBLE_READING_POPUP2(clearListSelections);
          } catch (Throwable e) {
            MyUtil.msgError( e);
          }
        },

        () -> {
          MyUtil.myToast("Permission denied by the user. You can add permissions by manually editing the app permissions.");
        }

    );
  }

  /**
   * Resets the play state so that playNextPlus starts fresh. With clearListSelections true
   * (category menu) it also clears the recorded position, so playNextPlus calls nextLastClicked to
   * pick one; with false (verse menu) playback starts at the clicked verse.
   */
  public void operation_BIBLE_READING_POPUP2(boolean clearListSelections) throws Throwable {

    myReadingUtil.openReadingPopupWindow();

    readingPlayVerseParam = null;
    readingPlayBible = null;
    myReadingUtil.lastUnplayableChapter = 0;

    if (clearListSelections) {
      resultListView.getMyAdapter().clearLastClickedPositions();
    }

    // Starting playback and hiding the seek bar are passed to MyUtil.post instead of running
    // inline after the popup opens.
    MyUtil.post(() -> {
      try {

        myReadingUtil.startStopButtonClicked();

        myReadingUtil.hideSeekBar();

      } catch (Throwable e) {
        MyUtil.msgError( e);
      }
    });
  }

  /**
   * The three seek-bar callbacks are empty, so this panel shows no playback progress.
   */
  @Override
  public void readingSeekBarProgressInitMax() {
  }

  @Override
  public void readingSeekBarProgressChanged(int progress) {
  }

  @Override
  public void readingSeekBarEllapsedTimeUpdate() {
  }

  /**
   * Category-level menu: start reading, modify or delete the category, and add or remove verses.
   */
  public void operation_BOOKMARK_MENU() {

    MyAlert alert = new MyAlert(MyUtil.translate(R.string.Please_select_an_operation), "");

    alert.addButton(MyUtil.translate(R.string.Start_reading) //
        , SpecUtil.getReadingIcon() //
        , () -> {
          try {

            operation_BIBLE_READING_POPUP(true);

          } catch (Throwable ex) {
            MyUtil.msgError(ex);
          }
        });
    
    alert.addButton(MyUtil.translate(R.string.Modify_category) //
        , () -> {
          try {

            operation_BOOKMARK_MODIFY_CATEGORY();

          } catch (Throwable ex) {
            MyUtil.msgError(ex);
          }
        }
    );

    alert.addButton(MyUtil.translate(R.string.Delete_category) //
        , () -> {
          try {

            operation_BOOKMARK_DELETE_CATEGORY();

          } catch (Throwable ex) {
            MyUtil.msgError(ex);
          }
        }
    );

    String s = MyUtil .translate(R.string.Verse_list);

    // The label carries the current row count; for example, with 12 rows it ends in "- 12 "
    // followed by the translated row_s_ text.
    s += " - " +  MyUtil .translate(R.string.Add_verse) + "/" + MyUtil .translate(R.string.Delete) + " - "
        + resultListView.getMyAdapter().getDataStore().getRowCount() + " " + MyUtil.translate(R.string.row_s_);

    alert.addButton(s//
        , SpecUtil.getBookmarkNewIcon() //
        , () -> {
          try {

            MyBookmarkListener listener = new MyBookmarkListener() {
              @Override
              public void onMyBookmarkListener(VerseParam vp) throws Throwable {

                // Marks the Bible panel for refresh, then reloads this list so added or removed
                // verses show up.
                AppUtil.myPanels.myBiblePanel.mustRefresh = true;

                refreshSubPanel();
              }
            };

            // Passes the whole data store, while the per-verse menu passes a single VerseParam.
            myStackMainPanel.operation_BIBLE_ADD_TO_BOOKMARK(resultListView.getMyAdapter().getDataStore(), listener);

          } catch (Throwable ex) {
            MyUtil.msgError(ex);
          }
        }
    );

    alert.addCancelButton();
    alert.show();
  }
  
  /**
   * Builds the action menu for one clicked row; any Throwable is reported through msgError rather
   * than thrown.
   */
  public void doResultClick(int groupPosition, int childPosition) {
    try {

      // -1 in either coordinate means no row is selected.
      if (groupPosition == -1 || childPosition == -1) {
        return;
      }

      if (resultListView.getMyAdapter().getDataStore() == null) {
        return;
      }

      // --------

      int row_index = (Integer) resultListView.getMyAdapter().getChild(groupPosition, childPosition);

      // The child value is a row index into the data store, and book, chapter and verse are read
      // from it by column name.
      int bookNr = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(row_index, "BOOK");
      int chapterNr = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(row_index, "CHAPTER");
      int verseNr = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(row_index, "VERSE");

      // May be null; the word-lookup item below is offered only when it is not.
      MyBibleDb sourceDb = (MyBibleDb) resultListView.getMyAdapter().getSourceDSDb(row_index, true);

      SpecUtil.hideKeyboard(parentActivity);

      VerseParam verseParam = new VerseParam(bookNr, chapterNr, verseNr, null);
      String verseParamText = verseParam.getVerseParamText();

      // --------

      String s = " (" + verseParamText + ")";

      // The menu subtitle shows the verse reference in parentheses.
      MyAlert alert = new MyAlert(MyUtil.translate("Please select an operation"), s);
      
      // ----------

      String title = MyUtil.translate(R.string.Go_to_verse_in_the_main_panel);

      alert.addButton(title//
          , SpecUtil.getBibleGoIcon() //
          , () -> {
            try {

              if (sourceDb != null) {
                sourceDb.getModuleCode();
              }

              myStackMainPanel.operation_BIBLE_GO_TO_BIBLEPANEL_VERSE(bookNr, chapterNr, verseNr, null, null);

            } catch (Throwable ex) {
              MyUtil.msgError(ex);
            }
          }
      );

      title = MyUtil.translate(R.string.Show_bubble_help);

      alert.addButton(title//
          , SpecUtil.getBubbleOnIcon() //
          , () -> {
            try {

              myStackMainPanel.operation_SHOW_BUBBLE_VERSE(verseParam, resultListView.getMyAdapter().lastSearching);

            } catch (Throwable ex) {
              MyUtil.msgError(ex);
            }
          }
      );

      title = MyUtil.translate(R.string.Comparison_of_Bible_texts);

      alert.addButton(title//
          , SpecUtil.getCompareIcon() //
          , () -> {
            try {

              myStackMainPanel.operation_SHOW_BUBBLE_COMPARE_VERSES(verseParam, null);

            } catch (Throwable ex) {
              MyUtil.msgError(ex);
            }
          }
      );

      // Word lookup is offered only when sourceDb is non-null and isStrongExist returns true.
      if (sourceDb != null && sourceDb.isStrongExist()) {

        title = MyUtil.translate(R.string.Look_up) //
            + ": " //
            + MyUtil .translate(R.string.Word_list) //
        ;

        alert.addButton(title, SpecUtil.getDictLookupMouseOnIcon() //
            , () -> {
              try {

                AppUIUtil.selectDictSearchPanel(); //

                AppUtil.myPanels.myDictSearchPanel.operation_LOOK_UP_ALL_WORDS_IN_VERSE(sourceDb, verseParam, -1);

              } catch (Throwable ex) {
                MyUtil.msgError(ex);
              }
            }
        );
      }

      // --------------------------

      title = MyUtil.translate(R.string.Verse_list) + " - " + MyUtil .translate(R.string.Add_verse) + "/" + MyUtil .translate(R.string.Delete);

      alert.addButton(title//
          , SpecUtil.getBookmarkNewIcon() //
          , () -> {
            try {

              MyBookmarkListener listener = new MyBookmarkListener() {
                @Override
                public void onMyBookmarkListener(VerseParam vp) throws Throwable {

                  AppUtil.myPanels.myBiblePanel.mustRefresh = true;

                  refreshSubPanel();
                }
              };

              // Unlike the category menu, only this one verse is passed.
              myStackMainPanel.operation_BIBLE_ADD_TO_BOOKMARK(verseParam, listener);

            } catch (Throwable ex) {
              MyUtil.msgError(ex);
            }
          }
      );

      title = MyUtil.translate(R.string.Commentary);

      alert.addButton(title//
          , SpecUtil.getCommentAddIcon() //
          , () -> {
            try {

              // Commentary, copy and share all go through the internal sub-panel of the Bible
              // panel.
              AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_ADD_TO_MYCMT(verseParam);

            } catch (Throwable ex) {
              MyUtil.msgError(ex);
            }
          }
      );

      title = MyUtil.translate(R.string.Copy_verse);

      alert.addButton(title//
          , SpecUtil.getCopyIcon() //
          , () -> {
            try {

              AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_COPYVERSES(sourceDb, verseParam);

            } catch (Throwable ex) {
              MyUtil.msgError(ex);
            }
          }
      );

      title = MyUtil.translate(R.string.Share);

      alert.addButton(title//
          , SpecUtil.getShareIcon() //
          , () -> {
            try {

              AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_SHARE(sourceDb, verseParam);

            } catch (Throwable ex) {
              MyUtil.msgError(ex);
            }
          }
      );
      
      alert.addButton(MyUtil.translate(R.string.Start_reading) //
          , SpecUtil.getReadingIcon() //
          , () -> {
            try {

              // Passes false so the position just clicked is kept and reading starts at this
              // verse.
              operation_BIBLE_READING_POPUP(false);

            } catch (Throwable ex) {
              MyUtil.msgError(ex);
            }
          });

      alert.addCancelButton();
      alert.show();
      
    } catch (Throwable ex) {
      MyUtil.msgError(ex);
    }
  }

  @Override
  public void changeNightMode() throws Throwable {

    mainLayout.setBackgroundColor(FontProperty.getProgramBackground());

    resultListView.changeNightMode();
  }

  /**
   * Groups the rows of keyStore by its BOOK column and stores the panel title; the caller is
   * expected to pass a store that has a BOOK column.
   */
  public void initResults(MyDb sourceDb, MySearchDataStore keyStore, String resultText) throws Throwable {

    resultListView.getMyAdapter().clear();
    resultListView.getMyAdapter().setAndGroupDataStore( //
        sourceDb, //
        keyStore, //
        null, //
        keyStore.getColumnNumber("BOOK"), //
        -1//
    );

    // Groups start expanded unless there are several of them and at least 100 rows. For example,
    // one group with 300 rows expands, 3 groups with 40 rows expand, and 3 groups with 150 rows
    // collapse.
    if (resultListView.getMyAdapter().getGroupCount() != 1 //
        && ( keyStore == null || keyStore.getRowCount() >= 100)) {
      resultListView.collapseAllGroups();
    } else {
      resultListView.expandAllGroups();
    }

    // Default title built from the counts; for example, 25 rows give " 25 / " followed by the
    // module's short name.
    if (MyUtil.isEmpty( resultText)) {
      resultText = "";
      if (keyStore != null) {
        resultText += " " + keyStore.getRowCount();
      }
      if (sourceDb != null ) {
        resultText += " / " + sourceDb.getModuleShortName();
      }
    }
    
    this.resultText = resultText;
    
    // Writes the title bar only when this panel is top-most.
    fillStackSubPanelTitleLayout();
  }

  /**
   * The text cache is cleared so that verses already shown are read again instead of reused.
   */
  public void refreshVerseList() throws Throwable {

    resultListView.getMyAdapter().clearTextCache();

    loadVerseList( bookmark_item_id);
  }
  
  public void loadVerseList(int bookmark_item_id) throws Throwable {
 
    // Stored before the null check, so refresh, modify and delete use this category even when the
    // database is missing.
    this.bookmark_item_id = bookmark_item_id;

    if ( bookmarkDb == null ) {
      return;
    }
    
    resultListView.getMyAdapter().clear();
  
    // Remembers this category as the last one used; deleting the category clears the entry.
    AppUtil.getSysDataDb().setProperty("CATEGORY_LAST_USED", "" + bookmark_item_id);
    
    MySearchDataStore dataStore = new MySearchDataStore();

    // Verse text is shown from the Bible currently selected in the main Bible panel.
    MyBibleDb selectedBible = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
    
    String title = bookmarkDb.getDbItem( bookmark_item_id).getName() ;
    
    MyDataStore verseDataStore = bookmarkDb.getItemVerses( bookmark_item_id);				
    int book_Nr_col = verseDataStore.getColumnNumber("book");
    int chapter_Nr_col = verseDataStore.getColumnNumber("chapter");
    int verse_Nr_col = verseDataStore.getColumnNumber("verse");
    
    // Copies every bookmark row into the search store as book, chapter and verse; an empty
    // category gives an empty list.
    for ( int verseStoreRow = 0;  verseStoreRow < verseDataStore.getRowCount();  verseStoreRow++) {
      
      int bookNr = verseDataStore.getIntegerValueAt( verseStoreRow, book_Nr_col);
      int chapterNr = verseDataStore.getIntegerValueAt( verseStoreRow, chapter_Nr_col);
      int verseNr = verseDataStore.getIntegerValueAt( verseStoreRow, verse_Nr_col);
      
      dataStore.addRow2(null, null, null, bookNr , chapterNr, verseNr);
    }
    
    // The final title reads as the category name, then " - ", then the translated Verse_list text.
    title += " - " + MyUtil.translate(R.string.Verse_list) ;
    
    initResults( selectedBible, dataStore, title);
  }
  
  /**
   * Result of the audio Bible chooser: replaces selectedAudioBibleObj and takes audio_type from
   * the first matching row, leaving it null when there is none.
   */
  @Override
  public void onMyMp3ChooserListener(int audioBibleId) throws Throwable {

    myReadingUtil.selectedAudioBibleObj = new MySelectedAudioBibleObj(); 
    
    myReadingUtil.selectedAudioBibleObj.audioBibleId = audioBibleId;
    
    MyDataStore ds = AppUtil.getSysDataDb().getAudioBibles( myReadingUtil.selectedAudioBibleObj.audioBibleId);
    
    String audio_type = null;
    if (ds.getRowCount() > 0) {
      audio_type = ds.getStringValueAt(0, "audio_type");
    }
    myReadingUtil.selectedAudioBibleObj.audio_type = audio_type;
    
    MyBibleDb bibleDb = (MyBibleDb)resultListView.getMyAdapter().getSourceDSDb( resultListView.getMyAdapter().lastClickedChildPosition, true);

    // If no source Bible can be found for the position, playback is stopped instead of started.
    if ( bibleDb == null ) {

      // source bible db not found

      if (myReadingUtil.myPlayMp3 != null) {
        myReadingUtil.myPlayMp3.stopPlay();
      }
      
    } else {
    
      // play selected bible
    
      myReadingUtil.initMp3();

      // -1: text-to-speech in the Bible's language
      if ( audioBibleId == -1) {
        // When TTS cannot start for the Bible's language, playback stops and nothing is played.
        if(!myReadingUtil.myPlayMp3.initTTS( bibleDb.getLanguage(), true)) {
          myReadingUtil.myPlayMp3.stopPlay();
          return;
        }
      }  

      myReadingUtil.myPlayMp3.startAndPlayNext();
    
    }
  }

  @Override
  public void playNextPlus() throws Throwable {

    // -100 means no audio Bible has been chosen yet, so the chooser opens instead; its answer
    // comes back through onMyMp3ChooserListener.
    if (myReadingUtil.selectedAudioBibleObj.audioBibleId == -100) {

      // let the user choose the audio Bible

      new MyMp3ChooserDialog(parentActivity, this, false, true).show();

      return;
    }

    // ---------------

    MyUtil.post(() -> {
      try {

        // Once a verse has been played, the position advances, and playback stops when
        // nextLastClicked reports the end. If no position exists (for example after the category
        // menu cleared it), nextLastClicked is asked to pick one.
        if (readingPlayVerseParam != null) {
          if ( ! resultListView.nextLastClicked()) {
            myReadingUtil.myPlayMp3.stopPlay();
            return;
          }
        }
        if (resultListView.getMyAdapter().lastClickedGroupPosition == -1 //
            || resultListView.getMyAdapter().lastClickedChildPosition == -1) {
          if ( ! resultListView.nextLastClicked()) {
            myReadingUtil.myPlayMp3.stopPlay();
            return;
          }
        }

        // ------------

        if (resultListView.getMyAdapter().lastClickedGroupPosition == -1 //
            || resultListView.getMyAdapter().lastClickedChildPosition == -1) {

          // nothing selected
        } else if (resultListView.getMyAdapter().getDataStore() == null) {

          // no data

        } else {
          int row_index = (Integer) resultListView.getMyAdapter().getChild(resultListView.getMyAdapter().lastClickedGroupPosition, resultListView.getMyAdapter().lastClickedChildPosition);

          int bookNr = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(row_index, "BOOK");
          int chapterNr = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(row_index, "CHAPTER");
          int verseNr = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(row_index, "VERSE");

          MyBibleDb sourceDb = (MyBibleDb) resultListView.getMyAdapter().getSourceDSDb(row_index, true);

          readingPlayVerseParam = new VerseParam(bookNr, chapterNr, verseNr);
          readingPlayBible = sourceDb;

          // A missing source Bible or book 0 stops playback instead of playing an invalid verse.
          if (readingPlayBible == null || readingPlayVerseParam.book == 0) {
            myReadingUtil.myPlayMp3.stopPlay();
          } else {

            // isTTS on the chosen audio object decides between speech and MP3 playback.
            if (myReadingUtil.selectedAudioBibleObj.isTTS()) {

              myReadingUtil.playVerseTTS(readingPlayBible, readingPlayVerseParam);
            } else {
              myReadingUtil.playVerseMp3(readingPlayBible, readingPlayVerseParam, false);
            }
          }
        }

      } catch (Throwable e) {
        MyUtil.msgError( e);
      }
    });
  }

  @Override
  public void startPlayPlus() {

    MyUtil.post(() -> {
      try {

        // Keeps the screen on while playing; pausePlayPlus clears the flag.
        SpecUtil.addFlagKeepScreenOn();

        if (myReadingUtil.readingStartStopButton != null) {
          myReadingUtil.readingStartStopButton.setImageDrawable(SpecUtil.getReadingPauseIcon());
        }

      } catch (Throwable e) {
        MyUtil.msgError( e);
      }
    });
  }

  @Override
  public void stopPlayPlus() {

    // Clearing the verse means the next playNextPlus plays the current position again instead of
    // advancing; a plain pause keeps it, so resuming moves on to the next verse.
    readingPlayVerseParam = null;

    pausePlayPlus();
  }

  @Override
  public void pausePlayPlus() {

    if (myReadingUtil.readingStartStopButton != null) {
      myReadingUtil.readingStartStopButton.setImageDrawable(SpecUtil.getReadingIcon());
    }

    SpecUtil.clearFlagKeepScreenOn();
  }

}
