/*
 * Pushes one gift's fields to its cell and turns a tap into a toggle of that gift's isSelect flag.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.util.StringUtil;

public class LiveRoomGiftItemPresenter extends LiveRoomGiftItemContract.Presenter {

    private GiftShowInfo mInfo;

    @Override
    public void initData(GiftShowInfo info) {
        this.mInfo = info;
        mView.showPic(mInfo.pic);
        mView.showGiftMoney(mInfo.price);
        mView.showName(mInfo.name);
        mView.showSelect(info.isSelect);
        // An empty icon still goes to showTag, as an empty string, which the view uses to hide the
        // tag.
        if (!StringUtil.isEmpty(mInfo.icon)) {
            mView.showTag(mInfo.icon);
        } else {
            mView.showTag("");
        }
    }

    @Override
    public void selectClick() {
        if (mInfo != null) {
            // Flips the flag on the shared GiftShowInfo object itself; no redraw happens here.
            boolean isSelect = !mInfo.isSelect;
            mInfo.isSelect = isSelect;
            mView.select(mInfo);
        }
    }

}
