/*
 * Walks the coach's class, homework and training-project screens, starting from login and the Mine
 * tab, and checks list rows, the activities each tap starts and the records left in the server
 * tables. Most tests reach a screen by chaining open, taskManagement or chooseClass, each of which
 * clicks a view and takes the activity it started, then wait through rows until a list holds a
 * given count. ViewPager2 pages are fetched by fragment tag through page. Extra rows are copied
 * into server tables before login so that paging and load-more can be exercised.
 */
package com.velnevio.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velnevio.coach.activity.ChooseClassAct;
import com.velnevio.coach.activity.ClassStudentAct;
import com.velnevio.coach.activity.DistributionRecordAct;
import com.velnevio.coach.activity.PhotoViewAct;
import com.velnevio.coach.activity.PlayPickAct;
import com.velnevio.coach.activity.PointsRewardsAndPunishmentsAct;
import com.velnevio.coach.activity.ProjectManageAct;
import com.velnevio.coach.activity.TaskManagementAct;
import com.velnevio.coach.fragment.MineFrag;

import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Classes, students, homework and training projects, each job from the app's start (log in → Mine). */
public class HomeworkJobsTest extends ServerTestBase {

    /**
     * Three parallel arrays: the entry view, the expected title and the activity a class row
     * opens; index i of each belongs together.
     */
    @Test
    public void myClassesOpenTheScreenOfTheirType() throws Exception {
        Activity main = logIn("13800000001");
        int[] entries = {R.id.tv_my_class, R.id.tv_task_manage, R.id.tv_reward_points};
        String[] titles = {"我的班级", "作业管理", "奖励积分"};
        Class<?>[] opens = {ClassStudentAct.class, TaskManagementAct.class, PointsRewardsAndPunishmentsAct.class};
        Activity opened = null;
        for (int i = 0; i < entries.length; i++) {
            Activity classes = open(main, entries[i]);
            assertEquals(titles[i], text(classes, R.id.toolbar_title));
            // All three entries list the same three classes, and row 1 is checked in each.
            RecyclerView list = rows(screen(classes), R.id.recyclerview_class, 3);
            assertEquals("足球提高班", text(row(list, 1), R.id.tv_class_name));
            assertEquals("班级人数·3人", text(row(list, 1), R.id.tv_class_num));
            click(row(list, 1));
            // Keeps the last screen opened, the points screen, for the member check after the
            // loop.
            opened = next(classes);
            assertEquals(opens[i], opened.getClass());
        }
        rows(screen(opened), R.id.recyclerview_score, 3); // class 12's members
    }

    @Test
    public void classStudentsShowTheirLessonsAndOpenTheRank() throws Exception {
        Activity classes = open(logIn("13800000001"), R.id.tv_my_class);
        click(row(rows(screen(classes), R.id.recyclerview_class, 3), 0));
        Activity students = next(classes);
        assertEquals("篮球初级班", text(students, R.id.toolbar_title));
        // Five students in the class; for row 1 the used and unused hours read 3 and 17.
        RecyclerView list = rows(screen(students), R.id.recyclerview_student, 5);
        assertEquals("姓名：陈思琪", text(row(list, 1), R.id.tv_trainee_name));
        assertEquals("已用课时：3节", text(row(list, 1), R.id.tv_hours_used));
        assertEquals("未用课时：17节", text(row(list, 1), R.id.tv_hours_un_used));

        server.row("students", 1005).addProperty("totalIntegral", "x"); // the server fails the first load
        click(row(list, 1));
        View info = screen(next(students));
        await(() -> find(info, "加载失败，点击重试") != null);
        // With the value restored, tapping the retry text reloads, and the name showing up marks
        // success.
        server.row("students", 1005).addProperty("totalIntegral", 8);
        click(find(info, "加载失败，点击重试"));
        await(() -> text(info, R.id.tv_student_name).equals("陈思琪"));
        assertEquals("28分", text(info, R.id.tv_total_score));
        assertEquals("已完成100%", text(info, R.id.tv_completed));
        assertNotNull(((TextView) info.findViewById(R.id.tv_rank)).getCompoundDrawables()[0]); // the second-place medal
        // Row 1 of the rank list is this student, in line with the second-place medal.
        assertEquals("陈思琪", text(row(rows(info, R.id.recyclerview_rank, 5), 1), R.id.tv_username));
    }

