/*
 * Extends the inherited paged user request with one long field, menu.
 */
package com.lormerex.ruanruan.data.bean.home;

import com.lormerex.ruanruan.data.bean.base.BasePageUserReqInfo;

public class LiveListReqInfo extends BasePageUserReqInfo {
    public long menu;
}
