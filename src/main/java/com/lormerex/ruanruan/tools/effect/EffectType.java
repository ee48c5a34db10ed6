/*
 * Effect categories, each tied to a fixed integer code used for lookup and printing.
 */
package com.lormerex.ruanruan.tools.effect;

public enum EffectType {
    NODE(0),
    FACE(1),
    RESHAPE(2),
    FILTER(3),
    STICKER(4),;

    private int mIntValue;
    /**
     * An unknown code falls back to NODE, so 7 gives NODE.
     */
    public static EffectType mapIntToValue(int intValue) {
        for (EffectType value : EffectType.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return NODE;
    }

    EffectType(int value) {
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