    @Test
    public void remindersMarkTheUnsubmittedWorks() throws Exception {
        // Work 8005 starts unreminded so that the bulk remind has something to do.
        server.row("works", 8005).addProperty("isRemind", 0);
        Activity tasks = taskManagement(logIn("13800000001"), 0);
        View notSubmitted = page(tasks, 0);
        RecyclerView list = rows(notSubmitted, R.id.recyclerview_task, 2);
        assertEquals("学生姓名：吴浩然,学生姓名：周雨桐", names(list, R.id.tv_student_name));

        // Reminding row 1 sets only work 8004's flag; 8005 stays at 0.
        click(row(list, 1).findViewById(R.id.tv_task_state_right_boom));
        assertEquals("提醒成功", toast(HomeworkJobsTest::confirmLatestDialog));
        assertEquals("提醒学生,已提醒", names(list, R.id.tv_task_state_right_boom));
        assertEquals(1, server.row("works", 8004).get("isRemind").getAsInt());
        assertEquals(0, server.row("works", 8005).get("isRemind").getAsInt());

        // Remind-all then sets 8005 as well, and both buttons read as reminded once the list
        // reloads.
        click(notSubmitted.findViewById(R.id.tv_all_remind));
        assertEquals("提醒成功", toast(HomeworkJobsTest::confirmLatestDialog));
        assertEquals(1, server.row("works", 8005).get("isRemind").getAsInt());
        await(() -> names(list, R.id.tv_task_state_right_boom).equals("已提醒,已提醒"));

        // A third remind-all, with no one left to remind, is refused by a toast.
        assertEquals("所有学生都已通知", toast(() -> click(notSubmitted.findViewById(R.id.tv_all_remind))));

        // a reload the server fails empties the list, and a tap on a row it showed finds nothing
        View old = row(list, 0);
        // A non-numeric classId on 8004 makes the reload fail.
        server.row("works", 8004).addProperty("classId", "x");
        ((SmartRefreshLayout) notSubmitted.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> count(list) == 0);
        click(old.findViewById(R.id.tv_task_state_right_boom));
    }

