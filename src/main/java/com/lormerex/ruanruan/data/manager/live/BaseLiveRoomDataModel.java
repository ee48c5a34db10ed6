/*
 * Base for the per-room data models that share one HttpTask and one countdown model. create copies
 * the room id and owner id from the entry data and sets isAnchor when the owner is the logged-in
 * user. It then calls initData, so subclasses see every field already set.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.base.commcon.util.time.TimeCountDownModel;
import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;

public abstract class BaseLiveRoomDataModel {
    protected long mlid;
    protected long mluid;
    protected boolean isAnchor;

    protected LiveInInfo mLiveInfo;
    protected HttpTask mHttpTask;
    protected TimeCountDownModel mTimeCountDownModel;

    public void init(HttpTask httpTask) {
        this.mHttpTask = httpTask;
    }

    public void create(LiveInInfo liveInfo, HttpTask httpTask, TimeCountDownModel timeCountDownModel) {
        mLiveInfo = liveInfo;

        // liveInfo and its lInfo must be non-null, or this throws before any field that depends on
        // them is set.
        this.mlid = liveInfo.lInfo.lid;
        this.mluid = liveInfo.lInfo.luid;
        this.isAnchor = (mluid == UserManagerImp.getInstance().getUid());

        this.mHttpTask = httpTask;
        this.mTimeCountDownModel = timeCountDownModel;

        // Runs last so initData can use mLiveInfo, mHttpTask and mTimeCountDownModel.
        initData();
    }

    /**
     * Does nothing by default; subclasses override it to release timers and other resources.
     */
    public void destory() {

    }

    protected abstract void initData();
}
