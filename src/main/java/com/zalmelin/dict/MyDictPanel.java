/*
 * Acts as the dictionary/commentary/e-book panel on top of a stack main panel, passing save,
 * refresh, reading and scrolling requests to whichever sub panel the stack getters return. The
 * reading and scroll methods fetch the dictionary item sub panel, ignore any failure of that
 * getter, and do nothing when no such sub panel is found. Display options live in a
 * MyDictPanelUtil created by the constructor, which loads them from the system data db. The bubble
 * and translate operations keep those two options mutually exclusive and write every change back
 * as "YES" or "NO".
 */
package com.zalmelin.dict;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

public class MyDictPanel extends MyStackMainPanel
{
  /**
   * Built in the constructor after the base panel exists; the operation_ methods below read and
   * change its display flags.
   */
  public MyDictPanelUtil             myDictPanelUtil  ;
  public boolean                     isNote;
  
  public MyDictPanel(AppCompatActivity appCompatActivityParam, boolean isNote) 
    throws Throwable
  {
    super(appCompatActivityParam);
    this.isNote = isNote;
    // The MyDictPanelUtil constructor reads the saved display properties, so creating the panel
    // can throw if the system data db fails.
    myDictPanelUtil = new MyDictPanelUtil();
  }
  
  public void fillTitleStackLayout() throws Throwable
  {
    this.titleLayout.titleLogoButton.setMyTooltipText(
      AppUtil.getProgramNameStr() + "  v" + MyRegUtil.getProgramVersion() + " - " +  
      MyUtil.translate(R.string.Dictionary) + "/" + MyUtil.translate(R.string.Commentary) + "/" + MyUtil.translate(R.string.E_book));
    // With more than one stacked sub panel the logo button shows a back icon, otherwise a menu
    // icon.
    if (getStackSubPanelCount() > 1)
      this.titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
    else
      this.titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
  }
  
  public void checkRefreshPanel() throws Throwable
  {
    MyStackDictDbListSubPanel mySubPanel = null;
    mySubPanel = getMyStackDictDbListSubPanel();
    // The last-used list is refreshed before the base refresh runs, and only when a dictionary
    // list sub panel is on the stack.
    if (mySubPanel != null)
      mySubPanel.refreshLastUsed();
    super.checkRefreshPanel();
  }
  
  public void changeNightMode() throws Throwable
  {
    super.changeNightMode();
  }
  
  public void saveContent() throws Throwable
  {
    // Saving only happens when a note edit sub panel is present; otherwise nothing is written.
    MyStackNoteItemEditSubPanel mySubPanel = getMyStackNoteItemEditSubPanel();
    if (mySubPanel != null)
      mySubPanel.saveContent();
  }
  
  public String getWindowType()
  {
    return "DICT";
  }
  
  public void fixWindowType()
  {
    // When no split window type is set, AppUtil.windowType is left as it is.
    if (MyUtil.isEmpty(AppUtil.mainSplitWindowType))
      return;
    String windowTypeStr = getWindowType();
    if (AppUtil.mainSplitLayout != null)
    {
      if (AppUtil.mainSplitLayout.getChildCount() >= 2)
      {
        // The last child of the split layout is the pane that must be this panel's main layout,
        // e.g. a DICT type paired with myDictPanel.mainLayout, before the type may change.
        View childView = AppUtil.mainSplitLayout.getChildAt(AppUtil.mainSplitLayout.getChildCount()-1);
        if (("NOTE".equals(windowTypeStr) && (childView == AppUtil.myPanels.myNotePanel.mainLayout)) ||
            ("DICT".equals(windowTypeStr) && (childView == AppUtil.myPanels.myDictPanel.mainLayout)))
        {
          // Only a BIBLE window type is replaced; any other current type stays.
          if ("BIBLE".equals(AppUtil.windowType))
          {
            //change it from BIBLE to this window type
            if (!windowTypeStr.equals(AppUtil.windowType))
              AppUtil.windowType = windowTypeStr;
          }
        }
      }
    }
  }
  
  public void closeReadingPopupWindow() throws Throwable
  {
    MyStackDictItemSubPanel myStackDictItemSubPanel = null;
    // A failing getter is treated the same as having no item sub panel, so closing never throws
    // from the lookup.
    try
    {
      myStackDictItemSubPanel = getMyStackDictItemSubPanel();
    }
    catch (Throwable t) { /* ignored */ }
    if (myStackDictItemSubPanel != null)
      myStackDictItemSubPanel.dictInternalSubPanel.myReadingUtil.closeReadingPopupWindow();
  }
  
  public void stopReading()
  {
    MyStackDictItemSubPanel myStackDictItemSubPanel = null;
    try
    {
      myStackDictItemSubPanel = getMyStackDictItemSubPanel();
    }
    catch (Throwable t) { /* ignored */ }
    // The mp3 player can be null when nothing has been played, so it is checked before stopPlay.
    if ((myStackDictItemSubPanel != null) && 
        (myStackDictItemSubPanel.dictInternalSubPanel.myReadingUtil.myPlayMp3 != null))
      myStackDictItemSubPanel.dictInternalSubPanel.myReadingUtil.myPlayMp3.stopPlay();
  }
  
