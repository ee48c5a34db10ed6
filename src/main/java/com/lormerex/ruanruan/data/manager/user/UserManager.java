/*
 * Account operations: SMS codes, the login routes, registration, password change and logout, plus
 * reads of the current user. UserManagerImp implements it and reports request results
 * asynchronously rather than through return values.
 */
package com.lormerex.ruanruan.data.manager.user;

import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;

public interface UserManager {

    void smsCode(String tel, SmsCodeType type);

    void autoLogin();

    void loginThr(int typeId, String openid, String accessToken, String nick, String avatar, int gender);

    void loginPhoneCode(String tel, String code);

    void loginPhonePwd(String tel, String password);

    void registerPhone(String tel, String code, String password);

    void telChangePhonePwd(String tel, String code, String password);

    void loginout();

    UserInfo getUserInfo();

    boolean isLogin();

    long getUid();

    String getToken();

    void setUpdateTel(String tel);
}
