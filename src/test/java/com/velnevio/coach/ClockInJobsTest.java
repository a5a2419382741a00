/*
 * Robolectric tests that start at login and drive the clock-in, schedule, attendance and review
 * screens against a test server, then read that server's tables (members, lessons, checks,
 * notices) to confirm what was stored. The private helpers chain together: fromClockIn leads to
 * lessons, which leads to fromLesson, which leads to roster or reviews, and roster leads to
 * attendance. Each helper asserts the screen class and waits for its list to load, so every later
 * step rests on the fixture counts checked before it. Tests that need more rows copy fixture rows
 * under new ids before the screens load. The figures asserted below come from the fixtures: lesson
 * 3001 of class 11, students 1001 to 1005, check rows 4001 onward.
 */
package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velnevio.coach.activity.AfterClassReviewsAct;
import com.velnevio.coach.activity.AttendanceAct;
import com.velnevio.coach.activity.AttendanceStatisticsActivity;
import com.velnevio.coach.activity.ChooseStudentAct;
import com.velnevio.coach.activity.ClassCourseAct;
import com.velnevio.coach.activity.ClockInAct;
import com.velnevio.coach.activity.ClockNotInAct;
import com.velnevio.coach.activity.CourseListAct;
import com.velnevio.coach.activity.LeaveAct;
import com.velnevio.coach.activity.ReviewsEntryAct;
import com.velnevio.coach.activity.RosterAct;
import com.velnevio.coach.activity.ScheduleAct;
import com.velnevio.coach.activity.SingleClockInAct;
import com.velnevio.coach.adapter.AttendanceAdapter;
import com.velnevio.coach.event.ClassCourseEvent;
import com.velnevio.coach.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Clock-in and attendance jobs, each from the app's start, then the rules they rest on. */
public class ClockInJobsTest extends ServerTestBase {

    /** Log in, then the clock-in button's action sheet, then {@code choice}. */
    private Activity fromClockIn(String choice) throws Exception {
        // The same coach account is used by every test, so the fixture rows asserted below belong
        // to this login.
        Activity main = logIn("13800000001");
        click(main.findViewById(R.id.rl_clock_in));
        tapDialog(choice);
        // The screen that the chosen sheet entry started is taken from main, so the caller can
        // assert its type.
        return next(main);
    }

    /** 班级打卡's lesson list, loaded (8 lessons, latest first; row 3 is today's 3001 of class 11). */
    private Activity lessons() throws Exception {
        Activity lessons = fromClockIn("班级打卡");
        assertEquals(CourseListAct.class, lessons.getClass());
        // Eight is the fixture's lesson count for this coach; row indexes used by callers (3 for
        // lesson 3001, 7 for 3003, 2 for 3004) assume this order.
        await(() -> count(lessons, R.id.recyclerview_Course) == 8);
        return lessons;
    }

    /** The screen of type {@code screen} behind {@code button} of lesson 3001's row, loaded with {@code students} rows. */
    private Activity fromLesson(int button, Class<?> screen, int students) throws Exception {
        Activity lessons = lessons();
        // The button picked on lesson 3001's row decides which screen opens, and the caller passes
        // the class it expects.
        click(row(lessons, R.id.recyclerview_Course, 3).findViewById(button));
        Activity opened = next(lessons);
        assertEquals(screen, opened.getClass());
        // Waiting for the exact row count keeps a half-loaded list from passing; callers then
        // index rows 0 to students−1.
        await(() -> count(opened, R.id.recyclerview_class) == students);
        row(opened, R.id.recyclerview_class, 0);
        return opened;
    }

    /** Lesson 3001's roster, through its 上课打卡. */
    private Activity roster() throws Exception {
        // Five students are in class 11: 1001 to 1005, as the later check and used lookups show.
        return fromLesson(R.id.tv_clock_in_class, RosterAct.class, 5);
    }

