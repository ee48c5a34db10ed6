/*
 * Names the possible swipe directions, with UNKNOW for one not yet decided, and maps each to the
 * int that ScrollHelp stores and compares.
 */
package com.lormerex.ruanruan.ui.live.user;

public enum ScrollOritationType {
    UNKNOW(0),
    HORIZONTAL_LEFT(1),//横向
    HORIZONTAL_RIGHT(2),
    VERTICAL_UP(3),
    VERTICAL_DOWN(4);

    private int mIntValue;

    /**
     * Linear scan over values; any unmatched int, e.g. 7, falls back to UNKNOW.
     */
    public static ScrollOritationType mapIntToValue(final int stateInt) {
        for (ScrollOritationType value : ScrollOritationType.values()) {
            if (stateInt == value.getIntValue()) {
                return value;
            }
        }
        return UNKNOW;
    }

    ScrollOritationType(int value) {
        mIntValue = value;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        // Prints the int, e.g. "2" for HORIZONTAL_RIGHT.
        return String.valueOf(mIntValue);
    }
}
