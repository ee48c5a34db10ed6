/*
 * Fetches a YyLbInfo record and, while the static pay flag is false, registers a countdown
 * callback that posts it as an LbyyShow event. The callback checks the flag on every tick, so
 * setIsPay(true) stops further events without unregistering. destory unregisters it.
 */
package com.lormerex.ruanruan.data.manager.live;

import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomLbModel extends BaseLiveRoomDataModel {

    private YyLbInfo mYyLbInfo;
    /**
     * Static, so it is shared by all instances and can be set without one.
     */
    private static boolean isPay;

    @Override
    protected void initData() {
        // When isAnchor is set no request is made, so the callback is never registered.
        if (isAnchor) {
            return;
        }

        mHttpTask.startTaskThred(HttpManager.getInstance().yyLbInfo(), new Consumer<YyLbInfo>() {
            @Override
            public void accept(YyLbInfo data) throws Exception {
                mYyLbInfo = data;
                // Registration happens only if data arrived and the flag was false at that moment.
                if (mYyLbInfo != null && !isPay) {
                    mTimeCountDownModel.registered(new TimeCfgInfo(10000, 1, 0), mYyCallBack);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });

    }

    private TimeCountDownCallBack mYyCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int times, int type) {
            if (!isPay) {
                EventBus.getDefault().post(new Event.LbyyShow(mYyLbInfo));
            }
        }
    };

    public static void setIsPay(boolean isPays) {
        isPay = isPays;
    }

    @Override
    public void destory() {
        super.destory();

        if (mTimeCountDownModel != null) {
            mTimeCountDownModel.unregistered(mYyCallBack);
        }
    }

}
