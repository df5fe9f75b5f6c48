/*
 * Describes a source of 256-pixel map tiles and loads tiles from it. When a map database is
 * attached, tiles are read as stored image bytes from its relief tables. Otherwise they are
 * downloaded from a URL built from the base URL, zoom/x/y and a suffix. Static helpers convert
 * between global pixel positions, tile indices and longitude or latitude on the Web Mercator grid,
 * where each zoom level has 2^zoom tiles per side. Other helpers compute great-circle distances
 * and convert between kilometres and miles.
 */
package com.zalmelin.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalmelin.db.MyMapDb;
import com.zalmelin.util.MyUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MyMapTileServer {

  public static final int TILE_SIZE = 256;

  private boolean broken = false;
  private String urlStr;
  private String jpgStr;
  private int maxZoom;
  String name;
  boolean reverseYTileNames;
  
  MyMapDb mapDb=null;
  
  public MyMapTileServer(String name, String url, int maxZoom, MyMapDb mapDb) {
    // The database constructor uses an empty suffix and unreversed Y; its URL still serves as the
    // cache key.
    this(name,url,"",maxZoom,false);
    this.mapDb = mapDb;
  }

  public MyMapTileServer(String name, String url, String jpgStr, 
      int maxZoom, boolean reverseYTileNames) {
    super();
    this.name = name;
    this.urlStr = url;
    this.jpgStr = jpgStr;
    this.maxZoom = maxZoom;
    this.reverseYTileNames = reverseYTileNames;
  }

  public String getUrl() {
    return urlStr;
  }

  public void setUrl(String url) {
    this.urlStr = url;
  }

  public int getMaxZoom() {
    return maxZoom;
  }

  public void setMaxZoom(int maxZoom) {
    this.maxZoom = maxZoom;
  }

  public boolean isBroken() {
    return broken;
  }

  public void setBroken(boolean broken) {
    this.broken = broken;
  }

  public String getTileString(int x, int y, int zoom) {
    String s = ""; 
    if (reverseYTileNames) {
      // Flips Y for servers that number rows from the bottom: at zoom 3 there are 8 rows, so y 2
      // becomes 5.
      int numTiles = 1 << zoom;
      int invertedY = numTiles - y - 1;
      s = zoom + "/" + x + "/" + invertedY;
    } else {
      s = zoom + "/" + x + "/" + y;
    }
    // No separator is added, so the base URL must end with its own: base + "3/4/5" + suffix.
    s = getUrl() + s + jpgStr;
    return s;
  }

  public Drawable getTileImage(int x, int y, int zoom) {
    Drawable img = null;
    // A negative index or zoom returns null without any lookup.
    if (x<0 || y<0 || zoom<0) return img;
    if (mapDb!=null) {
      int reliefElemIndex = mapDb.getReliefElem(-1, zoom, x, y, false);
      // -1 means there is no relief element for this zoom and tile, which leaves img null.
      if (reliefElemIndex!=-1) {
        int reliefElemId = (Integer)mapDb.reliefElemDS.getIntegerValueAt(reliefElemIndex,"RELIEF_ELEM_ID");
        int reliefImageIndex = mapDb.getReliefImageByReliefElemId(reliefElemId);
        byte[] bArray = 
            (byte[])mapDb.reliefImageDS.getValueAt(reliefImageIndex,"IMAGE");
        // A missing image byte array also yields null.
        if (bArray!=null) {
          Bitmap bitmap = BitmapFactory.decodeByteArray(bArray, 0, bArray.length);
          img = new BitmapDrawable(bitmap);
        }
      }
    } else {
      String strUrl = getTileString(x, y, zoom);
      // base map tile lehivasa
      try {
        URL url;
        URLConnection conn;
        BufferedInputStream bis;
        InputStream is;
        // Exceptions while connecting or reading are swallowed, which leaves img null for the
        // caller.
        url = new URL(strUrl);
        conn = url.openConnection();
        // Lets the platform's URL cache serve repeated tile requests.
        conn.setUseCaches(true);
        conn.connect();
        is = conn.getInputStream();
        bis = new BufferedInputStream(is);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeStream(bis);
        img = new BitmapDrawable(bitmap);
        bis.close();
        is.close();
      } catch (Throwable ex) {
      }
    }
    return img;
  }
  
  public static Point getTile(Point location) {
      // Floor keeps negative positions on the correct tile, so -1 maps to tile -1.
      int xtile = (int) Math.floor((double) location.x/(double) TILE_SIZE);
      int ytile = (int) Math.floor((double) location.y/(double) TILE_SIZE);
      return new Point(xtile, ytile);
  }
  
  public static double position2lonX(int posx, int zoom) {
    // The position is a global pixel coordinate, and the world is 2^zoom*256 pixels wide. At zoom
    // 1, position 256 gives longitude 0.
    return(double)posx/((1 << zoom)*TILE_SIZE)*360.0-180.0;
  }
  
  public static double position2latY(int posy, int zoom) {
    // Inverse Mercator: position 0 gives about 85.05 degrees north, and half the world height
    // gives 0.
    return Math.toDegrees(Math.atan(Math.sinh((Math.PI-(2.0 * Math.PI * (double) (posy) / ((1 << zoom)*TILE_SIZE))))));
  }
  
  public static double title2lonX(int xtile, int zoom) {
    // The same as position2lonX but in whole tiles: at zoom 2, tile 1 gives -90.
    return xtile / Math.pow(2.0, zoom) * 360.0 - 180;
  }

  public static double title2latY(int ytile, int zoom) {
    return Math.toDegrees(Math.atan(Math
        .sinh(Math.PI - (2.0 * Math.PI * ytile) / Math.pow(2.0, zoom))));
  }

  public static int lonX2position(double lonX, int zoom) {
    // Inverse of position2lonX, floored to a whole pixel: longitude 0 at zoom 1 gives 256.
    return (int) Math.floor((lonX+180) / 360 * ((1 << zoom)*TILE_SIZE));
  }
  
  public static int latY2position(double latY, int zoom) {
    return (int) Math.floor((1 - Math.log(Math.tan(Math.toRadians(latY)) + 1 / Math.cos(Math.toRadians(latY))) / Math.PI) / 2 * ((1 << zoom)*TILE_SIZE));
  }
  
  public static String getTileNumber(MyMapTileServer tileServer, 
      final double lat, final double lon, final int zoom) {
    // Uses the same formulas as lonX2position and latY2position but without the 256 factor, so it
    // yields tile indices: longitude 0 at zoom 1 is tile 1.
    int xtile = (int)Math.floor( (lon + 180) / 360 * (1 << zoom) ) ;
    int ytile = (int)Math.floor( (1 - Math.log(Math.tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2 * (1 << zoom) ) ;
    return tileServer.getTileString(xtile, ytile, zoom);
  }
  
  public static PointF getKMLCoordinate(String s) {
    PointF latlon = new PointF();
    s = s.trim();
    // Splits at the first comma: the first part goes to x and the rest to y. With no comma, both
    // stay 0.
    int i = s.indexOf(",");
    if (i!=-1) {
      String lat = s.substring(0,i);
      String lon = s.substring(i+1);
      lat = lat.trim();
      lon = lon.trim();
      latlon.x=(float)MyUtil.stringToDouble(lat);
      latlon.y=(float)MyUtil.stringToDouble(lon);
    }
    return latlon;
  }

  public static double distanceInkm(double lon1, double lat1, double lon2,
      double lat2) {
    // Haversine formula with an Earth radius of 6370.99 km. Arguments take longitude first, then
    // latitude.
    final double r = 6370.99;
    double R = r; // km
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(Math.toRadians(lat1)) 
                    * Math.cos(Math.toRadians(lat2)) * 
            Math.sin(dLon / 2) * Math.sin(dLon / 2);
    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    double d = R * c;
    return d;
  }

  public static int getXTilecount(int zoom){
    return (1 << zoom);
  }
  
  public static int getYTilecount(int zoom){
    return (1 << zoom);
  }
  
  public static double km2mile(double km) {
    // Uses the international mile of 1.609344 km.
    return km/1.609344;
  }
  
  public static double mile2km(double mile) {
    return mile*1.609344;
  }
  
}
