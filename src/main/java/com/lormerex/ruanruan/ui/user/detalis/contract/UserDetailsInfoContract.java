/*
 * Declares the contract for a profile-information panel. The presenter receives one UserInfo and
 * pushes each part of it to the View through separate show calls. It answers copy, fans, follow
 * and rank clicks by asking the View to copy an id, open a web page or show the ranking.
 */
package com.lormerex.ruanruan.ui.user.detalis.contract;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface UserDetailsInfoContract {
    interface View extends IBaseView {
        void showUserName(String name);
        void showUserAvater(UserInfo info);
        void showUserAttribute(UserInfo info);
        void showRank(UserInfo info);
        void showUserId(long id);
        void showPosition(String position);
        void showLive(boolean is);
        /**
         * The three rank slots are filled in order from the first three entries of a top-user
         * list.
         */
        void showRank1(String name);
        void showRank2(String name);
        void showRank3(String name);
        void showUserPhoto(List<UserPhotoInfo> list);
        void showUserAvaterHd(String avaterHd);
        void showCopy(long id);
        void showFans(int fans);
        void showFollow(int follow);
        void showSendZs(long sendZs);
        void showMb(long mb);
        void showWeb(String url);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(UserInfo info);
        public abstract void userIdCopy();
        public abstract void userFansClick();
        public abstract void userFollowClick();
        public abstract void userRankClick();
    }
}
