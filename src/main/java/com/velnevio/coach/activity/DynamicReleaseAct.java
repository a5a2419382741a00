/*
 * Lets a coach compose and publish a post made of text plus either up to nine images or one
 * recorded video, tagged with the device location. On start, the screen asks for permissions and,
 * once they are granted, takes a single location fix into latitude and longitude. Picked images
 * arrive in onActivityResult, and a recorded video's thumbnail and path arrive in onNewIntent,
 * which switches the screen into video mode through isVideo. Both fill mSelectList (the grid, with
 * an empty-string add tile at the end) and mUploadList (the files to send). Publishing is a chain
 * in which each step starts from the previous one's success: getBusinessId, then uploadImgList,
 * then (for video) uploadVideo, then dynamicsRelease. Any error shows a toast and dismisses the
 * loading dialog.
 */
package com.velnevio.coach.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.alertview.AlertView;
import com.velnevio.coach.R;
import com.velnevio.coach.adapter.AddImageAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.CoachBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.DynamicRefreshEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.DialogUtil;
import com.velnevio.coach.util.MkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * initData registers listeners on mAdapter, which initView creates, so initView must have run
 * before initData.
 */
public class DynamicReleaseAct extends BaseActivity {


    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    /**
     * Built over mSelectList; the code changes that list in place and then calls
     * notifyDataSetChanged so the grid redraws.
     */
    private AddImageAdapter mAdapter;
    /**
     * Request code passed to the image picker and checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_HEAD = 0x123;
    @BindView(R.id.et_message)
    AppCompatEditText etMessage;
    /**
     * Coordinates stay at 0.0 until a successful fix, and dynamicsRelease sends them as they are,
     * so a post made without a fix carries "0.0".
     */
    private double latitude;
    private double longitude;
    /**
     * Trimmed post text, captured on the publish click and read later by dynamicsRelease.
     */
    private String info;
    private CoachBean coachBean;
    /**
     * Grid contents: media paths, followed by an empty-string placeholder for the add tile while
     * there are fewer than nine items.
     */
    private List<String> mSelectList = new ArrayList<>();
    /**
     * Video paths from the recorder; uploadVideo sends all of them.
     */
    private List<String> mVideoList = new ArrayList<>();
    /**
     * Real files to upload, with no placeholder; for images its indices match mSelectList because
     * the placeholder is always last.
     */
    private List<String> mUploadList = new ArrayList<>();
    /**
     * True once images are chosen; the add tile then opens the image picker directly instead of
     * offering a video, so images and video are never mixed.
     */
    private boolean isChooseImg;
    /**
     * Server id fetched before uploading; files and the post are all tied to it.
     */
    private String businessId;


