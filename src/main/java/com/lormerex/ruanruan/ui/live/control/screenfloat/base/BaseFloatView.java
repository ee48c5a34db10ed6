/*
 * A custom-view base for float banners with the same flow as the fragment base: showData flags the
 * view busy and, on the UI thread, has the subclass bind the item and animate root_view. A
 * subclass must add this class as its AnimatorSet's listener, so the start shows root_view and the
 * end hides it and asks the presenter for the next item. The presenter reads the busy flag through
 * isShow and clears it through noShow.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPView;
import com.lormerex.ruanruan.R;

public abstract class BaseFloatView<P extends BaseFloatContract.Presenter<V>, V extends BaseFloatContract.View> extends LocalMVPView<P, V> implements BaseFloatContract.View, Animator.AnimatorListener {
    protected volatile boolean isShow;
    protected View mRootView;
    protected AnimatorSet mAnimatorSet;

    public BaseFloatView(Context context) {
        super(context);
    }

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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

    /**
     * The view's Context must be an AppCompatActivity, since showData casts it to post to the UI
     * thread; the busy flag is set before posting so items queued meanwhile wait.
     */
    @Override
    public void showData(final Object info) {
        isShow = true;
        ((AppCompatActivity) getContext()).runOnUiThread(new Runnable() {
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
        // Skips the hand-off when mPresenter is null.
        if (mPresenter != null)
            mPresenter.next();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        // Dropping the set makes a subclass's next showAnim build a fresh one.
        mAnimatorSet = null;
    }
}
