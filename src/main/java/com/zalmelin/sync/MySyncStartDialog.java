/*
 * Shows a dialog that asks before a sync starts and lets the user change two stored sync options.
 * The constructor loads the layout and fills the two checkboxes and the email line from properties
 * in the system data database. It then adds Ok and Cancel buttons. Both buttons call save() first,
 * which writes the checkbox states back to SYNC_AUTO and SYNC_AUTO_ASK. Ok then starts the sync
 * through MySyncDisplayThread, while Cancel sets that class's wasCancelledSyncAsk flag before the
 * dialog closes.
 */
package com.zalmelin.sync;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

public class MySyncStartDialog extends MyDialog {
 Context context;
 LinearLayout mainLinearLayout;
 
 String randomStr;

	public MySyncStartDialog(Context context, boolean isAutoAsk) throws Throwable {
   super(context);
   this.context = context;
   
   setDesignedDialog();
   
   mainLinearLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_sync_start);
   
   MyButtonBlue startButton = new MyButtonBlue(context); 
   startButton.setText(MyUtil.translate(R.string.Ok));
   // Settings are saved before the sync starts. Any Throwable from save, startSync or dismiss is
   // shown as an error, and if it comes from save or startSync the dialog stays open.
   startButton.setOnClickListener(view -> {
   	try {
   		save();
   		MySyncDisplayThread.startSync(false);
   		MySyncStartDialog.this.dismiss();
   	} catch (Throwable t) {
   		MyUtil.msgError(t);
   	}
   });

   MyButtonCream cancelButton = new MyButtonCream(context);
   cancelButton.setText(MyUtil.translate(R.string.Cancel));
   // Cancel still saves both checkboxes, so unticking the auto-ask box takes effect even when no
   // sync runs.
   cancelButton.setOnClickListener(view -> {
   	try {
   		save();
   		MySyncDisplayThread.wasCancelledSyncAsk = true;
   		MySyncStartDialog.this.dismiss();
   	} catch (Throwable t) {
   		MyUtil.msgError(t);
   	}
   });

   addDialogButton(startButton);
   addDialogButton(cancelButton, true);

   // Only the exact value "ON" counts as enabled, and a missing property reads as "OFF". When it
   // is on, the checkbox is hidden but stays checked, so save() writes "ON" again.
   boolean syncPropChecked = "ON".equals(AppUtil.getSysDataDb().getProperty("SYNC_AUTO", "OFF"));
   
   MyCheckBox syncOnCheckBox = mainLinearLayout.findViewById(R.id.syncOnCheckBox);
   syncOnCheckBox.setChecked(syncPropChecked);
   if (syncPropChecked) 
      syncOnCheckBox.setVisibility(View.GONE);
   
   MyCheckBox cb = mainLinearLayout.findViewById(R.id.syncAutoAskCheckBox);
   // Any value other than "YES" unticks the box. The value just read is then written back
   // unchanged.
   String syncAutoAsk = AppUtil.getSysDataDb().getProperty("SYNC_AUTO_ASK", "YES");
   if ("YES".equals(syncAutoAsk))
      cb.setChecked(true);
   else
      cb.setChecked(false);
   AppUtil.getSysDataDb().setProperty("SYNC_AUTO_ASK", syncAutoAsk);
   // The auto-ask box is shown only when isAutoAsk is true. When hidden it keeps its state, and
   // save() still writes it.
   if (!isAutoAsk)
      cb.setVisibility(View.GONE);
   
   String emailAddress = AppUtil.getSysDataDb().getProperty("USEREMAIL");
   if (emailAddress == null) 
   	 emailAddress = AppUtil.getSysDataDb().getProperty("USEREMAIL");
   // A null address becomes empty, and an empty address hides the email line instead of showing a
   // bare label.
   if (emailAddress == null) 
   	 emailAddress = "";
   MyTextView emailTextView = mainLinearLayout.findViewById(R.id.syncEmailTextView);
   if (!MyUtil.isEmpty(emailAddress))
     emailTextView.setText(MyUtil.translate(R.string.E_mail) + ": " + emailAddress);
   else
     emailTextView.setVisibility(View.GONE);
   
   // The minimum width is the width of 40 "x" characters, measured through getStringWidth with the
   // start button.
   int dlgwidth = SpecUtil.getStringWidth(startButton, MyUtil.replicate("x", 40));
   mainLinearLayout.setMinimumWidth(dlgwidth);
   
   addDialogContent(mainLinearLayout);
   
	}

	/**
	 * Maps each checkbox to the same string pair the constructor reads: SYNC_AUTO gets ON/OFF and
	 * SYNC_AUTO_ASK gets YES/NO. It looks the views up in mainLinearLayout, so it relies on the
	 * constructor having loaded that layout.
	 */
	public void save() throws Throwable {
   //*** SYNC attrs
   MyCheckBox cb = mainLinearLayout.findViewById(R.id.syncOnCheckBox);
   String val = cb.isChecked() ? "ON" : "OFF";
   AppUtil.getSysDataDb().setProperty("SYNC_AUTO", val);
		
   MyCheckBox cb2 = mainLinearLayout.findViewById(R.id.syncAutoAskCheckBox);
   String val2 = cb2.isChecked() ? "YES" : "NO";
   AppUtil.getSysDataDb().setProperty("SYNC_AUTO_ASK", val2);
	}
}
