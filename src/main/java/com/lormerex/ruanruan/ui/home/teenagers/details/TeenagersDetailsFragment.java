/*
 * Shows the item list and an exit button. initData asks the presenter for items, which arrive in
 * setData and replace the adapter's list. Tapping an item opens PlayFragmentDialog in the child
 * fragment manager with that item's video URL, unless CommonUtils.isFastClick returns true. The
 * exit button puts TeenagersCloseFragment into the activity's fragment container through
 * toFragmentBackStack, passing true.
 */
package com.lormerex.ruanruan.ui.home.teenagers.details;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.live.play.PlayFragmentDialog;
import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.bytedance.labcv.demo.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.teenagers.close.TeenagersCloseFragment;

import java.util.List;

public class TeenagersDetailsFragment extends LocalMVPFragment<TeenagersDetailsContract.Presenter, TeenagersDetailsContract.View>
        implements TeenagersDetailsContract.View, View.OnClickListener {
    // 退出青少年模式
    private TextView btnConfirm;
    private RecyclerView mRecyclerView;
    private TeenagersDetailsAdapter mAdapter;

    public static TeenagersDetailsFragment getInstance() {
        return new TeenagersDetailsFragment();
    }

    @Override
    protected TeenagersDetailsContract.Presenter getPresenter() {
        return new TeenagersDetailsPresenter();
    }

    @Override
    protected TeenagersDetailsContract.View getMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teenagers_details;
    }

    @Override
    protected void initView() {
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
        mRecyclerView = mContentView.findViewById(R.id.rv_teenagers);
        // Created here because initListener and setData both use mAdapter.
        mAdapter = new TeenagersDetailsAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (CommonUtils.isFastClick()) return;
                // position indexes the adapter's current data, which is the list last passed to
                // setData.
                PlayFragmentDialog.getInstance(getChildFragmentManager(), mAdapter.getData().get(position).vUrl);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Uses the activity's fragment manager, not the child one, so the close screen takes
            // the container this fragment sits in.
            UiUtil.toFragmentBackStack(getActivity().getSupportFragmentManager(), R.id.fragment, TeenagersCloseFragment.getInstance(), true);
        }
    }

    @Override
    public void setData(List<TeenagersDetailsItemBean> beans) {
        // setNewInstance replaces the adapter's list with beans instead of appending to it.
        mAdapter.setNewInstance(beans);
    }
}
