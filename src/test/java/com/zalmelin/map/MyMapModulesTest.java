package com.zalmelin.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.svg.SVGDoc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import stubs.SampleModules;

/**
 * The map panel with other sets of map modules than the samples': a second map module (its own code,
 * its own place index) and a BibleMaps module with a trial period. Each test writes its module set
 * and has the app reopen its modules, as after a download.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MyMapModulesTest {

    Activity activity;

    /** The sample map's source with other module information and place index. */
    static File mapSource(String info, String verses) throws Throwable {
        return AppStarter.editedSample("map.txt", text -> {
            text = text.replaceFirst("(?m)^@MAP_TYPE=.*$", info);
            return verses == null ? text : text.replaceAll("(?m)^verse .*\\n", "") + verses;
        });
    }

    /** Writes the sample modules (no other map module) and returns their folder. */
    File modules() throws Throwable {
        AppStarter.mountStorage();
        AppStarter.useStubServer();
        File dir = new File(MyDbUtil.getDatabasePath());
        File[] old = dir.listFiles((d, name) -> name.endsWith(".map"));
        if (old != null) for (File f : old) f.delete();
        SampleModules.writeAll(dir);
        return dir;
    }

    void reopenAndStartAt(int book, int chapter) throws Throwable {
        if (MyDbUtil.isDbUtilInitialized()) MyDbUtil.openDatabases();
        AppStarter.lastRead(book, chapter, 1);
        activity = AppStarter.start(false).get();
    }

    /** Clicks text in the dialogs shown, the latest first. */
    static boolean clickInDialogs(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (!d.isShowing()) continue;
            View v = AppStarter.clickable(d.getWindow().getDecorView(), text);
            if (v != null) {
                v.performClick();
                AppStarter.idle(1000);
                return true;
            }
        }
        return false;
    }

    static String dialogsText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            for (TextView t : AppStarter.views(d.getWindow().getDecorView(), TextView.class)) sb.append(t.getText()).append('\n');
        }
        return sb.toString();
    }

    MyStackMapSubPanel openMap() throws Throwable {
        MyStackMapSubPanelTest.tapDrawerEntry(activity);
        return AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel();
    }

    static SVGDoc layer(MyStackMapSubPanel panel, String moduleCode, int svgId) {
        for (Object o : panel.mapInternalPanel.svgDocV) {
            SVGDoc doc = (SVGDoc) o;
            if (doc.svg_id == svgId && doc.mapDb.getMapModuleCode().equals(moduleCode) && !doc.name.startsWith("Chapter")) return doc;
        }
        return null;
    }

    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    /**
     * A layer that the chapter selects is looked up
     * in its own module's place index, also when no BibleMaps module is there.
     */
    @Test
    public void layersOfEveryModuleFollowTheirOwnPlaceIndex() throws Throwable {
        File dir = modules();
        // OtherMaps ties its path layer to Gen 1:1 only; the first row of BibleMaps' index is Ps 23:1
        SampleModules.writeMap(mapSource("@MAP_TYPE=OtherMaps\n@MODULE_NAME=Other map", "verse 1.1.1\t4\n"), new File(dir, "OtherMaps.map"));
        reopenAndStartAt(1, 1);
        MyStackMapSubPanel panel = openMap();
        assertEquals("Gen 1: (1)", MyStackMapSubPanelTest.title(panel));
        assertTrue(layer(panel, "OtherMaps", 1).isVisible);
        assertFalse(layer(panel, "BibleMaps", 1).isVisible);
        panel.bibleNextChapterButton.performClick();
        assertFalse(layer(panel, "OtherMaps", 1).isVisible);
        assertEquals("", AppStarter.errorLog());

        // without BibleMaps: no chapter places, the other module's layers still follow the chapter
        assertTrue(new File(dir, "BibleMaps.map").delete());
        reopenAndStartAt(1, 1);
        panel = openMap();
        assertTrue(clickInDialogs("No"));
        assertTrue(layer(panel, "OtherMaps", 1).isVisible);
        assertTrue(MyStackMapSubPanelTest.bluePixelsBetween(panel, MyStackMapSubPanelTest.NAZARETH, new double[] {35.28, 32.2}) > 10);
        panel.bibleNextChapterButton.performClick();
        assertEquals("Pss 23: (1)", MyStackMapSubPanelTest.title(panel));
        assertFalse(layer(panel, "OtherMaps", 1).isVisible);
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * A map module with one trial day. The next day, as the app counts the module's trial
     * record down, the map loads none of its layers and offers the licence information.
     */
    @Test
    public void mapModuleWhoseTrialIsOverLoadsNoLayers() throws Throwable {
        TimeZone zone = TimeZone.getDefault();
        try {
            File dir = modules();
            SampleModules.writeMap(mapSource("@MAP_TYPE=BibleMaps\n@SHAREWARE_TYPE=SAMPLEMAPS\n@SHAREWARE_NAME=Sample maps (trial)\n@SHAREWARE_UNREG_DAYS:int=1",
                    null), new File(dir, "BibleMaps.map"));
            reopenAndStartAt(40, 1);
            assertEquals(1, MyRegUtil.getMyReg().getRecord("SAMPLEMAPS").days);
            MyStackMapSubPanel panel = openMap();
            assertFalse(dialogsText().contains("expired"));
            assertTrue(layer(panel, "BibleMaps", 0) != null);

            // the next day: local midnight has just passed
            long now = System.currentTimeMillis();
            int offset = (int) -(now % 86400000L);
            if (offset < -12 * 3600000) offset += 86400000;
            TimeZone.setDefault(new SimpleTimeZone(offset, "NextDay"));
            AppStarter.idle(100);
            reopenAndStartAt(40, 1);
            assertEquals(0, MyRegUtil.getMyReg().getRecord("SAMPLEMAPS").days);
            panel = openMap();
            String text = dialogsText();
            assertTrue(text, text.contains("SAMPLEMAPS\nSample maps (trial)\n\nSorry, the trial period of this plug-in has expired."));
            assertEquals(null, layer(panel, "BibleMaps", 0));
            assertEquals(0, panel.mapInternalPanel.svgDocV.size());
            assertNotEquals(MyStackMapSubPanelTest.PLACE_RED, MyStackMapSubPanelTest.colorAt(panel, MyStackMapSubPanelTest.NAZARETH));
            assertTrue(clickInDialogs("Information"));
            // the licence dialog loads the price list from the stand-in server first
            for (int i = 0; i < 100 && dialogsText().contains("Waiting..."); i++) {
                Thread.sleep(100);
                AppStarter.idle(100);
            }
            text = dialogsText();
            assertTrue(text, text.contains("Information\nBibleMaps - Bible Maps\n") && text.contains("BibleMaps.map"));
            assertEquals("", AppStarter.errorLog());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Many map modules: the Layers dialog shows the rows of only some of their reliefs. Ticking
     * another relief unticks the one in use, also where the rows of others were never shown.
     */
    @Test
    public void anotherReliefIsTickedAmongMoreThanTheDialogShows() throws Throwable {
        File dir = modules();
        for (int i = 1; i <= 20; i++) {
            SampleModules.writeMap(mapSource("@MAP_TYPE=Other" + i, null), new File(dir, "Other" + i + ".map"));
        }
        reopenAndStartAt(1, 1);
        MyStackMapSubPanel panel = openMap();
        MyMapTileServer relief = panel.mapInternalPanel.getTileServer();
        AppStarter.click(panel.mapTreeButton);
        List<CheckBox> boxes = AppStarter.views(MyStackMapSubPanelTest.dialogView(), CheckBox.class);
        assertTrue(boxes.size() < panel.mapInternalPanel.tileServerV.size());
        assertTrue(boxes.get(0).isChecked());
        boxes.get(1).performClick();
        assertFalse(boxes.get(0).isChecked());
        assertTrue(boxes.get(1).isChecked());
        assertTrue(clickInDialogs("Ok"));
        assertNotEquals(relief, panel.mapInternalPanel.getTileServer());
        assertEquals("", AppStarter.errorLog());
    }

    /** A map module without a relief: zooming in at the deepest level leaves the view where it is. */
    @Test
    public void withoutAReliefTheDeepestZoomKeepsThePlace() throws Throwable {
        File dir = modules();
        File source = mapSource("@MAP_TYPE=BibleMaps", null);
        String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
        Files.write(source.toPath(), text.replaceAll("(?m)^relief .*\\n", "").getBytes(StandardCharsets.UTF_8));
        SampleModules.writeMap(source, new File(dir, "BibleMaps.map"));
        reopenAndStartAt(40, 1);
        MyStackMapSubPanel panel = openMap();
        MyMapInternalPanel map = panel.mapInternalPanel;
        assertEquals(null, map.getTileServer());
        for (int i = 0; i < 20 && map.getZoom() < 19; i++) panel.mapZoomInButton.performClick();
        assertEquals(19, map.getZoom());
        Point deepest = map.getMapPosition();
        panel.mapZoomInButton.performClick();
        assertEquals(19, map.getZoom());
        assertEquals(deepest, map.getMapPosition());
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * With a map module but no Bible,
     * no verse ever reaches the map; its search, chapter steps and verse chooser then do nothing.
     */
    @Test
    public void mapWithoutABibleHasNoVerse() throws Throwable {
        File dir = modules();
        for (File f : dir.listFiles()) {
            if (!f.getName().equals("BibleMaps.map")) f.delete();
        }
        reopenAndStartAt(40, 1);
        MyStackMapSubPanel panel = openMap();
        assertTrue(clickInDialogs("No"));
        assertEquals("-", MyStackMapSubPanelTest.title(panel));
        assertEquals(null, panel.currentVerseParam);

        AppStarter.click(panel.mapSearchButton);
        panel.searchTextField.setText("naz");
        assertTrue(clickInDialogs("Start search"));
        MyStackMapSubPanelTest.tick("Nazareth", true);
        assertTrue(clickInDialogs("Ok"));
        panel.bibleNextChapterButton.performClick();
        panel.biblePrevChapterButton.performClick();
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppStarter.click(panel.titleLayout.titleCurrentTextView);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("-", MyStackMapSubPanelTest.title(panel));
        assertEquals("", AppStarter.errorLog());
    }
}
