/*
 * Local MINE channel with no network. Its only behaviour is to echo sent content straight back to
 * the callback, while login, rooms and observers do nothing. It can therefore stand in wherever an
 * IIMChannel is expected.
 */
package com.base.im.channel.mine;

import android.content.Context;

import com.base.im.channel.EIMChannelType;
import com.base.im.channel.IIMChannel;
import com.base.im.channel.IMChannelCallBack;
import com.base.im.channel.IMChannelLoginReqInfo;

public class IMMineModel implements IIMChannel {
    public static final String TAG = IMMineModel.class.getSimpleName();

    private IMChannelCallBack mCallBack;


    public IMMineModel() {
    }

    @Override
    public EIMChannelType getImChannelType() {
        return EIMChannelType.MINE;
    }

    @Override
    public void setCallBack(IMChannelCallBack pCallBack) {
        mCallBack = pCallBack;
    }


    @Override
    public void joinChannel(String roomId) {
    }

    @Override
    public void leaveChannel(String roomId) {
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void unregisterObserver() {
    }

    @Override
    public void sendChannelMsg(String channelId, String content) {
        if (mCallBack != null) {
            // The raw content String is delivered as though it had been received on the channel,
            // tagged MINE.
            mCallBack.channelResultCallBack(getImChannelType(), content);
        }
    }

    @Override
    public boolean isLogin() {
        // This always reports logged in, because login and logout keep no state.
        return true;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void login(IMChannelLoginReqInfo loginReqUserInfo) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void sendP2PMsg(String account, String content) {
        if (mCallBack != null) {
            // The account is ignored, and the content comes back as a P2P result String.
            mCallBack.p2pResultCallBack(getImChannelType(), content);
        }
    }

    @Override
    public void onDestory() {

    }
}
