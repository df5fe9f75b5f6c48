/*
 * Shows a dialog that stacks text panels, displaying only the most recently added one while
 * keeping earlier ones in a static vector shared by all instances. The current dialog is held in
 * AppUtil.bubblePopupDialog. The static accessors treat a non-null value there as showing, and
 * return 0 or null when it is null or no panel has been added yet. createIfNotShowing builds the
 * instance only when that field is null, and it does not show it. While the dialog has focus, the
 * volume keys click the current panel's previous or next result button, throttled to one step per
 * second while a key is held.
 */
package com.zalmelin.bubble;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.bible.MyTextInfo;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBubblePopupDialog extends MyDialog {

    public static MyVector myPanelV = new MyVector(); // the panels of the bubble dialog,
    //                                                   the last one is the one shown
    public static MyVector closedPanelV = new MyVector();


    Button okButton;

    LinearLayout mainLayout;

    public boolean isBubbleDialogWithoutSharewareCheck;
    Context context;

    /**
     * Touches outside the dialog do not dismiss it. The no-title feature is requested before
     * setContentView because Android rejects window feature requests once content has been added.
     */
    public MyBubblePopupDialog(Context context0, boolean isWithoutSharewareCheck0) throws Throwable  {
        super(context0);
        context = context0;
        isBubbleDialogWithoutSharewareCheck = isWithoutSharewareCheck0;

        MyBubblePopupDialog.this.setCanceledOnTouchOutside(false);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        mainLayout.setBackgroundColor(FontProperty.getProgramBackground());

        this.setContentView(mainLayout);
               this.setDesignedDialogBackground();

        SpecUtil.setViewRoundedCorner(this.getWindow().getDecorView());

    }


    public void addPanel(MyTextInfo myTextInfo) throws Throwable {
        addPanel(myTextInfo, null, null);
    }
    public void addPanel(MyTextInfo myTextInfo, String title, String windowTitle) throws Throwable {
        MyBubblePanel myPanel = new MyBubblePanel(context, this, myTextInfo, title, windowTitle);
        addPanel(myPanel);
    }

    public void addPanel(MyBubblePanel myPanel) {

        // the logo button is enabled only when there is an earlier panel
        myPanel.titleLayout.titleLogoButton.setEnabled(myPanelV.size() != 0);

        myPanelV.add(myPanel);

        // Only the new panel stays in the layout; earlier ones remain in myPanelV, where the
        // static getters pick the last element.
        mainLayout.removeAllViews();
        mainLayout.addView(myPanel);

    }


    public static boolean isMyShowing() throws Throwable {
        return  !(AppUtil.bubblePopupDialog == null);
    }

    public static int getMyPanelCount() throws Throwable {
        if (!isMyShowing()) return 0;
        if (myPanelV.size() <= 0) return 0;
        return myPanelV.size();
    }

    public static MyTextInfo getMyTextInfo(int index) throws Throwable {

        if (!isMyShowing()) return null;
        if (myPanelV.size() <= 0) return null;
        return ((MyBubblePanel) myPanelV.get(index)).myTextInfo;
    }
    /**
     * With no panels, the size guard in getMyTextInfo(int) returns null before the index of -1 is
     * used.
     */
    public static MyTextInfo getMyTextInfo() throws Throwable {
        return getMyTextInfo(myPanelV.size()-1);
    }

    public static MyBubblePanel getBubblePanel() throws Throwable {
        if (!isMyShowing()) return null;
        if (MyBubblePopupDialog.myPanelV.size() <= 0) return null;
        return ((MyBubblePanel) MyBubblePopupDialog.myPanelV.get(MyBubblePopupDialog.myPanelV.size()-1));
    }

    public static void createIfNotShowing(boolean isWithoutSharewareCheck0) throws Throwable {
        if (!isMyShowing())
            AppUtil.bubblePopupDialog = new MyBubblePopupDialog(MyUtil.curContext, isWithoutSharewareCheck0);
    }

    /**
     * Re-reads the program background so the layout follows a night mode switch; only mainLayout
     * is recoloured here.
     */
    public void changeNightMode() throws Throwable {
        mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
    }




    /**
     * Times of the last handled volume up and down presses, reset to 0 when a key is released or
     * the other volume key was handled last.
     */
    private long volumeUpTime = 0;
    private long volumeDownTime = 0;
    @Override
    // the volume up/down keys move to the previous/next result
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {

            // A repeat arriving less than 1000 ms after the last handled press of the same key is
            // consumed without action. For example, a press handled at 5000 ms swallows a repeat
            // at 5400 ms but acts again at 6100 ms. Resetting the other key's time lets a change
            // of direction act at once.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                long curTimeStamp = System.currentTimeMillis();
                long timeSinceLastKeyEvent = curTimeStamp - volumeUpTime;
                if (timeSinceLastKeyEvent < 1000) { // 1 sec is fine...
                    return true;
                }
                volumeUpTime = curTimeStamp;
                volumeDownTime = 0;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                long curTimeStamp = System.currentTimeMillis();
                long timeSinceLastKeyEvent = curTimeStamp - volumeDownTime;
                if (timeSinceLastKeyEvent < 1000) { // 1 sec is fine...
                    return true;
                }
                volumeDownTime = curTimeStamp;
                volumeUpTime = 0;
            }


            MyTextInfo curMyTextInfo = getMyTextInfo();
            MyBubblePanel curBubblePanel = getBubblePanel();

            // If a panel exists, the key is consumed even when the button is missing. With no
            // panel it falls through to super, so the system handles the volume key normally.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

                if (curMyTextInfo != null) {
                    if (curBubblePanel.titleLayout != null && curBubblePanel.titleLayout.titlePrevResultToolbarButton != null) {
                        curBubblePanel.titleLayout.titlePrevResultToolbarButton.performClick();
                    }
                    return true;
                }

            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

                if (curMyTextInfo != null) {
                    if (curBubblePanel.titleLayout != null && curBubblePanel.titleLayout.titleNextResultToolbarButton != null) {
                        curBubblePanel.titleLayout.titleNextResultToolbarButton.performClick();
                    }
                    return true;
                }

            }


        } catch (Throwable t) {
            MyUtil.msgError(t);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        try {

            // Consuming the key-up and clearing both times means the next press is handled
            // immediately instead of waiting out the one-second gap.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                volumeDownTime = 0;
                volumeUpTime = 0;
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volumeDownTime = 0;
                volumeUpTime = 0;
                return true;
            }

        } catch (Throwable t) {
            MyUtil.msgError(t);
        }

        return super.onKeyUp(keyCode, event);
    }


}
