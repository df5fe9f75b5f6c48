/*
 * Hosts a stack of sub-panels under a title bar inside one main layout, and routes the app's
 * Bible, dictionary, note, search, bookmark, highlight, map, meditation and plan actions to them.
 * Each open method looks for an existing sub-panel of its class with getStackSubPanelByClass; if
 * one exists, the sub-panels stacked after it are handed to closeStackSubPanelsAfter and that
 * instance is reused, otherwise a new one is built and pushed with addStackSubPanel. The operation
 * methods open or reuse the right sub-panel and fill it, show dialogs or bubble popups, or reach
 * the global Bible panel through AppUtil.myPanels. State shared with the base class includes
 * parentActivity, the layouts, and closedPanelV, which feeds the reopen menu.
 */
package com.zalmelin.stackpanel;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.bible.MyBibleDictTextUtil;
import com.zalmelin.bible.MyBibleVerseChooserSubPanel;
import com.zalmelin.bible.MyStackBibleSubPanel;
import com.zalmelin.bible.MyTextInfo;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.bookmark.MyBookmarkAddDialog;
import com.zalmelin.bookmark.MyBookmarkListener;
import com.zalmelin.bookmark.MyStackBookmarkCategoryListSubPanel;
import com.zalmelin.bookmark.MyStackBookmarkResultSubPanel;
import com.zalmelin.bubble.MyBubblePopupDialog;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.dict.MyNoteAddDialog;
import com.zalmelin.dict.MyNoteAddListener;
import com.zalmelin.dict.MyStackDictDbListSubPanel;
import com.zalmelin.dict.MyStackDictItemSubPanel;
import com.zalmelin.dict.MyStackNoteItemEditSubPanel;
import com.zalmelin.highlight.MyStackHighlightCategoryListSubPanel;
import com.zalmelin.highlight.MyStackHighlightResultSubPanel;
import com.zalmelin.map.MyStackMapSubPanel;
import com.zalmelin.meditation.MyMeditationTask;
import com.zalmelin.meditation.MyMeditationTaskItem;
import com.zalmelin.meditation.MyStackMeditationCategoriesSubPanel;
import com.zalmelin.meditation.MyStackMeditationTaskSubPanel;
import com.zalmelin.meditation.MyStackMeditationTasksSubPanel;
import com.zalmelin.plan.MyStackPlanAddSubPanel;
import com.zalmelin.plan.MyStackPlanOverviewSubPanel;
import com.zalmelin.plan.MyStackPlanReadSubPanel;
import com.zalmelin.plan.MyStackPlansSubPanel;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearchParam;
import com.zalmelin.search.MySearching;
import com.zalmelin.search.MyStackSearchGroupSubPanel;
import com.zalmelin.search.MyStackSearchResultSubPanel;
import com.zalmelin.search.MyStackSearchStartSubPanel;
import com.zalmelin.searchanalyzer.MyStackSearchAnalyzerSubPanel;
import com.zalmelin.textstyle.MyDictTextFormat;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyTitleStackLayout;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;

/**
 * Adds to the base stack logic one typed open, get and (for some types) close method per sub-panel
 * class, and the operation_ entry points that other panels call.
 */
public class MyStackMainPanel extends MyStackMainPanelBase {


	/**
	 * Builds the title bar first, then inflates the main layout and places the title bar into it.
	 * The title and content containers exist only after the XML layout is loaded, so the lookups
	 * and the addSubviewInCenter call must stay after loadLayoutFromXML.
	 */
	public MyStackMainPanel(AppCompatActivity parentActivity) throws Throwable {
		super();

		this.parentActivity = parentActivity;

		this.titleLayout = new MyTitleStackLayout(parentActivity);

		// The logo button acts as a back button while more than one sub-panel is stacked; with one
		// or none it toggles the sliding menu through toolbarMenuChooser. Any error is shown to
		// the user instead of propagating out of the click handler.
		this.titleLayout.titleLogoButton.setOnClickListener((v) -> {
			try {
				if (this.getStackSubPanelCount() > 1) {
					this.goBack();
				} else {
					this.toolbarMenuChooser();
				}
			} catch(Throwable th) {
				MyUtil.msgError(th);
			}
		});
		// Returning false leaves the long click unconsumed, so Android can still handle it
		// elsewhere.
		this.titleLayout.titleLogoButton.setOnLongClickListener((v) -> {
			try {
				MyToolBarButton b = this.titleLayout.titleLogoButton;
			} catch(Throwable th) {
				MyUtil.msgError(th);
			}
			return false;
		});
		// The "previous" button carries the translated "Other" tooltip. Its click first
		// deactivates the top sub-panel and then calls operation_BIBLE_PANEL, which opens the
		// split-window menu or switches to the Bible panel.
		this.titleLayout.titlePreviousButton.setMyTooltipText( MyUtil.translate(R.string.Other) );
		this.titleLayout.titlePreviousButton.setOnClickListener((v) -> {
			try {
				deactivateLastSubPanel();
				operation_BIBLE_PANEL();
			} catch(Throwable th) {
				MyUtil.msgError(th);
			}
		});

		// The previous button shows the cancel icon from SpecUtil rather than an arrow.
		this.titleLayout.setTitlePreviousImageDrawable( SpecUtil.getCancelIcon() );


		// Inflates layout_stack_main_panel; the program background colour from FontProperty is
		// applied before any sub-panel is added.
		this.mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_stack_main_panel);

