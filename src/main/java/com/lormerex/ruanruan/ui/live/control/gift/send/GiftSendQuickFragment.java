/*
 * Runs the quick-send gift panel: three round quantity bubbles, a larger send button laid over the
 * selected bubble, a countdown ring and a balance line. initView finds the views, and initData
 * sets fonts, the default left layout and the timer thread before it hands the bundle to the
 * presenter. The presenter then calls back into showData, showSelect and showDiamond or
 * showGiftTotalCount. Touches on the send label and clicks on the bubbles go to the presenter. A
 * worker thread advances the shared count1 every 100 ms, any press or new selection sets it back
 * to zero, and at 100 it notifies the registered callback.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lib.base.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class GiftSendQuickFragment extends LocalMVPFragment<GiftSendQuickContract.Presenter, GiftSendQuickContract.View> implements GiftSendQuickContract.View, View.OnClickListener {
    /**
     * Offset added to both coordinates of the selected bubble's point, so the send button sits
     * inside that bubble.
     */
    private float mPrid;
    private FrameLayout vgLiveRoomGiftSendQuickNumBtn;

    private TextView ivLiveRoomGiftSendQuickRight;
    private TextView ivLiveRoomGiftSendQuickMid;
    private TextView ivLiveRoomGiftSendQuickLeft;
    private FrameLayout vgLiveRoomGiftSendQuick;
    private TextView tvLiveRoomGiftSendQuickNum;
    /**
     * Countdown ring whose progress mirrors count1 on the 0 to 100 scale set in initData.
     */
    private GradientRoundProgress tvLiveRoomGiftSendQuickTime;
    /**
     * Top-left margins for the left, middle and right bubbles when the left bubble is selected;
     * mid and right hold the same three positions for the other two selections.
     */
    private Point[] left;
    private int mBigW;
    private int mMidW;
    private int mSmallW;
    private int mPrioW;
    private DownTimeThread mDownTime;
    /**
     * Timer steps since the last press or selection change; written by both the main thread and
     * DownTimeThread.
     */
    private int count1 = 0;
    private LinearLayout mTvUserDiamondDes;
    private TextView mTvUserDiamond;
    private Point[] mid;
    private int mMid2W;
    private Point[] right;
    private Point[] btn;

    @Override
    public void showData(List<Integer> data) {
        // Reads positions 0 to 2, so the list needs at least three values; index 0 labels the left
        // bubble and index 2 the right one.
        ivLiveRoomGiftSendQuickRight.setText("x" + String.valueOf(data.get(2)));
        ivLiveRoomGiftSendQuickMid.setText("x" + String.valueOf(data.get(1)));
        ivLiveRoomGiftSendQuickLeft.setText("x" + String.valueOf(data.get(0)));
    }

    /**
     * Held weakly, so the panel does not keep the listener alive; once it is collected, the
     * timeout notifies nobody.
     */
    private WeakReference<LiveRoomGiftSendCallBack> mCallBack;

    public GiftSendQuickFragment() {
    }


    /**
     * The bundle goes through unchanged to the presenter's initData, which reads the gift info,
     * "count" and "type" from it.
     */
    public static GiftSendQuickFragment getInstance(Bundle bundle) {
        GiftSendQuickFragment fragment = new GiftSendQuickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_send_quick;
    }

    @Override
    protected GiftSendQuickContract.View getMvpView() {
        return this;
    }

    @Override
    protected GiftSendQuickContract.Presenter getPresenter() {
        return new GiftSendQuickPresenter();
    }

    @Override
    protected void initView() {
        mTvUserDiamondDes = mContentView.findViewById(R.id.tv_user_diamond_des);
        tvLiveRoomGiftSendQuickTime = mContentView.findViewById(R.id.tv_live_room_gift_send_quick_time);
        tvLiveRoomGiftSendQuickNum = mContentView.findViewById(R.id.tv_live_room_gift_send_quick_num);
        vgLiveRoomGiftSendQuick = mContentView.findViewById(R.id.vg_live_room_gift_send_quick);
        ivLiveRoomGiftSendQuickRight = mContentView.findViewById(R.id.iv_live_room_gift_send_quick_right);
        ivLiveRoomGiftSendQuickMid = mContentView.findViewById(R.id.iv_live_room_gift_send_quick_mid);
        ivLiveRoomGiftSendQuickLeft = mContentView.findViewById(R.id.iv_live_room_gift_send_quick_left);
        vgLiveRoomGiftSendQuickNumBtn = mContentView.findViewById(R.id.vg_live_room_gift_send_quick_num_btn);
        mTvUserDiamond = mContentView.findViewById(R.id.tv_user_diamond);
    }

    @Override
    protected void initData() {
        // Both the send label and the three bubbles use the font loaded from the app's assets.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonnts/diy.ttf");
        tvLiveRoomGiftSendQuickNum.setTypeface(typeFace);
        ivLiveRoomGiftSendQuickRight.setTypeface(typeFace);
        ivLiveRoomGiftSendQuickMid.setTypeface(typeFace);
        ivLiveRoomGiftSendQuickLeft.setTypeface(typeFace);
        // Each array lists positions for one selection, in the order left bubble, middle bubble,
        // right bubble.
        left = new Point[]{
                new Point((int) getResources().getDimension(R.dimen.dp7), (int) getResources().getDimension(R.dimen.dp123)),
                new Point((int) getResources().getDimension(R.dimen.dp56), (int) getResources().getDimension(R.dimen.dp36)),
                new Point((int) getResources().getDimension(R.dimen.dp141), (int) getResources().getDimension(R.dimen.dp2))

        };
        mid = new Point[]{
                new Point((int) getResources().getDimension(R.dimen.dp14), (int) getResources().getDimension(R.dimen.dp144)),
                new Point((int) getResources().getDimension(R.dimen.dp37), (int) getResources().getDimension(R.dimen.dp36)),
                new Point((int) getResources().getDimension(R.dimen.dp134), (int) getResources().getDimension(R.dimen.dp8))
        };
        right = new Point[]{
                new Point((int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp155)),
                new Point((int) getResources().getDimension(R.dimen.dp29), (int) getResources().getDimension(R.dimen.dp62)),
                new Point((int) getResources().getDimension(R.dimen.dp108), (int) getResources().getDimension(R.dimen.dp2))
        };
        btn = new Point[]{
                new Point((int) getResources().getDimension(R.dimen.dp5), (int) getResources().getDimension(R.dimen.dp155)),
                new Point((int) getResources().getDimension(R.dimen.dp29), (int) getResources().getDimension(R.dimen.dp62)),
                new Point((int) getResources().getDimension(R.dimen.dp108), (int) getResources().getDimension(R.dimen.dp2))
        };
        // Whichever bubble is selected gets mBigW as its side; the unselected ones use mMidW,
        // mMid2W or mSmallW, depending on the arrangement.
        mBigW = (int) getResources().getDimension(R.dimen.dp98);
        mMidW = (int) getResources().getDimension(R.dimen.dp76);
        mMid2W = (int) getResources().getDimension(R.dimen.dp72);
        mSmallW = (int) getResources().getDimension(R.dimen.dp54);
        mPrioW = (int) getResources().getDimension(R.dimen.dp91);
        mPrid = getResources().getDimension(R.dimen.dp4);
        // Lays out the left-selected arrangement before the presenter runs, so it stays in place
        // if the bundle's count matches none of the three choices.
        setViewLocation(ivLiveRoomGiftSendQuickLeft, left[0], mBigW);
        setViewLocation(ivLiveRoomGiftSendQuickMid, left[1], mMidW);
        setViewLocation(ivLiveRoomGiftSendQuickRight, left[2], mSmallW);
        // Example: if left[0] were (10, 100) and mPrid 4.0, the button's top-left would be (14,
        // 104), and its side mPrioW.
        Point p = new Point((int) (left[0].x + mPrid), (int) (left[0].y + mPrid));
        setViewLocation(vgLiveRoomGiftSendQuickNumBtn, p, mPrioW);
        vgLiveRoomGiftSendQuick.setBackgroundResource(R.mipmap.icon_live_room_gift_send_quick_left);
        // With a maximum of 100 and a 100 ms sleep per step, the ring fills in about ten seconds
        // without input.
        tvLiveRoomGiftSendQuickTime.setMax(100);
        count1 = 0;
        tvLiveRoomGiftSendQuickTime.setProgress(count1);
        // A Thread can be started only once, and onDestroyView drops it, so each view gets its own.
        mDownTime = new DownTimeThread();
        mDownTime.start();
        // Runs last, after every view and position array exists, because the presenter calls
        // showData and showSelect straight away.
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        ivLiveRoomGiftSendQuickRight.setOnClickListener(this);
        ivLiveRoomGiftSendQuickMid.setOnClickListener(this);
        ivLiveRoomGiftSendQuickLeft.setOnClickListener(this);
        vgLiveRoomGiftSendQuickNumBtn.setOnClickListener(this);
        // Returning true claims the whole gesture, so this view gets every event from DOWN onward;
        // a press shrinks the label to 80 percent and release or cancel restores it.
        tvLiveRoomGiftSendQuickNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvLiveRoomGiftSendQuickNum.animate().scaleX(0.8f).scaleY(0.8f).setDuration(150).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tvLiveRoomGiftSendQuickNum.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                    // Only a release sends the gift, with the presenter's current count; the timer
                    // then restarts from zero.
                    mPresenter.click();
                    count1 = 0;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture restores the scale and restarts the timer but sends
                    // nothing.
                    tvLiveRoomGiftSendQuickNum.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                    count1 = 0;
                }
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Bubble clicks only change the selected quantity; sending happens through the touch
        // listener on the send label.
        switch (v.getId()) {
            case R.id.iv_live_room_gift_send_quick_right:
                mPresenter.rightClick();
                break;
            case R.id.iv_live_room_gift_send_quick_mid:
                mPresenter.midClick();
                break;
            case R.id.iv_live_room_gift_send_quick_left:
                mPresenter.leftClick();
                break;

        }
    }

    /**
     * The params cast requires the view's parent to be a FrameLayout; the margins put the top-left
     * corner at point, and the view becomes a w by w square.
     */
    private void setViewLocation(View view, Point point, int w) {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
        p.setMargins(point.x, point.y, 0, 0);
        p.width = w;
        p.height = w;
        view.setLayoutParams(p);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loop through its volatile flag; the thread exits after its current sleep of up
        // to 100 ms.
        if (mDownTime != null) {
            mDownTime.setRun(false);
            mDownTime = null;
        }

    }

    /**
     * num is the chosen index: 0 left, 1 middle, 2 right, and any other value changes nothing.
     * Each branch gives the chosen bubble text size 24 and the big width, moves the send button
     * over it, swaps the background, restarts the timer and shows count on the send label.
     */
    @Override
    public void showSelect(int num, int count) {
        if (num == 0) {
            ivLiveRoomGiftSendQuickLeft.setTextSize(24);
            ivLiveRoomGiftSendQuickMid.setTextSize(20);
            ivLiveRoomGiftSendQuickRight.setTextSize(16);
            setViewLocation(ivLiveRoomGiftSendQuickLeft, left[0], mBigW);
            setViewLocation(ivLiveRoomGiftSendQuickMid, left[1], mMidW);
            setViewLocation(ivLiveRoomGiftSendQuickRight, left[2], mSmallW);
            Point p = new Point((int) (left[0].x + mPrid), (int) (left[0].y + mPrid));
            setViewLocation(vgLiveRoomGiftSendQuickNumBtn, p, mPrioW);
            vgLiveRoomGiftSendQuick.setBackgroundResource(R.mipmap.icon_live_room_gift_send_quick_left);
            count1 = 0;
            tvLiveRoomGiftSendQuickTime.setProgress(count1);
            tvLiveRoomGiftSendQuickNum.setText("连送\r\nx" + String.valueOf(count));
        } else if (num == 1) {
            ivLiveRoomGiftSendQuickLeft.setTextSize(20);
            ivLiveRoomGiftSendQuickMid.setTextSize(24);
            ivLiveRoomGiftSendQuickRight.setTextSize(20);
            // In the middle arrangement both side bubbles share mMid2W and text size 20, so the
            // layout is symmetric.
            setViewLocation(ivLiveRoomGiftSendQuickLeft, mid[0], mMid2W);
            setViewLocation(ivLiveRoomGiftSendQuickMid, mid[1], mBigW);
            setViewLocation(ivLiveRoomGiftSendQuickRight, mid[2], mMid2W);
            Point p = new Point((int) (mid[1].x + mPrid), (int) (mid[1].y + mPrid));
            setViewLocation(vgLiveRoomGiftSendQuickNumBtn, p, mPrioW);
            vgLiveRoomGiftSendQuick.setBackgroundResource(R.mipmap.icon_live_room_gift_send_quick_mid);
            count1 = 0;
            tvLiveRoomGiftSendQuickTime.setProgress(count1);
            tvLiveRoomGiftSendQuickNum.setText("连送\r\nx" + count);
        } else if (num == 2) {
            ivLiveRoomGiftSendQuickLeft.setTextSize(16);
            ivLiveRoomGiftSendQuickMid.setTextSize(20);
            ivLiveRoomGiftSendQuickRight.setTextSize(24);
            setViewLocation(ivLiveRoomGiftSendQuickLeft, right[0], mSmallW);
            setViewLocation(ivLiveRoomGiftSendQuickMid, right[1], mMidW);
            setViewLocation(ivLiveRoomGiftSendQuickRight, right[2], mBigW);
            // Mirrors the left case: the button follows right[2], the point of the chosen right
            // bubble.
            Point p = new Point((int) (right[2].x + mPrid), (int) (right[2].y + mPrid));
            setViewLocation(vgLiveRoomGiftSendQuickNumBtn, p, mPrioW);
            vgLiveRoomGiftSendQuick.setBackgroundResource(R.mipmap.icon_live_room_gift_send_quick_right);
            count1 = 0;
            tvLiveRoomGiftSendQuickTime.setProgress(count1);
            tvLiveRoomGiftSendQuickNum.setText("连送\r\nx" + count);
        }
    }

    @Override
    public void showDiamond(long diamond) {
        // Diamond mode shows the description label beside the value, while gift-total mode hides
        // it.
        mTvUserDiamondDes.setVisibility(View.VISIBLE);
        mTvUserDiamond.setText(StringUtil.formatStarStringK(diamond));
    }

    @Override
    public void showGiftTotalCount(int GiftTotalCount) {
        mTvUserDiamondDes.setVisibility(View.GONE);
        mTvUserDiamond.setText(StringUtil.formatStarStringK(GiftTotalCount));
    }

    public void setCallBack(LiveRoomGiftSendCallBack goneCallBack) {
        this.mCallBack = new WeakReference<>(goneCallBack);
    }

    /**
     * Background ticker behind the countdown; each view gets one instance, started in initData and
     * stopped in onDestroyView.
     */
    private class DownTimeThread extends Thread {

        /**
         * Volatile, so a stop written on the main thread is seen by the loop.
         */
        private volatile boolean run = true;

        public void setRun(boolean run) {
            this.run = run;
        }

        @Override
        public void run() {
            super.run();
            while (run) {
                count1++;
                // Fires once per countdown: count1 keeps rising past 100 afterwards, so equality
                // holds again only after a reset to zero. The callback runs on this worker thread.
                if (count1 == 100) {
                    tvLiveRoomGiftSendQuickTime.setProgress(count1);
                    if (mCallBack != null && mCallBack.get() != null) {
                        mCallBack.get().back(GiftSendQuickFragment.this);
                    }

                } else {
                    tvLiveRoomGiftSendQuickTime.setProgress(count1);
                }
                try {
                    // The sleep sets the tick at 100 ms; an interrupt is printed and the loop
                    // continues while run is true.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
