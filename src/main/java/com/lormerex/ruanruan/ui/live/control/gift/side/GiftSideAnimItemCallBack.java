package com.lormerex.ruanruan.ui.live.control.gift.side;

/**礼物入场动画回调*/
public interface GiftSideAnimItemCallBack {
    /**开始动画开始*/
    void onStartAnimationStart();
    /**开始动画结束*/
    void onStartAnimationEnd();
    /**关闭动画开始*/
    void onCloseAnimationStart();
    /**关闭动画结束*/
    void onClosetAnimationEnd();
}
