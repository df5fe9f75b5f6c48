/*
 * Callbacks the layout forwards gestures to: taps, long press, horizontal fling with signed
 * start-minus-end distances, and pinch distance change. onScroll receives every touch-position
 * update, and boolean results mark events consumed.
 */
package com.zalmelin.bible;

import android.view.MotionEvent;

public interface MyBibleDictTextLayoutInterface {

	boolean onDoubleTap(MyBibleDictTextLayout layout, MotionEvent e) throws Throwable;

	void onLongPress(MyBibleDictTextLayout layout, MotionEvent e) throws Throwable;

	void onScroll(MotionEvent e1);

	boolean onSingleTapConfirmed(MyBibleDictTextLayout layout, MotionEvent e) throws Throwable;

	boolean onFling(MyBibleDictTextLayout layout, float distanceXBetweenFingers, float distanceYBetweenFingers) throws Throwable;

	boolean onScale(MyBibleDictTextLayout layout, float distanceChange) throws Throwable;
}
