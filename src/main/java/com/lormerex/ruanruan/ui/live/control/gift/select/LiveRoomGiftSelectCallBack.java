/*
 * Actions that the gift and knapsack pages call back on their host panel.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select;

public interface LiveRoomGiftSelectCallBack {
    void hideMohe();

    void showKnapsack();

    void showGiftSelect();

    void close();
}
