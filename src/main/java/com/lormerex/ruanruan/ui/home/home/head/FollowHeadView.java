/*
 * Fills a head section with followed live rooms laid out two per row, or shows an empty-state text
 * when there are none, and opens the full follow list from its button. setData calls
 * createLinearLayout for every even index, which appends a new row to the container. The loop then
 * adds each LiveItemView to whichever row was created last. setData and initListener both use
 * views looked up in initView, so initView must run before either.
 */
package com.lormerex.ruanruan.ui.home.home.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.follow.FollowAllActivity;
import com.lormerex.ruanruan.ui.home.home.item.LiveItemView;
import com.lib.base.util.Util;
import com.lib.base.widget.list.BaseView;

import java.util.List;

public class FollowHeadView extends BaseView implements View.OnClickListener {
    private LinearLayout mVgHomeFollow;
    private TextView mTvHomeFollowEmpty;
    private TextView mBtnHomeFollowAll;
    private LiveItemView mLvLiveRoom0;
    private LiveItemView mLvLiveRoom1;

    public FollowHeadView(Context context) {
        super(context);
    }

    public FollowHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_head_follow, this, true);
        mBtnHomeFollowAll = (TextView) findViewById(R.id.btn_home_follow_all);
        mVgHomeFollow = (LinearLayout) findViewById(R.id.vg_home_follow);
        mLvLiveRoom0 = (LiveItemView) findViewById(R.id.lv_live_room_0);
        mLvLiveRoom1 = (LiveItemView) findViewById(R.id.lv_live_room_1);
        mTvHomeFollowEmpty = (TextView) findViewById(R.id.tv_home_follow_empty);
    }

    @Override
    public void initData() {
    }


    @Override
    public void initListener() {
        mBtnHomeFollowAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home_follow_all:
                FollowAllActivity.toActivity(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Always makes the whole head visible, even for an empty list, so the user sees the
     * empty-state text instead of nothing. Old rows are removed before the empty check, so an
     * empty update also clears what was shown.
     */
    public void setData(List<LiveListItemInfo> list) {
        setVisibility(VISIBLE);
        mVgHomeFollow.removeAllViews();
        if (Util.isCollectionEmpty(list)) {
            mTvHomeFollowEmpty.setVisibility(VISIBLE);
            mVgHomeFollow.setVisibility(GONE);
            return;
        } else {
            mTvHomeFollowEmpty.setVisibility(GONE);
            mVgHomeFollow.setVisibility(VISIBLE);
        }
        LinearLayout linearLayout = null;
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            // Even indexes open a new row and odd ones join the current row, giving pairs
            // separated by 4dp on each inner side. With 0 width and weight 1, the two items split
            // the row evenly. An odd count leaves the last item alone in its row at full width;
            // for example, three items give rows [0,1] and [2]. Index 0 is even, so linearLayout
            // is never still null when used.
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
     * Each row spans the container's width, sits 8dp below the previous one and is added to the
     * container before being returned.
     */
    private LinearLayout createLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp8);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mVgHomeFollow.addView(linearLayout, layoutParams);
        return linearLayout;
    }
}
