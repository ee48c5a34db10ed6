/*
 * Drives the phone-binding flow for BindingActivity. iniData reads the UserInfo from the intent
 * and shows either the first-time binding screen or the current-number screen. Every fragment
 * action goes through one callback object, which validates input, sends requests through mHttpTask
 * and tells the view which screen comes next. Changing a number runs in order: replay, then
 * bindingOne to check a code sent to the current number, then bindingTwo to submit the new number
 * with its code. A successful bind or change stores the new number locally and in UserManagerImp.
 * SMS send results arrive as events while the presenter is subscribed.
 */
package com.lormerex.ruanruan.ui.user.binding;

import android.content.Intent;

import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.StringUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingPresenter extends BindingContract.Presenter {

    /**
     * Set by iniData and read by each callback that needs the current number, so iniData must run
     * before any fragment action. Its tel is replaced after each successful bind or change.
     */
    private UserInfo mUserInfo;

    /**
     * One callback is shared by every fragment the view shows. The fragments hold it only weakly,
     * and this field keeps it reachable.
     */
    private BindingFragmentCallBack mCallBack = new BindingFragmentCallBack() {
        @Override
        public void back() {
            mView.back();
        }

        @Override
        public boolean sendCode(String phone, SmsCodeType type) {
            // Only a valid number triggers the SMS request; the boolean tells the fragment whether
            // to put its send button into the sent state.
            if (UiUtil.inputVerifyPhone(phone)) {
                UserManagerImp.getInstance().smsCode(phone, type);
                return true;
            } else {
                mView.showError("请输入正确手机号");
                return false;
            }
        }

        @Override
        public void binding(final String phone, String code) {
            // Invalid input shows a toast and sends nothing.
            if (!inputVerifyCode(phone, code)) {
                return;
            }
            mView.showWait();
            mHttpTask.startTask(HttpManager.getInstance().telBind(phone, code), new Consumer<UserInfo>() {
                @Override
                public void accept(UserInfo info) throws Exception {
                    mView.dismissWait();
                    // The local copy is updated so a later replay or bindingOne uses the new
                    // number. UserManagerImp takes the number, then the profile fields of the
                    // server's UserInfo.
                    mUserInfo.tel = phone;
                    UserManagerImp.getInstance().setUpdateTel(phone);
                    UserManagerImp.getInstance().setUserInfo(info);
                    mView.bindingSuccess(phone,mCallBack);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    // Only an HttpError carries a server message; any other failure just closes
                    // the wait dialog.
                    if (throwable instanceof HttpError) {
                        mView.showError(((HttpError) throwable).wrapper.msg);
                    }
                }
            });
        }

        @Override
        public void replay() {
           // Starts the change with the number currently on record.
           mView.showBindingPhoneReplayOne(mUserInfo.tel,mCallBack);
        }

        @Override
        public void bindingOne(final String code) {
            if (!inputVerifyCode(mUserInfo.tel, code)) {
                return;
            }
            mView.showWait();
            // Verifies a code sent to the current number; only on success does the flow move on to
            // entering the new number.
            mHttpTask.startTask(HttpManager.getInstance().telEditVerify(mUserInfo.tel, code), new Consumer<Object>() {
                @Override
                public void accept(Object info) throws Exception {
                    mView.showBindingPhoneReplayTwo(mCallBack);
                    mView.dismissWait();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    if (throwable instanceof HttpError) {
                        mView.showError(((HttpError) throwable).wrapper.msg);
                    }
                }
            });

        }

        @Override
        public void bindingTwo(final String phone, String code) {
            if (!inputVerifyCode(phone, code)) {
                return;
            }
            mView.showWait();
            // Sends the new number, the old one from mUserInfo, and the code. On success the same
            // updates as in binding follow, so the success screen shows the new number.
            mHttpTask.startTask(HttpManager.getInstance().telEdit(phone, mUserInfo.tel, code), new Consumer<UserInfo>() {
                @Override
                public void accept(UserInfo info) throws Exception {
                    mView.dismissWait();
                    mUserInfo.tel = phone;
                    UserManagerImp.getInstance().setUpdateTel(phone);
                    UserManagerImp.getInstance().setUserInfo(info);
                    mView.bindingSuccess(phone,mCallBack);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissWait();
                    if (throwable instanceof HttpError) {
                        mView.showError(((HttpError) throwable).wrapper.msg);
                    }
                }
            });
        }

        @Override
        public void finsh() {
            mView.finsh();
        }
    };

    @Override
    public void iniData(Intent intent) {
        // Reads the object that toActivity stored under the class name. When StringUtil.isEmpty
        // finds no tel, first-time binding is shown; otherwise the current-number screen is shown.
        mUserInfo = intent.getParcelableExtra(UserInfo.class.getName());
        if (StringUtil.isEmpty(mUserInfo.tel)){
            mView.showBindingPhone(mCallBack);
        }else {
            mView.showBindingPhoneReset(mUserInfo.tel,mCallBack);
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Listens for SMS result events while the presenter is subscribed; unsubscribe removes the
        // registration.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    /**
     * Delivered on the main thread, so the toast can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TelSmsResult(Event.SmsResult result) {
        mView.showToast(result.msg);
    }

    /**
     * 登陆信息验证
     */
    private boolean inputVerify(String phone, String password) {
        if (!UiUtil.inputVerifyPhone(phone)) {
            mView.showToast("请输入正确手机号");
            return false;
        }
        if (!UiUtil.inputVerifyPwd(password)) {
            mView.showToast("请正确的密码");
            return false;
        }
        return true;
    }

    /**
     * 登陆信息验证
     */
    private boolean inputVerifyCode(String phone, String code) {
        // Used by binding, bindingOne and bindingTwo. The phone is checked first, so when both
        // inputs are bad only the phone message appears.
        if (!UiUtil.inputVerifyPhone(phone)) {
            mView.showToast("请输入正确手机号");
            return false;
        }
        if (!UiUtil.inputVerifyCode(code)) {
            mView.showToast("请输入正确验证码");
            return false;
        }
        return true;
    }

}
