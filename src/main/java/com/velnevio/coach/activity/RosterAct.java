/*
 * Shows the roster for one class session in a three-column grid and lets the coach select students
 * and send a start-of-class check-in with a chosen number of lessons. initView reads the class,
 * session, check date, check-in flag and remaining lessons from the Intent extras that
 * startActivity writes. initData then wires pull-to-refresh and load-more and sends the first
 * request. getStudentListData fills the shared mStudentList that the adapter draws, and state
 * decides whether a response replaces the list or appends to it. Selection lives in the adapter,
 * and showRoster turns it into the name line, the counter and the comma-joined mStudentIds that
 * saveBeginStudentCheck sends.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.bigkoo.alertview.AlertView;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.RosterAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.CheckStudentBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.ClassCourseEvent;
import com.velnevio.coach.event.RefreshAttendanceEvent;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 花名册
 */
public class RosterAct extends BaseActivity {

    /**
     * These values tell the response handlers what to do: any value but STATE_MORE clears the list
     * before adding rows, and only STATE_REFRESH scrolls to the top and rebuilds the selection
     * text.
     */
    private static final int STATE_NORMAL = 0; // 普通状态
    private static final int STATE_REFRESH = 1; // 下拉刷新
    private static final int STATE_MORE = 2; // 上拉加载更多
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_text)
    TextView toolbarRightText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_class)
    RecyclerView recyclerviewClass;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_students)
    TextView tvStudents;
    @BindView(R.id.tv_clock_in_class)
    TextView tvClockInClass;
    @BindView(R.id.layout_clock_in_class)
    LinearLayout layoutClockInClass;
    @BindView(R.id.floating_button)
    FloatingActionButton floatingButton;
    /**
     * The adapter is built over mStudentList, and the response handlers change that list before
     * calling notifyDataSetChanged.
     */
    private RosterAdapter mAdapter;
    /**
     * Set by refreshData and loadMoreData and never reset afterwards, so the value left by the
     * last request decides how the next response is handled.
     */
    private int state = STATE_NORMAL;
    private int page = 1;
    /**
     * With 10000 rows per page, a roster of 25 students gives pageCount 1, so load-more reports no
     * more data at once. A second page is only requested above 10000 students.
     */
    private final int size = 10000;
    private String classCourseId, classId, beginClassTime;
    private String classCIds;
    private int isEndNotice; // 是否展示上课打卡 = 0时展示
    /**
     * mStudentIds is rebuilt by showRoster from the adapter's current selection and sent as the
     * studentId of the check-in.
     */
    private String mStudentIds, entryIds = "";
    private ArrayList<CheckStudentBean> mStudentList = new ArrayList<>();
    /**
     * Mirrors the select-all toggle. Each load resets it to false, and a single-item tap re-reads
     * it from the adapter.
     */
    private boolean chooseAll = false;
    /**
     * Student count reported by the last successful response; it is used only to work out
     * pageCount for load-more.
     */
    private int total;
    /**
     * Starts at 0, which is one lesson, until a choice is stored from the action sheet, and is
     * sent unchanged with the check-in.
     */
    private int classAwayNumber;// 0-4 对应一至五课时
    /**
     * A value of 1 hides the lesson-count button. The value is kept from the last successful load.
     */
    private int isExtraCourse;// 加课

    /**
     * Defaults to 0 when the extra is missing, and then every lesson choice is refused.
     */
    private int remainingCourses;// 剩余课时

    @Override
    protected int bindLayout() {
        return R.layout.act_roster;
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        getStudentListData();
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);

        // These extra keys must match the ones written in startActivity. A missing int extra reads
        // as 0, which shows the check-in bar.
        classId = getIntent().getStringExtra("intent_id");
        classCourseId = getIntent().getStringExtra("intent_another_id");
        beginClassTime = getIntent().getStringExtra("intent_data");
        isEndNotice = getIntent().getIntExtra("intent_type", 0);
        remainingCourses = getIntent().getIntExtra("remaining_courses",0);

        toolbarRightText.setVisibility(View.VISIBLE);
        isUseEventBus(true);

        toolbarRightText.setText("考勤统计");
        toolbarTitle.setText("花名册");
        tvClockInClass.setText("上课打卡（0）");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same isEndNotice check also makes item taps do nothing when the bar is hidden.
        layoutClockInClass.setVisibility(isEndNotice == 0 ? View.VISIBLE : View.GONE);
        mAdapter = new RosterAdapter(mStudentList);
        recyclerviewClass.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerviewClass.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerviewClass.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerviewClass.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // After the adapter toggles the row, chooseAll is re-read so that the next
                // select-all tap flips from the true state.
                if (isEndNotice == 0) {
                    mAdapter.click(position);
                    chooseAll = mAdapter.getAllDataChoiceType();
                    showRoster();
                }
            }
        });
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // showRoster runs right away, before the response arrives. Once the response
                // resets the selection, showStudentData calls showRoster again for STATE_REFRESH.
                refreshData();
                showRoster();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageCount rounds up. For example, total 20001 gives 2 + 1 = 3, so pages 2 and 3
                // are loaded before no-more-data is shown. A total of 0 gives pageCount 0.
                int pageCount = total / size
                        + (total % size == 0 ? 0 : 1);
                if (page < pageCount) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The first load runs with STATE_NORMAL and page 1.
        getStudentListData();
    }

    /**
     * @explain 通过classCourseId获取花名册
     */
    private void getStudentListData() {
        JsonObject params = new JsonObject();
        // The venue id is read from MkUtils storage under MKParameter.VENUE_ID; the other fields
        // come from the Intent extras and the paging fields.
        params.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        params.addProperty("classId", classId);
        params.addProperty("classCourseId", classCourseId);
        params.addProperty("pageNum", page);
        params.addProperty("pageSize", size);
        params.addProperty("checkDate", beginClassTime);

        RequestBean requestBean = HttpUtil.getRequestBean(mContext, params);

        Observable<StatusCode<DataInfo>> observable = RetrofitUtils.getApi().beginClassStudentList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataInfoStatusCode) {
                // The list is cleared before the body is checked, so a refresh or normal load
                // replaces old rows, while a load-more appends to them.
                if (state != STATE_MORE) {
                    mStudentList.clear();
                }
                if (dataInfoStatusCode != null) {
                    DataInfo dataInfo = dataInfoStatusCode.getData();
                    if (dataInfo != null) {
                        isExtraCourse = dataInfo.getIsExtraCourse();
                        ListData<CheckStudentBean> studentList = dataInfo.getCheckStudent().getCheckStudentList();
                        if (studentList != null && studentList.getList() != null) {
                            mStudentList.addAll(studentList.getList());
                            total = studentList.getTotal();
                            // The empty or content view is chosen from the combined list, so an
                            // empty extra page still shows content when earlier rows exist.
                            if (mStudentList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }

                    }

                    // Both indicators are stopped whichever one started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    // showStudentData clears the selection and redraws the grid after each
                    // successful response.
                    showStudentData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // A failed refresh or normal load leaves an empty grid, while a failed load-more
                // keeps the rows already shown.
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
     * @explain 展示花名册
     */
    private void showStudentData() {
        // The lesson-count button is shown unless the session is marked as an extra course.
        floatingButton.setVisibility(isExtraCourse == 1 ? View.GONE : View.VISIBLE);

        // Every load clears the selection, and chooseAll with it.
        mAdapter.setAllDataClickType(false);
        chooseAll = false;
        // Only a refresh scrolls back to the top and rebuilds the name line and counter. Normal
        // and load-more responses only redraw the grid.
        switch (state) {
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewClass.scrollToPosition(0);
                showRoster();
                break;
            case STATE_MORE:
            case STATE_NORMAL:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void loadMoreData() {
        // Setting STATE_MORE first makes the response append rather than replace.
        state = STATE_MORE;
        // The page is advanced before the request; a failed request steps it back.
        page = page + 1;
        getStudentListData();
    }

    private void refreshData() {
        // Page 1 together with STATE_REFRESH makes the response replace the whole list.
        state = STATE_REFRESH;
        page = 1;
        entryIds = "";
        getStudentListData();
    }

    /**
     * @explain 展示花名册数据
     */
    private void showRoster() {
        // The selected students come from the adapter in the order it returns them. For example, A
        // with id 7 and B with id 9 give the text "A,B", mStudentIds "7,9" and the counter
        // 上课打卡（2）.
        List<CheckStudentBean> checkStudent = mAdapter.getClickData();
        int checkStudentSize = checkStudent.size();
        StringBuilder nameStringBuilder = new StringBuilder();
        StringBuilder entryIdsStringBuilder = new StringBuilder();
        tvClockInClass.setText("上课打卡（" + checkStudentSize + "）");

        // The size check keeps substring from running on an empty builder, where length - 1 would
        // be -1. With nothing selected, both outputs become empty strings.
        if (checkStudentSize > 0) {
            for (int i = 0; i < checkStudentSize; i++) {
                CheckStudentBean bean = checkStudent.get(i);
                nameStringBuilder.append(bean.getStudentName()).append(",");
                entryIdsStringBuilder.append(bean.getStudentId()).append(",");
            }

            tvStudents.setText(nameStringBuilder.substring(0, nameStringBuilder.length() - 1));

            mStudentIds = entryIdsStringBuilder.toString()
                    .substring(0, entryIdsStringBuilder.toString().length() - 1);
        } else {
            tvStudents.setText("");
            mStudentIds = "";
        }
    }

    @OnClick({R.id.toolbar_right_text, R.id.tv_all_clock,
            R.id.tv_clock_in_class, R.id.floating_button})
    public void onViewClicked(View view) {
        // The four view ids handled here are the ones RosterAct_ViewBinding attaches to this
        // method.
        switch (view.getId()) {
            case R.id.toolbar_right_text:// 考勤
                // The attendance screen gets the session id and the check date, not the class id.
                AttendanceAct.startActivity(mContext, classCourseId, beginClassTime);
                break;
            case R.id.tv_all_clock:// 全选
                // The toggle flips from chooseAll, which item taps and each load keep in step with
                // the adapter.
                chooseAll = !chooseAll;
                mAdapter.setAllDataClickType(chooseAll);
                showRoster();
                break;
            case R.id.tv_clock_in_class:// 上课打卡
                // FastClickUtil drops a repeated tap so that one check-in request is not sent
                // twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The check uses the adapter's own selection, not mStudentIds.
                if (mAdapter.getSparse().size() > 0) {
                    saveBeginStudentCheck();
                } else {
                    ToastUtils.show("请先选择花名册");
                }
                break;
            case R.id.floating_button:// 选择课时
                // A choice made here only sets classAwayNumber, which goes out with the next
                // check-in. For example, with remainingCourses 3, picking 四课时 shows the toast and
                // keeps the earlier value.
                new AlertView(null, null, "取消", null,
                        new String[]{"一课时", "二课时", "三课时", "四课时", "五课时"},
                        RosterAct.this, AlertView.Style.ActionSheet, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0–4 maps to classAwayNumber 0–4, which is one to five
                                // lessons. When remainingCourses is below position + 1 the toast
                                // fires and the choice is not stored.
                                switch (position) {
                                    case 0:
                                        if (remainingCourses < 1) {
                                            ToastUtils.show("剩余课时不足，您的课时为" + remainingCourses + "课时!");
                                            return;
                                        }
                                        classAwayNumber = 0;
                                        break;
                                    case 1:
                                        if (remainingCourses < 2) {
                                            ToastUtils.show("剩余课时不足，您的课时为" + remainingCourses + "课时!");
                                            return;
                                        }
                                        classAwayNumber = 1;
                                        break;
                                    case 2:
                                        if (remainingCourses < 3) {
                                            ToastUtils.show("剩余课时不足，您的课时为" + remainingCourses + "课时!");
                                            return;
                                        }
                                        classAwayNumber = 2;
                                        break;
                                    case 3:
                                        if (remainingCourses < 4) {
                                            ToastUtils.show("剩余课时不足，您的课时为" + remainingCourses + "课时!");
                                            return;
                                        }
                                        classAwayNumber = 3;
                                        break;
                                    case 4:
                                        if (remainingCourses < 5) {
                                            ToastUtils.show("剩余课时不足，您的课时为" + remainingCourses + "课时!");
                                            return;
                                        }
                                        classAwayNumber = 4;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * @explain 上课打卡
     */
    private void saveBeginStudentCheck() {
        // chooseAll is synced from the adapter before the request is sent.
        chooseAll = mAdapter.getAllDataChoiceType();
        JsonObject params = new JsonObject();
        params.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        params.addProperty("classId", classId);
        params.addProperty("classCourseId", classCourseId);
        // Holds the comma-joined ids from showRoster; both the item tap and select-all call
        // showRoster after changing the selection.
        params.addProperty("studentId", mStudentIds);
        params.addProperty("classAwayNumber", classAwayNumber);
        params.addProperty("beginClassTime", beginClassTime);

        RequestBean requestBean = HttpUtil.getRequestBean(mContext, params);

        Observable<StatusCode<DataInfo>> observable = RetrofitUtils.getApi().saveBeginStudentCheck(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataInfoStatusCode) {
                // Any non-null response is treated as success here; its status is not checked.
                if (dataInfoStatusCode != null) {
                    ToastUtils.show("打卡成功");
                    // After a successful clock-in, the roster reloads from page 1 before the
                    // adapter's selection state is reset through clearStudents.
                    refreshData();
                    mAdapter.clearStudents();
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure, only the message is shown and the selection stays, so the coach can
                // tap check-in again.
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Writes the five extras that initView reads back, under the same keys. isEndNotice 0 shows
     * the check-in bar.
     */
    public static void startActivity(Context context, String classId,
                                     String classCourseId, int isEndNotice, String beginClassTime, int remainingCourses) {
        Intent intent = new Intent(context, RosterAct.class);
        intent.putExtra("intent_id", classId);
        intent.putExtra("intent_another_id", classCourseId);
        intent.putExtra("intent_data", beginClassTime);
        intent.putExtra("intent_type", isEndNotice);
        intent.putExtra("remaining_courses",remainingCourses);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread; it only records the ids carried by the event in classCIds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void classCourseEvent(ClassCourseEvent event) {
        classCIds = event.getIds();
    }

    /**
     * Reloads from page 1 on the main thread, like pull-to-refresh, but without the early
     * showRoster call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAttendanceEvent(RefreshAttendanceEvent event) {
        refreshData();
    }


}
