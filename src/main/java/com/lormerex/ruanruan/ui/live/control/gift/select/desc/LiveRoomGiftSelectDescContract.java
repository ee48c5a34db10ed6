/*
 * Pairs the gift description presenter with a view that can hide every panel or show the one panel
 * matching the selected gift's kind, plus a separate pool panel filled by a later request.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.desc;

import com.lormerex.ruanruan.data.bean.gift.GiftPoolValueInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomGiftSelectDescContract {
    abstract class Presenter extends BasePresenter<View> {

    }

    interface View extends IBaseView {
        //蛋蛋
        void showEggs(GiftShowInfo info);
        //大奖
        void showMust(GiftShowInfo info);
        //奖池
        void showLuckPond(GiftShowInfo info, GiftPoolValueInfo value,boolean isPond);
        //隐藏
        void hide();
        //幸运
        void showLuck(GiftShowInfo info);
        //普通
        void showNone(GiftShowInfo info);
    }
}
