/*
 * Contract for the container that holds a stack of sub-panels: pushing a panel, reaching panels by
 * index, going back, exposing the shared title bar and activity, and passing refresh, night-mode
 * and orientation changes on. MyStackMainPanelBase implements it, leaving the title fill and
 * orientation handling to subclasses.
 */
package com.zalmelin.stackpanel;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.uiutil.MyTitleStackLayout;

public interface MyStackMainPanelInterface {
			
	public void addStackSubPanel(MyStackSubPanelInterface subPanel) throws Throwable;
	
	public MyStackSubPanelInterface getStackSubPanel(int i) throws Throwable;
	
	public int getStackSubPanelCount() throws Throwable;
	
	public MyTitleStackLayout getTitleStackLayout() throws Throwable;
	
	/**
	 * In MyStackMainPanelBase this closes the top panel only when more than one is stacked.
	 */
	public void goBack() throws Throwable;
		
	public void checkRefreshPanel() throws Throwable;
	
	public AppCompatActivity getActivity();
	
	public void fillTitleStackLayout() throws Throwable;

	public void changeNightMode() throws Throwable;
		
	public void changeOrientation(boolean isPortrait) throws Throwable;
	
}
