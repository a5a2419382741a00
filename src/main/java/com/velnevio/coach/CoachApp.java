package com.velnevio.coach;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.velnevio.coach.callback.EmptyCallback;
import com.velnevio.coach.callback.ErrorCallback;
import com.velnevio.coach.callback.LoadingCallback;
import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

/**
 * Sets up the libraries the screens rely on: local storage, toasts, the LoadSir page states, the
 * refresh layouts' header and footer, and blankj's utilities.
 */
public class CoachApp extends Application {

    private static CoachApp instance;

    // Set before any Application is created, so every SmartRefreshLayout gets these.
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /**
     * The Application context, for code that has no screen at hand (RetrofitUtils).
     */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        ToastUtils.init(this);
        Utils.init(this);
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .setDefaultCallback(SuccessCallback.class)
                .commit();
    }
}
