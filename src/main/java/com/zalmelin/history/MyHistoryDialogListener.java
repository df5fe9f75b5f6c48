/*
 * Callback that gets the chosen history item and whether to run it.
 */
package com.zalmelin.history;

public interface MyHistoryDialogListener {
	void onMyHistoryDialogListener(MyHistoryItem item, boolean isRunNow) throws Throwable;
}
