/*
 * A dialog that wraps a color picker view together with OK and Cancel buttons. The constructor
 * only stores the outside listener and the starting color; the views are built in onCreate. The
 * outside listener and this dialog are both handed to the picker view. OK asks the picker to
 * confirm, and Cancel simply dismisses. When colorChanged is called on the dialog, it closes.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.util.MyUtil;

public class MyColorPickerDialog1 extends MyDialog implements MyOnColorChangedListener {

    Button cancelButton;
    MyColorPickerView1 colorPickerView;
    Button okButton;
    private MyOnColorChangedListener mListener;
    private int mInitialColor;

    public MyColorPickerDialog1(Context context, MyOnColorChangedListener mListener, int mInitialColor) {
        super(context);
        this.mListener = mListener;
        this.mInitialColor = mInitialColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDesignedDialog();

        // The picker gets both the outside listener and this dialog, which acts as a second
        // listener whose only job is to close the dialog.
        colorPickerView = new MyColorPickerView1(getContext(), mListener, this, mInitialColor);

        okButton = new MyButtonBlue(getContext());
        okButton.setText(MyUtil.translate(R.string.Ok));
        // This handler does not dismiss the dialog. Closing after a confirm is left to
        // colorChanged.
        okButton.setOnClickListener(v -> colorPickerView.ok());

        cancelButton = new MyButtonCream(getContext());
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        cancelButton.setOnClickListener(v -> dismiss());

        addDialogButton(okButton);
        addDialogButton(cancelButton, true);
        // The picker is laid out to fill the dialog's content area in both width and height.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addDialogContent(colorPickerView, lp1);

        setTitle(MyUtil.translate(R.string.Pick_a_color));
    }

    // ===========================================================================================
    // MyOnColorChangedListener

    @Override
    public void colorChanged(Integer color) {
        // The color argument is not used here. The outside listener was passed straight to the
        // picker view, so this method only closes the dialog.
        dismiss();
    }

    // ===========================================================================================

}
