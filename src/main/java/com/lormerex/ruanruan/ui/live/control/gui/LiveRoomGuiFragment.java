/*
 * Shows the fragment_live_room_gui layout and removes itself when its confirm button is tapped; it
 * loads no data of its own. initView must run before initListener, because the click listener is
 * set on the button that initView looks up, and the fragment itself serves as both MVP view and
 * click handler.
 */
package com.lormerex.ruanruan.ui.live.control.gui;

import android.view.View;
import android.widget.TextView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;

public class LiveRoomGuiFragment extends LocalMVPFragment<LiveRoomGuiContract.Presenter, LiveRoomGuiContract.View> implements LiveRoomGuiContract.View, View.OnClickListener {

    private TextView btnConfirm;

    public static LiveRoomGuiFragment getInstance() {
        return new LiveRoomGuiFragment();
    }

    @Override
    protected LiveRoomGuiContract.Presenter getPresenter() {
        return new LiveRoomGuiPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gui;
    }

    @Override
    protected LiveRoomGuiContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Removal goes through UiUtil with the host activity's support fragment manager;
            // clicks on any other view are ignored.
            UiUtil.toRemoveFragment(getActivity().getSupportFragmentManager(), this);
        }
    }
}
