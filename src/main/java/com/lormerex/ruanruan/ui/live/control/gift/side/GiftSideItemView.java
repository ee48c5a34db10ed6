/*
 * One gift side slot that plays a group of combo gifts. The manager hands it a group through
 * showNodeQueue, which starts the entry animation; once that ends, run drives the count animation
 * and the prize queue, and later events of the same group arrive through showNode. Small prizes
 * (types 1 and 2) and big prizes (type 3) share one callback and play one at a time. When count
 * and prizes are done, a 3-second timer starts the close animation, whose end frees the slot in
 * the manager; statue gates most steps.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftSideInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSidePrizeUiInfo;
import com.lormerex.ruanruan.ui.live.control.gift.side.core.GiftSideAnimCallBack;
import com.lormerex.ruanruan.ui.live.control.gift.side.core.GiftSideAnimQueueInfo;
import com.lormerex.ruanruan.ui.live.control.gift.side.num.GiftSideItemAnimCallBack;
import com.lormerex.ruanruan.ui.live.control.gift.side.num.GiftSideNumViewHelp;
import com.lormerex.ruanruan.ui.live.control.gift.side.prize.GiftSideItemPrizeAnimCallBack;
import com.lormerex.ruanruan.ui.live.control.gift.side.prize.GiftSidePrizeBigViewHelp;
import com.lormerex.ruanruan.ui.live.control.gift.side.prize.GiftSidePrizeSamllViewHelp;

import java.lang.ref.WeakReference;

public class GiftSideItemView extends FrameLayout implements GiftSideAnimViewCallBack {
    /*缓存*/
    private GiftSideAnimQueueInfo mGiftSideAnimQueueInfo;
    /*角标*/
    private int mIndex;
    /*是否失效*/
    private boolean isClose;

    private GiftSideViewHelp mGiftSideViewHelp;
    private GiftSideNumViewHelp mGiftSideNumViewHelp;
    /**
     * Both prize helpers report through the same mSmallCallBack, which tells them apart by prize
     * type.
     */
    private GiftSidePrizeSamllViewHelp mGiftSidePrizeSamllViewHelp;
    private GiftSidePrizeBigViewHelp mGiftSidePrizeBigViewHlep;
    /*动画规划*/
    private WeakReference<GiftSideAnimCallBack> mCallBack;
    /**
     * Volatile because showNodeQueue writes it on whatever thread calls it, while the posted
     * runnables and the handler write it on the UI thread.
     */
    private volatile GiftSideAnimStatue statue = GiftSideAnimStatue.E_NON;

    private static final int HANDLER_TIME_TAG = 180460;
    /**
     * Delay in milliseconds between waitStop and the start of the close animation.
     */
    private static final int WAIT_STOP_TIME = 3 * 1000;
    /**
     * Bound at construction to that thread's looper; its only message starts the close animation.
     */
    private Handler mHandler;

    /**开始动画的回调*/
    private GiftSideViewHelpCallBack mItemCallBack = new GiftSideViewHelpCallBack() {
        @Override
        public void onStartAnimationStart() {
            // Setting E_RUN here and in showNodeQueue keeps isAddShow false, so the manager
            // appends same-group events to this slot.
            statue = GiftSideAnimStatue.E_RUN;
            setVisibility(View.VISIBLE);
            setAlpha(1f);
        }

        @Override
        public void onStartAnimationEnd() {
            // Entry finished: start counting and, since isPrize is false, the prize queue.
            run(false);
        }

        @Override
        public void onClosetAnimationEnd() {
            // Reporting the end lets the manager mark the slot free and start the next waiting
            // group.
            statue = GiftSideAnimStatue.E_CLOSED;
            if (null != mCallBack && null != mCallBack.get()) {
                mCallBack.get().nodeQueueAnimEnd(GiftSideItemView.this);
            }
        }

        @Override
        public void onCloseAnimationStart() {
            // From here isAddShow is true, so new same-group events wait in the manager instead of
            // joining this closing slot.
            statue = GiftSideAnimStatue.E_CLOSEING;
        }
    };

    private GiftSideItemAnimCallBack mNumCallBack = new GiftSideItemAnimCallBack() {

        @Override
        public void AnimationEnd() {
            // After destory nothing more is shown; otherwise the next pending count is polled and
            // shown, one per finished count animation.
            if (isClose) {return;}
            if (!isClose && null != mGiftSideAnimQueueInfo && null != mGiftSideAnimQueueInfo.numMq && !mGiftSideAnimQueueInfo.numMq.isEmpty()) {
                mGiftSideNumViewHelp.show(mGiftSideAnimQueueInfo.numMq.poll());
            }
        }


        @Override
        public boolean isNode() {
            return !isClose && null != mGiftSideAnimQueueInfo && null != mGiftSideAnimQueueInfo.numMq && !mGiftSideAnimQueueInfo.numMq.isEmpty();
        }

        @Override
        public void comple() {
            // The close timer only starts here when neither prize helper is running; otherwise
            // runOver starts it once prizes run out.
            if (!mGiftSidePrizeBigViewHlep.isRun() && !mGiftSidePrizeSamllViewHelp.isRun()){
                waitStop();
            }
        }
    };

    /*type: 3 为大奖, 1 和 2 为小奖*/
    private GiftSideItemPrizeAnimCallBack mSmallCallBack = new GiftSideItemPrizeAnimCallBack() {
        // When a prize helper asks for its next item, a queued item goes to the helper for its
        // type and the other helper is stopped; with an empty queue the helper of the finishing
        // type gets setFloat instead.
        @Override
        public void runNextNode(int type) {
            if (isClose) {return;}
            if (null != mGiftSideAnimQueueInfo && null != mGiftSideAnimQueueInfo.mPrizeQueue && !mGiftSideAnimQueueInfo.mPrizeQueue.isEmpty()){
                GiftSidePrizeUiInfo giftSidePrizeUiInfo = mGiftSideAnimQueueInfo.mPrizeQueue.remove(0);
                if (giftSidePrizeUiInfo.type == 3){
                    mGiftSidePrizeBigViewHlep.run(giftSidePrizeUiInfo);
                    mGiftSidePrizeSamllViewHelp.stop();
                }else if (giftSidePrizeUiInfo.type == 1 || giftSidePrizeUiInfo.type == 2){
                    mGiftSidePrizeSamllViewHelp.run(giftSidePrizeUiInfo);
                    mGiftSidePrizeBigViewHlep.stop();
                }
            }else {
                if (type == 3){
                    mGiftSidePrizeBigViewHlep.setFloat();
                }else if (type == 1 || type == 2){
                    mGiftSidePrizeSamllViewHelp.setFloat();
                }
            }
        }

        @Override
        public void runOver(int type) {
            if (isClose) {return;}
            if (null != mGiftSideAnimQueueInfo && null != mGiftSideAnimQueueInfo.mPrizeQueue && !mGiftSideAnimQueueInfo.mPrizeQueue.isEmpty()){
                // A small prize ending while a big one still runs yields, leaving the queue to the
                // big prize's own runOver.
                if (type == 1 || type == 2){
                    if (mGiftSidePrizeBigViewHlep.isRun()){
                        return;
                    }
                }

                GiftSidePrizeUiInfo giftSidePrizeUiInfo = mGiftSideAnimQueueInfo.mPrizeQueue.get(0);
                if (giftSidePrizeUiInfo.type == 1 || giftSidePrizeUiInfo.type == 2){
                    mGiftSidePrizeSamllViewHelp.run(mGiftSideAnimQueueInfo.mPrizeQueue.remove(0));
                }else if (giftSidePrizeUiInfo.type == 3){
                    mGiftSidePrizeBigViewHlep.run(mGiftSideAnimQueueInfo.mPrizeQueue.remove(0));
                }
            }else {
                // Nothing left to show, so the close timer is armed.
                waitStop();
            }

        }
    };

    public GiftSideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false, then added explicitly below once all four helpers have
        // been bound to it.
        View parent = LayoutInflater.from(context).inflate(R.layout.view_live_room_gift_side_item, this, false);
        mGiftSideViewHelp = new GiftSideViewHelp();
        mGiftSideNumViewHelp = new GiftSideNumViewHelp();
        mGiftSidePrizeSamllViewHelp = new GiftSidePrizeSamllViewHelp();
        mGiftSidePrizeBigViewHlep = new GiftSidePrizeBigViewHelp();
        mGiftSideViewHelp.init(parent,mItemCallBack);
        mGiftSideNumViewHelp.init(parent,mNumCallBack);
        mGiftSidePrizeSamllViewHelp.init(parent,mSmallCallBack);
        mGiftSidePrizeBigViewHlep.init(parent,mSmallCallBack);
        addView(parent);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Fires WAIT_STOP_TIME after waitStop unless showNode or destory removed it first.
                statue = GiftSideAnimStatue.E_CLOSEING;
                mGiftSideViewHelp.runStopAnim(GiftSideItemView.this);
            }
        };
    }

    @Override
    public void setCallBack(GiftSideAnimCallBack callBack) {
        // Held weakly, so this view does not keep the manager's callback alive; every use checks
        // get() for null.
        mCallBack = new WeakReference<>(callBack);
    }

    @Override
    public void showNodeQueue(GiftSideAnimQueueInfo giftSideInfoQueue) {
        // Status changes before the runnable is posted so that addNode calls arriving in between
        // already see a running slot.
        statue = GiftSideAnimStatue.E_RUN;
        mGiftSideAnimQueueInfo = giftSideInfoQueue;
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity for the cast above. Any failure while starting
                // reports the slot as finished, so the manager frees it and moves on to the next
                // group.
                try {
                    mGiftSideNumViewHelp.setNum();
                    mGiftSideViewHelp.runStarAnimn(mGiftSideAnimQueueInfo.mInfo);
                }catch (Exception e){
                    e.printStackTrace();
                    if (null != mCallBack && null != mCallBack.get()){
                        mCallBack.get().nodeQueueAnimEnd(GiftSideItemView.this);
                    }
                }

            }
        });

    }

    @Override
    public void showNode(GiftSideInfo info) {
        final GiftSideInfo mInfo = info;
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new event cancels the pending close, keeping the slot open.
                mHandler.removeMessages(HANDLER_TIME_TAG);
                boolean isPrize = false;

                // While a big prize plays, a type-3 prize from this event is pushed to the queue
                // head so it plays next, and isPrize skips starting a new prize here.
                if (mGiftSidePrizeBigViewHlep.isRun()){
                    GiftSidePrizeUiInfo giftSidePrizeUiInfo = mGiftSideAnimQueueInfo.getGiftSidePrizeUiInfo(mInfo);
                    if (null != giftSidePrizeUiInfo && giftSidePrizeUiInfo.type == 3){
                        mGiftSideAnimQueueInfo.mPrizeQueue.add(0,giftSidePrizeUiInfo);
                    }

                    isPrize = true;
                }

                /*isPrize true时 不运行特效动画*/
                mGiftSideAnimQueueInfo.add(mInfo,isPrize);
                GiftSideItemView.this.run(isPrize);
            }
        });
    }

    @Override
    public void destory() {
        // Set first so that later animation callbacks return early.
        isClose = true;
        if (null != mHandler){
            mHandler.removeMessages(HANDLER_TIME_TAG);
            mHandler = null;
        }

        if (null != mGiftSidePrizeBigViewHlep){
            mGiftSidePrizeBigViewHlep.destory();
            mGiftSidePrizeBigViewHlep = null;
        }

        if (null != mGiftSidePrizeSamllViewHelp){
            mGiftSidePrizeSamllViewHelp.destory();
            mGiftSidePrizeSamllViewHelp = null;
        }

        if (null != mGiftSideNumViewHelp){
            mGiftSideNumViewHelp.destory();
            mGiftSideNumViewHelp = null;
        }
    }

    @Override
    public int index() {
        return mIndex;
    }

    @Override
    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    public boolean isAddShow() {
        // True in every state except E_RUN, including E_NON before the first group arrives.
        return statue != GiftSideAnimStatue.E_RUN;
    }

    private void run(boolean isPrize){
        // Only a running slot advances; a closing or closed slot ignores late events.
        if (statue == GiftSideAnimStatue.E_RUN){
            if (null != mGiftSideNumViewHelp){
                mGiftSideNumViewHelp.run();
            }

            if (!isPrize){runPrize();}
        }
    }

    private void waitStop(){
        if (statue == GiftSideAnimStatue.E_RUN){
            // Removing before sending restarts the 3-second countdown instead of queuing a second
            // close.
            mHandler.removeMessages(HANDLER_TIME_TAG);
            mHandler.sendEmptyMessageDelayed(HANDLER_TIME_TAG,WAIT_STOP_TIME);
        }
    }


    private void runPrize() {
        if (null != mGiftSideAnimQueueInfo && null != mGiftSideAnimQueueInfo.mPrizeQueue && !mGiftSideAnimQueueInfo.mPrizeQueue.isEmpty()) {
            // Only one prize plays at a time; if a helper is busy, its runNextNode or runOver
            // picks up the queue later.
            if (!mGiftSidePrizeBigViewHlep.isRun() && !mGiftSidePrizeSamllViewHelp.isRun()){
                GiftSidePrizeUiInfo giftSidePrizeUiInfo = mGiftSideAnimQueueInfo.mPrizeQueue.remove(0);
                if (giftSidePrizeUiInfo.type == 1 || giftSidePrizeUiInfo.type == 2){
                    mGiftSidePrizeSamllViewHelp.run(giftSidePrizeUiInfo);
                    mGiftSidePrizeBigViewHlep.stop();
                }else if (giftSidePrizeUiInfo.type == 3){
                    mGiftSidePrizeBigViewHlep.run(giftSidePrizeUiInfo);
                    mGiftSidePrizeSamllViewHelp.stop();
                }
            }
        }
    }
}
