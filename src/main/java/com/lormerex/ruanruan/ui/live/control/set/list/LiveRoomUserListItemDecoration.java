/*
 * Gives every list item the same pixel inset on its left and right, leaving its top and bottom
 * offsets unchanged.
 */
package com.lormerex.ruanruan.ui.live.control.set.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LiveRoomUserListItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public LiveRoomUserListItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
