/*
 * Holds the live room's chat-input state and the user's horn data, and sends chat and horn
 * requests. initData fetches horn data once. send posts a horn, writes the returned counts back
 * into that data, and forwards the returned IM message either to the global room or to the listed
 * rooms. The is* checks read the cached horn data and report false while it is null.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.privilege.HornDataInfo;
import com.lormerex.ruanruan.data.bean.privilege.HornSendInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.ui.live.control.input.LiveRoomInputType;
import com.lib.base.util.JsonUtil;

import io.reactivex.functions.Consumer;

public class LiveRoomInputDataModel extends BaseLiveRoomDataModel {

    /**
     * Input mode and draft text; clear() resets both but leaves the horn data and the hint flag
     * unchanged.
     */
    private LiveRoomInputType mLiveRoomInputType = LiveRoomInputType.CHAT;
    private String mLiveRoomInputContent = "";
    private HornDataInfo mHornDataInfo;
    /**
     * Static, so the hint state is shared by every instance until it is reset or the process ends.
     */
    private static boolean isHinted;

    public String getLiveRoomInputContent() {
        return mLiveRoomInputContent;
    }

    public void setLiveRoomInputContent(String text) {
        mLiveRoomInputContent = text;
    }

    public void clear() {
        mLiveRoomInputType = LiveRoomInputType.CHAT;
        mLiveRoomInputContent = "";
    }

    public void chat(long luid, final int atPower, final String msg) {
        // Uses the room ids held by the base model plus the target luid and a fixed 1. Success and
        // failure are both ignored, so callers get no feedback.
        mHttpTask.startTaskThred(HttpManager.getInstance().chat(mlid, mluid, luid, 1, atPower, msg), new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
    }

    @Override
    protected void initData() {
        // Horn data arrives asynchronously. Until it does, or if the request fails, the is* checks
        // report false and updateCount does nothing.
        mHttpTask.startTaskThred(HttpManager.getInstance().getHorn(), new Consumer<HornDataInfo>() {
            @Override
            public void accept(HornDataInfo data) throws Exception {
                mHornDataInfo = data;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

            }
        });
    }

    public void send(String msg, final int type) {
        // Room ids come from LiveRoomDataManager's current live info, not from mlid and mluid, so
        // that live info must be loaded before sending.
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        mHttpTask.startTaskThred(HttpManager.getInstance().horn(liveInfo.lid, liveInfo.luid, type, msg), new Consumer<HornSendInfo>() {
            @Override
            public void accept(HornSendInfo data) throws Exception {
                if (data != null) {
                    // Counts are written before relaying, and only if horn data was already
                    // loaded.
                    updateCount(data.lb, data.gb);
                    //区分房间内用户和全部在线用户
                    if (data.imMsg.tType == 3) {
                        IMManager.getInstance().sendRoomMsgAll(DataManager.getInstance().getInitDataModel().getGlobalRid(), JsonUtil.objectToString(data.imMsg.msg));
                    } else if (data.imMsg.tType == 2) {
                        IMManager.getInstance().sendRoomMsgAllBatch(data.imMsg.tSIDs, JsonUtil.objectToString(data.imMsg.msg));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {

            }
        });

    }

    public HornDataInfo getHornDataInfo() {
        return mHornDataInfo;
    }

    public boolean isNobility() {
        return mHornDataInfo != null && mHornDataInfo.isNobility == 1;
    }

    public boolean isHasLb() {
        return mHornDataInfo != null && mHornDataInfo.hasLb == 1;
    }

    public boolean isLbCount() {
        // True for any non-zero lb, so this checks that a count is present rather than that it is
        // positive.
        return mHornDataInfo != null && mHornDataInfo.lb != 0;
    }

    public boolean isHasGb() {
        return mHornDataInfo != null && mHornDataInfo.hasGb == 1;
    }

    public boolean isGbCount() {
        return mHornDataInfo != null && mHornDataInfo.gb != 0;
    }

    /**
     * Overwrites both counts. For example, lb 5 and gb 0 after a send make isLbCount true and
     * isGbCount false.
     */
    public void updateCount(int lb, int gb) {
        if (mHornDataInfo == null) {
            return;
        }
        mHornDataInfo.lb = lb;
        mHornDataInfo.gb = gb;
    }

    @Override
    public void destory() {
        super.destory();
    }

    public boolean isHinted() {
        return isHinted;
    }

    public void setHinted(boolean hinted) {
        isHinted = hinted;
    }
}
