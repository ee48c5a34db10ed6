/*
 * Counts touch-downs in onTouchEvent and calls the DoubleClickCallback set through
 * OnDoubleClickListener when two come less than 250 ms apart.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DoubleClickView extends View {

    private int count = 0;//点击次数
    private long firClick = 0;
    private long secClick = 0;
    private final int interval = 250;//双击时间间隔

    public DoubleClickView(Context context) {
        super(context);
    }

    public DoubleClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /* 定义双击接口*/
    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    private DoubleClickCallback mCallback;

    public void OnDoubleClickListener(DoubleClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            count++;
            if (1 == count) {
                firClick = System.currentTimeMillis();
            } else if (2 == count) {
                secClick = System.currentTimeMillis();
                // Downs at 1000 and 1200 ms differ by 200, so the callback fires and the state
                // resets. Downs at 1000 and 1300 ms do not fire, and the second down becomes the
                // new first tap.
                if (secClick - firClick < interval) {//双击事件
                    if (mCallback != null) {
                        mCallback.onDoubleClick();
                    }
                    count = 0;
                    firClick = 0;
                } else {
                    firClick = secClick;
                    count = 1;
                }
                secClick = 0;
            }
        }
        // Returning false leaves the gesture unconsumed, so the view gets no further events from
        // it, but each new touch-down still arrives here.
        return false;
    }
}