		this.mainLayout.setBackgroundColor(FontProperty.getProgramBackground());

		this.title0Layout = (LinearLayout) this.mainLayout.findViewById(R.id.title0Layout);
		this.contentLayout = (LinearLayout) this.mainLayout.findViewById(R.id.contentLayout);

		// The title bar is centred inside title0Layout, and sub-panels are expected to go into
		// contentLayout.
		SpecUtil.addSubviewInCenter(this.title0Layout, this.titleLayout);

		// Runs last, so the night-mode switch can act on every view built above.
		this.changeNightMode();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackBibleSubPanel openMyStackBibleSubPanel() throws Throwable {
		// Reuse rule shared by every open method: when a sub-panel of this class is already
		// stacked, it goes to closeStackSubPanelsAfter and is returned as is, with no new
		// construction. Example: with a stack of Bible, Search start and Dict item, calling this
		// passes the Bible sub-panel to closeStackSubPanelsAfter and returns that same instance.
		MyStackBibleSubPanel prevPanel = this.getMyStackBibleSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		// The Bible sub-panel is built from this panel alone, unlike most others, which also get
		// parentActivity.
		MyStackBibleSubPanel myStackBibleSubPanel = new MyStackBibleSubPanel(this);

		// Pushed through the common interface so the base class can handle every sub-panel type
		// the same way.
		this.addStackSubPanel( (MyStackSubPanelInterface)myStackBibleSubPanel );

		return myStackBibleSubPanel;
	}

	public MyBibleVerseChooserSubPanel openMyBibleVerseChooserSubPanel() throws Throwable {
		MyBibleVerseChooserSubPanel prevPanel = this.getMyBibleVerseChooserSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		// Built with parentActivity, this panel and a null third argument. A reused chooser keeps
		// whatever it was built with.
		MyBibleVerseChooserSubPanel subPanel = new MyBibleVerseChooserSubPanel(parentActivity, this, null);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackSearchStartSubPanel openMyStackSearchStartSubPanel() throws Throwable {
		MyStackSearchStartSubPanel prevPanel = this.getMyStackSearchStartSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		// Only built when no search start sub-panel is stacked. The search operations below all go
		// through this method, so repeated searches reuse one start panel.
		MyStackSearchStartSubPanel myStackSearchStartSubPanel = new MyStackSearchStartSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackSearchStartSubPanel );

		return myStackSearchStartSubPanel;
	}

	public MyStackSearchGroupSubPanel openMyStackSearchGroupSubPanel() throws Throwable {
		MyStackSearchGroupSubPanel prevPanel = this.getMyStackSearchGroupSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackSearchGroupSubPanel myStackSearchGroupSubPanel = new MyStackSearchGroupSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackSearchGroupSubPanel );

