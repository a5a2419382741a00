package com.velnevio.coach.http.Api;

import com.velnevio.coach.CoachApp;
import com.velnevio.coach.R;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    private static ApiService apiService;

    /**
     * Builds the Retrofit service on first use, with the base URL from R.string.base_url, and
     * returns the same instance afterwards.
     */
    public static synchronized ApiService getApi() {
        if (apiService == null) {
            // Every request, JSON or multipart, carries the stored token; "" when not logged in.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request().newBuilder()
                                .header("token", MkUtils.decodeString(MKParameter.TOKEN))
                                .build();
                        return chain.proceed(request);
                    })
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(CoachApp.getContext().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new RawObservableCallAdapterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * ApiService declares raw Observable returns, which RxJava2CallAdapterFactory refuses and which
     * would leave Gson without a type for "data". This factory gives a raw Observable the element
     * type every response has, StatusCode&lt;DataInfo&gt;, and lets RxJava2CallAdapterFactory do
     * the rest.
     */
    private static final class RawObservableCallAdapterFactory extends CallAdapter.Factory {
        private static final Type OBSERVABLE_OF_STATUS_CODE = TypeToken.getParameterized(Observable.class,
                TypeToken.getParameterized(StatusCode.class, DataInfo.class).getType()).getType();

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (returnType != Observable.class) {
                return null;
            }
            return retrofit.nextCallAdapter(this, OBSERVABLE_OF_STATUS_CODE, annotations);
        }
    }
}
