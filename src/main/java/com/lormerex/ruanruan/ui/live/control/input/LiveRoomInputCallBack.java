/*
 * Single-method callback through which a close is reported to a listener.
 */
package com.lormerex.ruanruan.ui.live.control.input;

public interface LiveRoomInputCallBack {
    void closeCallBack();
}
