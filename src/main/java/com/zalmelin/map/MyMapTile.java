package com.zalmelin.map;

/**
 * Key of one tile in MyMapTileCache: the tile server's URL, the tile's x and y and the zoom.
 */
public class MyMapTile {

  private final String url;
  private final int x;
  private final int y;
  private final int zoom;

  public MyMapTile(String url, int x, int y, int zoom) {
    this.url = url;
    this.x = x;
    this.y = y;
    this.zoom = zoom;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof MyMapTile)) return false;
    MyMapTile other = (MyMapTile) obj;
    return x == other.x && y == other.y && zoom == other.zoom
        && (url == null ? other.url == null : url.equals(other.url));
  }

  @Override
  public int hashCode() {
    int h = (url == null) ? 0 : url.hashCode();
    h = 31 * h + x;
    h = 31 * h + y;
    h = 31 * h + zoom;
    return h;
  }

}
