/*
 * Shows the venue's classes ten at a time, and the intent's type picks both the toolbar title and
 * the screen a tapped class opens. initView reads type and ties the adapter to mClassList.
 * initData hooks up pull-down refresh, load-more and row taps, then makes the first request.
 * refreshData and loadMoreData set state and page before getClassData, whose callbacks use state
 * to replace or append and keep total for the page count. A failed load-more rolls page back, so
 * the same page is asked for next time.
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
import com.velnevio.coach.adapter.MyClassAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.ClassBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.contants.MKParameter;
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

/**
 * 我的班级 / 作业管理 / 奖励积分: the venue's classes; a row opens the screen that matches type.
 */
public class MyClassAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_class)
    RecyclerView recyclerviewClass;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 1 我的班级, 2 作业管理, 3 奖励积分
     */
    private int type;
    /**
     * Built over mClassList itself, so the list is only cleared and filled in place.
     */
    private MyClassAdapter mAdapter;
    private ArrayList<ClassBean> mClassList = new ArrayList<>();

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

    @Override
    protected int bindLayout() {
        return R.layout.act_my_class;
    }

    @Override
    protected void onNetReload(View v) {
        // Shows loading, then restarts from page 1 in refresh mode.
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        // A missing extra counts as 1, and any value other than 2 or 3 gets the 我的班级 title.
        type = getIntent().getIntExtra("intent_type", 1);
        setLoadSir(refreshLayout);
        if (type == 2) {
            toolbarTitle.setText("作业管理");
        } else if (type == 3) {
            toolbarTitle.setText("奖励积分");
        } else {
            toolbarTitle.setText("我的班级");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter = new MyClassAdapter(mClassList);
        recyclerviewClass.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewClass.setItemAnimator(new DefaultItemAnimator());
        recyclerviewClass.setAdapter(mAdapter);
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
                // With total 35 and size 10 this gives 3 + 1 = 4 pages, so load-more runs from
                // pages 1 to 3 and reports no more data at page 4. With total 0 there are 0 pages
                // and it stops at once.
                if (page < totalPages) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes mClassList directly because the adapter shows that list.
                ClassBean classBean = mClassList.get(position);
                // There is no default branch, so for a type other than 1, 2 or 3 a tap does
                // nothing. Each target gets the class id as a string, and only the class-student
                // screen also gets the name.
                switch (type) {
                    case 1:
                        ClassStudentAct.startActivity(mContext, classBean.getClassName(), classBean.getClassId() + "");
                        break;
                    case 2:
                        TaskManagementAct.startActivity(mContext, classBean.getClassId() + "");
                        break;
                    case 3:
                        PointsRewardsAndPunishmentsAct.startActivity(mContext, classBean.getClassId() + "");
                        break;
                }
            }
        });
        // The first load runs with state STATE_NORMAL and page 1, after all listeners are in
        // place.
        getClassData();
    }

    /**
     * Loads one page of the stored venue's classes. Load-more appends, anything else replaces.
     */
    private void getClassData() {
        JsonObject json = new JsonObject();
        // venueId is the value LoginAct saved. The paging values ask for page number page, of size
        // rows.
        json.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        json.addProperty("pageNum", page);
        json.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, json);
        Observable observable = RetrofitUtils.getApi().classList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> code) {
                // The list is cleared before the reply is read, so a refresh drops the old rows
                // even when the reply carries no list.
                if (state != STATE_MORE) {
                    mClassList.clear();
                }
                if (code != null) {
                    DataInfo d = code.getData();
                    if (d != null) {
                        // Classes sit under classList in the reply's data. When it or its list is
                        // missing, total and the content or empty state are left as they were.
                        ListData<ClassBean> listData = d.getClassList();
                        if (listData != null && listData.getList() != null) {
                            mClassList.addAll(listData.getList());
                            total = listData.getTotal();
                            // The check covers the whole list, so an empty page appended to
                            // earlier rows still shows content.
                            if (mClassList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showClassData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The failure state is shown, and a failed refresh or first load also empties the
                // list so no stale rows remain under it.
                showFailure(message);
                if (state != STATE_MORE) {
                    mClassList.clear();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
                showClassData();
            }
        }, "", lifecycleSubject, false, true);
    }

    private void showClassData() {
        // Only a refresh scrolls back to the top. The first load is already there, and load-more
        // keeps the position.
        switch (state) {
            case STATE_NORMAL:
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewClass.scrollToPosition(0);
                break;
        }
    }

    /**
     * 上拉加载
     */
    private void loadMoreData() {
        // state is set before the request so _onNext appends rather than replaces.
        state = STATE_MORE;
        page++;
        getClassData();
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        getClassData();
    }

    /**
     * type must be 1, 2 or 3 for a row tap to open anything.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MyClassAct.class);
        intent.putExtra("intent_type", type);
        context.startActivity(intent);
    }
}
