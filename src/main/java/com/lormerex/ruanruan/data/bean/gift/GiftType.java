/*
 * Maps kinds of gift to the integer codes 1 to 6 and back.
 */
package com.lormerex.ruanruan.data.bean.gift;

public enum GiftType {
    NONE(1),
    TYCOON(2),
    FACE(3),
    LUCKY(4),
    MUST(5),
    EGGS(6);

    private int mIntValue;

    /**
     * Linear search over every constant. A code with no match, such as 0 or 7, falls back to NONE,
     * so the result is never null.
     */
    public static GiftType mapIntToValue(int action) {
        for (GiftType value : GiftType.values()) {
            if (action == value.getIntValue()) {
                return value;
            }
        }
        return GiftType.NONE;
    }

    GiftType(int num) {
        mIntValue = num;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        // Prints the integer code rather than the constant name, so concatenating LUCKY into a
        // string gives "4".
        return String.valueOf(mIntValue);
    }
}
