/*
 * Sub panel that lists the categories stored in the bookmark database as children of one
 * "Categories" group. Each child shows an icon, a name that may be coloured, a badge with its
 * verse count and an arrow. Tapping a child opens the bookmark result sub panel and loads the
 * verses of that category's item id. The title button opens an add-category dialog whose callback
 * reloads the list. loadCategories clears and rebuilds the adapter from the database; it runs in
 * the constructor, in refreshSubPanel and after a category is added.
 */
package com.zalmelin.bookmark;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.db.MyDbItemSQL;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchResultListView;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

@SuppressWarnings("all")
public class MyStackBookmarkCategoryListSubPanel implements MyStackSubPanelInterface
{
  private MyStackMainPanel myStackMainPanel;
  private AppCompatActivity parentActivity;
  private LinearLayout mainLayout;
  private LinearLayout contentLayout;
  protected MySearchResultListView resultListView;
  protected String resultText = "";

  public MyStackBookmarkCategoryListSubPanel(Context mContext, MyStackMainPanel myStackMainPanel) throws Throwable
  {
    this.myStackMainPanel = myStackMainPanel;
    this.parentActivity = myStackMainPanel.getActivity();

    mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_bookmark_result); 

    resultListView = (MySearchResultListView)mainLayout.findViewById(R.id.resultListView);
 
    resultListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) 
            {
              try
              {
                // The position is recorded before the panel opens, and notifyDataSetChanged then
                // redraws the list so the last clicked row can be marked. Returning true consumes
                // the click.
                resultListView.setLastClickedPosition(groupPosition, childPosition);
                doResultClick(groupPosition, childPosition);
                resultListView.getMyAdapter().notifyDataSetChanged();
              }
              catch (Throwable e)
              {
                MyUtil.msgError(e);
              }

              return true;
        }
    });

    // The list is filled while the panel is being built, so it has content before it is first
    // shown.
    loadCategories();
    
    contentLayout = (LinearLayout)mainLayout.findViewById(R.id.contentLayout);
    changeOrientation(SpecUtil.isPortraitScreenOrientation());
  }

  @Override
  public String getStackSubPanelTitle() throws Throwable
  {
    String title = "";
    title = MyUtil.translate(R.string.Verse_list);
    return title;
  }

  public void fillStackSubPanelTitleLayout() throws Throwable
  {
    // Only the topmost sub panel writes to the shared title bar, so a covered panel cannot
    // overwrite the title of the panel above it.
    if (!myStackMainPanel.isLastStackSubPanel(this))
      return;  
    
    myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
    
    myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getBookmarkNewIcon());
    
    myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
    
    myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.New_category));

    // A new listener replaces the previous one each time the title is filled.
    myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {
          try
          {
            operation_BOOKMARK_NEW_CATEGORY();
          }
          catch (Throwable e)
          {
            MyUtil.msgError(e);
          }
        }
    });
  }

  public boolean canCloseSubPanel() throws Throwable
  {
    return true;
  }

  @Override
  public boolean isCustomStackSubPanelTitleLayout() 
  {
    return false;
  }
  
  @Override
  public LinearLayout getStackSubPanelContentLayout() throws Throwable
  {
    return mainLayout;
  }
  
  public void closeSubPanel() throws Throwable
  {
  }

  @Override
  public MyStackMainPanel getStackMainPanel() 
  {
    return myStackMainPanel;
  }

  @Override
  public void refreshSubPanel() throws Throwable 
  {
    loadCategories();
  }

  @Override
  public void activateSubPanel() throws Throwable 
  {
    // Activation only redraws the list; it does not reread the database, which refreshSubPanel
    // does.
    resultListView.myRefresh();
  }

  @Override
  public void deactivateSubPanel() throws Throwable 
  {
  }

  @Override
  public void changeOrientation(boolean isPortrait) throws Throwable 
  {
  }
  
  public void loadCategories() throws Throwable 
  {
    MyDictDbSQL bookmarkDb = MyHighlight.getBookmarkDb(); 
    // With no bookmark database the method returns before clearing, so any rows already shown
    // stay.
    if (bookmarkDb==null)
      return;
    
    // Clearing first keeps repeated calls from adding duplicate rows.
    resultListView.getMyAdapter().clear();
    
    //---------------- Fill resultListView ---------------
    MyDataStore items = bookmarkDb.getItems(false);
    // Every category is added under this single group index.
    int groupIJ = resultListView.getMyAdapter().addGroup(MyUtil.translate(R.string.Categories));

    for (int i=0; i<items.getRowCount(); i++)
    {
      int item_id = items.getIntegerValueAt(i, "id");

      MyDbItemSQL myDbItemSQL = new MyDbItemSQL();
      myDbItemSQL.setItem_id(bookmarkDb, item_id);
      Object itemNameObj = myDbItemSQL.getName();
      // String concatenation turns any name object into text, and a null name becomes "null".
      String itemName = "" + itemNameObj; 
      
      // Categories without an icon setting keep the empty icon.
      int icon = SpecUtil.getEmptyIconResId();
      
      MyDataStore itemProperties = bookmarkDb.getItemProperties(item_id);
      if (itemProperties.getRowCount()>0)
      {
        // Only the first property row of the item is consulted; any further properties are
        // ignored.
        int property_id = itemProperties.getIntegerValueAt(0, "property_id");
        MyDataStore propertyType = bookmarkDb.getPropertyType(property_id);
        if (propertyType.getRowCount()>0)
        {
          int property_type_id = propertyType.getIntegerValueAt(0, "id");
          int highlight_type1 = propertyType.getIntegerValueAt(0, "highlight_type1");
          String highlight_value1 = propertyType.getStringValueAt(0, "highlight_value1");
          // Highlight type 6: icon
          if (highlight_type1==6 &&
              !MyUtil.isEmpty(highlight_value1))
          {
            // highlight_value1 holds the icon name, which is resolved the same way as in the icon
            // chooser.
            icon = MyBookmarkIconChooserDialog.getBookmarkNoteIcon(highlight_value1);
          }
          int highlight_type2 = propertyType.getIntegerValueAt(0, "highlight_type2");
          String highlight_value2 = propertyType.getStringValueAt(0, "highlight_value2");
          // Highlight type 1: background color, 2: text color
          if ((highlight_type2==1 ||
               highlight_type2==2) &&
              !MyUtil.isEmpty(highlight_value2))
          {
            // The plain name is replaced by a styled spannable. For example, highlight_type2 = 1
            // with a colour value gives the name a corrected background colour, and 2 gives it a
            // corrected text colour.
            SimpleAttributeSet ruleSet = new SimpleAttributeSet();
            Integer num = MyColor.getColor(highlight_value2);
            if (highlight_type2==1)
              StyleConstants.setBackground(ruleSet, MyHighlight.getCorrectedBackground(num));
            else if (highlight_type2==2)
              StyleConstants.setForeground(ruleSet, MyHighlight.getCorrectedForeground(num));

            MyDocument myDocument = new MyDocument();
            // myInit is called before the styled text is inserted.
            myDocument.myInit();
            myDocument.addInsertString(itemName, ruleSet);
            itemNameObj = myDocument.getSpannableText();
          }
        }
      }
        
      // The item_id passed here is what doResultClick later reads back through getChildObj as an
      // Integer.
      int childIJ = resultListView.getMyAdapter().addChild(groupIJ, itemNameObj, item_id, null, icon);
      int count = bookmarkDb.getItemVerseRowCount(item_id);
      // The badge shows the number of verses in the category as text; a count of 12 becomes "12".
      resultListView.getMyAdapter().groupDS.setChildBadge(groupIJ, childIJ, count+"");
      resultListView.getMyAdapter().groupDS.setChildImage2Id(groupIJ, childIJ, SpecUtil.getArrowNextIcon()); 
    }

    // The visibility flags are set after all rows are added, and one notifyDataSetChanged redraws
    // everything at once.
    resultListView.getMyAdapter().setChildIconVisible(true);
    resultListView.getMyAdapter().setChildIcon2Visible(true);
    resultListView.getMyAdapter().setChildBadgeVisible(true);
    resultListView.getMyAdapter().notifyDataSetChanged();

    // All groups are expanded so the categories show without an extra tap.
    resultListView.expandAllGroups();
  }

  public void doResultClick(int groupIJ, int childIJ)
  {
	// A position of -1 means nothing valid was clicked.
	if (groupIJ==-1 || childIJ==-1)
	  return;

	try
    {
      Integer item_id = (Integer)resultListView.getMyAdapter().getChildObj(groupIJ, childIJ);
      // The result sub panel is opened first and then loads the verses for the clicked category's
      // id. Errors are reported here and not passed to the caller.
      MyStackBookmarkResultSubPanel myPanel = myStackMainPanel.openMyStackBookmarkResultSubPanel();
      myPanel.loadVerseList(item_id);
    }
    catch (Throwable e)
    {
      MyUtil.msgError(e);
    }
  }

  @Override
  public void changeNightMode() throws Throwable 
  {
    // The background is reset, and the list recolours itself for the current mode.
    mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
    resultListView.changeNightMode();
  }
  
  public void operation_BOOKMARK_NEW_CATEGORY() throws Throwable
  {
    MyBookmarkCategoryAddListener myListener = new MyBookmarkCategoryAddListener() 
    {
        @Override
        public void onMyBookmarkCategoryAddListener(int parent_id, int new_item_id)
        {
          try
          {
            // After a category is added the whole list is rebuilt; parent_id and new_item_id are
            // not used.
            loadCategories();
          }
          catch (Throwable e)
          {
            MyUtil.msgError(e);
          }
        }
    };
    MyBookmarkCategoryAddDialog myDialog = new MyBookmarkCategoryAddDialog(parentActivity, null, myListener, 0, 0);
    // The dialog does not block, so the list is reloaded only when the callback fires.
    myDialog.show();
  }

  @Override
  public boolean handleKeyDown(int keyCode) throws Throwable 
  {
    // Key events are not handled here; returning false lets other handlers receive them.
    return false;
  }

  @Override
  public boolean handleKeyUp(int keyCode) throws Throwable 
  {
    return false;
  }

}
