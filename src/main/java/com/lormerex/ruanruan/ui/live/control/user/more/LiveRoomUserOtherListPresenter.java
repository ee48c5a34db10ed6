/*
 * Drives the paged other-users list: initData reads the current room's info from the live-room
 * data model, and each page is then fetched for that room by page number and page size. Follow
 * taps are sent to the data manager, and follow events that arrive while subscribed update the
 * matching loaded row.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomUserOtherListPresenter extends LiveRoomUserOtherListContract.Presenter {
    private LiveInInfo mLiveInfo;
    private UserInfo mInfo;

    @Override
    public void itemClick(int position) {

    }

    @Override
    void addClick(UserInfo data, int position) {
        // A user whose isGz is 1 is sent type 0; any other value, such as 0, sends type 1.
        int type = 1;
        if(data.isGz == 1){
            type = 0;
        }
        DataManager.getInstance().follow(data.uid , mLiveInfo.lInfo.luid ,mLiveInfo.lInfo.lid,  type);
    }
    @Override
    public void initData(Bundle bundle) {
        mLiveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo();
        mInfo = bundle.getParcelable(UserInfo.class.getName());
    }

    @Override
    protected Observable createHttpObservable(int page, int pageSize) {
        // Reads mLiveInfo.lInfo, which initData sets, so paging must start only after initData.
        return HttpManager.getInstance().userPageList(mLiveInfo.lInfo.luid,mLiveInfo.lInfo.lid, page , pageSize);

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
        if(Util.isCollectionEmpty(mDatas)){
            return;
        }
        for(int i = 0 ; i <  mDatas.size() ; i ++){
            UserInfo userInfo = (UserInfo) mDatas.get(i);
            // Stops at the first row with this uid, so only that row is updated and redrawn.
            if(userInfo.uid == follow.uid){
                userInfo.isGz = follow.tType;
                mView.updateItem(i);
                break;
            }
        }
    }
}
