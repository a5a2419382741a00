/*
 * Shows two wrapping label grids for one label type, the user's own labels and the full set, and
 * lets the user remove labels selected in the first grid or add labels selected in the second.
 * initView picks the header texts from the type in the intent and gives each grid a
 * FlexboxLayoutManager and a FlowLayoutAdapter, and initData then fetches both lists. Selections
 * arrive as LabelEvent messages, which labelEvent turns into comma-joined id strings held in
 * fields. The remove and add buttons check those strings and send a delete or add request; on
 * success the selection is reset, both lists reload and a RefreshLabelEvent is posted.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.FlowLayoutAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.LabelBean;
import com.velnevio.coach.event.LabelEvent;
import com.velnevio.coach.event.RefreshLabelEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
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
 * 标签管理
 */

public class LabelManageAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_is_reward_remove)
    TextView tvIsRewardRemove;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(R.id.recyclerview_personal)
    RecyclerView recyclerviewPersonal;
    @BindView(R.id.tv_is_reward_add)
    TextView tvIsRewardAdd;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recyclerview_all)
    RecyclerView recyclerviewAll;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    /**
     * Comma-joined code ids of the labels selected in the full list, each followed by a comma, for
     * example "12,34,"; empty means nothing is selected, and onViewClicked checks for that before
     * any request.
     */
    private String allCodeIds = "";
    /**
     * Same form as allCodeIds, but for the selection in the personal list.
     */
    private String personalCodeIds = "";
    private FlowLayoutAdapter mPersonalAdapter;
    private FlowLayoutAdapter mAllAdapter;
    private List<LabelBean> labelPersonalList = new ArrayList<>();
    private List<LabelBean> labelAllList = new ArrayList<>();
    /**
     * Number of labels selected in the full list; only type 3 events set it, and it feeds the cap
     * of 8 on the personal list.
     */
    private int clickNum;
    /**
     * Label type from the intent, defaulting to 1; it chooses the header texts and is sent with
     * the load and add requests.
     */
    private int type;

    @Override
    protected int bindLayout() {
        return R.layout.act_label_manage;
    }

    @Override
    protected void onNetReload(View v) {
        // After a failed load, show the loading state and ask for both lists again.
        showLoading();
        integralRPLabelManage();
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("intent_type", 1);
        setLoadSir(layoutContent);
        toolbarTitle.setText("标签管理");
        // Types 1 and 2 each get their own pair of headers; any other value falls through to the
        // special-reward texts.
        if (type == 1) {
            tvIsRewardRemove.setText("常用日常奖励(最多8个)");
            tvIsRewardAdd.setText("所有日常奖励");
        } else if (type == 2) {
            tvIsRewardRemove.setText("常用日常惩罚(最多8个)");
            tvIsRewardAdd.setText("所有日常惩罚");
        } else {
            tvIsRewardRemove.setText("常用特殊奖励(最多8个)");
            tvIsRewardAdd.setText("所有特殊奖励");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        isUseEventBus(true);

        // Rows wrap and start at the left, so labels flow like text; a layout manager can serve
        // only one RecyclerView, so the second grid gets its own below.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        mPersonalAdapter = new FlowLayoutAdapter(labelPersonalList);
        // Type 2 pairs this adapter with the type 2 branch of labelEvent, which reads this
        // adapter's selection.
        mPersonalAdapter.setType(2);
        recyclerviewPersonal.setLayoutManager(flexboxLayoutManager);
        recyclerviewPersonal.setAdapter(mPersonalAdapter);
        mPersonalAdapter.setNotLimit(true);

        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager2.setAlignItems(AlignItems.FLEX_START);
        mAllAdapter = new FlowLayoutAdapter(labelAllList);
        // Type 3 pairs this adapter with the type 3 branch of labelEvent, which reads this
        // adapter's selection and count.
        mAllAdapter.setType(3);
        mAllAdapter.setNotLimit(true);
        recyclerviewAll.setLayoutManager(flexboxLayoutManager2);
        recyclerviewAll.setAdapter(mAllAdapter);
    }

    @Override
    protected void initData() {
        integralRPLabelManage();
    }


    /**
     * Asks for both lists of the current type; on success the two lists are emptied and refilled
     * from the response and both adapters are notified, while on error the failure view shows the
     * message.
     */
    private void integralRPLabelManage() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().integralRPLabelManage(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> data) {
                // Clearing first makes each reload replace the lists rather than append to them.
                labelPersonalList.clear();
                labelAllList.clear();
                if (data != null) {
                    DataInfo info = data.getData();
                    if (info != null) {
                        labelPersonalList.addAll(info.getIntegralRPList());
                        labelAllList.addAll(info.getIntegralRPAllList());
                        showContent();
                        mAllAdapter.notifyDataSetChanged();
                        mPersonalAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * The type passed here is read back in initView under the same extra key.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, LabelManageAct.class);
        intent.putExtra("intent_type", type);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread, so it can read the adapters directly; type 2 rebuilds
     * personalCodeIds, type 3 rebuilds allCodeIds and clickNum, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void labelEvent(LabelEvent event) {
        if (event.getType() == 2) {
            SparseArray<LabelBean> clickList = mPersonalAdapter.getSparse();
            String codeId = "";
            // Walks the sparse array by index and looks up each entry by its key; two selected
            // labels with code ids 12 and 34 give "12,34,".
            for (int i = 0; i < clickList.size(); i++) {
                LabelBean bean = clickList.get(clickList.keyAt(i));
                codeId = codeId + bean.getCodeId() + ",";
            }
            // The whole string is replaced, so deselecting every label leaves it empty and the
            // remove button then refuses to send.
            personalCodeIds = codeId;
        } else if (event.getType() == 3) {
            SparseArray<LabelBean> clickList = mAllAdapter.getSparse();
            String codeId = "";
            // Stored for the cap check in onViewClicked.
            clickNum = clickList.size();
            for (int i = 0; i < clickList.size(); i++) {
                LabelBean bean = clickList.get(clickList.keyAt(i));
                codeId = codeId + bean.getCodeId() + ",";
            }
            allCodeIds = codeId;
        }
    }

    @OnClick({R.id.tv_remove, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_remove:
                // The empty check also keeps the delete request from calling substring with an end
                // index of -1 on an empty string.
                if (personalCodeIds.isEmpty()) {
                    ToastUtils.show("请先选择要删除的标签");
                    return;
                }
                integralRPLabelManageDelete();
                break;
            case R.id.tv_add:
                if (allCodeIds.isEmpty()) {
                    ToastUtils.show("请先选择要添加的标签");
                    return;
                }
                // The personal list holds at most 8 labels: with 6 present, selecting 2 gives 8
                // and passes, while selecting 3 gives 9 and is refused.
                if (clickNum + labelPersonalList.size() > 8) {
                    ToastUtils.show("常用个人标签最多8个");
                    return;
                }
                integralRPLabelManageAdd();
                break;
        }
    }

    /**
     * Sends personalCodeIds without the trailing comma, so "12,34," goes out as "12,34".
     */
    private void integralRPLabelManageDelete() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("codeIds", personalCodeIds.substring(0, personalCodeIds.length() - 1));
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().integralRPLabelManageDelete(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> data) {
                if (data != null) {
                    // Reloads both lists, then clears every selection field and both adapters'
                    // selections so a second tap cannot resend ids that were just removed;
                    // RefreshLabelEvent lets other subscribers reload too.
                    integralRPLabelManage();
                    personalCodeIds = "";
                    allCodeIds = "";
                    clickNum = 0;
                    mPersonalAdapter.setLabelClear();
                    mAllAdapter.setLabelClear();
                    EventBus.getDefault().post(new RefreshLabelEvent());
                }
            }

            @Override
            protected void _onError(String message) {
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Sends allCodeIds without the trailing comma together with type, so the labels join this type's personal
     * list.
     */
    private void integralRPLabelManageAdd() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("codeIds", allCodeIds.substring(0, allCodeIds.length() - 1));
        jsonObject.addProperty("type", type);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().integralRPLabelManageAdd(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> data) {
                if (data != null) {
                    // Same reset as after a delete: reload, zero clickNum, empty both id strings,
                    // clear both adapters' selections and post RefreshLabelEvent.
                    integralRPLabelManage();
                    clickNum = 0;
                    allCodeIds = "";
                    personalCodeIds = "";
                    mPersonalAdapter.setLabelClear();
                    mAllAdapter.setLabelClear();
                    EventBus.getDefault().post(new RefreshLabelEvent());
                }
            }

            @Override
            protected void _onError(String message) {
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }
}
