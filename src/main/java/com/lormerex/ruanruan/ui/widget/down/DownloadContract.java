/*
 * Pairs the download dialog with its presenter. The presenter starts or cancels the download and
 * pushes progress, completion or skip back to the view.
 */
package com.lormerex.ruanruan.ui.widget.down;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface DownloadContract {

    interface View extends IBaseView {

        void showSourcePro(float progress);

        void shoComple();

        void showski();
    }

    abstract class Presenter extends BasePresenter<DownloadContract.View> {
        public abstract void initData();

        public abstract void downStart();

        public abstract void downCancel();
    }

}
