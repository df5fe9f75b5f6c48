/*
 * Drives the settings screen end to end under Robolectric. Each test starts the app through
 * AppStarter and opens the settings activity from the drawer with SettingsSteps.open. It then
 * walks to rows by their chain of titles and checks two things: the summary text, and what the
 * choice wrote to the system data database, FontProperty or the notification properties. Where a
 * choice acts on the running app, the main activity, its window flags or its panels are checked
 * too. The fixed name order keeps the sequence of stored changes the same from run to run. After
 * every test quiet() hands cleanup to AppStarter, and every test ends by asserting that
 * AppStarter's error log is empty.
 */
package com.zalmelin.setting;

import static com.zalmelin.setting.SettingsSteps.choose;
import static com.zalmelin.setting.SettingsSteps.find;
import static com.zalmelin.setting.SettingsSteps.summary;
import static com.zalmelin.setting.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.view.WindowManager;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.notification.MyNotificationUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyToolbarUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.sync.SyncSteps;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The settings screen as the drawer opens it: each row shows the stored value, and each choice is
 * stored and applied. The tests run in name order in one process, like later starts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MySettingsActivityTest {

    /**
     * Title prefix of the sub-screen that holds the directory, notification and screen rows.
     * SettingsSteps.find matches titles with startsWith, so the real title must begin with these
     * exact characters, including the trailing " >".
     */
    static final String OTHER = "Other >";

    /**
     * Looked up through AppUtil on each call rather than kept in a field, so each read or write
     * follows the database of the app's latest start.
     */
    static MySysDataDbSQL sys() throws Throwable {
        return AppUtil.getSysDataDb();
    }

    /**
     * JUnit runs this after each test, a failed one included, so AppStarter.quiet runs before the
     * next test starts the app again.
     */
    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void a_opensFromTheDrawerShowingTheStoredValues() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        // Values are written straight into storage before the screen is opened, so every summary
        // checked below has to come from a stored value, not from a choice made on screen.
        sys().setProperty("ICONSIZE", "+2");
        sys().setProperty("COLOR_CORRECTION", "N");
        sys().setProperty("ORIENTATION", "PORTRAIT");
        sys().setProperty("FULL_SCREEN", "Y");
        sys().setProperty("BIBLE_TOOLBAR_VISIBILITY", "NO");
        sys().setProperty("TOOLBARBUTTONSVISIBILITY", "MAX");
        sys().setProperty("TOOLBAR_PORTRAIT", "LANDSCAPE");
        sys().setProperty("DICTIONARY_SELECTION_GREEK1", "GSTRONG");
        sys().setProperty("DISPLAY_READER_BUBBLE", "NO");
        sys().setProperty("DISPLAY_BIBLE_LOOKUP_MOUSE", "YES");
        sys().setProperty("DISPLAY_DICT_BUBBLE", "NO");
        sys().setProperty("DISPLAY_DICT_TRANSLATE", "YES");
        // The trailing false selects the day colour set; test d passes true to reach the night set
        // of the same key.
        FontProperty.setForeground("PROGRAMFOREGROUND", "", 0xffff0000, false);
        FontProperty.setFontName("BIBLE", "", "Serif");
        // The reminder is stored as off while its time is 07:30, so the two notification rows
        // below show that the time summary is shown even with the switch off.
        MyNotificationUtil.saveNeedNotificationTime(false);
        MyNotificationUtil.saveNotificationTime("07:30");

        MySettingsActivity settings = SettingsSteps.open(activity);
        assertEquals("English", summary(settings, "Language", "Language"));
        assertEquals("Off", summary(settings, "General settings", "Night mode"));
        assertEquals("+2", summary(settings, "General settings", "Icon size"));
        // The summary is the hex value, the listed colour name and a star. The star marks a value
        // that differs from the default: it disappears after choosing <<Default>> in test d, and
        // the Hebrew font row, never set, shows none.
        assertEquals("#ff0000 red *", summary(settings, "General settings", "Foreground color", "Foreground color", "Color"));
        assertEquals("Off", summary(settings, "General settings", "Foreground color", "Color correction", "Color correction"));
        // The directory row shows the name of the place and, on a second line, its path; the
        // expected path is built from the app's external files directory so it matches any test
        // environment.
        assertEquals("Primary external storage\n" + RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath(),
                summary(settings, "General settings", OTHER, "Directory of downloaded data", "Directory"));
        assertEquals("Off", summary(settings, "General settings", OTHER, "Notification time", "Reading reminder"));
        assertEquals("07:30", summary(settings, "General settings", OTHER, "Notification time", "Notification time"));
        assertEquals("Portrait", summary(settings, "General settings", OTHER, "Other", "Screen orientation"));
        assertEquals("On", summary(settings, "General settings", OTHER, "Other", "Full screen"));
        assertEquals("Off", summary(settings, "General settings", OTHER, "Other", "Keep the screen on"));
        assertEquals("No", summary(settings, "General settings", OTHER, "Other", "Bible toolbar visibility"));
        assertEquals("Almost all buttons are visible", summary(settings, "General settings", OTHER, "Other", "Toolbar buttons"));
        // This row shows the raw stored value LANDSCAPE, unlike the screen orientation row, which
        // turns PORTRAIT into the label Portrait.
        assertEquals("LANDSCAPE", summary(settings, "General settings", OTHER, "Other", "Screen orientation - Portrait"));
        assertEquals("GSTRONG", summary(settings, "Default dictionaries", "Default dictionaries", "1) Strong number (Greek)"));
        // No Hebrew Strong dictionary was stored, so the summary is the empty string, not null.
        assertEquals("", summary(settings, "Default dictionaries", "Default dictionaries", "1) Strong number (Hebrew)"));
        // The click function summary is derived from several flags: DISPLAY_BIBLE_LOOKUP_MOUSE=YES
        // together with DISPLAY_READER_BUBBLE=NO yields the lookup entry.
        assertEquals("When clicking on the word, perform the lookup", summary(settings, "Bible pane settings", "Bible pane settings", "Click function", "Click function"));
        assertEquals("Serif *", summary(settings, "Bible pane settings", "Bible pane settings", "Bible text font", "Font name"));
        assertEquals("Ezra SIL", summary(settings, "Bible pane settings", "Bible pane settings", "Hebrew Bible text font", "Font name"));
        // Here DISPLAY_DICT_TRANSLATE=YES with DISPLAY_DICT_BUBBLE=NO selects the translation
        // entry.
        assertEquals("Turn on/off translation help displaying", summary(settings, "Dictionary pane settings", "Dictionary pane settings", "Click function", "Click function"));
        // FULL_SCREEN=Y, stored before opening, is applied to the settings window itself, not only
        // to the main activity.
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void b_languageIconSizeOrientationAndToolbars() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        MySettingsActivity settings = SettingsSteps.open(activity);

        // language: stored, lists marked for refresh, a restart is offered (No keeps the app)
        choose(settings, "Deutsch (German)", "Language", "Language");
        assertEquals("de", sys().getProperty("LANGUAGE"));
        assertEquals("Deutsch (German)", summary(settings, "Language", "Language"));
        assertEquals("0.0.0", sys().getProperty("BLOG_REFRESH_PRGVERSION"));
        // The toast about the restart is checked first; the exit question is then read from the
        // dialog left open after it.
        assertTrue(AppStarter.toastText().startsWith("The language will be changed only after restarting"));
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Are you sure that you want to exit?\nNo\nYes\n"));
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // Switched back to English so that later checks compare against English texts; the same
        // exit question appears again and is declined.
        choose(settings, "English", "Language", "Language");
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("en", sys().getProperty("LANGUAGE"));

        // icon size: stored, restart offered
        choose(settings, "-1", "General settings", "Icon size");
        assertEquals("-1", sys().getProperty("ICONSIZE"));
        assertTrue(ShellSteps.dialogText(), ShellSteps.dialogText().contains("Are you sure that you want to exit?"));
        ShellSteps.tapAlertButton(DialogInterface.BUTTON_NEGATIVE);

        // orientation: the main screen turns
        choose(settings, "Landscape", "General settings", OTHER, "Other", "Screen orientation");
        assertEquals("LANDSCAPE", sys().getProperty("ORIENTATION"));
        // The choice is applied to the running main activity at once, with no restart.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        choose(settings, "Auto rotation", "General settings", OTHER, "Other", "Screen orientation");
        // Auto rotation maps to SCREEN_ORIENTATION_UNSPECIFIED, which leaves rotation to the
        // system.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // Bible toolbar: hidden and shown again; the toolbar-buttons mode is left alone
        choose(settings, "User friendly (Recommended)", "General settings", OTHER, "Other", "Toolbar buttons");
        // User friendly was chosen just before, so TOOLBARBUTTONSVISIBILITY holds MIN when the
        // Bible toolbar is hidden.
        choose(settings, "No", "General settings", OTHER, "Other", "Bible toolbar visibility");
        assertEquals("NO", sys().getProperty("BIBLE_TOOLBAR_VISIBILITY"));
        assertEquals("No", summary(settings, "General settings", OTHER, "Other", "Bible toolbar visibility"));
        // MIN is still the value User friendly stored: hiding the Bible toolbar does not rewrite
        // the buttons mode.
        assertEquals("MIN", sys().getProperty("TOOLBARBUTTONSVISIBILITY"));
        // The toolbar view of the live Bible panel is inspected, proving that the visibility
        // changes immediately rather than at the next start.
        View bibleToolbar = AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleToolbarLayout;
        assertEquals(View.GONE, bibleToolbar.getVisibility());
        choose(settings, "Yes", "General settings", OTHER, "Other", "Bible toolbar visibility");
        assertEquals(View.VISIBLE, bibleToolbar.getVisibility());

        // toolbar buttons: almost all
        choose(settings, "Almost all buttons are visible", "General settings", OTHER, "Other", "Toolbar buttons");
        assertEquals("MAX", sys().getProperty("TOOLBARBUTTONSVISIBILITY"));
        // MyToolbarUtil reports the same MAX, so the running toolbar code sees the stored mode
        // without a restart.
        assertEquals("MAX", MyToolbarUtil.getToolbarButtonsVisibility());

        // toolbar position in portrait orientation
        choose(settings, "Landscape", "General settings", OTHER, "Other", "Screen orientation - Portrait");
        assertEquals("LANDSCAPE", sys().getProperty("TOOLBAR_PORTRAIT"));
        assertEquals("LANDSCAPE", summary(settings, "General settings", OTHER, "Other", "Screen orientation - Portrait"));

        // a new settings screen shows the stored choices
        settings = SettingsSteps.open(activity);
        // A fresh activity instance reads these from storage; Yes is the last Bible toolbar choice
        // made above.
        assertEquals("Yes", summary(settings, "General settings", OTHER, "Other", "Bible toolbar visibility"));
        assertEquals("Almost all buttons are visible", summary(settings, "General settings", OTHER, "Other", "Toolbar buttons"));
        // The icon size -1 was kept even though the restart was declined.
        assertEquals("-1", summary(settings, "General settings", "Icon size"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void c_defaultDictionaries() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        MySettingsActivity settings = SettingsSteps.open(activity);
        String dicts = "Default dictionaries";

        // each list offers the installed dictionaries of its kind
        assertEquals("[Default, HSTRONG, -]", entries(settings, dicts, dicts, "1) Strong number (Hebrew)"));
        // Each Strong number list starts with Default and ends with "-"; only the module of the
        // matching language appears in it.
        assertEquals("[Default, GSTRONG, -]", entries(settings, dicts, dicts, "2) Strong number (Greek)"));
        assertEquals("[Default, MyCommentary, SCMT]", entries(settings, dicts, dicts, "Commentary"));
        String words = entries(settings, dicts, dicts, "Word");
        // The check is by substring, so any Word entry that contains STRONG or SCMT fails it, with
        // the whole list shown as the message.
        assertFalse(words, words.contains("STRONG") || words.contains("SCMT"));

        choose(settings, "HSTRONG", dicts, dicts, "1) Strong number (Hebrew)");
        // The second Hebrew row also matches by prefix; choosing "-" stores the literal "-",
        // unlike Default, which stores an empty string.
        choose(settings, "-", dicts, dicts, "2) Strong number (Hebrew)");
        choose(settings, "GSTRONG", dicts, dicts, "1) Strong number (Greek)");
        choose(settings, "SCMT", dicts, dicts, "Commentary");
        assertEquals("HSTRONG", sys().getProperty("DICTIONARY_SELECTION_HEBREW1"));
        assertEquals("-", sys().getProperty("DICTIONARY_SELECTION_HEBREW2"));
        assertEquals("GSTRONG", sys().getProperty("DICTIONARY_SELECTION_GREEK1"));
        assertEquals("SCMT", sys().getProperty("DICTIONARY_SELECTION_CMT1"));
        // The summary shows the stored module name, as in test a.
        assertEquals("HSTRONG", summary(settings, dicts, dicts, "1) Strong number (Hebrew)"));
        choose(settings, "Default", dicts, dicts, "Commentary");
        // Default stores the empty string rather than a module name, which is why an unset row
        // shows an empty summary.
        assertEquals("", sys().getProperty("DICTIONARY_SELECTION_CMT1"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void d_coloursScreenModes() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        String colours = "Foreground color";
        String general = "General settings";

        // colour correction, full screen, keep the screen on
        sys().setProperty("COLOR_CORRECTION", "N");
        sys().setProperty("FULL_SCREEN", "N");
        sys().setProperty("KEEP_SCREEN_ON", "N");
        MySettingsActivity settings = SettingsSteps.open(activity);
        // On a check box row, tap toggles the value by itself; no list entry is picked.
        tap(settings, general, colours, "Color correction", "Color correction");
        assertEquals("Y", sys().getProperty("COLOR_CORRECTION"));
        assertEquals("On", summary(settings, general, colours, "Color correction", "Color correction"));
        tap(settings, general, OTHER, "Other", "Full screen");
        assertEquals("Y", sys().getProperty("FULL_SCREEN"));
        // The window of the main activity gets the flag, so the choice acts on the app behind the
        // settings screen.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        tap(settings, general, OTHER, "Other", "Keep the screen on");
        assertEquals("Y", sys().getProperty("KEEP_SCREEN_ON"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The second tap on the same row switches full screen off again, and the flag is cleared
        // from the main window.
        tap(settings, general, OTHER, "Other", "Full screen");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);

        // a colour row: a listed colour, then back to the default
        choose(settings, "red", general, colours, "Header foreground color", "Color");
        assertEquals(0xffff0000, FontProperty.getForeground("NAVBARFOREGROUND", "", false));
        assertEquals("#ff0000 red *", summary(settings, general, colours, "Header foreground color", "Color"));
        choose(settings, "<<Default>>", general, colours, "Header foreground color", "Color");
        // The expected default is asked from FontProperty instead of being written out, so the
        // check holds whatever the default colour is.
        int defaultColour = FontProperty.getDefaultForeground("NAVBARFOREGROUND", "", false);
        assertEquals(defaultColour, FontProperty.getForeground("NAVBARFOREGROUND", "", false));
        // After returning to the default, the summary loses its trailing star.
        assertFalse(summary(settings, general, colours, "Header foreground color", "Color").endsWith("*"));

        // a colour row: tapping a colour's name opens the colour picker; its OK stores the colour
        ListPreference iconColour = (ListPreference) tap(settings, general, colours, "Header icon color", "Color");
        android.widget.ListView list = ((android.app.AlertDialog) iconColour.getDialog()).getListView();
        // The position of blue in the entries array is also its row position in the dialog's
        // adapter, so getView at that index builds the blue row.
        int blue = Arrays.asList(iconColour.getEntries()).indexOf("blue");
        android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(blue, null, list);
        // Clicking child 1 of the row, rather than selecting the row through the list, is what
        // opens the colour picker instead of storing the listed colour directly.
        row.getChildAt(1).performClick();
        // The idle lets the picker dialog appear, so ShadowDialog returns it as the latest dialog.
        AppStarter.idle(300);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.idle(300);
        // The picker's OK stores opaque blue as the icon colour.
        assertEquals(0xff0000ff, FontProperty.getForeground("NAVBARICONFOREGROUND", "", false));
        // The row's list dialog does not stay open after the picker's OK.
        assertFalse(iconColour.getDialog() != null && iconColour.getDialog().isShowing());

        // a colour template recolours the rows
        choose(settings, "4) Light green - Green", general, colours, "Color template", "Color template");
        // The background summary begins with the hex string of the colour the template stored,
        // formatted through MyColor so both sides use the same format.
        String background = summary(settings, general, colours, "Background color", "Background color");
        assertTrue(background, background.startsWith(com.zalmelin.util.MyColor.getColorHexString(FontProperty.getBackground("PROGRAMBACKGROUND", "", false))));
        // Reset all to default undoes the template before night mode is tried.
        choose(settings, "Reset all to default", general, colours, "Color template", "Color template");

        // night mode; the next screen shows the night colour rows
        tap(settings, general, "Night mode");
        assertTrue(SpecUtil.isNightMode());
        assertEquals("Y", sys().getProperty("NIGHTMODE"));
        // A new screen is opened here because the night colour row is found only on a screen built
        // while night mode is on.
        settings = SettingsSteps.open(activity);
        choose(settings, "lime", general, colours, "Foreground color", "Color (Night mode)");
        // The night colour is kept apart from the day one: lime is stored in the night set (true),
        // and the day foreground stays different from it.
        assertEquals(0xff00ff00, FontProperty.getForeground("PROGRAMFOREGROUND", "", true));
        assertTrue(FontProperty.getForeground("PROGRAMFOREGROUND", "", false) != 0xff00ff00);
        // Tapping again switches night mode off, so the test ends in day mode.
        tap(settings, general, "Night mode");
        assertFalse(SpecUtil.isNightMode());
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void e_whatATapOnTextDoes() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        MySettingsActivity settings = SettingsSteps.open(activity);
        String bible = "Bible pane settings";
        String dict = "Dictionary pane settings";

        // One click function choice is stored across several YES/NO properties: choosing lookup
        // sets DISPLAY_BIBLE_LOOKUP_MOUSE and leaves the bubble flag other than YES.
        choose(settings, "When clicking on the word, perform the lookup", bible, bible, "Click function", "Click function");
        assertEquals("YES", sys().getProperty("DISPLAY_BIBLE_LOOKUP_MOUSE"));
        assertFalse("YES".equals(sys().getProperty("DISPLAY_READER_BUBBLE")));
        choose(settings, "Turn on/off translation help displaying", bible, bible, "Click function", "Click function");
        assertEquals("YES", sys().getProperty("DISPLAY_READER_TRANSLATE"));
        // Choosing translation sets DISPLAY_READER_TRANSLATE and clears the lookup flag chosen
        // before.
        assertFalse("YES".equals(sys().getProperty("DISPLAY_BIBLE_LOOKUP_MOUSE")));
        choose(settings, "Turn off", dict, dict, "Click function", "Click function");
        // Turn off leaves both dictionary flags other than YES.
        assertFalse("YES".equals(sys().getProperty("DISPLAY_DICT_BUBBLE")));
        assertFalse("YES".equals(sys().getProperty("DISPLAY_DICT_TRANSLATE")));
        choose(settings, "Show bubble help", dict, dict, "Click function", "Click function");
        assertEquals("YES", sys().getProperty("DISPLAY_DICT_BUBBLE"));

        // A fresh screen derives both summaries again from the stored flags, so this checks the
        // reverse mapping from flags to entries.
        settings = SettingsSteps.open(activity);
        assertEquals("Turn on/off translation help displaying", summary(settings, bible, bible, "Click function", "Click function"));
        assertEquals("Show bubble help", summary(settings, dict, dict, "Click function", "Click function"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void f_fontPerTextKind() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        MySettingsActivity settings = SettingsSteps.open(activity);
        String bible = "Bible pane settings";
        String dict = "Dictionary pane settings";

        choose(settings, "Serif", bible, bible, "Greek Bible text font", "Font name");
        assertEquals("Serif", FontProperty.getFontName("GREEK_BIBLE", ""));
        // The font choice sets the Bible panel's mustRefresh flag.
        assertTrue(AppUtil.myPanels.myBiblePanel.mustRefresh);
        choose(settings, "Sans", bible, bible, "Bible text font", "Font name");
        assertEquals("Sans", FontProperty.getFontName("BIBLE", ""));
        choose(settings, "Serif", dict, dict, "Description font", "Font name");
        assertEquals("Serif", FontProperty.getFontName("DICT_DESCRIPTION", ""));
        choose(settings, "Serif", dict, dict, "Hebrew entry font", "Font name");
        assertEquals("Serif", FontProperty.getFontName("DICT_HEBREW_WORD", ""));

        settings = SettingsSteps.open(activity);
        assertEquals("Serif *", summary(settings, bible, bible, "Greek Bible text font", "Font name"));
        // Sans shows no star while the Serif choices do, so Sans is the default of the Bible text
        // font row.
        assertEquals("Sans", summary(settings, bible, bible, "Bible text font", "Font name"));
        assertEquals("Serif *", summary(settings, dict, dict, "Hebrew entry font", "Font name"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void g_readingReminderAndItsTime() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        // The reminder starts on, so the tap below is known to switch it off.
        MyNotificationUtil.saveNeedNotificationTime(true);
        MySettingsActivity settings = SettingsSteps.open(activity);
        String general = "General settings";

        tap(settings, general, OTHER, "Notification time", "Reading reminder");
        // The reminder flag is kept in the notification properties, not in the system data
        // database.
        assertEquals("N", MyNotificationUtil.getNotificationProperties().getProperty("NEED_NOTIFICATION"));
        assertEquals("Off", summary(settings, general, OTHER, "Notification time", "Reading reminder"));

        // the time dialog: 06:45, OK; the reminder is on again and the alarm set for that time
        MyTimePreference time = (MyTimePreference) tap(settings, general, OTHER, "Notification time", "Notification time");
        // The time row is a dialog preference; its open dialog holds a TimePicker, found by class
        // inside the decor view.
        android.app.AlertDialog dialog = (android.app.AlertDialog) time.getDialog();
        android.widget.TimePicker picker = AppStarter.find(dialog.getWindow().getDecorView(), android.widget.TimePicker.class);
        picker.setHour(6);
        picker.setMinute(45);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.idle(300);
        // OK stores the time as zero-padded HH:MM text, so 6 and 45 become 06:45.
        assertEquals("06:45", MyNotificationUtil.getNotificationProperties().getProperty("NOTIFICATION_TIME"));
        assertEquals("Y", MyNotificationUtil.getNotificationProperties().getProperty("NEED_NOTIFICATION"));
        assertEquals("06:45", summary(settings, general, OTHER, "Notification time", "Notification time"));
        // The check box row shows the Y stored by OK without the screen being reopened.
        assertTrue(((CheckBoxPreference) find(settings, general, OTHER, "Notification time", "Reading reminder")).isChecked());
        // The Robolectric shadow of the alarm service exposes the next alarm the app scheduled.
        ShadowAlarmManager alarms = org.robolectric.Shadows.shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        // Only hour and minute are compared, so the test does not depend on which day the alarm
        // falls.
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void h_dataDirectoryMove() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        MySettingsActivity settings = SettingsSteps.open(activity);
        String general = "General settings";
        // Both storage paths are asked from MyDbUtil first; the expected dialog text and the file
        // checks below are built from them.
        String external = MyDbUtil.getDataDirModePath("SDRUNDIR");
        String internal = MyDbUtil.getDataDirModePath("RUNDIR");

        // the place in use asks nothing; the other names the old and the new place; Save moves
        // the modules and the user data
        choose(settings, "Primary external storage", general, OTHER, "Directory of downloaded data", "Directory");
        assertEquals(null, AppStarter.openDialog());
        choose(settings, "Primary internal storage", general, OTHER, "Directory of downloaded data", "Directory");
        // The dialog text lists the title, the old place with its path, the new place with its
        // path, then the Cancel and Save buttons, each on its own line.
        assertEquals("Directory of downloaded data\nOld:\nPrimary external storage\n" + external
                + "\nNew:\nPrimary internal storage\n" + internal + "\n\nCancel\nSave\n", ShellSteps.dialogText());
        ShellSteps.tapYes();
        // The move finishes asynchronously; the test polls the row's summary, with a limit of
        // 20000, until it names the internal place.
        assertTrue(SyncSteps.waitFor(() -> summary(settings, general, OTHER, "Directory of downloaded data", "Directory").startsWith("Primary internal"), 20000));
        assertEquals("RUNDIR", MyDbUtil.getDataDirMode());
        assertEquals("Primary internal storage\n" + internal, summary(settings, general, OTHER, "Directory of downloaded data", "Directory"));
        // After the move the Bible module and the system data database are under the internal
        // path, and the external databases directory no longer exists.
        assertTrue(new File(internal, "databases/KJV.bbl").isFile());
        assertTrue(new File(MyDbUtil.getConfigPath(), "MySysData.db").isFile());
        assertTrue(MyDbUtil.getConfigPath().startsWith(internal));
        assertFalse(new File(external, "databases").exists());
        // The reader still shows Matthew 1, so the main screen works from the moved data.
        assertTrue(AppStarter.screenText(activity).contains("Matthew 1\nThe genealogy of Jesus Christ"));
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * Gives a list row's entries as Arrays.toString prints them, such as [Default, HSTRONG, -], so
     * test c can compare a whole list in one string.
     */
    static String entries(MySettingsActivity settings, String... titles) {
        return Arrays.toString(((ListPreference) find(settings, titles)).getEntries());
    }
}
