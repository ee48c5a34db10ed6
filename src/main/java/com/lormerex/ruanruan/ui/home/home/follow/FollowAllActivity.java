/*
 * Shows a paged list of followed live rooms as a two-column grid. The base page-refresh activity
 * drives loading through the presenter, which fetches each page. This class supplies the parts:
 * the layout, adapter, decoration, layout manager and empty view. The back button doubles as the
 * title, showing the text set in initData, and closes the screen.
 */
package com.lormerex.ruanruan.ui.home.home.follow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.home.adapter.LiveRoomAdapter;
import com.lormerex.ruanruan.ui.home.home.decoration.HomeItemDecoration;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshActivity;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;

public class FollowAllActivity extends BasePageRefreshActivity<FollowAllContract.Presenter, FollowAllContract.View> implements FollowAllContract.View, View.OnClickListener {
    private AppCompatTextView mBtnBack;

    /**
     * Needs no extras, since the presenter fetches the list itself.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, FollowAllActivity.class));
    }

    @Override
    protected FollowAllContract.Presenter getPresenter() {
        return new FollowAllPresenter();
    }

    @Override
    protected FollowAllContract.View getMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_all;
    }

    @Override
    protected void initView() {
        super.initView();
        // super.initView runs first so the base class sets up its views before this one finds the
        // back button. initData and initListener follow the same order and rely on mBtnBack
        // already being found.
        mBtnBack = findViewById(R.id.btn_back);
    }

    @Override
    protected void initData() {
        super.initData();
        mBtnBack.setText("我的关注");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        LiveRoomAdapter adapter = new LiveRoomAdapter();
        // Rows use the search flag, which LiveRoomAdapter forwards into each item view.
        adapter.setSearch(true);
        return adapter;
    }

    @Override
    public void showLoadEmpty() {
        // Ends the refresh as unsuccessful and replaces the list content with the empty-state
        // icon.
        mRefreshLayout.finishRefresh(false);
        mAdapter.setEmptyView(new CommonAdapterEmptyView(this, R.mipmap.focus_empty_icon));
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // No minIndex is passed, so it stays 0 and every item from position 0 alternates its inner
        // inset, matching the two spans of the grid.
        return new HomeItemDecoration((int) getResources().getDimension(R.dimen.dp7));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(this, 2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
