/*
 * Reads the isSingle flag from the arguments (false when absent) to choose the panel the view
 * shows. On close it posts a ShowLiveRoomControlChild event that carries the same flag.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.os.Bundle;

import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomGiftSendPresenter extends LiveRoomGiftSendContract.Presenter {



    /**
     * Kept so that close and isSingle report the mode chosen in initData.
     */
    private boolean isSingle;

    @Override
    public void initData(Bundle bundle) {
        isSingle=bundle.getBoolean("isSingle");
        if (isSingle) {
            mView.showSingle(bundle);
        } else {
            mView.showMore(bundle);
        }
    }

    @Override
    public void close() {
        EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(false, null, 0,isSingle));
    }

    @Override
    public boolean isSingle() {
        return isSingle;
    }

}
