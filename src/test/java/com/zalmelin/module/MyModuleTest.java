/*
 * Checks how MyModule classifies a module, first from a catalogue code string, then from a
 * database built in a temporary folder. Each database is created with createDb and an info map,
 * wrapped in MyModule, and closed before the variable is reused.
 */
package com.zalmelin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.util.MyHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The merged catalogue chain reaches entries of its first, middle and last piece.
 */
@RunWith(RobolectricTestRunner.class)
public class MyModuleTest {

    /**
     * TemporaryFolder gives each test run a fresh directory that JUnit deletes afterwards, so the
     * .db files never outlive the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void catalogueCodesGiveNameAndType() throws Throwable {
        // The code string alone is expected to yield name, language code and Bible flag.
        MyModule bible = new MyModule("Mal1865"); // myInit2
        assertEquals("Malagasy Bible (1865)", bible.moduleName);
        assertEquals("mg", bible.lang);
        assertTrue(bible.isBible);

        MyModule dict = new MyModule("Strong"); // myInitDict
        assertEquals("Strong's Bible Dictionary", dict.moduleName);
        assertTrue(dict.isDict);
        assertFalse(dict.isBible);

        MyModule map = new MyModule("BibleMaps"); // myInitMap
        assertEquals("Bible Maps", map.moduleName);
        assertTrue(map.isMap);
        assertFalse(map.isBible);
    }

    @Test
    public void uncataloguedCommentaryAndDictionaryAreNoBibles() throws Throwable {
        MyDictDbSQL db = new MyDictDbSQL(tmp.getRoot().getAbsolutePath() + "/OWNCMT.db", true);
        MyHashMap info = new MyHashMap();
        // The info map is the only input that differs between the two databases; COMMENTARY set to
        // "true" is expected to make isCmt true.
        info.put("COMMENTARY", "true");
        db.createDb("OWNCMT", "Own commentary", info);
        MyModule cmt = new MyModule(db);
        assertEquals("Own commentary", cmt.moduleName);
        assertTrue(cmt.isCmt);
        assertFalse(cmt.isBible);
        assertEquals("Commentary-", cmt.getZipNameStart());
        db.close();

        db = new MyDictDbSQL(tmp.getRoot().getAbsolutePath() + "/OWNDICT.db", true);
        info = new MyHashMap();
        // With EBOOK "N" the module is expected to count as a dictionary of XML type "DICT".
        info.put("EBOOK", "N");
        db.createDb("OWNDICT", "Own dictionary", info);
        MyModule dict = new MyModule(db);
        assertTrue(dict.isDict);
        assertFalse(dict.isBible);
        assertEquals("DICT", dict.getDbXMLtype());
        db.close();
    }
}
