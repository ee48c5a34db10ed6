/*
 * Pairs the view and presenter of one item cell. The presenter pushes the item's picture, name,
 * count and selection into the view's show methods, and hands the toggled item back through
 * select.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomBaoItemContract {
    interface View extends IBaseView {

        void showPic(String pic);

        void showName(String name);

        void showSelect(boolean isSelect);

        void showGs(int gs);

        void select(DaoJuInfo info);
    }

    abstract class Presenter extends BasePresenter<LiveRoomBaoItemContract.View> {
        public abstract void initData(DaoJuInfo info);

        public abstract void selectClick();
    }
}
