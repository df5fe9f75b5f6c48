/*
 * Shows the search options in a dialog. On Ok it writes the choices into the caller's search
 * parameter object, notifies the listener and runs an optional follow-up. The layout changes the
 * parameter object in place only when Ok is pressed, so Cancel leaves it unchanged and Default
 * only resets the combo boxes.
 */
package com.zalmelin.search;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.util.MyUtil;

public class MySearchParameterDialog extends MyDialog {
    MySearchParameterDialogListener mySearchParameterDialogListener;
    Runnable myOkRunnable;
    MySearchParameterLayout mySearchParameterLayout;

    Button okButton, defaultButton, cancelButton;

    public MySearchParameterDialog(Context context,
                                   MySearchParam searchParam,
                                   boolean bibleMode,
                                   MySearchParameterDialogListener mySearchParameterDialogListener,
                                   Runnable okRunnable) {
        super(context);
        this.mySearchParameterDialogListener = mySearchParameterDialogListener;
        this.myOkRunnable = okRunnable;

        setDesignedDialog();

        setTitle(MyUtil.translate(R.string.Parameters) + " (" + MyUtil.translate(R.string.Search) + ")");

        okButton = new MyButtonBlue(context);
        // With a follow-up runnable the button is labelled Continue instead of Ok.
        if (myOkRunnable == null)
            okButton.setText("  " + MyUtil.translate(R.string.Ok) + "  ");
        else
            okButton.setText(MyUtil.translate(R.string.Continue));
        okButton.setOnClickListener(v -> {
            try{okButtonClicked();}catch(Throwable ttt){MyUtil.msgError(ttt);}
        });

        defaultButton = new MyButtonBlue(context);
        defaultButton.setText(MyUtil.translate(R.string.Default));
        defaultButton.setOnClickListener(v -> {
            try{
                // Resets only the combo selections; the search parameter changes only if Ok is
                // pressed afterwards.
                mySearchParameterLayout.operation_RestoreUIDefaults();
            }catch(Throwable ttt){MyUtil.msgError(ttt);}
        });

        cancelButton = new MyButtonCream(context);
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        cancelButton.setOnClickListener(v -> {
            try{dismiss();}catch(Throwable ttt){MyUtil.msgError(ttt);}
        });

        addDialogButton(okButton);
        addDialogButton(defaultButton);
        addDialogButton(cancelButton, true);

        // Bible mode shows the testament interval box; otherwise the dictionary where-to-search
        // box is shown, never both.
        mySearchParameterLayout = new MySearchParameterLayout(context, searchParam, bibleMode, !bibleMode);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mySearchParameterLayout.mainLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = SpecUtil.dpToPx(10);
        params.rightMargin = SpecUtil.dpToPx(10);
        addDialogContent(scrollView, params);
    }

    /**
     * Order matters: the layout first writes the combo choices into its search parameter, the
     * listener then receives that same object, the runnable runs, and only then does the dialog
     * close. If any step throws, the later steps are skipped, the error is shown and the dialog
     * stays open.
     */
    public void okButtonClicked() {
        try {
            mySearchParameterLayout.operation_FillSearhParam();

            if (mySearchParameterDialogListener != null)
                mySearchParameterDialogListener.onMySearchParameterDialogListener(mySearchParameterLayout.searchParam);

            if (myOkRunnable != null)
            {
                myOkRunnable.run();
            }

            dismiss();
        } catch (Throwable ttt) {
            MyUtil.msgError(ttt);
        }
    }

}
