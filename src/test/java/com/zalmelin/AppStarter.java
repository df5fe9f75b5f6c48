package com.zalmelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.SampleModules;
import stubs.StubServer;

/**
 * Starts the app as a user does (ZalmeLin through its lifecycle) on a device with mounted storage,
 * optionally with the sample modules already in its data directory, and with the app's proxy
 * setting pointed at the local stand-in server of stubs/. Used by the tests and by StartApp.
 */
public final class AppStarter {

    private AppStarter() {
    }

    /** The data directory's module folder of a fresh install (data mode SDRUNDIR). */
    public static File databasesDir() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "databases");
    }

    /** Starts the stand-in server and stores its address in the app's proxy setting. */
    public static void useStubServer() throws Throwable {
        int port = StubServer.start();
        MyUtil.curContext = RuntimeEnvironment.getApplication();
        new File(MyDbUtil.getConfigPath()).mkdirs();
        AppUtil.getSysDataDb().setProperty("http.proxyHost", "127.0.0.1");
        AppUtil.getSysDataDb().setProperty("http.proxyPort", "" + port);
    }

    public static ActivityController<ZalmeLin> start(boolean withSampleModules) throws Throwable {
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (withSampleModules) SampleModules.writeAll(databasesDir());
        useStubServer();
        // Robolectric forgets the toasts of an earlier test in this JVM; so does the app's toast state
        MyUtil.myToastInit();
        ActivityController<ZalmeLin> controller = Robolectric.buildActivity(ZalmeLin.class).setup();
        idle(3000);
        return controller;
    }

    /** Lets the main looper run what is posted, timers included, for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts shown: the activity's views and, above them, an open dialog's. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collectText(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collectText(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** What the app wrote into its error log (errorlog.txt in the data directory), or "". */
    public static String errorLog() throws Throwable {
        File log = new File(MyDbUtil.getDataDirModePath(), "errorlog.txt");
        return log.exists() ? new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8") : "";
    }

    /** Draws the activity's window (Robolectric's native graphics) into a PNG file. */
    public static void screenshot(Activity activity, File png, int width, int height) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
