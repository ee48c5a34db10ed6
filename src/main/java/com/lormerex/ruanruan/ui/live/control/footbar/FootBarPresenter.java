/*
 * Drives the bottom bar. initData shows the share tip only when the activity info exists and its
 * isOpen is 1, and more and share clicks go straight back to the view. EventBus events hide or
 * show the whole bar. Handlers are registered in subscribe and unregistered in unsubscribe, so
 * they fire only between those two calls.
 */
package com.lormerex.ruanruan.ui.live.control.footbar;

import com.lormerex.ruanruan.data.bean.act.HyfxActInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FootBarPresenter extends FootBarContract.Presenter {
    @Override
    void initData() {
        HyfxActInfo hyfxActInfo = DataManager.getInstance( ).getActModel( ).getHyfxActInfo( );
        if (hyfxActInfo == null) {
            mView.showHyfx(false);
        } else if (hyfxActInfo.isOpen == 1) {
            mView.showHyfx(true);
        } else {
            mView.showHyfx(false);
        }
    }

    @Override
    public void moreClick() {
        mView.showMoreClick( );
    }

    @Override
    public void shareClick() {
        // Passes null; FootBarUserFragment.share does not read its argument.
        mView.share(null);
    }

    @Override
    public void subscribe() {
        super.subscribe( );
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe( );
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGiftSend(Event.ShowGiftSend showGiftSend) {
        // Inverted: the bar hides while the gift panel shows, and comes back when it closes.
        mView.show(!showGiftSend.isShow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveRoomControlChild(Event.ShowLiveRoomControlChild showLiveRoomControlChild) {
        // Only code 3 events that are not single toggle the bar, inverted the same way: code 3,
        // isSingle false and isShow true hides it.
        if (showLiveRoomControlChild.code == 3) {
            if (!showLiveRoomControlChild.isSingle) {
                mView.show(!showLiveRoomControlChild.isShow);
            }
        }
    }
}
