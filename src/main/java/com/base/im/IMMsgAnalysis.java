package com.base.im;

import com.base.im.channel.EIMChannelType;

/*
* 解析消息 */
public interface IMMsgAnalysis {

    /***
     * 解析消息
     *
     * @param content
     * @param imChannelType
     */
    void msgAnalysis(String content, EIMChannelType imChannelType) throws Exception;

    /***
     * 解析消息
     *
     * @param content
     * @param roomId
     * @param imChannelType
     */
    void msgAnalysis(String content, String roomId, EIMChannelType imChannelType) throws Exception;

}
