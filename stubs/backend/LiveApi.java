/*
 * Part of the backend stand-in (see LocalBackend): live rooms. The anchor's real-name check, the
 * pre-live setup (cover, titles, families, share), opening, heartbeat and closing a broadcast, the
 * audience entering and leaving, chat history, follows, the user card, the moderation lists (field
 * controls, muted users, blacklist) and horns. Rooms are Store.rooms (one per anchor); push and pull
 * URLs are kept plain there and DES-encoded (DesUtil.encode) in every answer, as the app decodes
 * them. Moderation and server messages also go into the room's IM chat room through NimLocalServer
 * in the MsgWrapperInfo JSON that IMMsgAnalysisImp parses.
 *
 * Operator settings (static, changed by code that stands for the back office):
 *   realNameVerified   accounts whose real-name check an operator passed (UserAuth status 2; only
 *                      they may Open a room). The face check itself is not available here
 *                      (AliYunCertiHelp stand-in), so a submitted check waits for this decision
 *                      (status 1); realNameRejected holds refused ones with the reason (status 3).
 *   titles             the suggested live titles handed out with Recover/Open.
 *   announcements      room announcements handed out with Enter.
 *   muteSeconds, hornRoomQuota, hornSiteQuota   mute length, monthly horns of a noble.
 * Back-office actions: newFamily, forceClose (IM 30002 to the anchor), ban (IM 30006, session ends).
 */
package backend;

import com.base.commcon.util.DesUtil;
import com.google.gson.Gson;
import com.lormerex.ruanruan.data.bean.auth.UserAuthInfo;
import com.lormerex.ruanruan.data.bean.auth.UserAuthsInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgResInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.live.AnncItemInfo;
import com.lormerex.ruanruan.data.bean.live.FamilyInfo;
import com.lormerex.ruanruan.data.bean.live.LiveCloseInfo;
import com.lormerex.ruanruan.data.bean.live.LiveHeartbeatInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.live.LiveParmInfo;
import com.lormerex.ruanruan.data.bean.live.LiveUrlInfo;
import com.lormerex.ruanruan.data.bean.privilege.HornDataInfo;
import com.lormerex.ruanruan.data.bean.privilege.HornSendInfo;
import com.lormerex.ruanruan.data.bean.share.ShareDataInfo;
import com.lormerex.ruanruan.data.bean.share.ShareInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.netease.nimlib.sdk.NimLocalServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import backend.LocalBackend.ApiError;
import backend.LocalBackend.Request;

public final class LiveApi {

    public static final Set<Long> realNameVerified = ConcurrentHashMap.newKeySet();
    public static final Map<Long, String> realNameRejected = new ConcurrentHashMap<>();
    public static final List<String> titles = new ArrayList<>();
    public static final List<AnncItemInfo> announcements = new ArrayList<>();
    public static int muteSeconds = 300;
    public static int hornRoomQuota = 10;
    public static int hornSiteQuota = 3;

    /** What an anchor's room keeps beyond Store.Room: its managed lists and the running broadcast. */
    static class Live {
        final Set<Long> controllers = new LinkedHashSet<>();
        final Set<Long> blacklist = new LinkedHashSet<>();
        /** Muted uid and until when (ms). */
        final Map<Long, Long> muted = new LinkedHashMap<>();
        /** This broadcast's chat lines, as the IM messages the app logged with api/dc/chat. */
        final List<String> chat = new ArrayList<>();
        long charmAtOpen;
    }

    static class Family {
        long fid;
        long fCode;
        String fName;
        Store.User owner;
        final Map<Long, Long> members = new LinkedHashMap<>();
    }

    private static final Gson gson = new Gson();
    private static final Map<Long, Live> lives = new HashMap<>();
    /** certifyId handed out by AliAuth, and whose it is. */
    private static final Map<String, Long> certifyIds = new HashMap<>();
    private static final Set<Long> realNameSubmitted = new LinkedHashSet<>();
    private static final Map<Long, UserPhotoInfo> covers = new HashMap<>();
    private static final Map<Long, Family> families = new LinkedHashMap<>();
    /** Who follows whom: uid to the uids it follows. */
    private static final Map<Long, Set<Long>> follows = Store.FOLLOWS;
    /** Horns used this month: uid to {room, site}. */
    private static final Map<Long, int[]> hornsUsed = new HashMap<>();
    private static String baseUrl;
    /** The site-wide IM room, the globalRid of api/common/InitData. */
    private static final String GLOBAL_RID = "global";

