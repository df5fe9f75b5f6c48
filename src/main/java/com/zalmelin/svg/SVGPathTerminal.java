/*
 * Closes the current subpath and moves the current point in the build history back to the recorded
 * subpath start, so later relative commands are measured from there. The command has no
 * coordinates: its getters return 0 and its setters ignore their value.
 */
package com.zalmelin.svg;

//*****************************************************************************
public class SVGPathTerminal extends SVGPathCommand
//*****************************************************************************
{
   // SVGPathTerminal (constructor)
   public SVGPathTerminal () {}

   // appendPath
   public void appendPath (GeneralPath path,
      SVGPathBuildHistory pathBuildHistory,
      float pathSvgOrigoInRoot_x, float pathSvgOrigoInRoot_y,
      float multFactor_x, float multFactor_y)
   {
      path.closePath ();
      // Without this reset, a relative command following the close would be offset from the last
      // drawn point instead of from the subpath start.
      pathBuildHistory.setPoint (
         pathBuildHistory.start.x, pathBuildHistory.start.y);
   }

   // getType, getNumKnotsAdded, getX, getY, setX, setY
   public char getType () {return ((isRelative ? 'z' : 'Z'));}
   public int getNumKnotsAdded () {return (0);}
   public float getX () {return (0);}
   public float getY () {return (0);}
   public void setX (float x) {}
   public void setY (float y) {}
}
//*****************************************************************************
