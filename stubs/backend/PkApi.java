/*
 * Part of the backend stand-in (see LocalBackend): PK battles between two anchors whose rooms are
 * open (Store.rooms, open = true). An anchor waits for a random opponent (PkMatch / PkMatchResult /
 * PkCancel) or invites one (SearchList, PkInvite, PkInviteAnswer; UpdateStatusByType type 18 turns
 * invitations off). A PK runs settings.pksc seconds, then its result is settled and its punishment
 * phase runs settings.cfsc seconds; PkAbort ends it early. PkInfo, PkResult, PkData and Top1 answer
 * from that state.
 *
 * The PK messages go through the IM stand-in (NimLocalServer) in the app's format: 30003 invite and
 * 30004 answer to the other anchor's IM account, 20014 start, 20015 result and 20016 end into each
 * anchor's room (each side seen from its own room), 30007 gift score to the opposing anchor. The
 * answers that carry a message for the app to forward (imMsg, pkMsg) carry the same message, with the
 * same mid, so the app drops the repeat.
 *
 * Gifts: the gift endpoint calls addScore(roomAnchorUid, sender, amount) for a gift sent into a room;
 * while that anchor's PK is in its PK phase the amount counts for that side, and the PkInfo it returns
 * (pkid, pkVal = the side's score, uPkVal = the sender's total in this PK) goes into the gift
 * message's data.pkInfo; null when no PK counts the gift.
 *
 * Anchors shown to others carry their room's yxRid and pullUrl (DES-encoded, as the app decodes it),
 * so viewers can pull the opponent's stream. Open, Recover and Enter hand out pkData and the room's
 * running PK (pkInfo), so a viewer entering a room in PK sees the battle.
 */
package backend;

import com.google.gson.Gson;
import com.lormerex.ruanruan.data.bean.base.HttpMsgResInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.pk.PkDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkHzInfo;
import com.lormerex.ruanruan.data.bean.pk.PkHzItemInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInitDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteAnswerInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInviteInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchResultInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultItemInfo;
import com.lormerex.ruanruan.data.bean.pk.PkSearchListInfo;
import com.lormerex.ruanruan.data.bean.pk.PkUserDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkUserRankInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.netease.nimlib.sdk.NimLocalServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import backend.LocalBackend.ApiError;

public final class PkApi {

    /** Operator settings (seconds): PK length, punishment, invitation wait, result polling. */
    public static final PkInitDataInfo settings = new PkInitDataInfo();
    /** Seconds between the app's PkInfo polls, handed out in a room's pkData by its Open. */
    public static int pkInfoPollSeconds = 5;

    static {
        settings.title = "PK赛开始啦，为主播助力吧";
        settings.desc = "PK时长内收到礼物价值高的一方获胜，结束后进入惩罚时间。";
        settings.pksc = 300;
        settings.cfsc = 60;
        settings.ddsc = 30;
        settings.lxsc = 2;
        settings.showAct = 1;
    }

    private static final int RANDOM = 1;
    private static final int INVITE = 2;
    private static final String SYSTEM = "system";

    /** One side of a PK. */
    static final class Side {
        Store.User anchor;
        long val;
        int lscs;
        int status;
        final Map<Long, Long> byUser = new LinkedHashMap<>();
    }

    static final class Pk {
        long pkid;
        int pkType;
        long bTime;
        long eTime;
        long cTime;
        boolean settled;
        boolean over;
        final Side[] sides = new Side[2];

        Side side(long uid) {
            return sides[0].anchor.info.uid == uid ? sides[0] : sides[1];
        }

        Side other(long uid) {
            return sides[0].anchor.info.uid == uid ? sides[1] : sides[0];
        }
    }

    static final class Invite {
        Store.User from;
        Store.User to;
        long until;
    }

