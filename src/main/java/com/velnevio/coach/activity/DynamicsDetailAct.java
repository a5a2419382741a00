/*
 * Shows one post, fetched by id, and lets the signed-in coach like it, comment on it, reply to or
 * like its comments, report a comment, and delete their own post. initView reads the post id and
 * list position from the intent and loads the cached coach profile. initData then calls
 * getDynamicsData, whose success handler stores the post in mDynamicsBean, refills mCommentList
 * and calls showData to rebuild every view and both adapters. Every write request goes through the
 * same Retrofit and ProgressSubscriber pattern tied to lifecycleSubject. On success it either
 * reloads the detail or patches local state, then posts an EventBus event carrying position so the
 * screen that opened this one can update its row.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.CommentAdapter;
import com.velnevio.coach.adapter.ImageAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.CoachBean;
import com.velnevio.coach.bean.CommentBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.DynamicsBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.DynamicRefreshDeleteEvent;
import com.velnevio.coach.event.DynamicRefreshItemEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.velnevio.coach.util.NumUtils;
import com.velnevio.coach.util.TimeUtils;
import com.velnevio.coach.view.TextEditTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * State comes from three sources: initView writes the intent values and the coach, each detail
 * response writes the post and comments, and the comment input writes the reply fields, which must
 * all be set before commentReply runs.
 */
