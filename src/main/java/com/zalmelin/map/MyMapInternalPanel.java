/*
 * Displays a map made of 256-pixel tiles with SVG overlays, a two-bar scale and a corner caption,
 * and turns touches into panning, pinch zooming and place menus. The shared state is the zoom
 * level and mapPosition, the pixel of the zoomed map shown at the view's top-left corner; each
 * zoom step rescales that position around a chosen screen point. onDraw calls paintInternal, which
 * paints the tiles, marks which SVG paths and circles are visible, and runs two SVG paint passes
 * that fill chapterMapRectangleV with hit rectangles. A later tap in popup2 is tested against
 * those rectangles, and popupSearch builds a menu that calls into the Bible panel. onTouch feeds
 * the gesture detector and tracks pinches, and doTouchZoom posts a single zoomIn or zoomOut for
 * each pinch.
 */
package com.zalmelin.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyTextInfo;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyMapDb;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.svg.SVGCircleElement;
import com.zalmelin.svg.SVGDoc;
import com.zalmelin.svg.SVGPathElement;
import com.zalmelin.uiutil.MyMenuItem;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;
import com.zalmelin.util.Point2DDouble;

/**
 * The view registers itself as its own touch listener, so onTouch receives every event before the
 * gesture detector does.
 */
public class MyMapInternalPanel extends View implements View.OnTouchListener
{

    /// parent
    AppCompatActivity context;
    /**
     * This is the owning panel. Drawing waits for its wasInit flag, and menus are shown on its
     * parentActivity and read its currentVerseParam.
     */
    public MyStackMapSubPanel mapSubPanel;

    /// data
    MyVector svgDocV = new MyVector();
    /**
     * These are the tile servers that can be chosen. setFirstTileServer takes index 0 from this
     * list.
     */
    public MyVector tileServerV = new MyVector();

    /**
     * This is rebuilt on each paint that gets past the (0,0) position check, and it keeps the hit
     * rectangles that popup2 tests. Before the first such paint it stays null, and popup2 then
     * does nothing.
     */
    MyVector chapterMapRectangleV;
    /**
     * This is recreated before each of the two SVG paint passes, so each pass starts with an empty
     * list.
     */
    MyVector paintedMapRectangleV;

    /// alignment
    public static double alignmentTempPlusScale = 1.0;
    public static double alignmentViewBoxWidthPlus;
    public static double alignmentViewBoxXPlus;
    public static double alignmentViewBoxYPlus;

    /// properties
    private int zoom = 0;

    /**
     * This is the active tile server. It is null until it is set, and clearCache sets it back to
     * null. When it is null, setZoom and zoomIn apply no per-server maximum zoom.
     */
    private MyMapTileServer tileServer = null;
    private MyMapTileCache cache = new MyMapTileCache();

    /**
     * setZoom recomputes this as the tile count times 256 for the new level.
     */
    private MyMapDimension mapSize = new MyMapDimension(0, 0);

    /**
     * This is the map pixel at the view's top-left corner at the current zoom. getMapPosition
     * hands out copies, so callers cannot change it directly.
     */
    private Point mapPosition = new Point(0, 0);

    private final Integer mapDistanceColor = Color.BLACK;
    private final Integer mapDistanceShadowColor = Color.GRAY;
    private final float mapDistanceStroke = 1;
    private final Typeface mapDistanceStringFont = Typeface.create(FontProperty.getArial(),Typeface.NORMAL);
    private final float mapDistanceStringOutlineStroke = 2.5f;

    private final Integer mapWWWColor = Color.WHITE;
    private final Typeface mapWWWStringFont = Typeface.create(FontProperty.getArial(),Typeface.NORMAL);

    /// variables
    public GestureDetector gestureDetector;

    /// swipe & zoom fingers
    private static final int  NONE_FINGER_DRAG            = 0;
    /**
     * ONE_FINGER_DRAG is also the mode the code returns to after an up event or after a pinch has
     * triggered a zoom.
     */
    private static final int  ONE_FINGER_DRAG            = 1;
    /**
     * This mode is entered only when a second pointer goes down with a spread above 10 px. While
     * it holds, events are not passed to the gesture detector.
     */
    private static final int  TWO_FINGERS_DRAG            = 2;

    private int fingerMode = NONE_FINGER_DRAG;
    /**
     * This holds the latest single-finger coordinate. It is set on down, up and move events.
     */
    private PointF firstFingerPoint;

    /**
     * This is the current distance between the first two pointers. It is refreshed on pointer-down
     * and on moves in two-finger mode.
     */
    private float distBetweenFingers = 0;
    /**
     * This is the finger spread when the pinch began, and doTouchZoom measures the change against
     * it. It is reset to 0 whenever the mode goes back to one finger.
     */
    private float firstDistBetweenFingers = 0;
    /**
     * This is the zoom level when the pinch began. doTouchZoom allows at most one step away from
     * it in each direction.
     */
    private int firstZoom = 0;

    /// menu
    MyMenuItem popupMenu;

    /**
     * This is the down time of the gesture that last triggered a pinch zoom. onTouch swallows any
     * event whose down time is within 20 ms of it.
     */
    private long doTouchZoomDownTime = 0;

    public void addTileServer(MyMapTileServer mapTileServer) {
        tileServerV.add(mapTileServer);
    }

    public MyMapTileServer getTileServer() {
        return tileServer;
    }

    /**
     * This does nothing when the list is empty, so the current server stays as it was, which may
     * be null.
     */
    public void setFirstTileServer() {
        if (tileServerV.size() != 0) {
            tileServer = (MyMapTileServer) tileServerV.get(0);
        }
    }

    /**
     * A different server is installed only after the zoom fits its limit. Switching from one
     * server to another with a lower maximum zooms out around the view centre one step at a time
     * first. Setting null, or setting a server when none was active, skips that adjustment.
     */
    public void setTileServer(MyMapTileServer t_tileServer) {
        MyMapTileServer old_tileServer = tileServer;

        if (old_tileServer == t_tileServer) {
            return;
        }

        /// is old maxZoom > max_tile_server?
        if (t_tileServer != null && old_tileServer != null) {
            int max_tile_server = t_tileServer.getMaxZoom();
            int old_maxZoom = getZoom();
            if (old_maxZoom > max_tile_server) {
                // Each zoomOut call lowers the zoom by one and re-anchors mapPosition, so the
                // visible centre stays fixed across the steps.
                while (getZoom() > max_tile_server) {
                    zoomOut(new Point(getWidth() / 2, getHeight() / 2));
                }
            }
        }

        tileServer = t_tileServer;
    }

