/*
 * Shows one prize cell in a box grid: a price, a gift image, an optional count badge, and a
 * background whose selected state is drawn by a selector drawable. setData picks the style from
 * the type, roll and select toggle the selected state, and clear hides the count again. initView
 * must run before setData, select or clear, because they use the child views it looks up. initData
 * starts an endless scale pulse on the item frame, and onDetachedFromWindow cancels it.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lib.base.mvp.page.BaseView;

public class BlindBoxItemGiftView extends BaseView {

    private AppCompatTextView mTvBlindBoxItemGiftNum;
    private FrameLayout mIvBlindBoxItem;
    private ImageView mIvBlindBoxPao;
    private ImageView mIvBlindBoxGift;
    private AppCompatTextView mTvBlindBoxMoney;
    /**
     * Holds the looping pulse started in initData so onDetachedFromWindow can cancel it; it is
     * null after detach.
     */
    private AnimatorSet mAnim;

    public BlindBoxItemGiftView(Context context) {
        super(context);
    }

    public BlindBoxItemGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlindBoxItemGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_blind_box_gift_item;
    }

    @Override
    protected void initView() {
        mTvBlindBoxItemGiftNum = findViewById(R.id.tv_blind_box_item_gift_num);
        mIvBlindBoxItem = findViewById(R.id.iv_blind_box_item);
        mIvBlindBoxPao = findViewById(R.id.iv_blind_box_pao);
        mIvBlindBoxGift = findViewById(R.id.iv_blind_box_gift);
        mTvBlindBoxMoney = findViewById(R.id.tv_blind_box_money);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // scaleAnim starts the animation before returning, so the pulse begins as soon as initData
        // runs.
        mAnim = scaleAnim(mIvBlindBoxItem);
    }

    /**
     * info must be non-null because its price and pic are read; type 1 gets the normal selector
     * background and every other value gets the senior one.
     */
    public void setData(MhPrizeInfo info, int type) {
        // type 1 is the normal box; any other type uses the senior style
        if (type == 1) {
            setBackgroundResource(R.drawable.bg_live_room_blind_box_item_gift_selector);
        } else {
            // The price colour is set only on this branch; the type 1 branch leaves the text
            // colour unchanged.
            mTvBlindBoxMoney.setTextColor(Color.parseColor("#B43B0D"));
            setBackgroundResource(R.drawable.bg_live_room_blind_box_senior_item_gift_selector);
        }
        mTvBlindBoxMoney.setText(String.valueOf(info.price));
        GlideManager.getImageLoad().loadImage(getContext(), mIvBlindBoxGift, info.pic);
        // Only type 2 selects this image, so a type such as 3 gets the senior background with the
        // image unselected.
        mIvBlindBoxPao.setSelected(type == 2);
    }

    /**
     * Flips only the selected state that the selector background draws, leaving the count badge as
     * it is.
     */
    public void roll(boolean isRoll) {
        setSelected(isRoll);
    }

    /**
     * Marks the cell and shows the count, e.g. select(3) shows a visible badge reading "3".
     */
    public void select(int num) {
        setSelected(true);
        mTvBlindBoxItemGiftNum.setText(String.valueOf(num));
        mTvBlindBoxItemGiftNum.setVisibility(VISIBLE);
    }

    public void clear(){
        setSelected(false);
        mTvBlindBoxItemGiftNum.setText("");
        // GONE rather than INVISIBLE, so the empty badge takes no layout space.
        mTvBlindBoxItemGiftNum.setVisibility(GONE);
    }

    /**
     * Each axis goes 1.1 → 0.9 → 1.1 over the set's 2500 ms duration, which the set applies to
     * both children; with INFINITE repeats the set never finishes on its own.
     */
    private AnimatorSet scaleAnim(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 0.9f, 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 0.9f, 1.1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        set.playTogether(scaleX, scaleY);
        set.setDuration(2500);
        set.start();
        return set;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnim!=null && mAnim.isRunning()){
            mAnim.cancel();
        }
        // Dropping the reference lets the detached view release the animator.
        mAnim = null;
    }
}
