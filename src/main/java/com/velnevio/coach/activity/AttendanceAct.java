/*
 * Shows the attendance summary of one class session. The caller passes a session id and a date
 * through the intent, and the session id and the stored venue id are sent to the check-manage
 * endpoint. The returned record fills in the class name, the venue name and the checked-in,
 * not-checked-in and leave counts. Tapping a count opens the matching detail screen, and either a
 * RefreshAttendanceEvent or a reload from the failure page fetches the summary again.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.ClockManageBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.RefreshAttendanceEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考勤统计
 */
public class AttendanceAct extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_checked_in)
    TextView tvCheckedIn;
    @BindView(R.id.tv_not_checked_in)
    TextView tvNotCheckedIn;
    @BindView(R.id.tv_number_of_leave)
    TextView tvNumberOfLeave;
    /**
     * Date given by the caller under "intent_data"; it is not sent in the request, only forwarded
     * to the not-checked-in screen.
     */
    private String checkDate;
    /**
     * Session id from "intent_id"; it is sent as "id" in the request and passed to each detail
     * screen.
     */
    private String id;
    private List<ClockManageBean> clockManageBeanList = new ArrayList<>();
    /**
     * Last record received; showData reads it, so it must be set before showData runs.
     */
    private ClockManageBean clockManageBean;

    @Override
    protected int bindLayout() {
        return R.layout.act_attendance;
    }

    @Override
    protected void onNetReload(View v) {
        // Called from the failure page: the loading page is shown again before the request, and
        // the reply then replaces it with content, empty or failure.
        showLoading();
        getAttendanceData();
    }

    @Override
    protected void initView() {
        // Hands layoutContent to setLoadSir as the area that the showLoading, showContent,
        // showEmpty and showFailure calls below act on.
        setLoadSir(layoutContent);
        checkDate = getIntent().getStringExtra("intent_data");
        id = getIntent().getStringExtra("intent_id");
        // Opts this screen into event delivery so that refreshAttendanceEvent can receive
        // RefreshAttendanceEvent.
        isUseEventBus(true);
        toolbarTitle.setText("考勤统计");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getAttendanceData();
    }

    /**
     * @des 考勤统计
     */
    private void getAttendanceData() {
        JsonObject jsonObject = new JsonObject();
        // The venue id comes from stored key-value data through MkUtils, not from the intent; only
        // the session id comes from the caller.
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("id", id);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().checkManageList(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // Content is shown only when a check-manage record arrives; a reply without data or
                // record shows the empty page, so that no loading page stays up.
                clockManageBeanList.clear();
                // A null StatusCode leaves the current page as it is, because no show method is
                // called.
                if (statusCode != null) {
                    DataInfo data = statusCode.getData();
                    if (data != null) {
                        clockManageBean = data.getCheckManage();
                        if (clockManageBean != null) {
                            showContent();
                            showData();
                        } else {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // The error text goes to the failure page, whose reload leads back to onNetReload.
                showFailure(message);
            }

        }, "", lifecycleSubject, false, true);
    }

    /**
     * Counts are appended to "" so they reach setText as text; if a count is an int, setText(int)
     * would read it as a string resource id instead.
     */
    private void showData() {
        tvClassName.setText(clockManageBean.getClassName());
        tvVenueName.setText(clockManageBean.getVenueName());
        tvCheckedIn.setText(clockManageBean.getOnTime() + "");
        tvNotCheckedIn.setText(clockManageBean.getNotNoTime() + "");
        tvNumberOfLeave.setText(clockManageBean.getVacate() + "");
    }

    public static void startActivity(Context context, String id, String date) {
        Intent intent = new Intent(context, AttendanceAct.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("intent_data", date);
        context.startActivity(intent);
    }

    /**
     * Each tile opens its detail screen for the same session id, and only the not-checked-in
     * screen also gets checkDate. ClockInAct receives 0 and true here, where the statistics list
     * passes 0 and false.
     */
    @OnClick({R.id.layout_checked_in, R.id.layout_not_checked_in, R.id.layout_number_of_leave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_checked_in:
                ClockInAct.startActivity(mContext, id, 0, true);
                break;
            case R.id.layout_not_checked_in:
                ClockNotInAct.startActivity(mContext, id, checkDate);
                break;
            case R.id.layout_number_of_leave:
                LeaveAct.startActivity(mContext, id);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the request and the view updates start there; each event
     * triggers a full reload of the summary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAttendanceEvent(RefreshAttendanceEvent event) {
        getAttendanceData();
    }
}
