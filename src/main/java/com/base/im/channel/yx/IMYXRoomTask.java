/*
 * Runnable that feeds each chat-room message's text and session id to an IMMsgAnalysis handler,
 * tagged YX.
 */
package com.base.im.channel.yx;

import com.base.im.IMMsgAnalysis;
import com.base.im.channel.EIMChannelType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class IMYXRoomTask implements Runnable {
    private IMMsgAnalysis msgHandler;
    public List<ChatRoomMessage> messages;

    public IMYXRoomTask(Object messageList, IMMsgAnalysis handler) {
        this.messages = (List<ChatRoomMessage>) messageList;
        this.msgHandler = handler;
    }

    @Override
    public void run() {
        // The list must be non-null, or run throws NullPointerException. Null elements are
        // skipped.
        for (ChatRoomMessage chatRoomMessage : messages) {
            if (chatRoomMessage == null) {
                continue;
            }
            try {
                // The message's session id is passed as the room id, so the three-argument
                // overload knows which room each message came from.
                msgHandler.msgAnalysis(chatRoomMessage.getContent(), chatRoomMessage.getSessionId(), EIMChannelType.YX);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
