/*
 * Draws a user's avatar as a circular image with an optional frame image over it, both sized from
 * one width. The width comes from the LiveUserAvater styleable and defaults to dp36. The avatar
 * takes 96, and its top offset 30, of every 132 units of that width. setUserInfo loads the images
 * and stores the user, and a click opens the user details dialog when clicks are enabled.
 */
package com.lormerex.ruanruan.ui.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPowerInfo;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.ui.live.control.user.details.LiveRoomUserDetailsDialog;

public class LiveUserAvater extends FrameLayout implements View.OnClickListener {

    private ImageView mUserAvater;
    private ImageView mUserAvaterBg;
    private int width;
    private UserInfo userItemInfo;
    private boolean isClick = true;

    public LiveUserAvater(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LiveUserAvater(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        init(context);
    }

    public LiveUserAvater(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        init(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray userStyle =
                context.obtainStyledAttributes(attrs, R.styleable.LiveUserAvater);
        // Index 0 is the first attribute in the LiveUserAvater styleable; the default is dp36,
        // converted to whole pixels.
        width = (int) userStyle.getDimension(0,
                (int) context.getResources().getDimension(R.dimen.dp36));
        userStyle.recycle();
    }

    private void init(Context context) {
        // avatar and frame sizes are proportions of a 132-unit reference width
        int maxW = 132;
        // Integer math truncates: a width of 100 gives an avatar of 72 (9600/132) and a top margin
        // of 22 (3000/132).
        int avaterW = width * 96 / maxW;
        int frameT = width * 30 / maxW;

        mUserAvater = new ImageView(context);
        mUserAvater.setId(R.id.user_avater);
        LayoutParams pipW = new LayoutParams(avaterW, avaterW);
        pipW.gravity = Gravity.CENTER_HORIZONTAL;
        pipW.topMargin = frameT;
        addView(mUserAvater, pipW);

        mUserAvaterBg = new ImageView(getContext());
        mUserAvaterBg.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams frameW = new LayoutParams(width, width);
        // Added after the avatar, so the frame draws above it and fills the whole square of that
        // width.
        addView(mUserAvaterBg, frameW);
        setOnClickListener(this);
    }

    public void setUserInfo(UserInfo info) {
        userItemInfo = info;
        GlideManager.getImageLoad().loadCircleImage(getContext(),
                mUserAvater, info.avatar, R.mipmap.icon_user_avater);
        UserPowerInfo powerInfo = info.txbk;
        // The frame shows only when the user has txbk data, and it is chosen by rType and rCode.
        // Otherwise it is hidden, so a reused view drops an earlier frame.
        if (powerInfo != null) {
            mUserAvaterBg.setVisibility(View.VISIBLE);
            GlideManager.getImageLoad().loadImage(getContext(), mUserAvaterBg,
                    SourceManager.getInstance().getSourceDataModell().getAvaterFrameRes(powerInfo.rType, powerInfo.rCode));
        } else {
            mUserAvaterBg.setVisibility(View.GONE);
        }
    }

    public void setUserInfo(UserInfo info, boolean isClick) {
        // The flag is kept for later clicks; the one-argument setUserInfo leaves it unchanged, and
        // it starts as true.
        this.isClick = isClick;
        setUserInfo(info);
    }


    @Override
    public void onClick(View v) {
        if (userItemInfo != null && isClick) {
            // Casts the context, so the view must sit in an AppCompatActivity for a click to work.
            LiveRoomUserDetailsDialog.getInstance((AppCompatActivity) getContext(), userItemInfo);
        }
    }
}
