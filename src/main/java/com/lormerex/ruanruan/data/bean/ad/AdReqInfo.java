/*
 * Ad fetch request carrying the slot position and a tType value.
 */
package com.lormerex.ruanruan.data.bean.ad;

import com.lormerex.ruanruan.data.bean.base.BaseReqInfo;

public class AdReqInfo extends BaseReqInfo {

    public int position; //广告位1-圈子，2-大厅轮播图，3-大厅开宝箱
    public int tType;

}
