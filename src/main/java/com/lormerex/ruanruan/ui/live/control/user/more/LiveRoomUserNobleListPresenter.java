/*
 * Backs the noble list: initData reads the current room's info from the live-room data model and
 * asks the view to show the pay icon, then createHttpObservable fetches that room's noble list in
 * one request with no paging. Follow taps are sent to the data manager, and follow events from the
 * event bus update the matching loaded row.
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

public class LiveRoomUserNobleListPresenter extends LiveRoomUserNobleListContract.Presenter {
    private LiveInInfo mLiveInfo;
    private UserInfo mInfo;

    @Override
    public void itemClick(int position) {

    }

    @Override
    void addClick(UserInfo data, int position) {
        // Toggles the follow state: a user whose isGz is 1 is sent type 0, and any other value
        // sends type 1.
        int type = 1;
        if(data.isGz == 1){
            type = 0;
        }
        DataManager.getInstance().follow(data.uid , mLiveInfo.lInfo.luid ,mLiveInfo.lInfo.lid,  type);
    }

    @Override
    public void vipClick() {
        mView.showVip(DataManager.getInstance().getInitDataModel().getMineNobleUrl());
    }

    @Override
    public void initData(Bundle bundle) {
        mLiveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo();
        mInfo = bundle.getParcelable(UserInfo.class.getName());
        mView.showNob();
    }

    @Override
    protected Observable createHttpObservable() {
        // Reads mLiveInfo.lInfo, so initData must have run before this request is built.
        return HttpManager.getInstance().nobilityList(mLiveInfo.lInfo.luid,mLiveInfo.lInfo.lid);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Events are received only between subscribe and unsubscribe, so follow events outside
        // that window are missed.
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
            // Only the first row with this uid is changed and redrawn, because the loop stops
            // there.
            if(userInfo.uid == follow.uid){
                userInfo.isGz = follow.tType;
                mView.updateItem(i);
                break;
            }
        }
    }
}
