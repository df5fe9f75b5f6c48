/*
 * Gathers a set of verses and merges them into the search result list of the search panel. The
 * verses come either from a list the caller passes in or from the highlight or bookmark database
 * of the bible selected when the dialog opens. The constructor lays out the source combo boxes,
 * three mutually exclusive mode buttons and a sort check box. Choosing a source fires
 * onItemSelected, which refills the second combo box with highlight kinds or bookmark lists.
 * okButtonClicked reads these choices, builds a vector of VerseParam, then clears, adds to or
 * deletes from the found rows of the panel's last bible search, optionally re-sorts them, and
 * hands them to the result sub panel.
 */
package com.zalmelin.search;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.zalmelin.R;
import com.zalmelin.bible.MyVerseDataStoreComparator;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDbItemSQL;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyLineView;
import com.zalmelin.uiutil.MyRadioButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBibleSearchFilterDialog extends MyDialog implements AdapterView.OnItemSelectedListener {
    Context context;
    Button okButton, cancelButton;
    /**
     * Bible chosen in the bible panel when the dialog is built; all queries and new rows use this
     * one module.
     */
    MyBibleDb bible;

    MyCheckBox sortCheckBox;
    MyRadioButton clearAllAndAddRButton, addRButton, deleteRButton;
    MyComboBox sourceComboBox, source2ComboBox;

    /**
     * When non-null, the caller's verses are used as they are: the combo boxes are replaced by a
     * row count label and okButtonClicked copies this list instead of querying a database.
     */
    MyVector verseParamV;

    /**
     * With no verse list, the two source combo boxes decide where the verses come from.
     */
    public MyBibleSearchFilterDialog(Context context) throws Throwable {
        this(context, null);
    }

    public MyBibleSearchFilterDialog(Context context, MyVector verseParamV) throws Throwable {
        super(context);
        this.context = context;
        this.verseParamV = verseParamV;

        setDesignedDialog();

        {
            String titleS = MyUtil.translate(R.string.Add_to_result_list) + "/" + MyUtil.translate(R.string.Delete);
            setTitle(titleS);
        }

        {
            okButton = new MyButtonBlue(getContext());
            okButton.setText(MyUtil.translate(R.string.Ok));
            okButton.setOnClickListener(view -> {
                try {
                    okButtonClicked();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            });
        }

        {
            cancelButton = new MyButtonCream(getContext());
            cancelButton.setText(MyUtil.translate(R.string.Cancel));
            cancelButton.setOnClickListener(view -> {
                try {
                    dismiss();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            });
        }


        addDialogButton(okButton);
        addDialogButton(cancelButton, true);


        {
            sortCheckBox = new MyCheckBox(context);
            sortCheckBox.setText(MyUtil.translate(R.string.Reorder_all_verses_by_canonical_order));
            // Off by default, so the merged rows keep their list order unless the user asks for
            // canonical order.
            sortCheckBox.setChecked(false);
        }

        {
            {
                // Default mode: the found rows are emptied first, then every chosen verse is
                // appended.
                clearAllAndAddRButton = new MyRadioButton(context);
                clearAllAndAddRButton.setText(MyUtil.translate(R.string.Clear_results) + " + " + MyUtil.translate(R.string.Add_to_result_list));
                clearAllAndAddRButton.setChecked(true);
                // Each of the three click handlers unchecks the other two and checks itself, so
                // exactly one mode is on when okButtonClicked reads isChecked on all three.
                clearAllAndAddRButton.setOnClickListener(view -> {
                    try {
                        addRButton.setChecked(false);
                        deleteRButton.setChecked(false);
                        clearAllAndAddRButton.setChecked(true);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                });
            }

            {
                // Add mode appends only verses that are not already in the result list.
                addRButton = new MyRadioButton(context);
                addRButton.setText(MyUtil.translate(R.string.Add_to_result_list));
                addRButton.setChecked(false);
                addRButton.setOnClickListener(view -> {
                    try {
                        deleteRButton.setChecked(false);
                        clearAllAndAddRButton.setChecked(false);
                        addRButton.setChecked(true);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                });
            }

            {
                // Delete mode removes the chosen verses from the result list and adds nothing.
                deleteRButton = new MyRadioButton(context);
                deleteRButton.setText(MyUtil.translate(R.string.Delete));
                deleteRButton.setChecked(false);
                deleteRButton.setOnClickListener(view -> {
                    try {
                        addRButton.setChecked(false);
                        clearAllAndAddRButton.setChecked(false);
                        deleteRButton.setChecked(true);
                    } catch (Throwable ex) {
                        MyUtil.msgError(ex);
                    }
                });
            }

        }

        // Vertical group that stacks the three mode buttons in the order clear-all, add, delete.
        RadioGroup rgp = new RadioGroup(context);
        rgp.setOrientation(RadioGroup.VERTICAL);
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 0;
            rgp.addView(clearAllAndAddRButton, lp);
        }
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 0;
            rgp.addView(addRButton, lp);
        }
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 0;
            rgp.addView(deleteRButton, lp);
        }

        // bible
        {
            {
                // Read only once here; if no bible is selected, the highlight label gets no module
                // code and okButtonClicked returns at once without closing the dialog.
                bible = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBible();
            }

            {
                MyTextView textV = new MyTextView(context);
                textV.setText(MyUtil.translate(R.string.Source) + ":");
                textV.setSingleLine(true);
                textV.setMinEms(40);

                sourceComboBox = new MyComboBox(context);
                // The codes "HIGHLIGHT" and "BOOKMARK" are the strings that okButtonClicked and
                // onItemSelected compare against; the label shows the module code only when a
                // bible exists.
                sourceComboBox.addItem("HIGHLIGHT", MyUtil.translate(R.string.Highlight) + (bible == null ? "" : " (" + bible.getBibleModuleCode() + ")"));
                sourceComboBox.addItem("BOOKMARK", MyUtil.translate(R.string.Verse_list));
                sourceComboBox.setSelectedIndex(0);
                sourceComboBox.setOnItemSelectedListener(this);

                // Starts empty and is filled only by onItemSelected: String codes for highlight
                // kinds, Integer item ids for bookmark lists.
                source2ComboBox = new MyComboBox(context);

                MyTextView textRowCount = new MyTextView(context);
                // With a caller-supplied list, only a count such as "12 row(s)" is shown in place
                // of the source choices.
                if (verseParamV != null) {
                    textRowCount.setText("" + verseParamV.size() + " " + MyUtil.translate(R.string.row_s_));
                    textRowCount.setSingleLine(true);
                    textRowCount.setMinEms(40);
                }

                LinearLayout vlayout = new LinearLayout(context);
                vlayout.setOrientation(LinearLayout.VERTICAL);

                {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.weight = 0;
                    lp.leftMargin = 3;
                    vlayout.addView(textV, lp);
                }
                // The combo boxes are added only when no list was passed in; the count label is
                // added only in the opposite case.
                if (verseParamV == null) {
                    {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.weight = 1;
                        lp.leftMargin = 3;
                        vlayout.addView(sourceComboBox, lp);
                    }
                    {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.weight = 1;
                        lp.leftMargin = SpecUtil.dpToPx(20);
                        lp.topMargin = SpecUtil.dpToPx(3);
                        // Indented 20 dp under the first combo box, so it reads as a sub-choice of
                        // the source.
                        vlayout.addView(source2ComboBox, lp);
                    }
                }
                if (verseParamV != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.weight = 0;
                    lp.leftMargin = SpecUtil.dpToPx(20);
                    vlayout.addView(textRowCount, lp);
                }

                {
                    // A separator line: a height of 1 pixel with 10 dp above and below.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.weight = 0;
                    lp.height = 1;
                    lp.topMargin = SpecUtil.dpToPx(10);
                    lp.bottomMargin = SpecUtil.dpToPx(10);
                    MyLineView viewLine = new MyLineView(context);
                    vlayout.addView(viewLine, lp);
                }

                {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.weight = 0;
                    lp.leftMargin = 3;
                    vlayout.addView(rgp, lp);
                }

                {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.weight = 0;
                    lp.height = 1;
                    lp.topMargin = SpecUtil.dpToPx(10);
                    lp.bottomMargin = SpecUtil.dpToPx(10);
                    MyLineView viewLine = new MyLineView(context);
                    vlayout.addView(viewLine, lp);
                }

                {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.weight = 0;
                    lp.leftMargin = 3;
                    vlayout.addView(sortCheckBox, lp);
                }


                // The whole column is placed in a ScrollView so it can scroll when it is taller
                // than the dialog.
                ScrollView sview = new ScrollView(context);
                sview.addView(vlayout);

                {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.weight = 1;
                    lp.leftMargin = SpecUtil.dpToPx(10);
                    lp.rightMargin = SpecUtil.dpToPx(10);
                    addDialogContent(sview, lp);
                }
            }
        }
    }

    /**
     * Builds vparams from the chosen source, merges it into the search panel's results and closes
     * the dialog. Any exception is shown by msgError, and dismiss is then skipped, so the dialog
     * stays open.
     */
    public void okButtonClicked() {
        try {
            if (bible == null) return;

            MyVector vparams = null;

            // The code is read even when verseParamV is set, but it is used only in the branches
            // below.
            String sourceCode = (String) ((MyCodeString) sourceComboBox.getSelectedItem()).code;

            // The caller's list is copied into a new vector holding the same VerseParam objects,
            // so the loop below works on its own vector.
            if (verseParamV != null) {
                vparams = new MyVector();
                for (int i = 0; i < verseParamV.size(); i++) {
                    vparams.add(verseParamV.get(i));
                }
            } else if ("HIGHLIGHT".equals(sourceCode)) {
                // Highlight codes are Strings; the "All" item's code matches none of the five
                // names below.
                String source2Code = (String) ((MyCodeString) source2ComboBox.getSelectedItem()).code;

                {
                    MyDictDbSQL dict = MyHighlight.getHighlightDb();

                    // Maps the chosen kind to the number stored in highlight_type. For example,
                    // "BOLD" gives 3 and adds " and highlight_type == 3" to the query, while "All"
                    // leaves 0 and adds no type filter.
                    int highlightType = 0;

                    if ("BACKGROUND".equals(source2Code)) {
                        highlightType = 1;
                    } else if ("FOREGROUND".equals(source2Code)) {
                        highlightType = 2;
                    } else if ("BOLD".equals(source2Code)) {
                        highlightType = 3;
                    } else if ("ITALIC".equals(source2Code)) {
                        highlightType = 4;
                    } else if ("UNDERLINE".equals(source2Code)) {
                        highlightType = 5;
                    }

                    // The module id of the selected bible in the highlight database limits the
                    // query to that bible's highlights.
                    int moduleTypeId = dict.getModuleTypeId(bible.getDbModuleCode(), false);

                    {
                        MyVector desiredDatatypes = new MyVector()
                                .addAgain(1)
                                .addAgain(1)
                                .addAgain(1)
                                .addAgain(1)
                                .addAgain(3)
                                ;

                        // Returns each highlighted module_item_id of this module once, in
                        // ascending order. Each id is turned into a VerseParam by the bible.
                        String fromWhereClause = "SELECT distinct module_item_id FROM item_highlight " + " WHERE module_id = " + moduleTypeId;

                        if (highlightType > 0)
                            fromWhereClause += " and highlight_type == " + highlightType;

                        fromWhereClause += " ORDER BY module_item_id";

                        MyDataStore ds = dict.query(fromWhereClause, desiredDatatypes);

                        // Sized to the row count, since every row yields exactly one VerseParam.
                        vparams = new MyVector(ds.getRowCount());

                        for (int rown = 0; rown < ds.getRowCount(); rown++) {
                            int moduleItemId = ds.getIntegerValueAt(rown, "module_item_id");

                            VerseParam vparam = bible.getVerseParam(moduleItemId);

                            vparams.add(vparam);
                        }
                    }
                }
            } else if ("BOOKMARK".equals(sourceCode)) {
                // Bookmark codes are Integers: 0 for "All", otherwise the id of one bookmark list.
                int source2CodeInt = (Integer) ((MyCodeString) source2ComboBox.getSelectedItem()).code;
                {
                    MyDictDbSQL dict = MyHighlight.getBookmarkDb();

                    int moduleTypeId = dict.getModuleTypeId(bible.getDbModuleCode(), false);

                    {
                        MyVector desiredDatatypes = new MyVector()
                                .addAgain(1)
                                .addAgain(1)
                                .addAgain(1)
                                .addAgain(1)
                                ;

                        String fromWhereClause = "SELECT distinct book, chapter, verse " + " FROM item_verse ";

                        // Rows whose module_id is -1 match too, alongside those of the selected
                        // bible's module.
                        fromWhereClause += " WHERE  (module_id = -1 or module_id = " + moduleTypeId + ")";

                        // 0 ("All") adds no list filter. For example, choosing the list with id 7
                        // adds " and item_id = 7".
                        if (source2CodeInt != 0)
                            fromWhereClause += " and item_id = " + source2CodeInt;

                        // Only rows with is_internal = 0 are taken.
                        fromWhereClause += " and is_internal = 0";

                        // With distinct, a verse that appears in several lists comes back once,
                        // and the rows arrive in book, chapter, verse order.
                        fromWhereClause += " ORDER BY book, chapter, verse";

                        MyDataStore ds = dict.query(fromWhereClause, desiredDatatypes);

                        vparams = new MyVector(ds.getRowCount());

                        for (int rown = 0; rown < ds.getRowCount(); rown++) {
                            int book = ds.getIntegerValueAt(rown, "book");
                            int chapter = ds.getIntegerValueAt(rown, "chapter");
                            int verse = ds.getIntegerValueAt(rown, "verse");

                            // Bookmark rows carry only book, chapter and verse, so the VerseParam
                            // is built directly from them and its fourth argument is null.
                            VerseParam vparam = new VerseParam(book, chapter, verse, null);

                            vparams.add(vparam);
                        }
                    }
                }
            }

            // vparams is still null only when the source code matched none of the branches; then
            // nothing is merged and the dialog just closes.
            if (vparams != null) {
                {
                    // Brings the search panel forward before its result sub panel is looked up or
                    // opened.
                    AppUIUtil.selectBibleSearchPanel();
                }

                {
                    MyBibleSearchPanel panel = AppUtil.myPanels.myBibleSearchPanel;
                    // Stays -1 and is passed as the last argument of initResults.
                    int lastSubPanelIndex = -1;
                    // An open result sub panel gives its adapter's last search to merge into.
                    // Otherwise a new sub panel is opened and mysearching stays null, so a fresh
                    // search is created below.
                    MyStackSearchResultSubPanel subpanel = panel.getMyStackSearchResultSubPanel();
                    MySearching mysearching = null;
                    if (subpanel != null) {
                        mysearching = subpanel.resultListView.getMyAdapter().lastSearching;
                    } else {
                        subpanel = panel.openMyStackSearchResultSubPanel();
                    }

                    // Starts a fresh search when there is none or the last one was not a bible search.
                    // Only a bible search has verses merged into it.
                    if (mysearching == null ||
                            mysearching != null && !mysearching.isBible) {
                        mysearching = new MySearching(bible);
                    }

                    // fillFoundDsFromVParam

                    boolean clearAll = clearAllAndAddRButton.isChecked();
                    boolean addToList = addRButton.isChecked();
                    boolean deleteFromList = deleteRButton.isChecked();

                    // Clear-all empties the existing found rows before the loop, so the result
                    // holds only the chosen verses.
                    if (clearAll) {
                        mysearching.foundDS.removeAllRows();
                    }

                    for (int i=0;i< vparams.size();i++) {
                        VerseParam v = (VerseParam)vparams.get(i);

                        // Clear-all appends every verse without checking for duplicates, because
                        // the list was just emptied. Add checks indexOf first: for example, if
                        // John 3:16 is already listed, adding 3:16 and 3:17 appends only 3:17. New
                        // rows carry the module code and the book, chapter and verse, with rowid
                        // and text left null.
                        if ((clearAll || addToList))
                        {
                            if (clearAll || mysearching.indexOf(v.book, v.chapter, v.verse) == -1)
                                mysearching.foundDS.addRow2(bible==null?null:bible.getModuleCode(), null, null, v.book,
                                        v.chapter, v.verse);
                        }

                        // indexOf is called again for each verse because every removal shifts the
                        // row indices; only the first matching row is removed.
                        if (deleteFromList == true)
                        {
                            int idx = mysearching.indexOf(v.book, v.chapter, v.verse);
                            if (idx != -1)
                                mysearching.foundDS.removeRow(idx);
                        }
                    }

                    // Sorts foundDS.rowDatas in place with a comparator that reads verse positions
                    // from the same store. The rows are then passed, together with the search, to
                    // the sub panel's initResults.
                    if (sortCheckBox.isChecked() == true)
                    {
                        MyVerseDataStoreComparator comp = new MyVerseDataStoreComparator(mysearching.foundDS);
                        MyUtil.sortVectorTwoDimension(mysearching.foundDS.rowDatas, null,-1,true,comp, null);
                    }
                    // fillFoundDsFromVParam


                    subpanel.initResults(bible, mysearching.foundDS, null, mysearching, lastSubPanelIndex);
                }
            }

            // Reached only when nothing failed, including the case where vparams is null.
            dismiss();
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }

    /**
     * Reacts only to the first combo box and rebuilds the second one so that its codes match what
     * okButtonClicked expects for the new source.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            if (adapterView == sourceComboBox) {
                String sourceCode = (String) ((MyCodeString) sourceComboBox.getSelectedItem()).code;

                if ("HIGHLIGHT".equals(sourceCode)) {
                    {
                        // The old items are cleared, then "All" is added first with index 0
                        // selected, followed by the five kinds whose codes okButtonClicked maps to
                        // highlight_type 1 to 5.
                        source2ComboBox.arrayAdapter.clear();

                        source2ComboBox.addItem("", MyUtil.translate(R.string.All));

                        source2ComboBox.addItem("BACKGROUND", MyUtil.translate(R.string.Background_color));
                        source2ComboBox.addItem("FOREGROUND", MyUtil.translate(R.string.Foreground_color));
                        source2ComboBox.addItem("BOLD", MyUtil.translate(R.string.Bold));
                        source2ComboBox.addItem("ITALIC", MyUtil.translate(R.string.Italic));
                        source2ComboBox.addItem("UNDERLINE", MyUtil.translate(R.string.Underline));

                        source2ComboBox.setSelectedIndex(0);
                    }
                } else if ("BOOKMARK".equals(sourceCode)) {
                    {
                        // If the bookmark database is null, the second combo box keeps its
                        // previous items.
                        MyDictDbSQL dict = MyHighlight.getBookmarkDb();

                        if (dict != null) {
                            source2ComboBox.arrayAdapter.clear();

                            source2ComboBox.addItem(Integer.valueOf(0), MyUtil.translate(R.string.All));

                            // Each bookmark list id is loaded into a MyDbItemSQL to read its
                            // display name; the Integer id becomes the item code used as item_id
                            // in the query.
                            MyDataStore ds = dict.getItems(false);

                            for (int rown = 0; rown < ds.getRowCount(); rown++) {
                                int id = ds.getIntegerValueAt(rown, "id");
                                MyDbItemSQL myDbItem = new MyDbItemSQL();
                                myDbItem.setItem_id(dict, id);
                                String name = myDbItem.getName();

                                source2ComboBox.addItem(Integer.valueOf(id), name);
                            }
                        }
                    }
                } else {
                    // Any other source leaves the second combo box empty.
                    source2ComboBox.arrayAdapter.clear();
                }
            }
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }
    }

    /**
     * No action: the second combo box keeps whatever items it already has.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
