/*
 * Part of the backend stand-in (see LocalBackend): gifts and what is paid for in a live room — the
 * gift catalogue, diamond balances, sending gifts (from the balance or from backpack gift cards),
 * the luck pool and luck-gift wins, the backpack and its props, the blind box (cards, draws, crit
 * meter, records, alchemy) and the one-yuan pack orders. The catalogue, prices, pools, odds, packs
 * and the balance new accounts start with are operator settings (static fields); balances are
 * never raised by a payment: the order a pay page gets is only ever answered unpaid. An account's
 * diamondT is all the diamonds it has had (its start balance and luck wins), so diamondT - diamond
 * is what it has sent.
 */
package backend;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.ZwfItemInfo;
import com.lormerex.ruanruan.data.bean.act.CLbPrizeInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgResInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.gift.BackpackInfo;
import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftPoolValueInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftPrizeInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftSendResInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftWzInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.mh.MhBjzDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhDataInfo;
import com.lormerex.ruanruan.data.bean.mh.MhGiftCardInfo;
import com.lormerex.ruanruan.data.bean.mh.MhInfo;
import com.lormerex.ruanruan.data.bean.mh.MhIntroductionInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlDhResultInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLdlPloyInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLogInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLotteryResultInfo;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.webview.WebAddPaymentInfo;
import com.lormerex.ruanruan.data.bean.webview.WebWxPayInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.LocalBackend.ApiError;
import backend.LocalBackend.Request;

public final class GiftApi {

    /** Refusal codes the app reacts to: 11 opens the recharge dialog. */
    public static final int SHORT_OF_DIAMONDS = 11;
    public static final int SHORT_OF_CARDS = 12;

    // ---- operator settings ----

    /** The diamond balance every new account starts with, and its diamondT (Store.newUser). */
    public static long startDiamonds = 1000;
    /** The gift panel's tabs and gifts, in the order the app shows them. */
    public static final List<GiftLabelInfo> catalogue = new ArrayList<>();
    /** Every sendable gift by id: the catalogue's and the blind-box card gifts. */
    public static final Map<Long, GiftShowInfo> gifts = new LinkedHashMap<>();
    /** Share (per cent) of each pool gift's price that goes into the luck pool. */
    public static int poolShare = 10;
    /**
     * Luck gifts (gType 4): what one send may win, as multiples of its worth (price x count),
     * with their odds in per mille of sends (the rest win nothing). The winnings go to the
     * sender's balance; a win of bigLuck times or more is a big one (gp.mType 2).
     */
    public static final Map<Integer, Integer> luckOdds = new LinkedHashMap<>();
    public static int bigLuck = 100;
    /** The blind boxes by type (1 normal, 2 senior): card gift, prizes and the crit meter size. */
    public static final Map<Integer, Box> boxes = new LinkedHashMap<>();
    /** How many boxes one draw may open. */
    public static final List<Integer> openCounts = new ArrayList<>(Arrays.asList(1, 10));
    /** Alchemy: gift cards of one gift turned into a card of another. */
    public static final List<MhLdlPloyInfo> alchemy = new ArrayList<>();
    /** The one-yuan pack offered to viewers (null: none). */
    public static YyLbInfo oneYuanPack;
    /** The member pack a member is offered on the main screen. */
    public static YyLbInfo memberPack;
    /** Gift id of the recommendation card, the prop (djType 1) api/Privilege/SendTjk uses up. */
    public static final long TJK_GID = 900;

    /** One blind box type. */
    public static class Box {
        public GiftShowInfo cardGift;
        public final List<MhPrizeInfo> prizes = new ArrayList<>();
        /** The gift id each prize (by mhpid) lands in the backpack as. */
        public final Map<Long, Long> prizeGifts = new HashMap<>();
        public int bjzMax = 100;
        public int bjzSeconds = 300;
    }

    // ---- state the calls build up ----

