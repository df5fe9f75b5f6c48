/*
 * A plain View whose whole area is painted by its background, so it draws a divider line: by
 * default a left-to-right gradient that is transparent at both ends and opaque in the middle, or
 * else a gradient or single color supplied by the caller.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class MyLineView extends View {

	public MyLineView(Context context) {
		super(context);

		GradientDrawable g = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x0, 0xffd4d09c,
						0 } );
		g.setCornerRadius(0);
		setBackgroundDrawable(g);
	}

	public MyLineView(Context context, GradientDrawable.Orientation go,
			int colors[]) {
		super(context);

		GradientDrawable g = new GradientDrawable(go, colors);

		g.setCornerRadius(0);
		setBackgroundDrawable(g);
	}

	public MyLineView(Context context, int aColor) {
		super(context);
		setBackgroundDrawable(new ColorDrawable(aColor));
	}

}
