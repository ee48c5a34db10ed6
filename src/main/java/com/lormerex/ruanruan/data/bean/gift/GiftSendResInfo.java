/*
 * Carries the result of a gift send: one wrapped message body plus a list of extra wrapped
 * messages.
 */
package com.lormerex.ruanruan.data.bean.gift;

import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

import java.util.List;

public class GiftSendResInfo {//发送礼物用到

    public HttpMsgWrapperResInfo<MsgInfo> mBody;
    public List<HttpMsgWrapperResInfo<MsgInfo>> extList;

}
