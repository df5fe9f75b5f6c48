/*
 * Auto-scrolls a ScrollView one pixel per step: a background ScrollThread posts each step to the
 * UI thread and then sleeps for a time taken from a speed table. startScroll opens a small popup
 * with speed plus and minus buttons, loads the saved speed index for the current orientation, and
 * starts the thread. The thread ends when its stop flag is set or when the view stops moving at
 * the bottom, and stopScroll then closes the popup and notifies the MyScrollUtilInterface
 * callback. initLayout must run before scrolling, because the thread, the bottom test and the
 * popup position all use the views it stores; its tag prefix also names the stored speed keys.
 */
package com.zalmelin.bible;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.uiutil.MyToolBarManager;
import com.zalmelin.util.MyUtil;

public class MyScrollUtil {

	//****************************************************************************************
	private ScrollView scrollView;
	public PopupWindow scrollPopupWindow;
	public MyToolBarManager scrollPopupToolbarManager;

	private MyToolBarButton scrollSpeedPlusButton;
	private MyToolBarButton scrollSpeedMinusButton;

	private MyBibleDictTextLayout layout;
	private MyScrollUtilInterface myScrollUtilInterface;
	private AppCompatActivity context;

	private String TAG_PREFIX;
	
	//****************************************************************************************
	private ScrollThread scrollThread;
	/**
	 * Index into scrollSleepMillisArray: a higher index means a shorter sleep and faster
	 * scrolling. The plus and minus operations keep it between 0 and the last index.
	 */
	private int scrollSleepMillisIndex = 0;

	public MyScrollUtil(AppCompatActivity context) {
		this.context = context;
	}
	
	public void initLayout(String TAG_PREFIX, ScrollView scrollView, MyBibleDictTextLayout layout, MyScrollUtilInterface myScrollUtilInterface) {
		this.TAG_PREFIX = TAG_PREFIX;
		this.scrollView = scrollView;
		this.layout = layout;
		this.myScrollUtilInterface = myScrollUtilInterface;
	}
	
	//****************************************************************************************
	// Sleep time between 1px scroll steps, indexed by scroll speed
	private static final int[] scrollSleepMillisArray = new int[] { 250, 212, 180, 150, 130, 110, 95, 80 , 70, 60, 50, 45, 38, 32, 27, 22, 18, 15, 12, 10 };

	//****************************************************************************************
	public class ScrollThread extends Thread {
		/**
		 * Created once per thread and posted again for every step.
		 */
		private Runnable runnable = null;
		/**
		 * Throttles the visibility check to at most once every 500ms.
		 */
		private long lastCheckTime = 0;
		
		@Override
		public void run(){
			try {
				if (runnable == null) runnable = new Runnable() {
					@Override
					public void run() {
						try {
							scrollView.scrollBy(0, 1);
							int scrollY = scrollView.getScrollY();
							// The largest reachable scrollY: the bottom of the content minus the
							// height of the viewport.
							int maxScrollY = layout.getBottom() - scrollView.getHeight();
							// Stops only when a step left scrollY unchanged and the view is at or
							// past the maximum; for example, with a maximum of 800, a scrollBy
							// that leaves scrollY at 800 ends the scroll.
							if (lastScrollY == scrollY && scrollY >= maxScrollY) 
								stop = true;
							lastScrollY = scrollView.getScrollY();
							
							long currentTime = System.currentTimeMillis();
							if (lastCheckTime == 0 || currentTime - lastCheckTime > 500) {
								// Only the instance tagged BIBLE reports to the Bible sub-panel.
								if ("BIBLE".equals(TAG_PREFIX))
									AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.checkScrollVisibleObject();
								lastCheckTime = currentTime;
							}
							
						} catch (Throwable e) {
							MyUtil.msgError( e );
						}
					}
				};
				while (true) {
					// stop is tested before posting and again after it, so no new step is posted
					// once stop is set. The sleep reads the current index each time, so a speed
					// change applies from the next step; index 10 sleeps 50ms, about 20px per
					// second.
					if (!stop) MyUtil.post(runnable);
					if (stop) break;
					sleep(scrollSleepMillisArray[scrollSleepMillisIndex]);
				}
				interrupt();
				// stopScroll runs only if this thread is still the current one, so a replaced
				// thread that finishes late cannot tear down a newer scroll. A thread that stops
				// itself at the bottom cleans up here.
				if (scrollThread == this) stopScroll();
			} catch (Throwable e) {
				MyUtil.msgError( e );
			}
		}
		
