/*
 * Request to buy the item with id lbid, paying from balance or through Alipay.
 */
package com.lormerex.ruanruan.data.bean.act.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class LbBuyReqInfo extends BaseUserReqInfo {

    public long lbid;
    public int payType; //0 余额 1 支付宝


}
