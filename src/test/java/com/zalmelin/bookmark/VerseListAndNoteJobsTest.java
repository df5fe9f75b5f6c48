/*
 * Robolectric tests that work through verse lists, verse commentary and notes on the sample Bible
 * opened by MarkSteps.start. They tap words of verses, choose menu rows and buttons in the dialogs
 * that open, and type into them. Results are checked on three levels: the dialog text, the spans
 * and images drawn into the verse views, and rows read back from the bookmark, commentary and note
 * databases with query and rows. The verses helper turns item_verse into one line per stored
 * verse, so an empty string means no verse is stored. Every test ends by requiring an empty error
 * log.
 */
package com.zalmelin.bookmark;

import static com.zalmelin.AppStarter.click;
import static com.zalmelin.AppStarter.find;
import static com.zalmelin.highlight.MarkSteps.bible;
import static com.zalmelin.highlight.MarkSteps.button;
import static com.zalmelin.highlight.MarkSteps.child;
import static com.zalmelin.highlight.MarkSteps.dialog;
import static com.zalmelin.highlight.MarkSteps.dialogButton;
import static com.zalmelin.highlight.MarkSteps.dialogButtonView;
import static com.zalmelin.highlight.MarkSteps.dialogRow;
import static com.zalmelin.highlight.MarkSteps.dialogText;
import static com.zalmelin.highlight.MarkSteps.expandableList;
import static com.zalmelin.highlight.MarkSteps.listText;
import static com.zalmelin.highlight.MarkSteps.rows;
import static com.zalmelin.highlight.MarkSteps.spansOn;
import static com.zalmelin.highlight.MarkSteps.tap;
import static com.zalmelin.highlight.MarkSteps.titleButton;
import static com.zalmelin.highlight.MarkSteps.top;
import static com.zalmelin.highlight.MarkSteps.typeInDialog;
import static com.zalmelin.highlight.MarkSteps.verse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.ExpandableListView;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dict.MyStackNoteItemEditSubPanel;
import com.zalmelin.highlight.MarkSteps;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.textstyle.MySpanImage;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarColorButton;
import com.zalmelin.util.MyVector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/**
 * Verse lists (adding and removing verses, the Verse list panel and its
 * categories), own commentary on a verse and the Notes panel with its editor, on Matthew 1 of the
 * sample KJV.
 */
@RunWith(RobolectricTestRunner.class)
public class VerseListAndNoteJobsTest {