    private LiveApi() {
    }

    static void register(LocalBackend b) {
        final Store s = b.store;
        baseUrl = b.baseUrl();
        titles.add("来聊聊天吧");
        titles.add("今天也要开心");

        // ---- real-name check ----
        b.on("api/User/UserAuth", r -> {
            long uid = r.login().info.uid;
            UserAuthsInfo info = new UserAuthsInfo();
            if (realNameVerified.contains(uid)) {
                info.status = 2;
                info.isLimit = 1;
            } else if (realNameRejected.containsKey(uid)) {
                info.status = 3;
                info.remark = realNameRejected.get(uid);
            } else {
                info.status = realNameSubmitted.contains(uid) ? 1 : 0;
            }
            return info;
        });
        b.on("api/Common/AliAuth", r -> {
            Store.User me = r.login();
            if (r.str("name").isEmpty() || r.str("idNumber").isEmpty()) {
                throw new ApiError(4, "请填写姓名和身份证号");
            }
            UserApi.checkCode(s, r.str("tel"), r.str("smsCode"));
            UserAuthInfo info = new UserAuthInfo();
            info.status = 1;
            info.certifyId = s.token();
            certifyIds.put(info.certifyId, me.info.uid);
            realNameSubmitted.add(me.info.uid);
            realNameRejected.remove(me.info.uid);
            return info;
        });
        b.on("api/Common/AliAuthCallback", r -> {
            Store.User me = r.login();
            Long owner = certifyIds.get(r.str("certifyId"));
            if (owner == null || owner != me.info.uid) {
                throw new ApiError(4, "认证编号无效");
            }
            UserAuthInfo info = new UserAuthInfo();
            info.status = realNameVerified.contains(owner) ? 2 : realNameRejected.containsKey(owner) ? 3 : 1;
            info.certifyId = r.str("certifyId");
            return info;
        });

        // ---- pre-live setup ----
        b.on("api/User/CoverUpdate", r -> {
            Store.User me = r.login();
            UserPhotoInfo cover = new UserPhotoInfo();
            cover.url = r.str("picUrl");
            cover.status = 0; // waits for review
            covers.put(me.info.uid, cover);
            me.info.cover = cover.url;
            return cover;
        });
        b.on("api/Family/FamilyInfo", r -> {
            Family family = familyOf(r.login().info.uid);
            if (family == null) {
                throw new ApiError(9, "未加入家族");
            }
            return familyInfo(family, r.user.info.uid);
        });
        b.on("api/Family/GetFamily", r -> {
            r.login();
            for (Family family : families.values()) {
                if (String.valueOf(family.fCode).equals(r.str("fCode"))) {
                    return familyInfo(family, family.owner.info.uid);
                }
            }
            throw new ApiError(17, "家族不存在");
        });
        b.on("api/Family/Join", r -> {
            long uid = r.login().info.uid;
            Family family = families.get(r.num("fid"));
            if (family == null) {
                throw new ApiError(17, "家族不存在");
            }
            if (familyOf(uid) != null) {
                throw new ApiError(18, "您已加入家族");
            }
            family.members.put(uid, System.currentTimeMillis());
            return null;
        });
        b.on("api/Live/Share", r -> {
            Store.User me = r.login();
            Store.User anchor = s.users.get(r.num("luid"));
            if (anchor == null) {
                throw new ApiError(7, "用户不存在");
            }
            Store.Room room = s.room(anchor);
            ShareDataInfo data = new ShareDataInfo();
            data.sInfo = new ShareInfo();
            data.sInfo.title = anchor.info.name + "的直播间";
            data.sInfo.content = room.title.isEmpty() ? "快来看我的直播" : room.title;
            data.sInfo.pic = anchor.info.avatar;
            data.sInfo.shareUrl = b.page("live" + anchor.info.uid, "<html><body><h3>" + data.sInfo.title + "</h3></body></html>");
            if (r.num("lid") != 0 && room.open && me != anchor) {
                MsgInfo msg = new MsgInfo();
                msg.sUser = publicInfo(me);
                msg.content = "分享了直播间";
                data.imMsg = toRoom(room, 20005, msg, me);
            }
            return data;
        });

        // ---- the anchor's broadcast ----
        b.on("api/Live/Recover", r -> {
            Store.User me = r.login();
            Store.Room room = s.rooms.get(me.info.uid);
            return inInfo(s, me, room != null && room.open ? room : null, me);
        });
        b.on("api/Live/Open", r -> open(s, r.login(), r.str("title")));
        b.on("api/Live/Close", r -> {
            Store.User me = r.login();
            Store.Room room = s.rooms.get(me.info.uid);
            if (room == null || !room.open || room.rid != r.num("lid")) {
                throw new ApiError(19, "直播已结束");
            }
            return close(room, me);
        });
        b.on("api/Live/Heartbeat", r -> {
            Store.User me = r.login();
            Store.Room room = s.rooms.get(r.num("luid"));
            LiveHeartbeatInfo info = new LiveHeartbeatInfo();
            info.isLive = room != null && room.open && room.rid == r.num("lid");
            if (info.isLive) {
                if (me.info.uid != room.anchorUid) {
                    room.viewers.add(me.info.uid);
                }
                info.lInfo = liveInfo(s, room, me);
            }
            return info;
        });
        b.on("api/Live/LiveUrl", r -> {
            Store.User me = r.login();
            Store.Room room = openRoom(s, r.num("luid"));
            room.pullUrl = pullUrl(room);
            LiveUrlInfo info = new LiveUrlInfo();
            info.luid = room.anchorUid;
            info.pullUrl = enc(room.pullUrl);
            info.pushUrl = me.info.uid == room.anchorUid ? enc(room.pushUrl) : null;
            return info;
        });

        // ---- the audience ----
        b.on("api/Live/Enter", r -> enter(s, r.login(), r.num("luid")));
        b.on("api/Live/Exit", r -> {
            Store.Room room = s.rooms.get(r.num("luid"));
            if (room != null) {
                room.viewers.remove(r.login().info.uid);
            }
            return null;
        });
        b.on("api/Live/UserList", r -> {
            r.login();
            return viewers(s, openRoom(s, r.num("luid")), false);
        });
        b.on("api/Live/NobilityList", r -> {
            r.login();
            return viewers(s, openRoom(s, r.num("luid")), true);
        });
        b.on("api/Live/UserPageList", r -> {
            r.login();
            return page(viewers(s, openRoom(s, r.num("luid")), false), r);
        });
        b.on("api/Live/ChatList", r -> {
            r.login();
            List<String> chat = live(r.num("luid")).chat;
            return new ArrayList<>(chat.subList(Math.max(0, chat.size() - 20), chat.size()));
        });
        b.on("api/dc/chat", r -> {
            Store.User me = r.login();
            Store.Room room = openRoom(s, r.num("luid"));
            if (isMuted(live(room.anchorUid), me.info.uid)) {
                throw new ApiError(20, "您已经被禁言");
            }
            live(room.anchorUid).chat.add(r.str("content"));
            return null;
        });
        b.on("api/Live/UserInfo", r -> {
            Store.User me = r.login();
            Store.User target = s.users.get(r.num("tuid"));
            if (target == null) {
                throw new ApiError(7, "用户不存在");
            }
            return cardInfo(me, target, live(r.num("luid")));
        });
        b.on("api/User/RelationUpdate", r -> follow(s, r.login(), r.num("tuid"), (int) r.num("tType"), r.num("luid")));

        // ---- moderation: field controls, mutes, blacklist ----
        b.on("api/User/ControllerUpdate", r -> moderate(s, r.login(), r.num("luid"), r.num("tuid"), 20010, (int) r.num("tType")));
        b.on("api/User/MuteUpdate", r -> moderate(s, r.login(), r.num("luid"), r.num("tuid"), 20008, (int) r.num("tType")));
        b.on("api/User/BlacklistUpdate", r -> moderate(s, r.login(), r.num("luid"), r.num("tuid"), 20009, (int) r.num("tType")));
        b.on("api/User/ControllerList", r -> page(listed(s, live(r.login().info.uid).controllers, r.str("sKey")), r));
        b.on("api/User/Blacklist", r -> page(listed(s, live(r.login().info.uid).blacklist, r.str("sKey")), r));
        b.on("api/User/MuteList", r -> {
            Live live = live(r.login().info.uid);
            List<Long> muted = new ArrayList<>();
            for (Long uid : live.muted.keySet()) {
                if (isMuted(live, uid)) {
                    muted.add(uid);
                }
            }
            return page(listed(s, muted, r.str("sKey")), r);
        });

        // ---- horns (nobles only) ----
        b.on("api/Privilege/GetHorn", r -> {
            Store.User me = r.login();
            int[] used = horns(me);
            HornDataInfo info = new HornDataInfo();
            info.uid = me.info.uid;
            info.isNobility = me.info.nobility != null ? 1 : 0;
            info.hasLb = info.hasGb = info.isNobility;
            info.lb = info.isNobility == 1 ? hornRoomQuota - used[0] : 0;
            info.gb = info.isNobility == 1 ? hornSiteQuota - used[1] : 0;
            return info;
        });
        b.on("api/Privilege/Horn", r -> horn(s, r.login(), r.num("luid"), (int) r.num("hType"), r.str("content")));
    }

