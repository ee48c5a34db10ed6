/*
 * Declares the contract for a tabbed page of items. The presenter is set up from a Bundle and
 * reacts to being shown, to page changes, to count choices and to confirmation. The view renders
 * grouped items with tab titles and an item-selection callback, switches the send control and
 * count picker, offers quick sends for an item and can close itself.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LiveRoomBaoPageContract {
    interface View extends IBaseView {
        void showSend();

        void hideGiftNum();

        void showGiftNum(int pos);

        void showData(List<List<DaoJuInfo>> block, List<String> tabs, LiveRoomBaoItemCallBack back);

        void addTag(List<String> pos);

        void sendEnable(boolean isSelect);

        void showGiftQuick(DaoJuInfo info, int giftNum);

        void showSingleGiftQuick(DaoJuInfo info, int goldNum);

        void close();

        void showGiftSelectNum(List<Integer> numArray);
    }

    abstract class Presenter extends BasePresenter<LiveRoomBaoPageContract.View> {
        public abstract void initData(Bundle bundle);

        public abstract void onShow();

        public abstract void numItemClick(Integer num);

        public abstract void selectNumClick();

        public abstract void onPageSelected(int pos);

        public abstract void confirm();
    }

}
