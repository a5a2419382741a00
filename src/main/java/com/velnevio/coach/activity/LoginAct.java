/*
 * Login screen for a coach. onLoginClicked trims and checks the two fields, then coachLogin posts
 * them. When the reply carries the coach, it saves the token, the coach JSON and the venue id to
 * local storage, opens MainAct and closes itself. A failed request shows the server's message as a
 * toast, and a reply with no coach does nothing.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.MainAct;
import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.bean.CoachBean;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 登录
 */
public class LoginAct extends BaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected int bindLayout() {
        return R.layout.act_login;
    }

    /**
     * Left empty, like initView and initData: the screen sends no request until login is tapped,
     * so there is nothing to reload.
     */
    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_login)
    public void onLoginClicked() {
        // Because of trim, input made only of spaces counts as empty and is refused below.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Both fields are checked before any request is made.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        coachLogin(account, password);
    }

    private void coachLogin(String account, String password) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account", account);
        jsonObject.addProperty("password", password);
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, jsonObject);
        Observable observable = RetrofitUtils.getApi().coachLogin(requestBean)
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> statusCode) {
                if (statusCode != null && statusCode.getData() != null) {
                    // The coach sits under coachLoginVo in the reply's data. If it is absent,
                    // nothing is saved and the screen stays open with no message.
                    CoachBean coach = statusCode.getData().getCoachLoginVo();
                    if (coach != null) {
                        // The token goes into the header of every later request; the coach JSON
                        // and the venue id are read by the other screens.
                        MkUtils.encode(MKParameter.TOKEN, coach.getToken());
                        MkUtils.encode(MKParameter.Coach, new Gson().toJson(coach));
                        // Appending "" stores the venue id as a string, the form the other screens
                        // read back with decodeString.
                        MkUtils.encode(MKParameter.VENUE_ID, coach.getVenueId() + "");
                        // MainAct is started only after the three writes, so it can read them.
                        // finish removes login from the back stack so Back does not return to it.
                        MainAct.startActivity(mContext);
                        finish();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // The message is shown as received, and the fields keep their text for another
                // try.
                ToastUtils.show(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginAct.class);
        context.startActivity(intent);
    }
}
