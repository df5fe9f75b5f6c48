/*
 * Sub-panel contract: exposes its panel helper plus three no-argument refresh actions.
 */
package com.zalmelin.bible;

public interface MyBibleInternalSubPanelInterface {
	public MyBiblePanelUtil getMyBiblePanelUtil();
	public void fillParallelTabTitle();
	public void fixWindowType();
	public void printCurrentVerseName();
}
