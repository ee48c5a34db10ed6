/*
 * Integer type codes for displayed events such as wins, gifts, golden eggs, user entry, level-ups,
 * 777 wins, pool leaders and gift scratch cards. Values run 1 to 4 and then 10 to 15, so they
 * aren't contiguous indexes.
 */
package com.lormerex.ruanruan.data.bean.gift;

/**
 * Holds constants only; the codes are compared by value against an int type field elsewhere.
 */
public class FullShowType {
    /**
     * 中奖
     */
    public static final int ZJ = 1;
    /**
     * 普通礼物
     */
    public static final int GIFT = 2;
    /**
     * 金蛋
     */
    public static final int GIFT_EGG = 3;
    /**
     * 用户进场
     */
    public static final int USER_JOIN = 4;
    /**
     * 贵族等级升级
     */
    public static final int NOB_UP = 10;
    /**
     * 用户等级升级
     */
    public static final int LV_UP = 11;
    /**
     * 777中奖
     */
    public static final int LUCK_777 = 12;
    /**
     * 用户擂主
     */
    public static final int POOL_USER = 13;
    /**
     * 主播擂主
     */
    public static final int POOL_ANCHOR = 14;
    /**
     * 礼物刮刮卡
     */
    public static final int GIFT_PRIZE = 15;
}
