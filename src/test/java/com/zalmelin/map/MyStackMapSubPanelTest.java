package com.zalmelin.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelin.AppStarter;
import com.zalmelin.R;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.svg.SVGDoc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The map panel on the sample BibleMaps.map module (stubs/data/modules/map.txt): Mt 1
 * names Bethlehem (1:1), Jerusalem (1:6), Babylon (1:11, 12, 17) and Nazareth (1:16), and ties
 * the path layer "From Nazareth to Bethlehem" (shown by the chapter) to 1:18; Ps 23:1 names
 * Bethlehem. The map is drawn into a bitmap and read by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MyStackMapSubPanelTest {

    static final double[] NAZARETH = {35.3035, 32.6996};
    static final double[] BETHLEHEM = {35.2024, 31.7054};
    static final double[] BABYLON = {44.4209, 32.5364};
    static final int PLACE_RED = 0xFFB71C1C;

    Activity activity;

    // ------------------------------------------------------------------------------------------

    /**
     * Starts the app with the Bible at the given chapter (the last verse read, as the app stores it;
     * the tests of this class share one data directory, as starts in one process do).
     */
    void startAt(int book, int chapter) throws Throwable {
        activity = AppStarter.startAt(book, chapter, 1).get();
    }

    /** Starts the app at Mt 1 and opens the map from the drawer, answering the download offer with No. */
    MyStackMapSubPanel startAndOpenMap() throws Throwable {
        startAt(40, 1);
        openMapFromDrawer();
        return AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel();
    }

    void openMapFromDrawer() throws Throwable {
        tapDrawerEntry(activity);
        assertTrue(AppStarter.screenText(activity).contains("Would you like to download Bible map modules?"));
        AppStarter.clickText(dialogView(), "No");
    }

    /** Opens the drawer and taps its Map entry. */
    static void tapDrawerEntry(Activity activity) {
        AppUIUtil.toggleSlidingMenu();
        AppStarter.idle(500);
        AppStarter.clickText(activity.getWindow().getDecorView(), "Map");
        AppStarter.idle(1000);
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts of the rows of the menu dialog shown last. */
    static List<String> menuRows() {
        ListView list = AppStarter.views(dialogView(), ListView.class).get(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString());
        return rows;
    }

    static void menuRow(String prefix) {
        ListView list = AppStarter.views(dialogView(), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(prefix)) {
                list.performItemClick(null, i, i);
                AppStarter.idle(1000);
                return;
            }
        }
        throw new AssertionError("no menu row " + prefix + " in " + menuRows());
    }

    /** Ticks or unticks the row of a Layers / Chapter / Search dialog list. */
    static void tick(String rowPrefix, boolean checked) {
        for (CheckBox box : AppStarter.views(dialogView(), CheckBox.class)) {
            ViewGroup row = (ViewGroup) box.getParent();
            for (TextView t : AppStarter.views(row, TextView.class)) {
                if (t != box && t.getText().toString().startsWith(rowPrefix)) {
                    if (box.isChecked() != checked) box.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + rowPrefix);
    }

    static Bitmap draw(MyStackMapSubPanel panel) {
        MyMapInternalPanel map = panel.mapInternalPanel;
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Point onScreen(MyStackMapSubPanel panel, double[] lonLat) {
        MyMapInternalPanel map = panel.mapInternalPanel;
        Point pos = map.getMapPosition();
        return new Point(MyMapTileServer.lonX2position(lonLat[0], map.getZoom()) - pos.x,
                MyMapTileServer.latY2position(lonLat[1], map.getZoom()) - pos.y);
    }

    static int colorAt(MyStackMapSubPanel panel, double[] lonLat) {
        Point p = onScreen(panel, lonLat);
        return draw(panel).getPixel(p.x, p.y);
    }

    static boolean isBlue(int c) {
        return Color.blue(c) > Color.red(c) + 60 && Color.blue(c) > Color.green(c) + 20;
    }

    /** Blue path pixels on the line from a to b. */
    static int bluePixelsBetween(MyStackMapSubPanel panel, double[] a, double[] b) {
        Bitmap bitmap = draw(panel);
        Point pa = onScreen(panel, a), pb = onScreen(panel, b);
        int count = 0;
        for (int i = 0; i <= 100; i++) {
            int x = pa.x + (pb.x - pa.x) * i / 100, y = pa.y + (pb.y - pa.y) * i / 100;
            if (isBlue(bitmap.getPixel(x, y))) count++;
        }
        return count;
    }

    static SVGDoc layer(MyStackMapSubPanel panel, String name) {
        for (Object o : panel.mapInternalPanel.svgDocV) {
            if (((SVGDoc) o).name.equals(name)) return (SVGDoc) o;
        }
        return null;
    }

    static String title(MyStackMapSubPanel panel) {
        return panel.titleLayout.titleCurrentTextView.getText().toString().trim();
    }

    MotionEvent event(long down, long time, int action, float x, float y) {
        return MotionEvent.obtain(down, time, action, x, y, 0);
    }

    /** Two fingers on the view at y 400, from x0 and x1 moved to x0to and x1to. */
    void pinch(View view, float x0, float x1, float x0to, float x1to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x0, 400));
        view.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, 400, x1, 400));
        view.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_MOVE, x0to, 400, x1to, 400));
        AppStarter.idle(500);
    }

    MotionEvent event(long down, long time, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // ------------------------------------------------------------------------------------------
    // Jobs
    // ------------------------------------------------------------------------------------------

    /** The map opens from the drawer with the relief tile, the chapter's layers and the scale bar. */
    @After
    public void quiet() throws Throwable {
        AppStarter.quiet();
    }

    @Test
    public void opensWithReliefLayersAndScaleBar() throws Throwable {
        MyStackMapSubPanel panel = startAndOpenMap();

        assertEquals("Mt 1: (1)", title(panel));
        assertEquals(6, panel.mapInternalPanel.getZoom());
        Bitmap bitmap = draw(panel);
        // relief: the sample tile's sea west of the coast, at 34.8 E 34.3 N
        Point sea = onScreen(panel, new double[] {34.8, 34.3});
        assertEquals(Color.rgb(120, 170, 215), bitmap.getPixel(sea.x, sea.y));
        // places of the chapter, and the path layer the chapter selects
        assertEquals(PLACE_RED, colorAt(panel, NAZARETH));
        assertEquals(PLACE_RED, colorAt(panel, BABYLON));
        assertTrue(bluePixelsBetween(panel, NAZARETH, new double[] {35.28, 32.2}) > 10);
        // the scale bar's left tick, above its base line
        int tick = bitmap.getPixel(20, panel.mapInternalPanel.getHeight() - 40);
        assertTrue(Color.red(tick) < 90 && Color.green(tick) < 90 && Color.blue(tick) < 90);
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * A chapter the Bible shows while the map is hidden waits for the map; then its places
     * are shown, the verse's in green, the chapter's layers selected and the view framed.
     */
    @Test
    public void followsTheBibleChapter() throws Throwable {
        startAt(40, 1);
        activity.findViewById(R.id.chapterPrevButton).performClick();
        AppStarter.idle(1000);
        assertEquals(19, MyStackMapSubPanel.needRefreshVerseParam.book);

        openMapFromDrawer();
        MyStackMapSubPanel panel = AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel();
        assertNull(MyStackMapSubPanel.needRefreshVerseParam);
        assertEquals("Pss 23: (1)", title(panel));
        assertEquals(Color.GREEN, colorAt(panel, BETHLEHEM));
        assertEquals(8, panel.mapInternalPanel.getZoom());
        Point p = onScreen(panel, BETHLEHEM);
        assertTrue(Math.abs(p.x - panel.mapInternalPanel.getWidth() / 2) < 20 && Math.abs(p.y - panel.mapInternalPanel.getHeight() / 2) < 20);
        assertFalse(layer(panel, "From Nazareth to Bethlehem").isVisible);

        // back to the Bible, on to Mt 1 and to the map again
        AppStarter.click(panel.titleLayout.titlePreviousButton);
        assertEquals("BIBLE", AppUtil.windowType);
        activity.findViewById(R.id.chapterNextButton).performClick();
        AppStarter.idle(1000);
        tapDrawerEntry(activity);
        assertEquals("Mt 1: (1)", title(panel));
        assertTrue(layer(panel, "From Nazareth to Bethlehem").isVisible);
        assertEquals(6, panel.mapInternalPanel.getZoom());
        for (double[] place : new double[][] {NAZARETH, BETHLEHEM, BABYLON}) {
            Point q = onScreen(panel, place);
            assertTrue(q.x > 0 && q.x < panel.mapInternalPanel.getWidth() && q.y > 0 && q.y < panel.mapInternalPanel.getHeight());
        }
        assertEquals(PLACE_RED, colorAt(panel, NAZARETH));
        assertEquals("", AppStarter.errorLog());
    }

    /** Dragging pans, a double tap zooms in at the tap, pinching zooms in and out, as do the toolbar buttons. */
    @Test
    public void pansAndZooms() throws Throwable {
        MyStackMapSubPanel panel = startAndOpenMap();
        MyMapInternalPanel map = panel.mapInternalPanel;
        int zoom = map.getZoom();
        Point start = map.getMapPosition();

        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 300, 400));
        map.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_MOVE, 250, 350));
        map.dispatchTouchEvent(event(t, t + 100, MotionEvent.ACTION_MOVE, 200, 300));
        map.dispatchTouchEvent(event(t, t + 150, MotionEvent.ACTION_UP, 200, 300));
        AppStarter.idle(1000);
        Point dragged = map.getMapPosition();
        assertEquals(zoom, map.getZoom());
        assertTrue(dragged.x > start.x + 50 && dragged.y > start.y + 50);

        t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 200));
        map.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, 100, 200));
        map.dispatchTouchEvent(event(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 200));
        map.dispatchTouchEvent(event(t + 150, t + 200, MotionEvent.ACTION_UP, 100, 200));
        AppStarter.idle(1000);
        assertEquals(zoom + 1, map.getZoom());
        // the point under the tap stays under it
        assertEquals(new Point(100 + 2 * dragged.x, 200 + 2 * dragged.y), map.getMapPosition());

        pinch(map, 200, 300, 100, 400);
        assertEquals(zoom + 2, map.getZoom());
        pinch(map, 100, 400, 200, 300);
        assertEquals(zoom + 1, map.getZoom());

        panel.mapZoomOutButton.performClick();
        panel.mapZoomOutButton.performClick();
        assertEquals(zoom - 1, map.getZoom());
        panel.mapZoomInButton.performClick();
        assertEquals(zoom, map.getZoom());
        assertEquals("", AppStarter.errorLog());
    }

    /**
     * The Layers dialog lists the relief and the layers by group and stores the choice; the
     * Chapter dialog hides a place of the chapter; the place search draws the ticked hits in red.
     */
    @Test
    public void layersChapterAndSearchDialogs() throws Throwable {
        MyStackMapSubPanel panel = startAndOpenMap();

        AppStarter.click(panel.mapTreeButton);
        String text = AppStarter.screenText(activity);
        assertTrue(text, text.contains("Layers\nRelief\nSample map\nSample map\nChapter \nPlaces of the sample chapters\nFrom Nazareth to Bethlehem\n"));
        tick("From Nazareth to Bethlehem", false);
        tick("From Nazareth to Bethlehem", true);
        // ticking a path layer names the chapter it belongs to
        assertEquals("Mt 1", ShadowToast.getTextOfLatestToast());
        tick("Places of the sample chapters", true);
        AppStarter.clickText(dialogView(), "Ok");
        assertTrue(layer(panel, "Places of the sample chapters").isVisible);
        assertEquals("true", AppUtil.getSysDataDb().getProperty("LAST_MAP_SVGDOC_BibleMaps_0"));
        assertEquals("BibleMaps", AppUtil.getSysDataDb().getProperty("LAST_MAP_RELIEF"));
        // stored: a new start shows the layer again
        panel = startAndOpenMap();
        assertTrue(layer(panel, "Places of the sample chapters").isVisible);
        AppStarter.click(panel.mapTreeButton);
        tick("Places of the sample chapters", false);
        AppStarter.clickText(dialogView(), "Ok");
        assertEquals("false", AppUtil.getSysDataDb().getProperty("LAST_MAP_SVGDOC_BibleMaps_0"));

        // the Chapter button is not in the toolbar's first set: the Other menu lists it
        AppStarter.click(panel.iconVisibilityButton);
        menuRow("Chapter");
        text = AppStarter.screenText(activity);
        assertTrue(text, text.contains("Babylon / Chapter \nBethlehem / Chapter \nJerusalem / Chapter \nNazareth / Chapter \n"));
        tick("Babylon", false);
        AppStarter.clickText(dialogView(), "Ok");
        assertNotEquals(PLACE_RED, colorAt(panel, BABYLON));
        assertEquals(PLACE_RED, colorAt(panel, NAZARETH));

        // the search, on Ps 23, where Nazareth is not a place of the chapter
        panel.biblePrevChapterButton.performClick();
        assertEquals("Pss 23: (1)", title(panel));
        panel.mapZoomOutButton.performClick();
        panel.mapZoomOutButton.performClick();
        assertNotEquals(PLACE_RED, colorAt(panel, NAZARETH));
        AppStarter.click(panel.mapSearchButton);
        panel.searchTextField.setText("naz");
        AppStarter.clickText(dialogView(), "Start search");
        text = AppStarter.screenText(activity);
        assertTrue(text, text.contains("Search results\nNazareth / Places of the sample chapters\n"));
        tick("Nazareth", true);
        AppStarter.clickText(dialogView(), "Ok");
        assertEquals(Color.RED, colorAt(panel, NAZARETH));
        assertEquals("", AppStarter.errorLog());
    }

    /** Long press on the place: the menu looks the verse up in the Bible, or searches its name, Strong numbers or verse. */
    void pressPlace(MyStackMapSubPanel panel, double[] place) {
        draw(panel); // the screen shows the map: taps are tested against what was drawn
        Point p = onScreen(panel, place);
        long t = SystemClock.uptimeMillis();
        panel.mapInternalPanel.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, p.x, p.y));
        AppStarter.idle(1000);
        panel.mapInternalPanel.dispatchTouchEvent(event(t, t + 1000, MotionEvent.ACTION_UP, p.x, p.y));
        AppStarter.idle(500);
    }

    /** A place's menu looks its verse up in the Bible and searches the Bible for its name. */
    @Test
    public void placeMenuLooksUpAndSearches() throws Throwable {
        MyStackMapSubPanel panel = startAndOpenMap();

        pressPlace(panel, BABYLON);
        assertEquals("[===  Babylon  ===, Verse: Mt 1:11 (Mt 1:12, Mt 1:17), * Search:  Babylon, * Search:  G897, * Search:  H894, * Search:  Mt 1:11]",
                menuRows().toString());
        menuRow("Verse:");
        assertEquals("BIBLE", AppUtil.windowType);
        assertEquals(11, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.verse);

        openMapFromDrawer();
        pressPlace(panel, BABYLON);
        menuRow("* Search:  Babylon");
        assertEquals("SEARCH", AppUtil.windowType);
        String text = AppStarter.screenText(activity);
        // Mt 1:11, 12 and 17
        assertTrue(text, text.contains("Babylon / 3 row(s)"));
        assertEquals("", AppStarter.errorLog());
    }

    /** Clicks the verse chooser's cell of a book, chapter or verse number. */
    static void chooserCell(int number) {
        for (TextView t : AppStarter.views(dialogView(), TextView.class)) {
            if (Integer.valueOf(number).equals(t.getTag()) && t.isClickable()) {
                AppStarter.click(t);
                return;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (TextView t : AppStarter.views(dialogView(), TextView.class)) sb.append(t.getText()).append("/").append(t.getTag()).append(" ");
        throw new AssertionError("no cell " + number + " in " + sb);
    }

    /**
     * The verse chooser, the previous and next chapter, the verse taken to the Bible panel,
     * and the toolbar customised from the Other menu (stored).
     */
    @Test
    public void verseChooserChaptersAndToolbar() throws Throwable {
        MyStackMapSubPanel panel = startAndOpenMap();

        AppStarter.click(panel.titleLayout.titleCurrentTextView);
        chooserCell(1);
        chooserCell(1);
        chooserCell(3);
        AppStarter.idle(500);
        assertEquals("Gen 1: (3)", title(panel));

        panel.bibleNextChapterButton.performClick();
        assertEquals("Pss 23: (1)", title(panel));
        assertEquals(Color.GREEN, colorAt(panel, BETHLEHEM));
        panel.bibleNextChapterButton.performClick();
        assertEquals("Mt 1: (1)", title(panel));
        panel.bibleNextChapterButton.performClick();
        assertEquals("Mt 1: (1)", title(panel));
        panel.biblePrevChapterButton.performClick();
        panel.biblePrevChapterButton.performClick();
        assertEquals("Gen 1: (1)", title(panel));
        panel.biblePrevChapterButton.performClick();
        assertEquals("Gen 1: (1)", title(panel));

        AppStarter.click(panel.searchGoToBiblePanelVerseButton);
        assertEquals("BIBLE", AppUtil.windowType);
        assertEquals(1, AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam.book);

        // toolbar: the first set leaves out Chapter and the verse chooser
        openMapFromDrawer();
        assertEquals(View.GONE, panel.mapChapterButton.getVisibility());
        assertEquals(View.VISIBLE, panel.mapZoomInButton.getVisibility());
        AppStarter.click(panel.iconVisibilityButton);
        assertEquals("Customize toolbar", menuRows().get(0));
        menuRow("Customize toolbar");
        tick("Chapter", true);
        tick("Zoom in", false);
        AppStarter.clickText(dialogView(), "Ok");
        assertEquals(View.VISIBLE, panel.mapChapterButton.getVisibility());
        assertEquals(View.GONE, panel.mapZoomInButton.getVisibility());
        assertEquals("true", AppUtil.getSysDataDb().getProperty("ICON_MAPPANEL_MAP_CHAPTER"));
        assertEquals("false", AppUtil.getSysDataDb().getProperty("ICON_MAPPANEL_MAP_ZOOM_IN"));
        assertEquals("", AppStarter.errorLog());
    }
}
