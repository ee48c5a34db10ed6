/*
 * Receives results from an IIMChannel. The Object payloads depend on the channel: IMMineModel
 * passes the content String, and IMYXModel passes lists of SDK messages.
 */
package com.base.im.channel;

public interface IMChannelCallBack {
    void channelResultCallBack(EIMChannelType imChannelType, Object object);

    void p2pResultCallBack(EIMChannelType imChannelType, Object object);

    void loginCallBack(EIMChannelType imChannelType, IMChannelLoginReqInfo imChannelLoginReqInfo, boolean result);

    void loginoutCallBack(EIMChannelType imChannelType, boolean result);

    void joinChannelCallBack(EIMChannelType imChannelType, String roomId, boolean result);

    void leaveChannelCallBack(EIMChannelType imChannelType, boolean result);

    void kickout();
}
