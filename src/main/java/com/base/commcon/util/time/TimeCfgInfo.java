package com.base.commcon.util.time;

/**
 * One registration with {@link TimeCountDownModel}: the callback fires every interval ms after an
 * initial delay. The tick number it receives runs 1..count and then starts again at 1; count 0
 * lets it grow without end.
 */
public class TimeCfgInfo {
    public int interval;
    public int count;
    public int delay;

    public TimeCfgInfo(int interval, int count, int delay) {
        this.interval = interval;
        this.count = count;
        this.delay = delay;
    }
}
