/*
 * Shows the courses of one class for a given date and lets the user pick some of them. The class
 * id and date come from the launching intent, one request fetches up to 100 courses, and each
 * response refills the list that the adapter displays; pull-to-refresh repeats the same request.
 * Taps are handed to the adapter, which keeps the picks. The confirm button joins the picked ids
 * with commas, posts them in a ClassCourseEvent on the default EventBus and closes the screen.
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

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ClassCourseAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.ClassCourseBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.ClassCourseEvent;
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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 课程列表
 * </pre>
 */

public class ClassCourseAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_class)
    RecyclerView recyclerviewClass;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClassCourseAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so responses must clear and refill it in
     * place rather than replace the reference.
     */
    private List<ClassCourseBean> mClassCourses = new ArrayList<>();
    private String id;
    private String classId;
    private String mIds;
    private String beginClassTime;

    @Override
    protected int bindLayout() {
        return R.layout.act_class_course;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        toolbarTitle.setText("课程列表");
        // These keys must match the ones written in startActivity; a missing extra leaves the
        // field null, which Gson's addProperty stores as a JSON null in the request.
        classId = getIntent().getStringExtra("intent_id");
        id = getIntent().getStringExtra("intent_another_id");
        beginClassTime = getIntent().getStringExtra("intent_data");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new ClassCourseAdapter(mClassCourses);
        recyclerviewClass.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewClass.setItemAnimator(new DefaultItemAnimator());
        recyclerviewClass.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Only the tapped position is passed on; the adapter's getClickData later returns
                // the picks for the confirm button.
                mAdapter.click(i);
            }
        });
        getClassCourseList();
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getClassCourseList();//刷新数据
            }
        });
    }

    /**
     * Static launcher that writes the three extras initView reads back, so the argument order here
     * decides which field each value lands in.
     */
    public static void startActivity(Context context, String classId,String id, String beginClassTime) {
        Intent intent = new Intent(context, ClassCourseAct.class);
        intent.putExtra("intent_id",classId);
        intent.putExtra("intent_another_id", id);
        intent.putExtra("intent_data", beginClassTime);
        context.startActivity(intent);
    }

    /**
     * Always asks for page 1 with a page size of 100, so a class with more courses shows only the
     * first 100; there is no load-more on this screen.
     */
    private void getClassCourseList() {
        final JsonObject value = new JsonObject();
        value.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        value.addProperty("classId", classId);
        value.addProperty("pageNum", 1);
        value.addProperty("pageSize", 100);
        value.addProperty("checkDate", beginClassTime);
        RequestBean rb = HttpUtil.getRequestBean(mContext, value);
        Observable ob = RetrofitUtils.getApi().beginClassStudentList(rb)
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
                // Clearing first makes each response replace the previous rows rather than append
                // to them.
                mClassCourses.clear();
                if (cb != null) {
                    DataInfo data = cb.getData();
                    if (data != null) {
                        if(data.getClassCourseList().size() > 0){
                            mClassCourses.addAll(data.getClassCourseList());
                            showContent();
                            // Called after every successful load, so a refresh also resets the
                            // adapter's click type on the new rows.
                            mAdapter.setAllDataClickType(false);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            showEmpty();
                        }
                    }
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            protected void _onError(String message) {
                // The refresh spinner is stopped here as well as on success, otherwise a failed
                // pull would keep spinning.
                refreshLayout.finishRefresh();
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Repeated taps that FastClickUtil reports as too fast are dropped, so only one event is
        // posted and finish runs once.
        if (FastClickUtil.isFastClick()){
            return;
        }
        List<ClassCourseBean> clickData = mAdapter.getClickData();
        int count = clickData.size();
        StringBuilder sb = new StringBuilder();
        if(count>0){
            for(int i= 0;i<count;i++){
                sb.append(clickData.get(i).getId()).append(",");
            }
            // For picked ids 4 and 7 the builder holds "4,7," and cutting the last character gives
            // "4,7".
            mIds = sb.toString().substring(0,sb.toString().length()-1);//去掉末尾的逗号
        }else{
            // With nothing picked an empty string is still posted, so subscribers get an event in
            // every case.
            mIds = "";
        }
        EventBus.getDefault().post(new ClassCourseEvent(mIds));//用EventBus传递课程id字符串
        finish();
    }
}
