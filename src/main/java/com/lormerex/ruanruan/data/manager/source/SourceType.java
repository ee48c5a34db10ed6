/*
 * Numeric codes for the resource kinds, kept in mIntValue. toString returns that code as text, so
 * GIFT prints as "6", not as its name.
 */
package com.lormerex.ruanruan.data.manager.source;

public enum SourceType {
    HEAD_FRAME(1),
    MEDAL(2),
    LIANG(3),
    CHAT_BACKGROUND(4),
    MOUNT(5),
    GIFT(6),
    BEAUTY(7),
    USER_LEVEL(8),
    ANCHOR_LEVEL(9),
    USER(10);

    private int mIntValue;

    SourceType(int IntVal) {
        mIntValue = IntVal;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /**
     * Any unknown code, such as 0 or 11, falls back to HEAD_FRAME rather than null.
     */
    public static SourceType mapIntToValue(final int intValue) {
        for (SourceType value : SourceType.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return HEAD_FRAME;
    }

    public String toString() {
        return String.valueOf(this.mIntValue);
    }
}
