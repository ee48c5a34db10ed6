/*
 * Holds an AppInfo supplied by callers; isUp needs setInfo to have been called with non-null info.
 */
package com.lormerex.ruanruan.data.manager;

import com.lormerex.ruanruan.data.bean.AppInfo;

public class VersionModel {

    private AppInfo mInfo;

    public AppInfo getInfo() {
        return mInfo;
    }

    public void setInfo(AppInfo info) {
        mInfo = info;
    }

    public boolean isUp() {
        return mInfo.version > 1000;
    }
}
