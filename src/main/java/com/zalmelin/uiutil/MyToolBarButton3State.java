/*
 * Shows a tri-state checkbox as an icon button followed by a label in a horizontal row. The state
 * is an index 0, 1 or 2 into resourceV, which holds the checked, unchecked and third-state icons
 * in that order, and setChecked keeps that index and the shown icon in step. A click on the icon
 * or the label moves the state through 0 → 1 → 2 → 0.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyVector;

public class MyToolBarButton3State extends LinearLayout implements View.OnClickListener {

    public MyToolBarButton button;
    public TextView textView;

    /**
     * Holds -1 only until the constructor calls setChecked(0); after that it is the index of the
     * icon on display.
     */
    private int mChecked = -1;
    private MyVector resourceV;

    public MyToolBarButton3State(Context context, String title) throws Throwable {
        super(context);


        this.button = new MyToolBarButton(context);

        this.textView = new MyTextView(context);
        this.textView.setText(title);

        // The insertion order defines the state numbers (0 checked, 1 not checked, 2 third state),
        // and the is... and set... helpers rely on it.
        this.resourceV = new MyVector(3);
        this.resourceV.add(SpecUtil.getColorizedIcon(R.drawable.icon_checkbox_on));
        this.resourceV.add(SpecUtil.getColorizedIcon(R.drawable.icon_checkbox_off));
        this.resourceV.add(SpecUtil.getColorizedIcon(R.drawable.icon_checkbox_3state));


        {
            this.setOrientation(LinearLayout.HORIZONTAL);
        }

        // Create button
        {
            // Weight 0 keeps the icon at its wrapped size, while the label, with weight 1, takes
            // the remaining width.
            final LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 0;
            addView(this.button, layoutParams);
        }

        // Create text view
        {
            final LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.leftMargin = SpecUtil.dpToPx(4);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            addView(this.textView, layoutParams);
        }


        //set initial state
        this.setChecked(0);

        this.button.setClickable(true);
        this.button.setOnClickListener(this);
        // Because the label is registered too, a tap anywhere on the row toggles the state, not
        // only a tap on the icon.
        this.textView.setOnClickListener(this);

    }

    public int getChecked() {
        return this.mChecked;
    }



    public boolean isChecked() {
        return (this.mChecked == 0);
    }

    public boolean isNotChecked() {
        return (this.mChecked == 1);
    }

    public boolean isThirdState() {
        return (this.mChecked == 2);
    }

    /**
     * Expects 0, 1 or 2, because the value is used directly as an index into resourceV.
     */
    public void setChecked(int pNotChecked) {
        this.mChecked = pNotChecked;

        Drawable d = (Drawable) this.resourceV.get(mChecked);

        this.button.setImageDrawable(d);
    }

    public void setChecked() {
        this.setChecked(0);
    }

    public void setNotChecked() {
        this.setChecked(1);
    }
    public void setThirdState() {
        this.setChecked(2);
    }

    public void onClick(View v) {

        if (v != this.button && v != this.textView) {
            return;
        }

        this.mChecked++;

        // Wrapping at resourceV.size(), which is 3, turns a click in the third state back into
        // checked: 2 + 1 = 3, which becomes 0.
        if(this.mChecked >= this.resourceV.size()) {
            this.mChecked  = 0;
        }

        this.setChecked(this.mChecked);
    }
}
