/*
 * Drives the download screen under Robolectric from the main activity, checking both what it shows
 * and what it writes to the system database. Each test starts the app with its sample modules,
 * records the error log first, and ends by asserting that nothing new was logged; the @After hook
 * quiets the app between tests. The tests depend on their name order. a_ runs offline with nothing
 * stored, b_ stores today's lists and refresh date, and c_ and d_ then open on those stored lists.
 * h_ leaves NASB+ unchecked, which i_ reads back. The static helpers navigate the screen: the
 * category list, module rows, and the site menu in the title.
 */
package com.zalmelin.download;

import static com.zalmelin.download.DownloadSteps.cancelRecommended;
import static com.zalmelin.download.DownloadSteps.categoryList;
import static com.zalmelin.download.DownloadSteps.clickRow;
import static com.zalmelin.download.DownloadSteps.clickText;
import static com.zalmelin.download.DownloadSteps.dialogText;
import static com.zalmelin.download.DownloadSteps.lists;
import static com.zalmelin.download.DownloadSteps.newErrors;
import static com.zalmelin.download.DownloadSteps.offline;
import static com.zalmelin.download.DownloadSteps.online;
import static com.zalmelin.download.DownloadSteps.openDialogs;
import static com.zalmelin.download.DownloadSteps.openDownload;
import static com.zalmelin.download.DownloadSteps.rows;
import static com.zalmelin.download.DownloadSteps.startDownloadActivity;
import static com.zalmelin.download.DownloadSteps.text;
import static com.zalmelin.download.DownloadSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ExpandableListView;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.util.MyUtil;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The download screen as a user runs it from the drawer, on the sample modules, against the
 * stand-in download site. The tests share one data directory (one process, started again for each
 * test) and run in name order: the first open finds no stored lists, later ones the lists stored
 * today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyDownloadActivityTest {

    // Key passed to getDownloadId to look up the stored id of the download site, under which
    // refresh dates and module detail rows are kept.
    static final String SITE = "www.module-site.example";
    // A second site's module list URL; k_ appends a distinct query to it for each site it adds.
    static final String OTHER_SITE = "http://www.other-site.example/download/module/other-modules.xml";

    /** The view showing text in the open dialog shown last, or null. */
    static android.view.View dialogView(String text) {
        return DownloadSteps.findText(openDialogs().get(0).getWindow().getDecorView(), text, true);
    }

    // The system database holding download sites, module detail rows, thumbnails and question
    // properties; most assertions read it through this.
    static MySysDataDbSQL sys() throws Throwable {
        return AppUtil.getSysDataDb();
    }

    /** Back to the categories (title logo), then the category with this code. */
    static void category(ActivityController<MyDownloadActivity> dl, String code) throws Throwable {
        // The title logo leaves a category's module list and returns to the category rows; the
        // idle lets the list rebuild before clickRow looks for the code.
        dl.get().titleLayout.titleLogoButton.performClick();
        AppStarter.idle(300);
        clickRow(categoryList(dl.get()), code);
    }

    // Walks every group and child of the category list's adapter and returns the first MyModule
    // whose code matches, or null if no such row is shown. Category rows are skipped by the
    // instanceof check.
    static MyModule shownModule(ActivityController<MyDownloadActivity> dl, String code) throws Throwable {
        MyExpandableListAdapter a = (MyExpandableListAdapter) categoryList(dl.get()).getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                Object o = a.getChildObj(g, c);
                if (o instanceof MyModule && code.equals(((MyModule) o).moduleCode)) return (MyModule) o;
            }
        }
        return null;
    }

    // Installed module files live in the database path, so this names the file a module install
    // creates or a delete removes.
    static File moduleFile(String name) throws Throwable {
        return new File(MyDbUtil.getDatabasePath(), name);
    }

    static final long YEAR_2020 = 1577872800000L; // 2020-01-01

    @After
    public void quiet() throws Throwable {
        // The tests share one process, so whatever each test left running is quieted before the
        // next one starts.
        AppStarter.quiet();
    }

    @Test
    public void a_offlineFirstOpenReportsTheFailedRefreshAndShowsTheBuiltInCatalogue() throws Throwable {
        // true starts with the sample modules installed, unlike MyDownloadInstallTest, which
        // passes false for an install without modules.
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        // Snapshot of the error log; newErrors(log0) returns only what was logged after it, so the
        // closing assertEquals("") fails on any new logged error.
        String log0 = AppStarter.errorLog();
        // Going offline before the first open makes the list refresh fail; the finally switches
        // back online so later tests are not left offline when an assertion fails.
        offline();
        try {
            ActivityController<MyDownloadActivity> dl = openDownload(main.get());
            assertTrue(dialogText(), dialogText().contains("Please check your internet connection and try it again."));
            clickText(dl.get(), "Ok");
            assertEquals("", newErrors(log0)); // a connection failure is reported, not logged
            // nothing was stored, so the Bible tab lists the program's own catalogue
            List<String> bibles = rows(categoryList(dl.get()));
            assertTrue(bibles.toString(), bibles.containsAll(Arrays.asList("KJV", "NASB+")));
            // A max detail id of zero or less means no module detail row was stored by the failed
            // refresh.
            assertTrue(sys().getDownloadDetailMaxId() <= 0);
        } finally {
            online();
        }
    }

    @Test
    public void b_catalogueListsTheSiteModulesByCategoryAndLanguage() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        File kjv = moduleFile("KJV.bbl");
        long kjvTime = kjv.lastModified();
        // The return value is checked so the test fails if the timestamp can't be changed. The
        // finally restores it so that only this test sees KJV as outdated.
        assertTrue(kjv.setLastModified(YEAR_2020)); // the installed KJV is older than the site's copy
        try {
            ActivityController<MyDownloadActivity> dl = openDownload(main.get());
            cancelRecommended(dl.get());

            String bibleTab = text(dl);
            assertTrue(bibleTab, bibleTab.contains("Category\nDownload\n"));
            // The older timestamp puts KJV into the newer-modules group, which is why KJV appears
            // twice in the row list below: once there and once under English, with KAR under
            // Hungarian.
            assertTrue(bibleTab, bibleTab.contains("** Newer modules ** - 1"));
            assertTrue(bibleTab, bibleTab.contains("en (English) - 1"));
            assertTrue(bibleTab, bibleTab.contains("KJV - King James Version (sample chapters)"));
            assertTrue(bibleTab, bibleTab.contains("hu (Hungarian) - 1"));
            assertEquals(Arrays.asList("KJV", "KJV", "KAR"), rows(categoryList(dl.get())));

            dl.get().titleLayout.titleLogoButton.performClick();
            AppStarter.idle(300);
            // The category rows in the order the screen lists them.
            assertEquals(Arrays.asList("BIBLE", "DICT", "CMT", "EBOOK", "CROSSREF", "MAP", "AUDIOBIBLE", "TRANSL"), rows(categoryList(dl.get())));
            clickRow(categoryList(dl.get()), "DICT");
            String dictTab = text(dl);
            assertTrue(dictTab, dictTab.contains("Greek Strong - Greek Strong dictionary (sample)"));
            assertTrue(dictTab, dictTab.contains("Hebrew Strong - Hebrew Strong dictionary (sample)"));
            assertFalse(dictTab.contains("King James"));

            // The stored refresh date being today is what makes the second open in c_ use the
            // stored lists instead of fetching again.
            assertTrue(MyUtil.isToday(sys().getDownloadRefreshDate(sys().getDownloadId(SITE))));
            assertEquals("", newErrors(log0));
        } finally {
            kjv.setLastModified(kjvTime);
        }
    }

    @Test
    public void c_aSecondOpenTheSameDayUsesTheStoredListsAndAFailedRefreshKeepsThem() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        offline();
        try {
            ActivityController<MyDownloadActivity> dl = openDownload(main.get());
            cancelRecommended(dl.get());
            assertTrue(rows(categoryList(dl.get())).contains("KJV"));
            assertEquals("", newErrors(log0));

            // The stack button opens the Other menu, which holds Refresh and Recommended
            // downloads.
            dl.get().titleLayout.titleStackButton.performClick();
            clickText(dl.get(), "Refresh");
            // waitFor polls the condition for up to 10000 ms; the offline refresh must end in the
            // connection message.
            assertTrue(waitFor(() -> dialogText().contains("Please check your internet connection"), 10000));
            clickText(dl.get(), "Ok");
            category(dl, "BIBLE");
            assertTrue(rows(categoryList(dl.get())).contains("KJV"));
            // KJV's detail row under this site survives the failed refresh.
            assertTrue(sys().getDownloadDetailId(sys().getDownloadId(SITE), "KJV") > 0);
        } finally {
            online();
        }
    }

    @Test
    public void d_refreshFromTheOtherMenuReloadsTheModuleList() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        int siteId = sys().getDownloadId(SITE);
        // Removing KAR's stored detail row while the refresh date is still today means the next
        // open shows a list without KAR; only a real refresh can bring it back.
        sys().deleteDownloadDetail(siteId, sys().getDownloadDetailId(siteId, "KAR")); // a stored list without KAR

        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        assertFalse(rows(categoryList(dl.get())).contains("KAR"));

        dl.get().titleLayout.titleStackButton.performClick();
        clickText(dl.get(), "Refresh");
        // Waits until KAR has a detail row again and the refresh progress dialog is gone; both
        // must hold, or the category list may still be the old one.
        assertTrue(dialogText(), waitFor(() -> detailId(siteId, "KAR") > 0 && !dialogText().contains("Refresh"), 15000));
        category(dl, "BIBLE");
        assertTrue(rows(categoryList(dl.get())).contains("KAR"));
        assertTrue(text(dl).contains("hu (Hungarian) - 1"));
        assertEquals("", newErrors(log0));
    }

    // Wraps the database lookup so it can be called inside a waitFor lambda, which can't throw the
    // checked Throwable.
    static int detailId(int siteId, String code) {
        try {
            return sys().getDownloadDetailId(siteId, code);
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    @Test
    public void e_moduleInfoShowsTheDescriptionPricesAndButtons() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        category(dl, "EBOOK");
        // SBOOK is a paid module, so its info dialog carries prices and a registration button.
        clickRow(categoryList(dl.get()), "SBOOK");
        assertTrue(dialogText() + text(dl), waitFor(() -> dialogText().contains("Sample e-book licence"), 10000));

        String info = dialogText();
        // The header block of the info dialog in its exact layout: the title, an Installed line,
        // then the language and size.
        assertTrue(info, info.contains("Sample e-book - Sample e-book\n\nInstalled\nLanguage: en\nSize: 0.1"));
        assertTrue(info, info.contains("A short e-book in a few chapters."));
        assertTrue(info, info.contains("A licence for the sample e-book"));
        assertTrue(info, info.contains("$1.99 - Purchase ($2.99)"));
        assertTrue(info, info.contains("Download (Shareware)"));
        // Only a paid module shows the registration button; f_ checks that the free KJV has none.
        assertNotNull(dialogView("Registration (and activation)"));

        clickText(dl.get(), "Close");
        assertFalse(dialogText().contains("Sample e-book licence"));
        assertEquals("", newErrors(log0));
    }

    @Test
    public void f_aFreeModuleHasNoPricesAndDeleteRemovesAnInstalledOne() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        clickRow(categoryList(dl.get()), "KJV");
        assertTrue(waitFor(() -> dialogText().contains("Genesis 1, Psalm 23"), 10000));
        String info = dialogText();
        assertFalse(info, info.contains("Purchase"));
        assertNull(dialogView("Registration (and activation)"));
        // The sample KJV is installed, so its info dialog offers Delete.
        assertNotNull(dialogView("Delete"));
        clickText(dl.get(), "Close");

        category(dl, "CROSSREF");
        clickRow(categoryList(dl.get()), "SREF");
        assertTrue(waitFor(() -> dialogText().contains("Cross references between the sample chapters."), 10000));
        // Delete asks for confirmation; after Yes, both the module file and its open database must
        // be gone, and the info dialog closed.
        clickText(dl.get(), "Delete");
        clickText(dl.get(), "Yes");
        assertFalse(moduleFile("SREF.ref").exists());
        assertNull(MyDbUtil.getDb("SREF"));
        assertFalse(dialogText().contains("Cross references between"));
        assertEquals("", newErrors(log0));
    }

    @Test
    public void g_thumbnailsShowTheDefaultIconUntilTheImageIsFetchedAndStored() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        // The detail row of the map module, which has no stored small image because its row has
        // never been displayed.
        int mapId = sys().getDownloadDetailId(-1, "BibleMaps");
        assertNull(sys().getDownloadDetailSmallImage(mapId)); // the map row was never shown

        offline();
        ActivityController<MyDownloadActivity> dl;
        try {
            dl = openDownload(main.get());
            cancelRecommended(dl.get());
            category(dl, "MAP");
            // Gives the offline image fetch time to fail before the icon is inspected.
            AppStarter.idle(1000);
            // The module's tag1 holds the row layout that shows it. While offline, its logo must
            // still have a drawable, the default icon.
            Drawable icon = ((MyDownloadItemLayout) shownModule(dl, "BibleMaps").tag1).logoImageView.getDrawable();
            assertNotNull(icon);
            assertNull(sys().getDownloadDetailSmallImage(mapId));
            assertEquals("", newErrors(log0)); // an image that can't be fetched is no error
            // Finishing the screen before going back online makes the second open build its rows,
            // and start the image fetch, afresh.
            dl.get().finish();
        } finally {
            online();
        }

        dl = openDownload(main.get());
        cancelRecommended(dl.get());
        category(dl, "MAP");
        // A final copy of dl for the lambda, since dl itself is reassigned.
        final ActivityController<MyDownloadActivity> fdl = dl;
        assertTrue(waitFor(() -> {
            try {
                Drawable d = ((MyDownloadItemLayout) shownModule(fdl, "BibleMaps").tag1).logoImageView.getDrawable();
                // A bitmap 55 wide marks the fetched thumbnail rather than the default icon. Any
                // throw, such as the row not being shown yet, counts as not yet fetched.
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 55;
            } catch (Throwable t) {
                return false;
            }
        }, 10000));
        // Once fetched, the thumbnail's height is checked as well, and both the small and large
        // images are stored in the detail row.
        assertEquals(80, ((BitmapDrawable) ((MyDownloadItemLayout) shownModule(dl, "BibleMaps").tag1).logoImageView.getDrawable()).getBitmap().getHeight());
        assertNotNull(sys().getDownloadDetailSmallImage(mapId));
        assertNotNull(sys().getDownloadDetailLargeImage(mapId));
        assertEquals("", newErrors(log0));
    }

    // The recommended downloads dialog currently showing, if any.
    static android.app.Dialog recommended() {
        return AppStarter.showing(MyDownloadRecommendedDialog.class);
    }

    /** Unchecks every row of the recommended downloads dialog but the one with this code. */
    static void keepOnlyRecommended(ActivityController<MyDownloadActivity> dl, String code) throws Throwable {
        // Clicking a row toggles its check, so clicking each row except the one for code leaves
        // only that row checked.
        ExpandableListView lv = lists(recommended().getWindow().getDecorView()).get(0);
        for (String row : rows(lv)) {
            if (!row.equals(code)) clickRow(lv, row);
        }
    }

    @Test
    public void h_recommendedDownloadsQueueTheCheckedModules() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        File kjv = moduleFile("KJV.bbl");
        // Not restored here: downloading KJV below replaces the file, and the wait at 331 relies
        // on its new timestamp being later.
        assertTrue(kjv.setLastModified(YEAR_2020)); // the site has a newer KJV

        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        dl.get().titleLayout.titleStackButton.performClick();
        clickText(dl.get(), "Recommended downloads");
        // The dialog opens asynchronously from the Other menu, so its presence is polled for up to
        // 5000 ms.
        assertTrue(dialogText(), waitFor(DownloadSteps::recommendedOpen, 5000));
        String rec = dialogText();
        assertTrue(rec, rec.contains("Newer modules\nKJV - King James Version (sample chapters)"));
        assertTrue(rec, rec.contains("Bible - Recommended\nNASB+"));

        keepOnlyRecommended(dl, "KJV");
        // Unchecking NASB+ is saved at once as "NO" under a key ending in the module code; i_ sees
        // it again as that row's unchecked state.
        assertEquals("NO", sys().getProperty("QUESTION_MESSAGE_DOWNLOAD_10.2.0NASB+"));
        // Download queues only the checked KJV; its file time moving past YEAR_2020 shows that the
        // downloaded copy replaced it.
        clickText(dl.get(), "Download");
        assertTrue(waitFor(() -> kjv.lastModified() > YEAR_2020, 15000));
        assertTrue(text(dl), text(dl).contains("Download - 1 \nKJV\nKing James Version (sample chapters)"));
        assertEquals("", newErrors(log0));
    }

    @Test
    public void i_recommendedDownloadsRememberTheUncheckedRowsAndDontAskAgain() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        // the drawer's download screen asks with the recommended downloads
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        // No cancelRecommended before this: while the question is still enabled, opening the
        // screen from the drawer shows the dialog by itself.
        assertTrue(DownloadSteps.recommendedOpen());
        ExpandableListView lv = lists(recommended().getWindow().getDecorView()).get(0);
        MyModule nasb = null;
        MyExpandableListAdapter a = (MyExpandableListAdapter) lv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if ("NASB+".equals(((MyModule) a.getChildObj(g, c)).moduleCode)) nasb = (MyModule) a.getChildObj(g, c);
            }
        }
        // The "NO" stored in h_ comes back as tag2 FALSE on the NASB+ row.
        assertEquals(Boolean.FALSE, nasb.tag2); // unchecked in the earlier run

        // Clicking the checkbox turns the question off, stored as "NO" under the key without a
        // module code.
        DownloadSteps.findText(recommended().getWindow().getDecorView(), "Show this dialog in the future", true).performClick();
        assertEquals("NO", sys().getProperty("QUESTION_MESSAGE_DOWNLOAD_10.2.0"));
        cancelRecommended(dl.get());
        dl.get().finish();

        dl = openDownload(main.get());
        // With the question turned off, a new open no longer shows the dialog by itself.
        assertFalse(DownloadSteps.recommendedOpen());
        // asked for from the Other menu, it still opens
        dl.get().titleLayout.titleStackButton.performClick();
        clickText(dl.get(), "Recommended downloads");
        assertTrue(waitFor(DownloadSteps::recommendedOpen, 5000));
        cancelRecommended(dl.get());
        assertEquals("", newErrors(log0));
    }

    static void newSite(ActivityController<MyDownloadActivity> dl, String url) throws Throwable {
        // Tapping the current site in the title opens the site menu, where New asks for a URL.
        dl.get().titleLayout.titleCurrentTextView.performClick();
        AppStarter.idle(300);
        clickText(dl.get(), "New");
        // The URL field is found through the root view of the dialog that shows the "URL:" label.
        MyEditText edit = (MyEditText) dialogView("URL:")
                .getRootView().findViewById(com.zalmelin.R.id.urlMyEditText);
        edit.setText(url);
        clickText(dl.get(), "Ok");
        // Ok loads the new site's lists in the background, so the wait lasts until every dialog is
        // closed and the category rows are back, up to 15000 ms.
        assertTrue(waitFor(() -> openDialogs().isEmpty() && categoriesShown(dl), 15000));
    }

    /** The list shows the site's categories again (its modules load on a worker thread). */
    static boolean categoriesShown(ActivityController<MyDownloadActivity> dl) {
        MyExpandableListAdapter a = (MyExpandableListAdapter) categoryList(dl.get()).getExpandableListAdapter();
        // Category rows are plain Strings while module rows are MyModule objects, so a String
        // first child means the list is showing categories.
        return a.getGroupCount() > 0 && a.getChildrenCount(0) > 0 && a.getChildObj(0, 0) instanceof String;
    }

    @Test
    public void j_otherDownloadSitesCanBeAddedSelectedAndDeleted() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        // The title shows the site in use.
        assertEquals("www.modules-site.example", dl.get().titleLayout.titleCurrentTextView.getText().toString());

        newSite(dl, OTHER_SITE);
        // The first added site is stored under DOWNLOADURL01 and becomes the current one.
        assertEquals(OTHER_SITE, sys().getProperty("DOWNLOADURL01"));
        assertEquals(OTHER_SITE, dl.get().titleLayout.titleCurrentTextView.getText().toString());
        clickRow(categoryList(dl.get()), "BIBLE");
        // The other site's Bible category lists only KAR.
        assertEquals(Arrays.asList("KAR"), rows(categoryList(dl.get())));

        dl.get().titleLayout.titleCurrentTextView.performClick();
        clickText(dl.get(), "Select");
        clickText(dl.get(), "Select: www.modules-site.example");
        // Selecting the first site again reloads its lists, so both KJV and KAR come back.
        assertTrue(waitFor(() -> openDialogs().isEmpty() && categoriesShown(dl), 15000));
        clickRow(categoryList(dl.get()), "BIBLE");
        assertTrue(rows(categoryList(dl.get())).containsAll(Arrays.asList("KJV", "KAR")));

        dl.get().titleLayout.titleCurrentTextView.performClick();
        clickText(dl.get(), "Select");
        clickText(dl.get(), "Select: " + OTHER_SITE);
        assertTrue(waitFor(() -> openDialogs().isEmpty(), 15000));
        dl.get().titleLayout.titleCurrentTextView.performClick();
        // Delete removes the site currently selected, the other site. Its property becomes empty
        // and the title falls back to the first site.
        clickText(dl.get(), "Delete");
        clickText(dl.get(), "Yes");
        assertTrue(waitFor(() -> openDialogs().isEmpty(), 15000));
        assertEquals("", sys().getProperty("DOWNLOADURL01", ""));
        assertEquals("www.modules-site.example", dl.get().titleLayout.titleCurrentTextView.getText().toString());
        assertEquals("", newErrors(log0));
    }

    @Test
    public void k_aSixthSiteTakesTheFifthPlace() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        // Each added URL gets its own query, so six distinct sites are added in turn.
        for (int n = 1; n <= 6; n++) newSite(dl, OTHER_SITE + "?n=" + n);

        List<String> sites = new ArrayList<>();
        // With false, as the assertion shows, the list holds only added sites; each element's text
        // is the URL.
        for (Object s : dl.get().getSiteV(false)) sites.add(((com.zalmelin.util.MyCodeString) s).text);
        // Only five places exist: the sixth site took the fifth place, so ?n=5 is gone and 1 to 4
        // stay in order, followed by 6.
        assertEquals(Arrays.asList(OTHER_SITE + "?n=1", OTHER_SITE + "?n=2", OTHER_SITE + "?n=3", OTHER_SITE + "?n=4", OTHER_SITE + "?n=6"), sites);
        // The site just added becomes the current one.
        assertEquals(OTHER_SITE + "?n=6", dl.get().titleLayout.titleCurrentTextView.getText().toString());
        assertEquals("", newErrors(log0));
    }

    @Test
    public void l_otherCallersOpenTheDownloadScreenAtTheirTab() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(true);
        String log0 = AppStarter.errorLog();

        // Each question, answered Yes, asks for the download screen; startDownloadActivity then
        // starts it, and it opens on that tab alone.
        AppUIUtil.doYouLikeToDownloadDictionaries();
        clickText(main.get(), "Yes");
        ActivityController<MyDownloadActivity> dl = startDownloadActivity(main.get());
        cancelRecommended(dl.get());
        assertEquals(Arrays.asList("GSTRONG", "HSTRONG"), rows(categoryList(dl.get())));
        dl.get().finish();

        AppUIUtil.doYouLikeToDownloadMaps();
        clickText(main.get(), "Yes");
        dl = startDownloadActivity(main.get());
        cancelRecommended(dl.get());
        assertEquals(Arrays.asList("BibleMaps"), rows(categoryList(dl.get())));
        dl.get().finish();

        AppUIUtil.doYouLikeToDownloadCrossRefs();
        clickText(main.get(), "Yes");
        dl = startDownloadActivity(main.get());
        cancelRecommended(dl.get());
        assertEquals(Arrays.asList("SREF"), rows(categoryList(dl.get())));
        dl.get().finish();

        // a "#OP;DOWNLOADPANEL;<tab>" link of a blog entry or a bubble
        String[][] tabs = {{"EBOOK", "SBOOK"}, {"TRANSL", "ENHU"}, {"AUDIOBIBLE", "SAUDIO"}};
        for (String[] tab : tabs) {
            // Runs the same operation that a "#OP;DOWNLOADPANEL;<tab>" link triggers, with the
            // tokens split on ';'.
            com.zalmelin.bible.MyBibleDictTextUtil.performOperation(null, null, MyUtil.tokenize("DOWNLOADPANEL;" + tab[0], ";"), false);
            dl = startDownloadActivity(main.get());
            if ("AUDIOBIBLE".equals(tab[0])) {
                // The audio Bible tab first shows an import notice, which must be dismissed before
                // its rows are checked.
                assertTrue(dialogText().contains("Audio Bible import (With the help of file descriptor)"));
                clickText(dl.get(), "Ok");
            }
            assertEquals(Arrays.asList(tab[1]), rows(categoryList(dl.get())));
            dl.get().finish();
        }
        assertEquals("", newErrors(log0));
    }
}
