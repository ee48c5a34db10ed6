/*
 * Plays the large prize banner. run stores the prize, clears pending timers, sets the value text
 * and starts the scale-in of the whole layout. When that ends, the rotating image starts and
 * message 10035 is posted 2000 ms later; handling it clears isRun and calls runNextNode. setFloat
 * separately posts 10034 after 5000 ms, which calls stop and then runOver. Both timers share the
 * Handler created in init, and mPrizeInfo, set by run, supplies the type passed to each callback.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side.prize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

public class GiftSidePrizeBigViewHelp {
    private WeakReference<GiftSideItemPrizeAnimCallBack> mCallBack;

    private FrameLayout       vg_gift_side_prize;
    private AppCompatTextView tv_gift_side_prize_num;
    private ImageView         iv_gift_side_prize_juhua;

    private AnimatorSet      mFullAnim;                   // 更具序列执行动画
    private ObjectAnimator   mPrizeJuHuaAnim;             // 收到奖励聚划算动画
    private Handler          mHandler;

    /**
     * Last prize passed to run; the handler reads its type when a timer fires, so the type comes
     * from the newest run.
     */
    private GiftSidePrizeUiInfo mPrizeInfo;

    private boolean          isRun;                       // 是否正在播放中

    public void init(View view, GiftSideItemPrizeAnimCallBack callBack) {
        iv_gift_side_prize_juhua                // 聚划算
                                                                = (ImageView) view.findViewById(R.id.iv_gift_side_prize_juhua);

        vg_gift_side_prize                      // 全部布局
                                                                = (FrameLayout) view.findViewById(R.id.vg_gift_side_prize);

        tv_gift_side_prize_num                  // 数量
                                                                = (AppCompatTextView) view.findViewById(R.id.tv_gift_side_prize_num);

        vg_gift_side_prize.setVisibility(View.GONE);

        mCallBack                                               = new WeakReference<>(callBack);
        // The no-argument Handler binds to the Looper of the thread calling init, so messages are
        // handled on that thread; that should be the UI thread, since the handler touches views.
        mHandler                                                = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 10035) {      //执行下一个
                    isRun                                       = false;
                    mCallBack.get().runNextNode(mPrizeInfo.type);
                } else if (msg.what == 10034) {
                    stop();
                    mCallBack.get().runOver(mPrizeInfo.type);
                }
            }
        };
    }

    public void destory() {
        if (mFullAnim != null && mFullAnim.isRunning()) {
            mFullAnim.cancel();
            mFullAnim                                           = null;
        }
        if (mPrizeJuHuaAnim != null) {
            mPrizeJuHuaAnim.cancel();
            mPrizeJuHuaAnim                                     = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(10035);
            mHandler.removeMessages(10034);
            mHandler                                            = null;
        }
        mCallBack                                               = null;
    }

    /**
     * 初始显示动画
     */
    private void runAnim() {
        if (mFullAnim == null) {
            mFullAnim                                           = AnimatorUtil.scaleAnim(vg_gift_side_prize, 6, 8, 1, 300);
            mFullAnim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    vg_gift_side_prize.setVisibility(View.VISIBLE);
                    // Drops a next-node message left from an earlier cycle so it cannot fire while
                    // the banner is still scaling in.
                    mHandler.removeMessages(10035);
                }

                // Also runs when the set is cancelled, because Android calls onAnimationEnd after
                // onAnimationCancel; stop therefore removes its timers only after cancelling.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    prizeJuHuaAnim();

                    // 这个地方抛异步通知，执行下一个动画
                    mHandler.sendEmptyMessageDelayed(10035, 2000);
                }
            });
        }

        if (!mFullAnim.isRunning()) {
            mFullAnim.start();
        }
    }
    
    /**
     * 奖励动画
     */
    public void prizeJuHuaAnim() {
        // The infinite rotation is built once and reused; its listener shows the image on start
        // and hides it on end or cancel, so cancelling it in stop also hides it.
        if (mPrizeJuHuaAnim == null) {
            mPrizeJuHuaAnim                                     = AnimatorUtil.rotationInfiniteAnim(iv_gift_side_prize_juhua, 3000);
            mPrizeJuHuaAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    iv_gift_side_prize_juhua.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    iv_gift_side_prize_juhua.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    iv_gift_side_prize_juhua.setVisibility(View.GONE);
                }
            });
        }
        if (!mPrizeJuHuaAnim.isRunning()) {
            mPrizeJuHuaAnim.start();
        }
    }

    public void run(GiftSidePrizeUiInfo prizeUiInfo) {
        isRun                                                   = true;

        mPrizeInfo                                              = prizeUiInfo;
        // Clearing both timers first keeps a countdown scheduled for the previous prize from
        // advancing or ending this one.
        mHandler.removeMessages(10035);
        mHandler.removeMessages(10034);

        tv_gift_side_prize_num.setText(String.valueOf(prizeUiInfo.value));
        runAnim();
    }

    public boolean isRun() {
        return isRun;
    }

    /**
     * Restarts the 5000 ms countdown to runOver, so repeated calls postpone it: calls at 0 ms and
     * 3000 ms end the banner at 8000 ms.
     */
    public void setFloat() {
        mHandler.removeMessages(10034);
        mHandler.sendEmptyMessageDelayed(10034, 5000);
    }

    /**
     * 停止动画
     */
    public void stop() {
        // The scale-in is cancelled and both timers are removed first, so neither the next-node nor
        // the end callback fires after stop().
        if (mFullAnim != null && mFullAnim.isRunning()) {
            mFullAnim.cancel();
        }
        // These removals come after the cancel above because that cancel runs onAnimationEnd,
        // which starts the spin and reposts 10035.
        mHandler.removeMessages(10035);
        mHandler.removeMessages(10034);
        vg_gift_side_prize.setVisibility(View.GONE);
        if (mPrizeJuHuaAnim != null && mPrizeJuHuaAnim.isRunning()) {
            mPrizeJuHuaAnim.cancel();
            // isRun becomes false here only when the spin was still running; otherwise it keeps
            // whatever value it had.
            isRun                                               = false;
        }
    }
}
