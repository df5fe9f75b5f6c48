/*
 * Shows a site's recommended module codes in an expandable list grouped by kind, each with a
 * checkbox, and on OK queues every checked module in the download activity. Each listed module is
 * a clone whose tag1 holds its row layout, created by the adapter, and whose tag2 holds the
 * Boolean download choice, where null means yes. A child click toggles the choice and stores a
 * per-module property so that module starts unchecked in later dialogs. A separate checkbox
 * toggles a global property.
 */
package com.zalmelin.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyDownloadRecommendedDialog extends MyDialog {

	Context context;
	Button okButton;
	MyToolBarButton cancelButton;
	MyExpandableListView recommendedExpandableListView;
	MyDownloadRecommendedExpandableListAdapter adapter;
	MyDownloadActivity myDownloadActivity;
	MyCheckBox askCheckBox;
	
	/**
	 * recommendedDownloadsV holds module code Strings; myDownloadSite resolves them to modules.
	 */
	public MyDownloadRecommendedDialog(Context context, MyDownloadSite myDownloadSite, MyVector recommendedDownloadsV, MyDownloadActivity myDownloadActivity) throws Throwable {
		super(context);
		
		this.context = context;
		this.myDownloadActivity = myDownloadActivity;
		
		setDesignedDialog();
		setTitle(MyUtil.translate(R.string.Recommended_downloads));

		// Button OK 
		okButton = new MyButtonBlue(context);
		okButton.setText(MyUtil.translate(R.string.Download));
		okButton.setOnClickListener(v -> {
			try {
				okButtonClicked();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
		// Nothing to download
		if (recommendedDownloadsV.size() == 0) {
			okButton.setEnabled(false);
		}

		// Button Cancel 
		cancelButton = new MyToolBarButton(context);
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		cancelButton.setImageDrawable(SpecUtil.getCancelIcon());
		cancelButton.setOnClickListener(v -> {
			dismiss();
		});
		
		// Icon of OK button 
		{
			// A throwaway toolbar button produces the scaled download icon as a Drawable, which is
			// then put left of the OK text.
			MyToolBarButton tmpButton = new MyToolBarButton(context, "");
			tmpButton.setImageDrawable(SpecUtil.getScaledResourceDrawable(SpecUtil.getDownloadIcon(), 0.8f));
			Drawable downloadIcon = tmpButton.getDrawable();
			okButton.setCompoundDrawablesWithIntrinsicBounds(downloadIcon, null, null, null);			
		}

		// Margins of Cancel button
		{
			LinearLayout.LayoutParams params = 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 0.0f;
			params.topMargin = SpecUtil.dpToPx(4);
			params.bottomMargin = SpecUtil.dpToPx(2);
			params.leftMargin = SpecUtil.dpToPx(5);
			params.rightMargin = SpecUtil.dpToPx(0);
			// Cancel gets fixed dp margins and no layout weight, unlike OK, which is added
			// afterwards.
			SpecUtil.fillIconResizeParam(params, cancelButton);
			addDialogButton(cancelButton, params);
		}
		
		addDialogButton(okButton, true);
		
		// Content
		{
			LinearLayout dialogView = SpecUtil.loadLayoutFromXML(R.layout.layout_download_recommended_dialog);

			// List of recommended downloads of current site
			{
				recommendedExpandableListView = (MyExpandableListView) dialogView.findViewById(R.id.recommendedExpandableListView);
		    	recommendedExpandableListView.setOnChildClickListener(
		    			(parent, v, groupPosition, childPosition, id) -> {
		    				try {
		    					// tag1 was set by the adapter when the row was first built, so the
		    					// checkbox is reached through the cached layout rather than the
		    					// clicked view.
		    					MyModule myModule = (MyModule)adapter.getChildObj(groupPosition, childPosition);
				    			LinearLayout downloadRecommendedLayout = (LinearLayout)myModule.tag1;
		    					CheckBox mCheckBox = (CheckBox)downloadRecommendedLayout.findViewById(R.id.download_recommended_checkbox);
		    					boolean wantedToDownload = true;
		    					if (myModule.tag2 != null) {
		    						wantedToDownload = ((Boolean)myModule.tag2).booleanValue();
		    					}
		    					// A null tag2 counts as checked, so the first click on an
		    					// untouched row unchecks it.
		    					wantedToDownload = ! wantedToDownload;
		    					myModule.tag2 = Boolean.valueOf(wantedToDownload);
				    			mCheckBox.setChecked(wantedToDownload);
		    					
				    			// Do not preselect this module again
			    				if (myModule != null) {
			    					// Example: module code ABC gives key
			    					// QUESTION_MESSAGE_DOWNLOAD_10.2.0ABC; it is set to NO on
			    					// every click, whether the row becomes checked or unchecked.
			    					String askforagainCode = "QUESTION_MESSAGE_DOWNLOAD_10.2.0" + myModule.moduleCode;
			    					AppUtil.getSysDataDb().setProperty(askforagainCode, "NO");
			    				}
				    			
				    			downloadRecommendedLayout.invalidate();
					    		mCheckBox.invalidate();
		    				} catch (Throwable e) {
		    					MyUtil.msgError(e);
		    				}
		    				// Returning false leaves the click unconsumed for the list.
		    				return false;
		    			}
		    	);
		    	adapter = new MyDownloadRecommendedExpandableListAdapter(context);
		    	recommendedExpandableListView.setAdapter(adapter);

		    	// One bucket per group; a module lands only in the first bucket it matches.
		    	MyVector newerV = new MyVector();
		    	MyVector alreadyRegV = new MyVector();
		    	MyVector bibleV = new MyVector();
		    	MyVector dictV = new MyVector();
		    	MyVector cmtV = new MyVector();
		    	MyVector ebookV = new MyVector();
		    	MyVector crossrefV = new MyVector();
		    	MyVector mapV = new MyVector();
		    	MyVector transV = new MyVector();
		    	MyVector audioV = new MyVector();
		    	
		    	for (int i = 0; i < recommendedDownloadsV.size(); i++) {
		    		String moduleCode = (String)recommendedDownloadsV.get(i);
		    		MyModule myModule = myDownloadSite.getModule(moduleCode);
		    		// A code unknown to the site gets a bare module object; it is listed only if
		    		// it ends up with a non-empty module name.
		    		if (myModule == null) {
		    			// Module not found on the site
	        			myModule = new MyModule(moduleCode);
		    		}
		    		if (myModule != null) {
		    			// Clone, as the list state is stored in the module
		    			myModule = (MyModule)myModule.clone();
		    			myModule.tag1 = null; // layout
		    			myModule.tag2 = null; // yes or no download
		    			// Unchecked earlier: not preselected
		        		String askforagainCode = "QUESTION_MESSAGE_DOWNLOAD_10.2.0" + myModule.moduleCode;
		    			// Any stored value other than YES, such as NO from an earlier click, makes
		    			// the module start unchecked.
		    			if (! "YES".equals(AppUtil.getSysDataDb().getProperty(askforagainCode, "YES"))) {
		    				myModule.tag2 = Boolean.valueOf(false);
		    			}
		    		}
		    		if ((myModule != null) && (! MyUtil.isEmpty(myModule.moduleName))) {
			    		// Checks run in order: newer version first, then registered, then kind, so
			    		// a newer Bible goes to the newer group only. Modules matching none of
			    		// these are not shown.
			    		if (myModule.isThereANewerOne()) {
			    			newerV.add(myModule);
			    		} else if (myModule.isModuleRegistered()) {
			    			alreadyRegV.add(myModule);
			    		} else if (myModule.isBible) {
				    		bibleV.add(myModule);
				    	} else if (myModule.isDict) {
				    		dictV.add(myModule);
				    	} else if (myModule.isCmt) {
				    		cmtV.add(myModule);
				    	} else if (myModule.isEbook) {
				    		ebookV.add(myModule);
				    	} else if (myModule.isCrossRef) {
				    		crossrefV.add(myModule);
				    	} else if (myModule.isMap) {
				    		mapV.add(myModule);
				    	} else if (myModule.isTransl) {
				    		transV.add(myModule);
				    	} else if (myModule.isAudioBible) {
				    		audioV.add(myModule);
				    	}
		    		}
		    	} // for i
		    	
		    	// Groups are added in display order, Map before Cross references, and only for
		    	// non-empty buckets, so group indexes depend on which buckets have entries.
		    	if (newerV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Newer_modules) + "</b>");
			    	adapter.addChildV(groupIndex, newerV, null, null);
		    	}
		    	
		    	if (alreadyRegV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Registered) + "</b>");
			    	adapter.addChildV(groupIndex, alreadyRegV, null, null);
		    	}
		    	
		    	if (bibleV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Bible) + "</b> - " + MyUtil.translate(R.string.Recommended));
			    	adapter.addChildV(groupIndex, bibleV, null, null);
		    	}
		    	if (dictV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Dictionary) + "</b> - " + MyUtil.translate(R.string.Recommended));
			    	adapter.addChildV(groupIndex, dictV, null, null);
		    	}
		    	if (cmtV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Commentary) + "</b> - " + MyUtil.translate(R.string.Recommended));
			    	adapter.addChildV(groupIndex, cmtV, null, null);
		    	}
		    	if (ebookV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.E_book) + "</b> - " + MyUtil.translate(R.string.Recommended));
			    	adapter.addChildV(groupIndex, ebookV, null, null);
		    	}
		    	if (mapV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Map) + "</b> - " + MyUtil.translate(R.string.Recommended));
			    	adapter.addChildV(groupIndex, mapV, null, null);
		    	}
		    	if (crossrefV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Cross_references) + "</b> - " + MyUtil.translate(R.string.Recommended));
			    	adapter.addChildV(groupIndex, crossrefV, null, null);
		    	}
		    	if (transV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Translate) + "</b> - " + MyUtil.translate(R.string.Recommended));
			    	adapter.addChildV(groupIndex, transV, null, null);
		    	}
		    	if (audioV.size() != 0) {
			    	int groupIndex = adapter.addGroup("<b> " + MyUtil.translate(R.string.Audio_Bible_import) + "</b> - " + MyUtil.translate(R.string.Recommended));
			    	adapter.addChildV(groupIndex, audioV, null, null);
		    	}
		    	// The listadapter has been set already (adapter), in the meantime groups have added
		    	for (int i = 0; i < adapter.getGroupCount(); i++) {
		    		recommendedExpandableListView.expandGroup(i);
		    	}
			}	
				
			// Show this dialog in the future
			{
				askCheckBox = (MyCheckBox)dialogView.findViewById(R.id.askCheckBox);
				askCheckBox.setText(MyUtil.translate(R.string.Show_this_dialog_in_the_future));
				// The checkbox reflects the global property, which defaults to YES when unset.
				askCheckBox.setChecked("YES".equals(AppUtil.getSysDataDb().getProperty("QUESTION_MESSAGE_DOWNLOAD_10.2.0", "YES")));
				askCheckBox.setTextColor(FontProperty.getProgramForeground());
				askCheckBox.setOnClickListener(view -> {
			    	try {
	            		String askforagainCode = "QUESTION_MESSAGE_DOWNLOAD_10.2.0";
		            	String value = AppUtil.getSysDataDb().getProperty(askforagainCode, "YES");
		            	// The stored value is flipped from what is saved, not read from the
		            	// checkbox state.
		            	value = "YES".equals(value) ? "NO" : "YES";
		            	AppUtil.getSysDataDb().setProperty(askforagainCode, value);
			    	} catch (Throwable e) {
				    	MyUtil.msgError(e);
			    	}
				});
			}
			
			addDialogContent(dialogView);
		} // content
		
	}
	
	// =======================================================
	// UI Actions
	// =======================================================
	
	public void okButtonClicked() {
		try {
			// Walks every child of every group; rows never clicked have a null tag2 and are
			// queued.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				for (int j = 0; j < adapter.getChildrenCount(i); j++) {
					MyModule myModule = (MyModule) adapter.getChildObj(i, j);
					boolean wantedToDownload = true;
					if (myModule.tag2 != null) {
						wantedToDownload = ((Boolean)myModule.tag2).booleanValue();
					}
					if (wantedToDownload) {
			    		myDownloadActivity.addDownloadingLayout(myModule);
					}
		    	} // for j
		    } // for i
			dismiss();			
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}
	
}
