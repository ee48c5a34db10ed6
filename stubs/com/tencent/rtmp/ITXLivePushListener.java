/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): listener of TXLivePusher. */
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Receives TXLivePusher events (TXLiveConstants.PUSH_*) on the main thread.
 */
public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
