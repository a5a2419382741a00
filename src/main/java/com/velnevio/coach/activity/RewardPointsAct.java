/*
 * Awards points to one student. integralReward loads the daily and special reward labels into two
 * wrapping lists. A LabelEvent of type 5 or 7 makes labelEvent rebuild addLabels, score and
 * codeIds from both adapters' picks. The confirm button trims codeIds and opens a dialog listing
 * addLabels; confirming there sends the ids with venue, student and class through addIntegralRP.
 * On success the screen finishes and posts a PointsRewardsAndPunishEvent carrying score and
 * position. A RefreshLabelEvent from the manage screens clears every pick and reloads both lists.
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
 * 奖励积分
 */
public class RewardPointsAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.recyclerview_daily)
    RecyclerView recyclerviewDaily;
    @BindView(R.id.recyclerview_special)
    RecyclerView recyclerviewSpecial;

    /**
     * LabelEvent types of the two flow lists. 5 and 7 are used by no other screen.
     */
    private static final int TYPE_DAILY = 5;
    private static final int TYPE_SPECIAL = 7;

    /**
     * Shared by reference with the flow adapters, so both lists are cleared and refilled in place,
     * never replaced.
     */
    private List<LabelBean> dailyList = new ArrayList<>();
    private List<LabelBean> specialList = new ArrayList<>();
    /**
     * The picks of both lists, which the confirm dialog lists.
     */
    private List<LabelBean> addLabels = new ArrayList<>();
    private FlowLayoutAdapter mDailyAdapter;
    private FlowLayoutAdapter mSpecialAdapter;

    /**
     * The picked ids, each followed by a comma; the last comma is trimmed in onSureClicked. score
     * is the sum of the same picks' codeScore.
     */
    private String codeIds = "";
    private String studentId = "";
    private String classId = "";
    /**
     * Sent back in PointsRewardsAndPunishEvent only.
     */
    private int position;
    private int score;

    @Override
    protected int bindLayout() {
        return R.layout.act_reward_points;
    }

    @Override
    protected void onNetReload(View view) {
        // Shows the loading state, then refetches both lists after a network failure.
        showLoading();
        integralReward();
    }

    @Override
    protected void initView() {
        // These three extras are written by startActivity. studentId and classId are sent with the
        // award; position is only echoed back.
        studentId = getIntent().getStringExtra("intent_id");
        classId = getIntent().getStringExtra("intent_another_id");
        position = getIntent().getIntExtra("intent_data", 0);
        toolbarTitle.setText("奖励积分");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setLoadSir(layoutContent);
        isUseEventBus(true);

        // Each list gets its own adapter. The type given here is the one labelEvent filters on.
        mDailyAdapter = setUpFlowList(recyclerviewDaily, dailyList, TYPE_DAILY);
        mSpecialAdapter = setUpFlowList(recyclerviewSpecial, specialList, TYPE_SPECIAL);
    }

    /**
     * Lays the labels out in wrapping rows; taps on them post LabelEvents of this type.
     */
    private FlowLayoutAdapter setUpFlowList(RecyclerView recyclerView, List<LabelBean> labels, int type) {
        // Chips run left to right, wrap onto new rows, and align to the start of each row.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.FLEX_START);
        FlowLayoutAdapter adapter = new FlowLayoutAdapter(labels);
        adapter.setType(type);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void initData() {
        integralReward();
    }

    /**
     * The request body is an empty JSON object; the response carries both label lists at once.
     */
    private void integralReward() {
        JsonObject jsonObject = new JsonObject();
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().integralReward(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // Both lists are emptied before the response is checked. A null status or null
                // data therefore leaves them empty, yet the adapters are still notified and the
                // content state is not shown.
                dailyList.clear();
                specialList.clear();
                if (statusCode != null) {
                    DataInfo info = statusCode.getData();
                    if (info != null) {
                        dailyList.addAll(info.getDailyRewardList());
                        specialList.addAll(info.getSpecialRewardList());
                        showContent();
                    }
                }
                mDailyAdapter.notifyDataSetChanged();
                mSpecialAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Rebuilds the picks from both lists, daily first. Events of other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void labelEvent(LabelEvent event) {
        // Rebuilds from scratch instead of adding or removing the one changed label, so the totals
        // always match both adapters whichever list was tapped.
        if (event.getType() == TYPE_DAILY || event.getType() == TYPE_SPECIAL) {
            addLabels.clear();
            score = 0;
            codeIds = "";
            addPicks(mDailyAdapter.getSparse());
            addPicks(mSpecialAdapter.getSparse());
        }
    }

    /**
     * Walks the sparse array in ascending key order. For example, daily picks with ids 3 and 8
     * (scores 2 and 1) and a special pick with id 12 (score 5) leave score at 8 and codeIds at
     * "3,8,12,".
     */
    private void addPicks(SparseArray<LabelBean> picks) {
        for (int i = 0; i < picks.size(); i++) {
            addLabels.add(picks.get(picks.keyAt(i)));
            score += picks.get(picks.keyAt(i)).getCodeScore();
            codeIds += picks.get(picks.keyAt(i)).getCodeId() + ",";
        }
    }

    /**
     * The labels changed in LabelManageAct, so the picks, kept by row position, are dropped and
     * both lists reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLabelEvent(RefreshLabelEvent refreshLabelEvent) {
        // Adapter selections are cleared first so they cannot point at rows of the reloaded lists.
        mDailyAdapter.setLabelClear();
        mSpecialAdapter.setLabelClear();
        addLabels.clear();
        score = 0;
        codeIds = "";
        integralReward();
    }

    /**
     * The same extras as PenaltyPointsAct: position is handed back in the event posted after a
     * successful submit.
     */
    public static void startActivity(Context context, String id, String anotherId, int position) {
        Intent intent = new Intent(context, RewardPointsAct.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("intent_another_id", anotherId);
        intent.putExtra("intent_data", position);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_daily_manage, R.id.tv_special_manage})
    public void onManageClicked(View view) {
        // Both links open LabelManageAct, with 1 from the daily link and 3 from the special one.
        // Returning changes arrive as a RefreshLabelEvent.
        switch (view.getId()) {
            case R.id.tv_daily_manage:
                LabelManageAct.startActivity(mContext, 1);
                break;
            case R.id.tv_special_manage:
                LabelManageAct.startActivity(mContext, 3);
                break;
        }
    }

    @OnClick(R.id.tv_sure_choose)
    public void onSureClicked() {
        // An empty codeIds means nothing is picked in either list.
        if (codeIds.length() > 0) {
            // drop the trailing separator
            if (codeIds.endsWith(",")) {
                codeIds = codeIds.substring(0, codeIds.length() - 1);
            }
            showDialog();
        } else {
            ToastUtils.show("请选择词条");
        }
    }

    private void showDialog() {
        // autoDismiss(false) means the dialog closes only through the two dismiss calls below,
        // apart from back or an outside tap, which cancelable(true) allows.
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

        // The dialog lists addLabels itself, the same picks that codeIds and score were built
        // from.
        PointsDialogAdapter adapter = new PointsDialogAdapter(addLabels);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        tvTitle.setText("确认奖励");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes; its result is handled by
                // addIntegralRP's subscriber, not by the dialog.
                addIntegralRP();
                dialog.dismiss();
            }
        });
    }

    private void addIntegralRP() {
        JsonObject jsonObject = new JsonObject();
        // The venue id is read from storage under MKParameter.VENUE_ID. codeIds here is the
        // comma-separated list already trimmed in onSureClicked.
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
                // Any non-null status counts as success. The event carries the score summed in
                // addPicks and the position passed in by the caller.
                if (statusCode != null) {
                    ToastUtils.show("奖励积分成功");
                    finish();
                    EventBus.getDefault().post(new PointsRewardsAndPunishEvent(1, score, position));
                }
            }

            @Override
            protected void _onError(String message) {
                // On failure the picks and codeIds are kept, so the user can confirm again.
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

}
