package com.zalmelin.reg;

import static com.zalmelin.download.DownloadSteps.clickText;
import static com.zalmelin.download.DownloadSteps.dialogText;
import static com.zalmelin.download.DownloadSteps.findText;
import static com.zalmelin.download.DownloadSteps.newErrors;
import static com.zalmelin.download.DownloadSteps.openDialogs;
import static com.zalmelin.download.DownloadSteps.openDownload;
import static com.zalmelin.download.DownloadSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.download.RealTabHostShadow;
import com.zalmelin.module.MyModule;
import com.zalmelin.pay.MySharewareDialog;
import com.zalmelin.prgutil.AppUtil;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Date;

/**
 * The trial bookkeeping of a fresh install, day by day: the trial records made at the first start,
 * the days taken at start and close, the shareware dialog at five days left, and the features that
 * close when the program's trial is over. The tests share one install and run in name order; a day
 * passes by moving the records' last use back one day, as the calendar would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyRegTrialTest {

    static final String BOOK = "SAMPLEBOOK";

    static MyRegRecord prg() {
        return MyRegUtil.getMyReg().getRecord(MyModule.getPrgSharewareType());
    }

    static MyRegRecord book() {
        return MyRegUtil.getMyReg().getRecord(BOOK);
    }

    /** The calendar moves on a day since the program was last used. */
    static void aDayPasses() {
        for (Object o : MyRegUtil.getAllRecords()) {
            MyRegRecord rec = (MyRegRecord) o;
            rec.lastDate = new Date(rec.lastDate.getTime() - 24L * 3600 * 1000);
            MyRegUtil.getMyReg().updateRecord(rec);
        }
    }

    /** The program is started again on another day (its data directory already holds the modules). */
    static ActivityController<ZalmeLin> nextDayStart() throws Throwable {
        aDayPasses();
        return AppStarter.start(false);
    }

    static void tap(Activity main, String tooltip) {
        View v = findText(main.getWindow().getDecorView(), tooltip, true);
        assertNotNull(tooltip, v);
        AppStarter.click(v);
    }

    /** The texts of the open licence info dialog, or null. */
    static String licenceInfo() {
        android.app.Dialog info = AppStarter.showing(com.zalmelin.download.MyLicenseInfoDialog.class);
        return info == null ? null : AppStarter.texts(info);
    }

    static boolean sharewareDialogOpen() {
        return AppStarter.showing(MySharewareDialog.class) != null;
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void a_aFreshInstallStartsTheTrialsAndTakesOneDayPerDayOfUse() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        assertEquals(10, prg().days);
        assertEquals(10, prg().startDays);
        assertEquals(30, book().days); // the shareware module's own trial days
        assertEquals("FW", MyRegUtil.getPrgRegMode()); // the program's trial starts with its first gated feature

        tap(main.get(), "Window layout");
        assertEquals("SW", MyRegUtil.getPrgRegMode());
        assertTrue(AppStarter.toastText(), AppStarter.toastText().contains("Days remaining from the trial period: 10"));
        clickText(main.get(), "Cancel");

        main = AppStarter.start(false); // the same day
        assertEquals(10, prg().days);
        assertEquals(30, book().days);

        main = nextDayStart();
        assertEquals(9, prg().days);
        assertEquals(29, book().days);

        aDayPasses(); // closing the download screen the next day takes that day
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        com.zalmelin.download.DownloadSteps.cancelRecommended(dl.get());
        dl.get().titleLayout.titlePreviousButton.performClick();
        assertTrue(waitFor(() -> dl.get().isFinishing(), 10000));
        assertEquals(8, prg().days);
        assertEquals(28, book().days);
        assertFalse(sharewareDialogOpen());

        MyReg stored = new MyReg(); // what the records file holds
        stored.myInit();
        assertEquals(8, stored.getRecord(MyModule.getPrgSharewareType()).days);
        assertEquals("", newErrors(log0));
    }

    @Test
    public void b_withFiveDaysLeftTheStartOpensTheSharewareDialog() throws Throwable {
        AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        nextDayStart();
        nextDayStart();
        assertEquals(6, prg().days);
        assertFalse(sharewareDialogOpen());

        nextDayStart();
        assertEquals(5, prg().days);
        assertTrue(waitFor(MyRegTrialTest::sharewareDialogOpen, 15000));
        String dialog = dialogText();
        assertTrue(dialog, dialog.contains("Days remaining from the trial period: 5 - Unregistered"));
        assertFalse(dialog, dialog.contains("Days remaining from the trial period: 25")); // the e-book's trial has days enough
        clickText(AppUtil.mainAppContext, "Close");
        assertEquals("", newErrors(log0));
    }

    @Test
    public void c_whenTheProgramsTrialIsOverItsFeaturesShowTheTrialOverDialog() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        for (int day = 4; day >= 0; day--) {
            main = nextDayStart();
            assertEquals(day, prg().days);
            assertTrue(waitFor(MyRegTrialTest::sharewareDialogOpen, 20000)); // five days or fewer left
            clickText(main.get(), "Close");
        }
        assertEquals("FW", MyRegUtil.getPrgRegMode()); // back to the free mode
        assertFalse(MyRegUtil.getMyReg().isAvailableByShareware(MyModule.getPrgSharewareType()));
        assertTrue(MyRegUtil.getMyReg().isAvailableByShareware(BOOK)); // its own trial runs on

        String[] features = {"Window layout", "Start scrolling"};
        for (String feature : features) {
            tap(main.get(), feature);
            assertTrue(feature, dialogText().contains("Sorry, the trial period of this plug-in has expired."));
            clickText(main.get(), "Cancel");
        }
        // translate: the "Translate" entry of a word's menu
        AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_WORD_TRANSLATE("begat");
        AppStarter.idle(500);
        assertTrue(dialogText(), dialogText().contains("Sorry, the trial period of this plug-in has expired."));
        clickText(main.get(), "Cancel");
        // parallel views: a second translation in the translation chooser
        AppStarter.click(AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().titleLayout.titleDatabaseTextView);
        clickText(main.get(), "Parallel");
        AppStarter.click(openDialogs().get(0).findViewById(R.id.bible2Button));
        assertTrue(dialogText(), dialogText().contains("Sorry, the trial period of this plug-in has expired."));

        clickText(main.get(), "Information"); // the licence info of the program
        assertTrue(waitFor(() -> licenceInfo() != null, 60000));
        String name = MyModule.getPrgModule().getModuleNameWithAlt();
        assertTrue(licenceInfo(), licenceInfo().startsWith("Information\n" + name + " - " + name));
        assertEquals("", newErrors(log0));
    }
}
