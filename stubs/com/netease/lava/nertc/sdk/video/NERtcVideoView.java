/* Stand-in for the NERtc SDK (not served by any registry): the view a remote user's video is
 * rendered into. It renders nothing. */
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView that keeps its scaling type.
 */
public class NERtcVideoView extends SurfaceView {

    private int mScalingType;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingType(int scalingType) {
        mScalingType = scalingType;
    }
}
