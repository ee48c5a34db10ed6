/*
 * Drives the view of a live PK match between the left side (wf) and the right side (df): it shows
 * both users, their PK values as a clamped progress bar, their top-audience lists and their
 * winning-streak labels. State lives in one PkInfo whose status only moves forward: 0 for the
 * fight, 1 for the punishment phase, 2 for finished. A TimeCountDownModel runs two callbacks, a
 * per-tick countdown that switches phases and a slower poll that refreshes PkInfo over HTTP during
 * the fight. Gift events and the PK-end event come through EventBus and patch the same PkInfo;
 * subscribe must run for them to arrive, and unsubscribe tears the timers down.
 */
package com.lormerex.ruanruan.ui.live.control.pk.run;

import android.os.Bundle;

import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.base.commcon.util.time.TimeCountDownModel;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultInfo;
import com.lormerex.ruanruan.data.bean.pk.PkUserRankInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePkRunPresenter extends LivePkRunContract.Presenter {
    //每边显示的观众排行数量
    private static final int MAX_RANK = 4;

    /**
     * Current PK state; polls replace it and gift events mutate its values and rank lists in
     * place.
     */
    private PkInfo mPkInfo;
    /**
     * Remaining time of the current phase, decremented once per firing of the 1000 tick callback
     * and reset when the punishment phase starts.
     */
    private long mPkDownTime;
    private TimeCountDownModel mTimeCountDownModel;

    @Override
    public void initData(Bundle extras) {
        // The PkInfo is read from the extras under its class name; the three steps below all
        // dereference it.
        mPkInfo = extras.getParcelable(PkInfo.class.getName());
        //头部显示
        initStartView(mPkInfo);
        //更新数据显示
        updateDataView(mPkInfo);
        //初始化各种数据状态
        initStatue(mPkInfo);
    }

    /**
     * Starts the timer model first because every branch either registers callbacks on it or
     * unregisters from it inside loadPkResult.
     */
    private void initStatue(PkInfo info) {
        mTimeCountDownModel = new TimeCountDownModel();
        mTimeCountDownModel.init();
        mTimeCountDownModel.startTimeTask();
        if (info.status == 0) {
            // Fight still running: remaining time is eTime minus sTime, and the poll callback is
            // registered with pkxtsc from the room data scaled by 1000.
            mPkDownTime = info.eTime - info.sTime;
            //增加循环请求的倒计时
            mTimeCountDownModel.registered(
                    new TimeCfgInfo(LiveRoomDataManager.getInstance().getDataModel()
                            .getLiveInInfo().pkData.pkxtsc * 1000,
                            0, 0), mPkInfoTimeDownCallback);
        } else if (info.status == 1) {
            //进入惩罚了
            mView.showPunishment();
            // Already in punishment: remaining time becomes cTime minus sTime, and the result is
            // fetched with isInit true so the MVP popup is not replayed.
            mPkDownTime = info.cTime - info.sTime;
            loadPkResult(true);
        } else if (info.status == 2) {
            // A finished PK is reported as complete and the method returns before the tick
            // callback is registered, so no countdown runs.
            LiveRoomDataManager.getInstance().getPkDataModel().pKCompele();
            return;
        }
        mTimeCountDownModel.registered(new TimeCfgInfo(1000, 0, 0), mPkTimeDownCallback);
    }

    private void initStartView(PkInfo info) {
        UserInfo wf = info.wf.uInfo;
        UserInfo df = info.df.uInfo;
        mView.showUserAvater(wf.avatar);
        mView.showUserName(wf.name);
        mView.showUserId(wf.liang);
        mView.showUserAvaterR(df.avatar);
        mView.showUserNameR(df.name);
        mView.showUserIdR(df.liang);
        mView.showStartAnim();
    }

    /**
     * Only forward moves apply, so repeated or late calls with the current or an earlier status do
     * nothing; for example, initPKResult calling this with 1 after the countdown already switched
     * leaves the punishment timer untouched.
     */
    private void updateStatue(int toStatus) {
        if (toStatus > mPkInfo.status) {
            if (toStatus == 1) {
                //切换到惩罚
                mView.hideDownTime10();
                // Entering punishment restarts the countdown from the punishment length cfsc.
                mPkDownTime = mPkInfo.cfsc;
                mPkInfo.status = 1;
            } else if (toStatus == 2) {
                mPkInfo.status = 2;
                //取消倒计时
                mTimeCountDownModel.unregistered(mPkTimeDownCallback);
                LiveRoomDataManager.getInstance().getPkDataModel().pKCompele();
            }
        }
    }

    private void updateDataView(PkInfo info) {
        // Only viewers get the follow button for the opponent, and it shows only while isGz is 0.
        if (!LiveRoomDataManager.getInstance().getDataModel().isAnchor())
            mView.showFollow(info.df.uInfo.isGz == 0);
        updatePkValue(info.wf.pkVal, info.df.pkVal);
        updateUserRank(info);
        updateLSVale(info.wf.lsbt, info.df.lsbt);
    }

    private void updateUserRank(PkInfo info) {
        //显示左边用户
        updateRank(info.wf.ranks, true);
        //显示右边用户
        updateRank(info.df.ranks, false);
    }

    private void updateLSVale(String wf, String df) {
        if (!StringUtil.isEmpty(wf))
            mView.showWinningStreak(wf);
        if (!StringUtil.isEmpty(df))
            mView.showWinningStreakR(df);
    }

    /**
     * The bar position is the left side's share of the combined value as a percentage, clamped to
     * 20..80 so neither side vanishes. With wf 10 and df 90 the share is 10, shown as 20; with wf
     * 30 and df 70 it is 30; with both 0 the bar sits at 50 to avoid dividing by zero.
     */
    private void updatePkValue(long wf, long df) {
        mView.showValue(wf);
        mView.showValueR(df);
        long max = wf + df;
        if (max == 0) {
            mView.showValuePro(50);
            return;
        }
        // Multiplying by 1d forces floating-point division; long division would give 0 for every
        // share below 100%.
        float mis = (float) (wf * 1d / max) * 100;
        if (mis <= 20) {
            mis = 20;
        } else if (mis >= 80) {
            mis = 80;
        }
        mView.showValuePro(mis);
    }

    /**
     * Copies the source into a new list and pads it with placeholder entries of rank -1 up to
     * MAX_RANK. With one ranked viewer, three placeholders follow; with more than four, size goes
     * negative and nothing is added. The stored list is never padded, so placeholders never reach
     * the three-argument updateRank.
     */
    private void updateRank(List<PkUserRankInfo> source, boolean wf) {
        List<PkUserRankInfo> result = new ArrayList<>();
        int size = MAX_RANK;
        if (!Util.isCollectionEmpty(source)) {
            result.addAll(source);
            size = MAX_RANK - result.size();
        }
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PkUserRankInfo pkUserRankInfo = new PkUserRankInfo();
                pkUserRankInfo.rank = -1;
                result.add(pkUserRankInfo);
            }
        }

        if (wf) {
            mView.showAudience(result);
        } else {
            mView.showAudienceR(result);
        }
    }

    /**
     * Shared by the result request and the PK-end event. The punishment flag and hiding of the
     * last-ten display happen before the null check, so they take effect even without result data.
     */
    private void initPKResult(PkResultDataInfo info, boolean isInit) {
        //进入惩罚
        LiveRoomDataManager.getInstance().getPkDataModel().setPunishment(true);
        mView.hideDownTime10();
        if (info == null) {
            return;
        }
        // A result flagged as over skips the phase display entirely and marks the PK complete.
        if (info.isOver == 1) {
            //标识PK结束了
            LiveRoomDataManager.getInstance().getPkDataModel().pKCompele();
            return;
        }
        PkResultInfo wf = info.wf;
        // Result status 1 shows a win, 2 a draw and 3 a loss; on a draw or loss a side that had a
        // streak (lscs at least 1) also gets the streak-over marker.
        if (wf.status == 1) {
            mView.showWin();
        }
        if (wf.status == 2) {
            mView.showPj();
            if (mPkInfo.wf.lscs >= 1) {
                mView.showLsOver();
            }
        }
        if (wf.status == 3) {
            mView.showFail();
            if (mPkInfo.wf.lscs >= 1) {
                mView.showLsOver();
            }
        }
        PkResultInfo df = info.df;
        if (df.status == 1) {
            mView.showWinR();
        }
        if (df.status == 2) {
            mView.showPjR();
            if (mPkInfo.df.lscs >= 1) {
                mView.showLsOverR();
            }
        }
        if (df.status == 3) {
            mView.showFailR();
            if (mPkInfo.df.lscs >= 1) {
                mView.showLsOverR();
            }
        }
        // The left side's MVP is checked first, so when both sides carry one only the left MVP is
        // shown.
        UserInfo mvp = null;
        if (wf.mvp != null) {
            mvp = wf.mvp;
            mView.showUserMvp(mvp.uid);
        } else if (df.mvp != null) {
            mvp = df.mvp;
            mView.showUserMvpR(mvp.uid);
        }
        if (mvp != null) {
            // The full MVP popup plays only for a live transition, not when the screen opens
            // mid-punishment.
            if (!isInit) {
                mView.showMvpUserAvater(mvp.avatar);
                mView.showMvpUserName(mvp.name);
                mView.showMvp();
            }
        }
        updateStatue(1);
        updatePkValue(wf.pkVal, df.pkVal);
        updateLSVale(wf.lsbt, df.lsbt);
        mView.showPunishment();
    }

    /**
     * Moves the entry whose user id matches the given user to the front of the list; with no
     * match, or an empty list, the list stays as it is.
     */
    private void mvpRank(UserInfo info, List<PkUserRankInfo> ranks) {
        if (Util.isCollectionEmpty(ranks)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < ranks.size(); i++) {
            PkUserRankInfo pkUserRankInfo = ranks.get(i);
            if (pkUserRankInfo.uInfo.uid == info.uid) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            ranks.add(0, ranks.remove(index));
        }
    }

    /**
     * Poll body: asks for the anchor's current PK info and replaces the local copy when it is
     * still in the fight.
     */
    public void loadLoopPkInfo() {
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        mHttpTask.startTask(HttpManager.getInstance().pkInfo(liveInfo.luid), new Consumer<PkInfo>() {
            @Override
            public void accept(PkInfo pkInfo) throws Exception {
                if (pkInfo == null) {
                    return;
                }
                // Finished or status-advanced responses are dropped; phase changes come from the
                // countdown and the result flow, not from polling.
                if (pkInfo.status == 2) {
                    return;
                }
                if (pkInfo.status > mPkInfo.status) {
                    return;
                }

                // Keeps the local status so the replacement cannot move the phase backward or
                // forward.
                pkInfo.status = mPkInfo.status;
                mPkInfo = pkInfo;
                updateDataView(pkInfo);
            }
        }, new Consumer<Throwable>() {
            // A failed poll leaves the current data shown until the next poll fires.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Unregisters the poll before requesting, so later poll responses cannot overwrite the result
     * view with fight-time data.
     */
    private void loadPkResult(boolean isInit) {
        //关闭循环请求的倒计时
        mTimeCountDownModel.unregistered(mPkInfoTimeDownCallback);
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        mHttpTask.startTask(HttpManager.getInstance().pkResult(liveInfo.lid, liveInfo.luid, mPkInfo.pkid),
                new Consumer<PkResultDataInfo>() {
                    @Override
                    public void accept(PkResultDataInfo pkResultInfo) throws Exception {
                        initPKResult(pkResultInfo, isInit);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                    }
                });
    }

    @Override
    public void followRClick() {
        try {
            mView.showWait();
            mHttpTask.startTask(HttpManager.getInstance().relationUpdate(
                    1, mPkInfo.df.uInfo.uid, 0L, 0L), new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    mView.dismissWait();
                    // Marks the opponent as followed locally, hides the button and broadcasts the
                    // change so other screens can update.
                    mPkInfo.df.uInfo.isGz = 1;
                    mView.showFollow(false);
                    EventBus.getDefault().post(new Event.Follow(mPkInfo.df.uInfo.uid, 1));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                    mView.dismissWait();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rankClick() {
        mView.rank(LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo());
    }

    @Override
    public void dfClick() {
        try {
            if (!LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
                UserInfo df = mPkInfo.df.uInfo;
                LiveListItemInfo liveListItemInfo = new LiveListItemInfo();
                liveListItemInfo.pullUrl = df.pullUrl;
                liveListItemInfo.luid = df.uid;
                liveListItemInfo.lPic = df.cover;
                liveListItemInfo.liang = df.liang;
                EventBus.getDefault().post(new Event.JumpLiveRoom(liveListItemInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
        // Clears the punishment flag set in initPKResult, then removes both callbacks and destroys
        // the model.
        LiveRoomDataManager.getInstance().getPkDataModel().setPunishment(false);
        // Guarded because the model is set to null at the end, so a second call skips this block.
        if (mTimeCountDownModel != null) {
            mTimeCountDownModel.unregistered(mPkTimeDownCallback);
            mTimeCountDownModel.unregistered(mPkInfoTimeDownCallback);
            mTimeCountDownModel.onDestory();
            mTimeCountDownModel = null;
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration is needed for the PK-end and gift handlers below to receive events.
        Event.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkEnd(Event.PKEnd pkEnd) {
        if (pkEnd.info != null) {
            // Passes isInit false so the MVP popup is shown.
            initPKResult(pkEnd.info, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(Event.SendGift sendGift) {
        if (mPkInfo.status != 0) {
            return;
        }
        MsgInfo msgInfo = sendGift.info.data;
        mPkInfo.wf.pkVal = msgInfo.pkInfo.pkVal;
        mView.showValue(mPkInfo.wf.pkVal);

        mPkInfo.wf.ranks = updateRank(mPkInfo.wf.ranks, msgInfo.sUser, msgInfo.pkInfo);
        updateRank(mPkInfo.wf.ranks, true);

        updatePkValue(mPkInfo.wf.pkVal, mPkInfo.df.pkVal);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkGiftOther(Event.PkGiftOther other) {
        if (mPkInfo.status != 0) {
            return;
        }
        MsgInfo msgInfo = other.info;
        if (msgInfo == null) {
            return;
        }
        mPkInfo.df.pkVal = msgInfo.pkInfo.pkVal;
        mView.showValueR(mPkInfo.df.pkVal);

        mPkInfo.df.ranks = updateRank(mPkInfo.df.ranks, msgInfo.sUser, msgInfo.pkInfo);
        updateRank(mPkInfo.df.ranks, false);

        updatePkValue(mPkInfo.wf.pkVal, mPkInfo.df.pkVal);
    }

    /**
     * Merges one gifter into a ranking kept in descending value order and returns the list to
     * store. A known sender only gets its value replaced, with no re-sort. A new sender goes
     * before the first entry with a smaller value, or at the end. For values 500, 300, 100 and a
     * new 200, index is 2 and rank 3, giving 500, 300, 200, 100.
     */
    private List<PkUserRankInfo> updateRank(List<PkUserRankInfo> source, UserInfo sUser, PkInfo pkInfo) {
        List<PkUserRankInfo> result = null;
        if (Util.isCollectionEmpty(source)) {
            result = new ArrayList<>();
        } else {
            result = source;
        }
        for (int i = 0; i < result.size(); i++) {
            PkUserRankInfo pkUserRankInfo = result.get(i);
            if (pkUserRankInfo.uInfo.uid == sUser.uid) {
                pkUserRankInfo.value = pkInfo.uPkVal;
                return result;
            }
        }
        int index = 0;
        for (int i = 0; i < result.size(); i++) {
            PkUserRankInfo pkUserRankInfo = result.get(i);
            if (pkUserRankInfo.value < pkInfo.uPkVal) {
                index = i;
                break;
            }
            index = i + 1;
        }
        PkUserRankInfo pkUserRankInfo = new PkUserRankInfo();
        pkUserRankInfo.uInfo = sUser;
        pkUserRankInfo.value = pkInfo.uPkVal;
        pkUserRankInfo.rank = index + 1;
        result.add(index, pkUserRankInfo);
        // Trims the list back to MAX_RANK by dropping the last, lowest entry once an insert makes
        // it five long.
        if (result.size() >= MAX_RANK + 1) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /**
     * PK倒计时
     */
    private TimeCountDownCallBack mPkTimeDownCallback = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int complete, int total) {
            mPkDownTime = mPkDownTime - 1;
            if (mPkInfo.status == 0) {
                MLog.d("pk阶段 正常阶段=" + mPkDownTime);
                if (mPkDownTime > 0 && mPkDownTime < 10) {
                    mView.showDownTime10(mPkDownTime);
                } else if (mPkDownTime <= 0) {
                    updateStatue(1);
                    mView.showPunishment();
                    loadPkResult(false);
                }

            } else if (mPkInfo.status == 1) {
                if (mPkDownTime <= 0) {
                    updateStatue(2);
                    return;
                }
            }
            if (mPkDownTime >= 0) {
                mView.showDownTime(mPkDownTime);
            }
        }
    };

    /**
     * 根据时间循环请求PK信息
     */
    private TimeCountDownCallBack mPkInfoTimeDownCallback = new TimeCountDownCallBack() {

        @Override
        public void timeCountDown(int complete, int total) {
            loadLoopPkInfo();
        }
    };
}
