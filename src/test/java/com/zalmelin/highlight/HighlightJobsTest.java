/*
 * Each test starts the app through MarkSteps.start, with the user's highlight and note tables
 * emptied, at Matthew 1 of the sample KJV. It then picks a highlight style and mode and taps words
 * as a user would. Every step is checked twice: once in the stored rows that highlights() prints
 * as "verse row, from, to, type, value" lines, and once in the spans drawn over the words. Every
 * test ends with an empty error log. The Highlight panel test reads that panel through
 * HighlightPanelView.
 */
package com.zalmelin.highlight;

import static com.zalmelin.AppStarter.click;
import static com.zalmelin.AppStarter.find;
import static com.zalmelin.highlight.MarkSteps.bible;
import static com.zalmelin.highlight.MarkSteps.button;
import static com.zalmelin.highlight.MarkSteps.child;
import static com.zalmelin.highlight.MarkSteps.dialog;
import static com.zalmelin.highlight.MarkSteps.dialogButton;
import static com.zalmelin.highlight.MarkSteps.dialogRow;
import static com.zalmelin.highlight.MarkSteps.dialogText;
import static com.zalmelin.highlight.MarkSteps.highlightStyle;
import static com.zalmelin.highlight.MarkSteps.highlights;
import static com.zalmelin.highlight.MarkSteps.listText;
import static com.zalmelin.highlight.MarkSteps.spansOn;
import static com.zalmelin.highlight.MarkSteps.tap;
import static com.zalmelin.highlight.MarkSteps.textStart;
import static com.zalmelin.highlight.MarkSteps.top;
import static com.zalmelin.highlight.MarkSteps.verse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleHighlightUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MySpanForegroundColor;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarColorButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Highlighting in the Bible panel (styles, word / range / whole-verse
 * modes, colours) and the Highlight panel, on Matthew 1 of the sample KJV.
 */
@RunWith(RobolectricTestRunner.class)
public class HighlightJobsTest {

    /** Word positions of word in the verse's own text, as the highlights store them: "from..to". */
    private static String words(MyBibleDictText verse, String word) {
        // The offset of word in the whole view, less where the verse's own text starts, gives its
        // position in the verse; the end is inclusive. For "3 And Judas", textStart is 2 and
        // "Judas" is at 6, so this gives "4, 8". Only the first match of word is used.
        int from = verse.getText().toString().indexOf(word) - textStart(verse);
        return from + ", " + (from + word.length() - 1);
    }

    @After
    public void quiet() throws Throwable {
        // Runs after each test, whether it passed or failed.
        AppStarter.quiet();
    }

    @Test
    public void backgroundOnAWordIsShownKeptAndRemovedByTheSameTapAgain() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        highlightStyle(activity, 1);
        MyBibleHighlightUtil util = bible().myHighlightUtil;
        // Picking a style opens the Bible highlight popup, where the range mode buttons are.
        assertTrue(util.bibleHighlightPopupWindow.isShowing());
        click(util.bibleHighlightSelectRangeWordButton);

        tap(verse(3), "Judas", false);
        // Mt 1:3 is the 40th verse of the sample Bible (row 39); the colour is the default one.
        assertEquals("39, " + words(verse(3), "Judas") + ", 1, #ffdcb8\n", highlights());
        // The drawn span has the colour stored for the row, and the neighbouring "begat" gets no
        // span, so only the tapped word is marked.
        assertEquals(Color.parseColor("#ffdcb8"), spansOn(verse(3), "Judas", BackgroundColorSpan.class).get(0).getBackgroundColor());
        assertTrue(spansOn(verse(3), "begat", BackgroundColorSpan.class).isEmpty());

        // To Psalm 23 and back: the chapter is drawn again from the stored highlights.
        click(button(activity.getWindow().getDecorView(), "Previous chapter"));
        // Going away and coming back rebuilds the chapter views, so verse(3) is a new view whose
        // span can only come from the stored row.
        click(button(activity.getWindow().getDecorView(), "Next chapter"));
        assertEquals(1, spansOn(verse(3), "Judas", BackgroundColorSpan.class).size());