    /**
     * Stays null until location permissions are granted and initLocation runs.
     */
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = aMapLocation -> {
        if (null != aMapLocation) {
            // An error code of zero marks a successful fix.
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();

            } else {
                Timber.e("定位失败");

            }

            // Stops the client after the first answer, whether it succeeded or failed.
            mLocationClient.stopLocation();
        }
    };

    public AMapLocationClientOption mLocationOption = null;


    /**
     * Called only from the permission grant in initPermission; the client uses high-accuracy mode
     * and a single fix.
     */
    public void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    protected void initView() {
        // Requires a coach record stored as JSON under MKParameter.Coach; its venue name is shown
        // in the header.
        coachBean = new Gson().fromJson(MkUtils.decodeString(MKParameter.Coach), CoachBean.class);
        tvVenueName.setText(coachBean.getVenueName());
        mAdapter = new AddImageAdapter(mSelectList);
        // Three columns, so a full set of nine tiles forms a 3×3 grid.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvImages.setItemAnimator(new DefaultItemAnimator());
        rvImages.setAdapter(mAdapter);
        // Location only starts after this request is granted, so coordinates may still be 0.0 if
        // the user publishes quickly.
        initPermission();
    }

    @Override
    protected void initData() {
        // Seeds the add tile, so the grid is never empty before any media is chosen.
        mSelectList.add("");
        mAdapter.addChildClickViewIds(R.id.iv_add, R.id.iv_cover);
        mAdapter.addChildLongClickViewIds(R.id.iv_cover);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_add) {
                // Images already chosen: skip the image-or-video sheet and go straight to the
                // picker.
                if (isChooseImg){
                    PermissionX.init(this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "确定", "取消"))
                            .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启以下权限", "确定"))
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    // The picker limit is 9 minus the images already held; with 4
                                    // chosen, at most 5 more can be picked.
                                    Matisse.from(DynamicReleaseAct.this)
                                            .choose(MimeType.ofImage()) // 选择 mime 的类型
                                            .countable(true)       // true-选中后显示数字;false-选中后显示对号
                                            .maxSelectable(9 - mUploadList.size()) // 可选的最大数
                                            .capture(true)         // 选择照片时，是否显示拍照
                                            .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + ".android7.fileprovider")) //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2为 FileProvider 的 authorities
                                            .forResult(REQUEST_CODE_HEAD);
                                } else {
                                    ToastUtils.show("你已拒绝相应的权限，无法发布动态");
                                }
                            });
                }else {
                    // Sheet index 0 opens the image picker and index 1 opens the recorder;
                    // recording also needs RECORD_AUDIO, which the image-only path does not
                    // request.
                    new AlertView(null, null, "取消", null,
                            new String[]{"选择图片", "拍摄视频"},
                            mContext, AlertView.Style.ActionSheet, (item, position1) -> PermissionX.init(DynamicReleaseAct.this)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO)
                            .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "确定", "取消"))
                            .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启以下权限", "确定"))
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    switch (position1) {
                                        case 0:
                                            Matisse.from(DynamicReleaseAct.this)
                                                    .choose(MimeType.ofImage()) // 选择 mime 的类型
                                                    .countable(true)       // true-选中后显示数字;false-选中后显示对号
                                                    .maxSelectable(9 - mUploadList.size()) // 可选的最大数
                                                    .capture(true)         // 选择照片时，是否显示拍照
                                                    .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + ".android7.fileprovider")) //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2为 FileProvider 的 authorities
                                                    .forResult(REQUEST_CODE_HEAD);
                                            break;
                                        case 1:
                                            //前往录制
                                            AlivcRecordInputParam build = new AlivcRecordInputParam.Builder().build();
                                            // The last argument is 1*60*1000 = 60000 milliseconds;
                                            // onNewIntent is where this activity reads the
                                            // resulting thumbnail and video path.
                                            AlivcSvideoRecordActivity.startRecord(mContext,build,1, 1*60*1000);
                                            break;
                                    }

                                } else {
                                    ToastUtils.show("你已拒绝相应的权限，无法发布动态");
                                }
                            })).show();
                }
            } else if (view.getId() == R.id.iv_cover) {
                // In video mode, tapping the cover offers only deletion; in image mode it opens
                // the full-screen viewer.
                if (isVideo){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setItems(new String[]{"删除视频"}, (dialog, which) -> {
                        if (which==0){
                            // Returns to the empty state: all three lists are cleared and the add
                            // tile is put back.
                            mSelectList.clear();
                            mUploadList.clear();
                            mVideoList.clear();
                            mSelectList.add("");
                            // mUploadList was just cleared, so this check always passes and
                            // isChooseImg is reset, making the image-or-video choice available
                            // again.
                            if (mUploadList.size()==0){
                                isChooseImg = false;
                            }
                            isVideo = false;
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                    builder.show();
                }else {
                    Intent intent = new Intent(mContext, PhotoViewAct.class);
                    // The tapped position doubles as an index into mUploadList, because the
                    // placeholder sits after every image.
                    intent.putExtra("currentPosition", position);
                    // The viewer receives the upload paths as a JSON array string.
                    intent.putExtra("imageList", new Gson().toJson(mUploadList));
                    mContext.startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            // Long presses are consumed without action in video mode; the cover is removed through
            // the tap dialog instead.
            if (isVideo){
                return true;
            }
            if (view.getId() == R.id.iv_cover) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(new String[]{"删除图片"}, (dialog, which) -> {
                    if (which==0){
                        // The same index is removed from both lists. Example: grid [a,b,""] and
                        // uploads [a,b]; a long press on position 1 leaves [a,""] and [a].
                        mSelectList.remove(position);
                        mUploadList.remove(position);
                        // 列表满 9 张时没有添加位，删除后补回
                        if (mSelectList.size() < 9 && !mSelectList.contains("")) {
                            mSelectList.add("");
                        }
                        // Removing the last image brings back the choice between images and video.
                        if (mUploadList.size()==0){
                            isChooseImg = false;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
                builder.show();
            }
            return true;
        });
    }

    /**
     * Storage, phone-state and location permissions; only a full grant leads to initLocation.
     */
    private void initPermission() {
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "确定", "取消"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启以下权限", "确定"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        //初始化定位
                        initLocation();
                    } else {
                        ToastUtils.show("你已拒绝相应的权限，无法获取定位");
                    }
                });
    }


    /**
     * Launches the screen with no extras; a recorded video arrives later through onNewIntent.
     */
    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, DynamicReleaseAct.class));
    }

    @Override
    protected int bindLayout() {
        return R.layout.act_dynamic_release;
    }


    /**
     * Intentionally empty: this screen has nothing to reload.
     */
    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void onDestroy() {
        // The client exists only once location permission was granted.
        if (mLocationClient != null) {
            // Releases the location client's resources before the activity goes away.
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other request codes leave the lists unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_HEAD) {
                List<String> selectList = Matisse.obtainPathResult(intent);
                if (selectList != null && selectList.size()>0) {
                    // Drops the trailing placeholder before appending. Example: [a,""] plus [b,c]
                    // becomes [a,b,c], then [a,b,c,""]; six images plus three picks reach nine,
                    // and no placeholder is added back.
                    if (mSelectList.size() > 0) mSelectList.remove(mSelectList.size() - 1);
                    mSelectList.addAll(selectList);
                    mUploadList.addAll(selectList);
                    if (mSelectList.size() < 9)mSelectList.add("");
                    // From now on the add tile skips the image-or-video sheet.
                    isChooseImg = true;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Opens the publish chain; the loading dialog shown here stays up until dynamicsRelease
     * succeeds or any step reports an error.
     */
    private void getBusinessId() {
        DialogUtil.showLoadingDialog(mContext, "发布中...");
        // The id request carries an empty JSON body.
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
                    // Reads the id from the response data; the upload chain continues only when
                    // that id is non-empty.
                    businessId = t.getData().getBusinessId();
                    if (!TextUtils.isEmpty(businessId)){
                        // In video mode the thumbnail goes up under "communityCover" and, once it
                        // is stored, the video under "community", both against the same businessId.
                        // The release request runs only after this id has been fetched and the
                        // files have gone up.
                        if (isVideo) {
                            uploadImgList(mUploadList,"communityCover",businessId,"img");
                        }else {
                            // Image mode: every selected image goes up in one request under
                            // "community".
                            uploadImgList(mUploadList,"community",businessId,"img");
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
                // A failed id fetch ends the chain here, and nothing is uploaded.
                DialogUtil.dismissLoadingDialog();
            }
        }, "", lifecycleSubject, false, true);
    }

    /**
     * Sends each path as one multipart part named "file", typed application/octet-stream, in a
     * single request; on success it makes the release call.
     */
    public void uploadVideo(List<String> fileList, String fileKey, String businessId,String fileType) {
        // 创建 多个 MultipartBody.Part 集合，用于存储文件
        List<MultipartBody.Part> multipartBodyList = new ArrayList<>(fileList.size());
        // 构建 MultipartBody.Part

        for (String paths : fileList) {
            File file = new File(paths);
            // The body is read from the file on disk at send time, so each path must still exist
            // then.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            multipartBodyList.add(part);
        }

        Observable<StatusCode<Object>> ob = RetrofitUtils
                .getApi()
                .upLoadFileList(businessId, fileKey,fileType, multipartBodyList)
                .compose(RxHelper.getObservaleTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(StatusCode<Object> t) {
                // The video stage is the last upload; its success makes the release call with the
                // same id.
                dynamicsRelease(businessId);
            }
            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
                DialogUtil.dismissLoadingDialog();
            }
        }, "", lifecycleSubject, false, true);

    }
    /**
     * Same part building as uploadVideo; in video mode fileList is mUploadList, which then holds
     * only the thumbnail.
     */
    public void uploadImgList(List<String> fileList, String fileKey,String businessId,String fileType) {
        // 创建 多个 MultipartBody.Part 集合，用于存储文件
        List<MultipartBody.Part> multipartBodyList = new ArrayList<>(fileList.size());
        // 构建 MultipartBody.Part

        for (String paths : fileList) {
            File file = new File(paths);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            multipartBodyList.add(part);
        }

        Observable<StatusCode<Object>> ob = RetrofitUtils
                .getApi()
                .upLoadFileList(businessId, fileKey,fileType, multipartBodyList)
                .compose(RxHelper.getObservaleTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(StatusCode<Object> t) {
                // In video mode this upload only carries the cover. The video goes up next and
                // the release is left to its success, so a failed cover stops the post.
                if (!isVideo){
                    dynamicsRelease(businessId);
                } else {
                    // mVideoList holds the paths gathered by onNewIntent.
                    uploadVideo(mVideoList,"community",businessId,"mp4");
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
     * Posts the text, venue, coordinates and type under the id the uploads used; "1" marks a video
     * post and "2" an image post.
     */
    private void dynamicsRelease(String businessId) {
        JsonObject jsonObject = new JsonObject();
        // The venue id comes from local storage, not from coachBean.
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("dynamicTitle", "");
        jsonObject.addProperty("dynamicInfo", info);
        // Coordinates are sent as strings, built by concatenating the double, e.g. "0.0" when no
        // fix arrived.
        jsonObject.addProperty("longitude", "" + longitude);
        jsonObject.addProperty("latitude", "" + latitude);
        // The id used for the uploads is also the post's id, which links the stored files to this
        // post.
        jsonObject.addProperty("dynamicId", businessId);
        if (isVideo){
            jsonObject.addProperty("dynamicType", "1");
        }else {
            jsonObject.addProperty("dynamicType", "2");
        }
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable<StatusCode<DataInfo>> ob = RetrofitUtils.getApi()
                .addClassRoomDynamic(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(AndroidSchedulers.mainThread());

        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> t) {
                if (t != null) {
                    ToastUtils.show("发布成功");
                    // After finishing, a refresh event is posted so that subscribers can reload
                    // their post lists, and then the dialog is closed.
                    finish();
                    EventBus.getDefault().post(new DynamicRefreshEvent());
                    DialogUtil.dismissLoadingDialog();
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
     * Cancel closes the screen; publish validates the input and then starts the chain.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_publish:
                // Text is trimmed, so a message of only spaces counts as empty.
                info = etMessage.getText().toString().trim();
                if (info.length()==0){
                    ToastUtils.show("请填写动态内容");
                    return;
                }
                // At least one file is required; in video mode mUploadList holds the thumbnail, so
                // video posts pass this check.
                if (mUploadList.size()>0){
                    getBusinessId();
                }else {
                    ToastUtils.show("请先添加视频或图片");
                }
                break;
        }
    }

    /**
     * Set by onNewIntent and cleared only by deleting the video; it selects the upload order and
     * the post type.
     */
    private boolean isVideo = false;
    private String thumbnail="",videoUrl = "";
    /**
     * Extra keys this activity reads in onNewIntent; getStringExtra returns null for a key that is
     * absent.
     */
    public static final String KEY_PARAM_THUMBNAIL = "thumbnail";
    public static final String KEY_PARAM_VIDEO = "video_url";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        thumbnail = intent.getStringExtra(KEY_PARAM_THUMBNAIL);
        videoUrl = intent.getStringExtra(KEY_PARAM_VIDEO);
        // Any images chosen so far are replaced by the video's thumbnail, while mVideoList is
        // appended to here and is cleared only when the video is deleted.
        mSelectList.clear();
        mUploadList.clear();
        isVideo = true;
        // The thumbnail becomes the only tile, with no placeholder after it, so no add tile is
        // shown while in video mode.
        mSelectList.add(thumbnail);
        mUploadList.add(thumbnail);
        mVideoList.add(videoUrl);
        mAdapter.notifyDataSetChanged();
    }
}
