/*
 * Exception that carries the server's response wrapper, so handlers can read the failed response,
 * such as its msg field.
 */
package com.lormerex.ruanruan.data.http;

import com.lormerex.ruanruan.data.bean.base.BaseWrapperResInfo;

/**
 * @describe：服务器错误信息
 */
public class HttpError extends Exception{

    public BaseWrapperResInfo wrapper;

    public HttpError(BaseWrapperResInfo wrapper){
         this.wrapper = wrapper;
    }
}
