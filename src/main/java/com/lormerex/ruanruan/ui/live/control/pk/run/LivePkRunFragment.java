/*
 * Renders a two-sided contest screen in which the left and right sides each get a score label, a
 * ranked audience row, a streak label and a result badge, and the two sides share a countdown, a
 * progress bar, an MVP banner and an opening animation. getInstance packs a PkInfo into the
 * arguments. initView binds views and creates both adapters, initData builds the digit table and
 * hands the arguments to the presenter, and initListener wires the clicks, so initView must run
 * before the other two. After that the presenter drives the screen through the
 * LivePkRunContract.View callbacks. Animators kept in fields are cancelled in onDestroyView.
 */
package com.lormerex.ruanruan.ui.live.control.pk.run;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.pk.PkUserRankInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.control.pk.LivePkRankGxDialog;
import com.lormerex.ruanruan.ui.widget.anim.SvagHelp;
import com.lib.base.util.AnimatorUtil;
import com.lib.base.util.ScreenUtil;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

public class LivePkRunFragment extends LocalMVPFragment<LivePkRunContract.Presenter, LivePkRunContract.View> implements LivePkRunContract.View, View.OnClickListener {

    /**
     * Digit drawables indexed by the digit they show, filled in initData; showDownTime10 indexes
     * it directly, so only values 0 to 9 are valid.
     */
    private int[] mNumList;

    private TextView mTvUserWinningStreak;
    private TextView mTvUserWinningStreakR;

    private ImageView mIvPkTimeDown;
    private TextView mTvPkValue;
    private TextView mTvPkValueR;

    private TextView mTvPkTimeDown;

    private LinearLayout mBtnUserFollow;
    private ImageView mIvUserFollow;
    private TextView mTvUserNameR;

    private ImageView mIvUserAvaterMvp;
    private TextView mTvUserNameMvp;

    private AppCompatSeekBar mPbGiftSelectLevel;

    private FrameLayout mVgPkMvp;
    private ImageView mIvPkMvpGuang;

    private RecyclerView mRvPkRunAudienceMine;
    private FrameLayout  mVgPkRunAudienceMineTm;
    private RecyclerView mRvPkRunAudienceOpponent;
    private FrameLayout  mVgPkRunAudienceTm;

    private ImageView mIvPkResultLeft;
    private ImageView mIvPkResultRight;

    private FrameLayout mVgUserTotalStart;
    private LinearLayout mVgUserStart;
    private ImageView mIvUserAvaterStart;
    private TextView mTvUserNameStart;
    private TextView mTvUserIdStart;

    private LinearLayout mVgUserStartR;
    private ImageView mIvUserAvaterStartR;
    private TextView mTvUserNameStartR;
    private TextView mTvUserIdStartR;

    private ImageView mIvPkTimeDown10;

    private LivePkRunAudienceAdapter mLivePkRunAudienceAdapter;
    private LivePkRunAudienceAdapter mLivePkRunAudienceAdapterR;
    private AnimatorSet    mAnimatorSet;
    private AnimatorSet    mMvpAlphaAnim;
    private ObjectAnimator mMvpGuangAmin;

    private SVGAImageView mSvgaAnim;

