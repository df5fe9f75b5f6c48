/*
 * Specializes the dictionary panel for notes. It passes the note flag to the parent constructor
 * and reports the window type NOTE. It saves content before the parent closes any stack sub-panel.
 * It shows a back icon in the title when more than one sub-panel is stacked, or a menu icon
 * otherwise. fixWindowType changes the shared window type from BIBLE to this panel's type, but
 * only when the split window type is set, the split layout has at least two children, and its last
 * child is this panel's layout.
 */
package com.zalmelin.dict;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.util.MyUtil;

public class MyNotePanel extends MyDictPanel {

	public MyNotePanel(AppCompatActivity main)throws Throwable {
		super(main,true);
	}

	@Override
	public void fillTitleStackLayout() throws Throwable {
		titleLayout.titleLogoButton.setMyTooltipText(AppUtil.getProgramNameStr()+"  v"+MyRegUtil.getProgramVersion()+" - "+MyUtil.translate(R.string.Note));
		// A count above one means another sub-panel lies underneath, so the logo serves as back;
		// with one or none it shows the menu icon.
		if(getStackSubPanelCount()>1) {
			titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
		} else titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
	}
	
	public void closeStackSubPanel(int index) throws Throwable {
		// Content is saved before the parent closes the sub-panel at the given index.
		saveContent();
		super.closeStackSubPanel(index);
	}

	public void operation_CLOSE_EDIT_PANEL() throws Throwable {
		closeMyStackNoteItemEditSubPanel();
	}

	@Override
	public String getWindowType() {
		return "NOTE";
	}

	@Override
	public void fixWindowType() {
		if(!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
			String currWindowType=getWindowType();
			if(AppUtil.mainSplitLayout!=null && AppUtil.mainSplitLayout.getChildCount()>=2) {
				View lastV=AppUtil.mainSplitLayout.getChildAt(AppUtil.mainSplitLayout.getChildCount()-1);
				if((("NOTE".equals(currWindowType) && lastV==AppUtil.myPanels.myNotePanel.mainLayout) ||
					("DICT".equals(currWindowType) && lastV==AppUtil.myPanels.myDictPanel.mainLayout))) {
					if("BIBLE".equals(AppUtil.windowType)) {
						if(!currWindowType.equals(AppUtil.windowType)) {
							AppUtil.windowType=currWindowType;
						}
					}
				}
			}
		}
	}
	
	@Override
	public boolean isReadingAlive() {
		MyStackNoteItemEditSubPanel myStackNoteItemEditSubPanel=null;
		// Any failure while looking up the edit sub-panel is swallowed and treated as having no
		// edit sub-panel, so the method then returns false.
		try {
			myStackNoteItemEditSubPanel=getMyStackNoteItemEditSubPanel();
		} catch(Throwable e) {}
		if(myStackNoteItemEditSubPanel!=null) {
			if(myStackNoteItemEditSubPanel.dictInternalSubPanel.myReadingUtil.readingPopupWindow!=null) return true;
		}
		return false;
	}

}
