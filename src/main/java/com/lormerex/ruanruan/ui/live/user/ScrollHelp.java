/*
 * Turns touches on a container into a horizontal drag of the view that IScrollCallBack supplies,
 * then on release animates that view back to x 0 or out to the screen width. init must run first:
 * it stores the callback, reads the screen width and installs the touch listener, which sends
 * down, move, up and cancel to actionDown, actionMove and actionUp. A gesture's direction is fixed
 * once the finger leaves a 100 pixel box around the down point, and only horizontal directions
 * move the view. isScroll gates every touch, so input is ignored while the release animation runs
 * or when the callback refuses.
 */
package com.lormerex.ruanruan.ui.live.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.lib.base.util.ScreenUtil;

public class ScrollHelp {
    /**
     * Set only by init; actionUp and isScroll check it for null, but the other paths assume it is
     * set.
     */
    private IScrollCallBack mScrollCallBack;
    //开始滑动的绝对值
    private static final int SMALL_SCROLL_DISTANCE = 100;
    //快速滑动的绝对值
    private static final int SMALL_SCROLL_DISTANCE_FAST = 100;
    //快速滑动的耗时上限(毫秒)
    private static final int SMALL_SCROLL_TIME_FAST = 300;
    /**
     * Finger position at the previous event, so each move gives only the step since the last one.
     */
    private float mCurrX, mCurrY;
    /**
     * Down point; totals measured from here pick the direction and drive the fling test on
     * release.
     */
    private float mScrollStartX;
    private float mScrollStartY;
    /**
     * Wall-clock time of the down, compared in actionUp against SMALL_SCROLL_TIME_FAST.
     */
    private long mScrollStartTime;
    /**
     * Last release animation; isScroll and onDestroy check whether it is still running.
     */
    private ObjectAnimator mScrollAnim;
    //是否允许左右切换
    private boolean isScrollLeftRight = true;
    /**
     * 是否屏幕翻转了,若翻转了,则不处理滑动
     */
    public boolean isScreenChange = false;
    /****** 滑动的方向  ********/
    public int scrollOrientation = ScrollOritationType.UNKNOW.getIntValue();

    /**
     * When off, horizontal gestures are still consumed, but the view neither moves nor settles on
     * release.
     */
    public void setScrollLeftRight(boolean isScrollLeftRight) {
        this.isScrollLeftRight = isScrollLeftRight;
    }

    /**
     * Hooks for the host; this class calls down, scrolling, endAnimation, isScroll and
     * getScrollView.
     */
    public static interface IScrollCallBack {
        //手指点下
        void down(View v, MotionEvent event);

        //手指拖动
        void move(View v, MotionEvent event);

        //动画开始
        void startAnimation();

        //动画结束
        void endAnimation();

        //手指抬起
        void up(View v, MotionEvent event);

        //点击
        void click(View v, MotionEvent event);

        //滑动中回调
        void scrolling(int orientation, float distance);

        boolean isScroll();//是否允许滑动
        /**
         * 滑动的view
         */
        View getScrollView();
    }

    /**
     * Width is read once in init and sets both the release threshold and the fling target.
     */
    int mScreenWidth, mScreenHeight;

