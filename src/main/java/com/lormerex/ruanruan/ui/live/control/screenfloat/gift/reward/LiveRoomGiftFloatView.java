/*
 * Renders one prize entry as a sliding screen float. setData fills in the gift picture, a color
 * theme chosen by prize type, and the message text. showAnim slides the layout in from the right,
 * holds it, then slides it out to the left. The class gives BaseFloatView its presenter, layout
 * and MVP view, and looks up its child views in initView.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.reward;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.application.LiveApplication;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.msg.PInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatView;
import com.lib.base.util.ScreenUtil;

public class LiveRoomGiftFloatView extends BaseFloatView<LiveRoomGiftFloatContract.Presenter, LiveRoomGiftFloatContract.View> implements LiveRoomGiftFloatContract.View {

    private View mBgGiftReward;
    private ImageView mBgGift;
    private ImageView mIvGift;
    private TextView mTvContent;

    public LiveRoomGiftFloatView(Context context) {
        super(context);
    }

    public LiveRoomGiftFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomGiftFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LiveRoomGiftFloatContract.Presenter getPresenter() {
        return new LiveRoomGiftFloatPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_float_gift_reward;
    }

    @Override
    protected LiveRoomGiftFloatContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        mBgGiftReward = findViewById(R.id.bg_gift_reward);
        mBgGift = findViewById(R.id.bg_gift);
        mIvGift = findViewById(R.id.iv_gift);
        mTvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void setData(Object data) {
        // The data must be a PInfo; any other object throws ClassCastException here.
        final PInfo info = (PInfo) data;
        GlideManager.getImageLoad().loadImage(getContext(), mIvGift, info.pic, R.mipmap.icon_gift_def);
        // Type 1 picks the blue theme and type 2 the orange one; any other type changes neither
        // background, so the view keeps whatever it showed before.
        if (info.pType == 1) {
            mBgGiftReward.setBackgroundResource(R.mipmap.bg_float_gift_reward_blue);
            mBgGift.setImageResource(R.mipmap.icon_float_gift_reward_blue);
        } else if (info.pType == 2) {
            mBgGiftReward.setBackgroundResource(R.mipmap.bg_float_gift_reward_orange);
            mBgGift.setImageResource(R.mipmap.icon_float_gift_reward_orange);
        }
        // The text falls back in order: the parsed text, then the raw zwf text, then an empty
        // string when zwf itself is null.
        CharSequence charSequence = UiUtil.analysisZwf(getContext(), info.zwf);
        mTvContent.setText(charSequence == null?
                info.zwf == null?"":info.zwf.text
                :charSequence);
    }

    @Override
    protected void showAnim(View mSlidLayout) {
        // The set is built once and reused, and the screen width is read only at that point, so
        // later starts slide the same distance.
        if (mAnimatorSet == null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mSlidLayout, "translationX", ScreenUtil.getCurrentScreenWidth(LiveApplication.context()), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(300);

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mSlidLayout, "translationX", 0, -ScreenUtil.getCurrentScreenWidth(LiveApplication.context()));
            animator2.setDuration(300);
            animator2.setInterpolator(new DecelerateInterpolator());

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.play(animator);
            // after(3000) delays the exit animator 3000 ms from the start of the set: the slide-in
            // runs from 0 to 300 ms, the float stays fully shown until 3000 ms, and the slide-out
            // ends at 3300 ms.
            mAnimatorSet.play(animator2).after(3000);
            mAnimatorSet.addListener(this);
        }
        mAnimatorSet.start();
    }
}
