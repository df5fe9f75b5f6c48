/*
 * A dialog that adds one verse, or a list of verses, to a bookmark category chosen from a combo
 * box, or removes them from it, and also lets the user create, modify and delete categories. The
 * constructor folds a multi-verse range into a row data store, builds the buttons and layout,
 * fills the combo through loadCategories and preselects the requested or last used category.
 * categoryComboBoxEnabled decides which of add and delete are allowed. The add and delete handlers
 * change the bookmark database inside a transaction, store the category as CATEGORY_LAST_USED,
 * flag the panels for refresh, notify the listener and close. A nested category dialog reports
 * back through onMyBookmarkCategoryAddListener, which reloads the combo.
 */
package com.zalmelin.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDbItemSQL;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MyRefDb;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearching;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Acts as the combo's selection listener and as the callback target of
 * MyBookmarkCategoryAddDialog, so the category list can be rebuilt when a category is created or
 * changed from here.
 */
public class MyBookmarkAddDialog extends MyDialog implements AdapterView.OnItemSelectedListener, MyBookmarkCategoryAddListener {

	private Context context;
	private MyBookmarkListener myBookmarkListener;
	/**
	 * Single-verse mode source; once the constructor has turned a verse range into sourceDS, it is
	 * null.
	 */
	private VerseParam fromVerseParam;
	/**
	 * List mode source: rows read through the BOOK, CHAPTER and VERSE columns; when non-null, the
	 * buttons and the verse list come from here.
	 */
	private MyDataStore sourceDS;
	/**
	 * Label shown in the title and in verseFromLabel: either the verse reference or a row count.
	 */
	private String verseFromStr;
	private MyBibleDb bible;
	private Button okButton, deleteButton, cancelButton;
	private MyDictDbSQL bookmarkDb;
	private MyComboBox categoryComboBox;
	private MyToolBarButton categorySettingsButton; 
	private MyTextView verseFromLabel; 
	/**
	 * Set once a category was added or modified while the dialog was open; lets cancel still
	 * notify the listener so callers see the new categories.
	 */
	private boolean categoryModified = false;
	
