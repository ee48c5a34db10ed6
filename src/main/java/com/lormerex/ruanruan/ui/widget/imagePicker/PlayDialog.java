/*
 * Dialog that plays a single video URL in a TXCloudVideoView through PlayModel, with play/pause
 * and mute toggles, and loops the video when it ends. getInstance puts the URL and a start-muted
 * flag into the arguments. initView creates and initializes PlayModel and shows a loading overlay
 * that success hides, and initData starts playback. The mute choice lives in the static
 * VideoConstants.isCloseVoice, so it is shared beyond this dialog and is applied again on each
 * onResume. PlayModel pauses in onPause, resumes in onResume and is destroyed in onDestroy, after
 * the close listener has been notified.
 */
package com.lormerex.ruanruan.ui.widget.imagePicker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.dynamic.head.VideoConstants;
import com.lib.liblive.play.IPlayCallBack;
import com.lib.liblive.play.PlayModel;
import com.tencent.rtmp.ui.TXCloudVideoView;

import pl.droidsonroids.gif.GifImageView;

public class PlayDialog extends LocalFragmentDialog implements IPlayCallBack {

    private TXCloudVideoView videoView;
    private PlayModel mPlay;
    private ImageView playOrPauseIv;
    private ImageView closeVoiceIv;
    private GifImageView gifImageView;
    private FrameLayout flLoading;
    /**
     * Set to true on every onResume; the play/pause button flips it.
     */
    private boolean isPlaying = false;
    private PlayDialogDismissListener listener;

    public static PlayDialog getInstance(final AppCompatActivity activity,
                                         String url, boolean isMute) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The mute flag is stored under the key "isCloseMic".
        bundle.putBoolean("isCloseMic", isMute);
        PlayDialog d = new PlayDialog();
        d.setArguments(bundle);
        d.show(activity.getSupportFragmentManager(), PlayDialog.class.getName());
        return d;
    }

    @Override
    public void loading() {

    }

    @Override
    public void success() {
        // Only success hides the overlay; loading and falid leave it as it is.
        flLoading.setVisibility(View.GONE);
    }

    @Override
    public void falid() {

    }

    @Override
    public void playEnd() {
        // Replays when playback ends, so the video loops until the dialog closes.
        mPlay.rePlay();
    }

    @Override
    public void snapshotCallBack(Bitmap bitmap) {

    }

    public interface PlayDialogDismissListener {
        void close();
    }

    public void setCloseListener(PlayDialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        videoView = mContentView.findViewById(R.id.video_view);
        gifImageView = mContentView.findViewById(R.id.loading_gif);
        flLoading = mContentView.findViewById(R.id.fl_loading);
        playOrPauseIv = mContentView.findViewById(R.id.btn_dynamic_video);
        closeVoiceIv = mContentView.findViewById(R.id.btn_dynamic_video_audio);
        // PlayModel is created here so that initData can call start on it; it is bound to the
        // video view before the callback is attached.
        mPlay = new PlayModel();
        mPlay.init(getActivity(), videoView);
        gifImageView.setVisibility(View.VISIBLE);
        flLoading.setVisibility(View.VISIBLE);
        mPlay.setCallBack(this);
        // Tapping the video itself closes the dialog.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        playOrPauseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected button means paused, and an unselected one means playing.
                if (isPlaying) {
                    isPlaying = false;
                    mPlay.pause();
                    playOrPauseIv.setSelected(true);
                } else {
                    isPlaying = true;
                    mPlay.resume();
                    playOrPauseIv.setSelected(false);
                }
            }
        });
        closeVoiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the shared static flag, so the choice carries into the next onResume and
                // into other users of VideoConstants.
                if (VideoConstants.isCloseVoice) {
                    VideoConstants.isCloseVoice = false;
                    closeVoiceIv.setSelected(false);
                    mPlay.audioMute(false);
                } else {
                    VideoConstants.isCloseVoice = true;
                    closeVoiceIv.setSelected(true);
                    mPlay.audioMute(true);
                }
            }
        });
    }

    @Override
    protected int getHeight() {
        return -1;
    }

    @Override
    protected void initData() {
        mPlay.start(getArguments().getString("url"));
        // Only ever mutes; a false flag does not unmute. onResume then applies
        // VideoConstants.isCloseVoice each time it runs.
        if (getArguments().getBoolean("isCloseMic")) {
            mPlay.audioMute(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_play;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the lifecycle work while PlayModel has not been created by initView.
        if (mPlay != null) {
            closeVoiceIv.setSelected(VideoConstants.isCloseVoice);
            mPlay.audioMute(VideoConstants.isCloseVoice);
            isPlaying = true;
            playOrPauseIv.setSelected(false);
            mPlay.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlay != null) {
            mPlay.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is told before super.onDestroy runs and before the player is destroyed.
        if (listener != null) {
            listener.close();
        }
        super.onDestroy();
        if (mPlay != null) {
            mPlay.destroy();
        }
    }
}
