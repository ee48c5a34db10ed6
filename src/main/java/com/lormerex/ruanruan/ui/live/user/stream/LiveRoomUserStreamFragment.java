/*
 * Hosts a viewer's live stream: the main video view and a PK video view come from the layout, and
 * initData hands the main view and the fragment arguments to the presenter, which starts playback.
 * Pause and resume are forwarded to the presenter. When the presenter reports a PK start, the main
 * view shrinks to the PK dimensions, and the PK view is shown and handed back to the presenter. A
 * PK end hides it and restores full size.
 */
package com.lormerex.ruanruan.ui.live.user.stream;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveRoomUserStreamFragment extends LocalMVPFragment<LiveRoomUserStreamContract.Presenter, LiveRoomUserStreamContract.View> implements LiveRoomUserStreamContract.View {

    private TXCloudVideoView mVideoView;
    private TXCloudVideoView mVideoPkView;
    private View mIvBg;
    private String url;

    /**
     * The url is stored under the "url" key, which the presenter reads and decodes in initData.
     */
    public static LiveRoomUserStreamFragment getInstance(String url) {
        LiveRoomUserStreamFragment roomUserStreamFragment = new LiveRoomUserStreamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        roomUserStreamFragment.setArguments(bundle);
        return roomUserStreamFragment;
    }

    /**
     * Creates the fragment with no arguments, so no "url" entry reaches the presenter.
     */
    public static LiveRoomUserStreamFragment getInstance() {
        return new LiveRoomUserStreamFragment();
    }

    @Override
    protected LiveRoomUserStreamContract.Presenter getPresenter() {
        if (mPresenter != null) {
            return mPresenter;
        }
        return new LiveRoomUserStreamPresenter(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_user_stream;
    }

    @Override
    protected void initView() {
        super.initView();
        mVideoView = mContentView.findViewById(R.id.video_view);
        mVideoPkView = mContentView.findViewById(R.id.video_pk_view);
        mIvBg = mContentView.findViewById(R.id.iv_bg);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected LiveRoomUserStreamContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initData() {
        mPresenter.initData(mVideoView, getArguments());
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
    public void showPkStart(final PkInfo info) {
        // Layout changes run on the UI thread, and the cast needs the main video view's parent to
        // be a FrameLayout.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvBg.setVisibility(View.VISIBLE);
                mVideoPkView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.pk_stream_wight);
                layoutParams.height = (int) getResources().getDimension(R.dimen.pk_stream_height);
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.pk_stream_martop);
                mVideoView.setLayoutParams(layoutParams);
                // PK playback starts only after its view is visible and the main view is resized.
                mPresenter.pkStart(mVideoPkView, info);

            }
        });
    }

    @Override
    public void showPkEnd() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoPkView.setVisibility(View.GONE);
                mIvBg.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
                // Restores the main view to fill its parent with no top margin, undoing the sizes
                // set in showPkStart.
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp0);
                mVideoView.setLayoutParams(layoutParams);
            }
        });
    }
}