	/**
	 * pCategoryId below zero means use the stored CATEGORY_LAST_USED value; zero means select the
	 * first category.
	 */
	public MyBookmarkAddDialog(Context context, MyBookmarkListener myBookmarkListener, VerseParam fromVerseParam, MyDataStore sourceDS, int pCategoryId) throws Throwable {
		super(context);
		
		setDesignedDialog();
		
		// meg van adva a verseParam, es nincs sourceDS
		if (fromVerseParam!=null && sourceDS==null && fromVerseParam.isEndExist()) {
			// a tobb verses tartomanyt sourceDS-be rakjuk
			sourceDS = MySearching.getSearchDatastore(MyRefDb.getSplitVerseParamVFromVerseParam(fromVerseParam));
			// Cleared so the rest of the dialog treats the range purely as a row list, the same as
			// a caller-supplied sourceDS.
			fromVerseParam = null; 
		}
		
		this.context = context;
		this.myBookmarkListener = myBookmarkListener;
		this.fromVerseParam = fromVerseParam;
		this.sourceDS = sourceDS;
 
		// **********************************************************************
		// * KEZDO ALLAPOT
		// **********************************************************************

		// verseFromTo
		if (sourceDS==null) {
			// For example, a list of 3 rows gives the label "3 " followed by the translated row(s)
			// text.
			verseFromStr = fromVerseParam.getVerseParamText(); 
		}
		else {
			verseFromStr = sourceDS.getRowCount() + " " + MyUtil.translate(R.string.row_s_);
		}
		
		setTitle(MyUtil.translate(R.string.Verse_list) + " - " + MyUtil.translate(R.string.Add_verse) + " / " + verseFromStr);
		
		// The verse's own bible type wins; otherwise the bible currently selected in the bible
		// panel is used.
		if (bible==null && fromVerseParam!=null && fromVerseParam.bibleType!=null) {			
			bible = MyDbUtil.getBibleDb(fromVerseParam.bibleType);
		}
		
		if (bible==null) {
			bible = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
		}
		
		// **********************************************************************
		// * DIALOG BUTTONS
		// **********************************************************************
		okButton = new MyButtonBlue(context);
		okButton.setText(MyUtil.translate(R.string.Add_verse));
		okButton.setOnClickListener((view) -> { try{ okButtonClicked(); } catch (Throwable e) { MyUtil.msgError(e); } });
		
		deleteButton = new MyButtonBlue(context);
		deleteButton.setText(MyUtil.translate(R.string.Delete));
		deleteButton.setOnClickListener((view) -> { try{ deleteButtonClicked(); } catch (Throwable e) { MyUtil.msgError(e); } });
		
		cancelButton = new MyButtonCream(context);
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		cancelButton.setOnClickListener((view) -> { try{cancelButtonClicked(); } catch (Throwable e) { MyUtil.msgError(e); } });
		
		addDialogButton(okButton);
		addDialogButton(deleteButton);
		addDialogButton(cancelButton, true);
		
		// **********************************************************************
		// * VERSE CATEGORY
		// **********************************************************************
		
		bookmarkDb = MyHighlight.getBookmarkDb();
		// Throws before any layout is built, so callers must be ready for the constructor to fail.
		if (bookmarkDb==null) {
			throw new Exception("There is no bookmark database");
		}	
		
    	// **********************************************************************
    	// * LAYOUT
    	// **********************************************************************
		
		LinearLayout layout = SpecUtil.loadLayoutFromXML(R.layout.layout_bookmark_add_dialog);
		
		// categoryComboBox
		categoryComboBox = (MyComboBox) layout.findViewById(R.id.categoryComboBox);
		// Categories must be loaded before preselection, because the position lookup below
		// searches the combo's adapter.
		loadCategories();
		
		if (pCategoryId < 0) {
			pCategoryId = MyUtil.stringToInt(AppUtil.getSysDataDb().getProperty("CATEGORY_LAST_USED", ""));
		}
		
		if (pCategoryId != 0) {
			
			// -1 is returned when the id is not in the combo, for example a deleted category; the
			// default selection then stays.
			int selectedCategoryArrayAdapterPosition = categoryComboBox.getArrayAdapterCodePosition(pCategoryId);
			// ha a kivalasztott kategoria azonosito egyaltalan nincs benne a categoryComboBox-ban, tehat mondjuk torolve lett,
			// akkor a categoryComboBox-ban nem allitja at. 
			if (selectedCategoryArrayAdapterPosition!=-1) {
				categoryComboBox.setSelection(selectedCategoryArrayAdapterPosition);
			}
			
		}
		else
		{
			// With no stored or requested category, the first entry is selected if any exist.
			if (categoryComboBox.arrayAdapter.getCount()!=0) categoryComboBox.setSelection(0);
		}
		
		// The listener is attached only after the initial selection has been made in code.
		categoryComboBox.setOnItemSelectedListener(this);		

		// categorySettingsButton
		categorySettingsButton = (MyToolBarButton) layout.findViewById(R.id.categorySettingsButton);
		categorySettingsButton.setMyTooltipText(MyUtil.translate(R.string.Settings));		
	    categorySettingsButton.setImageDrawable(SpecUtil.getSettingsIcon());	    
	    categorySettingsButton.setOnClickListener((view) -> { try{ categorySettingsMenuChooser();} catch (Throwable e) { MyUtil.msgError(e); } });
	    
	    // verseFromLabel
		verseFromLabel = (MyTextView) layout.findViewById(R.id.verseFromLabel);
		verseFromLabel.setText(verseFromStr);
		// Enlarges the label to 1.7 times its current pixel size, e.g. 20px becomes 34px.
		verseFromLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (verseFromLabel.getTextSize()*1.7));
		
		// categoryTextView
		MyTextView categoryTextView = (MyTextView) layout.findViewById(R.id.categoryTextView);
		categoryTextView.setText(MyUtil.translate(R.string.Category_));
		
		// measure(0, 0) measures the combo with unspecified constraints; its measured height plus
		// vertical padding becomes its minimum height.
		categoryComboBox.measure(0, 0);
	    categoryComboBox.setMinimumHeight(categoryComboBox.getMeasuredHeight()+categoryComboBox.getPaddingTop()+categoryComboBox.getPaddingBottom());

