/*
 * Shows one project's details, fetched from the server by the id passed in the launching intent,
 * and lets the user open its media or hand the project on for distribution. initView reads the id
 * and type extras and makes either the video cover panel or a three-column image grid visible.
 * initData then wires the grid's tap handler and starts workDetails, which onNetReload repeats.
 * The fetched files fill fileList, a single list shared by the grid adapter, the image viewer
 * launch, the cover image and video playback; the last two use only its first entry.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.ImageAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.FileDataBean;
import com.velnevio.coach.bean.ProjectBean;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情
 */
public class ProjectInfoAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_sort)
    TextView tvProjectSort;
    @BindView(R.id.tv_project_type)
    TextView tvProjectType;
    @BindView(R.id.recyclerview_img)
    RecyclerView recyclerviewImg;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_project_info)
    TextView tvProjectInfo;

    /**
     * Read from the "intent_id" extra, sent as "workId" in the details request and passed on to
     * ChooseClassAct.
     */
    private String workId;
    /**
     * 1 视频, any other value 图文. It decides whether the cover or the image grid is shown.
     */
    private int workType;
    /**
     * The adapter is built on this same list, so refilling it in workDetails changes what the grid
     * shows once the adapter is notified.
     */
    private List<FileDataBean> fileList = new ArrayList<>();
    private ImageAdapter mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.act_project_info;
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        workDetails();
    }

    @Override
    protected void initView() {
        workId = getIntent().getStringExtra("intent_id");
        // Defaults to 2 when the extra is absent, which takes the image grid branch below.
        workType = getIntent().getIntExtra("intent_type", 2);
        setLoadSir(layoutContent);
        toolbarTitle.setText("项目详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only one panel is made visible here; the other keeps the visibility set in the layout.
        // The fetched bean's own type does not affect this choice.
        if (workType == 1) {
            layoutVideo.setVisibility(View.VISIBLE);
        } else {
            recyclerviewImg.setVisibility(View.VISIBLE);
        }
        mAdapter = new ImageAdapter(R.layout.item_img, fileList);
        // Three images per row.
        recyclerviewImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerviewImg.setItemAnimator(new DefaultItemAnimator());
        recyclerviewImg.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Relies on mAdapter having been created in initView.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The viewer gets every image URL plus the tapped position.
                List<String> imgUrls = new ArrayList<>();
                // The URL list is rebuilt at tap time, so it reflects the latest fetched files.
                // The tapped position indexes straight into it because both follow fileList order.
                for (int i = 0; i < fileList.size(); i++) {
                    imgUrls.add(fileList.get(i).getFilePath());
                }
                Intent intent = new Intent(mContext, PhotoViewAct.class);
                intent.putExtra("currentPosition", position);
                // The list travels as one JSON string; for example, two paths become a JSON array
                // of two strings.
                intent.putExtra("imageList", new Gson().toJson(imgUrls));
                mContext.startActivity(intent);
            }
        });
        workDetails();
    }

    private void workDetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workId", workId);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().workDetails(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // Cleared before the checks, so a reload replaces the earlier files rather than
                // appending to them.
                fileList.clear();
                if (statusCode != null) {
                    DataInfo info = statusCode.getData();
                    if (info != null) {
                        if (info.getFile() != null) {
                            fileList.addAll(info.getFile());
                        }
                        // The content state is shown only when the response carries data. The
                        // details bean inside it may still be null and is checked in showData.
                        showContent();
                        showData(info.getWorkDetails());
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
     * Text fields are filled only when the bean is present, but the media part still runs from
     * fileList and the intent's workType.
     */
    private void showData(ProjectBean projectBean) {
        if (projectBean != null) {
            tvProjectName.setText("作业名称：" + projectBean.getWorkName());
            tvProjectSort.setText("作业种类：" + projectBean.getTypeName());
            // The label follows the bean's own type: 1 reads 视频, any other value 图文.
            tvProjectType.setText("作业类型：" + (projectBean.getWorkType() == 1 ? "视频" : "图文"));
            tvProjectInfo.setText(projectBean.getWorkInfo());
        }
        if (workType == 1) {
            // 显示视频封面
            if (fileList.size() > 0) {
                // Only the first file's cover is loaded, cropped to fill ivCover.
                Glide.with(mContext).load(fileList.get(0).getCoverPath()).centerCrop().into(ivCover);
            }
        } else {
            // The grid reads fileList directly, so this notify is what makes the refilled list
            // appear.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * workType 1 is a video project, anything else a text and image one.
     */
    public static void startActivity(Context context, String workId, int workType) {
        // These extra keys must match the ones read in initView.
        Intent intent = new Intent(context, ProjectInfoAct.class);
        intent.putExtra("intent_id", workId);
        intent.putExtra("intent_type", workType);
        context.startActivity(intent);
    }

    /**
     * The click listeners for these ids are attached by ProjectInfoAct_ViewBinding.
     */
    @OnClick({R.id.layout_video, R.id.tv_distribute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_video:
                // Nothing to play until the details have arrived with a file.
                if (fileList.size() > 0) {
                    // Playback takes the first file's video and cover paths.
                    PlayPickAct.startActivity(mContext, fileList.get(0).getVideoPath(), fileList.get(0).getCoverPath());
                }
                break;
            // Only the project id is passed on, not its type.
            case R.id.tv_distribute:
                //派发
                ChooseClassAct.startActivity(mContext, workId);
                break;
        }
    }
}
