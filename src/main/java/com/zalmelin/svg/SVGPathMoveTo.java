/*
 * Starts a new subpath at a point given absolute or relative to the current point, and records it
 * as both the current point and the subpath start.
 */
package com.zalmelin.svg;

public class SVGPathMoveTo extends SVGPathCommand {

	public float x = 0;
	public float y = 0;

	public SVGPathMoveTo() {
		super();
	}

	public SVGPathMoveTo(boolean isRelative, float x, float y) {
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
		xa += x0;
		ya += y0;
		// Relative moves use the end point of the previous command as origin.
		path.moveTo(xa, ya);
		
		history.setPoint(xa, ya);
		// Both calls pass the same point to handleMinMax, so the second one leaves the bounds
		// unchanged.
		history.setStart(xa, ya);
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
			return 'm';
		} else {
			return 'M';
		}
	}

	@Override
	public int getNumKnotsAdded() {
		return 2;
	}
}