    /**
     * This wires up focus, click and touch handling. The gesture detector is built on the sub
     * panel's parentActivity, with a listener that holds this panel.
     */
    public MyMapInternalPanel(AppCompatActivity t_context, MyStackMapSubPanel t_mapSubPanel) throws Throwable
    {
        super(t_context);

        context = t_context;
        mapSubPanel = t_mapSubPanel;

        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnTouchListener(this);

        // onTouch feeds this detector only while two-finger mode is off.
        gestureDetector  = new GestureDetector(mapSubPanel.parentActivity, new MyMapInternalPanelGestureListener(this));
    }

    /**
     * This is called after every pinch zoom and has an empty body.
     */
    public void displayStatistics() {
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * This sets the zoom level. Values outside 0..19 are ignored, as is the current value.
     * Anything else is capped at the active server's maximum, and then mapSize is recomputed.
     * mapPosition is not moved here; zoomIn and zoomOut handle that.
     */
    public void setZoom(int t_zoom) {
        if (t_zoom < 0 || t_zoom >= 20) {
            return;
        }

        if (zoom == t_zoom) {
            return;
        }

        MyMapTileServer mapTileServer = getTileServer();
        if (mapTileServer != null) {
            int maxZoom = mapTileServer.getMaxZoom();
            // With a server whose maximum is 17, a request for 19 stores 17.
            zoom = Math.min(maxZoom, t_zoom);
        } else {
            zoom = t_zoom;
        }

        // getXMax and getYMax read the zoom just stored, so mapSize matches the new level.
        mapSize.width = getXMax();
        mapSize.height = getYMax();
    }

    /**
     * This zooms one level in while keeping the map point under centerPoint at the same screen
     * spot. If that point sits at world pixel old+c, it moves to 2·(old+c) after doubling, so the
     * new top-left is 2·old+c.
     */
    public void zoomIn(Point centerPoint) {
        MyMapTileServer mapTileServer = getTileServer();
        if (mapTileServer != null) {
            int maxZoom = mapTileServer.getMaxZoom();
            // At or above the server's maximum the method returns without moving the map, though a
            // repaint is still not requested.
            if (getZoom() >= maxZoom) {
                return;
            }
        }

        /// center
        Point oldMapPosition = getMapPosition();

        int newMapPosition_x = 0;
        int newMapPosition_y = 0;
        int t_x = centerPoint.x;
        int t_y = centerPoint.y;

        int x1 = t_x;
        int y1 = t_y;
        int x2 = oldMapPosition.x;
        int y2 = oldMapPosition.y;

        // With old position (100, 50) and centre (200, 150), the new top-left is (400, 250).
        newMapPosition_x = x1 + (2*x2);
        newMapPosition_y = y1 + (2*y2);

        /// Set zoom
        int oldZoom = getZoom();
        setZoom(oldZoom + 1);
        // setZoom can refuse the change, for example at level 19. The position is moved only when
        // the level really changed, so the map is not shifted without a zoom.
        if (getZoom() != oldZoom) {
            setMapPosition(newMapPosition_x, newMapPosition_y);
        }

        invalidate();
    }

    /**
     * This is the reverse of zoomIn. The world point old+c is halved and c is subtracted, which
     * gives (old−c)/2 with integer division. Zoom levels 1 and below are left unchanged.
     */
    public void zoomOut(Point centerPoint) {
        if (getZoom() <= 1) {
            return;
        }

        /// center
        Point oldMapPosition = getMapPosition();

        int newMapPosition_x = 0;
        int newMapPosition_y = 0;
        int t_x = centerPoint.x;
        int t_y = centerPoint.y;

        int x1 = t_x;
        int y1 = t_y;
        int x2 = oldMapPosition.x;
        int y2 = oldMapPosition.y;

        // With old position (400, 250) and centre (200, 150), the result is (100, 50), which
        // reverses the zoomIn example.
        newMapPosition_x = (x2 - x1) / 2;
        newMapPosition_y = (y2 - y1) / 2;

        /// Set zoom
        setZoom(getZoom() - 1);
        setMapPosition(newMapPosition_x, newMapPosition_y);

        invalidate();
    }

    public int getXTilecount() {
        int zoom = getZoom();
        return MyMapTileServer.getXTilecount(zoom);
    }

    public int getYTilecount() {
        int zoom = getZoom();
        return MyMapTileServer.getYTilecount(zoom);
    }

    /**
     * Each tile is 256 pixels wide, so this is the map's full pixel width at the current zoom.
     */
    public int getXMax() {
        return (getXTilecount() * 256);
    }

    public int getYMax() {
        return (getYTilecount() * 256);
    }

    public MyMapTileCache getCache() {
        return cache;
    }

    public void setCache(MyMapTileCache t_cache) {
        cache = t_cache;
    }

    /**
     * This replaces the cache with an empty one and also drops the active server. Callers must set
     * a server again before zoom limits apply.
     */
    public void clearCache() {
        cache = new MyMapTileCache();
        tileServer = null;
    }

    public MyMapDimension getMapSize() {
        return mapSize;
    }

    public void setMapSize(MyMapDimension t_mapSize) {
        mapSize = t_mapSize;
    }

    public Point getMapPosition() {
        return new Point(mapPosition.x, mapPosition.y);
    }

    public void setMapPosition(Point t_point) {
        setMapPosition(t_point.x, t_point.y);
    }

    /**
     * Setting the same coordinates again does nothing. Other callers only ever change the position
     * through this method.
     */
    public void setMapPosition(int t_x, int t_y) {
        if (mapPosition.x == t_x && mapPosition.y == t_y) {
            return;
        }

        mapPosition.x = t_x;
        mapPosition.y = t_y;
    }

    public void translateMapPosition(int t_x_deltaPixels, int t_y_deltaPixels) {
        int t_x = mapPosition.x + t_x_deltaPixels;
        int t_y = mapPosition.y + t_y_deltaPixels;

        setMapPosition(t_x, t_y);
    }

    /**
     * This is the top-left map pixel, the same value as getMapPosition. paintInternal uses it as
     * the drawing origin.
     */
    public Point getCursorPosition() {
        return new Point(mapPosition.x, mapPosition.y);
    }

    /**
     * This is the map pixel under the centre of the view. setCenterPosition is its inverse.
     */
    public Point getCenterPosition() {
        return new Point(mapPosition.x + getWidth() / 2, mapPosition.y + getHeight() / 2);
    }

    public void setCenterPosition(Point t_point) {
        setCenterPosition(t_point.x, t_point.y);
    }

    /**
     * This subtracts half the view size, so the given map pixel ends up in the middle of the view.
     * With an 800×600 view, (1000, 1000) becomes top-left (600, 700).
     */
    public void setCenterPosition(int t_x, int t_y) {
        int t_x2 = t_x - getWidth() / 2;
        int t_y2 = t_y - getHeight() / 2;

        setMapPosition(t_x2, t_y2);
    }

    /**
     * This draws a scale with two bars along the bottom of the view. The upper bar stands for a
     * round distance in km chosen by zoom level, and its length comes from the distance in km
     * across the view's bottom edge. The method returns early for zoom levels 4 and below.
     */
    public void drawDistance(Canvas canvas) {
        int zoom = getZoom();
        if (zoom <= 4) {
            return;
        }

        /// 1 = 5000 km
        double valueInkm = 0.1;
        // This maps the zoom level to the round distance printed on the label. Level 9 gives 20
        // km, and levels above 16 give 0.1 km.
        if (zoom == 1) {
            valueInkm = 5000;
        } else if (zoom == 2) {
            valueInkm = 2000;
        } else if (zoom == 3) {
            valueInkm = 1000;
        } else if (zoom == 4 || zoom == 5) {
            valueInkm = 500;
        } else if (zoom == 6) {
            valueInkm = 200;
        } else if (zoom == 7) {
            valueInkm = 100;
        } else if (zoom == 8) {
            valueInkm = 50;
        } else if (zoom == 9) {
            valueInkm = 20;
        } else if (zoom == 10) {
            valueInkm = 10;
        } else if (zoom == 11) {
            valueInkm = 5;
        } else if (zoom == 12) {
            valueInkm = 2;
        } else if (zoom == 13 || zoom == 14) {
            valueInkm = 1;
        } else if (zoom == 15) {
            valueInkm = 0.5;
        } else if (zoom == 16) {
            valueInkm = 0.2;
        } else {
            valueInkm = 0.1;
        }

        int lineLenghInPixels = 0;
        {
            // Both points lie on the bottom edge of the visible area, so the scale is measured at
            // the latitude of the view's bottom row.
            Point tempPointA = new Point(mapPosition.x, mapPosition.y + getHeight());
            Point tempPointB = new Point(mapPosition.x + getWidth(), mapPosition.y + getHeight());

            Point2DDouble pointA = new Point2DDouble((double) MyMapTileServer.position2lonX(tempPointA.x, zoom), (double) MyMapTileServer.position2latY(tempPointA.y, zoom));
            Point2DDouble pointB = new Point2DDouble((double) MyMapTileServer.position2lonX(tempPointB.x, zoom), (double) MyMapTileServer.position2latY(tempPointB.y, zoom));

            // This converts both pixels to lon/lat at the current zoom and takes the distance
            // between them. The scale length comes from that distance.
            double distanceInkm = MyMapTileServer.distanceInkm(pointA.x, pointA.y, pointB.x, pointB.y);

            /// pixels of valueInkm along the visible width
            lineLenghInPixels = (int) ((double) getWidth() / (distanceInkm / valueInkm));
        }

        // The lower bar's length is lineLenghInPixels passed through MyMapTileServer.mile2km and
        // cast to int. The mile label uses the same round number as the km label.
        int miles = (int) MyMapTileServer.mile2km(lineLenghInPixels);
        // The bars sit 35 px above the bottom edge. The km ticks rise from this line, and the mile
        // ticks hang below it.
        int line1Y = getHeight() - 35;

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(mapDistanceStroke);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        // Whole-number distances are printed as integers. Values under 1 are rounded to one
        // decimal place, so 0.5 prints as 0.5 and not as 0.
        String stringKm1 = ((int)valueInkm) + " km";
        if (valueInkm < 1) {
            stringKm1 = MyUtil.round(valueInkm, 1) + " km";
        }

        String stringMile1 = ((int)valueInkm) + " mi";
        if (valueInkm < 1) {
            stringMile1 = MyUtil.round(valueInkm, 1) + " mi";
        }

        Rect tempBounds1 = new Rect();

        linePaint.setTypeface(mapDistanceStringFont);
        linePaint.setTextSize(SpecUtil.dpToPx(10));

        // The label widths are measured with the same typeface and size as drawDistanceString, so
        // the labels can be centred over their bars.
        linePaint.getTextBounds(stringKm1, 0, stringKm1.length(), tempBounds1);
        int stringKmWidth = Math.abs(tempBounds1.right - tempBounds1.left);

        linePaint.getTextBounds(stringMile1, 0, stringMile1.length(), tempBounds1);
        int stringMileWidth = Math.abs(tempBounds1.right - tempBounds1.left);
        int stringMileHeight = Math.abs(tempBounds1.bottom - tempBounds1.top);

        /// horizontal shadow line (1)
        linePaint.setColor(mapDistanceShadowColor);
        linePaint.setStyle(Paint.Style.STROKE);
        // Each shadow line is drawn 1 px lower or further right, before the black line that is
        // drawn on top of it.
        canvas.drawLine(20, line1Y + 1, 20 + miles, line1Y + 1, linePaint);

        /// horizontal line (1)
        linePaint.setColor(mapDistanceColor);
        canvas.drawLine(20, line1Y, 20 + miles, line1Y, linePaint);

        // The tick height is set in dp, so it scales with screen density.
        int vline_half_lengh_in_pixels = SpecUtil.dpToPx(13);

        /// left vertical shadow line (1)
        linePaint.setColor(mapDistanceShadowColor);
        canvas.drawLine(21, line1Y - vline_half_lengh_in_pixels, 21, line1Y, linePaint);

        /// left vertical line (1)
        int left1_X = 20;
        linePaint.setColor(mapDistanceColor);
        canvas.drawLine(left1_X, line1Y - vline_half_lengh_in_pixels, left1_X, line1Y, linePaint);

        /// right vertical shadow line (1)
        linePaint.setColor(mapDistanceShadowColor);
        canvas.drawLine(21 + lineLenghInPixels, line1Y - vline_half_lengh_in_pixels, 21 + lineLenghInPixels, line1Y, linePaint);

        /// right vertical line (1)
        int right1_X = 20 + lineLenghInPixels;
        linePaint.setColor(mapDistanceColor);
        canvas.drawLine(right1_X, line1Y - vline_half_lengh_in_pixels, right1_X, line1Y, linePaint);

        /// distance string (1)
        linePaint.setColor(mapDistanceColor);
        // The km label is centred over the upper bar at 40 px above the bottom edge.
        // Canvas.drawText treats this y value as the text baseline.
        drawDistanceString(canvas, stringKm1, 20 + (lineLenghInPixels / 2) - (stringKmWidth / 2), getHeight() - 40);

        /// left vertical shadow line (2)
        linePaint.setColor(mapDistanceShadowColor);
        // These second ticks run downward from line1Y, which sets the lower bar apart from the
        // upper one.
        int secondShadowLineY = line1Y + vline_half_lengh_in_pixels;
        canvas.drawLine(21, secondShadowLineY, 21, line1Y, linePaint);

        /// left vertical line (2)
        linePaint.setColor(mapDistanceColor);
        int secondLineY = line1Y + vline_half_lengh_in_pixels;
        canvas.drawLine(20, secondLineY, 20, line1Y, linePaint);

        /// right vertical shadow line (2)
        linePaint.setColor(mapDistanceShadowColor);
        canvas.drawLine(21 + miles, line1Y + vline_half_lengh_in_pixels, 21 + miles, line1Y, linePaint);

        /// right vertical line (2)
        int right2_X = 20 + miles;
        linePaint.setColor(mapDistanceColor);
        canvas.drawLine(right2_X, line1Y + vline_half_lengh_in_pixels, right2_X, line1Y, linePaint);

        linePaint.setColor(mapDistanceColor);
        // The mile label is centred under the lower bar, with its baseline one label height below
        // the point 30 px above the bottom edge.
        drawDistanceString(canvas, stringMile1, 20 + (miles / 2) - (stringMileWidth / 2), getHeight() - 30 + stringMileHeight);
    }

    /**
     * This draws outlined text. First it strokes the glyphs in gray at width 2.5, then it draws
     * them in black with fill and a width-1 stroke on top, so a gray rim is left around the black
     * text. The coordinates go straight to Canvas.drawText, where y is the baseline.
     */
    public void drawDistanceString(Canvas canvas, String stringToDraw, int top_left_x, int top_left_y) {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(mapDistanceStringFont);
        textPaint.setTextSize(SpecUtil.dpToPx(10));

        /// outline

        textPaint.setColor(mapDistanceShadowColor);
        textPaint.setStrokeWidth(mapDistanceStringOutlineStroke);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawText(stringToDraw, top_left_x, top_left_y, textPaint);

        /// inside color
        textPaint.setColor(mapDistanceColor);
        textPaint.setStrokeWidth(mapDistanceStroke);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawText(stringToDraw, top_left_x, top_left_y, textPaint);
    }

    /**
     * This draws a small white caption right-aligned, ending 20 px from the right edge, with its
     * baseline 20 px above the bottom.
     */
    public void drawWWW(Canvas canvas) {
        int textX2 = getWidth();
        int textY2 = getHeight();

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);

        textPaint.setColor(mapWWWColor);

        textPaint.setTypeface(mapWWWStringFont);
        textPaint.setTextSize(SpecUtil.dpToPx(8));

        Rect tempBounds1 = new Rect();

        String stringToDraw = "www.sample-host.example";

        textPaint.getTextBounds(stringToDraw, 0, stringToDraw.length(), tempBounds1);
        // The measured width is subtracted from the right edge so the text ends at that margin.
        int stringWidth = Math.abs(tempBounds1.right - tempBounds1.left);

        /// right-bottom
        canvas.drawText(stringToDraw, textX2 - 20 - stringWidth, textY2 - 20, textPaint);
    }

