/*
 * Carries state between successive path commands while a path is built: the current end point, the
 * last second control point for smooth curves, the subpath start, and a running bounding box. Each
 * command reads this before appending and updates it afterwards, so commands must be applied in
 * path order.
 */
package com.zalmelin.svg;

import com.zalmelin.util.Point2DFloat;

public class SVGPathBuildHistory {

	Point2DFloat pointHistoryPoint = new Point2DFloat();
	Point2DFloat knotHistoryPoint = new Point2DFloat();
	Point2DFloat start = new Point2DFloat();
	
	Point2DFloat min = null; 
	Point2DFloat max = null; 
	
	int length = 0;
	
	public SVGPathBuildHistory() {
	
	}
	
	public void setPoint(float x, float y) {
		this.pointHistoryPoint.setLocation(x, y);
		this.length = 1;
		handleMinMax(x, y);
	}

	public void setStart(float x, float y) {
		this.start.setLocation(x, y);
		handleMinMax(x, y);
	}

	public void setPointAndKnot(float x, float y, float xk1, float yk1) {
		this.pointHistoryPoint.setLocation(x, y);
		this.knotHistoryPoint.setLocation(xk1, yk1);
		this.length = 2;
		handleMinMax(x, y);
	}
	
	public void handleMinMax(float x, float y) {
		if (min == null) {
			min = new Point2DFloat(x, y);
		} else {
			if (x < min.x) min.x = x;
			if (y < min.y) min.y = y;
		}
		if (max == null) {
			max = new Point2DFloat(x, y);
		} else {
			if (x > max.x) max.x = x;
			if (y > max.y) max.y = y;
		}
	}
}
