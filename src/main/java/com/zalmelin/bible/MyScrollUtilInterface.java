/*
 * Callbacks that MyScrollUtil runs on the UI thread after auto-scroll starts and after a running
 * scroll stops.
 */
package com.zalmelin.bible;

public interface MyScrollUtilInterface {
	public void startScroll();
	public void stopScroll();
}
