/*
 * Shows a dialog that browses the file system one directory at a time and passes the chosen
 * directory to a MyFileChooserListener. The constructor builds the OK and Cancel buttons, a path
 * line and a list, then calls listFiles on the starting directory. listFiles refills the adapter
 * with a ".." entry followed by the visible children, and onItemClick calls it again whenever a
 * directory row is tapped. The path line is rewritten by each completed listing and is the state
 * the OK button reads, so OK returns the directory being shown, not a tapped file.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

import java.io.File;
import java.util.Arrays;

public class MyFileChooserDialog extends MyDialog implements AdapterView.OnItemClickListener {

	public interface MyFileChooserListener {
		public void onMyFileChooserListener(File file) throws Throwable;
	}

	Context context;
	MyFileChooserListener myFileChooserListener;
	String rootDir;
	boolean isDir;

	Button okButton;
	Button cancelButton;
	MyListView listView;
	MyFileChooserArrayAdapter arrayAdapter;
	MyTextView selectedTextView;

	public MyFileChooserDialog(Context context,
			final MyFileChooserListener myFileChooserListener, String rootDir,
			boolean isDir) throws Throwable {
		super(context);

		this.context = context;
		this.myFileChooserListener = myFileChooserListener;
		this.rootDir = rootDir;
		this.isDir = isDir;

		setDesignedDialog();

		setTitle(MyUtil.translate(R.string.Select));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				Color.BLACK);

		// rootDir
		if (MyUtil.isEmpty(rootDir) || !(new File(rootDir)).exists()) {
			// An empty or nonexistent start path is cleared here and then replaced below by the SD
			// card path from MyDbUtil before the first listing.
			rootDir = null;
		}
		if (MyUtil.isEmpty(rootDir)) {
			rootDir = MyDbUtil.getSdcardPath();
		}

		// okButton
		okButton = new MyButtonBlue(context);
		okButton.setText(MyUtil.translate(R.string.Ok));

		// The listener runs before dismiss, so if it throws, the error is shown and the dialog
		// stays open for another choice.
		okButton.setOnClickListener((View v) -> {
			try {
				if (myFileChooserListener != null) {
					String filePath = selectedTextView.getText()
							.toString();
					File seldir = new File(filePath);
					myFileChooserListener.onMyFileChooserListener(seldir);
				}
				dismiss();
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}
		});

		// cancelButton
		cancelButton = new MyButtonCream(context);
		cancelButton.setText(" "
				+ MyUtil.translate(R.string.Cancel)
				+ " ");

		cancelButton.setOnClickListener((View v) -> {
			dismiss();
		});

		cancelButton.setWidth(100);

		// bottomDialogButtonLayout
		addDialogButton(okButton);
		addDialogButton(cancelButton, true);

		listView = new MyListView(context);
		arrayAdapter = new MyFileChooserArrayAdapter(context);
		listView.setAdapter(arrayAdapter);
		listView.setSelection(0);
		listView.setOnItemClickListener(this);

		selectedTextView = new MyTextView(context);
		selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		selectedTextView.setBackgroundColor(Color.BLACK);
		selectedTextView.setTextColor(Color.LTGRAY);
		selectedTextView.setSingleLine(true);

		{
			// The path line keeps its natural height with weight 0 while the list gets weight 1,
			// so the list takes all the remaining space under a fixed header.
			LinearLayout.LayoutParams layoutPar = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutPar.weight = 0.f;
			addDialogContent(selectedTextView, layoutPar);

			layoutPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			layoutPar.weight = 1.f;
			addDialogContent(listView, layoutPar);
		}

		listFiles(new File(rootDir));
	}

	public void listFiles(File f) throws Throwable {
		{
			arrayAdapter.clear();

			// The ".." row points at the parent, so listing /sdcard/Music adds ".." for /sdcard;
			// for a root such as "/" getParent is null and ".." points back at the directory
			// itself.
			String pathStr = f.getParent();
			if (pathStr == null) {
				pathStr = MyUtil.getAbsolutePath(f);
			}

			String pathStr2=MyUtil.getAbsolutePath(new File(pathStr));
			
			addRootToList(new File(pathStr2));

			File[] files = f.listFiles();

			// listFiles gives null when f cannot be listed as a directory; the list then holds
			// only "..", and the return skips the path line update at the end, which keeps its
			// previous text.
			if (files == null) {
				arrayAdapter.notifyDataSetChanged();
				return;
			}

			// Sorting by path name fixes the order inside each of the two passes below, which put
			// every visible directory ahead of every visible file; hidden entries are left out of
			// both.
			Arrays.sort(files);

			// directories first, then files
			for (int i = 0; i < files.length; i++) {
				File file = files[i];

				if (file.isDirectory() && !file.isHidden()) {
					addToList(file);
				}
			}

			for (int i = 0; i < files.length; i++) {
				File file = files[i];

				if (!file.isDirectory() && !file.isHidden()) {
					addToList(file);
				}
			}

		}
		arrayAdapter.notifyDataSetChanged();

		{
			String s = MyUtil.getAbsolutePath(f);
			selectedTextView.setText(s);
		}
	}

	public void addToList(File file) {
		MyCodeString itemView = new MyCodeString(file, file.getName());
		arrayAdapter.add(itemView);
	}

	public void addRootToList(File file) {
		MyCodeString itemView = new MyCodeString(file, "..");
		arrayAdapter.add(itemView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			MyCodeString elem = (MyCodeString) listView
					.getItemAtPosition(position);
			File file = (File) elem.code;

			// Only directories navigate, and tapping a plain file does nothing; the cast relies on
			// each row's code being a File, as addToList and addRootToList create them.
			if (file.isDirectory()) {
				listFiles(file);
			}
		} catch (Throwable ex) {
			MyUtil.msgError(ex);
		}
	}

}
