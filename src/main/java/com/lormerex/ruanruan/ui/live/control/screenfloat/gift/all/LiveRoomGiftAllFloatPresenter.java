/*
 * Presenter for the room-wide gift banner: gift events from the event bus are queued through
 * addUsers, and a confirmed click on a banner posts a request to jump to the room the message came
 * from.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.all;

import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomGiftAllFloatPresenter extends LiveRoomGiftAllFloatContract.Presenter {
    @Override
    public void click(MsgInfo msgInfo) {
        // Any exception here is swallowed and the click does nothing. For example, a click before
        // any message is shown passes a null msgInfo.
        try {
            LiveInfo lInfo = msgInfo.lInfo;
            // The jump is posted only when the user is not the anchor and isLive is false for
            // lInfo.lid.
            if (!LiveRoomDataManager.getInstance().getDataModel().isAnchor() && !LiveRoomDataManager.getInstance().getDataModel().isLive(lInfo.lid)) {
                LiveListItemInfo info = new LiveListItemInfo();
                info.pullUrl = lInfo.pullUrl;
                info.luid = lInfo.luid;
                info.lPic = lInfo.pic;
                EventBus.getDefault().post(new Event.JumpLiveRoom(info));
            }
        } catch (Exception e) {

        }
    }

    /**
     * BACKGROUND mode runs this off the main thread, which is why addUsers is synchronized and
     * showData posts to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendGift(Event.GiftFloatMsg event) {
        addUsers(event.info.data);
    }
}
