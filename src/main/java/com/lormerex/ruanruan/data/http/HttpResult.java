/*
 * RxJava map function that unwraps a server response: a nonzero code throws HttpError, a null data
 * field is filled with a new Object, and data is returned.
 */
package com.lormerex.ruanruan.data.http;

import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;

import io.reactivex.functions.Function;

/**
 * @describe：解析服务器返回信息
 */
public class HttpResult<T> implements Function<BaseWrapperResInfo<T>, T> {

    @Override
    public T apply(BaseWrapperResInfo<T> response) throws Exception {
        if (response.code != 0) {
            throw new HttpError(response);
        }
        if(response.data == null)
            response.data = (T) new Object();
        return response.data;
    }
}
