package com.zalmelin.prgutil;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.blog.MyBlogCheckThread;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.uiutil.MyToolBarButton;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What a user does in the app shell, as steps for the tests: open the drawer from the title logo,
 * tap a drawer entry, tap a row of a list dialog or a button of an alert.
 */
public final class ShellSteps {

    private ShellSteps() {
    }

    /**
     * The tests of a class share one process, and the app keeps the data directory it found at
     * its first start for the whole process (MyDbUtil caches the paths). So a later test of the
     * class starts on what the earlier ones left: this puts back what a first start finds (no
     * last-read place, no split window, freeware mode, empty window and verse histories).
     */
    public static void sameStateAsAFirstStart() throws Throwable {
        if (!AppUtil.isSysDataDbInitialized()) return;
        for (String key : new String[] {"LAST_BIBLE_TYPE", "LAST_BOOK", "LAST_CHAPTER", "LAST_VERSE", "MAINSPLITWINDOWTYPE", "NIGHTMODE"}) {
            AppUtil.getSysDataDb().removeProperty(key);
        }
        MyRegUtil.setPrgRegModeFreeware();
        AppUtil.reinitWindowHistory();
        MyBiblePanelUtil.getBibleHistory().categoryV.removeAllElements();
        MyDictPanelUtil.getLastDictHistory().categoryV.removeAllElements();
    }

    /**
     * Starts the app as a user does (AppStarter.start) and waits for the blog check it starts in
     * the background (MyBlogCheckThread, 2 s after the start), so the test's own steps don't run
     * beside it: it shares the app's date parsers (MyUtilDate keeps one SimpleDateFormat each).
     */
    public static ActivityController<ZalmeLin> start(boolean withSampleModules) throws Throwable {
        ActivityController<ZalmeLin> controller = AppStarter.start(withSampleModules);
        backgroundChecksDone();
        return controller;
    }

    /** A second start in the same process, as after leaving the app; see start. */
    public static ZalmeLin restart() throws Throwable {
        ZalmeLin activity = Robolectric.buildActivity(ZalmeLin.class).setup().get();
        AppStarter.idle(3000);
        backgroundChecksDone();
        return activity;
    }

