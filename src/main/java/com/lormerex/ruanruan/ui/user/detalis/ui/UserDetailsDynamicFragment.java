/*
 * Lists one user's posts with paged loading, and picks which visible video post should autoplay.
 * The host must call setLoadMoreEventListener before initData runs, because initData hands the
 * stored id to the presenter and several callbacks dereference the listener. The presenter fills
 * or extends the adapter through showData and addItems and settles paging through
 * showFinishLoadMore, while refresh outcomes and errors are passed up to the host. Playback itself
 * happens elsewhere: a toPlayEvent carrying the chosen position, or -1 to stop, is posted on the
 * default EventBus when scrolling settles, on resume and on pause.
 */
package com.lormerex.ruanruan.ui.user.detalis.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicHeadView;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicItemAdapter;
import com.lormerex.ruanruan.ui.user.detalis.contract.UserDetailsDynamicContract;
import com.lormerex.ruanruan.ui.user.detalis.presenter.UserDetailsDynamicPresenter;
import com.lormerex.ruanruan.ui.widget.CustomLoadMoreView;
import com.lib.base.util.ScreenUtil;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDetailsDynamicFragment extends LocalMVPFragment<UserDetailsDynamicContract.Presenter
        , UserDetailsDynamicContract.View> implements UserDetailsDynamicContract.View, View.OnClickListener {

    public static UserDetailsDynamicFragment getInstance() {
        return new UserDetailsDynamicFragment();
    }

    /**
     * Both values are only read later; if this came after initData, the presenter would receive
     * the field default id 0.
     */
    public void setLoadMoreEventListener(long tuid, LoadMoreEventListener loadMoreEventListener) {
        mUid = tuid;
        this.loadMoreEventListener = loadMoreEventListener;
    }

    private DynamicItemAdapter mAdapter;
    /**
     * Adapter position of the post chosen for autoplay, or -1 when none; onResume reposts it.
     */
    private int playIndex = -1;
    /**
     * Mirrors the last onHiddenChanged value so that a hidden fragment does not restart playback
     * on resume.
     */
    private boolean isHidden = false;
    private LoadMoreEventListener loadMoreEventListener;
    private long mUid;

    @Override
    protected UserDetailsDynamicContract.Presenter getPresenter() {
        return new UserDetailsDynamicPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_dynamic;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Every row except the first is pushed down by dp12 through the inner ItemDecoration.
        recyclerView.addItemDecoration(new ItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp12)));
        mAdapter = new DynamicItemAdapter();
        // Keeps a header visible alongside the empty view when there are no posts.
        mAdapter.setHeaderWithEmptyEnable(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**首个可见item位置*/
            private int mStartVisibleItem;
            /**最后一个可见的item位置*/
            private int mLastVisibleItem;
            /**第一个完全可见item位置*/
            private int mFirstCompletelyVisibleItem;
            /**最后一个完全可见item位置*/
            private int mLastCompletelyVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are cached on every scroll so the idle callback scans only the rows
                // last on screen.
                mStartVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                mFirstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                mLastCompletelyVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A last position equal to the data count points past the data rows, for
                    // example at the load-more row, so it is pulled back one: with 10 posts,
                    // position 10 becomes 9.
                    if (mLastVisibleItem == mAdapter.getData().size()) {
                        mLastVisibleItem -= 1;
                    }
                    //在可见的view中找到要播放的view
                    for (int i = mStartVisibleItem; i >= mStartVisibleItem && i <= mLastVisibleItem; i++) {
                        // Rows are tested in on-screen order and the first video post that passes
                        // wins; an exception on one row, such as a null tv_dynamic_content, is
                        // printed and the scan moves on.
                        try {
                            if (null == linearLayoutManager) {
                                continue;
                            }

                            /** 当条目顶部位于 -193dp 到 168dp 之间，或条目底部超出列表但正文高度加 56dp 后仍有部分可见时 自动播放
                             * linearLayoutManager.getHeight() 高度
                             *  linearLayoutManager.findViewByPosition(i).getBottom() 条目下边缘
                             */
                            if (linearLayoutManager == null
                                    || linearLayoutManager.findViewByPosition(i) == null) {
                                continue;
                            }

                            // At a density of 3 the first test accepts a row whose top lies from
                            // -579 px to 504 px, both ends included.
                            boolean progress_area = linearLayoutManager.findViewByPosition(i).getTop() >= -ScreenUtil.dip2px(getContext(), 193)
                                    && linearLayoutManager.findViewByPosition(i).getTop() <= ScreenUtil.dip2px(getContext(), 168);

                            // 仅在 progress_area 不成立时才计算
                            boolean can_full_progress_view = !progress_area
                                    && linearLayoutManager.getHeight() - linearLayoutManager.findViewByPosition(i).getBottom() <= 0
                                    && ScreenUtil.dip2px(getContext(), 56) + linearLayoutManager.findViewByPosition(i).findViewById(R.id.tv_dynamic_content).getHeight()
                                    + (linearLayoutManager.getHeight() - linearLayoutManager.findViewByPosition(i).getBottom()) > 0;

                            // Second test example: list height 1000 px and row bottom 1100 px give
                            // a gap of -100; at density 3, 56dp is 168 px, so a 60 px body gives
                            // 168 + 60 - 100 = 128 > 0 and the row qualifies.
                            if (progress_area || can_full_progress_view) {
                                // Only DynamicHeadView rows that report a video count; a match
                                // stores playIndex, posts it and returns, which skips the stop
                                // event below.
                                if (linearLayoutManager.findViewByPosition(i) instanceof DynamicHeadView) {
                                    DynamicHeadView dynamicHeadView = (DynamicHeadView) linearLayoutManager.findViewByPosition(i);
                                    if (dynamicHeadView != null && dynamicHeadView.isVideo()) {
                                        playIndex = i;
                                        EventBus.getDefault().post(new Event.toPlayEvent(playIndex, 2));
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached when no visible row qualified, so the index is cleared and players
                    // are told to stop.
                    playIndex = -1;
                    EventBus.getDefault().post(new Event.toPlayEvent(playIndex, 2));
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the adapter position is passed; turning it into a post is left to the
                // presenter.
                mPresenter.itemClick(position);
            }
        });

        //加载更多事件
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The next page starts loading once the list is within four rows of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(4);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadNext();
            }
        });
        mAdapter.setUserDetails(2);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            if (playIndex >= 0) {
                // Playback resumes after a 1 s delay at the last chosen position; playIndex is
                // read when the task runs, not when it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Event.toPlayEvent(playIndex, 2));
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always posts -1 to stop playback but keeps playIndex, so the next onResume can
        // restart the same post.
        EventBus.getDefault().post(new Event.toPlayEvent(-1, 2));
    }

    @Override
    @Deprecated
    public void showList(List<DynamicItemInfo> datas) {
        mAdapter.setNewInstance(datas);
    }

    @Override
    public void showEmptyView() {
        // An empty result still ends the host's refresh before the empty view is set.
        loadMoreEventListener.showFinishRefreshf(true);
        mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.icon_listt_empty_details));
    }

    @Override
    public void showFinishRefresh(boolean isFinish) {
        loadMoreEventListener.showFinishRefreshf(isFinish);
    }

    @Override
    public void showData(List<DynamicItemInfo> listData) {
        mAdapter.setNewInstance(listData);
    }

    @Override
    public void addItems(List<DynamicItemInfo> listData) {
        mAdapter.addData(listData);
    }

    @Override
    public void delDtItem(long dtid) {
        // Scans the list by index and removes a post whose dtid matches; the guard turns a missing
        // or empty list into a no-op.
        if (null != mAdapter && null != mAdapter.getData() && mAdapter.getData().size() > 0) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).dtid == dtid) {
                    mAdapter.removeAt(i);
                }
            }
        }
    }

    @Override
    public void showFinishLoadMore(boolean isFinish) {
        // true ends paging so no further loadNext fires; false only clears the loading state,
        // letting the next scroll request another page.
        if (isFinish) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void showLoadError() {
        loadMoreEventListener.showLoadErrorf();
    }

    @Override
    protected void initData() {
        // The id stored by setLoadMoreEventListener reaches the presenter before it is asked to
        // refresh.
        mPresenter.initData(mUid);
        mPresenter.refresh();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initListener() {
    }

    public void setData(List<DynamicItemInfo> list) {
        // Replaces the whole list, as showData does; mAdapter exists only after initView, so an
        // earlier call throws NullPointerException.
        mAdapter.setNewInstance(list);
    }

    public void refresh() {
        // With no presenter nothing can load, so the host is told at once that refreshing has
        // finished.
        if (mPresenter != null) {
            mPresenter.refresh();
        } else {
            loadMoreEventListener.showFinishRefreshf(true);
        }
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only adapter position 0 gets no gap; every later row gets space pixels above it, so
            // the dp12 gaps fall between posts.
            if (parent.getChildAdapterPosition(view) == 0) {
                // 第一行的item不需要设置间隔
                return;
            }
            outRect.top = space;
        }
    }

    /**
     * 上层加载更多回调
     */
    public interface LoadMoreEventListener {
        /**
         * Called with the refresh outcome by showFinishRefresh, and with true by showEmptyView and
         * by refresh when no presenter exists.
         */
        void showFinishRefreshf(boolean isFinish);

        /**
         * Called by showLoadError so the host can react to a failed load.
         */
        void showLoadErrorf();
    }
}
