/*
 * Appends a smooth cubic segment whose first control point is derived from the previous segment,
 * so it relies on the history left by the command applied just before it.
 */
package com.zalmelin.svg;

public class SVGPathCubicSmooth extends SVGPathCommand {
	public float x = 0;
	public float y = 0;
	public float k2x = 0;
	public float k2y = 0;

	public SVGPathCubicSmooth() {
	
	}

	public SVGPathCubicSmooth(boolean isRelative, float xk2, float yk2, float x, float y) {
		super(isRelative);
		this.k2x = xk2;
		this.k2y = yk2;
		this.x  = x;
		this.y = y;
	}

	public void appendPath(GeneralPath path, SVGPathBuildHistory history, float width, float height, float xfactor, float yfactor) {
		float xk2 = 0;
		float yk2 = 0;
		float xe = 0;
		float ye = 0;
		float x0 = 0;
		float y0 = 0;
		if (isRelative) {
			xk2 = xfactor*k2x;
			yk2 = yfactor*k2y;
			xe = xfactor*x;
			ye = yfactor*y;
			x0 = history.pointHistoryPoint.x;
			y0 = history.pointHistoryPoint.y;
		} else {

			xk2 = width + xfactor*k2x;
			yk2 = height + yfactor*k2y;
			xe = width + xfactor*x;
			ye = height + yfactor*y;
		}

		// The reflection works in final coordinates taken from history in both relative and
		// absolute mode, so no offset or factor is applied to it.
		float xk1x = history.knotHistoryPoint.x;
		float yk1x = history.knotHistoryPoint.y;

		float x0x = history.pointHistoryPoint.x;
		float y0x = history.pointHistoryPoint.y;

		// first control point is the reflection of the previous second control point
		float xk1 = 2*x0x - xk1x; 
		// With current point (10,10) and previous knot (6,8), the first control point becomes
		// (14,12).
		float yk1 = 2*y0x - yk1x;

		float xk2a = (xk2 + x0);
		float yk2a = (yk2 + y0);

		float xa = (xe + x0);
		float ya = (ye + y0);

		path.curveTo(xk1, yk1, xk2a, yk2a, xa, ya);

		// Saves the new second control point so chained smooth curves keep reflecting.
		history.setPointAndKnot(xa, ya, xk2a, yk2a);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	@Override
	public char getType() {
		if (isRelative) {
			return 's';
		} else {
			return 'S';
		}
	}

	@Override
	public int getNumKnotsAdded() {
		return 6;
	}
}
