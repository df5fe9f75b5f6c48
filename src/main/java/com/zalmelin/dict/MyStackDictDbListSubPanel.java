/*
 * Lists the installed e-book, dictionary, commentary and translation modules as groups of an
 * expandable list, and opens what the user taps. loadDictionaries rebuilds every group from
 * MyDbUtil's module vectors, filtered by the note flag, then calls refreshLastUsed to fill the
 * Last used group from the dictionary history. The position of that group is kept in
 * lastUsedDictsGroupPosition. doResultClick uses it to tell history entries, whose child object is
 * a MyDictParam, from module entries, which carry the module code. In note mode only SQL-backed
 * modules are listed and the title button is hidden; otherwise that button opens the download
 * screen.
 */
package com.zalmelin.dict;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDbSQL;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.history.MyHistoryCategory;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchResultListView;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyStackDictDbListSubPanel implements MyStackSubPanelInterface {
	
	private MyStackMainPanel myStackMainPanel;
	private LinearLayout mainLayout;
	private LinearLayout contentLayout;
	private MySearchResultListView resultListView;
	private AppCompatActivity parentActivity;
	/**
	 * Adapter position of the Last used group; -1 until loadDictionaries adds it, and
	 * refreshLastUsed does nothing while it is -1.
	 */
	private int lastUsedDictsGroupPosition=-1;
	/**
	 * Starts false and is set from the constructor argument by loadDictionaries; it decides which
	 * groups are built, the title button, and how history entries open.
	 */
	boolean isNote=false;

	public MyStackDictDbListSubPanel(Context context, MyStackMainPanel myStackMainPanel, boolean isNote) throws Throwable {
		this.myStackMainPanel=myStackMainPanel;
		parentActivity=myStackMainPanel.getActivity();
		mainLayout=SpecUtil.loadLayoutFromXML(R.layout.layout_dictdblist);
		
		resultListView=(MySearchResultListView)mainLayout.findViewById(R.id.resultListView);
		resultListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				try {
					// The clicked position is recorded before handling, and notifyDataSetChanged
					// afterwards makes the rows redraw with it; returning true marks the click as
					// consumed even after an error.
					resultListView.setLastClickedPosition(groupPosition,childPosition);
					doResultClick(groupPosition,childPosition);
					resultListView.getMyAdapter().notifyDataSetChanged();
				} catch (Throwable e) {
					MyUtil.msgError(e);
				}
				return true;
			}
		});
		resultListView.setLongClickable(true);

		contentLayout=(LinearLayout)mainLayout.findViewById(R.id.contentLayout);

		loadDictionaries(isNote);
	}

	// --------------------------------------
	// implements MyStackSubPanelInterface
	
	@Override
	public String getStackSubPanelTitle() throws Throwable {
		// Database is only a starting value, because both branches overwrite it: a note panel gets
		// Note, any other panel the combined Dictionary/Commentary/E-book title.
		String res=MyUtil.translate(R.string.Database);
		if(myStackMainPanel instanceof MyNotePanel) {
			res=MyUtil.translate(R.string.Note);
		}
		else res=MyUtil.translate(R.string.Dictionary)+"/"+MyUtil.translate(R.string.Commentary)+"/"+MyUtil.translate(R.string.E_book);
		return res;
	}
	
	@Override
	public boolean isCustomStackSubPanelTitleLayout() {
		return false;
	}
	
	@Override
	public void fillStackSubPanelTitleLayout() throws Throwable {
		// Only the top sub-panel of the stack fills the shared title bar, so a lower one returns
		// at once.
		if(!myStackMainPanel.isLastStackSubPanel(this)) return;

		myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
		if(isNote) {
			myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.GONE);
		}
		else {
			myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getDownloadIcon());
			myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
			myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Download));
			myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// These static fields are set before the activity starts, so the download
						// screen opens on the EBOOK tab with each recommended-module flag cleared.
						MyDownloadActivity.defaulttab="EBOOK";
						MyDownloadActivity.withCheckRecommendedQuestionProperty=false;
						MyDownloadActivity.withRecommendedBible=false;
						MyDownloadActivity.withRecommendedDictCmtEbook=false;
						MyDownloadActivity.withRecommendedCrossRef=false;
						MyDownloadActivity.withRecommendedTransl=false;
						MyDownloadActivity.withRecommendedMap=false;
						Intent myIntent=new Intent(AppUtil.mainAppContext, MyDownloadActivity.class);
						AppUtil.mainAppContext.startActivity(myIntent);
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				}
			});
		}
	}
	
	@Override
	public LinearLayout getStackSubPanelContentLayout() throws Throwable {
		return mainLayout;
	}

	@Override
	public MyStackMainPanel getStackMainPanel() {
		return myStackMainPanel;
	}
	
	@Override
	public void refreshSubPanel() throws Throwable {
		// Rebuilds the whole list with the current note flag.
		loadDictionaries(isNote);
	}
	
	public void activateSubPanel() throws Throwable {
		resultListView.myRefresh();
	}
	
	public void deactivateSubPanel() throws Throwable {
    }
	
	@Override
	public void closeSubPanel() throws Throwable {
	}
	
	@Override
	public boolean canCloseSubPanel() throws Throwable {
		return true;
	}
	
	@Override
	public boolean handleKeyDown(int keyCode) throws Throwable {
		return false;
	}
	
	@Override
	public boolean handleKeyUp(int keyCode) throws Throwable {
		return false;
	}
	
	@Override
	public void changeNightMode() throws Throwable {
		mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
		resultListView.changeNightMode();
	}

	@Override
	public void changeOrientation(boolean aLandscape) throws Throwable {
	}

	// --------------------------------------
	
	public void loadDictionaries(boolean isNote) throws Throwable {
    	// Assigns the field and the parameter together, so the loop below and later calls such as
    	// refreshSubPanel see the same value.
    	isNote=this.isNote=isNote;
		// The group position is reset and the adapter emptied so that a reload never appends a
		// second copy of each group.
		lastUsedDictsGroupPosition=-1;
		resultListView.getMyAdapter().clear();
        int ebookGroupPos=-1;
		// Index i picks one group: 0 Last used, 1 E-books, 2 Strong number dictionaries, 3 word
		// dictionaries, 4 verse commentaries, 5 translation dictionaries. In note mode, 2, 3 and 5
		// match no branch, collect no codes and are skipped below.
		for(int i=0; i<=5; i++) {

            MyVector dictCodeV=new MyVector();
			
            String tabTitle="";
            if(i==0) {
            	tabTitle=MyUtil.translate(R.string.Last_used);
            	// The group count is read before the group is added, since it is taken as the
            	// index Last used will get; after the clear above it is 0.
            	lastUsedDictsGroupPosition=resultListView.getMyAdapter().getGroupCount();
            } else
                if(i==1) {
                	tabTitle=MyUtil.translate(R.string.E_books);
            		for(int j=0; j<MyDbUtil.getInstance().dictV.size(); j++) {
		            	MyDictDb dict=(MyDictDb)MyDbUtil.getInstance().dictV.get(j);
		            	// In note mode an e-book is listed only if it is a MyDictDbSQL.
		            	if(dict!=null && dict.isEbook() && (!isNote || dict instanceof MyDictDbSQL)) {
		            		dictCodeV.add(dict.getDictModuleCode());
		            	}
            		}
		        } else
	                if(i==2 && !isNote) {
	                	tabTitle=MyUtil.translate(R.string.Dictionaries)+" ("+MyUtil.translate(R.string.Strong_number)+")";
	            		for(int j=0; j<MyDbUtil.getInstance().dictV.size(); j++) {
			            	MyDictDb dict=(MyDictDb)MyDbUtil.getInstance().dictV.get(j);
			            	if(dict!=null && dict.isHebrewOrGreek()) {
			            		dictCodeV.add(dict.getDictModuleCode());
			            	}
	            		}
                    } else
                        if(i==3 && !isNote) {
                        	tabTitle=MyUtil.translate(R.string.Dictionaries)+" ("+MyUtil.translate(R.string.Word)+")";
		            		for(int j=0; j<MyDbUtil.getInstance().dictV.size(); j++) {
				            	MyDictDb dict=(MyDictDb)MyDbUtil.getInstance().dictV.get(j);
				            	// Word dictionaries are those that are not Hebrew/Greek, not
				            	// commentaries and not e-books, so no module appears in both group
				            	// 2 and group 3.
				            	if(dict!=null && !dict.isHebrewOrGreek() && !dict.isCommentary() && !dict.isEbook()) {
			                		dictCodeV.add(dict.getDictModuleCode());
				            	}
	            			}
                        } else
                            if(i==4) {
                            	tabTitle=MyUtil.translate(R.string.Commentaries)+" ("+MyUtil.translate(R.string.Verse)+")";
			            		for(int j=0; j<MyDbUtil.getInstance().dictV.size(); j++) {
					            	MyDictDb dict=(MyDictDb)MyDbUtil.getInstance().dictV.get(j);
					            	if(dict!=null && dict.isCommentary() && (!isNote || dict instanceof MyDictDbSQL)) {
					            		dictCodeV.add(dict.getDictModuleCode());
					            	}
			            		}
                            } else
                                if(i==5 && !isNote) {
                                	tabTitle=MyUtil.translate(R.string.Dictionaries)+" ("+MyUtil.translate(R.string.Translate)+")";
			            			// This group reads translV, not dictV.
			            			for(int j = 0; j< MyDbUtil.getInstance().translV.size(); j++) {
						            	MyDictDb dict=(MyDictDb)MyDbUtil.getInstance().translV.get(j);
						            	if(dict!=null) {
						            		dictCodeV.add(dict.getDictModuleCode());
						            	}
			            			}
                                }
            
            // Empty groups are dropped, except Last used, which is always added so refreshLastUsed
            // has a group to fill even when history is empty.
            if(dictCodeV.size()==0 && i!=0) continue;

            // root
    		int groupPosition=resultListView.getMyAdapter().addGroup(tabTitle);
            // Remembered so that, outside note mode, the E-books group alone is expanded.
            if(i==1) {
                ebookGroupPos=groupPosition;
            }
            
            for(int j=0; j<dictCodeV.size(); j++) {
            	String dictCode=(String)dictCodeV.get(j);
        		MyDb dict= MyDbUtil.getDb(dictCode);
        		// Each child shows the short name as title, the full name as subtitle, an arrow
        		// icon and the module's row count as badge; the module code passed here is what
        		// doResultClick reads back through getChildObj2.
        		int childPosition=resultListView.getMyAdapter().addChild(groupPosition, dict.getModuleShortName(), null, dictCode, dictCode); 
        		resultListView.getMyAdapter().groupDS.setChildSubTitle(groupPosition, childPosition, dict.getModuleName());
	        	resultListView.getMyAdapter().groupDS.setChildImage2Id(groupPosition, childPosition, SpecUtil.getArrowNextIcon());
	        	resultListView.getMyAdapter().groupDS.setChildBadge(groupPosition, childPosition, ""+dict.getItemRowCount());
        	}
            
		}
		
		refreshLastUsed();
	
		resultListView.getMyAdapter().setChildSubTitleVisible(true);
		resultListView.getMyAdapter().setChildIconVisible(true);
		resultListView.getMyAdapter().setChildIcon2Visible(true);

		resultListView.getMyAdapter().setChildBadgeVisible(true);

        // Note mode expands every group; otherwise only E-books opens, and only if it was added.
        if(isNote) {
            resultListView.expandAllGroups();
        } else {
            if(ebookGroupPos!=-1) {
                resultListView.expandGroup(ebookGroupPos);
            }
        }
	}

	/**
	 * Refills the Last used group from the dictionary history, in the order its categories and
	 * items are stored, listing each dictionary type at most once.
	 */
	public void refreshLastUsed() throws Throwable {
		if(lastUsedDictsGroupPosition==-1) return;
		
		// The group's expanded state is kept across the refill, but a group that was empty is
		// expanded once it receives children.
		boolean expand=resultListView.isGroupExpanded(lastUsedDictsGroupPosition);
		if(resultListView.getMyAdapter().getChildrenCount(lastUsedDictsGroupPosition)==0) expand=true;
		
		resultListView.getMyAdapter().removeChildren(lastUsedDictsGroupPosition);
		
		MyVector alreadyV=new MyVector();
		for(int i=0; i<MyDictPanelUtil.getLastDictHistory().categoryV.size(); i++) {
			MyHistoryCategory category=(MyHistoryCategory)MyDictPanelUtil.getLastDictHistory().categoryV.get(i);
			for(int i2=0; i2<category.size(); i2++) {
        			MyDictParam item=category.getItem(i2).dictParam;
        			String dictType=item.dictType;
        			MyDb dict= (MyDb) MyDbUtil.getDictDb(dictType);
        			if(dict!=null) {
                        // In note mode, non-SQL dictionaries are skipped before the duplicate
                        // check, so they never count toward the limit.
                        if(isNote && !(dict instanceof MyDictDbSQL)) continue;

        				String dictDesc="* "+item.getDictCodeWordscriptStr();
		    			
		    			// Only the first entry for each dictType is added; later duplicates are
		    			// skipped.
		    			if(alreadyV.contains(dictType)) continue;
		    			int childPosition=resultListView.getMyAdapter().addChild(lastUsedDictsGroupPosition, dictDesc, item, dictType, dictType); 
		    			resultListView.getMyAdapter().groupDS.setChildSubTitle(lastUsedDictsGroupPosition, childPosition, dictType);
		    			resultListView.getMyAdapter().groupDS.setChildImage2Id(lastUsedDictsGroupPosition, childPosition, SpecUtil.getArrowNextIcon());
		    			alreadyV.add(dictType);
		    			// In the first category (i equal to 0) this break is never taken, so that
		    			// category can add more than maxChildCount entries before the outer check
		    			// stops the scan; with maxChildCount 3 and five distinct types in category
		    			// 0, five children result.
		    			if(i>0 && alreadyV.size()>=MyDictPanelUtil.getLastDictHistory().maxChildCount) break;
        			}
			}
			if(alreadyV.size()>=MyDictPanelUtil.getLastDictHistory().maxChildCount) break;
		}
		
		if(expand) resultListView.expandGroup(lastUsedDictsGroupPosition);
		resultListView.myRefresh();
	}

	public void doResultClick(int groupPosition, int childPosition)  {
		// A position of -1 in either argument means no child was chosen, and the click is ignored.
		if(groupPosition!=-1 && childPosition!=-1) {
			try {
				SpecUtil.hideKeyboard(parentActivity);
				
				// Module groups carry a module code and open a search result sub-panel over the
				// whole module; Last used children carry a MyDictParam and reopen that entry at
				// its id and selectedPos.
				if(groupPosition!=lastUsedDictsGroupPosition) {
					String dictType=(String)resultListView.getMyAdapter().getChildObj2(groupPosition, childPosition);
					MyDb dict= (MyDb) MyDbUtil.getDictDb(dictType);
					myStackMainPanel.openMyStackSearchResultSubPanel().initResults(dict,null,dict.getModuleShortName(),null,-1);
				} else {
                    MyDictParam dictParam=(MyDictParam)resultListView.getMyAdapter().getChildObj(groupPosition, childPosition);

                    MyDictDb dictDb= MyDbUtil.getDictDb(dictParam.dictType);
                    if(dictDb!=null) {
                        // In note mode an SQL-backed dictionary opens for editing; in every other
                        // case it opens for display.
                        if(isNote && dictDb instanceof MyDbSQL) {
                            myStackMainPanel.operation_DICT_EDIT(dictDb,dictParam.id,dictParam.selectedPos);
                        } else {
                            myStackMainPanel.operation_DICT_DISPLAY(dictDb,dictParam.id,null,dictParam.selectedPos);
                        }
                    }
                }
			} catch (Throwable e) {
				// Errors are shown through msgError instead of being thrown, because this method
				// declares no exceptions.
				MyUtil.msgError(e);
			}
		}
	}

}
