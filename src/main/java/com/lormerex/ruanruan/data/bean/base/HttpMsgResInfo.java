/*
 * One message with mid, tg and mType values and a payload of type M.
 */
package com.lormerex.ruanruan.data.bean.base;

import java.io.Serializable;

public class HttpMsgResInfo<M>implements Serializable {
   public  String mid;
    public  int tg;
    public M data;
   public int mType;

}
