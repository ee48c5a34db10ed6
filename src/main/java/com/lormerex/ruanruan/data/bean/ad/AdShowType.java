/*
 * Ad display frequency codes 0 to 2. toString returns the number, so DEVICE_DAY_ONE gives "2".
 */
package com.lormerex.ruanruan.data.bean.ad;

public enum AdShowType {
    ALWAYS(0),
    DEVICE_ONE(1), //设备显示一次
    DEVICE_DAY_ONE(2);//设备1天显示一次
    private int mIntValue;

    private AdShowType(int value) {
        mIntValue = value;
    }

    /**
     * Returns the constant whose code equals value. Any other value, such as 3, falls back to
     * ALWAYS.
     */
    public static AdShowType mapIntToValue(final int value) {
        for (AdShowType gender : AdShowType.values()) {
            if (value == gender.getIntValue()) {
                return gender;
            }
        }
        return ALWAYS;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
