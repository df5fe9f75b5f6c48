/*
 * Robolectric tests of the blog feed, run in name order so test b always follows test a. Test a
 * opens the blog from the drawer, first offline and then online. It counts shown progress dialogs
 * to tell a download apart from a list shown without one. Test b fires the scheduled reminder
 * alarm by hand, then looks for the notification whose text is the popup entry's title. Both
 * helpers read Robolectric's shadow records: one the shown dialogs, the other the posted
 * notifications.
 */
package com.zalmelin.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.sync.SyncSteps;
import com.zalmelin.uiutil.MyProgressDialog;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The blog dialog downloading the stand-in's feed (no Bible installed, so no check ran at start),
 * and the reminder alarm posting a due entry as a notification. The user is news@example.com. The
 * tests run in name order in one process, like later starts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyBlogNotifyTest {

    /**
     * Counts progress dialogs among every dialog shown so far in the test, not only the one on
     * screen, so an opening that leaves the count unchanged showed no new progress dialog.
     */
    static int progressDialogs() {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof MyProgressDialog) n++;
        return n;
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void a_blogDialogDownloadsTheFeedOnce() throws Throwable {
        AppStarter.useStubServer();
        AppUtil.getSysDataDb().setProperty("USEREMAIL", "news@example.com");
        ZalmeLin activity = AppStarter.start(false).get();
        // The refresh time starts unset, so the first online opening is the one that must fetch
        // the feed.
        assertEquals(null, AppUtil.getSysDataDb().getProperty("BLOG_REFRESH_DATETIME"));

        // no connection and nothing stored: the dialog says so
        AppStarter.withoutConnection(() -> {
            // withoutConnection runs this block with the network off, and waitFor polls for up to
            // 10000 ms until the dialog mentions the internet.
            ShellSteps.drawerEntry(activity, "Blog, news");
            SyncSteps.waitFor(() -> ShellSteps.dialogText().contains("internet"), 10000);
        });
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith("Error !\nPlease check your internet connection and try it again.\n"));
        ShellSteps.tapYes();
        SyncSteps.tap(MyBlogTest.blogDialog(), "Close");

        // the dialog downloads the feed and lists its entries
        ShellSteps.drawerEntry(activity, "Blog, news");
        assertTrue(SyncSteps.waitFor(() -> AppStarter.texts(MyBlogTest.blogDialog()).contains(MyBlogTest.POPUP_TITLE), 10000));
        // The count of 2 after the online opening is the baseline that the same-day check at the
        // end compares against.
        assertEquals(2, progressDialogs());
        String list = AppStarter.texts(MyBlogTest.blogDialog());
        assertTrue(list, list.contains("Welcome to the sample news feed\n"));
        assertEquals("10.2.0", AppUtil.getSysDataDb().getProperty("BLOG_REFRESH_PRGVERSION"));
        assertEquals(3, AppUtil.getSysDataDb().getBlogCount());
        SyncSteps.tap(MyBlogTest.blogDialog(), "Close");

        // the same day: no second download
        ShellSteps.drawerEntry(activity, "Blog, news");
        // Still 2: opening the blog again on the same day showed no new progress dialog, so
        // nothing was downloaded.
        assertEquals(2, progressDialogs());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void b_reminderAlarmPostsADueEntryOnce() throws Throwable {
        ZalmeLin activity = AppStarter.start(false).get();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The entry is looked up by its key and is not yet flagged notified when this test begins.
        int id = AppUtil.getSysDataDb().getBlogId("stub-popup");
        assertFalse(AppUtil.getSysDataDb().isBlogNotified(id));

        // the reminder alarm set at start goes off
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        // The send above fires the PendingIntent of the next scheduled alarm as the system would;
        // the notification is then awaited for up to 10 s.
        assertTrue(SyncSteps.waitFor(() -> blogNotification(notifications) != null, 10000));
        Notification notification = blogNotification(notifications);
        // The title ends with ' Blog', while the text carries the entry's title, which is what
        // blogNotification matches on.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith(" Blog"));
        assertTrue(AppUtil.getSysDataDb().isBlogNotified(id));
        assertFalse(AppUtil.getSysDataDb().isBlogRead(id));

        // the next alarm does not post it again
        notifications.cancelAll();
        // After cancelAll empties the posted list, a second alarm must not post the entry again,
        // since it is now flagged notified.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        // The condition is never true, so waitFor uses its full 2000 ms, giving the alarm's work
        // time to run before its absence is checked.
        SyncSteps.waitFor(() -> false, 2000);
        assertEquals(null, blogNotification(notifications));
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * Returns the first posted notification whose text equals the popup entry's title, or null if
     * none does; notifications without a text are skipped.
     */
    static Notification blogNotification(NotificationManager notifications) {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        for (Notification n : all) {
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text != null && MyBlogTest.POPUP_TITLE.equals(text.toString())) return n;
        }
        return null;
    }
}
