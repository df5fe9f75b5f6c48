package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Holds the PopupWindow behind MyQuickPopupWindow and remembers the last shown popup, so that a tap
 * which only dismissed a popup does not open a new one.
 */
public class MyQuickPopupWindowParent {

	/**
	 * A popup dismissed less than this many milliseconds ago still counts as active.
	 */
	private static final long DISMISS_ACTIVE_MILLIS = 500;

	/**
	 * 0 while the last popup is showing; set when it is dismissed.
	 */
	public static long dismissTime = 0;
	public static MyQuickPopupWindowParent lastMyQuickPopupWindow = null;

	protected PopupWindow mPopupWindow;
	protected View mRootView;
	protected WindowManager mWindowManager;

	public MyQuickPopupWindowParent(Context context) {
		mPopupWindow = new PopupWindow(context);
		// Any dismissal, also a touch outside, goes through onDismiss.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				MyQuickPopupWindowParent.this.onDismiss();
			}
		});
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * The listener replaces the one set by the constructor, so it must call onDismiss itself.
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		mPopupWindow.setOnDismissListener(listener);
	}

	public void onDismiss() {
		dismissTime = System.currentTimeMillis();
	}

	public void setContentView(View root) {
		mRootView = root;
		mPopupWindow.setContentView(root);
	}

	/**
	 * Call before showing: a transparent background lets a touch outside dismiss the popup.
	 */
	protected void preShow() {
		if (mRootView == null) {
			throw new IllegalStateException("setContentView was not called");
		}
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setContentView(mRootView);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	/**
	 * True while the last popup shows, or just after it was dismissed.
	 */
	public static boolean isLastMyQuickPopupWindowActive() {
		if (lastMyQuickPopupWindow == null) {
			return false;
		}
		if (lastMyQuickPopupWindow.mPopupWindow.isShowing()) {
			return true;
		}
		return dismissTime != 0 && System.currentTimeMillis() - dismissTime < DISMISS_ACTIVE_MILLIS;
	}

	/**
	 * Dismisses the last popup if it still shows and forgets it.
	 */
	public static void closeLastMyQuickPopupWindow() {
		if (lastMyQuickPopupWindow != null) {
			if (lastMyQuickPopupWindow.mPopupWindow.isShowing()) {
				lastMyQuickPopupWindow.dismiss();
			}
			lastMyQuickPopupWindow = null;
		}
	}
}
