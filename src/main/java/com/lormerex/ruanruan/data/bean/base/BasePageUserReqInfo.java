/*
 * User request with page number pi, starting at 1, and page size ps.
 */
package com.lormerex.ruanruan.data.bean.base;

/**
 * 带页面，每页条数，以及用户登录信息的请求
 */
public class BasePageUserReqInfo extends BaseUserReqInfo {
    public int pi = 1;
    public int ps;
}
