/*
 * Lists the students on leave for the id passed in the intent, ten per page, with pull-to-refresh
 * and load-more. refreshData and loadMoreData set the state and page fields and then call
 * leaveStudent. Its response handler reads state to decide whether to replace or extend
 * mStudentList and how showStudentData redraws. The total count from each response drives the
 * load-more check set up in initData.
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
import com.velnevio.coach.adapter.LeaveAdapter;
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
import com.google.gson.JsonObject;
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
 * 请假学员
 */

public class LeaveAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_leave)
    RecyclerView recyclerviewLeave;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Mode of the request in flight; the first load runs as STATE_NORMAL, after which refreshData
     * and loadMoreData switch it, and nothing sets it back to STATE_NORMAL.
     */
    private int state = STATE_NORMAL;
    /**
     * 1-based page number sent as pageNum.
     */
    private int page = 1;
    private final int size = 10;
    private ArrayList<StudentBean> mStudentList = new ArrayList<>();
    private LeaveAdapter mAdapter;
    /**
     * Id read from the intent; getStringExtra gives null when the extra is missing, which replaces
     * this empty default.
     */
    private String id = "";
    /**
     * Total record count from the last successful response, used to work out the number of pages.
     */
    private int total;

    @Override
    protected int bindLayout() {
        return R.layout.act_leave;
    }

    @Override
    protected void onNetReload(View v) {
        // A retry after a failure starts again from page 1 as a refresh.
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("intent_id");
        setLoadSir(refreshLayout);
        toolbarTitle.setText("请假学员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter = new LeaveAdapter(mStudentList);
        recyclerviewLeave.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewLeave.setItemAnimator(new DefaultItemAnimator());
        recyclerviewLeave.setAdapter(mAdapter);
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
                // Ceiling of total divided by size: 25 records give 2 + 1 = 3 pages, 20 give
                // exactly 2, and 0 before any response gives 0, so load-more reports no more data.
                int totalPages = total / size + (total % size == 0 ? 0 : 1);
                if (page < totalPages) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The first load runs with state STATE_NORMAL and page 1.
        leaveStudent();
    }

    /**
     * Requests one page for the stored venue id and the intent id, sized by size; the handler
     * below merges the result according to state.
     */
    private void leaveStudent() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("pageNum", page);
        jsonObject.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().leaveStudent(requestBean)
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
                // A refresh or first load replaces the list, while a load-more appends the new
                // page.
                if (state != STATE_MORE) {
                    mStudentList.clear();
                }
                if (data != null) {
                    DataInfo info = data.getData();
                    if (info != null) {
                        ListData<StudentBean> studentListData = info.getLeaveStudent();
                        if (studentListData != null && studentListData.getList() != null) {
                            mStudentList.addAll(studentListData.getList());
                            total = studentListData.getTotal();
                            // Checked after the merge, so a load-more that returns nothing still
                            // shows content when earlier pages exist.
                            if (mStudentList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both indicators are finished whichever one started the request.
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
                // A failed refresh or first load empties the list; a failed load-more keeps the
                // pages already shown.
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

    /**
     * Every state redraws the whole list, and a refresh also scrolls back to the top so the new
     * first page is in view.
     */
    private void showStudentData() {
        switch (state) {
            case STATE_NORMAL:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewLeave.scrollToPosition(0);
                break;
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * State is set before the request because the response handler reads it to decide to append.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        page++;
        leaveStudent();
    }

    /**
     * Back to page 1 in refresh mode, so the response replaces the list and the view scrolls to
     * the top.
     */
    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        leaveStudent();
    }

    /**
     * The id passed here is read in initView as the intent_id extra.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, LeaveAct.class);
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }
}
