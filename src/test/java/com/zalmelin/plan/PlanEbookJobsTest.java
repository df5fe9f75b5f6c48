/*
 * Drives the reading-plan panel under Robolectric to build plans from e-book modules, and checks
 * how their entries are laid out over days, both on screen and in the readingplan_day table. The
 * test writes a 400-entry e-book into the databases directory before the app starts. It then
 * creates each plan through newEbookPlan, compares the panel text and the rows that days reads
 * back, and reads day 1 part by part with the next button. The steps shared from PlanJobsTest all
 * act on the view at the top of the plan panel, so each step sees the screen the previous one
 * left.
 */
package com.zalmelin.plan;

import static com.zalmelin.highlight.MarkSteps.child;
import static com.zalmelin.highlight.MarkSteps.dialog;
import static com.zalmelin.highlight.MarkSteps.dialogRow;
import static com.zalmelin.highlight.MarkSteps.dialogText;
import static com.zalmelin.highlight.MarkSteps.expandableList;
import static com.zalmelin.highlight.MarkSteps.listText;
import static com.zalmelin.highlight.MarkSteps.rows;
import static com.zalmelin.highlight.MarkSteps.text;
import static com.zalmelin.highlight.MarkSteps.titleButton;
import static com.zalmelin.highlight.MarkSteps.top;
import static com.zalmelin.plan.PlanJobsTest.next;
import static com.zalmelin.plan.PlanJobsTest.plans;
import static com.zalmelin.plan.PlanJobsTest.shown;
import static com.zalmelin.plan.PlanJobsTest.tapField;
import static com.zalmelin.plan.PlanJobsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.highlight.MarkSteps;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.util.MyVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.SampleModules;

/**
 * E-book plans (its own class: the long e-book LBOOK has to be in the data directory when
 * the process first loads the modules). E-book entries are spread over 365 days; with the sample
 * SBOOK (5 entries) a day each, with LBOOK (400 entries) some days take two.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanEbookJobsTest {

    /** New reading plan of the e-book shown as name in the e-book chooser. */
    private static void newEbookPlan(String name) throws Throwable {
        // The title button of the plan list opens the new-plan form. Its book field opens a
        // chooser whose "E-books" row leads to an expandable list of the e-books.
        titleButton(plans());
        tapField(R.id.bookLayout);
        dialogRow("E-books");
        ExpandableListView list = expandableList(dialog().getWindow().getDecorView());
        // Only group 0 is searched. Each child view is built from the adapter just to read its
        // text, and the first whose text starts with name is tapped through the dialog's decor
        // view, so a name that is a prefix of several entries picks the earliest one.
        for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(0); c++) {
            if (text(list.getExpandableListAdapter().getChildView(0, c, false, null, list)).startsWith(name)) {
                child(dialog().getWindow().getDecorView(), 0, c);
                return;
            }
        }
        // Running past the last child of group 0 fails with the dialog's whole text, so the
        // message shows what was offered.
        throw new AssertionError("no " + name + " in " + dialogText());
    }

    /**
     * Joins each day to its plan by the plan's name and orders the rows by order_num, so they come
     * out in day order. rows prints each row's columns joined by ", ", one row per line, and the
     * vector has one entry for each of the three selected columns.
     */
    private static String days(String planName) throws Throwable {
        return rows(AppUtil.getSysDataDb().query("SELECT d.title, d.verses, d.is_done FROM readingplan_day d, readingplan p"
                + " WHERE d.readingplan_id = p.id AND p.name = '" + planName + "' ORDER BY d.order_num",
                new MyVector().addAgain(3).addAgain(3).addAgain(3)));
    }

    @Test
    public void ebookPlansTakeEveryEntryAndADayOfTwoEntriesReadsBoth() throws Throwable {
        // With 400 entries over 365 days, some days must take two. The checks below show day 1
        // holding Chapter 1 and Chapter 2, day 2 holding only Chapter 3, and day 365 ending on
        // Chapter 400, so no entry is dropped.
        SampleModules.writeLongEbook(AppStarter.databasesDir(), 400);
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Reading plan");

        // The sample e-book: five entries, a day each, the last one included.
        newEbookPlan("Sample e-book");
        // The five-entry e-book gets five days rather than 365, as its list row "SBOOK / 5 days"
        // below shows, and its last entry, Closing, is on day 5.
        assertTrue(shown(), shown().endsWith("Day 1.  Introduction\nDay 2.  Reading the Bible slowly\nDay 3.  A simple plan\n"
                + "Day 4.  Words and their roots\nDay 5.  Closing\n"));
        titleButton(plans());

        // The long e-book: 400 entries over 365 days.
        newEbookPlan("Long e-book");
        String panel = shown();
        assertTrue(panel, panel.contains("LBOOK\n") && panel.contains("Day 1.  Chapter 1, Chapter 2\nDay 2.  Chapter 3\n"));
        assertTrue(panel, panel.endsWith("Day 365.  Chapter 400\n"));
        titleButton(plans());
        // Each list row shows the plan name, then the done days over all days, and both new plans
        // start at 0.
        assertEquals("[Reading plan]\nSBOOK / 5 days 0 / 5\nLBOOK / 365 days 0 / 365\n", listText(top(plans())));
        String stored = days("LBOOK / 365 days");
        // Day 1's verses column lists both of its entries separated by "|", and is_done is N
        // before any reading.
        assertTrue(stored, stored.startsWith("Chapter 1, Chapter 2, 0\tChapter 1|1\tChapter 2, N\nChapter 3, 2\tChapter 3, N\n"));
        // 365 lines mean one stored row per day; the extra entries add no rows.
        assertEquals(365, stored.split("\n").length);

        // Reading day 1 shows both of its entries, then marks it done.
        child(top(plans()), 0, 1);
        // The first next on the overview opens day 1's first part. The title is that part's name
        // plus the panel name, and "1/2" counts the day's parts.
        next();
        assertEquals("Chapter 1 - Reading plan", title());
        assertTrue(shown(), shown().contains("Text of chapter 1.") && shown().contains("1/2"));
        next();
        assertEquals("Chapter 2 - Reading plan", title());
        assertTrue(shown(), shown().contains("Text of chapter 2.") && shown().contains("2/2"));
        // On the last part of a day the next button reads Done. Pressing it marks the day read and
        // returns to the overview, which then shows 1 / 365 and day 2 as the next day.
        assertEquals("Done", ((TextView) top(plans()).findViewById(R.id.nextButton)).getText().toString());
        next();
        assertEquals("Reading plan", title());
        assertTrue(shown(), shown().contains("1 / 365\nDay 2.  Chapter 3\n"));
        // The stored day 1 row flips from N to Y once Done is pressed.
        assertTrue(days("LBOOK / 365 days").startsWith("Chapter 1, Chapter 2, 0\tChapter 1|1\tChapter 2, Y\n"));
        // An empty error log means nothing was logged as an error during the whole flow.
        assertEquals("", AppStarter.errorLog());
    }
}
