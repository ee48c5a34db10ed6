package com.lormerex.ruanruan.data.bean.base;

/**
 * 带页数和每页条数的请求参数
 */
public class BasePageReqInfo extends BaseReqInfo {
    /*第几页*/
    public int pi;
    /*每页多少条*/
    public int ps;
}
