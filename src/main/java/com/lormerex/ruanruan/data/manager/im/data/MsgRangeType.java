/*
 * Integer codes for how widely a message is broadcast: not at all, within the room, or across the
 * whole network.
 */
package com.lormerex.ruanruan.data.manager.im.data;

public class MsgRangeType {
    public static final int NONE = 0; //不广播
    public static final int ROOM = 1; //房间内广播
    public static final int ALL = 10003; //全网广播
}
