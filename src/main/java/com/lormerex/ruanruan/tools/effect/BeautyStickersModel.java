/*
 * Decides which sticker is shown. A single self sticker is kept as the fallback, while tool
 * stickers wait in a queue ordered by index. addStickers shows a new entry at once only when
 * nothing is showing or the self sticker is. Each countdown callback moves on to the next queued
 * entry. When the queue is empty, the timer stops and the self sticker is shown again.
 */
package com.lormerex.ruanruan.tools.effect;

import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.base.commcon.util.time.TimeCountDownModel;

import java.lang.ref.WeakReference;
import java.util.concurrent.PriorityBlockingQueue;

public class BeautyStickersModel {

    private TimeCountDownModel mTimeDown;
    private PriorityBlockingQueue<BeautyStickersInfo> mTimeStickersList;
    private BeautyStickersInfo curShowInfo;
    private BeautyStickersInfo mSeftStickersnfo;
    /**
     * Every countdown callback advances the queue; getNextInfo stops the timer once the queue is
     * drained.
     */
    private TimeCountDownCallBack mTimeDownCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int total, int nowTime) {
            getNextInfo();
        }
    };
    private WeakReference<BeautyStikersCallBack> mCallBack;

    public BeautyStickersModel(BeautyStikersCallBack mCallBack) {
        this.mCallBack = new WeakReference<>(mCallBack);
        mTimeStickersList = new PriorityBlockingQueue<>();
    }

    /**
     * Null input is ignored, and a new self sticker replaces the one stored before.
     */
    public void addStickers(BeautyStickersInfo info){
        if(info == null) {
            return;
        }
        if (info.type == BeautyStickersInfo.INDEX_STICKERS_SELF) {
            mSeftStickersnfo = info;
            if (isNeedCover()) {
                startStickers(mSeftStickersnfo);
            }
        }else {
            mTimeStickersList.add(info);
            if (isNeedCover()) {
                // Polls the highest-index entry, which need not be the one just added.
                startStickers(mTimeStickersList.poll());
            }
        }
    }

    private boolean isNeedCover(){
        return curShowInfo == null || curShowInfo.type == BeautyStickersInfo.INDEX_STICKERS_SELF;
    }

    private void getNextInfo(){
        if (!mTimeStickersList.isEmpty()) {
            startStickers(mTimeStickersList.poll());
        }else {
            soptTimeDown();
            if (mSeftStickersnfo != null){
                startStickers(mSeftStickersnfo);
            }
        }
    }

    private void startStickers(BeautyStickersInfo info){
        curShowInfo = info;
        if (mCallBack != null && mCallBack.get()!= null) {
            mCallBack.get().setSticker(info.path);
        }
        if (curShowInfo.type == BeautyStickersInfo.INDEX_STICKERS_TOOL) {
            // A time of zero or less becomes 3, so startTimeDown builds its countdown from 3 *
            // 1000 = 3000.
            if (info.time <= 0){
                info.time = 3;
            }
            startTimeDown(info);
        }
    }

    /**
     * A timer is created only when none exists; while one is running, later tool stickers keep its
     * first duration and share its registration.
     */
    public void startTimeDown(BeautyStickersInfo info) {
        if (mTimeDown == null) {
            mTimeDown = new TimeCountDownModel();
            mTimeDown.init();
            mTimeDown.startTimeTask();
            TimeCfgInfo cfgTime = new TimeCfgInfo((int) (info.time * 1000L), 1, 0);
            mTimeDown.registered(cfgTime, mTimeDownCallBack);
        }
    }

    /**
     * Does nothing when no timer exists, so repeated calls after the queue drains have no effect.
     */
    private void soptTimeDown() {
        if (mTimeDown != null) {
            mTimeDown.unregistered(mTimeDownCallBack);
            mTimeDown.stopTimeTask();
            mTimeDown = null;
        }
    }

    public void onDestroy(){
        soptTimeDown();
    }
}
