/*
 * Retrofit converter factory that hands every response type to HttpGsonResConverter, sharing one
 * Gson instance across all of them. It supplies no request-body converter, so request bodies fall
 * to later factories or to Retrofit's built-in converters.
 */
package com.lormerex.ruanruan.data.http.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses every response body of the API service with HttpGsonResConverter.
 */
public class HttpFastConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static HttpFastConverterFactory create() {
        return new HttpFastConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new HttpGsonResConverter<>(gson, type);
    }
}