    /** Backpack of each account: gift cards and props by gift id, in the order received. */
    static final Map<Long, Map<Long, DaoJuInfo>> backpacks = new HashMap<>();
    /** Blind-box cards of each account, by box type. */
    static final Map<Long, Map<Integer, Integer>> boxCards = new HashMap<>();
    /** Crit meter of each room, by box type. */
    static final Map<Long, Map<Integer, MhBjzDataInfo>> meters = new HashMap<>();
    /** Every box opened, newest first; MyMhList filters it by account. */
    public static final List<MhLogInfo> drawLog = new ArrayList<>();
    private static final Map<Long, Long> drawLogUid = new HashMap<>();
    /** Charm a room earned while open, by room id. */
    static final Map<Long, Long> roomCharm = new HashMap<>();
    /** How often each account sent each "must win" gift. */
    static final Map<String, Integer> sends = new HashMap<>();
    /** The luck pool. */
    public static final GiftPoolValueInfo pool = new GiftPoolValueInfo();
    /** Pack orders handed to pay pages, by order id. None is ever paid here. */
    public static final Map<String, Order> orders = new LinkedHashMap<>();

    public static class Order {
        public String doid;
        public long uid;
        public long lbid;
        public float price;
        public int payType;
        public boolean paid;
    }

    private static final SecureRandom random = new SecureRandom();
    private static long nextMhlid = 1;

    private GiftApi() {
    }

    static void register(LocalBackend b) {
        final Store s = b.store;
        setUp(b);

        b.on("api/Gift/GiftInfo", r -> catalogue);
        b.on("api/User/UserDiamond", r -> r.login().info.diamond);
        b.on("api/Gift/SendGift", r -> sendGift(s, r));
        b.on("api/Gift/GiftPoolValue", r -> pool);
        b.on("api/Gift/GiftWzcs", r -> {
            GiftShowInfo gift = gift(r.num("gid"));
            GiftWzInfo info = new GiftWzInfo();
            info.gid = gift.gid;
            info.nWin = gift.nWin;
            Integer n = sends.get(r.login().info.uid + "_" + gift.gid);
            info.wzcs = n == null ? 0 : n;
            return info;
        });
        b.on("api/User/MyBackpack", r -> {
            BackpackInfo info = new BackpackInfo();
            info.giftCard = new ArrayList<>();
            info.daoJu = new ArrayList<>();
            for (DaoJuInfo item : backpack(r.login()).values()) {
                (item.djType == 0 ? info.giftCard : info.daoJu).add(item);
            }
            return info;
        });
        b.on("api/Privilege/SendTjk", r -> sendTjk(s, r));

        b.on("api/Mh/MhInfo", r -> {
            Store.User me = r.login();
            Store.Room room = openRoom(s, r.num("lid"), r.num("luid"));
            MhDataInfo info = new MhDataInfo();
            info.ptmh = mhInfo(me, room, 1);
            info.gjmh = mhInfo(me, room, 2);
            info.mhcs = openCounts;
            info.bjzDesc = "每开启一个盲盒蓄力值加一，蓄满触发暴击";
            info.ldlPloys = alchemy;
            return info;
        });
        b.on("api/Mh/Introduction", r -> {
            MhIntroductionInfo info = new MhIntroductionInfo();
            info.wfDesc = "送出盲盒礼物获得盲盒卡，用盲盒卡开启盲盒";
            info.bjDesc = "每开启一个盲盒蓄力值加一，蓄满触发暴击";
            info.ptmhList = box(1).prizes;
            info.gjmhList = box(2).prizes;
            return info;
        });
        b.on("api/Mh/Lottery", r -> lottery(s, r));
        b.on("api/Mh/Bjz", r -> meter(openRoom(s, r.num("lid"), r.num("luid")), (int) r.num("mhType")));
        b.on("api/Mh/MsgList", r -> {
            List<ZwfInfo> list = new ArrayList<>();
            for (MhLogInfo log : drawLog) {
                if (list.size() < 20 && boxOfPrize(log.mhplid) == (int) r.num("mhType")) {
                    list.add(prizeText(log.uName, log.name, log.gs));
                }
            }
            return list;
        });
        b.on("api/Mh/MhList", r -> page(drawLog, r));
        b.on("api/Mh/MyMhList", r -> {
            long uid = r.login().info.uid;
            List<MhLogInfo> mine = new ArrayList<>();
            for (MhLogInfo log : drawLog) {
                if (drawLogUid.get(log.mhlid) == uid) {
                    mine.add(log);
                }
            }
            return page(mine, r);
        });
        b.on("api/Mh/GiftCard", r -> {
            MhGiftCardInfo info = new MhGiftCardInfo();
            info.gid = r.num("gId");
            DaoJuInfo card = backpack(r.login()).get(info.gid);
            info.gs = card == null ? 0 : card.gs;
            return info;
        });
        b.on("api/Mh/LdlDh", r -> {
            Store.User me = r.login();
            MhLdlPloyInfo ploy = null;
            for (MhLdlPloyInfo p : alchemy) {
                if (p.ldlpid == r.num("ldlpid")) {
                    ploy = p;
                }
            }
            int times = (int) r.num("dhgs");
            if (ploy == null || times <= 0) {
                throw new ApiError(4, "兑换信息错误");
            }
            takeCards(me, ploy.gid, ploy.dhgs * times);
            DaoJuInfo got = addCard(me, ploy.dhGid, times);
            MhLdlDhResultInfo info = new MhLdlDhResultInfo();
            info.name = ploy.dhName;
            info.pic = ploy.dhPic;
            info.dhgs = times;
            info.gCard = new MhGiftCardInfo();
            info.gCard.gid = ploy.gid;
            DaoJuInfo left = backpack(me).get(ploy.gid);
            info.gCard.gs = left == null ? 0 : left.gs;
            return info;
        });

        b.on("api/Lb/YyLbInfo", r -> {
            r.login();
            return oneYuanPack;
        });
        b.on("api/Lb/LbBuy", r -> {
            Store.User me = r.login();
            YyLbInfo pack = oneYuanPack != null && oneYuanPack.lbid == r.num("lbid") ? oneYuanPack
                    : memberPack != null && memberPack.lbid == r.num("lbid") ? memberPack : null;
            if (pack == null) {
                throw new ApiError(4, "礼包不存在");
            }
            return order(me, pack.lbid, pack.price, (int) r.num("payType"));
        });
    }

