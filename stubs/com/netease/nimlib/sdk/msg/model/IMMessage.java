/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): a message. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A text message. The session id is the peer account for P2P, the room id for chat rooms.
 */
public class IMMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;
    private String fromAccount;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, String content) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    /**
     * The sending account, set when the message is sent (null before).
     */
    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }
}
