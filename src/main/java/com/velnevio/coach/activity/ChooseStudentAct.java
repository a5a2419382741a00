/*
 * Lists the venue's students ten per page, optionally filtered by a search keyword, and opens
 * SingleClockInAct for a tapped student. The flow matches the class picker: refreshData and
 * loadMoreData set state and page, and getStudentListData's callbacks read them to replace or
 * append rows in the shared mStudentList. Pull-to-refresh clears the keyword, while the search
 * button and retry keep one. A FinishActEvent posted on the event bus closes the screen.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ChooseStudentAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.bean.StudentBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.FinishActEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择学生
 */

public class ChooseStudentAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_student)
    RecyclerView recyclerviewStudent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Wraps mStudentList itself, so row positions given to the click listener index that list
     * directly.
     */
    private ChooseStudentAdapter mAdapter;

    /**
     * Kind of fetch in flight; STATE_NORMAL for the first load, so it replaces rows without
     * scrolling to the top.
     */
    private int state = STATE_NORMAL;
    private final static int STATE_NORMAL = 0;
    private final static int STATE_REFRESH = 1;
    private final static int STATE_MORE = 2;
    /**
     * 1-based page sent as pageNum; reset by refreshData and raised by loadMoreData.
     */
    private int page = 1;
    /**
     * With 10 per page, a total of 25 students spans 3 pages.
     */
    private final int size = 10;
    /**
     * Sent as keyWords. It is empty at start and after pull-to-refresh, and set from etSearch by
     * the search button.
     */
    private String keyWords = "";
    private ArrayList<StudentBean> mStudentList = new ArrayList<>();
    /**
     * Total reported with the last page that carried a list; it bounds load-more.
     */
    private int total;

    @Override
    protected int bindLayout() {
        return R.layout.act_choose_student;
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        //标题栏
        toolbarTitle.setText("选择学生");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        isUseEventBus(true);

        mAdapter = new ChooseStudentAdapter(mStudentList);
        recyclerviewStudent.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewStudent.setItemAnimator(new DefaultItemAnimator());
        recyclerviewStudent.setAdapter(mAdapter);
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        // Retry keeps the current keyword, unlike pull-to-refresh.
        refreshData();
    }

    @Override
    protected void initData() {
        //下拉刷新、加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only the keyword field is reset; the text left in etSearch is not cleared.
                keyWords = "";
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ceiling division: a total of 25 gives 2 + 1 = 3 pages. A total of 0 gives 0
                // pages, so no further page is requested.
                int maxPage = total / size + (total % size == 0 ? 0 : 1);
                if (page < maxPage) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                StudentBean studentBean = mStudentList.get(i);
                // IDs become strings by concatenating with "". The last argument is
                // getCourseClassNumber minus getYyks, so 20 and 8 pass 12.
                SingleClockInAct.startActivity(mContext, studentBean.getStudentId() + "", studentBean.getStudentName(),
                        studentBean.getClassId() + "", studentBean.getCourseClassNumber()-studentBean.getYyks());
            }
        });
        getStudentListData();
    }

    private void getStudentListData() {
        JsonObject json = new JsonObject();
        json.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        // An empty keyword is sent as an empty string, not omitted.
        json.addProperty("keyWords", keyWords);
        json.addProperty("pageNum", page);
        json.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, json);
        Observable observable = RetrofitUtils.getApi().classStudentList(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {

            @Override
            protected void _onNext(StatusCode<DataInfo> code) {
                // Any fetch other than load-more replaces the rows, and a load-more appends to
                // them.
                if (state != STATE_MORE) {
                    mStudentList.clear();
                }
                if (code != null) {
                    DataInfo d = code.getData();
                    if (d != null) {
                        ListData<StudentBean> listData = d.getClassStudentList();
                        if (listData != null && listData.getList() != null) {
                            mStudentList.addAll(listData.getList());
                            // total changes only when the response carried a list.
                            total = listData.getTotal();
                            // Content versus empty is chosen on the accumulated list, so a
                            // filtered search with no matches shows the empty state.
                            if (mStudentList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both finish calls are made whatever the state, since only one gesture runs
                    // at a time.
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
                // A failed refresh or first load drops the old rows.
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

    private void showStudentData() {
        // Unlike the class picker, this redraw leaves row state alone and only notifies the
        // adapter.
        switch (state) {
            case STATE_NORMAL:
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                // Only a refresh scrolls back to the top; load-more keeps the position.
                recyclerviewStudent.scrollToPosition(0);
                break;
        }
    }

    private void loadMoreData() {
        state = STATE_MORE;
        page++;
        getStudentListData();
    }

    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        getStudentListData();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // The trimmed text becomes the keyword, and the search always restarts at page 1 as a
        // refresh.
        keyWords = etSearch.getText().toString().trim();
        refreshData();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChooseStudentAct.class);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread, so finish runs there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActEvent(FinishActEvent event) {
        finish();
    }
}