    /**
     * This paints one frame. It draws the tiles, marks visibility on every SVG path and circle,
     * lets the documents paint in two passes, and adds the overlays. Painting is skipped entirely
     * while the position is exactly (0, 0).
     */
    private void paintInternal(Canvas canvas) {
        Point cursorPosition = getMapPosition();

        if (cursorPosition.x == 0 && cursorPosition.y == 0) {
            return;
        }

        // The tile layer is drawn first, so the SVG shapes and overlays painted later appear on
        // top of it.
        MyMapPainter mapPainter = new MyMapPainter(this, zoom);
        mapPainter.paint(canvas, cursorPosition, null);

        /// visible rectangle
        MyMapRectangle mapRectangle = new MyMapRectangle(cursorPosition.x, cursorPosition.y, getWidth(), getHeight());

        /// fill SVGPathElement without period, to optimize repaint

        MyMapRectangle mapBigRectangle = new MyMapRectangle(cursorPosition.x - getWidth() / 4, cursorPosition.y - getHeight() / 4, (int) (getWidth() * 1.5), (int) (getHeight() * 1.5));

        // The big rectangle is the view grown by half on each axis and centred on it. For an
        // 800×600 view at (1000, 2000) it spans from (800, 1850) with size 1200×900. Paths that
        // fall outside the view but inside this rectangle keep their parsed geometry.
        for (int kDoc = 0; kDoc < svgDocV.size(); kDoc++) {
            SVGDoc svgDoc = (SVGDoc) svgDocV.get(kDoc);

            for (int kPath = 0; kPath < svgDoc.svgPathElementV.size(); kPath++) {
                SVGPathElement pathElem = (SVGPathElement) svgDoc.svgPathElementV.get(kPath);
                // A path starts out with its document's visibility, and the zoom range and view
                // checks below can only turn it off.
                pathElem.isVisible = svgDoc.isVisible;

                boolean isOutOfBigRectangle = false;
                int path_originX = 0;
                int path_originY = 0;
                int path_maxOriginX = 0;
                int path_maxOriginY = 0;
                // The minZoom and maxZoom bounds are inclusive. A path whose range is 5..10 is
                // hidden at levels 4 and 11.
                if (pathElem.isVisible) {
                    /// check minZoom / maxZoom

                    if (zoom >= pathElem.minZoom && zoom <= pathElem.maxZoom) {
                    } else {
                        pathElem.isVisible = false;
                    }
                }

                if (pathElem.isVisible) {
                    // When all four bounds are zero the path has no bounding box, so it is not
                    // culled by position and stays visible.
                    if (pathElem.lonX != 0 || pathElem.latY != 0 || pathElem.maxLonX != 0 || pathElem.maxLatY != 0) {
                        path_originX = MyMapTileServer.lonX2position(pathElem.lonX, zoom);
                        path_originY = MyMapTileServer.latY2position(pathElem.latY, zoom);
                        path_maxOriginX = MyMapTileServer.lonX2position(pathElem.maxLonX, zoom);
                        path_maxOriginY = MyMapTileServer.latY2position(pathElem.maxLatY, zoom);

                        MyMapRectangle pathRectangle = new MyMapRectangle(path_originX, path_originY, path_maxOriginX - path_originX, path_maxOriginY - path_originY);
                        // A path that misses the view is hidden, and it is flagged so the next
                        // step checks it against the big rectangle before freeing its data.
                        if (mapRectangle.contains(pathRectangle) || mapRectangle.intersects(pathRectangle)) {
                        } else {
                            pathElem.isVisible = false;
                            isOutOfBigRectangle = true;
                        }
                    }
                }

                // Paths hidden by their document or zoom range are not flagged, so they always
                // lose their geometry. Paths hidden only by position keep it if they are near the
                // view.
                if (pathElem.isVisible == false && pathElem.pathData != null) {
                    if (isOutOfBigRectangle) {
                        // This recomputes the pixel bounds when they were not filled above, with
                        // an X origin of 0 treated as not yet computed.
                        if (path_originX == 0) {
                            path_originX = MyMapTileServer.lonX2position(pathElem.lonX, zoom);
                            path_originY = MyMapTileServer.latY2position(pathElem.latY, zoom);
                            path_maxOriginX = MyMapTileServer.lonX2position(pathElem.maxLonX, zoom);
                            path_maxOriginY = MyMapTileServer.latY2position(pathElem.maxLatY, zoom);
                        }

                        MyMapRectangle pathRectangle = new MyMapRectangle(path_originX, path_originY, path_maxOriginX - path_originX, path_maxOriginY - path_originY);
                        if (mapBigRectangle.contains(pathRectangle) || mapBigRectangle.intersects(pathRectangle)) {
                            // The path is near the view, so its cached path objects are kept to
                            // avoid rebuilding them when it scrolls back in.
                            continue;
                        }
                    }

                    /// too far
                    if (pathElem.generalPath != null) {
                        // The path is far away, so its built path, raw pathData and segment list
                        // are all released. That memory is spent again only when the path is
                        // needed once more.
                        pathElem.generalPath.reset();
                        pathElem.generalPath = null;
                    }
                    pathElem.pathData = null;
                    pathElem.pathV.removeAllElements();
                }
            }

            // A circle is visible only when its document is visible, its isVisibilityEnabled flag
            // is set, the zoom lies in its range, and the 2×2 box at its point meets the view.
            for (int kArc = 0; kArc < svgDoc.svgCircleElementV.size(); kArc++) {
                SVGCircleElement arcElem = (SVGCircleElement) svgDoc.svgCircleElementV.get(kArc);
                arcElem.isVisible = svgDoc.isVisible;

                if (arcElem.isVisibilityEnabled == false) {
                    arcElem.isVisible = false;
                }

                if (arcElem.isVisible) {
                    /// check minZoom / maxZoom
                    if (zoom >= arcElem.minZoom && zoom <= arcElem.maxZoom) {
                    } else {
                        arcElem.isVisible = false;
                    }
                }

                if (arcElem.isVisible) {
                    int arc_originX = MyMapTileServer.lonX2position(arcElem.lonX, zoom);
                    int arc_originY = MyMapTileServer.latY2position(arcElem.latY, zoom);

                    // A circle is treated as a 2×2 pixel box at its centre point, so only the
                    // anchor point decides whether it is visible.
                    MyMapRectangle pathRectangle = new MyMapRectangle(arc_originX, arc_originY, 2, 2);
                    if (mapRectangle.contains(pathRectangle) || mapRectangle.intersects(pathRectangle)) {
                    } else {
                        arcElem.isVisible = false;
                    }
                }
            }
        }

        /// paint polyline and polygon
            chapterMapRectangleV = new MyVector();
            // chapterMapRectangleV is created once and shared by both passes, so after the paint
            // it holds the rectangles from both.
            paintedMapRectangleV = new MyVector();

            for (int kDoc = 0; kDoc < svgDocV.size(); kDoc++) {
                SVGDoc svgDoc = (SVGDoc) svgDocV.get(kDoc);
                // In the first pass the flag pair is true,false. The paint order is the order of
                // the list.
                svgDoc.paintInternal(canvas, cursorPosition, zoom, getWidth(), getHeight(), chapterMapRectangleV, paintedMapRectangleV, true, false);
            }

            // The painted list is reset before the second pass, so the second pass starts with no
            // painted rectangles.
            paintedMapRectangleV = new MyVector();
            for (int kDoc = 0; kDoc < svgDocV.size(); kDoc++) {
                SVGDoc svgDoc = (SVGDoc) svgDocV.get(kDoc);
                svgDoc.paintInternal(canvas, cursorPosition, zoom, getWidth(), getHeight(), chapterMapRectangleV, paintedMapRectangleV, false, true);
            }

        // The scale and caption are drawn last so they sit on top of every map layer.
        drawDistance(canvas);

        drawWWW(canvas);
    }

