package com.zalmelin.search;

import static com.zalmelin.search.SearchSteps.editText;
import static com.zalmelin.search.SearchSteps.pressKey;
import static com.zalmelin.search.SearchSteps.resultList;
import static com.zalmelin.search.SearchSteps.rows;
import static com.zalmelin.search.SearchSteps.search;
import static com.zalmelin.search.SearchSteps.startView;
import static com.zalmelin.search.SearchSteps.tapRow;
import static com.zalmelin.search.SearchSteps.tapSearch;
import static com.zalmelin.search.SearchSteps.title;
import static com.zalmelin.search.SearchSteps.type;
import static com.zalmelin.search.SearchSteps.waitSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.bookmark.MyBookmarkCategoryAddDialog;
import com.zalmelin.dict.MyNoteAddDialog;
import com.zalmelin.dict.MyStackDictItemSubPanel;
import com.zalmelin.history.MyHistoryDialog;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;

import stubs.SampleModules;

/**
 * Jobs of the search panel, each followed from the app's start on the
 * sample modules: searching in each scope with the query language and the options, the hints,
 * help and search history, the result list with its tap menus and the volume keys.
 */
@RunWith(RobolectricTestRunner.class)
public class MySearchTest {

    /** Starts the app and opens the search panel from the drawer. */
    private static ZalmeLin openSearch() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        ShellSteps.drawerEntry(activity, MyUtil.translate(R.string.Search));
        assertEquals("SEARCH", AppUtil.windowType);
        return activity;
    }

    private static MyStackMainPanel panel() {
        return AppUtil.myPanels.myBibleSearchPanel;
    }

    /** Goes back to the start panel. */
    private static void backToStart() throws Throwable {
        while (panel().getStackSubPanelCount() > 1) panel().goBack();
        AppStarter.idle(300);
    }

    /**
     * The option combos as the panel shows them, top to bottom: word type, accents, Bible interval,
     * dictionary "where".
     */
    private static Spinner optionCombo(int index) throws Throwable {
        ViewGroup options = (ViewGroup) startView(panel(), R.id.searchTypeComboBox).getParent();
        return (Spinner) options.getChildAt(index);
    }

    /** Chooses the options by position: word type, accents, interval, where. */
    private static void options(int type, int accents, int interval, int where) throws Throwable {
        optionCombo(0).setSelection(type);
        optionCombo(1).setSelection(accents);
        optionCombo(2).setSelection(interval);
        optionCombo(3).setSelection(where);
    }

    /** The same panel searches the selected, a chosen or every Bible and a chosen or every dictionary. */
    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void searchesTheSelectedChosenOrEveryBibleAndDictionary() throws Throwable {
        ZalmeLin activity = openSearch();

        // the selected Bible (KJV): one list, grouped by book
        search(panel(), "SELECTED_BIBLE", "God light");
        assertTrue(panel().getLastStackSubPanel().getClass() == MyStackSearchResultSubPanel.class);
        assertEquals("God light / 7 row(s) / KJV", title(panel()));
        String screen = AppStarter.screenText(activity);
        assertTrue(screen, screen.contains("Genesis (7 row(s))"));
        assertTrue(screen, screen.contains("Gen 1:3 (KJV) And God said, Let there be light: and there was light."));
        backToStart();

        // a Bible chosen in the translation dialog
        tapSearch(panel(), "CHOOSE_BIBLE", "Dávid");
        ShellSteps.tapDialogChild("Károli");
        waitSearch(panel());
        assertEquals("Dávid / 5 row(s) / KAR", title(panel()));
        assertTrue(AppStarter.screenText(activity).contains("Mt 1:6 (KAR) Isai nemzé Dávid királyt"));
        backToStart();

        // every Bible: the group panel, one group per language
        search(panel(), "ALL_BIBLES", "Salmon");
        screen = AppStarter.screenText(activity);
        assertTrue(screen, screen.contains("Bibles, Language: hu\nKároli\n"));
        assertTrue(screen, screen.contains("Bibles, Language: en\nKJV\n"));
        backToStart();

        // every dictionary
        search(panel(), "ALL_DICTIONARIES", "light");
        screen = AppStarter.screenText(activity);
        assertTrue(screen, screen.contains("Dictionaries (Strong number)\nHebrew Strong\n"));
        assertTrue(screen, screen.contains("Commentaries (Verse)\nSample commentary\n"));
        backToStart();

        // a dictionary chosen in the dictionary dialog
        tapSearch(panel(), "CHOOSE_DICTIONARY", "earth");
        ShellSteps.tapDialogChild("Hebrew Strong");
        waitSearch(panel());
        assertEquals("earth / 1 row(s) / HSTRONG", title(panel()));
        assertTrue(AppStarter.screenText(activity).contains("'erets: earth, land, country."));
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * Query rules: words (AND), OR/NOT and their Hungarian forms, "phrases", wildcards, Strong
     * numbers, verse distance and a word of another Bible; the first complex search of a fresh
     * install passes through the program's trial days.
     */
    @Test
    public void queryLanguage() throws Throwable {
        openSearch();
        String[][] queries = {
                {"light NOT God", "1.1.15"},
                {"light NEM God", "1.1.15"},
                {"light OR waters", "1.1.2 1.1.3 1.1.4 1.1.5 1.1.6 1.1.7 1.1.9 1.1.10 1.1.14 1.1.15 1.1.16 1.1.17 1.1.18 1.1.20 1.1.21 1.1.22 19.23.2"},
                {"light VAGY waters", "1.1.2 1.1.3 1.1.4 1.1.5 1.1.6 1.1.7 1.1.9 1.1.10 1.1.14 1.1.15 1.1.16 1.1.17 1.1.18 1.1.20 1.1.21 1.1.22 19.23.2"},
                {"(light OR waters) NOT God", "1.1.15 19.23.2"},
                // Gen 1:10 has "the" and "Earth", but not side by side
                {"the earth", "1.1.1 1.1.2 1.1.10 1.1.11 1.1.12 1.1.15 1.1.17 1.1.20 1.1.22 1.1.24 1.1.25 1.1.26 1.1.28 1.1.29 1.1.30"},
                {"\"the earth\"", "1.1.1 1.1.2 1.1.11 1.1.12 1.1.15 1.1.17 1.1.20 1.1.22 1.1.24 1.1.25 1.1.26 1.1.28 1.1.29 1.1.30"},
                {"beg*", "1.1.1 40.1.2 40.1.3 40.1.4 40.1.5 40.1.6 40.1.7 40.1.8 40.1.9 40.1.10 40.1.11 40.1.12 40.1.13 40.1.14 40.1.15 40.1.16"},
                {"H430", "1.1.1 1.1.2 1.1.3"},
                {"Spirit light", ""},
                {"Spirit <VERSE 1> light", "1.1.2 1.1.3"},
                // the KJV verses where the Hungarian Bible has the word
                {"<KAR>Dávid", "19.23.1 40.1.1 40.1.6 40.1.17 40.1.20"}};
        for (String[] q : queries) {
            search(panel(), "SELECTED_BIBLE", q[0]);
            assertEquals(q[0], q[1], rows(panel()));
            backToStart();
        }
        // complex searches passed through the trial: the program is in its trial mode, days untouched
        assertTrue(MyRegUtil.isPrgRegModeShareware());
        assertEquals(10, MyRegUtil.getPrgRecord().days);
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * A Bible whose Old Testament is tagged with Greek Strong numbers too: a Greek number still finds
     * its New Testament verses.
     */
    @Test
    public void greekStrongNumberWithAGreekOldTestament() throws Throwable {
        openSearch();
        File kjv = new File(MyDbUtil.getDatabasePath(), "KJV.bbl");
        File src = AppStarter.editedSample("kjv.txt", text -> text.replace("@OLD_TESTAMENT_HEBREW_STRONG:bool=true", "@OLD_TESTAMENT_HEBREW_STRONG:bool=false"));
        try {
            SampleModules.writeBible(src, kjv);
            MyDbUtil.openDatabases();
            search(panel(), "SELECTED_BIBLE", "G976");
            assertEquals("40.1.1", rows(panel()));
        } finally {
            SampleModules.writeBible(new File("stubs/data/modules/kjv.txt"), kjv);
            MyDbUtil.openDatabases();
        }
        assertEquals("", AppStarter.errorLog());
    }

    /** In a chain of verse distances each word lies within the distance of every other one. */
    @Test
    public void verseDistanceChain() throws Throwable {
        openSearch();
        String[][] queries = {
                {"Spirit <VERSE 1> light <VERSE 1> beginning", ""},
                {"Spirit <VERSE 2> light <VERSE 2> beginning", "1.1.1 1.1.2 1.1.3"}};
        for (String[] q : queries) {
            search(panel(), "SELECTED_BIBLE", q[0]);
            assertEquals(q[0], q[1], rows(panel()));
            backToStart();
        }
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * The Old/New Testament interval and the "where" options (in text, in entry, in
     * transliteration) are in the panel, each shown for the scopes it applies to, and change the
     * result, as do the word start/exact/portion and accent options.
     */
    @Test
    public void searchOptions() throws Throwable {
        ZalmeLin activity = openSearch();
        // the interval combo is shown for Bible scopes, the "where" combo for dictionary scopes
        Spinner searchIn = startView(panel(), R.id.searchInComboBox);
        searchIn.setSelection(2);
        AppStarter.idle(300);
        assertEquals("Bible: Entire Bible", "" + optionCombo(2).getSelectedItem());
        assertEquals(View.VISIBLE, optionCombo(2).getVisibility());
        assertEquals(View.GONE, optionCombo(3).getVisibility());
        searchIn.setSelection(4);
        AppStarter.idle(300);
        assertEquals("Dictionary: In text", "" + optionCombo(3).getSelectedItem());
        assertEquals(View.GONE, optionCombo(2).getVisibility());
        assertEquals(View.VISIBLE, optionCombo(3).getVisibility());

        // Old / New Testament
        options(0, 0, 1, 0);
        search(panel(), "SELECTED_BIBLE", "God");
        assertEquals("God / 26 row(s) / KJV", title(panel()));
        assertFalse(rows(panel()).contains("40."));
        backToStart();
        options(0, 0, 2, 0);
        search(panel(), "SELECTED_BIBLE", "God");
        assertEquals("40.1.23", rows(panel()));
        backToStart();

        // exact words and word portions ("lights" is not "light"; "ight" is in "righteousness")
        options(1, 0, 0, 0);
        search(panel(), "SELECTED_BIBLE", "light");
        assertEquals("1.1.3 1.1.4 1.1.5 1.1.15 1.1.16 1.1.17 1.1.18", rows(panel()));
        backToStart();
        options(2, 0, 0, 0);
        search(panel(), "SELECTED_BIBLE", "ight");
        assertEquals("1.1.3 1.1.4 1.1.5 1.1.14 1.1.15 1.1.16 1.1.17 1.1.18 19.23.3 40.1.22", rows(panel()));
        backToStart();

        // without accents "David" finds the Hungarian "Dávid" too
        options(0, 0, 0, 0);
        search(panel(), "ALL_BIBLES", "David");
        assertFalse(AppStarter.screenText(activity).contains("Bibles, Language: hu"));
        backToStart();
        options(0, 1, 0, 0);
        search(panel(), "ALL_BIBLES", "David");
        String screen = AppStarter.screenText(activity);
        assertTrue(screen, screen.contains("Bibles, Language: hu\nKároli\nKároli Biblia (minta fejezetek)\n5\n"));
        backToStart();

        // in the entry (an e-book chapter title), in the transliteration of a Strong entry ("bara" finds
        // bārā', its dagesh read with its letter)
        options(0, 0, 0, 1);
        search(panel(), "ALL_DICTIONARIES", "Reading");
        assertEquals("SBOOK#1", rows(panel()));
        assertTrue(AppStarter.screenText(activity).contains("E-books\nSample e-book\n"));
        backToStart();
        options(0, 1, 0, 2);
        search(panel(), "ALL_DICTIONARIES", "elohi");
        assertEquals("HSTRONG#2", rows(panel()));
        backToStart();
        search(panel(), "ALL_DICTIONARIES", "bara");
        assertEquals("HSTRONG#7", rows(panel()));
        backToStart();
        options(0, 0, 0, 0);
        search(panel(), "ALL_DICTIONARIES", "elohi");
        assertEquals("", rows(panel()));
        assertEquals("", AppStarter.errorLog());
    }

    /** The history dialog's list. */
    private static ExpandableListView historyList() {
        assertTrue(AppStarter.openDialog() instanceof MyHistoryDialog);
        return AppStarter.find(AppStarter.openDialog().getWindow().getDecorView(), ExpandableListView.class);
    }

    /**
     * Hints while typing (words of the selected Bible, then wildcard and operator forms), the
     * help bubble from the title button, and the search history dialog that runs a search again.
     */
    @Test
    public void hintsHelpAndSearchHistory() throws Throwable {
        ZalmeLin activity = openSearch();
        MySearchEditText editText = editText(panel());
        type(editText, "beg");
        SearchSteps.waitWork();
        StringBuilder hints = new StringBuilder();
        for (int i = 0; i < editText.getAdapter().getCount(); i++) hints.append(editText.getAdapter().getItem(i)).append('|');
        assertEquals("begat|beginning|beg*|beg?|beg+|beg$|beg <VERSE 2>|beg (|beg )|", hints.toString());

        panel().getTitleStackLayout().titleStackButton.performClick();
        AppStarter.idle(300);
        assertTrue(AppUtil.bubblePopupDialog.isShowing());
        String screen = AppStarter.screenText(activity);
        assertTrue(screen, screen.contains("You can use wildcard characters and matching characters."));
        assertTrue(screen, screen.contains("David OR Jonathan"));
        AppUtil.bubblePopupDialog.dismiss();

        search(panel(), "SELECTED_BIBLE", "light");
        backToStart();
        search(panel(), "SELECTED_BIBLE", "God");
        backToStart();
        startView(panel(), R.id.bibleSearchHistoryButton).performClick();
        AppStarter.idle(300);
        String history = ShellSteps.dialogText();
        assertTrue(history, history.contains("Search history"));
        assertTrue(history, history.indexOf("God") < history.indexOf("light"));
        // with "Search" ticked, the chosen entry is searched again
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.Search));
        ShellSteps.tapExpandableChild(historyList(), "light");
        waitSearch(panel());
        assertEquals("light", editText.getText().toString());
        assertEquals("light / 8 row(s) / KJV", title(panel()));
        assertEquals("", AppStarter.errorLog());
    }

    /** A search deleted in the history dialog stays deleted after the app is closed and started again. */
    @Test
    public void deletedHistoryEntryStaysDeleted() throws Throwable {
        openSearch();
        search(panel(), "SELECTED_BIBLE", "light");
        backToStart();
        search(panel(), "SELECTED_BIBLE", "God");
        backToStart();
        // the app is closed (saving the histories) and used again
        AppUIUtil.windowClosing(false, null);
        startView(panel(), R.id.bibleSearchHistoryButton).performClick();
        AppStarter.idle(300);
        ExpandableListView list = historyList();
        int count = list.getExpandableListAdapter().getChildrenCount(0);
        assertEquals("God", "" + list.getExpandableListAdapter().getChild(0, 0));
        assertEquals("light", "" + list.getExpandableListAdapter().getChild(0, 1));
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.getOnItemLongClickListener().onItemLongClick(list, null, flat, list.getItemIdAtPosition(flat));
        AppStarter.idle(300);
        ShellSteps.tapListRow(MyUtil.translate(R.string.Delete));
        ShellSteps.tapYes();

        // closing saves the histories; the next start reads them back
        AppUIUtil.windowClosing(false, null);
        AppUtil.reinitBibleSearchHistory();
        startView(panel(), R.id.bibleSearchHistoryButton).performClick();
        AppStarter.idle(300);
        list = historyList();
        assertEquals(count - 1, list.getExpandableListAdapter().getChildrenCount(0));
        for (int i = 0; i < count - 1; i++) assertFalse("light".equals("" + list.getExpandableListAdapter().getChild(0, i)));
        assertEquals("", AppStarter.errorLog());
    }

    /** Searches "God" in the selected Bible and taps the result row Gen 1:2. */
    private static void tapGodRow2() throws Throwable {
        AppUIUtil.selectBibleSearchPanel();
        backToStart();
        search(panel(), "SELECTED_BIBLE", "God");
        tapRow(resultList(panel()), 0, 1);
    }

    /**
     * The result list shows the verses grouped by book, and a tapped verse offers its
     * operations; "Go to verse" shows it in the Bible panel.
     */
    @Test
    public void resultListAndGoToVerse() throws Throwable {
        ZalmeLin activity = openSearch();
        search(panel(), "SELECTED_BIBLE", "God");
        String screen = AppStarter.screenText(activity);
        assertTrue(screen, screen.startsWith("God / 27 row(s) / KJV\nGenesis (26 row(s))\n  Gen 1:1 (KJV) In the beginning God created the heaven and the earth.\n"));
        tapRow(resultList(panel()), 0, 1);
        assertEquals("Please select an operation  (Gen 1:2)\nGo to verse in the main panel\nShow bubble help\nComparison of Bible texts\n"
                + "Look up: Word list\nSearch: Gen 1:2\nSearch II.: Gen 1:2\nVerse list - Add verse/Delete\nCommentary\nCopy verse\nShare\n"
                + "Start reading\nCancel\n", ShellSteps.dialogText());
        ShellSteps.tapListRow("Go to verse");
        assertEquals("BIBLE", AppUtil.windowType);
        assertEquals(2, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.verse);
        assertTrue(AppStarter.screenText(activity).contains("Gen 1:2"));
        assertEquals("", AppStarter.errorLog());
    }

    /** What each operation of a verse row's menu opens. */
    @Test
    public void verseRowOperations() throws Throwable {
        ZalmeLin activity = openSearch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        tapGodRow2();
        ShellSteps.tapListRow("Show bubble help");
        assertTrue(AppUtil.bubblePopupDialog.isShowing());
        assertTrue(AppStarter.screenText(activity).contains("Gen 1:2 And the earth was without form, and void;"));
        AppUtil.bubblePopupDialog.dismiss();

        tapGodRow2();
        ShellSteps.tapListRow("Comparison of Bible texts");
        String bubble = AppStarter.screenText(activity);
        assertTrue(bubble, bubble.contains("Comparison of Bible texts"));
        assertTrue(bubble, bubble.contains("Gen 1:2 (KJV) And the earth was without form"));
        AppUtil.bubblePopupDialog.dismiss();

        // the Strong words of the verse, in Search II
        tapGodRow2();
        ShellSteps.tapListRow("Look up: Word list");
        assertEquals("DICTSEARCH", AppUtil.windowType);
        assertEquals("Hits: Gen 1:2 / KJV", title(AppUtil.myPanels.myDictSearchPanel));
        assertTrue(AppStarter.screenText(activity).contains("'erets: earth, land, country."));

        tapGodRow2();
        ShellSteps.tapListRow("Search: Gen 1:2");
        waitSearch(panel());
        assertEquals("Gen 1:2 / 1 row(s)", title(panel()));

        tapGodRow2();
        ShellSteps.tapListRow("Search II.: Gen 1:2");
        waitSearch(AppUtil.myPanels.myDictSearchPanel);
        assertEquals("DICTSEARCH", AppUtil.windowType);
        assertEquals("Gen 1:2 / 1 row(s)", title(AppUtil.myPanels.myDictSearchPanel));

        // no verse list category yet: the new category dialog comes first
        tapGodRow2();
        ShellSteps.tapListRow("Verse list - Add verse/Delete");
        assertTrue(AppStarter.openDialog() instanceof MyBookmarkCategoryAddDialog);
        AppStarter.openDialog().dismiss();

        tapGodRow2();
        ShellSteps.tapListRow("Commentary");
        assertEquals("NOTE", AppUtil.windowType);
        assertTrue(AppStarter.openDialog() instanceof MyNoteAddDialog);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Gen 1:2"));
        AppStarter.openDialog().dismiss();

        // copy and share: the copy dialog of the verse, in its two modes
        for (String operation : new String[] {"Copy verse", "Share"}) {
            tapGodRow2();
            ShellSteps.tapListRow(operation);
            String dialog = ShellSteps.dialogText();
            assertTrue(dialog, dialog.startsWith(operation + "\nGen 1:2 / KJV\n"));
            assertTrue(dialog, dialog.contains("Gen 1:2 And the earth was without form, and void;"));
            AppStarter.openDialog().dismiss();
        }

        // reading: the reading bar opens and asks what reads the verses; the speech generator reads
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.ENGLISH);
        tapGodRow2();
        ShellSteps.tapListRow("Start reading");
        SearchSteps.waitWork();
        MyStackSearchResultSubPanel results = (MyStackSearchResultSubPanel) panel().getLastStackSubPanel();
        assertNotNull(results.myReadingUtil.readingPopupWindow);
        ShellSteps.tapListRow("Speech generator");
        SearchSteps.waitWork();
        assertEquals("Gen 1:2", results.readingPlayVerseParam.getVerseParamText());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().startsWith("And the earth was without form"));
        assertEquals("", AppStarter.errorLog());
    }

    /** Searches "God" in every dictionary and opens the commentary's three hits. */
    private static void commentaryGodList() throws Throwable {
        AppUIUtil.selectBibleSearchPanel();
        backToStart();
        search(panel(), "ALL_DICTIONARIES", "God");
        ShellSteps.tapExpandableChild(resultList(panel()), "Sample commentary");
        assertEquals("God / 3 row(s) / SCMT", title(panel()));
    }

    /**
     * A commentary row offers its text and its verse; the list's title menu reads
     * all, adds all to a verse list or starts a new search.
     */
    @Test
    public void entryRowAndTitleMenus() throws Throwable {
        ZalmeLin activity = openSearch();
        commentaryGodList();
        assertEquals("1.1.1 1.1.27 1.1.31", rows(panel()));
        tapRow(resultList(panel()), 0, 1);
        assertEquals("Please select an operation  (Gen 1:27)\nText\nGo to verse in the main panel\nShow bubble help\n"
                + "Show bubble help: Gen 1:27\nComparison of Bible texts\nSearch: Gen 1:27\nSearch II.: Gen 1:27\nCopy: Gen 1:27\n"
                + "Copy verse: Gen 1:27\nCancel\n", ShellSteps.dialogText());
        ShellSteps.tapListRow(MyUtil.translate(R.string.Text));
        assertTrue(panel().getLastStackSubPanel() instanceof MyStackDictItemSubPanel);
        assertTrue(AppStarter.screenText(activity).contains("Man and woman together are made in the image of God."));

        commentaryGodList();
        tapRow(resultList(panel()), 0, 1);
        ShellSteps.tapListRow("Go to verse");
        assertEquals("BIBLE", AppUtil.windowType);
        assertEquals(27, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.verse);

        AppUIUtil.selectBibleSearchPanel();
        backToStart();
        search(panel(), "SELECTED_BIBLE", "God");
        panel().getTitleStackLayout().titleStackButton.performClick();
        AppStarter.idle(300);
        assertEquals("Please select an operation\nStart reading\nVerse list - Add verse/Delete - 27 row(s)\nSearch, New\nCancel\n", ShellSteps.dialogText());
        ShellSteps.tapListRow("Search, New");
        assertEquals(1, panel().getStackSubPanelCount());
        assertEquals("", editText(panel()).getText().toString());
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * The volume keys step through the results. In a verse list the selection
     * moves; from an opened entry they open the next or previous entry of the list.
     */
    @Test
    public void volumeKeysStepThroughResults() throws Throwable {
        ZalmeLin activity = openSearch();
        search(panel(), "SELECTED_BIBLE", "God");
        MySearchResultAdapter verses = resultList(panel()).getMyAdapter();
        tapRow(resultList(panel()), 0, 0);
        AppStarter.openDialog().dismiss();
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(2, verses.lastClickedChildPosition);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(1, verses.lastClickedChildPosition);

        commentaryGodList();
        tapRow(resultList(panel()), 0, 0);
        ShellSteps.tapListRow(MyUtil.translate(R.string.Text));
        assertTrue(AppStarter.screenText(activity).contains("The Bible opens with God as the creator of all things."));
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(AppStarter.screenText(activity).contains("Man and woman together are made in the image of God."));
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(AppStarter.screenText(activity).contains("everything God made is very good."));
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(AppStarter.screenText(activity).contains("Man and woman together are made in the image of God."));
        assertEquals("", AppStarter.errorLog());
    }

    /** Volume Up before any row is tapped leaves the list as it is, with no error box. */
    @Test
    public void volumeUpBeforeAnyTapDoesNothing() throws Throwable {
        ZalmeLin activity = openSearch();
        search(panel(), "SELECTED_BIBLE", "Babylon");
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(-1, resultList(panel()).getMyAdapter().lastClickedGroupPosition);
        assertEquals("", ShellSteps.dialogText());
        assertEquals("", AppStarter.errorLog());
    }
}
