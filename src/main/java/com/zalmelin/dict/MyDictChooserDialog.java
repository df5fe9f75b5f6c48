/*
 * Shows a dialog that lists dictionary modules as groups in an expandable list, marks the current
 * module with an OK icon, and passes the clicked module code to the listener before closing. The
 * constructor makes five passes. Each pass fills two parallel vectors of module codes and icon
 * ids, from MyDbUtil's dictV or from the last-used list, and the group is added only if it has
 * entries. onlyNote keeps just one group of MyDictDbSQL modules. onlyBooks keeps only the e-book
 * group and drops the MyDictDbSQL modules from it.
 */
package com.zalmelin.dict;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyDictChooserDialog extends MyDialog {

    Context                     context;
    MyExpandableListView        expandableListView;
    /**
     * Child rows are added with the module code as data, and the click listener reads that back as
     * a String.
     */
    MyExpandableListAdapter     expandableListAdapter;

    MyDictChooserDialogListener myDictChooserDialogListener;

    Button                      cancelButton;

    /**
     * curDictDb is matched by reference, not by code. lastUsedDictsDb must hold module code
     * strings, since each entry is cast to String.
     */
    public MyDictChooserDialog(Context context, MyDictChooserDialogListener myDictChooserDialogListener, MyDictDb curDictDb, MyVector lastUsedDictsDb, boolean onlyNote, boolean onlyBooks) throws Throwable {
        super(context);

        this.context = context;
        this.myDictChooserDialogListener = myDictChooserDialogListener;

        setDesignedDialog();
        if (onlyNote) {
            setTitle(MyUtil.translate(R.string.Note));
        } else {
            setTitle(MyUtil.translate(R.string.Dictionary) + "/" + MyUtil.translate(R.string.Commentary) + "/" + MyUtil.translate(R.string.E_book));
        }

        cancelButton = new MyButtonBlue(context);
        cancelButton.setText(" " + MyUtil.translate(R.string.Cancel) + " ");
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
        addDialogButton(cancelButton, true);

        expandableListView = new MyExpandableListView(context);

        // If the listener throws, the error is shown and the dialog still closes. If reading the
        // child object fails, the dialog stays open and false reports the click as unhandled.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View view,
                                        int groupPosition, int childPosition, long itemId) {
                try {
                    String dictCode = (String) expandableListAdapter.getChildObj(groupPosition, childPosition);
                    try {
                        myDictChooserDialogListener.onMyDictChooserDialogListener(dictCode);
                    } catch (Throwable t) {
                        MyUtil.msgError(t);
                    }
                    dismiss();
                    return true;
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                    return false;
                }
            }
        });

        // Returning false leaves group clicks to the list's default handling.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View view,
                                        int groupPosition, long itemId) {
                return false;
            }
        });

        expandableListAdapter = new MyExpandableListAdapter(context);

        expandableListView.setAdapter(expandableListAdapter);
        // Entries that match curDictDb get this resource id as their second image, and all other
        // entries get 0.
        int okIcon = SpecUtil.getOkIconResId();
        // Passes: 0 is last used, or Note in note mode; 1 is Strong-number dictionaries
        // (isHebrewOrGreek); 2 is word dictionaries; 3 is commentaries; 4 is e-books. Only pass 4
        // runs under onlyBooks.
        for (int nmr = 0; nmr <= 4; nmr++) {
            String groupS = "";
            // childV and childIconV grow together, so index i of childIconV is the icon for the
            // code at index i of childV.
            MyVector childV = new MyVector();
            MyVector childIconV = new MyVector();
            if (nmr == 0) {
                if (onlyBooks) {
                    continue;
                }
                if (onlyNote) {
                    groupS = MyUtil.translate(R.string.Note);
                    // In note mode this group takes every MyDictDbSQL module, whatever its kind.
                    for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                        MyDictDb dictDb = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                        if ((dictDb != null) && (dictDb instanceof MyDictDbSQL)) {
                            childV.add(dictDb.getDictModuleCode());
                            if (dictDb == curDictDb) {
                                childIconV.add(okIcon);
                            } else {
                                childIconV.add(0);
                            }
                        }
                    }
                } else {
                    groupS = MyUtil.translate(R.string.Last_used);
                    // The loop runs backwards, so the last entry of the list is shown first. Codes
                    // for which MyDbUtil.getDictDb returns null are dropped.
                    for (int i = lastUsedDictsDb.size() - 1; i >= 0; i--) {
                        String moduleCode = (String) lastUsedDictsDb.get(i);
                        MyDictDb dictDb = MyDbUtil.getDictDb(moduleCode);
                        if (dictDb != null) {
                            childV.add(dictDb.getDictModuleCode());
                            if (dictDb == curDictDb) {
                                childIconV.add(okIcon);
                            } else {
                                childIconV.add(0);
                            }
                        }
                    }
                }
            } else if (nmr == 1) {
                if (onlyBooks) {
                    continue;
                }
                groupS = MyUtil.translate(R.string.Dictionaries) + " (" + MyUtil.translate(R.string.Strong_number) + ")";
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb dictDb = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if ((dictDb != null) && dictDb.isHebrewOrGreek()) {
                        childV.add(dictDb.getDictModuleCode());
                        if (dictDb == curDictDb) {
                            childIconV.add(okIcon);
                        } else {
                            childIconV.add(0);
                        }
                    }
                }
            } else if (nmr == 2) {
                if (onlyBooks) {
                    continue;
                }
                groupS = MyUtil.translate(R.string.Dictionaries) + " (" + MyUtil.translate(R.string.Word) + ")";
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb dictDb = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    // Word dictionaries are the modules that are none of Hebrew/Greek, commentary
                    // or e-book, so a module falls into pass 1 or pass 2 but not both.
                    if ((dictDb != null) && !dictDb.isHebrewOrGreek() && !dictDb.isCommentary() && !dictDb.isEbook()) {
                        childV.add(dictDb.getDictModuleCode());
                        if (dictDb == curDictDb) {
                            childIconV.add(okIcon);
                        } else {
                            childIconV.add(0);
                        }
                    }
                }
            } else if (nmr == 3) {
                if (onlyBooks) {
                    continue;
                }
                groupS = MyUtil.translate(R.string.Commentaries) + " (" + MyUtil.translate(R.string.Verse) + ")";
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb dictDb = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if ((dictDb != null) && dictDb.isCommentary()) {
                        childV.add(dictDb.getDictModuleCode());
                        if (dictDb == curDictDb) {
                            childIconV.add(okIcon);
                        } else {
                            childIconV.add(0);
                        }
                    }
                }
            } else if (nmr == 4) {
                groupS = MyUtil.translate(R.string.E_books);
                for (int i = 0; i < MyDbUtil.getInstance().dictV.size(); i++) {
                    MyDictDb dictDb = (MyDictDb) MyDbUtil.getInstance().dictV.get(i);
                    if ((dictDb != null) && dictDb.isEbook()) {
                        // Under onlyBooks, MyDictDbSQL e-books are skipped, so only the other
                        // e-book modules are listed.
                        if (onlyBooks) {
                            if (dictDb instanceof MyDictDbSQL) {
                                continue;
                            }
                        }
                        childV.add(dictDb.getDictModuleCode());
                        if (dictDb == curDictDb) {
                            childIconV.add(okIcon);
                        } else {
                            childIconV.add(0);
                        }
                    }
                }
            }
            // Empty groups are never added, so group positions stay packed. For example, with
            // onlyBooks set the e-book group sits at position 0.
            if (childV.size() != 0) {
                int groupPosition = expandableListAdapter.addGroup(groupS);
                for (int i = 0; i < childV.size(); i++) {
                    String dictModuleCode = (String) childV.get(i);
                    // Each code is looked up again through MyDbUtil.getDb to get the short name
                    // for the row title and the full name for the subtitle.
                    MyDb dictDb = (MyDb) MyDbUtil.getDb(dictModuleCode);
                    int position = expandableListAdapter.addChild(groupPosition, dictDb.getModuleShortName(), dictModuleCode, null, dictModuleCode);
                    expandableListAdapter.groupDS.setChildSubTitle(groupPosition, position, dictDb.getModuleName());
                    expandableListAdapter.groupDS.setChildImage2Id(groupPosition, position, childIconV.get(i));
                }
            }
            // Passes that end in continue never reach this check. With both onlyNote and onlyBooks
            // set, passes 0 to 3 are skipped and the e-book group is still built before the break.
            if (onlyNote) {
                break;
            }
        }
        // All groups are expanded only after they are filled, so every row shows when the dialog
        // opens.
        expandableListView.expandAllGroups();

        expandableListAdapter.setChildSubTitleVisible(true);
        expandableListAdapter.setChildIconVisible(true);
        expandableListAdapter.setChildIcon2Visible(true);
        expandableListAdapter.setChildLeftMargin(20);

        // MATCH_PARENT with weight 1 makes the list take the space left over by the title and the
        // button row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        addDialogContent(expandableListView, layoutParams);

    }
}
