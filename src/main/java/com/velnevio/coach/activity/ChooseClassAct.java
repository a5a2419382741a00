/*
 * Shows the venue's classes in pages and lets the user tick several of them. It then sends the
 * chosen class ids, together with the work id from the launching intent, in one publish request.
 * initView builds the list over the shared mClassList, and initData wires refresh, load-more and
 * row taps before firing the first fetch. refreshData and loadMoreData set state and page before
 * calling getClassData, whose callbacks read state to decide whether to replace or append rows and
 * how to redraw. A successful publish closes this screen and opens DistributionRecordAct.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ChooseClassAdapter;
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
import com.velnevio.coach.util.DialogUtil;
import com.velnevio.coach.util.MkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import java.util.List;

/**
 * 选择班级
 */

public class ChooseClassAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_class)
    RecyclerView recyclerviewClass;
    @BindView(R.id.tv_confirm_distribution)
    TextView tvConfirmDistribution;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar_right_text)
    TextView toolbarRightText;

    /**
     * Wraps mClassList itself, so every change to that list must be followed by a notify call,
     * which showClassData makes.
     */
    private ChooseClassAdapter mAdapter;

    /**
     * Kind of fetch in flight, read by the response callbacks. It starts as STATE_NORMAL, so the
     * first fetch replaces the list without scrolling to the top.
     */
    private int state = STATE_NORMAL;
    private final static int STATE_NORMAL = 0;
    private final static int STATE_REFRESH = 1;
    private final static int STATE_MORE = 2;
    /**
     * 1-based page sent as pageNum. refreshData resets it to 1, and loadMoreData raises it before
     * the request goes out.
     */
    private int page = 1;
    /**
     * Sent as pageSize. With 100 per page, a total of 250 classes spans 3 pages.
     */
    private final int size = 100;
    private ArrayList<ClassBean> mClassList = new ArrayList<>();
    /**
     * Row count reported by the server with the last page that carried a list; it bounds
     * load-more.
     */
    private int total;
    /**
     * Read from the "intent_id" extra and sent as workId when publishing.
     */
    private String workId;

    @Override
    protected int bindLayout() {
        return R.layout.act_choose_class;
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        //标题栏
        toolbarTitle.setText("选择班级");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //派发记录
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText("派发记录");

        // The key must match the one written in startActivity below.
        workId = getIntent().getStringExtra("intent_id");
        // The counter starts at zero because nothing can be selected before the first load.
        tvConfirmDistribution.setText("（已选" + 0 + "个）确认派发");
        mAdapter = new ChooseClassAdapter(mClassList);
        recyclerviewClass.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewClass.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerviewClass.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerviewClass.setAdapter(mAdapter);
    }

    @Override
    protected void onNetReload(View v) {
        // A retry after a failed load always restarts from page 1 as a refresh.
        showLoading();
        refreshData();
    }

    @Override
    protected void initData() {
        //下拉刷新、加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ceiling division: a total of 250 gives 2 + 1 = 3 pages, and a total of 200 gives
                // exactly 2. With a total of 0, maxPage is 0, so no further page is requested.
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
                // Toggles row i in the adapter, then rebuilds the counter text from the adapter's
                // selected count.
                mAdapter.clickItem(i);
                tvConfirmDistribution.setText("（已选" + mAdapter.getClickNum() + "个）确认派发");
            }
        });
        // The first fetch runs with state STATE_NORMAL and page 1.
        getClassData();
    }

    private void getClassData() {
        JsonObject json = new JsonObject();
        // The venue id is read through MkUtils under the MKParameter.VENUE_ID key, the same one
        // the publish request uses.
        json.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        json.addProperty("pageNum", page);
        json.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, json);
        // This doOnSubscribe does nothing, unlike the publish request, which shows a dialog at
        // this point.
        Observable observable = RetrofitUtils.getApi().classList(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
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
                    mClassList.clear();
                }
                if (code != null) {
                    DataInfo d = code.getData();
                    if (d != null) {
                        ListData<ClassBean> listData = d.getClassList();
                        if (listData != null && listData.getList() != null) {
                            mClassList.addAll(listData.getList());
                            // total changes only when the response carried a list, so a page
                            // without one keeps the old limit.
                            total = listData.getTotal();
                            // Content versus empty is chosen on the whole accumulated list, not on
                            // this page alone.
                            if (mClassList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both finish calls are made whatever the state, since only one of the two
                    // gestures is running at a time.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showClassData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // A failed refresh or first load drops the old rows rather than leaving stale ones
                // on screen.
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
        // Calls setAllDataClickType(false) on the adapter on every redraw, then rebuilds the
        // counter from getClickNum so the text matches the selection left afterwards.
        mAdapter.setAllDataClickType(false);
        tvConfirmDistribution.setText("（已选" + mAdapter.getClickNum() + "个）确认派发");
        switch (state) {
            case STATE_NORMAL:
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                // Only a refresh jumps back to the top; normal and load-more redraws keep the
                // scroll position.
                recyclerviewClass.scrollToPosition(0);
                break;
        }
    }

    private void loadMoreData() {
        // state is set before the request so the callbacks can see it.
        state = STATE_MORE;
        page++;
        getClassData();
    }

    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        getClassData();
    }

    @OnClick(R.id.tv_confirm_distribution)
    public void onConfirmDistributionClicked() {
        // Drops a repeated tap that FastClickUtil reports as too fast.
        if (FastClickUtil.isFastClick()) return;
        List<ClassBean> clickClass = mAdapter.getClickData();
        if (mAdapter.getClickNum() > 0) {
            // Joins the ids with a trailing comma that the substring below strips, so ids 3 and 7
            // give "3,7". The getClickNum check above keeps the string from being empty when it is
            // cut.
            String classIds = "";
            for (int i = 0; i < clickClass.size(); i++) {
                classIds += clickClass.get(i).getClassId() + ",";
            }
            classIds = classIds.substring(0, classIds.length() - 1);
            confirmDistribution(classIds);
        } else {
            ToastUtils.show("请先选择班级");
        }
    }

    @OnClick(R.id.toolbar_right_text)
    public void toolbarRightText() {
        // Opens the record screen without closing this one.
        DistributionRecordAct.startActivity(mContext);
    }

    private void confirmDistribution(String classIds) {
        JsonObject json = new JsonObject();
        json.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        json.addProperty("classIds", classIds);
        json.addProperty("workId", workId);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, json);
        Observable observable = RetrofitUtils.getApi().publishHomeWork(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Shown when the request is subscribed; both callbacks below dismiss it.
                DialogUtil.showLoadingDialog(mContext, "发布中...");
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> code) {
                if (code != null) {
                    ToastUtils.show("发布成功");
                    // finish only schedules the close, so mContext can still dismiss the dialog
                    // and start the record screen afterwards.
                    finish();
                    DialogUtil.dismissLoadingDialog();
                    DistributionRecordAct.startActivity(mContext);
                }
            }

            @Override
            protected void _onError(String message) {
                DialogUtil.dismissLoadingDialog();
                // On failure the screen stays open with the same selection, so the user can tap
                // confirm again.
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Entry point; workId becomes the "intent_id" extra read in initView.
     */
    public static void startActivity(Context context, String workId) {
        Intent intent = new Intent(context, ChooseClassAct.class);
        intent.putExtra("intent_id", workId);
        context.startActivity(intent);
    }
}
