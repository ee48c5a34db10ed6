/*
 * Static helpers that pull server error details out of a Throwable, giving an empty string or null
 * when it is not an HttpError or carries no wrapper.
 */
package com.lormerex.ruanruan.data.http;

public class HttpErrorHandler {

    /**
     * 功能描述：错误信息处理
     */
    public static String errorHandlerMsg(Throwable e) {
        if (e instanceof HttpError) {
            final HttpError httpError = (HttpError)e;
            if(httpError.wrapper != null) return httpError.wrapper.msg;
        }
        return "";
    }

    /**
     * @describe：错误信息处理
     */
    public static HttpError errorHandler(Throwable e) {
        if (e instanceof HttpError) {
            return (HttpError)e;
        }
        return null;
    }

}
