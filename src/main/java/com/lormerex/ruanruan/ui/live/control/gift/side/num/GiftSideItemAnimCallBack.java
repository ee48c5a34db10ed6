/*
 * Callbacks for a combo counter; isNode chooses between comple and AnimationEnd.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.num;

/**
 * 礼物连连看动画
 */

public interface GiftSideItemAnimCallBack {
    void AnimationEnd();

    void comple();

    boolean isNode();

}
