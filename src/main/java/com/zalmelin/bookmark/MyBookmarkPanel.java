/*
 * Main stack panel of the bookmark window, with window type "BOOKMARK". Its title tooltip combines
 * the program name, the version and the translated verse-list caption, and the logo shows a back
 * icon or a menu icon depending on how deep the sub-panel stack is. The reading helpers look up
 * the bookmark result sub panel, ignore any failure in that lookup, and act on its myReadingUtil
 * only when a panel was found.
 */
package com.zalmelin.bookmark;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.util.MyUtil;

@SuppressWarnings("all")
public class MyBookmarkPanel extends MyStackMainPanel
{
  public MyBookmarkPanel(AppCompatActivity parentActivity) throws Throwable
  {
    super(parentActivity);
  }

  public String getWindowType() 
  {
    return "BOOKMARK";
  }

  public void fixWindowType() 
  {
    // The global AppUtil.windowType is switched to "BOOKMARK" only while a split window type is
    // set; otherwise it is left as it is.
    if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType))
    {
      String windowType = getWindowType();
      if (!windowType.equals(AppUtil.windowType))
      {
        AppUtil.windowType = windowType; 
      }
    }
  }

  @Override
  public void fillTitleStackLayout() throws Throwable
  {
    StringBuilder titleText = new StringBuilder();
    titleText.append(AppUtil.getProgramNameStr()+"  v"+MyRegUtil.getProgramVersion()
                      +" - "+MyUtil.translate(R.string.Verse_list));
    titleLayout.titleLogoButton.setMyTooltipText(titleText.toString());
    // For example, with 2 sub panels stacked the logo becomes a back icon, and with 1 it becomes
    // the menu icon.
    if (getStackSubPanelCount()>1)
    {
      titleLayout.setTitleLogoImageDrawable(SpecUtil.getBackIcon());
    }
    else
    {
      titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
    }
  }

  public void closeReadingPopupWindow() throws Throwable 
  {
    MyStackBookmarkResultSubPanel resultPanel = null;
    try
    {
      // A failed lookup is treated as having no result panel, so the method then does nothing.
      resultPanel = getMyStackBookmarkResultSubPanel();
    }
    catch (Throwable e)
    {
    }
    if (resultPanel!=null)
    {
      resultPanel.myReadingUtil.closeReadingPopupWindow();
    }
  }

  public void stopReading()
  {
    MyStackBookmarkResultSubPanel resultPanel = null;
    try
    {
      resultPanel = getMyStackBookmarkResultSubPanel();
    }
    catch (Throwable e)
    {
    }
    if (resultPanel!=null)
    {
      // Playback is stopped only when a player exists.
      if (resultPanel.myReadingUtil.myPlayMp3!=null)
        resultPanel.myReadingUtil.myPlayMp3.stopPlay();
    }
  }

  public boolean isReadingAlive()
  {
    boolean isReadingAlive = false;
    MyStackBookmarkResultSubPanel resultPanel = null;
    try
    {
      resultPanel = getMyStackBookmarkResultSubPanel();
    }
    catch (Throwable e)
    {
    }
    if (resultPanel!=null)
    {
      // Reading counts as alive exactly while the reading popup window reference is non-null.
      if (resultPanel.myReadingUtil.readingPopupWindow!=null)
        isReadingAlive = true; 
    }
    return isReadingAlive;
  }

}
