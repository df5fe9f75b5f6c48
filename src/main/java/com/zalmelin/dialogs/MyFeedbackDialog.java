/*
 * Offers two actions, rating the app in its store and opening a feedback survey in the browser,
 * plus a cancel button. The rate and feedback buttons come from an XML layout, and each one
 * dismisses the dialog before its static handler runs. The store link and the rate-button label
 * switch when MyUtil.isAmazonPlatform() is true, and the survey page depends on the current
 * language code. Both handlers are public static, so they can run without a dialog instance, and
 * each reports any failure through MyUtil.msgError.
 */
package com.zalmelin.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.util.MyUtil;

public class MyFeedbackDialog extends MyDialog {

    Context context;

    Button rateButton;
    Button feedbackButton;
    Button cancelButton;


    public MyFeedbackDialog(final Context context) {
        super(context);
        this.context = context;

        setDesignedDialog();
        setTitle(MyUtil.translate(R.string.Feedback));

        LinearLayout ll = SpecUtil.loadLayoutFromXML(R.layout.layout_feedback);


		/* rateButton */
        this.rateButton = (Button) ll.findViewById(R.id.rateButton);
        // The translated prompt names Google Play; on the other store only that phrase is swapped,
        // and the rest of the translation is kept.
        if (MyUtil.isAmazonPlatform()) {
            String sRate = MyUtil.replaceAll(MyUtil.translate(R.string.Please_rate_and_comment_on_Google_Play_), "Google Play", "Amazon");
            this.rateButton.setText(sRate);
        }
        this.rateButton.setOnClickListener(clickedView -> {
            // Dismissing first means the dialog is already closed even if starting the store or
            // browser then fails.
            dismiss();
            rateButtonClicked();
        });

		/* feedbackButton */
        this.feedbackButton = (Button) ll.findViewById(R.id.feedbackButton);
        this.feedbackButton.setOnClickListener(clickedView -> {
            dismiss();
            feedbackButtonClicked();
        });

		/* cancelButton */
        this.cancelButton = new MyButtonCream(context);
        this.cancelButton.setText(MyUtil.translate(R.string.Cancel));
        this.cancelButton.setOnClickListener(clickedView -> dismiss());


        this.addDialogContent(ll);
        this.addDialogButton(cancelButton);
    }


    public static void rateButtonClicked() {
        try {

            if (MyUtil.isAmazonPlatform()) {
                MyUtil.callInternetBrowser("http://www.amazon.com/gp/mas/dl/android?p=YOUR_APP_ID");
            } else {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                // The market scheme lets an installed store app handle the link; if no activity
                // can handle it, startActivity throws and the catch shows the error.
                rateIntent.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
                MyUtil.getCurActivity().startActivity(rateIntent);
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }


    public static void feedbackButtonClicked() {
        try {
            // The language code hu selects the Hungarian survey page; every other language gets
            // the default page.
            String url = (MyLanguageUtil.getCurLanguageCode().equals("hu")) ? ("http://www.feedback-hu.example/android-megelegedettseg-kerdoiv.php") : ("http://www.feedback.example/android-satisfaction-survey.php");
            MyUtil.callInternetBrowser(url);
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }


}
