package com.velnevio.coach.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.activity.AttendanceStatisticsActivity;
import com.velnevio.coach.activity.HomeworkScoreAct;
import com.velnevio.coach.activity.MyClassAct;
import com.velnevio.coach.activity.ProjectAct;
import com.velnevio.coach.activity.SettingAct;
import com.velnevio.coach.adapter.TaskManagementAdapter;
import com.velnevio.coach.base.BaseFragment;
import com.velnevio.coach.bean.CoachBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.bean.TaskBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.RefreshEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFrag extends BaseFragment {
    /**
     * Coach profile read from local storage in initView; only used to fill the header views.
     */
    private CoachBean coachBean;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_coach_name)
    TextView tvCoachName;
    @BindView(R.id.tv_coach_venue_name)
    TextView tvCoachVenueName;
    @BindView(R.id.tv_coach_venue_address)
    TextView tvCoachVenueAddress;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TaskManagementAdapter mAdapter;
    private ArrayList<TaskBean> mTaskList = new ArrayList<>();

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // The coach JSON must already be stored under MKParameter.Coach. If it is absent, Gson
        // returns null and the lines below throw a NullPointerException.
        coachBean = new Gson().fromJson(MkUtils.decodeString(MKParameter.Coach), CoachBean.class);
        tvCoachName.setText(coachBean.getCoachName());
        tvCoachVenueName.setText(coachBean.getVenueName());
        // Province and city are joined with a middle dot. For example, province "A" and city "B"
        // show as "A·B".
        tvCoachVenueAddress.setText(coachBean.getProvince() + "·" + coachBean.getCity());
        // Sex 0 selects the male icon. Every other value, including unexpected ones, selects the
        // female icon.
        if (coachBean.getCoachSex() == 0) {
            Glide.with(mActivity)
                    .load(R.drawable.icon_mine_male)
                    .into(ivSex);
        } else {
            Glide.with(mActivity)
                    .load(R.drawable.icon_mine_female)
                    .into(ivSex);
        }
        Glide.with(mActivity)
                .load(coachBean.getCoachPhoto())
                .into(ivHead);
        setLoadSir(refreshLayout);
        isUseEventBus(true);
        // The adapter is given mTaskList itself. That list is only cleared and refilled, never
        // reassigned, and each change is followed by notifyDataSetChanged.
        mAdapter = new TaskManagementAdapter(mTaskList);
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTaskData();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes mTaskList directly. This holds only while the list and the
                // adapter rows are kept in step.
                TaskBean taskBean = mTaskList.get(position);
                HomeworkScoreAct.startActivity(mActivity, 2, taskBean.getId() + "", taskBean.getFileType());
            }
        });

        // First load of the preview. Later loads come from pull-to-refresh, onNetReload and
        // RefreshEvent.
        getTaskData();
    }

    @OnClick(R.id.iv_head)
    public void onIvHeadClicked() {

    }

    @Override
    protected void onNetReload(View v) {
        // Retry after a load failure shows the loading state first, then repeats the same request.
        showLoading();
        getTaskData();
    }

    //设置
    @OnClick(R.id.tv_setting)
    public void onTvSettingClicked() {
        SettingAct.startActivity(mActivity);
    }

    //我的班级
    @OnClick(R.id.tv_my_class)
    public void onTvMyClassClicked() {
        MyClassAct.startActivity(mActivity, 1);
    }

    //作业管理
    @OnClick(R.id.tv_task_manage)
    public void onTvTaskManageClicked() {
        MyClassAct.startActivity(mActivity, 2);
    }

    //训练项目
    @OnClick(R.id.tv_training_items)
    public void onTvTrainingItemsClicked() {
        ProjectAct.startActivity(mActivity);
    }

    //考勤统计
    @OnClick(R.id.tv_attendance_statistics)
    public void onTvAttendanceStatisticsClicked() {
        AttendanceStatisticsActivity.startActivity(mActivity);
    }

    //奖励积分
    @OnClick(R.id.tv_reward_points)
    public void onTvRewardPointsClicked() {
        MyClassAct.startActivity(mActivity, 3);
    }

    //待批改_更多点击
    @OnClick(R.id.iv_arrow_right)
    public void onTvMoreToBeGradedClicked() {
        // The arrow next to the preview opens the same screen as task management.
        MyClassAct.startActivity(mActivity, 2);
    }

    /**
     * Loads a short preview of submitted but ungraded homework for the stored venue. It always
     * requests page 1, so each call replaces the preview.
     */
    private void getTaskData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        // Only status 2 is requested, so graded and unfinished work never appears here.
        jsonObject.addProperty("finishStatus", 2); //批改-作业状态:1未完成 2未批改-已完成 3已批改-已完成
        jsonObject.addProperty("pageNum", 1);
        // At most two items are shown. The full list is reached through the arrow or task
        // management.
        jsonObject.addProperty("pageSize", 2);
        RequestBean requestBean = HttpUtil.getRequestBean(mActivity, jsonObject);
        Observable observable = RetrofitUtils.getApi()
                .getStudentWorkList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mActivity) {
            @Override
            protected void _onNext(StatusCode<DataInfo> obj) {
                // The list is cleared before the response is inspected, so a response without a
                // list leaves the preview empty.
                mTaskList.clear();
                if (obj != null) {
                    DataInfo data = obj.getData();
                    if (data != null) {
                        ListData<TaskBean> studentWorkList = data.getStudentWorkList();
                        // Content and empty states only change when a list is present. An empty
                        // list switches to the empty state.
                        if (studentWorkList != null && studentWorkList.getList() != null) {
                            mTaskList.addAll(studentWorkList.getList());
                            if (studentWorkList.getList().size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure, the spinner is stopped and the failure view shown. The list itself
                // is left as it was.
                refreshLayout.finishRefresh();
                showFailure(message);
                mAdapter.notifyDataSetChanged();
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Any RefreshEvent reloads the preview on the main thread, regardless of its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        getTaskData();
    }
}
