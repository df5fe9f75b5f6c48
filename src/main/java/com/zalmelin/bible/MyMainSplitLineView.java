/*
 * A draggable divider that sets the size of the Bible panel's main layout: its height in portrait,
 * its width in landscape. changeOrientation rebuilds the divider's content from a layout for the
 * current orientation, colours it and then calls initSplitSize, which restores the saved size.
 * onTouch records an offset on press, resizes the panel on each move within the limits of
 * correctDividerPosition, and stores the final size on release, under one key per orientation. The
 * panel's layout params hold the live divider position, and the system data store holds the
 * persisted one.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;

public class MyMainSplitLineView extends LinearLayout implements View.OnTouchListener {

	/**
	 * Offsets between the raw touch point and the panel size, taken at ACTION_DOWN, so a move
	 * keeps the divider at the same place under the finger instead of jumping to it.
	 */
	private int _xDelta = 0;
	private int _yDelta = 0;

	private LinearLayout splitLineLinearLayout;
	private ImageView splitLineImageView;

	//****************************************************************************************
	public MyMainSplitLineView(Context context) {
		super( context );
		this.setPadding(0, 0, 0, 0);
		this.setClickable(true);
				
		// The view is its own touch listener, so a drag that starts anywhere on the divider
		// resizes the panel.
		this.setOnTouchListener(this);
	}

	//****************************************************************************************
	private LinearLayout getUpperSplitLinearLayout() {
		return AppUtil.myPanels.myBiblePanel.mainLayout;
	}

	//****************************************************************************************
	public void initSplitSize(boolean portraitOrientation) throws Throwable {
		// A default of 300dp is used when no position has been stored yet for the orientation.
		int h = SpecUtil.dpToPx(300);
		
		ViewGroup.LayoutParams lparam = getUpperSplitLinearLayout().getLayoutParams();
		// Weight is set to zero so that the explicit height or width below decides the panel's
		// size, not a share of the leftover space.
		if (lparam instanceof LinearLayout.LayoutParams)
			((LinearLayout.LayoutParams) lparam).weight = 0f;
		else 
		if (lparam instanceof FrameLayout.LayoutParams) {
		}
		if (portraitOrientation) {
			lparam.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// The stored string is parsed and then clamped, so an old value saved on a larger
			// screen cannot push the divider off the current one.
			lparam.height = correctDividerPosition(MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty( "SPLIT_DIVIDER_PORTRAIT_POSITION", h + "" )));
		} else {
			lparam.height = ViewGroup.LayoutParams.MATCH_PARENT;
			lparam.width = correctDividerPosition(MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty( "SPLIT_DIVIDER_LANDSCAPE_POSITION", h + "" )));
		}		
		
		getUpperSplitLinearLayout().setLayoutParams(lparam);
	}

	/**
	 * Clamps a pixel position to between 50dp and the maximum screen height minus 50dp; landscape
	 * widths use the same height-based upper bound. For example, with 50dp = 150px and a maximum
	 * height of 1920px, 100 becomes 150 and 1900 becomes 1770.
	 */
	private int correctDividerPosition(int position) {
		if (position < SpecUtil.dpToPx(50)) position = SpecUtil.dpToPx(50);
		if (position > SpecUtil.getScreenHeightInPxMax() - SpecUtil.dpToPx(50)) position = SpecUtil.getScreenHeightInPxMax() - SpecUtil.dpToPx(50);
		return position;
	}
	
	//****************************************************************************************
	public void changeNightMode() throws Throwable {
		// Night-mode colours are read only while the divider is built, so the divider is rebuilt
		// for the current orientation to pick them up.
		changeOrientation(SpecUtil.isPortraitScreenOrientation());
	}
	
	public void changeOrientation(boolean portraitOrientation) throws Throwable {
		LinearLayout l;
		if (portraitOrientation) {
			l = SpecUtil.loadLayoutFromXML(R.layout.layout_main_split_line_view_top);
		} else {
			l = SpecUtil.loadLayoutFromXML(R.layout.layout_main_split_line_view_left);
		}

		splitLineImageView = (ImageView) l.findViewById(R.id.splitLineImageView);
		splitLineLinearLayout = (LinearLayout) l.findViewById(R.id.splitLineLinearLayout);

		// The previous child is removed first so that repeated calls replace the divider's content
		// rather than stacking copies.
		removeAllViews();
		SpecUtil.addSubviewInCenter(this, l);
		
		int colorHighlightStart = FontProperty.getLayoutRowPressedBackgroundColor();
		int colorHighlightEnd = FontProperty.getLayoutRowPressedBackgroundColor();
		// Both gradient colours come from the same getter, so the bar is one flat colour; the icon
		// colour is that colour shifted by +30 in night mode and -30 otherwise.
		int colorItemBg = MyColor.getColorPlus(colorHighlightEnd, SpecUtil.isNightMode() ? 30 : -30);
		GradientDrawable.Orientation o;		
		int [] colors;
		LinearLayout.LayoutParams lparams;
		if (portraitOrientation) {
			o = GradientDrawable.Orientation.LEFT_RIGHT;
			colors = new int[5];
			colors[0] = colorHighlightStart;
			colors[1] = colorHighlightStart;
			colors[2] = colorHighlightEnd;
			colors[3] = colorHighlightStart;
			colors[4] = colorHighlightStart;
			lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The negative margin pulls the divider 15dp back over the edge of the preceding view;
			// the landscape branch does the same on the left.
			lparams.topMargin = -SpecUtil.dpToPx(15);
		} else {
			o = GradientDrawable.Orientation.TOP_BOTTOM;
			colors = new int[5];
			colors[0] = colorHighlightStart;
			colors[1] = colorHighlightStart;
			colors[2] = colorHighlightEnd;
			colors[3] = colorHighlightStart;
			colors[4] = colorHighlightStart;
			lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			lparams.leftMargin = -SpecUtil.dpToPx(15);
		}
		lparams.weight = 0f;
		this.setLayoutParams(lparams);
		GradientDrawable myGrad = new GradientDrawable( o, colors );
	    myGrad.setCornerRadius(0);
	    splitLineLinearLayout.setBackgroundDrawable(myGrad);
	    
	    // Icon (image) Color
		splitLineImageView.setImageDrawable(SpecUtil.getColorizedDrawable(splitLineImageView.getDrawable(), colorItemBg));
		
		// Runs last so that the restored panel size is applied after the divider has been rebuilt
		// for the new orientation.
		initSplitSize(portraitOrientation);
	}
	
	//****************************************************************************************
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Raw screen coordinates are used because view-relative ones would shift as the divider
		// moves under the finger.
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		final int action = event.getAction();
		ViewGroup.LayoutParams lparam;
				
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lparam = getUpperSplitLinearLayout().getLayoutParams();
				// For example, a panel height of 600 and a press at Y=650 give _yDelta 50; a move
				// to Y=700 then sets the height to 650.
				_xDelta = X - lparam.width;
				_yDelta = Y - lparam.height;
				break;
			case MotionEvent.ACTION_UP:
				lparam = getUpperSplitLinearLayout().getLayoutParams();
				try {
					// The orientation is read again at release, and only the dimension for that
					// orientation is saved.
					if (SpecUtil.isPortraitScreenOrientation())
						AppUtil.getSysDataDb().setProperty( "SPLIT_DIVIDER_PORTRAIT_POSITION", lparam.height + "" );
					else 
						AppUtil.getSysDataDb().setProperty( "SPLIT_DIVIDER_LANDSCAPE_POSITION", lparam.width + "" );
					} catch (Throwable e) {
						MyUtil.msgError( e );
					}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				lparam = getUpperSplitLinearLayout().getLayoutParams();
				if (SpecUtil.isPortraitScreenOrientation()) {
					lparam.height = correctDividerPosition(Y - _yDelta);
				} else {
					lparam.width = correctDividerPosition(X - _xDelta);
				}
				getUpperSplitLinearLayout().setLayoutParams(lparam);
				break;
		}
		// Returning true for every event keeps the gesture with this view, so the following MOVE
		// and UP events reach it.
		AppUtil.mainSplitLayout.invalidate();
		return true;
	}
}
