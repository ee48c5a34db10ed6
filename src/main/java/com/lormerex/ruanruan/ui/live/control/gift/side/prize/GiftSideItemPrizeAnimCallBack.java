/*
 * Callbacks prize helpers invoke with the prize type, to advance or finish.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.prize;

/**
 * 礼物连连看动画
 */

public interface GiftSideItemPrizeAnimCallBack {
    void runOver(int type);

    void runNextNode(int type);
}
