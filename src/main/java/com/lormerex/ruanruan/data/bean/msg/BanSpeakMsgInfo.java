/*
 * Plain message holder carrying a UserInfo rUser, a text content and two int fields, swc and secs.
 */
package com.lormerex.ruanruan.data.bean.msg;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class BanSpeakMsgInfo {
    public UserInfo rUser;
    public String content;
    public int swc;
    public int secs;
}
