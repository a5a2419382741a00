package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnevio.coach.activity.LoginAct;
import com.velnevio.coach.activity.SplashAct;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.util.MkUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends ServerTestBase {

    private String routeFromSplash() {
        SplashAct splash = start(SplashAct.class, new Intent());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWithoutTokenAndMainWithOne() throws Exception {
        assertEquals(LoginAct.class.getName(), routeFromSplash());
        logIn("13800000001");
        assertEquals(MainAct.class.getName(), routeFromSplash());
        assertEquals("1", MkUtils.decodeString(MKParameter.VENUE_ID));
    }
}
