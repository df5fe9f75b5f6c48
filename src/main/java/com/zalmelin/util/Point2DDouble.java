/*
 * Holds a mutable pair of double coordinates, x and y.
 */
package com.zalmelin.util;

/**
 * Point with double coordinates.
 */
public class Point2DDouble {
    public double x;
    public double y;

    public Point2DDouble(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
