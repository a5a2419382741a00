/*
 * Hosts the app's two-tab main screen: a bottom navigation bar drives a view pager, and a clock-in
 * button opens an action sheet that leads to one of two check-in screens. On start, `initView`
 * wires the pager and navigation, and `initData` asks the server for the latest version. If the
 * server's version is newer than the installed one, an update dialog is shown, which may be
 * forced. EventBus handlers react to a lost login and to a request to finish this screen. The back
 * key must be pressed twice within two seconds to close it.
 */
package com.velnevio.coach;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.velnevio.coach.activity.ChooseStudentAct;
import com.velnevio.coach.activity.CourseListAct;
import com.velnevio.coach.activity.LoginAct;
import com.velnevio.coach.adapter.MainPagerAdapter;
import com.velnevio.coach.base.ActivityCollector;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.LastVersionBean;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.DynamicNotDateRefreshEvent;
import com.velnevio.coach.event.ExitLoginSuccess;
import com.velnevio.coach.event.MainFinishEvent;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.AppUtils;
import com.velnevio.coach.util.MkUtils;
import com.velnevio.coach.util.SystemUtils;
import com.velnevio.coach.view.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen activity; its layout comes from `bindLayout`, and its views are injected by the
 * generated binding class.
 */
public class MainAct extends BaseActivity {

    @BindView(R.id.viewpager_main)
    CustomViewPager viewpagerMain;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    private MainPagerAdapter pagerAdapter;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime;
    /**
     * Set inside the version-check callback before the dialog is shown, and read later by the
     * update button's click handler.
     */
    private String downLoadUrl;


    @Override
    protected int bindLayout() {
        return R.layout.act_main;
    }

    /**
     * Resets both tab icons to unselected, then moves the pager and sets the selected icon for the
     * chosen item. Returning false for any other item id tells the navigation view not to mark
     * that item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            refreshItemIcon();
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    viewpagerMain.setCurrentItem(0);
                    item.setIcon(R.drawable.main_tab_release_selected);
                    // Each time the home tab is selected, listeners of this event are told to
                    // refresh.
                    EventBus.getDefault().post(new DynamicNotDateRefreshEvent());
                    return true;
                case R.id.navigation_mine:
                    viewpagerMain.setCurrentItem(1);
                    item.setIcon(R.drawable.main_work_bench_selected);
                    return true;
            }
            return false;
        }
    };


    @Override
    protected void initView() {
        // The two @Subscribe handlers below receive events only while this activity is registered
        // with EventBus.
        isUseEventBus(true);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Keeps one page on each side of the current one alive when switching between the two
        // tabs.
        viewpagerMain.setOffscreenPageLimit(1);
        viewpagerMain.setAdapter(pagerAdapter);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint keeps each drawable's own colors, so the separate selected and unselected
        // icon images show as drawn.
        navigation.setItemIconTintList(null);
        adjustNavigationIcoSize(navigation);
        // Selecting an item programmatically makes the navigation view call the listener above, so
        // the initial page and icon are set through the same path as a user tap.
        navigation.setSelectedItemId(navigation.getMenu().getItem(2).getItemId());
    }

    @Override
    protected void initData() {
        checkVersion();
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * Called before every selection so that only the newly chosen tab shows its selected icon.
     */
    public void refreshItemIcon() {
        navigation.getMenu().findItem(R.id.navigation_home).setIcon(R.drawable.main_tab_release);
        navigation.getMenu().findItem(R.id.navigation_mine).setIcon(R.drawable.main_work_bench);
    }