    private static LocalBackend backend;
    private static final Gson gson = new Gson();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "local-backend-pk");
        t.setDaemon(true);
        return t;
    });
    private static long nextPkid = 1;
    private static final List<Long> waiting = new ArrayList<>();
    private static final List<Invite> invites = new ArrayList<>();
    /** The PK each anchor is in, until it is over. */
    private static final Map<Long, Pk> running = new LinkedHashMap<>();
    private static final List<Pk> finished = new ArrayList<>();
    private static final Map<Long, Integer> streaks = new LinkedHashMap<>();

    private PkApi() {
    }

    static void register(LocalBackend b) {
        backend = b;
        final Store s = b.store;
        b.on("api/PK/InitData", r -> {
            r.login();
            return settings;
        });
        b.on("api/PK/Top1", r -> {
            r.login();
            return top1(s);
        });
        b.on("api/PK/PkMatch", r -> match(r.login()));
        b.on("api/PK/PkMatchResult", r -> matchResult(r.login()));
        b.on("api/PK/PkCancel", r -> {
            cancel(r.login(), (int) r.num("tType"));
            return null;
        });
        b.on("api/PK/SearchList", r -> searchList(s, r.login(), r.str("sKey"), (int) r.num("pi"), (int) r.num("ps")));
        b.on("api/PK/PkInvite", r -> invite(r.login(), r.num("tuid")));
        b.on("api/PK/PkInviteAnswer", r -> answer(r.login(), r.num("tuid"), (int) r.num("tType")));
        b.on("api/PK/PkInfo", r -> {
            r.login();
            Pk pk = running.get(r.num("luid"));
            if (pk == null) {
                throw new ApiError(30, "当前没有PK");
            }
            return pkInfo(pk, r.num("luid"));
        });
        b.on("api/PK/PkResult", r -> {
            r.login();
            return result(r.num("pkid"), r.num("luid"));
        });
        b.on("api/PK/PkAbort", r -> abort(r.login(), r.num("pkid"), (int) r.num("abortType")));
        b.on("api/PK/PkData", r -> {
            r.login();
            return record(r.num("luid"));
        });
    }

    // ---- the PK actions; the endpoints call these for the signed-in anchor, tests for another ----

    /** Puts the anchor in the random queue, or pairs it with the first anchor already waiting. */
    public static PkMatchInfo match(Store.User me) throws ApiError {
        synchronized (backend.store) {
            checkFree(me);
            PkMatchInfo info = new PkMatchInfo();
            info.lxsc = settings.lxsc;
            if (waiting.isEmpty()) {
                waiting.add(me.info.uid);
                return info;
            }
            start(backend.store.users.get(waiting.remove(0)), me, RANDOM);
            info.status = 1;
            return info;
        }
    }

    /** 1 with the PK once it runs, 0 while waiting for an opponent or an answer, 2 when that ended without a PK. */
    public static PkMatchResultInfo matchResult(Store.User me) {
        synchronized (backend.store) {
            long uid = me.info.uid;
            PkMatchResultInfo info = new PkMatchResultInfo();
            Pk pk = running.get(uid);
            if (pk != null && !pk.settled) {
                info.status = 1;
                info.pkInfo = pkInfo(pk, uid);
                info.pkMsg = startMsg(pk, uid);
            } else if (waiting.contains(uid) || outgoing(uid) != null) {
                info.status = 0;
            } else {
                info.status = 2;
            }
            return info;
        }
    }

    /** Leaves the random queue (type 1) or withdraws the invitation (type 2). */
    public static void cancel(Store.User me, int type) {
        synchronized (backend.store) {
            if (type == INVITE) {
                invites.remove(outgoing(me.info.uid));
            } else {
                waiting.remove(me.info.uid);
            }
        }
    }

    public static PkInviteInfo invite(Store.User me, long tuid) throws ApiError {
        synchronized (backend.store) {
            checkFree(me);
            Store.User to = backend.store.users.get(tuid);
            if (to == null || !isOpen(to) || running.containsKey(tuid)) {
                throw new ApiError(31, "对方当前不能PK");
            }
            if (to.info.pkyqgb == 1) {
                throw new ApiError(32, "对方已关闭PK邀请");
            }
            invites.remove(outgoing(me.info.uid));
            final Invite invite = new Invite();
            invite.from = me;
            invite.to = to;
            invite.until = now() + settings.ddsc;
            invites.add(invite);
            timer.schedule(() -> {
                synchronized (backend.store) {
                    invites.remove(invite);
                }
            }, settings.ddsc, TimeUnit.SECONDS);
            MsgInfo data = new MsgInfo();
            data.sUser = profile(me);
            data.rUser = profile(to);
            data.secs = settings.ddsc;
            PkInviteInfo info = new PkInviteInfo();
            info.gqsj = invite.until;
            info.lxsc = settings.lxsc;
            info.ddsc = settings.ddsc;
            info.imMsg = p2p(to, 30003, data);
            return info;
        }
    }

    /** Answers the invitation of tuid: 1 accepts and starts the PK, 0 refuses. */
    public static PkInviteAnswerInfo answer(Store.User me, long tuid, int accept) throws ApiError {
        synchronized (backend.store) {
            Invite invite = null;
            for (Invite i : invites) {
                if (i.from.info.uid == tuid && i.to == me) {
                    invite = i;
                }
            }
            if (invite == null) {
                throw new ApiError(33, "邀请已失效");
            }
            if (accept == 1) {
                checkFree(me);
                if (!isOpen(invite.from) || running.containsKey(tuid)) {
                    throw new ApiError(31, "对方当前不能PK");
                }
            }
            invites.remove(invite);
            MsgInfo data = new MsgInfo();
            data.sUser = profile(me);
            data.rUser = profile(invite.from);
            data.status = accept == 1 ? 1 : 0;
            PkInviteAnswerInfo info = new PkInviteAnswerInfo();
            info.status = data.status;
            info.lxsc = settings.lxsc;
            info.imMsg = p2p(invite.from, 30004, data);
            if (accept == 1) {
                Pk pk = start(invite.from, me, INVITE);
                info.pkInfo = pkInfo(pk, me.info.uid);
                info.pkMsg = startMsg(pk, me.info.uid);
            }
            return info;
        }
    }

    /**
     * Ends the PK now. An anchor who gives up (type 3) before the result loses it; other types
     * (connection faults) end it without a result. The answer is the end message of its room.
     */
    public static HttpMsgWrapperResInfo<MsgInfo> abort(Store.User me, long pkid, int type) throws ApiError {
        synchronized (backend.store) {
            Pk pk = running.get(me.info.uid);
            if (pk == null || pk.pkid != pkid) {
                throw new ApiError(34, "PK已结束");
            }
            if (!pk.settled && type == 3) {
                settle(pk, me.info.uid);
            }
            return end(pk, me.info.uid);
        }
    }

    /** The room's PK settings handed out with Open, Recover and Enter. */
    public static PkDataInfo pkData() {
        PkDataInfo info = new PkDataInfo();
        info.pkxtsc = pkInfoPollSeconds;
        info.showAct = settings.showAct;
        return info;
    }

    /** The PK the anchor luid is in, seen from its room (Enter/Recover); null when none. */
    public static PkInfo pkInfo(long luid) {
        synchronized (backend.store) {
            Pk pk = running.get(luid);
            return pk == null ? null : pkInfo(pk, luid);
        }
    }

    /**
     * For the gift endpoint: a gift of amount sent by sender into the room of roomAnchorUid. While
     * that anchor's PK is in its PK phase the amount counts for its side, the opposing anchor is told
     * (30007), and the side's score for the gift message (pkid, pkVal, uPkVal) is returned; else null.
     */
    public static PkInfo addScore(long roomAnchorUid, Store.User sender, long amount) {
        synchronized (backend.store) {
            Pk pk = running.get(roomAnchorUid);
            if (pk == null || pk.settled) {
                return null;
            }
            Side side = pk.side(roomAnchorUid);
            side.val += amount;
            Long before = side.byUser.get(sender.info.uid);
            side.byUser.put(sender.info.uid, (before == null ? 0 : before) + amount);
            PkInfo score = new PkInfo();
            score.pkid = pk.pkid;
            score.pkVal = side.val;
            score.uPkVal = side.byUser.get(sender.info.uid);
            MsgInfo data = new MsgInfo();
            data.sUser = profile(sender);
            data.pkInfo = score;
            p2p(pk.other(roomAnchorUid).anchor, 30007, data);
            return score;
        }
    }

    // ---- state ----

    private static void checkFree(Store.User me) throws ApiError {
        if (!isOpen(me)) {
            throw new ApiError(35, "请先开播");
        }
        if (running.containsKey(me.info.uid)) {
            throw new ApiError(36, "正在PK中");
        }
    }

    private static boolean isOpen(Store.User user) {
        Store.Room room = backend.store.rooms.get(user.info.uid);
        return room != null && room.open;
    }

    private static Invite outgoing(long uid) {
        for (Invite i : invites) {
            if (i.from.info.uid == uid) {
                return i;
            }
        }
        return null;
    }

    private static Pk start(Store.User a, Store.User b, int type) {
        final Pk pk = new Pk();
        pk.pkid = nextPkid++;
        pk.pkType = type;
        pk.bTime = now();
        pk.eTime = pk.bTime + settings.pksc;
        pk.cTime = pk.eTime + settings.cfsc;
        Store.User[] anchors = {a, b};
        for (int i = 0; i < 2; i++) {
            pk.sides[i] = new Side();
            pk.sides[i].anchor = anchors[i];
            Integer streak = streaks.get(anchors[i].info.uid);
            pk.sides[i].lscs = streak == null ? 0 : streak;
            waiting.remove(anchors[i].info.uid);
            invites.remove(outgoing(anchors[i].info.uid));
            running.put(anchors[i].info.uid, pk);
        }
        for (Store.User anchor : anchors) {
            push(startMsg(pk, anchor.info.uid));
        }
        timer.schedule(() -> {
            synchronized (backend.store) {
                if (!pk.settled && !pk.over) {
                    settle(pk, 0);
                }
            }
        }, pk.eTime * 1000 - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        timer.schedule(() -> {
            synchronized (backend.store) {
                if (!pk.over) {
                    end(pk, 0);
                }
            }
        }, pk.cTime * 1000 - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        return pk;
    }

    /** Decides the result (the loser, if given, loses), keeps it and tells both rooms (20015). */
    private static void settle(Pk pk, long loser) {
        pk.settled = true;
        long a = pk.sides[0].val;
        long b = pk.sides[1].val;
        if (loser != 0) {
            a = pk.sides[0].anchor.info.uid == loser ? -1 : 1;
            b = -a;
        }
        pk.sides[0].status = a > b ? 1 : a == b ? 2 : 3;
        pk.sides[1].status = b > a ? 1 : a == b ? 2 : 3;
        for (Side side : pk.sides) {
            streaks.put(side.anchor.info.uid, side.status == 1 ? side.lscs + 1 : 0);
        }
        finished.add(pk);
        for (Side side : pk.sides) {
            HttpMsgWrapperResInfo<MsgInfo> msg = room(pk, side.anchor.info.uid, 20015);
            msg.msg.data.pkResult = result(pk, side.anchor.info.uid);
            push(msg);
        }
    }

    /** Marks the PK over and tells both rooms (20016); returns the message of uid's room. */
    private static HttpMsgWrapperResInfo<MsgInfo> end(Pk pk, long uid) {
        pk.over = true;
        HttpMsgWrapperResInfo<MsgInfo> own = null;
        for (Side side : pk.sides) {
            running.remove(side.anchor.info.uid);
            HttpMsgWrapperResInfo<MsgInfo> msg = room(pk, side.anchor.info.uid, 20016);
            push(msg);
            if (side.anchor.info.uid == uid) {
                own = msg;
            }
        }
        return own;
    }

    /** The settled result of the PK seen from the anchor luid. */
    public static PkResultDataInfo result(long pkid, long luid) throws ApiError {
        synchronized (backend.store) {
            for (Pk pk : finished) {
                if (pk.pkid == pkid && (pk.sides[0].anchor.info.uid == luid || pk.sides[1].anchor.info.uid == luid)) {
                    return result(pk, luid);
                }
            }
            throw new ApiError(37, "PK结果尚未产生");
        }
    }

    private static PkResultDataInfo result(Pk pk, long uid) {
        PkResultDataInfo info = new PkResultDataInfo();
        info.wf = resultOf(pk, pk.side(uid));
        info.df = resultOf(pk, pk.other(uid));
        info.isOver = pk.over ? 1 : 0;
        return info;
    }

    private static PkResultInfo resultOf(Pk pk, Side side) {
        PkResultInfo r = new PkResultInfo();
        r.pkid = pk.pkid;
        r.pkType = pk.pkType;
        r.uid = side.anchor.info.uid;
        r.pkVal = side.val;
        r.status = side.status;
        Integer streak = streaks.get(r.uid);
        r.lsbt = streak != null && streak > 1 ? streak + "连胜" : null;
        List<PkUserRankInfo> ranks = ranks(side);
        if (side.status == 1 && !ranks.isEmpty()) {
            r.mvp = ranks.get(0).uInfo;
        }
        PkResultItemInfo line = new PkResultItemInfo();
        line.ys = side.status == 1 ? "#FFD36B" : "#FFFFFF";
        line.msg = "【" + side.anchor.info.name + "】" + (side.status == 1 ? "获得PK胜利" : side.status == 2 ? "PK打平" : "PK失败");
        r.msgList = new ArrayList<>();
        r.msgList.add(line);
        return r;
    }

    private static PkInfo pkInfo(Pk pk, long uid) {
        PkInfo info = new PkInfo();
        info.pkid = pk.pkid;
        info.yxCname = "pk" + pk.pkid;
        info.pkType = pk.pkType;
        info.bTime = pk.bTime;
        info.eTime = pk.eTime;
        info.cTime = pk.cTime;
        info.sTime = now();
        info.cfsc = settings.cfsc;
        info.status = pk.over ? 2 : pk.settled ? 1 : 0;
        info.wf = sideInfo(pk.side(uid));
        info.df = sideInfo(pk.other(uid));
        info.pkVal = info.wf.pkVal;
        return info;
    }

    private static PkUserDataInfo sideInfo(Side side) {
        PkUserDataInfo info = new PkUserDataInfo();
        info.uInfo = profile(side.anchor);
        info.pkVal = side.val;
        info.lscs = side.lscs;
        info.lsbt = side.lscs > 1 ? side.lscs + "连胜" : null;
        info.ranks = ranks(side);
        return info;
    }

    /** The side's top four senders, highest first. */
    private static List<PkUserRankInfo> ranks(Side side) {
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(side.byUser.entrySet());
        entries.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<PkUserRankInfo> ranks = new ArrayList<>();
        for (Map.Entry<Long, Long> e : entries) {
            if (ranks.size() == 4) {
                break;
            }
            PkUserRankInfo rank = new PkUserRankInfo();
            rank.rank = ranks.size() + 1;
            rank.uInfo = profile(backend.store.users.get(e.getKey()));
            rank.value = e.getValue();
            ranks.add(rank);
        }
        return ranks;
    }

    private static UserInfo top1(Store s) throws ApiError {
        Map<Long, Integer> wins = new LinkedHashMap<>();
        for (Pk pk : finished) {
            for (Side side : pk.sides) {
                if (side.status == 1) {
                    Integer n = wins.get(side.anchor.info.uid);
                    wins.put(side.anchor.info.uid, n == null ? 1 : n + 1);
                }
            }
        }
        long best = 0;
        int most = 0;
        for (Map.Entry<Long, Integer> e : wins.entrySet()) {
            if (e.getValue() > most) {
                best = e.getKey();
                most = e.getValue();
            }
        }
        if (most == 0) {
            throw new ApiError(38, "暂无PK榜首");
        }
        return profile(s.users.get(best));
    }

    /** Today's, this week's and last week's PKs of the anchor (jr, bz, sz). */
    private static PkHzInfo record(long uid) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Calendar week = (Calendar) day.clone();
        week.setFirstDayOfWeek(Calendar.MONDAY);
        week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (week.after(day)) {
            week.add(Calendar.DAY_OF_MONTH, -7);
        }
        long weekStart = week.getTimeInMillis() / 1000;
        PkHzInfo info = new PkHzInfo();
        info.jr = count(uid, day.getTimeInMillis() / 1000, Long.MAX_VALUE);
        info.bz = count(uid, weekStart, Long.MAX_VALUE);
        info.sz = count(uid, weekStart - 7 * 24 * 3600, weekStart);
        return info;
    }

    private static PkHzItemInfo count(long uid, long from, long to) {
        PkHzItemInfo item = new PkHzItemInfo();
        synchronized (backend.store) {
            for (Pk pk : finished) {
                if (pk.bTime >= from && pk.bTime < to
                        && (pk.sides[0].anchor.info.uid == uid || pk.sides[1].anchor.info.uid == uid)) {
                    item.cs++;
                    if (pk.side(uid).status == 1) {
                        item.hs++;
                    }
                }
            }
        }
        item.sl = item.cs == 0 ? 0 : item.hs * 100f / item.cs;
        return item;
    }

    /** Anchors broadcasting now, other than me, matching the key (name or ID) if one is given. */
    private static PkSearchListInfo<UserInfo> searchList(Store s, Store.User me, String key, int pi, int ps) {
        List<UserInfo> all = new ArrayList<>();
        for (Store.Room room : s.rooms.values()) {
            Store.User anchor = s.users.get(room.anchorUid);
            if (!room.open || anchor == null || anchor == me) {
                continue;
            }
            if (!key.isEmpty() && !anchor.info.name.contains(key) && !String.valueOf(anchor.info.liang).equals(key)) {
                continue;
            }
            UserInfo info = profile(anchor);
            info.pkbnyq = anchor.info.pkyqgb == 1 || running.containsKey(anchor.info.uid) ? 1 : 0;
            all.add(info);
        }
        PkSearchListInfo<UserInfo> page = new PkSearchListInfo<>();
        page.page = new PageInfo();
        page.page.pi = Math.max(pi, 1);
        page.page.ps = ps > 0 ? ps : 10;
        page.page.dc = all.size();
        page.page.pc = (all.size() + page.page.ps - 1) / page.page.ps;
        page.page.ilp = page.page.pi >= page.page.pc;
        int from = Math.min((page.page.pi - 1) * page.page.ps, all.size());
        page.list = new ArrayList<>(all.subList(from, Math.min(from + page.page.ps, all.size())));
        page.pkbnyq = me.info.pkyqgb;
        return page;
    }

    // ---- messages ----

    private static HttpMsgWrapperResInfo<MsgInfo> startMsg(Pk pk, long uid) {
        HttpMsgWrapperResInfo<MsgInfo> msg = room(pk, uid, 20014);
        msg.msg.mid = "pk" + pk.pkid + "-start-" + uid;
        msg.msg.data.pkInfo = pkInfo(pk, uid);
        return msg;
    }

    private static HttpMsgWrapperResInfo<MsgInfo> room(Pk pk, long uid, int type) {
        MsgInfo data = new MsgInfo();
        data.sUser = profile(pk.side(uid).anchor);
        return wrap(2, backend.store.room(pk.side(uid).anchor).imRoomId, type, data);
    }

    private static HttpMsgWrapperResInfo<MsgInfo> p2p(Store.User to, int type, MsgInfo data) {
        HttpMsgWrapperResInfo<MsgInfo> msg = wrap(1, to.info.yxUid, type, data);
        push(msg);
        return msg;
    }

    private static HttpMsgWrapperResInfo<MsgInfo> wrap(int tType, String target, int type, MsgInfo data) {
        HttpMsgWrapperResInfo<MsgInfo> wrapper = new HttpMsgWrapperResInfo<>();
        wrapper.tType = tType;
        wrapper.tSIDs = target;
        wrapper.msg = new HttpMsgResInfo<>();
        wrapper.msg.mid = UUID.randomUUID().toString();
        wrapper.msg.mType = type;
        wrapper.msg.data = data;
        return wrapper;
    }

    private static void push(HttpMsgWrapperResInfo<MsgInfo> msg) {
        String content = gson.toJson(msg.msg);
        if (msg.tType == 1) {
            NimLocalServer.pushP2PMessage(msg.tSIDs, SYSTEM, content);
        } else {
            NimLocalServer.pushRoomMessage(msg.tSIDs, SYSTEM, content);
        }
    }

    /** What other users may see of an account (no tokens). */
    private static UserInfo profile(Store.User user) {
        UserInfo u = new UserInfo();
        u.uid = user.info.uid;
        u.liang = user.info.liang;
        u.name = user.info.name;
        u.avatar = user.info.avatar;
        u.cover = user.info.cover;
        u.gender = user.info.gender;
        u.lv = user.info.lv;
        u.lLv = user.info.lLv;
        u.yxUid = user.info.yxUid;
        Store.Room room = backend.store.rooms.get(user.info.uid);
        if (room != null) {
            u.yxRid = room.imRoomId;
            u.pullUrl = LiveApi.enc(room.pullUrl);
        }
        return u;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
