/*
 * Meditation main panel built on the shared stack panel base. The title logo tooltip shows program
 * name, version and the translated meditation title, and the logo icon reflects stack depth. The
 * panel's window type is recorded only while a main split window type is set.
 */
package com.zalmelin.meditation;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

public class MyMeditationPanel extends MyStackMainPanel {

    public MyMeditationPanel(AppCompatActivity activity) throws Throwable {
        super(activity);
    }
    
    public void fillTitleStackLayout() throws Throwable  {
        titleLayout.titleLogoButton.setMyTooltipText(AppUtil.getProgramNameStr()+"  v"+MyRegUtil.getProgramVersion()+" - "+MyUtil.translate(R.string.Biblical_meditation));
        // More than one stacked sub-panel means there is somewhere to go back to, so the back icon
        // replaces the menu icon.
        if (this.getStackSubPanelCount()>1)
            titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
        else
            titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
    }
    
    public String getWindowType() {
        return "MEDITATION";
    }
    
    /**
     * With an empty mainSplitWindowType nothing changes; otherwise the global windowType becomes
     * MEDITATION if it is not already.
     */
    public void fixWindowType() {
        if (MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
            
        } else {
            String windowType = getWindowType();
            if (!windowType.equals(AppUtil.windowType)) {
                AppUtil.windowType = windowType;
            }
        }
    }    
}
