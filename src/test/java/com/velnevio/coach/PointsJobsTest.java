package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.coach.activity.MyClassAct;
import com.velnevio.coach.activity.PointsRewardsAndPunishmentsAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PointsJobsTest extends ServerTestBase {

    /** Log in, Mine's 奖励积分, the class in row {@code classRow}: the class's points list, loaded. */
    private Activity openPoints(int classRow) throws Exception {
        Activity main = logIn("13800000001");
        main.findViewById(R.id.tv_reward_points).performClick();
        Activity classes = next(main);
        assertEquals(MyClassAct.class, classes.getClass());
        await(() -> count(classes, R.id.recyclerview_class) > classRow);
        row(classes, R.id.recyclerview_class, classRow).performClick();
        Activity points = next(classes);
        assertEquals(PointsRewardsAndPunishmentsAct.class, points.getClass());
        await(() -> count(points, R.id.recyclerview_score) > 0);
        return points;
    }

    private static RecyclerView list(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    private static int count(Object screen, int id) {
        RecyclerView.Adapter<?> a = list(screen, id).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** The laid-out view of row {@code i}. */
    private static View row(Object screen, int id, int i) {
        RecyclerView rv = list(screen, id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        if (h == null) throw new AssertionError("row " + i + " not shown");
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void classPointsListShowsEachStudentsPointsLeft() throws Exception {
        Activity points = openPoints(0);
        assertEquals(5, count(points, R.id.recyclerview_score));
        View first = row(points, R.id.recyclerview_score, 0);
        assertEquals("姓名：张小宇", text(first, R.id.tv_trainee_name));
        assertEquals("班级：篮球初级班", text(first, R.id.tv_class_name));
        assertEquals("积分：20", text(first, R.id.tv_total_integral));
        assertEquals("积分：3", text(row(points, R.id.recyclerview_score, 4), R.id.tv_total_integral));
    }
}
