/*
 * Stacked sub-panel that shows, for one module, the verses carrying highlights, grouped by
 * highlight type, and offers actions on a tapped verse. loadHighlightVerseList builds one group
 * per named highlight type and one child per highlighted item. It records each item's book,
 * chapter, verse and type as a row in a MySearchDataStore, and that row index becomes the child
 * object. doResultClick reads the row back and builds a popup whose operations delegate to the
 * main panel or the Bible panel. operation_DELETE_HIGHLIGHT removes the stored highlight rows
 * after a confirmation, and the volume keys step through the list.
 */
package com.zalmelin.highlight;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.bookmark.MyBookmarkListener;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearchResultListView;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyStackHighlightResultSubPanel implements MyStackSubPanelInterface {
  
  private MyStackMainPanel myStackMainPanel;

  private AppCompatActivity parentActivity = null;
  
  private LinearLayout mainLayout = null;
  private LinearLayout contentLayout = null;
  
  private MySearchResultListView resultListView;
  /**
   * Both come from the constructor: every query filters on module_id, and dbType names the Bible
   * database used to turn item ids into verses.
   */
  private int module_id;
  private String dbType; // For example: bible

  public MyStackHighlightResultSubPanel(
      final Context context, final MyStackMainPanel myStackMainPanel, final int module_id, 
      final String dbType) throws Throwable {

    this.myStackMainPanel = myStackMainPanel;
    this.module_id = module_id;
    this.dbType = dbType;
    this.parentActivity = myStackMainPanel.getActivity();
    this.mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_highlight_result);
    
    this.resultListView = this.mainLayout.findViewById(R.id.resultListView);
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
    this.resultListView.setLongClickable(true);
    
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
    // For example, a dbType of "bible" gives "bible - " followed by the translated Highlight
    // label.
    return this.dbType + " - " + MyUtil.translate(R.string.Highlight);
  }
  
  @Override
  public boolean handleKeyDown(final int keyCode) throws Throwable {
    // Volume up moves to the previous result and volume down to the next. Returning true consumes
    // the key, so the key press is not passed on for other handling.
    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      operation_SEARCH_RESULT_PREV();
      return true;
    }
    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
      operation_SEARCH_RESULT_NEXT();
      return true;
    }
    return false;
  }

  @Override
  public boolean handleKeyUp(final int keyCode) throws Throwable {
    return false;
  }

  @Override
  public void fillStackSubPanelTitleLayout() throws Throwable {
    if (!this.myStackMainPanel.isLastStackSubPanel(this)) {
      return;
    }
    this.myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(
        this.getStackSubPanelTitle());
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
    this.loadHighlightVerseList();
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

  public void doResultClick(int originalGroupPosition, int originalChildPosition) {
    try {

      // There is nothing to act on when no child was tapped or the adapter has no data store yet.
      if (originalGroupPosition == -1 || originalChildPosition == -1 ||
          this.resultListView.getMyAdapter().getDataStore() == null) {
        return;
      }

      // The child object is the data-store row index set by loadHighlightVerseList. It is used to
      // read back book, chapter, verse and the highlight type, which is kept as text in the TAG
      // column.
      final int dsRow = (Integer)this.resultListView.getMyAdapter().getChild(
          originalGroupPosition, originalChildPosition);
      final int book     = this.resultListView.getMyAdapter().getDataStore().getIntegerValueAt(dsRow, "BOOK");
      final int chapter  = this.resultListView.getMyAdapter().getDataStore().getIntegerValueAt(dsRow, "CHAPTER");
      final int verse    = this.resultListView.getMyAdapter().getDataStore().getIntegerValueAt(dsRow, "VERSE");
      final int highlight_type = MyUtil.stringToInt(
          this.resultListView.getMyAdapter().getDataStore().getStringValueAt(dsRow, "TAG"));

      MyBibleDb sourceDSDb = (MyBibleDb)this.resultListView.getMyAdapter().getSourceDSDb(dsRow, true);
      // searchStartRowID gives the Bible database's row for this verse. That value, not the list
      // row, is what the delete action passes on as dsRow2.
      final int indexOfFirstVerse = sourceDSDb.searchStartRowID(book, chapter, verse);
      
      
      SpecUtil.hideKeyboard(this.parentActivity);

      VerseParam aktVersePar = new VerseParam(book, chapter, verse, null);
      String aktVerseFilePos = ""
          + " (" + aktVersePar.getVerseParamText() + ")";
      String title = MyUtil.translate("Please select an operation");
      // Each addButton below pairs a translated label and an icon with a Runnable. Every Runnable
      // catches its own errors, so a failing action only shows a message and leaves the popup's
      // other actions unaffected.
      MyAlert myAlert = new MyAlert(title,aktVerseFilePos);

      // GO TO VERSE IN THE MAIN PANEL
      String outOperationName = MyUtil.translate(R.string.Go_to_verse_in_the_main_panel);
      Runnable outOperationF = () -> {
        try {        
          this.myStackMainPanel.operation_BIBLE_GO_TO_BIBLEPANEL_VERSE(
              book, chapter, verse, null, null);
        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      };
      myAlert.addButton(outOperationName, SpecUtil.getBibleGoIcon(), outOperationF);
      
      // DELETE
      final VerseParam aktVersePar2 = aktVersePar;
      final int dsRow2 = indexOfFirstVerse;
      
      outOperationName = MyUtil.translate(R.string.Delete);
      outOperationF = () -> {
        try {
          MyStackHighlightResultSubPanel.this.operation_DELETE_HIGHLIGHT(
              originalGroupPosition, originalChildPosition,
              dsRow2, aktVersePar2, highlight_type);

        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      };
      myAlert.addButton(outOperationName, SpecUtil.getHighlightIcon(), outOperationF);      
      
      // BUBBLE HELP
      outOperationName = MyUtil.translate(R.string.Show_bubble_help);
      outOperationF = () -> {
        try {        
          // Bubble help receives the adapter's lastSearching value as read when the button is
          // pressed, not when the popup is built.
          this.myStackMainPanel.operation_SHOW_BUBBLE_VERSE(
              aktVersePar,
              MyStackHighlightResultSubPanel.this.resultListView.getMyAdapter().lastSearching);
        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      };
      myAlert.addButton(outOperationName, SpecUtil.getBubbleOnIcon(), outOperationF);

      // BUBBLE COMPARE
      outOperationName = MyUtil.translate(R.string.Comparison_of_Bible_texts);
      outOperationF = () -> {
        try {        
          this.myStackMainPanel.operation_SHOW_BUBBLE_COMPARE_VERSES(aktVersePar, null);
        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      };
      myAlert.addButton(outOperationName, SpecUtil.getCompareIcon(), outOperationF);

      // BOOKMARK
      outOperationName = MyUtil.translate(R.string.Verse_list) + " - " + MyUtil.translate(R.string.Add_verse) +
      "/" + MyUtil.translate(R.string.Delete);
      outOperationF = () -> {
        try {        
          // The listener runs after the bookmark change: it flags the Bible panel for refresh and
          // rebuilds this list from the database.
          MyBookmarkListener aktListener = new MyBookmarkListener() {
            @Override
            public void onMyBookmarkListener(final VerseParam versePar) throws Throwable {
              // Mark the bible panel for refresh and reload this list
              AppUtil.myPanels.myBiblePanel.mustRefresh = true;
              MyStackHighlightResultSubPanel.this.refreshSubPanel();
            }
          };
          this.myStackMainPanel.operation_BIBLE_ADD_TO_BOOKMARK(aktVersePar, aktListener);
        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      };
      myAlert.addButton(outOperationName, SpecUtil.getBookmarkNewIcon(), outOperationF);

      // COMMENTARY
      outOperationName = MyUtil.translate(R.string.Commentary);
      outOperationF = () -> {
        try {
          // Commentary, copy and share go through the Bible panel's internal sub-panel rather than
          // the main panel; copy and share also need the verse's Bible database.
          AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_ADD_TO_MYCMT(aktVersePar);
        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      };
      myAlert.addButton(outOperationName, SpecUtil.getCommentAddIcon(), outOperationF);

      // COPY VERSE
      final VerseParam verseParam = aktVersePar;
      final MyBibleDb versesDSDb__FINAL = sourceDSDb;
      outOperationName = MyUtil.translate(R.string.Copy_verse);
      outOperationF = () -> {
        try {
          AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_COPYVERSES(versesDSDb__FINAL, verseParam);
        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      };
      myAlert.addButton(outOperationName, SpecUtil.getCopyIcon(), outOperationF);

      // SHARE
      final VerseParam verseParam2 = aktVersePar;
      final MyBibleDb versesDSDb__FINAL2 = sourceDSDb;
      outOperationName = MyUtil.translate(R.string.Share);
      outOperationF = () -> {
        try {
          AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.operation_BIBLE_SHARE(
              versesDSDb__FINAL2, verseParam2);
        } catch (Throwable t) {
          MyUtil.msgError(t);
        }
      };
      myAlert.addButton(outOperationName, SpecUtil.getShareIcon(), outOperationF);

      myAlert.addCancelButton();
      myAlert.show();

    } catch (Throwable t) {
      MyUtil.msgError(t);
    }

  }
  
  @Override
  public void changeNightMode() throws Throwable {
    this.mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
    this.resultListView.changeNightMode();
  }
  
  public void initResults(MyDb db, MySearchDataStore ds) throws Throwable {
    this.resultListView.getMyAdapter().setDataStoreAsIs(db, ds, null);
    // Everything is expanded when there is a single group or fewer than 100 rows. For example, 3
    // groups with 150 rows start collapsed, while 3 groups with 99 rows start expanded.
    if (this.resultListView.getMyAdapter().getGroupCount() == 1 || 
        (ds != null && ds.getRowCount() < 100)) {
      this.resultListView.expandAllGroups();
    } else {
      this.resultListView.collapseAllGroups();
    }      
    // The title refresh only takes effect when this panel is topmost.
    this.fillStackSubPanelTitleLayout();
  }

  public void refreshVerseList() throws Throwable {
    // Dropping the adapter's cached texts before reloading makes the rebuilt list fetch verse text
    // again.
    this.resultListView.getMyAdapter().clearTextCache();
    this.loadHighlightVerseList();
  }
  public void loadHighlightVerseList() throws Throwable {
    final MyDictDbSQL dbDbService = MyHighlight.getHighlightDb();
    // Without a highlight database the method returns before clearing, so the current list stays
    // as it was.
    if (dbDbService == null) {
      return;
    }
    this.resultListView.getMyAdapter().clear();
    final MyBibleDb bibleDb = MyDbUtil.getBibleDb(this.dbType);
    MySearchDataStore ds = new MySearchDataStore();

    // Load all highlight types of the module
    String sqlText = "SELECT distinct highlight_type FROM item_highlight ";
    sqlText += " WHERE module_id = " + this.module_id;
    sqlText += " ORDER BY highlight_type";
    MyVector queryParams = new MyVector().addAgain(1);
    MyDataStore highlightTypesDS = dbDbService.query(sqlText, queryParams);
    for (int row=0; row < highlightTypesDS.getRowCount(); row++) {
      final int highlight_type = highlightTypesDS.getIntegerValueAt(row, 0);
      String highlightTypeName = MyHighlight.getHighlightName(highlight_type);
      // A type with no name gets no group, so its highlights are not listed at all.
      if (MyUtil.isEmpty(highlightTypeName)) {
        continue;
      }
      
      // addGroup()
      int groupPos = this.resultListView.getMyAdapter().addGroup(highlightTypeName);
      
      // For example: SELECT distinct module_item_id FROM item_highlight WHERE module_id = 1 and highlight_type == 2
      sqlText = "SELECT distinct module_item_id FROM item_highlight ";
      sqlText += " WHERE module_id = " + this.module_id;
      sqlText += " and highlight_type == " + highlight_type;
      sqlText += " ORDER BY module_item_id";
      queryParams = new MyVector().addAgain(1);
      MyDataStore highlightVersesDS = dbDbService.query(sqlText, queryParams);
      for (int childRow=0; childRow < highlightVersesDS.getRowCount(); childRow++) {
        final int module_item_id = highlightVersesDS.getIntegerValueAt(childRow, 0);
        final VerseParam versePar = bibleDb.getVerseParam(module_item_id);
        // addRow2 returns the new row's index. The type is stored as text in what doResultClick
        // reads as the TAG column.
        final int dsRow = ds.addRow2(this.dbType, module_item_id, 
            null, versePar.book, versePar.chapter, versePar.verse, ""+highlight_type);
        
        // addChild()
        this.resultListView.getMyAdapter().addChild(groupPos, null, dsRow, null, -1);
      }
    }
    // initResults hands the data store and the Bible database to the adapter and sets the initial
    // expansion.
    this.initResults(bibleDb, ds);
  }
  
  public void operation_DELETE_HIGHLIGHT(
      final int originalGroupPosition, final int originalChildPosition, 
      final int dsRow2, final VerseParam aktVersePar, final int highlight_type) {
    
    // The deletion runs only when the user confirms. The listener works with the positions and ids
    // that were passed in when the method was called.
    DialogInterface.OnClickListener myYesListener = (DialogInterface dialog, int which) -> {
      try {
        // The Bible and bookmark panels are flagged for refresh before the delete, whether or not
        // any row is found; the bookmark panel is flagged only if it exists.
        AppUtil.myPanels.myBiblePanel.mustRefresh = true;
        if (AppUtil.myPanels.myBookmarkPanel != null) {
          AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
        }

        // All highlight rows matching this module, the verse's row value and the type are fetched,
        // and each one is deleted by its id.
        final MyDataStore ds_item_highlight = MyHighlight.getHighlightDb().getItemHighLight(
            -1, -1, this.module_id, dsRow2, highlight_type);
        
        for (int row=0; row < ds_item_highlight.getRowCount(); row++) {
          final int id = ds_item_highlight.getIntegerValueAt(row, "id");
          MyHighlight.getHighlightDb().deleteItemHighlightId(id, true);
        }
        // The list entry is removed only when something was deleted, so the view matches the
        // database when no rows matched.
        if (ds_item_highlight.getRowCount() > 0) {
          // Delete the highlighted verse from the panel
          this.resultListView.getMyAdapter().removeChildren(originalGroupPosition, originalChildPosition);
          this.resultListView.myRefresh();
        }
      } catch (Throwable t) {
        MyUtil.msgError(t);
      }
    };

    String msgText = 
        MyUtil.translate(R.string.Highlight) + ": " + MyHighlight.getHighlightName(highlight_type)
        + "\n" + MyUtil.translate(R.string.Verse) + ": " + aktVersePar.getVerseParamText();

    final String title = "";
    // The confirmation shows the question, then "Highlight: " with the type name and "Verse: "
    // with the verse text on the lines below.
    final String msg = MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_) + "\n" + msgText;
    MyUtil.msgYesNo(title, msg, myYesListener, null);
  }
  
  // SEARCH_RESULT_NEXT
  public void operation_SEARCH_RESULT_NEXT() {
    // Moves the list's last-clicked marker to the next entry; the volume-down key calls this.
    this.resultListView.nextLastClicked();
  }

  // SEARCH_RESULT_PREV
  public void operation_SEARCH_RESULT_PREV() {
    this.resultListView.prevLastClicked();
  }


}
