/*
 * Follow tab showing followed and recommended live rooms in two header views. The base refresh
 * fragment triggers loading through FollowPresenter. The presenter calls showFollow and
 * showRecommend with the two lists from one response. Each method only forwards its list, which
 * may be null, to its header view.
 */
package com.lormerex.ruanruan.ui.home.home.follow;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.home.home.head.FollowHeadView;
import com.lormerex.ruanruan.ui.home.home.head.RecommendHeadView;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshFragment;

import java.util.List;

public class FollowFragment extends BaseRefreshFragment<FollowContract.Presenter, FollowContract.View> implements FollowContract.View {
    private FollowHeadView mFollowHeadView;
    private RecommendHeadView mRecommendHeadView;

    public static FollowFragment getInstance() {
        return new FollowFragment();
    }

    @Override
    protected FollowContract.Presenter getPresenter() {
        return new FollowPresenter();
    }

    @Override
    protected FollowContract.View getMvpView() {
        return this;
    }

    @Override
    protected int getLayoutChildId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initView() {
        // The header views are looked up after the base class has set up the content view, so
        // neither show method may run before initView.
        super.initView();
        mFollowHeadView = mContentView.findViewById(R.id.follow_head_view);
        mRecommendHeadView = mContentView.findViewById(R.id.recommend_head_view);
    }

    @Override
    public void showFollow(List<LiveListItemInfo> liveListItemInfos) {
        mFollowHeadView.setData(liveListItemInfos);
    }

    @Override
    public void showRecommend(List<LiveListItemInfo> liveListItemInfos) {
        mRecommendHeadView.setData(liveListItemInfos);
    }
}
