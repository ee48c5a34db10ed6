/*
 * Pairs the full-screen gift animation view, which is handed SvgAnimInfo items through showAnim,
 * with a presenter whose initData takes any number of side-animation callbacks.
 */
package com.lormerex.ruanruan.ui.live.control.gift.full;

import com.base.image.anim.bean.SvgAnimInfo;
import com.lormerex.ruanruan.ui.live.control.gift.side.GiftSideAnimViewCallBack;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface GiftFullAnimContract {
    interface View extends IBaseView {

        void showAnim(SvgAnimInfo svgAnimInfo);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void initData(GiftSideAnimViewCallBack... g);
    }
}
