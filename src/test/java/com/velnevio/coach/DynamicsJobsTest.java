/*
 * Drives the home tab's dynamics feed end to end under Robolectric. Each test logs in through home
 * and reads or taps rows of the feed RecyclerView, then follows the activities those taps start
 * through next, checking both the views and the rows held in the server tables. The main and feed
 * fields are set by home, which openRelease also calls, and refresh, detail and pullToRefresh read
 * them, so home has to run first in every test. The publishing tests hand gallery or recorder
 * results straight to the release screen, then fetch the uploads back with download and compare
 * them byte for byte with the local files.
 */
package com.velnevio.coach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.velnevio.coach.activity.DynamicReleaseAct;
import com.velnevio.coach.activity.DynamicsDetailAct;
import com.velnevio.coach.activity.PhotoViewAct;
import com.velnevio.coach.activity.PlayPickAct;
import com.velnevio.coach.activity.ReportAct;
import com.velnevio.coach.bean.DynamicsBean;
import com.velnevio.coach.fragment.ClassroomDynamicsFrag;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home tab's dynamics feed and every screen behind it, run from the login against the stand-in server. */
public class DynamicsJobsTest extends ServerTestBase {

    /**
     * Main activity returned by the login in home; it stays null until home runs, and detail and
     * openRelease start their screens from it.
     */
    private Activity main;
    /**
     * The home tab's dynamics list; refresh() takes its parent as the pull-to-refresh layout, so
     * every helper that touches the refresh state depends on this being set.
     */
    private RecyclerView feed;

    /**
     * Grants these permissions on the application shadow before each test, so the app's checks for
     * storage, phone state, camera, location and audio find them granted.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    /** Logs in as coach 1 (李明), taps the home tab and waits for the feed to hold {@code rows} rows. */
    private void home(int rows) throws Exception {
        // Coach 1's phone number; the names, posts and like counts the tests assert are the data
        // stored for this account.
        main = logIn("13800000001");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        // Looked up after the tab switch, from the main activity's whole view tree.
        feed = main.findViewById(R.id.recyclerview_dynamics);
        // The tab's own pull-to-refresh runs too: let it land and close, as a later autoRefresh is dropped until then.
        await(() -> {
            // Advances the main looper by 100 ms on each poll so posted callbacks and the refresh
            // header's timed steps get to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Both conditions are needed: the row count alone can already match while the refresh
            // is still closing, and an autoRefresh issued then would be dropped.
            return count(feed) == rows && refresh().getState() == RefreshState.None;
        });
        // The tab's first load asked for the feed before that refresh; let its answer land too, if it came later.
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** The feed's pull-to-refresh layout (the mine tab has one too). */
    private SmartRefreshLayout refresh() {
        // A direct cast of the feed's parent, so it throws ClassCastException if the list is ever
        // wrapped in another view inside the refresh layout.
        return (SmartRefreshLayout) feed.getParent();
    }

    /** The position of the row whose view {@code id} reads {@code text} (new posts and comments sort by the clock). */
    private static int rowWith(RecyclerView list, int id, String text) {
        // Scans from the top and returns the first match, so duplicate texts resolve to the lowest
        // position; a miss throws an AssertionError instead of returning -1.
        for (int i = 0; i < count(list); i++) if (text(row(list, i), id).equals(text)) return i;
        throw new AssertionError("no row reads " + text);
    }

    /**
     * The adapter's data list, used to check fields the rows don't display, such as isPraise, file
     * paths and the dynamic id; the unchecked cast assumes the adapter holds DynamicsBean items.
     */
    private static List<DynamicsBean> beans(RecyclerView list) {
        return ((BaseQuickAdapter<DynamicsBean, ?>) list.getAdapter()).getData();
    }

    /** Opens row {@code i} of the feed and waits for the detail to show it. */
    private DynamicsDetailAct detail(int i) throws Exception {
        // A click on the row's own view opens the detail, and the cast on next(main) fails fast if
        // any other activity was started.
        row(feed, i).performClick();
        DynamicsDetailAct d = (DynamicsDetailAct) next(main);
        // A non-empty coach name is taken as the sign that the detail's own load has answered, so
        // callers can read its fields right away.
        await(() -> text(d, R.id.tv_coach_name).length() > 0);
        return d;
    }

    /**
     * Starts the feed's refresh in code, idles two seconds so the header animation reaches its
     * request, then waits until refreshing has ended.
     */
    private void pullToRefresh() {
        refresh().autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> !refresh().isRefreshing());
    }

