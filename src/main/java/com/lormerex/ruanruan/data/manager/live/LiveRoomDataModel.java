/*
 * Keeps per-room state for the current viewer or anchor: diamond balance, clear-screen flag, the
 * user's ban and control status, and gift animation and audio settings stored in shared
 * preferences. initData creates the throttle maps, loads the saved settings and registers a
 * heartbeat callback with the shared countdown model. For a viewer it applies the initial ban
 * state, and then it requests the diamond balance. Each heartbeat response is merged into the
 * current room info and posted on the EventBus. Two maps hold per-user timestamps that limit how
 * often isShowZj and isShowChatZj answer true for the same user.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.base.commcon.application.LiveApplication;
import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.lormerex.ruanruan.data.bean.live.LiveHeartbeatInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomDataModel extends BaseLiveRoomDataModel {
    // === 通用 ===
    private long mMoney; //钻石余额

    /**
     * uid → time in milliseconds of the last isShowZj call for that user.
     */
    private Map<Long, Long> mZjFilterMap;
    /**
     * Kept apart from mZjFilterMap so the chat check and the other check throttle each other's
     * users independently.
     */
    private Map<Long, Long> mZjChatFilterMap;

    // === 房间状态 ===
    private boolean isClearScreenStaue;
    private String mAnchorPlayTime;

    // ===是否屏蔽礼物 ===
    private boolean isGiftAnimShow;
    private boolean isGiftAudioShow;

    /**
     * Each tick sends a heartbeat request; the tick arguments are unused.
     */
    private TimeCountDownCallBack mHeartbeatimeDownCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int timeMillis, int tag) {
            loadHeartbeat();
        }
    };

    private TimeCountDownCallBack mBanSpeakTimeDownCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int timeMillis, int tag) {
            // Lifts the ban only on the local copy; the server is not called.
            mLiveInfo.uInfo.isJy = 0;
        }
    };

    @Override
    protected void initData() {
        mZjFilterMap = new HashMap<>();
        mZjChatFilterMap = new HashMap<>();
        // Both settings default to true when nothing has been saved yet.
        isGiftAudioShow = SharedPreUtil.getBoolean(LiveApplication.context(), "gift_audio_show", true);
        isGiftAnimShow = SharedPreUtil.getBoolean(LiveApplication.context(), "gift_anim_show", true);
        mTimeCountDownModel.registered(new TimeCfgInfo(60 * 1000, 0, 0), mHeartbeatimeDownCallBack);

        // Only a viewer's ban state is applied from the entry data; for the anchor it is not
        // consulted here.
        if (!isAnchor) {
            banSpeak(mLiveInfo.uInfo, mLiveInfo.uInfo.isJy, (int) mLiveInfo.uInfo.mCd);
        }

        initUserDiamond();
    }

    @Override
    public void destory() {
        // Null when create never ran, because the manager calls destory on every model, including
        // ones that were never set up.
        if (mTimeCountDownModel != null) {
            mTimeCountDownModel.unregistered(mHeartbeatimeDownCallBack);
            mTimeCountDownModel.unregistered(mBanSpeakTimeDownCallBack);
        }
    }

    //清屏状态
    public boolean isClearScreenStaue() {
        return isClearScreenStaue;
    }

    public void setClearScreenStaue(boolean openClearScreen) {
        isClearScreenStaue = openClearScreen;
    }

    public String getAnchorPlayTime() {
        return mAnchorPlayTime;
    }

    public void setAnchorPlayTime(String anchorPlayTime) {
        this.mAnchorPlayTime = anchorPlayTime;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public UserInfo getLiveUserInfo() {
        // Null before create has stored the entry data.
        if (mLiveInfo == null) return null;
        return mLiveInfo.luInfo;
    }

    public UserInfo getUserInfo() {
        // Needs create to have run first, since mLiveInfo is not null-checked; the anchor is the
        // room owner, so luInfo is returned for them.
        if (isAnchor) return mLiveInfo.luInfo;
        return mLiveInfo.uInfo;
    }

    public LiveInfo getLiveInfo() {
        if (mLiveInfo == null) return null;
        return mLiveInfo.lInfo;
    }

    public boolean isLive(long lid) {
        // True only when entry data has been loaded and its room id equals lid.
        return mLiveInfo != null && mLiveInfo.lInfo != null && mLiveInfo.lInfo.lid == lid;
    }

    public PkInfo getPkInfo() {
        if (mLiveInfo == null) return null;
        return mLiveInfo.pkInfo;
    }

    public LiveInInfo getLiveInInfo() {
        return mLiveInfo;
    }

    public long getMoney() {
        return mMoney;
    }

    public void setMoney(long money) {
        this.mMoney = money;
    }

    //======private====
    private void initUserDiamond(){
        // The balance is stored through the singleton's data model; on failure the error is
        // dropped and mMoney keeps its previous value.
        mHttpTask.startTask(HttpManager.getInstance().userDiamond(),
                new Consumer<Long>() {
                    @Override
                    public void accept(Long money) throws Exception {
                        LiveRoomDataManager.getInstance().getDataModel().setMoney(money);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    // 心跳
    private void loadHeartbeat() {
        LiveInfo liveInfo = mLiveInfo.lInfo;
        mHttpTask.startTaskThred(HttpManager.getInstance().heartbeat(liveInfo.luid, liveInfo.lid),
                new Consumer<LiveHeartbeatInfo>() {
                    @Override
                    public void accept(LiveHeartbeatInfo heartbeatInfo) throws Exception {
                        // A response with no room info is ignored, and no event is posted.
                        if (heartbeatInfo == null) return;
                        if (heartbeatInfo.lInfo == null) return;

                        // The current LiveInfo object is updated in place, so holders of that
                        // reference see the new values before the event arrives.
                        hearbeatLiveInfoToCurrLiveInfo(heartbeatInfo.lInfo, mLiveInfo.lInfo);
                        EventBus.getDefault().post(new Event.LIveHeadbeat(mLiveInfo.lInfo, heartbeatInfo.isLive));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void hearbeatLiveInfoToCurrLiveInfo(LiveInfo hearbeatLiveInfo, LiveInfo li) {
        // hCharm only ever rises: with 500 stored, a heartbeat of 480 leaves 500 and a heartbeat
        // of 520 sets 520. The fields below are overwritten with whatever the heartbeat carries.
        if (hearbeatLiveInfo.hCharm > li.hCharm) {
            li.hCharm = hearbeatLiveInfo.hCharm;
        }

        li.hTop = hearbeatLiveInfo.hTop;
        li.charm = hearbeatLiveInfo.charm;
        li.lCharm = hearbeatLiveInfo.lCharm;
        li.tCharm = hearbeatLiveInfo.tCharm;
        li.nCount = hearbeatLiveInfo.nCount;
        li.lLv = hearbeatLiveInfo.lLv;
    }

    public void banSpeak(UserInfo user, int isJinyan, int cd) {
        if (user == null) return;
        // Ignored unless the user is the logged-in user; the state is then written to the room's
        // own uInfo, not to the passed object.
        if (user.uid != UserManagerImp.getInstance().getUid()) return;

        mLiveInfo.uInfo.isJy = isJinyan;
        mLiveInfo.uInfo.mCd = cd;

        if (mLiveInfo.uInfo.isJy == 1) {
            // cd is taken as seconds and turned into milliseconds through a long: cd 60 gives
            // 60000, and when the timer fires the callback sets isJy back to 0.
            mTimeCountDownModel.registered(new TimeCfgInfo((int)(mLiveInfo.uInfo.mCd * 1000L), 1, 0),
                    mBanSpeakTimeDownCallBack);
        } else {
            // Any value other than 1 lifts the ban and cancels any pending unban timer.
            mTimeCountDownModel.unregistered(mBanSpeakTimeDownCallBack);
        }
    }

    public boolean isBanSpeak() {
        return mLiveInfo != null && mLiveInfo.uInfo != null && mLiveInfo.uInfo.isJy == 1;
    }

    public void setControl(UserInfo user, int isControl) {
        if (mLiveInfo == null) return;
        if (mLiveInfo.uInfo == null) return;
        if (user == null) return;
        // Only the logged-in user's own control flag is changed.
        if (user.uid != UserManagerImp.getInstance().getUid()) return;

        mLiveInfo.uInfo.isCk = isControl;

        // A null or empty role list is replaced with a new list so that role 3 can be added.
        if (Util.isCollectionEmpty(mLiveInfo.uInfo.roles)) mLiveInfo.uInfo.roles = new ArrayList<>();

        // 角色 3 为场控
        for (int i = 0; i < mLiveInfo.uInfo.roles.size(); i++) {
            // Changes at most one entry: with roles [1, 3], isControl 0 gives [1], while isControl
            // 1 returns with the list unchanged, so no duplicate is added.
            if (mLiveInfo.uInfo.roles.get(i).intValue() == 3) {
                if (isControl == 0) mLiveInfo.uInfo.roles.remove(i);
                return;
            }
        }

        // Reached only when role 3 is absent: [1] with isControl 1 becomes [1, 3]; any other
        // isControl leaves the list unchanged.
        if (isControl == 1) mLiveInfo.uInfo.roles.add(Integer.valueOf(3));
    }

    public boolean isControl() {
        return mLiveInfo != null && mLiveInfo.uInfo != null && mLiveInfo.uInfo.isCk == 1;
    }

    public boolean isShowZj(long uid) {
        // The user's own uid always passes and is never recorded.
        if (UserManagerImp.getInstance().isMine(uid)) return true;

        boolean isShow = true;

        long currTime = System.currentTimeMillis();

        Long lastTime = mZjFilterMap.get(uid);
        if (lastTime != null) {
            long diff = currTime - lastTime;

            // Passes only when more than 30000 ms have gone by since the previous call for this
            // uid.
            isShow = diff > 30000L ? true : false;
        }

        // The time is stored even when the answer is false. Calls at 0 s, 20 s, 45 s and 80 s
        // return true, false, false and true, because each gap is measured from the call just
        // before it.
        mZjFilterMap.put(uid, currTime);
        return isShow;
    }

    /**
     * Same 30-second rule as isShowZj, tracked in its own map.
     */
    public boolean isShowChatZj(long uid) {
        if (UserManagerImp.getInstance().isMine(uid)) return true;

        boolean isShow = true;

        long currTime = System.currentTimeMillis();

        Long lastTime = mZjChatFilterMap.get(uid);
        if (lastTime != null) {
            long diff = currTime - lastTime;

            isShow = diff > 30000L ? true : false;
        }

        mZjChatFilterMap.put(uid, currTime);
        return isShow;
    }

    public void setGiftAnimShow(boolean giftAnimShow) {
        isGiftAnimShow = giftAnimShow;

        // Saved at once, so the next initData starts with this value.
        SharedPreUtil.put(LiveApplication.context(), "gift_anim_show", this.isGiftAnimShow);
    }

    public void setGiftAudioShow(boolean giftAudioShow) {
        this.isGiftAudioShow = giftAudioShow;

        SharedPreUtil.put(LiveApplication.context(), "gift_audio_show", this.isGiftAudioShow);
    }

    public boolean isGiftAnimShow() {
        return isGiftAnimShow;
    }

    public boolean isGiftAudioShow() {
        return isGiftAudioShow;
    }
}
