/*
 * Pairs the share dialog's view with its presenter: the presenter reads the arguments in initData
 * and, for share(type), resolves the title, content, image and link and hands them to View.share.
 * shareSucces then sends the follow-up message, and the ad hooks switch the activity image on or
 * off.
 */
package com.lormerex.ruanruan.ui.live.control.set.share;

import android.os.Bundle;

import com.base.share.provide.ShareChannelType;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomShareContract {

    interface View extends IBaseView {
        void share(ShareChannelType _type, String _title, String _content, String _img, String _shareUrl);

        void showHyfxAct(String url);

        void hideHyfxAct();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void share(ShareChannelType _type);

        public abstract void shareSucces();

        public abstract void initData(Bundle _bundle);
    }
}
