/*
 * Checks that ProgressSubscriber hands transport failures to _onError as readable messages: an
 * HTTP 404 for a path the server does not serve, then a failed connection once the server is
 * stopped. send subscribes a request through HttpUtil with the app's transformer, as screens do.
 * Each callback appends one entry to results, and send waits on the main looper until a new entry
 * appears.
 */
package com.velnevio.coach.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.velnevio.coach.CoachApp;
import com.velnevio.coach.R;
import com.velnevio.coach.ServerTestBase;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.http.Api.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ProgressSubscriberTest extends ServerTestBase {

    /** A path the server answers with HTTP 404: it serves no file of that name. */
    interface MissingPath {
        @POST("files/missing.json")
        Observable<StatusCode<DataInfo>> call(@Body RequestBean rb);
    }

    /**
     * Shared by both sends of the test; each callback adds one entry, and send reads only the
     * newest.
     */
    private final List<String> results = new ArrayList<>();

    /** Sends the request as the screens do and returns what the subscriber handed on. */
    private String send(Observable<StatusCode<DataInfo>> request) {
        int before = results.size();
        HttpUtil.getInstance().toSubscribe(request.compose(RxHelper.getObservaleTransformer()),
                new ProgressSubscriber<DataInfo>(CoachApp.getContext()) {
                    @Override
                    protected void _onNext(StatusCode<DataInfo> t) {
                        results.add("next");
                    }

                    @Override
                    protected void _onError(String message) {
                        results.add(message);
                    }
                }, "", PublishSubject.create(), false, true);
        // Waits until this send's callback fires, whether it succeeded or failed, counting from
        // the size taken before subscribing.
        await(() -> results.size() > before);
        return results.get(results.size() - 1);
    }

    @Test
    public void anHttpErrorAndNoConnectionReachOnErrorAsMessages() {
        RequestBean rb = HttpUtil.getRequestBean(CoachApp.getContext(), new JsonObject());
        // Uses the same base_url and Gson and RxJava2 factories as the app's client, but a path
        // the server answers with 404.
        MissingPath missing = new Retrofit.Builder()
                .baseUrl(CoachApp.getContext().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(MissingPath.class);
        assertEquals("服务器异常（HTTP 404）", send(missing.call(rb)));

        // With the server stopped, the app's own getInfo call cannot connect, which produces the
        // network-failure message.
        server.stop();
        assertEquals("网络连接失败，请检查网络", send(RetrofitUtils.getApi().getInfo(rb)));
    }
}
