/*
 * Shows a paged list of class sessions for the venue stored under MKParameter.VENUE_ID, fetched
 * from classCourseList ten rows at a time. initView ties the adapter to mCourseList and initData
 * installs the refresh, load-more and row-button listeners before requesting the first page.
 * refreshData and loadMoreData set state and page and then call getCourseListData, whose callbacks
 * read state to decide whether to replace or append rows and how to notify the adapter. A
 * successful delete and any RefreshCourseEvent both reload from page 1, and the toolbar's right
 * text opens ScheduleAct.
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
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.CourseListAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.CourseBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.RefreshCourseEvent;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 */
public class CourseListAct extends BaseActivity {

    /**
     * The view fields are package-private so CourseListAct_ViewBinding can assign them from these
     * layout ids.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_Course)
    RecyclerView recyclerviewCourse;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar_right_text)
    TextView toolbarRightText;
    /**
     * Only refreshData and loadMoreData change this, each time before a request, so the response
     * callbacks see the mode of the request that is in flight; the initial request runs while it
     * still holds STATE_NORMAL.
     */
    private int state = STATE_NORMAL;//0正常状态，1刷新，2加载更多
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Row count reported by the last successful response; it stays 0 until then, so a load-more
     * before any data gives a page count of 0 and reports no more data.
     */
    private int total;
    private final int size = 10;//一页显示的条数
    /**
     * 1-based page number sent as pageNum. refreshData resets it to 1 and loadMoreData increments
     * it before requesting; a failed load-more steps it back.
     */
    private int page = 1;//页数
    /**
     * The adapter wraps mCourseList itself, so rows are changed in place in the list and the
     * adapter is then notified.
     */
    private CourseListAdapter mAdapter;
    private ArrayList<CourseBean> mCourseList = new ArrayList<>();

    @Override
    protected void onNetReload(View v) {
        // Retrying after a load failure shows the loading view and restarts from page 1.
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        toolbarTitle.setText("课程列表");
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText("排课");
        // Turns on EventBus delivery, which refreshCourseEvent needs in order to receive
        // RefreshCourseEvent.
        isUseEventBus(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new CourseListAdapter(mCourseList);
        recyclerviewCourse.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewCourse.setItemAnimator(new DefaultItemAnimator());
        recyclerviewCourse.setAdapter(mAdapter);

    }

    @Override
    protected int bindLayout() {
        return R.layout.act_course_list;
    }

    @Override
    protected void initData() {

        // A pull-down always restarts at page 1 and replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //计算出总页数
                // pageCount is total divided by size, rounded up. 23 rows give 2 + 1 = 3 pages, 20
                // rows give exactly 2, and 0 rows give 0.
                int pageCount = total / size + (total % size == 0 ? 0 : 1);
                // With total 23, load-more requests pages 2 and 3; once page is 3, the next pull
                // reports no more data without a request.
                if (page < pageCount) {
                    loadMoreData();
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        //增加子View点击事件
        mAdapter.addChildClickViewIds(R.id.tv_clock_in_class, R.id.tv_clock_in_out_of_class, R.id.iv_notice, R.id.iv_delete);
        // Position indexes mCourseList directly because the adapter shows that same list; only the
        // four ids registered above reach this listener.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean courseBean = mCourseList.get(position);
                if (view.getId() == R.id.tv_clock_in_class) {
                    // Numeric ids are turned into strings with + "" before being passed to the
                    // next screen.
                    RosterAct.startActivity(mContext, courseBean.getClassId() + "", courseBean.getId() + "",
                            courseBean.getIsEndNotice(), courseBean.getBeginClassTime(), courseBean.getRemainingCourses());
                } else if (view.getId() == R.id.tv_clock_in_out_of_class) {
                    AfterClassReviewsAct.startActivity(mContext, courseBean.getClassId() + "", courseBean.getId() + "", courseBean.getIsEndNotice(), courseBean.getBeginClassTime());
                } else if (view.getId() == R.id.iv_delete) {
                    showMessageDialog(courseBean.getId() + "");
                } else if (view.getId() == R.id.iv_notice) {
                    showNoticeDialog(courseBean.getId() + "", courseBean.getClassId() + "", courseBean.getBeginClassTime() + "", courseBean.getEndClassTime() + "");
                }
            }
        });

