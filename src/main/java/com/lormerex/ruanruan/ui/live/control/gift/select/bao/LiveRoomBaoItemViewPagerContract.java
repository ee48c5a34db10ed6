/*
 * Lets the pager presenter read the items from fragment arguments in initData and return them to
 * the view as pages, with one inner list per page.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LiveRoomBaoItemViewPagerContract {
    interface View extends IBaseView {
        void showData(List<List<DaoJuInfo>> data);
    }

    abstract class Presenter extends BasePresenter<LiveRoomBaoItemViewPagerContract.View> {
        abstract void initData(Bundle bundle);
    }
}
