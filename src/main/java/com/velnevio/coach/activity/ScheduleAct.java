/*
 * Lets a coach schedule one lesson: on open it fetches the venue's classes and courses into two
 * lists, then action sheets and a shared time picker fill classId, courseId, beginClassTime and
 * endClassTime. Those four fields are the state shared between the click handler, the picker
 * callback and addClassCourse. timeView must be set before the picker is shown, because the
 * callback writes to whichever field timeView names. tv_sure sends the request only when all four
 * values are set; on success it posts RefreshCourseEvent and closes the screen.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.ClassBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.bean.VenueCourseBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.RefreshCourseEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.velnevio.coach.util.TimeUtils;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 排课: one lesson of a venue course for a class, between a begin and an end time.
 */
public class ScheduleAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Filled only by the network responses; until a response arrives, the matching action sheet
     * has no rows besides cancel.
     */
    private List<ClassBean> classList = new ArrayList<>();
    private List<VenueCourseBean> courseList = new ArrayList<>();
    /**
     * Built once in initView and reused for both the start and the end time.
     */
    private TimePickerDialog timeDialog;
    /**
     * The time the picker is open for: tvStartTime or tvEndTime.
     */
    private TextView timeView;
    /**
     * 365 days in milliseconds, the range the picker offers from now on.
     */
    private long years = 365L * 24 * 60 * 60 * 1000;

    /**
     * An empty string means nothing is chosen yet; tv_sure checks each of these four fields with
     * TextUtils.isEmpty.
     */
    private String classId = "";
    private String courseId = "";
    private String beginClassTime = "";//yyyy-MM-dd HH:mm
    /**
     * Uses the same format as beginClassTime and goes into the request as text.
     */
    private String endClassTime = "";

    @Override
    protected int bindLayout() {
        return R.layout.act_schedule;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        toolbarTitle.setText("排课");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The minimum and maximum are fixed when initView runs, so the picker offers from that
        // moment to 365 days later, even if the screen stays open for a long time.
        timeDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The picked milliseconds become text such as "2024-05-01 09:30", which is
                        // both shown and later sent to the server.
                        String time = TimeUtils.getFormat(millseconds, "yyyy-MM-dd HH:mm");
                        // This compares references. Any timeView other than tvStartTime is treated
                        // as the end time.
                        if (timeView == tvStartTime) {
                            beginClassTime = time;
                        } else {
                            endClassTime = time;
                        }
                        timeView.setText(time);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + years)
                .setCyclic(false)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
    }

    @Override
    protected void initData() {
        // The two requests are independent and can finish in either order.
        getClassData();
        venueCourseList();
    }

    private void getClassData() {
        JsonObject json = new JsonObject();
        // The venue id comes from MkUtils storage under VENUE_ID, the same key that SettingAct
        // overwrites on logout.
        json.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        json.addProperty("pageNum", 1);
        // Only page 1 with up to 100 classes is requested, so the action sheet lists at most 100
        // classes.
        json.addProperty("pageSize", 100);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, json);
        Observable observable = RetrofitUtils.getApi().classList(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> code) {
                // Clearing first makes a later response replace the list instead of appending to
                // it. A null at any level leaves the list empty.
                classList.clear();
                if (code != null) {
                    DataInfo d = code.getData();
                    if (d != null) {
                        // Classes come wrapped in a ListData inside DataInfo, while courses are a
                        // plain list on DataInfo.
                        ListData<ClassBean> listData = d.getClassList();
                        if (listData != null && listData.getList() != null) {
                            classList.addAll(listData.getList());
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    private void venueCourseList() {
        JsonObject json = new JsonObject();
        json.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, json);
        Observable observable = RetrofitUtils.getApi().venueCourseList(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> code) {
                // Same replace-on-response rule as the class list.
                courseList.clear();
                if (code != null) {
                    DataInfo d = code.getData();
                    if (d != null && d.getVenueCourseList() != null) {
                        courseList.addAll(d.getVenueCourseList());
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * No extras are passed; the screen gets everything it needs from storage and the network.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScheduleAct.class);
        context.startActivity(intent);
    }

    /**
     * One handler serves all five views; ScheduleAct_ViewBinding forwards each click with the
     * clicked view, and the switch picks the action by its id.
     */
    @OnClick({R.id.layout_class, R.id.layout_course, R.id.layout_start_time, R.id.layout_end_time, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_class:
                // The names are built in list order, so a sheet position is also an index into
                // classList.
                String[] classNames = new String[classList.size()];
                for (int i = 0; i < classList.size(); i++) {
                    classNames[i] = classList.get(i).getClassName();
                }
                new AlertView(null, null, "取消", null, classNames, mContext,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The cancel button reports -1.
                        if (position >= 0) {
                            // The "" + long concatenation turns the id into text, for example 42
                            // becomes "42", which makes classId non-empty for the tv_sure check.
                            classId = "" + classList.get(position).getClassId();
                            tvClassName.setText(classList.get(position).getClassName());
                        }
                    }
                }).show();
                break;
            case R.id.layout_course:
                // Built in list order like the class names, so a position maps back to an index in
                // courseList.
                String[] courseNames = new String[courseList.size()];
                for (int i = 0; i < courseList.size(); i++) {
                    courseNames[i] = courseList.get(i).getCourseName();
                }
                new AlertView(null, null, "取消", null, courseNames, mContext,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position >= 0) {
                            courseId = "" + courseList.get(position).getCourseId();
                            tvCourseName.setText(courseList.get(position).getCourseName());
                        }
                    }
                }).show();
                break;
            case R.id.layout_start_time:
            case R.id.layout_end_time:
                // This must be set before show, because onDateSet decides from it which value and
                // which text to update.
                timeView = view.getId() == R.id.layout_start_time ? tvStartTime : tvEndTime;
                // Adding a fragment that is already added throws, so a second tap while the dialog
                // is open does nothing.
                if (!timeDialog.isAdded()) {
                    timeDialog.show(getSupportFragmentManager(), "all");
                }
                break;
            case R.id.tv_sure:
                // The checks run in order and stop at the first missing value, so only one toast
                // appears per tap.
                if (TextUtils.isEmpty(classId)) {
                    ToastUtils.show("请选择班级！");
                    return;
                }
                if (TextUtils.isEmpty(courseId)) {
                    ToastUtils.show("请选择课程！");
                    return;
                }
                if (TextUtils.isEmpty(beginClassTime)) {
                    ToastUtils.show("请选择开始时间！");
                    return;
                }
                if (TextUtils.isEmpty(endClassTime)) {
                    ToastUtils.show("请选择结束时间！");
                    return;
                }
                addClassCourse();
                break;
        }
    }

    private void addClassCourse() {
        JsonObject json = new JsonObject();
        // Both times are sent as "yyyy-MM-dd HH:mm" strings, and both ids are sent as the text set
        // by the action sheets.
        json.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        json.addProperty("classId", classId);
        json.addProperty("courseId", courseId);
        json.addProperty("beginClassTime", beginClassTime);
        json.addProperty("endClassTime", endClassTime);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, json);
        Observable observable = RetrofitUtils.getApi().addClassCourse(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> code) {
                // The screen treats only a non-null code as success. Then it notifies any
                // RefreshCourseEvent subscribers and closes.
                if (code != null) {
                    ToastUtils.show("排课成功");
                    EventBus.getDefault().post(new RefreshCourseEvent());
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }
}
