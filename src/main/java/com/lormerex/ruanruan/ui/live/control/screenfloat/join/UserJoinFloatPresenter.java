/*
 * Subscribes to EventBus user-join events, which BACKGROUND mode delivers off the main thread, and
 * passes each event's mInfo to the inherited addUsers.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.join;

import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserJoinFloatPresenter extends UserJoinFloatContract.Presenter {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void userJoin(Event.UserJoin ev) {
        addUsers(ev.mInfo);
    }
}
