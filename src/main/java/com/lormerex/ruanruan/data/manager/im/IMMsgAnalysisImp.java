/*
 * Turns raw instant-messaging payloads into app actions. Channel callbacks from IMManager arrive
 * in channelResultCallBack or p2pResultCallBack, which hand the data and this analyser to a
 * channel-specific task on a ten-thread pool. msgAnalysis parses a JSON string into
 * MsgWrapperInfo, drops invalid or repeated messages through isLegal, then branches on mType to
 * post EventBus events, update user or live-room state, or relay a re-tagged copy to the room
 * through IMManager. init must be called before loginoutCallBack, which uses the time filter
 * created there.
 */
package com.lormerex.ruanruan.data.manager.im;

import android.text.TextUtils;

import com.base.im.IMMsgAnalysis;
import com.base.im.channel.EIMChannelType;
import com.base.im.channel.mine.IMMineP2PTask;
import com.base.im.channel.mine.IMMineRoomTask;
import com.base.im.channel.yx.IMYXP2PTask;
import com.base.im.channel.yx.IMYXRoomTask;
import com.base.im.filter.IMRepeatFilter;
import com.base.im.filter.IMRepeatFilterImp;
import com.base.im.filter.IMTimeFilter;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgType;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lib.base.util.DateUtil;
import com.lib.base.util.JsonUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class IMMsgAnalysisImp implements IMMsgAnalysis {
    private static final String TAG = IMMsgAnalysisImp.class.getSimpleName();

    private IMRepeatFilter mIMRepeatFilter;
    private ExecutorService fixedThreadPool;
    private IMTimeFilter mIMTimeFilter;

    public IMMsgAnalysisImp(){
        mIMRepeatFilter = new IMRepeatFilterImp();
        // At most ten tasks run at once; further tasks wait in the pool's queue.
        fixedThreadPool = Executors.newFixedThreadPool(10);
    }

    public void init(){
        mIMTimeFilter = new IMTimeFilter();
        mIMTimeFilter.init();
    }

    /**
     * 1 判断信息是否合法
     * 2 判断是否重复的消息
     * 3 过滤掉过期的消息    -------- 本地不过滤找服务器解决
     */
    public boolean isLegal(MsgWrapperInfo msgInfo,EIMChannelType type) throws Exception {

        //1 判断信息是否合法
        if (msgInfo == null){
            return false;
        }
        // A type of 0 counts as missing, as does an empty message id.
        if (msgInfo.mType == 0){
            return false;
        }
        if (TextUtils.isEmpty(msgInfo.mid)){
            return false;
        }

        //2 判断是否重复的消息
        boolean msgFilter = mIMRepeatFilter.isMsgFilter(msgInfo.mid + msgInfo.mType);
        if (msgFilter){
            return false;
        }

        return true;
    }

    @Override
    public void msgAnalysis(String data, EIMChannelType type) throws Exception {
        if (TextUtils.isEmpty(data)){
            return;
        }
        MLog.d("收到的消息 ="+data);

        long s = System.currentTimeMillis();

        MsgWrapperInfo msgInfo = JsonUtil.parsData(data, MsgWrapperInfo.class);

        // Logs the parse time together with the current thread's name.
        MLog.d(Thread.currentThread().getName()+"    解析消息花费的时长 ="+DateUtil.testDate(s));

        // A null parse result or a missing data part ends handling silently, before the legality
        // check.
        if (msgInfo == null || msgInfo.data == null){
            return;
        }
        boolean isLegal = isLegal(msgInfo, type);
        if (!isLegal){
            return;
        }
        // Each branch handles one message type and only the first matching constant is used; types
        // with no branch are ignored.
        if (msgInfo.mType == MsgType.ALL_HORN){     //收到喇叭消息
            EventBus.getDefault().post(new Event.Horn(msgInfo));
        }else if (msgInfo.mType == MsgType.ALL_USER_LEVEL_UPDATE){ //收到用户等级更新了消息
            // The stored level changes only when the message concerns the current user, but the
            // event is posted for any user when swc is 1.
            if (UserManagerImp.getInstance().getUid() == msgInfo.data.sUser.uid){
                UserManagerImp.getInstance().setLevel(msgInfo.data.sUser.lv);
            }
            if (msgInfo.data.swc == 1){
                EventBus.getDefault().post(new Event.UserLevelUpdate(msgInfo));
            }
        }else if (msgInfo.mType == MsgType.ALL_ANCHOR_LEVEL_UPDATE){    //收到主播等级更新的消息
            if (UserManagerImp.getInstance().getUid() == msgInfo.data.sUser.uid){
                UserManagerImp.getInstance().setLiveLevel(msgInfo.data.sUser.lLv);
            }
            if (msgInfo.data.swc == 1){
                EventBus.getDefault().post(new Event.AnchorLevelUpdate(msgInfo));
            }
        }else if (msgInfo.mType == MsgType.ALL_PRIZE_POOL){ //收到奖池的消息
            EventBus.getDefault().post(new Event.PrizePool(msgInfo));
        }else if (msgInfo.mType == MsgType.ALL_GIFT_FLOAT_MSG){ //收到礼物飘屏消息
            EventBus.getDefault().post(new Event.GiftFloatMsg(msgInfo));
        }else if (msgInfo.mType == MsgType.ALL_PRIZE_FLOAT_MSG){     //收到中将飘屏消息
            EventBus.getDefault().post(new Event.PrizefloatMsg(msgInfo));
        }else if (msgInfo.mType == MsgType.ALL_BLIND_BOX_MSG){ //收到开了暴击礼物的通知
            EventBus.getDefault().post(new Event.BlindBoxCritical(msgInfo.data));
        }else if (msgInfo.mType == MsgType.ALL_NOB_UP){    //收到贵族更新的消息
            EventBus.getDefault().post(new Event.NobUpdate(msgInfo.data));
        }else if (msgInfo.mType == MsgType.ALL_TJK_MSG){  //收到聊天消息

            EventBus.getDefault().post(new Event.Chat(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_NOTICE){ //收到聊天消息
            EventBus.getDefault().post(new Event.Chat(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_CHAT){    //收到私聊消息
            EventBus.getDefault().post(new Event.Chat(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_HORN){   //收到喇叭消息
            EventBus.getDefault().post(new Event.Horn(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_FOLLOW){    //系统通知
            EventBus.getDefault().post(new Event.Chat(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_SHARE){   //房间通知
            EventBus.getDefault().post(new Event.Chat(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_SEND_GIFT){     //礼物推送
            EventBus.getDefault().post(new Event.SendGift(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_JOIN_USER){ //有人进入了房间
            EventBus.getDefault().post(new Event.UserJoin(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_BAN){   //禁言
            // The ban is applied to the room model and announced only while a live room model
            // exists; outside a room the message is dropped.
            LiveRoomDataModel dataModel = LiveRoomDataManager.getInstance().getDataModel();
            if (dataModel != null){
                dataModel.banSpeak(msgInfo.data.rUser,msgInfo.data.swc,msgInfo.data.secs);
                EventBus.getDefault().post(new Event.BanSpeak(msgInfo));
            }
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_BLACK){  //强制退出
            // Only the current user is forced out; FoceExitLive gets 2 here and 1 in the
            // P2P_BAN_JOIN branch below.
            if (UserManagerImp.getInstance().isMine(msgInfo.data.rUser.uid)){
                //2 强制退出
                EventBus.getDefault().post(new Event.FoceExitLive(msgInfo.data,2));
            }
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_CONTROL){   //主播设置场控
            if (LiveRoomDataManager.getInstance().getDataModel() != null){
                LiveRoomDataManager.getInstance().getDataModel().setControl(msgInfo.data.rUser,msgInfo.data.swc);
                EventBus.getDefault().post(new Event.Controll(msgInfo));
            }
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_CLOSE){     //收到房间房间关闭消息
            EventBus.getDefault().post(new Event.LiveRoomClose(msgInfo.data));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_PK_START){   //  pk开始
            // PK start, end and forced end go straight to the PK data model instead of the
            // EventBus.
            LiveRoomDataManager.getInstance().getPkDataModel().pkStart(msgInfo.data.pkInfo);
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_PK_END){   //  pk结果
            LiveRoomDataManager.getInstance().getPkDataModel().pkEnd(msgInfo.data.pkResult);
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_PK_END_FORCE){   //  pk结束
            LiveRoomDataManager.getInstance().getPkDataModel().pKCompeleForce();
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_PK_OTHER_GIFT){   //  pk收到礼物
            EventBus.getDefault().post(new Event.PkGiftOther(msgInfo.data));
        }else if (msgInfo.mType == 20018){   //  观众离开直播间
            EventBus.getDefault().post(new Event.UserLeave(msgInfo));
        }else if (msgInfo.mType == MsgType.LIVE_ROOM_NOB_UP){   //  贵族信息更新
            EventBus.getDefault().post(new Event.NobUpdate(msgInfo.data));
        }else if (msgInfo.mType == MsgType.P2P_BAN){   //  全员禁言
            LiveRoomDataModel dataModel = LiveRoomDataManager.getInstance().getDataModel();
            // The all-member ban is applied only while a live room model exists, though it is
            // stored on DataManager's ban model rather than on the room model.
            if (dataModel != null){
                DataManager.getInstance().getBanAllModel().banSpeak(msgInfo.data.swc,msgInfo.data.secs);
            }
        }else if (msgInfo.mType == MsgType.P2P_BACKSTAGE_BAN){   //  后台关闭直播
            EventBus.getDefault().post(new Event.LiveCloseAnchor());

        }else if (msgInfo.mType == MsgType.P2P_PK_INVITE){   //  主播收到pk邀请
             LiveRoomDataManager.getInstance().getPkDataModel().pKInvite(msgInfo.data);
        }else if (msgInfo.mType == MsgType.P2P_PK_INVITE_ANSWER){   //  主播收到pk邀请接受或拒绝
            LiveRoomDataManager.getInstance().getPkDataModel().pKInviteAnswer(msgInfo.data);
        }else if (msgInfo.mType == MsgType.P2P_PK_START){   //  pk开始 -- 点对点的
            LiveRoomDataManager.getInstance().getPkDataModel().pkP2pStart(msgInfo.data.pkInfo);
        }else if (msgInfo.mType == MsgType.P2P_WEB_BAN){   //强制下线
            EventBus.getDefault().post(new Event.FoceUser());
        }else if (msgInfo.mType == MsgType.P2P_PK_GIFT){ //给对方PK发送礼物的推送

            // The type is rewritten before the room check, so the object is re-tagged even when
            // nothing is relayed; when a room with user info exists, the copy goes to its yxRid on
            // every channel, and receivers handle it in the LIVE_ROOM_PK_OTHER_GIFT branch.
            msgInfo.mType = MsgType.LIVE_ROOM_PK_OTHER_GIFT;
            LiveRoomDataModel dataModel = LiveRoomDataManager.getInstance().getDataModel();
            if (dataModel != null && dataModel.getLiveUserInfo() != null){
                String msg = JsonUtil.objectToString(msgInfo);
                IMManager.getInstance().sendRoomMsgAll(dataModel.getLiveUserInfo().yxRid,msg);
            }
        }else if (msgInfo.mType == MsgType.P2P_NOB_UP){  //对方更新了贵族
            // Status 1 is shown in the current room directly; any other status is re-tagged as
            // LIVE_ROOM_NOB_UP and relayed to the room, where receivers reach the LIVE_ROOM_NOB_UP
            // branch.
            if (msgInfo.data.status == 1){      //直播间提示
                EventBus.getDefault().post(new Event.NobUpdate(msgInfo.data));
            }else {     //推送到大厅
                LiveRoomDataModel dataModel = LiveRoomDataManager.getInstance().getDataModel();
                if (dataModel != null && dataModel.getLiveUserInfo() != null){
                    msgInfo.mType = MsgType.LIVE_ROOM_NOB_UP;
                    String msg = JsonUtil.objectToString(msgInfo);
                    IMManager.getInstance().sendRoomMsgAll(dataModel.getLiveUserInfo().yxRid,msg);
                }
            }
        }else if (msgInfo.mType == MsgType.P2P_BAN_JOIN){  // pk点对点房间强制退出
            EventBus.getDefault().post(new Event.FoceExitLive(msgInfo.data,1));
        }

    }

    @Override
    public void msgAnalysis(String data, String extension, EIMChannelType type) throws Exception {
        // The extension is ignored; handling is the same as the two-argument form.
        msgAnalysis(data,type);
    }

    private void msgAnalysis(MsgInfo info) throws Exception{

    }

    public void channelResultCallBack(EIMChannelType type,Object data){
        // Room payloads are wrapped in the task matching their channel and run on a pool thread
        // rather than the callback thread; other channel types are ignored.
        if (type == EIMChannelType.YX){
            fixedThreadPool.execute(new IMYXRoomTask(data,this));
        }else if (type == EIMChannelType.MINE){
            fixedThreadPool.execute(new IMMineRoomTask(data,this));
        }
    }

    public void p2pResultCallBack(EIMChannelType type,Object data){
        // Point-to-point payloads follow the same routing as room payloads, with the P2P task
        // types.
        if (type == EIMChannelType.YX){
            fixedThreadPool.execute(new IMYXP2PTask(data,this));
        }else if (type == EIMChannelType.MINE){
            fixedThreadPool.execute(new IMMineP2PTask(data,this));
        }
    }

    public void loginCallBack(EIMChannelType channelType) {
        DataManager manager = DataManager.getInstance();
        // Whichever channel logged in, the response is to join the YX channel with the global room
        // id from the init data model.
        IMManager.getInstance().joinChannel(EIMChannelType.YX,manager.getInitDataModel().getGlobalRid());
    }

    public void loginoutCallBack(EIMChannelType channelType) {
        // Clears the time filter's record for the channel that logged out.
        mIMTimeFilter.removeTime(channelType);
    }

    public void onDestory() {
        if (mIMTimeFilter != null){
            mIMTimeFilter.onDetory();
        }
        // shutdown lets already queued tasks finish but rejects new ones, so channel callbacks
        // arriving afterwards make execute throw RejectedExecutionException.
        fixedThreadPool.shutdown();
    }
}
