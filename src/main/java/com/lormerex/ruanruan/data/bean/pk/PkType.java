/*
 * Maps the integer PK type codes 1 and 2 to enum constants. toString returns the code as text.
 */
package com.lormerex.ruanruan.data.bean.pk;

public enum PkType {
    PK_RANDOM(1),//随机
    PK_INVITE(2),//邀请
    ;

    private int mIntValue;

    PkType(int value) {
        mIntValue = value;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }

    /**
     * Any code other than 2 ends at PK_RANDOM: 2 gives PK_INVITE, while 1, 0 and 99 all give
     * PK_RANDOM. An unknown code therefore cannot be told apart from a random one.
     */
    public static PkType mapIntToValue(int stateInt) {
        for (PkType value : PkType.values()) {
            if (stateInt == value.getIntValue()) {
                return value;
            }
        }
        return PK_RANDOM;
    }
}