    /**
     * The PkInfo is stored under its class name as the key, and the presenter receives the whole
     * bundle in initData.
     */
    public static LivePkRunFragment getInstance(PkInfo pkInfo) {
        LivePkRunFragment livePkRunFragment = new LivePkRunFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PkInfo.class.getName(), pkInfo);
        livePkRunFragment.setArguments(bundle);
        return livePkRunFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_run;
    }

    @Override
    protected void initData() {
        // Order matters: slot n must hold the image of digit n, because the countdown value itself
        // is used as the index.
        mNumList = new int[10];
        mNumList[0] = R.mipmap.icon_gift_num_0;
        mNumList[1] = R.mipmap.icon_gift_num_1;
        mNumList[2] = R.mipmap.icon_gift_num_2;
        mNumList[3] = R.mipmap.icon_gift_num_3;
        mNumList[4] = R.mipmap.icon_gift_num_4;
        mNumList[5] = R.mipmap.icon_gift_num_5;
        mNumList[6] = R.mipmap.icon_gift_num_6;
        mNumList[7] = R.mipmap.icon_gift_num_7;
        mNumList[8] = R.mipmap.icon_gift_num_8;
        mNumList[9] = R.mipmap.icon_gift_num_9;

        // Disabled so the user cannot drag the bar; only showValuePro moves it.
        mPbGiftSelectLevel.setEnabled(false);

        // Called last so that the views and mNumList already exist when the presenter starts
        // calling back into this view.
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        // Both follow controls share onClick, which tells them apart by view id.
        mBtnUserFollow.setOnClickListener(this);
        mIvUserFollow.setOnClickListener(this);

        // Uses the adapter created in initView. A tap on any row of either list triggers the same
        // rankClick, and the position is ignored.
        mLivePkRunAudienceAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                mPresenter.rankClick();
            }
        });

        mLivePkRunAudienceAdapterR.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                mPresenter.rankClick();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mTvUserWinningStreak = mContentView.findViewById(R.id.tv_user_winning_streak);
        mTvUserWinningStreakR = mContentView.findViewById(R.id.tv_user_winning_streak_r);
        mIvPkTimeDown = mContentView.findViewById(R.id.iv_pk_time_down);
        mTvPkValue = mContentView.findViewById(R.id.tv_pk_value);
        mTvPkValueR = mContentView.findViewById(R.id.tv_pk_value_r);
        mTvPkTimeDown = mContentView.findViewById(R.id.tv_pk_time_down);
        mBtnUserFollow = mContentView.findViewById(R.id.btn_user_follow);
        mIvUserFollow = mContentView.findViewById(R.id.iv_user_follow);
        mTvUserNameR = mContentView.findViewById(R.id.tv_user_name_r);
        mIvUserAvaterMvp = mContentView.findViewById(R.id.iv_user_avater_mvp);
        mTvUserNameMvp = mContentView.findViewById(R.id.tv_user_name_mvp);
        mPbGiftSelectLevel = mContentView.findViewById(R.id.pb_gift_select_level);
        mVgPkMvp = mContentView.findViewById(R.id.vg_pk_mvp);
        mIvPkMvpGuang = mContentView.findViewById(R.id.iv_pk_mvp_guang);
        mRvPkRunAudienceMine = mContentView.findViewById(R.id.rv_pk_run_audience_mine);
        mVgPkRunAudienceMineTm = mContentView.findViewById(R.id.vg_pk_run_audience_mine_tm);
        mRvPkRunAudienceOpponent = mContentView.findViewById(R.id.rv_pk_run_audience_opponent);
        mVgPkRunAudienceTm = mContentView.findViewById(R.id.vg_pk_run_audience_tm);
        mIvPkResultLeft = mContentView.findViewById(R.id.iv_pk_result_left);
        mIvPkResultRight = mContentView.findViewById(R.id.iv_pk_result_right);

        mVgUserTotalStart = mContentView.findViewById(R.id.vg_user_total_start);
        mVgUserStart = mContentView.findViewById(R.id.vg_user_start);
        mIvUserAvaterStart = mContentView.findViewById(R.id.iv_user_avater_start);
        mTvUserNameStart = mContentView.findViewById(R.id.tv_user_name_start);
        mTvUserIdStart = mContentView.findViewById(R.id.tv_user_id_start);

        mVgUserStartR = mContentView.findViewById(R.id.vg_user_start_r);
        mIvUserAvaterStartR = mContentView.findViewById(R.id.iv_user_avater_start_r);
        mTvUserNameStartR = mContentView.findViewById(R.id.tv_user_name_start_r);
        mTvUserIdStartR = mContentView.findViewById(R.id.tv_user_id_start_r);


        mIvPkTimeDown10 = mContentView.findViewById(R.id.iv_pk_time_down_10);

        mSvgaAnim = mContentView.findViewById(R.id.svga_anim);


        // Left list: horizontal and reversed, so item 0 sits at the right edge near the centre and
        // later items run leftwards, mirroring the right list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        mRvPkRunAudienceMine.setLayoutManager(linearLayoutManager);
        mRvPkRunAudienceMine.addItemDecoration(new ItemDecoration());

        // Right list keeps the default order, so item 0 starts at its left edge.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPkRunAudienceOpponent.setLayoutManager(linearLayoutManager1);
        mRvPkRunAudienceOpponent.addItemDecoration(new ItemDecoration());

        mLivePkRunAudienceAdapter = new LivePkRunAudienceAdapter(getContext());
        mRvPkRunAudienceMine.setAdapter(mLivePkRunAudienceAdapter);

        mLivePkRunAudienceAdapterR = new LivePkRunAudienceAdapter(getContext());
        mRvPkRunAudienceOpponent.setAdapter(mLivePkRunAudienceAdapterR);


    }

    @NonNull
    @Override
    protected LivePkRunContract.Presenter getPresenter() {
        return new LivePkRunPresenter();
    }

    @Override
    protected LivePkRunContract.View getMvpView() {
        return this;
    }

    @Override
    public void showStartAnim() {

        // The SVGA asset plays in mSvgaAnim at the same time as the view animations below.
        SvagHelp svagaHelp = new SvagHelp();
        svagaHelp.startFromAssets(getContext(), mSvgaAnim, "vs.svga");

        // The left card slides in from -dp252 and the right card from the full screen width, both
        // to 0 over 300 ms. Because of before(), the whole start group fades from 1 to 0 over 5000
        // ms only after both slides finish, so it is fully transparent about 5.3 s after this
        // call. It is faded, not set to GONE.
        ObjectAnimator objectAnimator = AnimatorUtil.translationAnimX(mVgUserStart, -getResources().getDimension(R.dimen.dp252), 0, 300, new AccelerateInterpolator());
        ObjectAnimator objectAnimatorR = AnimatorUtil.translationAnimX(mVgUserStartR, ScreenUtil.getCurrentScreenWidth(getContext()), 0, 300, new AccelerateInterpolator());

        ObjectAnimator alphaAnim = AnimatorUtil.alphaAnim(mVgUserTotalStart, 1f, 0f, 5000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimatorR).before(alphaAnim);
        animatorSet.start();

        // The audience rows slide in the same way, from -dp218 and from the screen width, in a
        // second set that starts alongside the first and has no fade.
        objectAnimator = AnimatorUtil.translationAnimX(mRvPkRunAudienceMine, -getResources().getDimension(R.dimen.dp218), 0, 300, new AccelerateInterpolator());
        objectAnimatorR = AnimatorUtil.translationAnimX(mRvPkRunAudienceOpponent, ScreenUtil.getCurrentScreenWidth(getContext()), 0, 300, new AccelerateInterpolator());

        animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimatorR);
        animatorSet.start();
    }

    @Override
    public void showWinningStreak(String wStr) {
        mTvUserWinningStreak.setVisibility(View.VISIBLE);
        mTvUserWinningStreak.setText(wStr);
    }

    @Override
    public void showWinningStreakR(String wStr) {
        mTvUserWinningStreakR.setVisibility(View.VISIBLE);
        mTvUserWinningStreakR.setText(wStr);
    }

    @Override
    public void showUserAvater(String url) {
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvaterStart, url, R.mipmap.icon_user_avater);
    }

    @Override
    public void showUserName(String name) {
        mTvUserNameStart.setText(name);
    }

    @Override
    public void showUserId(long id) {
        // With id 1024 the text becomes "ID:1024".
        mTvUserIdStart.setText("ID:" + id);
    }

    @Override
    public void showUserAvaterR(String url) {
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvaterStartR, url, R.mipmap.icon_user_avater);
    }

    @Override
    public void showUserIdR(long id) {
        mTvUserIdStartR.setText("ID:" + id);
    }

    /**
     * The right-side name is written to both the start card and the persistent header label.
     */
    @Override
    public void showUserNameR(String name) {
        mTvUserNameStartR.setText(name);
        mTvUserNameR.setText(name);
    }

    @Override
    public void showFollow(boolean hasFollow) {
        // The follow icon is visible only when hasFollow is true and is removed from layout
        // otherwise.
        mIvUserFollow.setVisibility(hasFollow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAudience(List<PkUserRankInfo> list) {
        // The new list goes to the adapter through its list-taking notifyDataSetChanged overload;
        // the right list is updated separately by showAudienceR.
        mLivePkRunAudienceAdapter.notifyDataSetChanged(list);
    }

    @Override
    public void showAudienceR(List<PkUserRankInfo> list) {
        mLivePkRunAudienceAdapterR.notifyDataSetChanged(list);
    }

    @Override
    public void showValue(long value) {
        // The value follows a fixed left-side label and a space, so 120 renders as that label plus
        // " 120"; showValueR does the same with the right-side label.
        mTvPkValue.setText("我方 " + value);
    }

    @Override
    public void showValueR(long value) {
        mTvPkValueR.setText("对方 " + value);
    }

    @Override
    public void showMvpUserAvater(String url) {
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvaterMvp, url, R.mipmap.icon_user_avater);
    }

    @Override
    public void showMvpUserName(String name) {
        mTvUserNameMvp.setText(name);
    }

    /**
     * Makes the banner visible and starts an endless 1500 ms rotation of the glow. In one set, it
     * scales the banner from 0.5 to 1 over 500 ms while a 1000 ms fade from 1 to 0 waits 5000 ms,
     * so the set ends about 6000 ms in. The end listener then hides the banner and stops the
     * rotation.
     */
    @Override
    public void showMvp() {
        mVgPkMvp.setVisibility(View.VISIBLE);

        // Kept in a field so the end listener and onDestroyView can reach and cancel the rotation.
        mMvpGuangAmin = AnimatorUtil.rotationInfiniteAnim(mIvPkMvpGuang, 1500);
        mMvpGuangAmin.start();

        AnimatorSet animatorSet = AnimatorUtil.scaleAnim(mVgPkMvp, 0.5f, 1, 500);
        ObjectAnimator objectAnimator = AnimatorUtil.alphaAnim(mVgPkMvp, 1, 0, 1000);
        objectAnimator.setStartDelay(5000);

        mMvpAlphaAnim = new AnimatorSet();

        mMvpAlphaAnim.play(animatorSet).with(objectAnimator);
        mMvpAlphaAnim.start();
        // The listener is attached after start(), which still works because the end callback fires
        // seconds later.
        mMvpAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden after the fade so the transparent banner no longer takes part in layout.
                mVgPkMvp.setVisibility(View.GONE);
                if (mMvpGuangAmin != null && mMvpGuangAmin.isRunning()) {
                    mMvpGuangAmin.cancel();
                }
                mMvpGuangAmin = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    @Override
    public void showDownTime(long downTime) {
        // Countdown callbacks are posted through runOnUiThread so the presenter can call them from
        // any thread. This needs the fragment to still be attached, because getActivity() is
        // dereferenced.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A value of 45 shows "45" followed by the seconds suffix.
                mTvPkTimeDown.setText(String.valueOf(downTime) + "秒");
            }
        });
    }

    @Override
    public void showDownTime10(long downTime) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The countdown value is cast to int and used as the index, so 7 shows
                // icon_gift_num_7. Each call then replays the pop-in animation.
                mIvPkTimeDown10.setImageResource(mNumList[((int) downTime)]);
                runDownTime10Anim();
            }
        });
    }

    @Override
    public void hideDownTime10() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only hides the image; the next showDownTime10 call makes it visible again
                // through runDownTime10Anim.
                mIvPkTimeDown10.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showPunishment() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the image of mIvPkTimeDown, posted to the UI thread like the countdown
                // updates.
                mIvPkTimeDown.setImageResource(R.mipmap.icon_live_pk_run_cfz);
            }
        });
    }

    /**
     * Badge callbacks change views directly without runOnUiThread, so they must be called on the
     * main thread.
     */
    @Override
    public void showWinR() {
        mIvPkResultRight.setVisibility(View.VISIBLE);
        mIvPkResultRight.setImageResource(R.mipmap.bg_live_pk_run_shengli);
    }

    @Override
    public void showFailR() {
        mIvPkResultRight.setVisibility(View.VISIBLE);
        mIvPkResultRight.setImageResource(R.mipmap.bg_live_pk_run_shibai);
        // A loss also shows the overlay over the right audience row; a win or a draw leaves it
        // untouched.
        mVgPkRunAudienceTm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPjR() {
        mIvPkResultRight.setVisibility(View.VISIBLE);
        mIvPkResultRight.setImageResource(R.mipmap.bg_live_pk_run_ping);
    }

    @Override
    public void showPj() {
        mIvPkResultLeft.setVisibility(View.VISIBLE);
        mIvPkResultLeft.setImageResource(R.mipmap.bg_live_pk_run_ping);
    }

    @Override
    public void showWin() {
        mIvPkResultLeft.setVisibility(View.VISIBLE);
        mIvPkResultLeft.setImageResource(R.mipmap.bg_live_pk_run_shengli);
    }

    @Override
    public void showFail() {
        mIvPkResultLeft.setVisibility(View.VISIBLE);
        // A loss shows the overlay over the left audience row, the same as showFailR does on the
        // right.
        mVgPkRunAudienceMineTm.setVisibility(View.VISIBLE);
        mIvPkResultLeft.setImageResource(R.mipmap.bg_live_pk_run_shibai);
    }

    /**
     * Reuses the streak label with fixed end text, replacing any streak string shown before.
     */
    @Override
    public void showLsOverR() {
        mTvUserWinningStreakR.setVisibility(View.VISIBLE);
        mTvUserWinningStreakR.setText("连胜结束");
    }

    @Override
    public void showLsOver() {
        mTvUserWinningStreak.setVisibility(View.VISIBLE);
        mTvUserWinningStreak.setText("连胜结束");
    }

    @Override
    public void showUserMvp(long userId) {
        // After setting the MVP id, the whole list is refreshed so every row rebinds and can show
        // or clear the mark.
        mLivePkRunAudienceAdapter.setMvp(userId);
        mLivePkRunAudienceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUserMvpR(long userId) {
        mLivePkRunAudienceAdapterR.setMvp(userId);
        mLivePkRunAudienceAdapterR.notifyDataSetChanged();
    }

    @Override
    public void showValuePro(float value) {
        // The float is truncated toward zero, so 62.9 becomes 62; the allowed range is the seek
        // bar's max from the layout.
        mPbGiftSelectLevel.setProgress((int) value);
    }

    @Override
    public void rank(UserInfo userInfo) {
        // The dialog is opened through its static factory, with the host activity cast to
        // AppCompatActivity, so any other host type throws ClassCastException.
        LivePkRankGxDialog.getInstance((AppCompatActivity) getActivity(), userInfo);
    }

    /**
     * The 10-second digit appears and pops from 8x scale down to 1x over 200 ms with acceleration.
     * The animator set is built once on first use and then restarted on each later call, so every
     * digit replays the same 200 ms pop.
     */
    private void runDownTime10Anim() {
        mIvPkTimeDown10.setVisibility(View.VISIBLE);

        if (mAnimatorSet == null) {
            mAnimatorSet = AnimatorUtil.scaleAnim(mIvPkTimeDown10, 8, 1, 200, new AccelerateInterpolator());
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }
            });

        }
        mAnimatorSet.start();
    }

    @Override
    public void onClick(View v) {
        // btn_user_follow goes to dfClick and iv_user_follow goes to followRClick; any other id is
        // ignored.
        int i = v.getId();
        if (i == R.id.btn_user_follow) {
            mPresenter.dfClick();

        } else if (i == R.id.iv_user_follow) {
            mPresenter.followRClick();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each stored animator is cancelled if running and then nulled, so runDownTime10Anim
        // builds a new set against the recreated views.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = null;

        // Cancelling this set also fires its onAnimationEnd, which hides the banner and stops the
        // rotation. The check below then usually finds nothing left to cancel.
        if (mMvpAlphaAnim != null && mMvpAlphaAnim.isRunning()) {
            mMvpAlphaAnim.cancel();
        }
        mMvpAlphaAnim = null;

        if (mMvpGuangAmin != null && mMvpGuangAmin.isRunning()) {
            mMvpGuangAmin.cancel();
        }
        mMvpGuangAmin = null;
    }

    /**
     * Adds a dp6 left inset to every item, the first one included, and leaves the other edges at
     * zero; both audience lists use it.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = (int) view.getResources().getDimension(R.dimen.dp6);
        }
    }
}
