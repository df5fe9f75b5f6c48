/*
 * Installs modules through the download screen's queue on an app started without modules. a_
 * downloads KJV from the info dialog and checks that it becomes the Bible panel's module once the
 * screen closes. b_ lets the recommended downloads run on modules the site doesn't have and
 * expects the queue to stop on the error. c_ calls parts of the download task directly: an https
 * URL against a local socket, the progress text for an unknown length, and unzipping a module
 * nested in a folder.
 */
package com.zalmelin.download;

import static com.zalmelin.download.DownloadSteps.cancelRecommended;
import static com.zalmelin.download.DownloadSteps.categoryList;
import static com.zalmelin.download.DownloadSteps.clickRow;
import static com.zalmelin.download.DownloadSteps.clickText;
import static com.zalmelin.download.DownloadSteps.dialogText;
import static com.zalmelin.download.DownloadSteps.newErrors;
import static com.zalmelin.download.DownloadSteps.openDownload;
import static com.zalmelin.download.DownloadSteps.text;
import static com.zalmelin.download.DownloadSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.AppStarter;
import com.zalmelin.ZalmeLin;
import com.zalmelin.db.MyBibleDbFile;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.SampleModules;

/**
 * Downloading and installing modules on a fresh install (no modules), through the download
 * screen's queue. The tests share one data directory and run in name order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class})
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyDownloadInstallTest {

    /** The first row of the download screen's queue. */
    static MyDownloadingItemLayout firstQueued(ActivityController<MyDownloadActivity> dl) {
        // The second expandable list of the screen is the download queue; its adapter returns the
        // row layout itself as the first child.
        return (MyDownloadingItemLayout) DownloadSteps.lists(dl.get().getWindow().getDecorView()).get(1).getExpandableListAdapter().getChild(0, 0);
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void a_aDownloadedBibleIsInstalledAndShownOnClose() throws Throwable {
        // false starts without modules, so the main screen shows the download hint instead of
        // Bible text.
        ActivityController<ZalmeLin> main = AppStarter.start(false);
        String log0 = AppStarter.errorLog();
        assertTrue(text(main).contains("You can download and install more than"));
        File kjv = new File(MyDbUtil.getDatabasePath(), "KJV.bbl");
        assertFalse(kjv.exists());

        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());
        clickRow(categoryList(dl.get()), "KJV");
        assertTrue(waitFor(() -> dialogText().contains("Genesis 1, Psalm 23"), 10000));
        clickText(dl.get(), "Download");
        // The install counts as done only when the file exists and the queue row's status reads
        // "OK"; up to 20000 ms.
        assertTrue(waitFor(() -> kjv.exists() && "OK".equals(firstQueued(dl).itemDownloadStatus), 20000));
        assertTrue(text(dl), text(dl).contains("Download - 1 \nKJV\nKing James Version (sample chapters)"));
        // The download's temporary file is removed after the install.
        assertFalse(new File(MyDbUtil.getRunPath(), "downloadtemp.temp").exists());

        // The back button closes the screen; the Bible panel should then show the new module's
        // first verse, and its title button lists KJV.
        dl.get().titleLayout.titlePreviousButton.performClick();
        assertTrue(waitFor(() -> dl.get().isFinishing(), 10000));
        String bible = text(main);
        assertTrue(bible, bible.contains("1 In the beginning God created the heaven and the earth."));
        assertEquals("KJV", AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().titleLayout.titleDatabaseTextView.getText().toString());
        AppStarter.click(AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().titleLayout.titleDatabaseTextView);
        assertTrue(dialogText(), dialogText().contains("KJV"));
        assertEquals("", newErrors(log0));
    }

    @Test
    public void b_aModuleTheSiteLacksStopsTheQueueWithAMessage() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(false);
        String log0 = AppStarter.errorLog();
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        // the recommended downloads of an English install: NASB+ and dictionaries the stand-in site doesn't have
        assertTrue(dialogText(), dialogText().contains("NASB+"));
        clickText(dl.get(), "Download");
        assertTrue(waitFor(() -> dialogText().contains("An error has occurred while downloading this file."), 15000));
        clickText(dl.get(), "Ok");
        String queue = text(dl);
        // The missing module's row ends as Error and no other row is still Waiting, so the queue
        // stops instead of leaving entries pending; no file is written.
        assertTrue(queue, queue.contains("NASB+\nNew American Standard Bible with Strong's Numbers\nError"));
        assertFalse(queue, queue.contains("Waiting"));
        assertFalse(new File(MyDbUtil.getDatabasePath(), "NASB+.bbl").exists());
        assertEquals("", newErrors(log0));
    }

    @Test
    public void c_theDownloadTaskTakesHttpsUrlsUnknownSizesAndZipFolders() throws Throwable {
        ActivityController<ZalmeLin> main = AppStarter.start(false);
        ActivityController<MyDownloadActivity> dl = openDownload(main.get());
        cancelRecommended(dl.get());

        // an https address is fetched from its own host, not taken as a path on the download host
        AtomicInteger firstByte = new AtomicInteger(-2);
        // Port 0 lets the system pick a free port; the thread accepts one connection and records
        // its first byte.
        try (ServerSocket tls = new ServerSocket(0)) {
            Thread t = new Thread(() -> {
                try (Socket s = tls.accept()) {
                    firstByte.set(s.getInputStream().read());
                } catch (Exception e) {
                }
            });
            t.start();
            MyModule module = new MyModule("");
            module.moduleCode = "HTTPSTEST";
            module.downloadUrl = "https://127.0.0.1:" + tls.getLocalPort() + "/download/Bible-KJV.zip";
            // Queuing the module starts its download; the first byte arriving shows the request
            // went to the URL's own host and port.
            dl.get().addDownloadingLayout(module);
            assertTrue(waitFor(() -> firstByte.get() != -2, 10000));
            t.join(5000);
        }
        assertEquals(0x16, firstByte.get()); // a TLS handshake
        // The socket doesn't answer the handshake, so the download ends in the error dialog.
        assertTrue(waitFor(() -> dialogText().contains("An error has occurred while downloading this file."), 10000));
        clickText(dl.get(), "Ok");

        MyDownloadingItemLayout row = firstQueued(dl);
        // A task built on the queued row, whose methods are called directly without running it.
        MyDownloadTask task = new MyDownloadTask(dl.get(), row, row.myModule, MyDbUtil.getDatabasePath());

        // a reply without a length shows the kilobytes only
        task.downloadLengthOfFile = -1;
        task.downloadBytesCount = 12000;
        task.publishProgress("DOWNLOAD");
        // publishProgress posts to the UI, so the idle lets the status view update.
        AppStarter.idle(300);
        assertEquals("Download: 12 KB ", dl.get().statusTextView.getText().toString());

        // a module file inside a folder of the zip is installed as the file itself
        File samples = Files.createTempDirectory("samples").toFile();
        SampleModules.writeAll(samples);
        File zip = new File(samples, "Bible-KAR.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)); InputStream in = new FileInputStream(new File(samples, "KAR.bbl"))) {
            // A directory entry followed by the module file inside that folder, as some zips are
            // laid out.
            out.putNextEntry(new ZipEntry("Bible-KAR/"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("Bible-KAR/KAR.bbl"));
            in.transferTo(out);
            out.closeEntry();
        }
        new File(task.tempDir).mkdirs();
        // The file must end up directly in the database path, not in a Bible-KAR subfolder;
        // opening it as a Bible checks that its module code reads KAR.
        assertTrue(task.unzipAndMove(zip.getPath(), task.tempDir, MyDbUtil.getDatabasePath()));
        MyBibleDbFile kar = new MyBibleDbFile(new File(MyDbUtil.getDatabasePath(), "KAR.bbl").getPath());
        assertEquals("KAR", kar.getBibleModuleCode());
        kar.close();
    }
}
