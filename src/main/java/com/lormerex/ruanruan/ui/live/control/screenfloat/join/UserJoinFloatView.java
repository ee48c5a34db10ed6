/*
 * Shows a floating banner for a user joining the live room, built on BaseFloatView. getPresenter
 * supplies the presenter that receives join events, and getLayoutId and getMvpView feed the base
 * class. initView binds the widgets that setData fills from a MsgWrapperInfo: name, join text,
 * level, mount, and either nobility or level-based styling. showAnim slides the banner in from the
 * right, holds it, then slides it out to the left.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.join;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commcon.application.LiveApplication;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.resource.ResourceCfgInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPowerInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lormerex.ruanruan.data.manager.source.SourceDataModel;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.live.control.screenfloat.base.BaseFloatView;
import com.lormerex.ruanruan.ui.user.widget.UserLevelView;
import com.lib.base.util.ScreenUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

public class UserJoinFloatView
        extends BaseFloatView<UserJoinFloatContract.Presenter, UserJoinFloatContract.View>
        implements UserJoinFloatContract.View, Animator.AnimatorListener {

    private LinearLayout mRootView, mVgUserJoin;
    private ImageView mIvUserNobleLevel, mIvMount, mIvMountDef;
    private UserLevelView mViewUserLevel;
    private TextView mTvUserName, mTvContent;

    public UserJoinFloatView(Context context) {
        super(context);
    }

    public UserJoinFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserJoinFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UserJoinFloatContract.Presenter getPresenter() {
        return new UserJoinFloatPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_float_user_join;
    }

    @Override
    protected UserJoinFloatContract.View getMvpView() {
        return this;
    }

    /**
     * Looks up every widget that setData writes to. If setData ran before these lookups, it would
     * hit null fields and only the catch would report it.
     */
    @Override
    protected void initView() {
        super.initView();
        mRootView = (LinearLayout) mContentView.findViewById(R.id.root_view);
        mVgUserJoin = (LinearLayout) mContentView.findViewById(R.id.vg_user_join);
        mIvUserNobleLevel = (ImageView) mContentView.findViewById(R.id.iv_user_noble_level);
        mViewUserLevel = (UserLevelView) mContentView.findViewById(R.id.view_user_level);
        mTvUserName = (TextView) mContentView.findViewById(R.id.tv_user_name);
        mTvContent = (TextView) mContentView.findViewById(R.id.tv_content);
        mIvMount = (ImageView) mContentView.findViewById(R.id.iv_mount);
        mIvMountDef = (ImageView) mContentView.findViewById(R.id.iv_mount_def);
    }

    /**
     * Expects a MsgWrapperInfo whose data holds sUser and content. A different type or a null part
     * throws, and the catch only prints the trace, so fields already written keep their new values
     * while later ones keep their old ones.
     */
    @Override
    protected void setData(Object data) {
        try {
            MsgWrapperInfo info = (MsgWrapperInfo) data;
            UserInfo sUser = info.data.sUser;
            mTvContent.setText(info.data.content);
            mTvUserName.setText(sUser.name);
            mViewUserLevel.setData(sUser.lv,false);
            // setZj returns false when there is no mount or its file is missing, so the default
            // mount image is shown instead. On true, setZj has already switched the visibility
            // itself.
            if(!setZj(sUser.zj)){
                mIvMount.setVisibility(GONE);
                mIvMountDef.setVisibility(VISIBLE);
            }
            // Noble users get the nobility icon, a fixed yellow name colour and a background
            // chosen by nobility id, and the level-based lookup is skipped.
            if (sUser.nobility != null) {
                mIvUserNobleLevel.setVisibility(VISIBLE);
                mIvUserNobleLevel.setImageResource(UiUtil.userNobResId(sUser.nobility.nid));
                mTvUserName.setTextColor(Color.parseColor("#F8FF27"));

                mVgUserJoin.setBackgroundResource(UiUtil.userJoinNobResId(sUser.nobility.nid));
            } else {
                mIvUserNobleLevel.setVisibility(GONE);
                // Without nobility, the name colour and the background come from level-keyed
                // resource config. If the model is null, both keep whatever values the views
                // already had.
                SourceDataModel sourceDataModel = SourceManager.getInstance().getSourceDataModell();
                if(sourceDataModel != null) {
                    String color = sourceDataModel.getUseColorResId(sUser.lv);
                    // An empty colour falls back to the default gold. A malformed colour string
                    // makes parseColor throw, which the outer catch absorbs.
                    mTvUserName.setTextColor(Color.parseColor(StringUtil.isEmpty(color) ? "#DCB14A" : color));

                    String entye = sourceDataModel.getUseEnterResId(sUser.lv);
                    // The downloaded background is used only when the path is non-empty and the
                    // file exists; otherwise a bundled level background is used.
                    if (!StringUtil.isEmpty(entye) && Util.isFileExits(entye)) {
                        mVgUserJoin.setBackground(Drawable.createFromPath(entye));
                    } else {
                        mVgUserJoin.setBackgroundResource(R.mipmap.bg_user_level_30_39);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the animator set once and reuses it on later calls, so the view passed on the first
     * call is the one animated every time. Both slides last 300 ms and move translationX by the
     * current screen width: in from +width to 0, out from 0 to -width. after(3000) starts the out
     * slide 3000 ms after the set starts, so the banner rests for about 2700 ms and the whole run
     * takes 3300 ms.
     */
    @Override
    public void showAnim(android.view.View rootView) {
        if (mAnimatorSet == null) {
            ObjectAnimator inAnimator = ObjectAnimator.ofFloat(rootView, "translationX",
                    ScreenUtil.getCurrentScreenWidth(LiveApplication.context()), 0);
            inAnimator.setInterpolator(new DecelerateInterpolator());
            inAnimator.setDuration(300);

            ObjectAnimator outAnimator = ObjectAnimator.ofFloat(rootView, "translationX",
                    0, -ScreenUtil.getCurrentScreenWidth(LiveApplication.context()));
            outAnimator.setDuration(300);
            outAnimator.setInterpolator(new DecelerateInterpolator());

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.play(inAnimator);
            mAnimatorSet.play(outAnimator).after(3000);
            // Registers this view, which implements AnimatorListener, for the set's lifecycle
            // callbacks.
            mAnimatorSet.addListener(this);
        }
        mAnimatorSet.start();
    }

    /**
     * Returns true only when the mount's resource config resolves and its file exists on disk; in
     * that case it first shows mIvMount and loads the file with Glide. A null power, missing
     * config, missing file or any exception (such as a null data model) returns false and leaves
     * visibility to the caller.
     */
    private boolean setZj(UserPowerInfo zjPower) {
        if (zjPower != null) {
            try {
                ResourceCfgInfo resourceInfo = SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(zjPower.rType, zjPower.rCode);
                if (resourceInfo != null) {
                    String path = SourceManager.getInstance().getSourceDataModell().getResourcePath(zjPower.rType, zjPower.rCode, resourceInfo.fileExt);
                    if (Util.isFileExits(path)) {
                        mIvMount.setVisibility(VISIBLE);
                        mIvMountDef.setVisibility(GONE);
                        GlideManager.getImageLoad().loadImage(getContext(), mIvMount, path);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
