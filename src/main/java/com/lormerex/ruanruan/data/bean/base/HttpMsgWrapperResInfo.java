/*
 * Wraps one HttpMsgResInfo with its tType and tSIDs values.
 */
package com.lormerex.ruanruan.data.bean.base;

import java.io.Serializable;

public class HttpMsgWrapperResInfo<M>implements Serializable {
    public int tType;
    public String tSIDs;
    public HttpMsgResInfo<M> msg;
}
