/*
 * Shows search results grouped by module as one sub-panel in a stack of panels, and opens a
 * follow-up panel when the user taps a result. initResults loads the data store into the list
 * adapter's groups, expands every group and builds the title text. doResultClick then takes one of
 * three paths. An "ANALYZER" group opens an analyzer sub-panel and splits the rows there under a
 * progress dialog. A single-row hit in a dictionary database jumps straight to that entry. Any
 * other hit opens a plain result sub-panel. The isStopped flag is shared with that progress run:
 * it is reset before the dialog opens, set by stopTheProcess and read back through
 * isStoppedProcess.
 */
package com.zalmelin.search;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.dict.MyDictSearchPanel;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.searchanalyzer.MyStackSearchAnalyzerSubPanel;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;

public class MyStackSearchGroupSubPanel extends MyStackSearchResultSubPanel implements MyStopInterface
{
  /**
   * Set only by stopTheProcess and cleared only just before a new analyzer split starts, so a stop
   * request applies to one run at a time.
   */
  private boolean isStopped = false;
  
  /**
   * @throws Throwable
   */
  public MyStackSearchGroupSubPanel(Context p_context, MyStackMainPanel p_myStackMainPanel) throws Throwable
    {super(p_context, p_myStackMainPanel);}

  @Override
  public String getStackSubPanelTitle() throws Throwable
    {
    // Builds the default title only while no result text is set, so a title set earlier by
    // initResults is kept.
    if (MyUtil.isEmpty(resultText))
      {resultText = MyUtil.translate(R.string.Search_results) + " - " + MyUtil.translate(R.string.Grouping);}
    
    return resultText;
    }
  
