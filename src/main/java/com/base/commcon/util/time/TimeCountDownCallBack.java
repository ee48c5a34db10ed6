package com.base.commcon.util.time;

/**
 * Tick of a {@link TimeCountDownModel} registration, called on the main thread.
 */
public interface TimeCountDownCallBack {
    /**
     * @param count   tick number, 1..{@link TimeCfgInfo#count} (unbounded when that is 0)
     * @param elapsed ms the registration has run, i.e. ticks so far times the interval
     */
    void timeCountDown(int count, int elapsed);
}
