/*
 * Robolectric tests drive the app's word translation and language learning through its screens, as
 * a user would, and check the visible texts, stored rows and spoken output. Each test first calls
 * start, which opens the app, registers the English and Hungarian voices, clears the learning
 * tables and the stored dictionary choice, and then sets the language and the tap action through
 * the settings screen. After that, translate opens the translation dialog for a word in Matthew 1,
 * and addToLearning stores that word through the dialog's Copy menu. Spoken text is read from the
 * speech shadow of the static MyPlayMp3.curTTS, which lasts for the whole process, so spoken()
 * counts only from spokenMark onward.
 */
package com.zalmelin.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.dialogs.MyTranslateDialog;
import com.zalmelin.dict.UiSteps;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.setting.MySettingsActivity;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyVector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

/**
 * Word translation and language learning, as a user runs them from the program's start
 * on the sample modules (KJV, KAR, ENHU); speech goes to Robolectric's TextToSpeech shadow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageLearningJobsTest {

    /**
     * Set by start; settings and the tests read its started-activity queue from it.
     */
    ZalmeLin activity;

    /** Settings from the drawer: the given changes, then the settings screen closes. */
    @SuppressWarnings("deprecation")
    void settings(String language) throws Throwable {
        // Drains intents queued by earlier steps, so that the next call returns the intent from
        // the Settings drawer tap and not an older one.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        ShellSteps.drawerEntry(activity, "Settings");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup() runs the settings activity through create, start and resume, so its preference
        // screen exists before it is searched.
        ActivityController<MySettingsActivity> settings = Robolectric.buildActivity(MySettingsActivity.class, intent).setup();
        // With null, the language stays as it is and no restart prompt appears.
        if (language != null) {
            ShellSteps.changeSetting(settings.get(), "LANGUAGE", language);
            // "restart now?": no, later
            ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        }
        // a tap on a Bible word opens the word translation
        Preference click = preference(settings.get().getPreferenceScreen(), "Click function");
        // Calls the listener directly with the stored value instead of going through the list
        // dialog; the preference must have a listener, or this line throws.
        click.getOnPreferenceChangeListener().onPreferenceChange(click, "DISPLAY_BIBLE_TRANSLATE_ON");
        // The screen is taken down fully, then the main looper gets 500 ms to apply the changed
        // settings.
        settings.pause().stop().destroy();
        AppStarter.idle(500);
    }

    /**
     * Searches depth-first, in screen order, for an entry with the given title that also has a
     * change listener, and returns null if there is none; an entry with the title but no listener
     * is passed over.
     */
    static Preference preference(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (title.equals(String.valueOf(p.getTitle())) && p.getOnPreferenceChangeListener() != null) return p;
            // A hit in a nested group is found once for the test and again for the return.
            if (p instanceof PreferenceGroup && preference((PreferenceGroup) p, title) != null) return preference((PreferenceGroup) p, title);
        }
        return null;
    }

    /** The program's start on the sample modules, voices for English and Hungarian, no words yet. */
    void start(String language) throws Throwable {
        // Every test calls this first, so each one opens a fresh activity.
        activity = AppStarter.start(true).get();
        // Without these, the speech shadow would report the English and Hungarian words as
        // unsupported.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hu"));
        // the tests of this class share one process and its system database
        AppUtil.getSysDataDb().execSQL("DELETE FROM languagelearning_detail");
        AppUtil.getSysDataDb().execSQL("DELETE FROM languagelearning");
        // Removed so that the first translation has to store the dictionary choice again; the
        // first test asserts it becomes "ENHU".
        AppUtil.getSysDataDb().removeProperty("TRANSLATE_en");
        settings(language);
    }

    /** Taps the word in the verse of Matthew 1 and waits for the translation dialog's table. */
    Dialog translate(String word, int verse) throws Throwable {
        UiSteps.touch(UiSteps.bibleLayout(), UiSteps.verseText(verse), word, false);
        Dialog dialog = AppStarter.openDialog();
        // The dialog's string is the failure message, so a wrong dialog type shows what opened
        // instead.
        assertTrue(String.valueOf(dialog), dialog instanceof MyTranslateDialog);
        // The word as a line of its own means the dictionary table is filled. A timeout does not
        // fail here; the caller's assertions do.
        UiSteps.waitFor(3000, () -> AppStarter.texts(dialog).contains(word + "\n"));
        return dialog;
    }

    /** The Bible panel's translation, chosen from its title. */
    void translation(String name) throws Throwable {
        // The database name in the title opens the list of translations, and the row with the
        // given name is then tapped.
        AppStarter.click(AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().titleLayout.titleDatabaseTextView);
        ShellSteps.tapDialogChild(name);
        AppStarter.idle(1000);
    }

    View decor(Dialog dialog) {
        // The root of the dialog window, where the toolbar buttons and fields are searched.
        return dialog.getWindow().getDecorView();
    }

    /** The word's row, Copy, "Language learning", then Save in the dialog that opens. */
    void addToLearning(String word, int verse) throws Throwable {
        Dialog dialog = translate(word, verse);
        // The row is already selected after translate, so Copy acts on that word pair.
        ShellSteps.tapToolbarButton(decor(dialog), "Copy");
        ShellSteps.tapListRow("Language learning");
        ShellSteps.tapDialogButton("Save");
    }

    /**
     * Runs after every test, pass or fail.
     */
    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void translateFindsReadsCopiesSharesAndSwaps() throws Throwable {
        start("en");
        Dialog dialog = translate("book", 1);
        String shown = AppStarter.texts(dialog);
        // The dialog shows the source word and language, the chosen dictionary, then the word and
        // its translation.
        assertTrue(shown, shown.contains("Translate:\nbook\nen\nhu  (ENHU)\nbook\nkönyv\n"));
        // The first lookup stores the dictionary it used for English.
        assertEquals("ENHU", AppUtil.getSysDataDb().getProperty("TRANSLATE_en"));

        ShellSteps.tapToolbarButton(decor(dialog), "Start reading");
        // Start reading speaks only the source word.
        assertEquals("book", shadowOf(MyPlayMp3.curTTS).getLastSpokenText());

        ShellSteps.tapToolbarButton(decor(dialog), "Copy");
        // The Copy menu offers the pair, each side alone, and Cancel, in this order.
        assertEquals("Copy\nCopy: book = könyv\nCopy: book\nCopy: könyv\nCancel\n", ShellSteps.dialogText());
        ShellSteps.tapListRow("Copy: book = könyv");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("book = könyv", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The queue is drained again so that the Share intent is the next one.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        ShellSteps.tapToolbarButton(decor(dialog), "Share");
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser, so the ACTION_SEND intent sits in its EXTRA_INTENT; only the
        // source word is sent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("book", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // swap: Hungarian becomes the source language, for which there is no word dictionary
        Spinner language = AppStarter.find(decor(dialog), Spinner.class);
        // The swap button is the spinner's sibling, so it is searched inside the spinner's parent
        // only.
        MyToolBarButton swap = AppStarter.find((ViewGroup) language.getParent(), MyToolBarButton.class);
        AppStarter.click(swap);
        // A condition that is never true turns waitFor into a plain 2000 ms wait for the swapped
        // lookup to finish.
        UiSteps.waitFor(2000, () -> false);
        assertEquals("hu", String.valueOf(language.getSelectedItem()));
        // An empty error log means the steps logged no error; every test ends with this check.
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void lookupTakesTheExactWordThenItsStem() throws Throwable {
        start("en");
        Dialog dialog = translate("book", 1);
        EditText edit = AppStarter.find(decor(dialog), EditText.class);
        // Each case is the typed form and the row it must find: "God" finds "god", "blessed" its
        // stem "bless", "generations" the singular "generation".
        for (String[] c : new String[][] {{"God", "god\nIsten\n"}, {"blessed", "bless\nmegáld\n"}, {"generations", "generation\nnemzedék, nemzetség\n"}}) {
            edit.setText(c[0]);
            ShellSteps.tapToolbarButton(decor(dialog), "Look up");
            assertTrue(UiSteps.waitFor(3000, () -> AppStarter.texts(dialog).contains(c[1])));
        }
        // No entry matches this word, so after the wait the previous result "nemzedék" must be
        // gone from the table.
        edit.setText("zzzq");
        ShellSteps.tapToolbarButton(decor(dialog), "Look up");
        UiSteps.waitFor(2000, () -> false);
        assertFalse(AppStarter.texts(dialog), AppStarter.texts(dialog).contains("nemzedék"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void withoutWordDictionaryTheDownloadScreenIsOffered() throws Throwable {
        start("en");
        // the Hungarian Bible: there is no word dictionary from Hungarian
        translation("Károli");
        UiSteps.touch(UiSteps.bibleLayout(), UiSteps.verseText(1), "könyv", false);
        // Only the first line of the dialog's text is compared.
        assertEquals("Would you like to download modules for translation?", ShellSteps.dialogText().trim().split("\n")[0]);
        // Drained so that Yes yields the download screen's intent.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        ShellSteps.tapYes();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The offer opens the download screen on its translation tab, with the recommended modules
        // marked.
        assertEquals("TRANSL", MyDownloadActivity.defaulttab);
        assertTrue(MyDownloadActivity.withRecommendedTransl);
        // The Bible panel is put back on KJV.
        translation("KJV");
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void wordIsAddedWithItsVerse() throws Throwable {
        start("hu");
        Dialog dialog = translate("book", 1);
        ShellSteps.tapToolbarButton(decor(dialog), "Copy");
        ShellSteps.tapListRow("Language learning");
        // The save dialog shows the word pair and the whole verse text as the source sentence.
        assertEquals("Language learning\nWord (en/hu):\nbook\nkönyv\nText (en/hu):\n"
                + "The book of the generation of Jesus Christ, the son of David, the son of Abraham.\nSave\n", ShellSteps.dialogText());
        ShellSteps.tapDialogButton("Save");

        MyDataStore groups = AppUtil.getSysDataDb().getLanguageLearnings();
        assertEquals(1, groups.getRowCount());
        // The group is named by its direction, and its book 40 appears as Matthew in the panel
        // list.
        assertEquals("en -> hu", groups.getStringValueAt(0, "name"));
        assertEquals(Integer.valueOf(40), groups.getIntegerValueAt(0, "book"));
        // The group id comes from the row just read.
        MyDataStore words = AppUtil.getSysDataDb().getLanguageLearning_details(0, groups.getIntegerValueAt(0, "id"), true, true);
        assertEquals(1, words.getRowCount());
        // One string checks the module, the book, chapter and verse of the tap, and the pair: KJV
        // 40.1.1 book = könyv.
        assertEquals("KJV 40.1.1 book = könyv", words.getStringValueAt(0, "bible_type") + " " + words.getIntegerValueAt(0, "book") + "."
                + words.getIntegerValueAt(0, "chapter") + "." + words.getIntegerValueAt(0, "verse") + " "
                + words.getStringValueAt(0, "word_source") + " = " + words.getStringValueAt(0, "word_dest"));
        assertEquals("The book of the generation of Jesus Christ, the son of David, the son of Abraham.", words.getStringValueAt(0, "text_source"));
        // A new word has no known date yet.
        assertNull(words.getStringValueAt(0, "known_datetime"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void panelListsGroupsWithTotalAndKnownCounts() throws Throwable {
        start("hu");
        addToLearning("book", 1);
        addToLearning("son", 1);
        // The first row of the details query is marked known now, leaving one of the two words
        // unknown.
        int id = AppUtil.getSysDataDb().getLanguageLearning_details(0, 0, true, true).getIntegerValueAt(0, "id");
        AppUtil.getSysDataDb().setLanguageLearningKnow(id, new java.util.Date());

        ShellSteps.drawerEntry(activity, "Language learning");
        // With the language set to hu, the usage hint appears in Hungarian.
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Használat\n"));
        ShellSteps.tapDialogButton("Ok");
        String panel = AppStarter.screenText(activity);
        // The group row shows the word count and the known count, 2 and 1 here.
        assertTrue(panel, panel.contains("Language learning\nCategories:\nMatthew - en -> hu\n2 / Known 1\n"));
        assertEquals("", AppStarter.errorLog());
    }

    /** The start dialog of the group row: its texts, then Other, words said once, no sentence repeats. */
    Dialog startDialog() throws Throwable {
        ShellSteps.drawerEntry(activity, "Language learning");
        // The usage hint is dismissed only if a dialog is open.
        if (AppStarter.openDialog() != null) ShellSteps.tapDialogButton("Ok");
        AppStarter.clickText(AppUtil.myPanels.myLanguageLearningPanel.mainLayout, "Matthew");
        // the hint on voices comes first
        ShellSteps.tapDialogButton("Ok");
        Dialog start = AppStarter.showing(MyLanguageLearningStartDialog.class);
        // Fails with a clear message when the group row opens no start dialog.
        if (start == null) throw new AssertionError("no start dialog");
        return start;
    }

    void tapButton(View root, String text) {
        // Only a Button showing the text matches, so labels with the same text are skipped.
        View button = AppStarter.find(root, AppStarter.showsText(text).and(v -> v instanceof Button));
        if (button == null) throw new AssertionError("no button " + text);
        AppStarter.click(button);
    }

    /** The texts spoken since the mark (the speech engine lives as long as the process). */
    String spoken() {
        // The shadow's list holds everything spoken in the process; subList drops what came before
        // the mark, and toString gives the "[book, könyv]" form the tests compare against.
        List<String> all = shadowOf(MyPlayMp3.curTTS).getSpokenTextList();
        return all.subList(spokenMark, all.size()).toString();
    }

    /**
     * Must be set before the speech it should count begins, and it never exceeds the list's size.
     */
    int spokenMark;

    @Test
    public void listeningShowsAndSpeaksWordsInTurn() throws Throwable {
        start("hu");
        addToLearning("book", 1);
        addToLearning("son", 1);
        Dialog start = startDialog();
        String options = AppStarter.texts(start);
        // The start dialog's mode, selection and order choices, listed in this order.
        assertTrue(options, options.contains("Mode:\nen - hu\nhu - en\nSelect:\nUnknown\nKnown\nOrder:\nSequential\nRandom\nRepeat after every 5\nOther\n"));
        tapButton(decor(start), "Other");
        AppStarter.find(decor(start), com.zalmelin.uiutil.MyComboBox.class).setSelection(0);
        AppStarter.find(decor(start), android.widget.ToggleButton.class).setChecked(false);
        // Marks the current speech count so that only this run's speech is compared.
        spokenMark = shadowOf(MyPlayMp3.curTTS).getSpokenTextList().size();
        tapButton(decor(start), "Start reading");

        MyLanguageLearningPanel panel = AppUtil.myPanels.myLanguageLearningPanel;
        // The source word comes first, spoken and shown with " ? " in place of its translation;
        // "1/2" is the position and the word count.
        assertTrue(UiSteps.waitFor(4000, () -> spoken().equals("[book]") && AppStarter.screenText(activity).contains("Language learning 1/2\nbook\n ? \n")));
        // The translation follows, spoken after the word, and then replaces the " ? ".
        assertTrue(UiSteps.waitFor(8000, () -> spoken().equals("[book, könyv]") && AppStarter.screenText(activity).contains("Language learning 1/2\nbook\nkönyv\n")));

        // known: stored, and the button is done for this word
        tapButton(panel.mainLayout, "Mark as known");
        // The details query lists the word just played first, so its known date is now set.
        MyDataStore words = AppUtil.getSysDataDb().getLanguageLearning_details(0, 0, true, true);
        assertNotNull(words.getStringValueAt(0, "known_datetime"));
        assertFalse(panel.knownButton.isEnabled());

        // skip to the next word, then stop
        panel.skipButton.performClick();
        // endsWith is used because the skip can add speech before the next word.
        assertTrue(UiSteps.waitFor(5000, () -> spoken().endsWith("son]") && AppStarter.screenText(activity).contains("Language learning 2/2\nson\n")));
        panel.startStopPlayButton.performClick();
        assertFalse(panel.myPlayMp3.isPlaying());

        // the next start takes only the words not yet known
        AppStarter.clickText(panel.mainLayout, "Categories");
        // The group list now reflects the word marked as known.
        assertTrue(AppStarter.screenText(activity), AppStarter.screenText(activity).contains("Matthew - en -> hu\n2 / Known 1\n"));
        Dialog again = startDialog();
        tapButton(decor(again), "Start reading");
        // The second start, on unknown words, loads only the one word not marked known.
        assertEquals(1, panel.curCategory.getMyLanguageLearningItemSize());
        panel.startStopPlayButton.performClick();
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void randomRepeatDoesNotReplayTheWordJustPlayed() throws Throwable {
        start("hu");
        addToLearning("book", 1);
        addToLearning("son", 1);
        addToLearning("David", 1);
        ShellSteps.drawerEntry(activity, "Language learning");
        MyLanguageLearningPanel panel = AppUtil.myPanels.myLanguageLearningPanel;
        // The panel's order and repeat state are set directly here instead of through the start
        // dialog.
        panel.curCategory = new MyLanguageLearning(AppUtil.getSysDataDb().getLanguageLearnings().getIntegerValueAt(0, "id"));
        MyVector items = panel.curCategory.getMyLanguageLearningItemV();
        panel.listeningOrder = 2;
        panel.withRepeat5 = true;
        panel.isInRepeatMode = true;
        panel.repeatPlayItemIndexV = new MyVector();
        // The repeat list starts with all three words, and the first one counts as the word just
        // played.
        for (int i = 0; i < items.size(); i++) panel.repeatPlayItemIndexV.add(items.get(i));
        panel.curItem = (MyLanguageLearningItem) items.get(0);

        // With the first word current, loadNext takes the second from the repeat list and removes
        // it, while the first stays in the list for later turns.
        panel.loadNext();
        assertSame(items.get(1), panel.curItem);
        assertFalse(panel.repeatPlayItemIndexV.contains(items.get(1)));
        assertTrue(panel.repeatPlayItemIndexV.contains(items.get(0)));
        // The player is stopped before the final check.
        panel.myPlayMp3.stopPlay();
        assertEquals("", AppStarter.errorLog());
    }
}
