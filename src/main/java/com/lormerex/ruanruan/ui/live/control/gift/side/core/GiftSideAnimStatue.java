/*
 * Animation states of a side-gift node, each with an int code. mapIntToValue finds a state by its
 * code and returns E_NON for unknown codes, for example 9. toString returns the code as text.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.core;

public enum GiftSideAnimStatue {

    E_NON(1),//空节点,未赋值
    E_START_ANIM(2),//开启动画
    E_NUM_SCROLL(3),//涨数动画
    E_GIFT_TIME_REMOVE(4),//连续时间到移除
    E_GIFT_REMOVE(5);//直接移除

    private int mIntValue;

    public static GiftSideAnimStatue mapIntToValue(final int intValue) {
        for (GiftSideAnimStatue value : GiftSideAnimStatue.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return E_NON;
    }

    GiftSideAnimStatue(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(this.mIntValue);
    }

}
