/*
 * Turns send-gift events from the event bus into side-banner animation nodes. initData passes the
 * view callbacks to the animation helper, subscribe starts listening and unsubscribe stops it and
 * destroys the helper. Events are handled on a background thread, so the handler may run while
 * unsubscribe clears the helper.
 */
package com.lormerex.ruanruan.ui.live.control.gift.side;

import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSideInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftSidePresenter extends GiftSideContract.Presenter {

    /**
     * Volatile because the background event handler reads this field while unsubscribe sets it to
     * null.
     */
    private volatile GiftSideAnimViewHelp mGiftSideAnimViewHelp = new GiftSideAnimViewHelp();

    @Override
    void initData(GiftSideAnimViewCallBack... callBacks) {
        mGiftSideAnimViewHelp.init(callBacks);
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

        if (mGiftSideAnimViewHelp != null) {
            mGiftSideAnimViewHelp.destory();
            mGiftSideAnimViewHelp = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendGift(Event.SendGift sendGift) {
        // Copied to a local so that a concurrent unsubscribe cannot null the field between the
        // check and the addNode calls.
        GiftSideAnimViewHelp help = mGiftSideAnimViewHelp;
        if (help == null) {
            return;
        }
        MsgInfo msgInfo = sendGift.info.data;
        // A gift with gType 6 gets no node of its own; only its gmpList entries below are queued.
        if (msgInfo.gift.gType != 6) {
            help.addNode(new GiftSideInfo(msgInfo.sUser, msgInfo.rUser, msgInfo.gift, null, msgInfo.gp));
        }
        if (!Util.isCollectionEmpty(msgInfo.gmpList)) {
            for (GiftInfo gift : msgInfo.gmpList) {
                // Each inner gift is queued with the outer gift as its parent and no gp. In the
                // view, the parent's name then fills the extra label.
                help.addNode(new GiftSideInfo(msgInfo.sUser, msgInfo.rUser, gift, msgInfo.gift, null));
            }
        }
    }

}
