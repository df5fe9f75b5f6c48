/*
 * Keeps an ordered stack of sub-panels in subPanelV and shows only the top one's content layout
 * inside contentLayout. Adding a panel deactivates the current top, swaps the content, fills the
 * title and activates the new panel; closing one removes it, records it in a short closed-panel
 * history and brings back the new top the same way. Key events go only to the top panel, while
 * night mode and refresh reach every panel. The constructor assigns none of the layouts or the
 * activity, so mainLayout, titleLayout, contentLayout and parentActivity must be set before these
 * methods run.
 */
package com.zalmelin.stackpanel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MyStackSearchGroupSubPanel;
import com.zalmelin.uiutil.MyTitleStackLayout;
import com.zalmelin.util.MyVector;

public class MyStackMainPanelBase implements MyStackMainPanelInterface {
			
	public LinearLayout mainLayout;
	public LinearLayout title0Layout;
	public MyTitleStackLayout titleLayout;
	public LinearLayout contentLayout;
	public AppCompatActivity parentActivity;
	
	public boolean mustRefresh = false;
	
	/**
	 * The last element is the visible, active panel; index 0 is the bottom of the stack.
	 */
	protected MyVector subPanelV = new MyVector();
	/**
	 * History of closed panels, trimmed on every close to at most five, keeping only
	 * MyStackSearchGroupSubPanel instances from earlier closes.
	 */
	protected MyVector closedPanelV = new MyVector();
	
	public MyStackMainPanelBase() {
		
	}
		
	
	@Override
	public void addStackSubPanel(MyStackSubPanelInterface subPanel) throws Throwable {
		
		// deactivate element
		this.deactivateLastSubPanel();
				
		// Only one content layout is shown at a time, so the previous top's view is taken out
		// first.
		contentLayout.removeAllViews();
		
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight= 1;
		
		contentLayout.addView(subPanel.getStackSubPanelContentLayout(), layoutParams);
		SpecUtil.beginDelayedTransition(contentLayout);

		subPanelV.add(subPanel);
		
		// A panel being shown again is taken out of the closed history.
		closedPanelV.removeObject(subPanel);
	
		subPanel.changeNightMode();
		
		// The main panel fills the shared title first, then the sub-panel fills its own; the
		// sub-panel's flag decides below whether the shared title bar is shown.
		this.fillTitleStackLayout();
		subPanel.fillStackSubPanelTitleLayout();
		
		if (subPanel.isCustomStackSubPanelTitleLayout()) {
			this.getTitleStackLayout().setVisibility(View.GONE);
		}else{
			this.getTitleStackLayout().setVisibility(View.VISIBLE);
		}		
		
		// open element
		subPanel.activateSubPanel();
		
		
	}
	
	@Override
	public MyStackSubPanelInterface getStackSubPanel(int i) throws Throwable {

		return (MyStackSubPanelInterface)subPanelV.get(i);
	}

	/**
	 * Returns null on an empty stack, which callers such as deactivateLastSubPanel and the key
	 * handlers test for.
	 */
	public MyStackSubPanelInterface getLastStackSubPanel() throws Throwable {
		
		if (this.getStackSubPanelCount() == 0) {
			return null;
		}
		
		return (MyStackSubPanelInterface)subPanelV.get(this.getStackSubPanelCount()-1);
	}
	
	
	public MyStackSubPanelInterface getBeforeLastStackSubPanel() throws Throwable {
		
		if (this.getStackSubPanelCount() < 2) {
			return null;
		}
		
		return (MyStackSubPanelInterface)subPanelV.get(this.getStackSubPanelCount()-2);
	}
	
	public boolean isLastStackSubPanel(MyStackSubPanelInterface panel) throws Throwable {
		
		if (panel == null) {
			return false;
		}else if (panel == this.getLastStackSubPanel()) {
			return true;
		}else{
			return false;
		}
				
	}
	
	@Override
	public int getStackSubPanelCount() throws Throwable {
		
		return this.subPanelV.size();
	}	

	
	@Override
	public MyTitleStackLayout getTitleStackLayout() throws Throwable {
		
		return this.titleLayout;
	}		
		

	
	/**
	 * Matches the exact runtime class only, so subclasses of panelClass are not found; the panel
	 * nearest the bottom wins.
	 */
	public Object getStackSubPanelByClass(Class panelClass) throws Throwable {
		
		for (int i= 0; i < subPanelV.size(); i++) {

			if (subPanelV.get(i).getClass() == panelClass) {
			   return subPanelV.get(i);
			}
		  	  
		}
		
		return null;
	}
	
	public int getStackSubPanelIndexByClass(Class panelClass) throws Throwable {
		
		for (int i= 0; i < subPanelV.size(); i++) {

			if (subPanelV.get(i).getClass() == panelClass) {
			   return i;
			}
		  	  
		}
		
		return -1;
	}	
	
	public int getStackSubPanelIndex(MyStackSubPanelInterface subPanel) throws Throwable {
		
		for (int i= 0; i < subPanelV.size(); i++) {

			if (subPanelV.get(i) == subPanel) {
			   return i;
			}
		  	  
		}
		
		return -1;
	}		
	
	public void deactivateLastSubPanel() throws Throwable {
		
		MyStackSubPanelInterface subPanel = this.getLastStackSubPanel();
		
		if (subPanel != null) {
			
			subPanel.deactivateSubPanel();
		}
		
		SpecUtil.hideKeyboard(this.parentActivity);
	}
	