		LinearLayout.LayoutParams layoutParamsCategorySettings = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsCategorySettings.weight = 0; // ne vegyen el helyet nagyon....
		SpecUtil.fillIconResizeParam(layoutParamsCategorySettings, categorySettingsButton, 0.8f);
		
		MyTextView verseTextView = (MyTextView) layout.findViewById(R.id.verseTextView);
		verseTextView.setText(MyUtil.translate(R.string.Verse)+":");
		
		// dialogContent -------------------
		LinearLayout.LayoutParams dialogContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogContentLayoutParams.weight=0;
		addDialogContent(layout, dialogContentLayoutParams);

		// Sets the initial button states for whichever category was preselected.
		categoryComboBoxEnabled();
		
		// ha egy kategoria sincs, akkor rogton uj kategoria felvetele
		if (categoryComboBox.arrayAdapter.getCount()==0) {
			// Posted rather than called directly so the new-category dialog opens after this
			// constructor has finished; its callback then reloads the combo.
			MyUtil.post(() -> { try{ newCategoryButtonClicked(); } catch (Throwable e) { MyUtil.msgError(e); } });
		}
		
	}
	
	/**
	 * Rebuilds the combo entries as "name  = N row(s)". In single mode "    (*)" marks categories
	 * already holding the verse. In list mode with fewer than 10 rows, "    (*)" means some rows
	 * are present and "    (**)" means all are. For 3 rows with 2 present the label gets (*), and
	 * with 3 present it gets (**).
	 */
	public void loadCategories() throws Throwable {

		// Cleared first so repeated reloads do not duplicate entries.
		categoryComboBox.arrayAdapter.clear();
		
		MyDataStore bookmarkCategoriesDS = bookmarkDb.getItems(false);
    	
		for (int i1=0; i1<bookmarkCategoriesDS.getRowCount(); i1++) {
			int itemId = bookmarkCategoriesDS.getIntegerValueAt(i1, "id");
			int itemVerseRowCount = bookmarkDb.getItemVerseRowCount(itemId);
			MyDbItemSQL myDbItemSQL = new MyDbItemSQL();
			myDbItemSQL.setItem_id(bookmarkDb, itemId); 		
			String itemName = myDbItemSQL.getName()+"  = "+itemVerseRowCount+" " + MyUtil.translate(R.string.row_s_);
			// ez azert kell, hogy lassuk, melyikben szerepel mar a fromVerseParam ige
			if (fromVerseParam!=null) {
				int itemVerseId = bookmarkDb.getItemVerseId(itemId, fromVerseParam.book, fromVerseParam.chapter, fromVerseParam.verse);
				if (itemVerseId>0) {
					itemName = itemName+"    (*)";
				}
			}
			// sourceVerseParamDs
			else if (sourceDS!=null) {
				int sourceVerseParamDsRowCount = sourceDS.getRowCount();
				// Lists of 10 or more rows get no markers, which caps the lookups at 9 per
				// category.
				if (sourceVerseParamDsRowCount < 10) {
					int iBook = sourceDS.getColumnNumber("BOOK");
					int iChapter = sourceDS.getColumnNumber("CHAPTER");
					int iVerse = sourceDS.getColumnNumber("VERSE");
					int numOfVerses = 0;
					int numOfNotVerses = 0;
					for (int i=0; i<sourceVerseParamDsRowCount; i++) {
						int book = sourceDS.getIntegerValueAt(i, iBook);
						int chapter = sourceDS.getIntegerValueAt(i, iChapter);
						int verse = sourceDS.getIntegerValueAt(i, iVerse);
						int itemVerseId = bookmarkDb.getItemVerseId(itemId, book, chapter, verse);
						if (itemVerseId>0) numOfVerses += 1;
						else numOfNotVerses += 1;
					}
					if (numOfVerses>0 && numOfNotVerses>0) {
						itemName = itemName+"    (*)";						
					}
					else if (numOfVerses>0 && numOfNotVerses==0) {
						itemName = itemName+"    (**)";						
					}
				}
			}
			categoryComboBox.addItem(itemId, itemName);
		}
		
	}
	
	/**
	 * In list mode both actions stay enabled, since rows may be partly present. In single mode, -1
	 * from getItemVerseId means the verse is absent, so only add is enabled; otherwise only delete
	 * is enabled.
	 */
	public void categoryComboBoxEnabled() throws Throwable {

		if (sourceDS!=null) {
			okButton.setEnabled(true);
			deleteButton.setEnabled(true);
			return;
		}
		
		Object selectedItem = categoryComboBox.getSelectedItem();
		// No selection happens when the combo is empty; the buttons are then left as they are.
		if (selectedItem == null) return;
		int selectedCategoryId = (Integer) ((MyCodeString)selectedItem).code;

		int itemVerseId = bookmarkDb.getItemVerseId(selectedCategoryId, fromVerseParam.book, fromVerseParam.chapter, fromVerseParam.verse);
		if (itemVerseId==-1) {
			okButton.setEnabled(true);
			deleteButton.setEnabled(false);
		}
		else {
			okButton.setEnabled(false);
			deleteButton.setEnabled(true);
		}
		
	}
	
	public void categorySettingsMenuChooser() {
		MyAlert alert = new MyAlert(MyUtil.translate(R.string.Settings));
		
		alert.addButton(MyUtil.translate(R.string.New_category), SpecUtil.getBookmarkNewIcon(), () -> { 
			try{ newCategoryButtonClicked();
		} catch (Throwable e) { MyUtil.msgError(e); } });

		alert.addButton(MyUtil.translate(R.string.Modify_category), SpecUtil.getQuickBookmarkModifyIcon(), () -> { 
			try{ modifyCategoryButtonClicked();  
		} catch (Throwable e) { MyUtil.msgError(e); } });

		alert.addButton(MyUtil.translate(R.string.Delete_category), SpecUtil.getDeleteIcon(), () -> { 
			try{ deleteCategoryButtonClicked();
		} catch (Throwable e) { MyUtil.msgError(e); } });
		
		alert.show();
	}

	/**
	 * Collects the target verses, then replaces their entries in the selected category within one
	 * transaction, so either all of them are written or none.
	 */
	public void okButtonClicked() throws Throwable {
		// a kivalasztott category lekerdezese
		Object selectedItem = categoryComboBox.getSelectedItem();
		if (selectedItem == null) {categoryComboBox.requestFocus(); MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));return;}
		int selectedCategoryId = (Integer) ((MyCodeString)selectedItem).code;
		
		MyVector verseParamV = new MyVector();
		if (sourceDS==null) {
			verseParamV.add(new VerseParam(fromVerseParam.book, fromVerseParam.chapter, fromVerseParam.verse, null));
		}
		else {
			int iBook = sourceDS.getColumnNumber("BOOK");
			int iChapter = sourceDS.getColumnNumber("CHAPTER");
			int iVerse = sourceDS.getColumnNumber("VERSE");
			for (int i=0; i<sourceDS.getRowCount(); i++) {
				int book = sourceDS.getIntegerValueAt(i, iBook);
				int chapter = sourceDS.getIntegerValueAt(i, iChapter);
				int verse = sourceDS.getIntegerValueAt(i, iVerse);
				// Rows with a non-positive book, chapter or verse are skipped when adding.
				if (book<=0 || chapter<=0 || verse<=0) continue;
				verseParamV.add(new VerseParam(book, chapter, verse, null));
			}
		}
		
		bookmarkDb.beginTransaction();		
		try {

			// Each verse's current entry id in the category is looked up and passed to
			// deleteItemVerseId before any insert runs.
			for (int i=0; i<verseParamV.size(); i++) {
				VerseParam verseParam = (VerseParam) verseParamV.get(i);
				int itemVerseId = bookmarkDb.getItemVerseId(selectedCategoryId, verseParam.book, verseParam.chapter, verseParam.verse);
				bookmarkDb.deleteItemVerseId(itemVerseId, false, true);
			}
			
			for (int i=0; i<verseParamV.size(); i++) {
				VerseParam verseParam = (VerseParam) verseParamV.get(i);
				// Each verse is stored with equal from and to verse numbers, so every entry covers
				// exactly one verse.
				bookmarkDb.setItemVerse(selectedCategoryId, 0, -1, verseParam.book, verseParam.chapter, verseParam.verse, verseParam.verse, 0, -1, false);
			}
			
			// Runs once per category after all inserts and before the commit, so the reordering is
			// part of the same transaction.
			bookmarkDb.reorderItemVerses(selectedCategoryId);
			
			bookmarkDb.commitTransaction();
		}
		catch (Throwable e) {
			// After a rollback the handler returns, so the listener, last-used property and
			// refresh flags are skipped and the dialog stays open.
			bookmarkDb.rollbackTransaction();			
			MyUtil.msgError(e);
			return;
		}

		if (myBookmarkListener!=null) {
			// In list mode fromVerseParam is null, so the listener receives null.
			myBookmarkListener.onMyBookmarkListener(fromVerseParam);
		}

		// Stored so the next opening of the dialog preselects this category.
		AppUtil.getSysDataDb().setProperty("CATEGORY_LAST_USED", ""+selectedCategoryId);		
		
		// The bible panel is always flagged; the bookmark panel is refreshed at once only when the
		// bookmark window is the current one.
		AppUtil.myPanels.myBiblePanel.mustRefresh = true;
		if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
		if (AppUtil.windowType.equals("BOOKMARK") && AppUtil.myPanels.myBookmarkPanel != null) {
			AppUtil.myPanels.myBookmarkPanel.checkRefreshPanel();
		}  

		dismiss();
	}
	
	/**
	 * Mirrors the add handler but only removes entries. Unlike add, rows with non-positive values
	 * are not filtered out. Errors thrown after the commit are caught by the outer try and shown.
	 */
	public void deleteButtonClicked() {
		// a kivalasztott category lekerdezese
		Object selectedItem = categoryComboBox.getSelectedItem();
		if (selectedItem == null) {categoryComboBox.requestFocus(); MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));return;}
		int selectedCategoryId = (Integer) ((MyCodeString)selectedItem).code;

		MyVector verseParamV = new MyVector();
		if (sourceDS==null) {
			verseParamV.add(new VerseParam(fromVerseParam.book, fromVerseParam.chapter, fromVerseParam.verse, null));
		}
		else {
			int iBook = sourceDS.getColumnNumber("BOOK");
			int iChapter = sourceDS.getColumnNumber("CHAPTER");
			int iVerse = sourceDS.getColumnNumber("VERSE");
			for (int i=0; i<sourceDS.getRowCount(); i++) {
				int book = sourceDS.getIntegerValueAt(i, iBook);
				int chapter = sourceDS.getIntegerValueAt(i, iChapter);
				int verse = sourceDS.getIntegerValueAt(i, iVerse);
				verseParamV.add(new VerseParam(book, chapter, verse, null));
			}
		}
		
		try {
			
			bookmarkDb.beginTransaction();		
			try {
				for (int i=0; i<verseParamV.size(); i++) {
					VerseParam verseParam = (VerseParam) verseParamV.get(i);
					int itemVerseId = bookmarkDb.getItemVerseId(selectedCategoryId, verseParam.book, verseParam.chapter, verseParam.verse);
					bookmarkDb.deleteItemVerseId(itemVerseId, false, true);
				}
				bookmarkDb.reorderItemVerses(selectedCategoryId);
				bookmarkDb.commitTransaction();
			}
			catch (Throwable e) {
				bookmarkDb.rollbackTransaction();
				MyUtil.msgError(e);
				return;
			}

			if (myBookmarkListener!=null) {
				myBookmarkListener.onMyBookmarkListener(fromVerseParam);
			}

			AppUtil.getSysDataDb().setProperty("CATEGORY_LAST_USED", ""+selectedCategoryId);		
			
			AppUtil.myPanels.myBiblePanel.mustRefresh = true;
			if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
			if (AppUtil.windowType.equals("BOOKMARK") && AppUtil.myPanels.myBookmarkPanel != null) {
				AppUtil.myPanels.myBookmarkPanel.checkRefreshPanel();
			}  
			
			dismiss();
			
		}
		catch (Throwable e) {
			MyUtil.msgError(e);
		}		

	}
	
	/**
	 * Dismisses the dialog and notifies the listener only if categories changed while it was open.
	 */
	public void cancelButtonClicked() throws Throwable {
		if (categoryModified) {
			if (myBookmarkListener!=null) {
				myBookmarkListener.onMyBookmarkListener(fromVerseParam);
			}
		}
		dismiss();
	}
	
	public void newCategoryButtonClicked() throws Throwable {
		// Category id 0 opens the category dialog for a new category; this dialog receives the
		// result.
		new MyBookmarkCategoryAddDialog(MyUtil.curContext, null, this, 0, 0).show();
	}
	
	public void modifyCategoryButtonClicked() throws Throwable {
		Object o = categoryComboBox.getSelectedItem();
		if (o!=null) {
			int categoryId = (Integer) ((MyCodeString)o).code;
			// Id 0 is not passed to the modify dialog, because that dialog reads 0 as a new
			// category.
			if (categoryId!=0) {
				new MyBookmarkCategoryAddDialog(MyUtil.curContext, null, this, 0, categoryId).show(); 
			}
		}
	}
	
	public void deleteCategoryButtonClicked() {
		Object o = categoryComboBox.getSelectedItem();
		if (o!=null) {
			int categoryId = (Integer) ((MyCodeString)o).code;
			if (categoryId>0) {
				// The name is the combo entry's text, so the confirmation shows the row count and
				// any marker too.
				String categoryName = o+"";
				DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialogInterface, int i) {try{
						
						// Runs only after the user confirms. If the delete fails it is rolled back
						// and the error shown, but the list is still reloaded below.
						bookmarkDb.beginTransaction();		
						try {
							bookmarkDb.deleteItem(categoryId, true, true);
							bookmarkDb.commitTransaction();
						}
						catch (Throwable e) {
							bookmarkDb.rollbackTransaction();
							MyUtil.msgError(e);
						}
						
						loadCategories();
						if (categoryComboBox.arrayAdapter.getCount()!=0) {
							categoryComboBox.setSelectedIndex(0);
						}
						
						// Cleared because the stored id may point to the category just removed.
						AppUtil.getSysDataDb().setProperty("CATEGORY_LAST_USED", "");
						
						AppUtil.myPanels.myBiblePanel.mustRefresh = true;
						if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
						if (AppUtil.windowType.equals("BOOKMARK")) {
							AppUtil.myPanels.myBookmarkPanel.checkRefreshPanel();
						}  
						
					} catch(Throwable e) { MyUtil.msgError(e); } } } ;
						
				MyUtil.msgYesNo(MyUtil.translate(R.string.Delete_category), MyUtil.translate(R.string.Category_)+" "+categoryName+"\n\n"+MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_), yesListener, null);
			}
		}
	}

	/**
	 * Each user selection recomputes the button states and saves the category as last used
	 * immediately, not only on add or delete.
	 */
	@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {try{
		if (parent==categoryComboBox) {
			categoryComboBoxEnabled();
			Object o = categoryComboBox.getSelectedItem();
			if (o!=null) {
				int categoryId = (Integer) ((MyCodeString)o).code;
				AppUtil.getSysDataDb().setProperty("CATEGORY_LAST_USED", ""+categoryId);
			}
		}
	} catch(Throwable e) { MyUtil.msgError(e); } } 	

	@Override public void onNothingSelected(AdapterView<?> parent) {}

	/**
	 * Called by the category dialog after a save. It reloads the labels, selects the returned
	 * category and flags the panels for refresh.
	 */
	@Override public void onMyBookmarkCategoryAddListener(int code, int categoryId) {try{
		categoryModified = true;
		loadCategories();
		categoryComboBox.setSelectedItem(categoryId);
		AppUtil.myPanels.myBiblePanel.mustRefresh = true;
		if (AppUtil.myPanels.myBookmarkPanel!=null) AppUtil.myPanels.myBookmarkPanel.mustRefresh = true;
		if (AppUtil.windowType.equals("BOOKMARK") && AppUtil.myPanels.myBookmarkPanel != null) {
			AppUtil.myPanels.myBookmarkPanel.checkRefreshPanel();
		}  
	} catch(Throwable e) { MyUtil.msgError(e); } } 
}
