/*
 * Reads the item list from the fragment arguments, splits it into consecutive pages of up to eight
 * items and hands the pages to the view.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomBaoItemViewPagerPresenter extends LiveRoomBaoItemViewPagerContract.Presenter {
    private List<List<DaoJuInfo>> mItemInfos;

    @Override
    void initData(Bundle bundle) {
        mItemInfos = new ArrayList<>();
        List<DaoJuInfo> data = bundle.getParcelableArrayList(DaoJuInfo.class.getName());
        // Split the items into pages of eight
        List<DaoJuInfo> items = null;
        // Ten items give a page of eight and a page of two. An empty list gives no pages, so
        // showData receives an empty list.
        for (int i = 0; i < data.size(); i++) {
            if (i % 8 == 0) {
                items = new ArrayList<>();
                mItemInfos.add(items);
            }
            items.add(data.get(i));
        }

        mView.showData(mItemInfos);
    }
}
