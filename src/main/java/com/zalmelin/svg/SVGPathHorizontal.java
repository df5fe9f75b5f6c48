/*
 * Appends a horizontal line: only x changes, and y is copied from the current point in history.
 */
package com.zalmelin.svg;

public class SVGPathHorizontal extends SVGPathCommand {

	public float x = 0;

	public SVGPathHorizontal() {
		super();
	}

	public SVGPathHorizontal(boolean isRelative, float x) {
		super(isRelative);
		this.x = x;
	}

	public void appendPath(GeneralPath path, SVGPathBuildHistory history, float width, float height, float xfactor, float yfactor) {
		float x0 = 0;
		if (isRelative) {
			x0 = history.pointHistoryPoint.x;
		}
		float y0 = history.pointHistoryPoint.y;

		float xa = 0;
		if (isRelative) {
			xa = x0 + xfactor*x;
		} else {
			// In absolute mode x0 is zero, so only the width offset and scaled x apply; height is
			// never used.
			xa = width + xfactor*x + x0; 
		}
		float ya = y0;
		path.lineTo(xa, ya);
		
		history.setPoint(xa, ya);
	}

	public float getX() {
		return x;
	}

	/**
	 * Carries no y value, so this returns 0 and setY ignores its argument.
	 */
	public float getY() {
		return 0;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		
	}

	@Override
	public char getType() {
		if (isRelative) {
			return 'h';
		} else {
			return 'H';
		}
	}

	@Override
	public int getNumKnotsAdded() {
		return 2;
	}
	
}
