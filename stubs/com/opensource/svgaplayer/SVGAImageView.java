/* Stand-in for the SVGAPlayer animation library (not served by any registry): the animation view. Nothing is rendered: a play
 * lasts LOOP_MILLIS per loop, then SVGACallback.onFinished is posted on the main Looper; with loops
 * of 0 or less (endless) it plays until stopAnimation. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * ImageView that "plays" an SVGA animation and reports it through SVGACallback and isAnimating.
 */
public class SVGAImageView extends ImageView {
    private static final String TAG = "SVGAImageView";
    /** How long one loop plays, in milliseconds. */
    public static final long LOOP_MILLIS = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLoops;
    private SVGACallback mCallback;
    private boolean mAnimating;
    private final Runnable mFinish = () -> {
        mAnimating = false;
        if (mCallback != null) {
            mCallback.onFinished();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Number of loops to play; 0 or less plays without end. */
    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Shows a frame; andPlay starts playing from it. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            startAnimation();
        }
    }

    public void startAnimation() {
        mHandler.removeCallbacks(mFinish);
        mAnimating = true;
        Log.i(TAG, "play " + (getDrawable() instanceof SVGADrawable
                ? ((SVGADrawable) getDrawable()).getVideoItem().getSource() : "(no item)") + ", loops " + mLoops);
        if (mLoops > 0) {
            mHandler.postDelayed(mFinish, mLoops * LOOP_MILLIS);
        }
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops without calling back. Nothing is drawn, so clear changes nothing visible. */
    public void stopAnimation(boolean clear) {
        mHandler.removeCallbacks(mFinish);
        mAnimating = false;
    }
}
