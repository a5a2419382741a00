/*
 * Exercises the points screens reached from Mine's reward-points entry: the class list, a class's
 * list of students' points, the penalty and reward label pickers, the points record and the
 * common-label manager. Helpers chain the way in: openClasses logs in, openPoints picks a class
 * and waits for its list, and openRowAction opens a row's action screen, while confirm drives the
 * two-step 确定. Tests check screen text against the seed, add or break server rows to test paging
 * and failed requests, and read server state back through surplus and commonLabels. The
 * eight-label cap on common labels is checked both when it is exceeded and when it is met exactly.
 */
package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velnevio.coach.activity.MyClassAct;
import com.velnevio.coach.activity.PointsRewardsAndPunishmentsAct;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PointsJobsTest extends ServerTestBase {

    /** Log in, then Mine's 奖励积分: the coach's class list. */
    private Activity openClasses() throws Exception {
        Activity main = logIn("13800000001");
        main.findViewById(R.id.tv_reward_points).performClick();
        Activity classes = next(main);
        // The check is on the exact class rather than instanceof, so a subclass screen would fail
        // it.
        assertEquals(MyClassAct.class, classes.getClass());
        return classes;
    }

    /** The class in row {@code classRow} of {@link #openClasses}: the class's points list, loaded. */
    private Activity openPoints(int classRow) throws Exception {
        Activity classes = openClasses();
        // Waits until the class list has more rows than classRow, so the row tapped below exists.
        await(() -> count(classes, R.id.recyclerview_class) > classRow);
        row(classes, R.id.recyclerview_class, classRow).performClick();
        Activity points = next(classes);
        assertEquals(PointsRewardsAndPunishmentsAct.class, points.getClass());
        // The points list loads after the screen opens, so the method returns only after a first
        // row, which keeps callers from reading an empty list.
        await(() -> count(points, R.id.recyclerview_score) > 0);
        return points;
    }

    @Test
    public void classPointsListShowsEachStudentsPointsLeft() throws Exception {
        Activity points = openPoints(0);
        // The first seeded class has five students; the first row shows 20 points and the fifth
        // shows 3.
        assertEquals(5, count(points, R.id.recyclerview_score));
        View first = row(points, R.id.recyclerview_score, 0);
        assertEquals("姓名：张小宇", text(first, R.id.tv_trainee_name));
        assertEquals("班级：篮球初级班", text(first, R.id.tv_class_name));
        assertEquals("积分：20", text(first, R.id.tv_total_integral));
        assertEquals("积分：3", text(row(points, R.id.recyclerview_score, 4), R.id.tv_total_integral));
    }

    /** Opens the penalty (or reward) screen of a row of the points list and waits for its labels. */
    private Activity openRowAction(Activity points, int rowIndex, int action, int labelList) throws Exception {
        // action is the id of a button inside the row, and labelList is a list on the new screen,
        // used only to wait until it has rows.
        row(points, R.id.recyclerview_score, rowIndex).findViewById(action).performClick();
        Activity screen = next(points);
        await(() -> count(screen, labelList) > 0);
        return screen;
    }

    /** Confirms the picks: 确定, then the dialog's 确定; returns the dialog's title. */
    private static String confirm(Activity screen, int dialogRowsExpected) {
        // The first 确定 must open a dialog listing the picked labels, with dialogRowsExpected rows,
        // and the dialog's own 确定 sends the request.
        click(screen.findViewById(R.id.tv_sure_choose));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        String title = text(content, R.id.tv_title);
        assertEquals(dialogRowsExpected, count(content.findViewById(R.id.recyclerview)));
        content.findViewById(R.id.tv_sure).performClick();
        return title;
    }

    private int surplus(long studentId) {
        // Reads the student's remaining points straight from the server table, apart from what the
        // app shows.
        return server.row("students", studentId).get("surplusIntegral").getAsInt();
    }

    @Test
    public void penaltyTakesTheLabelsSumTheRowFollowsAndItIsRecorded() throws Exception {
        Activity points = openPoints(0);
        Activity penalty = openRowAction(points, 0, R.id.tv_deduct_points, R.id.recyclerview_punishment);
        assertEquals(2, count(penalty, R.id.recyclerview_punishment));
        assertEquals("迟到-2", text(row(penalty, R.id.recyclerview_punishment, 0), R.id.tv_flow));

        // With nothing picked, 确定 only shows a toast asking for a label.
        click(penalty.findViewById(R.id.tv_sure_choose));
        assertEquals("请选择词条", ShadowToast.getTextOfLatestToast());

        // Both labels are picked. The first is -2, and 20 falling to 15 means the two take 5
        // together, which the record later shows as one -5 entry.
        row(penalty, R.id.recyclerview_punishment, 0).performClick();
        row(penalty, R.id.recyclerview_punishment, 1).performClick();
        assertEquals("惩罚积分成功", toast(() -> assertEquals("确认惩罚", confirm(penalty, 2))));
        // After success the penalty screen closes, and the open points list shows 15 in that row
        // without being reopened.
        assertTrue(penalty.isFinishing());
        assertEquals(15, surplus(1001));
        assertEquals("积分：15", text(row(points, R.id.recyclerview_score, 0), R.id.tv_total_integral));

        // The toolbar's right text opens the record screen, grouped by month with a nested list
        // per month.
        click(points.findViewById(R.id.toolbar_right_text));
        Activity record = next(points);
        await(() -> count(record, R.id.recyclerview_record) > 0);
        View newest = row(row(record, R.id.recyclerview_record, 0).findViewById(R.id.recyclerview_child_record), 0);
        assertEquals("张小宇·篮球初级班", text(newest, R.id.tv_name_and_class));
        assertEquals("-5", text(newest, R.id.tv_score_record));
        assertEquals("日常处罚-5积分", text(newest, R.id.tv_daily));
    }

    @Test
    public void classPointsListLoadsTenAPage() throws Exception {
        // Seven extra students, ids 1101 to 1107 with one point each, join class 11. With the
        // seed's five the class has 12, so the first page stops at ten.
        for (long id = 1101; id <= 1107; id++) {
            server.table("students").add(obj("id", id, "venueId", 1, "name", "学员" + id, "surplusIntegral", 1));
            server.table("members").add(obj("studentId", id, "classId", 11));
        }
        Activity points = openPoints(0);
        assertEquals(10, count(points, R.id.recyclerview_score));
        // a page the server fails is asked for again on the next load-more
        loadMoreAgain(points.findViewById(R.id.refreshLayout), points.findViewById(R.id.recyclerview_score),
                server.row("students", 1107), "surplusIntegral", 12);
        assertEquals("姓名：学员1107", text(row(points, R.id.recyclerview_score, 11), R.id.tv_trainee_name));
    }

    @Test
    public void classListLoadsAFailedPageAgain() throws Exception {
        // Copying class row 13 as ids 31 to 38 adds eight classes named 班级31 to 班级38, and the
        // first page shows ten classes.
        for (long id = 31; id <= 38; id++) copy("classes", 13, id).addProperty("name", "班级" + id);
        Activity classes = openClasses();
        await(() -> count(classes, R.id.recyclerview_class) == 10);
        // After the repeated load-more the list holds 11 classes, and row 10, the last, is 班级38.
        loadMoreAgain(classes.findViewById(R.id.refreshLayout), classes.findViewById(R.id.recyclerview_class),
                server.row("classes", 38), "id", 11);
        assertEquals("班级38", text(row(classes, R.id.recyclerview_class, 10), R.id.tv_class_name));
    }

    @Test
    public void rewardAddsDailyAndSpecialLabelsAndTheRowFollows() throws Exception {
        Activity points = openPoints(0);
        // The reward screen is awaited on its special list; the daily list has three labels.
        Activity reward = openRowAction(points, 0, R.id.tv_reward_points, R.id.recyclerview_special);
        assertEquals(3, count(reward, R.id.recyclerview_daily));
        assertEquals("比赛获奖+10", text(row(reward, R.id.recyclerview_special, 0), R.id.tv_flow));

        click(reward.findViewById(R.id.tv_sure_choose));
        assertEquals("请选择词条", ShadowToast.getTextOfLatestToast());

        // The first daily and first special labels are picked: 20 plus 10 for the special leaves 2
        // for the daily to reach 32.
        row(reward, R.id.recyclerview_daily, 0).performClick();
        row(reward, R.id.recyclerview_special, 0).performClick();
        assertEquals("奖励积分成功", toast(() -> assertEquals("确认奖励", confirm(reward, 2))));
        assertTrue(reward.isFinishing());
        assertEquals(32, surplus(1001));
        assertEquals("积分：32", text(row(points, R.id.recyclerview_score, 0), R.id.tv_total_integral));
    }

    @Test
    public void recordShowsTheNewestMonthAndItsNewestRecordFirst() throws Exception {
        Activity points = openPoints(0);
        points.findViewById(R.id.toolbar_right_text).performClick();
        Activity record = next(points);
        await(() -> count(record, R.id.recyclerview_record) > 0);
        View month = row(record, R.id.recyclerview_record, 0);
        // The expected month is record 5002's time formatted as yyyy-MM in the JVM's default time
        // zone, and the screen must show that month first.
        String newest = new SimpleDateFormat("yyyy-MM").format(new Date(server.row("records", 5002).get("time").getAsLong()));
        assertEquals(newest, text(month, R.id.tv_month));
        // Within that month the newest record comes first: a -2 daily penalty, with the special
        // field INVISIBLE, so it is hidden but still takes space.
        View first = row(month.findViewById(R.id.recyclerview_child_record), 0);
        assertEquals("陈思琪·篮球初级班", text(first, R.id.tv_name_and_class));
        assertEquals("-2", text(first, R.id.tv_score_record));
        assertEquals("日常处罚-2积分", text(first, R.id.tv_daily));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_special).getVisibility());
    }

    @Test
    public void labelManageRemovesAndAddsCommonLabelsAndTheOpenerReloads() throws Exception {
        Activity points = openPoints(0);
        // The reward screen's daily manage button opens the manager for daily reward labels.
        Activity reward = openRowAction(points, 0, R.id.tv_reward_points, R.id.recyclerview_daily);
        reward.findViewById(R.id.tv_daily_manage).performClick();
        Activity manage = next(reward);
        await(() -> count(manage, R.id.recyclerview_all) > 0);
        assertEquals("常用日常奖励(最多8个)", text(manage, R.id.tv_is_reward_remove));
        // The personal list holds the coach's three common daily reward labels, and the all list
        // shows five.
        assertEquals(3, count(manage, R.id.recyclerview_personal));
        assertEquals(5, count(manage, R.id.recyclerview_all));

        click(manage.findViewById(R.id.tv_remove));
        assertEquals("请先选择要删除的标签", ShadowToast.getTextOfLatestToast());
        click(manage.findViewById(R.id.tv_add));
        assertEquals("请先选择要添加的标签", ShadowToast.getTextOfLatestToast());

        // a removal the server fails is sent again whole; the pick in the other list goes with it
        row(manage, R.id.recyclerview_personal, 0).performClick();
        row(manage, R.id.recyclerview_all, 3).performClick();
        // Setting the coach's labels field to a plain string makes the server fail the removal
        // with an internal error. The saved element is put back before the retry.
        JsonObject coach = server.row("coaches", 1);
        JsonElement labels = coach.get("labels");
        coach.addProperty("labels", "x");
        assertEquals("服务器内部错误", toast(() -> click(manage.findViewById(R.id.tv_remove))));
        coach.add("labels", labels);
        click(manage.findViewById(R.id.tv_remove));
        // The retry removes label 101 on the server, the manager drops to two personal labels, and
        // the open reward screen reloads to two as well.
        await(() -> count(manage, R.id.recyclerview_personal) == 2 && count(reward, R.id.recyclerview_daily) == 2);
        assertTrue(!commonLabels().contains(101L));
        // Adding right after reports nothing picked, so the pick in the all list was cleared along
        // with the removal.
        assertEquals("请先选择要添加的标签", toast(() -> click(manage.findViewById(R.id.tv_add))));

        // Personal row 0 and all rows 3 and 4 are picked, then added: 104 and 105 reach the
        // server, personal grows from 2 to 4, and the remove after it reports nothing picked, so
        // the personal pick was dropped too.
        row(manage, R.id.recyclerview_personal, 0).performClick();
        row(manage, R.id.recyclerview_all, 3).performClick();
        row(manage, R.id.recyclerview_all, 4).performClick();
        click(manage.findViewById(R.id.tv_add));
        await(() -> count(manage, R.id.recyclerview_personal) == 4 && count(reward, R.id.recyclerview_daily) == 4);
        assertTrue(commonLabels().containsAll(Arrays.asList(104L, 105L)));
        assertEquals("请先选择要删除的标签", toast(() -> click(manage.findViewById(R.id.tv_remove))));

        // The special manage button opens the same manager for special reward labels, with its own
        // title and two common labels.
        click(reward.findViewById(R.id.tv_special_manage));
        Activity special = next(reward);
        await(() -> count(special, R.id.recyclerview_all) > 0);
        assertEquals("常用特殊奖励(最多8个)", text(special, R.id.tv_is_reward_remove));
        assertEquals(2, count(special, R.id.recyclerview_personal));
    }

    @Test
    public void commonLabelsAreCappedAtEight() throws Exception {
        // Six extra penalty codes, ids 211 to 216 with type 2, bring the manager's all list to ten
        // rows.
        for (long id = 211; id <= 216; id++)
            server.table("codes").add(obj("id", id, "venueId", 1, "name", "扣分" + id, "score", 1, "type", 2));
        Activity points = openPoints(0);
        Activity penalty = openRowAction(points, 0, R.id.tv_deduct_points, R.id.recyclerview_punishment);
        // A pick is made on the penalty screen before the manager opens, to see later whether it
        // survives.
        row(penalty, R.id.recyclerview_punishment, 0).performClick();
        penalty.findViewById(R.id.tv_manage).performClick();
        Activity manage = next(penalty);
        await(() -> count(manage, R.id.recyclerview_all) == 10);
        assertEquals("常用日常惩罚(最多8个)", text(manage, R.id.tv_is_reward_remove));

        // Picking all rows 2 to 8 adds seven labels to the two common penalty labels, making nine.
        // The add is refused with the cap toast, and the server still holds seven common labels.
        for (int i = 2; i < 9; i++) row(manage, R.id.recyclerview_all, i).performClick();
        click(manage.findViewById(R.id.tv_add));
        assertEquals("常用个人标签最多8个", ShadowToast.getTextOfLatestToast());
        assertEquals(7, commonLabels().size());
        click(penalty.findViewById(R.id.tv_sure_choose)); // the pick stays through the taps on the other screen
        assertEquals(1, count(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.recyclerview)));
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping row 8 again unpicks it, leaving six picks, so 2 + 6 = 8 fits the cap, and the
        // server's count goes from 7 to 13.
        row(manage, R.id.recyclerview_all, 8).performClick();
        click(manage.findViewById(R.id.tv_add));
        await(() -> count(manage, R.id.recyclerview_personal) == 8 && count(penalty, R.id.recyclerview_punishment) == 8);
        assertEquals(13, commonLabels().size());
        assertEquals("请选择词条", toast(() -> click(penalty.findViewById(R.id.tv_sure_choose)))); // the pick went with the reload
    }

    /**
     * Builds a JsonObject from alternating key and value arguments. Number values are stored as
     * numbers and any other value is cast to String, so another value type throws
     * ClassCastException and an odd argument count throws ArrayIndexOutOfBoundsException.
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        return o;
    }
}
