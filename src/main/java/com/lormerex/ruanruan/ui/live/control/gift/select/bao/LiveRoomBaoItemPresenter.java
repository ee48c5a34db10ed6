/*
 * Holds the one item a cell shows and pushes its picture, count, name and selection into the view
 * on initData. On a tap it flips that item's own isSelect flag, then hands the same object back to
 * the view.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;

public class LiveRoomBaoItemPresenter extends LiveRoomBaoItemContract.Presenter {
    private DaoJuInfo mInfo;

    @Override
    public void initData(DaoJuInfo info) {
        this.mInfo = info;
        mView.showPic(mInfo.pic);
        mView.showGs(mInfo.gs);
        mView.showName(mInfo.name);
        mView.showSelect(info.isSelect);
    }

    @Override
    public void selectClick() {
        // A tap before initData does nothing.
        if (mInfo != null) {
            mInfo.isSelect = !mInfo.isSelect;
            mView.select(mInfo);
        }
    }
}
