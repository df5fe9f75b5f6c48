package com.zalmelin.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.download.MyDownloadMeditation;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Meditation on the stand-in server's feed (stubs/data/hosts/downloads.example/download/
 * module/meditations.xml: English and Hungarian categories, each with a "-TERM" category). The
 * tests run in name order and share the app's data, as starts of one process do: the first one
 * finds the meditation tables empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyMeditationTest {

    Activity activity;

    // ------------------------------------------------------------------------------------------

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String dialogText() {
        Dialog d = AppStarter.openDialog();
        return d == null ? "" : AppStarter.texts(d.getWindow().getDecorView());
    }

    View panelView() {
        return activity.findViewById(R.id.content_frame);
    }

    String panelText() {
        return AppStarter.texts(panelView()).replace('\u00a0', ' ');
    }

    /** Opens the drawer and taps its Biblical meditation entry. */
    void tapDrawerEntry() {
        AppUIUtil.toggleSlidingMenu();
        AppStarter.idle(500);
        AppStarter.clickText(activity.getWindow().getDecorView(), "Biblical meditation");
    }

    /** Opens meditation from the drawer; a download under the progress dialog is waited for. */
    void openMeditation() throws Throwable {
        tapDrawerEntry();
        waitWhileProgress();
    }

    /** Opens meditation from the drawer, then the sample category and its task numbered number. */
    void openSampleTask(String number) throws Throwable {
        openMeditation();
        AppStarter.clickText(panelView(), "Sample meditations");
        AppStarter.clickText(panelView(), number);
    }

    void waitWhileProgress() throws Throwable {
        for (int i = 0; i < 100 && dialogText().contains("Waiting..."); i++) {
            Thread.sleep(100);
            AppStarter.idle(100);
        }
        AppStarter.idle(500);
    }

    /** The marks of a list row: "tick" (done), "pin" (new). */
    static String marks(View row) {
        StringBuilder sb = new StringBuilder();
        ViewGroup group = (ViewGroup) row;
        if (group.getChildAt(0) instanceof ImageView) sb.append("tick ");
        for (ImageView image : AppStarter.views(row, ImageView.class)) {
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.note_pushpin_red) sb.append("pin ");
        }
        return sb.toString().trim();
    }

    // ------------------------------------------------------------------------------------------

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    /**
     * With empty tables the categories are downloaded under a progress dialog; they are
     * listed by language, and the Information button shows the language's terms.
     */
    @Test
    public void t1_categoriesDownloadedByLanguageWithTerms() throws Throwable {
        activity = AppStarter.start(true).get();
        assertEquals(0, AppUtil.getSysDataDb().getMeditationTaskCount());
        tapDrawerEntry();
        assertTrue(dialogText().contains("Waiting..."));
        waitWhileProgress();
        assertEquals("en\nBiblical meditation\nCategories:\nSample meditations\nTwo short tasks\n", panelText());
        assertTrue(MyUtil.isToday(MyUtil.getInstallDateTime(AppUtil.getSysDataDb().getProperty("MEDITATION_REFRESH_DATETIME"))));

        MyStackMeditationCategoriesSubPanel panel = AppUtil.myPanels.myMeditationPanel.getMyStackMeditationCategoriesSubPanel();
        AppStarter.click(panel.titleLayout.titleStackButton);
        assertTrue(dialogText(), dialogText().contains("These sample meditation tasks come from a local stand-in server."));
        AppStarter.clickText(dialogView(), "Ok");

        AppStarter.click(panel.titleLayout.titleDatabaseTextView);
        ListView languages = AppStarter.views(dialogView(), ListView.class).get(0);
        int hu = -1;
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            if (AppStarter.views(languages.getAdapter().getView(i, null, languages), TextView.class).get(0).getText().toString().equals("hu")) hu = i;
        }
        languages.performItemClick(null, hu, hu);
        AppStarter.idle(500);
        assertEquals("hu\nBiblical meditation\nCategories:\nMinta elmélkedések\nEgy rövid feladat\n", panelText());
        AppStarter.click(panel.titleLayout.titleStackButton);
        assertTrue(dialogText(), dialogText().contains("Ezek a minta elmélkedések egy helyi helyettesítő szerverről jönnek."));
        AppStarter.clickText(dialogView(), "Ok");
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * With tasks stored, the panel opens at once and refreshes in the background, at most
     * once a day (the program version is part of the day's mark).
     */
    @Test
    public void t2_refreshedInTheBackgroundAtMostOnceADay() throws Throwable {
        activity = AppStarter.start(true).get();
        String refreshed = AppUtil.getSysDataDb().getProperty("MEDITATION_REFRESH_DATETIME");
        openMeditation();
        assertFalse(dialogText().contains("Waiting..."));
        assertTrue(panelText().contains("Sample meditations"));
        Thread.sleep(1000);
        assertEquals(refreshed, AppUtil.getSysDataDb().getProperty("MEDITATION_REFRESH_DATETIME"));

        // a day later
        String yesterday = MyUtil.getInstallDateTimeString(new Date(System.currentTimeMillis() - 86400000L));
        AppUtil.getSysDataDb().setProperty("MEDITATION_REFRESH_DATETIME", yesterday);
        activity = AppStarter.start(true).get();
        tapDrawerEntry();
        assertFalse(dialogText().contains("Waiting..."));
        assertTrue(panelText().contains("Sample meditations"));
        for (int i = 0; i < 100 && yesterday.equals(AppUtil.getSysDataDb().getProperty("MEDITATION_REFRESH_DATETIME")); i++) Thread.sleep(100);
        assertTrue(MyUtil.isToday(MyUtil.getInstallDateTime(AppUtil.getSysDataDb().getProperty("MEDITATION_REFRESH_DATETIME"))));
        assertEquals(5, AppUtil.getSysDataDb().getMeditationTaskCount());
        assertEquals("", AppStarter.errorLog());
    }

    /** A category's tasks in order, the new ones pinned, none ticked yet. */
    @Test
    public void t3_tasksOfACategoryWithNewMarks() throws Throwable {
        activity = AppStarter.start(true).get();
        openMeditation();
        View category = AppStarter.clickable(panelView(), "Sample meditations");
        assertEquals("pin", marks(category));
        AppStarter.click(category);
        assertEquals("Biblical meditation\nCategory: Sample meditations\n1.)  The good shepherd\nPsalm 23\n2.)  In the beginning\nGenesis 1\n",
                panelText());
        assertEquals("pin", marks(AppStarter.clickable(panelView(), "1.)")));
        assertEquals("pin", marks(AppStarter.clickable(panelView(), "2.)")));
        assertEquals("", AppStarter.errorLog());
    }

    /** The first task waits for the terms to be accepted; refused, it stays closed. */
    @Test
    public void t4_termsAcceptedBeforeTheFirstTask() throws Throwable {
        activity = AppStarter.start(true).get();
        openSampleTask("1.)");
        assertTrue(dialogText(), dialogText().contains("These sample meditation tasks come from a local stand-in server."));
        AppStarter.clickText(dialogView(), "I refuse");
        assertEquals("NO", AppUtil.getSysDataDb().getProperty("MEDITATION_ACCEPTED", "NO"));
        assertTrue(panelText().contains("2.)  In the beginning"));

        AppStarter.clickText(panelView(), "1.)");
        AppStarter.clickText(dialogView(), "I accept");
        assertEquals("YES", AppUtil.getSysDataDb().getProperty("MEDITATION_ACCEPTED"));
        assertTrue(panelText(), panelText().contains("Task:  (3/1) - The good shepherd\n"));
        // accepted once: the next task opens at once
        activity = AppStarter.start(true).get();
        openSampleTask("2.)");
        assertTrue(panelText(), panelText().contains("Task:  (2/1) - In the beginning\n"));
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * The items one by one, the key verse recalled on the later items, a warning before
     * an item's minimum time is up; the last item marks the task done (ticked in the list).
     */
    @Test
    public void t5_taskStepsThroughItemsAndIsDone() throws Throwable {
        activity = AppStarter.start(true).get();
        openSampleTask("1.)");
        String text = panelText();
        assertTrue(text, text.contains("Task:  (3/1) - The good shepherd\nRead Psalm 23 slowly.\n\nPsalm 23:1 The LORD is my shepherd; I shall not want."));
        assertTrue(text, text.contains("Next\n   2/0 minute(s)\n"));

        AppStarter.clickText(panelView(), "Next");
        assertTrue(dialogText(), dialogText().contains("The minimal amount of time to think hasn't run out yet"));
        AppStarter.clickText(dialogView(), "Yes");
        text = panelText();
        assertTrue(text, text.contains("Task:  (3/2) - The good shepherd\nWhich picture of the psalm"));
        assertTrue(text, text.contains("The key verse was the following:") && text.contains("Psalm 23:1 The LORD is my shepherd"));
        // back and forth among items already seen: no warning
        AppStarter.clickText(panelView(), "Previous");
        assertTrue(panelText().contains("Task:  (3/1)"));
        AppStarter.clickText(panelView(), "Next");
        assertTrue(panelText().contains("Task:  (3/2)"));
        AppStarter.clickText(panelView(), "Next");
        AppStarter.clickText(dialogView(), "Yes");
        assertTrue(panelText().contains("Task:  (3/3) - The good shepherd\nClose with a short prayer of thanks."));
        AppStarter.clickText(panelView(), "Next");
        AppStarter.clickText(dialogView(), "Yes");
        assertTrue(dialogText(), dialogText().contains("The exercise is ready"));
        AppStarter.clickText(dialogView(), "Ok");
        text = panelText();
        assertTrue(text, text.contains("Category: Sample meditations"));
        assertEquals("tick pin", marks(AppStarter.clickable(panelView(), "1.)")));
        assertEquals("pin", marks(AppStarter.clickable(panelView(), "2.)")));
        assertTrue(new MyMeditationTask(AppUtil.getSysDataDb().getMeditationTaskId("en-SAMPLE-1")).isDone);
        assertEquals("", AppStarter.errorLog());
    }

    /** A language without terms to accept opens its tasks at once. */
    @Test
    public void t6_taskOpensWhenTheLanguageHasNoTerms() throws Throwable {
        activity = AppStarter.start(true).get();
        openMeditation();
        AppUtil.getSysDataDb().setProperty("MEDITATION_ACCEPTED", "NO");
        AppUtil.getSysDataDb().deleteMeditationCategory(AppUtil.getSysDataDb().getMeditationCategoryId("en-TERM"));
        AppStarter.clickText(panelView(), "Sample meditations");
        AppStarter.clickText(panelView(), "2.)");
        assertTrue(panelText(), panelText().contains("Task:  (2/1) - In the beginning\n"));
        assertEquals("", AppStarter.errorLog());
    }

    /** A fetch stopped before any source came in imports nothing and deletes no stored task. */
    @Test
    public void t7_storedTasksKeptWhenNoSourceIsFetched() throws Throwable {
        activity = AppStarter.start(true).get();
        MyDownloadMeditation.getDefSite().downloadXML(true);
        int n = AppUtil.getSysDataDb().getMeditationTaskCount();
        assertTrue(n > 0);
        MyVector urlV = new MyVector();
        urlV.add("http://downloads.example/download/module/sample-meditations-en.xml");
        MyDownloadMeditation site = new MyDownloadMeditation(urlV);
        Field stop = MyDownloadMeditation.class.getDeclaredField("stopInterface");
        stop.setAccessible(true);
        stop.set(site, new MyStopInterface() {
            public boolean isStoppedProcess() { return true; }
            public void stopTheProcess() { }
            public void displayMessage(String p1, String p2, String p3, Object param) { }
        });
        site.downloadXML(true);
        assertEquals(n, AppUtil.getSysDataDb().getMeditationTaskCount());
        assertEquals("", AppStarter.errorLog());
    }
}