    @Test
    public void gradingAWorkMovesItToGradedAndReloadsMinesPreview() throws Exception {
        // Two existing works plus nine copies of 8002 make 11 awaiting grading: a first page of 10
        // and a second of 1.
        for (long id = 7901; id <= 7909; id++) copy("works", 8002, id); // a second page awaiting grading
        Activity main = logIn("13800000001");
        Activity tasks = taskManagement(main, 0);
        selectTab(tasks, 1);
        RecyclerView awaiting = rows(page(tasks, 1), R.id.recyclerview_task, 10);
        // the second page, failed once, comes with the next load-more
        loadMoreAgain(page(tasks, 1).findViewById(R.id.refreshLayout), awaiting, server.row("works", 7901), "workGrade", 11);
        // Row 0 is work 8003, which the server checks below confirm.
        assertEquals("学生姓名：刘子轩", text(row(awaiting, 0), R.id.tv_student_name));
        click(row(awaiting, 0));
        Activity score = next(tasks);
        RecyclerView labels = rows(screen(score), R.id.recyclerview, 3);
        assertEquals("拍了几张练习的照片。", text(score, R.id.tv_experience));
        assertEquals("认真听讲+2,动作标准+3,积极主动+2", names(labels, R.id.tv_flow));

        // Labels 0 and 1 are +2 and +3, so the score shows 5.
        click(row(labels, 0));
        click(row(labels, 1));
        assertEquals("5积分", text(score, R.id.tv_score));
        assertEquals("评分成功！", toast(() -> submit(score.findViewById(R.id.tv_sure_submit))));
        JsonObject work = server.row("works", 8003);
        assertEquals(3, work.get("finishStatus").getAsInt());
        assertEquals(5, work.get("workGrade").getAsInt());
        // The chosen label ids, 101 and 102, are stored comma-joined as the awards.
        assertEquals("101,102", work.get("awards").getAsString());
        // Grading also changes the student's stored total, checked here at 20.
        assertEquals(20, server.row("students", 1003).get("totalIntegral").getAsInt());

        // 待评分 (from its first page) and Mine's preview reload without it; 已评分 opens it read-only with its labels
        await(() -> count(awaiting) == 10);
        RecyclerView preview = mine(main).findViewById(R.id.recyclerview);
        await(() -> names(preview, R.id.tv_student_name).equals("学生姓名：黄诗涵,学生姓名：张小宇"));
        selectTab(tasks, 2);
        RecyclerView graded = rows(page(tasks, 2), R.id.recyclerview_task, 2);
        assertEquals("5", text(row(graded, 0), R.id.tv_task_fraction));
        click(row(graded, 0));
        Activity readOnly = next(tasks);
        assertTrue(row(rows(screen(readOnly), R.id.recyclerview, 2), 1).isSelected());
        assertEquals("5积分", text(readOnly, R.id.tv_score));
        // The submit control is hidden, so a graded work opens read-only.
        assertEquals(View.GONE, readOnly.findViewById(R.id.tv_sure_submit).getVisibility());

        // the row that showed 5 shows no grade once it is 0
        server.row("works", 8003).addProperty("workGrade", 0);
        ((SmartRefreshLayout) page(tasks, 2).findViewById(R.id.refreshLayout)).autoRefresh();
        // After the pull-to-refresh the same row rebinds with grade 0 and hides the grade view.
        await(() -> row(graded, 0).findViewById(R.id.tv_task_fraction).getVisibility() == View.GONE);
    }

    @Test
    public void minesPreviewListsTwoWorksAwaitingGradingAndReloadsOnPull() throws Exception {
        Activity main = logIn("13800000001");
        View mine = mine(main);
        RecyclerView preview = rows(mine, R.id.recyclerview, 2);
        assertEquals("学生姓名：黄诗涵,学生姓名：张小宇", names(preview, R.id.tv_student_name));

        // Marking 8009 graded drops it from the preview, and the next awaiting work takes the
        // second place.
        server.row("works", 8009).addProperty("finishStatus", 3);
        ((SmartRefreshLayout) mine.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> names(preview, R.id.tv_student_name).equals("学生姓名：张小宇,学生姓名：刘子轩"));

        click(row(preview, 1)); // 8003, two images in the banner
        Activity score = next(main);
        await(() -> text(score, R.id.tv_experience).equals("拍了几张练习的照片。"));
        // Idles 100 ms so the banner lays out its image views before find looks for one.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(find(score.findViewById(R.id.banner), ImageView.class));
        assertEquals(PhotoViewAct.class, next(score).getClass());
    }

