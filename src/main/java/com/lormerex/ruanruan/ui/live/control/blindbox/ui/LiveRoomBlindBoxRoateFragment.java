/*
 * Runs the blind-box spinning wheel: eight item views around a center gift, with a marker that
 * moves from one item to the next on a Handler timer. start clears the items and passes the prize
 * list and callback to the presenter. The view side of the contract is showMhPrize, showGift,
 * showRoatAnimStart and showSelect. Each tick moves the marker one slot and adds 1 ms to the
 * delay, so the wheel slows. After ten laps the marker stops on each prize index the presenter
 * gives, and roateComp ends the spin when no index is left.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.mh.MhInfo;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxRoateContract;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxRoatePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 盲盒转盘
 */
public class LiveRoomBlindBoxRoateFragment extends LocalMVPFragment<LiveRoomBlindBoxRoateContract.Presenter, LiveRoomBlindBoxRoateContract.View>
        implements LiveRoomBlindBoxRoateContract.View {

    /**
     * Set by showRoatAnimStart and cleared by roateComp, so a second spin cannot start over a
     * running one.
     */
    private boolean isRuning;
    private List<BlindBoxItemGiftView> mBlindBoxItemGiftViews;
    private AppCompatImageView mIvGift;
    private AppCompatTextView mTvBlindBoxItemGiftMoney;
    private ObjectAnimator mMidJuHuaAnim;
    private FrameLayout mVgGift;
    //转到几圈
    private int rotateNum;
    /**
     * The number of laps the marker must make before any prize index is looked up.
     */
    private final int ROTATE_COUNT = 10;
    //控制时间
    private final int HANDLER_TAG = 1111;
    /**
     * The wait, in milliseconds, after landing on a prize slot before the marker moves on.
     */
    private int mPauseTime = 500;
    //10ms开始，1ms递增速度
    private int mDelayedTime = 10;
    private int mStepTime = 1;

    public static LiveRoomBlindBoxRoateFragment getInstance(MhInfo info,int type) {
        LiveRoomBlindBoxRoateFragment fragment = new LiveRoomBlindBoxRoateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MhInfo.class.getName(), info);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_blind_box_rotate;
    }


    @Override
    protected LiveRoomBlindBoxRoateContract.Presenter getPresenter() {
        return new LiveRoomBlindBoxRoatePresenter();
    }

    @Override
    protected void initView() {
        mVgGift = mContentView.findViewById(R.id.vg_gift);
        mIvGift = mContentView.findViewById(R.id.iv_gift);
        mBlindBoxItemGiftViews = new ArrayList<>();
        mBlindBoxItemGiftViews.add(mContentView.findViewById(R.id.blind_box_item_gift_vew_0));
        mBlindBoxItemGiftViews.add(mContentView.findViewById(R.id.blind_box_item_gift_vew_1));
        mBlindBoxItemGiftViews.add(mContentView.findViewById(R.id.blind_box_item_gift_vew_2));
        mBlindBoxItemGiftViews.add(mContentView.findViewById(R.id.blind_box_item_gift_vew_3));
        mBlindBoxItemGiftViews.add(mContentView.findViewById(R.id.blind_box_item_gift_vew_4));
        mBlindBoxItemGiftViews.add(mContentView.findViewById(R.id.blind_box_item_gift_vew_5));
        mBlindBoxItemGiftViews.add(mContentView.findViewById(R.id.blind_box_item_gift_vew_6));
        mBlindBoxItemGiftViews.add(mContentView.findViewById(R.id.blind_box_item_gift_vew_7));
        mTvBlindBoxItemGiftMoney = mContentView.findViewById(R.id.tv_blind_box_item_gift_money);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the center spin and drops queued ticks, so no tick touches views that are gone.
        if (mMidJuHuaAnim != null && mMidJuHuaAnim.isRunning()) {
            mMidJuHuaAnim.cancel();
        }
        mMidJuHuaAnim = null;

        if (mHander != null) {
            mHander.removeMessages(HANDLER_TAG);
            mHander = null;
        }

    }

    private ObjectAnimator rotation360(View v) {
        // The animation ends at 359 rather than 360, so the jump back to 0 on repeat does not show
        // the same angle twice. One turn takes 3 s and repeats until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", 0, 359);
        animator.setRepeatCount(ObjectAnimator.INFINITE);// 重复次数
        LinearInterpolator lin = new LinearInterpolator();
        animator.setInterpolator(lin);
        animator.setDuration(3000);
        animator.start();
        return animator;
    }

    @Override
    public void showMhPrize(List<MhPrizeInfo> mhPrizeInfos, int type) {
        // Walks all eight item views, so the list must hold at least eight prizes or get(i)
        // throws.
        for (int i = 0; i < mBlindBoxItemGiftViews.size(); i++) {
            mBlindBoxItemGiftViews.get(i).setData(mhPrizeInfos.get(i), type);
        }
    }

    @Override
    public void showGift(GiftShowInfo gift, int type) {
        mMidJuHuaAnim = rotation360(mContentView.findViewById(R.id.iv_blind_box_normal_mid_juhua));
        // Type 1 gets the normal box image and label. Every other value gets the senior image,
        // yellow label text and the selected background.
        if (type == 1) {
            mIvGift.setImageResource(R.mipmap.icon_blind_box_normal_mid_gift);
            mTvBlindBoxItemGiftMoney.setText("普通盲盒");
        } else {
            mIvGift.setImageResource(R.mipmap.icon_blind_box_senior_mid_gift);
            mTvBlindBoxItemGiftMoney.setTextColor(Color.parseColor("#FFFF00"));
            mTvBlindBoxItemGiftMoney.setText("高级盲盒");
        }
        mVgGift.setSelected(type == 2);
    }

    private int mIndex = -1;
    private int mPrizeIndex = -1;

    /**
     * Puts every counter back to its start value, so the next showRoatAnimStart begins a fresh
     * spin at 10 ms per step. It then reports completion to the presenter.
     */
    private void roateComp() {
        isRuning = false;
        rotateNum = 0;
        mDelayedTime = 10;
        mStepTime = 1;
        mIndex = -1;
        mPrizeIndex = -1;
        mPresenter.comp();
    }

    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean next = true;
            // mIndex is -1 only on the first tick of a spin, when no slot is marked yet.
            if (mIndex != -1) {
                mBlindBoxItemGiftViews.get(mIndex).roll(false);
            }
            mIndex++;
            // Wraps the marker around the eight slots. Each arrival at slot 0 counts one lap, so
            // the very first tick already counts as lap 1.
            mIndex = mIndex % mBlindBoxItemGiftViews.size();
            mBlindBoxItemGiftViews.get(mIndex).roll(true);
            if (mIndex == 0) {
                rotateNum++;
            }
            // With 8 slots, the tenth arrival at slot 0 is tick 73 (1 + 8 × 9). By then the delay
            // has grown from 10 ms to about 82 ms.
            if (rotateNum >= ROTATE_COUNT) {
                // When the presenter returns -1, no prize index is left, and the spin ends here
                // without stopping on a slot.
                if (mPrizeIndex == -1) {
                    mPrizeIndex = mPresenter.getPrizeIndex();
                    if (mPrizeIndex == -1) {
                        roateComp();
                        return;
                    }
                }
                // On the target slot, the presenter is told to select it and the next target is
                // fetched at once. The timer then waits mPauseTime instead of the growing delay.
                // If the next target is this same slot, the marker needs a full lap to reach it
                // again.
                if (mIndex == mPrizeIndex) {
                    mPresenter.select(mPrizeIndex);
                    mPrizeIndex = -1;
                    if (mPrizeIndex == -1) {
                        mPrizeIndex = mPresenter.getPrizeIndex();
                        if (mPrizeIndex == -1) {
                            roateComp();
                            return;
                        }
                    }
                    mHander.sendEmptyMessageDelayed(HANDLER_TAG,mPauseTime);
                    next =  false;
                }
            }
            // An ordinary step: the delay grows by mStepTime, so the wheel keeps slowing, and it
            // still slows after the ten laps are done.
            if (next) {
                mDelayedTime = mDelayedTime + mStepTime;
                mHander.sendEmptyMessageDelayed(HANDLER_TAG,mDelayedTime);
            }
        }
    };

    public void start(List<MhPrizeInfo> prizeInfos, LiveRoomBlindBoxRoatePresenter.RoateCallBack callBack) {

        // Clears every item view before the presenter gets the new prizes and callback, so marks
        // from an earlier spin are gone.
        for (BlindBoxItemGiftView blindBoxItemGiftView : mBlindBoxItemGiftViews) {
            blindBoxItemGiftView.clear();
        }
        mPresenter.setCallBack(callBack);
        mPresenter.prize(prizeInfos);
    }

    @Override
    public void showRoatAnimStart() {
        if (isRuning) {
            return;
        }
        isRuning = true;
        // The literal 1111 equals HANDLER_TAG. Any queued tick is dropped, so only one chain of
        // ticks runs.
        mHander.removeMessages(1111);
        mHander.sendEmptyMessage(1111);
    }

    @Override
    public void showSelect(int prizeIndex, MhPrizeInfo mhPrizeInfo) {
        // prizeIndex must lie in 0..7 to match one of the eight item views.
        mBlindBoxItemGiftViews.get(prizeIndex).select(mhPrizeInfo.gs);
    }

    public boolean isRuning() {
        return isRuning;
    }

    @Override
    protected LiveRoomBlindBoxRoateContract.View getMvpView() {
        return this;
    }
}
