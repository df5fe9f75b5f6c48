/*
 * Confirmation dialog for requesting deletion of the data synchronized to the server. It shows a
 * random four-digit code and, when one is stored, the user's e-mail. On an exact code match,
 * okButtonClicked writes two properties to the system data database and closes the dialog. No data
 * is deleted and no sync is started in this code.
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
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

import java.util.Random;

//*****************************************************************************
public class MySyncDeleteServerDialog extends MyDialog
//*****************************************************************************
{
   Context context;
   LinearLayout mainLinearLayout;
   String randomStr;

   // MySyncDeleteServerDialog
   public MySyncDeleteServerDialog (Context context)
      throws Throwable
   {
      super (context);
      
      this.context = context;
      setDesignedDialog ();
      mainLinearLayout = SpecUtil.loadLayoutFromXML (
          R.layout.layout_sync_delete_server);

      Button deleteButton = new MyButtonBlue (context);
      deleteButton.setText (MyUtil.translate (R.string.Delete));
      deleteButton.setClickable (true);
      // okButtonClicked catches its own exceptions, so this handler only reports failures raised
      // outside that method's try block.
      deleteButton.setOnClickListener (view ->
      {
         try {okButtonClicked ();}
         catch (Throwable e) {MyUtil.msgError (e);}
      });

      Button cancelButton = new MyButtonBlue (context);
      cancelButton.setText (MyUtil.translate (R.string.Cancel));
      cancelButton.setClickable (true);
      cancelButton.setOnClickListener (view -> {dismiss();});

      addDialogButton (deleteButton);
      addDialogButton (cancelButton, true);

      Random r = new Random ();
      int randomNum = 1000 + r.nextInt (8990);
      randomStr = ""+randomNum;
      MyTextView captchaTextView = (MyTextView)mainLinearLayout
          .findViewById (R.id.captchaTextView);
      captchaTextView.setText (randomStr);

      String userEMail = AppUtil.getSysDataDb().getProperty ("USEREMAIL");
      if (userEMail == null) {
          userEMail = AppUtil.getSysDataDb().getProperty ("USEREMAIL");
      }
      // A missing address becomes an empty string, so the emptiness check below handles both the
      // absent and the blank case.
      if (userEMail == null) {
    	  userEMail = "";
      }
      MyTextView eMailTextView = (MyTextView)mainLinearLayout
              .findViewById (R.id.syncEmailTextView);
      // With an address, the line shows the translated label followed by it; otherwise the view is
      // set to GONE, so it takes no space.
      if (!MyUtil.isEmpty (userEMail)) {
          eMailTextView.setText (MyUtil.translate (R.string.E_mail) 
        		  + ": " +userEMail);
      }
      else {
          eMailTextView.setVisibility (View.GONE);    	  
      }

      int minDlgWidth = SpecUtil.getStringWidth (deleteButton, 
          MyUtil.replicate ("x", 40));
      mainLinearLayout.setMinimumWidth (minDlgWidth);
      
      addDialogContent (mainLinearLayout);
   }

   public void okButtonClicked ()  {
	   try {
		  MyEditText captchaEditText = (MyEditText) mainLinearLayout
				  .findViewById(R.id.captchaEditText);
		  // Exact match is required; on mismatch the expected code is shown and the dialog remains
		  // open for another attempt.
		  if (!randomStr.equals(captchaEditText.getText().toString())) {
			  MyUtil.msgError(MyUtil.translate(
					  R.string.Please_enter_the_following_characters_)
					  + " " + randomStr);
			  return;
		  }
		  SpecUtil.hideKeyboard(context, captchaEditText);
		  // Written only after a successful match. DEV_UP_ID becomes "-3", and SYNC_ASK_FOR_DELETE
		  // is cleared to empty rather than set to "NOT_ASK".
		  AppUtil.getSysDataDb ().setProperty ("DEV_UP_ID", "-3");
		  AppUtil.getSysDataDb ().setProperty ("SYNC_ASK_FOR_DELETE", "");
		  MyUtil.myToast(MyUtil.translate(R.string.Ok));
		  dismiss();
	  }
	  catch (Throwable e) {MyUtil.msgError (e);}
   }
}
//*****************************************************************************