    @Test
    public void projectsFilterThroughTheDrawer() throws Exception {
        // Three copies of 6004 bring the venue's projects to 7: the first load shows 6, and the
        // seventh comes with load-more.
        for (long id = 6101; id <= 6103; id++) copy("projects", 6004, id); // a second page of the venue's projects
        Activity projects = open(logIn("13800000001"), R.id.tv_training_items);
        RecyclerView venue = rows(page(projects, 0), R.id.recyclerview_project, 6);
        RecyclerView own = rows(page(projects, 1), R.id.recyclerview_project, 2);
        // the second page, failed once, comes with the next load-more
        loadMoreAgain(page(projects, 0).findViewById(R.id.refreshLayout), venue, server.row("projects", 6001), "workType", 7);
        assertEquals("作业名称：颠球训练,作业名称：运球绕桩练习", names(own, R.id.tv_project_name));
        RecyclerView kinds = rows(screen(projects), R.id.recyclerview_flow, 3);

        // Opens the drawer, picks the video type and the first kind, then applies; both tabs
        // narrow to the same single project.
        click(projects.findViewById(R.id.toolbar_right_img));
        click(projects.findViewById(R.id.tv_video));
        click(row(kinds, 0)); // 篮球
        click(projects.findViewById(R.id.tv_sure));
        await(() -> names(venue, R.id.tv_project_name).equals("作业名称：运球绕桩练习"));
        await(() -> names(own, R.id.tv_project_name).equals("作业名称：运球绕桩练习"));

        // Reset and apply restore the full lists: 6 venue rows from the reloaded first page, and 2
        // own rows.
        click(projects.findViewById(R.id.tv_reset));
        click(projects.findViewById(R.id.tv_sure));
        await(() -> count(venue) == 6 && count(own) == 2);
    }

    @Test
    public void projectDetailShowsTheProjectAndHandsItOut() throws Exception {
        Activity projects = open(logIn("13800000001"), R.id.tv_training_items);
        // Four projects in the venue tab; row 2 is 6002 and row 3 is 6001.
        RecyclerView venue = rows(page(projects, 0), R.id.recyclerview_project, 4);
        click(row(venue, 2)); // 6002, two images
        Activity info = next(projects);
        await(() -> text(info, R.id.tv_project_name).equals("作业名称：投篮动作要领"));
        assertEquals("作业种类：篮球", text(info, R.id.tv_project_sort));
        assertEquals("作业类型：图文", text(info, R.id.tv_project_type));
        assertEquals("对照图片练习投篮手型，每天20次。", text(info, R.id.tv_project_info));
        click(row(rows(screen(info), R.id.recyclerview_img, 2), 1));
        assertEquals(PhotoViewAct.class, next(info).getClass());

        click(info.findViewById(R.id.tv_distribute));
        // The hand-out intent carries the project id as a string extra.
        Intent choose = shadowOf(info).getNextStartedActivity();
        assertEquals(ChooseClassAct.class.getName(), choose.getComponent().getClassName());
        assertEquals("6002", choose.getStringExtra("intent_id"));

        click(row(venue, 3)); // 6001, a video
        Activity video = next(projects);
        await(() -> text(video, R.id.tv_project_type).equals("作业类型：视频"));
        click(video.findViewById(R.id.layout_video));
        // The player receives the project's video address, which ends with the sample file.
        assertTrue(playedVideo(video).endsWith("/files/sample.mp4"));
    }

