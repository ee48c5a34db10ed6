/*
 * Contract for one gift cell: the presenter takes a GiftShowInfo and pushes picture, price, name,
 * tag icon and selection state to the view, and on a tap hands the toggled gift back through
 * select.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomGiftItemContract {


    interface View extends IBaseView {

        void showPic(String url);

        void showGiftMoney(int money);

        void showName(String name);

        void showTag(String url);

        void showSelect(boolean select);

        void select(GiftShowInfo info);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(GiftShowInfo info);

        public abstract void selectClick();

    }
}
