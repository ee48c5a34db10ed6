/*
 * Shows paged search results for a key as a vertical list with line dividers and an empty view.
 * The key arrives two ways: from the fragment arguments when it initialises, and later through
 * setSearchKey from the hosting activity. setSearchKey hands the key to the presenter and starts a
 * pull-to-refresh. Clicks are resolved by the presenter and come back as toUserDetails or
 * toLiveRoom.
 */
package com.lormerex.ruanruan.ui.home.home.search;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.MyItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.home.home.adapter.SearchResultAdapter;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;

public class SearchResultFragment extends BasePageRefreshFragment<SearchResultContract.Presenter, SearchResultContract.View> implements SearchResultContract.View {

    public static SearchResultFragment getInstance(String key) {
        Bundle bundle = new Bundle();
        // Stored under "key"; initData here reads it back, and
        // SearchResultPresenter.initData(Bundle) reads the same name from a bundle.
        bundle.putString("key", key);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recycler_mar_12;
    }

    @Override
    protected SearchResultContract.Presenter getPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    protected SearchResultContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        MyItemDecoration decoration = new MyItemDecoration(getContext(), RecyclerView.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.bg_search_result_line));
        mRecyclerView.addItemDecoration(decoration);

        // Set once here, so it appears whenever a search returns no items.
        mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.icon_listt_empty_search, "暂无搜索结果"));
    }

    @Override
    protected void initData() {
        // Applies the creation key through the same path as later searches; it only takes effect
        // if mPresenter is already set at this point.
        setSearchKey(getArguments().getString("key"));
        super.initData();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new SearchResultAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // No base decoration; the divider added in initView is the only one.
        return null;
    }

    public void setSearchKey(String key) {
        // Before the presenter exists the key is dropped, which is why getInstance also stores it
        // in the arguments.
        if (mPresenter != null) {
            mPresenter.search(key);
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void toUserDetails(UserInfo data) {
        // Only the uid is passed on to the details screen.
        UserDetailsActivity.getInstance(getContext(), data.uid);
    }

    @Override
    public void toLiveRoom(UserInfo data) {
        LiveRoomUserViewPagerActivity.getInstance(getContext(),data.uid,data.pullUrl);
    }
}
