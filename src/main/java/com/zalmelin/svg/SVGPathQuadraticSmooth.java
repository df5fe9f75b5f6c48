/*
 * Draws a smooth quadratic segment, for which only the end point is stored. Its control point is
 * derived from the build history by reflecting the previous control point about the current point.
 * The end point is scaled and offset like the plain quadratic command. The derived control point
 * is then recorded as the new knot, so that consecutive smooth segments chain correctly.
 */
package com.zalmelin.svg;

//*****************************************************************************
public class SVGPathQuadraticSmooth extends SVGPathCommand
//*****************************************************************************
{
   public float x = 0;
   public float y = 0;

   // SVGPathQuadraticSmooth (constructor)
   public SVGPathQuadraticSmooth () {}
   public SVGPathQuadraticSmooth (boolean isRelative, float x, float y)
   {
      super (isRelative);
      this.x = x;
      this.y = y;
   }

	// appendPath
	public void appendPath (GeneralPath path,
		SVGPathBuildHistory pathBuildHistory,
		float pathSvgOrigoInRoot_x, float pathSvgOrigoInRoot_y,
		float multFactor_x, float multFactor_y)
	{
		// Only the end point is scaled and offset here. The previous knot and current point come
		// from the history already in root space, so the reflected control point needs no scaling.
		float sx = (isRelative ? pathBuildHistory.pointHistoryPoint.x : 0);
		float sy = (isRelative ? pathBuildHistory.pointHistoryPoint.y : 0);
		float x_1 = (isRelative ? x * multFactor_x : pathSvgOrigoInRoot_x + x * multFactor_x);
		float y_1 = (isRelative ? y * multFactor_y : pathSvgOrigoInRoot_y + y * multFactor_y);
		float k_x = pathBuildHistory.knotHistoryPoint.x;
		float k_y = pathBuildHistory.knotHistoryPoint.y;
		float p_x = pathBuildHistory.pointHistoryPoint.x;
		float p_y = pathBuildHistory.pointHistoryPoint.y;
		// control point is the previous knot reflected about the current point
		float kc_x = 2 * p_x - k_x;
		float kc_y = 2 * p_y - k_y;
		
		// Example: previous control point (4, 2) and current point (10, 6) give control point
		// (2·10−4, 2·6−2) = (16, 10).
		path.quadTo(kc_x, kc_y,  x_1 + sx, y_1 + sy);
		// The reflected point, not the previous knot, is stored, so the next smooth segment
		// reflects about this segment's control point.
		pathBuildHistory.setPointAndKnot(x_1 + sx, y_1 + sy, kc_x, kc_y);

	}

	// getX, getY, setX, setY
	public float getX () {return (x);}
	public float getY () {return (y);}
	public void setX (float x) {this.x = x;}
	public void setY (float y) {this.y = y;}
	public char getType () {return ((isRelative ? 't' : 'T'));}
	public int getNumKnotsAdded () {return (4);}
}
//*****************************************************************************
