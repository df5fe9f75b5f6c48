package com.zalmelin.highlight;

import static com.zalmelin.AppStarter.click;
import static com.zalmelin.AppStarter.find;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleInternalSubPanel;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.uiutil.MyQuickPopupWindowParent;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyVector;


import java.lang.reflect.Field;
import java.util.List;

/**
 * What a user does for highlights, verse lists, notes and reading plans, as steps for the tests:
 * tap or long-press a word of a verse, pick an item of a quick popup, a row of a list dialog or of
 * an expandable list, a dialog button; read what the screen and the user's databases hold.
 */
public final class MarkSteps {

    private MarkSteps() {
    }

    /**
     * Starts the app on the sample modules at Matthew 1 of KJV. The tests of a class share one
     * process, so the user's highlights, verse lists, notes, commentary and reading plans of an
     * earlier test are emptied first, as on a first start.
     */
    public static ZalmeLin start() throws Throwable {
        AppStarter.useStubServer();
        AppStarter.lastRead(40, 1, 1);
        MySysDataDbSQL props = AppUtil.getSysDataDb();
        props.setProperty("LAST_BIBLE_TYPE", "KJV");
        props.removeProperty("CATEGORY_LAST_USED");
        props.removeProperty("HIGHLIGTH_LAST_BACKGROUD_COLOR");
        props.removeProperty("HIGHLIGTH_LAST_FOREGROUD_COLOR");
        props.execSQL("DELETE FROM readingplan_day");
        props.execSQL("DELETE FROM readingplan");
        for (String table : new String[] {"item_highlight", "item", "item_content", "item_property", "property", "item_verse", "commentary"}) {
            MyHighlight.getHighlightDb().execSQL("DELETE FROM " + table);
            MyHighlight.getBookmarkDb().execSQL("DELETE FROM " + table);
            AppUtil.getCommentaryDb().execSQL("DELETE FROM " + table);
            AppUtil.getNoteDb().execSQL("DELETE FROM " + table);
        }
        return AppStarter.start(true).get();
    }

    public static MyBibleInternalSubPanel bible() throws Throwable {
        return AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel;
    }

    /** The text view of a verse of the chapter shown (Matthew 1: verse n is the (n-1)-th view). */
    public static MyBibleDictText verse(int n) throws Throwable {
        return bible().bibleTextLayout.getBibleDictText(n - 1);
    }

    /** Where the verse's own text starts in its view (after the titles and the verse number). */
    public static int textStart(MyBibleDictText verse) {
        String s = verse.getText().toString();
        return s.indexOf("And ") >= 0 ? s.indexOf("And ") : s.indexOf("The ");
    }

    /**
     * Puts the caret on the second letter of word in the verse and taps (or long-presses) there,
     * as the Bible panel's gesture detector reports it.
     */
    public static void tap(MyBibleDictText verse, String word, boolean longPress) throws Throwable {
        int offset = verse.getText().toString().indexOf(word);
        if (offset < 0) throw new AssertionError("no " + word + " in " + verse.getText());
        verse.setSelection(offset + 1, offset + 1);
        MyBibleInternalSubPanel bible = bible();
        bible.bibleTextLayout.lastClickedBibleDictText = verse;
        // A tap within half a second of closing a quick popup only counts as closing it.
        if (MyQuickPopupWindowParent.isLastMyQuickPopupWindowActive()) Thread.sleep(600);
        if (longPress) {
            bible.bibleTextLayout.myBibleDictTextLayoutInterface.onLongPress(bible.bibleTextLayout, null);
        } else {
            bible.bibleTextLayout.myBibleDictTextLayoutInterface.onSingleTapConfirmed(bible.bibleTextLayout, null);
        }
        AppStarter.idle(1000);
    }

    /** The toolbar button with this tooltip under view. */
    public static MyToolBarButton button(View view, String tooltip) {
        MyToolBarButton b = (MyToolBarButton) find(view, v -> v instanceof MyToolBarButton && tooltip.equals(((MyToolBarButton) v).getMyTooltipText()));
        assertNotNull("button " + tooltip, b);
        return b;
    }

    /** Opens the Bible panel's highlight menu and picks the n-th style (1 background ... 5 underline). */
    public static void highlightStyle(Activity activity, int n) throws Throwable {
        click(button(activity.getWindow().getDecorView(), "Highlight"));
        quickPopupItem(n - 1);
    }

