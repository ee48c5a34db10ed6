/*
 * Room-wide gift banner that slides a gift message in from the right, holds it, then slides it out
 * to the left. setData binds the image, text and jump button and keeps the message; showAnim runs
 * a reused AnimatorSet whose end, through the base class, calls next() for the queued message. The
 * button opens a confirm dialog before the presenter's click runs.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.all;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.application.LiveApplication;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatView;
import com.lib.base.util.ScreenUtil;

/***
 * 公屏送礼
 * */
public class LiveRoomGiftAllFloatView extends BaseFloatView<LiveRoomGiftAllFloatContract.Presenter, LiveRoomGiftAllFloatContract.View> implements LiveRoomGiftAllFloatContract.View, View.OnClickListener {
    private ImageView mIvGift;
    private AppCompatTextView mTvContent;

    private TextView mBtnToPlay;
    /**
     * The last item bound by setData; onClick passes it to the presenter.
     */
    private MsgInfo mMsgInfo;

    public LiveRoomGiftAllFloatView(Context context) {
        super(context);
    }

    public LiveRoomGiftAllFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomGiftAllFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LiveRoomGiftAllFloatContract.Presenter getPresenter() {
        return new LiveRoomGiftAllFloatPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_float_gift;
    }

    @Override
    protected LiveRoomGiftAllFloatContract.View getMvpView() {
        return this;
    }


    @Override
    protected void initView() {
        super.initView();
        mTvContent = findViewById(R.id.tv_content);
        mBtnToPlay = findViewById(R.id.btn_to_play);
        mIvGift = findViewById(R.id.iv_gift);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnToPlay.setOnClickListener(this);
    }

    @Override
    protected void setData(Object info) {
        try {
            // A non-MsgInfo item throws here and is only logged, so the banner keeps its previous
            // content and mMsgInfo.
            MsgInfo msgInfo = (MsgInfo) info;
            mMsgInfo = msgInfo;
            GlideManager.getImageLoad().loadImage(getContext(), mIvGift, msgInfo.pic, R.mipmap.icon_gift_def);
            CharSequence sequence = UiUtil.analysisZwf(getContext(), msgInfo.zwf);
            // Falls back to the raw zwf.text when analysisZwf returns null, and to an empty string
            // when zwf itself is null.
            mTvContent.setText(sequence == null ? (msgInfo.zwf == null ? "" : msgInfo.zwf.text) : sequence);
            // The button shows only when the user is not the anchor, the sender is not the user,
            // and isLive is false for the message's room; a viewer seeing their own gift gets no
            // button. A null sUser or lInfo throws and leaves the button as it was.
            if (!LiveRoomDataManager.getInstance().getDataModel().isAnchor() && !UserManagerImp.getInstance().isMine(msgInfo.sUser.uid) && !LiveRoomDataManager.getInstance().getDataModel().isLive(msgInfo.lInfo.lid)) {
                mBtnToPlay.setVisibility(View.VISIBLE);
            } else {
                mBtnToPlay.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void showAnim(View view) {
        // Built once and reused for every later item.
        if (mAnimatorSet == null) {
            // Enters from one screen width to the right, e.g. from 1080 to 0 over 500 ms on a
            // screen 1080 wide.
            ObjectAnimator in = ObjectAnimator.ofFloat(view, "translationX", ScreenUtil.getCurrentScreenWidth(LiveApplication.context()), 0);
            in.setInterpolator(new DecelerateInterpolator());
            in.setDuration(500);
            ObjectAnimator out = ObjectAnimator.ofFloat(view, "translationX", 0, -ScreenUtil.getCurrentScreenWidth(LiveApplication.context()));
            out.setDuration(300);
            out.setInterpolator(new DecelerateInterpolator());
            in.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Marquee ellipsizing is switched on only once the banner has stopped moving.
                    mTvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.play(in);
            // The exit starts 7000 ms after the set starts, so after the 500 ms entrance the
            // banner rests about 6500 ms and the whole run lasts 7300 ms.
            mAnimatorSet.play(out).after(7000);
            // Registering this view lets the base show root_view on start, hide it on end and call
            // next().
            mAnimatorSet.addListener(this);
        }
        mAnimatorSet.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Leaving the current room is confirmed first; only sure() forwards mMsgInfo to the
        // presenter, and cancel does nothing.
        if (R.id.btn_to_play == v.getId()) {
            HintDialog.showDialog(getContext()).binData("是否离开当前直播间", "取消", "确认", new HintDialog.HintCallBack() {
                @Override
                public void sure() {
                    mPresenter.click(mMsgInfo);
                }

                @Override
                public void cancle() {

                }
            });
        }
    }
}
