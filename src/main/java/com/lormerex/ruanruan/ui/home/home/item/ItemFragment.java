/*
 * Shows one menu's live rooms as a two-column grid on top of the shared paged-refresh fragment,
 * which calls these hooks for its layout, presenter, adapter, layout manager and spacing. The menu
 * id is stored in the fragment arguments under the key that ItemPresenter.initData reads.
 */
package com.lormerex.ruanruan.ui.home.home.item;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.home.adapter.LiveRoomAdapter;
import com.lormerex.ruanruan.ui.home.home.decoration.HomeItemDecoration;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;

public class ItemFragment extends BasePageRefreshFragment<ItemContract.Presenter, ItemContract.View> implements ItemContract.View {

    public static ItemFragment getInstance(int menuId) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        // The key must stay "menu" to match ItemPresenter.initData, and Bundle.getInt returns 0 if
        // the key is missing.
        args.putInt("menu", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recycler_mar_12;
    }

    @Override
    protected ItemContract.Presenter getPresenter() {
        return new ItemPresenter();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveRoomAdapter();
    }

    @Override
    protected ItemContract.View getMvpView() {
        return this;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Uses the fragment's own context, not the parameter, and a span count of 2 gives the
        // two-column grid.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Spacing of dp7 matches the corner radius that LiveItemView uses on its images.
        return new HomeItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp7));
    }

    @Override
    public void showLoadEmpty() {
        // Ends the refresh, marked as unsuccessful, before the empty placeholder takes the list's
        // place.
        mRefreshLayout.finishRefresh(false);
        mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.main_list_empty_icon));
    }
}
