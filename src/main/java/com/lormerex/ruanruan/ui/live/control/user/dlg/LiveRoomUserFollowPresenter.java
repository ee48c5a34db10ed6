/*
 * Feeds the follow dialog from the shared live-room data model and follows the room's user through
 * DataManager. The result comes back as an Event.Follow on the event bus, which is why subscribe
 * registers this presenter and unsubscribe unregisters it. initData reads the name and avatar
 * without a null check, so the model must already hold the live user.
 */
package com.lormerex.ruanruan.ui.live.control.user.dlg;

import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomUserFollowPresenter extends LiveRoomUserFollowContract.Presenter {
    @Override
    public void initData() {
        UserInfo userInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo();
        mView.setName(userInfo.name);
        mView.setAvater(userInfo.avatar);
    }

    @Override
    public void conform() {
        mView.showWait();
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // No result is returned here; the dialog waits until the follow method below receives the
        // event.
        DataManager.getInstance().follow(liveInfo.luid, liveInfo.luid, liveInfo.lid, 1);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(Event.Follow follow){
        // The wait indicator is dismissed for every follow event, even one about another user.
        mView.dismissWait();
        UserInfo userInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo();
        // Events for other users leave the model and the dialog unchanged.
        if (follow.uid== userInfo.uid){
            // Stores the new follow state in the shared model, so other screens reading this
            // UserInfo see it.
            userInfo.isGz= follow.tType;
            mView.close();
        }
    }
}