  public void startScroll()
  {
    MyStackDictItemSubPanel myStackDictItemSubPanel = null;
    try
    {
      myStackDictItemSubPanel = getMyStackDictItemSubPanel();
    }
    catch (Throwable t) { /* ignored */ }
    if (myStackDictItemSubPanel != null)
      myStackDictItemSubPanel.dictInternalSubPanel.myScrollUtil.startScroll();
  }
  
  public void stopScroll()
  {
    MyStackDictItemSubPanel myStackDictItemSubPanel = null;
    try
    {
      myStackDictItemSubPanel = getMyStackDictItemSubPanel();
    }
    catch (Throwable t) { /* ignored */ }
    if (myStackDictItemSubPanel != null)
      myStackDictItemSubPanel.dictInternalSubPanel.myScrollUtil.stopScroll();
  }
  
  public boolean isScrollAlive()
  {
    MyStackDictItemSubPanel myStackDictItemSubPanel = null;
    try
    {
      myStackDictItemSubPanel = getMyStackDictItemSubPanel();
    }
    catch (Throwable t) { /* ignored */ }
    if (myStackDictItemSubPanel != null)
      return myStackDictItemSubPanel.dictInternalSubPanel.myScrollUtil.isScrollAlive();
    return false;
  }
  
  public boolean isReadingAlive()
  {
    MyStackDictItemSubPanel myStackDictItemSubPanel = null;
    try
    {
      myStackDictItemSubPanel = getMyStackDictItemSubPanel();
    }
    catch (Throwable t) { /* ignored */ }
    if (myStackDictItemSubPanel != null)
    {
      // Reading counts as alive for as long as the popup window object exists.
      if (myStackDictItemSubPanel.dictInternalSubPanel.myReadingUtil.readingPopupWindow != null)
        return true;
    }
    return false;
  }
  
  /**
   * Operation names matching the operation_ method suffixes; ALL_OFF switches both bubble and
   * translate off.
   */
  static public final String DISPLAY_DICT_BUBBLE_ALL_OFF  = "DISPLAY_DICT_BUBBLE_ALL_OFF";
  static public final String DISPLAY_DICT_BUBBLE_ON       = "DISPLAY_DICT_BUBBLE_ON";
  static public final String DISPLAY_DICT_TRANSLATE_ON    = "DISPLAY_DICT_TRANSLATE_ON";
  
  public void operation_DISPLAY_DICT_BUBBLE_ALL_OFF() throws Throwable
  {
    // Each off call stores its own property, so both DISPLAY_DICT_BUBBLE and
    // DISPLAY_DICT_TRANSLATE end up saved as NO.
    operation_DISPLAY_DICT_BUBBLE_OFF();
    operation_DISPLAY_DICT_TRANSLATE_OFF();
  }
  
  public void operation_DISPLAY_DICT_BUBBLE_ON() throws Throwable
  {
    myDictPanelUtil.displayDictBubble = true;
    String s1 = (myDictPanelUtil.displayDictBubble ? "YES" : "NO");
    // Stored under the same key that MyDictPanelUtil.loadSavedProperties reads at start-up.
    AppUtil.getSysDataDb().setProperty("DISPLAY_DICT_BUBBLE", s1);
    // Bubble and translate are exclusive: turning bubble on also turns translate off and saves
    // that.
    if (myDictPanelUtil.displayDictTranslate)
      operation_DISPLAY_DICT_TRANSLATE_OFF();
  }
  
  public void operation_DISPLAY_DICT_BUBBLE_OFF() throws Throwable
  {
    myDictPanelUtil.displayDictBubble = false;
    String s1 = (myDictPanelUtil.displayDictBubble ? "YES" : "NO");
    AppUtil.getSysDataDb().setProperty("DISPLAY_DICT_BUBBLE", s1);
  }
  
  public void operation_DISPLAY_DICT_TRANSLATE_ON() throws Throwable
  {
    myDictPanelUtil.displayDictTranslate = true;
    String s1 = (myDictPanelUtil.displayDictTranslate ? "YES" : "NO");
    AppUtil.getSysDataDb().setProperty("DISPLAY_DICT_TRANSLATE", s1);
    // Mirror of the bubble rule: turning translate on switches bubble off and saves it.
    if (myDictPanelUtil.displayDictBubble)
      operation_DISPLAY_DICT_BUBBLE_OFF();
  }
  
  public void operation_DISPLAY_DICT_TRANSLATE_OFF() throws Throwable
  {
    myDictPanelUtil.displayDictTranslate = false;
    String s1 = (myDictPanelUtil.displayDictTranslate ? "YES" : "NO");
    AppUtil.getSysDataDb().setProperty("DISPLAY_DICT_TRANSLATE", s1);
  }
}
