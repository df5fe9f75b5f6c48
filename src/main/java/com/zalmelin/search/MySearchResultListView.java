/*
 * Shows search results as an expandable list of groups with child rows and keeps a cursor in the
 * adapter's last clicked group and child positions. nextLastClicked and prevLastClicked move that
 * cursor one row at a time across group boundaries. Each constructor ends in myInit2, which styles
 * the list and installs a new MySearchResultAdapter. After a move the cursor is clamped to the
 * current counts, and if requested its group is expanded and the row selected. myRefresh tells the
 * adapter its data changed.
 */
package com.zalmelin.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;

import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyExpandableListView;
import com.zalmelin.util.MyUtil;

public class MySearchResultListView extends MyExpandableListView {

    public MySearchResultListView(Context context, AttributeSet attrs, int defStyle) throws Throwable
    {
        super(context, attrs, defStyle);
        myInit2();
    }

    public MySearchResultListView(Context context, AttributeSet attrs) throws Throwable
    {
        super(context, attrs);
        myInit2();
    }

    public MySearchResultListView(Context context) throws Throwable
    {
        super(context);
        myInit2();
    }

    /**
     * Installs a new adapter bound to this view. The divider is a 2 px light grey line, and the
     * cache colour hint follows the program background; changeNightMode refreshes the hint again.
     */
    void myInit2() throws Throwable {
        ColorDrawable colorDrawable = new ColorDrawable(0xffcccccc);
        setDivider(colorDrawable);
        setDividerHeight(2);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setItemsCanFocus(true);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setAdapter(new MySearchResultAdapter(getContext(), this));
        setBackgroundColor(Color.TRANSPARENT);
        setCacheColorHint(FontProperty.getProgramBackground());

        // Sets 7 dp horizontal padding while keeping the existing vertical padding.
        setPadding(SpecUtil.dpToPx(7), getPaddingTop(), SpecUtil.dpToPx(7), getPaddingBottom());
    }

    /**
     * Returns null when an adapter of a different type is installed.
     */
    public MySearchResultAdapter getMyAdapter()
    {
        ExpandableListAdapter listAdapter = getExpandableListAdapter();
        if (listAdapter instanceof MySearchResultAdapter)
        {
            return (MySearchResultAdapter) listAdapter;
        }
        else
        {
            return null;
        }
    }

    public void setAdapter(MySearchResultAdapter adapter)
    {
        super.setAdapter(adapter);
    }

    public void myRefresh()
    {
        myRefresh(true);
    }

    /**
     * true queues the refresh through MyUtil.post, false goes through MyUtil.runInMainThread. In
     * both cases any exception, including one from a missing adapter, is shown by MyUtil.msgError
     * instead of propagating.
     */
    public void myRefresh(boolean postYn)
    {
        if (postYn)
        {
            MyUtil.post(() -> {
                try {
                    getMyAdapter().notifyDataSetChanged();
                } catch (Throwable ttt) {
                    MyUtil.msgError(ttt);
                }
            });
        }
        else
        {
            MyUtil.runInMainThread(() -> {
                try {
                    getMyAdapter().notifyDataSetChanged();
                } catch (Throwable ttt) {
                    MyUtil.msgError(ttt);
                }
            });
        }
    }

    public void clearLastClickedPositions()
    {
        getMyAdapter().clearLastClickedPositions();
    }

    public void setLastClickedPosition(int lastClickedGroupPosition, int lastClickedChildPosition)
    {
        getMyAdapter().lastClickedGroupPosition = lastClickedGroupPosition;
        getMyAdapter().lastClickedChildPosition = lastClickedChildPosition;
    }

    public boolean nextLastClicked() {
        return nextLastClicked(true);
    }

