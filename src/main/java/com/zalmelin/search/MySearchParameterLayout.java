/*
 * Builds the search option controls and maps them to and from a MySearchParam. The type and accent
 * boxes come from an inflated XML layout. The interval and where-to-search boxes are created in
 * code and attached only when isBible or isDict is set. The constructor preselects each box from
 * the current constants, and operation_FillSearhParam writes the selected positions back, so the
 * item order added here must match the index mapping there.
 */
package com.zalmelin.search;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.util.MyUtil;

public class MySearchParameterLayout extends LinearLayout
{
    /**
     * Inflated view holding all the controls; the constructor never adds it to this layout object,
     * so callers add mainLayout itself to their containers.
     */
    public LinearLayout mainLayout;

    /**
     * Shared with the caller and changed in place by operation_FillSearhParam.
     */
    public MySearchParam searchParam;

    public MyComboBox searchTypeComboBox;
    public MyComboBox searchAccentsComboBox;
    public MyComboBox searchIntervalComboBox;
    public MyComboBox searchWhereTextComboBox;

    boolean isBible, isDict;

    public MySearchParameterLayout(Context context, MySearchParam searchParam, boolean isBible, boolean isDict)
    {
        super(context);
        this.searchParam = searchParam;
        this.isBible = isBible;
        this.isDict = isDict;

        // The two findViewById calls below expect this layout to contain combo boxes with these
        // ids.
        mainLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_search_parameter);

        searchTypeComboBox = mainLayout.findViewById(R.id.searchTypeComboBox);
        searchAccentsComboBox = mainLayout.findViewById(R.id.searchAccentsComboBox);

        // Index order is the contract with operation_FillSearhParam: 0 is start of words, 1 is
        // exact, 2 is portion.
        searchTypeComboBox.addItem(MyUtil.translate(R.string.Start_of_the_words));
        searchTypeComboBox.addItem(MyUtil.translate(R.string.Exact_words));
        searchTypeComboBox.addItem(MyUtil.translate(R.string.Portion) + " (" + MyUtil.translate("Slow") + ")");
        // Reference comparison against the constants; a value that matches none leaves the box
        // without any setSelection call.
        if (searchParam.searchType == MySearchParam.WORDSTART)
        {
            searchTypeComboBox.setSelection(0);
        }
        else
        if (searchParam.searchType == MySearchParam.WORDEXACT)
        {
            searchTypeComboBox.setSelection(1);
        }
        else
        if (searchParam.searchType == MySearchParam.WORDPORTION)
        {
            searchTypeComboBox.setSelection(2);
        }

        searchAccentsComboBox.addItem(MyUtil.translate(R.string.With_accents));
        searchAccentsComboBox.addItem(MyUtil.translate(R.string.Without_accents) + " (" + MyUtil.translate("Slow") + ")");
        if (searchParam.searchAccents == MySearchParam.WITHACCENTS)
        {
            searchAccentsComboBox.setSelection(0);
        }
        else
        if (searchParam.searchAccents == MySearchParam.WITHOUTACCENTS)
        {
            searchAccentsComboBox.setSelection(1);
        }

        // Always created and filled even when not attached, so the restore, fill and night mode
        // operations can use it unconditionally.
        searchIntervalComboBox = new MyComboBox(context);
        searchIntervalComboBox.addItem(MyUtil.translate(R.string.Bible) + ": " + MyUtil.translate(R.string.Entire_Bible));
        searchIntervalComboBox.addItem(MyUtil.translate(R.string.Bible) + ": " + MyUtil.translate(R.string.Old_Testament));
        searchIntervalComboBox.addItem(MyUtil.translate(R.string.Bible) + ": " + MyUtil.translate(R.string.New_Testament));
        if (searchParam.searchInterval == MySearchParam.ENTIRE)
        {
            searchIntervalComboBox.setSelection(0);
        }
        else
        if (searchParam.searchInterval == MySearchParam.OLD)
        {
            searchIntervalComboBox.setSelection(1);
        }
        else
        if (searchParam.searchInterval == MySearchParam.NEW)
        {
            searchIntervalComboBox.setSelection(2);
        }

