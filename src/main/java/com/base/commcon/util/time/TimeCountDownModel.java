package com.base.commcon.util.time;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One timer shared by several callbacks. After init() and startTimeTask() it ticks on the main
 * thread every 100 ms and calls each registered callback whenever its own interval has passed.
 * Registrations may come from any thread; stopTimeTask() pauses, onDestory() ends it for good.
 */
public class TimeCountDownModel {

    private static final int TICK = 100;

    private final List<Item> mItems = new CopyOnWriteArrayList<>();
    private Handler mHandler;
    private volatile boolean isRuning;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            for (Item item : mItems) {
                item.passed += TICK;
                if (item.passed < item.cfg.interval) {
                    continue;
                }
                item.passed -= Math.max(item.cfg.interval, 0);
                item.ticks++;
                // A callback may have removed this one earlier in the same pass.
                if (mItems.contains(item)) {
                    int count = item.cfg.count > 0 ? (item.ticks - 1) % item.cfg.count + 1 : item.ticks;
                    item.callBack.timeCountDown(count, item.ticks * item.cfg.interval);
                }
            }
            if (isRuning) {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public void init() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void startTimeTask() {
        if (!isRuning) {
            isRuning = true;
            mHandler.postDelayed(mTask, TICK);
        }
    }

    public void stopTimeTask() {
        isRuning = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTask);
        }
    }

    public boolean isRuning() {
        return isRuning;
    }

    /**
     * Registering a callback again restarts it with the new settings.
     */
    public void registered(TimeCfgInfo cfg, TimeCountDownCallBack callBack) {
        unregistered(callBack);
        mItems.add(new Item(cfg, callBack));
    }

    public void unregistered(TimeCountDownCallBack callBack) {
        for (Item item : mItems) {
            if (item.callBack == callBack) {
                mItems.remove(item);
            }
        }
    }

    public void onDestory() {
        stopTimeTask();
        mItems.clear();
    }

    private static class Item {
        final TimeCfgInfo cfg;
        final TimeCountDownCallBack callBack;
        int passed;
        int ticks;

        Item(TimeCfgInfo cfg, TimeCountDownCallBack callBack) {
            this.cfg = cfg;
            this.callBack = callBack;
            this.passed = -cfg.delay;
        }
    }
}
