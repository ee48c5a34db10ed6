/*
 * Channel backed by the NetEase NIM SDK. It turns the IIMChannel calls into SDK service calls and
 * the SDK's asynchronous events into IMChannelCallBack calls tagged YX. The observer fields are
 * fixed instances, so registration can later be undone with the same objects. init registers those
 * observers. login keeps the request info so the later login callback can report it back.
 * onDestory logs out and unregisters.
 */
package com.base.im.channel.yx;

import android.content.Context;
import android.util.Log;

import com.base.im.channel.EIMChannelType;
import com.base.im.channel.IIMChannel;
import com.base.im.channel.IMChannelCallBack;
import com.base.im.channel.IMChannelLoginReqInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class IMYXModel implements IIMChannel {
    public static final String TAG = IMYXModel.class.getSimpleName();
    private IMChannelCallBack mCallBack;
    /**
     * This holds the most recent login request, which mLoginCallBack reads when the SDK answers.
     */
    private IMChannelLoginReqInfo mIMChannelLoginReqInfo;

    public IMYXModel() {
    }

    @Override
    public EIMChannelType getImChannelType() {
        return EIMChannelType.YX;
    }

    @Override
    public void setCallBack(IMChannelCallBack pCallBack) {
        mCallBack = pCallBack;
    }

    @Override
    public void init(Context context) {
        registerObserver();
    }

    @Override
    public void login(IMChannelLoginReqInfo loginReqUserInfo) {
        // The callback reads this field when it fires rather than capturing it, so if a second
        // login call overlaps the first, both results report the second call's credentials.
        mIMChannelLoginReqInfo = loginReqUserInfo;
        LoginInfo loginInfo = new LoginInfo(loginReqUserInfo.id, loginReqUserInfo.token);
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(mLoginCallBack);
    }

    @Override
    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public void joinChannel(final String roomId) {
        // enter chat room
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // Entering a room is asynchronous. joinChannelCallBack fires exactly once, with true on
        // success or false on failure or exception.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData res) {
                // On success, the chat-room message observer is registered again (the same
                // instance registerObserver adds) before the caller is told.
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mIncomingChatRoomMsg, true);
                if (mCallBack != null) {
                    mCallBack.joinChannelCallBack(getImChannelType(), roomId, true);
                }
            }

            @Override
            public void onFailed(int code) {
                // enter chat room failed.
                if (mCallBack != null) {
                    mCallBack.joinChannelCallBack(getImChannelType(), roomId, false);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (mCallBack != null) {
                    mCallBack.joinChannelCallBack(getImChannelType(), roomId, false);
                }
            }

        });
    }

    @Override
    public void leaveChannel(String roomId) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mIncomingChatRoomMsg, true);
        // No result callback is attached to the exit, so this class never calls
        // leaveChannelCallBack.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    @Override
    public void registerObserver() {
        // Passing true registers and passing false in unregisterObserver removes the same
        // instances, so these fields must keep their identity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mIncomingChatRoomMsg, true);
    }

    @Override
    public void unregisterObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mIncomingChatRoomMsg, false);
    }

    @Override
    public void sendChannelMsg(String channelId, String content) {
        // 创建聊天室文本消息
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(
                channelId, // 聊天室id
                content // 文本内容
        );
        // mSendCallBack's onSuccess and onFailed are empty, so only exceptions leave a trace, as a
        // printed stack trace.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(mSendCallBack);
    }

    /**
     * Field initializers run at construction, so these observers are already set when init calls
     * registerObserver. The list is forwarded as-is as an Object payload.
     */
    private Observer<List<IMMessage>> mIncomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (mCallBack != null) {
                mCallBack.p2pResultCallBack(getImChannelType(), messages);
            }
        }
    };

    /**
     * 聊天室消息 回调监听
     */
    private Observer<List<ChatRoomMessage>> mIncomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {

        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Room messages also go out through p2pResultCallBack, with a List<ChatRoomMessage>
            // payload, the type IMYXRoomTask casts to.
            if (mCallBack != null) {
                mCallBack.p2pResultCallBack(getImChannelType(), messages);
            }
        }
    };

    /**
     * 用户状态变化
     */
    private Observer<StatusCode> loginStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(final StatusCode code) {
            // Only KICKOUT is forwarded. Every other status code only writes the debug log line
            // below.
            if (code == StatusCode.KICKOUT && mCallBack != null) {
                mCallBack.kickout();
            }
            Log.d(IMYXModel.class.getCanonicalName(), "登录成功");
        }
    };
    /**
     * 登录回调接口
     */
    private RequestCallback<LoginInfo> mLoginCallBack = new RequestCallback<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo param) {
            Log.d("imdev", "登录成功");
            if (mCallBack != null) {
                mCallBack.loginCallBack(getImChannelType(), mIMChannelLoginReqInfo, true);
            }
        }

        @Override
        public void onFailed(int code) {
            Log.d("imdev", "被");
            if (mCallBack != null) {
                mCallBack.loginCallBack(getImChannelType(), mIMChannelLoginReqInfo, false);
            }
        }

        @Override
        public void onException(Throwable exception) {
            if (mCallBack != null) {
                mCallBack.loginCallBack(getImChannelType(), mIMChannelLoginReqInfo, false);
            }
        }
    };

    private RequestCallback mSendCallBack = new RequestCallback() {

        @Override
        public void onSuccess(Object param) {

        }

        @Override
        public void onFailed(int code) {

        }

        @Override
        public void onException(Throwable exception) {
            exception.printStackTrace();
        }
    };

    @Override
    public boolean isLogin() {
        // This always returns true, whatever the SDK's actual status is.
        return true;
    }

    @Override
    public void sendP2PMsg(String account, String content) {
        IMMessage message = MessageBuilder.createTextMessage(account, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                SessionTypeEnum.P2P, // 聊天类型，单聊或群组
                content // 文本内容
        );
        // The send result is not observed, because no callback is set.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    @Override
    public void onDestory() {
        // Logging out comes before removing the observers, so no further SDK events reach
        // mCallBack through them after this.
        logout();
        unregisterObserver();
    }

}
