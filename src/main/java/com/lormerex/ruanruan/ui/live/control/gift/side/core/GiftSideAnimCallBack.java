/*
 * Reports when one node's animation ends and when a whole node queue's animations end, passing the
 * view callback involved.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.core;

import com.lormerex.ruanruan.ui.live.control.gift.side.GiftSideAnimViewCallBack;

public interface GiftSideAnimCallBack {
    void nodeAnimEnd(GiftSideAnimViewCallBack callBack);
    void nodeQueueAnimEnd(GiftSideAnimViewCallBack callBack);
}
