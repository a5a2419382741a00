/*
 * Shows a paged list of class dynamics for the stored venue. It supports pull-to-refresh,
 * load-more, a date filter and praise toggling. initView builds the adapter and date dialog, and
 * initData wires the listeners and fires the first request. Every list request goes through
 * getDynamicsData, which reads the shared page, state and filterDate fields. refreshData and
 * loadMoreData set state and page before calling it, and the success callback uses state to decide
 * whether to replace the list or append to it. EventBus events from other screens trigger a
 * refresh, remove a row, or adjust a row's counts by list position.
 */
package com.velnevio.coach.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.activity.DynamicReleaseAct;
import com.velnevio.coach.activity.DynamicsDetailAct;
import com.velnevio.coach.adapter.ClassroomDynamicsAdapter;
import com.velnevio.coach.base.BaseFragment;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.DynamicsBean;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.DynamicNotDateRefreshEvent;
import com.velnevio.coach.event.DynamicRefreshDeleteEvent;
import com.velnevio.coach.event.DynamicRefreshEvent;
import com.velnevio.coach.event.DynamicRefreshItemEvent;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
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

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表
 */
public class ClassroomDynamicsFrag extends BaseFragment {

    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_left_text)
    TextView toolbarLeftText;
    @BindView(R.id.recyclerview_dynamics)
    RecyclerView recyclerviewDynamics;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    // 筛选日期
    private TimePickerDialog dateDialog;
    private String filterDate = "";
    /**
     * 365*24*3600 is 31,536,000 and fits in an int; the final 1000L makes the last multiply a
     * long, giving 31,536,000,000 ms. An int product would overflow. It sets how far back the date
     * picker reaches.
     */
    private long years = 365 * 24 * 3600 * 1000L;
    // 动态数据相关-start--------------------------------------------------------------------------------
    private ClassroomDynamicsAdapter mAdapter;
    /**
     * NORMAL is the first load, REFRESH replaces the list and scrolls to the top, and MORE appends
     * a page.
     */
    private static final int STATE_NORMAL = 0, STATE_REFRESH = 1, STATE_MORE = 2;
    /**
     * page is 1-based and is sent as pageNum. total is the server's item count from the last
     * successful response and drives the load-more cutoff.
     */
    private int state = STATE_NORMAL, page = 1, total;
    /**
     * Sent as pageSize and also used to work out the page count, so the two must stay equal.
     */
    private final int size = 10;
    /**
     * The adapter is built over this list, and every change here is followed by a notify call on
     * mAdapter.
     */
    private ArrayList<DynamicsBean> mDynamicsList = new ArrayList<>();

    @Override
    protected int onCreateFragmentView() {
        return R.layout.frag_classroom_dynamics;
    }

    @Override
    protected void onNetReload(View v) {
        // autoRefresh runs the refresh listener set in initData, so a reload also clears the date
        // filter.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        setLoadSir(refreshLayout);
        toolbarRightImg.setVisibility(View.VISIBLE);
        toolbarLeftText.setVisibility(View.VISIBLE);
        toolbarLeftText.setText("发布");
        toolbarRightImg.setImageResource(R.drawable.icon_schedule);
        toolbarTitle.setText("动态列表");
        // Turns on EventBus use so the @Subscribe handlers at the bottom receive events.
        isUseEventBus(true);
        // 动态列表
        mAdapter = new ClassroomDynamicsAdapter(R.layout.item_classroom_dynamics, mDynamicsList);
        recyclerviewDynamics.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerviewDynamics.setItemAnimator(new DefaultItemAnimator());
        recyclerviewDynamics.setAdapter(mAdapter);
        // 筛选时间
        dateDialog = new TimePickerDialog.Builder().
                setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // refreshData also resets page, so this line repeats that reset. The
                        // chosen date is kept as the filter until the next pull-to-refresh clears
                        // it.
                        page = 1;
                        filterDate = TimeUtils.getDay(millseconds);
                        showLoading();
                        refreshData();
                    }
                }).
                setCancelStringId("取消").
                setSureStringId("确定").
                setTitleStringId("选择日期").
                setYearText("年").
                setMonthText("月").
                setDayText("日").
                setMinMillseconds(System.currentTimeMillis() - years).
                setMaxMillseconds(System.currentTimeMillis()).
                setCyclic(false).
                setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg)).
                setType(Type.YEAR_MONTH_DAY).
                setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color)).
                setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg)).
                setWheelItemTextSize(14).
                build();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A manual pull always drops the date filter and shows all dates again.
                filterDate = "";
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ceiling division. For total=25: 2 + 1 = 3 pages; total=20 gives 2; total=0 gives
                // 0. With 0 pages, page 1 is not below 0, so the footer shows no more data.
                int pageCount = total / size + (total % size == 0 ? 0 : 1);
                //有数据 则继续进行上拉加载
                if (page < pageCount) {
                    loadMoreData();
                } else {//没数据了  不让 上拉
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row position is passed along. The delete and item events below index
                // mDynamicsList by position, so they rely on the list not having been reloaded in
                // between.
                DynamicsDetailAct.startActivity(mActivity, mDynamicsList.get(position).getDynamicId() + "", position);
            }
        });
        // 点赞
        mAdapter.addChildClickViewIds(R.id.tv_praise_num);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                final DynamicsBean bean = mDynamicsList.get(position);
                if (view.getId() == R.id.tv_praise_num) {
                    dynamicsPraise(bean, position);
                }
            }
        });
        //初始化动态列表接口
        getDynamicsData(filterDate);
    }

    @OnClick({R.id.toolbar_left_text, R.id.toolbar_right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_text: //发布
                DynamicReleaseAct.startActivity(mActivity);
                break;
            case R.id.toolbar_right_img: // 日历
                // Showing the dialog again while it is already added would add the same fragment
                // twice, so repeat taps are ignored.
                if (!dateDialog.isAdded()) {
                    dateDialog.show(getChildFragmentManager(), "all");
                }
                break;
        }
    }

    private void getDynamicsData(String stringDate) {
        JsonObject object = new JsonObject();
        // The venue id is read from local storage under the "venueId" key. An empty stringDate is
        // sent when no date filter is set.
        object.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        object.addProperty("stringDate", stringDate);
        object.addProperty("pageNum", page);
        object.addProperty("pageSize", size);
        //访问接口
        RequestBean requestBean = HttpUtil.getRequestBean(mActivity, object);
        Observable observable = RetrofitUtils.getApi().getClassRoomDynamicList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mActivity) {
            @Override
            protected void _onNext(StatusCode<DataInfo> code) {
                // In NORMAL and REFRESH the old rows are dropped before the new page is added. In
                // MORE the page is appended to what is already shown.
                if (state != STATE_MORE) {
                    mDynamicsList.clear();
                }
                if (code != null) {
                    DataInfo data = code.getData();
                    if (data != null) {
                        ListData<DynamicsBean> dynamicData = data.getDynamicData();
                        // If the response carries no list, the list stays cleared (or unchanged
                        // when appending), total is kept, and the content/empty view is not
                        // switched.
                        if (dynamicData != null && dynamicData.getList() != null) {
                            mDynamicsList.addAll(dynamicData.getList());
                            total = dynamicData.getTotal();
                            // The check runs after the add, so it counts all rows shown, not just
                            // this page.
                            if (mDynamicsList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both indicators are finished whichever gesture started the request, since
                    // state alone decides the list handling.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // A failed refresh or first load empties the list. A failed load-more keeps the
                // rows already shown.
                if (state != STATE_MORE) {
                    mDynamicsList.clear();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
                showData();
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * All states notify the whole list; only REFRESH also jumps back to the first row, so new top
     * items are visible.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewDynamics.scrollToPosition(0);
                break;
        }
    }

    private void loadMoreData() {
        // state is set before page is bumped and the request sent, because the callback reads
        // state to append rather than replace.
        state = STATE_MORE;
        page++;
        getDynamicsData(filterDate);
    }

    /**
     * Keeps filterDate as is. Callers clear or set it before calling.
     */
    private void refreshData() {
        // Setting REFRESH makes the callback clear the old rows and showData scroll to the top.
        state = STATE_REFRESH;
        page = 1;
        getDynamicsData(filterDate);
    }

    /**
     * 动态点赞
     */
    private void dynamicsPraise(DynamicsBean dynamicsBean, int position) {
        // Sends only the dynamic id. On success the row is toggled locally rather than reloaded,
        // so the shown count is the old count plus or minus one.
        JsonObject object = new JsonObject();
        object.addProperty("dynamicId", dynamicsBean.getDynamicId() + "");
        //访问接口
        RequestBean requestBean = HttpUtil.getRequestBean(mActivity, object);
        Observable observable = RetrofitUtils.getApi().addDynamicPraise(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mActivity) {
            @Override
            protected void _onNext(StatusCode<DataInfo> code) {
                if (code != null) {
                    // Example: isPraise 1 with praise 5 becomes isPraise 0 with praise 4.
                    // Otherwise it becomes 1 with praise 6. Only this row is redrawn.
                    if (dynamicsBean.getIsPraise() == 1) {
                        dynamicsBean.setIsPraise(0);
                        dynamicsBean.setPraise(new BigDecimal(dynamicsBean.getPraise()).subtract(new BigDecimal(1)).intValue());
                    } else {
                        dynamicsBean.setIsPraise(1);
                        dynamicsBean.setPraise(new BigDecimal(dynamicsBean.getPraise()).add(new BigDecimal(1)).intValue());
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure the bean is left unchanged and the message is shown as a toast.
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    // 下拉刷新动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DynamicRefreshEvent(DynamicRefreshEvent event) {
        // Goes through the refresh listener, so the date filter is cleared and page 1 reloaded.
        refreshLayout.autoRefresh();
    }

    // 删除动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DynamicRefreshDeleteEvent(DynamicRefreshDeleteEvent event) {
        // The event position must still match the current list. notifyItemRemoved shifts the rows
        // after it instead of redrawing the whole list.
        mDynamicsList.remove(event.getPosition());
        mAdapter.notifyItemRemoved(event.getPosition());
    }

    // 刷新动态ITEM(刷新点赞与评论)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DynamicRefreshItemEvent(DynamicRefreshItemEvent event) {
        int type = event.getType();
        int position = event.getPosition();
        DynamicsBean bean = mDynamicsList.get(position);
        // Type 0 adjusts the comment count, and any other type adjusts the praise count and sets
        // the liked state from its sign. num is added as a delta.
        if (type == 0) {
            // Example for the else branch: num -1 on praise 5 gives praise 4 and isPraise 0; num 1
            // gives 6 and isPraise 1.
            bean.setComment(bean.getComment() + event.getNum());
        } else {
            bean.setPraise(bean.getPraise() + event.getNum());
            bean.setIsPraise(event.getNum() > 0 ? 1 : 0);
        }
        mAdapter.notifyItemChanged(position);
    }

    // 下拉刷新动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DynamicNotDateRefreshEvent(DynamicNotDateRefreshEvent event) {
        // Handled the same way as DynamicRefreshEvent: filter cleared and page 1 reloaded.
        refreshLayout.autoRefresh();
    }

}
