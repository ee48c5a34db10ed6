/*
 * Shows a short text float in a PopupWindow that takes neither focus nor touches, with a single
 * TextView as its content. The constructor sizes the window to leave room for the text's rise.
 * show places the window above the anchor and runs a combined translate and fade on the TextView,
 * and the animation's end posts the dismiss. The style constants, the distances and the default
 * text come from IGoodView.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Short "+1" float over a view: a popup just above the anchor whose text rises DISTANCE dp while
 * fading out over DURATION ms, then dismisses itself.
 */
public class GoodView extends PopupWindow implements IGoodView {

    private final Context mContext;
    private final TextView mTextView;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setIncludeFontPadding(false);
        // Bottom gravity keeps the text at the window's lower edge, so the upward translate moves
        // through the height above it.
        mTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);
        mTextView.setTextColor(TEXT_COLOR);
        mTextView.setText(TEXT);
        setContentView(mTextView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is the rise distance plus twice the text size, each converted to pixels.
        setHeight(dp(TO_Y_DELTA) + dp(TEXT_SIZE) * 2);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        // Without touch, taps on the float reach whatever lies beneath it.
        setTouchable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * Shows the float centred above the anchor and starts the rise; does nothing while the anchor
     * is not attached to a window.
     */
    public void show(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // Measuring with UNSPECIFIED gives the text's natural width before the popup lays it out,
        // which is needed to centre it.
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // For example, a 120px anchor and 40px-wide text give an offsetX of 40.
        int offsetX = (anchor.getWidth() - mTextView.getMeasuredWidth()) / 2;
        // showAsDropDown places the window under the anchor's bottom. Going up by the anchor's
        // height reaches its top, and going up by the window height more puts the window's bottom
        // there. For example, an anchor 100px tall and a window 150px tall give -250.
        int offsetY = -anchor.getHeight() - getHeight();
        if (isShowing()) {
            // showAsDropDown does nothing while the popup is already showing, so dismissing first
            // lets a repeated show start a fresh float.
            dismiss();
        }
        showAsDropDown(anchor, offsetX, offsetY);

        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(0, 0, -dp(FROM_Y_DELTA), -dp(TO_Y_DELTA));
        set.addAnimation(translate);
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        // Fill-after holds the faded, risen end state until the posted dismiss runs.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismiss is posted to the TextView's queue instead of running inside the
                // animation callback. The isShowing check skips it if the popup is already gone.
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(set);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