    // ---- what the endpoints do, also callable by code acting as another user ----

    /** Opens the anchor's room (real-name verified accounts only) and answers as api/Live/Open. */
    public static LiveInInfo open(Store s, Store.User anchor, String title) throws ApiError {
        if (!realNameVerified.contains(anchor.info.uid)) {
            throw new ApiError(10, "请先完成实名认证");
        }
        Store.Room room = s.room(anchor);
        room.title = title;
        UserPhotoInfo cover = covers.get(anchor.info.uid);
        room.cover = cover != null ? cover.url : anchor.info.avatar == null ? "" : anchor.info.avatar;
        if (!room.open) {
            room.open = true;
            room.openedAt = System.currentTimeMillis();
            room.viewers.clear();
            Live live = live(anchor.info.uid);
            live.chat.clear();
            live.charmAtOpen = anchor.info.charmT;
        }
        room.pushUrl = "rtmp://" + baseUrl.replaceFirst("^http://", "").replaceFirst("/$", "")
                + "/live/" + room.imRoomId + "?pushTime=" + room.openedAt / 1000;
        room.pullUrl = pullUrl(room);
        return inInfo(s, anchor, room, anchor);
    }

    /**
     * A noble's horn in the room of anchor luid (hType 2) or site-wide with that room attached
     * (hType 1): counted against the month's quota and sent to the room, or to the site-wide room.
     */
    public static HornSendInfo horn(Store s, Store.User me, long luid, int hType, String content) throws ApiError {
        if (me.info.nobility == null) {
            throw new ApiError(21, "开通贵族才能发送喇叭");
        }
        boolean site = hType == 1;
        int[] used = horns(me);
        if (used[site ? 1 : 0] >= (site ? hornSiteQuota : hornRoomQuota)) {
            throw new ApiError(22, "本月喇叭条数不足");
        }
        if (content.trim().isEmpty()) {
            throw new ApiError(4, "请输入信息");
        }
        Store.Room room = openRoom(s, luid);
        used[site ? 1 : 0]++;
        MsgInfo msg = new MsgInfo();
        msg.sUser = publicInfo(me);
        msg.content = content;
        msg.lInfo = liveInfo(s, room, null);
        HornSendInfo info = new HornSendInfo();
        info.lb = hornRoomQuota - used[0];
        info.gb = hornSiteQuota - used[1];
        if (site) {
            info.imMsg = message(10001, msg, me);
            info.imMsg.tType = 3;
            NimLocalServer.pushRoomMessage(GLOBAL_RID, me.info.yxUid, gson.toJson(info.imMsg.msg));
        } else {
            info.imMsg = relay(room, 20003, msg, me);
        }
        return info;
    }

