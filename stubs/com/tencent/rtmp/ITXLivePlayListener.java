/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): listener of TXLivePlayer. */
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Receives TXLivePlayer events (TXLiveConstants.PLAY_*) on the main thread.
 */
public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
