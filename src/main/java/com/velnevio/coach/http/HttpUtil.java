package com.velnevio.coach.http;

import android.content.Context;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class HttpUtil {

    private static volatile HttpUtil instance;

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps the caller's parameters as the request body. The token is not part of it: the OkHttp
     * client in RetrofitUtils adds it as a header to every request.
     */
    public static RequestBean getRequestBean(Context context, JsonObject data) {
        return new RequestBean(data);
    }

    /**
     * Subscribes the subscriber to the request and disposes the request once lifecycleSubject
     * emits DESTROY, so no callback reaches a destroyed screen.
     *
     * @param cacheKey     cache key; no response is cached, so it is not read
     * @param isSave       whether to cache the response; not read
     * @param forceRefresh whether to skip the cache; every request goes to the network
     */
    @SuppressWarnings("unchecked")
    public void toSubscribe(Observable ob, ProgressSubscriber subscriber, String cacheKey,
                            PublishSubject<ActivityLifeCycleEvent> lifecycleSubject,
                            boolean isSave, boolean forceRefresh) {
        Observable<ActivityLifeCycleEvent> destroyEvent =
                lifecycleSubject.filter(event -> event == ActivityLifeCycleEvent.DESTROY);
        ob.takeUntil(destroyEvent).subscribe(subscriber);
    }
}
