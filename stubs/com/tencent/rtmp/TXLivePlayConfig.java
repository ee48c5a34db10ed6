/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): settings of TXLivePlayer. */
package com.tencent.rtmp;

/**
 * Play settings handed to TXLivePlayer.setConfig; only kept.
 */
public class TXLivePlayConfig {

    private boolean mAutoAdjustCacheTime;

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        mAutoAdjustCacheTime = autoAdjust;
    }
}
