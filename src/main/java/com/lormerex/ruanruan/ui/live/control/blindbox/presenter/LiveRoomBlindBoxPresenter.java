/*
 * Runs a panel for the type read from the bundle: initData builds a countdown model, and initMh
 * fills the view from the shared LiveRoomMhDataModel. openBox either opens the not-enough dialog
 * or calls loadMhLottery, which chains a loadMhBjz refresh, a card-count update, a rotation
 * animation and message broadcasts. After the animation, mRoateCallBack shows the results and the
 * zwfList kept in mTemp. initBj and mBjTimeDownCallback share mBjTime, and isRun blocks a second
 * open until the animation completes or the request fails. Two event handlers re-render from the
 * model when it changes.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.presenter;

import android.os.Bundle;

import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.base.commcon.util.time.TimeCountDownModel;
import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.mh.MhBjzDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLotteryResultInfo;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.data.bean.mh.MhType;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomMhDataModel;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxContract;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxGiftNoEnoughDialog;
import com.lib.base.util.JsonUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomBlindBoxPresenter extends LiveRoomBlindBoxContract.Presenter {

    /**
     * Every lookup in the shared data model is keyed by this type, and it is compared against
     * MhType.NORMAL and MhType.SENIOR.
     */
    private int mMhtype;
    /**
     * Quantity used by clickCard; starts at 1 and is replaced by selectCard or by the not-enough
     * dialog's choice.
     */
    private int mGiftNum = 1;
    private TimeCountDownModel mTimeDownModel;
    /**
     * Seconds left as displayed; a value at or below zero means no countdown callback is
     * registered, which is how initBj decides to register one.
     */
    private long mBjTime;

    @Override
    public void initData(Bundle bundle) {
        // A missing "bundle_type" key yields 0 from Bundle.getInt.
        mMhtype = bundle.getInt("bundle_type");
        mTimeDownModel = new TimeCountDownModel();
        // Must run before initMh, because initBj may register with and start this model.
        mTimeDownModel.init();
        initMh();
    }

    public void initMh() {
        LiveRoomMhDataModel mhDataModel = LiveRoomDataManager.getInstance().getMhDataModel();

        MhInfo info = mhDataModel.getMhInfo(mMhtype);

        // showView gets true only for MhType.SENIOR.
        mView.showView(mMhtype == MhType.SENIOR);
        mView.showMhInfo(info, mMhtype);
        mView.showGiftNums(mhDataModel.getMhGiftInfo(mMhtype),mMhtype);
        mView.showMhCardNums(mhDataModel.getMhcs(),mMhtype);
        mView.showMhScrollTitle(mMhtype);

        // Refreshes the remaining-count label with a zero argument, before any open has happened.
        initCardCount(0, true, mMhtype);
        // info is dereferenced here, so getMhInfo must return non-null for this type; a null
        // bjzInfo is tolerated by initBj.
        initBj(info.bjzInfo);
        // Preselects the first gsxz option so mGiftNum matches the highlighted card.
        selectCard(0);
    }

    private void initBj(MhBjzDataInfo bjzDataInfo) {
        if (bjzDataInfo == null) return;
        mView.showBjValue(bjzDataInfo.bjz, bjzDataInfo.bjzMax);
        // Remaining time is eTime minus sTime; e.g. sTime 100 and eTime 130 give 30, shown as "30"
        // plus the suffix, while a negative result hides the label.
        long temp = bjzDataInfo.eTime - bjzDataInfo.sTime;
        if (temp >= 0) {
            // When a countdown is already active, only mBjTime is overwritten below, so repeated
            // calls from events or onHiddenChanged resync the shown seconds without registering
            // the callback again.
            if (mBjTime <= 0) {
                mBjTime = temp;
                mTimeDownModel.registered(new TimeCfgInfo(1000, 0, 0), mBjTimeDownCallback);
                // The timer task is shared, so it is started only when not already running.
                if (!mTimeDownModel.isRuning()) {
                    mTimeDownModel.startTimeTask();
                }
                mView.showBjAnim();
            }
            // Set in both branches so the latest server data wins over the locally decremented
            // value.
            mBjTime = temp;
            String msg = String.valueOf(mBjTime) + "秒";
            mView.showBjTime(msg);
        } else {
            mView.hideBjTime();
        }
    }

    /**
     * Writes the count with the given type but reads and labels it with mMhtype; loadMhLottery
     * passes the type from the lottery result.
     */
    private void initCardCount(int cs,boolean isNeedReset,int type) {
        LiveRoomMhDataModel mhDataModel = LiveRoomDataManager.getInstance().getMhDataModel();
        mhDataModel.setMhCardCount(cs, isNeedReset, type);
        if (mMhtype == MhType.NORMAL) {
            mView.showMhCs("普通盲盒卡剩余数量：" + String.valueOf(mhDataModel.getMhCardCount(mMhtype)));
        } else {
            mView.showMhCs("高级盲盒卡剩余数量：" + String.valueOf(mhDataModel.getMhCardCount(mMhtype)));
        }
    }

    @Override
    public void selectCard(int gsxzIndex) {
        try {
            GiftShowInfo info = LiveRoomDataManager.getInstance().getMhDataModel().getMhGiftInfo(mMhtype);
            // An index outside gsxz or missing gift info throws, is printed, and leaves mGiftNum
            // and the selection unchanged.
            mGiftNum = info.gsxz.get(gsxzIndex).intValue();
            mView.selectBoxCard(gsxzIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openBox(int cs) {
        // isRun is cleared only by the request's error path or by mRoateCallBack, so taps during a
        // draw just show a toast.
        if (isRun) {
            mView.showToast("大哥休息下，结果马上就出来！！！");
            return;
        }
        LiveRoomMhDataModel model = LiveRoomDataManager.getInstance().getMhDataModel();
        int mhCount = model.getMhCardCount(mMhtype);
        // E.g. with 3 cards left, cs 5 opens the not-enough dialog instead of a request, while cs
        // 3 still draws.
        if (cs > mhCount) {
            GiftShowInfo giftInfo = LiveRoomDataManager.getInstance().getMhDataModel().getMhGiftInfo(mMhtype);
            mView.showNoEnoughCardNum(giftInfo, mMhtype, mNoEnoughCallBack);
        } else {
            loadMhLottery(cs);
        }
    }

    @Override
    public void alchemyClick() {
        mView.showAlchemy(mMhtype);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only on becoming visible, resyncs the countdown from the cached data.
        if (!hidden) {
            MhInfo info = LiveRoomDataManager.getInstance().getMhDataModel().getMhInfo(mMhtype);
            MhBjzDataInfo bjzInfo = info.bjzInfo;
            initBj(bjzInfo);
        }
    }

    @Override
    public void clickCard() {
        GiftShowInfo info = LiveRoomDataManager.getInstance().getMhDataModel().getMhGiftInfo(mMhtype);
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // Uses mGiftNum as set by selectCard or the dialog for both sendGift and the posted event,
        // then closes the panel.
        LiveRoomDataManager.getInstance().getGiftDataModel().sendGift(liveInfo.lid, liveInfo.luid, info.gid, mGiftNum, 1);
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(true, info,mGiftNum,false));
        mView.close();
    }

    /**
     * True from the start of a lottery request until its animation finishes or the request fails.
     */
    private boolean isRun;

    private void loadMhLottery(final int cs) {
        // Set before the request so a quick second tap hits the guard in openBox.
        isRun = true;
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        mHttpTask.startTask(HttpManager.getInstance().mhLottery(liveInfo.lid, liveInfo.luid, mMhtype, cs), new Consumer<MhLotteryResultInfo>() {
            @Override
            public void accept(MhLotteryResultInfo mhLotteryResultInfo) throws Exception {
                // Success triggers a separate request for the latest countdown data, which reaches
                // the view through initBj.
                loadMhBjz();
                initCardCount(cs, true, mhLotteryResultInfo.mhType);
                mView.showRoateAnim(mhLotteryResultInfo.mhList, mRoateCallBack);
                // The broadcast target depends on tType: 3 sends to the global room id, 2 sends to
                // the tSIDs list; other values and a null mhMsg send nothing.
                if (mhLotteryResultInfo.mhMsg != null){
                    if (mhLotteryResultInfo.mhMsg.tType == 3){
                        //房间roomId
                        IMManager.getInstance().sendRoomMsgAll(DataManager.getInstance().getInitDataModel().getGlobalRid(),
                                JsonUtil.objectToString(mhLotteryResultInfo.mhMsg.msg));
                    }else if (mhLotteryResultInfo.mhMsg.tType == 2){
                        //用户列表
                        IMManager.getInstance().sendRoomMsgAllBatch(mhLotteryResultInfo.mhMsg.tSIDs,
                                JsonUtil.objectToString(mhLotteryResultInfo.mhMsg.msg));
                    }
                }
                // Kept for mRoateCallBack, which passes it to showScroll after the animation.
                mTemp = mhLotteryResultInfo.zwfList;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
                // Only the error path clears isRun here; success clears it in mRoateCallBack.
                isRun = false;
            }
        });
    }

    private List<ZwfInfo> mTemp;

    private void loadMhBjz() {
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        mHttpTask.startTask(HttpManager.getInstance().mhBjz(liveInfo.lid, liveInfo.luid, mMhtype), new Consumer<MhBjzDataInfo>() {
            @Override
            public void accept(MhBjzDataInfo mhBjzDataInfo) throws Exception {
                // Stores the fresh data in the model before rendering, so onHiddenChanged and
                // updateMhDataInfo later read the same values.
                LiveRoomDataManager.getInstance().getMhDataModel().setMhBjz(mhBjzDataInfo);
                initBj(mhBjzDataInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed refresh only shows a toast; the countdown keeps its last value.
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }

    /**
     * Held in a field so it stays strongly reachable, since LiveRoomBlindBoxRoatePresenter stores
     * its callback only through a WeakReference.
     */
    private LiveRoomBlindBoxRoatePresenter.RoateCallBack mRoateCallBack = new LiveRoomBlindBoxRoatePresenter.RoateCallBack() {
        @Override
        public void compCallBack(List<MhPrizeInfo> comps) {
            // Copies the list into an ArrayList for showMhLotteryResult, shows mTemp, then
            // releases the isRun guard.
            ArrayList<MhPrizeInfo> temp = new ArrayList<>();
            temp.addAll(comps);
            mView.showMhLotteryResult(temp, mMhtype);
            mView.showScroll(mTemp);
            isRun = false;
        }
    };

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // The null check lets unsubscribe run twice without failing.
        if (mTimeDownModel != null) {
            mTimeDownModel.unregistered(mBjTimeDownCallback);
            mTimeDownModel = null;
        }
        // Pairs with Event.register in subscribe.
        Event.unregister(this);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    /**
     * Price times the chosen option is compared to the balance; e.g. price 10 and option 20 give
     * 200, so a balance of 150 opens the pay page, while 200 or more sends the gift through
     * clickCard.
     */
    private LiveRoomBlindBoxGiftNoEnoughDialog.BlindBoxGiftNoEnoughCallBack mNoEnoughCallBack = new LiveRoomBlindBoxGiftNoEnoughDialog.BlindBoxGiftNoEnoughCallBack() {
        @Override
        public void select(int gsxzIndex) {
            LiveRoomMhDataModel model = LiveRoomDataManager.getInstance().getMhDataModel();
            GiftShowInfo gift = model.getMhGiftInfo(mMhtype);
            int cs = gift.gsxz.get(gsxzIndex).intValue();
            if (gift.price * cs > LiveRoomDataManager.getInstance().getDataModel().getMoney()) {
                mView.showPay(DataManager.getInstance().getInitDataModel().getLARechargeUrl());
            }else {
                mGiftNum = cs;
                clickCard();
                mView.close();
            }
        }
    };

    private TimeCountDownCallBack mBjTimeDownCallback = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int total, int sec) {
            // At zero it hides the label and unregisters itself, leaving mBjTime at zero so the
            // next initBj with non-negative time registers again.
            if (mBjTime <= 0) {
                mView.hideBjTime();
                mTimeDownModel.unregistered(mBjTimeDownCallback);
            } else {
                // Counts down one per callback, e.g. 30 shows 29 on the first tick.
                mBjTime--;
                String msg = String.valueOf(mBjTime) + "秒";
                mView.showBjTime(msg);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMhDataInfo(Event.UpdateMhDataInfo updateMhDataInfo) {
        LiveRoomMhDataModel mhDataModel = LiveRoomDataManager.getInstance().getMhDataModel();
        MhInfo info = mhDataModel.getMhInfo(mMhtype);
        mView.showGiftNums(mhDataModel.getMhGiftInfo(mMhtype),mMhtype);
        initBj(info.bjzInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blindBoxCritical(Event.BlindBoxCritical blindBoxCritical) {
        try {
            MhBjzDataInfo info = blindBoxCritical.info.bjzInfo;
            // Applies only when the event's live id equals the current room's and its type equals
            // mMhtype; null parts throw and are caught below.
            if (blindBoxCritical.info.lInfo.lid == LiveRoomDataManager.getInstance().getDataModel().getLiveInfo().lid && info.mhType == mMhtype) {
                // Writes into the cached MhInfo so later reads see the new value.
                LiveRoomDataManager.getInstance().getMhDataModel().getMhInfo(info.mhType).bjzInfo = info;//更新数据
                initBj(LiveRoomDataManager.getInstance().getMhDataModel().getMhInfo(info.mhType).bjzInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
