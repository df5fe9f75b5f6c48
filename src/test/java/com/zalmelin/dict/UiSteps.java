package com.zalmelin.dict;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalmelin.AppStarter;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleDictTextLayout;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.search.MySearchResultListView;

import org.robolectric.shadows.ShadowLooper;

/**
 * What a user does on the screen, for the dictionary and language-learning tests (the dialog and
 * drawer steps are prgutil.ShellSteps, a labelled view is clicked with AppStarter.clickText): tap
 * result-list rows, tap, long-press, double-tap or swipe over an entry or verse text, and wait while
 * the player's threads run.
 */
public final class UiSteps {

    private UiSteps() {
    }

    /** Taps the first row of an expandable result list whose title contains the text. */
    public static void clickRow(MySearchResultListView lv, String title) throws Throwable {
        for (int g = 0; g < lv.getMyAdapter().getGroupCount(); g++) {
            for (int c = 0; c < lv.getMyAdapter().getChildrenCount(g); c++) {
                if (String.valueOf(lv.getMyAdapter().getChildTitle(g, c)).contains(title)) {
                    lv.expandGroup(g);
                    lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    AppStarter.idle(500);
                    return;
                }
            }
        }
        throw new AssertionError("no row: " + title);
    }

    /** The group and row titles of an expandable result list, one a line, rows indented. */
    public static String rows(MySearchResultListView lv) throws Throwable {
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < lv.getMyAdapter().getGroupCount(); g++) {
            sb.append(lv.getMyAdapter().getGroupTitle(g)).append('\n');
            for (int c = 0; c < lv.getMyAdapter().getChildrenCount(g); c++) {
                sb.append("  ").append(lv.getMyAdapter().getChildTitle(g, c)).append('\n');
            }
        }
        return sb.toString();
    }

    /** The Bible panel's verse layout. */
    public static MyBibleDictTextLayout bibleLayout() throws Throwable {
        return AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.bibleTextLayout;
    }

    /** The text of the given verse in the Bible panel. */
    public static MyBibleDictText verseText(int verse) throws Throwable {
        MyBibleDictTextLayout lay = bibleLayout();
        for (int i = 0; i < lay.getChildCount(); i++) {
            if (lay.getChildAt(i) instanceof MyBibleDictText && ((MyBibleDictText) lay.getChildAt(i)).verse == verse) return (MyBibleDictText) lay.getChildAt(i);
        }
        throw new AssertionError("no verse " + verse);
    }

    /** The (first) text of an entry or verse layout. */
    public static MyBibleDictText text(MyBibleDictTextLayout lay) {
        for (int i = 0; i < lay.getChildCount(); i++) {
            if (lay.getChildAt(i) instanceof MyBibleDictText) return (MyBibleDictText) lay.getChildAt(i);
        }
        return null;
    }

    /** Taps (or long-presses) the first character of the first occurrence of word in tv. */
    public static void touch(MyBibleDictTextLayout lay, MyBibleDictText tv, String word, boolean longPress) {
        touch(lay, tv, word, 0, longPress);
    }

    /** As above, on the character delta places after the start of word. */
    public static void touch(MyBibleDictTextLayout lay, MyBibleDictText tv, String word, int delta, boolean longPress) {
        int off = tv.getText().toString().indexOf(word);
        if (off == -1) throw new AssertionError("no \"" + word + "\" in " + tv.getText());
        float[] xy = point(lay, tv, off + delta);
        float x = xy[0], y = xy[1];
        long t = SystemClock.uptimeMillis();
        lay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        AppStarter.idle(longPress ? 800 : 50);
        lay.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppStarter.idle(1000);
    }

    /** The point of the character at offset of tv, in the coordinates of lay, the layout the touches go to. */
    public static float[] point(MyBibleDictTextLayout lay, MyBibleDictText tv, int offset) {
        int dx = 0, dy = 0;
        for (View v = tv; v != lay; v = (View) v.getParent()) {
            dx += v.getLeft();
            dy += v.getTop();
        }
        Layout l = tv.getLayout();
        int line = l.getLineForOffset(offset);
        float x = dx + tv.getTotalPaddingLeft() + l.getPrimaryHorizontal(offset) + 2;
        float y = dy + tv.getTotalPaddingTop() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f;
        return new float[] {x, y};
    }

    /** Two quick taps on word. */
    public static void doubleTap(MyBibleDictTextLayout lay, MyBibleDictText tv, String word) {
        float[] xy = point(lay, tv, tv.getText().toString().indexOf(word));
        float x = xy[0], y = xy[1];
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            lay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            AppStarter.idle(50);
            lay.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            AppStarter.idle(50);
        }
        AppStarter.idle(1000);
    }

    /** A horizontal swipe over the layout: to the left (next) or to the right (previous). */
    public static void swipe(MyBibleDictTextLayout lay, boolean toLeft) {
        float y = 100, x0 = toLeft ? 300 : 20, x1 = toLeft ? 20 : 300;
        long t = SystemClock.uptimeMillis();
        lay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i < 5; i++) {
            lay.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y, 0));
        }
        lay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
        AppStarter.idle(1000);
    }

    /**
     * Lets real time pass while the main looper runs what other threads post (speech and wait
     * threads of the player), until the condition holds or the time is up.
     */
    public static boolean waitFor(long maxMillis, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }
}
