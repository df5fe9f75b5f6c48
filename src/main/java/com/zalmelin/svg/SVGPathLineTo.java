/*
 * Appends a straight line to a point given absolute or relative to the current point.
 */
package com.zalmelin.svg;

public class SVGPathLineTo extends SVGPathCommand {
	public float x = 0;
	public float y = 0;

	public SVGPathLineTo() {
		super();
	}

	public SVGPathLineTo(boolean isRelative, float x, float y) {
		super(isRelative);
		this.x = x;
		this.y = y;
	}

	public void appendPath(GeneralPath path, SVGPathBuildHistory history, float width, float height, float xfactor, float yfactor) {
		float x0 = 0;
		float y0 = 0;
		if (isRelative) {
			x0 = history.pointHistoryPoint.x;
			y0 = history.pointHistoryPoint.y;
		}

		float xa = 0;
		float ya = 0;
		if (isRelative) {
			xa = xfactor*x;
			ya = yfactor*y;
		} else {
			xa = width + xfactor*x; 
			ya = height + yfactor*y; 
		}
		// x0 and y0 are zero in absolute mode, so this addition only shifts relative segments;
		// e.g. relative (3,4) with factors 1 from (10,10) ends at (13,14).
		xa += x0;
		ya += y0;
		path.lineTo(xa, ya); 
		
		// Sets the history length to one point and leaves the stored knot as it was.
		history.setPoint(xa, ya);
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
			return 'l';
		} else {
			return 'L';
		}
	}

	@Override
	public int getNumKnotsAdded() {
		return 2;
	}
}