    /**
     * An order a pay page hands to the app's addPayment (payType 1: WeChat). A diamond recharge
     * page gets one with lbid 0 for the price of the diamonds it sells. No order is ever paid
     * here, so no balance is raised by one.
     */
    public static WebAddPaymentInfo order(Store.User user, long lbid, float price, int payType) {
        Order order = new Order();
        order.doid = "dd" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        order.uid = user.info.uid;
        order.lbid = lbid;
        order.price = price;
        order.payType = payType;
        orders.put(order.doid, order);
        WebWxPayInfo wx = new WebWxPayInfo();
        wx.appid = "local";
        wx.partnerid = "local";
        wx.prepayid = order.doid;
        wx.noncestr = Long.toHexString(random.nextLong());
        wx.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        wx.packageX = "Sign=WXPay";
        wx.sign = Long.toHexString(random.nextLong());
        WebAddPaymentInfo info = new WebAddPaymentInfo();
        info.doid = order.doid;
        info.payType = payType;
        info.payData = new Gson().toJson(wx);
        return info;
    }

    /** The operator offers an account the member pack: its profile carries it from then on. */
    public static void offerMemberPack(Store.User user) {
        user.info.hylb = memberPack;
    }

    /** Gift cards (djType 0) or props (djType 1) an operator hands an account, e.g. as an activity reward. */
    public static DaoJuInfo addCard(Store.User user, long gid, int count) throws ApiError {
        DaoJuInfo card = backpack(user).get(gid);
        if (card == null) {
            GiftShowInfo gift = gid == TJK_GID ? tjk() : gift(gid);
            card = new Gson().fromJson(new Gson().toJson(gift), DaoJuInfo.class);
            card.djType = gid == TJK_GID ? 1 : 0;
            card.gsxz = card.djType == 0 ? new ArrayList<>(Arrays.asList(1)) : null;
            card.isSelect = false;
            backpack(user).put(gid, card);
        }
        card.gs += count;
        return card;
    }

