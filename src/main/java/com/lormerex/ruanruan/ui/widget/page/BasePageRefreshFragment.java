/*
 * A fragment base for a paged pull-to-refresh list. It reads the presenter's start-up data from
 * the fragment arguments. It builds its views and adapter from a shared layout and subclass hooks,
 * and it auto-refreshes on the first onResume. Pulling down calls the presenter's refresh. The
 * adapter's load-more module calls loadNext when the list is scrolled near its end. The presenter
 * reports back through showFinishRefresh, showFinishLoadMore and the item methods. Whole-list and
 * append changes are posted to the UI thread. Single-item deletes and adds run on the caller's
 * thread.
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.widget.CustomLoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BasePageRefreshFragment<P extends BasePageRefreshContract.Presenter<V>,V extends BasePageRefreshContract.View> extends LocalMVPFragment<P,V> implements BasePageRefreshContract.View {
    public SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Set back to true by showLoadError and showLoadEmpty, so a failed or empty first load is
     * retried on the next onResume.
     */
    private boolean isFirst = true;

    protected RecyclerView.LayoutManager mLinearLayoutManager;
    protected BaseQuickAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        // Views are found in the inflated content view, so the layout must keep the ids
        // refresh_layout and recycler_view.
        mRefreshLayout = mContentView.findViewById(R.id.refresh_layout);
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        mLinearLayoutManager = createLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mAdapter = createAdapter();
        // Lets a header stay visible together with the adapter's empty view.
        mAdapter.setHeaderWithEmptyEnable(true);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        // Paging through the refresh layout is off; the adapter's load-more module handles paging
        // instead.
        mRefreshLayout.setEnableLoadMore(false);//关闭加载更多
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirst){
            isFirst = false;
            // Fires the refresh listener registered in initListener, which calls the presenter's
            // refresh.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        ((BasePageRefreshContract.Presenter)mPresenter).initData(getArguments());
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
              ((BasePageRefreshContract.Presenter)mPresenter).refresh();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ((BasePageRefreshContract.Presenter)mPresenter).itemClick(position);
            }
        });
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // loadNext starts once the list is scrolled to within 6 items of its end, two earlier than
        // the activity base.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((BasePageRefreshContract.Presenter)mPresenter).loadNext();
            }
        });
    }

    @Override
    public void showItems(final List datas) {
        // Posted to the UI thread because results may arrive from a network callback; the whole
        // list is replaced.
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
        // Unlike showItems, deleteItem and addItem change the adapter directly, so callers must
        // already be on the main thread.
        mAdapter.removeAt(index);
    }

    @Override
    public void addItem(Object obj) {
        mAdapter.addData(obj);
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.finishRefresh(false);
        isFirst = true;
    }

    @Override
    public void showFinishRefresh(boolean noMore) {
        if (noMore) {
            // One call both ends the refresh and marks the layout as having no more data.
            mRefreshLayout.finishRefreshWithNoMoreData();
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
    public void showFinishLoadMore(boolean noMore) {
        if (noMore) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else{
            mAdapter.getLoadMoreModule().loadMoreComplete();}
    }

    @Override
    public void showLoadEmpty() {
        // The refresh is shown as failed, and isFirst is reset so returning to the fragment
        // reloads it.
        mRefreshLayout.finishRefresh(false);
        isFirst = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recycler;
    }

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    /**
     * The default is a vertical linear list; subclasses can return a grid or another manager.
     */
    protected RecyclerView.LayoutManager createLayoutManager(Context ctx) {
        return new LinearLayoutManager(ctx);
    }
}
