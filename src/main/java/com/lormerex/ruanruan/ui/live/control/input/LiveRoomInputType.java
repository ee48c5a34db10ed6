/*
 * Three input modes with fixed int codes; mapIntToValue scans them and falls back to CHAT for any
 * unknown code, e.g. 5, and toString gives the code as text.
 */
package com.lormerex.ruanruan.ui.live.control.input;

public enum LiveRoomInputType {
    //直播间聊天
    CHAT(0),
    //喇叭
    HORN(1),
    //全站广播
    BROADCAST(2);


    private int mIntValue;

    public static LiveRoomInputType mapIntToValue(final int intValue){
        for (LiveRoomInputType value :LiveRoomInputType.values()){
            if (intValue == value.getIntValue()){
                return value;
            }
        }
        return CHAT;
    }

    LiveRoomInputType(int intValue){
        mIntValue = intValue;

    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
