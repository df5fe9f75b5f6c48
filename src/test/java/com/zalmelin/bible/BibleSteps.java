package com.zalmelin.bible;

import static com.zalmelin.AppStarter.click;
import static com.zalmelin.AppStarter.find;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.dict.UiSteps;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.uiutil.MyExpandableListAdapter;

import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does in the Bible panel, as steps for the tests: find the panel's views, tap,
 * long-press or swipe on a character of a verse, tap a row of a list dialog or an expandable list,
 * (the views by class, the texts, the toast and the started intents are AppStarter's).
 */
final class BibleSteps {

    private BibleSteps() {
    }

    /**
     * Starts the app on the sample modules at the given last-read verse of KJV, with the panel's
     * settings as on a first start (the tests of a class share one process, so one test's
     * settings would otherwise meet the next one).
     */
    static ZalmeLin start(int book, int chapter, int verse) throws Throwable {
        AppStarter.useStubServer();
        AppStarter.lastRead(book, chapter, verse);
        MySysDataDbSQL props = AppUtil.getSysDataDb();
        props.setProperty("LAST_BIBLE_TYPE", "KJV");
        for (String key : new String[] {"VERSE_CHOOSER_OPEN_IN_DIALOG", "VERSE_CHOOSER_FULL_NAMES", "DISPLAY_STRONG_NUMBERS", "DISPLAY_MORPH",
                "DISPLAY_BIBLE_CROSS_REFERENCE", "DISPLAY_BIBLE_TITLE", "DISPLAY_READER_FOOTNOTE", "COPY_DEFAULT",
                "DISPLAY_BIBLE_HEBREW_TRANSLITERATION", "DISPLAY_BIBLE_GREEK_TRANSLITERATION"}) {
            props.removeProperty(key);
        }
        return AppStarter.start(true).get();
    }

    static MyStackBibleSubPanel panel() throws Throwable {
        return AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel();
    }

    static MyBibleInternalSubPanel internal() throws Throwable {
        return panel().bibleInternalSubPanel;
    }

    /** The reference in the panel's title, e.g. "Mt 1:1". */
    static String titleVerse() throws Throwable {
        return panel().titleLayout.titleCurrentTextView.getText().toString();
    }

    /** The translation(s) in the panel's title, e.g. "KJV". */
    static String titleTranslation() throws Throwable {
        return panel().titleLayout.titleDatabaseTextView.getText().toString();
    }

    /** The text view of the index-th verse shown (parallel translations count one each). */
    static MyBibleDictText verse(int index) throws Throwable {
        return internal().bibleTextLayout.getBibleDictTextFromIndex(index);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of a view tree joined by "|". */
    static String texts(View view) {
        return AppStarter.texts(view, '|');
    }

    static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The visible text view whose text is exactly text. */
    static TextView textView(View root, String text) {
        return (TextView) find(root, true, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
    }

    static void clickText(View root, String text) {
        TextView view = textView(root, text);
        assertNotNull("no text " + text, view);
        click(view);
    }

    static Button button(Dialog dialog, String text) {
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().trim().equals(text)) return (Button) v;
        }
        return null;
    }

    /** The rows of the list in a list dialog (an alert, a menu), joined by "|". */
    static String rows(Dialog dialog) {
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(list.getAdapter().getItem(i)).append('|');
        return sb.toString();
    }

    /** Taps the first row of the list dialog that starts with prefix. */
    static void clickRow(Dialog dialog, String prefix) {
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(prefix)) {
                list.performItemClick(null, i, i);
                AppStarter.idle(500);
                return;
            }
        }
        throw new AssertionError("no row " + prefix + " in " + rows(dialog));
    }

    /** Taps the child of an expandable list dialog (e.g. the translation chooser) titled title. */
    static void clickChild(Dialog dialog, String title) throws Throwable {
        ExpandableListView list = find(dialog.getWindow().getDecorView(), ExpandableListView.class);
        MyExpandableListAdapter adapter = (MyExpandableListAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (title.equals(adapter.getChildTitle(g, c))) {
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    AppStarter.idle(500);
                    return;
                }
            }
        }
        throw new AssertionError("no child " + title);
    }

    /** The groups and children of an expandable list dialog, e.g. "en  (English):KJV;|". */
    static String children(Dialog dialog) throws Throwable {
        ExpandableListView list = find(dialog.getWindow().getDecorView(), ExpandableListView.class);
        MyExpandableListAdapter adapter = (MyExpandableListAdapter) list.getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            sb.append(adapter.getGroupTitle(g)).append(':');
            for (int c = 0; c < adapter.getChildrenCount(g); c++) sb.append(adapter.getChildTitle(g, c)).append(';');
            sb.append('|');
        }
        return sb.toString();
    }

    /** The point of a character of a text, in the coordinates of the layout the touches go to. */
    private static float[] point(MyBibleDictText text, int offset) {
        return UiSteps.point(text.myBibleDictTextLayout, text, offset);
    }

    private static void touch(MyBibleDictText text, long downTime, int action, float x, float y) {
        text.myBibleDictTextLayout.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Taps the character at offset of a shown text (a finger down and up). */
    static void tap(MyBibleDictText text, int offset) {
        float[] xy = point(text, offset);
        long downTime = SystemClock.uptimeMillis();
        touch(text, downTime, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        AppStarter.idle(50);
        touch(text, downTime, MotionEvent.ACTION_UP, xy[0], xy[1]);
        AppStarter.idle(1500);
    }

    /** Taps the first occurrence of word in a shown text, on its second character. */
    static void tap(MyBibleDictText text, String word) {
        int offset = text.getText().toString().indexOf(word);
        if (offset == -1) throw new AssertionError("no " + word + " in " + text.getText());
        tap(text, offset + 1);
    }

    /** Holds a finger on word in a shown text until the long press. */
    static void longPress(MyBibleDictText text, String word) {
        float[] xy = point(text, text.getText().toString().indexOf(word) + 1);
        long downTime = SystemClock.uptimeMillis();
        touch(text, downTime, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        AppStarter.idle(1000);
        touch(text, downTime, MotionEvent.ACTION_UP, xy[0], xy[1]);
        AppStarter.idle(500);
    }

    /** A quick horizontal swipe over a shown text; toLeft moves the finger to the left. */
    static void swipe(MyBibleDictText text, boolean toLeft) {
        float[] xy = point(text, 5);
        float from = toLeft ? 400 : 50;
        float to = toLeft ? 50 : 400;
        long downTime = SystemClock.uptimeMillis();
        touch(text, downTime, MotionEvent.ACTION_DOWN, from, xy[1]);
        for (int i = 1; i <= 4; i++) {
            AppStarter.idle(10);
            touch(text, downTime, MotionEvent.ACTION_MOVE, from + (to - from) * i / 4, xy[1]);
        }
        touch(text, downTime, MotionEvent.ACTION_UP, to, xy[1]);
        AppStarter.idle(800);
    }
}
