/*
 * An activity base for a paged pull-to-refresh list. Its setup matches the fragment versions:
 * views come from a shared layout, and the adapter, decoration and layout manager come from
 * subclass hooks. The first onResume auto-refreshes through the refresh listener. Pulling down
 * calls the presenter's refresh. Scrolling near the end of the list makes the adapter's load-more
 * module call loadNext. The presenter then reports back with showFinishRefresh and
 * showFinishLoadMore. Every change to the adapter's items is posted to the UI thread.
 */
package com.lormerex.ruanruan.ui.widget.page;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.ClassicsHeader;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.widget.CustomLoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BasePageRefreshActivity<P extends BasePageRefreshContract.Presenter<V>, V extends BasePageRefreshContract.View> extends LocalMVPActivity<P,V> implements BasePageRefreshContract.View {
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLinearLayoutManager;
    /**
     * Gates the first auto-refresh in onResume. Only showLoadEmpty sets it back; showLoadError
     * here leaves it false.
     */
    private boolean isFirst = true;
    protected BaseQuickAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        // The ids refresh_layout and recycler_view must exist in the layout from getLayoutId.
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mLinearLayoutManager = createLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Loading more through the refresh layout is off; paging is driven by the adapter's
        // load-more module set up in initListener.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFirst){
            isFirst = false;
            // Fires the OnRefreshListener registered in initListener, so the first load goes
            // through the presenter's refresh.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        ((BasePageRefreshContract.Presenter)mPresenter).initData(getIntent());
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
        mAdapter.setAdapterAnimation(new AlphaInAnimation());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The module calls onLoadMore once the list is scrolled to within 4 items of its end, so
        // the next page starts loading before the bottom is reached.
        mAdapter.getLoadMoreModule().setPreLoadNumber(4);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((BasePageRefreshContract.Presenter)mPresenter).loadNext();
            }
        });
    }

    @Override
    public void showItems(final List datas) {
        // Each adapter change in this class is posted with runOnUiThread, because presenter
        // callbacks may come from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNewInstance(datas);
            }
        });
    }

    @Override
    public void updateItem(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(index);
            }
        });
    }

    @Override
    public void deleteItem(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.removeAt(index);
            }
        });
    }

    @Override
    public void addItem(final Object obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addData(obj);
            }
        });
    }

    @Override
    public void showLoadError() {
        // Only the header is marked failed; isFirst is not reset, so a later resume does not
        // reload automatically.
        mRefreshLayout.finishRefresh(false);
    }

    @Override
    public void showFinishRefresh(boolean noMore) {
        if (noMore) {
            mRefreshLayout.finishRefresh();
            // Marks the refresh layout as having no more data, alongside ending the adapter's load
            // more below.
            mRefreshLayout.setNoMoreData(true);
            mAdapter.getLoadMoreModule().loadMoreComplete();
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else{
            mRefreshLayout.finishRefresh();
            mAdapter.getLoadMoreModule().loadMoreComplete();}
    }

    @Override
    public void showLoadEmpty() {
        mRefreshLayout.finishRefresh(false);
        isFirst = true;
    }

    @Override
    protected int getLayoutId() {
        // The same layout as the fragment bases, which holds the two required ids.
        return R.layout.fragment_refresh_recycler;
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    protected abstract BaseQuickAdapter createAdapter();

    /**
     * May return null; initView then adds no decoration.
     */
    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    @Override
    public void addItems(final List datas) {
        runOnUiThread(new Runnable() {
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

}
