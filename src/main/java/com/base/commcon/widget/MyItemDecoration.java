/*
 * Reserves room for a divider below (or to the right of) every item except the adapter's last one
 * in getItemOffsets, then paints the divider into that room in onDraw. Both steps use the same
 * isLast test and the same thickness, so the painted strip fills exactly the reserved gap. When
 * the drawable is null, either because the theme has no listDivider or after setDrawable(null), no
 * space is reserved and nothing is drawn.
 */
package com.base.commcon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a RecyclerView, like androidx DividerItemDecoration but with no
 * divider after the last item. The drawable's intrinsic height (width when horizontal) is the
 * divider's thickness; the default is the theme's listDivider.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Rect mBounds = new Rect();
    private Drawable mDivider;

    /**
     * @param orientation RecyclerView.VERTICAL or RecyclerView.HORIZONTAL
     */
    public MyItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // The drawable is null when the theme defines no listDivider; both draw and offsets treat
        // that as having no divider.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child, state)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == RecyclerView.VERTICAL) {
                // The decorated bounds already include the gap from getItemOffsets, so the divider
                // sits at their bottom edge. Adding the translation makes it move with the child
                // during item animations. It spans the parent's width minus its horizontal
                // padding.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || isLast(parent, view, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    private boolean isLast(RecyclerView parent, View child, RecyclerView.State state) {
        // Compares the child's adapter position with the adapter's item count. For example, with 5
        // items only the child at position 4 gets no gap and no divider.
        return parent.getChildAdapterPosition(child) == state.getItemCount() - 1;
    }
}
