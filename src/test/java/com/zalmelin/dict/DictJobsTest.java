/*
 * Runs the whole program under Robolectric with native graphics, so that touches land on real word
 * positions. Each test starts the main activity through AppStarter, in some tests after writing
 * two extra picture dictionaries into the databases folder. It then acts through UiSteps and
 * ShellSteps and checks screen text, bubbles, toasts, started intents and the error log. The tests
 * run in name order in one process, so static state carries over. For that reason the @After
 * method quiets the program and removes every dictionary-selection property the tests change, and
 * the picture test is named so that it runs first. Helpers reach the list views and text layout of
 * the dictionary panel held in AppUtil.myPanels, so a test can act on a given row or word.
 */
package com.zalmelin.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleDictTextLayout;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.search.MySearchResultListView;
import com.zalmelin.search.MyStackSearchResultSubPanel;
import com.zalmelin.setting.MySettingsActivity;
import com.zalmelin.textstyle.MySpanImage;
import com.zalmelin.uiutil.MyQuickPopupWindow;
import com.zalmelin.uiutil.MyQuickPopupWindowParent;
import com.zalmelin.util.MyHashMap;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import javax.imageio.ImageIO;

import stubs.SampleModules;

/**
 * Dictionaries, commentaries and e-books, as a user runs them from the program's start
 * on the sample modules (native graphics, so that taps land on the word under the finger).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictJobsTest {

    /**
     * Set by each start; helpers pass it to ShellSteps and read the intents it started.
     */
    ZalmeLin activity;

    /** The sample modules, plus the picture dictionaries: SPICT (file) and SQLPICT (SQL module). */
    void startWithPictureDictionaries() throws Throwable {
        File dir = AppStarter.databasesDir();
        SampleModules.writePictureDict(dir);
        MyDictDbSQL sql = new MyDictDbSQL(new File(dir, "SQLPICT.sqlite").getPath(), true);
        MyHashMap info = new MyHashMap();
        info.put("EBOOK", "N");
        info.put("LANGUAGE", "en");
        info.put("MODULE_SHORT_NAME", "SQL pictures");
        sql.createDb("SQLPICT", "Sample SQL picture dictionary", info);
        sql.setItemContent(sql.setItem(0, "well", -1, false), "A well of water.<br><img src=\"myfile://1\"><br>End.");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // The image goes straight into the file table as a bound blob, with both mod ids 0 like
        // rows written through the module methods.
        sql.getMyCon().db.execSQL("INSERT INTO file (id, name, data, mod_up_id, mod_dev_id) VALUES (1, 'well.png', ?, 0, 0)",
                new Object[] {png.toByteArray()});
        sql.close();
        activity = AppStarter.start(true).get();
    }

    /** The tests of this class share one process: the dictionary choices go back to their defaults. */
    @After
    public void defaultDictionaries() throws Throwable {
        // Besides GREEK1, HEBREW1, HEBREW2 and CMT1, which the tests set, GREEK2 is also cleared,
        // so every selection starts from its default in the next test.
        AppStarter.quiet();
        for (String key : new String[] {"GREEK1", "GREEK2", "HEBREW1", "HEBREW2", "CMT1"}) {
            AppUtil.getSysDataDb().removeProperty("DICTIONARY_SELECTION_" + key);
        }
    }

    MySearchResultListView listView(Object subPanel) throws Throwable {
        // The two subpanel types each have their own getter, so instanceof picks the cast; both
        // hold their list under R.id.resultListView.
        View layout = subPanel instanceof MyStackDictDbListSubPanel ? ((MyStackDictDbListSubPanel) subPanel).getStackSubPanelContentLayout()
                : ((MyStackSearchResultSubPanel) subPanel).getStackSubPanelContentLayout();
        return layout.findViewById(R.id.resultListView);
    }

    MyDictPanel dictPanel() {
        return AppUtil.myPanels.myDictPanel;
    }

    /** Drawer, E-book, the module's row, then the entry's row (a menu's "Text" for non-e-books). */
    void openEntry(String module, String entry) throws Throwable {
        // An e-book chapter opens directly. For other modules a menu dialog opens instead and its
        // "Text" row is chosen, so the same helper serves both.
        ShellSteps.drawerEntry(activity, "E-book");
        UiSteps.clickRow(listView(dictPanel().getMyStackDictDbListSubPanel()), module);
        UiSteps.clickRow(listView(dictPanel().getMyStackSearchResultSubPanel()), entry);
        if (AppStarter.openDialog() != null) ShellSteps.tapListRow("Text");
    }

    MyBibleDictTextLayout entryLayout() throws Throwable {
        // Reaches the entry's text layout through the panel's public fields.
        return dictPanel().getMyStackDictItemSubPanel().dictInternalSubPanel.dictTextLayout;
    }

    String entryText() throws Throwable {
        return UiSteps.text(entryLayout()).getText().toString();
    }

    void tapOther() throws Throwable {
        // In the entry view this button opens the Other menu. In the module list the same button
        // starts the download activity, as the first test shows.
        AppStarter.click(dictPanel().getTitleStackLayout().titleStackButton);
    }

    @Test
    public void moduleListShowsGroupsEntriesAndDownload() throws Throwable {
        startWithPictureDictionaries();
        ShellSteps.drawerEntry(activity, "E-book");
        MySearchResultListView modules = listView(dictPanel().getMyStackDictDbListSubPanel());
        String rows = UiSteps.rows(modules);
        // Rows are group headings followed by module names indented by two spaces.
        assertTrue(rows, rows.startsWith("Last used\n"));
        assertTrue(rows, rows.contains("\nE-books\n  MyNote\n  Sample e-book\nDictionaries (Strong number)\n  Greek Strong\n  Hebrew Strong\n"
                + "Dictionaries (Word)\n  Sample pictures\n  SQL pictures\nCommentaries (Verse)\n  MyCommentary\n  Sample commentary\n"
                + "Dictionaries (Translate)\n  EN-HU\n"));

        UiSteps.clickRow(modules, "Sample e-book");
        // Normal and non-breaking spaces are removed, so the chapter titles compare without
        // depending on spacing.
        String chapters = AppStarter.screenText(activity).replaceAll("[ \u00a0]", "");
        assertTrue(chapters, chapters.contains("Introduction\nReadingtheBibleslowly\nAsimpleplan\nWordsandtheirroots\nClosing\n"));
        UiSteps.clickRow(listView(dictPanel().getMyStackSearchResultSubPanel()), "Words and their roots");
        assertTrue(entryText(), entryText().startsWith("Strong numbers link the words"));

        // Two steps back return to the module list. The pause lets "Last used" show the opened
        // chapter with a leading "* ", and tapping that row reopens the same entry.
        dictPanel().goBack();
        dictPanel().goBack();
        AppStarter.idle(500);
        assertTrue(UiSteps.rows(modules), UiSteps.rows(modules).startsWith("Last used\n  * Words and their roots\n"));
        UiSteps.clickRow(modules, "* Words and their roots");
        assertTrue(entryText(), entryText().startsWith("Strong numbers link the words"));
        dictPanel().goBack();

        // Empties the queue of started intents, so the next intent read is the one this tap
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        dictPanel().getTitleStackLayout().titleStackButton.performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The download activity is told to open on its e-book tab through the static defaulttab.
        assertEquals("EBOOK", MyDownloadActivity.defaulttab);
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void entryViewerFollowsLinksStepsZoomsScrollsAndOffersItsMenu() throws Throwable {
        startWithPictureDictionaries();
        openEntry("Sample commentary", "Mt 1:21");
        // The title is the entry name, " - ", and the module name.
        assertEquals("Mt 1:21 - Sample commentary", dictPanel().getTitleStackLayout().titleStackTextView.getText().toString());

        // a scripture reference opens the verse in a bubble
        UiSteps.touch(entryLayout(), UiSteps.text(entryLayout()), "Mt 1:23", false);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Behold, a virgin shall be with child"));
        AppStarter.openDialog().dismiss();

        // next / previous: button, swipe, volume keys
        AppStarter.click(dictPanel().getMyStackDictItemSubPanel().getStackSubPanelContentLayout().findViewById(R.id.chapterNextButton));
        assertTrue(entryText(), entryText().startsWith("Mt 1:23"));
        UiSteps.swipe(entryLayout(), false);
        assertTrue(entryText(), entryText().startsWith("Mt 1:21"));
        UiSteps.swipe(entryLayout(), true);
        assertTrue(entryText(), entryText().startsWith("Mt 1:23"));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        AppStarter.idle(500);
        assertTrue(entryText(), entryText().startsWith("Mt 1:21"));

        // zoom from the Other menu
        int size = FontProperty.getProgramFontSize();
        tapOther();
        ShellSteps.tapListRow("Increase fonts size");
        // One menu tap raises the program font size by exactly one.
        assertEquals(size + 1, FontProperty.getProgramFontSize());

        // a double tap starts auto-scroll, a tap stops it
        MyDictInternalSubPanel internal = dictPanel().getMyStackDictItemSubPanel().dictInternalSubPanel;
        // A double tap on a word starts auto-scroll, and a single tap on the same word stops it,
        // as isScrollAlive shows.
        UiSteps.doubleTap(entryLayout(), UiSteps.text(entryLayout()), "name");
        assertTrue(internal.myScrollUtil.isScrollAlive());
        UiSteps.touch(entryLayout(), UiSteps.text(entryLayout()), "name", false);
        assertFalse(internal.myScrollUtil.isScrollAlive());

        // a linked word and a Strong number open their entries in a bubble
        openEntry("Sample pictures", "sheep");
        UiSteps.touch(entryLayout(), UiSteps.text(entryLayout()), "lamp", false);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("A clay lamp burning olive oil."));
        AppStarter.openDialog().dismiss();
        UiSteps.touch(entryLayout(), UiSteps.text(entryLayout()), "H7462", false);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("ra`ah: to pasture, to tend"));
        AppStarter.openDialog().dismiss();

        // the long-press menu
        UiSteps.touch(entryLayout(), UiSteps.text(entryLayout()), "flock", true);
        // replaceFirst drops everything before "Search:", so only the menu rows are compared.
        assertEquals("Search:  flock\nShow bubble help\nCopy >\nTranslate: \"flock\"\nStart reading\nCancel\n", ShellSteps.dialogText().replaceFirst("(?s)^.*?Search:", "Search:"));
        // "Copy >" opens a submenu, and its quoted-word row copies just "flock", as the clipboard
        // read shows.
        ShellSteps.tapListRow("Copy >");
        ShellSteps.tapListRow("\"flock\"");
        assertEquals("flock", ((android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        UiSteps.touch(entryLayout(), UiSteps.text(entryLayout()), "flock", true);
        ShellSteps.tapListRow("Translate: \"flock\"");
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Translate:\nflock\n"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void strongNumberGoesToTheSuitableDictionaryAndTheChooserSwitchesIt() throws Throwable {
        startWithPictureDictionaries();
        // The word "book" in verse 1 carries G976, and the bubble opens in Greek Strong.
        UiSteps.touch(UiSteps.bibleLayout(), UiSteps.verseText(1), "book", false);
        String bubble = ShellSteps.dialogText();
        assertTrue(bubble, bubble.startsWith("Greek Strong\n") && bubble.contains("biblos: a written book, a roll."));

        // Tapping the dictionary name in the bubble opens the chooser. It lists groups, each
        // module by short name followed by full name.
        ShellSteps.tapDialogButton("Greek Strong");
        String chooser = AppStarter.texts(AppStarter.openDialog());
        assertTrue(chooser, chooser.startsWith("Dictionary/Commentary/E-book\nDictionaries (Strong number)\nGreek Strong\n"
                + "Greek Strong dictionary (sample)\nHebrew Strong\nHebrew Strong dictionary (sample)\nDictionaries (Word)\n"));
        assertTrue(chooser, chooser.contains("\nCommentaries (Verse)\n"));
        // Hebrew Strong has no G976. The toast reports zero hits and the bubble stays on Greek
        // Strong.
        ShellSteps.tapDialogChild("Hebrew Strong");
        // G976 has no entry there: the bubble says so and keeps its dictionary
        assertEquals("(Hit: 0)", ShadowToast.getTextOfLatestToast());
        String kept = AppStarter.texts(AppUtil.bubblePopupDialog);
        assertTrue(kept, kept.startsWith("Greek Strong\n"));
        AppUtil.bubblePopupDialog.dismiss();

        // "none" as the first Greek dictionary in the settings: the word shows no Greek entry
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        ShellSteps.drawerEntry(activity, "Settings");
        ActivityController<MySettingsActivity> settings = Robolectric.buildActivity(MySettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ShellSteps.changeSetting(settings.get(), "DICTIONARY_SELECTION_GREEK1", "-");
        settings.pause().stop().destroy();
        UiSteps.touch(UiSteps.bibleLayout(), UiSteps.verseText(1), "book", false);
        String none = ShellSteps.dialogText();
        assertTrue(none, none.contains("(book, G976)") && !none.contains("biblos: a written book"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void suitableStrongDictionaryFollowsTheSelection() throws Throwable {
        startWithPictureDictionaries();
        // The number's letter chooses the dictionary: G goes to GSTRONG and H goes to HSTRONG.
        // G9999 has no entry, so the result is null.
        assertSame(MyDbUtil.getDictDb("GSTRONG"), MyDictPanelUtil.getSuitableDict("STRONG", "G976"));
        assertSame(MyDbUtil.getDictDb("HSTRONG"), MyDictPanelUtil.getSuitableDict("STRONG", "H430"));
        assertNull(MyDictPanelUtil.getSuitableDict("STRONG", "G9999"));
        // Pointing GREEK1 at HSTRONG gives null for G976, because HSTRONG has no such entry.
        // Restoring GSTRONG finds it again.
        AppUtil.getSysDataDb().setProperty("DICTIONARY_SELECTION_GREEK1", "HSTRONG");
        assertNull(MyDictPanelUtil.getSuitableDict("STRONG", "G976"));
        AppUtil.getSysDataDb().setProperty("DICTIONARY_SELECTION_GREEK1", "GSTRONG");
        assertSame(MyDbUtil.getDictDb("GSTRONG"), MyDictPanelUtil.getSuitableDict("STRONG", "G976"));
        // "-" turns off the first Hebrew choice. The second choice gives nothing until HEBREW2
        // names HSTRONG.
        AppUtil.getSysDataDb().setProperty("DICTIONARY_SELECTION_HEBREW1", "-");
        assertNull(MyDictPanelUtil.getSuitableDict("STRONG", "H430"));
        assertNull(MyDictPanelUtil.getDefaultDict2nd("STRONG", "H430"));
        AppUtil.getSysDataDb().setProperty("DICTIONARY_SELECTION_HEBREW2", "HSTRONG");
        assertSame(MyDbUtil.getDictDb("HSTRONG"), MyDictPanelUtil.getDefaultDict2nd("STRONG", "H430"));
        // A verse reference uses the CMT kind and goes to SCMT until CMT1 is set to "-".
        assertSame(MyDbUtil.getDictDb("SCMT"), MyDictPanelUtil.getSuitableDict("CMT", "Mt 1:1"));
        AppUtil.getSysDataDb().setProperty("DICTIONARY_SELECTION_CMT1", "-");
        assertNull(MyDictPanelUtil.getSuitableDict("CMT", "Mt 1:1"));
    }

    @Test
    public void translationModuleEntryOpensWithItsWords() throws Throwable {
        // Starts without the picture dictionaries; the EN-HU entry for "light" shows its
        // translated words.
        activity = AppStarter.start(true).get();
        openEntry("EN-HU", "light");
        assertEquals("", AppStarter.errorLog());
        assertTrue(entryText(), entryText().contains("világosság, fény"));
    }

    /** Taps the number of a verse, then the bubble item of the quick popup that opens. */
    void verseNumberBubble(int verse) throws Throwable {
        // Touches the verse-number text (the number surrounded by spaces). mRootView is private,
        // so reflection reaches the popup's tracks, where child 1 is the bubble item. The
        // one-second pause lets the bubble open.
        UiSteps.touch(UiSteps.bibleLayout(), UiSteps.verseText(verse), " " + verse + "  ", 2, false);
        Field root = MyQuickPopupWindowParent.class.getDeclaredField("mRootView");
        root.setAccessible(true);
        ViewGroup tracks = ((View) root.get(MyQuickPopupWindow.lastMyQuickPopupWindow)).findViewById(R.id.tracks);
        tracks.getChildAt(1).performClick();
        AppStarter.idle(1000);
    }

    @Test
    public void verseNumberShowsTheCommentaryOfTheVerse() throws Throwable {
        startWithPictureDictionaries();
        verseNumberBubble(1);
        String bubble = ShellSteps.dialogText();
        // Verse 1 has a commentary entry. Verse 2 has none, so its bubble shows "(Mt 1:2: ? Sample
        // commentary)".
        assertTrue(bubble, bubble.startsWith("Sample commentary\n") && bubble.contains("Matthew opens with a genealogy that links Jesus to David and Abraham."));
        AppStarter.openDialog().dismiss();
        Thread.sleep(600); // a tap right after the popup closed would only close it
        verseNumberBubble(2);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("(Mt 1:2: ? Sample commentary)"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void entryIsReadAloudSentenceBySentence() throws Throwable {
        startWithPictureDictionaries();
        // Audio permission is granted first. With no English voice available, reading shows a
        // message and the speech engine gets no text.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        openEntry("Sample commentary", "Mt 1:21");
        // no English voice: the user is told, nothing is read
        tapOther();
        ShellSteps.tapListRow("Start reading");
        AppStarter.idle(500);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Language data is missing or the language is not supported"));
        AppStarter.openDialog().dismiss();
        assertTrue(shadowOf(MyPlayMp3.curTTS).getSpokenTextList().isEmpty());

        // Once English is available, the test waits up to six seconds for two spoken pieces: the
        // reference and the first sentence.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        tapOther();
        ShellSteps.tapListRow("Start reading");
        assertTrue(UiSteps.waitFor(6000, () -> shadowOf(MyPlayMp3.curTTS).getSpokenTextList().size() >= 2));
        assertEquals("[Mt 1:21 , The name Jesus tells what he will do: save his people]", shadowOf(MyPlayMp3.curTTS).getSpokenTextList().toString());
        MyDictReadingUtil reading = dictPanel().getMyStackDictItemSubPanel().dictInternalSubPanel.myReadingUtil;
        int length = entryText().length();
        // The seek bar spans the text positions. For example, a 100-character entry gives a
        // maximum of 99 and an end label of "100".
        assertEquals(length - 1, reading.readingSeekBar.getMax());
        assertEquals("" + length, reading.readingEndPositionTextView.getText().toString());

        // the user drags the seek bar into the last sentence: reading goes on from its start
        int compare = entryText().indexOf("Compare") + 3;
        shadowOf(reading.readingSeekBar).getOnSeekBarChangeListener().onProgressChanged(reading.readingSeekBar, compare, true);
        assertTrue(UiSteps.waitFor(3000, () -> shadowOf(MyPlayMp3.curTTS).getLastSpokenText().contains("Compare Mt 1:23")));
        assertEquals(" Compare Mt 1:23", shadowOf(MyPlayMp3.curTTS).getLastSpokenText());

        // The close button removes the reading popup and stops playback.
        reading.readingSeekBarLayout.findViewById(R.id.readingCloseButton).performClick();
        assertNull(reading.readingPopupWindow);
        assertFalse(reading.myPlayMp3.isPlaying());
        assertEquals("", AppStarter.errorLog());
    }

    /** Long-presses the picture of the entry and picks "Show picture": returns the viewer intent. */
    Intent showPicture() throws Throwable {
        // The entry must hold exactly one image span backed by a bitmap. The long press targets
        // U+FFFC, the character the span sits on.
        MyBibleDictText text = UiSteps.text(entryLayout());
        Object[] spans = text.getText().getSpans(0, text.getText().length(), MySpanImage.class);
        assertEquals(1, spans.length);
        assertTrue(((MySpanImage) spans[0]).getDrawable() instanceof BitmapDrawable);
        UiSteps.touch(entryLayout(), text, "\uFFFC", true);
        // Empties earlier intents, so the next one read is the chooser that "Show picture" starts.
        // The viewer intent is returned from its EXTRA_INTENT.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        ShellSteps.tapListRow("Show picture");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Runs first: the program keeps its files folder in a static, which a later test's start would not match. */
    @Test
    public void a_picturesOfFileAndSqlDictionariesShowAndOpenInAViewer() throws Throwable {
        startWithPictureDictionaries();
        openEntry("Sample pictures", "lamp");
        MyBibleDictText text = UiSteps.text(entryLayout());
        MySpanImage lamp = text.getText().getSpans(0, text.getText().length(), MySpanImage.class)[0];
        assertEquals(40, lamp.getDrawable().getIntrinsicWidth());
        Intent view = showPicture();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.zalmelin.provider/run/temp_show_picture.jpg", view.getData().toString());
        assertEquals("image/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        openEntry("SQL pictures", "well");
        text = UiSteps.text(entryLayout());
        // A width of 30 matches the PNG stored for SQLPICT, so the SQL module's picture comes from
        // its file table.
        assertEquals(30, text.getText().getSpans(0, text.getText().length(), MySpanImage.class)[0].getDrawable().getIntrinsicWidth());
        assertNotNull(showPicture().getData());
        assertEquals("", AppStarter.errorLog());
    }
}
