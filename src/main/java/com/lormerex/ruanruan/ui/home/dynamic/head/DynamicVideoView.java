/*
 * Shows a feed item's blurred cover and hosts a player that the caller passes in, instead of
 * owning one. setData binds the item and clears any previous player. play then moves the caller's
 * render view into mVgVideo and starts the item's vUrl muted. The two buttons only act after play
 * has supplied a PlayModel: one toggles mute and the other toggles pause and resume. On detach, a
 * visible view empties mVgVideo.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lib.base.mvp.page.BaseView;
import com.lib.base.util.StringUtil;
import com.lib.liblive.play.PlayModel;

public class DynamicVideoView extends BaseView implements View.OnClickListener {

    private ImageView mIvDynamicVideoBg;
    private FrameLayout mVgVideo;
    private ImageView mBtnDynamicVideoAudio;
    private ImageView mBtnDynamicVideo;
    private DynamicItemInfo mInfo;
    /**
     * Player supplied by play, null until then. onClick ignores both buttons while it is null.
     */
    private PlayModel mPlayModel;

    public DynamicVideoView(Context context) {
        super(context);
    }

    public DynamicVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mIvDynamicVideoBg = findViewById(R.id.iv_dynamic_video_bg);
        mVgVideo = findViewById(R.id.vg_video);
        mBtnDynamicVideoAudio = findViewById(R.id.btn_dynamic_video_audio);
        mBtnDynamicVideo = findViewById(R.id.btn_dynamic_video);
        mBtnDynamicVideoAudio.setOnClickListener(this);
        mBtnDynamicVideo.setOnClickListener(this);
        // The whole view also uses this listener, but onClick acts only on the two button ids, so
        // a tap on the view itself does nothing.
        setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dynamic_video;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the render view so it can be added to another container. The check means a GONE
        // view, which play never fills, is left alone.
        if (getVisibility() == VISIBLE) {
            mVgVideo.removeAllViews();
        }
    }

    public void setData(DynamicItemInfo info) {
        mInfo = info;
        // Forgets the previous player on rebind, so a reused view cannot pause or mute another
        // item's playback.
        mPlayModel = null;
        setVisibility(mInfo != null && !StringUtil.isEmpty(mInfo.vUrl) ? VISIBLE : GONE);
        if (getVisibility() == VISIBLE) {
            GlideManager.getImageLoad().loadBlurTransformation(getContext(), mIvDynamicVideoBg
                    , info.vCover, (int) getResources().getDimension(R.dimen.dp8), 20);
        }
    }

    public void play(PlayModel playModel, View view) {
        if (getVisibility() == VISIBLE) {
            // 启动播放
            ViewParent parent = view.getParent();
            // Takes the render view out of its current container before adding it here. The cast
            // requires that parent to be a ViewGroup, and removeAllViews clears every child of it.
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }

            mPlayModel = playModel;
            // Starts muted: the audio button selected means muted, and the play button unselected
            // means playing.
            mPlayModel.audioMute(true);
            mBtnDynamicVideoAudio.setSelected(true);
            mBtnDynamicVideo.setSelected(false);
            FrameLayout.LayoutParams lm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mVgVideo.addView(view, lm);
            // The VISIBLE check above stands for setData having seen a non-null item with a
            // non-empty vUrl.
            mPlayModel.start(mInfo.vUrl);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_dynamic_video_audio) {
            if (mPlayModel != null) {
                // Selected means muted. For example, selected true gives isSelect false, which
                // unmutes and clears the selection.
                boolean isSelect = !mBtnDynamicVideoAudio.isSelected();
                mPlayModel.audioMute(isSelect);
                mBtnDynamicVideoAudio.setSelected(isSelect);
            }
        } else if (viewId == R.id.btn_dynamic_video) {
            if (mPlayModel == null) {
                return;
            }
            // Selected means paused, so a click on an unselected button pauses and a click on a
            // selected one resumes.
            boolean isSelect = !mBtnDynamicVideo.isSelected();
            if (isSelect) {
                mPlayModel.pause();
            } else {
                mPlayModel.resume();
            }
            mBtnDynamicVideo.setSelected(isSelect);
        }
    }
}
