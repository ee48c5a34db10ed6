/*
 * Names the three user lists; mapIntToValue turns the Bundle int into a type, returning the match
 * for 1, 2 or 3 and CONTROL for any other value. toString gives the number as text.
 */
package com.lormerex.ruanruan.ui.live.control.set.list;

public enum LiveRoomUserListType {
    CONTROL(1), BLACK(2), BANSPEAK(3);

    public static LiveRoomUserListType mapIntToValue(int status) {
        for (LiveRoomUserListType version : values()) {
            if (status == version.getIntValue()) {
                return version;
            }
        }
        return CONTROL;
    }

    private int mIntValue;

    LiveRoomUserListType(int value) {
        mIntValue = value;
    }

    public int getIntValue (){
        return mIntValue;
    }

    public String toString() {
        return String.valueOf (mIntValue);
    }


}
