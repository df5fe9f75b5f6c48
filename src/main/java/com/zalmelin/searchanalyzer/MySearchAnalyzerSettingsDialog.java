/*
 * Builds the settings dialog for the search analyzer grouping, with two grouping levels, an
 * expanding level, a sort order and a "gray" flag. The constructor loads the layout and fills each
 * list with code/label pairs. It then preselects the values currently held by the tree util
 * through setLevels. On OK the getters read the chosen codes and hand them to the listener before
 * the dialog closes, while Cancel only closes it. onItemClick keeps the two level choices in
 * different pairs whenever the first level changes.
 */
package com.zalmelin.searchanalyzer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButton;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyListView;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MySearchAnalyzerSettingsDialog extends MyDialog implements AdapterView.OnItemClickListener {

    /**
     * Both level lists hold the same four codes in the same order, so in either list index 0 is
     * Stem, 1 Word, 2 Strong's number and 3 Strong's number-All; onItemClick relies on these
     * positions.
     */
    private MyListView levelComboBox1;
    private MyListView levelComboBox2;
    /**
     * Holds the integer codes 0 and 1, shown as " 1 " and " 2 "; the chosen code becomes the tree
     * util's expandingLevelIndex.
     */
    private MyListView expandingLevelComboBox;
    private MyListView sortOrderComboBox;
    private CheckBox withGrayCheckBox;
    MyButton okButton;
    MyButton cancelButton;
    MySearchAnalyzerSettingsDialogListener listener;

    public MySearchAnalyzerSettingsDialog(final Context context, MySearchAnalyzerTreeUtil mySearchAnalyzerTreeUtil, final MySearchAnalyzerSettingsDialogListener listener) throws Throwable {
        super(context);
        this.listener = listener;

        setDesignedDialog();

        setTitle(MyUtil.translate(R.string.Search_analyzer));

        okButton = new MyButtonBlue(context);
        okButton.setText(MyUtil.translate(R.string.Ok));
        // All four settings are read at click time. dismiss runs only after the listener returns,
        // so if the listener throws, the dialog stays open and the error is reported.
        okButton.setOnClickListener(view -> {
            try {
                if (listener != null)
                    listener.onMySearchAnalyzerSettingsDialogListener(getLevelVector(), getExpandingLevel(), getSortOrder(), withGray());
                dismiss();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        cancelButton = new MyButtonCream(context);
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        cancelButton.setOnClickListener(view -> {
            try {
                dismiss();
            } catch (Throwable ex) {
                MyUtil.msgError(ex);
            }
        });
        addDialogButton(okButton);
        addDialogButton(cancelButton, true);

        LinearLayout ll = SpecUtil.loadLayoutFromXML(R.layout.layout_searchanalyzer_filter);
        TextView levelDescTextView = ll.findViewById(R.id.levelDescTextView);
        TextView level1TextView = ll.findViewById(R.id.level1TextView);
        TextView level2TextView = ll.findViewById(R.id.level2TextView);
        TextView expandingLevelTextView = ll.findViewById(R.id.expandingLevelTextView);
        TextView sortOrderTextView = ll.findViewById(R.id.sortOrderTextView);
        SpecUtil.changeTextViewNightMode(levelDescTextView);
        SpecUtil.changeTextViewNightMode(level1TextView);
        SpecUtil.changeTextViewNightMode(level2TextView);
        SpecUtil.changeTextViewNightMode(expandingLevelTextView);
        SpecUtil.changeTextViewNightMode(sortOrderTextView);
        levelComboBox1 = ll.findViewById(R.id.levelComboBox1);
        // The adapter is initialised before items are added. Each addItem pairs a code, which the
        // getters return, with a translated label.
        levelComboBox1.initMyAdapter();
        levelComboBox1.addItem("STEM", MyUtil.translate("Stem"));
        levelComboBox1.addItem("WORD", MyUtil.translate("Word"));
        levelComboBox1.addItem("STRONG", MyUtil.translate("Strong's number"));
        levelComboBox1.addItem("STRONG2", MyUtil.translate("Strong's number") + "-" + MyUtil.translate("All"));
        levelComboBox2 = ll.findViewById(R.id.levelComboBox2);
        levelComboBox2.initMyAdapter();
        levelComboBox2.addItem("STEM", MyUtil.translate("Stem"));
        levelComboBox2.addItem("WORD", MyUtil.translate("Word"));
        levelComboBox2.addItem("STRONG", MyUtil.translate("Strong's number"));
        levelComboBox2.addItem("STRONG2", MyUtil.translate("Strong's number") + "-" + MyUtil.translate("All"));
        // All four lists share this dialog as click listener, and onItemClick tells them apart by
        // reference.
        levelComboBox1.setOnItemClickListener(this);
        levelComboBox2.setOnItemClickListener(this);
        // Heights are measured after the items are added, so each list shows all of its rows.
        levelComboBox1.setListViewHeightBasedOnChildren();
        levelComboBox2.setListViewHeightBasedOnChildren();
        expandingLevelComboBox = ll.findViewById(R.id.expandingLevelComboBox);
        expandingLevelComboBox.initMyAdapter();
        // The codes 0 and 1 equal the row indices, which lets setLevels select by index with the
        // stored expandingLevelIndex.
        expandingLevelComboBox.addItem(0, " 1 ");
        expandingLevelComboBox.addItem(1, " 2 ");
        expandingLevelComboBox.setOnItemClickListener(this);
        expandingLevelComboBox.setListViewHeightBasedOnChildren();
        sortOrderComboBox = ll.findViewById(R.id.sortOrderComboBox);
        sortOrderComboBox.initMyAdapter();
        sortOrderComboBox.addItem("NAME", MyUtil.translate("Name"));
        sortOrderComboBox.addItem("HIT", MyUtil.translate("Hit"));
        sortOrderComboBox.setOnItemClickListener(this);
        sortOrderComboBox.setListViewHeightBasedOnChildren();

        withGrayCheckBox = ll.findViewById(R.id.withGrayCheckBox);
        withGrayCheckBox.setText("+" + MyUtil.translate("Gray"));
        // This default is overwritten by setLevels a few lines below with the tree util's
        // withGray.
        withGrayCheckBox.setChecked(false);
        SpecUtil.changeCheckBoxNightMode(withGrayCheckBox);
        // Runs after every list is filled, because selecting by code needs the items to exist;
        // reopening the dialog therefore shows the settings in effect. The version argument is
        // passed as 1.
        setLevels(1, mySearchAnalyzerTreeUtil.levelV, mySearchAnalyzerTreeUtil.expandingLevelIndex, mySearchAnalyzerTreeUtil.sortOrder, mySearchAnalyzerTreeUtil.withGray);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        lp.leftMargin = SpecUtil.dpToPx(10);
        lp.rightMargin = SpecUtil.dpToPx(10);
        addDialogContent(ll, lp);
        setDialogMinWidthInChars(50);
        setDialogMinHeightInChars(50);
    } // constr

    /**
     * Only the first two entries of levelV are applied, to list 1 and list 2 in order, and any
     * further entries are ignored. With a shorter vector, a list keeps its current selection.
     * Entries are cast to String. The expanding level is selected by index, which matches because
     * its codes equal its indices.
     */
    public void setLevels(int version, MyVector levelV, int expandingLevelIndex, String sortOrder, boolean withGray) {
        for (int i = 0; i < levelV.size(); i++) {
            String level = (String) levelV.get(i);
            if (i == 0) levelComboBox1.setSelectedItem(level);
            else if (i == 1) levelComboBox2.setSelectedItem(level);
            // else do nothing
        }
        expandingLevelComboBox.setSelectedIndex(expandingLevelIndex);
        sortOrderComboBox.setSelectedItem(sortOrder);
        withGrayCheckBox.setChecked(withGray);
    }

    /**
     * Collects the two level codes in list order and skips a list whose code is null or empty;
     * e.g. STRONG on list 1 and WORD on list 2 gives [STRONG, WORD].
     */
    public MyVector getLevelVector() {
        MyVector levelV = new MyVector();
        String level = (String) levelComboBox1.getSelectedItemCode();
        if (level != null && !"".equals(level)) levelV.add(level);
        level = (String) levelComboBox2.getSelectedItemCode();
        if (level != null && !"".equals(level)) levelV.add(level);
        return levelV;
    }

    public int getExpandingLevel() {
        // The cast to Integer matches the int codes added in the constructor, so the result is 0
        // or 1.
        return (Integer) ((MyCodeString) expandingLevelComboBox.getSelectedItem()).code;
    }

    public String getSortOrder() {
        // Returns the code of the chosen row, "NAME" or "HIT".
        return (String) ((MyCodeString) sortOrderComboBox.getSelectedItem()).code;
    }

    public boolean withGray() {
        return withGrayCheckBox.isChecked();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MyListView comboBox = (MyListView) adapterView;
        // The clicked row is selected first, so the pairing rule below works with the new choice.
        comboBox.setSelectedIndex(i);
        if (comboBox == levelComboBox1) {
            // Stem still stays selected; the toast only reports the function as under development.
            if (i == 0) { // Stem
                MyUtil.myToast(MyUtil.translate(R.string.This_function_is_under_development_));
            }
            if (i == 0 || i == 1) { // "Stem" or "Word" on level 1, so level 2 has to be "Strong's" or "All"
                // Example: choosing Word (1) on list 1 while list 2 shows Stem (0) moves list 2 to
                // Strong's number (2).
                int j = levelComboBox2.getSelectedIndex();
                if (j == 0 || j == 1) {
                    levelComboBox2.setSelectedIndex(2); // Strong's number
                }
            } else if (i == 2 || i == 3) { // "Strong's" or "All" on level 1, so level 2 has to be "Stem" or "Word"
                // Example: choosing Strong's number-All (3) on list 1 while list 2 shows Strong's
                // number (2) moves list 2 to Word (1).
                int j = levelComboBox2.getSelectedIndex();
                if (j == 2 || j == 3) {
                    levelComboBox2.setSelectedIndex(1); // Word
                }
            }
        } else if (comboBox == levelComboBox2) {
            // A click on list 2 is not checked against list 1, and clicks on the expanding-level
            // or sort list only update their selection.
            if (i == 0) { // Stem
                MyUtil.myToast(MyUtil.translate(R.string.This_function_is_under_development_));
            }
        }
    }
}
