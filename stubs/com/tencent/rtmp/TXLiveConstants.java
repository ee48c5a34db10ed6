/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): event and mode codes. */
package com.tencent.rtmp;

/**
 * Codes used by the players and the pusher: errors are negative, events and warnings positive.
 */
public class TXLiveConstants {

    public static final int PLAY_EVT_PLAY_BEGIN = 2001;
    public static final int PLAY_EVT_PLAY_END = 2002;
    public static final int PLAY_EVT_PLAY_LOADING = 2003;
    public static final int PLAY_ERR_NET_DISCONNECT = -2001;

    public static final int PUSH_EVT_PUSH_BEGIN = 1001;
    public static final int PUSH_WARNING_NET_BUSY = 1101;
    public static final int PUSH_ERR_NET_DISCONNECT = -1001;

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** TXLivePushConfig.setCustomModeType flag: the caller supplies the video frames. */
    public static final int CUSTOM_MODE_VIDEO_CAPTURE = 2;
}
