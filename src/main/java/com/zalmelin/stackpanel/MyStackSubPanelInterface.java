/*
 * Contract for a panel held in a main panel's stack. The main panel calls activateSubPanel when
 * the panel becomes the top and deactivateSubPanel before another covers it, asks canCloseSubPanel
 * before closing unless forced, and places the layout from getStackSubPanelContentLayout in its
 * content area.
 */
package com.zalmelin.stackpanel;

import android.widget.LinearLayout;

public interface MyStackSubPanelInterface {
			
	public void activateSubPanel() throws Throwable;
	
	public void deactivateSubPanel() throws Throwable;
	
	public boolean canCloseSubPanel() throws Throwable;
	
	public void closeSubPanel() throws Throwable;
	
	public void refreshSubPanel() throws Throwable;
	
	/**
	 * True makes the main panel hide its shared title bar while this panel is on top.
	 */
	public boolean isCustomStackSubPanelTitleLayout();
	
	public void fillStackSubPanelTitleLayout() throws Throwable;
		
	public LinearLayout getStackSubPanelContentLayout() throws Throwable;
	
	public String getStackSubPanelTitle() throws Throwable;
	
	public void changeNightMode() throws Throwable;

	public MyStackMainPanel getStackMainPanel();
	
	public void changeOrientation(boolean isPortrait) throws Throwable;
		
	public boolean handleKeyUp(int keyCode) throws Throwable;
	
	public boolean handleKeyDown(int keyCode) throws Throwable;	

}
