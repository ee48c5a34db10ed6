/*
 * Second overlay layer holding a close button. A click goes to the presenter's closeClick, which
 * either posts a bus event or calls back showPkHint or showPKPunishment. Both dialogs share
 * mCloseCallBack: its cancle method gives up the PK through pkClose, while sure does nothing, so
 * the PK goes on.
 */
package com.lormerex.ruanruan.ui.live.control;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.commcon.widget.dlg.HintDialog;
import com.lormerex.ruanruan.R;

public class LiveRoomControlSecondFragment extends LocalMVPFragment<LiveRoomControlSecondContract.Presenter, LiveRoomControlSecondContract.View> implements LiveRoomControlSecondContract.View, View.OnClickListener {

    private ImageView mCloseClick;

    /**
     * Arguments are an empty bundle.
     */
    public static LiveRoomControlSecondFragment getInstance() {
        LiveRoomControlSecondFragment fragment = new LiveRoomControlSecondFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected LiveRoomControlSecondContract.Presenter getPresenter() {
        return new LiveRoomControlSecondPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_control_sencod;
    }

    @Override
    protected LiveRoomControlSecondContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // initListener uses this field, so initView must run first and the layout must contain
        // btn_close.
        mCloseClick = (ImageView) mContentView.findViewById(R.id.btn_close);
    }

    @Override
    protected void initListener() {
        mCloseClick.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View v) {
        // Only the close button is handled.
        switch (v.getId()) {
            case R.id.btn_close:
                mPresenter.closeClick();
                break;
        }
    }

    @Override
    public void showPkHint() {
        // Warns that ending the PK now counts as a loss.
        HintDialog
                .showDialog(getContext())
                .binData(
                        "您现在结束PK\r\n本场PK讲直接判定为失败",
                        "结束PK",
                        "继续PK",
                        mCloseCallBack
                );
    }

    @Override
    public void showPKPunishment() {
        // Shown during the punishment phase: the stream cannot close until the PK ends.
        HintDialog
                .showDialog(getContext())
                .binData(
                        "您正在PK中\r\n需要先结束PK，才能关播",
                        "结束PK",
                        "继续PK",
                        mCloseCallBack
                );
    }

    /**
     * Shared by both dialogs, so both give up the PK the same way.
     */
    private HintDialog.HintCallBack mCloseCallBack = new HintDialog.HintCallBack() {
        @Override
        public void cancle() {
            mPresenter.pkClose();
        }

        @Override
        public void sure() {
        }
    };


}
