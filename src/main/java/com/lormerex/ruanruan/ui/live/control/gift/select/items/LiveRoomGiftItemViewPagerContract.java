/*
 * Contract for a gift category's pager: the presenter reads the category from a Bundle and hands
 * the view the gifts already split into pages.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LiveRoomGiftItemViewPagerContract {

    interface View extends IBaseView {

        void showData(List<List<GiftShowInfo>> labelInfos);

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void initData(Bundle bundle);

    }


}
