package com.zalmelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import stubs.SampleModules;
import stubs.StubServer;

/**
 * Starts the app as a user does (ZalmeLin through its lifecycle) on a device with mounted storage,
 * optionally with the sample modules already in its data directory, and with the app's proxy
 * setting pointed at the local stand-in server of stubs/. Used by the tests and by StartApp; the
 * tests' steps share its look at the screen: views by class or test, their texts, the open dialog.
 */
public final class AppStarter {

    private AppStarter() {
    }

    /** The data directory's module folder of a fresh install (data mode SDRUNDIR). */
    public static File databasesDir() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "databases");
    }

    /** The device's storage: an sdcard, mounted. */
    public static void mountStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the stand-in server and stores its address in the app's proxy setting. */
    public static void useStubServer() throws Throwable {
        int port = StubServer.start();
        MyUtil.curContext = RuntimeEnvironment.getApplication();
        new File(MyDbUtil.getConfigPath()).mkdirs();
        AppUtil.getSysDataDb().setProperty("http.proxyHost", "127.0.0.1");
        AppUtil.getSysDataDb().setProperty("http.proxyPort", "" + port);
    }

    /** Stores the last-read verse as the app does; the next start opens there. */
    public static void lastRead(int book, int chapter, int verse) throws Throwable {
        AppUtil.getSysDataDb().setProperty("LAST_BOOK", "" + book);
        AppUtil.getSysDataDb().setProperty("LAST_CHAPTER", "" + chapter);
        AppUtil.getSysDataDb().setProperty("LAST_VERSE", "" + verse);
    }

    /** Takes the steps without a connection: meanwhile the proxy leads to a closed port. */
    public static void withoutConnection(ThrowingRunnable steps) throws Throwable {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "" + closedPort);
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    public static ActivityController<ZalmeLin> start(boolean withSampleModules) throws Throwable {
        mountStorage();
        if (withSampleModules) SampleModules.writeAll(databasesDir());
        useStubServer();
        // Robolectric forgets the toasts of an earlier test in this JVM; so does the app's toast state
        MyUtil.myToastInit();
        ActivityController<ZalmeLin> controller = Robolectric.buildActivity(ZalmeLin.class).setup();
        idle(3000);
        return controller;
    }

    /**
     * Starts the app on the sample modules at the given last-read verse; the storage is mounted
     * before the data directory is first looked at.
     */
    public static ActivityController<ZalmeLin> startAt(int book, int chapter, int verse) throws Throwable {
        mountStorage();
        useStubServer();
        lastRead(book, chapter, verse);
        return start(true);
    }

    /** Lets the main looper run what is posted, timers included, for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The end of a job test: waits (a minute at most) until the threads the app started are done and
     * the main looper has run what they posted, so nothing of this test runs in the next one's set-up
     * (Robolectric would run it there, with no activity thread). Threads that loop until their public
     * stop or stopThread flag is set (the download screen's check, the meditation clock, the player's
     * watchers) get it set, as the app does when the user leaves them.
     */
    public static void quiet() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        for (int quietRounds = 0; quietRounds < 3; Thread.sleep(20)) {
            idle(100);
            List<Thread> busy = appThreads();
            for (Thread t : busy) {
                for (String flag : new String[] {"stop", "stopThread"}) {
                    try {
                        t.getClass().getField(flag).setBoolean(t, true);
                    } catch (ReflectiveOperationException | RuntimeException noFlag) {
                        // a thread that ends by itself
                    }
                }
            }
            if (!busy.isEmpty() && System.currentTimeMillis() > end) {
                throw new AssertionError("the app's threads still run:\n" + busy.stream().map(t -> t + Arrays.toString(t.getStackTrace())).collect(Collectors.joining("\n")));
            }
            quietRounds = busy.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quietRounds + 1 : 0;
        }
    }

    /** The live threads, other than this one, that run app code or, just started from this one's group, none yet. */
    public static List<Thread> appThreads() {
        Thread me = Thread.currentThread();
        List<Thread> found = new ArrayList<>();
        Thread.getAllStackTraces().forEach((t, stack) -> {
            boolean app = stack.length == 0 && t.getThreadGroup() == me.getThreadGroup();
            for (StackTraceElement f : stack) app |= f.getClassName().startsWith("com.zalmelin.");
            if (t != me && t.isAlive() && app) found.add(t);
        });
        return found;
    }

    /** The texts shown: the activity's views and, above them, an open dialog's. */
    public static String screenText(Activity activity) {
        Dialog dialog = openDialog();
        return texts(activity.getWindow().getDecorView()) + (dialog == null ? "" : texts(dialog));
    }

    /** The texts shown under view (views not visible and what they hold left out), one a line. */
    public static String texts(View view) {
        return texts(view, '\n');
    }

    /** The texts shown by the dialog's views, one a line. */
    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts shown under view, each followed by separator. */
    public static String texts(View view, char separator) {
        StringBuilder sb = new StringBuilder();
        collectText(view, separator, sb);
        return sb.toString();
    }

    private static void collectText(View view, char separator, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append(separator);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), separator, sb);
        }
    }

    /** The first view under view (depth first, view itself included) that passes test, or null. */
    public static View find(View view, Predicate<View> test) {
        return find(view, false, test);
    }

    /** As find; with visibleOnly, views not visible and what they hold are passed over. */
    public static View find(View view, boolean visibleOnly, Predicate<View> test) {
        if (visibleOnly && view.getVisibility() != View.VISIBLE) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), visibleOnly, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The test of a TextView showing exactly text (blanks around it aside). */
    public static Predicate<View> showsText(String text) {
        return v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text);
    }

    /** The first view of the given class under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The views of the given class under root (root included), depth first. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        find(root, v -> {
            if (type.isInstance(v)) found.add(type.cast(v));
            return false;
        });
        return found;
    }

    /** The first view under view showing a text that starts with prefix (views not visible passed over), or null. */
    public static View findStartingWith(View view, String prefix) {
        return find(view, true, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix));
    }

    /**
     * Where a text starting with prefix is shown under root, the view that takes the tap (the text or a
     * parent), or null. Only the text's own view has to be visible: the drawer's rows count while it slides in.
     */
    public static View clickable(View root, String prefix) {
        View shows = find(root, v -> v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().startsWith(prefix));
        return shows == null ? null : tappable(shows);
    }

    /** Taps where a text starting with prefix is shown under root. */
    public static void clickText(View root, String prefix) {
        View v = clickable(root, prefix);
        if (v == null) throw new AssertionError("nothing shows " + prefix);
        click(v);
    }

    /** The view, or its nearest parent, that takes taps; or null. */
    public static View tappable(View v) {
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** Taps the view and lets the app answer. */
    public static void click(View view) {
        view.performClick();
        idle(500);
    }

    /** The dialog shown last, if it is still open; else null. */
    public static Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The dialog of that class shown last that is still open (Dialog.class: any), or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return type.cast(shown.get(i));
        }
        return null;
    }

    /** The text the user sees on the last toast (MyUtil.myToast puts its own view into it), or "". */
    public static String toastText() {
        if (ShadowToast.getLatestToast() == null) return "";
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(R.id.toast_TextView);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The last intent started from the activity with the given action (null: any) since the previous call, or null. */
    public static Intent started(Activity activity, String action) {
        Intent found = null;
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            if (action == null || action.equals(intent.getAction())) found = intent;
        }
        return found;
    }

    /** What the app wrote into its error log (errorlog.txt in the data directory), or "". */
    public static String errorLog() throws Throwable {
        File log = new File(MyDbUtil.getDataDirModePath(), "errorlog.txt");
        return log.exists() ? new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8") : "";
    }

    /** A temporary copy of the sample module source stubs/data/modules/name, its text changed by edit. */
    public static File editedSample(String name, UnaryOperator<String> edit) throws Throwable {
        String text = new String(java.nio.file.Files.readAllBytes(new File("stubs/data/modules", name).toPath()), "UTF-8");
        File source = File.createTempFile(name, ".txt");
        source.deleteOnExit();
        java.nio.file.Files.write(source.toPath(), edit.apply(text).getBytes("UTF-8"));
        return source;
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
