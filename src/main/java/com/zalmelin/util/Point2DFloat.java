package com.zalmelin.util;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Float point that exposes setLocation(...).
 */
public class Point2DFloat extends PointF {

    public Point2DFloat() {
        super();
    }

    /**
     * @param x the X coordinate of the newly constructed point.
     * @param y the Y coordinate of the newly constructed point.
     */
    public Point2DFloat(float x, float y) {
        super(x, y);
    }

    public Point2DFloat(Point p) {
        super(p);
    }

    /**
     * Set the location of this point to the specified
     * <b>float</b> coordinates.
     * 
     * @param x the new X coordinate of this point.
     * @param y the new Y coordinate of this point.
     */
    public void setLocation(float x, float y) {
        // Writes the public PointF fields directly, with the same effect as PointF.set(x, y).
        this.x = x;
        this.y = y;
    }
}