    /** The crit meter of a room's box, made on first use. */
    static MhBjzDataInfo meter(Store.Room room, int type) {
        Map<Integer, MhBjzDataInfo> m = meters.computeIfAbsent(room.rid, k -> new HashMap<>());
        MhBjzDataInfo info = m.get(type);
        if (info == null) {
            info = new MhBjzDataInfo();
            info.mhType = type;
            info.bjzMax = box(type).bjzMax;
            m.put(type, info);
        }
        return info;
    }

    // ---- sending ----

    private static GiftSendResInfo sendGift(Store s, Request r) throws ApiError {
        Store.User me = r.login();
        Store.Room room = openRoom(s, r.num("lid"), r.num("luid"));
        Store.User anchor = s.users.get(room.anchorUid);
        GiftShowInfo gift = gift(r.num("gid"));
        int count = (int) r.num("gCount");
        if (count <= 0) {
            throw new ApiError(4, "数量错误");
        }
        long value = (long) gift.price * count;
        int left = 0;
        if (r.num("gSource") == 2) {
            left = takeCards(me, gift.gid, count).gs;
        } else {
            if (me.info.diamond < value) {
                throw new ApiError(SHORT_OF_DIAMONDS, "余额不足");
            }
            me.info.diamond -= value;
        }
        anchor.info.charm += (long) gift.charm * count;
        anchor.info.charmT += (long) gift.charm * count;
        roomCharm.merge(room.rid, (long) gift.charm * count, Long::sum);
        me.info.lvExp += gift.exp * count;
        sends.merge(me.info.uid + "_" + gift.gid, count, Integer::sum);
        if (gift.inPP == 1) {
            pool.gpid = 1;
            pool.diamond += value * poolShare / 100;
            pool.charm += (long) gift.charm * count * poolShare / 100;
        }
        for (Map.Entry<Integer, Box> e : boxes.entrySet()) {
            if (e.getValue().cardGift.gid == gift.gid) {
                boxCards(me).merge(e.getKey(), count, Integer::sum);
            }
        }

        GiftInfo sent = new GiftInfo();
        sent.gid = gift.gid;
        sent.name = gift.name;
        sent.gType = gift.gType;
        sent.pic = gift.pic;
        sent.gCount = count;
        sent.inPP = gift.inPP;
        sent.effect = effects.get(gift.gid);
        sent.exp = gift.exp;
        sent.pkVal = gift.pkValue * count;
        sent.ltzs = 1;
        sent.gs = left;
        MsgInfo data = new MsgInfo();
        data.lInfo = liveInfo(room);
        data.gp = luck(me, gift, value);
        data.sUser = pub(me.info);
        // the sender's own client takes its new balance from the message
        data.sUser.diamond = me.info.diamond;
        data.rUser = pub(anchor.info);
        data.gift = sent;
        data.content = "送出" + gift.name + "x" + count;
        data.pkInfo = PkApi.addScore(anchor.info.uid, me, sent.pkVal);
        GiftSendResInfo res = new GiftSendResInfo();
        res.mBody = roomMessage(room, 20006, data);
        res.extList = new ArrayList<>();
        return res;
    }

    /** A luck gift's draw: the win (its diamonds paid to the sender), or null. */
    private static GiftPrizeInfo luck(Store.User me, GiftShowInfo gift, long value) {
        if (gift.gType != 4) {
            return null;
        }
        int x = random.nextInt(1000);
        for (Map.Entry<Integer, Integer> odds : luckOdds.entrySet()) {
            x -= odds.getValue();
            if (x < 0) {
                GiftPrizeInfo gp = new GiftPrizeInfo();
                gp.gpid = gift.gid;
                gp.mType = odds.getKey() >= bigLuck ? 2 : 1;
                gp.diamond = (int) (value * odds.getKey());
                gp.effect = effects.get(gift.gid);
                gp.zwf = new ZwfInfo();
                gp.zwf.text = "$uname$送出$pname$中得" + gp.diamond + "钻石";
                gp.zwf.data = new ZwfItemInfo();
                gp.zwf.data.uname = me.info.name;
                gp.zwf.data.pname = gift.name;
                me.info.diamond += gp.diamond;
                me.info.diamondT += gp.diamond;
                return gp;
            }
        }
        return null;
    }

