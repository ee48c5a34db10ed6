/*
 * Shows a follow-confirm dialog for the live room's user. getInstance builds and shows it, and
 * initView binds the name text, the avatar image and the confirm button. initData then wires the
 * click and asks the presenter to push the name and avatar back through setName and setAvater.
 * Tapping confirm calls the presenter's conform, and the presenter calls close once its follow
 * result arrives. The dialog spans the full screen width and has a fixed height taken from a
 * dimension resource.
 */
package com.lormerex.ruanruan.ui.live.control.user.dlg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lib.base.util.ScreenUtil;

public class LiveRoomUserFollowDialog extends LocalMVPFragmentDialog<LiveRoomUserFollowContract.Presenter, LiveRoomUserFollowContract.View> implements LiveRoomUserFollowContract.View, View.OnClickListener {
    private TextView tvUserName;
    private ImageView ivUserAvater;
    private TextView btnConfirm;

    public static LiveRoomUserFollowDialog getInstance(AppCompatActivity activity) {
        LiveRoomUserFollowDialog dialog = new LiveRoomUserFollowDialog();
        // show only commits a fragment transaction, so the view fields of the returned dialog are
        // still null when this returns.
        dialog.show(activity.getSupportFragmentManager(), LiveRoomUserFollowDialog.class.getName());
        return dialog;
    }

    @Override
    protected LiveRoomUserFollowContract.Presenter getPresenter() {
        return new LiveRoomUserFollowPresenter();
    }

    @Override
    protected void initView() {
        tvUserName = mContentView.findViewById(R.id.tv_user_name);
        ivUserAvater = mContentView.findViewById(R.id.iv_user_avater);
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {
        // btnConfirm must already be bound by initView, or this line throws.
        btnConfirm.setOnClickListener(this);
        // Called last, so setName and setAvater find their views bound.
        mPresenter.initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            mPresenter.conform();
        }
    }

    @Override
    public void close() {
        dismiss();
    }


    @Override
    public void setName(String userName) {
        tvUserName.setText(userName);
    }

    @Override
    public void setAvater(String userAvater) {
        // R.mipmap.icon_user_avater is passed as the default image for the circular load.
        GlideManager.getImageLoad().loadCircleImage(getContext(), ivUserAvater, userAvater, R.mipmap.icon_user_avater);
    }

    @Override
    protected int getHeight() {
        return (int) getContext().getResources().getDimension(R.dimen.dp231);
    }

    @Override
    protected int getWidth() {
        return ScreenUtil.getCurrentScreenWidth(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_user_follow;
    }

    @Override
    protected LiveRoomUserFollowContract.View getMvpView() {
        return this;
    }
}
