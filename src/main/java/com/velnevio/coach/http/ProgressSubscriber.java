package com.velnevio.coach.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.velnevio.coach.event.ExitLoginSuccess;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.util.MkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Receives one response envelope and hands it on: code 200 goes to _onNext; code 401 (unknown or
 * expired token) posts ExitLoginSuccess, which logs the coach out, once while a token is still
 * stored, and goes to _onError with the server's message; any other code goes to _onError.
 * Network and HTTP failures become a readable message for _onError.
 */
public abstract class ProgressSubscriber<T> implements Observer<StatusCode<T>> {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_TOKEN_INVALID = 401;

    public ProgressSubscriber(Context context) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(StatusCode<T> t) {
        if (t.getCode() == CODE_SUCCESS) {
            _onNext(t);
        } else if (t.getCode() == CODE_TOKEN_INVALID) {
            if (!TextUtils.isEmpty(MkUtils.decodeString(MKParameter.TOKEN))) {
                EventBus.getDefault().post(new ExitLoginSuccess());
            }
            _onError(t.getMsg());
        } else {
            _onError(t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        String message;
        if (e instanceof HttpException) {
            message = "服务器异常（HTTP " + ((HttpException) e).code() + "）";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            message = "数据解析失败";
        } else {
            message = "请求失败";
        }
        _onError(message);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(StatusCode<T> t);

    protected abstract void _onError(String message);
}
