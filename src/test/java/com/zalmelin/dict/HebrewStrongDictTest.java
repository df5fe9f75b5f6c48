package com.zalmelin.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmelin.AppStarter;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.ShellSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.SampleModules;

/**
 * A Strong dictionary built from other sample data than the others' (its own class: the rebuilt
 * dictionary is read from the start of a process of its own; native graphics, so that the tap
 * lands on the word).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HebrewStrongDictTest {

    /**
     * A Hebrew Strong dictionary without a Greek start (no GREEK_DICT_START_ID): the number of a
     * word of Genesis finds its entry, transliterated from the Hebrew.
     */
    @Test
    public void wordOfGenesisFindsItsEntryInAHebrewDictionaryWithoutAGreekStart() throws Throwable {
        AppStarter.mountStorage();
        AppStarter.useStubServer();
        File dir = new File(MyDbUtil.getDatabasePath());
        SampleModules.writeAll(dir);
        File src = AppStarter.editedSample("strong-hebrew.txt", text -> text.replaceFirst("(?m)^@GREEK_DICT_START_ID.*\\n", ""));
        SampleModules.writeStrongDict(src, new File(dir, "HSTRONG.dic"));
        if (MyDbUtil.isDbUtilInitialized()) MyDbUtil.openDatabases();
        AppStarter.lastRead(1, 1, 1);
        AppStarter.start(false);
        UiSteps.touch(UiSteps.bibleLayout(), UiSteps.verseText(1), "God", false);
        String bubble = ShellSteps.dialogText();
        assertTrue(bubble, bubble.startsWith("Hebrew Strong\n") && bubble.contains("('ĕlōhîm) \n'elohiym: God"));
        assertEquals("", AppStarter.errorLog());
    }
}
