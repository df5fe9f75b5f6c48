/*
 * Robolectric tests that drive the Bible panel on a 480x800 dp screen, with Greek and Hebrew Bible
 * databases written into the app's database folder before each test. Each test starts at a verse,
 * picks translations through the title dialog, and then checks three things: the text of the verse
 * views, the panel's parallel state, and the transliteration properties kept in the system
 * database. Every test ends by requiring an empty error log, and the After hook runs
 * AppStarter.quiet once each test is done.
 */
package com.zalmelin.bible;

import static com.zalmelin.AppStarter.click;
import static com.zalmelin.bible.BibleSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.SampleModules;

/**
 * Jobs of the Bible panel that need a Greek and a Hebrew translation beside the two
 * sample ones: the transliteration toggle, and the parallel and compare views of four translations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OriginalLanguageBiblesTest {

    /**
     * Runs before every test, so each start already finds the Greek and Hebrew modules in the
     * database folder.
     */
    @Before
    public void writeGreekAndHebrewBibles() throws Throwable {
        SampleModules.writeOriginalLanguageBibles(AppStarter.databasesDir());
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void transliterationOfAGreekTranslationGoesOffAndComesBackForOneVerseOrAll() throws Throwable {
        // Book 40, chapter 1, verse 1 is the verse the toggle dialog later names Mt 1:1.
        start(40, 1, 1);
        click(panel().titleLayout.titleDatabaseTextView);
        clickChild(dialog(), "Greek");
        // a Greek or Hebrew translation shows each verse transliterated below it, and offers the toggle
        assertTrue(verse(0).getText().toString().contains("Ἀβραάμ.\n    Biblos geneseōs Iēsou Khristou, huiou Dabid, huiou Abraam"));
        click(panel().settingsButton);
        // rows() puts a '|' after each row, so the toggle has to be the last row of the settings
        // dialog; the message argument prints the whole row list if it is not.
        assertTrue(rows(dialog()), rows(dialog()).endsWith("|Turn on/off transliteration displaying|"));

        // off at once, for both languages
        clickRow(dialog(), "Turn on/off translit");
        assertFalse(verse(0).getText().toString().contains("Biblos"));
        assertEquals("NO", AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION"));
        assertEquals("NO", AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_HEBREW_TRANSLITERATION"));
        // on: for this verse only, or for all
        click(panel().settingsButton);
        // Turning on asks for a scope; choosing the verse transliterates verse 0 only, so verse 1
        // still lacks its transliterated line.
        clickRow(dialog(), "Turn on/off translit");
        assertEquals("Verse: Mt 1:1|All|Cancel|", rows(dialog()));
        clickRow(dialog(), "Verse:");
        assertTrue(verse(0).getText().toString().contains("Biblos geneseōs"));
        assertFalse(verse(1).getText().toString().contains("Abraam egennēse"));
        click(panel().settingsButton);
        clickRow(dialog(), "Turn on/off translit");
        // All transliterates every verse, which is why verse 1 now shows its line, and stores YES
        // again.
        clickRow(dialog(), "All");
        assertTrue(verse(1).getText().toString().contains("Abraam egennēse ton Isaak"));
        assertEquals("YES", AppUtil.getSysDataDb().getProperty("DISPLAY_BIBLE_GREEK_TRANSLITERATION"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void transliterationOfAVerseWithMarkupCoversTheWholeVerse() throws Throwable {
        // Wraps one name of the first Greek verse in italic tags and writes the result as
        // SGNT.bbl, the Greek module's file. The transliteration below the verse must still run
        // unbroken through the tagged word.
        File source = AppStarter.editedSample("greek.txt", greek -> greek.replace("υἱοῦ Δαβὶδ,", "υἱοῦ <i>Δαβὶδ</i>,"));
        SampleModules.writeBible(source, new File(AppStarter.databasesDir(), "SGNT.bbl"));
        start(40, 1, 1);
        click(panel().titleLayout.titleDatabaseTextView);
        clickChild(dialog(), "Greek");
        assertTrue(verse(0).getText().toString(), verse(0).getText().toString().contains("\n    Biblos geneseōs Iēsou Khristou, huiou Dabid, huiou Abraam"));
        assertEquals("", AppStarter.errorLog());
    }

    @Test
    public void parallelAndCompareViewsShowFourTranslations() throws Throwable {
        // Chapter 23 verse 1 of book 19 is a verse the Hebrew text holds, as the transliteration
        // checked at the end shows.
        start(19, 23, 1);
        int[] slots = {R.id.bible2Button, R.id.bible3Button, R.id.bible4Button};
        String[] names = {"Károli", "Greek", "Hebrew"};
        // The loop runs twice: with type 2 the dialog is confirmed with Parallel, with type 1 with
        // Compare, and getParallelType must equal the loop variable each time.
        for (int type = 2; type >= 1; type--) {
            click(panel().titleLayout.titleDatabaseTextView);
            click(button(dialog(), MyUtil.translate(R.string.Parallel)));
            Dialog parallel = dialog();
            // Fills slots 2 to 4 in order with Károli, Greek and Hebrew, while slot 1 keeps KJV,
            // the translation already shown.
            for (int i = 0; i < 3; i++) {
                click(parallel.findViewById(slots[i]));
                clickChild(dialog(), names[i]);
            }
            assertTrue(texts(parallel), texts(parallel).contains("|KJV|KAR|SGNT|SHEB|"));
            click(button(parallel, MyUtil.translate(type == 2 ? R.string.Parallel : R.string.Compare)));
            assertEquals(type, internal().getParallelType());
            assertEquals("KJV/KAR/SGNT/SHEB", titleTranslation());
            // One verse view per translation, in slot order, each tagged with its module code in
            // dbType.
            assertEquals("KJV|KAR|SGNT|SHEB", verse(0).dbType + "|" + verse(1).dbType + "|" + verse(2).dbType + "|" + verse(3).dbType);
            // parallel: the four side by side in one row; compare: a row each
            assertEquals(type == 2, verse(0).getParent() == verse(3).getParent());
        }
        // the Hebrew verse with its transliteration below it
        assertTrue(verse(3).getText().toString(), verse(3).getText().toString().contains("\n    mizəmôr ləḏāwiḏ yəhwāh"));
        assertEquals("", AppStarter.errorLog());
    }
}
