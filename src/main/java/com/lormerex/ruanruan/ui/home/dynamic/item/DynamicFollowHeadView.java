/*
 * Shows a strip of followed users and hides itself whenever it has nothing to show. initView
 * inflates the layout, sets up a horizontal RecyclerView with a left gap per item, attaches the
 * adapter, and starts hidden. initListener attaches a click handler to the adapter that initView
 * created, so it must run after initView. setData is how new users arrive: an empty list hides the
 * strip, and otherwise the strip becomes visible and the adapter receives the list.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;
import com.lib.base.widget.list.BaseView;

import java.util.List;

public class DynamicFollowHeadView extends BaseView {
    private DynamicFollowHeadAdapter mAdapter;

    public DynamicFollowHeadView(Context context) {
        super(context);
    }

    public DynamicFollowHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicFollowHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the view with the activity as its context, the same as calling the one-argument
     * constructor.
     */
    public static DynamicFollowHeadView getInstance(AppCompatActivity activity) {
        return new DynamicFollowHeadView(activity);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_follow_head, this, true);
        RecyclerView rvHistory = findViewById(R.id.recycler_view);

        LinearLayoutManager dataLayoutManager = new LinearLayoutManager(getContext());
        dataLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHistory.setLayoutManager(dataLayoutManager);
        // getDimension converts dp8 to pixels, and the result is truncated to an int. Every item,
        // the first one included, gets that gap on its left.
        rvHistory.addItemDecoration(new LiveItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp8)));

        mAdapter = new DynamicFollowHeadAdapter(getContext());
        rvHistory.setAdapter(mAdapter);
        // The strip stays hidden until setData receives a non-empty list.
        this.setVisibility(GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the adapter's current data, which is the last list handed
                // to notifyDataSetChanged. Users without a pullUrl do nothing when clicked.
                LiveListItemInfo info = mAdapter.getData().get(position);
                if (!StringUtil.isEmpty(info.pullUrl)) {
                    LiveRoomUserViewPagerActivity.getInstance(getContext(), info);
                }
            }
        });
    }

    public void setData(List<LiveListItemInfo> datas) {
        // On an empty list only the visibility changes, and the adapter keeps whatever items it
        // held before.
        if (Util.isCollectionEmpty(datas)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            mAdapter.notifyDataSetChanged(datas);
        }
    }

    private class LiveItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public LiveItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Only the left side gets a gap, so items are spaced by space pixels and the first item is
         * also inset from the start.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 左间距
            outRect.left = space;
        }
    }

}
