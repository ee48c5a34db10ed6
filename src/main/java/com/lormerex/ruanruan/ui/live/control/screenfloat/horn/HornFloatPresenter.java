/*
 * Subscribes to horn events on the event bus and passes the info object of each event unchanged to
 * the inherited addUsers method.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.horn;

import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HornFloatPresenter extends HornFloatContract.Presenter {
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void horn(Event.Horn horn){
        addUsers(horn.info);
    }
}
