/*
 * Runs the app's main screen: it builds the shared AppUtil state, inflates the drawer layout and
 * hands the rest of start-up to AppUIUtil.initApp, showing any start-up failure through
 * MyUtil.msgError instead of crashing. Hardware keys are routed in a fixed order to the drawer,
 * the last open popup and the top panel before the default handling runs. On destroy, the billing
 * helper, any held wake lock and the text-to-speech engine are released.
 */
package com.zalmelin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.mp3.MyPlayMp3;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.uiutil.MyQuickPopupWindow;
import com.zalmelin.util.MyUtil;

import java.io.File;

/**
 * The main activity. It holds the navigation drawer and shows the panels in the content frame
 * inside it; start-up itself runs in AppUIUtil.initApp.
 */
public class ZalmeLin extends AppCompatActivity {

    /** Shown until start-up has put the first panel in its place. */
    public ImageView splashImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the first touch of MyUtil: it must run on the main thread
        new AppUtil(this);
        AppUtil.oldTitle = getTitle().toString();
        // The super call is needed because the override below looks up content_frame, which exists
        // only once activity_main is inflated.
        super.setContentView(R.layout.activity_main);
        splashImageView = (ImageView) findViewById(R.id.splashImageView);
        try {
            // The error log file sits in the data directory and is named before initApp runs.
            MyUtil.setErrorLogName(MyDbUtil.getDataDirModePath() + File.separator + "errorlog.txt");
            AppUIUtil.initApp();
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    /**
     * Panels are set as the content view; they go into the frame inside the drawer layout, so the
     * drawer stays.
     */
    @Override
    public void setContentView(View view) {
        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        // The old panel is removed first, so the frame shows one panel at a time.
        contentFrame.removeAllViews();
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework's own handling, so MyUtil can act on the result of its
        // request.
        MyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the download, settings and import activities set it to themselves
        MyUtil.curContext = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back closes the open drawer first, then the last popup, then lets the top panel go
            // back; only when none of these acts is the window closed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (AppUtil.slidingMenu != null && AppUtil.slidingMenu.isMenuShowing()) AppUtil.slidingMenu.showContent();
                else if (MyQuickPopupWindow.isLastMyQuickPopupWindowActive()) MyQuickPopupWindow.closeLastMyQuickPopupWindow();
                else if (!AppUIUtil.handleBackKey()) AppUIUtil.windowClosing(true, null);
                // Back is always consumed, so the default back action never finishes the activity.
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                AppUIUtil.toggleSlidingMenu();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // A panel that does not take a volume key falls through to super, so the normal
                // volume change still happens.
                MyStackMainPanel lastMainPanel = AppUIUtil.getLastMainPanel();
                if (lastMainPanel != null && lastMainPanel.handleKeyDown(keyCode)) return true;
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // Key up is offered to the same panel as key down, so a panel that takes both halves
            // of a press sees the whole press.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                MyStackMainPanel lastMainPanel = AppUIUtil.getLastMainPanel();
                if (lastMainPanel != null && lastMainPanel.handleKeyUp(keyCode)) return true;
            }
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            AppUIUtil.setScreenOrientation();
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before any resource is released.
        AppUtil.isProgramDestroyed = true;
        AppUtil.myInAppBilling.dispose();
        // Release is called only on a held lock, because releasing a lock that is not held throws.
        if (AppUtil.wakeLock != null && AppUtil.wakeLock.isHeld()) AppUtil.wakeLock.release();
        if (MyPlayMp3.curTTS != null) {
            MyPlayMp3.curTTS.shutdown();
            // The engine is cleared after shutdown, so no later code uses a shut-down engine.
            MyPlayMp3.curTTS = null;
        }
        super.onDestroy();
    }
}
