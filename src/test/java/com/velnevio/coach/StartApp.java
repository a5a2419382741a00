package com.velnevio.coach;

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
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as its host does it: the stand-in server, then the launcher activity (SplashAct) under
 * Robolectric until its splash runs out. Prints the screen it reaches and leaves target/start.png.
 * Run with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CoachServer server = CoachServer.start(18089, new File("stubs/server/seed.json"));
        try {
            Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("Screen reached: " + screen.getClass().getName());
            screenshot(screen.getWindow().getDecorView(), new File("target/start.png"));
        } finally {
            server.stop();
        }
    }

    private static void screenshot(View view, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Screenshot: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("Screenshot skipped, no native graphics on this machine: " + e);
        }
    }
}
