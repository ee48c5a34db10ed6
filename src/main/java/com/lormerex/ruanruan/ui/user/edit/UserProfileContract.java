/*
 * Defines the contract between the profile screen and its presenter. The Presenter receives user
 * actions: load, birth-date picking, avatar selection and confirm. The View shows values, shows
 * the picker, and ends the screen.
 */
package com.lormerex.ruanruan.ui.user.edit;

import com.base.commcon.media.photo.bean.MediaBean;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface UserProfileContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void bridayClick();
        public abstract void mediaSelected(MediaBean mediaBean);
        /**
         * sex arrives as 1 or 2 from the activity's selection.
         */
        public abstract void confirm(String userName,int sex);
        public abstract void initData();
        public abstract void briday(int year,int month,int day);
    }

    interface View  extends IBaseView {
        void showUserName(String name);
        void showAvater(String thumbPath);
        void showBriday(String briday);
        void showBridayChange(int year, int month, int day);
        void showNan();
        void showNv();
        void success();
        void close();
    }
}
