/*
 * Holds a live room's share data, but initData loads nothing and nothing assigns mInfo, so getInfo
 * returns null.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.lormerex.ruanruan.data.bean.share.ShareDataInfo;

public class LiveRoomShareModel extends BaseLiveRoomDataModel {
    private ShareDataInfo mInfo;


    public ShareDataInfo getInfo() {
        return mInfo;
    }

    @Override
    protected void initData() {

    }
}
