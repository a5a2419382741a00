/*
 * Records one student's attendance for one class course. startActivity packs the student id, name,
 * class id and remaining class hours into the intent, and initView reads them back before loading
 * up to 100 venue courses as picker labels. Three action sheets fill classCourseId, checkStatus
 * and classAwayNumber, which the clock-in button checks before singleStudentCheck sends them all
 * in one request. On a reply the course list opens, this page closes and a FinishActEvent is
 * posted.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.CourseBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.FinishActEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 单人打卡页面
 */
public class SingleClockInAct extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_text)
    TextView toolbarRightText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_attendance_status)
    TextView tvAttendanceStatus;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_class_num)
    LinearLayout layoutClassNum;

    private String studentId;
    private String studentName;
    private String classId;
    private String classCourseId;
    /**
     * -1 means no count picked yet. Otherwise it holds a zero-based index, 0 for one class hour up
     * to 4 for five, so the value sent is one less than the number shown in tvClassNum.
     */
    private int classAwayNumber = -1;
    /**
     * Stays 0 until a status is picked, and the clock-in check rejects anything at or below 0; the
     * status sheet only ever stores 2, 3 or 4.
     */
    private int checkStatus;
    /**
     * Kept index-aligned with courses: label i is built from entry i, so a picker position indexes
     * straight into this list.
     */
    private List<CourseBean> courseList = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is absent, and then every option in the class-count sheet is
     * refused.
     */
    private int remainingCourses;//剩余课时

    @Override
    protected int bindLayout() {
        return R.layout.act_single_clock_in;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // These keys must match the ones written in startActivity; the course fetch runs last so
        // the fields and the name view are set first.
        classId = getIntent().getStringExtra("intent_data");
        studentName = getIntent().getStringExtra("intent_name");
        studentId = getIntent().getStringExtra("intent_id");
        remainingCourses = getIntent().getIntExtra("remaining_courses",0);

        toolbarTitle.setText("单人打卡");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStudentName.setText(studentName);

        getCourseListData();
    }

    @Override
    protected void onNetReload(View view) {

    }

    /**
     * Puts the launch data under the keys that initView reads back, with the class id stored as
     * "intent_data".
     */
    public static void startActivity(Context context, String studentId, String studentName, String classId,int remainingCourses) {
        Intent intent = new Intent(context, SingleClockInAct.class);
        intent.putExtra("intent_id", studentId);
        intent.putExtra("intent_name", studentName);
        intent.putExtra("intent_data", classId);
        intent.putExtra("remaining_courses",remainingCourses);
        context.startActivity(intent);
    }

    /**
     * Stays null until the course list reply arrives, so tapping the course row before then shows
     * the no-course toast instead of an empty sheet.
     */
    String[] courses;

    /**
     * 获取签到课程
     */
    private void getCourseListData() {
        // Asks for the first page of up to 100 courses for the venue id stored through MkUtils;
        // only that one page is loaded.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("pageNum", 1);
        jsonObject.addProperty("pageSize", 100);

        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<StatusCode<DataInfo>> observable = RetrofitUtils.getApi().classCourseList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());

        // The reply is handled by a ProgressSubscriber tied to lifecycleSubject, and failures
        // reach _onError as a message string.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {

            @Override
            protected void _onNext(StatusCode<DataInfo> baseBean) {
                if (baseBean != null) {
                    DataInfo data = baseBean.getData();
                    if (data != null) {
                        // Courses come from the check-work list of the reply; a null reply, data
                        // or list leaves courses unset.
                        ListData<CourseBean> listData = data.getCheckWorkList();

                        if (listData != null && listData.getList() != null) {
                            // Replies are appended, so the labels are rebuilt over every course
                            // gathered so far.
                            courseList.addAll(listData.getList());
                            courses = new String[courseList.size()];
                            for (int i = 0; i < courseList.size(); i++) {
                                // The label is the class name, a dash and the second
                                // space-separated token of the begin time; for class "Swim" with a
                                // begin time whose second token is "09:00", this gives
                                // "Swim-09:00".
                                courses[i] = courseList.get(i).getClassName() + "-" + courseList.get(i).getBeginClassTime().split(" ")[1];
                            }
                        }

                    }
                }

            }

            @Override
            protected void _onError(String message) {
                showFailure(message);
            }

        }, "", lifecycleSubject, false, true);
    }

    /**
     * 单人签到
     */
    private void singleStudentCheck() {
        // Sends the three picked values exactly as they stand. Choosing leave hides the
        // class-count row but doesn't reset classAwayNumber, so the request carries the last count
        // picked, or -1 if none was.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("studentId", studentId);
        jsonObject.addProperty("classId", classId);
        jsonObject.addProperty("checkStatus", checkStatus);
        jsonObject.addProperty("classCourseId", classCourseId);
        jsonObject.addProperty("classAwayNumber", classAwayNumber);

        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<StatusCode<DataInfo>> observable = RetrofitUtils.getApi().singleStudentCheck(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {

            @Override
            protected void _onNext(StatusCode<DataInfo> baseBean) {
                // Any non-null response counts as success: the course list opens, this page closes
                // and the student picker (ChooseStudentAct) is told to close.
                if (baseBean != null){
                    // The course list is started before this page finishes, and the event is
                    // posted after finish so other open screens can close as well.
                    CourseListAct.startActivity(mContext);
                    ToastUtils.show("单人打卡成功！");
                    finish();
                    EventBus.getDefault().post(new FinishActEvent());
                }
            }

            @Override
            protected void _onError(String message) {
                showFailure(message);
            }

        }, "", lifecycleSubject, false, true);
    }

    /**
     * Handles taps on all six rows and the clock-in button; the start- and end-time rows are bound
     * here but do nothing.
     */
    @OnClick({R.id.layout_class_num, R.id.tv_clock_in, R.id.layout_course,
                R.id.layout_status, R.id.layout_start_time, R.id.layout_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_class_num:
                // Position p stands for p+1 class hours: choosing "三课时" (position 2) needs
                // remainingCourses of at least 3, stores classAwayNumber 2 and shows "3".
                new AlertView(null, null, "取消",
                        null,
                        new String[]{"一课时", "二课时", "三课时", "四课时", "五课时"}, this,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                // Too few remaining hours shows a toast and returns without
                                // touching the previous choice, so an earlier valid count stays in
                                // effect.
                                if (remainingCourses<1){
                                    ToastUtils.show("剩余课时不足，您的课时为"+remainingCourses+"课时!");
                                    return;
                                }
                                classAwayNumber = 0;
                                tvClassNum.setText("1");
                                break;

                            case 1:
                                if (remainingCourses<2){
                                    ToastUtils.show("剩余课时不足，您的课时为"+remainingCourses+"课时!");
                                    return;
                                }
                                classAwayNumber = 1;
                                tvClassNum.setText("2");
                                break;

                            case 2:
                                if (remainingCourses<3){
                                    ToastUtils.show("剩余课时不足，您的课时为"+remainingCourses+"课时!");
                                    return;
                                }
                                classAwayNumber = 2;
                                tvClassNum.setText("3");
                                break;

                            case 3:
                                if (remainingCourses<4){
                                    ToastUtils.show("剩余课时不足，您的课时为"+remainingCourses+"课时!");
                                    return;
                                }
                                classAwayNumber = 3;
                                tvClassNum.setText("4");
                                break;

                            case 4:
                                if (remainingCourses<5){
                                    ToastUtils.show("剩余课时不足，您的课时为"+remainingCourses+"课时!");
                                    return;
                                }
                                classAwayNumber = 4;
                                tvClassNum.setText("5");
                                break;
                        }
                    }
                }).show();

                break;
            // Checks run in order: course, then status, then class count. The first missing value
            // shows a toast and stops the submit.
            case R.id.tv_clock_in:
                //校验参数合法性

                if (TextUtils.isEmpty(classCourseId)) {
                    ToastUtils.show("请选择课程！");
                    return;
                }

                if (checkStatus <= 0) {
                    ToastUtils.show("请选择考勤状态！");
                    return;
                }

                // Status 3 (leave) hides the class-count row, so it is the only status that may
                // submit without a count.
                if (checkStatus != 3) {
                    if (classAwayNumber < 0) {
                        ToastUtils.show("请选择扣除课时数！");
                        return;
                    }
                    singleStudentCheck();
                } else {
                    singleStudentCheck();
                }

                break;

            case R.id.layout_course:
                // Without loaded labels no sheet opens; the toast asks for courses to be scheduled
                // first.
                if (courses != null && courses.length > 0) {
                    new AlertView(null, null, "取消",
                            null,
                            courses, mContext,
                            AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only non-negative positions are applied. The id is stored as a
                            // string, and the time rows get the full begin and end values rather
                            // than the short label.
                            if (position >= 0) {
                                classCourseId = "" + courseList.get(position).getId();
                                tvCourseName.setText(courseList.get(position).getClassName());
                                tvStartTime.setText(courseList.get(position).getBeginClassTime());
                                tvEndTime.setText(courseList.get(position).getEndClassTime());
                            }
                        }
                    }).show();
                } else {
                    ToastUtils.show("没有课程可以选择，请先排课！");
                }

                break;

            case R.id.layout_status:
                // Sheet positions map to status codes: 0 gives 2 (signed in), 1 gives 3 (leave)
                // and 2 gives 4 (late). Only leave hides the class-count row.
                new AlertView(null, null, "取消",
                        null,
                        new String[]{"已签到", "请假", "迟到"}, mContext,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                checkStatus = 2;
                                tvAttendanceStatus.setText("已签到");
                                layoutClassNum.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                checkStatus = 3;
                                tvAttendanceStatus.setText("请假");
                                layoutClassNum.setVisibility(View.GONE);
                                break;
                            case 2:
                                checkStatus = 4;
                                tvAttendanceStatus.setText("迟到");
                                layoutClassNum.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }).show();
                break;

            case R.id.layout_start_time:
                break;
            case R.id.layout_end_time:
                break;
        }
    }
}
