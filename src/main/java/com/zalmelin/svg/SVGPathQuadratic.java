/*
 * Holds a quadratic Bézier segment, with control point (kx, ky) and end point (x, y), and appends
 * it to a GeneralPath. Coordinates are scaled by per-axis factors. Absolute values are placed
 * relative to the path origin in root space, and relative values are placed relative to the
 * current point. After drawing, the new current point and the control point are written to the
 * shared build history, so that a following smooth segment can reflect that control point.
 */
package com.zalmelin.svg;

//*****************************************************************************
public class SVGPathQuadratic extends SVGPathCommand
//*****************************************************************************
{
   public float kx = 0;
   public float ky = 0;
   public float x = 0;
   public float y = 0;

   // SVGPathQuadratic (constructor)
   public SVGPathQuadratic () {}
   public SVGPathQuadratic (
      boolean isRelative, float kx, float ky, float x, float y)
   {
      super (isRelative);
      this.kx = kx;
      this.ky = ky;
      this.x = x;
      this.y = y;
   }

   // appendPath
   public void appendPath (GeneralPath path,
      SVGPathBuildHistory pathBuildHistory,
      float pathSvgOrigoInRoot_x, float pathSvgOrigoInRoot_y,
      float multFactor_x, float multFactor_y)
   {
      // Relative commands are offset by the current point taken from the history. Absolute ones
      // get a zero offset because the origin is already added below. Example: relative, current x
      // 10, kx 2, multFactor_x 3 gives control x 6 + 10 = 16.
      final float sx = (isRelative ? pathBuildHistory.pointHistoryPoint.x : 0);
      final float sy = (isRelative ? pathBuildHistory.pointHistoryPoint.y : 0);
      final float kx_1 = (isRelative ?
         kx * multFactor_x : pathSvgOrigoInRoot_x + kx * multFactor_x);
      final float ky_1 = (isRelative ?
         ky * multFactor_y : pathSvgOrigoInRoot_y + ky * multFactor_y);
      final float x_1 = (isRelative ?
         x * multFactor_x : pathSvgOrigoInRoot_x + x * multFactor_x);
      final float y_1 = (isRelative ?
         y * multFactor_y : pathSvgOrigoInRoot_y + y * multFactor_y);
      path.quadTo (kx_1 + sx, ky_1 + sy, x_1 + sx, y_1 + sy);
      // Both values are stored in root space, already scaled and offset, so later commands can
      // read them without converting again.
      pathBuildHistory.setPointAndKnot (x_1 + sx, y_1 + sy,
         kx_1 + sx, ky_1 + sy);
   }

   // getX, getY, setX, setY
   public float getX () {return (x);}
   public float getY () {return (y);}
   public void setX (float x) {this.x = x;}
   public void setY (float y) {this.y = y;}
   public char getType () {return ((isRelative ? 'q' : 'Q'));}
   public int getNumKnotsAdded () {return (4);}
}
//*****************************************************************************
