/*
 * Handles the change-password screen for a known user: initData takes the UserInfo from the intent
 * and shows its phone, sendCode requests a reset SMS for that phone, and submit checks the new
 * password and the code before asking UserManagerImp to change the password. Results come back on
 * the event bus once subscribe has registered this presenter.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.content.Intent;
import android.text.TextUtils;

import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.UiUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPresenter extends ModifyPwdContract.Presenter {
    /**
     * Set by initData; submit and sendCode read its tel, so initData has to run first.
     */
    private UserInfo mUserInfo;
    @Override
    public void submit(String code, String pwd) {
        if(!inputVerify(pwd, code)) return;
        mView.showWait();
        UserManagerImp.getInstance().telChangePhonePwd(mUserInfo.tel, code, pwd);
    }

    @Override
    public void initData(Intent intent) {
        mUserInfo = intent.getParcelableExtra(UserInfo.class.getName());
        mView.showModifyPhoneHint(mUserInfo.tel);
    }

    @Override
    public boolean sendCode() {
        // An invalid stored phone returns false with no toast and no request.
        if (UiUtil.inputVerifyPhone(mUserInfo.tel)) {
            UserManagerImp.getInstance().smsCode(mUserInfo.tel, SmsCodeType.RETRIEVE);
            return true;
        }
        return false;
    }

    /**
     * Lengths are taken after trimming: the password must have 6 to 16 characters and the code
     * exactly 6, so " 12345 " counts as a 5-character code and is rejected.
     */
    private boolean inputVerify(String pwd, String code) {
        if ((pwd.trim().length() < 6) || (pwd.trim().length() > 16)) {
            mView.showToast("请正确的密码");
            return false;
        }
        if(code.trim().length() != 6) {
            mView.showToast("请输入正确验证码");
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void telChangePwdSuccess(Event.ModifyTelPwdResult event) {
        mView.dismissWait();
        if (event.isSuccess) {
            mView.showToast("密码修改成功");
            mView.back();
        } else if (!TextUtils.isEmpty(event.msg)) {
            mView.showError(event.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TelSmsResult(Event.SmsResult event) {
        // Shows the SMS result message through showError whether or not sending succeeded.
        mView.showError(event.msg);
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
