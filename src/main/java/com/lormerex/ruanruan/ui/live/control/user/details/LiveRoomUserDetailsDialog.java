/*
 * A centered, fixed-size dialog fragment that shows a live-room user's profile card: name,
 * attributes, ID and position, photos, counters, the top-three ranking avatars, decorations, and
 * the follow, whisper, @, homepage, ban, block and control buttons. initData passes the arguments
 * Bundle, which holds the UserInfo, to the presenter, and the presenter calls the View methods
 * back to fill the widgets. Clicks are routed by view id to presenter actions. Some callbacks
 * leave the card by posting an EventBus event or opening another dialog or activity, and then
 * dismiss it. The static flag blocks a second dialog from getInstance until this one is destroyed.
 */
package com.lormerex.ruanruan.ui.live.control.user.details;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.widget.base.LocalMVPFragmentDialog;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.chat.ChatType;
import com.lormerex.ruanruan.ui.live.control.user.dlg.LiveRoomUserReportDialog;
import com.lormerex.ruanruan.ui.live.control.user.more.LiveRoomUserListGxDialog;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.user.widget.UserAttribute2Line;
import com.lormerex.ruanruan.ui.widget.anim.SvagHelp;
import com.lib.base.util.StringUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 用户详情对话框
 */
public class LiveRoomUserDetailsDialog extends LocalMVPFragmentDialog<LiveRoomUserDetailsContract.Presenter,
        LiveRoomUserDetailsContract.View> implements LiveRoomUserDetailsContract.View, View.OnClickListener {

    /**
     * Shared by all instances. It is set in getInstance and onCreate and cleared in onDestroy, so at most one
     * details dialog is opened through getInstance at a time.
     */
    private static boolean isShow;

    /**
     * The dialog is its own MVP view, so presenter callbacks arrive at the View methods below.
     */
    @Override
    protected LiveRoomUserDetailsContract.View getMvpView() {
        return this;
    }

    /**
     * Returns null without showing anything while a details dialog is flagged as shown, so callers
     * must handle null. Otherwise the UserInfo is stored in the arguments under the class name
     * key, which initData and the report button read back. The dialog is then shown with the class
     * name as its tag.
     */
    public static LiveRoomUserDetailsDialog getInstance(AppCompatActivity activity, UserInfo info) {
        if (isShow) {
            return null;
        }
        Bundle args = new Bundle();
        args.putParcelable(UserInfo.class.getName(), info);
        LiveRoomUserDetailsDialog dialog = new LiveRoomUserDetailsDialog();
        dialog.setArguments(args);
        // The flag is raised before show() is called, so a second call made before this fragment
        // is created is also refused.
        isShow = true;
        dialog.show(activity.getSupportFragmentManager(), LiveRoomUserDetailsDialog.class.getName());
        return dialog;
    }

    /**
     * Row of action buttons for other users; showMine hides it and shows the own-homepage button
     * instead.
     */
    private View mLiveRoomUserDetailsFunc;
    private TextView mBtnLiveRoomMineDetailsHomepage;
    private LiveRoomUserDetailsImgsView mImgsView;
    private View mVpUserMtop;
    private ImageView mIvUserAvater, mIvBgUserAvater;
    private TextView mTvUserName;
    private UserAttribute2Line mUserAttribute;
    private TextView mTvUserIdPosition;
    private TextView mBtnLiveRoomUserReport;
    private TextView mBtnLiveRoomUserManager;
    private TextView mTvLiveRoomUserGet;
    private TextView mTvLiveRoomUserSend;
    private TextView mTvLiveRoomUserFans;
    private TextView mTvLiveRoomUserFollow;
    private RelativeLayout mVgLiveRoomUserAvaterRank;
    private ImageView mTvLiveRoomUserAvaterRank3, mTvLiveRoomUserAvaterRank2, mTvLiveRoomUserAvaterRank1;
    private TextView mBtnLiveRoomUserDetailsFollow;
    private TextView mBtnLiveRoomUserDetailsQuietly;
    private TextView mBtnLiveRoomUserDetailsTa;
    private TextView mBtnLiveRoomUserDetailsHomepage;
    private LinearLayout mVgLiveRoomUserDetailsManager;
    private TextView mBtnLiveRoomUserDetailsBanSpeak;
    private TextView mBtnLiveRoomUserDetailsBlack;
    private TextView mBtnLiveRoomUserDetailsFieldControl;
    private ImageView mTvUserBk;
    private SVGAImageView mSvgaLiveRoomUserGz;
    private GifImageView mGifLiveRoomUserGz;
    private ImageView mIvLiveRoomUserGz;

    /**
     * Kept so onDestroyView can stop the animations; each one is replaced when a new decoration of
     * its kind is shown.
     */
    private SvagHelp mSvagHelp;
    private GifDrawable mGifDrawable;

    @Override
    public void onClick(android.view.View v) {
        // Routes every registered click by view id; an id not in the chain does nothing.
        int id = v.getId();
        if (id == R.id.btn_live_room_user_details_follow) {
            mPresenter.follow();
        } else if (id == R.id.btn_live_room_user_details_quietly) {
            mPresenter.quietly();
        } else if (id == R.id.btn_live_room_user_details_ta) {
            mPresenter.ta();
        } else if (id == R.id.btn_live_room_user_details_homepage) {
            mPresenter.homepage();
        } else if (id == R.id.btn_live_room_user_details_ban_speak) {
            mPresenter.banSpeak();
        } else if (id == R.id.btn_live_room_user_details_black) {
            mPresenter.blackClick();
        } else if (id == R.id.btn_live_room_user_details_field_control) {
            mPresenter.controlClick();
        } else if (id == R.id.btn_live_room_user_manager) {
            // The manager button toggles the moderation row and uses its current label as the
            // state. The manage label opens the row and switches to the cancel label, and the
            // cancel label does the reverse. A label that matches neither string leaves everything
            // unchanged.
            String managerText = mBtnLiveRoomUserManager.getText().toString();
            if (managerText.equals(getContext().getString(R.string.live_room_user_manager))) {
                mBtnLiveRoomUserManager.setText(R.string.live_room_user_manager_cancel);
                mVgLiveRoomUserDetailsManager.setVisibility(android.view.View.VISIBLE);
            } else if (managerText.equals(getContext().getString(R.string.live_room_user_manager_cancel))) {
                mBtnLiveRoomUserManager.setText(R.string.live_room_user_manager);
                mVgLiveRoomUserDetailsManager.setVisibility(android.view.View.GONE);
            }
        } else if (id == R.id.btn_live_room_user_report) {
            // The report dialog receives the same UserInfo this dialog was opened with, read back
            // from the arguments.
            LiveRoomUserReportDialog.getInstance((AppCompatActivity) getActivity(), getArguments().getParcelable(UserInfo.class.getName()));
        } else if (id == R.id.vg_live_room_user_avater_rank) {
            mPresenter.userRank();
        } else if (id == R.id.vg_user_mtop) {
            mPresenter.userTopClick();
        } else if (id == R.id.btn_live_room_mine_details_homepage) {
            // Both homepage buttons lead to the same presenter action; which one is visible
            // depends on whether showMine has run.
            mPresenter.homepage();
        }
    }

    @Override
    protected LiveRoomUserDetailsContract.Presenter getPresenter() {
        return new LiveRoomUserDetailsPresenter();
    }

    @Override
    protected void initView() {
        // The listeners and the show methods below write to these fields, so they must be bound
        // before the presenter calls back.
        mLiveRoomUserDetailsFunc = mContentView.findViewById(R.id.vg_live_room_user_details_func);
        mBtnLiveRoomMineDetailsHomepage = mContentView.findViewById(R.id.btn_live_room_mine_details_homepage);
        mImgsView = mContentView.findViewById(R.id.imgs_view);
        mVpUserMtop = mContentView.findViewById(R.id.vg_user_mtop);
        mIvUserAvater = mContentView.findViewById(R.id.iv_user_avater);
        mIvBgUserAvater = mContentView.findViewById(R.id.iv_bg_user_avater);
        mTvUserName = mContentView.findViewById(R.id.tv_user_name);
        mUserAttribute = mContentView.findViewById(R.id.user_attribute);
        mTvUserIdPosition = mContentView.findViewById(R.id.tv_user_id_position);
        mBtnLiveRoomUserReport = mContentView.findViewById(R.id.btn_live_room_user_report);
        mBtnLiveRoomUserManager = mContentView.findViewById(R.id.btn_live_room_user_manager);
        mTvLiveRoomUserGet = mContentView.findViewById(R.id.tv_live_room_user_get);
        mTvLiveRoomUserSend = mContentView.findViewById(R.id.tv_live_room_user_send);
        mTvLiveRoomUserFans = mContentView.findViewById(R.id.tv_live_room_user_fans);
        mTvLiveRoomUserFollow = mContentView.findViewById(R.id.tv_live_room_user_follow);
        mVgLiveRoomUserAvaterRank = mContentView.findViewById(R.id.vg_live_room_user_avater_rank);
        mTvLiveRoomUserAvaterRank3 = mContentView.findViewById(R.id.tv_live_room_user_avater_rank3);
        mTvLiveRoomUserAvaterRank2 = mContentView.findViewById(R.id.tv_live_room_user_avater_rank2);
        mTvLiveRoomUserAvaterRank1 = mContentView.findViewById(R.id.tv_live_room_user_avater_rank1);
        mBtnLiveRoomUserDetailsFollow = mContentView.findViewById(R.id.btn_live_room_user_details_follow);
        mBtnLiveRoomUserDetailsQuietly = mContentView.findViewById(R.id.btn_live_room_user_details_quietly);
        mBtnLiveRoomUserDetailsTa = mContentView.findViewById(R.id.btn_live_room_user_details_ta);
        mBtnLiveRoomUserDetailsHomepage = mContentView.findViewById(R.id.btn_live_room_user_details_homepage);
        mVgLiveRoomUserDetailsManager = mContentView.findViewById(R.id.vg_live_room_user_details_manager);
        mBtnLiveRoomUserDetailsBanSpeak = mContentView.findViewById(R.id.btn_live_room_user_details_ban_speak);
        mBtnLiveRoomUserDetailsBlack = mContentView.findViewById(R.id.btn_live_room_user_details_black);
        mBtnLiveRoomUserDetailsFieldControl = mContentView.findViewById(R.id.btn_live_room_user_details_field_control);
        mTvUserBk = mContentView.findViewById(R.id.tv_user_bk);
        mSvgaLiveRoomUserGz = mContentView.findViewById(R.id.svga_live_room_user_gz);
        mGifLiveRoomUserGz = mContentView.findViewById(R.id.gif_live_room_user_gz);
        mIvLiveRoomUserGz = mContentView.findViewById(R.id.iv_live_room_user_gz);
    }

    @Override
    protected void initData() {
        mBtnLiveRoomUserDetailsFieldControl.setOnClickListener(this);
        mBtnLiveRoomUserDetailsBlack.setOnClickListener(this);
        mBtnLiveRoomUserDetailsBanSpeak.setOnClickListener(this);
        mBtnLiveRoomUserDetailsHomepage.setOnClickListener(this);
        mBtnLiveRoomUserDetailsTa.setOnClickListener(this);
        mBtnLiveRoomUserDetailsFollow.setOnClickListener(this);
        mBtnLiveRoomUserReport.setOnClickListener(this);
        mBtnLiveRoomUserDetailsQuietly.setOnClickListener(this);
        mBtnLiveRoomUserManager.setOnClickListener(this);
        mVgLiveRoomUserAvaterRank.setOnClickListener(this);
        mBtnLiveRoomMineDetailsHomepage.setOnClickListener(this);
        mVpUserMtop.setOnClickListener(this);
        // Listeners are attached before the presenter loads its data, so its callbacks act on a
        // fully wired view.
        mPresenter.initData(getArguments());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_live_room_user_details;
    }

    @Override
    protected int getHeight() {
        // Width and height come from dimension resources in pixels, truncated to int.
        return (int) getContext().getResources().getDimension(R.dimen.dp570);
    }

    @Override
    protected int getWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp360);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gravity is set in onStart because the dialog and its window exist by then.
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void showTa(UserInfo data) {
        // Posts an event to open the chat panel in @ mode for this user, then closes the card;
        // showQuietly does the same in whisper mode.
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(true, ChatType.AT_CHAT, data));
        dismiss();
    }

    @Override
    public void showQuietly(UserInfo data) {
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(true, ChatType.QUIETLY_CHAT, data));
        dismiss();
    }

    @Override
    public void showUserRank(String title,UserInfo data) {
        // Opens the contribution list dialog for this user and closes the card.
        LiveRoomUserListGxDialog.getInstance((AppCompatActivity) getActivity(), data);
        dismiss();
    }

    @Override
    public void showUserName(String name) {
        mTvUserName.setText(name);
    }

    @Override
    public void showUserAttribute(UserInfo userInfo) {
        mUserAttribute.setData(userInfo, 5);
    }

    @Override
    public void showUserIDPosition(long id, String position) {
        // With no position the label reads, for example, "ID:1024"; otherwise it reads "ID:1024 |
        // " followed by the position.
        if (StringUtil.isEmpty(position)) {
            mTvUserIdPosition.setText("ID:" + id);
        } else {
            mTvUserIdPosition.setText("ID:" + id + " | " + position);
        }
    }

    @Override
    public void showPhotos(List<String> photos) {
        mImgsView.setData(photos, R.mipmap.photo_defalut_icon, false);
    }

    @Override
    public void showFollowBtn(boolean attention) {
        // The selected state is the inverse of the flag, so a not-yet-followed button is drawn
        // selected; the block, control and ban buttons follow the same pattern.
        mBtnLiveRoomUserDetailsFollow.setText(attention ? "已关注" : "+ 关注");
        mBtnLiveRoomUserDetailsFollow.setSelected(!attention);
    }

    @Override
    public void showBlack(boolean isBlack) {
        mBtnLiveRoomUserDetailsBlack.setText(isBlack ? "已拉黑" : "拉黑");
        mBtnLiveRoomUserDetailsBlack.setSelected(!isBlack);
    }

    @Override
    public void showControl(boolean isControl) {
        mBtnLiveRoomUserDetailsFieldControl.setText(isControl ? "取消场控" : "设为场控");
        mBtnLiveRoomUserDetailsFieldControl.setSelected(!isControl);
    }

    @Override
    public void hideControl() {
        mBtnLiveRoomUserDetailsFieldControl.setVisibility(android.view.View.GONE);
    }

    @Override
    public void hideBlack() {
        mBtnLiveRoomUserDetailsBlack.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showBan(boolean isBan) {
        mBtnLiveRoomUserDetailsBanSpeak.setText(isBan ? "已禁言" : "禁言");
        mBtnLiveRoomUserDetailsBanSpeak.setSelected(!isBan);
    }

    @Override
    public void showUserDetails(long userId) {
        // Starts the user profile activity and leaves this dialog open.
        UserDetailsActivity.getInstance(getContext(), userId);
    }

    @Override
    public void showRank1(String url) {
        // Each rank slot becomes visible only when the presenter supplies its avatar, which loads
        // as a circle with the default avatar as fallback.
        mTvLiveRoomUserAvaterRank1.setVisibility(android.view.View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mTvLiveRoomUserAvaterRank1, url, R.mipmap.icon_user_avater);
    }

    @Override
    public void showRank2(String url) {
        mTvLiveRoomUserAvaterRank2.setVisibility(android.view.View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mTvLiveRoomUserAvaterRank2, url, R.mipmap.icon_user_avater);
    }

    @Override
    public void showRank3(String url) {
        mTvLiveRoomUserAvaterRank3.setVisibility(android.view.View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mTvLiveRoomUserAvaterRank3, url, R.mipmap.icon_user_avater);
    }

    @Override
    public void showReport() {
        mBtnLiveRoomUserReport.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showManager() {
        mBtnLiveRoomUserManager.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showMTop(String url) {
        // Reveals the on-mic avatar group, which is also the tap target for userTopClick, and
        // loads the avatar into it.
        mVpUserMtop.setVisibility(android.view.View.VISIBLE);
        GlideManager.getImageLoad().loadCircleImage(getContext(), mIvUserAvater, url, R.mipmap.icon_user_avater);
    }

    @Override
    public void showFans(int fans) {
        // Counters go through StringUtil.formatStarStringK before display; fans and follows arrive
        // as int, and the sent and received totals as long.
        mTvLiveRoomUserFans.setText(StringUtil.formatStarStringK(fans));
    }

    @Override
    public void showFollow(int count) {
        mTvLiveRoomUserFollow.setText(StringUtil.formatStarStringK(count));
    }

    @Override
    public void showSendZs(long count) {
        mTvLiveRoomUserSend.setText(StringUtil.formatStarStringK(count));
    }

    @Override
    public void showMb(long count) {
        mTvLiveRoomUserGet.setText(StringUtil.formatStarStringK(count));
    }

    @Override
    public void showMine() {
        // For the viewer's own profile, both the moderation row and the action row are hidden and
        // only the homepage shortcut is shown.
        mVgLiveRoomUserDetailsManager.setVisibility(android.view.View.GONE);
        mLiveRoomUserDetailsFunc.setVisibility(android.view.View.GONE);
        mBtnLiveRoomMineDetailsHomepage.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showNobBk(int resId) {
        // Sets the resource as the view's background, not as its image.
        mTvUserBk.setBackgroundResource(resId);
    }

    @Override
    public void showGzPng(String url) {
        // PNG, GIF and SVGA decorations each have their own view, and each method makes only its
        // own view visible.
        mIvLiveRoomUserGz.setVisibility(android.view.View.VISIBLE);
        GlideManager.getImageLoad().loadImage(getContext(), mIvLiveRoomUserGz, url);
    }

    @Override
    public void showGzGift(String url) {
        try {
            mGifLiveRoomUserGz.setVisibility(android.view.View.VISIBLE);
            // The GIF is decoded from the given path. If reading fails, the stack trace is printed
            // and the view stays visible without a new drawable.
            mGifDrawable = new GifDrawable(url);
            mGifLiveRoomUserGz.setImageDrawable(mGifDrawable);
            mGifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGzSvga(String url) {
        mSvgaLiveRoomUserGz.setVisibility(android.view.View.VISIBLE);
        // A new helper plays the SVGA file; its callbacks are empty, so nothing reacts to playback
        // events.
        mSvagHelp = new SvagHelp();
        mSvagHelp.startFromFile(getContext(), mSvgaLiveRoomUserGz, url, 0, new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is raised in getInstance and again here, in onCreate. It takes effect once the
        // fragment is created.
        isShow = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The GIF is stopped and released only while it is still playing; the SVGA helper is
        // always stopped, since the views holding them go away here.
        if (mGifDrawable != null && mGifDrawable.isPlaying()) {
            mGifDrawable.stop();
            mGifDrawable = null;
        }
        if (mSvagHelp != null) {
            mSvagHelp.stop();
            mSvagHelp = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared here and not on dismiss, so getInstance keeps refusing until the
        // fragment is fully destroyed.
        isShow = false;
    }

    /**
     * Lets other code check whether a details dialog is currently up.
     */
    public static boolean isShow() {
        return isShow;
    }

}
