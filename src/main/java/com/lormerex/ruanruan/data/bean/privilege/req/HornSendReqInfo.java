/*
 * Live request payload adding a String content and an int hType to BaseLiveReqInfo.
 */
package com.lormerex.ruanruan.data.bean.privilege.req;

import com.lormerex.ruanruan.data.bean.live.req.BaseLiveReqInfo;

public class HornSendReqInfo extends BaseLiveReqInfo{

    public String content;
    public int hType;

}
