package com.zalmelin.mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.bible.MyBibleInternalSubPanel;
import com.zalmelin.bible.MyBibleReadingUtil;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyDataStore;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reading aloud and audio Bibles. The host is Robolectric: its TextToSpeech records what
 * is spoken, its MediaPlayer plays any file for 30 s of the looper's clock. The audio Bibles are
 * folders of small sample mp3 files made here, one file per sample chapter of KJV (Gen 1, Ps 23,
 * Mt 1), imported through the import wizard; SAUDIO.audio (stubs/data/modules/audio.txt) gives
 * the verse timings of Gen 1:1-5, Ps 23:1-6 and Mt 1:1-3. The tests run in name order and share
 * the app's data, as starts of one process do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyReadingAloudTest {

    static final String[] CHAPTER_FILES = {"Genesis_01.mp3", "Psalms_023.mp3", "Matthew_01.mp3"};

    Activity activity;

    // ------------------------------------------------------------------------------------------

    /**
     * Starts the app with the Bible at the given chapter (the last verse read, as the app stores
     * it), on a device that lets it read audio files and plays any of them for 30 s.
     */
    void startAt(int book, int chapter, int verse) throws Throwable {
        activity = AppStarter.startAt(book, chapter, verse).get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** A folder of the device's storage with small sample mp3 files. */
    static File sampleFolder(String path, String... names) throws Throwable {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        for (String name : names) {
            // an MPEG audio frame header and silence
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            Files.write(new File(dir, name).toPath(), frame);
        }
        return dir;
    }

    /**
     * The clickable view holding the text: one that shows exactly the text first, then one that
     * starts with it; the ones on screen first.
     */
    static View clickable(View root, String text) {
        for (int pass = 0; pass < 4; pass++) {
            for (View v : AppStarter.views(root, View.class)) {
                CharSequence s = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
                if (s == null || (pass % 2 == 0 ? !s.toString().equals(text) : !s.toString().startsWith(text))) continue;
                if (pass < 2 && !v.isShown()) continue;
                while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                if (v != null) return v;
            }
        }
        return null;
    }

    static void click(View root, String text) {
        View v = clickable(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        AppStarter.click(v);
    }

    /** The view of the dialog shown last that is still open. */
    static View dialogView() {
        Dialog dialog = AppStarter.showing(Dialog.class);
        if (dialog == null) throw new AssertionError("no dialog");
        return dialog.getWindow().getDecorView();
    }

    static String dialogText() {
        Dialog dialog = AppStarter.showing(Dialog.class);
        return dialog == null ? "" : AppStarter.texts(dialog.getWindow().getDecorView());
    }

    /** The rows of the list of the dialog shown last. */
    static ListView dialogList() {
        return AppStarter.views(dialogView(), ListView.class).get(0);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString());
        return rows;
    }

    static int row(ListView list, String text) {
        int i = rows(list).indexOf(text);
        if (i == -1) throw new AssertionError("no row " + text + " in " + rows(list));
        return i;
    }

    static void pick(String text) {
        ListView list = dialogList();
        int i = row(list, text);
        list.performItemClick(null, i, i);
        AppStarter.idle(500);
    }

    /** Lets real time pass for the player's watcher threads, and the same on the looper's clock. */
    static void play(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            AppStarter.idle(100);
        }
    }

    /** Lets the looper's clock, and so the player, run five times as fast as real time. */
    static void fast(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 500) {
            Thread.sleep(100);
            AppStarter.idle(500);
        }
    }

    MyBibleInternalSubPanel biblePanel() throws Throwable {
        return AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel;
    }

    static List<String> spoken() {
        return shadowOf(MyPlayMp3.curTTS).getSpokenTextList();
    }

    /** The Bible toolbar's Start reading, then the audio source chooser's row. */
    void startReading(String source) throws Throwable {
        click(activity.getWindow().getDecorView(), "Start reading");
        pick(source);
    }

    /** The import wizard as opened from the drawer, on the folder typed in (a relative one too). */
    MyImportMp3BibleActivity openImport() throws Throwable {
        AppUIUtil.toggleSlidingMenu();
        AppStarter.idle(500);
        click(activity.getWindow().getDecorView(), "Audio Bible import");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyImportMp3BibleActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyImportMp3BibleActivity.class, intent).setup().get();
    }

    /** Import, Yes to the question, then the answer of the import. */
    static String runImport(MyImportMp3BibleActivity wizard) throws Throwable {
        click(wizard.getWindow().getDecorView(), "Import");
        for (int i = 0; i < 50 && !dialogText().contains("Yes"); i++) play(100);
        String question = AppStarter.texts(wizard.getWindow().getDecorView()) + AppStarter.texts(dialogView());
        click(dialogView(), "Yes");
        play(500);
        return question + "\n=>\n" + AppStarter.texts(dialogView());
    }

    // ------------------------------------------------------------------------------------------

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    /**
     * A folder of chapter files, typed as a folder of the device's storage, and a folder
     * read with the SAUDIO descriptor, chosen with the folder chooser; a chapter found twice is
     * reported by its file names.
     */
    @Test
    public void t1_importsAudioBibleFolders() throws Throwable {
        startAt(40, 1, 1);
        File chapters = sampleFolder("audio/kjv", CHAPTER_FILES);
        sampleFolder("audio/kjv/more", "genesis-1.mp3");

        MyImportMp3BibleActivity wizard = openImport();
        wizard.dirTextField.setText("audio/kjv");
        click(wizard.getWindow().getDecorView(), "Next");
        assertEquals(chapters.getPath(), wizard.dirTextField.getText().toString());
        assertTrue(AppStarter.texts(wizard.getWindow().getDecorView()).contains("Every mp3 file contains exactly one chapter"));
        click(wizard.getWindow().getDecorView(), "Next");
        assertEquals("Kjv", wizard.nameTextField.getText().toString());
        wizard.forBibleTypeComboBox.setSelectedItem("KJV");
        click(wizard.getWindow().getDecorView(), "Next");
        String answer = runImport(wizard);
        // the later file of Gen 1 is reported with the name of the one taken
        Matcher m = Pattern.compile("appeared twice.*file: (\\S+) +last file: (\\S+)").matcher(answer);
        assertTrue(answer, m.find());
        assertEquals("[Genesis_01.mp3, genesis-1.mp3]", new java.util.TreeSet<>(List.of(m.group(1), m.group(2))).toString());
        assertTrue(answer, answer.contains("Existing books:\n  Gen\n  Pss\n  Mt\n"));
        assertTrue(answer, answer.contains("Do you want to continue?"));
        assertTrue(answer, answer.contains("Import finished successfully"));
        click(dialogView(), "Ok");

        MyDataStore bibles = AppUtil.getSysDataDb().getAudioBibles();
        assertEquals(1, bibles.getRowCount());
        assertEquals("Kjv", bibles.getStringValueAt(0, "name"));
        assertEquals("KJV", bibles.getStringValueAt(0, "bible_type"));
        assertEquals(chapters.getPath(), bibles.getStringValueAt(0, "directory"));
        assertNull(bibles.getStringValueAt(0, "audio_type"));
        int id = bibles.getIntegerValueAt(0, "id");
        MyDataStore ps23 = AppUtil.getSysDataDb().query("SELECT filename FROM audiobible_detail WHERE audiobible_id=" + id
                + " and book=19 and chapter=23", new com.zalmelin.util.MyVector().addAgain(3));
        assertEquals(new File(chapters, "Psalms_023.mp3").getPath(), ps23.getStringValueAt(0, 0));

        // the descriptor: the folder is chosen in the folder chooser
        File verses = sampleFolder("audio/kjv-verses", CHAPTER_FILES);
        wizard = openImport();
        click(wizard.getWindow().getDecorView(), " .. ");
        pick("audio");
        pick("kjv-verses");
        click(dialogView(), "Ok");
        assertEquals(verses.getPath(), wizard.dirTextField.getText().toString());
        click(wizard.getWindow().getDecorView(), "Next");
        click(wizard.getWindow().getDecorView(), "With the help of file descriptor");
        click(wizard.getWindow().getDecorView(), "Next");
        assertEquals("Kjv-verses (SAUDIO)", wizard.nameTextField.getText().toString());
        wizard.forBibleTypeComboBox.setSelectedItem("KJV");
        click(wizard.getWindow().getDecorView(), "Next");
        answer = runImport(wizard);
        assertTrue(answer, answer.contains("Import finished successfully"));
        click(dialogView(), "Ok");
        bibles = AppUtil.getSysDataDb().getAudioBibles();
        assertEquals(2, bibles.getRowCount());
        assertEquals("SAUDIO", bibles.getStringValueAt(1, "audio_type"));
        assertEquals(Integer.valueOf(1), bibles.getIntegerValueAt(1, "verse_by_verse"));

        // a folder already imported is refused
        wizard = openImport();
        wizard.dirTextField.setText(verses.getPath());
        click(wizard.getWindow().getDecorView(), "Next");
        assertTrue(AppStarter.texts(dialogView()).contains("This identification already exists"));
        assertEquals("", AppStarter.errorLog());
    }

    /** A user's drag of the seek bar to the given position. */
    static void drag(android.widget.SeekBar bar, int progress) {
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + width * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Reading by speech: the chapter is read verse by verse from the verse shown, the seek bar
     * counts the verses and jumps to a verse, reading goes on into the next chapter, the sleep
     * timer counts down while reading, and start/stop stops. Without a voice for the Bible's
     * language the reading does not start.
     */
    @Test
    public void t2_readsTheChapterBySpeech() throws Throwable {
        startAt(19, 23, 1);
        startReading("Speech generator");
        assertTrue(dialogText(), dialogText().contains("Language data is missing or the language is not supported."));
        click(dialogView(), "Ok");
        play(500);
        assertTrue(shadowOf(MyPlayMp3.curTTS).getSpokenTextList().isEmpty());

        // with an English voice on the device
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        MyBibleReadingUtil reading = biblePanel().myReadingUtil;
        reading.readingStartStopButton.performClick();
        play(500);
        assertEquals("The LORD is my shepherd; I shall not want.", shadowOf(MyPlayMp3.curTTS).getLastSpokenText());
        assertEquals(5, reading.readingSeekBar.getMax());
        assertEquals(0, reading.readingSeekBar.getProgress());
        assertEquals("1", reading.readingCurrentPositionTextView.getText().toString());
        assertEquals("6", reading.readingEndPositionTextView.getText().toString());
        play(2500);
        assertTrue(shadowOf(MyPlayMp3.curTTS).getLastSpokenText().startsWith("He maketh me to lie down"));
        assertEquals(1, reading.readingSeekBar.getProgress());

        drag(reading.readingSeekBar, 5);
        play(1000);
        assertTrue(shadowOf(MyPlayMp3.curTTS).getLastSpokenText(), shadowOf(MyPlayMp3.curTTS).getLastSpokenText().startsWith("Surely goodness and mercy"));
        assertEquals("6", reading.readingCurrentPositionTextView.getText().toString());

        click(reading.readingSeekBarLayout, "Timer");
        pick("5 min.");
        assertEquals("05:00", reading.readingTimerTextView.getText().toString());
        play(2500);
        // on into Mt 1, which the Bible panel now shows
        assertEquals("The book of the generation of Jesus Christ, the son of David, the son of Abraham.", shadowOf(MyPlayMp3.curTTS).getLastSpokenText());
        assertEquals(40, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.book);
        assertEquals("25", reading.readingEndPositionTextView.getText().toString());
        String left = reading.readingTimerTextView.getText().toString();
        assertTrue(left, left.compareTo("05:00") < 0 && left.compareTo("04:50") > 0);

        reading.readingStartStopButton.performClick();
        play(300);
        assertFalse(reading.myPlayMp3.isPlaying());
        int count = shadowOf(MyPlayMp3.curTTS).getSpokenTextList().size();
        play(3000);
        assertEquals(count, shadowOf(MyPlayMp3.curTTS).getSpokenTextList().size());
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * Reading by an audio Bible: a chapter file plays with the seek bar in time, pauses and goes on,
     * and the next chapter's file follows; by the verse timings of SAUDIO the seek bar counts the
     * verses, and a verse without a timing is spoken.
     */
    @Test
    public void t3_readsTheChapterByAudioBibles() throws Throwable {
        startAt(19, 23, 1);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        MyBibleReadingUtil reading = biblePanel().myReadingUtil;
        click(activity.getWindow().getDecorView(), "Start reading");
        assertEquals("[Speech generator, Kjv, Kjv-verses (SAUDIO)]", rows(dialogList()).toString());
        pick("Kjv");
        fast(5000);
        assertTrue(reading.myPlayMp3.lastMediaMp3File, reading.myPlayMp3.lastMediaMp3File.endsWith("/audio/kjv/Psalms_023.mp3"));
        assertTrue(reading.myPlayMp3.isPlaying());
        assertEquals(30000, reading.readingSeekBar.getMax());
        assertEquals("00:30 (6)", reading.readingEndPositionTextView.getText().toString());
        assertTrue(reading.readingCurrentPositionTextView.getText().toString().startsWith("00:0"));

        reading.readingStartStopButton.performClick();
        assertFalse(reading.myPlayMp3.isPlaying());
        int paused = reading.myPlayMp3.mediaPlayer.getCurrentPosition();
        fast(2000);
        assertEquals(paused, reading.myPlayMp3.mediaPlayer.getCurrentPosition());
        reading.readingStartStopButton.performClick();
        assertTrue(reading.myPlayMp3.isPlaying());
        assertTrue(reading.myPlayMp3.mediaPlayer.getCurrentPosition() >= paused);

        fast(32000);
        assertTrue(reading.myPlayMp3.lastMediaMp3File, reading.myPlayMp3.lastMediaMp3File.endsWith("/audio/kjv/Matthew_01.mp3"));
        assertEquals(40, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.book);
        reading.readingStartStopButton.performClick();

        // verse by verse, from Mt 1:1
        click(activity.getWindow().getDecorView(), "Start reading");
        pick("Kjv-verses (SAUDIO)");
        fast(1000);
        assertTrue(reading.myPlayMp3.lastMediaMp3File, reading.myPlayMp3.lastMediaMp3File.endsWith("/audio/kjv-verses/Matthew_01.mp3"));
        assertEquals(24, reading.readingSeekBar.getMax());
        assertEquals(0, reading.readingSeekBar.getProgress());
        assertEquals("1", reading.readingCurrentPositionTextView.getText().toString());
        fast(6000);
        assertEquals(1, reading.readingSeekBar.getProgress());
        assertEquals("2", reading.readingCurrentPositionTextView.getText().toString());
        fast(15000);
        assertEquals("The following verses cannot be played:: Mt 1:4", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(MyPlayMp3.curTTS).getLastSpokenText(), shadowOf(MyPlayMp3.curTTS).getLastSpokenText().startsWith("And Aram begat Aminadab"));
        reading.readingStartStopButton.performClick();
        assertEquals("", AppStarter.errorLog());
    }

    /** Clicks a row of the expandable list on screen (a child, or a group with child -1). */
    static void listRow(View root, int group, int child) {
        android.widget.ExpandableListView list = null;
        for (android.widget.ExpandableListView l : AppStarter.views(root, android.widget.ExpandableListView.class)) {
            if (l.isShown()) list = l;
        }
        if (child == -1) {
            list.expandGroup(group);
        } else {
            list.performItemClick(null, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(group, child)), 0);
        }
        AppStarter.idle(500);
    }

    /** Clicks the child row of the group of the expandable list on screen that shows the text. */
    static void listRow(View root, int group, String text) {
        android.widget.ExpandableListView list = null;
        for (android.widget.ExpandableListView l : AppStarter.views(root, android.widget.ExpandableListView.class)) {
            if (l.isShown()) list = l;
        }
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
            View row = list.getExpandableListAdapter().getChildView(group, i, false, null, list);
            StringBuilder rowText = new StringBuilder();
            for (TextView t : AppStarter.views(row, TextView.class)) rowText.append(t.getText()).append('\n');
            if (rowText.toString().contains(text)) {
                listRow(root, group, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    List<String> spokenSince(int count) {
        List<String> all = shadowOf(MyPlayMp3.curTTS).getSpokenTextList();
        return all.subList(count, all.size());
    }

    /**
     * The results of a search, a verse list made of them and a dictionary entry are read
     * aloud from their panels' Other menus; search results and verse lists offer the speech
     * generator and the audio Bibles read by verse only.
     */
    @Test
    public void t4_readsResultsVerseListsAndDictionaryEntries() throws Throwable {
        startAt(40, 1, 1);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        View panels = activity.findViewById(com.zalmelin.R.id.content_frame);
        String[] babylon = {"And Josias begat Jechonias and his brethren, about the time they were carried away to Babylon:",
                "And after they were brought to Babylon, Jechonias begat Salathiel; and Salathiel begat Zorobabel;",
                "So all the generations from Abraham to David are fourteen generations; and from David until the carrying away into Babylon are fourteen generations; and from the carrying away into Babylon unto Christ are fourteen generations."};

        biblePanel().operation_SEARCH_ALL("Babylon");
        play(1000);
        listRow(panels, 0, 0);
        assertTrue(AppStarter.texts(panels).startsWith("Babylon / 3 row(s) / KJV\nMatthew (3 row(s))\n"));
        int count = spokenSince(0).size();
        AppStarter.click(AppUtil.myPanels.myBibleSearchPanel.getTitleStackLayout().titleStackButton);
        pick("Start reading");
        assertEquals("[Speech generator, Kjv-verses (SAUDIO)]", rows(dialogList()).toString());
        pick("Speech generator");
        play(7000);
        assertEquals(List.of(babylon), spokenSince(count));

        // the results into a new verse list, read from the verse list panel
        AppStarter.click(AppUtil.myPanels.myBibleSearchPanel.getTitleStackLayout().titleStackButton);
        pick("Verse list - Add verse/Delete - 3 row(s)");
        AppStarter.views(dialogView(), android.widget.EditText.class).get(0).setText("Babylon verses");
        click(dialogView(), "New category");
        click(dialogView(), "Add verse");
        AppUIUtil.toggleSlidingMenu();
        AppStarter.idle(500);
        click(activity.getWindow().getDecorView(), "Verse list");
        listRow(panels, 0, 0);
        assertTrue(AppStarter.texts(panels).startsWith("Babylon verses - Verse list\nMatthew (3 row(s))\n"));
        count = spokenSince(0).size();
        AppStarter.click(AppUtil.myPanels.myBookmarkPanel.getTitleStackLayout().titleStackButton);
        pick("Start reading");
        pick("Speech generator");
        play(7000);
        assertEquals(List.of(babylon), spokenSince(count));

        // a dictionary entry, sentence by sentence
        AppUIUtil.toggleSlidingMenu();
        AppStarter.idle(500);
        click(activity.getWindow().getDecorView(), "E-book");
        play(500);
        listRow(panels, 2, -1);
        listRow(panels, 2, 0);
        // the dictionary's entries
        listRow(panels, 0, "G976");
        pick("Text");
        assertTrue(AppStarter.texts(panels), AppStarter.texts(panels).contains("G976   βίβλος  (biblos) \nbiblos: a written book, a roll. Mt 1:1\n"));
        count = spokenSince(0).size();
        AppStarter.click(AppUtil.myPanels.myDictPanel.getTitleStackLayout().titleStackButton);
        pick("Start reading");
        play(7000);
        assertEquals("[G976   βίβλος  (biblos) , biblos: a written book, a roll,  Mt 1:1, ]", spokenSince(count).toString());
        assertEquals("", AppStarter.errorLog());
    }

    /** A long press on a row of the list of the dialog shown last. */
    static void longPress(String text) {
        ListView list = dialogList();
        int i = row(list, text);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, i);
        AppStarter.idle(500);
    }

    /**
     * The audio source chooser lists the speech generator and the audio Bibles, remembers
     * the last choice for its Start reading button, re-imports (refreshes) an audio Bible with its
     * stored folder, name and descriptor, and deletes one with its files' records.
     */
    @Test
    public void t5_chooserRemembersRefreshesAndDeletes() throws Throwable {
        startAt(40, 1, 1);
        MyBibleReadingUtil reading = biblePanel().myReadingUtil;
        MyDataStore bibles = AppUtil.getSysDataDb().getAudioBibles();
        int kjv = bibles.getIntegerValueAt(0, "id"), verses = bibles.getIntegerValueAt(1, "id");

        startReading("Kjv");
        assertEquals("" + kjv, AppUtil.getSysDataDb().getProperty("LAST_AUDIOBIBLE_ID"));
        fast(1000);
        assertTrue(reading.myPlayMp3.lastMediaMp3File.endsWith("/audio/kjv/Matthew_01.mp3"));
        click(reading.readingSeekBarLayout, "Close");
        assertNull(reading.readingPopupWindow);
        assertFalse(reading.myPlayMp3.isPlaying());

        // the chooser's Start reading takes the last choice
        click(activity.getWindow().getDecorView(), "Start reading");
        assertTrue(clickable(dialogView(), "Start reading").isEnabled());
        click(dialogView(), "Start reading");
        fast(1000);
        assertTrue(reading.myPlayMp3.isPlaying());
        assertTrue(reading.myPlayMp3.lastMediaMp3File.endsWith("/audio/kjv/Matthew_01.mp3"));
        click(reading.readingSeekBarLayout, "Close");

        // refresh: the import wizard again, filled in from the stored audio Bible
        click(activity.getWindow().getDecorView(), "Start reading");
        longPress("Kjv-verses (SAUDIO)");
        pick("Refresh");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MyImportMp3BibleActivity wizard = Robolectric.buildActivity(MyImportMp3BibleActivity.class, intent).setup().get();
        assertTrue(wizard.dirTextField.getText().toString().endsWith("/audio/kjv-verses"));
        click(wizard.getWindow().getDecorView(), "Next");
        assertTrue(wizard.verseRButton.isChecked());
        click(wizard.getWindow().getDecorView(), "Next");
        assertEquals("Kjv-verses (SAUDIO)", wizard.nameTextField.getText().toString());
        assertEquals("KJV", wizard.forBibleTypeComboBox.getSelectedItemCode());
        click(wizard.getWindow().getDecorView(), "Next");
        assertTrue(runImport(wizard).contains("Import finished successfully"));
        click(dialogView(), "Ok");
        bibles = AppUtil.getSysDataDb().getAudioBibles();
        assertEquals(2, bibles.getRowCount());
        assertEquals(verses, (int) bibles.getIntegerValueAt(1, "id"));

        // delete, after a Yes
        longPress("Kjv");
        pick("Delete");
        assertTrue(dialogText().contains("Are you sure you want to delete this item?\n\nKjv"));
        click(dialogView(), "Yes");
        assertEquals("[Speech generator, Kjv-verses (SAUDIO)]", rows(dialogList()).toString());
        assertFalse(clickable(dialogView(), "Start reading").isEnabled());
        assertEquals(1, AppUtil.getSysDataDb().getAudioBibles().getRowCount());
        assertEquals(0, AppUtil.getSysDataDb().query("SELECT filename FROM audiobible_detail WHERE audiobible_id=" + kjv,
                new com.zalmelin.util.MyVector().addAgain(3)).getRowCount());
        assertEquals("", AppStarter.errorLog());
    }
}
