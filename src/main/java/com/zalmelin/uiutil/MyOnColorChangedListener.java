/*
 * Callback for a color change; the color is a boxed Integer, so null can be passed.
 */
package com.zalmelin.uiutil;

public interface MyOnColorChangedListener {
	void colorChanged(Integer color);
}
