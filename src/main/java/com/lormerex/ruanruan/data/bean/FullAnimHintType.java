package com.lormerex.ruanruan.data.bean;

/**
 * 直播间全屏动画的类型
 */
public class FullAnimHintType {
    /**
     * 奖池中奖:我
     */
    public static final int PRIZE_POLL_HINT_MINE = 1;
    /**
     * 奖池中奖:主播
     */
    public static final int PRIZE_POLL_HINT_ANCHOR = 2;
}
