/*
 * MVP contract for the profile editing screen: the presenter reacts to clicks and input, and the
 * View displays each field and opens pickers. showGender and showHeightChange take a
 * UserEditCallBack, and showHometown takes a ProvinceCityDialog.CallBack, so a chosen value can be
 * returned to whoever supplies that callback.
 */
package com.lormerex.ruanruan.ui.user.edit;

import com.base.commcon.media.photo.bean.MediaBean;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface UserEditContract {

    interface View extends IBaseView {
        void showAvater(String avater);

        void showName(String name);

        void showGender(int gender, UserEditCallBack callBack);

        void showBirday(String s);

        void showXz(String s);

        void showHome(String home);

        void showProviceCity(String province, String city);

        void showHeight(String height);

        void showHometown(String[] stringArray, ProvinceCityDialog.CallBack callBack);

        void showHeightChange(String height, UserEditCallBack callBack);

        void showBridayChange(int year,int month,int day);

        void showSex(String sex);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void heightClick();

        public abstract void genderClick();

        public abstract void hometownClick();

        public abstract void bridayClick();

        public abstract void inputName(String name);

        public abstract void selectAvater(MediaBean s);

        public abstract void proviceCity(String province, String city);

        /**
         * Takes the date as three separate ints, matching showBridayChange.
         */
        public abstract void briday(int year, int month, int day);
    }
}
