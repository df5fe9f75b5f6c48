/*
 * Main stack panel for the map. The first instance registers itself in AppUtil.myPanels. Each
 * construction either opens a new map sub-panel or reactivates the existing one.
 */
package com.zalmelin.map;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;

public class MyMapPanel extends MyStackMainPanel {

  public MyMapPanel(AppCompatActivity activity) throws Throwable {
    super(activity);
    parentActivity=activity;

    if (AppUtil.myPanels.myMapPanel==null) {
      AppUtil.myPanels.myMapPanel = this;
    }

    MyStackMapSubPanel myStackMapSubPanel = getMyStackMapSubPanel();
    if (myStackMapSubPanel==null) {
      openMyStackMapSubPanel();
    } else {
      myStackMapSubPanel.activateSubPanel();
    }
  }

  @Override
  public void fillTitleStackLayout() throws Throwable {
  }

}
