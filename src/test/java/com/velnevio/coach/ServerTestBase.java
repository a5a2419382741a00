package com.velnevio.coach;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.EditText;

import com.velnevio.coach.activity.LoginAct;
import com.velnevio.coach.server.CoachServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh stand-in server on the address the app's base_url names, with the
 * helpers the job tests share: log in as a seed coach, start a screen, wait for the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected CoachServer server;

    @Before
    public void startServer() throws Exception {
        server = CoachServer.start(18089, new File("stubs/server/seed.json"));
    }

    @After
    public void stopServer() {
        // Runs what the test left queued, such as ButterKnife re-enabling clicks after the last one.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /** Logs in through LoginAct as a seed coach (13800000001 is coach 1) and returns the screen it opens. */
    protected Activity logIn(String account) throws Exception {
        LoginAct login = start(LoginAct.class, new Intent());
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        await(login::isFinishing);
        return next(login);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that {@code from} asked for last, as the system would. */
    protected Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no screen was opened");
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the main looper until {@code done} holds, while the server answers on other threads. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next toast and returns its text. */
    protected static String awaitToast() {
        int before = ShadowToast.shownToastCount();
        await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
