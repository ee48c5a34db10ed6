/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had):
 * the IM server itself, kept in memory in this process.
 *
 * NimLocalServer serves the NIMClient services. The process has one IM client, so at most one
 * account is logged in at a time; the receive observers belong to whichever account that is.
 * - A chat-room message (sent by the app or pushed here) reaches the chat-room receive observers
 *   when the logged-in account has entered that room. The sender's own message comes back too,
 *   since all accounts of the process share the observers (the app drops repeats by mid+mType).
 * - A P2P message reaches the MsgServiceObserve observers when its target is the logged-in account.
 * - Observer events and future callbacks run on the main Looper (posted through a Handler).
 *
 * Entry points for a backend stand-in in the same JVM (all static, callable from any thread):
 *   registerAccount(account, token)           from then on the account logs in only with that token
 *                                             (an account never registered logs in with any token)
 *   pushRoomMessage(roomId, from, content)    a server message into a room
 *   pushP2PMessage(toAccount, from, content)  a server message to one account
 *   kick(account)                             ends its login; observeOnlineStatus gets KICKOUT
 *   getLoggedInAccount(), getRoomMembers(roomId)
 *   reset()                                   forgets accounts, rooms, login and observers
 * Failure codes given to RequestCallback.onFailed: 302 bad account or token, 414 bad argument,
 * 1000 not logged in, 13002 not in the room.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory IM server of this process, and the static entry a backend stand-in uses to push
 * messages and kick accounts.
 */
public final class NimLocalServer {
    private static final int OK = 200;

    private static final Object LOCK = new Object();
    private static final Map<String, String> sTokens = new HashMap<>();
    private static final Map<String, Set<String>> sRooms = new HashMap<>();
    private static String sAccount;