        // The same tap in the same mode and colour removes the highlight, which deletes its row.
        tap(verse(3), "Judas", false);
        assertEquals("", highlights());
        // This passes if no span is left over the word, or if the one left has some colour other
        // than the default.
        assertTrue(spansOn(verse(3), "Judas", BackgroundColorSpan.class).isEmpty()
                || spansOn(verse(3), "Judas", BackgroundColorSpan.class).get(0).getBackgroundColor() != Color.parseColor("#ffdcb8"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void rangeJoinsTwoTapsWholeVerseTakesAllAndAWordInsideSplitsIt() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        highlightStyle(activity, 1);
        MyBibleHighlightUtil util = bible().myHighlightUtil;

        // Range: the first and the second tap mark everything between them.
        click(util.bibleHighlightSelectRangeButton);
        tap(verse(13), "Zorobabel", false);
        // In Range mode the second tap closes the range the first one opened.
        tap(verse(13), "Eliakim", false);
        String from = words(verse(13), "Zorobabel").split(", ")[0];
        String to = words(verse(13), "Eliakim").split(", ")[1];
        // Verse 13 is row 49, that is 39 + 10. The row runs from Zorobabel's first position to
        // Eliakim's last.
        assertEquals("49, " + from + ", " + to + ", 1, #ffdcb8\n", highlights());
        // One span covers the words between the taps, so a single range was drawn and not two
        // single words.
        assertEquals(1, spansOn(verse(13), "begat Abiud; and Abiud begat", BackgroundColorSpan.class).size());

        // All: one tap marks the whole verse.
        click(util.bibleHighlightSelectRangeAllButton);
        tap(verse(14), "Sadoc", false);
        // The whole verse runs from 0 to the last index of its own text. For a trimmed "14 And
        // X.", that is 9 - 3 - 1 = 5, the last index of "And X.". endsWith is used because verse
        // 13's row (49) sorts before it.
        String whole = "50, 0, " + (verse(14).getText().toString().trim().length() - verse(14).getText().toString().trim().indexOf("And") - 1) + ", 1, #ffdcb8\n";
        assertTrue(highlights(), highlights().endsWith(whole));

        // A word tapped inside the marked verse is taken out; the rest stays in two parts.
        click(util.bibleHighlightSelectRangeWordButton);
        tap(verse(14), "Sadoc", false);
        String[] rows = highlights().split("\n");
        // The rows are verse 13's range and verse 14's whole-verse mark, now split into two parts.
        assertEquals(3, rows.length);
        assertTrue(rows[1], rows[1].startsWith("50, 0, "));
        // The first part ends before Sadoc's first position, and the part after it starts past
        // Sadoc's last.
        assertTrue(Integer.parseInt(rows[1].split(", ")[2]) < Integer.parseInt(words(verse(14), "Sadoc").split(", ")[0]));
        assertTrue(Integer.parseInt(rows[2].split(", ")[1]) > Integer.parseInt(words(verse(14), "Sadoc").split(", ")[1]));
        assertTrue(spansOn(verse(14), "Sadoc", BackgroundColorSpan.class).stream().noneMatch(s -> s.getBackgroundColor() == Color.parseColor("#ffdcb8")));
        // Azor, before Sadoc, and Achim, after it, stay marked in the two parts.
        assertEquals(1, spansOn(verse(14), "Azor", BackgroundColorSpan.class).size());
        assertEquals(1, spansOn(verse(14), "Achim", BackgroundColorSpan.class).size());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void textColourBoldItalicUnderlineAndTheColourChoosers() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        String[] words = {"Salmon", "Booz", "Obed", "Ruth"};
        // Styles 2 to 5 go with words[style - 2]: foreground on Salmon, bold on Booz, italic on
        // Obed, underline on Ruth. Word mode is chosen again after each style is picked.
        for (int style = 2; style <= 5; style++) {
            highlightStyle(activity, style);
            click(bible().myHighlightUtil.bibleHighlightSelectRangeWordButton);
            tap(verse(5), words[style - 2], false);
        }
        MyBibleDictText v5 = verse(5);
        // Verse 5 is row 41, and the rows sort by type, in loop order. The foreground row stores a
        // colour; bold, italic and underline store "true".
        assertEquals("41, " + words(v5, "Salmon") + ", 2, #ff7765\n"
                + "41, " + words(v5, "Booz") + ", 3, true\n"
                + "41, " + words(v5, "Obed") + ", 4, true\n"
                + "41, " + words(v5, "Ruth") + ", 5, true\n", highlights());
        // Text colour is drawn with the app's own span class, not with Android's
        // ForegroundColorSpan.
        assertEquals(1, spansOn(v5, "Salmon", MySpanForegroundColor.class).size());
        assertEquals(Typeface.BOLD, spansOn(v5, "Booz", StyleSpan.class).get(0).getStyle());
        assertEquals(Typeface.ITALIC, spansOn(v5, "Obed", StyleSpan.class).get(0).getStyle());
        assertEquals(1, spansOn(v5, "Ruth", UnderlineSpan.class).size());

        // The colour samples: the picked colour marks the next word and is kept as the last one.
        highlightStyle(activity, 1);
        MyBibleHighlightUtil util = bible().myHighlightUtil;
        click(util.bibleHighlightSelectRangeWordButton);
        click(util.bibleHighlightBackgroundColorButton);
        assertEquals("Background color\n", dialogText());
        Dialog samples = dialog();
        // Each colour sample holds its colour as an Integer in tag1, so the sample is found by
        // value.
        click(find(samples.getWindow().getDecorView(), v -> v instanceof MyToolBarColorButton
                && Integer.valueOf(Color.parseColor("#99ccff")).equals(((MyToolBarButton) v).tag1)));
        assertFalse(samples.isShowing());
        tap(verse(5), "Rachab", false);
        // contains is used because the four rows from the loop are also stored.
        assertTrue(highlights(), highlights().contains("41, " + words(verse(5), "Rachab") + ", 1, #99ccff\n"));
        // The picked colour is kept as a hex string, so the next pick starts from it.
        assertEquals("#99ccff", AppUtil.getSysDataDb().getProperty("HIGHLIGTH_LAST_BACKGROUD_COLOR"));

        // The full colour picker of the samples dialog hands its colour back the same way.
        click(util.bibleHighlightBackgroundColorButton);
        samples = dialog();
        // The one colour button with no tag1 that is not "None" opens the full picker.
        click(find(samples.getWindow().getDecorView(), v -> v instanceof MyToolBarColorButton && ((MyToolBarButton) v).tag1 == null
                && !"None".equals(((MyToolBarButton) v).getMyTooltipText())));
        Dialog picker = dialog();
        // Either AlertDialog class is accepted.
        assertTrue(picker + " " + dialogText(), picker instanceof androidx.appcompat.app.AlertDialog || picker instanceof android.app.AlertDialog);
        // OK is pressed without changing anything, so the colour handed back is still the last one
        // picked.
        click(find(picker.getWindow().getDecorView(), v -> v instanceof android.widget.Button && "OK".equalsIgnoreCase(((android.widget.Button) v).getText().toString())));
        assertFalse(samples.isShowing());
        assertEquals(Integer.valueOf(Color.parseColor("#99ccff")), util.getHighlightBackgroundColor());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void highlightPanelListsModulesStylesAndVersesWithTheirOperations() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        highlightStyle(activity, 1);
        click(bible().myHighlightUtil.bibleHighlightSelectRangeWordButton);
        tap(verse(3), "Judas", false);
        // Two highlights now exist in two styles: background on Judas in verse 3 and bold on Booz
        // in verse 5.
        highlightStyle(activity, 3);
        click(bible().myHighlightUtil.bibleHighlightSelectRangeWordButton);
        tap(verse(5), "Booz", false);
        bible().myHighlightUtil.closeHighlightPopupWindow();

        ShellSteps.drawerEntry(activity, "Highlight");
        assertEquals("HIGHLIGHT", AppUtil.windowType);
        HighlightPanelView panel = new HighlightPanelView();
        // The panel's first level lists the modules that hold highlights, and here only KJV does.
        assertEquals("[Highlight]\nKJV King James Version (sample chapters)\n", panel.list());

        child(panel.top(), 0, 0);
        assertEquals("KJV - Highlight", panel.title());
        String list = panel.list();
        // Under the module, one group per style shows its row count, with the background group
        // first. Each row shows the start of its verse even when only one word is marked.
        assertTrue(list, list.startsWith("[Background color (1 row(s))]\n"));
        assertTrue(list, list.contains("Mt 1:3 (KJV) And Judas begat Phares"));
        assertTrue(list, list.contains("[Bold (1 row(s))]\n"));
        assertTrue(list, list.contains("Mt 1:5 (KJV) And Salmon begat Booz"));

        // Bubble, copy and share of the verse.
        child(panel.top(), 0, 0);
        // Tapping a verse row opens the operations dialog for that verse.
        assertTrue(dialogText(), dialogText().startsWith("Please select an operation  (Mt 1:3)\n"));
        dialogRow("Show bubble help");
        assertTrue(AppStarter.screenText(activity) + dialogText(), (AppStarter.screenText(activity) + dialogText()).contains("Judas begat Phares"));
        // The bubble is closed before the row is tapped again.
        AppUtil.bubblePopupDialog.dismiss();
        child(panel.top(), 0, 0);
        dialogRow("Copy verse");
        dialogButton("Copy");
        assertTrue(String.valueOf(SpecUtil.getClipboardContent()), String.valueOf(SpecUtil.getClipboardContent()).contains("And Judas begat Phares"));
        child(panel.top(), 0, 0);
        dialogRow("Share");
        dialogButton("Share");
        // The started activity is the share chooser, and the ACTION_SEND intent is carried in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity();
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("Judas begat Phares"));

        // Delete asks first, then drops the verse from the list and from the Bible text.
        child(panel.top(), 0, 0);
        dialogRow("Delete");
        // Before deleting, the confirmation names both the style and the verse.
        assertTrue(dialogText(), dialogText().contains("Highlight: Background color\nVerse: Mt 1:3"));
        dialogButton("Yes");
        list = panel.list();
        assertFalse(list, list.contains("Mt 1:3"));
        assertTrue(list, list.contains("Mt 1:5"));
        // The stored rows lose the background highlight, not just the list.
        assertFalse(highlights().contains(", 1, #ffdcb8"));

        // Go to verse: back in the Bible panel at the verse, without the deleted highlight.
        child(panel.top(), 1, 0);
        dialogRow("Go to verse");
        assertEquals("BIBLE", AppUtil.windowType);
        assertEquals("Mt 1:5", AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().titleLayout.titleCurrentTextView.getText().toString());
        // Back in the Bible view, the deleted background is no longer drawn, while the bold on
        // Booz stays.
        assertTrue(spansOn(verse(3), "Judas", BackgroundColorSpan.class).isEmpty());
        assertEquals(Typeface.BOLD, spansOn(verse(5), "Booz", StyleSpan.class).get(0).getStyle());
        assertEquals("", AppStarter.errorLog());
    }

    /** The Highlight panel as shown. */
    private static final class HighlightPanelView {
        /**
         * The panel's content is read from its last stacked sub-panel, which is the one shown.
         */
        View top() throws Throwable {
            return MarkSteps.top(AppUtil.myPanels.myHighlightPanel);
        }

        String list() throws Throwable {
            return listText(top());
        }

        String title() throws Throwable {
            return AppUtil.myPanels.myHighlightPanel.getTitleStackLayout().titleStackTextView.getText().toString();
        }
    }
}
