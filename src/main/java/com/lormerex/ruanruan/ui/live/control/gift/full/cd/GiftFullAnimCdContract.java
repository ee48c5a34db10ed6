/*
 * Defines the MVP contract: a view that takes an SvgAnimInfo to play, and a presenter base whose
 * initData receives GiftSideAnimViewCallBack instances.
 */
package com.lormerex.ruanruan.ui.live.control.gift.full.cd;

import com.base.image.anim.bean.SvgAnimInfo;
import com.lormerex.ruanruan.ui.live.control.gift.side.GiftSideAnimViewCallBack;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface GiftFullAnimCdContract {

    interface View extends IBaseView {

        void showAnim(SvgAnimInfo svgAnimInfo);

    }

    abstract class Presenter extends BasePresenter<GiftFullAnimCdContract.View> {

        abstract void initData(GiftSideAnimViewCallBack... back);

    }

}
