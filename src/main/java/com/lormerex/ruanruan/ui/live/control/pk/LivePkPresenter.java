/*
 * Closes the PK dialog when a PK completes, a PK starts or an invite answer arrives, listening on
 * the event bus from subscribe until unsubscribe. Completion is delivered in MAIN thread mode,
 * while start and invite answer use BACKGROUND mode, so their close() calls may run off the main
 * thread.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.MLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePkPresenter extends LivePkContract.Presenter {
    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
        MLog.d("LivePkPresenter  subscribe");
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        MLog.d("LivePkPresenter  unsubscribe");
        Event.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKCompele(Event.PKCompele pKCompele) {
        mView.close();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pKStart(Event.PKStart pKStart) {
        mView.close();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pKInviteAnswer(Event.PKInviteAnswer pKInviteAnswer) {
        mView.close();
    }
}
