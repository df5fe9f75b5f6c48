package com.zalmelin.search;

import static com.zalmelin.search.SearchSteps.pressKey;
import static com.zalmelin.search.SearchSteps.resultList;
import static com.zalmelin.search.SearchSteps.rows;
import static com.zalmelin.search.SearchSteps.search;
import static com.zalmelin.search.SearchSteps.tapRow;
import static com.zalmelin.search.SearchSteps.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.dict.MyStackDictItemSubPanel;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.searchanalyzer.MyStackSearchAnalyzerSubPanel;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyListView;
import com.zalmelin.util.MyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs of the search panel, each followed from the app's start on the
 * sample modules: grouped results and the search analyzer, looking a word up in all dictionaries
 * and the transliteration search, and Search II.
 */
@RunWith(RobolectricTestRunner.class)
public class MySearchGroupTest {

    /** Starts the app and opens a search panel ("Search" + suffix) from the drawer. */
    private static ZalmeLin open(String drawerEntry) throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        // a user taps, so the lists are in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ShellSteps.drawerEntry(activity, MyUtil.translate(R.string.Search) + drawerEntry);
        return activity;
    }

    private static MyStackMainPanel panel() {
        return AppUtil.myPanels.myBibleSearchPanel;
    }

    /** The group titles of the top result list, with their children's titles and badges. */
    private static String groups(MyStackMainPanel panel) throws Throwable {
        MyExpandableListAdapter adapter = resultList(panel).getMyAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            sb.append(("" + adapter.getGroupTitle(g)).trim());
            if (adapter.getGroupBadge(g) != null) sb.append(" [").append(adapter.getGroupBadge(g).trim()).append("]");
            sb.append("\n");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                sb.append("  ").append(("" + adapter.getChildTitle(g, c)).trim()).append(" [").append(adapter.getChildBadge(g, c)).append("]\n");
            }
        }
        return sb.toString();
    }

    /** A search in several modules is grouped by kind and module; a group row opens its hits. */
    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void groupedResults() throws Throwable {
        ZalmeLin activity = open("");
        search(panel(), "ALL_ALL", "light");
        assertTrue(panel().getLastStackSubPanel().getClass() == MyStackSearchGroupSubPanel.class);
        assertEquals("light / 10 row(s)", title(panel()));
        assertEquals("Bibles, Language: en\n  KJV [8]\nSearch analyzer\n  KJV [8]\nDictionaries (Strong number)\n  Hebrew Strong [1]\n"
                + "Commentaries (Verse)\n  Sample commentary [1]\n", groups(panel()));
        // a module's row opens its hits
        tapRow(resultList(panel()), 0, 0);
        assertEquals("light / 8 row(s) / KJV", title(panel()));
        assertEquals("1.1.3 1.1.4 1.1.5 1.1.14 1.1.15 1.1.16 1.1.17 1.1.18", rows(panel()));
        panel().goBack();
        // a dictionary with one hit opens the entry itself
        tapRow(resultList(panel()), 2, 0);
        assertTrue(panel().getLastStackSubPanel() instanceof MyStackDictItemSubPanel);
        assertTrue(AppStarter.screenText(activity).contains("'owr: light, daylight."));
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * The search analyzer (a trial feature) splits a Bible's hits by Strong number and
     * word, with hit and verse counts; a row opens its verses; the settings regroup the tree.
     */
    @Test
    public void searchAnalyzer() throws Throwable {
        ZalmeLin activity = open("");
        search(panel(), "ALL_ALL", "light");
        tapRow(resultList(panel()), 1, 0);
        SearchSteps.waitWork();
        assertTrue(panel().getLastStackSubPanel() instanceof MyStackSearchAnalyzerSubPanel);
        // by Strong number, then word; the badges are hits and (entries) or hits / verses
        assertEquals("light /  (13 / 8) / KJV", title(panel()));
        assertEquals("(Strong's number relation is absent) [11 (2)]\n  light [8 / 6]\n  lights [3]\n"
                + "Hebrew Strong / H216   \u202b\u05d0\u05d5\u05b9\u05e8\u202c  ('\u00f4r) \n'owr: light, daylight. Gen 1:3 [2+ (1)]\n  light [2+ / 1+]\n", groups(panel()));
        ShellSteps.tapExpandableChild(resultList(panel()), "lights");
        assertEquals("(Strong's number relation is absent) + lights    (3) / KJV", title(panel()));
        assertEquals("1.1.14 1.1.15 1.1.16", rows(panel()));
        panel().goBack();
        AppStarter.idle(300);

        // settings: words first (the second level follows to Strong numbers)
        panel().getTitleStackLayout().titleStackButton.performClick();
        AppStarter.idle(300);
        MyListView level1 = AppStarter.openDialog().findViewById(R.id.levelComboBox1);
        MyListView level2 = AppStarter.openDialog().findViewById(R.id.levelComboBox2);
        assertEquals("STRONG WORD", level1.getSelectedItemCode() + " " + level2.getSelectedItemCode());
        level1.performItemClick(null, 1, 1);
        assertEquals("WORD STRONG", level1.getSelectedItemCode() + " " + level2.getSelectedItemCode());
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.Ok));
        SearchSteps.waitWork();
        assertEquals("light /  (13 / 8) / KJV", title(panel()));
        assertEquals("light [10 (2)]\n  (Strong's number relation is absent) [8 / 6]\n"
                + "  Hebrew Strong / H216   \u202b\u05d0\u05d5\u05b9\u05e8\u202c  ('\u00f4r) \n'owr: light, daylight. Gen 1:3 [2+ / 1+]\n"
                + "lights [3 (1)]\n  (Strong's number relation is absent) [3]\n", groups(panel()));
        assertEquals("", AppStarter.errorLog());
    }

    /** Looking a word up in all dictionaries, and searching the Strong dictionaries' transliteration. */
    @Test
    public void lookUpInAllDictionariesAndTransliteration() throws Throwable {
        ZalmeLin activity = open("");
        search(panel(), "LOOK_UP_ALL", "H430");
        assertEquals("Hits: 1 (Look up all)", title(panel()));
        assertEquals("Other\n  Hebrew Strong [1]\n", groups(panel()));
        tapRow(resultList(panel()), 0, 0);
        assertTrue(AppStarter.screenText(activity).contains("'elohiym: God; plural in form."));
        while (panel().getStackSubPanelCount() > 1) panel().goBack();

        // a verse reference is looked up in the commentaries
        search(panel(), "LOOK_UP_ALL", "Gen 1:3");
        assertEquals("Other\n  Sample commentary [1]\n", groups(panel()));
        while (panel().getStackSubPanelCount() > 1) panel().goBack();

        search(panel(), "IN_TRANSLITERATION", "elohi");
        assertEquals("elohi / 1 row(s) / HSTRONG, GSTRONG", title(panel()));
        assertEquals("Dictionaries (Strong number)\n  Hebrew Strong [1]\n", groups(panel()));
        assertEquals("", AppStarter.errorLog());
    }

    /** Search II is a second search panel with the same UI, its titles marked "Search II.". */
    @Test
    public void searchTwo() throws Throwable {
        ZalmeLin activity = open(" II.");
        assertEquals("DICTSEARCH", AppUtil.windowType);
        MyStackMainPanel searchTwo = AppUtil.myPanels.myDictSearchPanel;
        assertEquals("Search II.", title(searchTwo));
        search(searchTwo, "ALL_DICTIONARIES", "God");
        assertTrue(AppStarter.screenText(activity).startsWith("Search II. - God / 5 row(s)\n"));
        ShellSteps.tapExpandableChild(resultList(searchTwo), "Sample commentary");
        assertTrue(AppStarter.screenText(activity).startsWith("Search II. - God / 3 row(s) / SCMT\n"));
        // its menus offer Search II only
        tapRow(resultList(searchTwo), 0, 0);
        String menu = ShellSteps.dialogText();
        assertTrue(menu, menu.contains("\nSearch II.: Gen 1:1\n"));
        assertFalse(menu, menu.contains("\nSearch: "));
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * The volume keys in a grouped list step its selection; from an entry opened from the group
     * they open the next or previous module's hit.
     */
    @Test
    public void volumeKeysInGroupedResults() throws Throwable {
        ZalmeLin activity = open("");
        search(panel(), "ALL_DICTIONARIES", "light");
        MySearchResultAdapter grouped = resultList(panel()).getMyAdapter();
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, grouped.lastClickedGroupPosition);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(1, grouped.lastClickedGroupPosition);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0, grouped.lastClickedGroupPosition);

        tapRow(resultList(panel()), 0, 0);
        assertTrue(AppStarter.screenText(activity).contains("'owr: light, daylight."));
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(panel().getLastStackSubPanel() instanceof MyStackDictItemSubPanel);
        assertTrue(AppStarter.screenText(activity).contains("Light is the first work of creation"));
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(AppStarter.screenText(activity).contains("'owr: light, daylight."));

        // the analyzer's list steps too
        while (panel().getStackSubPanelCount() > 1) panel().goBack();
        search(panel(), "ALL_BIBLES", "light");
        tapRow(resultList(panel()), 1, 0);
        SearchSteps.waitWork();
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, resultList(panel()).getMyAdapter().lastClickedGroupPosition);
        assertEquals("", AppStarter.errorLog());
    }

    /** Volume up on the first row of a result list keeps that row selected. */
    @Test
    public void volumeUpOnFirstRowStaysThere() throws Throwable {
        ZalmeLin activity = open("");
        search(panel(), "ALL_DICTIONARIES", "light");
        MySearchResultAdapter grouped = resultList(panel()).getMyAdapter();
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0, grouped.lastClickedGroupPosition);
        assertEquals(0, grouped.lastClickedChildPosition);
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * Results handed to a search panel from elsewhere (here the word list of a verse) open as one
     * list, even when that panel's last own search was grouped.
     */
    @Test
    public void handedInResultsOpenAsOneList() throws Throwable {
        ZalmeLin activity = open(" II.");
        MyStackMainPanel searchTwo = AppUtil.myPanels.myDictSearchPanel;
        search(searchTwo, "ALL_BIBLES", "God");
        assertTrue(searchTwo.getLastStackSubPanel().getClass() == MyStackSearchGroupSubPanel.class);

        AppUIUtil.selectBibleSearchPanel();
        search(panel(), "SELECTED_BIBLE", "God");
        tapRow(resultList(panel()), 0, 0);
        ShellSteps.tapListRow("Look up: Word list");
        assertTrue(searchTwo.getLastStackSubPanel().getClass() == MyStackSearchResultSubPanel.class);
        assertEquals("Hits: Gen 1:1 / KJV", title(searchTwo));
        assertTrue(AppStarter.screenText(activity).contains("re'shiyth: beginning, first."));
        assertEquals("", AppStarter.errorLog());
    }
}
