/*
 * Callback that receives the dialog's content view when its Ok button is pressed.
 */
package com.zalmelin.map;

import android.view.View;

public interface MyMapDialogOkListener {
  public void onMyMapDialogOkListener(View view);
}
