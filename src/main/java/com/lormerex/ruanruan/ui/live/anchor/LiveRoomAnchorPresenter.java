/*
 * Drives the anchor's live-room screen. It uses the launch intent to choose between the
 * pre-broadcast start screen and entering a live room, and it turns EventBus events into view
 * calls on the main thread. Those events cover control visibility, PK invites, the gift panel,
 * close requests and forced closes. Room state lives in the LiveRoomDataManager singleton:
 * liveRoom initialises it and unsubscribe destroys it. The IM room channel is joined in liveRoom
 * and left in unsubscribe. subscribe registers this presenter for events and unsubscribe
 * unregisters it.
 */
package com.lormerex.ruanruan.ui.live.anchor;

import android.content.Intent;

import com.base.im.channel.EIMChannelType;
import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.IMMsgAssemble;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomAnchorPresenter extends LiveRoomAnchorContract.Presenter {

    /**
     * Set only by foceUser. When true, closeRun bans the user through UserManagerImp whether the
     * close request succeeds or fails.
     */
    private boolean isFoceClose;

    /**
     * The stream is shown before the branch in every case, even with no LiveInInfo. An info
     * without lInfo means there is no live room yet, so the start screen is shown instead of
     * joining one.
     */
    @Override
    public void initData(Intent intent) {
        LiveInInfo info = intent.getParcelableExtra(LiveInInfo.class.getName());
        mView.showStream(info);
        if (info == null || info.lInfo == null) {
            //开播
            mView.showLiveRoomStart(info);
        } else {
            //直播
            liveRoom(info);
        }
    }

    /**
     * Leaves the IM channel before destroying the data manager, because the room id is read from
     * that manager's data model. The null checks let this run when no room was entered.
     */
    @Override
    public void unsubscribe() {
        super.unsubscribe();
        LiveRoomDataModel dataModel = LiveRoomDataManager.getInstance().getDataModel();
        if(dataModel != null && dataModel.getLiveUserInfo() != null){
            IMManager.getInstance().leaveChannel(EIMChannelType.YX, dataModel.getLiveUserInfo().yxRid);
        }
        Event.unregister(this);
        LiveRoomDataManager.getInstance().destory();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    /**
     * Stores the clear-screen state in the shared data model so other readers of it stay in step,
     * then toggles the controls. It assumes a data model exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lievRoomControlShowOrHide(Event.LievRoomControlShowOrHide event){
        LiveRoomDataManager.getInstance().getDataModel().setClearScreenStaue(event.isShow);
        mView.showControl(event.isShow);
    }

    /**
     * A close request from elsewhere takes the same path as the close button, so it may only bring
     * up the confirmation hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveClose(Event.LiveCloseReq req){
        closeClick();
    }

    /**
     * Asks the server to close the room identified by the data model's lid. The IM close notice
     * goes out only on success, and the wait dialog is dismissed on both paths.
     */
    @Override
    public void closeRun() {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().close(LiveRoomDataManager.getInstance().getDataModel().getLiveInfo().lid), new Consumer<LiveCloseInfo>() {
            @Override
            public void accept(LiveCloseInfo info) throws Exception {
                mView.dismissWait();
                //发送im消息
                UserInfo userInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo();
                LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
                IMManager.getInstance().sendRoomMsg(EIMChannelType.YX, userInfo.yxRid, IMMsgAssemble.liveClose(liveInfo,userInfo));
                if(isFoceClose){
                    UserManagerImp.getInstance().userBan();
                }
                // The summary screen opens only when the server returned close data. A null body
                // leaves the room screen in place.
                if(info != null){
                    mView.close(info, LiveRoomDataManager.getInstance().getDataModel().getAnchorPlayTime());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                mView.dismissWait();
                if(isFoceClose){
                    UserManagerImp.getInstance().userBan();
                }
                mView.showToast(HttpErrorHandler.errorHandlerMsg(e));
            }
        });
    }

    @Override
    public void liveRoom(LiveInInfo info) {
        LiveRoomDataManager.getInstance().init(info, true);
        // Reads the room id through the data model that init has just set up from info, so this
        // line must stay after init.
        IMManager.getInstance().joinChannel(EIMChannelType.YX, LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo().yxRid);
        mView.showTimeDown();
        // The boolean tells the view whether any gift labels are loaded. The same check gates the
        // gift panel in showLiveRoomControlChild.
        mView.initLiveRoom(info, !Util.isCollectionEmpty(LiveRoomDataManager.getInstance().getGiftDataModel().getGiftLabelInfos()));
    }

    @Override
    public void liveStartTimeDownComp() {
        mView.setLiveRoom(LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo());
    }

    /**
     * With no data model or no LiveInInfo there is no active room, so the activity closes at once.
     * Otherwise the close hint asks for confirmation first.
     */
    @Override
    public void closeClick() {
        LiveRoomDataModel dataModel = LiveRoomDataManager.getInstance().getDataModel();
        if(dataModel == null || dataModel.getLiveInInfo() == null){
            mView.closeActivity();
        }else{
            mView.showCloseHint();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKInvite(Event.PKInvite event){
        mView.showPKInvite(event.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKInviteAnswer(Event.PKInviteAnswer event){
        // status 0: the invite was refused
        if(event.info.status == 0){
            // Cancels the pending PK with false before telling the anchor who refused. Other
            // statuses are not handled here.
            LiveRoomDataManager.getInstance().getPkDataModel().pkCancel(false);
            mView.showToast("【" + event.info.sUser.name + "】拒绝了你的PK邀请");
            mView.hidePKInvite();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveRoomControlChild(Event.ShowLiveRoomControlChild event){
        // Only code 2 is handled, and other codes do nothing. The gift panel is not shown while
        // the gift label list is empty.
        switch (event.code){
            case 2:
                //礼物
                if(!Util.isCollectionEmpty(LiveRoomDataManager.getInstance().getGiftDataModel().getGiftLabelInfos())){
                    mView.showGiftSelect(event.isKnapsack, event.isShow);
                }
                break;
        }
    }

    /**
     * The flag is set before closeRun so that its callbacks ban the user when the request ends, on
     * success or failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void foceUser(Event.FoceUser event){
        isFoceClose = true;
        closeRun();
    }

    /**
     * Unlike foceUser this does not set the flag, so closeRun bans the user only if foceUser has
     * already run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveCloseAnchor(Event.LiveCloseAnchor event){
        mView.showToast("您已被强制关播");
        closeRun();
    }
}
