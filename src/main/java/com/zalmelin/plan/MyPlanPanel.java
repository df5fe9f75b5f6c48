/*
 * Main stacked panel for the reading-plan window. Its title logo shows the program name, the
 * version and the translated "Reading plan" caption as a tooltip. The logo icon changes to a back
 * arrow whenever sub-panels are stacked. The panel reports the window type "PLAN" and writes it
 * into AppUtil.windowType only while a split window type is set.
 */
package com.zalmelin.plan;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

public class MyPlanPanel extends MyStackMainPanel {

	public MyPlanPanel(AppCompatActivity activity) throws Throwable {
		super(activity);
	}

	@Override
	public void fillTitleStackLayout() throws Throwable {
        titleLayout.titleLogoButton.setMyTooltipText(AppUtil.getProgramNameStr()+"  v"+MyRegUtil.getProgramVersion()+" - "+MyUtil.translate(R.string.Reading_plan));
        // With more than one sub-panel open, the logo acts as a way back, so it gets the back
        // icon.
        if (this.getStackSubPanelCount()>1) {
        	titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
        } else {
            titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
        }
	}

	public String getWindowType() {
		return "PLAN";
	}

	public void fixWindowType() {
        if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
	        String windowType=getWindowType();
	        if (!windowType.equals(AppUtil.windowType)) {
	        	AppUtil.windowType=windowType;
	    	}
        }
	}

	
}