    /** The roster's 考勤统计, loaded. */
    private Activity attendance(Activity roster) throws Exception {
        click(roster.findViewById(R.id.toolbar_right_text));
        Activity attendance = next(roster);
        assertEquals(AttendanceAct.class, attendance.getClass());
        // An empty class name means the lesson's data has not arrived yet; two checked in is the
        // fixture figure for lesson 3001 before any test changes it.
        await(() -> !text(attendance, R.id.tv_class_name).isEmpty());
        assertEquals("2", text(attendance, R.id.tv_checked_in));
        return attendance;
    }

    /** Lesson 3001's 课后点评, loaded. */
    private Activity reviews() throws Exception {
        return fromLesson(R.id.tv_clock_in_out_of_class, AfterClassReviewsAct.class, 2);
    }

    /**
     * Each attendance list is opened for one lesson, so besides the target screen the intent must
     * carry lesson id "3001" under intent_id.
     */
    private static void assertOpens(Activity from, int id, Class<?> screen) {
        click(from.findViewById(id));
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals("3001", opened.getStringExtra("intent_id"));
    }

    /** Taps {@code row} until the sheet it opens has loaded {@code choice}, then taps that. */
    private static void pick(View row, String choice) {
        // The sheet's options load from the server after it opens, so the row is tapped again on
        // each retry until the latest dialog is showing and holds the choice.
        await(() -> {
            click(row);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), choice) != null;
        });
        tapDialog(choice);
    }

    /**
     * Returns null when the lesson has no check for the student; tests use that with assertNull to
     * prove that nothing was stored or that a check was deleted.
     */
    private JsonObject check(long lesson, long student) {
        for (JsonObject r : server.table("checks"))
            if (r.get("lessonId").getAsLong() == lesson && r.get("studentId").getAsLong() == student) return r;
        return null;
    }

    /** Lessons used by a student in a class. */
    private int used(long student, long cls) {
        // yyks holds the lessons used. A missing membership throws instead of returning 0, so a
        // wrong id cannot pass as a count.
        for (JsonObject m : server.table("members"))
            if (m.get("studentId").getAsLong() == student && m.get("classId").getAsLong() == cls) return m.get("yyks").getAsInt();
        throw new AssertionError("no member");
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void clockInOneStudent() throws Exception {
        // Member index 1 is copied into class 12, so the student list has 11 rows and the copy
        // falls on the second page of 10.
        JsonObject joined = server.table("members").get(1).deepCopy(); // an 11th member, on a second page
        joined.addProperty("classId", 12);
        server.table("members").add(joined);
        Activity choose = fromClockIn("单人打卡");
        assertEquals(ChooseStudentAct.class, choose.getClass());
        await(() -> count(choose, R.id.recyclerview_student) == 10);
        // The second page is checked with the joined row, its courseClassNumber field and a total
        // of 11 rows once paging is done.
        loadMoreAgain(choose.findViewById(R.id.refreshLayout), choose.findViewById(R.id.recyclerview_student),
                joined, "courseClassNumber", 11);
        ((EditText) choose.findViewById(R.id.et_search)).setText("周雨桐");
        click(choose.findViewById(R.id.tv_search));
        await(() -> count(choose, R.id.recyclerview_student) == 2);
        View first = row(choose, R.id.recyclerview_student, 0);
        assertEquals("班级：篮球初级班", text(first, R.id.tv_class_name));
        // With nine lessons left in class 11 the student can afford the two lessons deducted
        // below.
        assertEquals("未用课时：9节", text(first, R.id.tv_hours_un_used));
        first.performClick();

        Activity single = next(choose);
        assertEquals(SingleClockInAct.class, single.getClass());
        // The three sheets must be filled in this order before submitting: lesson, status, lessons
        // to deduct.
        pick(single.findViewById(R.id.layout_course), "篮球初级班-09:00");
        pick(single.findViewById(R.id.layout_status), "迟到");
        pick(single.findViewById(R.id.layout_class_num), "二课时");
        assertEquals("单人打卡成功！", toast(() -> click(single.findViewById(R.id.tv_clock_in))));
        // On success the flow moves on to the lesson list and finishes the student picker behind
        // it.
        assertEquals(CourseListAct.class, next(single).getClass());
        assertTrue(choose.isFinishing());
        // 迟到 is stored as status 4. The deduction of 2 takes used for 1004 in class 11 from 1 to
        // 3.
        assertEquals(4, check(3001, 1004).get("status").getAsInt());
        assertEquals(2, check(3001, 1004).get("used").getAsInt());
        assertEquals(3, used(1004, 11));
    }

    @Test
    public void lessonsListTheScheduledLessons() throws Exception {
        Activity lessons = lessons();
        // Row 3 is today's lesson 3001; the labels show the prefixes the adapter adds to each
        // field.
        View today = row(lessons, R.id.recyclerview_Course, 3);
        assertEquals("篮球初级班", text(today, R.id.tv_class_name));
        assertEquals("篮球基础运球", text(today, R.id.tv_course_name));
        assertEquals("学生人数：5人", text(today, R.id.tv_student_num));
        assertEquals("上课时间：09:00", text(today, R.id.tv_start_time));
        assertEquals("下课时间：10:30", text(today, R.id.tv_end_time));
        assertEquals("课后点评", text(today, R.id.tv_clock_in_out_of_class));
        // A lesson already reviewed (row 5) shows 已点评 in place of 课后点评.
        assertEquals("已点评", text(row(lessons, R.id.recyclerview_Course, 5), R.id.tv_clock_in_out_of_class));
    }

    @Test
    public void deleteALessonAndNotifyAClass() throws Exception {
        Activity lessons = lessons();
        // Row 7 is lesson 3003. After the confirmed delete the list reloads with 7 rows and the
        // server no longer has the lesson.
        click(row(lessons, R.id.recyclerview_Course, 7).findViewById(R.id.iv_delete));
        assertEquals("删除成功！", toast(() -> tapDialog("确认")));
        await(() -> count(lessons, R.id.recyclerview_Course) == 7);
        assertNull(server.row("lessons", 3003));

        // With one row gone, row 2 is lesson 3004; confirming the push sets its isNotice flag to
        // 1.
        click(row(lessons, R.id.recyclerview_Course, 2).findViewById(R.id.iv_notice));
        assertEquals("推送成功！", toast(() -> tapDialog("确认")));
        assertEquals(1, server.row("lessons", 3004).get("isNotice").getAsInt());
    }

    @Test
    public void scheduleALesson() throws Exception {
        // Three copies of lesson 3001, thirty days older, make 11 lessons, so the newest 10 fill
        // the first page.
        for (long id = 3101; id <= 3103; id++) { // a second page of older lessons
            JsonObject old = copy("lessons", 3001, id);
            old.addProperty("time", old.get("time").getAsLong() - 30L * 24 * 3600_000);
        }
        Activity lessons = fromClockIn("班级打卡");
        await(() -> count(lessons, R.id.recyclerview_Course) == 10);
        loadMoreAgain(lessons.findViewById(R.id.refreshLayout), lessons.findViewById(R.id.recyclerview_Course),
                server.row("lessons", 3103), "isNotice", 11);
        click(lessons.findViewById(R.id.toolbar_right_text));
        Activity schedule = next(lessons);
        assertEquals(ScheduleAct.class, schedule.getClass());
        // Validation runs in order: a class is required first, and after the start time is
        // confirmed an end time is still required.
        assertEquals("请选择班级！", toast(() -> click(schedule.findViewById(R.id.tv_sure))));
        pick(schedule.findViewById(R.id.layout_class), "足球提高班");
        pick(schedule.findViewById(R.id.layout_course), "篮球投篮");
        click(schedule.findViewById(R.id.layout_start_time));
        tapDialog("确定");
        assertEquals("请选择结束时间！", toast(() -> click(schedule.findViewById(R.id.tv_sure))));
        click(schedule.findViewById(R.id.layout_end_time));
        tapDialog("确定");
        assertEquals("排课成功", toast(() -> click(schedule.findViewById(R.id.tv_sure))));
        assertTrue(schedule.isFinishing());
        // After scheduling, the list reloads from its first page, so it shows 10 rows again, not
        // the 11 loaded before.
        await(() -> count(lessons, R.id.recyclerview_Course) == 10); // the first page again
        // The new lesson is the last row added to the table; class 12 is the one picked as 足球提高班.
        JsonObject added = server.table("lessons").get(server.table("lessons").size() - 1);
        assertEquals(12, added.get("classId").getAsInt());
        assertEquals("篮球投篮", added.get("courseName").getAsString());
    }

    @Test
    public void clockInAClass() throws Exception {
        Activity roster = roster();
        // Row 0 is already clocked in. Tapping row 3 selects 周雨桐, and the button and name line
        // then show the selection.
        assertEquals("已打卡", text(row(roster, R.id.recyclerview_class, 0), R.id.tv_state));
        row(roster, R.id.recyclerview_class, 3).performClick();
        assertEquals("上课打卡（1）", text(roster, R.id.tv_clock_in_class));
        assertEquals("周雨桐", text(roster, R.id.tv_students));
        click(roster.findViewById(R.id.floating_button));
        tapDialog("二课时");
        click(roster.findViewById(R.id.floating_button));
        // 五课时 is more than the student has left, so it is refused with a toast and the 二课时 chosen
        // before stays.
        assertTrue(toast(() -> tapDialog("五课时")).startsWith("剩余课时不足")); // refused, 二课时 stays
        assertEquals("打卡成功", toast(() -> submit(roster.findViewById(R.id.tv_clock_in_class))));
        await(() -> "已打卡".equals(text(row(roster, R.id.recyclerview_class, 3), R.id.tv_state)));
        // Status 2 means signed in. Used for 1004 goes from 1 to 3 with two lessons, and
        // unselected 1005 gets no check.
        assertEquals(2, check(3001, 1004).get("status").getAsInt());
        assertEquals(3, used(1004, 11));
        assertNull(check(3001, 1005));
    }

    @Test
    public void attendanceOfALessonCountsAndOpensItsLists() throws Exception {
        // Class 11's five students split 2 checked in, 2 not checked in and 1 on leave for lesson
        // 3001.
        Activity attendance = attendance(roster());
        assertEquals("篮球初级班", text(attendance, R.id.tv_class_name));
        assertEquals("星河青少年体育馆", text(attendance, R.id.tv_venue_name));
        assertEquals("2", text(attendance, R.id.tv_not_checked_in));
        assertEquals("1", text(attendance, R.id.tv_number_of_leave));
        assertOpens(attendance, R.id.layout_checked_in, ClockInAct.class);
        assertOpens(attendance, R.id.layout_not_checked_in, ClockNotInAct.class);
        assertOpens(attendance, R.id.layout_number_of_leave, LeaveAct.class);
    }

    @Test
    public void attendanceByDate() throws Exception {
        // Eight copies of lesson 3007, one to eight minutes later, push today's list onto a second
        // page.
        for (long id = 3101; id <= 3108; id++) { // today's lessons fill a second page
            JsonObject late = copy("lessons", 3007, id);
            late.addProperty("time", late.get("time").getAsLong() + (id - 3100) * 60_000);
        }
        // Check 4012 is copied for the last copied lesson, 3108, and paging is then expected to
        // reach 11 rows.
        JsonObject last = copy("checks", 4012, 4101); // a sign-in of the last one
        last.addProperty("lessonId", 3108);
        Activity main = logIn("13800000001");
        click(main.findViewById(R.id.tv_attendance_statistics));
        Activity stats = next(main);
        assertEquals(AttendanceStatisticsActivity.class, stats.getClass());
        await(() -> count(stats, R.id.recyclerview_attendance) == 10);
        loadMoreAgain(stats.findViewById(R.id.refreshLayout), stats.findViewById(R.id.recyclerview_attendance),
                last, "status", 11);
        View first = row(stats, R.id.recyclerview_attendance, 0);
        assertEquals("篮球基础运球", text(first, R.id.tv_course_name));
        // The first row is today's 09:00 lesson 3001, with the same 2/2/1 counts as its attendance
        // screen.
        assertEquals(TimeUtils.getCurDateStr("yyyy-MM-dd") + " 09:00", text(first, R.id.tv_date));
        assertEquals("2", text(first, R.id.tv_checked_in));
        assertEquals("2", text(first, R.id.tv_not_checked_in));
        assertEquals("1", text(first, R.id.tv_number_of_leave));
        click(first.findViewById(R.id.layout_not_checked_in));
        Intent opened = shadowOf(stats).getNextStartedActivity();
        assertEquals(ClockNotInAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("3001", opened.getStringExtra("intent_id"));

        click(stats.findViewById(R.id.toolbar_right_img));
        // Picking the day before today reloads the list with that day's two lessons, the first
        // being 篮球投篮.
        pickDay(ShadowDialog.getLatestDialog(), -1);
        await(() -> count(stats, R.id.recyclerview_attendance) == 2
                && "篮球投篮".equals(text(row(stats, R.id.recyclerview_attendance, 0), R.id.tv_course_name)));

        // a day the server fails to load leaves the list shown, not the loading page
        server.row("lessons", 3001).addProperty("time", "x");
        click(stats.findViewById(R.id.toolbar_right_img));
        assertEquals("参数格式错误", toast(() -> pickDay(ShadowDialog.getLatestDialog(), 0)));
        assertEquals(View.VISIBLE, stats.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void signedInListAndCancelASignIn() throws Exception {
        // Entry 101 is attached to check 4001 so the signed-in row has a tag to show.
        server.row("checks", 4001).addProperty("entries", "101");
        Activity roster = roster();
        Activity attendance = attendance(roster);
        click(attendance.findViewById(R.id.layout_checked_in));
        Activity signed = next(attendance);
        await(() -> count(signed, R.id.recyclerview_clock_in) == 2);
        View first = row(signed, R.id.recyclerview_clock_in, 0);
        assertEquals("姓名：张小宇", text(first, R.id.tv_student_name));
        assertEquals("基础得分：2分", text(first, R.id.tv_base_score));
        assertEquals("1课时", text(first, R.id.tv_school_hour));
        // 张小宇's sign-in is cancelled; it carried 1 lesson, so used for 1001 falls from 3 to 2 and
        // the check row is deleted.
        click(first.findViewById(R.id.tv_cancel));
        tapDialog("确定");
        await(() -> count(signed, R.id.recyclerview_clock_in) == 1);
        // The remaining row has no entries, so its tag list must not keep the adapter of the row
        // that was removed.
        assertNull(((RecyclerView) row(signed, R.id.recyclerview_clock_in, 0).findViewById(R.id.recyclerview_flow)).getAdapter());
        assertNull(server.row("checks", 4001));
        assertEquals(2, used(1001, 11));
        // The open attendance screen and roster refresh: checked in 2 becomes 1, not checked in 2
        // becomes 3, and roster row 0 can be selected again.
        await(() -> "1".equals(text(attendance, R.id.tv_checked_in)) && "3".equals(text(attendance, R.id.tv_not_checked_in)));
        await(() -> row(roster, R.id.recyclerview_class, 0).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signedInListLoadsItsPages() throws Exception {
        // Nine copies of check 4005 give lesson 3002 twelve sign-ins: 10 on the first page, 12
        // after paging.
        for (long id = 4101; id <= 4109; id++) copy("checks", 4005, id); // lesson 3002: 12 sign-ins
        Activity main = logIn("13800000001");
        ClockInAct.startActivity(main, "3002", 0, false);
        Activity signed = next(main);
        await(() -> count(signed, R.id.recyclerview_clock_in) == 10);
        loadMoreAgain(signed.findViewById(R.id.refreshLayout), signed.findViewById(R.id.recyclerview_clock_in),
                server.row("checks", 4109), "used", 12);
    }

    @Test
    public void notSignedInListNotifiesEachStudentOnce() throws Exception {
        // Two students are not signed in for lesson 3001, 周雨桐 (1004) first.
        Activity attendance = attendance(roster());
        click(attendance.findViewById(R.id.layout_not_checked_in));
        Activity notIn = next(attendance);
        await(() -> count(notIn, R.id.recyclerview_clock_not_in) == 2);
        View first = row(notIn, R.id.recyclerview_clock_not_in, 0);
        assertEquals("姓名：周雨桐", text(first, R.id.tv_student_name));
        assertEquals("发送通知", text(first, R.id.tv_is_send));
        click(first.findViewById(R.id.tv_is_send));
        await(() -> "已发送".equals(text(row(notIn, R.id.recyclerview_clock_not_in, 0), R.id.tv_is_send)));
        // Sending records one notice for the row's student, and the button text turns to 已发送.
        assertEquals(1004, server.table("notices").get(0).get("studentId").getAsInt());

        // With the table cleared, a second tap on the row already sent must add nothing, so only
        // 1005's notice appears.
        server.table("notices").clear();
        click(row(notIn, R.id.recyclerview_clock_not_in, 0).findViewById(R.id.tv_is_send));
        click(row(notIn, R.id.recyclerview_clock_not_in, 1).findViewById(R.id.tv_is_send));
        await(() -> "已发送".equals(text(row(notIn, R.id.recyclerview_clock_not_in, 1), R.id.tv_is_send)));
        assertEquals(1, server.table("notices").size());
        assertEquals(1005, server.table("notices").get(0).get("studentId").getAsInt());
    }

    @Test
    public void onLeaveListsTheLessonsStudentsOnLeave() throws Exception {
        // Ten copies of leave check 4003 make 11 leaves: 10 on the first page, 11 after paging.
        for (long id = 4101; id <= 4110; id++) copy("checks", 4003, id); // 11 leaves, two pages
        Activity attendance = attendance(roster());
        click(attendance.findViewById(R.id.layout_number_of_leave));
        Activity leave = next(attendance);
        await(() -> count(leave, R.id.recyclerview_leave) == 10);
        assertEquals("姓名：刘子轩", text(row(leave, R.id.recyclerview_leave, 0), R.id.tv_student_name));
        loadMoreAgain(leave.findViewById(R.id.refreshLayout), leave.findViewById(R.id.recyclerview_leave),
                server.row("checks", 4110), "used", 11);
    }

    @Test
    public void reviewAfterClass() throws Exception {
        Activity reviews = reviews();
        // Three common entries are listed, each showing its name and score, such as 认真听讲+2.
        assertEquals(3, count(reviews, R.id.recyclerview_flow));
        assertEquals("认真听讲+2", text(row(reviews, R.id.recyclerview_flow, 0), R.id.tv_flow));
        // Submitting checks the student selection before the entry selection, so each missing pick
        // has its own toast.
        assertEquals("请先选择花名册", toast(() -> submit(reviews.findViewById(R.id.tv_clock_in_class))));
        row(reviews, R.id.recyclerview_class, 0).performClick();
        assertEquals("张小宇", text(reviews, R.id.tv_students));
        assertEquals("请选择词条！", toast(() -> submit(reviews.findViewById(R.id.tv_clock_in_class))));
        row(reviews, R.id.recyclerview_flow, 0).performClick();
        assertEquals("点评成功", toast(() -> submit(reviews.findViewById(R.id.tv_clock_in_class))));
        await(() -> "已点评".equals(text(row(reviews, R.id.recyclerview_class, 0), R.id.tv_state)));
        // A reviewed row is no longer selectable: tapping it leaves the count at 0.
        row(reviews, R.id.recyclerview_class, 0).performClick();
        assertEquals("下课点评（0）", text(reviews, R.id.tv_clock_in_class));
        // The review marks check 4001 with isComment 1.
        assertEquals(1, server.row("checks", 4001).get("isComment").getAsInt());

        click(reviews.findViewById(R.id.toolbar_right_text));
        Activity reviewed = next(reviews);
        await(() -> count(reviewed, R.id.recyclerview_clock_in) == 1);
        View first = row(reviewed, R.id.recyclerview_clock_in, 0);
        assertEquals("姓名：张小宇", text(first, R.id.tv_student_name));
        // The reviewed list shows the reward score and, through AttendanceAdapter, the names of
        // the entries given.
        assertEquals("奖励得分：2分", text(first, R.id.tv_reward_score));
        RecyclerView tags = first.findViewById(R.id.recyclerview_flow);
        assertEquals(Arrays.asList("认真听讲"), ((AttendanceAdapter) tags.getAdapter()).getData());
    }

    @Test
    public void manageReviewEntries() throws Exception {
        Activity reviews = reviews();
        // Entry 0 (id 101) is picked here so that removing it later can be shown to drop the pick
        // as well.
        row(reviews, R.id.recyclerview_flow, 0).performClick();
        click(reviews.findViewById(R.id.tv_manage));
        Activity entries = next(reviews);
        assertEquals(ReviewsEntryAct.class, entries.getClass());
        // Five entries exist in all and three are common; the common list holds at most 8.
        await(() -> count(entries, R.id.recyclerview_all) == 5);
        assertEquals(3, count(entries, R.id.recyclerview_personal));
        assertEquals("常用点评词条(最多8个)", text(entries, R.id.tv_is_reward_remove));

        // Adding entry row 3 (id 104) updates both the manage screen and the open review screen to
        // four entries.
        row(entries, R.id.recyclerview_all, 3).performClick();
        click(entries.findViewById(R.id.tv_add));
        await(() -> count(entries, R.id.recyclerview_personal) == 4 && count(reviews, R.id.recyclerview_flow) == 4);
        assertTrue(commonLabels().contains(104L));

        // Removing common row 0 (id 101) brings both lists back to three.
        row(entries, R.id.recyclerview_personal, 0).performClick();
        click(entries.findViewById(R.id.tv_remove));
        await(() -> count(entries, R.id.recyclerview_personal) == 3 && count(reviews, R.id.recyclerview_flow) == 3);
        assertFalse(commonLabels().contains(101L));
        row(reviews, R.id.recyclerview_class, 0).performClick();
        // The pick of 101 made before managing entries is gone, so the submit asks for an entry
        // again.
        assertEquals("请选择词条！", toast(() -> submit(reviews.findViewById(R.id.tv_clock_in_class)))); // the pick of 101 went with it
    }

    @Test
    public void pickLessonsOfAClass() throws Exception {
        Activity main = logIn("13800000001");
        // A copy of 3001 eight hours later gives class 11 a second lesson on the same day.
        JsonObject evening = copy("lessons", 3001, 3010);
        evening.addProperty("time", evening.get("time").getAsLong() + 8 * 3600_000);
        Picked subscriber = new Picked();
        // The screen is opened for class 11 with 3001 preselected and today's 09:00 as the lesson
        // time.
        ClassCourseAct.startActivity(main, "11", "3001", TimeUtils.getCurDateStr("yyyy-MM-dd") + " 09:00");
        Activity pick = next(main);
        await(() -> count(pick, R.id.recyclerview_class) == 2);
        assertEquals("课程名称：篮球基础运球", text(row(pick, R.id.recyclerview_class, 0), R.id.tv_course_name));
        row(pick, R.id.recyclerview_class, 0).performClick();
        row(pick, R.id.recyclerview_class, 1).performClick();
        // The subscriber is registered only around the confirm tap and unregistered in finally, so
        // it cannot leak into other tests.
        EventBus.getDefault().register(subscriber);
        try {
            later();
            click(pick.findViewById(R.id.tv_sure));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // Both picked lessons arrive in one event, their ids joined by a comma.
        assertEquals(Arrays.asList("3001,3010"), subscriber.ids);
        assertTrue(pick.isFinishing());
    }

    public static class Picked {
        final List<String> ids = new ArrayList<>();

        @Subscribe
        public void on(ClassCourseEvent event) {
            ids.add(event.getIds());
        }
    }

    // ------------------------------------------------------------ rules

    @Test
    public void singleClockInStatusAndLessonCountRules() throws Exception {
        Activity main = logIn("13800000001");
        // Opened directly for student 1005 in class 11, with 2 lessons left, the number the
        // refusal toast repeats.
        SingleClockInAct.startActivity(main, "1005", "吴浩然", "11", 2);
        Activity single = next(main);
        View submit = single.findViewById(R.id.tv_clock_in);
        // The submit checks lesson, then status, then lessons to deduct, and each missing pick has
        // its own toast.
        assertEquals("请选择课程！", toast(() -> click(submit)));
        pick(single.findViewById(R.id.layout_course), "篮球初级班-09:00");
        assertEquals("请选择考勤状态！", toast(() -> click(submit)));
        pick(single.findViewById(R.id.layout_status), "已签到");
        assertEquals("请选择扣除课时数！", toast(() -> click(submit)));
        // Three lessons exceed the 2 left, so the pick is refused and the count field stays empty.
        assertEquals("剩余课时不足，您的课时为2课时!", toast(() -> pick(single.findViewById(R.id.layout_class_num), "三课时")));
        assertEquals("", text(single, R.id.tv_class_num));
        pick(single.findViewById(R.id.layout_class_num), "二课时");
        assertEquals("2", text(single, R.id.tv_class_num));

        // Choosing leave hides the lesson count, and the 2 chosen earlier is not deducted.
        pick(single.findViewById(R.id.layout_status), "请假");
        assertEquals(View.GONE, single.findViewById(R.id.layout_class_num).getVisibility());
        assertEquals("单人打卡成功！", toast(() -> click(submit)));
        // Leave is stored as status 3 and used for 1005 stays at 6.
        assertEquals(3, check(3001, 1005).get("status").getAsInt());
        assertEquals(6, used(1005, 11));
    }

    @Test
    public void classClockInNeedsASelectionAndSelectAllTakesOnlyThoseNotClockedIn() throws Exception {
        Activity roster = roster();
        assertEquals("请先选择花名册", toast(() -> submit(roster.findViewById(R.id.tv_clock_in_class))));
        // The first select-all is undone by the refresh, which clears the selection to 0.
        click(roster.findViewById(R.id.tv_all_clock));
        ((SmartRefreshLayout) roster.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> text(roster, R.id.tv_clock_in_class).equals("上课打卡（0）"));
        // Select-all takes only the two students not yet clocked in (1004, 1005).
        click(roster.findViewById(R.id.tv_all_clock));
        assertEquals("上课打卡（2）", text(roster, R.id.tv_clock_in_class));
        assertEquals("周雨桐,吴浩然", text(roster, R.id.tv_students));
        assertEquals("打卡成功", toast(() -> submit(roster.findViewById(R.id.tv_clock_in_class))));
        assertEquals(2, check(3001, 1004).get("status").getAsInt());
        assertEquals(2, check(3001, 1005).get("status").getAsInt());
        // Students already handled keep their statuses: 1002 late (4) and 1003 on leave (3).
        assertEquals(4, check(3001, 1002).get("status").getAsInt());
        assertEquals(3, check(3001, 1003).get("status").getAsInt());
        // One lesson is deducted per student: used for 1005 goes from 6 to 7, and 1001, already
        // clocked in, stays at 3.
        assertEquals(7, used(1005, 11));
        assertEquals(3, used(1001, 11));
    }
}