        getCourseListData();

    }

    /**
     * Requests page number page with pageSize size; callers must set state and page first, because
     * both callbacks read state.
     */
    private void getCourseListData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("pageNum", page);
        jsonObject.addProperty("pageSize", size);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable ob = RetrofitUtils.getApi().classCourseList(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // Refresh and initial loads clear the list before parsing, so a response without
                // list data leaves it empty; load-more keeps the rows and appends.
                if (state != STATE_MORE) {
                    mCourseList.clear();
                }
                if (statusCode != null) {
                    DataInfo dataInfo = statusCode.getData();
                    if (dataInfo != null) {
                        ListData<CourseBean> checkWorkList = dataInfo.getCheckWorkList();
                        if (checkWorkList != null && checkWorkList.getList() != null) {
                            mCourseList.addAll(checkWorkList.getList());
                            // total is overwritten by every response that carries a list, so the
                            // page count follows the server's latest figure.
                            total = checkWorkList.getTotal();
                            if (mCourseList.size() > 0) {
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }
                    }
                    // Both indicators are finished because either a refresh or a load-more may
                    // have started this request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showCourseData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // A failed refresh empties the list, while a failed load-more keeps the rows
                // already shown.
                if (state != STATE_MORE) {
                    mCourseList.clear();
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                }
                showCourseData();
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Every branch redraws the whole list; only a refresh also scrolls back to the first row.
     */
    private void showCourseData() {
        switch (state) {
            case STATE_NORMAL:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewCourse.scrollToPosition(0);
                break;
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    //加载更多
    private void loadMoreData() {
        // The page is raised before the request, so from page 2 this asks for page 3.
        state = STATE_MORE;
        page = page + 1;
        getCourseListData();
    }

    //下拉刷新
    private void refreshData() {
        // Going back to page 1 along with STATE_REFRESH makes the callback clear the old rows.
        state = STATE_REFRESH;
        page = 1;
        getCourseListData();
    }

    /**
     * Convenience launcher; it adds no extras, so the screen needs none.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CourseListAct.class));
    }

    //显示删除弹窗
    private void showMessageDialog(String classCourseIds) {
        // Only the positive button sends the delete; the negative callback does nothing.
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("确认删除吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteClassCourse(classCourseIds);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    //显示通知弹窗
    private void showNoticeDialog(String classCourseId, String classId, String beginClassTime, String endClassTime) {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("确认通知吗？")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        courseNotice(classCourseId, classId, beginClassTime, endClassTime);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    //删除课程
    private void deleteClassCourse(String classCourseIds) {
        // The single session id is sent under classCourseIds as a string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("classCourseIds", classCourseIds);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable ob = RetrofitUtils.getApi().deleteClassCourse(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // After a delete, reloading from page 1 removes the row and updates total.
                if (statusCode != null) {
                    ToastUtils.show("删除成功！");
                    refreshData();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    //课程通知
    private void courseNotice(String classCourseId, String classId, String beginClassTime, String endClassTime) {
        // The times arrive already turned into strings by the click handler and are sent as given;
        // success only shows a toast.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("classCourseId", classCourseId);
        jsonObject.addProperty("classId", classId);
        jsonObject.addProperty("beginClassTime", beginClassTime);
        jsonObject.addProperty("endClassTime", endClassTime);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable ob = RetrofitUtils.getApi().courseNotice(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                if (statusCode != null) {
                    ToastUtils.show("推送成功！");
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    //结课通知信息
    private void classOverNoticeInfo(long Id, CourseBean courseBean, int position) {
        // Sends the given id under "Id".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("Id", Id);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable ob = RetrofitUtils.getApi().classOverNoticeInfo(requestBean).compose(RxHelper.getObservaleTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // On success only this bean is marked with isEndNotice 1 and only its row is
                // redrawn, so the rest of the list is not reloaded.
                if (statusCode != null) {
                    courseBean.setIsEndNotice(1);
                    mAdapter.notifyItemChanged(position);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Runs on the main thread because refreshData leads to adapter and view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCourseEvent(RefreshCourseEvent event) {
        refreshData();
    }

    /**
     * The click is wired in CourseListAct_ViewBinding to the toolbar_right_text view.
     */
    @OnClick(R.id.toolbar_right_text)
    public void onViewClicked() {
        ScheduleAct.startActivity(mContext);
    }
}
