/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): builds chat-room messages. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * Builds messages for ChatRoomService.
 */
public class ChatRoomMessageBuilder {

    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(roomId, null, text);
    }
}
