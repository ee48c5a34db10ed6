/*
 * Row of user badges (sex icon, anchor and user levels, nobility, medal, liang and role views)
 * inflated from view_user_attribute into this frame. setData stores the user and, depending on the
 * screen it is used from, calls a chosen set of setters that fill or hide each child view. Child
 * views that a case does not touch keep the state they got from the layout or from an earlier
 * setData call.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPowerInfo;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

public class UserAttribute extends FrameLayout {
    private ImageView mIvUserSex;
    private UserLevelView mViewAnchorLevel;//主播等级
    private UserLevelView mViewUserLevel;//用户等级
    private ImageView mIvUserNob;//贵族
    private ImageView mIvUserMedal;//勋章
    private UserLiangView mViewUserLiang;
    private UserRoleView mViewUserRole;


    private UserInfo mUserInfo;

    public UserAttribute(Context context) {
        super(context);
        init();
    }

    public UserAttribute(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserAttribute(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with attachToRoot set to true, so the layout's children become children of this
     * frame before the lookups below. Every constructor runs this.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_attribute, this, true);
        mIvUserSex = findViewById(R.id.iv_user_sex);
        mViewAnchorLevel = findViewById(R.id.view_anchor_level);
        mViewUserLevel = findViewById(R.id.view_user_level);
        mIvUserNob = findViewById(R.id.iv_user_nob);
        mIvUserMedal = findViewById(R.id.iv_user_medal);
        mViewUserLiang = findViewById(R.id.view_user_liang);
        mViewUserRole = findViewById(R.id.view_user_role);
    }


    /**
     * from is one of the UserAttributeFromType values. Only SEARCH shows the anchor level, and
     * only DETAILS_COMMENT shows the sex icon; it also leaves out the medal. USER_JOIN and HORM
     * set only user level and nobility. CHAT, USER_DETAILS, MINE and USER_INFO store the user but
     * update no child view.
     */
    public void setData(UserInfo user, int from) {
        this.mUserInfo = user;
        if (from == UserAttributeFromType.DETAILS) {
            setUserLv(mUserInfo);
            setNobility(mUserInfo);
            setXz(mUserInfo);
            setLiang(mUserInfo);
        } else if (from == UserAttributeFromType.SEARCH) {
            setUserLv(mUserInfo);
            setAnchorLv(mUserInfo);
            setNobility(mUserInfo);
            setXz(mUserInfo);
            setLiang(mUserInfo);
        } else if (from == UserAttributeFromType.USER_LIST) {
            setUserLv(mUserInfo);
            setNobility(mUserInfo);
            setXz(mUserInfo);
            setLiang(mUserInfo);
        } else if (from == UserAttributeFromType.DETAILS_COMMENT) {
            setSex(mUserInfo);
            setUserLv(mUserInfo);
            setNobility(mUserInfo);
            setLiang(mUserInfo);
        } else if (from == UserAttributeFromType.USER_JOIN || from == UserAttributeFromType.HORM) {
            setUserLv(mUserInfo);
            setNobility(mUserInfo);
        }
    }

    private void setRole(UserInfo user) {
        mViewUserRole.setData(user.roles);
    }

    private void setLiang(UserInfo user) {
        mViewUserLiang.setData(user.liang, user.lh);
    }

    /**
     * Shows the medal only when three things hold: the user has one, the source manager maps its
     * rType and rCode to a non-empty path, and a file exists at that path. The image is then
     * loaded from that local path; otherwise it is hidden.
     */
    public void setXz(UserInfo user) {
        UserPowerInfo xz = user.xz;
        if (xz != null) {
            mIvUserMedal.setVisibility(VISIBLE);
            String path = SourceManager.getInstance().getSourceDataModell().getMedalRes(xz.rType, xz.rCode);
            if (!StringUtil.isEmpty(path) && Util.isFileExits(path)) {
                GlideManager.getImageLoad().loadImage(getContext(), mIvUserMedal, path);
            } else {
                mIvUserMedal.setVisibility(GONE);
            }

        } else {
            mIvUserMedal.setVisibility(GONE);
        }
    }

    private void setNobility(UserInfo user) {
        // The nobility icon is chosen through UiUtil from the nobility's nid. A null nobility
        // hides the icon.
        if (user.nobility != null) {
            mIvUserNob.setVisibility(VISIBLE);//贵族
            mIvUserNob.setImageResource(UiUtil.userNobResId(user.nobility.nid));//贵族ID
        } else {
            mIvUserNob.setVisibility(GONE);
        }
    }

    private void setAnchorLv(UserInfo user) {
        mViewAnchorLevel.setData(user.lLv, true);
    }

    private void setUserLv(UserInfo user) {
        mViewUserLevel.setData(user.lv, false);
    }

    private void setSex(UserInfo user) {
        // 0 hides the icon, 1 shows the male icon and any other non-zero value shows the female
        // icon. For example, gender 2 shows icon_search_result_women.
        if (user.gender == 0) {//未知性别
            mIvUserSex.setVisibility(GONE);
        } else {
            mIvUserSex.setVisibility(VISIBLE);
            mIvUserSex.setImageResource(user.gender == 1 ? R.mipmap.icon_search_result_men : R.mipmap.icon_search_result_women);
        }
    }


    /**
     * Screen codes passed to setData as from. CHAT, USER_DETAILS, MINE and USER_INFO have no
     * branch there.
     */
    public class UserAttributeFromType {
        public static final int CHAT = 1;//私聊
        public static final int DETAILS = 2;//详情
        public static final int USER_DETAILS = 3;//用户详情
        public static final int MINE = 4;//我的
        public static final int USER_INFO = 5;//用户信息
        public static final int USER_LIST = 6;//用户列表
        public static final int HORM = 7;

        public static final int USER_JOIN = 8;//用户加入
        public static final int SEARCH = 9;//搜索用户
        public static final int DETAILS_COMMENT = 10;//动态评论
    }


}
