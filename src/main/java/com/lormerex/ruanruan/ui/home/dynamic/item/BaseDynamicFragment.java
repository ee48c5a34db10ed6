/*
 * Base fragment for the dynamic feed lists that decides which row autoplays its video. It keeps
 * playIndex, the position of the row that should play or -1, and broadcasts it as
 * Event.toPlayEvent; each video view compares it with its own position. When scrolling stops, the
 * first visible DynamicHeadView with a video inside a band near the top is chosen; otherwise -1 is
 * posted to stop everything. Loading data, refreshView and resuming post the index after a delay,
 * while pausing and opening details post -1. isHidden, set by the host, blocks replays from
 * onResume and toShowPlayEvent.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.home.dynamic.decoration.ItemDecoration;
import com.lormerex.ruanruan.ui.home.dynamic.details.DynamicDetailsActivity;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicHeadView;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicItemAdapter;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.lib.base.util.ScreenUtil;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;
import com.netease.lava.base.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDynamicFragment<P extends BaseDynamicContract.Presenter<V>,
        V extends BaseDynamicContract.View>

        extends BasePageRefreshFragment<P, V>
        implements BaseDynamicContract.View {

    /**
     * Position of the row to play, or -1 for none. It is kept through onPause so onResume can
     * replay the same row.
     */
    private int playIndex = -1;

    /**
     * Hidden flag set only through setHiddenStatus.
     */
    private boolean isHidden = false;


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mStartVisibleItem;
            private int mLastVisibleItem;
            private int mFirstCompletelyVisibleItem;
            private int mLastCompletelyVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast requires the list's layout manager to be a LinearLayoutManager.
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLinearLayoutManager;
                // Positions are cached on every scroll step, so the idle handler reads the range
                // from the final step.
                mStartVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                mFirstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                mLastCompletelyVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // A position equal to the data size lies past the last data item. For example,
                    // with 10 items a last visible 10 becomes 9.
                    if (mLastVisibleItem == mAdapter.getData().size()) {
                        mLastVisibleItem -= 1;
                    }
                    // Rows are scanned from top to bottom, and the first qualifying video wins
                    // because the body returns.
                    for (int i = mStartVisibleItem; i >= mStartVisibleItem && i <= mLastVisibleItem; i++) {
                        try {
                            // A row qualifies if its top lies between -257dp and 112dp, or if it
                            // reaches past the list's bottom edge by less than its text height
                            // plus 56dp. For example, bottom overflow -100px with text 80px and
                            // 56dp = 168px gives 148 > 0. The null checks bind only to the first
                            // alternative, and an exception from the second is caught below so the
                            // row is skipped.
                            if (mLinearLayoutManager != null
                                    && mLinearLayoutManager.findViewByPosition(i) != null
                                    && mLinearLayoutManager.findViewByPosition(i).getTop() >= -ScreenUtil.dip2px(getContext(), 257)
                                    && mLinearLayoutManager.findViewByPosition(i).getTop() <= ScreenUtil.dip2px(getContext(), 112)
                                    ||
                                    mLinearLayoutManager.getHeight() - mLinearLayoutManager.findViewByPosition(i).getBottom() <= 0
                                            && mLinearLayoutManager.findViewByPosition(i).findViewById(R.id.tv_dynamic_content).getHeight()
                                            + ScreenUtil.dip2px(getContext(), 56) +
                                            (mLinearLayoutManager.getHeight() - mLinearLayoutManager.findViewByPosition(i).getBottom()) > 0
                            ) {
                                View view = mLinearLayoutManager.findViewByPosition(i);
                                if (view instanceof DynamicHeadView) {
                                    DynamicHeadView dynamicHeadView = (DynamicHeadView) view;
                                    if (dynamicHeadView != null && dynamicHeadView.isVideo()) {
                                        // During a refresh or an item animation nothing is posted,
                                        // but the method still returns, so no stop event is sent
                                        // and the current playback state remains.
                                        if (!mRefreshLayout.isRefreshing() && !mRecyclerView.isAnimating()) {
                                            playIndex = i;
                                            EventBus.getDefault().post(new Event.toPlayEvent(playIndex, 0));
                                        }
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //停止播放
                    playIndex = -1;
                    EventBus.getDefault().post(new Event.toPlayEvent(-1, 0));
                }
            }
        });
        mRecyclerView.scrollToPosition(0);
    }

    public void refreshView() {
        // With empty or null data, playIndex keeps its previous value. Otherwise the first item
        // decides: a non-blank vUrl gives 0, anything else gives -1.
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            boolean isVideo = StringUtils.isNotBlank(((DynamicItemInfo) mAdapter.getData().get(0)).vUrl);
            if (isVideo)
                playIndex = 0;
            else
                playIndex = -1;
        }
        // The index is posted 1000 ms later on the calling thread's looper and is read when the
        // post runs, not when it is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new Event.toPlayEvent(playIndex, 0));
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays only when the fragment is not hidden and a row was chosen, 700 ms after
        // resuming.
        if (!isHidden && playIndex>=0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Event.toPlayEvent(playIndex, 0));
                }
            }, 700);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops every video but keeps playIndex, so a later resume can restart the same row.
        EventBus.getDefault().post(new Event.toPlayEvent(-1, 0));
    }

    @Override
    public void showItems(List datas) {
        // Runs on the UI thread, so presenters may call this from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNewInstance(datas);

                //首页会定位到第一条视频，自动播放
                if (datas != null && datas.size() > 0) {
                    // playIndex changes only when the first item is a video. A non-video first
                    // item leaves the previous index as it was.
                    boolean isVideo = StringUtils.isNotBlank(((DynamicItemInfo) datas.get(0)).vUrl);
                    if (isVideo) {
                        playIndex = 0;
                          new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new Event.toPlayEvent(playIndex, 0));
                            }
                        }, 1000);
                    }
                }
            }
        });

    }

    @Override
    public void showDetails(DynamicItemInfo info) {
        // Stops all playback before the details screen opens.
        EventBus.getDefault().post(new Event.toPlayEvent(-1, 0));
        DynamicDetailsActivity.toActivity(getActivity(), info);
    }

    @Override
    public void showData(List<DynamicItemInfo> mDataList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The empty view is set before the list, so an empty result shows the placeholder.
                mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.focus_empty_icon));
                mAdapter.setList(mDataList);
            }
        });

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DynamicItemAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp12));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void toShowPlayEvent() {
        // Same guard as onResume, but posts immediately.
        if (!isHidden && playIndex>=0)
        EventBus.getDefault().post(new Event.toPlayEvent(playIndex, 0));
    }

    public void setHiddenStatus(boolean hidden) {
        // Only stores the flag and does not stop current playback by itself.
        isHidden = hidden;
    }
}
