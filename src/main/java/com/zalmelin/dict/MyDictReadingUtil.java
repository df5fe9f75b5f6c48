/*
 * Builds and runs a floating reading-control popup at the bottom of the activity, with start/stop
 * and close buttons, a seek bar with two position labels, and a hidden timer label.
 * openReadingPopupWindow first closes any earlier popup and stops playback, creates the shared
 * MyPlayMp3 player through initMp3 if needed, fills the layout, wires the listeners, sizes the
 * popup to the measured layout capped at screen width, and shows it. Seek bar moves made by the
 * user are forwarded, delayed, to the MyPlayMp3Interface, and the start/stop button toggles the
 * player. The public view fields are set only by openReadingPopupWindow, so hideSeekBar depends on
 * it having run.
 */
package com.zalmelin.dict;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.mp3.MyPlayMp3Interface;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyRefresh;
import com.zalmelin.util.MyUtil;

public class MyDictReadingUtil {
	
	/**
	 * Used to create the popup, look up the window service for the screen width and reach the
	 * decor view that anchors the popup.
	 */
	private Activity parentActivity;
	/**
	 * Passed to the MyPlayMp3 player when it is created, and also receives the seek positions
	 * chosen on the seek bar.
	 */
	private MyPlayMp3Interface myPlayMp3Interface;
	/**
	 * Replaced on every open and set to null by closeReadingPopupWindow when a window is
	 * dismissed.
	 */
	public PopupWindow readingPopupWindow;
	/**
	 * Created once by initMp3 and kept across later openings of the popup.
	 */
	public MyPlayMp3 myPlayMp3;
	public MyToolBarButton readingStartStopButton;
	public LinearLayout readingSeekBarLayout;
	public SeekBar readingSeekBar;
	public TextView readingCurrentPositionTextView;
	public TextView readingEndPositionTextView;
	
	
	public MyDictReadingUtil(Activity parentActivity, MyPlayMp3Interface myPlayMp3Interface) {
		this.parentActivity=parentActivity;
		this.myPlayMp3Interface=myPlayMp3Interface;
	}
	
	
	
	/**
	 * Creates the player only when none exists, so reopening the popup reuses the same instance.
	 */
	public void initMp3() {
		if (myPlayMp3==null) {
			myPlayMp3=new MyPlayMp3(myPlayMp3Interface);
		}
	}
	
	

	public void closeReadingPopupWindow() throws Throwable {
		closeReadingPopupWindow(readingPopupWindow);
	}
	/**
	 * Stops playback first if a player exists and is playing, then dismisses pw.
	 * readingPopupWindow is cleared whenever pw is non-null, whichever window pw is.
	 */
	public void closeReadingPopupWindow(PopupWindow pw) throws Throwable {
		if (myPlayMp3!=null) {
			if (myPlayMp3.isPlaying()) {
				myPlayMp3.stopPlay();
			}
		}
		if (pw!=null) {
			pw.dismiss();
			readingPopupWindow=null;
		}
	}
	



