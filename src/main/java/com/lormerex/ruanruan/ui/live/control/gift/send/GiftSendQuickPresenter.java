/*
 * Supplies the quick-send panel's data and actions. initData takes the gift info, starting count
 * and type from the bundle, fills the three choices and the balance, and selects the choice equal
 * to the count. Bubble clicks change mCount, and click sends the gift with that count to the
 * current live room. While subscribed, gift-sent events from the event bus refresh the balance or
 * the gift total.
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

public class GiftSendQuickPresenter extends GiftSendQuickContract.Presenter{

    private GiftShowInfo mInfo;
    private int mCount;
    /**
     * Type 2 shows the gift's own total count; any other value shows the user's diamond balance.
     */
    private int type;


    @Override
    void initData(Bundle bundle) {

        // Keys must match the caller's: the gift info under GiftShowInfo's class name, then
        // "count" and "type"; a missing int reads as 0.
        mInfo = bundle.getParcelable(GiftShowInfo.class.getName());
        mCount =bundle.getInt("count");
        mView.showData(mInfo.gsxz);
        type = bundle.getInt("type");
        if(type ==2){
            mView.showGiftTotalCount( mInfo.gs);
        }else{
            mView.showDiamond(UserManagerImp.getInstance().getUserInfo().diamond);
        }
        // Selects the first choice equal to mCount, e.g. gsxz [1, 10, 66] with count 10 gives
        // index 1; with no match showSelect is not called.
        for(int i = 0 ;i < mInfo.gsxz.size();i++){
            if(mCount == mInfo.gsxz.get(i)){
                mView.showSelect(i,mCount);
                break;
            }
        }
    }

    @Override
    public void click() {
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // Sends using the current room's lid and luid, the gift id, the selected count and the
        // type.
        LiveRoomDataManager.getInstance().getGiftDataModel().sendGift(liveInfo.lid,liveInfo.luid,mInfo.gid,mCount,type);
    }

    @Override
    public void rightClick() {
        mCount = mInfo.gsxz.get(2);
        mView.showSelect(2, mCount);
    }

    @Override
    public void midClick() {
        mCount = mInfo.gsxz.get(1);
        mView.showSelect(1, mCount);
    }

    @Override
    public void leftClick() {
        mCount = mInfo.gsxz.get(0);
        mView.showSelect(0, mCount);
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
    }
    /**
     * Runs on the main thread, and any exception from the event's nested fields is caught and
     * printed, leaving the display unchanged. Outside type 2, the sender's diamond is first
     * written into the cached user info, so later reads see the new balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(Event.SendGift sendGift){
        try {
            if(type ==2){
                mView.showGiftTotalCount( sendGift.info.data.gift.gs);
            }else{
                UserManagerImp.getInstance().getUserInfo().diamond=  sendGift.info.data.sUser.diamond;
                mView.showDiamond(UserManagerImp.getInstance().getUserInfo().diamond);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