    /**
     * This handles a tap at view coordinates. It collects the distinct circle elements whose
     * painted rectangles meet a small box around the tap. One hit opens its search menu directly,
     * and several hits show a chooser first. Any failure is shown through MyUtil.msgError.
     */
    public void popup2(int x, int y) {
        try {
            // This returns when nothing has been painted yet, because there are no rectangles to
            // test.
            if (chapterMapRectangleV == null) {
                return;
            }

            /// place
            MyVector place_svgcircleelementV = new MyVector();
            int tempTolerance = 10;

            // The tap box runs from x−10 to x+20 and from y−10 to y+10, so it reaches further to
            // the right of the finger than to the left.
            MyMapRectangle clickedRectangle = new MyMapRectangle(x - tempTolerance, y - tempTolerance, 3*tempTolerance, 2*tempTolerance);

            for (int kPos = 0; kPos < chapterMapRectangleV.size(); kPos++) {
                MyMapRectangle tempRectangle = (MyMapRectangle) chapterMapRectangleV.get(kPos);

                if (tempRectangle.contains(clickedRectangle) || clickedRectangle.intersects(tempRectangle)) {
                    // Only rectangles tagged with a circle element count. Several rectangles for
                    // the same element add one entry.
                    if (tempRectangle.tag1 instanceof SVGCircleElement) {
                        SVGCircleElement svgCircleElement = (SVGCircleElement)tempRectangle.tag1;
                        if (!place_svgcircleelementV.contains(svgCircleElement)) {
                            place_svgcircleelementV.add(svgCircleElement);
                        }
                    }
                }
            }

            /// choose a place
            popupMenu = new MyMenuItem();

            // The chooser items are built before the hit count is checked. The list is only shown
            // when two or more elements were hit.
            for (int kSearch = 0; kSearch < place_svgcircleelementV.size(); kSearch++) {
                SVGCircleElement svgCircleElement = (SVGCircleElement) place_svgcircleelementV.get(kSearch);
                MyMenuItem item = new MyMenuItem();
                String name = svgCircleElement.name;
                if (name != null) {
                    // This removes a single trailing '>' from the label. Other markers are
                    // stripped later in popupSearch.
                    if (MyUtil.right(name, 1).equals(">")) {
                        name = name.substring(0, name.length() - 1);
                    }
                }
                item.setText(name);

                // An item picked from the chooser calls popupSearch with (0, 0), since the tap
                // point is not passed on.
                item.addActionListener((event)->{
                    try {
                        popupSearch(0, 0, svgCircleElement);
                    }
                    catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                });

                popupMenu.add(item);
            }

            if (place_svgcircleelementV.size() == 0) {
                return;
            }

            // With exactly one hit, the chooser is skipped and its search menu opens at once.
            if (place_svgcircleelementV.size() == 1) {
                SVGCircleElement svgCircleElem = (SVGCircleElement) place_svgcircleelementV.get(0);
                popupSearch(x, y, svgCircleElem);

                return;
            }

            popupMenu.show(mapSubPanel.parentActivity);

        } catch (Throwable e) {
            MyUtil.msgError(e);
        }
    }

