package com.zalmelin.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.zalmelin.db.MyMapDb;
import com.zalmelin.map.MyMapRectangle;
import com.zalmelin.map.MyMapTileServer;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;
import com.zalmelin.util.Point2DDouble;

/**
 * One layer of a map module: the paths and place circles of one svgDS row (svg_id). The caller
 * fills svgPathElementV and svgCircleElementV from svgElemDS; each element reads its own style
 * row, and a path its path data, from mapDb when first needed.
 *
 * Coordinates: circles are placed by longitude and latitude (Web Mercator, as the relief tiles).
 * Path data is in the layer's own units, and the viewBox spans the whole Mercator world square in
 * those units: (viewBoxX, viewBoxY) is longitude -180 at the top edge (latitude 85.05), and
 * viewBoxW, viewBoxH are the world's width and height. A layer without a viewBox draws no paths.
 */
public class SVGDoc {

	public MyMapDb mapDb;
	public String name;
	public int svg_id;

	public boolean isVisible = true;
	public boolean isAutoSelect = false;
	public int sortOrder = 5;

	public double viewBoxX = 0;
	public double viewBoxY = 0;
	public double viewBoxW = 0;
	public double viewBoxH = 0;

	/**
	 * Screen pixel = start + scale * path unit, set by paintInternal for its zoom and position.
	 */
	public double scaleX = 1;
	public double scaleY = 1;
	public double startX = 0;
	public double startY = 0;

	public MyVector svgPathElementV = new MyVector();
	public MyVector svgCircleElementV = new MyVector();

	public SVGDoc(String name, MyMapDb mapDb, int svg_id) {
		this.name = name;
		this.mapDb = mapDb;
		this.svg_id = svg_id;
	}

	/**
	 * Smallest longitude (x) and latitude (y) of the circles. Circles at latitude 0 have no place
	 * and are left out; with no placed circle the result is (0,0).
	 */
	public Point2DDouble getSvgCircleMinGPS() {
		Point2DDouble min = null;
		for (int i = 0; i < svgCircleElementV.size(); i++) {
			SVGCircleElement circle = (SVGCircleElement) svgCircleElementV.get(i);
			if (circle.latY == 0) continue;
			if (min == null) {
				min = new Point2DDouble(circle.lonX, circle.latY);
			} else {
				if (circle.lonX < min.x) min.x = circle.lonX;
				if (circle.latY < min.y) min.y = circle.latY;
			}
		}
		if (min == null) min = new Point2DDouble(0, 0);
		return min;
	}

	public Point2DDouble getSvgCircleMaxGPS() {
		Point2DDouble max = null;
		for (int i = 0; i < svgCircleElementV.size(); i++) {
			SVGCircleElement circle = (SVGCircleElement) svgCircleElementV.get(i);
			if (circle.latY == 0) continue;
			if (max == null) {
				max = new Point2DDouble(circle.lonX, circle.latY);
			} else {
				if (circle.lonX > max.x) max.x = circle.lonX;
				if (circle.latY > max.y) max.y = circle.latY;
			}
		}
		if (max == null) max = new Point2DDouble(0, 0);
		return max;
	}

	/**
	 * Draws the visible elements whose zoom range holds zoom; cursorPosition is the world pixel at
	 * the canvas's top left corner. The path pass draws fills, outlines, lines and arrows. The
	 * circle pass draws the place dots and their labels: every dot and drawn label goes into
	 * chapterRectV with the circle as tag1, for taps. A label that would overlap one in
	 * paintedRectV is left out, so earlier layers and elements win; a name ending in ">" is
	 * written left of its dot, without the ">".
	 */
	public void paintInternal(Canvas canvas, Point cursorPosition, int zoom, int width, int height,
			MyVector chapterRectV, MyVector paintedRectV, boolean pathPass, boolean circlePass) {
		double worldSize = (double) (1 << zoom) * MyMapTileServer.TILE_SIZE;
		if (pathPass && viewBoxW > 0 && viewBoxH > 0) {
			scaleX = worldSize / viewBoxW;
			scaleY = worldSize / viewBoxH;
			startX = -viewBoxX * scaleX - cursorPosition.x;
			startY = -viewBoxY * scaleY - cursorPosition.y;
			for (int i = 0; i < svgPathElementV.size(); i++) {
				SVGPathElement pathElem = (SVGPathElement) svgPathElementV.get(i);
				if (!pathElem.isVisible) continue;
				if (zoom < pathElem.minZoom || zoom > pathElem.maxZoom) continue;
				paintPath(canvas, pathElem, zoom);
			}
		}
		if (circlePass) {
			for (int i = 0; i < svgCircleElementV.size(); i++) {
				SVGCircleElement circle = (SVGCircleElement) svgCircleElementV.get(i);
				if (!circle.isVisible) continue;
				if (circle.latY == 0) continue;
				if (zoom < circle.minZoom || zoom > circle.maxZoom) continue;
				int px = MyMapTileServer.lonX2position(circle.lonX, zoom) - cursorPosition.x;
				int py = MyMapTileServer.latY2position(circle.latY, zoom) - cursorPosition.y;
				paintCircle(canvas, circle, zoom, px, py, chapterRectV, paintedRectV);
			}
		}
	}

