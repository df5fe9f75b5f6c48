/*
 * Checks synchronization at app start and the sync settings dialog. A second device whose storage
 * lives in a temporary folder syncs with the same account, so its data shows what reached the
 * server. Test a logs in, turns automatic sync on, answers the first-sync question and then
 * restarts the app. Test b switches automatic sync off and on and deletes local and server data.
 * Test b relies on the login and notes made in test a, which the name order runs first.
 */
package com.zalmelin.sync;

import static com.zalmelin.sync.SyncSteps.count;
import static com.zalmelin.sync.SyncSteps.prop;
import static com.zalmelin.sync.SyncSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.sync.SyncSteps.OtherDevice;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * Automatic synchronization when the app starts and the sync settings, against
 * the stand-in sync server of stubs/. The tests run in name order in one process, like later starts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MySyncStartTest {

    /**
     * A fresh folder for each test, used as the storage of a second device.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Counts the note items with exactly this name; the name is placed inside quotes in the query
     * text.
     */
    static int notes(MyDictDbSQL db, String name) throws Throwable {
        return count(db, "SELECT count(*) FROM item WHERE name='" + name + "'");
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void a_automaticSyncAtStart() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        OtherDevice other = new OtherDevice(tmp.newFolder());
        // The other device writes and syncs first, so the server holds a note before this device
        // logs in.
        other.note.setItem(0, "Note of B", -1, true);
        other.sync();
        MyDictDbSQL note = (MyDictDbSQL) MyDbUtil.getDictDb("MyNote");
        note.setItem(0, "Local note", -1, true);

        // login; automatic sync on; first sync: keep the local data and download everything
        SyncSteps.syncMenu(activity, "Login data");
        SyncSteps.fillLogin("Demo User", "demo@example.com", "demo");
        tap("Automatic synchronization");
        tap("Ok");
        SyncSteps.waitForSyncEnd();
        assertEquals("ON", prop("SYNC_AUTO"));
        // The first sync stops with a question; the radio button chosen here decides how local and
        // server data are merged.
        Dialog ask = AppStarter.openDialog();
        ask.findViewById(R.id.syncWithDownloadLocalRadioButton).performClick();
        tap(ask, "Synchronization");
        SyncSteps.waitForSyncEnd();
        assertEquals(1, notes(note, "Note of B"));
        assertEquals(1, notes(note, "Local note"));
        other.sync();
        // After its own sync the other device still lacks Local note, so this first sync only
        // downloaded.
        assertEquals(0, notes(other.note, "Local note"));

        // the next start syncs a new note by itself, without a question
        note.setItem(0, "Written later", -1, true);
        // A new start with automatic sync on syncs the new note without asking, because the first
        // sync was already answered.
        activity = AppStarter.start(true).get();
        SyncSteps.waitForSyncEnd();
        assertEquals(null, AppStarter.openDialog());
        assertEquals(0, MySyncDisplayThread.getSyncUploadCount());
        other.sync();
        assertEquals(1, notes(other.note, "Written later"));

        // No sync messages and no errors were shown during the whole sequence.
        assertEquals("", SyncSteps.messagesShown());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void b_settingsSwitchAutomaticSyncAndDeleteData() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        MyDictDbSQL note = (MyDictDbSQL) MyDbUtil.getDictDb("MyNote");

        // automatic sync off, then on again: then the start dialog follows
        SyncSteps.syncMenu(activity, "Settings");
        // The dialog shows the account and the On, Off and Other choices, in this order.
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("E-mail: demo@example.com\nOn\nOff\nOther\n"));
        assertTrue(((CompoundButton) AppStarter.openDialog().findViewById(R.id.syncOnRadioButton)).isChecked());
        tap("Off");
        tap("Save");
        assertEquals("OFF", prop("SYNC_AUTO"));
        // After switching off and saving, no dialog follows.
        assertEquals(null, AppStarter.openDialog());
        SyncSteps.syncMenu(activity, "Settings");
        tap("On");
        tap("Save");
        assertEquals("ON", prop("SYNC_AUTO"));
        // Switching on again also sets SYNC_AUTO_ASK to YES, and the start dialog opens right
        // away.
        assertEquals("YES", prop("SYNC_AUTO_ASK"));
        assertTrue(AppStarter.openDialog() instanceof MySyncStartDialog);
        tap("Cancel");

        // delete local data, with the code shown
        SyncSteps.syncMenu(activity, "Settings");
        tap("Other");
        tap("Delete all locally stored data");
        Dialog delete = AppStarter.openDialog();
        assertTrue(delete instanceof MySyncDeleteLocalDialog);
        String code = ((TextView) delete.findViewById(R.id.captchaTextView)).getText().toString();
        ((TextView) delete.findViewById(R.id.captchaEditText)).setText(code + "1");
        tap(delete, "Delete");
        // A wrong code shows an error that repeats the expected characters, and nothing is
        // deleted: all 3 notes from test a remain.
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Error !\nPlease enter the following characters: " + code + "\n"));
        ShellSteps.tapYes();
        assertEquals(3, count(note, "SELECT count(*) FROM item"));
        ((TextView) delete.findViewById(R.id.captchaEditText)).setText(code);
        tap(delete, "Delete");
        assertEquals("Ok", AppStarter.toastText());
        // With the right code every note is removed and DEV_UP_ID is reset to 0.
        assertEquals(0, count(note, "SELECT count(*) FROM item"));
        assertEquals("0", prop("DEV_UP_ID"));

        // delete the server's data, with the code shown: the next sync empties the account
        SyncSteps.syncMenu(activity, "Settings");
        tap("Other");
        tap("Delete all synchronized data stored in the cloud");
        Dialog deleteServer = AppStarter.openDialog();
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("E-mail: demo@example.com"));
        code = ((TextView) deleteServer.findViewById(R.id.captchaTextView)).getText().toString();
        ((TextView) deleteServer.findViewById(R.id.captchaEditText)).setText(code);
        tap(deleteServer, "Delete");
        // -3 is stored at once; the server is emptied by the sync started from the drawer below.
        assertEquals("-3", prop("DEV_UP_ID"));
        SyncSteps.startFromDrawer(activity);
        assertEquals("Synchronization is finished", AppStarter.toastText());
        OtherDevice newDevice = new OtherDevice(tmp.newFolder());
        newDevice.sync();
        // A brand-new device downloads no items, which shows that the account is empty.
        assertEquals(0, count(newDevice.note, "SELECT count(*) FROM item"));
        assertEquals("", AppStarter.errorLog());
    }
}
