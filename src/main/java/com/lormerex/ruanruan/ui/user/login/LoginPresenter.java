/*
 * Drives the login screens: it checks the phone, password and code typed into the fragments,
 * starts SMS, password, code, registration, reset and third-party logins through UserManagerImp,
 * and turns the results posted on the event bus into view changes. Fragments reach it through
 * mCallBack, and third-party and one-key SDK results come back through two anonymous callbacks.
 * The last accepted phone is kept in mPhone so later screens can be pre-filled. subscribe must run
 * before the @Subscribe handlers get any results, and most requests show a wait dialog that those
 * handlers dismiss.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commcon.util.UiUtil;
import com.base.onekeylogin.OneKeyLoginCallBack;
import com.base.onekeylogin.OneKeyLoginModel;
import com.base.share.IOauthCallBack;
import com.base.share.ShareModel;
import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.user.LoginType;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.qiniu.android.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter extends LoginContract.Presenter {
    private ShareModel mShareModel;
    private OneKeyLoginModel mOneKeyLoginModel;
    /**
     * Last phone that passed validation in sendCode, loginPhoneCode, loginPhonePwd, registerPhone
     * or retrieve; it is null until then and is read by createBundle.
     */
    private String mPhone;

    /**
     * The one-key model gets its callback before prefetchMobileNumber starts, so a prefetch error
     * already has mOneKeyLoginCallBack to go to.
     */
    public LoginPresenter() {
        mShareModel = new ShareModel();
        mShareModel.setBackCall(mIOauthCallBack);
        mOneKeyLoginModel = new OneKeyLoginModel();
        mOneKeyLoginModel.init(LocalApplication.context());
        mOneKeyLoginModel.setCallback(mOneKeyLoginCallBack);
        mOneKeyLoginModel.prefetchMobileNumber();
    }

    @Override
    public ShareModel getShareModel(){
        return mShareModel;
    }

    @Override
    public LoginFragmentCallBack getFragmentCallBack() {
        return mCallBack;
    }

    /**
     * Sends the one-key token as the login id, with fixed channel and login type values and empty
     * name, nickname and extra fields.
     */
    @Override
    public void LoginPhoneOneKey(String token) {
        UserManagerImp.getInstance().loginThr(6, token, "", "", "", 1);
    }

    @Override
    public void toLoginPhoneCode() {
        mView.toLoginPhoneCode(createBundle());
    }

    /**
     * Builds the argument bundle for the next screen with mPhone under "phone"; the password
     * fragment pre-fills from that key only when the value is non-null.
     */
    private Bundle createBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("phone", mPhone);
        return bundle;
    }

    /**
     * A successful third-party auth shows the wait dialog and sends the channel's int value and
     * the user fields to loginThr; cancel and error only dismiss the wait shown by loginThr below.
     * Share results are ignored here.
     */
    private IOauthCallBack mIOauthCallBack = new IOauthCallBack() {
        @Override
        public void loginSuccess(ShareChannelType channelType, String id, String name, String avatarUrl, String nickname, int gender, String shareParam, String otherParam, int loginType) {
            mView.showWait();
            UserManagerImp.getInstance().loginThr(channelType.getIntValue(), id, name, nickname, shareParam, loginType);
        }

        @Override
        public void loginCancel(ShareChannelType channelType) {
            mView.dismissWait();
        }

        @Override
        public void loginError(ShareChannelType channelType) {
            mView.dismissWait();
        }

        @Override
        public void shareSuccess(ShareChannelType channelType) {

        }

        @Override
        public void shareCancel(ShareChannelType channelType) {

        }

        @Override
        public void shareError(ShareChannelType channelType) {

        }
    };

    /**
     * Only failures are handled, by dismissing the wait dialog; the number and token success calls
     * do nothing.
     */
    private OneKeyLoginCallBack mOneKeyLoginCallBack = new OneKeyLoginCallBack() {
        @Override
        public void mobileNumberSuccess(String mobileNumber) {
        }

        @Override
        public void mobileNumberError(String errorMsg) {
            mView.dismissWait();
        }

        @Override
        public void getTokenSuccess(String operator, String token) {
        }

        @Override
        public void getTokenError(String code, String errorMsg) {
            mView.dismissWait();
        }
    };

    private LoginFragmentCallBack mCallBack = new LoginFragmentCallBack() {
        @Override
        public void toLoginPhone(boolean isOneKey) {
            if(isOneKey) {
                mView.showVerifyUi();
            }else{
                mView.toLoginPhoneCode(createBundle());
            }
        }

        // Refuses with a toast when the bundle is missing or its "token" is blank.
        @Override
        public void loginPhoneOneKey(String result, Bundle backBundle) {
            if(backBundle == null || StringUtils.isBlank(backBundle.getString("token"))) {
                mView.showToast("未获取认证参数！");
                return;
            }
            backBundle.getString("token");
        }

        // Accepts only 11 characters starting with "1": "13800000000" passes, while "1380000000"
        // (10 characters) and "23800000000" fail. The phone is stored before the SMS request so
        // later screens can reuse it, and the return value tells the caller whether a request was
        // made.
        @Override
        public boolean sendCode(String phone, SmsCodeType smsType) {
            if(!(phone.startsWith("1") && phone.length()==11)) {
                mView.showToast("请输入正确手机号");
                return false;
            }
            mPhone = phone;
            UserManagerImp.getInstance().smsCode(phone, smsType);
            return true;
        }

        @Override
        public void loginPhoneCode(String phone, String code) {
            // Validation failures show their own toast and return before the wait dialog appears,
            // so nothing has to be dismissed.
            if(!inputVerifyCode(phone, code)) return;

            mPhone = phone;
            mView.showWait();
            UserManagerImp.getInstance().loginPhoneCode(phone, code);
        }

        @Override
        public void toLoginPhonePwd(String phone) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            mView.toLoginPhonePwd(bundle);
        }

        @Override
        public void toLoginPhoneCode(String phone) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            mView.toLoginPhoneCode(bundle);
        }

        @Override
        public void loginPhonePwd(String phone, String pwd) {
            if (!inputVerify(phone, pwd)) return;

            mPhone = phone;
            mView.showWait();
            UserManagerImp.getInstance().loginPhonePwd(phone, pwd);
        }

        @Override
        public void toRegisterPhonePwd() {
            mView.toRegisterPhonePwd(createBundle());
        }

        @Override
        public void toRetrievePhonePwd() {
            mView.toRetrievePhonePwd(createBundle());
        }

        @Override
        public void registerPhone(String phone, String code, String pwd) {
            if(!inputVerify(phone, pwd, code)) return;

            mPhone = phone;
            mView.showWait();
            UserManagerImp.getInstance().registerPhone(phone, code, pwd);
        }

        @Override
        public void retrieve(String tel, String code, String pwd) {
            if (!inputVerify(tel, pwd, code)) return;

            mPhone = tel;
            mView.showWait();
            UserManagerImp.getInstance().telChangePhonePwd(tel, code, pwd);
        }

        @Override
        public void back(BaseLoginFragment currentFragment) {
            mView.back(currentFragment);
        }

        @Override
        public void userPrivacyAgreement() {
            mView.userPrivacyAgreement();
        }

        @Override
        public void privacyAgreement() {
            mView.privacyAgreement();
        }

        @Override
        public void loginThr(ShareChannelType channelType) {
            // A non-empty hint from isShareThrInstall stops the login and is shown as a toast;
            // only an empty hint goes on to the third-party login.
            String hint = UiUtil.isShareThrInstall(LocalApplication.context(), channelType);
            if(!TextUtils.isEmpty(hint)) {
                mView.showToast(hint);
                return;
            }
            mView.showWait();
            mView.loginThre(mShareModel, channelType);
        }
    };

    /**
     * Every login result dismisses the wait dialog first. On success a uNew of 1 opens the profile
     * screen and any other value opens the main screen; a null info opens neither. A REGISTER
     * failure with error code 14 is reported as already registered, using mPhone, and other
     * failures show their message only when it is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginResultEvent(Event.LoginResult event) {
        mView.dismissWait();
        if(event.isSuccess) {
            if(event.info!=null) {
                if(event.info.uNew == 1) {
                    mView.showProfile();
                }else {
                    mView.showMain();
                }
            }

        }else {
            if (event.type == LoginType.REGISTER && event.errorCode == 14) {    // 已注册
                mView.showRegistered(mPhone, createBundle());
            } else if (!TextUtils.isEmpty(event.msg)) {
                mView.showError(event.msg);
            }
        }

    }

    /**
     * A successful password reset shows a toast and goes back one screen; a failure shows its
     * message when there is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void telChangePwdSuccess(Event.ModifyTelPwdResult event) {
        mView.dismissWait();
        if (event.isSuccess) {
            mView.showToast("修改密码成功,请尽快登录");
            mView.back();
        } else if (!TextUtils.isEmpty(event.msg)) {
            mView.showError(event.msg);
        }
    }

    /**
     * The SMS result message is toasted whether or not the request succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TelSmsResult(Event.SmsResult event) {
        mView.showToast(event.msg);
    }

    /**
     * Checks the phone, then the password, then the code, and stops at the first failure with its
     * own toast.
     */
    private boolean inputVerify(String phone, String pwd, String code) {
        if (!com.lormerex.ruanruan.tools.util.UiUtil.inputVerifyPhone(phone)) {
            mView.showToast("请输入正确手机号");
            return false;
        }
        if(!com.lormerex.ruanruan.tools.util.UiUtil.inputVerifyPwd(pwd)) {
            mView.showToast("请正确的密码");
            return false;
        }
        if(!com.lormerex.ruanruan.tools.util.UiUtil.inputVerifyCode(code)) {
            mView.showToast("请输入正确验证码");
            return false;
        }
        return true;
    }

    private boolean inputVerify(String phone, String pwd) {
        if (!com.lormerex.ruanruan.tools.util.UiUtil.inputVerifyPhone(phone)) {
            mView.showToast("请输入正确手机号");
            return false;
        }
        if(!com.lormerex.ruanruan.tools.util.UiUtil.inputVerifyPwd(pwd)) {
            mView.showToast("请正确的密码");
            return false;
        }
        return true;
    }

    private boolean inputVerifyCode(String phone, String code) {
        if (!com.lormerex.ruanruan.tools.util.UiUtil.inputVerifyPhone(phone)) {
            mView.showToast("请输入正确手机号");
            return false;
        }
        if(!com.lormerex.ruanruan.tools.util.UiUtil.inputVerifyCode(code)) {
            mView.showToast("请输入正确验证码");
            return false;
        }
        return true;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }
}