        searchWhereTextComboBox = new MyComboBox(context);
        searchWhereTextComboBox.addItem(MyUtil.translate(R.string.Dictionary) + ": " + MyUtil.translate(R.string.In_text));
        searchWhereTextComboBox.addItem(MyUtil.translate(R.string.Dictionary) + ": " + MyUtil.translate(R.string.In_entry));
        searchWhereTextComboBox.addItem(MyUtil.translate(R.string.Dictionary) + ": " + MyUtil.translate(R.string.In_transliteration));
        if (searchParam.searchWhere == MySearchParam.WHERETEXT)
        {
            searchWhereTextComboBox.setSelection(0);
        }
        else
        if (searchParam.searchWhere == MySearchParam.WHEREENTRY)
        {
            searchWhereTextComboBox.setSelection(1);
        }
        else
        if (searchParam.searchWhere == MySearchParam.WHERETRANSLITERATION)
        {
            searchWhereTextComboBox.setSelection(2);
        }

        // The dialog passes opposite flags, so exactly one of these two boxes appears there.
        if (isBible) mainLayout.addView(searchIntervalComboBox);
        if (isDict) mainLayout.addView(searchWhereTextComboBox);
    }

    /**
     * Position 0 of every box maps to WORDSTART, WITHACCENTS, WHERETEXT and ENTIRE, the values
     * MySearchParam.isDefault checks; hidden boxes are reset too.
     */
    public void operation_RestoreUIDefaults()
    {
        searchTypeComboBox.setSelection(0);
        searchAccentsComboBox.setSelection(0);
        searchWhereTextComboBox.setSelection(0);
        searchIntervalComboBox.setSelection(0);
    }

    /**
     * Writes all four fields from the box positions, hidden boxes included. A hidden box keeps the
     * position it was preselected with, so its field round-trips unchanged unless defaults were
     * restored, in which case it takes the position 0 value. Example: type box at position 2 sets
     * searchType to WORDPORTION.
     */
    public void operation_FillSearhParam()
    {
        if (searchTypeComboBox.getSelectedItemPosition() == 0)
        {
            searchParam.searchType = MySearchParam.WORDSTART;
        }
        else
        if (searchTypeComboBox.getSelectedItemPosition() == 1)
        {
            searchParam.searchType = MySearchParam.WORDEXACT;
        }
        else
        if (searchTypeComboBox.getSelectedItemPosition() == 2)
        {
            searchParam.searchType = MySearchParam.WORDPORTION;
        }

        if (searchAccentsComboBox.getSelectedItemPosition() == 0)
        {
            searchParam.searchAccents = MySearchParam.WITHACCENTS;
        }
        else
        if (searchAccentsComboBox.getSelectedItemPosition() == 1)
        {
            searchParam.searchAccents = MySearchParam.WITHOUTACCENTS;
        }

        if (searchIntervalComboBox.getSelectedItemPosition() == 0)
        {
            searchParam.searchInterval = MySearchParam.ENTIRE;
        }
        else
        if (searchIntervalComboBox.getSelectedItemPosition() == 1)
        {
            searchParam.searchInterval = MySearchParam.OLD;
        }
        else
        if (searchIntervalComboBox.getSelectedItemPosition() == 2)
        {
            searchParam.searchInterval = MySearchParam.NEW;
        }

        if (searchWhereTextComboBox.getSelectedItemPosition() == 0)
        {
            searchParam.searchWhere = MySearchParam.WHERETEXT;
        }
        else
        if (searchWhereTextComboBox.getSelectedItemPosition() == 1)
        {
            searchParam.searchWhere = MySearchParam.WHEREENTRY;
        }
        else
        if (searchWhereTextComboBox.getSelectedItemPosition() == 2)
        {
            searchParam.searchWhere = MySearchParam.WHERETRANSLITERATION;
        }
    }

    /**
     * Forwards the theme switch to all four boxes, attached or not.
     */
    public void changeNightMode() throws Throwable
    {
        searchTypeComboBox.changeNightMode();
        searchAccentsComboBox.changeNightMode();
        searchIntervalComboBox.changeNightMode();
        searchWhereTextComboBox.changeNightMode();
    }
}
