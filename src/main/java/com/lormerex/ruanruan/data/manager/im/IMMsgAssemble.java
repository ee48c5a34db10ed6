/*
 * Builds outgoing JSON message strings: each method fills a MsgInfo, wraps it in a MsgWrapperInfo
 * carrying the sender's tg value and a MsgType code, and serialises it with JsonUtil, producing
 * payloads that IMMsgAnalysisImp.msgAnalysis parses back and dispatches by mType.
 */
package com.lormerex.ruanruan.data.manager.im;

import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.user.LiveAttributesInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgType;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lib.base.util.JsonUtil;

public class IMMsgAssemble {

    public static String getChat(UserInfo senderInfo, UserInfo receiverInfo, String msg, int chatType){
        MsgInfo info = new MsgInfo();
        info.sUser = senderInfo;
        info.rUser = receiverInfo;
        info.content = msg;
        info.isWhisper = chatType;
        // The sender must be non-null since its tg is read; chatType is stored in isWhisper.
        MsgWrapperInfo msgWrapperInfo = new MsgWrapperInfo(senderInfo.tg,MsgType.LIVE_ROOM_CHAT,info);
        return JsonUtil.objectToString(msgWrapperInfo);
    }

    public static String liveClose(LiveInfo curInfo,UserInfo senderInfo){
        MsgInfo info = new MsgInfo();
        info.lInfo = curInfo;
        info.sUser = senderInfo;
        MsgWrapperInfo msgWrapperInfo = new MsgWrapperInfo(senderInfo.tg,MsgType.LIVE_ROOM_CLOSE,info);
        return JsonUtil.objectToString(msgWrapperInfo);
    }

    public static String userJoin(UserInfo userInfo, String doDes){
        MsgInfo info = new MsgInfo();
        info.sUser = userInfo;
        info.content = doDes;
        MsgWrapperInfo msgWrapperInfo = new MsgWrapperInfo(userInfo.tg,MsgType.LIVE_ROOM_JOIN_USER,info);
        return JsonUtil.objectToString(msgWrapperInfo);
    }

    public static String userLeave(UserInfo userInfo){
        MsgInfo info = new MsgInfo();
        info.sUser = userInfo;
        // This changes the caller's own UserInfo: it gains an empty attributes record if it had
        // none, and its online flag is set to 0 before serialising.
        if (info.sUser.lAttr == null){
            info.sUser.lAttr = new LiveAttributesInfo();
        }
        info.sUser.lAttr.isOnline = 0;
        // Uses the bare code 20018, the same code msgAnalysis matches for its leave branch.
        MsgWrapperInfo msgWrapperInfo = new MsgWrapperInfo(userInfo.tg,20018,info);
        return JsonUtil.objectToString(msgWrapperInfo);
    }
}
