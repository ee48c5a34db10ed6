/*
 * Shows the users who liked one dynamic as a paged, pull-to-refresh list inside a dialog 70% of
 * the screen tall. The dynamic's id goes into the arguments under "id", and LikePresenter reads it
 * there for every page request. The presenter calls back into this dialog to fill the count
 * header, to open a tapped user's details, or to end a failed refresh.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragmentDialog;
import com.lib.base.util.ScreenUtil;

public class LikeDialog extends BasePageRefreshFragmentDialog<LikeContract.Presenter, LikeContract.View>
        implements LikeContract.View{
    private TextView mTvLikeNum;

    /**
     * Shows the dialog at once on the activity's support fragment manager, tagged with the class
     * name, so the caller gets back an instance that is already showing.
     */
    public static LikeDialog getInstance(AppCompatActivity contex, long did){
        LikeDialog dlg = new LikeDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("id", did);
        dlg.setArguments(bundle);
        dlg.show(contex.getSupportFragmentManager(), LikeDialog.class.getName());
        return dlg;
    }

    @Override
    protected int getHeight() {
        return ScreenUtil.getCurrentScreenHeight(getContext()) * 7 / 10;
    }

    @Override
    protected LikeContract.Presenter getPresenter() {
        return new LikePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_likes;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(){
        return null;
    }

    @Override
    protected void initView(){
        super.initView();
        mTvLikeNum = mContentView.findViewById(R.id.tv_like_num);
    }

    @Override
    protected void initData(){
        // The arguments go to the presenter before the base setup runs, so the dynamic id is
        // already set when the base class does its work.
        mPresenter.initData(getArguments());
        super.initData();
    }

    @Override
    protected LikeContract.View getMvpView() {
        return this;
    }

    @Override
    public void showLoadError() {
        // Passing false ends the refresh as a failed one.
        mRefreshLayout.finishRefresh(false);
    }

    @Override
    protected BaseQuickAdapter createAdapter(){
        return new LikeAdapter();
    }

    @Override
    public void showUserDetails(UserInfo userInfo) {
        UserDetailsActivity.getInstance(getContext(), userInfo.uid);
    }

    @Override
    public void showCount(int dc) {
        mTvLikeNum.setText("点赞的人（"+dc+"）");
    }
}
