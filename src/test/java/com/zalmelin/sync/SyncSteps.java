package com.zalmelin.sync;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.db.MyDbSQL;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.util.MyVector;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Steps of the sync tests: tap a view of the open dialog by its text, wait for the sync thread,
 * and a second device of the same account.
 */
public final class SyncSteps {

    private SyncSteps() {
    }

    /** Drawer, Synchronization, then the row of its menu. */
    public static void syncMenu(Activity activity, String row) throws Throwable {
        ShellSteps.drawerEntry(activity, "Synchronization");
        ShellSteps.tapListRow(row);
    }

    /** Drawer, Synchronization, Start synchronization, and the run to its end. */
    public static void startFromDrawer(Activity activity) throws Throwable {
        syncMenu(activity, "Start synchronization");
        waitForSyncEnd();
    }

    /** Taps the button (or check box, radio button) of the open dialog whose text starts with text. */
    public static void tap(String text) {
        tap(AppStarter.openDialog(), text);
    }

    /** Taps the view of the dialog whose text starts with text. */
    public static void tap(Dialog dialog, String text) {
        assertNotNull("an open dialog for " + text, dialog);
        View view = AppStarter.findStartingWith(dialog.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + ShellSteps.dialogText(), view);
        AppStarter.click(view);
    }

    /** A view of the open dialog by its id. */
    public static <T extends View> T dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        T view = dialog.findViewById(id);
        assertNotNull("view in " + dialog.getClass().getSimpleName(), view);
        return view;
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.nanoTime() + millis * 1000000L;
        while (System.nanoTime() < end) {
            AppStarter.idle(100);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Waits until no sync thread is alive any more, then lets its posted work run. */
    public static void waitForSyncEnd() throws InterruptedException {
        assertTrue("sync thread ends", waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof MySyncDisplayThread && t.isAlive()) return false;
            }
            return true;
        }, 30000));
        AppStarter.idle(1000);
    }

    /** Logs in with the login dialog shown now: name, e-mail, password, Save. */
    public static void fillLogin(String name, String email, String password) throws Throwable {
        AppStarter.idle(500);
        ((TextView) dialogView(R.id.nameEditText)).setText(name);
        ((TextView) dialogView(R.id.emailEditText)).setText(email);
        ((TextView) dialogView(R.id.oldpwEditText)).setText(password);
        Dialog login = ShadowDialog.getLatestDialog();
        tap(com.zalmelin.util.MyUtil.translate(R.string.Save));
        waitFor(() -> !login.isShowing(), 10000);
    }

    /** The texts of every message box (error or information) the app showed, "" if none. */
    public static String messagesShown() {
        StringBuilder sb = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof androidx.appcompat.app.AlertDialog)) continue;
            StringBuilder text = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), text);
            sb.append(text);
        }
        return sb.toString();
    }

    static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    public static String prop(String key) throws Throwable {
        return AppUtil.getSysDataDb().getProperty(key);
    }

    /** count(*) of a query on a database. */
    public static int count(MyDbSQL db, String sql) throws Throwable {
        return db.query(sql, new MyVector().addAgain(1)).getIntegerValueAt(0, 0);
    }

    /**
     * Another device of the same account: its own note, commentary, verse list, highlight and
     * system databases, synced by the app's own MySync with its own device id through the same
     * stand-in server, logged in to the demo account.
     */
    public static class OtherDevice {
        public MyDictDbSQL note, cmt, bookmark, highlight;
        public MySysDataDbSQL sys;
        String devId = "0";
        String devUpId = "0";
        String pwbc = com.zalmelin.reg.MyRegWeb.getBCryptHashedEmailPassword("demo");

        public OtherDevice(File dir) throws Throwable {
            dir.mkdirs();
            note = newDb(new File(dir, "MyNote.db"), "MyNote");
            cmt = newDb(new File(dir, "MyCommentary.db"), "MyCommentary");
            bookmark = newDb(new File(dir, "MyBookmark.db"), "MyBookmark");
            highlight = newDb(new File(dir, "MyHighlight.db"), "MyHighlight");
            sys = new MySysDataDbSQL(new File(dir, "MySysData.db").getPath(), true);
            sys.createDb("MySysData", "MySysData", null);
            sys.myInit();
        }

        static MyDictDbSQL newDb(File f, String code) throws Throwable {
            MyDictDbSQL db = new MyDictDbSQL(f.getPath(), true);
            db.createDb(code, code, null);
            db.myInit();
            return db;
        }

        /** The app's sync table list, each table on this device's database. */
        MyVector tables() throws Throwable {
            MyVector tableV = new MySyncTables().syncTableV;
            for (int i = 0; i < tableV.size(); i++) {
                MySyncTable st = (MySyncTable) tableV.get(i);
                String s = st.short_table_name;
                st.db = s.startsWith("NOTE_") ? note : s.startsWith("CMT_") ? cmt : s.startsWith("BM_") ? bookmark
                        : s.startsWith("HL_") ? highlight : sys;
            }
            return tableV;
        }

        /**
         * One sync run of this device. The device's own login and sync state (DEV_ID, DEV_UP_ID;
         * it has already answered the first-sync question) is swapped into the properties MySync
         * uses, and the app's own state is put back afterwards.
         */
        public void sync() throws Throwable {
            String[] keys = {"USEREMAIL", "USERPWBC", "DEV_ID", "DEV_UP_ID", "SYNC_ASK_FOR_DELETE", "LAST_SYNC_DATETIME"};
            String[] saved = new String[keys.length];
            for (int i = 0; i < keys.length; i++) saved[i] = prop(keys[i]);
            try {
                AppUtil.getSysDataDb().setProperty("USEREMAIL", "demo@example.com");
                AppUtil.getSysDataDb().setProperty("USERPWBC", pwbc);
                AppUtil.getSysDataDb().setProperty("DEV_ID", devId);
                AppUtil.getSysDataDb().setProperty("DEV_UP_ID", devUpId);
                AppUtil.getSysDataDb().setProperty("SYNC_ASK_FOR_DELETE", "NOT_ASK");
                new MySync(tables(), null).sync();
                devId = prop("DEV_ID");
                devUpId = prop("DEV_UP_ID");
            } finally {
                for (int i = 0; i < keys.length; i++) AppUtil.getSysDataDb().setProperty(keys[i], saved[i]);
            }
            assertTrue("the other device synced", Long.parseLong(devUpId) > 0);
        }
    }
}
