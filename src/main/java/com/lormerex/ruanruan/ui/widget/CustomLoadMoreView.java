/*
 * Builds the footer in code rather than inflating a layout, and depends on child order.
 * getRootView adds the four state views at indices LOADING to FAIL, and each get*View override
 * fetches its view from the holder's item view by that same index. Each row is a full-width 44dp
 * child of one FrameLayout, so the rows overlap and only their visibility decides which one is
 * seen.
 */
package com.lormerex.ruanruan.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Load-more footer of the paged lists, built in code: a FrameLayout holding, in this order, the
 * loading row (spinner and text), the "load more" (complete) text, the end text and the failure
 * text. BaseLoadMoreView shows one of them per state; the adapter's load-more module makes the
 * complete and failure rows clickable to load again.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    /**
     * These values serve both as the index passed to addView and as the index child() reads. They
     * must stay 0 to 3 in the order the views are added, because addView with an index past the
     * current child count throws.
     */
    private static final int LOADING = 0;
    private static final int COMPLETE = 1;
    private static final int END = 2;
    private static final int FAIL = 3;

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        int height = dp(context, 44);
        FrameLayout root = new FrameLayout(context);
        // The root's height fixes the footer at 44dp. Every row gets the same height, so their
        // centred content lines up.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        int size = dp(context, 18);
        loading.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView loadingText = createText(context, "正在加载...");
        // The left padding separates the text from the 18dp spinner.
        loadingText.setPadding(dp(context, 8), 0, 0, 0);
        loading.addView(loadingText);
        // Added first, so it lands at index 0.
        root.addView(loading, LOADING, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        root.addView(createText(context, "点击加载更多"), COMPLETE, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(createText(context, "没有更多了"), END, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(createText(context, "加载失败，点击重试"), FAIL, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return root;
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return child(holder, LOADING);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return child(holder, COMPLETE);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return child(holder, END);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return child(holder, FAIL);
    }

    private static View child(BaseViewHolder holder, int index) {
        // The item view is the FrameLayout returned by getRootView. getChildAt returns null for an
        // index past the last child.
        return ((ViewGroup) holder.itemView).getChildAt(index);
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setText(text);
        return textView;
    }

    private static int dp(Context context, float dp) {
        // The cast truncates toward zero. For example, 44dp at density 2.625 is 115.5, which
        // becomes 115px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
