/*
 * Drives the coach app's login-related screens end to end under Robolectric against a local stub
 * server on port 18089, held in the shared server field. Each test starts from the splash or a
 * logged-in main screen and taps real views. It waits with await for answers that arrive later,
 * then checks toasts, the next started activity and the values kept through MkUtils under
 * MKParameter keys. The tests cover login checks, storing and dropping the session, the update
 * dialog, the home tabs and clock-in sheet, the Mine header and the settings pages. Several tests
 * edit server tables first, so the app sees a different answer.
 */
package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginJobsTest extends ServerTestBase {

    @Test
    public void logInRefusesEmptyFieldsShowsTheServersRefusalAndStoresTheCoachForTheNextStart() throws Exception {
        SplashAct splash = start(SplashAct.class, new Intent());
        // The looper is advanced three seconds of fake time so that the splash screen's delayed
        // hand-off runs before the next screen is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        LoginAct login = (LoginAct) next(splash);
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);
        View submit = login.findViewById(R.id.tv_login);

        // Refused on the click itself, before any call.
        click(submit);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        account.setText("13800000002");
        click(submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        password.setText("000000");
        // A wrong password gets a refusal from the server: the click is made inside toast, whose
        // result is compared with the refusal text, and the login screen stays open with no token
        // stored.
        assertEquals("账号或密码错误", toast(() -> click(submit)));
        assertFalse(login.isFinishing());
        assertEquals("", MkUtils.decodeString(MKParameter.TOKEN));

        password.setText("123456");
        // With the seeded password, login closes itself and MainAct follows. The coach JSON stored
        // under MKParameter.Coach must match this account's seed row, and its token must equal the
        // separately stored TOKEN value.
        click(submit);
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
        // The venue id is kept as its own string, "1" here, apart from the coach JSON.
        assertEquals("1", MkUtils.decodeString(MKParameter.VENUE_ID));

        // The next start finds the token and skips logging in.
        SplashAct again = start(SplashAct.class, new Intent());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainAct.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownTokenClosesEveryScreenAndOpensLogin() throws Exception {
        // The session comes from a normal login, then the settings screen is opened on top of
        // main, so two screens lie below the web page that will make the refused call.
        MainAct main = (MainAct) logIn("13800000001");
        main.findViewById(R.id.tv_setting).performClick();
        SettingAct setting = (SettingAct) next(main);
        // The server restarts and no longer knows the token it issued.
        server.stop();
        // The new server on the same port comes from the same seed file, and the field is
        // reassigned so that later steps use the running instance.
        server = CoachServer.start(18089, new File("stubs/server/seed.json"));
        setting.findViewById(R.id.tv_about_us).performClick();
        WebAct web = (WebAct) next(setting);

        // The refusal reaches WebAct first. The checks then require that it and both screens below
        // it close, that LoginAct is started from main, and that token, coach and venue id are all
        // emptied.
        await(web::isFinishing);
        assertEquals("登陆已失效，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing() && setting.isFinishing());
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MkUtils.decodeString(MKParameter.TOKEN));
        assertEquals("", MkUtils.decodeString(MKParameter.Coach));
        assertEquals("", MkUtils.decodeString(MKParameter.VENUE_ID));
    }

    @Test
    public void aStartWithATokenTheServerForgotOpensLoginOnce() throws Exception {
        // With a token stored, the splash goes straight to MainAct, and each request that MainAct
        // makes at start is refused.
        MkUtils.encode(MKParameter.Coach, "{}"); // a session stored by an earlier run
        MkUtils.encode(MKParameter.TOKEN, "forgotten");
        SplashAct splash = start(SplashAct.class, new Intent());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainAct main = (MainAct) next(splash);
        await(main::isFinishing);
        Thread.sleep(500); // the other refused calls of MainAct's start
        // Running the looper after the wait delivers what those refusals posted, so the loop below
        // sees every activity started from main.
        ShadowLooper.idleMainLooper();
        // Draining every started intent and counting only those for LoginAct checks that the
        // refusals together opened login exactly once.
        int logins = 0;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(LoginAct.class.getName())) logins++;
        assertEquals(1, logins);
    }

    @Test
    public void updateDialogListsTheNotesAndIsForcedForStatus2() throws Exception {
        // The seed's version row is versionNo 1, updateStatus 1; the app's versionCode is 1.
        JsonObject version = server.table("versions").get(0);
        // Raising versionNo to 2 makes the server's version newer than the app's 1, so the dialog
        // appears after login. An updateStatus of 1 leaves the close icon visible.
        version.addProperty("versionNo", 2);
        Activity main = logIn("13800000001");
        Dialog dialog = awaitDialog(null);
        assertEquals("修复已知问题\n优化使用体验\n", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        // 立即更新 opens the download address where no app store is installed, else the app's page in the store
        dialog.findViewById(R.id.tv_update_immediately).performClick();
        // With no activity registered for market links, the click falls back to a VIEW intent for
        // the download address.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://downloads.example/coach-1.0.apk", open.getDataString());
        // Registering a store activity with a VIEW filter for the market scheme in the shadow
        // package manager makes a market link resolvable, so the second click opens the app's
        // store page instead.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.DetailsAct");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(store, market);
        dialog.findViewById(R.id.tv_update_immediately).performClick();
        assertEquals("market://details?id=com.velnevio.coach", shadowOf(main).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.iv_update_close).performClick();
        assertFalse(dialog.isShowing());

        // Status 2 makes the update forced: a fresh MainAct shows a second dialog with no close
        // icon, and the back key leaves it showing.
        version.addProperty("updateStatus", 2);
        start(MainAct.class, new Intent());
        Dialog forced = awaitDialog(dialog);
        assertEquals(View.GONE, forced.findViewById(R.id.iv_update_close).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());

        // With versionNo back at 1, equal to the app's version, no new dialog may follow.
        version.addProperty("versionNo", 1);
        MainAct notNewer = start(MainAct.class, new Intent());
        // downLoadUrl is private, so it is read by reflection, and the wait below polls it until
        // it is non-null.
        Field url = MainAct.class.getDeclaredField("downLoadUrl");
        url.setAccessible(true);
        // The answer has been handled once the download URL is read from it.
        await(() -> {
            try {
                return url.get(notNewer) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The latest dialog is still the forced one from before, which shows that the equal
        // version opened no dialog.
        assertSame(forced, ShadowDialog.getLatestDialog());
    }

    /**
     * Waits until ShadowDialog's latest dialog is non-null and is not the same object as previous,
     * then checks that it is showing. Passing null accepts any first dialog.
     */
    private static Dialog awaitDialog(Dialog previous) {
        await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void homeTabsSwitchPagesTheClockInSheetOpensBothClockInsAndBackTwiceExits() throws Exception {
        MainAct main = (MainAct) logIn("13800000001");
        ViewPager pager = main.findViewById(R.id.viewpager_main);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // After login the pager opens on item 1, Mine, with the work-bench icon selected. Tapping
        // home moves to item 0 and swaps which icon uses the selected drawable.
        assertEquals(1, pager.getCurrentItem());
        assertIcons(navigation, R.drawable.main_tab_release, R.drawable.main_work_bench_selected);
        navigation.findViewById(R.id.navigation_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        RecyclerView dynamics = main.findViewById(R.id.recyclerview_dynamics);
        // The home page's dynamics list fills from the server, with three rows in the seed.
        await(() -> count(dynamics) == 3);
        assertIcons(navigation, R.drawable.main_tab_release_selected, R.drawable.main_work_bench);
        navigation.findViewById(R.id.navigation_mine).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertIcons(navigation, R.drawable.main_tab_release, R.drawable.main_work_bench_selected);

        // The two arrays pair by index: sheet item 0 must open ChooseStudentAct and item 1
        // CourseListAct, and each tap must also dismiss the sheet.
        String[] items = {"单人打卡", "班级打卡"};
        Class<?>[] screens = {ChooseStudentAct.class, CourseListAct.class};
        for (int i = 0; i < 2; i++) {
            click(main.findViewById(R.id.rl_clock_in));
            Dialog sheet = ShadowDialog.getLatestDialog();
            tapDialog(items[i]);
            assertFalse(sheet.isShowing());
            assertTrue(screens[i].isInstance(next(main)));
        }

        // The same ACTION_DOWN back event is sent twice: the first only shows the press-again
        // toast, and the second finishes MainAct.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再点一次退出教练端", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /**
     * Compares, through the drawable shadow, the resource id each menu item's icon was created
     * from, for the home and mine items.
     */
    private static void assertIcons(BottomNavigationView navigation, int home, int mine) {
        assertEquals(home, shadowOf(navigation.getMenu().findItem(R.id.navigation_home).getIcon()).getCreatedFromResId());
        assertEquals(mine, shadowOf(navigation.getMenu().findItem(R.id.navigation_mine).getIcon()).getCreatedFromResId());
    }

    @Test
    public void mineShowsTheCoachsHeader() throws Exception {
        // Logging in as the second seeded account shows that coach's header. The address line
        // joins province and city with a middle dot.
        MainAct main = (MainAct) logIn("13800000002");
        assertEquals("王芳", ((TextView) main.findViewById(R.id.tv_coach_name)).getText().toString());
        assertEquals("星河青少年体育馆", ((TextView) main.findViewById(R.id.tv_coach_venue_name)).getText().toString());
        assertEquals("广东省·深圳市", ((TextView) main.findViewById(R.id.tv_coach_venue_address)).getText().toString());
        ImageView sex = main.findViewById(R.id.iv_sex);
        ImageView head = main.findViewById(R.id.iv_head);
        // Glide fills both images later, so the checks wait until each ImageView has a drawable.
        await(() -> sex.getDrawable() != null && head.getDrawable() != null);
        // The sex icon and the photo are the images the header asked Glide for, and the photo came from the server.
        assertTrue(glideModel(sex).contains("model=" + R.drawable.icon_mine_female + ","));
        assertTrue(glideModel(head).contains("model=http://127.0.0.1:18089/files/purple.png,"));
    }

    /**
     * Returns the string form of the tag Glide keeps under its custom view target key. The asserts
     * look for "model=<source>," in it, and the trailing comma stops a shorter model from matching
     * a longer one.
     */
    private static String glideModel(ImageView view) {
        return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void settingsOpenTheVenuesPagesAndLogOut() throws Exception {
        MainAct main = (MainAct) logIn("13800000001");
        main.findViewById(R.id.tv_setting).performClick();
        SettingAct setting = (SettingAct) next(main);
        // The three arrays pair by index: each settings row opens a WebAct whose toolbar title and
        // loaded HTML must match that index.
        int[] rows = {R.id.tv_about_us, R.id.tv_help_feedback, R.id.tv_agreement};
        String[] titles = {"关于我们", "帮助与反馈", "用户协议和隐私政策"};
        String[] pages = {"专注于青少年篮球", "0755-00000000", "不会向第三方提供"};
        for (int i = 0; i < 3; i++) {
            click(setting.findViewById(rows[i]));
            WebAct web = (WebAct) next(setting);
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
            WebView page = web.findViewById(R.id.webView);
            // The page content is loaded with loadDataWithBaseURL once it arrives, so the check
            // waits for the shadow to record that call before reading its data.
            await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(pages[i]));
        }

        // Logging out clears the same three stored values that an unknown token clears, and it
        // closes settings and main, leaving LoginAct as what main started.
        click(setting.findViewById(R.id.tv_logout));
        assertEquals("", MkUtils.decodeString(MKParameter.TOKEN));
        assertEquals("", MkUtils.decodeString(MKParameter.Coach));
        assertEquals("", MkUtils.decodeString(MKParameter.VENUE_ID));
        assertTrue(setting.isFinishing() && main.isFinishing());
        assertTrue(next(main) instanceof LoginAct);
    }
}
