/*
 * Lists the students who signed in to, or were commented on for, the session whose id arrives in
 * the intent, ten per page, with pull-to-refresh, load-more and a confirmed cancel action on each
 * row. refreshData and loadMoreData set state and page before calling alreadySign. The reply
 * handler reads state to choose between replacing and appending rows, and showStudentData reads it
 * to decide whether to scroll back to the top. mStudentList is the list the adapter was built
 * with. It is only cleared and appended, never reassigned, so notifyDataSetChanged is enough to
 * redraw. A successful cancel reloads page one and posts a RefreshAttendanceEvent on the default
 * EventBus.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ClockInAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.bean.StudentBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.RefreshAttendanceEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ClockInAct extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_clock_in)
    RecyclerView recyclerviewClockIn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String id = "";
    private ArrayList<StudentBean> mStudentList = new ArrayList<>();

    private ClockInAdapter mAdapter;
    /**
     * Above 0 it switches the title to commented students and adds an isComment filter to each
     * request; 0, the default, lists signed-in students.
     */
    private int isComment;
    /**
     * Read from the intent and handed unchanged to the adapter.
     */
    private boolean isShow;

    //列表当前页码
    private int page = 1;
    //列表总条数
    private int total;
    //当前状态
    private int state = STATE_NORMAL;
    //普通状态
    private final static int STATE_NORMAL = 0;
    //下拉刷新
    private final static int STATE_REFRESH = 1;
    //上拉加载更多
    private final static int STATE_MORE = 2;
    //加载数量
    private final int size = 10;
    /**
     * Holds the confirmation dialog built for the most recent cancel tap.
     */
    AlertView alertView;


    @Override
    protected int bindLayout() {
        return R.layout.act_clock_in;
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("intent_id");
        isComment = getIntent().getIntExtra("intent_type", 0);
        isShow = getIntent().getBooleanExtra("intent_data", false);
        setLoadSir(refreshLayout);
        // The titles read commented students and signed-in students respectively.
        if (isComment>0){
            toolbarTitle.setText("已点评学员");
        }else {
            toolbarTitle.setText("已签到学员");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter gets mStudentList itself, so the clear and addAll calls in the reply handler
        // change what it shows.
        mAdapter = new ClockInAdapter(mStudentList);
        mAdapter.setIsShow(isShow);
        recyclerviewClockIn.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewClockIn.setItemAnimator(new DefaultItemAnimator());
        recyclerviewClockIn.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Rounds total up to whole pages: 25 rows give 2 + 1 = 3 pages, and 20 rows give
                // exactly 2.
                int pageCount = total / size + (total % size == 0 ? 0 : 1);
                if (page < pageCount) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // Registering tv_cancel is what lets taps on it reach the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.tv_cancel);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes mStudentList directly, which holds because the adapter
                // shows that same list.
                final StudentBean studentBean = mStudentList.get(position);
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        alertView = new AlertView("提示", "确定取消吗？", null, null,
                                new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Button 1 is 确定 (confirm). Button 0, 取消, closes the dialog
                                // without a request.
                                if (position == 1) {
                                    // Appending "" turns the class and student ids into the
                                    // strings cancelClock takes.
                                    cancelClock(studentBean.getCheckId(), studentBean.getClassId() + "", studentBean.getStudentId() + "");
                                }
                            }
                        });
                        alertView.show();
                        break;
                }
            }
        });
        // The first load runs with state STATE_NORMAL and page 1, so unlike a refresh it does not
        // scroll to the top.
        alreadySign();
    }


    //已签到学员
    private void alreadySign() {
        // Sends the venue id stored under MKParameter.VENUE_ID, the session id, and the page and
        // page size set by the callers.
        JsonObject param = new JsonObject();
        param.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        param.addProperty("id", id);
        param.addProperty("pageNum", page);
        param.addProperty("pageSize", size);
        // The filter is sent only when positive, so the signed-in list has no isComment field.
        if (isComment>0){
            param.addProperty("isComment", isComment);
        }

        RequestBean requestBean = HttpUtil.getRequestBean(mContext, param);
        Observable<StatusCode<DataInfo>> observable = RetrofitUtils.getApi().alreadySign(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                // Every reply other than a load-more drops the old rows first, so a refresh whose
                // reply holds no list leaves the list empty.
                if (state != STATE_MORE)
                    mStudentList.clear();
                if (dataStatusCode != null) {
                    DataInfo data = dataStatusCode.getData();
                    if (data != null) {
                        ListData<StudentBean> alreadySign = data.getAlreadySign();
                        if (alreadySign != null && alreadySign.getList() != null) {
                            mStudentList.addAll(alreadySign.getList());
                            // Updated from every reply; the load-more listener uses it to work out
                            // the page count.
                            total = alreadySign.getTotal();
                            if (mStudentList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both finish calls run because the same handler serves refresh and load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showStudentData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // On failure a refresh empties the list, while a failed load-more keeps the rows
                // already shown and steps page back, so that the next load-more asks for it again.
                if (state != STATE_MORE)
                    mStudentList.clear();
                else
                    page--;
                showStudentData();
            }
        }, "", lifecycleSubject, false, true);
    }


    //取消签到
    private void cancelClock(String checkId, String classId, String studentId) {
        // Sends the checkId, classId and studentId of the row whose cancel was confirmed.
        JsonObject param = new JsonObject();
        param.addProperty("checkId", checkId);
        param.addProperty("classId", classId);
        param.addProperty("studentId", studentId);

        RequestBean requestBean = HttpUtil.getRequestBean(mContext, param);
        Observable<StatusCode<DataInfo>> observable = RetrofitUtils.getApi().cancelClock(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                if (dataStatusCode != null) {
                    // Success reloads from page one so the cancelled student leaves the list, and
                    // posts RefreshAttendanceEvent for its subscribers.
                    refreshData();
                    EventBus.getDefault().post(new RefreshAttendanceEvent());
                }
            }

            @Override
            protected void _onError(String message) {
                // A failure only shows the message; the list and page stay as they were.
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }


    private void showStudentData() {
        // Normal and load-more replies just redraw. A refresh also scrolls to row 0 so that the
        // new first page is visible.
        switch (state) {
            case STATE_NORMAL:
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewClockIn.scrollToPosition(0);
                break;
        }
    }

    /**
     * 上拉加载
     */

    private void loadMoreData() {
        // page rises before the request, and the error handler lowers it again if the load fails.
        state = STATE_MORE;
        page++;
        alreadySign();
    }

    /**
     * 下拉刷新
     */

    private void refreshData() {
        // Resets to the first page; the reply handler then replaces the rows instead of appending.
        state = STATE_REFRESH;
        page = 1;
        alreadySign();
    }


    /**
     * Writes the session id, the isComment value as intent_type and the isShow flag as
     * intent_data, matching what initView reads.
     */
    public static void startActivity(Context context, String id, int isComment, boolean isShow) {
        Intent intent = new Intent(context, ClockInAct.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("intent_type", isComment);
        intent.putExtra("intent_data", isShow);
        context.startActivity(intent);
    }
}
