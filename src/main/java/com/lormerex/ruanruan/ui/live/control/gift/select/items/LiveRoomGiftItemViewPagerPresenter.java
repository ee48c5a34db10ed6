/*
 * Turns a category's flat gift list into pages of at most eight gifts and gives them to the view.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomGiftItemViewPagerPresenter extends LiveRoomGiftItemViewPagerContract.Presenter {

    private GiftLabelInfo mInfo;
    private List<List<GiftShowInfo>> mItemInfos;

    @Override
    void initData(Bundle bundle) {
        mItemInfos = new ArrayList<>();
        mInfo = bundle.getParcelable(GiftLabelInfo.class.getName());
        List<GiftShowInfo> infos = null;
        for (int i = 0; i < mInfo.list.size(); i++) {
            // A new page starts at every eighth gift: 10 gifts give pages of 8 and 2, and an empty
            // list gives no pages.
            if (i % 8 == 0) {
                infos = new ArrayList<>();
                mItemInfos.add(infos);
            }
            infos.add(mInfo.list.get(i));
        }
        mView.showData(mItemInfos);
    }

}
