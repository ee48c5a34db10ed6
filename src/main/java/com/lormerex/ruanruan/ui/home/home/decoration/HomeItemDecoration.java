/*
 * Adds spacing for a two-column grid. Items from minIndex on are paired by the parity of their
 * offset from minIndex, and each gets a dp4 gap on its inner side plus a top gap of space. Items
 * before minIndex get no offset.
 */
package com.lormerex.ruanruan.ui.home.home.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int minIndex;

    public HomeItemDecoration(int space) {
        this.space = space;
    }

    public HomeItemDecoration(int space, int minIndex) {
        this.space = space;
        this.minIndex = minIndex;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= minIndex) {
            // With minIndex 2, positions 2 and 4 get a right inset and positions 3 and 5 a left
            // one, so each pair meets with dp4 taken from each side.
            int dInter = position - minIndex;
            if (dInter % 2 == 0) {
                outRect.right = (int) view.getResources().getDimension(R.dimen.dp4);
            } else {
                outRect.left = (int) view.getResources().getDimension(R.dimen.dp4);
            }
            outRect.top = this.space;
        }
    }

    public int getMinIndex() {
        return minIndex;
    }
}
