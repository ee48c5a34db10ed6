/*
 * Retrofit response converter that reads the whole body as one UTF-8 string, logs it, then parses
 * it with Gson into the type given at construction.
 */
package com.lormerex.ruanruan.data.http.converter;

import com.lormerex.ruanruan.tools.util.MLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class HttpGsonResConverter<T> implements Converter<ResponseBody,T> {

    private Gson gson;
    private Type type;

    public HttpGsonResConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //得到response对象，先转成string
        BufferedSource source = Okio.buffer(value.source());
        String returnVale;
        try {
            // The source is closed in finally, so the body is released even when reading throws.
            returnVale = source.readUtf8();
        } finally {
            source.close();
        }

        MLog.d("HttpGsonResConverter   "+ returnVale);
        return gson.fromJson(returnVale, type);
    }
}
