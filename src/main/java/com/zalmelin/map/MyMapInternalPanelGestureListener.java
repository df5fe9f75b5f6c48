/*
 * Turns gestures on the map panel into panel actions. A double tap zooms in around the touch
 * point. A scroll shifts the map position by the scroll distance and redraws. A long press opens a
 * popup at the press point. Zoom and scroll work is posted to run later, and its errors are
 * reported instead of thrown.
 */
package com.zalmelin.map;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalmelin.util.MyUtil;

public class MyMapInternalPanelGestureListener extends GestureDetector.SimpleOnGestureListener {

  MyMapInternalPanel mapInternalPanel;

  MyMapInternalPanelGestureListener(MyMapInternalPanel mapInternalPanel) {
    this.mapInternalPanel = mapInternalPanel;
  }
  
  @Override
  public boolean onDoubleTap(final MotionEvent event) {
    // The event is final because the posted runnable reads its coordinates when it runs.
    MyUtil.post(new Runnable() {
      public void run() {
        try {
          mapInternalPanel.zoomIn(new Point((int)event.getX(), (int)event.getY()));
          mapInternalPanel.displayStatistics();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    return super.onDoubleTap(event);
  }
  @Override
  public void onLongPress(final MotionEvent event) {
    try {
      mapInternalPanel.popup2((int)event.getX(), (int)event.getY());
      super.onLongPress(event);
    } catch (Throwable e) {
      MyUtil.msgError(e);
    }
  }
  @Override
  public boolean onSingleTapConfirmed(final MotionEvent event) {
    return super.onSingleTapConfirmed(event);
  }
  @Override
  public boolean onScroll(final MotionEvent e1, final MotionEvent e2, 
      final float distanceX, final float distanceY) {
    MyUtil.post(new Runnable() {
      public void run() {
        try {
          Point posPoint = mapInternalPanel.getMapPosition();
          // Scroll distances are the previous touch position minus the current one. Dragging right
          // by 10 px gives distanceX -10 and lowers the map x, so the content follows the finger.
          mapInternalPanel.setMapPosition(
              posPoint.x + (int)distanceX,
              posPoint.y + (int)distanceY);
          mapInternalPanel.invalidate();
        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      }
    });
    return super.onScroll(e1, e2, distanceX, distanceY);
  }
  @Override
  public boolean onFling(final MotionEvent e1, final MotionEvent e2, 
      float velocityX, float velocityY) {
    // Returning false leaves flings unhandled, so the map does not keep moving after release.
    return false;
  }
  
}
