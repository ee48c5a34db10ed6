/*
 * Ties the binding activity to its presenter. View lists the screens and feedback the presenter
 * can ask for, and each screen receives a BindingFragmentCallBack. Presenter adds iniData, which
 * picks the first screen from the launching intent.
 */
package com.lormerex.ruanruan.ui.user.binding;

import android.content.Intent;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface BindingContract {
    interface View extends IBaseView {

        void showBindingPhone(BindingFragmentCallBack callBack);

        void showBindingPhoneReset(String tel,BindingFragmentCallBack callBack);

        void back();

        void finsh();

        void showBindingPhoneReplayTwo(BindingFragmentCallBack callBack);

        void showBindingPhoneReplayOne(String tel,BindingFragmentCallBack callBack);

        void bindingSuccess(String tel,BindingFragmentCallBack callBack);

        void showError(String errerMsg);

    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void iniData(Intent intent);
    }

}
