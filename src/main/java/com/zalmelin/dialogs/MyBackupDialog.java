/*
 * Shows a backup dialog that lists what a backup covers, shows the backup directory and lets the
 * user edit the name of a new subdirectory, prefilled from the current date and time. The
 * constructor builds the buttons and a scrolling vertical layout. Pressing the blue button runs
 * okButtonClicked, which removes path and reserved characters from the typed name, hands the
 * result to MyBackupUtil.backupDb and reports the full target path in a toast. The dialog closes
 * only when the backup call returns without throwing.
 */
package com.zalmelin.dialogs;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalmelin.R;
import com.zalmelin.prgutil.MyBackupUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

import java.io.File;

public final class MyBackupDialog extends MyDialog {

    Context context;

    Button okButton;
    Button cancelButton;
    /**
     * Holds the user-editable directory name; okButtonClicked reads its text at click time, so any
     * edits made after the dialog opens are what get used.
     */
    MyEditText manualDirNameEditText;


    public MyBackupDialog(final Context context) throws Throwable {
        super(context);
        this.context = context;

        setDesignedDialog();
        setTitle(MyUtil.translate(R.string.Backup));

		/* buttons */
        this.okButton = new MyButtonBlue(context);
        this.okButton.setText(MyUtil.translate(R.string.Backup));
        // The backup work happens in okButtonClicked, which dismisses the dialog itself and does
        // so only on success.
        this.okButton.setOnClickListener(clickedView -> okButtonClicked());

        this.cancelButton = new MyButtonCream(context);
        this.cancelButton.setText(MyUtil.translate(R.string.Cancel));
        this.cancelButton.setOnClickListener(clickedView -> dismiss());

        this.addDialogButton(okButton);
        this.addDialogButton(cancelButton, true);


		/* labels */
        String backupDir = MyBackupUtil.getBackupDir();

        MyTextView pathLabel = new MyTextView(context);
        pathLabel.setText(MyUtil.translate(R.string.Path) + ": ");

        MyTextView pathText = new MyTextView(context);
        // Ends with the separator so the line reads as the prefix that the directory name entered
        // below is appended to.
        pathText.setText(backupDir + File.separator);

        MyTextView dirLabel = new MyTextView(context);
        dirLabel.setText(MyUtil.translate(R.string.Directory) + ": ");

		/* edit */
        String sDateTime = MyUtil.getInstallDateTimeString(MyUtil.getTodayNow());
        // Colons in the time part become dots so the default name already passes the character
        // cleaning in okButtonClicked unchanged; a time shown as 10:30 becomes 10.30.
        sDateTime = MyUtil.replaceAll(sDateTime, ":", ".");
        this.manualDirNameEditText = new MyEditText(context);
        this.manualDirNameEditText.setText("backup-" + sDateTime);

		/* label */
        MyTextView content = new MyTextView(context);
        // One line per kind of data the backup covers, under a heading made from the translated
        // Backup word.
        String sContent =
                MyUtil.translate(R.string.Backup) + ":" + "\n"
                        + "- " + MyUtil.translate(R.string.Note) + "\n"
                        + "- " + MyUtil.translate(R.string.Commentary) + "\n"
                        + "- " + MyUtil.translate(R.string.Verse_list) + "\n"
                        + "- " + MyUtil.translate(R.string.Highlight) + "\n"
                        + "- " + MyUtil.translate(R.string.Settings);
        content.setText(sContent);


        // Children stack top to bottom in the order they are added: contents list, path label,
        // path, directory label, name field. A 25dp top margin separates the groups, and a 5dp
        // margin ties each value to its label.
        LinearLayout sll = new LinearLayout(context);
        sll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsContent.weight = 0;
        paramsContent.topMargin = SpecUtil.dpToPx(10);
        paramsContent.bottomMargin = 0;
        sll.addView(content, paramsContent);

        LinearLayout.LayoutParams paramsPathLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsPathLabel.weight = 0;
        paramsPathLabel.topMargin = SpecUtil.dpToPx(25);
        paramsPathLabel.bottomMargin = 0;
        sll.addView(pathLabel, paramsPathLabel);

        LinearLayout.LayoutParams paramsPathText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsPathText.weight = 0;
        paramsPathText.topMargin = SpecUtil.dpToPx(5);
        paramsPathText.bottomMargin = 0;
        sll.addView(pathText, paramsPathText);

        LinearLayout.LayoutParams paramsDirLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsDirLabel.weight = 0;
        paramsDirLabel.topMargin = SpecUtil.dpToPx(25);
        paramsDirLabel.bottomMargin = 0;
        sll.addView(dirLabel, paramsDirLabel);

        // The name field is the only child that fills the width, so long names stay visible, and
        // it carries the only bottom margin, 15dp.
        LinearLayout.LayoutParams paramsMDNEditText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsMDNEditText.weight = 1;
        paramsMDNEditText.topMargin = SpecUtil.dpToPx(5);
        paramsMDNEditText.bottomMargin = SpecUtil.dpToPx(15);
        sll.addView(manualDirNameEditText, paramsMDNEditText);

        // Wrapped in a ScrollView so all fields stay reachable when the screen is shorter than the
        // stacked views.
        ScrollView myScrollView = new ScrollView(context);
        myScrollView.addView(sll);
        LinearLayout.LayoutParams paramsScrollView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        paramsScrollView.weight = 1;
        paramsScrollView.leftMargin = SpecUtil.dpToPx(10);
        paramsScrollView.rightMargin = SpecUtil.dpToPx(10);
        paramsScrollView.topMargin = SpecUtil.dpToPx(10);
        paramsScrollView.bottomMargin = SpecUtil.dpToPx(10);
        addDialogContent(myScrollView, paramsScrollView);
    }


    public void okButtonClicked() {
        try {
            String backupDir = MyBackupUtil.getBackupDir();
			// Characters that are unsafe in a file name are replaced before the name reaches
			// backupDb: a colon becomes a dot, and ? ! \ / * < > | and the double quote become
			// underscores. Typing a/b:c? therefore yields a_b.c_, and a slash cannot add a further
			// path level.
			String manualDirName = MyUtil.replaceAll(this.manualDirNameEditText.getText().toString(), ":", ".");
            manualDirName = MyUtil.replaceAll(manualDirName, "?", "_");
            manualDirName = MyUtil.replaceAll(manualDirName, "!", "_");
            manualDirName = MyUtil.replaceAll(manualDirName, "\\", "_");

            manualDirName = MyUtil.replaceAll(manualDirName, "/", "_");
            manualDirName = MyUtil.replaceAll(manualDirName, "*", "_");
            manualDirName = MyUtil.replaceAll(manualDirName, "<", "_");
            manualDirName = MyUtil.replaceAll(manualDirName, ">", "_");
            manualDirName = MyUtil.replaceAll(manualDirName, "|", "_");
            manualDirName = MyUtil.replaceAll(manualDirName, "\"", "_");

            // Runs before the toast and dismiss, so if it throws neither happens; the catch below
            // shows the error and the dialog stays open with the typed name.
            MyBackupUtil.backupDb(manualDirName, false);
            // The reported path is built from the cleaned name, so it matches the directory passed
            // to backupDb rather than the raw input.
            MyUtil.myToast(MyUtil.translate(R.string.Backup) + ":" + "\n" + MyUtil.translate(R.string.Directory) + ": " + backupDir + File.separator + manualDirName);
            this.dismiss();
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

}
