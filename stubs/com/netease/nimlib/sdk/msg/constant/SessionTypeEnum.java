/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): kinds of session. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of session a message belongs to. Only P2P and ChatRoom are served here (there are no teams).
 */
public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
