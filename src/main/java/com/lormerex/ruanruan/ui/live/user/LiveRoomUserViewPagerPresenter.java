/*
 * Drives the live-room pager screen: it turns a requested room into an ordered room list with a
 * start index and hands both to the view. The list comes from the home data model, with the
 * requested room put in front when it is not already in it. While subscribed it receives event-bus
 * events and turns them into view calls: a load notice, close requests, forced exits, the gift
 * panel and jumps to another room. Each close path goes through closeClick, which sends a
 * room-leave message before the view finishes.
 */
package com.lormerex.ruanruan.ui.live.user;

import android.content.Intent;

import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.IMMsgAssemble;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataModel;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomUserViewPagerPresenter extends LiveRoomUserViewpagerContract.Presenter{


    /**
     * Rebuilt on every join and passed whole to the view as the pager data.
     */
    private List<LiveListItemInfo> mInfos;

    /**
     * Index in mInfos of the room being joined, used as the pager's start offset.
     */
    private int mCurrIndex = -1;

    @Override
    public void initData(Intent intent) {
        LiveListItemInfo info = intent.getParcelableExtra(LiveListItemInfo.class.getName());
        joinLiveRoom(info);

        // The flag is saved before the guide is shown, so the guide appears only once per stored
        // preferences.
        if(!SharedPreUtil.getBoolean(LocalApplication.context(), "live_room_gui", false)){
            SharedPreUtil.put(LocalApplication.context(), "live_room_gui", true);
            mView.showGui();
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Needed for the @Subscribe handlers below to receive posts; unsubscribe removes the
        // registration again.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveRoomUserLoadSuccess(Event.LiveRoomUserLoadSuccess event) {
        mView.showLiveRoomUserLoadSuccess();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveCloseReq(Event.LiveCloseReq event) {
        closeClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void foceExitLive(Event.FoceExitLive event) {

        LiveRoomDataModel model = LiveRoomDataManager.getInstance().getDataModel();
        // Type 1 closes only when the event's room matches the room in the data model; type 2
        // closes without that check.
        if(event.type == 1){
            if(model.getLiveInfo().luid == event.info.lInfo.luid){
                mView.showToast("您被禁止进入"+ model.getLiveUserInfo().name+"的直播间");
                closeClick();
            }
        }else if(event.type == 2){
            mView.showToast("您被"+ model.getLiveUserInfo().name+"拉黑了");
            closeClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveRoomControlChild(Event.ShowLiveRoomControlChild event) {
        // Code 2 opens or closes the gift panel, and the request is dropped while no gift labels
        // have loaded yet.
        if(event.code == 2){
            if(Util.isCollectionEmpty(LiveRoomDataManager.getInstance().getGiftDataModel().getGiftLabelInfos())){
                return;
            }
            mView.showGiftSelect(event.isKnapsack, event.isShow);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpLiveRoom(Event.JumpLiveRoom event) {
        // The static flags are set before joining so they are already in place when the new room
        // is loaded.
        LiveRoomDataManager.isOpenBlind = event.isOpenBlind;
        LiveRoomDataManager.mhType = event.mHType;
        joinLiveRoom(event.info);
    }

    @Override
    public void closeClick() {
        LiveRoomDataModel model = LiveRoomDataManager.getInstance().getDataModel();

        // The leave message is sent only when a room model with host info exists; the screen is
        // finished either way.
        if(model != null){
            if(model.getLiveUserInfo()!=null){
                UserInfo liveInfo = model.getLiveUserInfo();
                IMManager.getInstance().sendRoomMsgAll(liveInfo.yxRid, IMMsgAssemble.userLeave(model.getUserInfo()));
            }
        }
        mView.finsh();
    }


    /**
     * Example: home list luids [7, 9, 4] and a requested luid 9 give index 1 with the list
     * unchanged; luid 5 gives [5, 7, 9, 4] with index 0.
     */
    public void joinLiveRoom(LiveListItemInfo info){
        mHttpTask.startTask(Observable.just(info).map(new Function<LiveListItemInfo, Integer>() {
            @Override
            public Integer apply(LiveListItemInfo liveListItemInfo) throws Exception {
                mInfos = new ArrayList<>();
                // start from "not found" for every room that is joined
                mCurrIndex = -1;
                List<LiveListItemInfo> infos = DataManager.getInstance().getHomeDataModel(0L).mDataList;
                // The loop has no break, so if a luid occurs more than once the last match wins.
                for(int i = 0; i < infos.size(); i ++){
                    if(info.luid == infos.get(i).luid){
                        mCurrIndex = i;
                    }
                }
                mInfos.addAll(infos);
                // A room missing from the home list is put in front so the pager still opens on
                // it.
                if(mCurrIndex == -1){
                    mInfos.add(0, info);
                    mCurrIndex = 0;
                }
                return mCurrIndex;
            }
        }), new Consumer<Integer>() {
            @Override
            public void accept(Integer i) throws Exception {
                // The view turns this index into a pager position inside its repeated range.
                mView.showData(mCurrIndex, mInfos);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
