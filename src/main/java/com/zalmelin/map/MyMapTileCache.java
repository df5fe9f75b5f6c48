/*
 * Least-recently-used store of tile drawables, keyed by the tile server's URL plus x, y and zoom.
 * On Android, the constructor resets the size limit so that it covers the screen.
 */
package com.zalmelin.map;

import android.graphics.drawable.Drawable;
import android.view.Display;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyMapTileCache {

  /**
   * The limit is static, so each new cache resets it for every instance, and removeEldestEntry
   * reads its current value.
   */
  public static int CACHE_SIZE = 16 * 4;
  @SuppressWarnings("serial")
  private LinkedHashMap<MyMapTile, Drawable> map = new LinkedHashMap<MyMapTile, Drawable>(
      CACHE_SIZE, 0.75f, true) {
    @Override
    protected boolean removeEldestEntry(Map.Entry<MyMapTile, Drawable> eldest) {
      return size() > CACHE_SIZE;
    }
  };

  public void put(MyMapTileServer tileServer, int x, int y, int zoom,
      Drawable img) {
    MyMapTile tile = new MyMapTile(tileServer.getUrl(), x, y, zoom);
    map.put(tile, img);
  }

  public Drawable get(MyMapTileServer tileServer, int x, int y, int zoom) {
    MyMapTile tile = new MyMapTile(tileServer.getUrl(), x, y, zoom);
    Drawable drawable = map.get(tile);
    return drawable;
  }
  
  public int getSize() {
    return map.size();
  }

  public MyMapTileCache() {
    super();
    // megállapítja a képernyő méretét, és alapján beállítja a CACHE_SIZE-ot
    if (MyUtil.isAndroid()) {
      Display display = AppUtil.mainAppContext.getWindowManager()
          .getDefaultDisplay();
      // Adds one extra tile in each direction to cover partly visible edges. A 1080 by 1920 screen
      // gives ceil(5.22) = 6 times ceil(8.5) = 9, which is 54 tiles; the limit never goes below
      // 12.
      double tm1 = display.getWidth()/(double) MyMapTileServer.TILE_SIZE;
      double tm2 = tm1 + 1;
      int lines = (int)Math.ceil(tm2);
      tm1 = display.getHeight()/(double) MyMapTileServer.TILE_SIZE;
      tm2 = tm1 + 1;
      int columns = (int)Math.ceil(tm2);
      CACHE_SIZE = lines * columns;
      if (CACHE_SIZE<12) CACHE_SIZE = 12;
    }
  }
  
}
