/*
 * Receives an item just toggled by a tap, carrying its new isSelect value.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;

public interface LiveRoomBaoItemCallBack {
    void select(DaoJuInfo daoJuInfo);
}
