/*
 * Float rectangle built from an integer position and size, with a free tag and an overlap test.
 */
package com.zalmelin.map;

import android.graphics.RectF;

public class MyMapRectangle extends RectF {
  
  public Object tag1;

  public MyMapRectangle(int x, int y, int width, int height) {
    super(x,y,x+width,y+height);
  }
  
  public boolean intersects(RectF rect) {
    return intersects(rect.left, rect.top, rect.right, rect.bottom);
  }

}
