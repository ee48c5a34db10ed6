/*
 * Shows the nearby feed and acts as its own view for DynamicNearbyPresenter. addItem sets an empty
 * view on the adapter and inserts the given item at index 0, so new entries appear first. showTop
 * then scrolls back to position 0, where that entry sits.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;

/***
 * 附近动态列表
 */
public class DynamicNearbyFragment extends BaseDynamicFragment<DynamicNearbyContract.Presenter, DynamicNearbyContract.View> implements DynamicNearbyContract.View {

    public static DynamicNearbyFragment getInstance() {
        return new DynamicNearbyFragment();
    }

    @Override
    protected DynamicNearbyContract.Presenter getPresenter() {
        return new DynamicNearbyPresenter();
    }

    @Override
    protected DynamicNearbyContract.View getMvpView() {
        return this;
    }

    @Override
    public void addItem(Object o) {
        mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.icon_listt_empty_details));
        mAdapter.addData(0, o);
    }

    @Override
    public void showTop() {
        mRecyclerView.scrollToPosition(0);
    }
}