    /**
     * This builds and shows a menu for one place element. It has a disabled title, an optional
     * item that looks up the first verse for this place in the current chapter, and one search
     * item for each distinct term: the cleaned name, each strong entry stored in the database, and
     * the verse text.
     */
    public void popupSearch(int x, int y, SVGCircleElement svgCircleElem) throws Throwable {
        String star = "";
        // The label prefix "* " is added only when neither the shareware mode nor the registered
        // check passes.
        if (MyRegUtil.isPrgRegModeShareware() == false && MyRegUtil.isPrgRegistered() == false) {
            star = "* ";
        }

        MyMenuItem popupMenu2 = new MyMenuItem();
        String wordPrompt = svgCircleElem.name;

        // This removes the marker characters <, >, ~ and ? from the name, so the title and search
        // term use the plain name.
        wordPrompt = MyUtil.replaceAll(wordPrompt, "<", "");
        wordPrompt = MyUtil.replaceAll(wordPrompt, ">", "");

        wordPrompt = MyUtil.replaceAll(wordPrompt, "~", "");
        wordPrompt = MyUtil.replaceAll(wordPrompt, "?", "");

        // strongV stays empty when the element has no stored strong value. The value is split on
        // commas.
        MyVector strongV = new MyVector();
        MyVector toStrongV = null;
        int t_svg_id = svgCircleElem.svgDoc.svg_id;
        int t_svg_elem_id = svgCircleElem.svg_elem_id;
        {
            MyMapDb mapDb = svgCircleElem.svgDoc.mapDb;

            /// get strong
            String strong = mapDb.svgElemOtherDS.getStringValueAt(t_svg_elem_id, mapDb.SVGELEMOTHER_STRONG);
            if (strong != null) {
                toStrongV = MyUtil.tokenize(strong, ",", true);
            }
            if (toStrongV != null) {
                strongV = toStrongV;
            }
        }

        /// place
        int verseQuantity = 0;
        String verseName = null;
        VerseParam verseParam = null;
        String verseName_short = "";
        MyVector verseParamV = new MyVector();
        {
            MyMapDb mapDb = svgCircleElem.svgDoc.mapDb;

            /// verse name
            if (mapSubPanel.currentVerseParam != null) {
                // This finds the first index row for this document in the current book and
                // chapter. A negative result means no rows exist, and then no verse item is made.
                int placeVerseIndex = mapDb.getPlaceVerseIndex(t_svg_id, mapSubPanel.currentVerseParam.book, mapSubPanel.currentVerseParam.chapter, -1, true);

                if (placeVerseIndex >= 0) {
                    if (placeVerseIndex <= mapDb.placeVerseDS.getRowCount() - 1) {
                        boolean exit = false;
                        // The rows are grouped by book and chapter, so the walk stops at the first
                        // row of another chapter and keeps only those rows that refer to this
                        // element.
                        for (int k = placeVerseIndex; k < mapDb.placeVerseIndexDS.getRowCount(); k++) {
                            int book = mapDb.placeVerseIndexDS.getIntegerValueAt(k, mapDb.PLACEVERSEINDEX_BOOK);
                            int chapter = mapDb.placeVerseIndexDS.getIntegerValueAt(k, mapDb.PLACEVERSEINDEX_CHAPTER);
                            int t_verse = mapDb.placeVerseIndexDS.getIntegerValueAt(k, mapDb.PLACEVERSEINDEX_VERSE);
                            if (mapSubPanel.currentVerseParam.book != book || mapSubPanel.currentVerseParam.chapter != chapter) {
                                break;
                            }
                            if (t_svg_elem_id == mapDb.placeVerseIndexDS.getIntegerValueAt(k, mapDb.PLACEVERSEINDEX_SVG_ELEM_ID)) {
                                VerseParam tempVerseParam = new VerseParam(book, chapter, t_verse, null);
                                verseParamV.add(tempVerseParam);

                                // The label is built as "first (second, third)". The second verse
                                // opens the parenthesis, later verses are joined with ", ", and
                                // the closing parenthesis is added after the loop.
                                if (verseParamV.size() == 2) {
                                    verseName_short += " (";
                                } else {
                                    if (!verseName_short.equals("")) {
                                        verseName_short += ", ";
                                    }
                                }

                                // For verses A, B and C the text grows from "A" to "A (B" to "A
                                // (B, C", and the loop then adds ")".
                                verseName_short += tempVerseParam.getVerseParamText();

                                /// keep the first verse
                                if (verseParam == null) {
                                    verseParam = tempVerseParam;
                                }

                                // Once the label passes 40 characters, "..." is appended and the
                                // walk stops after this row.
                                if (verseName_short.length() > 40) {
                                    verseName_short += "...";
                                    exit = true;
                                }

                                verseQuantity++;

                                // The long verse name comes from the first matching verse only.
                                if (verseQuantity == 1) {
                                    verseName = MyBookUtil.getBookVerseName(book, chapter, t_verse);
                                }
                            }
                            if (exit) {
                                break;
                            }
                        }
                        // A single verse gets no parenthesis. Two or more close the one opened at
                        // the second verse.
                        if (verseParamV.size() >= 2) {
                            verseName_short += ")";
                        }
                    }
                }
            }
        }

        /// word

        {
            // The title shows the cleaned name between "===" markers and is disabled, so it cannot
            // be chosen.
            String ttitle = "===  " + wordPrompt + "  ===";
            MyMenuItem menuItem1 = new MyMenuItem();
            menuItem1.setText(ttitle);
            menuItem1.setEnabled(false);
            popupMenu2.add(menuItem1);
        }

        // addUnique keeps the term list free of entries that MyVector treats as equal. The order
        // is name, then strong entries, then verse text.
        MyVector extra_searchV = new MyVector();

        if (!MyUtil.isEmpty(wordPrompt)) {
            extra_searchV.addUnique(new MyCodeString(wordPrompt, MyTextInfo.getStrongNumberText(wordPrompt)));
        }

        /// strongs
        for (int kStrong = 0; kStrong < strongV.size(); kStrong++) {
            // Each strong entry is paired with its display text from
            // MyTextInfo.getStrongNumberText.
            String t_strong = (String) strongV.get(kStrong);
            extra_searchV.addUnique(new MyCodeString(t_strong, MyTextInfo.getStrongNumberText(t_strong)));
        }

        if (verseParam != null) {
            extra_searchV.addUnique(new MyCodeString(verseParam.getVerseParamText(), verseParam.getVerseParamText()));
        }

        /// verse
        if (verseParam != null) {
            // This item appears only when a matching verse was found. Picking it sends the first
            // verse to the Bible panel's look-up operation.
            MyMenuItem item = new MyMenuItem();
            item.tag1 = verseName;
            item.tag2 = verseParam;
            item.setText(MyUtil.translate(R.string.Verse) + ": " + verseName_short);
            item.setIcon(SpecUtil.getBibleGoIcon());

            // The verse is copied to a local variable so the listener can capture it.
            VerseParam lookUpVerseParam = verseParam;
            item.addActionListener((event)->{
                try {
                    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_LOOK_UP_IN_BIBLE_FROM_MENU(lookUpVerseParam);
                }
                catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            });

            popupMenu2.add(item);
        }

        /// search
        for (int kStrong = 0; kStrong < extra_searchV.size(); kStrong++) {
            // The code part is what gets searched, and the text part is only used for the label.
            MyCodeString codeString = (MyCodeString) extra_searchV.get(kStrong);
            String t_strong = (String) codeString.code;
            String term = codeString.text;

            MyMenuItem item = new MyMenuItem();
            // Any '+' in the code is turned into a space before it is used as the search string.
            item.tag1 = MyUtil.replaceAll(t_strong, "+", " ");
            // The shown term is cut to 60 characters by MyUtil.left, and the search uses the full
            // tag.
            item.setText(star + MyUtil.translate(R.string.Search) + ":  " + MyUtil.left(term, 60));
            item.setIcon(SpecUtil.getSearchIcon());

            item.tag2 = AppUtil.myPanels.myBiblePanel;

            // The tag is copied to a local String so the listener can capture it.
            String tag = (String) item.tag1;

            item.addActionListener((event)->{
                try {
                    AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_SEARCH_ALL(tag);
                }
                catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            });

            popupMenu2.add(item);
        }

        popupMenu2.show(mapSubPanel.parentActivity);
    }

