/*
 * A dialog that shows a MyHistory as an expandable list, with categories as groups and items as
 * children, and opens the first group. A child click passes the item and the run checkbox state to
 * the listener; with no listener it goes to AppUIUtil.handleWindowHistoryBack. Either way the
 * dialog then closes. A long click on a child opens a menu to copy or delete the item and, for
 * verse history, to send the category's verses to the search results.
 */
package com.zalmelin.history;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.util.MyUtil;

public class MyHistoryDialog extends			MyDialog {

	private Context					context;
	private MyHistory				history;
	private MyHistoryDialogListener	myHistoryDialogListener;

	private MyCheckBox				runCheckBox;
	private Button					cancelButton;

	private MyExpandableListView	historyExpandableListView;
	private MyHistoryListAdapter	historyExpandableListAdapter;

	public MyHistoryDialog(Context context, final MyHistoryDialogListener myHistoryDialogListener, MyHistory history0) throws Throwable {
		super(context);
		// With no history given, a new WINDOW history is used, and since it is never read from a
		// file the list shows empty.
		MyHistory history = (history0!=null) ? history0 : new MyHistory(MyHistory.WINDOW);
		this.context = context;
		this.myHistoryDialogListener = myHistoryDialogListener;
		this.history = history;

		setDesignedDialog();

		// Created and checked for every type. Only the DICT and search types show it, and they
		// uncheck it, so the other types pass isRunNow as true.
		runCheckBox = new MyCheckBox(context);
		runCheckBox.setChecked(true);

		boolean isRunVisible = false;

		if		(history.type==MyHistory.BIBLE) {
			setTitle(MyUtil.translate(R.string.Verse_history_window));
		}
		else if	(history.type==MyHistory.DICT) {
			setTitle(MyUtil.translate(R.string.Word_history_window));
			runCheckBox.setText(MyUtil.translate(R.string.Look_up));
			runCheckBox.setChecked(false);
			isRunVisible = true;
		}
		else if	(history.type==MyHistory.LASTDICT) {
			// no title and no run option
		}
		else if	(history.type==MyHistory.SEARCH_BIBLE) {
			setTitle(MyUtil.translate(R.string.Search_history));
			runCheckBox.setText(MyUtil.translate(R.string.Search));
			runCheckBox.setChecked(false);
			isRunVisible = true;
		}
		else if	(history.type==MyHistory.SEARCH_DICT) {
			setTitle(MyUtil.translate(R.string.Search_history));
			runCheckBox.setText(MyUtil.translate(R.string.Search));
			runCheckBox.setChecked(false);
			isRunVisible = true;
		}
		else if (history.type==MyHistory.WINDOW) {
			setTitle(MyUtil.translate(R.string.History));
		}

		cancelButton = new MyButtonCream(context);
		cancelButton.setText(" " + MyUtil.translate(R.string.Cancel) + " ");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		if (isRunVisible) {
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			p.weight=0;
			p.topMargin=SpecUtil.dpToPx(4f);
			p.bottomMargin=SpecUtil.dpToPx(2f);
			p.leftMargin=SpecUtil.dpToPx(5f);
			p.rightMargin=SpecUtil.dpToPx(0f);
			addDialogButton(runCheckBox,p);
			}
		addDialogButton(cancelButton, true);

		historyExpandableListView = new MyExpandableListView(context);
		historyExpandableListAdapter = new MyHistoryListAdapter(context, this, history);
		historyExpandableListView.setAdapter(historyExpandableListAdapter);

		// Only when a group exists; group 0 is the newest day.
		if (historyExpandableListAdapter.getGroupCount()!=0) {
			historyExpandableListView.expandGroup(0);
			}

		historyExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView listView, View view, int groupPos, int childPos, long id) {
				try {
				    // Child positions map straight to the category's items through the adapter.
				    MyHistoryItem item = (MyHistoryItem)historyExpandableListAdapter.getChild(groupPos, childPos);

				    // run search of lang item bible
				    if (myHistoryDialogListener!=null) {
						myHistoryDialogListener.onMyHistoryDialogListener(item,runCheckBox.isChecked());
				    	}
				    // run search of usual item
				    else {
						AppUIUtil.handleWindowHistoryBack(item, true);
						}

				    dismiss();
				    return true;
				}
				catch (Throwable e) {MyUtil.msgError(e);}
				return false;
			}
		});

		historyExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView listView, View view, int groupPos, long id) {
				// Returning false leaves expand and collapse to the list's default behaviour.
				return false; /* do not handle*/
			}
		});

		historyExpandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is a packed position; group rows return false so they keep default
				// handling.
				int itemType = ExpandableListView.getPackedPositionType(id);
				if (itemType!=ExpandableListView.PACKED_POSITION_TYPE_CHILD) return false;
				int group = ExpandableListView.getPackedPositionGroup(id);
				int child  = ExpandableListView.getPackedPositionChild(id);
			    itemLongClicked(group, child);
			    return true;
			}
		});

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		p.weight=1;
		p.topMargin=SpecUtil.dpToPx(10f);
		p.bottomMargin=SpecUtil.dpToPx(10f);
		addDialogContent(historyExpandableListView, p);
	}

	/**
	 * A childPosition of -1 means no item: the title is the category name alone and Copy does
	 * nothing.
	 */
	public void itemLongClicked(int groupPosition, int childPosition) {
		MyHistoryCategory category = (MyHistoryCategory)historyExpandableListAdapter.getGroup(groupPosition);
		MyHistoryItem item = null;
		if (childPosition!=-1)
		    item = (MyHistoryItem)historyExpandableListAdapter.getChild(groupPosition, childPosition);
		String title = category.name;
		if (item!=null)
			title += " - " + item.toString();

		MyAlert m = new MyAlert(MyUtil.translate(title));
		final MyHistoryItem fitem = item;
		m.addButton(MyUtil.translate(R.string.Copy),new Runnable() {
			public void run() {
				if (fitem!=null) {
					String copyTxt = fitem.toString();
					SpecUtil.clipboardCopy(copyTxt);
					MyUtil.myToast(copyTxt);
					dismiss();
					}
			}
		});
		final String ftitle = title;
		m.addButton(MyUtil.translate(R.string.Delete),new Runnable() {
			public void run() {
				DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Looks up the category and item again at the captured positions, removes
						// the item and closes the history dialog. Saving is left to whoever checks
						// isChanged.
						MyHistoryCategory category = (MyHistoryCategory)historyExpandableListAdapter.getGroup(groupPosition);
						MyHistoryItem item = (MyHistoryItem)historyExpandableListAdapter.getChild(groupPosition, childPosition);
						history.removeItem(category, item);
						dismiss();
					}
				};
				MyUtil.msgYesNo(ftitle,MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_),yes,null);
			}
		});
		// Only verse histories offer a transfer to the search result list.
		if (history.type==MyHistory.BIBLE) {
		    m.addButton(MyUtil.translate(R.string.Add_to_result_list),new Runnable() {
				public void run() {
					try {
						if (history.type==MyHistory.BIBLE) {
							// Every row uses the module code of the bible selected in the panel at
							// the time of the click.
							MyBibleDb mb = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
							String bibleCode = mb.getBibleModuleCode();

						    MySearchDataStore store = new MySearchDataStore();
						    // Adds every item in this category in list order, with the newest
						    // first, as a book, chapter and verse row.
						    for (int i=0;i<category.size();i++) {
							    MyHistoryItem item = category.getItem(i);
								store.addRow2(bibleCode
										, null, null
										, item.verseParam.book, item.verseParam.chapter, item.verseParam.verse);
								}
							dismiss();

							// Switches to the search panel before filling it with the new result
							// store.
							AppUIUtil.selectBibleSearchPanel();
							AppUtil.myPanels.myBibleSearchPanel.operation_INIT_SEARCH_RESULT(mb, store, null,null,-1);
							}
						}
					catch (Throwable e) {MyUtil.msgError(e);}
				}
			});
			}
		m.addCancelButton();
		m.show();
	}

}
