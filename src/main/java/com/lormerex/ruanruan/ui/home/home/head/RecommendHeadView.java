/*
 * Shows recommended live rooms in rows of two and keeps itself hidden until there is something to
 * show. initData hides the view up front. setData then either keeps it hidden for an empty or null
 * list, or makes it visible and rebuilds the rows, creating each new row through
 * createLinearLayout.
 */
package com.lormerex.ruanruan.ui.home.home.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.item.LiveItemView;
import com.lib.base.util.Util;
import com.lib.base.widget.list.BaseView;

import java.util.List;

public class RecommendHeadView extends BaseView {
    private LinearLayout mVgRecommendView;

    public RecommendHeadView(Context context) {
        super(context);
    }

    public RecommendHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_head_recommend, this, true);
        mVgRecommendView = (LinearLayout) findViewById(R.id.vg_recommend_view);
    }

    @Override
    public void initData() {
        setVisibility(GONE);
    }

    @Override
    public void initListener() {

    }

    public void setData(List<LiveListItemInfo> list) {
        // An empty or null list returns before removeAllViews, so rows from an earlier call stay
        // in the container, only hidden; a later non-empty call replaces them.
        if (Util.isCollectionEmpty(list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mVgRecommendView.removeAllViews();
        LinearLayout linearLayout = null;
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            // Item i goes in row i / 2. Even indexes start a new row with a 4dp right margin, and
            // odd ones join it with a 4dp left margin. Weight 1 on a 0 width splits the row
            // evenly, so five items give rows [0,1], [2,3] and a full-width [4].
            if (i % 2 == 0) {
                linearLayout = createLinearLayout();
                layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dp4);
            } else {
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dp4);
            }
            LiveItemView recommendItemView = new LiveItemView(getContext());
            linearLayout.addView(recommendItemView, layoutParams);
            recommendItemView.setData(list.get(i));
        }
    }

    /**
     * Rows span the full width with an 8dp top gap and are attached to mVgRecommendView before the
     * loop fills them.
     */
    private LinearLayout createLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp8);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mVgRecommendView.addView(linearLayout, layoutParams);
        return linearLayout;
    }
}