    /**
     * Reads every stored verse, sorted by book, chapter and verse. The MyVector holds one entry
     * per selected column (1 here, while the text columns further down use 3), and rows writes
     * each row as comma-separated values ending in a newline, e.g. Mt 1:3 as '40, 1, 3'.
     */
    private static String verses() throws Throwable {
        return rows(MyHighlight.getBookmarkDb().query("SELECT book, chapter, verse FROM item_verse ORDER BY book, chapter, verse",
                new MyVector().addAgain(1).addAgain(1).addAgain(1)));
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void aVerseGoesIntoANewCategoryAndOutAgain() throws Throwable {
        MarkSteps.start();
        // Tapping the word Judas in verse 3 opens the verse menu for Mt 1:3, the verse the add
        // dialog names below.
        tap(verse(3), "Judas", true);
        dialogRow("Verse list - Add verse");
        // No category yet: the new-category dialog comes first.
        assertTrue(dialogText(), dialogText().startsWith("Verse list - New category\n"));
        // New category both creates the category and returns to the add dialog, where it is listed
        // with 0 rows.
        typeInDialog("Promises");
        dialogButton("New category");
        assertTrue(dialogText(), dialogText().startsWith("Verse list - Add verse / Mt 1:3\n"));
        assertTrue(dialogText(), dialogText().contains("Promises  = 0 row(s)\n"));
        dialogButton("Add verse");
        assertEquals("40, 1, 3\n", verses());

        // Opened again on the same verse: the category is marked and only Delete is offered.
        tap(verse(3), "Judas", true);
        dialogRow("Verse list - Add verse");
        // (*) after the count marks a category that already holds the chosen verse; Add verse is
        // then disabled, so the verse cannot be stored in it twice.
        assertTrue(dialogText(), dialogText().contains("Promises  = 1 row(s)    (*)\n"));
        assertFalse(dialogButtonView("Add verse").isEnabled());
        assertTrue(dialogButtonView("Delete").isEnabled());
        dialogButton("Delete");
        // Delete takes the verse out of the category, which leaves item_verse empty.
        assertEquals("", verses());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void aCategoryNameOfBlanksIsAskedForAgain() throws Throwable {
        MarkSteps.start();
        tap(verse(3), "Judas", true);
        dialogRow("Verse list - Add verse");
        // A name of only blanks counts as empty: the warning appears, and after Ok the
        // new-category dialog comes back with nothing written to the property table, which stays
        // at zero rows.
        typeInDialog("   ");
        dialogButton("New category");
        assertTrue(dialogText(), dialogText().contains("You must fill in this field!"));
        dialogButton("Ok");
        assertTrue(dialogText(), dialogText().startsWith("Verse list - New category\n"));
        assertEquals("0\n", rows(MyHighlight.getBookmarkDb().query("SELECT COUNT(*) FROM property", new MyVector().addAgain(1))));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void allCrossReferencesOrARangeGoInAtOnceAndAreMarked() throws Throwable {
        MarkSteps.start();
        // Tapping '>>' in verse 1 opens the add submenu, which offers every hit of the verse's
        // cross references at once.
        tap(verse(1), ">>", true);
        dialogRow("Verse list - Add verse >");
        assertEquals("Verse list - Add verse\nSREF / Mt 1:1 / All hits\n", dialogText());
        dialogRow("SREF / Mt 1:1 / All hits");
        typeInDialog("Son of David");
        dialogButton("New category");
        // The five hits are counted before anything is added; they turn out to be verses 1, 2, 6,
        // 17 and 20.
        assertTrue(dialogText(), dialogText().startsWith("Verse list - Add verse / 5 row(s)\n"));
        dialogButton("Add verse");
        assertEquals("40, 1, 1\n40, 1, 2\n40, 1, 6\n40, 1, 17\n40, 1, 20\n", verses());

        // The same hits again: every one is in the category already (**); a single verse (*).
        tap(verse(1), ">>", true);
        dialogRow("Verse list - Add verse >");
        dialogRow("SREF / Mt 1:1 / All hits");
        assertTrue(dialogText(), dialogText().contains("Son of David  = 5 row(s)    (**)\n"));
        dialogButton("Cancel");
        tap(verse(6), "David", true);
        dialogRow("Verse list - Add verse");
        assertTrue(dialogText(), dialogText().contains("Son of David  = 5 row(s)    (*)\n"));
        dialogButton("Cancel");

        // A verse range is split into its verses: Mt 1:2-4 adds 1:3 and 1:4 next to 1:2.
        VerseParam range = new VerseParam(40, 1, 2);
        range.verseEnd = 4;
        bible().operation_BIBLE_ADD_TO_BOOKMARK(range, null);
        AppStarter.idle(300);
        assertTrue(dialogText(), dialogText().startsWith("Verse list - Add verse / 3 row(s)\n"));
        assertTrue(dialogText(), dialogText().contains("Son of David  = 5 row(s)    (*)\n"));
        dialogButton("Add verse");
        assertEquals("40, 1, 1\n40, 1, 2\n40, 1, 3\n40, 1, 4\n40, 1, 6\n40, 1, 17\n40, 1, 20\n", verses());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void verseListPanelShowsTheCategoryStyleVersesAndModifiesReadsAndDeletesIt() throws Throwable {
        // The Verse list panel starts with only the Categories group, which holds no category yet.
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Verse list");
        MyStackMainPanel panel = AppUtil.myPanels.myBookmarkPanel;
        assertEquals("[Categories]\n", listText(top(panel)));

        // New category with an icon and a background colour.
        titleButton(panel);
        Dialog category = dialog();
        typeInDialog("Kings");
        click(MarkSteps.button(category.getWindow().getDecorView(), "Icon"));
        ExpandableListView icons = expandableList(dialog().getWindow().getDecorView());
        int[] star = null;
        // Searches every group of the icon list for the child named star_red and keeps its group
        // and child position; the outer loop stops as soon as star is set.
        for (int g = 0; g < icons.getExpandableListAdapter().getGroupCount() && star == null; g++) {
            for (int c = 0; c < icons.getExpandableListAdapter().getChildrenCount(g); c++) {
                if ("star_red".equals(icons.getExpandableListAdapter().getChild(g, c))) star = new int[] {g, c};
            }
        }
        child(dialog().getWindow().getDecorView(), star[0], star[1]);
        ((MyComboBox) find(category.getWindow().getDecorView(), v -> v instanceof MyComboBox)).setSelection(1);
        AppStarter.idle(300);
        click(MarkSteps.button(category.getWindow().getDecorView(), "Style"));
        // Picks the colour button whose tag1 equals the integer of #c9ffc9, the same value checked
        // later on the verse's background span.
        click(find(dialog().getWindow().getDecorView(), v -> v instanceof MyToolBarColorButton
                && Integer.valueOf(Color.parseColor("#c9ffc9")).equals(((MyToolBarButton) v).tag1)));
        dialogButton("New category");
        assertEquals("[Categories]\nKings\n", listText(top(panel)));

        // A verse put in it shows the category's colour and icon in the Bible text.
        ShellSteps.drawerEntry(activity, "Bible");
        tap(verse(6), "David", true);
        dialogRow("Verse list - Add verse");
        assertTrue(dialogText(), dialogText().contains("Kings  = 0 row(s)\n"));
        dialogButton("Add verse");
        MyBibleDictText v6 = verse(6);
        // The category's colour reaches the verse as a background span on Jesse, and its icon as
        // exactly one image span.
        assertEquals(Color.parseColor("#c9ffc9"), spansOn(v6, "Jesse", BackgroundColorSpan.class).get(0).getBackgroundColor());
        assertEquals(1, ((android.text.Spanned) v6.getText()).getSpans(0, v6.getText().length(), MySpanImage.class).length);

        ShellSteps.drawerEntry(activity, "Verse list");
        assertEquals("[Categories]\nKings\n", listText(top(panel)));
        // Opening group 0, child 0 lists the category's verses grouped by book, and the panel
        // title then names the category.
        child(top(panel), 0, 0);
        assertEquals("Kings - Verse list", panel.getTitleStackLayout().titleStackTextView.getText().toString());
        String list = listText(top(panel));
        assertTrue(list, list.startsWith("[Matthew (1 row(s))]\n"));
        assertTrue(list, list.contains("Mt 1:6 (KJV)") && list.contains("And Jesse begat David the king"));

        // Other -> read all: the reading bar and the audio chooser open; the speech generator reads the verses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // With the audio permission granted above, Start reading opens the reading popup window
        // and a chooser that offers the speech generator.
        titleButton(panel);
        dialogRow("Start reading");
        assertNotNull(((MyStackBookmarkResultSubPanel) panel.getLastStackSubPanel()).myReadingUtil.readingPopupWindow);
        assertTrue(dialogText(), dialogText().contains("Speech generator"));
        // English is registered as available on the shadow speech engine before the speech
        // generator is chosen.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        dialogRow("Speech generator");
        // After 2 s of idling, the last TextToSpeech instance has spoken exactly one text: verse
        // 6, the only verse in the category.
        AppStarter.idle(2000);
        assertEquals("[And Jesse begat David the king; and David the king begat Solomon of her that had been the wife of Urias;]",
                String.valueOf(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList()));
        ((MyStackBookmarkResultSubPanel) panel.getLastStackSubPanel()).myReadingUtil.closeReadingPopupWindow();

        // Other -> modify: the new name is the panel's title.
        titleButton(panel);
        dialogRow("Modify category");
        assertTrue(dialogText(), dialogText().startsWith("Verse list - Modify category\n"));
        typeInDialog("Kings of Judah");
        dialogButton("Modify category");
        assertEquals("Kings of Judah - Verse list", panel.getTitleStackLayout().titleStackTextView.getText().toString());

        // Other -> delete: asked, then gone with its verses.
        titleButton(panel);
        dialogRow("Delete category");
        assertTrue(dialogText(), dialogText().contains("Category: Kings of Judah"));
        dialogButton("Yes");
        assertEquals("[Categories]\n", listText(top(panel)));
        // Deleting the category also removes its verse from item_verse.
        assertEquals("", verses());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void ownCommentaryOnAVerseIsWrittenInTheNotePanelAndOpenedAgain() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        tap(verse(3), "Judas", true);
        dialogRow("Commentary");
        // The Commentary row switches the window type to NOTE before the new-entry dialog appears,
        // with the verse already filled in.
        assertEquals("NOTE", AppUtil.windowType);
        assertTrue(dialogText(), dialogText().startsWith("MyCommentary - New\n"));
        assertTrue(dialogText(), dialogText().contains("Verse: \nMt 1:3\n"));
        dialogButton("New");

        MyStackNoteItemEditSubPanel editor = AppUtil.myPanels.myNotePanel.getMyStackNoteItemEditSubPanel();
        assertEquals("Mt 1:3 - MyCommentary", AppUtil.myPanels.myNotePanel.getTitleStackLayout().titleStackTextView.getText().toString());
        MyBibleDictText text = editor.dictInternalSubPanel.getCurrentDictText();
        // The text is appended straight to the editor's Editable, without key events, and then
        // saved with the Save button found among the activity's views.
        text.getText().append("Judah is the line of the kings.");
        click(button(activity.getWindow().getDecorView(), "Save"));
        MyDictDbSQL commentary = AppUtil.getCommentaryDb();
        // The commentary row carries the verse's book, chapter and verse, while item_content holds
        // the saved text, read as a text column.
        assertEquals("40, 1, 3\n", rows(commentary.query("SELECT book, chapter, verse FROM commentary", new MyVector().addAgain(1).addAgain(1).addAgain(1))));
        assertTrue(rows(commentary.query("SELECT data FROM item_content", new MyVector().addAgain(3))).contains("Judah is the line of the kings."));

        // The verse carries the commentary's mark, and the same menu entry opens it for editing.
        ShellSteps.drawerEntry(activity, "Bible");
        MyBibleDictText v3 = verse(3);
        assertEquals(1, ((android.text.Spanned) v3.getText()).getSpans(0, v3.getText().length(), MySpanImage.class).length);
        tap(verse(3), "Judas", true);
        dialogRow("Commentary");
        // No dialog this time: a verse that already has a commentary opens straight in the editor,
        // showing its text.
        assertEquals(null, dialog());
        assertTrue(AppUtil.myPanels.myNotePanel.getMyStackNoteItemEditSubPanel().dictInternalSubPanel.getCurrentDictText().getText().toString()
                .contains("Judah is the line of the kings."));

        // A commentary title has to name a whole verse.
        ShellSteps.drawerEntry(activity, "Bible");
        tap(verse(4), "Aram", true);
        dialogRow("Commentary");
        typeInDialog("Mt 1");
        // New stays disabled while the title 'Mt 1' names only a chapter, and turns on once it
        // reads 'Mt 1:4'.
        assertFalse(dialogButtonView("New").isEnabled());
        typeInDialog("Mt 1:4");
        assertTrue(dialogButtonView("New").isEnabled());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void notesPanelMakesANoteInANewCategoryEditsSavesAndListsIt() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Note, commentary");
        MyStackMainPanel panel = AppUtil.myPanels.myNotePanel;
        String modules = listText(top(panel));
        // The panel lists modules by group; the child at group 1, position 0 is MyNote, so E-books
        // is the second group.
        assertTrue(modules, modules.contains("[E-books]\nMyNote MyNote\n"));
        assertTrue(modules, modules.contains("[Commentaries (Verse)]\nMyCommentary MyCommentary\n"));
        child(top(panel), 1, 0);
        assertEquals("MyNote", panel.getTitleStackLayout().titleStackTextView.getText().toString());

        // New: a title and a category made on the spot.
        titleButton(panel);
        assertTrue(dialogText(), dialogText().startsWith("MyNote - New\n"));
        assertTrue(dialogText(), dialogText().contains("Category:\nDefault\n"));
        // The category is made from the Settings button of the New dialog; once it is created, the
        // combo box of the New dialog has it selected.
        click(button(dialog().getWindow().getDecorView(), "Settings"));
        dialogRow("New category");
        assertTrue(dialogText(), dialogText().startsWith("MyNote - New category\n"));
        typeInDialog("Shopping");
        dialogButton("New category");
        assertEquals("Shopping", ((MyComboBox) find(dialog().getWindow().getDecorView(), v -> v instanceof MyComboBox)).getSelectedItem().toString());
        typeInDialog("Groceries");
        dialogButton("New");

        MyStackNoteItemEditSubPanel editor = panel.getMyStackNoteItemEditSubPanel();
        assertEquals("Groceries - MyNote", panel.getTitleStackLayout().titleStackTextView.getText().toString());
        MyBibleDictText text = editor.dictInternalSubPanel.getCurrentDictText();
        text.getText().append("bread and milk");
        int at = text.getText().toString().indexOf("bread");
        // Selects the five letters of 'bread', so the bold button wraps only them and the save
        // stores them as <b>bread</b>.
        text.setSelection(at, at + 5);
        click(editor.dictFormatBoldButton);
        click(editor.saveItemButton);
        MyDictDbSQL notes = AppUtil.getNoteDb();
        assertTrue(rows(notes.query("SELECT data FROM item_content", new MyVector().addAgain(3))).contains("<b>bread</b> and milk"));
        // Joins item, item_property and property to read each note's name together with the name
        // of its category.
        assertEquals("Groceries, Shopping\n", rows(notes.query("SELECT item.name, property.name FROM item, item_property, property"
                + " WHERE item_property.item_id = item.id AND property.id = item_property.property_id", new MyVector().addAgain(3).addAgain(3))));

        // Back to the list: the note is listed; opened again it shows its text and bold word.
        panel.goBack();
        // goBack followed by half a second of idling returns to MyNote's note list.
        AppStarter.idle(500);
        assertTrue(listText(top(panel)), listText(top(panel)).contains("Groceries\n"));
        child(top(panel), 0, 0);
        text = panel.getMyStackNoteItemEditSubPanel().dictInternalSubPanel.getCurrentDictText();
        assertTrue(text.getText().toString(), text.getText().toString().contains("bread and milk"));
        // The stored bold tag comes back as a BOLD StyleSpan over the same word when the note is
        // reopened.
        assertEquals(Typeface.BOLD, spansOn(text, "bread", StyleSpan.class).get(0).getStyle());
        // Its settings show the title and the category it was filed under.
        titleButton(panel);
        dialogRow("Settings");
        assertTrue(dialogText(), dialogText().startsWith("MyNote - Modify\n"));
        assertEquals("Shopping", ((MyComboBox) find(dialog().getWindow().getDecorView(), v -> v instanceof MyComboBox)).getSelectedItem().toString());
        dialogButton("Cancel");
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void noteEditorClipboardFormatVersePasteAndDelete() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Note, commentary");
        MyStackMainPanel panel = AppUtil.myPanels.myNotePanel;
        child(top(panel), 1, 0);
        titleButton(panel);
        typeInDialog("Study");
        dialogButton("New");
        MyStackNoteItemEditSubPanel editor = panel.getMyStackNoteItemEditSubPanel();
        MyBibleDictText text = editor.dictInternalSubPanel.getCurrentDictText();
        text.getText().append("grace and peace");
        // body is read before the cut and paste, and the later selections reuse its indexes; they
        // stay valid because the paste restores the same text.
        String body = text.getText().toString();

        // Copy, cut and paste go through the clipboard.
        text.setSelection(body.indexOf("grace"), body.indexOf("grace") + 5);
        click(editor.dictCopyButton);
        assertEquals("grace", String.valueOf(SpecUtil.getClipboardContent()));
        text.setSelection(body.indexOf("peace"), body.indexOf("peace") + 5);
        click(editor.dictCutButton);
        // Cut removes the selected word from the text and puts it on the clipboard.
        assertTrue(text.getText().toString().endsWith("grace and "));
        assertEquals("peace", String.valueOf(SpecUtil.getClipboardContent()));
        // The paste lands at the end, where the cut left the cursor, so the text is whole again.
        click(editor.dictPasteButton);
        assertTrue(text.getText().toString().endsWith("grace and peace"));

        // Italic twice is off again; the format dialog underlines the selection.
        text.setSelection(body.indexOf("grace"), body.indexOf("grace") + 5);
        click(editor.dictFormatItalicButton);
        assertEquals(Typeface.ITALIC, spansOn(text, "grace", StyleSpan.class).get(0).getStyle());
        // A second Italic click over the same selection removes the style span instead of adding
        // another one.
        click(editor.dictFormatItalicButton);
        assertTrue(spansOn(text, "grace", StyleSpan.class).isEmpty());
        text.setSelection(body.indexOf("and"), body.indexOf("and") + 3);
        click(editor.dictFormatSelectionButton);
        assertTrue(dialogText(), dialogText().startsWith("Format\n"));
        // Picks the Underline entry of the Format dialog by its text; Ok then underlines the
        // selected 'and'.
        click(find(dialog().getWindow().getDecorView(), v -> v instanceof android.widget.TextView && "Underline".equals(((android.widget.TextView) v).getText().toString())));
        dialogButton("Ok");
        assertEquals(1, spansOn(text, "and", UnderlineSpan.class).size());

        // Other -> paste the verse reference, and the verse text through the copy dialog.
        text.setSelection(text.getText().length());
        // With the cursor at the end, the first paste row inserts only the reference, while the
        // row ending in '...' goes through a dialog whose Paste inserts the verse text.
        titleButton(panel);
        dialogRow("Paste: Mt 1:1");
        assertTrue(text.getText().toString(), text.getText().toString().endsWith("grace and peaceMt 1:1"));
        titleButton(panel);
        dialogRow("Paste: Mt 1:1...");
        dialogButton("Paste");
        assertTrue(text.getText().toString(), text.getText().toString().contains("The book of the generation of Jesus Christ"));
        click(editor.saveItemButton);

        // Other -> delete: asked, then the note is gone and the list shown again.
        titleButton(panel);
        dialogRow("Delete");
        assertTrue(dialogText(), dialogText().contains("Title: Study"));
        dialogButton("Yes");
        // Deleting removes the row from the item table and closes the editor, so the panel no
        // longer holds an edit subpanel.
        assertEquals("", rows(AppUtil.getNoteDb().query("SELECT name FROM item", new MyVector().addAgain(3))));
        assertEquals(null, panel.getMyStackNoteItemEditSubPanel());
        assertEquals("", AppStarter.errorLog());
    }
}