	/**
	 * The line width is in pixels at widthZoom and doubles with each zoom level above it (halves
	 * below), up to maxLineWidth when that is set. A widthZoom of 0 keeps the width fixed.
	 */
	private void paintPath(Canvas canvas, SVGPathElement pathElem, int zoom) {
		float lineWidth = pathElem.getLineWidth();
		if (pathElem.getWidthZoom() > 0) {
			lineWidth = (float) (lineWidth * Math.pow(2, zoom - pathElem.getWidthZoom()));
		}
		if (pathElem.getMaxLineWidth() > 0 && lineWidth > pathElem.getMaxLineWidth()) {
			lineWidth = pathElem.getMaxLineWidth();
		}
		pathElem.buildPath(lineWidth);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		Integer fillColor = pathElem.getFillColor();
		if (fillColor != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fillColor);
			canvas.drawPath(pathElem.generalPath, paint);
		}

		Integer lineColor = pathElem.getLineColor();
		if (lineColor == null || lineWidth <= 0) return;

		paint.setStyle(Paint.Style.STROKE);
		Integer outlineColor = pathElem.getLineOutlineColor();
		if (outlineColor != null && pathElem.getLineOutlineWidth() > 0) {
			paint.setColor(outlineColor);
			paint.setStrokeWidth(lineWidth + 2 * pathElem.getLineOutlineWidth());
			canvas.drawPath(pathElem.generalPath, paint);
		}

		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
		if (pathElem.getLineType() == SVGPathElement.LINE_TYPE_DOTTED) {
			paint.setPathEffect(new DashPathEffect(new float[] {lineWidth, 2 * lineWidth}, 0));
		} else if (pathElem.getLineType() == SVGPathElement.LINE_TYPE_DASHED) {
			paint.setPathEffect(new DashPathEffect(new float[] {4 * lineWidth, 2 * lineWidth}, 0));
		}
		canvas.drawPath(pathElem.generalPath, paint);

		if (pathElem.getPathType() == SVGPathElement.PATH_TYPE_STARTARROW
				|| pathElem.getPathType() == SVGPathElement.PATH_TYPE_ENDARROW) {
			paint.setPathEffect(null);
			float arrowSize = Math.max(3 * lineWidth, SpecUtil.dpToPx(6));
			pathElem.fillArrowPath(canvas, paint, arrowSize, lineWidth);
		}
	}

	private void paintCircle(Canvas canvas, SVGCircleElement circle, int zoom, int px, int py,
			MyVector chapterRectV, MyVector paintedRectV) {
		int radius = SpecUtil.dpToPx(3);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		Integer fillColor = circle.getFillColor();
		paint.setColor(fillColor != null ? fillColor : Color.BLACK);
		canvas.drawCircle(px, py, radius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(px, py, radius, paint);

		MyMapRectangle dotRect = new MyMapRectangle(px - radius, py - radius, 2 * radius, 2 * radius);
		dotRect.tag1 = circle;
		chapterRectV.add(dotRect);

		String label = circle.name;
		if (MyUtil.isEmpty(label) || zoom < circle.getLabelMinZoom()) return;
		boolean isLeft = false;
		if (label.endsWith(">")) {
			label = label.substring(0, label.length() - 1);
			isLeft = true;
		}

		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.create(circle.getLabelFontName(), Typeface.NORMAL));
		int fontSize = circle.getLabelFontSize();
		if (fontSize <= 0) fontSize = SpecUtil.dpToPx(12);
		textPaint.setTextSize(fontSize);

		int textWidth = (int) Math.ceil(textPaint.measureText(label));
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		int textHeight = fm.descent - fm.ascent;
		int gap = radius + SpecUtil.dpToPx(2);
		int textX = isLeft ? px - gap - textWidth : px + gap;
		int textTop = py - textHeight / 2;

		MyMapRectangle labelRect = new MyMapRectangle(textX, textTop, textWidth, textHeight);
		for (int i = 0; i < paintedRectV.size(); i++) {
			if (labelRect.intersects((MyMapRectangle) paintedRectV.get(i))) return;
		}
		paintedRectV.add(labelRect);
		labelRect.tag1 = circle;
		chapterRectV.add(labelRect);

		canvas.save();
		if (circle.getLabelRotation() != 0) canvas.rotate(circle.getLabelRotation(), px, py);
		int baseline = textTop - fm.ascent;
		Integer outlineColor = circle.getLabelOutlineColor();
		if (outlineColor != null) {
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setStrokeWidth(SpecUtil.dpToPx(3));
			textPaint.setStrokeJoin(Paint.Join.ROUND);
			textPaint.setColor(outlineColor);
			canvas.drawText(label, textX, baseline, textPaint);
		}
		textPaint.setStyle(Paint.Style.FILL);
		Integer labelColor = circle.getLabelColor();
		textPaint.setColor(labelColor != null ? labelColor : Color.BLACK);
		canvas.drawText(label, textX, baseline, textPaint);
		canvas.restore();
	}
}
