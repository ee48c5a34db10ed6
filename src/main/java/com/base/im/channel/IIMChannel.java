/*
 * Contract for one IM channel backend covering login, room membership, sending and observer
 * registration. Results arrive asynchronously through the callback given to setCallBack, tagged
 * with the value of getImChannelType.
 */
package com.base.im.channel;

import android.content.Context;

public interface IIMChannel {
    void setCallBack(IMChannelCallBack callBack);

    EIMChannelType getImChannelType();

    /**
     * 初始化
     *
     * @param context
     */
    void init(Context context);

    /**
     * @param loginReqUserInfo
     */
    void login(IMChannelLoginReqInfo loginReqUserInfo);

    void logout();

    void joinChannel(String roomId);

    void leaveChannel(String roomId);

    void registerObserver();

    void unregisterObserver();

    void sendChannelMsg(String channelId, String content);

    boolean isLogin();

    void sendP2PMsg(String account, String content);

    void onDestory();
}
