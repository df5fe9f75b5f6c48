/*
 * ListView that draws SpecUtil's separator and, once initMyAdapter installs a MyListViewAdapter,
 * stores each row as a MyCodeString pairing a code object with its display text. Selection is
 * single-choice and kept as the checked position. Setting it notifies the adapter, which reads
 * getSelectedIndex back to highlight that row.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
        myInit();
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        myInit();
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        myInit();
    }

    /**
     * If the separator cannot be loaded, the error is reported and the divider becomes null
     * instead of construction failing.
     */
    public void myInit() {
        Drawable divider = null;
        try {
            divider = SpecUtil.getSeparatorDrawable();
        } catch (Throwable ex) {
            MyUtil.msgError(ex);
        }

        setDivider(divider);
    }

    /**
     * Must run before addItem, the selection helpers or clearItems, because getMyAdapter returns
     * null for any other adapter and those calls would then throw a NullPointerException.
     */
    public void initMyAdapter() {
        setAdapter(new MyListViewAdapter(getContext(), this));
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public MyListViewAdapter getMyAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof MyListViewAdapter) {
            return (MyListViewAdapter) adapter;
        } else {
            return null;
        }
    }

    public void addItem(Object item) {
        if (item instanceof MyCodeString) {
            getMyAdapter().add((MyCodeString) item);
            return;
        }

        // Plain objects are shown by their string form, so an Integer 5 becomes the text "5" with
        // 5 as its code.
        MyCodeString cs = new MyCodeString(item, item + "");
        getMyAdapter().add(cs);
    }

    public void addItem(Object item, String str) {
        MyCodeString cs = new MyCodeString(item, str);
        getMyAdapter().add(cs);
    }

    public void setSelectedIndex(int i) {
        // The adapter paints the highlight itself, so the notify is what makes it rebuild the rows
        // and move the colors to the newly checked one.
        super.setItemChecked(i, true);
        getMyAdapter().notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return super.getCheckedItemPosition();
    }

    public void setSelectedItem(Object item) {
        int index = getArrayAdapterCodePosition(item);
        if (index != -1) {
            setSelectedIndex(index);
        }
    }

    /**
     * Linear search comparing codes with equals that returns the first matching row. It returns -1
     * for a null or unmatched item, and setSelectedItem then leaves the selection unchanged.
     */
    public int getArrayAdapterCodePosition(Object itemToCheck) {
        if (itemToCheck == null) {
            return -1;
        }

        for (int i = 0; i < getMyAdapter().getCount(); i++) {
            MyCodeString item = (MyCodeString) getMyAdapter().getItem(i);
            if (itemToCheck.equals(item.code)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object getSelectedItem() {
        Object obj = super.getSelectedItem();

        // When there is no focused item, as is usual in touch mode, the checked row is returned
        // instead.
        if (obj == null) {
            obj = super.getItemAtPosition(super.getCheckedItemPosition());
        }

        return obj;
    }

    public Object getSelectedItemCode() {
        MyCodeString mycs = (MyCodeString) getSelectedItem();

        if (mycs != null) {
            return mycs.code;
        }

        return null;
    }

    public void clearItems() {
        getMyAdapter().clear();
    }

    public void setListViewHeightBasedOnChildren() {
        ListAdapter listAdapter = getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Rows are measured at most as wide as the list, or without a width limit before the list
        // has been laid out. For example, three rows of 40 px with a 2 px divider give 120 + 2 * 2
        // = 124 px.
        int desiredWidth = MeasureSpec.makeMeasureSpec(getWidth(),
                getWidth() > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, this);

            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        LayoutParams.WRAP_CONTENT));
            }

            view.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutPar = getLayoutParams();
        layoutPar.height = totalHeight
                + (getDividerHeight() * (listAdapter.getCount() - 1));
        setLayoutParams(layoutPar);
    }
}
