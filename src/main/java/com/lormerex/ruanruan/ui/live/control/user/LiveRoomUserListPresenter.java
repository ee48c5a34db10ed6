/*
 * Drives the live room header and audience panel. On initData or setData it shows the anchor's
 * details and creates a LiveRoomUserListModel fed from the server user list. It also starts a
 * timer that reloads that list every 60 seconds and, only when the current user is the anchor,
 * ticks the play time every second. EventBus events (gifts, joins, leaves, heartbeats, level, PK
 * and control changes) update the model, the shared LiveInfo in LiveRoomDataManager and the view.
 * Acting as the model's callback, it forwards sorted lists and noble counts to the view, and
 * unsubscribe stops timers, the model and event delivery.
 */
package com.lormerex.ruanruan.ui.live.control.user;

import com.base.commcon.util.Util;
import com.base.commcon.util.time.TimeCfgInfo;
import com.base.commcon.util.time.TimeCountDownCallBack;
import com.base.commcon.util.time.TimeCountDownModel;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.pk.PkDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkLevelInfo;
import com.lormerex.ruanruan.data.bean.user.LiveAttributesInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomUserListPresenter extends LiveRoomUserListContract.Presenter implements LiveRoomUserListModelCallBack{

    private LiveInInfo                          mLiveInInfo;
    private LiveRoomUserListContract.Model      mUserListModel;
    private TimeCountDownModel                  mTimeCountDownModel;

    /**
     * Fires on the 60-second entry registered in initTimeDown and reloads the whole audience list.
     */
    private TimeCountDownCallBack               mTimeCountDownCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int interval, int circleCount) {
            loadUserList();
        }
    };
    private TimeCountDownCallBack               mPlayTimeCallBack = new TimeCountDownCallBack() {
        @Override
        public void timeCountDown(int interval, int circleCount) {
            // circleCount divided by 1000 is formatted, stored as the anchor play time in the
            // shared data model, and shown.
            String mPlayTime = Util.timeFormat(circleCount/1000);
            LiveRoomDataManager.getInstance().getDataModel().setAnchorPlayTime(mPlayTime);
            mView.showPlayTime(mPlayTime);
        }
    };

    @Override
    void initData() {
        mLiveInInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo();

        initDataView(mLiveInInfo);
        initUserListModel();
        initTimeDown(mLiveInInfo);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Event handlers below receive events only between subscribe and unsubscribe.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();

        // Fields are nulled after shutdown so the background controll handler sees no model once
        // unsubscribed.
        if (mTimeCountDownModel != null) {
            mTimeCountDownModel.unregistered(mTimeCountDownCallBack);
            mTimeCountDownModel.unregistered(mPlayTimeCallBack);
            mTimeCountDownModel.onDestory();
            mTimeCountDownModel = null;
        }

        if (mUserListModel != null) {
            mUserListModel.destory();
            mUserListModel = null;
        }

        Event.unregister(this);
    }

    @Override
    void userMoreClick() {
        mView.showUserMore(LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo());
    }
    @Override
    void nobleCountClick() {
        mView.showNobleCount(LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo());
    }

    @Override
    public void roomRankClick() {
        mView.showRoomRank(LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo());
    }

    @Override
    public void followClick() {
        LiveInfo lInfo = mLiveInInfo.lInfo;
        DataManager.getInstance().follow(lInfo.luid, lInfo.luid, lInfo.lid, 1);
    }

    @Override
    public void setData(LiveInInfo mLiveInInfo) {
        this.mLiveInInfo = mLiveInInfo;

        // The old timer and model are stopped before new ones are built, so two refresh timers and
        // two workers do not run at once. The fields are then reassigned by the init methods.
        if (mTimeCountDownModel != null) {
            mTimeCountDownModel.unregistered(mTimeCountDownCallBack);
            mTimeCountDownModel.unregistered(mPlayTimeCallBack);
            mTimeCountDownModel.onDestory();
        }
        if (mUserListModel != null) {
            mUserListModel.destory();
        }

        initDataView(mLiveInInfo);
        initUserListModel();
        initTimeDown(mLiveInInfo);
    }

    @Override
    public void userInfoClick() {
        mView.showUserInfo(LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo());
    }

    @Override
    public void pkAnchorLevel() {
        mView.showPkAnchorLevel();
    }

    @Override
    public void orderCallBack(List<UserInfo> mCurrUserInfos) {
        if (mView != null) {
            mView.updateUserInfos(mCurrUserInfos);
        }
    }

    @Override
    public void nobCount(UserInfo nobInfo, int nCount) {
        // Also keeps the shared LiveInfo noble count in step with the count computed from the
        // merged list.
        LiveRoomDataManager.getInstance().getDataModel().getLiveInfo().nCount = nCount;
        mView.showNobCount(nCount);
    }

    @Override
    public void updateItemUser(int position, UserInfo mUserInfo) {
        mView.updateUserInfo(position, mUserInfo);
    }

    /**
     * 初始化信息
     */
    private void initDataView(LiveInInfo mLiveInInfo) {
        try {
            UserInfo luInfo = mLiveInInfo.luInfo;
            LiveInfo lInfo = mLiveInInfo.lInfo;
            // The viewer is the anchor when the anchor uid equals the logged-in uid; this decides
            // the follow button and play-time display.
            boolean isCurrUser = luInfo.uid  == UserManagerImp.getInstance().getUid();
            mView.showUserAvater(luInfo);
            mView.showUserName(luInfo.name);
            mView.showUserId(luInfo.liang);
            mView.showFollow(isCurrUser, luInfo.isGz);
            mView.showPriority(lInfo.priority);
            mView.showPlayTime(isCurrUser);
            updateLevel(lInfo);
            updateNob(lInfo);
            updateCharm(lInfo, false);
            updatePkLevel(mLiveInInfo.pkData, mLiveInInfo.lInfo.pkLv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUserListModel() {
        mUserListModel = new LiveRoomUserListModel();
        mUserListModel.setModelCallBack(this);
        loadUserList();
    }

    private void initTimeDown(LiveInInfo mLiveInInfo) {

        mTimeCountDownModel = new TimeCountDownModel();
        mTimeCountDownModel.init();
        mTimeCountDownModel.startTimeTask();
        mTimeCountDownModel.registered(new TimeCfgInfo(60 * 1000, 0, 0), mTimeCountDownCallBack);
        // Only the anchor gets the one-second play-time tick; other viewers get just the list
        // refresh.
        if (mLiveInInfo.luInfo.uid == UserManagerImp.getInstance().getUid()) {
            mTimeCountDownModel.registered(new TimeCfgInfo(1000, 0, 0), mPlayTimeCallBack);
        }
    }

    private void loadUserList(){
        mHttpTask.startTask(HttpManager.getInstance().userList(mLiveInInfo.lInfo.luid, mLiveInInfo.lInfo.lid),
                new Consumer<List<UserInfo>>() {
                    @Override
                    public void accept(List<UserInfo> mInfos) throws Exception {
                        // Each successful load replaces pending updates with the server list.
                        // Failures are ignored, and the next 60-second tick tries again.
                        mUserListModel.replace(mInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(Event.Follow mFollow){
        LiveInfo lInfo = mLiveInInfo.lInfo;
        UserInfo luInfo = mLiveInInfo.luInfo;
        // Reacts only to follow changes for this room's anchor; tType becomes the anchor's isGz.
        if (mFollow.uid == lInfo.luid) {
            luInfo.isGz = mFollow.tType;
            mView.showFollow(luInfo.uid == UserManagerImp.getInstance().getUid(), luInfo.isGz);
        }
    }

    /**
     * Runs on the main thread. isSend true leaves the hTop display as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(Event.SendGift gift){
        try{
            // The sender is pushed into the model so their charm and position refresh. Room charm
            // is updated only when the gift went to the current live user.
            mUserListModel.update(gift.info.data.sUser);
            UserInfo mCurrUser = LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo();
            if (gift.info.data.rUser.uid == mCurrUser.uid) {
                updateCharm(gift.info.data.lInfo, true);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveHeadbeat(Event.LIveHeadbeat heartbeat){

            LiveInfo lInfo = heartbeat.info;

            // A heartbeat refreshes charm, including hTop, plus noble count and PK level. When the
            // room is no longer live, it posts LiveRoomClose.
            updateCharm(lInfo, false);
            updateNob(lInfo);
            updatePkLevel(LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo().pkData, lInfo.pkLv);

            if (heartbeat.isLive == false) {
                EventBus.getDefault().post(new Event.LiveRoomClose(null));
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userJoin(Event.UserJoin mEvent){
        try{
            UserInfo sUser = mEvent.mInfo.data.sUser;
            mUserListModel.update(sUser);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLeave(Event.UserLeave mEvent){
        try{
            UserInfo sUser = mEvent.mInfo.data.sUser;
            if (sUser.lAttr == null) {
                sUser.lAttr = new LiveAttributesInfo();
            }
            // Marking the user offline means the merge keeps them only if they have charm, sorted
            // below online users. A user without charm is removed from both lists.
            sUser.lAttr.isOnline = 0;
            mUserListModel.update(sUser);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void anchorLevelUpdate(Event.AnchorLevelUpdate levelUpdate){
        try{
            LiveInfo lInfo = levelUpdate.info.data.lInfo;
            updateLevel(lInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkEnd(Event.PKEnd mInfo){
        try {
            updatePkLevel(LiveRoomDataManager.getInstance().getDataModel().getLiveInInfo().pkData, mInfo.info.wf.pkLv);
        }catch (Exception e){

        }
    }

    private void updateLevel(LiveInfo lInfo) {
        mView.showLevel(lInfo.lLv);
    }

    private void updateNob(LiveInfo lInfo) {
        LiveRoomDataManager.getInstance().getDataModel().getLiveInfo().nCount = lInfo.nCount;
        mView.showNobCount(lInfo.nCount);
    }

    private void updateCharm(LiveInfo lInfo, boolean isSend) {
        LiveInfo mCurrInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // The stored tCharm and hCharm only grow, except that a zero resets them. For example,
        // stored 500 and incoming 300 keeps 500, while incoming 0 stores 0. showMb receives the
        // incoming tCharm either way.
        if(lInfo.tCharm >= mCurrInfo.tCharm || lInfo.tCharm == 0){
            mCurrInfo.tCharm = lInfo.tCharm;
        }

        if(lInfo.hCharm >= mCurrInfo.hCharm || lInfo.hCharm == 0){
            mCurrInfo.hCharm = lInfo.hCharm;
        }

        mView.showMb(lInfo.tCharm);

        if (!isSend) {
            // The stored hTop is replaced even by null. A top of 1 gets its own display, any other
            // nonzero top the regular one, and null or 0 hides it.
            mCurrInfo.hTop = lInfo.hTop;

            if (lInfo.hTop != null && lInfo.hTop.top != 0) {
                if (lInfo.hTop.top == 1){
                    mView.showTopNumOne(lInfo.hTop);
                } else {
                    mView.showTop(lInfo.hTop);
                }
            } else {
                mView.hideTop();
            }
        }
    }

    private void updatePkLevel(PkDataInfo mPkData, PkLevelInfo mCurrPkLevel){
        // The level is stored in the shared LiveInfo before the visibility checks, even when it is
        // then hidden.
        LiveRoomDataManager.getInstance().getDataModel().getLiveInfo().pkLv = mCurrPkLevel;
        if (mPkData == null
                || mCurrPkLevel == null
                || mPkData.showAct != 1){
            mView.hidePkLevel();
            return;
        }

        mView.showPkLevel(mCurrPkLevel);

        int value = 0;
        if (mCurrPkLevel.pMax != 0) {
            // Progress percentage truncated to int. For example, point 30 and pMax 80 give 37.5,
            // shown as 37; a pMax of 0 leaves 0.
            value = (int)((mCurrPkLevel.point * 1.0 / mCurrPkLevel.pMax) * 100);
        }
        mView.showPkLevelValue(mCurrPkLevel.point, mCurrPkLevel.pMax, value);

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void controll(Event.Controll mEvent){
        if (mEvent.isFaild) {
            return;
        }

        // Runs on a background thread, so the field is read once into a local. An unsubscribe that
        // nulls it between the check and the call cannot cause a null dereference.
        LiveRoomUserListContract.Model model = mUserListModel;
        if (model == null) {
            return;
        }
        // The switch value becomes the target user's isCk before the model applies it to matching
        // merged entries.
        mEvent.info.data.rUser.isCk = mEvent.info.data.swc;
        model.updateCk(mEvent.info.data.rUser);
    }
}
