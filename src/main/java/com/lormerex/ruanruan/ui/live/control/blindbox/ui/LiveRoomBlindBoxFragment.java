/*
 * Runs a blind box panel with three card tabs, a give button, a critical ("bj") progress bar and
 * countdown, an alchemy button, and two child fragments for the rotating prize view and the
 * scrolling list. Clicks go to the presenter from getPresenter, and the presenter calls the view
 * methods back to fill content, open dialogs and drive animations. While the critical countdown
 * shows, a rotate animator and mHandler keep restarting each other until hideBjTime clears isBj.
 * The host is told about closing and critical effects through a weakly held BlindBoxCallBack.
 * mRoateFragment and mScrollFragment are assigned only in showMhInfo and showMhScrollTitle, so
 * those calls must come before showRoateAnim, isRoating and showScroll.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.mh.MhInfo;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.ui.live.control.blindbox.BlindBoxCallBack;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxContract;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxPresenter;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxRoatePresenter;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.webview.WebViewPayDialog;
import com.lib.base.util.AnimatorUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomBlindBoxFragment extends LocalMVPFragment<LiveRoomBlindBoxContract.Presenter,
    LiveRoomBlindBoxContract.View> implements LiveRoomBlindBoxContract.View, View.OnClickListener {

    /**
     * What of the delayed message that restarts the critical rotation; it only has to be unique
     * within mHandler.
     */
    private static final int MSG_WHAT_BJ = 10024;
    private AppCompatTextView mTvBlindBoxCard;
    private List<AppCompatTextView> mBoxCards;
    private List<AppCompatTextView> mBoxCardValues;
    private AppCompatTextView mBtnBlindBoxGive;
    private AppCompatImageView mIvBlindBoxCriticalPao;
    private AppCompatImageView mIvBlindBoxCritical;
    private AppCompatImageView mIvBlindBoxAlchemy;
    private FrameLayout mVgBlindBoxItem;
    private LiveRoomBlindBoxOpenView mBlindBoxOpenView;
    private AppCompatTextView mTvBlindBoxCriticalTime;
    protected AppCompatTextView mTvBlindBoxSurplusNum;
    private ProgressBar mPbBlindBoxCriticalNum;
    private AppCompatTextView mTvBlindBoxCriticalNum;
    private AnimatorSet mCriticalPaoAnim;
    private AnimatorSet mAlchemyPaoAnim;
    private ObjectAnimator mCriticalAnim;
    protected AppCompatImageView mIvBlindBoxLeft;
    protected AppCompatImageView mIvBlindBoxRight;
    protected AppCompatImageView mBtnBlindBoxNormalHelp;
    private AnimationDrawable mLeftAnim;
    private AnimationDrawable mRightAnim;
    private LiveRoomBlindBoxRoateFragment mRoateFragment;
    private LiveRoomBlindBoxScrollFragment mScrollFragment;
    /**
     * Held weakly so this fragment does not keep the host alive; every use checks both the
     * reference and get() for null.
     */
    private WeakReference<BlindBoxCallBack> mCallback;
    /**
     * True while the critical countdown is active. criticalAnim sets it and hideBjTime clears it;
     * showBjTime and the handler read it to decide whether to (re)start the rotation.
     */
    private boolean isBj;

    /**
     * Stores the type under "bundle_type"; initData later hands the whole arguments bundle to the
     * presenter.
     */
    public static LiveRoomBlindBoxFragment getInstance(int type) {
        LiveRoomBlindBoxFragment fragment = new LiveRoomBlindBoxFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Card tabs map to indexes 0..2 for selectCard, and the give button maps to clickCard. The
     * help button opens its dialog directly without going through the presenter.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_blind_box_card_0) {
            mPresenter.selectCard(0);
        } else if (id == R.id.tv_blind_box_card_1) {
            mPresenter.selectCard(1);
        } else if (id == R.id.tv_blind_box_card_2) {
            mPresenter.selectCard(2);
        } else if (id == R.id.btn_blind_box_give) {
            mPresenter.clickCard();
        } else if (id == R.id.btn_blind_box_open_0) {
            mPresenter.openBox(0);
        } else if (id == R.id.btn_blind_box_open_1) {
            mPresenter.openBox(1);
        } else if (id == R.id.btn_blind_box_open_2) {
            mPresenter.openBox(2);
        } else if (id == R.id.btn_blind_box_normal_help) {
            LiveRoomBlindBoxHelpDialog.getInstance(getChildFragmentManager());
        } else if (id == R.id.iv_blind_box_alchemy) {
            mPresenter.alchemyClick();
        }
    }

    @Override
    protected LiveRoomBlindBoxContract.Presenter getPresenter() {
        return new LiveRoomBlindBoxPresenter();
    }

    @Override
    protected LiveRoomBlindBoxContract.View getMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blind_box_normal;
    }

    /**
     * Both lists are filled in index order 0..2, so position i in mBoxCards and mBoxCardValues is
     * the same card; selectBoxCard and showGiftNums rely on this pairing.
     */
    @Override
    protected void initView() {
        mBoxCards = new ArrayList<>();
        mBoxCards.add(mContentView.findViewById(R.id.tv_blind_box_card_0));
        mBoxCards.add(mContentView.findViewById(R.id.tv_blind_box_card_1));
        mBoxCards.add(mContentView.findViewById(R.id.tv_blind_box_card_2));

        mBoxCardValues = new ArrayList<>();
        mBoxCardValues.add(mContentView.findViewById(R.id.tv_blind_box_card_value_0));
        mBoxCardValues.add(mContentView.findViewById(R.id.tv_blind_box_card_value_1));
        mBoxCardValues.add(mContentView.findViewById(R.id.tv_blind_box_card_value_2));

        mTvBlindBoxCard = mContentView.findViewById(R.id.tv_blind_box_card);
        mBtnBlindBoxGive = mContentView.findViewById(R.id.btn_blind_box_give);
        mIvBlindBoxCriticalPao = mContentView.findViewById(R.id.iv_blind_box_critical_pao);
        mIvBlindBoxCritical = mContentView.findViewById(R.id.iv_blind_box_critical);
        mIvBlindBoxAlchemy = mContentView.findViewById(R.id.iv_blind_box_alchemy);
        mTvBlindBoxCriticalTime = mContentView.findViewById(R.id.tv_blind_box_critical_time);
        mPbBlindBoxCriticalNum = mContentView.findViewById(R.id.pb_blind_box_critical_num);
        mTvBlindBoxCriticalNum = mContentView.findViewById(R.id.tv_blind_box_critical_num);
        mTvBlindBoxSurplusNum = mContentView.findViewById(R.id.tv_blind_box_surplus_num);
        mBtnBlindBoxNormalHelp = mContentView.findViewById(R.id.btn_blind_box_normal_help);
        mIvBlindBoxLeft = mContentView.findViewById(R.id.iv_blind_box_left);
        mIvBlindBoxRight = mContentView.findViewById(R.id.iv_blind_box_right);
        mVgBlindBoxItem = mContentView.findViewById(R.id.vg_blind_box_item);
        mBlindBoxOpenView = mContentView.findViewById(R.id.blind_box_open_view);
    }

    @Override
    protected void initData() {
        // The presenter reads the arguments first, then tab 0 is highlighted as the default
        // selection.
        mPresenter.initData(getArguments());
        selectBoxCard(0);
    }

    /**
     * Only the three tabs, help, alchemy and give are registered here.
     */
    @Override
    protected void initListener() {
        for (int i = 0; i < mBoxCards.size(); i++) {
            mBoxCards.get(i).setOnClickListener(this);
        }
        mBtnBlindBoxNormalHelp.setOnClickListener(this);
        mIvBlindBoxAlchemy.setOnClickListener(this);
        mBtnBlindBoxGive.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // stopAnim sets mHandler to null, so a restart that an animator end callback would post
        // after this point is skipped by its null check.
        super.onDestroyView();
        stopAnim();
    }

    /**
     * Leaves exactly one tab selected; an index outside 0..2 leaves none selected.
     */
    @Override
    public void selectBoxCard(int index) {
        for (int i = 0; i < mBoxCards.size(); i++) {
            if (i == index) {
                mBoxCards.get(i).setSelected(true);
                continue;
            }
            mBoxCards.get(i).setSelected(false);
        }
    }

    /**
     * Each cycle pulses the scale 1.05 → 0.9 → 1.05 over 2500 ms and repeats forever. The set
     * starts at once and is returned so stopAnim can cancel it later.
     */
    private AnimatorSet scaleAnim(View view) {
        ObjectAnimator scaleAnimX = ObjectAnimator
                .ofFloat(view, "scaleX", 1.05f, 0.9f, 1.05f);

        ObjectAnimator scaleAnimY = ObjectAnimator
                .ofFloat(view, "scaleY", 1.05f, 0.9f, 1.05f);

        scaleAnimX.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimX, scaleAnimY);
        animatorSet.setDuration(2500);
        animatorSet.start();
        return animatorSet;
    }

    @Override
    public void showMhCs(String content) {
        mTvBlindBoxSurplusNum.setText(content);
    }

    @Override
    public void showStartOpen() {

    }

    /**
     * Builds a new rotate child fragment and places it in fragment_blind_box_roate; showRoateAnim
     * and isRoating use the instance stored here.
     */
    @Override
    public void showMhInfo(MhInfo munber, int cardBtnText) {
        mRoateFragment = LiveRoomBlindBoxRoateFragment.getInstance(munber, cardBtnText);
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment_blind_box_roate, mRoateFragment);
    }

    @Override
    public void showRoateAnim(List<MhPrizeInfo> bean, LiveRoomBlindBoxRoatePresenter.RoateCallBack
        callBack) {
        // Needs showMhInfo to have run first, since mRoateFragment is only set there.
        mRoateFragment.start(bean, callBack);
    }

    /**
     * min is the progress and max the bar maximum. For example, min 30 and max 100 fill the bar to
     * 30 of 100 and label it "暴击值 30/100".
     */
    @Override
    public void showBjValue(int min, int max) {
        mPbBlindBoxCriticalNum.setMax(max);
        mPbBlindBoxCriticalNum.setProgress(min);
        mTvBlindBoxCriticalNum.setText("暴击值 " + min + "/" + max);
    }

    /**
     * Posted through runOnUiThread so the views are updated on the main thread whatever thread
     * calls in. Only the first call while isBj is false starts the rotation; later calls just
     * refresh the time text. It needs the fragment to be attached, since getActivity() is
     * dereferenced.
     */
    @Override
    public void showBjTime(String time) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvBlindBoxCriticalTime.setText(time);
                if (!isBj) {
                    criticalAnim();
                }
            }
        });
    }

    /**
     * The animator is built once and reused. Its end callback posts MSG_WHAT_BJ after 1000 ms, and
     * the handler calls back here while isBj is still true, so the icon alternates between a
     * rotation and a one-second pause.
     */
    private void criticalAnim() {
        isBj = true;
        if (mCriticalAnim == null) {
            mCriticalAnim = AnimatorUtil.rotationInfiniteAnimForOne(mIvBlindBoxCritical, 1000);
            mCriticalAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_BJ, 1000);
                    }
                }
            });
        }
        // Skips start() while a rotation is already running, so overlapping calls do not restart
        // it midway.
        if (mCriticalAnim != null) {
            if (!mCriticalAnim.isRunning()) {
                mCriticalAnim.start();
            }
        }
    }

    /**
     * Clears isBj before cancelling, because cancel() on an Android animator also fires
     * onAnimationEnd, which posts a new MSG_WHAT_BJ after the removeMessages call. That message
     * then finds isBj false and does nothing. Nulling the animator makes the next criticalAnim
     * build a fresh one.
     */
    @Override
    public void hideBjTime() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && mCallback.get() != null) {
                    mCallback.get().bjAnimStop();
                }
                isBj = false;
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_WHAT_BJ);
                }
                if (mCriticalAnim != null && mCriticalAnim.isRunning()) {
                    mCriticalAnim.cancel();
                    mCriticalAnim = null;
                }
                mTvBlindBoxCriticalTime.setText("未开启");
            }
        });
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment. stopAnim sets it to null, which ends all later critical restarts for this
     * instance.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_BJ:
                    if (isBj) {
                        criticalAnim();
                    }
                    break;
            }
        }
    };

    @Override
    public void showMhLotteryResult(ArrayList<MhPrizeInfo> list, int selectCard) {
        LiveRoomBlindBoxRewardDialog.getInstance(getChildFragmentManager(), list, selectCard);
        // Re-enables the open view once the result dialog is up.
        mBlindBoxOpenView.setEnabled(true);
    }

    @Override
    public void showMhCardNums(List<Integer> cards, int selectCard) {
        // Each clicked view's tag is cast to int, so the views must carry Integer tags holding the
        // box position passed to openBox.
        mBlindBoxOpenView.setData(cards, selectCard, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                mPresenter.openBox(position);
            }
        });
    }

    /**
     * The senior drawables are swapped in before startAnim, because startAnim animates whatever
     * drawable is current. Without level 3, the layout's own drawables are used. The selected
     * state on the item group and progress bar carries the level-3 styling.
     */
    @Override
    public void showView(boolean isLevel3) {
        if (isLevel3) {
            mIvBlindBoxLeft.setImageResource(R.drawable.anim_blind_box_senior_left);
            mIvBlindBoxRight.setImageResource(R.drawable.anim_blind_box_senior_right);
        }
        startAnim();
        mVgBlindBoxItem.setSelected(isLevel3);
        mPbBlindBoxCriticalNum.setSelected(isLevel3);
    }

    @Override
    public void showAlchemy(int selectCard) {
        LiveRoomBlindBoxExDialog.getInstance(getChildFragmentManager(), 0, selectCard);
    }

    @Override
    public void showNoEnoughCardNum(GiftShowInfo bean, int selectCard,
                                    LiveRoomBlindBoxGiftNoEnoughDialog.BlindBoxGiftNoEnoughCallBack callBack) {
        LiveRoomBlindBoxGiftNoEnoughDialog.getInstance(getChildFragmentManager(), bean, selectCard)
                .setCallBack(callBack);
    }

    @Override
    public void showPay(String url) {
        // The url is passed as both bundle arguments to open the pay web dialog, and then the host
        // is asked to close this panel.
        WebViewPayDialog.getInstance((AppCompatActivity) getActivity(),
                WebViewFragment.createBundle(url, url, 1));
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().close();
        }
    }

    @Override
    public void showScroll(List<ZwfInfo> list) {
        // Needs showMhScrollTitle to have run first, since mScrollFragment is only set there.
        mScrollFragment.setData(list);
    }

    @Override
    public void close() {
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().close();
        }
    }

    @Override
    public void showMhScrollTitle(int type) {
        // Replaces the scrolling child fragment in fragment_blind_box_scoll; showScroll writes
        // into this instance.
        mScrollFragment = LiveRoomBlindBoxScrollFragment.getInstance(type);
        UiUtil.toFragment(getChildFragmentManager(), R.id.fragment_blind_box_scoll, mScrollFragment);
    }

    @Override
    public void showBjAnim() {
        if (mCallback != null && mCallback.get() != null) {
            mCallback.get().bjAnim();
        }
    }

    /**
     * Runs over gsxz by index into the three-entry card lists, so gsxz may hold at most three
     * values. A count above 1 shows its label, for example 3 gives "x3"; a count of 1 or less
     * hides it. Each covered tab is deselected and gets the same name.
     */
    @Override
    public void showGiftNums(GiftShowInfo bean, int selectCard) {
        List<Integer> gsxz = bean.gsxz;
        for (int i = 0; i < gsxz.size(); i++) {
            AppCompatTextView tvValue = mBoxCardValues.get(i);
            AppCompatTextView tvCard = mBoxCards.get(i);
            tvCard.setSelected(false);
            if (gsxz.get(i) > 1) {
                tvValue.setVisibility(View.VISIBLE);
                tvValue.setText("x" + gsxz.get(i));
            } else {
                tvValue.setVisibility(View.GONE);
            }

            tvCard.setText(bean.name);
        }

        // Only selectCard 2 changes the title; any other value leaves the existing text.
        if (selectCard == 2) {
            mTvBlindBoxCard.setText("获得高级盲盒卡");
        }
    }

    public void setCallBack(BlindBoxCallBack callback) {
        mCallback = new WeakReference<BlindBoxCallBack>(callback);
    }

    /**
     * Each call replaces the stored animators with new running ones. Both side images must hold an
     * AnimationDrawable, or the casts throw.
     */
    private void startAnim() {
        mCriticalPaoAnim = scaleAnim(mIvBlindBoxCriticalPao);
        mAlchemyPaoAnim = scaleAnim(mIvBlindBoxAlchemy);

        mLeftAnim = (AnimationDrawable) mIvBlindBoxLeft.getDrawable();
        mLeftAnim.start();

        mRightAnim = (AnimationDrawable) mIvBlindBoxRight.getDrawable();
        mRightAnim.start();
    }

    /**
     * Cancels or stops each animation that is running, then drops every reference so none is
     * reused after the view is destroyed.
     */
    private void stopAnim() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_WHAT_BJ);
            mHandler = null;
        }

        if (mAlchemyPaoAnim != null && mAlchemyPaoAnim.isRunning()) {
            mAlchemyPaoAnim.cancel();
        }
        mAlchemyPaoAnim = null;

        if (mCriticalAnim != null && mCriticalAnim.isRunning()) {
            mCriticalAnim.cancel();
        }
        mCriticalAnim = null;

        if (mCriticalPaoAnim != null && mCriticalPaoAnim.isRunning()) {
            mCriticalPaoAnim.cancel();
        }
        mCriticalPaoAnim = null;

        if (mLeftAnim != null && mLeftAnim.isRunning()) {
            mLeftAnim.stop();
        }
        mLeftAnim = null;

        if (mRightAnim != null && mRightAnim.isRunning()) {
            mRightAnim.stop();
        }
        mRightAnim = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden state on so the presenter can react to the panel being shown or
        // hidden.
        mPresenter.onHiddenChanged(hidden);
    }

    /**
     * Reads from mRoateFragment, so showMhInfo must have run first.
     */
    public boolean isRoating() {
        return mRoateFragment.isRuning();
    }
}
