/*
 * RelativeLayout that clips itself and its children to a rounded rectangle through the view
 * outline, not by drawing a mask.
 */
package com.lib.base.widget.rclayout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to rounded corners (20dp, the radius the dynamic
 * video cover is drawn with).
 */
public class RCRelativeLayout extends RelativeLayout {

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 20dp radius is converted to pixels with the screen density; for example, on a
        // density-3 screen the radius is 60px.
        final float radius = 20 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current width and height, so the rounded rectangle covers the
                // whole view at its laid-out size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline would only shape the shadow; clipping to it is what rounds the
        // content.
        setClipToOutline(true);
    }
}
