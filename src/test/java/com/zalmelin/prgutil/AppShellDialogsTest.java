/*
 * Runs whole-app flows under Robolectric that go beyond the panels: the About dialog and module
 * deletion, the bug-report, feedback and rating intents, backup and restore of the user databases,
 * the daily reminder's alarm and notification, audio stopped by a call, and the note editor closed
 * after a module download. Each test begins from sameStateAsAFirstStart and ends with quiet.
 * Outgoing intents are read back through AppStarter.started instead of being delivered, and
 * dialogs are read and tapped through ShellSteps. The notification test moves the reminder's
 * stored dates back a day at a time with aDayPasses rather than changing the clock.
 */
package com.zalmelin.prgutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dialogs.MyAboutDialog;
import com.zalmelin.dialogs.MyBackupDialog;
import com.zalmelin.dialogs.MyFeedbackDialog;
import com.zalmelin.dialogs.MyRateIt;
import com.zalmelin.dialogs.MyRestoreDialog;
import com.zalmelin.download.DownloadSteps;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.download.RealTabHostShadow;
import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.notification.MyNotificationBootBroadcastReceiver;
import com.zalmelin.notification.MyNotificationUtil;
import com.zalmelin.setting.MySettingsActivity;
import com.zalmelin.util.MyProperties;
import com.zalmelin.util.MyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Jobs of the app shell that go through its dialogs and the system: About and module
 * deletion, bug report and feedback, backup and restore, the daily reminder, and reading stopped by
 * an incoming call. Each starts from the app's start on the sample modules.
 * The bug report's mail attaches files through the app's FileProvider, whose roots are the running
 * app's directories; the app keeps the data directory of its first start in the process, so that
 * test runs first (name order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppShellDialogsTest {

    @Before
    public void sameStateAsAFirstStart() throws Throwable {
        // Puts the stored data back to that of a first start before every test, so no test sees
        // data left by another.
        ShellSteps.sameStateAsAFirstStart();
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void aboutShowsTheLicencesAndDeletesAModule() throws Throwable {
        // start(true) returns the activity's controller, and get hands over the running activity.
        ZalmeLin activity = ShellSteps.start(true).get();
        ShellSteps.drawerEntry(activity, "About");
        MyAboutDialog about = (MyAboutDialog) AppStarter.openDialog();
        // the program's entry: licence text from the assets, the credits and the device's data
        String text = ShellSteps.dialogText();
        assertTrue(text, text.contains("This program is provided \"as is\", without warranty of any kind"));
        assertTrue(text, text.contains("Third Party Softwares used in the program:"));
        assertTrue(text, text.contains("Android Color Picker"));
        // The API level shown is the SDK level the test runs on.
        assertTrue(text, text.contains("OS API Level: 35"));
        assertTrue(text, text.contains(MyUtil.translate(R.string.Computer_name) + ": "));
        Spinner modules = AppStarter.find(about.getWindow().getDecorView(), Spinner.class);
        String list = "";
        // The loop starts at position 1, skipping position 0, which is not a module. Each module
        // code is appended with a trailing space.
        for (int i = 1; i < modules.getCount(); i++) list += modules.getItemAtPosition(i) + " ";
        assertEquals("BibleMaps ENHU GSTRONG HSTRONG KAR KJV SAUDIO SBOOK SCMT SREF ", list);

        // a module's entry: its code, name, language, file and licence
        int scmt = 9;
        // Position 9 counted from 1 in the list above: BibleMaps 1, ENHU 2, GSTRONG 3, HSTRONG 4,
        // KAR 5, KJV 6, SAUDIO 7, SBOOK 8, SCMT 9.
        assertEquals("SCMT", String.valueOf(modules.getItemAtPosition(scmt)));
        modules.setSelection(scmt);
        // The pause lets the spinner's selection listener replace the dialog text with the
        // module's entry.
        AppStarter.idle(300);
        text = ShellSteps.dialogText();
        // The module's file path is taken from its open database, so the same File can be checked
        // after deletion.
        File file = new File(MyDbUtil.getDb("SCMT").fileName);
        assertTrue(file.exists());
        assertTrue(text, text.contains("SCMT") && text.contains(file.getAbsolutePath()));
        assertFalse(text, text.contains("Third Party Softwares"));

        // deleting it: the file goes, and so does it from the lists
        assertTrue(MyDbUtil.getInstance().dictCodeV.contains("SCMT"));
        // The toolbar button is found by its translated label, so the test does not depend on the
        // UI language.
        ShellSteps.tapToolbarButton(about.getWindow().getDecorView(), MyUtil.translate(R.string.Delete));
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains(MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_)));
        ShellSteps.tapYes();
        assertFalse(file.exists());
        assertEquals(null, MyDbUtil.getDb("SCMT"));
        assertFalse(MyDbUtil.getInstance().dictCodeV.contains("SCMT"));
        list = "";
        // The same spinner is read again and now lacks SCMT, so the deletion updated the list it
        // shows.
        for (int i = 1; i < modules.getCount(); i++) list += modules.getItemAtPosition(i) + " ";
        assertEquals("BibleMaps ENHU GSTRONG HSTRONG KAR KJV SAUDIO SBOOK SREF ", list);
        // Deleting a module flags the Bible panel to refresh.
        assertTrue(AppUtil.myPanels.myBiblePanel.mustRefresh);

        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void aboutOtherMailsTheBugReportAndFeedbackOpensTheStoreAndTheSurvey() throws Throwable {
        ZalmeLin activity = ShellSteps.start(true).get();
        AppStarter.started(activity, null);
        // Attachments are expected as content URIs under the app's FileProvider rather than file
        // paths, which is why the read-permission flag is checked on the mail.
        String provider = "content://com.zalmelin.provider/sdrun/";

        // About, Other: the error log by mail
        ShellSteps.drawerEntry(activity, "About");
        MyAboutDialog about = (MyAboutDialog) AppStarter.openDialog();
        ShellSteps.tapToolbarButton(about.getWindow().getDecorView(), MyUtil.translate(R.string.Other));
        ShellSteps.tapListRow("Bug report - Send errorlog.txt file");
        Intent chooser = AppStarter.started(activity, null);
        // The mail is wrapped in a chooser, and the mail intent itself travels in the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(provider + "errorlog.txt", String.valueOf(mail.getParcelableExtra(Intent.EXTRA_STREAM)));
        // FLAG_GRANT_READ_URI_PERMISSION lets the app that handles the mail read the content URIs.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // ... and the user files
        ShellSteps.tapToolbarButton(about.getWindow().getDecorView(), MyUtil.translate(R.string.Other));
        ShellSteps.tapListRow("Bug report - Send user files");
        mail = AppStarter.started(activity, null).getParcelableExtra(Intent.EXTRA_INTENT);
        // Several files go out as ACTION_SEND_MULTIPLE with a list of URIs in EXTRA_STREAM, not
        // one URI.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        String attached = files.toString();
        for (String name : new String[] {"MyNote.db", "MyCommentary.db", "MyBookmark.db", "MyHighlight.db", "MySysData.db", "errorlog.txt"}) {
            assertTrue(attached, attached.contains("/" + name));
        }
        // The system data database is attached from the CONFIG folder under the app's directory.
        assertTrue(attached, attached.contains(provider + ".ZalmeLin/CONFIG/MySysData.db"));
        about.dismiss();

        // Feedback: rating in the store, or the survey in the browser
        ShellSteps.drawerEntry(activity, "Feedback");
        // Feedback opens its own dialog class, whose two buttons lead to the store and to the
        // survey.
        assertTrue(AppStarter.openDialog() instanceof MyFeedbackDialog);
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.Please_rate_and_comment_on_Google_Play_));
        Intent rate = AppStarter.started(activity, null);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a VIEW intent on the store's details page, and the feedback dialog closes
        // after the tap.
        assertEquals("market://details?id=YOUR_APP_ID", rate.getDataString());
        assertEquals(null, AppStarter.openDialog());
        ShellSteps.drawerEntry(activity, "Feedback");
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.Feedback));
        // The Feedback button opens the survey page in the browser.
        assertEquals("http://www.feedback.example/android-satisfaction-survey.php", AppStarter.started(activity, null).getDataString());

        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void ratePromptOnlyForARegisteredProgramAndItsAnswers() throws Throwable {
        ZalmeLin activity = ShellSteps.start(true).get();
        // installed long ago, the satisfaction question answered "yes" long ago: a registered program
        // would ask for a rating now; without a registration (the stand-in refuses every licence)
        // the next start asks nothing
        AppUtil.getSysDataDb().setProperty("INSTALL_DATETIME", "2020-01-01 10:00:00");
        AppUtil.getSysDataDb().setProperty(MyRateIt.getPROP_QUESTION_RATE_ANSWER(), "SATISFACTION_YES");
        AppUtil.getSysDataDb().setProperty(MyRateIt.getPROP_QUESTION_RATE_DATE(), "2020-01-02 10:00:00");
        // restart starts the app again, so it reads the properties just written.
        ShellSteps.restart();
        assertEquals(null, AppStarter.openDialog());
        // The restart replaced the activity, so the current one is taken from
        // AppUtil.mainAppContext.
        activity = (ZalmeLin) AppUtil.mainAppContext;
        AppStarter.started(activity, null);

        // the prompt's answers: satisfied, then rate now
        MyRateIt.askSatisfaction();
        AppStarter.idle(300);
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().startsWith(MyUtil.translate(R.string.Rate_this_app)));
        ShellSteps.tapYes();
        // Each answer is stored under QUESTION_RATE_ANSWER as soon as it is tapped:
        // SATISFACTION_YES here, then RATE_YES after Rate now.
        assertEquals("SATISFACTION_YES", AppUtil.getSysDataDb().getProperty("QUESTION_RATE_ANSWER"));
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains(MyUtil.translate(R.string.Rate_now)));
        ShellSteps.tapYes();
        assertEquals("RATE_YES", AppUtil.getSysDataDb().getProperty("QUESTION_RATE_ANSWER"));
        // Only the first 10 characters of the stored datetime, the date part, are compared with
        // today.
        assertEquals(MyUtil.getInstallDateString(MyUtil.getTodayNow()), AppUtil.getSysDataDb().getProperty("QUESTION_RATE_DATE").substring(0, 10));
        assertEquals("market://details?id=YOUR_APP_ID", AppStarter.started(activity, null).getDataString());
        // not satisfied: feedback is asked, and given through the survey
        MyRateIt.askSatisfaction();
        AppStarter.idle(300);
        // The negative button is the not-satisfied answer; it stores SATISFACTION_NO and then asks
        // for feedback.
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("SATISFACTION_NO", AppUtil.getSysDataDb().getProperty("QUESTION_RATE_ANSWER"));
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains(MyUtil.translate(R.string.Please_give_us_feedback_)));
        ShellSteps.tapYes();
        assertEquals("FEEDBACK_YES", AppUtil.getSysDataDb().getProperty("QUESTION_RATE_ANSWER"));
        assertEquals("http://www.feedback.example/android-satisfaction-survey.php", AppStarter.started(activity, null).getDataString());
        // remind later: stored, nothing follows
        MyRateIt.askSatisfaction();
        AppStarter.idle(300);
        // The neutral button is remind-later, which stores SATISFACTION_LATER and opens no further
        // dialog.
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("SATISFACTION_LATER", AppUtil.getSysDataDb().getProperty("QUESTION_RATE_ANSWER"));
        assertEquals(null, AppStarter.openDialog());

        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void backupCopiesTheUserDatabasesAndRestoreBringsThemBack() throws Throwable {
        ZalmeLin activity = ShellSteps.start(true).get();
        ShellSteps.drawerEntry(activity, "Backup / Restore");
        ShellSteps.tapListRow("Backup");
        MyBackupDialog backup = (MyBackupDialog) AppStarter.openDialog();
        EditText name = AppStarter.find(backup.getWindow().getDecorView(), EditText.class);
        // The suggested backup name starts with "backup-" and today's date.
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("backup-" + MyUtil.getInstallDateString(MyUtil.getTodayNow())));
        name.setText("before: night");
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.Backup));
        assertEquals(null, AppStarter.openDialog());
        // The name typed as "before: night" is stored as the directory "before. night": the colon
        // becomes a period.
        File dir = new File(MyBackupUtil.getBackupDir(), "before. night");
        // Backup copies each of the five user databases into that directory.
        for (String db : new String[] {"MySysData.db", "MyBookmark.db", "MyHighlight.db", "MyNote.db", "MyCommentary.db"}) {
            assertTrue(db, new File(dir, db).exists());
        }

        // a change after the backup
        ShellSteps.tapToolbarButton(AppUtil.myPanels.myBiblePanel.mainLayout, "Night mode");
        assertEquals("Y", AppUtil.getSysDataDb().getProperty("NIGHTMODE"));

        // restore: the named backup is offered, chosen and brought back
        ShellSteps.drawerEntry(activity, "Backup / Restore");
        ShellSteps.tapListRow("Restore");
        MyRestoreDialog restore = (MyRestoreDialog) AppStarter.openDialog();
        // The restore choice is found by its text, the directory name with the period.
        RadioButton choice = (RadioButton) AppStarter.find(restore.getWindow().getDecorView(), AppStarter.showsText("before. night"));
        assertNotNull(ShellSteps.dialogText(), choice);
        choice.performClick();
        // The button's label is two translated strings joined by ", ".
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.Restore) + ", " + MyUtil.translate(R.string.Exit));
        // The restored system database has no NIGHTMODE property, as at the time of the backup.
        assertEquals(null, AppUtil.getSysDataDb().getProperty("NIGHTMODE"));
        // the state before the restore was backed up first, as the first daily and weekly backups
        String backups = Arrays.toString(new File(MyBackupUtil.getBackupDir()).list());
        assertTrue(backups, backups.contains("daily-") && backups.contains("weekly-") && backups.contains("before. night"));
        // Exactly three entries: the named backup plus the daily and weekly backups made before
        // restoring.
        assertEquals(3, new File(MyBackupUtil.getBackupDir()).list().length);
        // the app asks for a restart (its OK ends the process, so it is not tapped here)
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("restart"));
        SpecUtil.setNightMode(false);

        assertEquals("", AppStarter.errorLog());
    }

    /** A day passes: the dates the reminder keeps move one day back. */
    static void aDayPasses() throws Throwable {
        // Moves each of the three stored reminder datetimes one day earlier, so the next start or
        // alarm sees a day gone by without the clock changing. For example, a reading started
        // yesterday then reads as two days ago.
        MyProperties notification = MyNotificationUtil.getNotificationProperties();
        for (String key : new String[] {"LAST_LEARN_START_DATETIME", "LAST_STREAK_START_DATETIME", "LAST_NOTIFICATION_DATETIME"}) {
            Date date = MyUtil.getInstallDateTime(notification.getProperty(key));
            // Keys with no stored or readable datetime are left as they are.
            if (date != null) notification.setProperty(key, MyUtil.getInstallDateTimeString(MyUtil.getDateAfterNDay(date, -1)));
        }
        // Writing the properties back to their file makes the next start or alarm read the shifted
        // dates.
        notification.saveToFile(MyNotificationUtil.getNotificationPropertiesFileName(), false, false);
    }

    @Test
    public void reminderAlarmPostsTheNotificationAndIsSetAgainAfterItAndAtBoot() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // Granting POST_NOTIFICATIONS lets the notification be posted, as Android requires from
        // API 33 on.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ZalmeLin activity = ShellSteps.start(true).get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // the start sets the daily alarm at the reminder time, 18:00 unless set otherwise
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= System.currentTimeMillis() + 24 * 3600 * 1000L);
        // the user picks another time in the settings
        ActivityController<MySettingsActivity> settings = Robolectric.buildActivity(MySettingsActivity.class).setup();
        ShellSteps.changeSettingTitled(settings.get(), MyUtil.translate(R.string.Notification_time), "07:30");
        settings.pause().stop().destroy();
        // The new time replaces the alarm rather than adding a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // the user reads on three days in a row (the streak is kept from one start to the next) ...
        aDayPasses();
        ShellSteps.restart();
        aDayPasses();
        ShellSteps.restart();
        // ... and on the fourth the alarm comes before the app is opened
        aDayPasses();
        // No notification exists before the alarm fires; the app was not started on the fourth
        // day.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        AppStarter.idle(1000);
        // Waits for the work started by the alarm, so the notification is posted before it is
        // counted.
        ShellSteps.backgroundChecksDone();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(MyUtil.translate(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        String text = notification.extras.getString(Notification.EXTRA_TEXT);
        // The notification text is checked for the phrase " 2 day".
        assertTrue(text, text.contains(" 2 day"));
        // Tapping the notification starts the main activity, ZalmeLin.
        assertEquals(ZalmeLin.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // the next day's alarm is set again
        assertEquals(1, alarms.getScheduledAlarms().size());
        // one notification a day
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        AppStarter.idle(1000);
        ShellSteps.backgroundChecksDone();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // a reboot drops the alarm; the boot receiver sets it again
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.peekNextScheduledAlarm().operation);
        assertEquals(0, alarms.getScheduledAlarms().size());
        // Exactly one receiver in this package is registered for BOOT_COMPLETED, and it is the
        // boot receiver class.
        java.util.List<ResolveInfo> bootReceivers = app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0);
        assertEquals(1, bootReceivers.size());
        assertEquals(MyNotificationBootBroadcastReceiver.class.getName(), bootReceivers.get(0).activityInfo.name);
        // The pause lets the receiver run and schedule the alarm again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AppStarter.idle(500);
        assertEquals(1, alarms.getScheduledAlarms().size());

        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void incomingCallStopsReading() throws Throwable {
        // Both permissions are granted so the phone-state listener can register and the audio can
        // be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_AUDIO);
        ZalmeLin activity = ShellSteps.start(true).get();
        // Start reading plays the chapter's audio through the MyPlayMp3 reached through the Bible
        // panel below.
        ShellSteps.tapToolbarButton(AppUtil.myPanels.myBiblePanel.mainLayout, "Start reading");
        AppStarter.idle(1000);
        MyPlayMp3 player = AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.myReadingUtil.myPlayMp3;
        assertNotNull(player);
        assertFalse(player.isStoppedPlaying);
        TelephonyManager telephony = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        // the line going idle does not stop it, a ringing call does
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Each pause lets the call-state listener react before isStoppedPlaying is checked.
        AppStarter.idle(300);
        assertFalse(player.isStoppedPlaying);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+3612345678");
        AppStarter.idle(300);
        assertTrue(player.isStoppedPlaying);

        assertEquals("", AppStarter.errorLog());
    }

    @Test
    @Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class})
    public void theNoteEditorOfTheNotePanelClosesWhenDownloadedModulesAreOpened() throws Throwable {
        ZalmeLin activity = ShellSteps.start(true).get();
        // a note open for editing in the note panel
        ShellSteps.drawerEntry(activity, "Note, commentary");
        // Opens the new-note dialog on the MyNote database with the title "Before download". Its
        // New button opens the note editor.
        AppUtil.myPanels.myNotePanel.operation_DICT_EDIT_NEW_DIALOG((MyDictDbSQL) MyDbUtil.getDictDb("MyNote"), "Before download");
        AppStarter.idle(300);
        ShellSteps.tapDialogButton(MyUtil.translate(R.string.New));
        assertNotNull(AppUtil.myPanels.myNotePanel.getMyStackNoteItemEditSubPanel());
        // Two sub panels are stacked: the note list and the editor on top of it.
        assertEquals(2, AppUtil.myPanels.myNotePanel.getStackSubPanelCount());
        // Takes the next started intent off the shadow's queue.
        shadowOf(activity).getNextStartedActivity();

        // a module downloaded again from the stand-in site; back on the main screen the modules
        // are opened anew, and the note editor (on the old note database) is closed
        ShellSteps.drawerEntry(activity, "Download");
        ActivityController<MyDownloadActivity> download = DownloadSteps.startDownloadActivity(activity);
        // The recommended-modules offer is cancelled first, then the KJV row is opened and its
        // description is awaited.
        DownloadSteps.cancelRecommended(download.get());
        DownloadSteps.clickRow(DownloadSteps.categoryList(download.get()), "KJV");
        assertTrue(DownloadSteps.waitFor(() -> DownloadSteps.dialogText().contains("Genesis 1, Psalm 23"), 10000));
        File kjv = new File(MyDbUtil.getDatabasePath(), "KJV.bbl");
        // Setting the file's time to 0 lets the wait below detect the download rewriting the file:
        // any other modified time means it was replaced.
        assertTrue(kjv.setLastModified(0));
        DownloadSteps.clickText(download.get(), "Download");
        assertTrue(DownloadSteps.waitFor(() -> kjv.lastModified() != 0, 20000));
        AppStarter.idle(1000);
        // The title's previous button closes the download activity, and returning to the main
        // screen opens the modules anew.
        download.get().titleLayout.titlePreviousButton.performClick();
        assertTrue(DownloadSteps.waitFor(() -> download.get().isFinishing(), 10000));
        // The editor is gone and only the note list remains.
        assertEquals(null, AppUtil.myPanels.myNotePanel.getMyStackNoteItemEditSubPanel());
        assertEquals(1, AppUtil.myPanels.myNotePanel.getStackSubPanelCount());

        assertEquals("", AppStarter.errorLog());
    }
}
