/*
 * Shows one student's record within a class. getStudentInfoData sends the venue, class and student
 * ids to the classStudentInfo endpoint, keeps the returned student bean and rank list in fields,
 * and showData copies them into the bound views. Pull-to-refresh and onNetReload both call
 * getStudentInfoData again. After each success or error the handler ends the refresh and calls
 * showData, which does nothing until a student bean has arrived and otherwise redraws the last one
 * received. The two ids come from intent extras that the static startActivity writes, so launching
 * through it is what supplies classId and studentId.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.RankAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.RankBean;
import com.velnevio.coach.bean.StudentBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.velnevio.coach.util.NumberToChineseUtil;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ClassStudentInfoAct extends BaseActivity {


    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_total_class_num)
    TextView tvTotalClassNum;
    @BindView(R.id.tv_hours_used)
    TextView tvHoursUsed;
    @BindView(R.id.tv_hours_un_used)
    TextView tvHoursUnUsed;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_un_completed)
    TextView tvUnCompleted;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerview_rank)
    RecyclerView recyclerviewRank;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read once in initView from the launching intent and sent unchanged with every request.
     */
    private String classId;
    private String studentId;
    /**
     * Holds the student data from the last reply that carried data. It stays null until then, and
     * showData draws nothing while it is null.
     */
    private StudentBean studentInfo;
    private List<RankBean> rankBeanList = new ArrayList<>();
    private RankAdapter mAdapter;
    /**
     * Integer homework completion percentage computed in showData and used for both the completed
     * and the not-completed text.
     */
    private int num;

    @Override
    protected int bindLayout() {
        return R.layout.act_class_student_info;
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        getStudentInfoData();
    }

    @Override
    protected void initView() {
        setLoadSir(refreshLayout);
        classId = getIntent().getStringExtra("intent_id");
        studentId = getIntent().getStringExtra("intent_another_id");
    }

    @Override
    protected void initData() {
        // A pull-to-refresh fetches the same student again; the reply handlers end the refresh
        // animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStudentInfoData();
            }
        });

        getStudentInfoData();
    }

    /**
     * Builds the JSON body from the venue id stored under MKParameter.VENUE_ID plus the two intent
     * ids, wraps it with HttpUtil.getRequestBean, and handles the reply in the ProgressSubscriber
     * callbacks below.
     */
    private void getStudentInfoData() {
        JsonObject param = new JsonObject();
        param.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        param.addProperty("classId", classId);
        param.addProperty("studentId", studentId);

        RequestBean requestBean = HttpUtil.getRequestBean(mContext, param);
        Observable<StatusCode<DataInfo>> observable = RetrofitUtils.getApi().classStudentInfo(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> dataStatusCode) {
                // A null reply is ignored entirely, so neither the fields nor the views change.
                if (dataStatusCode != null) {
                    DataInfo data = dataStatusCode.getData();
                    if (data != null) {
                        // Both fields are replaced only when the reply has data, so a reply
                        // without data leaves the previous student and ranks in place.
                        studentInfo = data.getClassStudentInfo();
                        rankBeanList = data.getStudentRankList();
                        showContent();
                    }
                    // Runs even when data was null, so the refresh still ends and showData redraws
                    // whatever was loaded before.
                    refreshLayout.finishRefresh();
                    showData();

                }
            }

            @Override
            protected void _onError(String message) {
                // On error the refresh ends, showFailure gets the message, and any earlier-loaded
                // data is drawn again by showData.
                refreshLayout.finishRefresh();
                showFailure(message);
                showData();
            }
        }, "", lifecycleSubject, false, true);
    }

    private void showData() {
        // nothing loaded yet, e.g. the first request failed
        if (studentInfo == null) {
            return;
        }

        tvStudentName.setText(studentInfo.getStudentName());
        tvClassName.setText(studentInfo.getClassName());
        // Appending "" makes a String, because a bare int passed to setText would be read as a
        // string resource id.
        tvTotalClassNum.setText(studentInfo.getCourseClassNumber() + "");
        tvHoursUsed.setText(studentInfo.getYyks() + "");
        // Minus and plus bind left to right, so the subtraction runs before the concatenation. For
        // example, 20 classes with 8 used show "12".
        tvHoursUnUsed.setText(studentInfo.getCourseClassNumber() - studentInfo.getYyks() + "");
        tvTotalScore.setText(studentInfo.getTotalIntegral() + "分");
        // Skips the division when workcount is 0, which shows 0% done.
        if (studentInfo.getWorkcount() > 0) {
            // Integer division truncates: 3 of 8 done gives 300 / 8 = 37.
            num = studentInfo.getYwcwork() * 100 / studentInfo.getWorkcount();
        } else {
            num = 0;
        }

        // A sex value of 0 picks the male icon, and every other value picks the female one.
        if (studentInfo.getStudentSex() == 0) {
            Glide.with(mContext).load(R.drawable.icon_mine_male).into(ivSex);
        } else {
            Glide.with(mContext).load(R.drawable.icon_mine_female).into(ivSex);
        }

        Glide.with(mContext).load(studentInfo.getStudentHead()).into(ivHead);
        // With num 37 the two labels read 37% completed and 63% not completed.
        tvCompleted.setText("已完成" + num + "%");
        tvUnCompleted.setText("未完成" + (100 - num) + "%");

        // The bar uses the raw counts, so it matches the percentage text without rounding.
        progressBar.setMax(studentInfo.getWorkcount());
        progressBar.setProgress(studentInfo.getYwcwork());

        setRank(studentInfo.getRank());
        // A new adapter is built on each draw because rankBeanList is replaced by the list from
        // each reply, and an old adapter would still hold the previous list.
        mAdapter = new RankAdapter(rankBeanList);
        recyclerviewRank.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewRank.setItemAnimator(new DefaultItemAnimator());
        recyclerviewRank.setAdapter(mAdapter);

    }


    /**
     * The only place that writes the two extras initView reads, so class and student ids must be
     * passed here.
     */
    public static void startActivity(Context context, String classId, String studentId) {
        Intent intent = new Intent(context, ClassStudentInfoAct.class);
        intent.putExtra("intent_id", classId);
        intent.putExtra("intent_another_id", studentId);
        context.startActivity(intent);
    }


    /**
     * Ranks 1 to 3 show a medal icon with no text, and any other rank shows text with no icon.
     */
    private void setRank(int rank) {
        Drawable drawable;
        // A refresh may bring another rank, so the last one's medal and text go first.
        tvRank.setText("");
        tvRank.setCompoundDrawables(null, null, null, null);
        switch (rank) {
            case 1:
                drawable = getResources().getDrawable(R.drawable.icon_first_place);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRank.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.icon_second_place);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRank.setCompoundDrawables(drawable, null, null, null);
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.icon_third_place);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRank.setCompoundDrawables(drawable, null, null, null);
                break;
            default:
                // Covers every value besides 1 to 3, including 0 and negatives, and wraps the
                // result of NumberToChineseUtil.intToChinese between 第 and 名.
                tvRank.setText("第" + NumberToChineseUtil.intToChinese(rank) + "名");
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
