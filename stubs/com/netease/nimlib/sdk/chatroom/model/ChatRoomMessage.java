/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): a chat-room message. */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A text message of a chat room; getSessionId is the room id.
 */
public class ChatRoomMessage extends IMMessage {

    public ChatRoomMessage(String roomId, String fromAccount, String content) {
        super(roomId, SessionTypeEnum.ChatRoom, fromAccount, content);
    }
}
