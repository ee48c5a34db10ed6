/*
 * Package-private callback through which the login fragments ask the presenter, via
 * LoginActivity's createFragment, to navigate, send codes and submit credentials.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.os.Bundle;

import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;

interface LoginFragmentCallBack {

    void privacyAgreement();

    void userPrivacyAgreement();

    /**
     * canVerify comes from the JVerification availability check in LoginFragment.
     */
    void toLoginPhone(boolean canVerify);

    void toLoginPhonePwd(String phone);

    void toLoginPhoneCode(String phone);

    void toRegisterPhonePwd();

    void toRetrievePhonePwd();

    void loginThr(ShareChannelType type);

    void loginPhonePwd(String phone, String pwd);

    void loginPhoneCode(String phone, String code);

    /**
     * LoginPhoneCodeFragment starts its countdown only when this returns true.
     */
    boolean sendCode(String phone, SmsCodeType codeType);

    void registerPhone(String phone, String smsCode, String pwd);

    void retrieve(String phone, String smsCode, String pwd);

    void back(BaseLoginFragment fragment);

    void loginPhoneOneKey(String loginToken, Bundle bundle);

}