		return myStackSearchGroupSubPanel;
	}

	public MyStackSearchResultSubPanel openMyStackSearchResultSubPanel() throws Throwable {
		MyStackSearchResultSubPanel prevPanel = this.getMyStackSearchResultSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackSearchResultSubPanel myStackSearchResultSubPanel = new MyStackSearchResultSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackSearchResultSubPanel );

		return myStackSearchResultSubPanel;
	}

	public MyStackSearchAnalyzerSubPanel openMyStackSearchAnalyzerSubPanel() throws Throwable {
		MyStackSearchAnalyzerSubPanel prevPanel = this.getMyStackSearchAnalyzerSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackSearchAnalyzerSubPanel myStackSearchAnalyzerSubPanel = new MyStackSearchAnalyzerSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackSearchAnalyzerSubPanel );

		return myStackSearchAnalyzerSubPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackBookmarkCategoryListSubPanel openMyStackBookmarkCategoryListSubPanel() throws Throwable {
		MyStackBookmarkCategoryListSubPanel prevPanel = this.getMyStackBookmarkCategoryListSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackBookmarkCategoryListSubPanel myStackBookmarkCategoryListSubPanel = new MyStackBookmarkCategoryListSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackBookmarkCategoryListSubPanel );

		return myStackBookmarkCategoryListSubPanel;
	}

	public MyStackBookmarkResultSubPanel openMyStackBookmarkResultSubPanel() throws Throwable {
		MyStackBookmarkResultSubPanel prevPanel = this.getMyStackBookmarkResultSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackBookmarkResultSubPanel myStackBookmarkResultSubPanel = new MyStackBookmarkResultSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackBookmarkResultSubPanel );

		return myStackBookmarkResultSubPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackHighlightCategoryListSubPanel openMyStackHighlightCategoryListSubPanel() throws Throwable {
		MyStackHighlightCategoryListSubPanel prevPanel = this.getMyStackHighlightCategoryListSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackHighlightCategoryListSubPanel myStackHighlightCategoryListSubPanel = new MyStackHighlightCategoryListSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackHighlightCategoryListSubPanel );

		return myStackHighlightCategoryListSubPanel;
	}

	/**
	 * panelId and iconPath reach the constructor only when a new sub-panel is built. If a
	 * highlight result sub-panel is already stacked, it is returned with the values it was created
	 * with, and the new arguments are ignored.
	 */
	public MyStackHighlightResultSubPanel openMyStackHighlightResultSubPanel(int panelId, String iconPath) throws Throwable {
		MyStackHighlightResultSubPanel prevPanel = this.getMyStackHighlightResultSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackHighlightResultSubPanel myStackHighlightResultSubPanel = new MyStackHighlightResultSubPanel(parentActivity, this, panelId, iconPath);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackHighlightResultSubPanel );

		return myStackHighlightResultSubPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackDictDbListSubPanel openMyStackDictDbListSubPanel(boolean enabledModules) throws Throwable {
		// enabledModules is used only for a newly built list. A reused list keeps the flag it was
		// created with.
		MyStackDictDbListSubPanel prevPanel = this.getMyStackDictDbListSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackDictDbListSubPanel myStackDictDbListSubPanel = new MyStackDictDbListSubPanel(parentActivity, this, enabledModules);

		this.addStackSubPanel( (MyStackSubPanelInterface)myStackDictDbListSubPanel );

		return myStackDictDbListSubPanel;
	}

	/**
	 * operation_DICT_DISPLAY relies on this method to get the dictionary item sub-panel before
	 * filling it.
	 */
	public MyStackDictItemSubPanel openMyStackDictItemSubPanel() throws Throwable {
		MyStackDictItemSubPanel prevPanel = this.getMyStackDictItemSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackDictItemSubPanel stackDictItemSubPanel = new MyStackDictItemSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)stackDictItemSubPanel );

		return stackDictItemSubPanel;
	}

	/**
	 * operation_DICT_EDIT and the new-note dialog callback both get the note editor through this
	 * method.
	 */
	public MyStackNoteItemEditSubPanel openMyStackNoteItemEditSubPanel() throws Throwable {
		MyStackNoteItemEditSubPanel prevPanel = this.getMyStackNoteItemEditSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackNoteItemEditSubPanel stackNoteItemEditSubPanel = new MyStackNoteItemEditSubPanel(parentActivity, this);

		this.addStackSubPanel( (MyStackSubPanelInterface)stackNoteItemEditSubPanel );

		return stackNoteItemEditSubPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackMapSubPanel openMyStackMapSubPanel() throws Throwable {
		MyStackMapSubPanel prevPanel = this.getMyStackMapSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackMapSubPanel subPanel = new MyStackMapSubPanel(this);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackMeditationCategoriesSubPanel openMyStackMeditationCategoriesSubPanel() throws Throwable {
		MyStackMeditationCategoriesSubPanel prevPanel = this.getMyStackMeditationCategoriesSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackMeditationCategoriesSubPanel subPanel = new MyStackMeditationCategoriesSubPanel(this);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	/**
	 * categoryCode and categoryID are used only when no tasks sub-panel is stacked; a reused one
	 * keeps its earlier category.
	 */
	public MyStackMeditationTasksSubPanel openMyStackMeditationTasksSubPanel(String categoryCode, int categoryID) throws Throwable {
		MyStackMeditationTasksSubPanel prevPanel = this.getMyStackMeditationTasksSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackMeditationTasksSubPanel subPanel =
				new MyStackMeditationTasksSubPanel(this, categoryCode, categoryID);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	/**
	 * As with the other parameterised open methods, category, task and task item reach only a new
	 * sub-panel.
	 */
	public MyStackMeditationTaskSubPanel openMyStackMeditationTaskSubPanel(String categoryCode, MyMeditationTask task, MyMeditationTaskItem taskItem) throws Throwable {
		MyStackMeditationTaskSubPanel prevPanel = this.getMyStackMeditationTaskSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackMeditationTaskSubPanel subPanel = new MyStackMeditationTaskSubPanel(this, categoryCode, task, taskItem);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackPlansSubPanel openMyStackPlansSubPanel() throws Throwable {
		MyStackPlansSubPanel prevPanel = this.getMyStackPlansSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackPlansSubPanel subPanel = new MyStackPlansSubPanel(this);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	/**
	 * planID matters only for a newly built sub-panel. The overview and read variants below follow
	 * the same rule.
	 */
	public MyStackPlanAddSubPanel openMyStackPlanAddSubPanel(int planID) throws Throwable {
		MyStackPlanAddSubPanel prevPanel = this.getMyStackPlanAddSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackPlanAddSubPanel subPanel = new MyStackPlanAddSubPanel(this, planID);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	public MyStackPlanOverviewSubPanel openMyStackPlanOverviewSubPanel(int planID) throws Throwable {
		MyStackPlanOverviewSubPanel prevPanel = this.getMyStackPlanOverviewSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackPlanOverviewSubPanel subPanel = new MyStackPlanOverviewSubPanel(this, planID);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	public MyStackPlanReadSubPanel openMyStackPlanReadSubPanel(int planID) throws Throwable {
		MyStackPlanReadSubPanel prevPanel = this.getMyStackPlanReadSubPanel();
		if (prevPanel != null) {
			this.closeStackSubPanelsAfter((MyStackSubPanelInterface)prevPanel);
			return prevPanel;
		}

		MyStackPlanReadSubPanel subPanel = new MyStackPlanReadSubPanel(this, planID);

		this.addStackSubPanel( (MyStackSubPanelInterface)subPanel );

		return subPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public MyStackBibleSubPanel getMyStackBibleSubPanel() throws Throwable {
		// getStackSubPanelByClass yields null when no sub-panel of the class is stacked. Every
		// open method treats that null as "not present", and the dictionary and search helpers
		// treat it as "nothing to do".
		MyStackBibleSubPanel subPanel = (MyStackBibleSubPanel)getStackSubPanelByClass(MyStackBibleSubPanel.class);
		return subPanel;
	}

	public MyBibleVerseChooserSubPanel getMyBibleVerseChooserSubPanel() throws Throwable {
		MyBibleVerseChooserSubPanel subPanel = (MyBibleVerseChooserSubPanel)getStackSubPanelByClass(MyBibleVerseChooserSubPanel.class);
		return subPanel;
	}

	public MyStackSearchStartSubPanel getMyStackSearchStartSubPanel() throws Throwable {
		MyStackSearchStartSubPanel subPanel = (MyStackSearchStartSubPanel)getStackSubPanelByClass(MyStackSearchStartSubPanel.class);
		return subPanel;
	}

	public MyStackSearchGroupSubPanel getMyStackSearchGroupSubPanel() throws Throwable {
		MyStackSearchGroupSubPanel subPanel = (MyStackSearchGroupSubPanel)getStackSubPanelByClass(MyStackSearchGroupSubPanel.class);
		return subPanel;
	}

	public MyStackSearchResultSubPanel getMyStackSearchResultSubPanel() throws Throwable {
		MyStackSearchResultSubPanel subPanel = (MyStackSearchResultSubPanel)getStackSubPanelByClass(MyStackSearchResultSubPanel.class);
		return subPanel;
	}

	public MyStackSearchAnalyzerSubPanel getMyStackSearchAnalyzerSubPanel() throws Throwable {
		MyStackSearchAnalyzerSubPanel subPanel = (MyStackSearchAnalyzerSubPanel)getStackSubPanelByClass(MyStackSearchAnalyzerSubPanel.class);
		return subPanel;
	}

	public MyStackBookmarkCategoryListSubPanel getMyStackBookmarkCategoryListSubPanel() throws Throwable {
		MyStackBookmarkCategoryListSubPanel subPanel = (MyStackBookmarkCategoryListSubPanel)getStackSubPanelByClass(MyStackBookmarkCategoryListSubPanel.class);
		return subPanel;
	}

	public MyStackBookmarkResultSubPanel getMyStackBookmarkResultSubPanel() throws Throwable {
		MyStackBookmarkResultSubPanel subPanel = (MyStackBookmarkResultSubPanel)getStackSubPanelByClass(MyStackBookmarkResultSubPanel.class);
		return subPanel;
	}

	public MyStackHighlightCategoryListSubPanel getMyStackHighlightCategoryListSubPanel() throws Throwable {
		MyStackHighlightCategoryListSubPanel subPanel = (MyStackHighlightCategoryListSubPanel)getStackSubPanelByClass(MyStackHighlightCategoryListSubPanel.class);
		return subPanel;
	}

	public MyStackHighlightResultSubPanel getMyStackHighlightResultSubPanel() throws Throwable {
		MyStackHighlightResultSubPanel subPanel = (MyStackHighlightResultSubPanel)getStackSubPanelByClass(MyStackHighlightResultSubPanel.class);
		return subPanel;
	}

	public MyStackDictDbListSubPanel getMyStackDictDbListSubPanel() throws Throwable {
		MyStackDictDbListSubPanel subPanel = (MyStackDictDbListSubPanel)getStackSubPanelByClass(MyStackDictDbListSubPanel.class);
		return subPanel;
	}

	public MyStackDictItemSubPanel getMyStackDictItemSubPanel() throws Throwable {
		MyStackDictItemSubPanel subPanel = (MyStackDictItemSubPanel)getStackSubPanelByClass(MyStackDictItemSubPanel.class);
		return subPanel;
	}

	public MyStackNoteItemEditSubPanel getMyStackNoteItemEditSubPanel() throws Throwable {
		MyStackNoteItemEditSubPanel subPanel = (MyStackNoteItemEditSubPanel)getStackSubPanelByClass(MyStackNoteItemEditSubPanel.class);
		return subPanel;
	}

	public MyStackMapSubPanel getMyStackMapSubPanel() throws Throwable {
		MyStackMapSubPanel subPanel = (MyStackMapSubPanel)getStackSubPanelByClass(MyStackMapSubPanel.class);
		return subPanel;
	}

	public MyStackMeditationCategoriesSubPanel getMyStackMeditationCategoriesSubPanel() throws Throwable {
		MyStackMeditationCategoriesSubPanel subPanel = (MyStackMeditationCategoriesSubPanel)getStackSubPanelByClass(MyStackMeditationCategoriesSubPanel.class);
		return subPanel;
	}

	public MyStackMeditationTasksSubPanel getMyStackMeditationTasksSubPanel() throws Throwable {
		MyStackMeditationTasksSubPanel subPanel = (MyStackMeditationTasksSubPanel)getStackSubPanelByClass(MyStackMeditationTasksSubPanel.class);
		return subPanel;
	}

	public MyStackMeditationTaskSubPanel getMyStackMeditationTaskSubPanel() throws Throwable {
		MyStackMeditationTaskSubPanel subPanel = (MyStackMeditationTaskSubPanel)getStackSubPanelByClass(MyStackMeditationTaskSubPanel.class);
		return subPanel;
	}

	public MyStackPlanOverviewSubPanel getMyStackPlanOverviewSubPanel() throws Throwable {
		MyStackPlanOverviewSubPanel subPanel = (MyStackPlanOverviewSubPanel)getStackSubPanelByClass(MyStackPlanOverviewSubPanel.class);
		return subPanel;
	}

	public MyStackPlanAddSubPanel getMyStackPlanAddSubPanel() throws Throwable {
		MyStackPlanAddSubPanel subPanel = (MyStackPlanAddSubPanel)getStackSubPanelByClass(MyStackPlanAddSubPanel.class);
		return subPanel;
	}

	public MyStackPlansSubPanel getMyStackPlansSubPanel() throws Throwable {
		MyStackPlansSubPanel subPanel = (MyStackPlansSubPanel)getStackSubPanelByClass(MyStackPlansSubPanel.class);
		return subPanel;
	}

	public MyStackPlanReadSubPanel getMyStackPlanReadSubPanel() throws Throwable {
		MyStackPlanReadSubPanel subPanel = (MyStackPlanReadSubPanel)getStackSubPanelByClass(MyStackPlanReadSubPanel.class);
		return subPanel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void closeMyStackBibleSubPanel() throws Throwable {
		// An index of -1 means no Bible sub-panel is stacked, so nothing is closed. Otherwise
		// closeStackSubPanel gets the position found by class.
		int index = getStackSubPanelIndexByClass(MyStackBibleSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyBibleVerseChooserSubPanel() throws Throwable {
		// Same lookup-then-close rule as for the Bible sub-panel, applied to the verse chooser.
		int index = getStackSubPanelIndexByClass(MyBibleVerseChooserSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackSearchStartSubPanel() throws Throwable {
		// Closes the search start sub-panel only if it is stacked; the search operations would
		// build a fresh one on their next call.
		int index = getStackSubPanelIndexByClass(MyStackSearchStartSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackSearchGroupSubPanel() throws Throwable {
		int index = getStackSubPanelIndexByClass(MyStackSearchGroupSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackSearchResultSubPanel() throws Throwable {
		int index = getStackSubPanelIndexByClass(MyStackSearchResultSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackSearchAnalyzerSubPanel() throws Throwable {
		int index = getStackSubPanelIndexByClass(MyStackSearchAnalyzerSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackBookmarkCategoryListSubPanel() throws Throwable {
		int index = getStackSubPanelIndexByClass(MyStackBookmarkCategoryListSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackBookmarkResultSubPanel() throws Throwable {
		int index = getStackSubPanelIndexByClass(MyStackBookmarkResultSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackHighlightCategoryListSubPanel() throws Throwable {
		int index = getStackSubPanelIndexByClass(MyStackHighlightCategoryListSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackHighlightResultSubPanel() throws Throwable {
		int index = getStackSubPanelIndexByClass(MyStackHighlightResultSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackDictDbListSubPanel() throws Throwable {
		// Closing the dictionary list only touches that sub-panel's index; other dictionary
		// sub-panels are looked up separately.
		int index = getStackSubPanelIndexByClass(MyStackDictDbListSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackDictItemSubPanel() throws Throwable {
		int index = getStackSubPanelIndexByClass(MyStackDictItemSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	public void closeMyStackNoteItemEditSubPanel() throws Throwable {
		// Index -1 means no note editor is stacked, so there is nothing to close.
		int index = getStackSubPanelIndexByClass(MyStackNoteItemEditSubPanel.class);
		if (index == -1) {
			return;
		}
		this.closeStackSubPanel(index);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// MyStackMainPanel specific methods
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void toolbarMenuChooser() throws Throwable {
		// Also reached from the logo button when the stack has one sub-panel or none.
		AppUIUtil.toggleSlidingMenu();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void openDictChapterPopupWindow() throws Throwable {
		// Does nothing when no dictionary item sub-panel is stacked, or when that sub-panel shows
		// a note. Otherwise it delegates to the chapter helper held by the sub-panel.
		MyStackDictItemSubPanel dictItemSubPanel = this.getMyStackDictItemSubPanel();

		if (dictItemSubPanel == null) {
			return;
		}
		if (dictItemSubPanel.isNote()) {
			return;
		}

		dictItemSubPanel.myChapterChangeUtil.openDictChapterPopupWindow();
	}

	public void closeDictChapterPopupWindow() throws Throwable {
		// Unlike the open call, this does not check isNote, so the close request always reaches
		// the helper of a stacked dictionary item sub-panel.
		MyStackDictItemSubPanel dictItemSubPanel = this.getMyStackDictItemSubPanel();

		if (dictItemSubPanel == null) {
			return;
		}

		dictItemSubPanel.myChapterChangeUtil.closeDictChapterPopupWindow();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void operation_BIBLE_ADD_TO_BOOKMARK(VerseParam verseParam, MyBookmarkListener myBookmarkListener) throws Throwable {
		// The dialog gets the verse and a null data store; the listener receives the dialog's
		// result.
		MyBookmarkAddDialog myBookmarkAddDialog = new MyBookmarkAddDialog(parentActivity, myBookmarkListener, verseParam, null, -1);
		myBookmarkAddDialog.show();
	}

	public void operation_BIBLE_ADD_TO_BOOKMARK(MyDataStore generalDataStore, MyBookmarkListener myBookmarkListener) throws Throwable {
		// Same dialog built from a general data store instead of a verse, so the verse argument is
		// null.
		MyBookmarkAddDialog myBookmarkAddDialog = new MyBookmarkAddDialog(parentActivity, myBookmarkListener, null, generalDataStore, -1);
		myBookmarkAddDialog.show();
	}

	public void operation_BIBLE_GO_TO_BIBLEPANEL_VERSE(int bookNr, int chapterNr, int verseStart, String bibleCode, MySearching searching) throws Throwable {
		// An empty bibleCode keeps the Bible currently selected; a non-empty one is passed to
		// setSelectedBibleIfNotSelected before the chapter is loaded. The global Bible panel is
		// used, not this stack, so any panel can jump to a verse.
		if (! MyUtil.isEmpty(bibleCode)) {
			AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().bibleInternalSubPanel.setSelectedBibleIfNotSelected(0, bibleCode, null, null, null);
		}

		MyStackBibleSubPanel bibleSubPanel = AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel();
		// Loads the whole chapter and passes verseStart and the searching state to
		// fillBibleWithOneChapter; the Bible panel is brought to the front only after it is
		// filled.
		bibleSubPanel.bibleInternalSubPanel.fillBibleWithOneChapter(bookNr, chapterNr, verseStart, searching);

		AppUIUtil.selectBiblePanel();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void operation_DICT_DISPLAY(MyDictDb myDictDb, int dictID, MySearching searching, int searchPosOfResult) throws Throwable {
		// An id of -1 means there is no entry, so no sub-panel is opened. Otherwise the dictionary
		// item sub-panel is opened or reused and filled with the entry id and the module code of
		// myDictDb.
		if (dictID == -1) {
			return;
		}

		MyStackDictItemSubPanel subPanel = this.openMyStackDictItemSubPanel();
		subPanel.dictInternalSubPanel.fillDictWithThisId(dictID, myDictDb.getDictModuleCode(), searching, searchPosOfResult);
	}

	public void operation_DICT_EDIT(MyDictDb myDictDb, int dictID, int searchPosOfResult) throws Throwable {
		// Same -1 guard as display, but the note editor is opened and no searching state is
		// passed.
		if (dictID == -1) {
			return;
		}

		MyStackNoteItemEditSubPanel subPanel = this.openMyStackNoteItemEditSubPanel();
		subPanel.dictInternalSubPanel.fillDictWithThisId(dictID, myDictDb.getDictModuleCode(), null, searchPosOfResult);
	}

	public void operation_DICT_EDIT_NEW_DIALOG(MyDictDbSQL noteDictDbSQL, String name) throws Throwable {
		// Called by the dialog after a note is added. -1 means no note was created and nothing
		// happens. Otherwise the note editor is opened or reused at once, while selecting the note
		// panel and loading the new entry are deferred through MyUtil.post. The listener cannot
		// throw, so errors in both parts are reported with msgError.
		MyNoteAddListener myNoteAddListener = new MyNoteAddListener() {
			public void onMyNoteAddListener(MyDictDbSQL dictDbSQL, int newDictID) {
				if (newDictID == -1) {
					return;
				}

				try {
					MyStackNoteItemEditSubPanel subPanel = openMyStackNoteItemEditSubPanel();

					MyUtil.post( () -> {
						try {
							AppUIUtil.selectNotePanel();

							subPanel.dictInternalSubPanel.fillDictWithThisId(newDictID,
									dictDbSQL.getDictModuleCode(), null, 0);
						} catch (Throwable th) {
							MyUtil.msgError(th);
						}
					});
				} catch (Throwable th) { MyUtil.msgError(th);
				}
			}
		};

		MyNoteAddDialog myNoteAddDialog =
				new MyNoteAddDialog(parentActivity, myNoteAddListener, noteDictDbSQL, 0, name);

		myNoteAddDialog.show();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void setSearchEditText(String search) throws Throwable {
		// Only updates an already stacked search start sub-panel; it never opens one.
		MyStackSearchStartSubPanel searchStartSubPanel = this.getMyStackSearchStartSubPanel();

		if (searchStartSubPanel != null) {
			searchStartSubPanel.setSearchEditText(search);
		}
	}

	/**
	 * The first scope argument is "ALL" and the second empty. The dictionary variant below swaps
	 * them, and operation_SEARCH_ALL passes "ALL" for both. Each call starts from a fresh
	 * MySearchParam.
	 */
	public void operation_SEARCH_IN_BIBLES(String search) throws Throwable {
		MyStackSearchStartSubPanel startSearchPanel = this.openMyStackSearchStartSubPanel();
		startSearchPanel.setSearchEditText(search);
		startSearchPanel.operation_SEARCH_ALL("ALL", "", new MySearchParam());
	}

	public void operation_SEARCH_IN_DICTS(String search) throws Throwable {
		MyStackSearchStartSubPanel startSearchPanel = this.openMyStackSearchStartSubPanel();
		startSearchPanel.setSearchEditText(search);
		startSearchPanel.operation_SEARCH_ALL("", "ALL", new MySearchParam());
	}

	public void operation_SEARCH_ALL(String search) throws Throwable {
		MyStackSearchStartSubPanel searchStartSubPanel = this.openMyStackSearchStartSubPanel();
		searchStartSubPanel.setSearchEditText(search);
		searchStartSubPanel.operation_SEARCH_ALL("ALL", "ALL", new MySearchParam());
	}

	public void operation_INIT_SEARCH_RESULT(MyDb myDb, MySearchDataStore searchDataStore, String searchTitle, MySearching searching, int searchPosOfResult) throws Throwable {
		// Results are handed to the search start sub-panel, which is opened or reused first, not
		// to a result sub-panel directly.
		MyStackSearchStartSubPanel searchStartSubPanel = openMyStackSearchStartSubPanel();
		searchStartSubPanel.initResults(myDb, searchDataStore, searchTitle, searching, searchPosOfResult);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public MySearchDataStore operation_DICT_LOOK_UP_ALL(String definition) throws Throwable {
		// Defaults to the id-only mode, which also opens the search group sub-panel with the hits.
		return operation_DICT_LOOK_UP_ALL(definition, true);
	}

	public MySearchDataStore operation_DICT_LOOK_UP_ALL(String definition, boolean onlyWithID) throws Throwable {
		// The keyboard is hidden before any early return, so it is hidden even when the definition
		// is empty.
		SpecUtil.hideKeyboard(parentActivity);

		try {
			// An empty definition returns null with no rows and no panel change.
			if (MyUtil.isEmpty(definition)) {
				return null;
			} else {
				VerseParam verseParam = new VerseParam();
				verseParam.setVerseParamText(definition);

				// When the definition parses as a verse reference (chapter > 0), or
				// AppUtil.isStrongNumber rejects it, onlyExport is true. Only a Strong number that
				// does not parse as a reference gives false.
				boolean onlyExport = verseParam.chapter > 0
						|| ! AppUtil.isStrongNumber(definition);

				MySearchDataStore mySearchDataStore = new MySearchDataStore();

				// Walks every dictionary code known to MyDbUtil. A code with no database yields no
				// row, and so does a failed lookup (-1).
				for (int i = 0; i < MyDbUtil.getInstance().dictCodeV.size(); i++) {
					String dictCode = (String) MyDbUtil.getInstance().dictCodeV.get(i);
					MyDictDb myDictDb = MyDbUtil.getDictDb(dictCode);

					// a verse reference is looked up in commentaries only, anything else in the other dictionaries
					int dictID = -1;
					// A reference is matched only against commentaries and any other definition
					// only against non-commentaries. Example: if "John 3:16" parses to chapter 3,
					// only commentary modules are searched. Hebrew or Greek dictionaries always
					// get false for the onlyExport flag.
					if (myDictDb != null && (verseParam.chapter > 0 ?
							myDictDb.isCommentary() : ! myDictDb.isCommentary())) {
						dictID = myDictDb.lookupDictID(definition,
								myDictDb.isHebrewOrGreek() ? false : onlyExport,
								true);
					}

					if (dictID != -1) {
						// In id-only mode each hit is just the dictionary code and entry id.
						// Otherwise a formatted preview row is built.
						if (onlyWithID) {
							mySearchDataStore.addRow2(dictCode, dictID);
						} else {
							// The preview leaves out font size, description text, font colour and
							// both transliterations, so the row keeps only the entry text.
							MyDictTextFormat myDictTextFormat = new MyDictTextFormat(AppUtil.myPanels.myDictPanel.myDictPanelUtil, 0, myDictDb, null);
							myDictTextFormat.includeFontSize = false;
							myDictTextFormat.includeDecriptionText = false;
							myDictTextFormat.includeFontColor = false;

							myDictTextFormat.displayDictGreekTransliteration = false;
							myDictTextFormat.displayDictHebrewTransliteration = false;

							myDictTextFormat.dictText(false, myDictDb, dictID, 100);

							String text = myDictTextFormat.htmlSB.toString();

							// The module short name is prefixed in bold, newlines and <br> tags
							// become spaces, and the result is wrapped in NOBR to keep it on one
							// line. Example: short name "ABC" and text "a\nb<br>c" give
							// <html><body><NOBR><b>ABC</b> / a b c</NOBR></body></html>.
							String rowText = "<html><body><NOBR>" + MyUtil.replaceAll(MyUtil.replaceAll("<b>" + myDictDb.getModuleShortName() + "</b> / " + text, "\n", " "), "<br>", " ") + "</NOBR></body></html>";
							mySearchDataStore.addRow2(dictCode, dictID, rowText, "WITH_TEXT_INIT");
						}
					}
				}

				if (onlyWithID) {
					// In id-only mode the search group sub-panel is opened later through
					// MyUtil.post, titled with the translated hit label, the row count and the
					// translated "Look up all" label. It opens even when the count is 0.
					MyUtil.post( () -> {
						try {
							MyStackSearchGroupSubPanel searchGroupSubPanel = this.openMyStackSearchGroupSubPanel();
							searchGroupSubPanel.initResults(null, mySearchDataStore,
									MyUtil.translate(R.string.Hits_) + " " + mySearchDataStore.getRowCount() + " (" + MyUtil.translate(R.string.Look_up_all) + ")", null, -1);
						} catch(Throwable th) {
							MyUtil.msgError(th);
						}
					});
				}
				// The caller also gets the rows, including an empty store when nothing matched.
				return mySearchDataStore;
			}
		} catch (Throwable th) { MyUtil.msgError(th);
		}

		// Reached only after an exception was caught and reported; callers then receive null, the
		// same as for an empty definition.
		return null;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void operation_SHOW_BUBBLE_VERSE(VerseParam verseParam, MySearching searching) throws Throwable {
		// The bubble text view starts empty and is filled by MyTextInfo from the verse.
		// createIfNotShowing(false) makes sure AppUtil.bubblePopupDialog exists before the panel
		// is added to it and shown.
		MyBibleDictText bibleDictText = new MyBibleDictText(parentActivity);
		bibleDictText.setText("");
		MyTextInfo myTextInfo = new MyTextInfo(bibleDictText);
		myTextInfo.myInitWithVerse(verseParam, searching);
		MyBubblePopupDialog.createIfNotShowing(false);
		AppUtil.bubblePopupDialog.addPanel(myTextInfo);
		AppUtil.bubblePopupDialog.show();
	}

	public void operation_SHOW_BUBBLE_COMPARE_VERSES(VerseParam verseParam, MySearching searching) throws Throwable {
		// Same bubble flow as a single verse; only the initialisation differs, using
		// myInitWithCompareBibles.
		MyBibleDictText bibleDictText = new MyBibleDictText(parentActivity);
		bibleDictText.setText("");
		MyTextInfo myTextInfo = new MyTextInfo(bibleDictText);
		myTextInfo.myInitWithCompareBibles(verseParam, searching);
		MyBubblePopupDialog.createIfNotShowing(false);
		AppUtil.bubblePopupDialog.addPanel(myTextInfo);
		AppUtil.bubblePopupDialog.show();
	}

	public void operation_SHOW_BUBBLE_DICT(MyDictDb myDictDb, int dictID, MySearching searching) throws Throwable {
		// Same bubble flow, initialised with a dictionary entry id from myDictDb.
		MyBibleDictText bibleDictText = new MyBibleDictText(parentActivity);
		bibleDictText.setText("");
		MyTextInfo myTextInfo = new MyTextInfo(bibleDictText);
		myTextInfo.myInitWithDict(myDictDb, dictID, searching);
		MyBubblePopupDialog.createIfNotShowing(false);
		AppUtil.bubblePopupDialog.addPanel(myTextInfo);
		AppUtil.bubblePopupDialog.show();
	}

	public void operation_LOOK_UP_ALL_WORDS_IN_VERSE(MyBibleDb bibleDb, VerseParam verseParam, int position) throws Throwable {
		// Nothing happens without a Bible database, or when it has no Strong numbers.
		if (bibleDb == null) {
			return;
		}
		if (! bibleDb.isStrongExist()) {
			return;
		}

		// MyReturn carries values both ways: ret1 holds the caller's position in, and
		// getDictStrongRows returns the position to show in ret2 and the dictionary database in
		// ret3.
		MyReturn returnParam = new MyReturn();
		returnParam.ret1 = position;

		MySearchDataStore mySearchDataStore = MyBibleDictTextUtil.getDictStrongRows(bibleDb, verseParam, returnParam);
		if (mySearchDataStore != null) {
			// Unboxing ret2 requires it to hold an Integer whenever a non-null store is returned.
			int pos = (Integer) returnParam.ret2;
			MyDb myDictDb = (MyDb) returnParam.ret3;

			// The title joins the translated hit label, the verse text and the Bible module code.
			// The results go to the search start sub-panel through operation_INIT_SEARCH_RESULT.
			operation_INIT_SEARCH_RESULT(myDictDb, mySearchDataStore,
					MyUtil.translate(R.string.Hits_) + " " + verseParam.getVerseParamText() + " / " + bibleDb.getBibleModuleCode(),
					null, pos);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void operation_BIBLE_PANEL() throws Throwable {
		// A non-empty split-window type makes the global Bible sub-panel show its split-window
		// menu; otherwise the Bible panel is simply selected.
		if (! MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {
			MyStackBibleSubPanel bibleSubPanel = AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel();

			bibleSubPanel.splitWindowMenuChooser();
		} else {
			AppUIUtil.selectBiblePanel();
		}
	}

	public void operation_SEARCH_PANEL_NEW() throws Throwable {
		// Opens or reuses the search start sub-panel and clears its text, so a reused panel does
		// not keep the previous search.
		MyStackSearchStartSubPanel subPanel = this.openMyStackSearchStartSubPanel();
		subPanel.setSearchEditText("");
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public void operation_PREV_CLOSED_PANEL() throws Throwable {
		// Lists the entries of closedPanelV from the last to the first as buttons titled with each
		// sub-panel's title. With an empty list, only the cancel button appears.
		MyAlert alert = new MyAlert(MyUtil.translate(R.string.Previous), "");

		for(int i=closedPanelV.size()-1; i>=0; i--) {
			MyStackSubPanelInterface subPanel = (MyStackSubPanelInterface) closedPanelV.get(i);
			// Each lambda captures its own loop-local subPanel, so a button re-adds that exact
			// instance to the stack through addStackSubPanel.
			alert.addButton(subPanel.getStackSubPanelTitle(), () -> {
				try {
					this.addStackSubPanel(subPanel);
				} catch(Throwable th) {
					MyUtil.msgError(th);
				}
			});
		}
		alert.addCancelButton();
		alert.show();
	}

} // end class
