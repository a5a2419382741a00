/*
 * Shows a paged list of student task rows for one class, with pull-to-refresh, loaded from
 * getStudentWorkList with the fragment's type sent as finishStatus. refreshData and loadMoreData
 * set state and page, then call getTaskData. Its response handler uses state to decide whether to
 * replace or append rows and whether to scroll to the top. The total from the last response limits
 * how far load-more can go. For type 1 the page size is oneSize, row taps do nothing, and the
 * per-row button or the all-remind button sends workNoticeStudent requests for rows whose isRemind
 * is 0; for other types a tap opens HomeworkScoreAct.
 */
package com.velnevio.coach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velnevio.coach.R;
import com.velnevio.coach.activity.HomeworkScoreAct;
import com.velnevio.coach.adapter.TaskManagementAdapter;
import com.velnevio.coach.base.BaseFragment;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 任务管理
 */
public class TaskManagementFrag extends BaseFragment {
    @BindView(R.id.recyclerview_task)
    RecyclerView recyclerviewTask;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_all_remind)
    TextView tvAllRemind;

    /**
     * Request mode read by the response handlers: NORMAL for the first load, REFRESH after
     * pull-to-refresh, an event or a reload, and MORE for appending the next page; only MORE keeps
     * the rows already shown.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;

    /**
     * 1-based page number sent as pageNum; it is reset to 1 by refreshData and raised by
     * loadMoreData.
     */
    private int page = 1;
    private final int size = 10;
    private final int oneSize = 1000;
    /**
     * Row count reported by the last successful response; the load-more listener divides it by the
     * page size to get the page count.
     */
    private int total;

    private TaskManagementAdapter mAdapter;
    /**
     * Same list instance the adapter is built on; it is cleared and filled in place, then followed
     * by notify calls, so the adapter keeps seeing it.
     */
    private ArrayList<TaskBean> mTaskList = new ArrayList<TaskBean>();
    private int typeId;
    private String classId;
    /**
     * Comma-joined id lists built by onViewClicked and read later by the confirm callback of its
     * dialog.
     */
    private String mStudentIds;
    private String mIds;

    @Override
    protected void onNetReload(View v) {
        // Retry from the failure view: shows the loading state and reloads from page 1 in REFRESH
        // mode.
        showLoading();
        refreshData();
    }

    public static TaskManagementFrag newInstance(int type, String classId) {
        TaskManagementFrag fragment = new TaskManagementFrag();
        Bundle b = new Bundle();
        // These two argument keys are read back in initView.
        b.putInt("intent_type", type);
        b.putString("intent_data", classId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without arguments typeId stays 0 and classId stays null, and both values are still sent
        // in every list request.
        if (getArguments() != null) {
            typeId = getArguments().getInt("intent_type", 0);
            classId = getArguments().getString("intent_data");
        }
        setLoadSir(refreshLayout);
        //是否使用EventBus
        isUseEventBus(true);
        mAdapter = new TaskManagementAdapter(mTaskList);
        recyclerviewTask.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerviewTask.setItemAnimator(new DefaultItemAnimator());
        recyclerviewTask.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (typeId == 1) {
                    // Ceiling division: with oneSize 1000 and total 1000 this gives 1 + 0 = 1
                    // page, so on page 1 no further load is made.
                    int pageCount = total / oneSize + (total % oneSize == 0 ? 0 : 1);
                    if (page < pageCount) {
                        loadMoreData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // With size 10 and total 25 this gives 2 + 1 = 3 pages; from page 2 one more
                    // load runs, and on page 3 the layout is told there is no more data.
                    int pageCount = total / size + (total % size == 0 ? 0 : 1);
                    if (page < pageCount) {
                        loadMoreData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

        });
        //详情
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // For type 1 a row tap has no effect; other types open the score screen for the
                // tapped task.
                if (typeId != 1) {
                    //详情
                    TaskBean taskBean = mTaskList.get(position);
                    HomeworkScoreAct.startActivity(mActivity, typeId, taskBean.getId() + "", taskBean.getFileType());
                }
            }
        });
        // The child click listener below fires only for view ids registered here.
        mAdapter.addChildClickViewIds(R.id.tv_task_state_right_boom);
        //通知
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                TaskBean taskBean = mTaskList.get(position);
                if (view.getId() == R.id.tv_task_state_right_boom) {
                    // The reminder dialog opens only for type 1 rows not yet reminded, so a
                    // reminded row's button does nothing.
                    if (typeId == 1 && taskBean.getIsRemind() == 0) {
                        showMessageDialog(taskBean.getId(), taskBean.getStudentId(), taskBean.getVenueName(), taskBean, position);
                    }
                }
            }
        });
        // First load: state is still NORMAL and page is 1, so the list is replaced and the scroll
        // position is left alone.
        getTaskData();
    }

    private void getTaskData() {
        JsonObject data = new JsonObject();
        data.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        data.addProperty("finishStatus", typeId);
        data.addProperty("classId", classId);
        data.addProperty("pageNum", page);
        // Type 1 asks for up to 1000 rows per page; other types ask for 10.
        if (typeId == 1) {
            data.addProperty("pageSize", oneSize);
        } else {
            data.addProperty("pageSize", size);
        }
        RequestBean requestBean = HttpUtil.getRequestBean(mActivity, data);
        HttpUtil.getInstance().toSubscribe(RetrofitUtils.getApi()
                .getStudentWorkList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()), new ProgressSubscriber<DataInfo>(mActivity) {
            @Override
            protected void _onNext(StatusCode<DataInfo> t) {
                // Rows are dropped before the new ones are added in every mode but MORE, so a
                // refresh replaces the list and a load-more appends to it.
                if (state != STATE_MORE) {
                    mTaskList.clear();
                }
                if (t != null) {
                    DataInfo dataInfo = t.getData();
                    if (dataInfo != null) {
                        ListData<TaskBean> studentWorkList = dataInfo.getStudentWorkList();
                        if (studentWorkList != null && studentWorkList.getList() != null) {
                            mTaskList.addAll(studentWorkList.getList());
                            // total is updated only when the response holds a list; otherwise the
                            // old value keeps limiting load-more.
                            total = studentWorkList.getTotal();
                            if (mTaskList.size() > 0) {
                                // The "remind all" button is shown only for type 1, and only once
                                // the list holds rows.
                                tvAllRemind.setVisibility(typeId == 1 ? View.VISIBLE : View.GONE);
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both indicators are finished whichever one started the request, then the
                    // adapter is notified according to state.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showTaskData();
                }
            }

            @Override
            protected void _onError(String message) {
                // In NORMAL or REFRESH mode the failure also empties the list so stale rows are
                // not shown under the error.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                if (state != STATE_MORE) {
                    mTaskList.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
            }
        }, "", lifecycleSubject, false, true);

    }

    private void showTaskData() {
        // NORMAL and MORE only redraw the rows; REFRESH also jumps to the top so the reloaded
        // first page is in view.
        switch (state) {
            case STATE_NORMAL:
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewTask.scrollToPosition(0);
                break;
        }
    }

    private void loadMoreData() {
        // page is raised before the request; on failure the error handler lowers it again.
        state = STATE_MORE;
        page += 1;
        getTaskData();
    }

    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        getTaskData();
    }

    //发送提醒
    private void showMessageDialog(long id, long studentId, String venueName, TaskBean taskBean, int position) {
        new MaterialDialog.Builder(mActivity)
                .title("发送消息")
                .content("发送消息通知该学生完成并提交作业。")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        remindStudent(id, studentId, venueName, taskBean, position);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    //单个提醒
    private void remindStudent(long id, long studentId, String venueName, TaskBean taskBean, int position) {
        JsonObject data = new JsonObject();
        // The single reminder sends one task id and one student id on the same endpoint that the
        // all-remind request sends comma-joined lists to.
        data.addProperty("Ids", id);
        data.addProperty("venueName", venueName);
        data.addProperty("studentIds", studentId);

        RequestBean requestBean = HttpUtil.getRequestBean(mActivity, data);
        HttpUtil.getInstance().toSubscribe(RetrofitUtils.getApi()
                .workNoticeStudent(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()), new ProgressSubscriber<DataInfo>(mActivity) {
            @Override
            protected void _onNext(StatusCode<DataInfo> t) {
                if (t != null) {
                    ToastUtils.show("提醒成功");
                    // The flag is set locally and only that row is redrawn, so its button no
                    // longer opens the dialog without a reload.
                    taskBean.setIsRemind(1);
                    mAdapter.notifyItemChanged(position);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        refreshData();
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.frag_task_management;
    }

    //全部提醒
    @OnClick(R.id.tv_all_remind)
    public void onViewClicked() {
        // Gathers the ids of rows with isRemind 0 in list order, each followed by a comma, so the
        // two builders grow in step.
        StringBuilder studentIds = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (TaskBean item : mTaskList) {
            if (item.getIsRemind() == 0) {
                studentIds.append(item.getStudentId()).append(",");
                ids.append(item.getId()).append(",");
            }
        }
        // Empty builders mean every loaded row is already reminded, so no dialog opens and only a
        // toast is shown.
        if (studentIds.toString().length() > 0 && ids.toString().length() > 0) {
            // Drops the trailing comma, e.g. ids "5,9," becomes "5,9".
            mStudentIds = studentIds.toString().substring(0, studentIds.toString().length() - 1);
            mIds = ids.toString().substring(0, ids.toString().length() - 1);
            new MaterialDialog.Builder(mActivity)
                    .title("发送消息")
                    .content("发送消息通知所有学生完成并提交作业。")
                    .positiveText("确认")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The venue name is sent as an empty string here, unlike the single
                            // reminder, which sends the row's venue name.
                            remindAllStudents(mIds, mStudentIds, "");
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .show();
        } else {
            ToastUtils.show("所有学生都已通知");
        }
    }

    //全部提醒请求
    private void remindAllStudents(String ids, String studentIds, String venueName) {
        JsonObject data = new JsonObject();
        data.addProperty("Ids", ids);
        data.addProperty("venueName", venueName);
        data.addProperty("studentIds", studentIds);
        RequestBean requestBean = HttpUtil.getRequestBean(mActivity, data);
        HttpUtil.getInstance().toSubscribe(RetrofitUtils.getApi()
                .workNoticeStudent(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()), new ProgressSubscriber<DataInfo>(mActivity) {
            @Override
            protected void _onNext(StatusCode<DataInfo> t) {
                if (t != null) {
                    ToastUtils.show("提醒成功");
                    // The list is reloaded from page 1 so the server's remind flags replace the
                    // local ones.
                    refreshData();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);

    }
}
