/*
 * Integer codes for the purpose of an SMS verification code, convertible from and to an int.
 */
package com.lormerex.ruanruan.data.bean.user;

public enum SmsCodeType {
    REGISTER(1),
    LOGIN(2),
    RETRIEVE(3),
    BINDING(4),
    BINDING_ONE(5),
    BINDING_TWO(6),
    BINDING_ZFB(7),
    ;

    private int mIntValue;

    /**
     * Unknown codes, for example 0 or 8, map to REGISTER instead of null.
     */
    public static SmsCodeType mapIntToValue(int intValue) {
        for (SmsCodeType value : SmsCodeType.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return REGISTER;
    }

    private SmsCodeType(int value) {
        mIntValue = value;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /**
     * Gives the code as digits, for example "7" for BINDING_ZFB.
     */
    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
