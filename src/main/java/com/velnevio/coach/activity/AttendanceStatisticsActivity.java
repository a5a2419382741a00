/*
 * Lists the venue's attendance summaries for a chosen day, ten per page, with today as the default
 * day. Pull-to-refresh, load-more and the date picker all go through getAttendanceStatisticsData.
 * The shared state, page and checkDate fields decide whether a reply replaces or extends
 * clockManageBeanList, and the adapter shows that same list. Each row's tiles open the check-in,
 * not-checked-in or leave screen for that row's id. After a failed load-more the page steps back,
 * so the next attempt repeats it.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.AttendanceStatisticsAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.ClockManageBean;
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
import com.velnevio.coach.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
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
 * 考勤统计
 */
public class AttendanceStatisticsActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_attendance)
    RecyclerView recyclerviewAttendance;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built once in initView with a range from one year ago to now; picking a date resets to page
     * 1 and reloads.
     */
    private TimePickerDialog dateDialog;
    /**
     * Day sent as "checkDate"; it starts as today in yyyy-MM-dd and is replaced by each picked
     * date.
     */
    private String checkDate = "";
    /**
     * 365 days in milliseconds: 365*24*60*60*1000 = 31,536,000,000, which is larger than
     * Integer.MAX_VALUE (2,147,483,647), so the first factor is cast to long to keep the product
     * from overflowing int.
     */
    private long years = (long) 365 * 24 * 60 * 60 * 1000;
    /**
     * Tells the reply handlers whether to replace the list (normal, refresh) or append to it
     * (more), and whether to scroll to the top. It is set before each request and not reset
     * afterwards.
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;        // 正常
    private static final int STATE_REFRESH = 1;       // 下拉刷新
    private static final int STATE_MORE = 2;          // 加载更多
    private AttendanceStatisticsAdapter mAdapter;
    private List<ClockManageBean> clockManageBeanList = new ArrayList<>();
    /**
     * 1-based page sent as "pageNum"; raised on load-more, reset to 1 on refresh or date change,
     * and lowered after a failed load-more.
     */
    private int page = 1;  // 当前页数
    private final int size = 10; // 每页大小
    /**
     * Record count from the last reply that carried a list, used to count pages; it stays 0 until
     * such a reply arrives, so an earlier load-more reports no more data.
     */
    private int total; // 总记录数

    @Override
    protected int bindLayout() {
        return R.layout.act_attendance_statistics;
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        // The loading, empty and failure pages are shown over the refresh layout.
        setLoadSir(refreshLayout);
        toolbarRightImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setImageResource(R.drawable.icon_schedule);
        toolbarTitle.setText("考勤统计");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkDate = TimeUtils.getCurDateStr("yyyy-MM-dd");
        dateDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        state = STATE_REFRESH;
                        page = 1;
                        // The picked date is kept in checkDate so that later refreshes and
                        // load-mores use it too.
                        checkDate = TimeUtils.getDay(millseconds);
                        // A date change shows the loading page, unlike pull-to-refresh, which
                        // calls refreshData without it.
                        showLoading();
                        getAttendanceStatisticsData(checkDate);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setMinMillseconds(System.currentTimeMillis() - years)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCyclic(false)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        // 设置RecyclerView显示效果
        mAdapter = new AttendanceStatisticsAdapter(clockManageBeanList);
        recyclerviewAttendance.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewAttendance.setItemAnimator(new DefaultItemAnimator());
        recyclerviewAttendance.setAdapter(mAdapter);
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
                // Rounds up: total 23 with size 10 gives 2 + 1 = 3 pages, total 20 gives 2, and
                // total 0 gives 0, so load-more only fetches while the current page is below the
                // last one.
                int totalPage = total / size + (total % size == 0 ? 0 : 1);//总页数
                if (page < totalPage) {
                    loadMoreData();
                } else {
                    // Stops the footer and marks that there is nothing more to load.
                    refreshLayout.finishLoadMoreWithNoMoreData();//加载完成
                }
            }
        });
        // Only these three child views of a row report clicks to the listener below.
        mAdapter.addChildClickViewIds(R.id.layout_checked_in, R.id.layout_not_checked_in, R.id.layout_number_of_leave);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes clockManageBeanList, the list the adapter was built with, so
                // both must hold the same rows.
                ClockManageBean clockManageBean = clockManageBeanList.get(position);
                if (view.getId() == R.id.layout_checked_in) {
                    // Row ids are appended to "" to pass them as strings. The not-checked-in
                    // screen gets the row's class begin time as its date, and ClockInAct gets
                    // false where AttendanceAct passes true.
                    ClockInAct.startActivity(mContext, clockManageBean.getId() + "", 0, false);
                } else if (view.getId() == R.id.layout_not_checked_in) {
                    ClockNotInAct.startActivity(mContext, clockManageBean.getId() + "", clockManageBean.getBeginClasstime());
                } else if (view.getId() == R.id.layout_number_of_leave) {
                    LeaveAct.startActivity(mContext, clockManageBean.getId() + "");
                }
            }
        });
        // The first load runs with STATE_NORMAL, page 1 and today's date.
        getAttendanceStatisticsData(checkDate);
    }

    /**
     * @des 考勤统计
     */
    private void getAttendanceStatisticsData(String day) {
        // Sends the venue, day, page and size as one JSON body; the reply handlers below read
        // state and page as they are when the reply arrives.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("checkDate", day);
        jsonObject.addProperty("pageNum", page);
        jsonObject.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().checkDateInfo(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // Only load-more keeps earlier rows; normal and refresh replies replace the whole
                // list.
                if (state != STATE_MORE) {
                    clockManageBeanList.clear();
                }
                if (statusCode != null) {
                    DataInfo data = statusCode.getData();
                    if (data != null) {
                        ListData<ClockManageBean> checkDateList = data.getCheckDateList();
                        // When the list is missing, total and the shown page stay unchanged, but
                        // the refresh and load-more indicators below are still stopped.
                        if (checkDateList != null && checkDateList.getList() != null) {
                            clockManageBeanList.addAll(checkDateList.getList());
                            total = checkDateList.getTotal();
                            // Emptiness is judged on the whole list, so an empty load-more page
                            // keeps the rows already shown.
                            if (clockManageBeanList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both indicators are finished whichever one started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showAttendanceStatisticsData();
                }
            }

            @Override
            protected void _onError(String message) {
                // Indicators are stopped first so that a failed request does not leave the header
                // or footer spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // On a failed refresh or first load the list is emptied, so the adapter does not
                // keep showing rows for the previous query.
                if (state != STATE_MORE) {
                    clockManageBeanList.clear();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
                // The adapter is notified after the list changes in both branches, so it never
                // indexes rows that were removed.
                showAttendanceStatisticsData();
            }

        }, "", lifecycleSubject, false, true);
    }

    /**
     * Every state refreshes the whole adapter; only a refresh also scrolls back to the first row,
     * since its rows replace the old ones.
     */
    private void showAttendanceStatisticsData() {
        switch (state) {
            case STATE_NORMAL:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewAttendance.scrollToPosition(0);
                break;
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * page is raised before the request, and _onError lowers it again if the request fails.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        page++;
        getAttendanceStatisticsData(checkDate);
    }

    /**
     * Used by pull-to-refresh and by the failure-page reload; it keeps the current checkDate.
     */
    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        getAttendanceStatisticsData(checkDate);
    }

    @OnClick(R.id.toolbar_right_img)
    public void onRightClicked() {
        // isAdded stops the same dialog fragment from being shown twice, since showing an already
        // added fragment throws.
        if (!dateDialog.isAdded()) {
            dateDialog.show(getSupportFragmentManager(), "all");
        }
    }

    /**
     * Needs no extras, because the date defaults to today.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AttendanceStatisticsActivity.class));
    }
}
