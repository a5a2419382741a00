/*
 * Shows a full-screen splash whose root layout fades in, then picks the next screen. When the fade
 * ends, the saved token decides between login and the main screen, and the splash closes.
 */
package com.velnevio.coach.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnevio.coach.MainAct;
import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.util.MkUtils;

public class SplashAct extends BaseActivity {

    @BindView(R.id.rl_splash)
    RelativeLayout rlSplash;

    @Override
    protected int bindLayout() {
        return R.layout.act_splash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setFullScreen();

        startAnim();
    }

    @Override
    protected void onNetReload(View v) {

    }

    //开始动画
    private void startAnim() {
        // Alpha goes from 0 to 1 over 2000 ms, and fillAfter keeps the layout fully opaque after
        // the fade ends.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //判断是否有Token
                if (TextUtils.isEmpty(MkUtils.decodeString(MKParameter.TOKEN))) {
                   LoginAct.startActivity(mContext);
                } else {
                    MainAct.startActivity(mContext);
                }
                finish();
            }
        });
        rlSplash.startAnimation(animation);
    }
}
