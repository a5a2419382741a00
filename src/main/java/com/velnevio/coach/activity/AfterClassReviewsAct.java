/*
 * Shows a class's student roster and a set of review labels, lets the coach pick students and
 * labels, and posts one after-class review for those picks. beginReviewAfterClass fetches both
 * lists in one request. Its callbacks refill mStudentList and coachEntryList, which the two
 * adapters share, and state and page decide whether the lists are replaced or appended. The picks
 * live in the adapters: showRoster turns the picked students into comma-joined names and ids, and
 * labelEvent turns the picked labels into entryIds. reviewAfterClass sends those strings, and on
 * success refreshData drops every pick and reloads page 1.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.AfterClassReviewsAdapter;
import com.velnevio.coach.adapter.FlowLayoutAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.CheckStudentBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.LabelBean;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.LabelEvent;
import com.velnevio.coach.event.RefreshLabelEvent;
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
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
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

public class AfterClassReviewsAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_text)
    TextView toolbarRightText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_class)
    RecyclerView recyclerviewClass;
    @BindView(R.id.recyclerview_flow)
    RecyclerView recyclerviewFlow;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_students)
    TextView tvStudents;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.cv_message)
    CardView cvMessage;
    @BindView(R.id.tv_clock_in_class)
    TextView tvClockInClass;
    @BindView(R.id.layout_clock_in_class)
    LinearLayout layoutClockInClass;
    private FlowLayoutAdapter mFlowAdapter;
    private String beginClassTime;
    /**
     * Backs the roster adapter; the fetch callbacks clear and refill this same list object, so the
     * adapter's reference stays valid.
     */
    private ArrayList<CheckStudentBean> mStudentList = new ArrayList<>();
    private AfterClassReviewsAdapter mAdapter;

    /**
     * Labels shown in the flow list, filled from the coach entries of each fetch and shared with
     * mFlowAdapter.
     */
    private ArrayList<LabelBean> coachEntryList = new ArrayList<>();


    private static final int STATE_NORMAL = 0;// 正常(第一次请求数据)
    private static final int STATE_REFRESH = 1;// 刷新
    private static final int STATE_MORE = 2;// 加载更多
    /**
     * Decides in the fetch callbacks whether the lists are cleared first (any state but
     * STATE_MORE) and whether showStudentData scrolls to the top (STATE_REFRESH).
     */
    private int state = STATE_NORMAL;

    private String id;
    private String classId;
    /**
     * Page number sent as pageNum, starting at 1. loadMoreData raises it, refreshData resets it,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent as pageSize; at 10000, a class of up to 10000 students fits on page 1.
     */
    private final int size = 10000;
    /**
     * Comma-joined check ids and student ids of the picked students, built by showRoster and sent
     * by reviewAfterClass; both are empty when nothing is picked.
     */
    private String mCheckIds, mStudentIds;

    /**
     * Comma-joined codeIds of the picked labels, set by labelEvent; onTvClockInClass will not
     * submit while this is empty.
     */
    private String entryIds = "";
    /**
     * Tracks whether every student is picked; onTvAllClock flips it, and it is reset whenever the
     * list reloads.
     */
    private boolean chooseAll = false;

    @Override
    protected int bindLayout() {
        return R.layout.act_after_class_reviews;
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        classId = getIntent().getStringExtra("intent_id");
        // id is the class course id sent with each fetch, and beginClassTime is sent as its
        // checkDate.
        id = getIntent().getStringExtra("intent_another_id");
        beginClassTime = getIntent().getStringExtra("intent_data");
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText("点评列表");
        toolbarTitle.setText("课后点评");
        isUseEventBus(true);
        // Starts at zero picks; showRoster rewrites this label with the live count.
        tvClockInClass.setText("下课点评（0）");
        tvDate.setText("今天" + "-" + TimeUtils.getCurDateStr("MM月dd日 HH:mm:ss" + "-" + TimeUtils.getWeek()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //标签列表
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        //设置主轴排列方式
        manager.setFlexWrap(FlexWrap.WRAP);
        // Labels flow left to right and wrap onto new rows, packed to the start of each row.
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.FLEX_START);
        mFlowAdapter = new FlowLayoutAdapter(coachEntryList);
        // labelEvent only acts on events of type 6, the same number set here.
        mFlowAdapter.setType(6);
        recyclerviewFlow.setLayoutManager(manager);
        recyclerviewFlow.setAdapter(mFlowAdapter);

        //花名册列表
        mAdapter = new AfterClassReviewsAdapter(mStudentList);
        // The roster shows three students per row.
        recyclerviewClass.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Change animations are turned off next, so toggling one student redraws it in place
        // without a cross-fade.
        recyclerviewClass.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerviewClass.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerviewClass.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Students whose isComment is not 0 cannot be picked; a tap on them does nothing.
                if (mStudentList.get(position).getIsComment() == 0) {
                    mAdapter.click(position);
                    // After the toggle, chooseAll follows the adapter so the next select-all press
                    // flips from the true state. showRoster then updates the count, names and ids.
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
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 总页数
                int total = totals / size + (totals % size == 0 ? 0 : 1);
                // The page count rounds up. With totals 25 and size 10000, 25/10000 is 0 and the
                // remainder adds 1, so total is 1; page 1 < 1 fails and load-more ends with no
                // more data.
                if (page < total) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });


        // The first fetch runs with state STATE_NORMAL and page 1.
        beginReviewAfterClass();
    }

    @Override
    protected void onNetReload(View v) {
        // Retries the fetch after a failed load, keeping the current page and state.
        showLoading();
        beginReviewAfterClass();
    }

    /**
     * Total student count reported by the server. Each successful fetch updates it, and the
     * load-more listener uses it to count pages.
     */
    private int totals;

    /**
     * 学生列表（带标签）
     */
    private void beginReviewAfterClass() {
        // The request body carries the stored venue, the class course id, the page, the page size
        // and the class date.
        JsonObject object = new JsonObject();
        object.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        object.addProperty("classCourseId", id);
        object.addProperty("pageNum", page);
        object.addProperty("pageSize", size);
        object.addProperty("checkDate", beginClassTime);

        RequestBean requestBean = HttpUtil.getRequestBean(mContext, object);
        Observable observable = RetrofitUtils.getApi().beginReviewAfterClass(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).
                        subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> s) {
                // Any state but STATE_MORE replaces both lists; a load-more appends to what is
                // already there.
                if (state != STATE_MORE) { //重新请求
                    mStudentList.clear();
                    coachEntryList.clear();
                }
                if (s != null) {
                    DataInfo data = s.getData();
                    if (data != null) {
                        //师傅评价
                        if (data.getCoachEntry() != null) {
                            coachEntryList.addAll(data.getCoachEntry());
                        }
                        //全部学生
                        ListData<CheckStudentBean> checkWorkVosList = data.getCheckWorkVos().getCheckWorkVosList();
                        // Only a non-null page updates totals and switches between the content and
                        // empty views.
                        if (checkWorkVosList != null && checkWorkVosList.getList() != null) {
                            mStudentList.addAll(checkWorkVosList.getList());
                            totals = checkWorkVosList.getTotal();
                            if (mStudentList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both indicators are stopped whatever started the fetch, since the same
                    // callback serves both refresh and load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Redraws both lists and drops any picks, since the rows under the old
                    // positions may have changed.
                    showStudentData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // A failed fresh load empties the roster but keeps the labels.
                if (state != STATE_MORE) { //重新请求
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
     * Runs after every fetch, whether it succeeds or fails. It clears all picks and the select-all
     * flag before notifying the roster adapter.
     */
    private void showStudentData() {
        mFlowAdapter.notifyDataSetChanged();
        mAdapter.setAllDataClickType(false);
        chooseAll = false;
        switch (state) {
            case STATE_NORMAL:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                // A pull-to-refresh returns the roster to its first row.
                recyclerviewClass.scrollToPosition(0);
                break;
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    private void loadMoreData() {
        // The state is set before the page moves, so the callbacks append and _onError can step
        // the page back.
        state = STATE_MORE;
        page++;
        beginReviewAfterClass();
    }

    private void refreshData() {
        state = STATE_REFRESH;
        page = 1;
        // Picks and labels are dropped before the request, so showRoster resets the count to 0 and
        // the ids to empty.
        mAdapter.setAllDataClickType(false);
        chooseAll = false;
        mFlowAdapter.setLabelClear();
        showRoster();
        entryIds = "";
        beginReviewAfterClass();
    }

    private void showRoster() {
        // Builds the text from the adapter's picked rows. With students A and B picked, the loop
        // gives "A,B," and the last character is cut, so tvStudents shows "A,B" and the label
        // reads 下课点评（2）. The check ids and student ids are joined the same way.
        List<CheckStudentBean> data = mAdapter.getClickData();
        int count = data.size();
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        tvClockInClass.setText("下课点评（" + count + "）");
        // The trailing comma is cut only when something was appended; with no picks, all three
        // outputs become empty.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                CheckStudentBean checkStudentBean = data.get(i);
                sb.append(checkStudentBean.getStudentName()).append(",");
                sb2.append(checkStudentBean.getCheckId()).append(",");
                sb3.append(checkStudentBean.getStudentId()).append(",");
            }
            tvStudents.setText(sb.substring(0, sb.length() - 1));
            mStudentIds = sb3.toString().substring(0, sb3.toString().length() - 1);
            mCheckIds = sb2.toString().substring(0, sb2.toString().length() - 1);
        } else {
            tvStudents.setText("");
            mStudentIds = "";
            mCheckIds = "";
        }
    }


    /**
     * Opens this screen. classId, id and data go into intent_id, intent_another_id and
     * intent_data, which initView reads back as classId, id and beginClassTime.
     */
    public static void startActivity(Context context, String classId, String id, int type, String data) {
        Intent intent = new Intent(context, AfterClassReviewsAct.class);
        intent.putExtra("intent_id", classId);
        intent.putExtra("intent_another_id", id);
        intent.putExtra("intent_data", data);
        intent.putExtra("intent_type", type);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLabelEvent(RefreshLabelEvent event) {
        // The labels changed, so the picks are dropped and the list reloaded from page 1.
        refreshData();
    }

    /*获取返回事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void labelEvent(LabelEvent event) {
        // Only events of type 6, the type given to mFlowAdapter, rebuild entryIds.
        if (event.getType() == 6) {
            SparseArray sparse = mFlowAdapter.getSparse();
            int size = sparse.size();
            String entryIds = "";
            if (size > 0) {
                for (int i = 0; i < sparse.size(); i++) {
                    // Labels are joined in the sparse array's key order. With codeIds 3 and 7 the
                    // loop builds "3,7,", and the trailing comma is dropped to give "3,7".
                    LabelBean labelBean = (LabelBean) sparse.get(sparse.keyAt(i));
                    entryIds = entryIds + labelBean.getCodeId() + ",";
                }
                this.entryIds = entryIds.substring(0, entryIds.length() - 1);
            } else {
                this.entryIds = "";
            }
        }

    }


    @OnClick(R.id.toolbar_right_text)
    public void onRightClock() {
        // Opens ClockInAct for the same class course id.
        ClockInAct.startActivity(mContext, id, 1, false);
    }

    @OnClick(R.id.tv_manage)
    public void onViewClicked() {
        ReviewsEntryAct.startActivity(mContext);
    }

    @OnClick(R.id.tv_clock_in_class)
    public void onTvClockInClass() {
        // Ignores a tap that comes too soon after another, so one press cannot post the review
        // twice.
        if (FastClickUtil.isFastClick()) return;
        // Submits only when at least one student and at least one label are picked; otherwise a
        // toast says which one is missing.
        if (mAdapter.getSparse().size() > 0) {
            if (TextUtils.isEmpty(entryIds)) {
                ToastUtils.show("请选择词条！");
            } else {
                reviewAfterClass();
            }
        } else {
            ToastUtils.show("请先选择花名册");
        }

    }

    @OnClick(R.id.tv_all_clock)
    public void onTvAllClock() {
        // Toggles select-all on the adapter, then rebuilds the roster text and ids from the new
        // picks.
        chooseAll = !chooseAll;
        mAdapter.setAllDataClickType(chooseAll);
        showRoster();
    }


    /**
     * 师傅点评
     */
    private void reviewAfterClass() {
        // Sends the joined check ids, student ids and label ids, all taken from the latest
        // showRoster and labelEvent.
        JsonObject object = new JsonObject();
        object.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        object.addProperty("checkId", mCheckIds);
        object.addProperty("studentId", mStudentIds);
        object.addProperty("entryIds", entryIds);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, object);
        Observable observable = RetrofitUtils.getApi().ReviewAfterClass(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).
                        subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> s) {
                if (s != null) {
                    ToastUtils.show("点评成功");
                    // On success the label picks are cleared and the list reloads from page 1,
                    // which also drops the student picks.
                    mFlowAdapter.setLabelClear();
                    refreshData();
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure the picks stay, so the coach can submit again.
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

}
