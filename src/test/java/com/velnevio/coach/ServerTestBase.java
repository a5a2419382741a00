package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velnevio.coach.activity.LoginAct;
import com.velnevio.coach.server.CoachServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh stand-in server on the address the app's base_url names, with the
 * helpers the job tests share: log in as a seed coach, start a screen, wait for the server's answer,
 * tap views and read what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected CoachServer server;

    /** The screens the test started, so that they can be closed after it. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = CoachServer.start(18089, new File("stubs/server/seed.json"));
    }

    @After
    public void stopServer() {
        // Runs what the test left queued, such as ButterKnife re-enabling clicks after the last one.
        ShadowLooper.idleMainLooper();
        // Closes the test's screens, top first, so that they take no EventBus events in later tests.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            if (controller.get().isDestroyed()) continue;
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen the test tore down may throw on the way; it is closed all the same
            }
        }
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
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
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

    /** Does {@code action} and returns the text of the toast it leads to, shown at once or after the server's answer. */
    protected static String toast(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Taps a view, then lets the main looper run: ButterKnife drops a tap until its last one re-armed there. Not
     * before the tap, as a layout pass run there may take a row just laid out by {@link #row} off its list.
     */
    protected static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets FastClickUtil's 500 ms double-tap guard pass (its last tap may be from an earlier test's clock). */
    protected static void later() {
        while (FastClickUtil.isFastClick()) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Taps a button once FastClickUtil's double-tap guard lets a tap through. */
    protected static void submit(View v) {
        later();
        click(v);
    }

    /** Taps the view showing {@code text} in the dialog shown last. */
    protected static void tapDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in the dialog");
        click(v);
    }

    /** Sets the date picker of {@code dialog} to {@code days} days from today and taps its 确定. */
    protected static void pickDay(Dialog dialog, int days) {
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        find(root, DatePicker.class).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(find(root, "确定"));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view under {@code root} (itself included) that reads {@code text}. */
    protected static View find(View root, String text) {
        return find(root, TextView.class, t -> text.contentEquals(t.getText()));
    }

    /** The first view under {@code root} (itself included) of {@code type}. */
    protected static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, t -> true);
    }

    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) return found;
        }
        return null;
    }

    /** The rows of a list (0 while it has no adapter). */
    protected static int count(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected static int count(Activity a, int list) {
        return count((RecyclerView) a.findViewById(list));
    }

    /** Lays the list out, tall enough for all its rows, and returns the view of row {@code i}. */
    protected static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) throw new AssertionError("row " + i + " not shown");
        return holder.itemView;
    }

    protected static View row(Activity a, int list, int i) {
        return row((RecyclerView) a.findViewById(list), i);
    }

    /**
     * Loads the next page into {@code list} while the server can't read {@code field} of {@code row}, a row of that
     * page (refused, the rows shown stay), then once it can: the retry brings that page, {@code rows} rows in all.
     */
    protected static void loadMoreAgain(SmartRefreshLayout refresh, RecyclerView list, JsonObject row, String field, int rows) {
        JsonElement value = row.get(field);
        row.addProperty(field, "x");
        int shown = count(list);
        assertEquals("参数格式错误", toast(() -> {
            refresh.autoLoadMore();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }));
        assertEquals(shown, count(list));
        row.add(field, value);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the last load's indicator closes
        refresh.autoLoadMore();
        await(() -> count(list) == rows);
    }

    /** Adds a copy of row {@code from} of {@code table} under {@code id} and returns it, live. */
    protected JsonObject copy(String table, long from, long id) {
        JsonObject row = server.row(table, from).deepCopy();
        row.addProperty("id", id);
        server.table(table).add(row);
        return row;
    }

    /** Coach 1's common label ids. */
    protected List<Long> commonLabels() {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : server.row("coaches", 1).getAsJsonArray("labels")) ids.add(e.getAsLong());
        return ids;
    }
}
