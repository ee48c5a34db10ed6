/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): settings of TXLivePusher. */
package com.tencent.rtmp;

/**
 * Push settings handed to TXLivePusher.setConfig; only kept.
 */
public class TXLivePushConfig {

    private int mCustomModeType;

    /** Flags such as TXLiveConstants.CUSTOM_MODE_VIDEO_CAPTURE. */
    public void setCustomModeType(int type) {
        mCustomModeType = type;
    }
}
