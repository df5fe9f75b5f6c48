/*
 * Shows the installed bibles in an expandable list, grouped by language, with an optional "last
 * used" group at the top, and reports what the user taps to a chooser listener. The constructor
 * builds the buttons, the list and its listeners, then calls refreshItems to fill the adapter from
 * MyDbUtil's bible list and MyLastUsedBible. Each child holds a selection string that is split
 * with MyBiblePanelUtil.splitSelectedParallelType both when rows are built and when one is tapped.
 * refreshItems sets lastUsedGroupShown, and itemLongClicked reads it, so deleting a last used
 * entry only works while that group really is adapter group 0.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.zalmelin.R;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyDb;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBrown;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyReturnString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * A dialog that either hands a single bible or a parallel/compare combination to the listener, or
 * opens the parallel chooser or the download window instead, and closes itself in each of these
 * cases.
 */
public class MyBibleTranslationChooserDialog extends MyDialog {
    //********************************************************************************
    //vars
    //********************************************************************************
    //context
    private Context context;

    /**
     * May be null: every call through it is guarded, so the dialog still closes on a selection but
     * reports nothing.
     */
    private MyBibleTranslationParallelChooserListener myBibleTranslationParallelChooserListener = null;

    //default bible
    private String defautBibleType;

    /**
     * Read only once in the constructor to decide whether the parallel button is added at all.
     */
    private boolean parallelButtonVisible = false;

    //if false, parallel/compare entries are left out of the last used group
    private boolean parallelBiblesVisible = false;

    //buttons
    private Button cancelButton;
    private Button parallelButton;

    //expandableListView
    private MyExpandableListView expandableListView;
    private MyExpandableListAdapter expandableListAdapter;

    //true when the last used group is adapter group 0
    private boolean lastUsedGroupShown = false;

    //********************************************************************************
    //constructors
    //********************************************************************************

