/*
 * A single process-wide player manages one inline dynamic video view. getInstance creates it
 * lazily under double-checked locking. init inflates the view, wires its clicks and builds a
 * PlayModel whose end callback replays the clip, so the video loops. setData starts a URL muted
 * and unpaused. The audio button toggles mute, the video button toggles pause and resume, and a
 * tap on the view itself pauses the inline player and opens a PlayDialog that resumes it on close.
 * init must run before setData, isPlaying or any click, because those calls use mPlayModel and the
 * views without a null check.
 */
package com.lormerex.ruanruan.ui.home.dynamic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.ui.widget.imagePicker.PlayDialog;
import com.lib.liblive.play.IPlayCallBack;
import com.lib.liblive.play.PlayModel;

public class DynamicVideoPlayManger  implements View.OnClickListener {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile  DynamicVideoPlayManger manager;
    private PlayModel mPlayModel;
    private View mRootView;
    private ImageView mBtnDynamicVideoAudio;
    private DynamicItemInfo mInfo;
    private ImageView mBtnDynamicVideo;
    public static DynamicVideoPlayManger getInstance() {
        if (manager == null) {
            synchronized (DynamicVideoPlayManger.class) {
                if (manager == null) {
                    manager = new DynamicVideoPlayManger();
                }
            }
        }
        return manager;
    }
    /**
     * Each call builds a new root view and a new PlayModel and replaces the old references, so
     * callers get the current view through getRootView.
     */
    public void init(Activity mActivity) {
        // The view is inflated with no parent; whoever calls getRootView attaches it.
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.view_dynamic_video_m,null);
        View mVideoView = mRootView.findViewById(R.id.video_view);
        mBtnDynamicVideoAudio = mRootView.findViewById(R.id.btn_dynamic_video_audio);
        mBtnDynamicVideo = mRootView.findViewById(R.id.btn_dynamic_video);
        mRootView.setOnClickListener(this);
        mBtnDynamicVideoAudio.setOnClickListener(this);
        mBtnDynamicVideo.setOnClickListener(this);
        mRootView.setOnClickListener(this);
        mPlayModel = new PlayModel();
        mPlayModel.init(mActivity, mVideoView);
        mPlayModel.setCallBack(new IPlayCallBack() {
            @Override
            public void playEnd() {
                // loop the video
                mPlayModel.rePlay();
            }

            @Override
            public void loading() {

            }

            @Override
            public void success() {

            }

            @Override
            public void falid() {

            }

            @Override
            public void snapshotCallBack(Bitmap bitmap) {

            }
        });
    }
    /**
     * Sets the per-item state: the audio button selected means muted, and the video button
     * unselected means playing. mInfo is kept for the full-screen dialog in onClick.
     */
    public void setData(DynamicItemInfo info){
        mInfo = info;
        mPlayModel.start(info.vUrl);
        mBtnDynamicVideoAudio.setSelected(true);
        mPlayModel.audioMute(true);
        mBtnDynamicVideo.setSelected(false);

    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if(i == R.id.btn_dynamic_video_audio){
            if(mPlayModel!=null) {
                // The audio button's selected state mirrors mute. Tapping it while muted (selected
                // true) gives select false, which unmutes the player and clears the selection.
                boolean  select = !mBtnDynamicVideoAudio.isSelected();
                mPlayModel.audioMute(select);
                mBtnDynamicVideoAudio.setSelected(select);
            }

            return;
        }
        if(i == R.id.btn_dynamic_video){
            // A selected video button means paused, so a tap on an unselected button pauses the
            // player and marks it selected.
            boolean  select = !mBtnDynamicVideo.isSelected();
            if(select){
                mPlayModel.pause();
            }else {
                mPlayModel.resume();
            }

            mBtnDynamicVideo.setSelected(select);
            return;
        }
        // Any other registered view reaching this point is the root view. The inline player
        // pauses, the dialog opens with the same URL and current mute state, and closing the
        // dialog resumes inline playback. mInfo must already be set by setData.
        onPause();
        PlayDialog.getInstance((AppCompatActivity)mRootView.getContext(),mInfo.vUrl,mBtnDynamicVideoAudio.isSelected()).setCloseListener(new PlayDialog.PlayDialogDismissListener() {
            @Override
            public void close() {
                DynamicVideoPlayManger.this.onResume();
            }

        });
    }

    /**
     * This and the next two lifecycle methods guard against null, so they do nothing if init has
     * not run.
     */
    public void onPause() {
        if (mPlayModel != null)
            mPlayModel.pause();
    }

    public void onResume() {
        if (mPlayModel != null)
            mPlayModel.resume();
    }

    public void onDestroy() {
        if (mPlayModel != null)
            mPlayModel.destroy();
    }
    public View getRootView() {
        return mRootView;
    }
    public boolean isPlaying(){
        // There is no null check here, unlike the lifecycle methods.
        return mPlayModel.isPlay();
    }
}
