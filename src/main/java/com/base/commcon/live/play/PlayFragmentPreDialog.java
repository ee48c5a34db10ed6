/*
 * Previews one media item in a full-height dialog and lets the user either cancel or confirm it
 * with a next action. getInstance parcels the MediaBean into the arguments under "video_url".
 * initView wires the buttons and creates the player, and initData reads the bean back, keeps it in
 * mInfo and starts playback of its path. When playback ends, the player is asked to play again.
 * Pressing next dismisses the dialog and hands mInfo to the PlayPreListener, and the lifecycle
 * callbacks are passed on to the player.
 */
package com.base.commcon.live.play;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.R;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lib.liblive.play.IPlayCallBack;
import com.lib.liblive.play.PlayModel;
import com.netease.lava.base.util.StringUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayFragmentPreDialog extends LocalFragmentDialog {

    private ImageView cancelIv;
    private TextView nextTv;

    private PlayModel mPlay;

    /**
     * Receives the previewed item once the user confirms it.
     */
    public interface PlayPreListener {
        void next(MediaBean bean);
    }

    /**
     * Set through setPlayPreListener; it must be set before the user presses next, because the
     * click handler calls it without a check.
     */
    private PlayPreListener listener;
    private MediaBean mInfo;

    /**
     * The key is named "video_url" but holds the whole parcelable MediaBean, not a string.
     */
    public static PlayFragmentPreDialog getInstance(FragmentManager fragmentManager, MediaBean infoUrl) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("video_url", infoUrl);

        PlayFragmentPreDialog fragmentDialog = new PlayFragmentPreDialog();
        fragmentDialog.setArguments(bundle);
        fragmentDialog.show(fragmentManager, PlayFragmentPreDialog.class.getName());

        return fragmentDialog;
    }

    public void setPlayPreListener(PlayPreListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tx_pre_live;
    }

    @Override
    protected void initView() {
        TXCloudVideoView videoView = mContentView.findViewById(R.id.video_view);
        cancelIv = mContentView.findViewById(R.id.pre_cancel_iv);
        nextTv = mContentView.findViewById(R.id.pre_next_tv);

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then mInfo is passed on; mInfo is null if
                // initData did not run or the arguments held no bean.
                dismiss();
                listener.next(mInfo);
            }
        });

        mPlay = new PlayModel();
        mPlay.init(getActivity(), videoView);
        mPlay.setCallBack(new IPlayCallBack() {

            @Override
            public void success() {
            }

            @Override
            public void snapshotCallBack(Bitmap bitmap) {

            }

            @Override
            public void falid() {

            }

            @Override
            public void loading() {

            }

            @Override
            public void playEnd() {
                // Calls rePlay whenever the end of playback is reported, so the preview starts
                // again while the dialog is open.
                mPlay.rePlay();
            }
        });
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initData() {
        if(mPlay != null) {
            mInfo = getArguments().getParcelable("video_url");
            // A missing bean or a blank path starts nothing, but whatever was read is still kept
            // in mInfo for the next action.
            if(mInfo != null && !StringUtils.isBlank(mInfo.path)) {
                mPlay.start(mInfo.path);
            }
        }
    }

    /**
     * Each lifecycle call reaches the player behind the same null guard as initData.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(mPlay != null) {
            mPlay.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mPlay != null) {
            mPlay.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mPlay != null) {
            mPlay.destroy();
        }
    }
}
