/*
 * Shows a horizontally scrolling strip of live or user items, with a button that clears the list
 * after a confirmation dialog. initView sets up the RecyclerView, its 8dp spacing and the adapter.
 * initListener routes item taps to the user details or live room screen, and sends clear-button
 * taps to onClick. The clearing itself is left to the callback registered through setCallBack,
 * which is held weakly. setData shows the strip only when there are items.
 */
package com.lormerex.ruanruan.ui.home.home.head;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.dlg.HintDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.adapter.SearchHistoryAdapter;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;
import com.lib.base.widget.list.BaseView;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchNearbyHeadView extends BaseView implements View.OnClickListener {

    private TextView mBtnSearchHistoryClear;
    private SearchHistoryAdapter mAdapter;
    /**
     * Held through a WeakReference so this view does not keep the owner alive; the owner must keep
     * its own strong reference, or the confirmed clear is silently skipped.
     */
    private WeakReference<SearchNearbyHeadViewCallBack> mCallBack;

    public SearchNearbyHeadView(Context context) {
        super(context);
    }

    public SearchNearbyHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchNearbyHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_head_search_nearby, this, true);
        mBtnSearchHistoryClear = (TextView) findViewById(R.id.btn_search_history_clear);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mRecyclerManager = new LinearLayoutManager(getContext());
        mRecyclerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mRecyclerManager);
        // Adds the dp8 dimension, converted to pixels, as right-hand space after each item, the
        // last one included.
        recyclerView.addItemDecoration(new LiveItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp8)));
        mAdapter = new SearchHistoryAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mBtnSearchHistoryClear.setOnClickListener(this);
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                // An item with an empty pullUrl opens the user details screen for luid, and any
                // other item opens the live room.
                LiveListItemInfo infoBean = mAdapter.getData().get(position);
                if (StringUtil.isEmpty(infoBean.pullUrl)) {
                    UserDetailsActivity.getInstance(getContext(), infoBean.luid);
                } else {
                    LiveRoomUserViewPagerActivity.getInstance(getContext(), infoBean);
                }
            }
        });
    }

    /**
     * Gives every item the same right offset and no offset on the other sides, which spaces the
     * items apart in the horizontal list.
     */
    private class LiveItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public LiveItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.right = space;
        }
    }

    /**
     * An empty or null list hides the strip and leaves the adapter's old data as it was. Otherwise
     * the view is shown and the list is passed to the adapter's notifyDataSetChanged overload that
     * takes a list.
     */
    public void setData(List<LiveListItemInfo> list) {
        if (Util.isCollectionEmpty(list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mAdapter.notifyDataSetChanged(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_history_clear:
                HintDialog dialog = new HintDialog(getContext());
                dialog.show();
                // The prompt asks whether to clear the recent browsing records. Confirming calls
                // clear on the registered callback only while it is still set and not yet
                // collected; cancelling does nothing.
                dialog.binData("确定要清除最近浏览记录吗？", "", "确定", new HintDialog.HintCallBack() {
                    @Override
                    public void sure() {
                        if (mCallBack != null && mCallBack.get() != null) {
                            mCallBack.get().clear();
                        }
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Each call replaces the previous callback; until the first call, confirming the dialog has no
     * effect.
     */
    public void setCallBack(SearchNearbyHeadViewCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
    }

    public interface SearchNearbyHeadViewCallBack {
        void clear();
    }
}
