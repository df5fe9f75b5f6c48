/*
 * Shows one page of search results inside a stacked panel and turns a tapped result into actions.
 * initResults loads a database and its result data store into the adapter of resultListView,
 * groups the rows, builds the title text and restores a previous selection.
 * fillStackSubPanelTitleLayout then sets up the shared title bar and its button for the kind of
 * source. A tapped row is mapped to a data-store row index and either opens an entry at once or
 * offers a MyAlert of verse or entry operations. The adapter's last-clicked group and child
 * positions act as a shared cursor: volume keys, next and previous stepping and the reading loop
 * in playNextPlus all move it and read the row under it.
 */
package com.zalmelin.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleReadingUtil;
import com.zalmelin.bible.MySelectedAudioBibleObj;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.bookmark.MyBookmarkAddDialog;
import com.zalmelin.bookmark.MyBookmarkListener;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dict.MyDictSearchPanel;
import com.zalmelin.dict.MyNotePanel;
import com.zalmelin.mp3.MyMp3ChooserDialog;
import com.zalmelin.mp3.MyMp3ChooserListener;
import com.zalmelin.mp3.MyPlayMp3Interface;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

/**
 * Acts as a stacked sub panel, as the player callback target of the reading popup and as the
 * listener of the audio chooser dialog, so the list, its cursor and the playback state live in one
 * object.
 */
public class MyStackSearchResultSubPanel implements MyStackSubPanelInterface, MyPlayMp3Interface, MyMp3ChooserListener {

    protected LinearLayout contentLayout;

    /**
     * Title text of the panel. An empty value lets initResults build one from the search keys, row
     * count and module name, and lets getStackSubPanelTitle fall back to a translated default.
     */
    protected String resultText = "";

    /**
     * Root view inflated from layout_search_result; getStackSubPanelContentLayout hands it to the
     * main panel, and it contains resultListView.
     */
    protected LinearLayout mainLayout;

    protected MyStackMainPanel myStackMainPanel;

    protected AppCompatActivity parentActivity;

    /**
     * Expandable result list. Its adapter holds the db, the data store, the last search and the
     * last-clicked group and child positions that every stepping and playing method reads.
     */
    protected MySearchResultListView resultListView;

    /**
     * Drives the reading popup and audio playback. It is created as the last step of the
     * constructor, so the click listener and deactivateSubPanel depend on the constructor having
     * finished.
     */
    public MyBibleReadingUtil myReadingUtil;

    /**
     * Needs the main panel's activity for dialogs and the reading util, and the inflated layout
     * must contain a view with the id resultListView.
     */
    public MyStackSearchResultSubPanel(Context context, MyStackMainPanel myStackMainPanel) throws Throwable {
        this.myStackMainPanel = myStackMainPanel;
        this.parentActivity = myStackMainPanel.getActivity();
        mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_search_result);
        resultListView = mainLayout.findViewById(R.id.resultListView);
        
