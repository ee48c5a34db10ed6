/*
 * Draws a circular user avatar with an optional frame image laid over it, sized from a single
 * width value, and opens that user's page when tapped. The width comes from the constructor: dp36
 * by default, or the first LiveUserAvater attribute when attributes are given. init derives the
 * child sizes from that width. setUserInfo loads both images and keeps the user for the click
 * handler.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPowerInfo;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lib.base.util.StringUtil;

public class UserAvater extends FrameLayout implements View.OnClickListener {

	private ImageView mUserAvater, mUserAvaterBg;
	/**
	 * Outer size in pixels of the square frame. It must be set before init runs, which is why
	 * every constructor assigns it first.
	 */
	private int width;
	private UserInfo userItemInfo;

	public UserAvater(Context context) {
		super(context);
		width = (int) context.getResources().getDimension(R.dimen.dp36);
		init(context);
	}

	public UserAvater(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		init(context);
	}

	public UserAvater(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
		init(context);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveUserAvater);
		// Index 0 is the first attribute of the LiveUserAvater styleable, and recycle releases the
		// TypedArray once the value is read.
		width = (int) a.getDimension(0, (int) context.getResources().getDimension(R.dimen.dp36));
		a.recycle();
	}

	private void init(Context context) {
		// The avatar is 96/132 of the frame and sits 30/132 of it down from the top. For example,
		// width 132 gives a 96px avatar running from y=30 to y=126, centred horizontally.
		int avaterWidth = width * 96 / 132;
		int topMargin = width * 30 / 132;

		mUserAvater = new ImageView(context);
		mUserAvater.setId(R.id.user_avater);
		LayoutParams params = new LayoutParams(avaterWidth, avaterWidth);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = topMargin;
		addView(mUserAvater, params);

		mUserAvaterBg = new ImageView(getContext());
		mUserAvaterBg.setScaleType(ImageView.ScaleType.FIT_XY);
		// Added after the avatar so it draws on top of it, and stretched to the full square by
		// FIT_XY.
		addView(mUserAvaterBg, new LayoutParams(width, width));

		setOnClickListener(this);
	}

	public void setUserInfo(final UserInfo userInfo) {
		setUserInfo(userInfo, false);
	}

	/**
	 * userInfo must be non-null. The HD flag switches both the avatar URL and the frame lookup to
	 * their HD variants, and the frame is hidden when txbk is null.
	 */
	public void setUserInfo(final UserInfo userInfo, boolean isHdAvater) {
		this.userItemInfo = userInfo;

		String avater = userInfo.avatar;
		if (isHdAvater) {
			avater = userInfo.avatarHd;
		}

		GlideManager.getImageLoad().loadCircleImage(getContext(), mUserAvater, avater, R.mipmap.icon_user_avater);

		UserPowerInfo info = userInfo.txbk;
		if (info != null) {
			mUserAvaterBg.setVisibility(View.VISIBLE);
			String res = "";
			if(isHdAvater) {
				res = SourceManager.getInstance().getSourceDataModell().getAvaterFrameHdRes(info.rType, info.rCode);
			} else {
			  res = SourceManager.getInstance().getSourceDataModell().getAvaterFrameRes(info.rType, info.rCode);
			}
			GlideManager.getImageLoad().loadImage(getContext(), mUserAvaterBg, res);
		} else {
			mUserAvaterBg.setVisibility(View.GONE);
		}
	}

	private void setBg() {
	}

	@Override
	public void onClick(View v) {
		// A tap before any setUserInfo does nothing. A user with a pullUrl opens the live room
		// view pager; otherwise the tap opens the details page.
		if (null != userItemInfo) {
			if (StringUtil.isEmpty(userItemInfo.pullUrl)) {
				UserDetailsActivity.getInstance(getContext(), userItemInfo.uid);
			} else {
				LiveRoomUserViewPagerActivity.getInstance(getContext(), userItemInfo.uid, userItemInfo.pullUrl);
			}
		}
	}
}
