/*
 * Maps the integer abort codes 1 to 4 to enum constants and back. Any code that is not known falls
 * back to PK_XCEPTION.
 */
package com.lormerex.ruanruan.data.bean.pk;

public enum PkAbortType {
    PK_XCEPTION(1),
    PK_LINE_FAILD(2),
    PK_GIVE_UP(3), // 主动操作放弃
    PK_LINE_BROKEN(4); // 连接中断

    private int intValue;

    PkAbortType(int value) {
        intValue = value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Returns the numeric code rather than the constant name, so PK_LINE_BROKEN prints as "4"; use
     * name() for the identifier.
     */
    public String toString() {
        return String.valueOf(intValue);
    }

    /**
     * Scans values() linearly. For example, 3 returns PK_GIVE_UP, while 0 or 9 match nothing and
     * return PK_XCEPTION, the same constant that code 1 gives.
     */
    public static PkAbortType mapIntToValue(int value) {
        for (PkAbortType abortType : PkAbortType.values()) {
            if (value == abortType.getIntValue()) {
                return abortType;
            }
        }
        return PK_XCEPTION;
    }
}
