/*
 * Maps ad slot codes 1 to 4 to constants; toString returns the code as text.
 */
package com.lormerex.ruanruan.data.bean.ad;

public enum AdPositionType {
    GUI(1), //圈子广告
    HOME(2), //大厅广告
    HOME_DLG(3), //大厅弹框广告
    LIVE_DLG_ACTIVITY(4); //直播间弹框广告

    private int mIntValue;

    private AdPositionType(int value) {
        mIntValue = value;
    }

    /**
     * Any unmatched code, including 0 or 5, falls back to GUI, so the result cannot be told apart
     * from a real code 1.
     */
    public static AdPositionType mapIntToValue(final int value) {
        for (AdPositionType gender : AdPositionType.values()) {
            if (value == gender.getIntValue()) {
                return gender;
            }
        }
        return GUI;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
