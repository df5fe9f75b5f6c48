/*
 * Shows a non-cancelable progress dialog while a background thread downloads a site's module XML
 * and then its price XML. The dialog is set as the site's stopInterface, which receives progress
 * through displayMessage and holds the stop flag. The thread starts in show and checks the flag
 * after each download. Success, failure or Cancel all lead to end, which stops, reloads both XML
 * files, posts the optional return runnable and dismisses.
 */
package com.zalmelin.download;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;

import java.io.IOException;

public final class MyDownloadRefreshDialog extends MyDialog implements MyStopInterface {

	Button cancelButton;
	ProgressBar progressBar;
	TextView statusTextView;

	MyDownloadActivity context;
	
	/* show an error message on IOException */
	boolean displayIOException; 

	MyDownloadSite site;
	boolean moduleForceRefresh;
	Runnable returnRunnable;

	RefreshThread thread;

	/**
	 * Volatile because the Cancel button and end write it on the UI thread while RefreshThread
	 * reads it.
	 */
	volatile boolean isStopped = false;

	public MyDownloadRefreshDialog(MyDownloadActivity context, MyDownloadSite site, boolean moduleForceRefresh, Runnable returnRunnable, boolean displayIOException) {
		super(context);
		this.context = context;
		this.site = site;
		this.moduleForceRefresh = moduleForceRefresh;
		this.returnRunnable = returnRunnable;
		this.displayIOException = displayIOException;
		
		// Registered before the thread exists, so every progress report and stop check during the
		// downloads reaches this dialog.
		site.stopInterface = this;
		
		setDesignedDialog();
		setCancelable(false);

		setTitle(MyUtil.translate(R.string.Refresh));

		cancelButton = new MyButtonBlue(context);
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		// Cancel only ends the dialog; a download in progress runs on until the thread's next flag
		// check.
		cancelButton.setOnClickListener(v -> {try { end(); } catch (Throwable e2) { MyUtil.msgError(e2); }});
		addDialogButton(cancelButton, true);

		setDialogMinWidthInChars(35);

		LinearLayout layout = SpecUtil.loadLayoutFromXML(R.layout.layout_progress_dialog);

		progressBar = layout.findViewById(R.id.progressBar);

		statusTextView = layout.findViewById(R.id.statusTextView);
		statusTextView.setText(" "); /* default to have a larger dialog */

		// Measures 35 "x" characters in the button's font, matching the 35-character minimum
		// dialog width.
		layout.setMinimumWidth(SpecUtil.getStringWidth(cancelButton, MyUtil.replicate("x", 35)));

		addDialogContent(layout);

		// Created here but started only in show, so no download begins before the dialog is
		// visible.
		thread = new RefreshThread();
	}

	public class RefreshThread extends Thread {
		@Override
		public void run() {
			try {
				site.downloadModuleXML(moduleForceRefresh);
				// If stopped during the module download, the price download is skipped and no
				// second end is posted.
				if (MyDownloadRefreshDialog.this.isStoppedProcess()) {
					interrupt();
					return;
				}
				
				site.downloadPriceXML(true);
				if (MyDownloadRefreshDialog.this.isStoppedProcess()) {
					interrupt();
					return;
				}
				
				// End is posted to the UI thread on success.
				MyUtil.post(() -> {try { end(); } catch (Throwable e1) { MyUtil.msgError(e1); } });
			} catch (IOException e) {
				if (MyDownloadRefreshDialog.this.displayIOException) {
					MyUtil.msgError(MyUtil.translate(R.string.Refresh), MyUtil.translate(R.string.An_error_has_occurred_while_downloading_this_file_) +
							"\n" + MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_), null);
				}
				// Here end runs on the background thread; it posts the runnable and the dismiss
				// itself.
				MyDownloadRefreshDialog.this.end();
			} catch (Throwable e) {
				MyUtil.msgError(e);
				MyDownloadRefreshDialog.this.end();
			}
		} /* run */
	} /* class */

	@Override
	public void show() {
		super.show();
		thread.start();
	}

	@Override
	public void stopTheProcess() {
		isStopped = true;
	}

	@Override
	public boolean isStoppedProcess() {
		return isStopped;
	}
	
	@Override
	public void displayMessage(String context, String stage, String progressInfo, Object param) {
		String text = "";

		// This context leaves the text empty, clearing the status line. For example,
		// getHttpUrlData with progressInfo "120" shows the translated Download word followed by "
		// (120 KByte)".
		if ("loadAndimportXML".equals(context)) {
		} else if ("getHttpUrlData".equals(context)) {
			if (!MyUtil.isEmpty(progressInfo)) {
				text = MyUtil.translate(R.string.Download) + "  (" + progressInfo + " KByte)";
			}
		} else if ("importXML".equals(context)) {
			if ("START".equals(stage)) {
				text = MyUtil.translate(R.string.Import);
			}
		} else if ("refreshDb".equals(context)) {
			text = MyUtil.translate(R.string.Refresh)+": " + stage;
		}

		final String text2 = text;
		MyUtil.post(() -> {try { statusTextView.setText(text2); } catch (Throwable e2) { MyUtil.msgError(e2); }});
	}

	public void end() {
		isStopped = true;
		try {
			/* reload the module and price xml */
			site.loadModuleXML();
			site.loadPriceXML();
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
		
		if (returnRunnable != null) {
			MyUtil.post(() -> {try {returnRunnable.run();} catch (Throwable e1) { MyUtil.msgError(e1); } });
		}

		MyUtil.post(() -> {try { this.dismiss(); } catch (Throwable e2) { MyUtil.msgError(e2); }});
	}
}