    private static HttpMsgWrapperResInfo<MsgInfo> sendTjk(Store s, Request r) throws ApiError {
        Store.User me = r.login();
        Store.Room room = openRoom(s, r.num("lid"), r.num("luid"));
        takeCards(me, TJK_GID, 1);
        MsgInfo data = new MsgInfo();
        data.lInfo = liveInfo(room);
        data.sUser = pub(me.info);
        data.rUser = pub(s.users.get(room.anchorUid).info);
        data.zwf = new ZwfInfo();
        data.zwf.text = "$uname$为$pname$使用了推荐卡";
        data.zwf.data = new ZwfItemInfo();
        data.zwf.data.uname = me.info.name;
        data.zwf.data.pname = data.rUser.name;
        data.content = data.zwf.data.uname + "为" + data.zwf.data.pname + "使用了推荐卡";
        HttpMsgWrapperResInfo<MsgInfo> w = message(10009, data);
        w.tType = 3;
        return w;
    }

    // ---- blind box ----

    private static MhLotteryResultInfo lottery(Store s, Request r) throws ApiError {
        Store.User me = r.login();
        Store.Room room = openRoom(s, r.num("lid"), r.num("luid"));
        int type = (int) r.num("mhType");
        Box box = box(type);
        int n = (int) r.num("mhcs");
        if (!openCounts.contains(n)) {
            throw new ApiError(4, "开启次数错误");
        }
        Map<Integer, Integer> cards = boxCards(me);
        int have = cards.getOrDefault(type, 0);
        if (have < n) {
            throw new ApiError(SHORT_OF_CARDS, "盲盒卡不足");
        }
        cards.put(type, have - n);

        Map<Long, MhPrizeInfo> won = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            MhPrizeInfo p = draw(box);
            MhPrizeInfo w = won.get(p.mhpid);
            if (w == null) {
                w = new Gson().fromJson(new Gson().toJson(p), MhPrizeInfo.class);
                won.put(p.mhpid, w);
            }
            w.gs++;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        List<ZwfInfo> texts = new ArrayList<>();
        for (MhPrizeInfo w : won.values()) {
            addCard(me, box.prizeGifts.get(w.mhpid), w.gs);
            MhLogInfo log = new MhLogInfo();
            log.mhlid = nextMhlid++;
            log.mhplid = w.mhpid;
            log.uName = me.info.name;
            log.uAvatar = me.info.avatar;
            log.name = w.name;
            log.price = w.price;
            log.pic = w.pic;
            log.gs = w.gs;
            log.cTime = time;
            log.luName = s.users.get(room.anchorUid).info.name;
            log.hqfs = type == 2 ? "高级盲盒" : "普通盲盒";
            drawLog.add(0, log);
            drawLogUid.put(log.mhlid, me.info.uid);
            texts.add(prizeText(me.info.name, w.name, w.gs));
        }

        MhBjzDataInfo meter = meter(room, type);
        if (meter.bjz == 0) {
            meter.sTime = System.currentTimeMillis() / 1000;
            meter.eTime = meter.sTime + box.bjzSeconds;
        }
        meter.bjz = Math.min(meter.bjz + n, meter.bjzMax);

        MhLotteryResultInfo res = new MhLotteryResultInfo();
        res.mhType = type;
        res.mhList = new ArrayList<>(won.values());
        res.zwfList = texts;
        MsgInfo data = new MsgInfo();
        data.lInfo = liveInfo(room);
        data.sUser = pub(me.info);
        data.zwf = texts.get(0);
        data.content = texts.get(0).text;
        res.mhMsg = roomMessage(room, 10009, data);
        return res;
    }