    /** Ends the broadcast and answers the summary of api/Live/Close. */
    public static LiveCloseInfo close(Store.Room room, Store.User anchor) {
        room.open = false;
        room.viewers.clear();
        long secs = (System.currentTimeMillis() - room.openedAt) / 1000;
        LiveCloseInfo info = new LiveCloseInfo();
        info.lTime = String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
        info.lCharm = anchor.info.charmT - live(anchor.info.uid).charmAtOpen;
        info.tCharm = anchor.info.charmT;
        info.charm = anchor.info.charm;
        return info;
    }

    /** A viewer enters an open room: api/Live/Enter. Blacklisted viewers get code 15. */
    public static LiveInInfo enter(Store s, Store.User me, long luid) throws ApiError {
        Store.Room room = openRoom(s, luid);
        if (live(luid).blacklist.contains(me.info.uid)) {
            throw new ApiError(15, "您已被主播拉黑，无法进入直播间");
        }
        if (me.info.uid != luid) {
            room.viewers.add(me.info.uid);
        }
        LiveInInfo info = inInfo(s, s.users.get(luid), room, me);
        info.anncList = new ArrayList<>(announcements);
        return info;
    }

    /**
     * Follows (tType 1) or unfollows (0) tuid; a follow of the anchor of an open room also goes to
     * the room as its follow message (20004).
     */
    public static HttpMsgWrapperResInfo<MsgInfo> follow(Store s, Store.User me, long tuid, int tType, long luid) throws ApiError {
        Store.User target = s.users.get(tuid);
        if (target == null || tuid == me.info.uid) {
            throw new ApiError(7, "不能关注该用户");
        }
        Set<Long> mine = follows.computeIfAbsent(me.info.uid, k -> new LinkedHashSet<>());
        boolean changed = tType == 1 ? mine.add(tuid) : mine.remove(tuid);
        if (changed) {
            target.info.fans += tType == 1 ? 1 : -1;
            me.info.favorites += tType == 1 ? 1 : -1;
        }
        Store.Room room = s.rooms.get(luid);
        if (tType == 1 && tuid == luid && room != null && room.open) {
            MsgInfo msg = new MsgInfo();
            msg.sUser = publicInfo(me);
            msg.rUser = publicInfo(target);
            msg.content = "关注了主播";
            return toRoom(room, 20004, msg, me);
        }
        HttpMsgWrapperResInfo<MsgInfo> none = new HttpMsgWrapperResInfo<>();
        none.tType = tType;
        none.tSIDs = "";
        return none;
    }

