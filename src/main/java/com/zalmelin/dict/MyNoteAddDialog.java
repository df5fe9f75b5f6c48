/*
 * Dialog that creates an entry (item id 0) in a dictionary or commentary module, or renames an
 * existing one, picks its category, and saves everything in one database transaction. The
 * constructor prefills the title in one of four ways: a supplied default; the last verse shown in
 * the Bible panel for commentaries; today's date for other modules; or the stored name or verse
 * when editing. It creates a default category if none exist, loads the categories into the combo
 * box, and preselects either the last used category or the item's current one. For commentaries,
 * checkTitle keeps OK disabled until the text parses to a book, chapter and verse. The category
 * dialogs report back through onMyBookmarkCategoryAddListener, which reloads the list.
 */
package com.zalmelin.dict;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.DateFormat;

import com.zalmelin.R;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.bookmark.MyBookmarkCategoryAddDialog;
import com.zalmelin.bookmark.MyBookmarkCategoryAddListener;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

/**
 * Passes itself as the listener to the category add/modify dialogs it opens.
 */
public class MyNoteAddDialog extends MyDialog implements MyBookmarkCategoryAddListener {
	Context context;
	MyNoteAddListener myNoteAddListener;
	
	MyDictDbSQL dict;
	/**
	 * 0 means a new item is being created. Any other value is the id of the item being modified.
	 */
	int item_id;
	Button okButton;
	Button cancelButton;
	MyEditText nameTextField;
	MyComboBox categoryComboBox;
	MyToolBarButton categorySettingsButton;
	MyToolBarButton newCategoryButton;
	MyToolBarButton modifyCategoryButton;
	MyToolBarButton deleteCategoryButton;

