package com.zalmelin.setting;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.prgutil.ShellSteps;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps of the settings tests: open the settings screen from the drawer, find a row by the titles
 * leading to it, tap it and pick an entry of its list.
 */
public final class SettingsSteps {

    private SettingsSteps() {
    }

    /** Drawer, Settings: the screen the app starts, brought up with the intent it sent. */
    public static MySettingsActivity open(ZalmeLin activity) throws Throwable {
        ShellSteps.drawerEntry(activity, "Settings");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("settings started", intent);
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class, intent).setup().get();
        AppStarter.idle(500);
        return settings;
    }

    /**
     * The row reached through the given titles (each a prefix of a title; categories and
     * sub-screens on the way), or null.
     */
    public static Preference find(PreferenceGroup group, String... titles) {
        Preference found = group;
        for (String title : titles) {
            if (!(found instanceof PreferenceGroup)) return null;
            Preference next = null;
            PreferenceGroup g = (PreferenceGroup) found;
            for (int i = 0; i < g.getPreferenceCount() && next == null; i++) {
                Preference p = g.getPreference(i);
                if (p.getTitle() != null && p.getTitle().toString().startsWith(title)) next = p;
            }
            if (next == null) return null;
            found = next;
        }
        return found;
    }

    public static Preference find(MySettingsActivity settings, String... titles) {
        Preference p = find(settings.getPreferenceScreen(), titles);
        assertNotNull(String.join(" / ", titles), p);
        return p;
    }

    /** The summary a row shows. */
    public static String summary(MySettingsActivity settings, String... titles) {
        CharSequence s = find(settings, titles).getSummary();
        return s == null ? null : s.toString();
    }

    /**
     * Taps the row: in the screen's list, or in the list of the sub-screen opened before.
     */
    public static void tap(MySettingsActivity settings, Preference pref) {
        ListView list = settings.getListView();
        if (position(list, pref) == -1) {
            list = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialog.isShowing()) continue;
                ListView l = dialog.findViewById(android.R.id.list);
                if (l != null && position(l, pref) != -1) list = l;
            }
        }
        assertNotNull("row on screen: " + pref.getTitle(), list);
        int pos = position(list, pref);
        list.performItemClick(null, pos, list.getAdapter().getItemId(pos));
        AppStarter.idle(300);
    }

    /** Taps the rows of the path one by one (sub-screens open on the way). */
    public static Preference tap(MySettingsActivity settings, String... titles) {
        Preference p = settings.getPreferenceScreen();
        for (String title : titles) {
            p = find((PreferenceGroup) p, title);
            assertNotNull(title, p);
            if (!(p instanceof android.preference.PreferenceCategory)) tap(settings, p);
        }
        return p;
    }

    static int position(ListView list, Preference pref) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) return i;
        }
        return -1;
    }

    /** Picks the entry of the open list dialog of a list row by its text. */
    public static void pick(Preference pref, String entry) {
        Dialog dialog = ((DialogPreference) pref).getDialog();
        assertNotNull("list of " + pref.getTitle(), dialog);
        ListView list = ((AlertDialog) dialog).getListView();
        CharSequence[] entries = ((android.preference.ListPreference) pref).getEntries();
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].toString().equals(entry)) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppStarter.idle(300);
                return;
            }
        }
        throw new AssertionError("no entry " + entry + " in " + pref.getTitle());
    }

    /** Taps the row reached by the titles and picks an entry of its list. */
    public static void choose(MySettingsActivity settings, String entry, String... titles) {
        pick(tap(settings, titles), entry);
    }
}
