/*
 * A fragment base for a single-screen list that is reloaded by pulling down, with no paging. It
 * finds a refresh layout and a RecyclerView in a shared layout, and builds the adapter, decoration
 * and layout manager from subclass hooks. The first onResume starts an automatic refresh, which
 * reaches the presenter through the refresh listener. The presenter then reports back through the
 * view methods here. Showing items, showing additions and updating an item are posted to the UI
 * thread. Deleting and adding a single item run on the caller's thread.
 */
package com.lormerex.ruanruan.ui.widget.page;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.ClassicsHeader;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lormerex.ruanruan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseHeaderRefreshFragment<P extends BaseHeaderRefreshContract.Presenter<V>,V extends BaseHeaderRefreshContract.View> extends LocalMVPFragment<P,V> implements BaseHeaderRefreshContract.View {
    public SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Makes onResume auto-refresh only once. showLoadError and showLoadEmpty set it back to true,
     * so the next resume retries the load.
     */
    private boolean isFirst = true;

    protected RecyclerView.LayoutManager mLinearLayoutManager;
    protected BaseQuickAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        // Both views are looked up by id in the inflated content view, so a layout returned by an
        // overriding getLayoutId must keep the ids refresh_layout and recycler_view.
        mRefreshLayout = mContentView.findViewById(R.id.refresh_layout);
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        mLinearLayoutManager = createLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        // A subclass may return null from createItemDecoration to add no decoration.
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mAdapter = createAdapter();
        // Lets the adapter show any header together with its empty view, rather than the empty
        // view alone.
        mAdapter.setHeaderWithEmptyEnable(true);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        // Paging through the refresh layout is off, so this page only reloads by pulling down.
        mRefreshLayout.setEnableLoadMore(false);//关闭加载更多
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirst){
            isFirst = false;
            // autoRefresh plays the header animation and fires the OnRefreshListener set in
            // initListener, which in turn calls the presenter's refresh.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        ((BaseHeaderRefreshContract.Presenter)mPresenter).initData(getArguments());
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
              ((BaseHeaderRefreshContract.Presenter)mPresenter).refresh();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ((BaseHeaderRefreshContract.Presenter)mPresenter).itemClick(position);
            }
        });

    }

    @Override
    public void showItems(final List datas) {
        // Posted to the UI thread because the presenter can report results from a network
        // callback; setNewInstance replaces the whole list.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNewInstance(datas);
            }
        });
    }

    @Override
    public void updateItem(final int index) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(index);
            }
        });
    }

    @Override
    public void deleteItem(int index) {
        // Unlike showItems, this and addItem touch the adapter directly, so they must be called on
        // the main thread.
        mAdapter.removeAt(index);
    }

    @Override
    public void addItem(Object obj) {
        mAdapter.addData(obj);
    }

    @Override
    public void showLoadError() {
        // Finishing with false marks the refresh as failed in the header.
        mRefreshLayout.finishRefresh(false);
        isFirst = true;
    }

    @Override
    public void showFinishRefresh(boolean noMore) {
        // The refresh is finished in both cases. With noMore true, the layout is marked as having
        // no more data and the adapter's load more is ended. With false, load more is left open.
        if (noMore) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(true);
            mAdapter.getLoadMoreModule().loadMoreComplete();
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else{
            mRefreshLayout.finishRefresh();
            mAdapter.getLoadMoreModule().loadMoreComplete();}
    }

    @Override
    public void addItems(final List datas) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addData(datas);
            }
        });
    }

    @Override
    public void showLoadEmpty() {
        mRefreshLayout.finishRefresh(false);
        isFirst = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recycler;
    }

    /**
     * Called once in initView; the adapter returned is also used for item clicks and load-more
     * state.
     */
    protected abstract BaseQuickAdapter createAdapter();

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    /**
     * The default is a vertical linear list; subclasses override this for grids or other layouts.
     */
    protected RecyclerView.LayoutManager createLayoutManager(Context ctx) {
        return new LinearLayoutManager(ctx);
    }
}
