/*
 * Shows the anchor's end-of-broadcast summary. getInstance packs the close data into fragment
 * arguments, and initView binds the widgets. initData hands the arguments to
 * LiveRoomClosePresenter, which calls back the show methods to fill the widgets in. The confirm
 * button finishes the host activity, and the root view swallows stray touches.
 */
package com.lormerex.ruanruan.ui.live.anchor.close;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lib.base.util.StringUtil;

public class LiveRoomCloseFragment extends LocalMVPFragment<LiveRoomCloseContract.Presenter, LiveRoomCloseContract.View> implements LiveRoomCloseContract.View, View.OnClickListener {

    private FrameLayout mRootView;

    private ImageView ivLiveRoomCloseBg;

    private TextView tvLiveRoomCloseTime;

    private LiveUserAvater userAvater;

    private TextView tvAnchorName;

    private TextView tvAnchorId;

    private TextView tvLiveRoomCloseSceneMoney;

    private TextView tvLiveRoomCloseDayMoney;

    private TextView tvLiveRoomCloseTotalMoney;

    private View btnConfirm;

    /**
     * The close info is stored under its class name, the key LiveRoomClosePresenter.initData reads
     * it back with. The time string goes under "time".
     */
    public static LiveRoomCloseFragment getInstance(LiveCloseInfo closeInfo, String time){
        LiveRoomCloseFragment fragment = new LiveRoomCloseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(LiveCloseInfo.class.getName(), closeInfo);
        bundle.putString("time", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LiveRoomCloseContract.Presenter getPresenter() {
        return new LiveRoomClosePresenter();
    }

    /**
     * Every other method here uses these view fields, so they stay null until this runs.
     */
    @Override
    protected void initView() {
        super.initView();
        mRootView = (FrameLayout) mContentView.findViewById(R.id.root_view);
        ivLiveRoomCloseBg = (ImageView) mContentView.findViewById(R.id.iv_live_room_close_bg);
        tvLiveRoomCloseTime = (TextView) mContentView.findViewById(R.id.tv_live_room_close_time);
        userAvater = (LiveUserAvater) mContentView.findViewById(R.id.user_avater);
        tvAnchorName = (TextView) mContentView.findViewById(R.id.tv_anchor_name);
        tvAnchorId = (TextView) mContentView.findViewById(R.id.tv_anchor_id);
        tvLiveRoomCloseSceneMoney = (TextView) mContentView.findViewById(R.id.tv_live_room_close_scene_money);
        tvLiveRoomCloseDayMoney = (TextView) mContentView.findViewById(R.id.tv_live_room_close_day_money);
        tvLiveRoomCloseTotalMoney = (TextView) mContentView.findViewById(R.id.tv_live_room_close_total_money);
        btnConfirm = mContentView.findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(this);
        // Returning true consumes every touch that reaches the root. Touches not handled by child
        // views therefore do not pass through to views behind this fragment.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected LiveRoomCloseContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // Confirm ends the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_close_anchor;
    }


    /**
     * Charm values map to views by prefix: charm fills the total view, lCharm the scene view and
     * tCharm the day view. Each value goes through StringUtil.formatStarStringK first.
     */
    @Override
    public void showCharm(long charm) {
        tvLiveRoomCloseTotalMoney.setText(StringUtil.formatStarStringK(charm));
    }

    @Override
    public void showLCharm(long lCharm) {
        tvLiveRoomCloseSceneMoney.setText(StringUtil.formatStarStringK(lCharm));
    }

    @Override
    public void showTCharm(long tCharm) {
        tvLiveRoomCloseDayMoney.setText(StringUtil.formatStarStringK(tCharm));
    }

    /**
     * Prepends a fixed label to the time string passed in by the presenter.
     */
    @Override
    public void showTime(String time) {
        tvLiveRoomCloseTime.setText("直播时长:" + time);
    }

    @Override
    public void showUserAvater(UserInfo userInfo) {
        userAvater.setUserInfo(userInfo);
    }

    @Override
    public void showUserName(String name) {
        tvAnchorName.setText(name);
    }

    /**
     * Shows the id with a fixed prefix, so 12345 becomes "ID:12345".
     */
    @Override
    public void showUserId(long sId) {
        tvAnchorId.setText("ID:" + sId);
    }

    /**
     * Loads the image at hd into the background through the blur transformation, passing 20 as its
     * blur argument.
     */
    @Override
    public void showBg(String hd) {
        GlideManager.getImageLoad().loadBlurTransformationDt(getContext(), ivLiveRoomCloseBg, hd, 20);
    }
}
