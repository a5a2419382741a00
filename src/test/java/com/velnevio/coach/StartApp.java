/*
 * Checks that the app starts under Robolectric and, where possible, saves a picture of the screen
 * it reaches. The outer plain JUnit test looks for Robolectric's native graphics library for this
 * machine on the classpath and sets the graphics mode from that. It then runs the nested
 * Robolectric class through JUnitCore, so the mode is set before that class's sandbox is built.
 * The nested test starts the server and SplashAct, moves the clock on, and starts the activity the
 * splash asked for. It draws that activity only in native mode and stops the server in a finally.
 */
package com.velnevio.coach;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velnevio.coach.activity.SplashAct;
import com.velnevio.coach.server.CoachServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as its host does it: the stand-in server, then the launcher activity (SplashAct) under
 * Robolectric until its splash runs out. Prints the screen it reaches and leaves target/start.png, drawn with
 * Robolectric's native graphics where the machine has them. Run with {@code mvn -B test -Dtest=StartApp}.
 */
public class StartApp {

    @Test
    public void start() {
        boolean nativeGraphics = false;
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        // For example, Linux reporting os.arch amd64 gives native/linux/x86_64/, since amd64 is
        // renamed to x86_64 first.
        String dir = "native/" + (os.contains("mac") ? "mac" : os.contains("win") ? "windows" : "linux") + "/" + arch + "/";
        // All three file names are tried in the one directory whatever the OS, and any hit sets
        // the flag.
        for (String lib : new String[]{"librobolectric-nativeruntime.so", "librobolectric-nativeruntime.dylib",
                "robolectric-nativeruntime.dll"}) {
            nativeGraphics |= StartApp.class.getClassLoader().getResource(dir + lib) != null;
        }
        // Read when Robolectric builds the app's sandbox, which happens in the run below; Host runs inside it.
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        // Host's failures are printed with their stack traces before the assert, which would
        // otherwise only report false.
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        assertTrue(result.wasSuccessful());
    }

    /**
     * At xhdpi (2x), a 360 by 640 dp screen is 720 by 1280 pixels, which bounds the size of the
     * screenshot.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {

        @Test
        public void launch() throws Exception {
            CoachServer server = CoachServer.start(18089, new File("stubs/server/seed.json"));
            try {
                Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
                // Moves the main looper's clock 3 seconds so that the splash's delayed work runs;
                // if it opened no screen, next is null and the following line throws.
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                Intent next = shadowOf(splash).getNextStartedActivity();
                Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Gives the reached screen one more second to run the work it queued while
                // starting.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                System.out.println("Screen reached: " + screen.getClass().getName());
                // Reads the property the outer test set, so running Host on its own leaves it
                // unset and skips the screenshot.
                if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                    screenshot(screen.getWindow().getDecorView(), new File("target/start.png"));
                } else {
                    System.out.println("Screenshot skipped: Robolectric has no native graphics for this machine");
                }
            } finally {
                server.stop();
            }
        }

        private static void screenshot(View view, File file) throws Exception {
            try (OutputStream out = new FileOutputStream(file)) {
                // The bitmap takes the decor view's laid-out size; a width or height of 0 would
                // make createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getPath());
        }
    }
}
