/*
 * Reads the UserInfo that LiveRoomCloseFragment.getInstance stored and pushes avatar, name, id and
 * blurred background to the view.
 */
package com.lormerex.ruanruan.ui.live.user.close;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

/**
 * 针对 User端 直播间关闭的 Presenter
 */
public class LiveRoomClosePresenter extends LiveRoomCloseContract.Presenter {


    @Override
    public void initData(Bundle arguments) {
        // Arguments must hold the UserInfo under this key, because the fields below are read
        // without a null check.
        UserInfo userInfo = (UserInfo) arguments.getParcelable(UserInfo.class.getName());
        mView.showUserAvater(userInfo);
        mView.showUserName(userInfo.name);
        // The view prints userInfo.liang after "ID:".
        mView.showUserId(userInfo.liang);
        mView.showBg(userInfo.avatarHd);
    }
}
