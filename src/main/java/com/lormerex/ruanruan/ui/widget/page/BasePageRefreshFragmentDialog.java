/*
 * Shows a paged list inside a dialog fragment. initView builds a refresh layout around a
 * RecyclerView that uses a subclass-supplied adapter and decoration. initData then links
 * pull-to-refresh, item taps and scroll-to-end paging to the presenter's refresh, itemClick and
 * loadNext. The presenter answers through the view methods below, and each one posts its work with
 * runOnUiThread so list and layout changes happen on the UI thread. The isFirst flag makes the
 * first resume start an automatic refresh, and an error or empty result sets it again so the next
 * resume retries.
 */
package com.lormerex.ruanruan.ui.widget.page;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.ClassicsHeader;
import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.widget.CustomLoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BasePageRefreshFragmentDialog<P extends BasePageRefreshContract.Presenter<V>, V extends BasePageRefreshContract.View> extends LocalMVPFragmentDialog<P, V> implements BasePageRefreshContract.View {

    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * True until the first onResume has fired autoRefresh; showLoadError and showLoadEmpty set it
     * back to true.
     */
    private boolean isFirst = true;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Called once from initView. initData also calls getLoadMoreModule on the returned adapter, so
     * the adapter must offer a load-more module.
     */
    protected abstract BaseQuickAdapter createAdapter();

    @Override
    protected void initView() {
        super.initView();

        mRefreshLayout = mContentView.findViewById(R.id.refresh_layout);
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Subclasses may return null to add no decoration.
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Paging is done by the adapter's load-more module set up in initData, so the refresh
        // layout's own load-more footer stays off.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // Uses mRefreshLayout and mAdapter, so it depends on initView having run first.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPresenter.itemClick(position);
            }
        });

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The next page is requested while up to six items still remain below the visible end, not
        // only once the last row shows.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadNext();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    /**
     * Protected so subclasses can change or suppress the one-time refresh. autoRefresh shows the
     * header and fires the refresh listener, which calls mPresenter.refresh.
     */
    protected void resume() {
        if (isFirst) {
            isFirst = false;
            mRefreshLayout.autoRefresh();
        }
    }

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recycler;
    }

    @Override
    public void showItems(final List datas) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the whole list; the presenter uses this for a first page, while later
                // pages go through addItems.
                mAdapter.setNewInstance(datas);
            }
        });
    }

    @Override
    public void updateItem(final int position) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void deleteItem(final int index) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.removeAt(index);
            }
        });
    }

    @Override
    public void addItem(final Object info) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addData(info);
            }
        });
    }

    @Override
    public void showLoadError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh(false);
                // Reset so the next onResume fires autoRefresh again and retries the first load.
                isFirst = true;
            }
        });
    }

    @Override
    public void showFinishRefresh(final boolean noMoreData) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both branches close the refresh header and mark the pending load-more as
                // complete. With noMoreData the footer is also put into its end state, so loadNext
                // is no longer requested.
                if (noMoreData) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(true);
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mRefreshLayout.finishRefresh();
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });

    }

    @Override
    public void showLoadEmpty() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh(false);
                // Reset so the next onResume fires autoRefresh again.
                isFirst = true;
            }
        });

    }

    @Override
    public void addItems(final List list) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addData(list);
            }
        });

    }

    @Override
    public void showFinishLoadMore(final boolean noMoreData) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no more data the footer is ended rather than completed, which stops further
                // loadNext calls. Otherwise it returns to ready for the next page.
                if (noMoreData) {
                    mRefreshLayout.setNoMoreData(true);
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mRefreshLayout.finishLoadMore();
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        });

    }
}
