/*
 * Extends the inherited paged user request with one string field, sKey.
 */
package com.lormerex.ruanruan.data.bean.home;

import com.lormerex.ruanruan.data.bean.base.BasePageUserReqInfo;

public class SearchReqInfo extends BasePageUserReqInfo {
    public String sKey;
}
