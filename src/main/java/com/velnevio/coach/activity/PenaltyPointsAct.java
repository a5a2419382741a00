/*
 * Loads the daily punishment labels from the server into a wrapping grid, lets the user pick
 * several, confirms them in a dialog, and submits them for one student in one class. initView
 * reads the student id, class id and list position from the extras that startActivity sets, then
 * builds the grid; initData runs the first load. The picks live in the adapter, and each type-4
 * LabelEvent copies them into addLabels, score and codeIds. onSureClicked, showDialog and
 * addIntegralRP then read those three fields in that order. refreshLabelEvent resets the three
 * fields and reloads.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.FlowLayoutAdapter;
import com.velnevio.coach.adapter.PointsDialogAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.LabelBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.LabelEvent;
import com.velnevio.coach.event.PointsRewardsAndPunishEvent;
import com.velnevio.coach.event.RefreshLabelEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 惩罚扣分
 */
public class PenaltyPointsAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.recyclerview_punishment)
    RecyclerView recyclerviewPunishment;

    /**
     * Backing list handed to the adapter in initView. integralPunishment clears and refills this
     * same object, so the adapter keeps showing it; assigning a new list would leave the adapter
     * on the old one.
     */
    private List<LabelBean> labelList = new ArrayList<>();
    /**
     * Picked labels, rebuilt by each type-4 LabelEvent in the sparse array's ascending key order;
     * the confirm dialog lists exactly these.
     */
    private List<LabelBean> addLabels = new ArrayList<>();
    private FlowLayoutAdapter mAdapter;

    /**
     * Comma-joined code ids of the picks with a trailing comma, e.g. ids 10 and 40 give "10,40,";
     * onSureClicked trims it to "10,40" before submitting.
     */
    private String codeIds = "";
    private String studentId = "";
    private String classId = "";

    /**
     * Read from intent_data (default 0) and only carried back unchanged in the
     * PointsRewardsAndPunishEvent after a successful submit.
     */
    private int position;
    /**
     * Sum of getCodeScore over the picks, e.g. scores 2 and 3 give 5; sent in the success event.
     */
    private int score;

    @Override
    protected int bindLayout() {
        return R.layout.act_penalty_points;
    }

    /**
     * Retry path after a failed load: shows the loading state and repeats the label request.
     */
    @Override
    protected void onNetReload(View view) {
        showLoading();
        integralPunishment();
    }

    @Override
    protected void initView() {
        studentId = getIntent().getStringExtra("intent_id");
        classId = getIntent().getStringExtra("intent_another_id");
        position = getIntent().getIntExtra("intent_data", 0);
        setLoadSir(recyclerviewPunishment);
        toolbarTitle.setText("惩罚扣分");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setLoadSir(layoutContent);
        isUseEventBus(true);
        // Labels flow left to right and wrap onto new rows, top-aligned, so labels of different
        // widths pack like words in a line.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.FLEX_START);

        mAdapter = new FlowLayoutAdapter(labelList);
        // Type 4 must match the type that labelEvent accepts, or picks made here would never reach
        // addLabels, score or codeIds.
        mAdapter.setType(4);
        recyclerviewPunishment.setLayoutManager(layoutManager);
        recyclerviewPunishment.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        integralPunishment();
    }

    /**
     * Sends an empty JSON body through HttpUtil.getRequestBean and refills labelList on success;
     * errors go to showFailure.
     */
    private void integralPunishment() {
        JsonObject jsonObject = new JsonObject();
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().integralPunishment(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // Cleared before the null checks, so a reply with no status or no data leaves an
                // empty grid, and content is shown only when data exists.
                labelList.clear();
                if (statusCode != null) {
                    DataInfo info = statusCode.getData();
                    if (info != null) {
                        labelList.addAll(info.getDailyPunishmentList());
                        showContent();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {
                showFailure(message);
            }
        }, "", lifecycleSubject,false,true);
    }

    /**
     * Rebuilds addLabels, score and codeIds from every entry in the adapter's sparse array.
     * Example: entries with scores 2 and 3 and ids 10 and 40 give two labels, score 5 and
     * "10,40,". An empty array gives an empty list, 0 and "", so onSureClicked then shows the
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void labelEvent(LabelEvent event) {
        // The picks are rebuilt only for type 4. Any other type leaves them as they were.
        if (event.getType() == 4) {
            addLabels.clear();
            score = 0;
            SparseArray<LabelBean> sparse = mAdapter.getSparse();
            String cids = "";
            for (int i = 0; i < sparse.size(); i++) {
                addLabels.add(sparse.get(sparse.keyAt(i)));
                score += sparse.get(sparse.keyAt(i)).getCodeScore();
                cids += sparse.get(sparse.keyAt(i)).getCodeId() + ",";
            }
            codeIds = cids;
        }
    }

    /**
     * The labels changed in LabelManageAct, so the picks, kept by row position, are dropped and
     * the list reloaded from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLabelEvent(RefreshLabelEvent refreshLabelEvent) {
        mAdapter.setLabelClear();
        addLabels.clear();
        score = 0;
        // With codeIds empty, onSureClicked refuses until new picks arrive through labelEvent.
        codeIds = "";
        integralPunishment();
    }

    /**
     * The extra keys must match the ones read in initView: id is stored as the student id,
     * anotherId as the class id, and position as intent_data.
     */
    public static void startActivity(Context context, String id, String anotherId, int position) {
        Intent intent = new Intent(context, PenaltyPointsAct.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("intent_another_id", anotherId);
        intent.putExtra("intent_data", position);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_manage)
    public void onManageClicked() {
        LabelManageAct.startActivity(mContext,2);
    }

    @OnClick(R.id.tv_sure_choose)
    public void onSureClicked() {
        // Empty codeIds means nothing is picked, so only the toast is shown.
        if (codeIds.length() > 0) {
            // drop the trailing separator
            if (codeIds.endsWith(",")) {
                // The trimmed value is stored back, so tapping again after cancelling the dialog
                // finds no trailing comma and leaves "10,40" unchanged.
                codeIds = codeIds.substring(0, codeIds.length() - 1);
            }
            showDialog();
        } else {
            ToastUtils.show("请选择词条");
        }
    }

    /**
     * autoDismiss(false) stops the buttons from closing the dialog on their own, so each listener
     * calls dismiss itself. Cancelling keeps the picks, so the user can confirm again.
     */
    private void showDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_points, false)
                .autoDismiss(false)
                .cancelable(true)
                .show();
        View view = dialog.getCustomView();
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        PointsDialogAdapter adapter = new PointsDialogAdapter(addLabels);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        tvTitle.setText("确认惩罚");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog closes; its reply arrives later and
                // decides whether the screen finishes.
                addIntegralRP();
                dialog.dismiss();
            }
        });
    }

    /**
     * Submits the venue id read through MkUtils together with studentId, classId and the trimmed
     * codeIds.
     */
    private void addIntegralRP() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("studentId", studentId);
        jsonObject.addProperty("classId", classId);
        jsonObject.addProperty("codeIds", codeIds);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().addIntegralRP(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                if (statusCode != null) {
                    // finish does not tear the activity down at once, so the event below is still
                    // posted; it carries 2, the summed score and the original position.
                    ToastUtils.show("惩罚积分成功");
                    finish();
                    EventBus.getDefault().post(new PointsRewardsAndPunishEvent(2, score, position));
                }

            }

            @Override
            protected void _onError(String message) {
                // On failure the activity stays open with its picks intact.
                showFailure(message);
            }
        }, "", lifecycleSubject,false,true);
    }

}
