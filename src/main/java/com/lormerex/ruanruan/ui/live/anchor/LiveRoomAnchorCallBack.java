/*
 * Hook given to the start fragment for passing room info back.
 */
package com.lormerex.ruanruan.ui.live.anchor;

import com.lormerex.ruanruan.data.bean.live.LiveInInfo;

public interface LiveRoomAnchorCallBack {
    void showLiveRoom(LiveInInfo data);
}
