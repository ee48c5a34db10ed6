/*
 * Fills the PK ranking view from data already held in memory, with no network call. If the pk data
 * model has a top user, that user's avatar, name and MVP mark are shown, and then the ranking page
 * is shown for the current live user.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;

public class LivePkRankPresenter extends LivePkRankContract.Presenter {

    @Override
    public void initData(Bundle arguments) {
        UserInfo userTop1 = LiveRoomDataManager.getInstance().getPkDataModel().getUserTop1();
        // With no top user yet, the avatar, name and MVP mark are not shown, but the ranking page
        // still is.
        if (userTop1 != null) {
            mView.showUserAvater(userTop1.avatar);
            mView.showUserName(userTop1.name);
            mView.showUserMvp();
        }
        UserInfo userInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo();
        mView.showPkRank(DataManager.getInstance().getInitDataModel().getRlCompetition(), userInfo);
    }
}
