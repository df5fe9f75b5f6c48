/*
 * Exercises reading plans built from the sample Bible through the plan panel's UI; its
 * package-level steps also serve the e-book test. Each test starts the app, opens the plan panel
 * from the drawer and creates plans through newBiblePlan. It then checks both the panel text read
 * from the top view and the rows read back from the readingplan and readingplan_day tables. Every
 * step works on whatever view is currently at the top of the plan panel's stack, so the order of
 * calls decides which form, list or reading view a step touches. quiet runs after each test.
 */
package com.zalmelin.plan;

import static com.zalmelin.AppStarter.click;
import static com.zalmelin.AppStarter.find;
import static com.zalmelin.highlight.MarkSteps.child;
import static com.zalmelin.highlight.MarkSteps.dialogButton;
import static com.zalmelin.highlight.MarkSteps.dialogRow;
import static com.zalmelin.highlight.MarkSteps.dialogText;
import static com.zalmelin.highlight.MarkSteps.listText;
import static com.zalmelin.highlight.MarkSteps.longPressChild;
import static com.zalmelin.highlight.MarkSteps.rows;
import static com.zalmelin.highlight.MarkSteps.text;
import static com.zalmelin.highlight.MarkSteps.titleButton;
import static com.zalmelin.highlight.MarkSteps.top;
import static com.zalmelin.highlight.MarkSteps.typeInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.highlight.MarkSteps;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyVector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading plans of the sample KJV (Genesis 1, Psalm 23, Matthew 1); e-book plans are in
 * PlanEbookJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    // The steps below serve PlanEbookJobsTest too.

    static MyStackMainPanel plans() {
        // Every step reaches the plan panel through this one field of AppUtil.myPanels.
        return AppUtil.myPanels.myPlanPanel;
    }

    static String title() throws Throwable {
        // The title shows the panel's name on lists and forms, and "part - Reading plan" while a
        // day is being read, which the tests use to tell where they are.
        return plans().getTitleStackLayout().titleStackTextView.getText().toString();
    }

    static String shown() throws Throwable {
        // Returns all text of the topmost view, so assertions on it see the whole current screen.
        return text(top(plans()));
    }

    /**
     * The id is looked up in the top view only, so this works only while a view containing that
     * field, such as the new-plan form, is on top.
     */
    static void tapField(int id) throws Throwable {
        click(top(plans()).findViewById(id));
    }

    /** The New reading plan panel: a Bible, its parts (custom text typed in) and day count. */
    private static void newBiblePlan(String parts, String customText, String days) throws Throwable {
        // Order matters: the book is chosen first (the Bibles group, then KJV), then the parts,
        // then the optional day count, each through its own chooser dialog.
        titleButton(plans());
        tapField(R.id.bookLayout);
        dialogRow("Bibles");
        dialogRow("KJV");
        tapField(R.id.partsLayout);
        dialogRow(parts);
        // Only custom lists get a text. It is typed into the dialog that opens after the parts row
        // and confirmed with Ok.
        if (customText != null) {
            typeInDialog(customText);
            dialogButton("Ok");
        }
        // A null days skips the day-count chooser. The typed-day variant passes null because its
        // days come from the ---START_DAY markers in the text.
        if (days != null) {
            tapField(R.id.planDaysLayout);
            dialogRow(days);
        }
    }

    /** The rows of a plan's days: title, verses, done, progress. */
    private static String days(String planName) throws Throwable {
        // Same query as the e-book helper plus the progress column, so the vector has a fourth
        // entry.
        return rows(AppUtil.getSysDataDb().query("SELECT d.title, d.verses, d.is_done, d.progress FROM readingplan_day d, readingplan p"
                + " WHERE d.readingplan_id = p.id AND p.name = '" + planName + "' ORDER BY d.order_num",
                new MyVector().addAgain(3).addAgain(3).addAgain(3).addAgain(1)));
    }

    /** Taps the row of the overview's day lists starting with label. */
    private static void overviewDay(String label) throws Throwable {
        // Finds the first TextView under the sessions layout whose text starts with label. Passing
        // "Day 2." with its period keeps it from also matching "Day 20." and the like.
        View row = find(top(plans()).findViewById(R.id.sessionsLayout), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(label));
        click(row);
    }

    static void next() throws Throwable {
        // Next moves to the next part of a day or, from the overview, opens the next day. On a
        // day's last part it reads Done and marks the day.
        click(top(plans()).findViewById(R.id.nextButton));
    }

    @After
    public void quiet() throws Throwable {
        // Runs after each test, whether it passed or failed.
        AppStarter.quiet();
    }

    @Test
    public void planListShowsThePlansAndALongPressDeletesOneWithItsDays() throws Throwable {
        // MarkSteps.start launches the main activity that the drawer entry then drives.
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Reading plan");
        assertEquals("Reading plans", title());
        // The empty list still shows its group header, "[Reading plan]".
        assertEquals("[Reading plan]\n", listText(top(plans())));
        newBiblePlan("Entire Bible", null, "3 days");
        // The title button on the form saves the plan and returns to the list, ready for the next
        // newBiblePlan.
        titleButton(plans());
        newBiblePlan("New Testament", null, "1 day");
        titleButton(plans());
        assertEquals("[Reading plan]\nEntire Bible / 3 days 0 / 3\nNew Testament / 1 day 0 / 1\n", listText(top(plans())));

        // Group 0, child 0 is the first plan in the list, here the three-day Entire Bible plan.
        longPressChild(top(plans()), 0, 0);
        assertTrue(dialogText(), dialogText().contains("Entire Bible / 3 days\n\nAre you sure you want to delete this item?"));
        dialogButton("Yes");
        assertEquals("[Reading plan]\nNew Testament / 1 day 0 / 1\n", listText(top(plans())));
        // Only the New Testament plan's single day is left, so its three days were deleted along
        // with the plan.
        assertEquals("1\n", rows(AppUtil.getSysDataDb().query("SELECT count(*) FROM readingplan_day", new MyVector().addAgain(1))));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void aBiblePlanIsSpreadOverTheChosenDaysAndAnEditKeepsProgressByDayTitle() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Reading plan");
        newBiblePlan("Entire Bible", null, "2 days");
        assertEquals("New reading plan", title());
        String panel = shown();
        assertTrue(panel, panel.contains("KJV\n") && panel.contains("Entire Bible\n") && panel.contains("2 days\n"));
        // The sample's three chapters over 2 days: Gen 1 and Ps 23 fall on day 1 and Mt 1 on day
        // 2, and Ps is shown as "Pss".
        assertTrue(panel, panel.endsWith("Day 1.  Gen 1, Pss 23\nDay 2.  Mt 1\n"));
        titleButton(plans());
        assertEquals("[Reading plan]\nEntire Bible / 2 days 0 / 2\n", listText(top(plans())));

        // Day 2 is read; then the plan is changed to three days.
        child(top(plans()), 0, 0);
        // Tapping the overview row opens day 2, which has a single part, so the next that follows
        // marks it done and returns to the overview.
        overviewDay("Day 2.");
        next();
        // On the overview, the title button opens the plan in the same form used to create it,
        // with its current name and day count.
        titleButton(plans());
        assertEquals("New reading plan", title());
        assertTrue(shown(), shown().contains("Entire Bible / 2 days\n"));
        tapField(R.id.planDaysLayout);
        dialogRow("3 days");
        // At 3 days the same chapters are laid out one a day.
        assertTrue(shown(), shown().endsWith("Day 1.  Gen 1\nDay 2.  Pss 23\nDay 3.  Mt 1\n"));
        titleButton(plans());
        // "Mt 1" is a day of the new plan too, so it stays read; the other days are new.
        assertEquals("Gen 1, 1.1.0, N, 0\nPss 23, 19.23.0, N, 0\nMt 1, 40.1.0, Y, 0\n", days("Entire Bible / 2 days"));
        // The done count carries over the kept day: 1 of the new 3 days.
        assertEquals("[Reading plan]\nEntire Bible / 2 days 1 / 3\n", listText(top(plans())));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void customListsAndTypedDaysMakeTheirDaysAndAnEditKeepsThem() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Reading plan");

        // A custom list of references, spread over the days by chapter.
        newBiblePlan("Custom verse list", "Gen 1; Ps 23:1-3; Mt 1", "2 days");
        // The custom references are grouped into days by chapter, giving two days: Gen 1 and Ps
        // 23:1-3 on day 1, Mt 1 on day 2.
        assertTrue(shown(), shown().endsWith("Day 1.  Gen 1, Pss 23:1-3\nDay 2.  Mt 1\n"));
        ((EditText) top(plans()).findViewById(R.id.titleEditText)).setText("Custom list");
        titleButton(plans());
        // Day 1's two references are stored in one verses value, separated by "|".
        assertEquals("Gen 1, Pss 23:1-3, 1.1.0|19.23.1.23.3, N, 0\nMt 1, 40.1.0, N, 0\n", days("Custom list"));

        // Days typed one by one, with a text of their own; an edit keeps them as they were.
        String typed = "---START_DAY\n---START_TEXT\n<p>Welcome to the first day of reading</p>\n---START_VERSES\nGen 1:1-5\n"
                + "---START_DAY\n---START_VERSES\nPs 23; Mt 1:18-25\n";
        newBiblePlan("Custom verse list divided", typed, null);
        // A day with its own text has that text leading its title, followed by its references.
        assertTrue(shown(), shown().endsWith("Day 1.  Welcome to the first day of reading, Gen 1:1-5\nDay 2.  Pss 23, Mt 1:18-25\n"));
        ((EditText) top(plans()).findViewById(R.id.titleEditText)).setText("Typed days");
        titleButton(plans());
        String stored = days("Typed days");
        // The day with a text stores a TEXT_INDEX entry before its verse references in the same
        // "|"-separated value. The day without one stores only references.
        assertEquals("Welcome to the first day of reading, Gen 1:1-5, TEXT_INDEX:0|1.1.1.1.5, N, 0\nPss 23, Mt 1:18-25, 19.23.0|40.1.18.1.25, N, 0\n", stored);
        // Child 1 is the second plan in the list, Typed days. Opening it, then its form, then
        // saving again leaves the stored rows identical to the string kept before.
        child(top(plans()), 0, 1);
        titleButton(plans());
        assertTrue(shown(), shown().endsWith("Day 1.  Welcome to the first day of reading, Gen 1:1-5\nDay 2.  Pss 23, Mt 1:18-25\n"));
        titleButton(plans());
        assertEquals(stored, days("Typed days"));

        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void overviewShowsProgressTheNextDayAndTheOpenAndDoneDays() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Reading plan");
        newBiblePlan("Entire Bible", null, "3 days");
        titleButton(plans());
        child(top(plans()), 0, 0);
        assertEquals("Reading plan", title());
        // The overview lists the plan name, the Bible, progress, the next day with Start reading,
        // then every open day under Reading days.
        assertEquals("Entire Bible / 3 days\nKJV\n0 / 3\nDay 1.  Gen 1\nStart reading\nReading days\nDay 1.  Gen 1\nDay 2.  Pss 23\nDay 3.  Mt 1\n", shown());

        overviewDay("Day 2.");
        next();
        assertEquals("Reading plan", title());
        // After day 2 is read, day 1 is still the next day, and day 2 moves from the open list to
        // a Done section below it.
        assertEquals("Entire Bible / 3 days\nKJV\n1 / 3\nDay 1.  Gen 1\nStart reading\nReading days\nDay 1.  Gen 1\nDay 3.  Mt 1\nDone\nDay 2.  Pss 23\n", shown());

        // From the overview, the first next opens the next day (day 1) and the second finishes its
        // only part, so days 1 and 2 are done before day 3 is opened by its row.
        next();
        next();
        overviewDay("Day 3.");
        next();
        View overview = top(plans());
        // With every day done, the next button is gone and the progress line reads Done.
        assertEquals(View.GONE, overview.findViewById(R.id.nextButton).getVisibility());
        assertTrue(shown(), shown().startsWith("Entire Bible / 3 days\nKJV\nDone\n"));
        plans().goBack();
        // The pause lets the panel's back transition finish before the list is read.
        AppStarter.idle(500);
        // A finished plan shows Done in place of its count.
        assertEquals("[Reading plan]\nEntire Bible / 3 days Done\n", listText(top(plans())));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void readingADayStepsThroughItsPartsKeepsProgressAndMarksItDone() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Reading plan");
        // One typed day with a text and two references, no day count chosen: the day has three
        // parts, the text, Gen 1:1-5 and Ps 23.
        newBiblePlan("Custom verse list divided", "---START_DAY\n---START_TEXT\n<p>Read slowly and twice.</p>\n---START_VERSES\nGen 1:1-5; Ps 23\n", null);
        titleButton(plans());
        child(top(plans()), 0, 0);
        next();

        // Part 1: the day's text.
        assertEquals("Read slowly and twice. - Reading plan", title());
        String part = shown();
        assertTrue(part, part.contains("Read slowly and twice.") && part.contains("1/3"));
        // Previous is disabled on a day's first part.
        assertFalse(top(plans()).findViewById(R.id.prevButton).isEnabled());

        // Part 2: Genesis 1:1-5 in the Bible view, and the progress is kept.
        next();
        assertEquals("Gen 1:1-5 - Reading plan", title());
        part = shown();
        assertTrue(part, part.contains("In the beginning God created the heaven and the earth.") && part.contains("2/3"));
        // Only verses 1 to 5 are shown: verse 5's ending is there and later text of the chapter is
        // not.
        assertTrue(part, part.contains("the first day.") && !part.contains("firmament"));
        // Moving to the second part stores progress 1 on the day row while is_done stays N.
        assertEquals("Read slowly and twice., Gen 1:1-5, Pss 23, TEXT_INDEX:0|1.1.1.1.5|19.23.0, N, 1\n", days("Custom verse list divided into days / 1 day"));

        // Leaving and coming back resumes at part 2; previous steps back without losing progress.
        plans().goBack();
        AppStarter.idle(500);
        // After going back to the list and idling, next reopens the day at the stored part 2
        // rather than at part 1.
        next();
        assertTrue(shown(), shown().contains("2/3"));
        // Previous steps back one part. The two nexts after it return to part 2 and then reach
        // part 3.
        click(top(plans()).findViewById(R.id.prevButton));
        assertTrue(shown(), shown().contains("1/3"));
        next();
        next();

        // Part 3, the last: Psalm 23, and Done marks the day.
        part = shown();
        assertTrue(part, part.contains("The LORD is my shepherd") && part.contains("3/3"));
        assertEquals("Done", ((TextView) top(plans()).findViewById(R.id.nextButton)).getText().toString());
        next();
        assertEquals("Reading plan", title());
        // Marking the day done stores Y and sets its progress back to 0.
        assertTrue(days("Custom verse list divided into days / 1 day").endsWith(", Y, 0\n"));
        // The plan row keeps its own counts of done days and all days, here 1 of 1.
        assertEquals("1, 1\n", rows(AppUtil.getSysDataDb().query("SELECT done_count, detail_count FROM readingplan", new MyVector().addAgain(1).addAgain(1))));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void aDayReadingAChapterThenChapterOneOfTheSameBookKeepsBoth() throws Throwable {
        ZalmeLin activity = MarkSteps.start();
        ShellSteps.drawerEntry(activity, "Reading plan");
        newBiblePlan("Custom verse list", "Ps 23; Ps 1", "1 day");
        // A chapter from a book followed by an earlier chapter of the same book stays as two
        // entries, in the order typed.
        assertTrue(shown(), shown().endsWith("Day 1.  Pss 23, Pss 1\n"));
        assertEquals("", AppStarter.errorLog());
    }
}
