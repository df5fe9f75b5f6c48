/*
 * Shows the stored reading plans as children of one translated group in an expandable list, and
 * lets the user open, delete or create plans from it. The constructor inflates the layout,
 * connects the list to its adapter and listeners, then fills it through refreshItems, which
 * rebuilds the adapter from the reading plan rows in the system database. A tap hands the plan id
 * kept on the child to the main stack panel, which opens that plan's overview. A long press asks
 * for confirmation, deletes the plan and its days in one transaction and reloads the list. The
 * title bar button opens the add panel with -1 as the id.
 */
package com.zalmelin.plan;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

public class MyStackPlansSubPanel implements MyStackSubPanelInterface {

	/**
	 * The owning stack panel, used to reach the activity, to open the overview and add panels, and
	 * to fill the shared title bar.
	 */
	private MyStackMainPanel myStackMainPanel;
	private LinearLayout mainLayout;
	private LinearLayout contentLayout;
	private AppCompatActivity parentActivity;

	protected MyExpandableListView expandableListView;
	private MyExpandableListAdapter expandableListAdapter;

	public MyStackPlansSubPanel(MyStackMainPanel myStackMainPanel) throws Throwable 
	{
		this.myStackMainPanel = myStackMainPanel;
		this.parentActivity = myStackMainPanel.getActivity();

		mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_readingplans);
		contentLayout = mainLayout.findViewById(R.id.contentLayout);
		
