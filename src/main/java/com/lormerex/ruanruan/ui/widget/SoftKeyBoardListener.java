package com.lormerex.ruanruan.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes in an activity, by watching the visible height of
 * its window on every layout pass: a drop of more than MIN_CHANGE pixels is a keyboard showing, a
 * rise of as much is it hiding. The height passed on is the size of the change.
 */
public class SoftKeyBoardListener {

    private static final int MIN_CHANGE = 200;

    private final View mRootView;
    private int mVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (mVisibleHeight == 0) {
                    mVisibleHeight = visibleHeight;
                    return;
                }
                int change = mVisibleHeight - visibleHeight;
                if (change > MIN_CHANGE) {
                    mVisibleHeight = visibleHeight;
                    if (mListener != null) {
                        mListener.keyBoardShow(change);
                    }
                } else if (-change > MIN_CHANGE) {
                    mVisibleHeight = visibleHeight;
                    if (mListener != null) {
                        mListener.keyBoardHide(-change);
                    }
                }
            }
        });
    }

    /**
     * Starts watching the activity's window; the listener lives as long as its decor view.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).mListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
