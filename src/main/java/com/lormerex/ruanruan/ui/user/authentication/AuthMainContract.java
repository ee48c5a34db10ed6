/*
 * Binds the verification screen to its logic. View lists the rendering calls the presenter may
 * make: show a step panel, set agreement ticks, start the face check, close, or open the live
 * room. Presenter lists the user actions and flow steps that the activity forwards.
 */
package com.lormerex.ruanruan.ui.user.authentication;

import android.content.Intent;

import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface AuthMainContract {
    /**
     * Implemented by AuthMainActivity, and every method here only changes what is shown or starts
     * another screen.
     */
    interface View extends IBaseView {
        void hineAllStepViewGroup();

        void showAuthStep1();

        void showAuthStep2();

        void showAuthStep3();

        void showAuthStep4(String reason);

        void showAuthStep5();

        void showAuthStep6();

        void setStep2Agree(boolean isAgree);

        void setStep3Agree(boolean isAgree);

        void showZimFace(String certifyId);

        void closeActivity();

        void showLiveRoomAnchor(LiveInInfo liveInInfo);

    }

    /**
     * The methods without a public modifier are package-private, so only code in this package can
     * call them.
     */
    abstract class Presenter extends BasePresenter<View> {
        abstract void iniData(Intent intent);

        abstract void backAction();

        abstract void showStep1();

        abstract void showStep2();

        abstract void showStep3();

        abstract void showStep4(String reason);

        abstract void showStep5();

        abstract void Step2AgreeClick();

        abstract void Step3AgreeClick();

        /**
         * Returns whether a code request was actually sent, and the view starts its countdown only
         * on true.
         */
        public abstract boolean sendCode(String telNum, SmsCodeType smsCodeType);

        /**
         * metainfo is device data that the face-verification request needs alongside the form
         * fields.
         */
        public abstract void step3CommitClick(String name, String idNum, String telNum, String code, String metainfo);

        abstract void toAuth(String name, String idNum, String telNum, String code);

        /**
         * ZIM人脸验证通过
         *
         * @param msg
         */
        public abstract void verifySuccess(String msg);

        /**
         * ZIM人脸验证失败
         *
         * @param msg
         */
        public abstract void verifyFaild(String msg);

        /**
         * 直接进入直播间
         */
        public abstract void toLiveClick();

    }
}
