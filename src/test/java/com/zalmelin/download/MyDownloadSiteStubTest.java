/*
 * Before each test the app context, config folder, stub server and proxy settings are set up, so
 * the client code's real HTTP calls reach the local stub server. Each test then drives one client
 * flow end to end: module list and price list, a module zip, or a registration. After the last
 * test the server stops and the JVM proxy properties are cleared.
 */
package com.zalmelin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyBibleDbFile;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.reg.MyRegWeb;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.TreeSet;

import stubs.StubServer;

/**
 * The app's client code against the local stand-in server (stubs/): the module list parses into
 * the sample modules, a module zip downloads and installs, and a licence request is refused. The
 * server is reached through the app's own proxy setting (MySysData http.proxyHost/http.proxyPort
 * applied by AppUtil.setInternetProxy).
 */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadSiteStubTest {

    @Before
    public void startStandIn() throws Throwable {
        MyUtil.curContext = RuntimeEnvironment.getApplication();
        // mkdirs creates the folder and any missing parents, and only returns false when the
        // folder already exists.
        new File(MyDbUtil.getConfigPath()).mkdirs();
        // The port the server answers on is the one written into the proxy setting below, as text.
        int port = StubServer.start();
        AppUtil.getSysDataDb().setProperty("http.proxyHost", "127.0.0.1");
        AppUtil.getSysDataDb().setProperty("http.proxyPort", "" + port);
        // Only after both properties are stored does this switch the app's connections to go
        // through the proxy.
        AppUtil.setInternetProxy(true);
    }

    @AfterClass
    public static void stopStandIn() {
        StubServer.stop();
        // These are the JVM-wide properties HttpURLConnection reads its default proxy from, so
        // clearing them keeps later test classes from using the stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void moduleListParsesIntoTheSampleModules() throws Throwable {
        MyDownloadSite site = MyDownloadSite.getDefSite();
        // The XML must be fetched before it is parsed, and loadModuleXML is what fills
        // downloadedModuleV.
        site.downloadModuleXML(true);
        site.loadModuleXML();

        // A TreeSet sorts the codes and drops repeats, so the check does not depend on list order;
        // by String order "BibleMaps" comes before "ENHU" because 'B' < 'E'.
        TreeSet<String> codes = new TreeSet<>();
        for (int i = 0; i < site.downloadedModuleV.size(); i++) {
            codes.add(((MyModule) site.downloadedModuleV.get(i)).moduleCode);
        }
        assertEquals("[BibleMaps, ENHU, GSTRONG, HSTRONG, KAR, KJV, SAUDIO, SBOOK, SCMT, SREF]", codes.toString());
        MyModule kjv = site.getModule("KJV");
        assertTrue(kjv.isBible);
        assertTrue(kjv.isWithStrong);
        assertEquals("en", kjv.lang);
        assertEquals("download/Bible-KJV.zip", kjv.downloadUrl);
        MyModule book = site.getModule("SBOOK");
        assertFalse(book.isFree);
        assertEquals("SAMPLEBOOK", book.sharewareType);
        assertEquals(30, book.trialDays);

        // The price list is fetched and parsed apart from the module list, and its entries are
        // keyed by the module's sharewareType, "SAMPLEBOOK" here.
        site.downloadPriceXML(true);
        site.loadPriceXML();
        MyVector prices = site.getPrices("SAMPLEBOOK");
        assertEquals(2, prices.size());
    }

    @Test
    public void moduleZipDownloadsAndInstalls() throws Throwable {
        // A module holding only its relative download URL is enough for the download and unzip
        // steps.
        MyModule kjv = new MyModule("");
        kjv.downloadUrl = "download/Bible-KJV.zip";
        String destDir = MyDbUtil.getDatabasePath();
        new File(destDir).mkdirs();
        MyDownloadTask task = new MyDownloadTask(RuntimeEnvironment.getApplication(), null, kjv, destDir);

        // The site's host is joined to the module's relative path, and the request goes through
        // the proxy to the stub.
        assertTrue(task.download("http://www.downloads.example/" + kjv.downloadUrl));
        new File(task.tempDir).mkdirs();
        // The zip saved by download() is unpacked into the temp folder made just above and moved
        // to destDir.
        assertTrue(task.unzipAndMove(task.tempZipFileName, task.tempDir, destDir));

        MyBibleDb bible = new MyBibleDbFile(destDir + "/KJV.bbl");
        assertEquals("KJV", bible.getBibleModuleCode());
        // Book 40, chapter 1, verse 1 is Matthew 1:1, read back from the installed file.
        assertEquals("The book of the generation of Jesus Christ, the son of David, the son of Abraham.",
                bible.getDbItemDescription(bible.searchStartRowID(40, 1, 1)));
        bible.close();
    }

    @Test
    public void licenceRequestIsRefused() throws Throwable {
        MyRegWeb regWeb = new MyRegWeb();
        regWeb.email = "demo@example.com";
        regWeb.fullname = "Demo User";
        // Registering the user has to succeed first, which leaves pwbc set.
        regWeb.registerUser("", "demo", "");
        // Passing getErrors() as the message makes a failure show the server's error text.
        assertFalse(regWeb.getErrors(), regWeb.isError());
        assertNotNull(regWeb.pwbc);

        // The product number is refused, so the call returns false and the reason turns up in the
        // error text.
        assertFalse(regWeb.registerProductNumber("SAMPLEBOOK-1234", true));
        assertTrue(regWeb.getErrors().indexOf("Licences are not issued") != -1);
    }
}
