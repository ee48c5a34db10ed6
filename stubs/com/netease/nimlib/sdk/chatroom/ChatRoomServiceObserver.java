/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): incoming chat-room messages. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * Incoming messages of the rooms the logged-in account is in. register false removes the observer.
 */
public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
