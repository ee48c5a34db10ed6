/*
 * Tracks which of six verification steps is shown and moves between them as the user acts or the
 * server replies. iniData picks the first step from an optional record in the intent. From step 3,
 * a valid form triggers aliAuth, whose certifyId is kept in mAuthInfo and sent to the view for
 * face verification. The face-check result then leads to aliAuthCallback with that same certifyId,
 * and the returned status picks step 5, 6 or 4. The wait dialog is shown at submit and stays up
 * across the face check, until a response, an error or verifyFaild dismisses it.
 */
package com.lormerex.ruanruan.ui.user.authentication;

import android.content.Intent;

import com.lormerex.ruanruan.data.bean.auth.UserAuthInfo;
import com.lormerex.ruanruan.data.bean.auth.UserAuthsInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.util.IdCardUtil;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.StringUtil;

import io.reactivex.functions.Consumer;

public class AuthMainPresenter extends AuthMainContract.Presenter {

    /**
     * These toggle flags flip on every tap and are never reset, so returning to step 2 keeps the
     * earlier choice.
     */
    private boolean step2IsAgree = false;
    private boolean step3IsAgree = false;
    /**
     * Set by the aliAuth response and then replaced by the callback response; verifySuccess needs
     * its certifyId, so a submit must come first.
     */
    private UserAuthInfo mAuthInfo;
    private UserAuthsInfo mInfo;

    /**
     * Stays 0 until the first showStep call, and backAction ignores 0.
     */
    private int currentStep = 0;


    @Override
    public void iniData(Intent intent) {
        // mInfo is null when the activity was opened without a record, and the flow then starts at
        // step 1.
        this.mInfo = intent.getParcelableExtra(UserAuthsInfo.class.getName());
        if ( mInfo != null) {
            if (mInfo.status == 3) {//审核驳回
                // A rejected record (status 3) opens on the failure panel with the server's remark
                // as the reason.
                showStep4(mInfo.remark);
                return;
            } else if (mInfo.status == 1) {//已提交验证、进行审核
                showStep5();
                return;
            }
        }
        showStep1();
    }

    @Override
    void backAction() {
        // Steps 1, 5 and 6 close the screen; step 2 goes back to 1, and steps 3 and 4 go back to
        // 2.
        switch (currentStep) {
            case 1:
                mView.closeActivity();
                break;
            case 2:
                showStep1();
                break;
            case 3:
                showStep2();
                break;
            case 4:
                showStep2();
                break;
            case 5:
                mView.closeActivity();
                break;
            case 6:
                mView.closeActivity();
                break;
        }
    }

    @Override
    void showStep1() {
        currentStep = 1;
        mView.showAuthStep1();
    }

    @Override
    void showStep2() {
        currentStep = 2;
        mView.showAuthStep2();
    }

    @Override
    void showStep3() {
        currentStep = 3;
        mView.showAuthStep3();
    }

    @Override
    void showStep4(String reason) {
        currentStep = 4;
        mView.showAuthStep4(reason);
    }

    @Override
    void showStep5() {
        currentStep = 5;
        mView.showAuthStep5();
    }

    private void showStep6() {
        currentStep = 6;
        mView.showAuthStep6();
    }

    @Override
    void Step2AgreeClick() {
        if (step2IsAgree) {
            step2IsAgree = false;
            mView.setStep2Agree(false);
        } else {
            step2IsAgree = true;
            mView.setStep2Agree(true);
        }
    }

    @Override
    void Step3AgreeClick() {
        if (step3IsAgree) {
            step3IsAgree = false;
            mView.setStep3Agree(false);
        } else {
            step3IsAgree = true;
            mView.setStep3Agree(true);
        }
    }

    @Override
    public boolean sendCode(String telNum, SmsCodeType smsCodeType) {
        // A number is accepted only if it starts with "1" and is exactly 11 characters long. The
        // text comes from an EditText, so it is never null here.
        if (telNum.startsWith("1") && telNum.length() == 11) {
            UserManagerImp.getInstance().smsCode(telNum, smsCodeType);
            return true;
        } else {
            mView.showToast("请输入正确手机号");
            return false;
        }
    }

    @Override
    public void step3CommitClick(String name, String idNum, String telNum, String code , String metainfo) {
        // The checks run in this order and stop at the first failure with a toast: agreement,
        // name, ID (IdCardUtil must return 1), phone, code.
        if (!step3IsAgree) {
            mView.showToast("请先同意协议");
            return;
        }
        if (StringUtil.isEmpty(name)) {
            mView.showToast("请输入真实姓名");
            return;
        }
        if (StringUtil.isEmpty(idNum) || new IdCardUtil(idNum).isLegal() != 1) {
            mView.showToast("身份证输入有误");
            return;
        }
        if (!UiUtil.inputVerifyPhone(telNum)) {
            mView.showToast("请输入手机号码");
            return;
        }
        if (!UiUtil.inputVerifyCode(code)) {
            mView.showToast("请输入正确验证码");
            return;
        }

        // The dialog opened here is not dismissed on success, so it stays visible through the face
        // check.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().aliAuth(name, idNum, telNum, code ,metainfo), new Consumer<UserAuthInfo>() {
            @Override
            public void accept(UserAuthInfo authInfo) throws Exception {
                mAuthInfo = authInfo;
                mView.showZimFace(authInfo.certifyId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                mView.dismissWait();
            }
        });

    }

    @Override
    void toAuth(String name, String idNum, String telNum, String code) {
    }

    @Override
    public void verifySuccess(String msg) {
        mHttpTask.startTask(HttpManager.getInstance().aliAuthCallback(mAuthInfo.certifyId), new Consumer<UserAuthInfo>() {
            @Override
            public void accept(UserAuthInfo authInfo) throws Exception {
                mView.dismissWait();
                mAuthInfo = authInfo;
                // A status other than 1, 2 or 3 leaves the current step unchanged, with only the
                // dialog dismissed.
                if (mAuthInfo.status == 1) {//已提交验证、进行审核
                    showStep5();
                } else if (mAuthInfo.status == 2) {//已通过
                    showStep6();
                } else if (mAuthInfo.status == 3) {//审核驳回
                    // A rejection here shows the face-check message, not a server remark.
                    showStep4(msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                mView.dismissWait();
            }
        });

    }

    @Override
    public void verifyFaild(String msg) {
        // The face check failed, so no server call is made and the returned message is shown
        // directly as the failure reason.
        mView.dismissWait();
        showStep4(msg);
    }

    @Override
    public void toLiveClick() {
        mHttpTask.startTask(HttpManager.getInstance().recover(), new Consumer<LiveInInfo>() {
            @Override
            public void accept(LiveInInfo liveRunInfo) throws Exception {
                mView.dismissWait();
                mView.showLiveRoomAnchor(liveRunInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                // On error the live room still opens, with null in place of the recovered room
                // info.
                mView.showLiveRoomAnchor(null);
            }
        });
    }

}
