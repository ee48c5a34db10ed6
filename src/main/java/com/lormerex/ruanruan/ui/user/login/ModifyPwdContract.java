/*
 * Contract between the password-change screen and its presenter. The view shows errors or a phone
 * hint and can close itself. The presenter reads the intent, reports whether sending a code went
 * ahead, and submits the change.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.content.Intent;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface ModifyPwdContract {

    interface View extends IBaseView {
        void back();
        void showError(String msg);
        void showModifyPhoneHint(String phone);
    }

    abstract class Presenter extends BasePresenter<ModifyPwdContract.View> {
        public abstract void initData(Intent intent);

        public abstract boolean sendCode();

        public abstract void submit(String code, String pwd);
    }
}
