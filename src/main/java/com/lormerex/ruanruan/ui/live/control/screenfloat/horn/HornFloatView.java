/*
 * Shows a horn message as a screen float with the sender's avatar, the sender's attributes and a
 * text line with the name in color. setData picks the background by message type, decides whether
 * the look button shows, and stores the message's live room as the tag of the root view. Clicking
 * the root reads that tag, repeats the room checks, then asks for confirmation before posting a
 * JumpLiveRoom event to switch rooms. showAnim slides the float in and out across the screen
 * width.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.horn;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.commcon.application.LiveApplication;
import com.base.commcon.widget.dlg.HintDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgType;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatView;
import com.lormerex.ruanruan.ui.live.widget.LiveUserAvater;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute;
import com.lib.base.util.ScreenUtil;
import com.lib.base.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class HornFloatView extends BaseFloatView<HornFloatContract.Presenter, HornFloatContract.View> implements HornFloatContract.View, Animator.AnimatorListener, android.view.View.OnClickListener {

    private FrameLayout mRootView;
    private LiveUserAvater mUserAvater;
    private UserAttribute mUserAttribute;
    private AppCompatTextView mTvContent;
    private ImageView mBtnHornLook;

    public HornFloatView(Context context) {
        super(context);
    }

    public HornFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HornFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected HornFloatContract.Presenter getPresenter() {
        return new HornFloatPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_float_horn_all;
    }

    @Override
    protected HornFloatContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        mRootView = findViewById(R.id.root_view);
        mUserAvater=findViewById(R.id.user_avater);
        mUserAttribute=findViewById(R.id.user_attribute);
        mTvContent=findViewById(R.id.tv_content);
        mBtnHornLook=findViewById(R.id.btn_horn_look);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void setData(Object data) {
        // Any exception is caught and printed, so the later steps, such as setting the background
        // and wiring the click, are skipped. This covers a failed cast, a null data or sUser, and
        // a color string from setStyle that cannot be parsed.
        try {
            MsgWrapperInfo info= (MsgWrapperInfo) data;
            UserInfo userInfo=info.data.sUser;
            mUserAvater.setUserInfo(userInfo);
            mUserAttribute.setData(userInfo,UserAttribute.UserAttributeFromType.HORM);
            mTvContent.setText(setStyle(userInfo,info.data.content));

            // 10001: horn message broadcast to all rooms
            if (info.mType == MsgType.ALL_HORN) {
                // The look button shows only when the viewer is not the anchor, did not send the
                // horn, and is not already in that room. A 10001 message with no lInfo hides the
                // button.
                if (info.data.lInfo != null
                        &&!LiveRoomDataManager.getInstance().getDataModel().isAnchor()
                        &&!UserManagerImp.getInstance().isMine(userInfo.uid)
                        &&!LiveRoomDataManager.getInstance().getDataModel().isLive(info.data.lInfo.lid)) {
                    mBtnHornLook.setVisibility(VISIBLE);
                } else {
                    mBtnHornLook.setVisibility(GONE);
                }
                mRootView.setBackgroundResource(R.drawable.bg_float_horn_all);
            }else {
                mBtnHornLook.setVisibility(GONE);
                mRootView.setBackgroundResource(R.drawable.bg_float_horn);
            }
            // Both are cleared when there is no room, so a room from an earlier call does not stay
            // on the view and keep it clickable.
            if (info.data.lInfo == null) {
                mRootView.setTag(null);
                mRootView.setOnClickListener(null);
            } else {
                mRootView.setTag(info.data.lInfo);
                mRootView.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the text line from the chat_msg format with the sender name and content, and colors
     * only the name by the sender's level.
     */
    private SpannableStringBuilder setStyle(UserInfo userInfo,String content) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String allString = String.format(getContext().getString(R.string.chat_msg), userInfo.name, content);
        // start is always 0 here because the builder is still empty.
        int start = spannableStringBuilder.toString().length();
        spannableStringBuilder.append(allString);
        String useColorResId = SourceManager.getInstance().getSourceDataModell().getUseColorResId(userInfo.lv);
        if (StringUtil.isEmpty(useColorResId)) {
            // Used when no color is set for the sender's level.
            useColorResId = "#8EE7FE";
        }
        // The span covers the first name.length() characters, for example 0 to 3 for the name Ann,
        // so it falls on the name only when chat_msg puts the name first; a color string that
        // Color.parseColor cannot read throws here.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(useColorResId)), start, start + userInfo.name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public void showAnim(View mSlidLayout) {
        // The set is built once and reused, and the screen width is read only at that point.
        if (mAnimatorSet == null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mSlidLayout, "translationX", ScreenUtil.getCurrentScreenWidth(LiveApplication.context()), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(300);

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mSlidLayout, "translationX", 0, -ScreenUtil.getCurrentScreenWidth(LiveApplication.context()));
            animator2.setDuration(300);
            animator2.setInterpolator(new DecelerateInterpolator());

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.play(animator);
            // The exit animator starts 5000 ms after the set begins: the slide-in runs from 0 to
            // 300 ms, the float is fully shown until 5000 ms, and the slide-out finishes at 5300
            // ms.
            mAnimatorSet.play(animator2).after(5000);
            mAnimatorSet.addListener(this);
        }
        mAnimatorSet.start();
    }

    @Override
    public void onClick(final android.view.View view) {
        // The tag holds the LiveInfo stored in setData; a null tag means the message had no room.
        final LiveInfo tag = (LiveInfo) view.getTag();
        if (tag == null) {
            return;
        }
        // Anchors, the room's own host (matched by luid) and viewers already in that room get no
        // dialog.
        if (LiveRoomDataManager.getInstance().getDataModel().isAnchor()
            ||UserManagerImp.getInstance().isMine(tag.luid)
            ||LiveRoomDataManager.getInstance().getDataModel().isLive(tag.lid)) {
            return;
        }
        // Asks whether to leave the current live room; only the confirm button continues.
        HintDialog.showDialog(getContext()).binData("是否离开当前直播间", "取消", "确认", new HintDialog.HintCallBack() {
            @Override
            public void sure() {
                // The tag is read again when the user confirms, so if setData has changed or
                // cleared it in the meantime, the current value is used or the jump is dropped.
                LiveInfo tag = (LiveInfo) view.getTag();
                if (tag == null) {
                    return;
                }
                // Only pullUrl, luid and the picture are copied into the list item posted for the
                // room jump.
                LiveListItemInfo liveListItemInfo = new LiveListItemInfo();
                liveListItemInfo.pullUrl = tag.pullUrl;
                liveListItemInfo.luid = tag.luid;
                liveListItemInfo.lPic=tag.pic;
                EventBus.getDefault().post(new Event.JumpLiveRoom(liveListItemInfo));
            }

            @Override
            public void cancle() {

            }
        });
    }
}