    /**
     * This routes touch input. Events from a gesture that already zoomed are swallowed, taps and
     * drags go to the gesture detector, and the finger mode is tracked for pinches. The method
     * returns true unless an exception is caught, in which case the error is shown and the last
     * handled value is returned.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        boolean handled = false;

        try {
            // A pinch zoom records its gesture's down time. Later events from the same gesture
            // share it, so they are consumed here and cannot start a second zoom or a pan.
            boolean findEvent1 = Math.abs(event.getDownTime() - doTouchZoomDownTime) < 20;
            if (findEvent1) {
                /// don't check event, because the zoom already happened
                handled = true;
                return handled;
            }

            // During a pinch the detector is not fed, so the two-finger movement is not also
            // treated as a one-finger gesture.
            if (fingerMode != TWO_FINGERS_DRAG) {
                handled = gestureDetector.onTouchEvent(event);
            }

            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                // Every new gesture starts in one-finger mode with the pinch start values cleared.
                case MotionEvent.ACTION_DOWN:
                    firstFingerPoint = new PointF(event.getX(), event.getY());

                    fingerMode = ONE_FINGER_DRAG;
                    firstDistBetweenFingers = 0;
                    firstZoom = 0;
                    break;

                // Lifting any pointer ends the pinch and returns to one-finger mode, with the
                // start values cleared.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    firstFingerPoint = new PointF(event.getX(), event.getY());

                    fingerMode = ONE_FINGER_DRAG;
                    firstDistBetweenFingers = 0;
                    firstZoom = 0;
                    break;

                // Two-finger mode starts only when the pointers are more than 10 px apart. The
                // starting spread and zoom recorded here are the baseline for doTouchZoom.
                case MotionEvent.ACTION_POINTER_DOWN:
                    distBetweenFingers = getTouchDistance(event);

                    if (Math.abs(distBetweenFingers) > 10) {
                        fingerMode = TWO_FINGERS_DRAG;

                        firstDistBetweenFingers = getTouchDistance(event);
                        firstZoom = getZoom();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (fingerMode == ONE_FINGER_DRAG) {
                        firstFingerPoint = new PointF(event.getX(), event.getY());
                    } else if (fingerMode == TWO_FINGERS_DRAG) {
                        // getTouchDistance reads pointer indices 0 and 1. This is only reached in
                        // two-finger mode, which needs a second pointer down.
                        distBetweenFingers = getTouchDistance(event);

                        // Once a zoom fires, the mode drops back to one finger. Together with
                        // doTouchZoomDownTime, this limits each pinch to one zoom step.
                        handled = doTouchZoom(event);
                        if (handled) {
                            firstFingerPoint = new PointF(event.getX(), event.getY());

                            fingerMode = ONE_FINGER_DRAG;
                            firstDistBetweenFingers = 0;
                            firstZoom = 0;
                        }
                    }
                    break;

            } /// end case

            // Every event is reported as consumed, whatever the detector or doTouchZoom returned.
            return true;
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }

        return handled;
    }

    /**
     * This decides whether the current pinch has moved far enough to zoom. It returns true after
     * posting one zoomIn or zoomOut around the midpoint of the two fingers, and false when the
     * mode, threshold or zoom guard blocks it.
     */
    private boolean doTouchZoom(MotionEvent event) {
        if (fingerMode != TWO_FINGERS_DRAG) {
            return false;
        }

        // The spread must change by more than an eighth of the view width, using integer division.
        // On a 1080 px wide view that is more than 135 px.
        if (Math.abs(distBetweenFingers - firstDistBetweenFingers) <= (this.getWidth() / 8)) {
            return false;
        }

        // The two fingers' coordinates are sorted on each axis. The midpoint computed next does
        // not depend on that order.
        float firstX1 = event.getX(0);
        float firstY1 = event.getY(0);
        float firstX2 = event.getX(1);
        float firstY2 = event.getY(1);
        float t_temp = 0;
        if (firstX1 > firstX2) {
            t_temp = firstX1;
            firstX1 = firstX2;
            firstX2 = t_temp;
        }
        if (firstY1 > firstY2) {
            t_temp = firstY1;
            firstY1 = firstY2;
            firstY2 = t_temp;
        }

        // This is the midpoint between the two fingers. With fingers at (100, 400) and (300, 200),
        // it is (200, 300).
        final Point mapSwipeEndPoint = new Point((int)(firstX1 + ((firstX2 - firstX1)/2)), (int)(firstY1 + ((firstY2 - firstY1)/2)));

        // A spread that grows means zoom in, and one that shrinks means zoom out.
        if (distBetweenFingers - firstDistBetweenFingers > 0) {
            // Zooming in is allowed while the level is still at the starting level or one below
            // it.
            if (getZoom() == firstZoom || getZoom() == firstZoom - 1) {
                // The down time is recorded before posting, so onTouch already ignores the rest of
                // this gesture when the zoom runs.
                doTouchZoomDownTime = event.getDownTime();

                // The zoom is posted through MyUtil.post, so it runs after this touch event has
                // been handled and not inside it.
                MyUtil.post(()->{
                    try {
                        zoomIn(mapSwipeEndPoint);
                        displayStatistics();
                    }
                    catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                });

                return true;
            }
        } else {
            // Zooming out is allowed while the level is at the starting level or one above it.
            if (getZoom() == firstZoom || getZoom() == firstZoom + 1) {
                doTouchZoomDownTime = event.getDownTime();

                MyUtil.post(()->{
                    try {
                        zoomOut(mapSwipeEndPoint);
                        displayStatistics();
                    }
                    catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                });

                return true;
            }
        }

        // This point is reached when the zoom guard rejects the step. The pinch state is kept, so
        // later moves can try again.
        return false;
    }

