/*
 * Maps the integer role codes 1 to 4 to constants and back; toString gives the code, not the
 * constant name.
 */
package com.lormerex.ruanruan.data.bean.user;

public enum UserRoleType {
    DAI_LI_SHANG(1),
    JIA_ZU_ZHANG(2),
    CHANG_KONG(3),
    XUN_GUAN(4);


    private int mIntValue;

    /**
     * Linear scan of values(); an unmatched code such as 0 or 7 falls back to DAI_LI_SHANG, never
     * null.
     */
    public static UserRoleType mapIntToValue(final int role) {
        for (UserRoleType value : UserRoleType.values()) {
            if (role == value.getIntValue()) {
                return value;
            }
        }
        return DAI_LI_SHANG;
    }

    UserRoleType(int value) {
        mIntValue = value;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
