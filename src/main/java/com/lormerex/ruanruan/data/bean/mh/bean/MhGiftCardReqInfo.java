/*
 * Request bean that adds one long gId to BaseUserReqInfo; its constructor only calls super().
 */
package com.lormerex.ruanruan.data.bean.mh.bean;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class MhGiftCardReqInfo extends BaseUserReqInfo {

    public long gId;

    public MhGiftCardReqInfo() {
        super();
    }
}
