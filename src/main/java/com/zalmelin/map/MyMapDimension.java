/*
 * Mutable pair of integer width and height, set at construction.
 */
package com.zalmelin.map;

public class MyMapDimension {
  public int width,height;
  public MyMapDimension(int width,int height) {
    super();
    this.width=width;
    this.height=height;
  }
}
