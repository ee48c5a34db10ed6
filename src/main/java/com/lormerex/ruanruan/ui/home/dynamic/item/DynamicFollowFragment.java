/*
 * Followed-users feed built on the shared dynamic list fragment. It supplies its own presenter and
 * shows a header row of followed users above the items.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;

import java.util.List;

public class DynamicFollowFragment
        extends BaseDynamicFragment<DynamicFollowContract.Presenter, DynamicFollowContract.View>
        implements DynamicFollowContract.View {

    private DynamicFollowHeadView mDynamicFollowHeadView;

    public static DynamicFollowFragment getInstance() {
        return new DynamicFollowFragment();
    }

    @Override
    protected DynamicFollowContract.Presenter getPresenter() {
        return new DynamicFollowPresenter();
    }

    @Override
    protected DynamicFollowContract.View getMvpView() {
        return this;
    }

    @Override
    public void showFollowUserData(List<LiveListItemInfo> infoList) {
        // The header is created and added to the adapter only once. Later calls only pass new data
        // to the existing header.
        if (mDynamicFollowHeadView == null) {
            mDynamicFollowHeadView = new DynamicFollowHeadView(getContext());
            mAdapter.addHeaderView(mDynamicFollowHeadView);
        }
        mDynamicFollowHeadView.setData(infoList);
    }

    @Override
    public void showTop() {
        // Scrolls to adapter position 0, which is the header row once one has been added.
        mRecyclerView.scrollToPosition(0);
    }
}
