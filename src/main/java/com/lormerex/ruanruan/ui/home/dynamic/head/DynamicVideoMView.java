/*
 * Plays one feed item's video inside this view and follows a list-wide play signal. setData shows
 * a blurred cover and starts the item's vUrl muted on a PlayModel that renders into videoView.
 * toPlayOrPause listens on the event bus for Event.toPlayEvent: it plays when the event's playPos
 * equals this view's position and pauses otherwise. Detaching destroys the player and unregisters
 * from the bus; reattaching creates a new PlayModel and reapplies the saved mute state. setData
 * and toPlay use playModel, so it must already exist, from initData or a reattach.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.mvp.page.BaseView;
import com.lib.base.util.StringUtil;
import com.lib.liblive.play.PlayModel;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicVideoMView extends BaseView implements View.OnClickListener {

    private ImageView playOrPauseIv;
    private ImageView closeVoiceIv;
    private PlayModel playModel;
    /**
     * Mute state, true meaning muted. It survives a detach, so onAttachedToWindow can restore the
     * same state on the new player.
     */
    private boolean isCloseVoice = true;

    private TXCloudVideoView videoView;
    private DynamicItemInfo mInfo;
    private View root;
    /**
     * Index compared with Event.toPlayEvent.playPos to decide whether this view plays or pauses.
     */
    private int position;
    private Context context;
    private FrameLayout frameLayout;
    private ImageView imageView;
    /**
     * Set on detach so onAttachedToWindow rebuilds the player only after a real detach. The first
     * attach uses the player made in initData.
     */
    private boolean detached;



    public DynamicVideoMView(Context context) {
        super(context);
    }

    public DynamicVideoMView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicVideoMView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView() {
        // Bus registration lets toPlayOrPause receive events. It is undone in onDetachedFromWindow
        // and redone on reattach.
        Event.register(this);
        imageView = findViewById(R.id.dynamic_video_bg_iv);
        playOrPauseIv = findViewById(R.id.btn_dynamic_video);
        closeVoiceIv = findViewById(R.id.btn_dynamic_video_audio);
        videoView = findViewById(R.id.video_view);
    }

    private void init(Context context) {
        this.context = context;
        Event.register(this);
        ViewGroup.LayoutParams lm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout = new FrameLayout(context);
        addView(frameLayout);
        root = LayoutInflater.from(context).inflate(R.layout.view_dynamic_video_m, this);
        imageView = root.findViewById(R.id.dynamic_video_bg_iv);
        playOrPauseIv = root.findViewById(R.id.btn_dynamic_video);
        closeVoiceIv = root.findViewById(R.id.btn_dynamic_video_audio);
        videoView = root.findViewById(R.id.video_view);

        playModel = new PlayModel();
        playModel.init((Activity) context, videoView);

        initListener();
    }

    @Override
    public void initListener() {

        playOrPauseIv.setOnClickListener(this);
        closeVoiceIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The cast needs the view's context to be an Activity.
        playModel = new PlayModel();
        playModel.init((Activity) getContext(), videoView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dynamic_video_m;
    }

    public void setData(DynamicItemInfo info, int position) {
        this.position = position;
        mInfo = info;
        // Shown only for a non-null item with a non-empty vUrl. A null item makes the view GONE
        // and skips loading and playback.
        setVisibility(mInfo != null && !StringUtil.isEmpty(mInfo.vUrl) ? VISIBLE : GONE);
        if (getVisibility() == VISIBLE) {
            GlideManager.getImageLoad().loadBlurTransformation(getContext(), imageView
                    , info.vCover, (int) getResources().getDimension(R.dimen.dp16), 20);
            // Playback starts at once and is forced to muted. isCloseVoice is reset to true, so an
            // earlier unmute is not carried over to the new item.
            playModel.start(info.vUrl);
            closeVoiceIv.setSelected(true);
            playModel.audioMute(true);
            isCloseVoice = true;
        }
    }

    public void toPlay() {
        // Restarts from mInfo.vUrl, so setData must have stored a non-null item first.
        playModel.start( mInfo.vUrl);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            detached = false;
            Event.register(this);
            // A new PlayModel is needed because the old one was destroyed on detach.
            playModel = new PlayModel();
            playModel.init((Activity) getContext(), videoView);
            playModel.audioMute(isCloseVoice);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player on every detach. The same instance is given a new PlayModel on
        // reattach.
        super.onDetachedFromWindow();
        detached = true;
        Event.unregister(this);
        if (playModel != null) {
            playModel.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPlayOrPause(Event.toPlayEvent event) {
        if (event == null) {
            return;
        }
        // A playPos of -1, which the list fragment posts to stop playback, pauses every view whose
        // position differs from -1.
        if (event.playPos == position) {
            toPlay();
        } else {
            playModel.pause();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the audio button changes anything here. The button's selected state mirrors muted,
        // and each click flips both it and the player.
        switch (v.getId()) {
            case R.id.btn_dynamic_video_audio:
                if (isCloseVoice) {
                    isCloseVoice=false;
                    closeVoiceIv.setSelected(false);
                    playModel.audioMute(false);
                } else {
                    isCloseVoice=true;
                    closeVoiceIv.setSelected(true);
                    playModel.audioMute(true);
                }
                break;
            default:
        }
    }
}
