package com.zalmelin.util;

/**
 * Runnable that can be asked to stop. run() checks isStoppedProcess() and reports progress
 * through displayMessage.
 */
public abstract class MyRunnable implements Runnable, MyStopInterface {
	public Object tag1;
	private volatile boolean stopped = false;

	public boolean isStoppedProcess() {
		return stopped;
	}

	public void stopTheProcess() {
		stopped = true;
	}
}