	public void closeLastSubPanel() throws Throwable {
				
		MyStackSubPanelInterface subPanel = this.getLastStackSubPanel();
		
		if (subPanel != null) {
			
			subPanel.closeSubPanel();
		}
		
	}

	
	public void closeStackSubPanel(int index) throws Throwable {
		
		closeStackSubPanel(index, true);
	}
	
	/**
	 * With checkMustClose the panel can refuse and nothing changes; with false it is closed even
	 * if canCloseSubPanel would say no.
	 */
	public void closeStackSubPanel(int index, boolean checkMustClose) throws Throwable {
	
			
		MyStackSubPanelInterface subPanel = this.getStackSubPanel(index);
		
		if (checkMustClose) {
		
			if (!subPanel.canCloseSubPanel()) {
				
				return;
			}
		}
		
		SpecUtil.beginDelayedTransition(contentLayout);

		// delete element
		this.deactivateLastSubPanel();
		// deactivateLastSubPanel acts on the current top, so when index is below the top, the top
		// panel is deactivated and the indexed one is closed.
		subPanel.closeSubPanel();
		
		
		// remove all not MyStackSearchGroupSubPanel
		for (int i= closedPanelV.size()-1; i >= 0; i--) {
			
			MyStackSubPanelInterface tmp = (MyStackSubPanelInterface)closedPanelV.get(i);
			if (!(tmp instanceof MyStackSearchGroupSubPanel)) {
				closedPanelV.removeAt(i);
			}
			
		}
		
		// only last 5
		for (int i= closedPanelV.size()-5; i >= 0; i--) {
			
			closedPanelV.removeAt(i);
			
		}		
		
		closedPanelV.addUnique(subPanel);
		
				
		contentLayout.removeAllViews();
		
		subPanelV.removeAt(index);
		
		// When the stack becomes empty, contentLayout is left without any view.
		if (this.getStackSubPanelCount() > 0) {
			
			MyStackSubPanelInterface subPanelLast = getLastStackSubPanel();
			
			LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.weight= 1;
			
			contentLayout.addView(subPanelLast.getStackSubPanelContentLayout(), layoutParams);
			
			this.fillTitleStackLayout();
			subPanelLast.fillStackSubPanelTitleLayout();
						
			if (subPanelLast.isCustomStackSubPanelTitleLayout()) {
				this.getTitleStackLayout().setVisibility(View.GONE);
			}else{
				this.getTitleStackLayout().setVisibility(View.VISIBLE);
			}

			// Pending refreshes run on every remaining panel before the new top is activated.
			this.checkRefreshPanel();
			
			subPanelLast.activateSubPanel();						

		}
		
	}
	
	/**
	 * Closes from the top down to just above the given panel and stops at the first one that
	 * refuses; with a count of 4 and the panel at index 1, indices 3 and then 2 are closed. A
	 * panel not in the stack gives index -1, so all panels are tried.
	 */
	public void closeStackSubPanelsAfter(MyStackSubPanelInterface subPanel) throws Throwable {
		
		int panelIndex = this.getStackSubPanelIndex(subPanel);
		
		for (int i= this.getStackSubPanelCount()-1; i > panelIndex; i--) {
			
			if (!this.getStackSubPanel(i).canCloseSubPanel()) {
				break;
			}
			closeStackSubPanel(i, false);
		}
		
		
	}
	
	@Override
	public void goBack() throws Throwable {
		
		goBack(true);
		
	}		

	public void goBack(boolean checkMustClose) throws Throwable {
				
		// The bottom panel is never closed by going back, so the stack keeps at least one panel.
		if (subPanelV.size() > 1) {
			
			closeStackSubPanel(subPanelV.size()-1, checkMustClose);
			
		}
		
		
	}	
	
	
	@Override
	public void checkRefreshPanel() throws Throwable {
		
		// mustRefresh is set from outside; every panel is refreshed once and the flag is cleared
		// so the next call does nothing.
		if (mustRefresh) {
			for (int i= 0; i < this.getStackSubPanelCount(); i++) {
			
				this.getStackSubPanel(i).refreshSubPanel();
			}
			
			mustRefresh = false;
		}
	}
	
	@Override
	public AppCompatActivity getActivity() {
		
		return this.parentActivity;
	}	

	
	@Override
	public void fillTitleStackLayout() throws Throwable {
		// to be overridden in subclasses
	}	
	

	@Override
	public void changeNightMode() throws Throwable {
		
		titleLayout.changeNightMode();
		
		this.mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
		
		for (int i= 0; i < this.getStackSubPanelCount(); i++) {
			
			this.getStackSubPanel(i).changeNightMode();
		}
	}	
	
	@Override
	public void changeOrientation(boolean isPortrait) throws Throwable {
		// to be overridden in subclasses
	}
	

	/**
	 * Only the top panel sees the key; with an empty stack the key is reported as not handled.
	 */
	public boolean handleKeyDown(int keyCode) throws Throwable {
		
		boolean Handled = false;
		
		MyStackSubPanelInterface subPanel= this.getLastStackSubPanel();
		
		if (subPanel != null) {
			
			Handled = subPanel.handleKeyDown(keyCode);
			if (Handled) return Handled;			
		}
		
		return Handled;		
		
	}
	
	public boolean handleKeyUp(int keyCode) throws Throwable {
		
		boolean Handled = false;
		
		MyStackSubPanelInterface subPanel= this.getLastStackSubPanel();
		
		if (subPanel != null) {
			
			Handled = subPanel.handleKeyUp(keyCode);
			if (Handled) return Handled;			
		}
		
		return Handled;		
		
	}	
	

		
}
