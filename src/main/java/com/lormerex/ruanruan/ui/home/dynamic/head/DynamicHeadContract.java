/*
 * Pairs the view and presenter for the header of a dynamic: the presenter fills in author,
 * content, media, like and comment counts through the View calls, and handles the more-menu,
 * follow, like and delete actions.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface DynamicHeadContract {
    interface View extends IBaseView {

        void showAvater(UserInfo user);
        void showSex(int gender);
        void showAttribute(UserInfo uInfo);
        void showName(String name);
        void showLive(boolean b);
        void showFollow(boolean follow);
        /**
         * DynamicHeadPresenter passes animate as true only right after a like succeeds, and false
         * when data is first shown.
         */
        void showLike(int like, boolean isLike, boolean animate);
        void showCommentNum(int comment);
        void showImgsVideo(boolean b);
        void showContent(String cont);
        void showPositionAndTime(String dtTime, String position);
        void showImgs(List<String> picList);
        void showVideo(DynamicItemInfo dynamicItemInfo);
        void showReport(long dtUid);
        void showDelHint();
        void showStatue(boolean b);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(DynamicItemInfo param);
        public abstract void moreClick();
        public abstract void follow();
        public abstract void like();
        public abstract void del();
    }
}