    /** Taps the item at index of the quick popup shown last. */
    public static void quickPopupItem(int index) throws Throwable {
        Field root = MyQuickPopupWindowParent.class.getDeclaredField("mRootView");
        root.setAccessible(true);
        ViewGroup tracks = ((View) root.get(MyQuickPopupWindowParent.lastMyQuickPopupWindow)).findViewById(R.id.tracks);
        // The track's first child is a spacer; the items follow it.
        click(tracks.getChildAt(index + 1));
    }

    /** The dialog on top (shown last and still open), or null. */
    public static Dialog dialog() {
        return AppStarter.showing(Dialog.class);
    }

    /** The texts of the dialog on top, list rows included, one a line. */
    public static String dialogText() {
        Dialog d = dialog();
        return d == null ? "" : text(d.getWindow().getDecorView());
    }

    /** The texts shown under view, list rows included, one a line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append('\n');
        // Lists are read from their adapters (all rows, as drawn), not from the rows laid out.
        if (view instanceof ExpandableListView) {
            sb.append(listText(view));
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), sb);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** The button labelled text of the dialog on top, or null. */
    public static Button dialogButtonView(String text) {
        return (Button) find(dialog().getWindow().getDecorView(), AppStarter.showsText(text).and(v -> v instanceof Button));
    }

    /** Taps the dialog button labelled text. */
    public static void dialogButton(String text) {
        Button b = dialogButtonView(text);
        assertNotNull("button " + text + " in " + dialogText(), b);
        click(b);
    }

    /** Types into the (first) edit box of the dialog on top. */
    public static void typeInDialog(String text) {
        ((EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
    }

    /** Taps the row starting with label of the list in the dialog on top. */
    public static void dialogRow(String label) {
        AdapterView<?> list = (AdapterView<?>) find(dialog().getWindow().getDecorView(), v -> v instanceof AdapterView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(label)) {
                list.performItemClick(null, i, 0);
                AppStarter.idle(500);
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + dialogText());
    }

    /** The shown part of a stacked panel (its top sub-panel). */
    public static View top(MyStackMainPanel panel) throws Throwable {
        return panel.getLastStackSubPanel().getStackSubPanelContentLayout();
    }

    /** The panel's title bar button (new, save, other...). */
    public static void titleButton(MyStackMainPanel panel) throws Throwable {
        click(panel.getTitleStackLayout().titleStackButton);
    }

    public static ExpandableListView expandableList(View root) {
        return (ExpandableListView) find(root, v -> v instanceof ExpandableListView);
    }

    /** Taps child c of group g of the expandable list under root. */
    public static void child(View root, int g, int c) {
        ExpandableListView list = expandableList(root);
        list.expandGroup(g);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
        AppStarter.idle(500);
    }

    /** Long-presses child c of group g of the expandable list under root. */
    public static void longPressChild(View root, int g, int c) {
        ExpandableListView list = expandableList(root);
        long packed = ExpandableListView.getPackedPositionForChild(g, c);
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getFlatListPosition(packed), packed);
        AppStarter.idle(500);
    }

    /** The rows of the expandable list under root as drawn: "[group]" lines and child lines. */
    public static String listText(View root) {
        ExpandableListView list = expandableList(root);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            sb.append('[').append(text(a.getGroupView(g, true, null, list)).trim().replace('\n', ' ')).append("]\n");
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                sb.append(text(a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, list)).trim().replace('\n', ' ')).append('\n');
            }
        }
        return sb.toString();
    }

    /** Rows of an SQL query, each as its values joined by ", ", one a line. */
    public static String rows(MyDataStore ds) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < ds.getRowCount(); r++) {
            for (int c = 0; c < ds.getColumnCount(); c++) sb.append(c == 0 ? "" : ", ").append(ds.getValueAt(r, c));
            sb.append('\n');
        }
        return sb.toString();
    }

    /** The stored highlights: verse row, word from, word to, type, value. */
    public static String highlights() throws Throwable {
        return rows(MyHighlight.getHighlightDb().query("SELECT module_item_id, pos, pos_end, highlight_type, highlight_value FROM item_highlight"
                + " ORDER BY module_item_id, highlight_type, pos", new MyVector().addAgain(1).addAgain(1).addAgain(1).addAgain(1).addAgain(3)));
    }

    /** The spans of the given kind over the text of word in the verse shown. */
    public static <T> List<T> spansOn(MyBibleDictText verse, String word, Class<T> kind) {
        int at = verse.getText().toString().indexOf(word);
        Spanned text = (Spanned) verse.getText();
        List<T> list = new java.util.ArrayList<>();
        for (T span : text.getSpans(at, at + word.length(), kind)) {
            if (text.getSpanStart(span) <= at && text.getSpanEnd(span) >= at + word.length()) list.add(span);
        }
        return list;
    }
}
