package com.zalmelin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs only the last of quickly repeated requests: each refreshAfter drops the one still waiting
 * and runs the new one on the main thread ms milliseconds later.
 */
public class MyRefresh {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pending = null;

	public void refreshAfter(Runnable runnable, int ms) {
		if (pending != null) {
			handler.removeCallbacks(pending);
		}
		pending = runnable;
		handler.postDelayed(runnable, ms);
	}
}
