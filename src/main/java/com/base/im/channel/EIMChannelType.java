/*
 * Identifies which IM channel a channel, callback or message belongs to, and maps each constant to
 * a fixed int code.
 */
package com.base.im.channel;

public enum EIMChannelType {
    ALL(0),
    YX(1),
    MINE(2);
    private int mIntValue;//值类型为int的value

    // 构造器默认也只能是private, 从而保证构造函数只能在内部使用
    EIMChannelType(int pIntValue) {
        mIntValue = pIntValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /*
     * 将int转化为相应的EIMChannelType
     */
    public static EIMChannelType mapIntToValue(final int pIntValue) {
        for (EIMChannelType value : EIMChannelType.values()) {
            if (pIntValue == value.getIntValue()) {
                return value;
            }
        }
        // Any int without a matching constant falls back to ALL. For example, 7 maps to ALL.
        return ALL;
    }

    // 重写toString方法，返回int值
    @Override
    public String toString() {
        // toString gives the code and not the name, so YX prints as "1".
        return String.valueOf(this.mIntValue);
    }
}