        resultListView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            try {
                // Any open reading popup is closed first, so a tap during reading removes the
                // popup before a new menu or entry appears.
                myReadingUtil.closeReadingPopupWindow();

                // The tapped position becomes the shared cursor before doResultClick runs, so
                // later next and previous steps and reading continue from this row.
                resultListView.setLastClickedPosition(groupPosition, childPosition);
                doResultClick(groupPosition, childPosition);
                
                // The adapter is notified after the click so the list redraws with the new cursor
                // row.
                resultListView.getMyAdapter().notifyDataSetChanged();
            } catch (Throwable th) {
                MyUtil.msgError(th);
            }
            // Returning true marks the tap as handled for the list.
            return true;
        });
        resultListView.setLongClickable(true);
        resultListView.setPadding(0, 0, 0, 0);

        changeOrientation(SpecUtil.isPortraitScreenOrientation());
        
        myReadingUtil = new MyBibleReadingUtil(parentActivity, this);
    }

    @Override
    public boolean isCustomStackSubPanelTitleLayout() {
        return false;
    }

    @Override
    public String getStackSubPanelTitle() throws Throwable {
        // Fills in the default title lazily and stores it, so the field stays non-empty afterwards
        // and refreshSubPanel keeps passing the same text on.
        if (MyUtil.isEmpty(resultText)) {
            resultText =  MyUtil.translate(R.string.Search_results);
        }
        return resultText;
    }

    @Override
    public void fillStackSubPanelTitleLayout() throws Throwable {
        // Only the topmost sub panel owns the shared title bar, so a panel lower in the stack
        // leaves it untouched.
        if ( myStackMainPanel.isLastStackSubPanel(this) ) {
            String prefix = "";
            // In the second search panel the title gets a translated "Search II. - " prefix,
            // matching the "Search II." actions offered in doResultClick.
            if (myStackMainPanel instanceof MyDictSearchPanel) {
                prefix = MyUtil.translate(R.string.Search) + " II. - ";
            }
            // The title is read through getStackSubPanelTitle, so an empty resultText gets the
            // default text here.
            myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(prefix + getStackSubPanelTitle());

            // The button is hidden first and shown again only by one of the branches below, so a
            // source that matches none of them ends with no visible button.
            myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.GONE);

            // A full-database listing gets a "New" button only when its db is a MyDictDbSQL, which
            // is the type operation_DICT_NOTE_NEW_DIALOG casts to.
            if ("FULLDB".equals(resultListView.getMyAdapter().sourceType)) {
                if (resultListView.getMyAdapter().getDb() instanceof MyDictDbSQL) {
                    myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getNewFolderIcon());
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText( MyUtil.translate(R.string.New) );
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(v -> {
                        try {
                            operation_DICT_NOTE_NEW_DIALOG();
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
            } else {
                // Only the source of data-store row 0 is checked, so the kind of the first result
                // decides between the Bible menu and the start-search menu.
                if ( resultListView.getMyAdapter().isSourceDSDbBible(0) || resultListView.getMyAdapter().isSourceDSDbCMT(0) ) {
                    myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getOtherIcon());
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText( MyUtil.translate(R.string.Other) );
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(v -> {
                        try {
                            operation_BIBLE_MENU();
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                } else if (( myStackMainPanel.getMyStackSearchStartSubPanel() != null ) ) {
                    myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getOtherIcon());
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText( MyUtil.translate(R.string.Other) );
                    myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(v -> {
                        try {
                            operation_STARTSEARCH_MENU();
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
            }
        }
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
    public boolean canCloseSubPanel() throws Throwable {
        return true;
    }

    @Override
    public void closeSubPanel() throws Throwable {

    }

    @Override
    public void changeOrientation(boolean mustPortrait) throws Throwable {
    }

    @Override
    public void refreshSubPanel() throws Throwable {
        // Rebuilds the list from the adapter's current state. The arguments are read before
        // initResults clears the adapter, the non-empty resultText keeps the title, and the
        // last-clicked child is passed on as the position to reselect in group 0.
        initResults(resultListView.getMyAdapter().getDb(),
                resultListView.getMyAdapter().getDataStore(),
                resultText,
                resultListView.getMyAdapter().lastSearching,
                resultListView.getMyAdapter().lastClickedChildPosition);
    }

    @Override
    public void activateSubPanel() throws Throwable {
        resultListView.myRefresh();
    }

    @Override
    public void deactivateSubPanel() throws Throwable {
        // Leaving the top of the stack closes the reading popup, so it is not left open over
        // another panel.
        myReadingUtil.closeReadingPopupWindow();
    }

    @Override
    public void changeNightMode() throws Throwable {
        // Background and list colours are read from FontProperty each time, so switching night
        // mode needs no reload of the results.
        mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
        resultListView.changeNightMode();
    }

    @Override
    public boolean handleKeyDown(int keyCode) throws Throwable {
        // volume keys step through the results
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Returning true tells the caller the key was handled; every other key yields false.
            operation_SEARCH_RESULT_PREV();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            operation_SEARCH_RESULT_NEXT();
            return true;
        }
        return false;
    }

    @Override
    public boolean handleKeyUp(int keyCode) throws Throwable {
        return false;
    }

    /**
     * Any earlier result in the adapter is cleared first. db, dataStore and lastSearching may each
     * be null, and a clickedSubPosition below zero means no row is reselected.
     */
    public void initResults(MyDb db, MySearchDataStore dataStore,
                            String resultText, MySearching lastSearching, int clickedSubPosition) throws Throwable {

        resultListView.getMyAdapter().clear();

        // Defaults are no grouping column, group type 50 and groups not forced open; only the
        // branches below change them.
        int columnIndex = -1;
        int type = 50;
        boolean open = false;
        // BOOK als csoport oszlop a grouping adapterben
        if ( (dataStore != null) && (db instanceof MyBibleDb) ) {
            columnIndex = dataStore.getColumnNumber("BOOK");
        }
        // A commentary dictionary with a result store is grouped by BOOK in the same way as a
        // Bible result.
        if ( (dataStore != null) && (db instanceof MyDictDb) && ((MyDictDb)db).isCommentary() ) {
            columnIndex = dataStore.getColumnNumber("BOOK");
        }

        // An e-book opened without a result store gets no grouping column and type -1, and open
        // forces all groups to be expanded below.
        if ( (dataStore == null) && (db instanceof MyDictDb) && ((MyDictDb)db).isEbook() ) {
            columnIndex = -1;
            type = -1;
            open = true;
        }

        resultListView.getMyAdapter().setAndGroupDataStore(db, dataStore, lastSearching, columnIndex, type);

        // Groups are expanded when there is one group, fewer than 100 rows or an e-book. For
        // example, 40 rows in 5 books are expanded, while 250 rows in 3 books stay collapsed until
        // tapped. A null store with several groups and no e-book is collapsed too.
        if ( (resultListView.getMyAdapter().getGroupCount() == 1) || ( (dataStore != null) && (dataStore.getRowCount() < 100) ) || open ) {
            resultListView.expandAllGroups();
        } else {
            resultListView.collapseAllGroups();
        }

        // A title is built only when none was passed. With search keys "love", 42 rows and module
        // short name "KJV" it becomes "love /  42 / KJV"; without a last search it starts with "
        // 42". The parameter shadows the field, so the assignment below stores the final text.
        if (MyUtil.isEmpty(resultText)) {
            String s = "";
            if (lastSearching != null) {
                s = lastSearching.searchKeys + " / ";
            }
            resultText = (dataStore != null) ? (s + " " + dataStore.getRowCount()) : s;
            if (db != null) {
                resultText += " / " + db.getModuleShortName();
            }
        }
        this.resultText = resultText;

        // The title is filled only after the adapter and resultText are set, because it reads the
        // source type, the source of row 0 and the title text.
        fillStackSubPanelTitleLayout();

        // A stored selection is restored into group 0 only. The group is expanded first so the
        // child exists in the list, then the child is selected.
        if (clickedSubPosition >= 0) {
            resultListView.getMyAdapter().lastClickedGroupPosition = 0;
            resultListView.getMyAdapter().lastClickedChildPosition = clickedSubPosition;
            resultListView.expandGroup(resultListView.getMyAdapter().lastClickedGroupPosition);
            resultListView.setSelectedChild(
                    resultListView.getMyAdapter().lastClickedGroupPosition,
                    resultListView.getMyAdapter().lastClickedChildPosition,
                    true);
        }

        // Full-database listings turn fast scrolling on and keep its thumb visible; other sources
        // leave the list's setting as it is.
        if ("FULLDB".equals(resultListView.getMyAdapter().sourceType)) {
            resultListView.setFastScrollEnabled(true);
            resultListView.setFastScrollAlwaysVisible(true);
        }
    } // initResults

    /**
     * Replays the stored cursor as a tap. It is used after a lower panel has moved its cursor in
     * operation_SEARCH_RESULT_NEXT or operation_SEARCH_RESULT_PREV.
     */
    public void doResultClick() {
        doResultClick(resultListView.getMyAdapter().lastClickedGroupPosition, resultListView.getMyAdapter().lastClickedChildPosition);
    }

    public void doResultClick(int groupPosition, int childPosition) {
        try {
            // Nothing happens without a position, or when the adapter holds neither a db nor a
            // data store, as before any initResults.
            if ((groupPosition == -1) || (childPosition == -1) ||
                    ((resultListView.getMyAdapter().getDb() == null) && (resultListView.getMyAdapter().getDataStore() == null))) {
                return;
            }
            int mainChildPosition;
            // If FULLDB_ROWS were 100, group 2 child 5 would map to row 205. Any other source
            // stores the data-store row index itself as the adapter's child object.
            if ("FULLDB".equals(resultListView.getMyAdapter().sourceType)) {
                // flat row index from the group/child positions
                mainChildPosition = groupPosition * resultListView.getMyAdapter().FULLDB_ROWS + childPosition;
            } else {
                mainChildPosition = (Integer) resultListView.getMyAdapter().getChild(groupPosition, childPosition);
            }
            // result clicked, hide keyboard:
            SpecUtil.hideKeyboard(parentActivity);

            // Three cases follow. A Bible verse row gets a verse menu, an e-book row or any row in
            // the note panel opens at once, and every other row is treated as a dictionary or
            // commentary entry with an entry menu.
            if (resultListView.getMyAdapter().isSourceDSDbBible(mainChildPosition)) {
                // The verse address is read from the BOOK, CHAPTER and VERSE columns of that row,
                // the Bible module comes from the row's source db, and the address becomes the
                // menu text.
                Integer bookNumber = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(mainChildPosition, "BOOK");
                Integer chapterNumber = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(mainChildPosition, "CHAPTER");
                Integer verseNumber = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(mainChildPosition, "VERSE");
                MyBibleDb db = (MyBibleDb)resultListView.getMyAdapter().getSourceDSDb(mainChildPosition, true);
                VerseParam verseParam = new VerseParam(bookNumber, chapterNumber, verseNumber, db.getModuleCode());
                String text = " (" + verseParam.getVerseParamText() + ")";
                MyAlert myAlert = new MyAlert(MyUtil.translate("Please select an operation"), text);
                myAlert.addButton(MyUtil.translate(R.string.Go_to_verse_in_the_main_panel), SpecUtil.getBibleGoIcon(),
                        () -> {
                    try {
                        // Each action reads lastSearching from the adapter when its button is
                        // pressed, not when the menu is built.
                        myStackMainPanel.operation_BIBLE_GO_TO_BIBLEPANEL_VERSE(bookNumber, chapterNumber, verseNumber, null, resultListView.getMyAdapter().lastSearching);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                myAlert.addButton(MyUtil.translate(R.string.Show_bubble_help), SpecUtil.getBubbleOnIcon(),
                        () -> {
                    try {
                        myStackMainPanel.operation_SHOW_BUBBLE_VERSE(verseParam, resultListView.getMyAdapter().lastSearching);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                myAlert.addButton(MyUtil.translate(R.string.Comparison_of_Bible_texts), SpecUtil.getCompareIcon(),
                        () -> {
                    try {
                        myStackMainPanel.operation_SHOW_BUBBLE_COMPARE_VERSES(verseParam, resultListView.getMyAdapter().lastSearching);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                // The word-list lookup is offered only for a Bible with Strong data. It switches
                // to the dictionary search panel before looking up every word of the verse there.
                if ( (db != null) && (db.isStrongExist()) ) {
                    myAlert.addButton(MyUtil.translate(R.string.Look_up) + ": " + MyUtil.translate(R.string.Word_list), SpecUtil.getDictLookupMouseOnIcon(),
                            () -> {
                        try {
                            AppUIUtil.selectDictSearchPanel();
                            AppUtil.myPanels.myDictSearchPanel.operation_LOOK_UP_ALL_WORDS_IN_VERSE(db, verseParam, -1);
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
                // Inside the second search panel the plain Search entry is left out, because the
                // "Search II." entry below already searches in that panel.
                if (! (myStackMainPanel instanceof MyDictSearchPanel) ) {
                    myAlert.addButton(MyUtil.translate(R.string.Search) + ": " + verseParam.getVerseParamText(), SpecUtil.getSearchIcon(),
                            () -> {
                        try {
                            myStackMainPanel.operation_SEARCH_ALL(verseParam.getVerseParamText());
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
                myAlert.addButton(MyUtil.translate(R.string.Search) + " II.: " + verseParam.getVerseParamText(), SpecUtil.getDictSearchIcon(),
                        () -> {
                    try {
                        AppUIUtil.selectDictSearchPanel();
                        AppUtil.myPanels.myDictSearchPanel.operation_SEARCH_ALL(verseParam.getVerseParamText());
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                myAlert.addButton(MyUtil.translate(R.string.Verse_list)+" - "+MyUtil.translate(R.string.Add_verse)+"/"+MyUtil.translate(R.string.Delete), SpecUtil.getBookmarkNewIcon(),
                        () -> {
                    try {
                        // After a verse is added to or removed from the verse list, the Bible
                        // panel is flagged with mustRefresh and this panel rebuilds its list
                        // through refreshSubPanel.
                        MyBookmarkListener l = new MyBookmarkListener() {
                            @Override
                            public void onMyBookmarkListener(VerseParam verseParam) throws Throwable {
                                AppUtil.myPanels.myBiblePanel.mustRefresh = true;
                                refreshSubPanel();
                            }
                        };
                        myStackMainPanel.operation_BIBLE_ADD_TO_BOOKMARK(verseParam, l);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                // Commentary, copy and share are handed to the Bible panel's internal sub panel;
                // copy and share pass this row's Bible module.
                myAlert.addButton(MyUtil.translate(R.string.Commentary), SpecUtil.getCommentAddIcon(),
                        () -> {
                    try {
                        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel
                        .operation_BIBLE_ADD_TO_MYCMT(verseParam);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                myAlert.addButton(MyUtil.translate(R.string.Copy_verse), SpecUtil.getCopyIcon(),
                        () -> {
                    try {
                        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel
                        .operation_BIBLE_COPYVERSES(db, verseParam);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                myAlert.addButton(MyUtil.translate(R.string.Share), SpecUtil.getShareIcon(),
                        () -> {
                    try {
                        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel
                        .operation_BIBLE_SHARE(db, verseParam);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                // Reading starts with allInit false, so the tapped row stays the cursor and
                // playNextPlus plays it first.
                myAlert.addButton(MyUtil.translate(R.string.Start_reading), SpecUtil.getReadingIcon(),
                        () -> {
                    try {
                        operation_BIBLE_READING_POPUP(false);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                myAlert.addCancelButton();
                myAlert.show();
            } else if (resultListView.getMyAdapter().isSourceDSDbEBook(mainChildPosition)  ||  (myStackMainPanel instanceof MyNotePanel) ) {
                final MyDictDb dictDb = (MyDictDb)resultListView.getMyAdapter().getSourceDSDb(mainChildPosition);
                final int rowID = resultListView.getMyAdapter().getSourceDSRowID(mainChildPosition);
                if (myStackMainPanel instanceof MyNotePanel) {
                    AppUIUtil.selectNotePanel();
                    AppUtil.myPanels.myNotePanel.operation_DICT_EDIT(dictDb, rowID, 0);
                } else {
                    myStackMainPanel.operation_DICT_DISPLAY(dictDb, rowID, resultListView.getMyAdapter().lastSearching, 0);
                }
            } else {  // dictionary or commentary entry
                // The entry's lookup code feeds the search and copy actions, and its code, word
                // script and transliteration form the menu text.
                final MyDictDb dictDb = (MyDictDb)resultListView.getMyAdapter().getSourceDSDb(mainChildPosition);
                final int rowID = resultListView.getMyAdapter().getSourceDSRowID(mainChildPosition);
                String lookupCode = dictDb.getDictLookupCodeStr(rowID);
                String text = " (" + dictDb.getDictCodeWordscriptTransliterationStr(rowID) + ")";
                // Only a commentary entry has a verse. When it is null, every verse-based button
                // below is left out.
                VerseParam commentaryVerseParam = (dictDb.isCommentary())  ?  dictDb.getCommentaryVerseParam(rowID)  :  null;
                MyAlert myAlert = new MyAlert(MyUtil.translate("Please select an operation"), text);
                myAlert.addButton(MyUtil.translate(R.string.Text), SpecUtil.getDictIcon(),
                        () -> {
                    try {
                        myStackMainPanel.operation_DICT_DISPLAY(dictDb, rowID, resultListView.getMyAdapter().lastSearching, 0);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                if (commentaryVerseParam != null) {
                    myAlert.addButton(MyUtil.translate(R.string.Go_to_verse_in_the_main_panel), SpecUtil.getBibleGoIcon(),
                            () -> {
                        try {
                            myStackMainPanel.operation_BIBLE_GO_TO_BIBLEPANEL_VERSE(commentaryVerseParam.book, commentaryVerseParam.chapter, commentaryVerseParam.verse, null, resultListView.getMyAdapter().lastSearching);
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
                myAlert.addButton(MyUtil.translate(R.string.Show_bubble_help), SpecUtil.getBubbleOnIcon(),
                        () -> {
                    try {
                        myStackMainPanel.operation_SHOW_BUBBLE_DICT(dictDb, rowID, resultListView.getMyAdapter().lastSearching);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                if (commentaryVerseParam != null) {
                    myAlert.addButton(MyUtil.translate(R.string.Show_bubble_help) + ": " + commentaryVerseParam.getVerseParamText(), SpecUtil.getBubbleOnIcon(),
                            () -> {
                        try {
                            myStackMainPanel.operation_SHOW_BUBBLE_VERSE(commentaryVerseParam, resultListView.getMyAdapter().lastSearching);
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
                if (commentaryVerseParam != null) {
                    myAlert.addButton(MyUtil.translate(R.string.Comparison_of_Bible_texts), SpecUtil.getCompareIcon(),
                            () -> {
                        try {
                            myStackMainPanel.operation_SHOW_BUBBLE_COMPARE_VERSES(commentaryVerseParam, resultListView.getMyAdapter().lastSearching);
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
                // Same rule as in the verse menu: there is no plain Search entry inside the second
                // search panel.
                if (! (myStackMainPanel instanceof MyDictSearchPanel) ) {
                    myAlert.addButton(MyUtil.translate(R.string.Search) + ": " + lookupCode, SpecUtil.getSearchIcon(),
                            () -> {
                        try {
                            myStackMainPanel.operation_SEARCH_ALL(lookupCode);
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
                myAlert.addButton(MyUtil.translate(R.string.Search) + " II.: " + lookupCode, SpecUtil.getDictSearchIcon(),
                        () -> {
                    try {
                        AppUIUtil.selectDictSearchPanel();
                        AppUtil.myPanels.myDictSearchPanel.operation_SEARCH_ALL(lookupCode);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                myAlert.addButton(MyUtil.translate(R.string.Copy) + ": " + lookupCode, SpecUtil.getCopyIcon(),
                        () -> {
                    try {
                        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel
                        .operation_COPY(lookupCode);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
                if (commentaryVerseParam != null) {
                    // This copies the verse from the Bible currently selected in the Bible panel,
                    // not from the commentary module.
                    myAlert.addButton(MyUtil.translate(R.string.Copy_verse) + ": " + commentaryVerseParam.getVerseParamText(), SpecUtil.getCopyIcon(),
                            () -> {
                        try {
                            AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel
                            .operation_BIBLE_COPYVERSES(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible(), commentaryVerseParam);
                        } catch (Throwable th) {
                            MyUtil.msgError(th);
                        }
                    });
                }
                myAlert.addCancelButton();
                myAlert.show();
            }
        } catch (Throwable th) {
            MyUtil.msgError(th);
        }
    } // doResultClick

    /**
     * Moves the cursor to the next result and, when that row comes from a dictionary, displays it.
     */
    public void operation_SEARCH_RESULT_NEXT() throws Throwable {
        // With a single result in this panel there is nothing to step through, so the step is made
        // in the panel just below if it is a MyStackSearchGroupSubPanel. goBack removes this panel
        // first, then the lower panel moves its cursor and opens the new row. The cast depends on
        // MyStackSearchGroupSubPanel being a MyStackSearchResultSubPanel.
        if ( (resultListView.getMyAdapter().getGroupCount() == 1) && (resultListView.getMyAdapter().getChildrenCount(0) == 1) ) {
            if (myStackMainPanel.getStackSubPanelCount() >= 2) {
                MyStackSubPanelInterface panel = myStackMainPanel.getStackSubPanel(myStackMainPanel.getStackSubPanelCount()-2);
                if ( panel instanceof MyStackSearchGroupSubPanel ) {
                    myStackMainPanel.goBack();
                    MyStackSearchResultSubPanel prevPanel = (MyStackSearchResultSubPanel)panel;
                    prevPanel.operation_SEARCH_RESULT_NEXT();
                    prevPanel.doResultClick();
                }
            }
            return;
        }
        // nextLastClicked moves the adapter's cursor, and the row index is then worked out as in
        // doResultClick.
        resultListView.nextLastClicked();
        int groupPosition = resultListView.getMyAdapter().lastClickedGroupPosition;
        int childPosition = resultListView.getMyAdapter().lastClickedChildPosition;
        int mainChildPosition = 0;
        if ("FULLDB".equals(resultListView.getMyAdapter().sourceType)) {
            mainChildPosition = groupPosition * resultListView.getMyAdapter().FULLDB_ROWS + childPosition;
        } else {
            // Grouped and analyzer children are not row indices: only the step is made, and the
            // caller opens the new row with doResultClick.
            if (!(resultListView.getMyAdapter().getChild(groupPosition, childPosition) instanceof Integer)) return;
            mainChildPosition = (Integer) resultListView.getMyAdapter().getChild(groupPosition, childPosition);
        }
        // A Bible row has no entry to display: only the step is made.
        if (!(resultListView.getMyAdapter().getSourceDSDb(mainChildPosition) instanceof MyDictDb)) return;
        // The dictionary entry is shown in this main panel with the last search passed on, as a
        // tap on its Text button would do.
        MyDictDb dictDb = (MyDictDb)resultListView.getMyAdapter().getSourceDSDb(mainChildPosition);
        int rowID = resultListView.getMyAdapter().getSourceDSRowID(mainChildPosition);
        myStackMainPanel.operation_DICT_DISPLAY(dictDb, rowID, resultListView.getMyAdapter().lastSearching, 0);
    }

    /**
     * Mirror of operation_SEARCH_RESULT_NEXT that steps backwards. Here the lower panel must be a
     * result sub panel. With no row clicked yet, prevLastClicked leaves (-1,-1) and nothing is done.
     */
    public void operation_SEARCH_RESULT_PREV() throws Throwable {
        if ( (resultListView.getMyAdapter().getGroupCount() == 1) && (resultListView.getMyAdapter().getChildrenCount(0) == 1) ) {
            if (myStackMainPanel.getStackSubPanelCount() >= 2) {
                MyStackSubPanelInterface panel = myStackMainPanel.getStackSubPanel(myStackMainPanel.getStackSubPanelCount()-2);
                if ( panel instanceof MyStackSearchResultSubPanel ) {
                    // goBack runs before the lower panel steps, so that panel is on top when its
                    // row is opened.
                    myStackMainPanel.goBack();
                    MyStackSearchResultSubPanel prevPanel = (MyStackSearchResultSubPanel)panel;
                    prevPanel.operation_SEARCH_RESULT_PREV();
                    prevPanel.doResultClick();
                }
            }
            return;
        }
        resultListView.prevLastClicked();
        int groupPosition = resultListView.getMyAdapter().lastClickedGroupPosition;
        int childPosition = resultListView.getMyAdapter().lastClickedChildPosition;
        if (groupPosition == -1) return;
        int mainChildPosition = 0;
        if ("FULLDB".equals(resultListView.getMyAdapter().sourceType)) {
            mainChildPosition = groupPosition * resultListView.getMyAdapter().FULLDB_ROWS + childPosition;
        } else {
            if (!(resultListView.getMyAdapter().getChild(groupPosition, childPosition) instanceof Integer)) return;
            mainChildPosition = (Integer) resultListView.getMyAdapter().getChild(groupPosition, childPosition);
        }
        if (!(resultListView.getMyAdapter().getSourceDSDb(mainChildPosition) instanceof MyDictDb)) return;
        MyDictDb dictDb = (MyDictDb)resultListView.getMyAdapter().getSourceDSDb(mainChildPosition);
        int rowID = resultListView.getMyAdapter().getSourceDSRowID(mainChildPosition);
        myStackMainPanel.operation_DICT_DISPLAY(dictDb, rowID, resultListView.getMyAdapter().lastSearching, 0);
    }

    /**
     * Reached from the "New" title button, which is shown only for a MyDictDbSQL source. Both the
     * note panel and this main panel are flagged with mustRefresh after the new-note dialog call.
     */
    public void operation_DICT_NOTE_NEW_DIALOG() throws Throwable {
        MyDictDbSQL dictDb = (MyDictDbSQL)resultListView.getMyAdapter().getDb();
        AppUIUtil.selectNotePanel();
        AppUtil.myPanels.myNotePanel.operation_DICT_EDIT_NEW_DIALOG(dictDb, null);
        AppUtil.myPanels.myNotePanel.mustRefresh = true;
        myStackMainPanel.mustRefresh = true;
    }

    /**
     * Title-bar menu for Bible and commentary results, acting on the whole result list rather than
     * one row.
     */
    public void operation_BIBLE_MENU() throws Throwable {
        MyAlert myAlert = new MyAlert(MyUtil.translate(R.string.Please_select_an_operation), "");
        myAlert.addButton(MyUtil.translate(R.string.Start_reading), SpecUtil.getReadingIcon(),
                () -> {
            try {
                // allInit true clears the cursor, so reading starts at the first result rather
                // than at a tapped row.
                operation_BIBLE_READING_POPUP(true);
            } catch (Throwable th) {
                MyUtil.msgError(th);
            }
        });
        // The label shows the total row count because the bookmark dialog receives the whole
        // result store, not one verse.
        myAlert.addButton(MyUtil.translate(R.string.Verse_list)+" - "+MyUtil.translate(R.string.Add_verse)+"/"+MyUtil.translate(R.string.Delete)+
                " - "+resultListView.getMyAdapter().getDataStore().getRowCount()+" "+MyUtil.translate(R.string.row_s_),
                SpecUtil.getBookmarkNewIcon(),
                () -> {
            try {
                MyBookmarkListener l = new MyBookmarkListener() {
                    @Override
                    public void onMyBookmarkListener(VerseParam verseParam) throws Throwable {
                        AppUtil.myPanels.myBiblePanel.mustRefresh = true;
                        // The bookmark panel may not exist, so it is flagged only when present.
                        if (AppUtil.myPanels.myBookmarkPanel != null) {
                            AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
                        }
                        refreshSubPanel();
                    }
                };
                MyBookmarkAddDialog dialog =
                        new MyBookmarkAddDialog(parentActivity, l, null, resultListView.getMyAdapter().getDataStore(), -1);
                dialog.show();
            } catch (Throwable th) {
                MyUtil.msgError(th);
            }
        });
        // The new-search entry is offered only when the main panel has a search start sub panel.
        if ( myStackMainPanel.getMyStackSearchStartSubPanel() != null ) {
            myAlert.addButton(MyUtil.translate(R.string.Search) + ", " + MyUtil.translate(R.string.New), SpecUtil.getSearchIcon(),
                    () -> {
                try {
                    myStackMainPanel.operation_SEARCH_PANEL_NEW();
                } catch (Throwable th) {
                    MyUtil.msgError(th);
                }
            });
        }
        myAlert.addCancelButton();
        myAlert.show();
    }

    /**
     * Reading needs permission to read audio. The popup opens only when the permission is granted;
     * otherwise a toast tells the user how to add it.
     */
    void operation_BIBLE_READING_POPUP(final boolean allInit) {
        MyUtil.checkPermissionAsyncAndRun_READ_MEDIA_AUDIO(
                () -> {
                    try {
                        operation_BIBLE_READING_POPUP2(allInit);
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                },
                () -> {
                    MyUtil.myToast("Permission denied by the user. You can add permissions by manually editing the app permissions.");
                });
    }

    /**
     * Resets the playback state before starting. With readingPlayVerseParam null, the first
     * playNextPlus plays the cursor row itself instead of moving past it.
     */
    public void operation_BIBLE_READING_POPUP2(final boolean allInit) throws Throwable {
        myReadingUtil.openReadingPopupWindow();
        this.readingPlayVerseParam = null;
        this.readingPlayBible = null;
        myReadingUtil.lastUnplayableChapter = 0;

        if (allInit) {
            // Clearing leaves the cursor at no position, and playNextPlus answers that by stepping
            // to the first result.
            resultListView.getMyAdapter().clearLastClickedPositions();
        }
        // The start/stop click and hiding the seek bar are handed to MyUtil.post rather than run
        // inline after opening the popup.
        MyUtil.post(() -> {
            try {
                myReadingUtil.startStopButtonClicked();
                myReadingUtil.hideSeekBar();
            } catch (Throwable th) {
                MyUtil.msgError(th);
            }
        });
    }


    /**
     * Title-bar menu for other result kinds. It holds at most a new-search entry and cancel.
     */
    public void operation_STARTSEARCH_MENU() throws Throwable {
        MyAlert myAlert = new MyAlert(MyUtil.translate(R.string.Please_select_an_operation), "");
        if ( myStackMainPanel.getMyStackSearchStartSubPanel() != null ) {
            myAlert.addButton(MyUtil.translate(R.string.Search) + ", " + MyUtil.translate(R.string.New), SpecUtil.getSearchIcon(),
                    () -> {
                try {
                    myStackMainPanel.operation_SEARCH_PANEL_NEW();
                } catch (Throwable th) {
                    MyUtil.msgError(th);
                }
            });
        }
        myAlert.addCancelButton();
        myAlert.show();
    }

    // ======= play interface

    public VerseParam readingPlayVerseParam  = null;
    /**
     * readingPlayVerseParam and readingPlayBible hold the verse and Bible last played. A null
     * verse means nothing has been played yet in this run, so playNextPlus plays the cursor row
     * instead of advancing. operation_BIBLE_READING_POPUP2 and stopPlayPlus reset the verse.
     */
    public MyBibleDb readingPlayBible = null;


    /**
     * Called by the audio chooser with the chosen audio Bible id. The audio type is read from the
     * system database, or set to null when no row matches the id.
     */
    @Override
    public void onMyMp3ChooserListener(int audioBibleId1) throws Throwable {

        // A fresh selection object replaces the old one, so no field of an earlier choice carries
        // over.
        myReadingUtil.selectedAudioBibleObj = new MySelectedAudioBibleObj();
        myReadingUtil.selectedAudioBibleObj.audioBibleId = audioBibleId1;

        MyDataStore d = AppUtil.getSysDataDb().getAudioBibles(myReadingUtil.selectedAudioBibleObj.audioBibleId);
        String s;

        if (d.getRowCount() > 0) {
            s = d.getStringValueAt(0, "audio_type");
        } else {
            s = null;
        }
        myReadingUtil.selectedAudioBibleObj.audio_type = s;

        // text bible:
        MyBibleDb bibleDb = (MyBibleDb)resultListView.getMyAdapter().getSourceDSDb(resultListView.getMyAdapter().lastClickedChildPosition, true);
        // The text Bible comes from the source at the adapter's last-clicked child position.
        // Without one, playback is stopped if a player exists and nothing else happens.
        if (bibleDb == null) {
            if (myReadingUtil.myPlayMp3 != null) {
                myReadingUtil.myPlayMp3.stopPlay();
            }
            return;
        }

        // initMp3 runs before myPlayMp3 is used below; just above, myPlayMp3 is still checked for
        // null.
        myReadingUtil.initMp3();
        // -1: text-to-speech of the device
        if (audioBibleId1 == -1) {
            String lang = bibleDb.getLanguage();
            // Text-to-speech is set up for the Bible's language, and if that fails playback is
            // stopped instead of started.
            if (! myReadingUtil.myPlayMp3.initTTS(lang, true)) {
                myReadingUtil.myPlayMp3.stopPlay();
                return;
            }
        }
        myReadingUtil.myPlayMp3.startAndPlayNext();
    } // onMyMp3ChooserListener


    /**
     * Called when the next verse is needed. The id -100 opens the audio chooser instead of
     * playing, and the choice then arrives in onMyMp3ChooserListener.
     */
    @Override
    public void playNextPlus() throws Throwable {

        if (myReadingUtil.selectedAudioBibleObj.audioBibleId == -100) {
            MyMp3ChooserDialog mp3ChooserFBDialog = new MyMp3ChooserDialog(parentActivity, this, false, true);
            mp3ChooserFBDialog.show();
            return;
        }

        // The step is handed to MyUtil.post and reads the cursor only when it runs.
        MyUtil.post(() -> {
            try {
                // If a verse was already played in this run, the cursor advances, and playback
                // stops when nextLastClicked reports no further result. For example, after the
                // tapped row has been read, the next call moves to the row after it.
                if (readingPlayVerseParam !=  null) {
                    if (!resultListView.nextLastClicked()) {
                        myReadingUtil.myPlayMp3.stopPlay();
                        return;
                    }
                }
                // With no cursor yet, as after allInit cleared it, the first result is selected;
                // an empty list stops playback.
                if ((resultListView.getMyAdapter().lastClickedGroupPosition == -1) || (resultListView.getMyAdapter().lastClickedChildPosition == -1)) {
                    if (!resultListView.nextLastClicked()) {
                        myReadingUtil.myPlayMp3.stopPlay();
                        return;
                    }
                }
                // Without a position or a data store nothing is played and the player is left as
                // it is.
                if (
                        (resultListView.getMyAdapter().lastClickedGroupPosition == -1)
                || (resultListView.getMyAdapter().lastClickedChildPosition == -1)
                || (resultListView.getMyAdapter().getDataStore() == null)
                   )  return;

                // The child object is taken as the data-store row index, and the verse address is
                // read from that row's BOOK, CHAPTER and VERSE columns.
                int mainChildPosition = (Integer)resultListView.getMyAdapter().getChild(resultListView.getMyAdapter().lastClickedGroupPosition, resultListView.getMyAdapter().lastClickedChildPosition);
                int book = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(mainChildPosition, "BOOK");
                int chapter = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(mainChildPosition, "CHAPTER");
                int verse = resultListView.getMyAdapter().getDataStore().getIntegerValueAt(mainChildPosition, "VERSE");
                MyBibleDb bibleDb = (MyBibleDb)resultListView.getMyAdapter().getSourceDSDb(mainChildPosition, true);
                // Stored in the fields so the next call knows a verse was played. This VerseParam
                // is built without a module code.
                readingPlayVerseParam = new VerseParam(book, chapter, verse);
                readingPlayBible = bibleDb;

                // A row with no Bible source, or with book 0, ends playback.
                if ( (readingPlayBible == null) ||  (readingPlayVerseParam.book == 0)  ) {
                    myReadingUtil.myPlayMp3.stopPlay();
                    return;
                }

                // The selected audio object decides between device text-to-speech and recorded
                // audio for the verse.
                if (myReadingUtil.selectedAudioBibleObj.isTTS()) {
                    myReadingUtil.playVerseTTS(readingPlayBible, readingPlayVerseParam);
                } else {
                    myReadingUtil.playVerseMp3(readingPlayBible, readingPlayVerseParam, false);
                }

            } catch (Throwable th) {
                MyUtil.msgError(th);
            }
        });
    } //playNextPlus



    /**
     * The screen is kept on while reading and the button shows the pause icon; both changes run
     * through MyUtil.post.
     */
    @Override
    public void startPlayPlus() {

        MyUtil.post(() -> {
            try {
                SpecUtil.addFlagKeepScreenOn();
                if (myReadingUtil.readingStartStopButton != null) {
                    myReadingUtil.readingStartStopButton.setImageDrawable(SpecUtil.getReadingPauseIcon());
                }
            } catch (Throwable th) {
                MyUtil.msgError(th);
            }
        });
    }


    /**
     * Stopping clears the played verse, so a new start plays the cursor row again rather than the
     * next one, and then the pause cleanup is reused.
     */
    @Override
    public void stopPlayPlus() {

        readingPlayVerseParam = null;
        pausePlayPlus();
    }


    /**
     * Pausing resets the button icon and the keep-screen-on flag. readingPlayVerseParam is kept,
     * so the next playNextPlus moves on to the following result.
     */
    @Override
    public void pausePlayPlus() {

        if (myReadingUtil.readingStartStopButton != null) {
            myReadingUtil.readingStartStopButton.setImageDrawable(SpecUtil.getReadingIcon());
        }
        SpecUtil.clearFlagKeepScreenOn();

    }

    /**
     * The seek bar callbacks do nothing here, and operation_BIBLE_READING_POPUP2 hides the seek
     * bar when reading starts.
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
}
