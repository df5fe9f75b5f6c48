package com.zalmelin.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.util.MyCodeString;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** Steps a user takes on the download screen and its dialogs (shared by the download, pay and reg tests). */
public final class DownloadSteps {

    private DownloadSteps() {
    }

    /** Runs the main looper while the app's background threads work, until the condition holds. */
    public static boolean waitFor(BooleanSupplier cond, long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            AppStarter.idle(100);
            Thread.sleep(30);
        }
        AppStarter.idle(300);
        return true;
    }

    /** The view showing the text (a TextView's text or a tool button's tooltip). */
    public static View findText(View v, String text, boolean visibleOnly) {
        return findText(v, text, visibleOnly, false);
    }

    /** With tappableOnly, only a view that takes taps itself or through a parent (not a title). */
    static View findText(View v, String text, boolean visibleOnly, boolean tappableOnly) {
        return AppStarter.find(v, visibleOnly, AppStarter.showsText(text).or(f -> f.getContentDescription() != null && text.equals(f.getContentDescription().toString().trim()))
                .and(f -> !tappableOnly || AppStarter.tappable(f) != null));
    }

    /** The open dialogs, the latest first. */
    public static List<Dialog> openDialogs() {
        List<Dialog> open = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) open.add(shown.get(i));
        }
        return open;
    }

    /** The texts of every open dialog, the latest first. */
    public static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : openDialogs()) collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        // the rows of a menu list (MyAlert)
        if (v instanceof ListView && !(v instanceof ExpandableListView)) {
            for (int i = 0; i < ((ListView) v).getCount(); i++) sb.append(itemText(((ListView) v).getItemAtPosition(i))).append('\n');
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static String itemText(Object item) {
        return item instanceof MyCodeString ? ((MyCodeString) item).text : String.valueOf(item);
    }

    /** The menu list (MyAlert) under v, or null. */
    static ListView menuList(View v) {
        return (ListView) AppStarter.find(v, f -> f instanceof ListView && !(f instanceof ExpandableListView) && f.getVisibility() == View.VISIBLE);
    }

    /** Taps what shows the text: in the open dialogs (latest first; buttons and menu rows), then in the activity or its drawer. */
    public static void clickText(Activity activity, String text) {
        AppStarter.idle(200);
        View v = null;
        for (Dialog d : openDialogs()) {
            ListView menu = menuList(d.getWindow().getDecorView());
            if (menu != null) {
                for (int i = 0; i < menu.getCount(); i++) {
                    if (text.equals(itemText(menu.getItemAtPosition(i)))) {
                        menu.performItemClick(null, i, menu.getItemIdAtPosition(i));
                        AppStarter.idle(500);
                        return;
                    }
                }
            }
            v = findText(d.getWindow().getDecorView(), text, true, true);
            if (v != null) break;
        }
        if (v == null) v = findText(activity.getWindow().getDecorView(), text, true, true);
        // the drawer's rows while it slides in
        if (v == null) v = findText(activity.getWindow().getDecorView(), text, false, true);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\":\n" + dialogText() + AppStarter.screenText(activity));
        AppStarter.click(AppStarter.tappable(v));
    }

    /** Taps the drawer entry of the main screen. */
    public static void drawer(Activity main, String entry) {
        AppUIUtil.toggleSlidingMenu();
        AppStarter.idle(500);
        clickText(main, entry);
    }

    /** The module lists of the download screen: the category/module list first, then the queue. */
    public static List<MyExpandableListView> lists(View v) {
        return AppStarter.views(v, MyExpandableListView.class);
    }

    public static MyExpandableListView categoryList(Activity dl) {
        return lists(dl.getWindow().getDecorView()).get(0);
    }

    /** The module codes (or category codes) the list shows. */
    public static List<String> rows(ExpandableListView lv) throws Throwable {
        List<String> codes = new ArrayList<>();
        MyExpandableListAdapter a = (MyExpandableListAdapter) lv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                Object o = a.getChildObj(g, c);
                codes.add(o instanceof MyModule ? ((MyModule) o).moduleCode : String.valueOf(o));
            }
        }
        return codes;
    }

    /** Taps the row of the module with this code, or of the category with this code. */
    public static void clickRow(ExpandableListView lv, String code) throws Throwable {
        MyExpandableListAdapter a = (MyExpandableListAdapter) lv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                Object o = a.getChildObj(g, c);
                if (code.equals(o) || (o instanceof MyModule && code.equals(((MyModule) o).moduleCode))) {
                    lv.expandGroup(g);
                    AppStarter.idle(300);
                    // the row is built as the list lays it out
                    lv.setSelectedChild(g, c, true);
                    AppStarter.idle(300);
                    int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    lv.performItemClick(null, flat, 0);
                    AppStarter.idle(500);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + code + " in " + rows(lv));
    }

    /** The texts on the screen (AppStarter.screenText), blanks as one. */
    public static String text(ActivityController<?> c) {
        return AppStarter.screenText(c.get()).replace('\u00A0', ' ').replaceAll(" +", " ");
    }

    /** Starts the download screen from the intent the app started, and waits until its lists are loaded. */
    public static ActivityController<MyDownloadActivity> startDownloadActivity(Activity from) throws Throwable {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        ActivityController<MyDownloadActivity> dl = Robolectric.buildActivity(MyDownloadActivity.class, intent).setup();
        // loadSiteModules2 clears defaulttab once the site's lists are shown
        if (!waitFor(() -> MyDownloadActivity.defaulttab == null, 20000)) throw new AssertionError("the lists were not loaded");
        AppStarter.idle(1000);
        return dl;
    }

    /** Drawer "Download": the download screen, its lists loaded. */
    public static ActivityController<MyDownloadActivity> openDownload(Activity main) throws Throwable {
        drawer(main, "Download");
        return startDownloadActivity(main);
    }

    /** The recommended downloads dialog is open. */
    public static boolean recommendedOpen() {
        return AppStarter.showing(MyDownloadRecommendedDialog.class) != null;
    }

    /** Closes the recommended downloads dialog if it opened. */
    public static void cancelRecommended(Activity dl) {
        for (Dialog d : openDialogs()) {
            if (d instanceof MyDownloadRecommendedDialog) {
                findText(d.getWindow().getDecorView(), "Cancel", true).performClick();
                AppStarter.idle(300);
            }
        }
    }

    /** The stand-in server goes away: the app's requests are refused. */
    public static void offline() {
        StubServer.stop();
    }

    /** The stand-in server is back (a new port, stored in the app's proxy setting and applied). */
    public static void online() throws Throwable {
        AppStarter.useStubServer();
        AppUtil.setInternetProxy(true);
    }

    /** What the app logged since the given log text. */
    public static String newErrors(String before) throws Throwable {
        String now = AppStarter.errorLog();
        return now.length() >= before.length() ? now.substring(before.length()) : now;
    }
}
