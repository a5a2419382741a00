/*
 * Settings screen: three rows open WebAct, each with its own number, and the logout row clears the
 * stored login. Logout overwrites the token, the coach and the venue id with empty strings. It
 * then posts MainFinishEvent and closes this screen.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.MainFinishEvent;
import com.velnevio.coach.util.MkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int bindLayout() {
        return R.layout.act_setting;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        toolbarTitle.setText("设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    //关于我们
    @OnClick(R.id.tv_about_us)
    public void onAboutUsClicked() {
        WebAct.startActivity(mContext, 13);
    }

    //帮助与反馈
    @OnClick(R.id.tv_help_feedback)
    public void onHelpFeedbackClicked() {
        WebAct.startActivity(mContext, 14);
    }

    //用户协议和隐私政策
    @OnClick(R.id.tv_agreement)
    public void onAgreementClicked() {
        WebAct.startActivity(mContext, 15);
    }

    //退出登录
    @OnClick(R.id.tv_logout)
    public void onLogoutClicked() {
        // This overwrites the stored values rather than removing them. VENUE_ID is the key that
        // ScheduleAct reads for its requests.
        MkUtils.encode(MKParameter.TOKEN, "");
        MkUtils.encode(MKParameter.Coach, "");
        MkUtils.encode(MKParameter.VENUE_ID, "");
        // MainAct opens LoginAct and finishes itself on this event.
        EventBus.getDefault().post(new MainFinishEvent());
        // Closes this settings screen; the event handles the main screen.
        finish();
    }

    /**
     * The caller's context starts the screen; no extras are passed.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingAct.class);
        context.startActivity(intent);
    }
}