    public void init(ViewGroup viewGroup, IScrollCallBack callBack) {
        mScrollCallBack = callBack;
        mScreenWidth = ScreenUtil.getCurrentScreenWidth(viewGroup.getContext());
        viewGroup.setOnTouchListener(onTouchListener);
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning false lets the event go on to other handlers; every event that passes this
            // check is consumed.
            if (isScreenChange || !isScroll()) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                actionDown(v, event);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                actionMove(v, event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                actionUp(v, event);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel is treated as a release, so an interrupted drag still settles back or
                // flings.
                actionUp(v, event);
            }

            return true;
        }
    };

    public boolean actionDown(View v, MotionEvent event) {
        if (!isScroll()) {
            return false;
        }
        // Cleared so each new gesture picks its own direction.
        scrollOrientation = ScrollOritationType.UNKNOW.getIntValue();
        mScrollStartTime = System.currentTimeMillis();
        mScrollStartX = event.getX();
        mScrollStartY = event.getY();
        mCurrX = mScrollStartX;
        mCurrY = mScrollStartY;
        mScrollCallBack.down(v, event);
        return false;
    }

    public boolean actionMove(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // The step since the last event moves the view, while the total since down (xDiff) picks
        // the direction.
        float deltaX = x - mCurrX;
        float deltaY = y - mCurrY;
        mCurrX = x;
        mCurrY = y;

        float xDiff = x - mScrollStartX;
        float yDiff = y - mScrollStartY;

        // Horizontal is tested first, so a diagonal past 100 on both axes counts as horizontal;
        // e.g. down at (500,800) and now at (380,850) gives xDiff -120, so HORIZONTAL_LEFT.
        if (scrollOrientation == ScrollOritationType.UNKNOW.getIntValue()) {
            if (Math.abs(xDiff) > SMALL_SCROLL_DISTANCE) {
                if (xDiff > 0) {//若是右滑
                    scrollOrientation = ScrollOritationType.HORIZONTAL_RIGHT.getIntValue();
                } else {
                    scrollOrientation = ScrollOritationType.HORIZONTAL_LEFT.getIntValue();
                }
            } else if (Math.abs(yDiff) > SMALL_SCROLL_DISTANCE) {
                if (yDiff > 0) {
                    scrollOrientation = ScrollOritationType.VERTICAL_DOWN.getIntValue();
                } else {
                    scrollOrientation = ScrollOritationType.VERTICAL_UP.getIntValue();
                }
            }
        }
        // Vertical gestures are consumed, but the view is not moved.
        if (scrollOrientation == ScrollOritationType.VERTICAL_UP.getIntValue()) {//不考虑上下滑动
            return true;
        } else if (scrollOrientation == ScrollOritationType.VERTICAL_DOWN.getIntValue()) {

            return true;
        } else if (scrollOrientation == ScrollOritationType.HORIZONTAL_RIGHT.getIntValue()) {
            if (isScrollLeftRight) {
                // Shifts the view's absolute x by the step and reports that step to the callback.
                mScrollCallBack.getScrollView().setX(mScrollCallBack.getScrollView().getX() + deltaX);
                mScrollCallBack.scrolling(ScrollOritationType.HORIZONTAL_RIGHT.getIntValue(), deltaX);
            }
            //x轴向右经过的距离越大，x值越大，所以，此时deltaX时正数,x加上正数，屏幕中的view也向右滑动
            return true;
        } else if (scrollOrientation == ScrollOritationType.HORIZONTAL_LEFT.getIntValue()) {
            if (isScrollLeftRight) {
                int currLeft = (int) (mScrollCallBack.getScrollView().getX() + deltaX);
                // Clamp at the left edge: from x 30 a step of -50 gives -20, so the view is pinned
                // at 0 and no scrolling is reported for that step.
                if (currLeft < 0) {
                    mScrollCallBack.getScrollView().setX(0);
                    return true;
                }
                mScrollCallBack.getScrollView().setX(mScrollCallBack.getScrollView().getX() + deltaX);
                mScrollCallBack.scrolling(ScrollOritationType.HORIZONTAL_LEFT.getIntValue(), deltaX);
            }
            return true;
        } else {//方向尚未确定
            return true;
        }
    }

    /**
     * 手指抬起
     */
    public boolean actionUp(View v, MotionEvent event) {
        if (mScrollCallBack == null) {
            return false;
        }
        // Measured from the down, not from the last move, so a slow start makes the release count
        // as not fast.
        long duration = System.currentTimeMillis() - mScrollStartTime;
        boolean isFastScroll = duration < SMALL_SCROLL_TIME_FAST;

        if (scrollOrientation == ScrollOritationType.HORIZONTAL_LEFT.getIntValue() || scrollOrientation == ScrollOritationType.HORIZONTAL_RIGHT.getIntValue()) {
            // Matches actionMove, which left the view in place when switching is off.
            if (!isScrollLeftRight) {
                return false;
            }
            float distanceX = event.getX() - mScrollStartX;
            float distanceAbsX = Math.abs(distanceX);
            int offset = 1;
            // Settles when the release is fast (under 300 ms and more than 100 px from the down
            // point) or the view sits more than a fifth of the width away; with width 1080 that
            // means past 216.
            int currLeft = (int) Math.abs(mScrollCallBack.getScrollView().getX());
            if ((isFastScroll && distanceAbsX > SMALL_SCROLL_DISTANCE_FAST * offset) || currLeft > mScreenWidth * 1 / 5) {
                boolean isFling = false;
                // Only a right drag that ends right of its start flings; e.g. a view at x 400
                // after such a drag animates to 1080, and every other case returns to 0.
                if ((scrollOrientation == ScrollOritationType.HORIZONTAL_RIGHT.getIntValue() && distanceX > 0)
                        || (scrollOrientation == ScrollOritationType.HORIZONTAL_LEFT.getIntValue() && distanceX < 0)) {
                    isFling = true;
                }
                startAnimation(scrollOrientation, isFling, mScrollCallBack.getScrollView().getX());
            } else {
                startAnimation(scrollOrientation, false, mScrollCallBack.getScrollView().getX());
            }
        } else if (scrollOrientation == ScrollOritationType.HORIZONTAL_RIGHT.getIntValue() || scrollOrientation == ScrollOritationType.HORIZONTAL_RIGHT.getIntValue()) {
            float distanceY = event.getY() - mScrollStartY;
            float distanceAbsY = Math.abs(distanceY);
        }
        return false;
    }

    private void startAnimation(int orientation, boolean isFling, float startFx) {
        // Left gestures and non-fling right gestures all end at 0.
        int end = 0;
        if (orientation == ScrollOritationType.HORIZONTAL_LEFT.getIntValue()) {
            end = 0;
        } else if (orientation == ScrollOritationType.HORIZONTAL_RIGHT.getIntValue()) {
            if (isFling) {
                end = mScreenWidth;
            } else {
                end = 0;
            }
        }
        double deltaX = Math.abs(end - startFx);
        // One millisecond per 4 pixels: from 400 to 1080 is 680 px, so 170 ms; a view already at
        // its target gets duration 0.
        int duration = (int) (deltaX * 1.0 / 4);
        // Animates translationX linearly from the view's current x to the target.
        mScrollAnim = ObjectAnimator.ofFloat(mScrollCallBack.getScrollView(), "translationX", startFx, end);
        mScrollAnim.setDuration(duration);
        mScrollAnim.setInterpolator(new LinearInterpolator());
        mScrollAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // ObjectAnimator also calls onAnimationEnd after cancel, so onDestroy's cancel
                // reaches endAnimation too.
                mScrollCallBack.endAnimation();
            }
        });
        mScrollAnim.start();
    }

    public void onDestroy() {
        if (mScrollAnim != null && mScrollAnim.isRunning()) {
            mScrollAnim.cancel();
        }
    }

    /**
     * Blocks new drags while the callback vetoes scrolling or a release animation is still
     * running; a null callback does not block.
     */
    public boolean isScroll() {
        if (mScrollCallBack != null && !mScrollCallBack.isScroll()) {
            return false;
        }
        if (mScrollAnim != null && mScrollAnim.isRunning()) {
            return false;
        }
        return true;
    }
}
