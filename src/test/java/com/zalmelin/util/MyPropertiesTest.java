/*
 * Writes three properties to a temporary file through one MyProperties, then reads them into a new
 * instance and checks the values, a default, an absent key and the row count.
 */
package com.zalmelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Properties saved to a file load back with the same keys and values, as the notification
 * settings are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPropertiesTest {

    @Test
    public void saveAndLoad() throws Throwable {
        File file = File.createTempFile("Notification", ".properties");
        MyProperties prop = new MyProperties(true);
        prop.setProperty("NEED_NOTIFICATION", "N");
        prop.setProperty("NOTIFICATION_TIME", "08:30");
        // An equals sign, a space and a non-ASCII letter in one value check that escaping survives
        // the round trip.
        prop.setProperty("TEXT", "a=b \u00e1");
        prop.saveToFile(file.getPath(), false, true);

        MyProperties loaded = new MyProperties(true);
        loaded.loadFromFile("Notification", file.getPath());
        // The default "Y" is ignored because the key was loaded.
        assertEquals("N", loaded.getProperty("NEED_NOTIFICATION", "Y"));
        assertEquals("08:30", loaded.getProperty("NOTIFICATION_TIME"));
        assertEquals("a=b \u00e1", loaded.getProperty("TEXT"));
        assertNull(loaded.getProperty("LAST_NOTIFICATION_DATETIME"));
        // codeDS holds one row per loaded key, so three rows means the file added nothing beyond
        // the three keys saved.
        assertEquals(3, loaded.codeDS.getRowCount());
        file.delete();
    }
}