    private static MhPrizeInfo draw(Box box) {
        float total = 0;
        for (MhPrizeInfo p : box.prizes) {
            total += p.pr;
        }
        float x = random.nextFloat() * total;
        for (MhPrizeInfo p : box.prizes) {
            x -= p.pr;
            if (x < 0) {
                return p;
            }
        }
        return box.prizes.get(box.prizes.size() - 1);
    }

    private static MhInfo mhInfo(Store.User me, Store.Room room, int type) {
        Box box = box(type);
        MhInfo info = new MhInfo();
        info.mhList = box.prizes;
        info.mhGift = box.cardGift;
        info.cs = boxCards(me).getOrDefault(type, 0);
        info.bjzInfo = meter(room, type);
        return info;
    }

    private static int boxOfPrize(long mhpid) {
        for (Map.Entry<Integer, Box> e : boxes.entrySet()) {
            if (e.getValue().prizeGifts.containsKey(mhpid)) {
                return e.getKey();
            }
        }
        return 0;
    }

    private static ZwfInfo prizeText(String user, String prize, int count) {
        ZwfInfo zwf = new ZwfInfo();
        zwf.text = "$uname$开启盲盒获得$pname$x" + count;
        zwf.data = new ZwfItemInfo();
        zwf.data.uname = user;
        zwf.data.pname = prize;
        return zwf;
    }

    // ---- shared helpers ----

    static Box box(int type) {
        Box box = boxes.get(type);
        return box != null ? box : boxes.get(1);
    }

    static GiftShowInfo gift(long gid) throws ApiError {
        GiftShowInfo gift = gifts.get(gid);
        if (gift == null) {
            throw new ApiError(4, "礼物不存在");
        }
        return gift;
    }

    public static Map<Long, DaoJuInfo> backpack(Store.User user) {
        return backpacks.computeIfAbsent(user.info.uid, k -> new LinkedHashMap<>());
    }

    static Map<Integer, Integer> boxCards(Store.User user) {
        return boxCards.computeIfAbsent(user.info.uid, k -> new HashMap<>());
    }

    /** Takes count cards of a gift from the backpack; the card stays listed with what is left. */
    static DaoJuInfo takeCards(Store.User user, long gid, int count) throws ApiError {
        DaoJuInfo card = backpack(user).get(gid);
        if (card == null || card.gs < count) {
            throw new ApiError(SHORT_OF_CARDS, "背包数量不足");
        }
        card.gs -= count;
        if (card.gs == 0) {
            backpack(user).remove(gid);
        }
        return card;
    }

    /** The anchor's room, which must be open and be the room the app names. */
    static Store.Room openRoom(Store s, long lid, long luid) throws ApiError {
        Store.Room room = s.rooms.get(luid);
        if (room == null || !room.open || room.rid != lid) {
            throw new ApiError(16, "直播已结束");
        }
        return room;
    }

    static LiveInfo liveInfo(Store.Room room) {
        LiveInfo info = new LiveInfo();
        info.lid = room.rid;
        info.luid = room.anchorUid;
        info.title = room.title;
        info.pic = room.cover;
        info.nCount = room.viewers.size();
        info.charm = roomCharm.getOrDefault(room.rid, 0L);
        info.lCharm = info.charm;
        return info;
    }

    /** What other users may see of an account. */
    static UserInfo pub(UserInfo u) {
        UserInfo p = new UserInfo();
        p.uid = u.uid;
        p.liang = u.liang;
        p.yxUid = u.yxUid;
        p.name = u.name;
        p.gender = u.gender;
        p.avatar = u.avatar;
        p.avatarHd = u.avatarHd;
        p.lv = u.lv;
        p.lvExp = u.lvExp;
        p.lLv = u.lLv;
        p.charm = u.charm;
        return p;
    }

    static HttpMsgWrapperResInfo<MsgInfo> message(int mType, MsgInfo data) {
        HttpMsgWrapperResInfo<MsgInfo> w = new HttpMsgWrapperResInfo<>();
        w.msg = new HttpMsgResInfo<>();
        w.msg.mid = UUID.randomUUID().toString();
        w.msg.mType = mType;
        w.msg.data = data;
        return w;
    }