    public MyBibleTranslationChooserDialog(Context context, MyBibleTranslationParallelChooserListener myBibleTranslationParallelChooserListener, String selectedBibleType, boolean _parallelButtonVisible, boolean _parallelBiblesVisible) throws Throwable {
        super(context);

        //cp vars
        this.context = context;
        this.myBibleTranslationParallelChooserListener = myBibleTranslationParallelChooserListener;
        // Marks the current choice with the ok icon in every group and is passed on as the base
        // bible when the parallel chooser is opened.
        this.defautBibleType = selectedBibleType;
        this.parallelButtonVisible = _parallelButtonVisible;
        this.parallelBiblesVisible = _parallelBiblesVisible;

        //设计成和其它对话框一样
        this.setDesignedDialog();

        //set title
        this.setTitle(MyUtil.translate(R.string.Translation_chooser));

        //cancelButton
        this.cancelButton = new MyButtonCream(context);
        cancelButton.setText(" " + MyUtil.translate(R.string.Cancel) + " ");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyBibleTranslationChooserDialog.this.dismiss();
            }
        });

        //parallelButton
        this.parallelButton = new MyButtonBrown(context);
        parallelButton.setText(" " + MyUtil.translate(R.string.Parallel) + " ");
        parallelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    //shows the parallel translation chooser
                    if (myBibleTranslationParallelChooserListener != null) {
                        // Passes 0 as the type and the current default bible, so the parallel
                        // chooser starts from the bible that was selected when this dialog opened.
                        AppUIUtil.openMyBibleTranslationParallelChooserDialog(MyUtil.curContext, myBibleTranslationParallelChooserListener, 0, defautBibleType, null, null, null);
                    }

                    //close dialog
                    MyBibleTranslationChooserDialog.this.dismiss();
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });

        // The parallel button is added before cancel, so the two buttons keep a fixed order
        // whenever both are shown.
        if (parallelButtonVisible)
            addDialogButton(parallelButton);

        addDialogButton(cancelButton, true);

        //Download button
        this.setDialogTitleButton(SpecUtil.getDownloadIcon(), MyUtil.translate(R.string.Download), new Runnable() {
            public void run() {
                try {
                    // The dialog is dismissed first, and only then is the download window opened
                    // through MyUtil.post.
                    MyBibleTranslationChooserDialog.this.dismiss();
                    MyUtil.post(new Runnable() {
                        public void run() {
                            AppUIUtil.openDownloadWindow();
                        }
                    });
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }
            }
        });

        //expandableListView
        expandableListView = new MyExpandableListView(context);
        // The adapter is attached before refreshItems runs, so the rows built later go straight
        // into the list.
        expandableListAdapter = new MyExpandableListAdapter(context);
        expandableListView.setAdapter(expandableListAdapter);

        //child click selects a bible or a parallel/compare combination
        ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    // The child object is the full selection string, either a plain bible type or
                    // an encoded parallel/compare entry, and it is decoded the same way
                    // refreshItems decoded it.
                    String parallelTypeStr = (String) expandableListAdapter.getChildObj(groupPosition, childPosition);

                    //split
                    MyReturnInteger parallelType = new MyReturnInteger();
                    MyReturnString bibleType = new MyReturnString();
                    MyReturnString parallelBibleTypeForBaseTab = new MyReturnString();
                    MyReturnString compareBibleType1 = new MyReturnString();
                    MyReturnString compareBibleType2 = new MyReturnString();
                    MyBiblePanelUtil.splitSelectedParallelType(parallelTypeStr, parallelType, bibleType, parallelBibleTypeForBaseTab, compareBibleType1, compareBibleType2);

                    //get int,bibleType
                    int dType = 0;
                    // When the split leaves the parallel base and both compare fields empty, the
                    // type is forced to 0 and only the bible type is reported, whatever
                    // parallelType held; otherwise all five decoded values go to the listener as
                    // they are.
                    String dBibleType = null;
                    String dParallelBibleTypeForBaseTab = null;
                    String dCompareBibleType1 = null;
                    String dCompareBibleType2 = null;

                    //is simple parallel or CompareTab
                    if (MyUtil.isEmpty(parallelBibleTypeForBaseTab.value) && MyUtil.isEmpty(compareBibleType1.value) && MyUtil.isEmpty(compareBibleType2.value)) {
                        //single bible
                        dType = 0;
                        dBibleType = bibleType.value;
                        dParallelBibleTypeForBaseTab = null;
                        dCompareBibleType1 = null;
                        dCompareBibleType2 = null;
                    } else {
                        //based on type
                        dType = parallelType.value;
                        dBibleType = bibleType.value;
                        dParallelBibleTypeForBaseTab = parallelBibleTypeForBaseTab.value;
                        dCompareBibleType1 = compareBibleType1.value;
                        dCompareBibleType2 = compareBibleType2.value;
                    }

                    //notify the listener
                    if (myBibleTranslationParallelChooserListener != null) {
                        // The listener runs before dismiss, so it still sees the dialog open while
                        // it applies the choice.
                        myBibleTranslationParallelChooserListener.onMyBibleTranslationParallelChooserListener(dType, dBibleType, dParallelBibleTypeForBaseTab, dCompareBibleType1, dCompareBibleType2);
                    }

                    //close dialog
                    MyBibleTranslationChooserDialog.this.dismiss();

                    // Returning true marks the click as handled; after an exception, false is
                    // returned and the dialog stays open with the error shown.
                    return true;
                } catch (Throwable ex) {
                    MyUtil.msgError(ex);
                }

                return false;
            }
        };

        this.expandableListView.setOnChildClickListener(onChildClickListener);

        //group click keeps the default expand/collapse behaviour
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group as usual.
                return false;
            }
        });

        //long click on a last used item (group 0) deletes it
        if (MyLastUsedBible.getInstance().getLastUsedBibleTypeV().size() > 1) {
            // Registered only when more than one last used entry existed at construction, matching
            // the condition under which refreshItems builds that group; only child rows react, and
            // group headers fall through with false.
            this.expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        int groupPos = ExpandableListView.getPackedPositionGroup(id);
                        int childPos = ExpandableListView.getPackedPositionChild(id);
                        itemLongClicked(groupPos, childPos);
                        return true;
                    }
                    return false;
                }
            });
        }

        //refresh
        this.refreshItems();

        //expand all groups
        this.expandableListView.expandAllGroups();

        //set subtitle visible
        expandableListAdapter.setChildSubTitleVisible(true);

        //icon
        expandableListAdapter.setChildIconVisible(true);
        expandableListAdapter.setChildIcon2Visible(true);
        expandableListAdapter.setChildLeftMargin(20);

        //addDialogContent
        this.addDialogContent(expandableListView);
    }

    /**
     * Rebuilds every group from scratch: first the last used group, then one group per language.
     * The constructor calls it before expandAllGroups, so the groups exist when they are expanded.
     */
    public void refreshItems() throws Throwable {
        //extract languages
        final MyVector languageV = new MyVector();
        // Image id given to rows that are not the current default, so only the default row gets
        // the ok icon.
        final Integer diByIdObj_ZERO = 0;

        // Collects each distinct language once, skipping null entries in the bible list.
        for (int i = 0; i < MyDbUtil.getInstance().bibleV.size(); i++) {
            MyBibleDb tmpBibleDb = (MyBibleDb) MyDbUtil.getInstance().bibleV.get(i);
            if (tmpBibleDb == null)
                continue;

            String tmpLanguage = tmpBibleDb.getLanguage();

            if (!languageV.contains(tmpLanguage)) {
                languageV.add(tmpLanguage);
            }
        }

        // After sorting, the moves below each insert at index 0, so the last move ends up first.
        MyUtil.sortVectorOneDimension(languageV);

        //move to the top: hebrew, greek, english, current language and locale language (the last moved is first)
        if (languageV.contains("he")) {
            // Example: sorted [de, en, grc, he, ru], current language ru, locale de; moving he,
            // grc, en, ru and de in turn gives [de, ru, en, grc, he]. If the current language
            // equals the locale, it is moved twice and stays on top.
            languageV.removeObject("he");
            languageV.insertElementAt("he", 0);
        }
        if (languageV.contains("grc")) {
            languageV.removeObject("grc");
            languageV.insertElementAt("grc", 0);
        }
        if (languageV.contains("en")) {
            languageV.removeObject("en");
            languageV.insertElementAt("en", 0);
        }

        //curLanguageV
        String curLanguageCode = MyLanguageUtil.getCurLanguageCode();
        if (languageV.contains(curLanguageCode)) {
            languageV.removeObject(curLanguageCode);
            languageV.insertElementAt(curLanguageCode, 0);
        }

        //localeLanguage
        String localeLanguage = MyLanguageUtil.getLocaleLanguage();
        if (languageV.contains(localeLanguage)) {
            languageV.removeObject(localeLanguage);
            languageV.insertElementAt(localeLanguage, 0);
        }

        //clear
        expandableListAdapter.removeAll();
        // Reset here because the last used group may be skipped in this pass when it ends up
        // empty.
        lastUsedGroupShown = false;

        //okIconId
        int okIconId = SpecUtil.getOkIconResId();

        //loop groups: -1 is the last used group, the rest are languages
        for (int i = -1; i < languageV.size(); i++) {
            //DECLARE groupMasterTitle,childV
            String groupMasterTitle;
            // childV and childIdV grow in step, exactly one add each per accepted entry, so index
            // j in one matches index j in the other in the add loop below.
            MyVector childV = new MyVector();
            MyVector childIdV = new MyVector();

            //1. create a Last Used Tab
            if (i == -1) {
                groupMasterTitle = MyUtil.translate(R.string.Last_used);

                // With zero or one stored entry, nothing is added and the group is dropped by the
                // empty check further down.
                if (MyLastUsedBible.getInstance().getLastUsedBibleTypeV().size() > 1) {
                    // Walks the stored list from its end, so the last element appears first.
                    for (int j = MyLastUsedBible.getInstance().getLastUsedBibleTypeV().size() - 1; j >= 0; j--) {
                        String tmpLastUsedBibleType = (String) MyLastUsedBible.getInstance().getLastUsedBibleTypeV().get(j);

                        //split
                        MyReturnInteger parallelType = new MyReturnInteger();
                        MyReturnString bibleType = new MyReturnString();
                        MyReturnString parallelBibleTypeForBaseTab = new MyReturnString();
                        MyReturnString compareBibleType1 = new MyReturnString();
                        MyReturnString compareBibleType2 = new MyReturnString();
                        MyBiblePanelUtil.splitSelectedParallelType(tmpLastUsedBibleType, parallelType, bibleType, parallelBibleTypeForBaseTab, compareBibleType1, compareBibleType2);

                        //is simple parallel or CompareTab
                        if (MyUtil.isEmpty(parallelBibleTypeForBaseTab.value) && MyUtil.isEmpty(compareBibleType1.value) && MyUtil.isEmpty(compareBibleType2.value)) {
                            //single bible
                            MyBibleDb tmpBibleDb = MyDbUtil.getBibleDb(bibleType.value);
                            // A stored single bible whose database is no longer found is left out
                            // rather than shown.
                            if (tmpBibleDb == null)
                                continue;

                            // A single bible is stored by its module code, which the language
                            // groups use too, so the default bible gets the ok icon in both
                            // places.
                            childV.add(tmpBibleDb.getBibleModuleCode());
                            if (bibleType.value.equals(defautBibleType)) {
                                childIdV.add(okIconId);
                            } else {
                                childIdV.add(diByIdObj_ZERO);
                            }
                        } else {
                            //ParallelTab
                            if (parallelBiblesVisible) {
                                // Parallel/compare entries keep their whole encoded string and are
                                // listed only when parallelBiblesVisible is true; otherwise the
                                // last used group can shrink, or even end up empty.
                                childV.add(tmpLastUsedBibleType);

                                if (tmpLastUsedBibleType.equals(defautBibleType)) {
                                    childIdV.add(okIconId);
                                } else {
                                    childIdV.add(diByIdObj_ZERO);
                                }
                            }
                        }
                    }//for j >= 0
                }//if lastUsedBibleTypeV.size() > 1
            }
            //2. a language (all not last used tabs are on next indices)
            else {
                //get i language
                final String tmpLanguageObj = (String) languageV.get(i);
                // The header shows the language code followed by its translated name in brackets.
                groupMasterTitle = tmpLanguageObj + "  " + "(" + MyModule.getLangTranslate(tmpLanguageObj) + ")";

                for (int j = 0; j < MyDbUtil.getInstance().bibleV.size(); j++) {
                    MyBibleDb tmpBibleDb = (MyBibleDb) MyDbUtil.getInstance().bibleV.get(j);
                    if (null == tmpBibleDb) {
                        continue;
                    }

                    String bibleModuleCode = tmpBibleDb.getBibleModuleCode();
                    String tmpLanguage = tmpBibleDb.getLanguage();

                    // Each bible lands in exactly one language group, in the order of MyDbUtil's
                    // bible list.
                    if (tmpLanguageObj.equals(tmpLanguage)) {
                        childV.add(tmpBibleDb.getBibleModuleCode());
                        if (bibleModuleCode.equals(defautBibleType)) {
                            childIdV.add(okIconId);
                        } else {
                            childIdV.add(diByIdObj_ZERO);
                        }
                    }
                }//for j < bibleV.size()
            }//else language group

            // Empty groups are never added, so adapter group numbers differ from i as soon as one
            // is skipped.
            if (childV.size() == 0)
                continue;

            //add

            //int
            int groupNr = expandableListAdapter.addGroup(groupMasterTitle);
            // This flag is what lets itemLongClicked trust that group 0 is the last used group.
            if (i == -1)
                lastUsedGroupShown = true;

            for (int j = 0; j < childV.size(); j++) {
                // For language groups this is a plain module code, so the split below leaves the
                // parallel fields empty and the single bible branch applies.
                String tmpLastUsedBibleType = (String) childV.get(j);

                //split
                MyReturnInteger parallelType = new MyReturnInteger();
                MyReturnString bibleType = new MyReturnString();
                MyReturnString parallelBibleTypeForBaseTab = new MyReturnString();
                MyReturnString compareBibleType1 = new MyReturnString();
                MyReturnString compareBibleType2 = new MyReturnString();
                MyBiblePanelUtil.splitSelectedParallelType(tmpLastUsedBibleType, parallelType, bibleType, parallelBibleTypeForBaseTab, compareBibleType1, compareBibleType2);

                String title = null;
                String longSubTitle = null;
                String value = null;

                //is simple parallel or CompareTab
                if (MyUtil.isEmpty(parallelBibleTypeForBaseTab.value) && MyUtil.isEmpty(compareBibleType1.value) && MyUtil.isEmpty(compareBibleType2.value)) {
                    //single bible
                    MyDb tmpDb = MyDbUtil.getDb(tmpLastUsedBibleType);
                    // The short name becomes the title and the full module name the subtitle; if
                    // MyDbUtil.getDb finds nothing, "**" and "***" are shown instead, but the
                    // entry keeps its value.
                    if (tmpDb != null) {
                        title = tmpDb.getModuleShortName();
                        longSubTitle = tmpDb.getModuleName();
                        value = tmpLastUsedBibleType;

                    } else {
                        title = "**";
                        longSubTitle = "***";
                        value = tmpLastUsedBibleType;
                    }
                } else {
                    //ParallelTabTitle
                    title = MyBiblePanelUtil.getParallelTabTitleFromParallelStr(tmpLastUsedBibleType);

                    //longSubTitle: 2 = parallel, 1 = compare
                    longSubTitle = "";
                    // Any other type value leaves the subtitle empty. For a parallel/compare
                    // entry, the value below is only the base bible type, while the title comes
                    // from the whole encoded string.
                    if (parallelType.value == 2)
                        longSubTitle = "/" + MyUtil.translate(R.string.Parallel);
                    else if (parallelType.value == 1)
                        longSubTitle = "/" + MyUtil.translate(R.string.Compare);

                    //value
                    value = bibleType.value;
                }

                //int
                int childNr = expandableListAdapter.addChild(groupNr, title, tmpLastUsedBibleType, null/*icon*/, value);

                //add subtitle
                expandableListAdapter.groupDS.setChildSubTitle(groupNr, childNr, longSubTitle);
                // Uses the same index j as childV, so the ok icon or the zero id set for that
                // entry lands on the right row.
                expandableListAdapter.groupDS.setChildImage2Id(groupNr, childNr, childIdV.get(j));
            }

        }//for i < languageV
    }

    //itemLongClicked
    public void itemLongClicked(final int groupPos, final int childPos) {
        //check group 0
        if (groupPos != 0 || !lastUsedGroupShown)
            return;

        //item + title
        final String bibleTypeStr = (String) expandableListAdapter.getChildObj(groupPos, childPos);
        // Long clicks outside group 0, or on group 0 while it is a language group, are ignored.
        // The confirmation text shows the title built from the stored string, and the same string
        // is later removed from the last used list.
        String title = MyBiblePanelUtil.getParallelTabTitleFromParallelStr(bibleTypeStr);

        //yes no
        MyUtil.msgYesNo("", MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_) + "\n" + title, //
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //delete from last used
                        MyLastUsedBible.getInstance().removeLastUsedBibleType(bibleTypeStr);

                        //refresh
                        try {
                            // The whole list is rebuilt after the removal; if only one entry is
                            // left, the last used group disappears and lastUsedGroupShown turns
                            // false, so further long clicks do nothing.
                            MyBibleTranslationChooserDialog.this.refreshItems();
                            // Tells the list that the adapter's data was replaced, so the rebuilt
                            // groups are drawn.
                            expandableListAdapter.notifyDataSetChanged();
                        } catch (Throwable ex) {
                            MyUtil.msgError(ex);
                        }
                    }
                },//

                null
        );
    }
}
