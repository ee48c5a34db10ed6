/*
 * Enters a live room for a list item and keeps the shared room state in step with this page.
 * enterLiveRoom requests the room. On success it seeds LiveRoomDataManager, has the view attach
 * its controls, joins the room's IM channel, posts a PK start event when pkInfo is present and
 * schedules the follow prompt when isGz is 0. A failure ends in either a toast and a finish or the
 * close screen. While subscribed, it reacts to EventBus events for control visibility, chat room
 * joins and room close, and unsubscribe leaves the channel, calls exitLive and destroys the shared
 * room data.
 */
package com.lormerex.ruanruan.ui.live.user.item;

import android.os.Bundle;

import com.base.im.channel.EIMChannelType;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserRightsInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.IMMsgAssemble;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.functions.Consumer;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomUserPresenter extends LiveRoomUserContract.Presenter {
    private LiveInInfo mInfo;
    private LiveListItemInfo mLiveListItemInfo;
    /**
     * Join phrases for the entry message sent in joinChatRoom; Random.nextInt(3) yields 0 to 2,
     * which covers all three entries.
     */
    private String[] mjoinContent = {"闪亮登场", "进入直播间", "大驾光临",};

    @Override
    public void initData(Bundle arguments) {
        // Reads the item stored by the fragment's getInstance under the class name key.
        mLiveListItemInfo = arguments.getParcelable(LiveListItemInfo.class.getName());
        mView.showPull(mLiveListItemInfo.pullUrl);
        enterLiveRoom(mLiveListItemInfo.luid);
    }

    @Override
    public void initData(LiveListItemInfo info) {
        mLiveListItemInfo = info;
        mView.showPull(mLiveListItemInfo.pullUrl);
        enterLiveRoom(mLiveListItemInfo.luid);
    }

    private void enterLiveRoom(long luid) {
        mHttpTask.startTask(HttpManager.getInstance().enter(luid), new Consumer<LiveInInfo>() {
            @Override
            public void accept(LiveInInfo info) throws Exception {
                LiveRoomUserPresenter.this.mInfo = info;
                LiveRoomDataManager.getInstance().init(info, false);
                mView.showData(info);
                IMManager.getInstance().joinChannel(EIMChannelType.YX, info.luInfo.yxRid);
                if (info.pkInfo != null) {
                    EventBus.getDefault().post(new Event.PKStart(info.pkInfo));
                }
                // Only a value of 0 schedules the follow prompt; any other value leaves it
                // unscheduled.
                if (mInfo.luInfo.isGz == 0)
                    mView.showFollow();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Error code 15 shows the server's message and finishes the activity. Every other
                // failure, whether an HttpError or not, shows a close screen built from the list
                // item.
                if (throwable instanceof HttpError) {
                    HttpError error = (HttpError) throwable;
                    if (error.wrapper.code == 15) {
                        mView.showToast(error.wrapper.msg);
                        mView.foceFinsh();
                        return;
                    }
                }
                close(mLiveListItemInfo);
            }
        });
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
        // If entering never succeeded, mInfo is null and the exception from reading it is caught
        // and printed, so the channel leave, the exitLive call and the data teardown are all
        // skipped.
        try {
            LiveInfo lInfo = mInfo.lInfo;
            IMManager.getInstance().leaveChannel(EIMChannelType.YX, mInfo.luInfo.yxRid);
            DataManager.getInstance().exitLive(lInfo.luid, lInfo.lid);
            LiveRoomDataManager.getInstance().destory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lievRoomControlShowOrHide(Event.LievRoomControlShowOrHide show) {
        // Stores the clear-screen flag before starting the slide, so the shared state already
        // matches the panel movement the view begins.
        LiveRoomDataManager.getInstance().getDataModel().setClearScreenStaue(show.isShow);
        mView.showControl(show.isShow);
    }

    /**
     * Runs on a background thread. Users whose jfys right is switched on (isOn == 1) send no entry
     * message.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void joinChatRoom(Event.JoinChatRoom join) {
        UserRightsInfo info = UserManagerImp.getInstance().getPrivilegeModel().getUserRightsInfo();
        if (info != null && info.jfys != null) {
            if (info.jfys.isOn == 1) {
                return;
            }
        }
        LiveRoomDataModel dataModel = LiveRoomDataManager.getInstance().getDataModel();
        // Only a join to the current room's IM channel, matched by yxRid against the event's
        // channelId, produces a message.
        if (dataModel != null && dataModel.getLiveUserInfo() != null&&
                dataModel.getLiveUserInfo().yxRid.equals(join.channelId)) {
            String content = mjoinContent[new Random().nextInt(3)];
            // The static nearby flag overrides the random phrase and is reset after sending, so
            // only the next matching join message uses the nearby text.
            if (LiveRoomDataManager.isNearby){
                content = "通过附近进入直播间";
            }
            String msg = IMMsgAssemble.userJoin(LiveRoomDataManager.getInstance().getDataModel()
                    .getUserInfo(), content);
            IMManager.getInstance().sendRoomMsgAll(dataModel.getLiveUserInfo().yxRid, msg);
            LiveRoomDataManager.isNearby = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveRoomClose(Event.LiveRoomClose close) {
        // A close event that carries a user goes through the uid check; otherwise the close screen
        // is built from the list item this page entered with.
        if (close.info!=null&&close.info.sUser!=null){
            close(close.info.sUser);
            return;
        }
        close(mLiveListItemInfo);

    }

    private void close(UserInfo info) {
        // Ignores close events for any host other than the one whose room is loaded in the data
        // manager.
        if (info.uid != LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo().uid){
            return;
        }
        mView.showClose(info);
    }

    private void close(LiveListItemInfo info) {
        // Builds a minimal user from the list item's name, liang and lPic, which is enough for the
        // close screen without a fetched profile.
        UserInfo sUser = new UserInfo();
        sUser.name = info.name;
        sUser.liang = info.liang;
        sUser.avatarHd = info.lPic;
        mView.showClose(sUser);
    }
}
