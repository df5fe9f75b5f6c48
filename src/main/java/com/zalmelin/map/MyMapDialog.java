/*
 * Wraps a caller-supplied content view in a dialog with Ok and Cancel buttons. Ok passes that same
 * view to an optional listener and then dismisses the dialog. Cancel only dismisses it. The
 * content view is added after the buttons and given weight 1, so it fills the space the layout
 * leaves over.
 */
package com.zalmelin.map;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.util.MyUtil;

public class MyMapDialog extends MyDialog {

  Button okButton;
  Button cancelButton;
  
  Context context;
  View view;
  
  MyMapDialogOkListener myMapDialogOkListener;

  public MyMapDialog(Context context, String title, View view, MyMapDialogOkListener myMapDialogOkListener) {
    super(context);
    this.context=context;
    this.view=view;    
    this.myMapDialogOkListener=myMapDialogOkListener;

    this.setDesignedDialog();
    this.setTitle(title);

    okButton = new MyButtonBlue(context);
    okButton.setText(MyUtil.translate(R.string.Ok));
    okButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          // A null listener makes Ok act like Cancel. If the listener throws, dismiss is skipped,
          // so the dialog stays open while the error is reported.
          if (myMapDialogOkListener!=null)
            myMapDialogOkListener.onMyMapDialogOkListener(view);
          dismiss();
        } catch (Throwable e) {
          MyUtil.msgError(e);
        }
      }
    });
    
    cancelButton = new MyButtonCream(context);
    cancelButton.setText(MyUtil.translate(R.string.Cancel));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
      }
    });

    this.addDialogButton(okButton);
    this.addDialogButton(cancelButton, true);
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.MATCH_PARENT);
    // Weight 1 with MATCH_PARENT lets the content take the remaining space along the layout's
    // axis. The left margin is 1 dp converted to pixels.
    params.weight = 1.0f;
    params.leftMargin=SpecUtil.dpToPx(1.0f);
    this.addDialogContent(view,params);
  }

}
