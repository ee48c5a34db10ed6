/*
 * Maps ad click action codes 0 to 5 to constants. toString returns the code as text, so IN_LIVE
 * gives "4".
 */
package com.lormerex.ruanruan.data.bean.ad;

public enum AdClickType {
    NONE(0), //无
    OUTSIDE(1), //外部
    INSIDE(2), //内部
    DOWN_APK(3), //下载安装包
    IN_LIVE(4), //内部直播间
    IN_ZOME(5); //内部圈子

    private int mIntValue;

    private AdClickType(int value) {
        mIntValue = value;
    }

    /**
     * Scans values() in order. A code with no match, such as 9 or -1, returns NONE, the same
     * result as code 0.
     */
    public static AdClickType mapIntToValue(final int value) {
        for (AdClickType gender : AdClickType.values()) {
            if (value == gender.getIntValue()) {
                return gender;
            }
        }
        return NONE;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