    @Test
    public void aNewVideoProjectIsUploadedAndShowsInMine() throws Exception {
        Activity projects = open(logIn("13800000001"), R.id.tv_training_items);
        View mineTab = page(projects, 1);
        RecyclerView own = rows(mineTab, R.id.recyclerview_project, 2);
        click(mineTab.findViewById(R.id.floating_button));
        ProjectManageAct add = (ProjectManageAct) next(projects);
        // Saving with no name is refused before anything else is checked.
        assertEquals("请填写项目名称", toast(() -> click(add.findViewById(R.id.tv_save))));

        ((EditText) add.findViewById(R.id.et_project_name)).setText("折返跑");
        ((EditText) add.findViewById(R.id.et_project_info)).setText("10米折返跑5组。");
        click(add.findViewById(R.id.tv_video));
        click(row(rows(screen(add), R.id.recyclerview_type, 3), 2)); // 体能
        // No @Before grant runs in this class, so the storage, camera and audio permissions are
        // granted here before the add cell is tapped.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(row(rows(screen(add), R.id.rv_images, 1), 0).findViewById(R.id.iv_add));
        // The recorder's result comes back as a new intent delivered to the same screen.
        Intent recorded = shadowOf(add).getNextStartedActivity(); // the recorder hands back its video
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(add, recorded);
        assertEquals("保存成功", toast(() -> click(add.findViewById(R.id.tv_save))));

        // Index 5, the sixth row of the table, is the project just saved.
        JsonObject project = server.table("projects").get(5);
        // The fields are joined with | so that name, coach 1, work type, kind and info are
        // compared in one assertion.
        assertEquals("折返跑|1|1|3|10米折返跑5组。", String.join("|", project.get("name").getAsString(),
                project.get("coachId").getAsString(), project.get("workType").getAsString(),
                project.get("workKind").getAsString(), project.get("info").getAsString()));
        // Both the video and its cover are stored against the new project's id.
        assertEquals("[work/mp4, workCover/img]", server.table("files").stream()
                .filter(f -> f.get("businessId").getAsString().equals(project.get("id").getAsString()))
                .map(f -> f.get("fileKey").getAsString() + "/" + f.get("fileType").getAsString()).sorted()
                .collect(Collectors.toList()).toString());

        ((SmartRefreshLayout) mineTab.findViewById(R.id.refreshLayout)).autoRefresh();
        // The own list grows from 2 to 3, with the new project sorted first.
        await(() -> count(own) == 3);
        assertEquals("作业名称：折返跑", text(row(own, 0), R.id.tv_project_name));
        assertEquals("作业类型：视频", text(row(own, 0), R.id.tv_project_type));
    }

    @Test
    public void handingAProjectOutGivesEachMemberTheWork() throws Exception {
        Activity choose = chooseClass();
        RecyclerView classes = rows(screen(choose), R.id.recyclerview_class, 3);
        assertEquals("（已选0个）确认派发", text(choose, R.id.tv_confirm_distribution));
        // Submitting with no class chosen is refused.
        assertEquals("请先选择班级", toast(() -> submit(choose.findViewById(R.id.tv_confirm_distribution))));
        // A pull-to-refresh clears the chosen class, and the button's count goes back to 0.
        click(row(classes, 1));
        ((SmartRefreshLayout) choose.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> text(choose, R.id.tv_confirm_distribution).equals("（已选0个）确认派发"));

        // Rows 0 and 2 together give two chosen classes.
        click(row(classes, 0));
        click(row(classes, 2));
        assertEquals("（已选2个）确认派发", text(choose, R.id.tv_confirm_distribution));
        assertEquals("发布成功", toast(() -> submit(choose.findViewById(R.id.tv_confirm_distribution))));
        Activity records = next(choose);
        assertEquals(DistributionRecordAct.class, records.getClass());
        RecyclerView list = rows(screen(records), R.id.recyclerview_record, 5);
        assertEquals("平板支撑打卡", text(row(list, 0), R.id.tv_work_name));

        // Each new work reads as classId:studentId, with ! added where finishStatus is not 1, and
        // publish 7003 already in the table is left out; sorted, that is five members of class 11
        // and two of class 13, none marked.
        assertEquals("[11:1001, 11:1002, 11:1003, 11:1004, 11:1005, 13:1004, 13:1008]", server.table("works").stream()
                .filter(w -> w.get("workId").getAsLong() == 6004 && w.get("publishId").getAsLong() != 7003)
                .map(w -> w.get("classId") + ":" + w.get("studentId") + (w.get("finishStatus").getAsInt() == 1 ? "" : "!"))
                .sorted().collect(Collectors.toList()).toString());
    }