    /** A message the app relays into the room's IM chat room (tType 2). */
    static HttpMsgWrapperResInfo<MsgInfo> roomMessage(Store.Room room, int mType, MsgInfo data) {
        HttpMsgWrapperResInfo<MsgInfo> w = message(mType, data);
        w.tType = 2;
        w.tSIDs = room.imRoomId;
        return w;
    }

    private static ListPageResInfo<MhLogInfo> page(List<MhLogInfo> all, Request r) {
        int pi = Math.max(1, (int) r.num("pi"));
        int ps = Math.max(1, (int) r.num("ps"));
        PageInfo page = new PageInfo();
        page.pi = pi;
        page.ps = ps;
        page.dc = all.size();
        page.pc = (all.size() + ps - 1) / ps;
        page.ilp = pi >= page.pc;
        int from = Math.min((pi - 1) * ps, all.size());
        return new ListPageResInfo<>(new ArrayList<>(all.subList(from, Math.min(from + ps, all.size()))), page);
    }

    // ---- the operator's catalogue ----

    /** Full-screen effects of gifts by gift id: resources the app downloads (api/common/Resource). */
    static final Map<Long, ResourceTypeInfo> effects = new HashMap<>();

    private static void setUp(LocalBackend b) {
        String pic = picture(b, "gift");
        GiftLabelInfo hot = label(1, "热门");
        GiftShowInfo candy = add(hot, showGift(1, "棒棒糖", 1, pic, 1, 2));
        candy.gsxz = new ArrayList<>(Arrays.asList(1, 10, 66, 188));
        candy.desc = "甜甜的心意";
        GiftShowInfo car = add(hot, showGift(2, "跑车", 500, pic, 1, 500));
        car.gsxz = new ArrayList<>(Arrays.asList(1));
        effect(b, car.gid);
        GiftShowInfo castle = add(hot, showGift(5, "城堡", 5000, pic, 1, 5000));
        castle.gsxz = new ArrayList<>(Arrays.asList(1));
        GiftLabelInfo fun = label(2, "趣味");
        GiftShowInfo star = add(fun, showGift(3, "幸运星", 20, pic, 4, 10));
        star.gsxz = new ArrayList<>(Arrays.asList(1, 10, 66)); // the combo bar has three count buttons
        star.inPP = 1;
        luckOdds.put(2, 100);
        luckOdds.put(10, 20);
        luckOdds.put(bigLuck, 1);
        GiftShowInfo must = add(fun, showGift(4, "必中拳", 50, pic, 5, 50));
        must.nWin = 1;
        add(fun, showGift(6, "鲜花", 2, pic, 1, 2));
        add(fun, showGift(7, "小熊", 5, pic, 1, 5));
        add(fun, showGift(8, "皇冠", 100, pic, 1, 100));
        add(fun, showGift(9, "游艇", 1000, pic, 1, 1000));
        catalogue.add(hot);
        catalogue.add(fun);

        // Each box shows eight prizes; a prize lands in the backpack as cards of its gift.
        long[] prizeGids = {1, 6, 7, 3, 4, 8, 2, 9};
        float[][] prs = {{30, 20, 15, 12, 10, 7, 4, 2}, {10, 10, 15, 15, 15, 15, 12, 8}};
        for (int type = 1; type <= 2; type++) {
            Box box = new Box();
            box.cardGift = showGift(type == 1 ? 10 : 11, type == 1 ? "普通盲盒卡" : "高级盲盒卡", type == 1 ? 10 : 100, pic, 1, type == 1 ? 10 : 100);
            box.cardGift.gsxz = new ArrayList<>(Arrays.asList(1, 10, 100));
            gifts.put(box.cardGift.gid, box.cardGift);
            for (int i = 0; i < prizeGids.length; i++) {
                GiftShowInfo gift = gifts.get(prizeGids[i]);
                MhPrizeInfo p = new MhPrizeInfo();
                p.mhpid = type * 100 + i + 1;
                p.mhType = type;
                p.name = gift.name;
                p.price = gift.price;
                p.pic = pic;
                p.pr = prs[type - 1][i];
                box.prizes.add(p);
                box.prizeGifts.put(p.mhpid, gift.gid);
            }
            boxes.put(type, box);
        }
        MhLdlPloyInfo ploy = new MhLdlPloyInfo();
        ploy.ldlpid = 1;
        ploy.dhgs = 10;
        ploy.gid = 1;
        ploy.name = "棒棒糖";
        ploy.price = 1;
        ploy.pic = pic;
        ploy.dhGid = 3;
        ploy.dhName = "幸运星";
        ploy.dhPic = pic;
        alchemy.add(ploy);

        oneYuanPack = pack(1, "一元礼包", "价值100钻石的礼物，仅需1元", 1f, pic);
        memberPack = pack(2, "会员礼包", "会员专享礼物", 30f, pic);
    }

