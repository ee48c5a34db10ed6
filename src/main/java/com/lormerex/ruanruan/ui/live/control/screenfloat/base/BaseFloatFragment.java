/*
 * A fragment base for float banners that shows one item at a time and asks its presenter for more
 * when the animation ends. showData flags the view busy, then on the UI thread has the subclass
 * bind the item and animate root_view. A subclass must add this class as its animator's listener
 * so that the start shows root_view and the end hides it and calls next(). The presenter reads the
 * flag through isShow and clears it through noShow when its queue runs dry.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;

public abstract class BaseFloatFragment<P extends BaseFloatContract.Presenter<V>, V extends BaseFloatContract.View> extends LocalMVPFragment<P, V> implements BaseFloatContract.View, Animator.AnimatorListener {
    private  volatile  boolean isShow;
    protected AnimatorSet mAnimatorSet;
    private View mRootView;

    @Override
    protected void initView() {
        mRootView = mContentView.findViewById(R.id.root_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showData(final Object info) {
        // Set on the calling thread before posting, so an item queued before the Runnable runs
        // already sees the view as busy.
        isShow = true;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setData(info);
                showAnim(mRootView);
            }
        });
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public void noShow() {
        isShow = false;
    }

    protected abstract void setData(Object info);

    protected abstract void showAnim(View view);

    @Override
    public void onAnimationStart(Animator animator) {
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        mRootView.setVisibility(View.GONE);
        mPresenter.next();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = null;
    }
}
