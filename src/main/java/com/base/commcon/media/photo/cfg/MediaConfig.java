/*
 * Holds the shared request and result codes and extra-key names used for media selection, plus a
 * Type enum whose int values can be mapped back to constants.
 */
package com.base.commcon.media.photo.cfg;

public class MediaConfig {
    public static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 1001;
    public static final int RESULT_LIST_CODE = 1002;
    public static final String MEDIA_TYPE = "MEDIA_TYPE";
    public static final String MEDIA_SELECTED = "MEDIA_SELECTED";
    public static final String MEDIA_SELECT_SINGLE = "MEDIA_SELECT_SINGLE";
    public static final String MEDIA_SELECT_MAX_NUM = "MEDIA_SELECT_MAX_NUM";

    public enum Type {
        Image(0), Video(1), Camera(2);
        private int mIntValue;

        Type(int intValue) {
            mIntValue = intValue;
        }

        public int getIntValue() {
            return mIntValue;
        }

        /**
         * Returns the constant whose int value matches; any unmatched int falls back to Image, so
         * 5 or -1 both give Image.
         */
        public static Type mapIntToValue(final int stateInt) {
            for (Type value : Type.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return Image;
        }

        @Override
        public String toString() {
            return String.valueOf(mIntValue);
        }
    }

}
