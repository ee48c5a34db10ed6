/*
 * Runnable that hands one MINE direct-message string to an IMMsgAnalysis handler, so parsing can
 * run on whatever executor runs it.
 */
package com.base.im.channel.mine;

import android.text.TextUtils;

import com.base.im.IMMsgAnalysis;
import com.base.im.channel.EIMChannelType;

public class IMMineP2PTask implements Runnable {
    private IMMsgAnalysis msgHandler;
    private String msg;

    public IMMineP2PTask(Object messageList, IMMsgAnalysis handler) {
        // The Object must be a String or null. Anything else throws ClassCastException here, in
        // the constructor.
        msg = (String) messageList;
        this.msgHandler = handler;
    }

    @Override
    public void run() {
        try {
            // Null or empty messages are skipped, so the handler never sees them.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            msgHandler.msgAnalysis(msg, EIMChannelType.MINE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
