/*
 * Tracks a flag set by banSpeak and clears it when a countdown ends. Passing 1 starts a
 * TimeCountDownModel on first use and registers a timer of the given seconds; any other value
 * clears the flag and tears the countdown down, as destory does.
 */
package com.lormerex.ruanruan.data.manager;

import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.base.commcon.util.time.TimeCountDownModel;

public class BanAllModel {

    public void banSpeak(int isJy,long seconds){
        mIsJy = isJy;
        if(mIsJy == 1) {
            if(mTimeCountDownModel == null){
                mTimeCountDownModel = new TimeCountDownModel();
                mTimeCountDownModel.init();
                mTimeCountDownModel.startTimeTask();
            }
            // Seconds become milliseconds cast to int, so 60 gives 60000; values must stay within
            // int range, at most 2147483 seconds.
            mTimeCountDownModel.registered(new TimeCfgInfo((int)(seconds * 1000),1,0),mBanSpeakTimeDownCallBack);
        } else {
            if(mTimeCountDownModel != null) {
               mTimeCountDownModel.unregistered(mBanSpeakTimeDownCallBack);
                mTimeCountDownModel.onDestory();
                mTimeCountDownModel = null;
            }
        }
    }

    public void destory(){
        if(mTimeCountDownModel != null) {
            mTimeCountDownModel.unregistered(mBanSpeakTimeDownCallBack);
            mTimeCountDownModel.onDestory();
            mTimeCountDownModel = null;
        }
    }

    public boolean isJy(){
        return mIsJy == 1;
    }

    private TimeCountDownCallBack mBanSpeakTimeDownCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int index, int ecoTime) {
            // A finished countdown clears the flag, so isJy turns false without another banSpeak
            // call.
            mIsJy = 0;
        }
    };

    private TimeCountDownModel mTimeCountDownModel;

    private int mIsJy;
}
