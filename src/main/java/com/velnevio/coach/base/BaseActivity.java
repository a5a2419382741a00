/*
 * Common base for the app's activities. onCreate runs a fixed sequence: register with
 * ActivityCollector, set the layout, bind ButterKnife, then call the subclass hooks initView,
 * initImmersionBar and initData, with EventBus registration between the last two when it is
 * enabled. onDestroy undoes those steps. Page states go through a LoadSir service that a subclass
 * registers with setLoadSir, and the show methods do nothing until that call. One dialog field is
 * shared by the loading-dialog helpers, and getResources keeps the font scale at its default.
 */
package com.velnevio.coach.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnevio.coach.R;
import com.velnevio.coach.callback.EmptyCallback;
import com.velnevio.coach.callback.ErrorCallback;
import com.velnevio.coach.callback.LoadingCallback;
import com.velnevio.coach.http.ActivityLifeCycleEvent;
import com.velnevio.coach.util.LoadingDialogUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.tencent.mmkv.MMKV;

import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Resolved at runtime, so each subclass gets its own simple class name, not BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();//定义TAG
    protected MMKV kv;
    //在onDestroy中进行解绑，
    protected Unbinder unbinder;
    //是否使用eventbus  默认false 在需要使用的类中,super.onCreate()之前调用isUseEventBus(true);
    private boolean isUseEventBus = false;
    /**
     * Only DESTROY is emitted here, from onDestroy. A PublishSubject replays nothing, so only
     * observers subscribed before then receive it.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    /**
     * Stays null until setLoadSir is called. Every page-state method below checks it and does
     * nothing while it is null.
     */
    protected LoadService mBaseLoadService;
    /**
     * Set by the first showContent and never cleared here, so after one successful load every
     * later failure takes the toast path.
     */
    private boolean isShowedContent = false;
    private Dialog mLoadingDialog;//提示框

    //在子类中绑定
    protected abstract int bindLayout();

    public Context mContext;

    protected abstract void onNetReload(View v);

    /**
     * Only the first call registers. Later calls, even with a different view, keep the service
     * bound to the first view.
     */
    public void setLoadSir(View view) {
        if (mBaseLoadService == null) {
            // 这里是防止二次注册
            mBaseLoadService = LoadSir.getDefault().register(view,
                    v -> {
                        // Passes the view given to setLoadSir, not the view v that the callback
                        // receives.
                        onNetReload(view);
                    });
        }
    }

    @Override
    public void showContent() {
        if (mBaseLoadService != null) {
            isShowedContent = true;
            mBaseLoadService.showSuccess();
        }
    }

    @Override
    public void showLoading() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(LoadingCallback.class);
        }
    }

    @Override
    public void showEmpty() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
    }

    /**
     * msg is used only in the toast branch. A failure before any content shows ErrorCallback and
     * drops the text.
     */
    @Override
    public void showFailure(String msg) {
        if (mBaseLoadService != null) {
            // Before any content, the error page replaces the screen; afterwards the content comes
            // back and only a toast appears.
            if (!isShowedContent) {
                mBaseLoadService.showCallback(ErrorCallback.class);
            } else {
                mBaseLoadService.showSuccess();
                ToastUtils.show(msg);
            }
        }
    }


    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 是否使用eventbus  默认false 在需要使用的类中,super.onCreate()之前调用isUseEventBus(true);
     */
    public void isUseEventBus(boolean isUseEventBus) {
        this.isUseEventBus = isUseEventBus;
    }

    /**
     * 设置沉浸式状态栏颜色
     */
    protected void setSystemBarColor(int barColor) {
        ImmersionBar.with(this)
                .statusBarColor(barColor)
                .init();
    }

    /**
     * 隐藏状态栏
     */
    protected void hideStatusBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    /**
     * Empty hook that onCreate calls after initView and before initData. Override it to apply one
     * of the bar helpers below.
     */
    protected void initImmersionBar() {
    }

    /**
     * Activity不锁屏
     */
    protected void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 设置点击退出时apk的移动动画位置
     */
    protected void setExitAnimation(int startEnterAnim) {
        // An enter animation of 0 means none. overridePendingTransition takes effect only when
        // called right after finish or startActivity.
        this.overridePendingTransition(0, startEnterAnim);
    }

    /**
     * 沉浸式全屏
     */
    protected void setFullScreen() {
        ImmersionBar.with(this).init();
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * 显示软件盘
     */
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    /**
     * 状态栏深色字体
     */
    public void setStatusBarDarkFont() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//布局顶端添加状态栏高度的内边距
                .statusBarColor(R.color.colorPrimary)//状态栏颜色
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    /**
     * bindLayout is called twice and must return the same id each time. A value of zero or less
     * skips setContentView. ButterKnife binds before initView so that bound fields are ready
     * there, and initData runs last, after the bars and EventBus are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        mContext = this;
        kv = MMKV.defaultMMKV();
        //绑定布局
        if (bindLayout() > 0) {
            setContentView(bindLayout());
        }
        //绑定到butterknife
        unbinder = ButterKnife.bind(this);
        //初始化控件
        initView();
        initImmersionBar();
        if (isUseEventBus) {
            //注册到事件主线
            EventBus.getDefault().register(this);
        }
        //初始化相关数据
        initData();
    }

    @Override
    protected void onDestroy() {
        // Emitted before super.onDestroy so that observers can cancel work while the activity is
        // still alive.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
        // Reads the same flag as onCreate, so the flag must not change between the two calls, or
        // register and unregister will not pair up.
        if (isUseEventBus) {
            //解除注册
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) unbinder.unbind();

        // A dialog still showing when the activity is destroyed would leak its window. Clearing
        // the field also drops the dialog's reference to this activity.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        ActivityCollector.removeActivity(this);
    }

    /**
     * 显示加载对话框
     */
    protected void showLoadingDialog() {
        // Created once and reused. The isShowing check keeps repeated calls from showing it twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogUtils.createLoadingDialog(this, "");
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 显示带消息内容的加载对话框
     */
    protected void showLoadingDialog(String text) {
        // Builds a new dialog on every call and replaces the field, closing the one it held first.
        LoadingDialogUtils.closeDialog(mLoadingDialog);
        mLoadingDialog = LoadingDialogUtils.createLoadingDialog(this, text);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    protected void dismissLoadingDialog() {
        // The field still holds the dialog, so a later no-argument showLoadingDialog shows the
        // same instance again.
        LoadingDialogUtils.closeDialog(mLoadingDialog);
    }


    /**
     * 字体大小不跟随系统设置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only reached for changes the activity handles itself. getResources is called for its
        // side effect of resetting the scale, and its return value is ignored.
        if (newConfig.fontScale != 1) {
            // 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 字体大小不跟随系统设置,始终恢复为默认值
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // For example, a system font scale of 1.3 fails the check, and a default Configuration
        // with fontScale 1 is applied to these resources, so sp sizes resolve as at scale 1. At
        // scale 1 the resources are returned untouched.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

}
