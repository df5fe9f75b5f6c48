package com.zalmelin.search;

import static com.zalmelin.search.SearchSteps.resultList;
import static com.zalmelin.search.SearchSteps.rows;
import static com.zalmelin.search.SearchSteps.search;
import static com.zalmelin.search.SearchSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.ZalmeLin;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * The trial gate of the complex searches and the search analyzer: they pass through
 * the program's trial days and are refused once those days are used up.
 */
@RunWith(RobolectricTestRunner.class)
public class MySearchTrialTest {

    private static MyStackMainPanel openSearch(ZalmeLin activity) throws Throwable {
        ShellSteps.drawerEntry(activity, MyUtil.translate(R.string.Search));
        return AppUtil.myPanels.myBibleSearchPanel;
    }

    @Test
    public void complexSearchesAndAnalyzerAreRefusedAfterTheTrialDays() throws Throwable {
        ZalmeLin activity = AppStarter.start(true).get();
        MyStackMainPanel panel = openSearch(activity);
        // the first complex search starts the trial
        search(panel, "SELECTED_BIBLE", "God light");
        assertEquals(7, resultList(panel).getMyAdapter().getDataStore().getRowCount());
        assertTrue(MyRegUtil.isPrgRegModeShareware());

        // ten days of use: on each the app is used and closed, a trial day goes
        MyRegRecord trial = MyRegUtil.getPrgRecord();
        for (int day = 0; day < 10; day++) {
            trial.lastDate = new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
            AppUIUtil.windowClosing(false, null);
        }
        assertEquals(0, trial.days);

        // at the next start the program leaves its trial mode
        activity = AppStarter.start(true).get();
        assertFalse(MyRegUtil.isPrgRegModeShareware());
        panel = openSearch(activity);
        search(panel, "SELECTED_BIBLE", "God light");
        String refusal = ShellSteps.dialogText();
        assertTrue(refusal, refusal.contains("Only simple searches are permitted in the basic version"));
        assertEquals("", rows(panel));
        AppStarter.openDialog().dismiss();

        // a simple search still works; the analyzer is refused
        while (panel.getStackSubPanelCount() > 1) panel.goBack();
        search(panel, "ALL_BIBLES", "light");
        assertEquals("light / 8 row(s) / KAR, KJV", SearchSteps.title(panel));
        tapRow(resultList(panel), 1, 0);
        refusal = ShellSteps.dialogText();
        assertTrue(refusal, refusal.contains(MyUtil.translate(R.string.Search_analyzer)));
        assertTrue(panel.getLastStackSubPanel().getClass() == MyStackSearchGroupSubPanel.class);
        assertEquals("", AppStarter.errorLog());
    }
}
