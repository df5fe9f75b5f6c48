package com.zalmelin.uiutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * A LinearLayout section that folds open and shut: expand grows a view from zero to its measured
 * height and shows it, collapse shrinks it to zero and hides it (GONE).
 */
public class MyCollapseLinearLayout extends LinearLayout {

	public MyCollapseLinearLayout(Context context) {
		super(context);
	}

	public MyCollapseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void expand(final View v) {
		int parentWidth = ((View) v.getParent()).getWidth();
		int widthSpec = (parentWidth > 0)
				? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();

		// Starts at 1 px, since a height of 0 would not be laid out and drawn at all.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				v.getLayoutParams().height = (interpolatedTime == 1)
						? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		a.setDuration(getDuration(v, targetHeight));
		v.startAnimation(a);
	}

	public static void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
					// Restored for the next expand, which measures the content again.
					v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				} else {
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		a.setDuration(getDuration(v, initialHeight));
		v.startAnimation(a);
	}

	/**
	 * About 1 ms per dp of height, so tall sections take a bit longer.
	 */
	private static long getDuration(View v, int heightPx) {
		return (long) (heightPx / v.getContext().getResources().getDisplayMetrics().density);
	}
}
