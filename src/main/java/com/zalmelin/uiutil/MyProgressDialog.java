/*
 * Non-cancelable dialog that runs runRunnable on a worker thread while a progress bar and an
 * optional status line are shown. show starts the thread. When the work ends or Cancel is pressed,
 * closeMyDialog runs once, posts either stoppedRunnable or okRunnable, and dismisses. The Cancel
 * button and a minimum width are added only when a MyStopInterface is given. Without one, the
 * button area is hidden and the work cannot be interrupted from the dialog.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;

public final class MyProgressDialog extends MyDialog {

	public Button cancelButton;
	public TextView statusTextView;
	public ProgressBar progressBar;
	Context context;

	private class MyThread extends Thread {
		public void run() {
			try {
				if (runRunnable != null) {
					runRunnable.run();
				}
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			} finally {
				if (runRunnable != null) {
					closeMyDialog();
				}
			}
		}
	}

	public Runnable runRunnable;
	public Runnable okRunnable;
	public Runnable stoppedRunnable;

	public MyProgressDialog(Context context, boolean withStatus,
			MyStopInterface mystopint, Runnable theRunRunnable,
			Runnable aOkRunnable, Runnable aStoppedRunnable) {
		super(context);

		this.context = context;

		this.runRunnable = theRunRunnable;
		this.okRunnable = aOkRunnable;
		this.stoppedRunnable = aStoppedRunnable;
		this.mystopint = mystopint;

		setDesignedDialog();

		// Back presses and outside taps cannot close it, so it closes through closeMyDialog.
		setCancelable(false);

		setTitle(MyUtil.translate(R.string.Waiting) + "...");

		cancelButton = new MyButtonBlue(context);
		cancelButton.setText(MyUtil.translate(R.string.Cancel));
		cancelButton.setOnClickListener((View v) -> {
			try {
				// The stop request comes first so that the isStoppedProcess check in closeMyDialog
				// can choose stoppedRunnable over okRunnable.
				if (mystopint != null) {
					mystopint.stopTheProcess();
				}
				closeMyDialog();
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}
		});

		if (mystopint != null) {
			addDialogButton(cancelButton, true);
			setDialogMinWidthInChars(25);
		}

		LinearLayout layout = SpecUtil
				.loadLayoutFromXML(R.layout.layout_progress_dialog);

		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
		statusTextView = (TextView) layout.findViewById(R.id.statusTextView);
		statusTextView.setText(" ");

		if (withStatus == false) {
			statusTextView.setVisibility(View.GONE);
		}

		layout.setMinimumWidth(1);
		addDialogContent(layout);

		if (mystopint == null) {
			getButtonExternalLayout().setVisibility(View.GONE);
		}
	}

	public MyProgressDialog(Context context, Runnable theRunRunnable) {
		this(context, false, (MyStopInterface) null, theRunRunnable, null, null);
	}

	public MyProgressDialog(Context context, boolean withStatus,
			MyStopInterface mystopint, Runnable theRunRunnable) {
		this(context, withStatus, mystopint, theRunRunnable, null, null);
	}

	@Override
	public void show() {
		super.show();

		// The worker is started through MyUtil.post after the dialog is shown, not inline.
		MyUtil.post((Runnable) () -> {
			try {
				MyThread t = new MyThread();
				t.start();
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}
		});
	}

	public void setStatusLabelText(String s) {
		MyUtil.post((Runnable) () -> {
			statusTextView.setText(s);
		});
	}

	MyStopInterface mystopint;
	private boolean isClosed = false;

	private void closeMyDialog() {
		// Both the worker's finally block and the Cancel click reach here. The synchronized flag
		// lets only the first caller post a callback and dismiss, so okRunnable and
		// stoppedRunnable never both run.
		synchronized (this) {
			if (isClosed) {
				return;
			}

			isClosed = true;
		}

		if (mystopint != null && mystopint.isStoppedProcess()) {
			MyUtil.post((Runnable) () -> {
				try {
					if (stoppedRunnable != null) {
						stoppedRunnable.run();
					}
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			});
		} else {
			// On the normal path the stop interface is still told to stop before okRunnable is
			// posted.
			if (mystopint != null) {
				mystopint.stopTheProcess();
			}

			MyUtil.post((Runnable) () -> {
				try {
					if (okRunnable != null) {
						okRunnable.run();
					}
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			});

		}

		dismiss();
	}

}