    public static boolean isFollowing(long uid, long tuid) {
        Set<Long> mine = follows.get(uid);
        return mine != null && mine.contains(tuid);
    }

    /**
     * Sets (on 1) or clears (on 0) a field control (type 20010, anchor only), a mute (20008) or a
     * blacklisting (20009, which also puts the user out of the room) in the room of anchor luid,
     * and sends the message to the room.
     */
    public static HttpMsgWrapperResInfo<MsgInfo> moderate(Store s, Store.User actor, long luid, long tuid, int type, int on) throws ApiError {
        Store.User anchor = s.users.get(luid);
        Store.User target = s.users.get(tuid);
        if (anchor == null || target == null) {
            throw new ApiError(7, "用户不存在");
        }
        Live live = live(luid);
        boolean isAnchor = actor.info.uid == luid;
        if (!isAnchor && (type == 20010 || !live.controllers.contains(actor.info.uid))) {
            throw new ApiError(23, "没有权限");
        }
        if (tuid == luid || (!isAnchor && live.controllers.contains(tuid))) {
            throw new ApiError(23, "不能对该用户操作");
        }
        MsgInfo msg = new MsgInfo();
        msg.sUser = publicInfo(actor);
        msg.rUser = publicInfo(target);
        msg.swc = on;
        Store.Room room = s.room(anchor);
        msg.lInfo = liveInfo(s, room, null);
        if (type == 20010) {
            set(live.controllers, tuid, on);
            msg.rUser.isCk = on;
        } else if (type == 20008) {
            msg.secs = on == 1 ? muteSeconds : 0;
            if (on == 1) {
                live.muted.put(tuid, System.currentTimeMillis() + muteSeconds * 1000L);
            } else {
                live.muted.remove(tuid);
            }
            msg.rUser.isJy = on;
        } else {
            set(live.blacklist, tuid, on);
            if (on == 1) {
                room.viewers.remove(tuid);
            }
            msg.rUser.isHmd = on;
        }
        return relay(room, type, msg, actor);
    }

    /** Back office: the anchor's broadcast is ended by an operator (IM 30002 to the anchor). */
    public static boolean forceClose(Store s, long anchorUid) {
        Store.User anchor = s.users.get(anchorUid);
        MsgInfo msg = new MsgInfo();
        msg.rUser = publicInfo(anchor);
        return NimLocalServer.pushP2PMessage(anchor.info.yxUid, "admin", gson.toJson(message(30002, msg, null).msg));
    }

    /** Back office: the account is banned (IM 30006); its session ends. */
    public static boolean ban(Store s, long uid) {
        Store.User user = s.users.get(uid);
        MsgInfo msg = new MsgInfo();
        msg.rUser = publicInfo(user);
        boolean sent = NimLocalServer.pushP2PMessage(user.info.yxUid, "admin", gson.toJson(message(30006, msg, null).msg));
        Store.Room room = s.rooms.get(uid);
        if (room != null && room.open) {
            close(room, user);
        }
        user.info.uToken = null;
        return sent;
    }