    /**
     * Advances the cursor. From -1 it goes to (0,0) if any group exists; otherwise the child index
     * grows and, past the last child, moves to child 0 of the next group. Example with child
     * counts [3,2]: (0,2) becomes (1,0), while (1,1) steps to (1,2), finds no next group, and the
     * clamp below returns it to (1,1), so the result is false.
     */
    public boolean nextLastClicked(boolean setSelection)
    {
        int startpos = getMyAdapter().lastClickedGroupPosition;
        int startpos2 = getMyAdapter().lastClickedChildPosition;

        if (getMyAdapter().lastClickedGroupPosition == -1)
        {
            if (getMyAdapter().getGroupCount() > 0)
            {
                getMyAdapter().lastClickedGroupPosition++;
                getMyAdapter().lastClickedChildPosition = 0;
            }
        }
        else
        {
            int childCount =
                    getMyAdapter().getChildrenCount(getMyAdapter().lastClickedGroupPosition);
            int lastElementIndex = childCount-1;
            getMyAdapter().lastClickedChildPosition++;
            if (getMyAdapter().lastClickedChildPosition > lastElementIndex)
            {
                if (getMyAdapter().lastClickedGroupPosition+1 <= getMyAdapter().getGroupCount()-1)
                {
                    //next->group
                    getMyAdapter().lastClickedGroupPosition++;
                    getMyAdapter().lastClickedChildPosition = 0;
                }
            }
        }

        // These clamps bring the cursor back inside the current group and child counts, for
        // example if the results shrank since it was set. A group with no children leaves the
        // child index at -1, and then no row is selected.
        if (getMyAdapter().lastClickedGroupPosition > getMyAdapter().getGroupCount()-1)
        {
            getMyAdapter().lastClickedGroupPosition = getMyAdapter().getGroupCount()-1;
        }
        if (getMyAdapter().lastClickedChildPosition > getMyAdapter().getChildrenCount(getMyAdapter().lastClickedGroupPosition)-1)
        {
            getMyAdapter().lastClickedChildPosition = getMyAdapter().getChildrenCount(getMyAdapter().lastClickedGroupPosition)-1;
        }

        if (setSelection)
        {
            if (getMyAdapter().lastClickedGroupPosition != -1 &&
                    getMyAdapter().lastClickedChildPosition != -1)
            {
                expandGroup(getMyAdapter().lastClickedGroupPosition);
                setSelectedChild(getMyAdapter().lastClickedGroupPosition,
                        getMyAdapter().lastClickedChildPosition,
                        true);
            }
        }

        // False means the cursor was already at the last reachable row or there was nothing to
        // move to.
        return (startpos != getMyAdapter().lastClickedGroupPosition ||
                startpos2 != getMyAdapter().lastClickedChildPosition);
    }

    public boolean prevLastClicked() {
        return prevLastClicked(true);
    }

    /**
     * Steps back one child. At child 0 it moves to the last child of the previous group; at (0,0)
     * the decrement is undone, so the cursor stays put and false is returned. A cursor at -1 is
     * not moved. Example with child counts [3,2]: (1,0) becomes (0,2).
     */
    public boolean prevLastClicked(boolean setSelection)
    {
        int startpos = getMyAdapter().lastClickedGroupPosition;
        int startpos2 = getMyAdapter().lastClickedChildPosition;

        if (getMyAdapter().lastClickedGroupPosition != -1)
        {
            getMyAdapter().lastClickedChildPosition--;
            if (getMyAdapter().lastClickedChildPosition < 0)
            {
                if (getMyAdapter().lastClickedGroupPosition-1 >= 0)
                {
                    //prev->group
                    getMyAdapter().lastClickedGroupPosition--;
                    getMyAdapter().lastClickedChildPosition =
                            getMyAdapter().getChildrenCount(getMyAdapter().lastClickedGroupPosition)-1;
                }
                else
                {
                    getMyAdapter().lastClickedChildPosition++;
                }
            }
        }
        if (getMyAdapter().lastClickedGroupPosition > getMyAdapter().getGroupCount()-1)
        {
            getMyAdapter().lastClickedGroupPosition = getMyAdapter().getGroupCount()-1;
        }
        if (getMyAdapter().lastClickedChildPosition > getMyAdapter().getChildrenCount(getMyAdapter().lastClickedGroupPosition)-1)
        {
            getMyAdapter().lastClickedChildPosition = getMyAdapter().getChildrenCount(getMyAdapter().lastClickedGroupPosition)-1;
        }

        if (setSelection)
        {
            if (getMyAdapter().lastClickedGroupPosition != -1 &&
                    getMyAdapter().lastClickedChildPosition != -1)
            {
                expandGroup(getMyAdapter().lastClickedGroupPosition);
                setSelectedChild(getMyAdapter().lastClickedGroupPosition,
                        getMyAdapter().lastClickedChildPosition,
                        true);
            }
        }

        return (startpos != getMyAdapter().lastClickedGroupPosition ||
                startpos2 != getMyAdapter().lastClickedChildPosition);
    }

    /**
     * Updates the adapter's colours only when it is this list's own adapter type, then resets the
     * cache hint and redraws both the view and its rows.
     */
    @Override
    public void changeNightMode() throws Throwable {
        super.changeNightMode();
        if (getMyAdapter() != null)
        {
            getMyAdapter().changeNightMode();
        }
        setCacheColorHint(FontProperty.getProgramBackground());
        invalidate();
        invalidateViews();
    }
}
