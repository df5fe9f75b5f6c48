package com.zalmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.ShellSteps;
import com.zalmelin.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.SampleModules;

/**
 * The app starts from ZalmeLin with the sample modules in its data directory: the Bible panel shows
 * the chapter read last, and the drawer opens from the title logo. (The start without modules is in
 * ZalmeLinFreshInstallTest: each start needs a process of its own.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ZalmeLinTest {

    @Test
    public void startsWithTheLastReadChapterAndOpensTheDrawerFromTheTitleLogo() throws Throwable {
        // what an earlier session left in the data directory: the modules and the last-read verse
        AppStarter.mountStorage();
        SampleModules.writeAll(AppStarter.databasesDir());
        AppStarter.useStubServer();
        AppUtil.getSysDataDb().setProperty("LAST_BIBLE_TYPE", "KJV");
        AppStarter.lastRead(19, 23, 1);

        ZalmeLin activity = ShellSteps.start(true).get();

        String screen = AppStarter.screenText(activity);
        assertEquals("BIBLE", AppUtil.windowType);
        assertTrue(screen, screen.contains("The LORD is my shepherd; I shall not want."));
        assertTrue(screen, screen.contains("KJV"));
        assertFalse(screen.contains("Abraham begat Isaac"));
        assertTrue(AppUtil.myPanels.myBiblePanel.mainLayout.isShown());
        assertEquals(null, activity.splashImageView);

        assertFalse(AppUtil.slidingMenu.isMenuShowing());
        ShellSteps.tapBibleTitleLogo(activity);
        assertTrue(AppUtil.slidingMenu.isMenuShowing());
        View drawer = activity.findViewById(R.id.left_drawer);
        assertTrue(drawer.isShown());
        String drawerText = ShellSteps.drawerText(activity);
        assertTrue(drawerText, drawerText.contains(MyUtil.translate(R.string.Bible) + " <<"));
        assertTrue(drawerText, drawerText.contains(MyUtil.translate(R.string.Exit)));

        assertEquals("", AppStarter.errorLog());
    }
}
