/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): the view a player renders into. Nothing is rendered. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Video surface of TXLivePlayer and TXVodPlayer; an empty FrameLayout.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
