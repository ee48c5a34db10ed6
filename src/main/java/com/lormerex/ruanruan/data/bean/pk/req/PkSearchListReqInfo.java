/*
 * Paged request payload adding the String sKey to the fields inherited from BasePageUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BasePageUserReqInfo;

public class PkSearchListReqInfo extends BasePageUserReqInfo{

    public String sKey;

}
