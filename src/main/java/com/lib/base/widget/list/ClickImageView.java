/*
 * Image view that gives touch feedback by overriding setPressed: alpha drops to 0.6 while pressed
 * and returns to 1 on release. Any alpha set elsewhere is therefore overwritten on the next press
 * change.
 */
package com.lib.base.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button that dims while pressed, as touch feedback.
 */
public class ClickImageView extends AppCompatImageView {

    public ClickImageView(Context context) {
        super(context);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
