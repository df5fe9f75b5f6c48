package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.prgutil.SpecUtil;

/**
 * A small text badge over the top right corner of a target view. On the first show the target is
 * wrapped in a FrameLayout that takes its place and layout params, and the badge is laid over it.
 * A target whose parent cannot be changed (a list view) gets the badge as its own last child.
 */
public class MyBadgeView extends TextView {

	private View target;
	private boolean isAttached = false;

	public MyBadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		setPadding(SpecUtil.dpToPx(5), 0, SpecUtil.dpToPx(5), 0);
		setBadgeBackgroundColor(Color.RED);
		setVisibility(View.GONE);
	}

	/**
	 * A rounded rectangle in the given colour.
	 */
	public void setBadgeBackgroundColor(int color) {
		float r = SpecUtil.dpToPx(8);
		float[] radii = new float[] {r, r, r, r, r, r, r, r};
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
		drawable.getPaint().setColor(color);
		setBackgroundDrawable(drawable);
	}

	public void show() {
		if (!isAttached) {
			attach();
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void attach() {
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null && !(parent instanceof AdapterView)) {
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			int index = parent.indexOfChild(target);
			parent.removeView(target);

			FrameLayout container = new FrameLayout(getContext());
			parent.addView(container, index, targetParams);
			container.addView(target, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

			FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.RIGHT);
			badgeParams.topMargin = SpecUtil.dpToPx(5);
			badgeParams.rightMargin = SpecUtil.dpToPx(5);
			container.addView(this, badgeParams);
		} else if (target instanceof ViewGroup) {
			LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			badgeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			badgeParams.rightMargin = SpecUtil.dpToPx(5);
			((ViewGroup) target).addView(this, badgeParams);
		} else {
			return;
		}
		isAttached = true;
	}
}
