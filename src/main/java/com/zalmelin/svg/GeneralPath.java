package com.zalmelin.svg;

import android.graphics.Path;

/**
 * Adapts android Path to the closePath and curveTo names that the SVG path commands call.
 */
public class GeneralPath extends Path {
	
	public GeneralPath() {
		super();
	}

	public GeneralPath(Path path) {
		super(path);
	}
	
	public void closePath() {
		close();
	}

	public void curveTo(float x1, float y1, float x2, float y2, float x, float y) {
		//	curve to (x,y) with control1 P1 and control2 P2
		cubicTo(x1, y1, x2, y2, x, y);
	}
	
}
