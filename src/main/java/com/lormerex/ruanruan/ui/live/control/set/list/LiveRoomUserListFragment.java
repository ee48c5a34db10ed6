/*
 * A paged, pull-to-refresh list of users for one management type, driven by
 * LiveRoomUserListPresenter. Taps on a row's confirm button go to the presenter with the row's
 * user and position. The presenter can remove a row through deleteItem and set the button wording
 * through showItemClick. search hands a keyword to the presenter and starts a refresh. The empty
 * view stays hidden after a refresh finishes and shows only through showLoadEmpty.
 */
package com.lormerex.ruanruan.ui.live.control.set.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;
import com.lib.base.widget.RecycleViewDivider;

public class LiveRoomUserListFragment extends BasePageRefreshFragment<LiveRoomUserListContract.Presenter, LiveRoomUserListContract.View> implements LiveRoomUserListContract.View {


    /**
     * The type goes into the arguments under the same key the dialog uses, and the presenter reads
     * it in initData.
     */
    public static LiveRoomUserListFragment getInstance(LiveRoomUserListType liveRoomUserListType) {
        LiveRoomUserListFragment mFragment = new LiveRoomUserListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(LiveRoomUserListType.class.getName(), liveRoomUserListType.getIntValue());
        mFragment.setArguments(bundle);

        return mFragment;
    }

    @Override
    protected LiveRoomUserListContract.Presenter getPresenter() {
        return new LiveRoomUserListPresenter();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new LiveRoomUserListAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Adds dp16 of left and right inset to each row.
        return new LiveRoomUserListItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp16));
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), 0, (int) getContext().getResources().getDimension(R.dimen.dp01), getContext().getResources().getColor(R.color.line_0ff8f8f8)));

        mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.icon_list_empty_1, "暂无数据"));
        // Hidden at first, so the placeholder does not flash before the first load.
        mAdapter.getEmptyLayout().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the confirm button inside a row is listened to. Its position picks the UserInfo
        // passed to the presenter.
        mAdapter.addChildClickViewIds(R.id.btn_confirm);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.btnItemClick((UserInfo) mAdapter.getData().get(position), position);
            }
        });
        // Runs after the click listener is set, so the presenter starts with the arguments and a
        // ready adapter.
        mPresenter.initData(getArguments());
    }


    @Override
    protected LiveRoomUserListContract.View getMvpView() {
        return this;
    }

    /**
     * The adapter needs this type before it binds any row.
     */
    @Override
    public void showItemClick(LiveRoomUserListType mType) {
        ((LiveRoomUserListAdapter) mAdapter).setOnBtnItemClick(mType);
    }

    @Override
    public void deleteItem(int position) {
        // Removes the row locally without reloading. If the last row is removed, the empty state
        // is shown.
        mAdapter.getData().remove(position);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getData().isEmpty()) {
            showLoadEmpty();
        }
    }

    public void search(String keyword) {
        // The keyword is given to the presenter before the refresh starts, so the refresh loads
        // with it.
        mPresenter.select(keyword);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showFinishRefresh(boolean isRefresh) {
        super.showFinishRefresh(isRefresh);
        // Hides the placeholder after each refresh, and showLoadEmpty shows it again when nothing
        // came back.
        mAdapter.getEmptyLayout().setVisibility(View.GONE);
    }

    @Override
    public void showLoadEmpty() {
        super.showLoadEmpty();
        mAdapter.getEmptyLayout().setVisibility(View.VISIBLE);
    }
}
