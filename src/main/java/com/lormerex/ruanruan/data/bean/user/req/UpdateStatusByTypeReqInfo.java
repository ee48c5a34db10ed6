package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

/**
 * Each int field defaults to 0, which is outside its listed codes.
 */
public class UpdateStatusByTypeReqInfo extends BaseUserReqInfo{
    /**
     * 参数类型  1新手 2注册 3关注 4充值
     */
    public int pType;
    /**
     * 是否领取过 1领取过  2未领取过
     */
    public int status;
    /**
     * 显示类型  1横幅 2弹窗
     */
    public int sType;
}