public class DynamicsDetailAct extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_coach_name)
    TextView tvCoachName;
    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;
    @BindView(R.id.tv_dynamics_content)
    TextView tvDynamicsContent;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_play_video)
    ImageView ivPlayVideo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @BindView(R.id.recyclerview_comment)
    RecyclerView recyclerviewComment;
    @BindView(R.id.et_comment)
    TextEditTextView etComment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview_dynamics_img)
    RecyclerView recyclerviewDynamicsImg;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;
    @BindView(R.id.tv_delete)
    ImageView tvDelete;
    @BindView(R.id.tv_total_comment)
    TextView tvTotalComment;
    /**
     * Post id from the "intent_data" extra; sent as dynamicId for loading, commenting and liking,
     * and as dynamicIds for deletion.
     */
    private String dynamicId;
    /**
     * Backing list shared with every CommentAdapter built in showData; it is cleared at the start
     * of each detail response and refilled from it, so adapter positions index straight into this
     * list.
     */
    private ArrayList<CommentBean> mCommentList = new ArrayList<>();
    /**
     * Null until a detail response carries a post; a later response without one keeps the earlier
     * value.
     */
    private DynamicsBean mDynamicsBean;
    private ImageAdapter mAdapter;
    private CommentAdapter mCommentAdapter;
    /**
     * Trimmed text of the last submitted comment, set by the editor action just before the send
     * and cleared when the keyboard is hidden.
     */
    private String commentDetail;
    /**
     * Chooses commentReply over newsCommentSave on submit; set by a comment's reply button and
     * reset by keyboard hide and by both outcomes of commentReply.
     */
    private boolean isReply = false;
    /**
     * Id of the comment being replied to, sent together with targetMemberId; only read while
     * isReply is true.
     */
    private String commentDynamicId;
    // The author of the comment being replied to.
    private String targetMemberId;
    /**
     * Signed-in coach, parsed from the JSON cached under MKParameter.Coach; its photo fills the
     * input-bar avatar and its id decides whether the delete button shows.
     */
    private CoachBean coachBean;
    /**
     * Row index of this post in the opening list (0 when the extra is absent), echoed in every
     * refresh and delete event so that screen knows which row to change.
     */
    private int position;
    /**
     * Delete confirmation dialog, rebuilt on each tap of the delete button.
     */
    AlertView alertView;

    @Override
    protected int bindLayout() {
        return R.layout.act_dynamics_detail;
    }

    @Override
    protected void onNetReload(View v) {
        // Retry path after a failed load: switches to the loading state, then repeats the same
        // detail request.
        showLoading();
        getDynamicsData();
    }

    @Override
    protected void initView() {
        // Registered before any request, since getDynamicsData later calls showContent and
        // showFailure on the base class.
        setLoadSir(refreshLayout);
        // These keys match the extras written by startActivity.
        dynamicId = getIntent().getStringExtra("intent_data");
        position = getIntent().getIntExtra("intent_id", 0);
        coachBean = new Gson().fromJson(MkUtils.decodeString(MKParameter.Coach), CoachBean.class);
        Glide.with(mContext).load(coachBean.getCoachPhoto()).into(ivLogo);
        toolbarTitle.setText("动态详情");
        toolbarRightImg.setImageResource(R.drawable.icon_share);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submitting from the keyboard: blank text returns true, so the action is consumed and
        // nothing is sent; otherwise the text is stored, the field cleared, and isReply picks the
        // reply or new-comment request.
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String string = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(string)) {
                    commentDetail = string;//评论内容
                    // Clearing before the request means the typed text survives only in
                    // commentDetail, so a failed send leaves the field empty.
                    etComment.setText("");
                    if (isReply) {
                        commentReply();
                    } else {
                        newsCommentSave();
                    }
                    KeyboardUtils.hideSoftInput(etComment);
                    // Returning false lets the editor's default action handling continue after the
                    // send.
                    return false;
                } else {

                    return true;
                }
            }
        });

        etComment.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void hideKeyBoard(int keyCode, KeyEvent event) {
                // Hiding the keyboard drops the pending text and reply mode and restores the
                // default hint.
                commentDetail = "";
                isReply = false;
                etComment.setHint("说点什么吧");
            }
        });
    }

    @Override
    protected void initData() {
        // Pull-to-refresh reruns the same detail request; the spinner is stopped by the response
        // handlers.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDynamicsData();
            }
        });
        getDynamicsData();
    }

    /**
     * 动态详情
     */
    private void getDynamicsData() {
        // The request body carries only dynamicId; HttpUtil.getRequestBean wraps it with the
        // context into the RequestBean the API takes.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dynamicId", dynamicId);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<DataInfo> ob = RetrofitUtils.getApi().getClassRoomDynamicDetails(requestBean).
                compose(RxHelper.getObservaleTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        // The list is cleared before anything else, so a reload never duplicates comments.
        // showContent leaves the loading or failure state as soon as a payload arrives, with or
        // without comments.
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                mCommentList.clear();
                if (dataStatusCode != null) {
                    DataInfo data = dataStatusCode.getData();
                    if (data != null) {
                        mDynamicsBean = data.getDynamic();
                        List<CommentBean> dynamicComment = data.getDynamicComment();
                        showContent();
                        if (dynamicComment != null) {
                            mCommentList.addAll(dynamicComment);
                            showContent();
                        }
                    }
                    // Runs whenever a status code arrives and a post has been loaded, rebuilding
                    // the header, media and both adapters from mDynamicsBean.
                    if (mDynamicsBean != null) {
                        showData();
                    }
                    // Stops the pull-to-refresh spinner; it sits inside the status-code check, so
                    // it runs only when a status code arrived.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            protected void _onError(String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Rebuilds the header, media and comments from mDynamicsBean and mCommentList after every
     * successful load, so everything set up here must tolerate being redone; the divider check
     * below keeps repeated calls from stacking decorations.
     */
    private void showData() {
        Glide.with(mContext).load(mDynamicsBean.getCoachHead()).into(ivHead);
        tvCoachName.setText(mDynamicsBean.getCoachName());
        tvDynamicsContent.setText(mDynamicsBean.getDynamicInfo());
        tvVenueName.setText(mDynamicsBean.getVenueName());
        tvDate.setText(TimeUtils.getTimeFormatText(mDynamicsBean.getCreateTime()));
        tvCommentNum.setText(NumUtils.numberLongFilter(mDynamicsBean.getComment()));
        tvPraiseNum.setText(NumUtils.numberLongFilter(mDynamicsBean.getPraise()));
        // The delete control appears only when the post's issuer id equals the signed-in coach's
        // id.
        if (mDynamicsBean.getIssuerId() == coachBean.getCoachId()) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // Like icon follows isPraise: 1 shows red and any other value gray. Bounds are set first
        // because setCompoundDrawables draws with the bounds the drawable already has.
        if (mDynamicsBean.getIsPraise() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
        }
        // Type 1 shows the video panel, using the first file's path as the thumbnail; an empty
        // file list leaves the thumbnail unset. Any other type shows a three-column image grid
        // instead.
        if (mDynamicsBean.getDynamicType() == 1) {//1视频
            layoutVideo.setVisibility(View.VISIBLE);
            recyclerviewDynamicsImg.setVisibility(View.GONE);
            if (mDynamicsBean.getFileDataList().size() > 0) {
                Glide.with(mContext).load(mDynamicsBean.getFileDataList().get(0).getFilePath()).into(ivVideo);
            }
        } else {//2图片
            layoutVideo.setVisibility(View.GONE);
            recyclerviewDynamicsImg.setVisibility(View.VISIBLE);
            mAdapter = new ImageAdapter(R.layout.item_img, mDynamicsBean.getFileDataList());
            recyclerviewDynamicsImg.setLayoutManager(new GridLayoutManager(mContext, 3));
            DividerBuilder builder = new DividerBuilder(mContext);
            // The divider is added only on the first call; later reloads reuse the existing
            // decoration.
            if (recyclerviewDynamicsImg.getItemDecorationCount() == 0) {
                builder.color(Color.WHITE)
                        .size(5, 1)
                        .showSideDividers()
                        .build()
                        .addTo(recyclerviewDynamicsImg);
            }
            recyclerviewDynamicsImg.setItemAnimator(new DefaultItemAnimator());
            recyclerviewDynamicsImg.setAdapter(mAdapter);
            // The URL list is built on each showData and captured by the click listener, so the
            // photo viewer gets every path in order plus the tapped index. Example: tapping the
            // third of five images sends currentPosition 2 and a five-element JSON array.
            List<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < mDynamicsBean.getFileDataList().size(); i++) {
                imgUrls.add(mDynamicsBean.getFileDataList().get(i).getFilePath());
            }
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    Intent intent = new Intent(mContext, PhotoViewAct.class);
                    intent.putExtra("currentPosition", position);
                    intent.putExtra("imageList", new Gson().toJson(imgUrls));
                    mContext.startActivity(intent);
                }
            });
        }
        // A fresh adapter over the same mCommentList on every load, so child-click positions index
        // mCommentList directly.
        mCommentAdapter = new CommentAdapter(mCommentList);
        recyclerviewComment.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewComment.setItemAnimator(new DefaultItemAnimator());
        recyclerviewComment.setAdapter(mCommentAdapter);
        mCommentAdapter.addChildClickViewIds(R.id.layout_prise, R.id.layout_comment, R.id.ll_report);
        mCommentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Branches on which registered child view inside the row was tapped.
                CommentBean commentBean = mCommentList.get(position);
                if (view.getId() == R.id.layout_prise) {//点赞
                    commentPraise(commentBean.getCommentDynamicId() + "", commentBean, position);
                } else if (view.getId() == R.id.layout_comment) {//回复
                    // Reply mode stores the comment's id and author for commentReply, names the
                    // author in the hint, and opens the keyboard; the next submit then goes to
                    // commentReply.
                    isReply = true;
                    commentDynamicId = commentBean.getCommentDynamicId() + "";
                    targetMemberId = commentBean.getMemberId() + "";
                    etComment.setHint("回复" + commentBean.getCommentName() + ":");
                    KeyboardUtils.showSoftInput(etComment);
                } else if (view.getId() == R.id.ll_report) {
                    ReportAct.startActivity(mContext, commentBean.getCommentDynamicId() + "");
                }
            }
        });
    }

    /**
     * 评论动态
     */
    private void newsCommentSave() {
        // Posts a top-level comment on this post. commentDetail is added only when non-empty, and
        // the editor action never calls here with blank text.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dynamicId", dynamicId);
        if (!TextUtils.isEmpty(commentDetail)) {
            jsonObject.addProperty("commentDetail", commentDetail);
        }
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<DataInfo> ob = RetrofitUtils.getApi().addDynamicComment(requestBean).
                compose(RxHelper.getObservaleTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                // Success reloads the whole detail to show the new comment and count, then posts
                // DynamicRefreshItemEvent(0, 1, position) for the list row; in this class the
                // first argument is 0 for comment events and 1 for post-like events.
                getDynamicsData();
                EventBus.getDefault().post(new DynamicRefreshItemEvent(0, 1, position));
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * 评论回复
     */
    private void commentReply() {
        // Sends the reply with the ids captured when the reply button was tapped; the text goes
        // under commentRepayDetail rather than commentDetail.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentDynamicId", commentDynamicId);
        jsonObject.addProperty("targetMemberId", targetMemberId);
        if (!TextUtils.isEmpty(commentDetail)) {
            jsonObject.addProperty("commentRepayDetail", commentDetail);
        }
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<DataInfo> ob = RetrofitUtils.getApi().addCommentReply(requestBean).
                compose(RxHelper.getObservaleTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                // Reply mode ends on success and on error alike, so after a failed reply the next
                // submit does not target the same comment.
                isReply = false;
                etComment.setHint("说点什么吧");
                getDynamicsData();
                // Sends the same event as a new comment, with delta 1 for the list row.
                EventBus.getDefault().post(new DynamicRefreshItemEvent(0, 1, position));
            }

            @Override
            protected void _onError(String message) {
                isReply = false;
                etComment.setHint("说点什么吧");
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * 点赞
     */
    private void commentPraise(String commentId, CommentBean commentBean, int position) {
        // Toggles the like on one comment; position here is the comment's row index and shadows
        // the field of the same name.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commentDynamicId", commentId);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<DataInfo> ob = RetrofitUtils.getApi().addCommentPraise(requestBean).
                compose(RxHelper.getObservaleTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                if (dataStatusCode != null) {
                    // Flips local state once the server answers, with no reload: 1 becomes 0 and
                    // the count drops by one, otherwise the flag becomes 1 and the count rises by
                    // one. Example: an unliked comment with 4 likes becomes liked with 5. Only
                    // that row is then redrawn.
                    if (commentBean.getIsPraise() == 1) {//已点赞
                        commentBean.setIsPraise(0);
                        commentBean.setPraise(new BigDecimal(commentBean.getPraise())
                                .subtract(new BigDecimal(1))
                                .intValue());
                    } else {
                        commentBean.setIsPraise(1);
                        commentBean.setPraise(new BigDecimal(commentBean.getPraise())
                                .add(new BigDecimal(1))
                                .intValue());
                    }
                    mCommentAdapter.notifyItemChanged(position);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Entry point for the list screen. initView reads these extras, and position comes back in the
     * refresh and delete events.
     */
    public static void startActivity(Context mContext, String dynamicID, int position) {

        Intent intent = new Intent(mContext, DynamicsDetailAct.class);
        intent.putExtra("intent_data", dynamicID);
        intent.putExtra("intent_id", position);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.layout_video)
    public void onVideoClicked() {
        // Opens the player with the first file's video path and its cover path; a post with no
        // files does nothing.
        if (mDynamicsBean.getFileDataList().size() > 0) {
            PlayPickAct.startActivity(mContext, mDynamicsBean.getFileDataList().get(0).getVideoPath(), mDynamicsBean.getFileDataList().get(0).getFilePath());
        }
    }

    @OnClick(R.id.toolbar_right_img)
    public void onShareClicked() {
    }

    @OnClick(R.id.tv_praise_num)
    public void onViewClicked() {//点赞
        // The like flips the loaded post's state, so it waits until a post is shown.
        if (mDynamicsBean != null) {
            dynamicsPraise();
        }
    }

    @OnClick(R.id.tv_delete)
    public void onTvDelete() {
        // Two-button confirmation; position in the callback is the button index, and only index 1,
        // the second button, deletes.
        alertView = new AlertView("提示", "确定删除吗？", null, null,
                new String[]{"取消", "确定"},
                mContext, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 1) {
                    deleteDynamic();
                }
            }
        });
        alertView.show();
    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // This endpoint takes the id under dynamicIds; commentDetail is included only when text
        // from an earlier submit is still held.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dynamicIds", dynamicId);
        if (!TextUtils.isEmpty(commentDetail)) {
            jsonObject.addProperty("commentDetail", commentDetail);
        }
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<DataInfo> ob = RetrofitUtils.getApi().deleteDynamic(requestBean).
                compose(RxHelper.getObservaleTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The blocking loading dialog appears on subscribe and is dismissed in the
                        // response handlers.
                        showLoadingDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                // On success the list screen is told to drop the row at position, then this screen
                // closes.
                if (dataStatusCode != null) {
                    dismissLoadingDialog();
                    ToastUtils.show("删除成功");
                    EventBus.getDefault().post(new DynamicRefreshDeleteEvent(position));
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                dismissLoadingDialog();
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * 点赞
     */
    private void dynamicsPraise() {
        // Toggles the like on the post itself. The request carries only the id, and the visible
        // count is then adjusted locally instead of by reloading.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dynamicId", dynamicId);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<DataInfo> ob = RetrofitUtils.getApi().addDynamicPraise(requestBean).
                compose(RxHelper.getObservaleTransformer()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                if (dataStatusCode != null) {

                    // The new count comes from the label's current text, not the bean, so repeated
                    // toggles stay in step with what is shown; an empty label counts as 0.
                    // Example: label "7" on a liked post becomes "6" with the gray icon, and the
                    // event carries delta -1.
                    if (mDynamicsBean.getIsPraise() == 1) {//已点赞
                        mDynamicsBean.setIsPraise(0);
                        String praise = tvPraiseNum.getText().toString();
                        if (TextUtils.isEmpty(praise)) {
                            praise = "0";
                        }
                        tvPraiseNum.setText(new BigDecimal(praise).subtract(new BigDecimal(1)).toString());
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
                        EventBus.getDefault().post(new DynamicRefreshItemEvent(1, -1, position));
                    } else {
                        // The unliked path mirrors it: "7" becomes "8", the icon turns red, and
                        // the event carries delta +1.
                        mDynamicsBean.setIsPraise(1);
                        String praise = tvPraiseNum.getText().toString();
                        if (TextUtils.isEmpty(praise)) {
                            praise = "0";
                        }
                        tvPraiseNum.setText(new BigDecimal(praise).add(new BigDecimal(1)).toString());
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
                        EventBus.getDefault().post(new DynamicRefreshItemEvent(1, 1, position));
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }
}
