/*
 * Drives a combo counter. Each show adds to a running total, draws it with the digit view, makes
 * the container visible and pulses it with a reused scale animation. After every show, the
 * callback's isNode decides the outcome: false clears isShow and calls comple, and true calls
 * AnimationEnd. run calls AnimationEnd only while isShow is false, and setNum hides the counter
 * and zeroes the total. init must run first, since every other method uses the views it finds.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.num;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.lormerex.ruanruan.R;
import com.lib.base.util.AnimatorUtil;

import java.lang.ref.WeakReference;

/**
 * 礼物连连看动画
 */

public class GiftSideNumViewHelp {
    /**
     * Held weakly, so the helper keeps no strong reference to the callback; each use checks that
     * it is set and not cleared.
     */
    private WeakReference<GiftSideItemAnimCallBack> mCallBack;

    private ViewGroup vg_gift_side_num;

    private GifSideNumView tv_gift_side_num;
    private AnimatorSet    mNumScaleAnim;
    /**
     * Running total across show calls, for example show(1), show(1), show(5) displays 7, until
     * setNum resets it to 0.
     */
    private int            mCount;
    private boolean        isShow;

    public void init(View view, GiftSideItemAnimCallBack callBack) {
        vg_gift_side_num                                        = (ViewGroup) view.findViewById(R.id.vg_gift_side_num);
        tv_gift_side_num                                        = (GifSideNumView) view.findViewById(R.id.tv_gift_side_num);
        mCallBack                                               = new WeakReference<>(callBack);
    }

    public void destory() {
        if (mNumScaleAnim != null && mNumScaleAnim.isRunning()) {
            mNumScaleAnim.cancel();
            mNumScaleAnim                                       = null;
        }
        // After this, show and run skip their callbacks because both check mCallBack for null.
        mCallBack                                               = null;
    }

    private void runAnim() {
        if (mNumScaleAnim == null) {
            mNumScaleAnim                                       = AnimatorUtil.scaleAnim(vg_gift_side_num, 1.6f, 1f, 300);
            mNumScaleAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
            });
        }

        // A pulse still in progress is left alone rather than restarted when show is called again
        // quickly.
        if (!mNumScaleAnim.isRunning()) {
            mNumScaleAnim.start();
        }
    }

    public void show(int count) {
        isShow                                                  = true;
        mCount                                                  += count;
        tv_gift_side_num.setNum(mCount);
        vg_gift_side_num.setVisibility(View.VISIBLE);

        runAnim();

        if (mCallBack != null && mCallBack.get() != null) {
            if (!mCallBack.get().isNode()) { // 是否还在连击中
                isShow                                          = false;
                mCallBack.get().comple();
            } else {
                mCallBack.get().AnimationEnd();
            }
        }

    }

    public void run() {
        if (!isShow) {
            GiftSideItemAnimCallBack callBack = mCallBack != null ? mCallBack.get() : null;
            if (callBack != null) {
                callBack.AnimationEnd();
            }
        }
    }

    public void setNum() {
        vg_gift_side_num.setVisibility(View.GONE);
        tv_gift_side_num.setNum(0);
        mCount = 0;
    }

    public boolean isShow() {
        return isShow;
    }
}