    /** Waits until the app's background blog checks have ended. */
    public static void backgroundChecksDone() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MyBlogCheckThread) thread.join(20000);
        }
        AppStarter.idle(300);
    }

    /**
     * Lets the drawer's slide run to its end. Robolectric draws no frames, so the drawer's
     * animation is stepped here as a frame would step it.
     */
    public static void settleDrawer(Activity activity) {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 30; i++) {
            drawerLayout.computeScroll();
            AppStarter.idle(20);
        }
    }

    /** Taps the logo in the Bible panel's title, which opens or closes the drawer. */
    public static void tapBibleTitleLogo(Activity activity) throws Throwable {
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().titleLayout.titleLogoButton.performClick();
        AppStarter.idle(300);
        settleDrawer(activity);
    }

    /** Opens the drawer from the Bible panel's title logo and taps the entry starting with label. */
    public static void drawerEntry(Activity activity, String label) throws Throwable {
        if (!AppUtil.slidingMenu.isMenuShowing()) tapBibleTitleLogo(activity);
        View row = findRow(activity.findViewById(R.id.left_drawer), label);
        assertNotNull("drawer entry " + label, row);
        row.performClick();
        AppStarter.idle(1000);
        settleDrawer(activity);
    }

    /** The clickable row (a LinearLayout) holding a text that starts with label, or null. */
    public static View findRow(View view, String label) {
        return AppStarter.find(view, v -> v instanceof LinearLayout && v.isClickable() && startsWithText((ViewGroup) v, label));
    }

    /** A child of the row is a text that starts with label. */
    private static boolean startsWithText(ViewGroup row, String label) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(label)) return true;
        }
        return false;
    }

    /** The texts of all the drawer's entries, one a line. */
    public static String drawerText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collectText(activity.findViewById(R.id.left_drawer), sb);
        return sb.toString();
    }

    /** The texts of the open dialog (list rows included), one a line. */
    public static String dialogText() {
        Dialog dialog = AppStarter.openDialog();
        StringBuilder sb = new StringBuilder();
        if (dialog != null) collectText(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** Taps the row of the open list dialog whose text starts with label. */
    public static void tapListRow(String label) {
        Dialog dialog = AppStarter.openDialog();
        assertNotNull("an open dialog", dialog);
        AdapterView<?> list = AppStarter.find(dialog.getWindow().getDecorView(), AdapterView.class);
        assertNotNull("a list in the dialog", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(label)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                AppStarter.idle(500);
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + dialogText());
    }

    /** Taps a button (DialogInterface.BUTTON_...) of the open alert dialog. */
    public static void tapAlertButton(int which) {
        Dialog dialog = AppStarter.openDialog();
        assertNotNull("an open alert", dialog);
        AppStarter.click(((AlertDialog) dialog).getButton(which));
    }

    /** Taps the positive button of the open alert dialog. */
    public static void tapYes() {
        tapAlertButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the button (or other view) with the text label in the open dialog. */
    public static void tapDialogButton(String label) {
        Dialog dialog = AppStarter.openDialog();
        assertNotNull("an open dialog", dialog);
        View button = AppStarter.find(dialog.getWindow().getDecorView(), AppStarter.showsText(label).and(View::isClickable));
        assertNotNull("no " + label + " in " + dialogText(), button);
        AppStarter.click(button);
    }

    /** Taps the child row of an expandable list whose row text contains label. */
    public static void tapExpandableChild(ExpandableListView list, String label) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                StringBuilder sb = new StringBuilder();
                collectText(adapter.getChildView(g, c, false, null, list), sb);
                if (sb.toString().contains(label)) {
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, adapter.getChildId(g, c));
                    AppStarter.idle(500);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Taps the child row of the open dialog's expandable list whose row text contains label. */
    public static void tapDialogChild(String label) {
        tapExpandableChild(AppStarter.find(AppStarter.openDialog().getWindow().getDecorView(), ExpandableListView.class), label);
    }

    /** The texts of an expandable list's child rows under group, as the rows show them. */
    public static String expandableRows(ExpandableListView list, int group) {
        StringBuilder sb = new StringBuilder();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int c = 0; c < adapter.getChildrenCount(group); c++) collectText(adapter.getChildView(group, c, false, null, list), sb);
        return sb.toString();
    }

    /** The toolbar button under view whose tooltip starts with label, or null. */
    public static MyToolBarButton toolbarButton(View view, String label) {
        return (MyToolBarButton) AppStarter.find(view, v -> v instanceof MyToolBarButton && String.valueOf(((MyToolBarButton) v).getMyTooltipText()).startsWith(label));
    }

    /** Taps the toolbar button under view whose tooltip starts with label. */
    public static void tapToolbarButton(View view, String label) {
        MyToolBarButton button = toolbarButton(view, label);
        assertNotNull("toolbar button " + label, button);
        AppStarter.click(button);
    }

    /** Picks value for the settings row with the given key, as the row's own dialog hands it over. */
    @SuppressWarnings("deprecation")
    public static void changeSetting(PreferenceActivity settings, String key, Object value) {
        change(settings.findPreference(key), key, value);
    }

    private static void change(Preference preference, String name, Object value) {
        assertNotNull("setting " + name, preference);
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
        AppStarter.idle(500);
    }

    /** The settings row (not a heading) titled title, or null: rows without a key are found so. */
    @SuppressWarnings("deprecation")
    public static Preference findSetting(PreferenceGroup group, String title) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (!(preference instanceof PreferenceGroup) && title.equals(String.valueOf(preference.getTitle()))) return preference;
            if (preference instanceof PreferenceGroup) {
                Preference found = findSetting((PreferenceGroup) preference, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks value for the settings row titled title. */
    @SuppressWarnings("deprecation")
    public static void changeSettingTitled(PreferenceActivity settings, String title, Object value) {
        change(findSetting(settings.getPreferenceScreen(), title), title, value);
    }

    static void collectText(View view, StringBuilder sb) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) sb.append(list.getAdapter().getItem(i)).append('\n');
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