    /** Back office: a family an anchor can join by its code. */
    public static FamilyInfo newFamily(Store s, String name, Store.User owner) {
        Family family = new Family();
        family.fid = families.size() + 1;
        family.fCode = 1000 + family.fid;
        family.fName = name;
        family.owner = owner;
        family.members.put(owner.info.uid, System.currentTimeMillis());
        families.put(family.fid, family);
        return familyInfo(family, owner.info.uid);
    }

    // ---- helpers ----

    static Live live(long anchorUid) {
        return lives.computeIfAbsent(anchorUid, k -> new Live());
    }

    private static Store.Room openRoom(Store s, long luid) throws ApiError {
        Store.Room room = s.rooms.get(luid);
        if (room == null || !room.open) {
            throw new ApiError(16, "主播已下播");
        }
        return room;
    }

    private static LiveInInfo inInfo(Store s, Store.User anchor, Store.Room room, Store.User me) {
        LiveInInfo info = new LiveInInfo();
        info.luInfo = cardInfo(me, anchor, live(anchor.info.uid));
        info.luInfo.yxRid = s.room(anchor).imRoomId;
        info.uInfo = me == anchor ? info.luInfo : cardInfo(me, me, live(anchor.info.uid));
        if (me != anchor) {
            info.uInfo.yxRid = info.luInfo.yxRid;
        }
        if (room != null) {
            info.lInfo = liveInfo(s, room, me);
        }
        info.pkData = PkApi.pkData();
        info.pkInfo = PkApi.pkInfo(anchor.info.uid);
        if (me == anchor) {
            info.lParm = new LiveParmInfo();
            info.lParm.titleList = new ArrayList<>(titles);
            info.lParm.uCover = covers.get(anchor.info.uid);
        }
        return info;
    }

    /** The room as the app sees it; the push URL only for its anchor. */
    public static LiveInfo liveInfo(Store s, Store.Room room, Store.User me) {
        Store.User anchor = s.users.get(room.anchorUid);
        LiveInfo info = new LiveInfo();
        info.lid = room.rid;
        info.luid = room.anchorUid;
        info.title = room.title;
        info.pic = room.cover;
        info.name = anchor.info.name;
        info.lLv = anchor.info.lLv;
        info.nCount = room.viewers.size();
        info.charm = anchor.info.charm;
        info.tCharm = anchor.info.charmT;
        info.lCharm = anchor.info.charmT - live(room.anchorUid).charmAtOpen;
        info.pullUrl = enc(room.pullUrl);
        if (me != null && me.info.uid == room.anchorUid) {
            info.pushUrl = enc(room.pushUrl);
        }
        return info;
    }

    /** A user as others see them (no tokens, no phone), with me's relation and the room's marks. */
    private static UserInfo cardInfo(Store.User me, Store.User user, Live live) {
        UserInfo info = publicInfo(user);
        info.isGz = isFollowing(me.info.uid, user.info.uid) ? 1 : 0;
        info.isCk = live.controllers.contains(user.info.uid) ? 1 : 0;
        info.isHmd = live.blacklist.contains(user.info.uid) ? 1 : 0;
        info.isJy = isMuted(live, user.info.uid) ? 1 : 0;
        if (info.isJy == 1) {
            info.mCd = (live.muted.get(user.info.uid) - System.currentTimeMillis()) / 1000;
        }
        return info;
    }

    /** A user as others see them: no tokens, no phone number. */
    public static UserInfo publicInfo(Store.User user) {
        UserInfo info = gson.fromJson(gson.toJson(user.info), UserInfo.class);
        info.uToken = null;
        info.yxToken = null;
        info.tel = null;
        return info;
    }

    /** Whether uid is muted now in the room of anchorUid. */
    public static boolean isMuted(long anchorUid, long uid) {
        return isMuted(live(anchorUid), uid);
    }

    private static boolean isMuted(Live live, long uid) {
        Long until = live.muted.get(uid);
        return until != null && until > System.currentTimeMillis();
    }

    private static List<UserInfo> viewers(Store s, Store.Room room, boolean nobles) {
        List<UserInfo> list = new ArrayList<>();
        for (Long uid : room.viewers) {
            Store.User user = s.users.get(uid);
            if (user != null && (!nobles || user.info.nobility != null)) {
                list.add(publicInfo(user));
            }
        }
        return list;
    }

