/*
 * MVP contract whose presenter receives the display slots through initData and whose view adds
 * nothing to IBaseView.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface GiftSideContract {
    abstract class Presenter extends BasePresenter<View>{
        abstract void initData(GiftSideAnimViewCallBack... callBacks);
    }

    interface View extends IBaseView{}
}