    /**
     * This returns the straight-line distance between pointer indices 0 and 1. The event must
     * carry at least two pointers.
     */
    public static float getTouchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * This is the Euclidean distance between two points. For (0, 0) and (3, 4) it is 5.
     */
    public static float getTouchDistance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * This looks up the ids of pointer indices 0 and 1, turns them back into indices with
     * findPointerIndex, and measures between those two pointers.
     */
    public static float getTouchDistance2(MotionEvent event) {
        int mp1 = event.getPointerId(0);
        int mp2 = event.getPointerId(1);
        int p1 = event.findPointerIndex(mp1);
        int p2 = event.findPointerIndex(mp2);

        return getTouchDistance(event.getX(p1), event.getY(p1), event.getX(p2), event.getY(p2));
    }

    /**
     * This adds the view's on-screen offset to a pointer's view coordinates, which gives absolute
     * screen coordinates.
     */
    private static PointF getRawPointOnScreen(View view, MotionEvent event, int pointerIndex) {
        int[] location = new int[]{0, 0};
        view.getLocationOnScreen(location);
        float x = event.getX(pointerIndex) + location[0];
        float y = event.getY(pointerIndex) + location[1];
        return new PointF(x, y);
    }

    /**
     * Nothing is painted until the owning sub panel reports that it is initialised.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);

            if (mapSubPanel.wasInit == false) {
                return;
            }

            paintInternal(canvas);
        }
        catch (Throwable e) {
            // Errors while painting are only printed, so an exception does not leave onDraw. The
            // frame stays partly drawn.
            e.printStackTrace();
        }
    }
}
