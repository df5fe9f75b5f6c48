/*
 * A dialog that edits a copy of the verse copy dialog's parameters layout. Save writes the edited
 * values back into the owning dialog, selects format 8 and regenerates its text. Cancel only
 * dismisses, and because all editing happens on the copy, the owner's settings stay unchanged.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.widget.Button;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.util.MyUtil;

public class MyVerseCopyParametersDialog extends MyDialog {

	Context context;
	MyVerseCopyParametersLayout verseCopyParametersLayout;
	MyVerseCopyDialog verseCopyDialog;
	
	//****************************************************************************************
	public MyVerseCopyParametersDialog(Context context, MyVerseCopyDialog verseCopyDialog) throws Throwable {
		super( context );
		this.context = context;
		this.verseCopyDialog = verseCopyDialog;

		setDesignedDialog();

		// verseCopyParametersLayout
		verseCopyParametersLayout = new MyVerseCopyParametersLayout(getContext());
		// Starts the editor from the owner's current settings.
		verseCopyParametersLayout.copyFrom(verseCopyDialog.verseCopyParametersLayout);
		
		// save Button
		Button saveButton = new MyButtonBlue(context);
		saveButton.setText(MyUtil.translate(R.string.Save));
		saveButton.setClickable(true);
		saveButton.setOnClickListener(view -> {
			try {
				okButtonClicked();
				
			} catch (Throwable e) {
				MyUtil.msgError( e );
			}								
		});
		
		// cancel Button
		Button cancelButton = new MyButtonCream(context);
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		cancelButton.setClickable(true);
		cancelButton.setOnClickListener(view -> {
			dismiss();
		});
		
		addDialogButton(saveButton);
		addDialogButton(cancelButton, true);
		
		// Parameters Layout
		addDialogContent(verseCopyParametersLayout);
	}

	//****************************************************************************************
	public void okButtonClicked() {
		try {
			SpecUtil.hideKeyboard();
			
			// Order matters: the values are copied back, format 8 is rebuilt from them, its radio
			// button is checked, and the text is then regenerated, so the preview shows the new
			// parameters.
			verseCopyDialog.verseCopyParametersLayout.copyFrom(verseCopyParametersLayout);
			verseCopyDialog.verseCopyParametersLayout.fillCopy8();
			verseCopyDialog.format8RadioButton.setChecked(true);
			verseCopyDialog.fillFormatText();
			
			dismiss();		
			
		} catch (Throwable e) {
			MyUtil.msgError( e );
		}
	}
}
