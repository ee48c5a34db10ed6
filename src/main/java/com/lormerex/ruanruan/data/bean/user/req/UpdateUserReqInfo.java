/*
 * User request of profile fields: uBirth, height, home and xz are strings, gender is an int, and
 * avatar and avatarHd are separate strings.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class UpdateUserReqInfo extends BaseUserReqInfo{
    public String avatar;
    public String avatarHd;
    public String name;
    public String uBirth;
    public int gender;
    public String height;
    public String home;
    public String xz;
}
