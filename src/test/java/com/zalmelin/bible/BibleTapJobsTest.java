package com.zalmelin.bible;

import static com.zalmelin.AppStarter.click;
import static com.zalmelin.AppStarter.find;
import static com.zalmelin.AppStarter.toastText;
import static com.zalmelin.bible.BibleSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.bookmark.MyBookmarkAddDialog;
import com.zalmelin.bubble.MyBubblePanel;
import com.zalmelin.bubble.MyBubblePopupDialog;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.dialogs.MyTranslateDialog;
import com.zalmelin.dict.MyDictChooserDialog;
import com.zalmelin.dict.MyDictSearchPanel;
import com.zalmelin.download.MyLicenseInfoDialog;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.search.MyBibleSearchPanel;
import com.zalmelin.textstyle.MyDictTextFormat;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyColor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Taps in the Bible panel, each followed from the app's start on the sample modules:
 * the tap modes (bubble, look-up, translate), the bubble's controls and links, the context menu
 * and the verse number's quick popup, and the cross-reference module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BibleTapJobsTest {

    /** The panel the bubble shows now. */
    private static MyBubblePanel bubble() throws Throwable {
        return MyBubblePopupDialog.getBubblePanel();
    }

    /** The bubble's text, with the blanks of its HTML as plain blanks. */
    private static String bubbleText() throws Throwable {
        return bubble().bibleDictText.getText().toString().replace('\u00a0', ' ');
    }

    private static boolean bubbleShowing() {
        return AppUtil.bubblePopupDialog != null && AppUtil.bubblePopupDialog.isShowing();
    }

    /** A button of the bubble's bottom bar, by its tooltip. */
    private static MyToolBarButton bubbleButton(String tooltip) throws Throwable {
        for (View view : bubble().getTouchables()) {
            if (view instanceof MyToolBarButton && tooltip.equals(((MyToolBarButton) view).getMyTooltipText())) return (MyToolBarButton) view;
        }
        throw new AssertionError("no button " + tooltip);
    }

    /** Taps the character at index of text in the bubble. */
    private static void tapInBubble(String text, int index) throws Throwable {
        int offset = bubbleText().indexOf(text);
        assertTrue(text + " in " + bubbleText(), offset != -1);
        tap(bubble().bibleDictText, offset + index);
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the number of the index-th verse shown. */
    private static void tapVerseNumber(int index) throws Throwable {
        tap(verse(index), verse(index).getText().toString().indexOf("  " + (index + 1) + " ") + 2);
    }

    /** Taps an item of the verse number's quick popup, by its title. */
    private static void tapQuickPopupItem(String title) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(popup.getContentView()) + " " + toastText(), popup.isShowing());
        TextView item = textView(popup.getContentView(), title);
        assertNotNull(texts(popup.getContentView()), item);
        click((View) item.getParent());
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void bubbleModeShowsTheStrongAndMorphologyEntryOfAWordWithItsControls() throws Throwable {
        start(40, 1, 1);
        // the settings' click function "Show bubble help"
        internal().operation_DISPLAY_BIBLE_BUBBLE_ON();

        tap(verse(0), "book");
        assertTrue(bubbleShowing());
        assertEquals("Greek Strong", bubble().titleLayout.titleDatabaseTextView.getText().toString());
        String text = bubbleText();
        // the program's trial is running: its days are shown above the entry
        assertTrue(text, text.contains("Days remaining from the trial period:"));
        assertTrue(text, text.contains("G976   βίβλος (biblos) \nbiblos: a written book, a roll. Mt 1:1"));
        // the morphology code N-NSF described by the program's inflection tables
        assertTrue(text, text.contains("N-: Noun \nN: Nominative \nS: Singular \nF: Feminine"));
        assertTrue(text, text.contains("Sample inflection:"));

        // the next and previous entries of the dictionary
        click(bubble().titleLayout.titleNextResultToolbarButton);
        assertTrue(bubbleText(), bubbleText().contains("genesis: origin, descent, lineage."));
        click(bubble().titleLayout.titlePrevResultToolbarButton);
        assertTrue(bubbleText().contains("biblos: a written book"));

        // another dictionary: the Hebrew one has no G976
        click(bubble().titleLayout.titleDatabaseTextView);
        assertTrue(dialog() instanceof MyDictChooserDialog);
        clickChild(dialog(), "Hebrew Strong");
        assertEquals("(Hit: 0)", toastText());
        assertEquals("Greek Strong", bubble().titleLayout.titleDatabaseTextView.getText().toString());

        // copy: the entry without the links below the line
        click(bubbleButton("Copy"));
        assertFalse(bubbleShowing());
        assertTrue(clipboard().contains("biblos: a written book"));
        assertFalse(clipboard().contains("Comparison of Bible texts"));
        assertEquals("Copy to clipboard", toastText());

        // search: the word, its Strong number or the verse, in the search panel
        tap(verse(0), "book");
        click(bubbleButton("Search"));
        assertTrue(rows(dialog()), rows(dialog()).startsWith("book|G976"));
        clickRow(dialog(), "G976");
        assertTrue(AppUIUtil.getLastMainPanel() instanceof MyBibleSearchPanel);
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void lookUpModeListsTheVersesStrongWordsAndTranslateModeTranslatesWithTheNextWord() throws Throwable {
        start(40, 1, 1);
        // the settings' click function "When clicking on the word, perform the lookup"
        internal().operation_BIBLE_CLICK_LOOKUP_ON();
        tap(verse(0), "book");
        assertTrue(AppUIUtil.getLastMainPanel() instanceof MyDictSearchPanel);
        String screen = AppStarter.screenText(AppUtil.mainAppContext).replace('\u00a0', ' ');
        assertTrue(screen, screen.contains("Hits: Mt 1:1 / KJV"));
        assertTrue(screen, screen.contains("book \nG976   βίβλος (biblos)"));

        // the settings' click function "Turn on/off translation help displaying"
        AppUIUtil.selectBiblePanel();
        AppStarter.idle(500);
        internal().operation_DISPLAY_BIBLE_TRANSLATE_ON();
        MyBibleDictText verse21 = verse(20);
        tap(verse21, verse21.getText().toString().indexOf("his people") + 1);
        assertTrue(dialog() instanceof MyTranslateDialog);
        // the tapped word with the word after it is a phrase of the translation module
        assertTrue(texts(dialog()), texts(dialog()).contains("|his people|az ő népe|"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void linksRunTheirOperationOpenTheLicenceInformationOrTheBrowser() throws Throwable {
        ZalmeLin activity = start(40, 1, 1);
        internal().operation_DISPLAY_BIBLE_BUBBLE_ON();
        tap(verse(0), "book");
        int panels = MyBubblePopupDialog.myPanelV.size();

        // #OP;BBBIBLES: the verse in every translation, as a new panel of the bubble
        tapInBubble("'Mt 1:1'", 1);
        assertEquals(panels + 1, MyBubblePopupDialog.myPanelV.size());
        assertTrue(bubbleText(), bubbleText().contains("The book of the generation of Jesus Christ"));
        assertTrue(bubbleText(), bubbleText().contains("Ábrahám fiának, Dávid fiának"));
        // back to the entry
        click(bubble().titleLayout.titleLogoButton);
        assertEquals(panels, MyBubblePopupDialog.myPanelV.size());

        // license://: the program's licence information
        tapInBubble("Purchase information", 1);
        // it reads the offers from the (stand-in) site first
        MyLicenseInfoDialog licence = null;
        for (int i = 0; i < 50 && licence == null; i++) {
            Thread.sleep(100);
            AppStarter.idle(100);
            licence = AppStarter.showing(MyLicenseInfoDialog.class);
        }
        assertNotNull(licence);
        assertTrue(texts(licence), texts(licence).contains("Bible-Discovery"));
        licence.dismiss();
        AppUtil.bubblePopupDialog.dismiss();

        // http in the module's text (a footnote) goes to the browser
        tap(verse(20), verse(20).getText().toString().indexOf("JESUS:  a") + 8);
        assertTrue(bubbleText(), bubbleText().contains("Mt 1:21 / a:\n\nJESUS: the Greek form of the Hebrew name Joshua"));
        AppStarter.started(activity, null);
        tapInBubble("Names", 1);
        Intent browser = AppStarter.started(activity, Intent.ACTION_VIEW);
        assertEquals("http://www.example.com/names", browser.getDataString());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void contextMenuOfAVerseAndQuickPopupOfItsNumber() throws Throwable {
        start(40, 1, 1);
        internal().operation_DISPLAY_BIBLE_BUBBLE_ON();

        longPress(verse(0), "generation");
        String menu = rows(dialog());
        assertTrue(menu, menu.startsWith("Search >|Show bubble help|Comparison of Bible texts|Copy verse / Share|Highlight|Look up: Word list|"
                + "Verse list - Add verse|Commentary|Quick bookmark >|Set quick bookmark >|Translate: \"generation\"|Copy >|Share: \"generation\"|"));
        clickRow(dialog(), "Copy verse / Share");
        MyVerseCopyDialog copy = (MyVerseCopyDialog) dialog();
        assertEquals("Mt 1:1 / KJV", copy.verseFromTextView.getText().toString());
        copy.dismiss();

        // the word, its Strong number or the verse to the clipboard
        longPress(verse(0), "generation");
        clickRow(dialog(), "Copy >");
        assertEquals("\"generation\"|\"G1078\"|\"Mt 1:1\"|", rows(dialog()));
        clickRow(dialog(), "\"G1078\"");
        assertEquals("G1078", clipboard());

        longPress(verse(1), "Isaac");
        clickRow(dialog(), "Set quick bookmark >");
        clickRow(dialog(), "5:");
        assertEquals("Mt 1:2", AppUtil.getSysDataDb().getProperty("QUICK_BOOKMARK_BIBLE_5"));

        longPress(verse(1), "Isaac");
        clickRow(dialog(), "Comparison of Bible texts");
        assertTrue(bubbleText(), bubbleText().contains("Ábrahám nemzé Izsákot"));
        AppUtil.bubblePopupDialog.dismiss();

        // the quick popup of the verse number: the verse's commentary in the bubble
        tapVerseNumber(0);
        assertTrue(texts(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()),
                texts(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                        .startsWith("Mt 1:1 Commentary|Copy verse|Share|Highlight|Verse list - Add verse/Delete|Commentary|Quick bookmark|Set quick bookmark|"));
        tapQuickPopupItem("Mt 1:1 Commentary");
        assertTrue(bubbleText(), bubbleText().contains("Matthew opens with a genealogy that links Jesus to David and Abraham."));
        AppUtil.bubblePopupDialog.dismiss();
        // a tap within half a second (of the clock) after the popup closed only closes it
        Thread.sleep(600);
        tapVerseNumber(0);
        tapQuickPopupItem("Share");
        assertEquals("Share", texts(dialog()).split("\\|")[0]);
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void crossReferencesOfTheModuleAreListedAndOpened() throws Throwable {
        start(40, 1, 1);
        tap(verse(0), ">>");
        assertTrue(bubbleShowing());
        // the other verses of the module's groups with Mt 1:1, by their verse in the chapter
        assertTrue(bubbleText(), bubbleText().contains("Mt 1:1 The book of the generation of Jesus Christ, the son of David, the son of Abraham.\n\n"
                + "Cross references:\n\n   >> SREF: #:6;  #:17;  #:20;  #:2;"));

        // a reference opens its verse, and the arrows step through the list
        tapInBubble("#:6", 2);
        assertTrue(bubbleText(), bubbleText().startsWith("3 / 5\n\n  Mt 1:6 And Jesse begat David the king"));
        assertTrue(bubbleText(), bubbleText().contains("Sample cross references\nVerse list \nMt 1:1; Mt 1:2; Mt 1:6; Mt 1:17; Mt 1:20;"));
        click(bubble().titleLayout.titleNextResultToolbarButton);
        assertTrue(bubbleText(), bubbleText().startsWith("4 / 5\n\n  Mt 1:17 So all the generations"));
        // in another translation
        click(bubble().titleLayout.titleDatabaseTextView);
        clickChild(dialog(), "Károli");
        assertTrue(bubbleText(), bubbleText().startsWith("4 / 5\n\n  Mt 1:17 Az összes nemzetség"));

        // the whole list into a verse list
        click(bubbleButton("Verse list - Add verse"));
        assertTrue(AppStarter.showing(MyBookmarkAddDialog.class) != null);
        assertEquals("", AppStarter.errorLog());
    }

    /** The footer below the one chapter shown, with its two chapter links. */
    private static MyBibleDictText chapterLinks() throws Throwable {
        return (MyBibleDictText) textView(internal().bibleTextLayout, "Previous chapter      Next chapter");
    }

    @Test
    public void chapterLinksBelowTheChapterStepToTheNextAndPreviousChapter() throws Throwable {
        start(19, 23, 1);
        tap(chapterLinks(), "Next");
        assertEquals("Mt 1:1", titleVerse());
        assertTrue(verse(0).getText().toString().contains("The book of the generation"));
        tap(chapterLinks(), "Previous");
        assertEquals("Pss 23:1", titleVerse());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void textOfARangeEndingAtTheEndOfTheTextKeepsItsLastCharacter() throws Throwable {
        start(40, 1, 1);
        String text = verse(1).getText().toString();
        assertEquals(text.substring(text.length() - 9), verse(1).getTextAt(text.length() - 9, text.length()));
        assertEquals(text.substring(3, 7), verse(1).getTextAt(3, 7));
    }

    @Test
    public void translateInDictionaryTextPassesTheWordsAfterTheTappedOne() throws Throwable {
        start(40, 1, 1);
        AppUIUtil.selectDictPanel();
        AppStarter.idle(300);
        AppUtil.myPanels.myDictPanel.operation_DISPLAY_DICT_TRANSLATE_ON();
        MyDictDb commentary = MyDbUtil.getDictDb("SCMT");
        AppUtil.myPanels.myDictPanel.operation_DICT_DISPLAY(commentary, commentary.lookupDictID("Ps 23:4"), null, 0);
        AppStarter.idle(800);
        MyBibleDictText entry = find(AppUtil.myPanels.myDictPanel.getMyStackDictItemSubPanel().dictInternalSubPanel.dictTextLayout, MyBibleDictText.class);
        assertTrue(entry.getText().toString(), entry.getText().toString().contains("the shepherd is near; the rod"));
        // a word of two letters is looked up as it is (no entries beginning with it), and with the
        // word after it
        tap(entry, entry.getText().toString().indexOf("is near") + 1);
        assertTrue(dialog() instanceof MyTranslateDialog);
        assertTrue(texts(dialog()), texts(dialog()).contains("|is near|közel van|"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void noticeOfADictionaryWhoseTrialIsOverIsRedInTheHtmlText() throws Throwable {
        start(40, 1, 1);
        MyDictDb book = MyDbUtil.getDictDb("SBOOK");
        // the sample e-book's trial days are used up
        MyRegUtil.getMyReg().getRecord(((com.zalmelin.db.MyDb) book).getSharewareType()).days = 0;
        MyDictTextFormat format = new MyDictTextFormat(AppUtil.myPanels.myDictPanel.myDictPanelUtil, -1, book, null);
        format.dictText(false, book, 0, 0);
        String html = format.htmlSB.toString();
        String notice = MyRegUtil.Sorry_but_the_probation_period_of_this_module_is_over();
        int at = html.indexOf(notice);
        assertTrue(html, at != -1);
        String before = html.substring(0, at).toLowerCase();
        assertTrue(html, before.substring(before.lastIndexOf('<')).contains(MyColor.getColorHexString(FontProperty.getWarningForeground()).toLowerCase()));
    }
}
