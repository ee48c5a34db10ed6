/*
 * Shows a full-height dialog that plays one video from a URL with PlayModel, drawn into a
 * TXCloudVideoView. getInstance stores the URL in the arguments under "video_url" and shows the
 * dialog. initView builds the player and binds it to the view, and initData then starts it with
 * that URL. The fragment's resume, pause and destroy callbacks are passed on to the same player,
 * and tapping either the video or the close icon dismisses the dialog.
 */
package com.base.commcon.live.play;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.R;
import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lib.base.widget.list.ClickImageView;
import com.lib.liblive.play.IPlayCallBack;
import com.lib.liblive.play.PlayModel;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayFragmentDialog extends LocalFragmentDialog {

    private TXCloudVideoView videoView;
    private ClickImageView closeIv;

    private PlayModel mPlay;

    /**
     * Creates, shows and returns the dialog in one call, so callers do not call show themselves;
     * the fragment tag is the class name.
     */
    public static PlayFragmentDialog getInstance(FragmentManager fragmentManager, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("video_url", url);

        PlayFragmentDialog fragmentDialog = new PlayFragmentDialog();
        fragmentDialog.setArguments(bundle);
        fragmentDialog.show(fragmentManager, PlayFragmentDialog.class.getName());

        return fragmentDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tx_live;
    }

    @Override
    protected void initView() {
        videoView = mContentView.findViewById(R.id.video_view);
        closeIv = mContentView.findViewById(R.id.close_iv);
        // The close icon is set visible here, whatever the layout declares.
        closeIv.setVisibility(View.VISIBLE);

        mPlay = new PlayModel();
        mPlay.init(getActivity(), videoView);
        // Every player callback is left empty, so loading, failure, end of playback and snapshots
        // have no visible effect in this dialog.
        mPlay.setCallBack(new IPlayCallBack() {
            @Override
            public void snapshotCallBack(Bitmap bitmap) {

            }

            @Override
            public void success() {

            }

            @Override
            public void falid() {

            }

            @Override
            public void loading() {

            }

            @Override
            public void playEnd() {

            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initData() {
        // mPlay is set only in initView, so this guard starts nothing if the view was not built;
        // the URL read here is the one getInstance stored under "video_url".
        if(mPlay != null) {
            mPlay.start(getArguments().getString("video_url"));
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
