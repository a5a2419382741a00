package com.velnevio.coach.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Runs the request on the io scheduler and delivers the result on the Android main thread,
     * since every callback touches views. ApiService methods return a raw Observable, so the
     * compose call accepts any element type a caller names.
     */
    public static <T> ObservableTransformer<T, T> getObservaleTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