		expandableListView = mainLayout.findViewById(R.id.readingplanExpandableListView);
        expandableListAdapter = new MyExpandableListAdapter(myStackMainPanel.getActivity());
        expandableListView.setAdapter(expandableListAdapter);
        // Child taps are always reported as handled, even when opening the plan fails, so the list
        // never falls back to its default child handling; errors are shown through
        // MyUtil.msgError.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
			try {
				doResultClick(groupPosition, childPosition);
			} catch (Throwable th) {
				MyUtil.msgError(th);
			}
			return true;
		});        
        expandableListView.setOnItemLongClickListener((parent, view, position, id1) -> {
			try {
				// The long-click id is read as a packed position: a child position of -1 means a
				// group row was pressed, and returning false leaves that press to the list's
				// default handling.
				int groupPosition = ExpandableListView.getPackedPositionGroup(id1);
				int childPosition = ExpandableListView.getPackedPositionChild(id1);
				if (childPosition == -1) {
					return false;
				}

				String readingplanName = (String) expandableListAdapter.getChildTitle(groupPosition, childPosition);
				// This cast relies on refreshItems storing the plan id as the child's second
				// object.
				int readingplan_id = (Integer) expandableListAdapter.getChildObj2(groupPosition, childPosition);

				String msg = "" + readingplanName;

				DialogInterface.OnClickListener yesClickListener = (dialog, xi) -> {
					try {
						MySysDataDbSQL sysDataDb = AppUtil.getSysDataDb();

						// The plan and its day rows are deleted in one transaction, so if either
						// delete throws, both are rolled back and the error is shown; the list is
						// reloaded in either case.
						sysDataDb.beginTransaction();
						try {
							sysDataDb.deleteReadingPlan(readingplan_id, true);
							sysDataDb.deleteReadingPlanDays(readingplan_id, true);

							sysDataDb.commitTransaction();
						} catch (Throwable th) {
							sysDataDb.rollbackTransaction();
							MyUtil.msgError(th);
						}

						refreshItems();
					} catch (Throwable th) {
						MyUtil.msgError(th);
					}
				};

				// The delete runs only from the yes listener; passing null for the no button means
				// the dialog just closes.
				MyUtil.msgYesNo(
						MyUtil.translate(com.zalmelin.R.string.Delete),
						MyUtil.translate(com.zalmelin.R.string.Category_) + " " + msg + "\n\n" + MyUtil.translate(com.zalmelin.R.string.Are_you_sure_you_want_to_delete_this_item_),
						yesClickListener,
						null
                );
            } catch (Throwable th) {
				MyUtil.msgError(th);
			}

			return true;
		});
        expandableListView.setPadding(0, 0, 0, 0);
        refreshItems();
        expandableListView.expandAllGroups();
        expandableListAdapter.setChildIconVisible(true);
        expandableListAdapter.setChildSubTitleVisible(true);
        expandableListAdapter.setChildLeftMargin(SpecUtil.dpToPx(10));
        expandableListAdapter.setChildIconHeight(SpecUtil.dpToPx(80));
        expandableListAdapter.setChildIconWidth(SpecUtil.dpToPx(55));

        changeOrientation(SpecUtil.isPortraitScreenOrientation());
	}

	/**
	 * Rebuilds the whole list from scratch: it clears the adapter, adds one translated root group,
	 * then adds one child per reading plan row in the order the database returns them. Each child
	 * carries the plan title, the type text and the plan id, which doResultClick and the
	 * long-click handler later read back through getChildObj2.
	 */
	public void refreshItems() throws Throwable {
		MyDataStore readingPlans = AppUtil.getSysDataDb().getReadingPlans();
		
		expandableListAdapter.removeAll();
		
		String rootCategory = MyUtil.translate(R.string.Reading_plan);
		
		int rootGroup = expandableListAdapter.addGroup(rootCategory);
		
		for (int i = 0; i < readingPlans.getRowCount(); i++) {
			int readingplan_id = readingPlans.getIntegerValueAt(i, "id");
			String readingplan_title = readingPlans.getStringValueAt(i, "name");
			String readingplan_bible_type = readingPlans.getStringValueAt(i, "bible_type");
			String readingplan_dict_type = readingPlans.getStringValueAt(i, "dict_type");
			String readingplan_days = readingPlans.getStringValueAt(i, "days");
			int readingplan_done_count = readingPlans.getIntegerValueAt(i, "done_count");
			int readingplan_detail_count = readingPlans.getIntegerValueAt(i, "detail_count");
			
			// The bible type is used when present, and the dict type only when bible_type is null,
			// so an empty string still counts as set.
			String readingplan_dictType = (readingplan_bible_type != null) 
							? readingplan_bible_type
							: readingplan_dict_type;
			
			int childIx = expandableListAdapter.addChild(rootGroup, readingplan_title, readingplan_dictType, readingplan_id, readingplan_dictType);

			// Progress reads done over total, e.g. counts 3 and 10 give "3 / 10". When the counts
			// are equal, including 0 and 0, the text is replaced by the translated Done string.
			String readingplan_progressText = readingplan_done_count
							+ " / " + readingplan_detail_count;
			if (readingplan_done_count == readingplan_detail_count) {
				readingplan_progressText = MyUtil.translate(R.string.Done);
			}
			
			String childSubTitle = "  " + readingplan_progressText;
			expandableListAdapter.groupDS.setChildSubTitle(rootGroup, childIx, childSubTitle);
			
		} // for i
		
        // Expanding again after every rebuild keeps the newly added root group open, and
        // notifyDataSetChanged then redraws the list with the new children.
        expandableListView.expandAllGroups();
        
		expandableListAdapter.notifyDataSetChanged();
	}

	/**
	 * Ignores a -1 group or child position; otherwise reads the plan id stored on the child and
	 * asks the main panel to open that plan's overview, showing any failure as an error message.
	 */
	public void doResultClick(int groupPos, int childPos) {
		if (groupPos == -1 || childPos == -1) {
			return;
		}

        try {
			int readingplanId = (Integer) expandableListAdapter.getChildObj2(groupPos, childPos);
            myStackMainPanel.openMyStackPlanOverviewSubPanel(readingplanId);
        } catch (Throwable th) {
			MyUtil.msgError(th);
		}
	}

	@Override
	public MyStackMainPanel getStackMainPanel() {
		return null;
	}

	@Override
	public void changeOrientation(boolean windowModePortrait) throws Throwable 
	{

	}

	@Override
	public String getStackSubPanelTitle() throws Throwable {
		return MyUtil.translate(R.string.Reading_plans);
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
	public boolean isCustomStackSubPanelTitleLayout() {
		return false;
	}

	@Override
	public void fillStackSubPanelTitleLayout() throws Throwable {
		// Only the top panel of the stack writes to the shared title bar, so a panel lower in the
		// stack cannot overwrite the visible one's title.
		if (!myStackMainPanel.isLastStackSubPanel(this)) {
			return;
		}

		myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
		myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getSearchResultAddIcon());

		myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
		myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.New_reading_plan));
		// The add button passes -1 where the add panel expects a plan id.
		myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener((v) -> {
			try {
				myStackMainPanel.openMyStackPlanAddSubPanel(-1);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});
	}

	@Override
	public LinearLayout getStackSubPanelContentLayout() throws Throwable {
		return mainLayout;
	}

	/**
	 * A refresh reloads from the database, whereas activateSubPanel only redraws the data the
	 * adapter already holds.
	 */
	@Override
	public void refreshSubPanel() throws Throwable {
		refreshItems();
	}

	@Override
	public void activateSubPanel() throws Throwable {
		expandableListAdapter.notifyDataSetChanged();
	}

	@Override
	public void deactivateSubPanel() throws Throwable {

	}

	/**
	 * Repaints the panel background from FontProperty and lets the list view restyle itself for
	 * the current mode.
	 */
	@Override
	public void changeNightMode() throws Throwable {
		mainLayout.setBackgroundColor(FontProperty.getProgramBackground());

		expandableListView.changeNightMode();
	}

	@Override
	public boolean canCloseSubPanel() throws Throwable {
		return true;
	}

	@Override
	public void closeSubPanel() throws Throwable {

	}

}
