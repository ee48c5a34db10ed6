/*
 * Hosts a single, non-paged screen under pull-to-refresh. initView inflates the subclass's child
 * layout into the view_sub container when it exists and sets up the header with load-more off.
 * initListener then sends each pull to mPresenter.refresh. The presenter reports back through
 * showLoadSuccess, showLoadError and showLoadEmpty, which close the header. The isFirst flag
 * starts one automatic refresh on the first resume, and an error or empty result sets it again so
 * the next resume tries again.
 */
package com.lormerex.ruanruan.ui.widget.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.base.commcon.widget.ClassicsHeader;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshFragment<P extends BaseRefreshContract.Presenter<V>, V extends BaseRefreshContract.View> extends LocalMVPFragment<P, V> implements BaseRefreshContract.View {

    protected boolean isFirst = true;
    public SmartRefreshLayout mRefreshLayout;
    protected FrameLayout mViewSub;

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout = mContentView.findViewById(R.id.refresh_layout);
        mViewSub = mContentView.findViewById(R.id.view_sub);
        // The container is optional; a layout without view_sub skips inflating the child layout.
        if (mViewSub != null) {
            // Inflated with no parent and then added with explicit MATCH_PARENT params, because
            // the child root's own layout params are not applied when inflating without a parent.
            View view = LayoutInflater.from(getContext()).inflate(getLayoutChildId(), null, false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mViewSub.addView(view, layoutParams);
        }
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            // autoRefresh fires the refresh listener set in initListener, so that listener must be
            // in place by the first resume.
            mRefreshLayout.autoRefresh();
        }
    }

    protected abstract int getLayoutChildId();

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_subview;
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.finishRefresh(false);
        isFirst = true;
    }

    @Override
    public void showLoadSuccess() {
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    public void showLoadEmpty() {
        mRefreshLayout.finishRefresh(false);
        isFirst = true;
    }
}
