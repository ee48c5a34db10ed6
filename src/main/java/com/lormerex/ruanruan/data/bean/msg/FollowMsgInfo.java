/*
 * Plain message holder that wraps one UserInfo, sUser, and has no behaviour.
 */
package com.lormerex.ruanruan.data.bean.msg;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class FollowMsgInfo {
    public UserInfo sUser;
}
