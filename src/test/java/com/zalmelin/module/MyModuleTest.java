package com.zalmelin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The merged catalogue chain reaches entries of its first, middle and last piece.
 */
@RunWith(RobolectricTestRunner.class)
public class MyModuleTest {

    @Test
    public void catalogueCodesGiveNameAndType() throws Throwable {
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
}
