/*
 * Draws the map panel's visible area from square tiles. paint works out the range of tiles the
 * panel covers at the current map position and draws each tile at its pixel offset. Each tile
 * comes from the panel's cache, or else from the panel's tile server, or else is cut from the
 * covering tile at a lower zoom and stretched. Whatever is found is put into the cache. A failure
 * is logged for that tile alone, so one bad tile does not stop the others.
 */
package com.zalmelin.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.zalmelin.prgutil.SpecUtil;

public class MyMapPainter {

  private MyMapInternalPanel mapInternalPanel;
  private int zoom;
  private float transparency = 1.0f;
  private double scale = 1.0;

  public MyMapPainter(MyMapInternalPanel mapV, int zoom) {
    super();
    this.mapInternalPanel=mapV;
    this.zoom = zoom;
  }
  
  public int getZoom() {
    return zoom;
  }
  public void setZoom(int zoom) {
    this.zoom = zoom;
  }
  public float getTransparency() {
    return transparency;
  }
  public void setTransparency(float alpha) {
    this.transparency = alpha;
  }

  public double getScale() {
    return scale;
  }

  public void setScale(double scale) {
    this.scale = scale;
  }
  
  public void paint(Canvas canvas, Point mapPosition, Point mapSize) {
    try {

      int width = mapInternalPanel.getWidth();
      int height = mapInternalPanel.getHeight();

      // Floor keeps negative positions right: x = -10 gives tileLeft -1, not 0. Right and bottom
      // use the ceiling of the far edge and are exclusive in the loops. For example, x 300 and
      // width 480 give tiles 1 to 3, since ceil(780/256) = 4.
      int tileLeft = (int) Math.floor((double) mapPosition.x / (double) MyMapTileServer.TILE_SIZE);
      int tileTop = (int) Math.floor((double) mapPosition.y / (double) MyMapTileServer.TILE_SIZE);

      int tileRight = (int) Math.ceil(((double) mapPosition.x + (double)width) / (double) MyMapTileServer.TILE_SIZE);
      int tileBottom = (int) Math.ceil(((double) mapPosition.y + (double)height) / (double) MyMapTileServer.TILE_SIZE);

      // baseY starts at the top tile's screen offset, which is 0 or negative (y 300 gives -44),
      // and grows by one tile per row. baseX restarts for each row.
      int baseY = tileTop * MyMapTileServer.TILE_SIZE - mapPosition.y;
      for (int y = tileTop; y < tileBottom; y++) {
        int baseX = tileLeft * MyMapTileServer.TILE_SIZE - mapPosition.x;
        for (int x = tileLeft; x < tileRight; x++) {
          try {
            this.paintTile(canvas, baseX, baseY, x, y);
          } catch (Throwable e) {
            Log.e("MyMapPainter", "Failed to paint map tile " + x + "," + y, e);
          }
          baseX += MyMapTileServer.TILE_SIZE;
        }
        baseY += MyMapTileServer.TILE_SIZE;
      }

    } catch (Throwable e) {
      Log.e("MyMapPainter", "Failed to paint map tiles", e);
    }
  }
  
  private void paintTile(Canvas canvas, int x, int y, int tilex, int tiley) {
    Paint paint = new Paint();
    int xTiles = 1 << zoom; //2 ^ zoom;
    int yTiles = 1 << zoom; //2 ^ zoom;

    MyMapTileCache cache = mapInternalPanel.getCache();
    MyMapTileServer tileServer = mapInternalPanel.getTileServer();

    // Without a tile server, nothing is drawn and the cache is not read.
    if (tileServer == null) return;
    
    Drawable img = cache.get(tileServer, tilex, tiley, zoom);
    
    if (img == null)
      img = tileServer.getTileImage(tilex, tiley, zoom);
    
    
    if (img == null) {
      // A missing tile falls back to a stretched piece of a lower-zoom tile. The result is cached
      // under the requested zoom, so this stretched image is reused until it is evicted.
      img = this.getImageFromPrevImage(tileServer, cache,
          tilex, tiley, zoom - 1, zoom);
    }
    if (img != null)
      cache.put(tileServer, tilex, tiley, zoom, img);

    
    if (img != null) {
      Bitmap bitmap = SpecUtil.drawableToBitmap(img);
      canvas.drawBitmap(bitmap, x, y, paint);
    }
  }
  
  private Drawable getImageFromPrevImage(
      MyMapTileServer tileServer, MyMapTileCache cache, 
      int tilex, int tiley, 
      int zoom, int maxZoom) {
    // Gives the parent tile index: ceil((t+1)/2)-1 equals floor(t/2) for t >= 0, so tiles 4 and 5
    // both map to 2.
    int x1 = (int) Math.ceil((double) (tilex + 1) / 2D) - 1;
    int y1 = (int) Math.ceil((double) (tiley + 1) / 2D) - 1;
    Drawable img = cache.get(tileServer, x1, y1, zoom);

    if (img == null)
      img = tileServer.getTileImage(x1, y1, zoom);

    // Walks up one zoom level at a time until an image is found or zoom 0 also fails. Each level
    // returns the quarter that matches the tile below it, so the pieces compose down to the
    // requested tile.
    if (img == null) {
      if (zoom>0) {
        img = this.getImageFromPrevImage(tileServer, cache,
            x1, y1, zoom - 1, maxZoom);
      }
    }
    if (img != null) {
      img = this.getImagePart(img, x1, y1, tilex, tiley);
    }
    return img;
  }

  private Drawable getImagePart(Drawable img, int x1, int y1, int tilex, int tiley) {

    // x2 is 0 for an even tile and 128 for an odd one, picking the left or right half of the
    // parent. For example, tilex 5 with x1 2 gives (1-(6-6))*128 = 128. The fixed 128 assumes the
    // parent bitmap is TILE_SIZE wide.
    int x2 = (1 - (((x1 + 1) * 2) - (tilex + 1))) * 128;
    int y2 = (1 - (((y1 + 1) * 2) - (tiley + 1))) * 128;

    Bitmap bitmap = Bitmap.createBitmap(MyMapTileServer.TILE_SIZE, MyMapTileServer.TILE_SIZE, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    // The 128 by 128 source quarter is stretched to fill a whole 256-pixel tile.
    Rect src = new Rect(x2, y2, x2+128, y2+128);
    Rect dst = new Rect(0,0,MyMapTileServer.TILE_SIZE,MyMapTileServer.TILE_SIZE);

    canvas.drawBitmap(SpecUtil.drawableToBitmap(img), src , dst , paint);
        
    return new BitmapDrawable(bitmap);
  }

}