  @Override
  public void fillStackSubPanelTitleLayout() throws Throwable
    {
    // Only the top sub-panel of the stack may write the shared title bar; panels lower in the
    // stack return without touching it.
    if (!myStackMainPanel.isLastStackSubPanel(this)) {return;}
    
    String p_dictSearchPrefix = "";
    // Inside a dictionary search panel the title gets an extra translated prefix, so it reads like
    // "<Search> II. - <title>".
    if (myStackMainPanel instanceof MyDictSearchPanel)
      {p_dictSearchPrefix = MyUtil.translate(R.string.Search) + " II. - ";}
    
    myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(p_dictSearchPrefix + getStackSubPanelTitle());
    // This panel offers no title button, so the shared button is hidden each time the title is
    // written.
    myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.GONE);
    }

  @Override
  public LinearLayout getStackSubPanelContentLayout() throws Throwable
    {return mainLayout;}

  @Override
  public boolean isCustomStackSubPanelTitleLayout()
    {return false;}

  @Override
  public MyStackMainPanel getStackMainPanel()
    {return myStackMainPanel;}
  
  @Override
  public void refreshSubPanel() throws Throwable
    {
    super.refreshSubPanel();
    }

  /**
   * @params 
   * |p_db| = {MyDb} 
   * |p_dataStore| = {MySearchDataStore} 
   * |p_resultText| = {String} 
   * |p_sender| = {MySearching} 
   * |p_primaryDbID| = {int}
   */
  @Override
  public void initResults(MyDb p_db, MySearchDataStore p_dataStore, String p_resultText, MySearching p_sender, int p_primaryDbID) throws Throwable
    {
    // The adapter keeps the sender as its lastSearching, and doResultClick later reads it back
    // from there.
    resultListView.getMyAdapter().setSearchResultDSIntoGroups(p_db, p_dataStore, p_sender);
    resultListView.expandAllGroups();
    
    // The caller's text wins; a fallback is built only when it is null or empty.
    if (MyUtil.isEmpty(p_resultText))
      {
      String p_keys = "";
      if (p_sender != null)
        {p_keys = p_sender.searchKeys + " / ";}
      
      // For example, keys "love", 12 rows and module "ABC" give "love /  12 / ABC"; the double
      // space comes from the " / " suffix followed by the " " added here.
      if (p_dataStore != null)
        {p_keys = p_keys + " " + p_dataStore.getRowCount();}
      
      p_resultText = (p_db != null) ? (p_keys + " / " + p_db.getModuleShortName()) : p_keys;
      }
    
    this.resultText = p_resultText;
    // The title is refreshed at once, but fillStackSubPanelTitleLayout does nothing unless this
    // panel is on top.
    fillStackSubPanelTitleLayout();
    }
  
  /**
   * @params 
   * |p_groupPosition| = {int} 
   * |p_childPosition| = {int}
   */
  @Override
  public void doResultClick(int p_groupPosition, int p_childPosition)
    {
    try
      {
      // A position of -1 means nothing is selected, and with no data store there is nothing to
      // open, so the click is ignored.
      if ( (p_groupPosition == -1)
      ||   (p_childPosition == -1)
      ||   (resultListView.getMyAdapter().getDataStore() == null) ) {return;}
      
      // Each child holds two values: the module name string (obj2), which is used to look up its
      // database, and that module's own slice of rows (obj).
      String p_module = (String) resultListView.getMyAdapter().getChildObj2(p_groupPosition, p_childPosition);
      final MyDb db = MyDbUtil.getDb(p_module);
      final MySearchDataStore p_dataStore = (MySearchDataStore) resultListView.getMyAdapter().getChildObj(p_groupPosition, p_childPosition);
      final MySearching p_sender = resultListView.getMyAdapter().lastSearching;
      
      String p_keys = "";
      if (p_sender != null)
        {p_keys = resultListView.getMyAdapter().lastSearching.searchKeys + " / ";}
      
      // For example, keys "love" and 4 rows in module "ABC" give the title "love / 4 row(s) /
      // ABC", with "row(s)" translated.
      if (p_dataStore != null)
        {p_keys += p_dataStore.getRowCount() + " " + MyUtil.translate("row(s)");}
      
      final String p_resultText = p_keys + " / " + p_module;
      String p_analyzerGroup = (String) resultListView.getMyAdapter().getGroupSource(p_groupPosition);

      if ("ANALYZER".equals(p_analyzerGroup))
        {
        // If the shareware check fails, the click ends here and no analyzer panel is opened.
        if (!AppUIUtil.sharewareEnableCheck(
          MyUtil.translate(R.string.Search_analyzer) + "\n" + "(" + MyUtil.translate(R.string.Shareware) + ")", null)) {return;}
        // The analyzer panel is pushed onto the stack before the split starts, so splitRunnable
        // has a target to fill.
        final MyStackSearchAnalyzerSubPanel analyzerPanel = myStackMainPanel.openMyStackSearchAnalyzerSubPanel();

        // the splitting runs under a stoppable progress dialog; the last runnable steps back in the stack
        Runnable splitRunnable = ()->
          {
          try
            {analyzerPanel.splitResults(this, db, p_dataStore, p_resultText, resultListView.getMyAdapter().lastSearching, -1);}
          catch (Throwable e)
            {MyUtil.msgError(e);}
          };
        Runnable goBackRunnable = ()->
          {
          try
            {getStackMainPanel().goBack();}
          catch (Throwable e)
            {MyUtil.msgError(e);}
          };
        // Reset so that a stop request from an earlier run cannot end this one right away.
        isStopped = false;
        new MyProgressDialog(MyUtil.curContext, false, this, splitRunnable, null, goBackRunnable).show();
        }
      else
        {
        // A single hit from a dictionary database skips the list step and opens that entry
        // directly, using the ROWID in row 0.
        if ( (p_dataStore.getRowCount() == 1)
        &&   (db instanceof MyDictDb) )
          {
          int nROWID = p_dataStore.getIntegerValueAt(0, MySearchDataStore.nROWID);
          myStackMainPanel.operation_DICT_DISPLAY((MyDictDb)db, nROWID, resultListView.getMyAdapter().lastSearching, 0);
          return;
          }
        
        // Any other group gets a new plain result sub-panel holding only this module's rows and
        // the built title.
        MyStackSearchResultSubPanel subPanel = (MyStackSearchResultSubPanel) (myStackMainPanel.openMyStackSearchResultSubPanel());
        subPanel.initResults(db, p_dataStore, p_resultText, resultListView.getMyAdapter().lastSearching, -1);
        }
      }
    catch (Throwable e)
      {MyUtil.msgError(e);}
    }
  
  @Override
  public boolean isStoppedProcess()
    {return isStopped;}
  
  @Override
  public void stopTheProcess()
    {this.isStopped = true;}

  @Override
  public void displayMessage(String p_first, String p_second, String p_titleStr, Object p_Source)
    {
    }
}
