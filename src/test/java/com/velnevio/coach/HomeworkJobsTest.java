package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velnevio.coach.activity.ChooseClassAct;
import com.velnevio.coach.activity.ClassStudentAct;
import com.velnevio.coach.activity.ClassStudentInfoAct;
import com.velnevio.coach.activity.DistributionRecordAct;
import com.velnevio.coach.activity.PhotoViewAct;
import com.velnevio.coach.activity.PlayPickAct;
import com.velnevio.coach.activity.PointsRewardsAndPunishmentsAct;
import com.velnevio.coach.activity.ProjectInfoAct;
import com.velnevio.coach.activity.ProjectManageAct;
import com.velnevio.coach.activity.TaskManagementAct;
import com.velnevio.coach.fragment.MineFrag;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class HomeworkJobsTest extends ServerTestBase {

    private static final String COACH = "13800000001";

    // ---------------------------------------------------------------- jobs

    @Test
    public void myClassesOpenTheScreenOfTheirType() throws Exception {
        Activity main = logIn(COACH);
        int[] entries = {R.id.tv_my_class, R.id.tv_task_manage, R.id.tv_reward_points};
        String[] titles = {"我的班级", "作业管理", "奖励积分"};
        Class<?>[] opens = {ClassStudentAct.class, TaskManagementAct.class, PointsRewardsAndPunishmentsAct.class};
        Activity opened = null;
        for (int i = 0; i < entries.length; i++) {
            Activity classes = open(main, entries[i]);
            assertEquals(titles[i], text(classes, R.id.toolbar_title));
            RecyclerView list = rows(classes.getWindow().getDecorView(), R.id.recyclerview_class, 3);
            assertEquals("足球提高班", text(row(list, 1), R.id.tv_class_name));
            assertEquals("班级人数·3人", text(row(list, 1), R.id.tv_class_num));
            click(row(list, 1));
            opened = next(classes);
            assertEquals(opens[i], opened.getClass());
        }
        rows(opened.getWindow().getDecorView(), R.id.recyclerview_score, 3); // class 12's members
    }

    @Test
    public void classStudentsShowTheirLessonsAndOpenTheRank() throws Exception {
        Activity classes = open(logIn(COACH), R.id.tv_my_class);
        click(row(rows(classes.getWindow().getDecorView(), R.id.recyclerview_class, 3), 0));
        Activity students = next(classes);
        assertEquals("篮球初级班", text(students, R.id.toolbar_title));
        RecyclerView list = rows(students.getWindow().getDecorView(), R.id.recyclerview_student, 5);
        assertEquals("姓名：陈思琪", text(row(list, 1), R.id.tv_trainee_name));
        assertEquals("已用课时：3节", text(row(list, 1), R.id.tv_hours_used));
        assertEquals("未用课时：17节", text(row(list, 1), R.id.tv_hours_un_used));

        click(row(list, 1));
        Activity info = next(students);
        await(() -> text(info, R.id.tv_student_name).equals("陈思琪"));
        assertEquals("17", text(info, R.id.tv_hours_un_used));
        assertEquals("28分", text(info, R.id.tv_total_score));
        assertEquals("已完成100%", text(info, R.id.tv_completed));
        assertNotNull(((TextView) info.findViewById(R.id.tv_rank)).getCompoundDrawables()[0]); // second place medal
        RecyclerView ranks = rows(info.getWindow().getDecorView(), R.id.recyclerview_rank, 5);
        assertTrue(ranks.getAdapter().getItemCount() == 5);
    }

    @Test
    public void remindersMarkTheUnsubmittedWorks() throws Exception {
        Activity tasks = taskManagement(0);
        View notSubmitted = page(tasks, 0);
        RecyclerView list = rows(notSubmitted, R.id.recyclerview_task, 2);
        assertEquals("学生姓名：吴浩然", text(row(list, 0), R.id.tv_student_name));
        assertEquals("已提醒", text(row(list, 0), R.id.tv_task_state_right_boom));
        assertEquals("提醒学生", text(row(list, 1), R.id.tv_task_state_right_boom));

        click(row(list, 1).findViewById(R.id.tv_task_state_right_boom));
        confirmLatestDialog();
        assertEquals("提醒成功", awaitToast());
        assertEquals(1, server.row("works", 8004).get("isRemind").getAsInt());
        assertEquals("已提醒", text(row(list, 1), R.id.tv_task_state_right_boom));

        click(notSubmitted.findViewById(R.id.tv_all_remind));
        assertEquals("所有学生都已通知", lastToast());
    }

    @Test
    public void gradingAWorkMovesItToGradedAndReloadsMinesPreview() throws Exception {
        Activity main = logIn(COACH);
        Activity tasks = taskManagement(main, 0);
        selectTab(tasks, 1);
        RecyclerView awaiting = rows(page(tasks, 1), R.id.recyclerview_task, 2);
        assertEquals("学生姓名：刘子轩", text(row(awaiting, 0), R.id.tv_student_name));
        click(row(awaiting, 0));
        Activity score = next(tasks);
        RecyclerView labels = rows(score.getWindow().getDecorView(), R.id.recyclerview, 3);
        assertEquals("拍了几张练习的照片。", text(score, R.id.tv_experience));
        assertEquals(View.VISIBLE, score.findViewById(R.id.banner).getVisibility());
        assertEquals("认真听讲+2", ((TextView) row(labels, 0).findViewById(R.id.tv_flow)).getText().toString());

        click(row(labels, 0));
        click(row(labels, 1));
        assertEquals("5积分", text(score, R.id.tv_score));
        submit(score);
        assertEquals("评分成功！", awaitToast());
        JsonObject work = server.row("works", 8003);
        assertEquals(3, work.get("finishStatus").getAsInt());
        assertEquals(5, work.get("workGrade").getAsInt());
        assertEquals("101,102", work.get("awards").getAsString());
        assertEquals(20, server.row("students", 1003).get("totalIntegral").getAsInt());
        assertTrue(score.isFinishing());

        // the list and Mine's preview reload: the work left 待评分 and the preview
        await(() -> awaiting.getAdapter().getItemCount() == 1);
        RecyclerView preview = mine(main).findViewById(R.id.recyclerview);
        await(() -> names(preview).equals("学生姓名：黄诗涵,学生姓名：张小宇"));

        // 已评分 shows it read-only with its labels
        selectTab(tasks, 2);
        RecyclerView graded = rows(page(tasks, 2), R.id.recyclerview_task, 2);
        assertEquals("5", text(row(graded, 0), R.id.tv_task_fraction));
        click(row(graded, 0));
        Activity readOnly = next(tasks);
        RecyclerView awarded = rows(readOnly.getWindow().getDecorView(), R.id.recyclerview, 2);
        assertTrue(row(awarded, 1).isSelected());
        assertEquals("5积分", text(readOnly, R.id.tv_score));
        assertEquals(View.GONE, readOnly.findViewById(R.id.tv_sure_submit).getVisibility());
    }

    @Test
    public void minesPreviewListsTwoWorksAwaitingGradingAndOpensThem() throws Exception {
        Activity main = logIn(COACH);
        View mine = mine(main);
        RecyclerView preview = rows(mine, R.id.recyclerview, 2);
        assertEquals("学生姓名：黄诗涵,学生姓名：张小宇", names(preview));

        server.row("works", 8009).addProperty("finishStatus", 3);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) mine.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> names(preview).equals("学生姓名：张小宇,学生姓名：刘子轩"));

        click(row(preview, 1));
        Activity score = next(main);
        assertEquals(View.VISIBLE, score.findViewById(R.id.banner).getVisibility());
        await(() -> text(score, R.id.tv_experience).equals("拍了几张练习的照片。"));
    }

    @Test
    public void projectsFilterThroughTheDrawer() throws Exception {
        Activity projects = open(logIn(COACH), R.id.tv_training_items);
        RecyclerView venue = rows(page(projects, 0), R.id.recyclerview_project, 4);
        RecyclerView own = rows(page(projects, 1), R.id.recyclerview_project, 2);
        assertEquals("作业名称：颠球训练", text(row(own, 0), R.id.tv_project_name));
        RecyclerView kinds = rows(projects.getWindow().getDecorView(), R.id.recyclerview_flow, 3);

        click(projects.findViewById(R.id.toolbar_right_img));
        click(projects.findViewById(R.id.tv_video));
        click(row(kinds, 0));
        click(projects.findViewById(R.id.tv_sure));
        await(() -> names(venue, R.id.tv_project_name).equals("作业名称：运球绕桩练习"));
        await(() -> names(own, R.id.tv_project_name).equals("作业名称：运球绕桩练习"));

        click(projects.findViewById(R.id.tv_reset));
        click(projects.findViewById(R.id.tv_sure));
        await(() -> venue.getAdapter().getItemCount() == 4);
        await(() -> own.getAdapter().getItemCount() == 2);
    }

    @Test
    public void projectDetailShowsTheProjectAndHandsItOut() throws Exception {
        Activity projects = open(logIn(COACH), R.id.tv_training_items);
        RecyclerView venue = rows(page(projects, 0), R.id.recyclerview_project, 4);
        click(row(venue, 2)); // 6002, two images
        Activity info = next(projects);
        await(() -> text(info, R.id.tv_project_name).equals("作业名称：投篮动作要领"));
        assertEquals("作业种类：篮球", text(info, R.id.tv_project_sort));
        assertEquals("作业类型：图文", text(info, R.id.tv_project_type));
        assertEquals("对照图片练习投篮手型，每天20次。", text(info, R.id.tv_project_info));
        RecyclerView images = rows(info.getWindow().getDecorView(), R.id.recyclerview_img, 2);
        click(row(images, 1));
        Intent photos = shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoViewAct.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getIntExtra("currentPosition", 0));

        click(info.findViewById(R.id.tv_distribute));
        Intent choose = shadowOf(info).getNextStartedActivity();
        assertEquals(ChooseClassAct.class.getName(), choose.getComponent().getClassName());
        assertEquals("6002", choose.getStringExtra("intent_id"));

        click(row(venue, 3)); // 6001, a video
        Activity video = next(projects);
        await(() -> text(video, R.id.tv_project_type).equals("作业类型：视频"));
        click(video.findViewById(R.id.layout_video));
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(PlayPickAct.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("intent_data").endsWith("/files/sample.mp4"));
    }

    @Test
    public void aNewVideoProjectIsUploadedAndShowsInMine() throws Exception {
        Activity projects = open(logIn(COACH), R.id.tv_training_items);
        View mineTab = page(projects, 1);
        RecyclerView own = rows(mineTab, R.id.recyclerview_project, 2);
        click(mineTab.findViewById(R.id.floating_button));
        Intent intent = shadowOf(projects).getNextStartedActivity();
        assertEquals(ProjectManageAct.class.getName(), intent.getComponent().getClassName());
        ActivityController<ProjectManageAct> controller = Robolectric.buildActivity(ProjectManageAct.class, intent).setup();
        ProjectManageAct add = controller.get();

        click(add.findViewById(R.id.tv_save));
        assertEquals("请填写项目名称", lastToast());

        RecyclerView kinds = rows(add.getWindow().getDecorView(), R.id.recyclerview_type, 3);
        ((EditText) add.findViewById(R.id.et_project_name)).setText("折返跑");
        ((EditText) add.findViewById(R.id.et_project_info)).setText("10米折返跑5组。");
        click(add.findViewById(R.id.tv_video));
        click(row(kinds, 2));
        shadowOf(add.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        RecyclerView media = rows(add.getWindow().getDecorView(), R.id.rv_images, 1);
        click(row(media, 0).findViewById(R.id.iv_add));
        controller.newIntent(shadowOf(add).getNextStartedActivity()); // the recording comes back
        click(add.findViewById(R.id.tv_save));
        assertEquals("保存成功", awaitToast());

        JsonObject project = server.table("projects").get(server.table("projects").size() - 1);
        assertEquals("折返跑", project.get("name").getAsString());
        assertEquals(1, project.get("coachId").getAsInt());
        assertEquals(1, project.get("workType").getAsInt());
        assertEquals(3, project.get("workKind").getAsInt());
        String id = project.get("id").getAsString();
        List<String> files = server.table("files").stream().filter(f -> f.get("businessId").getAsString().equals(id))
                .map(f -> f.get("fileKey").getAsString() + "/" + f.get("fileType").getAsString()).sorted().collect(Collectors.toList());
        assertEquals("[work/mp4, workCover/img]", files.toString());

        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) mineTab.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> own.getAdapter().getItemCount() == 3);
        assertEquals("作业名称：折返跑", text(row(own, 0), R.id.tv_project_name));
        assertEquals("作业类型：视频", text(row(own, 0), R.id.tv_project_type));
    }

    @Test
    public void handingAProjectOutGivesEachMemberTheWork() throws Exception {
        Activity choose = chooseClass();
        RecyclerView classes = rows(choose.getWindow().getDecorView(), R.id.recyclerview_class, 3);
        assertEquals("（已选0个）确认派发", text(choose, R.id.tv_confirm_distribution));
        submit(choose.findViewById(R.id.tv_confirm_distribution));
        assertEquals("请先选择班级", lastToast());

        click(row(classes, 0));
        click(row(classes, 2));
        assertEquals("（已选2个）确认派发", text(choose, R.id.tv_confirm_distribution));
        submit(choose.findViewById(R.id.tv_confirm_distribution));
        assertEquals("发布成功", awaitToast());
        Activity records = next(choose);
        assertEquals(DistributionRecordAct.class, records.getClass());
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.recyclerview_record, 5);
        assertEquals("平板支撑打卡", text(row(list, 0), R.id.tv_work_name));

        List<String> handedOut = server.table("works").stream().filter(w -> w.get("workId").getAsLong() == 6004
                && w.get("id").getAsLong() > 10000).map(w -> w.get("classId") + ":" + w.get("studentId") + ":" + w.get("finishStatus"))
                .sorted().collect(Collectors.toList());
        assertEquals("[11:1001:1, 11:1002:1, 11:1003:1, 11:1004:1, 11:1005:1, 13:1004:1, 13:1008:1]", handedOut.toString());
    }

    @Test
    public void handOutRecordsFilterByDayAndOpenTheProject() throws Exception {
        Activity choose = chooseClass();
        click(choose.findViewById(R.id.toolbar_right_text));
        Activity records = next(choose);
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.recyclerview_record, 3);
        assertEquals("投篮动作要领,平板支撑打卡,运球绕桩练习", names(list, R.id.tv_work_name).replace("作业名称：", ""));

        click(records.findViewById(R.id.toolbar_right_img));
        DialogFragment picker = (DialogFragment) ((FragmentActivity) records).getSupportFragmentManager().findFragmentByTag("all");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        View root = picker.getDialog().getWindow().getDecorView();
        find(root, DatePicker.class).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(findText(root, "确定"));
        await(() -> names(list, R.id.tv_work_name).equals("平板支撑打卡"));
        assertEquals("体能训练班", text(row(list, 0), R.id.tv_class_name));

        click(row(list, 0));
        Activity info = next(records);
        await(() -> text(info, R.id.tv_project_name).equals("作业名称：平板支撑打卡"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void gradingTakesAtMostThreeLabelsAndScoresTheirSum() throws Exception {
        server.row("coaches", 1).getAsJsonArray("labels").add(new JsonPrimitive(104));
        Activity tasks = taskManagement(0);
        selectTab(tasks, 1);
        click(row(rows(page(tasks, 1), R.id.recyclerview_task, 2), 1)); // 8002, a video
        Activity score = next(tasks);
        RecyclerView labels = rows(score.getWindow().getDecorView(), R.id.recyclerview, 4);
        assertEquals(View.VISIBLE, score.findViewById(R.id.layout_video).getVisibility());

        for (int i = 0; i < 4; i++) click(row(labels, i));
        assertEquals("奖励最多只能选择三项", lastToast());
        assertTrue(!row(labels, 3).isSelected());
        assertEquals("7积分", text(score, R.id.tv_score));
        click(row(labels, 1)); // deselect 动作标准+3, then the fourth fits
        click(row(labels, 3));
        assertEquals("6积分", text(score, R.id.tv_score));

        submit(score);
        awaitToast();
        assertEquals(6, server.row("works", 8002).get("workGrade").getAsInt());
        assertEquals("101,103,104", server.row("works", 8002).get("awards").getAsString());

        click(score.findViewById(R.id.layout_video));
        Intent play = shadowOf(score).getNextStartedActivity();
        assertTrue(play.getStringExtra("intent_data").endsWith("/files/sample.mp4"));
    }

    // ---------------------------------------------------------------- helpers

    /** The coach's Mine page within MainAct. */
    private static View mine(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MineFrag) return f.getView();
        throw new AssertionError("no Mine page");
    }

    /** A tab page (ViewPager2 tags its fragments "f" + position). */
    private static View page(Activity a, int position) {
        await(() -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private static void selectTab(Activity a, int position) {
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        click(tabs.getTabAt(position).view);
    }

    /** Mine → 作业管理 → the class in row {@code row} → TaskManagementAct. */
    private Activity taskManagement(int row) throws Exception {
        return taskManagement(logIn(COACH), row);
    }

    private Activity taskManagement(Activity main, int row) throws Exception {
        Activity classes = open(main, R.id.tv_task_manage);
        click(row(rows(classes.getWindow().getDecorView(), R.id.recyclerview_class, 3), row));
        return next(classes);
    }

    /** Mine → 训练项目 → 馆校's first project (6004) → 派发. */
    private Activity chooseClass() throws Exception {
        Activity projects = open(logIn(COACH), R.id.tv_training_items);
        click(row(rows(page(projects, 0), R.id.recyclerview_project, 4), 0));
        Activity info = next(projects);
        await(() -> text(info, R.id.tv_project_name).equals("作业名称：平板支撑打卡"));
        return open(info, R.id.tv_distribute);
    }

    private Activity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return next(from);
    }

    /** Clicks as the user would, letting the main looper run before and after. */
    private static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A click on a button that ignores repeats within 500 ms. */
    private static void submit(Activity a) {
        submit(a.findViewById(R.id.tv_sure_submit));
    }

    private static void submit(View v) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(v);
    }

    private static void confirmLatestDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Waits for the list to hold n rows and to be laid out. */
    private static RecyclerView rows(View root, int id, int n) {
        RecyclerView list = root.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static View row(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " is not shown");
        return holder.itemView;
    }

    /** The student names of a task list, comma-joined. */
    private static String names(RecyclerView list) {
        return names(list, R.id.tv_student_name);
    }

    private static String names(RecyclerView list, int textId) {
        layOut(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            s.append(i > 0 ? "," : "").append(holder == null ? "?" : text(holder.itemView, textId));
        }
        return s.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
