/*
 * Dialog for sync settings: an auto on/off radio pair, the stored e-mail and a collapsible section
 * with buttons that delete local or server data. The constructor builds it from a layout with the
 * section hidden and a right arrow icon. Toggling that section swaps the arrow and expands or
 * collapses it, reading its state from the section's visibility. Save writes SYNC_AUTO; when it
 * goes from OFF to ON it also resets SYNC_AUTO_ASK and offers a sync at once. Each delete button
 * opens its own dialog and closes this one.
 */
package com.zalmelin.sync;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyCollapseLinearLayout;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyRadioButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

public class MySyncSettingsDialog extends MyDialog {
  
  /**
   * Kept so the delete dialogs are opened with the same context this dialog was built with.
   */
  Context context = null;
  /**
   * Root view from the sync settings layout; every control is looked up in it by id.
   */
  LinearLayout mainLinearLayout;
  
  public MySyncSettingsDialog(Context context) throws Throwable {
    super(context);
    this.context = context;
    setDesignedDialog();
    
    setTitle(R.string.Settings);
    
    // MAIN CONTENT
    mainLinearLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_sync_settings);
    
    // other settings
    Button syncOtherButton = (Button)mainLinearLayout.findViewById(R.id.syncOtherButton);
    syncOtherButton.setClickable(true);
    syncOtherButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          syncOtherButtonClicked();
        }
        catch (Throwable t) {
          MyUtil.msgError(t);
        }
      }
    });
    
    // default hidden
    MyCollapseLinearLayout mySyncCollapseLinearLayout = (MyCollapseLinearLayout)mainLinearLayout.findViewById(R.id.mySyncCollapseLinearLayout);
    // The section starts hidden and the icon is set to match. Both must agree, since
    // syncOtherButtonClicked reads the state back from visibility.
    mySyncCollapseLinearLayout.setVisibility(View.GONE);
    setOtherButtonBackground(false);
    
    // delete local data
    Button deleteLocalDataButton = (Button)mainLinearLayout.findViewById(R.id.deleteLocalDataButton);
    deleteLocalDataButton.setClickable(true);
    deleteLocalDataButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          deleteLocalDataButtonClicked();
        }
        catch (Throwable t) {
          MyUtil.msgError(t);
        }
      }
    });
    
    // delete server data
    Button deleteServerDataButton = (Button)mainLinearLayout.findViewById(R.id.deleteServerDataButton);
    deleteServerDataButton.setClickable(true);
    deleteServerDataButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          deleteServerDataButtonClicked();
        }
        catch (Throwable t) {
          MyUtil.msgError(t);
        }
      }
    });
    
    // OK
    Button okButton = new MyButtonBlue(context);
    okButton.setText(MyUtil.translate(R.string.Save));
    okButton.setClickable(true);
    okButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        try {
          okButtonClicked();
        }
        catch (Throwable t) {
          MyUtil.msgError(t);
        }
      }
    });
    addDialogButton(okButton, true);
    
    // status
    boolean syncAuto = "ON".equals(AppUtil.getSysDataDb().getProperty("SYNC_AUTO", "OFF"));
    MyRadioButton syncOnRadioButton = (MyRadioButton)mainLinearLayout.findViewById(R.id.syncOnRadioButton);
    // Exactly one radio button is checked; any stored value other than "ON" counts as off.
    syncOnRadioButton.setChecked(syncAuto);
    MyRadioButton syncOffRadioButton = (MyRadioButton)mainLinearLayout.findViewById(R.id.syncOffRadioButton);
    syncOffRadioButton.setChecked(!syncAuto);
    
    // login
    String userEmail = AppUtil.getSysDataDb().getProperty("USEREMAIL");
    if (userEmail == null) {
      userEmail = AppUtil.getSysDataDb().getProperty("USEREMAIL");
    }
    // Null becomes "", so the empty check below hides the e-mail label.
    if (userEmail == null) {
      userEmail = "";
    }
    MyTextView syncEmailTextView = (MyTextView)mainLinearLayout.findViewById(R.id.syncEmailTextView);
    if (!MyUtil.isEmpty(userEmail)) {
      syncEmailTextView.setText(MyUtil.translate(R.string.E_mail)+": "+userEmail);
    }
    else 
      syncEmailTextView.setVisibility(View.GONE);
    
    // mainLinearLayout ... minimum width of 40 characters
    int w3333 = SpecUtil.getStringWidth(deleteLocalDataButton, MyUtil.replicate("x", 40));
    // The minimum width is the pixel width of 40 "x" characters, measured in the delete button's
    // text style.
    mainLinearLayout.setMinimumWidth(w3333);
    
    addDialogContent(mainLinearLayout);
  } //end of public MySyncSettingsDialog(Context context) throws Throwable {
  
  // setOtherButtonBackground
  public void setOtherButtonBackground() throws Throwable {
    // Derives the icon from the section's current visibility: visible gives the down arrow,
    // anything else the right arrow.
    setOtherButtonBackground(((MyCollapseLinearLayout)mainLinearLayout.findViewById(R.id.mySyncCollapseLinearLayout)).getVisibility() == View.VISIBLE);
  }
  public void setOtherButtonBackground(boolean syncOtherButtonExpand) throws Throwable {
    Button syncOtherButton = (Button)mainLinearLayout.findViewById(R.id.syncOtherButton);
    // A temporary toolbar button only holds the drawable, scaled to 0.8; its drawable is then
    // placed on the right side of the button.
    MyToolBarButton myToolBarButton = new MyToolBarButton(getContext(), "");
    Drawable drawable;
    if (syncOtherButtonExpand) {
      Drawable resId = SpecUtil.getArrowDownIcon();
      drawable = SpecUtil.getScaledResourceDrawable(resId, 0.8F);
    }
    else {
      Drawable resId = SpecUtil.getArrowNextIcon();
      drawable = SpecUtil.getScaledResourceDrawable(resId, 0.8F);
    }
    myToolBarButton.setImageDrawable(drawable);
    syncOtherButton.setCompoundDrawablesWithIntrinsicBounds(null, null, myToolBarButton.getDrawable(), null);
  }
  
  // syncOtherButtonClicked
  public void syncOtherButtonClicked() throws Throwable {
    MyCollapseLinearLayout mySyncCollapseLinearLayout = (MyCollapseLinearLayout)mainLinearLayout.findViewById(R.id.mySyncCollapseLinearLayout);
    // State is read before the animation starts, and the icon switches first, so it shows the
    // target state at once.
    boolean collapse = mySyncCollapseLinearLayout.getVisibility() == View.VISIBLE;
    setOtherButtonBackground(!collapse);
    if (collapse)
      MyCollapseLinearLayout.collapse(mySyncCollapseLinearLayout);
    else
      MyCollapseLinearLayout.expand(mySyncCollapseLinearLayout);
  }
  
  public void deleteLocalDataButtonClicked() {
    new MySyncDeleteLocalDialog(context).show();
    // The new dialog is shown and this one dismissed without saving any radio change.
    dismiss();
  }
  public void deleteServerDataButtonClicked() throws Throwable {
    new MySyncDeleteServerDialog(context).show();
    dismiss();
  }
  
  public void okButtonClicked() throws Throwable {
    // sync
    String old = AppUtil.getSysDataDb().getProperty("SYNC_AUTO", "OFF");
    MyRadioButton syncOnRadioButton = (MyRadioButton)mainLinearLayout.findViewById(R.id.syncOnRadioButton);
    String newSync = syncOnRadioButton.isChecked() ? "ON" : "OFF";
    AppUtil.getSysDataDb().setProperty("SYNC_AUTO", newSync);
    // ha az elozo OFF volt, es ON lett, akkor kell egyszer sync!!!
    if ("OFF".equals(old) && syncOnRadioButton.isChecked()) {
      AppUtil.getSysDataDb().setProperty("SYNC_AUTO_ASK", "YES");
      (new MySyncStartDialog(MyUtil.curContext, false)).show();
    }
    
    // close
    dismiss();
  } //end of public void okButtonClicked() {
  
}
