/*
 * Defines the MVP contract for the room user list panel. The abstract Presenter receives user
 * actions and room data, the View interface lists every screen update it can request, and the
 * Model interface covers updating, replacing and releasing user data and reporting back through a
 * callback.
 */
package com.lormerex.ruanruan.ui.live.control.user;

import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.TopInfo;
import com.lormerex.ruanruan.data.bean.pk.PkLevelInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

/**
 * 描述:房间用户列表操作,包含主播信息和用户等级信息
 */
public interface LiveRoomUserListContract {

    /**
     * Presenter is bound to this contract's View type through BasePresenter; initData,
     * userMoreClick and nobleCountClick are package-private, so only callers in this package can
     * reach them.
     */
    abstract class Presenter extends BasePresenter<View> {
        abstract void initData();

        public abstract void setData(LiveInInfo liveInInfo);

        public abstract void followClick();

        abstract void userMoreClick();

        abstract void nobleCountClick();

        public abstract void userInfoClick();

        public abstract void roomRankClick();

        public abstract void pkAnchorLevel();
    }

    interface View extends IBaseView {

        void updateUserInfos(List<UserInfo> list);

        void showPlayTime(String time);

        /**
         * This overload toggles the play-time view's visibility, while the String overload sets
         * its text.
         */
        void showPlayTime(boolean visible);

        void showUserAvater(UserInfo userInfo);

        void showUserName(String userName);

        void showUserId(long userId);

        void showMb(long mb);

        /**
         * followSelf and isFollow together decide whether the follow button is shown.
         */
        void showFollow(boolean followSelf, int isFollow);

        void showNobCount(int nobCount);

        void showPriority(int hot);

        void showUserMore(UserInfo userInfo);

        void showNobleCount(UserInfo userInfo);

        void showRoomRank(UserInfo userInfo);

        void showUserInfo(UserInfo userInfo);

        void showPkLevel(PkLevelInfo pkLevelInfo);

        /**
         * Takes the current and next PK experience plus a progress value that the caller computes
         * beforehand.
         */
        void showPkLevelValue(int pkLevelExp, int pkLevelExpNext, int pkExpProgess);

        void hidePkLevel();

        void hideTop();

        void showTopNumOne(TopInfo topInfo);

        void showTop(TopInfo topInfo);

        void showLevel(int level);

        void updateUserInfo(int position, UserInfo userInfo);

        void showPkAnchorLevel();
    }

    /**
     * setModelCallBack registers the LiveRoomUserListModelCallBack.
     */
    interface Model {
        void setModelCallBack(LiveRoomUserListModelCallBack modelCallBack);

        void update(UserInfo userInfo);

        void update(List<UserInfo> userInfoList);

        void updateCk(UserInfo userInfo);

        void replace(List<UserInfo> userInfoList);

        void destory();
    }
}