	/**
	 * defaultTitleText is used only for a new item, and only when it is not empty.
	 */
	public MyNoteAddDialog(Context _context, MyNoteAddListener _myNoteAddListener, MyDictDbSQL _dict, int _item_id, String defaultTitleText) throws Throwable {
		super(_context);
		context=_context;
		myNoteAddListener=_myNoteAddListener;
		dict=_dict;
		item_id=_item_id;
		
		LinearLayout.LayoutParams layoutParams;

		setDesignedDialog();
		
		// The title is the module code followed by " - New" or " - Modify", translated.
		String dialogTitleText=dict.getDictModuleCode();
		String dialogButtonText=null;
		if (item_id==0) {
			dialogButtonText=MyUtil.translate(R.string.New);
		} else {
			dialogButtonText=MyUtil.translate(R.string.Modify);
		}
		dialogTitleText=dialogTitleText+" - "+dialogButtonText;
		setTitle(dialogTitleText);
		
		okButton=new MyButtonBlue(context);
		okButton.setText(dialogButtonText);
		okButton.setOnClickListener((view)->{
			try {
				operation_saveItem();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		cancelButton=new MyButtonCream(context);
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		cancelButton.setOnClickListener((view)->{
			dismiss();
		});
		addDialogButton(okButton);
		addDialogButton(cancelButton,true);

    	// Despite its name, dateTime holds the initial title text. It can be a verse reference, a
    	// formatted date, a supplied default or a stored name.
    	String dateTime=null;
    	if (item_id==0) {
    		dateTime=defaultTitleText;
    		if (MyUtil.isEmpty(defaultTitleText)) {
    			// For a commentary, the last verse shown in the Bible panel is used. With no such
    			// verse the text stays empty, and checkTitle then leaves OK disabled.
    			if (dict.isCommentary()) {
    				VerseParam lastVerseParam=AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.lastVerseParam;
    				if (lastVerseParam!=null) {
            			dateTime=lastVerseParam.getVerseParamText();
    				} else {
        				dateTime="";
    				}
    			} else {
        			DateFormat df=MyUtil.getInstallDateFormatter();
        			dateTime=df.format(MyUtil.getTodayNow());
    			}
    		}
    	} else {
    		// When editing, the stored name is used, or the verse text for commentaries whose
    		// verse has a nonzero book. If the lookup fails, the text stays "", the error is
    		// shown, and the dialog still opens.
    		dateTime="";
    		try {
    			dateTime=dict.getDbItem(item_id).getName();
    			if (dict.isCommentary()) {
    				VerseParam param=dict.getCommentaryVerseParam(item_id);
    				if (param.book!=0) {
    					dateTime=param.getVerseParamText();
    				}
    			}
    		} catch (Throwable e) {
    			MyUtil.msgError(e);
    		}
    	}
		nameTextField=new MyEditText(context);
		nameTextField.setText(dateTime);
		nameTextField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		nameTextField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		nameTextField.setMinEms(15);
		// Revalidates on every change, but only for commentaries, where the text must be a verse
		// reference.
		nameTextField.addTextChangedListener(new TextWatcher() {
			@Override		
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
				try {
					if (dict.isCommentary()) {
						checkTitle();
					}
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
			}
			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		String textViewTitle=MyUtil.translate(R.string.Title)+": ";
		if (dict.isCommentary()) {
			textViewTitle=MyUtil.translate(R.string.Verse)+": ";
		}
 		MyTextView nameTextView = new MyTextView(context);
		nameTextView.setText(textViewTitle);
		
		//----------------------- category -----------------------------
		if (dict.getPropertyTypeMaxId()<=0) {
			dict.beginTransaction();
			try {
				dict.setPropertyType(0, MyUtil.translate(R.string.Default), 6, "default_yellow", 0, "", -1);
				dict.commitTransaction();
			} catch (Throwable e) {
				dict.rollbackTransaction();
				MyUtil.msgError(e);
			}
		}
		categoryComboBox= new MyComboBox(context);
		loadCategories();
		if (item_id==0) {
    		// The last used category id is stored as a string per module. 0 means none is stored,
    		// and the first entry is chosen. A stored id that is no longer in the list (position
    		// -1) leaves the selection unchanged.
    		String st=AppUtil.getSysDataDb().getProperty(dict.getDictModuleCode()+"_CATEGORY_LAST_USED","");
    		int lastPropertyId=MyUtil.stringToInt(st);
    		if (lastPropertyId!=0) {
    			int pos=categoryComboBox.getArrayAdapterCodePosition(lastPropertyId);
    			if (pos!=-1) {
    				categoryComboBox.setSelection(pos);
    			}
    		} else {
    			if (categoryComboBox.arrayAdapter.getCount()!=0) {
    				categoryComboBox.setSelection(0);
    			}
    		}
		} else {
			// For an existing item, the property_id of the first property row becomes the
			// selection. With no rows, the default selection is kept.
			MyDataStore ds=dict.getItemProperties(item_id);
			if (ds.getRowCount()>0) {
				int propertyId=ds.getIntegerValueAt(0, "property_id");
				categoryComboBox.setSelectedItem(propertyId);
			}
		}

		// Each selection saves its category id as this module's last used category.
		categoryComboBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	try {
		    		Object item=categoryComboBox.getSelectedItem();
		    		if (item==null) return;
					// code holds the Integer id that loadCategories put into the combo box.
					int propertyId=(Integer) (((MyCodeString)item).code);
					String prop_name=dict.getDictModuleCode()+"_CATEGORY_LAST_USED";
					AppUtil.getSysDataDb().setProperty(prop_name,propertyId+"");
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    }
		});


		categorySettingsButton=new MyToolBarButton(context,MyUtil.translate(R.string.Settings));
		categorySettingsButton.setImageDrawable(SpecUtil.getSettingsIcon());
		categorySettingsButton.setOnClickListener((view)->{
			try {
				categorySettingsMenuChooser();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		newCategoryButton=new MyToolBarButton(context,MyUtil.translate(R.string.New_category));
		newCategoryButton.setOnClickListener((view)->{
			try {
				operation_newCategory();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		modifyCategoryButton=new MyToolBarButton(context,MyUtil.translate(R.string.Modify_category));
		modifyCategoryButton.setOnClickListener((view)->{
			try {
				operation_modifyCategory();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		deleteCategoryButton=new MyToolBarButton(context,MyUtil.translate(R.string.Delete_category));
		deleteCategoryButton.setOnClickListener((view)->{
			try {
				operation_deleteCategory();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});

		MyTextView categoryTextView= new MyTextView(context);
		categoryTextView.setText(MyUtil.translate(R.string.Category_));
		LinearLayout categoryButtonLinearLayout=new LinearLayout(context);
		categoryButtonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.weight = 1.0f;
	    categoryButtonLinearLayout.addView(categoryComboBox, layoutParams);
	    
		layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.weight=0.0f;
		SpecUtil.fillIconResizeParam(layoutParams,categorySettingsButton,0.8f);
		categoryButtonLinearLayout.addView(categorySettingsButton, layoutParams);
		
		// Puts the label above the text field in a vertical stack.
		LinearLayout nameLinearLayout=new LinearLayout(context);
		nameLinearLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.weight = 0.0f;
	    nameLinearLayout.addView(nameTextView, layoutParams);
		layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.weight = 1.0f;
	    layoutParams.leftMargin=3;
	    layoutParams.rightMargin=SpecUtil.dpToPx(10);
	    nameLinearLayout.addView(nameTextField, layoutParams);
	    
		layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.weight=0.0f;
	    layoutParams.leftMargin=SpecUtil.dpToPx(10);
	    layoutParams.rightMargin=SpecUtil.dpToPx(10);
	   	// The dialog content goes in this order: category label, combo box row with settings
	   	// button, then the name block.
	   	addDialogContent(categoryTextView, layoutParams);
		layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.weight = 1.0f;
	    layoutParams.leftMargin=SpecUtil.dpToPx(10);
	    layoutParams.rightMargin=SpecUtil.dpToPx(10);
	    layoutParams.bottomMargin=SpecUtil.dpToPx(10);
	    addDialogContent(categoryButtonLinearLayout, layoutParams);
		
		layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.weight = 1.0f;
	    layoutParams.leftMargin=SpecUtil.dpToPx(10);
	    layoutParams.rightMargin=SpecUtil.dpToPx(10);
	    addDialogContent(nameLinearLayout, layoutParams);

	    // Sets the initial OK state, so a commentary whose prefilled text does not parse starts
	    // with OK disabled.
	    checkTitle();
	    // Focuses the title field only when it starts empty.
	    if (MyUtil.isEmpty(dateTime)) {
			nameTextField.requestFocusFromTouch();
	    }
	    
	    // If the list is still empty, for example because creating the default category failed,
	    // the new-category dialog is opened through MyUtil.post rather than from inside the
	    // constructor.
	    if (categoryComboBox.arrayAdapter.getCount()==0) {
	 	   MyUtil.post(()->{
	 		  try {
					operation_newCategory();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
	 	   });
	    }
		
	}
	
	/**
	 * Clears the combo box and refills it from getPropertyType(-1), using each row's id as the
	 * code and its name as the text, in the order the rows come back.
	 */
	public void loadCategories() throws Throwable {
		categoryComboBox.arrayAdapter.clear();
		MyDataStore ds=dict.getPropertyType(-1);
		for (int i=0;i<ds.getRowCount();i++) {
			int id=ds.getIntegerValueAt(i,"id");
			String catName=ds.getStringValueAt(i,"name");
			categoryComboBox.addItem(Integer.valueOf(id),catName);
		}
	}
	
	/**
	 * Offers only New and Modify. Each action is passed through MyUtil.post, and its errors are
	 * shown through msgError.
	 */
	public void categorySettingsMenuChooser() {
		MyAlert dialog=new MyAlert(MyUtil.translate(R.string.Settings));
		dialog.addButton(MyUtil.translate(R.string.New_category),()->{MyUtil.post(()->{try { operation_newCategory(); } catch (Throwable e) { MyUtil.msgError(e); }});});
		dialog.addButton(MyUtil.translate(R.string.Modify_category),()->{MyUtil.post(()->{try { operation_modifyCategory(); } catch (Throwable e) { MyUtil.msgError(e); }});});
		dialog.show();
	}
	
	/**
	 * Returns true only for a commentary whose text parses to a nonzero book, chapter and verse,
	 * and enables OK to match. For example, a text with a book and chapter but verse 0 disables OK
	 * and returns false. For other modules it returns false and leaves OK unchanged.
	 */
	public boolean checkTitle() throws Throwable {
		if (!dict.isCommentary()) {
			return false;
		}
		
		VerseParam param=new VerseParam();
		param.setVerseParamText(nameTextField.getText().toString(),true);
		if (param.book==0) {
			okButton.setEnabled(false);
		} else if (param.chapter==0) {
			okButton.setEnabled(false);
		} else if (param.verse==0) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
			return true;
		}
		return false;
	}

	/**
	 * Checks the category and the non-empty title. For commentaries, it also parses the verse and
	 * rejects a duplicate, then writes everything in one transaction.
	 */
	public void operation_saveItem() throws Throwable {
		
		Object item=categoryComboBox.getSelectedItem();
		if (item==null) {
			categoryComboBox.requestFocus();
			MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_)+" ("+MyUtil.translate(R.string.Category)+")");
			return;
		}
		int propertyId=(Integer) (((MyCodeString)item).code);
		
		String dateTime=nameTextField.getText().toString();
		if (MyUtil.isEmpty(dateTime)) {
			nameTextField.requestFocus();
			MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_)+" ("+MyUtil.translate(R.string.Title)+")");
			return;
		} else {
			dateTime=dateTime.trim();
		}
		
		VerseParam param=new VerseParam();
		if (dict.isCommentary()) {
			param.setVerseParamText(nameTextField.getText().toString(),true);
			if (param.book==0) {
				nameTextField.requestFocus();
				MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_)+" ("+MyUtil.translate(R.string.Title)+")");
				return;
			} else {
				// For a commentary, the stored name is the verse's internal string, not the typed
				// text. A lookup result other than -1 counts as an existing entry, and saving
				// stops.
				dateTime=param.getVerseParamInternalString3();
				int dict_item_id=dict.getCommentaryItemId(param.book, param.chapter, param.verse, item_id);
				if (dict_item_id!=-1) {
					MyUtil.msgError(MyUtil.translate(R.string.This_identification_already_exists_));
					return;
				}
			}
		}

		// The item, the commentary verse link, the category and, for new items, the starting
		// content are written together. The listener, the last used category and the panel refresh
		// run only after the commit.
		dict.beginTransaction();
		try {
			// The returned id is used for every write that follows. For a new item it is the id of
			// the newly created row.
			int dict_note_id=dict.setItem(item_id, dateTime,-1,true);
			if (dict.isCommentary()) {
				dict.setCommentary(dict_note_id, param.book, param.chapter, param.verse);
			}
			dict.setItemProperty(dict_note_id, 0, propertyId);
			if (item_id==0) {
				DateFormat df=MyUtil.getLocalSystemDateFormatter();
				String datePart=df.format(MyUtil.getTodayNow());
				String contentHtml=datePart+"<br>";
				// A new item's content starts with today's date in the local system format
				// followed by a line break.
				dict.setItemContent(dict_note_id, contentHtml);
			}
			dict.commitTransaction();
			if (myNoteAddListener!=null) {
				myNoteAddListener.onMyNoteAddListener(dict, dict_note_id);
			}
			AppUtil.getSysDataDb().setProperty(dict.getDictModuleCode()+"_CATEGORY_LAST_USED",propertyId+"");
			if (dict.isCommentary()) {
				// Marks the Bible panel for refresh.
				AppUtil.myPanels.myBiblePanel.mustRefresh=true;
			}
			dismiss();
		} catch (Throwable e) {
			dict.rollbackTransaction();
			MyUtil.msgError(e);
			return;
		}
			
	}
	
	/**
	 * propertyId 0 opens the category dialog in create mode. The new id comes back through
	 * onMyBookmarkCategoryAddListener.
	 */
	public void operation_newCategory() throws Throwable {
		int propertyId=0;
		MyBookmarkCategoryAddDialog bcad=new MyBookmarkCategoryAddDialog(MyUtil.curContext,dict,this,propertyId,0);
		bcad.show(); // method: onMyBookmarkCategoryAddListener (see below)
	}
	
	/**
	 * Does nothing when no category is selected or its id is not positive.
	 */
	public void operation_modifyCategory() throws Throwable {
		Object item=categoryComboBox.getSelectedItem();
		if (item!=null) {
			int propertyId=(Integer) (((MyCodeString)item).code);
			if (propertyId>0) {
				MyBookmarkCategoryAddDialog bcad=new MyBookmarkCategoryAddDialog(MyUtil.curContext,dict,this,propertyId,0);
				bcad.show(); // method: onMyBookmarkCategoryAddListener (see below)
			}
		}
	}
	
	@Override
	public void onMyBookmarkCategoryAddListener(int propertyId, int flag) {
		try {
			loadCategories();
			categoryComboBox.setSelectedItem(propertyId);
			if (dict.isCommentary()) {
				AppUtil.myPanels.myBiblePanel.mustRefresh=true;
				if (AppUtil.myPanels.myBookmarkPanel!=null) {
					AppUtil.myPanels.myBookmarkPanel.mustRefresh=true;
				}
			}
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}
	
	public void operation_deleteCategory() throws Throwable {
	}
	
	
}