    /**
     * Fetches whatever a stored file URL serves, so publishing tests can compare uploads with the
     * files they picked.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops on a read of 0 or -1; InputStream.read returns 0 only for a
            // zero-length buffer, so with this 8192-byte buffer it runs to end of stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * The feed must first show its three rows; the toolbar's left text opens the release screen,
     * and the cast fails if anything else was started.
     */
    private DynamicReleaseAct openRelease() throws Exception {
        home(3);
        main.findViewById(R.id.toolbar_left_text).performClick();
        return (DynamicReleaseAct) next(main);
    }

    /** Hands {@code count} pictures (copies of the seed's) to the screen as the gallery (Matisse) returns its choice. */
    private static List<File> pick(Activity release, int count) throws Exception {
        // Takes the intent the screen started for a result; it is needed to route the answer back
        // to that same request in receiveResult.
        Intent gallery = shadowOf(release).getNextStartedActivityForResult().intent;
        // Picture names are cycled with i % 8, so count 3 copies red, blue and green, and a count
        // of 9 would take red again.
        String[] seed = {"red", "blue", "green", "yellow", "orange", "purple", "teal", "gray"};
        List<File> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each pick gets a fresh temp file in the app's cache dir, so two picks of the same
            // colour are still separate paths and separate uploads.
            File f = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Files.copy(new File("stubs/server/files/" + seed[i % seed.length] + ".png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            files.add(f);
        }
        // Collected into an ArrayList because putStringArrayListExtra requires that concrete type.
        ArrayList<String> paths = files.stream().map(File::getPath).collect(Collectors.toCollection(ArrayList::new));
        // Answers the gallery request with RESULT_OK and the chosen paths under
        // extra_result_selection_path, then returns the files so callers can compare them with
        // uploads.
        shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        return files;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void feedListsTheVenuesDynamicsNewestFirst() throws Exception {
        // Rows 0 to 2 are post 9001, the video post and the fitness post, in that order, newest
        // first.
        home(3);
        View first = row(feed, 0);
        assertEquals("李明", text(first, R.id.tv_coach_name));
        assertEquals("星河青少年体育馆", text(first, R.id.tv_venue_name));
        assertEquals("今天的篮球课大家表现都很棒！", text(first, R.id.tv_dynamics_content));
        // The expected date formats post 9001's stored millis with the JVM's default zone and
        // pattern, so the check holds on any machine's clock and zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(server.row("dynamics", 9001).get("time").getAsLong())),
                text(first, R.id.tv_date));
        assertEquals("1", text(first, R.id.tv_praise_num));
        assertEquals("3", text(first, R.id.tv_comment_num));
        // Post 9001 carries two images, shown in the row's nested image list.
        assertEquals(2, count(first.findViewById(R.id.recyclerview)));
        View video = row(feed, 1);
        assertEquals("足球传接球训练视频", text(video, R.id.tv_dynamics_content));
        // A video post shows its video layout and hides the image list entirely, rather than
        // leaving it empty.
        assertEquals(View.VISIBLE, video.findViewById(R.id.layout_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.recyclerview).getVisibility());
        assertEquals("体能课小结：平板支撑全员达标。", text(row(feed, 2), R.id.tv_dynamics_content));
    }

    @Test
    public void feedPagesTenAtATimeAndStopsAtTheTotal() throws Exception {
        // Adds twelve posts from issuer 2, dated 11 to 22 days back (i = 1 gives 11, i = 12 gives
        // 22), so they sort after the three existing ones: 15 posts in all, loaded as a page of 10
        // and then 5.
        for (int i = 1; i <= 12; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", 9100 + i);
            d.addProperty("venueId", 1);
            d.addProperty("issuerId", 2);
            d.addProperty("type", 2);
            d.addProperty("info", "旧动态" + i);
            d.addProperty("time", System.currentTimeMillis() - (10L + i) * 24 * 3600 * 1000);
            d.add("praisers", new JsonArray());
            server.table("dynamics").add(d);
        }
        // The first page shows 10 of the 15 rows.
        home(10);
        SmartRefreshLayout refresh = refresh();
        // Idles two seconds so the refresh layout settles before the load-more round starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // a page that fails to load is asked for again on the next pull
        loadMoreAgain(refresh, feed, server.row("dynamics", 9112), "type", 15);
        // Row 14, the last, is the post dated 22 days back, which confirms newest-first order
        // across pages.
        assertEquals("旧动态12", text(row(feed, 14), R.id.tv_dynamics_content));
        // A further load-more past the total of 15 adds nothing, so the count stays 15.
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> !refresh.isLoading());
        assertEquals(15, count(feed));
        // The refresh layout is still shown after the final load, not swapped for an empty or
        // error page.
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void datePickerFiltersTheFeedToOneDayAndPullToRefreshClearsIt() throws Exception {
        home(3);
        // The toolbar's right image opens the day picker, which the feed's fragment adds to its
        // child fragment manager under the tag all.
        click(main.findViewById(R.id.toolbar_right_img));
        Fragment frag = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassroomDynamicsFrag).findFirst().get();
        DialogFragment picker = (DialogFragment) frag.getChildFragmentManager().findFragmentByTag("all");
        // Picking offset -1 narrows the feed to the single video post, as the wait for one row and
        // the text check show.
        pickDay(picker.getDialog(), -1);
        await(() -> count(feed) == 1);
        assertEquals("足球传接球训练视频", text(row(feed, 0), R.id.tv_dynamics_content));
        // Pull-to-refresh drops the day filter, and all three rows come back.
        pullToRefresh();
        assertEquals(3, count(feed));

        // a day the server fails to load leaves the feed shown, not the loading page
        server.row("dynamics", 9001).addProperty("venueId", "x");
        click(main.findViewById(R.id.toolbar_right_img));
        // The same picker dialog object is used again for the second pick; its error shows only as
        // a toast.
        assertEquals("参数格式错误", toast(() -> pickDay(picker.getDialog(), 0)));
        assertEquals(View.VISIBLE, refresh().getVisibility());
    }

