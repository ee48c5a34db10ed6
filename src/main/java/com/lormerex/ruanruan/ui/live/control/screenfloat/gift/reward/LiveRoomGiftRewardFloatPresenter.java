/*
 * Subscribes to gift float events and passes msg.info.data from each event straight to the
 * inherited addUsers; the click override has an empty body.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.reward;

import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomGiftRewardFloatPresenter extends LiveRoomGiftRewardFloatContract.Presenter {
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendGift(Event.GiftFloatMsg msg) {
        addUsers(msg.info.data);
    }

    @Override
    public void click() {

    }
}
