/*
 * Hosts a MyDictInternalSubPanel that shows one dictionary item inside a stack sub-panel, and
 * connects it to the shared title bar, the volume keys and night mode. The constructor loads the
 * layout and adds the internal panel with weight 1, so it fills the remaining height. It then
 * builds the chapter-change helper, whose popup opens at once unless this is a note edit
 * sub-panel. On deactivation, scrolling and reading are stopped and the current item with its
 * selected position is recorded as last used.
 */
package com.zalmelin.dict;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleDictTextEditChangedInterface;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.util.MyUtil;

public class MyStackDictItemSubPanel implements MyStackSubPanelInterface, MyBibleDictTextEditChangedInterface,MyDictInternalSubPanelInterface {

	public MyStackMainPanel myStackMainPanel;
	
	protected LinearLayout mainLayout;
	protected LinearLayout contentLayout;
	public MyDictInternalSubPanel dictInternalSubPanel;
	public MyDictChapterChangeUtil myChapterChangeUtil;
	protected AppCompatActivity parentActivity;
	
	private LinearLayout dictInternalPanelLayout;		
	
	public MyStackDictItemSubPanel(Context context, MyStackMainPanel myStackMainPanel) throws Throwable { 
		this.myStackMainPanel=myStackMainPanel;
    	parentActivity=myStackMainPanel.getActivity();
    	
    	this.mainLayout=SpecUtil.loadLayoutFromXML(R.layout.layout_dictitemsubpanel);
    	// This object is passed twice, once as the text-change listener and once as the internal
    	// panel's host interface.
    	dictInternalSubPanel=new MyDictInternalSubPanel(myStackMainPanel,this,this);
    	dictInternalPanelLayout=(LinearLayout)mainLayout.findViewById(R.id.dictInternalPanelLayout);
    	LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    	llp.weight=1;
    	dictInternalPanelLayout.addView(dictInternalSubPanel.mainLayout, llp);

    	myChapterChangeUtil=new MyDictChapterChangeUtil(parentActivity);
    	myChapterChangeUtil.initLayout(this);

    	contentLayout=(LinearLayout)mainLayout.findViewById(R.id.contentLayout);
    	
    	mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
    	
    	// isNote is true only for the MyStackNoteItemEditSubPanel subclass, so note editing starts
    	// without the chapter popup.
    	if(!isNote()) {
    		myChapterChangeUtil.openDictChapterPopupWindow();
    	}
    	
	}
	
	// ------------------------------------------------------------------------
	// implements MyStackSubPanelInterface
	
	@Override
	public String getStackSubPanelTitle() throws Throwable {
		// An empty result text is replaced by the translated Dictionary label and stored back, so
		// the title is never blank.
		if(MyUtil.isEmpty(dictInternalSubPanel.resultText)) dictInternalSubPanel.resultText=MyUtil.translate(R.string.Dictionary);
		return dictInternalSubPanel.resultText;
	}
	
	@Override
	public boolean isCustomStackSubPanelTitleLayout() {
		return false;
	}
	
	@Override
	public void fillStackSubPanelTitleLayout() throws Throwable {
		// The title bar is shared by the stack, so it is filled only when this sub-panel is on
		// top.
		if(!myStackMainPanel.isLastStackSubPanel(this)) return;

		myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
		myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getOtherIcon());
		myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
		myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Other));
		myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dictInternalSubPanel.operation_DICT_MENU();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			}
		});
	}
	
	public MyDictPanelUtil getMyDictPanelUtil() {
		// A note panel is a MyDictPanel too and so uses its own helper; any other owner falls back
		// to the shared dictionary panel's helper.
		if(myStackMainPanel instanceof MyDictPanel) return ((MyDictPanel)myStackMainPanel).myDictPanelUtil;
		return AppUtil.myPanels.myDictPanel.myDictPanelUtil;
	}

	@Override
	public LinearLayout getStackSubPanelContentLayout() throws Throwable {
		return mainLayout;
	}

	@Override
	public MyStackMainPanel getStackMainPanel() {
		return myStackMainPanel;
	}
	
	@Override
	public void refreshSubPanel() throws Throwable {
	}
	
	public void activateSubPanel() throws Throwable {
    }
	
	public void deactivateSubPanel() throws Throwable {
		// Scrolling and the reading popup are stopped before the sub-panel leaves view; then the
		// item with its selected position is passed to addLastUsedDictType.
		dictInternalSubPanel.myScrollUtil.stopScroll();
		dictInternalSubPanel.myReadingUtil.closeReadingPopupWindow();
		MyDictParam dictParamWithSelectedPos=dictInternalSubPanel.getDictParamWithSelectedPos();
		MyDictPanelUtil.addLastUsedDictType(dictParamWithSelectedPos);
    }
	
	@Override
	public void saveContent() throws Throwable {
	}

	@Override
	public void closeSubPanel() throws Throwable {
	}
	
	@Override
	public boolean canCloseSubPanel() throws Throwable {
		return true;
	}
	
	@Override
	public boolean handleKeyDown(int keyCode) throws Throwable {
		// Volume up calls the scroll plus operation while scrolling runs, or else moves to the
		// previous search result; volume down does the same with minus and next. Both return true
		// so the key is consumed, and any other key is left unhandled.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if(dictInternalSubPanel.myScrollUtil.isScrollAlive()) {
				dictInternalSubPanel.myScrollUtil.operation_DISPLAY_SCROLL_PLUS();
			} else {
				dictInternalSubPanel.operation_SEARCH_RESULT_PREV();
			}
			return true; 
		} else
			if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if(dictInternalSubPanel.myScrollUtil.isScrollAlive()) {
					dictInternalSubPanel.myScrollUtil.operation_DISPLAY_SCROLL_MINUS();
				} else {
					dictInternalSubPanel.operation_SEARCH_RESULT_NEXT();
				}
				return true; 
		}
		return false;
	}
	
	@Override
	public boolean handleKeyUp(int keyCode) throws Throwable {
		return false;
	}
	
	@Override
	public void changeNightMode() throws Throwable {
		myChapterChangeUtil.changeNightMode();
		mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
		dictInternalSubPanel.changeNightMode();
	}

	@Override
	public void changeOrientation(boolean aLandscape) throws Throwable {
	}
	
	// --------------------------------------------------------------------
	// implements MyBibleDictTextEditChangedInterface

	@Override
	public void notifyEditTextChanged() throws Throwable {
		// Each text change refills the title bar, so the title follows the current result text.
		fillStackSubPanelTitleLayout();
	}
	
	@Override
	public boolean isNote() {
		return (this instanceof MyStackNoteItemEditSubPanel);
	}

}