    private static List<UserInfo> listed(Store s, Iterable<Long> uids, String key) {
        List<UserInfo> list = new ArrayList<>();
        for (Long uid : uids) {
            UserInfo info = publicInfo(s.users.get(uid));
            if (key.isEmpty() || info.name.contains(key) || String.valueOf(info.liang).equals(key)) {
                info.isOn = 1;
                list.add(info);
            }
        }
        return list;
    }

    private static ListPageResInfo<UserInfo> page(List<UserInfo> all, Request r) {
        int ps = r.num("ps") > 0 ? (int) r.num("ps") : 10;
        int pi = r.num("pi") > 0 ? (int) r.num("pi") : 1;
        ListPageResInfo<UserInfo> res = new ListPageResInfo<>();
        res.list = new ArrayList<>(all.subList(Math.min(all.size(), (pi - 1) * ps), Math.min(all.size(), pi * ps)));
        res.page = new PageInfo();
        res.page.pi = pi;
        res.page.ps = ps;
        res.page.dc = all.size();
        res.page.pc = (all.size() + ps - 1) / ps;
        res.page.ilp = pi >= res.page.pc;
        return res;
    }

    private static void set(Set<Long> set, long uid, int on) {
        if (on == 1) {
            set.add(uid);
        } else {
            set.remove(uid);
        }
    }

    /** The horns left this month: {in rooms, site-wide}. */
    public static int[] hornsLeft(Store.User user) {
        int[] used = horns(user);
        return new int[]{hornRoomQuota - used[0], hornSiteQuota - used[1]};
    }

    private static int[] horns(Store.User user) {
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM", Locale.US);
        long key = user.info.uid * 1000000L + Long.parseLong(month.format(new Date()));
        return hornsUsed.computeIfAbsent(key, k -> new int[2]);
    }

    private static Family familyOf(long uid) {
        for (Family family : families.values()) {
            if (family.members.containsKey(uid)) {
                return family;
            }
        }
        return null;
    }

    private static FamilyInfo familyInfo(Family family, long uid) {
        Store.User user = family.owner;
        FamilyInfo info = new FamilyInfo();
        info.fid = family.fid;
        info.fCode = family.fCode;
        info.fName = family.fName;
        info.fAnchorCount = family.members.size();
        info.uid = user.info.uid;
        info.name = user.info.name;
        info.avatar = user.info.avatar;
        info.liang = user.info.liang;
        Long joined = family.members.get(uid);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        info.joinTime = joined == null ? "" : day.format(new Date(joined));
        return info;
    }

    private static HttpMsgWrapperResInfo<MsgInfo> message(int type, MsgInfo data, Store.User from) {
        HttpMsgWrapperResInfo<MsgInfo> wrapper = new HttpMsgWrapperResInfo<>();
        wrapper.msg = new HttpMsgResInfo<>();
        wrapper.msg.mid = UUID.randomUUID().toString();
        wrapper.msg.mType = type;
        wrapper.msg.tg = from == null ? 0 : from.info.tg;
        wrapper.msg.data = data;
        return wrapper;
    }

    /** A room message handed back for the app to send to the rooms in tSIDs (tType 2). */
    private static HttpMsgWrapperResInfo<MsgInfo> toRoom(Store.Room room, int type, MsgInfo data, Store.User from) {
        HttpMsgWrapperResInfo<MsgInfo> wrapper = message(type, data, from);
        wrapper.tType = 2;
        wrapper.tSIDs = room.imRoomId;
        return wrapper;
    }

    /**
     * A room message the server also sends into the room's IM chat room itself (moderation and
     * horns reach the room even without the sender's app); the app's relay of the same message is
     * dropped by its mid.
     */
    private static HttpMsgWrapperResInfo<MsgInfo> relay(Store.Room room, int type, MsgInfo data, Store.User from) {
        HttpMsgWrapperResInfo<MsgInfo> wrapper = toRoom(room, type, data, from);
        NimLocalServer.pushRoomMessage(room.imRoomId, from == null ? "admin" : from.info.yxUid, gson.toJson(wrapper.msg));
        return wrapper;
    }

    private static String pullUrl(Store.Room room) {
        return baseUrl + "live/" + room.imRoomId + ".flv?playTime=" + System.currentTimeMillis() / 1000;
    }

    static String enc(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        try {
            return DesUtil.encode(url);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
