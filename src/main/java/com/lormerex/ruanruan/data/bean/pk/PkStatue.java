/*
 * Maps integer PK state codes to enum constants and back. toString yields the code as text rather
 * than the constant name.
 */
package com.lormerex.ruanruan.data.bean.pk;

public enum PkStatue {
    PK_NONE(-1),//空
    PK_MATCH(0),//匹配选手
    PK_ING(1),//进行中
    PK_PUNISHMENT(2),//惩罚中
    ;

    private int mIntValue;

    PkStatue(int value) {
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
     * Searches every constant in turn, and a code with no match falls back to PK_NONE. So 7 and -1
     * both give PK_NONE, while 2 gives PK_PUNISHMENT.
     */
    public static PkStatue mapIntToValue(int stateInt) {
        for (PkStatue value : PkStatue.values()) {
            if (stateInt == value.getIntValue()) {
                return value;
            }
        }
        return PK_NONE;
    }
}
