/*
 * Runnable that sends each message's text from an SDK message list through an IMMsgAnalysis
 * handler, tagged YX. It takes the List that IMYXModel forwards as an Object payload.
 */
package com.base.im.channel.yx;

import com.base.im.IMMsgAnalysis;
import com.base.im.channel.EIMChannelType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class IMYXP2PTask implements Runnable {
    private IMMsgAnalysis mIMMsgAnalysis;
    private List<IMMessage> messages;

    public IMYXP2PTask(Object messageList, IMMsgAnalysis imMsgAnalysis) {
        // The cast is unchecked. A non-List fails here, but a list of some other element type only
        // fails during iteration in run.
        this.messages = (List<IMMessage>) messageList;
        this.mIMMsgAnalysis = imMsgAnalysis;
    }

    @Override
    public void run() {
        // A null list is a no-op, and null entries are skipped one by one.
        if (messages != null) {
            for (IMMessage chatRoomMessage : messages) {
                if (chatRoomMessage == null) {
                    continue;
                }
                // Each message has its own try, so one message that fails to parse does not stop
                // the rest.
                try {
                    mIMMsgAnalysis.msgAnalysis(chatRoomMessage.getContent(), EIMChannelType.YX);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
