/*
 * Draws a vertical line segment. It keeps the x of the current point and computes the new y from
 * the stored y. A relative y is scaled and added to the current y, and an absolute y is scaled and
 * added to the path origin's y. The resulting point is recorded as the new current point.
 */
package com.zalmelin.svg;

//*****************************************************************************
public class SVGPathVertical extends SVGPathCommand
//*****************************************************************************
{
   public float y = 0;

   // SVGPathVertical (constructor)
   public SVGPathVertical () {}
   public SVGPathVertical (boolean isRelative, float y)
   {
      super (isRelative);
      this.y = y;
   }

   // appendPath
   public void appendPath (GeneralPath path,
      SVGPathBuildHistory pathBuildHistory,
      float pathSvgOrigoInRoot_x, float pathSvgOrigoInRoot_y,
      float multFactor_x, float multFactor_y)
   {
      // X is taken from the current point for both relative and absolute forms, unscaled, because
      // a vertical line does not move horizontally.
      final float sx = pathBuildHistory.pointHistoryPoint.x;
      final float sy = (isRelative ? pathBuildHistory.pointHistoryPoint.y : 0);
      // Example: multFactor_y 2 and y 5. Relative from current point (8, 20) gives (8, 30).
      // Absolute with origin y 100 gives (8, 110).
      final float y_1 = sy + (isRelative ?
         y * multFactor_y : pathSvgOrigoInRoot_y + y * multFactor_y);
      path.lineTo (sx, y_1);
      pathBuildHistory.setPoint (sx, y_1);
   }

   // getY, setY, getType, getNumKnotsAdded, getX, setX
   public float getY () {return (y);}
   public void setY (float y) {this.y = y;}
   public char getType () {return ((isRelative ? 'v' : 'V'));}
   public int getNumKnotsAdded () {return (2);}
   /**
    * The command stores no x, so getX reports 0 and setX discards its argument.
    */
   public float getX () {return (0);}
   public void setX (float x) {}
}
//*****************************************************************************