    private static GiftLabelInfo label(long glid, String name) {
        GiftLabelInfo label = new GiftLabelInfo();
        label.glid = glid;
        label.name = name;
        label.list = new ArrayList<>();
        return label;
    }

    private static GiftShowInfo add(GiftLabelInfo label, GiftShowInfo gift) {
        gift.label = label.name;
        label.list.add(gift);
        gifts.put(gift.gid, gift);
        return gift;
    }

    private static GiftShowInfo showGift(long gid, String name, int price, String pic, int gType, int charm) {
        GiftShowInfo gift = new GiftShowInfo();
        gift.gid = gid;
        gift.name = name;
        gift.price = price;
        gift.icon = pic;
        gift.pic = pic;
        gift.gType = gType;
        gift.exp = price;
        gift.charm = charm;
        gift.pkValue = price;
        return gift;
    }

    private static GiftShowInfo tjk() {
        GiftShowInfo card = showGift(TJK_GID, "推荐卡", 0, null, 1, 0);
        card.desc = "让主播登上推荐位";
        return card;
    }

    private static YyLbInfo pack(long lbid, String name, String desc, float price, String pic) {
        YyLbInfo pack = new YyLbInfo();
        pack.lbid = lbid;
        pack.name = name;
        pack.desc = desc;
        pack.price = price;
        pack.prizeList = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            CLbPrizeInfo prize = new CLbPrizeInfo();
            prize.lbpid = lbid * 10 + i;
            prize.name = "礼物" + i;
            prize.pic = pic;
            pack.prizeList.add(prize);
        }
        return pack;
    }

    /** A plain placeholder picture served by the stand-in. */
    private static String picture(LocalBackend b, String name) {
        b.store.files.put("gift/" + name + ".png", PNG);
        return b.baseUrl() + "file/gift/" + name + ".png";
    }

    /**
     * A gift's full-screen effect: a resource package (animation, sound, config.json) the app
     * downloads from the resource list and plays when the gift is sent.
     */
    private static void effect(LocalBackend b, long gid) {
        ResourceTypeInfo type = new ResourceTypeInfo();
        type.rType = 6;
        type.rCode = (int) gid;
        effects.put(gid, type);
        String key = "source/6_" + gid + ".zip";
        b.store.files.put(key, zip("config.json", "{\"ver\":1,\"file\":\"gift.svga\",\"mp3\":\"gift.mp3\"}".getBytes(),
                "gift.svga", "placeholder animation".getBytes(), "gift.mp3", new byte[64]));
        ResoureResInfo res = new ResoureResInfo();
        res.rid = 600 + gid;
        res.rName = "gift" + gid;
        res.rType = type.rType;
        res.rCode = type.rCode;
        res.rVersion = 1;
        res.aUrl = b.baseUrl() + "file/" + key;
        CommonApi.resources.add(res);
    }

    private static byte[] zip(Object... nameAndBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < nameAndBytes.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) nameAndBytes[i]));
                zip.write((byte[]) nameAndBytes[i + 1]);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A plain grey square. */
    private static final byte[] PNG = png();

    private static byte[] png() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
