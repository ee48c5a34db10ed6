/*
 * Shows the screen a viewer sees once a live room has closed. getInstance packs the UserInfo into
 * the arguments, initData hands them to the presenter that getPresenter creates, and the presenter
 * calls the show methods to fill the views found in initView. The confirm button finishes the host
 * activity, and the root view swallows touches.
 */
package com.lormerex.ruanruan.ui.live.user.close;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;

/**
 * 针对 User端 直播间关闭的 Fragment
 */
public class LiveRoomCloseFragment extends LocalMVPFragment<LiveRoomCloseContract.Presenter, LiveRoomCloseContract.View>
        implements LiveRoomCloseContract.View, View.OnClickListener {

    private FrameLayout mRootView;
    private ImageView ivLiveRoomCloseBg;
    private TextView tvLiveRoomCloseTime;
    private LiveUserAvater userAvater;
    private TextView tvAnchorName;
    private TextView tvAnchorId;
    private View btnConfirm;

    /**
     * The UserInfo is stored under its class name, the same key LiveRoomClosePresenter reads back.
     */
    public static LiveRoomCloseFragment getInstance(UserInfo userInfo) {
        LiveRoomCloseFragment fragment = new LiveRoomCloseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(UserInfo.class.getName(), userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    protected LiveRoomCloseContract.Presenter getPresenter() {
        return new LiveRoomClosePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mRootView = (FrameLayout) mContentView.findViewById(R.id.root_view);
        ivLiveRoomCloseBg = (ImageView) mContentView.findViewById(R.id.iv_live_room_close_bg);
        tvLiveRoomCloseTime = (TextView) mContentView.findViewById(R.id.tv_live_room_close_time);
        userAvater = (LiveUserAvater) mContentView.findViewById(R.id.user_avater);
        tvAnchorName = (TextView) mContentView.findViewById(R.id.tv_anchor_name);
        tvAnchorId = (TextView) mContentView.findViewById(R.id.tv_anchor_id);
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {
        // Arguments must hold the UserInfo from getInstance, since the presenter reads its fields
        // directly.
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(this);

        // Consumes every touch that reaches the root, so it is not passed on to views behind this
        // layout.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                return true;//拦截住
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_close_user;
    }

    @Override
    protected LiveRoomCloseContract.View getMvpView() {
        return this;
    }

    @Override
    public void showTime(String duration) {
        tvLiveRoomCloseTime.setText("直播时长:" + duration);
    }

    @Override
    public void showUserAvater(UserInfo userInfo) {
        userAvater.setUserInfo(userInfo);
    }

    @Override
    public void showUserName(String name) {
        tvAnchorName.setText(name);
    }

    @Override
    public void showUserId(long id) {
        // Shows the number with an "ID:" prefix, e.g. "ID:1234".
        tvAnchorId.setText("ID:" + id);
    }

    @Override
    public void showBg(String avatarHd) {
        // Loads the image URL blurred into the background, passing R.mipmap.bg_normal_default
        // along with it.
        GlideManager.getImageLoad().loadBlurTransformation(getContext(), ivLiveRoomCloseBg, avatarHd,
                R.mipmap.bg_normal_default, 0, 40);
    }
}
