/*
 * Receives the gift whose selection state an item cell just toggled.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;

public interface LiveRoomGiftItemCallBack {

    void select(GiftShowInfo info);

}
