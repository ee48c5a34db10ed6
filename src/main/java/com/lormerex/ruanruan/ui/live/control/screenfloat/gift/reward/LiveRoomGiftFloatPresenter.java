/*
 * Listens on the event bus for prize float messages and hands each prize entry in the message to
 * the inherited addUsers, one at a time.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.gift.reward;

import com.lormerex.ruanruan.data.bean.msg.PInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomGiftFloatPresenter extends LiveRoomGiftFloatContract.Presenter {
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void prizefloatMsg(Event.PrizefloatMsg msg) {
        MsgInfo data = msg.info.data;
        // A null or empty pList adds nothing.
        if (!Util.isCollectionEmpty(data.pList)) {
            for (PInfo info : data.pList) {
                addUsers(info);
            }
        }
    }

}
