package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.velnevio.coach.activity.ChooseStudentAct;
import com.velnevio.coach.activity.CourseListAct;
import com.velnevio.coach.activity.LoginAct;
import com.velnevio.coach.activity.SettingAct;
import com.velnevio.coach.activity.SplashAct;
import com.velnevio.coach.activity.WebAct;
import com.velnevio.coach.bean.CoachBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.server.CoachServer;
import com.velnevio.coach.util.MkUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends ServerTestBase {

    @Test
    public void logInRefusesEmptyFieldsShowsTheServersRefusalAndStoresTheCoach() throws Exception {
        SplashAct splash = start(SplashAct.class, new Intent());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        LoginAct login = (LoginAct) next(splash);
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);
        View submit = login.findViewById(R.id.tv_login);

        // Refused on the click itself, before any call.
        submit.performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        account.setText("13800000002");
        submit.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        password.setText("000000");
        submit.performClick();
        assertEquals("账号或密码错误", awaitToast());
        assertFalse(login.isFinishing());
        assertEquals("", MkUtils.decodeString(MKParameter.TOKEN));

        password.setText("123456");
        submit.performClick();
        await(login::isFinishing);
        assertTrue(next(login) instanceof MainAct);
        CoachBean coach = new Gson().fromJson(MkUtils.decodeString(MKParameter.Coach), CoachBean.class);
        assertEquals(2, coach.getCoachId());
        assertEquals("王芳", coach.getCoachName());
        assertEquals(1, coach.getCoachSex());
        assertEquals("星河青少年体育馆", coach.getVenueName());
        assertEquals("广东省", coach.getProvince());
        assertEquals("深圳市", coach.getCity());
        assertEquals("http://127.0.0.1:18089/files/purple.png", coach.getCoachPhoto());
        assertEquals(coach.getToken(), MkUtils.decodeString(MKParameter.TOKEN));
        assertFalse(coach.getToken().isEmpty());
        assertEquals("1", MkUtils.decodeString(MKParameter.VENUE_ID));
    }

    @Test
    public void anUnknownTokenClosesEveryScreenAndOpensLogin() throws Exception {
        MainAct main = (MainAct) logIn("13800000001");
        main.findViewById(R.id.tv_setting).performClick();
        SettingAct setting = (SettingAct) next(main);
        // The server restarts and no longer knows the token it issued.
        server.stop();
        server = CoachServer.start(18089, new File("stubs/server/seed.json"));
        setting.findViewById(R.id.tv_about_us).performClick();
        WebAct web = (WebAct) next(setting);

        assertEquals("登陆已失效，请重新登陆", awaitToast());
        assertTrue(main.isFinishing() && setting.isFinishing() && web.isFinishing());
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MkUtils.decodeString(MKParameter.TOKEN));
        assertEquals("", MkUtils.decodeString(MKParameter.Coach));
        assertEquals("", MkUtils.decodeString(MKParameter.VENUE_ID));
    }
}
