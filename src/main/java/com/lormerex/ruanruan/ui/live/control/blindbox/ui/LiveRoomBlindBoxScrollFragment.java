/*
 * Shows scrolling text lines on up to three rows, each row a ViewHelp that slides one text from
 * right to left. setData passes a list to the presenter. showData puts each item it gets on the
 * first idle row and skips the item when all three rows are busy. Each row calls mPresenter.next()
 * once its text has moved far enough, and isShow reports whether any row is still moving. The
 * animators are built on first use per row and cancelled in onDestroyView.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.live.control.blindbox.contract.LiveRoomBlindBoxScrollTitleContract;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxScrollTitlePresenter;
import com.lib.base.util.AnimatorUtil;

import java.util.List;

/**
 * @Description: 盲盒滚动标题
 */
public class LiveRoomBlindBoxScrollFragment  extends LocalMVPFragment<LiveRoomBlindBoxScrollTitleContract.Presenter, LiveRoomBlindBoxScrollTitleContract.View> implements LiveRoomBlindBoxScrollTitleContract.View {

    private ViewHelp mViewHelp0;
    private ViewHelp mViewHelp1;
    private ViewHelp mViewHelp2;


    public static LiveRoomBlindBoxScrollFragment getInstance(int type) {
        LiveRoomBlindBoxScrollFragment fragment = new LiveRoomBlindBoxScrollFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blind_box_scroll_title;
    }

    @Override
    protected LiveRoomBlindBoxScrollTitleContract.Presenter getPresenter() {
        return new LiveRoomBlindBoxScrollTitlePresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mViewHelp0 = new ViewHelp(mContentView.findViewById(R.id.blind_box_title_item_0));
        mViewHelp1 =  new ViewHelp(mContentView.findViewById(R.id.blind_box_title_item_1));
        mViewHelp2 =  new ViewHelp(mContentView.findViewById(R.id.blind_box_title_item_2));
        mPresenter.initData(getArguments());
    }

    @Override
    protected LiveRoomBlindBoxScrollTitleContract.View getMvpView() {
        return this;
    }

    @Override
    public void showData(Object o) {
        // Rows are tried in the fixed order 0, 1, 2. If all three are moving, this method does not
        // show the item.
        if (mViewHelp0.isFree()) {
            mViewHelp0.startAnim((ZwfInfo) o);
        } else if (mViewHelp1.isFree()) {
            mViewHelp1.startAnim((ZwfInfo) o);
        } else if (mViewHelp2.isFree()) {
            mViewHelp2.startAnim((ZwfInfo) o);
        }
    }

    public void setData(List<ZwfInfo> list) {
        mPresenter.setData(list);
    }

    @Override
    public boolean isShow() {
        // True while at least one row's animator is running.
        return !mViewHelp0.isFree() || !mViewHelp1.isFree() || !mViewHelp2.isFree();
    }


    private  class ViewHelp {
        private AppCompatTextView mBlindBoxTitleItem;
        /**
         * Milliseconds per pixel: the scroll lasts 5 ms for each pixel of its path.
         */
        private int speed = 5;
        private ObjectAnimator mObjectAnimator;
        private long mDelayTime;
        private boolean isNext;

        public ViewHelp(AppCompatTextView blindBoxTitleItem) {
            mBlindBoxTitleItem = blindBoxTitleItem;
        }

        public void startAnim(ZwfInfo o) {
            isNext = true;
            // The width is measured on the plain text of the styled string, and the row is then
            // sized to exactly that width.
            SpannableStringBuilder sb = UiUtil.analysisZwf(getContext(), o);
            String txt = sb.toString();
            int padding = (int) getResources().getDimension(R.dimen.dp244);
            int width = (int) mBlindBoxTitleItem.getPaint().measureText(txt);
            // The path runs from padding to -width - padding, so its length is width + 2·padding.
            // For a 300 px text and a 600 px padding that is 1500 px, which lasts 7500 ms.
            int allWidth = width + padding * 2;
            mBlindBoxTitleItem.setText(sb);
            ViewGroup.LayoutParams layoutParams = mBlindBoxTitleItem.getLayoutParams();
            layoutParams.width = width;
            mBlindBoxTitleItem.setLayoutParams(layoutParams);
            int duration = speed * allWidth;
            // allWidth - padding * 2 is just width, so this is now + 5·(width + 50). For a 300 px
            // text that is 1750 ms ahead. The update listener calls next() once it is more than
            // 1000 ms past that, about 2750 ms into the scroll.
            mDelayTime = System.currentTimeMillis() + speed * (allWidth - padding * 2 + 50);
            mBlindBoxTitleItem.setVisibility(View.VISIBLE);
            // The animator and its listeners are made on first use only. Later calls give the same
            // animator new values and duration and restart it, and startAnim resets isNext and
            // mDelayTime first.
            if (mObjectAnimator == null) {
                mObjectAnimator = AnimatorUtil.translationAnimX(mBlindBoxTitleItem,padding, -width - padding, duration, new LinearInterpolator());
                mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                       // isNext limits next() to one call per run, and startAnim sets it to true
                       // again.
                       if (isNext) {
                           if (System.currentTimeMillis() - mDelayTime > 1000) {
                               isNext = false;
                               mPresenter.next();
                           }
                       }
                    }
                });
                mObjectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hides the row when its scroll ends, so the text does not stay at its
                        // last position.
                        mBlindBoxTitleItem.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mBlindBoxTitleItem.setVisibility(View.VISIBLE);
                    }
                });
            }

            mObjectAnimator.setFloatValues(padding, -width - padding);
            mObjectAnimator.setDuration(duration);
            mObjectAnimator.start();

        }

        public boolean isFree() {
            // A row counts as free if it has never run, or if its animator has finished or been
            // cancelled.
            return mObjectAnimator == null || !mObjectAnimator.isRunning();
        }

        public boolean isNext() {
            // True once the clock is past mDelayTime. The update listener uses its own check with
            // an extra 1000 ms.
            return System.currentTimeMillis() - mDelayTime > 0;
        }

        public void onDestory() {
            // Cancelling a running animator also fires onAnimationEnd, which hides the row.
            if (mObjectAnimator != null) {
                if (mObjectAnimator.isRunning()) {
                    mObjectAnimator.cancel();
                }
                mObjectAnimator = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each row's animator is cancelled and the row is dropped, so no update listener calls the
        // presenter after the view is gone.
        if (mViewHelp0 != null) {
            mViewHelp0.onDestory();
            mViewHelp0 = null;
        }
        if (mViewHelp1 != null) {
            mViewHelp1.onDestory();
            mViewHelp1 = null;
        }
        if (mViewHelp2 != null) {
            mViewHelp2.onDestory();
            mViewHelp2 = null;
        }
    }

}
