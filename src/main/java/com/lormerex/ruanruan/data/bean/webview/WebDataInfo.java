/*
 * Serializable envelope of an event name and a generic param; serializing it needs param itself to
 * be Serializable.
 */
package com.lormerex.ruanruan.data.bean.webview;

import java.io.Serializable;

public class WebDataInfo<T> implements Serializable {
    /**事件名称*/
    public String name;
    /**具体内容*/
    public T param;
}
