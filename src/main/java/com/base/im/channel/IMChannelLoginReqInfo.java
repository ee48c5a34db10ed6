/*
 * Mutable holder for the account id and token passed to IIMChannel.login and handed back in
 * loginCallBack.
 */
package com.base.im.channel;

public class IMChannelLoginReqInfo {
    public String id;
    public String token;

    public IMChannelLoginReqInfo(String id, String token) {
        this.id = id;
        this.token = token;
    }
}
