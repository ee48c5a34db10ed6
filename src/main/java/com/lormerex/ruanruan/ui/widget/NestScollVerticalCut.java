/*
 * A NestedScrollView that takes over touch gestures moving more vertically than horizontally,
 * measured from the down point, and keeps ancestors from intercepting them; other gestures keep
 * the default NestedScrollView decision.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class NestScollVerticalCut extends NestedScrollView {

    public NestScollVerticalCut(Context context) {
        super(context);
    }

    public NestScollVerticalCut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScollVerticalCut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Touch position at ACTION_DOWN; each move is compared with it, not with the previous move.
     */
    private float lastX;
    private float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The default decision is computed first so the base class still tracks the gesture, then
        // it may be overridden below.
        boolean result = super.onInterceptTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float siftX = Math.abs(ev.getX() - lastX);
                float siftY = Math.abs(ev.getY() - lastY);
                // siftX is never negative, so siftX < siftY already forces siftY > 0 and any move
                // more vertical than horizontal qualifies: dx 10, dy 30 intercepts, while dx 40,
                // dy 20 does not.
                if ((siftX > 50 || siftY > 0) && siftX < siftY) {
                    // Stops ancestors from intercepting the rest of this gesture.
                    requestDisallowInterceptTouchEvent(true);
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // An up event is never intercepted here.
                result = false;
                break;
        }
        return result;
    }

}
