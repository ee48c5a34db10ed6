/*
 * Lets a scrolling first child keep the gestures it can still scroll and hands the rest to
 * ancestors such as a ViewPager2. The down point is stored, each move picks the dominant axis from
 * the offset to that point, and the child's canScroll check in that direction sets the parent's
 * disallow flag; up or cancel clears it. Every event is still dispatched normally afterwards, and
 * at least one child must be present for moves.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps a scrolling child inside a ViewPager2 and decides on each move whether ancestors may
 * intercept. It asks the wrapped child, its first child, whether it can scroll that way.
 */
public class RecyclerviewAtViewPager2  extends FrameLayout {
    /**
     * 手指按下的x
     */
    private int startX;
    /**
     * 手指按下的Y
     */
    private int startY;

    public RecyclerviewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerviewAtViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerviewAtViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stored truncated to int, so moves are compared in whole pixels.
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                //如果是ACTION_DOWN，表示是有效按压，告诉父布局不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are taken from the down point: with startX 100 and touchX 40 a larger
                // horizontal move wins, and canScrollHorizontally(60) asks whether the child can
                // scroll toward its end; if not, the parent may intercept and change pages.
                int touchX = (int) ev.getX();
                int touchY = (int) ev.getY();
                //判定为左右滑动
                if (Math.abs(touchX - startX) > Math.abs(touchY - startY)) {
                    //判断是否能左右滑动
                    getParent().requestDisallowInterceptTouchEvent(getChildAt(0).canScrollHorizontally(startX - touchX));
                } else {
                    //判断是否能上下滑动
                    getParent().requestDisallowInterceptTouchEvent(getChildAt(0).canScrollVertically(startY - touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag at the end of the gesture lets the parent intercept the next
                // gesture normally.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        // Every event continues to the normal dispatch, so the child still receives it.
        return super.dispatchTouchEvent(ev);
    }
}
