/*
 * Shows a dialog listing the entries of the backup directory as radio buttons and restores the one
 * picked. The constructor builds the list and the layout, with the Restore button disabled until a
 * radio button is clicked. okButtonClicked then saves the open note, backs up the current data,
 * restores the chosen directory and shows a restart message. Confirming that message closes the
 * windows and ends the process through System.exit.
 */
package com.zalmelin.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyBackupUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyRadioButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;

public final class MyRestoreDialog extends MyDialog {

	Context context;
	/**
	 * Holds one radio button per backup entry; okButtonClicked scans its children for the checked
	 * one.
	 */
	RadioGroup radioGroup;
	/**
	 * Disabled until a radio button is clicked, so okButtonClicked runs only after a choice has
	 * been made.
	 */
	Button okButton;
	Button cancelButton;
	/**
	 * Unchecked by default; its state is passed to MyBackupUtil.restoreDb as the second argument.
	 */
	MyCheckBox deleteSyncCheckBox;

	public MyRestoreDialog(Context context) throws Throwable {
		super(context);
		this.context = context;

		ScrollView scrollableView;
		setDesignedDialog();
		setTitle(MyUtil.translate(R.string.Restore));

		okButton = new MyButtonBlue(context);
		okButton.setText(MyUtil.translate(R.string.Restore)+", "+MyUtil.translate(R.string.Exit));
		okButton.setOnClickListener(view -> okButtonClicked());
		okButton.setEnabled(false);

		cancelButton = new MyButtonCream(context);
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		cancelButton.setOnClickListener(view -> MyRestoreDialog.this.dismiss());

		addDialogButton(okButton);
		addDialogButton(cancelButton, true);

		deleteSyncCheckBox = new MyCheckBox(context);
		deleteSyncCheckBox.setText(MyUtil.translate(R.string.Delete_all_synchronized_data_stored_in_the_cloud));
		deleteSyncCheckBox.setChecked(false);

		LinearLayout backupDirectoryLinearLayout;
		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(LinearLayout.VERTICAL);

		String backupDir = MyBackupUtil.getBackupDir();
		File backupDirF = new File(backupDir);
		// Creating the directory and any missing parents lets a first run show an empty list.
		if (!backupDirF.exists()) {
			backupDirF.mkdirs();
		}
		// list returns every entry name, files included, not only subdirectories. It returns null
		// when the path is not a readable directory; the empty array then gives a dialog with no
		// choices, in which Restore can never be enabled.
		String[] backupSubDirs = backupDirF.list();
		if (backupSubDirs==null) {
			backupSubDirs = new String[0];
		}
		MyVector backupSubDirsV = new MyVector(backupSubDirs);
		// Sorting with flag true fixes the button order, since File.list gives names in no
		// guaranteed order.
		MyUtil.sortVectorOneDimension(backupSubDirsV, true);
		for (int i=0; i<backupSubDirsV.size(); i++) {
			String backupSubDirName = (String) backupSubDirsV.get(i);
			RadioButton radioButton = new MyRadioButton(context);
			radioButton.setText(backupSubDirName);
			radioButton.setChecked(false);
			// Any click enables Restore. RadioGroup keeps only one of its direct children checked,
			// so the choice stays single.
			radioButton.setOnClickListener(view -> okButton.setEnabled(true));
			radioButton.setPadding(radioButton.getPaddingLeft(), SpecUtil.dpToPx(5),
					radioButton.getPaddingRight(), SpecUtil.dpToPx(5));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1.0f;
			radioGroup.addView(radioButton, layoutParams);
		}

		MyTextView pathTextView = new MyTextView(context);
		pathTextView.setText(MyUtil.translate(R.string.Path)+": ");

		MyTextView pathTextView_2 = new MyTextView(context);
		// The full backup path with a trailing separator, which is the prefix each listed name is
		// joined to when restoring.
		pathTextView_2.setText(backupDir+ File.separator);

		MyTextView directoryTextView = new MyTextView(context);
		directoryTextView.setText(MyUtil.translate(R.string.Directory)+": ");

		MyTextView restoreDescTextView = new MyTextView(context);
		restoreDescTextView.setText(MyUtil.translate(R.string.Restore)+":"
				+"\n"+"- "+MyUtil.translate(R.string.Note)
				+"\n"+"- "+MyUtil.translate(R.string.Commentary)
				+"\n"+"- "+MyUtil.translate(R.string.Verse_list)
				+"\n"+"- "+MyUtil.translate(R.string.Highlight)
				+"\n"+"- "+MyUtil.translate(R.string.Settings));

		// Stacks from the top: what gets restored, the path, the cloud-delete checkbox, the
		// directory label and the radio list. Only the list takes extra space (weight 1).
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams layoutParams;

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 0.0f;
		layoutParams.topMargin = SpecUtil.dpToPx(10);
		layoutParams.bottomMargin = 0;
		contentLayout.addView(restoreDescTextView, layoutParams);

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 0.0f;
		layoutParams.topMargin = SpecUtil.dpToPx(25);
		layoutParams.bottomMargin = 0;
		contentLayout.addView(pathTextView, layoutParams);

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 0.0f;
		layoutParams.topMargin = SpecUtil.dpToPx(5);
		layoutParams.bottomMargin = 0;
		contentLayout.addView(pathTextView_2, layoutParams);

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 0.0f;
		layoutParams.topMargin = SpecUtil.dpToPx(15);
		layoutParams.bottomMargin = 0;
		contentLayout.addView(deleteSyncCheckBox, layoutParams);

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 0.0f;
		layoutParams.topMargin = SpecUtil.dpToPx(25);
		layoutParams.bottomMargin = 0;
		contentLayout.addView(directoryTextView, layoutParams);

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1f;
		layoutParams.topMargin = SpecUtil.dpToPx(5);
		layoutParams.bottomMargin = SpecUtil.dpToPx(15);
		contentLayout.addView(radioGroup, layoutParams);

		backupDirectoryLinearLayout = contentLayout;

		// ScrollView takes a single child, hence the one LinearLayout. It lets a long list of
		// backups scroll inside the dialog.
		scrollableView = new ScrollView(context);
		scrollableView.addView(backupDirectoryLinearLayout);
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1f;
		layoutParams.leftMargin = SpecUtil.dpToPx(10);
		layoutParams.rightMargin = SpecUtil.dpToPx(10);
		layoutParams.topMargin = SpecUtil.dpToPx(10);
		layoutParams.bottomMargin = SpecUtil.dpToPx(10);
		addDialogContent(scrollableView, layoutParams);
	}

