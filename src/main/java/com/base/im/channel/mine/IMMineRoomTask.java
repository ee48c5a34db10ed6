/*
 * Runnable that passes one MINE room message string to an IMMsgAnalysis handler using the overload
 * without a room id.
 */
package com.base.im.channel.mine;

import com.base.im.IMMsgAnalysis;
import com.base.im.channel.EIMChannelType;

public class IMMineRoomTask implements Runnable {
    private IMMsgAnalysis msgHandler;
    private String msg;

    public IMMineRoomTask(Object messageList, IMMsgAnalysis handler) {
        msg = (String) messageList;
        this.msgHandler = handler;

    }

    @Override
    public void run() {
        // Only a missing handler ends the run early. Null or empty strings are still passed on to
        // the handler.
        if (msgHandler == null) return;
        try {
            msgHandler.msgAnalysis(msg, EIMChannelType.MINE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
