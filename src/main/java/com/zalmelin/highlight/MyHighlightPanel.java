/*
 * Highlight window panel on the stack layout. Its title tooltip shows the program name, version
 * and the translated word "Highlight". The title logo shows a menu icon while at most one
 * sub-panel is stacked, and a back icon otherwise, for going back. fixWindowType records
 * "HIGHLIGHT" as the current window type only when a split main window type is set.
 */
package com.zalmelin.highlight;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

public class MyHighlightPanel extends MyStackMainPanel{

	public MyHighlightPanel(AppCompatActivity act) throws Throwable {
		super(act);
	}
	
	@Override
	public void fillTitleStackLayout() throws Throwable {
		titleLayout.titleLogoButton.setMyTooltipText(AppUtil.getProgramNameStr() + "  v"+ MyRegUtil.getProgramVersion()+" - "+MyUtil.translate(R.string.Highlight));
		
		if (getStackSubPanelCount() <= 1) {
			titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
		} else {
			titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
		}
	}

	public String getWindowType(){
		return "HIGHLIGHT";
	}

	public void fixWindowType(){
		if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
			String windowType = getWindowType();
			if (!windowType.equals(AppUtil.windowType)) {
				AppUtil.windowType = windowType;
			}
		}
	}

}
