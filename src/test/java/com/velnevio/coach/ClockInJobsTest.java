package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnevio.coach.activity.ChooseStudentAct;
import com.velnevio.coach.activity.CourseListAct;
import com.velnevio.coach.activity.SingleClockInAct;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ClockInJobsTest extends ServerTestBase {

    // ------------------------------------------------------------ helpers

    /** Log in, then the clock-in button's action sheet, then {@code choice}. */
    private Activity fromClockIn(String choice) throws Exception {
        Activity main = logIn("13800000001");
        main.findViewById(R.id.rl_clock_in).performClick();
        tap(choice);
        return next(main);
    }

    /** Taps the view showing {@code text} in the dialog shown last. */
    private static void tap(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in the dialog");
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps {@code row} until the sheet it opens has loaded its choices, then taps {@code choice}. */
    private static void pick(View row, String choice) {
        await(() -> {
            row.performClick();
            ShadowLooper.idleMainLooper();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), choice) != null;
        });
        tap(choice);
    }

    /** Lets the 500 ms double-tap guard pass. */
    private static void later() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static int count(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The laid-out view of row {@code i}. */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        if (h == null) throw new AssertionError("row " + i + " not shown");
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject check(long lesson, long student) {
        for (JsonObject r : server.table("checks"))
            if (r.get("lessonId").getAsLong() == lesson && r.get("studentId").getAsLong() == student) return r;
        return null;
    }

    private int used(long student, long cls) {
        for (JsonObject m : server.table("members"))
            if (m.get("studentId").getAsLong() == student && m.get("classId").getAsLong() == cls) return m.get("yyks").getAsInt();
        throw new AssertionError("no member");
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void clockInOneStudent() throws Exception {
        Activity choose = fromClockIn("单人打卡");
        assertEquals(ChooseStudentAct.class, choose.getClass());
        await(() -> count(choose, R.id.recyclerview_student) == 10);
        ((EditText) choose.findViewById(R.id.et_search)).setText("周雨桐");
        choose.findViewById(R.id.tv_search).performClick();
        await(() -> count(choose, R.id.recyclerview_student) == 2);
        View first = row(choose, R.id.recyclerview_student, 0);
        assertEquals("班级：篮球初级班", text(first, R.id.tv_class_name));
        assertEquals("未用课时：9节", text(first, R.id.tv_hours_un_used));
        first.performClick();

        Activity single = next(choose);
        assertEquals(SingleClockInAct.class, single.getClass());
        pick(single.findViewById(R.id.layout_course), "篮球初级班-09:00");
        pick(single.findViewById(R.id.layout_status), "迟到");
        pick(single.findViewById(R.id.layout_class_num), "二课时");
        single.findViewById(R.id.tv_clock_in).performClick();
        assertEquals("单人打卡成功！", awaitToast());
        assertEquals(CourseListAct.class.getName(), org.robolectric.Shadows.shadowOf(single).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, check(3001, 1004).get("status").getAsInt());
        assertEquals(3, used(1004, 11));
    }
}
