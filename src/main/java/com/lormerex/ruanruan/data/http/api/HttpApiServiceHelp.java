/*
 * Service helper for HttpApiService that supplies the factory from HttpFastConverterFactory to
 * convert responses.
 */
package com.lormerex.ruanruan.data.http.api;

import com.lormerex.ruanruan.data.http.converter.HttpFastConverterFactory;

import retrofit2.Converter;

public class HttpApiServiceHelp  extends BaseDynamicApiServiceHelp<HttpApiService> {

    @Override
    protected Converter.Factory createConverterFactory() {
        return HttpFastConverterFactory.create();
    }
}
