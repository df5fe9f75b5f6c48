/*
 * Writes rows into each kind of system table through their setter methods and reads them back
 * through getters or a raw query. The @Before method creates a new database file in a temporary
 * folder for every test, so no rows carry over between tests. The properties test closes the file
 * and reopens it through the one-argument constructor to show the values are persisted. The other
 * tests use the connection opened in create. Reading-plan day deletion is checked against
 * sync_deleted in the same way as item deletion in module files.
 */
package com.zalmelin.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalmelin.module.MyModule;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * The system database: properties survive a reopen, and each kind of table (downloads and
 * prices, blogs, meditation, reading plans, language learning, audio Bibles) stores and gives
 * back its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MySysDataDbSQLTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Assigned in create for each test, and replaced in propertiesSurviveReopen by the reopened
     * instance.
     */
    private MySysDataDbSQL db;

    @Before
    public void create() throws Throwable {
        // Unlike module files, createDb gets null instead of a parameter map here.
        db = new MySysDataDbSQL(tmp.getRoot().getAbsolutePath() + "/MySysData.db", true);
        db.createDb("MySysData", "MySysData", null);
        db.myInit();
    }

    @Test
    public void propertiesSurviveReopen() throws Throwable {
        // Setting LANGUAGE twice leaves only the last value, "en", after the reopen. Removing GONE
        // makes the one-argument getter return null, while the two-argument getter returns its
        // default "def".
        db.setProperty("LANGUAGE", "hu");
        db.setProperty("LANGUAGE", "en");
        db.setProperty("GONE", "x");
        db.removeProperty("GONE");
        db.close();
        db = new MySysDataDbSQL(db.getPath());
        assertEquals("en", db.getProperty("LANGUAGE"));
        assertNull(db.getProperty("GONE"));
        assertEquals("def", db.getProperty("GONE", "def"));
    }

    @Test
    public void downloadsAndPrices() throws Throwable {
        // An unknown site gives -1 while the table is still empty.
        assertEquals(-1, db.getDownloadId("site"));
        // With id 0, setDownload inserts a row and returns its id, which getDownloadId then finds
        // by site name.
        int downloadId = db.setDownload(0, "site", "<source/>", new Date());
        assertEquals(downloadId, db.getDownloadId("site"));
        assertEquals("<source/>", db.getDownloads(downloadId, null).getStringValueAt(0, "xml_url"));
        // The write also records a program version and today's date as refresh data.
        // markAllDownloadsToRefresh clears that date, as the null read back shows.
        assertEquals("10.2.0", db.getDownloadRefreshPrgVersion(downloadId));
        assertTrue(MyUtil.isToday(db.getDownloadRefreshDate(downloadId)));
        db.markAllDownloadsToRefresh();
        assertNull(db.getDownloadRefreshDate(downloadId));

        // Only code, name and shareware type are filled in. The detail is found by code with -1 as
        // the download id, and by shareware type "SW1" within its own download.
        MyModule module = new MyModule();
        module.moduleCode = "KJV";
        module.moduleName = "King James";
        module.sharewareType = "SW1";
        int detailId = db.setDownloadDetail(downloadId, 0, module);
        assertEquals(detailId, db.getDownloadDetailId(-1, "KJV"));
        assertEquals(1, db.getDownloadDetails(downloadId, -1, "SW1").getRowCount());
        // The large image is the second array, so {2, 3} reads back.
        db.setDownloadDetailImage(detailId, new byte[] {1}, new byte[] {2, 3});
        assertArrayEquals(new byte[] {2, 3}, db.getDownloadDetailLargeImage(detailId));

        int priceId = db.setPrice(0, "site", "<source/>", new Date());
        // In a fresh database the first price detail gets id 1. After deletePriceDetails no detail
        // is left, so the maximum id comes back as 0.
        db.setPriceDetail(priceId, 0, "P1", "SW1, ", "<price/>", null, null, null, null, new Date());
        assertEquals(1, db.getPriceDetailId(priceId, "P1"));
        assertEquals("<price/>", db.getPriceDetails(-1, false).getStringValueAt(0, "xml_content"));
        db.deletePriceDetails(priceId);
        assertEquals(0, db.getPriceDetailMaxId());
    }

    @Test
    public void blogs() throws Throwable {
        // The new blog counts as unread, so the unread count is 1 until setBlogRead marks it read.
        int id = db.setBlog(0, "B1", "Title", "Sub", "Text", new Date(), null, false, false, true, null, null, 0, 0);
        assertEquals(id, db.getBlogId("B1"));
        assertEquals(1, db.getBlogUnreadCount());
        db.setBlogRead(id, true);
        assertTrue(db.isBlogRead(id));
        assertEquals(0, db.getBlogUnreadCount());
        assertEquals("Title", db.getBlogs(id, null).getStringValueAt(0, "title"));
        db.deleteBlog(id);
        assertEquals(0, db.getBlogCount());
    }

    @Test
    public void meditation() throws Throwable {
        // The category's code "en-C1" is found again by getMeditationCategoryId. Its language
        // argument "en" is what getMeditationLanguages lists.
        int categoryId = db.setMeditationCategory(0, "en-C1", "Cat", "Sub", true, "en");
        int taskId = db.setMeditationTask(0, categoryId, "T1", "Task", "Sub", "<task/>", true, false, 1);
        db.setMeditationTaskDone(taskId, true);
        assertTrue(db.isMeditationTaskDone(taskId));
        assertEquals(categoryId, db.getMeditationCategoryId("en-C1"));
        assertEquals("T1", db.getMeditationTasks(0, null, categoryId).getStringValueAt(0, "code"));
        assertEquals("en", db.getMeditationLanguages().getStringValueAt(0, "language"));
        // With "" and 0 as arguments the single category is returned.
        assertEquals(1, db.getMeditationCategories("", 0).getRowCount());
    }

    @Test
    public void readingPlanDoneAndSyncDelete() throws Throwable {
        // Two days are added and day 1 is marked done. The test calls recalculateReadingPlanDone
        // before reading the plan, which then shows 1 done of 2 details, and is_done stays "N".
        int planId = db.setReadingPlan(0, "Plan", "KJV", null, "ALL", "2", "N", 0, 0);
        int day1 = db.setReadingPlanDay(0, planId, "Day 1", "1.1.0", null, null, "N", 0, 1);
        int day2 = db.setReadingPlanDay(0, planId, "Day 2", "1.2.0", null, null, "N", 0, 2);
        db.setReadingPlanDayDone(day1, true, 0);
        db.recalculateReadingPlanDone(planId);
        MyDataStore plan = db.getReadingPlans(null, planId);
        assertEquals(Integer.valueOf(1), plan.getIntegerValueAt(0, "done_count"));
        assertEquals(Integer.valueOf(2), plan.getIntegerValueAt(0, "detail_count"));
        assertEquals("N", plan.getStringValueAt(0, "is_done"));
        assertEquals(2, db.getReadingPlanDays(0, planId).getRowCount());

        // Deleting with true writes one sync_deleted row, naming readingplan_day and the day's id
        // as text. It is the only row, so it is read at index 0.
        db.deleteReadingPlanDay(day2, true);
        MyDataStore deleted = db.query("SELECT table_name, table_unique_code FROM sync_deleted",
                new MyVector().addAgain(3).addAgain(3));
        assertEquals("readingplan_day", deleted.getStringValueAt(0, 0));
        assertEquals("" + day2, deleted.getStringValueAt(0, 1));
    }

    @Test
    public void languageLearning() throws Throwable {
        // The group is keyed by book 43, which getLanguageLearningId finds again. The detail holds
        // a word pair for chapter 3, verse 16.
        int groupId = db.setLanguageLearning(0, "en -> hu", "en", "hu", 43, new Date());
        assertEquals(groupId, db.getLanguageLearningId(43));
        int id = db.setLanguageLearning_detail(0, groupId, "KJV", 43, 3, 16, "love", "szeret", "src", "dst", 0,
                new Date(), null);
        // The detail is shown once and then marked known. The counts and lists confirm this: with
        // flags (false, true) there is one row, with displayed 1, and with (true, false) there are
        // none.
        db.addToLanguageLearningDisplayed(id);
        db.setLanguageLearningKnow(id, new Date());
        assertEquals(1, db.getLanguageLearning_detailCount(groupId, false, true));
        assertEquals(0, db.getLanguageLearning_detailCount(groupId, true, false));
        MyDataStore ds = db.getLanguageLearning_details(0, groupId, false, true);
        assertEquals(Integer.valueOf(1), ds.getIntegerValueAt(0, "displayed"));
        assertEquals("dst", ds.getStringValueAt(0, "text_dest"));
        assertEquals(0, db.getLanguageLearning_details(0, groupId, true, false).getRowCount());
    }

    @Test
    public void audioBibles() throws Throwable {
        // Details are stored per book and chapter. The filename is read back by a raw query
        // because the shown getters return only the bible rows.
        int id = db.setAudioBible(0, "Audio", "KJV", "/sdcard/audio", null, 0);
        db.setAudioBibleDetail(id, 0, 43, 3, "/sdcard/audio/John03.mp3");
        MyDataStore ds = db.query("SELECT filename FROM audiobible_detail WHERE audiobible_id=" + id
                + " and book=43 and chapter=3", new MyVector().addAgain(3));
        assertEquals("/sdcard/audio/John03.mp3", ds.getStringValueAt(0, 0));
        assertEquals("/sdcard/audio", db.getAudioBibles(id).getStringValueAt(0, "directory"));
        // Details are removed before their bible. After both deletes the list is empty and the
        // connection is still open.
        db.deleteAudioBibleDetails(id);
        db.deleteAudioBible(id);
        assertEquals(0, db.getAudioBibles().getRowCount());
        assertFalse(db.isClosed());
    }
}
