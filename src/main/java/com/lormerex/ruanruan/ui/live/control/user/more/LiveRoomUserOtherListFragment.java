/*
 * Shows the room's other viewers as a paged, pull-to-refresh list on a white background. Tapping a
 * row opens that user's details dialog and closes the host dialog through a weakly held callback;
 * tapping the follow button passes that row's user to the presenter. No item decoration is
 * supplied, and an empty view is created and then toggled by the load state.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;

import java.lang.ref.WeakReference;

public class LiveRoomUserOtherListFragment extends BasePageRefreshFragment<LiveRoomUserOtherListContract.Presenter, LiveRoomUserOtherListContract.View> implements LiveRoomUserOtherListContract.View {
    /**
     * Null until setCallBack runs; each use checks both the reference and what it points to.
     */
    private WeakReference<LiveRoomUserListMoreDialog.LiveRoomUserListMoreCallBack> mCallBack;
    private CommonAdapterEmptyView mCommonAdapterEmptyView;
    public static LiveRoomUserOtherListFragment getInstance(UserInfo userInfo){
        LiveRoomUserOtherListFragment fragment = new LiveRoomUserOtherListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(UserInfo.class.getName(), userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mCommonAdapterEmptyView = new CommonAdapterEmptyView(getContext(), R.mipmap.icon_list_empty_nob, "暂无数据");
        // Starts hidden; showLoadEmpty shows it and a finished refresh hides it again.
        mCommonAdapterEmptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only these two child ids trigger the listener below.
        mAdapter.addChildClickViewIds(R.id.btn_live_room_user_follow ,R.id.root_view);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if(id == R.id.root_view){
                    // The details dialog opens first, then the host is closed, and the return
                    // keeps the follow branch from running.
                    LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) getActivity(), (UserInfo) mAdapter.getData().get(position));
                    if(mCallBack != null && mCallBack.get() != null){
                        mCallBack.get().close();
                    }
                    return;
                }else if(id == R.id.btn_live_room_user_follow){
                    // addClick does not use the position; the row is redrawn when the follow event
                    // comes back to the presenter.
                    mPresenter.addClick((UserInfo) mAdapter.getData().get(position), position);
                }
            }
        });
    }


    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveRoomUserOtherListAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected LiveRoomUserOtherListContract.Presenter getPresenter() {
        return new LiveRoomUserOtherListPresenter();
    }

    @Override
    protected LiveRoomUserOtherListContract.View getMvpView() {
        return this;
    }


    public void setCallBack(LiveRoomUserListMoreDialog.LiveRoomUserListMoreCallBack callBack) {
        // Replaces any earlier callback with a new weak reference, so this fragment does not keep
        // the host dialog alive.
        this.mCallBack = new WeakReference<>(callBack);
    }

    @Override
    public void showFinishRefresh(boolean success) {
        super.showFinishRefresh(success);
        mCommonAdapterEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadEmpty() {
        super.showLoadEmpty();
        mCommonAdapterEmptyView.setVisibility(View.VISIBLE);
    }
}
