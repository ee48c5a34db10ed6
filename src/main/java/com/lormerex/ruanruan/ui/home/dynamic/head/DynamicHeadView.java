/*
 * Renders one dynamic post's author info, text and media in a list row or detail page, and drives
 * its inline video. setData and setDataUser store the list position and location code and hide
 * controls for that location. They then lazily create a DynamicHeadPresenter, bind it to this view
 * through setView, and hand it the post. Play state is kept in isPlaying and mirrored by
 * playOrPauseIv's selected state, where selected means paused. The mute choice sits in the static
 * VideoConstants.isCloseVoice, which every instance and the full-screen dialog share. Attaching
 * registers for Event and may autoplay; each toPlayEvent plays the matching position and pauses
 * the others.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalView;
import com.base.commcon.widget.dlg.DialogCallBack;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.user.widget.ReportDialog;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute;
import com.lormerex.ruanruan.ui.user.widget.UserAvater;
import com.lormerex.ruanruan.ui.widget.GoodView;
import com.lormerex.ruanruan.ui.widget.imagePicker.PlayDialog;
import com.lib.base.util.StringUtil;
import com.lib.base.widget.list.ClickImageView;
import com.lib.base.widget.rclayout.RCRelativeLayout;
import com.lib.liblive.play.IPlayCallBack;
import com.lib.liblive.play.PlayModel;
import com.netease.lava.base.util.StringUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicHeadView extends LocalView implements DynamicHeadContract.View, View.OnClickListener{
    /**
     * 基本信息区域
     */
    //用户头像
    private UserAvater mUserAvater;
    //直播 标识
    private ImageView mIvUserTag;
    private TextView mTvUserName;
    //性别图标
    private ImageView mIvUserSex;
    private UserAttribute mUserAttribute;
    //关注按钮
    private TextView mBtnFollow;


    private DynamicImgsView mImgsView;


    //详情头部容器
    private View mVgDynamicDetailsHead;

    private FrameLayout mVgImgsVideo;
    //内容文本
    private TextView mTvDynamicContent;
    private ImageView imageView;
    private ImageView playOrPauseIv;
    private ImageView closeVoiceIv;
    //点赞按钮
    private TextView mBtnDynamicLike;
    //评论按钮
    private TextView mBtnDynamicMsg;
    //审核中信息
    private ImageView mIvDynamicShenhe;
    //时间和位置文本
    private TextView mTvDynamicTimePosition;
    private RCRelativeLayout videoFl;
    private ClickImageView mBtnDynamicMore;
    private TXCloudVideoView videoView;


    /**
     * Created in initData. initListener and toPlay dereference it without a null check, so it must
     * exist before they run.
     */
    private PlayModel playModel;
    /**
     * Every change to this flag is paired with playOrPauseIv.setSelected(!isPlaying), so the
     * button icon always reflects it.
     */
    private boolean isPlaying = false;
    /**
     * Cleared on the first attach that has a video and a location other than 1. This makes the
     * position-0 autoplay happen at most once per instance.
     */
    private boolean isFirst = true;
    //动态信息
    private DynamicItemInfo mInfo;
    protected DynamicHeadContract.Presenter mPresenter;
    // 列表位置
    private int position;
    /**
     * Location code from the caller. 1 hides the more button in setData and autoplays on every
     * attach. 2 hides the details head in setDataUser and never autoplays on attach. Any other
     * value autoplays only position 0, once. toPlayEvent is matched on this value too.
     */
    private int viewLocation = 0;

    public DynamicHeadView(Context context) {
        super(context);
    }

    public DynamicHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        /**
         * 基本信息区域
         */
        mVgDynamicDetailsHead = findViewById(R.id.vg_dynamic_details_head);
        mUserAvater = findViewById(R.id.user_avater);
        mIvUserTag = findViewById(R.id.iv_user_tag);
        mTvUserName = findViewById(R.id.tv_user_name);
        mUserAttribute = findViewById(R.id.user_attribute);
        mBtnFollow = findViewById(R.id.btn_follow);

        mVgImgsVideo = findViewById(R.id.vg_imgs_video);
        mImgsView = findViewById(R.id.imgs_view);
        mIvUserSex = findViewById(R.id.iv_user_sex);
        videoFl  = findViewById(R.id.video_root);
        videoView = findViewById(R.id.video_view);
        imageView = findViewById(R.id.dynamic_video_bg_iv);
        playOrPauseIv = findViewById(R.id.btn_dynamic_video);
        closeVoiceIv = findViewById(R.id.btn_dynamic_video_audio);

        /**
         * 动态详情头部区域
         */
        mTvDynamicContent = findViewById(R.id.tv_dynamic_content);
        mTvDynamicTimePosition = findViewById(R.id.tv_dynamic_time_position);
        mBtnDynamicLike = findViewById(R.id.btn_dynamic_like);
        mBtnDynamicMsg = findViewById(R.id.btn_dynamic_msg);
        mIvDynamicShenhe = findViewById(R.id.iv_dynamic_shenhe);
        mBtnDynamicMore = findViewById(R.id.btn_dynamic_more);
    }

    @Override
    public void initData() {
        playModel = new PlayModel();
        // The cast requires an Activity context; any other context type throws ClassCastException.
        playModel.init((Activity) getContext(), videoView);
    }

    @Override
    protected void initListener() {
        mBtnFollow.setOnClickListener(this);
        mBtnDynamicMore.setOnClickListener(this);
        mBtnDynamicLike.setOnClickListener(this);
        playOrPauseIv.setOnClickListener(this);
        closeVoiceIv.setOnClickListener(this);
        videoView.setOnClickListener(this);
        // When playback ends, the same source restarts, so videos loop; the other callbacks do
        // nothing. onAttachedToWindow installs an identical callback again.
        playModel.setCallBack(new IPlayCallBack() {
            @Override
            public void playEnd() {
                playModel.rePlay();
            }

            @Override
            public void snapshotCallBack(Bitmap snapshot) {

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
        });
    }

    /**
     * Binds without touching position or viewLocation, so both keep their previous values, 0 for a
     * new view.
     */
    public void setData(DynamicItemInfo info, boolean isData) {
        initPresenter();
        mPresenter.initData(info);
    }

    public void setData(DynamicItemInfo info, int position, int location) {
        this.position = position;
        this.viewLocation = location;
        if(location == 1){
            // Only hidden, never re-shown here, so the button stays gone for the rest of this
            // view's life.
            mBtnDynamicMore.setVisibility(GONE);
        }
        initPresenter();
        mPresenter.initData(info);
    }

    public void setDataUser(DynamicItemInfo info, int position, int location) {
        this.position = position;
        this.viewLocation = location;
        if(location == 2){
            mVgDynamicDetailsHead.setVisibility(GONE);
        }
        initPresenter();
        mPresenter.initData(info);
    }

    /**
     * Creates and subscribes the presenter only once. Later calls reuse it until destory clears
     * it.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new DynamicHeadPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
    }

    /**
     * 设置图片视频区域是否显示
     *
     * @param isImgOrVideo true 显示，false 隐藏
     */
    @Override
    public void showImgsVideo(boolean isImgOrVideo) {
        mVgImgsVideo.setVisibility(isImgOrVideo ? VISIBLE : GONE);
    }


    /**
     * 设置性别
     */
    @Override
    public void showSex(int sex) {
        // 0 hides the icon. 1 shows the men icon, and any other non-zero value shows the women
        // icon.
        if (sex == 0) {
            mIvUserSex.setVisibility(GONE);
        } else {
            mIvUserSex.setVisibility(VISIBLE);
            mIvUserSex.setImageResource(sex == 1 ? R.mipmap.icon_search_result_men : R.mipmap.icon_search_result_women);
        }
    }

    /**
     * 展示图片
     */
    @Override
    public void showImgs(List<String> imgs) {
        mImgsView.setData(imgs);
    }

    @Override
    public void showVideo(DynamicItemInfo info) {
        this.mInfo = info;
        // Visible only for non-null info with a non-empty vUrl. The cover then loads with a dp20
        // rounded corner. isVideo and toPlay both read this visibility.
        videoFl.setVisibility(info!=null&& !StringUtil.isEmpty(info.vUrl)? VISIBLE:GONE);
        if(videoFl.getVisibility() == VISIBLE){
            GlideManager.getImageLoad().loadRoundImage(getContext(), imageView,
                    mInfo.vCover, R.mipmap.bg_normal_default, (int) getContext().getResources().getDimension(R.dimen.dp20));
        }
    }

    @Override
    public void showContent(String contentStr) {
        mTvDynamicContent.setText(contentStr);
    }

    /**
     * 赞数变化
     *
     * @param likeCount 赞数
     * @param like      点赞和取消
     * @param performGod    执行动画
     */
    @Override
    public void showLike(int likeCount, boolean like, boolean performGod) {
        mBtnDynamicLike.setSelected(like);
        // Example: 3 shows "3", while 0 or a negative count falls back to the 点赞 label.
        if (likeCount > 0) {
            mBtnDynamicLike.setText(String.valueOf(likeCount));
        } else {
            mBtnDynamicLike.setText("点赞");
        }
        mBtnDynamicLike.setSelected(like);

        // The +1 animation does not depend on like, so it shows whenever performGod is true.
        if (performGod) {
            GoodView goodView = new GoodView(getContext());
            goodView.setText("+1");
            goodView.show(mBtnDynamicLike);
        }
    }

    /**
     * 评论数变化
     *
     * @param commentNum 评论数
     */
    @Override
    public void showCommentNum(int commentNum) {
        // A count of 0 or below shows the 评论 label instead of a number.
        if (commentNum > 0) {
            mBtnDynamicMsg.setText(String.valueOf(commentNum));
        } else {
            mBtnDynamicMsg.setText("评论");
        }
    }

    @Override
    public void showFollow(boolean follow) {
        // Hidden once followed, so the button only ever offers following.
        mBtnFollow.setVisibility(follow ? GONE : VISIBLE);
    }

    /**
     * 展示位置和时间
     */
    @Override
    public void showPositionAndTime(String position, String time) {
        // Joined with one space; a null argument appears as the text null.
        mTvDynamicTimePosition.setText(position + " " + time);
    }


    /**
     * 直播中标识
     *
     * @param isLiveIn 是否直播中标识
     */
    @Override
    public void showLive(boolean isLiveIn) {
        mIvUserTag.setVisibility(isLiveIn ? VISIBLE : GONE);
    }

    @Override
    public void showAvater(UserInfo info) {
        mUserAvater.setUserInfo(info);
    }

    @Override
    public void showName(String name) {
        mTvUserName.setText(name);
    }

    @Override
    public void showAttribute(UserInfo info) {
        mUserAttribute.setData(info, UserAttribute.UserAttributeFromType.DETAILS);
    }

    /**
     * 审核中
     */
    @Override
    public void showStatue(boolean statue) {
        // true shows the like and comment buttons and hides the review icon; false does the
        // reverse.
        mBtnDynamicLike.setVisibility(statue ? VISIBLE : GONE);
        mBtnDynamicMsg.setVisibility(statue ? VISIBLE : GONE);
        mIvDynamicShenhe.setVisibility(statue ? GONE : VISIBLE);
    }

    @Override
    public void showReport(long dtid) {
        // Casting the context requires an AppCompatActivity host. Confirming opens ReportDialog
        // for this dtid; cancelling does nothing.
        DynamicHeadMoreDialog.getInstance(((AppCompatActivity) getContext()).getSupportFragmentManager(), "举报").setCallBack(new DialogCallBack() {
            @Override
            public void sure() {
                ReportDialog.getInstance((AppCompatActivity) getContext(), dtid, 1);
            }

            @Override
            public void cancle() {

            }
        });

    }

    @Override
    public void showDelHint() {
        DynamicHeadMoreDialog.getInstance(((AppCompatActivity) getContext()).getSupportFragmentManager(), "删除").setCallBack(new DialogCallBack() {
            @Override
            public void sure() {
                // Deletion reaches the presenter only after the user confirms.
                mPresenter.del();
            }

            @Override
            public void cancle() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Follow, like and more are delegated to the presenter; video controls are handled
        // locally.
        int id = v.getId();
        if (id == R.id.btn_follow) {
            mPresenter.follow();
        } else if (id == R.id.btn_dynamic_like) {
            mPresenter.like();
        } else if (id == R.id.btn_dynamic_more) {
            mPresenter.moreClick();
        } else if (id==R.id.btn_dynamic_video) {
            // Toggles between pausing and resuming. Resuming also re-shows the video surface,
            // which toPlayOrPause may have hidden.
            if(isPlaying){
                isPlaying = false;
                playModel.pause();
                playOrPauseIv.setSelected(true);
            }else{
                isPlaying = true;
                playModel.resume();
                playOrPauseIv.setSelected(false);
                videoView.setVisibility(VISIBLE);
            }
        }else if(id == R.id.btn_dynamic_video_audio){
            // The flag is static, so toggling it here changes muting for every item and for
            // PlayDialog.
            if(VideoConstants.isCloseVoice){
                VideoConstants.isCloseVoice = false;
                closeVoiceIv.setSelected(false);
                playModel.audioMute(false);
            }else{
                VideoConstants.isCloseVoice = true;
                closeVoiceIv.setSelected(true);
                playModel.audioMute(true);

            }
        }else if(id == R.id.video_view){
            // Pauses inline playback before opening the full-screen PlayDialog with the same URL
            // and the current mute flag.
            isPlaying = false;
            playOrPauseIv.setSelected(true);
            playModel.pause();
            PlayDialog.getInstance((AppCompatActivity) getContext(),mInfo.vUrl,VideoConstants.isCloseVoice).setCloseListener(new PlayDialog.PlayDialogDismissListener() {
                @Override
                public void close() {
                    // On close, resumes inline playback and reapplies the shared mute flag, so the
                    // inline button and player match its current value.
                    isPlaying = true;
                    playOrPauseIv.setSelected(false);
                    playModel.resume();

                    closeVoiceIv.setSelected(VideoConstants.isCloseVoice);
                    playModel.audioMute(VideoConstants.isCloseVoice);

                }
            });
        }
    }

    /**
     * True only when showVideo found a non-empty video URL.
     */
    public boolean isVideo() {
        return videoFl.getVisibility() == VISIBLE ;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.view_dynamic_head;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Event.register(this);
        // Posts without a video URL skip everything below, though the Event registration above
        // always happens.
        if (mInfo != null && StringUtils.isNotBlank(mInfo.vUrl)) {
            // A player is built here only when none exists yet.
            if (playModel == null) {
                playModel = new PlayModel();
                playModel.init((Activity) getContext(), videoView);
            }
            playModel.setCallBack(new IPlayCallBack() {
                @Override
                public void playEnd() {
                    playModel.rePlay();
                }

                @Override
                public void snapshotCallBack(Bitmap snapshot) {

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
            });
            // Marked as paused until playback actually starts here.
            isPlaying = false;
            playOrPauseIv.setSelected(true);
            // 位置为1时每次挂载都直接播放
            if (viewLocation == 1) {
                isPlaying = true;
                playOrPauseIv.setSelected(false);
                toPlay();
            } else {
                // 其他位置只在首次挂载时播放第一项（位置2除外）
                if (isFirst) {
                    isFirst = false;
                    // Example: at location 0, position 0 plays on its first attach. Position 3, or
                    // any later reattach, stays paused until a toPlayEvent names it.
                    if (viewLocation != 2 && position == 0) {
                        isPlaying = true;
                        playOrPauseIv.setSelected(false);
                        toPlay();
                    }
                }

            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow: unregisters from Event and destroys the player, but leaves
        // the field set.
        super.onDetachedFromWindow();
        Event.unregister(this);
        if(playModel!=null){
            playModel.destroy();
        }
    }
    /**
     * Full teardown for an owner. It also unsubscribes the presenter and nulls it, so a later
     * setData builds a fresh one through initPresenter.
     */
    public void destory(){
        EventBus.getDefault().unregister(this);
        if(playModel!=null){
            playModel.destroy();
        }

        if(mPresenter!=null){
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }
    /**
     * Ignores events for other locations. Within the same location, the view whose position equals
     * playPos plays and every other view pauses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPlayOrPause(Event.toPlayEvent event) {
        if (event != null && viewLocation == event.viewLocation) {
            if (event.playPos == position) {
                isPlaying = true;
                playOrPauseIv.setSelected(false);
                toPlay();
            } else {
                if(videoFl.getVisibility() == VISIBLE){
                    // Hides the video surface and reloads the sharp rounded cover that toPlay had
                    // replaced with a blurred one.
                    videoView.setVisibility(GONE);
                    GlideManager.getImageLoad().loadRoundImage(getContext(), imageView,
                            mInfo.vCover, R.mipmap.bg_normal_default, (int) getContext().getResources().getDimension(R.dimen.dp20));
                }
                isPlaying = false;
                playOrPauseIv.setSelected(true);
                playModel.pause();
            }
        }
    }

    /**
     * Shows the video surface over a blurred cover and applies the shared mute flag. It starts the
     * URL only when isPlay reports false, so a call during playback does not restart it.
     */
    public void toPlay(){
        if (videoFl.getVisibility() == VISIBLE) {
            videoView.setVisibility(VISIBLE);
            GlideManager.getImageLoad().loadBlurTransformationDt(getContext(), imageView, mInfo.vCover, 20);
        }
        closeVoiceIv.setSelected(VideoConstants.isCloseVoice);
        playModel.audioMute(VideoConstants.isCloseVoice);
        if (!playModel.isPlay()) {
            playModel.start(mInfo.vUrl);
        }
    }
}