		private int lastScrollY = -1;
        public boolean stop = false;
    }
	
	//****************************************************************************************
	public boolean isScrollBottom(int margin) {
		int scrollY = scrollView.getScrollY();
		int maxScrollY = layout.getBottom() - scrollView.getHeight();
		
		if (maxScrollY == 0) return false;

		return (AppUtil.appStarted && scrollY >= maxScrollY - margin);
	}

	public boolean isScrollAlive() {
		return scrollThread != null;
	}
	
	//****************************************************************************************
	public void startScroll() {
		// Posted so the popup and the thread are created on the UI thread; the null check prevents
		// a second thread from starting.
		MyUtil.post(() -> {
			try {
				if (scrollThread == null) {
					openScrollPopupWindow();
					SpecUtil.addFlagKeepScreenOn();

					if (SpecUtil.isPortraitScreenOrientation()) {
						// The defaults are index 10 (50ms) in portrait and index 7 (80ms) in
						// landscape.
						scrollSleepMillisIndex = MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty( TAG_PREFIX + "_SCROLL_INDEX_PORTRAIT" , "10"));
					} else {
						scrollSleepMillisIndex = MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty( TAG_PREFIX + "_SCROLL_INDEX_LANDSCAPE" , "7"));
					}

					scrollThread = new ScrollThread();
					scrollThread.start();

					if (scrollSpeedPlusButton != null) scrollSpeedPlusButton.setVisibility(View.VISIBLE);
					if (scrollSpeedMinusButton != null) scrollSpeedMinusButton.setVisibility(View.VISIBLE);

					if (myScrollUtilInterface != null) myScrollUtilInterface.startScroll();
				}

			} catch (Throwable e) {
				MyUtil.msgError( e );
			}
		});
	}

	//****************************************************************************************
	public void stopScroll() {
		// Read before scrollThread is cleared, so the callback fires only if a scroll was actually
		// running.
		final boolean callStopScrollMethod = isScrollAlive();
		// The thread is not interrupted; it sees the flag after its current sleep and leaves its
		// loop.
		if (scrollThread != null) scrollThread.stop = true;
		scrollThread = null;

		MyUtil.post(() -> {
			try {
				closeScrollPopupWindow();

				if (scrollSpeedPlusButton != null) scrollSpeedPlusButton.setVisibility(View.GONE);
				if (scrollSpeedMinusButton != null) scrollSpeedMinusButton.setVisibility(View.GONE);
				if (callStopScrollMethod && myScrollUtilInterface != null) myScrollUtilInterface.stopScroll();

			} catch (Throwable e) {
				MyUtil.msgError( e );
			}
		});
	}

	//****************************************************************************************
	public void operation_START_STOP_SCROLL() throws Throwable {
		// Does nothing when the shareware check refuses the action.
		if (! AppUIUtil.sharewareEnableCheck(MyUtil.translate(R.string.Start_scrolling), null)) return;

		if (isScrollAlive())
			stopScroll();
		else
			startScroll();	
	}	

	public void operation_DISPLAY_SCROLL_PLUS() throws Throwable {
		// Acts only while scrolling and below the top index; the new index is saved under the key
		// for the current orientation.
		if (scrollThread != null && scrollSleepMillisIndex < scrollSleepMillisArray.length - 1) {
			scrollSleepMillisIndex++;
			if (SpecUtil.isPortraitScreenOrientation()) {
				AppUtil.getSysDataDb().setProperty( TAG_PREFIX + "_SCROLL_INDEX_PORTRAIT" , scrollSleepMillisIndex + "");
			} else {
				AppUtil.getSysDataDb().setProperty( TAG_PREFIX + "_SCROLL_INDEX_LANDSCAPE" , scrollSleepMillisIndex + "");
			}

			// The toast shows the speed counted from 1, so index 10 appears as 11.
			MyUtil.myToast((scrollSleepMillisIndex + 1) + "");
			MyUtil.post(() -> {
				try {
					SpecUtil.addFlagKeepScreenOn();

				} catch (Throwable e) {
					MyUtil.msgError( e );
				}
			});	
		}
	}

	public void operation_DISPLAY_SCROLL_MINUS() throws Throwable {
		// Mirrors the plus operation, stopping at index 0.
		if (scrollThread != null && scrollSleepMillisIndex > 0) {
			scrollSleepMillisIndex--;
			if (SpecUtil.isPortraitScreenOrientation()) {
				AppUtil.getSysDataDb().setProperty( TAG_PREFIX + "_SCROLL_INDEX_PORTRAIT" , scrollSleepMillisIndex + "");
			} else {
				AppUtil.getSysDataDb().setProperty( TAG_PREFIX + "_SCROLL_INDEX_LANDSCAPE" , scrollSleepMillisIndex + "");
			}

			MyUtil.myToast((scrollSleepMillisIndex + 1) + "");
			MyUtil.post(() -> {
				try {
					SpecUtil.addFlagKeepScreenOn();

				} catch (Throwable e) {
					MyUtil.msgError( e );
				}
			});	
		}
	}

	//****************************************************************************************
	public void closeScrollPopupWindow() {
		if (scrollPopupWindow != null) {
			scrollPopupWindow.dismiss();
			scrollPopupWindow = null;
		}
	}

	public void openScrollPopupWindow() throws Throwable {
		// Any open popup is closed first, so at most one speed popup is shown at a time.
		closeScrollPopupWindow();

		scrollPopupWindow = new PopupWindow(context);

		scrollPopupToolbarManager = new MyToolBarManager(context);
		scrollPopupToolbarManager.setBackgroundDrawable(null);
		scrollPopupToolbarManager.topMargin = SpecUtil.dpToPx((float) 3.0);

		scrollPopupWindow.setBackgroundDrawable(null);

		scrollSpeedPlusButton = new MyToolBarButton(context, MyUtil.translate(R.string.Increase_scrolling_speed));
		scrollSpeedPlusButton.setImageDrawable(SpecUtil.getScrollPlusIcon());
		scrollPopupToolbarManager.addToolBarButton(scrollSpeedPlusButton);

		scrollSpeedMinusButton = new MyToolBarButton(context, MyUtil.translate(R.string.Decrease_scrolling_speed));
		scrollSpeedMinusButton.setImageDrawable(SpecUtil.getScrollMinusIcon());
		scrollPopupToolbarManager.addToolBarButton(scrollSpeedMinusButton);

		scrollSpeedPlusButton.setOnClickListener(view -> {
			try {
				operation_DISPLAY_SCROLL_PLUS();

			} catch (Throwable e) {
				MyUtil.msgError( e );
			}								
		});
		
		scrollSpeedMinusButton.setOnClickListener(view -> {
			try {
				operation_DISPLAY_SCROLL_MINUS();

			} catch (Throwable e) {
				MyUtil.msgError( e );
			}								
		});
		
		scrollPopupWindow.setContentView(scrollPopupToolbarManager);
		showPopupWindow();
	}
	
	/**
	 * Measures the toolbar, limits its width to the screen width, and shows the popup at the
	 * bottom-right corner of the scroll view, 10px in from each edge. For example, a scroll view
	 * at x=0 with width 1080 and a toolbar 200px wide place the popup at x=870.
	 */
	public void showPopupWindow(){
	    // 画面の幅[pixel]
	    WindowManager wm = (WindowManager)context.getSystemService(AppCompatActivity.WINDOW_SERVICE);
	    int screenWidth  = wm.getDefaultDisplay().getWidth();
	    
		int [] locationOnScreen = new int[2];
		scrollView.getLocationInWindow(locationOnScreen);
		int viewLocationX = locationOnScreen[0];
		int viewLocationY = locationOnScreen[1];
		int windowWidth = screenWidth;
		
	    ViewGroup.LayoutParams lparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    scrollPopupToolbarManager.setLayoutParams(lparam);
	    scrollPopupToolbarManager.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	    int toolbarWidth = scrollPopupToolbarManager.getMeasuredWidth();
	    int toolbarHeight = scrollPopupToolbarManager.getMeasuredHeight();
	    if (toolbarWidth <= windowWidth) windowWidth = toolbarWidth;
	    
		scrollPopupWindow.setAnimationStyle(R.style.PopupAnimation);
				
		try {
			// A failed update is ignored; showAtLocation below still sets the position.
			scrollPopupWindow.update(50, 50, windowWidth, toolbarHeight);
		} catch (Throwable e) {}
		scrollPopupWindow.showAtLocation(scrollView, Gravity.NO_GRAVITY, viewLocationX + scrollView.getWidth() - windowWidth - 10, viewLocationY + scrollView.getHeight() - toolbarHeight - 10);	    
	}

}
