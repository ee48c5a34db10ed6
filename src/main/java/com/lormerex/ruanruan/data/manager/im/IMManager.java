/*
 * Routes instant-messaging calls to per-channel implementations and retries failed logins and
 * channel joins. init registers one IIMChannel per channel type in a map, gives each the shared
 * callback and creates an IMMsgAnalysisImp; the public send, join, login and leave methods look up
 * the channel by type and forward to it. The callback passes received data and login results to
 * the analyser, and on a failed login or join posts a delayed Handler message that calls login or
 * joinChannel again. init must run before any other call, since the map starts empty and the
 * handler and analyser start null.
 */
package com.lormerex.ruanruan.data.manager.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.base.im.channel.EIMChannelType;
import com.base.im.channel.IIMChannel;
import com.base.im.channel.IMChannelCallBack;
import com.base.im.channel.IMChannelLoginReqInfo;
import com.base.im.channel.mine.IMMineModel;
import com.base.im.channel.yx.IMYXModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMManager {

    private static volatile IMManager sInstance;
    private Map<EIMChannelType, IIMChannel> mIMmap = new HashMap<>();
    private IMMsgAnalysisImp mMsgHandlerModel;
    /**
     * Delay before a failed login or join is retried: 1000 * 20 = 20000 ms, i.e. 20 seconds.
     */
    private static final int RETRY_DELAYED = 1000 * 20;

    /**
     * Message codes are this base plus the channel's int value, giving each channel its own retry
     * code; for a channel whose value is 2 a login retry uses what 100002.
     */
    private static final int HANDLER_TAG_LOGIN = 100000;
    private static final int HANDLER_TAG_JOINCHANNEL = HANDLER_TAG_LOGIN+1;
    private Handler mHandler;

    private IMManager(){}

    public static IMManager getInstance(){
        if (sInstance == null){
            synchronized (IMManager.class){
                if (sInstance == null){
                    sInstance = new IMManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context){
        try {
            // The no-argument Handler binds to the calling thread's Looper, so init must run on a
            // thread that has one; otherwise the constructor throws, the catch below swallows it,
            // and no channel is registered.
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The channel type travels in arg1 and is decoded first so the what code can
                    // be compared with that channel's login and join codes.
                    EIMChannelType type = EIMChannelType.mapIntToValue(msg.arg1);
                    if (msg.what == HANDLER_TAG_LOGIN+type.getIntValue()){
                        IMChannelLoginReqInfo info = (IMChannelLoginReqInfo) msg.obj;
                        login(type,info);
                    }else if (msg.what == HANDLER_TAG_JOINCHANNEL+type.getIntValue()){
                        String roomId = (String) msg.obj;
                        joinChannel(type,roomId);
                    }


                }
            };
            mMsgHandlerModel = new IMMsgAnalysisImp();
            mMsgHandlerModel.init();
            // Each channel is initialised, wired to the shared callback and stored under the type
            // it reports; two channels reporting the same type would leave only the later one in
            // the map.
            IIMChannel[] iims = {new IMYXModel(),new IMMineModel()};
            for (IIMChannel iim : iims) {
                iim.init(context);
                iim.setCallBack(mCallBack);
                mIMmap.put(iim.getImChannelType(),iim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void joinChannel(EIMChannelType type,String rid){
        IIMChannel iim = mIMmap.get(type);
        if (iim != null){
            iim.joinChannel(rid);
        }
    }

    /**
     * Receives events from every registered channel; the analyser must already exist, since the
     * p2p, channel, login and logout paths call it without a null check.
     */
    private IMChannelCallBack mCallBack = new IMChannelCallBack() {
        @Override
        public void p2pResultCallBack(EIMChannelType channelType, Object data) {
            mMsgHandlerModel.p2pResultCallBack(channelType,data);
        }

        @Override
        public void channelResultCallBack(EIMChannelType channelType, Object data) {
            mMsgHandlerModel.channelResultCallBack(channelType,data);
        }

        @Override
        public void loginCallBack(EIMChannelType channelType, IMChannelLoginReqInfo info, boolean isSucc) {
            if(isSucc){
                mMsgHandlerModel.loginCallBack(channelType);
            }else {
                // A failed login with request info is re-sent with the same info after
                // RETRY_DELAYED; if that attempt fails too another retry is queued, so retries
                // repeat until a login succeeds or loginout removes the pending message.
                if (mHandler != null && info != null){
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = channelType.getIntValue();
                    msg.what = HANDLER_TAG_LOGIN+msg.arg1;
                    msg.obj = info;
                    mHandler.sendMessageDelayed(msg,RETRY_DELAYED);
                }
            }
        }

        @Override
        public void loginoutCallBack(EIMChannelType channelType, boolean isSucc) {
            mMsgHandlerModel.loginoutCallBack(channelType);
        }

        @Override
        public void joinChannelCallBack(EIMChannelType channelType, String channelId, boolean isSucc) {
            // A successful join is announced on the EventBus with the channel id; a failed one is
            // retried through joinChannel with the same id after RETRY_DELAYED.
            if (isSucc){
                EventBus.getDefault().post(new Event.JoinChatRoom(channelId));
            }else {
                if (mHandler != null){
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = channelType.getIntValue();
                    msg.what = HANDLER_TAG_JOINCHANNEL+msg.arg1;
                    msg.obj = channelId;
                    mHandler.sendMessageDelayed(msg,RETRY_DELAYED);
                }
            }
        }

        @Override
        public void leaveChannelCallBack(EIMChannelType channelType, boolean isSucc) {

        }

        @Override
        public void kickout() {
            // A kick-out reported by any channel is passed on to UserManagerImp.
            UserManagerImp.getInstance().kickout();
        }
    };

    public void leaveChannel(EIMChannelType type,String rid){
        IIMChannel iim = mIMmap.get(type);
        if (iim != null){
            iim.leaveChannel(rid);
            if (mHandler != null){
                // Drops any pending join retry for this channel so an earlier failed join is not
                // repeated after leaving.
                mHandler.removeMessages(HANDLER_TAG_JOINCHANNEL+type.getIntValue());
            }
        }
    }

    public void login(EIMChannelType type, IMChannelLoginReqInfo info){
        IIMChannel iim = mIMmap.get(type);
        if (iim != null){
            iim.login(info);
        }
    }

    public void loginout(EIMChannelType type){
        IIMChannel iim = mIMmap.get(type);
        if (iim != null) {
            iim.logout();
            if (mHandler != null){
                // Cancels pending login retries for this channel so a failed login is not replayed
                // after logging out.
                mHandler.removeMessages(HANDLER_TAG_LOGIN+type.getIntValue());
            }
        }
    }

    public void onDestory(){
        if (mMsgHandlerModel != null){
            mMsgHandlerModel.onDestory();
            mMsgHandlerModel = null;
        }
        // Pending retries of every channel are removed before the channel is destroyed, and the
        // map is cleared afterwards, so later calls by type find nothing and do nothing.
        Iterator<Map.Entry<EIMChannelType, IIMChannel>> it = mIMmap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<EIMChannelType, IIMChannel> next = it.next();
            if (next != null){
                mHandler.removeMessages(HANDLER_TAG_LOGIN+next.getKey().getIntValue());
                mHandler.removeMessages(HANDLER_TAG_JOINCHANNEL+next.getKey().getIntValue());
                next.getValue().onDestory();
            }
        }
        mIMmap.clear();
    }

    /*点对点发送消息*/
    public void sendP2PMsg(EIMChannelType type,String rId,String data){
        // ALL sends through every registered channel except MINE, the same as sendP2PMsgAll; any
        // other type sends only through that channel, and an unregistered type sends nothing.
        if (type == EIMChannelType.ALL){
            Iterator<Map.Entry<EIMChannelType, IIMChannel>> it = mIMmap.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<EIMChannelType, IIMChannel> next = it.next();
                if (next != null){
                    if (next.getKey() != EIMChannelType.MINE){
                        IIMChannel iimChannel = next.getValue();
                        iimChannel.sendP2PMsg(rId,data);
                    }
                }
            }
        }else {
            IIMChannel iim = mIMmap.get(type);
            if (iim != null){
                iim.sendP2PMsg(rId,data);
            }
        }
    }

    public void sendP2PMsgAll(String rId,String data){
        Iterator<Map.Entry<EIMChannelType, IIMChannel>> it = mIMmap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<EIMChannelType, IIMChannel> next = it.next();
            if (next != null){
                if (next.getKey() != EIMChannelType.MINE){
                    IIMChannel iimChannel = next.getValue();
                    iimChannel.sendP2PMsg(rId,data);
                }
            }
        }
    }


    /*发送房间消息*/
    public void sendRoomMsg(EIMChannelType type,String roomId,String data){
        IIMChannel iim = mIMmap.get(type);
        if (iim != null){
            iim.sendChannelMsg(roomId,data);
        }
    }

    /*发送房间消息 房间id统一*/
    public void sendRoomMsgAll(String roomId,String data){
        // Unlike the point-to-point broadcast, this sends the same room id through every
        // registered channel, MINE included.
        Iterator<Map.Entry<EIMChannelType, IIMChannel>> it = mIMmap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<EIMChannelType, IIMChannel> next = it.next();
            next.getValue().sendChannelMsg(roomId,data);
        }
    }

    /*发送房间消息  房间id统一 批量发送已逗号分隔*/
    public void sendRoomMsgAllBatch(String roomIds,String data){
        if (TextUtils.isEmpty(roomIds)){
            return;
        }
        // Each comma-separated id is sent through every channel, so "r1,r2" with two channels
        // makes four sends; String.split drops trailing empty pieces but keeps inner ones, so
        // "r1,,r2" also sends once per channel to an empty id.
        String[] split = roomIds.split(",");
        for (int i = 0; i < split.length; i++) {
            Iterator<Map.Entry<EIMChannelType, IIMChannel>> it = mIMmap.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<EIMChannelType, IIMChannel> next = it.next();
                next.getValue().sendChannelMsg(split[i],data);
            }
        }
    }

}
