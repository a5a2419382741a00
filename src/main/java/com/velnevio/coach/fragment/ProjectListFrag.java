package com.velnevio.coach.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.activity.ProjectInfoAct;
import com.velnevio.coach.activity.ProjectManageAct;
import com.velnevio.coach.adapter.ProjectListAdapter;
import com.velnevio.coach.base.BaseFragment;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.bean.ProjectBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.ResetSearchEvent;
import com.velnevio.coach.event.SearchProjectEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of projects for one category, with pull-to-refresh, load-more and filtering by search
 * events.
 */
public class ProjectListFrag extends BaseFragment {
    @BindView(R.id.recyclerview_project)
    RecyclerView recyclerviewProject;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.floating_button)
    FloatingActionButton floatingButton;

    private int typeId;
    private String workName, workKind, workType;
    /**
     * Tells the response handler whether to append (STATE_MORE) or replace (the others) the list.
     * STATE_REFRESH also scrolls back to the top.
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;
    /**
     * One-based page number, sent as pageNum.
     */
    private int page = 1;
    /**
     * Server-reported item count, updated on every successful response. Used to decide whether
     * more pages exist.
     */
    private int total;
    private final int size = 6;

    private ArrayList<ProjectBean> mProjectList = new ArrayList<>();
    private ProjectListAdapter mAdapter;


    @Override
    protected int onCreateFragmentView() {
        return R.layout.frag_project_list;
    }

    /**
     * typeId travels in the arguments bundle, so it is restored when the fragment is recreated.
     */
    public static ProjectListFrag newInstance(int typeId) {
        ProjectListFrag fragment = new ProjectListFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        // Retry drops all filters and reloads page 1. ResetSearchEvent lets the search input clear
        // to match.
        workName = "";
        workKind = "";
        workType = "";
        refreshData();
        EventBus.getDefault().post(new ResetSearchEvent());
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            // If no argument is set, typeId stays 0.
            typeId = getArguments().getInt("intent_type"); // 0全部，1已授课，2其他
        }
        // Only type 1 makes the add button visible here.
        if (typeId == 1)
            floatingButton.setVisibility(View.VISIBLE);

        setLoadSir(refreshLayout);
        isUseEventBus(true);
        mAdapter = new ProjectListAdapter(mProjectList);
        recyclerviewProject.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerviewProject.setItemAnimator(new DefaultItemAnimator());
        recyclerviewProject.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        /**
         * 下拉刷新
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh also drops filters, so it always returns to the unfiltered first
                // page.
                workName = "";
                workKind = "";
                workType = "";
                refreshData();
                EventBus.getDefault().post(new ResetSearchEvent());
            }
        });

        /**
         * 上拉加载
         */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ceiling division. A total of 13 with size 6 gives 2 + 1 = 3 pages, and 12 gives
                // 2. A total of 0 gives 0, so load-more ends at once.
                int pageCount = total / size + (total % size == 0 ? 0 : 1);
                // page is the last page already loaded, so a further page exists only while page <
                // pageCount.
                if (page < pageCount) {
                    loadMoreData();
                } else {
                    //结束加载并且不会再出现加载更多的显示效果
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ProjectBean projectBean = mProjectList.get(position);
                ProjectInfoAct.startActivity(mActivity, projectBean.getWorkId() + "", projectBean.getWorkType());
            }
        });

        // Initial load uses STATE_NORMAL and page 1, replacing the list.
        getProjectData();
    }

    private void getProjectData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("type", typeId); // 0全部，1已授课，2其他
        // Before the first reset or search, the filter fields are null and are added as JSON null.
        jsonObject.addProperty("workName", workName);
        jsonObject.addProperty("workType", workType);
        jsonObject.addProperty("workKind", workKind);
        jsonObject.addProperty("pageNum", page);
        jsonObject.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mActivity, jsonObject);
        Observable observable = RetrofitUtils.getApi()
                .workList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mActivity) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                // Replace the list unless this response is the next page of a load-more.
                if (state != STATE_MORE) {
                    mProjectList.clear();
                }
                if (dataStatusCode != null) {
                    DataInfo data = dataStatusCode.getData();
                    if (data != null) {
                        ListData<ProjectBean> workList = data.getWorkList();
                        if (workList != null && workList.getList() != null) {
                            mProjectList.addAll(workList.getList());
                            total = workList.getTotal();
                            if (mProjectList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showProjectData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                if (state != STATE_MORE) {
                    mProjectList.clear();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
                showProjectData();
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Every state redraws all rows. Only a refresh also jumps back to the first item.
     */
    private void showProjectData() {
        switch (state) {
            case STATE_MORE:
            case STATE_NORMAL:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewProject.scrollToPosition(0);
                break;
        }
    }

    private void loadMoreData() {
        // state must be set before the request, because the response handler reads it to decide
        // whether to append.
        state = STATE_MORE;
        page++;
        getProjectData();
    }

    /**
     * Resets to page 1 and marks the load as a refresh, so the result replaces the list and
     * scrolls to the top.
     */
    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        getProjectData();
    }

    //新增项目
    @OnClick(R.id.floating_button)
    public void onViewClicked() {
        ProjectManageAct.startActivity(mActivity);
    }

    /**
     * Applies the search filters and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchProjectEvent(SearchProjectEvent event) {
        workKind = event.getWorkKind();
        workType = event.getWorkType();
        workName = event.getWorkName();
        refreshData();

    }

}
