package com.zalmelin.bible;

import static com.zalmelin.AppStarter.click;
import static com.zalmelin.AppStarter.find;
import static com.zalmelin.AppStarter.toastText;
import static com.zalmelin.bible.BibleSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ExpandableListView;
import android.widget.TableRow;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.history.MyHistoryDialog;
import com.zalmelin.history.MyHistoryItem;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.textstyle.MySpanDocument;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs of the Bible panel, each followed from the app's start on the sample modules:
 * reading a chapter, chapter steps, the verse chooser, typed references, translations with the
 * parallel and compare views, the verse history, copy and share, auto-scroll, the display toggles
 * and the quick bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BiblePanelJobsTest {

    /** The types of the MySpanDocument records over the text of a verse view, with their text. */
    private static String spans(MyBibleDictText text) {
        StringBuilder sb = new StringBuilder();
        String s = text.getText().toString();
        for (Object o : text.getMyDocument().mySpanV) {
            MySpanDocument span = (MySpanDocument) o;
            sb.append(span.type).append('=').append(s, span.spanStart, Math.min(span.spanEndPlus1, s.length())).append('|');
        }
        return sb.toString();
    }

    /** The preview of the copy dialog, with the blanks of its HTML as plain blanks. */
    private static String preview(MyVerseCopyDialog dialog) {
        return dialog.textTextView.getText().toString().replace('\u00a0', ' ');
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void chapterOpensAtTheLastReadVerseWithTitlesFootnoteRedLettersAndCrossReferences() throws Throwable {
        // the position stored when the app was last left
        ZalmeLin activity = start(40, 1, 21);

        assertEquals("Mt 1:21", titleVerse());
        assertEquals("KJV", titleTranslation());
        String screen = AppStarter.screenText(activity);
        assertTrue(screen.contains("THE GOSPEL ACCORDING TO ST. MATTHEW\nMatthew 1\nThe genealogy of Jesus Christ\n   1  The book of the generation"));
        assertTrue(screen.contains("The birth of Jesus\n   18  Now the birth"));
        // the 21st verse is the selected one, and the panel scrolled down to it
        assertEquals(20, internal().myBiblePanelUtil.lastVersePaintedIndex);
        assertTrue(internal().bibleTextScrollView.getScrollY() > 0);

        MyBibleDictText verse21 = verse(20);
        String spans = spans(verse21);
        assertTrue(spans, spans.contains("VERSENAME=   21  |"));
        assertTrue(spans, spans.contains("STRONG=JESUS: |MORPH=JESUS: |FOOTNOTE= a |"));
        assertTrue(spans, spans.contains("CROSSREFOPEN=>>"));
        // the words the module marks red, in the program's red
        Spanned text = (Spanned) verse21.getText();
        String red = "";
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == FontProperty.getWarningForeground()) red += text.subSequence(text.getSpanStart(span), text.getSpanEnd(span));
        }
        assertEquals("thou shalt call his name JESUS: for he shall save his people from their sins.", red.replaceAll("\\s+", " ").trim());

        // leaving the panel's translation stores the position for the next start
        click(panel().titleLayout.titleDatabaseTextView);
        clickChild(dialog(), "Károli");
        assertEquals("21", AppUtil.getSysDataDb().getProperty("LAST_VERSE"));
        assertEquals("40", AppUtil.getSysDataDb().getProperty("LAST_BOOK"));
        assertTrue(AppUtil.getSysDataDb().getProperty("LAST_BIBLE_TYPE").contains("KAR"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void arrowsAndSwipesStepToTheNextAndPreviousChapter() throws Throwable {
        start(40, 1, 1);
        MyToolBarButton prev = panel().mainLayout.findViewById(R.id.chapterPrevButton);
        MyToolBarButton next = panel().mainLayout.findViewById(R.id.chapterNextButton);

        click(prev);
        assertEquals("Pss 23:1", titleVerse());
        assertTrue(verse(0).getText().toString().contains("The LORD is my shepherd"));
        click(prev);
        assertEquals("Gen 1:1", titleVerse());
        // the first chapter of the module has no previous one
        click(prev);
        assertEquals("Gen 1:1", titleVerse());
        click(next);
        assertEquals("Pss 23:1", titleVerse());

        // a swipe to the left turns to the next chapter, one to the right back
        swipe(verse(2), true);
        assertEquals("Mt 1:1", titleVerse());
        // the last chapter of the module has no next one: the swipe stays in it
        swipe(verse(2), true);
        assertTrue(titleVerse().startsWith("Mt 1:"));
        swipe(verse(2), false);
        assertEquals("Pss 23:1", titleVerse());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void verseChooserPicksBookChapterVerseAsPageOrDialogWithItsSettings() throws Throwable {
        start(40, 1, 1);

        // the page: a tap picks the book, then the chapter, then the verse
        click(panel().titleLayout.titleCurrentTextView);
        MyBibleVerseChooserSubPanel chooser = AppUtil.myPanels.myBiblePanel.getMyBibleVerseChooserSubPanel();
        String grid = texts(chooser.getStackSubPanelContentLayout());
        assertTrue(grid, grid.contains("Old Testament|Gen|Ex|"));
        clickText(chooser.getStackSubPanelContentLayout(), "Gen");
        assertEquals("Gen", chooser.titleLayout.titleBookTextView.getText().toString());
        clickText(chooser.getStackSubPanelContentLayout(), "1");
        grid = texts(chooser.getStackSubPanelContentLayout());
        assertTrue(grid, grid.contains("|29|30|31|"));
        clickText(chooser.getStackSubPanelContentLayout(), "3");
        assertEquals("Gen 1:3", titleVerse());
        assertEquals(2, internal().myBiblePanelUtil.lastVersePaintedIndex);

        // its settings: full book names, and the chooser as a dialog
        click(panel().titleLayout.titleCurrentTextView);
        chooser = AppUtil.myPanels.myBiblePanel.getMyBibleVerseChooserSubPanel();
        click(chooser.titleLayout.titleStackButton);
        clickRow(dialog(), "Settings");
        MyBibleVerseChooserParameterDialog settings = (MyBibleVerseChooserParameterDialog) dialog();
        settings.bookFullNamesCheckBox.setChecked(true);
        settings.openInDialogCheckBox.setChecked(true);
        click(settings.okButton);
        assertEquals("Y", AppUtil.getSysDataDb().getProperty("VERSE_CHOOSER_OPEN_IN_DIALOG"));
        grid = texts(chooser.getStackSubPanelContentLayout());
        assertTrue(grid, grid.contains("|Genesis|Exodus|"));
        click(chooser.titleLayout.titlePreviousButton);

        // the dialog: a long press on a book takes its first verse at once
        click(panel().titleLayout.titleCurrentTextView);
        Dialog dialog = dialog();
        assertTrue(dialog instanceof MyBibleVerseChooserSubPanelDialog);
        textView(dialog.getWindow().getDecorView(), "Matthew").performLongClick();
        AppStarter.idle(500);
        assertFalse(dialog.isShowing());
        assertEquals("Mt 1:1", titleVerse());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void typedReferenceWithBookNameOrAbbreviationOpensTheVerse() throws Throwable {
        start(40, 1, 1);
        click(panel().typeVerseButton);
        MyVerseInputDialog dialog = (MyVerseInputDialog) dialog();
        // the field holds the current reference
        assertEquals("Mt 1:1", dialog.inputTextField.getText().toString());

        // a verse the module lacks keeps the dialog open
        dialog.inputTextField.setText("John 3:16");
        click(dialog.okButton);
        assertTrue(dialog.isShowing());
        assertEquals("None", toastText());

        dialog.inputTextField.setText("Psalms 23:4");
        click(dialog.okButton);
        assertFalse(dialog.isShowing());
        assertEquals("Pss 23:4", titleVerse());

        click(panel().typeVerseButton);
        dialog = (MyVerseInputDialog) dialog();
        dialog.inputTextField.setText("gen 1,31");
        click(dialog.okButton);
        assertEquals("Gen 1:31", titleVerse());
        assertEquals(30, internal().myBiblePanelUtil.lastVersePaintedIndex);
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void translationChooserParallelAndCompareViewsAndThePreviousTranslation() throws Throwable {
        ZalmeLin activity = start(40, 1, 1);
        AppStarter.started(activity, null);

        // one group per language; the Download button opens the download window
        click(panel().titleLayout.titleDatabaseTextView);
        assertTrue(children(dialog()), children(dialog()).endsWith("en  (English):KJV;|hu  (Hungarian):Károli;|"));
        click(dialog().findViewById(R.id.dialogTitleButton));
        Intent download = AppStarter.started(activity, null);
        assertEquals(MyDownloadActivity.class.getName(), download.getComponent().getClassName());

        click(panel().titleLayout.titleDatabaseTextView);
        clickChild(dialog(), "Károli");
        assertEquals("KAR", titleTranslation());
        assertTrue(verse(0).getText().toString().contains("Ábrahám fiának"));
        // now both are listed as last used, the newest first
        click(panel().titleLayout.titleDatabaseTextView);
        assertTrue(children(dialog()), children(dialog()).startsWith("Last used:Károli;KJV;|"));
        // a long press deletes an entry of the group, after a question
        Dialog chooser = dialog();
        ExpandableListView list = find(chooser.getWindow().getDecorView(), ExpandableListView.class);
        long kjv = ExpandableListView.getPackedPositionForChild(0, 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getFlatListPosition(kjv), kjv);
        AppStarter.idle(300);
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.idle(300);
        // one entry is left, and a group of one is not shown
        assertTrue(children(chooser), children(chooser).startsWith("en  (English):KJV;|"));

        // parallel: the second slot passes the trial check (the program's trial days)
        click(button(chooser, MyUtil.translate(R.string.Parallel)));
        Dialog parallel = dialog();
        click(parallel.findViewById(R.id.bible2Button));
        clickChild(dialog(), "KJV");
        assertTrue(texts(parallel), texts(parallel).contains("|KAR|KJV|"));
        click(button(parallel, MyUtil.translate(R.string.Parallel)));
        assertEquals(2, internal().getParallelType());
        assertEquals("KAR/KJV", titleTranslation());
        // the two translations of a verse stand side by side in one table row
        assertTrue(verse(0).getParent() instanceof TableRow);
        assertEquals(verse(0).getParent(), verse(1).getParent());
        assertEquals("KAR", verse(0).dbType);
        assertEquals("KJV", verse(1).dbType);

        // compare: each translation in a row of its own
        click(panel().titleLayout.titleDatabaseTextView);
        click(button(dialog(), MyUtil.translate(R.string.Parallel)));
        parallel = dialog();
        click(parallel.findViewById(R.id.bible2Button));
        clickChild(dialog(), "KJV");
        click(button(parallel, MyUtil.translate(R.string.Compare)));
        assertEquals(1, internal().getParallelType());
        assertTrue(verse(0).getParent() != verse(1).getParent());

        // the previous translation (a change of the view alone is not one) comes back from the
        // toolbar, and the one before from a long press on the title
        click(panel().previousButton);
        assertEquals(0, internal().getParallelType());
        assertEquals("KAR", titleTranslation());
        panel().titleLayout.titleDatabaseTextView.performLongClick();
        AppStarter.idle(500);
        assertEquals(1, internal().getParallelType());
        assertEquals("KAR/KJV", titleTranslation());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void verseHistoryListsTheChosenVersesAndJumpsBack() throws Throwable {
        start(40, 1, 1);
        click(panel().titleLayout.titleCurrentTextView);
        MyBibleVerseChooserSubPanel chooser = AppUtil.myPanels.myBiblePanel.getMyBibleVerseChooserSubPanel();
        clickText(chooser.getStackSubPanelContentLayout(), "Gen");
        clickText(chooser.getStackSubPanelContentLayout(), "1");
        clickText(chooser.getStackSubPanelContentLayout(), "27");
        assertEquals("Gen 1:27", titleVerse());
        click(panel().mainLayout.findViewById(R.id.chapterNextButton));
        assertEquals("Pss 23:1", titleVerse());

        click(panel().verseHistoryButton);
        MyHistoryDialog dialog = (MyHistoryDialog) dialog();
        assertTrue(texts(dialog), texts(dialog).contains("Gen 1:27 / KJV|"));
        ExpandableListView list = find(dialog.getWindow().getDecorView(), ExpandableListView.class);
        int child = -1;
        for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(0); c++) {
            if ("Gen 1:27".equals(((MyHistoryItem) list.getExpandableListAdapter().getChild(0, c)).verseParam.getVerseParamText())) child = c;
        }
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
        AppStarter.idle(500);
        assertFalse(dialog.isShowing());
        assertEquals("Gen 1:27", titleVerse());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void copyDialogCopiesAndSharesARangeInEightFormatsAndItsSettings() throws Throwable {
        ZalmeLin activity = start(40, 1, 3);
        click(panel().copyVerseButton);
        MyVerseCopyDialog dialog = (MyVerseCopyDialog) dialog();
        assertEquals("Mt 1:3 / KJV", dialog.verseFromTextView.getText().toString());
        assertEquals("Mt 1:3 And Judas begat Phares and Zara of Thamar; and Phares begat Esrom; and Esrom begat Aram;\n", preview(dialog));

        // the range grows and shrinks by a verse
        click(dialog.versePlusButton);
        click(dialog.versePlusButton);
        click(dialog.verseMinusButton);
        assertEquals("Mt 1:3 - 4 / KJV", dialog.verseFromTextView.getText().toString());

        click(dialog.format2RadioButton);
        assertTrue(preview(dialog), preview(dialog).startsWith("Mt 1:3 \nAnd Judas"));
        click(dialog.format3RadioButton);
        assertTrue(preview(dialog), preview(dialog).startsWith("Mt 1:3 - 1:4\n\n3 And Judas"));
        click(dialog.format4RadioButton);
        assertTrue(preview(dialog), preview(dialog).contains("\n(4) And Aram"));
        click(dialog.format7RadioButton);
        assertTrue(preview(dialog), preview(dialog).contains("And Judas begat Phares and Zara of Thamar; and Phares begat Esrom; and Esrom begat Aram;  (Mt 1:3)\n"));
        assertEquals("7", AppUtil.getSysDataDb().getProperty("COPY_DEFAULT"));

        // the settings dialog makes the own format (8) with full book names
        click(dialog.findViewById(R.id.dialogTitleButton));
        MyVerseCopyParametersDialog settings = (MyVerseCopyParametersDialog) dialog();
        ((MyCheckBox) settings.findViewById(R.id.abbreviateBookNamesCheckBox)).setChecked(false);
        click(button(settings, MyUtil.translate(R.string.Save)));
        assertTrue(dialog.format8RadioButton.isChecked());
        assertEquals("false", AppUtil.getSysDataDb().getProperty("COPY_ABBREVIATEBOOKNAMES"));
        assertTrue(preview(dialog), preview(dialog).contains("(Matthew 1:3)"));

        // another translation, then copy to the clipboard
        click(dialog.bibleVerseChooserButton);
        clickChild(dialog(), "Károli");
        assertEquals("Mt 1:3 - 4 / KAR", dialog.verseFromTextView.getText().toString());
        click(dialog.copyButton);
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Júda nemzé Fárest és Zárát Támártól; Fáres nemzé Esromot; Esrom nemzé Arámot;  (Matthew 1:3)\n"
                + "Arám nemzé Aminadábot; Aminadáb nemzé Naássont; Naásson nemzé Salmont;  (Matthew 1:4)\n",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString().replace('\u00a0', ' '));

        // the panel's own verse and translation are not the dialog's
        assertEquals("KJV", internal().myBiblePanelUtil.lastVerseParam.bibleType);

        // share: the verse text goes to the system's share chooser
        AppStarter.started(activity, null);
        click(panel().copyVerseButton);
        dialog = (MyVerseCopyDialog) dialog();
        click(dialog.shareButton);
        Intent chooser = AppStarter.started(activity, Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Mt 1:3", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\"And Judas begat Phares and Zara of Thamar; and Phares begat Esrom; and Esrom begat Aram;  (Matthew 1:3)\n\"", send.getStringExtra(Intent.EXTRA_TEXT).replace('\u00a0', ' '));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void copyFormatFiveHasTheHeaderOfFormatThree() throws Throwable {
        start(40, 1, 3);
        click(panel().copyVerseButton);
        MyVerseCopyDialog dialog = (MyVerseCopyDialog) dialog();
        click(dialog.versePlusButton);
        click(dialog.format5RadioButton);
        assertTrue(preview(dialog), preview(dialog).startsWith("Mt 1:3 - 1:4\n\n3 And Judas"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void autoScrollRunsWithItsSpeedPopupUntilATapStopsIt() throws Throwable {
        start(40, 1, 1);
        MyScrollUtil scroll = internal().myScrollUtil;
        click(panel().startScrollingButton);
        assertTrue(scroll.isScrollAlive());
        assertNotNull(scroll.scrollPopupWindow);
        // the chapter arrows give way to the speed popup
        assertEquals(android.view.View.GONE, panel().mainLayout.findViewById(R.id.chapterNextButton).getVisibility());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(60);
            AppStarter.idle(60);
        }
        int scrolled = internal().bibleTextScrollView.getScrollY();
        assertTrue("scrolled " + scrolled, scrolled > 3);

        // speed + and - (index 10 of 0-19 at first, shown from 1)
        MyToolBarButton plus = (MyToolBarButton) scroll.scrollPopupToolbarManager.toolbarLayout.getChildAt(0);
        MyToolBarButton minus = (MyToolBarButton) scroll.scrollPopupToolbarManager.toolbarLayout.getChildAt(1);
        click(plus);
        assertEquals("12", toastText());
        assertEquals("11", AppUtil.getSysDataDb().getProperty("BIBLE_SCROLL_INDEX_PORTRAIT"));
        click(minus);
        click(minus);
        assertEquals("10", toastText());
        assertEquals("9", AppUtil.getSysDataDb().getProperty("BIBLE_SCROLL_INDEX_PORTRAIT"));

        // a tap on the text stops it
        tap(verse(3), "Aram");
        assertFalse(scroll.isScrollAlive());
        assertNull(scroll.scrollPopupWindow);
        assertEquals(android.view.View.VISIBLE, panel().mainLayout.findViewById(R.id.chapterNextButton).getVisibility());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void autoScrollStartedAgainRightAfterAStopGoesOn() throws Throwable {
        start(40, 1, 1);
        // the slowest speed: the stopped scroll still sleeps when the next one starts
        AppUtil.getSysDataDb().setProperty("BIBLE_SCROLL_INDEX_PORTRAIT", "0");
        MyScrollUtil scroll = internal().myScrollUtil;
        click(panel().startScrollingButton);
        click(panel().startScrollingButton);
        assertFalse(scroll.isScrollAlive());
        click(panel().startScrollingButton);
        Thread.sleep(600);
        AppStarter.idle(100);
        assertTrue(scroll.isScrollAlive());
        assertNotNull(scroll.scrollPopupWindow);

        click(panel().startScrollingButton);
        assertFalse(scroll.isScrollAlive());
        assertNull(scroll.scrollPopupWindow);
        AppUtil.getSysDataDb().removeProperty("BIBLE_SCROLL_INDEX_PORTRAIT");
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void displayTogglesSwitchOneVerseOrAllAndAreStored() throws Throwable {
        start(40, 1, 1);
        click(panel().settingsButton);
        // transliteration is offered only for Hebrew or Greek translations
        assertEquals("Turn on/off Strong's number displaying|Turn on/off cross reference displaying|Turn on/off chapter title displaying|"
                + "Turn on/off morphological tags displaying|Turn on/off footnote displaying|", rows(dialog()));

        // Strong's numbers for this verse only
        clickRow(dialog(), "Turn on/off Strong");
        assertEquals("Verse: Mt 1:1|All|Cancel|", rows(dialog()));
        clickRow(dialog(), "Verse:");
        assertTrue(verse(0).getText().toString().contains("The book 976 of the generation 1078"));
        assertFalse(verse(1).getText().toString().contains("1080"));
        assertNull(AppUtil.getSysDataDb().getProperty("DISPLAY_STRONG_NUMBERS"));

        // for all verses, then off again (no question when turning off)
        click(panel().settingsButton);
        clickRow(dialog(), "Turn on/off Strong");
        clickRow(dialog(), "All");
        assertTrue(verse(1).getText().toString().contains("begat 1080 Isaac"));
        assertEquals("YES", AppUtil.getSysDataDb().getProperty("DISPLAY_STRONG_NUMBERS"));
        // Gen 1:1's number tied to no word (H853) follows the verse in brackets
        MyToolBarButton prev = panel().mainLayout.findViewById(R.id.chapterPrevButton), next = panel().mainLayout.findViewById(R.id.chapterNextButton);
        click(prev);
        click(prev);
        String gen = verse(0).getText().toString().replace('\u00a0', ' ');
        assertTrue(gen, gen.contains("the earth.776     *(853) >>"));
        click(next);
        click(next);
        click(panel().settingsButton);
        clickRow(dialog(), "Turn on/off Strong");
        assertFalse(verse(1).getText().toString().contains("1080"));
        assertEquals("NO", AppUtil.getSysDataDb().getProperty("DISPLAY_STRONG_NUMBERS"));

        click(panel().settingsButton);
        clickRow(dialog(), "Turn on/off morph");
        clickRow(dialog(), "All");
        assertTrue(verse(1).getText().toString(), verse(1).getText().toString().contains("begat  V-AAI-3S Isaac"));
        assertEquals("YES", AppUtil.getSysDataDb().getProperty("DISPLAY_MORPH"));

        // titles, footnotes and cross references are on at first and go off at once
        assertTrue(verse(0).getText().toString().contains("The genealogy of Jesus Christ"));
        click(panel().settingsButton);
        clickRow(dialog(), "Turn on/off chapter title");
        assertFalse(verse(0).getText().toString().contains("The genealogy of Jesus Christ"));
        assertEquals("NO", AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_TITLE"));
        assertTrue(verse(20).getText().toString().contains("JESUS:  a "));
        click(panel().settingsButton);
        clickRow(dialog(), "Turn on/off footnote");
        assertFalse(verse(20).getText().toString().contains("JESUS:  a "));
        assertEquals("NO", AppUtil.getSysDataDb().getProperty("DISPLAY_READER_FOOTNOTE"));
        assertTrue(verse(0).getText().toString().contains(">>"));
        click(panel().settingsButton);
        clickRow(dialog(), "Turn on/off cross reference");
        assertFalse(verse(0).getText().toString().contains(">>"));
        assertEquals("NO", AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_CROSS_REFERENCE"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void quickBookmarksAreSetOpenedAndDeleted() throws Throwable {
        start(40, 1, 21);
        click(panel().setQuickBookmarkButton);
        assertTrue(rows(dialog()), rows(dialog()).startsWith("1: -- (Replace)|2: -- (Replace)|3: -- (Replace)|"));
        clickRow(dialog(), "3:");
        assertEquals("Mt 1:21", AppUtil.getSysDataDb().getProperty("QUICK_BOOKMARK_BIBLE_3"));

        click(panel().mainLayout.findViewById(R.id.chapterPrevButton));
        assertEquals("Pss 23:1", titleVerse());
        click(panel().quickBookmarkButton);
        assertTrue(rows(dialog()), rows(dialog()).contains("|3: Mt 1:21|"));
        clickRow(dialog(), "3:");
        assertEquals("Mt 1:21", titleVerse());
        assertEquals("Quick bookmark: (3)Mt 1:21", toastText());

        click(panel().setQuickBookmarkButton);
        clickRow(dialog(), "Delete");
        // only the slots in use can be deleted
        assertEquals("3: Mt 1:21 (Delete)|Cancel|", rows(dialog()));
        clickRow(dialog(), "3:");
        assertNull(AppUtil.getSysDataDb().getProperty("QUICK_BOOKMARK_BIBLE_3"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void verseListAcrossChaptersGoesToTheSelectedRow() throws Throwable {
        start(40, 1, 1);
        // a verse list (as a reading plan shows it): Gen 1, then Mt 1; verse 3 of both is listed
        com.zalmelin.db.MyBibleDb kjv = internal().getSelectedBible();
        MySearchDataStore list = new MySearchDataStore();
        for (int book : new int[] {1, 40}) {
            for (int verse = 1; verse <= kjv.getLastVerse(book, 1); verse++) {
                list.addRow2("KJV", kjv.searchStartRowID(book, 1, verse), "", book, 1, verse);
            }
        }
        internal().fillBibleWithOneChapter(1, 1, 3, null, list, -1, -1, null);
        AppStarter.idle(1000);
        assertEquals(2, internal().myBiblePanelUtil.lastVersePaintedIndex);
        assertEquals("Gen 1:3", titleVerse());
        // the panel scrolled to Gen 1:3, not to Mt 1:3 further down
        assertEquals(verse(2).getTop(), internal().bibleTextScrollView.getScrollY());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void verseParamEqualsByTheModuleCodesTextAndReadsNoBookFromAnUnknownName() throws Throwable {
        start(40, 1, 1);
        VerseParam shown = new VerseParam(40, 1, 1, new String("KJV"));
        assertTrue(shown.equals(new VerseParam(40, 1, 1, "KJV")));
        assertFalse(shown.equals(new VerseParam(40, 1, 1, "KAR")));
        assertFalse(shown.equals(new VerseParam(40, 1, 2, "KJV")));

        // a link that is no verse (as in module texts) is not taken for one
        VerseParam link = new VerseParam();
        link.setVerseParamInternalString("http://www.example.com/names");
        assertEquals(0, link.book);
        link.setVerseParamInternalString("#bMatthew.1.21");
        assertEquals("Mt 1:21", link.getVerseParamText());
    }
}
