/*
 * Pairs a number with a type code that tells whether the number is a multiplier or diamonds.
 */
package com.lormerex.ruanruan.data.bean.gift;

public class GiftSidePrizeUiInfo {
    public int value;//倍数或者钻石
    public int type;//1倍数 2钻石

    public GiftSidePrizeUiInfo(int value, int type) {
        this.value = value;
        this.type = type;
    }
}
