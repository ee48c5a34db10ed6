/*
 * Shows the live room's noble list as a single header-refresh page on a background image, with a
 * pay icon that the presenter reveals through showNob once initData has run. Row taps go two ways:
 * tapping a row opens that user's details dialog and asks the host dialog, held only weakly, to
 * close; tapping the follow button hands that row's UserInfo to the presenter. The pay icon goes
 * through the presenter's vipClick and comes back into showVip, which opens a web page and also
 * closes the host.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;
import com.lormerex.ruanruan.ui.webview.WebViewActivity;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.widget.page.BaseHeaderRefreshFragment;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;

import java.lang.ref.WeakReference;

public class LiveRoomUserNobleListFragment  extends BaseHeaderRefreshFragment<LiveRoomUserNobleListContract.Presenter, LiveRoomUserNobleListContract.View> implements LiveRoomUserNobleListContract.View ,View.OnClickListener{
    /**
     * Held weakly so this fragment does not keep the host dialog alive; it stays null until
     * setCallBack is called, and every use checks both the reference and what it points to.
     */
    private WeakReference<LiveRoomUserListMoreDialog.LiveRoomUserListMoreCallBack> mCallBack;
    private ImageView mIvLiveRoomUserNoblePay;
    private CommonAdapterEmptyView mCommonAdapterEmptyView;
    public static LiveRoomUserNobleListFragment getInstance(UserInfo userInfo){
        LiveRoomUserNobleListFragment fragment = new LiveRoomUserNobleListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(UserInfo.class.getName(), userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_user_noble_list;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_live_room_user_noble_pay){
            mPresenter.vipClick();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mIvLiveRoomUserNoblePay = (ImageView) mContentView.findViewById(R.id.iv_live_room_user_noble_pay);
        mRefreshLayout.setBackgroundResource(R.mipmap.bg_live_room_user_noble);
        // The empty view starts hidden; showLoadEmpty shows it and showFinishRefresh hides it
        // again.
        mCommonAdapterEmptyView = new CommonAdapterEmptyView(getContext(), R.mipmap.icon_list_empty_nob, "暂无数据");
        mCommonAdapterEmptyView.setVisibility(View.GONE);
        mAdapter.setEmptyView(mCommonAdapterEmptyView);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only these two child ids reach the listener below, so a tap on any other view in a row
        // gives no callback.
        mAdapter.addChildClickViewIds(R.id.btn_live_room_user_follow ,R.id.root_view);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if(id == R.id.root_view){
                    // The details dialog is opened before the host is closed, and the return keeps
                    // the follow branch from running.
                    LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) getActivity(), (UserInfo) mAdapter.getData().get(position));
                    if(mCallBack != null && mCallBack.get() != null){
                        mCallBack.get().close();
                    }
                    return;
                }else if(id == R.id.btn_live_room_user_follow){
                    // addClick does not use the position; the row is redrawn later, when the
                    // matching follow event arrives at the presenter.
                    mPresenter.addClick((UserInfo) mAdapter.getData().get(position) ,  position);
                }
            }
        });
        mIvLiveRoomUserNoblePay.setOnClickListener(this);
    }

    @Override
    public void showFinishRefresh(boolean success) {
        super.showFinishRefresh(success);
        // A finished refresh hides the empty view even when it had been shown by an earlier empty
        // load.
        mCommonAdapterEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadEmpty() {
        super.showLoadEmpty();
        mCommonAdapterEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected LiveRoomUserNobleListContract.View getMvpView() {
        return this;
    }

    @Override
    protected LiveRoomUserNobleListContract.Presenter getPresenter() {
        return new LiveRoomUserNobleListPresenter();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveRoomUserNobleListAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // getDimension gives a float in pixels and the cast truncates it, so a value such as 21.0
        // becomes 21.
        return new ItemDecoration(  (int) getResources().getDimension(R.dimen.dp8));
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {
        private  int space;
        public ItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Top, right and left get the space for every item while the bottom stays zero, so the
            // gap between two rows comes from the lower row's top offset.
            outRect.top = space;
            outRect.right = space;
            outRect.left = space;
        }
    }

    @Override
    public void showVip(String url) {
        WebViewActivity.getInstance( getContext(),  WebViewFragment.createBundle(url , url));
        // Leaving for the web page closes the host dialog in the same way a row tap does.
        if(mCallBack != null && mCallBack.get() != null){
            mCallBack.get().close();
        }
    }

    @Override
    public void showNob() {
        // Only shows the icon; nothing here hides it again.
        mIvLiveRoomUserNoblePay.setVisibility(View.VISIBLE);
    }

    public void setCallBack(LiveRoomUserListMoreDialog.LiveRoomUserListMoreCallBack callBack) {
        // Each call wraps the callback in a new weak reference and replaces any earlier one.
        this.mCallBack = new WeakReference<>(callBack);
    }
}
