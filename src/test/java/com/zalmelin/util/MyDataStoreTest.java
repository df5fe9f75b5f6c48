package com.zalmelin.util;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.zalmelin.db.MyCon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Typed reads of a MyDataStore: untyped query columns come back as strings and are read as
 * Integer (as MyDbSQLTable reads PRAGMA rows), an absent column is -1, and rows sort by a column.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDataStoreTest {

    @Test
    public void untypedColumnReadsAsInteger() throws Throwable {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE item (id INTEGER NOT NULL, name TEXT)");
        MyDataStore pragmaDS = new MyCon(db).getFirstResultSet("PRAGMA table_info(item)", null);
        // Closing the database before the reads shows the rows are already held in the data store.
        db.close();

        int nameCI = pragmaDS.getColumnNumber("name");
        int notnullCI = pragmaDS.getColumnNumber("notnull");
        assertEquals("id", pragmaDS.getStringValueAt(0, nameCI));
        // The raw value is the string "1", while getIntegerValueAt converts it to an Integer.
        assertEquals("1", pragmaDS.getValueAt(0, notnullCI));
        assertEquals(Integer.valueOf(1), pragmaDS.getIntegerValueAt(0, notnullCI));
        assertEquals(Integer.valueOf(0), pragmaDS.getIntegerValueAt(1, "notnull"));
    }

    @Test
    public void absentColumnIsMinusOne() {
        MyDataStore ds = new MyDataStore();
        ds.addColumn("BOOK", Integer.class);
        // Column numbers are zero-based in the order the columns were added.
        assertEquals(0, ds.getColumnNumber("BOOK"));
        assertEquals(-1, ds.getColumnNumber("VERSE"));
    }

    @Test
    public void sortsRowsByColumn() {
        MyDataStore ds = new MyDataStore();
        ds.addColumn("ID", Integer.class);
        ds.addColumn("TEXT", String.class);
        String[] texts = { "c", "a", "b" };
        for (int i = 0; i < texts.length; i++) {
            MyVector row = new MyVector();
            row.add(i);
            row.add(texts[i]);
            ds.addRow(row);
        }

        // Ascending by column 1 turns c, a, b into a, b, c, and each ID moves with its row, so c's
        // ID 0 ends up at index 2.
        ds.sort(1, true);
        assertEquals("a", ds.getStringValueAt(0, "TEXT"));
        assertEquals("b", ds.getStringValueAt(1, "TEXT"));
        assertEquals(Integer.valueOf(0), ds.getIntegerValueAt(2, "ID"));

        // Descending order gives c, b, a.
        ds.sort(1, false);
        assertEquals("c", ds.getStringValueAt(0, "TEXT"));
        assertEquals("a", ds.getStringValueAt(2, "TEXT"));
    }
}
