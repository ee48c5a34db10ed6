/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): listener of TXVodPlayer. */
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Receives TXVodPlayer events (TXLiveConstants.PLAY_*) on the main thread.
 */
public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
