/*
 * Shows the students of one class, ten per request, with pull-to-refresh and load-more. The state
 * field records what started the current request, and the response handler uses it to decide
 * whether to replace or append rows in the list shared with the adapter, and whether to scroll to
 * the top. The page counter moves with each request and steps back when a load-more fails, and the
 * total reported by the server decides when load-more stops. Tapping a row opens
 * ClassStudentInfoAct for that student's class id and student id.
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

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ClassStudentAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.ListData;
import com.velnevio.coach.bean.StudentBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

/**
 * <pre>
 *     desc   : 班级中的学员列表
 * </pre>
 */

public class ClassStudentAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_student)
    RecyclerView recyclerviewStudent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String className;
    private String classId;
    private ArrayList<StudentBean> mStudentList = new ArrayList<>();
    private ClassStudentAdapter mAdapter;
    /**
     * Starts as STATE_NORMAL for the first load; refreshData and loadMoreData set it to
     * STATE_REFRESH or STATE_MORE, and nothing shown sets it back.
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Total count of students reported by the last response that had a list; it stays 0 before the
     * first such response, which makes load-more stop at once.
     */
    private int total;
    /**
     * page is 1-based. It counts pages already requested, rises only in loadMoreData, steps back
     * when that page fails and is reset by refreshData.
     */
    private int page = 1;
    private final int size = 10;

    @Override
    protected int bindLayout() {
        return R.layout.act_class_student;
    }

    @Override
    protected void onNetReload(View v) {
        // A network reload is handled as a refresh, so it restarts from page 1 and replaces the
        // list.
        showLoading();
        refreshData();
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        className = getIntent().getStringExtra("intent_data");
        classId = getIntent().getStringExtra("intent_id");
        toolbarTitle.setText(className);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new ClassStudentAdapter(mStudentList);
        recyclerviewStudent.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewStudent.setItemAnimator(new DefaultItemAnimator());
        recyclerviewStudent.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();//刷新数据
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ceiling division: with total 25 and size 10, 25 / 10 is 2 and the remainder adds
                // 1, so totalPage is 3; at page 3 the footer is marked as having no more data.
                int totalPage = total / size + (total % size == 0 ? 0 : 1);
                if (page < totalPage) {
                    loadMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Position i indexes mStudentList directly, which is valid because the adapter
                // shows this same list.
                StudentBean studentBean = mStudentList.get(i);
                // Concatenating with an empty string turns both ids into strings for the launcher.
                ClassStudentInfoAct.startActivity(mContext,""+studentBean.getClassId(),""+studentBean.getStudentId());
            }
        });
        getStudentListData();
    }


    private void getStudentListData() {
        final JsonObject value = new JsonObject();
        value.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        value.addProperty("classId", classId);
        // page is sent as pageNum, so loadMoreData and refreshData must update it before calling
        // this method.
        value.addProperty("pageNum", page);
        value.addProperty("pageSize", size);
        RequestBean rb = HttpUtil.getRequestBean(mContext, value);
        Observable ob = RetrofitUtils.getApi().classStudentList(rb)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> cb) {
                // Only a load-more keeps the existing rows; a refresh or the first load replaces
                // them.
                if (state != STATE_MORE) {
                    mStudentList.clear();
                }
                if (cb != null) {
                    DataInfo data = cb.getData();
                    if (data != null) {
                        ListData<StudentBean> classStudentList = data.getClassStudentList();
                        if (classStudentList != null) {
                            if (classStudentList.getList() != null) {
                                mStudentList.addAll(classStudentList.getList());
                                // total is updated only when a list came back, so a response
                                // without a list keeps the previous count.
                                total = classStudentList.getTotal();
                                // Emptiness is judged on the whole accumulated list, so an empty
                                // load-more page keeps the rows already shown.
                                if(mStudentList.size() > 0){
                                    showContent();
                                }else{
                                    showEmpty();
                                }
                            }
                        }
                    }
                    // Both footer and header are stopped whichever action started the request,
                    // since only one of them can be running.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showStudentData();
                }
            }

            @Override
            protected void _onError(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showFailure(message);
                // On a failed refresh or first load the old rows are dropped so they do not stay
                // visible with the failure view.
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
     * 显示学生
     */
    private void showStudentData() {
        // All three cases redraw the whole list; only a refresh also scrolls back to the first
        // row.
        switch (state) {
            case STATE_REFRESH:
                mAdapter.notifyDataSetChanged();
                recyclerviewStudent.scrollToPosition(0);
                break;
            case STATE_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case STATE_NORMAL:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // state must be set before the request so the response handler appends instead of
        // replacing.
        state = STATE_MORE;
        page = page + 1;
        getStudentListData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Resets page to 1 so the request fetches the first page again, and sets state so the
        // response replaces the list and scrolls to the top.
        state = STATE_REFRESH;
        page = 1;
        getStudentListData();
    }


    /**
     * The class name becomes the toolbar title and the class id is sent with every request.
     */
    public static void startActivity(Context context, String className,String classId) {
        Intent intent = new Intent(context, ClassStudentAct.class);
        intent.putExtra("intent_data", className);
        intent.putExtra("intent_id", classId);
        context.startActivity(intent);
    }
}
