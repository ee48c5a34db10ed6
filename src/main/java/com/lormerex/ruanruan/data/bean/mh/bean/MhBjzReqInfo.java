/*
 * Plain request bean that adds three long fields, lid, luid and mhType, to the inherited
 * BaseUserReqInfo fields.
 */
package com.lormerex.ruanruan.data.bean.mh.bean;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class MhBjzReqInfo extends BaseUserReqInfo {

    public long lid;
    public long luid;
    public long mhType;

}
