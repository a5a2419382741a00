/*
 * Collects a new project's name, description, sport kind, type and media, then saves it through a
 * chain of server calls. The kind list is fetched once in initData. The type chips switch workType
 * between "2" (images) and "1" (video) and reset the media whenever it changes. Picked images
 * arrive in onActivityResult and a recorded video in onNewIntent; both fill mSelectList for the
 * grid and mUploadList, and the video also fills mVideoList. Saving first asks for a businessId,
 * then uploads the files under it one request after another, and only then calls addWork with that
 * id as workId. The loading dialog opened at the start closes on any error, or on success just
 * before the screen finishes.
 */
package com.velnevio.coach.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.AddImageAdapter;
import com.velnevio.coach.adapter.ChooseSpaceTypeAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.WorkType;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.DialogUtil;
import com.velnevio.coach.util.MkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 新增项目. Images are picked with Matisse for a 图文 project; a 视频 project records one video,
 * which comes back through onNewIntent like in DynamicReleaseAct.
 */
public class ProjectManageAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_project_name)
    EditText etProjectName;
    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.recyclerview_type)
    RecyclerView recyclerviewType;
    @BindView(R.id.et_project_info)
    EditText etProjectInfo;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    /**
     * Request code for the image picker result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_IMG = 0x124;
    /**
     * Extras read in onNewIntent when the recorder returns the thumbnail and video paths.
     */
    public static final String KEY_PARAM_THUMBNAIL = "thumbnail";
    public static final String KEY_PARAM_VIDEO = "video_url";

    /**
     * The adapter tracks its selected row through setClickPosition; the chosen id itself lives in
     * workKind.
     */
    private ChooseSpaceTypeAdapter mTypeAdapter;
    /**
     * Shared with mTypeAdapter, so changes appear after a notify.
     */
    private List<WorkType> workTypes = new ArrayList<>();
    private AddImageAdapter mAdapter;
    /**
     * Grid items: chosen paths or the video thumbnail, followed by a "" add slot while there is
     * room for more.
     */
    private List<String> mSelectList = new ArrayList<>();
    /**
     * Images, or the video cover, in grid order.
     */
    private List<String> mUploadList = new ArrayList<>();
    /**
     * Holds at most one recorded video path, set only in onNewIntent. It is uploaded after the
     * cover as "work" with type "mp4".
     */
    private List<String> mVideoList = new ArrayList<>();

    private String workType = "2";//类型(1=视频、2=图文)
    /**
     * Stays empty until a kind is tapped and is sent as it stands, so saving without choosing a
     * kind sends an empty workKind.
     */
    private String workKind = "";//运动类型id
    private String workName;
    private String workInfo;
    /**
     * Returned by the server before any upload. Every file goes up under it, and addWork then
     * sends it as workId, which ties the files to the new project.
     */
    private String businessId;

    @Override
    protected int bindLayout() {
        return R.layout.act_project_manage;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        toolbarTitle.setText("新增项目");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Matches the initial workType of "2".
        tvTxt.setSelected(true);

        mTypeAdapter = new ChooseSpaceTypeAdapter(workTypes);
        recyclerviewType.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerviewType.setItemAnimator(new DefaultItemAnimator());
        recyclerviewType.setAdapter(mTypeAdapter);

        mAdapter = new AddImageAdapter(mSelectList);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvImages.setItemAnimator(new DefaultItemAnimator());
        rvImages.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The id becomes a string by concatenation; for example, 5 becomes "5".
                workKind = "" + workTypes.get(position).getId();
                mTypeAdapter.setClickPosition(position);
                // A full notify redraws every row, so the old selection clears as well.
                mTypeAdapter.notifyDataSetChanged();
            }
        });

        // Starts the grid with just the add slot, the same state clearMedia restores.
        mSelectList.add("");
        // Only taps on iv_add reach the child listener below.
        mAdapter.addChildClickViewIds(R.id.iv_add);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_add) {
                // Storage, camera and audio permissions are requested together on every tap,
                // whatever the project type.
                PermissionX.init(this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO)
                        .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "确定", "取消"))
                        .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启以下权限", "确定"))
                        .request((allGranted, grantedList, deniedList) -> {
                            // Media is offered only when every listed permission is granted; a
                            // partial grant takes the toast branch.
                            if (allGranted) {
                                if (workType.equals("1")) {
                                    //前往录制
                                    AlivcRecordInputParam param = new AlivcRecordInputParam.Builder().build();
                                    // The last argument evaluates to 1 * 60 * 1000 = 60000.
                                    AlivcSvideoRecordActivity.startRecord(mContext, param, 1, 1 * 60 * 1000);
                                } else {
                                    // The cap keeps the total at nine: with 4 images already
                                    // chosen, 9 - 4 = 5 more can be picked. The capture authority
                                    // must match a FileProvider the app declares, as Android
                                    // requires for sharing the camera's output file.
                                    Matisse.from(ProjectManageAct.this)
                                            .choose(MimeType.ofImage())
                                            .countable(true)
                                            .maxSelectable(9 - mUploadList.size())
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + ".android7.fileprovider"))
                                            .forResult(REQUEST_CODE_IMG);
                                }
                            } else {
                                ToastUtils.show("你已拒绝相应的权限，无法添加图片或视频");
                            }
                        });
            }
        });
        selectWorkTypeList();
    }

    /**
     * Back to a lone add slot. Used when the project type changes, since images and a video are
     * never mixed.
     */
    private void clearMedia() {
        mSelectList.clear();
        mUploadList.clear();
        mVideoList.clear();
        mSelectList.add("");
        mAdapter.notifyDataSetChanged();
    }

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ProjectManageAct.class));
    }

    /**
     * 项目运动类型列表
     */
    private void selectWorkTypeList() {
        // The venue id is read from stored settings through MkUtils under MKParameter.VENUE_ID;
        // addWork sends the same value.
        JsonObject object = new JsonObject();
        object.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, object);
        Observable<StatusCode<DataInfo>> responseObservable = RetrofitUtils.getApi().selectWorkTypeList(requestBean).compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(responseObservable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> response) {
                // Cleared before the checks, while the adapter is notified only when a non-null
                // list arrives.
                workTypes.clear();
                if (null != response) {
                    DataInfo mData = response.getData();
                    if (null != mData && null != mData.getWorkTypes()) {
                        workTypes.addAll(mData.getWorkTypes());
                        mTypeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed fetch only shows a toast; the list stays empty and nothing here
                // retries.
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    @OnClick({R.id.tv_txt, R.id.tv_video, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_txt:
                // The switch happens only on a real change, so tapping the chip that is already
                // selected keeps the chosen media.
                if (!workType.equals("2")) {
                    workType = "2";
                    tvTxt.setSelected(true);
                    tvVideo.setSelected(false);
                    clearMedia();
                }
                break;
            case R.id.tv_video:
                if (!workType.equals("1")) {
                    workType = "1";
                    tvVideo.setSelected(true);
                    tvTxt.setSelected(false);
                    clearMedia();
                }
                break;
            case R.id.tv_save:
                // Both texts are trimmed. Only the name is required, so an empty description is
                // saved as an empty string.
                workName = etProjectName.getText().toString().trim();
                workInfo = etProjectInfo.getText().toString().trim();
                if (TextUtils.isEmpty(workName)) {
                    ToastUtils.show("请填写项目名称");
                    return;
                }
                // Starts the save chain, which ends in addWork.
                getBusinessId();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMG) {
            List<String> selectList = Matisse.obtainPathResult(intent);
            if (selectList != null && selectList.size() > 0) {
                // The trailing add slot is dropped before the new paths and restored after them
                // while fewer than 9 are shown.
                if (mSelectList.size() > 0) mSelectList.remove(mSelectList.size() - 1);
                mSelectList.addAll(selectList);
                // The upload list gets the same paths, without the add slot.
                mUploadList.addAll(selectList);
                // Example: with 7 images plus the slot, the picker allows 2 more. Removing the
                // slot leaves 7 and adding 2 gives 9, which is not under 9, so no slot returns and
                // the add button disappears. With 2 images and 3 picked, the list becomes 5 images
                // plus the slot.
                if (mSelectList.size() < 9) mSelectList.add("");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A recorded video comes back here rather than through onActivityResult. Its thumbnail is
     * shown without an add slot and uploaded as the cover.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String thumbnail = intent.getStringExtra(KEY_PARAM_THUMBNAIL);
        String videoUrl = intent.getStringExtra(KEY_PARAM_VIDEO);
        // Any earlier images or video are dropped, so the project holds one video and its
        // thumbnail.
        mSelectList.clear();
        mUploadList.clear();
        mVideoList.clear();
        mSelectList.add(thumbnail);
        mUploadList.add(thumbnail);
        mVideoList.add(videoUrl);
        mAdapter.notifyDataSetChanged();
    }

    private void getBusinessId() {
        // The dialog stays up across the whole chain; only addWork's success or an error callback
        // closes it.
        DialogUtil.showLoadingDialog(mContext, "保存中...");
        JsonObject jsonObject = new JsonObject();
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<StatusCode<DataInfo>> ob = RetrofitUtils.getApi()
                .getBusinessId(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> t) {
                if (t != null) {
                    businessId = t.getData().getBusinessId();
                    if (!TextUtils.isEmpty(businessId)) {
                        // The files go up one after another and addWork runs last, so the project
                        // is created with all its files in place.
                        if (mUploadList.size() == 0) {
                            addWork();
                        } else if (workType.equals("1")) {
                            upLoadFileList(mUploadList, "workCover", "img");
                        } else {
                            upLoadFileList(mUploadList, "work", "img");
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
                DialogUtil.dismissLoadingDialog();
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * After the video cover ("workCover") the video itself goes up; after the project's own files
     * ("work") the project is created.
     */
    private void upLoadFileList(List<String> fileList, String fileKey, String fileType) {
        // Each path becomes one part named "file", with the file's name and an octet-stream body;
        // all parts go in a single request.
        List<MultipartBody.Part> multipartBodyList = new ArrayList<>(fileList.size());
        for (String path : fileList) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            multipartBodyList.add(part);
        }

        // The businessId from getBusinessId must already be set, because it keys the upload.
        Observable<StatusCode<Object>> ob = RetrofitUtils
                .getApi()
                .upLoadFileList(businessId, fileKey, fileType, multipartBodyList)
                .compose(RxHelper.getObservaleTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(StatusCode<Object> t) {
                // Trace for a video project: getBusinessId, then this method with the cover and
                // "workCover", then again with mVideoList and "work", whose success takes the else
                // branch into addWork. An image project goes straight from its single "work"
                // upload to addWork.
                if (fileKey.equals("workCover")) {
                    upLoadFileList(mVideoList, "work", "mp4");
                } else {
                    addWork();
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed upload stops the chain here: addWork is not called and nothing is
                // retried.
                ToastUtils.show(message);
                DialogUtil.dismissLoadingDialog();
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Last step of the save chain. It runs after every upload has succeeded, or directly when
     * there were no files.
     */
    private void addWork() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("workId", businessId);
        jsonObject.addProperty("workName", workName);
        // Either "1" or "2", the same string that chose the upload keys.
        jsonObject.addProperty("workType", workType);
        jsonObject.addProperty("workKind", workKind);
        jsonObject.addProperty("workInfo", workInfo);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<StatusCode<DataInfo>> ob = RetrofitUtils.getApi()
                .addWork(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> t) {
                // The dialog is closed and the screen finished only for a non-null response.
                if (t != null) {
                    ToastUtils.show("保存成功");
                    DialogUtil.dismissLoadingDialog();
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
                DialogUtil.dismissLoadingDialog();
            }
        }, "", lifecycleSubject, false, true);
    }
}
