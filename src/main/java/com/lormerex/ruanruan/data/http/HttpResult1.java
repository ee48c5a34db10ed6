/*
 * Flat-map variant of the response check: a nonzero code yields an error Observable holding
 * HttpError, otherwise the whole wrapper is emitted, with null data first filled by a new Object.
 */
package com.lormerex.ruanruan.data.http;

import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * @describe：解析服务器返回信息
 */
public class HttpResult1<T> implements Function<BaseWrapperResInfo<T>, Observable<?>> {

    @Override
    public Observable<?> apply(BaseWrapperResInfo<T> response) throws Exception{
        if (response.code != 0) {
            return Observable.error(new HttpError(response));
        }
        if(response.data == null)
            response.data = (T)new Object();
        return Observable.just(response);
    }
}
