/*
 * Loads the venue's points records through integralRecordList on first load, on pull to refresh
 * and on network reload. The records are shown by ScoreRecordAdapter over monthList, which is
 * cleared and refilled in place. Each response picks the content or the empty state. A failure
 * stops the refresh indicator and shows the failure state.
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

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ScoreRecordAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.MonthBean;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖惩明细: the venue's points records grouped by month, newest month first. The whole list comes
 * in one response, so there is pull to refresh but no paging.
 */
public class RewardsAndPunishmentsRecordAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview_record)
    RecyclerView recyclerviewRecord;

    private ScoreRecordAdapter mAdapter;
    /**
     * Passed to the adapter once in initView, so it must be mutated in place, never reassigned.
     */
    private List<MonthBean> monthList = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.act_rewards_and_punishments_record;
    }

    @Override
    protected void onNetReload(View v) {
        // Shows the loading state, then refetches after a failure.
        showLoading();
        integralRecordList();
    }

    @Override
    protected void initView() {
        // The load states are laid over the refresh layout, so the empty and failure views replace
        // the list area.
        setLoadSir(refreshLayout);
        toolbarTitle.setText("奖惩明细");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only pull to refresh is enabled, since the whole list arrives in one response.
        refreshLayout.setEnableLoadMore(false);
        mAdapter = new ScoreRecordAdapter(monthList);
        recyclerviewRecord.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewRecord.setItemAnimator(new DefaultItemAnimator());
        recyclerviewRecord.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A pull simply refetches everything; the old months are dropped when the response
        // arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                integralRecordList();
            }
        });
        integralRecordList();
    }

    private void integralRecordList() {
        JsonObject jsonObject = new JsonObject();
        // Only the stored venue id is sent, so the records cover the whole venue, not one student.
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().integralRecordList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // The list is emptied before the status is checked, so the previous records never
                // mix with new ones.
                monthList.clear();
                if (statusCode != null) {
                    DataInfo info = statusCode.getData();
                    // With data present the month count picks the state, for example 0 months
                    // shows the empty view. With null data or a null month list, neither state is
                    // changed.
                    if (info != null && info.getMonthsList() != null) {
                        monthList.addAll(info.getMonthsList());
                        if (monthList.size() > 0) {
                            showContent();
                        } else {
                            showEmpty();
                        }
                    }
                    // The refresh indicator is stopped and the adapter notified only when a status
                    // arrived.
                    refreshLayout.finishRefresh();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String message) {
                // The error path must stop the refresh indicator too, or a failed pull would leave
                // it spinning.
                refreshLayout.finishRefresh();
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Takes no extras, because the venue comes from storage.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RewardsAndPunishmentsRecordAct.class);
        context.startActivity(intent);
    }
}
