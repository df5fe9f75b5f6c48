/*
 * Shows search hits as an expandable tree grouped by the analyzer settings in a stacked panel.
 * splitResults keeps the found rows of the source module and lets the list adapter build the
 * groups. It then expands groups as the settings ask and counts hits and distinct verses for the
 * title, which initResults stores and draws on the main thread. The title bar's settings button
 * opens the settings dialog, and confirming it writes the new settings into the adapter's shared
 * tree util before regrouping behind a progress dialog. Clicking a child opens its hits, either as
 * a dictionary entry or in a new result panel.
 */
package com.zalmelin.searchanalyzer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.search.MySearchDataStore;
import com.zalmelin.search.MySearching;
import com.zalmelin.search.MyStackSearchResultSubPanel;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.util.MyReturnString;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyStackSearchAnalyzerSubPanel extends MyStackSearchResultSubPanel {

    public MyStackSearchAnalyzerSubPanel(Context context, MyStackMainPanel myStackMainPanel) throws Throwable {
        super(context, myStackMainPanel);
    }

    @Override
    public boolean isCustomStackSubPanelTitleLayout() {
        return false;
    }

    @Override
    public String getStackSubPanelTitle() throws Throwable {
        // The default title is built only while no result text is set; after initResults stores
        // one, that text is returned.
        if (MyUtil.isEmpty(resultText)) resultText = MyUtil.translate(R.string.Search_results) + " - " + MyUtil.translate(R.string.Grouping);
        return resultText;
    }

    @Override
    public void fillStackSubPanelTitleLayout() throws Throwable {
        // Only the topmost panel fills the shared title bar, so a panel lower in the stack leaves
        // it alone.
        if (!myStackMainPanel.isLastStackSubPanel(this)) return;

        myStackMainPanel.getTitleStackLayout().titleStackTextView.setText("" + getStackSubPanelTitle());
        myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getSettingsIcon());
        myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
        myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate(R.string.Settings));
        myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener(view -> {
            try {
                operation_FILTER_MENU();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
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
        super.refreshSubPanel();
    }

    public void splitResults(final MyStopInterface stopInterface, MyDb sourceDb, MySearchDataStore sourceDS, String result, MySearching searching, int nSelectResultRowid) throws Throwable {
        // The module code selects the found rows belonging to sourceDb; rows whose DB type column
        // holds another code are dropped.
        String sConv = sourceDb.getModuleCode();

        MySearchDataStore convertedDS = new MySearchDataStore();
        int count = searching.foundDS.getRowCount();
        for (int i = 0; i < count; i++)
            if (sConv.equals(searching.foundDS.getStringValueAt(i, MySearchDataStore.nDBTYPE)))
                convertedDS.addRow(searching.foundDS.getFullRow(i));

        searching.origSearchDb = sourceDb;
        MyReturnString returnString = new MyReturnString();
        // Grouping runs on the calling thread and fills the adapter and its tree util, whose
        // searchHitV the loop below reads.
        resultListView.getMyAdapter().setSearchAnalyzerResultDSIntoGroups(stopInterface, sourceDb, convertedDS, searching, returnString);

        // A stop request after grouping skips both the view update and the title; a null
        // stopInterface never stops.
        if (stopInterface != null && stopInterface.isStoppedProcess()) return;
        // View changes are posted to the main thread. Every group is collapsed first, then all are
        // expanded only for expanding level 1 or when there is a single group.
        MyUtil.runInMainThread(() -> {
            resultListView.collapseAllGroups();
            if (resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.expandingLevelIndex == 1 || resultListView.getMyAdapter().getGroupCount() == 1) resultListView.expandAllGroups();
            resultListView.setSelectionAfterHeaderView();
        });
        // A virtual "All hits" node with levelID -1 only carries the totals used for the badge
        // text in the title.
        MySearchAnalyzerIconData virtualSearchAnalyzerIconData = new MySearchAnalyzerIconData(null, null, MyUtil.translate("All hits"));
        virtualSearchAnalyzerIconData.levelID = -1;
        // b starts at -1, so the first hit always counts as a new verse. After that, a verse is
        // counted only when book, chapter or verse differs from the previous hit; e.g. hits at
        // (1,1,1), (1,1,1), (1,1,2) give 3 hits and 2 verses.
        int b = -1, c = 0, v = 0, cSize = 0, vSize = 0;
        int size = resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.searchHitV.size();
        for (int i = 0; i < size; i++) {
            MySearchAnalyzerIconData searchAnalyzerIconData = (MySearchAnalyzerIconData) resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.searchHitV.get(i);
            cSize++;
            if (searchAnalyzerIconData.book != b || searchAnalyzerIconData.chapter != c || searchAnalyzerIconData.verse != v) vSize++;
            b = searchAnalyzerIconData.book;
            c = searchAnalyzerIconData.chapter;
            v = searchAnalyzerIconData.verse;
        }
        virtualSearchAnalyzerIconData.hitCount = cSize;
        virtualSearchAnalyzerIconData.verseCount = vSize;

        // The title is the search keys, then the badge totals, then the module short name, each
        // part added only when its source object is not null.
        String resultText = "";
        if (searching != null) resultText = searching.searchKeys + " / ";
        if (sourceDS != null) resultText += (" " + virtualSearchAnalyzerIconData.getBadgeStr(true).trim());
        if (sourceDb != null) resultText = resultText + " / " + sourceDb.getModuleShortName();
        // This is checked again so that a stop during the counting skips the title as well.
        if (stopInterface != null && stopInterface.isStoppedProcess()) return;
        initResults(sourceDb, sourceDS, resultText, searching, nSelectResultRowid);
    }

    @Override
    public void initResults(MyDb sourceDb, MySearchDataStore sourceDS, String result, MySearching searchings, int nSelectResultRowid) throws Throwable {
        // Only the title changes here, because splitResults has already filled the list.
        this.resultText = result;
        MyUtil.runInMainThread(() -> {
            try {
                fillStackSubPanelTitleLayout();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
    }

    @Override
    public void doResultClick(int groupNo, int childNo) {
        try {
            // A position of -1 or an adapter without a data store leaves nothing to open.
            if (groupNo == -1 || childNo == -1 || resultListView.getMyAdapter().getDataStore() == null) return;
            MyDb sourceDb = resultListView.getMyAdapter().getSourceDb();
            String sConv = sourceDb.getModuleCode();
            MySearchAnalyzerIconData g = (MySearchAnalyzerIconData) resultListView.getMyAdapter().getGroupSource(groupNo);
            MySearchAnalyzerTreeUtilMakeSubResult sub = (MySearchAnalyzerTreeUtilMakeSubResult) resultListView.getMyAdapter().getChildObj(groupNo, childNo);
            MySearchAnalyzerIconData s = (MySearchAnalyzerIconData) resultListView.getMyAdapter().getChildObj2(groupNo, childNo);
            // The child's analyzer data selects its subset of hits from the tree util.
            MySearchDataStore foundDS = resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.getFoundDS(s);
            // The new panel's title joins the group text and the child text, then adds the module
            // code.
            String resultText = g.text + " + " + s.toString();
            String result = resultText + " / " + sConv;
            // A single hit in a dictionary module opens that entry directly by its rowid; any
            // other case pushes a new result panel holding the subset.
            if (foundDS.getRowCount() == 1 && sourceDb instanceof MyDictDb) {
                int rowid = foundDS.getIntegerValueAt(0, MySearchDataStore.nROWID);
                myStackMainPanel.operation_DICT_DISPLAY((MyDictDb) sourceDb, rowid, resultListView.getMyAdapter().lastSearching, 0);
            } else {
                MyStackSearchResultSubPanel nextStackResultSubPanel = myStackMainPanel.openMyStackSearchResultSubPanel();
                nextStackResultSubPanel.initResults(sourceDb, foundDS, result, resultListView.getMyAdapter().lastSearching, -1);
            }
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    } // doResultClick

    public void operation_FILTER_MENU() throws Throwable {
        MySearchAnalyzerSettingsDialogListener filterListener = new MySearchAnalyzerSettingsDialogListener() {
            @Override
            public void onMySearchAnalyzerSettingsDialogListener(MyVector levelV, int expandingLevel, String sortOrder, boolean withGray) throws Throwable {
                // The list is cleared on the current thread before the background regrouping
                // refills it. Its store is kept first, for the title's hit counts.
                final MySearchDataStore sourceDS = resultListView.getMyAdapter().getDataStore();
                resultListView.getMyAdapter().clear();
                resultListView.myRefresh();
                // The new settings are written into the tree util the adapter shares before
                // stemCalculate and splitResults, which read them there. Errors are reported
                // inside the job rather than thrown to the progress dialog.
                Runnable runnable = () -> {
                    try {
                        resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.levelV = levelV;
                        resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.expandingLevelIndex = expandingLevel;
                        resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.sortOrder = sortOrder;
                        resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.withGray = withGray;
                        resultListView.getMyAdapter().mySearchAnalyzerTreeUtil.stemCalculate();
                        // A null stop interface makes this rerun run to the end. The title is
                        // rebuilt by splitResults rather than taken from the module name passed
                        // here.
                        splitResults(null, resultListView.getMyAdapter().getSourceDb(), sourceDS,
                                resultListView.getMyAdapter().getSourceDb().getModuleShortName(),
                                resultListView.getMyAdapter().lastSearching, -1);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                };
                MyProgressDialog progressDialog = new MyProgressDialog(MyUtil.curContext, runnable);
                progressDialog.show();
            } // onMySearchAnalyzerSettingsDialogListener
        };
        // The dialog is seeded from the same tree util the listener writes to, so it opens with
        // the settings now in effect.
        MySearchAnalyzerSettingsDialog dialog = new MySearchAnalyzerSettingsDialog(myStackMainPanel.getActivity(), resultListView.getMyAdapter().mySearchAnalyzerTreeUtil, filterListener);
        dialog.show();
    } // operation_FILTER_MENU
}