	public void openReadingPopupWindow() throws Throwable {
		
		// Dismissing any previous popup here keeps two reading popups from stacking, and stops any
		// playback still running.
		closeReadingPopupWindow(readingPopupWindow); 

		initMp3();
		
		int screenwidth;
		int totalHeight;
		readingPopupWindow=new PopupWindow(parentActivity);
		readingPopupWindow.setBackgroundDrawable(null);

		readingSeekBarLayout = (LinearLayout) SpecUtil.loadLayoutFromXML(R.layout.layout_readingseekbar);
		// The AND keeps the RGB bits and caps alpha at 0xee, so the background becomes slightly
		// translucent; for example, 0xff336699 becomes 0xee336699.
		readingSeekBarLayout.setBackgroundColor(FontProperty.getProgramBackgroundBrighterColor()&0xeeffffff);

		//----------------------------------- Start/stop button -------------------------
		readingStartStopButton=(MyToolBarButton)readingSeekBarLayout.findViewById(R.id.readingStartStopButton);
		readingStartStopButton.setMyTooltipText(MyUtil.translate(R.string.Start_reading)+"/"+MyUtil.translate(R.string.Stop_reading));
		readingStartStopButton.setImageDrawable(SpecUtil.getReadingIcon());
		// Each click toggles playback through startStopButtonClicked.
		readingStartStopButton.setOnClickListener((view)->{
			startStopButtonClicked();
		});
		//------------------------------------ Close button -----------------------------
		MyToolBarButton readingCloseButton=(MyToolBarButton)readingSeekBarLayout.findViewById(R.id.readingCloseButton);
		readingCloseButton.setMyTooltipText(MyUtil.translate(R.string.Close));
		readingCloseButton.setImageDrawable(SpecUtil.getCancelIcon());
		// Uses the same close path as a reopen. Because the lambda cannot throw Throwable, errors
		// are shown through msgError.
		readingCloseButton.setOnClickListener((view)->{
			try {
				closeReadingPopupWindow(readingPopupWindow);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		//------------------------------------- SeekBar ---------------------------------
		readingSeekBar = (SeekBar)readingSeekBarLayout.findViewById(R.id.playSeekBar);
		readingSeekBar.getProgressDrawable().setColorFilter(FontProperty.getNavBarIconForeground(), PorterDuff.Mode.SRC_IN);
		readingSeekBar.getThumb().setColorFilter(FontProperty.getNavBarIconForeground(), PorterDuff.Mode.SRC_IN);
		readingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// A single MyRefresh instance per listener, so every progress event from this seek bar
			// goes through the same object.
			MyRefresh refresh=new MyRefresh();
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
				// Only drags by the user cause a seek. Progress set from code, where fromUser is
				// false, is ignored.
				if (fromUser==true) {
					// seek only after 400ms so that not too many seeks are made
					Runnable seek=()->{
						myPlayMp3Interface.readingSeekBarProgressChanged(progress);
					};
					// Each Runnable captures the final progress value of its own event.
					refresh.refreshAfter(seek, 400);
				}
			}
		});
		readingCurrentPositionTextView= (TextView)readingSeekBarLayout.findViewById(R.id.readingCurrentPositionTextView);
		readingCurrentPositionTextView.setTextColor(FontProperty.getNavBarIconForeground());
		readingEndPositionTextView= (TextView)readingSeekBarLayout.findViewById(R.id.readingEndPositionTextView);
		readingEndPositionTextView.setTextColor(FontProperty.getNavBarIconForeground());
		//------------------------------------ Timer ------------------------------------
		TextView readingTimerTextView= (TextView)readingSeekBarLayout.findViewById(R.id.readingTimerTextView);
		// The timer label is in the layout, but this popup never shows it.
		readingTimerTextView.setVisibility(View.GONE);
		//------------------------------------------------------------------------------
		readingPopupWindow.setContentView(readingSeekBarLayout);

		WindowManager wm = (WindowManager) parentActivity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Width in pixels, used below as the upper limit for the popup width.
		screenwidth = display.getWidth();
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		readingSeekBarLayout.setLayoutParams(params);
		// Measures the detached layout so that getMeasuredHeight and getMeasuredWidth return its
		// size before it is shown.
		readingSeekBarLayout.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		totalHeight = readingSeekBarLayout.getMeasuredHeight();
		int totalWidth = readingSeekBarLayout.getMeasuredWidth();
		
		// Example: a layout measured at 1200 px on a 1080 px wide screen gives a popup 1080 px
		// wide.
		if (totalWidth>screenwidth) totalWidth=screenwidth;

		readingPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		
			try {
				// An exception here is swallowed, so a failed resize still lets the popup be
				// shown.
				readingPopupWindow.update(50, 50, totalWidth, totalHeight);
			} catch (Throwable e) {
			}
			showPopupWindow();

	}
	
	
	/**
	 * Anchors to the activity's decor view, centered horizontally and raised 20 dp above the
	 * bottom edge. readingPopupWindow must already be set.
	 */
	public void showPopupWindow() {
		View popupShowerView=parentActivity.getWindow().getDecorView();
		readingPopupWindow.showAtLocation(popupShowerView, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, SpecUtil.dpToPx(20));
	
	}
	
	/**
	 * Setting the whole layout to GONE also hides the start/stop and close buttons. Needs the view
	 * fields filled by openReadingPopupWindow.
	 */
	public void hideSeekBar() {
		readingSeekBar.setVisibility(View.GONE);
		readingCurrentPositionTextView.setVisibility(View.GONE);
		readingEndPositionTextView.setVisibility(View.GONE);
		readingSeekBarLayout.setVisibility(View.GONE);
	}
	
	
	/**
	 * Needs myPlayMp3 created by initMp3. Any failure in the toggle is reported through msgError
	 * instead of being thrown.
	 */
	public void startStopButtonClicked() {
		try {
    		if (myPlayMp3.isPlaying()) {
    			myPlayMp3.stopPlay();
    		} else {
    			myPlayMp3.startAndPlayNext();
    		}
      	} catch (Throwable e) {
      		MyUtil.msgError(e);
       	}
	}
	
}