    private static final List<Observer<StatusCode>> sStatusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> sP2PObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<ChatRoomMessage>>> sRoomObservers = new CopyOnWriteArrayList<>();

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(AuthService.class, new AuthService() {
            @Override
            public AbortableFuture<LoginInfo> login(LoginInfo info) {
                return NimLocalServer.login(info);
            }

            @Override
            public void logout() {
                NimLocalServer.logout();
            }
        });
        SERVICES.put(AuthServiceObserver.class, (AuthServiceObserver) (observer, register) ->
                observe(sStatusObservers, observer, register));
        SERVICES.put(MsgService.class, (MsgService) (message, resend) -> sendP2P(message));
        SERVICES.put(MsgServiceObserve.class, (MsgServiceObserve) (observer, register) ->
                observe(sP2PObservers, observer, register));
        SERVICES.put(ChatRoomService.class, new ChatRoomService() {
            @Override
            public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
                return enter(data);
            }

            @Override
            public void exitChatRoom(String roomId) {
                synchronized (LOCK) {
                    Set<String> members = sRooms.get(roomId);
                    if (members != null && sAccount != null) {
                        members.remove(sAccount);
                    }
                }
            }

            @Override
            public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
                return sendRoom(message);
            }
        });
        SERVICES.put(ChatRoomServiceObserver.class, (ChatRoomServiceObserver) (observer, register) ->
                observe(sRoomObservers, observer, register));
    }

    private NimLocalServer() {
    }

    static <T> T service(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no NIM service " + clazz.getName());
        }
        return clazz.cast(service);
    }

    // ---- entry points for a backend stand-in ----

    /**
     * Sets the token an account must log in with.
     */
    public static void registerAccount(String account, String token) {
        synchronized (LOCK) {
            sTokens.put(account, token);
        }
    }

    /**
     * Pushes a server message into a room. Returns whether the logged-in account is in the room,
     * i.e. whether the message is delivered.
     */
    public static boolean pushRoomMessage(String roomId, String fromAccount, String content) {
        return deliverRoom(new ChatRoomMessage(roomId, fromAccount, content));
    }

    /**
     * Pushes a server message to one account. Returns whether that account is logged in here.
     */
    public static boolean pushP2PMessage(String toAccount, String fromAccount, String content) {
        return deliverP2P(new IMMessage(toAccount, SessionTypeEnum.P2P, fromAccount, content));
    }

    /**
     * Kicks the account off: it leaves its rooms and is logged out, and the status observers get
     * KICKOUT. Returns false when that account is not logged in.
     */
    public static boolean kick(String account) {
        synchronized (LOCK) {
            if (account == null || !account.equals(sAccount)) {
                return false;
            }
            leaveRooms(sAccount);
            sAccount = null;
        }
        post(sStatusObservers, StatusCode.KICKOUT);
        return true;
    }

    public static String getLoggedInAccount() {
        synchronized (LOCK) {
            return sAccount;
        }
    }

    public static Set<String> getRoomMembers(String roomId) {
        synchronized (LOCK) {
            Set<String> members = sRooms.get(roomId);
            return members == null ? Collections.<String>emptySet() : new HashSet<>(members);
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            sTokens.clear();
            sRooms.clear();
            sAccount = null;
        }
        sStatusObservers.clear();
        sP2PObservers.clear();
        sRoomObservers.clear();
    }

    // ---- the services ----

    static AbortableFuture<LoginInfo> login(LoginInfo info) {
        LocalFuture<LoginInfo> future = new LocalFuture<>();
        boolean ok;
        synchronized (LOCK) {
            String account = info == null ? null : info.getAccount();
            String token = info == null ? null : info.getToken();
            String known = sTokens.get(account);
            ok = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)
                    && (known == null || known.equals(token));
            if (ok) {
                if (sAccount != null && !sAccount.equals(account)) {
                    leaveRooms(sAccount);
                }
                sAccount = account;
            }
        }
        post(sStatusObservers, ok ? StatusCode.LOGINED : StatusCode.PWD_ERROR);
        future.finish(ok ? OK : 302, ok ? info : null);
        return future;
    }

    private static void logout() {
        synchronized (LOCK) {
            if (sAccount == null) {
                return;
            }
            leaveRooms(sAccount);
            sAccount = null;
        }
        post(sStatusObservers, StatusCode.UNLOGIN);
    }

    private static AbortableFuture<EnterChatRoomResultData> enter(EnterChatRoomData data) {
        LocalFuture<EnterChatRoomResultData> future = new LocalFuture<>();
        synchronized (LOCK) {
            if (data == null || TextUtils.isEmpty(data.getRoomId())) {
                future.finish(414, null);
            } else if (sAccount == null) {
                future.finish(1000, null);
            } else {
                Set<String> members = sRooms.get(data.getRoomId());
                if (members == null) {
                    members = new HashSet<>();
                    sRooms.put(data.getRoomId(), members);
                }
                members.add(sAccount);
                future.finish(OK, new EnterChatRoomResultData(data.getRoomId(), sAccount));
            }
        }
        return future;
    }

    private static InvocationFuture<Void> sendRoom(ChatRoomMessage message) {
        LocalFuture<Void> future = new LocalFuture<>();
        int code;
        synchronized (LOCK) {
            Set<String> members = message == null ? null : sRooms.get(message.getSessionId());
            if (message == null) {
                code = 414;
            } else if (sAccount == null) {
                code = 1000;
            } else if (members == null || !members.contains(sAccount)) {
                code = 13002;
            } else {
                message.setFromAccount(sAccount);
                code = OK;
            }
        }
        if (code == OK) {
            deliverRoom(message);
        }
        future.finish(code, null);
        return future;
    }

    private static InvocationFuture<Void> sendP2P(IMMessage message) {
        LocalFuture<Void> future = new LocalFuture<>();
        int code;
        synchronized (LOCK) {
            if (message == null || message.getSessionType() != SessionTypeEnum.P2P
                    || TextUtils.isEmpty(message.getSessionId())) {
                code = 414;
            } else if (sAccount == null) {
                code = 1000;
            } else {
                message.setFromAccount(sAccount);
                code = OK;
            }
        }
        if (code == OK) {
            deliverP2P(message);
        }
        future.finish(code, null);
        return future;
    }

    private static boolean deliverRoom(ChatRoomMessage message) {
        synchronized (LOCK) {
            Set<String> members = sRooms.get(message.getSessionId());
            if (sAccount == null || members == null || !members.contains(sAccount)) {
                return false;
            }
        }
        post(sRoomObservers, Collections.singletonList(message));
        return true;
    }

    private static boolean deliverP2P(IMMessage message) {
        synchronized (LOCK) {
            if (sAccount == null || !sAccount.equals(message.getSessionId())) {
                return false;
            }
        }
        post(sP2PObservers, Collections.singletonList(message));
        return true;
    }

    /** Caller holds LOCK. */
    private static void leaveRooms(String account) {
        for (Set<String> members : sRooms.values()) {
            members.remove(account);
        }
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Calls every observer registered at the time the event runs, on the main Looper. */
    private static <T> void post(final List<Observer<T>> observers, final T event) {
        runOnMain(() -> {
            for (Observer<T> observer : observers) {
                observer.onEvent(event);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A request whose outcome is known when it is made; the callback is called on the main Looper
     * once both the outcome and the callback are there, unless aborted first.
     */
    private static final class LocalFuture<T> implements AbortableFuture<T> {
        private RequestCallback<T> mCallback;
        private boolean mDone;
        private boolean mDispatched;
        private volatile boolean mAborted;
        private int mCode;
        private T mResult;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            mCallback = callback;
            dispatch();
        }

        @Override
        public synchronized boolean abort() {
            if (mDispatched) {
                return false;
            }
            mAborted = true;
            return true;
        }

        synchronized void finish(int code, T result) {
            mCode = code;
            mResult = result;
            mDone = true;
            dispatch();
        }

        private void dispatch() {
            if (!mDone || mCallback == null || mDispatched || mAborted) {
                return;
            }
            mDispatched = true;
            final RequestCallback<T> callback = mCallback;
            final int code = mCode;
            final T result = mResult;
            runOnMain(() -> {
                if (code == OK) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }
}
