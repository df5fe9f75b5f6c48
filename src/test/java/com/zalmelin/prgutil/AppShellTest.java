/*
 * Robolectric tests that drive the started ZalmeLin activity as a user would, through key events,
 * drawer entries, title and toolbar buttons, dialog rows and a MySettingsActivity built beside it,
 * then check the shared static state in AppUtil and the properties stored in the sys data db.
 * ShellSteps supplies the user-level steps (start, restart, drawer entries, dialog taps), and
 * AppStarter supplies the Robolectric plumbing (idling the looper, finding views, the open dialog,
 * started intents, the error log). Persistence tests call AppUIUtil.windowClosing(false, null)
 * before ShellSteps.restart(), because the next start reads only what that call stored. The tests
 * also check that AppStarter.errorLog() stays empty.
 */
package com.zalmelin.prgutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.bible.MyBibleInternalSubPanel;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.bible.MyMainSplitLineView;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.blog.MyBlogDialog;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dialogs.MyAboutDialog;
import com.zalmelin.dialogs.MyFeedbackDialog;
import com.zalmelin.dialogs.MyIconVisibilityEditDialog;
import com.zalmelin.dict.MyDictInternalSubPanel;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.dict.MyStackDictDbListSubPanel;
import com.zalmelin.dict.MyStackDictItemSubPanel;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.history.MyHistoryCategory;
import com.zalmelin.history.MyHistoryDialog;
import com.zalmelin.history.MyHistoryItem;
import com.zalmelin.map.MyStackMapSubPanel;
import com.zalmelin.mp3.MyImportMp3BibleActivity;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MyStackSearchResultSubPanel;
import com.zalmelin.setting.MySettingsActivity;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyAlertMenuDialog;
import com.zalmelin.uiutil.MyToolbarMenuChooserDialog;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.SampleModules;

