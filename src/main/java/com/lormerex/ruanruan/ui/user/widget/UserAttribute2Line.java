/*
 * Shows a user's profile badges in two rows inside a layout inflated from
 * view_user_attributeline2. The first row holds sex, user level, anchor level, nobility and medal;
 * the second holds the liang badge and the role icons. setData stores the UserInfo and lets each
 * setter or child view set its own visibility from one field. It then hides a whole row once every
 * child in that row has ended up GONE.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPowerInfo;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

public class UserAttribute2Line extends FrameLayout {

	private LinearLayout mVgUserAttrLine1, mVgUserAttrLine2;
	private ImageView mIvUserSex, mIvUserNob, mIvUserMedal;
	private UserLevelView mViewAnchorLevel, mViewUserLevel;
	private UserLiangView mViewUserLiang;
	private UserRoleView mViewUserRole;

	private UserInfo mUserInfo;

	public UserAttribute2Line(Context context) {
		super(context);
		init();
	}

	public UserAttribute2Line(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserAttribute2Line(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Attaching the layout to this frame before the lookups is what lets findViewById below
		// find the inflated children.
		LayoutInflater.from(getContext()).inflate(R.layout.view_user_attributeline2, this, true);
		mVgUserAttrLine1 = (LinearLayout) findViewById(R.id.vg_user_attr_line1);
		mIvUserSex = (ImageView) findViewById(R.id.iv_user_sex);
		mViewAnchorLevel = (UserLevelView) findViewById(R.id.view_anchor_level);
		mViewUserLevel = (UserLevelView) findViewById(R.id.view_user_level);
		mIvUserNob = (ImageView) findViewById(R.id.iv_user_nob);
		mIvUserMedal = (ImageView) findViewById(R.id.iv_user_medal);
		
		mVgUserAttrLine2 = (LinearLayout) findViewById(R.id.vg_user_attr_line2);
		mViewUserLiang = (UserLiangView) findViewById(R.id.view_user_liang);
		mViewUserRole = (UserRoleView) findViewById(R.id.view_user_role);
	}

	/**
	 * Only types 3, 4 and 5 refresh the badges. For any other type the children keep whatever
	 * visibility they had, and the row checks below still run against it. For those three types
	 * userInfo must be non-null, because every setter dereferences it.
	 */
	public void setData(UserInfo userInfo, int type) {
		mUserInfo = userInfo;
		if(type == 4 || type == 3 || type == 5) {
			setSex(mUserInfo);
			setUserLv(mUserInfo);
			setAnchorLv(mUserInfo);
			setNobility(mUserInfo);
			setXz(mUserInfo);
			
			setLiang(mUserInfo);
			setRole(mUserInfo);
		}
		
		// A row is hidden only when all of its children are GONE. An INVISIBLE child still counts
		// as shown, so the row keeps its space.
		if(mIvUserSex.getVisibility() == View.GONE && mViewAnchorLevel.getVisibility() == View.GONE 
				&& mViewUserLevel.getVisibility() == View.GONE && mIvUserNob.getVisibility() == View.GONE 
				&& mIvUserMedal.getVisibility() == View.GONE) {
			mVgUserAttrLine1.setVisibility(View.GONE);
		}
		
		if(mViewUserLiang.getVisibility() == View.GONE && mViewUserRole.getVisibility() == View.GONE) {
			mVgUserAttrLine2.setVisibility(View.GONE);
		}
	}
	
	private void setRole(UserInfo userInfo) {
		mViewUserRole.setData(userInfo.roles);
	}
	
	private void setLiang(UserInfo userInfo) {
		mViewUserLiang.setData(userInfo.liang, userInfo.lh);
	}

	/**
	 * Unlike the other setters, this one is public. The medal is made visible first and hidden
	 * again unless the source model returns a non-empty path that Util.isFileExits accepts, so a
	 * medal whose resource is absent leaves no empty slot in the row.
	 */
	public void setXz(UserInfo userInfo) {
		UserPowerInfo info = userInfo.xz;
		if (info != null) {
			mIvUserMedal.setVisibility(View.VISIBLE);
			String res = SourceManager.getInstance().getSourceDataModell().getMedalRes(info.rType, info.rCode);
			if (!StringUtil.isEmpty(res) && Util.isFileExits(res)) {
				GlideManager.getImageLoad().loadImage(getContext(), mIvUserMedal, res);
			} else {
				mIvUserMedal.setVisibility(View.GONE);
			}
		} else {
			mIvUserMedal.setVisibility(View.GONE);
		}
	}

	private void setNobility(UserInfo userInfo) {
		if (userInfo.nobility != null) {
			mIvUserNob.setVisibility(View.VISIBLE);
			// UiUtil.userNobResId maps the nobility id to a bundled drawable.
			mIvUserNob.setImageResource(UiUtil.userNobResId(userInfo.nobility.nid));
		} else {
			mIvUserNob.setVisibility(View.GONE);
		}
	}

	private void setAnchorLv(UserInfo userInfo) {
		// The boolean selects the anchor level artwork, and UserLevelView hides itself for level
		// 0.
		mViewAnchorLevel.setData(userInfo.lLv, true);
	}

	private void setUserLv(UserInfo userInfo) {
		mViewUserLevel.setData(userInfo.lv, false);
	}

	private void setSex(UserInfo userInfo) {
		if (userInfo.gender == 0) {// 未知
			mIvUserSex.setVisibility(View.GONE);
			return;
		}
		mIvUserSex.setVisibility(View.VISIBLE);
		// Any non-zero gender other than 1, for example 2, gets the women icon.
		mIvUserSex.setImageResource(userInfo.gender == 1 ? R.mipmap.icon_search_result_men : R.mipmap.icon_search_result_women);
	}
}
