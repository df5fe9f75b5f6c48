/*
 * Asks the user for a download-site URL and, on OK, stores it as a numbered site property, selects
 * it in the activity and reloads the site modules and combo box. An empty URL just closes the
 * dialog.
 */
package com.zalmelin.download;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

public class MyDownloadNewsiteDialog extends MyDialog {

	MyDownloadActivity myDownloadActivity;
	Button okButton;
	Button cancelButton;
	TextView urlTextView;
	MyEditText urlEditText;
	
	public MyDownloadNewsiteDialog(MyDownloadActivity myDownloadActivity) {
		super(myDownloadActivity);

		setDesignedDialog();
		// Spaces on both sides pad the title text.
		setTitle("       " + MyUtil.translate(R.string.Download) + " - " + MyUtil.translate(R.string.URL) + "       ");
		this.myDownloadActivity = myDownloadActivity;

		// Button OK
		okButton = new MyButtonBlue(getContext());
		okButton.setText(MyUtil.translate(R.string.Ok));
		// Errors thrown while saving are reported through MyUtil.msgError instead of escaping the
		// click handler.
		okButton.setOnClickListener(v -> {
			try {
				okButtonClicked();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		});

		// Button Cancel
		cancelButton = new MyButtonCream(getContext());
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		cancelButton.setOnClickListener(v -> dismiss());

		addDialogButton(okButton);
		addDialogButton(cancelButton, true);

		// Dialog content
		{
			// The layout must contain urlTextView and a MyEditText with id urlMyEditText; both are
			// cast directly.
			LinearLayout dialogView = SpecUtil.loadLayoutFromXML(R.layout.layout_new_site_dialog);

			urlTextView = (TextView) dialogView.findViewById(R.id.urlTextView);
			urlTextView.setText(MyUtil.translate(R.string.URL) + ":");

			urlEditText = (MyEditText) dialogView.findViewById(R.id.urlMyEditText);

			addDialogContent(dialogView);
		}
		
	}

	// =======================================================
	// UI Actions
	// =======================================================
	
	public void okButtonClicked() {
		try {
			String url = urlEditText.getText().toString();
			if (! MyUtil.isEmpty(url)) {
				// Only the slots 1 to 5 are read, so with all five taken the new site replaces the
				// fifth.
				int maxSiteIndex = Math.min(myDownloadActivity.getMaxSiteIndex(), 4);
				// Example: getMaxSiteIndex returning 2 writes DOWNLOADURL03; returning 4 or more
				// writes DOWNLOADURL05.
				AppUtil.getSysDataDb().setProperty("DOWNLOADURL0" + (maxSiteIndex + 1), url);
				// The selection is set before loadSiteModules and fillSiteComboBox so that both
				// see the new site as current.
				myDownloadActivity.siteComboBoxCodeString = new MyCodeString(Integer.valueOf(maxSiteIndex + 1), url);
				myDownloadActivity.loadSiteModules(true);
				myDownloadActivity.fillSiteComboBox();
			}
			dismiss();			
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}
	
}
