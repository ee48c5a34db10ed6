/*
 * Bottom dialog that hosts LivePKFragment in R.id.fragment_pk and closes itself on request. The
 * fragment gets mCallBack, which calls dismiss(), while LivePkPresenter calls close(), which uses
 * dismissAllowingStateLoss so it can run after the host's state has been saved.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.lormerex.ruanruan.R;

public class LivePKDialog extends LocalMVPFragmentDialog<LivePkContract.Presenter, LivePkContract.View> implements LivePkContract.View, View.OnClickListener {


    private LivePKFragment mLivePKFragment;

    /**
     * Kept as a field because the fragment holds it only through a weak reference; this field
     * keeps it alive as long as the dialog.
     */
    private CallBack mCallBack = new CallBack() {
        @Override
        public void close() {
            dismiss();
        }
    };

    /**
     * Shows the dialog right away under its class-name tag and returns it.
     */
    public static LivePKDialog getInstance(FragmentManager supportFragmentManager) {
        LivePKDialog pkDialog = new LivePKDialog();
        pkDialog.show(supportFragmentManager,LivePKDialog.class.getName());
        return pkDialog;
    }


    @Override
    protected int getHeight() {
        // The dimension resource is truncated to whole pixels.
        return (int) getResources().getDimension(R.dimen.dp230);
    }


    @Override
    protected void initView() {
        mLivePKFragment = LivePKFragment.getInstance();
        mLivePKFragment.setCallBack(mCallBack);
        // A new fragment is created each time the view is built, and the callback is set before it
        // is placed.
        UiUtil.toStateLossFragment(getChildFragmentManager(), R.id.fragment_pk, mLivePKFragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected LivePkContract.Presenter getPresenter() {
        return new LivePkPresenter();
    }

    @Override
    protected LivePkContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
        }
    }

    @Override
    public void close() {
        dismissAllowingStateLoss();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk;
    }


    public  interface CallBack{
        void close();
    }
}
