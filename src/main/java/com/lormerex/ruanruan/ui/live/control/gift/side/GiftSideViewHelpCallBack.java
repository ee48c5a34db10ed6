/*
 * Start and end notices for a banner's slide-in and fade-out animations, sent by GiftSideViewHelp.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

public interface GiftSideViewHelpCallBack {

    void onStartAnimationStart();

    void onStartAnimationEnd();

    void onCloseAnimationStart();

    void onClosetAnimationEnd();

}
