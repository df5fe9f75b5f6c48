/*
 * Confirmation dialog shown before a sync starts. It lists local and cloud row counts per category
 * and offers three ways to treat local data. Each option's listener enables OK and shows or hides
 * the code widgets: only the delete option reveals a four-digit code that the user must type back.
 * okButtonClicked reads which option is checked, deletes local data or writes settings
 * accordingly, then starts the sync thread and closes the dialog.
 */
package com.zalmelin.sync;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyRadioButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyUtil;

import java.util.Random;

//*****************************************************************************
public final class MySyncAskStartDialog
//*****************************************************************************
   extends MyDialog
{
   Context context;
   LinearLayout mainLinearLayout;
   Button okButton, cancelButton; 
   /**
    * Generated once per dialog and compared verbatim with the typed text when OK is pressed; it is
    * not regenerated after a failed attempt.
    */
   String randomStr;
   MyTextView captcha1TextView, captcha2TextView;
   MyEditText captchaEditText;
   MyRadioButton preserveLocalRadioButton,
	   syncWithDownloadLocalRadioButton,
      deleteLocalRadioButton;

   // MySyncAskStartDialog
   public MySyncAskStartDialog (Context context,
		   MyHashMap cloudCounts, MyHashMap localCounts)
      throws Throwable
   {
      super (context);
      
      this.context = context;
      setDesignedDialog ();
      mainLinearLayout = SpecUtil.loadLayoutFromXML (
          R.layout.layout_sync_ask_start);

      okButton = new MyButtonBlue (context);
      okButton.setText (MyUtil.translate (R.string.Synchronization));
      okButton.setClickable (true);
      // Any exception from okButtonClicked is reported through msgError here, so it never escapes
      // the click handler.
      okButton.setOnClickListener (view ->
      {
         try {okButtonClicked ();}
         catch (Throwable e) {MyUtil.msgError (e);}
      });
      okButton.setTag ("OK");

      cancelButton = new MyButtonCream (context);
      cancelButton.setText (MyUtil.translate (R.string.Cancel));
      cancelButton.setClickable (true);
      cancelButton.setOnClickListener (view ->
      {
         try {dismiss ();}
         catch (Throwable e) {MyUtil.msgError (e);}
      });
      cancelButton.setTag ("CANCEL");

      addDialogButton (okButton);
      addDialogButton (cancelButton, true);

      // Builds one block for local counts and one for cloud counts, separated by a blank line,
      // each with one line per category.
      String syncInfoStr = MyUtil.translate ("Locally stored data") + ": ";
           
      syncInfoStr += "\n- " + MyUtil.translate ("Note")
          + ": " + getCount(localCounts, "NOTE_I") + " " + MyUtil.translate ("row(s)"); 
      syncInfoStr += "\n- " + MyUtil.translate ("Commentary")
          + ": " + getCount(localCounts, "CMT_I") + " " + MyUtil.translate ("row(s)");
      syncInfoStr += "\n- " + MyUtil.translate ("Verse list")
          + ": " + getCount(localCounts, "BM_IV") + " " + MyUtil.translate ("row(s)");
      syncInfoStr += "\n- " + MyUtil.translate ("Highlight")
          + ": " + getCount(localCounts, "HL_IH") + " " + MyUtil.translate ("row(s)");

      syncInfoStr += "\n";      

      syncInfoStr += "\n" + MyUtil.translate ("Synchronized data stored in the cloud") + ":";
      syncInfoStr += "\n- " + MyUtil.translate ("Note")
          + ": " + getCount(cloudCounts, "NOTE_I") + " " + MyUtil.translate ("row(s)"); 
      syncInfoStr += "\n- " + MyUtil.translate ("Commentary")
          + ": " + getCount(cloudCounts, "CMT_I") + " " + MyUtil.translate ("row(s)");
      syncInfoStr += "\n- " + MyUtil.translate ("Verse list")
          + ": " + getCount(cloudCounts, "BM_IV") + " " + MyUtil.translate ("row(s)");
      syncInfoStr += "\n- " + MyUtil.translate ("Highlight")
          + ": " + getCount(cloudCounts, "HL_IH") + " " + MyUtil.translate ("row(s)");

      MyTextView syncInfoTextView = (MyTextView)mainLinearLayout
          .findViewById (R.id.syncInfoTextView);
      syncInfoTextView.setText (syncInfoStr);

      Random r = new Random ();
      // nextInt(8990) yields 0 to 8989, so the code is 1000 to 9989 and always has four digits;
      // for example, 0 gives "1000".
      int randomNum = 1000 + r.nextInt (8990);
      randomStr = ""+randomNum;
      captcha1TextView = (MyTextView)mainLinearLayout
          .findViewById (R.id.captcha1TextView);
      captcha2TextView = (MyTextView)mainLinearLayout
          .findViewById (R.id.captcha2TextView);
      captcha2TextView.setText (randomStr);
      captchaEditText = (MyEditText)mainLinearLayout
          .findViewById (R.id.captchaEditText);
      // The code widgets start hidden because the default option does not need them; only the
      // delete option's listener shows them.
      captcha1TextView.setVisibility(View.GONE);
      captcha2TextView.setVisibility(View.GONE);
      captchaEditText.setVisibility(View.GONE);

      preserveLocalRadioButton = (MyRadioButton)mainLinearLayout
          .findViewById (R.id.preserveLocalRadioButton);
      preserveLocalRadioButton.setText (MyUtil.translate ("Preserve all locally stored data")
    		  + " ("
    		  + MyUtil.translate ("It may cause data duplication")
    		  + ")");
      preserveLocalRadioButton.setClickable (true);
      preserveLocalRadioButton.setOnClickListener (view ->
      {
         try
         {
            // Each option's listener enables OK and resets the code widgets, so switching away
            // from delete hides them again.
            okButton.setEnabled (true);
            captcha1TextView.setVisibility(View.GONE);
            captcha2TextView.setVisibility(View.GONE);
            captchaEditText.setVisibility(View.GONE);
         }
         catch (Throwable e) {MyUtil.msgError (e);}
      });
      // Preserve is pre-checked, so pressing OK without choosing keeps local data and writes no
      // extra device setting.
      preserveLocalRadioButton.setChecked (true);
      
      syncWithDownloadLocalRadioButton = (MyRadioButton)mainLinearLayout
          .findViewById (R.id.syncWithDownloadLocalRadioButton);
      syncWithDownloadLocalRadioButton.setText (MyUtil.translate ("Preserve all locally stored data")
  		  + ". "
  		  + MyUtil.translate ("Refresh locally stored data")
  		  + ". ("
  		  + MyUtil.translate ("It may cause data duplication")
  		  + ")");
      syncWithDownloadLocalRadioButton.setClickable (true);
      syncWithDownloadLocalRadioButton.setOnClickListener (view ->
      {
         try
         {
            okButton.setEnabled (true);
            captcha1TextView.setVisibility(View.GONE);
            captcha2TextView.setVisibility(View.GONE);
            captchaEditText.setVisibility(View.GONE);
         }
         catch (Throwable e) {MyUtil.msgError (e);}
      });

      // Unlike the other two options, this button's text is not set here, so the dialog keeps
      // whatever text the button already has.
      deleteLocalRadioButton = (MyRadioButton)mainLinearLayout
          .findViewById (R.id.deleteLocalRadioButton);
      deleteLocalRadioButton.setClickable (true);
      deleteLocalRadioButton.setOnClickListener (view ->
      {
         try
         {
            okButton.setEnabled (true);
            captcha1TextView.setVisibility(View.VISIBLE);
            captcha2TextView.setVisibility(View.VISIBLE);
            captchaEditText.setVisibility(View.VISIBLE);
         }
         catch (Throwable e) {MyUtil.msgError (e);}
      });

      // The minimum width is the width of forty "x" characters measured with the OK button's text
      // settings, so the dialog does not collapse around short content.
      int minDlgWidth = SpecUtil.getStringWidth (okButton, 
          MyUtil.replicate ("x", 40));
      mainLinearLayout.setMinimumWidth (minDlgWidth);
      
      addDialogContent (mainLinearLayout);
   }
   
   /**
    * A null lookup counts as 0. Values must be Integer, since any other type makes the cast throw
    * ClassCastException.
    */
   private int getCount (MyHashMap table, String key) {
	   Integer number = (Integer) table.get (key);
	   return number == null ? 0 : number.intValue ();
   }

   // okButtonClicked
   public void okButtonClicked () throws Throwable
   {
      // The keyboard is hidden first, so it goes away even when the code check fails and the
      // method returns early.
      SpecUtil.hideKeyboard (context, captchaEditText);

      if (deleteLocalRadioButton.isChecked()) {
          // Comparison is exact, so extra spaces fail. On mismatch, the error repeats the expected
          // code and the dialog stays open without syncing.
          if (!randomStr.equals(captchaEditText.getText().toString())) {
            MyUtil.msgError (MyUtil.translate(
               R.string.Please_enter_the_following_characters_)
               + " " + randomStr);
            return;
          }
          MySyncTables syncTables = new MySyncTables();
 		  // Local data is removed before the sync thread starts, so the sync runs against an
 		  // emptied local store.
 		  syncTables.deleteLocalData (true);
      }
      else {
          // Reached only for the two non-delete options. DEV_UP_ID is written as "-2" only when
          // the download option is checked and preserve is not; plain preserve writes nothing
          // here.
          if (!preserveLocalRadioButton.isChecked() && 
                      syncWithDownloadLocalRadioButton.isChecked()) {
              AppUtil.getSysDataDb().setProperty ("DEV_UP_ID", "-2");
          }
      }
      
      // Written on every path that gets this far, including deletion, before the sync thread is
      // started and the dialog closed.
      AppUtil.getSysDataDb().setProperty("SYNC_ASK_FOR_DELETE", "NOT_ASK");
      MySyncDisplayThread.startSync(false);
      
      dismiss();
   }
}
//*****************************************************************************
