/*
 * Shows a gift-send message as a screen float. setData sets the message text and, for certain
 * gifts, a special background and the gift picture. The presenter is created here, and a click on
 * the btn_to_play view is forwarded to its click method. showAnim is overridden with an empty
 * body, so this view adds no slide animation of its own.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftType;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatView;

public class LiveRoomGiftRewardFloatView extends BaseFloatView<LiveRoomGiftRewardFloatContract.Presenter, LiveRoomGiftRewardFloatContract.View> implements LiveRoomGiftRewardFloatContract.View, View.OnClickListener {
    private ImageView mIvGuang;

    private ImageView mUserAvater;
    private TextView mTvContent;
    private FrameLayout mVgFloatGiftReward;

    public LiveRoomGiftRewardFloatView(Context context) {
        super(context);
    }

    public LiveRoomGiftRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomGiftRewardFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LiveRoomGiftRewardFloatContract.Presenter getPresenter() {
        return new LiveRoomGiftRewardFloatPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_float_gift_reward_1;
    }

    @Override
    protected LiveRoomGiftRewardFloatContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        mVgFloatGiftReward = findViewById(R.id.vg_float_gift_reward);
        mIvGuang = findViewById(R.id.iv_guang);
        mUserAvater = findViewById(R.id.user_avater);
        mTvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void setData(Object data) {
        // Any exception, such as a failed cast or a null gift, is caught and printed, and whatever
        // was already set stays in place.
        try {
            final MsgInfo info = (MsgInfo) data;
            final GiftInfo gift = info.gift;
            // The text falls back to zwf.text, then to an empty string when zwf is null; it is set
            // before gift is touched, so a null gift still leaves the text on screen.
            CharSequence charSequence = UiUtil.analysisZwf(getContext(), info.zwf);
            mTvContent.setText(charSequence == null ?
                    info.zwf == null ? ""
                            : info.zwf.text
                    : charSequence);
            // Only gifts with mType 2 whose gType matches MUST or LUCKY change the background and
            // load the gift picture into the avatar view; other gifts leave both as they were.
            if (gift.mType == 2 && (gift.gType == GiftType.MUST.getIntValue() || gift.gType == GiftType.LUCKY.getIntValue())) {
                mVgFloatGiftReward.setBackgroundResource(R.drawable.bg_float_gift_reward_3);
                GlideManager.getImageLoad().loadImage(getContext(), mUserAvater, info.gift.pic, R.mipmap.icon_gift_def);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showAnim(View mSlidLayout) {
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the btn_to_play id reaches the presenter; clicks on any other view are ignored.
        if (R.id.btn_to_play == v.getId()) {
            mPresenter.click();
        }
    }
}
