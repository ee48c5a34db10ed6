/*
 * Plays the small prize badge. run stores the prize, shows the container, picks images by type,
 * sets the value text and pulses the number. When the pulse ends, runNextNode is called at once,
 * with no delay. setFloat clears isRun and schedules message 10033 for 3000 ms later; the handler
 * then hides the container, clears isRun and calls runOver. stop hides the container and cancels
 * that pending message without changing isRun.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.prize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftSidePrizeUiInfo;
import com.lib.base.util.AnimatorUtil;

import java.lang.ref.WeakReference;

/**
 * 礼物连连看动画
 */

public class GiftSidePrizeSamllViewHelp {
    private WeakReference<GiftSideItemPrizeAnimCallBack> mCallBack;

    private FrameLayout  vg_gift_side_prize_small;
    private AppCompatTextView   tv_gift_side_prize_num_small;
    private View         iv_gift_side_prize_bottom_small;
    private ImageView    iv_gift_side_prize_small;

    private AnimatorSet   mFullAnim;                        // 更具序列执行动画
    private Handler       mHandler;

    private GiftSidePrizeUiInfo mPrizeInfo;
    private boolean          isRun;                         // 是否正在播放中

    public void init(View view, GiftSideItemPrizeAnimCallBack callBack) {

        vg_gift_side_prize_small                // 全部布局
                                                                 = (FrameLayout) view.findViewById(R.id.vg_gift_side_prize_small);

        tv_gift_side_prize_num_small            // 数量
                                                                = (AppCompatTextView) view.findViewById(R.id.tv_gift_side_prize_num_small);

        iv_gift_side_prize_bottom_small         // 礼物底部
                                                                = view.findViewById(R.id.iv_gift_side_prize_bottom_small);

        iv_gift_side_prize_small                // 礼物图片
                                                                = (ImageView) view.findViewById(R.id.iv_gift_side_prize_small);

        vg_gift_side_prize_small.setVisibility(View.GONE);

        mCallBack                                               = new WeakReference<>(callBack);
        // Any message reaching this handler ends the badge, whatever its what value; only 10033 is
        // sent in this class. It does nothing once the callback has been cleared or collected.
        mHandler                                                = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mCallBack != null && mCallBack.get() != null) {
                    vg_gift_side_prize_small.setVisibility(View.GONE);
                    isRun                                       = false;
                    mCallBack.get().runOver(mPrizeInfo.type);      // 结束当前
                }
            }
        };
    }

    public void destory() {
        if (mFullAnim != null && mFullAnim.isRunning()) {
            // Listeners are removed before cancelling, because cancel would otherwise run
            // onAnimationEnd and call runNextNode during teardown.
            mFullAnim.removeAllListeners();
            mFullAnim.cancel();
            mFullAnim                                           = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(10033);
            mHandler                                            = null;
        }
        mCallBack                                               = null;
    }

    /**
     * 初始显示动画
     */
    private void runAnim() {
        // The pulse on the number text is built once and reused; if run comes again while it is
        // still playing, it is not restarted, so only one runNextNode follows.
        if (mFullAnim == null) {
            mFullAnim                                           = AnimatorUtil.scaleAnim(tv_gift_side_prize_num_small, 1.6f, 1, 150);
            mFullAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                // mPrizeInfo is read when the pulse ends, so the type passed is that of the latest
                // run, not necessarily the one that started the pulse.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mCallBack.get().runNextNode(mPrizeInfo.type);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
            });
        }
        if (!mFullAnim.isRunning()) {
            mFullAnim.start();
        }
    }

    public void run(GiftSidePrizeUiInfo prizeUiInfo) {
        isRun                                                   = true;
        mPrizeInfo                                              = prizeUiInfo;

        // Removing the pending end message keeps a countdown from the previous prize from hiding
        // the badge now being shown.
        mHandler.removeMessages(10033);
        vg_gift_side_prize_small.setVisibility(View.VISIBLE);

        setView(prizeUiInfo);
        runAnim();
    }

    private void setView(GiftSidePrizeUiInfo prizeUiInfo) {
        // Type 2 uses the larger image pair and type 1 the small pair; any other type keeps the
        // images from the previous run and only updates the number.
        if (prizeUiInfo.type == 2) {
            iv_gift_side_prize_bottom_small.setBackgroundResource(R.mipmap.icon_gift_side_prize_bottom);
            iv_gift_side_prize_small.setImageResource(R.mipmap.icon_gift_side_prize);
        } else if (prizeUiInfo.type == 1) {
            iv_gift_side_prize_bottom_small.setBackgroundResource(R.mipmap.icon_gift_side_prize_bottom_small);
            iv_gift_side_prize_small.setImageResource(R.mipmap.icon_gift_side_prize_small);
        }
        tv_gift_side_prize_num_small.setText(String.valueOf(prizeUiInfo.value));
    }

    public boolean isRun() {
        return isRun;
    }

    /**
     * isRun goes false at once, before the 3000 ms pass. Each call restarts the countdown, so
     * calls at 0 ms and 2000 ms make runOver fire at 5000 ms.
     */
    public void setFloat() {
        isRun                                                   = false;
        mHandler.removeMessages(10033);
        mHandler.sendEmptyMessageDelayed(10033, 3000);
    }

    public void stop() {
        vg_gift_side_prize_small.setVisibility(View.GONE);
        mHandler.removeMessages(10033);
    }
}
