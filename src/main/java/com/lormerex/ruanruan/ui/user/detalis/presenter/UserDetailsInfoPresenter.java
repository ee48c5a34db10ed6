/*
 * Renders a user's profile panel from a single UserInfo and answers the panel's clicks. initData
 * stores the info and pushes each displayed field to the View at once. The click methods reuse the
 * stored info or open web pages whose URLs come from DataManager's init data.
 */
package com.lormerex.ruanruan.ui.user.detalis.presenter;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.user.detalis.contract.UserDetailsInfoContract;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

public class UserDetailsInfoPresenter extends UserDetailsInfoContract.Presenter {

    private UserInfo mUserInfo;

    @Override
    public void initData(UserInfo info) {
        // info must be non-null, and initData must run before any click method, because those
        // methods read mUserInfo without a check.
        mUserInfo = info;
        mView.showUserName(mUserInfo.name);
        mView.showUserId(mUserInfo.liang);
        mView.showUserAvater(mUserInfo);
        mView.showUserAttribute(mUserInfo);
        mView.showPosition(mUserInfo.c);
        // The user counts as live when pullUrl is not empty.
        mView.showLive(!StringUtil.isEmpty(mUserInfo.pullUrl));
        if (!Util.isCollectionEmpty(mUserInfo.dTopUsers)) {
            int size = mUserInfo.dTopUsers.size();
            if (size > 0) {
                mView.showRank1(mUserInfo.dTopUsers.get(0));
            }
            if (size > 1) {
                mView.showRank2(mUserInfo.dTopUsers.get(1));
            }
            if (size > 2) {
                mView.showRank3(mUserInfo.dTopUsers.get(2));
            }
        }
       // When there are no photos, the HD avatar is shown in their place.
       if (Util.isCollectionEmpty(mUserInfo.picList)) {
           mView.showUserAvaterHd(mUserInfo.avatarHd);
       } else {
           mView.showUserPhoto(mUserInfo.picList);
       }
       mView.showFans(mUserInfo.fans);
       mView.showFollow(mUserInfo.favorites);
       // The sent amount is the total minus the current balance: diamondT 500 and diamond 120 show
       // 380.
       mView.showSendZs(mUserInfo.diamondT - mUserInfo.diamond);
       mView.showMb(mUserInfo.charmT);
    }

    @Override
    public void userIdCopy() {
        mView.showCopy(mUserInfo.liang);
    }

    @Override
    public void userFansClick() {
        mView.showWeb(DataManager.getInstance().getInitDataModel().getFansUrl());
    }

    @Override
    public void userFollowClick() {
        mView.showWeb(DataManager.getInstance().getInitDataModel().getFollowUrl());
    }

    @Override
    public void userRankClick() {
        mView.showRank(mUserInfo);
    }
}