    @Test
    public void handOutRecordsFilterByDayAndOpenTheProject() throws Exception {
        // Three existing records plus eight copies of 7001 make 11: a first page of 10, with 7108
        // on the second.
        for (long id = 7101; id <= 7108; id++) copy("publishes", 7001, id); // 7108 lies on the second page
        Activity choose = chooseClass();
        click(choose.findViewById(R.id.toolbar_right_text));
        Activity records = next(choose);
        RecyclerView list = rows(screen(records), R.id.recyclerview_record, 10);
        // The existing records lead the list.
        assertTrue(names(list, R.id.tv_work_name).startsWith("投篮动作要领,平板支撑打卡,运球绕桩练习,"));

        // the second page, failed once, comes with the next load-more
        loadMoreAgain(records.findViewById(R.id.refreshLayout), list, server.row("publishes", 7108), "coachId", 11);

        click(records.findViewById(R.id.toolbar_right_img));
        // The day picker's dialog fragment sits in the activity's own fragment manager under the
        // tag all; offset -2 leaves one record.
        pickDay(((DialogFragment) ((FragmentActivity) records).getSupportFragmentManager().findFragmentByTag("all")).getDialog(), -2);
        await(() -> names(list, R.id.tv_work_name).equals("平板支撑打卡"));
        assertEquals("体能训练班", text(row(list, 0), R.id.tv_class_name));

        click(row(list, 0));
        View info = screen(next(records));
        await(() -> text(info, R.id.tv_project_name).equals("作业名称：平板支撑打卡"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void gradingTakesAtMostThreeLabelsAndScoresTheirSum() throws Exception {
        // Adds label 104 to coach 1, so four labels are offered, one more than may be picked.
        server.row("coaches", 1).getAsJsonArray("labels").add(new JsonPrimitive(104));
        Activity tasks = taskManagement(logIn("13800000001"), 0);
        selectTab(tasks, 1);
        click(row(rows(page(tasks, 1), R.id.recyclerview_task, 2), 1)); // 8002, a video
        Activity score = next(tasks);
        RecyclerView labels = rows(screen(score), R.id.recyclerview, 4);

        // Three labels at +2, +3 and +2 give 7; the fourth is refused with a toast and stays
        // unselected.
        for (int i = 0; i < 3; i++) click(row(labels, i));
        assertEquals("奖励最多只能选择三项", toast(() -> click(row(labels, 3))));
        assertFalse(row(labels, 3).isSelected());
        assertEquals("7积分", text(score, R.id.tv_score));
        click(row(labels, 1)); // off with 动作标准+3; now 按时完成作业+2 fits
        click(row(labels, 3));
        // 7 − 3 + 2 = 6 after swapping the +3 label for the +2 one.
        assertEquals("6积分", text(score, R.id.tv_score));

        // managing the labels drops the picks: 动作标准 goes, and the three left are picked again
        click(score.findViewById(R.id.tv_add_evaluate_item));
        Activity manage = next(score);
        click(row(rows(screen(manage), R.id.recyclerview_personal, 4), 1));
        click(manage.findViewById(R.id.tv_remove));
        await(() -> count(labels) == 3);
        for (int i = 0; i < 3; i++) click(row(labels, i));
        assertEquals("6积分", text(score, R.id.tv_score));

        // a grading the server refuses goes out the same the second time
        JsonObject work = server.row("works", 8002);
        // Removing 8002 from the table makes the server refuse the grading; once it is put back,
        // the unchanged screen sends the same grading again and succeeds.
        server.table("works").remove(work);
        assertEquals("作业不存在", toast(() -> submit(score.findViewById(R.id.tv_sure_submit))));
        server.table("works").add(work);
        assertEquals("评分成功！", toast(() -> submit(score.findViewById(R.id.tv_sure_submit))));
        assertEquals(6, server.row("works", 8002).get("workGrade").getAsInt());
        // The stored awards are the three labels left after the removal, comma-joined.
        assertEquals("101,103,104", server.row("works", 8002).get("awards").getAsString());

        // Work 8002 is a video, so tapping its layout starts the player.
        click(score.findViewById(R.id.layout_video));
        assertTrue(playedVideo(score).endsWith("/files/sample.mp4"));
    }

    @Test
    public void projectFilterTakesTheNameTogglesTheKindAndClearsOnPull() throws Exception {
        Activity projects = open(logIn("13800000001"), R.id.tv_training_items);
        View venueTab = page(projects, 0);
        RecyclerView venue = rows(venueTab, R.id.recyclerview_project, 4);
        EditText name = projects.findViewById(R.id.edit_project_search);

        click(projects.findViewById(R.id.toolbar_right_img));
        // The name plus the video type, then image-text replacing video; the named project is a
        // video, so nothing matches.
        name.setText("颠球训练");
        click(projects.findViewById(R.id.tv_video));
        click(projects.findViewById(R.id.tv_txt)); // 图文 replaces 视频: 颠球训练 is a video
        click(projects.findViewById(R.id.tv_sure));
        await(() -> count(venue) == 0);

        click(projects.findViewById(R.id.toolbar_right_img));
        click(projects.findViewById(R.id.tv_txt)); // tapped again: any kind
        click(projects.findViewById(R.id.tv_sure));
        await(() -> names(venue, R.id.tv_project_name).equals("作业名称：颠球训练"));

        ((SmartRefreshLayout) venueTab.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> count(venue) == 4);
        assertEquals("", name.getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private static View screen(Activity a) {
        // The window's decor view, used as the root when looking up lists anywhere on a screen.
        return a.getWindow().getDecorView();
    }

    /**
     * Scans the main activity's fragments for the Mine fragment; throws an AssertionError if none
     * is attached.
     */
    private static View mine(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MineFrag) return f.getView();
        throw new AssertionError("no Mine page");
    }

    /** A tab's page (ViewPager2 tags its fragments "f" + position). */
    private static View page(Activity a, int position) {
        // Waits for the fragment first, because ViewPager2 may not have added that page yet when
        // the screen opens.
        await(() -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private static void selectTab(Activity a, int position) {
        // Clicks the tab's own view, as a user would, instead of selecting the tab in code.
        click(((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(position).view);
    }

    /** Mine → 作业管理 → the class in row {@code row}. */
    private Activity taskManagement(Activity main, int row) throws Exception {
        // Opens the homework entry, waits for its three classes and taps the chosen row.
        Activity classes = open(main, R.id.tv_task_manage);
        click(row(rows(screen(classes), R.id.recyclerview_class, 3), row));
        return next(classes);
    }

    /** Mine → 训练项目 → 馆校's first project (6004) → 派发. */
    private Activity chooseClass() throws Exception {
        // Waits for project 6004's name so the detail has loaded before the hand-out control is
        // tapped.
        Activity projects = open(logIn("13800000001"), R.id.tv_training_items);
        click(row(rows(page(projects, 0), R.id.recyclerview_project, 4), 0));
        Activity info = next(projects);
        await(() -> text(info, R.id.tv_project_name).equals("作业名称：平板支撑打卡"));
        return open(info, R.id.tv_distribute);
    }

    /**
     * Clicks a view and returns the activity that click started.
     */
    private Activity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return next(from);
    }

    private static String playedVideo(Activity from) {
        // Checks that the started activity is the player and returns the video address carried in
        // intent_data.
        Intent play = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayPickAct.class.getName(), play.getComponent().getClassName());
        return play.getStringExtra("intent_data");
    }

    /**
     * Presses the positive button of the latest dialog; the cast fails if that dialog is not a
     * MaterialDialog.
     */
    private static void confirmLatestDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Waits until the list holds n rows. */
    private static RecyclerView rows(View root, int id, int n) {
        // Returns the list only once it holds exactly n rows, so callers may index rows right
        // away.
        RecyclerView list = root.findViewById(id);
        await(() -> count(list) == n);
        return list;
    }

    /** A text of every row, comma-joined. */
    private static String names(RecyclerView list, int textId) {
        StringBuilder s = new StringBuilder();
        // Rows are read in position order; an empty list gives an empty string.
        for (int i = 0; i < count(list); i++) s.append(i > 0 ? "," : "").append(text(row(list, i), textId));
        return s.toString();
    }
}
