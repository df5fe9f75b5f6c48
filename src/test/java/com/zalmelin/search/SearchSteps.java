package com.zalmelin.search;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.uiutil.MyComboBox;

/**
 * What a user does in the search panels, as steps for the tests: choose where to search, type the
 * text, tap the search button and wait for the result; tap a row of the result list; press a volume
 * key.
 */
final class SearchSteps {

    private SearchSteps() {
    }

    /** The search panel's root sub-panel (the start panel). */
    static MyStackSearchStartSubPanel startPanel(MyStackMainPanel panel) throws Throwable {
        return panel.getMyStackSearchStartSubPanel();
    }

    /** The start panel's view with the given id. */
    static <T extends View> T startView(MyStackMainPanel panel, int id) throws Throwable {
        return startPanel(panel).getStackSubPanelContentLayout().findViewById(id);
    }

    /** The search field of the start panel. */
    static MySearchEditText editText(MyStackMainPanel panel) throws Throwable {
        return ((MySearchEditTextX) startView(panel, R.id.searchEditTextX)).editText;
    }

    /** Types text into the field character by character, the cursor at its end, as a keyboard does. */
    static void type(MySearchEditText editText, String text) {
        editText.requestFocus();
        for (char ch : text.toCharArray()) editText.getText().insert(editText.getSelectionEnd(), "" + ch);
    }

    /** Chooses the "search in" entry, replaces the text and taps the search button (a dialog may follow). */
    static void tapSearch(MyStackMainPanel panel, String searchInCode, String text) throws Throwable {
        ((MyComboBox) startView(panel, R.id.searchInComboBox)).setSelectedItem(searchInCode);
        MySearchEditText editText = editText(panel);
        editText.setText("");
        type(editText, text);
        startView(panel, R.id.startSearchButton).performClick();
        AppStarter.idle(300);
    }

    /** Searches as tapSearch does and waits until the search has ended. */
    static void search(MyStackMainPanel panel, String searchInCode, String text) throws Throwable {
        tapSearch(panel, searchInCode, text);
        waitSearch(panel);
    }

    /** Waits while the start panel's progress row is shown, then lets the posted results run. */
    static void waitSearch(MyStackMainPanel panel) throws Throwable {
        MyStackSearchStartSubPanel start = startPanel(panel);
        for (int i = 0; i < 200 && start.progressLayout.getVisibility() == View.VISIBLE; i++) {
            AppStarter.idle(50);
            Thread.sleep(20);
        }
        AppStarter.idle(500);
    }

    /** Lets worker threads (progress dialogs) and the main looper run for about two seconds. */
    static void waitWork() throws Throwable {
        for (int i = 0; i < 20; i++) {
            AppStarter.idle(100);
            Thread.sleep(20);
        }
    }

    /** The result list of the panel's top sub-panel. */
    static MySearchResultListView resultList(MyStackMainPanel panel) throws Throwable {
        MySearchResultListView list = panel.getLastStackSubPanel().getStackSubPanelContentLayout().findViewById(R.id.resultListView);
        assertNotNull("a result list on top", list);
        return list;
    }

    /** The top sub-panel's title. */
    static String title(MyStackMainPanel panel) throws Throwable {
        return panel.getLastStackSubPanel().getStackSubPanelTitle();
    }

    /** Taps the child row (group, child) of an expandable list. */
    static void tapRow(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, list.getExpandableListAdapter().getChildId(group, child));
        AppStarter.idle(500);
    }

    /** The rows of the top result list as "book.chapter.verse" (or the entry id), in list order. */
    static String rows(MyStackMainPanel panel) throws Throwable {
        MySearchDataStore ds = resultList(panel).getMyAdapter().getDataStore();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ds.getRowCount(); i++) {
            if (sb.length() > 0) sb.append(' ');
            Integer book = ds.getIntegerValueAt(i, MySearchDataStore.nBOOK);
            if (book != null) sb.append(book).append('.').append(ds.getIntegerValueAt(i, MySearchDataStore.nCHAPTER)).append('.').append(ds.getIntegerValueAt(i, MySearchDataStore.nVERSE));
            else sb.append(ds.getStringValueAt(i, MySearchDataStore.nDBTYPE)).append('#').append(ds.getIntegerValueAt(i, MySearchDataStore.nROWID));
        }
        return sb.toString();
    }

    /** Presses a volume key (or another key) on the main activity. */
    static void pressKey(Activity activity, int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        AppStarter.idle(500);
    }
}
