/*
 * Hosts the anchor's camera preview and, during a PK, a remote video view with an avatar mask over
 * it. The presenter receives the preview and arguments in initData and drives the screen through
 * the view callbacks. PK start shrinks the preview to a fixed box; PK end restores it to full
 * screen.
 */
package com.lormerex.ruanruan.ui.live.anchor.stream;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.tools.effect.EffectCallBack;
import com.lormerex.ruanruan.ui.live.control.beauty.BeautyDialog;
import com.lormerex.ruanruan.ui.live.control.set.audio.LiveRoomSetAudioDialog;
import com.lib.liblive.push.AudioCallBack;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

public class LiveRoomStreamFragment extends LocalMVPFragment<LiveRoomStreamContract.Presenter, LiveRoomStreamContract.View> implements LiveRoomStreamContract.View {

    private View mPrieView;

    private NERtcVideoView mVvRemoteUser;
    private FrameLayout mVgRemoteUserMask;
    private View mIvBg;
    private ImageView mIvUserAvaterMask;

    /**
     * Stores the room info under the class name of LiveInInfo, the same key the presenter reads it
     * back with.
     */
    public static LiveRoomStreamFragment getInstance(LiveInInfo data) {

        Bundle arguments = new Bundle();
        arguments.putParcelable(LiveInInfo.class.getName(), data);

        LiveRoomStreamFragment fragment = new LiveRoomStreamFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected LiveRoomStreamContract.Presenter getPresenter() {
        if (mPresenter != null) return mPresenter;

        return new LiveRoomStreamPresenter(getContext());
    }

    @Override
    protected void initView() {
        super.initView();

        mPrieView = mContentView.findViewById(R.id.view_tx_push);
        mVvRemoteUser = mContentView.findViewById(R.id.vv_remote_user1);
        mIvBg = mContentView.findViewById(R.id.iv_bg);
        mVgRemoteUserMask = mContentView.findViewById(R.id.vg_remote_user_mask);
        mIvUserAvaterMask = mContentView.findViewById(R.id.iv_user_avater_mask);

        // The layout must put a GLSurfaceView at this id or the cast fails; the presenter renders
        // the camera effects into this surface.
        GLSurfaceView glsurfaceView = (GLSurfaceView) mPrieView;
        // Keep the local preview surface above the other surfaces
        glsurfaceView.setZOrderOnTop(true);
        glsurfaceView.setZOrderMediaOverlay(true);
    }

    @Override
    protected void initData() {
        // Hands the preview surface and the arguments from getInstance to the presenter, which
        // starts the push and opens the camera.
        mPresenter.initData(mPrieView, getArguments());
    }

    @Override
    protected void initListener() {

    }

    public void setData(LiveInInfo data) {
        mPresenter.setData(data);
    }

    @Override
    public void showPkStart(PkInfo data) {
        // The mask with the opponent's avatar stays until showVideoStart hides it once remote
        // video arrives.
        mVgRemoteUserMask.setVisibility(View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvaterMask, data.df.uInfo.avatar, R.mipmap.icon_user_avater);

        mVvRemoteUser.setVisibility(View.VISIBLE);

        // The preview must sit in a FrameLayout for this cast; its size and top margin come from
        // the PK dimension resources.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPrieView.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.pk_stream_wight);
        layoutParams.height = (int) getResources().getDimension(R.dimen.pk_stream_height);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.pk_stream_martop);

        mPrieView.setLayoutParams(layoutParams);

        // Only now does the presenter create the RTC model and join the PK channel, after the
        // layout has been switched.
        mPresenter.pkStart(getContext(), data);

        mIvBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserJoin() {
        // Called from the presenter's NERtcCallback, so binding the remote view is posted to the
        // UI thread; the presenter has already stored the remote uid it binds.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresenter.userJoin(mVvRemoteUser);
            }
        });
    }

    @Override
    public void showPkEnd() {
        // Undoes showPkStart: hides the remote slot and mask and returns the preview to full size
        // with a zero top margin.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVgRemoteUserMask.setVisibility(View.GONE);
                mVvRemoteUser.setVisibility(View.GONE);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPrieView.getLayoutParams();
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp0);

                mPrieView.setLayoutParams(layoutParams);

                mIvBg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showBeautyShow(EffectCallBack callBack) {
        // The host activity must be an AppCompatActivity; the callback routes every beauty change
        // back to the presenter.
        BeautyDialog.getInstance((AppCompatActivity) getActivity(), callBack);
    }

    @Override
    public void showAudioSetDialog(AudioCallBack audioCallBack) {
        LiveRoomSetAudioDialog.getInstance((AppCompatActivity) getActivity(), audioCallBack);
    }

    @Override
    public void showVideoStart() {
        // Also reached from the NERtcCallback when remote video starts, so it is posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVgRemoteUserMask.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_stream;
    }

    @Override
    protected LiveRoomStreamContract.View getMvpView() {
        return this;
    }
}