/**
 * Jobs of the app shell, each followed from the app's start on the sample modules:
 * the drawer, the panels and their sub-panel stacks, back and window history, exit and restart,
 * the split window, the look, toolbars and module messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppShellTest {

    /**
     * Runs before every test, because the tests change static AppUtil fields and stored properties
     * that a later test would otherwise start from.
     */
    @Before
    public void sameStateAsAFirstStart() throws Throwable {
        ShellSteps.sameStateAsAFirstStart();
    }

    @After
    public void quiet() throws Throwable {
        // JUnit runs this after every test, failed ones included.
        AppStarter.quiet();
    }

    /** The started activity's class name, the last one started since the previous call. */
    static String startedActivity(ZalmeLin activity) {
        // Returns only the newest intent started since the previous call, or null when none was
        // started.
        Intent last = AppStarter.started(activity, null);
        if (last == null) return null;
        // An explicit intent yields its target class name; an implicit one, such as the browser
        // intent of the Help entry, yields its action and data joined by a space, which is the
        // form the Help assertion compares against.
        return last.getComponent() != null ? last.getComponent().getClassName() : last.getAction() + " " + last.getDataString();
    }

    @Test
    public void drawerOpensFromMenuAndLogoAndEachUtilityOpensItsTarget() throws Throwable {
        ZalmeLin activity = ShellSteps.start(true).get();
        // Drains the intents started during start-up, so the next startedActivity call sees only
        // what a drawer entry started.
        startedActivity(activity);

        // the Menu key toggles the drawer, the title logo too
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Lets the drawer's posted open work run; the drawer state is read only after it has
        // settled.
        AppStarter.idle(300);
        ShellSteps.settleDrawer(activity);
        // The drawer is a single shared sliding menu held in AppUtil, not a view of the activity.
        assertTrue(AppUtil.slidingMenu.isMenuShowing());
        String drawer = ShellSteps.drawerText(activity);
        for (String entry : new String[] {"Help", "Window layout", "Bible <<", "Search", "Search II.", "Note, commentary", "Verse list", "E-book", "Highlight",
                "Reading plan", "Biblical meditation", "Map", "Download", "Settings", "Blog, news", "Registration (and activation)", "History",
                "Synchronization", "Backup / Restore", "Audio Bible import", "About", "Feedback", "Exit"}) {
            // The drawer text is passed as the message, so a failure shows every entry that was
            // actually listed.
            assertTrue(entry + " in\n" + drawer, drawer.contains(entry));
        }
        assertFalse("no language learning outside the hu UI", drawer.contains(MyUtil.translate(R.string.Language_learning)));
        // A second Menu press toggles the drawer closed again.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        AppStarter.idle(300);
        ShellSteps.settleDrawer(activity);
        assertFalse(AppUtil.slidingMenu.isMenuShowing());

        // Back closes an open drawer and leaves the panel as it is
        ShellSteps.tapBibleTitleLogo(activity);
        assertTrue(AppUtil.slidingMenu.isMenuShowing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShellSteps.settleDrawer(activity);
        assertFalse(AppUtil.slidingMenu.isMenuShowing());
        // Back only closed the drawer; the window type is still the Bible panel.
        assertEquals("BIBLE", AppUtil.windowType);

        ShellSteps.drawerEntry(activity, "Help");
        // The Help entry starts no activity of the app; it fires a VIEW intent, so startedActivity
        // returns the action and data form.
        assertEquals("android.intent.action.VIEW http://www.faq-site.example/android-faq.php", startedActivity(activity));
        assertFalse("the drawer closes after the entry's action", AppUtil.slidingMenu.isMenuShowing());
        ShellSteps.drawerEntry(activity, "Download");
        assertEquals(MyDownloadActivity.class.getName(), startedActivity(activity));
        ShellSteps.drawerEntry(activity, "Settings");
        assertEquals(MySettingsActivity.class.getName(), startedActivity(activity));
        // The audio permission is granted first so that the import entry goes straight to starting
        // the import activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        ShellSteps.drawerEntry(activity, "Audio Bible import");
        assertEquals(MyImportMp3BibleActivity.class.getName(), startedActivity(activity));

        ShellSteps.drawerEntry(activity, "Blog, news");
        assertTrue(AppStarter.openDialog() instanceof MyBlogDialog);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Welcome to the sample news feed"));
        AppStarter.openDialog().dismiss();
        ShellSteps.drawerEntry(activity, "Registration");
        assertTrue(AppStarter.openDialog() instanceof MyAlertMenuDialog);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Product number list"));
        // These utility entries open alert menu dialogs; tapping the Cancel row closes them before
        // the next entry is chosen.
        ShellSteps.tapListRow("Cancel");
        ShellSteps.drawerEntry(activity, "Synchronization");
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Start synchronization"));
        ShellSteps.tapListRow("Cancel");
        ShellSteps.drawerEntry(activity, "Backup / Restore");
        // The Backup / Restore menu is matched from its start, so the title and the order of its
        // first rows are part of the check.
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Select\nBackup\nRestore\nCancel"));
        ShellSteps.tapListRow("Cancel");
        ShellSteps.drawerEntry(activity, "History");
        assertTrue(AppStarter.openDialog() instanceof MyHistoryDialog);
        AppStarter.openDialog().dismiss();
        ShellSteps.drawerEntry(activity, "About");
        assertTrue(AppStarter.openDialog() instanceof MyAboutDialog);
        AppStarter.openDialog().dismiss();
        ShellSteps.drawerEntry(activity, "Feedback");
        assertTrue(AppStarter.openDialog() instanceof MyFeedbackDialog);
        AppStarter.openDialog().dismiss();

        // None of the utility entries switched the main window; they start activities or show
        // dialogs over the Bible panel.
        assertEquals("BIBLE", AppUtil.windowType);
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void panelsOpenFromTheDrawerEachWithItsSubPanelStack() throws Throwable {
        ZalmeLin activity = ShellSteps.start(true).get();
        // Each pair maps a drawer label to the AppUtil.windowType value that its panel sets.
        String[][] panels = {{"Search", "SEARCH"}, {"Search II.", "DICTSEARCH"}, {"Note, commentary", "NOTE"}, {"Verse list", "BOOKMARK"}, {"E-book", "DICT"},
                {"Highlight", "HIGHLIGHT"}, {"Reading plan", "PLAN"}, {"Biblical meditation", "MEDITATION"}, {"Map", "MAP"}};
        for (String[] panel : panels) {
            ShellSteps.drawerEntry(activity, panel[0]);
            assertEquals(panel[0], panel[1], AppUtil.windowType);
            Object current = AppUIUtil.getCurrentWindow();
            assertNotNull(panel[0], current);
            // Every drawer panel is a MyStackMainPanel, so the cast fails loudly if a label opens
            // something else.
            MyStackMainPanel mainPanel = (MyStackMainPanel) current;
            assertTrue(panel[0] + " shown", mainPanel.mainLayout.isShown());
            assertFalse(panel[0] + " Bible hidden", AppUtil.myPanels.myBiblePanel.mainLayout.isShown());
            // A panel opens with at least its root sub-panel on its stack.
            assertTrue(panel[0] + " has its root sub-panel", mainPanel.getStackSubPanelCount() >= 1);
            // The title suffix is the label with two renames; for example "Note, commentary"
            // expects a title ending in " - Note", and "E-book" expects " - Dictionary".
            assertTrue(activity.getTitle().toString(), activity.getTitle().toString().endsWith(" - " + panel[0].replace(", commentary", "").replace("E-book", "Dictionary")));
            while (AppStarter.openDialog() != null) AppStarter.openDialog().dismiss();
        }

        // a sub-panel stack: the e-book list, an e-book opened above it; the title logo steps back
        ShellSteps.drawerEntry(activity, "E-book");
        // The dictionary panel starts with just its root list of e-books, a stack depth of 1.
        MyStackMainPanel dictPanel = AppUtil.myPanels.myDictPanel;
        assertEquals(1, dictPanel.getStackSubPanelCount());
        // Tapping the sample e-book pushes a search-result sub-panel listing its chapters, raising
        // the depth to 2.
        ShellSteps.tapExpandableChild(AppStarter.find(dictPanel.mainLayout, ExpandableListView.class), "Sample e-book");
        assertEquals(2, dictPanel.getStackSubPanelCount());
        assertTrue(dictPanel.getLastStackSubPanel() instanceof MyStackSearchResultSubPanel);
        assertTrue(AppStarter.screenText(activity).contains("Reading the Bible slowly"));
        // a chapter opened above the list; closing the list below it leaves the chapter shown
        ShellSteps.tapExpandableChild(AppStarter.find(dictPanel.getLastStackSubPanel().getStackSubPanelContentLayout(), ExpandableListView.class), "Reading the Bible slowly");
        assertEquals(3, dictPanel.getStackSubPanelCount());
        MyStackSubPanelInterface chapter = dictPanel.getLastStackSubPanel();
        assertTrue(chapter instanceof MyStackDictItemSubPanel);
        // Removes the list from the middle of the stack, 3 → 2; the chapter stays on top and
        // remains the only view in the content layout.
        dictPanel.closeMyStackSearchResultSubPanel();
        AppStarter.idle(300);
        assertEquals(2, dictPanel.getStackSubPanelCount());
        assertEquals(chapter, dictPanel.getLastStackSubPanel());
        assertEquals(chapter.getStackSubPanelContentLayout(), dictPanel.contentLayout.getChildAt(0));
        assertEquals(1, dictPanel.contentLayout.getChildCount());
        // The title logo pops the top sub-panel, 2 → 1, leaving the root e-book list.
        AppStarter.click(dictPanel.titleLayout.titleLogoButton);
        assertEquals(1, dictPanel.getStackSubPanelCount());
        assertTrue(dictPanel.getLastStackSubPanel() instanceof MyStackDictDbListSubPanel);
        assertEquals("DICT", AppUtil.windowType);
        // at the root the logo opens the drawer; "previous" goes back to the Bible
        dictPanel.titleLayout.titleLogoButton.performClick();
        // With only the root left, the logo opens the drawer instead of stepping back.
        AppStarter.idle(300);
        ShellSteps.settleDrawer(activity);
        assertTrue(AppUtil.slidingMenu.isMenuShowing());
        // Back closes the drawer first, so the previous button below acts on the panel.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShellSteps.settleDrawer(activity);
        // The previous button leaves the panel for the Bible, the window shown before it.
        dictPanel.titleLayout.titlePreviousButton.performClick();
        AppStarter.idle(300);
        assertEquals("BIBLE", AppUtil.windowType);
        assertTrue(AppUtil.myPanels.myBiblePanel.mainLayout.isShown());

        // in the Hungarian UI the drawer offers language learning, which opens as a panel too
        ActivityController<MySettingsActivity> settings = Robolectric.buildActivity(MySettingsActivity.class).setup();
        // Switching the UI language to hu asks about restarting; the negative button defers the
        // restart and the language takes effect at once.
        ShellSteps.changeSetting(settings.get(), "LANGUAGE", "hu");
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE); // restart later
        assertEquals("hu", MyLanguageUtil.getCurLanguageCode());
        // In the hu UI the entry's label carries the translated name plus a beta suffix.
        ShellSteps.drawerEntry(activity, MyUtil.translate(R.string.Language_learning) + " (béta)");
        assertEquals("LANGUAGELEARNING", AppUtil.windowType);
        assertTrue(AppUtil.myPanels.myLanguageLearningPanel.mainLayout.isShown());
        // The panel opens with a dialog in the hu UI; tapYes closes it.
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Használat"));
        ShellSteps.tapYes();
        // The language is set back to English, and the restart prompt is again declined, so the
        // drawer loses the entry.
        ShellSteps.changeSetting(settings.get(), "LANGUAGE", "en");
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        // The settings activity is taken through its whole lifecycle so it does not linger into
        // the later steps.
        settings.pause().stop().destroy();
        ShellSteps.drawerEntry(activity, "Bible");
        assertFalse(ShellSteps.drawerText(activity).contains(MyUtil.translate(R.string.Language_learning)));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void lookNightModeFontZoomOrientationScreenFlagsAndIconSize() throws Throwable {
        ActivityController<ZalmeLin> controller = ShellSteps.start(true);
        ZalmeLin activity = controller.get();
        View biblePanel = AppUtil.myPanels.myBiblePanel.mainLayout;

        // night mode from the Bible toolbar, and back
        assertFalse(SpecUtil.isNightMode());
        // The Bible panel's background must be a ColorDrawable for the cast; its colour tells
        // light from dark.
        assertFalse(MyColor.isDarkColor(((ColorDrawable) biblePanel.getBackground()).getColor()));
        ShellSteps.tapToolbarButton(biblePanel, "Night mode");
        assertTrue(SpecUtil.isNightMode());
        // Night mode is stored as "Y" or "N" under NIGHTMODE, and the panel recolours at once.
        assertEquals("Y", AppUtil.getSysDataDb().getProperty("NIGHTMODE"));
        assertTrue(MyColor.isDarkColor(((ColorDrawable) biblePanel.getBackground()).getColor()));
        ShellSteps.tapToolbarButton(biblePanel, "Night mode");
        assertEquals("N", AppUtil.getSysDataDb().getProperty("NIGHTMODE"));
        assertFalse(MyColor.isDarkColor(((ColorDrawable) biblePanel.getBackground()).getColor()));

        // program font zoom from the Bible toolbar
        int fontSize = FontProperty.getProgramFontSize();
        // Each tap changes the program font size by exactly one, and the new size is announced in
        // a toast.
        ShellSteps.tapToolbarButton(biblePanel, "Increase fonts size");
        assertEquals(fontSize + 1, FontProperty.getProgramFontSize());
        assertEquals("Font size: " + (fontSize + 1), ShadowToast.getTextOfLatestToast());
        // Decreasing undoes the increase, so the test leaves the font size as it found it.
        ShellSteps.tapToolbarButton(biblePanel, "Decrease fonts size");
        assertEquals(fontSize, FontProperty.getProgramFontSize());

        // screen orientation, keep screen on, full screen and icon size from the settings
        ActivityController<MySettingsActivity> settingsController = Robolectric.buildActivity(MySettingsActivity.class).setup();
        // Settings changes reach the running main activity directly, without a restart.
        MySettingsActivity settings = settingsController.get();
        ShellSteps.changeSetting(settings, "ORIENTATION", "LANDSCAPE");
        assertEquals("LANDSCAPE", AppUtil.getSysDataDb().getProperty("ORIENTATION"));
        // LANDSCAPE is applied as the activity's requested orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        ShellSteps.changeSetting(settings, "KEEP_SCREEN_ON", true);
        // Keep-screen-on sets the window flag and also acquires AppUtil.wakeLock; both are checked
        // off again below.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(AppUtil.wakeLock.isHeld());
        ShellSteps.changeSetting(settings, "FULL_SCREEN", true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Changing the icon size stores the value at once but asks to exit so that it can take
        // effect; the negative button declines the exit.
        ShellSteps.changeSetting(settings, "ICONSIZE", "+2");
        assertEquals("+2", AppUtil.getSysDataDb().getProperty("ICONSIZE"));
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains(MyUtil.translate(R.string.Are_you_sure_that_you_want_to_exit_)));
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE);

        // back to the defaults
        ShellSteps.changeSetting(settings, "ORIENTATION", "AUTO");
        // AUTO maps back to SCREEN_ORIENTATION_UNSPECIFIED.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        ShellSteps.changeSetting(settings, "KEEP_SCREEN_ON", false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(AppUtil.wakeLock.isHeld());
        ShellSteps.changeSetting(settings, "FULL_SCREEN", false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        settingsController.pause().stop().destroy();
        // Runs the main activity through pause and resume, as coming back from the settings screen
        // does.
        controller.pause().resume();

        // the icon size is read at the next start (a new process reads it on first use)
        float multiplier = SpecUtil.getIconSizeMultiplier();
        // Rereads ICONSIZE as a new start would: "+2" gives a relative size of 2 and a larger
        // multiplier than the one read before.
        SpecUtil.initIconRelativeSize();
        assertEquals(2, SpecUtil.getIconRelativeSize());
        assertTrue(SpecUtil.getIconSizeMultiplier() > multiplier);
        // The default is stored and read again, so the static icon size matches the stored
        // property once more.
        AppUtil.getSysDataDb().setProperty("ICONSIZE", "DEFAULT");
        SpecUtil.initIconRelativeSize();

        assertEquals("", AppStarter.errorLog());
    }

    static void back(ZalmeLin activity) {
        // Sends only the key-down event, which is what the activity's Back handling reacts to,
        // then lets its posted work run for 500 ms.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStarter.idle(500);
    }

    @Test
    public void backWalksTheWindowHistoryAndExitSavesWhatTheNextStartRestores() throws Throwable {
        // Builds a window history of Bible → Dictionary → Search → Verse list.
        ZalmeLin activity = ShellSteps.start(true).get();
        // the user opens a chapter of the sample e-book
        ShellSteps.drawerEntry(activity, "E-book");
        ShellSteps.tapExpandableChild(AppStarter.find(AppUtil.myPanels.myDictPanel.mainLayout, ExpandableListView.class), "Sample e-book");
        ShellSteps.tapExpandableChild(AppStarter.find(AppUtil.myPanels.myDictPanel.getLastStackSubPanel().getStackSubPanelContentLayout(), ExpandableListView.class), "Reading the Bible slowly");
        // The chapter item sub-panel exists, so a dictionary item is open when leaving later.
        assertNotNull(AppUtil.myPanels.myDictPanel.getMyStackDictItemSubPanel());
        // ... and visits two more panels
        ShellSteps.drawerEntry(activity, "Search");
        ShellSteps.drawerEntry(activity, "Verse list");

        // the History entry lists the windows visited, newest first
        ShellSteps.drawerEntry(activity, "History");
        // The history dialog lists its windows in an expandable list; group 0 holds the window
        // history.
        ExpandableListView historyList = AppStarter.find(AppStarter.openDialog().getWindow().getDecorView(), ExpandableListView.class);
        String rows = ShellSteps.expandableRows(historyList, 0);
        // The rows are newest first, and the last one is the starting verse, Mt 1:1 in KJV.
        assertEquals("Verse list\nSearch\nDictionary\nBible\nBible: Mt 1:1 / 0\tKJV\n", rows);
        AppStarter.openDialog().dismiss();

        // Back steps through the window history
        back(activity);
        // Each Back pops one window: Verse list → Search → Dictionary → Bible.
        assertEquals("SEARCH", AppUtil.windowType);
        back(activity);
        assertEquals("DICT", AppUtil.windowType);
        back(activity);
        assertEquals("BIBLE", AppUtil.windowType);
        back(activity);
        // A fourth Back stays on the Bible, since the first Bible entry is the root.
        assertEquals("BIBLE", AppUtil.windowType);
        // The Bible panel is still at book 40, the Mt of the history row.
        assertEquals(40, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.book);
        // at the root nothing is left: the next Back leaves through windowClosing(true, null),
        // which ends the process, so its saving part is run here without the exit
        assertFalse(AppUIUtil.handleBackKey());
        // before leaving, the user goes to Psalm 23 in the Hungarian sample Bible (as the
        // translation chooser and a verse link do it)
        MyBibleInternalSubPanel bible = AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel;
        // Selects KAR in the first Bible slot, then jumps to book 19, chapter 23, verse 1.
        bible.setSelectedBible(0, "KAR", null, null, null);
        bible.operation_BIBLE_GO_TO_VERSE(new VerseParam(19, 23, 1, "KAR"));
        // ... and writes a new note in the note panel, leaving from there
        ShellSteps.drawerEntry(activity, "Note, commentary");
        // Starts a new note in the MyNote dictionary titled "Exit note"; the New button of its
        // dialog confirms it.
        AppUtil.myPanels.myNotePanel.operation_DICT_EDIT_NEW_DIALOG((MyDictDbSQL) MyDbUtil.getDictDb("MyNote"), "Exit note");
        AppStarter.idle(300);
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.New));
        MyDictInternalSubPanel noteEditor = AppUtil.myPanels.myNotePanel.getMyStackNoteItemEditSubPanel().dictInternalSubPanel;
        // The note's id is assigned when it is created, before any text is written.
        int noteId = noteEditor.lastDictParam.id;
        assertTrue(noteId > 0);
        noteEditor.getCurrentDictText().setText("Green pastures", TextView.BufferType.EDITABLE);
        // The caret is put at offset 5; it is saved as the note's selected position and shows up
        // below as "@5".
        Selection.setSelection((Spannable) noteEditor.getCurrentDictText().getText(), 5);
        // Stores what leaving would store, without ending the process the way windowClosing(true,
        // null) does.
        AppUIUtil.windowClosing(false, null);
        assertEquals("19", AppUtil.getSysDataDb().getProperty("LAST_BOOK"));
        assertEquals("23", AppUtil.getSysDataDb().getProperty("LAST_CHAPTER"));
        assertEquals("1", AppUtil.getSysDataDb().getProperty("LAST_VERSE"));
        // LAST_BIBLE_TYPE is checked by containment, since it may list more than the one Bible
        // chosen.
        assertTrue(AppUtil.getSysDataDb().getProperty("LAST_BIBLE_TYPE"), AppUtil.getSysDataDb().getProperty("LAST_BIBLE_TYPE").contains("KAR"));

        // the next start: the histories are read from their files, the last chapter is shown
        MyBiblePanelUtil.reinitBibleHistory();
        // Both histories are reset here so that the restart has to rebuild them from what
        // windowClosing wrote.
        MyDictPanelUtil.reinitLastDictHistory();
        ZalmeLin second = ShellSteps.restart();
        String screen = AppStarter.screenText(second);
        // The restarted screen shows the KAR text of the saved chapter.
        assertTrue(screen, screen.contains("Az Úr az én pásztorom"));
        // Item 0 of the newest category is the last verse shown.
        MyHistoryItem lastVerse = MyBiblePanelUtil.getBibleHistory().getNewestCategory().getItem(0);
        assertEquals(19, lastVerse.verseParam.book);
        assertEquals(23, lastVerse.verseParam.chapter);
        assertEquals("KAR", lastVerse.verseParam.bibleType);
        String lastDicts = "";
        MyHistoryCategory lastDictCategory = MyDictPanelUtil.getLastDictHistory().getNewestCategory();
        // Builds one "type:id@position " token per entry; a note with id 12 and its caret at 5
        // gives "MyNote:12@5 ".
        for (int i = 0; i < lastDictCategory.size(); i++) lastDicts += lastDictCategory.getItem(i).dictParam.dictType + ":" + lastDictCategory.getItem(i).dictParam.id + "@" + lastDictCategory.getItem(i).dictParam.selectedPos + " ";
        assertTrue(lastDicts, lastDicts.contains("SBOOK:"));
        // The note open in the note panel is saved with the caret position set before leaving.
        assertTrue("the note open in the note panel is recorded: " + lastDicts, lastDicts.contains("MyNote:" + noteId + "@5 "));

        assertEquals("", AppStarter.errorLog());
    }

    static void drag(View view, int action, int x, int y) {
        // The down and event times are both 0 and the meta state is 0; only the action and
        // coordinates matter to the divider.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, because obtain took it from a shared pool.
        event.recycle();
    }

    @Test
    public void splitWindowShowsTheBibleWithASecondPanelAndIsRemembered() throws Throwable {
        ZalmeLin activity = ShellSteps.start(true).get();

        // "Window layout" is a shareware feature: the program's trial days let it through
        ShellSteps.drawerEntry(activity, "Window layout");
        // The entry is allowed only in shareware mode; the freeware case at the end shows what
        // happens without it.
        assertTrue(MyRegUtil.isPrgRegModeShareware());
        // The chooser lists a turn-off row first, then one "+ " row per panel that can fill the
        // second pane.
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Window layout\n<<Turn off>>\n+ Search\n"));
        ShellSteps.tapListRow("+ Search");
        // Choosing a pane sets AppUtil.mainSplitWindowType and stores it, while the main window
        // type stays BIBLE.
        assertEquals("SEARCH", AppUtil.mainSplitWindowType);
        assertEquals("SEARCH", AppUtil.getSysDataDb().getProperty("MAINSPLITWINDOWTYPE"));
        assertEquals("BIBLE", AppUtil.windowType);
        LinearLayout split = AppUtil.mainSplitLayout;
        assertEquals(LinearLayout.VERTICAL, split.getOrientation());
        // In portrait the split is vertical, with three children: the Bible, a MyMainSplitLineView
        // divider, and the second panel.
        assertEquals(3, split.getChildCount());
        assertEquals(AppUtil.myPanels.myBiblePanel.mainLayout, split.getChildAt(0));
        assertTrue(split.getChildAt(1) instanceof MyMainSplitLineView);
        assertEquals(AppUtil.myPanels.myBibleSearchPanel.mainLayout, split.getChildAt(2));
        assertTrue(AppUtil.myPanels.myBiblePanel.mainLayout.isShown() && AppUtil.myPanels.myBibleSearchPanel.mainLayout.isShown());
        ShellSteps.tapBibleTitleLogo(activity);
        String drawer = ShellSteps.drawerText(activity);
        // The drawer marks both panels on screen with "<<".
        assertTrue(drawer, drawer.contains("Bible <<") && drawer.contains("Search <<"));

        // another panel chosen from the drawer goes into the second pane
        ShellSteps.drawerEntry(activity, "Verse list");
        // While split, a panel chosen from the drawer replaces the second pane instead of the
        // whole window.
        assertEquals("BOOKMARK", AppUtil.mainSplitWindowType);
        assertEquals("BOOKMARK", AppUtil.getSysDataDb().getProperty("MAINSPLITWINDOWTYPE"));
        assertEquals(AppUtil.myPanels.myBookmarkPanel.mainLayout, AppUtil.mainSplitLayout.getChildAt(2));
        assertEquals("BIBLE", AppUtil.windowType);

        // dragging the divider sizes the Bible pane and stores the position
        View divider = AppUtil.mainSplitLayout.getChildAt(1);
        int height = AppUtil.myPanels.myBiblePanel.mainLayout.getLayoutParams().height;
        // At mdpi, 300 dp is 300 px, so the Bible pane starts 300 px tall.
        assertEquals(SpecUtil.dpToPx(300), height);
        // Down at the pane's bottom edge, then move and up 100 px lower; the pane grows from 300
        // to 400 px.
        drag(divider, MotionEvent.ACTION_DOWN, 100, height);
        drag(divider, MotionEvent.ACTION_MOVE, 100, height + 100);
        drag(divider, MotionEvent.ACTION_UP, 100, height + 100);
        assertEquals(height + 100, AppUtil.myPanels.myBiblePanel.mainLayout.getLayoutParams().height);
        // The new height is stored as text under the portrait position key, for example "400".
        assertEquals("" + (height + 100), AppUtil.getSysDataDb().getProperty("SPLIT_DIVIDER_PORTRAIT_POSITION"));

        // turned sideways, the panes sit side by side
        RuntimeEnvironment.setQualifiers("w800dp-h480dp-land");
        // The configuration change is delivered by hand after the qualifiers change; in landscape
        // the split turns horizontal.
        activity.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        AppStarter.idle(300);
        assertEquals(LinearLayout.HORIZONTAL, AppUtil.mainSplitLayout.getOrientation());
        // Turning back to portrait restores the vertical orientation.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-port");
        activity.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        AppStarter.idle(300);
        assertEquals(LinearLayout.VERTICAL, AppUtil.mainSplitLayout.getOrientation());

        // the next start restores the split with the divider where it was left
        AppUIUtil.windowClosing(false, null);
        // The restart rebuilds the split from the stored type and divider position.
        ZalmeLin second = ShellSteps.restart();
        assertEquals("BOOKMARK", AppUtil.mainSplitWindowType);
        assertNotNull(AppUtil.mainSplitLayout);
        assertEquals(AppUtil.myPanels.myBookmarkPanel.mainLayout, AppUtil.mainSplitLayout.getChildAt(2));
        assertTrue(AppUtil.mainSplitLayout.isShown());
        // The Bible pane comes back at its dragged height.
        assertEquals(height + 100, AppUtil.myPanels.myBiblePanel.mainLayout.getLayoutParams().height);

        // turning it off leaves the Bible alone
        ShellSteps.drawerEntry(second, "Window layout");
        // Turning the split off stores an empty type and drops the split layout, leaving the Bible
        // pane on its own.
        ShellSteps.tapListRow("<<Turn off>>");
        assertEquals("", AppUtil.getSysDataDb().getProperty("MAINSPLITWINDOWTYPE"));
        assertEquals(null, AppUtil.mainSplitLayout);
        assertTrue(AppUtil.myPanels.myBiblePanel.mainLayout.isShown());
        assertFalse(AppUtil.myPanels.myBookmarkPanel.mainLayout.isShown());

        // outside shareware mode (as after the trial has ended) a saved split is not restored
        AppUtil.getSysDataDb().setProperty("MAINSPLITWINDOWTYPE", "SEARCH");
        // In freeware mode the stored SEARCH type is ignored at start, and no split is built.
        MyRegUtil.setPrgRegModeFreeware();
        ShellSteps.restart();
        assertTrue(MyUtil.isEmpty(AppUtil.mainSplitWindowType));
        assertEquals(null, AppUtil.mainSplitLayout);
        assertTrue(AppUtil.myPanels.myBiblePanel.mainLayout.isShown());

        assertEquals("", AppStarter.errorLog());
    }

    /** Ticks or unticks the row label of the open Customize toolbar dialog, as the row's checkbox does. */
    static void tickToolbarRow(String label, boolean visible) {
        // Takes the first AdapterView in the open dialog, which must be a ListView for the cast,
        // and matches rows by the start of each item's text.
        ListView list = (ListView) AppStarter.find(AppStarter.openDialog().getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(label)) {
                // A row view is built fresh from the adapter rather than taken from the screen.
                CheckBox checkBox = AppStarter.find(list.getAdapter().getView(i, null, list), CheckBox.class);
                // The checkbox is clicked only when its state differs from the wanted one, so a
                // second call with the same value changes nothing.
                if (checkBox.isChecked() != visible) checkBox.performClick();
                return;
            }
        }
        // Reached only when no row's text starts with the label.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void toolbarOtherMenuAndCustomizeToolbarWithTheVisibilityModes() throws Throwable {
        ActivityController<ZalmeLin> controller = ShellSteps.start(true);
        ZalmeLin activity = controller.get();
        // MY is the starting toolbar mode.
        assertEquals("MY", AppUtil.getSysDataDb().getProperty("TOOLBARBUTTONSVISIBILITY"));
        ShellSteps.drawerEntry(activity, "Map");
        // Opening the map asks about downloading map data; the negative button declines it.
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE); // no map download now
        MyStackMapSubPanel map = AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel();
        View toolbar = map.toolbarManager;
        // "MY" without own choices shows the panel's recommended buttons
        assertEquals(View.VISIBLE, ShellSteps.toolbarButton(toolbar, "Zoom in").getVisibility());
        // Under MY with no own choices, only the panel's recommended buttons show: Zoom in is
        // visible and Chapter is gone.
        assertEquals(View.GONE, ShellSteps.toolbarButton(toolbar, "Chapter").getVisibility());

        // a toolbar button does its job
        int zoom = map.mapInternalPanel.getZoom();
        ShellSteps.tapToolbarButton(toolbar, "Zoom in");
        // Each Zoom in tap raises the map zoom by one.
        assertEquals(zoom + 1, map.mapInternalPanel.getZoom());

        // the Other menu lists every button, hidden ones too, and runs the one chosen
        ShellSteps.tapToolbarButton(toolbar, "Other + Customize toolbar");
        assertTrue(AppStarter.openDialog() instanceof MyToolbarMenuChooserDialog);
        String menu = ShellSteps.dialogText();
        // The Other menu starts with Customize toolbar, then lists buttons including ones hidden
        // on the toolbar, such as Chapter.
        assertTrue(menu, menu.startsWith("Select\nCustomize toolbar\nRefresh\nChapter\nLayers\n"));
        // Zoom out chosen from the menu undoes the earlier zoom, and the menu closes after running
        // it.
        ShellSteps.tapListRow("Zoom out");
        assertEquals(zoom, map.mapInternalPanel.getZoom());
        assertEquals(null, AppStarter.openDialog());

        // Customize toolbar: the user shows Chapter and hides Zoom out
        ShellSteps.tapToolbarButton(toolbar, "Other + Customize toolbar");
        ShellSteps.tapListRow("Customize toolbar");
        assertTrue(AppStarter.openDialog() instanceof MyIconVisibilityEditDialog);
        // Rows are ticked through their checkboxes; the OK button applies them to the toolbar and
        // stores them.
        tickToolbarRow("Chapter", true);
        tickToolbarRow("Zoom out", false);
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.Ok));
        assertEquals(View.VISIBLE, ShellSteps.toolbarButton(toolbar, "Chapter").getVisibility());
        assertEquals(View.GONE, ShellSteps.toolbarButton(toolbar, "Zoom out").getVisibility());
        // Each choice is stored as "true" or "false" under a property named after the panel and
        // the button.
        assertEquals("true", AppUtil.getSysDataDb().getProperty("ICON_MAPPANEL_MAP_CHAPTER"));
        assertEquals("false", AppUtil.getSysDataDb().getProperty("ICON_MAPPANEL_MAP_ZOOM_OUT"));

        // the settings' modes: MIN the recommended buttons, MAX all, MY the user's own choice
        ActivityController<MySettingsActivity> settingsController = Robolectric.buildActivity(MySettingsActivity.class).setup();
        // MIN ignores the user's choices and shows only the recommended buttons, so Chapter is
        // hidden again and Zoom out is shown.
        ShellSteps.changeSetting(settingsController.get(), "TOOLBARBUTTONSVISIBILITY", "MIN");
        assertEquals(View.GONE, ShellSteps.toolbarButton(toolbar, "Chapter").getVisibility());
        assertEquals(View.VISIBLE, ShellSteps.toolbarButton(toolbar, "Zoom out").getVisibility());
        // MAX shows every button, including Verse chooser, which is neither recommended nor
        // chosen.
        ShellSteps.changeSetting(settingsController.get(), "TOOLBARBUTTONSVISIBILITY", "MAX");
        assertEquals(View.VISIBLE, ShellSteps.toolbarButton(toolbar, "Chapter").getVisibility());
        assertEquals(View.VISIBLE, ShellSteps.toolbarButton(toolbar, "Verse chooser").getVisibility());
        // Back in MY the stored choices apply again; Verse chooser was never ticked, so it stays
        // gone.
        ShellSteps.changeSetting(settingsController.get(), "TOOLBARBUTTONSVISIBILITY", "MY");
        assertEquals(View.VISIBLE, ShellSteps.toolbarButton(toolbar, "Chapter").getVisibility());
        assertEquals(View.GONE, ShellSteps.toolbarButton(toolbar, "Zoom out").getVisibility());
        assertEquals(View.GONE, ShellSteps.toolbarButton(toolbar, "Verse chooser").getVisibility());
        assertEquals("MY", AppUtil.getSysDataDb().getProperty("TOOLBARBUTTONSVISIBILITY"));
        settingsController.pause().stop().destroy();
        controller.pause().resume();

        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void moduleMessageIsShownOnceAtStartUntilTurnedOff() throws Throwable {
        ShellSteps.start(true);
        // the user installs a Bible module whose publisher added a message (a copy of the sample
        // KAR under the code KARM), as a download installs it: the file goes into the module
        // directory and the modules are opened anew
        File source = AppStarter.editedSample("kar.txt", kar -> kar.replace("@BIBLE_TYPE=KAR\n", "@BIBLE_TYPE=KARM\n@MODULE_MESSAGE=Minta modul: csak a 23. zsoltár és Máté 1. fejezete.\n"));
        // The edited copy is written as KARM.bbl into the database directory, then the modules are
        // reopened so that KARM can be found by its code.
        File module = new File(MyDbUtil.getDatabasePath(), "KARM.bbl");
        SampleModules.writeBible(source, module);
        MyDbUtil.openDatabases();
        // Counts the dialogs shown so far, so that a new one can be detected.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // ... and chooses it; the choice is kept for the next start
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.setSelectedBible(0, "KARM", null, null, null);
        AppUIUtil.windowClosing(false, null);
        // Choosing the module shows no message yet; the message belongs to the start.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ShellSteps.restart();
        String message = ShellSteps.dialogText();
        // The message names the module by its code and description, followed by the publisher's
        // text.
        assertTrue(message, message.contains("KARM  - Károli Biblia (minta fejezetek)\n\nMinta modul: csak a 23. zsoltár és Máté 1. fejezete."));
        CheckBox showAgain = AppStarter.find(AppStarter.openDialog().getWindow().getDecorView(), CheckBox.class);
        assertEquals(MyUtil.translate(R.string.Show_this_dialog_in_the_future), showAgain.getText().toString());
        // The show-again box starts ticked.
        assertTrue(showAgain.isChecked());
        // shown once: asking again in the same session shows nothing
        dialogs = ShadowDialog.getShownDialogs().size();
        MyDb karm = MyDbUtil.getBibleDb("KARM");
        // The module is already marked as displayed for this session, so asking again adds no
        // dialog.
        AppUIUtil.showDbMessageDialog(karm);
        AppStarter.idle(300);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // the user turns it off
        showAgain.performClick();
        // Unticking stores "NO" under a property keyed with the module code, and that property is
        // what silences later starts.
        assertEquals("NO", AppUtil.getSysDataDb().getProperty("QUESTION_MESSAGE_10.2.0_KARM_1.0"));
        ShellSteps.tapYes();
        assertEquals(null, AppStarter.openDialog());

        // the next start (a new process: nothing shown yet) keeps quiet
        karm.setModuleMessageWasDisplayed(false);
        ShellSteps.restart();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The stored "NO" keeps the dialog away, yet the start still marks the message as
        // displayed.
        assertTrue(karm.isModuleMessageWasDisplayed());
        assertEquals("", AppStarter.errorLog());

        // the module goes again
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.setSelectedBible(0, "KJV", null, null, null);
        // KJV is chosen and saved first, so that no start looks for KARM after its file is gone.
        AppUIUtil.windowClosing(false, null);
        // The database is closed before its file is deleted, and the delete must succeed.
        karm.close();
        assertTrue(module.delete());
        // Reopening the modules leaves only the sample modules open.
        MyDbUtil.openDatabases();
    }
}
