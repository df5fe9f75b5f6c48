/*
 * Shows one module's download as a list row and keeps that row in step with a shared status area
 * on the download activity (status text, progress bar, downloading panel). The item status is one
 * of WAITING, RUNNING, ERROR or OK. Each setter records the status at once but posts its widget
 * changes through MyUtil.post. The constructor leaves the row WAITING, and startDownload switches
 * it to RUNNING and starts a MyDownloadTask that holds this view. Clicking the row while it is
 * RUNNING asks whether to stop the task.
 */
package com.zalmelin.download;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.util.MyUtil;

public class MyDownloadingItemLayout extends LinearLayout {
    MyDownloadActivity myDownloadActivity;
    MyModule myModule;
    MyExpandableListAdapter itemDownloadAdapter;
    MyDownloadTask downloadTask;
    /**
     * Starts empty and the constructor sets it to WAITING; popupCancelDialog only reacts when it
     * holds RUNNING.
     */
    String itemDownloadStatus = "";
    ProgressBar itemProgressBar;
    ImageView itemStatusImageView;
    ImageView itemImageView;
    TextView itemModuleTextView;
    private TextView itemStatusTextView;
    
    public MyDownloadingItemLayout(
            MyDownloadActivity myDownloadActivity_,
            MyModule myModule_,
            MyExpandableListAdapter itemDownloadAdapter_
    ) throws Throwable{
        super(myDownloadActivity_);
        myDownloadActivity = myDownloadActivity_;
        myModule = myModule_;
        itemDownloadAdapter = itemDownloadAdapter_;
        // The row widgets live in a separately loaded layout, so child lookups go through
        // itemLayout; that layout is then centred inside this view.
        LinearLayout itemLayout = SpecUtil.loadLayoutFromXML(R.layout.layout_downloading_item);
        itemProgressBar = itemLayout.findViewById(R.id.itemProgressBar);
        itemStatusImageView = itemLayout.findViewById(R.id.itemStatusImageView);
        itemImageView = itemLayout.findViewById(R.id.itemImageView);
        itemModuleTextView = itemLayout.findViewById(R.id.itemModuleTextView);
        itemStatusTextView = itemLayout.findViewById(R.id.itemStatusTextView);
        String s = "";
        // Puts the module code in bold on the first line and the name with its alternate below;
        // Html.fromHtml turns the tags into spans.
        s += "<b>" + myModule.moduleCode + "</b><br>";
        s += myModule.getModuleNameWithAlt();
        itemModuleTextView.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
        itemModuleTextView.setTextColor(FontProperty.getProgramForeground());
        // This placeholder only lasts until setStatusWaiting's posted update replaces it on both
        // text views.
        itemStatusTextView.setText("Count");
        myDownloadActivity.statusTextView.setText("Count");
        itemStatusTextView.setTextColor(FontProperty.getProgramForeground());
        // The listener is on the inner layout, which fills the row, so a tap anywhere on it
        // reaches popupCancelDialog.
        itemLayout.setOnClickListener((v)->{
            popupCancelDialog();
        });
        SpecUtil.addSubviewInCenter(this, itemLayout);
        setStatusWaiting();
    }

    public void startDownload() throws Throwable {
        setStatusRunning();
        // The task is created after the status is already RUNNING and receives the database path
        // from MyDbUtil.
        downloadTask = new MyDownloadTask(
                myDownloadActivity,
                this,
                myModule,
                MyDbUtil.getDatabasePath()
        );
        downloadTask.start();
    }
    public void setStatusWaiting(){
        itemDownloadStatus = "WAITING";
        // Only the field changes on the calling thread; the posted block runs later, and any
        // Throwable inside it is swallowed, so a failure can leave some views updated and others
        // not.
        MyUtil.post(()->{
            try {
                itemProgressBar.setVisibility(View.VISIBLE);
                itemStatusImageView.setVisibility(View.GONE);

                itemStatusTextView.setText(MyUtil.translate(R.string.Waiting) + "...");
                myDownloadActivity.statusTextView.setText(MyUtil.translate(R.string.Waiting) + "...");
                itemDownloadAdapter.reloadData();
                // Waiting rows hide the activity's shared downloading panel; only the running and
                // progress updates show it.
                myDownloadActivity.downloadingLinearLayout.setVisibility(View.GONE);
            }catch (Throwable t){}
        });
    }
    public void setStatusRunning(){
        itemDownloadStatus = "RUNNING";
        MyUtil.post(()->{
            try {
                itemProgressBar.setVisibility(View.VISIBLE);
                itemStatusImageView.setVisibility(View.GONE);

                itemStatusTextView.setText("");
                myDownloadActivity.statusTextView.setText("");
                itemDownloadAdapter.reloadData();
                myDownloadActivity.downloadingLinearLayout.setVisibility(View.VISIBLE);
                // Resets the shared bar to 0 out of a maximum of 100 when a download begins.
                SpecUtil.updateProgressBar(
                        myDownloadActivity.progressBar,
                        100,
                        0,
                        R.drawable.progressbar_states,
                        true
                );
            }catch (Throwable t){}
        });
    }
    public void setStatusError(){
        itemDownloadStatus = "ERROR";
        MyUtil.post(()->{
            try {
                itemProgressBar.setVisibility(View.GONE);
                itemStatusImageView.setVisibility(View.VISIBLE);
                // Errors replace the spinning bar with the cancel icon.
                itemStatusImageView.setImageDrawable(SpecUtil.getCancelIcon());

                itemStatusTextView.setText(MyUtil.translate(R.string.Error));
                myDownloadActivity.statusTextView.setText(MyUtil.translate(R.string.Error));
                itemDownloadAdapter.reloadData();
                myDownloadActivity.downloadingLinearLayout.setVisibility(View.GONE);
            }catch (Throwable t){}
        });
    }
    public void setStatusOk(){
        itemDownloadStatus = "OK";
        MyUtil.post(()->{
            try {
                itemProgressBar.setVisibility(View.GONE);
                itemStatusImageView.setVisibility(View.VISIBLE);
                // Success replaces the spinning bar with the OK icon.
                itemStatusImageView.setImageDrawable(SpecUtil.getOkIcon());

                itemStatusTextView.setText("");
                myDownloadActivity.statusTextView.setText("");
                itemDownloadAdapter.reloadData();
                myDownloadActivity.downloadingLinearLayout.setVisibility(View.GONE);
            }catch (Throwable t){}
        });
    }
    /**
     * Does not touch itemDownloadStatus. The progress value is read against the same maximum of
     * 100, so a value of 45 fills the shared bar to 45%.
     */
    public void setStatusProgress(String text, int progress){
        MyUtil.post(()->{
            try {
                itemStatusTextView.setText(text);
                myDownloadActivity.statusTextView.setText(text);
                itemDownloadAdapter.reloadData();
                myDownloadActivity.downloadingLinearLayout.setVisibility(View.VISIBLE);
                SpecUtil.updateProgressBar(
                        myDownloadActivity.progressBar,
                        100,
                        progress,
                        R.drawable.progressbar_states,
                        true
                );
            }catch (Throwable t){}
        });
    }
    public void popupCancelDialog() {
        // Rows in any other state ignore the click, so finished or waiting downloads cannot be
        // stopped here.
        if(itemDownloadStatus.equals("RUNNING")) {
            DialogInterface.OnClickListener positiveListener = (dialog, id) -> {
                // Confirming only sets the task's needSkip flag; the download stops only when the
                // task acts on that flag.
                downloadTask.needSkip = true;
            };
            MyUtil.msgYesNo("", MyUtil.translate(R.string.Stop),
                    positiveListener, null);
        }
    }
}
