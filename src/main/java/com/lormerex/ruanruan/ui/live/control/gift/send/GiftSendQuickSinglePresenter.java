/*
 * Reads the gift, the send count and the mode type from the fragment arguments, then fills the
 * view with the picture, the count and a balance. A click sends the gift for the current live
 * room. Type 2 shows the gift's gs value, and any other type shows the user's diamond balance.
 * While subscribed, each SendGift event delivered on the main thread refreshes that value from the
 * server result.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftSendQuickSinglePresenter extends GiftSendQuickSingleContract.Presenter {
    private GiftShowInfo mInfo;

    private int mCount;

    /**
     * Overwritten in initData. A bundle without "type" gives 0, which takes the diamond branch.
     */
    private int type=1;

    @Override
    void initData(Bundle bundle) {

        mInfo = bundle.getParcelable(GiftShowInfo.class.getName());

        mCount = bundle.getInt("count");

        type = bundle.getInt("type");

        mView.showGiftPic(mInfo.pic);

        if (type==2) {
            mView.showGiftTotalCount(mInfo.gs);
        } else {
            mView.showDiamond(UserManagerImp.getInstance().getUserInfo().diamond);
        }
        mView.showCount(mCount);

    }

    @Override
    public void click() {
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel()
                .getLiveInfo();
        // Sends to the room's lid and luid the gift id, the count and the mode from the arguments,
        // so initData must have run first.
        LiveRoomDataManager.getInstance().getGiftDataModel().sendGift(liveInfo.lid, liveInfo.luid, mInfo.gid, mCount,
                type);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration is what lets the @Subscribe handler below receive events, and only between
        // subscribe and unsubscribe.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(Event.SendGift gift) {
        // Any exception from the nested result fields is logged, and the view keeps its previous
        // value.
        try {
            if (type==2){
                mView.showGiftTotalCount(gift.info.data.gift.gs);
            } else {
                // Writes the returned diamond back into the shared user info, so later reads
                // elsewhere see the new balance.
                UserManagerImp.getInstance().getUserInfo().diamond = gift.info.data.sUser.diamond;
                mView.showDiamond(UserManagerImp.getInstance().getUserInfo().diamond);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