    @Test
    public void likeFromTheListTogglesThisCoachsLike() throws Exception {
        home(3);
        // The array is read once before any tap and asserted after each one, so the server must
        // change this same array in place.
        JsonArray praisers = server.row("dynamics", 9001).getAsJsonArray("praisers");
        // Worked case: the array holds coach 2 only; the first tap adds coach 1 (1 to 2 likes),
        // and the second takes coach 1 out again, leaving [2].
        row(feed, 0).findViewById(R.id.tv_praise_num).performClick();
        await(() -> text(row(feed, 0), R.id.tv_praise_num).equals("2"));
        // The adapter's bean flips isPraise to 1 and then back to 0, not only the label on the
        // row.
        assertEquals(1, beans(feed).get(0).getIsPraise());
        assertEquals(2, praisers.size());
        row(feed, 0).findViewById(R.id.tv_praise_num).performClick();
        await(() -> text(row(feed, 0), R.id.tv_praise_num).equals("1"));
        assertEquals(0, beans(feed).get(0).getIsPraise());
        assertEquals("[2]", praisers.toString());
    }

    @Test
    public void detailShowsThePostAndItsCommentsWithRepliesThatFold() throws Exception {
        home(3);
        DynamicsDetailAct d = detail(0);
        // The bottom bar has its own praise and comment counts, separate from the header views.
        View root = d.findViewById(R.id.ll_bottom);
        assertEquals("李明", text(d, R.id.tv_coach_name));
        assertEquals("今天的篮球课大家表现都很棒！", text(d, R.id.tv_dynamics_content));
        assertEquals("3", text(root, R.id.tv_comment_num));
        assertEquals("1", text(root, R.id.tv_praise_num));
        assertEquals(2, count(d.findViewById(R.id.recyclerview_dynamics_img)));
        RecyclerView comments = d.findViewById(R.id.recyclerview_comment);
        assertEquals(2, count(comments));
        // Row 1 is the comment that has one folded reply; row 0 has no replies, so its reply area
        // is gone.
        View wang = row(comments, 1);
        assertEquals("王芳", text(wang, R.id.tv_name));
        assertEquals("点击展开1条回复", text(wang, R.id.tv_total_repay));
        // Each click on the fold control toggles the label and the reply list, so two clicks
        // return to the folded state.
        wang.findViewById(R.id.layout_reply_more).performClick();
        assertEquals("点击收起", text(wang, R.id.tv_total_repay));
        assertEquals(View.VISIBLE, wang.findViewById(R.id.recyclerView).getVisibility());
        wang.findViewById(R.id.layout_reply_more).performClick();
        assertEquals("点击展开1条回复", text(wang, R.id.tv_total_repay));
        assertEquals(View.GONE, wang.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.layout_repay).getVisibility());
    }

    @Test
    public void detailLikesCommentsRepliesAndLikesACommentAndTheFeedFollows() throws Exception {
        home(3);
        // a detail whose post failed to load takes no like
        server.row("comments", 9501).addProperty("memberId", "x");
        row(feed, 0).performClick();
        DynamicsDetailAct failed = (DynamicsDetailAct) next(main);
        await(() -> failed.findViewById(R.id.refreshLayout).getVisibility() == View.INVISIBLE);
        // A like tapped on the failed detail must not register: the count checks below expect
        // exactly one new praiser.
        failed.findViewById(R.id.ll_bottom).findViewById(R.id.tv_praise_num).performClick();
        // Restores a numeric memberId so the second detail loads normally.
        server.row("comments", 9501).addProperty("memberId", 2);

        DynamicsDetailAct d = detail(0);
        View root = d.findViewById(R.id.ll_bottom);
        root.findViewById(R.id.tv_praise_num).performClick();
        await(() -> text(root, R.id.tv_praise_num).equals("2"));
        // The like made in the detail also shows in the feed's row and bean, and the server's
        // praisers go from 1 to 2.
        assertEquals("2", text(row(feed, 0), R.id.tv_praise_num));
        assertEquals(1, beans(feed).get(0).getIsPraise());
        assertEquals(2, server.row("dynamics", 9001).getAsJsonArray("praisers").size());

        // 回复 then back: the keyboard closes and the next text is a plain comment
        TextView input = d.findViewById(R.id.et_comment);
        RecyclerView comments = d.findViewById(R.id.recyclerview_comment);
        // Tapping a comment arms a reply to its author; the back key sent before the IME then
        // cancels it.
        row(comments, 0).findViewById(R.id.layout_comment).performClick();
        input.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The comment count is taken first, so the final check proves the blank send of three
        // spaces added nothing and only the real text was stored.
        int before = server.table("comments").size();
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        input.setText("动作很标准");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Comments in the list go from 2 to 3, and the total count from 3 to 4 in both the bottom
        // bar and the feed row.
        await(() -> count(comments) == 3);
        assertEquals(before + 1, server.table("comments").size());
        rowWith(comments, R.id.tv_content, "动作很标准");
        assertEquals("4", text(root, R.id.tv_comment_num));
        assertEquals("4", text(row(feed, 0), R.id.tv_comment_num));

        // Found by its text because the new comment sorts by the clock and may have shifted the
        // rows.
        int li = rowWith(comments, R.id.tv_content, "下节课继续加油。");
        row(comments, li).findViewById(R.id.layout_comment).performClick();
        // The hint names the comment's author while a reply is armed and returns to the default
        // once the reply is sent.
        assertEquals("回复李明:", input.getHint().toString());
        input.setText("谢谢支持");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> text(root, R.id.tv_comment_num).equals("5"));
        assertEquals("说点什么吧", input.getHint().toString());
        // the reply is stored against the comment and aimed at its author
        JsonObject reply = server.table("replies").get(server.table("replies").size() - 1);
        assertEquals(9502, reply.get("commentId").getAsLong());
        assertEquals(server.row("comments", 9502).get("memberId").getAsLong(), reply.get("targetMemberId").getAsLong());
        assertEquals("5", text(row(feed, 0), R.id.tv_comment_num));

        // each comment's replies fold on their own
        int wang = rowWith(comments, R.id.tv_name, "王芳");
        row(comments, wang).findViewById(R.id.layout_reply_more).performClick();
        row(comments, li).findViewById(R.id.layout_reply_more).performClick();
        assertEquals("点击收起", text(row(comments, li), R.id.tv_total_repay));

        // The coach's like on comment 9501 is undone by the tap, 1 to 0, and the server's praisers
        // list for it empties.
        assertEquals("1", text(row(comments, wang), R.id.tv_praise_num));
        row(comments, wang).findViewById(R.id.layout_prise).performClick();
        await(() -> text(row(comments, wang), R.id.tv_praise_num).equals("0"));
        assertEquals(0, server.row("comments", 9501).getAsJsonArray("praisers").size());
    }

    @Test
    public void deleteIsOfferedOnOwnPostsOnlyAndRemovesTheRow() throws Exception {
        home(3);
        // Row 1 is another coach's post, so no delete is offered; it is finished so the next
        // detail opens from the feed.
        DynamicsDetailAct other = detail(1);
        assertEquals(View.GONE, other.findViewById(R.id.tv_delete).getVisibility());
        other.finish();
        DynamicsDetailAct own = detail(0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_delete).getVisibility());
        own.findViewById(R.id.tv_delete).performClick();
        // Confirming the dialog deletes post 9001 on the server, closes the detail and drops the
        // row, so the video post moves up to row 0.
        assertEquals("删除成功", toast(() -> tapDialog("确定")));
        assertTrue(own.isFinishing());
        assertNull(server.row("dynamics", 9001));
        assertEquals(2, count(feed));
        assertEquals("足球传接球训练视频", text(row(feed, 0), R.id.tv_dynamics_content));
    }

    @Test
    public void reportingACommentNeedsAReasonAndStoresTheReport() throws Exception {
        home(3);
        DynamicsDetailAct d = detail(0);
        // Row 1 is comment 9501, whose report link opens the report screen.
        row(d.findViewById(R.id.recyclerview_comment), 1).findViewById(R.id.ll_report).performClick();
        ReportAct report = (ReportAct) next(d);
        // Submitting before picking a reason is refused, and the reports table stays empty.
        assertEquals("请选择举报原因", toast(() -> click(report.findViewById(R.id.tv_submit))));
        assertTrue(server.table("reports").isEmpty());
        RecyclerView reasons = report.findViewById(R.id.recyclerview_report);
        View reason = row(reasons, 2);
        reason.performClick();
        // A second of idling lets the selection reach the list, and the row is looked up again
        // instead of reusing reason, since the list can rebind that position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(row(reasons, 2).isSelected());
        assertEquals("举报成功", toast(() -> click(report.findViewById(R.id.tv_submit))));
        assertTrue(report.isFinishing());
        JsonObject stored = server.table("reports").get(0);
        assertEquals(9501, stored.get("commentId").getAsLong());
        // The stored reason is the text of the chosen row.
        assertEquals(text(reason, R.id.tv_report), stored.get("reason").getAsString());
    }

    @Test
    public void publishingWithImagesRefusesEmptyPostsThenUploadsAndShowsThePost() throws Exception {
        DynamicReleaseAct release = openRelease();
        assertEquals("星河青少年体育馆", text(release, R.id.tv_venue_name));
        // Checks run in order: empty text is refused first, then a post with no media.
        assertEquals("请填写动态内容", toast(() -> click(release.findViewById(R.id.tv_publish))));
        ((TextView) release.findViewById(R.id.et_message)).setText("今天练习了运球");
        assertEquals("请先添加视频或图片", toast(() -> click(release.findViewById(R.id.tv_publish))));

        RecyclerView grid = release.findViewById(R.id.rv_images);
        // The grid starts with a single add cell at row 0.
        row(grid, 0).findViewById(R.id.iv_add).performClick();
        tapDialog("选择图片");
        List<File> images = pick(release, 2);
        // Two pictures plus the add cell make three cells.
        assertEquals(3, count(grid));
        row(grid, 1).findViewById(R.id.iv_cover).performClick();
        PhotoViewAct viewer = (PhotoViewAct) next(release);
        // Cell 1 opens the viewer on the second of the two pictures.
        assertEquals("2/2", text(viewer, R.id.tv_title));

        assertEquals("发布成功", toast(() -> click(release.findViewById(R.id.tv_publish))));
        assertTrue(release.isFinishing());
        // After publishing, the feed reloads to four rows; the new post is found by its text
        // because its place depends on the clock.
        await(() -> count(feed) == 4 && !refresh().isRefreshing());
        int post = rowWith(feed, R.id.tv_dynamics_content, "今天练习了运球");
        assertEquals(2, count(row(feed, post).findViewById(R.id.recyclerview)));
        // Each picture fetched from its stored path must match its local file byte for byte, in
        // pick order.
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(images.get(i).toPath()),
                    download(beans(feed).get(post).getFileDataList().get(i).getFilePath()));
        }
    }

    @Test
    public void galleryIsAskedForNineImagesAtMostInAll() throws Exception {
        DynamicReleaseAct release = openRelease();
        RecyclerView grid = release.findViewById(R.id.rv_images);
        row(grid, 0).findViewById(R.id.iv_add).performClick();
        tapDialog("选择图片");
        // Three pictures plus the add cell make four cells.
        pick(release, 3);
        assertEquals(4, count(grid));
        click(row(grid, 3).findViewById(R.id.iv_add)); // with images chosen the gallery opens at once
        // Nine pictures allowed in all, minus the three already held, leaves six as the gallery's
        // limit.
        assertEquals(6, SelectionSpec.getInstance().maxSelectable);
        pick(release, 6);
        // With nine pictures the last cell holds a picture and its add control is hidden, so no
        // tenth cell appears.
        assertEquals(9, count(grid));
        assertEquals(View.GONE, row(grid, 8).findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void publishingARecordedVideoUploadsVideoAndCover() throws Exception {
        DynamicReleaseAct release = openRelease();
        ((TextView) release.findViewById(R.id.et_message)).setText("运球练习视频");
        RecyclerView grid = release.findViewById(R.id.rv_images);
        row(grid, 0).findViewById(R.id.iv_add).performClick();
        tapDialog("拍摄视频");
        // The recorder's answer reaches the release screen as a new intent, not an activity
        // result, so it is delivered through callActivityOnNewIntent.
        Intent recorded = shadowOf(release).getNextStartedActivity(); // the recorder comes back to the caller
        assertEquals(DynamicReleaseAct.class.getName(), recorded.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(release, recorded);
        // A single cell, the recorded video, with no add cell after it.
        assertEquals(1, count(grid));
        assertEquals("发布成功", toast(() -> click(release.findViewById(R.id.tv_publish))));
        await(() -> count(feed) == 4 && !refresh().isRefreshing());
        int post = rowWith(feed, R.id.tv_dynamics_content, "运球练习视频");
        assertEquals(View.VISIBLE, row(feed, post).findViewById(R.id.layout_video).getVisibility());
        String id = String.valueOf(beans(feed).get(post).getDynamicId());
        // Lists the fileKey/fileType of every stored file tied to the new post's id, sorted so the
        // order the uploads finish in doesn't matter.
        Supplier<List<String>> stored = () -> server.table("files").stream().filter(f -> f.get("businessId").getAsString().equals(id))
                .map(f -> f.get("fileKey").getAsString() + "/" + f.get("fileType").getAsString()).sorted().collect(Collectors.toList());
        // The uploads may finish after the feed already shows the post, so this waits until both
        // are stored.
        await(() -> stored.get().size() == 2);
        assertEquals(Arrays.asList("community/mp4", "communityCover/img"), stored.get());
        // The uploaded video must match, byte for byte, the recorded file named by the intent's
        // video_url.
        assertArrayEquals(Files.readAllBytes(new File(recorded.getStringExtra("video_url")).toPath()),
                download(beans(feed).get(post).getFileDataList().get(0).getVideoPath()));
    }

    @Test
    public void photoViewerPagesThroughTheDetailsImages() throws Exception {
        home(3);
        DynamicsDetailAct d = detail(0);
        // Tapping the second image opens the viewer at index 1 of 2.
        row(d.findViewById(R.id.recyclerview_dynamics_img), 1).performClick();
        PhotoViewAct viewer = (PhotoViewAct) next(d);
        ViewPager pager = viewer.findViewById(R.id.photo_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(viewer, R.id.tv_title));
        // Paging in code updates the title to 1/2.
        pager.setCurrentItem(0);
        assertEquals("1/2", text(viewer, R.id.tv_title));
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoPlayerGetsTheDynamicsVideoAndClosesOnBack() throws Exception {
        home(3);
        DynamicsDetailAct d = detail(1);
        d.findViewById(R.id.layout_video).performClick();
        PlayPickAct player = (PlayPickAct) next(d);
        // The path comes from the feed's bean for row 1, the same post the detail shows.
        String video = beans(feed).get(1).getFileDataList().get(0).getVideoPath();
        assertTrue(video.endsWith(".mp4"));
        assertNotNull(find(player.findViewById(R.id.video_player), video));
        ((StandardGSYVideoPlayer) player.findViewById(R.id.video_player)).getBackButton().performClick();
        assertTrue(player.isFinishing());
    }
}
