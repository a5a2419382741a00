/*
 * Shows server-supplied HTML for one of three info pages, picked by the int type passed in the
 * intent. initView reads the type and sets the title. getInfo then posts the venue id and type,
 * and on a reply with non-empty info stores it in newsContent and renders it through initWebView.
 * A network error shows the failure state, and a reload retries the same request.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.velnevio.coach.util.StringUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/***
 * 网页显示，用于显示从服务器获取的网页内容
 */
public class WebAct extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.layout_web)
    LinearLayout layoutWeb;


    /**
     * 13 关于我们
     * 14 帮助与反馈
     * 15 用户协议和隐私政策
     **/
    private int type;
    /**
     * Holds the last HTML body returned by the server; initWebView loads nothing while it is null
     * or empty.
     */
    private String newsContent;

    /**
     * Only 13, 14 and 15 give a title; any other value leaves the toolbar title unset but is still
     * sent to the server.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, WebAct.class);
        intent.putExtra("intent_type", type);
        context.startActivity(intent);
    }

    /**
     * A retry issues the same request as the first load, using the type already read.
     */
    @Override
    protected void onNetReload(View v) {
        getInfo();
    }

    @Override
    protected void initView() {
        // Registers the scroll view as the area that showContent and showFailure switch.
        setLoadSir(scrollView);
        // A missing extra yields 0; the request still goes out with type 0.
        type = getIntent().getIntExtra("intent_type", 0);

        if (type == 13) {
            toolbarTitle.setText("关于我们");
        } else if (type == 14) {
            toolbarTitle.setText("帮助与反馈");
        } else if (type == 15) {
            toolbarTitle.setText("用户协议和隐私政策");
        }
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    //加载网页内容
    private void initWebView() {

        WebSettings settings = webView.getSettings();
        webView.setVerticalScrollBarEnabled(false);//取消垂直滚动条
        //设置自适应屏幕，两者合用
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setBuiltInZoomControls(false);  //不显示缩放按钮
        settings.setJavaScriptEnabled(true); //设置与js交互的权限
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);//设置适应Html5 的一些方法
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合WebView的大小True表示支持视口标签false表示忽略视口标签
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setSupportZoom(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   //支持内容重新布局
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (!TextUtils.isEmpty(newsContent)) {
            // A null base URL means relative links and images in the HTML have no origin to
            // resolve against; the body is first wrapped by StringUtils.getHtmlData.
            webView.loadDataWithBaseURL(null, StringUtils.getHtmlData(newsContent), "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initData() {
        // getInfo sends the type field, so it needs initView to have read the intent first;
        // otherwise 0 is sent.
        getInfo();
    }

    @Override
    protected int bindLayout() {
        return R.layout.act_web;
    }


    private void getInfo() {
        JsonObject jsonObject = new JsonObject();
        // The venue id comes from key-value storage under MKParameter.VENUE_ID, and the request
        // body carries both fields.
        jsonObject.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        jsonObject.addProperty("type", type);
        RequestBean bean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().getInfo(bean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        // lifecycleSubject is passed to tie the subscription to this activity's lifecycle.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                // A null data part or a null or empty info leaves the page as it is: no showContent
                // and no load.
                if (null != statusCode && null != statusCode.getData() && null != statusCode.getData().getInfo() && !TextUtils.isEmpty(statusCode.getData().getInfo())) {
                    // The content view is shown before loading, so the WebView is visible when the
                    // HTML arrives.
                    showContent();
                    newsContent = statusCode.getData().getInfo();
                    initWebView();
                }
            }

            @Override
            protected void _onError(String msg) {
                // The error text replaces the page content with the failure state, from which
                // onNetReload can retry.
                showFailure(msg);
            }
        }, "", lifecycleSubject, false, true);
    }

}
