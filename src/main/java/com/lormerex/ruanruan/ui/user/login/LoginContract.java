/*
 * MVP contract for login. View lists the navigation, agreement, result and error operations
 * LoginActivity performs. Presenter adds four hooks the activity calls: the fragment callback
 * handed to every login fragment, the ShareModel that receives OAuth results, and two entry points
 * for JVerification results.
 */
package com.lormerex.ruanruan.ui.user.login;

import android.app.Activity;
import android.os.Bundle;

import com.base.share.ShareModel;
import com.base.share.provide.ShareChannelType;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LoginContract {

    interface View extends IBaseView{

        void toLoginPhonePwd(Bundle bundle);

        void toLoginPhoneCode(Bundle bundle);

        void toRegisterPhonePwd(Bundle bundle);

        void toRetrievePhonePwd(Bundle bundle);

        void loginThre(ShareModel shareModel, ShareChannelType channelType);

        /**
         * Path used when a fragment's back button is tapped. back() without an argument is used by
         * the activity itself.
         */
        void back(BaseLoginFragment fragment);

        Activity getmContext();

        void back();

        void privacyAgreement();

        void userPrivacyAgreement();

        void showProfile();

        void showMain();

        void showError(String msg);

        void showVerifyUi();

        void showRegistered(String phone, Bundle bundle);

    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract LoginFragmentCallBack getFragmentCallBack();

        public abstract ShareModel getShareModel();

        public abstract void toLoginPhoneCode();

        /**
         * Receives the content string from a 6000 result as the login token.
         */
        public abstract void LoginPhoneOneKey(String loginToken);
    }
}
