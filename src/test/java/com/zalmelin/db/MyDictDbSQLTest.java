/*
 * Builds a commentary module file in a temporary folder through one helper, then checks three
 * things: its code and parameters survive a close and reopen, an item's content, cut description
 * and verse link read back, and deleting an item writes entries to sync_deleted. Each test makes
 * its own database through the helper and closes it at the end.
 */
package com.zalmelin.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyVector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user SQLite module (as MyCommentary.db): creation with its parameters, an item with content
 * and commentary verse read back, and deletions recorded for the sync.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDictDbSQLTest {

    /**
     * The rule gives each test a fresh folder, so the fixed name MyCommentary.db never meets a
     * file left by another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Calls createDb before myInit and returns the open database; the calling test owns it and
     * closes it.
     */
    private MyDictDbSQL newCommentaryDb() throws Throwable {
        String path = tmp.getRoot().getAbsolutePath() + "/MyCommentary.db";
        MyDictDbSQL db = new MyDictDbSQL(path, true);
        MyHashMap info = new MyHashMap();
        // The string "true" stored under COMMENTARY is what isCommentary is checked against after
        // the reopen.
        info.put("COMMENTARY", "true");
        db.createDb("MyCommentary", "MyCommentary", info);
        db.myInit();
        return db;
    }

    @Test
    public void createStoresCodeAndParameters() throws Throwable {
        MyDictDbSQL db = newCommentaryDb();
        db.close();
        // The one-argument constructor on the same path gives a new object, so the asserts below
        // read what was written to the file.
        db = new MyDictDbSQL(db.getPath());
        assertEquals("MyCommentary", db.getDictModuleCode());
        assertEquals("MyCommentary", db.getModuleCode());
        assertTrue(db.isCommentary());
        assertEquals(0, db.getItemRowCount());
        db.close();
    }

    @Test
    public void itemContentAndCommentaryRoundTrip() throws Throwable {
        MyDictDbSQL db = newCommentaryDb();
        // Passing 0 as the first argument gives back a new item id; content, commentary link and
        // lookups below all use that id.
        int id = db.setItem(0, "043.003.016", -1, true);
        db.setItemContent(id, "<p>God so loved</p>\n");
        // Book 43, chapter 3, verse 16 are the same numbers written into the item name
        // "043.003.016".
        db.setCommentary(id, 43, 3, 16);

        assertEquals("<p>God so loved</p>\n", db.getDbItem(id).getDbItemDescription());
        // cut descriptions end (the line-end loop of cutLineEnds stops)
        assertEquals("<p>God...", db.getDbItem(id).getDbItemDescription(6));
        // The last argument excludes an item: with -1 the lookup finds this item, and with the
        // item's own id it returns -1 because no other item covers that verse.
        assertEquals(id, db.getCommentaryItemId(43, 3, 16, -1));
        assertEquals(-1, db.getCommentaryItemId(43, 3, 16, id));
        assertEquals(16, db.getCommentaryVerseParam(id).verse);

        // The MyVector gets one entry per selected column, two here for the two columns of the
        // query.
        MyDataStore ds = db.query("SELECT mod_up_id, mod_dev_id FROM item_content WHERE item_id=" + id,
                new MyVector().addAgain(1).addAgain(1));
        // A content row written this way holds 0 in both mod_up_id and mod_dev_id.
        assertEquals(Integer.valueOf(0), ds.getIntegerValueAt(0, 0));
        assertEquals(Integer.valueOf(0), ds.getIntegerValueAt(0, 1));
        db.close();
    }

    @Test
    public void deleteIsRecordedInSyncDeleted() throws Throwable {
        MyDictDbSQL db = newCommentaryDb();
        int id = db.setItem(0, "note", -1, true);
        db.setItemContent(id, "text");
        db.setCommentary(id, 1, 1, 1);
        db.deleteItem(id, true, true);

        assertEquals(0, db.getItemRowCount());
        // ORDER BY table_name fixes the row order as commentary, item, item_content, so row 1 is
        // the item row, whose unique code is its id as text.
        MyDataStore ds = db.query("SELECT table_name, table_unique_code FROM sync_deleted ORDER BY table_name",
                new MyVector().addAgain(3).addAgain(3));
        assertEquals(3, ds.getRowCount());
        assertEquals("commentary", ds.getStringValueAt(0, 0));
        assertEquals("item", ds.getStringValueAt(1, 0));
        assertEquals("" + id, ds.getStringValueAt(1, 1));
        assertEquals("item_content", ds.getStringValueAt(2, 0));
        db.close();
    }
}
