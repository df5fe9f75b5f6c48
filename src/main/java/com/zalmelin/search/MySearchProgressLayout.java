/*
 * Builds a horizontal status strip for a long-running process: a determinate progress bar, a stop
 * button, and an info text that takes the remaining width. Owners update progress and text through
 * the public fields. They must also make the strip visible themselves, since it starts GONE. The
 * stop button forwards to the supplied MyStopInterface, and changeNightMode refreshes colors and
 * the icon after a theme switch.
 */
package com.zalmelin.search;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyStopInterface;
import com.zalmelin.util.MyUtil;

public class MySearchProgressLayout extends LinearLayout {
    public MySearchProgressLayout(final Context context, MyStopInterface myStopInterface) throws Throwable {
        super(context);
        this.myStopInterface = myStopInterface;

        // Night mode uses a plain ProgressBar, while day mode inflates the inverse progress bar
        // layout. The choice is fixed here, and changeNightMode does not swap the bar.
        if (SpecUtil.isNightMode() == true) progressBar = new ProgressBar(context);
        else progressBar = (ProgressBar) SpecUtil.loadViewFromXML(context, R.layout.progressbar_inverse);

        // Determinate mode, so callers show advancement by setting the progress value.
        progressBar.setIndeterminate(false);
        progressBar.setPadding(
                SpecUtil.dpToPx(5),
                SpecUtil.dpToPx(5),
                SpecUtil.dpToPx(5),
                SpecUtil.dpToPx(5)
        );

        progressStopButton = new MyToolBarButton(context, MyUtil.fordit(R.string.Stop));
        progressStopButton.setImageDrawable(SpecUtil.getCancelIcon());
        progressStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Stopping is delegated to the owner's MyStopInterface; a failure there is
                    // reported with MyUtil.msgError instead of propagating.
                    myStopInterface.stopTheProcess();
                }
                catch (Throwable t) {
                    MyUtil.msgError(t);
                }
            }
        });

        progressInfoTextView = new MyTextView(context);
        progressInfoTextView.setText("");

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(FontProperty.getProgramBackground());
        setVisibility(GONE);
        LinearLayout.LayoutParams lp;

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 0;
        addView(progressBar, lp);

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 0;
        addView(progressStopButton, lp);

        // Weight 1 gives the info text all the width left after the two fixed-size views.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        addView(progressInfoTextView, lp);
    }

    public MyStopInterface myStopInterface;
    public ProgressBar progressBar;
    public MyToolBarButton progressStopButton;
    public MyTextView progressInfoTextView;

    public void changeNightMode() {
        try {
            setBackgroundColor(FontProperty.getProgramBackground());
            progressInfoTextView.setTextColor(FontProperty.getProgramForeground());
            progressStopButton.setImageDrawable(SpecUtil.getCancelIcon());
        }
        catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }
}
