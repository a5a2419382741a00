/*
 * Lets the user report a comment. initView reads the comment id from the intent and shows the
 * fixed reasons as wrapping chips. initData makes the list single choice by storing the tapped
 * index both here and in the adapter. The submit button sends the chosen reason text with the id
 * through addCommentReport, and a successful response closes the screen.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ReportAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

/**
 * 举报评论
 */
public class ReportAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_report)
    RecyclerView recyclerviewReport;

    /**
     * Fixed-size list. An index tapped in the adapter maps straight into it, so the adapter must
     * be built from this same list, as initView does.
     */
    private List<String> mReasonList = Arrays.asList("垃圾广告", "色情低俗", "人身攻击", "违法信息", "其他");
    private ReportAdapter mAdapter;
    /**
     * Overwritten in initView by the "intent_id" extra, which is null when the caller supplied
     * none.
     */
    private String commentDynamicId = "";
    /**
     * Index of the chosen reason, -1 while none is chosen.
     */
    private int clickPosition = -1;

    @Override
    protected int bindLayout() {
        return R.layout.act_report;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        // The id comes from startActivity below; it is sent unchanged with the report.
        commentDynamicId = getIntent().getStringExtra("intent_id");
        toolbarTitle.setText("举报");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reasons run left to right and wrap onto new rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        mAdapter = new ReportAdapter(mReasonList);
        recyclerviewReport.setLayoutManager(layoutManager);
        recyclerviewReport.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single choice: the tapped row becomes the only selected one.
                clickPosition = position;
                mAdapter.setClickPosition(position);
                // A full refresh lets the previously selected chip redraw as unselected as well as
                // the new one.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClicked() {
        // Nothing is sent until a reason is picked. For example, tapping the third chip sets
        // clickPosition to 2 and submits the third string of mReasonList.
        if (clickPosition < 0) {
            ToastUtils.show("请选择举报原因");
            return;
        }
        addCommentReport(mReasonList.get(clickPosition));
    }

    /**
     * Builds a two-field JSON body wrapped by HttpUtil.getRequestBean. The response body is never
     * read; only whether a non-null status arrives matters.
     */
    private void addCommentReport(String reportReason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentDynamicId", commentDynamicId);
        jsonObject.addProperty("reportReason", reportReason);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().addCommentReport(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // A non-null status counts as success: a toast, then the screen closes. On error
                // only the message is toasted, and the selection stays in place for another try.
                if (statusCode != null) {
                    ToastUtils.show("举报成功");
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Entry point for other screens; the id travels as the "intent_id" extra that initView reads
     * back.
     */
    public static void startActivity(Context context, String commentDynamicId) {
        Intent intent = new Intent(context, ReportAct.class);
        intent.putExtra("intent_id", commentDynamicId);
        context.startActivity(intent);
    }
}
