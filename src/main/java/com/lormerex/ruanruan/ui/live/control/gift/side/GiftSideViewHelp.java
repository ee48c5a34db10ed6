/*
 * Drives one side gift banner. init binds the child views and hides the root. runStarAnimn fills
 * the banner from a GiftSideInfo and slides it in from the left. runStopAnim fades a view out and
 * then hides the root. runtColorAnim sweeps the scroll image across. Each slide and fade reports
 * its start and end to a weakly held callback. destory cancels running animators and drops the
 * callback, so listeners that fire afterwards report nothing.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSideInfo;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lib.base.util.AnimatorUtil;
import com.lib.base.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class GiftSideViewHelp {

    private static final int START_ANIM_TIME = 400;
    private static final int STOP_ANIM_TIME = 1000;

    /**
     * Weak so the banner does not keep its callback owner alive. It is set to null by destory, and
     * every listener checks both the reference and its referent.
     */
    private WeakReference<GiftSideViewHelpCallBack> mCallBack;

    private View mRootView;
    private ImageView mIvGiftSideScroll;
    private TextView mTvGiftSideUserName;
    private TextView mTvGiftSideName;
    private LiveUserAvater mUserAvater;
    private ImageView mIvGiftSideIcon;
    private TextView mTvGiftSideBlindBox;
    private View mVgLiveRoomGiftSide;

    private ObjectAnimator mStartAnim;
    private ObjectAnimator mColorAnim;
    private ObjectAnimator mCloseAnim;

    public void init(View view, GiftSideViewHelpCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
        mRootView = view.findViewById(R.id.root_view);
        mIvGiftSideScroll = view.findViewById(R.id.iv_gift_side_scroll);
        mTvGiftSideUserName = view.findViewById(R.id.tv_gift_side_user_name);
        mTvGiftSideName = view.findViewById(R.id.tv_gift_side_name);
        mUserAvater = view.findViewById(R.id.user_avater);
        mIvGiftSideIcon = view.findViewById(R.id.iv_gift_side_icon);
        mTvGiftSideBlindBox = view.findViewById(R.id.tv_gift_side_blind_box);
        mVgLiveRoomGiftSide = view.findViewById(R.id.vg_live_room_gift_side);
        // The banner stays hidden until runStarAnimn shows it.
        mRootView.setVisibility(View.GONE);
    }

    public void destory() {
        // The callback is cleared before cancelling, so the end events that cancel() dispatches
        // find no callback. The fade's end listener then neither reports nor hides the root.
        mCallBack = null;
        // Only running animators are cancelled and set to null.
        if (mStartAnim != null && mStartAnim.isRunning()) {
            mStartAnim.cancel();
            mStartAnim = null;
        }

        if (mColorAnim != null && mColorAnim.isRunning()) {
            mColorAnim.cancel();
            mColorAnim = null;
        }

        if (mCloseAnim != null && mCloseAnim.isRunning()) {
            mCloseAnim.cancel();
            mCloseAnim = null;
        }
    }

    private void setData(GiftSideInfo giftSideInfo) {
        mTvGiftSideUserName.setText(giftSideInfo.sUser.name);
        mUserAvater.setUserInfo(giftSideInfo.sUser);
        GiftInfo gift = giftSideInfo.gift;
        mTvGiftSideName.setText("送 " + gift.name);
        GlideManager.getImageLoad().loadImage(mRootView.getContext(), mIvGiftSideIcon, gift.pic, R.mipmap.icon_gift_def);
        // The label shows the parent gift's name when there is one. Otherwise it is hidden,
        // because the same views are refilled for each node and would keep the old label.
        if (giftSideInfo.parentsGift != null) {
            mTvGiftSideBlindBox.setVisibility(View.VISIBLE);
            mTvGiftSideBlindBox.setText(giftSideInfo.parentsGift.name);
        } else {
            mTvGiftSideBlindBox.setVisibility(View.GONE);
        }
        // The alternate background is used only for an inner gift (one with a parent) whose own
        // mType is 2. All other nodes get the default background.
        if (giftSideInfo.parentsGift != null
                && giftSideInfo.gift != null
                && giftSideInfo.gift.mType == 2) {
            mVgLiveRoomGiftSide.setBackgroundResource(R.drawable.bg_live_room_gift_side_jin);
        } else {
            mVgLiveRoomGiftSide.setBackgroundResource(R.drawable.bg_live_room_gift_side);
        }
    }

    public void runStarAnimn(GiftSideInfo giftSideInfo) {
        setData(giftSideInfo);
        mRootView.setVisibility(View.VISIBLE);
        // A negative screen width puts the banner fully past the left edge. For example, a width
        // of 1080 slides it from -1080 to 0 over 400 ms, with an overshoot at the end.
        float screenWidth = (float) -ScreenUtil.getCurrentScreenWidth(mRootView.getContext());
        mStartAnim = AnimatorUtil.translationAnimX(mRootView, screenWidth, 0, START_ANIM_TIME, new OvershootInterpolator());
        mStartAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().onStartAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().onStartAnimationStart();
                    // The root is already visible from the earlier setVisibility, so this repeats
                    // it only when a callback is present.
                    mRootView.setVisibility(View.VISIBLE);
                }
            }
        });
        mStartAnim.start();
    }

    /**
     * Fades the given view from 1 to 0 over 1000 ms. When it ends, the root is hidden only if the
     * callback is still alive.
     */
    public void runStopAnim(View view) {
        mCloseAnim = AnimatorUtil.alphaAnim(view, 1, 0, STOP_ANIM_TIME);
        mCloseAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().onCloseAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mCallBack != null && mCallBack.get() != null) {
                    mRootView.setVisibility(View.GONE);
                    mCallBack.get().onClosetAnimationEnd();
                }
            }
        });
        mCloseAnim.start();
    }

    public void runtColorAnim() {
        // Created once and then reused, so the listeners and duration are set only on the first
        // call.
        if (mColorAnim == null) {
            // Moves the scroll image from 0 to the dp80 dimension. It is shown at the start and
            // hidden again at the end.
            mColorAnim = AnimatorUtil.translationAnimX(mIvGiftSideScroll, 0, mIvGiftSideScroll.getContext().getResources().getDimension(R.dimen.dp80), 2000, new LinearInterpolator());
            mColorAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mIvGiftSideScroll.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mIvGiftSideScroll.setVisibility(View.VISIBLE);
                }
            });
            // setDuration is applied after creation, which sets each sweep to 1000 ms.
            mColorAnim.setDuration(1000);
        }
        // A call made while a sweep is running does not restart it.
        if (!mColorAnim.isRunning()) {
            mColorAnim.start();
        }
    }

}
