/*
 * Starts the app with start(false), so no sample modules are written, and checks that the module
 * list is empty, that the window type is BIBLE and that the screen shows the download offer, then
 * looks through the started intents and the error log.
 */
package com.zalmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts from ZalmeLin on a fresh install without modules: it offers the download, both
 * in the Bible panel and by opening the download window.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalmeLinFreshInstallTest {

    @Test
    public void withoutModulesOffersTheDownload() throws Throwable {
        ZalmeLin activity = AppStarter.start(false).get();

        assertEquals(0, MyDbUtil.getInstance().bibleCodeV.size());
        assertEquals("BIBLE", AppUtil.windowType);
        String screen = AppStarter.screenText(activity);
        assertTrue(screen, screen.contains("You can download and install more than 150 Bible translations"));

        Intent download = null;
        // Drains every intent the activity has started and keeps the last one whose component is
        // the download activity; intents without a component are skipped.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            if (intent.getComponent() != null && MyDownloadActivity.class.getName().equals(intent.getComponent().getClassName())) download = intent;
        }
        assertTrue("the download window is opened", download != null);
        assertEquals("BIBLE", MyDownloadActivity.defaulttab);
        assertTrue(MyDownloadActivity.withRecommendedBible);

        // An empty result means errorlog.txt is absent or empty after the start.
        assertEquals("", AppStarter.errorLog());
    }
}
