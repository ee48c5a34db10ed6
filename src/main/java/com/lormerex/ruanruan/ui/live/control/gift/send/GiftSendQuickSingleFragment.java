/*
 * Shows a one-tap quick-send panel for a single gift, with its picture, an "X" count label, a
 * balance readout and a round countdown ring. initData sets the ring's maximum to 100, starts a
 * background thread that raises a shared counter every 100 ms and pushes it to the ring, and then
 * hands the arguments to the presenter. The presenter fills the labels through the show methods.
 * When the counter reaches exactly 100, the thread passes this fragment to the weakly held
 * callback. Each tap on the gift image resets the counter to zero and asks the presenter to send,
 * so every tap restarts the countdown. onDestroyView ends the thread's loop.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.util.StringUtil;

import java.lang.ref.WeakReference;

/**
 * 快捷赠送单礼物
 */

public class GiftSendQuickSingleFragment extends LocalMVPFragment<GiftSendQuickSingleContract.Presenter, GiftSendQuickSingleContract.View> implements
        GiftSendQuickSingleContract.View, View.OnClickListener {
    private LinearLayout mTvUserDiamondDes;
    private TextView mTvGiftNum;
    private ImageView mIvGift;
    private GradientRoundProgress mTvLiveRoomGiftSendQuickTime;
    /**
     * Shared between the UI click handler and the countdown thread, so both touch it only while
     * holding this fragment's lock.
     */
    private int count = 0;
    private TextView mTvUserDiamond;
    /**
     * Created with the fragment but started only in initData, so it runs once per instance.
     */
    private DownTimeThread mDownTime = new DownTimeThread();
    /**
     * Held weakly so this child does not keep its host alive. It stays null until setCallBack is
     * called, and then the countdown end notifies no one.
     */
    private WeakReference<LiveRoomGiftSendCallBack> mCallBack;

    /**
     * Packs the arguments under the keys the presenter reads: the gift under its class name, plus
     * "count" and "type".
     */
    public static GiftSendQuickSingleFragment getInstance(GiftShowInfo info, int count, int type) {
        GiftSendQuickSingleFragment instance = new GiftSendQuickSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(GiftShowInfo.class.getName(), info);
        bundle.putInt("count", count);
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Takes a bundle built elsewhere, which must carry the same keys as the three-argument
     * overload.
     */
    public static GiftSendQuickSingleFragment getInstance(Bundle bundle) {
        GiftSendQuickSingleFragment instance = new GiftSendQuickSingleFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_send_quick_single;
    }

    @Override
    protected GiftSendQuickSingleContract.View getMvpView() {
        return this;
    }

    @Override
    protected GiftSendQuickSingleContract.Presenter getPresenter() {
        return new GiftSendQuickSinglePresenter();
    }

    @Override
    protected void initView() {
        mTvUserDiamondDes = (LinearLayout) mContentView.findViewById(R.id.tv_user_diamond_des);
        mTvGiftNum = (TextView) mContentView.findViewById(R.id.tv_gift_num);
        mIvGift = (ImageView) mContentView.findViewById(R.id.iv_gift);
        mTvLiveRoomGiftSendQuickTime = (GradientRoundProgress) mContentView.findViewById(R.id.tv_live_room_gift_send_quick_time);
        mTvUserDiamond = (TextView) mContentView.findViewById(R.id.tv_user_diamond);
    }

    @Override
    protected void initData() {
        // Matches the counter's target of 100, so at 100 ms per tick the ring fills in about 100 ×
        // 100 ms = 10 s.
        mTvLiveRoomGiftSendQuickTime.setMax(100);
        mDownTime.start();
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        mIvGift.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gift:
                // Locked so the reset cannot interleave with the thread's read-and-increment and
                // be lost.
                synchronized (this) {
                    count = 0;
                }
                mTvLiveRoomGiftSendQuickTime.setProgress(0);
                mPresenter.click();
                break;
        }
    }

    /**
     * Loops until setRun(false): it increments the counter, shows it, and sleeps 100 ms.
     */
    private class DownTimeThread extends Thread {
        /**
         * Volatile so a stop request made on the UI thread is seen by the loop.
         */
        private volatile boolean run = true;

        public void setRun(boolean run) {
            this.run = run;
        }

        @Override
        public void run() {
            super.run();
            while (run) {
                int current;
                synchronized (GiftSendQuickSingleFragment.this) {
                    // Pre-increment under the lock, so the first tick after a reset shows 1.
                    current = ++count;
                }
                // Uses equality, so the callback fires once per countdown. Ticks past 100 do not
                // fire again unless a tap resets the counter to 0.
                if (current == 100) {
                    mTvLiveRoomGiftSendQuickTime.setProgress(current);
                    if (mCallBack != null && mCallBack.get() != null) {
                        mCallBack.get().back(GiftSendQuickSingleFragment.this);
                    }
                } else {
                    mTvLiveRoomGiftSendQuickTime.setProgress(current);
                }
                try {
                    // An interruption is only logged, and the loop keeps going while run is true.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDownTime != null) {
            // The loop stops after its current sleep at the latest. The field is then nulled, so
            // this block runs only once.
            mDownTime.setRun(false);
            mDownTime = null;
        }
    }

    @Override
    public void showCount(int count) {
        // For example, a count of 5 shows "X5".
        mTvGiftNum.setText("X" + count);
    }

    @Override
    public void showGiftPic(String pic) {
        GlideManager.getImageLoad().loadImage
                (getContext(), mIvGift, pic, R.mipmap.icon_gift_def);
    }

    @Override
    public void showGiftTotalCount(int totalCount) {


        // In the type-2 mode, which the presenter selects, the description row is hidden and only
        // the formatted total is shown.
        mTvUserDiamondDes.setVisibility(View.GONE);



        mTvUserDiamond.setText(StringUtil.formatStarStringK(totalCount));
    }

    @Override
    public void showDiamond(long diamond) {

        // In the diamond mode the description row is shown beside the balance.
        mTvUserDiamondDes.setVisibility(View.VISIBLE);

        mTvUserDiamond.setText(StringUtil.formatStarStringK(diamond));
    }

    public void setCallBack(LiveRoomGiftSendCallBack callBack) {
        mCallBack = new WeakReference<LiveRoomGiftSendCallBack>(callBack);
    }
}
