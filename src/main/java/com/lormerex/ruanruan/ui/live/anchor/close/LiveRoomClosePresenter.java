/*
 * Fills the close summary: the charm figures and time come from the LiveCloseInfo in the
 * arguments. The avatar, name, id and background come from the current user held by
 * UserManagerImp.
 */
package com.lormerex.ruanruan.ui.live.anchor.close;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;

public class LiveRoomClosePresenter extends LiveRoomCloseContract.Presenter {

    private LiveCloseInfo mInfo;

    @Override
    public void initData(Bundle bundle) {
        // Expects the info under its class name, as LiveRoomCloseFragment.getInstance stores it. A
        // missing entry leaves mInfo null, and the later reads of its fields throw.
        mInfo = bundle.getParcelable(LiveCloseInfo.class.getName());
        UserInfo info = UserManagerImp.getInstance().getUserInfo();
        mView.showCharm(mInfo.charm);
        mView.showLCharm(mInfo.lCharm);
        mView.showTCharm(mInfo.tCharm);
        mView.showTime(mInfo.lTime);
        mView.showUserAvater(info);
        mView.showUserName(info.name);
        mView.showUserId(info.liang);
        mView.showBg(info.avatarHd);
    }
}
