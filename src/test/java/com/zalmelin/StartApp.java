package com.zalmelin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app in its host, Robolectric (the README's start command, not part of the test run):
 *   mvn test -Dtest=StartApp               a fresh install
 *   mvn test -Dtest=StartApp -Dsamples=true   with the sample modules of stubs/ in the data directory
 * It writes a picture of the screen to target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {
    @Test
    public void start() throws Throwable {
        ActivityController<ZalmeLin> controller = AppStarter.start(Boolean.getBoolean("samples"));
        File png = new File("target/start.png");
        AppStarter.screenshot(controller.get(), png, 480, 800);
        System.out.println("Screen: " + png.getAbsolutePath());
        System.out.println("Texts on screen:\n" + AppStarter.screenText(controller.get()));
    }
}
