/*
 * Lists the students of one class-course lesson who have not signed in, ten at a time, and lets
 * the coach send each one a sign-in notice. initView reads the lesson id and ties the adapter to
 * mStudentList. initData hooks up refresh, load-more and row taps, then makes the first request.
 * refreshData and loadMoreData set state and page before calling noAlreadySignStudentList, whose
 * callbacks read state to decide whether to replace or append, while page and total decide when
 * load-more stops. signNoticeStudent marks a single row as notified in place once the server
 * answers.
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

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ClockNotInAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.bean.StudentBean;
import com.velnevio.coach.contants.MKParameter;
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

/**
 * 未签到学员: each row can send the student a sign-in notice once.
 */
public class ClockNotInAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_clock_not_in)
    RecyclerView recyclerviewClockNotIn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The mode of the request in flight. It starts as STATE_NORMAL for the first load and is only
     * ever set by refreshData and loadMoreData, so afterwards it keeps whichever of those ran
     * last.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    /**
     * The 1-based page last asked for. refreshData resets it to 1, and loadMoreData raises it by
     * one before the request.
     */
    private int page = 1;
    /**
     * Sent as pageSize and used as the divisor for the page count in onLoadMore.
     */
    private final int size = 10;
    /**
     * The adapter is built over this same list object, so the list is only cleared and filled in
     * place, never replaced, or the adapter would keep showing the old one.
     */
    private ArrayList<StudentBean> mStudentList = new ArrayList<>();
    private ClockNotInAdapter mAdapter;
    /**
     * The class-course id of the lesson.
     */
    private String id = "";
    /**
     * The row count from the last reply that carried a list. It stays 0 until then, so a load-more
     * before the first reply ends at once with no more data.
     */
    private int total;

    @Override
    protected int bindLayout() {
        return R.layout.act_clock_not_in;
    }

    @Override
    protected void onNetReload(View v) {
        // showLoading comes first so the retry shows the loading state, then refreshData starts
        // again from page 1.
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        // The key must match the one startActivity writes.
        id = getIntent().getStringExtra("intent_id");
        setLoadSir(refreshLayout);
        toolbarTitle.setText("未签到学员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter shares mStudentList, so the callbacks change the list and then only need to
        // notify.
        mAdapter = new ClockNotInAdapter(mStudentList);
        recyclerviewClockNotIn.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewClockNotIn.setItemAnimator(new DefaultItemAnimator());
        recyclerviewClockNotIn.setAdapter(mAdapter);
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
                // Page count is total rounded up to whole pages.
                int totalPages = total / size + (total % size == 0 ? 0 : 1);
                // With total 23 and size 10 this gives 2 + 1 = 3 pages: from page 1 or 2 the next
                // page is loaded, and at page 3 the footer shows no more data. With total 20 it
                // gives exactly 2.
                if (page < totalPages) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Child clicks are reported only for ids registered here, so without this line the send
        // button would raise no event.
        mAdapter.addChildClickViewIds(R.id.tv_is_send);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mStudentList directly because the adapter displays that same
                // list.
                StudentBean studentBean = mStudentList.get(position);
                // A row that already shows 已发送 sends nothing again.
                if (view.getId() == R.id.tv_is_send && studentBean.getIsNotice() == 0) {
                    signNoticeStudent(studentBean, position);
                }
            }
        });
        // The first load runs with state STATE_NORMAL and page 1, after every listener is in
        // place.
        noAlreadySignStudentList();
    }

    //未签到学员
    private void noAlreadySignStudentList() {
        // The body carries the venue id saved at login, the lesson id and the paging values.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("pageNum", page);
        jsonObject.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().noAlreadySignStudentList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> data) {
                // Only load-more appends. A refresh or the first load replaces the list.
                if (state != STATE_MORE) {
                    mStudentList.clear();
                }
                if (data != null) {
                    DataInfo info = data.getData();
                    if (info != null) {
                        // The student page sits under noAlreadySignStudent in the reply's data. If
                        // it or its list is missing, total and the content or empty state are left
                        // as they were.
                        ListData<StudentBean> studentListData = info.getNoAlreadySignStudent();
                        if (studentListData != null && studentListData.getList() != null) {
                            mStudentList.addAll(studentListData.getList());
                            // total is taken from every reply that has a list, so the load-more
                            // check uses the latest count.
                            total = studentListData.getTotal();
                            // The check covers the whole list, so an empty page appended to ten
                            // earlier rows still shows content. Only an empty first load or
                            // refresh shows the empty state.
                            if (mStudentList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both are finished whichever of refresh or load-more started the request.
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
                // A failed refresh or first load drops the old rows so none remain under the
                // failure state. A failed load-more keeps the rows already loaded.
                if (state != STATE_MORE) {
                    mStudentList.clear();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
                showStudentData();
            }
        }, "", lifecycleSubject, false, true);
    }

    //发送签到通知
    private void signNoticeStudent(StudentBean studentBean, int position) {
        // The notice names the venue, this lesson and the one student tapped.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("studentId", studentBean.getStudentId());
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().signNoticeStudent(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                if (statusCode != null) {
                    // The row turns to 已发送.
                    studentBean.setIsNotice(1);
                    // studentBean is the same object held in mStudentList, so the flag set just
                    // above changes what the row binds, and only that row is redrawn.
                    mAdapter.notifyItemChanged(position);
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure the flag stays 0, so the coach can tap the row again.
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Only a refresh scrolls back to the top. Load-more keeps the user's position.
     */
    private void showStudentData() {
        switch (state) {
            case STATE_NORMAL:
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewClockNotIn.scrollToPosition(0);
                break;
        }
    }

    private void loadMoreData() {
        // state is set before the request so the reply appends. page is raised first so the
        // request asks for the next page, and _onError lowers it again on failure.
        state = STATE_MORE;
        page++;
        noAlreadySignStudentList();
    }

    private void refreshData() {
        // Resetting page to 1 discards every appended page: the reply replaces the list and
        // showStudentData scrolls to the top.
        state = STATE_REFRESH;
        page = 1;
        noAlreadySignStudentList();
    }

    /**
     * date is the lesson's date from the callers; the list request needs only the id.
     */
    public static void startActivity(Context context, String id, String date) {
        // Only the id is written, under the key initView reads back.
        Intent intent = new Intent(context, ClockNotInAct.class);
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }
}
