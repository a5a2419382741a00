/*
 * Shows one class's students as a paged list in which each row can be sent to a reward screen or a
 * penalty screen, and keeps each row's remaining points in step with the results. One request
 * method, PointsRewardsAndPunishmentsData, serves three cases: the first load, pull-to-refresh and
 * load-more. The state and page fields, set just before each call, decide whether a response
 * replaces mStudentList or is appended to it. The adapter renders that same list. Point changes
 * arrive as EventBus events and are applied to the stored row in place, with no new request.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.PointsRewardsAndPunishmentsAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.bean.StudentBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.PointsRewardsAndPunishEvent;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsRewardsAndPunishmentsAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_text)
    TextView toolbarRightText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_score)
    RecyclerView recyclerviewScore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with mAdapter; every change is followed by a notify call so the
     * RecyclerView stays in step.
     */
    private List<StudentBean> mStudentList = new ArrayList<>();
    private PointsRewardsAndPunishmentsAdapter mAdapter;
    private String classId;

    private static final int STATE_NORMAL = 0;//正常模式
    private static final int STATE_REFRESH = 1;//刷新模式
    private static final int STATE_MORE = 2;//加载更多模式

    /**
     * Chooses whether a response replaces or extends mStudentList and whether the list scrolls to
     * the top; it starts as STATE_NORMAL for the first load and later changes only in refreshData
     * or loadMoreData.
     */
    private int state = STATE_NORMAL;
    /**
     * One-based page sent as pageNum; refreshData resets it to 1, loadMoreData moves it forward,
     * and a failed load-more moves it back.
     */
    private int page = 1;//当前页码
    private final int size = 10;//每页的个数
    /**
     * Server-reported row count from the last successful response; the load-more listener turns it
     * into a page count.
     */
    private int total;//总共的条目个数
    @Override
    protected int bindLayout() {
        return R.layout.act_points_rewards_and_punishments;
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        // The class id stored by startActivity under "intent_data"; it is sent as classId with
        // every page request.
        classId = getIntent().getStringExtra("intent_data");
        toolbarTitle.setText("积分奖惩");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText("奖惩明细");
        // Needed so pointsRewardsAndPunishEvent receives the point changes posted back to this
        // screen.
        isUseEventBus(true);
        // The adapter gets the same list instance, so filling mStudentList and calling notify is
        // enough to redraw it.
        mAdapter = new PointsRewardsAndPunishmentsAdapter(mStudentList);
        recyclerviewScore.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewScore.setItemAnimator(new DefaultItemAnimator());
        recyclerviewScore.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page count is the ceiling of total / size: total 25 gives 2 + 1 = 3 pages, total
                // 20 gives 2, and total 0 gives 0, so load-more stops at once.
                int pageCount = total / size + (total % size == 0 ? 0 : 1);
                if (page < pageCount) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Only these two row children raise onItemChildClick; any other tap inside a row is
        // ignored here.
        mAdapter.addChildClickViewIds(R.id.tv_deduct_points,R.id.tv_reward_points);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View v, int position) {
                // The adapter position is also the index into mStudentList, and it is handed to
                // the next screen so a later event can find the same row.
                StudentBean mStudentBean = mStudentList.get(position);
                if (v.getId() == R.id.tv_reward_points) {//奖励积分
                    RewardPointsAct.startActivity(mContext, mStudentBean.getStudentId()+"",mStudentBean.getClassId()+"",position);
                } else if (v.getId() == R.id.tv_deduct_points) {//扣除积分
                    PenaltyPointsAct.startActivity(mContext, mStudentBean.getStudentId()+"",mStudentBean.getClassId()+"",position);
                }
            }
        });
        // The first load runs with state still STATE_NORMAL and page 1.
        PointsRewardsAndPunishmentsData();
    }

    /**
     * Posts venue id, class id, page and size, then handles the response on the ProgressSubscriber
     * callbacks.
     */
    private void PointsRewardsAndPunishmentsData() {
        JsonObject object = new JsonObject();
        object.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        object.addProperty("classId", classId);
        object.addProperty("pageNum", page);
        object.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, object);
        Observable<StatusCode<DataInfo>> responseObservable = RetrofitUtils.getApi().classIntegralRewardAndPunishment(requestBean).compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(responseObservable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> response) {
                // Refresh and the first load replace the list; only load-more keeps the rows
                // already there and appends the new ones.
                if (state != STATE_MORE) {
                    mStudentList.clear();
                }
                if (null != response) {
                    DataInfo mData = response.getData();
                    if (null != mData) {
                        ListData<StudentBean>  mListData = mData.getRewardAndPunishmentList();
                            if (null != mListData&&null != mListData.getList()) {
                                mStudentList.addAll(mListData.getList());
                                // total is updated only when the response has a list, so a
                                // response without one keeps the old page count.
                                total = mListData.getTotal();
                                // The empty view appears only when the combined list has no rows,
                                // so a load-more page that comes back empty leaves the earlier
                                // rows shown.
                                if (mStudentList.size()>0){
                                    showContent();
                                }else {
                                    showEmpty();
                                }
                            }
                        }
                    // Both spinners are stopped whatever the mode, because the refresh layout does
                    // not record which gesture started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showPointsRewardsAndPunishments();
                }
            }
            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // A failed refresh or first load empties the list. A failed load-more keeps the
                // rows already shown and steps page back.
                if (state != STATE_MORE) {
                    mStudentList.clear();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
                showPointsRewardsAndPunishments();
            }
        }, "", lifecycleSubject, false, true);

    }

    /**
     * 显示数据
     */
    private void showPointsRewardsAndPunishments() {
        // Every mode redraws the whole list; only a refresh also jumps back to the first row.
        switch (state) {
            case STATE_NORMAL://初始化页面
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH://刷新页面
                mAdapter.notifyDataSetChanged();
                recyclerviewScore.scrollToPosition(0);
                break;
            case STATE_MORE://加载页面
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * 加载更多
     */
    private void loadMoreData() {
        state = STATE_MORE;
        // The page is moved forward before the request, so the request asks for the next page.
        page = page + 1;
        PointsRewardsAndPunishmentsData();
    }

    /**
     * 刷新
     */
    private void refreshData() {
        state = STATE_REFRESH;
        // Starting again from page 1 lets the response replace the list instead of appending to
        // it.
        page = 1;
        PointsRewardsAndPunishmentsData();
    }

    /**
     * Puts classId in the extra that initView reads back.
     */
    public static void startActivity(Context mContext,String classId){
        Intent intent = new Intent(mContext,PointsRewardsAndPunishmentsAct.class);
        intent.putExtra("intent_data",classId);
        mContext.startActivity(intent);
    }



    /**
     * Applies a point change to the row at the event's position, in the same index space passed to
     * RewardPointsAct and PenaltyPointsAct. Type 1 adds the score. Type 2 subtracts it without
     * going below zero. Any other type changes nothing, though the row is still redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pointsRewardsAndPunishEvent(PointsRewardsAndPunishEvent event) {
        int type = event.getType();
        int position = event.getPosition();
        int score = event.getScore();
        StudentBean mStudentBean = mStudentList.get(position);
        int surplusIntegral = mStudentBean.getSurplusIntegral();
        if (type == 1) {
            mStudentBean.setSurplusIntegral(surplusIntegral + score);
        } else if (type == 2) {
            // For example, 5 points with a deduction of 8 gives 0, while 10 points with a
            // deduction of 3 gives 7.
            if (score > surplusIntegral) {
                mStudentBean.setSurplusIntegral(0);
            } else {
                mStudentBean.setSurplusIntegral(surplusIntegral - score);
            }
        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Opens the record screen, which needs no extras.
     */
    @OnClick(R.id.toolbar_right_text)
    public void onViewClicked() {
        RewardsAndPunishmentsRecordAct.startActivity(mContext);
    }
}
