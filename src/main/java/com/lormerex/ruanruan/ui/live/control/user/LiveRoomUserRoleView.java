/*
 * Shows one tag image at a time from a user's nobility tag and role tags, moving to the next one
 * every five seconds through a Handler message loop. setData rebuilds the list of drawable
 * resource ids only when the user, the nobility or the role list differs from the cached UserInfo.
 * It then shows the current entry and restarts the timer. Each handled message advances the index
 * and posts the next message, and detaching from the window removes the pending message so the
 * rotation stops.
 */
package com.lormerex.ruanruan.ui.live.control.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 更换用户权限标签显示
 */
public class LiveRoomUserRoleView extends AppCompatImageView {

    /**
     * Message code for the rotation tick; it is used only to post and remove those messages.
     */
    private static final int SHOW_INFO = 36925;

    private UserInfo mUserInfo;
    /**
     * Drawable resource ids in display order: the nobility tag first when there is one, then one
     * entry per role in the user's order.
     */
    private List<Integer> mRoles;
    /**
     * Index of the shown entry. setData does not reset it when it rebuilds the list, so the entry
     * is chosen modulo the new size; for example, index 3 with 2 entries shows entry 1.
     */
    private int mIndex;

    private Handler mHandler;

    public LiveRoomUserRoleView(Context context) {
        super(context);
    }

    public LiveRoomUserRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomUserRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(UserInfo userInfo) {
        // When nothing that is displayed could change, the rebuild is skipped and the running
        // timer is left alone.
        if (!isUpdateUser(userInfo) && !isUpdateNob(userInfo) && !isUpdateRoles(userInfo)) {
            return;
        }
        mUserInfo = userInfo;
        mRoles = new ArrayList<>();
        if (mUserInfo.nobility != null) {
            mRoles.add(UiUtil.userNobTagResId(mUserInfo.nobility.nid));
        }
        if (!Util.isCollectionEmpty(mUserInfo.roles)) {
            for (int i = 0; i < mUserInfo.roles.size(); i++) {
                mRoles.add(UiUtil.roleResId(mUserInfo.roles.get(i)));
            }
        }
        // With no nobility and no roles the view is hidden and no tick is posted; a tick that is
        // already pending finds the list empty and ends the rotation.
        if (Util.isCollectionEmpty(mRoles)) {
            setVisibility(GONE);
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (Util.isCollectionEmpty(mRoles)) {
                        return;
                    }
                    // Advances with wrap-around: with three entries the index runs 0, 1, 2, 0.
                    // Each tick posts the next one 5000 ms later.
                    mIndex = ++mIndex % mRoles.size();
                    setImageResource(mRoles.get(mIndex));
                    mHandler.sendEmptyMessageDelayed(SHOW_INFO, 5000);
                }
            };
        }
        setVisibility(VISIBLE);
        setImageResource(mRoles.get(mIndex % mRoles.size()));
        // Any pending tick is removed before posting, so repeated setData calls keep one
        // five-second rotation instead of stacking timers.
        mHandler.removeMessages(SHOW_INFO);
        mHandler.sendEmptyMessageDelayed(SHOW_INFO, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeMessages(SHOW_INFO);
        }
    }

    /**
     * Compares the whole UserInfo objects with equals. In setData this check is combined with the
     * nobility and role checks, so if any of the three returns true the list is rebuilt.
     */
    private boolean isUpdateUser(UserInfo userInfo) {
        if (mUserInfo != null) {
            return !mUserInfo.equals(userInfo);
        } else {
            return userInfo != null;
        }
    }

    /**
     * Role lists count as unchanged when both are null or empty, or when they hold the same ids in
     * the same order; [1,2] against [2,1] counts as an update.
     */
    private boolean isUpdateRoles(UserInfo userInfo) {
        if (mUserInfo == null || userInfo == null) {
            return true;
        }
        List<Integer> cache = mUserInfo.roles;
        List<Integer> data = userInfo.roles;
        if (Util.isCollectionEmpty(cache) && Util.isCollectionEmpty(data)) {
            return false;
        } else if (Util.isCollectionEmpty(cache) || Util.isCollectionEmpty(data)) {
            return true;
        } else if (cache.size() != data.size()) {
            return true;
        } else {
            for (int i = 0; i < cache.size(); i++) {
                if (cache.get(i).intValue() != data.get(i).intValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A change between null and non-null, in either direction, counts as an update; otherwise the
     * two nobility values are compared with equals.
     */
    private boolean isUpdateNob(UserInfo userInfo) {
        if (mUserInfo == null || userInfo == null) {
            return true;
        }
        if (mUserInfo.nobility != null) {
            return !mUserInfo.nobility.equals(userInfo.nobility);
        } else {
            return userInfo.nobility != null;
        }
    }

}
