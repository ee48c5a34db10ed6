package com.lormerex.ruanruan.data.http.api;

import java.lang.reflect.ParameterizedType;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit service named by the type argument of the subclass, against the base address
 * given to init. The system property "api.base.url", when set, points the app at another server
 * (this machine's backend in tests and the local start).
 */
public abstract class BaseDynamicApiServiceHelp<T> {

    private Object mApiService;

    protected abstract Converter.Factory createConverterFactory();

    public void init(String baseUrl) {
        String url = System.getProperty("api.base.url", baseUrl);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        Class<?> service = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mApiService = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(createConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    @SuppressWarnings("unchecked")
    public <S> S getApiService() {
        return (S) mApiService;
    }
}
