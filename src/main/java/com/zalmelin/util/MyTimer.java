package com.zalmelin.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task every ms milliseconds, first after ms, on a background thread until cancel().
 */
public class MyTimer {
	private final Timer timer = new Timer(true);

	public void schedule(final Runnable task, int ms) {
		timer.schedule(new TimerTask() {
			public void run() {
				task.run();
			}
		}, ms, ms);
	}

	public void cancel() {
		timer.cancel();
	}
}
