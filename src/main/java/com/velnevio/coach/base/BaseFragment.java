package com.velnevio.coach.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnevio.coach.callback.EmptyCallback;
import com.velnevio.coach.callback.ErrorCallback;
import com.velnevio.coach.callback.LoadingCallback;
import com.velnevio.coach.http.ActivityLifeCycleEvent;
import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseFragment, the fragment counterpart of BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * The hosting activity, set in onAttach.
     */
    protected Activity mActivity;
    //在onDestroyView中进行解绑
    protected Unbinder unbinder;
    //是否使用eventbus  默认false 在需要使用的类中,initView()中调用isUseEventBus(true);
    private boolean isUseEventBus = false;
    /**
     * Receives DESTROY in onDestroy, which ends the requests started through HttpUtil.toSubscribe.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    protected LoadService mBaseLoadService;
    /**
     * Set once real content has been shown. From then on failures become toasts instead of
     * replacing the page.
     */
    private boolean isShowedContent = false;

    //布局id
    protected abstract int onCreateFragmentView();

    protected abstract void onNetReload(View v);

    /**
     * Only the first call registers; later calls are ignored. Until it is called, every show
     * method does nothing.
     */
    public void setLoadSir(View view) {
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(view,
                    v -> {
                        // Reloads with the registered view, not the one passed to the listener.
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

    @Override
    public void showFailure(String msg) {
        if (mBaseLoadService != null) {
            // Before any content, the error page replaces the view; afterwards the content comes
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
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 是否使用eventbus  默认false 在需要使用的类中,initView()中调用isUseEventBus(true);
     */
    public void isUseEventBus(boolean isUseEventBus) {
        this.isUseEventBus = isUseEventBus;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(onCreateFragmentView(), container, false);
        //绑定到butterknife
        unbinder = ButterKnife.bind(this, view);
        //初始化控件
        initView();
        // EventBus throws on register when the class declares no subscriber methods, so enable
        // this only in classes that have them.
        if (isUseEventBus) {
            //注册到事件主线
            EventBus.getDefault().register(this);
        }
        //初始化相关数据
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes onCreateView, which runs again if the view is created anew.
        if (isUseEventBus) {
            //解除注册
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) unbinder.unbind();
        // LoadSir wrapped a view of the old layout; a new layout registers again.
        mBaseLoadService = null;
        isShowedContent = false;
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
    }
}
