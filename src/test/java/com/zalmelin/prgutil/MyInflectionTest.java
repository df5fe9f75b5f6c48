package com.zalmelin.prgutil;

import static org.junit.Assert.assertTrue;

import com.zalmelin.AppStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A verb code gives its field descriptions and the sample table with the matching row in bold.
 * The table reads the Bible panel's text format, so the app is started first, with the sample
 * modules installed (it sets AppUtil.myInflection and AppUtil.myPanels.myBiblePanel).
 */
@RunWith(RobolectricTestRunner.class)
public class MyInflectionTest {

    @Test
    public void verbCodeGivesDescriptionAndTable() throws Throwable {
        AppStarter.start(true);

        String s = AppUtil.myInflection.getMorphText("V-PAI-3S");

        assertTrue(s, s.contains("V-: Verb"));
        assertTrue(s, s.contains("P: Present"));
        assertTrue(s, s.contains("A: Active"));
        assertTrue(s, s.contains("I: Indicative"));
        assertTrue(s, s.contains("3: Third person"));
        assertTrue(s, s.contains("S: Singular"));
        assertTrue(s, s.contains("<table"));
        assertTrue(s, s.contains("<b>Sg. 3</b>"));
        assertTrue(s, s.contains("<b>πιστευ-ει</b>"));
        assertTrue(s, !s.contains("<b>Sg. 1</b>"));
    }

    /** A third-person pronoun code keeps its case, number and gender; the table bolds only the matching cell. */
    @Test
    public void pronounCodesGiveFieldsAndTable() throws Throwable {
        AppStarter.start(true);

        String s = AppUtil.myInflection.getMorphText("F-3ASM");
        assertTrue(s, s.contains("3: Third person"));
        assertTrue(s, s.contains("A: Accusative"));
        assertTrue(s, s.contains("S: Singular"));
        assertTrue(s, s.contains("M: Masculine"));

        s = AppUtil.myInflection.getMorphText("R-ASM");
        assertTrue(s, s.contains("<b>‘ον</b>"));
    }
}
