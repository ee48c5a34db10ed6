/*
 * Shows nearby live rooms as a two-column grid on the shared paged-refresh fragment and marks its
 * adapter as nearby. Each incoming page first goes through a check of the two location
 * permissions. One outcome shows the page on the UI thread, and the other shows a location
 * placeholder whose success callback triggers a refresh. setLocationBackRefresh restarts location
 * through LocalManager and reloads once a presenter exists.
 */
package com.lormerex.ruanruan.ui.home.home.nearby;

import android.Manifest;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.application.LiveApplication;
import com.base.permission.PermissionCfg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.local.LocalManager;
import com.lormerex.ruanruan.ui.home.home.adapter.LiveRoomAdapter;
import com.lormerex.ruanruan.ui.home.home.decoration.HomeItemDecoration;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;

import java.util.List;

public class NearbyFragment extends BasePageRefreshFragment<NearbyContract.Presenter, NearbyContract.View> implements NearbyContract.View {

    public static NearbyFragment getInstance() {
        return new NearbyFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        ((LiveRoomAdapter)mAdapter).setNearby(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recycler_mar_12;
    }

    @Override
    protected NearbyContract.Presenter getPresenter() {
        return new NearbyPresenter();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveRoomAdapter();
    }

    @Override
    protected NearbyContract.View getMvpView() {
        return this;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new HomeItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp7));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // The context parameter is ignored in favour of getContext(), and 2 is the column count.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void showItems(List list) {
        // The size of the list returned for the two location permissions decides the branch. Any
        // size other than 2 loads the page into the adapter. A size of exactly 2 shows the
        // location placeholder, and the page is not shown.
        if (PermissionCfg.hasPermission(LiveApplication.context(),
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}).size() != 2) {
            // The update is posted to the UI thread. setNewInstance replaces the adapter's data,
            // so each call swaps in the given list instead of appending to it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setNewInstance(list);
                }
            });
        } else {
            // The placeholder carries its own texts and a listener, unlike the plain one in
            // showLoadEmpty.
            mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(),
                    R.mipmap.nearby_empty_icon, "开启定位发现附近的Ta", "附近页面无定位权限", new CommonAdapterEmptyView.EmptyLocationListener() {
                @Override
                public void success() {
                    mPresenter.refresh();
                }
            }));
        }
    }

    public void setLocationBackRefresh() {
        // Location only starts at launch: start it again, as it may just have been allowed.
        LocalManager.getInstance().start(LiveApplication.context());
        // This may be called before the presenter exists. In that case it does not reload.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void showLoadEmpty() {
        mRefreshLayout.finishRefresh(false);
        // Ends the refresh as unsuccessful, then shows the nearby icon with no location texts or
        // listener.
        mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.nearby_empty_icon));
    }
}
