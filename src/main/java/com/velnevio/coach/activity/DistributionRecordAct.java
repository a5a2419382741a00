/*
 * Shows a paged list of records for the stored venue, optionally filtered to one day picked in a
 * date dialog. initView builds the dialog and hands classWorkBeanList to the adapter; initData
 * wires pull-to-refresh, load-more and item taps, then makes the first request. Every request goes
 * through getPublishRecordData, which reads the shared page and state fields: STATE_MORE appends
 * the returned rows, the other states replace them, and showDistributionData then redraws the
 * adapter. refreshData and the date callback reset page to 1, while loadMoreData advances it
 * before requesting.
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
import com.velnevio.coach.adapter.DistributionRecordAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.ClassWorkBean;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
 *  @Description 派发记录页面
 */
public class DistributionRecordAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.recyclerview_record)
    RecyclerView recyclerviewRecord;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TimePickerDialog dateDialog;
    /**
     * One 365-day year in milliseconds, 31,536,000,000, which is past the int limit; the L on 365
     * keeps the whole product long. It sets the earliest date the picker allows, one year before
     * now.
     */
    private long years = 365L * 24 * 60 * 60 * 1000;
    /**
     * Date filter sent with each request; it is set from the picker, emptied by pull-to-refresh
     * and reload, and null until one of those runs.
     */
    private String queryTime;

    private DistributionRecordAdapter mAdapter;
    private List<ClassWorkBean> classWorkBeanList = new ArrayList<>();
    private static final int STATE_NORMAL = 0;//正常状态
    private static final int STATE_REFRESH = 1;//刷新状态
    private static final int STATE_MORE = 2;//加载更多
    /**
     * Chooses how a response is merged: STATE_MORE appends to the list, the other states clear it
     * first, and STATE_REFRESH also scrolls back to the top.
     */
    private int state = STATE_NORMAL;
    /**
     * One-based number of the last page requested; a failed load-more steps it back. It is sent
     * as pageNum.
     */
    private int page = 1;
    /**
     * Rows per page, sent as pageSize and used with total to count pages.
     */
    private final int size = 10;
    /**
     * Total row count reported by the last successful response.
     */
    private int total;


    @Override
    protected int bindLayout() {
        return R.layout.act_distribution_record;
    }

    @Override
    protected void onNetReload(View v) {
        // An empty queryTime drops the date filter, so a reload after a network failure fetches the
        // unfiltered list from page 1.
        queryTime = "";
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        toolbarTitle.setText("派发记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributionRecordAct.this.finish();
            }
        });
        toolbarRightImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setImageResource(R.drawable.icon_schedule);
        // Picking a date restarts from page 1 in refresh mode with that day as the filter; the
        // allowed range runs from one year before the dialog was built up to the moment it was
        // built.
        dateDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        state = STATE_REFRESH;
                        page = 1;
                        queryTime = TimeUtils.getDay(millseconds);
                        showLoading();
                        getPublishRecordData(queryTime);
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

        // The adapter is built over classWorkBeanList itself; the list is changed in place and
        // notifyDataSetChanged redraws it.
        mAdapter = new DistributionRecordAdapter(classWorkBeanList);
        recyclerviewRecord.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewRecord.setItemAnimator(new DefaultItemAnimator());
        recyclerviewRecord.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh drops any picked date, so it reloads the unfiltered first page.
                queryTime = "";
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ceiling of total/size: total 25 gives 2 + 1 = 3 pages, so load-more runs from
                // pages 1 and 2 and on page 3 reports no more data; total 0 gives 0 pages and
                // stops at once.
                int totalPage = total / size + (total % size == 0 ? 0 : 1);
                if (page < totalPage) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ClassWorkBean classWorkBean = classWorkBeanList.get(position);
                // workType must be a numeric string, since parseInt throws NumberFormatException
                // otherwise; position indexes the same list the adapter shows.
                ProjectInfoAct.startActivity(mContext, classWorkBean.getWorkId() + "", Integer.parseInt(classWorkBean.getWorkType()));

            }
        });
        // First load: the state is STATE_NORMAL, page is 1 and queryTime has not been set yet.
        getPublishRecordData(queryTime);

    }

    /**
     * Builds the request body from the stored venue id, the given queryTime and the current page
     * and size fields, then subscribes; the callbacks merge the result according to state.
     */
    private void getPublishRecordData(String queryTime) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));

        jsonObject.addProperty("queryTime", queryTime);
        jsonObject.addProperty("pageNum", page);
        jsonObject.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable ob = RetrofitUtils.getApi().publishRecordList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // Clearing happens before the response is checked, so a first load or refresh
                // whose data or list is null ends with an empty list.
                if (state != STATE_MORE) {
                    classWorkBeanList.clear();
                }

                if (statusCode != null) {
                    DataInfo data = statusCode.getData();
                    if (data != null) {
                        ListData<ClassWorkBean> classWorkList = data.getClassWorkList();
                        if (classWorkList != null && classWorkList.getList() != null) {
                            classWorkBeanList.addAll(classWorkList.getList());
                            // total is taken from every successful page, so the load-more page
                            // count follows the latest server figure.
                            total = classWorkList.getTotal();
                            // Content or empty view is chosen from the whole list, so an empty
                            // load-more page keeps the rows already shown.
                            if (classWorkBeanList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }

                        }
                    }
                    // Both indicators are stopped whichever gesture started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showDistributionData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // A failed first load or refresh drops the old rows; a failed load-more keeps
                // them.
                if (state != STATE_MORE) {
                    classWorkBeanList.clear();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
                showDistributionData();
            }
        }
                , ""
                , lifecycleSubject
                , false
                , true);

    }

    /**
     * 显示数据
     */
    private void showDistributionData() {

        switch (state) {
            case STATE_NORMAL:  //正常状态
            case STATE_MORE:  //加载更多
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH: //刷新状态
                mAdapter.notifyDataSetChanged();
                // A refresh or date change replaces the list, so the view returns to the first
                // row.
                recyclerviewRecord.scrollToPosition(0);
                break;
            default:
                break;

        }
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // page is advanced before the request and stepped back in _onError if the request fails.
        state = STATE_MORE;
        page++;
        getPublishRecordData(queryTime);
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        getPublishRecordData(queryTime);
    }

    @OnClick(R.id.toolbar_right_img)
    public void onRightClicked() {
        // The isAdded check keeps the same dialog fragment from being shown again while it is
        // already added.
        if (!dateDialog.isAdded()) {
            dateDialog.show(getSupportFragmentManager(), "all");
        }
    }

    /**
     * Launches the screen with a plain Intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DistributionRecordAct.class);
        context.startActivity(intent);
    }
}
