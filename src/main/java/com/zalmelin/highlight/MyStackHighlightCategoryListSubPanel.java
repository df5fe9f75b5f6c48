/*
 * Stacked sub-panel that lists every module with stored highlights and opens a per-module result
 * panel on tap. loadCategories queries the highlight database for distinct module ids, resolves
 * each to a type name and database, and adds one child per module under a single group, storing
 * the module id as the child object. doResultClick reads that id back, asks the main panel to open
 * a MyStackHighlightResultSubPanel for it, and then has that panel load its verse list. Most other
 * interface methods return fixed answers or do nothing.
 */
package com.zalmelin.highlight;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchResultListView;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyStackHighlightCategoryListSubPanel implements MyStackSubPanelInterface {

  private MyStackMainPanel myStackMainPanel;

  private AppCompatActivity parentActivity = null;
  
  private LinearLayout mainLayout = null;
  private LinearLayout contentLayout = null;
  
  protected MySearchResultListView resultListView;
  protected String resultText = "";

  public MyStackHighlightCategoryListSubPanel(
      final Context context, final MyStackMainPanel myStackMainPanel) throws Throwable {

    this.myStackMainPanel = myStackMainPanel;
    this.parentActivity = myStackMainPanel.getActivity();
    this.mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_highlight_result);
    
    this.resultListView = this.mainLayout.findViewById(R.id.resultListView);
    // Each child tap records the tapped position, runs doResultClick and redraws the list. Errors
    // are shown through MyUtil.msgError, and the tap is reported as handled by returning true.
    this.resultListView.setOnChildClickListener(
        (ExpandableListView originalParent, View originalV,
         int originalGroupPosition, int originalChildPosition, long id) -> {
          try {
            resultListView.setLastClickedPosition(originalGroupPosition, originalChildPosition);

            doResultClick(originalGroupPosition, originalChildPosition);

            resultListView.getMyAdapter().notifyDataSetChanged();
          } catch (Throwable t) {
            MyUtil.msgError(t);
          }
        return true;
    });
    // The list is filled here during construction and again on every refreshSubPanel.
    this.loadCategories();
    
    this.contentLayout = (LinearLayout) this.mainLayout.findViewById(R.id.contentLayout);
    changeOrientation(SpecUtil.isPortraitScreenOrientation());
  }
  
  @Override
  public boolean canCloseSubPanel() throws Throwable {
    return true;
  }

  @Override
  public void closeSubPanel() throws Throwable {
  }

  @Override
  public String getStackSubPanelTitle() throws Throwable {
    return MyUtil.translate(R.string.Highlight);
  }
  
  @Override
  public boolean handleKeyDown(final int keyCode) throws Throwable {
    return false;
  }

  @Override
  public boolean handleKeyUp(final int keyCode) throws Throwable {
    return false;
  }

  @Override
  public void fillStackSubPanelTitleLayout() throws Throwable {
    // Only the topmost panel of the stack writes the shared title bar; a panel lower in the stack
    // leaves it to the one above.
    if (!this.myStackMainPanel.isLastStackSubPanel(this)) {
      return;
    }
    this.myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(
        this.getStackSubPanelTitle());
    this.myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(
        SpecUtil.getHighlightIcon());
    this.myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.GONE);

  }

  @Override
  public boolean isCustomStackSubPanelTitleLayout() {
    return false;
  }
  
  @Override
  public LinearLayout getStackSubPanelContentLayout() throws Throwable {
    return this.mainLayout;
  }

  @Override
  public MyStackMainPanel getStackMainPanel() {
    return this.myStackMainPanel;
  }

  @Override
  public void refreshSubPanel() throws Throwable {
    this.loadCategories();
  }

  @Override
  public void activateSubPanel() throws Throwable {
    this.resultListView.myRefresh();
  }
  
  @Override
  public void deactivateSubPanel() throws Throwable {
  }


  @Override
  public void changeOrientation(boolean isPortraitOrientation) throws Throwable {
  }

  public void loadCategories() throws Throwable {
    // One child per module that has highlights and is available
    this.resultListView.getMyAdapter().clear();
    int groupPos = this.resultListView.getMyAdapter().addGroup(MyUtil.translate(R.string.Highlight));
    final MyDictDbSQL dbDbService = MyHighlight.getHighlightDb();
    // With no highlight database, the list ends up holding just the empty Highlight group.
    if (dbDbService != null) {
      String sqlText = "SELECT distinct module_id FROM item_highlight ";
      sqlText += " ORDER BY module_id";
      MyVector queryParams = new MyVector().addAgain(1);
      MyDataStore ds = dbDbService.query(sqlText, queryParams);
      for (int row=0; row < ds.getRowCount(); row++) {
        final int module_id = ds.getIntegerValueAt(row, "module_id");
        final String typeName = dbDbService.getModuleTypeNameByModuleId(module_id);
        final MyDb dbDb = MyDbUtil.getDb(typeName);
        // Modules whose database cannot be obtained are skipped, so a highlight row alone does not
        // guarantee an entry in the list.
        if (dbDb == null) {
          continue;
        }
        // The module id is stored as the child object, and doResultClick casts it back to Integer,
        // so the two must stay in step.
        int childPos = this.resultListView.getMyAdapter().addChild(groupPos, typeName, module_id, null, typeName);
        this.resultListView.getMyAdapter().groupDS.setChildImage2Id(groupPos, childPos, SpecUtil.getArrowNextIcon());
        this.resultListView.getMyAdapter().groupDS.setChildSubTitle(groupPos, childPos, dbDb.getModuleName());  
      }
    }
    this.resultListView.getMyAdapter().setChildSubTitleVisible(true);
    this.resultListView.getMyAdapter().setChildIconVisible(true);
    this.resultListView.getMyAdapter().setChildIcon2Visible(true);
    this.resultListView.getMyAdapter().notifyDataSetChanged();
    this.resultListView.expandAllGroups();
  }
  public void doResultClick(int originalGroupPosition, int originalChildPosition) {
    // A -1 position means no real child was tapped, so the call is ignored.
    if (originalGroupPosition == -1 || originalChildPosition == -1) {
      return;
    }
    try {

      final MyDictDbSQL dbDbService = MyHighlight.getHighlightDb();
      int module_id = (Integer)this.resultListView.getMyAdapter().getChildObj(originalGroupPosition, originalChildPosition);
      final String typeName = dbDbService.getModuleTypeNameByModuleId(module_id);
      // The result panel is opened before its list is loaded; loadHighlightVerseList then fills it
      // from the same highlight database.
      MyStackHighlightResultSubPanel aktPanel = this.myStackMainPanel.openMyStackHighlightResultSubPanel(module_id, typeName);
      aktPanel.loadHighlightVerseList();

    } catch (Throwable t) {
      MyUtil.msgError(t);
    }

  }
  
  @Override
  public void changeNightMode() throws Throwable {
    this.mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
    this.resultListView.changeNightMode();
  }

}
