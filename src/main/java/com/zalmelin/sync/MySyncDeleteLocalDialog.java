/*
 * Confirmation dialog for deleting locally stored data. It shows a random four-digit code. Delete
 * compares the typed text with the code, and only on an exact match deletes local data, shows a
 * toast and closes. Cancel just closes, and no sync is started from here.
 */
package com.zalmelin.sync;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

import java.util.Random;

//*****************************************************************************
public class MySyncDeleteLocalDialog extends MyDialog
//*****************************************************************************
{
   Context context;
   LinearLayout mainLinearLayout;
   /**
    * Fixed for the lifetime of the dialog, so a failed attempt can be retried against the same
    * code.
    */
   String randomStr;

   // MySyncDeleteLocalDialog
   public MySyncDeleteLocalDialog (Context context)
   {
      super (context);
      
      this.context = context;
      setDesignedDialog ();
      mainLinearLayout = SpecUtil.loadLayoutFromXML (
          R.layout.layout_sync_delete_local);

      Button deleteButton = new MyButtonBlue (context);
      deleteButton.setText (MyUtil.translate (R.string.Delete));
      deleteButton.setClickable (true);
      deleteButton.setOnClickListener (view ->
      {
         try
         {
            // The edit field is looked up on each click, not cached, so the typed text is always
            // read fresh from the layout.
            MyEditText captchaEditText = (MyEditText)mainLinearLayout
                  .findViewById (R.id.captchaEditText);
            // On mismatch the expected code is shown in the error and the dialog stays open;
            // deletion is not attempted.
            if (!randomStr.equals (captchaEditText.getText().toString())) {
               MyUtil.msgError (MyUtil.translate(
                  R.string.Please_enter_the_following_characters_)
                  + " " + randomStr);
               return;
            }
            SpecUtil.hideKeyboard (context, captchaEditText);
     		MySyncTables syncTables = new MySyncTables();
   			// If deletion throws, the catch below reports it and dismiss is skipped, leaving the
   			// dialog open.
   			syncTables.deleteLocalData (true);
            MyUtil.myToast (MyUtil.translate (R.string.Ok));
            dismiss();
         }
         catch (Throwable e) {MyUtil.msgError (e);}
      });

      Button cancelButton = new MyButtonBlue (context);
      cancelButton.setText (MyUtil.translate (R.string.Cancel));
      cancelButton.setClickable (true);
      cancelButton.setOnClickListener (view -> {dismiss();});

      addDialogButton (deleteButton);
      addDialogButton (cancelButton, true);

      Random r = new Random ();
      // Yields a four-digit code from 1000 to 9989, as in the other sync confirmation dialogs.
      int randomNum = 1000 + r.nextInt (8990);
      randomStr = ""+randomNum;
      MyTextView captchaTextView = (MyTextView)mainLinearLayout
          .findViewById (R.id.captchaTextView);
      captchaTextView.setText (randomStr);

      // Forty "x" characters measured with the Delete button's text settings set the minimum
      // dialog width.
      int minDlgWidth = SpecUtil.getStringWidth (deleteButton, 
          MyUtil.replicate ("x", 40));
      mainLinearLayout.setMinimumWidth (minDlgWidth);
      
      addDialogContent (mainLinearLayout);
   }
}
//*****************************************************************************