    /**
     * Assumes the navigation view's first child is its menu view and that each item has a view
     * with id `icon`. Converts the dp sizes with the current screen density; for example, at
     * density 3.0 an icon becomes 78 px tall and 72 px wide.
     */
    private void adjustNavigationIcoSize(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.rl_clock_in)
    public void onViewClicked() {
        // Action sheet with a cancel button and two choices: position 0 opens single-student
        // check-in, position 1 opens class check-in. Any other position does nothing.
        new AlertView(null, null, "取消", null,
                new String[]{"单人打卡", "班级打卡"},
                mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    ChooseStudentAct.startActivity(mContext);
                } else if (position == 1) {
                    CourseListAct.startActivity(mContext);
                }
            }
        }).show();
    }


    /**
     * Runs on the main thread. It blanks the stored coach, token and venue values, finishes every
     * tracked activity, and then opens the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLoginSuccess(ExitLoginSuccess event) {
        MkUtils.encode(MKParameter.Coach, "");
        MkUtils.encode(MKParameter.TOKEN, "");
        MkUtils.encode(MKParameter.VENUE_ID, "");
        ToastUtils.show("登陆已失效，请重新登陆");
        ActivityCollector.finishAll();
        LoginAct.startActivity(mContext);
    }

    /**
     * Unlike the handler above, this opens login and closes only this activity, leaving stored
     * values and other activities untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(MainFinishEvent event) {
        LoginAct.startActivity(mContext);
        finish();
    }

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MainAct.class));
    }


    /**
     * Double-press to exit. A press more than 2000 ms after `exitTime` shows a toast and records
     * the time, while a press within that window finishes the activity. For example, presses at t
     * and t+1500 exit, but presses at t and t+2500 show the toast twice. The back-down event is
     * always consumed, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.show("再点一次退出" + getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the fixed request fields through `HttpUtil` to the latest-version endpoint. It shows
     * the update dialog only when every level of the response is non-null and the server's version
     * number is greater than the installed version code.
     */
    private void checkVersion() {
        JsonObject params = new JsonObject();
        params.addProperty("appType", 1);
        params.addProperty("coachOrStudent", 2);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, params);

        Observable<StatusCode<DataInfo>> observable = RetrofitUtils.getApi().CoachLastVersion(requestBean)
                .compose(RxHelper.<StatusCode<DataInfo>>getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> t) {
                if (t != null) {
                    DataInfo data = t.getData();
                    if (data != null) {
                        LastVersionBean lastVersion = data.getLastVersion();
                        if (lastVersion != null) {
                            int versionNo = lastVersion.getVersionNo();
                            // An update status of 2 marks the update as forced; every other value
                            // allows dismissal.
                            final boolean isForceUpdate = lastVersion.getUpdateStatus() == 2;
                            StringBuffer b = new StringBuffer();
                            String breaksContext = lastVersion.getModifyContent();
                            // The change notes are split on the full-width semicolon and rejoined
                            // one per line. For example, "a；b" becomes "a\nb\n".
                            String[] splits = breaksContext.split("；");
                            for (String a : splits) {
                                b.append(a + "\n");
                            }
                            // A URL that does not start with "http" is treated as a relative path
                            // and gets a fixed base prefix.
                            if (!lastVersion.getUrl().startsWith("http"))
                                downLoadUrl = "https://downloads.example/" + lastVersion.getUrl();
                            else
                                downLoadUrl = lastVersion.getUrl();
                            if (versionNo > SystemUtils.getVersionCode(mContext)) {
                                // `autoDismiss(false)` keeps the dialog open after taps inside it.
                                // A forced update also makes it non-cancelable, so back and
                                // outside touches cannot close it.
                                MaterialDialog dialog = new MaterialDialog
                                        .Builder(mContext)
                                        .customView(R.layout.dialog_update, false)
                                        .autoDismiss(false)
                                        .cancelable(!isForceUpdate)
                                        .show();
                                View dialogView = dialog.getCustomView();
                                TextView tv_update_content = dialogView.findViewById(R.id.tv_update_content);
                                TextView tv_update_immediately = dialogView.findViewById(R.id.tv_update_immediately);
                                ImageView iv_update_close = dialogView.findViewById(R.id.iv_update_close);
                                tv_update_content.setText(b.toString());
                                // With a forced update, the close icon is hidden, which leaves no
                                // way to dismiss the dialog.
                                iv_update_close.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
                                tv_update_immediately.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // When an installed app store takes this package's
                                        // market link, the app's store page is opened. Otherwise
                                        // the download URL is sent to an ACTION_VIEW intent.
                                        if (AppUtils.hasAppStore(mContext, getPackageName())) {
                                            // Maps the device brand, in upper, title or lower case
                                            // only, to a store package name. Any other brand gets
                                            // an empty string.
                                            String brand;
                                            switch (SystemUtils.getDeviceBrand()) {
                                                case "HUAWEI":
                                                case "Huawei":
                                                case "huawei":
                                                case "HONOR":
                                                case "Honor":
                                                case "honor":
                                                    brand = "com.huawei.appmarket";
                                                    break;
                                                case "XIAOMI":
                                                case "Xiaomi":
                                                case "xiaomi":
                                                    brand = "com.xiaomi.market";
                                                    break;
                                                case "VIVO":
                                                case "Vivo":
                                                case "vivo":
                                                    brand = "com.bbk.appstore";
                                                    break;
                                                case "OPPO":
                                                case "Oppo":
                                                case "oppo":
                                                    brand = "com.oppo.market";
                                                    break;
                                                default:
                                                    brand = "";
                                                    break;
                                            }
                                            AppUtils.launchAppDetail(mContext, getPackageName(), brand);
                                        } else {
                                            // An empty URL cannot be opened, so the user is asked
                                            // to contact an administrator instead.
                                            if (TextUtils.isEmpty(downLoadUrl)) {
                                                ToastUtils.show("未获取到下载地址请联系管理员");
                                                return;
                                            }
                                            Uri url = Uri.parse(downLoadUrl);
                                            Intent it = new Intent(Intent.ACTION_VIEW, url);
                                            startActivity(it);
                                        }
                                    }
                                });

                                iv_update_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                            }
                        }
                    }
                }
            }

            // Failures are shown to the user as a toast carrying the subscriber's message.
            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);

    }
}
