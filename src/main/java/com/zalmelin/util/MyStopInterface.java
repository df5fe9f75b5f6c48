package com.zalmelin.util;

/**
 * A long process asks isStoppedProcess() between steps and reports progress through
 * displayMessage. stopTheProcess() requests the stop.
 */
public interface MyStopInterface {
	public boolean isStoppedProcess();

	public void stopTheProcess();

	public void displayMessage(String p1, String p2, String p3, Object param);
}
