/*
 * MVP contract for the bottom bar: the view opens the settings and share dialogs and toggles the
 * bar and its share tip, and the presenter handles more and share clicks and the first data load.
 */
package com.lormerex.ruanruan.ui.live.control.footbar;

import com.lormerex.ruanruan.data.bean.share.ShareDataInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface FootBarContract {
    interface View extends IBaseView {

        void showMoreClick();

        void share(ShareDataInfo shareDataInfo);

        void show(boolean isShow);

        void showHyfx(boolean isShow);
    }

    abstract  class Presenter extends BasePresenter<View> {

        public abstract void moreClick();

        public abstract void shareClick();

        abstract void initData();

    }
}