	/**
	 * Uses the first checked child of radioGroup. OK is enabled only after a click, so one is
	 * expected to be checked.
	 */
	public void okButtonClicked() {
		try {
			RadioButton checkedRadioButton = null;
			for (int i=0; i<radioGroup.getChildCount(); i++) {
				View child = radioGroup.getChildAt(i);
				if (child instanceof RadioButton) {
					RadioButton radioButton = (RadioButton)child;
					if (radioButton.isChecked()) {
						checkedRadioButton = radioButton;
						break;
					}
				}
			}
			// Pending note edits are saved first so the backup taken next includes them.
			if (AppUtil.myPanels.myNotePanel!=null) {
				AppUtil.myPanels.myNotePanel.saveContent();
			}
			// Takes a backup of the current data before restoreDb overwrites it.
			MyBackupUtil.backupDb("", false);

			String backupDir = MyBackupUtil.getBackupDir();
			String restoreSubDirectory = checkedRadioButton.getText().toString();
			// The source path is backupDir, a separator and the button's label, the same name the
			// constructor took from the directory listing.
			MyBackupUtil.restoreDb(backupDir+File.separator+restoreSubDirectory, deleteSyncCheckBox.isChecked());
			MyUtil.myToast(MyUtil.translate(R.string.Restore)+":"
					+"\n"+MyUtil.translate(R.string.Directory)+": "+backupDir+File.separator+restoreSubDirectory);
			MyRestoreDialog.this.dismiss();

			// On confirmation the windows are closed through AppUIUtil.windowClosing, the main
			// activity is finished and the process ends with System.exit(0).
			DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
				AppUIUtil.windowClosing(false, null);
				AppUtil.mainAppContext.finish();
				System.exit(0);
			};
			MyUtil.msgInfo("", MyUtil.translate(R.string.Please_restart_Bible_Discovery_for_the_changes_to_take_effect_), onClickListener);
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}

}
