/*
 * These tests drive the app's synchronization end to end under Robolectric. Each test starts the
 * activity, changes local databases, runs a sync from the drawer menu, and checks toasts, dialog
 * texts, sys-data properties and database rows. An OtherDevice runs a second sync of the same
 * account on databases in a temporary folder, so rows can be checked in both directions. Methods
 * run in name order within one process, so state carries over between them: a logs in and answers
 * the first-sync question, b relies on that login, c changes the password to "changed", and d logs
 * in again with it.
 */
package com.zalmelin.sync;

import static com.zalmelin.sync.SyncSteps.count;
import static com.zalmelin.sync.SyncSteps.prop;
import static com.zalmelin.sync.SyncSteps.startFromDrawer;
import static com.zalmelin.sync.SyncSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.db.MyDbSQL;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.reg.MyRegCodeLoginDialog;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.sync.SyncSteps.OtherDevice;
import com.zalmelin.util.MyVector;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * Synchronization through the drawer's Synchronization menu against the stand-in sync server of
 * stubs/ (account demo@example.com / demo). A second device of the account is the app's own MySync
 * on databases of its own. The tests run in name order in one process, like later starts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MySyncTest {

    /**
     * JUnit makes a new folder for each test method, so every OtherDevice built here starts with
     * empty databases and a device id of "0".
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns column 0 of row 0 as a string, so each caller's SQL must narrow the result to the
     * one row it asserts on.
     */
    static String text(MyDbSQL db, String sql) throws Throwable {
        return db.query(sql, new MyVector().addAgain(3)).getStringValueAt(0, 0);
    }

    /**
     * Runs after every test, before the next name-ordered test starts in the same process.
     */
    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void a_firstSyncAsksHowToStart() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        // The other device uploads first, so the account already holds cloud rows when this device
        // logs in, and that is what makes the start dialog compare the two sides.
        OtherDevice other = new OtherDevice(tmp.newFolder());
        other.note.setItemContent(other.note.setItem(0, "Note of B", -1, true), "<p>Written on B</p>");
        other.bookmark.setItemVerse(other.bookmark.setItem(0, "Psalms", -1, true), 0, -1, 19, 23, 1, 1, 0, -1, true);
        other.sync();
        MyDictDbSQL note = (MyDictDbSQL) MyDbUtil.getDictDb("MyNote");
        // This row exists only on this device; choosing to delete local data must remove it.
        note.setItemContent(note.setItem(0, "Local note", -1, true), "<p>Only here</p>");

        // without login data a start asks for them
        SyncSteps.syncMenu(activity, "Start synchronization");
        // With no e-mail stored, the start stops at this message, then the login dialog follows
        // and is cancelled.
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Synchronization\nYou must fill in the e-mail field!\n"));
        ShellSteps.tapYes();
        tap(AppStarter.showing(MyRegCodeLoginDialog.class), "Cancel");

        // login from the Synchronization menu, then the start dialog: the account already has rows
        ShellSteps.drawerEntry(activity, "Synchronization");
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Login data\nSettings\nStart synchronization\n"));
        ShellSteps.tapListRow("Login data");
        SyncSteps.fillLogin("Demo User", "demo@example.com", "demo");
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("E-mail: demo@example.com"));
        // Ok in the start dialog shown after the login begins the first run, which stops to show
        // the counts below.
        tap("Ok");
        SyncSteps.waitForSyncEnd();
        // The local side has only "Local note"; the cloud side has B's note and B's verse list,
        // while the local verse list is still empty.
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Locally stored data: \n- Note: 1 row(s)\n- Commentary: 0 row(s)"
                + "\n- Verse list: 0 row(s)\n- Highlight: 0 row(s)\n\nSynchronized data stored in the cloud:\n- Note: 1 row(s)"
                + "\n- Commentary: 0 row(s)\n- Verse list: 1 row(s)\n- Highlight: 0 row(s)\n"));
        tap("Cancel");
        // Cancel leaves no last-sync time, so the next start treats the run as a first sync and
        // asks again.
        assertEquals(null, prop("LAST_SYNC_DATETIME"));

        // asked again; deleting the local data needs the 4-digit code shown
        startFromDrawer(activity);
        Dialog ask = AppStarter.openDialog();
        assertTrue(ask instanceof MySyncAskStartDialog);
        ask.findViewById(R.id.deleteLocalRadioButton).performClick();
        String code = ((TextView) ask.findViewById(R.id.captcha2TextView)).getText().toString();
        // The first digit is 1 to 9, so the code can never be "0000", and the wrong entry below is
        // sure to fail.
        assertTrue(code, code.matches("[1-9][0-9]{3}"));
        ((TextView) ask.findViewById(R.id.captchaEditText)).setText("0000");
        tap(ask, "Synchronization");
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Error !\nPlease enter the following characters: " + code + "\n"));
        ShellSteps.tapYes();
        // The failed check must not have touched local data yet.
        assertEquals(1, count(note, "SELECT count(*) FROM item WHERE name='Local note'"));
        ((TextView) ask.findViewById(R.id.captchaEditText)).setText(code);
        tap(ask, "Synchronization");
        SyncSteps.waitForSyncEnd();
        assertEquals("Synchronization is finished", AppStarter.toastText());
        assertEquals(0, count(note, "SELECT count(*) FROM item WHERE name='Local note'"));
        // After deleting local data the run downloaded the cloud rows, so B's note content and
        // verse list are now here.
        assertEquals("<p>Written on B</p>", text(note, "SELECT c.data FROM item i, item_content c WHERE c.item_id=i.id AND i.name='Note of B'"));
        assertEquals("Psalms", text(MyHighlight.getBookmarkDb(), "SELECT name FROM item"));
        other.sync();
        // B still has exactly one note, which shows the deleted local note was never uploaded.
        assertEquals(1, count(other.note, "SELECT count(*) FROM item"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void b_syncRunCarriesRowsBothWays() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        MyDictDbSQL note = (MyDictDbSQL) MyDbUtil.getDictDb("MyNote");
        // setItem returns the new item's id, which the content, commentary and verse calls then
        // attach to.
        int noteId = note.setItem(0, "Note of A", -1, true);
        note.setItemContent(noteId, "<p>Written on A</p>");
        MyDictDbSQL cmt = (MyDictDbSQL) MyDbUtil.getDictDb("MyCommentary");
        int cmtId = cmt.setItem(0, "Mt 1:1", -1, true);
        cmt.setCommentary(cmtId, 40, 1, 1);
        cmt.setItemContent(cmtId, "<p>The genealogy</p>");
        MyDictDbSQL bookmark = MyHighlight.getBookmarkDb();
        bookmark.setItemVerse(bookmark.setItem(0, "Favourites", -1, true), 0, -1, 43, 3, 16, 16, 0, -1, true);
        MyDictDbSQL highlight = MyHighlight.getHighlightDb();
        highlight.setItemHighlight(highlight.setItem(0, "Yellow", -1, true), 0, highlight.getModuleTypeId("KJV", true), 1, 0, 3, 1, "#ffff00");
        // The reading plan and its day live in the system database, which also takes part in
        // synchronization.
        int planId = AppUtil.getSysDataDb().setReadingPlan(0, "Gospels", "KJV", "", "", "30", "N", 0, 1);
        AppUtil.getSysDataDb().setReadingPlanDay(0, planId, "Day 1", "Mt 1", "", "", "N", 0, 1);

        // the drawer entry carries the number of rows waiting for upload
        ShellSteps.tapBibleTitleLogo(activity);
        View row = ShellSteps.findRow(activity.findViewById(R.id.left_drawer), "Synchronization");
        // The drawer row's tag holds the label with the count of rows waiting for upload; after a
        // finished run the count drops to zero.
        assertEquals("12", ((TextView) row.getTag(R.string.Text)).getText().toString());
        startFromDrawer(activity);
        assertEquals("Synchronization is finished", AppStarter.toastText());
        assertEquals(0, MySyncDisplayThread.getSyncUploadCount());

        // every kind of row reached the other device
        OtherDevice other = new OtherDevice(tmp.newFolder());
        other.sync();
        assertEquals("<p>Written on A</p>", text(other.note, "SELECT c.data FROM item i, item_content c WHERE c.item_id=i.id AND i.name='Note of A'"));
        // The commentary row is found by the book, chapter and verse given to setCommentary, 40, 1
        // and 1.
        assertEquals("<p>The genealogy</p>", text(other.cmt, "SELECT c.data FROM commentary m, item_content c WHERE c.item_id=m.item_id AND m.book=40 AND m.chapter=1 AND m.verse=1"));
        assertEquals("Favourites", text(other.bookmark, "SELECT i.name FROM item i, item_verse v WHERE v.item_id=i.id AND v.book=43 AND v.chapter=3"));
        assertEquals("#ffff00", text(other.highlight, "SELECT h.highlight_value FROM item_highlight h, module m WHERE h.module_id=m.id AND m.module_type='KJV'"));
        assertEquals("Mt 1", text(other.sys, "SELECT d.verses FROM readingplan p, readingplan_day d WHERE d.readingplan_id=p.id AND p.name='Gospels'"));

        // the other device writes a note and a reading plan and deletes the highlight
        int otherNoteId = other.note.setItem(0, "Note of C", -1, true);
        other.note.setItemContent(otherNoteId, "<p>Written on C</p>");
        int otherPlanId = other.sys.setReadingPlan(0, "Psalms plan", "KJV", "", "", "10", "N", 0, 1);
        other.sys.setReadingPlanDay(0, otherPlanId, "Day 1", "Ps 23", "", "", "N", 0, 1);
        // count reads the first column as an integer, so here it returns the id of the single
        // highlight row, not a count.
        other.highlight.deleteItemHighlightId(count(other.highlight, "SELECT max(id) FROM item_highlight"), true);
        other.sync();

        // they come down here; the open reading plan panel shows the new plan
        AppUIUtil.selectPlanPanel();
        // The plan panel is opened and the looper allowed to settle before the sync, so the check
        // that follows shows the panel refreshed with the downloaded plan.
        AppStarter.idle(1000);
        startFromDrawer(activity);
        assertEquals("Synchronization is finished", AppStarter.toastText());
        assertEquals("<p>Written on C</p>", text(note, "SELECT c.data FROM item i, item_content c WHERE c.item_id=i.id AND i.name='Note of C'"));
        // The other device's deletion arrived, leaving no highlight rows.
        assertEquals(0, count(highlight, "SELECT count(*) FROM item_highlight"));
        assertTrue(AppStarter.screenText(activity).contains("Psalms plan"));
        assertEquals("N", prop("NEED_REORDER_ITEM_MyNote"));

        // this device deletes the other's note; the deletion reaches the other device
        note.deleteItem(count(note, "SELECT id FROM item WHERE name='Note of C'"), true, true);
        startFromDrawer(activity);
        other.sync();
        assertEquals(0, count(other.note, "SELECT count(*) FROM item WHERE name='Note of C'"));
        // Both the item and its content row are gone on the other device, not only the item.
        assertEquals(0, count(other.note, "SELECT count(*) FROM item_content WHERE data LIKE '%on C%'"));
        // No error or information box was shown during the whole test.
        assertEquals("", SyncSteps.messagesShown());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void c_noConnectionOrWrongPasswordStopsTheSync() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        // Kept so that the failed run below can be shown to leave the last-sync time unchanged.
        String lastSync = prop("LAST_SYNC_DATETIME");

        // no connection: the proxy leads to a closed port
        AppStarter.withoutConnection(() -> startFromDrawer(activity));
        assertEquals("Synchronization failed", AppStarter.toastText());
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Synchronization\nPlease check your internet connection and try it again.\n"));
        ShellSteps.tapYes();

        // the password was changed on another device: the sync stops with the login dialog
        MyRegWeb otherDevice = new MyRegWeb();
        otherDevice.email = "demo@example.com";
        otherDevice.fullname = "Demo User";
        otherDevice.registerUser("", "demo", "changed");
        assertFalse(otherDevice.getErrors(), otherDevice.isError());
        startFromDrawer(activity);
        assertTrue(AppStarter.openDialog() instanceof MyRegCodeLoginDialog);
        // The run stopped at the login dialog without finishing, so the last-sync time has not
        // moved.
        assertEquals(lastSync, prop("LAST_SYNC_DATETIME"));
        // The new password is entered here, and later tests depend on it.
        SyncSteps.fillLogin("Demo User", "demo@example.com", "changed");
        ShellSteps.tapYes();
        startFromDrawer(activity);
        assertEquals("Synchronization is finished", AppStarter.toastText());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void d_startWithRowsToSendAsksAndKeepsTheAnswer() throws Throwable {
        MyDictDbSQL note = (MyDictDbSQL) MyDbUtil.getDictDb("MyNote");
        // The row is added before the app starts, so at start there is one row waiting for upload
        // and the start dialog appears.
        note.setItem(0, "Asked note", -1, true);

        // a start with a row to send asks (automatic sync is off); "don't ask again" is kept
        ZalmeLin activity = AppStarter.start(true).get();
        Dialog question = AppStarter.openDialog();
        assertTrue(question instanceof MySyncStartDialog);
        assertEquals("E-mail: demo@example.com\nAutomatic synchronization\nShow this dialog in the future\nOk\nCancel\n", ShellSteps.dialogText());
        CheckBox askAgain = question.findViewById(R.id.syncAutoAskCheckBox);
        // The box starts checked; one click unchecks it, and Cancel then stores NO.
        assertTrue(askAgain.isChecked());
        askAgain.performClick();
        tap("Cancel");
        assertEquals("NO", prop("SYNC_AUTO_ASK"));
        assertEquals("OFF", prop("SYNC_AUTO"));
        // Cancel ran no sync, so the row is still waiting.
        assertEquals(1, MySyncDisplayThread.getSyncUploadCount());

        // the start dialog after a login keeps the stored NO
        SyncSteps.syncMenu(activity, "Login data");
        // The same changed password is entered again, and Ok in the start dialog that follows runs
        // the sync.
        SyncSteps.fillLogin("Demo User", "demo@example.com", "changed");
        tap("Ok");
        SyncSteps.waitForSyncEnd();
        // The start dialog did not overwrite the stored answer, and the run uploaded the waiting
        // row.
        assertEquals("NO", prop("SYNC_AUTO_ASK"));
        assertEquals(0, MySyncDisplayThread.getSyncUploadCount());
        assertEquals("", AppStarter.errorLog());
    }
}
