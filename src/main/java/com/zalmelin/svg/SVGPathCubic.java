/*
 * Appends one cubic Bézier segment with two control points and an end point, absolute or relative.
 */
package com.zalmelin.svg;

public class SVGPathCubic extends SVGPathCommand {
	public float k1x = 0;
	public float k1y = 0;
	public float k2x = 0;
	public float k2y = 0;
	public float x = 0;
	public float y = 0;

	public SVGPathCubic() {
	
	}

	public SVGPathCubic(boolean isRelative, float xk1, float yk1, float xk2, float yk2, float x, float y) {
		super(isRelative);
		this.k1x = xk1;
		this.k1y = yk1;
		this.k2x = xk2;
		this.k2y = yk2;
		this.x = x;
		this.y = y;
	}

	public void appendPath(GeneralPath path, SVGPathBuildHistory history, float width, float height, float xfactor, float yfactor) {
		float xk1 = 0;
		float yk1 = 0;
		float xk2 = 0;
		float yk2 = 0;
		float xe = 0;
		float ye = 0;
		float x0 = 0;
		float y0 = 0;
		// Relative mode scales each coordinate and adds the current point from history; absolute
		// mode adds width and height as offsets and leaves x0, y0 at zero. E.g. relative end
		// (10,0), xfactor 2, current point (5,5) gives (25,5).
		if (isRelative) {
			xk1 = xfactor*k1x;
			yk1 = yfactor*k1y;
			xk2 = xfactor*k2x;
			yk2 = yfactor*k2y;
			xe = xfactor*x;
			ye = yfactor*y;
			x0 = history.pointHistoryPoint.x;
			y0 = history.pointHistoryPoint.y;
		} else {
			xk1 = width + xfactor*k1x;
			yk1 = height + yfactor*k1y;
			xk2 = width + xfactor*k2x;
			yk2 = height + yfactor*k2y;
			xe = width + xfactor*x;
			ye = height + yfactor*y;
		}

		float xk1a = (xk1 + x0);
		float yk1a = (yk1 + y0);

		float xk2a = (xk2 + x0);
		float yk2a = (yk2 + y0);

		float xa = (xe + x0);
		float ya = (ye + y0);

		path.curveTo(xk1a, yk1a, xk2a, yk2a, xa, ya);

		// Stores the second control point so a following smooth curve can reflect it.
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
			return 'c';
		} else {
			return 'C';
		}
	}

	@Override
	public int getNumKnotsAdded() {
		return 6;
	}

}
