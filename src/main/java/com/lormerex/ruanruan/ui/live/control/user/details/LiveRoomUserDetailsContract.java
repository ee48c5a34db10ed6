package com.lormerex.ruanruan.ui.live.control.user.details;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

/**
 * @desc 用户详情
 */
public interface LiveRoomUserDetailsContract {

    /**
     * Implemented by LiveRoomUserDetailsDialog. showTa, showQuietly and showUserRank also close
     * the dialog.
     */
    interface View extends IBaseView {

        /**
         * 显示@对方聊天
         *
         * @param data
         */
        void showTa(UserInfo data);

        /**
         * 显示悄悄话
         *
         * @param data
         */
        void showQuietly(UserInfo data);

        /**
         * 显示贡献榜
         *
         * @param title
         */
        void showUserRank(String title,UserInfo data);

        /**
         * 显示用户名字
         *
         * @param name
         */
        void showUserName(String name);


        /**
         * 显示用户多种属性
         *
         * @param userInfo
         */
        void showUserAttribute(UserInfo userInfo);

        /**
         * 显示ID和职位
         *  @param position
         * @param id
         */
        void showUserIDPosition(long id, String position);

        /**
         * 显示用户照片
         *
         * @param photos
         */
        void showPhotos(List<String> photos);

        /**
         * 显示关注按钮
         *
         * @param attention
         */
        void showFollowBtn(boolean attention);

        /**
         * 显示拉黑按钮
         *
         * @param isBlack
         */
        void showBlack(boolean isBlack);

        /**
         * 显示场控按钮
         *
         * @param isControl
         */
        void showControl(boolean isControl);

        /**
         * 隐藏场控按钮
         */
        void hideControl();

        /**
         * 隐藏拉黑按钮
         */
        void hideBlack();

        /**
         * 显示禁言按钮
         *
         * @param isBan
         */
        void showBan(boolean isBan);

        /**
         * 显示用户信息
         *
         * @param userId
         */
        void showUserDetails(long userId);

        /**
         * 显示榜单1
         *
         * @param url
         */
        void showRank1(String url);

        /**
         * 显示榜单2
         *
         * @param url
         */
        void showRank2(String url);

        /**
         * 显示榜单3
         *
         * @param url
         */
        void showRank3(String url);

        /**
         * 显示举报
         */
        void showReport();

        /**
         * 显示管理
         */
        void showManager();

        /**
         * 显示麦上头像
         *
         * @param url
         */
        void showMTop(String url);

        /**
         * 显示粉丝
         *
         * @param fans
         */
        void showFans(int fans);

        /**
         * 显示关注
         *
         * @param count
         */
        void showFollow(int count);

        /**
         * 显示送出
         *
         * @param count
         */
        void showSendZs(long count);

        /**
         * 显示贡献值
         *
         * @param count
         */
        void showMb(long count);

        /**
         * 显示自己
         */
        void showMine();

        /**
         * 显示爵位背景颜色
         *
         * @param resId
         */
        void showNobBk(int resId);

        /**
         * 显示 png 图片
         *
         * @param path
         */
        void showGzPng(String path);

        /**
         * 显示 gif 动画
         *
         * @param path
         */
        void showGzGift(String path);

        /**
         * 显示 svga 动画
         *
         * @param path
         */
        void showGzSvga(String path);

    }

    /**
     * Each action method is called from a click in the dialog.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * Called from the follow button. The view reports the new state through showFollowBtn.
         */
        public abstract void follow();

        /**
         * Called from the whisper button.
         */
        public abstract void quietly();

        /**
         * Called from the mention button.
         */
        public abstract void ta();

        /**
         * Called from both homepage buttons: the one shown for other users and the one shown for
         * the user's own card.
         */
        public abstract void homepage();

        /**
         * Called from the mute button. The state is shown through showBan.
         */
        public abstract void banSpeak();

        /**
         * Called from the block button. The state is shown through showBlack or hidden by
         * hideBlack.
         */
        public abstract void blackClick();

        /**
         * Called from the control button. The state is shown through showControl or hidden by
         * hideControl.
         */
        public abstract void controlClick();

        /**
         * Receives the dialog arguments. These hold the target UserInfo as a Parcelable under the
         * key UserInfo.class.getName().
         */
        public abstract void initData(Bundle bundle);

        public abstract void userAvater();

        /**
         * Called from the click on the group of rank avatars.
         */
        public abstract void userRank();

        /**
         * Called from the click on the avatar group that showMTop makes visible.
         */
        public abstract void userTopClick();
    }

}
