/*
 * Part of the backend stand-in (see LocalBackend): the accounts, sessions, SMS codes and uploaded
 * files that every area shares. Each area's own state lives in its Api class.
 */
package backend;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.netease.nimlib.sdk.NimLocalServer;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    /** An account: the profile the app sees, and what only the server knows. */
    public static class User {
        public final UserInfo info = new UserInfo();
        public String pwd = "";
        public String openId = "";
        public boolean banned;
    }

    /** A live room: one per anchor, open while the anchor broadcasts. */
    public static class Room {
        public long rid;
        public long anchorUid;
        public String title = "";
        public String cover = "";
        public boolean open;
        public long openedAt;
        public String pushUrl = "";
        public String pullUrl = "";
        /** The IM chat room of the live room. */
        public String imRoomId = "";
        public final java.util.Set<Long> viewers = new java.util.LinkedHashSet<>();
    }

    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100001;
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** Who follows whom: uid to the uids it follows, shared by every area. */
    public static final Map<Long, java.util.Set<Long>> FOLLOWS = new java.util.HashMap<>();
    /** Rooms by anchor uid. */
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** The last SMS code sent to each phone: the stand-in's outbox, read by tests as an inbox. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Uploaded objects by key, served under baseUrl + "file/" + key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public User session(String uid, String token) {
        if (uid == null || token == null || token.isEmpty()) {
            return null;
        }
        try {
            User user = users.get(Long.parseLong(uid));
            return user != null && token.equals(user.info.uToken) ? user : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized User byTel(String tel) {
        for (User user : users.values()) {
            if (tel.equals(user.info.tel)) {
                return user;
            }
        }
        return null;
    }

    public User byOpenId(String openId) {
        for (User user : users.values()) {
            if (openId.equals(user.openId)) {
                return user;
            }
        }
        return null;
    }

    /** A new account with a fresh uid and IM account; it still has to sign in for a token. */
    public User newUser(String tel) {
        User user = new User();
        UserInfo info = user.info;
        info.uid = nextUid++;
        info.liang = info.uid;
        info.tel = tel;
        info.name = "用户" + info.uid;
        info.uNew = 1;
        info.roles = new ArrayList<>();
        info.yxUid = "yx" + info.uid;
        info.lv = 1;
        info.lLv = 1;
        info.diamond = info.diamondT = GiftApi.startDiamonds;
        users.put(info.uid, user);
        return user;
    }

    /** Signs the account in: a new app token and IM token, registered with the IM stand-in. */
    public UserInfo signIn(User user) {
        user.info.uToken = token();
        user.info.yxToken = token();
        NimLocalServer.registerAccount(user.info.yxUid, user.info.yxToken);
        return user.info;
    }

    public String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public String code() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** The anchor's room, made on first use. */
    public Room room(User anchor) {
        Room room = rooms.get(anchor.info.uid);
        if (room == null) {
            room = new Room();
            room.rid = anchor.info.uid;
            room.anchorUid = anchor.info.uid;
            room.imRoomId = "room" + anchor.info.uid;
            rooms.put(anchor.info.uid, room);
        }
        return room;
    }

    public List<User> all() {
        return new ArrayList<>(users.values());
    }
}
