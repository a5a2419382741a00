/*
 * Fetches one work record by the Id from the launching intent, then fills either a video cover or
 * an image banner, the experience text, the score and a flex-wrapped grid of award labels. The
 * label list and the file list are shared in place with their adapters, so each fetch clears and
 * refills them before the views are refreshed. Label picks arrive through EventBus: a LabelEvent
 * recomputes the awards string and point total, and a RefreshLabelEvent resets both and fetches
 * again. Submitting sends awards, Id and workGrade, then posts a RefreshEvent and closes the
 * screen.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.FlowLayoutAdapter;
import com.velnevio.coach.adapter.ImageBannerAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.FileDataBean;
import com.velnevio.coach.bean.LabelBean;
import com.velnevio.coach.bean.TaskBean;
import com.velnevio.coach.event.LabelEvent;
import com.velnevio.coach.event.RefreshEvent;
import com.velnevio.coach.event.RefreshLabelEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkScoreAct extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.tv_add_evaluate_item)
    TextView tvAddEvaluateItem;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R.id.tv_sure_submit)
    TextView tvSureSubmit;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    private ImageBannerAdapter imageBannerAdapter;

    /**
     * Work record id from the "intent_id" extra; it is the only key in the fetch request and is
     * also sent with the grade.
     */
    private String Id;
    /**
     * From "intent_type", defaulting to 2; only 2 shows the submit and add-label buttons, and 3
     * makes initView call setClock(true) on the label adapter.
     */
    private int typeId;
    /**
     * The same list instance is handed to FlowLayoutAdapter, so clearing and refilling it here
     * changes the adapter's data directly.
     */
    private List<LabelBean> labelBeanList = new ArrayList<>();
    private List<FileDataBean> workFileList = new ArrayList<>();
    private FlowLayoutAdapter mFlowLayoutAdapter;
    /**
     * Comma-separated code ids of the picked labels, built by labelEvent with a trailing comma
     * that onSureClicked strips before submitting.
     */
    private String awards = "";
    /**
     * Sum of the picked labels' scores, set by labelEvent and reset to 0 by refreshLabelEvent.
     */
    private int workGrade = 0;
    private TaskBean taskBean;
    /**
     * "1" means video; any other or missing value is replaced by "2" in initView.
     */
    private String fileType;

    @Override
    protected void onNetReload(View view) {
        // Retry from the failure state: shows loading and repeats the fetch, whose success calls
        // showContent.
        showLoading();
        getStudentWorkInfo();
    }

    @Override
    protected int bindLayout() {
        return R.layout.act_homework_score;
    }

    @Override
    protected void initView() {
        Id = getIntent().getStringExtra("intent_id");
        typeId = getIntent().getIntExtra("intent_type", 2);
        fileType = getIntent().getStringExtra("intent_data");

        // Registers layoutContent as the area that the loading, content and failure states switch
        // between.
        setLoadSir(layoutContent);
        // Turned on so the @Subscribe handlers below receive LabelEvent and RefreshLabelEvent
        // posts.
        isUseEventBus(true);

        tvSureSubmit.setVisibility(typeId == 2 ? View.VISIBLE : View.GONE);
        tvAddEvaluateItem.setVisibility(typeId == 2 ? View.VISIBLE : View.GONE);

        //视频 1  图片 2
        if (!TextUtils.isEmpty(fileType) && fileType.equals("1")) {
            layoutVideo.setVisibility(View.VISIBLE);
        } else {
            // Replacing a missing value here lets showData call fileType.equals("1") without a
            // null check.
            fileType = "2";
            banner.setVisibility(View.VISIBLE);
        }
        mFlowLayoutAdapter = new FlowLayoutAdapter(labelBeanList);
        if (typeId == 3) {
            mFlowLayoutAdapter.setClock(true);
        }
        mFlowLayoutAdapter.setType(1);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP); // 按正常方向换行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW); // 主轴方向
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START); // 侧轴方向
        recyclerview.setLayoutManager(flexboxLayoutManager); // 设置LayoutManager
        recyclerview.setAdapter(mFlowLayoutAdapter);
    }

    @Override
    protected void initData() {
        getStudentWorkInfo();
    }

    /**
     * The extra keys must match the ones initView reads; passing Type 2 enables the scoring
     * buttons.
     */
    public static void startActivity(Context mContext, int Type, String id, String fileType) {
        Intent intent = new Intent(mContext, HomeworkScoreAct.class);
        intent.putExtra("intent_type", Type);
        intent.putExtra("intent_id", id);
        intent.putExtra("intent_data", fileType);
        mContext.startActivity(intent);
    }

    /**
     * Requests the work record with only Id in the JSON body; the ProgressSubscriber reports
     * success through _onNext and failure through _onError, tied to this activity's lifecycle.
     */
    private void getStudentWorkInfo() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Id", Id);
        RequestBean request = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().getStudentWorkInfo(request)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // Both lists are cleared before the null checks, so a response without data leaves
                // them empty and does not refresh the views.
                workFileList.clear();
                labelBeanList.clear();
                if (statusCode != null) {
                    DataInfo dataInfo = statusCode.getData();
                    if (dataInfo != null) {
                        // The labels are added before showData so that its notifyDataSetChanged
                        // sees them.
                        labelBeanList.addAll(dataInfo.getAwardList());
                        workFileList.addAll(dataInfo.getWorkFile());
                        taskBean = dataInfo.getStudentWorkInfo();
                        showContent();
                        showData();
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
     * Needs fetched data: taskBean must be set, and in video mode the first work file supplies the
     * cover.
     */
    private void showData() {

        if (fileType.equals("1")) {
            // 显示视频封面
            Glide.with(mContext)
                    .load(workFileList.get(0).getCoverPath())
                    .centerCrop()
                    .into(ivCover);
        } else {
            initBanner();
        }
        //完成作业说什么
        tvExperience.setText(taskBean.getWorkExperiences());
        //完成作业得到多少积分
        if (taskBean.getWorkGrade() > 0) {
            tvScore.setText(taskBean.getWorkGrade() + "积分");
        } else {
            tvScore.setText("0积分");
        }

        mFlowLayoutAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_sure_submit)
    public void onSureClicked() {

        if (FastClickUtil.isFastClick()) {
            return;
        }
        // getSparse holds the picked labels; a fourth pick is rejected with a toast before any
        // request is sent.
        if (mFlowLayoutAdapter.getSparse().size() > 3) {
            ToastUtils.show("奖励最多只能选择三项");
            return;
        }
        if (awards.endsWith(",")) {
            // Strips the trailing comma once, e.g. "3,7," becomes "3,7" and then stays that way.
            awards = awards.substring(0, awards.length() - 1);
        }

        gradingPapers();
    }


    private void initBanner() {
        // A new adapter is built on each fetch, over the shared workFileList, and the banner loops
        // automatically.
        imageBannerAdapter = new ImageBannerAdapter(workFileList, mContext);
        banner.setAdapter(imageBannerAdapter)
                .addBannerLifecycleObserver(this)
                .isAutoLoop(true)
                .setIndicator(new CircleIndicator(this));
        List<String> imgUrls = new ArrayList<>();
        for (int i = 0; i < workFileList.size(); i++) {
            imgUrls.add(workFileList.get(i).getFilePath());
        }
        // The listener captures this fetch's image paths; a tap opens PhotoViewAct with that list
        // as JSON plus the tapped position.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                //跳转图片浏览Act
                //传图片链接，一个点击位置
                Intent intent = new Intent(mContext, PhotoViewAct.class);
                intent.putExtra("currentPosition", position);
                intent.putExtra("imageList", new Gson().toJson(imgUrls));
                mContext.startActivity(intent);
            }
        });
    }

    @OnClick(R.id.tv_add_evaluate_item)
    public void onAddEvaluateClicked() {
        LabelManageAct.startActivity(mContext, 1);
    }


    /**
     * On success it clears the adapter's picks, shows a toast, posts a RefreshEvent and closes the
     * screen; on error it shows the failure state.
     */
    private void gradingPapers() { // 提交评分

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("awards", awards);
        jsonObject.addProperty("Id", Id);
        jsonObject.addProperty("workGrade", workGrade);

        RequestBean request = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().gradingPapers(request)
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
                    mFlowLayoutAdapter.setLabelClear();
                    ToastUtils.show("评分成功！");
                    EventBus.getDefault().post(new RefreshEvent());
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void labelEvent(LabelEvent labelEvent) {

        // Only type 1 events are handled. For example, picks scoring 4 and 6 with code ids 12 and
        // 15 give "10积分", awards "12,15," and workGrade 10.
        if (labelEvent.getType() == 1) {
            SparseArray<LabelBean> sparse = mFlowLayoutAdapter.getSparse();
            int totalScore = 0;
            String codeId = "";

            for (int i = 0; i < sparse.size(); i++) {
                // Walks the array by index and reads each entry through keyAt, because the keys
                // are not assumed to be 0 to size minus 1.
                totalScore += sparse.get(sparse.keyAt(i)).getCodeScore();
                codeId += sparse.get(sparse.keyAt(i)).getCodeId() + ",";
            }
            tvScore.setText(totalScore + "积分");
            awards = codeId;
            workGrade = totalScore;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLabelEvent(RefreshLabelEvent labelEvent) {
        // Labels changed elsewhere, so the picks, kept by row position, are dropped and the awards
        // and work info are fetched again.
        mFlowLayoutAdapter.setLabelClear();
        awards = "";
        workGrade = 0;
        getStudentWorkInfo();
    }

    @OnClick({R.id.tv_back, R.id.layout_video})
    public void onViewClicked(View view) {
        // Both tv_back and layout_video are routed here; the video branch plays the first work
        // file, passing its file path and video path.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.layout_video:
                PlayPickAct.startActivity(mContext, workFileList.get(0).getFilePath(), workFileList.get(0).getVideoPath());
                break;
        }
    }
}
